/*
 * Shows a financial report for a chosen date range and fills a list of statistic groups from a
 * server report. Tabs for yesterday, today, the last 7 or 30 days, and two date pickers write the
 * start and end fields. Every change calls queryReportData, which empties the shared detail lists
 * and picks a single-day or a range query. A response that passes the sequence check is split into
 * the detail lists by transformData, then passed through a Handler message that sets the totals
 * and rebuilds the RecyclerView adapter. For roles other than BOSS or Manager, the profit area,
 * the inventory group and the purchase total are hidden.
 */
package com.caldetix.sjq.sheet;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ServiceHub;
import api.report.ReportApi;
import app.media.DatePickerHelper;
import app.media.StatusBarUtil;
import app.statistics.model.StatisticCategory;
import app.statistics.model.StatisticData;
import app.statistics.model.StatisticItem;
import app.statistics.model.StatisticResponse;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.report.DailyReportDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.purchase.R;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.sheet.adapter.StatisticsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报表统计页面
 */
public class SheetActivity extends AppCompatActivity {

	private View divider;
	/**
	 * Holds the StatisticData whose items are statisticList; buildStatisticsList reads the items
	 * from here each time a response is shown.
	 */
	private StatisticResponse statisticsPresenter;
	private StatisticData statisticsData;
	private TextView yesterdayView, todayView, weekView, monthView, printView;
	private EditText startTimeView, endTimeView;
	private TextView paymentView, profitView;
	private RecyclerView statisticsView;
	private TitleBar titleBar;

	private Calendar calendar;
	/**
	 * Today's date at startup, with a one-based month; used only to build the first text of both
	 * date fields.
	 */
	private int year, month, day;
	private String beginTime, endTime;

	private SimpleDateFormat dateFormat;
	/**
	 * Tab views currently drawn as selected. It holds at most one, because each tab click clears
	 * it before adding, and a date picker confirm leaves it empty.
	 */
	private List<TextView> tabViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheet);
		StatusBarUtil.setStatusBarColor(SheetActivity.this, true,
				R.color.base_background_color);
		bindViews();
	}

	private void bindViews() {
		// These lists must exist before initChartView hands them to the StatisticItem
		// constructors, and before the first query fills them.
		tabViews = new ArrayList<>();
		statisticList = new ArrayList<>();
		receivableList = new ArrayList<>();
		debtList = new ArrayList<>();
		purchaseList = new ArrayList<>();
		salesList = new ArrayList<>();
		inventoryList = new ArrayList<>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		user = DataCache.getUser();

		backView = (ImageView) findViewById(R.id.back);
		printView = (TextView) findViewById(R.id.print);
		yesterdayView = (TextView) findViewById(R.id.yesterday);
		todayView = (TextView) findViewById(R.id.today);
		weekView = (TextView) findViewById(R.id.week);
		monthView = (TextView) findViewById(R.id.month);
		startTimeView = (EditText) findViewById(R.id.start_time);
		endTimeView = (EditText) findViewById(R.id.end_time);
		paymentView = (TextView) findViewById(R.id.payment);
		profitView = (TextView) findViewById(R.id.profit);
		statisticsView = (RecyclerView) findViewById(R.id.statistics);
		titleBar = (TitleBar) findViewById(R.id.sheet_title_bar);
		divider = findViewById(R.id.sheet_divider);
		profitLayout = (LinearLayout) findViewById(R.id.layout_profit);

		yesterdayView.setOnClickListener(new DateTabClickListener());
		todayView.setOnClickListener(new DateTabClickListener());
		weekView.setOnClickListener(new DateTabClickListener());
		monthView.setOnClickListener(new DateTabClickListener());
		startTimeView.setOnClickListener(new DateTabClickListener());
		endTimeView.setOnClickListener(new DateTabClickListener());

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so January reads 0 and is shifted to 1 here.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Unlike dateFormat, this text is not zero padded: month 3, day 5 ends in "-3-5" rather
		// than "-03-05". Both fields get the same text, so the first query is a single-day one.
		String dateText = year + "-" + month + "-" + day;
		startTimeView.setText(dateText);
		endTimeView.setText(dateText);
		// initUserRole must run before initChartView because isStaff decides whether the inventory
		// group is added. All setup must finish before queryReportData, since responses write into
		// these lists and views.
		initTitleBar();
		initUserRole();
		initChartView();
		queryReportData();
	}

	private void initUserRole() {
		if (user != null) {
			// Any role other than BOSS or Manager, compared without case, counts as staff; a null
			// user keeps the full view.
			if (!"BOSS".equalsIgnoreCase(user.getRoles())
					&& !"Manager".equalsIgnoreCase(user.getRoles())) {
				divider.setVisibility(View.GONE);
				profitLayout.setVisibility(View.INVISIBLE);
				isStaff = true;
			}
		}
	}

	private void queryReportData() {
		clearTableData();
		// Each query gets a new number, and the callbacks drop responses whose captured number is
		// older. For example, tapping week (1) and then month (2) means a late week response sees
		// 1 != 2 and is ignored. It therefore cannot add its values to lists just cleared for
		// month.
		requestSeq++;
		beginTime = startTimeView.getText().toString();
		endTime = endTimeView.getText().toString();
		if (beginTime != null && endTime != null) {
			// Equal texts use the per-day endpoint; any difference uses the range sum, with the
			// two texts as begin and end.
			if (beginTime.equals(endTime)) {
				loadDailyReport(beginTime);
			} else {
				ConditationDTO condition = new ConditationDTO();
				loadReportByCondition(condition);
			}
		}
	}

	private void initChartView() {
		statisticsPresenter = new StatisticResponse();
		statisticsData = new StatisticData();
		statisticList.add(new StatisticItem(R.drawable.shoukuan_3, "收支统计", receivableList));
		statisticList.add(new StatisticCategory(R.drawable.customer_2, "客户款项", debtList));
		statisticList.add(new StatisticItem(R.drawable.sales, "销售统计", salesList));
		statisticList.add(new StatisticItem(R.drawable.caigou, "采购统计", purchaseList));
		// Staff get four groups and others five; transformData matches this by filling
		// inventoryList only for non-staff.
		if (!isStaff) {
			statisticList.add(new StatisticItem(R.drawable.kucun, "库存统计", inventoryList));
		}
		statisticsData.setItems(statisticList);
		statisticsPresenter.setData(statisticsData);
	}

	public void loadDailyReport(String beginTime) {
		ReportApi api = ServiceHub.getInstance().getCategoryApi();
		// Captures the sequence number before the request, so the callback can tell whether a
		// newer query has started since.
		final int seq = requestSeq;
		api.queryDailyReport(beginTime, this, new ZCallback<DailyReportDTO>() {
			@Override
			public void onResponse(DailyReportDTO response) {
				if (seq != requestSeq) {
					return;
				}
				showReportDetails(response);
			}
		});
	}

	public void loadReportByCondition(ConditationDTO condition) {
		ReportApi api = ServiceHub.getInstance().getCategoryApi();
		// Both values are the field texts read by queryReportData just before this call, so the
		// order of those steps matters.
		condition.setBegin_time(beginTime);
		condition.setEnd_time(endTime);
		final int seq = requestSeq;
		api.queryDailySum(condition, this, new ZCallback<DailyReportDTO>() {
			@Override
			public void onResponse(DailyReportDTO response) {
				if (seq != requestSeq) {
					return;
				}
				showReportDetails(response);
			}
		});
	}

	private void showReportDetails(DailyReportDTO response) {
		// transformData runs first so the lists are full before the Handler message rebuilds the
		// adapter. The DTO travels in the Bundle as a Serializable and is read back under the same
		// key.
		transformData(response);
		Bundle data = new Bundle();
		data.putSerializable(KEY_REPONSE, response);
		Message msg = new Message();
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * The lists are emptied in place, never reassigned, so the same list objects handed to the
	 * StatisticItems in initChartView are the ones that get refilled.
	 */
	private void clearTableData() {
		receivableList.clear();
		debtList.clear();
		purchaseList.clear();
		salesList.clear();
		inventoryList.clear();
	}

	private class DateTabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.yesterday) {
				clearTabViews();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				// One day back from now; both fields get that date, so the per-day endpoint is
				// used.
				calendar.add(Calendar.DATE, -1);
				startTimeView.setText(dateFormat.format(calendar.getTime()));
				endTimeView.setText(dateFormat.format(calendar.getTime()));
				tabViews.add(yesterdayView);
				modifyTabViews();
				queryReportData();

			} else if (v.getId() == R.id.today) {
				clearTabViews();
				Date today = new Date();
				startTimeView.setText(dateFormat.format(today));
				endTimeView.setText(dateFormat.format(today));
				tabViews.add(todayView);
				modifyTabViews();
				queryReportData();
			} else if (v.getId() == R.id.week) {
				clearTabViews();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				// The start is 7 days before today and the end is today, so the texts differ and
				// the range sum query runs.
				calendar.add(Calendar.DATE, -7);
				startTimeView.setText(dateFormat.format(calendar.getTime()));
				endTimeView.setText(dateFormat.format(new Date()));
				tabViews.add(weekView);
				modifyTabViews();
				queryReportData();
			} else if (v.getId() == R.id.month) {
				clearTabViews();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				calendar.add(Calendar.DATE, -30);
				startTimeView.setText(dateFormat.format(calendar.getTime()));
				endTimeView.setText(dateFormat.format(new Date()));
				tabViews.add(monthView);
				modifyTabViews();
				queryReportData();
			} else if (v.getId() == R.id.start_time) {
				DatePickerHelper helper = new DatePickerHelper(v);
				helper.showDatePicker();
				helper.datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Picking a date by hand removes any tab highlight, since the
								// range may no longer match a tab.
								clearTabViews();
								DatePicker datePicker = helper.datePickerDialog.getDatePicker();
								Calendar calendar = Calendar.getInstance();
								// DatePicker months are zero-based like Calendar's, so they pass
								// straight through. The time of day stays the current time, and
								// dateFormat drops it.
								calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
								startTimeView.setText(dateFormat.format(calendar.getTime()));
								queryReportData();
							}
						});

			} else if (v.getId() == R.id.end_time) {
				DatePickerHelper helper = new DatePickerHelper(v);
				helper.showDatePicker();
				helper.datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clearTabViews();
								DatePicker datePicker = helper.datePickerDialog.getDatePicker();
								Calendar calendar = Calendar.getInstance();
								calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
								endTimeView.setText(dateFormat.format(calendar.getTime()));
								queryReportData();
							}
						});
			}

		}
	}

	private void buildStatisticsList(StatisticResponse response) {
		statisticsView.setLayoutManager(new LinearLayoutManager(this));
		// A new layout manager and adapter are set on every response, so the list shows the
		// freshly refilled detail lists.
		statisticsView.setAdapter(new StatisticsAdapter(response.getData().getItems()));
	}

	private void transformData(DailyReportDTO dailyReportDTO) {
		// Each value goes through Double.longValue, which drops the fraction toward zero: 12.9
		// shows as 12 and -3.7 as -3.
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPayedCashSum()).longValue()), "现金"));
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPayedZhifubaoSum()).longValue()), "支付宝"));
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPayedWeixinSum()).longValue()), "微信"));
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPayedCardSum()).longValue()), "刷卡"));
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPayedRemitSum()).longValue()), "汇款"));
		// The spending entry is the one StatisticAdapter opens SpendStatisticActivity from.
		receivableList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getExpenseSum()).longValue()), getString(R.string.spending)));

		debtList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getOwnedFeeSum()).longValue()), "客户欠款"));
		debtList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getReturnedFeeSum()).longValue()), "客户还款"));

		salesList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getTradeNum()).longValue()), "销售订单"));
		salesList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getSaledCount()).longValue()), "实售商品"));
		salesList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getReturnedCount()).longValue()), "退货数"));

		purchaseList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPurchaseCount()).longValue()), "采购数量"));
		purchaseList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPurchaseCountBuy()).longValue()), "采购进货"));
		purchaseList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPurchaseCountReturn()).longValue()), "采购退货"));
		// Staff still get a fourth purchase entry, and inventoryList stays empty for them,
		// matching the group left out in initChartView.
		if (isStaff) {
			// empty entry in place of the purchase total
			purchaseList.add(new StatisticItem.StatisticDetail(null, null));
		} else {
			purchaseList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getPurchaseFee()).longValue()), "采购总额"));
			inventoryList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getNumberInStock()).longValue()), "库存数量"));
			inventoryList.add(new StatisticItem.StatisticDetail(String.valueOf(new Double(dailyReportDTO.getMoneyInStock()).longValue()), "库存总额"));
		}

	}

	/**
	 * Built with no Looper argument, so it handles messages on the looper of the thread that
	 * constructs the activity. The views are only touched inside handleMessage.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DailyReportDTO dailyReportDTO = (DailyReportDTO) msg.getData().getSerializable(KEY_REPONSE);
			// Sales fee and profit are truncated the same way as the detail values. Profit is set
			// even when its layout is hidden for staff.
			paymentView.setText(String.valueOf(new Double(dailyReportDTO.getSaledFee()).longValue()));
			profitView.setText(String.valueOf(new Double(dailyReportDTO.getSaledProfit()).longValue()));
			buildStatisticsList(statisticsPresenter);
		}
	};

	private void modifyTabViews() {
		for (TextView view : tabViews) {
			// Selected style, applied to the single tab just added by the click handler.
			view.setTextColor(getResources().getColor(R.color.colorTab));
			view.setBackgroundResource(R.drawable.button4);
		}

	}

	private void clearTabViews() {
		for (TextView view : tabViews) {
			// Restores the unselected style before the list is emptied; otherwise the old tab
			// would stay highlighted.
			view.setTextColor(getResources().getColor(R.color.color_phoneNO));
			view.setBackgroundResource(R.drawable.button3);
		}
		tabViews.clear();
	}

	private void initTitleBar() {
		titleBar.setName(getResources().getString(R.string.caiwu_sheet));
		TextView textView = titleBar.getRightTV();
		textView.setText(getResources().getString(R.string.print));
		textView.setTextColor(getResources().getColor(R.color.colorFontDefault));
		// A bare number passed to setTextSize is taken as sp units.
		textView.setTextSize(16);

		titleBar.addBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});

	}

	/**
	 * Bundle key shared by showReportDetails, which writes the DTO, and handleMessage, which reads
	 * it back.
	 */
	private static final String KEY_REPONSE = "dailyReportDTO";

	private UserDTO user;

	private ImageView backView;
	private List<StatisticItem> statisticList;
	private List<StatisticItem.StatisticDetail> receivableList;
	private List<StatisticItem.StatisticDetail> debtList;
	private List<StatisticItem.StatisticDetail> inventoryList;
	private List<StatisticItem.StatisticDetail> purchaseList;
	private List<StatisticItem.StatisticDetail> salesList;
	private LinearLayout profitLayout;
	/**
	 * Set only by initUserRole and read by initChartView and transformData to trim the staff view.
	 */
	private boolean isStaff;
	/**
	 * Written on each query and compared inside every response callback to discard outdated
	 * results.
	 */
	private volatile int requestSeq;
}
