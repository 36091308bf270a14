/*
 * Builds a right-side filter popup for picture orders and hands the chosen conditions to a
 * subclass through onConfirm. Constructing an instance inflates the layout, finds the views,
 * attaches the listeners and shows the popup at once, because initViews ends by calling showPopup.
 * One QueryItemConditionDTO is shared by the listeners. Radio choices write the picture flag into
 * it straight away, while date ranges, style number, brand and category stay in the EditTexts
 * until confirm copies them in. Reset clears the fields and swaps in a new DTO, and fillCondition
 * can replace the DTO with the caller's own.
 */
package app.picture.order.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.media.DatePickerHelper;
import app.media.UiUtils;

import com.caldetix.common.R;
import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseCategoryActivity;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.request.QueryItemConditionDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 筛选PopupWindow
 *
 */
public abstract class PictureOrderSelectPopup {
	
	// 最近3天(RadioButton)
	private RadioButton threeDaysRadio;
	// 最近7天(RadioButton)
	private RadioButton sevenDaysRadio;
	// 最近一个月(RadioButton)
	private RadioButton monthRadio;
	// 全部(RadioButton)
	private RadioButton allRadio;
	
	// 有照片(RadioButton)
	private RadioButton pictureRadio;
	// 无照片(RadioButton)
	private RadioButton noPictureRadio;
	
	// 款号
	private EditText goodsModelNoEt;
	// 订单开始时间
	private EditText beginTimeEt;
	// 订单结束时间
	private EditText endTimeEt;
	// 品牌
	private EditText brandEt;
	// 类目
	private EditText categoryEt;
	
	// 重置
	private TextView resetButton;
	// 确定
	private TextView confirmButton;
	
    /**
     * Inflated detached from otherResource; it is used only as the view passed to showAtLocation.
     */
    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    private RadioGroup timeRadioGroup;
    private RadioGroup pictureRadioGroup;
    private CheckedChangeListener checkedListener;
    private ClickListener clickListener;
    /**
     * Shared by formatDate and the quick date ranges, so every date this popup writes has one
     * layout; with SimpleDateFormat, any count of year letters other than two prints the full
     * year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
    
    /**
     * The object the filters write into and the one onConfirm receives; it is swapped out by
     * fillCondition and by reset, so never hold on to an old reference.
     */
    private QueryItemConditionDTO condition;
    private Handler handler;
    
    private Activity activity;

	/**
	 * 构造
	 *
	 * @param activity
	 */
	public PictureOrderSelectPopup(Activity activity, int resource, int otherResource, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
        View view = LayoutInflater.from(activity).inflate(resource, null);
        // The same layout resource must contain this id, or findViewById returns null and this
        // line throws during construction.
        view.findViewById(R.id.picture_order_select).setVisibility(View.VISIBLE);
        this.contentView = view;
        this.anchorView = LayoutInflater.from(activity).inflate(otherResource, null);
        // The window is created empty; its size and content are set in showPopup, which initViews
        // calls, so the popup is already on screen when the constructor returns.
        this.popupWindow = new PopupWindow();
        // 初始化视图
        this.initViews(this.contentView);
	}
	
	/**
	 * A null dto is ignored. Otherwise the dto becomes the live condition, so confirm later writes
	 * into the caller's object; a picture flag chosen before this call stays on the replaced
	 * object and does not carry over.
	 */
	public void fillCondition(QueryItemConditionDTO dto) {
		if (null != dto) {
			this.brandEt.setText(dto.getItemBrand());
			this.categoryEt.setText(dto.getCategory());
			condition = dto;
		}
	}

	/**
	 * These getters expose the brand and category fields so code outside the popup can fill them
	 * after the chooser activities started from ClickListener return.
	 */
	public EditText getBrandEditText() {
		return brandEt;
	}
	
	public EditText getCategoryEditText() {
		return categoryEt;
	}

	/**
	 * 格式化日期
	 *
	 * @param amount 天数
	 * @return yyyy-MM-dd
	 */
	public String formatDate(int amount) {
		// Counts from the current moment; a negative amount goes back that many days, so on the
		// 15th of a month, -3 gives the 12th and -7 gives the 8th.
		Calendar calendar = Calendar.getInstance();
		// -30 is a special case: adding zero months leaves the month as it is, and setting day 1
		// gives the first day of the current month, not a date thirty days back.
		if (-30 == amount)  {
			calendar.add(Calendar.MONTH, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, amount);
		}
		return dateFormat.format(calendar.getTime());
	}
	
	public QueryItemConditionDTO getConditionDto() {
		return condition;
	}
	
	/**
	 * 显示
	 *
	 */
    public void showPopup(){
        // 设置总窗口
        this.popupWindow.setWidth(800);
        // The window is a fixed 800 pixels wide and as tall as the screen; with Gravity.RIGHT
        // below, it sits against the right edge.
        this.popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.popupWindow.setContentView(this.contentView);

        // 设置点击外部窗口范围以关闭popwindow
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setClippingEnabled(true);
        // Focusable together with outside-touchable lets a tap outside the window dismiss it,
        // which then fires the dismiss listener.
        this.popupWindow.setFocusable(true);
        
        this.popupWindow.showAtLocation(this.anchorView, Gravity.RIGHT, 0, 0);
        // The activity window is dimmed to half alpha while the popup shows; the dismiss listener
        // below sets it back to 1.0.
        UiUtils.setWindowAlpha(0.5F, activity.getWindow());
        // 关闭Popup时恢复Window透明度
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1.0F, activity.getWindow());
            }
        });
    }
    
    /**
     * Receives the live condition object, not a copy, with 1 as the second argument; it runs
     * before the popup is dismissed.
     */
    public abstract void onConfirm(QueryItemConditionDTO dto, int i);
    
	/**
	 * 初始化视图
	 *
	 * @param contentView 总view
	 */
	public void initViews(View contentView) {
		// The listeners and a fresh condition are created before any view is bound, so radio
		// changes always have a DTO to write into even when fillCondition is never called.
		this.clickListener = new ClickListener();
        this.checkedListener = new CheckedChangeListener();
        this.condition = new QueryItemConditionDTO();
        // 最近3天
        this.threeDaysRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_three);
        // 最近7天
        this.sevenDaysRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_seven);
        // 最近1个月
        this.monthRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_month);
        // 全部
        this.allRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_all);
        // 有照片
        this.pictureRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_picture);
        // 无照片
        this.noPictureRadio = (RadioButton) contentView.findViewById(R.id.picture_order_select_radio_no_picture);
        
        // 款号EditText
        this.goodsModelNoEt = (EditText) contentView.findViewById(R.id.picture_order_select_goods_model_no_et);
        // 订单开始时间EditText
        this.beginTimeEt = (EditText) contentView.findViewById(R.id.picture_order_select_begin_time);
        // 订单结束时间EditText
        this.endTimeEt = (EditText) contentView.findViewById(R.id.picture_order_select_end_time);
        // 品牌
        this.brandEt = (EditText)contentView.findViewById(R.id.picture_order_select_brand_et);
        // 类目
        this.categoryEt = (EditText)contentView.findViewById(R.id.picture_order_select_category_et);
        
        // 重置
        this.resetButton = (TextView) contentView.findViewById(R.id.picture_order_select_reset);
        // 确定
        this.confirmButton = (TextView) contentView.findViewById(R.id.picture_order_select_confirm);

        // 时间RadioGroup
        this.timeRadioGroup = (RadioGroup)contentView.findViewById(R.id.picture_order_select_radio_group_time);
        
        // 有照片无照片RadioGroup
        this.pictureRadioGroup = (RadioGroup)contentView.findViewById(R.id.picture_order_select_radio_group_picture);
        
        // 核心按钮点击设置监听
        this.timeRadioGroup.setOnCheckedChangeListener(this.checkedListener);
        this.pictureRadioGroup.setOnCheckedChangeListener(this.checkedListener);
        this.beginTimeEt.setOnClickListener(this.clickListener);
        this.endTimeEt.setOnClickListener(this.clickListener);
        this.resetButton.setOnClickListener(this.clickListener);
        // Brand and category are click targets rather than plain text fields: tapping them opens a
        // chooser activity.
        this.confirmButton.setOnClickListener(this.clickListener);
        this.brandEt.setOnClickListener(this.clickListener);
        this.categoryEt.setOnClickListener(this.clickListener);

        // 显示
        this.showPopup();
	}

	/**
	 * RadioGroup切换监听
	 *
	 */
    public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		/**
		 * One listener serves both radio groups and dispatches on checkedId alone.
		 * RadioGroup.clearCheck, used by reset, reports -1, which matches no branch, so nothing is
		 * changed then.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The three range options only fill the begin and end EditTexts, with today as the
			// end; the condition gets those dates only on confirm. The all option sets no dates
			// and only stores 1000 as the picture flag, and the two picture options store 1001 and
			// 1002.
			if (checkedId == R.id.picture_order_select_radio_three) {
				// 3天最近   结束时间设置为当前
				PictureOrderSelectPopup.this.beginTimeEt.setText(formatDate(-3));
				// 结束时间为当前  今天
				PictureOrderSelectPopup.this.endTimeEt.setText(PictureOrderSelectPopup.this.dateFormat.format(new Date()));
			} else if (checkedId == R.id.picture_order_select_radio_seven) {
				// 7天最近
				PictureOrderSelectPopup.this.beginTimeEt.setText(formatDate(-7));
				// 结束时间为当前  今天
				PictureOrderSelectPopup.this.endTimeEt.setText(PictureOrderSelectPopup.this.dateFormat.format(new Date()));
			} else if (checkedId == R.id.picture_order_select_radio_month) {
				// 1个月最近
				PictureOrderSelectPopup.this.beginTimeEt.setText(formatDate(-30));
				// 结束时间为当前  今天
				PictureOrderSelectPopup.this.endTimeEt.setText(PictureOrderSelectPopup.this.dateFormat.format(new Date()));
			} else if(checkedId == R.id.picture_order_select_radio_all) {
				// 全部
				PictureOrderSelectPopup.this.condition.setShowPicFlagNum(1000);
			} else if (checkedId == R.id.picture_order_select_radio_picture) {
				// 有照片
				PictureOrderSelectPopup.this.condition.setShowPicFlagNum(1001);
			} else if (checkedId == R.id.picture_order_select_radio_no_picture) {
				// 无照片
				PictureOrderSelectPopup.this.condition.setShowPicFlagNum(1002);
			}
		}
    }
    
    /**
	 * 单击监听
	 *
	 */
	public class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatch is by the clicked view's id. Brand and category both start their chooser
			// with the same request code, GlobalParams.ADD_GOODS_REQUEST_CODE, so the activity
			// result cannot tell them apart by code alone.
			if (v.getId() == R.id.picture_order_select_begin_time) {
				// 开始时间
				DatePickerHelper helper = new DatePickerHelper(v);
				// The date picker helper is handed the tapped EditText itself; the begin and end
				// branches differ only in which field is passed.
				helper.showDatePicker();
			} else if (v.getId() == R.id.picture_order_select_end_time) {
				// 结束时间
				DatePickerHelper helper = new DatePickerHelper(v);
				helper.showDatePicker();
			} else if (v.getId() == R.id.picture_order_select_reset) {
				// 重置
				PictureOrderSelectPopup.this.beginTimeEt.setText(null);
				PictureOrderSelectPopup.this.endTimeEt.setText(null);
				PictureOrderSelectPopup.this.goodsModelNoEt.setText(null);
				PictureOrderSelectPopup.this.brandEt.setText(null);
				PictureOrderSelectPopup.this.categoryEt.setText(null);
				PictureOrderSelectPopup.this.timeRadioGroup.clearCheck();
				PictureOrderSelectPopup.this.pictureRadioGroup.clearCheck();
				// A new DTO replaces the condition, which also drops any dto given to
				// fillCondition, so the next confirm no longer writes into the caller's object.
				PictureOrderSelectPopup.this.condition = new QueryItemConditionDTO();
			} else if (v.getId() == R.id.picture_order_select_confirm) {
				// 确定
				condition.setUsed(1);
				// Each field is copied as text, so an empty field becomes an empty string rather
				// than null; used is set to 1 just before this.
				condition.setKuanHao(goodsModelNoEt.getText().toString());
				condition.setBegin_time(beginTimeEt.getText().toString());
				condition.setEnd_time(endTimeEt.getText().toString());
				condition.setItemBrand(brandEt.getText().toString());
				condition.setCategory(categoryEt.getText().toString());
				// onConfirm runs before dismiss, so the subclass sees the filled condition while
				// the popup is still showing.
				PictureOrderSelectPopup.this.onConfirm(condition, 1);
				// Dismissing fires the dismiss listener set in showPopup, which restores the
				// window alpha.
				PictureOrderSelectPopup.this.popupWindow.dismiss();
			} else if (v.getId() == R.id.picture_order_select_brand_et) {
				// 品牌，编辑搜索
				PictureOrderSelectPopup.this.activity.startActivityForResult(new Intent(PictureOrderSelectPopup.this.activity, ChooseBrandActivity.class), GlobalParams.ADD_GOODS_REQUEST_CODE);
			} else if (v.getId() == R.id.picture_order_select_category_et) {
				// 类目，编辑搜索
				PictureOrderSelectPopup.this.activity.startActivityForResult(new Intent(PictureOrderSelectPopup.this.activity, ChooseCategoryActivity.class), GlobalParams.ADD_GOODS_REQUEST_CODE);
			}
		}
	}
}
