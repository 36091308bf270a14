/*
 * Builds the content of a form for adding a customer and handles its save button. saveCustomer
 * reads every field and refuses a blank name or an opening debt that cannot be parsed. It splits
 * the region field on spaces into province, city and area and passes the record to submitCustomer.
 * When the order API answers, the returned customer is added to the local customer table. Then, on
 * the main looper, the form is cleared and message 4 goes to the handler if one was given.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.caldetix.sjq.module.customer.CustomerDetailDTO;

import org.apache.commons.lang3.StringUtils;

public class AddCustomerPopup {
    public Context context;
    public View contentView;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText addressInput;
    public EditText addressDetailInput;
    public EditText debtInput;
    public EditText noteInput;
    public TextView saveView;
    public Handler handler;
    public CustomerDetailDTO customer;
    public CustomerDao customerDao;
    public Boolean enabled = false;



    public AddCustomerPopup(Context context, Handler handler, Activity activity){
        this.context = context;
        this.handler = handler;
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(activity));
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_add_customer, null);
        bindViews(contentView);

    }

    /**
     * Called only after the API answers, so a refused or failed save keeps what the user typed.
     */
    public void clearForm(){
        nameInput.setText("");
        phoneInput.setText("");
        addressInput.setText("");
        addressDetailInput.setText("");
        debtInput.setText("");
        noteInput.setText("");
    }

    public final void saveCustomer(){

        String name  = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String address = addressInput.getText().toString();
        String addressDetail = addressDetailInput.getText().toString();
        String debt = debtInput.getText().toString();
        String note = noteInput.getText().toString();
        // Split on single spaces: "A B C" gives three parts, a leading or doubled space yields
        // empty parts, and an empty field still gives one empty part.
        String[] addressArray = address.split(" ");


        // When StringUtils.isBlank(name) holds, a toast is shown and nothing is built or submitted.
        if (StringUtils.isBlank(name)){
            Toast toast = Toast.makeText(context, "\u8bf7\u586b\u5199\u59d3\u540d", Toast.LENGTH_LONG);
            toast.show();
        }else{
            customer = new CustomerDetailDTO();

            customer.setName(name);
            customer.setTelephone(phone);
            // The address field takes the detail text; the region parts go to province, city and
            // area below.
            customer.setAddress(addressDetail);
            // An empty field counts as 0. Any other text that Double.valueOf cannot parse marks
            // the field and stops the save.
            double unpayedDebt;
            try {
                // Example: "12.5" gives 12.5 and "-3" gives -3. With "abc" the method returns
                // after the field is marked, leaving the customer field partly filled but never
                // submitted.
                unpayedDebt = debt.length()==0?0:Double.valueOf(debt);
            } catch (NumberFormatException e) {
                debtInput.setError("请填写正确的期初欠款");
                return;
            }
            customer.setUnpayedFeeFirst(unpayedDebt);
            customer.setMemo(note);

            // Each branch fills one more of province, city and area, indexing the parts by the
            // count constants minus one; parts past NUMBER_VALUE_THREE are not used.
            if (addressArray.length == GlobalParams.NUMBER_VALUE_ONE){
                customer.setProvince(addressArray[GlobalParams.NUMBER_VALUE_ONE - 1]);
            }else if (addressArray.length == GlobalParams.NUMBER_VALUE_TWO){
                customer.setProvince(addressArray[GlobalParams.NUMBER_VALUE_ONE - 1]);
                customer.setCity(addressArray[GlobalParams.NUMBER_VALUE_TWO - 1]);
            }else if (addressArray.length >= GlobalParams.NUMBER_VALUE_THREE){
                customer.setProvince(addressArray[GlobalParams.NUMBER_VALUE_ONE - 1]);
                customer.setCity(addressArray[GlobalParams.NUMBER_VALUE_TWO - 1]);
                customer.setArea(addressArray[GlobalParams.NUMBER_VALUE_THREE - 1]);
            }

            submitCustomer(customer);

        }
    }

    public View getContentView(){
        return this.contentView;
    }

    public void bindViews(View parent){
        nameInput = (EditText) parent.findViewById(R.id.add_customer_name);
        phoneInput = (EditText) parent.findViewById(R.id.add_customer_phoneNum);
        addressInput = (EditText) parent.findViewById(R.id.add_customer_address);
        addressDetailInput = (EditText) parent.findViewById(R.id.add_customer_address_detail);
        debtInput = (EditText) parent.findViewById(R.id.add_customer_init_debt);
        noteInput = (EditText) parent.findViewById(R.id.add_customer_note);

        saveView = (TextView) parent.findViewById(R.id.add_customer_save);

        UiUtils.setHintWithSize(nameInput, "\u8bf7\u586b\u5199\u59d3\u540d", 15);
        UiUtils.setHintWithSize(phoneInput, "\u8bf7\u586b\u5199\u7535\u8bdd\u53f7\u7801", 15);
        UiUtils.setHintWithSize(addressInput, "\u70b9\u51fb\u9009\u62e9\u7701\u5e02\u533a", 15);
        UiUtils.setHintWithSize(addressDetailInput, "\u8bf7\u586b\u5199\u5177\u4f53\u5730\u5740", 15);
        UiUtils.setHintWithSize(debtInput, "\u8d1f\u6570\u4e3a\u4f59\u989d", 15);

        saveView.setOnClickListener(new AddCustomerSaveListener());
    }

    public void submitCustomer(CustomerDetailDTO customer) {
        ServiceHub.getInstance().getOrderApi().addCustomer(customer, context,
                new ZCallback<CustomerDetailDTO>() {
            @Override
            public void onResponse(CustomerDetailDTO object) {
                // The local insert happens only on an answer, and before any UI work is posted.
                customerDao.addCustomerItem(object);
                // The answer comes on the HTTP client's thread; the form's views are the main
                // looper's.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        clearForm();
                        // With no handler the form is still cleared, but no message is sent.
                        if (handler != null) {
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        });
    }

    public class AddCustomerSaveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            saveCustomer();
        }
    }
}
