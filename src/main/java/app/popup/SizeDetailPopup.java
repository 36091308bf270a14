/*
 * Shows one size's detail in a shared detail layout and lets a tap on the status view flip whether
 * the size is used. The tap dismisses the popup and calls the enable or disable API with the
 * size's row id. Only when the callback answers does sizeDto's used flag flip, the record get
 * saved through ItemSettingDao, and a Message with what 1 reach the handler. sizeDto is the state
 * shared by the view setup, the listener and both callbacks.
 */
package app.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ServiceHub;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeDTO;

import java.util.ArrayList;
import java.util.List;

public class SizeDetailPopup {
    private Context context;
    private TextView statusView;
    private  TextView nameView;
    private   TextView descView;
    private EditText sizeInput;
    private Button saveButton;


    private View view;
    private ItemSizeDTO sizeDto;

    private ItemSettingDao itemSettingDao;
    private Handler handler;
    private android.widget.PopupWindow popupWindow;

    public SizeDetailPopup(Context context, PopupWindow popupWindow, Handler handler, ItemSizeDTO sizeDto) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.handler = handler;
        // sizeDto has to be set before bindViews runs, because bindViews reads its used flag and
        // size; assigning it after bindViews would make those reads hit null.
        this.sizeDto = sizeDto;

        this.itemSettingDao = new ItemSettingDaoImpl();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.activity_common_details, null);
        bindViews(view);
    }


    /**
     * This method and enableSizes take a list, but the listener passes a single row id.
     */
    public void disableSizes(List<Long> rowIds) {
        ServiceHub.getInstance().getItemImageApi().disableItemSizes(rowIds, context,
                new ZCallback() {
                    @Override
                    public void onResponse(Object data) {
                        // The local flag changes only inside the callback, so sizeDto keeps its
                        // old state until the call responds.
                        sizeDto.setUsed(false);
                        itemSettingDao.addItemSizeDto(sizeDto);
                        Message msg = new Message();
                        msg.what = 1;
                        // The handler is used without a null check here and in enableSizes, so the
                        // caller must supply one.
                        handler.sendMessage(msg);
                    }
                }
        );
    }



    public void enableSizes(List<Long> rowIds) {
        ServiceHub.getInstance().getItemImageApi().enableItemSizes(rowIds, context, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                sizeDto.setUsed(true);
                itemSettingDao.addItemSizeDto(sizeDto);

                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void bindViews(View view) {
        this.statusView = view.findViewById(R.id.common_details_status);
        this.nameView   = view.findViewById(R.id.common_details_name);
        this.descView   = view.findViewById(R.id.common_details_desc);
        this.sizeInput  = view.findViewById(R.id.common_details_user_input);
        this.saveButton = view.findViewById(R.id.common_details_save);

        this.nameView.setText("尺码详情");
        this.descView.setText("尺码名称");

        // INVISIBLE hides the save button but keeps its space in the layout; the size text is not
        // saved from this popup.
        saveButton.setVisibility(View.INVISIBLE);
        // The status text is chosen from the used flag, the same flag the listener reads to pick
        // between disable and enable.
        if(sizeDto.getUsed()) {
            statusView.setText("停用");
        }else {
            statusView.setText("启用");
        }
        sizeInput.setText(sizeDto.getSize());
        statusView.setOnClickListener(new ToggleClickListener());

    }

    public class ToggleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) { //切换尺码的启用状态
            List<Long>  rowIds = new ArrayList();
            rowIds.add(sizeDto.getRowid());

            if (sizeDto.getUsed()) {
                // The popup is dismissed before the request is made, so the handler message is the
                // only sign that the change took effect.
                popupWindow.dismiss();
                disableSizes(rowIds);
            }else {
                popupWindow.dismiss();
                enableSizes(rowIds);
            }
        }
    }
}
