/*
 * Shows a vertical list of five newly constructed GoodsTypeTag items through InputGoodsAdapter, on
 * the activity_input_count layout. The back, print and add buttons and the title are only looked
 * up here. onCreate must inflate the layout before initViews runs.
 */
package com.caldetix.sjq.goods;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.goods.model.GoodsTypeTag;

import com.caldetix.sjq.goods.adapter.InputGoodsAdapter;
import com.caldetix.sjq.purchase.R;

import java.util.ArrayList;
import java.util.List;

public class InputCountActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView titleText;
    public TextView printButton;
    public TextView addColorButton;
    public TextView addSizeButton;
    public RecyclerView goodsList;

    public List<GoodsTypeTag> goodsItems;

    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        printButton = (TextView) findViewById(R.id.print);
        addColorButton = (TextView) findViewById(R.id.add_color);
        addSizeButton = (TextView) findViewById(R.id.add_size);
        goodsList = (RecyclerView) findViewById(R.id.goods_info);
        // Each call builds a fresh list, and its five default items give the adapter five rows.
        goodsItems = new ArrayList<>();
        for (int i=0;i<5;i++) {
            goodsItems.add(new GoodsTypeTag());
        }
        // LinearLayoutManager lays the rows out vertically by default.
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        InputGoodsAdapter goodsAdapter = new InputGoodsAdapter(goodsItems);
        goodsList.setAdapter(goodsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_count);
        initViews();
    }
}
