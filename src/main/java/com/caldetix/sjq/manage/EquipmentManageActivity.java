/*
 * Shows a paged, sortable list of the shop's machines and lets the user delete one through two
 * popup steps. initViews wires up the tabs and the list, then loadMachines sends a fresh
 * IpadMachineCondition through queryMachines. The reply to queryMachines appends its rows to
 * machineList and hands the whole list to the adapter through a Handler message. Load-more reuses
 * currentQuery with the next page number. Refresh, sort-tab clicks and deletion clear machineList
 * and send a new query, which resets pageNo and increments queryGeneration so late replies to
 * older queries are dropped. One PopupWindow is shared: an item click shows a bottom menu, and its
 * show button replaces that with a centred delete dialog; both dim the window to half alpha until
 * dismissed.
 */
package com.caldetix.sjq.manage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import api.shop.ShopUserApi;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.machine.IpadMachineCondition;
import com.caldetix.sjq.module.shop.IPadMachineDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all list, paging and popup state in fields, so every listener below is an inner class or
 * lambda that reads and writes them through EquipmentManageActivity.this.
 */
public class EquipmentManageActivity extends Activity {
    /**
     * Accumulates rows across pages: each accepted reply is appended, so any caller starting a new
     * query must clear it first, as reloadList, the sort tabs and deleteMachine do.
     */
    private List<IPadMachineDTO> machineList = new ArrayList<IPadMachineDTO>();
    /**
     * Starts at 0, increases once per load-more trigger, and returns to 1 when a new query is sent.
     */
    private int pageNo;
    /**
     * Incremented each time queryMachines receives a condition object other than currentQuery;
     * each request captures the value at send time, and its reply is ignored if the value has
     * moved on. Example: the first load goes out at generation 1, the user taps the name tab
     * before it returns, generation becomes 2, and the late generation-1 reply is discarded
     * instead of being appended to the sorted list.
     */
    private int queryGeneration;
    /**
     * The condition last sent as a new query; load-more sets the page number on this same object
     * and passes it back, and because the reference is unchanged queryMachines keeps pageNo and
     * the generation as they are.
     */
    private IpadMachineCondition currentQuery;
    private ShopUserApi machineService;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private SwipeRefreshLayout refreshLayout;
    private TabViewLayout tabAll;
    private TabViewLayout tabName;
    private TabViewLayout tabTelephone;
    /**
     * Shared by the bottom item menu and the centred delete dialog; showMachineMenu dismisses it
     * and swaps in new content rather than opening a second window.
     */
    private PopupWindow popupWindow;
    /**
     * Separately inflated copy of the activity layout, used only as the parent view argument of
     * showAtLocation.
     */
    private View anchorView;
    /**
     * Inflated once and reused for every item click; its button listeners are reassigned on each
     * click, so they refer to the most recently clicked machine.
     */
    private View menuView;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private TitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_equipment_manage);
        StatusBarUtil.setStatusBarColor(this, true, R.color.colorPrimary);
        this.initViews();
    }

    /**
     * Fields are assigned before initTitleBar and initRecyclerView run, and initRecyclerView must
     * finish before loadMachines, because the reply handler in queryMachines uses adapter and
     * refreshLayout.
     */
    public final void initViews() {
        this.machineService = ServiceHub.getInstance().getShopConfigApi();
        this.popupWindow = new PopupWindow();
        this.displayMetrics = new DisplayMetrics();
        this.anchorView = LayoutInflater.from(EquipmentManageActivity.this)
                .inflate(R.layout.activity_equipment_manage, null);
        this.menuView = LayoutInflater.from(EquipmentManageActivity.this)
                .inflate(R.layout.below_one_selector, null);
        // 0 is View.VISIBLE.
        this.menuView.findViewById(R.id.below_menu_layout).setVisibility(0);
        this.screenWidth = UiUtils.getScreenWidth(this.getWindowManager(), this.displayMetrics);
        this.titleBar = this.findViewById(R.id.title_bar);
        this.tabAll = this.findViewById(R.id.tab_layout_all);
        this.tabName = this.findViewById(R.id.tab_layout_name);
        this.tabTelephone = this.findViewById(R.id.tab_layout_telephone);
        this.recyclerView = this.findViewById(R.id.recycler_view_2);
        // Tab listeners use the no-argument constructor, so their machine stays null; only the tab
        // cases of onClick run for them.
        this.tabAll.setOnClickListener(new EquipmentManageActivity.MachineClickListener());
        this.tabName.setOnClickListener(new EquipmentManageActivity.MachineClickListener());
        this.tabTelephone.setOnClickListener(new EquipmentManageActivity.MachineClickListener());
        this.initTitleBar();
        this.initRecyclerView();
        this.loadMachines();
    }

    public final void initTitleBar() {
        this.titleBar.setName(this.getResources().getString(R.string.equipment_manage));
        this.titleBar.setBackVisiable(true);
        this.titleBar.setLineVisiable(true);
        this.titleBar.addBackListener((View v) -> onBackClick(v));
    }

    private void onBackClick(View v) {
        this.finish();
    }

    public final void initRecyclerView() {
        // Created on the calling thread, here the UI thread, so the delayed page load below runs
        // there.
        Handler handler = new Handler();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        manager.setOrientation(1);
        this.recyclerView.setLayoutManager(manager);
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        this.loadMoreListener = new LoadMoreListener() {

            @Override
            public void onLoadMore(int page, int total) {
                // pageNo advances as soon as the trigger fires, but the request waits one second;
                // with pageNo at 1, a trigger sends page 2 after the delay.
                EquipmentManageActivity.this.pageNo = EquipmentManageActivity.this.pageNo + 1;
                handler.postDelayed(() -> {
                    loadPage();
                }, 1000L);
            }

            private void loadPage() {
                FootViewHolder.showProgressBar();
                IpadMachineCondition query = EquipmentManageActivity.this.currentQuery;
                // The load-more query keeps the current sort name and direction and sets the page number.
                query.setPageNo(EquipmentManageActivity.this.pageNo);
                ("current query pageNo is:" + EquipmentManageActivity.this.pageNo).toString();
                // The same object as currentQuery goes in, so queryMachines neither resets pageNo
                // nor bumps the generation, and the reply is appended after the rows already in
                // machineList.
                EquipmentManageActivity.this.queryMachines(query);
            }
        };
        this.recyclerView.addOnScrollListener(this.loadMoreListener);
        // Rows are bound through bindMachineItem with the list the adapter holds; the load-more
        // listener is also handed to the adapter.
        this.adapter = new CommonAdapter<IPadMachineDTO>(this, R.layout.below_two_selector, this.loadMoreListener) {

            @Override
            public void bindItem(ViewHolder holder, int position, List<IPadMachineDTO> list) {
                EquipmentManageActivity.this.bindMachineItem(holder, position, list);
            }
        };
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setColorSchemeResources(new int[]{
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light
        });
        this.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // A pull-to-refresh discards all rows and starts again from page 1 with an unsorted query.
        this.refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
    }

    private void onRefresh() {
        this.reloadList();
    }

    public final void reloadList() {
        // Clearing must come before loading because replies are only appended; without it the new
        // first page would follow the old rows.
        this.machineList.clear();
        this.loadMachines();
    }

    /**
     * Each call builds a new condition with no sort set, so queryMachines treats it as a new
     * query.
     */
    public final void loadMachines() {
        IpadMachineCondition query = new IpadMachineCondition();
        this.queryMachines(query);
    }

    /**
     * Serves both new queries and load-more pages: a different condition object resets pageNo to 1
     * and increments queryGeneration, while the current object is sent with only what the caller
     * set on it.
     */
    public void queryMachines(IpadMachineCondition query) {
        if (query != this.currentQuery) {
            this.currentQuery = query;
            this.pageNo = 1;
            this.queryGeneration++;
        }
        // This Handler is bound to the thread that called queryMachines, so the adapter update
        // after each reply runs there rather than on the callback's thread; the message carries no
        // data.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The whole accumulated list is passed each time, not only the newly received
                // page.
                EquipmentManageActivity.this.adapter.updateData(EquipmentManageActivity.this.machineList, EquipmentManageActivity.this.refreshLayout, false);
            }
        };
        this.machineService = ServiceHub.getInstance().getShopConfigApi();
        // Captured at send time for the stale-reply check in the callback.
        final int generation = this.queryGeneration;
        this.machineService.queryMachineParameters(query, EquipmentManageActivity.this, new ZCallback<List<IPadMachineDTO>>() {
            @Override
            public void onResponse(List<IPadMachineDTO> response) {
                if (generation != EquipmentManageActivity.this.queryGeneration)
                    return;
                // A null reply adds nothing but still sends the message, so the adapter update
                // runs for every accepted reply.
                if (response != null) {
                    EquipmentManageActivity.this.machineList.addAll(response);
                }
                handler.sendMessage(new Message());
            }
        });
    }

    /**
     * Wraps the item view in a new MachineViewHolder on every bind, so its child views are looked
     * up again each time.
     */
    public void bindMachineItem(RecyclerView.ViewHolder holder, int position, List<IPadMachineDTO> list) {
        EquipmentManageActivity.MachineViewHolder viewHolder = new EquipmentManageActivity.MachineViewHolder(holder.itemView);
        IPadMachineDTO machine = list.get(position);
        viewHolder.macText.setText("设备末四位ID:" + machine.getMacAddress());
        // mType must hold numeric text, or parseInt throws NumberFormatException; codes 1, 2 and 5
        // get their own labels and any other number gets the fallback label. An empty or null
        // mType leaves the type text as it was.
        if (!StringUtils.isEmpty(machine.getMType())) {
            if (1 == Integer.parseInt(machine.getMType())) {
                viewHolder.typeText.setText("苹果平板");
            } else if (2 == Integer.parseInt(machine.getMType())) {
                viewHolder.typeText.setText("苹果手机");
            } else if (5 == Integer.parseInt(machine.getMType())) {
                viewHolder.typeText.setText("安卓");
            } else {
                viewHolder.typeText.setText("未知设备");
            }
        }

        viewHolder.accountText.setText("登录账号:" + machine.getTelephone());
        // yy gives a two-digit year; a null updatedOn leaves the time text unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        if (machine.getUpdatedOn() != null) {
            String updatedOn = formatter.format(machine.getUpdatedOn()).toString();
            viewHolder.timeText.setText("最后登录时间:" + updatedOn);
        }

        viewHolder.iconView.setImageResource(R.drawable.ms_option);
        // Both views get a listener bound to this row's machine, but onClick switches on the
        // clicked view's id. Only item_layout has a case; the mac text, whose id is machine_name,
        // reaches the default branch.
        viewHolder.macText.setOnClickListener(new EquipmentManageActivity.MachineClickListener(machine));
        viewHolder.itemLayout.setOnClickListener(new EquipmentManageActivity.MachineClickListener(machine));
    }

    /**
     * One click handler for the three tabs and the item row, telling them apart by view id;
     * machine is set only for row listeners.
     */
    public class MachineClickListener implements View.OnClickListener {
        private IPadMachineDTO machine;

        public MachineClickListener(IPadMachineDTO machine) {
            this.machine = machine;
        }

        public MachineClickListener() {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Highlights the all tab and resets both sort tabs to the neutral icon and normal
                // colour; it sends no query.
                case R.id.tab_layout_all:
                    TabViewLayout tabAll = (TabViewLayout) v;
                    tabAll.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.selectedColor));
                    EquipmentManageActivity.this.tabName.getImageView().setImageResource(R.drawable.sj_btn_sort);
                    EquipmentManageActivity.this.tabTelephone.getImageView().setImageResource(R.drawable.sj_btn_sort);
                    EquipmentManageActivity.this.tabName.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    EquipmentManageActivity.this.tabTelephone.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    break;
                case R.id.tab_layout_name:
                    TabViewLayout tabName = (TabViewLayout) v;
                    tabName.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.selectedColor));
                    // The tag holds a drawable id as an Integer, read back through parseInt.
                    // Trace: with no tag yet, the else branch sorts by name descending; a
                    // down_arrow tag sorts ascending; an up_arrow tag takes the else branch again
                    // and gives descending. A tag that is neither arrow does nothing.
                    ImageView imageName = tabName.getImageView();
                    // The arrow's tag holds the current sort direction; a click toggles it
                    if (imageName.getTag() != null && Integer.parseInt(imageName.getTag().toString()) != R.drawable.up_arrow) {
                        if (Integer.parseInt(imageName.getTag().toString()) == R.drawable.down_arrow) {
                            imageName.setImageResource(R.drawable.up_arrow);
                            imageName.setTag(R.drawable.up_arrow);
                            // machineList is cleared before the new query because queryMachines
                            // only appends.
                            EquipmentManageActivity.this.machineList.clear();
                            IpadMachineCondition query = new IpadMachineCondition();
                            query.setName("name");
                            query.setSortDirection("ASC");
                            EquipmentManageActivity.this.queryMachines(query);
                        }
                    } else {
                        imageName.setImageResource(R.drawable.down_arrow);
                        imageName.setTag(R.drawable.down_arrow);
                        EquipmentManageActivity.this.machineList.clear();
                        IpadMachineCondition query = new IpadMachineCondition();
                        query.setName("name");
                        query.setSortDirection("DESC");
                        EquipmentManageActivity.this.queryMachines(query);
                    }

                    // The other sort tab's arrow image is reset, but its tag is kept, so its next
                    // click continues from its last direction.
                    EquipmentManageActivity.this.tabTelephone.getImageView().setImageResource(R.drawable.sj_btn_sort);
                    EquipmentManageActivity.this.tabAll.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    EquipmentManageActivity.this.tabTelephone.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    break;
                case R.id.tab_layout_telephone:
                    // Same toggle as the name tab, sorting by telephone.
                    TabViewLayout tabTelephone = (TabViewLayout) v;
                    tabTelephone.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.selectedColor));
                    ImageView imageTel = tabTelephone.getImageView();
                    if (imageTel.getTag() != null && Integer.parseInt(imageTel.getTag().toString()) != R.drawable.up_arrow) {
                        if (Integer.parseInt(imageTel.getTag().toString()) == R.drawable.down_arrow) {
                            imageTel.setImageResource(R.drawable.up_arrow);
                            imageTel.setTag(R.drawable.up_arrow);
                            EquipmentManageActivity.this.machineList.clear();
                            IpadMachineCondition query = new IpadMachineCondition();
                            query.setName("telephone");
                            query.setSortDirection("ASC");
                            EquipmentManageActivity.this.queryMachines(query);
                        }
                    } else {
                        imageTel.setImageResource(R.drawable.down_arrow);
                        imageTel.setTag(R.drawable.down_arrow);
                        EquipmentManageActivity.this.machineList.clear();
                        IpadMachineCondition query = new IpadMachineCondition();
                        query.setName("telephone");
                        query.setSortDirection("DESC");
                        EquipmentManageActivity.this.queryMachines(query);
                    }

                    EquipmentManageActivity.this.tabName.getImageView().setImageResource(R.drawable.sj_btn_sort);
                    EquipmentManageActivity.this.tabAll.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    EquipmentManageActivity.this.tabName.getTextView().setTextColor(EquipmentManageActivity.this.getResources().getColor(R.color.darklightBlack));
                    break;
                // Opens the bottom action menu for a row and dims the window until the menu is
                // dismissed.
                case R.id.item_layout:
                    EquipmentManageActivity.this.popupWindow.setContentView(EquipmentManageActivity.this.menuView);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    EquipmentManageActivity.this.popupWindow.setWidth(-1);
                    EquipmentManageActivity.this.popupWindow.setHeight(-2);
                    EquipmentManageActivity.this.popupWindow.setOutsideTouchable(true);
                    EquipmentManageActivity.this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            UiUtils.setWindowAlpha(1.0F, EquipmentManageActivity.this.getWindow());
                        }
                    });
                    // 80 is Gravity.BOTTOM.
                    EquipmentManageActivity.this.popupWindow.showAtLocation(EquipmentManageActivity.this.anchorView, 80, 0, 0);
                    UiUtils.setWindowAlpha(0.5F, EquipmentManageActivity.this.getWindow());
                    // Listeners on the shared menuView are set again on every row click, so
                    // showMenu acts on this listener's machine.
                    EquipmentManageActivity.this.menuView.findViewById(R.id.cancelMenu).setOnClickListener((View viw) -> {
                        dispMenu(viw);
                    });
                    EquipmentManageActivity.this.menuView.findViewById(R.id.showMenu).setOnClickListener((View vww) -> {
                        onShowMenuClick(vww);
                    });
                    break;
                default:
                    break;
            }
        }

        private void dispMenu(View view) {
            EquipmentManageActivity.this.popupWindow.dismiss();
        }

        private void onShowMenuClick(View v) {
            // machine is the row this listener was created for; tab listeners never reach this
            // path because only the item_layout case wires it up.
            EquipmentManageActivity.this.showMachineMenu(this.machine);
        }

    }

    /**
     * Dismissing first runs the bottom menu's dismiss listener, which restores full alpha, before
     * the same window is refilled with the delete dialog and dimmed again.
     */
    public void showMachineMenu(IPadMachineDTO machine) {
        this.popupWindow.dismiss();
        View menu = LayoutInflater.from(EquipmentManageActivity.this)
                .inflate(R.layout.machine_delete_popup, null);
        LinearLayout menuItemLayout = (LinearLayout) menu.findViewById(R.id.menu_item_layout);
        menuItemLayout.setVisibility(0);
        ImageView closeIcon = (ImageView) menuItemLayout.findViewById(R.id.menu_title_icon);
        TextView macText = (TextView) menuItemLayout.findViewById(R.id.menu_machine_name);
        TextView deleteText = (TextView) menuItemLayout.findViewById(R.id.del_menu);
        TextView cancelText = (TextView) menuItemLayout.findViewById(R.id.dismiss_menu);
        closeIcon.setOnClickListener((View view) -> {
            dismissPopupByIcon(view);
        });
        cancelText.setOnClickListener((View view) -> {
            dismissPopupByText(view);
        });
        deleteText.setOnClickListener((View view) -> {
            onDeleteClick(machine, view);
        });
        macText.setText(machine.getMacAddress());
        // Four fifths of the screen width in integer arithmetic; for example, 1080 pixels gives
        // 864.
        this.popupWindow.setWidth(this.screenWidth * 4 / 5);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setContentView(menu);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1.0F, EquipmentManageActivity.this.getWindow());
            }
        });
        // 17 is Gravity.CENTER.
        this.popupWindow.showAtLocation(this.anchorView, 17, 0, 0);
        UiUtils.setWindowAlpha(0.5F, EquipmentManageActivity.this.getWindow());
    }

    private void onDeleteClick(IPadMachineDTO machine, View view) {
        // The row id comes from the machine captured when the dialog was built.
        this.deleteMachine(machine.getRowid());
    }

    public void deleteMachine(long id) {
        this.popupWindow.dismiss();
        // The list is cleared and reloaded from this callback, once the remove request completes.
        this.machineService.removeDevice(id, this, new ZCallback() {
            @Override
            public void onResponse(Object response) {
                // The clear and reload run through runOnUiThread; loadMachines sends a new
                // unsorted query, so the list returns to page 1 whatever sort was active.
                EquipmentManageActivity.this.runOnUiThread(() -> {
                    EquipmentManageActivity.this.machineList.clear();
                    EquipmentManageActivity.this.loadMachines();
                });
                response.toString();
            }
        });
    }

    private void dismissPopupByText(View view) {
        this.popupWindow.dismiss();
    }

    private void dismissPopupByIcon(View view) {
        this.popupWindow.dismiss();
    }

    /**
     * Looks up the row's child views by id; a new instance is built in each bindMachineItem call.
     */
    public class MachineViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView macText;
        private TextView typeText;
        private TextView accountText;
        private TextView timeText;

        public MachineViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.macText = itemView.findViewById(R.id.machine_name);
            this.typeText = itemView.findViewById(R.id.machine_type);
            this.accountText = itemView.findViewById(R.id.machine_account);
            this.timeText = itemView.findViewById(R.id.machine_time);
            this.iconView = itemView.findViewById(R.id.more_option);
        }
    }
}
