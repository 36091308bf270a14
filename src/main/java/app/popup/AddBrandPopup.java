/*
 * Builds the content of a popup that adds a product brand: the constructor inflates a shared popup
 * layout, shows only its add-brand section and wires the save button. A click runs createBrand,
 * which leaves the brand field null when the name is empty and shows a toast. Otherwise
 * submitBrand sends the brand through the item-extra API. When it answers, the returned brand goes
 * into the local SQLite table and message 2 goes to the caller's handler. The caller places
 * getContentView in its own window and reacts to that message.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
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
import com.caldetix.sjq.module.setting.ItemBrandDTO;

public class AddBrandPopup {
    public View contentView;

    public Context context;
    public Button saveButton;
    public EditText brandNameInput;
    public Handler handler;
    public ItemBrandDTO brand;
    public ItemSettingDao settingDao;

    public AddBrandPopup(final Context context, final PopupWindow parentPopup, final Handler handler, Activity activity) {
        this.context = context;
        this.handler = handler;

        // The DAO uses the activity's database manager and only receives brands the API has
        // answered with.
        settingDao = new ItemSettingDaoImpl(DBManager.getInstance(activity));

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_up2, null);
        // The inflated layout holds other sections as well; only the add-brand one is made visible
        // here.
        contentView.findViewById(R.id.pop_up_add_brand).setVisibility(View.VISIBLE);
        bindViews(contentView);
    }

    public void createBrand() {
        String brandName = brandNameInput.getText().toString();
        // Only the exact empty string is refused; a name made of spaces is accepted.
        if (!brandName.equals("")) {
            brand = new ItemBrandDTO();
            brand.setName(brandName);
        } else {
            // Clearing the field keeps a brand built by an earlier click from being submitted
            // again.
            brand = null;
            Toast.makeText(context, "\u8bf7\u8f93\u5165\u54c1\u724c\u540d\u79f0", Toast.LENGTH_LONG).show();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void bindViews(View view) {
        brandNameInput = (EditText) view.findViewById(R.id.pop_up_add_brand_name);
        saveButton = (Button) view.findViewById(R.id.pop_up_add_brand_save);

        saveButton.setOnClickListener(new AddBrandSaveListener());

    }

    public void submitBrand(ItemBrandDTO brand) {
        ServiceHub.getInstance().getItemExtraApi().addItemBrand(brand, context, new ZCallback() {
            @Override
            public void onResponse(Object object) {
                // Runs only when the API answers; the cast requires the answer object to be an
                // ItemBrandDTO.
                settingDao.addItemBrandDto((ItemBrandDTO) object);
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    public class AddBrandSaveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            createBrand();
            // Nothing is submitted when no brand name was entered.
            if (brand != null) {
                submitBrand(brand);
            }
        }
    }
}
