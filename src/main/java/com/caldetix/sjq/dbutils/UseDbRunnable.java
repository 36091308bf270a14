/*
 * Pulls changed shop data from remote services in increments and writes it into the local SQLite
 * store. syncShopData reads a timestamp for each category from the "android_edition" preferences
 * and starts one request per category, each with a callback of the matching inner class. A
 * callback that receives rows hands them to InitDataUtil, then stores the timestamp of the last
 * row under the same key, so the next sync starts from there. The items and trade-order callbacks
 * also request again while a response holds 1000 or more rows, paging through large backlogs.
 */
package com.caldetix.sjq.dbutils;

import android.content.Context;
import android.content.SharedPreferences;

import b.l.b.s2.item.ItemApi;
import app.api.SalerApi;
import app.api.ServiceHub;
import b.l.b.s2.customer.CustomerCompanyApi;
import b.l.b.s2.item.setting.ItemSettingApi;
import api.trade.TradeApi;

import com.caldetix.sjq.SqliteDao.InitDataDao;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.List;

public class UseDbRunnable {
    private Context context;
    private MySQLiteHelper mySQLiteHelper;
    private CreateSqlString sqlUtil;
    /**
     * Assigned only in syncShopData, and every callback writes its new timestamp through it, so
     * syncShopData must have run before a callback with rows arrives.
     */
    private SharedPreferences editionInfo;
    private ItemApi zItemService;
    private SalerApi zUserService;
    private ItemSettingApi itemSettingService;
    private CustomerCompanyApi zCustomerService;
    private TradeApi zTradeService;
    private InitDataDao initDataDao;

    /**
     * Builds the item API directly and takes the other four APIs from the shared ServiceHub
     * instance; the helper, DAO and SQL builder are kept for the callbacks to write with.
     */
    public UseDbRunnable(MySQLiteHelper mySQLiteHelper, Context context, InitDataDao initDataDao) {
        this.mySQLiteHelper = mySQLiteHelper;
        this.initDataDao = initDataDao;
        this.context = context;
        sqlUtil = new CreateSqlString();
        zItemService = new ItemApi();
        zUserService = ServiceHub.getInstance().getSalerApi();
        itemSettingService = ServiceHub.getInstance().getItemExtraApi();
        zCustomerService = ServiceHub.getInstance().getOrderApi();
        zTradeService = ServiceHub.getInstance().getStockApi();
    }

    /**
     * Each category reads, and its callback later writes, only its own preference key. A key that
     * was never stored yields null, which is passed to the service as the starting point.
     */
    public void syncShopData() {
        editionInfo = context.getSharedPreferences("android_edition", 0);
        editionInfo.getString("itemDataUpdateOn", "none");
        getItemData(editionInfo.getString("itemDataUpdateOn", null));// 商品信息
        Thread.currentThread().getName();
        editionInfo.getString("shopSalerUpdateOn", "none");
        getShopSalerData(editionInfo.getString("shopSalerUpdateOn", null));  // 商店员工
        editionInfo.getString("fZGoodsUpdateOn", "none");
        getFZGoodsData(editionInfo.getString("fZGoodsUpdateOn", null));// 辅助单位
        editionInfo.getString("companyUpdateOn", "none");
        getCompanyData(editionInfo.getString("companyUpdateOn", null));// 公司
        editionInfo.getString("customerUpdateOn", "none");
        getCustomerData(editionInfo.getString("customerUpdateOn", null));// 客户信息
        editionInfo.getString("tradeOrderUpdateOn", "none");
        getTradeOrderData(editionInfo.getString("tradeOrderUpdateOn", null)); // 交易记录
    }

    public class ItemCallBack implements ZCallback<List<ItemDTO>> {

        private ItemCallBack() {}

        @Override
        public void onResponse(List<ItemDTO> obj) {
            // An empty list changes nothing: neither the database nor the stored timestamp is
            // touched.
            if (obj.size() > 0) {
                InitDataUtil.initItemData(sqlUtil, mySQLiteHelper, obj,
                        400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                // The last element's updatedOn, formatted by TypeUtil, becomes the new starting
                // point whatever the order of the earlier elements.
                editorInfo.putString("itemDataUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getUpdatedOn()));
                // After commit the preferences hold the new value, so the next page requested
                // below starts from the timestamp just saved.
                editorInfo.commit();
                // A page of 1000 or more rows is taken to mean more remain. With 1000 rows the
                // next request starts from the new timestamp, and another ItemCallBack handles it.
                // With 999 rows the chain ends.
                if(obj.size() >= 1000){
                    getItemData(editionInfo.getString("itemDataUpdateOn", null));
                }
            }

        }

    }

    public class ShopSalerCallBack implements ZCallback<List<UserDTO>> {

        private ShopSalerCallBack() {}

        @Override
        public void onResponse(List<UserDTO> obj) {
            // Unlike items, staff are fetched once per sync with no follow-up page, whatever the
            // batch size.
            if (obj.size() > 0) {
                InitDataUtil.initStaff(sqlUtil, mySQLiteHelper, obj, 400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                editorInfo.putString("shopSalerUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getUpdatedOn()));
                editorInfo.commit();
            }

        }

    }

    public class FZGoodsCallBack implements ZCallback<List<ItemDTO>> {

        @Override
        public void onResponse(List<ItemDTO> obj) {
            if (obj.size() > 0) {
                // Auxiliary-unit goods arrive as ItemDTO like items but go through initFZGoods and
                // their own key.
                InitDataUtil.initFZGoods(sqlUtil, mySQLiteHelper, obj, 400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                editorInfo.putString("fZGoodsUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getUpdatedOn()));
                editorInfo.commit();

            }

        }

    }

    public class CompanyCallBack implements ZCallback<List<ItemCompanyDTO>> {

        @Override
        public void onResponse(List<ItemCompanyDTO> obj) {
            if (obj.size() > 0) {
                InitDataUtil.initCompany(sqlUtil, mySQLiteHelper, obj, 400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                editorInfo.putString("companyUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getUpdatedOn()));
                editorInfo.commit();
            }
        }

    }

    /**
     * Passes null as the second argument and a fresh callback per call, so each page in a chain
     * gets its own ItemCallBack.
     */
    public void getItemData(String updatedOn) {
        zItemService.getItemsUpdatedSince(updatedOn, null, new ItemCallBack());
    }

    public void getShopSalerData(String updatedOn) {
        zUserService.getSalerUpdatedSince(updatedOn, null, new ShopSalerCallBack());

    }


    public void getFZGoodsData(String updatedOn) {
        itemSettingService.getItemFZItemLastUpdated(updatedOn, null, new FZGoodsCallBack());

    }

    public void getCompanyData(String updatedOn) {
        // Company and customer data both come from the same CustomerCompanyApi instance, each with
        // its own callback and key.
        zCustomerService.getCompanyLastUpdated(updatedOn, null, new CompanyCallBack());

    }

    public class CustomerCallBack implements ZCallback<List<CustomerSimpleDTO>> {

        @Override
        public void onResponse(List<CustomerSimpleDTO> obj) {
            if (obj.size() > 0) {
                // Customers, like staff and companies, are fetched once per sync with no follow-up
                // page.
                InitDataUtil.initCustomer(sqlUtil, mySQLiteHelper, obj, 400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                editorInfo.putString("customerUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getUpdatedOn()));
                editorInfo.commit();
            }

        }

    }

    public void getCustomerData(String updatedOn) {
        zCustomerService.getCustomerLastUpdated(updatedOn, null, new CustomerCallBack());

    }

    public class TradeOrderCallBack implements ZCallback<List<CustomerItemPriceDTO>> {

        @Override
        public void onResponse(List<CustomerItemPriceDTO> obj) {
            if (obj.size() > 0) {
                InitDataUtil.initTradeOrder(sqlUtil, mySQLiteHelper, obj,
                        400, initDataDao);
                SharedPreferences.Editor editorInfo = editionInfo.edit();
                editorInfo.putString("tradeOrderUpdateOn",
                        TypeUtil.getTimeString(obj.get(obj.size() - 1).getCreatedOn()));
                editorInfo.commit();
                // Same paging as items: 1000 or more rows triggers another request from the saved
                // creation time, and fewer ends it.
                if(obj.size() >= 1000){
                    getTradeOrderData(editionInfo.getString("tradeOrderUpdateOn", null));
                }
            }

        }
    }

    /**
     * take is the stored tradeOrderUpdateOn value, or null when none has been saved yet.
     */
    public void getTradeOrderData(String take) {
        zTradeService.getOrdersUpdatedSince(take, null,
                new TradeOrderCallBack());

    }

}
