/*
 * Builds a popup for adding a vendor: it inflates its own layout, reads name, contact, phone,
 * address, detail address, initial arrears and note, and sends an ItemCompanyDTO through the order
 * API. submit checks only the name, parses the arrears and splits the address field into parts
 * before calling saveVendor. When the callback answers, the returned company is stored through
 * CustomerDao. If a handler was given, a Message with what 4 is then sent.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import app.media.UiUtils;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.CustomerDao;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.item.ItemCompanyDTO;

import org.apache.commons.lang3.StringUtils;

public class VendorAddPopup {

    private Context context;
    private EditText nameInput;
    private EditText contactInput;
    private EditText phoneInput;
    private EditText addressInput;
    private EditText addressDetailInput;
    private EditText noteInput;
    private EditText initialArrearsInput; //期初欠款
    private TextView saveView;
    private View view;
    private CustomerDao customerDao;
    private Handler handler;
    /**
     * Replaced by a new DTO on each accepted submit, so it holds the last object sent.
     */
    private ItemCompanyDTO vendor;

    /**
     * popupWindow is not kept, and activity is used only to get the DBManager for the DAO.
     */
    public VendorAddPopup(Context context, PopupWindow popupWindow, Handler handler, Activity activity){
        this.context = context;
        this.handler = handler;

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_add_vendor, null);
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(activity));
        bindViews(view);
    }

    /**
     * An inner, non-static class, so that it can call submit on this popup.
     */
    public class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) { //点击保存
            submit();
        }
    }

    public void submit() {
        String nameStr = nameInput.getText().toString();
        String contactStr = contactInput.getText().toString();
        String phoneStr = phoneInput.getText().toString();
        String addressStr = addressInput.getText().toString();
        String addressDetailStr = addressDetailInput.getText().toString();
        String initialArrearsStr = initialArrearsInput.getText().toString(); //初始值
        String noteStr = noteInput.getText().toString(); //备注

        // The split uses a single space: "A B C" gives three pieces, "A  B" gives "A", "" and "B",
        // and an empty field gives one empty piece. The split runs before the name check.
        String[] addarray = addressStr.split(" ");

        // StringUtils.isEmpty is true for null or "", so a name made of spaces passes.
        if (StringUtils.isEmpty(nameStr)) {
            Toast.makeText(context, "请填写厂商名", Toast.LENGTH_LONG).show();
            return;
        }

        else {
            vendor = new ItemCompanyDTO();
            vendor.setName(nameStr);
            vendor.setContactName(contactStr);
            vendor.setTelephone(phoneStr);
            // The detail field goes into address, while the text of the other address field goes
            // only into the split parts below.
            vendor.setAddress(addressDetailStr);
            vendor.setMemo(noteStr);
            // Empty arrears are stored as 0. Non-numeric text shows a toast and nothing is
            // saved, and negative values are kept as entered.
            if (initialArrearsStr.length() == 0) {
                vendor.setUnpayedFeeFirst(0D);
            } else{
                try {
                    // Reads the field again instead of using initialArrearsStr, which holds the
                    // same text. Double.parseDouble turns "-50" into -50.0 and ignores surrounding
                    // whitespace.
                    vendor.setUnpayedFeeFirst(Double.parseDouble(initialArrearsInput.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "请填写正确的期初欠款", Toast.LENGTH_LONG).show();
                    return;
                }
            }


            // How many parts are filled depends on how many pieces the split gave. Three or more
            // pieces fill all three parts, and no piece fills none.
            if (addarray.length == GlobalParams.NUMBER_VALUE_ONE) {
                vendor.setProvinceName(addarray[GlobalParams.NUMBER_VALUE_ONE - 1]);
            } else if (addarray.length == GlobalParams.NUMBER_VALUE_TWO) {
                vendor.setProvinceName(addarray[GlobalParams.NUMBER_VALUE_ONE - 1]);
                vendor.setCityName(addarray[GlobalParams.NUMBER_VALUE_TWO - 1]);
            } else if (addarray.length >= GlobalParams.NUMBER_VALUE_THREE) {
                vendor.setProvinceName(addarray[GlobalParams.NUMBER_VALUE_ONE - 1]);
                vendor.setCityName(addarray[GlobalParams.NUMBER_VALUE_TWO - 1]);
                vendor.setExpAreaName(addarray[GlobalParams.NUMBER_VALUE_THREE - 1]);
            }

            saveVendor(vendor);
        }
    }


    public View getView() {
        return view;
    }

    public void bindViews(View view) {
        this.nameInput           = view.findViewById(R.id.add_vendor_name);
        this.contactInput        = view.findViewById(R.id.add_vendor_lxr);
        this.phoneInput          = view.findViewById(R.id.add_vendor_phone);
        this.addressDetailInput  = view.findViewById(R.id.add_vendor_address_detail);
        this.addressInput        = view.findViewById(R.id.add_vendor_address);
        this.noteInput           = view.findViewById(R.id.add_vendor_note);
        this.initialArrearsInput = view.findViewById(R.id.add_vendor_initial_arrears);
        this.saveView            = view.findViewById(R.id.add_vendor_save);

        // Each field's hint text is set through UiUtils, with the same value 15 for every field.
        UiUtils.setHintWithSize(nameInput, "请填写厂商名", 15);
        UiUtils.setHintWithSize(contactInput, "请填写联系人", 15);
        UiUtils.setHintWithSize(addressInput, "点击选择省市区", 15);
        UiUtils.setHintWithSize(addressDetailInput, "请填写具体地址", 15);
        UiUtils.setHintWithSize(phoneInput, "请填写电话", 15);
        UiUtils.setHintWithSize(initialArrearsInput, "负数为余额", 15);
        UiUtils.setHintWithSize(noteInput, "备注", 15);

        // Only the save view gets a listener; the other fields are read when submit runs.
        saveView.setOnClickListener(new SaveClickListener());
    }

    public void saveVendor(ItemCompanyDTO vo) {
        ServiceHub.getInstance().getOrderApi().addCompany(vo, context, new ZCallback<ItemCompanyDTO>() {
            @Override
            public void onResponse(ItemCompanyDTO data) {
                // The stored record is the response object, not the vendor that was sent.
                customerDao.addSupplierDto(data);
                if(handler !=null){
                    Message msg = new Message();
                    // This popup only sends what 4, while the other popups here send 0 or 1, so a
                    // shared handler can tell them apart by it.
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
