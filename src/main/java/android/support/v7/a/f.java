/*
 * Maps drawable names to int values, sixty constants in all, split into two styles. Fields given a
 * value in their declaration are constant variables, so any class reading them has the number
 * fixed in when that class is compiled. Fields declared without a value are filled in by the
 * static block and are read from this class at run time, once it has been initialized. A changed
 * value in the first group reaches other classes only after they are recompiled.
 */
package android.support.v7.a;

public final class f {
    /**
     * Declared without a value, so this is a blank final that the static block below must assign.
     * It is not a constant variable, so it cannot serve as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    /**
     * Assigned in place, which makes it a compile-time constant. Values rise in declaration order,
     * each one more than the field above: abc_btn_check_material gets 2130837518 in the static
     * block, and this field is 2130837519.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837519;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837520;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837523;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837524;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837525;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837526;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837527;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837528;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_dialog_material_background_dark = 2130837532;
    public static final int abc_dialog_material_background_light = 2130837533;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_mtrl_am_alpha;
    public static final int abc_ic_clear_mtrl_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_mtrl_alpha;
    public static final int abc_ic_voice_search_api_mtrl_alpha;
    /**
     * The same run continues across both styles: the static block gives
     * abc_ic_voice_search_api_mtrl_alpha 2130837546, and this field takes 2130837547.
     */
    public static final int abc_item_background_holo_dark = 2130837547;
    public static final int abc_item_background_holo_light = 2130837548;
    public static final int abc_list_divider_mtrl_alpha;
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
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_full_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837568;
    public static final int abc_text_cursor_mtrl_alpha;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * The only value outside the run from 2130837516 to 2130837574, which the other fifty-nine
     * fields fill with each number used once.
     */
    public static final int notification_template_icon_bg = 2130837829;

    static {
        // Every blank final above must be assigned exactly once in this block, or the class does
        // not compile, and a second assignment is also a compile error. Moving a field between
        // this block and an in-place value changes whether classes that read it see a new value
        // without being recompiled.
        abc_ab_share_pack_mtrl_alpha = 2130837516;
        abc_btn_borderless_material = 2130837517;
        abc_btn_check_material = 2130837518;
        abc_btn_default_mtrl_shape = 2130837521;
        abc_btn_radio_material = 2130837522;
        abc_cab_background_internal_bg = 2130837529;
        abc_cab_background_top_material = 2130837530;
        abc_cab_background_top_mtrl_alpha = 2130837531;
        abc_edit_text_material = 2130837534;
        abc_ic_ab_back_mtrl_am_alpha = 2130837535;
        abc_ic_clear_mtrl_alpha = 2130837536;
        abc_ic_commit_search_api_mtrl_alpha = 2130837537;
        abc_ic_go_search_api_mtrl_alpha = 2130837538;
        abc_ic_menu_copy_mtrl_am_alpha = 2130837539;
        abc_ic_menu_cut_mtrl_alpha = 2130837540;
        abc_ic_menu_moreoverflow_mtrl_alpha = 2130837541;
        abc_ic_menu_paste_mtrl_am_alpha = 2130837542;
        abc_ic_menu_selectall_mtrl_alpha = 2130837543;
        abc_ic_menu_share_mtrl_alpha = 2130837544;
        abc_ic_search_api_mtrl_alpha = 2130837545;
        abc_ic_voice_search_api_mtrl_alpha = 2130837546;
        abc_list_divider_mtrl_alpha = 2130837549;
        // Fills 2130837560, right after abc_list_selector_holo_light, which is assigned 2130837559
        // in place.
        abc_menu_hardkey_panel_mtrl_mult = 2130837560;
        abc_popup_background_mtrl_mult = 2130837561;
        abc_ratingbar_full_material = 2130837562;
        abc_spinner_mtrl_am_alpha = 2130837563;
        abc_spinner_textfield_background_material = 2130837564;
        abc_switch_thumb_material = 2130837565;
        abc_switch_track_mtrl_alpha = 2130837566;
        abc_tab_indicator_material = 2130837567;
        abc_text_cursor_mtrl_alpha = 2130837569;
        abc_textfield_activated_mtrl_alpha = 2130837570;
        abc_textfield_default_mtrl_alpha = 2130837571;
        abc_textfield_search_activated_mtrl_alpha = 2130837572;
        abc_textfield_search_default_mtrl_alpha = 2130837573;
        // The last assignment, giving 2130837574, the top of the run.
        abc_textfield_search_material = 2130837574;
    }
}
