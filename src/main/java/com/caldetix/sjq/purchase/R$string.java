/*
 * Maps each string entry name to a fixed int identifier through public static final fields; the
 * class has no methods and no state that changes. The constants are listed in ASCII order of their
 * names, and their values rise strictly in that same order, so no two names share a value. The
 * values are not contiguous: the sequence skips numbers at several points, so an identifier cannot
 * be computed by adding an offset to a neighbour's value. Each field is a compile-time constant,
 * so javac copies its value into every class that reads it, and a changed number here reaches a
 * caller only after that caller is recompiled.
 */
package com.caldetix.sjq.purchase;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated. Callers read its fields statically; for example, R$string.app_name yields
 * 2131624012.
 */
public final class R$string {
    /**
     * Lowest value in the class. The name starts with an uppercase letter, and uppercase letters
     * sort below lowercase ones in ASCII, so it comes before abc_action_bar_home_description,
     * whose value is one higher at 2131623937.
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
     * The abc_font_family_* run rises by one per entry in name order. body_1 is 2131623945, and
     * title_material, eleven entries later, is 2131623956.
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
    public static final int account = 2131623966;
    public static final int add_brand = 2131623967;
    public static final int add_category = 2131623968;
    public static final int add_clerk = 2131623969;
    public static final int add_color = 2131623970;
    public static final int add_customer_note = 2131623971;
    public static final int add_discount = 2131623972;
    public static final int add_goods_btn = 2131623973;
    public static final int add_note = 2131623974;

    /**
     * No value is skipped here: add_note is 2131623974 and add_purchase continues at 2131623975.
     */
    public static final int add_purchase = 2131623975;
    public static final int add_purchase_btn = 2131623976;
    public static final int add_sales_order = 2131623977;
    public static final int add_salesman = 2131623978;
    public static final int add_spending = 2131623979;
    /**
     * The add_staff_* entries are contiguous: 27 names hold the 27 values from 2131623980 through
     * 2131624006.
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
    public static final int add_staff_stop = 2131624005;
    public static final int add_staff_stop_explain = 2131624006;
    public static final int add_type = 2131624007;
    public static final int add_vendor = 2131624008;
    public static final int address = 2131624009;
    public static final int all_media = 2131624010;
    public static final int all_video = 2131624011;
    public static final int app_name = 2131624012;
    /**
     * First skip in the sequence. app_name is 2131624012 and this entry is 2131624014, so no field
     * here holds 2131624013.
     */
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

    /**
     * Another single skip: blue_tooth_yibaiyi is 2131624035 and this entry resumes at 2131624037,
     * leaving 2131624036 unnamed.
     */
    public static final int bottom_sheet_behavior = 2131624037;
    public static final int brand = 2131624038;
    public static final int brand_input_tip = 2131624039;
    public static final int brand_name = 2131624040;
    public static final int brand_setting = 2131624041;
    /**
     * The sequence jumps here from brand_setting at 2131624041 to 2131624065, so 23 values are
     * held by no field. buyCount sorts before buyer_purchase because 'C' (0x43) is below 'e'
     * (0x65) in ASCII.
     */
    public static final int buyCount = 2131624065;
    public static final int buyer_purchase = 2131624066;
    public static final int caiwu_sheet = 2131624067;
    public static final int category_name = 2131624068;
    public static final int category_setting = 2131624069;
    public static final int changshang = 2131624070;
    public static final int character_counter_pattern = 2131624071;
    public static final int choose_clerk = 2131624072;
    public static final int clean = 2131624073;
    public static final int clean_cache = 2131624074;
    public static final int clear_data = 2131624075;
    public static final int clerkYJ = 2131624076;
    public static final int click = 2131624077;
    public static final int color = 2131624078;
    public static final int color_setting = 2131624079;
    public static final int commodity_setting = 2131624080;
    public static final int confirm = 2131624081;
    public static final int confirm_msg = 2131624082;
    public static final int confirm_reimbursement = 2131624083;
    /**
     * Jump of seven, from confirm_reimbursement at 2131624083 to 2131624090, so the six values
     * between them are unnamed.
     */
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
    public static final int discount = 2131624100;
    public static final int discount_input_tip = 2131624101;
    public static final int discount_percent = 2131624102;
    public static final int discount_setting = 2131624103;
    public static final int equipment_manager = 2131624104;
    public static final int equipment_type = 2131624105;
    /**
     * The four error_code_* entries are consecutive, from 2131624106 to 2131624109, and
     * error_sent_failed follows at 2131624110.
     */
    public static final int error_code_cancel = 2131624106;
    public static final int error_code_deny = 2131624107;
    public static final int error_code_success = 2131624108;
    public static final int error_code_unknown = 2131624109;
    public static final int error_sent_failed = 2131624110;
    /**
     * The eleven exo_controls_* entries run contiguously from 2131624111 to 2131624121, in text
     * order of their suffixes.
     */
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
    public static final int goods_category = 2131624126;
    public static final int goods_count = 2131624127;
    public static final int goods_details = 2131624128;
    public static final int goods_inventory = 2131624129;
    public static final int goods_list = 2131624130;
    public static final int goods_name = 2131624131;
    public static final int goods_num = 2131624132;
    public static final int goods_number = 2131624133;
    public static final int goods_sales = 2131624134;
    public static final int goods_search_bax_tip = 2131624135;
    public static final int goods_setting = 2131624136;
    /**
     * A name that extends another by a digit sorts directly after it, so goods_setting1 is
     * 2131624137, one above goods_setting at 2131624136.
     */
    public static final int goods_setting1 = 2131624137;

    /**
     * Jump of eleven: goods_setting1 is 2131624137 and image_num is 2131624148, so ten values
     * between them are unnamed.
     */
    public static final int image_num = 2131624148;
    public static final int image_picker = 2131624149;
    public static final int image_select = 2131624150;
    public static final int invalid = 2131624151;
    public static final int itemPrice = 2131624152;
    public static final int item_name = 2131624153;
    public static final int item_name_input_tip = 2131624154;
    public static final int item_number = 2131624155;
    public static final int item_number_input_tip = 2131624156;
    public static final int kuanhao_name = 2131624157;
    public static final int loading_default_message = 2131624158;


    /**
     * Two above loading_default_message (2131624158), so 2131624159 is held by no field.
     */
    public static final int logout = 2131624160;


    /**
     * Resumes at 2131624167, seven above logout at 2131624160, so six values between them are
     * unnamed.
     */
    public static final int modify_brand = 2131624167;
    public static final int modify_category = 2131624168;
    public static final int modify_discount = 2131624169;
    public static final int modify_note = 2131624170;
    public static final int modify_sale_order = 2131624171;
    public static final int modify_spend = 2131624172;
    public static final int modify_stock = 2131624173;
    public static final int modify_type = 2131624174;
    public static final int month = 2131624175;






    /**
     * Jump of 27: month is 2131624175 and name is 2131624202, so 26 values between them are
     * unnamed.
     */
    public static final int name = 2131624202;
    /**
     * nameKH follows name because a longer name that shares a full prefix sorts after it; its
     * value is 2131624203.
     */
    public static final int nameKH = 2131624203;
    public static final int network_mouth = 2131624204;
    /**
     * The order here is by character code. network_mouth_IP (2131624205) comes before
     * network_mouth_Print (2131624206), which comes before network_mouth_first_step (2131624207),
     * since 'I' < 'P' < 'f' in ASCII.
     */
    public static final int network_mouth_IP = 2131624205;
    public static final int network_mouth_Print = 2131624206;
    public static final int network_mouth_first_step = 2131624207;
    public static final int network_mouth_order_num = 2131624208;
    public static final int network_mouth_second_step = 2131624209;
    public static final int network_mouth_third_step = 2131624210;
    public static final int network_port_Print = 2131624211;


    /**
     * Continues without a gap at 2131624212, one above network_port_Print.
     */
    public static final int note = 2131624212;
    public static final int note_input_tip = 2131624213;
    public static final int nuclear_account = 2131624214;
    public static final int num = 2131624215;
    public static final int order = 2131624216;
    /**
     * orderBZ (2131624217) sorts before order_goods_list (2131624218) because 'B' (0x42) is below
     * '_' (0x5F).
     */
    public static final int orderBZ = 2131624217;
    public static final int order_goods_list = 2131624218;
    public static final int order_num = 2131624219;
    public static final int order_setting = 2131624220;
    public static final int password_toggle_content_description = 2131624221;
    public static final int paste = 2131624222;
    public static final int path_password_eye = 2131624223;
    public static final int path_password_eye_mask_strike_through = 2131624224;
    public static final int path_password_eye_mask_visible = 2131624225;
    public static final int path_password_strike_through = 2131624226;
    public static final int permission_tip = 2131624227;
    public static final int phone = 2131624228;
    /**
     * The eight pickerview_* entries run contiguously from 2131624229 to 2131624236.
     */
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




    /**
     * Widest jump in the class: position is 2131624241 and price is 2131624281, a difference of
     * 40.
     */
    public static final int price = 2131624281;
    public static final int print = 2131624282;
    public static final int print_setting = 2131624283;
    public static final int print_setting_buy = 2131624284;
    public static final int print_setting_youhui = 2131624285;
    public static final int print_test = 2131624286;
    public static final int procure_search_btn = 2131624287;
    public static final int procure_tab_come = 2131624288;
    public static final int procure_tab_money = 2131624289;
    public static final int procurement_money = 2131624290;
    public static final int procurement_search_bax_tip = 2131624291;
    public static final int procurement_stock = 2131624292;
    public static final int profits = 2131624293;
    public static final int purchase_goods_list = 2131624294;
    public static final int purchase_list = 2131624295;
    public static final int qr_code_setting = 2131624296;
    public static final int qr_name = 2131624297;
    public static final int real_sale_money = 2131624298;
    public static final int real_sale_num = 2131624299;
    /**
     * Jump of six from real_sale_num at 2131624299, so five values between them are unnamed.
     */
    public static final int reimbursement = 2131624305;
    public static final int remove_by_time = 2131624306;
    public static final int reserve = 2131624307;
    public static final int reset = 2131624308;





    /**
     * Jump of twelve, from reset at 2131624308 to 2131624320.
     */
    public static final int returnCount = 2131624320;
    public static final int sale_list = 2131624321;
    public static final int sale_price = 2131624322;
    public static final int sales_money = 2131624323;
    public static final int sales_name = 2131624324;
    public static final int sales_order = 2131624325;
    public static final int sales_sold = 2131624326;
    public static final int save = 2131624327;
    public static final int save_draft = 2131624328;

    /**
     * Skips one value: save_draft is 2131624328 and scanner_image is 2131624330.
     */
    public static final int scanner_image = 2131624330;
    public static final int scanner_image_no_found = 2131624331;


    /**
     * Continues directly from scanner_image_no_found (2131624331). The sdl_ run spans 46
     * consecutive values, ending at sdl_w9 with 2131624377.
     */
    public static final int sdl_account = 2131624332;
    public static final int sdl_bRegister = 2131624333;
    public static final int sdl_description = 2131624334;
    public static final int sdl_other_w1 = 2131624335;
    public static final int sdl_other_w2 = 2131624336;
    public static final int sdl_other_w3 = 2131624337;
    public static final int sdl_password = 2131624338;
    public static final int sdl_phoneLogin = 2131624339;
    /**
     * sdl_phoneLogin (2131624339) comes before sdl_phone_login (2131624340) because 'L' (0x4C) is
     * below '_' (0x5F).
     */
    public static final int sdl_phone_login = 2131624340;
    public static final int sdl_register = 2131624341;
    public static final int sdl_value1 = 2131624342;
    public static final int sdl_value2 = 2131624343;
    public static final int sdl_value3 = 2131624344;
    public static final int sdl_w1 = 2131624345;
    /**
     * Suffixes sort as text, not as numbers. sdl_w10 is 2131624346, directly after sdl_w1 at
     * 2131624345, while sdl_w2 comes only at 2131624356, after sdl_w10 through sdl_w19.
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
    /**
     * sdl_w30 through sdl_w33 sit between sdl_w3 (2131624367) and sdl_w4 (2131624372) for the same
     * text-order reason.
     */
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



    /**
     * Continues from sdl_w9 at 2131624377 without a gap.
     */
    public static final int search_menu_title = 2131624378;
    public static final int select = 2131624379;
    public static final int select_clerk_position = 2131624380;
    public static final int select_customer = 2131624381;
    public static final int select_image_max = 2131624382;
    public static final int select_salesman = 2131624383;
    public static final int select_vendor = 2131624384;
    /**
     * sell_0n (2131624385) sorts before send_num (2131624386) because 'l' is below 'n'.
     */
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
    public static final int size = 2131624396;
    public static final int size_bind = 2131624397;
    public static final int size_setting = 2131624398;
    public static final int special_goods = 2131624399;
    public static final int special_treatment = 2131624400;
    public static final int spend_input_tip = 2131624401;
    public static final int spend_statistic = 2131624402;
    public static final int spending = 2131624403;
    public static final int spending_name = 2131624404;
    public static final int staff_manager = 2131624405;
    public static final int staff_num = 2131624406;
    public static final int start_using = 2131624407;
    public static final int status = 2131624408;
    public static final int status_bar_notification_info_overflow = 2131624409;
    public static final int store_center = 2131624410;
    public static final int store_setting = 2131624411;
    public static final int store_spending = 2131624412;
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
    public static final int unused = 2131624423;
    public static final int up_end = 2131624424;
    public static final int up_load_more = 2131624425;
    public static final int used = 2131624426;
    public static final int vendor = 2131624427;
    public static final int vendor_arrears = 2131624428;
    public static final int vendor_details = 2131624429;
    public static final int vendor_name = 2131624430;
    public static final int vendor_order = 2131624431;
    public static final int vendor_order_goods = 2131624432;

    /**
     * Highest value in the class, three above vendor_order_goods at 2131624432. It lies 15859212
     * below Integer.MAX_VALUE (2147483647), so every value here fits in a positive int.
     */
    public static final int week = 2131624435;

    /**
     * Private, so no instance can be created. The empty body does no work, and all data lives in
     * the static fields.
     */
    private R$string() {
    }
}
