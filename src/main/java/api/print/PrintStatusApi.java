package api.print;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;

/**
 * 打印状态
 */
public class PrintStatusApi {
    /**
     * 设置订单打印状态
     * @param orderId
     * @param context
     * @param callback
     */
    public void setItemPrinted(Long orderId,Context context,ZCallback callback){
        // The id goes into the path, not the body, so the PUT carries no payload. A null orderId
        // throws NullPointerException before any request is made.
        HttpRequestMethod.put(null,"trade/item_cg/{id}/set_printed".replace("{id}",orderId.toString()),false,context,callback);
    }

    /**
     * 设置交易的打印状态
     * @param tradeId
     * @param context
     * @param callback
     */
    public void setTradePrinted(Long tradeId,Context context,ZCallback callback){
        // The same pattern as the order call, but on the trade path. A null tradeId also throws
        // before sending.
        HttpRequestMethod.put(null,"trade/trade/{id}/set_printed".replace("{id}",tradeId.toString()),false,context,callback);
    }
}
