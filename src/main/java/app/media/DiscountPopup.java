/*
 * Builds the content view for a discount-choosing popup, and the caller shows the returned view
 * itself. The constructor inflates the layout and finds the list. buildView fills the list with
 * the display strings of enabled discounts from the item settings database. A tap on a row hands
 * that row's text to the subclass through onItemSelected.
 */
package app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetix.common.R;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscountPopup implements AdapterView.OnItemClickListener {
    public View parentView;
    public View popupView;
    public ListView listView;
    public LinearLayout discountLayout;
    public ItemSettingDaoImpl itemDao;
    public List<String> items = new ArrayList<String>();
    public String selectedItem;
    public DiscountPopup(View peanrentView){
        parentView=peanrentView;
        // The parent view's context must be an Activity, or this cast throws.
        itemDao=new ItemSettingDaoImpl(DBManager.getInstance((Activity) parentView.getContext()));
        popupView= LayoutInflater.from(parentView.getContext()).inflate(R.layout.layout_pop_up3, null);
        discountLayout=(LinearLayout)popupView.findViewById(R.id.pop_up_select_discount);
        discountLayout.setVisibility(View.VISIBLE);
        listView=(ListView)discountLayout.findViewById(R.id.pop_up_select_discount_list_item);

    }
    public View  buildView(){
        // A null result adds no rows; otherwise each display string is appended to the items field
        // before the adapter is built from it.
        List<PopupUIItemDTO> discounts =itemDao.getItemDiscountEnabled(null);
        if(discounts==null){
            System.out.println();
        }else {
            for(PopupUIItemDTO discount:discounts){
                items.add(discount.getDisplayString());
            }
        }
        ArrayAdapter<String>  adapter =new ArrayAdapter<String>(parentView.getContext(),
                android.R.layout.simple_list_item_1,items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return popupView;
    }
    public abstract void onItemSelected(String item);
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows from simple_list_item_1 are TextViews, so the row's visible text is the value
        // stored and passed on.
        String itemText=((TextView)view).getText().toString();
        selectedItem=itemText;
        if(selectedItem!=null){
            onItemSelected(selectedItem);
        }
    }
}
