/*
 * Robolectric tests for staff, device and shop-settings screens. Each test logs in a new shop
 * through ShopTestSupport, opens a store-tab grid entry and drives the screens by clicking. It
 * then checks the outcome by querying the test server over HTTP with the logged-in user's token.
 * fromStore must run first in every test: it sets owner, and token() reads the user that its login
 * left in DataCache. Screens started by the app are taken from Robolectric's started-activity
 * queue by next(). Results from picker screens are handed back by hand with receiveResult. Popups
 * are read as the application's latest popup window.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.assertShown;
import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static com.caldetix.sjq.ShopTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.common.choosed.ChooseStaffActivity;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.fragment.Store;
import com.caldetix.sjq.manage.AddStaffActivity;
import com.caldetix.sjq.manage.EquipmentManageActivity;
import com.caldetix.sjq.manage.StaffDetailsActivity;
import com.caldetix.sjq.manage.StaffManageActivity;
import com.caldetix.sjq.setting.BrandActivity;
import com.caldetix.sjq.setting.CategoryActivity;
import com.caldetix.sjq.setting.ColorActivity;
import com.caldetix.sjq.setting.DiscountActivity;
import com.caldetix.sjq.setting.GoodsSizeActivity;
import com.caldetix.sjq.setting.OrderBZActivity;
import com.caldetix.sjq.setting.OrderSettingActivity;
import com.caldetix.sjq.setting.SizeSettingActivity;
import com.caldetix.sjq.setting.SpecialGoodActivity;
import com.caldetix.sjq.setting.StoreSpendActivity;
import com.caldetix.sjq.shop.GoodsActivity;
import com.caldetix.sjq.shop.QrCodeActivity;
import com.caldetix.sjq.shop.ShopSettingActivity;
import com.caldetix.sjq.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Staff, devices and shop settings (jobs 61-63, 68-76), opened from the store tab. */
@RunWith(RobolectricTestRunner.class)
public class StaffAndSettingsJobsTest {

    /**
     * Counts generated phone numbers so that each call in one run yields a different number.
     */
    private static int phones;
    /**
     * Phone of the shop opened by the latest fromStore call, reused to bind a second device and to
     * check the shop info screen.
     */
    private static String owner;

    /**
     * Example: with phones becoming 1 and a nanoTime remainder of 234, 1 * 1000 + 234 = 1234 is
     * padded to 001234, giving 13912001234. The time part keeps numbers apart across separate test
     * runs against the same server.
     */
    private static String phone() {
        return "13912" + String.format("%06d", ++phones * 1000 + (int) (System.nanoTime() % 1000));
    }

    /** Logs in a new shop, opens the store tab and taps the grid entry with the given label. */
    private static <T extends Activity> T fromStore(int label, Class<T> screen) {
        owner = phone();
        // The intent returned by the login screen carries whatever HomeActivity needs after login,
        // so the home screen is built from it rather than from a bare intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logInNewShop(owner)).setup().get();
        home.findViewById(R.id.store).performClick();
        // Runs the posted work so the store fragment is attached and its grid items exist before
        // they are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        Store store = home.storeFragment;
        // Grid items carry their label's string resource id as an Integer tag. Every item whose
        // tag matches is clicked, and if none matches, no screen is started and next() fails.
        for (View item : store.menuItemLayouts) {
            if (Integer.valueOf(label).equals(item.getTag())) {
                item.performClick();
            }
        }
        return next(screen);
    }

    /** Builds the screen that was started last, checking its class. */
    private static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // built only once and in start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the real intent so extras chosen by the caller reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a role on SelectPositionActivity, started for a result by the given screen. */
    private static void pickRole(Activity caller, int roleLayout) {
        // Peeked before next() consumes it, so the original request intent, with its request code,
        // can route the result back.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SelectPositionActivity select = next(SelectPositionActivity.class);
        select.findViewById(roleLayout).performClick();
        // Delivers the picker's result code and intent to the caller's onActivityResult, as if the
        // picker had finished.
        shadowOf(caller).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Returns only the most recently shown popup, so it must be read right after the click that
     * opens it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Valid only after fromStore has logged in. The value follows the latest login, so a second
     * fromStore switches which shop later queries see.
     */
    private static String token() {
        return DataCache.getUser().getToken();
    }

    private static JSONArray staff(JSONObject condition) {
        // Only the first page is asked for. The condition object is changed in place, so callers
        // that reuse it keep pageNo.
        condition.put("pageNo", 1);
        return JSONObject.parseObject(call("POST", "shop/user/queryIpadUser", condition, token())).getJSONArray("userDTOs");
    }

    /**
     * RecyclerView creates child rows only in a layout pass; without it getChildAt(0) returns
     * null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The texts of the given view in each row of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        // Only rows currently laid out are read. A row without the view, or with the view hidden,
        // adds nothing, so the result can be shorter than the child count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void job61StaffListAndAddStaffWithPickedRole() {
        // A new shop's staff list holds only its owner, so one loaded user means the first query
        // has come back.
        StaffManageActivity manage = fromStore(R.string.staff_manager, StaffManageActivity.class);
        waitFor(() -> manage.users.size() == 1);
        manage.titleBar.getRightTV().performClick();
        AddStaffActivity add = next(AddStaffActivity.class);
        String tel = phone();
        add.telephoneInput.setText(tel);
        add.nickNameInput.setText("小王");
        add.jobNumberInput.setText("7");
        add.positionLayout.performClick();
        // The role screen was started for a result by the tap on positionLayout. Its choice comes
        // back to AddStaffActivity here.
        pickRole(add, R.id.layout_sales);
        assertEquals("销售员", add.roleView.getText().toString());
        add.submitButton.performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject cond = new JSONObject();
        cond.put("mobile", tel);
        JSONObject added = staff(cond).getJSONObject(0);
        // The test expects the role picked as sales to reach the server as roleId 3.
        assertEquals(3L, added.getLongValue("roleId"));
        assertEquals("小王", added.getString("nickName"));
    }

    @Test
    public void addStaffRefusesEmptyFormWithAllMessages() {
        StaffManageActivity manage = fromStore(R.string.staff_manager, StaffManageActivity.class);
        manage.titleBar.getRightTV().performClick();
        AddStaffActivity add = next(AddStaffActivity.class);
        add.submitButton.performClick();
        // No waitFor: the form is checked on the spot, and four empty fields give four toasts, the
        // role message last.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        // Only the owner exists, so nothing was sent to the server.
        assertEquals(1, staff(new JSONObject()).size());
    }

    @Test
    public void job62StaffDetailsChangeRoleResetAndDeactivate() {
        StaffManageActivity manage = fromStore(R.string.staff_manager, StaffManageActivity.class);
        waitFor(() -> manage.users.size() == 1);
        JSONObject u = new JSONObject();
        String tel = phone();
        u.put("telephone", tel);
        u.put("nickName", "阿花");
        u.put("jobNumber", "9");
        u.put("roleId", 3);
        // Added straight on the server, behind the screen's back, so the tab tap below must query
        // again to see it.
        call("POST", "shop/user", u, token());
        manage.findViewById(R.id.jobNumberTab).performClick();
        waitFor(() -> manage.users.size() == 2);
        // After switching to job-number order, the test expects the added staff member in the
        // first row.
        assertEquals("9", manage.users.get(0).getJobNumber());
        // Rows must be laid out before the first one can be clicked.
        layout(manage.recyclerView);
        manage.recyclerView.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        StaffDetailsActivity details = next(StaffDetailsActivity.class);
        assertEquals("阿花", details.nickNameEdit.getText().toString());

        details.roleLayout.performClick();
        // Picking the buyer layout is expected to be stored as roleId 5, as checked after saving.
        pickRole(details, R.id.layout_buyer);
        details.saveButton.performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject cond = new JSONObject();
        cond.put("mobile", tel);
        assertEquals(5L, staff(cond).getJSONObject(0).getLongValue("roleId"));

        // Reset is confirmed by the status text changing, not by a toast.
        details.resetLayout.performClick();
        waitFor(() -> "已重置".equals(details.statusText.getText().toString()));

        details.titleBar.getRightTV().performClick();
        // The confirmation text is built from the staff member's job number and nickname.
        assertEquals("请确认是否停用员工9阿花?", details.messageText.getText().toString());
        assertShown(details.closeIcon);
        assertShown(details.cancelText);
        details.confirmText.performClick();
        // Polls the server, because deactivation only clears the used flag and there is no toast
        // to wait for.
        waitFor(() -> !staff(cond).getJSONObject(0).getBooleanValue("used"));
    }

    @Test
    public void job63DevicesSortedByNameAndRemoved() {
        EquipmentManageActivity devices = fromStore(R.string.equipment_manager, EquipmentManageActivity.class);
        JSONObject ask = new JSONObject();
        ask.put("mobile", owner);
        ask.put("appid", "PAD-2");
        // The code must be requested before lastCode can return it. The same ask object is then
        // sent on with the code added.
        call("POST", "shop/verifyCode/newDevice", ask, null);
        ask.put("verifyCode", ShopTestSupport.server().lastCode(owner));
        call("POST", "shop/phone/bindDevice", ask, null);
        RecyclerView list = devices.findViewById(R.id.recycler_view_2);
        // The name tab orders devices by name and loads the list again, which also brings in the
        // newly bound device.
        devices.findViewById(R.id.tab_layout_name).performClick();
        waitFor(() -> texts(list, R.id.machine_name).size() == 2);
        // Two devices are listed, and the test expects the bound one first under name order.
        assertEquals("设备末四位ID:PAD-2", texts(list, R.id.machine_name).get(0));
        assertEquals("安卓", texts(list, R.id.machine_type).get(0));

        // The row tap opens a menu popup, and its menu entry replaces it with a confirmation
        // popup, so popup() is read twice.
        list.getChildAt(0).findViewById(R.id.item_layout).performClick();
        PopupWindow menu = popup();
        menu.getContentView().findViewById(R.id.showMenu).performClick();
        View confirm = popup().getContentView();
        assertEquals("PAD-2", ((TextView) confirm.findViewById(R.id.menu_machine_name)).getText().toString());
        confirm.findViewById(R.id.del_menu).performClick();
        // Polls the raw device list text until the id is gone.
        waitFor(() -> call("POST", "shop/devices/parameterList", new JSONObject(), token()).indexOf("PAD-2") < 0);
    }

    @Test
    public void job68ShopInfoLoadedAndSaved() {
        ShopSettingActivity shop = fromStore(R.string.store_setting, ShopSettingActivity.class);
        waitFor(() -> "测试服装店".equals(shop.shopNameEdit.getText().toString()));
        // The phone field shows the owner's login number.
        assertEquals(owner, shop.phoneNumberEdit.getText().toString());
        shop.wechatAccountEdit.setText("wx-shop");
        shop.invoiceHeadEdit.setText("好衣坊发货单");
        shop.saveButton.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server reports the WeChat account as receiveFeeType1 and the invoice head as
        // fhdTitle.
        JSONObject info = JSONObject.parseObject(call("GET", "shop/shopinfo_setting", null, token()));
        assertEquals("wx-shop", info.getString("receiveFeeType1"));
        assertEquals("好衣坊发货单", info.getString("fhdTitle"));
    }

    /** Opens the QR code screen with the camera and storage allowed. */
    private static QrCodeActivity qrCodes() {
        // Granted before the screen opens, so it never stops to ask for permissions during the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return fromStore(R.string.qr_code_setting, QrCodeActivity.class);
    }

    @Test
    public void job69ScannedPaymentCodeSavedWithItsLabel() throws Exception {
        QrCodeActivity qr = qrCodes();
        // The shop's stored codes reload the screen when they come in, so the scan waits for them.
        waitForRequests();
        qr.setting.performClick();
        // Kept so the scanner's result can later be delivered back to the QR screen.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CaptureActivity capture = next(CaptureActivity.class);

        // A 200 x 150 preview frame (NV21) whose Y plane holds the payment QR code.
        int w = 200;
        int h = 150;
        // The code is drawn 140 x 140 modules' worth of pixels, small enough to fit inside the 200
        // x 150 frame.
        BitMatrix code = new QRCodeWriter().encode("wxp://f2f0pay", BarcodeFormat.QR_CODE, 140, 140);
        // NV21 has a full-size Y plane followed by half as many chroma bytes: 200 * 150 * 3 / 2 =
        // 45000 bytes, of which the first 30000 are luma. The chroma bytes stay zero.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Centres the code: x offset (200 - 140) / 2 = 30, y offset (150 - 140) / 2 = 5.
                int cx = x - (w - 140) / 2;
                int cy = y - (h - 140) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 140 && cy < 140 && code.get(cx, cy);
                // Low luma for dark modules and high luma for light ones. Everything outside the
                // code is light, forming a quiet zone.
                frame[y * w + x] = (byte) (dark ? 16 : 235);
            }
        }
        // The scanner's own camera is read from its private field, so the frame reaches the same
        // preview callback the screen uses.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Parameters params = camera.getParameters();
        // The preview size must match the frame so the decoder reads it as 200 x 150.
        params.setPreviewSize(w, h);
        camera.setParameters(params);
        shadowOf(camera).invokePreviewCallback(frame);
        // A successful decode finishes the scanner with RESULT_OK.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        shadowOf(qr).receiveResult(asked, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // The scanned code is shown as an image before anything is saved.
        assertTrue(qr.wechatImgv.getDrawable() != null);
        qr.weChatNameEdit.setText("微信收款");
        qr.mTitleBar.getRightTV().performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject info = JSONObject.parseObject(call("GET", "shop/shopinfo_setting", null, token()));
        // The decoded text is stored as qrCode1, with its label in qrCode1Txt.
        assertEquals("wxp://f2f0pay", info.getString("qrCode1"));
        assertEquals("微信收款", info.getString("qrCode1Txt"));
    }

    @Test
    public void qrLabelLongerThanSixCharactersIsRefused() {
        QrCodeActivity qr = qrCodes();
        // Eight characters, two over the limit shown in the dialog.
        qr.aliNameEdit.setText("支付宝收款二维码");
        qr.mTitleBar.getRightTV().performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("字符串长度不超过6个字!", message.getText().toString());
        // The dialog is shown instead of saving, and the screen stays open.
        assertFalse(qr.isFinishing());
    }

    @Test
    public void job70OrderOptionSwitchStoredInOrderSettings() {
        OrderSettingActivity order = fromStore(R.string.order_setting, OrderSettingActivity.class);
        order.findViewById(R.id.order_setting_use_discount).performClick();
        assertEquals("使用折扣", ShadowToast.getTextOfLatestToast());
        // The switch is stored only in local shared preferences, so no server call is checked.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Order_setting", 0).getBoolean("Discount", false));
    }

    /** Opens one row of the goods settings screen reached from the store grid. */
    private static <T extends Activity> T goodsSetting(int row, Class<T> screen) {
        // Every call logs in a brand-new shop before opening the goods settings screen.
        fromStore(R.string.commodity_setting, GoodsActivity.class).findViewById(row).performClick();
        return next(screen);
    }

    /** The rows of a settings list on the stand-in with the given field value. */
    private static JSONObject setting(String path, String field, String value) {
        // Returns the first row whose field equals the value. The list is fetched fresh on each
        // call, so waitFor can poll with it.
        for (Object o : JSONArray.parseArray(call("GET", path, null, token()))) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        // Null means no row matched yet, which the callers' waitFor conditions rely on.
        return null;
    }

    @Test
    public void job71BrandAddedThenStopped() {
        BrandActivity brands = goodsSetting(R.id.goods_setting_brand, BrandActivity.class);
        brands.titleBar.getRightTV().performClick();
        ((EditText) brands.popupAddView.findViewById(R.id.pop_up_add_brand_name)).setText("雅戈尔");
        // After saving, the adapter holds the new brand once the reload arrives.
        brands.popupAddView.findViewById(R.id.pop_up_add_brand_save).performClick();
        waitFor(() -> brands.adapter.brands.size() == 1);
        // A new brand is stored as in use.
        assertTrue(setting("item/brand", "name", "雅戈尔").getBooleanValue("used"));
        layout(brands.recyclerView);
        // Tapping the row opens the modify popup, whose stop button clears the used flag on the
        // server.
        brands.recyclerView.getChildAt(0).findViewById(R.id.brand_list_item_layout).performClick();
        brands.popupModifyView.findViewById(R.id.pop_up_modify_brand_stop_using).performClick();
        waitFor(() -> !setting("item/brand", "name", "雅戈尔").getBooleanValue("used"));
    }

    @Test
    public void job72CategoryAddedWithPickedSizeType() {
        CategoryActivity categories = goodsSetting(R.id.goodsLB, CategoryActivity.class);
        categories.titleBar.getRightTV().performClick();
        categories.popupHelper.nameInput.setText("衬衫");
        // The size-type field opens SizeSettingActivity as a picker rather than as the settings
        // screen.
        categories.popupHelper.sizeTypeInput.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The status extra set to true marks picker mode.
        assertTrue(asked.getBooleanExtra("status", false));
        SizeSettingActivity sizes = next(SizeSettingActivity.class);
        // More than one item is needed because the test picks the second row.
        waitFor(() -> sizes.adapter.items.size() > 1);
        layout(sizes.recyclerView);
        sizes.recyclerView.getChildAt(1).findViewById(R.id.size_setting_layout).performClick();
        // Hands the picked size type back to the category screen, as if the picker had returned.
        shadowOf(categories).receiveResult(asked, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's field shows the picked size name.
        assertEquals(sizes.adapter.items.get(1).getSize(), categories.popupHelper.sizeTypeInput.getText().toString());
        categories.popupHelper.saveButton.performClick();
        waitFor(() -> setting("item/category", "name", "衬衫") != null);
        assertEquals((int) sizes.adapter.items.get(1).getSizeType(), setting("item/category", "name", "衬衫").getIntValue("sizeType"));
        // The stored sizeType indexes GlobalParams.SIZE_STRING to the same name, so the array
        // order and the server's type numbers must agree.
        assertEquals(sizes.adapter.items.get(1).getSize(), GlobalParams.SIZE_STRING[setting("item/category", "name", "衬衫").getIntValue("sizeType")]);
    }

    @Test
    public void job73ColourAddedAndRenamed() {
        ColorActivity colours = goodsSetting(R.id.goods_setting_color, ColorActivity.class);
        colours.titleBar.getRightTV().performClick();
        View add = popup().getContentView();
        ((EditText) add.findViewById(R.id.common_details_user_input)).setText("藏青");
        // The same popup layout serves both add and edit, so the same ids are used twice.
        add.findViewById(R.id.common_details_save).performClick();
        waitFor(() -> colours.adapter.items.size() == 1);
        layout(colours.recyclerView);
        colours.recyclerView.getChildAt(0).findViewById(R.id.list_item_common_layout).performClick();
        View edit = popup().getContentView();
        ((EditText) edit.findViewById(R.id.common_details_user_input)).setText("深蓝");
        edit.findViewById(R.id.common_details_save).performClick();
        // The server is checked first, then the list, which updates only after its reload comes
        // back.
        waitFor(() -> setting("item/color", "color", "深蓝") != null);
        waitFor(() -> "深蓝".equals(colours.adapter.items.get(0).getColor()));
    }

    @Test
    public void job73SizeOfAGroupDisabled() {
        // Opens the size groups screen, the same class used above as a picker, here without picker
        // mode.
        SizeSettingActivity groups = goodsSetting(R.id.goods_setting_size, SizeSettingActivity.class);
        waitFor(() -> groups.adapter.items.size() > 0);
        layout(groups.recyclerView);
        // The first group leads to its sizes on GoodsSizeActivity.
        groups.recyclerView.getChildAt(0).findViewById(R.id.size_setting_layout).performClick();
        GoodsSizeActivity sizes = next(GoodsSizeActivity.class);
        waitFor(() -> sizes.adapter.items.size() > 0);
        layout(sizes.recyclerView);
        sizes.recyclerView.getChildAt(0).findViewById(R.id.list_item_common_layout).performClick();
        // The status control in the size popup disables that size.
        popup().getContentView().findViewById(R.id.common_details_status).performClick();
        JSONObject type = new JSONObject();
        type.put("sizeType", sizes.adapter.items.get(0).getSizeType());
        // Queries sizes by the type of the clicked size. The test expects the clicked size to come
        // back first.
        waitFor(() -> !JSONArray.parseArray(call("POST", "item/size/query/types", type, token())).getJSONObject(0).getBooleanValue("used"));
        // The list reloads and shows the disabled status in the row's third text.
        waitFor(() -> "已停用".equals(texts(sizes.recyclerView, R.id.common_list_third_text).get(0)));
    }

    @Test
    public void job74SpecialFeeGoodAdded() {
        SpecialGoodActivity special = goodsSetting(R.id.special, SpecialGoodActivity.class);
        special.titleBar.getRightTV().performClick();
        View add = popup().getContentView();
        ((EditText) add.findViewById(R.id.pop_up_add_type_item_number)).setText("YF01");
        ((EditText) add.findViewById(R.id.pop_up_add_type_item_name)).setText("运费");
        ((EditText) add.findViewById(R.id.pop_up_add_type_item_price)).setText("15");
        add.findViewById(R.id.pop_up_add_type_save).performClick();
        waitFor(() -> special.items.size() == 1);
        // The price typed as 15 is stored as salePrice 15.
        assertEquals(15, setting("item/item_fz", "kuanHao", "YF01").getLongValue("salePrice"));
    }

    @Test
    public void job75ExpenseTypeAndOrderMemoAdded() {
        StoreSpendActivity spend = goodsSetting(R.id.storeKZ, StoreSpendActivity.class);
        spend.titleBar.getRightTV().performClick();
        ((EditText) spend.popupView.findViewById(R.id.pop_up_add_spend_name)).setText("房租");
        spend.popupView.findViewById(R.id.pop_up_add_spend_save).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setting("item/expense", "name", "房租") != null);

        // A second fromStore logs in another new shop. From here on token() belongs to that shop,
        // so the memo is looked up there.
        fromStore(R.string.commodity_setting, GoodsActivity.class).findViewById(R.id.orderBZ).performClick();
        OrderBZActivity memos = next(OrderBZActivity.class);
        memos.titleBar.getRightTV().performClick();
        ((EditText) memos.popupView.findViewById(R.id.pop_up_add_note_name)).setText("月底结清");
        memos.popupView.findViewById(R.id.pop_up_add_note_save).performClick();
        waitFor(() -> setting("item/ordermemo", "content", "月底结清") != null);
    }

    @Test
    public void emptyExpenseNameIsRefused() {
        StoreSpendActivity spend = goodsSetting(R.id.storeKZ, StoreSpendActivity.class);
        spend.titleBar.getRightTV().performClick();
        spend.popupView.findViewById(R.id.pop_up_add_spend_save).performClick();
        assertEquals("请输入开支费用", ShadowToast.getTextOfLatestToast());
        // Whitespace is removed so the empty list compares as [] whatever the formatting.
        assertEquals("[]", call("GET", "item/expense", null, token()).replaceAll("\\s", ""));
    }

    @Test
    public void job76DiscountPresetAdded() {
        DiscountActivity discounts = goodsSetting(R.id.discount, DiscountActivity.class);
        discounts.titleBar.getRightTV().performClick();
        ((EditText) discounts.popupAddView.findViewById(R.id.pop_up_add_discount_percent)).setText("85");
        discounts.popupAddView.findViewById(R.id.pop_up_add_discount_save).performClick();
        waitFor(() -> discounts.adapter.discounts.size() == 1);
        // The new shop had no discounts, so the added one is the first entry.
        assertEquals(85, JSONArray.parseArray(call("GET", "item/discount", null, token())).getJSONObject(0).getIntValue("discount"));
    }

    @Test
    public void staffFilteredByRoleInFilterPanel() {
        StaffManageActivity manage = fromStore(R.string.staff_manager, StaffManageActivity.class);
        JSONObject u = new JSONObject();
        u.put("telephone", phone());
        u.put("roleId", 5);
        // A role-5 staff member is added on the server, so the filter must leave only this one and
        // not the owner.
        call("POST", "shop/user", u, token());
        manage.filterTab.performClick();
        View panel = popup().getContentView();
        ((RadioButton) panel.findViewById(R.id.five)).setChecked(true);
        panel.findViewById(R.id.filter_confirm).performClick();
        // Both conditions are needed: one user alone could still be the owner before the filter
        // takes effect.
        waitFor(() -> manage.users.size() == 1 && manage.users.get(0).getRoleId() == 5L);
    }

    @Test
    public void job62SalespersonAddedFromStaffChooser() {
        // Only the login matters here. It supplies the user and token that the chooser's calls
        // need.
        fromStore(R.string.staff_manager, StaffManageActivity.class);
        // The chooser is built without an extra intent, as it would be opened from any screen.
        ChooseStaffActivity choose = Robolectric.buildActivity(ChooseStaffActivity.class).setup().get();
        ((TitleBar) choose.findViewById(R.id.choose_staff_tittle_bar)).getRightTV().performClick();
        View add = popup().getContentView();
        ((EditText) add.findViewById(R.id.pop_up_add_salesman_phone_number)).setText("13800001111");
        ((EditText) add.findViewById(R.id.pop_up_add_salesman_nick_name)).setText("小李");
        add.findViewById(R.id.pop_up_add_salesman_save).performClick();
        // The first save lacks a job number and is refused at once.
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.pop_up_add_salesman_number)).setText("12");
        add.findViewById(R.id.pop_up_add_salesman_save).performClick();
        // Polls the server's latest-salesperson list until the new name appears.
        waitFor(() -> call("GET", "shop/saler/last_updated", null, token()).contains("小李"));
    }

    @Test
    public void stoppedSpecialGoodEnabledAgain() {
        // The screen is opened only to log in and reach the goods settings, then closed.
        goodsSetting(R.id.special, SpecialGoodActivity.class).finish();
        JSONObject fz = new JSONObject();
        fz.put("kuanHao", "BZ02");
        fz.put("name", "包装费");
        fz.put("salePrice", 2);
        String id = JSONObject.parseObject(call("POST", "item/item_fz", fz, token())).getString("itemId");
        // The test expects deletion only to stop the item, so it still appears in the list.
        call("DELETE", "item/item_fz/" + id, null, token());
        // Back on the goods settings screen and into special goods again.
        SpecialGoodActivity special = Robolectric.buildActivity(SpecialGoodActivity.class).setup().get();
        // Rebuilt from scratch so its first load includes the stopped item.
        waitFor(() -> special.items.size() == 1);
        layout(special.recyclerView);
        special.recyclerView.getChildAt(0).findViewById(R.id.special_goods_list_item_layout).performClick();
        // On a stopped item the same button enables it again, confirmed by the toast.
        popup().getContentView().findViewById(R.id.pop_up_modify_type_stop_using).performClick();
        waitFor(() -> "已启用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setting("item/item_fz", "kuanHao", "BZ02").getBooleanValue("used"));
    }

    @Test
    public void discountOutsideOneToHundredIsRefused() {
        DiscountActivity discounts = goodsSetting(R.id.discount, DiscountActivity.class);
        discounts.titleBar.getRightTV().performClick();
        ((EditText) discounts.popupAddView.findViewById(R.id.pop_up_add_discount_percent)).setText("120");
        discounts.popupAddView.findViewById(R.id.pop_up_add_discount_save).performClick();
        assertEquals("请输入1-100之间的折扣", ShadowToast.getTextOfLatestToast());
        // The value is refused before any request, so the server still holds no discounts.
        assertEquals("[]", call("GET", "item/discount", null, token()).replaceAll("\\s", ""));
    }
}
