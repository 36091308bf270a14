/*
 * Pairs one item color setting with one item image as a Lombok bean.
 */
package com.caldetix.sjq.module.item;

import com.caldetix.sjq.module.setting.ItemColorDTO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemColorImageDTO {
    private ItemColorDTO itemColorDTO;
    private ItemImageDTO itemImageDTO;
}
