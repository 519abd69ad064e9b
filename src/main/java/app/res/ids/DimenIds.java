/*
 * Declares a flat table of public static final int values, one per name, with no methods beyond a
 * static initializer that sets six of the fields. The values rise strictly in declaration order,
 * so no two fields share a number, but they climb by one only within runs that are separated by
 * jumps. Most fields are Java constant variables, so any code that uses them keeps the number it
 * was compiled with. The six fields set in the static block are read at run time instead, once the
 * JVM has initialized this class on first use.
 */
package app.res.ids;

/**
 * Every member is static and there is no instance state, so values are reached through the class
 * name. Reading any of the six block-set fields first makes the JVM run the static block, and it
 * runs only once.
 */
public final class DimenIds {
  /**
   * The first run climbs by exactly one per field, from 2131165184 here to 2131165257 on
   * abc_text_size_title_material_toolbar, giving 74 values. That unit step holds only inside this
   * run.
   */
  public static final int abc_action_bar_content_inset_material = 2131165184;
  public static final int abc_action_bar_content_inset_with_nav = 2131165185;
  public static final int abc_action_bar_default_height_material = 2131165186;
  public static final int abc_action_bar_default_padding_end_material = 2131165187;
  public static final int abc_action_bar_default_padding_start_material = 2131165188;
  public static final int abc_action_bar_elevation_material = 2131165189;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
  public static final int abc_action_bar_progress_bar_size = 2131165193;
  public static final int abc_action_bar_stacked_max_height = 2131165194;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
  public static final int abc_action_button_min_height_material = 2131165198;
  public static final int abc_action_button_min_width_material = 2131165199;
  public static final int abc_action_button_min_width_overflow_material = 2131165200;
  public static final int abc_alert_dialog_button_bar_height = 2131165201;
  public static final int abc_button_inset_horizontal_material = 2131165202;
  public static final int abc_button_inset_vertical_material = 2131165203;
  public static final int abc_button_padding_horizontal_material = 2131165204;
  public static final int abc_button_padding_vertical_material = 2131165205;
  public static final int abc_cascading_menus_min_smallest_width = 2131165206;
  public static final int abc_config_prefDialogWidth = 2131165207;
  public static final int abc_control_corner_material = 2131165208;
  public static final int abc_control_inset_material = 2131165209;
  public static final int abc_control_padding_material = 2131165210;
  public static final int abc_dialog_fixed_height_major = 2131165211;
  public static final int abc_dialog_fixed_height_minor = 2131165212;
  public static final int abc_dialog_fixed_width_major = 2131165213;
  public static final int abc_dialog_fixed_width_minor = 2131165214;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
  public static final int abc_dialog_list_padding_top_no_title = 2131165216;
  public static final int abc_dialog_min_width_major = 2131165217;
  public static final int abc_dialog_min_width_minor = 2131165218;
  public static final int abc_dialog_padding_material = 2131165219;
  public static final int abc_dialog_padding_top_material = 2131165220;
  public static final int abc_dialog_title_divider_material = 2131165221;
  /**
   * The abc_disabled_alpha_* fields and the disabled_alpha_material_* fields further down have
   * matching name endings but different numbers, for example 2131165222 against 2131165316. One
   * cannot stand in for the other.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165222;
  public static final int abc_disabled_alpha_material_light = 2131165223;
  public static final int abc_dropdownitem_icon_width = 2131165224;
  public static final int abc_dropdownitem_text_padding_left = 2131165225;
  public static final int abc_dropdownitem_text_padding_right = 2131165226;
  public static final int abc_edit_text_inset_bottom_material = 2131165227;
  public static final int abc_edit_text_inset_horizontal_material = 2131165228;
  public static final int abc_edit_text_inset_top_material = 2131165229;
  public static final int abc_floating_window_z = 2131165230;
  public static final int abc_list_item_padding_horizontal_material = 2131165231;
  public static final int abc_panel_menu_list_width = 2131165232;
  public static final int abc_progress_bar_height_material = 2131165233;
  public static final int abc_search_view_preferred_height = 2131165234;
  public static final int abc_search_view_preferred_width = 2131165235;
  public static final int abc_seekbar_track_background_height_material = 2131165236;
  public static final int abc_seekbar_track_progress_height_material = 2131165237;
  public static final int abc_select_dialog_padding_start_material = 2131165238;
  public static final int abc_switch_padding = 2131165239;
  public static final int abc_text_size_body_1_material = 2131165240;
  public static final int abc_text_size_body_2_material = 2131165241;
  public static final int abc_text_size_button_material = 2131165242;
  public static final int abc_text_size_caption_material = 2131165243;
  public static final int abc_text_size_display_1_material = 2131165244;
  public static final int abc_text_size_display_2_material = 2131165245;
  public static final int abc_text_size_display_3_material = 2131165246;
  public static final int abc_text_size_display_4_material = 2131165247;
  public static final int abc_text_size_headline_material = 2131165248;
  public static final int abc_text_size_large_material = 2131165249;
  public static final int abc_text_size_medium_material = 2131165250;
  public static final int abc_text_size_menu_header_material = 2131165251;
  public static final int abc_text_size_menu_material = 2131165252;
  public static final int abc_text_size_small_material = 2131165253;
  public static final int abc_text_size_subhead_material = 2131165254;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
  public static final int abc_text_size_title_material = 2131165256;
  public static final int abc_text_size_title_material_toolbar = 2131165257;
  /**
   * The values jump here from 2131165257 to 2131165316, and again from 2131165317 to 2131165321
   * two fields later. Across such a break a field cannot be taken to sit one above the field
   * before it, even though the order keeps rising.
   */
  public static final int disabled_alpha_material_dark = 2131165316;
  public static final int disabled_alpha_material_light = 2131165317;
  public static final int highlight_alpha_material_colored = 2131165321;
  public static final int highlight_alpha_material_dark = 2131165322;
  public static final int highlight_alpha_material_light = 2131165323;
  public static final int hint_alpha_material_dark = 2131165324;
  public static final int hint_alpha_material_light = 2131165325;
  public static final int hint_pressed_alpha_material_dark = 2131165326;
  public static final int hint_pressed_alpha_material_light = 2131165327;
  /**
   * These six fields have no initializer, which makes them blank finals. Java does not treat them
   * as constant variables, so they cannot be switch case labels or parts of other constant
   * expressions. Code that uses them reads the value after this class is initialized, rather than
   * fixing it when that code is compiled.
   */
  public static final int mr_controller_volume_group_list_item_height;
  public static final int mr_controller_volume_group_list_item_icon_size;
  public static final int mr_controller_volume_group_list_max_height;
  public static final int mr_controller_volume_group_list_padding_top;
  public static final int mr_dialog_fixed_width_major;
  public static final int mr_dialog_fixed_width_minor;
  /**
   * The value 2131165342 is one above the last number the static block assigns (2131165341). The
   * rising order therefore carries on through the block-set fields into this final run, which ends
   * at 2131165356 on notification_top_pad_large_text.
   */
  public static final int notification_action_icon_size = 2131165342;
  public static final int notification_action_text_size = 2131165343;
  public static final int notification_big_circle_margin = 2131165344;
  public static final int notification_content_margin_start = 2131165345;
  public static final int notification_large_icon_height = 2131165346;
  public static final int notification_large_icon_width = 2131165347;
  public static final int notification_main_column_padding_top = 2131165348;
  public static final int notification_media_narrow_margin = 2131165349;
  public static final int notification_right_icon_size = 2131165350;
  public static final int notification_right_side_padding_top = 2131165351;
  public static final int notification_small_icon_background_padding = 2131165352;
  public static final int notification_small_icon_size_as_large = 2131165353;
  public static final int notification_subtext_size = 2131165354;
  public static final int notification_top_pad = 2131165355;
  public static final int notification_top_pad_large_text = 2131165356;

  static {
    // Each blank final must be assigned exactly once in this block, or the class does not compile.
    // The values 2131165336 to 2131165341 fall between hint_pressed_alpha_material_light
    // (2131165327) and notification_action_icon_size (2131165342), which keeps every number in the
    // class distinct.
    mr_controller_volume_group_list_item_height = 2131165336;
    mr_controller_volume_group_list_item_icon_size = 2131165337;
    mr_controller_volume_group_list_max_height = 2131165338;
    mr_controller_volume_group_list_padding_top = 2131165339;
    mr_dialog_fixed_width_major = 2131165340;
    mr_dialog_fixed_width_minor = 2131165341;
  }
}
