/*
 * Computes one trade line's quantities and money total in place and returns the same object. For
 * item type 0 it splits the count into bought (positive) and returned (zero or negative) totals.
 * Those counts come from the SKU rows when there are any, otherwise from the line's own total
 * count. It then multiplies the chosen unit price by the total count and applies the line's
 * percentage discount.
 */
package com.caldetix.sjq.tradeCalculate;

import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import java.math.BigDecimal;

public class BillTradeItemModel {

    /**
     * Lines whose item type is not 0 keep their counts untouched and only get their money total
     * recomputed. For type 0 with SKU rows, the running sum becomes the total count: SKU counts 5,
     * -2 and 3 give buy 8, return -2 and total 6.
     */
    public static TradeItemDTO caluteSum(TradeItemDTO tradeItemDTO) {

        int countTotal_buy = 0;
        int countTotal_return = 0;


        if (tradeItemDTO.getSkuPropertyDTOs() != null && tradeItemDTO.getSkuPropertyDTOs().size() > 0) {

            int check = 0;

            for (int i = 0; i < tradeItemDTO.getSkuPropertyDTOs().size(); i++) {
                SkuPropertyDTO skuPropertyDTO = tradeItemDTO.getSkuPropertyDTOs().get(i);

                if( tradeItemDTO.getItemType() == 0) {
                    if (skuPropertyDTO.getCount() > 0) {
                        countTotal_buy += skuPropertyDTO.getCount();
                    } else {
                        countTotal_return += skuPropertyDTO.getCount();
                    }
                    check += skuPropertyDTO.getCount();

                    tradeItemDTO.setTotalCount(check);
                }
            }

        }
        else{

            if( tradeItemDTO.getItemType() == 0) {

                if(tradeItemDTO.getTotalCount() > 0){
                    countTotal_buy = tradeItemDTO.getTotalCount();
                }
                else{
                    countTotal_return = tradeItemDTO.getTotalCount();
                }

                tradeItemDTO.setTotalCount(tradeItemDTO.getTotalCount());
            }
        }


        if( tradeItemDTO.getItemType() == 0) {

            tradeItemDTO.setBuyCount(countTotal_buy);
            tradeItemDTO.setReturnCount(countTotal_return);
        }



        double price = tradeItemDTO.getItemPrice();
        // The buyer-specific price replaces the list price only when the line's flag asks for it.
        if( tradeItemDTO.isUseBuyPrice()) price = tradeItemDTO.getBuyerPrice();
        // The discount is a percentage. With price 50 and count 3 the total is 150, and a discount
        // of 80 scales it to 120, rounded half-up to a whole unit. A discount of zero or below
        // leaves the total unscaled.
        double sale = tradeItemDTO.getDisCount() / 100.0;
        double total = (double) (price * tradeItemDTO.getTotalCount());

        if (sale > 0) {
            total = new BigDecimal(total * sale).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        tradeItemDTO.setTotal(total);


        return tradeItemDTO;
    }

}
