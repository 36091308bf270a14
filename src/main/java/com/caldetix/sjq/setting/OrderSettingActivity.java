/*
 * Shows seven on/off order settings as images and keeps each one as a boolean in the private
 * preferences file "Order_setting". onCreate inflates the layout, then initViews finds the seven
 * switch views, gives each an OrderSettingClickListener and sets up the title bar, and
 * loadSwitchStates opens the preferences, keeps one editor and paints each image from its stored
 * flag. A tap reads the stored flag, writes and commits the opposite value and swaps the image, so
 * image and file stay in step. Missing keys read as false, so a key never written shows as off.
 * loadSwitchStates must run before any tap, because the listener uses the preferences and editor
 * fields it sets.
 */
package com.caldetix.sjq.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.shop.R;

public class OrderSettingActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private ImageView discountSwitch;
    private ImageView printDividerSwitch;
    private ImageView cashSwitch;
    private ImageView colorAndSizeSwitch;
    private ImageView notMoreThanTakeSwitch;
    private ImageView tradeBarcodeSwitch;
    private ImageView takeTwiceSwitch;
    /**
     * Both stay null until loadSwitchStates runs; the one editor is shared by every branch of the
     * click listener and committed after each single change.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;


    /**
     * Called at the end of initViews, after titleBar has been found; the back arrow only finishes
     * this activity, since changes are already committed when tapped.
     */
    private void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.order_setting));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Needs setContentView to have run, since every view is looked up in the inflated layout; the
     * ids here must match those tested in OrderSettingClickListener.onClick or a tap does nothing.
     */
    private void initViews(){
        titleBar  = findViewById(R.id.order_setting_title_bar);
        colorAndSizeSwitch = findViewById(R.id.order_setting_useYSCM);
        cashSwitch = findViewById(R.id.order_setting_cash);
        discountSwitch = findViewById(R.id.order_setting_use_discount);
        printDividerSwitch = findViewById(R.id.order_setting_print_divider);
        notMoreThanTakeSwitch = findViewById(R.id.order_setting_Not_More_than_take);
        this.tradeBarcodeSwitch = findViewById(R.id.order_setting_trade_barcode);
        this.takeTwiceSwitch = findViewById(R.id.order_setting_Take_more_than_twice);

        // Each view gets its own listener instance, but the listener holds no state and chooses
        // its branch from the tapped view's id.
        colorAndSizeSwitch.setOnClickListener(new OrderSettingClickListener());
        cashSwitch.setOnClickListener(new OrderSettingClickListener());
        discountSwitch.setOnClickListener(new OrderSettingClickListener());
        printDividerSwitch.setOnClickListener(new OrderSettingClickListener());
        notMoreThanTakeSwitch.setOnClickListener(new OrderSettingClickListener());
        tradeBarcodeSwitch.setOnClickListener(new OrderSettingClickListener());
        takeTwiceSwitch.setOnClickListener(new OrderSettingClickListener());
        initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.setStatusBarColor(OrderSettingActivity.this, true, R.color.base_background_color);
        // initViews must come first: loadSwitchStates sets images on the views it finds.
        initViews();
        loadSwitchStates();
    }

    /**
     * A flag that is true shows kaiguan2 and a false or missing one shows print_switch; calling
     * this again reopens the same file and repaints all seven images.
     */
    public void loadSwitchStates(){
        preferences = getSharedPreferences("Order_setting", MODE_PRIVATE);
        // Kept in a field so the click listener can write through it without creating a new editor
        // per tap.
        preferencesEditor = preferences.edit();

        // Example: a stored Discount of true paints discountSwitch with kaiguan2; with no Discount
        // key yet, the default false paints print_switch.
        if(preferences.getBoolean("Discount",false)){
            discountSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            discountSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("ColorAndSize",false)){
            colorAndSizeSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            colorAndSizeSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("UseCash",false)){
            cashSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            cashSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("UseDivider",false)){
            printDividerSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            printDividerSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("NOTAllowMoreThanTake",false)){
            notMoreThanTakeSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            notMoreThanTakeSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("PrintTradeBarCode",false)){
            tradeBarcodeSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            tradeBarcodeSwitch.setImageResource(R.drawable.print_switch);
        }

        if(preferences.getBoolean("TakeTwice",false)){
            takeTwiceSwitch.setImageResource(R.drawable.kaiguan2);
        }else{
            takeTwiceSwitch.setImageResource(R.drawable.print_switch);
        }
    }

    /**
     * Toggles whichever switch was tapped: reads its flag from the preferences, writes the
     * opposite, commits, then sets the matching image, so the next tap reverses it.
     */
    class OrderSettingClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Branches are matched by view id; an id matching none of them falls through and
            // changes nothing.
            if(v.getId() == R.id.order_setting_use_discount){
                // Example: Discount stored false, tap, so the else branch shows a toast, puts
                // true, commits and shows kaiguan2; tapping again takes this branch and returns it
                // to false and print_switch.
                if(preferences.getBoolean("Discount",false)){
                    Toast.makeText(OrderSettingActivity.this, "不使用折扣",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("Discount",false);
                    // commit writes to disk synchronously, so the new value is stored before the
                    // image changes and before the next tap reads it.
                    preferencesEditor.commit();
                    discountSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    Toast.makeText(OrderSettingActivity.this, "使用折扣",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("Discount",true);
                    preferencesEditor.commit();
                    discountSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }else if(v.getId() == R.id.order_setting_useYSCM){
                if(preferences.getBoolean("ColorAndSize",false)){
                    Toast.makeText(OrderSettingActivity.this, "不使用多颜色尺码",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("ColorAndSize",false);
                    preferencesEditor.commit();
                    colorAndSizeSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    Toast.makeText(OrderSettingActivity.this, "使用多颜色尺码",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("ColorAndSize",true);
                    preferencesEditor.commit();
                    colorAndSizeSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }else if(v.getId() == R.id.order_setting_cash){
                if(preferences.getBoolean("UseCash",false)){
                    Toast.makeText(OrderSettingActivity.this, "不使用现金",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("UseCash",false);
                    preferencesEditor.commit();
                    cashSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    Toast.makeText(OrderSettingActivity.this, "使用现金",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("UseCash",true);
                    preferencesEditor.commit();
                    cashSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }else if(v.getId() == R.id.order_setting_print_divider){
                if(preferences.getBoolean("UseDivider",false)){
                    Toast.makeText(OrderSettingActivity.this, "不使用分割线",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("UseDivider",false);
                    preferencesEditor.commit();
                    printDividerSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    Toast.makeText(OrderSettingActivity.this, "使用分割线",Toast.LENGTH_SHORT).show();
                    preferencesEditor.putBoolean("UseDivider",true);
                    preferencesEditor.commit();
                    printDividerSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }else if(v.getId() == R.id.order_setting_Not_More_than_take){
                if(preferences.getBoolean("NOTAllowMoreThanTake",false)){
                    preferencesEditor.putBoolean("NOTAllowMoreThanTake",false);
                    preferencesEditor.commit();
                    notMoreThanTakeSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    preferencesEditor.putBoolean("NOTAllowMoreThanTake",true);
                    preferencesEditor.commit();
                    notMoreThanTakeSwitch.setImageResource(R.drawable.kaiguan2);

                }
            }else if(v.getId() == R.id.order_setting_trade_barcode){
                if(preferences.getBoolean("PrintTradeBarCode",false)){
                    preferencesEditor.putBoolean("PrintTradeBarCode",false);
                    preferencesEditor.commit();
                    tradeBarcodeSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    preferencesEditor.putBoolean("PrintTradeBarCode",true);
                    preferencesEditor.commit();
                    tradeBarcodeSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }else if(v.getId() == R.id.order_setting_Take_more_than_twice){
                if(preferences.getBoolean("TakeTwice",false)){
                    preferencesEditor.putBoolean("TakeTwice",false);
                    preferencesEditor.commit();
                    takeTwiceSwitch.setImageResource(R.drawable.print_switch);
                }else{
                    preferencesEditor.putBoolean("TakeTwice",true);
                    preferencesEditor.commit();
                    takeTwiceSwitch.setImageResource(R.drawable.kaiguan2);
                }
            }
        }
    }
}
