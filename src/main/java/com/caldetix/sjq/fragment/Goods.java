/*
 * Shows the shop's goods as a paged, sortable and searchable RecyclerView list, with a filter
 * popup and an action menu. onCreateView tags the sort tabs with string resource ids and wires
 * them to SortClickListener, then initViews assigns the views and calls initTitleBar,
 * bindSearchButton and initRecyclerView in that order. Every load goes through loadItems, which
 * adjusts the shared queryCondition, sends it to the item API, refills the shared items list and
 * posts a message that refreshes the adapter and footer. Paging runs through loadMoreListener,
 * which loadItems detaches once the last page arrives and which sort clicks and the search button
 * attach again.
 */
package com.caldetix.sjq.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.popup.adapter.PopupIconAdapter;
import app.media.DefaultImageOptions;
import app.media.DensityUtil;
import app.media.MenuItem;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.ui.popup.ItemPricePopup;
import app.api.ServiceHub;

import com.caldetix.common.BaseFragment;
import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.RoundedCornerImageView;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.AddGoodsActivity;
import com.caldetix.sjq.GoodsDetailsActivity;
import com.caldetix.sjq.GoodsSettingActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.ItemDataPage;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.QueryItemConditionDTO;
import com.caldetix.sjq.view.GoodsSelectView;
import com.caldetix.sjq.view.GoodsTakeOutView;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the list state; queryCondition, items and pageNo are shared by every load path,
 * so sort, filter, keyword and page persist between loads until something overwrites them.
 */
public class Goods extends BaseFragment {
    public PopupWindow selectPopup;
    public GoodsSelectView goodsSelectView;

    /**
     * Cleared only when a new query's response arrives and appended to on each further page; the
     * same list object is handed to the stock-cut and price popups.
     */
    public List<ItemDTO> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public CommonAdapter adapter;
    /**
     * Both are looked up with R.id.room_search_box from the same root view, so they refer to the
     * same SearchView.
     */
    public SearchView searchView, secondSearchView;
    public TextView searchButton;
    public int screenWidth, screenHeight;
    public Button addButton;
    public String keyword;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Reloads page one on messages with what 3 or 4; it is the handler passed to GoodsTakeOutView
     * and ItemPricePopup, and loadItems and initRecyclerView use their own local handlers instead.
     */
    public Handler handler;
    /**
     * One mutable query object reused for every request; fields set by a tab, filter or search
     * stay set for later loads unless a path resets them.
     */
    public QueryItemConditionDTO queryCondition=new QueryItemConditionDTO();
    public LoadMoreListener loadMoreListener;

    public TitleBar titleBar;
    public DisplayMetrics displayMetrics;
    public List<ShopDTO>shops=null;
    public Boolean isBoss=false;
    public UserDTO user=DataCache.getUser();

    public TabViewLayout tabUpdatedOn,tabRemainCount,tabSaledCount,tabPrice;
    public LinearLayout updatedOnLayout, remainCountLayout, saledCountLayout, priceLayout;
    /**
     * Page counter for load-more: loadItems resets it to 1 for new queries and the scroll listener
     * increments it before each next-page request.
     */
    public int pageNo;

    /**
     * Opens GoodsDetailsActivity for the tapped row, passing only the item id as the "itemId"
     * extra.
     */
    private void openItemDetail(final ItemDTO itemDTO, View view) {
        System.out.println(items.size());
        Intent intent=new Intent(getContext(), GoodsDetailsActivity.class);
        intent.putExtra("itemId",itemDTO.getItemId());
        startActivity(intent);
    }
    private void openItemDetailSilently(final ItemDTO itemDTO, View view) {
        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
        intent.putExtra("itemId", itemDTO.getItemId());
        startActivity(intent);
    }

    /**
     * Pull-to-refresh path: reads the box and reloads page one. An empty box leaves any earlier
     * kuanHao on the condition here, but loadItems clears kuanHao whenever the box is empty.
     */
    private void searchByKeyword() {
        keyword = secondSearchView.getQuery().toString();
        if(StringUtils.isNotEmpty(keyword)) {
            queryCondition.setKuanHao(keyword);
        }
        queryCondition.setPageNo(1);
        this.loadItems(queryCondition,true);
    }

    /**
     * Row view lookup; bindItem builds a new instance on every bind instead of reusing the
     * adapter's holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RoundedCornerImageView thumbnail;
        public TextView timeText;
        public TextView titleText;
        public TextView remainCountText,brandText,categoryText;
        public TextView priceText;
        public TextView extraText;
        public TextView saledCountText;
        public LinearLayout detailLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (RoundedCornerImageView) itemView.findViewById(R.id.img_view);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            brandText = (TextView) itemView.findViewById(R.id.brand_text);
            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            saledCountText = (TextView) itemView.findViewById(R.id.text_saledCount);
            remainCountText = (TextView) itemView.findViewById(R.id.text_remainCount);
            priceText = (TextView) itemView.findViewById(R.id.text_price);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            extraText = (TextView) itemView.findViewById(R.id.text_extra);

            // Without a cached user every field stays visible.
            if(user==null){
                return;
            }
            // For role "cgy" the view that bindItem fills with the sale price is hidden; INVISIBLE
            // keeps its space in the row layout.
            if("cgy".equals(user.getRoles())){
                this.saledCountText.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class SortClickListener implements View.OnClickListener{
        // 排序标签、筛选弹窗和新增按钮的点击处理

        @Override
        public void onClick(View view) {
            // Removing before adding keeps the listener from being registered twice and re-enables
            // paging after a load has detached it on the last page.
            recyclerView.removeOnScrollListener(loadMoreListener);
            recyclerView.addOnScrollListener(loadMoreListener);
            queryCondition.setPageNo(1);
            // Tags are the Integer string resource ids set in onCreateView; the tab and its
            // surrounding layout share a tag, so both reach the same case.
            switch (Integer.parseInt(view.getTag().toString())){
                // Update-time sort is always descending; the other tabs go back to grey arrows and
                // the normal text colour.
                case R.string.textLabelTime:
                    tabUpdatedOn.getTextView().setTextColor(getResources().getColor(R.color.textLineColor));
                    tabRemainCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);
                    tabSaledCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);
                    tabPrice.getImageView().setImageResource(R.drawable.ic_medium_arrow_ud_grey);

                    tabRemainCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabSaledCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabPrice.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));

                    queryCondition.setSortField("itemUpdatedOn");
                    queryCondition.setSortDirection("desc");
                    loadItems(queryCondition,true);
                    break;
                case R.string.textLabelRemainCount:
                    tabRemainCount.getTextView().setTextColor(getResources().getColor(R.color.textLineColor));
                    ImageView imgViewRemainCount = tabRemainCount.getImageView();
                    queryCondition.setSortField("remainCount");
                    // Direction toggles through the arrow's tag: tag null or up gives down/desc,
                    // tag down gives up/asc. Tags on inactive tabs are never reset, so after
                    // remain-count desc, then a sold-count click, a second remain-count click
                    // continues from down and sorts ascending.
                    if(imgViewRemainCount.getTag() != null && !(Integer.parseInt(imgViewRemainCount.getTag().toString()) == R.drawable.ic_medium_arrow_up)) {
                        if(Integer.parseInt(imgViewRemainCount.getTag().toString()) == R.drawable.ic_medium_arrow_down){
                            imgViewRemainCount.setImageResource(R.drawable.ic_medium_arrow_up);
                            imgViewRemainCount.setTag(R.drawable.ic_medium_arrow_up);

                            queryCondition.setSortDirection("asc");
                        }
                    } else {
                        imgViewRemainCount.setImageResource(R.drawable.ic_medium_arrow_down);
                        imgViewRemainCount.setTag(R.drawable.ic_medium_arrow_down);

                        queryCondition.setSortDirection("desc");
                    }
                    tabSaledCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);
                    tabPrice.getImageView().setImageResource(R.drawable.ic_medium_arrow_ud_grey);

                    tabUpdatedOn.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabSaledCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabPrice.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));

                    loadItems(queryCondition,true);
                    break;
                case R.string.textLabelSaledCount:
                    tabSaledCount.getTextView().setTextColor(getResources().getColor(R.color.textLineColor));
                    ImageView imgViewSaledCount = tabSaledCount.getImageView();
                    queryCondition.setSortField("saledCount");
                    // Same toggle as the remain-count tab, applied to saledCount.
                    if(imgViewSaledCount.getTag() != null && !(Integer.parseInt(imgViewSaledCount.getTag().toString()) == R.drawable.ic_medium_arrow_up)) {
                        if(Integer.parseInt(imgViewSaledCount.getTag().toString()) == R.drawable.ic_medium_arrow_down){
                            imgViewSaledCount.setImageResource(R.drawable.ic_medium_arrow_up);
                            imgViewSaledCount.setTag(R.drawable.ic_medium_arrow_up);

                            queryCondition.setSortDirection("asc");
                        }
                    } else {
                        imgViewSaledCount.setImageResource(R.drawable.ic_medium_arrow_down);
                        imgViewSaledCount.setTag(R.drawable.ic_medium_arrow_down);

                        queryCondition.setSortDirection("desc");
                    }
                    tabRemainCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);
                    tabPrice.getImageView().setImageResource(R.drawable.ic_medium_arrow_ud_grey);

                    tabUpdatedOn.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabRemainCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabPrice.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    loadItems(queryCondition,true);
                    break;
                // The price tab does not change the sort; it opens the filter popup, and no load
                // happens until the filter view calls query.
                case R.string.textLabelPrice:
                    tabPrice.getTextView().setTextColor(getResources().getColor(R.color.textLineColor));
                    tabPrice.getImageView().setImageResource(R.drawable.ic_medium_arrow_ud);
                    tabRemainCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);
                    tabSaledCount.getImageView().setImageResource(R.drawable.ic_medium_arrow_down_grey);

                    tabUpdatedOn.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabRemainCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));
                    tabSaledCount.getTextView().setTextColor(getResources().getColor(R.color.mainForeColor));

                    // Inflated only to give showAtLocation a parent view argument; it is never
                    // displayed itself.
                    View popupViewPrice = LayoutInflater.from(getContext()).inflate(R.layout.popup_goods, null);
                    selectPopup=new PopupWindow();
                    // The filter view is built once and reused, so filters entered earlier stay
                    // filled. Inside query, selectPopup reads the outer field at call time, so it
                    // dismisses the most recently created popup.
                    if(goodsSelectView==null) {
                        goodsSelectView=new GoodsSelectView(getContext(),selectPopup,queryCondition,Goods.this){
                            @Override
                            public void query(QueryItemConditionDTO query,boolean clearList) {
                                if(selectPopup.isShowing()){
                                    selectPopup.dismiss();
                                }
                                loadItems(query,clearList);
                            }
                        };
                    }
                    View goodsSelectView1 = goodsSelectView.getGoodsSelectView();
                    // Fixed width in pixels, full height, anchored to the right edge.
                    selectPopup.setWidth(800);
                    selectPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    selectPopup.setContentView(goodsSelectView1);
                    selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    selectPopup.setFocusable(true);
                    selectPopup.setOnDismissListener(() -> restoreWindowAlpha());
                    selectPopup.showAtLocation(
                            popupViewPrice,
                            Gravity.RIGHT,
                            0, 0);
                    // Dims the whole activity window while the filter is open; the dismiss
                    // listener restores full opacity.
                    setWindowAlpha(0.5f, getActivity().getWindow());
                    break;
                case R.string.textLabelAdd:
                    startActivity(new Intent(getActivity(), AddGoodsActivity.class));
                    break;
            }
        }

        private void restoreWindowAlpha() {
            setWindowAlpha(1f,getActivity().getWindow());
        }
    }

    /**
     * Action menu behind the title bar's add icon. shown marks that a menu choice opened a second
     * popup, so closing the menu must not undim the window.
     */
    public class MenuClickListener implements View.OnClickListener{
        public Boolean shown=false;

        @Override
        public void onClick(View v) {
            // A new popup and list are created on every click.
            final PopupWindow popupWindow=new PopupWindow(v.getContext());
            ListView listView=createMenuList(v.getContext());
            listView.setOnItemClickListener((parent, view, position, id) -> onMenuItemSelected(popupWindow,parent,view,position,id));
            popupWindow.setContentView(listView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(DensityUtil.dpToPx(v.getContext(),200f));
            popupWindow.showAsDropDown(v);
            popupWindow.setOnDismissListener(() -> onMenuDismissed());
            setWindowAlpha(0.5f,getActivity().getWindow());
        }


        /**
         * onMenuItemSelected sets shown and only then dismisses the menu, so this sees true, keeps
         * the dim for the second popup and clears the flag for the next open.
         */
        private void onMenuDismissed() {
            if(!shown) {
                setWindowAlpha(1f, getActivity().getWindow());
            }
            shown=false;
        }

        /**
         * Positions follow createMenuList's order: 0 adds goods, 1 opens stock cut, 2 opens price
         * edit, 3 opens goods settings.
         */
        private void onMenuItemSelected(PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id){
            View popupViewAdd = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goods, null);
            // Four fifths of the screen width, e.g. 864 px on a 1080 px screen.
            PopupWindow popupWindow1 = new PopupWindow(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(position==0){
                startActivity(new Intent(getContext(), AddGoodsActivity.class));
            }else if(position==1){
                // The stock-cut view gets the shared items list and the fragment handler, which
                // reloads page one on what 3 or 4.
                popupWindow1.setContentView(
                        new GoodsTakeOutView(getContext(),handler,items,popupWindow1,popupViewAdd,getActivity().getWindow()).getGoodsTakeOutView());
                shown=true;
                setWindowAlpha(0.5f,getActivity().getWindow());
            }else if(position==2){
                popupWindow1.setContentView(
                        new ItemPricePopup(getContext(),handler,items,popupViewAdd,popupWindow1,getActivity().getWindow()).getEditView());
                shown=true;
                setWindowAlpha(0.5f,getActivity().getWindow());
            }else if(position==3){
                startActivity(new Intent(getContext(),GoodsSettingActivity.class));
            }
            popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setClippingEnabled(true);
            popupWindow1.setFocusable(true);
            // Closing the second popup restores full opacity, which the menu's own dismiss skipped
            // because shown was true.
            popupWindow1.setOnDismissListener(() -> resetWindowAlpha());
            popupWindow1.showAtLocation(
                    popupViewAdd,
                    Gravity.CENTER,
                    0, 0);
            popupWindow.dismiss();
        }

        private void resetWindowAlpha() {
            setWindowAlpha(1f,getActivity().getWindow());
        }

        /**
         * The add order here fixes the positions onMenuItemSelected switches on.
         */
        public final ListView createMenuList(Context context){
            ListView ret=new ListView(context);
            ret.setBackgroundColor(Color.WHITE);
            ret.setDivider(new ColorDrawable(Color.LTGRAY));
            ret.setDividerHeight(DensityUtil.dpToPx(context,1f));
            ret.setPadding(DensityUtil.dpToPx(context,20f),0,DensityUtil.dpToPx(context,20f),0);
            List<MenuItem> menuItemList=new ArrayList<>();
            menuItemList.add(new MenuItem(R.drawable.ic_medium_add,R.string.sdl_w18));
            menuItemList.add(new MenuItem(R.drawable.ic_medium_reduction,R.string.textLabelStockCut));
            menuItemList.add(new MenuItem(R.drawable.ic_medium_coins,R.string.textLabelPriceModify));
            menuItemList.add(new MenuItem(R.drawable.ic_medium_menu,R.string.textLabelMore));
            PopupIconAdapter popupViewAdapter=new PopupIconAdapter(context,R.layout.item_popup,menuItemList);
            ret.setAdapter(popupViewAdapter);
            return ret;
        }

    }


    /**
     * Receives brand, category and vendor picks made from the filter view. Each fills the matching
     * field in goodsSelectView and sets both id and name on queryCondition without reloading; the
     * filter's own query call applies them. goodsSelectView exists only after the price tab has
     * been clicked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            goodsSelectView.getBrandEdit().setText(bundle.getString("brandName"));
            queryCondition.setBrandId(bundle.getLong("brandId"));
            queryCondition.setItemBrand(bundle.getString("brandName"));
        } else if (requestCode == GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            goodsSelectView.getCategoryEdit().setText(bundle.getString("categoryName"));
            queryCondition.setCategoryId(bundle.getLong("categoryId"));
            queryCondition.setCategory(bundle.getString("categoryName"));
        } else if(requestCode==GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode==GlobalParams.CHOOSE_VENDOR_RESULT_CODE){
            Bundle bundle = data.getExtras();
            goodsSelectView.getCompanyEdit().setText(bundle.getString("companyName"));
            queryCondition.setCompanyId(bundle.getLong("companyId"));
            queryCondition.setItemCompany(bundle.getString("companyName"));
        }
    }

    /**
     * Search-button path: sets the keyword even when it is empty (loadItems then clears it),
     * empties the list right away and re-attaches paging before loading page one.
     */
    private void onSearchClicked(View view) {
        keyword=searchView.getQuery().toString();
        queryCondition.setKuanHao(keyword);
        queryCondition.setPageNo(1);
        items.clear();
        recyclerView.removeOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(loadMoreListener);
        loadItems(queryCondition,true);
    }

    /**
     * Changes the opacity of the whole given window: 0.5 while a popup is open, 1 to restore.
     */
    public static void setWindowAlpha(float alpha, Window window){
        WindowManager.LayoutParams params=window.getAttributes();
        params.alpha=alpha;
        window.setAttributes(params);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewGood = inflater.inflate(R.layout.fragment_goods, null);
        StatusBarUtil.setStatusBarStyle(getActivity(), true, R.color.whiteBackGround);
        // Start on page one and filter with used set to 1 for every later query, since no other
        // path here changes it.
        pageNo=1;
        queryCondition.setPageNo(1);
        queryCondition.setUsed(1);

        // Each tab and its enclosing layout carry the same tag, so a click on either runs the same
        // sort case.
        tabUpdatedOn = (TabViewLayout) viewGood.findViewById(R.id.tab_updatedOn);
        tabUpdatedOn.setTag(R.string.textLabelTime);
        tabRemainCount = (TabViewLayout) viewGood.findViewById(R.id.tab_remainCount);
        tabRemainCount.setTag(R.string.textLabelRemainCount);
        tabSaledCount = (TabViewLayout) viewGood.findViewById(R.id.tab_saledCount);
        tabSaledCount.setTag(R.string.textLabelSaledCount);
        tabPrice = (TabViewLayout) viewGood.findViewById(R.id.tab_price);
        tabPrice.setTag(R.string.textLabelPrice);
        addButton = (Button) viewGood.findViewById(R.id.button_add);
        addButton.setTag(R.string.textLabelAdd);

        updatedOnLayout = (LinearLayout) viewGood.findViewById(R.id.tab_layout_updatedOn);
        updatedOnLayout.setTag(R.string.textLabelTime);
        remainCountLayout = (LinearLayout) viewGood.findViewById(R.id.tab_layout_remainCount);
        remainCountLayout.setTag(R.string.textLabelRemainCount);
        saledCountLayout = (LinearLayout) viewGood.findViewById(R.id.tab_layout_saledCount);
        saledCountLayout.setTag(R.string.textLabelSaledCount);
        priceLayout = (LinearLayout) viewGood.findViewById(R.id.tab_layout_price);
        priceLayout.setTag(R.string.textLabelPrice);
        SortClickListener sortClickListener=new SortClickListener();
        tabUpdatedOn.setOnClickListener(sortClickListener);
        tabRemainCount.setOnClickListener(sortClickListener);
        tabSaledCount.setOnClickListener(sortClickListener);
        tabPrice.setOnClickListener(sortClickListener);
        addButton.setOnClickListener(sortClickListener);
        updatedOnLayout.setOnClickListener(sortClickListener);
        remainCountLayout.setOnClickListener(sortClickListener);
        saledCountLayout.setOnClickListener(sortClickListener);
        priceLayout.setOnClickListener(sortClickListener);

        // Created before initViews so that it exists when the menu later hands it to the popups.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                switch (what) {
                    case 3:
                    case 4:
                        loadItems(queryCondition,true);
                        break;
                }
            }
        };

        initViews(viewGood);
        return viewGood;
    }

    /**
     * Every return to the fragment reloads page one sorted by update time; the sort direction,
     * filters and keyword on queryCondition are kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDefaultItems();
    }

    /**
     * Fills one row from itemDTOList. Null kuanHao and name are replaced with "" on the DTO
     * itself, so the shared item is changed for later binds as well.
     */
    public void bindItem(final RecyclerView.ViewHolder holder, int position, List<ItemDTO> itemDTOList) {
        final ItemViewHolder viewHolder = new ItemViewHolder(holder.itemView);

        final ItemDTO itemDTO = itemDTOList.get(position);
        if (itemDTO.getKuanHao() == null){
            itemDTO.setKuanHao("");
        }
        if (itemDTO.getName() == null){
            itemDTO.setName("");
        }
        String color1 = "<font color='#D62561'>K</font>";
        String color2 = "<font color='#000000'> - N</font>";

        // The templates use uppercase K and N as placeholders, each replaced in its own template by
        // kuanHao and name. For kuanHao "A01" and name "Tee", the title is "A01" in the accent colour
        // followed by " - Tee" in black.
        String sHtmlStr = color1.replace("K",itemDTO.getKuanHao()) + color2.replace("N", itemDTO.getName());
        viewHolder.titleText.setText(Html.fromHtml(sHtmlStr));
        viewHolder.titleText.setTextSize(16);
        viewHolder.timeText.setText(TypeUtil.getSimpleTime(itemDTO.getUpdatedOn()));
        viewHolder.brandText.setText("品牌："+TypeUtil.getNotNullString(itemDTO.getItemBrand()));
        viewHolder.categoryText.setText("类别："+TypeUtil.getNotNullString(itemDTO.getItemCategory()));
        // priceText receives the sales count and saledCountText the sale price.
        viewHolder.priceText.setText("销量："+itemDTO.getSaledCount());
        viewHolder.remainCountText.setText("库存："+itemDTO.getRemainCount());
        viewHolder.saledCountText.setText("￥"+TypeUtil.getLongValueStr(itemDTO.getSalePrice()));
        viewHolder.saledCountText.setTextSize(15);
        viewHolder.saledCountText.setTextColor(getResources().getColor(R.color.textLineColor));

        // A blank URL is replaced by "none", so MyGlideUrl always receives a non-blank string.
        String picUrl = "none";
        if(StringUtils.isNotBlank(itemDTO.getPictureUrl())) {
            picUrl = itemDTO.getPictureUrl();
        }

        com.bumptech.glide.Glide.with(getActivity())
                .load(new MyGlideUrl(picUrl))
                .apply(DefaultImageOptions.buildOptions())
                .into(viewHolder.thumbnail);

        // The detail area and the thumbnail both open the same detail screen for this row's item.
        viewHolder.detailLayout.setOnClickListener(v -> {
            openItemDetail(itemDTO, v);
        });
        viewHolder.thumbnail.setOnClickListener(v -> {
            openItemDetailSilently(itemDTO, v);
        });
    }

    /**
     * Sets only the sort field; sortDirection stays whatever the last tab click left.
     */
    public void loadDefaultItems() {
        queryCondition.setSortField("itemUpdatedOn");
        this.loadItems(queryCondition,true);
    }

    /**
     * Single entry point for querying items. It normalises query, sends it through ServiceHub's
     * item API, and in the callback fills items and picks a message code; the local handler then
     * updates the adapter and footer on the looper of the thread that called loadItems.
     */
    public final void loadItems(QueryItemConditionDTO query,boolean isNewQuery){
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1: more pages remain, show the load-more footer; 2: last page reached, stop
                // paging and hide the footer; 3: short first page, hide the footer and stop
                // paging.
                switch (msg.what){
                    case 1:
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData(items,refreshLayout,false);
                        break;
                    case 2:
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        adapter.updateData(items,refreshLayout, true);
                        FootViewHolder.hideFooter();
                        break;
                    case 3:
                        FootViewHolder.hideFooter();
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        adapter.updateData(items,refreshLayout,false);
                        break;
                }
            }
        };
        // An empty search box drops any previous keyword from the request.
        if(secondSearchView.getQuery().toString().length()==0){
            query.setKuanHao(null);
        }
        // Checks the shared queryCondition but writes to query; every caller in this file passes
        // queryCondition itself.
        if(queryCondition.getSortField()==null){
            query.setSortField("itemUpdatedOn");
        }
        // A new query always restarts at page one, overriding the page the caller set.
        if(isNewQuery){
            pageNo=1;
            query.setPageNo(1);
        }
        ServiceHub.getInstance().getItemImageApi().queryItems(query, getContext(), new ZCallback<ItemDataPage>() {
            @Override
            public void onResponse(ItemDataPage response) {
                Message msg = new Message();
                // A first page with no items or fewer than 15 ends paging, e.g. 12 items gives 3.
                // Otherwise hasMorePages decides: false gives 2, and true gives 1, as for 15 items
                // on page one with more to come.
                if(response.getPageNo() == 1 && (response.getItemDTOs() == null || response.getItemDTOs().size() < 15)) {
                    recyclerView.removeOnScrollListener(loadMoreListener);
                    msg.what = 3;
                } else {
                    if(response.getHasMorePages() == false) {
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        msg.what = 2;
                    } else {
                        msg.what = 1;
                    }
                }
                // The old rows stay in items until the new response arrives and replaces them.
                if(isNewQuery){
                    items.clear();
                }
                if(response.getItemDTOs()!=null){
                    items.addAll(response.getItemDTOs());
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Requires recyclerView to be assigned already; initViews does that before calling this.
     */
    public final void initRecyclerView(View viewGood) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        Handler handler = new Handler();
        refreshLayout = (SwipeRefreshLayout) viewGood.findViewById(R.id.swiperefresh);

        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage, int totalItemCount) {
                // The page is advanced before the request; the currentPage argument is not used.
                pageNo++;
                queryCondition.setPageNo(pageNo);
                // Posting with zero delay runs the load on a later pass of the main loop instead
                // of inside the scroll callback.
                handler.postDelayed(() -> loadNextPage(), 0L);
            }

            private void loadNextPage() {
                FootViewHolder.showProgressBar();
                loadItems(queryCondition,false);
            }
        };

        recyclerView.addOnScrollListener(loadMoreListener);
        // The adapter gets the load-more listener and hands each row to the fragment's bindItem.
        adapter = new CommonAdapter<ItemDTO>(getContext(), R.layout.list_item_good_view, loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<ItemDTO> items) {
                Goods.this.bindItem(holder,position,items);
            }
        };

       recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pull-to-refresh reloads page one with the current box text.
        refreshLayout.setOnRefreshListener(() -> {
            searchByKeyword();
        });
    }

    /**
     * Reads screen size and cached shop and role data, then assigns the views that the three init
     * calls below depend on.
     */
    public final void initViews(View viewGood) {
        displayMetrics=new DisplayMetrics();
        screenWidth= UiUtils.getScreenWidth(getActivity().getWindowManager(), displayMetrics);
        screenHeight= UiUtils.getScreenHeight(getActivity().getWindowManager(), displayMetrics);
        shops=DataCache.getShopDTOS();
        isBoss=DataCache.isBoss();

        titleBar = (TitleBar) viewGood.findViewById(R.id.titleBar);
        searchView = (SearchView) viewGood.findViewById(R.id.room_search_box);
        if (searchView != null) {

            // Reaches the SearchView's internal plate field by reflection to swap its background;
            // if that fails, the stack trace is printed and the default background stays.
            try {
                Class<?> argClass = searchView.getClass();
                // 通过反射替换搜索框底板的背景
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundResource(R.drawable.bg_search_plate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Looks up the platform id of the search text field by name so its text can be shrunk
            // to 12sp.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextSize(12);
        }

        secondSearchView = (SearchView) viewGood.findViewById(R.id.room_search_box);
        searchButton = (TextView) viewGood.findViewById(R.id.make_search_button);
        recyclerView = (RecyclerView) viewGood.findViewById(R.id.recycler_view);

        initTitleBar();
        bindSearchButton();
        initRecyclerView(viewGood);
    }

    /**
     * The search button runs onSearchClicked, which clears the list and reloads page one.
     */
    public final void bindSearchButton() {
        searchButton.setOnClickListener(v -> onSearchClicked(v));
    }

    /**
     * Hides the back button and shows the add icon, which opens the action menu.
     */
    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.goodsText));
        titleBar.setBackVisiable(false);
        ImageView ivAdd=titleBar.getIcAdd();
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(new MenuClickListener());
    }
}
