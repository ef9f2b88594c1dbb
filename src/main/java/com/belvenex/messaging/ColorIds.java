/*
 * Holds int constants named after colour resources. Referencing code reads the values by name. The
 * values rise strictly from the first constant to the last.
 */
package com.belvenex.messaging;

public final class ColorIds  {
	/**
	 * Each constant initialised inline here is a compile-time constant. Java copies such values
	 * into any class that references them, so changing one means recompiling the code that uses
	 * it.
	 */
	public static final int abc_input_method_navigation_guard = 2131755008;
	public static final int abc_search_url_text_normal = 2131755009;
	public static final int abc_search_url_text_pressed = 2131755010;
	public static final int abc_search_url_text_selected = 2131755011;
	public static final int accent_material_dark = 2131755014;
	public static final int accent_material_light = 2131755015;
	public static final int background_floating_material_dark = 2131755019;
	public static final int background_floating_material_light = 2131755020;
	public static final int background_material_dark = 2131755021;
	public static final int background_material_light = 2131755022;
	public static final int background_tab_pressed = 2131755023;
	public static final int bright_foreground_disabled_material_dark = 2131755027;
	public static final int bright_foreground_disabled_material_light = 2131755028;
	public static final int bright_foreground_inverse_material_dark = 2131755029;
	public static final int bright_foreground_inverse_material_light = 2131755030;
	public static final int bright_foreground_material_dark = 2131755031;
	public static final int bright_foreground_material_light = 2131755032;
	public static final int button_material_dark = 2131755033;
	public static final int button_material_light = 2131755034;
	public static final int cardview_dark_background = 2131755035;
	public static final int cardview_light_background = 2131755036;
	public static final int cardview_shadow_end_color = 2131755037;
	public static final int cardview_shadow_start_color = 2131755038;
	public static final int common_action_bar_splitter = 2131755039;
	public static final int common_signin_btn_dark_text_default = 2131755040;
	public static final int common_signin_btn_dark_text_disabled = 2131755041;
	public static final int common_signin_btn_dark_text_focused = 2131755042;
	public static final int common_signin_btn_dark_text_pressed = 2131755043;
	public static final int common_signin_btn_default_background = 2131755044;
	public static final int common_signin_btn_light_text_default = 2131755045;
	public static final int common_signin_btn_light_text_disabled = 2131755046;
	public static final int common_signin_btn_light_text_focused = 2131755047;
	public static final int common_signin_btn_light_text_pressed = 2131755048;
	public static final int design_fab_shadow_end_color = 2131755050;
	public static final int design_fab_shadow_mid_color = 2131755051;
	public static final int design_fab_shadow_start_color = 2131755052;
	public static final int design_fab_stroke_end_inner_color = 2131755053;
	public static final int design_fab_stroke_end_outer_color = 2131755054;
	public static final int design_fab_stroke_top_inner_color = 2131755055;
	public static final int design_fab_stroke_top_outer_color = 2131755056;
	public static final int design_snackbar_background_color = 2131755057;
	public static final int design_textinput_error_color = 2131755058;
	public static final int dim_foreground_disabled_material_dark = 2131755059;
	public static final int dim_foreground_disabled_material_light = 2131755060;
	public static final int dim_foreground_material_dark = 2131755061;
	public static final int dim_foreground_material_light = 2131755062;
	public static final int foreground_material_dark = 2131755063;
	public static final int foreground_material_light = 2131755064;
	public static final int highlighted_text_material_dark = 2131755065;
	public static final int highlighted_text_material_light = 2131755066;
	public static final int hint_foreground_material_dark = 2131755067;
	public static final int hint_foreground_material_light = 2131755068;
	public static final int material_blue_grey_800 = 2131755070;
	public static final int material_blue_grey_900 = 2131755071;
	public static final int material_blue_grey_950 = 2131755072;
	public static final int material_deep_teal_200 = 2131755073;
	public static final int material_deep_teal_500 = 2131755074;
	public static final int material_grey_100 = 2131755075;
	public static final int material_grey_300 = 2131755076;
	public static final int material_grey_50 = 2131755077;
	public static final int material_grey_600 = 2131755078;
	public static final int material_grey_800 = 2131755079;
	public static final int material_grey_850 = 2131755080;
	public static final int material_grey_900 = 2131755081;
	public static final int md_btn_selected = 2131755082;
	public static final int md_btn_selected_dark = 2131755083;
	public static final int md_divider_black = 2131755084;
	public static final int md_divider_white = 2131755085;
	public static final int md_edittext_error = 2131755086;
	public static final int md_material_blue_600 = 2131755087;
	public static final int md_material_blue_800 = 2131755088;
	public static final int primary_dark_material_dark = 2131755095;
	public static final int primary_dark_material_light = 2131755096;
	public static final int primary_material_dark = 2131755097;
	public static final int primary_material_light = 2131755098;
	public static final int primary_text_default_material_dark = 2131755099;
	public static final int primary_text_default_material_light = 2131755100;
	public static final int primary_text_disabled_material_dark = 2131755101;
	public static final int primary_text_disabled_material_light = 2131755102;
	public static final int ripple_material_dark = 2131755103;
	public static final int ripple_material_light = 2131755104;
	public static final int sb__action_bg_color = 2131755105;
	public static final int sb__action_text_color = 2131755106;
	public static final int sb__background = 2131755107;
	public static final int sb__text_color = 2131755108;
	public static final int secondary_text_default_material_dark = 2131755110;
	/**
	 * This is a blank final. It gets its value only in the static block at the end of the class,
	 * so it is not a compile-time constant. Code that uses it reads the field at run time and
	 * cannot use it as a switch case label.
	 */
	public static final int secondary_text_default_material_light;
	public static final int secondary_text_disabled_material_dark = 2131755112;
	public static final int secondary_text_disabled_material_light = 2131755113;
	public static final int switch_thumb_disabled_material_dark = 2131755115;
	public static final int switch_thumb_disabled_material_light = 2131755116;
	public static final int switch_thumb_normal_material_dark = 2131755117;
	public static final int switch_thumb_normal_material_light = 2131755118;
	public static final int abc_background_cache_hint_selector_material_dark = 2131755123;
	public static final int abc_background_cache_hint_selector_material_light = 2131755124;
	public static final int abc_color_highlight_material = 2131755125;
	public static final int abc_primary_text_disable_only_material_dark = 2131755126;
	public static final int abc_primary_text_disable_only_material_light = 2131755127;
	public static final int abc_primary_text_material_dark = 2131755128;
	public static final int abc_primary_text_material_light = 2131755129;
	public static final int abc_search_url_text = 2131755130;
	public static final int abc_secondary_text_material_dark = 2131755131;
	public static final int abc_secondary_text_material_light = 2131755132;
	public static final int common_signin_btn_text_dark = 2131755133;
	public static final int common_signin_btn_text_light = 2131755134;
	public static final int switch_thumb_material_dark = 2131755135;
	public static final int switch_thumb_material_light = 2131755136;

	static {
		// Java requires a blank static final to be assigned exactly once when the class
		// initialises. Removing this assignment fails compilation, and assigning it again here
		// does too.
		secondary_text_default_material_light = 2131755111;
	}
}
