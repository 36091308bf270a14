/*
 * Logs a new shop in, then makes one request through each Api that ServiceHub hands out, plus
 * LoginApi, and checks what reaches each callback. ShopTestSupport.answer gives each lambda a
 * callback and yields the value that callback receives, so every line reads like a plain call
 * returning its result.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.QueryTradeConditionDTO;
import com.caldetix.sjq.request.common.ConditationDTO;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.LoginApi;
import app.api.ServiceHub;

/** One call of each Api class, sent through HttpManager to the stand-in, its answer reaching the callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachApiReachesTheServerAndAnswersTheCallback() {
        // The phone number given here is the one exchangeLogin must return at the end.
        ShopTestSupport.logInNewShop("13900500001");
        ServiceHub hub = ServiceHub.getInstance();

        ItemBrandDTO brand = new ItemBrandDTO();
        brand.setName("春装");
        answer(cb -> hub.getItemExtraApi().addItemBrand(brand, context, cb));
        // The brand added just above must come back first in the shop's brand list, so the add has
        // to finish before this read.
        List<ItemBrandDTO> brands = answer(cb -> hub.getItemExtraApi().getItemBrands(null, context, cb));
        assertEquals("春装", brands.get(0).getName());

        // For these calls only a non-null answer is required: the request reached the server and
        // its reply was parsed into the callback's type.
        assertNotNull(answer(cb -> hub.getItemImageApi().getItemsUpdatedSince(null, context, cb)));
        ShopInfoDTO shop = answer(cb -> hub.getShopConfigApi().getShopInfo(context, cb));
        assertEquals("测试服装店", shop.getShopName());
        assertNotNull(answer(cb -> hub.getStockApi().getTradeDraftList(new ConditationDTO(), context, cb)));
        assertNotNull(answer(cb -> hub.getOrderApi().getCustomerTypes(context, cb)));
        assertNotNull(answer(cb -> hub.getCategoryApi().queryDailySum(new ConditationDTO(), context, cb)));
        assertNotNull(answer(cb -> hub.getCgTradeApi().queryCgTrades(new QueryTradeConditionDTO(), context, cb)));
        assertNotNull(answer(cb -> hub.getSalerApi().getSalerUpdatedSince(null, context, cb)));
        // LoginApi is built directly, not taken from the hub; its exchange must return the user
        // logged in at the start.
        UserDTO me = answer(cb -> new LoginApi().exchangeLogin(context, cb));
        assertEquals("13900500001", me.getTelephone());
    }
}
