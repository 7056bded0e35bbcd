/*
 * String resource IDs as compile-time constants. They go to Android calls that take an ID and look
 * the text up in the app's resources for the current configuration, so one ID can yield text in
 * the device's language. NoticeChecker shows Network_Not_Avaliable in a Toast and NoticeDialog
 * uses Notification_Title as its title.
 */
package app.res;

public final class StringResources {
	/**
	 * Each number is an ID, not the text; code that needs the string itself must resolve it with
	 * Context.getString or hand it to an API that takes a resource ID.
	 */
	public static final int main_shownotice = 0x7f0c012e;
	/**
	 * Shown by showNetworkError with Toast.LENGTH_LONG when processNotice finds neither Wi-Fi nor
	 * mobile data connected; startFetch shows nothing in the same case.
	 */
	public static final int Network_Not_Avaliable = 0x7f0c00cb;
	/**
	 * Resolved by Dialog.setTitle(int) through the dialog's context in the NoticeDialog
	 * constructor.
	 */
	public static final int Notification_Title = 0x7f0c00d0;
	/**
	 * The value continues on the next line; it is still one constant expression, inlined into
	 * callers like the others.
	 */
	public static final int Notification_CheckBox_DonotShowAgain_Title =
			0x7f0c00cf;

	/**
	 * Because values are inlined at compile time, changing one here does not reach classes built
	 * earlier until they are recompiled.
	 */
	public static final int String_Confirm = 0x7f0c00d6;
	public static final int String_Cancel = 0x7f0c00d5;
	public static final int ScreenSize = 0x7f0c00d3;
	public static final int Ads_GoogleAdmobId = 0x7f0c0006;
	public static final int App_Version_Check_Url = 0x7f0c000b;
	public static final int Error_SDCard_Read_Title = 0x7f0c0016;
	public static final int Error_SDCard_Read_Message = 0x7f0c0015;
	/**
	 * From here to the end, names are sorted in ASCII order and values rise in the same order, so
	 * an entry added here keeps both orders only if its value also fits.
	 */
	public static final int abc_action_bar_home_description = 0x7f0c00f7;
	public static final int abc_action_bar_home_description_format = 0x7f0c00f8;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c00f9;
	public static final int abc_action_bar_up_description = 0x7f0c00fa;
	public static final int abc_action_menu_overflow_description = 0x7f0c00fb;
	public static final int abc_action_mode_done = 0x7f0c00fc;
	public static final int abc_activity_chooser_view_see_all = 0x7f0c00fd;
	public static final int abc_activitychooserview_choose_application = 0x7f0c00fe;
	public static final int abc_searchview_description_clear = 0x7f0c00ff;
	public static final int abc_searchview_description_query = 0x7f0c0100;
	public static final int abc_searchview_description_search = 0x7f0c0101;
	public static final int abc_searchview_description_submit = 0x7f0c0102;
	public static final int abc_searchview_description_voice = 0x7f0c0103;
	public static final int abc_shareactionprovider_share_with = 0x7f0c0104;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0c0105;
	public static final int abc_toolbar_collapse_description = 0x7f0c0106;
	public static final int accept = 0x7f0c0107;
	public static final int app_name = 0x7f0c0108;
	public static final int common_android_wear_notification_needs_update_text = 0x7f0c0109;
	public static final int common_android_wear_update_text = 0x7f0c010a;
	public static final int common_android_wear_update_title = 0x7f0c010b;
	public static final int common_google_play_services_enable_button = 0x7f0c010c;
	public static final int common_google_play_services_enable_text = 0x7f0c010d;
	public static final int common_google_play_services_enable_title = 0x7f0c010e;
	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0c010f;
	public static final int common_google_play_services_install_button = 0x7f0c0110;
	public static final int common_google_play_services_install_text_phone = 0x7f0c0111;
	public static final int common_google_play_services_install_text_tablet = 0x7f0c0112;
	public static final int common_google_play_services_install_title = 0x7f0c0113;
	public static final int common_google_play_services_invalid_account_text = 0x7f0c0114;
	public static final int common_google_play_services_invalid_account_title = 0x7f0c0115;
	public static final int common_google_play_services_needs_enabling_title = 0x7f0c0116;
	public static final int common_google_play_services_network_error_text = 0x7f0c0117;
	public static final int common_google_play_services_network_error_title = 0x7f0c0118;
	public static final int common_google_play_services_notification_needs_installation_title = 0x7f0c0119;
	public static final int common_google_play_services_notification_needs_update_title = 0x7f0c011a;
	public static final int common_google_play_services_notification_ticker = 0x7f0c011b;
	public static final int common_google_play_services_unknown_issue = 0x7f0c011c;
	public static final int common_google_play_services_unsupported_text = 0x7f0c011d;
	public static final int common_google_play_services_unsupported_title = 0x7f0c011e;
	public static final int common_google_play_services_update_button = 0x7f0c011f;
	public static final int common_google_play_services_update_text = 0x7f0c0120;
	public static final int common_google_play_services_update_title = 0x7f0c0121;
	public static final int common_open_on_phone = 0x7f0c0122;
	public static final int common_signin_button_text = 0x7f0c0123;
	public static final int common_signin_button_text_long = 0x7f0c0124;
	public static final int create_calendar_message = 0x7f0c0125;
	public static final int create_calendar_title = 0x7f0c0126;
	public static final int decline = 0x7f0c012c;
	public static final int store_picture_message = 0x7f0c012f;
	public static final int store_picture_title = 0x7f0c0130;
	public static final int wallet_buy_button_place_holder = 0x7f0c0131;
}
