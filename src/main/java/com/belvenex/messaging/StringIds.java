/*
 * Declares named int constants only, in two groups: a long alphabetical list fixed by literal
 * initializers, and a closing group of blank finals assigned in a static initializer. The groups
 * follow different Java constant rules, which matters when editing values or reading them from
 * other classes. Declaration order does not follow numeric order, so values cannot be inferred
 * from position.
 */
package com.belvenex.messaging;

/**
 * Suppresses unused-member and spelling warnings. Names built from joined words and double
 * underscores would otherwise trip the IDE spell checker.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
public final class StringIds {
    // Each literal-initialized field is a compile-time constant that javac inlines into reading
    // classes, so edits here reach those classes only after they are recompiled.
    public static final int abc_action_bar_home_description = 2131361793;
    public static final int abc_action_bar_home_description_format = 2131361794;
    public static final int abc_action_bar_home_subtitle_description_format = 2131361795;
    public static final int abc_action_bar_up_description = 2131361796;
    public static final int abc_action_menu_overflow_description = 2131361797;
    public static final int abc_action_mode_done = 2131361798;
    public static final int abc_activity_chooser_view_see_all = 2131361799;
    public static final int abc_activitychooserview_choose_application = 2131361800;
    public static final int abc_search_hint = 2131361801;
    public static final int abc_searchview_description_clear = 2131361802;
    public static final int abc_searchview_description_query = 2131361803;
    public static final int abc_searchview_description_search = 2131361804;
    public static final int abc_searchview_description_submit = 2131361805;
    public static final int abc_searchview_description_voice = 2131361806;
    public static final int abc_shareactionprovider_share_with = 2131361807;
    public static final int abc_shareactionprovider_share_with_application = 2131361808;
    public static final int abc_toolbar_collapse_description = 2131361809;
    // The list is alphabetical, not numeric: this 2131362114 is higher than every common_ entry
    // that follows it.
    public static final int appbar_scrolling_view_behavior = 2131362114;
    public static final int auth_google_play_services_client_facebook_display_name = 2131362115;
    public static final int auth_google_play_services_client_google_display_name = 2131362116;
    // Values resume at 2131361810, right after abc_toolbar_collapse_description's 2131361809, so
    // this run continues across the appbar and auth entries.
    public static final int common_android_wear_notification_needs_update_text = 2131361810;
    public static final int common_android_wear_update_text = 2131361811;
    public static final int common_android_wear_update_title = 2131361812;
    public static final int common_google_play_services_api_unavailable_text = 2131361813;
    public static final int common_google_play_services_enable_button = 2131361814;
    public static final int common_google_play_services_enable_text = 2131361815;
    public static final int common_google_play_services_enable_title = 2131361816;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131361817;
    public static final int common_google_play_services_install_button = 2131361818;
    public static final int common_google_play_services_install_text_phone = 2131361819;
    public static final int common_google_play_services_install_text_tablet = 2131361820;
    public static final int common_google_play_services_install_title = 2131361821;
    public static final int common_google_play_services_invalid_account_text = 2131361822;
    public static final int common_google_play_services_invalid_account_title = 2131361823;
    public static final int common_google_play_services_needs_enabling_title = 2131361824;
    public static final int common_google_play_services_network_error_text = 2131361825;
    public static final int common_google_play_services_network_error_title = 2131361826;
    public static final int common_google_play_services_notification_needs_update_title = 2131361827;
    public static final int common_google_play_services_notification_ticker = 2131361828;
    public static final int common_google_play_services_sign_in_failed_text = 2131361829;
    public static final int common_google_play_services_sign_in_failed_title = 2131361830;
    public static final int common_google_play_services_unknown_issue = 2131361831;
    public static final int common_google_play_services_unsupported_text = 2131361832;
    public static final int common_google_play_services_unsupported_title = 2131361833;
    public static final int common_google_play_services_update_button = 2131361834;
    public static final int common_google_play_services_update_text = 2131361835;
    public static final int common_google_play_services_update_title = 2131361836;
    public static final int common_google_play_services_updating_text = 2131361837;
    public static final int common_google_play_services_updating_title = 2131361838;
    public static final int common_open_on_phone = 2131361839;
    public static final int common_signin_button_text = 2131361840;
    public static final int common_signin_button_text_long = 2131361841;
    public static final int disconnected_warning = 2131361878;
    // The four duration_ names take consecutive values, 2131361892 to 2131361895.
    public static final int duration_over_month = 2131361892;
    public static final int duration_under_hour = 2131361893;
    public static final int duration_x_days = 2131361894;
    public static final int duration_x_hours = 2131361895;
    public static final int logout_version_too_old = 2131361962;
    public static final int messenger_type_message = 2131361971;
    // The order_ values are not consecutive: order_accept is 2131362013 and order_reject
    // 2131362021, eight apart.
    public static final int order_accept = 2131362013;
    public static final int order_reject = 2131362021;
    public static final int order_start = 2131362022;
    public static final int order_toggle = 2131362030;
    public static final int snack_an_error_happened = 2131362061;
    public static final int snack_success = 2131362067;
    // This name sorts between the snack_ and status_ names, but its 2131361842 continues the
    // common_ run that ended at 2131361841.
    public static final int status_bar_notification_info_overflow = 2131361842;
    // The status_ entries from cancelled to wait_pickup run consecutively, 2131362073 through
    // 2131362088: sixteen values for sixteen names.
    public static final int status_cancelled = 2131362073;
    public static final int status_completed = 2131362074;
    public static final int status_declined = 2131362075;
    public static final int status_dispatched = 2131362076;
    public static final int status_drive_pickup = 2131362077;
    public static final int status_dropped = 2131362078;
    public static final int status_finished = 2131362079;
    public static final int status_invalid = 2131362080;
    public static final int status_new = 2131362081;
    public static final int status_no_show = 2131362082;
    public static final int status_pending = 2131362083;
    public static final int status_picked_up = 2131362084;
    public static final int status_pickup_request_confirm = 2131362085;
    public static final int status_pickup_requested = 2131362086;
    public static final int status_started = 2131362087;
    public static final int status_wait_pickup = 2131362088;
    public static final int unknown_status = 2131362109;

    // These are blank finals, so the compiler rejects the class unless the static block assigns
    // each exactly once. Since they are not constant expressions, every read happens at run time,
    // and none can be a switch case label.
    public static final int activity_messenging__speak;
    public static final int audio_message_duration;
    public static final int audio_message_low_volume_message;
    public static final int audio_message_low_volume_title;
    public static final int dialog_accept;
    public static final int dialog_cancel;
    public static final int messenging_error__message_not_sent;
    public static final int messenging_error__no_connection;
    public static final int voice_message__send_confirmation;

    static {
        // First access to any of these fields triggers class initialization, which runs this
        // block, so a caller reading audio_message_duration gets 2131361857 rather than the
        // default 0.
        activity_messenging__speak = 2131361852;
        audio_message_duration = 2131361857;
        audio_message_low_volume_message = 2131361858;
        audio_message_low_volume_title = 2131361859;
        // dialog_accept and dialog_cancel are one apart, 2131361869 and 2131361870; the other
        // values in this block are not adjacent to each other.
        dialog_accept = 2131361869;
        dialog_cancel = 2131361870;
        messenging_error__message_not_sent = 2131361972;
        messenging_error__no_connection = 2131361973;
        voice_message__send_confirmation = 2131362113;
    }
}
