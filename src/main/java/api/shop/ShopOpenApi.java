/*
 * Calls the shop activation endpoints: binding a device and opening a shop both post an
 * OpenShopRequestDTO and parse a Result, while code login posts a LoginDTO and parses a UserDTO.
 */
package api.shop;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.shop.OpenShopRequestDTO;
import com.caldetix.sjq.module.shop.Result;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.login.LoginDTO;

/**
 * 店铺的开通接口
 */
public class ShopOpenApi {
    /**
     * 绑定设备
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void bindDevice(OpenShopRequestDTO requestDTO, Context context, ZCallback callback){
        // Takes the same request class and reply class as openShop, so one OpenShopRequestDTO type
        // serves both paths.
        HttpRequestMethod.post(requestDTO,"shop/phone/bindDevice",false,context,callback,Result.class);
    }

    /**
     * 激活码登陆
     * @param condition
     * @param context
     * @param callback
     */
    public void loginByCode(LoginDTO condition,Context context,ZCallback callback){
        // The reply is parsed as UserDTO.
        HttpRequestMethod.post(condition,"shop/persistLogin/codeLogin",false,context,callback,UserDTO.class);
    }

    /**
     * 开通网店
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void openShop(OpenShopRequestDTO requestDTO, Context context, ZCallback callback){
        // Differs from bindDevice only in the path.
        HttpRequestMethod.post(requestDTO,"shop/phone/openShop",false,context,callback,Result.class);
    }
}
