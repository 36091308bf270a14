/*
 * Asks the server to send verification codes by posting a SendVerifyCodeRequest, with send=true
 * set in each query string.
 */
package api.shop.verify;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.request.verify.SendVerifyCodeRequest;

/**
 * 验证码信息
 */
public class VerifyCodeApi {
    /**
     * 新设备认证
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void sendNewDeviceCode(SendVerifyCodeRequest requestDTO,Context context,ZCallback callback){
        // No response class is given, so the callback gets nothing parsed here.
        HttpRequestMethod.post(requestDTO,"shop/verifyCode/newDevice?send=true",false,context,callback,null);
    }

    /**
     * 手机验证码认证
     * @param requestDTO
     * @param context
     * @param callback
     */
    public void sendPhoneCode(SendVerifyCodeRequest requestDTO,Context context,ZCallback callback){
        // Same request and flags as sendNewDeviceCode, on the phone path.
        HttpRequestMethod.post(requestDTO,"shop/verifyCode/phone?send=true",false,context,callback,null);
    }
}
