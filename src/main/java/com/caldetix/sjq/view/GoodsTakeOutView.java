/*
 * Drives a two-stage popup for taking goods off sale within a date range. The goods_take_out
 * layout collects the begin and end dates, and the goods_take_out_confirm layout asks the user to
 * confirm. Both layouts are inflated in the constructor. Submitting the first layout swaps the
 * same PopupWindow over to the confirmation layout and dims the host window until it closes.
 * Confirming sends the dates through ServiceHub's queryDelistedItems call, and once the response
 * arrives it posts a message with what set to 3 to the supplied handler.
 */
package com.caldetix.sjq.view;

import android.content.Context;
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

public class GoodsTakeOutView extends View {

    public EditText beginTimeEdit;
    public EditText endTimeEdit;
    public Button submitButton;
    public ImageView cancelImage;
    public Context context;
    public View takeOutView;
    public View confirmView;
    public PopupWindow popupWindow;
    public List<ItemDTO> items;
    public ImageView closeConfirmImage;
    public TextView confirmMessageText;
    public TextView confirmOkText;
    public TextView cancelText;
    public Handler handler;
    public Window window;
    public View anchorView;

    /**
     * The window passed in is the one dimmed while the confirmation is shown, and the anchor view
     * is used to centre it.
     */
    public GoodsTakeOutView(final Context context, final Handler handler, List<ItemDTO> items, PopupWindow popupWindow, View anchorView, Window window) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.popupWindow = popupWindow;
        this.items = items;
        this.handler = handler;
        this.window = window;
        takeOutView = LayoutInflater.from(getContext()).inflate(R.layout.goods_take_out, null);
        confirmView = LayoutInflater.from(getContext()).inflate(R.layout.goods_take_out_confirm, null);
        initViews(takeOutView, confirmView);
    }

    public class TakeOutClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            // One switch covers the controls of both layouts, since every control gets a
            // TakeOutClickListener.
            switch (view.getId()) {
                case R.id.take_out_begin_time:
                    DatePickerHelper beginTimeHelper = new DatePickerHelper(beginTimeEdit);
                    beginTimeHelper.showDatePicker();
                    break;
                case R.id.take_out_end_time:
                    DatePickerHelper endTimeHelper = new DatePickerHelper(endTimeEdit);
                    endTimeHelper.showDatePicker();
                    break;
                case R.id.submit_close:
                    // Dismissing first matters: PopupWindow ignores setContentView and
                    // showAtLocation while it is still showing, so the confirmation would never
                    // appear.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    String beginTime = "";
                    if (beginTimeEdit.getText().toString().length() != 0) {
                        beginTime = beginTimeEdit.getText().toString();
                    }
                    String endTime = "";
                    if (endTimeEdit.getText().toString().length() != 0) {
                        endTime = endTimeEdit.getText().toString();
                    }
                    // With both fields empty the two placeholders are filled with empty strings.
                    confirmMessageText.setText(MessageFormat.format("请确认是否将{0}至{1}的商品全部下架？", beginTime, endTime));
                    popupWindow.setContentView(getGoodsTakeOutConfirmView());
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setClippingEnabled(true);
                    popupWindow.setFocusable(true);
                    // Installed after the dismiss above, so only the closing of the confirmation
                    // popup restores full alpha.
                    popupWindow.setOnDismissListener(() -> restoreAlpha());
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    // Dims the host window to half opacity while the confirmation is open.
                    Goods.setWindowAlpha(0.5f, window);
                    break;
                case R.id.close_no:
                    popupWindow.dismiss();
                    break;
                case R.id.close_ok:
                    // The request is started before dismissing; the dismiss then fires
                    // restoreAlpha through the listener.
                    submitQuery();
                    popupWindow.dismiss();
                    break;
                case R.id.close_confirm:
                    popupWindow.dismiss();
                    break;
                case R.id.close:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

        private void restoreAlpha() {
            Goods.setWindowAlpha(1, window);
        }

        /***
         * 下架所选时间段内的商品
         */
        public void submitQuery() {
            // A fresh condition is built, so only the two dates are set and every other field
            // keeps the new object's defaults. An empty field is left unset rather than sent as an
            // empty string.
            QueryItemConditionDTO dto = new QueryItemConditionDTO();
            if (beginTimeEdit.getText().toString().length() != 0) {
                dto.setBegin_time(beginTimeEdit.getText().toString());
            }
            if (endTimeEdit.getText().toString().length() != 0) {
                dto.setEnd_time(endTimeEdit.getText().toString());
            }
            ServiceHub.getInstance().getItemImageApi().queryDelistedItems(dto, getContext(), new ZCallback() {
                @Override
                public void onResponse(Object backResult) {
                    // Handler.sendMessage queues this on the handler's own looper, so the receiver
                    // reacts to what 3 there.
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            });
        }
    }


    /**
     * Every control gets its own listener instance. They all act on this view's fields, so the
     * choice of instance makes no difference.
     */
    public final void initViews(View layout, View comfirmLayout) {
        beginTimeEdit = (EditText) layout.findViewById(R.id.take_out_begin_time);
        endTimeEdit = (EditText) layout.findViewById(R.id.take_out_end_time);
        submitButton = (Button) layout.findViewById(R.id.submit_close);
        cancelImage = (ImageView) layout.findViewById(R.id.close);
        beginTimeEdit.setOnClickListener(new TakeOutClickListener());
        endTimeEdit.setOnClickListener(new TakeOutClickListener());
        submitButton.setOnClickListener(new TakeOutClickListener());
        cancelImage.setOnClickListener(new TakeOutClickListener());
        closeConfirmImage = (ImageView) comfirmLayout.findViewById(R.id.close_confirm);
        confirmMessageText = (TextView) comfirmLayout.findViewById(R.id.close_message);
        confirmOkText = (TextView) comfirmLayout.findViewById(R.id.close_ok);
        cancelText = (TextView) comfirmLayout.findViewById(R.id.close_no);
        closeConfirmImage.setOnClickListener(new TakeOutClickListener());
        confirmOkText.setOnClickListener(new TakeOutClickListener());
        cancelText.setOnClickListener(new TakeOutClickListener());
    }

    public View getGoodsTakeOutView() {
        return takeOutView;
    }

    public View getGoodsTakeOutConfirmView() {
        return confirmView;
    }

}
