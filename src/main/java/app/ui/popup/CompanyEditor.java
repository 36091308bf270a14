/*
 * Shows one vendor company in an inflated form and syncs edits with a remote order API and a local
 * customer table. The constructor inflates the layout, builds the toast handler, binds the views
 * and starts an async load whose callback swaps in the company and refreshes the fields through a
 * Handler. Save, enable/disable, copy and arrears clicks all go through one shared listener class.
 * Each remote change, only on success, persists the company locally, notifies the caller's handler
 * and posts a success toast. Subclasses decide how intents are launched.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.caldetix.sjq.module.item.ItemCompanyDTO;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;

public abstract class CompanyEditor {
    public View rootView;
    public EditText nameEdit;
    public EditText feeEdit;
    public EditText contactEdit;
    public EditText phoneEdit;
    public EditText regionEdit;
    public EditText addressEdit;
    public EditText memoEdit;
    public Button arrearsButton;
    public Button copyButton;
    public TextView saveView;
    public TextView toggleStatusView;
    /**
     * Starts as an empty DTO so clicks before the load finishes have an object to read;
     * loadCompany's callback replaces it wholesale with the server copy.
     */
    public ItemCompanyDTO company;
    public Long companyId; // the id given at construction, known before the company has loaded
    /**
     * Local store that receives the company after each successful remote change.
     */
    public CustomerDao customerDao;
    public ClipboardManager clipboard;

    public Context context;
    public Handler handler; // notified after every successful change
    public Handler updateHandler; // shows the success toast

    public CompanyEditor(Context context, Handler handler, Long companyId, boolean canUpdateAndCopy, Activity activity) {
        this.context = context;
        this.handler = handler;
        this.companyId = companyId;
        company = new ItemCompanyDTO();
        // The layout must be inflated before bindViews, which looks every widget up in rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_show_vendor, null);
        customerDao = new CustomerDaoImpl(DBManager.getInstance(activity));
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast handler and the views must exist before bindViews, because it ends by starting
        // the load.
        initUpdateHandler();
        bindViews(companyId, canUpdateAndCopy);
    }

    /**
     * Called by openArrearsRecord; the subclass decides how the intent is started.
     */
    public abstract void launchIntent(Intent intent);

    public final void loadCompany(Long companyId) {


        // A no-argument Handler binds to the Looper of the thread calling loadCompany, so
        // refreshFields runs there rather than on the callback's thread; that thread must have a
        // Looper or construction throws.
        final Handler updateUIhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshFields();
            }
        };

        ZCallback< ItemCompanyDTO > callback = new ZCallback<ItemCompanyDTO>() {
            @Override
            public void onResponse(ItemCompanyDTO companyDto) {
                // The whole object is replaced, so any unsaved edits made to the previous instance
                // are dropped.
                company = companyDto;
                updateUIhandler.sendMessage(new Message());
            }
        };

        ServiceHub.getInstance().getOrderApi().getCompanyFee( companyId, context, callback );
    }

    public void refreshFields() {
        // Only the disabled case sets the label; for a used company the text from the layout
        // stays.
        if (company.isUsed() == false) {
            toggleStatusView.setText("启用");
        }
        nameEdit.setText(company.getName());
        // The fee is shown in full, so 12.7 shows as "12.7" and 12 as "12". The field is also
        // made non-focusable.
        feeEdit.setText(new BigDecimal(String.valueOf(company.getUnpayedFee()))
                .stripTrailingZeros().toPlainString());
        feeEdit.setFocusable(false);
        contactEdit.setText(company.getContactName());
        phoneEdit.setText(company.getTelephone());
        // Joins the non-blank parts with single spaces, e.g. province A, city B, area C gives "A B
        // C", and "A B " when the area is blank; updateCompany splits this same format back apart.
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isBlank(company.getProvinceName())==false) {
            sb.append(company.getProvinceName());
            sb.append(" ");
        }
        if (StringUtils.isBlank(company.getCityName())==false) {
            sb.append(company.getCityName());
            sb.append(" ");
        }
        if (StringUtils.isBlank(company.getExpAreaName())==false) {
            sb.append(company.getExpAreaName());
        }
        regionEdit.setText(sb.toString());
        addressEdit.setText(company.getAddress());
        memoEdit.setText(company.getMemo());
    }

    public final void initUpdateHandler() {
        updateHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                // Only what == 1 shows the toast; the three remote success callbacks send exactly
                // that.
                if(msg.what == 1) {
                    Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public void bindViews(Long companyId, boolean canUpdateAndCopy){
        nameEdit = (EditText)rootView.findViewById(R.id.item_name_edit);
        feeEdit = (EditText)rootView.findViewById(R.id.item_fee_edit);
        contactEdit = (EditText)rootView.findViewById(R.id.item_contact_edit);
        phoneEdit = (EditText)rootView.findViewById(R.id.item_phone_edit);
        regionEdit = (EditText)rootView.findViewById(R.id.item_region_edit);
        addressEdit = (EditText)rootView.findViewById(R.id.item_address_edit);
        memoEdit = (EditText)rootView.findViewById(R.id.item_memo_edit);
        arrearsButton = (Button)rootView.findViewById(R.id.button_check_arrears);
        copyButton = (Button)rootView.findViewById(R.id.button_copy);
        toggleStatusView = (TextView)rootView.findViewById(R.id.toggle_status);
        saveView = (TextView)rootView.findViewById(R.id.save_book);
        // Without the flag, save and toggle are hidden but keep their layout space and get no
        // listener; copy and arrears stay active either way.
        if(canUpdateAndCopy == true) {
            toggleStatusView.setOnClickListener(new ButtonClickListener());
            saveView.setOnClickListener(new ButtonClickListener());
        } else {
            toggleStatusView.setVisibility(View.INVISIBLE);
            saveView.setVisibility(View.INVISIBLE);
        }
        copyButton.setOnClickListener(new ButtonClickListener());
        arrearsButton.setOnClickListener(new ButtonClickListener());
        // Loaded last so every field already exists when refreshFields runs.
        loadCompany(companyId);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Stateless, so each view gets its own instance; dispatches on the clicked view's id.
     */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.save_book:
                    updateCompany();
                    break;
                case R.id.toggle_status:
                    // Reads the flag as last loaded or toggled, so a click before the load
                    // completes sees the empty DTO.
                    if(company.isUsed()==true) {
                        disableCompanyRemote();
                    } else {
                        enableCompanyRemote();
                    }
                    break;
                case R.id.button_check_arrears:
                    openArrearsRecord();
                    break;
                case R.id.button_copy:
                    copyCompanyToClipboard(company);
                    break;
                default:break;
            }
        }
    }

    /**
     * Asks the server to disable this one company; the local flag, local store and both handlers
     * change only in the success callback.
     */
    public final void disableCompanyRemote(){
        ZCallback< Object > callback = new ZCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                company.setUsed(false);
                customerDao.addSupplierDto(company);
                // An empty message (what 0) tells the caller something changed; the toast goes
                // separately through updateHandler.
                handler.sendMessage(new Message());
                Message message = new Message();
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        };

        ServiceHub.getInstance().getOrderApi().disableCompanies( Arrays.asList(company.getItemCompanyId()), context, callback );
    }

    public final void updateCompany(){
        // split drops trailing empty strings, so "P C " gives two parts and "" gives one empty
        // part. Parts past the third are ignored. Region fields not covered are cleared.
        String[] region = regionEdit.getText().toString().split(" ");
        // Fields are written into company before the request, so the local object holds the edits
        // even if the server never answers.
        company.setName(nameEdit.getText().toString());
        // A blank fee keeps the previous value; text that is not a number makes Double.valueOf
        // throw NumberFormatException. The field is non-focusable, so it normally holds what
        // refreshFields wrote.
        if (StringUtils.isNotBlank(feeEdit.getText().toString())) {
            company.setUnpayedFee(Double.valueOf(feeEdit.getText().toString()));
        }
        company.setContactName(contactEdit.getText().toString());
        company.setTelephone(phoneEdit.getText().toString());
        company.setAddress(addressEdit.getText().toString());
        company.setMemo(memoEdit.getText().toString());
        if(region.length == GlobalParams.NUMBER_VALUE_ONE) {
            company.setProvinceName(region[GlobalParams.NUMBER_VALUE_ONE-1]);
            company.setCityName("");
            company.setExpAreaName("");
        } else if(region.length == GlobalParams.NUMBER_VALUE_TWO) {
            company.setProvinceName(region[GlobalParams.NUMBER_VALUE_ONE-1]);
            company.setCityName(region[GlobalParams.NUMBER_VALUE_TWO-1]);
            company.setExpAreaName("");
        } else if (region.length > 0) {
            company.setProvinceName(region[GlobalParams.NUMBER_VALUE_ONE-1]);
            company.setCityName(region[GlobalParams.NUMBER_VALUE_TWO-1]);
            company.setExpAreaName(region[GlobalParams.NUMBER_VALUE_THREE-1]);
        }


        ZCallback< ItemCompanyDTO > callback = new ZCallback<ItemCompanyDTO>() {
            @Override
            public void onResponse(ItemCompanyDTO result) {
                // Persists the edited local company, not the result passed back by the server.
                customerDao.addSupplierDto(company);
                handler.sendMessage(new Message());
                Message message = new Message();
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        };

        ServiceHub.getInstance().getOrderApi().updateCompany( company, context, callback );
    }

    /**
     * Mirrors disableCompanyRemote, setting the flag to true only after the server succeeds.
     */
    public final void enableCompanyRemote(){
        ZCallback< Object > callback = new ZCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                company.setUsed(true);
                customerDao.addSupplierDto(company);
                handler.sendMessage(new Message());
                Message message = new Message();
                message.what = 1;
                updateHandler.sendMessage(message);
            }
        };

        ServiceHub.getInstance().getOrderApi().enableCompanies( Arrays.asList(company.getItemCompanyId()), context, callback );
    }

    public final void copyCompanyToClipboard( ItemCompanyDTO companyDTO ) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("厂商名: ");
        buffer.append( companyDTO.getName() );
        buffer.append(", 联系人: ");
        buffer.append( companyDTO.getContactName() );
        buffer.append(", 电话: ");
        buffer.append( companyDTO.getTelephone() );
        buffer.append(", 地址: ");
        buffer.append( companyDTO.getAddress() );
        buffer.append(", 备注: ");
        // Only the memo is guarded; a null name, contact, phone or address is appended as the text
        // "null".
        buffer.append(companyDTO.getMemo() != null ? companyDTO.getMemo() : "" );
        // The first argument is the clip's user-visible label, not part of the copied text.
        ClipData clip = ClipData.newPlainText("ZT_Company", buffer.toString() );
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public final void openArrearsRecord(){
        Bundle bundle = new Bundle();
        // Uses the constructor's companyId, so it works before the load finishes; putLong unboxes
        // it, so a null id throws NullPointerException.
        bundle.putLong("companyId",companyId);
        Intent intent = new Intent(context, ArrearsRecordActivity.class);
        // The page type tells ArrearsRecordActivity which kind of party the id belongs to.
        intent.putExtra(ArrearsRecordActivity.pageTypeExtra, "vendor");
        intent.putExtras(bundle);
        launchIntent(intent);
    }

}
