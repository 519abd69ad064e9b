/*
 * Copies the id of each layout the code uses out of the generated R class into a static final int
 * of the same name. There is no logic: each value is fixed when the class initialises and is
 * passed wherever a layout id is expected, as VideoDetailView does with gallerylist_itemdetail
 * when it inflates the item view.
 */
package com.studio;

/**
 * Layout resource ids the code uses, taken from the generated R class.
 */
public final class LayoutRes {
    /**
     * Each constant must name an existing R.layout field, so deleting or renaming a layout file
     * stops its line here from compiling until the constant is renamed or removed as well.
     */
    public static final int add_to_faq = R.layout.add_to_faq;
    public static final int dialog_book_pay_info = R.layout.dialog_book_pay_info;
    public static final int dialog_book_pay_webview = R.layout.dialog_book_pay_webview;
    public static final int dialog_edit_text = R.layout.dialog_edit_text;
    public static final int dialog_forget_password = R.layout.dialog_forget_password;
    public static final int dialog_send_sms = R.layout.dialog_send_sms;
    public static final int dialog_share_message = R.layout.dialog_share_message;
    public static final int eb_download_item = R.layout.eb_download_item;
    public static final int favorite_layout = R.layout.favorite_layout;
    public static final int fragment_main = R.layout.fragment_main;
    public static final int fragment_main_none_scrollview = R.layout.fragment_main_none_scrollview;
    public static final int fullscreen_view = R.layout.fullscreen_view;
    public static final int gallerylist_item = R.layout.gallerylist_item;
    /**
     * VideoDetailView casts this layout's root to LinearLayout and the lblImage view's layout
     * params to RelativeLayout.LayoutParams, so the root must stay a LinearLayout and lblImage
     * must stay inside a RelativeLayout, or building the detail view throws ClassCastException.
     */
    public static final int gallerylist_itemdetail = R.layout.gallerylist_itemdetail;
    public static final int grid_list_item = R.layout.grid_list_item;
    public static final int main = R.layout.main;
    public static final int map_lay = R.layout.map_lay;
    public static final int master_drawer_list_item = R.layout.master_drawer_list_item;
    public static final int menu_pager = R.layout.menu_pager;
    public static final int radio_right = R.layout.radio_right;
    public static final int rss_adapter_layout = R.layout.rss_adapter_layout;
    public static final int rss_adapter_layout_en = R.layout.rss_adapter_layout_en;
    public static final int rss_content_layout = R.layout.rss_content_layout;
    public static final int rss_content_layout_en = R.layout.rss_content_layout_en;
    public static final int rss_layout = R.layout.rss_layout;
    public static final int search_layout = R.layout.search_layout;
    public static final int simple_spinner_dropdown_choice = R.layout.simple_spinner_dropdown_choice;
    public static final int simple_spinner_dropdown_item = R.layout.simple_spinner_dropdown_item;
    public static final int sortable_row_bookmark = R.layout.sortable_row_bookmark;
    public static final int user_login_pager = R.layout.user_login_pager;
    public static final int user_setkey_layout = R.layout.user_setkey_layout;
    public static final int user_settings_layout = R.layout.user_settings_layout;
    public static final int user_signin_layout = R.layout.user_signin_layout;
    public static final int user_signup_layout = R.layout.user_signup_layout;
    public static final int videoview_main = R.layout.videoview_main;
    public static final int yahoo_weather_forecastinfo = R.layout.yahoo_weather_forecastinfo;
    public static final int yahoo_weather_lay = R.layout.yahoo_weather_lay;
}
