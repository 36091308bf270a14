/*
 * Keeps the TradeDTO being edited, its derived money figures and a SharedPreferences JSON copy of
 * it in step. Line items are filtered by updateItemArray and aggregated by
 * calcuteTradeItemDtoList, which runs BillTradeItemModel.caluteSum on each line and writes
 * trade-level totals. Payment and returned-fee edits go through cacluateFee, which recomputes the
 * unpaid amount and saves the cache under a purchase or sale key chosen by itemCG. verfiyTradeInfo
 * checks the assembled trade and stops at the first failure with a Toast or dialog. The cache is
 * written only while a context is set.
 */
package com.caldetix.sjq.tradeCalculate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BillTradeModel {

    /**
     * Starts as an empty trade so that the update methods work before setTradeDTO is called.
     */
    private TradeDTO tradeDTO= new TradeDTO();

    /**
     * Chooses the cache key in saveTradeCache, and when true makes verfiyTradeInfo skip the
     * customer return-history checks.
     */
    private boolean itemCG;
    private Context context;

    public boolean isItemCG() {
        return itemCG;
    }

    public void setItemCG(boolean itemCG) {
        this.itemCG = itemCG;
    }

    /**
     * Only stored and returned here; the line totals call BillTradeItemModel's static method
     * directly.
     */
    private BillTradeItemModel billTradeItemModel;

    public void setContext(Context context) {
        this.context = context;

    }

    public Context getContext() {
        return context;
    }

    public BillTradeModel(Context context){
        this.context = context;

    }

    public void setBillTradeItemModel(BillTradeItemModel billTradeItemModel){
        this.billTradeItemModel = billTradeItemModel;
    }
    public BillTradeItemModel getBillTradeItemModel(){
        return this.billTradeItemModel;
    }


    public TradeDTO getTradeDTO() {
        return tradeDTO;
    }

    public void setTradeDTO(TradeDTO tradeDTO) {
        this.tradeDTO = tradeDTO;
    }

    /**
     * Returns true only when every line check and every trade-level check passes, and messages use
     * the context parameter, not the field. Passing NO_Changeable as true skips the zero-quantity
     * check. Lines with a null kuanHao are skipped, the same filter updateItemArray applies before
     * aggregation.
     */
    public boolean  verfiyTradeInfo(boolean NO_Changeable, Context context){
        int totalCount = 0;

        if(tradeDTO.getOrderDTOs() != null) {
            for (TradeItemDTO dto : tradeDTO.getOrderDTOs()) {

                if (dto.getKuanHao() == null) { // 款号框进已选择款号
                    continue;
                }

                if(!NO_Changeable){ // 不需要改变 交易数量

                    if(dto.getTotalCount() == 0){
                        Toast.makeText(context, "请检查货品 数量 是否全部设置!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                // Type 0 lines need a positive price for whichever price caluteSum will use, buyer
                // or list.
                if(dto.getItemType() == 0) {

                    if(dto.isUseBuyPrice()) {
                        if (dto.getBuyerPrice() <= 0) {

                            Toast.makeText(context, "请检查货品 价格 是否正确填写!", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }

                    else {
                        if (dto.getItemPrice() <= 0) {

                            Toast.makeText(context, "请检查货品 价格 是否正确填写!", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }

                if(!isItemCG()){

                    // A negative count marks a returned line. The two preference-gated checks run
                    // only when a customer is chosen and the line has an item id and item type 0.
                    if(dto.getTotalCount() < 0){ // 退货款式
                        /**
                         *  -------------------退货处理-----------------------
                         */

                        if(tradeDTO.getCustomerId() != null && tradeDTO.getCustomerId() != 0){

                            if(dto.getItemId() != null && dto.getItemType() == 0) {

                                SharedPreferences sharedPreferences = context.getSharedPreferences("Order_setting",
                                        Context.MODE_PRIVATE);

                                // The DAO sum for this customer, item and trade id is added to the
                                // negative return count. For example, 5 taken and -7 returned
                                // gives -2, which is below zero, so the trade is blocked.
                                if (sharedPreferences.getBoolean("NOTAllowMoreThanTake", false)) {

                                    CustomerDaoImpl customerDao = new CustomerDaoImpl(DBManager.getInstance(context));

                                    Integer countOfItemTakenIn3Month
                                            = customerDao.querySumItemCount(tradeDTO.getCustomerId(),
                                            dto.getItemId(), tradeDTO.getTradeId());

                                    if (countOfItemTakenIn3Month + dto.getTotalCount() < 0) { // 拿货数量 + 退货数量 < 0

                                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                                .setTitle("注意")
                                                .setMessage("" + dto.getKuanHao() + "  退货数 "  + dto.getTotalCount() + " 超过近3个月的拿货数 " + countOfItemTakenIn3Month + "。 请点击图片查看详情！ ")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();
                                                    }
                                                }).show();

                                        // The dialog stays up until confirmed, while the method
                                        // has already returned false.
                                        alertDialog.setCanceledOnTouchOutside(false);

                                        return false;
                                    }


                                }

                                if(sharedPreferences.getBoolean("TakeTwice", false)){

                                    CustomerDaoImpl customerDao = new CustomerDaoImpl(DBManager.getInstance(context));

                                    // 货品 拿货几次
                                    Integer countOfItemTaken
                                            = customerDao.getItemTakeCount(tradeDTO.getCustomerId(), dto.getItemId(), tradeDTO.getTradeId());

                                    // More than one recorded take of the item by this customer
                                    // blocks the return.
                                    if (countOfItemTaken > 1) {

                                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                                .setTitle("注意")
                                                .setMessage(dto.getKuanHao() + " 存在补货记录, 拿货" + countOfItemTaken + "次!")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();
                                                    }
                                                }).show();

                                        alertDialog.setCanceledOnTouchOutside(false);

                                        return false;


                                    }

                                }

                            }
                        }
                    }

                } // if(!isItemCG){

                // SKU counts must add up to the line total, so SKUs of 2 and 3 against a total of
                // 4 fail. Lines without SKUs add to the quantity check only when they are type 0,
                // so fee lines add nothing.
                if (dto.getSkuPropertyDTOs() != null && dto.getSkuPropertyDTOs().size() > 0) {

                    int check = 0;

                    for (SkuPropertyDTO skuPropertyDTO : dto.getSkuPropertyDTOs()) {
                        check += skuPropertyDTO.getCount();
                    }

                    if (check != dto.getTotalCount()) {

                        Toast.makeText(context, "请检查货品子项数量是否全部填写!", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    totalCount += check;
                } else if (dto.getItemType() == 0) {

                    totalCount += dto.getTotalCount();
                }
            }
        }

        // Compared with the trade total count that calcuteTradeItemDtoList sets to buys plus
        // signed returns, so the line counts must have been aggregated first.
        if (totalCount != tradeDTO.getTotalCount()){ // 验证款项数目的合法性

            Toast.makeText(context,"请填入检查货品数量是否全部填写", Toast.LENGTH_LONG).show();
            return false;
        }

        // A trade whose checked, paid and this-time fees are all zero is rejected.
        if (tradeDTO.getCheckedFee() ==0 && tradeDTO.getPayedFee() == 0  && tradeDTO.getThisFee() == 0){ // 验证款项支付

            Toast.makeText(context,"请填入货品!", Toast.LENGTH_LONG).show();
            return false;
        }

        // A negative total, meaning a net return, needs a customer to return to.
        if (tradeDTO.getTotalMoney() < 0  && (tradeDTO.getCustomerId() == null || tradeDTO.getCustomerId() == 0)){

            Toast.makeText(context,"请选择退货客户", Toast.LENGTH_LONG).show();
            return  false;
        }

        // A positive total rejects a negative payment. A negative total with no checked fee
        // rejects a positive payment.
        if (tradeDTO.getTotalMoney() > 0 ){
            if ( tradeDTO.getPayedFee() < 0){

                Toast.makeText(context,"支付金额不能为负数", Toast.LENGTH_LONG).show();
                return false;
            }
        }else if (tradeDTO.getTotalMoney() < 0 && (tradeDTO.getCheckedFee() == 0)){
            if (tradeDTO.getPayedFee() > 0){

                Toast.makeText(context,"支付金额不能为正数", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Fails only when there is no customer but a checked fee or this-time fee is non-zero. A
        // walk-in trade with both fees at zero still enters the branch and needs a salesperson.
        if ( !(  (tradeDTO.getCustomerId() == null || tradeDTO.getCustomerId() == 0)
                && !(tradeDTO.getCheckedFee() == 0 && tradeDTO.getThisFee() == 0) )) {

            // A positive checked fee, meaning the customer is repaying, needs a paid amount.
            if (tradeDTO.getCheckedFee() > 0 && tradeDTO.getPayedFee() == 0  ){

                Toast.makeText(context,"客户还款，请填入付款金额", Toast.LENGTH_LONG).show();
                return false;
            }

            if ( StringUtils.isEmpty(tradeDTO.getSalerName())  || tradeDTO.getSalerId() == null ){

                Toast.makeText(context,"请选择销售员", Toast.LENGTH_LONG).show();
                return false;
            }

        }else {

            Toast.makeText(context,"请选择客户！", Toast.LENGTH_LONG).show();
            return  false;
        }
        return true;
    }

    /**
     * Clears the returned amount and recomputes the unpaid figure and cache.
     */
    public void clearReturned(){
        tradeDTO.setCheckedFee(0d);
        cacluateFee();
    }

    /**
     * Zeroes each payment channel and the paid total before recomputing, so no earlier payment
     * carries into the unpaid figure.
     */
    public void clearPayed(){

        tradeDTO.setPayedCash(0d);
        tradeDTO.setPayedCard(0d);
        tradeDTO.setPayedRemit(0d);

        tradeDTO.setPayedZhifubao(0d);
        tradeDTO.setPayedWeixin(0d);
        tradeDTO.setPayedFee(0d);
        cacluateFee();

    }
    /**
     * 计算本次未付金额并保存缓存
     */
    public void cacluateFee( ) {

        // The returned fee always moves the result toward zero. With 500 due and 300 paid the
        // difference is 200, and a checked fee of 50 leaves 150 unpaid. With 100 due and 150 paid
        // the difference is -50, and a checked fee of 30 gives -20.
        double resutlThisFee = tradeDTO.getShouldPay() - tradeDTO.getPayedFee(); // 实付欠款
        double ownedFee = 0;
        if (resutlThisFee >= 0) {

            ownedFee = resutlThisFee - tradeDTO.getCheckedFee();
            tradeDTO.setUnpayedThis(ownedFee);
        } else {

            ownedFee =  resutlThisFee + tradeDTO.getCheckedFee() ;
            tradeDTO.setUnpayedThis(ownedFee);
        }

        saveTradeCache();
    }


    public void updateChangedChecked(TradeDTO fee){

        // The amount due is set before the checked fee is stored, so cacluateFee sees both. A
        // total of 400 with 100 checked gives 500 due.
        tradeDTO.setShouldPay(tradeDTO.getTotalMoney() + fee.getCheckedFee());

        tradeDTO.setCheckedFee(fee.getCheckedFee());

        cacluateFee();
    }

    /**
     * Copies the five payment channels only; the paid total itself is not assigned here.
     */
    public void updateChangedPayed(TradeDTO fee){

        tradeDTO.setPayedCash(fee.getPayedCash());
        tradeDTO.setPayedCard(fee.getPayedCard());
        tradeDTO.setPayedRemit(fee.getPayedRemit());

        tradeDTO.setPayedZhifubao(fee.getPayedZhifubao());
        tradeDTO.setPayedWeixin(fee.getPayedWeixin());

        cacluateFee();
    }

    /**
     * The salesperson filled in here is what verfiyTradeInfo requires before it accepts a trade.
     */
    public void updateStaffInfo(long staffId, String name){

        tradeDTO.setSalerId(staffId);
        tradeDTO.setSalerName(name);

        saveTradeCache();
    }

    /**
     * Not written to the cache here; the memo is saved by the next call that saves the cache.
     */
    public void updateMemo(String memo){
        tradeDTO.setMemo(memo);
    }

    /**
     * Loads the customer's name, id and historic owed and balance fees, then caches the trade.
     */
    public void updateCustomerFee(CustomerSimpleDTO customerSimpleDTO){

        tradeDTO.setCustomer(customerSimpleDTO.getName());
        tradeDTO.setCustomerId(customerSimpleDTO.getCustomerId());
        tradeDTO.setOwnedFeeHistory(customerSimpleDTO.getUnpayedFee());
        tradeDTO.setBalanceFeeHistory(customerSimpleDTO.getBalanceFee());

        saveTradeCache();
    }

    /**
     * Sets the supplier's name, phone, id and historic fees without saving the cache.
     */
    public void updateCompanyFee(ItemCompanyDTO itemCompanyDTO){

        tradeDTO.setCompany(itemCompanyDTO.getName());
        tradeDTO.setTelePhone(itemCompanyDTO.getTelephone());
        tradeDTO.setCompanyId(itemCompanyDTO.getItemCompanyId());
        tradeDTO.setOwnedFeeHistory(itemCompanyDTO.getUnpayedFee());
        tradeDTO.setBalanceFeeHistory(itemCompanyDTO.getBalanceFee());
    }

    /**
     * Replaces the trade's lines and recomputes every line before summing. Type 0 lines add to the
     * counts and item sales, with positive sums counted as bought money and zero or negative sums
     * as returned money. Other types go to other fees. Lines of 120 and -60 plus a fee of 10 give
     * a total of 70, buy 120, return -60, item sales 60 and other fees 10. Because return counts
     * are negative, the total count is a net figure.
     */
    public static void calcuteTradeItemDtoList(TradeDTO tradeDTO, List<TradeItemDTO> orderDTOList){

        tradeDTO.setOrderDTOs(orderDTOList);

        double total = 0;
        double totalK = 0; // 款 总数
        int buyCount = 0;
        int refundCount = 0;
        double totalBuyFee = 0;
        double totalReturnFee = 0;
        double totalFee2 = 0;
        double totalFee3 = 0; // 开单费和零头费的总额

        for(TradeItemDTO e : orderDTOList){

            TradeItemDTO tradeItemRet = BillTradeItemModel.caluteSum(e);

            double sum = tradeItemRet.getTotal();

            total += (double)sum;

            if (tradeItemRet.getItemType() == 0) {


                totalK += tradeItemRet.getTotalCount();
                buyCount += tradeItemRet.getBuyCount();
                refundCount += tradeItemRet.getReturnCount();
                totalFee2 += tradeItemRet.getTotal();
                if(sum > 0)
                    totalBuyFee += sum;

                if(sum <= 0)totalReturnFee += sum;
            }else{

                totalFee3 += tradeItemRet.getTotal();
            }


        }

        tradeDTO.setTotalMoney(total);
        tradeDTO.setTotalMoneyBuy(totalBuyFee);
        tradeDTO.setTotalMoneyReturn(totalReturnFee);
        tradeDTO.setTotalBuy(buyCount);
        tradeDTO.setTotalReturn(refundCount);
        tradeDTO.setTotalItemSale(totalFee2);
        tradeDTO.setTotalOtherFee(totalFee3);

        tradeDTO.setTotalCount(tradeDTO.getTotalBuy() + tradeDTO.getTotalReturn());

    }

    /**
     * 重新计算 订单
     * @param orderDTOList
     */
    public void updateItemArray(List<TradeItemDTO> orderDTOList){

        // An empty list, or one where every line has a null kuanHao, leaves the previous totals in
        // place.
        if(orderDTOList.size() > 0) {
            List<TradeItemDTO> orderDTOList2 = new ArrayList<>();

            for (TradeItemDTO e : orderDTOList) {

                if (e.getKuanHao() == null) { // 款号框进已选择款号
                    continue;
                }

                orderDTOList2.add(e);
            }

            if (orderDTOList2.size() > 0)
                calcuteTradeItemDtoList(tradeDTO, orderDTOList2);
        }
    }


    /**
     * Starts from cleared payments. When all is true the full amount due goes into cash; otherwise
     * every channel stays at zero.
     */
    public void updatePayedFeeDefault(boolean all){

        clearPayed();

        if (all) {

            tradeDTO.setPayedCash(tradeDTO.getShouldPay());
        }

        cacluateFee();
    }

    /**
     * Copies only the order id, trade id and date from the given trade, keeping everything else
     * being edited.
     */
    public void updateBaseInfoTradeDTO(TradeDTO tradeDTO){

        this.tradeDTO.setCustomerOrderId(tradeDTO.getCustomerOrderId());
        this.tradeDTO.setTradeId(tradeDTO.getTradeId());
        this.tradeDTO.setTradeDate(tradeDTO.getTradeDate());

        saveTradeCache();
    }


    /**
     * Does nothing without a context. Purchase and sale drafts use separate keys, so one never
     * overwrites the other, and commit writes synchronously.
     */
    private void saveTradeCache() {

        String cacheTrade = "Cache_Trade";

        if(context != null) {


            SharedPreferences sharedPreferences = context.getSharedPreferences(cacheTrade, context.MODE_PRIVATE);

            SharedPreferences.Editor  editor = sharedPreferences.edit();

            if(isItemCG()){

                editor.putString("Cache_CG_Trade", JSON.toJSONString(tradeDTO));
            }
            else{

                editor.putString("Cache_SALE_Trade", JSON.toJSONString(tradeDTO));
            }

            editor.commit();
        }
    }

}
