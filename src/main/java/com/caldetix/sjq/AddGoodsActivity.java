/*
 * A form screen that builds up one TradeItemDTO from text fields, picker activities and helper
 * objects, then sends it to a remote API to be saved. onCreate creates the shared tradeItem, the
 * DAO and the helpers before initViews and initTitleBar, because the listeners and helpers wired
 * there use them. Values picked in other activities come back through onActivityResult and are
 * written both into the visible fields and into tradeItem. Submit parses the fields into tradeItem
 * and calls saveGoods. The API callback posts message 4 to messageHandler, which resets the form
 * and, in edit mode, returns a result and finishes; message 1 fills the form from a found item.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import app.media.PermissionHelper;
import app.media.GoodsImagePicker;
import app.media.UiUtils;
import app.media.StatusBarUtil;
import app.media.DensityUtil;
import app.popup2.ItemSearchHelper;
import ui.colorsize.SpecPicker;
import app.api.ServiceHub;
import org.apache.commons.lang3.StringUtils;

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
import com.caldetix.sjq.dbutils.ItemUpdateUtil;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.goods.GoodsNoteActivity;
import com.caldetix.sjq.goods.SellPriceActivity;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.item.ItemPrice;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsActivity extends AppCompatActivity {

    public TextView hintTextView;
    public LinearLayout sizeColorLayout;
    public LinearLayout plainSkuLayout;
    public Handler messageHandler;
    public Button submitButton;
    public EditText totalCountEdit;
    public LinearLayout discountLayout;
    public EditText discountEdit;
    public EditText styleCodeEdit;
    public EditText barcodeEdit;
    public EditText quantityEdit;
    public PopupWindow popupWindow;
    public EditText nameEdit ;
    public EditText buyerPriceEdit ;
    public EditText salePriceEdit ;
    public EditText memoEdit ;
    public LinearLayout orderLayout;
    public EditText categoryEdit ;
    public EditText brandEdit ;
    public EditText seasonEdit ;
    public EditText vendorEdit ;
    public TitleBar titleBar;
    public View pageView;
    /**
     * Holds the "order_add_goods" extra; only when it equals that same string are the order and
     * SKU layouts hidden and the title add icon turned off. Null when the extra is absent.
     */
    public String sourceTag = null;
    public UserDTO currentUser = null;
    public ItemSearchHelper goodsHelper;
    /**
     * The item being edited. resetForm replaces it after every successful save, carrying over the
     * vendor, season, brand and category ids.
     */
    public TradeItemDTO tradeItem;
    /**
     * Set in onCreate when the KH extra is non-empty; cleared after a successful save, just before
     * the screen finishes.
     */
    public Boolean isEditing = false;
    public RecyclerView itemRecyclerView;
    public ItemDao itemDao;
    public GoodsImagePicker pictureManager;
    public SpecPicker skuHelper;
    /**
     * Strings of the form "level-price" returned by SellPriceActivity. They are sent back on the
     * next open so earlier choices reappear; null until the first result arrives.
     */
    public ArrayList<String> selectedPriceStrings ;
    public LinearLayout priceInfoLayout;
    public LinearLayout purchaseInfoLayout;
    /**
     * Loaded in updateLayoutVisibility. FormClickListener and resetForm read it, so they depend on
     * updateLayoutVisibility having run first, which onCreate ensures.
     */
    public SharedPreferences orderPrefs;
    public int screenWidth ;
    public int screenHeight;

    /**
     * The Handler is built without a looper argument, so it binds to the calling thread
     * (onCreate's main thread) and handleMessage may touch views. It must exist before initViews,
     * because goodsHelper is given this handler there.
     */
    public void initMessageHandler(){
        messageHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Message 1 must carry an ItemDTO in obj; any other object type would fail the
                // cast.
                if (msg.what == 1 )
                {
                    ItemDTO itemDTO = (ItemDTO)msg.obj;
                    fillFormFromItem(itemDTO);
                }
                if(msg.what == 4){
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
                    // The form is reset even in edit mode, before the screen finishes.
                    resetForm();
                    //修改库存跳转到上级页面
                    if(isEditing){
                        isEditing = false;
                        // A caller that started this screen for a result receives 10087 as the
                        // result code.
                        setResult(10087);
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Shows the picked images in a horizontal list. The adapter belongs to pictureManager, so
     * picture adds and resets there show up here; pictureManager must therefore be created before
     * initViews runs.
     */
    public void initItemRecyclerView(){
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);


        itemRecyclerView.setLayoutManager(layout);
        itemRecyclerView.setAdapter(pictureManager.getAdapter());
    }


    /**
     * Opens a dropdown under the clicked view, listing labels from more_menu_labels, and dims the
     * window while it is open.
     */
    public class MoreMenuClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            final PopupWindow popup = new PopupWindow(v.getContext());
            ListView listView = createMenuList(v.getContext());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is ignored, so every row opens the same settings screen.
                    Intent addGoodsIntent = new Intent(AddGoodsActivity.this, GoodsSettingActivity.class);
                    startActivity(addGoodsIntent);
                    popup.dismiss();
                }
            });
            popup.setContentView(listView);
            // A background drawable lets outside taps dismiss the popup on older platform
            // versions; transparent keeps the list's own white background visible.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            //设置弹出窗体的宽
            popup.setWidth(DensityUtil.dp2px(v.getContext(), 200));

            popup.showAsDropDown(v);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置窗体的透明度
                    UiUtils.setWindowAlpha(1f, getWindow());
                }
            });
            UiUtils.setWindowAlpha(0.5f, getWindow());
        }

        /**
         * Builds a white list with 1dp light-gray dividers and 20dp side padding. Rows use
         * R.layout.split, with each label bound to R.id.title.
         */
        public final ListView createMenuList(Context context) {
            String[] labels = getResources().getStringArray(R.array.more_menu_labels);
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(Color.LTGRAY));
            listView.setDividerHeight(DensityUtil.dp2px(context, 1));
            listView.setPadding(DensityUtil.dp2px(context,20),0,DensityUtil.dp2px(context,20),0);
            listView.setAdapter(new ArrayAdapter<>(context, R.layout.split, R.id.title,labels));
            return listView;
        }
    }


    /**
     * 点击input表单事件
     */
    public  class FormClickListener implements View.OnClickListener{
        /**
         * One listener serves the picker fields, submit, memo, sale price and style code,
         * dispatching on the view id. Picker cases only choose targetActivity. It is started after
         * the switch with ADD_GOODS_REQUEST_CODE, and onActivityResult tells the replies apart by
         * result code.
         */
        @Override
        public void onClick(View v) {
            Class targetActivity = null;
            Intent intent = null;
            switch(v.getId()){
                case R.id.input_vendor:
                    targetActivity = ChooseVendorActivity.class;
                    break;
                case R.id.input_season:
                    targetActivity = ChooseSeasonActivity.class;
                    break;
                case R.id.input_brand:
                    targetActivity = ChooseBrandActivity.class;
                    break;
                case R.id.input_category:
                    targetActivity = ChooseCategoryActivity.class;
                    break;
                case R.id.btn_submit:
                    // fillTradeItemFromForm parses every number before setting anything. A bad
                    // value such as "abc" in a price, or "2.5" in quantity, throws before
                    // tradeItem changes, and the break skips saveGoods.
                    try {
                        fillTradeItemFromForm();
                    } catch (NumberFormatException e) {
                        Toast.makeText(AddGoodsActivity.this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    saveGoods(tradeItem);
                    break;
                case R.id.input_goods_note:
                        intent = new Intent(AddGoodsActivity.this, GoodsNoteActivity.class);
                        intent.putExtra("resourcePage", 1);// add goods view
                        intent.putExtra("note", String.valueOf(memoEdit.getText()));
                        startActivityForResult(intent, GlobalParams.ADD_GOODS_REQUEST_CODE);
                    break;
                case R.id.input_saleprice:
                    // With several sale-price types the price is set per customer type.
                    if(orderPrefs.getBoolean("SaleType", false)){
                        intent = new Intent(AddGoodsActivity.this, SellPriceActivity.class);
                        intent.putStringArrayListExtra("itemPriceList", selectedPriceStrings);
                        startActivityForResult(intent, GlobalParams.ADD_GOODS_REQUEST_CODE);
                    }
                    break;
                case R.id.style_code_view_field:
                    // Resolves the typed style code against the local item table. An unknown code
                    // clears itemId, so the spec picker gets a null id. The picker receives the
                    // style-code and total-count fields and tradeItem's current SKU list.
                    ItemDTO itemMO = itemDao.getGoodsByKuanHao(goodsHelper.getInputText());
                    if(itemMO == null ){
                        tradeItem.setItemId(null);
                    }else{
                        tradeItem.setItemId(itemMO.getItemId());
                    }
                    skuHelper.setInputs(styleCodeEdit, totalCountEdit, tradeItem.getSkuPropertyDTOs());
                    skuHelper.setItemId(tradeItem.getItemId());
                    skuHelper.showSpecDialog();
                    break;
            }
            if(targetActivity != null ){
                intent = new Intent(AddGoodsActivity.this, targetActivity);
                startActivityForResult(intent, GlobalParams.ADD_GOODS_REQUEST_CODE);
            }
        }
    }

    public void initPageView(){
        pageView = LayoutInflater.from(this).inflate(R.layout.activity_add_goods, null);
    }

    /**
     * A null cached user leaves both layouts visible. Only the two role strings checked below hide
     * anything; any other role shows both.
     */
    public void checkRoleVisibility(){
        currentUser = DataCache.getUser();
        if(currentUser == null){
            return;
        }
        String userRoles = currentUser.getRoles();
        if(userRoles.equals("xsy")){
            //如果是销售员，则只显示成本信息，
            priceInfoLayout.setVisibility(View.GONE);
        }else if (userRoles.equals("cgy")){
            //采购员，则显示零售信息
            purchaseInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * goodsHelper receives messageHandler, so messages it posts are handled in initMessageHandler.
     * initItemRecyclerView needs pictureManager, and checkRoleVisibility runs last, once the
     * layouts are bound.
     */
    public void initViews(){
        popupWindow = new PopupWindow();
        orderLayout = (LinearLayout) findViewById(R.id.order_add_goods_view);
        titleBar = (TitleBar) findViewById(R.id.toptitle);
        vendorEdit = (EditText) findViewById(R.id.input_vendor);
        seasonEdit = (EditText) findViewById(R.id.input_season);
        brandEdit = (EditText) findViewById(R.id.input_brand);
        categoryEdit = (EditText)findViewById(R.id.input_category);
        totalCountEdit = (EditText)findViewById(R.id.total_count);
        submitButton = (Button)findViewById(R.id.btn_submit);
        sizeColorLayout = (LinearLayout)findViewById(R.id.layout_size_color);
        plainSkuLayout = (LinearLayout)findViewById(R.id.plain_sku);
        hintTextView = (TextView)findViewById(R.id.count_hint);
        discountEdit = (EditText)findViewById(R.id.discount);
        styleCodeEdit= (EditText)findViewById(R.id.style_code_view_field);
        itemRecyclerView = (RecyclerView)findViewById(R.id.item_recycler_view);
        priceInfoLayout = (LinearLayout)findViewById(R.id.price_info);
        purchaseInfoLayout = (LinearLayout)findViewById(R.id.purchase_info_laylout);
        discountLayout = (LinearLayout)findViewById(R.id.layout_discount);

        barcodeEdit = (EditText)findViewById(R.id.input_barcode);
        goodsHelper = new ItemSearchHelper(messageHandler, getApplicationContext(), R.id.input_barcode, this, null, 1);
        nameEdit = (EditText)findViewById(R.id.input_name);
        quantityEdit = (EditText)findViewById(R.id.input_quantity);
        buyerPriceEdit = (EditText)findViewById(R.id.input_buyerprice);
        salePriceEdit = (EditText)findViewById(R.id.input_saleprice);
        memoEdit = (EditText)findViewById(R.id.input_goods_note);

        FormClickListener clickListener = new FormClickListener();
        //供应商、季节、品牌、品类、提交、款号、备注
        vendorEdit.setOnClickListener(clickListener);
        seasonEdit.setOnClickListener(clickListener);
        brandEdit.setOnClickListener(clickListener);
        categoryEdit.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        styleCodeEdit.setOnClickListener(clickListener);
        memoEdit.setOnClickListener(clickListener);
        //售价编辑单击
        salePriceEdit.setOnClickListener(clickListener);

        sourceTag = getIntent().getStringExtra("order_add_goods");
        // The null check comes first, so a missing extra skips the comparison instead of calling
        // equals on null.
        if(sourceTag != null && sourceTag.equals("order_add_goods")){
            orderLayout.setVisibility(View.GONE);
            plainSkuLayout.setVisibility(View.GONE);
            sizeColorLayout.setVisibility(View.GONE);
        }
        initPageView();
        initItemRecyclerView();
        checkRoleVisibility();
    }

    /**
     * Depends on sourceTag, which initViews has already read. In order mode the add icon is
     * hidden; otherwise it opens the more-menu popup.
     */
    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.add_goods_title));
        ImageView icAdd = titleBar.getIcAdd();
        if(sourceTag != null && sourceTag.equals("order_add_goods")){
            titleBar.setIcAddVisable(false);
        }else{
            titleBar.setIcAddVisable(true);
        }
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(v -> onBackClicked(v));
        icAdd.setOnClickListener(new MoreMenuClickListener());
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * On every finger-down anywhere, hides the keyboard for the focused view. The event is still
     * passed on, so taps reach their targets. HIDE_NOT_ALWAYS leaves a keyboard that was shown
     * explicitly open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }




    /**
     * Empty numeric fields become 0. Total falls back to quantity: quantity "3" with an empty
     * total gives total 3. Discount is parsed as an integer, so "8.5" throws
     * NumberFormatException, which the submit case catches.
     */
    public void fillTradeItemFromForm(){
        int salesCount = quantityEdit.getText().toString().length() != 0 ? Integer.valueOf(quantityEdit.getText().toString()) : 0;
        //未填总数时取数量
        int totalCount = totalCountEdit.getText().toString().length() != 0 ? Integer.valueOf(totalCountEdit.getText().toString()) : salesCount;
        double buyerPrice = buyerPriceEdit.getText().toString().length() != 0 ? Double.valueOf(buyerPriceEdit.getText().toString()) : 0;
        double salePrice = salePriceEdit.getText().toString().length() != 0 ? Double.valueOf(salePriceEdit.getText().toString()) : 0;
        int discount = discountEdit.getText().toString().length() != 0 ? Integer.valueOf(discountEdit.getText().toString()) : 0;
        tradeItem.setName(String.valueOf(nameEdit.getText()));
        tradeItem.setTotalCount(totalCount);
        tradeItem.setItemPrice(salePrice);
        tradeItem.setBuyerPrice(buyerPrice);
        tradeItem.setDisCount(discount);
        tradeItem.setKuanHao(goodsHelper.getInputText());
        //编辑商品，会保留商品ID
        if(tradeItem.getItemId() == null ){
            tradeItem.setImages(pictureManager.getAllItems());
        }else{
            ItemDTO itemMO = itemDao.getGoodsByKuanHao(goodsHelper.getInputText());
            if(itemMO == null ){
                tradeItem.setItemId(null);
            }else{
                tradeItem.setItemId(itemMO.getItemId());
            }
        }
    }

    /**
     * Keeps the four classification ids, so the next item inherits them. The vendor, season, brand
     * and category text fields are left as they are to match.
     */
    public void resetForm(){
        Long vendorId = tradeItem.getItemCompanyId();
        Long seasonId = tradeItem.getItemSeasonId();
        Long brandId = tradeItem.getItemBrandId();
        Long categoryId = tradeItem.getItemCategoryId();
        tradeItem = new TradeItemDTO();
        tradeItem.setSkuPropertyDTOs(new ArrayList<>());
        tradeItem.setItemCompanyId(vendorId);
        tradeItem.setItemBrandId(brandId);
        tradeItem.setItemSeasonId(seasonId);
        tradeItem.setItemCategoryId(categoryId);
        nameEdit.setText(null);
        quantityEdit.setText(null);
        buyerPriceEdit.setText(null);
        salePriceEdit.setText(null);
        memoEdit.setText(null);
        goodsHelper.clearText();
        // SKU inputs are cleared only when ColorAndSize is on, the mode in which the size/color
        // layout is shown.
        if(orderPrefs.getBoolean("ColorAndSize", false)){
            skuHelper.clearInputs();
        }
        if(pictureManager.getAllItems().size() > 0){
            pictureManager.reset();
        }
    }


    /**
     * The first six branches need ADD_GOODS_REQUEST_CODE and are told apart by the result code the
     * picker set. The picture branches check only request codes 100 to 102, whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //供应商
        if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE ) {
            Bundle bundle = data.getExtras();
            vendorEdit.setText(bundle.getString("companyName"));
            tradeItem.setItemCompanyId(bundle.getLong("companyId"));
            tradeItem.setItemCompany(bundle.getString("companyName"));

        }else if(requestCode==GlobalParams.ADD_GOODS_REQUEST_CODE&&resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE){
            Bundle bundle = data.getExtras();
            brandEdit.setText(bundle.getString("brandName"));
            tradeItem.setItemBrandId(bundle.getLong("brandId"));
            tradeItem.setItemBrand(bundle.getString("brandName"));

        }else if(requestCode==GlobalParams.ADD_GOODS_REQUEST_CODE&&resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE){
            Bundle bundle = data.getExtras();
            categoryEdit.setText(bundle.getString("categoryName"));
            tradeItem.setItemCategoryId(bundle.getLong("categoryId"));
            tradeItem.setItemCategory(bundle.getString("categoryName"));

        }else if(requestCode==GlobalParams.ADD_GOODS_REQUEST_CODE&&resultCode == GlobalParams.CHOOSE_SEASON_RESULT_CODE){
            Bundle bundle = data.getExtras();
            seasonEdit.setText(bundle.getString("season"));
            // The season id arrives as an int extra and is widened to long, unlike the other ids,
            // which are read as longs.
            tradeItem.setItemSeasonId((long)bundle.getInt("seasonId"));
            tradeItem.setItemSeason(bundle.getString("season"));
        }else if(requestCode==GlobalParams.ADD_GOODS_REQUEST_CODE&&resultCode == GlobalParams.GOODS_NOTE_RESULT_CODE){
            Bundle bundle = data.getExtras();
            memoEdit.setText(bundle.getString("memo"));
            tradeItem.setMemo(bundle.getString("memo"));
        }else if(requestCode==GlobalParams.ADD_GOODS_REQUEST_CODE&& resultCode==GlobalParams.SELL_PRICE_RESULT_CODE){
            // Each entry splits on "-": "0-99.5" gives level 0 and price 99.5, while "2" gives
            // level 2 with no price set. Level 0 with a price also fills the sale price field.
            selectedPriceStrings = data.getExtras().getStringArrayList("itemPriceList");
            List<ItemPrice> itemPrices = new ArrayList<ItemPrice>();
            for(String priceItem : selectedPriceStrings){
                ItemPrice itemPrice = new ItemPrice();
                String[] priceItems = priceItem.split("-");
                itemPrice.setCustomerLevel(Integer.valueOf(priceItems[0]));
                if(priceItems.length == 2) {
                    itemPrice.setPrice(Double.valueOf(priceItems[1]));
                }
                itemPrices.add(itemPrice);
                //售价为零售的那个
                if(priceItems[0].equals("0") && priceItems.length == 2){
                    salePriceEdit.setText(priceItems[1]);
                }
            }
            tradeItem.setItemPriceList(itemPrices);
        }else if(requestCode == 102){
            if(data != null){
                ArrayList<String> mSelected = data.getStringArrayListExtra("selectItems");
                pictureManager.onMediaSelected(mSelected);
            }

        }else if(requestCode == 101){//相册
            if(data != null){
                ArrayList<String> mSelected = data.getStringArrayListExtra("selectItems");
                pictureManager.addPictures(mSelected);
            }
        }else if(requestCode == 100){//拍照
            // Runs for any result code, including a cancelled capture.
            pictureManager.onPhotoCaptured();
        } else if(requestCode== GlobalParams.CHOOSE_ITEM_SIZE_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_SIZE_RESULT_CODE){
            if(data != null) {
                // The serializable extra is cast to a raw List, so the element type is not checked
                // here.
                List sizes = (List) data.getSerializableExtra(GlobalParams.SELECT_SIZE_TAG);
                skuHelper.setSizes(sizes);
            }
        } else if(requestCode == GlobalParams.CHOOSE_ITEM_COLOR_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE){
            if(data != null) {
                List colors = (List) data.getSerializableExtra(GlobalParams.SELECT_COLOR_TAG);
                skuHelper.setColors(colors);
            }
        }
    }

    /**
     * Order matters here. tradeItem and its SKU list, itemDao, the handler and pictureManager must
     * exist before initViews. skuHelper gets its own inflated copy of the layout.
     * updateLayoutVisibility needs the bound views, and loadEditItem needs titleBar and
     * goodsHelper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        StatusBarUtil.setStatusBarColor(this, true, R.color.colorPrimary);
        tradeItem =new TradeItemDTO();
        tradeItem.setSkuPropertyDTOs(new ArrayList<SkuPropertyDTO>());
        itemDao = new ItemDaoImpl(DBManager.getInstance(this));
        initMessageHandler();
        pictureManager = new GoodsImagePicker(getApplicationContext(), this, R.layout.activity_add_goods, null);
        skuHelper = new SpecPicker(LayoutInflater.from(this).inflate(R.layout.activity_add_goods, null), getWindow(), this);
        screenWidth = UiUtils.getScreenWidth(this.getWindowManager(), new DisplayMetrics());
        screenHeight = UiUtils.getScreenHeight(this.getWindowManager(), new DisplayMetrics());
        initViews();
        initTitleBar();
        updateLayoutVisibility();
        Intent  intent = getIntent();
        // Edit mode is entered only when StringUtils.isNotEmpty accepts the KH extra. That same extra is then used
        // as the style code to load.
        if(StringUtils.isNotEmpty(intent.getStringExtra("KH"))){
            this.isEditing = true;
            loadEditItem(intent.getStringExtra("KH"));
        }
    }

    /**
     * Permission results for request codes 100 and 101 both rerun the permission check. An empty
     * grantResults array, as from a cancelled request, is ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        if(requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0){
            PermissionHelper.checkPermissions(this);
        }
        if(requestCode == 101 && grantResults.length > 0){
            PermissionHelper.checkPermissions(this);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Dismisses the search dropdown so it is not left showing over a stopped screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        goodsHelper.dismissDropdown();
    }

    /**
     * Puts KH into the search field, finds the item through goodsHelper, loads the full record by
     * its id, fills the form and retitles the screen. It is called only from onCreate, after the
     * views are bound.
     */
    public void loadEditItem(String KH){
        goodsHelper.setInputText(KH);
        ItemDTO mItem = goodsHelper.findItemByKuanHao(KH);
        ItemDTO rItem = goodsHelper.loadItem(mItem.getItemId());
        fillFormFromItem(rItem);
        titleBar.setName("修改库存");
    }

    /**
     * Copies the ids and names into tradeItem and the display values into the fields. The season
     * name comes from SEASONARRAY at index id minus 1: id 2 shows index 1, while id 0 or null
     * leaves the season field unchanged.
     */
    public void fillFormFromItem( ItemDTO itemMO){
        tradeItem.setItemId(itemMO.getItemId());
        tradeItem.setItemCompanyId(itemMO.getItemCompanyId());
        tradeItem.setItemCompany(itemMO.getItemCompany());
        tradeItem.setItemSeasonId(itemMO.getItemSeasonId());
        tradeItem.setItemBrandId(itemMO.getItemBrandId());
        tradeItem.setItemBrand(itemMO.getItemBrand());
        tradeItem.setItemCategoryId(itemMO.getItemCategoryId());
        tradeItem.setItemCategory(itemMO.getItemCategory());

        vendorEdit.setText(String.valueOf(TypeUtil.getNotNullString(itemMO.getItemCompany())));
        if(itemMO.getItemSeasonId() != null &&  (itemMO.getItemSeasonId().intValue() - 1) != -1){
            seasonEdit.setText(GlobalParams.SEASONARRAY[itemMO.getItemSeasonId().intValue() - 1]);
        }
        brandEdit.setText(String.valueOf(TypeUtil.getNotNullString(itemMO.getItemBrand())));
        categoryEdit.setText(String.valueOf(TypeUtil.getNotNullString(itemMO.getItemCategory())));
        nameEdit.setText(itemMO.getName());
        buyerPriceEdit.setText(TypeUtil.getLongValueStr(itemMO.getBuyerPrice()));
        salePriceEdit.setText(TypeUtil.getLongValueStr(itemMO.getSalePrice()));
        discountEdit.setText(String.valueOf(itemMO.getDisCount()));
    }

    public void updateLayoutVisibility(){
        // Mode 0 is MODE_PRIVATE. The settings are read once, in onCreate, so changes made in the
        // settings screen apply the next time this screen is created.
        orderPrefs = getSharedPreferences("Order_setting", 0);
        //增加多颜色多尺码
        if(orderPrefs.getBoolean("ColorAndSize", false)){
            sizeColorLayout.setVisibility(View.VISIBLE);
            plainSkuLayout.setVisibility(View.GONE);
        }else{
            sizeColorLayout.setVisibility(View.GONE);
            plainSkuLayout.setVisibility(View.VISIBLE);
        }
        //增加折扣
        if(orderPrefs.getBoolean("Discount", false)){
            discountLayout.setVisibility(View.VISIBLE);
        }else{
            discountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field. The callback keeps this reference, so resetForm replacing
     * the field does not affect it. A null result sends no message, leaving the form and tradeItem
     * untouched.
     */
    public void saveGoods(TradeItemDTO tradeItem) {
        //异步生成货品信息
        ServiceHub serviceHub = ServiceHub.getInstance();
        serviceHub.getItemImageApi().addTradeItem(tradeItem, getApplicationContext(), new ZCallback<ItemDTO>() {
            @Override
            public void onResponse(ItemDTO itemMO) {
                if(itemMO != null){
                    //拿出下标为零的url作为默认url。
                    if(tradeItem.getImages() != null
                            && tradeItem.getImages().size()>0 && (((ItemImageDTO) tradeItem.getImages().get(0)).getType() != 1)) {
                        itemMO.setPictureUrl(((ItemImageDTO) tradeItem.getImages().get(0)).getResourceId());
                    }
                    itemMO.setItemCategory(tradeItem.getItemCategory());
                    itemMO.setItemBrand(tradeItem.getItemBrand());
                    itemMO.setItemCompany(tradeItem.getItemCompany());
                    ItemUpdateUtil.updateItemInfo(AddGoodsActivity.this);
                    // UI work goes through the handler, so it runs on the main thread whatever
                    // thread delivers the callback.
                    Message msg = new Message();
                    msg.what = 4;
                    messageHandler.sendMessage(msg);
                }
            }
        });


    }


}
