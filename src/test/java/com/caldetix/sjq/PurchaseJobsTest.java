/*
 * Robolectric tests for the purchase side of the app: the purchase tab, purchase details and
 * deletion, filling sale prices, the purchased-goods and vendor-order lists, and buyer mode. Each
 * test calls logIn, which creates a fresh shop, stores its token and keeps the home controller.
 * vendor, item, purchase and vendorOrder then create data on the server with that token. Screens
 * are opened through clicks or built from the intents they start, and their effects are checked
 * through server queries with rows or direct calls. row and openFirstPurchase force a measure and
 * layout so that RecyclerView view holders exist before they are tapped.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.assertShown;
import static com.caldetix.sjq.ShopTestSupport.assertTwoRowsFit;
import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.orderFor;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static com.caldetix.sjq.ShopTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.fragment.Procurement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.share.SelectionRange;

/** Purchase jobs 46-53: the 采购 tab, purchase orders, vendor orders and buyer mode. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    /**
     * Each logIn increments this counter, giving each login its own phone number under the 13910
     * prefix.
     */
    private static int phones;

    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    /**
     * Kept so that a test can pause and resume the home screen.
     */
    private ActivityController<HomeActivity> homeScreen;

    private HomeActivity logIn() {
        // The first login uses "13910000001", the next "13910000002", and so on.
        Intent home = logInNewShop("13910" + String.format("%06d", ++phones));
        token = app.getSharedPreferences("Account", 0).getString("clientToken", "");
        homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        return homeScreen.get();
    }

    private long vendor(String name) {
        JSONObject b = new JSONObject();
        b.put("name", name);
        return JSON.parseObject(call("POST", "malluser/company", b, token)).getLongValue("itemCompanyId");
    }

    private long item(String kuanHao) {
        JSONObject b = new JSONObject();
        b.put("kuanHao", kuanHao);
        b.put("name", kuanHao);
        // Every item is bought at 30, matching the line price used in purchase.
        b.put("buyerPrice", 30);
        return JSON.parseObject(call("POST", "item/item/additem", b, token)).getLongValue("itemId");
    }

    /**
     * Each item id becomes one line with the same count at price 30; for example purchase(a, 2,
     * it) gives one line of 2 × 30.
     */
    private JSONObject purchase(long companyId, int count, long... itemIds) {
        JSONArray lines = new JSONArray();
        for (long itemId : itemIds) {
            JSONObject line = new JSONObject();
            line.put("itemId", itemId);
            line.put("totalCount", count);
            line.put("itemPrice", 30);
            lines.add(line);
        }
        JSONObject b = new JSONObject();
        // Setting companyId is what makes the created trade a purchase from that vendor.
        b.put("companyId", companyId);
        b.put("orderDTOs", lines);
        return JSON.parseObject(call("POST", "trade/trade/create", b, token));
    }

    private Procurement openPurchaseTab(HomeActivity home) {
        home.findViewById(R.id.procurement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.procurementFragment;
    }

    private JSONArray rows(String path, String key) {
        // Posts an empty query body and returns the array stored under the given key.
        return JSON.parseObject(call("POST", path, new JSONObject(), token)).getJSONArray(key);
    }

    /** Taps the home page tile with this label and returns the intent it starts. */
    private Intent tile(HomeActivity home, int label) {
        for (LinearLayout slot : home.homeFragment.menuLayouts) {
            // A tile matches when its tag is a SelectionRange ending at the label's string id.
            if (slot.getTag() instanceof SelectionRange && ((SelectionRange) slot.getTag()).getEnd() == label) {
                slot.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Opens a popup menu with its icon and picks the row at this position. */
    private void pickMenu(View icon, int position) {
        icon.performClick();
        // The latest popup window's content is expected to be the menu's ListView.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row of the 采购 tab and opens the details screen it starts. */
    private SalesDetailsActivity openFirstPurchase(HomeActivity home, Procurement tab) {
        RecyclerView list = tab.recyclerView;
        // Without a measure and a layout at 1000 × 2000, no view holders are bound and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The extra shows that the tab opened the row as a purchase.
        assertTrue(intent.getBooleanExtra("isCgType", false));
        SalesDetailsActivity details = Robolectric.buildActivity(SalesDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.tradeDTO != null);
        return details;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void job46PurchaseTabListsSortsAndFiltersByVendor() {
        HomeActivity home = logIn();
        long a = vendor("甲厂"), b = vendor("乙厂");
        long it = item("K46");
        // Vendors 甲厂 and 乙厂 get purchases of 2 and 5 pieces of the same item.
        purchase(a, 2, it);
        purchase(b, 5, it);
        Procurement tab = openPurchaseTab(home);
        waitFor(() -> tab.trades.size() == 2);

        tab.buyTab.performClick();
        waitFor(() -> tab.trades.size() == 2);
        // The second tap switches the sort to ascending, so the purchase of 2 comes first.
        tab.buyTab.performClick();
        waitFor(() -> tab.trades.size() == 2);
        assertEquals("asc", tab.sortDirection);
        assertEquals(2, tab.trades.get(0).getTotalBuy());

        tab.filterTab.performClick();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        assertShown(panel.findViewById(R.id.time_begin));
        assertShown(panel.findViewById(R.id.date_range_month));
        panel.findViewById(R.id.date_range_month).performClick();
        // The month shortcut fills the begin date with a 10-character value.
        assertEquals(10, ((EditText) panel.findViewById(R.id.time_begin)).length());
        assertShown(panel.findViewById(R.id.reset_button));
        // Reset clears the begin time again, which is why beginTime is null after confirming.
        panel.findViewById(R.id.reset_button).performClick();
        assertShown(panel.findViewById(R.id.status_normal));
        panel.findViewById(R.id.status_normal).performClick();
        assertShown(panel.findViewById(R.id.confirm_button));
        panel.findViewById(R.id.confirm_button).performClick();
        // Choosing the normal status sets the deleted filter to 0, which hides voided purchases.
        assertEquals(Integer.valueOf(0), tab.deletedFilter);
        assertEquals(null, tab.beginTime);
        waitFor(() -> tab.trades.size() == 2);

        // Tapping the search text opens the vendor chooser instead of taking typed input.
        tab.searchView.findViewById(app.getResources().getIdentifier("android:id/search_src_text", null, null)).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals("com.caldetix.common.choosed.ChooseVendorActivity", choose.getComponent().getClassName());
        Intent picked = new Intent().putExtra("companyName", "甲厂").putExtra("companyId", a);
        // Stands in for the chooser by returning 甲厂 to the home screen.
        shadowOf(home).receiveResult(choose, GlobalParams.CHOOSE_VENDOR_RESULT_CODE, picked);
        waitFor(() -> tab.trades.size() == 1);
        assertEquals("甲厂", tab.trades.get(0).getCompany());
        // Voids the remaining purchase on the server, then replays the same chooser result through
        // the fragment to reload its list.
        call("POST", "trade/item_cg/" + tab.trades.get(0).getTradeId() + "/delete", null, token);
        tab.onActivityResult(GlobalParams.PROCUREMENT_FRAGMENT_REQUEST_CODE, GlobalParams.CHOOSE_VENDOR_RESULT_CODE, picked);
        // 正常 is still picked, so the voided purchase leaves the list.
        waitForRequests();
        assertTrue(tab.trades.isEmpty());
    }

    @Test
    public void job47NewPurchaseFromTheTabIsSavedForTheVendor() {
        HomeActivity home = logIn();
        long a = vendor("丙厂");
        purchase(a, 3, item("K47"));
        Procurement tab = openPurchaseTab(home);
        waitFor(() -> tab.trades.size() == 1);
        SalesDetailsActivity details = openFirstPurchase(home, tab);
        // Picks the first menu row on the details screen; the home screen is then paused and
        // resumed, as if returning to it.
        pickMenu(details.titleBar.getIcAdd(), 0);
        homeScreen.pause().resume();

        tab.orderButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertTrue(order.isPurchase);
        // The purchase order is saved after picking the sixth row of its menu.
        pickMenu(order.titleBar.getIcAdd(), 5);
        order.findViewById(R.id.saveButton).performClick();
        // Two purchases are expected: the one made at the start and the one saved here.
        waitFor(() -> rows("trade/item_cg/cgtrades/query", "itemCGTradeDTOs").size() == 2);
        JSONObject saved = rows("trade/item_cg/cgtrades/query", "itemCGTradeDTOs").getJSONObject(0);
        assertEquals(a, saved.getLongValue("companyId"));
        assertEquals(3, saved.getIntValue("totalBuy"));
    }

    @Test
    public void job48PurchaseDetailsShowTheVendorCardAndDelete() {
        HomeActivity home = logIn();
        purchase(vendor("丁厂"), 4, item("K48"));
        Procurement tab = openPurchaseTab(home);
        waitFor(() -> tab.trades.size() == 1);
        SalesDetailsActivity details = openFirstPurchase(home, tab);
        assertEquals("丁厂", details.tradeDTO.getCompany());
        assertEquals("丁厂", details.customerView.getText().toString());
        assertEquals(1, details.selectedItems.size());

        pickMenu(details.titleBar.getIcAdd(), 2);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The second menu row deletes the purchase; the screen finishes with
        // PROCUREMENT_REQUEST_CODE, and the server marks the trade deleted.
        pickMenu(details.titleBar.getIcAdd(), 1);
        waitFor(details::isFinishing);
        assertEquals(GlobalParams.PROCUREMENT_REQUEST_CODE, shadowOf(details).getResultCode());
        assertTrue(rows("trade/item_cg/cgtrades/query", "itemCGTradeDTOs").getJSONObject(0).getBooleanValue("deleted"));
    }

    @Test
    public void deletedPurchaseOffersOnlyCopyAndVendorCard() {
        HomeActivity home = logIn();
        JSONObject t = purchase(vendor("戊厂"), 1, item("K48D"));
        call("POST", "trade/item_cg/" + t.getLong("tradeId") + "/delete", null, token);
        // Opened directly with deleted set, as the list does for a voided purchase.
        Intent intent = new Intent(app, SalesDetailsActivity.class).putExtra("isCgType", true)
                .putExtra("tradeId", t.getLongValue("tradeId")).putExtra("deleted", true);
        SalesDetailsActivity details = Robolectric.buildActivity(SalesDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.tradeDTO != null);
        details.titleBar.getIcAdd().performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, menu.getAdapter().getCount());
    }

    @Test
    public void job49FillSalePricesSendsTheEditedLines() {
        HomeActivity home = logIn();
        long v = vendor("己厂");
        long kept = item("K49A"), filled = item("K49B");
        JSONObject t = purchase(v, 1, kept, filled);
        Procurement tab = openPurchaseTab(home);
        waitFor(() -> tab.trades.size() == 1);
        SalesDetailsActivity details = openFirstPurchase(home, tab);
        pickMenu(details.titleBar.getIcAdd(), 3);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(SalePriceBQActivity.class.getName(), intent.getComponent().getClassName());

        SalePriceBQActivity fill = Robolectric.buildActivity(SalePriceBQActivity.class, intent).setup().get();
        // The order of the adapter's items is not relied on, so the position of the item to fill
        // is looked up.
        int at = fill.adapter.items.get(0).getItemId() == filled ? 0 : 1;
        ((EditText) row(fill.recyclerView, at).findViewById(R.id.edit_item_price)).setText("88");
        // The right-hand title text submits the prices; the result code and the tradeId are
        // asserted below.
        fill.titleBar.getRightTV().performClick();
        assertEquals(100, shadowOf(fill).getResultCode());
        assertEquals(t.getLongValue("tradeId"), shadowOf(fill).getResultIntent().getLongExtra("tradeId", 0));
        // Polled because the price is sent to the server asynchronously; only the edited item gets
        // 88, and the other stays at 0.
        waitFor(() -> JSON.parseObject(call("GET", "item/item/" + filled + "/detail", null, token)).getDoubleValue("salePrice") == 88);
        assertEquals(0, JSON.parseObject(call("GET", "item/item/" + kept + "/detail", null, token)).getDoubleValue("salePrice"), 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void job50PurchasedGoodsTileListsThePurchaseLines() {
        HomeActivity home = logIn();
        purchase(vendor("庚厂"), 6, item("K50"));
        Intent intent = tile(home, R.string.purchase_goods_list);
        // The order_list extra selects the purchased-goods mode of the list screen.
        assertEquals("purchase_list_goods", intent.getStringExtra("order_list"));
        OrderGoodsActivity lines = Robolectric.buildActivity(OrderGoodsActivity.class, intent).setup().get();
        waitFor(() -> lines.items.size() == 1);
        assertEquals("K50", lines.items.get(0).getKuanHao());
        assertEquals(6, lines.items.get(0).getTotalCount());
        assertTwoRowsFit(lines.recyclerView);
    }

    /**
     * Creates a vendor order for count pieces at 20 and returns its id, which later tests pass on
     * in intents.
     */
    private long vendorOrder(long vendorId, String kuanHao, int count) {
        JSONObject goods = new JSONObject();
        goods.put("kuanHao", kuanHao);
        goods.put("name", kuanHao);
        goods.put("buyerPrice", 20);
        JSONObject who = new JSONObject();
        who.put("customerId", vendorId);
        who.put("totalCount", count);
        who.put("buyCount", count);
        who.put("buyerPrice", 20);
        return orderFor(2, goods, who, token);
    }

    @Test
    public void job51VendorOrderTileListsAndOpensVendorOrders() {
        HomeActivity home = logIn();
        long id = vendorOrder(vendor("辛厂"), "K51", 4);
        Intent intent = tile(home, R.string.vendor_order);
        VendorOrderActivity orders = Robolectric.buildActivity(VendorOrderActivity.class, intent).setup().get();
        waitFor(() -> orders.tradeList.size() == 1);
        assertEquals("辛厂", orders.tradeList.get(0).getCompany());

        // The second tab sorts by totalCount; the wait checks both the sort field and the reloaded
        // list.
        orders.tabSecond.performClick();
        waitFor(() -> "totalCount".equals(orders.sortField) && orders.tradeList.size() == 1);
        row(orders.recyclerView, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(VendorOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the vendor order id on to the details screen.
        assertEquals(id, open.getLongExtra("vendorOrderId", 0));
    }

    @Test
    public void job52ReceiveVendorOrderIntoStockAndShareIt() {
        HomeActivity home = logIn();
        long v = vendor("壬厂");
        long id = vendorOrder(v, "K52", 5);
        Intent intent = new Intent(app, VendorOrderDetailsActivity.class).putExtra("vendorOrderId", id);
        VendorOrderDetailsActivity details = Robolectric.buildActivity(VendorOrderDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.adapter.getItemCount() == 1);
        assertEquals("壬厂", details.companyText.getText().toString());

        details.orderText.performClick();
        Intent receive = shadowOf(details).getNextStartedActivity();
        // The receive button starts the order screen with type 1.
        assertEquals(1, receive.getIntExtra("type", 0));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, receive).setup().get();
        order.findViewById(R.id.saveButton).performClick();
        waitFor(() -> rows("trade/item_cg/cgtrades/query", "itemCGTradeDTOs").size() == 1);
        JSONObject saved = rows("trade/item_cg/cgtrades/query", "itemCGTradeDTOs").getJSONObject(0);
        assertEquals(v, saved.getLongValue("companyId"));
        // The saved purchase has the vendor order's count of 5.
        assertEquals(5, saved.getIntValue("totalBuy"));
    }

    @Test
    public void job53BuyerRecordsGoodsPerCustomer() {
        logIn();
        JSONObject c = new JSONObject();
        c.put("name", "癸客户");
        long customer = JSON.parseObject(call("POST", "malluser/customer", c, token)).getLongValue("customerId");
        BuyerPurchaseActivity buyer = Robolectric.buildActivity(BuyerPurchaseActivity.class).setup().get();
        ((EditText) buyer.findViewById(R.id.kuanhao_input)).setText("K53");
        RecyclerView list = buyer.findViewById(R.id.buyer_purchase_list);
        View first = row(list, 0);
        first.findViewById(R.id.name_edit).performClick();
        Intent choose = shadowOf(buyer).getNextStartedActivity();
        // Stands in for the customer chooser and returns the created customer for row 0.
        shadowOf(buyer).receiveResult(choose, GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE,
                new Intent().putExtra("chooseIndex", 0).putExtra("customerId", customer).putExtra("customerName", "癸客户"));
        // The row is fetched again because the chosen customer may rebind its view.
        first = row(list, 0);
        first.findViewById(R.id.m_add).performClick();
        first.findViewById(R.id.m_add).performClick();
        // A cleared count is no quantity, so nothing is saved.
        ((EditText) first.findViewById(R.id.buy_count_item)).setText("");
        buyer.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        JSONObject q = new JSONObject();
        q.put("tradeType", 1);
        assertEquals(0, JSON.parseObject(call("POST", "trade/ordertemp/query", q, token)).getJSONArray("tradeDTOs").size());
        first.findViewById(R.id.m_add).performClick();
        // Starting from a cleared count, two taps give 2, which is the total saved below.
        first.findViewById(R.id.m_add).performClick();
        buyer.findViewById(R.id.submit_button).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = JSON.parseObject(call("POST", "trade/ordertemp/query", q, token)).getJSONArray("tradeDTOs").getJSONObject(0);
        assertEquals(customer, order.getLongValue("customerId"));
        assertEquals(2, order.getIntValue("totalCount"));
    }

    @Test
    public void buyerSubmitWithoutCustomerQuantitiesIsRefused() {
        logIn();
        BuyerPurchaseActivity buyer = Robolectric.buildActivity(BuyerPurchaseActivity.class).setup().get();
        ((EditText) buyer.findViewById(R.id.kuanhao_input)).setText("K53E");
        buyer.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        JSONObject q = new JSONObject();
        q.put("tradeType", 1);
        assertEquals(0, JSON.parseObject(call("POST", "trade/ordertemp/query", q, token)).getJSONArray("tradeDTOs").size());
    }
}
