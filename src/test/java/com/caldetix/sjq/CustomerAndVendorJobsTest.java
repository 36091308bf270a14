/*
 * Drives the customer and vendor screens end to end. Each test logs a fresh shop in, seeds
 * customers or vendors with direct server calls, opens the screen from the home grid, clicks its
 * widgets, and then checks both the screen and the server's records read back through call. Server
 * replies arrive asynchronously, so any check that depends on one is wrapped in waitFor. Popups
 * are reached through the application's latest PopupWindow, and started screens through the
 * shadow's next started intent, which is then built into a real activity.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.customer.ArrearsRecordActivity;
import com.caldetix.sjq.customer.CustomerActivity;
import com.caldetix.sjq.customer.VendorActivity;

import app.share.SelectionRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customers and vendors, jobs 54-60: the 客户 and 供应商 tiles of the home grid. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAndVendorJobsTest {

    /**
     * Counts logins across this class's tests; it is bumped before use, so each login gets a
     * different phone number.
     */
    private static int phones;

    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private HomeActivity home;

    private void logIn() {
        // The counter is zero-padded to six digits, so the third login gets a number ending
        // 000003, eleven digits in all.
        Intent intent = logInNewShop("13911" + String.format("%06d", ++phones));
        // The token stored at login is passed to every direct server call below; it defaults to an
        // empty string if nothing was stored.
        token = app.getSharedPreferences("Account", 0).getString("clientToken", "");
        // setup() runs the home activity through create, start and resume, so its grid exists
        // before open looks for a tile.
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Taps the home grid tile with the label and builds the screen it starts. */
    private <T extends Activity> T open(int label, Class<T> screen) {
        // Only tiles tagged with a SelectionRange are candidates; the tag's end holds the string
        // resource id of the tile's label.
        for (View v : home.homeFragment.menuLayouts) {
            if (v.getTag() instanceof SelectionRange && ((SelectionRange) v.getTag()).getEnd() == label) {
                v.performClick();
                // The click only records an intent; the target screen is built from that same
                // intent so it sees the extras the app set.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(screen.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        // fail throws, so the null return after it is never reached.
        fail("no tile " + app.getString(label));
        return null;
    }

    /**
     * Creates a customer or vendor with the given opening debt and returns its new id. The path
     * decides the field names: customers use city, area and customerId, vendors cityName,
     * expAreaName and itemCompanyId. The phone ends in the name's length, so two-character names
     * such as 张三 and 李四 both get 13800002.
     */
    private long partner(String path, String name, double owed) {
        JSONObject b = new JSONObject();
        b.put("name", name);
        b.put("unpayedFee", owed);
        b.put("telephone", "1380000" + name.length());
        b.put(path.endsWith("customer") ? "city" : "cityName", "深圳");
        b.put(path.endsWith("customer") ? "area" : "expAreaName", "南山");
        return JSON.parseObject(call("POST", path, b, token)).getLongValue(path.endsWith("customer") ? "customerId" : "itemCompanyId");
    }

    private JSONObject get(String path) {
        return JSON.parseObject(call("GET", path, null, token));
    }

    /** Lays out the list and returns the view of row i. */
    private View row(RecyclerView list, int i) {
        // A RecyclerView only creates row views when laid out, so it is measured and laid out at
        // 1080x1920 first; on an unscrolled list getChildAt(i) is then list position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private View popup() {
        // Robolectric remembers the last shown PopupWindow; the isShowing check catches one that
        // has already been dismissed.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String clip() {
        // Reads the text of the primary clip's first item, where the copy buttons put what they
        // copy.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void job54_customersSortByArrearsAndFilterByStatus() {
        logIn();
        // Debts of 100, 300 and 0; the third customer is disabled so the status filter below has
        // exactly one match.
        partner("malluser/customer", "张三", 100);
        partner("malluser/customer", "李四", 300);
        long off = partner("malluser/customer", "王五", 0);
        call("PUT", "malluser/customer/disable", new long[]{off}, token);
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        // The default list shows all three customers, the disabled one included.
        waitFor(() -> list.customerList.size() == 3);

        // The first tap on the arrears tab sorts by debt from high to low, putting 李四 with 300
        // first.
        list.unpayedFeeTab.performClick();
        waitFor(() -> list.customerList.size() == 3);
        assertEquals("李四", list.customerList.get(0).getName());
        assertEquals("客户: 李四", text(row(list.recyclerView, 0), R.id.customer_name_text));
        // The row shows the debt with a yuan sign and no decimals: 300.0 prints as ￥300.
        assertEquals("欠款: ￥300", text(row(list.recyclerView, 0), R.id.rebate_fee));
        // A second tap reverses the order, so 王五 with no debt comes first.
        list.unpayedFeeTab.performClick();
        waitFor(() -> list.customerList.size() == 3 && list.customerList.get(0).getName().equals("王五"));

        list.selectTab.performClick();
        // Each click goes to whichever popup is showing at that moment: the status option, then
        // the confirm button.
        popup().findViewById(R.id.unusable).performClick();
        popup().findViewById(R.id.confirm).performClick();
        waitFor(() -> list.customerList.size() == 1);
        assertEquals("王五", list.customerList.get(0).getName());
        // A disabled customer's row shows the image_query_flag marker.
        assertEquals(View.VISIBLE, row(list.recyclerView, 0).findViewById(R.id.image_query_flag).getVisibility());
    }

    @Test
    public void customersLoadMoreAppendsTheSecondPage() {
        logIn();
        for (int i = 0; i < 16; i++) {
            partner("malluser/customer", "客户" + i, i);
        }
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        // The first page holds 15 of the 16 customers.
        waitFor(() -> list.customerList.size() == 15);
        // The load-more listener is called directly instead of scrolling; the next page must add
        // exactly the one remaining customer.
        list.loadMoreListener.onLoadMore(15, 16);
        waitFor(() -> list.customerList.size() > 15);
        assertEquals(16, list.customerList.size());
    }

    @Test
    public void job55_addCustomerWithOpeningDebt() {
        logIn();
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        list.titleBar.getRightTV().performClick();
        View form = popup();
        type(form, R.id.add_customer_name, "赵六");
        type(form, R.id.add_customer_phoneNum, "13812345678");
        type(form, R.id.add_customer_address, "浙江 杭州 西湖");
        // A lone minus sign is not a number, so saving sets an error on the debt field and sends
        // nothing to the server.
        type(form, R.id.add_customer_init_debt, "-");
        form.findViewById(R.id.add_customer_save).performClick();
        assertEquals("请填写正确的期初欠款", String.valueOf(((EditText) form.findViewById(R.id.add_customer_init_debt)).getError()));
        // The refused save left the server with no customer at all.
        assertEquals(0, JSON.parseObject(call("POST", "malluser/customer/query/list", new JSONObject(), token)).getJSONArray("customerDTOs").size());
        type(form, R.id.add_customer_init_debt, "80");
        // The form is cleared after the save, on the main looper that owns its views.
        List<Boolean> clearedOnMain = new ArrayList<>();
        ((EditText) form.findViewById(R.id.add_customer_name)).setFilters(new InputFilter[] {(text, start, end, dest, dstart, dend) -> {
            clearedOnMain.add(Looper.getMainLooper().isCurrentThread());
            return null;
        }});
        form.findViewById(R.id.add_customer_save).performClick();

        waitFor(() -> list.customerList.size() == 1);
        // The name field changed exactly once, and on the main looper: when the form was cleared
        // after the save.
        assertEquals(Collections.singletonList(true), clearedOnMain);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        JSONObject saved = get("malluser/customer/detail/" + list.customerList.get(0).getCustomerId());
        assertEquals("13812345678", saved.getString("telephone"));
        // Of the space-separated address, the second part is stored as the city.
        assertEquals("杭州", saved.getString("city"));
        assertEquals(80.0, saved.getDoubleValue("unpayedFee"), 0.001);
        // A newly added customer is saved as enabled.
        assertTrue(saved.getBooleanValue("used"));

        list.titleBar.getRightTV().performClick();
        type(popup(), R.id.add_customer_name, "孙七");
        // A blank address, no phone and no debt still save, giving a second customer.
        type(popup(), R.id.add_customer_address, "   ");
        popup().findViewById(R.id.add_customer_save).performClick();
        waitFor(() -> list.customerList.size() == 2);
    }

    @Test
    public void addCustomerRefusesABlankName() {
        logIn();
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        list.titleBar.getRightTV().performClick();
        View form = popup();
        // A name of spaces only is treated as missing: a toast, the form stays open, and nothing
        // is saved.
        type(form, R.id.add_customer_name, "  ");
        form.findViewById(R.id.add_customer_save).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShown() || shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(0, JSON.parseObject(call("POST", "malluser/customer/query/list", new JSONObject(), token)).getJSONArray("customerDTOs").size());
    }

    @Test
    public void job56_editDisableCallAndCopyACustomer() {
        logIn();
        long id = partner("malluser/customer", "张三", 100.4);
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        waitFor(() -> list.customerList.size() == 1);
        // 欠款 works while the customer has not loaded.
        ShopTestSupport.whileServerDown(() -> {
            row(list.recyclerView, 0).findViewById(R.id.llyt_fetchcustomer_container).performClick();
            popup().findViewById(R.id.arrears).performClick();
        });
        assertEquals(id, shadowOf(list).getNextStartedActivity().getLongExtra("customerId", 0));
        row(list.recyclerView, 0).findViewById(R.id.llyt_fetchcustomer_container).performClick();
        View dialog = popup();
        // The detail popup fills its fields only after the customer has loaded.
        waitFor(() -> text(dialog, R.id.customer_name).equals("张三"));
        // The debt is shown as stored, 100.4, without rounding.
        assertEquals("100.4", text(dialog, R.id.unpaid_fee));

        type(dialog, R.id.telephone, "13800001111");
        type(dialog, R.id.region, "广东");
        dialog.findViewById(R.id.save_customer).performClick();
        // Both the saved phone on the server and the success toast are awaited, each with its own
        // wait.
        waitFor(() -> "13800001111".equals(get("malluser/customer/detail/" + id).getString("telephone")));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = get("malluser/customer/detail/" + id);
        // Saving the contact fields leaves the debt unchanged.
        assertEquals(100.4, saved.getDoubleValue("unpayedFee"), 0.001);
        assertEquals("广东", saved.getString("province"));
        // A one-word region is stored as the province alone; city and area both read back as empty
        // strings.
        assertEquals("", saved.getString("city") + saved.getString("area"));

        dialog.findViewById(R.id.toggle_customer).performClick();
        // The toggle disables the customer, so its used flag turns false on the server.
        waitFor(() -> !get("malluser/customer/detail/" + id).getBooleanValue("used"));

        dialog.findViewById(R.id.customer_dial).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        // ACTION_CALL dials at once, using the number saved just before.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());

        dialog.findViewById(R.id.copy).performClick();
        // The clip is passed as the assertion message, so a failure shows what was copied.
        assertTrue(clip(), clip().startsWith("姓名: 张三, 电话: 13800001111"));
    }

    @Test
    public void dialWithoutANumberAsksForOne() {
        logIn();
        JSONObject b = new JSONObject();
        // A customer created with a name only, so it has no phone number.
        b.put("name", "无电话");
        call("POST", "malluser/customer", b, token);
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        waitFor(() -> list.customerList.size() == 1);
        row(list.recyclerView, 0).findViewById(R.id.llyt_fetchcustomer_container).performClick();
        View dialog = popup();
        waitFor(() -> text(dialog, R.id.customer_name).equals("无电话"));
        dialog.findViewById(R.id.customer_dial).performClick();
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        // Without a number no call intent is started at all.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Adds an item and records one sale of two pieces at 60 each to the customer.
     */
    private void sell(long customerId) {
        JSONObject item = new JSONObject();
        item.put("kuanHao", "K57");
        item.put("name", "K57");
        item.put("salePrice", 60);
        long itemId = JSON.parseObject(call("POST", "item/item/additem", item, token)).getLongValue("itemId");
        JSONObject line = new JSONObject();
        line.put("itemId", itemId);
        line.put("totalCount", 2);
        line.put("itemPrice", 60);
        JSONArray lines = new JSONArray();
        lines.add(line);
        JSONObject trade = new JSONObject();
        trade.put("customerId", customerId);
        trade.put("orderDTOs", lines);
        call("POST", "trade/trade/create", trade, token);
    }

    @Test
    public void job57_customerAccountHistoryAndItsShareWithoutWeChat() {
        logIn();
        long id = partner("malluser/customer", "张三", 100);
        sell(id);
        // Read after the sale, so the expected debt includes whatever the sale changed.
        JSONObject owed = get("malluser/customer/detail/" + id);
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        waitFor(() -> list.customerList.size() == 1);
        row(list.recyclerView, 0).findViewById(R.id.llyt_fetchcustomer_container).performClick();
        View dialog = popup();
        waitFor(() -> text(dialog, R.id.customer_name).equals("张三"));
        dialog.findViewById(R.id.arrears).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getLongExtra("customerId", 0));

        ArrearsRecordActivity history = Robolectric.buildActivity(ArrearsRecordActivity.class, next).setup().get();
        // Waits until both the single history row and the customer's name have loaded.
        waitFor(() -> history.adapter.getItemCount() == 1 && history.nameView.getText().length() > 0);
        assertEquals("客户欠款", ((TextView) history.titleBar.findViewById(R.id.base_title_name)).getText().toString());
        assertEquals("张三", history.nameView.getText().toString());
        // The header shows unpayedFee minus balanceFee, rounded to a whole number.
        assertEquals("欠款：" + Math.round(owed.getDoubleValue("unpayedFee") - owed.getDoubleValue("balanceFee")),
                history.arrearsView.getText().toString());

        history.checkButton.performClick();
        // Sharing needs an app this host lacks, so confirming only shows the toast and closes the
        // popup.
        popup().findViewById(R.id.buy_in_confirm).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void job58_statementExportOpensTheFileOnThePhone() {
        logIn();
        long id = partner("malluser/customer", "张三", 100);
        sell(id);
        CustomerActivity list = open(R.string.sdl_w25, CustomerActivity.class);
        waitFor(() -> list.customerList.size() == 1);
        row(list.recyclerView, 0).findViewById(R.id.button_reconcile).performClick();
        View menu = popup();
        // The reconcile button opens the bill popup, recognised by the id of its root view.
        assertEquals(R.id.bill_popup_all_layout, menu.getId());
        // The date layer needs WeChat, which this host lacks: the app says so and closes the menu.
        menu.findViewById(R.id.line_end).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        // The layer's 手机打开 button: the Excel statement for the chosen dates.
        app.share.BillExportDialog export = list.reconcileDialog;
        // The dialog's date inputs are created here and set by hand, so exportBill can read a
        // range without the layer that normally holds them.
        export.startDateInput = new EditText(list);
        export.endDateInput = new EditText(list);
        export.startDateInput.setText("2020-01-01");
        export.endDateInput.setText("2099-12-31");
        // With 2 as the second argument the export comes out as an .xlsx file that the phone is
        // asked to open; the call below with 1 gives a JPEG instead.
        export.exportBill(id, 2, 2);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        // The file name joins the customer's name with the month and day of the start and end
        // dates.
        assertEquals("张三_01-01到12-31的对账单.xlsx", view.getData().getLastPathSegment());
        // The statement is written under sdl/files/doc in external storage and must not be empty.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "sdl/files/doc/张三_01-01到12-31的对账单.xlsx");
        assertTrue(file.length() > 0);

        export.exportBill(id, 1, 2);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("image/jpeg", shadowOf(list).getNextStartedActivity().getType());
        // the statement image is drawn in a font that shows the name: the logical font falls back to the host's CJK font
        assertEquals(-1, new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 14).canDisplayUpTo("张三"));
    }

    @Test
    public void job59_vendorsSortAndAddAVendor() {
        logIn();
        partner("malluser/company", "甲厂", 50);
        partner("malluser/company", "乙厂", 500);
        VendorActivity list = open(R.string.sdl_w26, VendorActivity.class);
        waitFor(() -> list.companies.size() == 2);
        list.unpayedFeeTab.performClick();
        // Sorting by debt puts 乙厂 with 500 first; vendor rows show the debt without a currency
        // sign.
        waitFor(() -> list.companies.size() == 2);
        assertEquals("乙厂", list.companies.get(0).getName());
        assertEquals("欠款: 500", text(row(list.recyclerView, 0), R.id.vendor_holder_debt_text));

        list.titleBar.getRightTV().performClick();
        View form = popup();
        // An empty form is refused for the missing vendor name before any other field is checked.
        form.findViewById(R.id.add_vendor_save).performClick();
        assertEquals("请填写厂商名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.add_vendor_name, "丙厂");
        type(form, R.id.add_vendor_lxr, "老王");
        type(form, R.id.add_vendor_initial_arrears, "-");
        form.findViewById(R.id.add_vendor_save).performClick();
        assertEquals("请填写正确的期初欠款", ShadowToast.getTextOfLatestToast());
        // Neither refused save added a vendor.
        assertEquals(2, list.companies.size());
        type(form, R.id.add_vendor_address, "   ");
        // A negative opening debt is valid: -20 is stored as a balance of 20.
        type(form, R.id.add_vendor_initial_arrears, "-20");
        form.findViewById(R.id.add_vendor_save).performClick();
        waitFor(() -> list.companies.size() == 3);
        // Looks the new vendor up by name to read back the fields it was saved with.
        JSONObject added = JSON.parseObject(call("POST", "malluser/company/query/bypage", JSON.parseObject("{\"nameAndPhone\":\"丙厂\"}"), token))
                .getJSONArray("companies").getJSONObject(0);
        assertEquals("老王", added.getString("contactName"));
        assertEquals(20.0, added.getDoubleValue("balanceFee"), 0.001);

        call("PUT", "malluser/company/disable", new long[]{added.getLongValue("itemCompanyId")}, token);
        // With 丙厂 disabled, filtering by the disabled status leaves only it.
        list.filterTab.performClick();
        popup().findViewById(R.id.unusable).performClick();
        popup().findViewById(R.id.confirm).performClick();
        waitFor(() -> list.companies.size() == 1);
        assertEquals("丙厂", list.companies.get(0).getName());
    }

    @Test
    public void job60_editDisableCopyAndCheckAVendor() {
        logIn();
        long id = partner("malluser/company", "甲厂", 50.4);
        VendorActivity list = open(R.string.sdl_w26, VendorActivity.class);
        waitFor(() -> list.companies.size() == 1);
        // As with customers, the vendor menu's arrears entry works while the server is down and
        // passes the row's id as companyId.
        ShopTestSupport.whileServerDown(() -> {
            row(list.recyclerView, 0).findViewById(R.id.vendor_holder_item_layout).performClick();
            popup().findViewById(R.id.button_check_arrears).performClick();
        });
        assertEquals(id, shadowOf(list).getNextStartedActivity().getLongExtra("companyId", 0));
        row(list.recyclerView, 0).findViewById(R.id.vendor_holder_item_layout).performClick();
        View editor = popup();
        waitFor(() -> text(editor, R.id.item_name_edit).equals("甲厂"));
        type(editor, R.id.item_contact_edit, "老李");
        // A region of province and city stores no area name, which reads back empty.
        type(editor, R.id.item_region_edit, "广东 深圳");
        editor.findViewById(R.id.save_book).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老李", get("malluser/company/queryFee/" + id).getString("contactName"));
        assertEquals("", get("malluser/company/queryFee/" + id).getString("expAreaName"));
        // Editing the contact details keeps the debt at 50.4.
        assertEquals(50.4, get("malluser/company/queryFee/" + id).getDoubleValue("unpayedFee"), 0.001);

        editor.findViewById(R.id.toggle_status).performClick();
        waitFor(() -> !get("malluser/company/queryFee/" + id).getBooleanValue("used"));
        editor.findViewById(R.id.button_copy).performClick();
        assertTrue(clip(), clip().startsWith("厂商名: 甲厂, 联系人: 老李"));

        editor.findViewById(R.id.button_check_arrears).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getLongExtra("companyId", 0));
        ArrearsRecordActivity history = Robolectric.buildActivity(ArrearsRecordActivity.class, next).setup().get();
        waitFor(() -> history.nameView.getText().toString().equals("甲厂"));
        assertEquals("供应商欠款", ((TextView) history.titleBar.findViewById(R.id.base_title_name)).getText().toString());
        // The history rounds the 50.4 debt down to 50.
        assertEquals("欠款：50", history.arrearsView.getText().toString());
        // A blank name is refused with a toast, and the name on the server stays unchanged.
        type(editor, R.id.item_name_edit, "");
        editor.findViewById(R.id.save_book).performClick();
        waitFor(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("甲厂", get("malluser/company/queryFee/" + id).getString("name"));
    }

    @Test
    public void debtModeExportConfirmsAndReturnsTheCheckedFee() {
        logIn();
        long id = partner("malluser/customer", "张三", 100);
        // Opened with pageType orderCustomer, the history runs in debt mode: the checked amount
        // starts at the customer's debt of 100 and the normal bottom bar is hidden.
        Intent intent = new Intent(app, ArrearsRecordActivity.class).putExtra("pageType", "orderCustomer").putExtra("customerId", id);
        ArrearsRecordActivity history = Robolectric.buildActivity(ArrearsRecordActivity.class, intent).setup().get();
        waitFor(() -> history.checkAmountView.getText().toString().equals("100"));
        assertEquals(View.GONE, history.normalBottomBar.getVisibility());

        // The title's right button asks to confirm repayment of the checked amount.
        history.titleBar.getRightTV().performClick();
        View confirm = popup();
        assertEquals("请确认是否还款:100", text(confirm, R.id.debt_confirm_tv));
        confirm.findViewById(R.id.confirm_ok).performClick();
        assertTrue(history.isFinishing());
        // Confirming finishes the screen and returns the amount as the string extra checkFee.
        assertEquals("100", shadowOf(history).getResultIntent().getStringExtra("checkFee"));
    }
}
