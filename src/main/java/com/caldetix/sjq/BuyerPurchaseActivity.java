/*
 * Lets a buyer enter a purchase of one item for several customers or vendors and submit it.
 * onCreate reads the color-and-size setting, seeds five empty rows in customers and builds the
 * order objects, then initViews wires the form, the row list and the photo list. Picker screens
 * report back through onActivityResult, which fills cgOrderItem or a row and appends five more
 * rows once the last row is chosen. On submit, buildOrder gathers prices and counts into
 * cgOrderWithCustomer and submitOrder posts it. A save sends what 3 to handler, which calls
 * resetForm; an item search sends what 1, which calls fillFromItem.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.media.GoodsImagePicker;
import app.media.PermissionHelper;
import app.media.StatusBarUtil;
import app.popup2.ItemSearchHelper;
import app.api.CgTradeApi;
import ui.colorsize.SpecPicker;

import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseCategoryActivity;
import com.caldetix.common.choosed.ChooseCustomerActivity;
import com.caldetix.common.choosed.ChooseSeasonActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.customer.CustomerBuyHolder;
import com.caldetix.sjq.customer.order.CustomerOrderActivity;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.goods.GoodsNoteActivity;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.item.BuyerCGCustomerDTO;
import com.caldetix.sjq.request.trade.ItemCGOrderWithCustomerDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state: customers backs the row list and is read by buildOrder, cgOrderItem holds the item
 * fields, and colorAndSizeSize picks between plus/minus counts and per-row SKU lists.
 */
public class BuyerPurchaseActivity extends AppCompatActivity {
    private TextView customerTab,vendorTab;
    private TitleBar titleBar;
    private RecyclerView customerList,headerList;
    private LinearLayout colorLayout,sizeLayout,sellerLayout,buyerLayout;
    private TextView submitButton,firstLabel,secondLabel,statusText;
    /**
     * These inputs are read by buildOrder and cleared by resetForm, except company, brand,
     * category and season, which keep their text between entries.
     */
    private EditText companyInput, brandInput, categoryInput, seasonInput, noteInput, codeInput, nameInput, whInput, saleInput;
    private MyAdapt adapter;

    /**
     * Row data for the RecyclerView, filled with blank rows by addRows. A row counts toward the
     * order only once it has a customer or vendor id and a non-zero total.
     */
    private List<BuyerCGCustomerDTO> customers = new ArrayList<>();

    /**
     * Taken from the launching intent and defaulting to 1. Value 1 means customer purchase, priced
     * at the sale price. Value 2 relabels the form for vendors and prices rows at the buyer price.
     */
    private int tradeType;
    /**
     * Read once when the activity is created. Its roles string decides which of the two party
     * layouts initViews hides.
     */
    private UserDTO user = DataCache.getUser();

    // 默认每次加减1个库存数量
    private int stepSize = 1,initialRowCount;
    /**
     * Opened again in updateLayoutVisibility; both reads use the same file and key.
     */
    SharedPreferences sp;
    private Handler handler;
    /**
     * True when the "ColorAndSize" preference is set. Rows then carry SKU lists edited through
     * skuSelector instead of plus/minus counts, and buildOrder recomputes every row's counts from
     * those lists.
     */
    private boolean colorAndSizeSize;
    private ItemSearchHelper kuanHaoHelper;
    private GoodsImagePicker photoHelper;
    private SpecPicker skuSelector;
    /**
     * Request body sent by submitOrder. It is filled in place by buildOrder, which sets the item
     * and the filtered row list on every call.
     */
    private ItemCGOrderWithCustomerDTO cgOrderWithCustomer;
    /**
     * The item being entered. resetForm swaps in a new object that keeps only the company, brand,
     * category and season ids.
     */
    private TradeItemDTO cgOrderItem;

    private View divider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_goods_purchase_activity);

        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, true, R.color.blue);

        // The handler must exist before initViews, because the ItemSearchHelper built there is
        // given it to report search results.
        initHandler();

        // 初始化款式，尺码，颜色
        sp = getSharedPreferences("Order_setting", Context.MODE_PRIVATE);

        // Read once here. Adapter binding and buildOrder both use this value, so a change in
        // settings takes effect only after the activity is created again.
        if(sp.getBoolean("ColorAndSize", false)){
            colorAndSizeSize = true;
        }else{
            colorAndSizeSize = false;
        }

        // 初始添加5行
        initialRowCount = 5;
        // Runs with insert false because the adapter is not built until initCustomerList. The rows
        // are just added to the list the adapter will later show.
        addRows(initialRowCount, customers, false);

        // 伴随客户的进货信息
        cgOrderWithCustomer = new ItemCGOrderWithCustomerDTO();
        // 进货信息
        cgOrderItem = new TradeItemDTO();

        // The trade type must be stored before initViews, which uses it for labels, titles and the
        // choose listeners.
        tradeType = getIntent().getIntExtra("tradeType", 1);
        cgOrderWithCustomer.setTradeType(tradeType);

        // Created before initViews because initHeaderList binds its adapter to the photo list.
        photoHelper = new GoodsImagePicker(getApplicationContext(), this, R.layout.buyer_goods_purchase_activity, null);

        // 颜色尺码选择
        skuSelector = new SpecPicker(LayoutInflater.from(BuyerPurchaseActivity.this)
                .inflate(R.layout.add_item_popwindow, null), getWindow(), this);

        initViews();
    }

    public void initViews() {
        customerTab = findViewById(R.id.tab_customer);
        vendorTab = findViewById(R.id.tab_vendor);
        titleBar = findViewById(R.id.title_bar);
        customerList = findViewById(R.id.buyer_purchase_list);
        colorLayout = findViewById(R.id.layout_color);
        firstLabel = findViewById(R.id.first_label);
        sizeLayout = findViewById(R.id.layout_size);
        secondLabel = findViewById(R.id.second_label);

        statusText = findViewById(R.id.status_view);
        companyInput = findViewById(R.id.vendor_input);
        brandInput = findViewById(R.id.brand_input);
        categoryInput = findViewById(R.id.category_input);
        seasonInput = findViewById(R.id.season_input);
        submitButton = findViewById(R.id.submit_button);
        noteInput = findViewById(R.id.note_input);
        noteInput.setFocusable(false);

        sellerLayout = findViewById(R.id.first_layout);
        buyerLayout = findViewById(R.id.second_layout);
        divider = findViewById(R.id.divider);
        // For "xsy" the first party layout is hidden, for "cgy" the second. Any other role keeps
        // both and leaves the divider as it is.
        if("xsy".equals(user.getRoles())){
            sellerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }else if("cgy".equals(user.getRoles())){
            buyerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        // Set up with the handler, so a match found for the code input arrives as a what 1 message
        // and fills the form through fillFromItem.
        kuanHaoHelper = new ItemSearchHelper(handler, getApplicationContext(), R.id.kuanhao_input, this, null, 1);

        codeInput = findViewById(R.id.kuanhao_input);
        nameInput = findViewById(R.id.name_input);
        whInput = findViewById(R.id.wh_input);
        saleInput = findViewById(R.id.sale_input);

        FormClickListener formClickListener = new FormClickListener();

        noteInput.setOnClickListener(formClickListener);
        companyInput.setOnClickListener(formClickListener);
        brandInput.setOnClickListener(formClickListener);
        categoryInput.setOnClickListener(formClickListener);
        seasonInput.setOnClickListener(formClickListener);
        submitButton.setOnClickListener(formClickListener);

        // 2: 厂商订货
        if(2 == tradeType){
            String vendor = "厂商";
            firstLabel.setText(vendor);
            secondLabel.setText(vendor);
        }

        // The first tab starts selected with stepSize 1. The second tab switches plus/minus steps
        // to 5, and the first switches back to 1. adjustCount reads the value on each click, so
        // the change applies to every row at once.
        customerTab.setBackgroundResource(R.drawable.tab_layout_select);
        customerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepSize = 1;
                customerTab.setBackgroundResource(R.drawable.tab_layout_select);
                vendorTab.setBackgroundResource(R.drawable.tab_layout_unselect);
            }
        });
        vendorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepSize = 5;
                vendorTab.setBackgroundResource(R.drawable.tab_layout_select);
                customerTab.setBackgroundResource(R.drawable.tab_layout_unselect);
            }
        });

        updateLayoutVisibility();

        initTitleBar();

        initCustomerList();

        initHeaderList();
    }

    /**
     * Every picker is started with the same request code, BUYER_CARGO_REQUEST_CODE.
     * onActivityResult tells the answers apart by result code alone.
     */
    public class FormClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vendor_input:
                    startActivityForResult(new Intent(BuyerPurchaseActivity.this, ChooseVendorActivity.class), GlobalParams.BUYER_CARGO_REQUEST_CODE);
                    break;
                case R.id.brand_input:
                    startActivityForResult(new Intent(BuyerPurchaseActivity.this, ChooseBrandActivity.class), GlobalParams.BUYER_CARGO_REQUEST_CODE);
                    break;
                case R.id.category_input:
                    startActivityForResult(new Intent(BuyerPurchaseActivity.this, ChooseCategoryActivity.class), GlobalParams.BUYER_CARGO_REQUEST_CODE);
                    break;
                case R.id.season_input:
                    startActivityForResult(new Intent(BuyerPurchaseActivity.this, ChooseSeasonActivity.class), GlobalParams.BUYER_CARGO_REQUEST_CODE);
                    break;
                case R.id.note_input:
                    // The current note text is passed along so the note screen can open with it.
                    // Its answer comes back as GOODS_NOTE_RESULT_CODE.
                    Intent intent = new Intent(BuyerPurchaseActivity.this, GoodsNoteActivity.class);
                    intent.putExtra("resourcePage", 1);
                    intent.putExtra("note", String.valueOf(noteInput.getText()));
                    startActivityForResult(intent, GlobalParams.BUYER_CARGO_REQUEST_CODE);
                    break;
                case R.id.submit_button:
                    Boolean valid;
                    // buildOrder parses the two price inputs with Double.valueOf. Malformed text
                    // ends in the price toast, and nothing is submitted.
                    try {
                        valid = buildOrder();
                    } catch (NumberFormatException e) {
                        Toast.makeText(BuyerPurchaseActivity.this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A false result means no row has both a party id and a non-zero count, so the
                    // user is asked for quantities.
                    if(valid){
                        submitOrder(cgOrderWithCustomer);
                    }else{
                        Toast.makeText(BuyerPurchaseActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Copies the form into cgOrderItem and then walks customers. Rows without a customer id are
     * skipped. In non-SKU mode the row's stored counts are summed as they are; in SKU mode they
     * are first rebuilt. Only rows with a non-zero total go into the request. Empty price inputs
     * count as 0, so "" for the buy price gives 0.0. Returns false when no row qualifies, though
     * cgOrderWithCustomer has been updated either way.
     */
    public Boolean buildOrder(){
        Boolean valid = true;
        double buyPrice = whInput.getText().toString().length() != 0?Double.valueOf(whInput.getText().toString()):0;
        double salePrice = saleInput.getText().toString().length() != 0?Double.valueOf(saleInput.getText().toString()):0;

        cgOrderItem.setName(String.valueOf(nameInput.getText()));
        cgOrderItem.setItemPrice(salePrice);
        cgOrderItem.setBuyerPrice(buyPrice);
        // Photos are attached only when no item id is set, that is when the item did not come from
        // a search through fillFromItem.
        if(cgOrderItem.getItemId() == null){
            cgOrderItem.setImages(photoHelper.getAllItems());
        }
        // 添加款号
        cgOrderItem.setKuanHao(kuanHaoHelper.getInputText());

        List<SkuPropertyDTO> skuList = new ArrayList<>();
        List<BuyerCGCustomerDTO> customerList = new ArrayList<>();
        // 在临时客户列表中过滤数据，去除empty
        int totalInventory = 0;
        int buyInventory = 0;
        int returnInventory = 0;

        for(int m = 0; m < customers.size(); m++){
            if(customers.get(m).getCustomerId() != null){
                customers.get(m).setTradeType(tradeType);
                // 以出货买手价格为买手价 出货价为销售价
                customers.get(m).setBuyerPrice(cgOrderItem.getBuyerPrice());
                customers.get(m).setSalePrice(cgOrderItem.getItemPrice());
                customers.get(m).setItemPrice(cgOrderItem.getItemPrice());
                // In SKU mode each row's counts are cleared and then summed again from its SKU
                // list. A count of zero or more goes to buy, a negative
                // count goes to return, and the total takes both. For example, SKUs 3 and -1 give
                // buy +3, return -1 and total +2, so returnInventory is never above zero here.
                if(!colorAndSizeSize){
                    // 含有入库数据汇总
                    totalInventory += customers.get(m).getTotalCount();
                    buyInventory += customers.get(m).getBuyCount();
                    returnInventory += customers.get(m).getReturnCount();
                }else{
                    customers.get(m).setKuanHao(cgOrderItem.getKuanHao());
                    customers.get(m).setBuyCount(0);
                    customers.get(m).setReturnCount(0);
                    customers.get(m).setTotalCount(0);
                    List<SkuPropertyDTO> customSkuList = customers.get(m).getSkuPropertyDTOs();
                    if(customSkuList.size() > 0){
                        skuList.addAll(customSkuList);
                        for(SkuPropertyDTO sku : customSkuList){
                            if(sku.getCount() >= 0){
                                buyInventory += sku.getCount();
                                customers.get(m).setBuyCount(customers.get(m).getBuyCount() + sku.getCount());
                            }else{
                                returnInventory += sku.getCount();
                                customers.get(m).setReturnCount(customers.get(m).getReturnCount() + sku.getCount());
                            }
                            // 包含退货
                            customers.get(m).setTotalCount(customers.get(m).getTotalCount() + sku.getCount());
                            totalInventory += sku.getCount();
                        }
                        // Row total is totalCount times a price chosen by trade type. For example,
                        // totalCount 2 at sale price 50 gives 100 for type 1. Non-SKU rows keep
                        // the total they already had.
                        if(tradeType == 1){
                            customers.get(m).setTotal(customers.get(m).getTotalCount()*customers.get(m).getItemPrice());
                        }else if(tradeType == 2){
                            customers.get(m).setTotal(customers.get(m).getTotalCount()*customers.get(m).getBuyerPrice());
                        }
                    }
                }
                // A row whose buys and returns cancel out, such as 3 and -3, has total 0 and is
                // left out of the request even though it has counts.
                if(customers.get(m).getTotalCount() != 0){
                    customerList.add(customers.get(m));
                }
            }
        }
        // In non-SKU mode skuList stays empty, so the item carries an empty SKU list.
        cgOrderItem.setSkuPropertyDTOs(skuList);
        cgOrderItem.setTotalCount(totalInventory);
        cgOrderItem.setBuyCount(buyInventory);
        cgOrderItem.setReturnCount(returnInventory);

        cgOrderWithCustomer.setCgOrderDTO(cgOrderItem);
        cgOrderWithCustomer.setCustomerSimpleDTOS(customerList);

        if(customerList.size() == 0){
            valid = false;
        }

        return valid;
    }

    /**
     * 重置表格数据
     */
    public void resetForm(){
        // 厂商，品牌，季节，类型不晴空
        Long companyIdTemp = cgOrderItem.getItemCompanyId();
        Long seasonIdTemp = cgOrderItem.getItemSeasonId();
        Long brandIdTemp = cgOrderItem.getItemBrandId();
        Long categoryIdTemp = cgOrderItem.getItemCategoryId();
        cgOrderItem = new TradeItemDTO();
        cgOrderItem.setItemCompanyId(companyIdTemp);
        cgOrderItem.setItemBrandId(brandIdTemp);
        cgOrderItem.setItemSeasonId(seasonIdTemp);
        cgOrderItem.setItemCategoryId(categoryIdTemp);
        // 清空一般选项
        kuanHaoHelper.clearText();
        nameInput.setText(null);
        whInput.setText(null);
        saleInput.setText(null);
        noteInput.setText(null);
        if(photoHelper.getAllItems().size() > 0){
            photoHelper.reset();
        }
        // In SKU mode each row's total and SKU list are cleared, but the chosen customers stay on
        // their rows. In non-SKU mode rows are left untouched.
        if(colorAndSizeSize){
            for(BuyerCGCustomerDTO customer : customers){
                customer.setTotalCount(0);
                customer.setSkuPropertyDTOs(new ArrayList<SkuPropertyDTO>());
                // 强制刷新RecyclerView
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据搜索结果填充表项
     * @param itemDTO 商品数据
     */
    public void fillFromItem(ItemDTO itemDTO){
        cgOrderItem.setItemId(itemDTO.getItemId());
        cgOrderItem.setItemCompanyId(itemDTO.getItemCompanyId());
        cgOrderItem.setItemSeasonId(itemDTO.getItemSeasonId());
        cgOrderItem.setItemBrandId(itemDTO.getItemBrandId());
        cgOrderItem.setItemCategoryId(itemDTO.getItemCategoryId());
        // 自动填充内容
        statusText.setText("在售");
        companyInput.setText(TypeUtil.getNotNullString(itemDTO.getItemCompany()));
        // Season ids index SEASONARRAY from 1: id 2 shows SEASONARRAY[1], and id 0 gives -1 and is
        // skipped.
        if(itemDTO.getItemSeasonId().intValue()-1 != -1){
            seasonInput.setText(GlobalParams.SEASONARRAY[itemDTO.getItemSeasonId().intValue()-1]);
        }
        brandInput.setText(TypeUtil.getNotNullString(itemDTO.getItemBrand()));
        categoryInput.setText(String.valueOf(TypeUtil.getNotNullString(itemDTO.getItemCategory())));
        nameInput.setText(TypeUtil.getNotNullString(itemDTO.getName()));
        whInput.setText(TypeUtil.getLongValueStr(itemDTO.getBuyerPrice()));
        saleInput.setText(TypeUtil.getLongValueStr(itemDTO.getSalePrice()));
    }


    /**
     * Appends rowCount blank rows, each with an empty SKU list so SKU-mode code can call size() on
     * it. With insert true, the adapter is told about the new range. For example, 5 rows plus 5
     * more gives notifyItemRangeInserted(5, 5).
     */
    public void addRows(int rowCount, List<BuyerCGCustomerDTO> customers, boolean insert){
        for(int i=0; i<rowCount; i++){
            TradeItemDTO temp = new BuyerCGCustomerDTO();
            temp.setSkuPropertyDTOs(new ArrayList<SkuPropertyDTO>());
            customers.add((BuyerCGCustomerDTO)temp);
        }
        if(insert){
            adapter.notifyItemRangeInserted(customers.size() - rowCount , rowCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && (resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE)) {
            Bundle bundle = data.getExtras();
            // An index of -1 means the vendor was chosen for the form's company field. Any other
            // index is the row that IndexedChooseListener opened the chooser for.
            int rowIndex = bundle.getInt("chooseIndex", -1);

            if(rowIndex == -1){
                companyInput.setText(bundle.getString("companyName"));
                cgOrderItem.setItemCompanyId(bundle.getLong("companyId"));
            }else{
                int index = bundle.getInt("chooseIndex");
                customers.get(index).setCustomerId(bundle.getLong("companyId"));
                customers.get(index).setName(bundle.getString("companyName"));
                // 更新数据
                adapter.notifyItemChanged(rowIndex);
                // Picking a party for the last row appends initialRowCount more blank rows, so
                // there is always a free row below the filled ones.
                if(rowIndex == customers.size()-1){
                    addRows(initialRowCount, customers, true);
                }
            }
        }else if ((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && (resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE)) {
            Bundle bundle = data.getExtras();
            brandInput.setText(bundle.getString("brandName"));
            cgOrderItem.setItemBrandId(bundle.getLong("brandId"));
        }else if ((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && (resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE)) {
            Bundle bundle = data.getExtras();
            categoryInput.setText(bundle.getString("categoryName"));
            cgOrderItem.setItemCategoryId(bundle.getLong("categoryId"));
        }else if ((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && (resultCode == GlobalParams.CHOOSE_SEASON_RESULT_CODE)) {
            Bundle bundle = data.getExtras();
            seasonInput.setText(bundle.getString("season"));
            // Season ids come back as ints and are widened to long for the item.
            cgOrderItem.setItemSeasonId((long) bundle.getInt("seasonId"));
        }else if ((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && resultCode == GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            int index = bundle.getInt("chooseIndex");
            customers.get(index).setCustomerId(bundle.getLong("customerId"));
            customers.get(index).setName(bundle.getString("customerName"));
            adapter.notifyItemChanged(bundle.getInt("chooseIndex"));
            if(bundle.getInt("chooseIndex") == customers.size()-1){
                addRows(initialRowCount, customers, true);
            }
        }else if((requestCode == GlobalParams.BUYER_CARGO_REQUEST_CODE) && (resultCode == GlobalParams.GOODS_NOTE_RESULT_CODE)){
            // 出自备注界面的备注显示
            Bundle bundle = data.getExtras();
            noteInput.setText(bundle.getString("memo"));
            cgOrderItem.setMemo(bundle.getString("memo"));
        }else if(requestCode == 101){
            if(data != null){
                // 完成多张图片的选择
                ArrayList<String> selectImageItem = data.getStringArrayListExtra("selectItems");
                photoHelper.addPictures(selectImageItem);
            }
        }else if(requestCode == 100){
            // 完成相机拍照图片的保存
           photoHelper.onPhotoCaptured();
        }else if(requestCode == 102){
            // 完成多张图片和视频的选择
            if(data != null){
                ArrayList<String> selectImageItem = data.getStringArrayListExtra("selectItems");
                photoHelper.onMediaSelected(selectImageItem);
            }
        } else if(requestCode == GlobalParams.CHOOSE_ITEM_SIZE_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE){
            if(data != null){
                List attributeVOList = (List) data.getSerializableExtra(GlobalParams.SELECT_SIZE_TAG);
                skuSelector.setSizes(attributeVOList);
            }
        }else if(requestCode == GlobalParams.CHOOSE_ITEM_COLOR_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE){
            if(data != null){
                List colorVOList = (List) data.getSerializableExtra(GlobalParams.SELECT_COLOR_TAG);
                skuSelector.setColors(colorVOList);
            }
        }
    }

    /**
     * 权限申请返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For either request code, any permission results trigger
        // PermissionHelper.checkPermissions again.
        if (requestCode == 100) {
            if (grantResults.length > 0 ){
                PermissionHelper.checkPermissions(this);
            }
        }
        if (requestCode == 101) {
            if (grantResults.length > 0 ){
                PermissionHelper.checkPermissions(this);
            }
        }
    }

    /**
     * 当量尺码为假时，处理点击加减后的动作
     * @param holder 数据项目绑定
     * @param forAdd 加减
     */
    public void adjustCount(CustomerBuyHolder holder, boolean forAdd) {
        String text = holder.getCountText().getText().toString();
        int count = 0;
        if (text != null && text.length() > 0) {
            count = Integer.valueOf(text);
        }

        if (forAdd){
            count += stepSize;
        }else{
            count -= stepSize;
        }
        holder.getCountText().setText(String.valueOf(count));
    }

    /**
     * Trade type 1 gets the customer title and a link to customer orders. Any other value gets the
     * vendor title and a link to vendor orders.
     */
    public void initTitleBar() {
        TextView rightTV = titleBar.getRightTV();
        if(tradeType == 1){
            titleBar.setName("买手录货");
            rightTV.setText("客户订单");
        }else{
            titleBar.setName("厂商订货");
            rightTV.setText("厂商订单");
        }

        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        rightTV.setTextColor(getResources().getColor(R.color.sjq_blue));
        rightTV.setTextSize(16);
        titleBar.setmRightTVVisable(true);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tradeType == 1){
                    startActivity(new Intent(BuyerPurchaseActivity.this, CustomerOrderActivity.class));
                }else{
                    startActivity(new Intent(BuyerPurchaseActivity.this, VendorOrderActivity.class));
                }
            }
        });
    }

    /**
     * Binds each row in customers to a CustomerBuyHolder. In SKU mode the row's SKU button is
     * wired; otherwise its plus and minus buttons are.
     */
    public class MyAdapt extends RecyclerView.Adapter<CustomerBuyHolder>{

        @Override
        public void onBindViewHolder(final CustomerBuyHolder holder, final int position) {
            holder.bind(customers.get(position),colorAndSizeSize);

            if(colorAndSizeSize){
                holder.getSkuButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // skuSelector gets this row's views and its own SKU list, along with the
                        // current item id. cgOrderItem must be set before the picker is shown.
                        skuSelector.setInputs(holder.getSkuButton(), holder.getSkuDisplay(), customers.get(position).getSkuPropertyDTOs());
                        skuSelector.setItemId(cgOrderItem.getItemId());
                        skuSelector.show();

                    }
                });
            }else{
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adjustCount(holder, true);
                    }
                });
                holder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adjustCount(holder, false);
                    }
                });
            }

            // The bound position is stored in the listener and passed to the chooser as
            // chooseIndex, so the result updates the right entry in customers.
            holder.getChooseButton().setOnClickListener(new IndexedChooseListener(position));
        }

        @NonNull
        @Override
        public CustomerBuyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 设置列项数据
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buyer_purchase_item, parent, false);
            return new CustomerBuyHolder(view, BuyerPurchaseActivity.this, tradeType);
        }

        @Override
        public int getItemCount() {
            return customers.size();
        }
    }

    /**
     * 为厂商/客户列表添加编号，然后点击编号方可获取相应的待选厂商/客户列表
     */
    public class IndexedChooseListener implements View.OnClickListener {
        int index;
        public IndexedChooseListener(int index){
            this.index = index;
        }
        @Override
        public void onClick(View v) {
            if(tradeType == 1){
                Intent intent = new Intent(BuyerPurchaseActivity.this, ChooseCustomerActivity.class);
                intent.putExtra("chooseIndex", this.index);
                startActivityForResult(intent, GlobalParams.BUYER_CARGO_REQUEST_CODE);
            }else{
                Intent intent = new Intent(BuyerPurchaseActivity.this, ChooseVendorActivity.class);
                intent.putExtra("chooseIndex", this.index);
                startActivityForResult(intent, GlobalParams.BUYER_CARGO_REQUEST_CODE);
            }
        }
    }

    public void initCustomerList(){
        customerList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter field is set here. Any call to addRows with insert true, and any use of
        // adapter in resetForm, must come after this.
        adapter = new MyAdapt();
        customerList.setAdapter(adapter);
    }

    /**
     * Horizontal strip showing photoHelper's adapter, so photoHelper must already exist when
     * initViews runs.
     */
    public void initHeaderList() {
        headerList = (RecyclerView)findViewById(R.id.photo_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerList.setLayoutManager(linearLayoutManager);
        headerList.setAdapter(photoHelper.getAdapter());
    }

    /**
     * SKU mode hides the size layout, and count mode hides the color layout.
     */
    public void updateLayoutVisibility(){
        sp = getSharedPreferences("Order_setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("ColorAndSize", false)){
            sizeLayout.setVisibility(View.GONE);
        }else{
            colorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击下单后，添加数据
     * @param order 进货单
     */
    public void submitOrder(ItemCGOrderWithCustomerDTO order){
        // A second handler is used only to show the saved toast. Clearing the form stays with the
        // activity's handler.
        final Handler sH = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 3:
                        Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        new CgTradeApi().addItemForBuyer(order, getApplicationContext(), new ZCallback<ItemDTO>() {
            @Override
            public void onResponse(ItemDTO itemDTO) {
                // Only a non-null reply counts as a save. Then handler resets the form and sH
                // shows the toast; a null reply changes nothing.
                if (itemDTO != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    // 同一个Message不能重复入队，复制一份给提示用的Handler
                    sH.sendMessage(Message.obtain(msg));
                }
            }
        });
    }

    /**
     * Message codes: 1 carries a found ItemDTO and fills the form, and 3 marks a save and resets
     * it. Other codes are ignored.
     */
    public void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                // 1: 款号搜索成功, 3: 保存成功
                switch (message.what) {
                    case 1:
                        fillFromItem((ItemDTO)message.obj);
                        break;
                    case 3:
                        resetForm();
                        break;
                }
            }
        };
    }

}
