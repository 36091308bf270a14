/*
 * Lombok generates accessors; every field is a boxed or reference type, so any one may be left
 * null.
 */
package com.caldetix.sjq.module.shop;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of the open-shop and bind-device requests.
 */
@Getter
@Setter
public class OpenShopRequestDTO implements Serializable {

    private String phone;

    private String shopName;

    private String verifyCode;

    private Integer action;

    private Integer shopType;

    private String appid;

    private String pwdOne;

}
