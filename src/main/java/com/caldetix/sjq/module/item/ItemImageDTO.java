/*
 * Describes one stored image of an item, with its owner, shop and position fields. isMain starts
 * as false, so an image is not the main one unless it is set.
 */
package com.caldetix.sjq.module.item;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemImageDTO implements Serializable {

    private String imgUrl;

    private Long ipadUserId;

    private Boolean isMain=false;

    private Long itemId;

    private Integer position;

    private String resourceId;

    private Long rowid;

    private Long shopId;

    private Integer type;

}
