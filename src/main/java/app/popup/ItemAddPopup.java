/*
 * Collects an item's number, name and sale price from an already inflated popup view, checks them,
 * and sends a new ItemDTO out through ServiceHub's item extra API. When the callback answers, the
 * returned item is written to the local item table and an empty Message goes to the handler. The
 * constructor wires the save button to submit, and submit passes a filled ItemDTO to saveItem, so
 * nothing reaches the local table before the remote call responds.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.api.ServiceHub;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.item.ItemDTO;

//新增商品弹框页面
public class ItemAddPopup {
    private Context context;
    private Handler handler;
    private EditText numberInput;
    private EditText nameInput;
    private EditText priceInput;
    private Button saveButton;
    private View view;
    private ItemDao itemDao;


    /**
     * The view arrives already inflated and must contain the four ids that bindViews looks up;
     * activity is used only to get the DBManager for the DAO.
     */
    public ItemAddPopup(Context context, Activity activity, Handler handler, PopupWindow popupWindow, View view) {
        this.context = context;
        this.handler = handler;
        this.view = view;
        itemDao = new ItemDaoImpl(DBManager.getInstance(activity));
        bindViews(view);
    }


    /**
     * Fields are checked in the order number, name, price, and the first empty one shows its toast
     * and ends the call. Only the empty string is rejected, so text made of spaces passes.
     */
    public void submit() {
        String number = numberInput.getText().toString();
        String name = nameInput.getText().toString();
        String price = priceInput.getText().toString();
        if (number.equals("")) {
            Toast.makeText(context,"输入货品编号",Toast.LENGTH_LONG).show();
            return;
        }
        if (name.equals("")) {
            Toast.makeText(context,"请输入货品名称",Toast.LENGTH_LONG).show();
            return;
        }
        if (price.equals("")) {
            Toast.makeText(context,"请输入价格",Toast.LENGTH_LONG).show();
        } else {
            ItemDTO vo = new ItemDTO();
            vo.setName(name);
            vo.setKuanHao(number);
            // A price that is not a number shows the price toast and nothing is saved.
            try {
                // Double.valueOf turns text such as "12.5" into 12.5 before the DTO is sent.
                vo.setSalePrice(Double.valueOf(price));
            } catch (NumberFormatException e) {
                Toast.makeText(context,"请输入价格",Toast.LENGTH_LONG).show();
                return;
            }
            saveItem(vo); //全部搞定之后提交数据
        }
    }



    public View getView() {
        return view;
    }

    public void bindViews(View view) {
        this.numberInput = view.findViewById(R.id.pop_up_add_type_item_number);
        this.nameInput   = view.findViewById(R.id.pop_up_add_type_item_name);
        this.priceInput  = view.findViewById(R.id.pop_up_add_type_item_price);
        this.saveButton  = view.findViewById(R.id.pop_up_add_type_save);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    public void saveItem(ItemDTO vo) {
        ServiceHub.getInstance().getItemExtraApi().addItemFZ(
                vo,
                context,
                new ZCallback() {
                    @Override
                    public void onResponse(Object data) {
                        // The response object is cast to ItemDTO and stored as returned, not the
                        // vo that was sent.
                        ItemDTO item = (ItemDTO) data;
                        itemDao.addItemDto(item);
                        if(handler !=null){
                            // The message has what 0 and no payload. With a null handler only this
                            // notice is skipped, and the local insert still happens.
                            handler.sendMessage(new Message());
                        }
                    }
                });
    }


}
