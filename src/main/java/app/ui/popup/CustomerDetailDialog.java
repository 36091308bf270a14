/*
 * Builds a customer view and edit panel from one inflated layout, fetches the customer by id as
 * soon as it is constructed, and fills the fields when the response arrives. Every button goes
 * through one click listener that switches on view id to copy the details, open the arrears
 * screen, dial, toggle the enabled state or save edits. Toggle and save are wired only for admins.
 * Each successful toggle or save writes the customer to the local DAO, posts an empty message to
 * the caller's handler, and then triggers a success toast through resultHandler. Subclasses decide
 * how intents are launched.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;

import com.caldetix.sjq.R;
import com.caldetix.sjq.SqliteDao.CustomerDao;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.customer.ArrearsRecordActivity;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.customer.CustomerDetailDTO;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 客户编辑/查看对话框
 */
public abstract class CustomerDetailDialog {

    protected Context context;
    /**
     * Gets an empty message after each successful save, enable or disable, so the owner can react
     * to the change.
     */
    protected Handler callbackHandler;
    /**
     * Starts as an empty DTO and is replaced by the fetched one in loadCustomer; toggle, save and
     * copy all read or change this one shared instance.
     */
    protected CustomerDetailDTO customer;
    // The id given at construction, known before the customer has loaded.
    protected Long customerId;
    protected CustomerDao customerDao;
    /**
     * Turns a message with what equal to 1 into a success toast; built in initResultHandler.
     */
    protected Handler resultHandler;
    protected View rootView;

    protected EditText nameInput;
    protected EditText unpaidFeeInput;
    protected EditText phoneInput;
    protected EditText regionInput;
    protected EditText addressInput;
    protected EditText memoInput;

    protected TextView toggleView;
    protected TextView saveView;
    protected Button copyButton;
    protected Button arrearsButton;
    protected Button callButton;
    protected ClipboardManager clipboardManager;

    /**
     * Subclasses decide how to launch: startIntent is used for the arrears screen and
     * startDialIntent for the call intent.
     */
    public abstract void startIntent(Intent intent);
    public abstract void startDialIntent(Intent intent);

    /**
     * 构造对话框
     */
    public CustomerDetailDialog(Context context, Handler callbackHandler, Long customerId, boolean isAdmin, Activity activity) {
        this.context = context;
        this.callbackHandler = callbackHandler;
        this.customerId = customerId;
        this.customer = new CustomerDetailDTO();
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(activity));
        // Inflated with no parent; the caller places it by fetching it through getRootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_customer_layout, null);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The result handler is created before bindViews, which wires the listeners and starts the
        // fetch, so it exists before any action can finish.
        initResultHandler();
        bindViews(customerId, isAdmin);
    }

    private void dialPhone() {
        String telephone = phoneInput.getText().toString();
        // A call is placed only when StringUtils.isNotEmpty accepts the typed text; otherwise the user is asked to
        // enter a number.
        if (StringUtils.isNotEmpty(telephone)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                startDialIntent(intent);
            } catch (Exception e) {
                Toast.makeText(context, "请在手机设置中开通拨打电话的权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "请填写电话号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one comma-joined line of labelled name, phone, address and memo. A null memo becomes
     * empty text, while the other fields are concatenated as they are, so a null one appears as
     * the text null.
     */
    private void copyCustomerInfo(CustomerDetailDTO customerDTO) {
        String paramName = "姓名: " + customerDTO.getName();
        String paramTelephone = "电话: " + customerDTO.getTelephone();
        String paramAddress = "地址: " + customerDTO.getAddress();
        String paramMemo = "备注: " + (customerDTO.getMemo() == null ? "" : customerDTO.getMemo());
        ClipData clipData = ClipData.newPlainText("ZT_Customer", paramName + ", " + paramTelephone + ", "
                        + paramAddress + ", " + paramMemo);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the id given at construction rather than the loaded DTO's id, so it works even before
     * the fetch returns; the extra marks the page type as customer.
     */
    private void openArrearsRecord() {
        Bundle params = new Bundle();
        params.putLong("customerId", customerId);
        Intent intent = new Intent(context, ArrearsRecordActivity.class);
        intent.putExtra(ArrearsRecordActivity.pageTypeExtra, "customer");
        intent.putExtras(params);
        startIntent(intent);
    }

    /**
     * The response callback hands off to showUIHandler, which was created on the thread that built
     * the dialog, so showCustomer runs there rather than on the callback's thread.
     */
    private void loadCustomer(Long customerId) {
        Handler showUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showCustomer();
            }
        };
        ServiceHub.getInstance().getOrderApi().getCustomerDetail(customerId, context, new ZCallback<CustomerDetailDTO>() {
            @Override
            public void onResponse(CustomerDetailDTO obj) {
                // The field is replaced before the message is sent, so showCustomer reads the new
                // DTO.
                customer = obj;
                showUIHandler.sendMessage(new Message());
            }
        });
    }

    public void showCustomer() {
        // Only a disabled customer relabels the toggle; an enabled one keeps the layout's default
        // text.
        if (!customer.isUsed()) {
            toggleView.setText("启用");
        }
        nameInput.setText(customer.getName());
        // The fee is shown in full, e.g. 12.9 shows as 12.9 and 12 as 12. Making the field
        // non-focusable keeps it from being edited.
        unpaidFeeInput.setText(new BigDecimal(String.valueOf(customer.getUnpayedFee()))
                .stripTrailingZeros().toPlainString());
        unpaidFeeInput.setFocusable(false);
        phoneInput.setText(customer.getTelephone());
        // Joins the non-blank province, city and area with spaces; for example, province P, a
        // blank city and area A give "P A". saveCustomer splits this text on spaces.
        StringBuffer buff = new StringBuffer();
        if (!StringUtils.isBlank(customer.getProvince())) {
            buff.append(customer.getProvince()).append(" ");
        }
        if (!StringUtils.isBlank(customer.getCity())) {
            buff.append(customer.getCity()).append(" ");
        }
        if (!StringUtils.isBlank(customer.getArea())) {
            buff.append(customer.getArea());
        }
        regionInput.setText(buff.toString());
        addressInput.setText(customer.getAddress());
        memoInput.setText(customer.getMemo());
    }

    private void initResultHandler() {
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what equal to 1 produces a toast; any other message is ignored.
                if (msg.what ==1) {
                    Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * One ActionClickListener class serves every button by switching on view id, so a new button
     * needs a case there. For non-admins the toggle and save views are made invisible, which keeps
     * their layout space, and get no listener. The fetch starts last, once the fields it fills are
     * bound.
     */
    public void bindViews(Long customerId, boolean isAdmin) {
        nameInput = (EditText) rootView.findViewById(R.id.customer_name);
        unpaidFeeInput = (EditText) rootView.findViewById(R.id.unpaid_fee);
        phoneInput = (EditText) rootView.findViewById(R.id.telephone);
        regionInput = (EditText) rootView.findViewById(R.id.region);
        addressInput = (EditText) rootView.findViewById(R.id.address);
        memoInput = (EditText) rootView.findViewById(R.id.memo);
        copyButton = (Button) rootView.findViewById(R.id.copy);
        arrearsButton = (Button) rootView.findViewById(R.id.arrears);
        toggleView = (TextView) rootView.findViewById(R.id.toggle_customer);
        saveView = (TextView) rootView.findViewById(R.id.save_customer);
        callButton = (Button) rootView.findViewById(R.id.customer_dial);
        if (isAdmin) {
            toggleView.setOnClickListener(new ActionClickListener());
            saveView.setOnClickListener(new ActionClickListener());
        } else {
            toggleView.setVisibility(View.INVISIBLE);
            saveView.setVisibility(View.INVISIBLE);
        }
        copyButton.setOnClickListener(new ActionClickListener());
        arrearsButton.setOnClickListener(new ActionClickListener());
        callButton.setOnClickListener(new ActionClickListener());
        loadCustomer(customerId);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Sends a one-element id list taken from the loaded DTO. On success it marks the local copy
     * unused, stores it in the DAO, notifies the caller, and then posts what equal to 1 for the
     * toast.
     */
    private void disableCustomer() {
        List<Long> ids = Arrays.asList(customer.getCustomerId());
        ServiceHub.getInstance().getOrderApi().disableCustomers(ids, context, new ZCallback() {
            @Override
            public void onResponse(Object result) {
                customer.setUsed(false);
                customerDao.addCustomerItem(customer);
                callbackHandler.sendMessage(new Message());
                Message msg = new Message();
                msg.what = 1;
                resultHandler.sendMessage(msg);
            }
        });
    }

    private void saveCustomer() {
        String regionStr = regionInput.getText().toString();
        // "A B C" splits into 3 parts. Trailing empties are dropped, so "A " gives ["A"] and empty
        // text gives [""]. City and area not covered by the parts are cleared, and parts after the
        // third are ignored.
        String[] regionVector = regionStr.split(" ");
        customer.setName(nameInput.getText().toString());
        // This parses the displayed fee; a blank field, before the customer is shown, keeps it.
        if (StringUtils.isNotBlank(unpaidFeeInput.getText().toString())) {
            // After showCustomer the field cannot be edited, so the text parsed here is the plain
            // number string written there.
            customer.setUnpayedFee(Double.valueOf(unpaidFeeInput.getText().toString()));
        }
        customer.setTelephone(phoneInput.getText().toString());
        customer.setAddress(addressInput.getText().toString());
        customer.setMemo(memoInput.getText().toString());
        // GlobalParams constants serve both as part counts and, minus one, as array indexes.
        if (regionVector.length == GlobalParams.NUMBER_VALUE_ONE) {
            customer.setProvince(regionVector[GlobalParams.NUMBER_VALUE_ONE - 1]);
            customer.setCity("");
            customer.setArea("");
        } else if (regionVector.length == GlobalParams.NUMBER_VALUE_TWO) {
            customer.setProvince(regionVector[GlobalParams.NUMBER_VALUE_ONE - 1]);
            customer.setCity(regionVector[GlobalParams.NUMBER_VALUE_TWO - 1]);
            customer.setArea("");
        } else if (regionVector.length > 0) {
            customer.setProvince(regionVector[GlobalParams.NUMBER_VALUE_ONE - 1]);
            customer.setCity(regionVector[GlobalParams.NUMBER_VALUE_TWO - 1]);
            customer.setArea(regionVector[GlobalParams.NUMBER_VALUE_THREE - 1]);
        }
        // The DTO returned by the server is not used; the locally edited customer is what goes to
        // the DAO.
        ServiceHub.getInstance().getOrderApi().updateCustomer(customer, context, new ZCallback<CustomerDetailDTO>() {
            @Override
            public void onResponse(CustomerDetailDTO obj) {
                customerDao.addCustomerItem(customer);
                callbackHandler.sendMessage(new Message());
                Message msg = new Message();
                msg.what = 1;
                resultHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Mirrors disableCustomer, with used set to true.
     */
    private void enableCustomer() {
        List<Long> ids = Arrays.asList(customer.getCustomerId());
        ServiceHub.getInstance().getOrderApi().enableCustomers(ids, context, new ZCallback() {
            @Override
            public void onResponse(Object result) {
                customer.setUsed(true);
                customerDao.addCustomerItem(customer);
                callbackHandler.sendMessage(new Message());
                Message msg = new Message();
                msg.what = 1;
                resultHandler.sendMessage(msg);
            }
        });
    }

    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.toggle_customer:
                    // Chooses disable or enable from the used flag of the shared customer at the
                    // time of the click.
                    if (customer.isUsed()) {
                        disableCustomer();
                    } else {
                        enableCustomer();
                    }
                    break;
                case R.id.save_customer:
                    saveCustomer();
                    break;
                case R.id.customer_dial:
                    dialPhone();
                    break;
                case R.id.copy:
                    copyCustomerInfo(customer);
                    break;
                case R.id.arrears:
                    openArrearsRecord();
                    break;
            }
        }
    }
}
