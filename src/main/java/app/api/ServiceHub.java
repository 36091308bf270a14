package app.api;

import api.print.PrintStatusApi;
import api.report.ReportApi;
import api.shop.ShopUserApi;
import api.trade.TradeApi;
import b.l.b.s2.customer.CustomerCompanyApi;
import b.l.b.s2.item.ItemApi;
import b.l.b.s2.item.setting.ItemSettingApi;

/**
 * One place that hands out the Api objects; each is created once and shared.
 */
public class ServiceHub {
    private static ServiceHub instance;

    private final ItemSettingApi itemExtraApi = new ItemSettingApi();
    private final ItemApi itemImageApi = new ItemApi();
    private final ShopUserApi shopConfigApi = new ShopUserApi();
    private final TradeApi tradeApi = new TradeApi();
    private final CustomerCompanyApi orderApi = new CustomerCompanyApi();
    private final PrintStatusApi messageApi = new PrintStatusApi();
    private final ReportApi categoryApi = new ReportApi();
    private final CgTradeApi cgTradeApi = new CgTradeApi();
    private final SalerApi salerApi = new SalerApi();

    public static synchronized ServiceHub getInstance() {
        if (instance == null) {
            instance = new ServiceHub();
        }
        return instance;
    }

    /**
     * Brands, categories, expenses, order memos, special goods and size groups.
     */
    public ItemSettingApi getItemExtraApi() {
        return itemExtraApi;
    }

    /**
     * Items, their pictures, colours and sizes.
     */
    public ItemApi getItemImageApi() {
        return itemImageApi;
    }

    /**
     * Shop info, staff, devices and logout.
     */
    public ShopUserApi getShopConfigApi() {
        return shopConfigApi;
    }

    /**
     * Sales trades, drafts and ordertemps.
     */
    public TradeApi getStockApi() {
        return tradeApi;
    }

    /**
     * Sharing a trade or an order; the same object as getStockApi().
     */
    public TradeApi getShareApi() {
        return tradeApi;
    }

    /**
     * Customers and suppliers.
     */
    public CustomerCompanyApi getOrderApi() {
        return orderApi;
    }

    /**
     * Printed flags of trades and purchases.
     */
    public PrintStatusApi getMessageApi() {
        return messageApi;
    }

    /**
     * Reports.
     */
    public ReportApi getCategoryApi() {
        return categoryApi;
    }

    /**
     * Purchase trades.
     */
    public CgTradeApi getCgTradeApi() {
        return cgTradeApi;
    }

    /**
     * Salers (the sales staff chosen on a bill).
     */
    public SalerApi getSalerApi() {
        return salerApi;
    }
}
