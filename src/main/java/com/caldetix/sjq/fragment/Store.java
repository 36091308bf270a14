/*
 * Builds the store screen. After inflating its layout, it fills in the signed-in user's nickname,
 * shop name and role, shows the app version, and turns on the menu rows that the host HomeActivity
 * supplies. One click listener class routes taps in two ways: by view id for the fixed rows and
 * the logout button, and by a string-resource tag for the supplied menu rows. Each route opens an
 * activity or the shared popup. The popup holds two sections and shows one of them, either the
 * logout confirmation or the cache-cleared notice, while the window stays dimmed until it closes.
 * Logout calls the shop configuration API, clears the stored token and restarts at MainActivity in
 * a fresh task.
 */
package com.caldetix.sjq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.UiUtils;
import app.media.StatusBarUtil;
import app.api.ServiceHub;
import app.share.SelectionRange;

import com.caldetix.common.BaseFragment;
import com.caldetix.sjq.HomeActivity;
import com.caldetix.sjq.MainActivity;
import com.caldetix.sjq.PersonalCenterActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.manage.EquipmentManageActivity;
import com.caldetix.sjq.manage.StaffManageActivity;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.setting.OrderSettingActivity;
import com.caldetix.sjq.shop.GoodsActivity;
import com.caldetix.sjq.shop.PrintActivity;
import com.caldetix.sjq.shop.QrCodeActivity;
import com.caldetix.sjq.shop.ShopSettingActivity;
import com.caldetix.sjq.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host must be a HomeActivity, because initMenuItems casts getActivity() to that type and any
 * other host fails there with ClassCastException.
 */
public class Store extends BaseFragment {
    /**
     * 存储所有菜单项的布局
     */
    public List<LinearLayout> menuItemLayouts = new ArrayList<LinearLayout>();
    /**
     * 存储所有菜单项icon
     */
    public List<ImageView> menuIconViews = new ArrayList<ImageView>();
    /**
     * 存储所有菜单项text
     */
    public List<TextView> menuTextViews = new ArrayList<TextView>();
    /**
     * These are direct references to the seven menu rows, bound to menu_item_layout_1 to 3 and 5
     * to 8; the layout ids skip 4, and the field numbers follow the ids.
     */
    public LinearLayout menuItemLayout1;
    public LinearLayout menuItemLayout2;
    public LinearLayout menuItemLayout3;
    public LinearLayout menuItemLayout5;
    public LinearLayout menuItemLayout6;
    public LinearLayout menuItemLayout7;
    public LinearLayout menuItemLayout8;
    public ImageView menuIconView1;
    public ImageView menuIconView2;
    public ImageView menuIconView3;
    public ImageView menuIconView4;
    public ImageView menuIconView5;
    public ImageView menuIconView6;
    public ImageView menuIconView7;
    public TextView menuTextView1;
    public TextView menuTextView2;
    public TextView menuTextView3;
    public TextView menuTextView4;
    public TextView menuTextView5;
    public TextView menuTextView6;
    public TextView menuTextView7;
    /**
     * This second set of references points at the same menu_item_layout views as the
     * menuItemLayout fields, with shifted numbering: shortcutLayout4 holds menu_item_layout_5, and
     * so on up to shortcutLayout7, which holds menu_item_layout_8.
     */
    public LinearLayout shortcutLayout1;
    public LinearLayout shortcutLayout2;
    public LinearLayout shortcutLayout3;
    public LinearLayout shortcutLayout4;
    public LinearLayout shortcutLayout6;
    public LinearLayout shortcutLayout7;
    public LinearLayout shortcutLayout5;
    public LinearLayout clearCacheLayout;
    public TextView shopNameTextView;
    public TextView nicknameTextView;
    public Button roleButton;
    /**
     * The screen size is read once, in initViews, and screenWidth later sizes the popup.
     */
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    public int screenHeight;
    /**
     * This is a separately inflated copy of the store layout, used only as the parent view passed
     * to showAtLocation.
     */
    public View anchorView;
    /**
     * One PopupWindow instance serves both the logout confirmation and the cache-cleared notice,
     * and logout and both dismiss helpers close this same instance.
     */
    public PopupWindow menuPopupWindow;
    public LinearLayout userAgreementLayout;
    public LinearLayout privacyPolicyLayout;
    public TextView versionTextView;
    public Button popupButton;
    public LinearLayout personalCenterLayout;
    /**
     * The popup content is inflated once in initViews; popupFirstLayout and popupSecondLayout are
     * its two sections, and each show makes one visible and hides the other.
     */
    public View popupContentView;
    public LinearLayout popupSecondLayout;
    public LinearLayout popupFirstLayout;

    /**
     * These pairs come from HomeActivity: start is a drawable resource id for the icon, and end is
     * a string resource id that serves as both the row label and its click tag.
     */
    public List<SelectionRange> menuItems;
    /**
     * This stays null when DataCache has no user, and the header texts then keep whatever the
     * layout defines.
     */
    public UserDTO currentUser = null;

    /**
     * 初始化UI控件
     */
    public void initViews(View view) {
        currentUser = DataCache.getUser();
        menuPopupWindow = new PopupWindow();
        displayMetrics = new DisplayMetrics();
        // Both dimensions come from the same DisplayMetrics instance, read through the activity's
        // WindowManager.
        screenWidth = UiUtils.getScreenWidth(this.getActivity().getWindowManager(), displayMetrics);
        screenHeight = UiUtils.getScreenHeight(this.getActivity().getWindowManager(), displayMetrics);

        popupContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_logout_confirm, null);
        anchorView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_store, null);

        popupFirstLayout = popupContentView.findViewById(R.id.logout_layout1);
        popupSecondLayout =  popupContentView.findViewById(R.id.clear_data_cache_layout2);

        versionTextView = view.findViewById(R.id.version_code);
        versionTextView.setText("版本号:" + UiUtils.getAppVersionName(getContext()));

        shortcutLayout1 = view.findViewById(R.id.menu_item_layout_1);
        shortcutLayout2 = view.findViewById(R.id.menu_item_layout_2);
        shortcutLayout3 = view.findViewById(R.id.menu_item_layout_3);
        shortcutLayout4 = view.findViewById(R.id.menu_item_layout_5);
        shortcutLayout5 = view.findViewById(R.id.menu_item_layout_6);
        shortcutLayout6 = view.findViewById(R.id.menu_item_layout_7);
        shortcutLayout7 = view.findViewById(R.id.menu_item_layout_8);
        personalCenterLayout = view.findViewById(R.id.personal_center_layout);
        userAgreementLayout = view.findViewById(R.id.user_agreement_layout);
        privacyPolicyLayout = view.findViewById(R.id.privacy_policy_layout);
        popupButton = view.findViewById(R.id.popup_button);
        clearCacheLayout = view.findViewById(R.id.clear_data_cache_layout);

        menuItemLayout1 = view.findViewById(R.id.menu_item_layout_1);
        menuItemLayout2 = view.findViewById(R.id.menu_item_layout_2);
        menuItemLayout3 = view.findViewById(R.id.menu_item_layout_3);
        menuItemLayout5 = view.findViewById(R.id.menu_item_layout_5);
        menuItemLayout6 = view.findViewById(R.id.menu_item_layout_6);
        menuItemLayout7 = view.findViewById(R.id.menu_item_layout_7);
        menuItemLayout8 = view.findViewById(R.id.menu_item_layout_8);
        menuIconView1 = view.findViewById(R.id.menu_item_icon_1);
        menuIconView2 = view.findViewById(R.id.menu_item_icon_2);
        menuIconView3 = view.findViewById(R.id.menu_item_icon_3);
        menuIconView4 = view.findViewById(R.id.menu_item_icon_4);
        menuIconView5 = view.findViewById(R.id.menu_item_icon_5);
        menuIconView6 = view.findViewById(R.id.menu_item_icon_6);
        menuIconView7 = view.findViewById(R.id.menu_item_icon_7);
        menuTextView1 = view.findViewById(R.id.menu_item_text_1);
        menuTextView2 = view.findViewById(R.id.menu_item_text_2);
        menuTextView3 = view.findViewById(R.id.menu_item_text_3);
        menuTextView4 = view.findViewById(R.id.menu_item_text_4);
        menuTextView5 = view.findViewById(R.id.menu_item_text_5);
        menuTextView6 = view.findViewById(R.id.menu_item_text_6);
        menuTextView7 = view.findViewById(R.id.menu_item_text_7);

        // Clearing first keeps each list at exactly seven entries if the view is created again,
        // because initMenuItems indexes the lists by position.
        menuItemLayouts.clear();
        menuIconViews.clear();
        menuTextViews.clear();
        menuItemLayouts.add(menuItemLayout1);
        menuItemLayouts.add(menuItemLayout2);
        menuItemLayouts.add(menuItemLayout3);
        menuItemLayouts.add(menuItemLayout5);
        menuItemLayouts.add(menuItemLayout6);
        menuItemLayouts.add(menuItemLayout7);
        menuItemLayouts.add(menuItemLayout8);
        menuIconViews.add(menuIconView1);
        menuIconViews.add(menuIconView2);
        menuIconViews.add(menuIconView3);
        menuIconViews.add(menuIconView4);
        menuIconViews.add(menuIconView5);
        menuIconViews.add(menuIconView6);
        menuIconViews.add(menuIconView7);
        menuTextViews.add(menuTextView1);
        menuTextViews.add(menuTextView2);
        menuTextViews.add(menuTextView3);
        menuTextViews.add(menuTextView4);
        menuTextViews.add(menuTextView5);
        menuTextViews.add(menuTextView6);
        menuTextViews.add(menuTextView7);

        nicknameTextView = view.findViewById(R.id.nick_name);
        shopNameTextView = view.findViewById(R.id.shop_name);
        roleButton = view.findViewById(R.id.role_btn);
        if (currentUser != null) {
            nicknameTextView.setText(currentUser.getNickName());
            shopNameTextView.setText(currentUser.getShopName());
            Map<String, String> roleMap = GlobalParams.roleMap;
            // The role text is set only when the user's roles value is a key in
            // GlobalParams.roleMap; otherwise the button keeps its layout text.
            if (roleMap.containsKey(currentUser.getRoles())) {
                roleButton.setText(roleMap.get(currentUser.getRoles()));
            }
        }
        // One listener instance serves the five fixed controls; none of them has a tag, so onClick
        // routes them by view id.
        MenuClickListener listener = new MenuClickListener();
        clearCacheLayout.setOnClickListener(listener);
        personalCenterLayout.setOnClickListener(listener);
        userAgreementLayout.setOnClickListener(listener);
        privacyPolicyLayout.setOnClickListener(listener);
        popupButton.setOnClickListener(listener);
    }

    /**
     * 菜单项及按钮的点击事件
     */
    public class MenuClickListener implements View.OnClickListener {
        /**
         * 处理按钮点击事件
         */
        @Override
        public void onClick(View view) {
            // A null tag marks a fixed control; menu rows receive a tag in initMenuItems, so they
            // always take the else branch.
            if (view.getTag() == null) {
                switch (view.getId()) {
                    case R.id.popup_button:
                        // 弹出注销确认窗口
                        popupFirstLayout.setVisibility(View.VISIBLE);
                        // Hiding the second section keeps a notice left over from an earlier cache
                        // clear out of the logout confirmation.
                        popupSecondLayout.setVisibility(View.GONE);
                        menuPopupWindow.setContentView(popupContentView);
                        menuPopupWindow.setOutsideTouchable(true);
                        menuPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        // The width is four fifths of the screen using integer division, so 1080 *
                        // 4 / 5 = 864 pixels; the height follows the content.
                        menuPopupWindow.setWidth(screenWidth * 4 / 5);//设置弹出控件的宽和高
                        // Whenever the popup closes, this restores full window opacity, undoing
                        // the 0.5 dimming applied right after showAtLocation.
                        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UiUtils.setWindowAlpha(1f, getActivity().getWindow());
                            }
                        });
                        menuPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                        UiUtils.setWindowAlpha(0.5f, getActivity().getWindow());

                        // 注销按钮点击事件
                        popupContentView.findViewById(R.id.popup_logout).setOnClickListener(v -> onLogoutClick(v));
                        // 取消按钮点击事件
                        popupContentView.findViewById(R.id.popup_exit).setOnClickListener(v -> closePopup(v));
                        break;
                    case R.id.clear_data_cache_layout:
                        // The cache is cleared at the tap itself, before the popup appears; the
                        // popup only reports the result and offers a confirm button that closes
                        // it.
                        DataCache.clearDataCache(Store.this.getActivity());
                        // This mirrors the logout case: the second section is shown and the first
                        // is hidden.
                        popupFirstLayout.setVisibility(View.GONE);
                        popupSecondLayout.setVisibility(View.VISIBLE);
                        menuPopupWindow.setContentView(popupContentView);
                        menuPopupWindow.setOutsideTouchable(true);
                        menuPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        menuPopupWindow.setWidth(screenWidth * 4 / 5);//设置弹出控件的宽和高
                        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UiUtils.setWindowAlpha(1f, getActivity().getWindow());
                            }
                        });
                        menuPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                        UiUtils.setWindowAlpha(0.5f, getActivity().getWindow());
                        // 确定按钮点击关闭popup
                        popupContentView.findViewById(R.id.clear_cache_confirm).setOnClickListener(v -> dismissPopup(v));
                        break;
                    case R.id.personal_center_layout:
                        Intent userInfoIntent = new Intent(getContext(), PersonalCenterActivity.class);
                        startActivity(userInfoIntent);
                        break;
                    case R.id.user_agreement_layout:
                        Intent userPrivacyIntent1 = new Intent(getActivity(), WebViewActivity.class);
                        // The two document links differ only in the extra key sent, and each key's
                        // value equals the key itself.
                        userPrivacyIntent1.putExtra("user_agreement", "user_agreement");
                        startActivity(userPrivacyIntent1);
                        break;
                    case R.id.privacy_policy_layout:
                        Intent userPrivacyIntent2 = new Intent(getActivity(), WebViewActivity.class);
                        userPrivacyIntent2.putExtra("privacy_policy", "privacy_policy");
                        startActivity(userPrivacyIntent2);
                        break;
                }
            } else {
                // The tag holds an int string resource id set in initMenuItems; toString followed
                // by parseInt turns it back into that id so it can be compared with the R.string
                // constants. A tag matching none of the cases does nothing.
                switch (Integer.parseInt(view.getTag().toString())) {
                    case R.string.equipment_manager:
                        Intent equipmentManagerIntent = new Intent(getContext(), EquipmentManageActivity.class);
                        startActivity(equipmentManagerIntent);
                        break;
                    case R.string.staff_manager:
                        Intent staffManagerIntent = new Intent(getContext(), StaffManageActivity.class);
                        startActivity(staffManagerIntent);
                        break;
                    case R.string.store_setting:
                        Intent shopManagerIntent = new Intent(getContext(), ShopSettingActivity.class);
                        startActivity(shopManagerIntent);
                        break;
                    case R.string.qr_code_setting:
                        Intent qrcodeManagerIntent = new Intent(getContext(), QrCodeActivity.class);
                        startActivity(qrcodeManagerIntent);
                        break;
                    case R.string.print_setting:
                        Intent printManagerIntent = new Intent(getContext(), PrintActivity.class);
                        startActivity(printManagerIntent);
                        break;
                    case R.string.order_setting:
                        Intent orderManagerIntent = new Intent(getContext(), OrderSettingActivity.class);
                        startActivity(orderManagerIntent);
                        break;
                    case R.string.commodity_setting:
                        Intent goodsManagerIntent = new Intent(getContext(), GoodsActivity.class);
                        startActivity(goodsManagerIntent);
                        break;
                }
            }
        }

        /**
         * popup消失
         */
        private void dismissPopup(View v) {
            // Only dismisses the popup; the dismiss listener set before showing handles restoring
            // the window alpha.
            menuPopupWindow.dismiss();
        }

        /**
         * popup注销
         */
        private void onLogoutClick(View view) {
            // The logout button's view argument is not needed; logout closes the popup itself.
            logout();
        }

        /**
         * popup消失
         */
        private void closePopup(View v) {
            // Same effect as dismissPopup, but attached to the cancel button of the logout
            // confirmation.
            menuPopupWindow.dismiss();
        }
    };

    /**
     * Closes the popup, asks the server to log out, clears the stored token and restarts at
     * MainActivity. The token is cleared and the activity started right after the API call is
     * made, without waiting for the callback.
     */
    public void logout() {
        menuPopupWindow.dismiss();
        ServiceHub.getInstance().getShopConfigApi().logout(new ZCallback() {
            @Override
            public void onResponse(Object response) {
                response.toString();
            }
        });
        HttpManager.getInstance().clearToken(getContext());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK finishes every activity in
        // the current task, so Back cannot return to the store screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 从主页activity获取菜单项，并显示
     */
    public void initMenuItems() {
        HomeActivity daActivity = (HomeActivity) getActivity();
        menuItems = daActivity.getSecondaryMenuItems();
        // The loop runs once per supplied item, and the view lists hold seven entries, so an
        // eighth item would make get(7) throw IndexOutOfBoundsException. Rows past the item count
        // are left untouched: with three items, rows 1 to 3 become visible and the rest keep their
        // layout visibility.
        for (int i = 0; i < menuItems.size(); i++) {
            menuItemLayouts.get(i).setVisibility(View.VISIBLE);
            // Every row gets its own listener instance, but routing depends only on the tag set on
            // the next line.
            menuItemLayouts.get(i).setOnClickListener(new MenuClickListener());
            menuItemLayouts.get(i).setTag(menuItems.get(i).getEnd());
            // getStart is passed to setImageResource and getEnd to setText, so both must be valid
            // resource ids of the matching kind.
            menuIconViews.get(i).setImageResource(menuItems.get(i).getStart());
            menuTextViews.get(i).setText(menuItems.get(i).getEnd());
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params on the root element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_store, null);
        StatusBarUtil.setStatusBar(getActivity(), true, R.color.white);
        // initViews must run before initMenuItems, because initMenuItems reads the view lists that
        // initViews fills.
        initViews(view);
        initMenuItems();
        return view;
    }
}
