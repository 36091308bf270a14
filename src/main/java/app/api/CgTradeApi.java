package app.api;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.BizUrls;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.trade.ItemCGTradePage;
import com.caldetix.sjq.module.trade.OrderDataPage;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.QueryTradeConditionDTO;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.trade.ItemCGOrderWithCustomerDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;

/**
 * 采购交易接口
 */
public class CgTradeApi {

    /**
     * 采购单的分页查询
     * @param condition
     * @param context
     * @param callback
     */
    public void queryCgTrades(QueryTradeConditionDTO condition, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, BizUrls.CG_TRADE_QUERY_LIST, false, context, callback, ItemCGTradePage.class);
    }

    /**
     * 采购单详情
     * @param tradeId
     * @param context
     * @param callback
     */
    public void getPurchaseDetail(Long tradeId, Context context, ZCallback callback) {
        String url = BizUrls.CG_TRADE_ID_DETAIL.replace("{id}", tradeId.toString());
        HttpRequestMethod.get(url, false, context, callback, TradeDTO.class);
    }

    /**
     * 删除采购单
     * @param tradeId
     * @param context
     * @param callback
     */
    public void deletePurchase(Long tradeId, Context context, ZCallback callback) {
        HttpRequestMethod.delete(BizUrls.TRADE_CG_ID_DELETED.replace("{id}", tradeId.toString()), false, context, callback);
    }

    /**
     * 采购明细的分页查询
     * @param condition
     * @param context
     * @param callback
     */
    public void queryCgOrderItems(QueryTradeItemConditionDTO condition, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, BizUrls.CG_TRADE_GOODS_QUERY_LIST, false, context, callback, OrderDataPage.class);
    }

    /**
     * 采购明细的汇总
     * @param condition
     * @param context
     * @param callback
     */
    public void sumOrders(QueryTradeItemConditionDTO condition, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, BizUrls.CG_TRADE_GOODS_QUERY_SUM, false, context, callback, OrderDataPage.class);
    }

    /**
     * 添加到采购草稿箱
     * @param trade
     * @param context
     * @param callback
     */
    public void addDraft(TradeDTO trade, Context context, ZCallback callback) {
        HttpRequestMethod.post(trade, BizUrls.ADD_CG_DRAFT, false, context, callback, TradeDTO.class);
    }

    /**
     * 获取当前人的采购草稿
     * @param condition
     * @param context
     * @param callback
     */
    public void listDrafts(ConditationDTO condition, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, BizUrls.ITEM_CG_DRAFT_LIST, false, context, callback, TradeDataPage.class);
    }

    /**
     * 清空当前人的采购草稿
     * @param context
     * @param callback
     */
    public void deleteDraft(Context context, ZCallback callback) {
        HttpRequestMethod.post(null, BizUrls.DELETE_CG_DRAFT, false, context, callback, null);
    }

    /**
     * 买手录货, 厂商订货
     * @param order
     * @param context
     * @param callback
     */
    public void addItemForBuyer(ItemCGOrderWithCustomerDTO order, Context context, ZCallback callback) {
        HttpRequestMethod.post(order, BizUrls.ADD_GOODS_BY_BUYER, false, context, callback, ItemDTO.class);
    }

    /**
     * 补录销售价并入库
     * @param trade
     * @param context
     * @param callback
     */
    public void fillTrade(TradeDTO trade, Context context, ZCallback callback) {
        HttpRequestMethod.post(trade, BizUrls.Fill_Item_Price, false, context, callback, null);
    }
}
