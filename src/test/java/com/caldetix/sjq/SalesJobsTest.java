/*
 * Robolectric tests that drive the app's sales screens against a shop server reached through
 * ShopTestSupport.call, checking both the views and what the server then returns. Each test first
 * calls home(). It logs in a fresh shop, creates one customer and one item over the server, and
 * keeps token, customerId, itemId and homeScreen in fields that every other helper reads, so
 * home() must run before any of them. Trades are made either straight on the server (sell,
 * customerOrder) or through the order screen (newOrder, fillRow, pickCustomer, pickStaff).
 * Activities started by clicks are not launched by Robolectric, so next() builds each one from the
 * latest started intent. Results from pickers are passed back by calling onActivityResult by hand.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.assertCovered;
import static com.caldetix.sjq.ShopTestSupport.assertShown;
import static com.caldetix.sjq.ShopTestSupport.assertTwoRowsFit;
import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.findView;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.orderFor;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.ItemUpdateUtil;
import com.caldetix.sjq.customer.ArrearsRecordActivity;
import com.caldetix.sjq.customer.order.CustomerOrderActivity;
import com.caldetix.sjq.customer.order.CustomerOrderDetailsActivity;
import com.caldetix.sjq.fragment.Sales;
import com.caldetix.sjq.order.OrderHolder;
import com.caldetix.sjq.setting.SelectSpecialGoodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sales jobs 31–45: the sales tab, the order screen, drafts, details, sold lines and customer orders. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobsTest {

    /**
     * Static so it keeps rising across the tests run in this class, which together with the clock
     * part below keeps each test's login number distinct.
     */
    private static int counter;

    /**
     * Saved after home() so that any test or helper can reach the screen controller again; job38
     * pauses and resumes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private long customerId;
    private long itemId;
    private org.robolectric.android.controller.ActivityController<HomeActivity> homeScreen;

    /**
     * Logs a new shop in, adds a customer "王五" and an item K1 (price 50); returns the home screen.
     * The app's local database outlives a test, so it is closed first, as leaving the app does.
     */
    private HomeActivity home() {
        // The database handle stays open from the previous test in the same process, so it is
        // closed before a new shop logs in.
        try {
            DBManager.closeDatabaseWhenExit();
        } catch (NullPointerException notOpenYet) {
            // first test in this sandbox
        }
        // Builds an 11-digit login number: "1399" plus seven digits from ++counter + (nanoTime %
        // 1000) * 1000; for example, counter 1 and a remainder of 437 give 437001, padded to
        // "0437001", so the number is "13990437001".
        Intent intent = logInNewShop("1399" + String.format("%07d", ++counter + (int) (System.nanoTime() % 1000) * 1000));
        // The token the login left in the "Account" preferences; every server call below sends it,
        // and it is null if the login stored none.
        token = app.getSharedPreferences("Account", 0).getString("clientToken", null);
        JSONObject c = new JSONObject();
        c.put("name", "王五");
        // fastjson's getLongValue gives 0 when the response has no "customerId", so a failed
        // create shows up later as a customer id of 0.
        customerId = JSON.parseObject(call("POST", "malluser/customer", c, token)).getLongValue("customerId");
        JSONObject it = new JSONObject();
        it.put("kuanHao", "K1");
        it.put("name", "衬衫");
        it.put("salePrice", 50);
        itemId = JSON.parseObject(call("POST", "item/item/additem", it, token)).getLongValue("itemId");
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when the test begins clicking.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return homeScreen.get();
    }

    /**
     * Creates a trade on the server for the customer: one line of item K1, count units at price
     * 50, no SKU properties, sold by the logged-in user. The parsed response is returned so
     * callers can read its tradeId; sell(2), for instance, books 100.
     */
    private JSONObject sell(int count) {
        JSONObject line = new JSONObject();
        line.put("itemId", itemId);
        line.put("kuanHao", "K1");
        line.put("itemPrice", 50);
        line.put("totalCount", count);
        line.put("skuPropertyDTOs", new JSONArray());
        JSONObject t = new JSONObject();
        t.put("customerId", customerId);
        // Needs the user that the login put in DataCache, which is one more reason home() must
        // come first.
        t.put("salerId", DataCache.getUser().getUserId());
        JSONArray lines = new JSONArray();
        lines.add(line);
        t.put("orderDTOs", lines);
        return JSON.parseObject(call("POST", "trade/trade/create", t, token));
    }

    /**
     * Clicks the bottom sales tab and waits until the fragment exists and has a view, because the
     * fragment is created after the click and not during it.
     */
    private Sales salesTab(HomeActivity home) {
        home.findViewById(R.id.sales).performClick();
        waitFor(() -> home.salesFragment != null && home.salesFragment.getView() != null);
        return home.salesFragment;
    }

    /** Waits for the condition; on a timeout tells the last toast and the stand-in's last requests. */
    private void await(java.util.concurrent.Callable<Boolean> c) {
        // Plain waitFor failures give no context, so the toast and server log are added to the
        // error.
        try {
            waitFor(c);
        } catch (AssertionError e) {
            // subList takes at most the last six requests; Math.max keeps the start at 0 when the
            // log holds fewer than six.
            java.util.List<String> log = ShopTestSupport.server().log();
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast() + " log: " + log.subList(Math.max(0, log.size() - 6), log.size()));
        }
    }

    /**
     * Each getNextStartedActivity call removes that intent from the queue, so successive calls
     * take started activities in order. If nothing was started the intent is null and the next
     * line throws.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    private JSONArray trades() {
        JSONObject q = new JSONObject();
        q.put("pageNo", 1);
        // The tests read entry 0 as the trade they have just saved or changed.
        return JSON.parseObject(call("POST", "trade/trade/query/query", q, token)).getJSONArray("tradeDTOs");
    }

    /**
     * Runs everything posted to the main looper, so that text watchers and posted UI work have
     * finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Every panel and menu here is a PopupWindow, and the helper always reads the latest one,
        // so call it again after each new popup opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the order screen from the sales tab's new-order button, with the items synced to the device. */
    private OrderActivity newOrder(HomeActivity home) {
        salesTab(home).newOrderButton.performClick();
        OrderActivity order = next(OrderActivity.class);
        // The item sync is run by hand and the test waits for its "itemDataUpdateOn" stamp,
        // because the style dropdown in fillRow can only offer K1 once the items are on the
        // device.
        ItemUpdateUtil.updateItemInfo(order);
        await(() -> app.getSharedPreferences("android_edition", 0).getString("itemDataUpdateOn", null) != null);
        return order;
    }

    private OrderHolder row(OrderActivity order, int position) {
        // A RecyclerView under Robolectric only creates row holders after a measure and layout
        // pass; the 1000×3000 box is large enough for the rows used here. Without this pass,
        // findViewHolderForAdapterPosition returns null.
        order.itemRecycler.measure(0, 0);
        order.itemRecycler.layout(0, 0, 1000, 3000);
        return (OrderHolder) order.itemRecycler.findViewHolderForAdapterPosition(position);
    }

    /** Types K in the first row, picks K1 from the style dropdown and enters the count. */
    private void fillRow(OrderActivity order, int count) {
        OrderHolder row = row(order, 0);
        // Typing "K" fills the style dropdown. Position 0 is K1 because the shop has no other item
        // whose style starts with K.
        row.autoComplete.editText.setText("K");
        row.autoComplete.listView.performItemClick(null, 0, 0);
        idle();
        // The count is typed only after the pick has been applied by idle(); a count of 3 makes a
        // line worth 150 at price 50.
        row.countEdit.setText(String.valueOf(count));
        idle();
    }

    private void pickCustomer(OrderActivity order) {
        // Stands in for the customer chooser's result, with the customer id and name it would
        // return.
        Intent picked = new Intent().putExtra("customerId", customerId).putExtra("customerName", "王五");
        order.onActivityResult(GlobalParams.CHOOSE_CUSTOMER_REQUEST_CODE, GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE, picked);
        // Waits until the debt line differs from that zero text, so the customer's debt has been
        // filled in before the test goes on.
        await(() -> !"欠款: 0".equals(order.debtText.getText().toString()));
    }

    private void pickStaff(OrderActivity order) {
        Intent staff = new Intent().putExtra("staffId", DataCache.getUser().getUserId()).putExtra("staffName", "老板");
        // The staff result is delivered with CHOOSE_STAFF_RESULT_CODE as both request and result
        // code.
        order.onActivityResult(GlobalParams.CHOOSE_STAFF_RESULT_CODE, GlobalParams.CHOOSE_STAFF_RESULT_CODE, staff);
    }

    /** Picks an entry of the order screen's menu (0 add goods … 5 paste, 6 clear). */
    private void menu(OrderActivity order, int position) {
        // The "add" icon opens the menu popup. The tests use positions 1 (special goods), 2 (store
        // a draft), 3 (take a draft), 5 (paste) and 6 (clear).
        order.titleBar.getIcAdd().performClick();
        ((ListView) popup().getContentView()).performItemClick(null, position, 0);
        idle();
    }

    private SalesDetailsActivity details(HomeActivity home) {
        // Opens the first trade in the sales list and waits until the details screen has loaded
        // its trade.
        Sales sales = salesTab(home);
        await(() -> !sales.trades.isEmpty());
        sales.recyclerView.measure(0, 0);
        sales.recyclerView.layout(0, 0, 1000, 2000);
        // The click must land on item_container inside the row, since that is the view that opens
        // the details.
        sales.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_container).performClick();
        SalesDetailsActivity d = next(SalesDetailsActivity.class);
        await(() -> d.tradeDTO != null);
        return d;
    }

    @Test
    public void job31SalesTabListsAndSortsTheShopsTrades() {
        HomeActivity home = home();
        // Two trades: 2×50 = 100 and 5×50 = 250.
        sell(2);
        sell(5);
        Sales sales = salesTab(home);
        await(() -> sales.trades.size() == 2);
        assertEquals("王五", sales.trades.get(0).getCustomer());
        // After the money sort the larger trade, 250, is first and the direction is "desc".
        sales.moneyTab.performClick();
        await(() -> sales.trades.size() == 2);
        assertEquals(250.0, sales.trades.get(0).getTotalMoney(), 0.001);
        assertEquals("desc", sales.sortDirection);
        JSONObject voided = new JSONObject();
        // A third trade of 50 is made and then voided on the server, so the list can be filtered
        // by status.
        voided.put("tradeId", sell(1).getLongValue("tradeId"));
        call("POST", "trade/trade/v3/delete", voided, token);
        sales.filterTab.performClick();
        View panel = popup().getContentView();
        // The abnormal-status filter leaves only the voided trade, whose deleted flag is set.
        panel.findViewById(R.id.status_abnormal).performClick();
        panel.findViewById(R.id.confirm_button).performClick();
        await(() -> sales.trades.size() == 1);
        assertTrue(sales.trades.get(0).getDeleted());
        sales.filterTab.performClick();
        // The "all" filter brings back all three trades, the voided one included.
        popup().getContentView().findViewById(R.id.status_all).performClick();
        popup().getContentView().findViewById(R.id.confirm_button).performClick();
        await(() -> sales.trades.size() == 3);
    }

    @Test
    public void job31SalesTabLoadsTheNextPageOnScroll() {
        HomeActivity home = home();
        // Sixteen trades, one more than the first page shows.
        for (int i = 0; i < 16; i++) {
            sell(1);
        }
        Sales sales = salesTab(home);
        await(() -> sales.trades.size() == 15);
        sales.recyclerView.measure(0, 0);
        // A short 400-pixel layout, so that scrolling to the end reaches the last row and the next
        // page is loaded.
        sales.recyclerView.layout(0, 0, 1000, 400);
        sales.recyclerView.smoothScrollToPosition(15);
        await(() -> sales.trades.size() > 15);
        // Exactly 16 with 16 distinct ids shows that the second page added the one missing trade
        // and no trade already on the first page.
        assertEquals(16, sales.trades.size());
        assertEquals(16, sales.trades.stream().map(t -> t.getTradeId()).distinct().count());
    }

    @Test
    public void job32NewOrderIsSavedForTheCustomer() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        fillRow(order, 3);
        // Clicking the customer field starts the chooser for a result instead of changing anything
        // itself, so the test checks which class it starts.
        order.partnerEdit.performClick();
        assertEquals("com.caldetix.common.choosed.ChooseCustomerActivity",
                shadowOf(order).getNextStartedActivityForResult().intent.getComponent().getClassName());
        pickCustomer(order);
        pickStaff(order);
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        JSONObject saved = trades().getJSONObject(0);
        // 3 × 50 = 150, saved against the chosen customer.
        assertEquals(150.0, saved.getDoubleValue("totalMoney"), 0.001);
        assertEquals(customerId, saved.getLongValue("customerId"));
        // After a save the customer field shows its empty placeholder again, so the form is ready
        // for the next order.
        assertEquals("选择客户", order.partnerEdit.getText().toString());
    }

    @Test
    public void job32TradeChecksRefuseAnEmptyFormAndAMissingCustomer() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        // The checks come in a fixed order: goods first, then customer, then seller. Each save
        // here stops at the first check that fails.
        order.saveButton.performClick();
        assertEquals("请填入货品!", ShadowToast.getTextOfLatestToast());
        fillRow(order, 3);
        order.saveButton.performClick();
        assertEquals("请选择客户！", ShadowToast.getTextOfLatestToast());
        pickCustomer(order);
        order.saveButton.performClick();
        assertEquals("请选择销售员", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server.
        assertEquals(0, trades().size());
    }

    @Test
    public void job33SplitPaymentIsSavedPerChannel() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        fillRow(order, 3);
        pickCustomer(order);
        pickStaff(order);
        order.payButton.performClick();
        View pay = popup().getContentView();
        // The quick-pay button puts the whole order amount, 150, into its own field.
        pay.findViewById(R.id.weixinQuickPay).performClick();
        assertEquals("150", ((TextView) pay.findViewById(R.id.weixinEdit)).getText().toString());
        ((TextView) pay.findViewById(R.id.weixinEdit)).setText("100");
        ((TextView) pay.findViewById(R.id.cashEdit)).setText("50.8");
        pay.findViewById(R.id.saveQuickPayType).performClick();
        // The cash part typed as 50.8 is shown as 50 and saved as 50, so its fraction is not kept.
        assertEquals(" 微信:100 现金:50", order.payedText.getText().toString());
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        JSONObject saved = trades().getJSONObject(0);
        assertEquals(100.0, saved.getDoubleValue("payedWeixin"), 0.001);
        assertEquals(50.0, saved.getDoubleValue("payedCash"), 0.001);
    }

    @Test
    public void job34RepaymentNeedsACustomerAndComesBackIntoTheOrder() {
        HomeActivity home = home();
        // The earlier sale of 50 gives the customer a debt of 50 before the order is made.
        sell(1);
        OrderActivity order = newOrder(home);
        fillRow(order, 3);
        // Without a customer the repayment line only shows a toast and starts nothing.
        order.arrearsText.performClick();
        assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
        pickCustomer(order);
        order.arrearsText.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ArrearsRecordActivity.class.getName(), started.getComponent().getClassName());
        // The arrears screen opens in "orderCustomer" mode for this customer; its returned
        // "checkFee" is given back here by hand as 30.
        assertEquals("orderCustomer", started.getStringExtra("pageType"));
        assertEquals(customerId, started.getLongExtra("customerId", 0));
        order.onActivityResult(GlobalParams.GET_CHECK_FEE, GlobalParams.GET_CHECK_FEE, new Intent().putExtra("checkFee", "30"));
        assertEquals("还款:30", order.repayText.getText().toString());
        pickStaff(order);
        order.saveButton.performClick();
        // A repayment without any payment entered is refused at save.
        assertEquals("客户还款，请填入付款金额", ShadowToast.getTextOfLatestToast());
        // owed 50, goods 150 with the 30 repaid, 180 paid: owes 20
        order.payButton.performClick();
        ((TextView) popup().getContentView().findViewById(R.id.cashEdit)).setText("180");
        popup().getContentView().findViewById(R.id.saveQuickPayType).performClick();
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        JSONObject saved = trades().getJSONObject(0);
        assertEquals(20.0, saved.getDoubleValue("feeLeft"), 0.001);
        assertEquals(20.0, JSON.parseObject(call("GET", "malluser/customer/" + customerId, null, token)).getDoubleValue("customerDebt"), 0.001);
        JSONObject voided = new JSONObject();
        voided.put("tradeId", saved.getLongValue("tradeId"));
        call("POST", "trade/trade/v3/delete", voided, token);
        // Voiding the trade undoes its effect, and the customer's debt goes back from 20 to 50.
        assertEquals(50.0, JSON.parseObject(call("GET", "malluser/customer/" + customerId, null, token)).getDoubleValue("customerDebt"), 0.001);
    }

    @Test
    public void job35SpecialFeeGoodsAreAddedAndPutIntoTheOrder() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        // Menu entry 1 starts the special-goods picker for a result; the test then builds the
        // picker from that intent.
        menu(order, 1);
        Intent start = shadowOf(order).getNextStartedActivityForResult().intent;
        SelectSpecialGoodActivity special = Robolectric.buildActivity(SelectSpecialGoodActivity.class, start).setup().get();
        ((com.caldetix.common.utils.TitleBar) special.findViewById(R.id.special_goods_title_bar)).getRightTV().performClick();
        View add = popup().getContentView();
        ((TextView) add.findViewById(R.id.pop_up_add_type_item_number)).setText("F1");
        ((TextView) add.findViewById(R.id.pop_up_add_type_item_name)).setText("运费");
        ((TextView) add.findViewById(R.id.pop_up_add_type_item_price)).setText("12");
        add.findViewById(R.id.pop_up_add_type_save).performClick();
        RecyclerView list = special.findViewById(R.id.special_goods_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.special_goods_list_item_layout).performClick();
        // Tapping the new row finishes the picker with its result, which is then passed to the
        // order with request code 0.
        assertTrue(special.isFinishing());
        order.onActivityResult(0, shadowOf(special).getResultCode(), shadowOf(special).getResultIntent());
        // The picked line enters the order with item type 1 and price 12.
        assertEquals(1, order.itemList.get(0).getItemType());
        assertEquals(12.0, order.itemList.get(0).getItemPrice(), 0.001);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void job36PictureOrderCountsTapsAndFillsTheOrder() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        pickCustomer(order);
        // The draft button starts the picture order with the "flag" extra set and the chosen
        // customer's id.
        order.draftButton.performClick();
        Intent start = shadowOf(order).getNextStartedActivityForResult().intent;
        assertTrue(start.getBooleanExtra("flag", false));
        PictureOrderActivity pictures = Robolectric.buildActivity(PictureOrderActivity.class, start).setup().get();
        assertEquals(Long.valueOf(customerId), pictures.customerId);
        await(() -> pictures.items.size() == 1);
        // 筛选 opens the filter: its radios set what the query reads, a style number narrows the
        // pictures, and 重置 then 确定 brings them back.
        pictures.titleBar.getRightTV().performClick();
        View filter = popup().getContentView();
        assertShown(filter.findViewById(R.id.picture_order_select_radio_no_picture));
        filter.findViewById(R.id.picture_order_select_radio_no_picture).performClick();
        // Choosing the no-picture radio sets the show-picture value that the query reads.
        assertEquals(Integer.valueOf(1002), pictures.conditionPanel.getConditionDto().getShowPicFlagNum());
        filter.findViewById(R.id.picture_order_select_radio_seven).performClick();
        assertEquals(pictures.conditionPanel.formatDate(-7), ((TextView) filter.findViewById(R.id.picture_order_select_begin_time)).getText().toString());
        ((TextView) filter.findViewById(R.id.picture_order_select_goods_model_no_et)).setText("X9");
        filter.findViewById(R.id.picture_order_select_confirm).performClick();
        await(() -> pictures.items.isEmpty());
        pictures.titleBar.getRightTV().performClick();
        View panel = popup().getContentView();
        assertShown(panel.findViewById(R.id.picture_order_select_reset));
        panel.findViewById(R.id.picture_order_select_reset).performClick();
        panel.findViewById(R.id.picture_order_select_confirm).performClick();
        await(() -> pictures.items.size() == 1);
        assertTwoRowsFit(pictures.goodsList);
        pictures.goodsList.measure(0, 0);
        pictures.goodsList.layout(0, 0, 1000, 2000);
        View cell = pictures.goodsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picture_order_view_linear1);
        cell.performClick();
        // Each tap on a picture adds one unit, so two taps give a total of 2.
        cell.performClick();
        assertEquals("2", pictures.buyTotalText.getText().toString());
        pictures.colorSizeLayout.performClick();
        // The chosen-lines popup fills its list after it is shown, hence the wait for its one row.
        RecyclerView chosen = popup().getContentView().findViewById(R.id.picture_order_popup_list_item);
        waitFor(() -> chosen.getChildCount() == 1);
        assertShown(chosen.getChildAt(0).findViewById(R.id.picture_order_popup_list_item_jsjm_add));
        assertShown(chosen.getChildAt(0).findViewById(R.id.picture_order_popup_list_item_jsjm_reduce));
        assertTwoRowsFit(chosen);
        popup().dismiss();
        pictures.submitButton.performClick();
        // The debt text is blanked so that the wait at the end passes only once the order screen
        // has filled it in again.
        order.debtText.setText(null);
        // The picture order's result brings back K1 with count 2 and the customer set earlier.
        order.onActivityResult(GlobalParams.ORDER_PICTURE_SELECTED, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertEquals("K1", order.itemList.get(0).getKuanHao());
        assertEquals(2, order.billModel.getTradeDTO().getTotalCount());
        assertEquals("王五", order.partnerEdit.getText().toString());
        await(() -> order.debtText.length() > 0); // the customer reloaded after the picture order
    }

    @Test
    public void job37DraftIsSavedTakenBackAndCleared() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        fillRow(order, 4);
        pickCustomer(order);
        // Stores the draft and, once the toast appears, clears the form, which puts the customer
        // field back to its placeholder.
        menu(order, 2);
        await(() -> "已存入草稿箱".equals(ShadowToast.getTextOfLatestToast()));
        menu(order, 6);
        assertEquals("选择客户", order.partnerEdit.getText().toString());
        menu(order, 3);
        Intent start = shadowOf(order).getNextStartedActivityForResult().intent;
        TakeDraftActivity drafts = Robolectric.buildActivity(TakeDraftActivity.class, start).setup().get();
        await(() -> drafts.recyclerView.getAdapter().getItemCount() == 1);
        drafts.recyclerView.measure(0, 0);
        drafts.recyclerView.layout(0, 0, 1000, 2000);
        drafts.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.take_draft_layout).performClick();
        // The draft chosen in the list comes back as the result, passed in with request code 199;
        // it restores the customer and the count of 4.
        order.onActivityResult(199, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
        assertEquals("王五", order.partnerEdit.getText().toString());
        assertEquals(4, order.billModel.getTradeDTO().getTotalCount());
        // The taken-back draft keeps its row when sorted by total, and a lone "." typed as its
        // sale price leaves the price as it was.
        order.totalTab.performClick();
        OrderHolder sorted = row(order, 0);
        assertEquals("K1", order.itemList.get(0).getKuanHao());
        assertEquals("K1", order.billModel.getTradeDTO().getOrderDTOs().get(0).getKuanHao());
        sorted.salePriceEdit.setText(".");
        idle();
        assertEquals(50.0, order.itemList.get(0).getItemPrice(), 0.001);
        // A second draft screen built from the same intent, whose right title button clears every
        // draft and finishes with a toast.
        TakeDraftActivity again = Robolectric.buildActivity(TakeDraftActivity.class, start).setup().get();
        again.titleBar.getRightTV().performClick();
        await(() -> again.isFinishing());
        assertEquals("已全部清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job38CopiedOrderIsPastedIntoANewOrder() {
        HomeActivity home = home();
        sell(2);
        SalesDetailsActivity d = details(home);
        // Position 0 of the details menu copies the trade, and a toast confirms the copy.
        d.titleBar.getIcAdd().performClick();
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        homeScreen.pause().resume();
        OrderActivity order = newOrder(home);
        // Pasting fills the new order with the copied customer and count but no tradeId, so saving
        // it would make a new trade. The debt shown is 100, from the unpaid sale of 2 × 50.
        menu(order, 5);
        await(() -> order.debtText.getText().toString().equals("欠款:100"));
        assertEquals("王五", order.partnerEdit.getText().toString());
        assertEquals(2, order.billModel.getTradeDTO().getTotalCount());
        assertEquals(null, order.billModel.getTradeDTO().getTradeId());
    }

    @Test
    public void job39SavedOrderOffersShareQrAndPrint() {
        HomeActivity home = home();
        OrderActivity order = newOrder(home);
        fillRow(order, 1);
        pickCustomer(order);
        pickStaff(order);
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        // A saved order opens a popup with a visible print line and a QR image.
        View done = popup().getContentView();
        assertTrue(popup().isShowing());
        assertEquals(View.VISIBLE, done.findViewById(R.id.printText).getVisibility());
        assertTrue(((android.widget.ImageView) done.findViewById(R.id.qrImage)).getDrawable() != null);
        done.findViewById(R.id.printButton).performClick();
        // No Bluetooth printer is connected under Robolectric, so printing only shows a toast.
        assertEquals("请检查蓝牙,确认打印机是否已经连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job40And41SaleIsShownModifiedAndVoided() {
        HomeActivity home = home();
        sell(2);
        SalesDetailsActivity d = details(home);
        assertEquals("王五", d.customerView.getText().toString());
        // The owner's name is an 11-digit phone number; 导出 keeps its word beside it, over the purchase header.
        assertShown(d.actionButton);
        // Native graphics give real text widths, so this checks that the button is at least as
        // wide as its label plus its paddings.
        assertTrue(d.actionButton.getWidth() >= d.actionButton.getPaint().measureText("导出") + d.actionButton.getTotalPaddingLeft() + d.actionButton.getTotalPaddingRight());
        assertCovered((View) d.findViewById(R.id.customer_value).getParent(), d.saleLayout);
        assertEquals(1, d.recyclerView.getAdapter().getItemCount());
        d.recyclerView.measure(0, 0);
        d.recyclerView.layout(0, 0, 1000, 2000);
        // The sold line in the details hides its price and the ly_1 view.
        assertFalse(d.recyclerView.getChildAt(0).findViewById(R.id.itemPrice).isShown());
        assertFalse(d.recyclerView.getChildAt(0).findViewById(R.id.ly_1).isShown());
        d.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail).performClick();
        // The detail button starts the record screen after a delay, so the test waits for the
        // intent before taking it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        TakeGoodsRecordActivity record = next(TakeGoodsRecordActivity.class);
        // The records screen is opened for this trade's item and lists at least two rows for it.
        assertEquals(itemId, record.getIntent().getLongExtra("goodItemId", 0));
        RecyclerView records = record.findViewById(R.id.list_view);
        await(() -> records.getAdapter().getItemCount() >= 2);
        assertTwoRowsFit(records);
        d.editButton.performClick();
        OrderActivity order = next(OrderActivity.class);
        assertTrue(order.isModify);
        OrderHolder row = row(order, 0);
        // In modify mode, changing the count to 6 and saving updates the same trade to 6 × 50 =
        // 300.
        row.countEdit.setText("6");
        idle();
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        assertEquals(300.0, trades().getJSONObject(0).getDoubleValue("totalMoney"), 0.001);
        d.titleBar.getIcAdd().performClick();
        ((ListView) popup().getContentView()).performItemClick(null, 1, 0);
        await(() -> d.isFinishing());
        assertTrue(trades().getJSONObject(0).getBooleanValue("deleted"));
    }

    @Test
    public void job42SaleWithoutCustomerCannotBeSharedAndExportShowsItsQr() {
        HomeActivity home = home();
        sell(1);
        SalesDetailsActivity d = details(home);
        // The customer id is forced to 0 to reach the branch that refuses to share a sale without
        // a customer.
        d.customerId = 0L;
        d.shareButton.performClick();
        assertEquals("顾客为空不能分享", ShadowToast.getTextOfLatestToast());
        d.detailPrintButton.performClick();
        View export = d.popupWindow.getContentView();
        // The export popup is named after the customer and carries a QR image.
        assertEquals("王五", ((TextView) export.findViewById(R.id.file_name_view)).getText().toString());
        assertTrue(((android.widget.ImageView) export.findViewById(R.id.erweima_weixin)).getDrawable() != null);
        d.popupWindow.dismiss();
        d.actionButton.performClick();
        popup().getContentView().findViewById(R.id.share).performClick();
        // Sharing through the action popup needs the chat app, which is not installed under
        // Robolectric, so only a toast appears.
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
    }

    private void homeTile(HomeActivity home, int label) {
        View tile = find(home.getWindow().getDecorView(), label);
        tile.performClick();
    }

    private static View find(View v, int label) {
        // A home tile is found by its tag: a SelectionRange whose end equals the given string
        // resource id.
        return findView(v, t -> t.getTag() instanceof app.share.SelectionRange && ((app.share.SelectionRange) t.getTag()).getEnd() == label);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void job43SoldLinesAreListedAndOpenTheirSale() {
        HomeActivity home = home();
        sell(3);
        homeTile(home, R.string.order_goods_list);
        OrderGoodsActivity lines = next(OrderGoodsActivity.class);
        await(() -> lines.items.size() == 1);
        assertEquals("K1", lines.items.get(0).getKuanHao());
        // The title bar sits at the very top of the screen, with nothing pushed above it.
        assertEquals(0, lines.titleBar.getTop());
        assertShown(lines.searchButton);
        assertShown(lines.sortTimeLayout);
        assertShown(lines.sortCountLayout);
        assertTwoRowsFit(lines.recyclerView);
        lines.recyclerView.measure(0, 0);
        lines.recyclerView.layout(0, 0, 1000, 2000);
        lines.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_container).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SalesDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a sold line opens the sales details for that line's trade id.
        assertEquals(lines.items.get(0).getTradeId().longValue(), open.getLongExtra("tradeId", 0));
    }

    /**
     * Creates a customer order on the server for count units of the item at price 50 and returns
     * the id that orderFor gives back.
     */
    private long customerOrder(int count) {
        JSONObject who = new JSONObject();
        who.put("customerId", customerId);
        who.put("totalCount", count);
        who.put("itemPrice", 50);
        who.put("skuPropertyDTOs", new JSONArray());
        JSONObject item = new JSONObject();
        item.put("itemId", itemId);
        return orderFor(1, item, who, token);
    }

    @Test
    public void job44CustomerOrdersAreListedAndDeletedBySwipe() {
        HomeActivity home = home();
        customerOrder(5);
        homeTile(home, R.string.sdl_w22);
        CustomerOrderActivity orders = next(CustomerOrderActivity.class);
        await(() -> orders.tradeList.size() == 1);
        orders.tabSecond.performClick();
        idle();
        // The second tab sorts the customer orders by "totalCount".
        assertEquals("totalCount", orders.sortField);
        await(() -> orders.tradeList.size() == 1);
        orders.tabThird.performClick();
        // The third tab opens a date popup with clear and confirm buttons; it is closed without
        // choosing anything.
        assertShown(popup().getContentView().findViewById(R.id.day_pick_clear));
        assertShown(popup().getContentView().findViewById(R.id.day_pick_confirm));
        popup().dismiss();
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 1000, 2000);
        View rowView = orders.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout swipe = (com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout) rowView;
        // The swipe menu opens through a scroller, so the looper is advanced 50 ms and
        // computeScroll is called by hand to finish opening it.
        swipe.smoothOpenRightMenu(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        swipe.computeScroll();
        assertTrue(swipe.isRightMenuOpen());
        // The delete button is the first child of the swipe menu view inside the row.
        View delete = findClass(rowView, "SwipeMenuView");
        ((android.view.ViewGroup) delete).getChildAt(0).performClick();
        // The row leaves the list at once. The success toast and the empty server query for order
        // type 1 come after the server call returns.
        assertEquals(0, orders.tradeList.size());
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject q = new JSONObject();
        q.put("tradeType", 1);
        assertEquals(0, JSON.parseObject(call("POST", "trade/ordertemp/query", q, token)).getJSONArray("tradeDTOs").size());
    }

    /** The first view group of the named class that has children (the swipe menu that holds items). */
    private static View findClass(View v, String simpleName) {
        // Only view groups with at least one child match, which skips empty menu views of the same
        // class.
        return findView(v, t -> t.getClass().getSimpleName().equals(simpleName) && ((android.view.ViewGroup) t).getChildCount() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void job45CustomerOrderBecomesASaleAndCountsAsSent() {
        HomeActivity home = home();
        long orderId = customerOrder(5);
        homeTile(home, R.string.sdl_w22);
        CustomerOrderActivity orders = next(CustomerOrderActivity.class);
        await(() -> orders.tradeList.size() == 1);
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 1000, 2000);
        // The row's action button opens the customer order's details, which load the trade after
        // the screen is built.
        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customer_order_action).performClick();
        idle();
        CustomerOrderDetailsActivity d = next(CustomerOrderDetailsActivity.class);
        await(() -> d.trade != null && d.trade.getTradeId() != null);
        assertEquals("预定总数: 5", ((TextView) d.findViewById(R.id.totalCount)).getText().toString());
        assertTwoRowsFit(d.findViewById(R.id.order_list_items));
        // Turning the order into a sale opens the order screen in customer-order mode with the
        // ordered lines.
        d.newOrderTV.performClick();
        OrderActivity order = next(OrderActivity.class);
        assertTrue(order.isCustomerOrder);
        pickStaff(order);
        order.saveButton.performClick();
        await(() -> order.currentTrade != null);
        JSONObject ot = JSON.parseObject(call("GET", "trade/ordertemp/" + orderId + "/detail", null, token));
        // Saving the sale marks all 5 ordered units as sent and the customer order as finished.
        assertEquals(5, ot.getIntValue("sentCount"));
        assertEquals(1, ot.getIntValue("finished"));
    }
}
