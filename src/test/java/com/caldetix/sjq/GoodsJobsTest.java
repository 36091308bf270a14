/*
 * Robolectric tests that drive the goods screens through their views and check what the server
 * stores afterwards. Each test first calls home(), which logs in a fresh shop and sets DataCache's
 * user, whose token every later REST call through ShopTestSupport.call needs. Data is seeded with
 * addItem or direct calls, and then the screens are opened, laid out, clicked and polled with
 * waitFor. Activity results are handed back by hand with receiveResult. The helpers share the
 * application's shadow, which queues started intents and remembers the latest popup, so each
 * helper must be read right after the click that produced its intent or popup.
 */
package com.caldetix.sjq;

import static com.caldetix.sjq.ShopTestSupport.call;
import static com.caldetix.sjq.ShopTestSupport.logInNewShop;
import static com.caldetix.sjq.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.common.view.SelectNewColorActivity;
import com.caldetix.common.view.SelectNewSizeActivity;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.ItemUpdateUtil;
import com.caldetix.sjq.fragment.Goods;
import com.caldetix.sjq.goods.GoodsNoteActivity;
import com.caldetix.sjq.goods.SellPriceActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods jobs 18-30: the goods tab, details, adding and editing goods, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Counts logins across all tests run in this JVM, so that each home() call builds a different
     * phone number.
     */
    private static int phones;

    /** Logs in a new shop and returns the home screen. */
    private static HomeActivity home() {
        // The number is "1398" plus seven zero-padded digits, with the counter in the low three
        // digits and nanoTime in the thousands. For example, phones 1 and nanoTime ending in 345
        // give 345001, so the number is "13980345001". While phones stays below 1000, two calls in
        // one run differ in their low digits and cannot collide.
        Intent next = logInNewShop("1398" + String.format("%07d", ++phones + (int) (System.nanoTime() % 1000) * 1000));
        // setup() runs create, start, resume and visible, so the home screen is fully shown with
        // the logged-in intent before it is returned.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static Application app() {
        // The one Robolectric application whose shadow records started activities, popups and
        // granted permissions for every helper below.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Creates an item on the server with style number kuanHao, name "衬衫" plus kuanHao and the
     * given sale price, then returns the parsed reply; callers read "itemId" from it. Needs home()
     * first, because the token comes from DataCache's user.
     */
    private static JSONObject addItem(String kuanHao, long price) {
        JSONObject it = new JSONObject();
        it.put("kuanHao", kuanHao);
        it.put("name", "衬衫" + kuanHao);
        it.put("salePrice", price);
        return JSONObject.parseObject(call("POST", "item/item/additem", it, DataCache.getUser().getToken()));
    }

    /**
     * Reads an item's detail from the server so tests can check fields such as used, name,
     * salePrice, images and itemCompanyId after UI actions.
     */
    private static JSONObject item(long id) {
        return JSONObject.parseObject(call("GET", "item/item/" + id + "/detail", null, DataCache.getUser().getToken()));
    }

    private static Goods goodsTab(HomeActivity home) {
        home.findViewById(R.id.goods).performClick();
        // Idling runs the fragment switch and the work the click posted, so goodsFragment is set
        // and loading before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return home.goodsFragment;
    }

    /**
     * RecyclerView and ListView create child views only during layout, so without this, getChildAt
     * and findViewById on their rows find nothing. Width is fixed at 1080 and height may grow to
     * 1920.
     */
    private static <V extends View> V layout(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    private static PopupWindow popup() {
        // Always the most recent popup, so a caller must read it before anything else opens
        // another.
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Clicks the entry at the position in the menu list shown in the latest popup. */
    private static void menu(int position) {
        // Treats the popup's content as a ListView, as the menus opened from a title bar's add
        // icon are here, and lays it out so the row at the position exists.
        ListView list = (ListView) popup().getContentView();
        layout(list);
        // The position is passed as the row index and the id alike; the idle lets the menu's
        // action and any dismissal run.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Class<?> cls) {
        // Takes the oldest started intent not yet read from the queue, so each call consumes one
        // start, and fails if it was for another class.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Opens the screen with exactly the intent the app sent, so its extras reach the new
        // activity as in the running app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void job18GoodsTabListsAndSearchesByStyleNumber() {
        HomeActivity home = home();
        // Both items exist on the server before the tab first loads, so the first list must hold
        // two.
        addItem("A101", 12000);
        addItem("B202", 9900);
        Goods goods = goodsTab(home);
        waitFor(() -> goods.items.size() == 2);
        // The query is set without submitting; only the search button click starts the filtered
        // load.
        goods.searchView.setQuery("B202", false);
        goods.searchButton.performClick();
        waitFor(() -> goods.items.size() == 1);
        assertEquals("B202", goods.items.get(0).getKuanHao());
        // The row must be laid out before its title view can be found and read.
        TextView title = layout(goods.recyclerView).findViewById(R.id.text_title);
        assertTrue(title.getText().toString().contains("B202"));
    }

    @Test
    public void job19FilterShowsOffShelfGoods() {
        HomeActivity home = home();
        addItem("F1", 100);
        long off = addItem("F2", 100).getLongValue("itemId");
        // Disabling F2 takes it off the shelf, so the default list shows only F1.
        call("PUT", "item/item/disable/" + off, null, DataCache.getUser().getToken());
        Goods goods = goodsTab(home);
        waitFor(() -> goods.items.size() == 1);
        // The price area opens the filter popup whose view is fetched next.
        goods.priceLayout.performClick();
        View filter = goods.goodsSelectView.getGoodsSelectView();
        // Chooses off-shelf goods, and the search then reloads with that filter, leaving only F2.
        filter.findViewById(R.id.used_no).performClick();
        filter.findViewById(R.id.search).performClick();
        waitFor(() -> goods.items.size() == 1 && "F2".equals(goods.items.get(0).getKuanHao()));
        // A search from the filter also closes its popup.
        assertFalse(goods.selectPopup.isShowing());
    }

    @Test
    public void jobs20to22DetailsShowEditAndTakeOffTheShelf() {
        HomeActivity home = home();
        long id = addItem("D1", 150).getLongValue("itemId");
        Goods goods = goodsTab(home);
        waitFor(() -> goods.items.size() == 1);
        // The first row's detail area opens the details screen, carrying the item id.
        layout(goods.recyclerView).findViewById(R.id.detail_layout).performClick();
        Intent intent = started(GoodsDetailsActivity.class);
        assertEquals(id, intent.getLongExtra("itemId", 0));

        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, intent);
        // Details load asynchronously; the style number appearing shows that the fields are
        // filled.
        waitFor(() -> "D1".equals(details.kuanHaoEdit.getText().toString()));
        // A price stored as 150 is shown without decimals.
        assertEquals("150", details.salePriceEdit.getText().toString());

        // The first entry of the title-bar menu takes the item off the shelf after the confirm
        // button is pressed.
        details.titleBar.getIcAdd().performClick();
        menu(0);
        ((View) details.confirmButton).performClick();
        waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now reports the item as not in use.
        assertFalse(item(id).getBooleanValue("used"));

        // The restock form reads the goods from the local copy, which the first sync may have
        // filled before D1 was added.
        ItemUpdateUtil.updateItemInfo(details);
        // Polls until the local database holds D1, since the restock screen looks the style up
        // there.
        waitFor(() -> new ItemDaoImpl(DBManager.getInstance(details)).getGoodsByKuanHao("D1") != null);
        details.addGoodsText.performClick();
        Intent restock = started(AddGoodsActivity.class);
        // The restock screen is told the style number through the "KH" extra.
        assertEquals("D1", restock.getStringExtra("KH"));
        AddGoodsActivity edit = open(AddGoodsActivity.class, restock);
        // Opened for an existing style, the form is in edit mode and shows the stored name.
        assertTrue(edit.isEditing);
        assertEquals("衬衫D1", edit.nameEdit.getText().toString());

        details.nameEdit.setText("新名字");
        details.submitButton.performClick();
        // Saving edits closes the details screen, and the new name then reads back from the
        // server.
        waitFor(details::isFinishing);
        assertEquals("新名字", item(id).getString("name"));
    }

    @Test
    public void job23AddGoodsFromTheGoodsTab() {
        HomeActivity home = home();
        Goods goods = goodsTab(home);
        goods.addButton.performClick();
        AddGoodsActivity add = open(AddGoodsActivity.class, started(AddGoodsActivity.class));
        // The text typed here is what the server saves as kuanHao, as the assertion below checks.
        add.barcodeEdit.setText("N77");
        add.nameEdit.setText("连衣裙");
        add.salePriceEdit.setText("199");
        add.quantityEdit.setText("5");
        add.submitButton.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // An empty query body lists the shop's items; in a newly created shop the only item is
        // this one, at index 0.
        JSONObject page = JSONObject.parseObject(call("POST", "item/item/query", new JSONObject(), DataCache.getUser().getToken()));
        JSONObject saved = page.getJSONArray("itemDTOs").getJSONObject(0);
        assertEquals("N77", saved.getString("kuanHao"));
        // The typed quantity of 5 becomes the item's remaining stock.
        assertEquals(5, saved.getIntValue("remainCount"));
        // After a successful save the form is cleared for the next entry.
        assertEquals("", add.nameEdit.getText().toString());
    }

    @Test
    public void jobs20and23PhotosFromTheAlbumArePreviewedAndSavedUpToNine() throws Exception {
        home();
        // Granting camera and storage permissions lets the photo popup open without a permission
        // prompt.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        // The row at index 1 of the item list holds the picture cell.
        layout(add.itemRecyclerView).getChildAt(1).findViewById(R.id.new_add_purchase_add_goods_picture).performClick();
        // The popup's album choice starts the image picker, whose intent is used to return
        // results.
        popup().getContentView().findViewById(R.id.new_add_purchase_choose_photo).performClick();
        Intent picker = started(com.lcw.library.imagepicker.ImagePickerActivity.class);
        java.util.ArrayList<String> two = new java.util.ArrayList<>();
        // Writes two real 8x8 PNG files in the cache directory so the chosen paths point at
        // readable images.
        for (int i = 0; i < 2; i++) {
            java.io.File f = new java.io.File(app().getCacheDir(), "p" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            two.add(f.getPath());
        }
        // The picker returns its paths under "selectItems", which adds two photos.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", two));
        // With photos present, tapping the picture cell opens the preview instead of the popup.
        layout(add.itemRecyclerView).getChildAt(1).findViewById(R.id.new_add_purchase_add_goods_picture).performClick();
        open(com.caldetix.common.view.ImageLookActivity.class, started(com.caldetix.common.view.ImageLookActivity.class));
        // Eight more would make 2 + 8 = 10, over the limit of nine, so the whole batch is refused
        // with a toast.
        java.util.ArrayList<String> eight = new java.util.ArrayList<>(java.util.Collections.nCopies(8, two.get(0)));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", eight));
        assertEquals("照片不能超过九张!", ShadowToast.getTextOfLatestToast());
        // After the first photo is deleted, the one left previews alone.
        layout(add.itemRecyclerView).getChildAt(1).findViewById(R.id.new_add_purchase_add_goods_delete_picture).performClick();
        layout(add.itemRecyclerView).getChildAt(1).findViewById(R.id.new_add_purchase_add_goods_picture).performClick();
        // The preview gets its images as parcelables under "imagePaths".
        java.util.ArrayList<android.os.Parcelable> shown = started(com.caldetix.common.view.ImageLookActivity.class).getParcelableArrayListExtra("imagePaths");
        assertEquals(1, shown.size());
        // The photo left after the deletion is the second file.
        assertEquals(two.get(1), ((com.caldetix.common.utils.UserViewInfo) shown.get(0)).getUrl());

        add.barcodeEdit.setText("P1");
        add.submitButton.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject page = JSONObject.parseObject(call("POST", "item/item/query", new JSONObject(), DataCache.getUser().getToken()));
        // The saved item has one image: the batch of eight was refused and one of the two was
        // deleted.
        assertEquals(1, item(page.getJSONArray("itemDTOs").getJSONObject(0).getLongValue("itemId")).getJSONArray("images").size());
    }

    @Test
    public void job23PhotoTakenWhileTheScreenWasRecreatedIsDropped() {
        home();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<AddGoodsActivity> screen =
                Robolectric.buildActivity(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class)).setup();
        // The picture cell opens the popup, and from there the camera is chosen.
        layout(screen.get().itemRecyclerView).getChildAt(1).findViewById(R.id.new_add_purchase_add_goods_picture).performClick();
        popup().getContentView().findViewById(R.id.new_add_purchase_take_photo).performClick();
        Intent camera = shadowOf(app()).getNextStartedActivity();
        // The camera is asked for through the standard image capture action.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // recreate() destroys the screen and builds a new instance, as after a configuration
        // change.
        AddGoodsActivity add = screen.recreate().get();
        // The result reaches the new instance with no data, and it adds no picture.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(add.pictureManager.getAllItems().isEmpty());
    }

    @Test
    public void job23SalePriceWithSaleTypesOpensThePerTypePrices() {
        home();
        // Expected entries have the form level-price. Retail is level 0 at 88, and level 12 is 77.
        Set<String> expected = new HashSet<>(Arrays.asList("0-88", "12-77"));
        for (int level = 1; level <= 12; level++) {
            JSONObject customer = new JSONObject();
            customer.put("name", "客户" + level);
            customer.put("customerLevel", level);
            call("POST", "malluser/customer", customer, DataCache.getUser().getToken());
            // Levels 1 to 11 get no price, so their entries end with "-". For level 12 it adds
            // "12-77" again, which the set keeps once: 13 entries in all.
            expected.add(level < 12 ? level + "-" : "12-77");
        }
        // With sale types on, tapping the sale price opens the per-level price screen instead of
        // plain entry.
        app().getSharedPreferences("Order_setting", 0).edit().putBoolean("SaleType", true).commit();
        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        add.salePriceEdit.performClick();
        Intent intent = started(SellPriceActivity.class);
        SellPriceActivity prices = open(SellPriceActivity.class, intent);
        // Only the top rows are bound in the short list, so level 12 is reached by scrolling.
        RecyclerView list = sixRowsOf(prices);
        ((EditText) list.getChildAt(0).findViewById(R.id.price_entry)).setText("88");
        // To the last level and back: each row keeps its own price.
        list.scrollBy(0, 2000);
        ((EditText) list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.price_entry)).setText("77");
        list.scrollBy(0, -2000);
        // The right title text confirms, closes the screen and returns one entry per level.
        prices.titleBar.getRightTV().performClick();
        assertTrue(prices.isFinishing());
        List<String> entries = shadowOf(prices).getResultIntent().getStringArrayListExtra("itemPriceList");
        assertEquals(13, entries.size());
        assertEquals(expected, new HashSet<>(entries));
        shadowOf(add).receiveResult(intent, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
        // The main price field shows the retail price, level 0.
        assertEquals("88", add.salePriceEdit.getText().toString());
        // The first entry of the item's price list holds retail as a double, 88.0.
        assertEquals(Double.valueOf(88), add.tradeItem.getItemPriceList().get(0).getPrice());

        // Opened again with those prices and not scrolled: "." is refused, and the levels not
        // shown keep their prices.
        add.salePriceEdit.performClick();
        // Reopened, the screen starts from the prices already chosen.
        SellPriceActivity again = open(SellPriceActivity.class, started(SellPriceActivity.class));
        EditText retail = sixRowsOf(again).getChildAt(0).findViewById(R.id.price_entry);
        // A lone "." is not a number, so confirming only shows a toast and the screen stays open.
        retail.setText(".");
        again.titleBar.getRightTV().performClick();
        assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        retail.setText("90");
        again.titleBar.getRightTV().performClick();
        // Only retail changed, from 88 to 90; every other level keeps its entry.
        expected.remove("0-88");
        expected.add("0-90");
        assertEquals(expected, new HashSet<>(shadowOf(again).getResultIntent().getStringArrayListExtra("itemPriceList")));
    }

    /** Waits for the 13 price levels and lays the list out six rows high. */
    private static RecyclerView sixRowsOf(SellPriceActivity prices) {
        RecyclerView list = prices.customerList;
        // 13 rows means retail plus the 12 customer levels created above.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // An exact 300-pixel height keeps most rows unbound until the list scrolls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list;
    }

    @Test
    public void job24QuickAddWhileOrdering() {
        home();
        // The "type" extra of 1 opens the order screen in the mode whose title-bar menu offers
        // quick add.
        OrderActivity order = open(OrderActivity.class, new Intent(app(), OrderActivity.class).putExtra("type", 1));
        order.titleBar.getIcAdd().performClick();
        menu(0);
        QuickAddGoodsActivity quick = open(QuickAddGoodsActivity.class, started(QuickAddGoodsActivity.class));
        quick.styleCodeEdit.setText("Q9");
        // A "." price is refused before anything is sent: the toast shows, the style stays typed
        // and the server has no Q9.
        quick.salePriceEdit.setText(".");
        quick.saveButton.performClick();
        assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("Q9", quick.styleCodeEdit.getText().toString());
        assertFalse(call("POST", "item/item/query", new JSONObject(), DataCache.getUser().getToken()).contains("Q9"));
        quick.salePriceEdit.setText("60");
        quick.saveButton.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a save the style field is cleared for the next quick entry.
        assertEquals("", quick.styleCodeEdit.getText().toString());
        JSONObject page = JSONObject.parseObject(call("POST", "item/item/query", new JSONObject(), DataCache.getUser().getToken()));
        assertEquals("Q9", page.getJSONArray("itemDTOs").getJSONObject(0).getString("kuanHao"));
    }

    @Test
    public void jobs25and26TakeOffShelfAndChangePricesByDate() {
        HomeActivity home = home();
        long id = addItem("R1", 100).getLongValue("itemId");
        Goods goods = goodsTab(home);
        waitFor(() -> goods.items.size() == 1);
        // Today's date in the app's own format, so the date fields hold text the screens can
        // parse.
        String today = com.caldetix.sjq.dbutils.TypeUtil.getSimpleTimeString(new java.util.Date());

        goods.titleBar.getIcAdd().performClick();
        // The third menu entry changes prices over a date range.
        menu(2);
        View edit = popup().getContentView();
        ((TextView) edit.findViewById(R.id.begin_time)).setText(today);
        ((TextView) edit.findViewById(R.id.end_time)).setText(today);
        ((TextView) edit.findViewById(R.id.price_input)).setText("128");
        // Confirming the range opens a second popup, which must also be confirmed.
        edit.findViewById(R.id.new_price_confirm).performClick();
        popup().getContentView().findViewById(R.id.confirm).performClick();
        // The server applies the new price, which is polled until it reads 128.
        waitFor(() -> item(id).getDoubleValue("salePrice") == 128);

        goods.titleBar.getIcAdd().performClick();
        // The second menu entry takes goods off the shelf by date range.
        menu(1);
        View range = popup().getContentView();
        ((TextView) range.findViewById(R.id.take_out_begin_time)).setText(today);
        ((TextView) range.findViewById(R.id.take_out_end_time)).setText(today);
        range.findViewById(R.id.submit_close).performClick();
        View confirm = popup().getContentView();
        // The confirmation message repeats the chosen date.
        assertTrue(((TextView) confirm.findViewById(R.id.close_message)).getText().toString().contains(today));
        confirm.findViewById(R.id.close_ok).performClick();
        // Goods in range are taken off the shelf, which the item's used flag shows once it turns
        // false.
        waitFor(() -> !item(id).getBooleanValue("used"));
    }

    @Test
    public void job27GoodsSettingsToggleTheEntryOptions() {
        HomeActivity home = home();
        Goods goods = goodsTab(home);
        goods.titleBar.getIcAdd().performClick();
        // The fourth menu entry opens goods settings.
        menu(3);
        GoodsSettingActivity settings = open(GoodsSettingActivity.class, started(GoodsSettingActivity.class));
        settings.findViewById(R.id.iv_color_size_toggle).performClick();
        assertEquals("使用颜色尺码", ShadowToast.getTextOfLatestToast());
        // The toggle stores its state in the "Order_setting" preferences under "ColorAndSize".
        assertTrue(app().getSharedPreferences("Order_setting", 0).getBoolean("ColorAndSize", false));

        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        // With that setting on, a new goods form shows the colour and size section instead of
        // plain stock entry.
        assertEquals(View.VISIBLE, add.sizeColorLayout.getVisibility());
        assertEquals(View.GONE, add.plainSkuLayout.getVisibility());
    }

    @Test
    public void job28GoodsNoteIsReturnedAndSavedAsPreset() {
        home();
        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        add.memoEdit.performClick();
        Intent intent = started(GoodsNoteActivity.class);
        // A resourcePage of 1 marks the note screen as opened from the goods form.
        assertEquals(1, intent.getIntExtra("resourcePage", 0));
        GoodsNoteActivity note = open(GoodsNoteActivity.class, intent);
        note.noteInput.setText("纯棉");
        note.titleBar.getRightTV().performClick();
        // The note comes back through the activity result into the memo field.
        shadowOf(add).receiveResult(intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("纯棉", add.memoEdit.getText().toString());
        // The note is also stored on the server as a preset, which is polled for.
        waitFor(() -> call("GET", "item/ordermemo", null, DataCache.getUser().getToken()).contains("纯棉"));
    }

    @Test
    public void job28OrderNoteOffersSavedTags() {
        home();
        JSONObject memo = new JSONObject();
        memo.put("content", "加急");
        call("POST", "item/ordermemo", memo, DataCache.getUser().getToken());
        // A resourcePage of 2 opens the note screen for order notes, which shows the saved presets
        // as tags.
        Intent intent = new Intent(app(), GoodsNoteActivity.class).putExtra("resourcePage", 2);
        GoodsNoteActivity note = open(GoodsNoteActivity.class, intent);
        waitFor(() -> note.tagLayout.getChildCount() == 1);
        layout(note.tagLayout);
        // Tapping a tag copies its text into the input.
        note.tagLayout.getChildAt(0).performClick();
        assertEquals("加急", note.noteInput.getText().toString());
    }

    @Test
    public void jobs23and29ColoursSizesAndSizeGroupsGiveTheNewItemItsStock() {
        home();
        // Turns on colours and sizes before the form opens, so tapping the style field opens the
        // colour and size popup.
        app().getSharedPreferences("Order_setting", 0).edit().putBoolean("ColorAndSize", true).commit();
        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        add.barcodeEdit.setText("CS1");
        add.styleCodeEdit.performClick();
        View picker = popup().getContentView();
        TableLayout table = picker.findViewById(R.id.goods_color_list);
        // The last cell of the last row of the colour table opens the colour chooser.
        TableRow cells = (TableRow) table.getChildAt(table.getChildCount() - 1);
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        Intent colorIntent = started(SelectNewColorActivity.class);
        SelectNewColorActivity colors = open(SelectNewColorActivity.class, colorIntent);
        ((TitleBar) colors.findViewById(R.id.new_size_component_tittle_bar)).getIcAdd().performClick();
        View colorForm = popup().getContentView();
        ((TextView) colorForm.findViewById(R.id.common_details_user_input)).setText("酒红");
        colorForm.findViewById(R.id.common_details_save).performClick();
        RecyclerView colorList = colors.findViewById(R.id.size_component_list);
        // The new colour appears once the list reloads, and its first cell is picked.
        waitFor(() -> colorList.getAdapter().getItemCount() > 0);
        clickFirstCell(colorList);
        colors.findViewById(R.id.size_component_save).performClick();
        // The chosen colours are handed back to the goods form through its result.
        shadowOf(add).receiveResult(colorIntent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());

        // From the same popup, the switch opens the size chooser.
        picker.findViewById(R.id.select_color_size_switch).performClick();
        Intent sizeIntent = started(SelectNewSizeActivity.class);
        SelectNewSizeActivity sizes = open(SelectNewSizeActivity.class, sizeIntent);
        RecyclerView sizeList = sizes.findViewById(R.id.size_component_list);
        waitFor(() -> sizeList.getAdapter().getItemCount() > 0);
        clickFirstCell(sizeList);
        sizes.findViewById(R.id.size_component_create_group).performClick();
        View groupForm = popup().getContentView();
        // Saving a group with no name only shows a toast.
        groupForm.findViewById(R.id.common_details_save).performClick();
        assertEquals("请填写组名", ShadowToast.getTextOfLatestToast());
        sizes.findViewById(R.id.size_component_create_group).performClick();
        ((TextView) groupForm.findViewById(R.id.common_details_user_input)).setText("童装");
        groupForm.findViewById(R.id.common_details_save).performClick();
        waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new group is stored on the server with the shop's sizes.
        assertTrue(call("GET", "item/size/getSystemAndShopSizeList", null, DataCache.getUser().getToken()).contains("童装"));
        // Tapping the new group picks its sizes again after the size is unpicked, and 删除 removes it.
        clickFirstCell(sizeList);
        RecyclerView groupList = sizes.findViewById(R.id.size_component_group_list);
        waitFor(() -> groupList.getAdapter().getItemCount() > 0);
        // The group's button picks its sizes again.
        layout(groupList).findViewById(R.id.size_list_item_button).performClick();
        // Deleting the group removes it from the server, which is polled for.
        sizes.findViewById(R.id.size_component_del_group).performClick();
        waitFor(() -> !call("GET", "item/size/getSystemAndShopSizeList", null, DataCache.getUser().getToken()).contains("童装"));
        sizes.findViewById(R.id.size_component_save).performClick();
        shadowOf(add).receiveResult(sizeIntent, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());

        // The add button on the first colour and size row adds one piece.
        layout((RecyclerView) picker.findViewById(R.id.select_color_size_list_item)).getChildAt(0)
                .findViewById(R.id.goods_size_color_add).performClick();
        picker.findViewById(R.id.goods_color_size_save).performClick();
        // Saving the popup puts the total of one piece in the count field.
        assertEquals("1", add.totalCountEdit.getText().toString());
        add.submitButton.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = JSONObject.parseObject(call("POST", "item/item/query", new JSONObject(), DataCache.getUser().getToken()))
                .getJSONArray("itemDTOs").getJSONObject(0);
        assertEquals(1, saved.getIntValue("remainCount"));
        // The saved item has one piece in stock, and its first SKU carries the colour created
        // above.
        assertEquals("酒红", saved.getJSONArray("skuPropertyDTOs").getJSONObject(0).getString("itemColor"));
    }

    /** Clicks the first button in the first group of a colour or size picker list. */
    private static void clickFirstCell(RecyclerView groups) {
        // Each picker row holds its own inner list of buttons, so the outer list and then the
        // inner one must both be laid out before a button exists.
        RecyclerView cells = layout(groups).getChildAt(0).findViewById(R.id.size_list_item_rv);
        layout(cells).findViewById(R.id.size_list_item_button).performClick();
    }

    @Test
    public void jobs21and30VendorAddedInlineIsSavedOnTheItem() {
        home();
        long id = addItem("V1", 80).getLongValue("itemId");
        // Opens the details screen directly, with the item id it expects.
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent(app(), GoodsDetailsActivity.class).putExtra("itemId", id));
        waitFor(() -> "V1".equals(details.kuanHaoEdit.getText().toString()));
        details.vendorEdit.performClick();
        Intent intent = started(ChooseVendorActivity.class);
        ChooseVendorActivity vendors = open(ChooseVendorActivity.class, intent);
        // The right title text opens the form for adding a vendor.
        vendors.titleBar.getRightTV().performClick();
        View form = popup().getContentView();
        form.findViewById(R.id.add_vendor_save).performClick();
        // An empty vendor name is refused with a toast.
        assertEquals("请填写厂商名", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.add_vendor_name)).setText("广州一厂");
        form.findViewById(R.id.add_vendor_save).performClick();
        // Saving a named vendor selects it and closes the chooser.
        waitFor(vendors::isFinishing);
        shadowOf(details).receiveResult(intent, shadowOf(vendors).getResultCode(), shadowOf(vendors).getResultIntent());
        assertEquals("广州一厂", details.vendorEdit.getText().toString());
        details.submitButton.performClick();
        waitFor(details::isFinishing);
        // The chooser returns the new vendor's id as "companyId", which is positive only if the
        // vendor was created.
        long vendorId = shadowOf(vendors).getResultIntent().getLongExtra("companyId", 0);
        assertTrue(vendorId > 0);
        // After the details are submitted, the item on the server points at that vendor.
        assertEquals(vendorId, item(id).getLongValue("itemCompanyId"));
    }

    @Test
    public void job30ChooseBrandAddsOneInline() {
        home();
        AddGoodsActivity add = open(AddGoodsActivity.class, new Intent(app(), AddGoodsActivity.class));
        add.brandEdit.performClick();
        Intent intent = started(ChooseBrandActivity.class);
        ChooseBrandActivity brands = open(ChooseBrandActivity.class, intent);
        brands.titleBar.getRightTV().performClick();
        View form = popup().getContentView();
        ((TextView) form.findViewById(R.id.pop_up_add_brand_name)).setText("星光");
        form.findViewById(R.id.pop_up_add_brand_save).performClick();
        // The new brand appears as the only entry in the chooser.
        waitFor(() -> brands.adapter.getItemCount() == 1);
        // Tapping the brand's icon selects it and closes the chooser.
        layout(brands.recyclerView).findViewById(R.id.choose_vendor_list_item_icon).performClick();
        assertTrue(brands.isFinishing());
        shadowOf(add).receiveResult(intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("星光", add.brandEdit.getText().toString());
        // The brand's name fills the field, and its id is set on the item being built.
        assertTrue(add.tradeItem.getItemBrandId() > 0);
    }
}
