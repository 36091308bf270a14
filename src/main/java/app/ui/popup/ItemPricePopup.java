/*
 * Runs a two-step sale price change inside one PopupWindow owned by the caller. The edit view
 * collects a begin date, an end date and a new price. Tapping its confirm button dismisses the
 * popup, fills the confirm message, swaps the content to the confirm view, shows it again centered
 * on the anchor, and dims the host window to half alpha. Choosing yes on the confirm view sends
 * the sale price request, and on response the caller's handler gets a message with what equal to
 * 4. Every click goes through one listener that switches on view id.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ServiceHub;
import app.media.DatePickerHelper;

import com.caldetix.sjq.R;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.fragment.Goods;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.request.QueryItemConditionDTO;

import java.text.MessageFormat;
import java.util.List;

/**
 * 商品销售价修改的popup窗口
 */
public class ItemPricePopup {

    protected View editView;
    protected View confirmView;
    protected EditText beginTimeInput;
    protected EditText endTimeInput;
    protected EditText priceInput;
    protected Button confirmButton;
    protected ImageView closeEditButton;

    protected ImageView closeConfirmIcon;
    protected TextView confirmYesText;
    protected TextView confirmNoText;
    protected TextView confirmMessage;

    /**
     * Supplied by the caller and reused for both steps: its content view is swapped instead of
     * creating a second window.
     */
    protected PopupWindow popupWindow;
    protected Context context;
    protected List<ItemDTO> items;
    protected Handler handler;
    protected View anchorView;
    /**
     * Its alpha is lowered while the confirm view is showing and restored when the popup is
     * dismissed.
     */
    protected Window window;

    public ItemPricePopup(Context context, Handler handler, List<ItemDTO> items, View anchorView,
            PopupWindow popupWindow, Window window) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.anchorView = anchorView;
        this.popupWindow = popupWindow;
        this.window = window;
        // Both views are inflated up front, so the confirm message can be set before that view is
        // shown.
        editView = LayoutInflater.from(context).inflate(R.layout.ad_item_price_change, null);
        confirmView = LayoutInflater.from(context).inflate(R.layout.ad_popup_confirm, null);
        bindViews(editView, confirmView);
    }

    public void bindViews(View editView, View confirmView) {
        // A single listener instance is shared by both views' clickable children.
        PricePopupClickListener listener = new PricePopupClickListener();

        // bind item price change view
        beginTimeInput = (EditText) editView.findViewById(R.id.begin_time);
        endTimeInput = (EditText) editView.findViewById(R.id.end_time);
        priceInput = (EditText) editView.findViewById(R.id.price_input);
        confirmButton = (Button) editView.findViewById(R.id.new_price_confirm);
        closeEditButton = (ImageView) editView.findViewById(R.id.close_filter);
        beginTimeInput.setOnClickListener(listener);
        endTimeInput.setOnClickListener(listener);
        confirmButton.setOnClickListener(listener);
        closeEditButton.setOnClickListener(listener);

        // bind confirm view
        closeConfirmIcon = (ImageView) confirmView.findViewById(R.id.close_confirm);
        confirmYesText = (TextView) confirmView.findViewById(R.id.confirm);
        confirmNoText = (TextView) confirmView.findViewById(R.id.cancel);
        confirmMessage = (TextView) confirmView.findViewById(R.id.coumpts_message);
        closeConfirmIcon.setOnClickListener(listener);
        confirmYesText.setOnClickListener(listener);
        confirmNoText.setOnClickListener(listener);
    }

    public View getConfirmView() {
        return confirmView;
    }

    public View getEditView() {
        return editView;
    }

    /**
     * 点击事件实现类
     */
    public class PricePopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.begin_time:
                    // Each date field opens a picker built around the tapped view itself.
                    DatePickerHelper datePickerHelper =  new DatePickerHelper(view);
                    datePickerHelper.showDatePicker();
                    break;
                case R.id.end_time:
                    DatePickerHelper datePickerHelper2 =  new DatePickerHelper(view);
                    datePickerHelper2.showDatePicker();
                    break;
                case R.id.new_price_confirm:
                    // Dismissed first because the same window is shown again below with different
                    // content.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Empty inputs stay as empty strings, so the message shows nothing in that
                    // slot.
                    String beginTime = "";
                    String endTime = "";
                    String newPrice = "";
                    if (beginTimeInput.getText().toString().length() != 0) {
                        beginTime = beginTimeInput.getText().toString();
                    }
                    if (endTimeInput.getText().toString().length() != 0) {
                        endTime = endTimeInput.getText().toString();
                    }
                    if (priceInput.getText().toString().length() != 0) {
                        newPrice = priceInput.getText().toString();
                    }
                    // The arguments are Strings, so MessageFormat inserts them as typed, with no
                    // number formatting.
                    confirmMessage.setText(
                            MessageFormat.format("请确认是否将{0}至{1}的商品销售价修改为{2}元?", beginTime, endTime, newPrice));
                    popupWindow.setContentView(getConfirmView());
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setClippingEnabled(true);
                    popupWindow.setFocusable(true);
                    // Set each time the confirm step is shown, so full alpha comes back whichever
                    // button closes the popup.
                    popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    // Dimmed after showAtLocation, so the dim applies only while the confirm view
                    // is up.
                    Goods.setWindowAlpha(0.5f, window);
                    break;
                case R.id.close_filter:
                    popupWindow.dismiss();
                    break;
                case R.id.confirm:
                    // The request is sent before dismissing; its result comes later through the
                    // caller's handler, not here.
                    searchItems();
                    popupWindow.dismiss();
                    break;
                case R.id.cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.close_confirm:
                    popupWindow.dismiss();
                    break;
            }
        }

        private void restoreWindowAlpha() {
            Goods.setWindowAlpha(1f, window);
        }

        public void searchItems() {
            // Only non-empty fields are set, so blank ones keep the condition object's defaults;
            // the price is sent as text, not parsed.
            QueryItemConditionDTO condition = new QueryItemConditionDTO();
            if (beginTimeInput.getText().toString().length() != 0) {
                condition.setBegin_time(beginTimeInput.getText().toString());
            }
            if (endTimeInput.getText().toString().length() != 0) {
                condition.setEnd_time(endTimeInput.getText().toString());
            }
            if (priceInput.getText().toString().length() != 0) {
                condition.setSalePrice(priceInput.getText().toString());
            }
            ServiceHub.getInstance().getItemImageApi().setSalePrice(condition, context, new ZCallback() {
                @Override
                public void onResponse(Object obj) {
                    // The response path posts what equal to 4 to the caller's handler.
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            });
        }

    };
}
