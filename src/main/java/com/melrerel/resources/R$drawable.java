/*
 * Holds int constants for drawable names, each assigned in its declaration, so classes that read
 * them take the values in when compiled and must be recompiled if a value changes. The values are
 * distinct, rise in declaration order and do not overlap those in android.support.v7.a.f.
 */
package com.melrerel.resources;

public final class R$drawable {
    public static final int melrerel_default_icon = 2130837576;
    public static final int btn_bottom_center = 2130837577;
    public static final int btn_bottom_left = 2130837578;
    public static final int btn_bottom_right = 2130837579;
    public static final int btn_mid_center = 2130837580;
    public static final int btn_mid_left = 2130837581;
    public static final int btn_mid_right = 2130837582;
    public static final int btn_upper_center = 2130837583;
    public static final int btn_upper_left = 2130837584;
    public static final int btn_upper_right = 2130837585;
    public static final int buttons_seperator_down = 2130837586;
    public static final int buttons_seperator_middle = 2130837587;
    public static final int buttons_seperator_up = 2130837588;
    /**
     * The values jump here from 2130837588 to 2130837624 and skip ahead again further down.
     * Nothing in this class depends on them being consecutive, only on each being unique.
     */
    public static final int footer = 2130837624;
    public static final int header = 2130837642;
    public static final int header_close_seprator_down = 2130837643;
    public static final int header_close_seprator_middle = 2130837644;
    public static final int header_close_seprator_up = 2130837645;
    public static final int ic_launcher = 2130837659;
    public static final int ic_pulltorefresh_arrow = 2130837676;
    public static final int icn_close = 2130837679;
    public static final int icn_feedback = 2130837680;
    public static final int icn_inbox = 2130837681;
    public static final int icn_moreapps = 2130837682;
    public static final int inbox_icon = 2130837683;
    public static final int logo = 2130837714;
    public static final int more_apps = 2130837715;
    public static final int no_connection = 2130837727;
    public static final int oops = 2130837728;
    public static final int ptr_pulltorefresh_arrow = 2130837761;
    public static final int red_badge = 2130837762;
    public static final int shapecount = 2130837779;
    public static final int thank_you = 2130837801;
}
