package api.trade;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.share.ShareCustomerDTO;
import com.caldetix.sjq.module.trade.OrderDataPage;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.item.QueryItemSaleConditionDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;
import com.caldetix.sjq.request.trade.TradeDeleteDTO;

/**
 * 交易接口
 */
public class TradeApi {
    /**
     * 对账单
     * @param queryDTO
     * @param context
     * @param callback
     */
    public void queryAccountTrades(ConditationDTO queryDTO, Context context, ZCallback callback){
        // Posts the condition as the body and returns a TradeDataPage, the same type as the draft
        // list and trade queries.
        HttpRequestMethod.post(queryDTO,"trade/trade/account/list",false,context,callback,TradeDataPage.class);
    }

    /**
     * 添加到草稿箱
     * @param queryDTO
     * @param context
     * @param callback
     */
    public void addTradeDraft(TradeDTO queryDTO, Context context, ZCallback callback){
        HttpRequestMethod.post(queryDTO,"trade/trade/addTradeDraft",false,context,callback, TradeDTO.class);
    }

    /**
     * 创建交易
     * @param queryDTO
     * @param context
     * @param callback
     */
    public void createTrade(TradeDTO queryDTO, Context context, ZCallback callback){
        HttpRequestMethod.post(queryDTO,"trade/trade/create",false,context,callback,TradeDTO.class);
    }

    /**
     * 删除暂存订单
     * @param id
     * @param context
     * @param callback
     */
    public void deleteOrderTemp(Long id,Context context,ZCallback callback){
        // The id is placed in the path of a DELETE with no body. A null id throws
        // NullPointerException before sending.
        HttpRequestMethod.delete("trade/ordertemp/{id}/delete".replace("{id}",id.toString()),false,context,callback);
    }

    /**
     * 删除交易草稿
     *
     * @param context
     * @param callback
     */
    public void deleteTradeDraft(Context context, ZCallback callback) {
        // Sends no body and no draft id. Only the endpoint path identifies the action.
        HttpRequestMethod.post(null, "trade/trade/deleteTradeDraft", false, context, callback, null);
    }

    /**
     * 删除交易
     *
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void deleteTrade(TradeDeleteDTO requestDTO, Context context, ZCallback callback) {
        // Deletion goes through a POST on the v3 path with a TradeDeleteDTO body, not through an
        // HTTP DELETE.
        HttpRequestMethod.post(requestDTO, "trade/trade/v3/delete", false, context, callback, null);
    }

    /**
     * 获取当前人的交易草稿
     *
     * @param tradeQueryDTO
     * @param context
     * @param callback
     */
    public void getTradeDraftList(ConditationDTO tradeQueryDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(tradeQueryDTO, "trade/trade/getTradeDraftList", false, context, callback, TradeDataPage.class);
    }

    /**
     * 修改交易
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void modifyTrade(TradeDTO requestDTO, Context context, ZCallback callback){
        // Modify also uses the v3 path and returns the TradeDTO.
        HttpRequestMethod.post(requestDTO,"trade/trade/v3/modify",false,context,callback,TradeDTO.class);
    }

    /**
     * 获得订单的分页查询
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void queryTradeOrders(QueryTradeItemConditionDTO requestDTO, Context context,ZCallback callback){
        // Same endpoint and response type as queryTradeOrderItems. Changing this path without that
        // one would make the two calls diverge.
        HttpRequestMethod.post(requestDTO,"trade/trade/orders/query/query",false,context,callback, OrderDataPage.class);
    }

    /**
     * 获得订单的汇总查询
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void sumTradeOrders(QueryTradeItemConditionDTO requestDTO, Context context,ZCallback callback){
        // Uses the same condition and OrderDataPage type as the query call, but hits the sum
        // endpoint.
        HttpRequestMethod.post(requestDTO,"trade/trade/orders/query/sum",false,context,callback, OrderDataPage.class);
    }

    /**
     * 交易详情
     * @param tradeId
     * @param context
     * @param callback
     */
    public void getTradeDetail(Long tradeId,Context context,ZCallback callback){
        // A null tradeId throws NullPointerException here, while the URL is being built.
        String url = "trade/trade/{id}/detail".replace("{id}",tradeId.toString());
        HttpRequestMethod.get(url,false,context,callback,TradeDTO.class);
    }

    /**
     * 订单暂存详情
     * @param orderId
     * @param context
     * @param callback
     */
    public void getOrderTempDetail(Long orderId,Context context,ZCallback callback){
        // Same null rule as getTradeDetail, on the ordertemp path, and the result is also read as
        // TradeDTO.
        String url = "trade/ordertemp/{id}/detail".replace("{id}",orderId.toString());
        HttpRequestMethod.get(url,false,context,callback,TradeDTO.class);
    }

    /**
     * 订单的查询
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void queryTradeOrderItems(QueryTradeItemConditionDTO requestDTO,Context context,ZCallback callback){
        // Identical request to queryTradeOrders. Both methods post to orders/query/query.
        HttpRequestMethod.post(requestDTO,"trade/trade/orders/query/query",false,context,callback, OrderDataPage.class);
    }

    /**
     * 获得指定更新时间之后的数据, 时间为空时不带参数
     * @param lastUpdated
     */
    public void getOrdersUpdatedSince(String lastUpdated ,Context context,ZCallback callback){
        // A null or empty lastUpdated drops the parameter entirely. Otherwise the value is
        // appended without URL encoding, so it must already be safe for a query string.
        String url = (lastUpdated==null||lastUpdated.length()<=0)?"trade/trade/orders/last_updated"
                :"trade/trade/orders/last_updated?last_updated="+lastUpdated;
        // Passes true as the third argument, unlike the other trade calls. The response is read as
        // CustomerItemPriceDTO.
        HttpRequestMethod.get(url,true,context,callback, CustomerItemPriceDTO.class);
    }

    /**
     * 订单暂存的查询
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void queryOrderTemps(QueryItemSaleConditionDTO requestDTO,Context context,ZCallback callback){
        // Takes an item sale condition rather than a trade condition, yet still returns a
        // TradeDataPage.
        HttpRequestMethod.post(requestDTO,"trade/ordertemp/query",false,context,callback, TradeDataPage.class);
    }

    /**
     * 交易的查询, 默认是false的
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void queryTrades(QueryTradeItemConditionDTO requestDTO,Context context,ZCallback callback){
        HttpRequestMethod.post(requestDTO,"trade/trade/query/query",false,context,callback, TradeDataPage.class);
    }


    /**
     * 分享交易给客户
     *
     * @param condition
     * @param tradeId
     * @param context
     * @param callback
     */
    public void shareTradeToCustomer(ConditationDTO condition, Long tradeId, Context context, ZCallback callback) {
        // tradeId is concatenated into the path. A null value produces "null" instead of throwing.
        HttpRequestMethod.post(condition, "trade/h5/share/customer/trade/" + tradeId, false, context, callback, ShareCustomerDTO.class);
    }

    /**
     * 分享订单给客户
     *
     * @param condition
     * @param itemId
     * @param context
     * @param callback
     */
    public void shareOrderToCustomer(ConditationDTO condition, Long itemId, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, "trade/h5//share/customer/order/" + itemId, false, context, callback, ShareCustomerDTO.class);
    }


    /**
     * 根据客户的id获得该客户的分享数据
     * @param customerId
     * @param context
     * @param callback
     */
    public void shareCustomer(Long customerId,Context context,ZCallback callback){
        // Posts a null body. The customer id in the path is the only input, and a null id becomes
        // "null".
        HttpRequestMethod.post(null,"trade/h5/share/customer/"+customerId, false, context,callback, ShareCustomerDTO.class);
    }
}
