/*
 * Lets the user switch three goods options on or off: color and size, sale type, and discount.
 * Each option is stored as a boolean in the "Order_setting" SharedPreferences file and shown as an
 * open or closed toggle image. onCreate calls initViews, which finds the toggles, attaches one
 * shared SettingToggleListener and then calls loadSettings. loadSettings opens the preferences,
 * keeps an editor and draws each toggle from its saved value. A click flips the stored value,
 * commits it and redraws that toggle, so the image and the stored flag stay in step.
 */
package com.caldetix.sjq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;

public class GoodsSettingActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public ImageView colorSizeToggle;
    public ImageView saleTypeToggle;
    public ImageView discountToggle;
    /**
     * Created once in loadSettings and reused for every click; each change is committed at once.
     */
    public SharedPreferences.Editor editor;
    /**
     * Opened in loadSettings; the listener reads it, so clicks rely on loadSettings having run,
     * which initViews ensures before onCreate returns.
     */
    public android.content.SharedPreferences preferences;

    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.title_goods_setting));
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                GoodsSettingActivity.this.finish();
            }
        });

    }
    /**
     * One instance serves all three toggles and picks the setting by the clicked view's ID. Each
     * branch reads the current value with a default of false, writes its inverse, commits it and
     * sets the matching image, so a key that was never stored turns on at the first click.
     */
    public class SettingToggleListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_color_size_toggle:
                    if(preferences.getBoolean("ColorAndSize", false)){
                        Toast.makeText(GoodsSettingActivity.this, "不使用多颜色尺码", Toast.LENGTH_SHORT).show();
                        editor.putBoolean("ColorAndSize", false);
                        editor.commit();
                        getColorSizeToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_close);

                    }else{
                        Toast.makeText(GoodsSettingActivity.this, "使用颜色尺码", Toast.LENGTH_SHORT).show();
                        editor.putBoolean("ColorAndSize", true);
                        editor.commit();
                        getColorSizeToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_open);
                    }

                    break;
                case R.id.iv_sale_type_toggle:
                    if(preferences.getBoolean("SaleType", false)){
                        Toast.makeText(GoodsSettingActivity.this, "不使用多种售价类型", Toast.LENGTH_SHORT).show();
                        editor.putBoolean("SaleType", false);
                        editor.commit();
                        getSaleTypeToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_close);

                    }else{
                        Toast.makeText(GoodsSettingActivity.this, "使用多种售价类型", Toast.LENGTH_SHORT).show();
                        editor.putBoolean("SaleType", true);
                        editor.commit();
                        getSaleTypeToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_open);
                    }
                    break;
                case R.id.iv_discount_toggle:
                    // This branch redraws the image before committing, the reverse of the other
                    // two branches; the end state is the same.
                    if(preferences.getBoolean("Discount", false)){
                        Toast.makeText(GoodsSettingActivity.this, "不使用折扣", Toast.LENGTH_LONG).show();
                        getDiscountToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_close);
                        editor.putBoolean("Discount", false);
                        editor.commit();

                    }else{
                        Toast.makeText(GoodsSettingActivity.this, "使用折扣", Toast.LENGTH_LONG).show();
                        getDiscountToggle(GoodsSettingActivity.this).setImageResource(R.drawable.toggle_button_open);
                        editor.putBoolean("Discount", true);
                        editor.commit();
                    }
                    break;
            }
        }

    }
    /**
     * These static accessors return the toggle views held by the given activity; the listener
     * passes its outer instance.
     */
    public static ImageView getColorSizeToggle(GoodsSettingActivity goodsSettingActivity){
        return goodsSettingActivity.colorSizeToggle;
    }
    public static ImageView getSaleTypeToggle(GoodsSettingActivity goodsSettingActivity){
        return goodsSettingActivity.saleTypeToggle;
    }
    public static ImageView getDiscountToggle(GoodsSettingActivity goodsSettingActivity){
        return  goodsSettingActivity.discountToggle;
    }
    public void initViews(){
        titleBar=(TitleBar)findViewById(R.id.tb_goods_setting);
        colorSizeToggle=(ImageView)findViewById(R.id.iv_color_size_toggle);
        saleTypeToggle=(ImageView)findViewById(R.id.iv_sale_type_toggle);
        discountToggle=(ImageView)findViewById(R.id.iv_discount_toggle);
        SettingToggleListener settingToggleListener= new SettingToggleListener();
        colorSizeToggle.setOnClickListener(settingToggleListener);
        saleTypeToggle.setOnClickListener(settingToggleListener);
        discountToggle.setOnClickListener(settingToggleListener);
        initTitleBar();
        // Runs after the listeners are attached, but before any click can be handled, since clicks
        // are delivered only after onCreate returns.
        loadSettings();
    }
    public void loadSettings(){
        // Mode 0 is Context.MODE_PRIVATE. All three keys default to false, so on a fresh install
        // every toggle is drawn closed.
        preferences=getSharedPreferences("Order_setting", 0);
        editor=preferences.edit();
        if(preferences.getBoolean("SaleType", false)){
            saleTypeToggle.setImageResource(R.drawable.toggle_button_open);
        }else{
            saleTypeToggle.setImageResource(R.drawable.toggle_button_close);

        }
        if(preferences.getBoolean("ColorAndSize", false)){
            colorSizeToggle.setImageResource(R.drawable.toggle_button_open);
        }else{
            colorSizeToggle.setImageResource(R.drawable.toggle_button_close);

        }
        if(preferences.getBoolean("Discount", false)){
            discountToggle.setImageResource(R.drawable.toggle_button_open);
        }else{
            discountToggle.setImageResource(R.drawable.toggle_button_close);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initViews looks up the toggles and the title bar.
        setContentView(R.layout.activity_goods_setting);
        StatusBarUtil.setStatusBarColor(this,true, R.color.mainColor);
        initViews();

    }

}
