package app.goods.model;

import java.util.List;

/**
 * The goods rows handed to the new-purchase screen's list.
 */
public class GoodsTypeList {

    private List<GoodsTypeTag> goodsTypes;

    public List<GoodsTypeTag> getGoodsTypes() {
        return goodsTypes;
    }

    public void setGoodsTypes(List<GoodsTypeTag> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }
}
