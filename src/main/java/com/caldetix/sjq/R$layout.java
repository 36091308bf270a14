/*
 * Maps each layout resource name to a fixed int ID, so code that must hand Android a layout
 * resource ID can write it by name. Every value keeps the same high bytes, 0x7f for the package
 * and 0x0b for the layout type, and puts a 16-bit entry index in the low half. The 269 entries run
 * without a gap from 0x0000 to 0x010c and are numbered in ascending character order of their
 * names, so a name's index equals the count of names that sort before it. Nothing here changes at
 * run time and no instance can be made.
 */
package com.caldetix.sjq;

/** Flat lookup class for resources in the layout type. */
@SuppressWarnings("all")
public final class R$layout {
  /**
   * First entry, index 0x0000, built as 0x7f << 24 | 0x0b << 16 | 0, so every constant in this
   * class lies between 0x7f0b0000 and 0x7f0b010c inclusive.
   */
  public static final int abc_action_bar_title_item=0x7f0b0000;

  /**
   * These are compile-time constants, so javac copies each number into every class that reads it;
   * a class that passes activity_login, for example, holds 0x7f0b0043 in its own bytecode, and
   * changing a value here without recompiling that class leaves it using the old number.
   */
  public static final int abc_action_bar_up_container=0x7f0b0001;

  /**
   * A value here must equal the ID the packaged resource table gives that layout; if it does not,
   * a lookup by it yields another layout or fails with Resources.NotFoundException.
   */
  public static final int abc_action_menu_item_layout=0x7f0b0002;

  public static final int abc_action_menu_layout=0x7f0b0003;

  public static final int abc_action_mode_bar=0x7f0b0004;

  public static final int abc_action_mode_close_item_material=0x7f0b0005;

  /**
   * Sorts after abc_action_mode_close_item_material because, after the shared abc_acti, 'v'
   * follows 'o', so it takes the next index, 0x0006.
   */
  public static final int abc_activity_chooser_view=0x7f0b0006;

  public static final int abc_activity_chooser_view_list_item=0x7f0b0007;

  public static final int abc_alert_dialog_button_bar_material=0x7f0b0008;

  public static final int abc_alert_dialog_material=0x7f0b0009;

  public static final int abc_alert_dialog_title_material=0x7f0b000a;

  public static final int abc_dialog_title_material=0x7f0b000b;

  public static final int abc_expanded_menu_layout=0x7f0b000c;

  public static final int abc_list_menu_item_checkbox=0x7f0b000d;

  public static final int abc_list_menu_item_icon=0x7f0b000e;

  public static final int abc_list_menu_item_layout=0x7f0b000f;

  public static final int abc_list_menu_item_radio=0x7f0b0010;

  public static final int abc_popup_menu_header_item_layout=0x7f0b0011;

  public static final int abc_popup_menu_item_layout=0x7f0b0012;

  public static final int abc_screen_content_include=0x7f0b0013;

  public static final int abc_screen_simple=0x7f0b0014;

  /**
   * A name that is a prefix of another sorts first, so abc_screen_simple at 0x14 is followed
   * directly by this longer name at 0x15.
   */
  public static final int abc_screen_simple_overlay_action_mode=0x7f0b0015;

  public static final int abc_screen_toolbar=0x7f0b0016;

  public static final int abc_search_dropdown_item_icons_2line=0x7f0b0017;

  public static final int abc_search_view=0x7f0b0018;

  public static final int abc_select_dialog_material=0x7f0b0019;

  public static final int abc_tooltip=0x7f0b001a;

  /**
   * Index 0x001b is 27 in decimal, matching the 27 abc_ names at 0x0000 through 0x001a that sort
   * ahead of it.
   */
  public static final int activity_add_goods=0x7f0b001b;

  public static final int activity_add_staff=0x7f0b001c;

  public static final int activity_arrears_record=0x7f0b001d;

  public static final int activity_bind_equipment=0x7f0b001e;

  public static final int activity_brand=0x7f0b001f;

  public static final int activity_brand_setting=0x7f0b0020;

  public static final int activity_buyer_purchase=0x7f0b0021;

  /**
   * Follows activity_buyer_purchase at 0x21 because, after the shared activity_buyer, the next
   * characters are '_' (0x5f) and 's' (0x73), and '_' is lower.
   */
  public static final int activity_buyers_purchase=0x7f0b0022;

  public static final int activity_category=0x7f0b0023;

  public static final int activity_category_setting=0x7f0b0024;

  public static final int activity_check_box=0x7f0b0025;

  public static final int activity_choose_brand=0x7f0b0026;

  public static final int activity_choose_category=0x7f0b0027;

  public static final int activity_choose_customer=0x7f0b0028;

  public static final int activity_choose_season=0x7f0b0029;

  public static final int activity_choose_staff=0x7f0b002a;

  public static final int activity_choose_vendor=0x7f0b002b;

  public static final int activity_clerk=0x7f0b002c;

  public static final int activity_color_size_num=0x7f0b002d;

  public static final int activity_common_details=0x7f0b002e;

  public static final int activity_common_setting=0x7f0b002f;

  public static final int activity_common_setting2=0x7f0b0030;

  public static final int activity_customer_order=0x7f0b0031;

  public static final int activity_customer_order_details=0x7f0b0032;

  public static final int activity_details=0x7f0b0033;

  public static final int activity_discount=0x7f0b0034;

  public static final int activity_discount_setting=0x7f0b0035;

  public static final int activity_equipment_manage=0x7f0b0036;

  public static final int activity_goods=0x7f0b0037;

  public static final int activity_goods_details=0x7f0b0038;

  public static final int activity_goods_note=0x7f0b0039;

  public static final int activity_goods_setting=0x7f0b003a;

  public static final int activity_goods_setting2=0x7f0b003b;

  public static final int activity_gpvideoplayer=0x7f0b003c;

  public static final int activity_home=0x7f0b003d;

  public static final int activity_image_look=0x7f0b003e;

  public static final int activity_image_preview_photo=0x7f0b003f;

  /**
   * Comes after activity_image_preview_photo: at the character after activity_image, '_' (0x5f) is
   * lower than 'p' (0x70), so the underscore name takes 0x3f and this one 0x40.
   */
  public static final int activity_imagepicker=0x7f0b0040;

  public static final int activity_input_count=0x7f0b0041;

  public static final int activity_list_show=0x7f0b0042;

  public static final int activity_login=0x7f0b0043;

  public static final int activity_main=0x7f0b0044;

  public static final int activity_modify_password=0x7f0b0045;

  public static final int activity_new_purchase=0x7f0b0046;

  public static final int activity_new_size_component=0x7f0b0047;

  public static final int activity_order=0x7f0b0048;

  public static final int activity_order_bz=0x7f0b0049;

  public static final int activity_order_note=0x7f0b004a;

  public static final int activity_order_setting=0x7f0b004b;

  public static final int activity_personal_center=0x7f0b004c;

  public static final int activity_phone_login=0x7f0b004d;

  public static final int activity_picture_order=0x7f0b004e;

  public static final int activity_pre_image=0x7f0b004f;

  public static final int activity_print=0x7f0b0050;

  public static final int activity_print_setting=0x7f0b0051;

  /**
   * activity_print_setting at 0x51 precedes this at 0x52, since after the shared activity_print
   * the '_' sorts below 'e'.
   */
  public static final int activity_printer_setting=0x7f0b0052;

  public static final int activity_qr_code=0x7f0b0053;

  public static final int activity_qr_code_setting=0x7f0b0054;

  public static final int activity_register=0x7f0b0055;

  public static final int activity_sale_price_bq=0x7f0b0056;

  public static final int activity_sales_details=0x7f0b0057;

  public static final int activity_sales_print=0x7f0b0058;

  public static final int activity_select_color=0x7f0b0059;

  public static final int activity_select_color_size=0x7f0b005a;

  public static final int activity_select_position=0x7f0b005b;

  public static final int activity_select_size=0x7f0b005c;

  public static final int activity_sell_price=0x7f0b005d;

  public static final int activity_sheet=0x7f0b005e;

  public static final int activity_shop_setting=0x7f0b005f;

  public static final int activity_special_good=0x7f0b0060;

  /**
   * The shorter activity_special_good is a prefix of this name, so it takes 0x60 and this one
   * 0x61.
   */
  public static final int activity_special_goods=0x7f0b0061;

  public static final int activity_spend_statistic=0x7f0b0062;

  public static final int activity_splash_screen=0x7f0b0063;

  public static final int activity_staff_details=0x7f0b0064;

  public static final int activity_staff_manage=0x7f0b0065;

  public static final int activity_store_setting=0x7f0b0066;

  public static final int activity_store_spend=0x7f0b0067;

  public static final int activity_store_spending=0x7f0b0068;

  public static final int activity_take_draft=0x7f0b0069;

  public static final int activity_take_goods_record=0x7f0b006a;

  public static final int activity_toolbar=0x7f0b006b;

  public static final int activity_vendor_order=0x7f0b006c;

  public static final int activity_vendor_order_details=0x7f0b006d;

  public static final int activity_video_play=0x7f0b006e;

  public static final int arrears_record_list_item=0x7f0b006f;

  public static final int base_title=0x7f0b0070;

  public static final int bootom_layout=0x7f0b0071;

  public static final int buyer_item=0x7f0b0072;

  public static final int buyer_tab_item=0x7f0b0073;

  public static final int capture=0x7f0b0074;

  public static final int custom_item_layout=0x7f0b0075;

  /**
   * Placed after custom_item_layout at 0x75 because, following custom, '_' (0x5f) is lower than
   * 'e' (0x65).
   */
  public static final int customer_layout=0x7f0b0076;

  public static final int customer_list_item=0x7f0b0077;

  public static final int design_bottom_navigation_item=0x7f0b0078;

  public static final int design_bottom_sheet_dialog=0x7f0b0079;

  public static final int design_layout_snackbar=0x7f0b007a;

  public static final int design_layout_snackbar_include=0x7f0b007b;

  public static final int design_layout_tab_icon=0x7f0b007c;

  public static final int design_layout_tab_text=0x7f0b007d;

  public static final int design_menu_item_action_area=0x7f0b007e;

  public static final int design_navigation_item=0x7f0b007f;

  public static final int design_navigation_item_header=0x7f0b0080;

  public static final int design_navigation_item_separator=0x7f0b0081;

  public static final int design_navigation_item_subheader=0x7f0b0082;

  public static final int design_navigation_menu=0x7f0b0083;

  public static final int design_navigation_menu_item=0x7f0b0084;

  public static final int design_text_input_password_icon=0x7f0b0085;

  public static final int dialog_privacy_show=0x7f0b0086;

  public static final int empty_image_item=0x7f0b0087;

  public static final int empty_video_item=0x7f0b0088;

  public static final int exo_playback_control_view=0x7f0b0089;

  /**
   * exo_playback_control_view takes 0x89 ahead of this at 0x8a because, after exo_play, the letter
   * 'b' precedes 'e'.
   */
  public static final int exo_player_control_view=0x7f0b008a;

  public static final int exo_player_view=0x7f0b008b;

  public static final int exo_simple_player_view=0x7f0b008c;

  public static final int flow_item=0x7f0b008d;

  public static final int fragment_blue_tooth=0x7f0b008e;

  public static final int fragment_buyer=0x7f0b008f;

  public static final int fragment_image_photo_layout=0x7f0b0090;

  public static final int fragment_network_mouth=0x7f0b0091;

  public static final int fragment_self=0x7f0b0092;

  public static final int funtion_item=0x7f0b0093;

  public static final int goods_item=0x7f0b0094;

  public static final int goods_layout=0x7f0b0095;

  public static final int goods_list_item=0x7f0b0096;

  public static final int goods_number_item=0x7f0b0097;

  public static final int goods_sold_out=0x7f0b0098;

  public static final int goods_sold_out_confirm=0x7f0b0099;

  public static final int goods_special=0x7f0b009a;

  public static final int goods_special_confirm=0x7f0b009b;

  public static final int goods_type_item=0x7f0b009c;

  public static final int home_page_layout=0x7f0b009d;

  public static final int image_item=0x7f0b009e;

  public static final int include_layout_actionbar=0x7f0b009f;

  public static final int include_pickerview_topbar=0x7f0b00a0;

  public static final int input_goods_item=0x7f0b00a1;

  /**
   * input_goods_item at 0xa1 precedes this at 0xa2 because, after the shared leading i, 'n' is
   * lower than 't'.
   */
  public static final int item_bluetooth_device=0x7f0b00a2;

  public static final int item_recyclerview_camera=0x7f0b00a3;

  public static final int item_recyclerview_folder=0x7f0b00a4;

  public static final int item_recyclerview_image=0x7f0b00a5;

  public static final int item_recyclerview_video=0x7f0b00a6;

  public static final int layout_add_customer=0x7f0b00a7;

  public static final int layout_add_details_details=0x7f0b00a8;

  public static final int layout_add_vendor=0x7f0b00a9;

  public static final int layout_basepickerview=0x7f0b00aa;

  public static final int layout_blue_equipment=0x7f0b00ab;

  public static final int layout_buyer_cargo_color_size_list_item=0x7f0b00ac;

  public static final int layout_choose_vendor_list_item=0x7f0b00ad;

  public static final int layout_clerk_yeji_select=0x7f0b00ae;

  public static final int layout_color_size_list_item_detail=0x7f0b00af;

  public static final int layout_color_size_num_list_item=0x7f0b00b0;

  public static final int layout_customer_details=0x7f0b00b1;

  public static final int layout_customer_dz=0x7f0b00b2;

  public static final int layout_customer_order_details_list_item=0x7f0b00b3;

  public static final int layout_customer_order_list_item=0x7f0b00b4;

  public static final int layout_customer_select=0x7f0b00b5;

  public static final int layout_footer=0x7f0b00b6;

  public static final int layout_order=0x7f0b00b7;

  public static final int layout_picture_order_list_item=0x7f0b00b8;

  public static final int layout_picture_order_popup=0x7f0b00b9;

  public static final int layout_picture_order_popup_list_item=0x7f0b00ba;

  public static final int layout_picture_order_popup_more_color_size_list_item=0x7f0b00bb;

  public static final int layout_picture_order_view=0x7f0b00bc;

  public static final int layout_pop_up=0x7f0b00bd;

  /**
   * The digit suffixes make layout_pop_up, layout_pop_up2 and layout_pop_up3 consecutive at 0xbd,
   * 0xbe and 0xbf, the bare name first as a prefix of the others.
   */
  public static final int layout_pop_up2=0x7f0b00be;

  public static final int layout_pop_up3=0x7f0b00bf;

  public static final int layout_procurement_select=0x7f0b00c0;

  public static final int layout_sale_price_bq_list_item=0x7f0b00c1;

  public static final int layout_sales_details_list_item=0x7f0b00c2;

  public static final int layout_sales_select=0x7f0b00c3;

  public static final int layout_select=0x7f0b00c4;

  public static final int layout_select_color=0x7f0b00c5;

  public static final int layout_select_color_size=0x7f0b00c6;

  public static final int layout_select_color_size_list_item=0x7f0b00c7;

  public static final int layout_sell_price_list_item=0x7f0b00c8;

  public static final int layout_spend_statistic_list_item=0x7f0b00c9;

  public static final int layout_staff_select=0x7f0b00ca;

  public static final int layout_take_goods_record_list_item=0x7f0b00cb;

  public static final int layout_top_right_item=0x7f0b00cc;

  public static final int layout_vendor_details=0x7f0b00cd;

  public static final int layout_vendor_order_details_list_item=0x7f0b00ce;

  public static final int layout_vendor_order_list_item=0x7f0b00cf;

  public static final int layout_vendor_select=0x7f0b00d0;

  public static final int list_item_brand=0x7f0b00d1;

  public static final int list_item_category=0x7f0b00d2;

  public static final int list_item_clerk_yeji=0x7f0b00d3;

  public static final int list_item_common=0x7f0b00d4;

  /**
   * Digits sort before the underscore, '2' being 0x32 against '_' at 0x5f, so this name at 0xd5
   * falls between list_item_common at 0xd4 and list_item_common_info at 0xd6.
   */
  public static final int list_item_common2=0x7f0b00d5;

  public static final int list_item_common_info=0x7f0b00d6;

  public static final int list_item_discount=0x7f0b00d7;

  public static final int list_item_equipment_manage=0x7f0b00d8;

  public static final int list_item_order_note=0x7f0b00d9;

  public static final int list_item_order_setting=0x7f0b00da;

  public static final int list_item_special_goods=0x7f0b00db;

  public static final int list_item_staff_manage=0x7f0b00dc;

  public static final int list_item_store_spending=0x7f0b00dd;

  public static final int loading_progressbar_vertical_material=0x7f0b00de;

  public static final int loading_wait_dialog=0x7f0b00df;

  public static final int new_size_list_item=0x7f0b00e0;

  public static final int new_size_list_sub_item=0x7f0b00e1;

  public static final int notification_action=0x7f0b00e2;

  public static final int notification_action_tombstone=0x7f0b00e3;

  public static final int notification_media_action=0x7f0b00e4;

  public static final int notification_media_cancel_action=0x7f0b00e5;

  public static final int notification_template_big_media=0x7f0b00e6;

  public static final int notification_template_big_media_custom=0x7f0b00e7;

  public static final int notification_template_big_media_narrow=0x7f0b00e8;

  public static final int notification_template_big_media_narrow_custom=0x7f0b00e9;

  public static final int notification_template_custom_big=0x7f0b00ea;

  public static final int notification_template_icon_group=0x7f0b00eb;

  public static final int notification_template_lines_media=0x7f0b00ec;

  public static final int notification_template_media=0x7f0b00ed;

  public static final int notification_template_media_custom=0x7f0b00ee;

  public static final int notification_template_part_chronometer=0x7f0b00ef;

  public static final int notification_template_part_time=0x7f0b00f0;

  public static final int order_goods_layout=0x7f0b00f1;

  public static final int order_goods_list_item=0x7f0b00f2;

  public static final int order_list_item=0x7f0b00f3;

  public static final int order_more_color_size_discount=0x7f0b00f4;

  public static final int pay_type_item=0x7f0b00f5;

  public static final int pickerview_options=0x7f0b00f6;

  public static final int pickerview_time=0x7f0b00f7;

  public static final int procurement_layout=0x7f0b00f8;

  public static final int procurement_list_item=0x7f0b00f9;

  public static final int recycler_swipe_view_item=0x7f0b00fa;

  public static final int recycler_swipe_view_load_more=0x7f0b00fb;

  public static final int sales_layout=0x7f0b00fc;

  public static final int sales_list_item=0x7f0b00fd;

  public static final int select_dialog_item_material=0x7f0b00fe;

  public static final int select_dialog_multichoice_material=0x7f0b00ff;

  /**
   * Index 0x0100, 256 in decimal, is the first that needs the third hex digit; the entry index
   * owns the full low 16 bits, so up to 0xffff entries fit without touching the 0x0b type byte.
   */
  public static final int select_dialog_singlechoice_material=0x7f0b0100;

  /**
   * Follows select_dialog_singlechoice_material because, comparing select with self, the fourth
   * character 'e' is below 'f'.
   */
  public static final int self_tab_item=0x7f0b0101;

  public static final int statistics_entity_item=0x7f0b0102;

  /**
   * statistics_entity_item at 0x0102 precedes this at 0x0103 because, after statistics_, 'e' is
   * below 'i'.
   */
  public static final int statistics_item=0x7f0b0103;

  public static final int store_layout=0x7f0b0104;

  public static final int support_simple_spinner_dropdown_item=0x7f0b0105;

  public static final int tab_item_layout=0x7f0b0106;

  public static final int take_draft_list_item=0x7f0b0107;

  public static final int vendor_layout=0x7f0b0108;

  public static final int vendor_list_item=0x7f0b0109;

  public static final int video_item=0x7f0b010a;

  public static final int web_view=0x7f0b010b;

  /**
   * Last entry at 0x010c, which is 268, so the class holds 269 layout IDs counted from 0x0000;
   * with consecutive indexes in name order, a layout inserted or removed in that order would shift
   * the index of every name after it.
   */
  public static final int window_image_folders=0x7f0b010c;

  /**
   * Only static constants live here; the private constructor stops instances from being made, and
   * final on the class stops subclasses.
   */
  private R$layout() {}
}
