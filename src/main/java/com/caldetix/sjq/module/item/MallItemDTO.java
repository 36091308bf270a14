/*
 * Carries a reduced view of an item with its stock, sale price, brand and category names, images
 * and SKU properties. remainCount is a primitive int, so it reads 0 when never set.
 */
package com.caldetix.sjq.module.item;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MallItemDTO {

	private Long itemId;

	private String name;

	private String kuanHao;

	private String pictureUrl;
	
	private int remainCount;

	private Double salePrice;

	private String brandName;

	private String categoryName;
	
	private Long shopId;

	private List<ItemImageDTO> images;
	
	private List<SkuPropertyDTO> skuPropertyDTOs;

}
