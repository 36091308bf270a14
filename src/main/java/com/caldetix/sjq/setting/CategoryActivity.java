/*
 * Shows the item categories fetched from the remote item API in a list, and lets the user add,
 * rename, enable or disable them through one shared PopupWindow. onCreate builds the handler
 * first, then the add popup, the views and the adapter, and finally starts the first fetch.
 * requestCategories appends the response to the categories field and refreshes the adapter on the
 * main thread. A rename, enable or disable, or any handler message whose what is not 1, ends by
 * dismissing the popup, clearing categories and fetching again. Renames and toggles are also
 * written to the local ItemSettingDao, and a size picked in SizeSettingActivity returns through
 * onActivityResult to the add popup.
 */
package com.caldetix.sjq.setting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import b.l.b.s2.item.setting.ItemSettingApi;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.AddCategoryPopup;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {
    public TitleBar titleBar;

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * Holds the latest fetch result. requestCategories only appends to it, so each reload clears
     * it first or every row would show twice; the adapter keeps its own copy.
     */
    public List<ItemCategoryDTO> categories = new ArrayList<>();

    /**
     * One PopupWindow is shared by the add-category form and every row's edit form; each show
     * replaces its content view and its dismiss listener.
     */
    public PopupWindow popupWindow;
    public View popupView, contentView;
    public DisplayMetrics metrics;
    /**
     * Read once in initPopup from the default display; popup sizes and offsets are fractions of
     * these pixel values.
     */
    public int screenWidth,screenHeight;
    /**
     * Main-thread handler: what 1 opens the size picker, and any other what closes the popup and
     * reloads the list.
     */
    public Handler handler;

    public AddCategoryPopup popupHelper;
    public ItemSettingDao itemSettingDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        StatusBarUtil.setStatusBarColor(this,true,R.color.base_background_color);

        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));

        // Created before initPopup because AddCategoryPopup receives this handler in its
        // constructor.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1 ){
                    // Request code 1 is what onActivityResult matches to route the picked size
                    // back to the add popup.
                    Intent intent = new Intent(CategoryActivity.this, SizeSettingActivity.class);
                    intent.putExtra("status", true);
                    CategoryActivity.this.startActivityForResult(intent, 1);
                }else {
                    popupWindow.dismiss();
                    // Clearing first matters because requestCategories appends rather than
                    // replaces.
                    categories.clear();
                    CategoryActivity.this.requestCategories(null);
                }
            }
        };
        // initPopup fills in the screen size and popupView before the add button can be used.
        // initRecycler must follow initViews, which finds recyclerView, and must come before
        // loadCategories, whose refresh writes to adapter.
        initPopup();
        initViews();
        initRecycler();
        loadCategories();
    }



    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.category_setting));
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText(getResources().getString(R.string.add_category));
        rightTV.setTextColor(getResources().getColor(R.color.colorBtnStander));
        rightTV.setTextSize(17f);
        titleBar.setmRightTVVisable(true);

        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.setContentView(popupView);
                // The add popup is 4/5 of the screen wide and 1/3 high, placed screenHeight/5
                // below the top; on a 1080x1920 display that is 864 by 640 at y 384.
                popupWindow.setWidth(screenWidth * 4/5);
                popupWindow.setHeight(screenHeight / 3);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(contentView, Gravity.TOP, 0, screenHeight / 5);
                // Set again on every show because the row edit popup installs its own listener on
                // the same window.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {//弹窗消失，背景变亮
                        UiUtils.setWindowAlpha(1.0f, getWindow());
                    }
                });
                // The background dims to half alpha while the popup is open, and the dismiss
                // listener above restores full alpha.
                UiUtils.setWindowAlpha(0.5f, getWindow());
            }
        });
    }



    public final void initViews() {
        titleBar = findViewById(R.id.category_setting_title_bar);
        recyclerView = findViewById(R.id.category_setting_list);

        initTitleBar();
    }

    public final void loadCategories(){
        requestCategories(null);
    }



    public final void initPopup(){
        // A separate, unattached inflation of the activity layout, used only as the anchor for
        // showAtLocation.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_category,null);

        popupWindow = new PopupWindow();
        popupHelper = new AddCategoryPopup(this,
                popupWindow,handler,this);
        // popupView is the add-category form built by AddCategoryPopup; it is reinstalled as
        // content on every add click.
        popupView = popupHelper.getContentView();

        // 获取窗口管理器类
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

    }

    public final void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * key is passed straight to getItemCategories, and every caller here passes null. The refresh
     * handler is created on the calling thread, which is the main thread for every caller here, so
     * adapter updates run there whatever thread delivers the callback.
     */
    public final void requestCategories(String key){
        final Handler refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                adapter.setCategories(categories);
            }
        };
        ServiceHub.getInstance().getItemExtraApi().getItemCategories(key, this, new ZCallback<List<ItemCategoryDTO>>() {
            @Override
            public void onResponse(final List<ItemCategoryDTO> data) {
                // Appends, never replaces: callers that reload must clear categories first.
                categories.addAll(data);
                refreshHandler.sendMessage(new Message());
            }
        });

    }


    /**
     * Sends a one-element rowid list. On success the DTO is marked unused and saved locally, and
     * an empty Message (what 0) makes handler dismiss the popup and reload.
     */
    public final void disableCategoryRemote(final ItemCategoryDTO dto){
        ServiceHub.getInstance().getItemExtraApi().disableItemCategories(Arrays.asList(dto.getRowid()),
                this, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                dto.setUsed(false);
                itemSettingDao.addItemCatDto(dto);
                handler.sendMessage(new Message());
            }
        });
    }

    /**
     * Mirror of disableCategoryRemote, with used set to true.
     */
    public final void enableCategoryRemote(final ItemCategoryDTO dto){
        ServiceHub.getInstance().getItemExtraApi().enableItemCategories(Arrays.asList(dto.getRowid()), this, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                dto.setUsed(true);
                itemSettingDao.addItemCatDto(dto);
                handler.sendMessage(new Message());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the size picker started with request code 1 is handled, and only when it returns
        // result code 0 (the platform's RESULT_CANCELED) with an Intent. Its extras go to the add
        // popup's size handler.
        if(requestCode == 1 && resultCode==0 && data != null) {
            Message msg = new Message();
            msg.setData(data.getExtras());
            popupHelper.getSizeHandler().sendMessage(msg);
        }
    }



    /**
     * Keeps its own copy of the rows, which setCategories replaces as a whole.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder>{
        public List<ItemCategoryDTO> items = new ArrayList<>();

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder,int position) {
            final ItemCategoryDTO itemCategoryDTO = items.get(position);

            // Rows are numbered from 1, so position 0 shows "1".
            holder.idView.setText(String.valueOf(position+1));
            // sizeType indexes GlobalParams.SIZE_STRING directly, so it must lie within that
            // array; a category named Shirt with sizeType 0 renders as Shirt followed by
            // SIZE_STRING[0] in brackets.
            holder.nameView.setText(itemCategoryDTO.getName()+
                    "("+ GlobalParams.SIZE_STRING[itemCategoryDTO.getSizeType()]+")");

            if(itemCategoryDTO.getUsed()){
                holder.statusView.setText(getResources().getString(R.string.used));
            }else {
                holder.statusView.setText(getResources().getString(R.string.unused));
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fresh views are inflated on every click, so each edit popup starts from the
                    // layout's defaults.
                    View contentView = LayoutInflater.from(CategoryActivity.this)
                            .inflate(R.layout.activity_category,null);
                    final View popupContentView = LayoutInflater.from(CategoryActivity.this)
                            .inflate(R.layout.layout_pop_up2,null);

                    popupContentView.findViewById(R.id.pop_up_modify_category).setVisibility(View.VISIBLE);

                    // Same geometry as the add popup: 4/5 of the width, 1/3 of the height, and
                    // screenHeight/5 from the top.
                    popupWindow.setContentView(popupContentView);
                    popupWindow.setWidth(screenWidth*4 / 5);
                    popupWindow.setHeight(screenHeight / 3);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(contentView, Gravity.TOP, 0, screenHeight / 5);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {//弹窗消失，背景变亮
                            UiUtils.setWindowAlpha(1.0f, getWindow());
                        }
                    });
                    UiUtils.setWindowAlpha(0.5f, getWindow());

                    final EditText nameEdit = popupContentView.findViewById(R.id.pop_up_modify_category_name);

                    TextView deleteText = popupContentView.findViewById(R.id.pop_up_modify_category_stop_using);

                    // The toggle label follows the current state: a used category offers stop, and
                    // an unused one offers start using.
                    if(itemCategoryDTO.getUsed()){
                        deleteText.setText(getResources().getString(R.string.add_staff_stop));
                    }else {
                        deleteText.setText(getResources().getString(R.string.start_using));
                    }


                    Button save = popupContentView.findViewById(R.id.pop_up_modify_category_save);

                    nameEdit.setText(itemCategoryDTO.getName());

                    // Created per click on the main thread; after a successful rename it closes
                    // this popup and reloads the list.
                    final Handler refreshHandler = new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            popupWindow.dismiss();
                            categories.clear();
                            requestCategories(null);
                        }
                    };

                    final ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String name = nameEdit.getText().toString();
                            // Empty input is refused with a toast and no request is sent; a name
                            // of only spaces passes this check.
                            if(!name.equals("")){
                                // The DTO shown in the list carries the new name only for the
                                // request; it keeps it once the server accepts.
                                final String oldName = itemCategoryDTO.getName();
                                itemCategoryDTO.setName(name);
                                settingApi.updateItemCategory(itemCategoryDTO,CategoryActivity.this,new ZCallback() {
                                    @Override
                                    public void onResponse(Object data) {
                                        itemCategoryDTO.setName(name);
                                        itemSettingDao.addItemCatDto(itemCategoryDTO);
                                        refreshHandler.sendMessage(new Message());
                                    }
                                });
                                // Restored as soon as updateItemCategory returns, so the row keeps
                                // its old name until the success callback sets the new one. If no
                                // callback arrives, the name stays unchanged.
                                itemCategoryDTO.setName(oldName);
                            }else {
                                Toast.makeText(CategoryActivity.this,"请输入类别名称",Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup closes before the request; the reload then comes through
                            // handler once the server answers.
                            popupWindow.dismiss();
                            // Uses the state the row was bound with: a used row is disabled and an
                            // unused one enabled.
                            if(itemCategoryDTO.getUsed()){
                                disableCategoryRemote(itemCategoryDTO);
                            }else {
                                enableCategoryRemote(itemCategoryDTO);
                            }
                        }
                    });

                }
            });


        }

        @Override
        public int getItemCount() {
            return items == null ? 5 : items.size();
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the rows are copied, so
         * later changes to categories show only after the next call.
         */
        public void setCategories(List<ItemCategoryDTO> categories) {
            if(categories == null ){
                return;
            }
            items.clear();
            items.addAll(categories);
            notifyDataSetChanged();
        }
    }



    /**
     * Looks up a row's views once, so binding only has to set text.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout;

        public TextView idView, nameView, statusView;
        public ImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.category_list_item);

            idView = itemView.findViewById(R.id.category_list_item_id);
            nameView = itemView.findViewById(R.id.category_list_item_name);
            statusView = itemView.findViewById(R.id.category_list_item_status);
            iconView = itemView.findViewById(R.id.category_list_item_icon);


        }
    }


}
