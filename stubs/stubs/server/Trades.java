// Stands in for the shop's backend server: sales trades and purchases (totals, payments, debts,
// stock, reversal on modify and delete), drafts, customer and vendor orders, reports and shares.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import stubs.server.ShopServer.Req;

import static stubs.server.ShopServer.DAY;
import static stubs.server.ShopServer.copy;
import static stubs.server.ShopServer.dt;
import static stubs.server.ShopServer.empty;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.fmt;
import static stubs.server.ShopServer.has;
import static stubs.server.ShopServer.inRange;
import static stubs.server.ShopServer.page;
import static stubs.server.ShopServer.r2;
import static stubs.server.ShopServer.sort;
import static stubs.server.ShopServer.time;

final class Trades {

    static final String[] CH = Shop.CHANNELS;
    static final String[] HEAD = {"customerId", "companyId", "salerId", "memo", "checkedFee", "returnedFee", "customerOrderId",
            "companyOrderId", "tradeType", "source", "status", "tradePoint", "receiveStatus", "payTradeId", "payTradeCategroy",
            "logisticsStatus", "payStatus", "toShopId", "shopToId", "toShopName", "customerShopId"};
    static final String[] LINE = {"itemId", "memo", "useBuyPrice", "disCount", "itemPrice", "buyerPrice", "salePrice", "itemInitPrice",
            "name", "kuanHao", "resourceId"};

    private Trades() { }

    static void routes(ShopServer s) {
        s.on("POST", "trade/trade/create", r -> {
            JSONObject b = r.obj();
            return create(r, b, b.getLong("companyId") != null && b.getLong("customerId") == null);
        });
        s.on("POST", "trade/trade/v3/modify", r -> modify(r, r.obj()));
        s.on("POST", "trade/trade/v3/delete", r -> {
            JSONObject b = r.obj();
            return delete(r.shop, "trades", b.getLongValue("tradeId"), b.getString("memo"));
        });
        s.on("DELETE|POST", "trade/item_cg/*/delete", r -> delete(r.shop, "cgTrades", r.id(0), null));
        s.on("GET", "trade/trade/*/detail", r -> find(r.shop, r.id(0)));
        s.on("GET", "trade/item_cg/*/trade/detail", r -> find(r.shop, r.id(0)));
        s.on("PUT", "trade/trade/*/set_printed", r -> printed(r.shop, r.id(0)));
        s.on("PUT", "trade/item_cg/*/set_printed", r -> printed(r.shop, r.id(0)));
        s.on("POST", "trade/trade/query/query", r -> query(r.shop, "trades", r.obj(), "tradeDTOs"));
        s.on("POST", "trade/item_cg/cgtrades/query", r -> query(r.shop, "cgTrades", r.obj(), "itemCGTradeDTOs"));
        s.on("POST", "trade/trade/account/list", r -> {
            JSONObject c = r.obj();
            String tbl = c.getLong("customerId") == null && c.getLong("companyId") != null ? "cgTrades" : "trades";
            List<JSONObject> rows = trades(r.shop, tbl, c);
            sort(rows, null, null, "createdOn");
            return page(rows, c, "tradeDTOs");
        });
        s.on("POST", "trade/trade/orders/query/query", r -> lines(r.shop, "trades", r.obj(), "orderDTOs"));
        s.on("POST", "trade/trade/orders/query/sum", r -> lines(r.shop, "trades", r.obj(), null));
        s.on("POST", "trade/item_cg/orders/query", r -> lines(r.shop, "cgTrades", r.obj(), "itemCGOrderDTOs"));
        s.on("POST", "trade/item_cg/orders/sum", r -> lines(r.shop, "cgTrades", r.obj(), null));
        s.on("GET", "trade/trade/orders/last_updated", r -> r.shop.t("prices").since(r.q("last_updated"), "createdOn"));

        s.on("POST", "trade/trade/addTradeDraft", r -> draft(r, r.obj(), false));
        s.on("POST", "trade/item_cg/addCGDraft", r -> draft(r, r.obj(), true));
        s.on("POST", "trade/trade/getTradeDraftList", r -> drafts(r, r.obj(), false));
        s.on("POST", "trade/item_cg/getCGDraftList", r -> drafts(r, r.obj(), true));
        s.on("POST", "trade/trade/deleteTradeDraft", r -> clearDrafts(r, false));
        s.on("POST", "trade/item_cg/deleteCGDraft", r -> clearDrafts(r, true));

        s.on("POST", "trade/item_cg/item/add/forbuyer", r -> forBuyer(r, r.obj()));
        s.on("POST", "trade/ordertemp/query", r -> orderTemps(r.shop, r.obj()));
        s.on("GET", "trade/ordertemp/*/detail", r -> r.shop.t("ordertemps").need(r.id(0)));
        s.on("DELETE", "trade/ordertemp/*/delete", r -> {
            r.shop.t("ordertemps").need(r.id(0));
            r.shop.t("ordertemps").rows.remove(r.id(0));
            return null;
        });
        s.on("POST", "trade/item_cg/fill", r -> fill(r.shop, r.obj()));

        s.on("POST", "trade/h5/share/customer/trade/*", r -> share(r, "trade", r.id(0)));
        s.on("POST", "trade/h5/share/customer/order/*", r -> share(r, "order", r.id(0)));
        s.on("POST", "trade/h5/share/customer/*", r -> share(r, "customer", r.id(0)));

        s.on("GET", "report/report/daily/*", r -> {
            JSONObject c = new JSONObject();
            c.put("begin_time", r.arg(0));
            c.put("end_time", r.arg(0));
            return daily(r.shop, c);
        });
        s.on("POST", "report/report/iphone/querydailysum", r -> daily(r.shop, r.obj()));
        s.on("POST", "report/salerReport/sum/query", r -> salers(r.shop, r.obj()));
        s.on("POST", "report/report/record", r -> record(r.shop, r.obj(), false));
        s.on("POST", "report/report/recordByExcel", r -> record(r.shop, r.obj(), true));
        s.on("POST", "report/report/debt", r -> debt(r.shop, r.obj()));
    }

    // ---- building and booking a trade ----

    /** When the trade took place: its tradeDate, else when it was written. */
    static long when(JSONObject t) {
        try {
            long w = time(t.getString("tradeDate"));
            return w == Long.MIN_VALUE ? t.getLongValue("createdOn") : w;
        } catch (ShopServer.Fail e) {
            return t.getLongValue("createdOn");
        }
    }

    /** What a trade adds to its partner's debt: what should be paid, less the old debt it settles (checkedFee), what was paid and returned. */
    static double debtDelta(JSONObject t) {
        return r2(t.getDoubleValue("shouldPay") - t.getDoubleValue("checkedFee") - t.getDoubleValue("payedFee") - t.getDoubleValue("returnedFee"));
    }

    static String partnerTable(boolean cg) { return cg ? "companies" : "customers"; }

    static JSONObject partner(Shop s, JSONObject t, boolean cg) {
        return s.t(partnerTable(cg)).get(t.getLong(cg ? "companyId" : "customerId"));
    }

    /**
     * A trade computed from the body: lines (count = sum of the SKU counts, buy and return split by
     * sign, total = price x count x disCount% rounded half-up), totals, payments (the app sends each
     * payedX with returnedX added; the raw part is kept) and the partner's debt before and after.
     */
    static JSONObject build(Req r, JSONObject b, JSONObject old, boolean cg, boolean draft) {
        Shop s = r.shop;
        JSONObject t = new JSONObject();
        for (String f : HEAD) if (b.get(f) != null) t.put(f, b.get(f));
        t.remove(cg ? "customerId" : "companyId");
        for (String ch : CH) {
            double ret = r2(b.getDoubleValue("returned" + ch));
            t.put("returned" + ch, ret);
            t.put("payed" + ch, r2(b.getDoubleValue("payed" + ch) - ret));
        }
        JSONObject p = partner(s, t, cg);
        if (p == null && t.get(cg ? "companyId" : "customerId") != null) throw fail(404, cg ? "供应商不存在" : "客户不存在");
        if (p != null) {
            t.put(cg ? "company" : "customer", p.getString("name"));
            if (cg) t.put("customer", p.getString("name"));
            t.put("telePhone", p.getString("telephone"));
            t.put("customerAddress", p.getString("address"));
        }
        Long saler = t.getLong("salerId") != null ? t.getLong("salerId") : r.userId();
        JSONObject sp = s.t("salers").get(saler);
        JSONObject su = sp != null ? sp : s.t("users").get(saler);
        t.put("salerId", saler);
        t.put("salerName", su == null ? null : su.getString("nickName"));

        JSONArray lines = new JSONArray();
        int buyAll = 0, retAll = 0;
        double moneyBuy = 0, moneyRet = 0, itemSale = 0, other = 0, profit = 0;
        JSONArray in = b.getJSONArray("orderDTOs");
        for (Object o : in == null ? new JSONArray() : in) {
            JSONObject x = (JSONObject) o;
            int type = x.getIntValue("itemType");
            JSONObject it = s.t("items").get(x.getLong("itemId"));
            if (x.get("itemId") == null && type == 0) continue;
            if (x.get("itemId") != null && it == null) throw fail(404, "商品不存在: " + x.get("itemId"));
            if (it != null && it.getIntValue("itemType") != 0) type = it.getIntValue("itemType");
            JSONObject l = new JSONObject();
            for (String f : LINE) if (x.get(f) != null) l.put(f, x.get(f));
            l.put("itemType", type);
            if (it != null) {
                if (empty(l.getString("name"))) l.put("name", it.getString("name"));
                if (empty(l.getString("kuanHao"))) l.put("kuanHao", it.getString("kuanHao"));
                l.put("itemPic", it.getString("pictureUrl"));
                l.put("pictureUrl", it.getString("pictureUrl"));
                l.put("itemBrandId", it.get("itemBrandId"));
                l.put("itemCategoryId", it.get("itemCategoryId"));
                l.put("itemCompanyId", it.get("itemCompanyId"));
                l.put("itemBrand", s.nameOf("brand", it.getLong("itemBrandId"), "name"));
                l.put("itemCategory", s.nameOf("category", it.getLong("itemCategoryId"), "name"));
                l.put("itemCompany", s.nameOf("companies", it.getLong("itemCompanyId"), "name"));
            }
            JSONArray skus = new JSONArray();
            int buy = 0, ret = 0;
            JSONArray xs = x.getJSONArray("skuPropertyDTOs");
            if (xs != null) {
                for (Object z : xs) {
                    JSONObject sku = s.sku((JSONObject) z);
                    int c = sku.getIntValue("count");
                    if (c == 0) continue;
                    sku.put("itemId", l.get("itemId"));
                    skus.add(sku);
                    if (c > 0) buy += c; else ret -= c;
                }
            }
            if (skus.isEmpty()) {
                int c = x.getIntValue("totalCount") != 0 ? x.getIntValue("totalCount") : x.getIntValue("buyCount") - x.getIntValue("returnCount");
                if (c == 0 && type != 0) c = 1;
                buy = Math.max(c, 0);
                ret = Math.max(-c, 0);
            }
            double price = x.getBooleanValue("useBuyPrice") ? x.getDoubleValue("buyerPrice") : x.getDoubleValue("itemPrice");
            double f = x.getIntValue("disCount") > 0 ? x.getIntValue("disCount") / 100.0 : 1;
            double cost = cg || it == null ? x.getDoubleValue("buyerPrice") : it.getDoubleValue("buyerPrice");
            double total = r2(price * (buy - ret) * f);
            l.put("skuPropertyDTOs", skus);
            l.put("buyCount", buy);
            l.put("returnCount", ret);
            l.put("totalCount", buy - ret);
            l.put("total", total);
            l.put("buyerPrice", cost);
            l.put("profit", cg || type != 0 ? 0.0 : r2(total - cost * (buy - ret)));
            l.put("orderId", r.srv.nextId());
            l.put("sentCount", 0);
            l.put("deleted", false);
            if (type == 0) {
                buyAll += buy;
                retAll += ret;
                moneyBuy += r2(price * buy * f);
                moneyRet += r2(price * ret * f);
                itemSale += total;
                profit += l.getDoubleValue("profit");
            } else {
                other += total;
            }
            lines.add(l);
        }
        if (lines.isEmpty() && !draft) throw fail(400, "请添加商品");

        t.put("orderDTOs", lines);
        t.put("totalBuy", buyAll);
        t.put("totalReturn", retAll);
        t.put("totalCount", buyAll - retAll);
        t.put("totalMoneyBuy", r2(moneyBuy));
        t.put("totalMoneyReturn", r2(moneyRet));
        t.put("totalItemSale", r2(itemSale));
        t.put("totalOtherFee", r2(other));
        t.put("totalMoney", r2(itemSale + other));
        t.put("totalProfit", r2(profit));
        t.put("checkedFee", r2(b.getDoubleValue("checkedFee")));
        t.put("returnedFee", r2(b.getDoubleValue("returnedFee")));
        t.put("shouldPay", r2(t.getDoubleValue("totalMoney") + t.getDoubleValue("checkedFee")));
        double payed = 0;
        for (String ch : CH) payed += t.getDoubleValue("payed" + ch);
        t.put("payedFee", r2(payed));
        double diff = r2(t.getDoubleValue("shouldPay") - t.getDoubleValue("checkedFee") - payed);
        t.put("thisFee", diff);
        t.put("unpayedThis", Math.max(diff, 0.0));
        t.put("balanceThis", Math.max(-diff, 0.0));
        double owed = p == null ? 0 : p.getDoubleValue("unpayedFee"), bal = p == null ? 0 : p.getDoubleValue("balanceFee");
        t.put("ownedFeeHistory", owed);
        t.put("balanceFeeHistory", bal);
        t.put("allFeeHistory", r2(owed - bal));
        t.put("feeLeft", r2(owed + t.getDoubleValue("unpayedThis") - t.getDoubleValue("returnedFee") - bal - t.getDoubleValue("balanceThis")));

        long now = r.srv.stamp();
        long id = old != null ? old.getLongValue("tradeId") : r.srv.nextId();
        long created = old != null ? old.getLongValue("createdOn") : now;
        String date = b.getString("tradeDate");
        try {
            date = time(date) == Long.MIN_VALUE ? (old != null ? old.getString("tradeDate") : dt(now)) : dt(time(date));
        } catch (ShopServer.Fail e) {
            date = old != null ? old.getString("tradeDate") : dt(now);
        }
        t.put("tradeId", id);
        t.put("shopId", s.id);
        t.put("shopName", s.name());
        t.put("userId", old != null ? old.get("userId") : r.userId());
        t.put("createdOn", created);
        t.put("created", dt(created));
        t.put("updatedOn", now);
        t.put("tradeDate", date);
        t.put("deleted", false);
        t.put("printed", old != null && old.getBooleanValue("printed"));
        t.put("modified", old != null);
        t.put("checked", false);
        t.put("accounted", true);
        if (!draft) {
            String lsh = old != null ? old.getString("lsh") : null;
            if (lsh == null) {
                long n = s.info.getLongValue("lshSeq") + 1;
                s.info.put("lshSeq", n);
                lsh = (cg ? "CGD" : "FHD") + fmt(now, "yyMMddHHmmss") + n;
            }
            t.put("lsh", lsh);
            t.put("shareURL", r.base + "h5/" + r.srv.shareToken(s.id, "trade", id));
        }
        for (Object o : lines) {
            JSONObject l = (JSONObject) o;
            l.put("tradeId", id);
            l.put("tradeDate", when(t));
            l.put("createdOn", created);
            l.put("updatedOn", now);
            l.put("customerId", t.get("customerId"));
            l.put("customerName", cg ? t.get("company") : t.get("customer"));
            l.put("shopId", s.id);
            l.put("tradeType", t.getIntValue("tradeType"));
        }
        return t;
    }

    /** Books (sign 1) or takes back (sign -1) a trade: partner debt and payments, stock, the customer order's sent counts. */
    static void apply(Shop s, JSONObject t, int sign, boolean cg) {
        JSONObject p = partner(s, t, cg);
        if (p != null) s.partnerApply(partnerTable(cg), p, t, sign);
        for (Object o : t.getJSONArray("orderDTOs")) {
            JSONObject l = (JSONObject) o;
            JSONObject it = s.t("items").get(l.getLong("itemId"));
            if (it == null || l.getIntValue("itemType") != 0) continue;
            JSONArray skus = l.getJSONArray("skuPropertyDTOs");
            if (skus.isEmpty()) {
                if (cg) s.stock(it, null, sign * l.getIntValue("totalCount"), "inCount");
                else {
                    s.stock(it, null, sign * l.getIntValue("buyCount"), "saledCount");
                    s.stock(it, null, sign * l.getIntValue("returnCount"), "returnedCount");
                }
            }
            for (Object z : skus) {
                JSONObject sku = (JSONObject) z;
                int c = sku.getIntValue("count");
                if (cg) s.stock(it, sku, sign * c, "inCount");
                else s.stock(it, sku, sign * Math.abs(c), c > 0 ? "saledCount" : "returnedCount");
            }
        }
        JSONObject ot = cg ? null : s.t("ordertemps").get(t.getLong("customerOrderId"));
        if (ot != null) sent(s, ot, t, sign);
    }

    /** Counts a sale's lines as sent on the customer order it came from; finished once every line is sent. */
    static void sent(Shop s, JSONObject ot, JSONObject t, int sign) {
        boolean done = true;
        int all = 0;
        for (Object o : ot.getJSONArray("orderDTOs")) {
            JSONObject ol = (JSONObject) o;
            for (Object x : t.getJSONArray("orderDTOs")) {
                JSONObject l = (JSONObject) x;
                if (!Objects.equals(l.getLong("itemId"), ol.getLong("itemId"))) continue;
                ol.put("sentCount", ol.getIntValue("sentCount") + sign * l.getIntValue("totalCount"));
                for (Object z : l.getJSONArray("skuPropertyDTOs")) {
                    JSONObject sku = (JSONObject) z;
                    for (Object y : ol.getJSONArray("skuPropertyDTOs")) {
                        JSONObject os = (JSONObject) y;
                        if (Objects.equals(os.getLong("itemColorId"), sku.getLong("itemColorId")) && Objects.equals(os.getLong("itemSizeId"), sku.getLong("itemSizeId")))
                            os.put("sentSkuCount", os.getIntValue("sentSkuCount") + sign * sku.getIntValue("count"));
                    }
                }
            }
            all += ol.getIntValue("sentCount");
            done &= ol.getIntValue("sentCount") >= ol.getIntValue("totalCount");
        }
        ot.put("sentCount", all);
        ot.put("finished", done ? 1 : 0);
        s.t("ordertemps").touch(ot);
    }

    /** Refreshes the last-price feed rows for a customer's items from the newest trade still standing. */
    static void prices(Shop s, Long customerId, Set<Long> itemIds) {
        if (customerId == null) return;
        for (Long itemId : itemIds) {
            JSONObject best = null, bestLine = null;
            for (JSONObject t : s.t("trades").rows.values()) {
                if (t.getBooleanValue("deleted") || !customerId.equals(t.getLong("customerId")) || best != null && when(t) < when(best)) continue;
                for (Object o : t.getJSONArray("orderDTOs"))
                    if (itemId.equals(((JSONObject) o).getLong("itemId"))) { best = t; bestLine = (JSONObject) o; }
            }
            JSONObject row = null;
            for (JSONObject p : s.t("prices").rows.values())
                if (customerId.equals(p.getLong("customerId")) && itemId.equals(p.getLong("itemId"))) row = p;
            if (row == null && best == null) continue;
            if (row == null) {
                row = new JSONObject();
                row.put("customerId", customerId);
                row.put("itemId", itemId);
                s.t("prices").add(row);
            }
            row.put("deleted", best == null);
            if (best != null) {
                row.put("lastPrice", bestLine.getDoubleValue("itemPrice"));
                row.put("lastDiscount", bestLine.getDoubleValue("disCount"));
                row.put("tradeId", best.get("tradeId"));
                row.put("totalCount", bestLine.getDoubleValue("totalCount"));
            }
            row.put("createdOn", s.srv.stamp());
            s.t("prices").touch(row);
        }
    }

    static Set<Long> itemIds(JSONObject t) {
        Set<Long> ids = new LinkedHashSet<>();
        if (t != null) for (Object o : t.getJSONArray("orderDTOs")) if (((JSONObject) o).getLong("itemId") != null) ids.add(((JSONObject) o).getLong("itemId"));
        return ids;
    }

    static JSONObject create(Req r, JSONObject b, boolean cg) {
        JSONObject t = build(r, b, null, cg, false);
        r.shop.t(cg ? "cgTrades" : "trades").rows.put(t.getLong("tradeId"), t);
        apply(r.shop, t, 1, cg);
        if (!cg) prices(r.shop, t.getLong("customerId"), itemIds(t));
        return t;
    }

    static String tableOf(Shop s, long id) {
        if (s.t("trades").get(id) != null) return "trades";
        if (s.t("cgTrades").get(id) != null) return "cgTrades";
        throw fail(404, "单据不存在: " + id);
    }

    static JSONObject find(Shop s, long id) { return s.t(tableOf(s, id)).get(id); }

    static Object modify(Req r, JSONObject b) {
        Shop s = r.shop;
        String tbl = tableOf(s, b.getLongValue("tradeId"));
        boolean cg = tbl.equals("cgTrades");
        JSONObject old = s.t(tbl).get(b.getLongValue("tradeId"));
        if (old.getBooleanValue("deleted")) throw fail(400, "该单据已删除");
        apply(s, old, -1, cg);
        JSONObject t;
        try {
            t = build(r, b, old, cg, false);
        } catch (RuntimeException e) {
            apply(s, old, 1, cg);
            throw e;
        }
        s.t(tbl).rows.put(t.getLong("tradeId"), t);
        apply(s, t, 1, cg);
        if (!cg) {
            Set<Long> ids = itemIds(old);
            if (Objects.equals(old.getLong("customerId"), t.getLong("customerId"))) ids.addAll(itemIds(t));
            else prices(s, t.getLong("customerId"), itemIds(t));
            prices(s, old.getLong("customerId"), ids);
        }
        return t;
    }

    static Object delete(Shop s, String tbl, long id, String memo) {
        JSONObject t = s.t(tbl).need(id);
        if (t.getBooleanValue("deleted")) throw fail(400, "该单据已删除");
        apply(s, t, -1, tbl.equals("cgTrades"));
        t.put("deleted", true);
        t.put("deleteDate", System.currentTimeMillis());
        if (!empty(memo)) t.put("memo", memo);
        for (Object o : t.getJSONArray("orderDTOs")) ((JSONObject) o).put("deleted", true);
        s.t(tbl).touch(t);
        if (tbl.equals("trades")) prices(s, t.getLong("customerId"), itemIds(t));
        return null;
    }

    static Object printed(Shop s, long id) {
        JSONObject t = find(s, id);
        t.put("printed", true);
        s.t(tableOf(s, id)).touch(t);
        return null;
    }

    // ---- lists ----

    /** Trades matching a condition: deleted (0/1; none = only standing ones), dates, partner, saler, lsh. */
    static List<JSONObject> trades(Shop s, String tbl, JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        Integer del = c.getInteger("deleted");
        for (JSONObject t : s.t(tbl).rows.values()) {
            if (del == null ? t.getBooleanValue("deleted") : (del == 1) != t.getBooleanValue("deleted")) continue;
            if (!inRange(when(t), c)) continue;
            if (c.getLong("customerId") != null && !c.getLong("customerId").equals(t.getLong("customerId"))) continue;
            if (tbl.equals("cgTrades") && c.getLong("companyId") != null && !c.getLong("companyId").equals(t.getLong("companyId"))) continue;
            if (c.getLong("salerId") != null && !c.getLong("salerId").equals(t.getLong("salerId"))) continue;
            if (!empty(c.getString("lsh")) && !has(t.getString("lsh"), c.getString("lsh"))) continue;
            if (!empty(c.getString("customerName")) && !has(t.getString("customer"), c.getString("customerName"))) continue;
            out.add(t);
        }
        return out;
    }

    static JSONObject query(Shop s, String tbl, JSONObject c, String key) {
        List<JSONObject> rows = trades(s, tbl, c);
        if (c.getInteger("deleted") == null) { // no deleted value: standing and voided ones
            JSONObject voided = copy(c);
            voided.put("deleted", 1);
            rows.addAll(trades(s, tbl, voided));
        }
        long count = 0, buy = 0, ret = 0;
        double money = 0, items = 0, payed = 0, unpayed = 0, returned = 0, profit = 0;
        int today = 0;
        String day = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
        for (JSONObject t : rows) {
            count += t.getIntValue("totalCount"); buy += t.getIntValue("totalBuy"); ret += t.getIntValue("totalReturn");
            money += t.getDoubleValue("totalMoney"); items += t.getDoubleValue("totalItemSale"); payed += t.getDoubleValue("payedFee");
            unpayed += t.getDoubleValue("unpayedThis"); returned += t.getDoubleValue("totalMoneyReturn"); profit += t.getDoubleValue("totalProfit");
            if (t.getString("tradeDate").startsWith(day)) today++;
        }
        sort(rows, c.getString("sortField"), c.getString("sortDirection"), "createdOn");
        JSONObject p = page(rows, c, key);
        p.put("count", rows.size()); p.put("todayCount", today);
        p.put("totalCount", count); p.put("totalSaledCount", buy); p.put("totalBuy", buy); p.put("totalReturn", ret); p.put("totalReturnedCount", ret);
        p.put("totalSaleFee", r2(money)); p.put("totalFee", r2(money)); p.put("totalItemSaledFee", r2(items)); p.put("totalPayFee", r2(payed));
        p.put("totalUnPayFee", r2(unpayed)); p.put("totalUnpayFee", Math.round(unpayed)); p.put("totalCGFee", Math.round(money));
        p.put("totalReturnedFee", r2(returned)); p.put("totalProfit", r2(profit));
        return p;
    }

    /** Trade lines matching item filters (kuanHao, brand, category, supplier, item, customer, dates); key null = sums only. */
    static JSONObject lines(Shop s, String tbl, JSONObject c, String key) {
        JSONObject tc = copy(c, "companyId");
        if (tbl.equals("cgTrades")) tc.put("companyId", c.get("companyId"));
        List<JSONObject> rows = new ArrayList<>();
        long buy = 0, ret = 0;
        double fee = 0;
        for (JSONObject t : trades(s, tbl, tc)) {
            for (Object o : t.getJSONArray("orderDTOs")) {
                JSONObject l = (JSONObject) o;
                if (l.getIntValue("itemType") != 0) continue;
                JSONObject it = s.t("items").get(l.getLong("itemId"));
                if (it != null && !s.itemMatch(it, itemCond(c, tbl))) continue;
                JSONObject x = copy(l);
                x.put("lsh", t.get("lsh"));
                x.put("customerName", tbl.equals("cgTrades") ? t.get("company") : t.get("customer"));
                x.put("salerName", t.get("salerName"));
                x.put("remainCount", it == null ? 0 : it.getIntValue("remainCount"));
                rows.add(x);
                buy += l.getIntValue("buyCount"); ret += l.getIntValue("returnCount"); fee += l.getDoubleValue("total");
            }
        }
        String f = c.getString("sortField");
        sort(rows, "itemUpdatedOn".equals(f) ? "createdOn" : f, c.getString("sortDirection"), "createdOn");
        JSONObject p = key == null ? new JSONObject() : page(rows, c, key);
        p.put("totalCount", buy - ret); p.put("totalSaledCount", buy); p.put("totalBuyCount", buy);
        p.put("totalReturnedCount", ret); p.put("totalFee", r2(fee));
        return p;
    }

    /** The item part of a line condition: no dates (those are the trade's), and the supplier only for sales. */
    static JSONObject itemCond(JSONObject c, String tbl) {
        JSONObject ic = copy(c, "begin_time", "end_time", "startDate", "endDate", "used", "showPicFlagNum");
        if (tbl.equals("cgTrades")) { ic.remove("companyId"); ic.remove("itemCompany"); }
        return ic;
    }

    // ---- drafts, customer and vendor orders ----

    static Object draft(Req r, JSONObject b, boolean cg) {
        JSONObject t = build(r, b, null, cg, true);
        t.put("purchase", cg);
        r.shop.t("drafts").rows.put(t.getLong("tradeId"), t);
        return t;
    }

    static Object drafts(Req r, JSONObject c, boolean cg) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : r.shop.t("drafts").rows.values())
            if (t.getLongValue("userId") == r.userId() && t.getBooleanValue("purchase") == cg) rows.add(t);
        sort(rows, null, null, "createdOn");
        return page(rows, c, "tradeDTOs");
    }

    static Object clearDrafts(Req r, boolean cg) {
        r.shop.t("drafts").rows.values().removeIf(t -> t.getLongValue("userId") == r.userId() && t.getBooleanValue("purchase") == cg);
        return null;
    }

    /**
     * A buyer's goods (tradeType 1: one order per customer) or an order from vendors (tradeType 2:
     * one per vendor); the item is created when new.
     */
    static Object forBuyer(Req r, JSONObject b) {
        Shop s = r.shop;
        JSONObject item = b.getJSONObject("cgOrderDTO");
        if (item == null) throw fail(400, "请填写商品");
        int type = b.getIntValue("tradeType") == 2 ? 2 : 1;
        JSONObject it = s.t("items").get(item.getLong("itemId"));
        if (it == null && !empty(item.getString("kuanHao"))) it = s.itemByKuanHao(item.getString("kuanHao").trim(), 0);
        if (it == null) it = s.newItem(item, 0, false, r.base);
        JSONArray who = b.getJSONArray("customerSimpleDTOS");
        for (Object o : who == null ? new JSONArray() : who) {
            JSONObject c = (JSONObject) o;
            JSONObject p = s.t(type == 1 ? "customers" : "companies").need(c.getLong("customerId"));
            JSONObject line = copy(c, "customerId", "name", "shopId");
            line.put("itemId", it.get("itemId"));
            if (line.getDoubleValue("itemPrice") == 0) line.put("itemPrice", c.getDoubleValue("buyerPrice") != 0 ? c.getDoubleValue("buyerPrice") : item.getDoubleValue("itemPrice"));
            JSONObject body = new JSONObject();
            body.put(type == 1 ? "customerId" : "companyId", p.get(s.t(type == 1 ? "customers" : "companies").key));
            body.put("memo", item.get("memo"));
            JSONArray ls = new JSONArray();
            ls.add(line);
            body.put("orderDTOs", ls);
            JSONObject t = build(r, body, null, type == 2, true);
            t.put("tradeType", type);
            t.put("finished", 0);
            t.put("sentCount", 0);
            s.t("ordertemps").rows.put(t.getLong("tradeId"), t);
        }
        return s.itemOut(it);
    }

    static Object orderTemps(Shop s, JSONObject c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : s.t("ordertemps").rows.values()) {
            if (c.getIntValue("tradeType") > 0 && c.getIntValue("tradeType") != t.getIntValue("tradeType")) continue;
            Long who = t.getIntValue("tradeType") == 2 ? t.getLong("companyId") : t.getLong("customerId");
            if (c.getLong("customerId") != null && !c.getLong("customerId").equals(who)) continue;
            if (c.getLong("companyId") != null && !c.getLong("companyId").equals(t.getLong("companyId"))) continue;
            if (c.getInteger("finished") != null && c.getIntValue("finished") != t.getIntValue("finished")) continue;
            if (!inRange(t.getLongValue("createdOn"), c)) continue;
            rows.add(t);
        }
        sort(rows, c.getString("sortField"), c.getString("sortDirection"), "createdOn");
        return page(rows, c, "tradeDTOs");
    }

    /** Fills in sale prices from a purchase's lines: the items take them as their sale price. */
    static Object fill(Shop s, JSONObject b) {
        JSONObject t = b.getLong("tradeId") == null ? null : find(s, b.getLongValue("tradeId"));
        JSONArray in = b.getJSONArray("orderDTOs");
        for (Object o : in == null ? new JSONArray() : in) {
            JSONObject x = (JSONObject) o;
            JSONObject it = s.t("items").need(x.getLong("itemId"));
            double price = x.getDoubleValue("itemPrice");
            it.put("salePrice", price);
            s.t("items").touch(it);
            if (t != null)
                for (Object l : t.getJSONArray("orderDTOs"))
                    if (it.getLong("itemId").equals(((JSONObject) l).getLong("itemId"))) ((JSONObject) l).put("salePrice", price);
        }
        return null;
    }

    // ---- shares ----

    static Object share(Req r, String kind, long id) {
        Shop s = r.shop;
        JSONObject o = new JSONObject();
        if (kind.equals("trade")) {
            JSONObject t = find(s, id);
            o.put("title", s.name() + " 单据 " + t.getString("lsh"));
            o.put("summary", "共" + t.getIntValue("totalCount") + "件，金额" + t.getDoubleValue("totalMoney") + "元，本单欠款" + t.getDoubleValue("unpayedThis") + "元");
        } else if (kind.equals("order")) {
            JSONObject t = s.t("ordertemps").need(id);
            o.put("title", s.name() + " 订单 " + (t.getIntValue("tradeType") == 2 ? t.getString("company") : t.getString("customer")));
            o.put("summary", "共" + t.getIntValue("totalCount") + "件，已发" + t.getIntValue("sentCount") + "件");
        } else {
            JSONObject p = s.t("customers").need(id);
            o.put("title", s.name() + " 对账单 " + p.getString("name"));
            o.put("summary", "欠款" + p.getDoubleValue("unpayedFee") + "元，余额" + p.getDoubleValue("balanceFee") + "元");
        }
        String token = r.srv.shareToken(s.id, kind, id);
        o.put("token", token);
        o.put("shareUrl", r.base + "h5/" + token);
        o.put("currentDate", dt(System.currentTimeMillis()));
        return o;
    }

    /** The page a share link opens: the trade, the order or the customer's statement. */
    static Object sharedPage(ShopServer srv, String token) {
        JSONObject sh = srv.shares.get(token);
        Shop s = sh == null ? null : srv.shops.get(sh.getLong("shopId"));
        if (s == null) throw fail(404, "链接无效");
        long id = sh.getLongValue("id");
        String kind = sh.getString("kind");
        JSONObject t = kind.equals("trade") ? s.t(tableOf(s, id)).get(id) : kind.equals("order") ? s.t("ordertemps").get(id) : null;
        if (t != null) {
            List<String[]> rows = new ArrayList<>();
            for (Object o : t.getJSONArray("orderDTOs")) {
                JSONObject l = (JSONObject) o;
                StringBuilder sku = new StringBuilder();
                for (Object z : l.getJSONArray("skuPropertyDTOs"))
                    sku.append(((JSONObject) z).getString("itemColor")).append('/').append(((JSONObject) z).getString("itemSize")).append('×').append(((JSONObject) z).getIntValue("count")).append(' ');
                rows.add(new String[] {l.getString("kuanHao"), l.getString("name"), sku.toString().trim(), l.getString("totalCount"), l.getString("itemPrice"), l.getString("total")});
            }
            String who = t.getString("customer") != null ? t.getString("customer") : t.getString("company");
            return ShopServer.html(Sheets.html(s.name() + (t.getBooleanValue("deleted") ? " (已作废)" : ""), (who == null ? "" : who + " ") + t.getString("tradeDate")
                    + (t.getString("lsh") == null ? "" : " " + t.getString("lsh")), new String[] {"款号", "名称", "颜色/尺码", "数量", "单价", "金额"}, rows,
                    "合计 " + t.getIntValue("totalCount") + " 件，金额 " + t.getDoubleValue("totalMoney") + " 元，已付 " + t.getDoubleValue("payedFee")
                            + " 元，本单欠款 " + t.getDoubleValue("unpayedThis") + " 元"));
        }
        JSONObject p = s.t("customers").get(id);
        if (p == null) throw fail(404, "链接无效");
        JSONObject c = new JSONObject();
        c.put("customerId", id);
        return ShopServer.html(Sheets.html(s.name() + " 对账单", p.getString("name"), STATEMENT, statement(s, c, true),
                "欠款 " + p.getDoubleValue("unpayedFee") + " 元，余额 " + p.getDoubleValue("balanceFee") + " 元"));
    }

    // ---- reports ----

    static final String[] STATEMENT = {"日期", "单号", "数量", "金额", "已付", "本单欠款", "累计欠款"};

    static List<String[]> statement(Shop s, JSONObject c, boolean asc) {
        String tbl = c.getLong("customerId") == null && c.getLong("companyId") != null ? "cgTrades" : "trades";
        List<JSONObject> list = trades(s, tbl, c);
        sort(list, null, asc ? "asc" : "desc", "createdOn");
        int max = c.getIntValue("pageSize") > 0 ? c.getIntValue("pageSize") : Integer.MAX_VALUE;
        List<String[]> rows = new ArrayList<>();
        for (JSONObject t : list.subList(0, Math.min(max, list.size())))
            rows.add(new String[] {t.getString("tradeDate"), t.getString("lsh"), t.getString("totalCount"), t.getString("totalMoney"),
                    t.getString("payedFee"), String.valueOf(r2(t.getDoubleValue("unpayedThis") - t.getDoubleValue("balanceThis"))), t.getString("feeLeft")});
        return rows;
    }

    static JSONObject partnerOf(Shop s, JSONObject c) {
        if (c.getLong("customerId") != null) return s.t("customers").need(c.getLong("customerId"));
        return s.t("companies").need(c.getLong("companyId"));
    }

    static Object record(Shop s, JSONObject c, boolean excel) {
        JSONObject p = partnerOf(s, c);
        String title = s.name() + " 对账单 " + p.getString("name");
        List<String[]> rows = statement(s, c, true);
        String foot = "当前欠款 " + p.getDoubleValue("unpayedFee") + " 元，余额 " + p.getDoubleValue("balanceFee") + " 元";
        if (excel) return Sheets.xlsx(title, STATEMENT, rows, foot);
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("billImageFile", Sheets.jpegBase64(title, STATEMENT, rows, foot));
        return o;
    }

    static Object debt(Shop s, JSONObject c) {
        JSONObject p = partnerOf(s, c);
        JSONObject all = copy(c, "begin_time", "end_time", "startDate", "endDate");
        String title = s.name() + " 欠款单 " + p.getString("name");
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("billImageFile", Sheets.jpegBase64(title, STATEMENT, statement(s, all, false),
                "欠款 " + p.getDoubleValue("unpayedFee") + " 元，余额 " + p.getDoubleValue("balanceFee") + " 元"));
        return o;
    }

    /** Sums of the sales, payments, purchases and stock over a date range. */
    static JSONObject daily(Shop s, JSONObject c) {
        JSONObject d = new JSONObject();
        int trades = 0, deleted = 0, saled = 0, returned = 0, pBuy = 0, pRet = 0;
        double fee = 0, buyFee = 0, itemFee = 0, profit = 0, retFee = 0, owned = 0, pFee = 0, pPayed = 0, pOwned = 0;
        Map<String, Double> pay = new LinkedHashMap<>();
        for (String ch : CH) { pay.put("payed" + ch, 0.0); pay.put("returned" + ch, 0.0); }
        JSONObject any = copy(c, "deleted");
        any.put("deleted", 1);
        deleted = trades(s, "trades", any).size();
        for (JSONObject t : trades(s, "trades", copy(c, "deleted"))) {
            trades++;
            saled += t.getIntValue("totalBuy"); returned += t.getIntValue("totalReturn");
            fee += t.getDoubleValue("totalMoney"); buyFee += t.getDoubleValue("totalMoneyBuy"); itemFee += t.getDoubleValue("totalItemSale");
            profit += t.getDoubleValue("totalProfit"); retFee += t.getDoubleValue("totalMoneyReturn"); owned += t.getDoubleValue("unpayedThis");
            for (Map.Entry<String, Double> e : pay.entrySet()) e.setValue(e.getValue() + t.getDoubleValue(e.getKey()));
        }
        for (JSONObject t : trades(s, "cgTrades", copy(c, "deleted", "companyId"))) {
            pBuy += t.getIntValue("totalBuy"); pRet += t.getIntValue("totalReturn");
            pFee += t.getDoubleValue("totalMoney"); pPayed += t.getDoubleValue("payedFee"); pOwned += t.getDoubleValue("unpayedThis");
        }
        double stock = 0, stockMoney = 0;
        for (JSONObject it : s.t("items").rows.values()) {
            if (it.getIntValue("itemType") != 0) continue;
            stock += it.getIntValue("remainCount");
            stockMoney += it.getIntValue("remainCount") * it.getDoubleValue("buyerPrice");
        }
        double gather = 0, shouldPay = 0;
        for (JSONObject p : s.t("customers").rows.values()) gather += p.getDoubleValue("unpayedFee");
        for (JSONObject p : s.t("companies").rows.values()) shouldPay += p.getDoubleValue("unpayedFee");
        d.put("shopId", s.id); d.put("shopName", s.name());
        d.put("tradeNum", trades); d.put("tradeNumDeleted", deleted);
        d.put("saledCount", saled); d.put("saledFee", r2(fee)); d.put("saledTotalFee", r2(buyFee)); d.put("saledTotalItemFee", r2(itemFee));
        d.put("saledProfit", r2(profit)); d.put("sumTotal", r2(fee));
        d.put("returnedCount", returned); d.put("returnedFeeSum", r2(retFee)); d.put("returnGoodsFee", r2(retFee));
        d.put("ownedFeeSum", r2(owned));
        for (String ch : CH) {
            d.put("payed" + ch + "Sum", r2(pay.get("payed" + ch)));
            d.put("returned" + ch, r2(pay.get("returned" + ch)));
        }
        d.put("purchaseCount", pBuy - pRet); d.put("purchaseCountBuy", pBuy); d.put("purchaseCountReturn", pRet);
        d.put("purchaseFee", r2(pFee)); d.put("purchasePayedFee", r2(pPayed)); d.put("purchaseOwnFee", r2(pOwned));
        d.put("numberInStock", stock); d.put("moneyInStock", r2(stockMoney));
        d.put("moneyShouldGather", r2(gather)); d.put("moneyShouldPay", r2(shouldPay));
        d.put("expenseSum", 0.0);
        d.put("returnedCustomers", new JSONArray()); d.put("ownedCustomers", new JSONArray());
        d.put("beginDate", c.getString("begin_time")); d.put("endDate", c.getString("end_time"));
        long from = time(c.getString("begin_time"));
        d.put("reportDate", from == Long.MIN_VALUE ? System.currentTimeMillis() : from);
        d.put("createdOn", System.currentTimeMillis());
        return d;
    }

    /** Sales sums per saler over a date range. */
    static JSONObject salers(Shop s, JSONObject c) {
        Map<Long, JSONObject> by = new LinkedHashMap<>();
        JSONObject tc = copy(c, "salerId", "deleted");
        if (c.getLong("saleId") != null) tc.put("salerId", c.getLong("saleId"));
        double all = 0;
        for (JSONObject t : trades(s, "trades", tc)) {
            JSONObject x = by.get(t.getLong("salerId"));
            if (x == null) {
                x = new JSONObject();
                x.put("salerId", t.get("salerId"));
                x.put("salerName", t.get("salerName"));
                JSONObject who = s.t("salers").get(t.getLong("salerId")) != null ? s.t("salers").get(t.getLong("salerId")) : s.t("users").get(t.getLong("salerId"));
                x.put("jobNumber", who == null ? null : who.get("jobNumber"));
                x.put("shopId", s.id);
                by.put(t.getLong("salerId"), x);
            }
            add(x, "totalTradeCount", 1); add(x, "totalCount", t.getIntValue("totalCount"));
            add(x, "totalSaledCount", t.getIntValue("totalBuy")); add(x, "totalReturnCount", t.getIntValue("totalReturn"));
            add(x, "totalSaledMoney", t.getDoubleValue("totalMoneyBuy")); add(x, "totalReturnMoney", t.getDoubleValue("totalMoneyReturn"));
            add(x, "totalMoney", t.getDoubleValue("totalMoney")); add(x, "totalProfit", t.getDoubleValue("totalProfit"));
            all += t.getDoubleValue("totalMoney");
        }
        List<JSONObject> rows = new ArrayList<>(by.values());
        for (JSONObject x : rows) {
            int n = x.getIntValue("totalTradeCount");
            x.put("numberPerTrade", x.getIntValue("totalCount") / n);
            x.put("pricePerTrade", r2(x.getDoubleValue("totalMoney") / n));
        }
        sort(rows, c.getString("sortField"), c.getString("sortDirection"), "totalMoney");
        JSONObject p = page(rows, c, "returnValues");
        p.put("totalCount", rows.size());
        p.put("totalFee", r2(all));
        return p;
    }

    static void add(JSONObject x, String k, double v) {
        if (k.endsWith("Money") || k.endsWith("Profit")) x.put(k, r2(x.getDoubleValue(k) + v));
        else x.put(k, x.getIntValue(k) + (int) v);
    }
}
