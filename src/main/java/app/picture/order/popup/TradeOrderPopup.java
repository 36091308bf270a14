/*
 * Shows a bottom popup listing the items of one trade, where the user can change their quantities.
 * The constructor runs a fixed sequence: find views, show the window, create the list adapter,
 * then bind the trade's items, and bindData depends on the adapter made in initRecyclerView. The
 * flag passed in chooses, for every row, a uniform-size layout with one counter or a multi
 * colour-size layout with one counter per SKU. CountClickListener changes the DTOs in place and
 * adjusts the row labels, and it keeps the trade's total money in step by adding or subtracting
 * the item price on each tap. Dismissal sends a message to the given handler.
 */
package app.picture.order.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.caldetix.common.R;
import com.caldetix.common.popupUtils.PictureOrderMoreColorSizeItem;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeOrderPopup {
	
	/**
	 * Inflated detached from otherResource and used only as the view passed to showAtLocation.
	 */
	private View anchorViewBottom;
	private View contentView;
    private PopupWindow popupWindow;
    
    // 当前activity
    private Activity activity;
    // 控制临时按钮使用
    private View anchorView;
    // handler
    private Handler handler;
    // 详情
    private TradeDTO trade;
    // 总件数
    private TextView totalNumberTv;
    // 总金额
    private TextView totalAmountTv;
    // 列表
    private RecyclerView recyclerView;
    // 列表适配器
 	private ItemAdapter adapter;
    
	private DisplayMetrics metrics;
    private int screenWidth;
    /**
     * Screen height is read once in the constructor and drives the popup height in showPopup.
     */
    private int screenHeight;
    
    // 是否为多颜色 多尺码
    private Boolean isMoreColorSize = false;

	/**
	 * 构造
	 *
	 * @param activity
	 */
	public TradeOrderPopup(Activity activity, Handler handler, int resource, int otherResource, boolean flag, TradeDTO dto, LinearLayout linearLayout) {
		// The order of the calls below matters: initViews finds the RecyclerView that
		// initRecyclerView configures, and bindData uses the adapter that initRecyclerView
		// creates, so swapping them throws a NullPointerException.
		super();
		// 当前activity
		this.activity = activity;
		this.isMoreColorSize = flag;
		this.trade = dto;
		this.anchorView = linearLayout;
		this.handler = handler;
        this.contentView = LayoutInflater.from(activity).inflate(resource, null);
        this.anchorViewBottom = LayoutInflater.from(activity).inflate(otherResource, null);
        LinearLayout popItem = (LinearLayout) contentView.findViewById(R.id.picture_order_popup_bottom);
        this.popupWindow = new PopupWindow();
        // 屏幕参数
		this.metrics = new DisplayMetrics();
		// 屏幕宽度
		this.screenWidth = UiUtils.getScreenWidth(activity.getWindowManager(), this.metrics);
		// 屏幕高度
		this.screenHeight = UiUtils.getScreenHeight(activity.getWindowManager(), this.metrics);
        // 初始化视图
        this.initViews(this.contentView);
     // 显示
        this.showPopup();
        // 初始化列表
        this.initRecyclerView();
        // 绑定数据
        this.bindData();
	}
	
	/**
	 * Items are loaded before the adapter is attached, so the first layout already reads the full
	 * list; with a null item list the adapter stays empty.
	 */
	public void bindData() {
		this.adapter.updateItems(this.trade.getOrderDTOs());
		this.recyclerView.setAdapter(this.adapter);
	}
	
	/**
	 * 初始化列表
	 *
	 */
	public void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(this.activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		this.recyclerView.setLayoutManager(manager);
		
		// The adapter is created here but attached only in bindData.
		this.adapter = new ItemAdapter();
	}
	
	/**
	 * 显示
	 *
	 */
    public void showPopup(){
        // 设置总窗口
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is three quarters of the screen height in integer arithmetic; for a 1920-pixel
        // screen that gives 1440.
        this.popupWindow.setHeight(this.screenHeight * 3 / 4);
        
        this.popupWindow.setContentView(this.contentView);

        // 设置点击外部窗口范围以关闭popwindow
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setClippingEnabled(true);
        // 测量内容视图，获取锚点在屏幕上的位置
        this.contentView.measure(0, 0);
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        
        // The window spans the full width and is placed at the bottom; the activity window is then
        // dimmed to half alpha.
        this.popupWindow.showAtLocation(this.anchorViewBottom, Gravity.BOTTOM, 0, 0);
        UiUtils.setWindowAlpha(0.5F, activity.getWindow());
        // 关闭Popup时通知handler并恢复Window透明度
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            	// On dismissal the handler gets a message with what set to
            	// GlobalParams.NUMBER_VALUE_TWO so the host can react, and the window alpha is
            	// restored to 1.0.
            	Message msg = handler.obtainMessage();
    			msg.what = GlobalParams.NUMBER_VALUE_TWO;
    			handler.sendMessage(msg);
                UiUtils.setWindowAlpha(1.0F, activity.getWindow());
            }
        });
    }
	
	/**
	 * 初始化视图
	 *
	 * @param contentView
	 */
	public void initViews(View contentView) {
		// 总件数
		this.totalNumberTv = (TextView) contentView.findViewById(R.id.picture_order_popup_total_number);
		// 总金额
		this.totalAmountTv = (TextView) contentView.findViewById(R.id.picture_order_popup_total_amount);
		// 列表
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.picture_order_popup_list_item);
	}
	
	/**
	 * 商品 ViewHolder
	 *
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		
		//这里的layout对应item的布局。
		private LinearLayout itemLayout;
		//加号
		private ImageView addIv;
		//减号
		private ImageView reduceIv;
		//数字
		private TextView numberTv;
		//合计
		private TextView totalTv;
		//采购数
		private TextView addNumberTv;
		//拿货数
		private TextView returnNumberTv;
		//币种价格
		private TextView priceTv;
		//商品名称
		private TextView nameTv;
		//商品图片
		private ImageView pictureIv;

		private LinearLayout uniformLayout;		// 统一尺码
		private LinearLayout moreColorSizeLayout;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			this.uniformLayout = (LinearLayout) itemView.findViewById(R.id.picture_order_popup_list_item_uniform);
			this.moreColorSizeLayout = (LinearLayout) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size);
			
			// The flag is read when each holder is created, so one popup uses a single layout for
			// all rows. In multi mode numberTv, addIv and reduceIv stay null; in uniform mode
			// itemLayout, addNumberTv and returnNumberTv stay null, so binding must check the same
			// flag.
			if (isMoreColorSize) {
				this.moreColorSizeLayout.setVisibility(View.VISIBLE);
				// 商品名称
				this.nameTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_name);
				// 价格
				this.priceTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_price);
				// 采购数
				this.addNumberTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_add_number);
				// 拿货数
				this.returnNumberTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_return_number);
				// 商品图片
				this.pictureIv = (ImageView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_picture);
				// 合计
				this.totalTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_total);
				// 详情  颜色、尺码、数量
				this.itemLayout = (LinearLayout) itemView.findViewById(R.id.picture_order_popup_list_item_more_color_size_item);
			} else {
				this.uniformLayout.setVisibility(View.VISIBLE);
				// 商品名称
				this.nameTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_name);
				// 价格
				this.priceTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_price);
				// 数字
				this.numberTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_number);
				// 商品图片
				this.pictureIv = (ImageView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_picture);
				// 商品合计
				this.totalTv = (TextView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_total);
				// 加减
				this.addIv = (ImageView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_add);
				// 加减
				this.reduceIv = (ImageView) itemView.findViewById(R.id.picture_order_popup_list_item_jsjm_reduce);
			}
			
		}
	}
	
	/**
	 * ItemAdapter
	 *
	 */
	public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
		
		// 商品
		private List<TradeItemDTO> items;
	 	
	 	public ItemAdapter() {
			super();
			// The adapter keeps its own list; updateItems copies into it rather than keeping the
			// caller's list.
			this.items = new ArrayList<TradeItemDTO>();
		}

		@NonNull
	    @Override
	    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	        // Inflating with the parent and false takes layout params from the RecyclerView
	        // without attaching the row, which RecyclerView does itself.
	        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_picture_order_popup_list_item, parent, false));
	    }
		
		@Override
	    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int i) {
			TradeItemDTO dto = this.items.get(i);
			// 商品款号--商品名称
			holder.nameTv.setText(dto.getKuanHao() + "-" + StringUtils.trimToEmpty(dto.getName()));
			// 价格
			holder.priceTv.setText(String.valueOf(dto.getItemPrice()));
			// 商品图片
			String itemPic = StringUtils.isBlank(dto.getItemPic()) ? "none" : dto.getItemPic();
			// Where StringUtils.isBlank is true for the picture value, "none" is loaded instead. Images
			// are requested at 500 x 500.
			RequestOptions options = new RequestOptions();
			// Decoded images are disk-cached, centre-cropped to 500 pixels square, and the
			// drawable meitupian is shown when loading fails.
			options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().override(500, 500).error(R.drawable.meitupian);

			Glide.with(activity)
					.load(new MyGlideUrl(itemPic))
					.apply(options)
					.into(holder.pictureIv);
			// Holders are recycled, so the SKU rows are rebuilt from scratch on every bind;
			// without removeAllViews, old rows would pile up.
			if (isMoreColorSize) {
				int addNumber = 0;
				int returnNumber = 0;
				// With a null SKU list, no rows are shown and the counts and total are zero.
				holder.itemLayout.removeAllViews();
				if (null != dto.getSkuPropertyDTOs()) {
					for (SkuPropertyDTO sku : dto.getSkuPropertyDTOs()) {
						PictureOrderMoreColorSizeItem item = new PictureOrderMoreColorSizeItem(activity);
						item.setColorTV(sku.getItemColor());
						item.setSizeTV(sku.getItemSize());
						item.setNumberTV(String.valueOf(sku.getCount()));
						holder.itemLayout.addView(item);
						// Positive counts add to the purchase total, and zero or negative counts
						// add to the return total, where a zero adds nothing.
						if (sku.getCount() > 0) {
							addNumber = addNumber + sku.getCount();
						} else {
							returnNumber = returnNumber + sku.getCount();
						}
						// Each SKU row gets its own listener pair bound to that sku and row view,
						// so taps change only that SKU.
						item.getAddIV().setOnClickListener(new CountClickListener(holder, sku, item));
						item.getReduceIV().setOnClickListener(new CountClickListener(holder, sku, item));
					}
				}
				// 采购数
				holder.addNumberTv.setText(String.valueOf(addNumber));
				// 拿货数
				holder.returnNumberTv.setText(String.valueOf(returnNumber));
				// 合计
				holder.totalTv.setText(String.valueOf(dto.getItemPrice() * addNumber + dto.getItemPrice() * returnNumber));
			} else {
				// 数字
				holder.totalTv.setText(String.valueOf(dto.getTotal()));
				// Uniform rows show the stored total and total count directly; the add and reduce
				// buttons get listeners built with the row's DTO.
				holder.numberTv.setText(String.valueOf(dto.getTotalCount()));
				holder.addIv.setOnClickListener(new CountClickListener(dto, holder));
				holder.reduceIv.setOnClickListener(new CountClickListener(dto, holder));
			}
		}
		@Override
	    public int getItemCount() {
	        return items.size();
	    }

	    /**
	     * 更新数据
		 *
	     * @param data
	     */
	    public void updateItems(List<TradeItemDTO> data) {
	        // A null list is ignored and the previous items stay. No change notification is sent,
	        // so an update made after the adapter is attached must be followed by one.
	        if (data == null) {
	            return;
	        }
	        this.items.clear();
	        this.items.addAll(data);
	    }
	}
	
	/**
	 * 规格监听
	 *
	 */
	public class CountClickListener implements View.OnClickListener {
		
		/**
		 * Which fields are set depends on the constructor used: the multi constructor leaves item
		 * null and the uniform one leaves sku and sizeItem null. onClick picks its branch by the
		 * clicked view's id, so the listener must be attached only to buttons of its own mode.
		 */
		private SkuPropertyDTO sku;
	    private PictureOrderMoreColorSizeItem sizeItem;
		private TradeItemDTO item;
		private ItemViewHolder holder;

		// 多颜色 多尺码
		public CountClickListener(ItemViewHolder holder, SkuPropertyDTO sku, PictureOrderMoreColorSizeItem sizeItem) {
			this.holder = holder;
			this.sku = sku;
			this.sizeItem = sizeItem;
		}
		
		// 统一尺码
		public CountClickListener(TradeItemDTO item, ItemViewHolder holder) {
			this.item = item;
			this.holder = holder;
		}
		
		
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.picture_order_popup_list_item_jsjm_add) {
				
				// 采购数 累加
				this.item.setBuyCount(this.item.getBuyCount() + 1);
				// 合计
				this.item.setTotalCount(this.item.getBuyCount() + this.item.getReturnCount());
				// Returns are kept as negative counts, so the total count is buy plus return: buy
				// 2, return -1 and price 10 become buy 3, total count 2 and total 20 after one
				// add.
				this.item.setTotal(this.item.getTotalCount() * this.item.getItemPrice());
				
				holder.numberTv.setText(String.valueOf(this.item.getTotalCount()));
				holder.totalTv.setText(String.valueOf(this.item.getTotal()));
				// 总金额累加
				trade.setTotalMoney(trade.getTotalMoney() + this.item.getItemPrice());
			} else if (v.getId() == R.id.picture_order_popup_list_item_jsjm_reduce) {
				
				// 退货数 累减
				this.item.setReturnCount(this.item.getReturnCount() - 1);	// 减1
				// 合计
				this.item.setTotalCount(this.item.getBuyCount() + this.item.getReturnCount());
				// Reduce makes the return count more negative: buy 3, return -1 and price 10
				// become return -2, total count 1 and total 10, and the trade money drops by 10.
				this.item.setTotal(this.item.getTotalCount() * this.item.getItemPrice());
				
				holder.numberTv.setText(String.valueOf(this.item.getTotalCount()));
				holder.totalTv.setText(String.valueOf(this.item.getTotal()));
				trade.setTotalMoney(trade.getTotalMoney() - this.item.getItemPrice());
			} else if (v.getId() == R.id.picture_order_more_color_size_add) {

				// 采购数 累加
				this.sku.setCount(this.sku.getCount() + 1);
				// 合计
				if (this.sku.getCount() > 0) {
					// The labels are parsed back as integers, so they must still hold the plain
					// numbers written in onBindViewHolder. A count rising to 1 or more adds to the
					// purchase label, and rising to 0 or below raises the return label: -1 to 0
					// moves the return label from -1 to 0.
					holder.addNumberTv.setText(String.valueOf(Integer.parseInt(holder.addNumberTv.getText().toString()) + 1));
				} else if (this.sku.getCount() == 0) {
					holder.returnNumberTv.setText(String.valueOf(Integer.parseInt(holder.returnNumberTv.getText().toString()) + 1));
				} else {
					holder.returnNumberTv.setText(String.valueOf(Integer.parseInt(holder.returnNumberTv.getText().toString()) + 1));
				}
				this.sizeItem.setNumberTV(String.valueOf(this.sku.getCount()));
				// The row total is read from its own label and increased by the price parsed from
				// the price label, so both labels must hold numbers Double.parseDouble accepts.
				holder.totalTv.setText(String.valueOf(Double.parseDouble(holder.totalTv.getText().toString()) + Double.parseDouble(holder.priceTv.getText().toString())));
				// 总金额累加
				trade.setTotalMoney(trade.getTotalMoney() + Double.parseDouble(holder.priceTv.getText().toString()));
			} else if (v.getId() == R.id.picture_order_more_color_size_reduce) {
				// 采购数 累减
				this.sku.setCount(this.sku.getCount() - 1);
				// 合计
				if (this.sku.getCount() > 0) {
					// When a count falls to 0 or more the purchase label drops by one, so 1 to 0
					// takes it down by one; when it falls below 0 the return label drops by one,
					// so 0 to -1 takes it from 0 to -1.
					holder.addNumberTv.setText(String.valueOf(Integer.parseInt(holder.addNumberTv.getText().toString()) - 1));
				} else if (this.sku.getCount() == 0) {
					holder.addNumberTv.setText(String.valueOf(Integer.parseInt(holder.addNumberTv.getText().toString()) - 1));
				} else {
					holder.returnNumberTv.setText(String.valueOf(Integer.parseInt(holder.returnNumberTv.getText().toString()) - 1));
				}
				this.sizeItem.setNumberTV(String.valueOf(this.sku.getCount()));
				// The row total and the trade's total money both fall by the parsed price, which
				// mirrors the add branch.
				holder.totalTv.setText(String.valueOf(Double.parseDouble(holder.totalTv.getText().toString()) - Double.parseDouble(holder.priceTv.getText().toString())));
				// 总金额累减
				trade.setTotalMoney(trade.getTotalMoney() - Double.parseDouble(holder.priceTv.getText().toString()));
			}
		}
	}
}
