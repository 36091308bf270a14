/*
 * Describes one SKU by color and size names and ids. Its properties are kept both as maps and as
 * JSON strings, which are separate fields set independently.
 */
package com.caldetix.sjq.module.item;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok builds toString from every field, including both maps and both JSON strings.
 */
@ToString
@Getter
@Setter
public class SkuPropertyDTO implements Serializable {

    private Long itemId;

    private String itemColor;

    private Long itemColorId;

    private String itemSize;

    private Long itemSizeId;

    private Map<String, String> skuProperties;

    private Map<String, String> skuPropertiesValue;

    private String skuPropertiesJson;

    private String skuPropertiesValueJson;

    //最终销售数量
    private int count;

    private Integer temTotalCount;

}
