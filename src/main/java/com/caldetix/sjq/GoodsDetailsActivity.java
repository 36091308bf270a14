/*
 * Shows and edits one goods item, fetched from a remote service by the "itemId" intent extra.
 * onCreate wires the views, the shelf-confirm popup and the title bar, then calls loadItem; its
 * callback stores the result in item and posts message 1 to handler, which runs bindItem to fill
 * the fields, the image strip and the per-colour SKU grouping. bindItem fills the colour maps and
 * skuList, SkuViewHolder reads them, and the reload path in onActivityResult clears them first.
 * Chooser results write straight into item, and submit copies the text fields into item, sends it
 * through updateItem, stores it locally and closes the page.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import app.popup.adapter.PopupIconAdapter;
import app.media.DensityUtil;
import app.media.GoodsImagePicker;
import app.media.MenuItem;
import app.media.PermissionHelper;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup2.DimmedPopupWindow;

import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseCategoryActivity;
import com.caldetix.common.choosed.ChooseSeasonActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.view.trade.OrderRequestView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends AppCompatActivity {
    public TextView popupNameText;
    public TextView popupTitleText;
    public TextView popupCancelText;
    public TextView confirmButton;
    public ImageView closeIcon;
    /**
     * Read from the "itemId" intent extra and 0 when absent; loadItem and the shelf confirm both
     * pass this value to the service.
     */
    public Long itemId;
    public ItemDao itemDao;
    public LinearLayout imageContainer;
    public RecyclerView imageRecyclerView;
    //商品图片列表
    public GoodsImagePicker imageAdapter;
    public TitleBar titleBar;
    public EditText vendorEdit;//供应商
    public EditText seasonEdit;//季节
    public EditText brandEdit;//品牌
    public EditText categoryEdit;//分类
    public EditText kuanHaoEdit;//款号
    public EditText nameEdit;//名称
    public EditText buyerPriceEdit;//进货价
    public EditText salePriceEdit;//销售价
    public EditText memoEdit;//备忘
    public Button submitButton;
    public OrderRequestView orderRequestView;
    public EditText discountEdit;
    public LinearLayout discountLayout;
    public TextView remainCountText;
    public TextView saledCountText;
    public TextView totalCountText;
    public TextView addCountText;
    public TextView inCountText;
    public TextView outCountText;
    public TextView outTotalText;
    public TextView colorSummaryText;//颜色及数量的汇总
    public TextView addGoodsText;//添加商品
    public TextView createdOnText;
    public TextView onShelfText;
    public TextView offShelfText;//点击下架商品
    public LinearLayout toggleLayout;
    public RecyclerView skuRecyclerView;
    public ImageView toggleIcon;//收起或展开列表
    /**
     * Stays null until the first toggle click runs initSkuList, which is why bindItem and the
     * reload path check it before notifying.
     */
    public SkuAdapter skuAdapter;

    /**
     * Content of the shelf-confirm dialog, inflated once in initPopupView and placed into dpw each
     * time the first menu entry is chosen.
     */
    public View layoutPopupView;
    public DimmedPopupWindow dpw;
    /**
     * Screen width from initViews; the title-bar menu popup is 4/11 of it, e.g. 1080 px gives 1080
     * * 4 / 11 = 392 with integer division.
     */
    public int windowWidth;
    /**
     * Only message what == 1 is handled; it binds whatever item holds at that moment.
     */
    public Handler handler;
    /**
     * Assigned only when loadItem receives a non-null result, so until then it is null while most
     * handlers and menus dereference it.
     */
    public ItemDTO item;
    /**
     * The first three maps are keyed by colour id and filled together in bindItem: summed count,
     * display name, and the SKUs of that colour.
     */
    public Map colorCountMap = new HashMap();//记录每个颜色的商品数量
    public Map colorNameMap = new HashMap();//记录颜色名称
    public Map colorSkuMap = new HashMap();//记录颜色下的Sku商品
    /**
     * Keyed by a position in skuList, not by colour id: each key is the index of the first SKU of
     * a colour and the value is that colour's name.
     */
    public Map colorIndexMap = new HashMap<>();//记录每个颜色首个在skuList中的索引
    /**
     * SKUs grouped so that each colour's entries sit next to each other; SkuAdapter reads this
     * list directly, so it must be changed before notifying.
     */
    public List<SkuPropertyDTO> skuList = new ArrayList<>();
    /**
     * Assigned in onCreate before initViews, which reads its "Discount" flag.
     */
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        StatusBarUtil.setStatusBarColor(this, true, R.color.colorFFC484);
        // A missing extra yields 0, which is still passed to the service unchanged.
        itemId = getIntent().getLongExtra("itemId", 0);
        itemDao = new ItemDaoImpl(DBManager.getInstance(this));
        // Created on the main thread in onCreate, so handleMessage and therefore bindItem run on
        // the main thread even when the service callback does not.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    bindItem(item);
                }
            }
        };
        colorCountMap = new HashMap();
        colorNameMap = new HashMap();
        // Must be set before initViews, which reads the "Discount" flag from it.
        preferences = getSharedPreferences("Order_setting", Context.MODE_PRIVATE);//订单设置的信息
        // Order matters: initViews assigns titleBar and the page views that initTitleBar and
        // bindItem use, and initPopupView creates popupTitleText and confirmButton that bindItem
        // relabels.
        initViews();
        initPopupView();
        initTitleBar();
        // Created before loadItem so the popup exists before any menu click can show it.
        dpw = new DimmedPopupWindow(getWindow());
        loadItem(itemId);
        // Only used from the on-shelf and off-shelf text clicks, so building it after the load
        // request starts is enough.
        orderRequestView = new OrderRequestView(this, handler, false);
    }

    /**
     * Asks the service to enable the item; on response marks item used, saves it locally through
     * addItemDto and shows a toast, with no change in the shown fields.
     */
    public final void putOnShelf(final Long itemId) {
        ServiceHub.getInstance().getItemImageApi().enableItem(itemId, getApplicationContext(), new ZCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                item.setUsed(true);
                itemDao.addItemDto(item);
                // The toast is posted through runOnUiThread so it runs on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "上架成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }


    /**
     * Mirror of putOnShelf: disables the item remotely, then marks item unused, saves it locally
     * and shows a toast.
     */
    public final void takeOffShelf(final Long itemId) {
        ServiceHub.getInstance().getItemImageApi().disableItem(itemId, getApplicationContext(), new ZCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                item.setUsed(false);
                itemDao.addItemDto(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "下架成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Requests the item detail by id; a null result is ignored, leaving item and the fields as
     * they were.
     */
    public final void loadItem(Long itemId) {
        ServiceHub.getInstance().getItemImageApi().getItemDetail(itemId, getApplicationContext(), new ZCallback<ItemDTO>() {
            @Override
            public void onResponse(ItemDTO dto) {
                if (dto != null) {
                    item = dto;
                    // The result is routed through handler so bindItem runs on the handler's main
                    // thread instead of in the callback.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Sends the whole item, as filled by readInputsToItem and the chooser results, to updateItem;
     * only on response is it stored locally, a toast shown and the page finished.
     */
    public void saveItem() {
        ServiceHub.getInstance().getItemImageApi().updateItem(this.item.getItemId(), this.getApplicationContext(), this.item, new ZCallback() {
            @Override
            public void onResponse(Object object) {
                //保存成功后同步保存商品到本地
                itemDao.addItemDto(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
                        GoodsDetailsActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All four chooser pages are started with GOODS_DETAILS_REQUEST_CODE, so the result code
        // is what tells vendor, brand, category and season apart; each branch updates both the
        // shown text and the matching id in item.
        if (requestCode == GlobalParams.GOODS_DETAILS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE) {
            Bundle bundle = data.getExtras();//供应商选择页面回调
            vendorEdit.setText(bundle.getString("companyName"));
            item.setItemCompanyId(bundle.getLong("companyId"));
        } else if (requestCode == GlobalParams.GOODS_DETAILS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE) {
            Bundle bundle = data.getExtras();//品牌选择页面回调
            brandEdit.setText(bundle.getString("brandName"));
            item.setItemBrandId(bundle.getLong("brandId"));
        } else if (requestCode == GlobalParams.GOODS_DETAILS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE) {
            Bundle bundle = data.getExtras();//类别选择页面回调
            categoryEdit.setText(bundle.getString("categoryName"));
            item.setItemCategoryId(bundle.getLong("categoryId"));
        } else if (requestCode == GlobalParams.GOODS_DETAILS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_SEASON_RESULT_CODE) {
            Bundle bundle = data.getExtras();//季度选择页面回调
            seasonEdit.setText(bundle.getString("season"));
            // The season chooser returns an int id, widened to Long for item; bindItem later uses
            // it as a 1-based index into SEASONARRAY.
            item.setItemSeasonId(Long.valueOf(bundle.getInt("seasonId")));
        } else if (requestCode == 10086 && resultCode == 10087) {//如果重新保存了商品就刷新照片
            // The list is cleared and the adapter notified before reloading so no stale rows show;
            // the maps are cleared so bindItem sums counts from zero rather than onto the old
            // totals.
            skuList.clear();
            if (skuAdapter != null) {
                skuAdapter.notifyDataSetChanged();
            }
            colorCountMap.clear();
            colorNameMap.clear();
            colorIndexMap.clear();
            loadItem(itemId);
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
        } else if (requestCode == 101) {
            if (data != null) {
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                imageAdapter.addPictures(selectItems);
            }
        } else if (requestCode == 100) {
            imageAdapter.onPhotoCaptured();
        } else if (requestCode == 102) {
            if (data != null) {
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                imageAdapter.onMediaSelected(selectItems);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For codes 100 and 101 any non-empty result re-runs the permission check, whatever the
        // grant values are.
        if (requestCode == 100 && grantResults.length > 0) {
            PermissionHelper.checkPermissions(this);
        }
        if (requestCode == 101 && grantResults.length > 0) {
            PermissionHelper.checkPermissions(this);
        }
    }

    /**
     * Fills every field from the loaded item, then regroups its SKUs by colour into the shared
     * maps and skuList.
     */
    public void bindItem(ItemDTO item) {
        // A new image picker is built on each bind, replacing the previous adapter on the strip.
        initImageList(item);
        vendorEdit.setText(TypeUtil.getNotNullString(item.getItemCompany()));
        if (item.getItemSeasonId() != null){
            // Season ids are 1-based: id 2 shows SEASONARRAY[1], and id 0 leaves the field
            // unchanged.
            if(item.getItemSeasonId().intValue()-1 != -1) {
                seasonEdit.setText(GlobalParams.SEASONARRAY[item.getItemSeasonId().intValue() - 1]);
            }
        }
        // Shows month, day, hour and minute only, without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        createdOnText.setText(format.format(item.getCreatedOn()));
        brandEdit.setText(TypeUtil.getNotNullString(item.getItemBrand()));
        categoryEdit.setText(TypeUtil.getNotNullString(item.getItemCategory()));
        kuanHaoEdit.setText(TypeUtil.getNotNullString(item.getKuanHao()));
        nameEdit.setText(TypeUtil.getNotNullString(item.getName()));
        // Price fields are filled only when the cached permission allows; otherwise label and
        // field are hidden, as initViews also does.
        if (DataCache.canShowBuyerPrice()) {
            buyerPriceEdit.setText(TypeUtil.getLongValueStr(item.getBuyerPrice()));
        } else {
            findViewById(R.id.item_buyPriceTextView).setVisibility(View.GONE);
            buyerPriceEdit.setVisibility(View.GONE);
        }
        if (DataCache.canShowSalerPrice()) {
            salePriceEdit.setText(TypeUtil.getLongValueStr(item.getSalePrice()));
        } else {
            findViewById(R.id.item_salePriceTextView).setVisibility(View.GONE);
            salePriceEdit.setVisibility(View.GONE);
        }
        memoEdit.setText(TypeUtil.getNotNullString(item.getMemo()));
        remainCountText.setText(String.valueOf(item.getRemainCount()));
        saledCountText.setText(String.valueOf(item.getSaledCount()));
        totalCountText.setText(String.valueOf(item.getTotal()));
        addCountText.setText(String.valueOf(item.getAddCount()));
        inCountText.setText(String.valueOf(item.getInCount()));
        outCountText.setText(String.valueOf(item.getOutCount()));
        outTotalText.setText(String.valueOf(item.getOutCount()));
        // A discount of 100 shows an empty field; e.g. 85 shows "85".
        discountEdit.setText(String.valueOf(item.getDisCount() == 100 ? "" : item.getDisCount()));//如果是100就不显示
        // The confirm popup asks to take off the shelf for a used item and to put on the shelf
        // otherwise; only the latter branch relabels the confirm texts.
        if (item.getUsed()) {
            popupTitleText.setText("请确认是否下架名称为:");
        } else {
            ((TextView) layoutPopupView.findViewById(R.id.popup_confirm_text)).setText("确认上架");
            popupTitleText.setText("请确认是否上架名称为:");
            confirmButton.setText("确认上架");
        }
        //按颜色汇总item的sku
        List<SkuPropertyDTO> skuProps = item.getSkuPropertyDTOs();
        // Null or empty SKU lists skip grouping, leaving skuList empty and the summary blank.
        if (skuProps != null && skuProps.size() != 0) {
            for (int i = 0; i < skuProps.size(); i++) {
                // For each SKU, the colour's list and running count are looked up by colour id; a
                // null count means the colour is new.
                List<SkuPropertyDTO> sksList = (List<SkuPropertyDTO>) colorSkuMap.get(skuProps.get(i).getItemColorId());//获取颜色相同的sku列表
                Integer count = (Integer) colorCountMap.get(skuProps.get(i).getItemColorId());//该颜色的总数量
                if (count == null) {
                    // First SKU of a colour seeds its count, name and a one-element list; e.g. red
                    // 3, blue 2, red 4 gives red 7 with two SKUs and blue 2 with one.
                    count = skuProps.get(i).getCount();
                    colorCountMap.put(skuProps.get(i).getItemColorId(), count);
                    colorNameMap.put(skuProps.get(i).getItemColorId(), skuProps.get(i).getItemColor());
                    List<SkuPropertyDTO> sksNList = new ArrayList<>();//colorSkuMap里无该颜色存入新的Sku
                    sksNList.add(skuProps.get(i));
                    colorSkuMap.put(skuProps.get(i).getItemColorId(), sksNList);
                } else {
                    // Later SKUs of a known colour add their count and join the existing list,
                    // which colorSkuMap already holds, so no put is needed for it.
                    count = count + skuProps.get(i).getCount();
                    colorCountMap.put(skuProps.get(i).getItemColorId(), count);
                    sksList.add(skuProps.get(i));
                }
            }
        }
        // Counts how many colours appear in the summary text; only the first five keys are listed
        // there, but every colour still goes into skuList.
        int index = 0;//限额了颜色个数
        String summaryStr = "";//颜色的汇总文本
        // HashMap key order follows hashing, not insertion, so the order of colours in the summary
        // and list is not the SKU order.
        for (Object key : colorCountMap.keySet()) {//遍历颜色，收集颜色信息
            if (index < 5) {
                index++;
                summaryStr = summaryStr + colorNameMap.get(key) + "(" + colorCountMap.get(key) + ") ";
            }
            // The key is skuList's size before the colour's SKUs are appended, i.e. the index of
            // its first row; e.g. red with two SKUs then blue gives keys 0 and 2.
            colorIndexMap.put(skuList.size(), colorNameMap.get(key));//记录首个颜色索引和名称
            skuList.addAll((List<SkuPropertyDTO>) colorSkuMap.get(key));//颜色下的Sku装入skuList
        }
        colorSummaryText.setText(summaryStr);//确定颜色组成的概述文本
        if (skuAdapter != null) {
            skuAdapter.notifyDataSetChanged();
        }
    }

    //把各输入框的值写入Item中
    public void readInputsToItem() {
        // String.valueOf turns each Editable into its current text.
        item.setKuanHao(String.valueOf(kuanHaoEdit.getText()));
        item.setName(String.valueOf(nameEdit.getText()));
        // An empty price field keeps the item's existing price; text that is not a number makes
        // Double.valueOf throw NumberFormatException.
        if (buyerPriceEdit.getText().toString().length() != 0) {
            item.setBuyerPrice(Double.valueOf(String.valueOf(buyerPriceEdit.getText())));
        }
        if (salePriceEdit.getText().toString().length() != 0) {
            item.setSalePrice(Double.valueOf(String.valueOf(salePriceEdit.getText())));
        }
        item.setMemo(String.valueOf(memoEdit.getText()));
        // Needs imageAdapter from bindItem, so this only works after the item has loaded.
        item.setImages(imageAdapter.getAllItems());
    }

    /**
     * Wraps the item's images in a new picker bound to this activity and shows them in a
     * horizontal strip.
     */
    public void initImageList(ItemDTO item) {
        imageAdapter = new GoodsImagePicker(getApplicationContext(), this, R.layout.activity_goods_details, item.getImages());
        imageAdapter.setItemId(item.getItemId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //通过LinearLayoutManager设置水平方向布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setAdapter(imageAdapter.getAdapter());
    }

    //确认上下架的弹窗界面
    public void initPopupView() {
        // Inflated with no parent since it becomes the content of dpw rather than part of the
        // page.
        layoutPopupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_add_outport, null);
        closeIcon = (ImageView) layoutPopupView.findViewById(R.id.iv_close_popup);
        popupTitleText = (TextView) layoutPopupView.findViewById(R.id.popup_title_text);
        confirmButton = (TextView) layoutPopupView.findViewById(R.id.tv_submit);
        popupCancelText = (TextView) layoutPopupView.findViewById(R.id.tv_cancel);
        popupNameText = (TextView) layoutPopupView.findViewById(R.id.popup_goods_name);
        // Close, confirm and cancel are all handled by the id switch in ActionClickListener.
        closeIcon.setOnClickListener(new ActionClickListener());
        confirmButton.setOnClickListener(new ActionClickListener());
        popupCancelText.setOnClickListener(new ActionClickListener());//取消
    }

    /**
     * Back finishes the page; the add icon opens the shelf/edit menu through MenuClickListener.
     */
    public void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.title_activity_goods_details));
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.this.finish();
            }
        });

        ImageView icAdd = titleBar.getIcAdd();
        titleBar.setIcAddVisable(true);
        icAdd.setOnClickListener(new MenuClickListener());//编辑商品
    }

    //=====================================以下是为头标题栏增加上架或下架菜单=========================================
    public class MenuClickListener implements View.OnClickListener {
        /**
         * True while the shelf-confirm popup is open, so dismissing the menu does not undim the
         * window; dpw's dismiss listener undims it and resets the flag.
         */
        public Boolean isClick = false;

        /**
         * Undims the window to full opacity.
         */
        private void restoreBackground() {
            UiUtils.setWindowAlpha(1f, GoodsDetailsActivity.this.getWindow());
        }

        /**
         * Position 0 prepares and shows the shelf confirm, position 1 (present only for a used
         * item) opens the edit page with the item's kuanHao.
         */
        private void showPopupMenu(View v, PopupWindow popupWindow, AdapterView adapterView, View view, int position, long id) {
            View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_add_menu, null);
            // A second popup sized to wrap its content is shown centred using the inflated menu
            // view for showAtLocation; its dismiss also undims the window.
            PopupWindow packPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 0) {//为上下架提交按钮做准备工作
                // Set before the menu is dismissed at the end so restoreAlphaOnDismiss sees it and
                // keeps the window dimmed behind the confirm popup.
                isClick = true;
                popupNameText.setText(item.getName());
                //把确认弹窗布局添加到dpw中
                dpw.setContentView(layoutPopupView);
                //添加pop窗口关闭事件
                dpw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiUtils.setWindowAlpha(1f, GoodsDetailsActivity.this.getWindow());
                        isClick = false;
                    }
                });
                //显示弹窗
                dpw.showDimmed(GoodsDetailsActivity.this.getWindow().getDecorView(), GoodsDetailsActivity.this.getWindow());
            }
            if (position == 1) {//编辑商品
                Intent packIntent = new Intent(GoodsDetailsActivity.this, AddGoodsActivity.class);
                packIntent.putExtra("KH", item.getKuanHao());
                startActivityForResult(packIntent, 10086);
            }
            packPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            packPopupWindow.setOutsideTouchable(true);
            packPopupWindow.setClippingEnabled(true);
            packPopupWindow.setFocusable(true);
            packPopupWindow.setOnDismissListener(() -> {
                restoreBackground();
            });
            packPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            // The menu is dismissed last, after isClick has been set for position 0.
            popupWindow.dismiss();
        }

        /**
         * Runs when the menu closes; it leaves the dimming in place while the confirm popup is
         * about to show.
         */
        private void restoreAlphaOnDismiss() {
            if (!isClick) {
                UiUtils.setWindowAlpha(1f, GoodsDetailsActivity.this.getWindow());
            }
        }

        /**
         * Builds a white list with 1 dp light-grey dividers and 5 dp side padding; a used item
         * gets two entries (take off, edit), an unused one only the on-shelf entry.
         */
        public ListView createMenuView(Context context) {
            ListView menuView = new ListView(context);
            menuView.setBackgroundColor(Color.WHITE);
            menuView.setDivider(new ColorDrawable(Color.LTGRAY));
            menuView.setDividerHeight(DensityUtil.dipToPx(context, 1f));
            menuView.setPadding(DensityUtil.dipToPx(context, 5f), 0, DensityUtil.dipToPx(context, 5f), 0);

            List<MenuItem> items = new ArrayList<>();
            if (item.getUsed()) {
                items.add(new MenuItem(R.drawable.pack, R.string.pack_action));
                items.add(new MenuItem(R.drawable.pack, R.string.edit_goods));
            } else {
                items.add(new MenuItem(R.drawable.pack, R.string.on_shelf_action));
            }
            PopupIconAdapter popupAdapter = new PopupIconAdapter(context, R.layout.popup_icon_textview, items);
            menuView.setAdapter(popupAdapter);

            return menuView;
        }

        @Override
        public void onClick(View v) {
            // Each click builds a new menu popup anchored below the icon; its clicks go to
            // showPopupMenu with the popup so it can be dismissed.
            final PopupWindow popupWindow = new PopupWindow(v.getContext());
            ListView packMenuView = createMenuView(v.getContext());

            packMenuView.setOnItemClickListener((adapterView, view, position, id) -> {
                showPopupMenu(v, popupWindow, adapterView, view, position, id);
            });
            popupWindow.setContentView(packMenuView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(windowWidth * 4 / 11);
            popupWindow.showAsDropDown(v);
            popupWindow.setOnDismissListener(() -> restoreAlphaOnDismiss());

            // Dims the window to half opacity while the menu is shown; the dismiss listeners
            // restore it.
            UiUtils.setWindowAlpha(0.5f, GoodsDetailsActivity.this.getWindow());
        }
    }

    //==================以下是页面各按钮的事件监听=============================
    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener serves both the confirm popup views and the page views, choosing the
            // action by view id.
            switch (v.getId()) {
                case R.id.tv_submit:
                    // The action follows item's current used state, matching the wording bindItem
                    // set; dismissing dpw also undims the window.
                    if (item.getUsed()) {
                        takeOffShelf(itemId);
                    } else {
                        putOnShelf(itemId);
                    }
                    dpw.dismiss();
                    break;
                case R.id.tv_cancel:
                    dpw.dismiss();
                    break;
                // Both texts call requestOrder with the item id, 0L and null; only the final flag
                // differs, true for this text and false for the off-shelf one.
                case R.id.item_onShelfText://点击上架商品
                    orderRequestView.requestOrder(item.getItemId(), 0l, null, true);
                    break;
                case R.id.item_offShelfText://点击下架商品
                    orderRequestView.requestOrder(item.getItemId(), 0l, null, false);
                    break;
                // The four chooser pages share GOODS_DETAILS_REQUEST_CODE and return distinct
                // result codes that onActivityResult matches.
                case R.id.item_vendorEdit://点击选择供应商
                    Intent vendorIntent = new Intent(GoodsDetailsActivity.this, ChooseVendorActivity.class);
                    startActivityForResult(vendorIntent, GlobalParams.GOODS_DETAILS_REQUEST_CODE);
                    break;
                case R.id.item_brandEdit://点击选择品牌
                    Intent brandIntent = new Intent(GoodsDetailsActivity.this, ChooseBrandActivity.class);
                    startActivityForResult(brandIntent, GlobalParams.GOODS_DETAILS_REQUEST_CODE);
                    break;
                case R.id.item_categoryEdit://点击选择分类
                    Intent categoryIntent = new Intent(GoodsDetailsActivity.this, ChooseCategoryActivity.class);
                    startActivityForResult(categoryIntent, GlobalParams.GOODS_DETAILS_REQUEST_CODE);
                    break;
                case R.id.item_seasonEdit://点击选择季节
                    Intent seasonIntent = new Intent(GoodsDetailsActivity.this, ChooseSeasonActivity.class);
                    startActivityForResult(seasonIntent, GlobalParams.GOODS_DETAILS_REQUEST_CODE);
                    break;
                case R.id.iv_close_popup:
                    dpw.dismiss();
                    break;
                // Inputs are copied into item first so saveItem sends the edited values.
                case R.id.submit_button://点击提交保存按钮
                    readInputsToItem();
                    saveItem();
                    break;
                case R.id.item_toggleLayout://点击切换颜色和sku列表
                    // The tag holds the drawable id of the shown arrow, set in initViews, and is
                    // parsed back to compare; a down arrow means the list is collapsed.
                    if (R.drawable.goods_arrow_down == Integer.parseInt(toggleIcon.getTag().toString())) {//展开sku列表
                        toggleIcon.setImageResource(R.drawable.goods_arrow_up);
                        toggleIcon.setTag(R.drawable.goods_arrow_up);
                        skuRecyclerView.setVisibility(View.VISIBLE);
                        colorSummaryText.setVisibility(View.GONE);
                    } else if (R.drawable.goods_arrow_up == Integer.parseInt(toggleIcon.getTag().toString())) {//展开商品颜色汇总
                        toggleIcon.setImageResource(R.drawable.goods_arrow_down);
                        toggleIcon.setTag(R.drawable.goods_arrow_down);
                        skuRecyclerView.setVisibility(View.GONE);
                        colorSummaryText.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is attached on every toggle; it reads skuList directly, so no
                    // data is copied.
                    initSkuList();
                    break;
                case R.id.item_addGoodsText:
                    // Opens the same add page and request code as the edit menu entry, so a 10087
                    // result reloads the item.
                    Intent addIntent = new Intent(GoodsDetailsActivity.this, AddGoodsActivity.class);
                    addIntent.putExtra("KH", item.getKuanHao());
                    startActivityForResult(addIntent, 10086);
                    break;
                default:
                    break;
            }
        }
    }

    //对sku隐藏列表初始化并设置布局方式
    public void initSkuList() {
        // Attaches a fresh vertical layout manager and SkuAdapter each time; the adapter draws
        // from the shared skuList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //通过LinearLayoutManager设置垂直方向布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        skuRecyclerView.setLayoutManager(layoutManager);
        skuAdapter = new SkuAdapter();
        skuRecyclerView.setAdapter(skuAdapter);
    }

    //SkuAdapter中持有ViewHolder对象
    public class SkuViewHolder extends RecyclerView.ViewHolder {
        public TextView colorText;
        public TextView stockText;
        public TextView sizeText;

        public SkuViewHolder(View itemView) {
            super(itemView);
            colorText = (TextView) itemView.findViewById(R.id.item_colorText);
            sizeText = (TextView) itemView.findViewById(R.id.item_sizeText);
            stockText = (TextView) itemView.findViewById(R.id.item_stockQueryText);
        }

        /**
         * Only the first row of each colour group has a key in colorIndexMap, so e.g. row 0 shows
         * "red(7)" and row 1 shows no colour; setting null clears text left from a recycled row.
         */
        public void bindSku(SkuPropertyDTO sku, int position) {//绑定Sku中每个项目
            if (colorIndexMap.get(position) != null) {
                colorText.setText(colorIndexMap.get(position) + "(" + colorCountMap.get(sku.getItemColorId()) + ")");
            } else {
                colorText.setText(null);
            }
            sizeText.setText(sku.getItemSize());
            stockText.setText("库存：" + sku.getCount());
        }
    }

    //继承RecyclerView的Adapter必须重写以下这三个方法
    public class SkuAdapter extends RecyclerView.Adapter<SkuViewHolder> {

        /**
         * Positions index skuList, so colorIndexMap's keys must match the order in which bindItem
         * filled it.
         */
        @Override
        public void onBindViewHolder(@NonNull SkuViewHolder viewHolder, int position) {
            viewHolder.bindSku(skuList.get(position), position);
        }

        @NonNull
        @Override
        public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false because RecyclerView attaches
            // the row itself.
            View item = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.recycler_stock_item, parent, false);
            SkuViewHolder holder = new SkuViewHolder(item);   //实例化创建SkuViewHolder
            return holder;
        }

        @Override
        public int getItemCount() {
            return skuList.size();
        }
    }

    public void initViews() {
        // Only used to read the screen width for sizing the title-bar menu.
        DisplayMetrics dm = new DisplayMetrics();//获取设备屏幕
        windowWidth = UiUtils.getScreenWidth(getWindowManager(), dm);
        titleBar = findViewById(R.id.item_titleBar);
        vendorEdit = findViewById(R.id.item_vendorEdit);
        seasonEdit = findViewById(R.id.item_seasonEdit);
        brandEdit = findViewById(R.id.item_brandEdit);
        categoryEdit = findViewById(R.id.item_categoryEdit);
        kuanHaoEdit = findViewById(R.id.item_kuanHaoEdit);
        nameEdit = findViewById(R.id.item_nameEdit);
        buyerPriceEdit = findViewById(R.id.item_buyPriceEdit);
        salePriceEdit = findViewById(R.id.item_salePriceEdit);
        //是否显示进货价和销售价
        if (!DataCache.canShowBuyerPrice()) {
            findViewById(R.id.item_buyPriceTextView).setVisibility(View.GONE);
            buyerPriceEdit.setVisibility(View.GONE);
        }
        if (!DataCache.canShowSalerPrice()) {
            findViewById(R.id.item_salePriceTextView).setVisibility(View.GONE);
            salePriceEdit.setVisibility(View.GONE);
        }
        memoEdit = findViewById(R.id.item_memoEdit);
        submitButton = findViewById(R.id.submit_button);
        discountEdit = findViewById(R.id.item_disCountEdit);
        discountLayout = findViewById(R.id.item_discountLayout);
        remainCountText = findViewById(R.id.item_remainCountText);
        saledCountText = findViewById(R.id.item_saledCountText);
        totalCountText = findViewById(R.id.item_totalCountText);
        inCountText = findViewById(R.id.item_in_count);
        outCountText = findViewById(R.id.item_out_count);
        outTotalText = findViewById(R.id.item_out_total);
        addCountText = findViewById(R.id.item_addCountText);
        colorSummaryText = findViewById(R.id.item_colorSumText);
        imageRecyclerView = findViewById(R.id.item_imageRecycler);
        imageContainer = findViewById(R.id.item_imageContainer);
        createdOnText = findViewById(R.id.item_createdOnText);
        onShelfText = findViewById(R.id.item_onShelfText);
        offShelfText = findViewById(R.id.item_offShelfText);
        toggleLayout = findViewById(R.id.item_toggleLayout);
        skuRecyclerView = findViewById(R.id.item_stockRecycler);
        toggleIcon = findViewById(R.id.item_toggleIcon);
        // The tag must be set before the first toggle click, which parses it as an integer
        // drawable id.
        toggleIcon.setTag(R.drawable.goods_arrow_down);//已经收起，显示向下箭头
        addGoodsText = findViewById(R.id.item_addGoodsText);
        // The discount row is shown only when the order setting "Discount" is true; the default is
        // false.
        if (preferences.getBoolean("Discount", false)) {
            discountLayout.setVisibility(View.VISIBLE);
        }

        // One shared instance is enough since the listener keeps no state of its own.
        ActionClickListener actionClickListener = new ActionClickListener();
        onShelfText.setOnClickListener(actionClickListener);
        offShelfText.setOnClickListener(actionClickListener);
        brandEdit.setOnClickListener(actionClickListener);
        categoryEdit.setOnClickListener(actionClickListener);
        seasonEdit.setOnClickListener(actionClickListener);
        vendorEdit.setOnClickListener(actionClickListener);
        kuanHaoEdit.setOnClickListener(actionClickListener);
        submitButton.setOnClickListener(actionClickListener);
        toggleLayout.setOnClickListener(actionClickListener);
        addGoodsText.setOnClickListener(actionClickListener);
    }
}
