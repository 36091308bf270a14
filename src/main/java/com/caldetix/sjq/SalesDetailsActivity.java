/*
 * Shows one sales or purchase trade. onCreate reads the trade id, the customer and company ids,
 * and the deleted and isCgType flags from the intent extras, then initViews binds the views and
 * starts fetchTrade. fetchTrade loads the trade through ServiceHub and posts it to a Handler,
 * which fills the header with showTrade and the rows through MyAdapt. selectedItems keeps the rows
 * in server order; each sort tab click copies them into displayItems, sorts the copy and hands it
 * to the adapter. The title-bar menu and the bottom buttons copy, delete, edit, share, export and
 * print the loaded tradeDTO. Printing goes to the PC at the saved pcIp through TradeMessenger, to
 * a socket on port 9100 of that address, or to a paired Bluetooth printer.
 */
package com.caldetix.sjq;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.popup.adapter.PopupIconAdapter;
import app.media.DefaultImageOptions;
import app.media.DensityUtil;
import app.media.MenuItem;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.wxshare.WxShareHelper;
import app.api.ServiceHub;
import api.print.PrintStatusApi;
import api.trade.TradeApi;
import app.ui.popup.CompanyEditor;
import app.ui.popup.CustomerDetailDialog;
import app.share.BillExportDialog;
import app.share.PaymentSummary;
import app.trade.socket.SocketConnection;
import app.trade.socket.TradeMessenger;
import app.core.client.view.bitmap.BitmapUtil;
import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import app.widget.dialog.loading.view.LoadingDialog;

import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.share.ShareCustomerDTO;
import com.caldetix.sjq.module.trade.MessageBean;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.printer.BasePrintActivity;
import com.caldetix.sjq.printer.BluetoothUtil;
import com.caldetix.sjq.printer.PrintTitleAndQRCodeDTO;
import com.caldetix.sjq.printer.PrintTradeFactory;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.trade.TradeDeleteDTO;
import com.caldetix.sjq.view.trade.OrderRequestView;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends BasePrintActivity for Bluetooth printing: connectPrinter passes 2 to connectDevice, and
 * onConnected acts only when wayToPrint is 2.
 */
public class SalesDetailsActivity extends BasePrintActivity {
    public Button actionButton;
    public Button copyButton;
    public TextView customerView;
    /**
     * Read with Bundle.getLong, so a missing extra arrives as 0, not null; shareTrade treats 0 as
     * having no customer.
     */
    public Long customerId;
    public TextView memoView;
    /**
     * The single PopupWindow, created in initViews. detail_export replaces its content view on
     * each use, and BillExportDialog is given this same instance.
     */
    public PopupWindow popupWindow;
    public LinearLayout printLayout;
    /**
     * Print_setting preferences, assigned in initViews; every print path reads pcPrint, portPrint,
     * pcIp, printNum or blueToothDevice from it, so initViews must have run before any print.
     */
    public SharedPreferences printPrefs;
    public SharedPreferences.Editor prefsEditor;
    public TabViewLayout priceTabSort;
    public RecyclerView recyclerView;
    /**
     * onActivityResult replaces this with the id returned from SalePriceBQActivity, and loadTrade
     * then fetches that trade instead.
     */
    public Long tradeId;
    /**
     * Null until fetchTrade's handler stores the loaded trade; the menu, export and print paths
     * dereference it.
     */
    public TradeDTO tradeDTO;
    public TextView allFeeView;
    public LinearLayout shareLayout;
    public TextView shouldPayContainer;
    public WxShareHelper shareHelper;
    public TabViewLayout saleTabSort;
    public TabViewLayout quantityTabSort;
    public TabViewLayout totalTabSort;
    public TextView tradeDateView;
    public OrderRequestView orderRequestView;
    /**
     * Built on the first action_button click and reused after that, so the customer id it holds is
     * the one read in onCreate.
     */
    public BillExportDialog popupHelper;
    public TextView totalMoneyView;
    public TextView feeLeftView;
    public MyAdapt adapter;
    public TextView thisFeeView;
    public TextView shouldPayView;
    public SharedPreferences orderPrefs;
    public LinearLayout divideLayoutC;
    public LinearLayout divideLayoutA;
    public LinearLayout divideLayoutB;
    public TextView salerView;
    public TextView titleView;
    public SharedPreferences rolePrefs;
    public TitleBar titleBar;
    /**
     * Set from the isCgType extra. It picks the purchase or the stock detail API, the header view
     * ids, the PC bizType and the Bluetooth ticket count.
     */
    public boolean isPurchase;
    public Button shareButton;
    /**
     * Only setupPurchaseTitle sets this, from DataCache.isXSY(). When true, showTrade skips every
     * money field and MyHolder hides the price, subtotal and tvd views.
     */
    public boolean isXsy = false;
    public boolean isDeleted;
    /**
     * Set when the edit button opens OrderActivity, so onResume reloads the trade on return;
     * onResume clears it each time it runs.
     */
    public boolean needsRefresh;
    /**
     * Rebuilt by buildMenuList each time the menu opens; onMenuItemSelected looks up the tapped
     * row in it by position.
     */
    public List<MenuItem> menuItems;
    public TextView buyCountView;
    public TextView payedFeeView;
    /**
     * Stock trade API client; shareTrade uses it here.
     */
    public TradeApi tradeRequest = ServiceHub.getInstance().getStockApi();
    /**
     * Rows from the last fetch in server order. The fetch callbacks clear and refill it, and no
     * sort ever reorders it.
     */
    public List<TradeItemDTO> selectedItems = new ArrayList();
    /**
     * Working copy that the sort tabs reorder; it is refilled from selectedItems at the start of
     * every ActionClickListener click.
     */
    public List<TradeItemDTO> displayItems = new ArrayList();
    public Button editButton;
    /**
     * Read with getLong like customerId; the menu's detail entry opens the company editor for it
     * when the menu flag is false.
     */
    public Long companyId;
    public Button detailPrintButton;
    public TextView checkedFeeView;
    /**
     * Built in initPrintHandler from onCreate, so it is bound to the main thread's looper. This
     * lets printByPort, running on a worker thread, have its toasts shown on the main thread.
     */
    public Handler printHandler;
    public TabViewLayout itemPriceTabSort;
    public LinearLayout orderActionLayout;
    public LinearLayout purchaseActionLayout;
    public LinearLayout saleLayout;
    public Button printButton;
    /**
     * Passed as the first argument of PrintTradeFactory.print; see initViews for how the paper
     * settings decide it.
     */
    public boolean paperWidthFlag;

    /**
     * Opens the title-bar popup menu and runs the chosen action. setupSaleTitle passes true and
     * setupPurchaseTitle passes false. True selects the stock-trade branches: edit, share,
     * deleteTrade and the customer detail. False selects the sale-price label, cancelTrade and the
     * company editor.
     */
    public class MenuClickListener implements View.OnClickListener {
        public boolean isPurchase;

        public MenuClickListener(boolean isPurchase) {
            this.isPurchase = isPurchase;
        }

        /**
         * Undoes the 0.5 dim that the detail window applies when it opens.
         */
        private void resetWindowAlpha() {
            SalesDetailsActivity.this.applyWindowAlpha(1F);
        }

        /**
         * Dispatches on the label resource of the tapped item, not on a fixed position, so the
         * cases still match after buildMenuList removes entries for a deleted trade. The menu
         * popup is dismissed after the switch for every entry.
         */
        private void onMenuItemSelected(PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long rowId) {
            switch (SalesDetailsActivity.this.menuItems.get(position).getLabelResId()) {
                case R.string.action_copy:
                    // The party is cleared on this screen's own tradeDTO before caching, so the
                    // trade held here also loses its customer or company fields.
                    if (this.isPurchase) {
                        SalesDetailsActivity.this.tradeDTO.setCompanyId(null);
                        SalesDetailsActivity.this.tradeDTO.setCompany(null);
                    } else {
                        SalesDetailsActivity.this.tradeDTO.setCustomerId(null);
                        SalesDetailsActivity.this.tradeDTO.setCustomer(null);
                    }
                    // The trade is only stored in DataCache; nothing is sent to the server and no
                    // screen is opened.
                    DataCache.setTradeDTO(SalesDetailsActivity.this.tradeDTO);
                    Toast.makeText(SalesDetailsActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                    break;
                case R.string.action_delete:
                    if (this.isPurchase) {
                        // Passes "o" as the memo of the delete request; deleteTrade finishes this
                        // activity once the server answers.
                        SalesDetailsActivity.this.deleteTrade(SalesDetailsActivity.this.tradeDTO.getTradeId(), "o");
                    } else {
                        SalesDetailsActivity.this.cancelTrade(SalesDetailsActivity.this.tradeDTO.getTradeId());
                    }
                    break;
                case R.string.action_detail:
                    // The menu popup is closed before the detail window opens; the dismiss after
                    // the switch then runs a second time.
                    popupWindow.dismiss();
                    final PopupWindow detailWindow = new PopupWindow(-2, -2);
                    // Any message delivered to this handler closes the detail window; it is handed
                    // to the dialog built below.
                    Handler dismissHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            detailWindow.dismiss();
                        }
                    };

                    View anchorView;
                    if (this.isPurchase) {
                        // With the flag true the customer detail dialog is built for customerId;
                        // otherwise the company editor is built for companyId. Both forward their
                        // intents to this activity.
                        anchorView = LayoutInflater.from(SalesDetailsActivity.this).inflate(R.layout.layout_customer_detail, null);
                        detailWindow.setContentView((new CustomerDetailDialog(SalesDetailsActivity.this, dismissHandler, SalesDetailsActivity.this.customerId, false, SalesDetailsActivity.this) {
                            @Override
                            public void startDialIntent(Intent intent) {
                                SalesDetailsActivity.this.startActivity(intent);
                            }

                            @Override
                            public void startIntent(Intent intent) {
                                SalesDetailsActivity.this.startActivity(intent);
                            }
                        }).getRootView());
                    } else {
                        anchorView = LayoutInflater.from(SalesDetailsActivity.this).inflate(R.layout.item_sku_company_editor, null);
                        detailWindow.setContentView((new CompanyEditor(SalesDetailsActivity.this, dismissHandler, SalesDetailsActivity.this.companyId, false, SalesDetailsActivity.this) {
                            @Override
                            public void launchIntent(Intent intent) {
                                SalesDetailsActivity.this.startActivity(intent);
                            }
                        }).getRootView());
                    }

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Width is four fifths of the screen width: a 1080 px screen gives 864 px,
                    // with integer division dropping any remainder.
                    detailWindow.setWidth(UiUtils.getScreenWidth(SalesDetailsActivity.this.getWindowManager(), displayMetrics) * 4 / 5);
                    detailWindow.setOutsideTouchable(true);
                    detailWindow.setFocusable(true);
                    // Restoring alpha 1 on dismiss undoes the 0.5 set right after showing, however
                    // the window gets closed.
                    detailWindow.setOnDismissListener(() -> this.resetWindowAlpha());
                    detailWindow.showAtLocation(anchorView, 17, 0, 0);
                    SalesDetailsActivity.this.applyWindowAlpha(0.5f);
                    break;
                case R.string.action_edit:
                    // Only the true flag opens the order editor; with false, this entry just
                    // closes the menu.
                    if (this.isPurchase) {
                        Intent intent = new Intent(SalesDetailsActivity.this, OrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("modifyTradeDTO", SalesDetailsActivity.this.tradeDTO);
                        intent.putExtras(bundle);
                        // OrderActivity receives the loaded trade as modifyTradeDTO and type
                        // GlobalParams.NUMBER_VALUE_TWO, the same extras the edit button sends.
                        intent.putExtra("type", GlobalParams.NUMBER_VALUE_TWO);
                        SalesDetailsActivity.this.startActivity(intent);
                    }
                    break;
                case R.string.action_print:
                    // pcPrint takes precedence over portPrint. With neither set, the trade goes to
                    // the Bluetooth printer saved under blueToothDevice.
                    if (SalesDetailsActivity.this.printPrefs.getBoolean("pcPrint", false)) {
                        SalesDetailsActivity.this.printByPc();
                    } else {
                        if (SalesDetailsActivity.this.printPrefs.getBoolean("portPrint", false)) {
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SalesDetailsActivity.this.printByPort();
                                }
                            })).start();
                        } else {
                            SalesDetailsActivity.this.connectPrinter();
                        }
                    }
                    Toast.makeText(SalesDetailsActivity.this, "打印", Toast.LENGTH_SHORT).show();
                    break;
                case R.string.action_salePriceBq:
                    // Opens the sale-price label screen with the trade itself. Unlike the copy
                    // button, it asks for no result, so no reload follows.
                    startActivity(new Intent(SalesDetailsActivity.this, SalePriceBQActivity.class).putExtra("tradeDTO", tradeDTO));
                    break;
                case R.string.action_share:
                    SalesDetailsActivity.this.shareTrade(SalesDetailsActivity.this.tradeId, SalesDetailsActivity.this.customerId);
                    break;
                default:
                    break;
            }
            popupWindow.dismiss();
        }

        private void restoreAlpha() {
            UiUtils.setWindowAlpha(1F, SalesDetailsActivity.this.getWindow());
        }

        @Override
        public void onClick(View view) {
            // A new popup and list are built on every open, so the entries reflect isDeleted at
            // that moment.
            PopupWindow popupWindow = new PopupWindow(view.getContext());
            ListView listView = this.buildMenuList(view.getContext());
            listView.setOnItemClickListener((parent, itemView, position, rowId) -> {
                this.onMenuItemSelected(popupWindow, parent, itemView, position, rowId);
            });
            popupWindow.setContentView(listView);
            // A transparent background is set together with outside-touch and focus, so a tap
            // outside the menu closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setWidth(DensityUtil.dip2px(view.getContext(), 200F));
            popupWindow.showAsDropDown(view);
            // The dim is applied after showing and cleared by the dismiss listener set just above.
            popupWindow.setOnDismissListener(() -> this.restoreAlpha());
            UiUtils.setWindowAlpha(0.5f, SalesDetailsActivity.this.getWindow());
        }

        /**
         * Builds the entries for the current flag and stores them in menuItems, the same list
         * object handed to PopupIconAdapter. With true the entries are copy, delete, detail, edit,
         * print and share; with false they are copy, delete, detail, sale-price label and print.
         */
        public final ListView buildMenuList(Context context) {
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(Color.LTGRAY));
            listView.setDividerHeight(DensityUtil.dip2px(context, 1F));
            listView.setPadding(DensityUtil.dip2px(context, 20F), 0, DensityUtil.dip2px(context, 20F), 0);
            MenuItem copyItem = new MenuItem(R.drawable.action_copy, R.string.action_copy);
            MenuItem deleteItem = new MenuItem(R.drawable.action_delete, R.string.action_delete);
            MenuItem detailItem = new MenuItem(R.drawable.action_detail, R.string.action_detail);
            MenuItem editItem = new MenuItem(R.drawable.action_edit, R.string.action_edit);
            MenuItem printItem = new MenuItem(R.drawable.action_edit, R.string.action_print);
            MenuItem shareItem = new MenuItem(R.drawable.action_share, R.string.action_share);
            MenuItem salePriceItem = new MenuItem(R.drawable.action_edit, R.string.action_salePriceBq);
            menuItems = new ArrayList<>();
            if (this.isPurchase) {
                menuItems.add(copyItem);
                menuItems.add(deleteItem);
                menuItems.add(detailItem);
                menuItems.add(editItem);
                menuItems.add(printItem);
                menuItems.add(shareItem);
                listView.setAdapter(new PopupIconAdapter(context, R.layout.popup_icon, menuItems));
            } else {
                menuItems.add(copyItem);
                menuItems.add(deleteItem);
                menuItems.add(detailItem);
                menuItems.add(salePriceItem);
                menuItems.add(printItem);
                listView.setAdapter(new PopupIconAdapter(context, R.layout.popup_icon, menuItems));
            }
            // For a deleted trade only copy and detail remain. Removing an entry that this flag
            // never added, such as editItem when false, leaves the list unchanged.
            if (isDeleted) {
                menuItems.remove(deleteItem);
                menuItems.remove(editItem);
                menuItems.remove(salePriceItem);
                menuItems.remove(printItem);
                menuItems.remove(shareItem);
            }
            return listView;
        }
    }

    /**
     * Shared click handler for the bottom buttons and the five sort tabs. Each view gets its own
     * instance, and the listener keeps no state, so each tab stores its sort direction in its
     * arrow's tag.
     */
    public class ActionClickListener implements View.OnClickListener {

        private void restoreAlpha() {
            UiUtils.setWindowAlpha(1F, SalesDetailsActivity.this.getWindow());
        }

        @Override
        public void onClick(View view) {
            // Every click, including non-sort clicks, restarts displayItems from the server order,
            // so each sort starts from that order rather than from the previous sort.
            SalesDetailsActivity.this.displayItems.clear();
            SalesDetailsActivity.this.displayItems.addAll(SalesDetailsActivity.this.selectedItems);

            switch (view.getId()) {
                case R.id.copy_action:
                    Intent intent = new Intent(SalesDetailsActivity.this, SalePriceBQActivity.class);
                    intent.putExtra("tradeDTO", SalesDetailsActivity.this.tradeDTO);
                    // Request code 100 pairs with onActivityResult, which reloads when
                    // SalePriceBQActivity returns result 100 with a tradeId.
                    SalesDetailsActivity.this.startActivityForResult(intent, 100);
                    break;
                case R.id.edit_action:
                    intent = new Intent(SalesDetailsActivity.this, OrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modifyTradeDTO", SalesDetailsActivity.this.tradeDTO);
                    intent.putExtras(bundle);
                    intent.putExtra("type", GlobalParams.NUMBER_VALUE_TWO);
                    SalesDetailsActivity.this.startActivity(intent);
                    // Set after startActivity; onResume runs again only when the user comes back,
                    // so the reload follows the edit.
                    needsRefresh = true;
                    break;
                // itemPriceTabSort's id; this case orders rows by getBuyCount. A null tag or
                // caret_up2 switches the arrow to caret_down2 and sorts high to low; caret_down2
                // switches it to caret_up2 and sorts low to high. So the first click sorts
                // descending, the second ascending and the third descending again.
                case R.id.sort_custom_number:
                    ((TabViewLayout) view).getTextView().setTextColor(SalesDetailsActivity.this.getResources().getColor(R.color.blue_selected));
                    ImageView arrowView = ((TabViewLayout) view).getImageView();
                    // Tags are stored as Integer drawable ids and read back with toString and
                    // parseInt. A tag that is neither caret id leaves both arrow and order
                    // unchanged, and the adapter still receives the server-order copy.
                    if (arrowView.getTag() != null && Integer.parseInt(arrowView.getTag().toString()) != R.drawable.caret_up2) {
                        if (Integer.parseInt(arrowView.getTag().toString()) == R.drawable.caret_down2) {
                            arrowView.setImageResource(R.drawable.caret_up2);
                            arrowView.setTag(R.drawable.caret_up2);
                            Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Integer.valueOf(
                                    first.getBuyCount()).compareTo(second.getBuyCount()));
                        }
                    } else {
                        arrowView.setImageResource(R.drawable.caret_down2);
                        arrowView.setTag(R.drawable.caret_down2);
                        Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Integer.valueOf(
                                second.getBuyCount()).compareTo(first.getBuyCount()));
                    }
                    // The other four tabs get the plain caret_down image and the unselected
                    // colour, but their tags are kept. A tab last left on caret_up2 therefore
                    // sorts descending on its next click, even though its arrow now looks reset.
                    SalesDetailsActivity.this.quantityTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.priceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.totalTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.quantityTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.priceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.totalTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    // setItems copies displayItems into the adapter's own list and refreshes every
                    // row.
                    SalesDetailsActivity.this.adapter.setItems(SalesDetailsActivity.this.displayItems);
                    // Nothing follows the switch, so return here and break in the other cases end
                    // the click the same way.
                    return;
                // quantityTabSort's id; this case orders rows by getItemPrice, using the same tag
                // cycle and reset of the other tabs.
                case R.id.sort_buy_count:
                    ((TabViewLayout) view).getTextView().setTextColor(SalesDetailsActivity.this.getResources().getColor(R.color.blue_selected));
                    arrowView = ((TabViewLayout) view).getImageView();
                    if (arrowView.getTag() != null && Integer.parseInt(arrowView.getTag().toString()) != R.drawable.caret_up2) {
                        if (Integer.parseInt(arrowView.getTag().toString()) == R.drawable.caret_down2) {
                            arrowView.setImageResource(R.drawable.caret_up2);
                            arrowView.setTag(R.drawable.caret_up2);
                            Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                    first.getItemPrice()).compareTo(second.getItemPrice()));
                        }
                    } else {
                        arrowView.setImageResource(R.drawable.caret_down2);
                        arrowView.setTag(R.drawable.caret_down2);
                        Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                second.getItemPrice()).compareTo(first.getItemPrice()));
                    }
                    SalesDetailsActivity.this.priceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.itemPriceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.totalTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.priceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.itemPriceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.totalTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.adapter.setItems(SalesDetailsActivity.this.displayItems);
                    return;
                // priceTabSort's id; this case orders rows by getBuyerPrice with the same tag
                // cycle.
                case R.id.sort_color_number:
                    ((TabViewLayout) view).getTextView().setTextColor(SalesDetailsActivity.this.getResources().getColor(R.color.blue_selected));
                    arrowView = ((TabViewLayout) view).getImageView();
                    if (arrowView.getTag() != null && Integer.parseInt(arrowView.getTag().toString()) != R.drawable.caret_up2) {
                        if (Integer.parseInt(arrowView.getTag().toString()) == R.drawable.caret_down2) {
                            arrowView.setImageResource(R.drawable.caret_up2);
                            arrowView.setTag(R.drawable.caret_up2);
                            Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                    first.getBuyerPrice()).compareTo(second.getBuyerPrice()));
                        }
                    } else {
                        arrowView.setImageResource(R.drawable.caret_down2);
                        arrowView.setTag(R.drawable.caret_down2);
                        Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                second.getBuyerPrice()).compareTo(first.getBuyerPrice()));
                    }
                    SalesDetailsActivity.this.saleTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.quantityTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.itemPriceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.totalTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.quantityTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.itemPriceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.totalTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.adapter.setItems(SalesDetailsActivity.this.displayItems);
                    return;
                // saleTabSort's id; this case orders by getKuanHao with String.compareTo, which
                // compares character codes, so "A10" sorts before "A9".
                case R.id.sort_sale:
                    ((TabViewLayout) view).getTextView().setTextColor(SalesDetailsActivity.this.getResources().getColor(R.color.blue_selected));
                    arrowView = ((TabViewLayout) view).getImageView();
                    if (arrowView.getTag() != null && Integer.parseInt(arrowView.getTag().toString()) != R.drawable.caret_up2) {
                        if (Integer.parseInt(arrowView.getTag().toString()) == R.drawable.caret_down2) {
                            arrowView.setImageResource(R.drawable.caret_up2);
                            arrowView.setTag(R.drawable.caret_up2);
                            Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> first.getKuanHao().compareTo(
                                    second.getKuanHao()));
                        }
                    } else {
                        arrowView.setImageResource(R.drawable.caret_down2);
                        arrowView.setTag(R.drawable.caret_down2);
                        Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> second.getKuanHao().compareTo(
                                first.getKuanHao()));
                    }
                    SalesDetailsActivity.this.quantityTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.priceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.itemPriceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.totalTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.priceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.quantityTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.itemPriceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.totalTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.adapter.setItems(SalesDetailsActivity.this.displayItems);
                    break;
                // Same three-way printer choice as the menu's print entry, without the toast.
                case R.id.print_action:
                    if (SalesDetailsActivity.this.printPrefs.getBoolean("pcPrint", false)) {
                        SalesDetailsActivity.this.printByPc();
                    } else {
                        if (SalesDetailsActivity.this.printPrefs.getBoolean("portPrint", false)) {
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SalesDetailsActivity.this.printByPort();
                                }
                            })).start();
                        } else {
                            SalesDetailsActivity.this.connectPrinter();
                        }
                    }
                    break;
                case R.id.action_button:
                    if (SalesDetailsActivity.this.popupHelper == null) {
                        SalesDetailsActivity.this.popupHelper = new BillExportDialog(SalesDetailsActivity.this,
                                SalesDetailsActivity.this.popupWindow, SalesDetailsActivity.this.shareHelper,
                                SalesDetailsActivity.this.customerId);
                    }
                    // The name is refreshed from the loaded trade on every show, while the
                    // customer id stays the one passed when the dialog was built.
                    SalesDetailsActivity.this.popupHelper.setCustomerName(SalesDetailsActivity.this.tradeDTO.getCustomer());
                    SalesDetailsActivity.this.popupHelper.show();
                    break;
                // The toast appears first; shareTrade then refuses a missing or zero customer id
                // with a toast of its own.
                case R.id.share_de_action:
                    Toast.makeText(SalesDetailsActivity.this, "分享", Toast.LENGTH_SHORT).show();
                    SalesDetailsActivity.this.shareTrade(SalesDetailsActivity.this.tradeId, SalesDetailsActivity.this.customerId);
                    break;
                // totalTabSort's id; this case orders rows by getTotal with the same tag cycle.
                case R.id.sort_all_sum:
                    ((TabViewLayout) view).getTextView().setTextColor(SalesDetailsActivity.this.getResources().getColor(R.color.blue_selected));
                    arrowView = ((TabViewLayout) view).getImageView();
                    if (arrowView.getTag() != null && Integer.parseInt(arrowView.getTag().toString()) != R.drawable.caret_up2) {
                        if (Integer.parseInt(arrowView.getTag().toString()) == R.drawable.caret_down2) {
                            arrowView.setImageResource(R.drawable.caret_up2);
                            arrowView.setTag(R.drawable.caret_up2);
                            Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                    first.getTotal()).compareTo(second.getTotal()));
                        }
                    } else {
                        arrowView.setImageResource(R.drawable.caret_down2);
                        arrowView.setTag(R.drawable.caret_down2);
                        Collections.sort(SalesDetailsActivity.this.displayItems, (first, second) -> Double.valueOf(
                                second.getTotal()).compareTo(first.getTotal()));
                    }
                    SalesDetailsActivity.this.saleTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.priceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.quantityTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.itemPriceTabSort.getImageView().setImageResource(R.drawable.caret_down);
                    SalesDetailsActivity.this.saleTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.priceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.quantityTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.itemPriceTabSort.getTextView().setTextColor(
                            SalesDetailsActivity.this.getResources().getColor(R.color.blue_unselected));
                    SalesDetailsActivity.this.adapter.setItems(SalesDetailsActivity.this.displayItems);
                    return;
                // Fills the shared popupWindow with the export layout: its order_code view is made
                // visible, the QR code is drawn from the share URL and the customer name is set.
                // The popup is then shown centred and dimmed.
                case R.id.detail_export:
                    view = LayoutInflater.from(SalesDetailsActivity.this).inflate(R.layout.popup_window_initial_layout_maodun, null);
                    view.findViewById(R.id.order_code).setVisibility(View.VISIBLE);
                    View anchorView = LayoutInflater.from(SalesDetailsActivity.this).inflate(R.layout.activity_sales_details, null);
                    ImageView qrImageView = view.findViewById(R.id.erweima_weixin);

                    // The QR image is drawn only when StringUtils.isNotEmpty accepts the trade's share URL;
                    // otherwise the image view keeps its layout default.
                    if (tradeDTO != null && StringUtils.isNotEmpty(tradeDTO.getShareURL())) {
                        bindQrImage(qrImageView, tradeDTO.getShareURL());
                    }

                    ((TextView) view.findViewById(R.id.file_name_view)).setText(SalesDetailsActivity.this.tradeDTO.getCustomer());
                    popupWindow.setContentView(view);

                    DisplayMetrics metrics = new DisplayMetrics();
                    SalesDetailsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // Nine tenths of the screen width: 1080 px gives 972 px, with integer division
                    // dropping any remainder.
                    popupWindow.setWidth(widthPixels * 9 / 10);

                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setFocusable(true);
                    // The dismiss listener restores alpha 1 however the popup closes, undoing the
                    // 0.5 set next.
                    popupWindow.setOnDismissListener(() -> restoreAlpha());
                    UiUtils.setWindowAlpha(0.5f, SalesDetailsActivity.this.getWindow());
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The back arrow of the sales title bar; it finishes without setting a result.
     */
    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * Asks the server to share the trade with the customer, then passes the returned title,
     * summary and URL to WxShareHelper as web page content. The customer id must be non-null and
     * non-zero; otherwise only a toast is shown and no request is made.
     */
    public void shareTrade(Long tradeId, Long customerId) {
        if (customerId != null && customerId.intValue() != 0) {
            final ConditationDTO conditationDTO = new ConditationDTO();
            conditationDTO.setCustomerId(customerId);
            tradeRequest.shareTradeToCustomer(conditationDTO, tradeId, this, new ZCallback<ShareCustomerDTO>() {
                @Override
                public void onResponse(ShareCustomerDTO shareCustomerDTO) {
                    WxShareHelper.WebpageContent webpageContent = (WxShareHelper.WebpageContent) SalesDetailsActivity.this.shareHelper.newWebpageContent(shareCustomerDTO.getTitle(), shareCustomerDTO.getSummary(), shareCustomerDTO.getShareUrl());
                    SalesDetailsActivity.this.shareHelper.share(webpageContent);
                }
            });
        } else {
            Toast.makeText(this, "顾客为空不能分享", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks for the printer name saved under blueToothDevice among the paired devices. On the
     * first match it shows a loading dialog and calls connectDevice with way 2. No paired devices
     * gives one toast; paired devices but no saved name gives another. A saved name that matches
     * no paired device returns without connecting or showing anything.
     */
    public void connectPrinter() {
        //获取当前配对过的蓝牙列表
        List<BluetoothDevice> list = BluetoothUtil.getPairedDevices();
        //获取保存的打印机名称
        String string = printPrefs.getString("blueToothDevice", null);
        if (StringUtils.isNotEmpty(string) && list.size() > 0) {
            for (BluetoothDevice bluetoothDevice : list) {
                // equalsIgnoreCase on the saved name makes the match case-insensitive, and a
                // device whose name is null simply does not match.
                if (string.equalsIgnoreCase(bluetoothDevice.getName())) {
                    LoadingDialog.create(this).show();
                    //直接连打印设备
                    super.connectDevice(bluetoothDevice, 2);
                    return;
                }
            }
        } else if (list.size() == 0) {
            Toast.makeText(this, "请检查蓝牙,确认打印机是否已经连接", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请先选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the trade for the current tradeId and isPurchase, so callers switching trades must
     * change tradeId first.
     */
    public void loadTrade() {
        fetchTrade(tradeId, isPurchase);
    }

    /**
     * Collects three titles and three image URLs from the orCodeSetting preferences, each null
     * when unset, plus the PrintTradeBarCode flag. It reads orderPrefs, which is assigned only in
     * printByPort and onConnected, each time just before this call.
     */
    public PrintTitleAndQRCodeDTO buildPrintDTO() {
        SharedPreferences preferences = getSharedPreferences("orCodeSetting", this.MODE_PRIVATE);
        PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = new PrintTitleAndQRCodeDTO();
        printTitleAndQRCodeDTO.setBitmapTitle1(preferences.getString("weChatName", null));
        printTitleAndQRCodeDTO.setBitmapTitle2(preferences.getString("aliPName", null));
        printTitleAndQRCodeDTO.setBitmapTitle3(preferences.getString("weChatPName", null));
        printTitleAndQRCodeDTO.setBitmapUrl1(preferences.getString("weChatImage", null));
        printTitleAndQRCodeDTO.setBitmapUrl2(preferences.getString("aliPImage", null));
        printTitleAndQRCodeDTO.setBitmapUrl3(preferences.getString("weChatPImage", null));
        boolean ifPrintTradeBarcode = orderPrefs.getBoolean("PrintTradeBarCode", false);
        printTitleAndQRCodeDTO.setIfPrintTradeBarcode(ifPrintTradeBarcode);
        return printTitleAndQRCodeDTO;
    }

    /**
     * Must run before loadTrade, because the fetch handler calls adapter.setItems.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapt();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Used when isPurchase is false; the back arrow finishes the activity and the add icon opens
     * the menu with the flag true.
     */
    public void setupSaleTitle() {    //设置销售单详情titlebar
        titleBar.setName("销售单详情");
        ImageView imageViewAdd = titleBar.getIcAdd();
        titleBar.setIcAddVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(view -> onBackClicked(view));
        imageViewAdd.setOnClickListener(new MenuClickListener(true));
    }

    /**
     * Used when isPurchase is true; the add icon opens the menu with the flag false. isXsy is set
     * only here, inside initViews and before the adapter exists or loadTrade starts, so MyHolder
     * and showTrade see its final value.
     */
    public void setupPurchaseTitle() {       //设置采购单详情titlebar
        titleBar.setName("采购单详情");
        ImageView imageViewAdd = titleBar.getIcAdd();
        titleBar.setIcAddVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(view -> onCancelClicked(view));
        imageViewAdd.setOnClickListener(new MenuClickListener(false));
        rolePrefs = this.getSharedPreferences("current_role", 0);
        if (DataCache.isXSY()) {
            isXsy = true;
        }
    }

    /**
     * Binds the views and listeners, then starts the first load. It branches on the isPurchase
     * field, so onCreate must set that field first.
     */
    public void initViews(boolean isSale) {
        titleBar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.skus);
        orderActionLayout = findViewById(R.id.order_action_bar);
        purchaseActionLayout = findViewById(R.id.buy_action_bar);
        editButton = findViewById(R.id.edit_action);
        copyButton = findViewById(R.id.copy_action);
        titleView = findViewById(R.id.title);
        allFeeView = findViewById(R.id.all_sum);
        shouldPayView = findViewById(R.id.should_pay);
        shouldPayContainer = findViewById(R.id.should_pay_show);
        checkedFeeView = findViewById(R.id.checked_fee);
        thisFeeView = findViewById(R.id.this_fee);
        payedFeeView = findViewById(R.id.payed_fee);
        feeLeftView = findViewById(R.id.fee_left);
        memoView = findViewById(R.id.memo);
        buyCountView = findViewById(R.id.buy_count);
        totalMoneyView = findViewById(R.id.total_money);
        saleTabSort = findViewById(R.id.sort_sale);
        priceTabSort = findViewById(R.id.sort_color_number);
        quantityTabSort = findViewById(R.id.sort_buy_count);
        itemPriceTabSort = findViewById(R.id.sort_custom_number);
        totalTabSort = findViewById(R.id.sort_all_sum);
        shareLayout = findViewById(R.id.share_action);
        printButton = findViewById(R.id.print_action);
        saleLayout = findViewById(R.id.copy_sale_info);
        printLayout = findViewById(R.id.copy_print_info);
        shareButton = findViewById(R.id.share_de_action);
        detailPrintButton = findViewById(R.id.detail_export);
        divideLayoutA = findViewById(R.id.divide_layout_a);
        divideLayoutB = findViewById(R.id.divide_layout_b);
        divideLayoutC = findViewById(R.id.divide_layout_c);

        // Purchase and sales headers use different view ids for customer, saler and trade date, so
        // these three fields point at whichever set is in use.
        if (isPurchase) {
            customerView = findViewById(R.id.customer_value);
            salerView = findViewById(R.id.saler_value);
            tradeDateView = findViewById(R.id.trade_date_value);
            editButton.setVisibility(View.GONE);
            purchaseActionLayout.setVisibility(View.GONE);
            setupPurchaseTitle();//设置采购单详情titlebar
        } else {
            customerView = findViewById(R.id.customer);
            actionButton = findViewById(R.id.action_button);
            salerView = findViewById(R.id.saler);
            tradeDateView = findViewById(R.id.trade_date);
            saleLayout.setVisibility(View.VISIBLE);
            printLayout.setVisibility(View.VISIBLE);
            orderActionLayout.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            actionButton.setOnClickListener(new ActionClickListener());
            setupSaleTitle();//设置销售单详情titlebar
        }

        // A deleted trade hides copy, print, edit and share; the sort tabs and the export button
        // stay active.
        if (isDeleted) {
            copyButton.setVisibility(View.GONE);
            printButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }

        saleTabSort.setOnClickListener(new ActionClickListener());
        priceTabSort.setOnClickListener(new ActionClickListener());
        quantityTabSort.setOnClickListener(new ActionClickListener());
        itemPriceTabSort.setOnClickListener(new ActionClickListener());
        totalTabSort.setOnClickListener(new ActionClickListener());
        editButton.setOnClickListener(new ActionClickListener());
        copyButton.setOnClickListener(new ActionClickListener());
        printButton.setOnClickListener(new ActionClickListener());
        shareButton.setOnClickListener(new ActionClickListener());
        detailPrintButton.setOnClickListener(new ActionClickListener());
        // The shared popup is created before any of the listeners above can run.
        popupWindow = new PopupWindow();
        initRecyclerView();
        // fetchTrade delivers its result through a Handler message, which is queued, so showTrade
        // runs only after this method and onCreate have returned.
        loadTrade();
        prefsEditor = (printPrefs = getSharedPreferences("Print_setting", this.MODE_PRIVATE)).edit();

        boolean paper80flag = printPrefs.getBoolean("trade80", false);
        boolean paper110flag = printPrefs.getBoolean("trade110", false);
        boolean pcPrint = printPrefs.getBoolean("pcPrint", false);
        // trade80 wins when both are set. For example, trade80 and trade110 both true gives false,
        // trade110 alone gives true, pcPrint alone gives true, and none of them leaves the default
        // false.
        if (paper80flag || paper110flag || pcPrint) {
            if (paper80flag) {
                //80打印
                paperWidthFlag = false;
            } else {
                paperWidthFlag = true;
            }
        }
    }

    private void onCancelClicked(View view) {
        this.finish();
    }


    /**
     * Message what 1 means the socket connection failed and what 2 means no PC IP is saved;
     * printByPort sends both. Any other code is ignored.
     */
    public final void initPrintHandler() {
        printHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        Toast.makeText(SalesDetailsActivity.this, "连接失败，请检查设备", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(SalesDetailsActivity.this, "请配置ip地址", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * Runs on a worker thread. With a saved pcIp it connects to port 9100 and prints through
     * PrintTradeFactory.portPrint, using printNum copies (default 1) and the UseDivider and
     * ColorAndSize options, then closes the connection. Failures are reported only through
     * printHandler; no view is touched here.
     */
    public void printByPort() {
        String pcIp = printPrefs.getString("pcIp", null);
        // One Message is built up front and is sent only on one of the two failure branches.
        Message message = new Message();
        if (StringUtils.isNotEmpty(pcIp)) {
            //连接部分
            SocketConnection socketConnection = new SocketConnection(pcIp, 9100);
            if (!socketConnection.connect()) {
                message.what = 1;
                printHandler.sendMessage(message);
            } else {
                // Assigned here because buildPrintDTO, called below, reads orderPrefs.
                orderPrefs = getSharedPreferences("Order_setting", MODE_PRIVATE);
                boolean useDivider = orderPrefs.getBoolean("UseDivider", false);
                boolean ifShowSaleAndColor = orderPrefs.getBoolean("ColorAndSize", false);
                int ticketNum = printPrefs.getInt("printNum", 1);
                PrintTradeFactory printTradeFactory = new PrintTradeFactory(ticketNum, ifShowSaleAndColor, useDivider);
                PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = buildPrintDTO();
                if (isPurchase) {
                    printTradeFactory.portPrint(socketConnection.outputStream(), true, tradeDTO, printTitleAndQRCodeDTO);
                } else {
                    printTradeFactory.portPrint(socketConnection.outputStream(), false, tradeDTO, printTitleAndQRCodeDTO);
                }
                socketConnection.close2();
            }
        } else {
            message.what = 2;
            printHandler.sendMessage(message);
        }
    }

    /**
     * Sends the trade, shop info and the shop's fhdTitle to the PC at pcIp port 9100 through
     * TradeMessenger while a loading dialog shows. Sales use bizType 1 and printNum copies;
     * purchases use bizType 4 and always one copy. Without a saved IP it only shows a toast.
     */
    public void printByPc() {
        String pcIp = printPrefs.getString("pcIp", null);
        if (StringUtils.isNotEmpty(pcIp)) {
            final MessageBean messageBean = new MessageBean();
            int printNum = 1;
            messageBean.setTradeDTO(this.tradeDTO);
            messageBean.setShopInfo(DataCache.getShopInfoDTO());
            messageBean.setTitle(messageBean.getShopInfo().getFhdTitle());
            if (this.isPurchase) {
                messageBean.setBizType(4);
            } else {
                messageBean.setBizType(1);
                printNum = this.printPrefs.getInt("printNum", 1);
            }

            // Created on the calling thread, which is the main thread from both print paths. what
            // 1 closes the dialog and reports the print through sendMessage; what 2 closes it and
            // shows a timeout toast.
            Handler resultHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            LoadingDialog.dismiss();
                            SalesDetailsActivity.this.sendMessage(messageBean);
                            break;
                        case 2:
                            LoadingDialog.dismiss();
                            Toast.makeText(SalesDetailsActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
            LoadingDialog.create(this).show();
            TradeMessenger.sendWithCallback(pcIp, 9100, messageBean, resultHandler, printNum);
        } else {
            Toast.makeText(this, "请配置ip地址", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the purchase detail API when isCgType is true and the stock trade detail API otherwise.
     * Both callbacks refill selectedItems and pass the trade to tradeHandler, which stores it,
     * fills the header and gives the adapter a copy of selectedItems. The handler is created on
     * the thread calling fetchTrade, the main thread for every caller here, so these view updates
     * run there whatever thread the callback uses.
     */
    public final void fetchTrade(Long tradeId, boolean isCgType) {
        Handler tradeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SalesDetailsActivity.this.tradeDTO = (TradeDTO) msg.getData().getSerializable("tradeDTO");
                SalesDetailsActivity.this.showTrade(SalesDetailsActivity.this.tradeDTO);
                adapter.setItems(SalesDetailsActivity.this.selectedItems);
            }
        };

        if (isCgType) {
            ServiceHub.getInstance().getCgTradeApi().getPurchaseDetail(tradeId, this, new ZCallback<TradeDTO>() {
                @Override
                public void onResponse(TradeDTO tradeDTO) {
                    // selectedItems changes here, before the handler runs. Because the adapter
                    // keeps its own copy, the rows on screen change only when the handler calls
                    // setItems.
                    SalesDetailsActivity.this.selectedItems.clear();
                    SalesDetailsActivity.this.selectedItems.addAll(tradeDTO.getOrderDTOs());
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tradeDTO", tradeDTO);
                    message.setData(bundle);
                    tradeHandler.sendMessage(message);
                }
            });
        } else {
            ServiceHub.getInstance().getStockApi().getTradeDetail(tradeId, this, new ZCallback<TradeDTO>() {
                @Override
                public void onResponse(TradeDTO tradeDTO) {
                    SalesDetailsActivity.this.selectedItems.clear();
                    SalesDetailsActivity.this.selectedItems.addAll(tradeDTO.getOrderDTOs());
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tradeDTO", tradeDTO);
                    message.setData(bundle);
                    tradeHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Renders the content into a bitmap with BitmapUtil.decodeBitmap and shows it. Null content is
     * ignored, and on WriterException the stack trace is printed and the view keeps its previous
     * image.
     */
    public final void bindQrImage(ImageView imageView, String content) {
        if (content != null) {
            try {
                Bitmap bitmap = BitmapUtil.decodeBitmap(content);
                imageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header from the trade. The date is reparsed from the yyyy-MM-dd HH:mm:ss form and
     * shown as MM-dd HH:mm, dropping the year and seconds. An empty or unparsable date leaves the
     * date view unchanged.
     */
    public final void showTrade(TradeDTO tradeDTO) {
        customerView.setText(tradeDTO.getCustomer());
        salerView.setText(tradeDTO.getSalerName());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
        String tradeDate = tradeDTO.getTradeDate();
        if (StringUtils.isNotEmpty(tradeDate)) {
            try {
                Date date = simpleDateFormat.parse(tradeDate);
                String date2 = simpleDateFormat2.format(date);
                tradeDateView.setText(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // When isXsy is true the three divide layouts are hidden and none of the money fields
        // below is written.
        if (isXsy) {
            divideLayoutA.setVisibility(View.GONE);
            divideLayoutB.setVisibility(View.GONE);
            divideLayoutC.setVisibility(View.GONE);
        } else {
            // Amounts are shown as whole numbers through longValue, which truncates toward zero:
            // 12.9 becomes 12 and -3.7 becomes -3.
            String s = String.valueOf(Double.valueOf(tradeDTO.getAllFeeHistory()).longValue());
            allFeeView.setText(s);
            // With no item rows, the should-pay block is made invisible instead of showing a
            // value; INVISIBLE keeps its space in the layout.
            if (tradeDTO.getOrderDTOs().size() > 0) {
                String s1 = String.valueOf(Double.valueOf(tradeDTO.getShouldPay()).longValue());
                shouldPayView.setText(s1);
            } else {
                shouldPayContainer.setVisibility(View.INVISIBLE);
            }
            String s2 = String.valueOf(Double.valueOf(tradeDTO.getCheckedFee()).longValue());
            checkedFeeView.setText(s2);
            String s3 = String.valueOf(Double.valueOf(tradeDTO.getThisFee()).longValue());
            thisFeeView.setText(s3);
            String s4 = String.valueOf(Double.valueOf(tradeDTO.getPayedFee()).longValue());
            payedFeeView.setText(s4);
            String s5 = String.valueOf(Double.valueOf(tradeDTO.getFeeLeft()).longValue());
            feeLeftView.setText(s5);
            String s6 = PaymentSummary.formatPaymentsDetailed(tradeDTO);
            // Only a non-empty payment summary replaces the memo text; otherwise the view keeps
            // what it had.
            if (s6.length() > 0) {
                memoView.setText(s6);
            }
            // Bought and returned totals are shown side by side: 12 and 2 give "12 , 2".
            buyCountView.setText(tradeDTO.getTotalBuy() + " , " + tradeDTO.getTotalReturn());
            String s8 = String.valueOf(Double.valueOf(tradeDTO.getTotalMoney()).longValue());
            totalMoneyView.setText(s8);
        }
    }

    /**
     * Keeps its own row list, changed only through setItems, and binds each TradeItemDTO to a
     * layout_item_na row.
     */
    public class MyAdapt extends RecyclerView.Adapter<MyHolder> {
        public List<TradeItemDTO> items;

        public MyAdapt() {
            items = new ArrayList<>();
        }

        /**
         * The intent is built on every tap, but it is started only when the row has at least one
         * SKU property.
         */
        private void openColorSize(TradeItemDTO tradeItemDTO, View view) {
            Intent intent = new Intent(SalesDetailsActivity.this, ColorSizeNumActivity.class);
            intent.putExtra("tradeItemDTO", tradeItemDTO);
            if (tradeItemDTO.getSkuPropertyDTOs() != null && tradeItemDTO.getSkuPropertyDTOs().size() > 0) {
                SalesDetailsActivity.this.startActivity(intent);
            }
        }

        /**
         * Shows order requests for the row's item and customer, labelled with the trade's customer
         * name and the activity's isPurchase flag.
         */
        private void openStockDialog(TradeItemDTO tradeItemDTO, View view) {
            SalesDetailsActivity.this.orderRequestView.showOrderRequests(tradeItemDTO.getItemId(), tradeItemDTO.getCustomerId(),
                    SalesDetailsActivity.this.tradeDTO.getCustomer(), SalesDetailsActivity.this.isPurchase);
        }

        private void openGoodsDetails(TradeItemDTO tradeItemDTO, View view) {
            Intent intent = new Intent(SalesDetailsActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("itemId", tradeItemDTO.getItemId());
            SalesDetailsActivity.this.startActivity(intent);
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            TradeItemDTO tradeItemDTO = this.items.get(i);
            // Rows whose picture fails StringUtils.isNotEmpty load the literal "none" instead.
            String picUrl = StringUtils.isNotEmpty(tradeItemDTO.getItemPic()) ? tradeItemDTO.getItemPic() : "none";
            Glide.with(SalesDetailsActivity.this).load(new MyGlideUrl(picUrl))
                    .apply(DefaultImageOptions.buildOptions()).into(myHolder.itemImage);
            String title = tradeItemDTO.getKuanHao() + " - " + TypeUtil.getNotNullString(tradeItemDTO.getName());
            SpannableString spannableTitle = new SpannableString(title);
            spannableTitle.setSpan(new UnderlineSpan(), 0, spannableTitle.length(), 0);
            myHolder.nameView.setText(spannableTitle);
            myHolder.quantityView.setText(tradeItemDTO.getTotalCount() + "件");
            // Math.round on a double rounds half up: 12.5 shows 13 and 12.4 shows 12. The subtotal
            // below truncates instead.
            myHolder.priceView.setText("进价：" + Math.round(tradeItemDTO.getBuyerPrice()));
            String subtotal = "小计：" + String.valueOf(Double.valueOf(tradeItemDTO.getTotal()).longValue());
            myHolder.subtotalView.setText(subtotal);
            int disCount = tradeItemDTO.getDisCount();
            // A discount of 0 or 100 shows only the sale price. Any other positive value, such as
            // 85, is appended after the price together with the discount label.
            if (disCount > 0 && disCount != 100) {
                StringBuffer priceText = (new StringBuffer()).append("售价：").append(Math.round(tradeItemDTO.getItemPrice()));
                priceText.append(" ");
                priceText.append(tradeItemDTO.getDisCount());
                priceText.append("折扣");
                myHolder.unitPriceView.setText(priceText.toString());
            } else {
                StringBuffer priceText = (new StringBuffer()).append("售价：").append(Math.round(tradeItemDTO.getItemPrice()));
                myHolder.unitPriceView.setText(priceText.toString());
            }

            List<SkuPropertyDTO> skuPropertyDTOs = tradeItemDTO.getSkuPropertyDTOs();
            // The number of distinct color ids picks the format. A row with no SKU properties
            // leaves the set empty, skips both loops and ends with empty text.
            Set<Long> colorIds = new HashSet<>();

            for (SkuPropertyDTO skuPropertyDTO : skuPropertyDTOs) {
                colorIds.add(skuPropertyDTO.getItemColorId());
            }

            // Each color gets its summed count, and entries are joined by ";" with the trailing
            // one removed: red sizes with 2 and 3 plus blue with 4 give "red 5;blue 4". The order
            // follows HashSet iteration, which is not fixed, and each name comes from the last
            // matching property.
            if (colorIds.size() >= 2) {
                // several colors: one "color count" entry per color
                StringBuilder builder = new StringBuilder();

                for (Long colorId : colorIds) {
                    int count = 0;
                    String colorName = null;

                    for (SkuPropertyDTO skuPropertyDTO : skuPropertyDTOs) {
                        if (skuPropertyDTO.getItemColorId().equals(colorId)) {
                            count += skuPropertyDTO.getCount();
                            colorName = skuPropertyDTO.getItemColor();
                        }
                    }

                    builder.append(colorName);
                    builder.append(" ");
                    builder.append(count);
                    builder.append(";");
                }

                builder.deleteCharAt(builder.length() - 1);
                myHolder.colorSizeView.setText(builder.toString());
            } else {
                // a single color: list every size with its count
                String colorSizeText = "";

                // For red with sizes S 2 and M 3, the builder holds " S 2, M 3,". The name is
                // inserted at the front, the last comma is dropped and "; " is added, giving "red
                // S 2, M 3; ".
                for (Long colorId : colorIds) {
                    StringBuilder builder = new StringBuilder();
                    String colorName = null;

                    for (SkuPropertyDTO skuPropertyDTO : skuPropertyDTOs) {
                        if (skuPropertyDTO.getItemColorId().equals(colorId)) {
                            colorName = skuPropertyDTO.getItemColor();
                            builder.append(" ");
                            builder.append(skuPropertyDTO.getItemSize());
                            builder.append(" ");
                            builder.append(skuPropertyDTO.getCount());
                            builder.append(",");
                        }
                    }

                    builder.insert(0, colorName);
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("; ");
                    colorSizeText = colorSizeText + builder.toString();
                }

                myHolder.colorSizeView.setText(colorSizeText);
            }

            // Listeners are set again on every bind because holders are recycled; a reused row
            // must open its current item, not the one bound before.
            myHolder.colorSizeView.setOnClickListener(view -> openColorSize(tradeItemDTO, view));
            myHolder.detailLayout.setOnClickListener(view -> openStockDialog(tradeItemDTO, view));
            myHolder.itemImage.setOnClickListener(view -> openGoodsDetails(tradeItemDTO, view));
        }

        @Override
        public int getItemCount() {
            List<TradeItemDTO> list = this.items;
            return list == null ? 5 : list.size();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_na, viewGroup, false);
            return new MyHolder(itemView);
        }

        /**
         * Null is ignored and the current rows stay. Otherwise the rows become a copy of the given
         * list, so later changes to the caller's list reach the adapter only on the next call.
         */
        public void setItems(List<TradeItemDTO> items) {
            if (items == null) {
                return;
            } else {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Visibility is decided once, when the holder is created. A purchase shows priceView and tvd,
     * and isXsy then hides those together with subtotalView, overriding the purchase setting.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView itemImage;
        public TextView nameView;
        public TextView quantityView;
        public TextView unitPriceView;
        public TextView subtotalView;
        public TextView colorSizeView;
        public LinearLayout detailLayout;
        public TextView priceView;
        public View tvd;

        public MyHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            nameView = itemView.findViewById(R.id.name);
            quantityView = itemView.findViewById(R.id.quantity);
            unitPriceView = itemView.findViewById(R.id.unitPrice);
            subtotalView = itemView.findViewById(R.id.subtotal);
            colorSizeView = itemView.findViewById(R.id.colorSize);
            detailLayout = itemView.findViewById(R.id.detail);
            priceView = itemView.findViewById(R.id.itemPrice);
            tvd = itemView.findViewById(R.id.ly_1);
            if (isPurchase) {
                priceView.setVisibility(View.VISIBLE);
                tvd.setVisibility(View.VISIBLE);
            }
            if (isXsy) {
                priceView.setVisibility(View.GONE);
                subtotalView.setVisibility(View.GONE);
                tvd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reacts only to request 100 with result 100, which the copy button starts; it switches to the
     * returned tradeId and reloads. getExtras() is dereferenced directly, so a returned intent
     * with data must carry extras. The adapter keeps showing the old rows until the new trade
     * arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == 100) {
                if (data == null) {
                    return;
                }
                tradeId = data.getExtras().getLong("tradeId");
                selectedItems.clear();
                loadTrade();
            }
        }
    }

    /**
     * Handles only wayToPrint 2, the value connectPrinter passes. It needs a saved device name and
     * a non-null socket, and reports a missing one with a toast. The loading dialog and toasts are
     * handled through runOnUiThread, so this callback does not depend on the thread it is called
     * on. Purchases always print one ticket; sales use printNum, which reads as -1 here when
     * unset.
     */
    @Override
    public void onConnected(BluetoothSocket bluetoothSocket, int wayToPrint) {
        if (wayToPrint == 2) {
            String deviceName = printPrefs.getString("blueToothDevice", null);
            orderPrefs = getSharedPreferences("Order_setting", MODE_PRIVATE);
            boolean useDivider = orderPrefs.getBoolean("UseDivider", false);
            boolean ifShowSaleAndColor = orderPrefs.getBoolean("ColorAndSize", false);
            if (StringUtils.isNotEmpty(deviceName)) {
                if (wayToPrint == 2) {
                    int ticketNum1 = printPrefs.getInt("printNum", -1);
                    if (isPurchase) {
                        ticketNum1 = 1;
                    }
                    if (bluetoothSocket == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                Toast.makeText(SalesDetailsActivity.this, "请确认打印是否开启!", Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    // The paper width comes from paperWidthFlag, set in initViews, and the titles
                    // and QR data come from buildPrintDTO.
                    PrintTradeFactory printTradeFactory = new PrintTradeFactory(bluetoothSocket, ticketNum1, deviceName, ifShowSaleAndColor, useDivider);
                    //获取微信公众号推广二维码
                    PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = buildPrintDTO();
                    if (isPurchase) {
                        printTradeFactory.print(paperWidthFlag, true, this.tradeDTO, printTitleAndQRCodeDTO);
                    } else {
                        printTradeFactory.print(paperWidthFlag, false, this.tradeDTO, printTitleAndQRCodeDTO);
                    }
                }
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        Toast.makeText(SalesDetailsActivity.this, "请先连接打印设备!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * The launching intent must carry extras, since getExtras() is used directly; missing keys
     * read as 0 or false. The print handler and orderRequestView are built before initViews, whose
     * listeners, adapter and load use them. shareHelper is assigned afterwards, which suffices
     * because BillExportDialog and shareTrade read it only on later clicks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        tradeId = bundle.getLong("tradeId");
        customerId = bundle.getLong("customerId");
        companyId = bundle.getLong("companyId");
        isDeleted = bundle.getBoolean("deleted");
        isPurchase = bundle.getBoolean("isCgType");
        needsRefresh = false;

        initPrintHandler();
        orderRequestView = new OrderRequestView(this, null, false);

        if (isPurchase) {
            // The content view has to be set before initViews, since initViews finds every view by
            // id in it.
            setContentView(R.layout.activity_sales_details);
            initViews(false);
        } else {
            setContentView(R.layout.activity_sales_details);
            initViews(true);
        }
        StatusBarUtil.setStatusBarColor(this, true, R.color.status_bar);
        this.shareHelper = WxShareHelper.getInstance(this);
    }

    /**
     * onResume also runs right after onCreate; needsRefresh is false then, so the first load is
     * not repeated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            loadTrade();
        }
        needsRefresh = false;
    }

    /**
     * Changes the window's alpha through its layout params: 0.5 dims the screen behind a popup and
     * 1 restores it. The params must be set back on the window for the change to take effect.
     */
    public final void applyWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Reports a finished PC print to the server. bizType 1 calls setTradePrinted and bizType 4
     * calls setItemPrinted, both with the trade id; any other type sends nothing, and the
     * responses are ignored.
     */
    public final void sendMessage(MessageBean bean) {
        PrintStatusApi printStatusApi = ServiceHub.getInstance().getMessageApi();
        if (bean.getBizType() == 1) {
            printStatusApi.setTradePrinted(bean.getTradeDTO().getTradeId(), this, new ZCallback() {
                @Override
                public void onResponse(Object o) {
                }
            });
        } else if (bean.getBizType() == 4) {
            printStatusApi.setItemPrinted(bean.getTradeDTO().getTradeId(), this, new ZCallback() {
                @Override
                public void onResponse(Object o) {
                }
            });
        }
    }

    /**
     * Deletes through the purchase API. Once the server answers, it sets PROCUREMENT_REQUEST_CODE
     * as the result code and finishes; until then the screen stays as it is.
     */
    public void cancelTrade(Long tradeId) {
        ServiceHub.getInstance().getCgTradeApi().deletePurchase(tradeId, this, new ZCallback() {
            @Override
            public void onResponse(Object o) {
                setResult(GlobalParams.PROCUREMENT_REQUEST_CODE);
                finish();
            }
        });
    }

    /**
     * Deletes through the stock trade API with the given memo in a TradeDeleteDTO. Once the server
     * answers, it sets SALE_REQUEST_CODE as the result code and finishes.
     */
    public void deleteTrade(Long tradeId, String memo) {
        TradeDeleteDTO deleteDTO = new TradeDeleteDTO();
        deleteDTO.setTradeId(tradeId);
        deleteDTO.setMemo(memo);
        ServiceHub.getInstance().getStockApi().deleteTrade(deleteDTO, this, new ZCallback() {
            @Override
            public void onResponse(Object o) {
                SalesDetailsActivity.this.setResult(GlobalParams.SALE_REQUEST_CODE);
                SalesDetailsActivity.this.finish();
            }
        });
    }

}
