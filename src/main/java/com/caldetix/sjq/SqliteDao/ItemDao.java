/*
 * Declares the item storage contract: an add and a delete that take an ItemDTO, single-item
 * lookups by Long id and by String kuanhao, and list queries that return PopupUIItemDTO or
 * SkuPropertyDTO entries.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.List;

public interface ItemDao {
	public Boolean addItemDto(ItemDTO itemDTO);
	public Boolean deleteGoodsItem(ItemDTO itemDTO);
	public List<PopupUIItemDTO> getGoodsNameNumberUsed(String condition);
	public List<SkuPropertyDTO> getGoodsSkuInstockWithById(Long itemId);
	public ItemDTO getGoodsDTOById(Long itemId);
	public List<PopupUIItemDTO> getGoodsColorArrayByItemId(Long goodsID);
	public List<PopupUIItemDTO> getGoodsKuanHaoDTOArray(String condition);
	public List<PopupUIItemDTO> getGoodsFZList();
	public ItemDTO getGoodsByKuanHao(String kuanhao);
}
