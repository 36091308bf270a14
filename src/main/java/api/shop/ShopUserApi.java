package api.shop;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.ipaduser.IpadDataPage;
import com.caldetix.sjq.module.login.ShopMembershipDTO;
import com.caldetix.sjq.module.machine.IpadMachineCondition;
import com.caldetix.sjq.module.shop.IPadMachineDTO;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.user.ShopSalerDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.user.IpadUserCondition;

import java.text.MessageFormat;

/**
 * 用户和店铺的接口
 */
public class ShopUserApi {
    /**
     * 保存销售员
     *
     * @param user
     * @param context
     * @param callback
     */
    public void createSaler(ShopSalerDTO user, Context context, ZCallback callback) {
        HttpRequestMethod.post(user, "shop/saler/create", false, context, callback, ShopSalerDTO.class);
    }

    /**
     * 保存用户
     *
     * @param user
     * @param context
     * @param callback
     */
    public void saveUser(UserDTO user, Context context, ZCallback callback) {
        HttpRequestMethod.post(user, "shop/user", false, context, callback, UserDTO.class);
    }

    /**
     * 注销
     * @param callback
     */
    public void logout(ZCallback callback) {
        // Passes neither a Context nor a response class, so it can be called without an Android
        // context.
        HttpRequestMethod.post(null, "shop/persistLogin/logout", false, null, callback, null);
    }


    /**
     * 根据条件查询机器参数信息
     * @param condition
     * @param context
     * @param callback
     */
    public void queryMachineParameters(IpadMachineCondition condition, Context context, ZCallback callback) {
        // This is the only call in this class that passes true as the third argument. All the
        // others pass false.
        HttpRequestMethod.post(condition, "shop/devices/parameterList", true, context, callback, IPadMachineDTO.class);
    }

    /**
     * 查询ipad用户
     * @param condition
     * @param context
     * @param callback
     */
    public void queryIpadUsers(IpadUserCondition condition, Context context, ZCallback callback) {
        HttpRequestMethod.post(condition, "shop/user/queryIpadUser", false, context, callback, IpadDataPage.class);
    }

    /**
     * 获取店铺信息
     * @param context
     * @param callback
     */
    public void getShopInfo(Context context,ZCallback callback){
        HttpRequestMethod.get("shop/shopinfo_setting",false,context,callback,ShopInfoDTO.class);
    }
    /**
     * 查询会员信息
     * @param context
     * @param callback
     */
    public void getMembership(Context context,ZCallback callback){
        HttpRequestMethod.get("shop/firstPage/membership",false,context,callback,ShopMembershipDTO.class);
    }

    /**
     * 移除设备
     * @param macAddress
     * @param context
     * @param callback
     */
    public void removeDevice(long macAddress, Context context, ZCallback callback){
        // The number is turned into a String before formatting. MessageFormat would otherwise
        // apply locale grouping to a long, so 1234567 would become "1,234,567" in the path.
        String url = MessageFormat.format("shop/devices/remove/mac/{0}",String.valueOf(macAddress));
        // The boxed value is sent both in the path and as the request body. No response class is
        // passed.
        HttpRequestMethod.post(macAddress,url,false,context,callback,null);
    }


    /**
     * 移除设备
     * @param macAddress
     * @param context
     * @param callback
     */
    public void removeDevice(String macAddress, Context context, ZCallback callback){
        // The string is inserted into the pattern without escaping. A null macAddress becomes the
        // segment "null". The same value is also posted as the body.
        HttpRequestMethod.post(macAddress,MessageFormat.format("shop/devices/remove/mac/{0}",macAddress),false,context,callback,null);
    }

    /**
     * 重置密码
     * @param userId
     * @param context
     * @param callback
     */
    public void resetPassword(Long userId, Context context, ZCallback callback){
        // userId is concatenated into the query string. A null id sends "userId=null" rather than
        // failing locally.
        HttpRequestMethod.put(null,"shop/user/password/reset?userId="+userId,false,context,callback);
    }

    /**
     * 保存二维码
     * @param shopInfo
     * @param context
     * @param callback
     */
    public void saveQrCode(ShopInfoDTO shopInfo, Context context, ZCallback callback){
        // Shares the ShopInfoDTO body with saveShopInfo but posts to the saveQrCode sub-path.
        HttpRequestMethod.post(shopInfo,"shop/shopinfo_setting/saveQrCode",false,context,callback,ShopInfoDTO.class);
    }

    /**
     * 保存店铺信息
     * @param shopInfo
     * @param context
     * @param callback
     */
    public void saveShopInfo(ShopInfoDTO shopInfo,Context context,ZCallback callback){
        HttpRequestMethod.post(shopInfo,"shop/shopinfo_setting",false,context,callback,ShopInfoDTO.class);
    }

    /**
     * 禁用用户
     * @param userId
     * @param context
     * @param callback
     */
    public void disableUser(Long userId, Context context, ZCallback callback){
        // String.valueOf keeps MessageFormat from grouping digits, so 1234567 stays "1234567". A
        // null userId becomes "null".
        String url = MessageFormat.format("shop/user/disable/{0}",String.valueOf(userId));
        HttpRequestMethod.put(null,url,false,context,callback);
    }

    /**
     * 更新用户信息
     * @param user
     * @param context
     * @param callback
     */
    public void updateUserInfo(UserDTO user,Context context,ZCallback callback){
        // The whole UserDTO is sent as the PUT body, and no response class is passed.
        HttpRequestMethod.put(user,"shop/user/update/userInfo",false,context,callback);
    }

    /**
     * 更新密码
     * @param user
     * @param context
     * @param callback
     */
    public void updatePassword(UserDTO user,Context context,ZCallback callback){
        // The same body type and verb as updateUserInfo, on the password path.
        HttpRequestMethod.put(user,"shop/user/password",false,context,callback);
    }
}
