/*
 * Holds integer constants that name animations, one public static final field per animation, so
 * other code can refer to an animation through a field instead of a literal number. The literal
 * values form one consecutive run, rising by one in the alphabetical order of the field names. The
 * last field takes its value from R.style instead of continuing that run. Since the literal fields
 * are compile-time constants, Java copies their values into the classes that read them, so
 * changing a value needs those classes rebuilt.
 */
package com.studio;

/**
 * Final, so it cannot be subclassed, and it has only static members, so it holds no instance
 * state.
 */
public final class AnimRes {
    /**
     * Start of the run: abc_fade_in is 2130771968 and abc_fade_out is 2130771969. The run goes on
     * up to zoom_out at 2130772044, which makes 77 literal fields.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int alpha_translate = 2130771978;
    public static final int blink = 2130771979;
    public static final int bounce = 2130771980;
    public static final int cycle_7 = 2130771981;
    public static final int default_in_left = 2130771982;
    public static final int default_out_right = 2130771983;
    /**
     * Renaming any field breaks every class that refers to it by name, so these names are kept
     * exactly as written.
     */
    public static final int dialog_main_hide_amination = 2130771984;
    public static final int dialog_main_show_amination = 2130771985;
    public static final int dialog_root_hide_amin = 2130771986;
    public static final int dialog_root_show_amin = 2130771987;
    public static final int fade = 2130771988;
    public static final int fade_in = 2130771989;
    public static final int fade_out = 2130771990;
    public static final int flip = 2130771991;
    public static final int left_rotate_in = 2130771992;
    public static final int left_rotate_in2 = 2130771993;
    public static final int left_rotate_out = 2130771994;
    public static final int left_rotate_out2 = 2130771995;
    public static final int move = 2130771996;
    public static final int my_scale_action = 2130771997;
    /**
     * page_in and page_out fit the name_in / name_out pairs that FirstPage.initPage builds from
     * string settings. initPage looks those names up through getIdentifier, not through these
     * fields.
     */
    public static final int page_in = 2130771998;
    public static final int page_out = 2130771999;
    public static final int progress_indeterminate_animation = 2130772000;
    public static final int push_search_top_in = 2130772001;
    public static final int push_search_top_out = 2130772002;
    public static final int quote_in = 2130772003;
    public static final int quote_out = 2130772004;
    public static final int rotate = 2130772005;
    public static final int rotate_in = 2130772006;
    public static final int rotate_in2 = 2130772007;
    public static final int rotate_out = 2130772008;
    public static final int rotate_out2 = 2130772009;
    public static final int scale_translate = 2130772010;
    public static final int scale_translate_step_2 = 2130772011;
    public static final int sequential = 2130772012;
    public static final int shake = 2130772013;
    public static final int show_content_intro_btn = 2130772014;
    public static final int show_content_intro_btn2 = 2130772015;
    public static final int slide_down = 2130772016;
    public static final int slide_down_in = 2130772017;
    public static final int slide_down_out = 2130772018;
    public static final int slide_in_down = 2130772019;
    public static final int slide_in_from_left = 2130772020;
    public static final int slide_in_from_right = 2130772021;
    public static final int slide_in_left = 2130772022;
    public static final int slide_in_right = 2130772023;
    public static final int slide_in_up = 2130772024;
    public static final int slide_left_in = 2130772025;
    public static final int slide_out_down = 2130772026;
    public static final int slide_out_left = 2130772027;
    public static final int slide_out_to_left = 2130772028;
    public static final int slide_out_to_right = 2130772029;
    public static final int slide_out_up = 2130772030;
    public static final int slide_right_in = 2130772031;
    public static final int slide_up = 2130772032;
    public static final int slide_up_in = 2130772033;
    public static final int slide_up_out = 2130772034;
    public static final int snackbar_hide_animation = 2130772035;
    public static final int snackbar_show_animation = 2130772036;
    public static final int toast_in_anim = 2130772037;
    public static final int together = 2130772038;
    public static final int up_rotate_in = 2130772039;
    public static final int up_rotate_in2 = 2130772040;
    public static final int up_rotate_out = 2130772041;
    public static final int up_rotate_out2 = 2130772042;
    /**
     * zoom_in and zoom_out end the run just before the style alias below.
     */
    public static final int zoom_in = 2130772043;
    public static final int zoom_out = 2130772044;
    /** A style, not an anim: the window animations of the pay dialogs. */
    public static final int PauseDialogAnimation = R.style.PauseDialogAnimation;
}
