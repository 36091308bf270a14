/*
 * Maps each string-resource name of the com.caldetix.sjq.shop package to a fixed int ID, so Java
 * code can name a string instead of writing a bare number. The only state is the public static
 * final int fields below. Nothing is computed, and the private constructor leaves nothing to
 * create or call. The numbers run from 2131623936 to 2131624436 and follow the character-code
 * order of the names, although the fields from add_brand to the end are listed outside that order
 * and fill the values skipped above them.
 */
package com.caldetix.sjq.shop;

/**
 * Being final with a private constructor, the class cannot be subclassed or instantiated, so every
 * use is a static read such as R$string.save. Each field is a static final int set from a literal,
 * which makes it a compile-time constant. Java copies such a number into the classes that refer to
 * it, so changing a value here does not reach callers until they are rebuilt. Each value is
 * distinct. That matters because Java rejects a switch that has two equal constant case labels.
 */
public final class R$string {
    /**
     * Holds the lowest value in the class, 2131623936. The name starts with an upper-case letter,
     * and upper-case codes (65 to 90) sort below lower-case ones (97 to 122), which fits it being
     * first. The next field is 2131623936 + 1 = 2131623937, and the numbers keep climbing by one
     * per name until account.
     */
    public static final int Playback_failed = 2131623936;
    public static final int abc_action_bar_home_description = 2131623937;
    public static final int abc_action_bar_up_description = 2131623938;
    public static final int abc_action_menu_overflow_description = 2131623939;
    public static final int abc_action_mode_done = 2131623940;
    public static final int abc_activity_chooser_view_see_all = 2131623941;
    public static final int abc_activitychooserview_choose_application = 2131623942;
    public static final int abc_capital_off = 2131623943;
    public static final int abc_capital_on = 2131623944;
    /**
     * The twelve font-family names form an unbroken run from 2131623945 to 2131623956, in
     * alphabetical order: body_1, body_2, button, caption, display_1 to display_4, headline, menu,
     * subhead, title.
     */
    public static final int abc_font_family_body_1_material = 2131623945;
    public static final int abc_font_family_body_2_material = 2131623946;
    public static final int abc_font_family_button_material = 2131623947;
    public static final int abc_font_family_caption_material = 2131623948;
    public static final int abc_font_family_display_1_material = 2131623949;
    public static final int abc_font_family_display_2_material = 2131623950;
    public static final int abc_font_family_display_3_material = 2131623951;
    public static final int abc_font_family_display_4_material = 2131623952;
    public static final int abc_font_family_headline_material = 2131623953;
    public static final int abc_font_family_menu_material = 2131623954;
    public static final int abc_font_family_subhead_material = 2131623955;
    public static final int abc_font_family_title_material = 2131623956;
    public static final int abc_search_hint = 2131623957;
    public static final int abc_searchview_description_clear = 2131623958;
    public static final int abc_searchview_description_query = 2131623959;
    public static final int abc_searchview_description_search = 2131623960;
    public static final int abc_searchview_description_submit = 2131623961;
    public static final int abc_searchview_description_voice = 2131623962;
    public static final int abc_shareactionprovider_share_with = 2131623963;
    public static final int abc_shareactionprovider_share_with_application = 2131623964;
    public static final int abc_toolbar_collapse_description = 2131623965;
    /**
     * account is 2131623966, but the next field listed, add_clerk, is 2131623969. The two values
     * in between belong to add_brand (2131623967) and add_category (2131623968), which are
     * declared near the end. A field's place in the source therefore does not give its number, so
     * search both blocks by value.
     */
    public static final int account = 2131623966;
    public static final int add_clerk = 2131623969;
    /**
     * Takes 2131623971 because 2131623970 is add_color, declared lower down. add_clerk, add_color
     * and add_customer_note rank in that order because 'cle' < 'col' < 'cus'.
     */
    public static final int add_customer_note = 2131623971;
    public static final int add_goods_btn = 2131623973;
    public static final int add_purchase = 2131623975;
    public static final int add_purchase_btn = 2131623976;
    public static final int add_sales_order = 2131623977;
    /**
     * add_sales_order (2131623977) ranks before add_salesman (2131623978) because the underscore
     * (code 95) is below 'm' (code 109).
     */
    public static final int add_salesman = 2131623978;
    /**
     * 2131623979, one below add_staff, is add_spending, declared near the end; 'sp' sorts before
     * 'st'.
     */
    public static final int add_staff = 2131623980;
    public static final int add_staff_accountant = 2131623981;
    public static final int add_staff_accountant_permission = 2131623982;
    public static final int add_staff_buyer = 2131623983;
    public static final int add_staff_buyer_permission = 2131623984;
    public static final int add_staff_collection = 2131623985;
    public static final int add_staff_collection_explain = 2131623986;
    public static final int add_staff_input_nickName = 2131623987;
    public static final int add_staff_input_num = 2131623988;
    public static final int add_staff_input_phone = 2131623989;
    public static final int add_staff_input_tip = 2131623990;
    public static final int add_staff_kaidanman = 2131623991;
    public static final int add_staff_kaidanman_permission = 2131623992;
    public static final int add_staff_manager = 2131623993;
    public static final int add_staff_manager_permission = 2131623994;
    public static final int add_staff_name = 2131623995;
    public static final int add_staff_nickName = 2131623996;
    public static final int add_staff_num = 2131623997;
    public static final int add_staff_number = 2131623998;
    public static final int add_staff_phone = 2131623999;
    public static final int add_staff_phone_number = 2131624000;
    public static final int add_staff_picture = 2131624001;
    public static final int add_staff_picture_explain = 2131624002;
    public static final int add_staff_salesman = 2131624003;
    public static final int add_staff_salesman_permission = 2131624004;
    /**
     * add_staff_stop holds 2131624005, one below this field, even though it is declared far lower.
     * A name that is a prefix of another sorts just before it.
     */
    public static final int add_staff_stop_explain = 2131624006;
    public static final int add_vendor = 2131624008;
    public static final int address = 2131624009;
    public static final int all_media = 2131624010;
    public static final int all_video = 2131624011;
    /**
     * app_name (2131624012, declared below) precedes this field, and
     * appbar_scrolling_view_behavior comes next at 2131624014 because '_' (95) is below 'b' (98).
     */
    public static final int app_picker_name = 2131624013;
    public static final int appbar_scrolling_view_behavior = 2131624014;
    public static final int arrears = 2131624015;
    public static final int arrears_record = 2131624016;
    public static final int back = 2131624017;
    public static final int barcode = 2131624018;
    public static final int base_title_customer = 2131624019;
    public static final int base_title_customer_right = 2131624020;
    public static final int base_title_goods = 2131624021;
    public static final int base_title_procure = 2131624022;
    public static final int base_title_procure_right = 2131624023;
    public static final int begin = 2131624024;
    public static final int blue_tooth = 2131624025;
    public static final int blue_tooth_bashi = 2131624026;
    public static final int blue_tooth_first_step = 2131624027;
    public static final int blue_tooth_fourth_step = 2131624028;
    public static final int blue_tooth_link = 2131624029;
    public static final int blue_tooth_order = 2131624030;
    public static final int blue_tooth_scanner_btn = 2131624031;
    public static final int blue_tooth_second_step = 2131624032;
    public static final int blue_tooth_select_print = 2131624033;
    public static final int blue_tooth_third_step = 2131624034;
    public static final int blue_tooth_yibaiyi = 2131624035;
    public static final int bookmark_picker_name = 2131624036;
    public static final int bottom_sheet_behavior = 2131624037;
    public static final int brand_input_tip = 2131624039;
    public static final int brand_name = 2131624040;
    public static final int button_add_calendar = 2131624042;
    public static final int button_add_contact = 2131624043;
    public static final int button_book_search = 2131624044;
    public static final int button_cancel = 2131624045;
    public static final int button_custom_product_search = 2131624046;
    public static final int button_dial = 2131624047;
    public static final int button_email = 2131624048;
    public static final int button_get_directions = 2131624049;
    public static final int button_mms = 2131624050;
    public static final int button_open_browser = 2131624052;
    public static final int button_product_search = 2131624053;
    public static final int button_search_book_contents = 2131624054;
    public static final int button_share_app = 2131624055;
    public static final int button_share_bookmark = 2131624056;
    public static final int button_share_by_email = 2131624057;
    public static final int button_share_by_sms = 2131624058;
    public static final int button_share_clipboard = 2131624059;
    public static final int button_share_contact = 2131624060;
    public static final int button_show_map = 2131624061;
    public static final int button_sms = 2131624062;
    public static final int button_web_search = 2131624063;
    public static final int button_wifi = 2131624064;
    /**
     * buyCount (2131624065) comes before buyer_purchase (2131624066) because upper-case 'C' (67)
     * is below lower-case 'e' (101).
     */
    public static final int buyCount = 2131624065;
    public static final int buyer_purchase = 2131624066;
    public static final int caiwu_sheet = 2131624067;
    public static final int category_name = 2131624068;
    public static final int changshang = 2131624070;
    public static final int character_counter_pattern = 2131624071;
    public static final int choose_clerk = 2131624072;
    public static final int clean = 2131624073;
    public static final int clean_cache = 2131624074;
    public static final int clear_data = 2131624075;
    public static final int click = 2131624077;
    /**
     * click is 2131624077 and commodity_setting is 2131624080. The values 2131624078 and
     * 2131624079 belong to color and color_setting in the last block.
     */
    public static final int commodity_setting = 2131624080;
    public static final int confirm = 2131624081;
    public static final int confirm_msg = 2131624082;
    public static final int confirm_reimbursement = 2131624083;
    public static final int contents_contact = 2131624084;
    public static final int contents_email = 2131624085;
    public static final int contents_location = 2131624086;
    public static final int contents_phone = 2131624087;
    public static final int contents_sms = 2131624088;
    public static final int contents_text = 2131624089;
    public static final int copy_purchase_order = 2131624090;
    public static final int copy_sale_order = 2131624091;
    public static final int customer = 2131624092;
    public static final int customer_details = 2131624093;
    public static final int customer_search_bax_tip = 2131624094;
    public static final int customer_tab_arrears = 2131624095;
    public static final int customer_tab_balance = 2131624096;
    public static final int customer_tab_untrade_days = 2131624097;
    public static final int date = 2131624098;
    public static final int details = 2131624099;
    public static final int discount_input_tip = 2131624101;
    public static final int discount_percent = 2131624102;
    public static final int equipment_manager = 2131624104;
    public static final int equipment_type = 2131624105;
    public static final int error_code_cancel = 2131624106;
    public static final int error_code_deny = 2131624107;
    public static final int error_code_success = 2131624108;
    public static final int error_code_unknown = 2131624109;
    public static final int error_sent_failed = 2131624110;
    public static final int exo_controls_fastforward_description = 2131624111;
    public static final int exo_controls_next_description = 2131624112;
    public static final int exo_controls_pause_description = 2131624113;
    public static final int exo_controls_play_description = 2131624114;
    public static final int exo_controls_previous_description = 2131624115;
    public static final int exo_controls_repeat_all_description = 2131624116;
    public static final int exo_controls_repeat_off_description = 2131624117;
    public static final int exo_controls_repeat_one_description = 2131624118;
    public static final int exo_controls_rewind_description = 2131624119;
    public static final int exo_controls_shuffle_description = 2131624120;
    public static final int exo_controls_stop_description = 2131624121;
    public static final int express_manager = 2131624122;
    public static final int fen = 2131624123;
    public static final int fill_sale_price = 2131624124;
    public static final int finish = 2131624125;
    public static final int goods_count = 2131624127;
    public static final int goods_details = 2131624128;
    public static final int goods_inventory = 2131624129;
    public static final int goods_list = 2131624130;
    public static final int goods_name = 2131624131;
    public static final int goods_num = 2131624132;
    public static final int goods_number = 2131624133;
    public static final int goods_sales = 2131624134;
    public static final int goods_search_bax_tip = 2131624135;
    /**
     * goods_setting, declared near the end, holds 2131624136, one below this field. The shorter
     * name ranks first, and the digit suffix adds one more name after it.
     */
    public static final int goods_setting1 = 2131624137;
    /**
     * No field in this class holds 2131624138, 2131624139 or 2131624140, so the numbering has
     * holes. Code that steps through the range must expect values that have no name here.
     */
    public static final int history_clear_one_history_text = 2131624141;
    public static final int history_clear_text = 2131624142;
    public static final int history_email_title = 2131624143;
    public static final int history_empty = 2131624144;
    public static final int history_empty_detail = 2131624145;
    public static final int history_send = 2131624146;
    public static final int history_title = 2131624147;
    public static final int image_num = 2131624148;
    public static final int image_picker = 2131624149;
    public static final int image_select = 2131624150;
    public static final int invalid = 2131624151;
    /**
     * itemPrice (2131624152) comes before item_name (2131624153) because 'P' (80) is below '_'
     * (95).
     */
    public static final int itemPrice = 2131624152;
    public static final int item_name = 2131624153;
    public static final int item_name_input_tip = 2131624154;
    public static final int item_number = 2131624155;
    public static final int item_number_input_tip = 2131624156;
    public static final int kuanhao_name = 2131624157;
    public static final int loading_default_message = 2131624158;
    /**
     * loading_default_message is 2131624158, and no field holds 2131624159. This is a one-value
     * hole, not a field placed elsewhere.
     */
    public static final int logout = 2131624160;
    public static final int menu_encode_mecard = 2131624161;
    public static final int menu_encode_vcard = 2131624162;
    public static final int menu_help = 2131624163;
    public static final int menu_history = 2131624164;
    public static final int menu_settings = 2131624165;
    public static final int menu_share = 2131624166;
    public static final int modify_brand = 2131624167;
    public static final int modify_category = 2131624168;
    public static final int modify_discount = 2131624169;
    public static final int modify_note = 2131624170;
    public static final int modify_sale_order = 2131624171;
    public static final int modify_spend = 2131624172;
    public static final int modify_stock = 2131624173;
    public static final int modify_type = 2131624174;
    public static final int month = 2131624175;
    public static final int msg_bulk_mode_scanned = 2131624176;
    public static final int msg_default_format = 2131624178;
    public static final int msg_default_meta = 2131624179;
    public static final int msg_default_mms_subject = 2131624180;
    public static final int msg_default_status = 2131624181;
    public static final int msg_default_time = 2131624182;
    public static final int msg_default_type = 2131624183;
    public static final int msg_encode_contents_failed = 2131624184;
    public static final int msg_error = 2131624185;
    public static final int msg_google_books = 2131624186;
    public static final int msg_google_product = 2131624187;
    public static final int msg_intent_failed = 2131624188;
    public static final int msg_invalid_value = 2131624189;
    public static final int msg_redirect = 2131624190;
    public static final int msg_sbc_book_not_searchable = 2131624191;
    public static final int msg_sbc_failed = 2131624192;
    public static final int msg_sbc_no_page_returned = 2131624193;
    public static final int msg_sbc_page = 2131624194;
    public static final int msg_sbc_results = 2131624195;
    public static final int msg_sbc_searching_book = 2131624196;
    public static final int msg_sbc_snippet_unavailable = 2131624197;
    public static final int msg_share_explanation = 2131624198;
    public static final int msg_share_text = 2131624199;
    public static final int msg_sure = 2131624200;
    public static final int msg_unmount_usb = 2131624201;
    public static final int name = 2131624202;
    public static final int nameKH = 2131624203;
    public static final int network_mouth = 2131624204;
    /**
     * network_mouth_IP (2131624205) and network_mouth_Print (2131624206) come before
     * network_mouth_first_step (2131624207) because capitals sort below lower-case letters.
     */
    public static final int network_mouth_IP = 2131624205;
    public static final int network_mouth_Print = 2131624206;
    public static final int network_mouth_first_step = 2131624207;
    public static final int network_mouth_order_num = 2131624208;
    public static final int network_mouth_second_step = 2131624209;
    public static final int network_mouth_third_step = 2131624210;
    public static final int network_port_Print = 2131624211;
    public static final int note = 2131624212;
    public static final int note_input_tip = 2131624213;
    public static final int nuclear_account = 2131624214;
    public static final int num = 2131624215;
    public static final int order = 2131624216;
    /**
     * 2131624217, between order and this field, is orderBZ in the last block. 'B' (66) is below
     * '_' (95), so orderBZ ranks just after order and before every order_ name.
     */
    public static final int order_goods_list = 2131624218;
    public static final int order_num = 2131624219;
    public static final int password_toggle_content_description = 2131624221;
    public static final int paste = 2131624222;
    public static final int path_password_eye = 2131624223;
    public static final int path_password_eye_mask_strike_through = 2131624224;
    public static final int path_password_eye_mask_visible = 2131624225;
    public static final int path_password_strike_through = 2131624226;
    public static final int permission_tip = 2131624227;
    public static final int phone = 2131624228;
    public static final int pickerview_cancel = 2131624229;
    public static final int pickerview_day = 2131624230;
    public static final int pickerview_hours = 2131624231;
    public static final int pickerview_minutes = 2131624232;
    public static final int pickerview_month = 2131624233;
    public static final int pickerview_seconds = 2131624234;
    public static final int pickerview_submit = 2131624235;
    public static final int pickerview_year = 2131624236;
    public static final int picture = 2131624237;
    public static final int picture_order = 2131624238;
    public static final int popup_window_print = 2131624239;
    public static final int popup_window_share = 2131624240;
    public static final int position = 2131624241;
    public static final int preferences_actions_title = 2131624242;
    public static final int preferences_auto_focus_title = 2131624243;
    public static final int preferences_auto_open_web_title = 2131624244;
    public static final int preferences_bulk_mode_summary = 2131624245;
    public static final int preferences_bulk_mode_title = 2131624246;
    public static final int preferences_copy_to_clipboard_title = 2131624247;
    public static final int preferences_custom_product_search_summary = 2131624248;
    public static final int preferences_custom_product_search_title = 2131624249;
    /**
     * The six decode titles take 2131624250 to 2131624255 in the order 1D_industrial, 1D_product,
     * Aztec, Data_Matrix, PDF417, QR. The digit '1' (49) is below every capital, and 'A' < 'D' <
     * 'P' < 'Q'.
     */
    public static final int preferences_decode_1D_industrial_title = 2131624250;
    public static final int preferences_decode_1D_product_title = 2131624251;
    public static final int preferences_decode_Aztec_title = 2131624252;
    public static final int preferences_decode_Data_Matrix_title = 2131624253;
    public static final int preferences_decode_PDF417_title = 2131624254;
    public static final int preferences_decode_QR_title = 2131624255;
    public static final int preferences_device_bug_workarounds_title = 2131624256;
    public static final int preferences_disable_barcode_scene_mode_title = 2131624257;
    public static final int preferences_disable_continuous_focus_summary = 2131624258;
    public static final int preferences_disable_continuous_focus_title = 2131624259;
    public static final int preferences_disable_exposure_title = 2131624260;
    public static final int preferences_disable_metering_title = 2131624261;
    public static final int preferences_front_light_auto = 2131624262;
    public static final int preferences_front_light_off = 2131624263;
    public static final int preferences_front_light_on = 2131624264;
    public static final int preferences_front_light_summary = 2131624265;
    public static final int preferences_front_light_title = 2131624266;
    public static final int preferences_general_title = 2131624267;
    public static final int preferences_invert_scan_summary = 2131624268;
    public static final int preferences_invert_scan_title = 2131624269;
    public static final int preferences_name = 2131624270;
    public static final int preferences_orientation_title = 2131624271;
    public static final int preferences_play_beep_title = 2131624272;
    public static final int preferences_remember_duplicates_summary = 2131624273;
    public static final int preferences_remember_duplicates_title = 2131624274;
    public static final int preferences_result_title = 2131624275;
    public static final int preferences_scanning_title = 2131624276;
    public static final int preferences_search_country = 2131624277;
    public static final int preferences_supplemental_summary = 2131624278;
    public static final int preferences_supplemental_title = 2131624279;
    public static final int preferences_vibrate_title = 2131624280;
    public static final int price = 2131624281;
    public static final int print = 2131624282;
    public static final int print_setting_buy = 2131624284;
    public static final int print_setting_youhui = 2131624285;
    public static final int print_test = 2131624286;
    public static final int procure_search_btn = 2131624287;
    public static final int procure_tab_come = 2131624288;
    public static final int procure_tab_money = 2131624289;
    /**
     * procurement_money (2131624290) follows procure_tab_money (2131624289) because 'procure_'
     * ranks before 'procurem', as '_' (95) < 'm' (109).
     */
    public static final int procurement_money = 2131624290;
    public static final int procurement_search_bax_tip = 2131624291;
    public static final int procurement_stock = 2131624292;
    public static final int profits = 2131624293;
    public static final int purchase_goods_list = 2131624294;
    public static final int purchase_list = 2131624295;
    public static final int qr_name = 2131624297;
    public static final int real_sale_money = 2131624298;
    public static final int real_sale_num = 2131624299;
    /**
     * real_sale_num is 2131624299 and this field is 2131624305. The five values from 2131624300 to
     * 2131624304 are held by no field here.
     */
    public static final int reimbursement = 2131624305;
    public static final int remove_by_time = 2131624306;
    public static final int reserve = 2131624307;
    public static final int reset = 2131624308;
    public static final int result_address_book = 2131624309;
    public static final int result_calendar = 2131624310;
    public static final int result_email_address = 2131624311;
    public static final int result_geo = 2131624312;
    public static final int result_isbn = 2131624313;
    public static final int result_product = 2131624314;
    public static final int result_sms = 2131624315;
    public static final int result_tel = 2131624316;
    public static final int result_text = 2131624317;
    public static final int result_uri = 2131624318;
    public static final int result_wifi = 2131624319;
    public static final int returnCount = 2131624320;
    public static final int sale_list = 2131624321;
    public static final int sale_price = 2131624322;
    public static final int sales_money = 2131624323;
    public static final int sales_name = 2131624324;
    public static final int sales_order = 2131624325;
    public static final int sales_sold = 2131624326;
    public static final int save = 2131624327;
    public static final int save_draft = 2131624328;
    public static final int sbc_name = 2131624329;
    public static final int scanner_image = 2131624330;
    public static final int scanner_image_no_found = 2131624331;
    public static final int sdl_account = 2131624332;
    public static final int sdl_bRegister = 2131624333;
    public static final int sdl_description = 2131624334;
    public static final int sdl_other_w1 = 2131624335;
    public static final int sdl_other_w2 = 2131624336;
    public static final int sdl_other_w3 = 2131624337;
    public static final int sdl_password = 2131624338;
    public static final int sdl_phoneLogin = 2131624339;
    /**
     * sdl_phoneLogin (2131624339) and sdl_phone_login (2131624340) differ only in case and an
     * underscore, so take care to pick the intended one. 'L' (76) below '_' (95) sets their order.
     */
    public static final int sdl_phone_login = 2131624340;
    public static final int sdl_register = 2131624341;
    public static final int sdl_value1 = 2131624342;
    public static final int sdl_value2 = 2131624343;
    public static final int sdl_value3 = 2131624344;
    public static final int sdl_w1 = 2131624345;
    /**
     * Names are compared character by character, not by numeric suffix, so sdl_w10 (2131624346)
     * directly follows sdl_w1 (2131624345).
     */
    public static final int sdl_w10 = 2131624346;
    public static final int sdl_w11 = 2131624347;
    public static final int sdl_w12 = 2131624348;
    public static final int sdl_w13 = 2131624349;
    public static final int sdl_w14 = 2131624350;
    public static final int sdl_w15 = 2131624351;
    public static final int sdl_w16 = 2131624352;
    public static final int sdl_w17 = 2131624353;
    public static final int sdl_w18 = 2131624354;
    public static final int sdl_w19 = 2131624355;
    /**
     * sdl_w2 is 2131624356, eleven above sdl_w1, because the ten names sdl_w10 to sdl_w19 sit
     * between them. Arithmetic on the suffix therefore cannot give an ID. The same holds for
     * sdl_w3 after sdl_w29 and sdl_w4 after sdl_w33.
     */
    public static final int sdl_w2 = 2131624356;
    public static final int sdl_w20 = 2131624357;
    public static final int sdl_w21 = 2131624358;
    public static final int sdl_w22 = 2131624359;
    public static final int sdl_w23 = 2131624360;
    public static final int sdl_w24 = 2131624361;
    public static final int sdl_w25 = 2131624362;
    public static final int sdl_w26 = 2131624363;
    public static final int sdl_w27 = 2131624364;
    public static final int sdl_w28 = 2131624365;
    public static final int sdl_w29 = 2131624366;
    public static final int sdl_w3 = 2131624367;
    public static final int sdl_w30 = 2131624368;
    public static final int sdl_w31 = 2131624369;
    public static final int sdl_w32 = 2131624370;
    public static final int sdl_w33 = 2131624371;
    public static final int sdl_w4 = 2131624372;
    public static final int sdl_w5 = 2131624373;
    public static final int sdl_w6 = 2131624374;
    public static final int sdl_w7 = 2131624375;
    public static final int sdl_w8 = 2131624376;
    public static final int sdl_w9 = 2131624377;
    public static final int search_menu_title = 2131624378;
    public static final int select = 2131624379;
    public static final int select_clerk_position = 2131624380;
    public static final int select_customer = 2131624381;
    public static final int select_image_max = 2131624382;
    public static final int select_salesman = 2131624383;
    public static final int select_vendor = 2131624384;
    public static final int sell_0n = 2131624385;
    public static final int send_num = 2131624386;
    public static final int setting = 2131624387;
    public static final int seven_days = 2131624388;
    public static final int share = 2131624389;
    public static final int shelves = 2131624390;
    public static final int shelves_goods_name = 2131624391;
    public static final int shop_assistant = 2131624392;
    public static final int shoukuan = 2131624393;
    public static final int show_linked_blue_tooth = 2131624394;
    public static final int single_type_choose = 2131624395;
    public static final int special_treatment = 2131624400;
    public static final int spend_input_tip = 2131624401;
    public static final int spend_statistic = 2131624402;
    /**
     * spend_statistic (2131624402) ranks before spending (2131624403) because '_' (95) is below
     * 'i' (105).
     */
    public static final int spending = 2131624403;
    public static final int spending_name = 2131624404;
    public static final int staff_manager = 2131624405;
    public static final int staff_num = 2131624406;
    public static final int status = 2131624408;
    public static final int status_bar_notification_info_overflow = 2131624409;
    public static final int store_center = 2131624410;
    public static final int string_count = 2131624413;
    public static final int sure = 2131624414;
    public static final int tab_default = 2131624415;
    public static final int take_draft = 2131624416;
    public static final int take_photo = 2131624417;
    public static final int the_month = 2131624418;
    public static final int three_days = 2131624419;
    public static final int time = 2131624420;
    public static final int total = 2131624421;
    public static final int until = 2131624422;
    /**
     * unused (2131624423, declared near the end) falls between until (2131624422) and this field
     * because 'unt' < 'unu' < 'up_'. used (2131624426) follows up_load_more because 'up' < 'us'.
     */
    public static final int up_end = 2131624424;
    public static final int up_load_more = 2131624425;
    public static final int vendor = 2131624427;
    public static final int vendor_arrears = 2131624428;
    public static final int vendor_details = 2131624429;
    public static final int vendor_name = 2131624430;
    public static final int vendor_order = 2131624431;
    public static final int vendor_order_goods = 2131624432;
    public static final int week = 2131624435;
    /**
     * Holds the highest value, 2131624436. That leaves 2147483647 − 2131624436 = 15859211 below
     * Integer.MAX_VALUE, so every value here fits a positive int without overflow.
     */
    public static final int wifi_changing_network = 2131624436;
    /**
     * From here to the end the fields are out of numeric order with the list above. Each takes a
     * number between two earlier neighbours: for example, add_brand at 2131623967 sits between
     * account (2131623966) and add_clerk (2131623969). When adding or renumbering a field in
     * either block, choose a value that no other field holds.
     */
    public static final int add_brand = 2131623967;
    public static final int add_category = 2131623968;
    public static final int add_color = 2131623970;
    public static final int add_discount = 2131623972;
    public static final int add_note = 2131623974;
    public static final int add_spending = 2131623979;
    public static final int add_staff_stop = 2131624005;
    public static final int add_type = 2131624007;
    /**
     * Fills 2131624012 between all_video (2131624011) and app_picker_name (2131624013).
     */
    public static final int app_name = 2131624012;
    public static final int brand = 2131624038;
    public static final int brand_setting = 2131624041;
    public static final int button_ok = 2131624051;
    public static final int category_setting = 2131624069;
    /**
     * Fills 2131624076 between clear_data (2131624075) and click (2131624077), since 'cler' <
     * 'clic'.
     */
    public static final int clerkYJ = 2131624076;
    public static final int color = 2131624078;
    public static final int color_setting = 2131624079;
    public static final int discount = 2131624100;
    public static final int discount_setting = 2131624103;
    public static final int goods_category = 2131624126;
    public static final int goods_setting = 2131624136;
    /**
     * Fills 2131624177 between msg_bulk_mode_scanned (2131624176) and msg_default_format
     * (2131624178).
     */
    public static final int msg_camera_framework_bug = 2131624177;
    public static final int orderBZ = 2131624217;
    public static final int order_setting = 2131624220;
    public static final int print_setting = 2131624283;
    public static final int qr_code_setting = 2131624296;
    public static final int size = 2131624396;
    public static final int size_bind = 2131624397;
    public static final int size_setting = 2131624398;
    public static final int special_goods = 2131624399;
    /**
     * Fills 2131624407 between staff_num (2131624406) and status (2131624408), since 'staf' <
     * 'star' < 'stat'.
     */
    public static final int start_using = 2131624407;
    public static final int store_setting = 2131624411;
    public static final int store_spending = 2131624412;
    public static final int unused = 2131624423;
    public static final int used = 2131624426;
    /**
     * viewfinderview_status_text1 and viewfinderview_status_text2 take 2131624433 and 2131624434,
     * between vendor_order_goods (2131624432) and week (2131624435). The digit suffix sets their
     * order.
     */
    public static final int viewfinderview_status_text1 = 2131624433;
    public static final int viewfinderview_status_text2 = 2131624434;

    /**
     * Private and empty, so no code outside this class can create an instance. Together with
     * final, this leaves static access as the only way to use the constants.
     */
    private R$string() {
    }
}
