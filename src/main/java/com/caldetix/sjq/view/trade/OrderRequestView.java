package com.caldetix.sjq.view.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.api.ServiceHub;

import com.caldetix.sjq.TakeGoodsRecordActivity;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.tradeCalculate.BillTradeModel;

/**
 * Server requests of the order screen. Results go back through the handler:
 * 1 partner loaded (read company or customer), 4 trade saved (bundle key printTradeDto for
 * sales, printCGTradeDto for purchases). Callbacks arrive off the main thread.
 */
public class OrderRequestView {
    public Activity activity;
    public Handler handler;
    public boolean isPurchase;
    public ItemCompanyDTO company;
    public CustomerSimpleDTO customer;

    public OrderRequestView(Activity activity, Handler handler, boolean isPurchase) {
        this.activity = activity;
        this.handler = handler;
        this.isPurchase = isPurchase;
    }

    /**
     * Takes the form's partners; loadPartner replaces them with what the server returns.
     */
    public void bindTrade(BillTradeModel billModel, ItemCompanyDTO company, CustomerSimpleDTO customer) {
        this.company = company;
        this.customer = customer;
    }

    /**
     * Loads the vendor's or the customer's fees, then sends 1. Nothing is loaded without an id.
     */
    public void loadPartner(Long id, boolean notify, boolean isCompany) {
        if (id == null) {
            return;
        }
        if (isCompany) {
            ServiceHub.getInstance().getOrderApi().getCompanyFee(id, activity, new ZCallback<ItemCompanyDTO>() {
                @Override
                public void onResponse(ItemCompanyDTO dto) {
                    company = dto;
                    if (notify) {
                        sendMessage(1, null);
                    }
                }
            });
        } else {
            ServiceHub.getInstance().getOrderApi().getCustomer(id, activity, new ZCallback<CustomerSimpleDTO>() {
                @Override
                public void onResponse(CustomerSimpleDTO dto) {
                    customer = dto;
                    if (notify) {
                        sendMessage(1, null);
                    }
                }
            });
        }
    }

    /**
     * The item's trade records for the partner, with the prices it paid: the same screen as
     * requestOrder.
     */
    public void queryItemPrice(long itemId, Long partnerId, String partnerName, boolean isPurchase) {
        requestOrder(itemId, partnerId, partnerName, isPurchase);
    }

    public void showOrderRequests(Long itemId, Long partnerId, String name, boolean isPurchase) {
        requestOrder(itemId, partnerId == null ? 0L : partnerId, name, isPurchase);
    }

    /**
     * Opens TakeGoodsRecordActivity once the item's details are in; partner id 0 lists every
     * partner.
     */
    public void requestOrder(Long itemId, long partnerId, String name, boolean isPurchase) {
        ServiceHub.getInstance().getOrderApi().getItemDetail(itemId, activity, new ZCallback<ItemDTO>() {
            @Override
            public void onResponse(ItemDTO item) {
                Intent intent = new Intent(activity, TakeGoodsRecordActivity.class);
                intent.putExtra("goodItemId", itemId.longValue());
                intent.putExtra("tradeType", isPurchase);
                intent.putExtra("customerOrCompanyId", partnerId);
                intent.putExtra("customerName", name);
                intent.putExtra("ItemDTO", item);
                activity.startActivity(intent);
            }
        });
    }

    public void saveDraft(TradeDTO trade) {
        ZCallback<TradeDTO> callback = new ZCallback<TradeDTO>() {
            @Override
            public void onResponse(TradeDTO saved) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "已存入草稿箱", Toast.LENGTH_SHORT).show());
            }
        };
        if (isPurchase) {
            ServiceHub.getInstance().getCgTradeApi().addDraft(trade, activity, callback);
        } else {
            ServiceHub.getInstance().getStockApi().addTradeDraft(trade, activity, callback);
        }
    }

    /**
     * A purchase (companyId, no customerId) or a sale; the server tells them apart.
     */
    public void submitTrade(TradeDTO trade) {
        ServiceHub.getInstance().getStockApi().createTrade(trade, activity, new SavedCallback());
    }

    /**
     * A sale to a customer, also one taken over from a customer order (customerOrderId set).
     */
    public void submitCustomerOrder(TradeDTO trade) {
        ServiceHub.getInstance().getStockApi().createTrade(trade, activity, new SavedCallback());
    }

    public void updateTrade(TradeDTO trade) {
        ServiceHub.getInstance().getStockApi().modifyTrade(trade, activity, new SavedCallback());
    }

    /**
     * Sends 4 with the saved trade.
     */
    private class SavedCallback implements ZCallback<TradeDTO> {
        @Override
        public void onResponse(TradeDTO saved) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(isPurchase ? "printCGTradeDto" : "printTradeDto", saved);
            sendMessage(4, bundle);
        }
    }

    private void sendMessage(int what, Bundle bundle) {
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        if (bundle != null) {
            msg.setData(bundle);
        }
        handler.sendMessage(msg);
    }
}
