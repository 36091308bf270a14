/*
 * Holder for one entry with Lombok accessors; the boxed Boolean visible can also be null.
 */
package com.caldetix.sjq.module.shop;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShopKuaiDiInfoDTO {
    private  Long kuaidiId;
    private  String kuaidiName;
    private  String pictureUrl;
    private  String resourceId;
    private  Boolean visible;
}
