/*
 * Shows the staff list in a RecyclerView, fetched page by page from the shop configuration API
 * with sorting, filtering, pull-to-refresh and scroll-to-load-more. onCreate must bind the views,
 * build the scroll listener and adapter, and only then create the shared IpadUserCondition and run
 * the first load, because loadUsers and the tab clicks use all of them. Each trigger (tab click,
 * filter panel, refresh or scroll) edits that one condition and calls loadUsers. The response
 * callback fills the shared users list and sends a result code to a Handler that updates the
 * adapter and footer. A generation counter drops answers from queries that a newer replacing load
 * has superseded.
 */
package com.caldetix.sjq.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import app.ui.popup.UserFilterPopup;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.ipaduser.IpadDataPage;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.user.IpadUserCondition;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理
 */
public class StaffManageActivity extends Activity {
    /**
     * Page number of the next load-more request; every replacing load sets it back to 1 and only
     * onLoadMore advances it.
     */
    public int pageNo;
    /**
     * Counts replacing loads; each response compares its captured copy with this to tell whether a
     * newer query started after it was sent.
     */
    private int queryGeneration;
    public RecyclerView recyclerView;

    /**
     * Rows handed to the adapter on each update; replacing loads clear it before adding, while
     * load-more pages are appended to it.
     */
    public List<UserDTO> users = new ArrayList<>();

    //门店列表
    public List<ShopDTO> shopDTOs = null;

    //是否为店主
    public Boolean isBoss = false;

    public TitleBar titleBar;
    //几个tab
    public TabViewLayout timeTab, jobNumberTab, filterTab;
    public SwipeRefreshLayout refreshLayout;
    public CommonAdapter adapter;
    public IpadUserCondition condition;
    public LoadMoreListener loadMoreListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any setup so the first request built in initConditionAndLoad asks for page 1.
        pageNo = 1;
        setContentView(R.layout.activity_staff_manage);
        StatusBarUtil.setStatusBarColor(this, true, R.color.manberUiMain);
        // The order of these calls matters: initViews binds recyclerView, which initRecyclerView
        // configures, and initRecyclerView creates the adapter and loadMoreListener that the
        // response handler of the first load uses.
        initViews();
        initTitleBar();
        initRecyclerView();
        initConditionAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化基本控件
     */
    public final void initViews() {
        titleBar = findViewById(R.id.titleBar);
        timeTab = findViewById(R.id.timeTab);
        jobNumberTab = findViewById(R.id.jobNumberTab);
        filterTab = findViewById(R.id.filterTab);
        //门店
        shopDTOs = DataCache.getShopDTOS();
        isBoss = DataCache.isBoss();
        // All three tabs share one listener class, which branches on the clicked view's id.
        timeTab.setOnClickListener(new TabClickListener());
        jobNumberTab.setOnClickListener(new TabClickListener());
        filterTab.setOnClickListener(new TabClickListener());
        recyclerView = findViewById(R.id.recyclerView);
    }
    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //滚动加载更多
            recyclerView.removeOnScrollListener(loadMoreListener);
            // Removing before adding keeps a single registration, since an earlier load may
            // already have removed the listener on reaching the last page, and a new query must be
            // able to page again.
            recyclerView.addOnScrollListener(loadMoreListener);
            //加载条件
            pageNo = 1;
            condition.setPageNo(1);

            //按钮字体颜色变化
            switch (view.getId()) {
                // Sorts by itemUpdatedOn and reloads from page 1, replacing the rows.
                case R.id.timeTab:
                    //标题栏
                    TabViewLayout v = (TabViewLayout) view;
                    v.getTextView().setTextColor(getResources().getColor(R.color.manverTabSelected));
                    // Resetting the arrow icon does not clear its tag, so the next tap on the
                    // job-number tab flips from the last chosen direction.
                    jobNumberTab.getImageView().setImageResource(R.drawable.jiantouweixuan);
                    filterTab.getImageView().setImageResource(R.drawable.shaixuanweixuan);
                    //按钮切换
                    jobNumberTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    //筛选条件赋值
                    condition.setSortField("itemUpdatedOn");
                    //加载内容
                    loadUsers(condition, true);
                    break;
                case R.id.jobNumberTab:
                    //标题栏
                    TabViewLayout v1 = (TabViewLayout) view;
                    v1.getTextView().setTextColor(getResources().getColor(R.color.manverTabSelected));
                    // A null tag means the arrow was never tapped, so the first tap sorts
                    // descending; after that each tap flips between desc and asc, e.g. desc, asc,
                    // desc. The tag holds the drawable id as an Integer and is read back through
                    // toString.
                    ImageView imageView = v1.getImageView();
                    //筛选条件赋值
                    condition.setSortField("jobNumber");
                    //箭头方向
                    if ((imageView.getTag() == null)||(Integer.parseInt(imageView.getTag().toString())) == R.drawable.jiantouxiangshang)
                    {
                        imageView.setImageResource(R.drawable.jiantouxiangxia);
                        imageView.setTag(R.drawable.jiantouxiangxia);
                        condition.setSortDirection("desc");
                    } else if((Integer.parseInt(imageView.getTag().toString())) == R.drawable.jiantouxiangxia){
                        imageView.setImageResource(R.drawable.jiantouxiangshang);
                        imageView.setTag(R.drawable.jiantouxiangshang);
                        condition.setSortDirection("asc");
                    }
                    //按钮切换
                    filterTab.getImageView().setImageResource(R.drawable.shaixuanweixuan);
                    timeTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    //加载内容
                    loadUsers(condition, true);
                    break;
                case R.id.filterTab:
                    //标题栏
                    TabViewLayout v2 = (TabViewLayout) view;
                    v2.getTextView().setTextColor(getResources().getColor(R.color.manverTabSelected));
                    // The filter tab shows its selected icon and resets the job-number arrow icon
                    // and the other tabs' text colors before opening the panel.
                    v2.getImageView().setImageResource(R.drawable.shaixuanxuanzhong);
                    //按钮切换
                    jobNumberTab.getImageView().setImageResource(R.drawable.jiantouweixuan);
                    timeTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    jobNumberTab.getTextView().setTextColor(getResources().getColor(R.color.manber));
                    //打开筛选页面
                    View baseRoot = LayoutInflater.from(StaffManageActivity.this).inflate(R.layout.activity_staff_manage, null);
                    final PopupWindow popupWindow = new PopupWindow();
                    // The panel receives the shared condition; applyCondition restarts paging at
                    // page 1 and passes the panel's flag through as the replace flag of loadUsers.
                    UserFilterPopup userFilterPopup = new UserFilterPopup(StaffManageActivity.this, popupWindow, condition) {
                        @Override
                        public void applyCondition(IpadUserCondition cond, boolean isBoss) {
                            pageNo = 1;
                            cond.setPageNo(1);
                            loadUsers(cond, isBoss);
                        }
                    };
                    View rootView = userFilterPopup.getRootView();
                    LinearLayout popupLayout = rootView.findViewById(R.id.popupLayout);
                    EditText modifyText = rootView.findViewById(R.id.modifyText);
                    // 800 pixels wide and full height, shown at the right edge, so the filter
                    // appears as a side panel.
                    int w = 800;
                    int h = LinearLayout.LayoutParams.MATCH_PARENT;
                    //设置启动参数
                    popupWindow.setWidth(w);
                    popupWindow.setHeight(h);
                    popupWindow.setContentView(rootView);
                    //设置背景透明
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    //设置焦点
                    popupWindow.setFocusable(true);
                    // The window is dimmed to half opacity after showing; restoring it here means
                    // every way of dismissing the panel returns full opacity.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            UiUtils.setWindowAlpha(1.0f, StaffManageActivity.this.getWindow());
                        }
                    });
                    //show pop window
                    popupWindow.showAtLocation(baseRoot, Gravity.RIGHT, 0, 0);
                    UiUtils.setWindowAlpha(0.5f, StaffManageActivity.this.getWindow());
                    break;
             }
        }
    }

    /**
     * 获取user列表
     */
    public void loadUsers(final IpadUserCondition condition, final boolean isBoss) {
        // The isBoss parameter shadows the field and acts as the replace flag: true starts a new
        // query that clears users and bumps queryGeneration, false appends the next page under the
        // current generation.
        if (isBoss)
            queryGeneration++;
        final int generation = queryGeneration;

        // The no-argument Handler binds to the calling thread's Looper, so handleMessage runs on
        // the thread that called loadUsers. Code 1 shows the load-more text, 2 shows the end state
        // and stops paging, 3 hides the footer for a short single page.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 1:
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData((List) users, refreshLayout, false);
                        break;
                    case 2:
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        adapter.updateData((List) users, refreshLayout, true);
                        break;
                    case 3:
                        FootViewHolder.hideFooter();
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        adapter.updateData((List) users, refreshLayout, false);
                        break;
                    default:
                        break;
                }
            }
        };
        ServiceHub.getInstance().getShopConfigApi().queryIpadUsers(condition, this.getApplicationContext(),
            new ZCallback<IpadDataPage>() {
                @Override
                public void onResponse(IpadDataPage ipadDataPage) {
                    // Any replacing load started after this request raises queryGeneration, so
                    // this page is dropped instead of being mixed into the new results; e.g. a
                    // refresh while page 3 is pending makes page 3's response return here.
                    if (generation != queryGeneration)
                        return;
                    Message msg = new Message();
                    //如果当前页数为1并且数组大小<15项，则不显示加载更多
                    if (ipadDataPage.getPageNo() == 1 && ipadDataPage.getUserDTOs().size() < 15) {
                        // Examples: page 1 with 10 users gives code 3; page 1 with 15 users and
                        // more pages gives 1; page 4 with hasMorePages false gives 2. Codes 2 and
                        // 3 unregister the scroll listener so onLoadMore stops firing; tab clicks
                        // register it again.
                        recyclerView.removeOnScrollListener(loadMoreListener);
                        msg.what = 3;
                    } else {
                        if (!ipadDataPage.getHasMorePages()) {
                            recyclerView.removeOnScrollListener(loadMoreListener);
                            msg.what = 2;
                        } else {
                            msg.what = 1;
                        }
                    }
                    // Clearing happens only once the response arrives, so the old rows stay
                    // visible while a replacing query is in flight.
                    if (isBoss == true) {
                        users.clear();
                    }
                    if (ipadDataPage.getUserDTOs().size() != 0) {
                        users.addAll(ipadDataPage.getUserDTOs());
                    }
                    // The list is already updated when the message is sent; the handler only
                    // decides which footer state the adapter shows.
                    handler.sendMessage(msg);
                }
            });
    }

    /**
     * 加载筛选条件和执行筛选
     */
    public final void initConditionAndLoad()
    {
        // The one condition object created here is mutated by every later tab, filter, refresh and
        // load-more action; it starts sorted by itemUpdatedOn at page 1.
        condition = new IpadUserCondition();
        condition.setPageNo(pageNo);
        condition.setSortField("itemUpdatedOn");
        //执行筛选
        loadUsers(condition, true);
    }

    /**
     * 初始化数据
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Used only to post the load-more work, so it runs after the current scroll callback
        // returns rather than inside it.
        final Handler handler = new Handler();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int lastPosition, int lastItemIndex) {
                // pageNo only moves forward here. Every other load resets pageNo and sets the page
                // on the condition to 1 directly.
                pageNo++;
                // The page is written into the shared condition before posting, so the request
                // built when the runnable runs asks for the advanced page.
                condition.setPageNo(pageNo);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FootViewHolder.showProgressBar();
                        // false appends to users and leaves queryGeneration unchanged, so if a
                        // replacing load is issued meanwhile, this page's response is discarded.
                        loadUsers(condition, false);
                    }
                }, 0);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // Each row is filled by bindUser with the item list the adapter holds.
        adapter = new CommonAdapter<UserDTO>(this.getApplicationContext(), R.layout.template_staff_item, loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<UserDTO> data) {
                bindUser(holder, position, data);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Setup refresh listener which triggers new data loading
        refreshLayout.setOnRefreshListener(() -> refreshData());
        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light);
        //设置刷新小圆点背景为白色
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    }

    /**
     * Pull-to-refresh reloads from page 1 with the current sort and filter, replacing the rows.
     */
    private void refreshData(){
        pageNo = 1;
        condition.setPageNo(1);
        loadUsers(this.condition, true);
    }

    /**
     * 初始化标题
     */
    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.managerStaff));
        TextView textViewRight = titleBar.getRightTV();
        textViewRight.setText(getResources().getString(R.string.add));
        textViewRight.setTextColor(getResources().getColor(R.color.manberUi));
        textViewRight.setTextSize(17);
        textViewRight.setVisibility(View.VISIBLE);
        // Opens AddStaffActivity; the list is not reloaded on return, since onResume only calls
        // super.
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addStaff = new Intent(StaffManageActivity.this, AddStaffActivity.class);
                startActivity(addStaff);
            }
        });
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        // The back arrow closes this screen.
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 自定义viewHolder
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up a row's views by id; bindUser wraps the adapter's holder item view in a new one
         * on every bind, so these lookups repeat each time a row is bound.
         */
        public TextView nameText, rolesText, phoneText, extraText;
        public ImageView avatarImage, statusImage;
        public LinearLayout itemLayout;

        public UserViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.nameText);
            rolesText = (TextView) view.findViewById(R.id.rolesText);
            phoneText = (TextView) view.findViewById(R.id.phoneText);
            avatarImage = (ImageView) view.findViewById(R.id.avatarImage);
            statusImage = (ImageView) view.findViewById(R.id.statusImage);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
            extraText = (TextView) view.findViewById(R.id.extraText);
        }

    }

    /**
     * 加载User数据
     */
    public void bindUser(RecyclerView.ViewHolder holder, int position, List<UserDTO> userDTOS) {
        UserViewHolder userViewHolder = new UserViewHolder(holder.itemView);
        final UserDTO user = userDTOS.get(position);
        String jobNumber = user.getJobNumber();
        String userName = user.getNickName();
        // The label is the job number followed directly by the nickname with no separator, each
        // only if non-empty; e.g. A07 and Wang give A07Wang, an empty job number with Wang gives
        // Wang, and both empty give an empty label.
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isEmpty(jobNumber)) {
            if (!StringUtils.isEmpty(userName)) {
                sb.append(userName);
            }
        } else {
            sb.append(jobNumber);
            if (!StringUtils.isEmpty(userName)) {
                sb.append(userName);
            }
        }
        userViewHolder.nameText.setText(sb.toString());
        userViewHolder.rolesText.setText(user.getRoles());
        userViewHolder.phoneText.setText(user.getTelephone());

        // Every row shows the same placeholder avatar.
        userViewHolder.avatarImage.setImageResource(R.drawable.pig_avatar);
        // Any user whose isUsed is not true shows the notuse badge; INVISIBLE rather than GONE
        // keeps the badge's layout space.
        if (user.isUsed() != true) {
            userViewHolder.statusImage.setVisibility(View.VISIBLE);
            userViewHolder.statusImage.setImageResource(R.drawable.notuse);
        } else {
            userViewHolder.statusImage.setVisibility(View.INVISIBLE);
        }
        userViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's user is passed to StaffDetailsActivity as the user extra.
                Intent staffDetailActivity = new Intent(StaffManageActivity.this, StaffDetailsActivity.class);
                staffDetailActivity.putExtra("user", user);
                startActivity(staffDetailActivity);
            }
        });
    }

}
