// Stands in for the shop's backend server, which cannot be had: a small HTTP server on loopback
// that keeps every shop's data in memory (optionally in a state file) and computes each answer
// from the requests it got. It also stands in for the SMS service (codes go to its log) and the
// billing service (it always answers unpaid). Plain JDK HTTP server plus fastjson.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The shop's server stand-in. Start it with {@code stubs.server.ShopServer <port> [printerPort]
 * [stateFile]}; tests use {@link #start(int)} (0 = any free port) and {@link #stop()}.
 */
public class ShopServer {

    static final long DAY = 86400000L;
    /** Days a new shop may use the app before it must pay. */
    public static final int TRIAL_DAYS = 15;
    /** The password a new or reset staff account gets. */
    public static final String DEFAULT_PASSWORD = "123456";
    /** Role names by role id, as the app checks them. */
    static final String[] ROLES = {null, null, "manager", "xsy", "kdy", "cgy", null, "BOSS", "kjy", "cxy"};
    static final long CODE_LIFE = 10 * 60000L;

    interface H { Object run(Req r) throws Exception; }

    /** An error answer: a status and a short plain-text body, which the app toasts. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final class Route {
        final String methods; final String[] parts; final boolean auth; final H h;
        Route(String methods, String pattern, boolean auth, H h) {
            this.methods = "|" + methods + "|"; this.parts = norm(pattern).split("/"); this.auth = auth; this.h = h;
        }
        List<String> match(String method, String[] p) {
            if (!methods.contains("|" + method + "|")) return null;
            boolean rest = parts[parts.length - 1].equals("**");
            if (rest ? p.length < parts.length : p.length != parts.length) return null;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) {
                    StringBuilder sb = new StringBuilder(p[i]);
                    for (int j = i + 1; j < p.length; j++) sb.append('/').append(p[j]);
                    args.add(sb.toString());
                } else if (parts[i].equals("*")) {
                    args.add(p[i]);
                } else if (!parts[i].equals(p[i])) {
                    return null;
                }
            }
            return args;
        }
    }

    /** One request: path arguments, query, body, and the caller's shop and user once signed in. */
    static final class Req {
        final ShopServer srv; final String method; final List<String> args; final Map<String, String> q;
        final byte[] body; final String base;
        Shop shop; JSONObject user; String token;

        Req(ShopServer srv, String method, List<String> args, Map<String, String> q, byte[] body, String base) {
            this.srv = srv; this.method = method; this.args = args; this.q = q; this.body = body; this.base = base;
        }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        Object parsed() {
            String s = text().trim();
            if (s.isEmpty()) return null;
            try { return JSON.parse(s); } catch (RuntimeException e) { throw new Fail(400, "请求格式错误"); }
        }
        JSONObject obj() { Object o = parsed(); return o instanceof JSONObject ? (JSONObject) o : new JSONObject(); }
        JSONArray arr() { Object o = parsed(); return o instanceof JSONArray ? (JSONArray) o : new JSONArray(); }
        List<Long> ids() {
            List<Long> out = new ArrayList<>();
            for (Object o : arr()) if (o != null) out.add(TypeUtils.castToLong(o));
            return out;
        }
        String arg(int i) { return args.get(i); }
        long id(int i) {
            try { return Long.parseLong(args.get(i)); } catch (NumberFormatException e) { throw new Fail(400, "编号错误: " + args.get(i)); }
        }
        String q(String k) { return q.get(k); }
        long userId() { return user.getLongValue("userId"); }
    }

    final Object lock = new Object();
    final List<Route> routes = new ArrayList<>();
    final Map<Long, Shop> shops = new LinkedHashMap<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    final List<JSONObject> codes = new ArrayList<>();
    final Map<String, JSONObject> shares = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    JSONObject apk;
    final AtomicLong seq = new AtomicLong(1000);
    long lastStamp;
    final List<String> log = new CopyOnWriteArrayList<>();
    final SecureRandom random = new SecureRandom();
    final File stateFile;
    HttpServer http;
    ExecutorService pool;

    public ShopServer() { this(null); }

    /** @param stateFile where the data is kept across restarts; null keeps it in memory only. */
    public ShopServer(File stateFile) {
        this.stateFile = stateFile;
        accountRoutes();
        Shop.routes(this);
        Trades.routes(this);
        if (stateFile != null && stateFile.exists()) load();
    }

    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8080;
        int printerPort = a.length > 1 ? Integer.parseInt(a[1]) : 9100;
        ShopServer s = new ShopServer(a.length > 2 ? new File(a[2]) : null);
        int p = s.start(port);
        System.out.println("shop server stand-in on http://127.0.0.1:" + p + "/");
        try {
            System.out.println("printer stand-in on 127.0.0.1:" + new PrintReceiver().start(printerPort));
        } catch (IOException e) {
            System.out.println("printer stand-in not started: " + e.getMessage());
        }
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); http = null; }
    }

    // ---- test hooks ----

    /** Moves the start of a shop's trial (tests only: nothing the app sends can change it). */
    public void setTrialStart(long shopId, long epochMillis) {
        synchronized (lock) { shop(shopId).info.put("trialStart", epochMillis); save(); }
    }

    /** The last verification code sent to a mobile number, or null. */
    public String lastCode(String mobile) {
        synchronized (lock) {
            for (int i = codes.size() - 1; i >= 0; i--) if (mobile.equals(codes.get(i).getString("mobile"))) return codes.get(i).getString("code");
            return null;
        }
    }

    /** Publishes an APK: logins from an older app version are told to upgrade (forced if force). */
    public void publishApk(String version, byte[] bytes, boolean force) {
        synchronized (lock) {
            apk = new JSONObject();
            apk.put("version", version); apk.put("force", force);
            files.put("apk/" + version + ".apk", bytes);
            save();
        }
    }

    /** What the stand-in logged: SMS codes, new shops, errors. */
    public List<String> log() { return new ArrayList<>(log); }

    void log(String line) { log.add(line); System.out.println("[shop-server] " + line); }

    // ---- HTTP plumbing ----

    void on(String methods, String pattern, H h) { routes.add(new Route(methods, pattern, true, h)); }

    void open(String methods, String pattern, H h) { routes.add(new Route(methods, pattern, false, h)); }

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = norm(ex.getRequestURI().getPath());
        Reply rep;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String[] parts = path.split("/");
            Route route = null;
            List<String> args = null;
            for (Route rt : routes) {
                args = rt.match(method, parts);
                if (args != null) { route = rt; break; }
            }
            if (route == null) throw new Fail(404, "没有这个接口: " + method + " " + path);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(this, method, args, query(ex.getRequestURI().getRawQuery()), body,
                    "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/");
            r.token = ex.getRequestHeaders().getFirst("USR-TOKEN");
            synchronized (lock) {
                if (route.auth) auth(r, r.token);
                rep = reply(route.h.run(r));
                if (!method.equals("GET")) save();
            }
        } catch (Fail f) {
            rep = text(f.code, f.getMessage());
        } catch (Exception e) {
            log("error in " + method + " " + path + ": " + e);
            rep = text(500, "服务器出错: " + e.getClass().getSimpleName());
        }
        ex.getResponseHeaders().set("Content-Type", rep.type);
        ex.sendResponseHeaders(rep.code, rep.body.length == 0 ? -1 : rep.body.length);
        if (rep.body.length > 0) {
            try (OutputStream o = ex.getResponseBody()) { o.write(rep.body); }
        }
        ex.close();
    }

    static Reply reply(Object o) {
        if (o instanceof Reply) return (Reply) o;
        if (o == null) return new Reply(200, "text/plain;charset=utf-8", new byte[0]);
        if (o instanceof String) return text(200, (String) o);
        if (o instanceof byte[]) return new Reply(200, "application/octet-stream", (byte[]) o);
        return new Reply(200, "application/json;charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int code, String s) { return new Reply(code, "text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    static Reply html(String s) { return new Reply(200, "text/html;charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    void auth(Req r, String token) {
        JSONObject s = token == null ? null : tokens.get(token);
        Shop shop = s == null ? null : shops.get(s.getLong("shopId"));
        JSONObject u = shop == null ? null : shop.t("users").get(s.getLong("userId"));
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        if (!u.getBooleanValue("used")) throw new Fail(403, "账号已停用");
        r.shop = shop; r.user = u; r.token = token;
    }

    static String norm(String p) {
        p = p == null ? "" : p.replaceAll("/{2,}", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v.replace("+", "%2B"), "UTF-8"));
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- shared helpers ----

    long nextId() { return seq.incrementAndGet(); }

    /** A strictly rising clock, so rows written one after another keep their order. */
    long stamp() { lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1); return lastStamp; }

    Shop shop(long id) {
        Shop s = shops.get(id);
        if (s == null) throw new Fail(404, "店铺不存在: " + id);
        return s;
    }

    static Fail fail(int code, String msg) { return new Fail(code, msg); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String trim(String s) { return s == null ? null : s.trim(); }

    static String fmt(long ms, String pattern) { return new SimpleDateFormat(pattern).format(new Date(ms)); }

    static String dt(long ms) { return fmt(ms, "yyyy-MM-dd HH:mm:ss"); }

    /** Parses epoch millis, yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm or yyyy-MM-dd; empty gives MIN_VALUE. */
    static long time(String s) {
        if (s == null || (s = s.trim()).isEmpty()) return Long.MIN_VALUE;
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        for (String p : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d.getTime();
        }
        throw new Fail(400, "时间格式错误: " + s);
    }

    /** Whether t falls in the condition's begin_time..end_time (or startDate..endDate); a plain end date counts whole. */
    static boolean inRange(long t, JSONObject c) {
        String b = c.getString("begin_time") != null ? c.getString("begin_time") : c.getString("startDate");
        String e = c.getString("end_time") != null ? c.getString("end_time") : c.getString("endDate");
        long from = time(b), to = time(e);
        if (from != Long.MIN_VALUE && t < from) return false;
        return to == Long.MIN_VALUE || t < to + (e.trim().length() <= 10 ? DAY : 1000);
    }

    static double r2(double v) {
        return Double.isNaN(v) || Double.isInfinite(v) ? 0 : new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static boolean has(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Initials of the words in a name (ASCII letters upper-cased, other characters kept). */
    static String initials(String name) {
        if (name == null) return null;
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (char c : name.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                if (c > 127) sb.append(c);
                else if (start) sb.append(Character.toUpperCase(c));
                start = c > 127;
            } else {
                start = true;
            }
        }
        return sb.toString();
    }

    static int cmp(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        String x = a.toString(), y = b.toString();
        if (x.matches("-?\\d+(\\.\\d+)?") && y.matches("-?\\d+(\\.\\d+)?")) return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        return x.compareTo(y);
    }

    /** Sorts by field (itemUpdatedOn means updatedOn); no field sorts by def; descending unless dir is asc. */
    static void sort(List<JSONObject> rows, String field, String dir, String def) {
        final String f = empty(field) ? def : field.equals("itemUpdatedOn") ? "updatedOn" : field;
        Comparator<JSONObject> c = (a, b) -> cmp(a.get(f), b.get(f));
        rows.sort("asc".equalsIgnoreCase(dir) ? c : c.reversed());
    }

    /** One page of rows under key, with pageNo echoed and hasMorePages; 15 rows unless pageSize says. */
    static JSONObject page(List<JSONObject> rows, JSONObject c, String key) {
        int size = c.getIntValue("pageSize") > 0 ? c.getIntValue("pageSize") : 15;
        int no = Math.max(1, c.getIntValue("pageNo"));
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), from + size);
        JSONObject p = new JSONObject();
        p.put("pageNo", no);
        p.put("pageSize", size);
        p.put("hasMorePages", to < rows.size());
        p.put(key, new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        return p;
    }

    /** Shallow copy of a row without the keys named. */
    static JSONObject copy(JSONObject o, String... drop) {
        JSONObject c = new JSONObject(new LinkedHashMap<>(o));
        for (String k : drop) c.remove(k);
        return c;
    }

    static JSONObject result(String text) {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("result", text);
        return o;
    }

    String shareToken(long shopId, String kind, long id) {
        for (Map.Entry<String, JSONObject> e : shares.entrySet()) {
            JSONObject v = e.getValue();
            if (v.getLongValue("shopId") == shopId && kind.equals(v.getString("kind")) && v.getLongValue("id") == id) return e.getKey();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject v = new JSONObject();
        v.put("shopId", shopId); v.put("kind", kind); v.put("id", id);
        shares.put(token, v);
        return token;
    }

    // ---- shops, users, devices, codes, login, membership, files ----

    void accountRoutes() {
        open("POST", "shop/verifyCode/*", r -> sendCode(r.arg(0), r.obj()));
        open("POST", "shop/phone/openShop", r -> openShop(r.obj()));
        open("POST", "shop/phone/bindDevice", r -> bindDevice(r.obj()));
        open("POST", "shop/persistLogin/login", r -> login(r, r.obj(), false));
        open("POST", "shop/persistLogin/codeLogin", r -> login(r, r.obj(), true));
        open("POST", "shop/persistLogin/token", this::exchange);
        open("POST", "shop/persistLogin/exchange", this::exchange);
        on("POST", "shop/persistLogin/logout", r -> { tokens.remove(r.token); return null; });
        on("GET", "shop/firstPage/membership", r -> membership(r.shop, r.base));
        open("GET", "pay/*", r -> payPage(r.arg(0)));

        on("POST", "shop/user", r -> addUser(r));
        on("PUT", "shop/user/update/userInfo", r -> updateUser(r, r.obj()));
        on("PUT", "shop/user/password", r -> changePassword(r, r.obj()));
        on("PUT", "shop/user/password/reset", r -> {
            JSONObject u = r.shop.t("users").need(TypeUtils.castToLong(r.q("userId")));
            u.put("password", md5(DEFAULT_PASSWORD));
            u.put("initPwd", true);
            r.shop.t("users").touch(u);
            return null;
        });
        on("PUT", "shop/user/disable/*", r -> {
            JSONObject u = r.shop.t("users").need(r.id(0));
            u.put("used", false);
            r.shop.t("users").touch(u);
            tokens.values().removeIf(v -> v.getLongValue("userId") == r.id(0));
            return null;
        });
        on("POST", "shop/user/queryIpadUser", r -> queryUsers(r, r.obj()));
        on("POST", "shop/devices/parameterList", r -> devices(r.shop, r.obj()));
        on("POST", "shop/devices/remove/mac/*", r -> {
            String v = r.arg(0);
            r.shop.t("devices").rows.values().removeIf(d -> v.equals(d.getString("macAddress")) || v.equals(d.getString("rowid")));
            return null;
        });
        on("POST", "shop/saler/create", r -> {
            JSONObject b = r.obj(), o = new JSONObject();
            String name = !empty(b.getString("nickName")) ? b.getString("nickName") : b.getString("name");
            if (empty(name)) throw fail(400, "请输入业务员姓名");
            o.put("name", name.trim());
            o.put("nickName", name.trim());
            for (String k : new String[] {"telephone", "jobNumber", "memo", "sfzm", "birthday", "mdAddress"}) o.put(k, b.get(k));
            return r.shop.t("salers").add(o);
        });
        on("GET", "shop/saler/last_updated", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : r.shop.t("salers").since(r.q("last_updated"), "updatedOn")) {
                JSONObject u = copy(s);
                u.put("userId", s.get("salerId"));
                out.add(u);
            }
            return out;
        });
        on("GET", "shop/shopinfo_setting", r -> r.shop.info.getJSONObject("shopInfoDTO"));
        on("POST", "shop/shopinfo_setting", r -> saveShopInfo(r.shop, r.obj(), null));
        on("POST", "shop/shopinfo_setting/saveQrCode", r -> saveShopInfo(r.shop, r.obj(),
                new String[] {"qrCode1", "qrCode2", "qrCode3", "qrCode1Txt", "qrCode2Txt", "qrCode3Txt"}));

        // MediaHelper's object store and the APK download; reading needs no token, as Glide sends none.
        open("PUT|POST", "files/**", r -> { files.put(r.arg(0), r.body); return r.base + "files/" + r.arg(0); });
        open("GET", "files/**", r -> file(r.arg(0)));
        open("GET", "apk/*", r -> file("apk/" + r.arg(0)));
        open("GET", "h5/*", r -> Trades.sharedPage(this, r.arg(0)));
    }

    Object sendCode(String kind, JSONObject b) {
        String mobile = trim(b.getString("mobile"));
        if (empty(mobile)) throw fail(400, "请输入手机号码");
        if (!kind.equals("phone") && !kind.equals("newDevice")) throw fail(404, "没有这个接口: " + kind);
        if (kind.equals("newDevice") && findUser(mobile) == null) throw fail(404, "该手机号未注册");
        JSONObject c = new JSONObject();
        c.put("kind", kind); c.put("mobile", mobile); c.put("appid", b.getString("appid"));
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        c.put("at", System.currentTimeMillis());
        codes.add(c);
        log("sms to " + mobile + ": verification code " + c.getString("code") + " (" + kind + ")");
        return null;
    }

    /** Takes (uses up) a matching code; a null mobile or appid matches any. */
    JSONObject takeCode(String kind, String mobile, String appid, String code) {
        long now = System.currentTimeMillis();
        for (int i = codes.size() - 1; i >= 0; i--) {
            JSONObject c = codes.get(i);
            if (kind.equals(c.getString("kind")) && c.getString("code").equals(trim(code)) && now - c.getLongValue("at") < CODE_LIFE
                    && (mobile == null || mobile.equals(c.getString("mobile"))) && (appid == null || appid.equals(c.getString("appid")))) {
                codes.remove(i);
                return c;
            }
        }
        throw fail(400, "验证码错误或已过期");
    }

    JSONObject findUser(String login) {
        if (empty(login)) return null;
        for (Shop s : shops.values())
            for (JSONObject u : s.t("users").rows.values())
                if (login.trim().equalsIgnoreCase(u.getString("username")) || login.trim().equals(u.getString("telephone"))) return u;
        return null;
    }

    Object openShop(JSONObject b) {
        String phone = trim(b.getString("phone")), name = trim(b.getString("shopName")), pwd = b.getString("pwdOne");
        if (empty(phone) || empty(name)) throw fail(400, "请填写手机号和店铺名称");
        if (pwd == null || pwd.length() < 6) throw fail(400, "请输入6位密码");
        if (findUser(phone) != null) throw fail(400, "该手机号已注册");
        takeCode("phone", phone, null, b.getString("verifyCode"));
        JSONObject info = new JSONObject();
        long now = System.currentTimeMillis();
        info.put("shopName", name); info.put("phone", phone); info.put("shopType", b.getIntValue("shopType"));
        info.put("trialStart", now); info.put("createdOn", now);
        info.put("payToken", UUID.randomUUID().toString().replace("-", ""));
        Shop s = new Shop(this, nextId(), info);
        JSONObject si = new JSONObject();
        si.put("shopInfoId", nextId()); si.put("shopId", s.id); si.put("shopName", name); si.put("fhdTitle", name); si.put("lxfs", phone);
        info.put("shopInfoDTO", si);
        shops.put(s.id, s);
        s.seedSizes();
        JSONObject u = new JSONObject();
        u.put("username", phone); u.put("telephone", phone); u.put("nickName", phone); u.put("jobNumber", "1");
        u.put("password", md5(pwd)); u.put("roleId", 2L); u.put("roles", ROLES[2]);
        s.t("users").add(u);
        if (!empty(b.getString("appid"))) s.addDevice(b.getString("appid"), phone);
        log("shop " + s.id + " opened: " + name + " (" + phone + "), trial of " + TRIAL_DAYS + " days");
        return result("开店成功");
    }

    Object bindDevice(JSONObject b) {
        String appid = trim(b.getString("appid"));
        if (empty(appid)) throw fail(400, "设备编号为空");
        JSONObject c = takeCode("newDevice", null, appid, b.getString("verifyCode"));
        JSONObject u = findUser(c.getString("mobile"));
        if (u == null) throw fail(404, "该手机号未注册");
        Shop s = shop(u.getLongValue("shopId"));
        if (s.device(appid) == null) s.addDevice(appid, c.getString("mobile"));
        return result("绑定成功");
    }

    Object login(Req r, JSONObject b, boolean byCode) {
        String name = trim(b.getString("username"));
        JSONObject u = findUser(name);
        if (byCode) {
            if (u == null) throw fail(404, "该手机号未注册");
            takeCode("phone", name, null, b.getString("verifyCode"));
        } else if (u == null || b.getString("password") == null || !b.getString("password").trim().equalsIgnoreCase(u.getString("password"))) {
            throw fail(401, "用户名或密码错误");
        }
        if (!u.getBooleanValue("used")) throw fail(403, "账号已停用");
        Shop s = shop(u.getLongValue("shopId"));
        JSONObject dev = s.device(b.getString("macAddr"));
        if (dev == null || !dev.getBooleanValue("used")) throw fail(403, "新设备，请先用手机验证码绑定设备");
        dev.put("osVer", b.getString("osVer")); dev.put("version", b.getString("ver")); dev.put("telephone", u.getString("telephone"));
        s.t("devices").touch(dev);
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject session = new JSONObject();
        session.put("shopId", s.id); session.put("userId", u.getLongValue("userId"));
        tokens.put(token, session);
        u.put("loginTime", dt(System.currentTimeMillis()));
        return userOut(s, u, token, r.base, b.getString("ver"));
    }

    /** Exchanges a kept token (the body, or the header) for the user; the token stays valid. */
    Object exchange(Req r) {
        Object body = r.parsed();
        auth(r, body instanceof String && !empty((String) body) ? (String) body : r.token);
        return userOut(r.shop, r.user, r.token, r.base, null);
    }

    JSONObject userOut(Shop s, JSONObject u, String token, String base, String ver) {
        JSONObject o = copy(u, "password");
        o.put("shopName", s.name());
        o.put("shopType", s.info.getIntValue("shopType"));
        o.put("shopInfoDTO", s.info.getJSONObject("shopInfoDTO"));
        o.put("syncTime", dt(System.currentTimeMillis()));
        if (token != null) { o.put("token", token); o.put("clientToken", token); }
        if (apk != null && ver != null && newer(apk.getString("version"), ver)) {
            boolean force = apk.getBooleanValue("force");
            o.put("forceUpgrade", force);
            o.put("suggestUpgrade", !force);
            o.put("appLink", base + "apk/" + apk.getString("version") + ".apk");
            o.put("version", apk.getString("version"));
        }
        return o;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    JSONObject membership(Shop s, String base) {
        long left = s.info.getLongValue("trialStart") + TRIAL_DAYS * DAY - System.currentTimeMillis();
        JSONObject m = new JSONObject();
        m.put("shopId", s.id);
        m.put("payShopToken", s.info.getString("payToken"));
        m.put("payURL", base + "pay/" + s.info.getString("payToken"));
        m.put("shopType", left > 0 ? 1 : 2);
        m.put("remainTime", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
        m.put("forcePayNow", left <= 0);
        return m;
    }

    Object payPage(String token) {
        for (Shop s : shops.values()) {
            if (token.equals(s.info.getString("payToken"))) {
                long end = s.info.getLongValue("trialStart") + TRIAL_DAYS * DAY;
                return html("<html><head><meta charset=\"utf-8\"><title>续费</title></head><body><h3>" + Sheets.esc(s.name())
                        + "</h3><p>试用期至 " + dt(end) + "。本服务不收款，店铺仍为未付费状态。</p></body></html>");
            }
        }
        throw fail(404, "链接无效");
    }

    Object addUser(Req r) {
        JSONObject b = r.obj(), u = new JSONObject();
        String tel = trim(b.getString("telephone"));
        if (empty(tel)) throw fail(400, "请输入手机号");
        if (findUser(tel) != null) throw fail(400, "该手机号已存在");
        long role = b.getLongValue("roleId") > 0 ? b.getLongValue("roleId") : 3;
        if (role >= ROLES.length || ROLES[(int) role] == null) throw fail(400, "角色错误: " + role);
        u.put("username", tel); u.put("telephone", tel);
        u.put("nickName", empty(b.getString("nickName")) ? tel : b.getString("nickName").trim());
        for (String k : new String[] {"jobNumber", "memo", "sfzm", "birthday", "mdAddress", "imageUrl"}) u.put(k, b.get(k));
        u.put("roleId", role); u.put("roles", ROLES[(int) role]);
        u.put("password", md5(DEFAULT_PASSWORD)); u.put("initPwd", true);
        return userOut(r.shop, r.shop.t("users").add(u), null, r.base, null);
    }

    Object updateUser(Req r, JSONObject b) {
        JSONObject u = r.shop.t("users").need(b.getLong("userId") != null ? b.getLong("userId") : r.userId());
        for (String k : new String[] {"nickName", "jobNumber", "memo", "sfzm", "birthday", "mdAddress", "imageUrl"}) if (b.get(k) != null) u.put(k, b.get(k));
        String tel = trim(b.getString("telephone"));
        if (!empty(tel) && !tel.equals(u.getString("telephone"))) {
            if (findUser(tel) != null) throw fail(400, "该手机号已存在");
            u.put("telephone", tel);
        }
        long role = b.getLongValue("roleId");
        if (role > 0 && role < ROLES.length && ROLES[(int) role] != null) { u.put("roleId", role); u.put("roles", ROLES[(int) role]); }
        r.shop.t("users").touch(u);
        return null;
    }

    Object changePassword(Req r, JSONObject b) {
        JSONObject u = r.user;
        String old = b.getString("password"), neu = b.getString("passwordNew");
        if (old == null || !old.trim().equalsIgnoreCase(u.getString("password"))) throw fail(400, "原密码错误");
        if (empty(neu)) throw fail(400, "请输入新密码");
        u.put("password", neu.trim().toLowerCase(Locale.ROOT));
        u.put("initPwd", false);
        r.shop.t("users").touch(u);
        return null;
    }

    Object queryUsers(Req r, JSONObject c) {
        List<JSONObject> rows = new ArrayList<>();
        Integer flag = c.getInteger("usedFlagNum") != null ? c.getInteger("usedFlagNum") : c.getInteger("UsedFlagNum");
        for (JSONObject u : r.shop.t("users").rows.values()) {
            if (!empty(c.getString("name")) && !has(u.getString("nickName"), c.getString("name"))) continue;
            if (c.getLongValue("roleId") > 0 && c.getLongValue("roleId") != u.getLongValue("roleId")) continue;
            if (c.getLongValue("jobNumber") > 0 && !String.valueOf(c.getLongValue("jobNumber")).equals(u.getString("jobNumber"))) continue;
            if (!empty(c.getString("mobile")) && !has(u.getString("telephone"), c.getString("mobile"))) continue;
            if (flag != null && (flag == 1001) != u.getBooleanValue("used")) continue;
            rows.add(userOut(r.shop, u, null, r.base, null));
        }
        sort(rows, c.getString("sortField"), c.getString("sortDirection"), "userId");
        return page(rows, c, "userDTOs");
    }

    Object devices(Shop s, JSONObject c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : s.t("devices").rows.values()) {
            JSONObject o = copy(d);
            o.put("shopName", s.name());
            rows.add(o);
        }
        sort(rows, c.getString("name"), c.getString("sortDirection"), "createdOn"); // name: the field to sort by
        return page(rows, c, "rows").getJSONArray("rows");
    }

    Object saveShopInfo(Shop s, JSONObject b, String[] only) {
        JSONObject si = s.info.getJSONObject("shopInfoDTO");
        for (Map.Entry<String, Object> e : b.entrySet()) {
            boolean take = only == null ? !e.getKey().equals("shopId") && !e.getKey().equals("shopInfoId") : Arrays.asList(only).contains(e.getKey());
            if (take) si.put(e.getKey(), e.getValue());
        }
        if (!empty(si.getString("shopName"))) s.info.put("shopName", si.getString("shopName").trim());
        return si;
    }

    Object file(String key) {
        byte[] b = files.get(key);
        if (b == null) throw fail(404, "文件不存在");
        String k = key.toLowerCase(Locale.ROOT);
        String type = k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".mp4") ? "video/mp4" : k.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Reply(200, type, b);
    }

    // ---- state file ----

    void save() {
        if (stateFile == null) return;
        JSONObject root = new JSONObject();
        root.put("seq", seq.get());
        JSONArray list = new JSONArray();
        for (Shop s : shops.values()) list.add(s.dump());
        root.put("shops", list);
        root.put("tokens", tokens); root.put("codes", codes); root.put("shares", shares); root.put("apk", apk);
        JSONObject f = new JSONObject();
        for (Map.Entry<String, byte[]> e : files.entrySet()) f.put(e.getKey(), Base64.getEncoder().encodeToString(e.getValue()));
        root.put("files", f);
        try {
            File tmp = new File(stateFile.getPath() + ".tmp");
            Files.write(tmp.toPath(), JSON.toJSONString(root, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            log("state not saved: " + e);
        }
    }

    void load() {
        try {
            JSONObject root = JSON.parseObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8));
            seq.set(root.getLongValue("seq"));
            for (Object o : root.getJSONArray("shops")) { Shop s = Shop.load(this, (JSONObject) o); shops.put(s.id, s); }
            for (Map.Entry<String, Object> e : root.getJSONObject("tokens").entrySet()) tokens.put(e.getKey(), (JSONObject) e.getValue());
            for (Object o : root.getJSONArray("codes")) codes.add((JSONObject) o);
            for (Map.Entry<String, Object> e : root.getJSONObject("shares").entrySet()) shares.put(e.getKey(), (JSONObject) e.getValue());
            apk = root.getJSONObject("apk");
            for (Iterator<Map.Entry<String, Object>> it = root.getJSONObject("files").entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                files.put(e.getKey(), Base64.getDecoder().decode((String) e.getValue()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + stateFile, e);
        }
    }
}
