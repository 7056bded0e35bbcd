/*
 * Maps names to int constants from 2131493111 to 2131493163, the highest range among the four
 * constant classes. Values are fixed at compile time and copied into any class that reads them.
 */
package app.resources;

public final class StringIds {
	/**
	 * The sixteen abc_ names take 2131493111 through 2131493126 one after another, in the order
	 * listed.
	 */
	public static final int abc_action_bar_home_description = 2131493111;
	public static final int abc_action_bar_home_description_format = 2131493112;
	public static final int abc_action_bar_home_subtitle_description_format = 2131493113;
	public static final int abc_action_bar_up_description = 2131493114;
	public static final int abc_action_menu_overflow_description = 2131493115;
	public static final int abc_action_mode_done = 2131493116;
	public static final int abc_activity_chooser_view_see_all = 2131493117;
	public static final int abc_activitychooserview_choose_application = 2131493118;
	public static final int abc_searchview_description_clear = 2131493119;
	public static final int abc_searchview_description_query = 2131493120;
	public static final int abc_searchview_description_search = 2131493121;
	public static final int abc_searchview_description_submit = 2131493122;
	public static final int abc_searchview_description_voice = 2131493123;
	public static final int abc_shareactionprovider_share_with = 2131493124;
	public static final int abc_shareactionprovider_share_with_application = 2131493125;
	public static final int abc_toolbar_collapse_description = 2131493126;
	/**
	 * crop__cancel starts a second run at 2131493159, which leaves 32 values (2131493127 to
	 * 2131493158) with no field. The five crop__ names then run up to 2131493163.
	 */
	public static final int crop__cancel = 2131493159;
	public static final int crop__done = 2131493160;
	public static final int crop__pick_error = 2131493161;
	public static final int crop__saving = 2131493162;
	public static final int crop__wait = 2131493163;
}
