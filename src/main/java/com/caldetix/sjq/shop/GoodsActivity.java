/*
 * Shows the goods settings screen: a title bar with a back action and eight ItemLayout rows, each
 * labelled from string resources and opening its own settings activity when tapped. onCreate sets
 * the layout and then calls initViews. initViews binds every row by view ID, attaches one shared
 * click listener, and only then fills in the title bar and row labels, because both need the
 * fields it has just assigned. The listener picks the target screen from the ID of the clicked
 * view, so the row IDs in the layout must match the IDs tested in ItemClickListener.
 */
package com.caldetix.sjq.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.base.ItemLayout;
import com.caldetix.sjq.setting.BrandActivity;
import com.caldetix.sjq.setting.CategoryActivity;
import com.caldetix.sjq.setting.ColorActivity;
import com.caldetix.sjq.setting.DiscountActivity;
import com.caldetix.sjq.setting.OrderBZActivity;
import com.caldetix.sjq.setting.SizeSettingActivity;
import com.caldetix.sjq.setting.SpecialGoodActivity;
import com.caldetix.sjq.setting.StoreSpendActivity;

public class GoodsActivity extends AppCompatActivity {

  public TitleBar titleBar;
  public ItemLayout goodsCategoryItem;
  public ItemLayout brandItem;
  public ItemLayout colorItem;
  public ItemLayout sizeItem;
  public ItemLayout discountItem;
  public ItemLayout specialItem;
  public ItemLayout storeSpendItem;
  public ItemLayout orderBZItem;

  /**
   * Needs all eight row fields to be non-null, which is why it runs only at the end of initViews.
   */
  public final void initItemTexts() {
    goodsCategoryItem.getTextView().setText(getResources().getString(R.string.goods_category));
    brandItem.getTextView().setText(getResources().getString(R.string.brand));
    discountItem.getTextView().setText(getResources().getString(R.string.discount));
    specialItem.getTextView().setText(getResources().getString(R.string.special_goods));
    storeSpendItem.getTextView().setText(getResources().getString(R.string.store_spending));
    orderBZItem.getTextView().setText(getResources().getString(R.string.orderBZ));
    colorItem.getTextView().setText(getResources().getString(R.string.color));
    sizeItem.getTextView().setText(getResources().getString(R.string.size));
  }

  /**
   * The back arrow is made visible and wired to finish, which closes this screen and returns to
   * the previous activity on the back stack.
   */
  public final void initTitleBar() {
    titleBar.setName(getResources().getString(R.string.goods_setting));
    titleBar.setBackVisiable(true);
    titleBar.setLineVisiable(true);
    titleBar.addBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * These IDs must exist in activity_goods. A missing ID would leave its field null, and the
   * setOnClickListener calls below would then throw.
   */
  public final void initViews() {
    titleBar = findViewById(R.id.goods_setting_title_bar);
    goodsCategoryItem = findViewById(R.id.goodsLB);
    brandItem = findViewById(R.id.goods_setting_brand);
    discountItem = findViewById(R.id.discount);
    colorItem=findViewById(R.id.goods_setting_color);
    sizeItem=findViewById(R.id.goods_setting_size);
    specialItem = findViewById(R.id.special);
    storeSpendItem = findViewById(R.id.storeKZ);
    orderBZItem=findViewById(R.id.orderBZ);
    // One listener instance serves all eight rows and tells them apart by view ID.
    GoodsActivity.ItemClickListener itemClickListener = new GoodsActivity.ItemClickListener();
    goodsCategoryItem.setOnClickListener(itemClickListener);
    brandItem.setOnClickListener(itemClickListener);
    discountItem.setOnClickListener(itemClickListener);
    specialItem.setOnClickListener(itemClickListener);
    storeSpendItem.setOnClickListener(itemClickListener);
    orderBZItem.setOnClickListener(itemClickListener);
    colorItem.setOnClickListener(itemClickListener);
    sizeItem.setOnClickListener(itemClickListener);
    // Called last because both helpers read the fields assigned above.
    initTitleBar();
    initItemTexts();
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before initViews, since findViewById searches the content view.
    setContentView(R.layout.activity_goods);
    StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
    initViews();
  }

  /**
   * An inner (non-static) class, so it can use GoodsActivity.this as the Intent context.
   */
  public class ItemClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      int id = v.getId();
      // Each branch starts a new activity without extras. For example, tapping the row with ID
      // goodsLB opens CategoryActivity. A view whose ID matches no branch is ignored.
      if (id == R.id.goodsLB) {
        Intent intent = new Intent(GoodsActivity.this, CategoryActivity.class);
        startActivity(intent);

      } else if (id == R.id.goods_setting_brand) {
        Intent intent = new Intent(GoodsActivity.this, BrandActivity.class);
        startActivity(intent);
      } else if (id == R.id.discount) {
        Intent intent = new Intent(GoodsActivity.this, DiscountActivity.class);
        startActivity(intent);
      } else if (id == R.id.special) {
        Intent intent = new Intent(GoodsActivity.this, SpecialGoodActivity.class);
        startActivity(intent);
      } else if (id == R.id.storeKZ) {
        Intent intent = new Intent(GoodsActivity.this, StoreSpendActivity.class);
        startActivity(intent);
      } else if (id == R.id.orderBZ) {
        Intent intent = new Intent(GoodsActivity.this, OrderBZActivity.class);
        startActivity(intent);
      } else if (id == R.id.goods_setting_size) {
        Intent intent = new Intent(GoodsActivity.this, SizeSettingActivity.class);
        startActivity(intent);
      } else if (id == R.id.goods_setting_color) {
        Intent intent = new Intent(GoodsActivity.this, ColorActivity.class);
        startActivity(intent);
      }


    }
  }
}
