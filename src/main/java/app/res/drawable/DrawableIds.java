/*
 * Holds a flat table of int identifiers, one per drawable, for other code to pass around in place
 * of the drawables themselves. Every field is a public static final int on one final class, so a
 * lookup is a plain field read and no other state exists. Most fields get their value in the
 * declaration and are compile-time constants that javac copies into each class that reads them.
 * The eight emoji category fields are blank finals that the static block below fills in. Values
 * are distinct and rise in declaration order, from 0x7f070006 for the first field to 0x7f0702c9
 * for the last.
 */
package app.res.drawable;

/**
 * Reading a field that has an initializer in the declaration does not load this class, because the
 * value was copied into the reader at compile time. Reading one of the category fields does load
 * it, since those values exist only once the static block has run. For the same reason, changing
 * an initialized value here leaves every class that reads it holding the old number until that
 * class is recompiled.
 */
public final class DrawableIds{
    /**
     * One declaration covers every field, so a new entry goes in with a comma before the final
     * semicolon, and its value should stay distinct from the others. Runs step by one but have
     * gaps: no field holds 0x7f07000a or 0x7f070010, and abc_vector_test at 0x7f07005b jumps to
     * emoji_backspace at 0x7f070134. The emoji_google_sheet fields follow textual name order, not
     * numeric order. So sheet_1 is 0x7f07013e, sheet_10 is 0x7f07013f, and sheet_2 comes only at
     * 0x7f070149. The 51 sheets, 0 through 50, fill 0x7f07013d to 0x7f07016f.
     */
    public final static int abc_ab_share_pack_mtrl_alpha=0x7f070006,
                            abc_action_bar_item_background_material=0x7f070007,
                            abc_btn_borderless_material=0x7f070008,
                            abc_btn_check_material=0x7f070009,
                            abc_btn_check_to_on_mtrl_000=0x7f07000b,
                            abc_btn_check_to_on_mtrl_015=0x7f07000c,
                            abc_btn_colored_material=0x7f07000d,
                            abc_btn_default_mtrl_shape=0x7f07000e,
                            abc_btn_radio_material=0x7f07000f,
                            abc_btn_radio_to_on_mtrl_000=0x7f070011,
                            abc_btn_radio_to_on_mtrl_015=0x7f070012,
                            abc_btn_switch_to_on_mtrl_00001=0x7f070013,
                            abc_btn_switch_to_on_mtrl_00012=0x7f070014,
                            abc_cab_background_internal_bg=0x7f070015,
                            abc_cab_background_top_material=0x7f070016,
                            abc_cab_background_top_mtrl_alpha=0x7f070017,
                            abc_control_background_material=0x7f070018,
                            abc_dialog_material_background=0x7f070019,
                            abc_edit_text_material=0x7f07001a,
                            abc_ic_ab_back_material=0x7f07001b,
                            abc_ic_arrow_drop_right_black_24dp=0x7f07001c,
                            abc_ic_clear_material=0x7f07001d,
                            abc_ic_commit_search_api_mtrl_alpha=0x7f07001e,
                            abc_ic_go_search_api_material=0x7f07001f,
                            abc_ic_menu_copy_mtrl_am_alpha=0x7f070020,
                            abc_ic_menu_cut_mtrl_alpha=0x7f070021,
                            abc_ic_menu_overflow_material=0x7f070022,
                            abc_ic_menu_paste_mtrl_am_alpha=0x7f070023,
                            abc_ic_menu_selectall_mtrl_alpha=0x7f070024,
                            abc_ic_menu_share_mtrl_alpha=0x7f070025,
                            abc_ic_search_api_material=0x7f070026,
                            abc_ic_star_black_16dp=0x7f070027,
                            abc_ic_star_black_36dp=0x7f070028,
                            abc_ic_star_black_48dp=0x7f070029,
                            abc_ic_star_half_black_16dp=0x7f07002a,
                            abc_ic_star_half_black_36dp=0x7f07002b,
                            abc_ic_star_half_black_48dp=0x7f07002c,
                            abc_ic_voice_search_api_material=0x7f07002d,
                            abc_item_background_holo_dark=0x7f07002e,
                            abc_item_background_holo_light=0x7f07002f,
                            abc_list_divider_material=0x7f070030,
                            abc_list_divider_mtrl_alpha=0x7f070031,
                            abc_list_focused_holo=0x7f070032,
                            abc_list_longpressed_holo=0x7f070033,
                            abc_list_pressed_holo_dark=0x7f070034,
                            abc_list_pressed_holo_light=0x7f070035,
                            abc_list_selector_background_transition_holo_dark=0x7f070036,
                            abc_list_selector_background_transition_holo_light=0x7f070037,
                            abc_list_selector_disabled_holo_dark=0x7f070038,
                            abc_list_selector_disabled_holo_light=0x7f070039,
                            abc_list_selector_holo_dark=0x7f07003a,
                            abc_list_selector_holo_light=0x7f07003b,
                            abc_menu_hardkey_panel_mtrl_mult=0x7f07003c,
                            abc_popup_background_mtrl_mult=0x7f07003d,
                            abc_ratingbar_indicator_material=0x7f07003e,
                            abc_ratingbar_material=0x7f07003f,
                            abc_ratingbar_small_material=0x7f070040,
                            abc_scrubber_control_off_mtrl_alpha=0x7f070041,
                            abc_scrubber_control_to_pressed_mtrl_000=0x7f070042,
                            abc_scrubber_control_to_pressed_mtrl_005=0x7f070043,
                            abc_scrubber_primary_mtrl_alpha=0x7f070044,
                            abc_scrubber_track_mtrl_alpha=0x7f070045,
                            abc_seekbar_thumb_material=0x7f070046,
                            abc_seekbar_tick_mark_material=0x7f070047,
                            abc_seekbar_track_material=0x7f070048,
                            abc_spinner_mtrl_am_alpha=0x7f070049,
                            abc_spinner_textfield_background_material=0x7f07004a,
                            abc_switch_thumb_material=0x7f07004b,
                            abc_switch_track_mtrl_alpha=0x7f07004c,
                            abc_tab_indicator_material=0x7f07004d,
                            abc_tab_indicator_mtrl_alpha=0x7f07004e,
                            abc_text_cursor_material=0x7f07004f,
                            abc_text_select_handle_left_mtrl_dark=0x7f070050,
                            abc_text_select_handle_left_mtrl_light=0x7f070051,
                            abc_text_select_handle_middle_mtrl_dark=0x7f070052,
                            abc_text_select_handle_middle_mtrl_light=0x7f070053,
                            abc_text_select_handle_right_mtrl_dark=0x7f070054,
                            abc_text_select_handle_right_mtrl_light=0x7f070055,
                            abc_textfield_activated_mtrl_alpha=0x7f070056,
                            abc_textfield_default_mtrl_alpha=0x7f070057,
                            abc_textfield_search_activated_mtrl_alpha=0x7f070058,
                            abc_textfield_search_default_mtrl_alpha=0x7f070059,
                            abc_textfield_search_material=0x7f07005a,
                            abc_vector_test=0x7f07005b,
                            emoji_backspace=0x7f070134,
                            emoji_google_category_activities,
                            emoji_google_category_animalsandnature,
                            emoji_google_category_flags,
                            emoji_google_category_foodanddrink,
                            emoji_google_category_objects,
                            emoji_google_category_smileysandpeople,
                            emoji_google_category_symbols,
                            emoji_google_category_travelandplaces,
                            emoji_google_sheet_0=0x7f07013d,
                            emoji_google_sheet_1=0x7f07013e,
                            emoji_google_sheet_10=0x7f07013f,
                            emoji_google_sheet_11=0x7f070140,
                            emoji_google_sheet_12=0x7f070141,
                            emoji_google_sheet_13=0x7f070142,
                            emoji_google_sheet_14=0x7f070143,
                            emoji_google_sheet_15=0x7f070144,
                            emoji_google_sheet_16=0x7f070145,
                            emoji_google_sheet_17=0x7f070146,
                            emoji_google_sheet_18=0x7f070147,
                            emoji_google_sheet_19=0x7f070148,
                            emoji_google_sheet_2=0x7f070149,
                            emoji_google_sheet_20=0x7f07014a,
                            emoji_google_sheet_21=0x7f07014b,
                            emoji_google_sheet_22=0x7f07014c,
                            emoji_google_sheet_23=0x7f07014d,
                            emoji_google_sheet_24=0x7f07014e,
                            emoji_google_sheet_25=0x7f07014f,
                            emoji_google_sheet_26=0x7f070150,
                            emoji_google_sheet_27=0x7f070151,
                            emoji_google_sheet_28=0x7f070152,
                            emoji_google_sheet_29=0x7f070153,
                            emoji_google_sheet_3=0x7f070154,
                            emoji_google_sheet_30=0x7f070155,
                            emoji_google_sheet_31=0x7f070156,
                            emoji_google_sheet_32=0x7f070157,
                            emoji_google_sheet_33=0x7f070158,
                            emoji_google_sheet_34=0x7f070159,
                            emoji_google_sheet_35=0x7f07015a,
                            emoji_google_sheet_36=0x7f07015b,
                            emoji_google_sheet_37=0x7f07015c,
                            emoji_google_sheet_38=0x7f07015d,
                            emoji_google_sheet_39=0x7f07015e,
                            emoji_google_sheet_4=0x7f07015f,
                            emoji_google_sheet_40=0x7f070160,
                            emoji_google_sheet_41=0x7f070161,
                            emoji_google_sheet_42=0x7f070162,
                            emoji_google_sheet_43=0x7f070163,
                            emoji_google_sheet_44=0x7f070164,
                            emoji_google_sheet_45=0x7f070165,
                            emoji_google_sheet_46=0x7f070166,
                            emoji_google_sheet_47=0x7f070167,
                            emoji_google_sheet_48=0x7f070168,
                            emoji_google_sheet_49=0x7f070169,
                            emoji_google_sheet_5=0x7f07016a,
                            emoji_google_sheet_50=0x7f07016b,
                            emoji_google_sheet_6=0x7f07016c,
                            emoji_google_sheet_7=0x7f07016d,
                            emoji_google_sheet_8=0x7f07016e,
                            emoji_google_sheet_9=0x7f07016f,
                            emoji_recent=0x7f070170,
                            notification_action_background=0x7f0702b4,
                            notification_bg=0x7f0702b5,
                            notification_bg_low=0x7f0702b6,
                            notification_bg_low_normal=0x7f0702b7,
                            notification_bg_low_pressed=0x7f0702b8,
                            notification_bg_normal=0x7f0702b9,
                            notification_bg_normal_pressed=0x7f0702ba,
                            notification_icon_background=0x7f0702bb,
                            notification_template_icon_bg=0x7f0702bc,
                            notification_template_icon_low_bg=0x7f0702bd,
                            notification_tile_bg=0x7f0702be,
                            notify_panel_notification_icon_bg=0x7f0702bf,
                            tooltip_frame_dark=0x7f0702c8,
                            tooltip_frame_light=0x7f0702c9;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The block must assign each of the eight blank finals exactly once, or the class does not
        // compile. Their order inside the block does not matter, because nothing here reads them.
        // Since they are not constant expressions, these fields cannot serve as switch case labels
        // or annotation element values. Each caller fetches them at run time instead of holding a
        // copied number.
        emoji_google_category_activities=0x7f070135;
        emoji_google_category_animalsandnature=0x7f070136;
        emoji_google_category_flags=0x7f070137;
        emoji_google_category_foodanddrink=0x7f070138;
        // The category values step by one in this block's order, from 0x7f070135 for activities
        // through 0x7f070138 here for foodanddrink. They fill the run between emoji_backspace and
        // the first sheet.
        emoji_google_category_objects=0x7f070139;
        emoji_google_category_smileysandpeople=0x7f07013a;
        emoji_google_category_symbols=0x7f07013b;
        // This last category value, 0x7f07013c, sits one below emoji_google_sheet_0 at 0x7f07013d.
        // Another category given the next number in this run would therefore share its value with
        // sheet_0.
        emoji_google_category_travelandplaces=0x7f07013c;
    }
}
