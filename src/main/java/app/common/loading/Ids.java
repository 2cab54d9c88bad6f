/*
 * Supplies fixed int identifiers, one public static final field per name, for code that looks up
 * views by number. LoadingDialog.Builder.create passes tipTextView to findViewById to reach the
 * label in its inflated layout. The class holds no state and needs no setup or call order, since
 * every field is a literal constant that can be read without an instance. No two fields share a
 * value, so any two names stand for different ids.
 */
package app.common.loading;

/**
 * Every field is a compile-time constant, so javac copies its number into each class that reads it
 * instead of reading this class at run time. After a value here changes, every caller must be
 * recompiled as well, or it keeps the old number.
 */
public final class Ids {
  /**
   * From here down the numbers rise in declaration order, with small gaps such as the one from
   * action_text at 2131361874 to actions at 2131361876. The single exception is the last field.
   */
  public static final int action_bar = 2131361857;

  public static final int action_bar_activity_content = 2131361858;

  public static final int action_bar_container = 2131361859;

  public static final int action_bar_root = 2131361860;

  public static final int action_bar_spinner = 2131361861;

  public static final int action_bar_subtitle = 2131361862;

  public static final int action_bar_title = 2131361863;

  public static final int action_container = 2131361865;

  public static final int action_context_bar = 2131361866;

  public static final int action_divider = 2131361867;

  public static final int action_image = 2131361868;

  public static final int action_menu_divider = 2131361869;

  public static final int action_menu_presenter = 2131361870;

  public static final int action_mode_bar = 2131361871;

  public static final int action_mode_bar_stub = 2131361872;

  public static final int action_mode_close_button = 2131361873;

  public static final int action_text = 2131361874;

  public static final int actions = 2131361876;

  public static final int activity_chooser_view_content = 2131361877;

  public static final int add = 2131361892;

  /**
   * Names mix camelCase and snake_case, as with alertTitle beside alert_btn. Callers refer to each
   * field by its exact spelling, so renaming one to match the others breaks every use of it.
   */
  public static final int alertTitle = 2131361906;

  public static final int alert_btn = 2131361907;

  public static final int alert_cb = 2131361908;

  public static final int alert_iv_finish = 2131361909;

  public static final int alert_tv_check = 2131361910;

  public static final int alert_tv_title = 2131361911;

  public static final int alert_wv = 2131361912;

  public static final int async = 2131361946;

  public static final int blocking = 2131361993;

  public static final int bottom = 2131361998;

  public static final int btn_alert_cancel = 2131362032;

  public static final int btn_alert_ok = 2131362033;

  public static final int buttonPanel = 2131362051;

  public static final int checkbox = 2131362123;

  public static final int chronometer = 2131362137;

  public static final int content = 2131362212;

  public static final int contentPanel = 2131362213;

  public static final int custom = 2131362248;

  public static final int customPanel = 2131362249;

  public static final int decor_content_parent = 2131362262;

  public static final int default_activity_button = 2131362263;

  public static final int dialog_loading_view = 2131362280;

  public static final int edit_query = 2131362339;

  public static final int end = 2131362354;

  public static final int expand_activities_button = 2131362418;

  public static final int expanded_menu = 2131362419;

  public static final int forever = 2131362532;

  public static final int glide_custom_view_target_tag = 2131362556;

  public static final int group_divider = 2131362567;

  public static final int home = 2131362601;

  public static final int icon = 2131362614;

  public static final int icon_group = 2131362622;

  public static final int image = 2131362633;

  public static final int info = 2131362675;

  public static final int italic = 2131362683;

  public static final int iv_alert_image_cancle = 2131362722;

  public static final int iv_alert_image_sure = 2131362723;

  /**
   * The sequence jumps here, from 2131362723 for iv_alert_image_sure to 2131363504 for left. The
   * numbers are not contiguous, so no id can be computed from another by adding an offset.
   */
  public static final int left = 2131363504;

  public static final int line1 = 2131363522;

  public static final int line3 = 2131363523;

  public static final int listMode = 2131363525;

  public static final int list_item = 2131363526;

  public static final int message = 2131363710;

  public static final int multiply = 2131363765;

  public static final int none = 2131363787;

  public static final int normal = 2131363788;

  public static final int notification_background = 2131363796;

  public static final int notification_main_column = 2131363808;

  public static final int notification_main_column_container = 2131363809;

  public static final int parentPanel = 2131363845;

  public static final int progress_circular = 2131363938;

  public static final int progress_horizontal = 2131363939;

  public static final int radio = 2131364020;

  public static final int right = 2131364074;

  public static final int right_icon = 2131364078;

  public static final int right_side = 2131364080;

  public static final int screen = 2131364221;

  public static final int scrollIndicatorDown = 2131364223;

  public static final int scrollIndicatorUp = 2131364224;

  public static final int scrollView = 2131364225;

  public static final int search_badge = 2131364228;

  public static final int search_bar = 2131364229;

  public static final int search_button = 2131364230;

  public static final int search_close_btn = 2131364231;

  public static final int search_edit_frame = 2131364232;

  public static final int search_go_btn = 2131364233;

  public static final int search_mag_icon = 2131364235;

  public static final int search_plate = 2131364236;

  public static final int search_src_text = 2131364237;

  public static final int search_voice_btn = 2131364238;

  public static final int select_dialog_listview = 2131364261;

  public static final int shortcut = 2131364283;

  public static final int spacer = 2131364325;

  public static final int split_action_bar = 2131364334;

  public static final int src_atop = 2131364340;

  public static final int src_in = 2131364341;

  public static final int src_over = 2131364342;

  public static final int start = 2131364349;

  public static final int submenuarrow = 2131364369;

  public static final int submit_area = 2131364370;

  public static final int t_image = 2131364384;

  public static final int t_text = 2131364385;

  public static final int tabMode = 2131364388;

  public static final int tag_transition_group = 2131364404;

  public static final int tag_unhandled_key_event_manager = 2131364405;

  public static final int tag_unhandled_key_listeners = 2131364406;

  public static final int text = 2131364416;

  public static final int text2 = 2131364417;

  public static final int textSpacerNoButtons = 2131364419;

  public static final int textSpacerNoTitle = 2131364420;

  public static final int time = 2131364443;

  public static final int title = 2131364448;

  public static final int titleDividerNoCustom = 2131364450;

  public static final int title_template = 2131364460;

  public static final int top = 2131364482;

  public static final int topPanel = 2131364483;

  public static final int tv_alert_content = 2131364598;

  public static final int tv_alert_title = 2131364599;

  public static final int uniform = 2131364899;

  public static final int up = 2131364901;

  public static final int v_alert_line = 2131364911;

  public static final int wrap_content = 2131365022;

  /**
   * tipTextView breaks the ascending order: its 2131364445 lies between time at 2131364443 and
   * title at 2131364448. LoadingDialog.Builder.create looks up the tip label with it, so the
   * number has to equal the id the label carries in the loading layout. Otherwise findViewById
   * returns null and the setText or setVisibility call that follows throws a NullPointerException.
   */
  public static final int tipTextView = 2131364445;
}
