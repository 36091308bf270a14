/*
 * Builds the home screen fragment: it binds fourteen fixed menu slots, fills them from the host
 * activity's menu list, and routes taps either to feature activities or to popups. onCreateView
 * calls initViews, which collects the slots into three index-aligned lists, records the screen
 * size and starts loadMembership; populateMenu then tags each used slot with its SelectionRange.
 * Membership data arrives through a callback, is posted to the main thread and, when it carries a
 * pay URL, is shown as a centered popup with a QR code. Every popup dims the activity window to
 * half opacity while shown, and its dismiss listener restores full opacity.
 */
package com.caldetix.sjq.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import app.core.client.view.bitmap.BitmapUtil;
import app.wxshare.WxShareHelper;
import app.media.UiUtils;
import app.media.StatusBarUtil;
import app.api.ServiceHub;
import api.shop.ShopUserApi;
import app.share.SelectionRange;

import com.caldetix.common.BaseFragment;
import com.caldetix.sjq.AddGoodsActivity;
import com.caldetix.sjq.HomeActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.ListShowActivity;
import com.caldetix.sjq.MainActivity;
import com.caldetix.sjq.OrderActivity;
import com.caldetix.sjq.OrderGoodsActivity;
import com.caldetix.sjq.VendorOrderActivity;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.customer.CustomerActivity;
import com.caldetix.sjq.customer.VendorActivity;
import com.caldetix.sjq.customer.order.CustomerOrderActivity;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.module.login.ShopMembershipDTO;
import com.caldetix.sjq.sheet.SheetActivity;
import com.caldetix.sjq.shop.ClerkActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends BaseFragment {
    /**
     * Index-aligned with menuIcons and menuTitles: entry i of each list belongs to the same menu
     * slot. initViews fills all three in the same order, and populateMenu addresses them with one
     * shared index.
     */
    public List<LinearLayout> menuLayouts = new ArrayList<>();
    public List<ImageView> menuIcons = new ArrayList<>();
    public List<TextView> menuTitles = new ArrayList<>();

    /**
     * Each slot is also held in a numbered field, but after initViews the rest of the code reads
     * the slots only through the three lists above.
     */
    public LinearLayout menuLayout0, menuLayout1, menuLayout2, menuLayout3, menuLayout4, menuLayout5, menuLayout6, menuLayout7, menuLayout8,
            menuLayout9, menuLayout10, menuLayout11, menuLayout12, menuLayout13;
    public ImageView menuIcon0, menuIcon1, menuIcon2, menuIcon3, menuIcon4, menuIcon5, menuIcon6, menuIcon7, menuIcon8, menuIcon9, menuIcon10, menuIcon11, menuIcon12, menuIcon13;
    public TextView menuTitle0, menuTitle1, menuTitle2, menuTitle3, menuTitle4, menuTitle5, menuTitle6, menuTitle7, menuTitle8, menuTitle9, menuTitle10, menuTitle11, menuTitle12, menuTitle13;


    public WxShareHelper configManager;

    /**
     * Set in initViews from UiUtils; the membership popup and the banner popup both use four
     * fifths of screenWidth as their width.
     */
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics displayMetrics;
    public RelativeLayout bannerLayout;
    public TextView upgradeText;
    /**
     * Menu entries supplied by HomeActivity. Each SelectionRange's start is an icon drawable
     * resource and its end is a string resource, used both as the slot title and as the dispatch
     * key in MenuClickListener.
     */
    public List<SelectionRange> menuItems;

    /**
     * Changes the alpha of the host activity's whole window: 0.5 dims it behind a popup and 1.0
     * restores it when the popup closes. The fragment must be attached, since getActivity() is
     * dereferenced.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Binds views from the inflated home layout, records the screen size, wires the two fixed
     * controls and starts the membership load, in that order.
     */
    public final void initViews(View downmenuView) {
        displayMetrics = new DisplayMetrics();
        final WindowManager wm = getActivity().getWindowManager();
        // Cleared before refilling so that a second onCreateView does not append a second set of
        // fourteen views and shift the indexes populateMenu relies on.
        menuLayouts.clear();
        menuIcons.clear();
        menuTitles.clear();

        menuLayout0 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout0);
        menuLayout1 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout1);
        menuLayout2 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout2);
        menuLayout3 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout3);
        menuLayout4 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout4);
        menuLayout5 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout5);
        menuLayout6 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout6);
        menuLayout7 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout7);
        menuLayout8 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout8);
        menuLayout9 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout9);
        menuLayout10 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout10);
        menuLayout11 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout11);
        menuLayout12 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout12);
        menuLayout13 = (LinearLayout) downmenuView.findViewById(R.id.home_page_menu_layout13);

        menuIcon0 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon0);
        menuIcon1 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon1);
        menuIcon2 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon2);
        menuIcon3 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon3);
        menuIcon4 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon4);
        menuIcon5 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon5);
        menuIcon6 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon6);
        menuIcon7 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon7);
        menuIcon8 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon8);
        menuIcon9 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon9);
        menuIcon10 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon10);
        menuIcon11 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon11);
        menuIcon12 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon12);
        menuIcon13 = (ImageView) downmenuView.findViewById(R.id.home_page_menu_icon13);

        menuTitle0 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title0);
        menuTitle1 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title1);
        menuTitle2 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title2);
        menuTitle3 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title3);
        menuTitle4 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title4);
        menuTitle5 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title5);
        menuTitle6 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title6);
        menuTitle7 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title7);
        menuTitle8 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title8);
        menuTitle9 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title9);
        menuTitle10 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title10);
        menuTitle11 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title11);
        menuTitle12 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title12);
        menuTitle13 = (TextView) downmenuView.findViewById(R.id.home_page_menu_title13);

        // Adding in numeric order makes list index i match slot i in the layout; reordering these
        // adds would pair menu items with the wrong slots, icons or titles.
        menuLayouts.add(menuLayout0);
        menuLayouts.add(menuLayout1);
        menuLayouts.add(menuLayout2);
        menuLayouts.add(menuLayout3);
        menuLayouts.add(menuLayout4);
        menuLayouts.add(menuLayout5);
        menuLayouts.add(menuLayout6);
        menuLayouts.add(menuLayout7);
        menuLayouts.add(menuLayout8);
        menuLayouts.add(menuLayout9);
        menuLayouts.add(menuLayout10);
        menuLayouts.add(menuLayout11);
        menuLayouts.add(menuLayout12);
        menuLayouts.add(menuLayout13);

        menuIcons.add(menuIcon0);
        menuIcons.add(menuIcon1);
        menuIcons.add(menuIcon2);
        menuIcons.add(menuIcon3);
        menuIcons.add(menuIcon4);
        menuIcons.add(menuIcon5);
        menuIcons.add(menuIcon6);
        menuIcons.add(menuIcon7);
        menuIcons.add(menuIcon8);
        menuIcons.add(menuIcon9);
        menuIcons.add(menuIcon10);
        menuIcons.add(menuIcon11);
        menuIcons.add(menuIcon12);
        menuIcons.add(menuIcon13);

        menuTitles.add(menuTitle0);
        menuTitles.add(menuTitle1);
        menuTitles.add(menuTitle2);
        menuTitles.add(menuTitle3);
        menuTitles.add(menuTitle4);
        menuTitles.add(menuTitle5);
        menuTitles.add(menuTitle6);
        menuTitles.add(menuTitle7);
        menuTitles.add(menuTitle8);
        menuTitles.add(menuTitle9);
        menuTitles.add(menuTitle10);
        menuTitles.add(menuTitle11);
        menuTitles.add(menuTitle12);
        menuTitles.add(menuTitle13);

        // Measured here, before any popup can open, because showMembershipPopup and the banner
        // popup size themselves from screenWidth.
        screenWidth = UiUtils.getScreenWidth(wm, displayMetrics);
        screenHeight = UiUtils.getScreenHeight(wm, displayMetrics);

        upgradeText = (TextView) downmenuView.findViewById(R.id.upgrade_text);
        bannerLayout = (RelativeLayout) downmenuView.findViewById(R.id.bannerlayout);

        // These two views carry no tag, which is how MenuClickListener tells them apart from menu
        // slots and switches on their view id instead.
        upgradeText.setOnClickListener(new MenuClickListener());
        bannerLayout.setOnClickListener(new MenuClickListener());
        configManager = WxShareHelper.getInstance(getActivity());
        // Runs last, so the membership popup, which is built later on the main thread, finds
        // screenWidth already set.
        loadMembership();

    }


    /**
     * Ends the session: asks the server to log out, clears the local token, closes the database
     * and restarts at MainActivity in a new task.
     */
    public void logout() {
        ServiceHub.getInstance().getShopConfigApi().logout(new ZCallback() {
            @Override
            public void onResponse(Object result) {
                HttpManager.getInstance().clearToken(getContext());
            }
        });
        // Cleared right away as well as in the callback, so the local session ends even if the
        // server reply is slow or never comes.
        HttpManager.getInstance().clearToken(getContext());

        DBManager.closeDatabaseWhenExit();
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to the logged-in screens.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * Fetches membership data and hands it to showMembershipPopup; the request gets null as its
     * first argument.
     */
    public void loadMembership() {
        ShopUserApi shopApi = ServiceHub.getInstance().getShopConfigApi();
        LocalStorageUtil.shownAnnualFee(getActivity());
        shopApi.getMembership(null, new ZCallback<ShopMembershipDTO>() {
            @Override
            public void onResponse(final ShopMembershipDTO shopMembershipDTO) {
                // Posted to the main looper because the popup builds and shows views, which
                // Android allows only on the UI thread, whatever thread delivers the callback. Any
                // exception thrown while building the popup is caught here and goes no further.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showMembershipPopup(shopMembershipDTO);
                        } catch (Exception e) {
                            ;
                        }
                    }
                });
            }
        });
    }

    /**
     * Static helpers that the anonymous listeners call with HomePage.this; they only forward to
     * setWindowAlpha and the screenWidth field.
     */
    public static void setPageAlpha(HomePage page, float alpha) {
        page.setWindowAlpha(alpha);
    }

    public static int getScreenWidth(HomePage homePage) {
        return homePage.screenWidth;
    }

    /**
     * Does nothing unless a pay URL is present. The popup is built from the
     * dialog_renew_membership layout, filled with texts chosen by shop type and remaining days
     * plus a QR code of the pay URL, then shown centered over a dimmed window.
     */
    public void showMembershipPopup(final ShopMembershipDTO shopMembershipDTO) {
        if (shopMembershipDTO.getPayURL() != null) {
            final PopupWindow popupWindow = new PopupWindow();
            // A fresh, separate copy of the home layout serves only as the anchor view passed to
            // showAtLocation.
            final View anchorView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page, null);
            final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_renew_membership, null);

            View imageUp = popupView.findViewById(R.id.shop_membership_image_up);
            imageUp.setVisibility(View.VISIBLE);
            TextView remainTime = (TextView) popupView.findViewById(R.id.remain_time);
            TextView timeUnit = (TextView) popupView.findViewById(R.id.time_unit);
            TextView packageExpired = (TextView) popupView.findViewById(R.id.package_expired);
            TextView wechatInfo = (TextView) popupView.findViewById(R.id.wechat_info);

            ImageView payQrImageView = (ImageView) popupView.findViewById(R.id.qr_image_pay);
            TextView rmbPrice = (TextView) popupView.findViewById(R.id.rmb_price);

            // Shop type 1 always shows the remaining-day count. Other types show the count only
            // when getRemainTime() is above 0, so a remaining time of 0 or below falls to the
            // fixed phrase in the inner else.
            if (shopMembershipDTO.getShopType() == 1) {
                remainTime.setText("您的软件试用期还有");
                timeUnit.setText(shopMembershipDTO.getRemainTime() + "天");
                packageExpired.setText("到期,");
                wechatInfo.setText("新用户享专属优惠");
            } else {
                if (shopMembershipDTO.getRemainTime() > 0) {
                    remainTime.setText("您还有");
                    timeUnit.setText(shopMembershipDTO.getRemainTime() + "天");
                    packageExpired.setText("到期,为了不影响使用");
                    wechatInfo.setText("老用户享专属优惠");
                } else {
                    remainTime.setText("您的软件");
                    timeUnit.setText("已经过期");
                    packageExpired.setText("，为了不影响使用");
                    wechatInfo.setText("老用户享专属优惠");
                }
            }

            // The QR code encodes the pay URL; if encoding throws WriterException, the stack trace
            // is printed and the image view keeps whatever the layout gives it.
            try {
                Bitmap qRcode = null;
                qRcode = BitmapUtil.createQrCodeBitmap(shopMembershipDTO.getPayURL());
                payQrImageView.setImageBitmap(qRcode);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            ImageView popDown = (ImageView) popupView.findViewById(R.id.shop_membership_popup_dw_arrow);
            popDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        // When payment is forced, closing through the arrow also logs out; the
                        // dismiss listener below acts on the same flag.
                        if (shopMembershipDTO.isForcePayNow()) {
                            logout();
                        }
                        HomePage.setPageAlpha(HomePage.this, 1.0f);
                    }
                }
            });

            // Integer math multiplies before dividing, so a 1080-pixel screen gives 1080*4/5 =
            // 864, and a 1081-pixel screen gives 4324/5 = 864 as well.
            popupWindow.setWidth(screenWidth * 4 / 5);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupView);
            // A fully transparent background, together with the focusable and outside-touchable
            // flags, lets a tap outside the popup close it and fire the dismiss listener.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Runs for every way the popup closes, arrow or outside tap. With isForcePayNow() true
            // it ends the process through System.exit(0); otherwise it undoes the dimming applied
            // after showAtLocation.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//弹窗消失
                @Override
                public void onDismiss() {
                    if (shopMembershipDTO.isForcePayNow()) {
                        System.exit(0);
                    }
                    HomePage.setPageAlpha(HomePage.this, 1.0f);
                }
            });
            // Shown centered, and only then is the window dimmed; both close paths set the alpha
            // back to 1.0.
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.5f);
        }
    }

    /**
     * Shared click handler for the upgrade text, the banner and every menu slot; a view's tag
     * decides which path it takes.
     */
    public class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Untagged views are the two fixed controls wired in initViews; tagged views are menu
            // slots given a SelectionRange in populateMenu.
            if (view.getTag() == null) {
                final PopupWindow popupWindow;
                final View anchorView;
                int id = view.getId();
                switch (id) {
                    // Version popup: it wraps its content in both directions and is closed by its
                    // arrow or by an outside tap, each of which ends with the alpha back at 1.0.
                    case R.id.upgrade_text:
                        popupWindow = new PopupWindow();
                        anchorView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page, null);
                        final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_version, null);
                        View weixinLayout = popupView.findViewById(R.id.shop_version_layout_weixin);
                        weixinLayout.setVisibility(View.VISIBLE);

                        ImageView checkVersionPopDw = (ImageView) popupView.findViewById(R.id.shop_check_version_popup_dw_arrow);
                        checkVersionPopDw.setOnClickListener(new View.OnClickListener() {//点击消失
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                                setPageAlpha(HomePage.this, 1.0f);
                            }
                        });
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // set ContentView
                        popupWindow.setContentView(popupView);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);//允许弹窗外触摸
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//弹窗消失
                            @Override
                            public void onDismiss() {
                                HomePage.setPageAlpha(HomePage.this, 1.0f);
                            }
                        });
                        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                        setPageAlpha(HomePage.this, 0.5f);
                        break;
                    // Member-center popup: four fifths of the screen wide and dimmed through
                    // UiUtils.setWindowAlpha on the activity window instead of this class's
                    // setWindowAlpha.
                    case R.id.bannerlayout:
                        anchorView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_page, null);
                        popupWindow = new PopupWindow();
                        final View versionLayout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_member_center, null);
                        View setMealPopUp = versionLayout.findViewById(R.id.shop_version_layout_changePackage);
                        setMealPopUp.setVisibility(View.VISIBLE);
                        // Unlike the other two popups, this one sets no background drawable and no
                        // focusable flag.
                        popupWindow.setContentView(versionLayout);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setWidth(getScreenWidth(HomePage.this) * 4 / 5);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UiUtils.setWindowAlpha(1.0f, getActivity().getWindow());
                            }
                        });
                        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                        UiUtils.setWindowAlpha(0.5f, getActivity().getWindow());
                        View popDown = versionLayout.findViewById(R.id.shop_version_popup_dw_arrow);
                        // The arrow listener is attached after showAtLocation; it only dismisses,
                        // and the dismiss listener restores the alpha.
                        popDown.setOnClickListener(v -> popupWindow.dismiss());
                        break;

                }

            } else {
                SelectionRange range = (SelectionRange) view.getTag();
                // The title string resource id doubles as the switch key, so changing a menu
                // item's title resource in HomeActivity changes which case it reaches; an id
                // matching no case does nothing.
                int resId = range.getEnd();
                System.out.println("===" + range.getEnd());
                Intent intent;
                switch (resId) {
                    case R.string.caiwu_sheet:
                        startActivity(new Intent(getContext(), SheetActivity.class));
                        break;
                    case R.string.sdl_w18:
                        startActivity(new Intent(getContext(), AddGoodsActivity.class));
                        break;
                    case R.string.sdl_w22:
                        startActivity(new Intent(getContext(), CustomerOrderActivity.class));
                        break;
                    // The two goods lists share OrderGoodsActivity and differ only in the
                    // order_list extra.
                    case R.string.order_goods_list:
                        intent = new Intent(getContext(), OrderGoodsActivity.class);
                        intent.putExtra("order_list", "sales_goods_list");
                        startActivity(intent);
                        break;
                    // Sales and purchase to-do lists share OrderActivity and differ only by the
                    // "type" extra: 2 for sales, 1 for purchase.
                    case R.string.sdl_w21:
                        intent = new Intent(getContext(), OrderActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    // ListShowActivity is reused for the sales, purchase and goods lists, told
                    // apart only by the layout_flag extra.
                    case R.string.sale_list:
                        intent = new Intent(getContext(), ListShowActivity.class);
                        intent.putExtra("layout_flag", "sales_list");
                        startActivity(intent);
                        break;
                    case R.string.sdl_w26:
                        startActivity(new Intent(getContext(), VendorActivity.class));
                        break;

                    case R.string.add_purchase:
                        intent = new Intent(getContext(), OrderActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case R.string.purchase_list:
                        intent = new Intent(getContext(), ListShowActivity.class);
                        intent.putExtra("layout_flag", "purchase_list");
                        startActivity(intent);
                        break;
                    case R.string.purchase_goods_list:
                        intent = new Intent(getContext(), OrderGoodsActivity.class);
                        intent.putExtra("order_list", "purchase_list_goods");
                        startActivity(intent);
                        break;
                    case R.string.goods_list:
                        intent = new Intent(getContext(), ListShowActivity.class);
                        intent.putExtra("layout_flag", "goods_list");
                        startActivity(intent);
                        break;
                    case R.string.vendor_order:
                        startActivity(new Intent(getContext(), VendorOrderActivity.class));
                        break;

                    case R.string.sdl_w25:
                        startActivity(new Intent(getContext(), CustomerActivity.class));
                        break;
                    case R.string.sdl_w24:
                        startActivity(new Intent(getContext(), ClerkActivity.class));
                        break;
                }
            }
        }
    }

    /**
     * Fills one slot per menu item from HomeActivity and must run after initViews, since it
     * indexes the lists filled there. The host activity must be a HomeActivity, or the cast throws
     * ClassCastException.
     */
    public void populateMenu() {
        menuItems = ((HomeActivity) getActivity()).getMenuItems();
        // Item i goes into slot i, so at most fourteen items fit; a fifteenth would make get(i)
        // throw IndexOutOfBoundsException. Slots with no item are left as the layout declares
        // them.
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuLayouts != null && menuIcons != null && menuTitles != null) {
                // If initViews has not filled the lists, these size checks skip every item, and no
                // slot is touched.
                if (menuLayouts.size() > 0 && menuIcons.size() > 0 && menuTitles.size() > 0) {
                    SelectionRange selectionRange = menuItems.get(i);
                    // The slot is made visible and tagged with its SelectionRange, so
                    // MenuClickListener takes the tagged branch. Then it is given its own listener
                    // instance.
                    menuLayouts.get(i).setVisibility(View.VISIBLE);
                    menuLayouts.get(i).setTag(selectionRange);
                    menuLayouts.get(i).setOnClickListener(new MenuClickListener());
                    // Example: an item whose end is R.string.sale_list shows its start drawable as
                    // the icon and that string as the title, and a tap opens ListShowActivity with
                    // layout_flag sales_list.
                    menuIcons.get(i).setImageResource(selectionRange.getStart());
                    menuTitles.get(i).setText(selectionRange.getEnd());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent. initViews then binds the views and starts the membership
        // request, so every new view triggers another request.
        View view = inflater.inflate(R.layout.fragment_home_page, null);
        initViews(view);
        // Must follow initViews, which has just filled the slot lists that populateMenu indexes.
        populateMenu();

        StatusBarUtil.setStatusBarColor(getActivity(), false, R.color.theme_blue);
        return view;
    }

}
