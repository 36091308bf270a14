/*
 * Process-wide static cache of the logged-in user, shop list, shop info and current trade, plus
 * helpers for the "android_edition" preferences file. Every role check reads
 * getUser().getRoleId(), compares it with a fixed id and returns false when the user is null.
 * clearDataCache resets the local tables through DBManager and then removes the per-table
 * "UpdateOn" keys from the same preferences file.
 */
package com.caldetix.sjq.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.List;

public class DataCache {

    /**
     * Starts as an empty UserDTO, not null, so the role checks get a user until setUser(null) is
     * called.
     */
    private static UserDTO user = new UserDTO();
    private static TradeDTO tradeDTO =null;
    private static List<ShopDTO> shopDTOS =null;
    private static ShopInfoDTO shopInfoDTO=null;


    public static void recordAppVersion(String appV,Activity ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("android_edition", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("appVersion",appV);
        // commit writes synchronously, so getAppVersion sees the new value as soon as this
        // returns.
        edit.commit();
    }

    public static String getAppVersion(Activity ctx){
        SharedPreferences sp = ctx.getSharedPreferences("android_edition", Context.MODE_PRIVATE);
        // Falls back to "1.1.0" when recordAppVersion has never run.
        return  sp.getString("appVersion","1.1.0");
    }

    public static List<ShopDTO> getShopDTOS() {
        return shopDTOS;
    }

    public static void setShopDTOS(List<ShopDTO> shopDTOS) {
        DataCache.shopDTOS = shopDTOS;
    }

    public static ShopInfoDTO getShopInfoDTO() {
        return shopInfoDTO;
    }

    public static void setShopInfoDTO(ShopInfoDTO shopInfoDTO) {
        DataCache.shopInfoDTO = shopInfoDTO;
    }

    /**
     * Returns "" rather than null when the shop info or its name is missing, so callers can show
     * the result directly.
     */
    public static String getShopName(){
       if (getShopInfoDTO()!= null && getShopInfoDTO().getShopName()!=null)
           return getShopInfoDTO().getShopName();
       else
           return "";
    }

    public static UserDTO getUser() {
        return user;
    }

    public static void setUser(UserDTO user) {
        DataCache.user = user;
    }

    public static void setTradeDTO(TradeDTO tradeDTO) {
        DataCache.tradeDTO = tradeDTO;
    }

    public static TradeDTO getTradeDTO(){
       return  tradeDTO;
    }

  public static void clearDataCache(Activity context){
       // The database reset runs before the timestamp keys are cleared, in the same call.
       DBManager.getInstance(context).updateTables();

       SharedPreferences sp = context.getSharedPreferences("android_edition", Context.MODE_PRIVATE);
       SharedPreferences.Editor edit = sp.edit();
       // A null value passed to putString removes the key, so later reads of these six keys get
       // their defaults, as if no update had happened yet.
       edit.putString("itemDataUpdateOn",null);
       edit.putString("shopSalerUpdateOn",null);
       edit.putString("fZGoodsUpdateOn",null);
       edit.putString("customerUpdateOn",null);
       edit.putString("companyUpdateOn",null);
       edit.putString("tradeOrderUpdateOn",null);
       edit.commit();
   }

    /**
     * 判断当前用户的角色
     */
    public static boolean isBoss(){
        boolean ifBoss = false;
        UserDTO u = getUser();
        if (u!=null) {
            // 7 is GlobalParams.BOSS; the other checks use 2 MANAGER, 8 ACCOUNTING, 4 KDY, 3
            // SALESMAN, 5 PURCHASER and 9 SALES.
            if (u.getRoleId() == 7) {
                ifBoss = true;
            }
        }
        return ifBoss ;
    }

    public static boolean isManager(){
        boolean ifMan = false;
        UserDTO u = getUser();
        if (u!=null) {
            if (u.getRoleId() == 2) {
                ifMan = true;
            }
        }
        return ifMan;
    }

    public static boolean isKJY(){
        boolean ifKJY = false;
        UserDTO u = getUser();
        if (u!=null) {
            if (u.getRoleId() == 8) {
                ifKJY = true;
            }
        }
        return ifKJY;
    }

    public static boolean isKDY(){
        boolean ifKDY = false;
        UserDTO u = getUser();
        if (u!=null) {
            if (u.getRoleId() == 4) {
                ifKDY = true;
            }
        }
        return ifKDY;
    }

    public static boolean isXSY(){
        boolean ifxSY = false;
        UserDTO u = getUser();
        if (u!=null) {
            if (u.getRoleId() == 3) {
                ifxSY = true;
            }
        }
        return ifxSY;
    }

    public  static  boolean isCGY(){
        boolean ifcGY = false;
        UserDTO u = getUser();
        if (u!=null) {
            if (u.getRoleId() == 5) {
                ifcGY = true;
            }
        }
        return ifcGY;
    }

    public static boolean isCXY() {
        boolean ifcXY = false;
        UserDTO u = getUser();
        if (u != null) {
            if (u.getRoleId() == 9) {
                ifcXY = true;
            }
        }
        return ifcXY;
    }

    /**
     * Hidden only for role 5 (purchaser); with no user it returns false.
     */
    public static boolean canShowSalerPrice(){
        UserDTO u = getUser();
        if (u!=null){
            return u.getRoleId() != 5;
        }
        return false;
    }

    /**
     * Hidden for roles 3 and 4; for example, role 7 gives 7 != 3 && 7 != 4, which is true.
     */
    public static boolean canShowBuyerPrice(){
        UserDTO u = getUser();
        if (u!=null){
            return u.getRoleId() != 3 && u.getRoleId() != 4 ;
        }
        return false;
    }

    /**
     * True for role 7 or role 2, the same ids that isBoss and isManager test.
     */
    public static boolean hasManagerRole(){
        UserDTO u = getUser();
        boolean canEdit = false;
        if (u!=null) {
            if ((u.getRoleId()==7)|| (u.getRoleId()==2)){
                canEdit =true;
            }
        }
        return canEdit;
    }
}
