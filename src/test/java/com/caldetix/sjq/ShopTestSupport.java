package com.caldetix.sjq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.server.ShopServer;

/**
 * Starts the backend stand-in on a free loopback port once per sandbox and points the app's
 * base URL (the sjq.server property) at it. Setup calls go to it over HTTP; the app's own calls
 * arrive on OkHttp threads, so tests wait for their results while idling the main looper.
 */
public final class ShopTestSupport {

    private static ShopServer server;
    private static String base;

    private ShopTestSupport() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = new ShopServer();
            try {
                base = "http://127.0.0.1:" + server.start(0) + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("sjq.server", base);
        }
        return server;
    }

    /** Sends a setup request to the stand-in and returns its body; fails the test on an error status. */
    public static String call(String method, String path, Object body, String token) {
        server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (token != null) {
                c.setRequestProperty("USR-TOKEN", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(JSONObject.toJSONString(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            assertTrue(method + " " + path + " -> " + code + " " + text, code == 200 || code == 204);
            return text;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a shop whose owner logs in with the phone number, binding the given device id. */
    public static void openShop(String phone, String shopName, String password, String deviceId) {
        JSONObject ask = new JSONObject();
        ask.put("mobile", phone);
        call("POST", "shop/verifyCode/phone", ask, null);
        JSONObject shop = new JSONObject();
        shop.put("phone", phone);
        shop.put("shopName", shopName);
        shop.put("pwdOne", password);
        shop.put("verifyCode", server().lastCode(phone));
        shop.put("appid", deviceId);
        call("POST", "shop/phone/openShop", shop, null);
    }

    /** Books the goods for one partner as an order (tradeType 1 customer, 2 vendor) and returns the order's id. */
    public static long orderFor(int tradeType, JSONObject goods, JSONObject who, String token) {
        JSONObject b = new JSONObject();
        b.put("tradeType", tradeType);
        b.put("cgOrderDTO", goods);
        b.put("customerSimpleDTOS", Collections.singletonList(who));
        call("POST", "trade/item_cg/item/add/forbuyer", b, token);
        JSONObject q = new JSONObject();
        q.put("tradeType", tradeType);
        return JSONObject.parseObject(call("POST", "trade/ordertemp/query", q, token)).getJSONArray("tradeDTOs").getJSONObject(0).getLongValue("tradeId");
    }

    /**
     * Opens a shop for this device whose owner has the given phone and password 123456, and logs
     * in on the login screen (the privacy policy agreed before, an earlier login logged out). Returns the intent that the login
     * screen starts HomeActivity with.
     */
    public static Intent logInNewShop(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("file", 0).edit().putBoolean("AGREE", true).commit();
        server();
        HttpManager.getInstance().clearToken(app);
        openShop(phone, "测试服装店", "123456", LocalStorageUtil.getDeviceID(app));
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.accountInput.setText(phone);
        login.passwordInput.setText("123456");
        login.findViewById(R.id.btn_main_login).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Makes one of the app's Api calls and returns the answer that reaches its callback. */
    @SuppressWarnings("unchecked")
    public static <T> T answer(Consumer<ZCallback> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result::set);
        waitFor(() -> result.get() != null);
        return (T) result.get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int waited = 0; !Boolean.TRUE.equals(condition.call()); waited += 10) {
                assertTrue("timed out", waited < 10_000);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app has no request in flight and the main looper has run what their answers posted. */
    public static void waitForRequests() {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpManager.class, "mOkHttpClient")).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** Takes the steps while the stand-in is stopped, as on a lost network, then starts it again on its port. */
    public static void whileServerDown(Runnable steps) {
        server().stop();
        try {
            steps.run();
        } finally {
            try {
                server.start(java.net.URI.create(base).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the windows lay out, then asserts a person sees the view: shown, with a size, and a word or an image in it. */
    public static void assertShown(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(v + " shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(v + " has a word or an image", says(v));
    }

    private static boolean says(View v) {
        if (v instanceof TextView) {
            return !TextUtils.isEmpty(((TextView) v).getText()) || !TextUtils.isEmpty(((TextView) v).getHint());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (says(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    /** The first view under v, v included and depth first, that matches; null when none does. */
    public static View findView(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findView(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the windows lay out, then asserts cover hides under: drawn after it in one parent, over all of it, opaque. */
    public static void assertCovered(View under, View cover) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View side = under;
        while (side.getParent() != cover.getParent()) {
            side = (View) side.getParent();
        }
        ViewGroup parent = (ViewGroup) cover.getParent();
        assertTrue(cover.isShown() && parent.indexOfChild(side) < parent.indexOfChild(cover));
        assertTrue(((ColorDrawable) cover.getBackground()).getAlpha() == 255);
        assertTrue(on(cover).contains(on(under)));
    }

    private static Rect on(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Lets the windows lay out, then asserts the list's first row takes at most half of it, so two rows show at once. */
    public static void assertTwoRowsFit(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.getChildAt(0);
        assertTrue("first row " + first.getHeight() + " of list " + list.getHeight(),
                first.getHeight() > 0 && first.getHeight() * 2 <= list.getHeight());
    }
}
