/*
 * Getter/setter holder for one image record of a shop.
 */
package com.caldetix.sjq.module.shop;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShopSalerImageDTO {
    private  Long rowid;
    private  Long salerId;  //商品id
    private  Long shopId; //店铺id
    private  String imgUrl; //图片连接
    private  String resourceId; //资源id
    /**
     * isMain starts as FALSE rather than null, though its setter can still store null.
     */
    private Boolean isMain =Boolean.FALSE; //是否主图
    private  Integer position; //位置
}
