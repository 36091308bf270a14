/*
 * Lets the user pick item sizes from system size groups, optionally driven by a saved custom
 * group, and hands the picks back to the caller. Groups arrive asynchronously from the item extra
 * API and are split in two: system groups are shown as size lists, and custom groups are shown in
 * a group selector. Selecting a custom group replaces the preselected row ids with that group's
 * sizes and caches the group in shared preferences; deselecting or deleting it clears that cache.
 * Reloads go through the handler: message 1 refreshes both lists and message 2 refetches groups.
 */
package com.caldetix.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import app.api.ServiceHub;
import app.popup2.CreateSizeGroupPopup;
import app.media.SizeGroupSelector;
import app.media.SizeSelector;
import app.media.StatusBarUtil;

import com.alibaba.fastjson.JSON;

import com.caldetix.common.R;
import com.caldetix.common.holder.SizeViewHolder;
import com.caldetix.common.utils.NormalAdapter;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.setting.ItemSizeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectNewSizeActivity extends AppCompatActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private RecyclerView groupRecyclerView;
    private List<ItemSizeGroup> sizeGroups; //系统默认的尺码
    private List<ItemSizeGroup> customGroups; //自定义尺码
    private SizeGroupSelector groupAdapter;  //尺码组
    private Handler handler;
    private NormalAdapter sizeAdapter;//尺码列表
    /**
     * Row ids passed in under SELECT_SIZE_TAG. selectGroup and clearGroupSelection clear and
     * refill this list, so it must not be null when they run.
     */
    private List<Long> selectedRowIds;//选中的行ids
    /**
     * One list per system group name. The size callbacks call get() on it without a null check, so
     * every shown group needs an entry.
     */
    private Map<String, List<ItemSizeDTO>> selectedSizes;//选中的尺码map
    private ItemSizeGroup selectedGroup; //选中的尺码组

    private Button createGroupBtn;
    private Button deleteGroupBtn;
    private Button saveBtn;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private CreateSizeGroupPopup sizeGroupHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_size_component);
        StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
        // Key "sizeGroup_item" in this file keeps the string JSON.toJSONString returns for the chosen custom
        // group. It is removed when that group is deselected or deleted.
        prefs = getSharedPreferences("sizeGroup_setting", Context.MODE_PRIVATE);//缓存选中的组.
        prefsEditor = prefs.edit();
        sizeGroups = new ArrayList<>();
        customGroups = new ArrayList<>();
        selectedSizes = new HashMap<>();
        selectedRowIds = (List<Long>) getIntent().getSerializableExtra(GlobalParams.SELECT_SIZE_TAG);
        initViews();
    }

    private void onBackClicked(View view){
        finish();
    }

    public void fillSelectedSizes(){
        if(sizeGroups.size() > 0) {
            for (ItemSizeGroup sizeGroup : sizeGroups) {
                List<ItemSizeDTO> sizes = sizeGroup.getItemSizeList();
                // Each call replaces every group's list with a fresh one, so ticks made in the UI
                // but absent from selectedRowIds are lost on the next refill.
                selectedSizes.put(sizeGroup.getSizeName(), new ArrayList<ItemSizeDTO>()); //初始化
                // Only system groups are filled; custom groups never get entries here. With row
                // ids [2, 7], a group holding sizes 2, 3 and 7 starts with 2 and 7 ticked.
                if(selectedRowIds != null && selectedRowIds.size() > 0 && sizes != null && sizes.size() > 0){
                    for (ItemSizeDTO size : sizes) {
                        if (selectedRowIds.indexOf(size.getRowid()) != -1) {
                            selectedSizes.get(sizeGroup.getSizeName()).add(size);
                        }
                    }
                }
            }
        }
    }

    private void selectGroup(ItemSizeGroup sizeGroup) {
        selectedGroup = sizeGroup;
        // The whole group is cached as JSON so the delete button can later compare its row id with
        // the selected group's.
        String jsonStr = JSON.toJSONString(sizeGroup);
        prefsEditor.putString("sizeGroup_item", jsonStr);
        prefsEditor.commit();
        // The incoming row ids are discarded. The chosen custom group's size row ids become the
        // only preselection, applied to matching sizes in the system groups.
        selectedRowIds.clear();
        selectedSizes.clear();
        List<ItemSizeDTO> sizes = sizeGroup.getItemSizeList();
        for(ItemSizeDTO size : sizes){
            selectedRowIds.add(size.getRowid());
        }
        fillSelectedSizes();
        // Rebinding makes each row's selector re-read the fresh lists in selectedSizes.
        sizeAdapter.setData(sizeGroups);
    }

    public void bindGroupHolder(RecyclerView.ViewHolder holder, int position, final List items){
        SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
        sizeViewHolder.title.setText(((ItemSizeGroup)items.get(position)).getSizeName());
        // Built on every bind. Its callbacks edit this group's list in selectedSizes in place, and
        // the preselect call passes that same list, so rebound rows keep their ticks.
        SizeSelector sizeSelector = new SizeSelector(sizeViewHolder.recyclerView, (ItemSizeGroup)items.get(position), getApplicationContext()){
            @Override
            public void onSizeSelected(ItemSizeDTO itemSizeDTO) {
                SelectNewSizeActivity.this.selectedSizes.get(((ItemSizeGroup)items.get(position)).getSizeName()).add(itemSizeDTO);
            }
            @Override
            public void onSizeDeselected(ItemSizeDTO itemSizeDTO) {
                SelectNewSizeActivity.this.selectedSizes.get(((ItemSizeGroup)items.get(position)).getSizeName()).remove(itemSizeDTO);
            }
        };
        if(selectedSizes.get(((ItemSizeGroup)items.get(position)).getSizeName()) != null){//预选.
            sizeSelector.preselectSizes(selectedSizes.get(((ItemSizeGroup)items.get(position)).getSizeName()));
        }
        sizeSelector.initRecyclerView();
    }

    /**
     * 加载尺码组数据
     */
    public void loadSizeGroups(){
        // The request is asynchronous, and the UI is updated only through the handler. With a null
        // or empty response the lists are cleared but no message is sent, so neither adapter is
        // told to refresh.
        ServiceHub.getInstance().getItemExtraApi().getItemsSizeGroup(null, new ZCallback() {
            @Override
            public void onResponse(Object response) {
                sizeGroups.clear();
                customGroups.clear();
                List<ItemSizeGroup> groupsList = (List<ItemSizeGroup>) response;
                if (groupsList != null && groupsList.size() > 0) {
                    for (ItemSizeGroup group : groupsList) {
                        // isCustomize() decides where each group goes: custom groups go to the
                        // group selector, and the rest become size rows.
                        if (group.isCustomize()) {
                            customGroups.add(group);
                        } else {
                            sizeGroups.add(group);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除选中的自定义尺码组
     */
    public void deleteSelectedGroup(){
        // Reads selectedGroup, so this may run only while a group is selected; the delete button
        // checks this. Success sends message 2, which refetches all groups.
        ServiceHub.getInstance().getItemExtraApi().deleteItemColorSizeGroup(selectedGroup.getRowid(),
                this, new ZCallback() {
                    @Override
                    public void onResponse(Object response) {
                        //更新尺码组
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                });
    }

    public void initTitleBar(){
        titleBar = (TitleBar) findViewById(R.id.new_size_component_tittle_bar);
        titleBar.setName("尺码选择");
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(v -> onBackClicked(v));
    }

    public void initHandler(){
        // Created on the UI thread in onCreate and also handed to CreateSizeGroupPopup. Messages
        // other than 1 and 2 are ignored.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Message 1 follows a successful fetch: it rebuilds the selection, then rebinds
                // both the size list and the custom group selector.
                if(msg.what == 1) {
                    //填充已选择尺码
                    fillSelectedSizes();
                    sizeAdapter.setData(sizeGroups);
                    groupAdapter.setSizeGroups(customGroups);
                    groupAdapter.refreshAdapter();
                }else if(msg.what == 2){
                    //更新自定义尺码组.
                    loadSizeGroups();
                }
            }
        };
    }

    public void initButtons(){
        // One listener serves all three buttons and tells them apart by view id.
        SizeButtonListener listener = new SizeButtonListener();
        createGroupBtn = (Button) findViewById(R.id.size_component_create_group);
        saveBtn = (Button) findViewById(R.id.size_component_save);
        createGroupBtn.setOnClickListener(listener);
        saveBtn.setOnClickListener(listener);
        deleteGroupBtn = (Button) findViewById(R.id.size_component_del_group);
        deleteGroupBtn.setOnClickListener(listener);
    }

    public void saveSelection(){
        // Flattens every group's list in HashMap key order. The launching intent is reused as
        // result data, with the same key now holding ItemSizeDTO objects.
        ArrayList<ItemSizeDTO> result = new ArrayList<>();
        Set<String> keyList = selectedSizes.keySet();
        for(String key : keyList){
            result.addAll(selectedSizes.get(key));
        }
        Intent i = getIntent();
        i.putExtra(GlobalParams.SELECT_SIZE_TAG, result);
        setResult(GlobalParams.CHOOSE_ITEM_SIZE_RESULT_CODE, i);
        finish();
    }

    public void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.size_component_list);
        sizeAdapter = new NormalAdapter(getApplicationContext(), R.layout.new_size_list_item, SizeViewHolder.class, 1) {
            @Override
            public void bindItem(final RecyclerView.ViewHolder holder, final int position, final List items) {
                bindGroupHolder(holder, position, items);
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(sizeAdapter);
    }

    public void initGroupList(){
        groupRecyclerView = (RecyclerView) findViewById(R.id.size_component_group_list);
        // Starts with no groups; the custom list is supplied on message 1.
        groupAdapter = new SizeGroupSelector(groupRecyclerView, null, getApplicationContext()) {
            @Override
            public void onGroupSelected(ItemSizeGroup itemSizeGroup) {
                SelectNewSizeActivity.this.selectGroup(itemSizeGroup);
            }
            @Override
            public void onGroupDeselected(ItemSizeGroup itemSizeGroup) {
                clearGroupSelection(itemSizeGroup);
            }
        };
    }

    /**
     * The adapters and the handler must exist before loadSizeGroups, because its callback posts to
     * the handler, which rebinds both adapters.
     */
    public void initViews(){
        initTitleBar();
        initRecyclerView();
        initGroupList();
        initHandler();
        initButtons();
        loadSizeGroups();
        // The create-group popup shares the handler, so its messages reach handleMessage.
        sizeGroupHelper = new CreateSizeGroupPopup(this, handler);
    }

    private void clearGroupSelection(ItemSizeGroup itemSizeGroup) {
        // Clears the cached group and every preselected row id, including those passed in by the
        // caller. After the refill, each system group starts with an empty selection.
        selectedGroup = null;
        prefsEditor.remove("sizeGroup_item");
        prefsEditor.commit();
        selectedRowIds.clear();
        selectedSizes.clear();
        fillSelectedSizes();
        sizeAdapter.setData(sizeGroups);
    }


    public class SizeButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if(viewId == R.id.size_component_create_group){//保存当前选中的尺码.
                // Collects the current picks from every group into a new, unsaved group and opens
                // the popup with it.
                List<ItemSizeDTO> result = new ArrayList<>();
                Set<String> keyList = selectedSizes.keySet();
                for(String key : keyList){
                    result.addAll(selectedSizes.get(key));
                }
                ItemSizeGroup group = new ItemSizeGroup();
                group.setItemSizeList(result);
                sizeGroupHelper.setSizeGroup(group);
                sizeGroupHelper.showPopup();
                //弹出对话框设置尺码组信息.
            }else if(viewId == R.id.size_component_save || viewId == R.id.base_title_right){ //保存修改
                saveSelection();
            }else if(viewId == R.id.size_component_del_group){//删除尺码组
                if (selectedGroup != null) {
                    // The cache is removed only when it holds this same group, compared by row id.
                    // A parse failure is printed and the server delete still goes ahead.
                    String json = prefs.getString("sizeGroup_item", null);
                    if (json != null) {
                        try {
                            ItemSizeGroup sg = JSON.parseObject(json, ItemSizeGroup.class);
                            if (sg.getRowid().equals(selectedGroup.getRowid())) {
                                prefsEditor.remove("sizeGroup_item");
                                prefsEditor.commit();
                            }//移除本地缓存
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    deleteSelectedGroup();
                }
            }
        }
    }
}
