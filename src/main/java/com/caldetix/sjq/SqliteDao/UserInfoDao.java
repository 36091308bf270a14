/*
 * Declares the salesperson store: drop-down options filtered by a search string, adding and
 * deleting ShopSalerDTO records, lookup by id, and a default entry, all returned as PopupUIItemDTO
 * where a list entry is needed.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.module.setting.PopupUIItemDTO;
import com.caldetix.sjq.module.user.ShopSalerDTO;

import java.util.List;

public interface UserInfoDao {

    /**
     * 获取服务员下拉菜单选项
     */
    List<PopupUIItemDTO> getSalerNameArray(String number);


    /**
     * 添加服务员Dto对象
     */
    Boolean addSalerItem(ShopSalerDTO shopSalerDTO);

    /**
     * 删除服务员Dto对象
     */
    Boolean deleteSalerItem(ShopSalerDTO itemDto);

    /**
     * 根据Id获取服务员
     */
    PopupUIItemDTO getShopSaler(Long id);

    /**
     * 获得默认的服务员对象
     */
    PopupUIItemDTO getShopSalerDefaultOne();
}
