/*
 * Lets the user create a goods item quickly from style code, name, prices and optional vendor,
 * season, brand, category and note. onCreate prepares the item DAO and an empty ItemDTO, and
 * onResume binds the views, sets up the title bar and hides the optional sections. Tapping a
 * selector field opens a picker activity whose result onActivityResult writes onto both that
 * field's label and item. Save parses the typed fields into item and sends it to the server
 * through ServiceHub; when the server returns an item, that item goes into the local database and
 * the typed fields are cleared. The title bar's add icon opens a popup menu leading to goods
 * settings.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import app.media.DensityUtil;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseCategoryActivity;
import com.caldetix.common.choosed.ChooseSeasonActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.goods.GoodsNoteActivity;
import com.caldetix.sjq.module.item.ItemDTO;

public class QuickAddGoodsActivity extends AppCompatActivity{

    public EditText styleCodeEdit;
    public EditText nameEdit;
    public EditText buyerPriceEdit;
    public EditText salePriceEdit;
    public EditText remarkEdit;
    public EditText extraEdit;

    public LinearLayout moreInfoLayout;
    public LinearLayout detailLayout;
    public LinearLayout priceLayout;

    public TextView vendorView;
    public TextView seasonView;
    public TextView brandView;
    public TextView categoryView;
    public TextView tagView;
    public TextView memoView;
    public TextView hintView;

    public Button saveButton;

    public TitleBar titleBar;
    /**
     * Local item store over DBManager's database; items the server returns on save are added here.
     */
    public ItemDao itemDao;

    /**
     * One item per activity instance, filled step by step: picker results set its IDs and memo,
     * fillItemFromInputs sets name, prices and style code. It is not replaced after a save, so
     * picker choices carry over to the next item.
     */
    public ItemDTO item;

    /**
     * An empty price field gives 0; otherwise the text goes through Double.valueOf, so "12.5"
     * becomes 12.5 and non-numeric text throws NumberFormatException, which the save click
     * catches. Both prices are parsed before any setter runs, so a bad price leaves item
     * unchanged.
     */
    public void fillItemFromInputs(){
        double buyerPrice = 0;
        if (buyerPriceEdit.getText().toString().length()!=0)
            buyerPrice = Double.valueOf(buyerPriceEdit.getText().toString());
        double salePrice = 0;
        if (salePriceEdit.getText().toString().length()!=0)
            salePrice = Double.valueOf(salePriceEdit.getText().toString());

        item.setName(String.valueOf(nameEdit.getText()));
        item.setSalePrice(salePrice);
        item.setBuyerPrice(buyerPrice);
        item.setKuanHao(String.valueOf(styleCodeEdit.getText()));
    }

    /**
     * Handles the selector fields and the save button. Every picker is started with the same
     * ADD_GOODS_REQUEST_CODE; onActivityResult tells the answers apart by result code.
     */
    public class FieldClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.quick_add_goods_brand_view:
                    startActivityForResult(new Intent(QuickAddGoodsActivity.this,ChooseBrandActivity.class),GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.quick_add_goods_category_view:
                    startActivityForResult(new Intent(QuickAddGoodsActivity.this,ChooseCategoryActivity.class),GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.quick_add_goods_season_view:
                    startActivityForResult(new Intent(QuickAddGoodsActivity.this,ChooseSeasonActivity.class),GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.quick_add_goods_vendor_view:
                    startActivityForResult(new Intent(QuickAddGoodsActivity.this,ChooseVendorActivity.class),GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.quick_add_goods_note_view:
                    // The note screen receives the current memo text under "note" so it can be
                    // edited rather than retyped.
                    Intent intent = new Intent(QuickAddGoodsActivity.this,GoodsNoteActivity.class);
                    intent.putExtra("note",String.valueOf(memoView.getText()));
                    startActivityForResult(intent,GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.quick_add_goods_save_button:
                    // A parse failure shows a price-format toast and the break skips saving;
                    // otherwise the filled item is sent.
                    try {
                        QuickAddGoodsActivity.this.fillItemFromInputs();
                    } catch (NumberFormatException e) {
                        Toast.makeText(QuickAddGoodsActivity.this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    saveItem(getItem(QuickAddGoodsActivity.this));
                    break;
            }
        }
    }

    /**
     * Uploads item through the item API. Only a non-null returned item is stored in itemDao, and
     * only then are the fields cleared and a saved toast shown, on the UI thread through
     * runOnUiThread; a null response changes nothing on screen.
     */
    public void saveItem(ItemDTO item){
        ServiceHub api = ServiceHub.getInstance();
        ZCallback zCallback = new ZCallback<ItemDTO>() {
            @Override
            public void onResponse(ItemDTO itemDTO) {
                if(itemDTO != null){
                    getItemDao(QuickAddGoodsActivity.this).addItemDto(itemDTO);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetForm(QuickAddGoodsActivity.this);
                            // Duration 1 is the value of Toast.LENGTH_LONG.
                            Toast.makeText(QuickAddGoodsActivity.this, "保存成功", 1).show();
                        }
                    });
                }
            }
        };
       api.getItemImageApi().addItem(item,getApplicationContext(),zCallback);
    }

    /**
     * Opens the title bar's add-icon menu as a popup list below the icon, dimming the window while
     * it is open.
     */
    public class MenuPopupListener implements View.OnClickListener{

        /**
         * White list with 1dp light gray dividers and 20dp side padding, converted to pixels for
         * this screen's density; entries are the quick_add_goods_pop_array strings shown in
         * layout_text_view.
         */
        public final ListView createMenuList(Context context){
            ListView listView  = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(Color.LTGRAY));
            listView.setDividerHeight(DensityUtil.dp2px(context,1));
            listView.setPadding(DensityUtil.dp2px(context,20),0,DensityUtil.dp2px(context,20),0);
            listView.setAdapter(new ArrayAdapter<String>(context,R.layout.layout_text_view, R.id.quick_add_goods_textview,getResources().getStringArray(R.array.quick_add_goods_pop_array)));
            return listView;
        }

        @Override
        public void onClick(View view) {
            PopupWindow popupWindow = new PopupWindow(view.getContext());
            ListView menuList = createMenuList(view.getContext());
            // Every entry, whatever its position, opens GoodsSettingActivity and closes the popup.
            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //跳至商品设置页面
                    startActivity(new Intent(QuickAddGoodsActivity.this,GoodsSettingActivity.class));
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(menuList);
            // The background drawable together with outside-touchable lets a tap outside close the
            // popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(DensityUtil.dp2px(view.getContext(),200));
            popupWindow.showAsDropDown(view);

            // The user can only dismiss the popup in a later UI event, so this listener is in
            // place by then to restore full opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(1f,QuickAddGoodsActivity.this.getWindow());
                }
            });
            // Dims the window to half opacity; the dismiss listener sets it back to 1.
            UiUtils.setWindowAlpha(0.5f,QuickAddGoodsActivity.this.getWindow());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only results for ADD_GOODS_REQUEST_CODE are used, and the result code says which picker
        // answered. Each branch shows the chosen name and stores the matching ID on item; any
        // other result code is ignored.
        if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE){
            Bundle b = data.getExtras();
            vendorView.setText(b.getString("companyName"));
            item.setItemCompanyId(b.getLong("companyId"));
        }else if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE){
            Bundle b = data.getExtras();
            brandView.setText(b.getString("brandName"));
            item.setItemBrandId(b.getLong("brandId"));
        }else if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE){
            Bundle b = data.getExtras();
            categoryView.setText(b.getString("categoryName"));
            item.setItemCategoryId(b.getLong("categoryId"));
        }else if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_SEASON_RESULT_CODE){
            Bundle b = data.getExtras();
            seasonView.setText(b.getString("season"));
            // Season ID is read with getInt and widened to long, while the other IDs use getLong;
            // Bundle returns 0 for a missing key or a value of another type.
            item.setItemSeasonId((long)b.getInt("seasonId"));
        }else if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.GOODS_NOTE_RESULT_CODE){
            Bundle b = data.getExtras();
            // The memo is both shown and stored on item.
            memoView.setText(b.getString("memo"));
            item.setMemo(b.getString("memo"));
        }
    }

    /**
     * Clears only the four typed fields; picker labels, memo and the IDs already on item remain.
     */
    public final void clearInputs(){
        styleCodeEdit.setText(null);
        nameEdit.setText(null);
        buyerPriceEdit.setText(null);
        salePriceEdit.setText(null);
    }

    /**
     * The add icon is fetched, made visible and given the popup menu listener; back closes the
     * screen.
     */
    public void initTitleBar(){
        titleBar.setName("新增商品");
        ImageView menuAddButton = titleBar.getIcAdd();
        titleBar.setIcAddVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        menuAddButton.setOnClickListener(new MenuPopupListener());
    }

    /**
     * Collapses the extra sections so only the basic fields show. Called from onResume, so they
     * are hidden again every time the screen resumes.
     */
    public void hideOptionalViews() {
        moreInfoLayout.setVisibility(View.GONE);
        remarkEdit.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);

    }

    /**
     * Looks up the views and gives each a fresh FieldClickListener. Runs from onResume, so each
     * resume rebinds and replaces the listeners.
     */
    public void bindViews(){
        moreInfoLayout = (LinearLayout) findViewById(R.id.quick_add_goods_more_info_layout);
        titleBar = (TitleBar) findViewById(R.id.quick_add_goods_title_bar);

        vendorView = (TextView) findViewById(R.id.quick_add_goods_vendor_view);
        seasonView = (TextView) findViewById(R.id.quick_add_goods_season_view);
        brandView = (TextView) findViewById(R.id.quick_add_goods_brand_view);
        categoryView = (TextView) findViewById(R.id.quick_add_goods_category_view);

        extraEdit = (EditText) findViewById(R.id.quick_add_goods_extra_edittext);
        saveButton = (Button) findViewById(R.id.quick_add_goods_save_button);
        detailLayout = (LinearLayout) findViewById(R.id.quick_add_goods_detail_layout);

        priceLayout = (LinearLayout) findViewById(R.id.quick_add_goods_price_layout);

        tagView = (TextView) findViewById(R.id.quick_add_goods_radio_tag_view);
        remarkEdit = (EditText) findViewById(R.id.quick_add_goods_remark_edittext);
        hintView = (TextView) findViewById(R.id.quick_add_goods_hint_view);

        styleCodeEdit = (EditText) findViewById(R.id.quick_add_goods_style_code_edittext);
        nameEdit = (EditText) findViewById(R.id.quick_add_goods_name_edittext);
        buyerPriceEdit = (EditText) findViewById(R.id.quick_add_goods_buyer_price_edittext);
        salePriceEdit = (EditText) findViewById(R.id.quick_add_goods_sale_price_edittext);
        memoView = (TextView) findViewById(R.id.quick_add_goods_note_view);


        vendorView.setOnClickListener(new FieldClickListener());
        seasonView.setOnClickListener(new FieldClickListener());
        brandView.setOnClickListener(new FieldClickListener());
        categoryView.setOnClickListener(new FieldClickListener());
        saveButton.setOnClickListener(new FieldClickListener());
        memoView.setOnClickListener(new FieldClickListener());

        // The price fields get the listener too, but no case in its switch matches their IDs, so
        // tapping them does nothing there.
        salePriceEdit.setOnClickListener(new FieldClickListener());
        buyerPriceEdit.setOnClickListener(new FieldClickListener());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_add_goods);
        StatusBarUtil.setColor(this,true, R.color.base_background_color);
        // The DAO and the empty item are created once here; view binding waits for onResume.
        itemDao = new ItemDaoImpl(DBManager.getInstance(this));

        item = new ItemDTO();
    }

    @Override
    public void onResume(){
        super.onResume();

        // bindViews must come first: initTitleBar and hideOptionalViews use the fields it assigns.
        this.bindViews();
        this.initTitleBar();
        this.hideOptionalViews();
    }

    /**
     * This and the static accessors below let the inner callbacks reach the activity's DAO, field
     * reset, item and memo view.
     */
    public static ItemDao getItemDao(QuickAddGoodsActivity activity){
        return activity.itemDao;
    }

    public static void resetForm(QuickAddGoodsActivity activity){
        activity.clearInputs();
    }

    public static ItemDTO getItem(QuickAddGoodsActivity activity) {
        return activity.item;
    }

    public static TextView getMemoView(QuickAddGoodsActivity activity){
        return activity.memoView;
    }
}
