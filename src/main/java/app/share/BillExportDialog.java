/*
 * Runs a two-step popup flow for a customer's bill. A bottom menu offers share, cancel and two
 * export entries, and each export entry swaps the menu for a date filter layer near the top. The
 * filter layer stores its two date inputs in fields, and exportBill reads them later, so exports
 * only work after showFilterPopup has run. The action picked in the menu (1 image, 2 spreadsheet)
 * and the button pressed in the filter layer (share or open locally) decide which report call runs
 * and where its result goes. While either popup shows, the activity window is dimmed to half
 * alpha, and dismissing it restores full alpha.
 */
package app.share;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import api.report.ReportApi;
import api.trade.TradeApi;
import app.media.DatePickerHelper;
import app.media.FileOpener;
import app.media.UiUtils;
import app.media2.FileUtils;
import app.wxshare.WxShareHelper;
import app.wxshare.util.ShareUtils;

import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.share.ShareCustomerDTO;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.report.ImageBase64;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class BillExportDialog {

    /**
     * Used for the install check before any share, and for building and sending image, webpage and
     * file content.
     */
    public WxShareHelper helper;
    public FileOpener fileOpener;

    public void shareCustomer( Long customerId){
        // Null or zero ids stop here with a short toast and no network call.
        if(customerId==null || customerId.intValue()==0){
            Toast.makeText(activity, "顾客为空不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the success path is handled here: the response's title, summary and share URL
        // become one webpage item that the helper sends.
        shareService.shareCustomer(customerId, activity,new ZCallback<ShareCustomerDTO>() {
            @Override
            public void onResponse(ShareCustomerDTO response) {
                WxShareHelper.WebpageContent webpage =(WxShareHelper.WebpageContent) helper.newWebpageContent(response.getTitle(), response.getSummary(), response.getShareUrl());
                helper.share(webpage);
            }
        });
    }

    /**
     * Filled from ServiceHub's getStockApi in the constructor and used only by shareCustomer.
     */
    public TradeApi shareService;
    public Activity activity;
    /**
     * Read by onShareClick and by the filter layer's export buttons; setCustomerId can replace it
     * after construction.
     */
    public Long customerId;
    public String shopName;
    /**
     * Starts each exported file name; if it was never set, Java string concatenation writes the
     * text null in its place.
     */
    public String  fileNamePrefix;
    /**
     * Supplied by the caller and reused for the main menu; showFilterPopup dismisses it before
     * opening the filter layer.
     */
    public PopupWindow popupWindow;
    /**
     * Both date fields are assigned only in showFilterPopup; exportBill and the week/month
     * shortcuts read them, so they must not run before it.
     */
    public EditText startDateInput;
    public EditText endDateInput;

    /**
     * One instance per filter layer, shared by the two export buttons and the two date shortcuts;
     * the back case also reopens the main menu.
     */
    public class ActionClickListener implements View.OnClickListener {
        /**
         * Export type fixed when the filter layer opens: 1 asks for an image report, 2 for a
         * spreadsheet.
         */
        public int pendingAction;

        public void setAction(int action) {
            this.pendingAction = action;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_menu_filter_layer_back:
                    showMainPopup();
                    break;
                // Fills both fields from TypeUtil.getBeginOrEndDate with 1 for the start and 2 for
                // the end.
                case R.id.main_menu_filter_layer_date_confirm_week:
                    startDateInput.setText(TypeUtil.getBeginOrEndDate(1));
                    endDateInput.setText(TypeUtil.getBeginOrEndDate(2));
                    break;
                // Same values the filter layer starts with: TypeUtil.getTimes(-30) for the start
                // and today's formatted date for the end.
                case R.id.main_menu_filter_layer_date_confirm_month:
                    startDateInput.setText(TypeUtil.getTimes(-30));
                    endDateInput.setText(TypeUtil.getSimpleTimeString(new Date()));
                    break;
                // The text button passes viewMode 2, so the result is saved and opened on the
                // device.
                case R.id.main_menu_filter_layer_confirm_text:
                    exportBill(customerId, pendingAction,  2);
                    break;
                // The image button passes viewMode 1, so the result goes to the share helper.
                case R.id.main_menu_filter_layer_confirm_image:
                    exportBill(customerId, pendingAction, 1);
                    break;
            }
        }
    }

    public void show(){
        showMainPopup();
    }

    public void show3() {
        show();
    }

    /**
     * mainPopupViewRef must be the root of the freshly inflated menu, because the filter layer is
     * found inside it and then moved into a new window.
     */
    public void showFilterPopup(LinearLayout filterLayoutRef, View mainPopupViewRef,
                                 View openPopupViewRef, int action) {

        // If the helper's install check fails, the menu closes and no filter layer appears.
        if (!helper.checkWeChatInstalled()) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.dismiss();
        PopupWindow filterLayer = new PopupWindow();

        // The cast holds because showMainPopup passes the inflated main_popup_menu root, which it
        // also casts to LinearLayout.
        LinearLayout filtersContainterView = (LinearLayout) mainPopupViewRef;
        LinearLayout filterLayout = filtersContainterView.findViewById(R.id.main_menu_filter_layer);

        startDateInput = filterLayout.findViewById(R.id.main_menu_filter_layer_date_begin);
        endDateInput = filterLayout.findViewById(R.id.main_menu_filter_layer_date_end);
        ImageView closeButton = filterLayout.findViewById(R.id.main_menu_filter_layer_cancel);
        Button imageExportButton = filterLayout.findViewById(R.id.main_menu_filter_layer_confirm_image);
        Button textExportButton = filterLayout.findViewById(R.id.main_menu_filter_layer_confirm_text);
        Button weekButton = filterLayout.findViewById(R.id.main_menu_filter_layer_date_confirm_week);
        Button monthButton = filterLayout.findViewById(R.id.main_menu_filter_layer_date_confirm_month);

        startDateInput.setOnClickListener((View v) -> onPickBeginDate(v));
        endDateInput.setOnClickListener((View v) -> onPickEndDate(v));
        /**
         * 初始化起止日期
         */
        startDateInput.setText(TypeUtil.getTimes(-30));
        endDateInput.setText(TypeUtil.getSimpleTimeString(new Date()));
        // action becomes pendingAction, so both export buttons of this layer use the same export
        // type.
        ActionClickListener actionClickListener = new ActionClickListener();
        actionClickListener.setAction(action);
        imageExportButton.setOnClickListener(actionClickListener);
        textExportButton.setOnClickListener(actionClickListener);
        weekButton.setOnClickListener(actionClickListener);
        monthButton.setOnClickListener(actionClickListener);
        closeButton.setOnClickListener((View v) -> {
            filterLayer.dismiss();
        });

        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = activity.getWindowManager();

        final int screenWidth = UiUtils.getScreenWidth(wm, dm);
        // Four fifths of the screen width; for a 1080-pixel screen that is 864 pixels, and the
        // layer sits 540 pixels below the top.
        filterLayer.setWidth(screenWidth * 4 / 5);
        filterLayer.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterLayout.setVisibility(View.VISIBLE);
        // Hides the export entry container that showMainPopup put into the menu window.
        filterLayoutRef.setVisibility(View.GONE);
        // The layer must leave its parent before it can be a popup's content, because Android
        // refuses to add a view that already has a parent; once moved, the same menu view no
        // longer contains it.
        filtersContainterView.removeView(filterLayout);
        filterLayer.setContentView(filterLayout);
        filterLayer.setFocusable(true);
        filterLayer.showAtLocation(openPopupViewRef, Gravity.TOP, 0, screenWidth / 2);
        UiUtils.setWindowAlpha(0.5f, activity.getWindow());

        // Brings the window back to full alpha however the layer is closed, including by its close
        // icon.
        filterLayer.setOnDismissListener(() -> resetWindowAlpha());
    }

    private void resetWindowAlpha() {
        UiUtils.setWindowAlpha(1.0f, activity.getWindow());
    }

    /**
     * Shares only if the helper's install check passes; the menu closes either way.
     */
    private void onShareClick(View v) {
        if (helper.checkWeChatInstalled()) {
            shareCustomer(customerId);
        }
        popupWindow.dismiss();
    }

    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * A new DatePickerHelper is built on every tap, bound to the field that was tapped.
     */
    private void onPickBeginDate(View v) {
        new DatePickerHelper(startDateInput).showDatePicker();
    }

    private void onPickEndDate(View v) {
        new DatePickerHelper(endDateInput).showDatePicker();
    }

    /**
     * 快捷选择框
     */
    private void showBeginPanel(LinearLayout filterLayoutRef, View mainPopupViewRef,
                                View openPopupViewRef, View view) {
        // The begin entry opens the filter layer with action 1, the image report.
        showFilterPopup(filterLayoutRef, mainPopupViewRef, openPopupViewRef, 1);
    }

    private void showEndPanel(LinearLayout filterLayoutRef, View mainPopupViewRef,
                              View openPopupViewRef, View view) {
        // The end entry opens the filter layer with action 2, the spreadsheet report.
        showFilterPopup(filterLayoutRef, mainPopupViewRef, openPopupViewRef, 2);
    }

    public void setCustomerId(Long id) {
        this.customerId = id;
    }

    public void setFileNamePrefix(String name) {
        this.fileNamePrefix = name;
    }

    /**
     * The name only becomes the file name prefix; no customer field changes.
     */
    public void setCustomerName(String name) {
        setFileNamePrefix(name);
    }

    /**
     * Gets both report services from the ServiceHub singleton and the shop name from DataCache
     * when it is built.
     */
    public BillExportDialog(Activity activity,
                            PopupWindow popupWindow, WxShareHelper helper, Long customerId) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.helper = helper;
        this.shareService = ServiceHub.getInstance().getStockApi();
        this.customerId = customerId;
        this.shopName = DataCache.getShopName();
        this.fileOpener = new FileOpener(activity);
    }

    /**
     * Inflates fresh views on every call, so the filter layer can be found and moved again after
     * an earlier one was taken out.
     */
    public void showMainPopup() {


        // Never added to a window; it is only passed to showAtLocation here and in
        // showFilterPopup.
        final View openPopupView = LayoutInflater.from(activity).inflate(R.layout.activity_custom_statistics_bills, null);
        final View mainPopupView = LayoutInflater.from(activity).inflate(R.layout.main_popup_menu, null);
        TextView shareButton = mainPopupView.findViewById(R.id.share);
        TextView beginPanelButton = mainPopupView.findViewById(R.id.line_begin);
        TextView endPanelButton = mainPopupView.findViewById(R.id.line_end);
        TextView cancelButton = mainPopupView.findViewById(R.id.cancel);

        // all filter view layout
        LinearLayout filterTemplatesContainer = mainPopupView.findViewById(R.id.bill_popup_all_layout);
        popupWindow.setContentView(mainPopupView);

        // export layout
        ((LinearLayout) mainPopupView).removeView(filterTemplatesContainer);
        // The export container was taken out of the menu root just before this, so it can become
        // the popup's content in place of the root set a step earlier.
        popupWindow.setContentView(filterTemplatesContainer);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Registered before the window shows, so any way of dismissing it restores the alpha.
        popupWindow.setOnDismissListener(() -> resetWindowAlpha());
        popupWindow.showAtLocation(openPopupView, Gravity.BOTTOM, 0, 50);
        UiUtils.setWindowAlpha(0.5f, activity.getWindow());
        // Listeners capture this call's views, which showFilterPopup needs in order to find and
        // move the filter layer.
        beginPanelButton.setOnClickListener(
                (View v) -> showBeginPanel(filterTemplatesContainer, mainPopupView, openPopupView, v));
        endPanelButton.setOnClickListener(
                (View v) -> showEndPanel(filterTemplatesContainer, mainPopupView, openPopupView, v));
        shareButton.setOnClickListener((View v) -> onShareClick(v));
        cancelButton.setOnClickListener((View v) -> onCancelClick(v));
    }

    /**
     * type picks the report (1 image, 2 spreadsheet; anything else does nothing), and viewMode
     * picks the target (1 share, 2 save and open).
     */
    public void exportBill(Long customerId, int type, int viewMode) {
        if (customerId == null || customerId.intValue()==0) {
            Toast.makeText(activity, "顾客为空不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        ConditationDTO criteria = new ConditationDTO();
        criteria.setCustomerId(customerId);
        // Dates are sent as the fields' raw text; nothing here checks their format or that the
        // start is not after the end.
        criteria.setBegin_time(startDateInput.getText().toString());
        criteria.setEnd_time(endDateInput.getText().toString());
        // substring(5) drops the first five characters of each date text, so a date text shorter
        // than five characters throws StringIndexOutOfBoundsException before any request is made.
        String pureFileName = fileNamePrefix + "_" +
                criteria.
                        getBegin_time().
                        substring(5) + "到" +
                criteria.
                        getEnd_time().
                        substring(5) + "的对账单";
        // getCategoryApi returns the ReportApi that serves both the image and the spreadsheet
        // requests.
        ReportApi shareAsServerImage= ServiceHub.getInstance().getCategoryApi();
        if (type == 1) {
            shareAsServerImage.queryRecord(criteria, activity, new ZCallback<ImageBase64>() {
                @Override
                public void onResponse(ImageBase64 response) {
                    WxShareHelper.ImageContent image = (WxShareHelper.ImageContent)helper.newImageContent(response.getBillImageFile());
                    // The image is handed over as the server's base64 text, without being decoded
                    // or written to a file.
                    if (viewMode == 1) {
                        helper.share(image);
                        return;
                    }
                    if (viewMode == 2) {
                        // The file is opened only if it exists after the decoded bitmap has been
                        // written.
                        File shareImageFile = FileUtils.prepareFile("sdl/files/image/", pureFileName + ".jpeg");
                        FileUtils.saveBitmap(shareImageFile, ShareUtils.base64ToBitmap(response.getBillImageFile()));
                        if (shareImageFile.exists())
                            fileOpener.openFile(shareImageFile.getAbsolutePath(), "jpeg");
                        return;
                    }
                }
            });
        } else if (type == 2) {
            // The response stream is copied to a file before either action, so sharing and opening
            // both work from that saved file.
            shareAsServerImage.exportRecordExcel(criteria, activity, new ZCallback<InputStream>() {
                @Override
                public void onResponse(InputStream response) {
                    File shareDocFile = FileUtils.prepareFile("sdl/files/doc/", pureFileName + ".xlsx");
                    FileUtils.writeStreamToFile(response, shareDocFile);
                    if(viewMode==2){
                        fileOpener.openFile(shareDocFile.getAbsolutePath(), "xlsx");
                    }else if (viewMode == 1) {
                        // The share carries the same file name that was built for the saved file.
                        helper.shareFile(shareDocFile, pureFileName + ".xlsx");
                    }
                }
            });
        }
    }
}
