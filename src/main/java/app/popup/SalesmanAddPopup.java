/*
 * Builds a popup for adding a shop salesman: it inflates its own layout, reads phone, nickname and
 * job number, and on save sends a ShopSalerDTO through ServiceHub's shop config API. The
 * ShopSalerDTO from the callback is written to the local user info table, and then an empty
 * Message is sent to the handler. Nothing is stored locally until the remote call answers.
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
import com.caldetix.sjq.SqliteDao.UserInfoDao;
import com.caldetix.sjq.SqliteDao.UserInfoDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.user.ShopSalerDTO;

//新增店员页面
public class SalesmanAddPopup {

    private Activity activity;
    private EditText phoneInput;
    private EditText nickNameInput;
    private EditText jobNumberInput;
    private Button saveButton;
    private ShopSalerDTO salesman;
    private View view;
    private UserInfoDao userInfoDao;
    private Handler handler;
    private Context context;

    /**
     * The layout is inflated with no parent, so the caller shows getView() in its PopupWindow. The
     * handler must not be null, because the save callback sends to it without a check.
     */
    public SalesmanAddPopup(Context context, Activity activity, PopupWindow popupWindow, Handler handler) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        userInfoDao = new UserInfoDaoImpl(DBManager.getInstance(activity));
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        view = layoutInflater.inflate(R.layout.layout_pop_up3, null);
        bindViews(view);
    }

    /**
     * number holds the phone field and phone holds the job number field, so the checks run phone,
     * name, job number. Each empty one shows its own toast and stops the rest.
     */
    public void submit() {
        String number = phoneInput.getText().toString();
        String cname = nickNameInput.getText().toString();
        String phone = jobNumberInput.getText().toString();

        if (number.length() == 0) {
            Toast.makeText(activity, "请输入电话号码", Toast.LENGTH_SHORT).show();
        } else if (cname.length() == 0) {
            Toast.makeText(activity, "请输入名字", Toast.LENGTH_SHORT).show();
        } else if (phone.length() == 0) {
            Toast.makeText(activity, "请输入工号", Toast.LENGTH_SHORT).show();
        } else {
            salesman = new ShopSalerDTO();
            // The DTO reads the EditTexts again rather than the strings above; the text is the
            // same, since nothing changes in between.
            salesman.setTelephone(String.valueOf(phoneInput.getText()));
            salesman.setJobNumber(String.valueOf(jobNumberInput.getText()));
            salesman.setNickName(String.valueOf(nickNameInput.getText()));

            saveSalesman(salesman);
        }
    }

    public View getView() {
        return view;
    }

    public final void bindViews(View view) {
        View el = view.findViewById(R.id.pop_up_add_salesman);
        // Forces the salesman section of layout_pop_up3 visible before its fields are looked up.
        el.setVisibility(View.VISIBLE);
        this.phoneInput    = view.findViewById(R.id.pop_up_add_salesman_phone_number);
        this.nickNameInput = view.findViewById(R.id.pop_up_add_salesman_nick_name);
        this.jobNumberInput   = view.findViewById(R.id.pop_up_add_salesman_number);
        this.saveButton = view.findViewById(R.id.pop_up_add_salesman_save);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public final void saveSalesman(ShopSalerDTO salesman) {
        ServiceHub.getInstance().getShopConfigApi().createSaler(
                salesman,
                context,
                new ZCallback<ShopSalerDTO>() {
                    @Override
                    public void onResponse(ShopSalerDTO vo) {
                        // The stored record is vo from the response, not the salesman object that
                        // was sent.
                        userInfoDao.addSalerItem(vo);
                        // The handler gets an empty Message with what 0 once the local insert is
                        // done.
                        handler.sendMessage(new Message());
                    }
                });
    }



}
