/*
 * Mirrors a set of view ids from the generated R.id class as int constants, each field copying the
 * R.id field of the same name. The values are read from R.id when ViewIds is first initialised, so
 * they always equal the resource ids of the build it was compiled with. Nothing here computes or
 * checks an id; adding one means declaring a field that reads the matching R.id entry, which must
 * exist or the class will not compile.
 */
package app.paging;

public final class ViewIds {
  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  /**
   * The 32 custom action ids, 0 through 31, appear in string order rather than numeric order, so
   * 10 to 19 come right after 1, and 2 sits before 20; the order has no effect on any value.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  /**
   * Continuing that string order, 20 to 29 follow 2, then 30 and 31 follow 3, before 4 to 9 close
   * the group.
   */
  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * The action-prefixed ids run from here to action_text, again sorted as strings, so action_bar
   * comes before longer variants such as action_bar_activity_content.
   */
  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_text = R.id.action_text;

  /**
   * Each constant is a plain static final int, so reading it never touches the view hierarchy and
   * is only a static field access after class initialisation.
   */
  public static final int actions = R.id.actions;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  /**
   * Short names such as add, async and blocking mirror R.id entries of the same name; renaming a
   * field here does not rename the resource id it copies.
   */
  public static final int add = R.id.add;

  public static final int alertTitle = R.id.alertTitle;

  public static final int async = R.id.async;

  public static final int blocking = R.id.blocking;

  public static final int buttonPanel = R.id.buttonPanel;

  public static final int checkbox = R.id.checkbox;

  public static final int checked = R.id.checked;

  public static final int chronometer = R.id.chronometer;

  /**
   * Like every field here, content reads R from the app.paging package, because this file has no
   * import naming another R, so it is not android.R.id.content even though the names match.
   */
  public static final int content = R.id.content;

  public static final int contentPanel = R.id.contentPanel;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int dialog_button = R.id.dialog_button;

  public static final int edit_query = R.id.edit_query;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  /**
   * Removing a field here breaks only code that refers to it through ViewIds, not the layouts that
   * declare the id, since the id itself lives in R.id.
   */
  public static final int forever = R.id.forever;

  public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static final int group_divider = R.id.group_divider;

  public static final int home = R.id.home;

  public static final int icon = R.id.icon;

  public static final int icon_group = R.id.icon_group;

  public static final int image = R.id.image;

  /**
   * These three immersion ids sit together only because they are sorted by name; no code here
   * links them.
   */
  public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;

  public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;

  public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;

  public static final int info = R.id.info;

  public static final int italic = R.id.italic;

  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  /**
   * There is a line1 and a line3 but no line2 field; only ids declared here are reachable through
   * ViewIds, so any other must be read from R.id directly.
   */
  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int listMode = R.id.listMode;

  public static final int list_item = R.id.list_item;

  /**
   * pb_loading breaks the otherwise alphabetical order between list_item and message; no field
   * depends on another, so order affects no value and the field can be moved freely.
   */
  public static final int pb_loading = R.id.pb_loading;

  public static final int message = R.id.message;

  public static final int multiply = R.id.multiply;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  /**
   * The notification ids share a prefix and sort together; notification_main_column comes before
   * notification_main_column_container because a prefix sorts first.
   */
  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container = R.id.notification_main_column_container;

  /**
   * off and on, like none and normal above, are one-word ids copied unchanged; as int constants
   * they carry nothing beyond the resource id they hold.
   */
  public static final int off = R.id.off;

  public static final int on = R.id.on;

  public static final int parentPanel = R.id.parentPanel;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int radio = R.id.radio;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  /**
   * screen is grouped with the scroll ids by sorting alone; scrollIndicatorDown comes before
   * scrollIndicatorUp and scrollView because names are compared character by character.
   */
  public static final int screen = R.id.screen;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  /**
   * The ten search-prefixed ids, from search_badge to search_voice_btn, are separate fields;
   * nothing groups them in code, so each must be added or removed on its own.
   */
  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int shortcut = R.id.shortcut;

  public static final int spacer = R.id.spacer;

  public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;

  public static final int split_action_bar = R.id.split_action_bar;

  /**
   * src_atop, src_in and src_over follow split_action_bar only by name order; here they are int
   * ids like the rest, not values of any enum.
   */
  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int tabMode = R.id.tabMode;

  /**
   * The thirteen tag_ ids run to tag_window_insets_animation_callback; any of them can be passed
   * wherever an int view id is accepted, since each holds exactly the R.id value.
   */
  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;

  public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;

  public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_state_description = R.id.tag_state_description;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;

  /**
   * text and text2 come before textSpacerNoButtons and textSpacerNoTitle because a digit sorts
   * before a letter, as with line1 and line3 earlier.
   */
  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int time = R.id.time;

  /**
   * title comes before titleDividerNoCustom and title_template because the shorter name sorts
   * first and an uppercase D sorts before an underscore.
   */
  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int title_template = R.id.title_template;

  public static final int toast = R.id.toast;

  public static final int topPanel = R.id.topPanel;

  /**
   * tv_message falls in sorted order after topPanel, unlike pb_loading earlier.
   */
  public static final int tv_message = R.id.tv_message;

  public static final int unchecked = R.id.unchecked;

  public static final int uniform = R.id.uniform;

  public static final int up = R.id.up;

  /**
   * The three view_tree ids end with view_tree_view_model_store_owner; each is read once during
   * class initialisation.
   */
  public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

  public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;

  public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

  public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

  /**
   * wrap_content is the last field; a new id added at the end or anywhere else changes no existing
   * value.
   */
  public static final int wrap_content = R.id.wrap_content;
}
