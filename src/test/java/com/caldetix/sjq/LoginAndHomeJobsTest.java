/*
 * Drives the app's login, registration, account and home screens in Robolectric against the server
 * reached through ShopTestSupport. Each test acts on the real screens by clicks and typed text. It
 * then checks started intents, toasts, dialogs, popups, shared preferences, the SQLite tables, and
 * fresh HTTP logins that show what the server stored. Each test obtains the server and clears the
 * cached token first. It also takes a new phone number from a static counter, so no two tests in a
 * run reuse an account. Asynchronous work is awaited through ShopTestSupport.waitFor conditions.
 * Any System.exit attempt is refused and recorded by a temporary SecurityManager.
 */
package com.caldetix.sjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.Md5Util;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.webview.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** Login, account and home (jobs 1-17), driven through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeJobsTest {

    /**
     * Static and never reset, so numbers keep rising across all tests in the same JVM.
     */
    private static int counter;
    /**
     * Static so that the anonymous SecurityManager can fill it and a test's waitFor condition can
     * read it while an exit is awaited.
     */
    private static final List<Integer> EXITS = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that backHome can replay the lifecycle of the same home activity.
     */
    private ActivityController<HomeActivity> homeScreen;

    /**
     * Pads the counter to seven digits after the fixed prefix: the first call gives 13970000001,
     * an 11-digit number. Past 9999999 the result would grow longer.
     */
    private static String phone() {
        return String.format("1397%07d", ++counter);
    }

    /**
     * Logs a new shop in, builds home from the returned intent, and blocks until a popup window is
     * showing.
     */
    private HomeActivity home(String phone) {
        homeScreen = Robolectric.buildActivity(HomeActivity.class, ShopTestSupport.logInNewShop(phone)).setup();
        ShopTestSupport.waitFor(() -> popup() != null && popup().isShowing());
        return homeScreen.get();
    }

    /** The user comes back to the home screen from the screen it started. */
    private void backHome() {
        // Pausing then resuming reruns the activity's onPause and onResume without consuming any
        // started intent.
        homeScreen.pause().resume();
    }

    /** Logs in an existing account on a logged-out device; returns the intent that starts home. */
    private Intent logIn(String phone, String password) {
        // With no token left, MainActivity shows the login form instead of logging in by itself
        // with a saved token.
        HttpManager.getInstance().clearToken(app);
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.accountInput.setText(phone);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btn_main_login).performClick();
        // peek leaves the intent in place, so next() can take it.
        ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /**
     * The latest popup window in the whole application, which can belong to an earlier screen;
     * null until any popup has been shown.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Consumes the intent: each call returns the next started one, or null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void waitForToast(String text) {
        ShopTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the store tab and returns its view. */
    private View storeTab(HomeActivity home) {
        // The fragment or its view may not exist yet right after the tab click, so this waits for
        // both.
        home.storeTab.performClick();
        ShopTestSupport.waitFor(() -> home.storeFragment != null && home.storeFragment.getView() != null);
        return home.storeFragment.getView();
    }

    private PersonalCenterActivity personalCenter(HomeActivity home) {
        storeTab(home).findViewById(R.id.personal_center_layout).performClick();
        // Read from the home activity's shadow because the personal centre is started by home; the
        // class check fails fast if the click opened something else.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
    }

    /** Logs in over HTTP (for setup and checks) and returns the answer; null when refused. */
    private static JSONObject serverLogin(String phone, String password) {
        // Builds the body with the same MD5-hashed password and device ID that the app sends. A
        // login from a device the account is not bound to is refused.
        JSONObject b = new JSONObject();
        b.put("username", phone);
        b.put("password", Md5Util.StringInMd5(password));
        b.put("macAddr", LocalStorageUtil.getDeviceID(RuntimeEnvironment.getApplication()));
        try {
            // ShopTestSupport.call reports a refused request as an AssertionError, which becomes
            // null here; tests assert on that null.
            return JSON.parseObject(ShopTestSupport.call("POST", "shop/persistLogin/login", b, null));
        } catch (AssertionError refused) {
            return null;
        }
    }

    @Before
    public void newProcess() {
        // Obtains the server before each test.
        ShopTestSupport.server();
        // no token cached from another test
        HttpManager.getInstance().clearToken(app);
    }

    /** Runs the action and returns the System.exit statuses it attempted, refusing them. */
    private static List<Integer> exitsDuring(Runnable action) {
        // Cleared first so that only this action's exits are counted; a copy is returned, so later
        // clears leave the caller's list alone.
        EXITS.clear();
        SecurityManager kept = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so the test keeps running, including the restore in
            // finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                EXITS.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            // the refused exit, maybe wrapped by the onClick handler's reflection
        } finally {
            System.setSecurityManager(kept);
        }
        return new ArrayList<>(EXITS);
    }

    private static void grantStorage() {
        // Granted up front so that the QR save and the APK download go ahead without a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- A. login and account ----

    @Test
    public void job1_agreeingToThePrivacyPolicyIsRemembered() {
        // No AGREE flag is stored yet in a fresh test, so the privacy dialog is shown on the first
        // launch.
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(login.privacyDialog.isShowing());
        TextView text = login.privacyDialog.findViewById(R.id.tx_corp_content);
        assertTrue(text.getText().length() > 0);

        login.privacyDialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(login.privacyDialog.isShowing());
        assertTrue(app.getSharedPreferences("file", 0).getBoolean("AGREE", false));
        // A second launch reads AGREE as true and leaves the dialog field null.
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().privacyDialog);
    }

    @Test
    public void job1_disagreeingEndsTheApp() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The disagree handler's exit is refused and counted once, and the AGREE flag must stay
        // false.
        List<Integer> exits = exitsDuring(() -> login.privacyDialog.findViewById(R.id.btn_disagree).performClick());
        assertEquals(1, exits.size());
        assertFalse(app.getSharedPreferences("file", 0).getBoolean("AGREE", false));
    }

    @Test
    public void job2_passwordLoginOpensHomeAndKeepsTheAccount() {
        String phone = phone();
        Intent intent = ShopTestSupport.logInNewShop(phone);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("manager", intent.getStringExtra("Role"));
        assertEquals(phone, app.getSharedPreferences("Account", 0).getString("account", null));
        // The password itself must never be stored in the preferences.
        assertNull(app.getSharedPreferences("Account", 0).getString("password", null));
        assertEquals(phone, DataCache.getUser().getTelephone());
        // Without a token the login form shows, and its account field is filled in from the
        // preferences.
        HttpManager.getInstance().clearToken(app);
        assertEquals(phone, Robolectric.buildActivity(MainActivity.class).setup().get().accountInput.getText().toString());
    }

    @Test
    public void job2_loginWithTheServerDownShowsAnError() {
        // AGREE is preset so that no privacy dialog is in the way of the login button.
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.accountInput.setText(phone());
        login.passwordInput.setText("123456");
        // Both the click and the toast wait run inside the server outage, so the login request
        // fails.
        ShopTestSupport.whileServerDown(() -> {
            login.findViewById(R.id.btn_main_login).performClick();
            waitForToast("请求出错！");
        });
        assertNull(next());
    }

    @Test
    public void job2_emptyPasswordIsRefusedBeforeAnyRequest() {
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.accountInput.setText(phone());
        login.findViewById(R.id.btn_main_login).performClick();
        // Checked right after the click with no wait: validation rejects the input before any
        // request.
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void job2_wrongPasswordStaysOnTheLoginScreen() {
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        // Registers the shop bound to this emulator's device ID, so only the password is wrong.
        ShopTestSupport.openShop(phone, "测试服装店", "123456", LocalStorageUtil.getDeviceID(app));
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.accountInput.setText(phone);
        login.passwordInput.setText("999999");
        login.findViewById(R.id.btn_main_login).performClick();
        waitForToast("用户名或密码错误");
        assertNull(next());
    }

    @Test
    public void job3_savedTokenLogsInWithoutTyping() {
        String phone = phone();
        ShopTestSupport.logInNewShop(phone);
        String token = app.getSharedPreferences("Account", 0).getString("clientToken", "");
        assertFalse(token.isEmpty());
        // Dropping the cached user makes the check below prove that the token login filled it
        // again.
        DataCache.setUser(null);

        // With a token saved in the preferences, MainActivity logs in by itself and starts home.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(phone, DataCache.getUser().getTelephone());
    }

    @Test
    public void job3_anExpiredTokenGivesWayToAPasswordLogin() {
        String phone = phone();
        // Seeds a stale token that the server will reject before logging in.
        app.getSharedPreferences("Account", 0).edit().putString("clientToken", "expired").commit();
        // home() waits for the membership popup: the home page's calls carry the new login's token
        home(phone);
        // The stale value must have been replaced by the token from the new password login.
        assertEquals(DataCache.getUser().getToken(), app.getSharedPreferences("Account", 0).getString("clientToken", ""));
    }

    @Test
    public void job4_suggestedUpgradeDownloadsAndInstallsTheApk() throws Exception {
        Intent install = upgrade(false);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through a content URI from the app's FileProvider authority.
        assertEquals("com.caldetix.sjq.fileprovider", install.getData().getAuthority());
        // The downloaded APK is named after the published version, 99.0, and must hold the
        // published bytes.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "sdl/files/apk/99.0.apk");
        assertEquals("new version", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void job4_upgradeWithoutStoragePermissionLetsOnlyASuggestedOneIn() throws Exception {
        ShopServer server = ShopTestSupport.server();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        try {
            // Runs a suggested then a forced upgrade, without storage permission in both cases.
            for (boolean force : new boolean[] {false, true}) {
                String phone = phone();
                ShopTestSupport.openShop(phone, "升级店", "123456", LocalStorageUtil.getDeviceID(app));
                server.publishApk("99.0", "new version".getBytes("UTF-8"), force);
                HttpManager.getInstance().clearToken(app);
                MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
                login.accountInput.setText(phone);
                login.passwordInput.setText("123456");
                // Remembered so that the wait below notices a dialog newer than any from earlier
                // rounds.
                Dialog before = ShadowDialog.getLatestDialog();
                login.findViewById(R.id.btn_main_login).performClick();
                // the app asks for the permission instead of downloading
                ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
                // Only a suggested upgrade lets the login go on to home while the permission is
                // missing.
                if (!force) {
                    ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
                    assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
                }
            }
            // the forced login stays parked: give it time to wrongly go on, then look
            Thread.sleep(500);
            ShopTestSupport.waitFor(() -> true);
            // The suggested round's intent was already taken by next(), so any intent left now
            // could only come from the forced login.
            assertNull(next());
        } finally {
            // In finally, so the 99.0 entry is reset even when an assertion fails.
            server.publishApk("0", new byte[0], false);
        }
    }

    @Test
    public void job4_aFailedUpgradeDownloadLetsTheLoginGoOn() throws Exception {
        // The download fails inside the outage, yet the login still starts home after the failure
        // toast.
        Intent home = upgrade(true);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Logs in while version 99.0 is published, accepts the suggested upgrade and returns the next
     * started intent; with serverDown the server is stopped before the download.
     */
    private Intent upgrade(boolean serverDown) throws Exception {
        ShopServer server = ShopTestSupport.server();
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        ShopTestSupport.openShop(phone, "升级店", "123456", LocalStorageUtil.getDeviceID(app));
        grantStorage();
        server.publishApk("99.0", "new version".getBytes("UTF-8"), false);
        try {
            MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
            login.accountInput.setText(phone);
            login.passwordInput.setText("123456");
            login.findViewById(R.id.btn_main_login).performClick();
            // The upgrade prompt is the support-library AlertDialog, unlike the platform dialog in
            // job11.
            ShopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            Runnable update = () -> {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            };
            // The outage wraps only the download click, so the login itself already succeeded.
            if (serverDown) {
                ShopTestSupport.whileServerDown(update);
            } else {
                update.run();
            }
            // This is the install intent after a good download, and the home intent after a failed
            // one.
            return next();
        } finally {
            server.publishApk("0", new byte[0], false);
        }
    }

    @Test
    public void job5_phoneAndSmsCodeLogIn() {
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        ShopTestSupport.openShop(phone, "短信店", "123456", LocalStorageUtil.getDeviceID(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click handlers are called directly with a null view.
        main.phoneLoginBtnClick(null);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, next()).setup().get();

        screen.phoneEdit.setText(phone);
        screen.sendCodeButton.performClick();
        // The verification code is read back from the server once it has recorded one for this
        // number.
        ShopTestSupport.waitFor(() -> ShopTestSupport.server().lastCode(phone) != null);
        screen.codeEdit.setText(ShopTestSupport.server().lastCode(phone));
        screen.findViewById(R.id.button_phone_login).performClick();
        ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(phone, DataCache.getUser().getTelephone());
        assertFalse(app.getSharedPreferences("Account", 0).getString("clientToken", "").isEmpty());
    }

    @Test
    public void job6_registerAShopThenLogIn() {
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.registerOnClick(null);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();

        reg.shopNameEdit.setText("新开服装店");
        reg.phoneEdit.setText(phone);
        reg.passwordEdit.setText("abcdef");
        reg.getCodeButton.performClick();
        ShopTestSupport.waitFor(() -> ShopTestSupport.server().lastCode(phone) != null);
        reg.verifyCodeEdit.setText(ShopTestSupport.server().lastCode(phone));
        reg.registerButton.performClick();
        // The first attempt, made with the agreement unchecked, must be refused by the toast
        // alone.
        assertEquals("请勾选协议！", ShadowToast.getTextOfLatestToast());
        reg.agreeCheckBox.setChecked(true);
        reg.registerButton.performClick();
        ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Registration returns to the login screen; the login over HTTP then proves the account
        // and shop name were stored.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        JSONObject user = serverLogin(phone, "abcdef");
        assertEquals("新开服装店", user.getString("shopName"));
    }

    @Test
    public void job6_shortPasswordIsRefused() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.shopNameEdit.setText("店");
        reg.phoneEdit.setText(phone());
        reg.verifyCodeEdit.setText("123456");
        // Five characters, one short of the six the app requires.
        reg.passwordEdit.setText("12345");
        reg.agreeCheckBox.setChecked(true);
        reg.registerButton.performClick();
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job6_agreementLinksOpenTheirPages() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.userAgreementText.performClick();
        Intent agreement = next();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The extra is what selects the user agreement page in the web view screen.
        assertTrue(agreement.hasExtra("user_agreement"));
    }

    @Test
    public void job7_aNewDeviceIsBoundBySms() {
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        // The account is bound to a different device ID, so a login from this device is refused.
        ShopTestSupport.openShop(phone, "别的设备店", "123456", "OTHER-DEVICE-" + phone);
        assertNull(serverLogin(phone, "123456"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the device ID view shows this device's ID and reveals the bind link.
        main.deviceIdView.performClick();
        assertEquals(LocalStorageUtil.getDeviceID(app), main.deviceIdView.getText().toString());
        assertEquals(View.VISIBLE, main.bindEquipmentView.getVisibility());
        main.bindEquipmentView.performClick();
        BindEquipmentActivity bind = Robolectric.buildActivity(BindEquipmentActivity.class, next()).setup().get();

        bind.phoneEditText.setText(phone);
        bind.sendCodeButton.performClick();
        ShopTestSupport.waitFor(() -> ShopTestSupport.server().lastCode(phone) != null);
        bind.codeEditText.setText(ShopTestSupport.server().lastCode(phone));
        bind.confirmButton.performClick();
        ShopTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Binding returns to the login screen, and the same login over HTTP now succeeds.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNotNull(serverLogin(phone, "123456"));
    }

    @Test
    public void job7_bindingNeedsTheCode() {
        BindEquipmentActivity bind = Robolectric.buildActivity(BindEquipmentActivity.class).setup().get();
        bind.phoneEditText.setText(phone());
        // With no code entered, the app refuses before any request and starts nothing.
        bind.confirmButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void job8_customerServiceQrIsShownAndSaved() {
        grantStorage();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.contactCustomerServiceOnClick(null);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        ImageView qr = content.findViewById(R.id.ll_main_qrImage);
        // Waits until the QR image has been laid out before its drawable is checked.
        ShopTestSupport.waitFor(() -> qr.getWidth() > 0);
        assertNotNull(qr.getDrawable());
        content.findViewById(R.id.tv_main_saveImage).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        content.findViewById(R.id.tv_main_cancelPop).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void job9_nicknameIsSaved() {
        String phone = phone();
        HomeActivity home = home(phone);
        PersonalCenterActivity center = personalCenter(home);
        assertEquals(phone, center.phoneEdit.getText().toString());
        center.nicknameEdit.setText("王老板");
        center.saveButton.performClick();
        waitForToast("修改成功");
        // A fresh login answer shows that the server kept the new nickname.
        assertEquals("王老板", serverLogin(phone, "123456").getString("nickName"));
    }

    @Test
    public void job9_emptyNicknameIsRefused() {
        PersonalCenterActivity center = personalCenter(home(phone()));
        center.nicknameEdit.setText("");
        center.saveButton.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** From the personal centre, changes the password 123456 to 654321 with the given confirmation. */
    private void changePassword(String phone, String confirmation) {
        PersonalCenterActivity center = personalCenter(home(phone));
        center.modifyPasswordLayout.performClick();
        // Read from the personal centre's shadow because the centre starts this screen.
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        screen.oldPasswordInput.setText("123456");
        screen.newPasswordInput.setText("654321");
        // A confirmation of 654321 matches the new password; any other value is a mismatch.
        screen.confirmPasswordInput.setText(confirmation);
        screen.saveButton.performClick();
    }

    @Test
    public void job10_passwordIsChanged() {
        String phone = phone();
        changePassword(phone, "654321");
        waitForToast("修改密码成功");
        // The new password is not cached on the device either.
        assertNull(app.getSharedPreferences("Account", 0).getString("password", null));
        // After the change the server refuses the old password and accepts the new one.
        assertNull(serverLogin(phone, "123456"));
        assertNotNull(serverLogin(phone, "654321"));
    }

    @Test
    public void job10_mismatchedConfirmationIsRefused() {
        String phone = phone();
        changePassword(phone, "654322");
        assertEquals("确认密码有误", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the server-side password at 123456.
        assertNotNull(serverLogin(phone, "123456"));
    }

    @Test
    public void job11_removingTheDeviceUnbindsItAndQuits() {
        String phone = phone();
        PersonalCenterActivity center = personalCenter(home(phone));
        center.removeDeviceLayout.performClick();
        // The confirmation is a platform AlertDialog, hence the cast below.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        List<Integer> exits = exitsDuring(() -> {
            ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The exit comes only after the asynchronous unbinding, so the wait must run while the
            // refusing SecurityManager is still installed.
            ShopTestSupport.waitFor(() -> !EXITS.isEmpty());
        });
        assertEquals(1, exits.size());
        // The token is emptied to an empty string rather than removed.
        assertEquals("", app.getSharedPreferences("Account", 0).getString("clientToken", null));
        // Once the device is unbound, a login from it is refused.
        assertNull(serverLogin(phone, "123456"));
    }

    @Test
    public void job12_logoutReturnsToTheLoginScreen() {
        HomeActivity home = home(phone());
        String token = DataCache.getUser().getToken();
        storeTab(home).findViewById(R.id.popup_button).performClick();
        popup().getContentView().findViewById(R.id.popup_logout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TASK must be set so that back cannot return to the logged-out home screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", app.getSharedPreferences("Account", 0).getString("clientToken", null));
        // Polls until the server rejects the old token, because the logout request may finish
        // after the screen switch.
        ShopTestSupport.waitFor(() -> {
            try {
                ShopTestSupport.call("POST", "shop/persistLogin/token", token, null);
                return false;
            } catch (AssertionError loggedOut) {
                return true;
            }
        });
    }

    @Test
    public void job13_clearingLocalDataEmptiesTheTablesAndSyncMarks() {
        HomeActivity home = home(phone());
        View store = storeTab(home);
        // Seeds a brand row and a sync mark that clearing must remove.
        DBManager.getInstance(app).getWritableDatabase().execSQL("insert into itembrand (id, name) values (?, ?)", new Object[] {1, "旧品牌"});
        app.getSharedPreferences("android_edition", 0).edit().putString("itemDataUpdateOn", "2020-01-01 00:00:00").commit();

        store.findViewById(R.id.clear_data_cache_layout).performClick();
        // Clearing happens synchronously on the click: the sync mark is gone and the seeded row is
        // deleted.
        assertNull(app.getSharedPreferences("android_edition", 0).getString("itemDataUpdateOn", null));
        try (Cursor c = DBManager.getInstance(app).getReadableDatabase().rawQuery("select count(*) from itembrand where name = ?", new String[] {"旧品牌"})) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void job14_storeOpensTheAgreementAndPrivacyPages() {
        HomeActivity home = home(phone());
        View store = storeTab(home);
        store.findViewById(R.id.user_agreement_layout).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The page shown is read as the last URL loaded into the WebView's shadow.
        assertEquals("file:///android_asset/Agreement.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view_content)).getLastLoadedUrl());
        // Home is resumed before the second click, as when the user comes back from the first
        // page.
        backHome();
        store.findViewById(R.id.privacy_policy_layout).performClick();
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/Privacy.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view_content)).getLastLoadedUrl());
    }

    // ---- B. home ----

    @Test
    public void job15_managerGridOpensPurchaseAndSaleOrders() {
        HomeActivity home = home(phone());
        // The membership popup is dismissed first so that it does not cover the grid.
        popup().dismiss();
        List<TextView> titles = home.homeFragment.menuTitles;
        assertEquals("采购开单", titles.get(0).getText().toString());
        // For a manager, the fourteenth grid cell is visible; for a salesman, job15 below expects
        // the twelfth to be INVISIBLE.
        assertEquals(View.VISIBLE, home.homeFragment.menuLayouts.get(13).getVisibility());

        home.homeFragment.menuLayouts.get(0).performClick();
        Intent purchase = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), purchase.getComponent().getClassName());
        // The type extra is 1 for a purchase order and 2 for a sale order.
        assertEquals(1, purchase.getIntExtra("type", 0));
        // The sale cell's position is found from the account menu's index rather than from a fixed
        // number.
        int sale = home.menuItems.indexOf(home.accountMenu);
        assertEquals("销售开单", titles.get(sale).getText().toString());
        backHome();
        home.homeFragment.menuLayouts.get(sale).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void job15_salesmanSeesNoPurchaseTab() {
        String boss = phone(), clerk = phone();
        ShopTestSupport.logInNewShop(boss);
        JSONObject staff = new JSONObject();
        staff.put("telephone", clerk);
        // The boss's token creates a staff member with role 3, who logs in with the server's
        // default password.
        staff.put("roleId", 3);
        ShopTestSupport.call("POST", "shop/user", staff, DataCache.getUser().getToken());
        // Home is built without waiting for the membership popup; the checks concern only the
        // layout chosen by role.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(clerk, ShopServer.DEFAULT_PASSWORD)).setup().get();
        assertEquals(View.GONE, home.procurementTab.getVisibility());
        assertEquals("新增商品", home.homeFragment.menuTitles.get(0).getText().toString());
        assertEquals(View.INVISIBLE, home.homeFragment.menuLayouts.get(11).getVisibility());
    }

    @Test
    public void job16_trialShopSeesDaysLeftAndPayQr() {
        HomeActivity home = home(phone());
        View content = popup().getContentView();
        assertEquals("您的软件试用期还有", ((TextView) content.findViewById(R.id.remain_time)).getText().toString());
        // A fresh shop is on its first day, so the full trial length is shown.
        assertEquals(ShopServer.TRIAL_DAYS + "天", ((TextView) content.findViewById(R.id.time_unit)).getText().toString());
        assertNotNull(((ImageView) content.findViewById(R.id.qr_image_pay)).getDrawable());
        // For a shop still in trial, the arrow only closes the popup; for an expired shop, job16
        // below expects it to exit.
        content.findViewById(R.id.shop_membership_popup_dw_arrow).performClick();
        assertFalse(popup().isShowing());

        // The upgrade text and the banner open the version popup with different sections visible.
        home.homeFragment.upgradeText.performClick();
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.shop_version_layout_weixin).getVisibility());
        popup().getContentView().findViewById(R.id.shop_check_version_popup_dw_arrow).performClick();
        home.homeFragment.bannerLayout.performClick();
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.shop_version_layout_changePackage).getVisibility());
    }

    @Test
    public void job16_expiredTrialForcesPaymentOrExit() {
        String phone = phone();
        ShopTestSupport.logInNewShop(phone);
        // Moves the trial start back 30 days: 30 times 86400000 ms is 2592000000 ms, which is
        // beyond the int range, hence the long literal.
        ShopTestSupport.server().setTrialStart(DataCache.getUser().getShopId(), System.currentTimeMillis() - 30 * 86400000L);
        // The token saved by the login above lets home load without going through MainActivity.
        Intent intent = new Intent(app, HomeActivity.class);
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ShopTestSupport.waitFor(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        assertEquals("已经过期", ((TextView) content.findViewById(R.id.time_unit)).getText().toString());
        // Once the trial has expired, closing the popup ends the app, and exactly one exit is
        // recorded.
        List<Integer> exits = exitsDuring(() -> content.findViewById(R.id.shop_membership_popup_dw_arrow).performClick());
        assertEquals(1, exits.size());
    }

    @Test
    public void job17_catalogueIsSyncedIntoSqlite() {
        String phone = phone();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        ShopTestSupport.openShop(phone, "同步店", "123456", LocalStorageUtil.getDeviceID(app));
        // The item and brand are created over HTTP before the app logs in, so only the sync can
        // bring them into SQLite.
        String token = serverLogin(phone, "123456").getString("token");
        JSONObject item = new JSONObject();
        item.put("kuanHao", "K7001");
        item.put("name", "同步衬衫");
        item.put("salePrice", 99);
        ShopTestSupport.call("POST", "item/item/additem", item, token);
        JSONObject brand = new JSONObject();
        brand.put("name", "同步品牌");
        ShopTestSupport.call("POST", "item/brand", brand, token);

        Robolectric.buildActivity(HomeActivity.class, logIn(phone, "123456")).setup();
        // Waits for both rows; count returns -1 until the table can be queried.
        ShopTestSupport.waitFor(() -> count("item1", "kuanHao", "K7001") == 1 && count("itembrand", "name", "同步品牌") == 1);
        // A finished sync leaves its update mark in the preferences.
        assertNotNull(app.getSharedPreferences("android_edition", 0).getString("itemDataUpdateOn", null));
    }

    /**
     * The table and column are pasted into the SQL while the value is bound. A query that throws,
     * for example on a table not yet created, gives -1 so that waitFor keeps waiting.
     */
    private int count(String table, String column, String value) {
        try (Cursor c = DBManager.getInstance(app).getReadableDatabase()
                .rawQuery("select count(*) from " + table + " where " + column + " = ?", new String[] {value})) {
            c.moveToFirst();
            return c.getInt(0);
        } catch (RuntimeException notYet) {
            return -1;
        }
    }
}
