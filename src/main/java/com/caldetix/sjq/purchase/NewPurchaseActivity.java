/*
 * Screen for entering a new purchase. onCreate creates the debt handler, then initViews binds
 * every view and finishes by configuring the title bar, then loadGoods fills the goods
 * RecyclerView after a short delay. Clicking the name, price, sale-price, count or total tab
 * highlights it and toggles its arrow while resetting the other four; the title bar's right text
 * shows a save toast, and the add icon opens a popup menu that dims the window. Tapping the
 * repayment view parses the company input as a number and requests that company's fees. The reply
 * is stored in selectedCompany and signalled to handler, which writes the debt into debtView.
 */
package com.caldetix.sjq.purchase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.DatePickerHelper;
import app.media.DensityUtil;
import app.goods.model.GoodsTypeTag;
import app.goods.model.GoodsTypeList;
import app.api.ServiceHub;

import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.purchase.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewPurchaseActivity extends AppCompatActivity{
    /**
     * Created in onCreate on the main thread. handleMessage ignores the message contents and reads
     * selectedCompany, so a message must only be sent after that field is set, which
     * requestCompany does.
     */
    public Handler handler;
    public TitleBar titleBar;
    public TabViewLayout pictureTab;   // 图片
    public TabViewLayout nameKhTab;
    public TabViewLayout priceTab;     // 进价
    public TabViewLayout salePriceTab; // 售价
    public TabViewLayout numTab;       // 件数
    public TabViewLayout totalTab;     // 总价
    public EditText companyInput;
    public TextView repaymentView;     // 还款
    public EditText nameInput;
    public TextView dateView;          // 订货日期
    public LinearLayout copyLayout;
    public LinearLayout remarkLayout;
    public TextView debtView;
    public TextView currentDebtView;
    public TextView remainDebtView;
    public TextView calculatePriceView;
    public TextView realPriceView;
    public TextView noPaymentsView;
    public TextView paymentView;
    public TextView wxPriceView;
    public TextView alipPriceView;
    public RecyclerView merchandiseList;
    public GoodsAdapter goodsAdapter;

    /**
     * Stays null until the first fee request answers; the request callback writes it and the
     * handler reads it.
     */
    public ItemCompanyDTO selectedCompany;

    /******************************************
     * title bar
     ********************************/
    public final void initTitleBar(){
        // Runs at the end of initViews because titleBar is only looked up there; calling it
        // earlier would find titleBar unset.
        titleBar.setName(getResources().getString(R.string.add_purchase));
        TextView titleTV = titleBar.getRightTV();
        ImageView icon = titleBar.getIcAdd();

        titleTV.setText(getResources().getString(R.string.save));
        titleTV.setTextColor(getResources().getColor(R.color.colorBtnStander));
        titleTV.setTextSize(17);

        titleBar.setVisibility(View.VISIBLE);    //设置titlebar显示
        titleBar.setLineVisiable(true);          //设置标题栏横线
        titleBar.setmRightTVVisable(true);
        titleBar.setIcAddVisable(true);
        titleBar.addBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand text shares the tab listener; that listener tells views apart by id, and
        // a TextView matching none of the tab ids falls through to the save toast.
        titleTV.setOnClickListener(new SortTabClickListener());
        icon.setOnClickListener(new FunctionMenuClickListener());
    }

    /**
     * setContentView must come before initViews so findViewById can resolve the views. The handler
     * is assigned before any fee request can be sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_purchase);

        // init handler
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Debt is unpaid fee minus balance fee; for example, an unpaid fee of 500.0 and a
                // balance of 120.0 shows "欠款:380.0". It needs selectedCompany to be set, which
                // requestCompany does before sending the message.
                Double debt = selectedCompany.getUnpayedFee() - selectedCompany.getBalanceFee();
                debtView.setText("欠款:" + debt);
            }
        };

        initViews();
        loadGoods();
    }

    /******************************************
     * 添加商品按钮
     ********************************/
    public class FunctionMenuClickListener implements View.OnClickListener{
        /**
         * Each tap builds a new PopupWindow anchored below the tapped view and 200dp wide. The
         * window is dimmed to 0.5 after the popup is shown, and the dismiss listener restores it.
         */
        @Override
        public void onClick(final View v) {
            final PopupWindow popupWindow = new PopupWindow(v.getContext());
            // 弹出菜单
            ListView listView = createMenuList(v.getContext());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing any item only closes the menu; the position is not used.
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(listView);
            // A background drawable is set together with setOutsideTouchable so that touching
            // outside the popup dismisses it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置点击外边可以让PopupWindow消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(DensityUtil.dp2px(v.getContext(), 200));
            popupWindow.showAsDropDown(v);
            // Runs however the popup closes, whether by an item tap or an outside touch, so the
            // dimming is always undone.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 关闭后恢复窗口透明度
                    setWindowAlpha(1f);
                }
            });
            // 改变主界面透明度
            setWindowAlpha(0.5f);
        }

        /**
         * Menu rows come from the R.array.function string array, each inflated from
         * R.layout.funtion_item with its text placed in R.id.function_name. The 1dp divider and
         * the 20dp side padding are converted to pixels through DensityUtil so they scale with
         * screen density.
         */
        public final ListView createMenuList(Context context) {
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            // ListView分隔线颜色为浅灰色，高度为1
            listView.setDivider(new ColorDrawable(Color.LTGRAY));
            listView.setDividerHeight(DensityUtil.dp2px(context, 1.0f));
            // ListView两边的间距值为20
            listView.setPadding(DensityUtil.dp2px(context, 20.0f), 0,
                    DensityUtil.dp2px(context, 20.0f), 0);
            ArrayAdapter adapter = new ArrayAdapter<String>(context,
                    R.layout.funtion_item, R.id.function_name, getResources().getStringArray(R.array.function));
            listView.setAdapter(adapter);
            return listView;
        }


        /**
         * Changes the alpha of the whole activity window, not just the popup. The attributes must
         * be passed back through setAttributes for the new alpha to take effect.
         */
        public final void setWindowAlpha(float alpha) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = alpha;
            getWindow().setAttributes(lp);
        }
    }

    /****************************************
     *             初始化控件
     ****************************************/
    public final void initViews() {
        // query Company
        companyInput = findViewById(R.id.company);
        // All these lookups rely on setContentView having already run in onCreate.
        repaymentView = findViewById(R.id.repayment);

        // input product
        nameInput = findViewById(R.id.name);

        // input date
        dateView = findViewById((R.id.date));

        // input money
        debtView = findViewById(R.id.debt);
        currentDebtView = findViewById(R.id.current_debt);
        remainDebtView = findViewById(R.id.remain_debt);
        calculatePriceView = findViewById(R.id.calculate_price);
        realPriceView = findViewById(R.id.real_price);
        noPaymentsView = findViewById(R.id.no_payments);
        paymentView = findViewById(R.id.payment);
        wxPriceView = findViewById(R.id.wx_price);
        alipPriceView = findViewById(R.id.alip_price);

        // init Listener
        dateView.setOnClickListener(new DateRepaymentClickListener());
        // The date and repayment views each get their own instance of one listener class, which
        // tells them apart by view id.
        repaymentView.setOnClickListener(new DateRepaymentClickListener());

        // merchandiseList
        merchandiseList = findViewById(R.id.merchandise_info);

        // init Title Bar
        titleBar = findViewById(R.id.new_add_purchase_title_bar);
        // The layout manager is set now, before bindGoods supplies the adapter 400 ms later.
        merchandiseList.setLayoutManager(new LinearLayoutManager(this));
        copyLayout = findViewById(R.id.copy);
        remarkLayout = findViewById(R.id.remark);

        // init tab
        pictureTab = findViewById(R.id.abb_purchase_tab_picture);
        nameKhTab = findViewById(R.id.abb_purchase_tab_nameKH);
        priceTab = findViewById(R.id.abb_purchase_tab_price);
        salePriceTab = findViewById(R.id.abb_purchase_tab_sale_price);
        numTab = findViewById(R.id.abb_purchase_tab_num);
        totalTab = findViewById(R.id.abb_purchase_tab_total);

        // All six tabs share the sorting listener, but pictureTab's id has no branch of its own
        // there.
        pictureTab.setOnClickListener(new SortTabClickListener());
        nameKhTab.setOnClickListener(new SortTabClickListener());
        priceTab.setOnClickListener(new SortTabClickListener());
        salePriceTab.setOnClickListener(new SortTabClickListener());
        numTab.setOnClickListener(new SortTabClickListener());
        totalTab.setOnClickListener(new SortTabClickListener());

        // Must run after titleBar is found above.
        initTitleBar();

    }

    /**
     * fill the goods list with ten empty entries after a short delay
     */
    public final void loadGoods() {
        // This local Handler shadows the field of the same name. It is created on the main thread,
        // so the delayed runnable runs there and bindGoods can touch the RecyclerView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GoodsTypeList goodsTypeList = new GoodsTypeList();
                List<GoodsTypeTag> goodsTypeTagList = new ArrayList<>();
                // Ten placeholder tags with default fields are built so the list has rows to show.
                for (int i = 0; i < 10; i++) {
                    GoodsTypeTag goodsTypeTag = new GoodsTypeTag();
                    goodsTypeTagList.add(goodsTypeTag);
                }
                goodsTypeList.setGoodsTypes(goodsTypeTagList);
                bindGoods(goodsTypeList);
            }
        }, 400);
    }

    /**
     * Each call builds a new adapter and replaces the one on the list; goodsAdapter keeps the
     * latest.
     */
    public final void bindGoods(GoodsTypeList goodsTypeList) {
        goodsAdapter = new GoodsAdapter(goodsTypeList.getGoodsTypes());
        merchandiseList.setAdapter(goodsAdapter);
    }

    /**
     * Each tab branch does the same three steps and differs only in which tab it highlights and
     * which four it resets. It colours the tapped tab's text with colorBtnStander, toggles its
     * arrow, and sets the other four tabs to colorFontDefault with the sort_up icon.
     */
    public class SortTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.abb_purchase_tab_nameKH) {
                TabViewLayout tab = (TabViewLayout)v;
                // 字色变为选中色
                TextView textView = tab.getTextView();
                textView.setTextColor(getResources().getColor(R.color.colorBtnStander));

                // 改变升序降序按钮状态
                ImageView imageView = tab.getImageView();
                // The tag holds the drawable id of the arrow last set on this tab. Tracing taps: a
                // null tag (first tap) gives sort_up2, sort_up2 gives sort_up3, and sort_up3 gives
                // sort_up2 again. A tag holding any other id leaves the icon unchanged.
                if (imageView.getTag() != null) {
                    // 在 sort_up2 与 sort_up3 之间切换
                    if (Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3) {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2) {
                            imageView.setImageResource(R.drawable.sort_up3);
                            imageView.setTag(R.drawable.sort_up3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                }

                // 其他状态恢复，字色也恢复，箭头也恢复
                priceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                // The reset changes only the image and not the tag, so the tab keeps its last
                // arrow id. For example, a tab reset while tagged sort_up3 shows sort_up, and its
                // next tap goes to sort_up2.
                priceTab.getImageView().setImageResource(R.drawable.sort_up);

                salePriceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                salePriceTab.getImageView().setImageResource(R.drawable.sort_up);

                numTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                numTab.getImageView().setImageResource(R.drawable.sort_up);

                totalTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                totalTab.getImageView().setImageResource(R.drawable.sort_up);
            } else if (v.getId() == R.id.abb_purchase_tab_price) {
                TabViewLayout tab = (TabViewLayout)v;
                TextView textView = tab.getTextView();
                textView.setTextColor(getResources().getColor(R.color.colorBtnStander));

                ImageView imageView = tab.getImageView();
                if (imageView.getTag() != null) {
                    if (Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3) {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2) {
                            imageView.setImageResource(R.drawable.sort_up3);
                            imageView.setTag(R.drawable.sort_up3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                }

                nameKhTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                nameKhTab.getImageView().setImageResource(R.drawable.sort_up);

                salePriceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                salePriceTab.getImageView().setImageResource(R.drawable.sort_up);

                numTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                numTab.getImageView().setImageResource(R.drawable.sort_up);

                totalTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                totalTab.getImageView().setImageResource(R.drawable.sort_up);
            } else if (v.getId() == R.id.abb_purchase_tab_sale_price) {
                TabViewLayout tab = (TabViewLayout)v;
                TextView textView = tab.getTextView();
                textView.setTextColor(getResources().getColor(R.color.colorBtnStander));

                ImageView imageView = tab.getImageView();
                if (imageView.getTag() != null) {
                    if (Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3) {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2) {
                            imageView.setImageResource(R.drawable.sort_up3);
                            imageView.setTag(R.drawable.sort_up3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                }

                nameKhTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                nameKhTab.getImageView().setImageResource(R.drawable.sort_up);

                priceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                priceTab.getImageView().setImageResource(R.drawable.sort_up);

                numTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                numTab.getImageView().setImageResource(R.drawable.sort_up);

                totalTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                totalTab.getImageView().setImageResource(R.drawable.sort_up);
            } else if (v.getId() == R.id.abb_purchase_tab_num) {
                TabViewLayout tab = (TabViewLayout)v;
                TextView textView = tab.getTextView();
                textView.setTextColor(getResources().getColor(R.color.colorBtnStander));

                ImageView imageView = tab.getImageView();
                if (imageView.getTag() != null) {
                    if (Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3) {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2) {
                            imageView.setImageResource(R.drawable.sort_up3);
                            imageView.setTag(R.drawable.sort_up3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                }

                nameKhTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                nameKhTab.getImageView().setImageResource(R.drawable.sort_up);

                salePriceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                salePriceTab.getImageView().setImageResource(R.drawable.sort_up);

                priceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                priceTab.getImageView().setImageResource(R.drawable.sort_up);

                totalTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                totalTab.getImageView().setImageResource(R.drawable.sort_up);
            } else if (v.getId() == R.id.abb_purchase_tab_total) {
                TabViewLayout tab = (TabViewLayout)v;
                TextView textView = tab.getTextView();
                textView.setTextColor(getResources().getColor(R.color.colorBtnStander));

                ImageView imageView = tab.getImageView();
                if (imageView.getTag() != null) {
                    if (Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3) {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2) {
                            imageView.setImageResource(R.drawable.sort_up3);
                            imageView.setTag(R.drawable.sort_up3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                }

                nameKhTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                nameKhTab.getImageView().setImageResource(R.drawable.sort_up);

                salePriceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                salePriceTab.getImageView().setImageResource(R.drawable.sort_up);

                numTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                numTab.getImageView().setImageResource(R.drawable.sort_up);

                priceTab.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                priceTab.getImageView().setImageResource(R.drawable.sort_up);
            } else if (v instanceof TextView) {
                // Only a toast is shown here; no purchase data is written.
                Toast.makeText(NewPurchaseActivity.this, "您点击了保存", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class DateRepaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.date) {
                // The tapped view is passed to DatePickerHelper along with the base context.
                new DatePickerHelper(v, true, getBaseContext()).showDatePicker();
            } else if (v.getId() == R.id.repayment) {
                long companyId;
                try {
                    // The company field must hold a whole number in long range. For example,
                    // "1024" gives 1024, while "", "12a" or a value beyond the long range throws,
                    // and the request is skipped.
                    companyId = Long.parseLong(companyInput.getText().toString());
                } catch (NumberFormatException e) {
                    // 公司编号为空或不是数字时不查询
                    return;
                }
                // A parsed id is looked up with isSearch set to true.
                requestCompany(companyId, true);
            }
        }
    }

    /**
     * The activity is passed as the second argument to getCompanyFee. Whichever thread delivers
     * the reply, the empty message is handled on the main thread where handler was created, so
     * debtView is updated there.
     */
    public final void  requestCompany(long companyId, final boolean isSearch) {
        ServiceHub.getInstance().getOrderApi().getCompanyFee(companyId, this, new ZCallback<ItemCompanyDTO>() {
            @Override
            public void onResponse(ItemCompanyDTO result) {
                if (isSearch) {
                    // Whether or not isSearch is set, the next line stores the result, so both
                    // paths end with selectedCompany holding the reply.
                    selectedCompany = null;
                }
                selectedCompany = result;
                // The message carries no data; it only tells the handler to recompute the debt
                // from selectedCompany.
                handler.sendMessage(new Message());
            }
        });
    }
}
