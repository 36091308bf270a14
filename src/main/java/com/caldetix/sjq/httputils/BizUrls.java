/*
 * Holds the relative endpoint paths of the backend, grouped by their first segment (shop,
 * malluser, item, trade, report). None starts with a slash, because HttpManager puts each path
 * directly after a base URL that already ends in one. Paths with a {0} or {id} token, or with a
 * trailing slash, are incomplete. HttpManager sends the string it is given unchanged, so the
 * caller must fill or extend these paths first.
 */
package com.caldetix.sjq.httputils;

/**
 * Only static string constants, so editing a value changes the request path of every caller that
 * uses that constant.
 */
public class BizUrls {
    //ShopPhone
    public static final String SHOP_PHONE_OPENSHOP = "shop/phone/openShop";
    /**
     * Login sits under the persistLogin segment, which it shares with LOGOUT, not under shop/phone
     * like its neighbours.
     */
    public static final String SHOP_PHONE_Login = "shop/persistLogin/codeLogin";
    public static final String SHOP_PHONE_BINDDEVICE = "shop/phone/bindDevice";
    public static final String VERIFY_CODE_PHONE = "shop/verifyCode/phone";
    /**
     * Differs from VERIFY_CODE_PHONE only in its last segment, newDevice instead of phone.
     */
    public static final String VERIFY_CODE_BIND = "shop/verifyCode/newDevice";
    public static final String SHOP_ANNUAL_FEE = "shop/firstPage/membership";
    public static final String CUSTOMER_COMPANY_DISABLE = "malluser/company/disable";
    public static final String QUERY_CUSTOMER_TYPE = "malluser/customer/customerType";
    //Item
    public static final String LAST_UPDATED_URL = "item/item/last_updated";
    public static final String SYNC_BASED_DATA_URL = "item/sync/syncbasedata";
    public static final String QUERY_ITEM_SIZE_GROUP = "item/size/getSystemAndShopSizeList";
    public static final String ITEM_QUERY_LIST = "item/item/query";
    /**
     * {0} is a positional token that the caller must replace before sending; as written, the path
     * literally contains the braces.
     */
    public static final String ITEM_QUERY_DETAIL = "item/item/{0}/detail";
    //Basic
    public static final String QUERY_GOODS_RECORD = "item/item/{id}/detail";
    /**
     * Bare resource path; the update, disable and enable constants below each add one segment to
     * it, and category, expense, discount, ordermemo and color follow the same pattern.
     */
    public static final String ITEM_BRAND_SETTING_URL = "item/brand";
    public static final String ITEM_CATEGORY_SETTING_URL = "item/category";
    public static final String ITEM_COLOR = "item/color";
    public static final String ITEM_EXPENSE_SETTING_URL = "item/expense";
    public static final String ITEM_DISCOUNT_SETTING_URL = "item/discount";
    public static final String ITEM_ORDER_MEMO_SETTING_URL = "item/ordermemo";
    public static final String ITEM_FZ_SETTING_URL = "item/item_fz";

    /**
     * Extends ITEM_FZ_SETTING_URL with an enable segment.
     */
    public static final String ITEM_FZ_ENABLE_URL = "item/item_fz/enable";

    /**
     * Identical string to ITEM_ORDER_MEMO_SETTING_URL, so both constants reach one endpoint.
     */
    public static final String QUERY_ORDER_MEMO = "item/ordermemo";

    public static final String ITEM_BRAND_UPDATE = "item/brand/update";
    public static final String ITEM_BRAND_DISABLE = "item/brand/disable";
    public static final String ITEM_BRAND_ENABLE = "item/brand/enable";
    public static final String ITEM_CATEGORY_UPDATE = "item/category/update";
    public static final String ITEM_CATEGORY_DISABLE = "item/category/disable";
    public static final String ITEM_CATEGORY_ENABLE = "item/category/enable";
    /**
     * The path ends in last_updated, not in an update segment like the other *_UPDATE paths.
     */
    public static final String ITEM_FZ_UPDATE = "item/item_fz/last_updated";
    public static final String ITEM_UPDATE_COLOR = "item/color/update";
    public static final String ITEM_EXPENSE_UPDATE = "item/expense/update";
    public static final String ITEM_EXPENSE_DISABLE = "item/expense/disable";
    public static final String ITEM_EXPENSE_ENABLE = "item/expense/enable";
    public static final String ITEM_DISCOUNT_UPDATE = "item/discount/update";
    public static final String ITEM_DISCOUNT_DISABLE = "item/discount/disable";
    public static final String ITEM_DISCOUNT_ENABLE = "item/discount/enable";
    public static final String ITEM_ORDER_MEMO_UPDATE = "item/ordermemo/update";
    public static final String ITEM_ORDER_MEMO_DISABLE = "item/ordermemo/disable";

    public static final String ITEM_ENABLE_COLOR = "item/color/enable";

    /**
     * The size paths cover system groups, shop groups, types, and enable and disable.
     * QUERY_ENABLE_SIZE is ITEM_ENABLE_SIZE plus a types segment.
     */
    public static final String ITEM_QUERY_SYSTEM_SIZE_LIST = "item/size/system/group/list";
    public static final String ITEM_QUERY_SIZE_LIST = "item/size/group/list";
    public static final String ITEM_QUERY_SIZE_TYPE_LIST = "item/size/query/types";
    public static final String ITEM_ENABLE_SIZE = "item/size/enable";
    public static final String QUERY_ENABLE_SIZE = "item/size/enable/types";
    public static final String ITEM_DISABLE_SIZE = "item/size/disable";
    /**
     * Creating and deleting groups lives under colorSizeGroup rather than item/size.
     */
    public static final String CREATE_SIZE_GROUP = "item/colorSizeGroup/addGroup";
    public static final String DEL_SIZE_GROUP = "item/colorSizeGroup/deleteGroup";
    public static final String ITEM_DISABLE_COLOR = "item/color/disable";


    public static final String ITEM_ADD_SIMPLE_GOODS="item/item/additem";

    public static final String ITEM_CHANGE_SALEPRICE = "item/item/setSalePrice";

    /**
     * The three by-id paths end in {0}, so the value goes last, e.g. item/item/update/{0}.
     * ITEM_TAKE_OUT_BY_TIME has no token.
     */
    public static final String ITEM_ENABLE_BY_ID = "item/item/enable/{0}";
    public static final String ITEM_TAKE_OUT_BY_ID = "item/item/disable/{0}";
    public static final String ITEM_UPDATE_BY_ID = "item/item/update/{0}";
    public static final String ITEM_TAKE_OUT_BY_TIME = "item/item/delist/item/time";

    /**
     * Image add and delete share the item/image prefix.
     */
    public static final String ADD_ZTAO_FILE = "item/image/addImages";
    public static final String DELETE_ZTAO_FILE = "item/image/delete";


    //tradeOrder
    public static final String TRADE_ADD = "trade/trade/create";
    public static final String TRADE_QUERY_LIST = "trade/trade/query/query";
    /**
     * {id} is a named token; the detail, set_printed and delete paths below need it replaced too.
     */
    public static final String TRADE_ID_DETAIL = "trade/trade/{id}/detail";
    /**
     * Same string as QUERY_ORDERS, so both names reach one endpoint.
     */
    public static final String TRADE_GOODS_LIST = "trade/trade/orders/query/query";
    public static final String TRADE_ORDER_LAST_DATA = "trade/trade/orders/last_updated";
    public static final String QUERY_ORDERS = "trade/trade/orders/query/query";
    public static final String QUERY_ORDERS_SUM = "trade/trade/orders/query/sum";
    public static final String CG_TRADE_QUERY_LIST = "trade/item_cg/cgtrades/query";
    /**
     * Puts {id} before a trade/detail tail, unlike TRADE_ID_DETAIL, where detail follows {id}
     * directly.
     */
    public static final String CG_TRADE_ID_DETAIL = "trade/item_cg/{id}/trade/detail";
    public static final String TRADE_PRINT = "trade/trade/{id}/set_printed";
    public static final String TRADE_CG_PRINT = "trade/item_cg/{id}/set_printed";
    public static final String TRADE_CG_ID_DELETED = "trade/item_cg/{id}/delete";
    /**
     * The v3 delete and modify paths carry no token, so the record they act on is not named in the
     * path.
     */
    public static final String TRADE_V3_DELETED = "trade/trade/v3/delete";
    public static final String TRADE_V3_MODIFY = "trade/trade/v3/modify";
    //orderTemp
    public static final String ORDER_TEMP_QUERY_LIST = "trade/ordertemp/query";
    public static final String ORDER_TEMP_ID_DETAIL = "trade/ordertemp/{id}/detail";
    /**
     * Uses the same {id} slot as ORDER_TEMP_ID_DETAIL, with delete in place of detail.
     */
    public static final String DELETE_CUSTOMER_ORDER = "trade/ordertemp/{id}/delete";
    public static final String CG_TRADE_GOODS_QUERY_LIST = "trade/item_cg/orders/query";
    public static final String CG_TRADE_GOODS_QUERY_SUM = "trade/item_cg/orders/sum";
    //report
    public static final String REPORT_RECORD = "report/report/record";
    /**
     * Ends in a slash, so the caller appends a final segment with no separator. Sent as is, it
     * addresses the bare prefix.
     */
    public static final String REPORT_DAILY_DATE = "report/report/daily/";
    public static final String REPORT_EXCEL_RECORD = "report/report/recordByExcel";
    public static final String REPORT_QUERY_DAILY_SUM = "report/report/iphone/querydailysum";
    public static final String USER_RESET_PASSWORD = "shop/user/password/reset";
    /**
     * Trailing slash; a value is appended directly after it.
     */
    public static final String SHARE_CUSTOMER_ORDER_DETAILS = "trade/h5/share/customer/trade/";
    //C咨询
    public static final String QUERY_COMPANY_LAST_DATE = "malluser/company/last_updated";
    /**
     * Bare company path; update, enable and query/bypage extend it, and CUSTOMER_COMPANY_DISABLE
     * sits with the shop group above.
     */
    public static final String CUSTOMER_COMPANY_ADD = "malluser/company";
    public static final String CUSTOMER_COMPANY_UPDATE = "malluser/company/update";
    public static final String CUSTOMER_COMPANY_ENABLE = "malluser/company/enable";
    public static final String CUSTOMER_COMPANY_QUERY_LIST = "malluser/company/query/bypage";
    public static final String QUERY_CUSTOMER_LAST_DATE = "malluser/customer/last_updated";
    /**
     * COMPANY_QUERY_FEE, CUSTOMER_DETAIL_ID and CUSTOMER_ADD end in a slash, so the appended value
     * needs no separator, e.g. malluser/customer/detail/ plus 42 gives
     * malluser/customer/detail/42.
     */
    public static final String COMPANY_QUERY_FEE = "malluser/company/queryFee/";
    public static final String CUSTOMER_QUERY_LIST = "malluser/customer/query/list";
    public static final String CUSTOMER_DETAIL_ID = "malluser/customer/detail/";
    public static final String CUSTOMER_ADD = "malluser/customer/";
    public static final String CUSTOMER_UPDATE = "malluser/customer/update";
    public static final String CUSTOMER_DISABLE = "malluser/customer/disable";
    public static final String CUSTOMER_ENABLE = "malluser/customer/enable";

    //Shop
    public static final String SHOPINFO_SETTING = "shop/shopinfo_setting";//shop Info
    public static final String SHOPINFO_SETTING_Save_QRCode = "shop/shopinfo_setting/saveQrCode";//save Qr Image
    public static final String ADD_USER = "shop/user";//shop staff
    public static final String USER_UPDATE_PASSWOED = "shop/user/password";//update password
    public static final String LOGOUT = "shop/persistLogin/logout";
    public static final String QUERY_ALL_STAFF = "shop/user/queryIpadUser";//staff query
    /**
     * {0} must be replaced; it is the last segment.
     */
    public static final String USER_SET_DISABLE = "shop/user/disable/{0}";
    public static final String QUERY_ALL_EQUIPMENT = "shop/devices/parameterList";
    /**
     * Both removal paths end in {0}; this one has an extra mac segment before it, which
     * REMOVE_DEVICE_Name lacks.
     */
    public static final String REMOVE_DEVICE = "shop/devices/remove/mac/{0}";
    public static final String REMOVE_DEVICE_Name = "shop/devices/remove/{0}";
    public static final String USER_UPDATE_INFO = "shop/user/update/userInfo";//staff jurisdiction update
    public static final String QUERY_SHOP_SALER_LASTDATE = "shop/saler/last_updated";
    public static final String ADD_SHOP_SALER = "shop/saler/create";
    /**
     * Listed with the shop paths but starts with report, so it goes to the report service.
     */
    public static final String REPORT_SALER_SUM_QUERY = "report/salerReport/sum/query";

    //买手模式、买手自营泊
    public static final String ITEM_CG_DRAFT_LIST = "trade/item_cg/getCGDraftList";
    public static final String ADD_CG_DRAFT = "trade/item_cg/addCGDraft";
    public static final String DELETE_CG_DRAFT = "trade/item_cg/deleteCGDraft";
    public static final String ADD_GOODS = "trade/item_cg/item/add";
    /**
     * ADD_GOODS plus a forbuyer segment.
     */
    public static final String ADD_GOODS_BY_BUYER = "trade/item_cg/item/add/forbuyer";//加入库存
    public static final String Fill_Item_Price = "trade/item_cg/fill";
    public static final String ADD_TRADE_DRAFT = "trade/trade/addTradeDraft";
    public static final String GET_TRADE_DRAFT_LIST = "trade/trade/getTradeDraftList";
    public static final String DELETE_TRADE_DRAFT = "trade/trade/deleteTradeDraft";
    public static final String TRADE_ACCOUNT_LIST = "trade/trade/account/list";//多账户交易列表
    /**
     * Trailing slash; the caller appends the rest of the path.
     */
    public static final String H5_SHARE_CUSTOMER = "trade/h5/share/customer/";//客户app、卖家分享还款记录、交易记录
    //应收买手(C客户)、应付供货商
    public static final String REPORT_CUSTOMER_OR_COMPANY_DEBT = "report/report/debt";

    /**
     * Ends in a slash; the caller appends the final segment.
     */
    public static final String H5_SHARE_CUSTOMER_ORDER = "trade/h5//share/customer/order/";

    //新库存盘点
    public static final String TRADE_ITEM_CG_INVENTORY="trade/item_cg/inventory";
}
