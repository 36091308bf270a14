/*
 * Shows a paged, searchable and sortable list of vendor companies, with popups to add a vendor,
 * open one for editing and filter the list. Every load goes through queryCompanies, which builds
 * the request from the search text and from the sort and filter fields the tabs set. Each response
 * is appended to the shared companies list, and a Message to handler then tells the adapter
 * whether more pages may follow. loadFirstPage, a pull to refresh, the reload text and the tabs
 * all restart from page one and bump queryGeneration, so responses to older requests are dropped.
 * Scrolling to the end asks for the next page only while canLoadMore is set.
 */
package com.caldetix.sjq.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import com.caldetix.sjq.R;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.api.ServiceHub;
import app.ui.popup.CompanyEditor;
import app.popup.VendorAddPopup;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemCompanyDataPage;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.request.customer.CustomerQueryDTO;
import com.caldetix.sjq.request.customer.QueryItemCompanyConditionDTO;
import com.caldetix.sjq.view.CustomerOrVendorSelectView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all list, paging and filter state as fields, and every callback reads them on the thread
 * that handler runs on.
 */
public class VendorActivity extends Activity {
  public TitleBar titleBar;
  public SearchView searchView;
  public TabViewLayout defaultTab;
  public TabViewLayout unpayedFeeTab;
  public TabViewLayout balanceFeeTab;
  public TabViewLayout tradeDaysTab;
  public TabViewLayout filterTab;
  public LinearLayoutManager layoutManager;
  public CommonAdapter adapter;
  public LoadMoreListener loadMoreListener;
  /**
   * Last search text sent; it is refreshed from searchView on every queryCompanies call.
   */
  public String query;
  /**
   * Accumulated rows from all pages loaded since the last reset, and the same list object is
   * handed to the adapter on every update.
   */
  public List<ItemCompanyDTO> companies = new ArrayList<>();
  public TextView reloadText;
  public LinearLayout contentLayout;
  public int screenWidth;
  public int screenHeight;
  /**
   * Page the next request asks for: reset to 1 by a reset, then raised by one in onLoadMore before
   * each further page is fetched.
   */
  public int pageNo = 0;
  /**
   * Raised on every reset; a response is used only if this still equals the value it had when its
   * request was sent.
   */
  private int queryGeneration;
  public DisplayMetrics displayMetrics = new DisplayMetrics();
  public RecyclerView recyclerView;
  public Handler handler;

  public SwipeRefreshLayout swipeRefreshLayout;

  public PopupWindow filterPopup;
  public CustomerOrVendorSelectView selectView;
  /**
   * Sort column and direction sent with every query; both are null when the default or filter tab
   * is chosen, and a sort tab sets them.
   */
  public String sortField;
  public String sortDirection;
  public List<ShopDTO> shops = null;
  public Boolean boss = false;
  /**
   * Filter values copied from the filter popup; queryCompanies adds them to every later request,
   * refreshes and next pages included, until a new selection replaces them.
   */
  public Integer used;
  public String tradeDays;
  /**
   * Set by the handler after each page: false once a page comes back with fewer than 15 rows, so
   * scrolling stops asking for more.
   */
  public boolean canLoadMore = true;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vendor_layout);

    StatusBarUtil.setStatusBarColor(VendorActivity.this, true, R.color.status_bar_bg);
    defaultTab = this.findViewById(R.id.vendor_default_tab);
    unpayedFeeTab = this.findViewById(R.id.vendor_unpayed_fee_tab);
    balanceFeeTab = this.findViewById(R.id.vendor_balance_fee_tab);
    tradeDaysTab = this.findViewById(R.id.vendor_trade_days_tab);
    filterTab = this.findViewById(R.id.vendor_filter_tab);

    initViews();
  }

  /**
   * Turns a finished query into a list update, keyed on msg.what, which queryCompanies fills in
   * from the page number and row count.
   */
  public final void initMessageHandler() {
    // The no-argument Handler binds to the looper of the thread that creates it, here the main
    // thread, so handleMessage can touch views whatever thread the network callback ran on.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // First page with fewer than 15 rows: all data fits on one page, so the footer is hidden
          // and paging is switched off.
          case 1:
            canLoadMore = false;
            FootViewHolder.hideFooter();
            adapter.updateData(companies, swipeRefreshLayout, false);
            break;
          // A later page with fewer than 15 rows: paging stops, and updateData gets true here
          // rather than false.
          case 2:
            canLoadMore = false;
            adapter.updateData(companies, swipeRefreshLayout, true);
            break;
          // A full page: more may follow, so paging is re-enabled and the footer shows its
          // load-more text.
          case 3:
            canLoadMore = true;
            FootViewHolder.showLoadMoreText();
            adapter.updateData(companies, swipeRefreshLayout, false);
            break;
          // Drops all rows and starts again from page one, under a new generation.
          case 4:
            companies.clear();
            loadFirstPage();
            break;
        }
      }
    };
  }

  /**
   * Wires the RecyclerView to a CommonAdapter and to the scroll listener that fetches further
   * pages, and hooks pull to refresh onto refreshList.
   */
  public void initList() {
    final Handler postHandler = new Handler();
    layoutManager = new LinearLayoutManager(this);

    swipeRefreshLayout = findViewById(R.id.vendor_swipe_refresh_layout);

    recyclerView = this.findViewById(R.id.vendor_recycler_view);
    loadMoreListener = new LoadMoreListener() {
      @Override
      public void onLoadMore(int currentPage, int totalPage) {
        // pageNo is raised at once, so the posted task reads the new value, for example 2 after
        // the first page.
        if (canLoadMore) {
          pageNo++;
          // Posted to the main looper with no delay, so the footer change and the query run after
          // the current scroll callback returns, not inside it.
          postHandler.postDelayed(() -> {
            FootViewHolder.showProgressBar();
            QueryItemCompanyConditionDTO companyConditionDTO = new QueryItemCompanyConditionDTO();
            companyConditionDTO.setPageNo(pageNo);
            String disp = "current query pageNo is:" + pageNo;
            VendorActivity.this.queryCompanies(companyConditionDTO);
          }, 0);
        }
      }
    };
    recyclerView.addOnScrollListener(loadMoreListener);
    // The adapter calls bindItem for each visible row, and the binding is done by bindItemView so
    // it can reach this activity's popups and resources.
    adapter = new CommonAdapter<ItemCompanyDTO>(this, R.layout.vendor_list_item, loadMoreListener) {
      @Override
      public void bindItem(ViewHolder holder, int position, List<ItemCompanyDTO> dataList) {
        VendorActivity.this.bindItemView(holder, position, dataList);
      }
    };

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    //设置下拉刷新
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
        android.R.color.holo_red_light, android.R.color.holo_orange_light);
    //设置进度条的背景色
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    // A pull down clears the list and reloads from page one, the same as tapping the reload text.
    swipeRefreshLayout.setOnRefreshListener(this::refreshList);
  }

  /**
   * Plain holder over one vendor row's views; the static getters just return its fields.
   */
  public static class VendorHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView nameText;
    public TextView debtText;
    public TextView extraText;
    public TextView lastTradeText;
    public TextView unTradedDaysText;
    public ImageView statusIcon;
    public Button hiddenButton;

    public static LinearLayout getItemLayout(VendorHolder holder) {
      return holder.itemLayout;
    }

    public static TextView getNameText(VendorHolder holder) {
      return holder.nameText;
    }

    public static TextView getDebtText(VendorHolder holder) {
      return holder.debtText;
    }

    public static TextView getLastTradeText(VendorHolder holder) {
      return holder.lastTradeText;
    }

    public static TextView getUnTradedDaysText(VendorHolder holder) {
      return holder.unTradedDaysText;
    }

    public static ImageView getStatusIcon(VendorHolder holder) {
      return holder.statusIcon;
    }

    /**
     * Looks up every row view by id from the given item view; a missing id leaves that field null.
     */
    public VendorHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(R.id.vendor_holder_name_text);
      debtText = itemView.findViewById(R.id.vendor_holder_debt_text);
      lastTradeText = itemView.findViewById(R.id.vendor_holder_last_trade_text);
      unTradedDaysText = itemView.findViewById(R.id.vendor_holder_un_traded_days_text);
      statusIcon = itemView.findViewById(R.id.vendor_holder_status_icon);
      itemLayout = itemView.findViewById(R.id.vendor_holder_item_layout);
      extraText = itemView.findViewById(R.id.vendor_holder_extra_text);
      hiddenButton = itemView.findViewById(R.id.vendor_holder_hidden_button);
    }
  }

  public void initReloadListener() {
    // Tapping the reload text throws away the loaded rows and fetches page one again.
    reloadText.setOnClickListener(this::reloadOnClick);
  }

  /**
   * Requires titleBar to be found first; the right-hand text of the bar becomes the add-vendor
   * action.
   */
  public void initTitleBar() {
    titleBar.setName(this.getResources().getString(R.string.vendor));
    TextView filter = titleBar.getRightTV();
    filter.setVisibility(View.VISIBLE);
    filter.setText(this.getResources().getString(R.string.add_vendor));
    filter.setTextSize(17);
    filter.setTextColor(this.getResources().getColor(R.color.title_bar_action_text));

    titleBar.addBackListener(this::onBackClick);
    // Despite its name, showFilterPopup opens the vendor-add popup, not the filter panel.
    filter.setOnClickListener(this::showFilterPopup);
  }

  /**
   * Finds the views, styles the search box, then calls the init methods in a fixed order and
   * starts the first load.
   */
  public void initViews() {
    screenWidth = UiUtils.getScreenWidth(getWindowManager(), displayMetrics);
    screenHeight = UiUtils.getScreenHeight(getWindowManager(), displayMetrics);
    titleBar = this.findViewById(R.id.vendor_title_bar);
    //searchView allowed to  input
    searchView = this.findViewById(R.id.vendor_search_view);
    shops = DataCache.getShopDTOS();
    boss = DataCache.isBoss();

    if (searchView != null) {
      // Reads the SearchView's private field by reflection to restyle its plate; any failure is
      // caught and printed, so the rest of setup still runs.
      try {    //--拿到字节码
        Class<?> argClass = searchView.getClass();
        //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
        Field ownField = argClass.getDeclaredField("mSearchPlate");
        //--暴力反射,只有暴力反射才能拿到私有属性
        ownField.setAccessible(true);
        View mView = (View) ownField.get(searchView);
        //--设置背景
        mView.setBackgroundResource(R.drawable.bg_search_plate);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The platform id of the search text field is looked up by name at run time, because it is
      // not public; its text is then shrunk to 12sp.
      int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
      TextView textView = searchView.findViewById(id);
      textView.setTextSize(12);
    }
//去除下划线
    View view = searchView.findViewById(R.id.search_plate);
    if (view != null) {
      // Color 0 is fully transparent, so this clears the plate background that draws the
      // underline.
      view.setBackgroundColor(0);
    }

    reloadText = this.findViewById(R.id.vendor_reload_text);
    contentLayout = this.findViewById(R.id.vendor_content_layout);
    recyclerView = this.findViewById(R.id.vendor_recycler_view);

    // Order matters: handler must exist before any response arrives, and initList sets up the
    // adapter and swipe layout that the handler cases update. loadFirstPage runs last.
    initMessageHandler();
    initTitleBar();
    initReloadListener();
    initList();
    loadFirstPage();
  }

  /**
   * Shows the vendor-add popup centred over a dimmed window; when the popup sends any message, it
   * is dismissed and the list reloads from page one.
   */
  private void showFilterPopup(View v) {
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    // The freshly inflated layout is used only as the parent view passed to showAtLocation.
    View popupWindow = layoutInflater.inflate(R.layout.vendor_layout, null);
    PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        popup.dismiss();
        companies.clear();
        loadFirstPage();
      }
    };
    VendorAddPopup vendorAddPopup = new VendorAddPopup(this, popup, handler, this);
    popup.setContentView(vendorAddPopup.getView());
    popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popup.setOutsideTouchable(true);
    popup.setClippingEnabled(true);
//--必须要想获取焦点必须要设置PopupWindow获取焦点
    popup.setFocusable(true); //聚焦首先要可获取焦点
    // The window is dimmed to half alpha after the popup is shown, and the dismiss listener
    // restores full alpha however the popup closes.
    popup.setOnDismissListener(this::restoreWindowAlpha);
    popup.showAtLocation(popupWindow, Gravity.CENTER, 0, 0);
    UiUtils.setWindowAlpha(0.5f, getWindow());
  }

  private void restoreWindowAlpha() {
    UiUtils.setWindowAlpha(1.0f, getWindow());
  }

  /**
   * Runs when the filter panel closes: the select view re-applies its selection, then the window
   * dimming is undone.
   */
  private void onFilterDismiss() {
    selectView.reapplySelection();
    restoreWindowAlpha();
  }

  private void restoreWindowAlphaAfterDetail() {
    UiUtils.setWindowAlpha(1.0f, getWindow());
  }

  /**
   * Opens the editor for one company in a centred popup that closes on any message from the
   * editor; the list is not reloaded afterwards.
   */
  private void showCompanyDetail(ItemCompanyDTO itemCompanyDTO, View view) {
    PopupWindow popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        popup.dismiss();
      }
    };
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    View popupWindow = layoutInflater.inflate(R.layout.vendor_layout, null);
    // The editor gets the company id, and any Intent it wants to launch is started from this
    // activity.
    View companyEditor = new CompanyEditor(VendorActivity.this, handler, itemCompanyDTO.getItemCompanyId(), true, this) {
      @Override
      public void launchIntent(Intent intent) {
        VendorActivity.this.startActivity(intent);
      }
    }.getRootView();

    LinearLayout tagsLayout = companyEditor.findViewById(R.id.vendor_tags_layout);
    TextView arrear = companyEditor.findViewById(R.id.vendor_arrear);
    // Integer math, multiplying first: a 1080-pixel screen gives 1080 * 4 / 5 = 864 pixels.
    popup.setWidth(screenWidth * 4 / 5);
    popup.setContentView(companyEditor);
    popup.setOutsideTouchable(true);
//--必须要想获取焦点必须要设置PopupWindow获取焦点
    popup.setFocusable(true); //聚焦首先要可获取焦点
    popup.setOnDismissListener(this::restoreWindowAlphaAfterDetail);
    popup.showAtLocation(popupWindow, Gravity.CENTER, 0, 0);
    UiUtils.setWindowAlpha(0.5f, getWindow());
  }

  /**
   * Same reset as the reload text: clear the rows, then fetch page one under a new generation.
   */
  private void refreshList() {
    companies.clear();
    loadFirstPage();
  }

  private void reloadOnClick(View view) {
    companies.clear();
    loadFirstPage();
  }

  private void onBackClick(View view) {
    finish();
  }

  /**
   * Fills the given condition with the current search text, filter and sort, then sends it. The
   * caller sets the page number. The response is appended to companies, and its size picks the
   * handler case.
   */
  public final void queryCompanies(QueryItemCompanyConditionDTO companyConditionDTO) {
    CharSequence queryText = searchView.getQuery();
    // The search text is read at the time of each call, so a later page is fetched with whatever
    // the search box holds then.
    query = queryText.toString();

    companyConditionDTO.setUsed(used);
    companyConditionDTO.setTradeDays(tradeDays);
    companyConditionDTO.setSortField(sortField);
    companyConditionDTO.setSortDirection(sortDirection);
    // An empty search box sends null, not an empty string, so no name or phone condition is
    // applied.
    companyConditionDTO.setNameAndPhone(query.length() == 0 ? null : query);
    // Captures the generation at send time; if a reset happens before the response arrives, the
    // response is ignored.
    final int generation = queryGeneration;
    ServiceHub.getInstance().getOrderApi().queryCompanies(companyConditionDTO, this, new ZCallback<ItemCompanyDataPage>() {
      @Override
      public void onResponse(ItemCompanyDataPage response) {
        // Example: while page 3 is in flight the user pulls to refresh, and the generation goes
        // from 4 to 5. The page-3 response still carries 4, so it is dropped instead of being
        // appended to the fresh list.
        if (generation != queryGeneration)
          return;
        Message message = new Message();
        // This local shadows the field, which is why the append below names
        // VendorActivity.this.companies explicitly.
        List<ItemCompanyDTO> companies = response.getCompanies();
        // Fewer than 15 rows marks the last page. The handler switches on the literals 1 to 3, so
        // these constants must equal them for a message to be handled.
        if (response.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && companies.size() < 15) {
          message.what = GlobalParams.NUMBER_VALUE_ONE;
        } else if (companies.size() < 15) {
          message.what = GlobalParams.NUMBER_VALUE_TWO;
        } else {
          message.what = GlobalParams.NUMBER_VALUE_THREE;
        }
        // Rows are appended before the message is sent, so the handler always updates from the
        // list that already includes this page.
        VendorActivity.this.companies.addAll(companies);
        handler.sendMessage(message);
      }
    });
  }

  /**
   * Fills one row from dataList at the given position and makes a tap on it open the company
   * editor.
   */
  public void bindItemView(RecyclerView.ViewHolder holder, int position, List<ItemCompanyDTO> dataList) {
    // A new VendorHolder is built on each bind, and each one looks its views up again from the
    // recycled item view.
    VendorHolder dayBookHolder = new VendorHolder(holder.itemView);
    ItemCompanyDTO dto = dataList.get(position);
    VendorHolder.getNameText(dayBookHolder).setText(dto.getName());
    VendorHolder.getNameText(dayBookHolder).setTextSize(16f);
    VendorHolder.getNameText(dayBookHolder).setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));

    // Math.round rounds halves upward, so an unpaid fee of 12.5 shows as 13 and 12.4 as 12.
    long debtFee = Math.round(dto.getUnpayedFee());
    VendorHolder.getDebtText(dayBookHolder).setText("欠款: " + (debtFee));
    VendorHolder.getDebtText(dayBookHolder).setTextSize(15f);
    VendorHolder.getDebtText(dayBookHolder).setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));

    // The pattern has no year, so trades from different years on the same day and time show the
    // same text.
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    if (dto.getLastestTradeTime() != null) {
      VendorHolder.getLastTradeText(dayBookHolder).setText("最后交易时间: " + sdf.format(dto.getLastestTradeTime()));
    } else {
      VendorHolder.getLastTradeText(dayBookHolder).setText("最后交易时间: ");
    }
    VendorHolder.getLastTradeText(dayBookHolder).setTextSize(13f);
    // A null trade-days value is shown as 0.
    if (dto.getTradeDays() == null) {
      VendorHolder.getUnTradedDaysText(dayBookHolder).setText("未交易天数: 0");
    } else {
      VendorHolder.getUnTradedDaysText(dayBookHolder).setText("未交易天数: " + dto.getTradeDays());
    }
    VendorHolder.getUnTradedDaysText(dayBookHolder).setBackgroundColor(this.getResources().getColor(R.color.untraded_days_bg));

    // The used flag only chooses which of two status icons is drawn.
    if (!(dto.isUsed())) {
      VendorHolder.getStatusIcon(dayBookHolder).setBackgroundResource(R.drawable.ic_vendor_status_unused);
    } else {
      VendorHolder.getStatusIcon(dayBookHolder).setBackgroundResource(R.drawable.ic_vendor_status_used);
    }

    VendorHolder.getItemLayout(dayBookHolder).setOnClickListener(v -> {
      showCompanyDetail(dto, v);
    });

    // INVISIBLE keeps the button's space in the row layout while hiding it.
    dayBookHolder.hiddenButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Resets paging: page one, a new generation, and a fresh condition that queryCompanies fills
   * from the current fields. Callers clear companies themselves first.
   */
  public void loadFirstPage() {
    pageNo = 1;
    queryGeneration++;
    queryCompanies(new QueryItemCompanyConditionDTO());
  }

  /**
   * Handles a tap on any of the five tabs. The tapped view's id picks the branch, and each branch
   * recolours all the tabs and sets the sort before it queries.
   */
  public void vendorTabClick(View v) {
    QueryItemCompanyConditionDTO dto = new QueryItemCompanyConditionDTO();
    // Each tap resets first, so the rows from the old sort order are cleared and any response
    // still in flight is dropped.
    companies.clear();
    pageNo = 1;
    queryGeneration++;

    switch (v.getId()) {
      case R.id.vendor_default_tab:
        TabViewLayout defaultVendorTab = (TabViewLayout) v;  //not need to reverse
        defaultVendorTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_selected));
        unpayedFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        balanceFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        tradeDaysTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        filterTab.getImageView().setImageResource(R.drawable.ic_tab_filter_normal);
        unpayedFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        balanceFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        tradeDaysTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        filterTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        // The default tab clears only the sort; the used and trade-days filter values stay in
        // force.
        sortField = null;
        sortDirection = null;
        queryCompanies(dto);
        break;
      case R.id.vendor_unpayed_fee_tab: {
        TabViewLayout d = (TabViewLayout) v;
        d.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_selected));
        ImageView imageView = d.getImageView();
        sortField = "unpayedFee";
        // The icon's tag holds the drawable id it shows. No tag or ascending gives descending, and
        // descending gives ascending, so the first tap sorts descending and later taps alternate.
        if (imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_asc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_desc);
          imageView.setTag(R.drawable.ic_tab_sort_desc);
          sortDirection = "desc";
        } else if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_desc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_asc);
          imageView.setTag(R.drawable.ic_tab_sort_asc);
          sortDirection = "asc";
        }
        // Only the other tabs' icons are reset, not their tags. Tapping unpaid (descending), then
        // balance, then unpaid again resumes from that tab's stored tag and sorts unpaid
        // ascending.
        balanceFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        tradeDaysTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        filterTab.getImageView().setImageResource(R.drawable.ic_tab_filter_normal);
        defaultTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        balanceFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        tradeDaysTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        filterTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        queryCompanies(dto);
      }

      break;
      case R.id.vendor_balance_fee_tab: {
        TabViewLayout d = (TabViewLayout) v;
        d.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_selected));
        ImageView imageView = d.getImageView();
        sortField = "balanceFee";
        if (imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_asc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_desc);
          imageView.setTag(R.drawable.ic_tab_sort_desc);
          sortDirection = "desc";
        } else if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_desc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_asc);
          imageView.setTag(R.drawable.ic_tab_sort_asc);
          sortDirection = "asc";
        }
        unpayedFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        tradeDaysTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        filterTab.getImageView().setImageResource(R.drawable.ic_tab_filter_normal);
        defaultTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        unpayedFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        tradeDaysTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        filterTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        queryCompanies(dto);
      }
      break;
      case R.id.vendor_trade_days_tab: {
        TabViewLayout d = (TabViewLayout) v;
        d.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_selected));
        ImageView imageView = d.getImageView();
        sortField = "tradeDays";
        if (imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_asc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_desc);
          imageView.setTag(R.drawable.ic_tab_sort_desc);
          sortDirection = "desc";
        } else if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_tab_sort_desc) {
          imageView.setImageResource(R.drawable.ic_tab_sort_asc);
          imageView.setTag(R.drawable.ic_tab_sort_asc);
          sortDirection = "asc";
        }
        unpayedFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        balanceFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        filterTab.getImageView().setImageResource(R.drawable.ic_tab_filter_normal);
        defaultTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        unpayedFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        balanceFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        filterTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        queryCompanies(dto);
      }
      break;
      // The filter tab sends no query of its own: the list is already cleared above, and the next
      // load starts when a selection arrives in onVendorSelected.
      case R.id.vendor_filter_tab:
        sortField = null;
        sortDirection = null;
        TabViewLayout d = (TabViewLayout) v;
        d.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_selected));
        d.getImageView().setImageResource(R.drawable.ic_tab_filter_selected);
        unpayedFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        balanceFeeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        tradeDaysTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);
        defaultTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        unpayedFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        balanceFeeTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));
        tradeDaysTab.getTextView().setTextColor(this.getResources().getColor(R.color.sort_tab_text_normal));

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupWindow = layoutInflater.inflate(R.layout.customer_layout, null);

        // The select view is built once and reused, so the choices made in it carry over between
        // openings of the panel.
        if (selectView == null) {
          selectView = new CustomerOrVendorSelectView(this, R.layout.layout_select, false) {
            @Override
            public void onCustomerSelected(CustomerQueryDTO customerQueryDTO) {
            }

            @Override
            public void onVendorSelected(QueryItemCompanyConditionDTO vendorQueryDTO) {
              // The chosen filter is stored in the fields so that refreshes and next pages keep
              // it, and the condition from the panel is sent as it is.
              VendorActivity.this.used = vendorQueryDTO.getUsed();
              VendorActivity.this.tradeDays = vendorQueryDTO.getTradeDays();
              VendorActivity.this.queryCompanies(vendorQueryDTO);
            }
          };
        }

        View popupView = selectView.getPopupView();
        filterPopup = new PopupWindow();
        // Fixed width of 800 pixels on a full-height panel anchored to the right edge.
        filterPopup.setWidth(800);
        filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setContentView(popupView);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setFocusable(true);
        // On close, the select view re-applies its selection and the dimming set below is undone.
        filterPopup.setOnDismissListener(this::onFilterDismiss);
        filterPopup.showAtLocation(popupWindow, Gravity.RIGHT, 0, 0);
        selectView.setPopupWindow(filterPopup);
        UiUtils.setWindowAlpha(0.5f, getWindow());

        LinearLayout backLayout = popupView.findViewById(R.id.customer_select_shop_info);
        EditText filterKeySearchView = popupView.findViewById(R.id.customer_select_shop_name);
        break;
    }
  }

}
