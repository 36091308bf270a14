/*
 * One page of ItemDTO results together with a shop name, a customer name and running totals, added
 * to whatever DataPage holds. Every field is stored and returned as given; nothing here derives
 * the totals from itemDTOs, so they agree with the list only if the code that fills the page makes
 * them agree.
 */
package com.caldetix.sjq.module.setting;

import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ItemDataPage extends DataPage {
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * this page.
     */
    private List<ItemDTO> itemDTOs;
    private String shopName;
    private String customerName;
    /**
     * Both fee totals are Double: null until set and subject to binary floating-point rounding,
     * unlike the Long counts.
     */
    private Double totalFee;
    /**
     * All the count totals are boxed Longs that stay null until set, so summing or unboxing them
     * needs a null check.
     */
    private Long totalCount;
    private Long totalInStock;
    private Long totalAdd;
    private Long totalOut;
    private Long totalIn;
    private Long totalSaled;
    private Double totalCostFee;

    public String getCustomerName() {
        return customerName;
    }

    public List<ItemDTO> getItemDTOs() {
        return itemDTOs;
    }

    public String getShopName() {
        return shopName;
    }

    public Long getTotalAdd() {
        return totalAdd;
    }

    public Double getTotalCostFee() {
        return totalCostFee;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public Long getTotalIn() {
        return totalIn;
    }

    public Long getTotalInStock() {
        return totalInStock;
    }

    public Long getTotalOut() {
        return totalOut;
    }

    public Long getTotalSaled() {
        return totalSaled;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setItemDTOs(List<ItemDTO> itemDTOs) {
        this.itemDTOs = itemDTOs;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTotalAdd(Long totalAdd) {
        this.totalAdd = totalAdd;
    }

    public void setTotalCostFee(Double totalCostFee) {
        this.totalCostFee = totalCostFee;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalIn(Long totalIn) {
        this.totalIn = totalIn;
    }

    public void setTotalInStock(Long totalInStock) {
        this.totalInStock = totalInStock;
    }

    public void setTotalOut(Long totalOut) {
        this.totalOut = totalOut;
    }

    public void setTotalSaled(Long totalSaled) {
        this.totalSaled = totalSaled;
    }

    /**
     * Does not call super.toString(), so DataPage's own state never appears; itemDTOs prints
     * through each ItemDTO's own toString.
     */
    public String toString() {
        return "ItemDataPage(itemDTOs=" + getItemDTOs() + ", shopName=" + getShopName() + ", customerName=" + getCustomerName() + ", totalFee=" + getTotalFee() + ", totalCount=" + getTotalCount() + ", totalInStock=" + getTotalInStock() + ", totalAdd=" + getTotalAdd() + ", totalOut=" + getTotalOut() + ", totalIn=" + getTotalIn() + ", totalSaled=" + getTotalSaled() + ", totalCostFee=" + getTotalCostFee() + ")";
    }
}
