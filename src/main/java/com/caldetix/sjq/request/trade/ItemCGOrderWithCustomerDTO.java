/*
 * Pairs one trade item record with a list of buyer customer entries and a purchase type code, as a
 * plain carrier with no logic of its own.
 */
package com.caldetix.sjq.request.trade;

import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.request.item.BuyerCGCustomerDTO;

import java.util.List;

/**
 * 查询CG订单（仅包含商品信息）+客户信息
 */
public class ItemCGOrderWithCustomerDTO {
    private TradeItemDTO cgOrderDTO;
    /**
     * Stays null until set, since no empty list is created here; callers that iterate it should
     * check for null first.
     */
    private List<BuyerCGCustomerDTO> customerSimpleDTOS;
    /**
     * 采购类型（0代表爆款，1代表正常，2代表断码，3代表精品，6代表定制,7清货，10额外）
     */
    private Integer tradeType;

    public TradeItemDTO getCgOrderDTO() {
        return this.cgOrderDTO;
    }

    public List<BuyerCGCustomerDTO> getCustomerSimpleDTOS() {
        return this.customerSimpleDTOS;
    }

    public Integer getTradeType() {
        return this.tradeType;
    }

    public void setCgOrderDTO(TradeItemDTO cgOrderDTO) {
        this.cgOrderDTO = cgOrderDTO;
    }

    public void setCustomerSimpleDTOS(List<BuyerCGCustomerDTO> customerSimpleDTOS) {
        this.customerSimpleDTOS = customerSimpleDTOS;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }
}
