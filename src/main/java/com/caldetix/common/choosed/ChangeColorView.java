/*
 * Builds and drives a popup panel for adding a new item color or editing an existing one,
 * including switching an existing color between in use and not in use. The constructor opens the
 * local DAO, inflates the layout and wires both buttons to one click handler; getRootView hands
 * the view to the caller that owns the popup window. Each click first dismisses the popup, then
 * starts one of four service requests. Each response writes the color to the local SQLite table
 * through the DAO and posts message what=1 to the caller's handler so the caller can refresh.
 */
package com.caldetix.common.choosed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemColorDTO;

import java.util.ArrayList;
import java.util.List;

//颜色详情界面
public class ChangeColorView extends AppCompatActivity {
    public ItemSettingDao itemSettingDao;
    public View rootView;
    public PopupWindow popupWindow;
    /**
     * Chooses between add mode, with empty input and the status label hidden, and edit mode, with
     * the input prefilled from colorDto and the status label acting as a toggle.
     */
    public boolean isNew = true;
    public Context context;
    public TextView statusView;
    public TextView nameView;
    public TextView descView;
    public EditText userInput;
    public Button saveButton;
    public ItemColorDTO colorDto;
    public Handler handler;

    /**
     * One listener serves both the status label and the save button and tells them apart by view
     * id.
     */
    public class ClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The popup closes before anything else, so it also closes when save is pressed with
            // empty input and nothing is sent.
            popupWindow.dismiss();
            if (v.getId() == R.id.common_details_status){
                // The service calls take a list of row ids; this screen always sends a one-element
                // list holding the current color's rowid.
                List<Long> ss = new ArrayList<>();
                ss.add(colorDto.getRowid());
                if(colorDto.getUsed()){
                    disableColor(ss, colorDto);
                }else{
                    enableColor(ss,colorDto);
                }
            } else if (v.getId() == R.id.common_details_save){
                if (isNew){
                    ItemColorDTO dto = new ItemColorDTO();
                    // In add mode empty input aborts; in edit mode below, empty input keeps the
                    // old color and the update is still sent.
                    if (userInput.getText().toString().length()!=0){
                        dto.setColor(String.valueOf(userInput.getText()));
                        addColor(dto);
                    }else {
                        return;
                    }
                }else{
                    // The new text sits on colorDto only long enough for updateColor to capture
                    // it, and then the old color is put back until the service answers. With old
                    // "red" and input "blue", updateColor captures "blue", colorDto reads "red"
                    // again, and on response the callback sets "blue" and saves it.
                    String oldColor = colorDto.getColor();
                    if (userInput.getText().toString().length()!=0){
                        colorDto.setColor(String.valueOf(userInput.getText()));
                    }
                    updateColor(colorDto);
                    colorDto.setColor(oldColor);
                }
            }

        }
    };

    public ChangeColorView(Context context, PopupWindow popupWindow, Handler handler, ItemColorDTO colorDto, boolean isNew, Activity activity){
        this.context = context;
        this.popupWindow = popupWindow;
        this.handler = handler;
        this.colorDto = colorDto;
        this.isNew = isNew;
        // The DAO is built on the database manager of the passed activity, not on this object.
        this.itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(activity));
        // Inflated without a parent; the caller gets it through getRootView and places it in the
        // popup window it passed in.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_common_details, null);
        initColorView(rootView);
    }

    public View getRootView(){
        return this.rootView;
    }

    public void initColorView(View popView){
        statusView = popView.findViewById(R.id.common_details_status);
        nameView = popView.findViewById(R.id.common_details_name);
        descView = popView.findViewById(R.id.common_details_desc);
        userInput = popView.findViewById(R.id.common_details_user_input);
        saveButton = popView.findViewById(R.id.common_details_save);

        if (isNew){
            nameView.setText("新增颜色");
            // INVISIBLE rather than GONE hides the status label in add mode but keeps its space in
            // the layout.
            statusView.setVisibility(View.INVISIBLE);
        }else{
            nameView.setText("颜色详情");
            userInput.setText(colorDto.getColor());
            // The label names the action a click will take: a color in use shows 停用 and a click
            // disables it, otherwise 启用 and a click enables it.
            if (colorDto.getUsed() == true){
                statusView.setText("停用");
            }else{
                statusView.setText("启用");
            }
        }
        descView.setText("颜色名称");
        ClickHandler ch = new ClickHandler();
        statusView.setOnClickListener(ch);
        saveButton.setOnClickListener(ch);
    }

    /**
     * On response marks the DTO unused, saves it locally and posts what=1; the click handler
     * passes the colorDto field itself, so the field reflects the new state.
     */
    public void disableColor(List<Long> colors, final ItemColorDTO colorDto) { //service
        ServiceHub.getInstance().getItemImageApi().disableItemColors(colors, context, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
                colorDto.setUsed(false);
                itemSettingDao.addItemColorDto(colorDto);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Mirrors disableColor, but marks the DTO as used.
     */
    public void enableColor(List<Long> colors, final ItemColorDTO colorDto) { //service
        ServiceHub.getInstance().getItemImageApi().enableItemColors(colors, context, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
                colorDto.setUsed(true);
                itemSettingDao.addItemColorDto(colorDto);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    public void addColor(ItemColorDTO colorDto) {
        ServiceHub.getInstance().getItemImageApi().addItemColor(colorDto, context, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
                // Saves the DTO returned by the service, not the one sent, so the response object
                // must be an ItemColorDTO or the cast fails.
                itemSettingDao.addItemColorDto((ItemColorDTO) obj);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }


    public void updateColor(final ItemColorDTO colorDto) {
        // Captured before the click handler restores the old color, so the callback still sees the
        // edited text.
        final String color = colorDto.getColor();
        ServiceHub.getInstance().getItemImageApi().updateItemColor(colorDto, context, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
                // The update answers with no DTO, so the edited one is stored.
                colorDto.setColor(color);
                itemSettingDao.addItemColorDto(colorDto);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

}
