/*
 * Robolectric tests that check printing and the report screens by driving the app's home and store
 * menus. Each test first calls home(), which logs in a fresh shop and captures the client token.
 * createTrade and detail use that token to create trades and read them back from the server. Print
 * behaviour is chosen by writing the "Print_setting" preferences before the print screen or
 * details screen is opened. Output is captured by a PrintReceiver on port 9100 for network
 * printing, or by readSocket, which drains a paired device's shadow Bluetooth socket into a
 * buffer. Because the app may print or report results later, results are polled with waitFor, and
 * stopPrinter shuts down any receiver after each test.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.assertCovered;
import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.findView;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static com.caldetix.sjq.ShopTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.printer.PrinterSettingActivity;
import com.caldetix.sjq.printer.SalesPrintActivity;
import com.caldetix.sjq.sheet.SheetActivity;
import com.caldetix.sjq.shop.ClerkActivity;
import com.caldetix.sjq.shop.PrintActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import app.share.SelectionRange;
import stubs.server.PrintReceiver;

/** Printing (jobs 64-67) and reports (jobs 77-79), driven from the home and store menus. */
@RunWith(RobolectricTestRunner.class)
public class PrintingAndReportsJobsTest {

    /**
     * Shared counter that makes each login phone number and each item style code unique within
     * this test class.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * Ticket bytes are decoded with GBK so that the Chinese shop and item names can be searched
     * for in the output.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Set only by startPrinter, so it stays null in tests that print over Bluetooth or expect no
     * printer at all.
     */
    private PrintReceiver printer;
    /**
     * Refreshed by home(); createTrade and detail send it on every server call, so home() must run
     * before them.
     */
    private String token;

    @After
    public void stopPrinter() throws IOException {
        // Guards the tests that never started a receiver.
        if (printer != null) {
            printer.stop();
        }
    }

    // ---- jobs ----

    @Test
    public void job64_salesTicketGoesToThePcPrinterAndIsMarkedPrinted() throws Exception {
        // Logging in comes first because createTrade needs the token that home() stores.
        HomeActivity home = home();
        JSONObject trade = createTrade();
        // The receiver must be listening before the print action fires, or the app takes the
        // timeout path.
        startPrinter();
        // With printNum 2 the app sends the ticket twice, which is why two messages are awaited
        // below.
        prefs("Print_setting").edit().putBoolean("pcPrint", true).putString("pcIp", "127.0.0.1").putInt("printNum", 2).commit();

        SalesDetailsActivity details = openDetails(home, trade);
        details.findViewById(R.id.print_action).performClick();

        waitFor(() -> printer.messages().size() == 2);
        JSONObject bean = printer.messages().get(0);
        assertEquals(1, bean.getIntValue("bizType"));
        assertEquals(trade.getString("lsh"), bean.getJSONObject("tradeDTO").getString("lsh"));
        // The printed flag is read back from the server and polled, because the trade is marked
        // only after the send completes.
        waitFor(() -> detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void job64_portPrintWritesTheTicketAsEscPos() throws Exception {
        HomeActivity home = home();
        JSONObject trade = createTrade();
        startPrinter();
        // portPrint sends raw ticket bytes instead of a JSON message, so the check below uses
        // jobs() rather than messages().
        prefs("Print_setting").edit().putBoolean("portPrint", true).putString("pcIp", "127.0.0.1").commit();

        openDetails(home, trade).findViewById(R.id.print_action).performClick();

        waitFor(() -> printer.jobs().size() == 1);
        String text = new String(printer.jobs().get(0), GBK);
        // Both the shop name and the item name must appear in the decoded ticket.
        assertTrue(text.contains("测试服装店"));
        assertTrue(text.contains("衬衫"));
        waitFor(() -> detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void job64_purchaseTicketPrintsOnThe110mmBluetoothPrinter() throws Exception {
        BluetoothDevice device = pairPrinter("RPP02");
        // The drain must be attached after pairPrinter and before the print, so that the app's
        // writes land in this buffer.
        ByteArrayOutputStream out = readSocket(device);
        HomeActivity home = home();
        JSONObject vendor = new JSONObject();
        vendor.put("name", "A厂");
        // Giving the trade a vendor id makes it a purchase, so the details screen opens in
        // purchase mode and prints a purchase ticket.
        JSONObject trade = createTrade(JSON.parseObject(call("POST", "malluser/company", vendor, token)).getLong("itemCompanyId"));
        // The stored device name must match the name given to the paired device, which is how the
        // app picks its printer.
        prefs("Print_setting").edit().putBoolean("trade110", true).putString("blueToothDevice", "RPP02").commit();

        openDetails(home, trade).findViewById(R.id.print_action).performClick();

        // Polled because the Bluetooth write happens off the main thread.
        waitFor(() -> new String(out.toByteArray(), GBK).contains("测试服装店采购单"));
        assertTrue(new String(out.toByteArray(), GBK).contains("衬衫"));
        assertTrue(new String(out.toByteArray(), GBK).contains("A厂"));
        waitFor(() -> detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void job64_salesTicketOnACsPrinterCarriesALongPaymentQr() throws Exception {
        BluetoothDevice device = pairPrinter("CS-80"); // prints the QR codes with its own command
        ByteArrayOutputStream out = readSocket(device);
        HomeActivity home = home();
        JSONObject trade = createTrade();
        StringBuilder url = new StringBuilder("https://qr.example.com/pay/shop/1001?channel=wechat");
        // Chunks of 21 characters are appended to the 51-character base until it reaches at least
        // 297 characters: 51 + 12 × 21 = 303. It is then cut back to exactly 297, so the length
        // bytes in the command are known.
        while (url.length() < 297) {
            url.append("&sig=0123456789abcdef");
        }
        url.setLength(297);
        // The "orCodeSetting" store holds the payment QR label and the content that is encoded
        // into the code.
        prefs("orCodeSetting").edit().putString("weChatName", "微信收款").putString("weChatImage", url.toString()).commit();
        prefs("Print_setting").edit().putBoolean("trade80", true).putString("blueToothDevice", "CS-80").commit();

        openDetails(home, trade).findViewById(R.id.print_action).performClick();

        // GS ( k with the stored length 297 + 3 = 300 = 44 + 256, then the URL itself
        String qr = "\u001d(k" + (char) 44 + (char) 1 + "1P0" + url;
        // ISO-8859-1 maps each byte to one char, so the raw length bytes 44 and 1 can be compared
        // inside the string.
        waitFor(() -> new String(out.toByteArray(), StandardCharsets.ISO_8859_1).contains(qr));
        waitFor(() -> detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void job65_storeMenuSetsTheRouteWidthAndCopies() {
        PrintActivity print = openPrintSettings(home());
        // Turning on the 110 switch and then the 80 switch leaves only trade80 set, which shows
        // the two widths exclude each other.
        print.findViewById(R.id.yibaiyi_switch).performClick();
        print.findViewById(R.id.bashi_switch).performClick();
        SharedPreferences p = prefs("Print_setting");
        assertTrue(p.getBoolean("trade80", false));
        assertTrue(!p.getBoolean("trade110", true));
        ((EditText) print.findViewById(R.id.blue_tooth_order_editText)).setText("3");
        print.findViewById(R.id.blue_tooth_save).performClick();
        assertEquals(3, p.getInt("printNum", 0));
        ((EditText) print.findViewById(R.id.blue_tooth_order_editText)).setText("");
        print.findViewById(R.id.blue_tooth_save).performClick();
        assertEquals(3, p.getInt("printNum", 0));

        print.findViewById(R.id.print_setting_network_mouth).performClick();
        // Idling lets the network panel finish showing before its fields are filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) print.findViewById(R.id.netWork_mouth_ip)).setText("127.0.0.1");
        print.findViewById(R.id.netWork_mouth_save).performClick();
        // Choosing the network route sets pcPrint and clears the Bluetooth width, as the asserts
        // after it check.
        print.findViewById(R.id.zhenshi).performClick();
        assertEquals("127.0.0.1", p.getString("pcIp", null));
        assertTrue(p.getBoolean("pcPrint", false));
        assertTrue(!p.getBoolean("trade80", true));
        ((EditText) print.findViewById(R.id.netWork_mouth_order_count)).setText("");
        ((EditText) print.findViewById(R.id.netWork_mouth_ip)).setText("127.0.0.2");
        print.findViewById(R.id.netWork_mouth_save).performClick();
        assertEquals("请输入有效的份数", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", p.getString("pcIp", null));

        print.findViewById(R.id.print_setting_buy).performClick();
        // The purchase entry hands off to the purchase print settings screen.
        assertEquals(SalesPrintActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void job66_tappingAPairedPrinterSavesIt() {
        BluetoothDevice device = pairPrinter("RPP02");
        PrintActivity print = openPrintSettings(home());
        print.findViewById(R.id.blue_tooth_scanner_btn).performClick();
        Intent chooser = nextStarted();
        assertEquals(PrinterSettingActivity.class.getName(), chooser.getComponent().getClassName());

        // The chooser screen is built from the intent the settings screen started, so it sees the
        // same extras.
        PrinterSettingActivity setting = Robolectric.buildActivity(PrinterSettingActivity.class, chooser).setup().get();
        ListView list = setting.findViewById(R.id.lv_paired_devices);
        // The first adapter entry is the paired device object itself, not a copy of its name.
        assertEquals(device, list.getAdapter().getItem(0));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("RPP02", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        // Tapping the row stores the device's name, the same key that the print paths read.
        row.findViewById(R.id.blue_tooth_line).performClick();
        assertEquals("RPP02", prefs("Print_setting").getString("blueToothDevice", null));
    }

    @Test
    public void job67_bluetoothTestTicketReachesThePairedPrinter() throws Exception {
        BluetoothDevice device = pairPrinter("RPP02");
        // a paired device that reports no name comes first
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                new LinkedHashSet<>(Arrays.asList(ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF"), device)));
        // The saved name matches only the second bonded device, so the lookup has to skip the
        // nameless one.
        prefs("Print_setting").edit().putBoolean("trade80", true).putString("blueToothDevice", "RPP02").commit();
        ByteArrayOutputStream out = readSocket(device);

        PrintActivity print = openPrintSettings(home());
        print.findViewById(R.id.blue_tooth_print_test).performClick();

        waitFor(() -> new String(out.toByteArray(), GBK).contains("示例公司"));
        // The ticket must begin with ESC @, the ESC/POS printer initialise command.
        assertTrue(new String(out.toByteArray(), GBK).startsWith("\u001b@"));
    }

    @Test
    public void job67_networkTestTicketReachesThePrinter() throws Exception {
        startPrinter();
        // Only the IP is stored; the port is fixed at 9100, which is where startPrinter listens.
        prefs("Print_setting").edit().putString("pcIp", "127.0.0.1").commit();
        PrintActivity print = openPrintSettings(home());
        print.findViewById(R.id.print_setting_network_mouth).performClick();
        // The network panel has to be shown before its test button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print.findViewById(R.id.netWork_mouth_print_test).performClick();

        waitFor(() -> printer.messages().size() == 1);
        // The test ticket carries the fixed serial number asserted here, not a number from any
        // created trade.
        assertEquals("FHD2001141050461507", printer.messages().get(0).getJSONObject("tradeDTO").getString("lsh"));
    }

    @Test
    public void job77_financialReportShowsTodaysTakings() {
        HomeActivity home = home();
        // One sale gives payment 2 × 100 = 200, cash 50, and profit 200 − 2 × 40 = 120, which are
        // the figures asserted below.
        createTrade();

        tapMenu(home, R.string.caiwu_sheet);
        Intent intent = nextStarted();
        assertEquals(SheetActivity.class.getName(), intent.getComponent().getClassName());
        SheetActivity sheet = Robolectric.buildActivity(SheetActivity.class, intent).setup().get();

        // The statistics load asynchronously, so the test waits until the cash row's label
        // appears.
        waitFor(() -> findText(sheet.findViewById(R.id.statistics), "现金") != null);
        // The amount is a sibling of the label, so it is found through the label's parent row.
        View cash = (View) findText(sheet.findViewById(R.id.statistics), "现金").getParent();
        assertEquals("50", ((TextView) cash.findViewById(R.id.count)).getText().toString());
        assertEquals("200", ((TextView) sheet.findViewById(R.id.payment)).getText().toString());
        assertEquals("120", ((TextView) sheet.findViewById(R.id.profit)).getText().toString());

        ((View) findText(sheet.findViewById(R.id.statistics), "支出").getParent()).performClick();
        Intent spend = nextStarted();
        assertEquals(SpendStatisticActivity.class.getName(), spend.getComponent().getClassName());
        // Only checks that the spending screen can be set up from the intent without failing.
        Robolectric.buildActivity(SpendStatisticActivity.class, spend).setup();
    }

    @Test
    public void job78_clerkPerformanceListsTheSalersTrades() {
        HomeActivity home = home();
        createTrade();
        // Two sales by the owner give the trade count of 2 asserted below.
        createTrade();

        tapMenu(home, R.string.sdl_w24);
        Intent intent = nextStarted();
        assertEquals(ClerkActivity.class.getName(), intent.getComponent().getClassName());
        ClerkActivity clerk = Robolectric.buildActivity(ClerkActivity.class, intent).setup().get();

        // The header text appears only once the performance rows have loaded.
        waitFor(() -> findText(clerk.findViewById(R.id.clerk_yeji_list), "交易次数") != null);
        // findViewById returns the first match, so this is the first row's trade count.
        TextView trades = clerk.findViewById(R.id.clerk_yeji_list).findViewById(R.id.list_item_clerk_yeji_numKD);
        assertEquals("2", trades.getText().toString());

        // A second salesperson's sale; the filter on that salesperson lists only them.
        JSONObject saler = new JSONObject();
        saler.put("name", "小王");
        Long wang = JSON.parseObject(call("POST", "shop/saler/create", saler, token)).getLong("salerId");
        // This sale is credited to the new salesperson instead of the owner.
        createTrade(null, wang);
        clerk.findViewById(R.id.clerk_yeji_select).performClick();
        // The filter panel is the most recently shown popup window.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The vendor part of the shared panel can't be seen or tapped here.
        View vendorConfirm = filter.findViewById(R.id.confirm);
        assertCovered(vendorConfirm, filter.findViewById(R.id.clerk_select));
        AtomicInteger tapped = new AtomicInteger();
        vendorConfirm.setOnClickListener(v -> tapped.incrementAndGet());
        // The touch point is 5 pixels inside the top-left corner of the vendor 确定. It is sent
        // through the root view as a down-up pair, so normal hit testing decides which view
        // receives it.
        int[] at = new int[2];
        vendorConfirm.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            filter.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        // Idling runs any click that the up event queued.
        shadowOf(Looper.getMainLooper()).idle();
        // The vendor 确定's listener never fired.
        assertEquals(0, tapped.get());
        // The touch reached the clerk panel's own 确定, which lists both salespeople.
        RecyclerView list = clerk.findViewById(R.id.clerk_yeji_list);
        // Three items means two salespeople plus the footer row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        filter.findViewById(R.id.clerk_input_name).performClick();
        Intent choose = nextStarted();
        // Stands in for the staff chooser by returning 小王's name and id straight to the clerk
        // screen.
        shadowOf(clerk).receiveResult(choose, GlobalParams.CHOOSE_STAFF_RESULT_CODE, new Intent().putExtra("staffName", "小王").putExtra("staffId", wang));
        // 确定 tapped twice: the first answer is dropped, so the filtered list has one row besides
        // the footer.
        filter.findViewById(R.id.clerk_submit).performClick();
        filter.findViewById(R.id.clerk_submit).performClick();
        // Waits for the filter queries sent by both submits to finish before the list is read.
        waitForRequests();
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "小王"));
        // Unfiltered, the owner's two sales would head the list (it sorts by takings).
        assertEquals("1", ((TextView) list.findViewById(R.id.list_item_clerk_yeji_numKD)).getText().toString());
    }

    @Test
    public void job79_homeMenuOpensTheMatchingSummaryPage() {
        HomeActivity home = home();
        tapMenu(home, R.string.purchase_list);
        Intent intent = nextStarted();
        // The layout_flag extra decides which of the summary page's panels is shown.
        assertEquals("purchase_list", intent.getStringExtra("layout_flag"));
        ListShowActivity page = Robolectric.buildActivity(ListShowActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.purchase_list_parent).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.goods_list_parent).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sales_list_parent).getVisibility());
        // The title bar's back button finishes the page.
        page.titleBar.findViewById(R.id.base_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void reportOverTheLastWeekAsksForTheRange() {
        home();
        createTrade();
        // Built without an intent, so the report opens on its default range, which includes the
        // first trade.
        SheetActivity sheet = Robolectric.buildActivity(SheetActivity.class).setup().get();
        // 200 is the first trade's payment.
        waitFor(() -> "200".equals(((TextView) sheet.findViewById(R.id.payment)).getText().toString()));
        createTrade();
        // The week range is queried again and now includes the second trade: 2 × 200 = 400.
        sheet.findViewById(R.id.week).performClick();
        waitFor(() -> "400".equals(((TextView) sheet.findViewById(R.id.payment)).getText().toString()));
    }

    @Test
    public void pcPrintWithoutAnIpAsksForOne() {
        HomeActivity home = home();
        JSONObject trade = createTrade();
        // pcPrint is on but no pcIp is stored.
        prefs("Print_setting").edit().putBoolean("pcPrint", true).commit();
        openDetails(home, trade).findViewById(R.id.print_action).performClick();
        // Checked without waiting, because the missing IP is reported synchronously before any
        // connection is tried.
        assertEquals("请配置ip地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pcPrintToAnAbsentPrinterReportsATimeoutAndLeavesTheTradeUnprinted() {
        HomeActivity home = home();
        JSONObject trade = createTrade();
        // No receiver is started, so the connection to port 9100 fails and the timeout toast is
        // expected.
        prefs("Print_setting").edit().putBoolean("pcPrint", true).putString("pcIp", "127.0.0.1").commit();
        openDetails(home, trade).findViewById(R.id.print_action).performClick();
        waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void bluetoothPrinterThatDoesNotAnswerAsksToTurnItOn() throws Exception {
        BluetoothDevice device = pairPrinter("RPP02");
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close(); // its connect now fails
        HomeActivity home = home();
        JSONObject trade = createTrade();
        // The stored name differs from the paired name only in case. The test expects the
        // not-answering toast, not the no-printer toast of the next test.
        prefs("Print_setting").edit().putBoolean("trade110", true).putString("blueToothDevice", "rpp02").commit();
        openDetails(home, trade).findViewById(R.id.print_action).performClick();
        waitFor(() -> "请确认打印是否开启!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail(trade).getBooleanValue("printed"));
    }

    @Test
    public void bluetoothPrintWithNoPairedPrinterAsksToCheckBluetooth() {
        HomeActivity home = home();
        JSONObject trade = createTrade();
        // Nothing is paired in this test, so no device can match the stored name.
        prefs("Print_setting").edit().putBoolean("trade80", true).putString("blueToothDevice", "RPP02").commit();
        openDetails(home, trade).findViewById(R.id.print_action).performClick();
        assertEquals("请检查蓝牙,确认打印机是否已经连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothTestTicketNeedsAPaperWidth() {
        pairPrinter("RPP02");
        // A device is stored but neither paper width is chosen.
        prefs("Print_setting").edit().putString("blueToothDevice", "RPP02").commit();
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowToast.reset(); // the screen already warned on opening
        print.findViewById(R.id.blue_tooth_print_test).performClick();
        assertEquals("请先选择打印机类别！", ShadowToast.getTextOfLatestToast());
        // No width was picked, so the field remains null.
        assertEquals(null, print.trade110Selected);
    }

    @Test
    public void testConnectWithoutAChosenPrinterIsRefused() {
        pairPrinter("RPP02");
        // Opened directly, so no device has been chosen yet.
        PrinterSettingActivity setting = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_test_conntect).performClick();
        assertEquals("还未选择打印设备", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private HomeActivity home() {
        // Produces numbers such as "13913000001". The counter is shared with item codes, so
        // successive phone numbers are not consecutive.
        Intent intent = logInNewShop("13913" + String.format("%06d", PHONES.incrementAndGet()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Login stores the client token in the "Account" preferences; it is copied out for server
        // calls.
        token = prefs("Account").getString("clientToken", null);
        return home;
    }

    private JSONObject createTrade() {
        return createTrade(null);
    }

    /** A sale of two shirts at 100, paid 50 in cash; a purchase from the vendor when one is given. */
    private JSONObject createTrade(Long companyId) {
        return createTrade(companyId, null);
    }

    private JSONObject createTrade(Long companyId, Long salerId) {
        // Each call adds a new item with a unique style code and a buyer price of 40, so each
        // trade has its own item.
        JSONObject item = new JSONObject();
        item.put("kuanHao", "K" + PHONES.incrementAndGet());
        item.put("name", "衬衫");
        item.put("buyerPrice", 40);
        JSONObject line = new JSONObject();
        line.put("itemId", JSON.parseObject(call("POST", "item/item/additem", item, token)).get("itemId"));
        line.put("itemPrice", 100);
        line.put("buyCount", 2);
        JSONObject trade = new JSONObject();
        trade.put("orderDTOs", Collections.singletonList(line));
        trade.put("payedCash", 50);
        // A null companyId makes a sale and a vendor id makes a purchase; the salerId, when given,
        // credits the sale to that salesperson.
        trade.put("companyId", companyId);
        trade.put("salerId", salerId);
        // Returns the server's reply; tests read tradeId, lsh and companyId from it.
        return JSON.parseObject(call("POST", "trade/trade/create", trade, token));
    }

    private JSONObject detail(JSONObject trade) {
        // Purchases and sales are fetched from different detail paths, chosen by whether the trade
        // has a companyId.
        return JSON.parseObject(call("GET", (trade.get("companyId") == null ? "trade/trade/" : "trade/item_cg/") + trade.getLong("tradeId")
                + (trade.get("companyId") == null ? "/detail" : "/trade/detail"), null, token));
    }

    private SalesDetailsActivity openDetails(HomeActivity home, JSONObject trade) {
        // as the sales list opens a trade
        Intent intent = new Intent(home, SalesDetailsActivity.class);
        // These extras match what the details screen expects when it is opened from the sales
        // list.
        intent.putExtra("tradeId", trade.getLongValue("tradeId"));
        intent.putExtra("deleted", false);
        if (trade.get("companyId") != null) {
            // as the purchase list opens one
            intent.putExtra("isCgType", true);
            intent.putExtra("companyId", trade.getLongValue("companyId"));
        }
        SalesDetailsActivity details = Robolectric.buildActivity(SalesDetailsActivity.class, intent).setup().get();
        // The trade is loaded asynchronously; callers need tradeDTO before they can print.
        waitFor(() -> details.tradeDTO != null);
        return details;
    }

    private PrintActivity openPrintSettings(HomeActivity home) {
        // The store tab is opened and idled so that its menu items exist before tapMenu searches
        // for them.
        home.findViewById(R.id.store).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapMenu(home, R.string.print_setting);
        Intent intent = nextStarted();
        assertEquals(PrintActivity.class.getName(), intent.getComponent().getClassName());
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return print;
    }

    private void startPrinter() throws IOException {
        printer = new PrintReceiver();
        printer.start(9100); // the port the app hard-wires for the typed IP
    }

    private static BluetoothDevice pairPrinter(String name) {
        // A fixed address is used, and the bonded set is replaced with just this device, removing
        // any device paired earlier.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Collects what the app writes to the device's socket. */
    private static ByteArrayOutputStream readSocket(BluetoothDevice device) throws IOException {
        // The sink returns the bytes the app writes to this device's socket.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream in = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            try {
                byte[] b = new byte[4096];
                // Reads until the stream ends; each chunk is written while holding out's lock,
                // which is the same lock ByteArrayOutputStream uses in toByteArray.
                for (int n; (n = in.read(b)) > 0; ) {
                    synchronized (out) {
                        out.write(b, 0, n);
                    }
                }
            } catch (IOException ignored) {
                // the app closed the socket
            }
        });
        // A daemon thread, so a drain that never sees end of stream does not keep the test JVM
        // alive.
        t.setDaemon(true);
        t.start();
        return out;
    }

    private static void tapMenu(Activity activity, int label) {
        // Searches the whole window from the decor view, so menu items in any fragment can be
        // found.
        View item = findTagged(activity.getWindow().getDecorView(), label);
        assertTrue("no menu item " + label, item != null);
        item.performClick();
    }

    private static View findTagged(View v, int label) {
        // Matches visible views whose tag is either a SelectionRange ending at the label id or a
        // value whose string equals the label id.
        return findView(v, t -> t.getVisibility() == View.VISIBLE && t.getTag() != null && (t.getTag() instanceof SelectionRange
                ? ((SelectionRange) t.getTag()).getEnd() == label : String.valueOf(label).equals(t.getTag().toString())));
    }

    private static TextView findText(View v, String text) {
        return (TextView) findView(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
    }

    private static Intent nextStarted() {
        // Pending work on the main looper is run first, so that a startActivity posted by a click
        // is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharedPreferences prefs(String name) {
        // Preferences are opened by name on the test application, which is the same store the app
        // reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
