/*
 * Builds the content of a popup that adds an item category. Tapping the size-type field sends
 * message 1 to the caller's handler. A message posted to getSizeHandler with an ItemSizeDTO under
 * the key itemSizeDTO stores that size type and shows its size text. Saving a non-blank name
 * builds a category, which carries the size type only if one has arrived. It then starts
 * submitCategory and sends message 2 at once. When the API answers, the returned category is added
 * to the local database and message 3 is sent.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.api.ServiceHub;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;

import org.apache.commons.lang3.StringUtils;

public class AddCategoryPopup {

    public View contentView;

    public Context context;
    public Button saveButton;
    public EditText nameInput;
    public EditText sizeTypeInput;
    public Handler handler;
    public Handler sizeHandler;
    /**
     * Null until a size arrives on sizeHandler; after that it stays set for later saves, since
     * nothing here resets it.
     */
    public Integer sizeType;

    public ItemSettingDao settingDao;

    public AddCategoryPopup(final Context context, final PopupWindow parentPopup, final Handler handler, Activity activity) {

        this.context = context;
        this.handler = handler;

        settingDao = new ItemSettingDaoImpl(DBManager.getInstance(activity));


        contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_up, null);
        contentView.findViewById(R.id.pop_up_new_add_category).setVisibility(View.VISIBLE);

        nameInput = (EditText) contentView.findViewById(R.id.pop_up_new_add_category_name);
        sizeTypeInput = (EditText) contentView.findViewById(R.id.pop_up_new_add_category_size_type);
        saveButton = (Button) contentView.findViewById(R.id.pop_up_new_add_category_save);

        // The field only asks the caller for a size choice; its text is never read when saving.
        sizeTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();

                // When StringUtils.isBlank(name) holds, a toast is shown and nothing is submitted or sent.
                if (StringUtils.isBlank(name)) {
                    Toast toast = Toast.makeText(context, "\u8bf7\u8f93\u5165\u7c7b\u522b\u540d\u79f0", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    ItemCategoryDTO category = new ItemCategoryDTO();
                    category.setName(name);
                    if (sizeType != null) {
                        category.setSizeType(sizeType);
                    }
                    submitCategory(category);

                    // Message 2 goes out right after the request starts, without waiting for the
                    // answer; message 3 follows only on a response.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        });

        // Built with no looper argument, so it runs on the looper of the thread that calls the
        // constructor.
        sizeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                // Each message must carry an ItemSizeDTO under the key itemSizeDTO; without one,
                // size is null and reading it throws.
                ItemSizeDTO size = (ItemSizeDTO) data.getSerializable("itemSizeDTO");
                sizeType = size.getSizeType();
                sizeTypeInput.setText(size.getSize());
            }
        };
    }

    public View getContentView() {
        return contentView;
    }

    public Handler getSizeHandler() {
        return sizeHandler;
    }

    public void submitCategory(ItemCategoryDTO category) {
        ServiceHub.getInstance().getItemExtraApi().addItemCategory(category, context, new ZCallback() {
            @Override
            public void onResponse(Object object) {
                // The answer is cast to ItemCategoryDTO and stored locally before message 3 is
                // sent.
                settingDao.addItemCatDto((ItemCategoryDTO) object);
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }
}
