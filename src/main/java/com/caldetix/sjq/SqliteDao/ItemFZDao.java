/*
 * Declares a local store for FZ goods: adding one item or a list, listing them, searching them by
 * text into popup entries, fetching one by id and removing one. Writes report success as a
 * Boolean.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.List;

/**
 * Local store of the special (FZ) goods.
 */
public interface ItemFZDao {

    Boolean addItemFZDto(ItemDTO itemDto);

    Boolean addItemFZDtoArray(List<ItemDTO> itemDtoList);

    List<ItemDTO> getFZGoodsList();

    List<PopupUIItemDTO> getFZGoodsNameNumberArray(String searchBean);

    ItemDTO getItemFZDTO(Long itemId);

    Boolean removeItemFZDto(ItemDTO deleteItemDTO);
}
