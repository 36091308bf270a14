/*
 * SharedPreferences helpers: shop payment QR data goes into the GlobalParams.SP_NAME file, a
 * device id is generated once and reused, and an annual-fee flag lives in its own file. Each write
 * uses commit, so it has finished when the method returns.
 */
package com.caldetix.sjq.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldetix.sjq.module.shop.ShopInfoDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.UUID;

public class LocalStorageUtil {


    /**
     * Each of these names both a preferences file and the single key stored in it.
     */
    private static final String LOCAL_Device_Id = "LOCAL_Device_Id";
    private static final String AnualFee = "ifShowAnnualFee";

    /**
     * Overwrites all six QR keys on every call; shopInfoDTO must be non-null because its getters
     * are called directly.
     */
    public static void saveQRInfo(Context context, ShopInfoDTO shopInfoDTO){
        SharedPreferences scf = context.getSharedPreferences(GlobalParams.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = scf.edit();
        editor.putString(GlobalParams.WE_CHAT_IMAGE_NAME, shopInfoDTO.getQrCode1Txt());
        editor.putString(GlobalParams.ALI_PAY_IMAGE_NAME, shopInfoDTO.getQrCode2Txt());
        editor.putString(GlobalParams.WE_CHAT_PAY_IMAGE_NAME, shopInfoDTO.getQrCode3Txt());

        editor.putString(GlobalParams.WE_CHAT_IMAGE, shopInfoDTO.getQrCode1());
        editor.putString(GlobalParams.ALI_IMAGE, shopInfoDTO.getQrCode2());
        editor.putString(GlobalParams.WE_CHAT_P_IMAGE, shopInfoDTO.getQrCode3());
        editor.commit();

    }

    /**
     * Returns a stable id: the stored value when StringUtils.isNotEmpty accepts it. Otherwise a new upper-case
     * random UUID (36 characters) is saved and returned on later calls.
     */
    public static String getDeviceID(Context context){
        SharedPreferences scf = context.getSharedPreferences(LOCAL_Device_Id, Context.MODE_PRIVATE);
        String deviceId = scf.getString(LOCAL_Device_Id,"");
        // The "" default makes the first call, or any call after the value is removed, fall
        // through to generating a new id.
        if (StringUtils.isNotEmpty(deviceId))
            return deviceId;
        UUID uuid = UUID.randomUUID();

        String uStr = uuid.toString().toUpperCase();
        SharedPreferences.Editor editor = scf.edit();

        editor.putString(LOCAL_Device_Id, uStr);
        editor.commit();
        return uStr;
    }

    /**
     * False until shownAnnualFee stores true; clearAnnualFee removes the key, and reads return
     * false again.
     */
    public static Boolean ifShowAnnualFee(Context context){
        SharedPreferences sb = context.getSharedPreferences(AnualFee,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sb.edit();
            return sb.getBoolean(AnualFee,false);
    }

    public static void shownAnnualFee(Context context){
        SharedPreferences sb = context.getSharedPreferences(AnualFee,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sb.edit();
        editor.putBoolean(AnualFee,true);
        editor.commit();
    }

    public static void clearAnnualFee(Context context){
        SharedPreferences sb = context.getSharedPreferences(AnualFee,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sb.edit();
        // Removing the key rather than storing false gives the same result through the default in
        // ifShowAnnualFee.
        editor.remove(AnualFee);
        editor.commit();
    }
}
