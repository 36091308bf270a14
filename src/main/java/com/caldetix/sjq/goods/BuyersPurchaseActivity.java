/*
 * Shows an entry screen built from the activity_buyers_purchase layout. onCreate inflates the
 * layout and then calls initViews, which looks up the form fields, fills a two-column grid with
 * one new TradeModelLeaf and one new TradeModelSub through MediaAdapter, ties a ViewPager backed
 * by AddGoodsPagerAdapter to the tab strip, and finally sets up the title bar. The text inputs are
 * only looked up; nothing here reads them.
 */
package com.caldetix.sjq.goods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.trade.model.TradeModelLeaf;
import app.trade.model.TradeModelSub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.goods.adapter.AddGoodsPagerAdapter;
import com.caldetix.sjq.goods.adapter.MediaAdapter;
import com.caldetix.sjq.purchase.R;

import java.util.ArrayList;
import java.util.List;

public class BuyersPurchaseActivity extends AppCompatActivity {

    public TextView titleText;

    public RecyclerView mediaList;

    public EditText companyInput;
    public EditText seasonInput;
    public EditText brandInput;
    public EditText categoryInput;
    public EditText modelInput;
    public EditText nameInput;
    public EditText priceInput;
    public EditText sellPriceInput;
    public EditText remarkInput;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TitleBar titleBar;

    /**
     * Has to run after setContentView, because findViewById only searches the inflated layout. A
     * missing id gives null, and the setLayoutManager and setAdapter calls below would then throw.
     */
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title);

        mediaList = (RecyclerView) findViewById(R.id.media);
        companyInput = (EditText) findViewById(R.id.company);
        seasonInput = (EditText) findViewById(R.id.season);
        brandInput = (EditText) findViewById(R.id.brand);
        categoryInput = (EditText) findViewById(R.id.category);
        modelInput = (EditText) findViewById(R.id.model);
        nameInput = (EditText) findViewById(R.id.name);
        priceInput = (EditText) findViewById(R.id.price);
        sellPriceInput = (EditText) findViewById(R.id.sell_price);
        remarkInput = (EditText) findViewById(R.id.remark);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        titleBar = (TitleBar) findViewById(R.id.buyers_purchase__title_bar);

        // With two columns, the two entries added below fill exactly one row, left to right.
        mediaList.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is typed as Object so that two unrelated model types can share one adapter
        // list.
        List<Object> datas = new ArrayList<>();
        datas.add(new TradeModelLeaf());
        datas.add(new TradeModelSub());
        MediaAdapter mediaAdapter = new MediaAdapter(datas);
        mediaList.setAdapter(mediaAdapter);

        // The pages use the activity's own support fragment manager, so they live as fragments of
        // this activity.
        AddGoodsPagerAdapter pagerAdapter = new AddGoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Builds one tab per page of the adapter set just above and keeps the selected tab and the
        // selected page in step.
        tabLayout.setupWithViewPager(viewPager);

        // Runs last, because it needs titleBar to be assigned above.
        initTitleBar();
    }

    /**
     * The back control closes this activity. The right-hand label gets a fixed text, the button
     * colour and size 16, which TextView takes as scaled pixels.
     */
    public final void initTitleBar() {
        titleBar.setName("买手录货");
        titleBar.setLineVisiable(true);
        String str = "客户订单";
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyersPurchaseActivity.this.finish();
            }
        });
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText(str);
        rightTV.setTextColor(getResources().getColor(R.color.colorBtnStander));
        rightTV.setTextSize(16);
        titleBar.setmRightTVVisable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initViews looks up its views.
        setContentView(R.layout.activity_buyers_purchase);
        initViews();
    }
}
