/*
 * Exercises the shop's trade rules end to end through ServiceHub's Api classes. Each test logs in
 * a fresh shop and creates customers and items with raw calls. The first test then checks what
 * sales, a repayment and a void do to a customer's debt and an item's stock. The second checks
 * that the updated-since query returns only later rows, in update order. Api results come back
 * through ShopTestSupport.answer, which returns the value the callback-style call delivers.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.answer;
import static com.caldetix.sjq.ShopTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.request.trade.TradeDeleteDTO;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ServiceHub;

/** The trade rules that the sales and customer jobs rest on, through the app's Api classes. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a sale of count units of one item at a fixed price of 50 with no SKU properties. cash
     * is what is paid now, and repaid is earlier debt settled in the same trade, set as both
     * returned fee and returned cash; for example count 3 and cash 100 give a total of 150 with 50
     * left owed.
     */
    private TradeDTO sell(long customerId, long itemId, int count, double cash, double repaid) {
        TradeDTO trade = JSON.parseObject("{\"orderDTOs\":[{\"itemId\":" + itemId + ",\"itemPrice\":50,\"totalCount\":" + count
                + ",\"skuPropertyDTOs\":[]}]}", TradeDTO.class);
        trade.setCustomerId(customerId);
        trade.setPayedCash(cash);
        trade.setReturnedFee(repaid);
        trade.setReturnedCash(repaid);
        return answer(cb -> ServiceHub.getInstance().getStockApi().createTrade(trade, context, cb));
    }

    @Test
    public void saleOnCreditRepaymentAndVoidKeepDebtAndStock() {
        ShopTestSupport.logInNewShop("13907000001");
        // Reads the client token kept under the Account preferences after login; call sends it
        // with the direct setup requests.
        String token = context.getSharedPreferences("Account", 0).getString("clientToken", null);
        JSONObject c = new JSONObject();
        c.put("name", "王五");
        long customerId = JSON.parseObject(call("POST", "malluser/customer", c, token)).getLongValue("customerId");
        JSONObject it = new JSONObject();
        it.put("kuanHao", "K1");
        it.put("name", "衬衫");
        it.put("totalCount", 10);
        long itemId = JSON.parseObject(call("POST", "item/item/additem", it, token)).getLongValue("itemId");

        TradeDTO credit = sell(customerId, itemId, 3, 100, 0);
        assertEquals(150.0, credit.getTotalMoney(), 0.001);
        assertEquals(50.0, credit.getFeeLeft(), 0.001);
        CustomerSimpleDTO customer = answer(cb -> ServiceHub.getInstance().getOrderApi().getCustomer(customerId, context, cb));
        assertEquals(50.0, customer.getUnpayedFee(), 0.001);

        // One unit costing 50 is paid in full and 30 of old debt is repaid, so the 50 owed falls
        // to 20; stock drops from 10 to 6 over the four units sold.
        TradeDTO repaying = sell(customerId, itemId, 1, 50, 30);
        assertEquals(20.0, repaying.getFeeLeft(), 0.001);
        customer = answer(cb -> ServiceHub.getInstance().getOrderApi().getCustomer(customerId, context, cb));
        assertEquals(20.0, customer.getUnpayedFee(), 0.001);
        ItemDTO item = answer(cb -> ServiceHub.getInstance().getOrderApi().getItemDetail(itemId, context, cb));
        assertEquals(6, (int) item.getRemainCount());

        TradeDeleteDTO void1 = new TradeDeleteDTO();
        void1.setTradeId(credit.getTradeId());
        // Voiding the credit sale puts its 3 units back (stock 9) and drops its 50 of debt while
        // the later 30 repayment stands, so unpaid minus balance is 20 - 50 = -30.
        answer(cb -> ServiceHub.getInstance().getStockApi().deleteTrade(void1, context, cb));
        customer = answer(cb -> ServiceHub.getInstance().getOrderApi().getCustomer(customerId, context, cb));
        assertEquals(-30.0, customer.getUnpayedFee() - customer.getBalanceFee(), 0.001);
        item = answer(cb -> ServiceHub.getInstance().getOrderApi().getItemDetail(itemId, context, cb));
        assertEquals(9, (int) item.getRemainCount());
    }

    @Test
    public void syncSendsTheRowsUpdatedAfterTheCursorOldestFirst() throws InterruptedException {
        ShopTestSupport.logInNewShop("13907000002");
        String token = context.getSharedPreferences("Account", 0).getString("clientToken", null);
        JSONObject first = new JSONObject();
        first.put("kuanHao", "S1");
        call("POST", "item/item/additem", first, token);
        List<ItemDTO> all = answer(cb -> ServiceHub.getInstance().getItemImageApi().getItemsUpdatedSince(null, context, cb));
        // The cursor is the update time of the last row returned, which here is S1's.
        String cursor = TypeUtil.getTimeString(all.get(all.size() - 1).getUpdatedOn());

        // Waits past a second so the next writes carry a time later than the cursor.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JSONObject second = new JSONObject();
        second.put("kuanHao", "S2");
        call("POST", "item/item/additem", second, token);
        JSONObject firstAgain = new JSONObject();
        firstAgain.put("name", "改名");
        // Updating S1 after adding S2 makes it the newest row, so the expected order is S2 first
        // and the renamed S1 second.
        call("POST", "item/item/update/" + all.get(0).getItemId(), firstAgain, token);

        List<ItemDTO> since = answer(cb -> ServiceHub.getInstance().getItemImageApi().getItemsUpdatedSince(cursor, context, cb));
        assertEquals(2, since.size());
        assertEquals("S2", since.get(0).getKuanHao());
        assertEquals("改名", since.get(1).getName());
    }
}
