/*
 * Runs a brand settings screen. It fetches brands from the server through ItemSettingApi, shows
 * them in a RecyclerView, and uses one PopupWindow for both the add form and the per-row modify
 * form. A row click opens the modify form, where the user can enable or disable the brand or
 * rename it. Each successful server call saves the dto through the local DAO, clears the shared
 * brands list, reloads it from the server and posts a success toast through resultHandler.
 * loadBrands appends to brands rather than replacing it, so every reload path clears the list
 * first. Callback results reach the adapter through Handlers created on the UI thread.
 */
package com.caldetix.sjq.setting;

import android.content.Context;
import android.graphics.Color;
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

import app.popup.AddBrandPopup;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import b.l.b.s2.item.setting.ItemSettingApi;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    /**品牌列表*/
    public List<ItemBrandDTO> brands = new ArrayList<ItemBrandDTO>();
    //recyclerview适配器
    public BrandAdapter adapter;
    //popup
    public View contentView,popupModifyView;
    public View popupAddView;
    /**
     * One window serves both forms, so each opener sets its own content view, size, background and
     * dismiss listener again before showing it.
     */
    public PopupWindow popupWindow;
    //屏幕信息
    public DisplayMetrics displayMetrics;
    public int screenWidth ;
    public int screenHeight ;
    /**
     * A message with what 2 dismisses the popup and clears brands before reloading. Any other
     * value only reloads, so a sender using another value must have cleared brands already, or the
     * reload appends duplicates.
     */
    public Handler reloadHandler;
    public ItemSettingDao itemSettingDao;
    /**
     * Only what 1 produces feedback, a short success toast; any other value is ignored.
     */
    public Handler resultHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));
        // Created without a Looper argument during onCreate, so handleMessage runs on the UI
        // thread. It must exist before initPopups, because AddBrandPopup receives it there.
        reloadHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 2){
                    popupWindow.dismiss();
                    brands.clear();
                }
                loadAllBrands();
            }
        };
        //处理结果
        resultHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        Toast.makeText(BrandActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The order matters. initPopups needs reloadHandler. initRecyclerView needs the
        // recyclerView found in initViews. The adapter must exist before loadAllBrands, whose
        // callback calls adapter.updateBrands.
        initPopups();
        initViews();
        initRecyclerView();
        loadAllBrands();
    }

    public final void initTitleBar() {
        //设置标题
        titleBar.setName(getResources().getString(R.string.brand_setting));
        //设置右边
        TextView textView = titleBar.getRightTV();
        textView.setText(getResources().getString(R.string.add_brand));
        textView.setTextSize(17);
        textView.setTextColor(getResources().getColor(R.color.colorBtnStander));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.setmRightTVVisable(true);

        titleBar.addBackListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandActivity.this.finish();
                    }
                }
        );
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.setContentView(popupAddView);
                        // Integer math with the multiply done first: on a 1080x1920 screen, width
                        // is 1080*4/5 = 864, height is 1920/3 = 640, and the window shows 1920/5 =
                        // 384 px below the top.
                        popupWindow.setWidth(screenWidth *4/5);
                        popupWindow.setHeight(screenHeight /3);
                        ColorDrawable drawable2 = new ColorDrawable(Color.TRANSPARENT);
                        popupWindow.setBackgroundDrawable(drawable2);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(contentView, Gravity.TOP,0,screenHeight /5);
                        // The listener undoes the 0.5 dimming applied just below, so the activity
                        // returns to full opacity however the popup is closed.
                        popupWindow.setOnDismissListener(
                                new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        UiUtils.setWindowAlpha(1f,BrandActivity.this.getWindow());
                                    }
                                }
                        );
                        UiUtils.setWindowAlpha(0.5f,BrandActivity.this.getWindow());
                    }
                }
        );


    }

    public final void initViews(){
        titleBar = (TitleBar)findViewById(R.id.brand_setting_title_bar);
        recyclerView = (RecyclerView)findViewById(R.id.brand_setting_list);
        initTitleBar();
    }


    /**
     * 加载所有品牌
     */
    public final void loadAllBrands(){
        // Nothing is cleared here, so callers depend on brands being empty. It is empty at
        // startup, and the other paths clear it before calling this.
        loadBrands(null);
    }

    public final void initPopups() {
        // This second, unattached inflation of the activity layout is only used as the parent view
        // passed to showAtLocation.
        contentView = LayoutInflater.from(BrandActivity.this).inflate(R.layout.activity_brand, null);
        //修改信息popup
        popupModifyView = LayoutInflater.from(BrandActivity.this).inflate(R.layout.layout_pop_up2, null);
        // The modify layout holds the brand edit section, which is made visible here; its buttons
        // get listeners each time a row is clicked.
        popupModifyView.findViewById(R.id.pop_up_modify_brand).setVisibility(View.VISIBLE);

        //添加信息popup
        popupWindow = new PopupWindow();
        // The add form shares the same PopupWindow and gets reloadHandler, so whatever it sends
        // goes through the what-2 and other-value rules above.
        AddBrandPopup addPopup = new AddBrandPopup(this,popupWindow,reloadHandler,this);
        popupAddView = addPopup.getContentView();

        //获取屏幕信息
        displayMetrics = new DisplayMetrics();
        // Screen size is read once here, and every later popup size and offset is derived from
        // these two fields.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth  = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

    }

    /**
     * 初始化列表
     */
    public final void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrandAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 从服务端获取品牌信息
     * @param brandName 品牌名称，为null时获取全部
     */
    public final void loadBrands(String brandName){

        // The handler belongs to the calling thread, the UI thread in every shown caller. This
        // lets the adapter update run there even if onResponse is called on another thread.
        final Handler loadHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                adapter.updateBrands(brands);
            }
        };


        ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
        settingApi.getItemBrands(brandName,this,new ZCallback<List<ItemBrandDTO>>() {
            @Override
            public void onResponse(List<ItemBrandDTO> data) {
                // The results are appended, so without an earlier clear, old rows stay and the new
                // ones are added after them.
                brands.addAll(data);
                loadHandler.sendMessage(new Message());
            }
        });
    }

    /**
     * 停用品牌
     * @param dto 要停用的品牌
     */
    public final void stopBrand(final ItemBrandDTO dto){

        ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
        // The API takes a list of row ids; this call disables just the one brand.
        settingApi.disableItemBrands(Arrays.asList(dto.getRowid()),this,new ZCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                // The local change is made only after the server succeeds: mark the dto, save it
                // to the DAO, clear the list, then reload with a message whose what is 0, so the
                // popup is not dismissed again here.
                dto.setUsed(false);
                itemSettingDao.addItemBrandDto(dto);
                brands.clear();
                reloadHandler.sendMessage(new Message());
                Message message = new Message();
                message.what = 1;
                resultHandler.sendMessage(message);
            }
        });
    }

    /**
     * 启用品牌
     * @param dto 要启用的品牌
     */
    public final void startBrand(final ItemBrandDTO dto){
        ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
        // Mirrors stopBrand with enableItemBrands and used set to true, following the same save,
        // clear, reload and toast order.
        settingApi.enableItemBrands(Arrays.asList(dto.getRowid()),this,new ZCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                dto.setUsed(true);
                itemSettingDao.addItemBrandDto(dto);
                brands.clear();
                reloadHandler.sendMessage(new Message());
                Message message = new Message();
                message.what = 1;
                resultHandler.sendMessage(message);
            }
        });
    }

    public class BrandAdapter extends RecyclerView.Adapter<BrandViewHolder>{

        /**
         * The adapter keeps its own list, so clearing the activity's brands before a reload does
         * not empty the visible rows until updateBrands runs.
         */
        public List<ItemBrandDTO> brands;
        public BrandAdapter(){
            this.brands = new ArrayList<ItemBrandDTO>();
        }

        @Override
        public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建Item的视图
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.list_item_brand,parent,false);
            BrandViewHolder holder = new BrandViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(BrandViewHolder holder, final int position) {
            ItemBrandDTO dto = brands.get(position);
            // Rows are numbered from 1 by display position, not by any brand id, so numbers shift
            // when the list changes.
            holder.idText.setText(String.valueOf(position+1));
            holder.nameText.setText(dto.getName());
            if(dto.getUsed()){
                holder.statusText.setText(getResources().getString(R.string.used));
            }else{
                holder.statusText.setText(getResources().getString(R.string.unused));
            }
            // A new listener is attached on each bind, so a recycled holder always acts on the dto
            // currently shown in it.
            holder.layout.setOnClickListener(new ItemAction(dto));
        }
        @Override
        public int getItemCount() {
            return brands==null? 5: brands.size();
        }
        /**
         * A null argument is ignored and leaves the current rows in place. Otherwise the contents
         * are copied into the adapter's own list and the whole list is redrawn.
         */
        public void updateBrands(List<ItemBrandDTO> brands){
            if(brands==null){
                return;
            }
            this.brands.clear();
            this.brands.addAll(brands);
            notifyDataSetChanged();
        }

        /**
         * 列表行点击事件
         */
        private class ItemAction implements  View.OnClickListener{

            /**列表值*/
            private ItemBrandDTO dto;

            public ItemAction(ItemBrandDTO dto){
                this.dto = dto;
            }

            @Override
            public void onClick(View v) {
                //初始化按钮值
                TextView stopBtn = (TextView) popupModifyView.findViewById(R.id.pop_up_modify_brand_stop_using);
                if(dto.getUsed()){
                    stopBtn.setText("停用");
                }else{
                    stopBtn.setText("启用");
                }

                final EditText name = (EditText)popupModifyView.findViewById(R.id.pop_up_modify_brand_name);
                name.setText(dto.getName());
                Button saveBtn = (Button)popupModifyView.findViewById(R.id.pop_up_modify_brand_save);
                popupWindow.setContentView(popupModifyView);
                popupWindow.setWidth(screenWidth *4/5);
                popupWindow.setHeight(screenHeight /3);
                ColorDrawable drawable2 = new ColorDrawable(Color.TRANSPARENT);
                popupWindow.setBackgroundDrawable(drawable2);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(contentView, Gravity.TOP,0,screenHeight /5);
                popupWindow.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UiUtils.setWindowAlpha(1f,BrandActivity.this.getWindow());
                            }
                        }
                );
                UiUtils.setWindowAlpha(0.5f,BrandActivity.this.getWindow());

                // Used after a successful rename. It dismisses the popup, clears brands and
                // reloads, which keeps the clear-before-load rule.
                final Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        popupWindow.dismiss();
                        BrandActivity.this.brands.clear();
                        loadBrands(null);
                    }
                };

                final ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
                //停用和启用操作
                stopBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes at once, before the server answers. The reload and
                            // toast come later from the stopBrand or startBrand callbacks.
                            popupWindow.dismiss();
                            //执行停用
                            if(dto.getUsed()){
                                stopBrand(dto);
                            }else{
                                //执行启用
                                startBrand(dto);
                            }
                        }
                    }
                );

                saveBtn.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String nameStr = name.getText().toString();
                                // Only the exact empty string is rejected; a name made only of
                                // spaces passes through to the server.
                                if(nameStr.equals("")){
                                    Toast.makeText(BrandActivity.this,"请输入品牌名称",Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The name is written into dto only for the request; dto keeps it
                                // once the server accepts.
                                final String oldName = dto.getName();
                                dto.setName(nameStr);
                                //设置更新数据和弹窗
                                settingApi.updateItemBrand(dto, BrandActivity.this, new ZCallback<Object>() {
                                    @Override
                                    public void onResponse(Object data) {
                                        dto.setName(nameStr);
                                        itemSettingDao.addItemBrandDto(dto);
                                        handler.sendMessage(new Message());
                                        Message message = new Message();
                                        message.what = 1;
                                        resultHandler.sendMessage(message);
                                    }
                                });
                                // The old name is restored right after the call is issued. This is
                                // why the callback writes nameStr into dto again before saving it
                                // to the DAO.
                                dto.setName(oldName);
                            }
                        }
                );
            }
        }
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        /**Item行*/
        public LinearLayout layout;
        /**序号*/
        public TextView idText;
        /**名称*/
        public TextView nameText;
        /**状态*/
        public TextView statusText;
        /**箭头*/
        public ImageView iconView;
        public BrandViewHolder(View itemView) {
            super(itemView);
            // The holder looks up each row view once, so onBindViewHolder can fill the rows
            // without calling findViewById again.
            layout = (LinearLayout)itemView.findViewById(R.id.brand_list_item_layout);
            idText = (TextView)itemView.findViewById(R.id.brand_list_item_id);
            nameText = (TextView)itemView.findViewById(R.id.brand_list_item_name);
            statusText = (TextView)itemView.findViewById(R.id.brand_list_item_status);
            iconView = (ImageView)itemView.findViewById(R.id.brand_list_item_icon);
        }
    }
}
