/*
 * Holds a fixed table of named int constants that other code reads by field name instead of by
 * literal value. No two fields share a value, and the fields run in name order rather than value
 * order. Most fields are constant variables, so the compiler copies their values into any class
 * that reads them. The four fields assigned in the static block at the end are read at run time
 * instead, and reading one makes this class initialize. Every name here carries the same value in
 * com.dravanix.DrawableIds.
 */
package com.brivira.library;

/**
 * Declared final, so no subclass can add or shadow fields, and it has no instance state: all use
 * goes through the static fields.
 */
public final class LibraryDrawableIds {
  /**
   * Starts a run of 59 consecutive values, 2130837516 through 2130837574, one per abc_ field in
   * declaration order. A new field given a value inside this range would collide with an existing
   * one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837516;
  
  public static final int abc_btn_borderless_material = 2130837517;
  
  public static final int abc_btn_check_material = 2130837518;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837519;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2130837520;
  
  public static final int abc_btn_default_mtrl_shape = 2130837521;
  
  public static final int abc_btn_radio_material = 2130837522;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837523;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837524;
  
  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837525;
  
  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837526;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837527;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837528;
  
  public static final int abc_cab_background_internal_bg = 2130837529;
  
  public static final int abc_cab_background_top_material = 2130837530;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2130837531;
  
  public static final int abc_dialog_material_background_dark = 2130837532;
  
  public static final int abc_dialog_material_background_light = 2130837533;
  
  public static final int abc_edit_text_material = 2130837534;
  
  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837535;
  
  public static final int abc_ic_clear_mtrl_alpha = 2130837536;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837537;
  
  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837538;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837539;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837540;
  
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837541;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837542;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837543;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2130837544;
  
  public static final int abc_ic_search_api_mtrl_alpha = 2130837545;
  
  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837546;
  
  public static final int abc_item_background_holo_dark = 2130837547;
  
  public static final int abc_item_background_holo_light = 2130837548;
  
  public static final int abc_list_divider_mtrl_alpha = 2130837549;
  
  public static final int abc_list_focused_holo = 2130837550;
  
  public static final int abc_list_longpressed_holo = 2130837551;
  
  public static final int abc_list_pressed_holo_dark = 2130837552;
  
  public static final int abc_list_pressed_holo_light = 2130837553;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2130837554;
  
  public static final int abc_list_selector_background_transition_holo_light = 2130837555;
  
  public static final int abc_list_selector_disabled_holo_dark = 2130837556;
  
  public static final int abc_list_selector_disabled_holo_light = 2130837557;
  
  public static final int abc_list_selector_holo_dark = 2130837558;
  
  public static final int abc_list_selector_holo_light = 2130837559;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837560;
  
  public static final int abc_popup_background_mtrl_mult = 2130837561;
  
  public static final int abc_ratingbar_full_material = 2130837562;
  
  public static final int abc_spinner_mtrl_am_alpha = 2130837563;
  
  public static final int abc_spinner_textfield_background_material = 2130837564;
  
  public static final int abc_switch_thumb_material = 2130837565;
  
  public static final int abc_switch_track_mtrl_alpha = 2130837566;
  
  public static final int abc_tab_indicator_material = 2130837567;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2130837568;
  
  public static final int abc_text_cursor_mtrl_alpha = 2130837569;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2130837570;
  
  public static final int abc_textfield_default_mtrl_alpha = 2130837571;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837572;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2130837573;
  
  /**
   * Closes the abc_ run at 2130837574. The next field jumps to 2130837589, so no field here uses
   * the 14 values from 2130837575 to 2130837588.
   */
  public static final int abc_textfield_search_material = 2130837574;
  
  /**
   * Opens a run of 31 consecutive values, 2130837589 through 2130837619, covering the cast_ and
   * common_ fields without a break.
   */
  public static final int cast_ic_notification_0 = 2130837589;
  
  public static final int cast_ic_notification_1 = 2130837590;
  
  public static final int cast_ic_notification_2 = 2130837591;
  
  public static final int cast_ic_notification_connecting = 2130837592;
  
  public static final int cast_ic_notification_on = 2130837593;
  
  public static final int common_full_open_on_phone = 2130837594;
  
  public static final int common_ic_googleplayservices = 2130837595;
  
  public static final int common_signin_btn_icon_dark = 2130837596;
  
  public static final int common_signin_btn_icon_disabled_dark = 2130837597;
  
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837598;
  
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837599;
  
  public static final int common_signin_btn_icon_disabled_light = 2130837600;
  
  public static final int common_signin_btn_icon_focus_dark = 2130837601;
  
  public static final int common_signin_btn_icon_focus_light = 2130837602;
  
  public static final int common_signin_btn_icon_light = 2130837603;
  
  public static final int common_signin_btn_icon_normal_dark = 2130837604;
  
  public static final int common_signin_btn_icon_normal_light = 2130837605;
  
  public static final int common_signin_btn_icon_pressed_dark = 2130837606;
  
  public static final int common_signin_btn_icon_pressed_light = 2130837607;
  
  /**
   * The text variants continue the same numbering straight after the icon variants:
   * common_signin_btn_icon_pressed_light at 2130837607 is followed by this field at 2130837608.
   */
  public static final int common_signin_btn_text_dark = 2130837608;
  
  public static final int common_signin_btn_text_disabled_dark = 2130837609;
  
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837610;
  
  public static final int common_signin_btn_text_disabled_focus_light = 2130837611;
  
  public static final int common_signin_btn_text_disabled_light = 2130837612;
  
  public static final int common_signin_btn_text_focus_dark = 2130837613;
  
  public static final int common_signin_btn_text_focus_light = 2130837614;
  
  public static final int common_signin_btn_text_light = 2130837615;
  
  public static final int common_signin_btn_text_normal_dark = 2130837616;
  
  public static final int common_signin_btn_text_normal_light = 2130837617;
  
  public static final int common_signin_btn_text_pressed_dark = 2130837618;
  
  public static final int common_signin_btn_text_pressed_light = 2130837619;
  
  /**
   * After 2130837619 the values skip to 2130837651, and the ic_cast_ fields then take eight
   * consecutive values up to 2130837658.
   */
  public static final int ic_cast_dark = 2130837651;
  
  public static final int ic_cast_disabled_light = 2130837652;
  
  public static final int ic_cast_light = 2130837653;
  
  public static final int ic_cast_off_light = 2130837654;
  
  public static final int ic_cast_on_0_light = 2130837655;
  
  public static final int ic_cast_on_1_light = 2130837656;
  
  public static final int ic_cast_on_2_light = 2130837657;
  
  public static final int ic_cast_on_light = 2130837658;
  
  /**
   * 2130837659 is skipped between ic_cast_on_light and this field, which opens a run of 16 values
   * ending at 2130837675 with ic_plusone_tall_off_client.
   */
  public static final int ic_media_pause = 2130837660;
  
  public static final int ic_media_play = 2130837661;
  
  public static final int ic_media_route_disabled_mono_dark = 2130837662;
  
  public static final int ic_media_route_off_mono_dark = 2130837663;
  
  public static final int ic_media_route_on_0_mono_dark = 2130837664;
  
  public static final int ic_media_route_on_1_mono_dark = 2130837665;
  
  public static final int ic_media_route_on_2_mono_dark = 2130837666;
  
  public static final int ic_media_route_on_mono_dark = 2130837667;
  
  public static final int ic_pause_dark = 2130837668;
  
  public static final int ic_pause_light = 2130837669;
  
  public static final int ic_play_dark = 2130837670;
  
  public static final int ic_play_light = 2130837671;
  
  public static final int ic_plusone_medium_off_client = 2130837672;
  
  public static final int ic_plusone_small_off_client = 2130837673;
  
  public static final int ic_plusone_standard_off_client = 2130837674;
  
  public static final int ic_plusone_tall_off_client = 2130837675;
  
  /**
   * No field here uses 2130837676, so the two ic_setting_ fields take 2130837677 and 2130837678.
   */
  public static final int ic_setting_dark = 2130837677;
  
  public static final int ic_setting_light = 2130837678;
  
  /**
   * The mr_ fields form a run of 11 consecutive values, 2130837716 through 2130837726.
   */
  public static final int mr_ic_audio_vol = 2130837716;
  
  public static final int mr_ic_media_route_connecting_mono_dark = 2130837717;
  
  public static final int mr_ic_media_route_connecting_mono_light = 2130837718;
  
  public static final int mr_ic_media_route_mono_dark = 2130837719;
  
  public static final int mr_ic_media_route_mono_light = 2130837720;
  
  public static final int mr_ic_pause_dark = 2130837721;
  
  public static final int mr_ic_pause_light = 2130837722;
  
  public static final int mr_ic_play_dark = 2130837723;
  
  public static final int mr_ic_play_light = 2130837724;
  
  public static final int mr_ic_settings_dark = 2130837725;
  
  public static final int mr_ic_settings_light = 2130837726;
  
  /**
   * The fields are sorted by name but not by value. At 2130837829 this field is larger than every
   * value declared after it, so code must not assume the values grow in declaration order.
   */
  public static final int notification_template_icon_bg = 2130837829;
  
  /**
   * Blank final with no initializer. Java requires the static block below to assign it exactly
   * once, so dropping or duplicating that assignment is a compile error.
   */
  public static final int p_close_left;
  
  public static final int p_close_right;
  
  /**
   * 2130837759 and 2130837760 are adjacent values that sit between the p_close_ pair and the
   * s_arrow_ pair in value order as well as by name.
   */
  public static final int powered_by_google_dark = 2130837759;
  
  public static final int powered_by_google_light = 2130837760;
  
  /**
   * Like p_close_left, this is a blank final filled in by the static block. Because it is not a
   * constant variable, it cannot serve as a switch case label or an annotation element value.
   */
  public static final int s_arrow_left;
  
  public static final int s_arrow_right;
  
  // Assigned at class initialization, so these are not compile-time constants
  static {
    // Each of the four assignments gives its field the same value as the matching field in
    // com.dravanix.DrawableIds, where those fields are written as literals. Changing only one
    // class leaves the two reporting different values for the same name.
    p_close_left = 2130837729;
    p_close_right = 2130837730;
    // When another class reads s_arrow_left or any field assigned here, this class is initialized
    // and the value is fetched at run time. A literal-initialized field such as
    // abc_ab_share_pack_mtrl_alpha is instead compiled into the reader, so changing its value
    // requires recompiling the callers.
    s_arrow_left = 2130837764;
    // s_arrow_right is 2130837765, one past s_arrow_left, which keeps the pair adjacent like the
    // p_close_ pair at 2130837729 and 2130837730.
    s_arrow_right = 2130837765;
  }
}
