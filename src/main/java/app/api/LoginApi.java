/*
 * Two login requests that post to the shop's persistLogin endpoints and pass the reply, read as a
 * UserDTO, to the caller's callback: one sends the entered credentials, the other sends the token
 * stored for this context.
 */
package app.api;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.login.LoginDTO;

/**
 * 登录接口
 */
public class LoginApi {

    /**
     * 账号密码登录
     * @param loginDTO
     * @param context
     * @param callback
     */
    public void knockLogin(LoginDTO loginDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(loginDTO, "shop/persistLogin/login", false, context, callback, UserDTO.class);
    }

    /**
     * 用保存的token换取登录信息
     * @param context
     * @param callback
     */
    public void exchangeLogin(Context context, ZCallback callback) {
        // The token is read at call time and posted as the whole request body, not wrapped in a
        // DTO.
        String token = HttpManager.getInstance().getToken(context);
        HttpRequestMethod.post(token, "shop/persistLogin/token", false, context, callback, UserDTO.class);
    }
}
