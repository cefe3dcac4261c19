/*
 * Holds numeric ids for string resources as public static int fields: the first 622 are set from
 * int literals and the last fourteen are copied from R.string. The class does no lookup of its
 * own. It only keeps the ints, so a caller reads a field and uses the value wherever a string
 * resource id is expected. Every field is static and not final, so each is a plain variable. It is
 * set once when the class is initialized, and any code can assign it again. The abstract modifier
 * stops direct instantiation, and there are no instance members, so all state lives in these
 * shared static fields.
 */
package unnamed;

// String resource ids.
public abstract class StringResources {  
  /**
   * Holds the smallest literal id in the class, 2131886107. The literal values increase strictly
   * with each field down to zoom_percent at 2131886861. That span covers 755 possible values but
   * only 622 literal fields use them, so the ids are not dense and no id can be found by counting
   * fields from here.
   */
  public static int action=2131886107;
  
  /**
   * Comes before add because the underscore character (95) is lower than 'd' (100). Here the
   * ascending ids follow that character order of the names, so ad_blocking gets 2131886108 and add
   * gets 2131886109.
   */
  public static int ad_blocking=2131886108;
  
  /**
   * Each literal is strictly greater than the one before it, so no two literal fields share a
   * value. Comparing two of these ids with == therefore picks out exactly one field.
   */
  public static int add=2131886109;
  
  public static int add_bookmark=2131886110;
  
  public static int add_this_page=2131886111;
  
  public static int add_this_page_to=2131886112;
  
  public static int all_downloads=2131886113;
  
  public static int allow=2131886114;
  
  public static int also_delete_files=2131886115;
  
  /**
   * The value jumps from 2131886115 on the previous field to 2131886117, a step of two. Code must
   * not work out a neighbouring id by adding one; each id has to be read from its own field.
   */
  public static int app_name=2131886117;
  
  public static int app_name_short=2131886118;
  
  public static int auto_check_for_updates=2131886119;
  
  public static int back=2131886120;
  
  public static int back_to_browser=2131886121;
  
  /**
   * Holds 2131886127, which is six above back_to_browser at 2131886121, while block_popups_s
   * follows at 2131886128. Because the step size varies, treat each value as an opaque key that is
   * only compared or passed on.
   */
  public static int block_popups=2131886127;
  
  public static int block_popups_s=2131886128;
  
  public static int bookmark_added=2131886129;
  
  public static int bookmark_files_in_downloads=2131886130;
  
  public static int bookmarked=2131886131;
  
  public static int bookmarked_host=2131886132;
  
  public static int bookmarks=2131886133;
  
  public static int bookmarks_exported=2131886134;
  
  public static int bookmarks_file_name=2131886135;
  
  public static int bookmarks_file_not_read=2131886136;
  
  public static int bookmarks_imported=2131886137;
  
  public static int bookmarks_not_exported=2131886138;
  
  public static int built_in_player=2131886139;
  
  public static int built_in_player_summary=2131886140;
  
  public static int can_not_recognize=2131886148;
  
  /**
   * Like every field here, this one is static but not final, so it is not a constant expression.
   * It cannot be used as a switch case label or as an annotation element, and the compiler does
   * not inline it, so callers read the field's current value at run time.
   */
  public static int cancel=2131886149;
  
  public static int cancel_download=2131886150;
  
  public static int choose_default_search_engine=2131886151;
  
  public static int choose_video_caption=2131886152;
  
  public static int choose_video_same_length=2131886153;
  
  public static int choose_video_stay=2131886154;
  
  /**
   * A static field has one copy per loaded class. Assigning a new value to any field here
   * therefore changes it for every later reader. A subclass of this abstract class shares these
   * same fields rather than getting its own copies.
   */
  public static int clear=2131886155;
  
  public static int clear_all=2131886156;
  
  public static int clear_all_downloads_title=2131886157;
  
  public static int clear_browsing_data=2131886158;
  
  public static int clear_browsing_data_cache=2131886159;
  
  public static int clear_browsing_data_done=2131886160;
  
  public static int clear_browsing_data_downloads_hint=2131886161;
  
  public static int clear_browsing_data_failed=2131886162;
  
  public static int clear_browsing_data_incognito=2131886163;
  
  public static int clear_browsing_data_site_data=2131886164;
  
  public static int clear_browsing_data_site_data_hint=2131886165;
  
  public static int clear_browsing_data_site_settings_hint=2131886166;
  
  public static int clear_browsing_data_together=2131886167;
  
  public static int clear_search=2131886168;
  
  public static int clear_site_data=2131886169;
  
  public static int clear_site_data_cache=2131886170;
  
  public static int clear_site_data_caption=2131886171;
  
  public static int clear_site_data_cookies=2131886172;
  
  public static int clear_site_data_failed=2131886173;
  
  public static int clear_site_data_keeps=2131886174;
  
  public static int clear_site_data_storage=2131886175;
  
  public static int clear_site_data_title=2131886176;
  
  public static int close_all=2131886177;
  
  public static int close_application=2131886178;
  
  public static int close_bookmarks=2131886179;
  
  public static int close_other_tabs=2131886180;
  
  public static int close_tab=2131886181;
  
  /**
   * Holds 2131886200, a step of 19 from close_tab at 2131886181. It is one of the larger jumps
   * between neighbouring literal fields.
   */
  public static int connection_certificate_reason=2131886200;
  
  public static int connection_http_reason=2131886201;
  
  public static int connection_is_secure=2131886202;
  
  public static int copied_to_clipboard=2131886204;
  
  public static int copy_link=2131886205;
  
  public static int copy_to_clipboard=2131886206;
  
  public static int current_key=2131886207;
  
  public static int default_site_view=2131886208;
  
  /**
   * The fields are neither final nor volatile, so a write from one thread is not guaranteed to be
   * seen by another thread without some other synchronization. Values set by the static
   * initializer are visible to any thread that uses the class after its initialization has
   * finished.
   */
  public static int delete=2131886209;
  
  public static int delete_file=2131886210;
  
  public static int delete_folder_with_bookmarks=2131886211;
  
  public static int deny=2131886212;
  
  public static int direct_navigation_mode_message=2131886214;
  
  public static int direct_navigation_mode_title=2131886215;
  
  public static int direct_navigation_off=2131886216;
  
  public static int direct_navigation_on=2131886217;
  
  public static int don_t_show_again=2131886218;
  
  public static int done=2131886219;
  
  public static int download=2131886220;
  
  public static int download_again=2131886221;
  
  public static int download_cancelled=2131886222;
  
  public static int download_complete=2131886223;
  
  public static int download_complete_named=2131886224;
  
  /**
   * Every literal here is positive and below Integer.MAX_VALUE (2147483647). The largest,
   * 2131886861, leaves a margin of 15596786, and a literal past the maximum would not compile as
   * an int.
   */
  public static int download_error_connection=2131886225;
  
  public static int download_error_format=2131886226;
  
  public static int download_error_interrupted=2131886227;
  
  public static int download_error_live=2131886228;
  
  public static int download_error_protected=2131886229;
  
  public static int download_error_storage=2131886230;
  
  public static int download_error_timeout=2131886231;
  
  public static int download_error_unknown=2131886232;
  
  public static int download_failed=2131886233;
  
  public static int download_failed_named=2131886234;
  
  public static int download_folder_unavailable=2131886235;
  
  public static int download_of_kids=2131886236;
  
  public static int download_paused=2131886237;
  
  public static int download_paused_reason=2131886238;
  
  public static int download_saving_video=2131886239;
  
  public static int download_speed=2131886240;
  
  public static int downloaded_of=2131886241;
  
  public static int downloaded_of_about=2131886242;
  
  public static int downloading_file=2131886243;
  
  public static int downloading_named_file=2131886244;
  
  public static int downloads=2131886245;
  
  public static int downloads_notifications_description=2131886246;
  
  public static int edit=2131886247;
  
  public static int edit_bookmark=2131886248;
  
  public static int edit_bookmark_of_this_page=2131886249;
  
  public static int end_search=2131886250;
  
  public static int engine=2131886251;
  
  public static int err_cant_open_file_chooser=2131886252;
  
  public static int err_desk=2131886253;
  
  public static int err_no_app_to_handle_url=2131886254;
  
  public static int err_no_video_player=2131886255;
  
  public static int err_webview_can_not_link=2131886256;
  
  public static int error=2131886257;
  
  /**
   * Sits between two wide jumps: error holds 2131886257, this field holds 2131886271 (14 higher),
   * and export_bookmarks holds 2131886324 (53 higher again).
   */
  public static int exit=2131886271;
  
  public static int export_bookmarks=2131886324;
  
  public static int external_app_open_error=2131886325;
  
  public static int favorites=2131886326;
  
  public static int file_not_found=2131886327;
  
  public static int files_size_in_downloads=2131886328;
  
  public static int filter_all=2131886329;
  
  public static int filter_apps=2131886330;
  
  public static int filter_documents=2131886331;
  
  public static int filter_images=2131886332;
  
  public static int filter_lists_update_failed=2131886333;
  
  public static int filter_lists_updated=2131886334;
  
  public static int filter_other=2131886335;
  
  public static int filter_video=2131886336;
  
  public static int find_in_apps_store=2131886337;
  
  public static int find_in_page=2131886338;
  
  public static int find_in_page_close=2131886339;
  
  /**
   * Its partner find_in_page_count_many is exactly one higher at 2131886341. They are still
   * separate fields, and neither value is computed from the other.
   */
  public static int find_in_page_count=2131886340;
  
  public static int find_in_page_count_many=2131886341;
  
  public static int find_in_page_next=2131886342;
  
  public static int find_in_page_previous=2131886343;
  
  public static int folder=2131886344;
  
  public static int folder_and_host=2131886345;
  
  public static int forward=2131886346;
  
  public static int free_space=2131886347;
  
  public static int go_im_aware=2131886348;
  
  public static int history=2131886349;
  
  public static int history_is_empty=2131886350;
  
  public static int history_time_and_address=2131886351;
  
  /**
   * No field has its value until the class is initialized, which the JVM does on the first read or
   * write of any of its static fields. From then on, each literal field holds the value given in
   * its declaration unless code assigns it again.
   */
  public static int home_page=2131886352;
  
  public static int http_auth_title=2131886354;
  
  public static int import_bookmarks=2131886355;
  
  public static int import_file=2131886356;
  
  public static int import_into_new_folder=2131886357;
  
  public static int import_into_new_folder_caption=2131886358;
  
  public static int import_merge=2131886359;
  
  public static int import_merge_caption=2131886360;
  
  public static int import_summary=2131886361;
  
  public static int import_summary_with_home_page=2131886362;
  
  public static int in_progress=2131886363;
  
  /**
   * The incognito fields take 2131886364, 2131886365 and 2131886366 in a row. A longer name that
   * begins with a shorter one sorts right after it, which places incognito_mode_hint after
   * incognito_mode.
   */
  public static int incognito=2131886364;
  
  public static int incognito_mode=2131886365;
  
  public static int incognito_mode_hint=2131886366;
  
  public static int install=2131886367;
  
  public static int interface_mode=2131886368;
  
  public static int key_back=2131886369;
  
  public static int key_down=2131886370;
  
  public static int key_up=2131886371;
  
  public static int later=2131886372;
  
  public static int leave_selection=2131886373;
  
  public static int link_copied=2131886374;
  
  public static int local_network_access_denied=2131886375;
  
  public static int location=2131886376;
  
  public static int long_press=2131886377;
  
  /**
   * Holds 2131886379, while media_rewind holds 2131886383, a step of four. These media_ fields are
   * literals, unlike the media_ fields copied from R.string at the end of the class.
   */
  public static int media_fast_forward=2131886379;
  
  public static int media_rewind=2131886383;
  
  public static int media_stop=2131886384;
  
  public static int menu=2131886385;
  
  public static int more_actions=2131886386;
  
  public static int move_down=2131886387;
  
  public static int move_item_to=2131886388;
  
  public static int move_left=2131886389;
  
  public static int move_right=2131886390;
  
  public static int move_to_folder=2131886391;
  
  public static int move_up=2131886392;
  
  public static int moved_to_folder=2131886393;
  
  public static int msg_delete_history_all=2131886394;
  
  public static int name=2131886395;
  
  public static int navigate_back=2131886396;
  
  public static int navigate_forward=2131886397;
  
  public static int navigate_home=2131886398;
  
  public static int new_bookmark=2131886399;
  
  public static int new_folder=2131886400;
  
  public static int new_tab=2131886401;
  
  public static int new_tab_blocked=2131886402;
  
  public static int new_tab_to_the_right=2131886403;
  
  public static int new_version_dialog_title=2131886404;
  
  public static int next_tab=2131886405;
  
  /**
   * The two answers are far apart: no is 2131886406 and yes is 2131886859, a difference of 453.
   * Each id's position follows its name rather than any pairing of meaning.
   */
  public static int no=2131886406;
  
  public static int no_app_for_file_type=2131886407;
  
  public static int no_app_to_share=2131886408;
  
  public static int no_bookmark_files_in_downloads=2131886409;
  
  public static int no_bookmarks_found=2131886410;
  
  public static int no_bookmarks_in_file=2131886411;
  
  public static int no_bookmarks_yet=2131886412;
  
  public static int no_downloads_yet=2131886413;
  
  public static int no_file_picker=2131886414;
  
  public static int no_folder_app=2131886415;
  
  public static int no_history_found=2131886416;
  
  public static int no_history_yet=2131886417;
  
  public static int no_videos_on_page=2131886418;
  
  public static int not_set=2131886419;
  
  public static int nothing=2131886420;
  
  public static int nothing_selected=2131886421;
  
  public static int nothing_to_clear=2131886422;
  
  public static int ok=2131886423;
  
  public static int open=2131886424;
  
  public static int open_a_new_tab_here=2131886425;
  
  public static int open_downloads_folder=2131886426;
  
  public static int open_in_external_application=2131886427;
  
  public static int open_in_new_tab=2131886428;
  
  public static int options_of=2131886429;
  
  public static int other_files=2131886430;
  
  public static int other_files_caption=2131886431;
  
  public static int page_down=2131886432;
  
  public static int page_title_and_host=2131886433;
  
  public static int page_up=2131886434;
  
  public static int page_video_hint=2131886435;
  
  public static int pause=2131886437;
  
  /**
   * Starts a run of seven consecutive values, 2131886438 through 2131886444, covering the pin_
   * fields. Each value is written as a literal, so adding a field between them would not renumber
   * the others.
   */
  public static int pin_choose=2131886438;
  
  public static int pin_choose_title=2131886439;
  
  public static int pin_enter=2131886440;
  
  public static int pin_forgot=2131886441;
  
  public static int pin_mismatch=2131886442;
  
  public static int pin_repeat=2131886443;
  
  public static int pin_wait=2131886444;
  
  public static int play=2131886445;
  
  public static int play_in_built_in_player=2131886446;
  
  public static int play_pause=2131886447;
  
  public static int player_audio=2131886448;
  
  public static int player_auto=2131886449;
  
  public static int player_back_to_page=2131886450;
  
  public static int player_captions_in_video=2131886451;
  
  public static int player_default_built_in=2131886452;
  
  public static int player_default_site=2131886453;
  
  /**
   * The player_error group runs from 2131886454 to 2131886461 without a break: eight fields, one
   * for each value.
   */
  public static int player_error=2131886454;
  
  public static int player_error_format=2131886455;
  
  public static int player_error_network=2131886456;
  
  public static int player_error_not_found=2131886457;
  
  public static int player_error_other=2131886458;
  
  public static int player_error_protected=2131886459;
  
  public static int player_error_refused=2131886460;
  
  public static int player_error_server=2131886461;
  
  public static int player_fallback=2131886462;
  
  public static int player_for_site=2131886463;
  
  public static int player_for_site_built_in=2131886464;
  
  public static int player_for_site_default=2131886465;
  
  public static int player_for_site_site=2131886466;
  
  public static int player_menu_hint=2131886467;
  
  public static int player_off=2131886468;
  
  public static int player_open_in_other_app=2131886469;
  
  public static int player_opened=2131886470;
  
  public static int player_panel_back=2131886471;
  
  public static int player_panel_close=2131886472;
  
  public static int player_picture_in_picture=2131886473;
  
  public static int player_quality=2131886474;
  
  public static int player_repeat=2131886475;
  
  public static int player_repeat_off=2131886476;
  
  public static int player_repeat_on=2131886477;
  
  public static int player_speed=2131886478;
  
  public static int player_subtitles=2131886479;
  
  public static int player_track=2131886480;
  
  public static int player_watch_on_site=2131886481;
  
  public static int playing_on_page=2131886482;
  
  public static int popup_dialog_blocked=2131886483;
  
  public static int popups=2131886484;
  
  public static int previous_tab=2131886485;
  
  public static int profile_kids=2131886486;
  
  public static int profile_main=2131886487;
  
  public static int profile_not_available=2131886488;
  
  public static int refresh_page=2131886489;
  
  public static int remove_from_list=2131886490;
  
  public static int rename=2131886491;
  
  public static int rename_folder=2131886492;
  
  /**
   * Holds 2131886505, which is thirteen above rename_folder at 2131886492.
   */
  public static int resume=2131886505;
  
  public static int save=2131886506;
  
  public static int search_bookmarks=2131886507;
  
  public static int search_bookmarks_by_voice=2131886508;
  
  public static int search_engine_url_with_query_placeholder_query=2131886509;
  
  public static int search_history=2131886510;
  
  public static int search_history_by_voice=2131886511;
  
  /**
   * Holds 2131886513, two above search_history_by_voice at 2131886511. The very next field,
   * search_suggestion_fill, is 2131886514.
   */
  public static int search_or_type_url=2131886513;
  
  public static int search_suggestion_fill=2131886514;
  
  public static int select=2131886515;
  
  public static int select_all=2131886516;
  
  public static int send_cannot_open=2131886517;
  
  public static int send_cloud_connecting=2131886518;
  
  public static int send_cloud_listening=2131886519;
  
  public static int send_cloud_offline=2131886520;
  
  public static int send_code_waiting=2131886521;
  
  public static int send_file_not_saved=2131886522;
  
  public static int send_file_received=2131886523;
  
  public static int send_file_receiving=2131886524;
  
  public static int send_local_network=2131886525;
  
  public static int send_new_link=2131886526;
  
  public static int send_new_link_confirm=2131886527;
  
  public static int send_no_local_network=2131886528;
  
  public static int send_nothing_received=2131886529;
  
  public static int send_or_open=2131886530;
  
  public static int send_page_address_hint=2131886531;
  
  public static int send_page_bad_key=2131886532;
  
  public static int send_page_cancelled=2131886533;
  
  public static int send_page_choose_files=2131886534;
  
  public static int send_page_failed=2131886535;
  
  public static int send_page_files_hint=2131886536;
  
  public static int send_page_files_title=2131886537;
  
  public static int send_page_need_permission=2131886538;
  
  public static int send_page_offline=2131886539;
  
  public static int send_page_open_title=2131886540;
  
  public static int send_page_opened=2131886541;
  
  public static int send_page_opened_from=2131886542;
  
  public static int send_page_saved=2131886543;
  
  public static int send_page_send=2131886544;
  
  public static int send_page_sending=2131886545;
  
  public static int send_page_sent=2131886546;
  
  public static int send_page_storage=2131886547;
  
  public static int send_page_title=2131886548;
  
  public static int send_received=2131886549;
  
  public static int send_scan_title=2131886550;
  
  public static int send_title=2131886551;
  
  public static int send_what=2131886552;
  
  /**
   * Begins the longest unbroken run in the class. From this 2131886553 down to
   * settings_video_player_summary at 2131886784 there are 232 fields and exactly 232 values (784
   * minus 553, plus one), so every value in that span is used once.
   */
  public static int settings=2131886553;
  
  public static int settings_about=2131886554;
  
  public static int settings_advanced=2131886555;
  
  public static int settings_after_restart=2131886556;
  
  public static int settings_appearance=2131886557;
  
  public static int settings_auto=2131886558;
  
  public static int settings_autoplay=2131886559;
  
  public static int settings_autoplay_summary=2131886560;
  
  public static int settings_block_ads=2131886561;
  
  public static int settings_block_ads_summary_phone=2131886562;
  
  public static int settings_block_ads_summary_tv=2131886563;
  
  public static int settings_channel_bookmarks=2131886564;
  
  public static int settings_channel_bookmarks_source=2131886565;
  
  public static int settings_channel_bookmarks_summary=2131886566;
  
  public static int settings_channel_downloads=2131886567;
  
  public static int settings_channel_downloads_summary=2131886568;
  
  public static int settings_channel_folder_summary=2131886569;
  
  public static int settings_channel_folder_top_level=2131886570;
  
  public static int settings_channel_s=2131886571;
  
  public static int settings_channel_source_all=2131886572;
  
  public static int settings_channel_source_choose_folder=2131886573;
  
  public static int settings_channel_source_home_page=2131886574;
  
  public static int settings_channel_tabs=2131886575;
  
  public static int settings_channel_tabs_summary=2131886576;
  
  public static int settings_channels_kids=2131886577;
  
  public static int settings_channels_kids_summary=2131886578;
  
  public static int settings_clear_browsing_data_summary=2131886579;
  
  public static int settings_cursor_acceleration=2131886580;
  
  public static int settings_cursor_acceleration_summary=2131886581;
  
  public static int settings_cursor_pointer=2131886582;
  
  public static int settings_cursor_pointer_mouse=2131886583;
  
  public static int settings_cursor_pointer_summary=2131886584;
  
  public static int settings_cursor_pointer_touch=2131886585;
  
  public static int settings_cursor_speed=2131886586;
  
  public static int settings_cursor_speed_summary=2131886587;
  
  public static int settings_custom_filter_list=2131886588;
  
  public static int settings_custom_filter_list_hint=2131886589;
  
  public static int settings_custom_url=2131886590;
  
  public static int settings_darken_pages=2131886591;
  
  public static int settings_darken_pages_summary=2131886592;
  
  public static int settings_desktop=2131886593;
  
  public static int settings_dns=2131886594;
  
  public static int settings_dns_bad_url=2131886595;
  
  public static int settings_dns_custom=2131886596;
  
  public static int settings_dns_in_use_s=2131886597;
  
  public static int settings_dns_incomplete=2131886598;
  
  public static int settings_dns_proxy=2131886599;
  
  public static int settings_dns_summary=2131886600;
  
  public static int settings_dns_system=2131886601;
  
  public static int settings_dns_url=2131886602;
  
  public static int settings_dns_url_hint=2131886603;
  
  public static int settings_download_folder=2131886604;
  
  public static int settings_download_folder_choose=2131886605;
  
  public static int settings_download_folder_default=2131886606;
  
  public static int settings_download_folder_failed=2131886607;
  
  public static int settings_download_folder_summary=2131886608;
  
  public static int settings_engine_debug=2131886609;
  
  public static int settings_engine_debug_summary=2131886610;
  
  public static int settings_filter_list_ads=2131886611;
  
  public static int settings_filter_list_failed=2131886612;
  
  public static int settings_filter_list_never_updated=2131886613;
  
  public static int settings_filter_list_not_loaded=2131886614;
  
  public static int settings_filter_list_summary=2131886615;
  
  public static int settings_filter_list_trackers=2131886616;
  
  public static int settings_filter_list_updated_s=2131886617;
  
  public static int settings_filter_list_updating=2131886618;
  
  public static int settings_filter_lists_skipped=2131886619;
  
  public static int settings_group_ad_blocking=2131886620;
  
  public static int settings_group_cursor=2131886621;
  
  public static int settings_group_dns=2131886622;
  
  public static int settings_group_downloads=2131886623;
  
  public static int settings_group_filter_lists=2131886624;
  
  public static int settings_group_home_page=2131886625;
  
  public static int settings_group_home_screen=2131886626;
  
  public static int settings_group_interface=2131886627;
  
  public static int settings_group_keys=2131886628;
  
  public static int settings_group_links=2131886629;
  
  public static int settings_group_proxy=2131886630;
  
  public static int settings_group_screen=2131886631;
  
  public static int settings_group_search=2131886632;
  
  public static int settings_group_site_view=2131886633;
  
  public static int settings_group_third_party=2131886634;
  
  public static int settings_group_updates=2131886635;
  
  public static int settings_group_videos=2131886636;
  
  public static int settings_history_retention=2131886637;
  
  public static int settings_history_retention_summary=2131886638;
  
  public static int settings_home_page_bookmarks_folder=2131886639;
  
  public static int settings_home_page_links=2131886640;
  
  public static int settings_home_page_links_summary=2131886641;
  
  public static int settings_home_page_summary=2131886642;
  
  public static int settings_home_page_url=2131886643;
  
  public static int settings_home_page_url_hint=2131886644;
  
  public static int settings_interface_phone=2131886645;
  
  public static int settings_interface_summary=2131886646;
  
  public static int settings_interface_tv=2131886647;
  
  public static int settings_joystick=2131886648;
  
  public static int settings_joystick_summary=2131886649;
  
  public static int settings_keep_screen_on_summary_phone=2131886650;
  
  public static int settings_keep_screen_on_summary_tv=2131886651;
  
  public static int settings_key_now_s=2131886652;
  
  public static int settings_key_taken_s_s=2131886653;
  
  public static int settings_keys_default=2131886654;
  
  public static int settings_keys_max_d=2131886655;
  
  public static int settings_kids_about=2131886656;
  
  public static int settings_kids_about_summary=2131886657;
  
  public static int settings_kids_add_site=2131886658;
  
  public static int settings_kids_add_site_hint=2131886659;
  
  public static int settings_kids_add_site_invalid=2131886660;
  
  public static int settings_kids_add_site_summary=2131886661;
  
  public static int settings_kids_allowed_remove=2131886662;
  
  public static int settings_kids_allowed_sites=2131886663;
  
  public static int settings_kids_allowed_until=2131886664;
  
  public static int settings_kids_ask_who=2131886665;
  
  public static int settings_kids_ask_who_summary=2131886666;
  
  public static int settings_kids_data_deleted=2131886667;
  
  public static int settings_kids_delete_data=2131886668;
  
  public static int settings_kids_delete_data_confirm=2131886669;
  
  public static int settings_kids_delete_data_summary=2131886670;
  
  public static int settings_kids_disable=2131886671;
  
  public static int settings_kids_disable_button=2131886672;
  
  public static int settings_kids_disable_confirm=2131886673;
  
  public static int settings_kids_disable_summary=2131886674;
  
  public static int settings_kids_downloads=2131886675;
  
  public static int settings_kids_downloads_summary=2131886676;
  
  public static int settings_kids_enable_summary=2131886677;
  
  public static int settings_kids_enabled=2131886678;
  
  public static int settings_kids_lock=2131886679;
  
  /**
   * Comes before settings_kids_lock_5 because names compare character by character and '3' is
   * lower than '5'. So the _30 field gets 2131886680 and the _5 field gets 2131886681; the numeric
   * size of the suffix plays no part.
   */
  public static int settings_kids_lock_30=2131886680;
  
  public static int settings_kids_lock_5=2131886681;
  
  public static int settings_kids_lock_immediately=2131886682;
  
  public static int settings_kids_lock_manual=2131886683;
  
  public static int settings_kids_lock_summary=2131886684;
  
  public static int settings_kids_name=2131886685;
  
  public static int settings_kids_name_summary=2131886686;
  
  public static int settings_kids_no_allowed_sites=2131886687;
  
  public static int settings_kids_on=2131886688;
  
  public static int settings_kids_open=2131886689;
  
  public static int settings_kids_open_summary=2131886690;
  
  public static int settings_kids_pin=2131886691;
  
  public static int settings_kids_pin_change=2131886692;
  
  public static int settings_kids_pin_changed=2131886693;
  
  public static int settings_kids_pin_summary=2131886694;
  
  public static int settings_kids_site_added=2131886695;
  
  public static int settings_kids_site_filters=2131886696;
  
  public static int settings_kids_site_list=2131886697;
  
  public static int settings_kids_site_list_hint=2131886698;
  
  public static int settings_kids_site_list_summary=2131886699;
  
  public static int settings_kids_site_lists=2131886700;
  
  public static int settings_kids_site_lists_missing=2131886701;
  
  public static int settings_kids_site_lists_source=2131886702;
  
  public static int settings_kids_site_lists_source_summary=2131886703;
  
  public static int settings_kids_sites=2131886704;
  
  public static int settings_kids_sites_allowed=2131886705;
  
  public static int settings_kids_sites_allowed_summary=2131886706;
  
  public static int settings_kids_sites_filtered=2131886707;
  
  public static int settings_kids_sites_filtered_summary=2131886708;
  
  public static int settings_license=2131886709;
  
  public static int settings_match_frame_rate=2131886710;
  
  public static int settings_match_frame_rate_summary=2131886711;
  
  public static int settings_mobile=2131886712;
  
  public static int settings_new_version_s=2131886713;
  
  public static int settings_no_filter_list=2131886714;
  
  /**
   * settings_off and settings_on are adjacent at 2131886715 and 2131886716, as are state_off and
   * state_on at 2131886821 and 2131886822. To choose one by a boolean, pick between the two fields
   * rather than adding the boolean to a base id.
   */
  public static int settings_off=2131886715;
  
  public static int settings_on=2131886716;
  
  public static int settings_percent=2131886717;
  
  public static int settings_press_key=2131886718;
  
  public static int settings_privacy_policy=2131886719;
  
  public static int settings_proxy=2131886720;
  
  public static int settings_proxy_bad_host=2131886721;
  
  public static int settings_proxy_bad_port=2131886722;
  
  public static int settings_proxy_host=2131886723;
  
  public static int settings_proxy_host_hint=2131886724;
  
  public static int settings_proxy_http=2131886725;
  
  public static int settings_proxy_in_use_s=2131886726;
  
  public static int settings_proxy_incomplete=2131886727;
  
  public static int settings_proxy_login_summary=2131886728;
  
  public static int settings_proxy_password=2131886729;
  
  public static int settings_proxy_port=2131886730;
  
  public static int settings_proxy_socks5=2131886731;
  
  public static int settings_proxy_summary=2131886732;
  
  public static int settings_proxy_type=2131886733;
  
  public static int settings_proxy_type_http_summary=2131886734;
  
  public static int settings_proxy_type_socks5_summary=2131886735;
  
  public static int settings_proxy_username=2131886736;
  
  public static int settings_regional_filter_list=2131886737;
  
  public static int settings_regional_filter_list_summary=2131886738;
  
  public static int settings_remote=2131886739;
  
  public static int settings_restart_message=2131886740;
  
  public static int settings_restart_now=2131886741;
  
  public static int settings_search_and_home=2131886742;
  
  public static int settings_search_engine=2131886743;
  
  public static int settings_search_engine_summary=2131886744;
  
  public static int settings_search_suggest_detect=2131886745;
  
  public static int settings_search_suggest_not_found=2131886746;
  
  public static int settings_search_suggest_url=2131886747;
  
  public static int settings_search_suggest_url_hint=2131886748;
  
  public static int settings_search_suggestions=2131886749;
  
  public static int settings_search_suggestions_summary=2131886750;
  
  public static int settings_search_url=2131886751;
  
  public static int settings_search_url_hint=2131886752;
  
  public static int settings_site_view_summary_phone=2131886753;
  
  public static int settings_site_view_summary_tv=2131886754;
  
  public static int settings_sites=2131886755;
  
  public static int settings_source_code=2131886756;
  
  public static int settings_summary_ads_blocked=2131886757;
  
  public static int settings_summary_ads_shown=2131886758;
  
  public static int settings_summary_advanced=2131886759;
  
  public static int settings_summary_interface=2131886760;
  
  public static int settings_summary_proxy_s=2131886761;
  
  public static int settings_summary_remote=2131886762;
  
  public static int settings_summary_site_view=2131886763;
  
  public static int settings_summary_theme=2131886764;
  
  public static int settings_summary_two=2131886765;
  
  public static int settings_support_author=2131886766;
  
  public static int settings_tablet=2131886767;
  
  public static int settings_theme_summary=2131886768;
  
  public static int settings_tracking_protection=2131886769;
  
  public static int settings_tracking_protection_summary=2131886770;
  
  public static int settings_turn_on=2131886771;
  
  public static int settings_update_channel=2131886772;
  
  public static int settings_update_channel_summary=2131886773;
  
  public static int settings_update_filter_lists=2131886774;
  
  public static int settings_user_agent=2131886775;
  
  public static int settings_user_agent_custom=2131886776;
  
  public static int settings_user_agent_string=2131886777;
  
  public static int settings_user_agent_summary=2131886778;
  
  public static int settings_version_line=2131886779;
  
  public static int settings_version_s=2131886780;
  
  public static int settings_video_hint=2131886781;
  
  public static int settings_video_hint_summary=2131886782;
  
  public static int settings_video_player=2131886783;
  
  public static int settings_video_player_summary=2131886784;
  
  /**
   * Holds 2131886785, exactly one past settings_video_player_summary at 2131886784, which ends the
   * settings_ run.
   */
  public static int share=2131886785;
  
  public static int share_url=2131886786;
  
  public static int show=2131886787;
  
  public static int show_in_all_downloads=2131886788;
  
  public static int site_allow_always=2131886789;
  
  public static int site_allow_hour=2131886790;
  
  public static int site_allow_title=2131886791;
  
  public static int site_asks_to_open_unknown_url=2131886792;
  
  public static int site_asks_to_open_unknown_url_message=2131886793;
  
  /**
   * Holds 2131886805, twelve above site_asks_to_open_unknown_url_message at 2131886793.
   */
  public static int site_player=2131886805;
  
  public static int site_player_summary=2131886806;
  
  public static int site_settings=2131886807;
  
  public static int site_settings_insecure_of=2131886808;
  
  public static int site_settings_of=2131886809;
  
  public static int site_view=2131886810;
  
  public static int site_view_default=2131886811;
  
  public static int site_view_of_site=2131886812;
  
  public static int site_view_s=2131886813;
  
  public static int speak=2131886815;
  
  public static int speak_now=2131886816;
  
  public static int ssl_date_invalid=2131886817;
  
  public static int ssl_expired=2131886818;
  
  public static int ssl_idmismatch=2131886819;
  
  public static int ssl_invalid=2131886820;
  
  public static int state_off=2131886821;
  
  public static int state_on=2131886822;
  
  public static int stop_loading=2131886825;
  
  public static int stream_download_failed=2131886826;
  
  public static int stream_download_quality=2131886827;
  
  public static int stream_quality_size=2131886828;
  
  public static int tab_closed=2131886829;
  
  public static int tab_options=2131886830;
  
  public static int tabs=2131886831;
  
  public static int theme=2131886832;
  
  /**
   * The three time_left fields take consecutive values 2131886833, 2131886834 and 2131886835, in
   * the order hours, minutes, seconds, which is also the alphabetical order of those words.
   */
  public static int time_left_hours=2131886833;
  
  public static int time_left_minutes=2131886834;
  
  public static int time_left_seconds=2131886835;
  
  public static int title=2131886836;
  
  public static int today=2131886837;
  
  public static int toggle_direct_navigation=2131886838;
  
  public static int toggle_keep_screen_on=2131886839;
  
  public static int turn_on_unknown_sources=2131886840;
  
  public static int turn_on_unknown_sources_for_app=2131886841;
  
  public static int update=2131886842;
  
  public static int url=2131886843;
  
  public static int url_prompt=2131886844;
  
  /**
   * Holds 2131886846, two above url_prompt at 2131886844. warning likewise sits two above
   * voice_search_not_found, at 2131886853 against 2131886851.
   */
  public static int video_live=2131886846;
  
  public static int video_osd_cursor=2131886847;
  
  public static int video_player_s=2131886848;
  
  public static int videos_on_page=2131886849;
  
  public static int voice_search=2131886850;
  
  public static int voice_search_not_found=2131886851;
  
  public static int warning=2131886853;
  
  public static int web_browser_optimized_for_tvs=2131886854;
  
  public static int web_engine_debug_warning_message=2131886855;
  
  public static int web_perm_request_confirmation=2131886856;
  
  public static int who_is_watching=2131886857;
  
  public static int why_icon_changed=2131886858;
  
  public static int yes=2131886859;
  
  public static int yesterday=2131886860;
  
  /**
   * The largest literal id, 2131886861, and the last literal field. The fourteen fields after it
   * take their values from R.string instead.
   */
  public static int zoom_percent=2131886861;

  /** Permission prompts and media source names, read from R. */
  public static int request_geolocation = R.string.request_geolocation;
  /**
   * Copies R.string.request_notification once, when this class is initialized. Static initializers
   * run in textual order, so every literal field above is already set by then. The copy does not
   * follow the R field afterward.
   */
  public static int request_notification = R.string.request_notification;
  public static int request_storage = R.string.request_storage;
  public static int request_xr = R.string.request_xr;
  public static int request_media_key_system_access = R.string.request_media_key_system_access;
  /**
   * Unlike the literal fields, these take whatever value R.string holds. The ascending order,
   * distinctness and step sizes worked out for the literals above therefore say nothing about
   * them.
   */
  public static int request_storage_access = R.string.request_storage_access;
  public static int request_video = R.string.request_video;
  public static int request_audio = R.string.request_audio;
  public static int request_media = R.string.request_media;
  /**
   * The four media_ fields here come from R.string, while media_fast_forward, media_rewind and
   * media_stop above are literals. A field's name prefix does not tell which way it is set.
   */
  public static int media_front_camera = R.string.media_front_camera;
  public static int media_back_camera = R.string.media_back_camera;
  public static int media_microphone = R.string.media_microphone;
  public static int media_other = R.string.media_other;
  /**
   * Last field initialized: once this assignment runs, static initialization is complete and every
   * field holds its first value. page_zoom and zoom_percent are separate fields with separate
   * sources, one copied from R.string and one the literal 2131886861.
   */
  public static int page_zoom = R.string.page_zoom;
}
