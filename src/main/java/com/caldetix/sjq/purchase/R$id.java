/*
 * Holds a fixed table of named int constants in a final class that cannot be instantiated or
 * extended, so it has no state, no methods to call and no required call order. Each field is a
 * static final int with a literal initializer, which makes it a compile-time constant: Java copies
 * the number into every class that references it, and it can serve as a switch case label. The
 * values climb strictly from the top line to the bottom one, so no two names share a number. Names
 * appear in character-code order and the values follow that order, but the numbers are not
 * consecutive.
 */
package com.caldetix.sjq.purchase;

/**
 * Being final with only a private constructor, the class works purely as a namespace: callers
 * write R$id.name or use a static import. Because each constant is inlined into the code that uses
 * it, changing a number here does not change classes already compiled against the old number until
 * they are compiled again, so ids compared across such classes could stop matching.
 */
public final class R$id {
    /**
     * The first and smallest value is 2131296262 and the last, zoom, is 2131297979. That span
     * holds 1718 possible numbers, but only 682 constants are declared, so 1036 numbers inside the
     * range belong to no name here. Whether a number lies inside the range therefore says nothing
     * about whether it is one of these constants. Names such as nameKH are kept exactly as
     * written.
     */
    public static final int abb_purchase_tab_nameKH = 2131296262;
    /**
     * The six abb_purchase_tab_* constants run from 2131296262 to 2131296267 with no gap. Nothing
     * in this class guarantees that neighbours stay adjacent, so code should name each constant
     * instead of adding an offset to the first one.
     */
    public static final int abb_purchase_tab_num = 2131296263;
    public static final int abb_purchase_tab_picture = 2131296264;
    public static final int abb_purchase_tab_price = 2131296265;
    public static final int abb_purchase_tab_sale_price = 2131296266;
    public static final int abb_purchase_tab_total = 2131296267;
    /**
     * action0 is 2131296268, one above abb_purchase_tab_total, so the abb_ and action groups
     * touch. The ascending values follow the name order, which compares character by character
     * rather than word by word.
     */
    public static final int action0 = 2131296268;
    public static final int action_bar = 2131296269;
    public static final int action_bar_activity_content = 2131296270;
    public static final int action_bar_container = 2131296271;
    public static final int action_bar_root = 2131296272;
    public static final int action_bar_spinner = 2131296273;
    public static final int action_bar_subtitle = 2131296274;
    public static final int action_bar_title = 2131296275;
    public static final int action_container = 2131296276;
    public static final int action_context_bar = 2131296277;
    public static final int action_divider = 2131296278;
    public static final int action_image = 2131296279;
    public static final int action_menu_divider = 2131296280;
    public static final int action_menu_presenter = 2131296281;
    public static final int action_mode_bar = 2131296282;
    public static final int action_mode_bar_stub = 2131296283;
    public static final int action_mode_close_button = 2131296284;
    public static final int action_text = 2131296285;
    public static final int actions = 2131296286;
    public static final int activity_chooser_view_content = 2131296287;
    /**
     * add is 2131296288 and add_color is 2131296289, but the next name, add_customer_address, is
     * 2131296291. No name in this class carries 2131296290, the first of many holes in the
     * sequence.
     */
    public static final int add = 2131296288;
    public static final int add_color = 2131296289;
    public static final int add_customer_address = 2131296291;
    public static final int add_customer_address_detail = 2131296292;
    public static final int add_customer_init_debt = 2131296293;
    public static final int add_customer_name = 2131296294;
    public static final int add_customer_note = 2131296295;
    public static final int add_customer_phoneNum = 2131296296;
    public static final int add_customer_save = 2131296297;
    /**
     * add_five (2131296298) and add_one (2131296322) sit on adjacent lines yet differ by 24. One
     * id can never be derived from its neighbour by a fixed step.
     */
    public static final int add_five = 2131296298;
    public static final int add_one = 2131296322;
    public static final int add_size = 2131296323;
    /**
     * These eight add_vendor_* constants take the consecutive values 2131296331 through
     * 2131296338. The abbreviation lxr is kept exactly as written.
     */
    public static final int add_vendor_address = 2131296331;
    public static final int add_vendor_address_detail = 2131296332;
    public static final int add_vendor_initial_arrears = 2131296333;
    public static final int add_vendor_lxr = 2131296334;
    public static final int add_vendor_name = 2131296335;
    public static final int add_vendor_note = 2131296336;
    public static final int add_vendor_phone = 2131296337;
    public static final int add_vendor_save = 2131296338;
    /**
     * alertTitle uses camel case while most names use underscores. In character-code order,
     * uppercase letters (65 to 90) come before the underscore (95), which comes before lowercase
     * letters (97 to 122). This explains placements further down, such as tabMode above tab_icon.
     */
    public static final int alertTitle = 2131296341;
    public static final int alip_price = 2131296345;
    public static final int annual_fee_days = 2131296348;
    public static final int annual_fee_share = 2131296349;
    public static final int async = 2131296360;
    public static final int auto = 2131296361;
    public static final int back = 2131296362;
    public static final int back_money_alertText = 2131296363;
    /**
     * The four base_title_* constants are consecutive, 2131296366 to 2131296369. batch_add and
     * batch_minus follow at 2131296372 and 2131296373, after a gap of two numbers.
     */
    public static final int base_title_back = 2131296366;
    public static final int base_title_name = 2131296367;
    public static final int base_title_right = 2131296368;
    public static final int base_title_subline = 2131296369;
    public static final int batch_add = 2131296372;
    public static final int batch_minus = 2131296373;
    public static final int bezierBannerView = 2131296375;
    public static final int blocking = 2131296377;
    public static final int bottom = 2131296392;
    public static final int brand = 2131296395;
    /**
     * btnCancel, btnSubmit and btnVideo take 2131296403 to 2131296405 in a row. buttonPanel then
     * jumps to 2131296414, because "bt" sorts before "bu".
     */
    public static final int btnCancel = 2131296403;
    public static final int btnSubmit = 2131296404;
    public static final int btnVideo = 2131296405;
    public static final int buttonPanel = 2131296414;
    /**
     * buyers_purchase__title_bar contains a double underscore. It is a separate identifier from
     * any single-underscore spelling, so references must copy it character for character.
     */
    public static final int buyers_purchase__title_bar = 2131296445;
    public static final int calculate_price = 2131296447;
    public static final int cancel_action = 2131296448;
    /**
     * cancle_pay_back is kept exactly as written. Renaming a constant means updating every
     * reference to it, while its value can stay the same.
     */
    public static final int cancle_pay_back = 2131296449;
    public static final int category = 2131296451;
    public static final int center = 2131296460;
    public static final int checkbox = 2131296465;
    /**
     * The 22 choose_* constants from here to choose_vendor_tittle_bar fill 2131296467 through
     * 2131296488 without a hole. The spelling tittle is part of each name and must be matched
     * exactly.
     */
    public static final int choose_brand_list_item = 2131296467;
    public static final int choose_brand_query_brand = 2131296468;
    public static final int choose_brand_tittle_bar = 2131296469;
    public static final int choose_category_list_item = 2131296470;
    public static final int choose_category_query_category = 2131296471;
    public static final int choose_category_tittle_bar = 2131296472;
    public static final int choose_customer_list_item = 2131296473;
    public static final int choose_customer_query_customer = 2131296474;
    public static final int choose_customer_tittle_bar = 2131296475;
    /**
     * The four season items sort as fall (2131296476), spring (477), summer (478) and winter
     * (479). This is alphabetical order, not calendar order, so stepping through the values does
     * not step through the year.
     */
    public static final int choose_season_list_item_fall = 2131296476;
    public static final int choose_season_list_item_spring = 2131296477;
    public static final int choose_season_list_item_summer = 2131296478;
    public static final int choose_season_list_item_winter = 2131296479;
    public static final int choose_season_title_bar = 2131296480;
    public static final int choose_staff_list_item = 2131296481;
    public static final int choose_staff_query_staff = 2131296482;
    public static final int choose_staff_tittle_bar = 2131296483;
    public static final int choose_vendor_list_item = 2131296484;
    public static final int choose_vendor_list_item_icon = 2131296485;
    public static final int choose_vendor_list_item_name = 2131296486;
    public static final int choose_vendor_query_vendor = 2131296487;
    public static final int choose_vendor_tittle_bar = 2131296488;
    public static final int chronometer = 2131296489;
    /**
     * The clerk_* values run 2131296499 to 2131296503 and then skip to 2131296505 for
     * clerk_submit. No name here holds 2131296504.
     */
    public static final int clerk_input_name = 2131296499;
    public static final int clerk_input_shop_name = 2131296500;
    public static final int clerk_reset = 2131296501;
    public static final int clerk_select = 2131296502;
    public static final int clerk_select_shop_info = 2131296503;
    public static final int clerk_submit = 2131296505;
    public static final int color = 2131296515;
    /**
     * The common_* constants are not one block: common_first_text is 2131296530 and
     * common_second_text is 2131296535, a step of five, although they are next to each other in
     * the name order.
     */
    public static final int common_details_desc = 2131296525;
    public static final int common_details_name = 2131296526;
    public static final int common_details_save = 2131296527;
    public static final int common_details_status = 2131296528;
    public static final int common_details_user_input = 2131296529;
    public static final int common_first_text = 2131296530;
    public static final int common_second_text = 2131296535;
    public static final int common_setting_linearLayout = 2131296536;
    public static final int common_setting_list = 2131296537;
    public static final int common_setting_title_bar = 2131296538;
    public static final int company = 2131296539;
    public static final int container = 2131296540;
    public static final int contentPanel = 2131296541;
    public static final int content_container = 2131296542;
    public static final int coordinator = 2131296543;
    public static final int copy = 2131296544;
    public static final int count = 2131296545;
    public static final int current_debt = 2131296546;
    public static final int custom = 2131296547;
    public static final int customPanel = 2131296548;
    /**
     * The seven customer_order_select* constants are consecutive, 2131296607 to 2131296613. They
     * start 59 above customPanel's 2131296548.
     */
    public static final int customer_order_select = 2131296607;
    public static final int customer_order_select_commit = 2131296608;
    public static final int customer_order_select_endTime = 2131296609;
    public static final int customer_order_select_reset = 2131296610;
    public static final int customer_order_select_shop = 2131296611;
    public static final int customer_order_select_shop_name = 2131296612;
    public static final int customer_order_select_startTime = 2131296613;
    /**
     * customer_rb_unused (2131296620) sorts before customer_rb_used (2131296621) because 'n' is
     * lower than 's'. customer_rg_1 follows at 2131296627.
     */
    public static final int customer_rb_unused = 2131296620;
    public static final int customer_rb_used = 2131296621;
    public static final int customer_rg_1 = 2131296627;
    /**
     * customer_select is 2131296629 but customer_select_commit is 2131296635, so five numbers
     * between them belong to no name here.
     */
    public static final int customer_select = 2131296629;
    public static final int customer_select_commit = 2131296635;
    public static final int customer_select_days = 2131296636;
    public static final int customer_select_reset = 2131296637;
    public static final int customer_select_shop_info = 2131296638;
    public static final int customer_select_shop_name = 2131296639;
    /**
     * date through debt use 2131296646 to 2131296650 in a row. The pair daynum_left and
     * daynum_right takes 648 and 649.
     */
    public static final int date = 2131296646;
    public static final int day = 2131296647;
    public static final int daynum_left = 2131296648;
    public static final int daynum_right = 2131296649;
    public static final int debt = 2131296650;
    public static final int decor_content_parent = 2131296655;
    public static final int default_activity_button = 2131296656;
    /**
     * The five design_* constants are consecutive, 2131296657 to 2131296661, and detail continues
     * the run at 2131296662.
     */
    public static final int design_bottom_sheet = 2131296657;
    public static final int design_menu_item_action_area = 2131296658;
    public static final int design_menu_item_action_area_stub = 2131296659;
    public static final int design_menu_item_text = 2131296660;
    public static final int design_navigation_view = 2131296661;
    public static final int detail = 2131296662;
    /**
     * The nine details_* constants from details_desc to details_user_input fill 2131296663 through
     * 2131296671. details_special_goods and its two suffixed names sort between details_save and
     * details_stop_use.
     */
    public static final int details_desc = 2131296663;
    public static final int details_head = 2131296664;
    public static final int details_name = 2131296665;
    public static final int details_save = 2131296666;
    public static final int details_special_goods = 2131296667;
    public static final int details_special_goods_desc = 2131296668;
    public static final int details_special_goods_user_input = 2131296669;
    public static final int details_stop_use = 2131296670;
    public static final int details_user_input = 2131296671;
    public static final int divider = 2131296683;
    public static final int editText = 2131296684;
    public static final int edit_query = 2131296685;
    public static final int end = 2131296686;
    public static final int end_padder = 2131296687;
    public static final int end_time = 2131296688;
    /**
     * The eighteen exo_* constants occupy 2131296710 through 2131296727 with no hole.
     * expand_activities_button continues the run at 2131296728.
     */
    public static final int exo_artwork = 2131296710;
    public static final int exo_content_frame = 2131296711;
    public static final int exo_controller = 2131296712;
    public static final int exo_controller_placeholder = 2131296713;
    public static final int exo_duration = 2131296714;
    public static final int exo_ffwd = 2131296715;
    public static final int exo_next = 2131296716;
    public static final int exo_overlay = 2131296717;
    public static final int exo_pause = 2131296718;
    public static final int exo_play = 2131296719;
    public static final int exo_position = 2131296720;
    public static final int exo_prev = 2131296721;
    public static final int exo_progress = 2131296722;
    public static final int exo_repeat_toggle = 2131296723;
    public static final int exo_rew = 2131296724;
    public static final int exo_shuffle = 2131296725;
    public static final int exo_shutter = 2131296726;
    public static final int exo_subtitles = 2131296727;
    public static final int expand_activities_button = 2131296728;
    public static final int expanded_menu = 2131296729;
    /**
     * fill is 2131296735 and fit is 2131296738. The fixed group (fixed, fixed_height, fixed_width)
     * then runs 739 to 741.
     */
    public static final int fill = 2131296735;
    public static final int fit = 2131296738;
    public static final int fixed = 2131296739;
    public static final int fixed_height = 2131296740;
    public static final int fixed_width = 2131296741;
    public static final int footer_end = 2131296743;
    public static final int footer_load_more = 2131296744;
    public static final int forever = 2131296745;
    public static final int function_name = 2131296746;
    public static final int ghost_view = 2131296747;
    public static final int gone = 2131296748;
    /**
     * The four goods_color_* constants are consecutive, 2131296753 to 2131296756.
     * goods_details_details_* starts eight numbers later at 2131296764.
     */
    public static final int goods_color_list = 2131296753;
    public static final int goods_color_size_save = 2131296754;
    public static final int goods_color_size_total = 2131296755;
    public static final int goods_color_size_total_linear = 2131296756;
    public static final int goods_details_details_color = 2131296764;
    public static final int goods_details_details_inventory = 2131296765;
    public static final int goods_details_details_price = 2131296766;
    public static final int goods_info = 2131296793;
    /**
     * The nine goods_item_* constants fill 2131296796 through 2131296804. The names ending in _up
     * are full identifiers, not a variation of another name.
     */
    public static final int goods_item_amount_up = 2131296796;
    public static final int goods_item_buy_price_up = 2131296797;
    public static final int goods_item_detail = 2131296798;
    public static final int goods_item_image = 2131296799;
    public static final int goods_item_name = 2131296800;
    public static final int goods_item_remark = 2131296801;
    public static final int goods_item_sell_price_up = 2131296802;
    public static final int goods_item_size = 2131296803;
    public static final int goods_item_sum_up = 2131296804;
    public static final int goods_number_detail = 2131296821;
    public static final int goods_number_image = 2131296822;
    /**
     * The fourteen goods_select_* constants fill 2131296829 through 2131296842. Alphabetical order
     * places seven_days (838) before three_days (842) and the_month (841), so the values do not
     * rank the time spans.
     */
    public static final int goods_select = 2131296829;
    public static final int goods_select_all = 2131296830;
    public static final int goods_select_commit = 2131296831;
    public static final int goods_select_days = 2131296832;
    public static final int goods_select_have_picture = 2131296833;
    public static final int goods_select_not_picture = 2131296834;
    public static final int goods_select_on_sell = 2131296835;
    public static final int goods_select_out_sell = 2131296836;
    public static final int goods_select_picture = 2131296837;
    public static final int goods_select_seven_days = 2131296838;
    public static final int goods_select_shop = 2131296839;
    public static final int goods_select_show = 2131296840;
    public static final int goods_select_the_month = 2131296841;
    public static final int goods_select_three_days = 2131296842;
    /**
     * goods_selector_begin_time starts at 2131296844, skipping 843 after goods_select_three_days.
     * The five goods_selector_* constants then run in a row to 2131296848.
     */
    public static final int goods_selector_begin_time = 2131296844;
    public static final int goods_selector_brand_value = 2131296845;
    public static final int goods_selector_category_value = 2131296846;
    public static final int goods_selector_company_value = 2131296847;
    public static final int goods_selector_end_time = 2131296848;
    /**
     * The goods_size_color_* constants run 2131296858 to 2131296861. gpVideo follows at
     * 2131296883.
     */
    public static final int goods_size_color_add = 2131296858;
    public static final int goods_size_color_count = 2131296859;
    public static final int goods_size_color_del = 2131296860;
    public static final int goods_size_color_total_count = 2131296861;
    public static final int gpVideo = 2131296883;
    public static final int home = 2131296886;
    /**
     * hour is 2131296938, a jump of 52 from home at 2131296886, although the two names are
     * adjacent.
     */
    public static final int hour = 2131296938;
    public static final int ic_add = 2131296939;
    public static final int icon = 2131296940;
    public static final int icon_group = 2131296941;
    public static final int image = 2131296943;
    public static final int imageView = 2131296944;
    public static final int info = 2131296946;
    public static final int invisible = 2131296947;
    public static final int italic = 2131296948;
    /**
     * item_image_key (2131296949) and item_touch_helper_previous_elevation (2131296950) are
     * adjacent values under the item_ prefix.
     */
    public static final int item_image_key = 2131296949;
    public static final int item_touch_helper_previous_elevation = 2131296950;
    /**
     * The seven iv_* constants fill 2131296955 through 2131296961. iv_actionBar_back sorts first
     * because 'a' is lower than 'i' and 'm'.
     */
    public static final int iv_actionBar_back = 2131296955;
    public static final int iv_item_check = 2131296956;
    public static final int iv_item_gif = 2131296957;
    public static final int iv_item_image = 2131296958;
    public static final int iv_item_imageCover = 2131296959;
    public static final int iv_item_video = 2131296960;
    public static final int iv_main_play = 2131296961;
    public static final int largeLabel = 2131296962;
    public static final int layout_actionBar = 2131296964;
    public static final int layout_profit = 2131296969;
    public static final int left = 2131296974;
    /**
     * line1 is 2131296975 and line3 is 2131296976. The values are consecutive even though the
     * names skip a digit, so the digit in a name says nothing about the value.
     */
    public static final int line1 = 2131296975;
    public static final int line3 = 2131296976;
    public static final int listMode = 2131296978;
    public static final int list_item = 2131296979;
    public static final int ll_pre_select = 2131297002;
    public static final int loading = 2131297003;
    public static final int ltAddDot = 2131297008;
    /**
     * m_add (2131297010) and m_minus (2131297011) are a pair. Because the underscore ranks below
     * lowercase letters, they sort above masked. s_add and s_minus further down follow the same
     * pattern.
     */
    public static final int m_add = 2131297010;
    public static final int m_minus = 2131297011;
    public static final int masked = 2131297016;
    public static final int media = 2131297017;
    public static final int media_actions = 2131297018;
    public static final int merchandise_info = 2131297019;
    public static final int message = 2131297020;
    public static final int min = 2131297022;
    public static final int mini = 2131297023;
    public static final int model = 2131297024;
    public static final int month = 2131297030;
    public static final int multiply = 2131297035;
    public static final int name = 2131297036;
    public static final int navigation_header_container = 2131297037;
    /**
     * The 32 new_add_purchase_* constants fill 2131297043 through 2131297074.
     * new_add_purchase_chooseVideo (047) and new_add_purchase_choose_video (050) are two distinct
     * constants, so pick the exact spelling.
     */
    public static final int new_add_purchase_add_goods_delete_picture = 2131297043;
    public static final int new_add_purchase_add_goods_main_picture = 2131297044;
    public static final int new_add_purchase_add_goods_picture = 2131297045;
    public static final int new_add_purchase_add_picture = 2131297046;
    public static final int new_add_purchase_chooseVideo = 2131297047;
    public static final int new_add_purchase_choose_photo = 2131297048;
    public static final int new_add_purchase_choose_picture = 2131297049;
    public static final int new_add_purchase_choose_video = 2131297050;
    public static final int new_add_purchase_confirm_logout = 2131297051;
    public static final int new_add_purchase_confirm_logout_cancel = 2131297052;
    public static final int new_add_purchase_confirm_logout_sure = 2131297053;
    public static final int new_add_purchase_confirm_repayment = 2131297054;
    public static final int new_add_purchase_photo_dismiss = 2131297055;
    public static final int new_add_purchase_play_video = 2131297056;
    public static final int new_add_purchase_repayment = 2131297057;
    /**
     * Each payment option here comes as a pair, a base name and its _button name, on consecutive
     * values. For example, repayment_card is 2131297060 and repayment_card_button is 2131297061.
     * The names aliP and yf are kept as written.
     */
    public static final int new_add_purchase_repayment_aliP = 2131297058;
    public static final int new_add_purchase_repayment_alip_button = 2131297059;
    public static final int new_add_purchase_repayment_card = 2131297060;
    public static final int new_add_purchase_repayment_card_button = 2131297061;
    public static final int new_add_purchase_repayment_cash = 2131297062;
    public static final int new_add_purchase_repayment_cash_button = 2131297063;
    public static final int new_add_purchase_repayment_remittance = 2131297064;
    public static final int new_add_purchase_repayment_remittance_button = 2131297065;
    public static final int new_add_purchase_repayment_save = 2131297066;
    public static final int new_add_purchase_repayment_weixin_pay = 2131297067;
    public static final int new_add_purchase_repayment_weixin_pay_button = 2131297068;
    public static final int new_add_purchase_repayment_yf = 2131297069;
    public static final int new_add_purchase_share = 2131297070;
    public static final int new_add_purchase_shoot = 2131297071;
    public static final int new_add_purchase_take_photo = 2131297072;
    public static final int new_add_purchase_title_bar = 2131297073;
    public static final int new_add_purchase_video_dismiss = 2131297074;
    public static final int new_remain_debt = 2131297075;
    public static final int new_size_component_tittle_bar = 2131297076;
    public static final int no_payments = 2131297077;
    public static final int none = 2131297078;
    public static final int normal = 2131297079;
    public static final int notification_background = 2131297080;
    public static final int notification_main_column = 2131297081;
    public static final int notification_main_column_container = 2131297082;
    /**
     * options1 to options3 take 2131297084 to 2131297086, and optionspicker takes 087. The digits
     * sort before 'p'.
     */
    public static final int options1 = 2131297084;
    public static final int options2 = 2131297085;
    public static final int options3 = 2131297086;
    public static final int optionspicker = 2131297087;
    /**
     * outmost_container is 2131297201, a jump of 114 from optionspicker at 2131297087, even though
     * the two names are neighbours.
     */
    public static final int outmost_container = 2131297201;
    public static final int packed = 2131297202;
    public static final int parallax = 2131297203;
    public static final int parent = 2131297204;
    public static final int parentPanel = 2131297205;
    public static final int parent_matrix = 2131297206;
    public static final int pay_back_sure_btn = 2131297207;
    public static final int payment = 2131297208;
    public static final int pb_progress = 2131297209;
    public static final int percent = 2131297210;
    public static final int photoView = 2131297219;
    /**
     * The picture_order_* names do not form one run. Values 2131297223 to 2131297252 are
     * consecutive, 2131297253 is skipped, picture_order_select* fills 254 to 272, and
     * picture_order_view_* starts again at 278.
     */
    public static final int picture_order_list_item1 = 2131297223;
    public static final int picture_order_list_item2 = 2131297224;
    public static final int picture_order_list_item3 = 2131297225;
    public static final int picture_order_more_color_size_add = 2131297226;
    public static final int picture_order_more_color_size_color = 2131297227;
    public static final int picture_order_more_color_size_number = 2131297228;
    public static final int picture_order_more_color_size_reduce = 2131297229;
    public static final int picture_order_more_color_size_size = 2131297230;
    public static final int picture_order_popup_bottom = 2131297231;
    public static final int picture_order_popup_finish = 2131297232;
    public static final int picture_order_popup_linear2 = 2131297233;
    public static final int picture_order_popup_list_item = 2131297234;
    /**
     * The jsjm names run 2131297235 to 2131297241 and are kept exactly as written.
     */
    public static final int picture_order_popup_list_item_jsjm_add = 2131297235;
    public static final int picture_order_popup_list_item_jsjm_name = 2131297236;
    public static final int picture_order_popup_list_item_jsjm_number = 2131297237;
    public static final int picture_order_popup_list_item_jsjm_picture = 2131297238;
    public static final int picture_order_popup_list_item_jsjm_price = 2131297239;
    public static final int picture_order_popup_list_item_jsjm_reduce = 2131297240;
    public static final int picture_order_popup_list_item_jsjm_total = 2131297241;
    public static final int picture_order_popup_list_item_more_color_size = 2131297242;
    public static final int picture_order_popup_list_item_more_color_size_add_number = 2131297243;
    public static final int picture_order_popup_list_item_more_color_size_item = 2131297244;
    public static final int picture_order_popup_list_item_more_color_size_name = 2131297245;
    public static final int picture_order_popup_list_item_more_color_size_picture = 2131297246;
    public static final int picture_order_popup_list_item_more_color_size_price = 2131297247;
    public static final int picture_order_popup_list_item_more_color_size_return_number = 2131297248;
    public static final int picture_order_popup_list_item_more_color_size_total = 2131297249;
    public static final int picture_order_popup_list_item_uniform = 2131297250;
    public static final int picture_order_popup_total_amount = 2131297251;
    public static final int picture_order_popup_total_number = 2131297252;
    public static final int picture_order_select = 2131297254;
    public static final int picture_order_select_begin_time = 2131297255;
    public static final int picture_order_select_brand_et = 2131297256;
    public static final int picture_order_select_category_et = 2131297257;
    public static final int picture_order_select_confirm = 2131297258;
    public static final int picture_order_select_end_time = 2131297259;
    public static final int picture_order_select_goods_model_no_et = 2131297260;
    public static final int picture_order_select_goods_model_no_tv = 2131297261;
    public static final int picture_order_select_linear1 = 2131297262;
    public static final int picture_order_select_linear2 = 2131297263;
    /**
     * The radio names sort as all, group_picture, group_time, month, no_picture, picture, seven,
     * three, taking 264 through 271. This order says nothing about grouping or about the length of
     * a period.
     */
    public static final int picture_order_select_radio_all = 2131297264;
    public static final int picture_order_select_radio_group_picture = 2131297265;
    public static final int picture_order_select_radio_group_time = 2131297266;
    public static final int picture_order_select_radio_month = 2131297267;
    public static final int picture_order_select_radio_no_picture = 2131297268;
    public static final int picture_order_select_radio_picture = 2131297269;
    public static final int picture_order_select_radio_seven = 2131297270;
    public static final int picture_order_select_radio_three = 2131297271;
    public static final int picture_order_select_reset = 2131297272;
    public static final int picture_order_view_days = 2131297278;
    public static final int picture_order_view_linear1 = 2131297279;
    public static final int picture_order_view_name = 2131297280;
    public static final int picture_order_view_number = 2131297281;
    public static final int picture_order_view_picture = 2131297282;
    public static final int picture_order_view_price = 2131297283;
    public static final int pin = 2131297284;
    /**
     * The 79 pop_up_* constants fill 2131297285 through 2131297363 without a hole. This is the
     * longest unbroken run in the class.
     */
    public static final int pop_up_add_brand = 2131297285;
    public static final int pop_up_add_brand_name = 2131297286;
    public static final int pop_up_add_brand_save = 2131297287;
    public static final int pop_up_add_color = 2131297288;
    public static final int pop_up_add_color_input = 2131297289;
    public static final int pop_up_add_color_save = 2131297290;
    public static final int pop_up_add_discount = 2131297291;
    public static final int pop_up_add_discount_percent = 2131297292;
    public static final int pop_up_add_discount_save = 2131297293;
    public static final int pop_up_add_note = 2131297294;
    public static final int pop_up_add_note_name = 2131297295;
    public static final int pop_up_add_note_save = 2131297296;
    public static final int pop_up_add_salesman = 2131297297;
    public static final int pop_up_add_salesman_nick_name = 2131297298;
    public static final int pop_up_add_salesman_number = 2131297299;
    public static final int pop_up_add_salesman_phone_number = 2131297300;
    public static final int pop_up_add_salesman_save = 2131297301;
    public static final int pop_up_add_spend = 2131297302;
    public static final int pop_up_add_spend_name = 2131297303;
    public static final int pop_up_add_spend_save = 2131297304;
    public static final int pop_up_add_type = 2131297305;
    public static final int pop_up_add_type_item_name = 2131297306;
    public static final int pop_up_add_type_item_number = 2131297307;
    public static final int pop_up_add_type_item_price = 2131297308;
    public static final int pop_up_add_type_save = 2131297309;
    public static final int pop_up_annual_fee = 2131297310;
    public static final int pop_up_annual_fee_back = 2131297311;
    public static final int pop_up_clear_cache = 2131297312;
    public static final int pop_up_clear_cache_ok = 2131297313;
    /**
     * The confirm_delete_device group uses five consecutive values, 2131297314 to 2131297318.
     * pop_up_delete_equipment and its two suffixed names, 323 to 325, are a separate set.
     */
    public static final int pop_up_confirm_delete_device = 2131297314;
    public static final int pop_up_confirm_delete_device_back = 2131297315;
    public static final int pop_up_confirm_delete_device_cancel = 2131297316;
    public static final int pop_up_confirm_delete_device_id = 2131297317;
    public static final int pop_up_confirm_delete_device_sure = 2131297318;
    public static final int pop_up_contact_customer_service = 2131297319;
    public static final int pop_up_contact_customer_service_back = 2131297320;
    public static final int pop_up_contact_customer_service_qr = 2131297321;
    public static final int pop_up_contact_customer_service_saveQR = 2131297322;
    public static final int pop_up_delete_equipment = 2131297323;
    public static final int pop_up_delete_equipment_cancel = 2131297324;
    public static final int pop_up_delete_equipment_confirm = 2131297325;
    /**
     * Each pop_up_modify_* set takes a base name, then name, save and stop_using, in consecutive
     * values. For example, modify_brand runs 2131297326 to 2131297329.
     */
    public static final int pop_up_modify_brand = 2131297326;
    public static final int pop_up_modify_brand_name = 2131297327;
    public static final int pop_up_modify_brand_save = 2131297328;
    public static final int pop_up_modify_brand_stop_using = 2131297329;
    public static final int pop_up_modify_category = 2131297330;
    public static final int pop_up_modify_category_name = 2131297331;
    public static final int pop_up_modify_category_save = 2131297332;
    public static final int pop_up_modify_category_stop_using = 2131297333;
    public static final int pop_up_modify_discount = 2131297334;
    public static final int pop_up_modify_discount_name = 2131297335;
    public static final int pop_up_modify_discount_save = 2131297336;
    public static final int pop_up_modify_discount_stop_using = 2131297337;
    public static final int pop_up_modify_note = 2131297338;
    public static final int pop_up_modify_note_name = 2131297339;
    public static final int pop_up_modify_note_save = 2131297340;
    public static final int pop_up_modify_note_stop_using = 2131297341;
    public static final int pop_up_modify_spend = 2131297342;
    public static final int pop_up_modify_spend_name = 2131297343;
    public static final int pop_up_modify_spend_save = 2131297344;
    public static final int pop_up_modify_spend_stop_using = 2131297345;
    public static final int pop_up_modify_type = 2131297346;
    public static final int pop_up_modify_type_item_name = 2131297347;
    public static final int pop_up_modify_type_item_number = 2131297348;
    public static final int pop_up_modify_type_item_price = 2131297349;
    public static final int pop_up_modify_type_save = 2131297350;
    public static final int pop_up_modify_type_stop_using = 2131297351;
    public static final int pop_up_new_add_category = 2131297352;
    public static final int pop_up_new_add_category_name = 2131297353;
    public static final int pop_up_new_add_category_save = 2131297354;
    public static final int pop_up_new_add_category_size_type = 2131297355;
    public static final int pop_up_order_after = 2131297356;
    public static final int pop_up_order_after_tip = 2131297357;
    public static final int pop_up_order_after_tip_not_print = 2131297358;
    public static final int pop_up_order_after_tip_print = 2131297359;
    public static final int pop_up_select_discount = 2131297360;
    public static final int pop_up_select_discount_list_item = 2131297361;
    public static final int pop_up_tell_info = 2131297362;
    public static final int pop_up_tell_ok = 2131297363;
    /**
     * price is 2131297366, three above pop_up_tell_ok. print follows at 2131297372.
     */
    public static final int price = 2131297366;
    public static final int print = 2131297372;
    public static final int procurement_selector_show = 2131297394;
    public static final int profit = 2131297398;
    public static final int progress_circular = 2131297399;
    public static final int progress_horizontal = 2131297400;
    public static final int qrcode_img = 2131297406;
    public static final int qrcode_title = 2131297407;
    public static final int radio = 2131297409;
    /**
     * rb_1 to rb_6 fill 2131297410 through 2131297415, one after radio (409). real_price takes
     * 416.
     */
    public static final int rb_1 = 2131297410;
    public static final int rb_2 = 2131297411;
    public static final int rb_3 = 2131297412;
    public static final int rb_4 = 2131297413;
    public static final int rb_5 = 2131297414;
    public static final int rb_6 = 2131297415;
    public static final int real_price = 2131297416;
    public static final int recycle_view = 2131297417;
    public static final int remain_debt = 2131297423;
    public static final int remark = 2131297424;
    public static final int repayment = 2131297427;
    /**
     * rg_1 (2131297430) and rg_2 (2131297431) are different constants from customer_rg_1
     * (2131296627). They share a suffix but no value.
     */
    public static final int rg_1 = 2131297430;
    public static final int rg_2 = 2131297431;
    public static final int right = 2131297432;
    public static final int right_icon = 2131297433;
    public static final int right_side = 2131297434;
    public static final int rl_main_bottom = 2131297435;
    public static final int rootView = 2131297436;
    public static final int rv_main_imageFolders = 2131297437;
    public static final int rv_main_images = 2131297438;
    public static final int rv_topbar = 2131297439;
    public static final int s_add = 2131297440;
    public static final int s_minus = 2131297441;
    public static final int sale_name = 2131297442;
    /**
     * The eight sales_select* constants fill 2131297515 through 2131297522, 73 above sale_name.
     * sales_selector_show jumps to 525.
     */
    public static final int sales_select = 2131297515;
    public static final int sales_select_commit = 2131297516;
    public static final int sales_select_endTime = 2131297517;
    public static final int sales_select_reset = 2131297518;
    public static final int sales_select_shop = 2131297519;
    public static final int sales_select_startTime = 2131297520;
    public static final int sales_select_status = 2131297521;
    public static final int sales_select_time = 2131297522;
    public static final int sales_selector_show = 2131297525;
    public static final int sales_shop_name = 2131297526;
    public static final int save_container = 2131297536;
    public static final int save_image_matrix = 2131297537;
    public static final int save_non_transition_alpha = 2131297538;
    public static final int save_scale_type = 2131297539;
    public static final int screen = 2131297540;
    public static final int scrollIndicatorDown = 2131297542;
    public static final int scrollIndicatorUp = 2131297543;
    public static final int scrollView = 2131297544;
    public static final int scrollable = 2131297545;
    public static final int search_badge = 2131297546;
    public static final int search_bar = 2131297547;
    public static final int search_button = 2131297548;
    public static final int search_close_btn = 2131297549;
    public static final int search_edit_frame = 2131297550;
    public static final int search_go_btn = 2131297551;
    public static final int search_mag_icon = 2131297552;
    public static final int search_plate = 2131297553;
    public static final int search_src_text = 2131297554;
    public static final int search_voice_btn = 2131297555;
    public static final int season = 2131297556;
    public static final int second = 2131297557;
    /**
     * The select_color* constants, from select_color through select_color_size_switch, are
     * consecutive: 2131297558 to 2131297566.
     */
    public static final int select_color = 2131297558;
    public static final int select_color_add_color = 2131297559;
    public static final int select_color_background = 2131297560;
    public static final int select_color_cancel = 2131297561;
    public static final int select_color_complete = 2131297562;
    public static final int select_color_size_icon = 2131297563;
    public static final int select_color_size_linear1 = 2131297564;
    public static final int select_color_size_list_item = 2131297565;
    public static final int select_color_size_switch = 2131297566;
    public static final int select_dialog_listview = 2131297571;
    public static final int select_resetting = 2131297590;
    public static final int select_saler_name = 2131297591;
    public static final int sell_price = 2131297594;
    public static final int share_order_after_tip_print = 2131297611;
    public static final int share_wechat = 2131297612;
    public static final int sheet_divider = 2131297613;
    public static final int sheet_title_bar = 2131297614;
    public static final int shortcut = 2131297627;
    /**
     * The size_* names are interleaved by character order. size_component_* takes 632 to 637,
     * size_iv1 638, size_list_item_* 639 to 642, size_setting_layout 643 and size_tv1 644.
     */
    public static final int size_component_create_group = 2131297632;
    public static final int size_component_del_group = 2131297633;
    public static final int size_component_group_list = 2131297634;
    public static final int size_component_linearLayout = 2131297635;
    public static final int size_component_list = 2131297636;
    public static final int size_component_save = 2131297637;
    public static final int size_iv1 = 2131297638;
    public static final int size_list_item_button = 2131297639;
    public static final int size_list_item_layout = 2131297640;
    public static final int size_list_item_rv = 2131297641;
    public static final int size_list_item_title = 2131297642;
    public static final int size_setting_layout = 2131297643;
    public static final int size_tv1 = 2131297644;
    public static final int smallLabel = 2131297645;
    public static final int snackbar_action = 2131297646;
    public static final int snackbar_text = 2131297647;
    public static final int spacer = 2131297649;
    /**
     * The seven spend_statistic_* constants fill 2131297660 through 2131297666.
     */
    public static final int spend_statistic_list_item = 2131297660;
    public static final int spend_statistic_list_item_num = 2131297661;
    public static final int spend_statistic_list_item_price = 2131297662;
    public static final int spend_statistic_list_item_spend_project = 2131297663;
    public static final int spend_statistic_list_item_time = 2131297664;
    public static final int spend_statistic_list_item_total = 2131297665;
    public static final int spend_statistic_title_bar = 2131297666;
    public static final int split_action_bar = 2131297667;
    public static final int spread = 2131297668;
    public static final int spread_inside = 2131297669;
    public static final int src_atop = 2131297670;
    public static final int src_in = 2131297671;
    public static final int src_over = 2131297672;
    public static final int srl_item = 2131297673;
    /**
     * The staff_* values run 2131297696 to 2131297698, skip 699, then continue from 700 to 712.
     */
    public static final int staff_manager_select = 2131297696;
    public static final int staff_manager_select_shop_info = 2131297697;
    public static final int staff_manager_select_shop_name = 2131297698;
    public static final int staff_select_accounting = 2131297700;
    public static final int staff_select_allUsed = 2131297701;
    public static final int staff_select_clear = 2131297702;
    public static final int staff_select_commit = 2131297703;
    public static final int staff_select_is_use = 2131297704;
    public static final int staff_select_manager = 2131297705;
    public static final int staff_select_position = 2131297706;
    public static final int staff_select_position_1 = 2131297707;
    public static final int staff_select_purchaser = 2131297708;
    public static final int staff_select_sales = 2131297709;
    public static final int staff_select_salesman = 2131297710;
    public static final int staff_select_unUsed = 2131297711;
    public static final int staff_select_used = 2131297712;
    public static final int start = 2131297715;
    public static final int start_time = 2131297716;
    public static final int statistics = 2131297717;
    public static final int statistics_entry_item_income_spending = 2131297718;
    public static final int status_bar_latest_event_content = 2131297719;
    public static final int submenuarrow = 2131297765;
    public static final int submit_area = 2131297766;
    public static final int surface_view = 2131297767;
    public static final int tabMode = 2131297771;
    public static final int tab_icon = 2131297772;
    public static final int tab_icon_select = 2131297773;
    public static final int tab_name = 2131297774;
    public static final int tabs = 2131297775;
    public static final int tag_transition_group = 2131297776;
    /**
     * text is 2131297807 and text2 is 808. In the textView names, textView11 to textView13 (812 to
     * 814) come before textView2 (818) because '1' sorts before '2'. Numbers 815 to 817 belong to
     * no name here.
     */
    public static final int text = 2131297807;
    public static final int text2 = 2131297808;
    public static final int textSpacerNoButtons = 2131297809;
    public static final int textSpacerNoTitle = 2131297810;
    public static final int textView = 2131297811;
    public static final int textView11 = 2131297812;
    public static final int textView12 = 2131297813;
    public static final int textView13 = 2131297814;
    public static final int textView2 = 2131297818;
    public static final int textView3 = 2131297819;
    public static final int textView4 = 2131297820;
    public static final int textView5 = 2131297821;
    public static final int textView6 = 2131297822;
    public static final int textView7 = 2131297823;
    public static final int textView8 = 2131297824;
    public static final int text_input_password_toggle = 2131297825;
    public static final int textinput_counter = 2131297826;
    public static final int textinput_error = 2131297827;
    public static final int texture_view = 2131297828;
    public static final int time = 2131297829;
    public static final int timepicker = 2131297830;
    public static final int title = 2131297831;
    public static final int titleDividerNoCustom = 2131297832;
    public static final int title_template = 2131297833;
    public static final int today = 2131297834;
    public static final int top = 2131297835;
    public static final int topPanel = 2131297836;
    public static final int top_right_desc = 2131297837;
    public static final int top_right_picture = 2131297838;
    public static final int touch_outside = 2131297839;
    /**
     * The three trade_bar_code_* constants are consecutive, 2131297840 to 2131297842.
     */
    public static final int trade_bar_code_image = 2131297840;
    public static final int trade_bar_code_image_after = 2131297841;
    public static final int trade_bar_code_image_after_title = 2131297842;
    public static final int transition_current_scene = 2131297843;
    public static final int transition_layout_save = 2131297844;
    public static final int transition_position = 2131297845;
    public static final int transition_scene_layoutid_cache = 2131297846;
    public static final int transition_transform = 2131297847;
    /**
     * tvTitle (2131297855) sorts above tv_actionBar_commit (856) because uppercase 'T' ranks below
     * the underscore.
     */
    public static final int tvTitle = 2131297855;
    public static final int tv_actionBar_commit = 2131297856;
    public static final int tv_actionBar_title = 2131297857;
    public static final int tv_image_time = 2131297863;
    public static final int tv_item_folderName = 2131297864;
    public static final int tv_item_imageSize = 2131297865;
    public static final int tv_item_videoDuration = 2131297866;
    public static final int tv_main_imageFolders = 2131297868;
    public static final int type_name = 2131297871;
    public static final int uniform = 2131297875;
    public static final int up = 2131297876;
    /**
     * viewPager (2131297955) and view_pager (2131297957) are different constants with different
     * values. 'P' ranks below '_', so viewPager comes first and view_offset_helper sits between
     * them.
     */
    public static final int video_view = 2131297954;
    public static final int viewPager = 2131297955;
    public static final int view_offset_helper = 2131297956;
    public static final int view_pager = 2131297957;
    public static final int visible = 2131297959;
    public static final int vp_main_preImage = 2131297960;
    /**
     * week is 2131297968. The wrap names take 971 and 972, wx_price 973, year 974 and yesterday
     * 975.
     */
    public static final int week = 2131297968;
    public static final int wrap = 2131297971;
    public static final int wrap_content = 2131297972;
    public static final int wx_price = 2131297973;
    public static final int year = 2131297974;
    public static final int yesterday = 2131297975;
    /**
     * zoom holds the highest value, 2131297979, which is still far below Integer.MAX_VALUE
     * (2147483647). Every constant is a positive int.
     */
    public static final int zoom = 2131297979;

    /**
     * The private constructor keeps code outside this class from creating instances. Combined with
     * the final modifier, the class can only be used through its static constants.
     */
    private R$id() {
    }
}
