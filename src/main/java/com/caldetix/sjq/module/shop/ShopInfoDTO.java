/*
 * Plain data holder for a shop's display, contact and payment details, with getters and setters
 * generated by Lombok and no logic or validation of its own.
 */
package com.caldetix.sjq.module.shop;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShopInfoDTO {
    private  Long shopInfoId;
    private  Long shopId;
    private  String shopName;
    private  String address;

    private  String provinceName;
    private  String cityName;
    private  String expAreaName;

    private  String fhdTitle;
    private  String memo;
    private  String contacts;
    private  String lxfs;
    private  String lxfs2;
    /**
     * Each qrCode field is paired with a qrCode…Txt field that holds its text.
     */
    private  String qrCode1; //微信二维码
    private  String qrCode1Txt;
    private  String qrCode2; //支付宝二维码
    private  String qrCode2Txt;
    private  String qrCode3; //收款码
    private  String qrCode3Txt;
    /**
     * The five receiveFeeType flags are Strings, so "1" and "0" compare as text, and any other
     * value is stored unchecked.
     */
    private  String receiveFeeType1; // 收款信息1(1启用0禁用)
    private  String receiveFeeType2; // 收款信息2(1启用0禁用)
    private  String receiveFeeType3; // 收款信息3(1启用0禁用)
    private  String receiveFeeType4; // 收款信息4(1启用0禁用)
    private  String receiveFeeType5; // 收款信息5(1启用0禁用)
}
