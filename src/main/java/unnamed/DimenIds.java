/*
 * Holds a flat table of named int values as public static fields of one class, with no methods and
 * no logic, so callers read each value directly as DimenIds.name. Within each run of consecutive
 * values, each field is one greater than the field before it, and field names ascend in plain
 * ASCII order. The sequence jumps three times, so the numbers follow the names but are not one
 * unbroken range. All 393 values are distinct, so any value present maps back to exactly one field
 * name. The fields are not final, so callers read them from the class at run time instead of
 * having them folded in as compile-time constants.
 */
package unnamed;

/**
 * Being abstract, the class cannot be instantiated with new, and since every member is static no
 * instance is ever needed to read a value. A subclass could still be declared, but static fields
 * belong to the declaring class, so a subclass would see these same fields rather than its own
 * copies. Reassigning one of them anywhere changes what every later reader of that field sees.
 */
public abstract class DimenIds {
  /**
   * Lowest value in the table, 2131165274. Each following field adds exactly one, so
   * ds_badge_margin_top is 2131165275 and ds_badge_padding_horizontal is 2131165276. That step of
   * one holds for each neighbouring pair up to ds_voice_text_margin. Because the field is not
   * final, it is not a constant expression, so a switch label such as case
   * DimenIds.ds_badge_margin_end does not compile. Code that branches on these values has to
   * compare them with if statements or look them up in a map.
   */
  public static int ds_badge_margin_end =                2131165274;
  public static int ds_badge_margin_top =                2131165275;
  public static int ds_badge_padding_horizontal =        2131165276;
  /**
   * Entries starting with ds_bookmark run from 2131165277 here to ds_bookmarks_status_padding at
   * 2131165290, fourteen consecutive values. Both the singular and the plural prefix fall inside
   * that one block, because the names are ordered character by character, not grouped by prefix
   * word.
   */
  public static int ds_bookmark_folder_indent =          2131165277;
  public static int ds_bookmark_icon =                   2131165278;
  public static int ds_bookmark_menu_width =             2131165279;
  public static int ds_bookmark_options_margin =         2131165280;
  public static int ds_bookmark_row_height =             2131165281;
  public static int ds_bookmark_row_text_padding =       2131165282;
  /**
   * ds_bookmark_row_text_padding (2131165282) precedes ds_bookmarks_empty_padding (2131165283)
   * because, at the first character where the two names differ, the underscore (code 95) sorts
   * before the letter s (code 115). The same comparison puts ds_download_row_height before
   * ds_downloads_filter_padding further down. Following it keeps value order matching name order.
   */
  public static int ds_bookmarks_empty_padding =         2131165283;
  public static int ds_bookmarks_header_height =         2131165284;
  public static int ds_bookmarks_header_padding =        2131165285;
  public static int ds_bookmarks_panel_margin_bottom =   2131165286;
  public static int ds_bookmarks_panel_width =           2131165287;
  public static int ds_bookmarks_search_button_margin =  2131165288;
  public static int ds_bookmarks_search_margin =         2131165289;
  public static int ds_bookmarks_status_padding =        2131165290;
  public static int ds_border_hairline =                 2131165291;
  public static int ds_border_selected =                 2131165292;
  public static int ds_close_icon_padding =              2131165293;
  public static int ds_cursor_menu_button =              2131165294;
  public static int ds_cursor_menu_center_icon_padding = 2131165295;
  public static int ds_cursor_menu_elevation =           2131165296;
  public static int ds_cursor_menu_icon_padding =        2131165297;
  public static int ds_cursor_menu_inset =               2131165298;
  public static int ds_cursor_menu_size =                2131165299;
  public static int ds_dialog_inset =                    2131165300;
  public static int ds_download_hint_padding =           2131165301;
  public static int ds_download_icon =                   2131165302;
  public static int ds_download_icon_padding =           2131165303;
  public static int ds_download_progress_height =        2131165304;
  public static int ds_download_progress_margin =        2131165305;
  public static int ds_download_progress_radius =        2131165306;
  public static int ds_download_row_height =             2131165307;
  public static int ds_downloads_filter_padding =        2131165308;
  public static int ds_downloads_header_button_padding = 2131165309;
  public static int ds_downloads_header_icon_text =      2131165310;
  public static int ds_downloads_panel_width =           2131165311;
  /**
   * The column alignment of the values breaks here, but the numbering does not:
   * ds_downloads_panel_width is 2131165311, and this field continues with 2131165312.
   */
  public static int ds_downloads_screen_header_padding_bottom = 2131165312;
  public static int ds_downloads_screen_list_width = 2131165313;
  public static int ds_downloads_screen_padding =    2131165314;
  public static int ds_downloads_section_height =    2131165315;
  public static int ds_field_divider_height =        2131165316;
  public static int ds_field_icon_padding_horizontal = 2131165317;
  public static int ds_field_icon_padding_vertical = 2131165318;
  public static int ds_focus_outline =               2131165319;
  public static int ds_history_search_width =        2131165320;
  public static int ds_history_time_width =          2131165321;
  public static int ds_key_cap_height =              2131165322;
  public static int ds_key_cap_padding =             2131165323;
  public static int ds_key_cap_radius =              2131165324;
  public static int ds_key_cap_stroke =              2131165325;
  public static int ds_new_tab_button_gap =          2131165326;
  public static int ds_new_tab_icon_padding =        2131165327;
  public static int ds_panel_button_icon_padding =   2131165328;
  public static int ds_panel_button_size =           2131165329;
  public static int ds_panel_buttons_gap =           2131165330;
  public static int ds_panel_connection_icon_text =  2131165331;
  public static int ds_panel_field_gap =             2131165332;
  public static int ds_panel_field_height =          2131165333;
  public static int ds_panel_field_padding =         2131165334;
  public static int ds_panel_form_padding =          2131165335;
  public static int ds_panel_header_gap =            2131165336;
  public static int ds_panel_icon_text =             2131165337;
  public static int ds_panel_label_gap =             2131165338;
  public static int ds_panel_padding_vertical =      2131165339;
  public static int ds_panel_row_height =            2131165340;
  public static int ds_panel_section_divider =       2131165341;
  public static int ds_panel_text_button_height =    2131165342;
  public static int ds_panel_text_button_padding =   2131165343;
  public static int ds_panel_title_icon_text =       2131165344;
  public static int ds_panel_value_max_width =       2131165345;
  /**
   * Entries with the ds_phone_ prefix form the largest single run, from 2131165346 here to
   * ds_phone_this_page_padding_vertical at 2131165444. That is 99 consecutive values, since
   * 2131165444 minus 2131165346 plus one gives 99, matching the 99 fields between them.
   */
  public static int ds_phone_bar_gap =               2131165346;
  public static int ds_phone_bar_padding_horizontal = 2131165347;
  public static int ds_phone_bar_padding_vertical =  2131165348;
  public static int ds_phone_bookmark_icon_text =    2131165349;
  public static int ds_phone_bookmark_row_height =   2131165350;
  public static int ds_phone_bookmark_row_padding =  2131165351;
  public static int ds_phone_bookmarks_search_margin_end = 2131165352;
  public static int ds_phone_bookmarks_status_padding = 2131165353;
  public static int ds_phone_button_icon_padding =   2131165354;
  public static int ds_phone_button_size =           2131165355;
  public static int ds_phone_chip_height =           2131165356;
  public static int ds_phone_chip_padding =          2131165357;
  public static int ds_phone_chip_radius =           2131165358;
  public static int ds_phone_chips_gap =             2131165359;
  public static int ds_phone_chips_padding_bottom =  2131165360;
  public static int ds_phone_download_icon =         2131165361;
  public static int ds_phone_download_icon_padding = 2131165362;
  public static int ds_phone_download_row_height =   2131165363;
  public static int ds_phone_downloads_section_height = 2131165364;
  public static int ds_phone_field_height =          2131165365;
  public static int ds_phone_field_label_gap =       2131165366;
  public static int ds_phone_form_padding =          2131165367;
  public static int ds_phone_menu_row_height =        2131165368;
  public static int ds_phone_menu_row_icon_text =     2131165369;
  public static int ds_phone_menu_row_padding =       2131165370;
  public static int ds_phone_new_tab_button_height =  2131165371;
  public static int ds_phone_new_tab_button_padding_end = 2131165372;
  public static int ds_phone_new_tab_button_padding_start = 2131165373;
  public static int ds_phone_new_tab_icon_text =      2131165374;
  public static int ds_phone_pill_button_width =      2131165375;
  public static int ds_phone_pill_height =       2131165376;
  public static int ds_phone_pill_icon_padding = 2131165377;
  public static int ds_phone_pill_search_icon =  2131165378;
  public static int ds_phone_pill_search_inset = 2131165379;
  public static int ds_phone_pill_text_inset =   2131165380;
  public static int ds_phone_quick_button_gap =  2131165381;
  public static int ds_phone_quick_button_height = 2131165382;
  public static int ds_phone_quick_button_icon = 2131165383;
  public static int ds_phone_quick_button_icon_text = 2131165384;
  public static int ds_phone_save_button_height = 2131165385;
  public static int ds_phone_save_button_padding = 2131165386;
  /**
   * ds_phone_settings_badge (2131165387) comes directly before
   * ds_phone_settings_badge_icon_padding (2131165388). When one name is a prefix of another, the
   * shorter name sorts first. ds_phone_site_connection_icon and ds_phone_site_connection_icon_text
   * follow the same rule.
   */
  public static int ds_phone_settings_badge = 2131165387;
  public static int ds_phone_settings_badge_icon_padding = 2131165388;
  public static int ds_phone_settings_block_padding = 2131165389;
  public static int ds_phone_settings_card_margin = 2131165390;
  public static int ds_phone_settings_cards_gap =    2131165391;
  public static int ds_phone_settings_control_height = 2131165392;
  public static int ds_phone_settings_group_padding_horizontal = 2131165393;
  public static int ds_phone_settings_group_padding_top = 2131165394;
  public static int ds_phone_settings_row_min_height = 2131165395;
  public static int ds_phone_settings_row_padding =    2131165396;
  public static int ds_phone_sheet_handle_height =     2131165397;
  public static int ds_phone_sheet_handle_margin =     2131165398;
  public static int ds_phone_sheet_handle_radius =     2131165399;
  public static int ds_phone_sheet_handle_width =      2131165400;
  public static int ds_phone_sheet_header_padding =    2131165401;
  public static int ds_phone_sheet_max_width =         2131165402;
  public static int ds_phone_sheet_padding_bottom =    2131165403;
  public static int ds_phone_sheet_padding_horizontal = 2131165404;
  public static int ds_phone_sheet_padding_top =       2131165405;
  public static int ds_phone_sheet_radius =            2131165406;
  public static int ds_phone_sheet_section_gap =       2131165407;
  /**
   * ds_phone_site entries start at 2131165408, after the last ds_phone_sheet entry at 2131165407.
   * The names first differ at their second letter after ds_phone_s, and h sorts before i.
   * ds_phone_settings sits before both because e sorts before h.
   */
  public static int ds_phone_site_chevron = 2131165408;
  public static int ds_phone_site_connection_icon = 2131165409;
  public static int ds_phone_site_connection_icon_text = 2131165410;
  public static int ds_phone_site_menu_gap = 2131165411;
  public static int ds_phone_site_menu_header_height = 2131165412;
  public static int ds_phone_site_menu_header_icon = 2131165413;
  public static int ds_phone_site_menu_header_icon_text = 2131165414;
  public static int ds_phone_site_menu_row_height = 2131165415;
  public static int ds_phone_site_row_padding_end = 2131165416;
  public static int ds_phone_site_row_padding_start = 2131165417;
  public static int ds_phone_site_sheet_gap = 2131165418;
  public static int ds_phone_site_sheet_header_padding = 2131165419;
  public static int ds_phone_site_sheet_icon = 2131165420;
  public static int ds_phone_site_sheet_row_height = 2131165421;
  public static int ds_phone_snackbar_elevation = 2131165422;
  public static int ds_phone_snackbar_icon = 2131165423;
  public static int ds_phone_snackbar_margin = 2131165424;
  public static int ds_phone_snackbar_max_width = 2131165425;
  public static int ds_phone_snackbar_min_height = 2131165426;
  public static int ds_phone_snackbar_padding = 2131165427;
  public static int ds_phone_switcher_grid_gap = 2131165428;
  public static int ds_phone_switcher_header_height = 2131165429;
  public static int ds_phone_switcher_padding = 2131165430;
  public static int ds_phone_switcher_row_height = 2131165431;
  public static int ds_phone_tab_card_close_padding = 2131165432;
  public static int ds_phone_tab_card_favicon = 2131165433;
  public static int ds_phone_tab_card_header_height = 2131165434;
  public static int ds_phone_tab_card_height = 2131165435;
  public static int ds_phone_tab_card_min_width = 2131165436;
  public static int ds_phone_tab_card_padding = 2131165437;
  public static int ds_phone_tab_card_selected_stroke = 2131165438;
  public static int ds_phone_tab_count_radius = 2131165439;
  public static int ds_phone_tab_count_size = 2131165440;
  public static int ds_phone_tab_count_stroke = 2131165441;
  public static int ds_phone_text_button_padding = 2131165442;
  public static int ds_phone_this_page_height = 2131165443;
  public static int ds_phone_this_page_padding_vertical = 2131165444;
  /**
   * After the ds_phone_ run ends at 2131165444, numbering continues without a gap. ds_pin_dot_size
   * takes 2131165445 because ds_pi sorts after ds_ph.
   */
  public static int ds_pin_dot_size =      2131165445;
  public static int ds_pin_dot_stroke =    2131165446;
  public static int ds_pin_key_gap =       2131165447;
  public static int ds_pin_key_size =      2131165448;
  public static int ds_profile_tile_icon = 2131165449;
  public static int ds_profile_tile_width = 2131165450;
  public static int ds_radius_control =        2131165451;
  public static int ds_radius_lg =             2131165452;
  public static int ds_send_column_gap =       2131165453;
  public static int ds_send_padding =          2131165454;
  public static int ds_send_qr_column_width =  2131165455;
  public static int ds_send_qr_size =          2131165456;
  public static int ds_send_text_gap =         2131165457;
  /**
   * Entries with the ds_settings_ prefix run from 2131165458 here to ds_settings_value_icon at
   * 2131165504. That is 47 consecutive values for the 47 fields in the block.
   */
  public static int ds_settings_badge_height =         2131165458;
  public static int ds_settings_body_padding_bottom =  2131165459;
  public static int ds_settings_card_padding_bottom =  2131165460;
  public static int ds_settings_card_title_padding_top = 2131165461;
  public static int ds_settings_control_height =       2131165462;
  public static int ds_settings_field_gap =            2131165463;
  public static int ds_settings_field_label_width =    2131165464;
  public static int ds_settings_field_width =          2131165465;
  public static int ds_settings_group_padding_bottom = 2131165466;
  public static int ds_settings_group_padding_horizontal = 2131165467;
  public static int ds_settings_group_padding_top = 2131165468;
  public static int ds_settings_key_height =        2131165469;
  public static int ds_settings_key_padding =       2131165470;
  public static int ds_settings_key_row_min_height = 2131165471;
  public static int ds_settings_menu_width =        2131165472;
  public static int ds_settings_rail_gap =          2131165473;
  public static int ds_settings_rail_row_height =   2131165474;
  public static int ds_settings_rail_row_padding =  2131165475;
  public static int ds_settings_rail_width =        2131165476;
  public static int ds_settings_restart_padding_end = 2131165477;
  public static int ds_settings_restart_padding_start = 2131165478;
  public static int ds_settings_restart_padding_vertical = 2131165479;
  public static int ds_settings_row_gap =           2131165480;
  public static int ds_settings_row_margin =        2131165481;
  public static int ds_settings_row_min_height =    2131165482;
  public static int ds_settings_row_padding =       2131165483;
  public static int ds_settings_row_vertical_padding = 2131165484;
  public static int ds_settings_segment_min_width = 2131165485;
  public static int ds_settings_segment_padding =   2131165486;
  /**
   * Inside the slider group, ds_settings_slider_thumb_ring (2131165490) precedes
   * ds_settings_slider_track (2131165491) because thumb and track first differ at their second
   * letter, and h sorts before r. ds_settings_slider_value_width and ds_settings_slider_width then
   * follow at 2131165492 and 2131165493.
   */
  public static int ds_settings_slider_thumb_focus = 2131165487;
  public static int ds_settings_slider_thumb_inset = 2131165488;
  public static int ds_settings_slider_thumb_padding = 2131165489;
  public static int ds_settings_slider_thumb_ring = 2131165490;
  public static int ds_settings_slider_track =      2131165491;
  public static int ds_settings_slider_value_width = 2131165492;
  public static int ds_settings_slider_width =      2131165493;
  public static int ds_settings_summary_gap =       2131165494;
  public static int ds_settings_switch_height =     2131165495;
  public static int ds_settings_switch_thumb =      2131165496;
  public static int ds_settings_switch_thumb_inset = 2131165497;
  public static int ds_settings_switch_width =      2131165498;
  public static int ds_settings_tag_gap =           2131165499;
  public static int ds_settings_tag_height =        2131165500;
  public static int ds_settings_tag_padding =       2131165501;
  public static int ds_settings_tag_radius =        2131165502;
  public static int ds_settings_value_gap =         2131165503;
  public static int ds_settings_value_icon =        2131165504;
  /**
   * ds_site_panel_gap (2131165505) follows ds_settings_value_icon (2131165504) because se sorts
   * before si. The ds_size_ entries that follow at 2131165507 come after ds_site_ because t sorts
   * before z.
   */
  public static int ds_site_panel_gap = 2131165505;
  public static int ds_site_panel_width = 2131165506;
  public static int ds_size_badge_height = 2131165507;
  public static int ds_size_badge_min_width = 2131165508;
  public static int ds_size_chrome_control = 2131165509;
  public static int ds_size_favicon_tab = 2131165510;
  public static int ds_size_icon_connection = 2131165511;
  public static int ds_size_icon_menu = 2131165512;
  public static int ds_size_icon_toast = 2131165513;
  public static int ds_size_icon_toolbar = 2131165514;
  public static int ds_size_menu_row = 2131165515;
  public static int ds_size_more_menu_width = 2131165516;
  public static int ds_size_tab_height = 2131165517;
  public static int ds_size_tab_menu_width = 2131165518;
  public static int ds_size_tab_width = 2131165519;
  public static int ds_size_toast_height = 2131165520;
  public static int ds_size_toast_min_width = 2131165521;
  public static int ds_size_toolbar_segment = 2131165522;
  public static int ds_space_field_inset = 2131165523;
  public static int ds_space_gutter = 2131165524;
  public static int ds_space_icon_text = 2131165525;
  public static int ds_space_menu_inset = 2131165526;
  public static int ds_space_screen_top = 2131165527;
  public static int ds_space_screen_x = 2131165528;
  public static int ds_space_tab_inset = 2131165529;
  public static int ds_tab_hint_height = 2131165530;
  public static int ds_tab_hint_icon =   2131165531;
  public static int ds_tab_hint_icon_text = 2131165532;
  public static int ds_tab_hint_offset_x = 2131165533;
  public static int ds_tab_hint_offset_y = 2131165534;
  public static int ds_tab_hint_padding_end = 2131165535;
  public static int ds_tab_hint_padding_start = 2131165536;
  public static int ds_tab_menu_gap = 2131165537;
  public static int ds_tab_strip_margin_top = 2131165538;
  /**
   * Entries with the ds_text_ prefix run from 2131165539 here to ds_text_toast at 2131165566, 28
   * consecutive values. ds_text_phone_ names sit in the middle of that run, ordered by the
   * character after ds_text_, not split into a block of their own.
   */
  public static int ds_text_address = 2131165539;
  public static int ds_text_badge = 2131165540;
  public static int ds_text_downloads_title = 2131165541;
  public static int ds_text_key_cap = 2131165542;
  public static int ds_text_menu_caption = 2131165543;
  public static int ds_text_menu_item = 2131165544;
  public static int ds_text_phone_address = 2131165545;
  public static int ds_text_phone_caption = 2131165546;
  public static int ds_text_phone_menu_item = 2131165547;
  public static int ds_text_phone_quick_button = 2131165548;
  public static int ds_text_phone_settings_group = 2131165549;
  public static int ds_text_phone_settings_summary = 2131165550;
  public static int ds_text_phone_settings_title = 2131165551;
  public static int ds_text_phone_site_caption = 2131165552;
  public static int ds_text_phone_site_connection = 2131165553;
  public static int ds_text_phone_site_host = 2131165554;
  public static int ds_text_phone_site_menu_title = 2131165555;
  public static int ds_text_phone_site_sheet_title = 2131165556;
  public static int ds_text_phone_site_value = 2131165557;
  public static int ds_text_phone_switcher_title = 2131165558;
  public static int ds_text_phone_tab_count = 2131165559;
  public static int ds_text_settings_card_title = 2131165560;
  public static int ds_text_settings_group = 2131165561;
  public static int ds_text_settings_summary = 2131165562;
  public static int ds_text_settings_tag = 2131165563;
  public static int ds_text_settings_title = 2131165564;
  public static int ds_text_tab_title = 2131165565;
  public static int ds_text_toast = 2131165566;
  public static int ds_toast_elevation = 2131165567;
  public static int ds_toast_margin_bottom = 2131165568;
  public static int ds_toast_margin_top = 2131165569;
  public static int ds_toast_padding_horizontal = 2131165570;
  public static int ds_toolbar_icon_padding_horizontal = 2131165571;
  public static int ds_toolbar_icon_padding_vertical = 2131165572;
  public static int ds_videos_panel_width = 2131165573;
  public static int ds_voice_mic_area = 2131165574;
  public static int ds_voice_mic_area_margin = 2131165575;
  public static int ds_voice_mic_icon_padding = 2131165576;
  public static int ds_voice_mic_size = 2131165577;
  public static int ds_voice_plate_elevation = 2131165578;
  public static int ds_voice_plate_height =    2131165579;
  public static int ds_voice_plate_max_width = 2131165580;
  public static int ds_voice_plate_min_width = 2131165581;
  public static int ds_voice_plate_padding_end = 2131165582;
  public static int ds_voice_progress_size =   2131165583;
  public static int ds_voice_ring_size =       2131165584;
  /**
   * Last field of the first unbroken block. Counting 312 fields from 2131165274 gives 2131165274
   * plus 311, which is 2131165585, the value here. Past this point the plus-one rule holds only
   * inside each block.
   */
  public static int ds_voice_text_margin =     2131165585;
  /**
   * Numbering jumps from 2131165585 to 2131165634 here, a difference of 49, so none of the 48
   * integers between them is held by any field of this class. Counting fields from the first value
   * would predict 2131165586 at this position, not the actual 2131165634. The three list_ entries
   * are consecutive, from 2131165634 to 2131165636.
   */
  public static int list_divider_height =      2131165634;
  public static int list_item_padding_horizontal = 2131165635;
  public static int list_item_padding_vertical = 2131165636;
  /**
   * Second jump, from 2131165636 to 2131165652, so none of the 15 integers between them belongs to
   * a field here. From this point the next 46 fields run unbroken, through text_size_title at
   * 2131165697.
   */
  public static int page_video_hint_padding_end = 2131165652;
  public static int page_video_hint_padding_start = 2131165653;
  public static int page_video_row_playing_max_width = 2131165654;
  /**
   * Entries with the player_ prefix run from 2131165655 here to player_text_button at 2131165690,
   * 36 consecutive values. player_panel_row_padding_y (2131165681) precedes
   * player_panel_rows_margin_top (2131165682) by the same underscore-before-letter rule as the
   * ds_bookmark entries.
   */
  public static int player_button_height = 2131165655;
  public static int player_button_padding = 2131165656;
  public static int player_error_button_gap = 2131165657;
  public static int player_error_buttons_margin = 2131165658;
  public static int player_error_icon =    2131165659;
  public static int player_error_icon_plate = 2131165660;
  public static int player_error_padding = 2131165661;
  public static int player_error_text_reason = 2131165662;
  public static int player_error_text_title = 2131165663;
  public static int player_error_title_margin = 2131165664;
  public static int player_error_width =   2131165665;
  public static int player_panel_back_icon = 2131165666;
  public static int player_panel_badge_gap = 2131165667;
  public static int player_panel_badge_height = 2131165668;
  public static int player_panel_badge_padding = 2131165669;
  public static int player_panel_chevron = 2131165670;
  public static int player_panel_divider_margin = 2131165671;
  public static int player_panel_elevation = 2131165672;
  public static int player_panel_header_padding =       2131165673;
  public static int player_panel_padding_bottom = 2131165674;
  public static int player_panel_padding_top =    2131165675;
  public static int player_panel_padding_x =      2131165676;
  public static int player_panel_row_gap =               2131165677;
  public static int player_panel_row_height =            2131165678;
  public static int player_panel_row_icon =              2131165679;
  public static int player_panel_row_padding =           2131165680;
  public static int player_panel_row_padding_y =         2131165681;
  public static int player_panel_rows_margin_top =       2131165682;
  public static int player_panel_text_badge =            2131165683;
  public static int player_panel_text_caption =          2131165684;
  public static int player_panel_text_row =              2131165685;
  public static int player_panel_text_row_caption =      2131165686;
  public static int player_panel_text_title =            2131165687;
  public static int player_panel_width =  2131165688;
  public static int player_spinner_size = 2131165689;
  public static int player_text_button =  2131165690;
  /**
   * settings_content_padding (2131165691) sits between player_text_button and the text_size_
   * entries because s sorts between p and t. The text_size_ entries that follow take the six
   * values 2131165692 through 2131165697.
   */
  public static int settings_content_padding = 2131165691;
  public static int text_size_badge =         2131165692;
  public static int text_size_body =          2131165693;
  public static int text_size_caption =       2131165694;
  public static int text_size_headline =      2131165695;
  public static int text_size_subtitle =      2131165696;
  public static int text_size_title =         2131165697;
  /**
   * Third and last jump, from 2131165697 to 2131165706, so none of the 8 integers between them is
   * held by a field here. tv_ sorts after text_ because v follows e.
   */
  public static int tv_find_bar_padding =     2131165706;
  public static int tv_find_bar_width =       2131165707;
  /**
   * Entries with the video_osd_ prefix run from 2131165708 here to video_osd_thumb_ring at
   * 2131165737, the last 30 fields. video_osd_margin_x (2131165725) precedes video_osd_mark_radius
   * (2131165726) because margin and mark first differ at their fourth letter, and g sorts before
   * k.
   */
  public static int video_osd_bubble_gap =    2131165708;
  public static int video_osd_bubble_padding = 2131165709;
  public static int video_osd_bubble_width =  2131165710;
  public static int video_osd_button_size =   2131165711;
  public static int video_osd_caption_gap =   2131165712;
  public static int video_osd_gap =           2131165713;
  public static int video_osd_glyph_size =    2131165714;
  public static int video_osd_height =        2131165715;
  public static int video_osd_hint_gap =      2131165716;
  public static int video_osd_hint_key_gap =  2131165717;
  public static int video_osd_hint_text =     2131165718;
  public static int video_osd_line_height =   2131165719;
  public static int video_osd_live_dot =      2131165720;
  public static int video_osd_live_gap =      2131165721;
  public static int video_osd_live_height =   2131165722;
  public static int video_osd_live_padding =  2131165723;
  public static int video_osd_margin_bottom = 2131165724;
  public static int video_osd_margin_x =      2131165725;
  public static int video_osd_mark_radius =   2131165726;
  public static int video_osd_progress_height = 2131165727;
  public static int video_osd_text_bubble_delta = 2131165728;
  public static int video_osd_text_caption =  2131165729;
  public static int video_osd_text_delta =    2131165730;
  public static int video_osd_text_live =     2131165731;
  public static int video_osd_text_time =     2131165732;
  public static int video_osd_text_title =    2131165733;
  /**
   * The three thumb radius entries take 2131165734, 2131165735 and 2131165736 in name order, and
   * video_osd_thumb_ring follows at 2131165737. radius and ring first differ at their second
   * letter, and a sorts before i.
   */
  public static int video_osd_thumb_radius =  2131165734;
  public static int video_osd_thumb_radius_playing = 2131165735;
  public static int video_osd_thumb_radius_seek    = 2131165736;
  /**
   * Highest value in the table, 2131165737. The span from 2131165274 covers 464 integers. Of
   * those, 393 belong to fields and the other 71 fall in the three jumps, which skip 48, 15 and 8
   * values.
   */
  public static int video_osd_thumb_ring      = 2131165737;
}
