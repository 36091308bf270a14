// Stands in for the shop's backend server: one shop's data (tables of rows kept as fastjson
// objects) with the item settings, items and their stock, customers and suppliers.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import static stubs.server.ShopServer.DAY;
import static stubs.server.ShopServer.cmp;
import static stubs.server.ShopServer.copy;
import static stubs.server.ShopServer.dt;
import static stubs.server.ShopServer.empty;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.has;
import static stubs.server.ShopServer.inRange;
import static stubs.server.ShopServer.initials;
import static stubs.server.ShopServer.page;
import static stubs.server.ShopServer.r2;
import static stubs.server.ShopServer.sort;
import static stubs.server.ShopServer.time;
import static stubs.server.ShopServer.trim;

final class Shop {

    /** Table name and the key of its rows' id. */
    static final String[][] TABLES = {{"users", "userId"}, {"devices", "rowid"}, {"salers", "salerId"}, {"brand", "rowid"},
            {"category", "rowid"}, {"color", "rowid"}, {"expense", "rowid"}, {"discount", "rowid"}, {"ordermemo", "rowid"},
            {"size", "rowid"}, {"sizeGroup", "rowid"}, {"items", "itemId"}, {"customers", "customerId"},
            {"companies", "itemCompanyId"}, {"trades", "tradeId"}, {"cgTrades", "tradeId"}, {"drafts", "tradeId"},
            {"ordertemps", "tradeId"}, {"prices", "rowid"}};
    /** Setting resources: path, table, name field, name filter parameter. */
    static final String[][] SETTINGS = {{"item/brand", "brand", "name", "brandName"}, {"item/category", "category", "name", "categoryName"},
            {"item/expense", "expense", "name", null}, {"item/discount", "discount", "discount", null},
            {"item/ordermemo", "ordermemo", "content", null}, {"item/color", "color", "color", null}};
    /** The server's size catalogue, copied into each new shop: group name, then its sizes; sizeType i + 1 names the app's SIZE_STRING. */
    static final String[][] SIZE_GROUPS = {{"衣码", "XS", "S", "M", "L", "XL", "2XL", "3XL"},
            {"裤码", "26", "27", "28", "29", "30", "31", "32", "33", "34"}, {"鞋码", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44"},
            {"男衣", "46", "48", "50", "52", "54", "56"}, {"身高", "90", "100", "110", "120", "130", "140", "150"}, {"同装", "均码"}};
    static final String[] ITEM_FIELDS = {"name", "kuanHao", "buyerPrice", "salePrice", "itemCompanyId", "itemBrandId", "itemSeasonId",
            "itemSeason", "itemCategoryId", "memo", "disCount", "itemPriceJson", "pointValue", "color", "size", "resourceId", "pictureUrl"};
    static final String[] PARTNER_FIELDS = {"name", "telephone", "memo", "address", "province", "city", "area", "provinceName",
            "cityName", "expAreaName", "contactName", "customerLevel", "shopSalerId", "salerName", "kuaidiId", "kuaiDiName", "pictureUrl", "used"};
    static final String[] CHANNELS = {"Cash", "Card", "Remit", "Weixin", "Zhifubao"};

    /** Rows of one kind, by id, in the order they were added. */
    static final class Table {
        final Shop shop; final String key;
        final LinkedHashMap<Long, JSONObject> rows = new LinkedHashMap<>();

        Table(Shop shop, String key) { this.shop = shop; this.key = key; }

        JSONObject add(JSONObject o) {
            long id = shop.srv.nextId(), now = shop.srv.stamp();
            o.put(key, id);
            o.put("shopId", shop.id);
            if (o.get("used") == null) o.put("used", true);
            o.put("createdOn", now);
            o.put("updatedOn", now);
            rows.put(id, o);
            return o;
        }

        JSONObject get(Long id) { return id == null ? null : rows.get(id); }

        JSONObject need(Long id) {
            JSONObject o = get(id);
            if (o == null) throw fail(404, "记录不存在: " + id);
            return o;
        }

        JSONObject touch(JSONObject o) { o.put("updatedOn", shop.srv.stamp()); return o; }

        List<JSONObject> all() { return new ArrayList<>(rows.values()); }

        /** Rows whose field is after the cursor (yyyy-MM-dd HH:mm:ss), oldest first, at most 1000. */
        List<JSONObject> since(String cursor, String field) { return since(cursor, field, o -> true); }

        List<JSONObject> since(String cursor, String field, Predicate<JSONObject> keep) {
            long ts = time(cursor);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : rows.values()) if (o.getLongValue(field) > ts && keep.test(o)) out.add(o);
            sort(out, field, "asc", field);
            return out.size() > 1000 ? new ArrayList<>(out.subList(0, 1000)) : out;
        }
    }

    final ShopServer srv;
    final long id;
    final JSONObject info;
    final Map<String, Table> tables = new LinkedHashMap<>();

    Shop(ShopServer srv, long id, JSONObject info) {
        this.srv = srv; this.id = id; this.info = info;
        for (String[] t : TABLES) tables.put(t[0], new Table(this, t[1]));
    }

    Table t(String name) { return tables.get(name); }

    String name() { return info.getString("shopName"); }

    JSONObject dump() {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("info", info);
        JSONObject t = new JSONObject();
        for (Map.Entry<String, Table> e : tables.entrySet()) t.put(e.getKey(), e.getValue().all());
        o.put("tables", t);
        return o;
    }

    static Shop load(ShopServer srv, JSONObject o) {
        Shop s = new Shop(srv, o.getLongValue("id"), o.getJSONObject("info"));
        for (Map.Entry<String, Table> e : s.tables.entrySet())
            for (Object row : o.getJSONObject("tables").getJSONArray(e.getKey()))
                e.getValue().rows.put(((JSONObject) row).getLong(e.getValue().key), (JSONObject) row);
        return s;
    }

    // ---- devices ----

    JSONObject device(String mac) {
        if (empty(mac)) return null;
        for (JSONObject d : t("devices").rows.values()) if (mac.equals(d.getString("macAddress"))) return d;
        return null;
    }

    void addDevice(String mac, String telephone) {
        JSONObject d = new JSONObject();
        d.put("macAddress", mac);
        d.put("mType", "5"); // 5: Android
        d.put("name", "设备" + (t("devices").rows.size() + 1));
        d.put("telephone", telephone);
        t("devices").add(d);
    }

    // ---- routes ----

    static void routes(ShopServer s) {
        for (String[] st : SETTINGS) {
            final String path = st[0], tbl = st[1], field = st[2], filter = st[3];
            s.on("GET", path, r -> r.shop.settings(tbl, field, filter == null ? null : r.q(filter)));
            s.on("POST", path, r -> r.shop.addSetting(tbl, field, r.obj()));
            s.on("POST", path + "/update", r -> r.shop.updateSetting(tbl, field, r.obj()));
            s.on("PUT", path + "/disable", r -> r.shop.used(tbl, r.ids(), false));
            s.on("PUT", path + "/enable", r -> r.shop.used(tbl, r.ids(), true));
        }
        s.on("POST", "item/size/query/types", r -> {
            Integer type = r.obj().getInteger("sizeType");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject z : r.shop.t("size").rows.values()) if (type == null || type == z.getIntValue("sizeType")) out.add(z);
            sort(out, "sequency", "asc", "sequency");
            return out;
        });
        s.on("GET", "item/size/group/list", r -> r.shop.sizeTypes(false));
        s.on("GET", "item/size/system/group/list", r -> r.shop.sizeTypes(true));
        s.on("GET", "item/size/enable/types", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject z : r.shop.t("size").rows.values()) if (z.getBooleanValue("used")) out.add(z);
            return out;
        });
        s.on("PUT", "item/size/disable", r -> r.shop.used("size", r.ids(), false));
        s.on("PUT", "item/size/enable", r -> r.shop.used("size", r.ids(), true));
        s.on("GET", "item/size/getSystemAndShopSizeList", r -> r.shop.sizeGroups());
        s.on("POST", "item/colorSizeGroup/addGroup", r -> r.shop.addSizeGroup(r.obj()));
        s.on("POST", "item/colorSizeGroup/deleteGroup/*", r -> {
            JSONObject g = r.shop.t("sizeGroup").need(r.id(0));
            if (!g.getBooleanValue("customize")) throw fail(400, "系统尺码组不能删除");
            r.shop.t("sizeGroup").rows.remove(r.id(0));
            return null;
        });

        s.on("GET", "item/item_fz", r -> r.shop.items(1, null, false));
        s.on("POST", "item/item_fz", r -> r.shop.itemOut(r.shop.newItem(r.obj(), 1, false, r.base)));
        s.on("PUT", "item/item_fz/*", r -> r.shop.updateItem(r.id(0), r.obj()));
        s.on("DELETE", "item/item_fz/*", r -> r.shop.used("items", Collections.singletonList(r.id(0)), false));
        s.on("PUT", "item/item_fz/enable/*", r -> r.shop.used("items", Collections.singletonList(r.id(0)), true));
        s.on("GET", "item/item_fz/last_updated", r -> r.shop.items(1, r.q("last_updated"), true));

        s.on("POST", "item/item/query", r -> r.shop.queryItems(r.obj(), null, null));
        s.on("GET", "item/item/*/detail", r -> r.shop.itemOut(r.shop.t("items").need(r.id(0))));
        s.on("POST", "item/item/additem", r -> r.shop.itemOut(r.shop.newItem(r.obj(), 0, true, r.base)));
        s.on("POST", "item/item/update/*", r -> r.shop.updateItem(r.id(0), r.obj()));
        s.on("PUT", "item/item/enable/*", r -> r.shop.used("items", Collections.singletonList(r.id(0)), true));
        s.on("PUT", "item/item/disable/*", r -> r.shop.used("items", Collections.singletonList(r.id(0)), false));
        s.on("POST", "item/item/delist/item/time", r -> r.shop.queryItems(r.obj(), "used", false));
        s.on("POST", "item/item/setSalePrice", r -> {
            JSONObject c = r.obj();
            if (empty(c.getString("salePrice"))) throw fail(400, "请输入售价");
            return r.shop.queryItems(c, "salePrice", r2(c.getDoubleValue("salePrice")));
        });
        s.on("GET", "item/item/last_updated", r -> r.shop.items(0, r.q("last_updated"), true));
        s.on("GET", "item/sync/syncbasedata", r -> r.shop.baseData());
        s.on("POST", "item/image/addImages", r -> r.shop.addImages(r.arr(), r.base));
        s.on("POST", "item/image/delete", r -> r.shop.deleteImages(r.arr()));
        s.on("POST", "trade/item_cg/item/add", r -> r.shop.itemOut(r.shop.addTradeItem(r.obj(), r.base)));

        s.on("GET", "malluser/customer/customerType", r -> r.shop.customerTypes());
        partnerRoutes(s, "malluser/customer", "customers", "last_updated", "customerDTOs");
        partnerRoutes(s, "malluser/company", "companies", "lastUpdatedTime", "companies");
        s.on("GET", "malluser/customer/*", r -> r.shop.partnerOut("customers", r.shop.t("customers").need(r.id(0))));
        s.on("GET", "malluser/customer/detail/*", r -> r.shop.partnerOut("customers", r.shop.t("customers").need(r.id(0))));
        s.on("GET", "malluser/company/queryFee/*", r -> r.shop.partnerOut("companies", r.shop.t("companies").need(r.id(0))));
        s.on("POST", "malluser/customer/query/list", r -> r.shop.queryPartners("customers", r.obj(), "customerDTOs"));
        s.on("POST", "malluser/company/query/bypage", r -> r.shop.queryPartners("companies", r.obj(), "companies"));
    }

    static void partnerRoutes(ShopServer s, String path, String tbl, String cursor, String listKey) {
        s.on("POST", path, r -> r.shop.partnerOut(tbl, r.shop.addPartner(tbl, r.obj())));
        s.on("POST", path + "/update", r -> r.shop.partnerOut(tbl, r.shop.updatePartner(tbl, r.obj())));
        s.on("PUT", path + "/enable", r -> r.shop.used(tbl, r.ids(), true));
        s.on("PUT", path + "/disable", r -> r.shop.used(tbl, r.ids(), false));
        s.on("GET", path + "/last_updated", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : r.shop.t(tbl).since(r.q(cursor), "updatedOn")) out.add(r.shop.partnerOut(tbl, p));
            return out;
        });
    }

    // ---- settings ----

    List<JSONObject> settings(String tbl, String field, String filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : t(tbl).rows.values()) if (empty(filter) || has(o.getString(field), filter)) out.add(o);
        return out;
    }

    JSONObject addSetting(String tbl, String field, JSONObject b) {
        JSONObject o = copy(b, "rowid", "shopId", "createdOn", "updatedOn");
        if (field.equals("discount") ? o.getInteger(field) == null : empty(o.getString(field))) throw fail(400, "请填写内容");
        if (!field.equals("discount")) o.put(field, o.getString(field).trim());
        names(o, field);
        return t(tbl).add(o);
    }

    Object updateSetting(String tbl, String field, JSONObject b) {
        JSONObject o = t(tbl).need(b.getLong("rowid"));
        for (Map.Entry<String, Object> e : b.entrySet())
            if (e.getValue() != null && !e.getKey().equals("rowid") && !e.getKey().equals("shopId") && !e.getKey().equals("createdOn")) o.put(e.getKey(), e.getValue());
        names(o, field);
        t(tbl).touch(o);
        return null;
    }

    static void names(JSONObject o, String field) {
        String n = field.equals("discount") ? null : o.getString(field);
        if (n != null) { o.put("namesxpy", initials(n)); o.put("namepy", initials(n)); }
    }

    Object used(String tbl, List<Long> ids, boolean used) {
        for (Long i : ids) {
            JSONObject o = t(tbl).need(i);
            o.put("used", used);
            t(tbl).touch(o);
        }
        return null;
    }

    // ---- sizes ----

    void seedSizes() {
        for (int i = 0; i < SIZE_GROUPS.length; i++) {
            JSONObject g = new JSONObject();
            g.put("sizeName", SIZE_GROUPS[i][0]);
            g.put("customize", false);
            g.put("sizeType", i + 1);
            t("sizeGroup").add(g);
            JSONArray ids = new JSONArray();
            for (int j = 1; j < SIZE_GROUPS[i].length; j++) {
                JSONObject z = new JSONObject();
                z.put("sizeType", i + 1);
                z.put("size", SIZE_GROUPS[i][j]);
                z.put("sizeCode", SIZE_GROUPS[i][j]);
                z.put("sequency", j);
                z.put("parentId", g.get("rowid"));
                z.put("itemSizeTypeId", g.get("rowid"));
                ids.add(t("size").add(z).get("rowid"));
            }
            g.put("sizeIds", ids);
        }
    }

    /** One row per system size group (size = the group's name), with its count of sizes in use. */
    List<JSONObject> sizeTypes(boolean onlyUsed) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : t("sizeGroup").rows.values()) {
            if (g.getBooleanValue("customize")) continue;
            int n = 0;
            for (JSONObject z : groupSizes(g)) if (z.getBooleanValue("used")) n++;
            if (onlyUsed && n == 0) continue;
            JSONObject o = new JSONObject();
            o.put("rowid", g.get("rowid"));
            o.put("size", g.get("sizeName"));
            o.put("sizeType", g.get("sizeType"));
            o.put("sizeCount", n);
            o.put("used", n > 0);
            out.add(o);
        }
        return out;
    }

    List<JSONObject> groupSizes(JSONObject g) {
        List<JSONObject> out = new ArrayList<>();
        for (Object i : g.getJSONArray("sizeIds")) {
            JSONObject z = t("size").get(((Number) i).longValue());
            if (z != null) out.add(z);
        }
        return out;
    }

    List<JSONObject> sizeGroups() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : t("sizeGroup").rows.values()) {
            JSONArray sizes = new JSONArray();
            for (JSONObject z : groupSizes(g)) if (z.getBooleanValue("used")) sizes.add(z);
            JSONObject o = copy(g, "sizeIds");
            o.put("itemSizeList", sizes);
            out.add(o);
        }
        return out;
    }

    Object addSizeGroup(JSONObject b) {
        if (empty(b.getString("sizeName"))) throw fail(400, "请输入组名");
        JSONArray ids = new JSONArray();
        JSONArray list = b.getJSONArray("itemSizeList");
        if (list != null) for (Object o : list) t("size").need(((JSONObject) o).getLong("rowid"));
        if (list != null) for (Object o : list) ids.add(((JSONObject) o).getLong("rowid"));
        if (ids.isEmpty()) throw fail(400, "请选择尺码");
        JSONObject g = new JSONObject();
        g.put("sizeName", b.getString("sizeName").trim());
        g.put("customize", true);
        g.put("sizeIds", ids);
        t("sizeGroup").add(g);
        return null;
    }

    // ---- items and stock ----

    JSONObject itemByKuanHao(String kh, int type) {
        for (JSONObject it : t("items").rows.values())
            if (kh.equalsIgnoreCase(it.getString("kuanHao")) && it.getIntValue("itemType") == type) return it;
        return null;
    }

    String nameOf(String tbl, Long rowid, String field) {
        JSONObject o = t(tbl).get(rowid);
        return o == null ? null : o.getString(field);
    }

    void itemIn(JSONObject b, JSONObject it) {
        for (String f : ITEM_FIELDS) if (b.get(f) != null) it.put(f, b.get(f));
        if (b.get("itemPrice") != null) it.put("salePrice", b.get("itemPrice"));
        if (b.get("itemPriceList") != null) it.put("itemPriceJson", JSON.toJSONString(b.get("itemPriceList")));
        if (empty(it.getString("name"))) it.put("name", it.getString("kuanHao"));
    }

    JSONObject newItem(JSONObject b, int type, boolean bookStock, String base) {
        String kh = trim(b.getString("kuanHao"));
        if (empty(kh) && empty(b.getString("name"))) throw fail(400, "请输入款号");
        if (!empty(kh) && itemByKuanHao(kh, type) != null) throw fail(400, "款号已存在: " + kh);
        JSONObject it = new JSONObject();
        it.put("itemType", type);
        it.put("disCount", 100); // no discount unless the body names one
        for (String f : new String[] {"addCount", "inCount", "saledCount", "returnedCount", "outCount", "remainCount", "total"}) it.put(f, 0);
        it.put("skuPropertyDTOs", new JSONArray());
        it.put("images", new JSONArray());
        itemIn(b, it);
        t("items").add(it);
        skusIn(it, b, bookStock);
        if (b.getJSONArray("images") != null) {
            for (Object o : b.getJSONArray("images")) ((JSONObject) o).put("itemId", it.get("itemId"));
            addImages(b.getJSONArray("images"), base);
        }
        return it;
    }

    /** Adds the body's SKUs to the item's colour-by-size list, booking their counts in when bookStock. */
    void skusIn(JSONObject it, JSONObject b, boolean bookStock) {
        JSONArray skus = b.getJSONArray("skuPropertyDTOs");
        if (skus != null) {
            for (Object o : skus) {
                JSONObject z = sku((JSONObject) o);
                findSku(it, z);
                if (bookStock && z.getIntValue("count") != 0) stock(it, z, z.getIntValue("count"), "addCount");
            }
        }
        if (bookStock && (skus == null || skus.isEmpty()) && b.getIntValue("totalCount") != 0) stock(it, null, b.getIntValue("totalCount"), "addCount");
    }

    /** A SKU from the app, normalised: colour and size ids (from the ids or skuPropertiesJson "1"/"2"), names and count. */
    JSONObject sku(JSONObject s) {
        JSONObject props = s.get("skuProperties") != null ? s.getJSONObject("skuProperties") : s.get("skuPropertiesJson") != null ? s.getJSONObject("skuPropertiesJson") : null;
        Long c = s.getLong("itemColorId") != null ? s.getLong("itemColorId") : props == null ? null : props.getLong("1");
        Long z = s.getLong("itemSizeId") != null ? s.getLong("itemSizeId") : props == null ? null : props.getLong("2");
        String cn = !empty(s.getString("itemColor")) ? s.getString("itemColor") : nameOf("color", c, "color");
        String zn = !empty(s.getString("itemSize")) ? s.getString("itemSize") : nameOf("size", z, "size");
        JSONObject o = new JSONObject();
        o.put("itemColorId", c);
        o.put("itemColor", cn);
        o.put("itemSizeId", z);
        o.put("itemSize", zn);
        o.put("skuPropertiesJson", "{\"1\":\"" + c + "\",\"2\":\"" + z + "\"}");
        o.put("skuPropertiesValueJson", JSON.toJSONString(skuValues(c, cn, z, zn)));
        o.put("count", s.getIntValue("count"));
        return o;
    }

    static JSONObject skuValues(Long c, String cn, Long z, String zn) {
        JSONObject v = new JSONObject(true);
        v.put(String.valueOf(c), cn);
        v.put(String.valueOf(z), zn);
        return v;
    }

    /** The item's own SKU entry (its count is the stock left) for the colour and size, added when new. */
    JSONObject findSku(JSONObject it, JSONObject z) {
        if (z == null || z.get("itemColorId") == null && z.get("itemSizeId") == null) return null;
        JSONArray list = it.getJSONArray("skuPropertyDTOs");
        for (Object o : list) {
            JSONObject s = (JSONObject) o;
            if (Objects.equals(s.getLong("itemColorId"), z.getLong("itemColorId")) && Objects.equals(s.getLong("itemSizeId"), z.getLong("itemSizeId"))) return s;
        }
        JSONObject s = copy(z);
        s.put("itemId", it.get("itemId"));
        s.put("count", 0);
        list.add(s);
        return s;
    }

    /**
     * Books stock on an item: field is addCount (stock-in), inCount (purchases), saledCount or
     * returnedCount (sales); remainCount = addCount + inCount - (saledCount - returnedCount).
     */
    void stock(JSONObject it, JSONObject z, int delta, String field) {
        if (delta == 0) return;
        it.put(field, it.getIntValue(field) + delta);
        JSONObject s = findSku(it, z);
        if (s != null) s.put("count", s.getIntValue("count") + (field.equals("saledCount") ? -delta : delta));
        int out = it.getIntValue("saledCount") - it.getIntValue("returnedCount"), total = it.getIntValue("addCount") + it.getIntValue("inCount");
        it.put("outCount", out);
        it.put("total", total);
        it.put("remainCount", total - out);
        t("items").touch(it);
    }

    JSONObject addTradeItem(JSONObject b, String base) {
        String kh = trim(b.getString("kuanHao"));
        JSONObject it = t("items").get(b.getLong("itemId"));
        if (it == null && !empty(kh)) it = itemByKuanHao(kh, 0);
        if (it == null) return newItem(b, 0, true, base);
        itemIn(b, it);
        skusIn(it, b, true);
        t("items").touch(it);
        return it;
    }

    Object updateItem(long itemId, JSONObject b) {
        JSONObject it = t("items").need(itemId);
        String kh = trim(b.getString("kuanHao"));
        JSONObject other = empty(kh) ? null : itemByKuanHao(kh, it.getIntValue("itemType"));
        if (other != null && other != it) throw fail(400, "款号已存在: " + kh);
        itemIn(b, it);
        if (b.get("used") != null) it.put("used", b.getBooleanValue("used"));
        skusIn(it, b, false);
        t("items").touch(it);
        return it.getIntValue("itemType") == 1 ? null : itemOut(it);
    }

    JSONObject itemOut(JSONObject it) {
        JSONObject o = copy(it);
        o.put("itemBrand", nameOf("brand", it.getLong("itemBrandId"), "name"));
        o.put("itemCategory", nameOf("category", it.getLong("itemCategoryId"), "name"));
        o.put("itemCompany", nameOf("companies", it.getLong("itemCompanyId"), "name"));
        o.put("isFzItem", it.getIntValue("itemType") == 1);
        o.put("created", dt(it.getLongValue("createdOn")));
        o.put("listDays", String.valueOf((System.currentTimeMillis() - it.getLongValue("createdOn")) / DAY));
        return o;
    }

    /** Special goods (type 1) or the other items; for sync only those changed after the cursor. */
    List<JSONObject> items(int type, String cursor, boolean sync) {
        Predicate<JSONObject> kind = it -> (it.getIntValue("itemType") == 1) == (type == 1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject it : sync ? t("items").since(cursor, "updatedOn", kind) : t("items").all()) if (kind.test(it)) out.add(itemOut(it));
        return out;
    }

    boolean itemMatch(JSONObject it, JSONObject c) {
        if (it.getIntValue("itemType") == 1) return false;
        String kh = !empty(c.getString("kuanHao")) ? c.getString("kuanHao") : c.getString("name");
        if (!empty(kh) && !has(it.getString("kuanHao"), kh) && !has(it.getString("name"), kh)) return false;
        if (c.getLong("itemId") != null && c.getLongValue("itemId") != it.getLongValue("itemId")) return false;
        if (!ref(it, c, "brandId", "itemBrand", "itemBrandId", "brand")) return false;
        if (!ref(it, c, "categoryId", "category", "itemCategoryId", "category")) return false;
        if (!ref(it, c, "companyId", "itemCompany", "itemCompanyId", "companies")) return false;
        if (c.getInteger("used") != null && (c.getIntValue("used") == 1) != it.getBooleanValue("used")) return false;
        Integer pic = c.getInteger("showPicFlagNum");
        boolean hasPic = !it.getJSONArray("images").isEmpty() || !empty(it.getString("pictureUrl"));
        if (pic != null && (pic == 1001 && !hasPic || pic == 1002 && hasPic)) return false;
        return inRange(it.getLongValue("createdOn"), c);
    }

    /** Whether the item's reference matches the condition's id (idKey) or name (nameKey). */
    boolean ref(JSONObject it, JSONObject c, String idKey, String nameKey, String itemKey, String tbl) {
        if (c.getLongValue(idKey) > 0 && c.getLongValue(idKey) != it.getLongValue(itemKey)) return false;
        String name = c.getString(nameKey);
        return empty(name) || name.trim().equals(nameOf(tbl, it.getLong(itemKey), "name"));
    }

    /** A page of matching items with stock sums; when set is given, sets that field on every match first. */
    JSONObject queryItems(JSONObject c, String set, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        long remain = 0, add = 0, in = 0, out = 0, saled = 0;
        double cost = 0, fee = 0;
        for (JSONObject it : t("items").rows.values()) {
            if (!itemMatch(it, c)) continue;
            if (set != null) { it.put(set, value); t("items").touch(it); }
            remain += it.getIntValue("remainCount"); add += it.getIntValue("addCount"); in += it.getIntValue("inCount");
            out += it.getIntValue("outCount"); saled += it.getIntValue("saledCount");
            cost += it.getIntValue("remainCount") * it.getDoubleValue("buyerPrice");
            fee += it.getIntValue("remainCount") * it.getDoubleValue("salePrice");
            rows.add(itemOut(it));
        }
        sort(rows, c.getString("sortField"), c.getString("sortDirection"), "updatedOn");
        JSONObject p = page(rows, c, "itemDTOs");
        p.put("totalCount", remain); p.put("totalInStock", remain); p.put("totalAdd", add); p.put("totalIn", in);
        p.put("totalOut", out); p.put("totalSaled", saled); p.put("totalCostFee", r2(cost)); p.put("totalFee", r2(fee));
        p.put("shopName", name());
        return p;
    }

    JSONObject baseData() {
        JSONObject o = new JSONObject();
        o.put("itemBrandDTOs", t("brand").all());
        o.put("itemCategoryList", t("category").all());
        o.put("itemDiscountDTOs", t("discount").all());
        o.put("itemExpenseList", t("expense").all());
        o.put("itemOrderMemoList", t("ordermemo").all());
        o.put("itemSizeDTOS", t("size").all());
        o.put("itemColorDTOS", t("color").all());
        o.put("barCodeSettings", new JSONArray());
        JSONObject me = new JSONObject();
        me.put("shopId", id); me.put("shopName", name()); me.put("used", true);
        o.put("myShop", me);
        List<JSONObject> shops = new ArrayList<>();
        shops.add(me);
        o.put("shopDTOs", shops);
        o.put("syncTime", dt(System.currentTimeMillis()));
        return o;
    }

    List<JSONObject> addImages(JSONArray list, String base) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            JSONObject img = copy((JSONObject) o, "rowid");
            JSONObject it = t("items").need(img.getLong("itemId"));
            if (empty(img.getString("imgUrl")) && !empty(img.getString("resourceId"))) img.put("imgUrl", base + "files/" + img.getString("resourceId"));
            img.put("rowid", srv.nextId());
            img.put("shopId", id);
            if (img.get("isMain") == null) img.put("isMain", false);
            it.getJSONArray("images").add(img);
            pictureOf(it);
            out.add(img);
        }
        return out;
    }

    Object deleteImages(JSONArray list) {
        for (Object o : list) {
            JSONObject img = (JSONObject) o;
            for (JSONObject it : t("items").rows.values()) {
                if (img.getLong("itemId") != null && img.getLongValue("itemId") != it.getLongValue("itemId")) continue;
                boolean gone = it.getJSONArray("images").removeIf(x -> {
                    JSONObject y = (JSONObject) x;
                    return img.getLong("rowid") != null ? img.getLongValue("rowid") == y.getLongValue("rowid")
                            : !empty(img.getString("resourceId")) && img.getString("resourceId").equals(y.getString("resourceId"));
                });
                if (gone) pictureOf(it);
            }
        }
        return null;
    }

    /** The item's picture is its main picture, else the first one by position (videos aside). */
    void pictureOf(JSONObject it) {
        JSONObject best = null;
        for (Object o : it.getJSONArray("images")) {
            JSONObject img = (JSONObject) o;
            if (img.getIntValue("type") == 1) continue;
            if (best == null || img.getBooleanValue("isMain") && !best.getBooleanValue("isMain")
                    || img.getBooleanValue("isMain") == best.getBooleanValue("isMain") && img.getIntValue("position") < best.getIntValue("position")) best = img;
        }
        it.put("pictureUrl", best == null ? null : best.getString("imgUrl"));
        t("items").touch(it);
    }

    // ---- customers and suppliers ----

    JSONObject addPartner(String tbl, JSONObject b) {
        if (empty(b.getString("name"))) throw fail(400, "请输入名称");
        JSONObject p = new JSONObject();
        for (String f : PARTNER_FIELDS) if (b.get(f) != null && !f.equals("used")) p.put(f, b.get(f));
        p.put("name", b.getString("name").trim());
        names(p, "name");
        // The app's add forms send the opening debt as unpayedFeeFirst.
        double net = r2(b.getDoubleValue("unpayedFeeFirst") + b.getDoubleValue("unpayedFee") - b.getDoubleValue("balanceFee"));
        p.put("unpayedFeeFirst", net);
        setNet(p, net);
        p.put("tradeCount", 0);
        p.put("shouldPayFee", 0.0);
        p.put("payedFee", 0.0);
        for (String ch : CHANNELS) p.put("payed" + ch, 0.0);
        return t(tbl).add(p);
    }

    JSONObject updatePartner(String tbl, JSONObject b) {
        JSONObject p = t(tbl).need(b.getLong(t(tbl).key));
        if (empty(b.get("name") != null ? b.getString("name") : p.getString("name"))) throw fail(400, "请输入名称");
        for (String f : PARTNER_FIELDS) if (b.get(f) != null) p.put(f, b.get(f));
        names(p, "name");
        if (b.get("unpayedFee") != null || b.get("balanceFee") != null) {
            double old = net(p);
            double now = r2((b.get("unpayedFee") != null ? b.getDoubleValue("unpayedFee") : p.getDoubleValue("unpayedFee"))
                    - (b.get("balanceFee") != null ? b.getDoubleValue("balanceFee") : p.getDoubleValue("balanceFee")));
            p.put("unpayedFeeFirst", r2(p.getDoubleValue("unpayedFeeFirst") + now - old));
            setNet(p, now);
        }
        return t(tbl).touch(p);
    }

    static double net(JSONObject p) { return r2(p.getDoubleValue("unpayedFee") - p.getDoubleValue("balanceFee")); }

    /** A positive net is what the partner still owes (unpayedFee); a negative one is money they have with us (balanceFee). */
    static void setNet(JSONObject p, double net) {
        p.put("unpayedFee", Math.max(r2(net), 0.0));
        p.put("balanceFee", Math.max(r2(-net), 0.0));
    }

    /** Books (sign 1) or takes back (sign -1) a trade's effect on the partner: debt, payments, count, last trade. */
    void partnerApply(String tbl, JSONObject p, JSONObject tr, int sign) {
        setNet(p, net(p) + sign * Trades.debtDelta(tr));
        p.put("tradeCount", p.getIntValue("tradeCount") + sign);
        p.put("shouldPayFee", r2(p.getDoubleValue("shouldPayFee") + sign * tr.getDoubleValue("shouldPay")));
        p.put("payedFee", r2(p.getDoubleValue("payedFee") + sign * tr.getDoubleValue("payedFee")));
        for (String ch : CHANNELS) p.put("payed" + ch, r2(p.getDoubleValue("payed" + ch) + sign * tr.getDoubleValue("payed" + ch)));
        Long last = null;
        String key = tbl.equals("customers") ? "customerId" : "companyId";
        for (JSONObject x : t(tbl.equals("customers") ? "trades" : "cgTrades").rows.values()) {
            if (x == tr && sign < 0 || x.getBooleanValue("deleted") || x.getLongValue(key) != p.getLongValue(t(tbl).key)) continue;
            last = last == null ? Trades.when(x) : Math.max(last, Trades.when(x));
        }
        if (sign > 0) last = last == null ? Trades.when(tr) : Math.max(last, Trades.when(tr));
        p.put("lastestTradeTime", last);
        t(tbl).touch(p);
    }

    JSONObject partnerOut(String tbl, JSONObject p) {
        JSONObject o = copy(p);
        long since = p.get("lastestTradeTime") != null ? p.getLongValue("lastestTradeTime") : p.getLongValue("createdOn");
        long days = (System.currentTimeMillis() - since) / DAY;
        o.put("tradeDays", tbl.equals("customers") ? (Object) String.valueOf(days) : (Object) (int) days);
        o.put("customerDebt", net(p));
        o.put("unpayStill", p.getDoubleValue("unpayedFee"));
        o.put("created", dt(p.getLongValue("createdOn")));
        o.put("shopName", name());
        return o;
    }

    JSONObject queryPartners(String tbl, JSONObject c, String listKey) {
        List<JSONObject> rows = new ArrayList<>();
        double owed = 0, balance = 0, trades = 0;
        String q = !empty(c.getString("nameAndPhone")) ? c.getString("nameAndPhone") : c.getString("name");
        for (JSONObject p : t(tbl).rows.values()) {
            if (!empty(q) && !has(p.getString("name"), q) && !has(p.getString("telephone"), q) && !has(p.getString("namesxpy"), q)) continue;
            if (c.getInteger("used") != null && (c.getIntValue("used") == 1) != p.getBooleanValue("used")) continue;
            if ((c.getBooleanValue("isowen") || c.getBooleanValue("isUnPayedFee")) && p.getDoubleValue("unpayedFee") <= 0) continue;
            if ((c.getBooleanValue("isBalance") || c.getBooleanValue("isBalanceFee")) && p.getDoubleValue("balanceFee") <= 0) continue;
            JSONObject o = partnerOut(tbl, p);
            String days = trim(c.getString("tradeDays"));
            if (!empty(days) && days.matches("\\d+") && o.getLongValue("tradeDays") < Long.parseLong(days)) continue;
            owed += p.getDoubleValue("unpayedFee"); balance += p.getDoubleValue("balanceFee"); trades += p.getIntValue("tradeCount");
            rows.add(o);
        }
        String f = c.getString("sortField");
        if ("tradeDays".equals(f)) {
            final boolean asc = "asc".equalsIgnoreCase(c.getString("sortDirection"));
            rows.sort((a, b) -> asc ? cmp(a.getLong("tradeDays"), b.getLong("tradeDays")) : cmp(b.getLong("tradeDays"), a.getLong("tradeDays")));
        } else {
            sort(rows, f, c.getString("sortDirection"), "createdOn");
        }
        JSONObject p = page(rows, c, listKey);
        p.put("totalFee", r2(owed)); p.put("totalBlance", r2(balance)); p.put("totalTradeNum", trades);
        return p;
    }

    /** Customer price levels in use: retail (0) and every level a customer or an item price list names. */
    List<JSONObject> customerTypes() {
        Set<Integer> levels = new LinkedHashSet<>();
        levels.add(0);
        for (JSONObject p : t("customers").rows.values()) levels.add(p.getIntValue("customerLevel"));
        for (JSONObject it : t("items").rows.values()) {
            String json = it.getString("itemPriceJson");
            if (!empty(json) && json.trim().startsWith("[")) for (Object o : JSON.parseArray(json)) levels.add(((JSONObject) o).getIntValue("customerLevel"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (int l : new TreeSet<>(levels)) {
            JSONObject o = new JSONObject();
            o.put("customerLevel", l);
            o.put("customerType", l == 0 ? "零售价" : l + "级价");
            out.add(o);
        }
        return out;
    }
}
