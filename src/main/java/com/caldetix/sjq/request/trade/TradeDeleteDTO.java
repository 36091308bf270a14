/*
 * Carries the id of the trade to cancel and a free-text memo; toString prints both, showing null
 * for any value left unset.
 */
package com.caldetix.sjq.request.trade;

/**
 * 取消订单的请求dto
 */
public class TradeDeleteDTO {
    private Long tradeId;
    private String memo;

    public String getMemo() {
        return this.memo;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String toString() {
        return "TradeDeleteDTO(tradeId=" + this.getTradeId() + ", memo=" + this.getMemo() + ")";
    }
}
