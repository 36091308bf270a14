/*
 * Lets the user pick item colors and hands the picks back to the caller. Colors appear in groups
 * keyed by the upper-cased first character of each enabled color's getNamesxpy() value. Row ids
 * arriving in the intent preselect colors, and selectedColors holds one mutable list per group
 * name that the grid callbacks add to and remove from. The title bar's add icon opens a
 * ChangeColorView popup that shares the handler; any message on it reloads groups from the DAO
 * while keeping earlier picks. Save flattens every group list into one result list and finishes.
 */
package com.caldetix.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.media.ColorGridSelector;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.R;
import com.caldetix.common.choosed.ChangeColorView;
import com.caldetix.common.holder.SizeViewHolder;
import com.caldetix.common.utils.NormalAdapter;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemColorGroup;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectNewColorActivity extends AppCompatActivity{

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private List<ItemColorGroup> colorGroups;
    private NormalAdapter colorAdapter;
    private Handler handler;
    private PopupWindow popupWindow;
    /**
     * Row ids passed in under SELECT_COLOR_TAG. This may be null when the caller sent none, which
     * fillSelectedColors tolerates.
     */
    private List<Long> selectedRowIds;//选中的行ids
    /**
     * Keyed by group name. Every group in colorGroups must have an entry before the adapter binds,
     * because the grid callbacks call get() on it without a null check.
     */
    private Map<String, List<ItemColorDTO>> selectedColors;//选中的颜色map
    private ItemSettingDao itemSettingDao;//颜色dao
    private LinearLayout linearLayout;
    private Button createGroupBtn;
    private Button saveBtn;
    private View popupContent;
    private View anchorView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_size_component);
        StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
        colorGroups = new ArrayList<>();
        selectedColors = new HashMap<>();
        // The same extra key carries row ids in and ItemColorDTO objects back out in
        // saveSelection.
        selectedRowIds = (List<Long>) getIntent().getSerializableExtra(GlobalParams.SELECT_COLOR_TAG);
        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));
        popupWindow = new PopupWindow();
        initViews();
    }

    /**
     * 加载colors并分组,按照拼音开头分组
     */
    private void loadColorGroups(){
        colorGroups.clear();
        Map<String, List<ItemColorDTO>> map = new HashMap<>();  //根据名称首字母分组
        List<ItemColorDTO> colorList =  itemSettingDao.getNewItemColorEnabled();//只加载启用状态颜色
        // An empty list leaves colorGroups empty, so the list shows no groups.
        if(colorList.size() > 0){
            String key;
            for(ItemColorDTO color : colorList){
                String xpy = color.getNamesxpy();
                // Blank or null values go to the catch-all key. Otherwise only the first character
                // counts, so values starting "ab" and "Ax" both land in group "A".
                if(StringUtils.isBlank(xpy)){
                    key = "其他";
                }else{
                    key = xpy.substring(0, 1).toUpperCase();
                }
                List<ItemColorDTO> colors = map.get(key);
                if(colors == null){
                    colors = new ArrayList<>();
                    map.put(key, colors);
                }
                colors.add(color);
            }
        }
        Set<String> groupKeys = map.keySet();
        for(String groupKey : groupKeys){
            ItemColorGroup temp = new ItemColorGroup();
            temp.setColorGroupName(groupKey);
            temp.setItemColorList(map.get(groupKey));
            colorGroups.add(temp);
        }
        // HashMap key order is unspecified, so the groups are ordered here by ItemColorGroup's own
        // natural ordering.
        Collections.sort(colorGroups);
    }

    private void onBackClicked(View view){
        finish();
    }

    /**
     * 更新颜色数据
     */
    public void fillSelectedColors(){
        if(colorGroups.size() > 0) {
            for (ItemColorGroup colorGroup : colorGroups) {
                List<ItemColorDTO> colors = colorGroup.getItemColorList();
                // Groups that already have a list are skipped, so picks made before a reload
                // survive it. Only newly seen group names are seeded from selectedRowIds.
                if(selectedColors.get(colorGroup.getColorGroupName()) != null){
                    continue;
                }
                selectedColors.put(colorGroup.getColorGroupName(), new ArrayList<ItemColorDTO>());//初始化
                if(selectedRowIds != null && selectedRowIds.size() > 0){
                    if(colors != null && colors.size() > 0) {
                        for (ItemColorDTO color : colors) {
                            // indexOf matches by equals. For example, passed-in ids [4, 9]
                            // preselect just the colors whose row ids equal 4 or 9.
                            if (selectedRowIds.indexOf(color.getRowid()) != -1) {
                                selectedColors.get(colorGroup.getColorGroupName()).add(color);
                            }//add
                        }
                    }
                }
            }
        }
    }

    public void bindGroupHolder(RecyclerView.ViewHolder holder, int position, final List items){
        SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
        sizeViewHolder.title.setText(((ItemColorGroup)items.get(position)).getColorGroupName());
        // A fresh selector is built on every bind. Its callbacks edit this group's list in
        // selectedColors in place, so the map tracks what is ticked.
        ColorGridSelector colorGridSelector = new ColorGridSelector(sizeViewHolder.recyclerView, (ItemColorGroup)items.get(position), getApplicationContext()){
            @Override
            public void onColorSelected(ItemColorDTO itemColorDTO) {
                SelectNewColorActivity.this.selectedColors.get(((ItemColorGroup)items.get(position)).getColorGroupName()).add(itemColorDTO);
            }
            @Override
            public void onColorDeselected(ItemColorDTO itemColorDTO) {
                SelectNewColorActivity.this.selectedColors.get(((ItemColorGroup)items.get(position)).getColorGroupName()).remove(itemColorDTO);
            }
        };
        // The stored list is passed for preselection, so a rebound row shows the picks made before
        // it scrolled off.
        if(selectedColors.get(((ItemColorGroup)items.get(position)).getColorGroupName()) != null){//预选.
            colorGridSelector.preselectColors(selectedColors.get(((ItemColorGroup)items.get(position)).getColorGroupName()));
        }//预选
        colorGridSelector.initRecyclerView();
    }

    /**
     * 初始化handler
     */
    public void initHandler(){
        // Handed to ChangeColorView and created in onCreate, so messages run on the UI thread.
        // Message contents are ignored: every message triggers a full reload and rebind.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                loadColorGroups();
                fillSelectedColors();
                colorAdapter.setData(colorGroups);
            }
        };
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar(){
        titleBar = (TitleBar) findViewById(R.id.new_size_component_tittle_bar);
        titleBar.setName("颜色选择");
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(v -> onBackClicked(v));
        ImageView addImg = titleBar.getIcAdd();
        titleBar.setIcAddVisable(true);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPopup();
            }
        });
    }

    public void initButtons(){
        linearLayout = (LinearLayout) findViewById(R.id.size_component_linearLayout);
        // Only the save button stays active on this screen; the linear layout and the create-group
        // button are hidden.
        linearLayout.setVisibility(View.GONE);
        createGroupBtn = (Button) findViewById(R.id.size_component_create_group);
        saveBtn = (Button) findViewById(R.id.size_component_save);
        createGroupBtn.setVisibility(View.GONE);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
    }

    /**
     * 保存选择的颜色
     */
    public void saveSelection(){
        // Result order follows HashMap key order, so colors stay grouped but the sequence of
        // groups is unspecified.
        ArrayList<ItemColorDTO> result = new ArrayList<>();
        Set<String> keyList = selectedColors.keySet();
        for(String key : keyList){
            result.addAll(selectedColors.get(key));
        }
        Intent i = getIntent();
        i.putExtra(GlobalParams.SELECT_COLOR_TAG, result);
        // The launching intent is reused as the result data, with the row id list replaced by the
        // chosen ItemColorDTO list under the same key.
        setResult(GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE, i);
        finish();
    }

    /**
     * 初始化列表
     */
    public void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.size_component_list);
        // Every row is one color group, and binding is delegated to bindGroupHolder.
        colorAdapter = new NormalAdapter(getApplicationContext(), R.layout.new_size_list_item, SizeViewHolder.class, 1) {
            @Override
            public void bindItem(final RecyclerView.ViewHolder holder, final int position, final List items) {
                bindGroupHolder(holder, position, items);
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(colorAdapter);
    }

    /**
     * Order matters: the adapter must exist before setData, and the handler must exist before the
     * popup can be opened. Groups load synchronously from the DAO here.
     */
    public void initViews(){
        initTitleBar();
        initRecyclerView();
        initButtons();
        initHandler();
        loadColorGroups();
        fillSelectedColors();
        colorAdapter.setData(colorGroups);
    }

    public void showColorPopup(){
        // A new popup view with a blank ItemColorDTO is built on each open, while the PopupWindow
        // itself is reused and reconfigured.
        ChangeColorView changeColorView = new ChangeColorView(SelectNewColorActivity.this, popupWindow, handler, new ItemColorDTO(), true, this);
        popupContent = changeColorView.getRootView();
        LayoutInflater inflater = LayoutInflater.from(this);
        anchorView = inflater.inflate(R.layout.activity_new_size_component, null);
        // Width is four fifths of the screen, multiplied before dividing in int math: 1080 px
        // gives 1080 * 4 / 5 = 864.
        popupWindow.setWidth(UiUtils.getScreenWidth(this.getWindow().getWindowManager(), new DisplayMetrics()) * 4 / 5);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupContent);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1f, SelectNewColorActivity.this.getWindow());
            }
        });
        // The window is dimmed to half alpha while the popup shows; the dismiss listener above
        // restores full alpha.
        UiUtils.setWindowAlpha(0.5f, SelectNewColorActivity.this.getWindow());
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
    }
}
