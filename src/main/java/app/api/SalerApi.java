/*
 * Fetches the shop's salers with a GET, adding a last_updated query parameter only when a time is
 * given.
 */
package app.api;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.BizUrls;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.user.UserDTO;

/**
 * 销售员接口
 */
public class SalerApi {

    /**
     * 获得指定更新时间之后的销售员, 时间为空时不带参数
     * @param lastUpdated
     * @param context
     * @param callback
     */
    public void getSalerUpdatedSince(String lastUpdated, Context context, ZCallback callback) {
        // Null and empty both mean no filter. For example, lastUpdated "x" gives
        // QUERY_SHOP_SALER_LASTDATE + "?last_updated=x", with the value appended exactly as given.
        String url = (lastUpdated == null || lastUpdated.length() <= 0) ? BizUrls.QUERY_SHOP_SALER_LASTDATE
                : BizUrls.QUERY_SHOP_SALER_LASTDATE + "?last_updated=" + lastUpdated;
        HttpRequestMethod.get(url, true, context, callback, UserDTO.class);
    }
}
