/*
 * Serializable carrier for a verification-code send request: action code, mobile number, shop id
 * and appid, all wrapper or string types so unset values stay null.
 */
package com.caldetix.sjq.request.verify;

import java.io.Serializable;

/**
 * 发送验证码时，前端需要传入到后台的参数类
 */
public class SendVerifyCodeRequest implements Serializable {
    /**
     * A fixed version id keeps serialized forms compatible; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3574592414566438887L;
    // 区分使用的手机号的用途
    private Integer action;

    private String mobile;

    private Long shopId;

    private String appid;

    public Integer getAction() {
        return this.action;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getMobile() {
        return this.mobile;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
