/*
 * Holds named int constants and nothing else. Most are compile-time constants given literal values
 * at declaration. The last three are blank finals filled in by a static initializer. Java compiles
 * references to the two groups differently, which matters when a value here is edited or read from
 * another class.
 */
package com.belvenex.messaging;

/**
 * Silences the IDE's unused-member warnings, which would otherwise flag each constant that no
 * caller reads.
 */
@SuppressWarnings({"UnusedDeclaration"})
public final class LayoutIds {
    // A field initialized with a literal is a compile-time constant. javac copies its value into
    // every class that reads it, so a change here reaches those classes only after they are
    // recompiled. Such fields may also serve as switch case labels.
    public static final int abc_action_bar_title_item = 2130903047;
    public static final int abc_action_bar_up_container = 2130903048;
    public static final int abc_action_bar_view_list_nav_layout = 2130903049;
    public static final int abc_action_menu_item_layout = 2130903050;
    public static final int abc_action_menu_layout = 2130903051;
    public static final int abc_action_mode_bar = 2130903052;
    public static final int abc_action_mode_close_item_material = 2130903053;
    public static final int abc_activity_chooser_view = 2130903054;
    public static final int abc_activity_chooser_view_list_item = 2130903055;
    public static final int abc_alert_dialog_material = 2130903056;
    public static final int abc_dialog_title_material = 2130903057;
    public static final int abc_expanded_menu_layout = 2130903058;
    public static final int abc_list_menu_item_checkbox = 2130903059;
    public static final int abc_list_menu_item_icon = 2130903060;
    public static final int abc_list_menu_item_layout = 2130903061;
    public static final int abc_list_menu_item_radio = 2130903062;
    public static final int abc_popup_menu_item_layout = 2130903063;
    public static final int abc_screen_content_include = 2130903064;
    public static final int abc_screen_simple = 2130903065;
    public static final int abc_screen_simple_overlay_action_mode = 2130903066;
    public static final int abc_screen_toolbar = 2130903067;
    public static final int abc_search_dropdown_item_icons_2line = 2130903068;
    public static final int abc_search_view = 2130903069;
    public static final int abc_select_dialog_material = 2130903070;
    // Values rise with declaration order but are not consecutive; from 2130903070 to 2130903082
    // eleven integers are skipped.
    public static final int base_messenging = 2130903082;
    public static final int design_layout_snackbar = 2130903085;
    public static final int design_layout_snackbar_include = 2130903086;
    public static final int design_layout_tab_icon = 2130903087;
    public static final int design_layout_tab_text = 2130903088;
    public static final int design_navigation_item = 2130903089;
    public static final int design_navigation_item_header = 2130903090;
    public static final int design_navigation_item_separator = 2130903091;
    public static final int design_navigation_item_subheader = 2130903092;
    public static final int design_navigation_menu = 2130903093;
    public static final int md_dialog_basic = 2130903124;
    public static final int md_dialog_custom = 2130903125;
    public static final int md_dialog_input = 2130903126;
    public static final int md_dialog_list = 2130903127;
    public static final int md_dialog_progress = 2130903128;
    public static final int md_dialog_progress_indeterminate = 2130903129;
    public static final int md_listitem = 2130903130;
    public static final int md_listitem_multichoice = 2130903131;
    public static final int md_listitem_singlechoice = 2130903132;
    public static final int md_simplelist_item = 2130903133;
    public static final int md_stub_actionbuttons = 2130903134;
    public static final int md_stub_inputpref = 2130903135;
    public static final int md_stub_progress = 2130903136;
    public static final int md_stub_progress_indeterminate = 2130903137;
    public static final int md_stub_titleframe = 2130903138;
    public static final int notification_media_action = 2130903139;
    public static final int notification_media_cancel_action = 2130903140;
    public static final int notification_template_big_media = 2130903141;
    public static final int notification_template_big_media_narrow = 2130903142;
    public static final int notification_template_lines = 2130903143;
    public static final int notification_template_media = 2130903144;
    public static final int notification_template_part_chronometer = 2130903145;
    public static final int notification_template_part_time = 2130903146;
    public static final int sb__template = 2130903152;
    public static final int select_dialog_item_material = 2130903153;
    public static final int select_dialog_multichoice_material = 2130903154;
    public static final int select_dialog_singlechoice_material = 2130903155;
    public static final int support_simple_spinner_dropdown_item = 2130903156;
    public static final int tab = 2130903157;
    // These three blank finals have no initializer, so Java requires the static block to assign
    // each exactly once. Because they are not compile-time constants, readers fetch them at run
    // time after LayoutIds is initialized, and they cannot appear as switch case labels.
    public static final int vh_canned_prompt;
    public static final int vh_messenger_msg_audio;
    public static final int vh_messenger_msg_str;

    static {
        // Reading any of these fields first triggers class initialization, which runs this block,
        // so the value read is the one assigned here rather than the default 0.
        vh_canned_prompt = 2130903159;
        vh_messenger_msg_audio = 2130903163;
        vh_messenger_msg_str = 2130903164;
    }
}
