package com.lormetra.indicators;

/**
 * Holds only compile-time int constants grouped by kind in nested classes. Every field is static
 * final and set from a literal, so the compiler inlines each value into the classes that read it.
 * Those values can then serve as switch case labels or annotation arguments. If a number here
 * changes, every class that reads it must be recompiled, or it keeps the old value. As shown, the
 * three groups use separate ranges that do not overlap: dimen 1636 to 1638, drawable 2913 to 3295
 * and id 4747 to 4759.
 */
public final class R2 {
    /**
     * Entries run in ASCII order of name and their values climb by exactly one, with no gaps. An
     * entry's value is therefore 2913 plus its position in the list. If a name is added, removed
     * or renamed partway down while that pattern is kept, every entry below it changes value.
     */
    public static final class drawable {
        /**
         * The first entry is position 0 and holds 2913. For example, abc_btn_check_material is at
         * position 3, so its value is 2913 + 3 = 2916.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=2913;
        public static final int abc_action_bar_item_background_material=2914;
        public static final int abc_btn_borderless_material=2915;
        public static final int abc_btn_check_material=2916;
        public static final int abc_btn_check_material_anim=2917;
        public static final int abc_btn_check_to_on_mtrl_000=2918;
        public static final int abc_btn_check_to_on_mtrl_015=2919;
        public static final int abc_btn_colored_material=2920;
        public static final int abc_btn_default_mtrl_shape=2921;
        public static final int abc_btn_radio_material=2922;
        public static final int abc_btn_radio_material_anim=2923;
        public static final int abc_btn_radio_to_on_mtrl_000=2924;
        public static final int abc_btn_radio_to_on_mtrl_015=2925;
        public static final int abc_btn_rating_star_off_mtrl_alpha=2926;
        public static final int abc_btn_rating_star_on_mtrl_alpha=2927;
        public static final int abc_btn_switch_to_on_mtrl_00001=2928;
        public static final int abc_btn_switch_to_on_mtrl_00012=2929;
        public static final int abc_cab_background_internal_bg=2930;
        public static final int abc_cab_background_top_material=2931;
        public static final int abc_cab_background_top_mtrl_alpha=2932;
        public static final int abc_control_background_material=2933;
        public static final int abc_dialog_material_background=2934;
        public static final int abc_edit_text_material=2935;
        public static final int abc_ic_ab_back_material=2936;
        public static final int abc_ic_ab_back_mtrl_am_alpha=2937;
        public static final int abc_ic_arrow_drop_right_black_24dp=2938;
        public static final int abc_ic_clear_material=2939;
        public static final int abc_ic_clear_mtrl_alpha=2940;
        public static final int abc_ic_commit_search_api_mtrl_alpha=2941;
        public static final int abc_ic_go_search_api_material=2942;
        public static final int abc_ic_go_search_api_mtrl_alpha=2943;
        public static final int abc_ic_menu_copy_mtrl_am_alpha=2944;
        public static final int abc_ic_menu_cut_mtrl_alpha=2945;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha=2946;
        public static final int abc_ic_menu_overflow_material=2947;
        public static final int abc_ic_menu_paste_mtrl_am_alpha=2948;
        public static final int abc_ic_menu_selectall_mtrl_alpha=2949;
        public static final int abc_ic_menu_share_mtrl_alpha=2950;
        public static final int abc_ic_search_api_material=2951;
        public static final int abc_ic_search_api_mtrl_alpha=2952;
        public static final int abc_ic_star_black_16dp=2953;
        public static final int abc_ic_star_black_36dp=2954;
        public static final int abc_ic_star_black_48dp=2955;
        public static final int abc_ic_star_half_black_16dp=2956;
        public static final int abc_ic_star_half_black_36dp=2957;
        public static final int abc_ic_star_half_black_48dp=2958;
        public static final int abc_ic_voice_search_api_material=2959;
        public static final int abc_ic_voice_search_api_mtrl_alpha=2960;
        public static final int abc_item_background_holo_dark=2961;
        public static final int abc_item_background_holo_light=2962;
        public static final int abc_list_divider_material=2963;
        public static final int abc_list_divider_mtrl_alpha=2964;
        public static final int abc_list_focused_holo=2965;
        public static final int abc_list_longpressed_holo=2966;
        public static final int abc_list_pressed_holo_dark=2967;
        public static final int abc_list_pressed_holo_light=2968;
        public static final int abc_list_selector_background_transition_holo_dark=2969;
        public static final int abc_list_selector_background_transition_holo_light=2970;
        public static final int abc_list_selector_disabled_holo_dark=2971;
        public static final int abc_list_selector_disabled_holo_light=2972;
        public static final int abc_list_selector_holo_dark=2973;
        public static final int abc_list_selector_holo_light=2974;
        public static final int abc_menu_hardkey_panel_mtrl_mult=2975;
        public static final int abc_popup_background_mtrl_mult=2976;
        public static final int abc_ratingbar_full_material=2977;
        public static final int abc_ratingbar_indicator_material=2978;
        public static final int abc_ratingbar_material=2979;
        public static final int abc_ratingbar_small_material=2980;
        public static final int abc_scrubber_control_off_mtrl_alpha=2981;
        public static final int abc_scrubber_control_to_pressed_mtrl_000=2982;
        public static final int abc_scrubber_control_to_pressed_mtrl_005=2983;
        public static final int abc_scrubber_primary_mtrl_alpha=2984;
        public static final int abc_scrubber_track_mtrl_alpha=2985;
        public static final int abc_seekbar_thumb_material=2986;
        public static final int abc_seekbar_tick_mark_material=2987;
        public static final int abc_seekbar_track_material=2988;
        public static final int abc_spinner_mtrl_am_alpha=2989;
        public static final int abc_spinner_textfield_background_material=2990;
        public static final int abc_switch_thumb_material=2991;
        public static final int abc_switch_track_mtrl_alpha=2992;
        public static final int abc_tab_indicator_material=2993;
        public static final int abc_tab_indicator_mtrl_alpha=2994;
        public static final int abc_text_cursor_material=2995;
        public static final int abc_text_select_handle_left_mtrl_dark=2996;
        public static final int abc_text_select_handle_left_mtrl_light=2997;
        public static final int abc_text_select_handle_middle_mtrl_dark=2998;
        public static final int abc_text_select_handle_middle_mtrl_light=2999;
        public static final int abc_text_select_handle_right_mtrl_dark=3000;
        public static final int abc_text_select_handle_right_mtrl_light=3001;
        public static final int abc_textfield_activated_mtrl_alpha=3002;
        public static final int abc_textfield_default_mtrl_alpha=3003;
        public static final int abc_textfield_search_activated_mtrl_alpha=3004;
        public static final int abc_textfield_search_default_mtrl_alpha=3005;
        public static final int abc_textfield_search_material=3006;
        public static final int abc_vector_test=3007;
        public static final int activities_opp_pro_calls_background=3008;
        public static final int activities_opp_pro_meetings_background=3009;
        public static final int activities_opp_pro_proposal_background=3010;
        public static final int avd_hide_password=3011;
        public static final int avd_show_password=3012;
        public static final int background_shadow=3013;
        public static final int background_shadow_notes=3014;
        public static final int bg_border_1pt_light_grey=3015;
        public static final int bg_main_button=3016;
        public static final int bg_main_button_strok=3017;
        public static final int bg_reserve_time_block=3018;
        public static final int bg_time_block=3019;
        public static final int bg_time_block_drag=3020;
        public static final int board_child_count_bg=3021;
        public static final int bottom_line=3022;
        public static final int btn_checkbox_checked_mtrl=3023;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=3024;
        public static final int btn_checkbox_unchecked_mtrl=3025;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=3026;
        public static final int btn_radio_off_mtrl=3027;
        public static final int btn_radio_off_to_on_mtrl_animation=3028;
        public static final int btn_radio_on_mtrl=3029;
        public static final int btn_radio_on_to_off_mtrl_animation=3030;
        public static final int button_primary_gray_background=3031;
        public static final int button_primary_green_gradient_background=3032;
        public static final int button_secondary_small_green_border=3033;
        public static final int button_white_big=3034;
        public static final int calendar_bg=3035;
        public static final int checkbox_button_selector=3036;
        public static final int chip_background=3037;
        public static final int circle_delete=3038;
        public static final int circle_micro_phone=3039;
        public static final int circle_pause=3040;
        public static final int circle_play=3041;
        public static final int circle_stop=3042;
        public static final int circle_voice_note=3043;
        public static final int color_cursor=3044;
        public static final int curve_toolbar_bg=3045;
        public static final int custom_dialog_window_bg=3046;
        public static final int custom_float_button_bg=3047;
        public static final int design_bottom_navigation_item_background=3048;
        public static final int design_fab_background=3049;
        public static final int design_ic_visibility=3050;
        public static final int design_ic_visibility_off=3051;
        public static final int design_password_eye=3052;
        public static final int design_snackbar_background=3053;
        public static final int dialog_view_bg=3054;
        public static final int drag_handle=3055;
        public static final int draw_bg_white_audio=3056;
        public static final int draw_red=3057;
        public static final int draw_red_filter_selected_background=3058;
        public static final int draw_theme_rounded_border_gray=3059;
        public static final int empty_button_bg=3060;
        /**
         * The ordering compares characters by code, not by word. '_' (95) sorts before 's' (115),
         * so the double-underscore name comes before filter_selected_background.
         */
        public static final int filter__inner_un_selected_background=3061;
        public static final int filter_selected_background=3062;
        public static final int filter_un_selected_background=3063;
        public static final int fragment_dialog_background=3064;
        public static final int ic_action_plus_cross=3065;
        public static final int ic_activities=3066;
        public static final int ic_activity_empty=3067;
        public static final int ic_arrow_back_white_24dp=3068;
        public static final int ic_arrow_down_black=3069;
        public static final int ic_arrow_right_gray=3070;
        public static final int ic_attach_green=3071;
        public static final int ic_audio_pause_white=3072;
        public static final int ic_baseline_access_time_24=3073;
        public static final int ic_baseline_block_24_gray=3074;
        /**
         * The trailing underscore is part of the name. This field is separate from any name
         * without it.
         */
        public static final int ic_calendar_=3075;
        public static final int ic_cards_menu=3076;
        public static final int ic_chat_white=3077;
        public static final int ic_checked_white=3078;
        public static final int ic_clock_black_24dp=3079;
        /**
         * A name that is a prefix of another sorts first. So ic_close, ic_close_ and ic_close_24dp
         * take the adjacent values 3080, 3081 and 3082, and a lookup must use the exact name.
         */
        public static final int ic_close=3080;
        public static final int ic_close_=3081;
        public static final int ic_close_24dp=3082;
        public static final int ic_close_black_24dp=3083;
        public static final int ic_close_gray=3084;
        public static final int ic_close_white=3085;
        public static final int ic_cross_platform=3086;
        public static final int ic_delete_gray_outlined=3087;
        public static final int ic_delete_tactic_dialog=3088;
        public static final int ic_edit=3089;
        public static final int ic_edit_gray=3090;
        public static final int ic_empty_search=3091;
        public static final int ic_empty_state=3092;
        public static final int ic_event_time_white=3093;
        public static final int ic_eye=3094;
        public static final int ic_filled=3095;
        public static final int ic_filter_gray=3096;
        public static final int ic_follow_filled_green=3097;
        public static final int ic_follow_mim_selected=3098;
        public static final int ic_follow_mim_un_selected=3099;
        public static final int ic_follow_outlined_green=3100;
        public static final int ic_green_filter_indicator=3101;
        public static final int ic_icon_action_expand=3102;
        public static final int ic_icon_action_filter=3103;
        public static final int ic_icon_action_flag_element=3104;
        public static final int ic_icon_action_flag_element_mim_selected=3105;
        public static final int ic_icon_action_flag_element_mim_un_selected=3106;
        public static final int ic_icon_action_flag_filled=3107;
        public static final int ic_icon_action_flag_outlined=3108;
        public static final int ic_icon_action_plus_button=3109;
        public static final int ic_icon_action_send_invalid=3110;
        public static final int ic_icon_action_send_valid=3111;
        public static final int ic_icon_action_share_filled=3112;
        public static final int ic_icon_arrow_back=3113;
        public static final int ic_icon_arrow_down=3114;
        public static final int ic_icon_arrow_down_green=3115;
        public static final int ic_icon_arrow_up=3116;
        public static final int ic_icon_control_toggle_off=3117;
        public static final int ic_icon_empty_state_comments=3118;
        public static final int ic_icon_event_location=3119;
        public static final int ic_icon_input_lock=3120;
        public static final int ic_icon_menu_settings_outlined=3121;
        public static final int ic_icon_other_repeat=3122;
        public static final int ic_icon_other_success=3123;
        public static final int ic_icon_other_success_primary=3124;
        /**
         * This entry follows all the ic_icon_ names because '_' (95) sorts before 'a' (97). It
         * comes before ic_icons_ because 'a' sorts before 's'.
         */
        public static final int ic_iconactionsave=3125;
        public static final int ic_icons_checkbox_checked=3126;
        public static final int ic_icons_checkbox_unchecked=3127;
        public static final int ic_icons_controls_radio_checked_disabled=3128;
        public static final int ic_icons_controls_radio_checked_tick=3129;
        public static final int ic_icons_controls_radio_unchecked=3130;
        public static final int ic_icons_documents_docx_gray=3131;
        public static final int ic_icons_documents_img_gray=3132;
        public static final int ic_icons_documents_pdf_gray=3133;
        public static final int ic_icons_documents_pptx_gray=3134;
        public static final int ic_icons_documents_unknown_gray=3135;
        public static final int ic_icons_documents_xls_gray=3136;
        public static final int ic_icons_toggle_on=3137;
        public static final int ic_img_socials_instagram=3138;
        public static final int ic_inputs_calendar_black=3139;
        public static final int ic_inputs_search_gray=3140;
        public static final int ic_keyboard_black_24dp=3141;
        public static final int ic_link=3142;
        public static final int ic_link_project=3143;
        public static final int ic_linked_chain=3144;
        public static final int ic_main_tab_more_menu_profile=3145;
        public static final int ic_menu_open=3146;
        public static final int ic_microphone_white=3147;
        public static final int ic_mtrl_checked_circle=3148;
        public static final int ic_mtrl_chip_checked_black=3149;
        public static final int ic_mtrl_chip_checked_circle=3150;
        public static final int ic_mtrl_chip_close_circle=3151;
        public static final int ic_nav_more_gray=3152;
        public static final int ic_nav_more_white=3153;
        public static final int ic_navbar_add_white=3154;
        public static final int ic_navigate_before_black_24=3155;
        public static final int ic_navigate_next_black_24=3156;
        public static final int ic_new_job=3157;
        public static final int ic_other_info=3158;
        public static final int ic_out_lined_filter=3159;
        public static final int ic_person_24dp=3160;
        public static final int ic_phone=3161;
        public static final int ic_play=3162;
        public static final int ic_propos=3163;
        public static final int ic_provider=3164;
        public static final int ic_red_dot_voice_is_recording=3165;
        public static final int ic_scoreboard_empty=3166;
        public static final int ic_send=3167;
        public static final int ic_share_outlined_green=3168;
        public static final int ic_signed=3169;
        public static final int ic_single_selection=3170;
        public static final int ic_socials_facebook=3171;
        public static final int ic_socials_linkedin=3172;
        public static final int ic_socials_other=3173;
        public static final int ic_socials_twitter=3174;
        public static final int ic_stack_board=3175;
        public static final int ic_tab_inidcator_bg=3176;
        public static final int ic_visual_arrow_down=3177;
        public static final int input_search_background=3178;
        public static final int left_round_rect_shape_tab_mim_selected=3179;
        public static final int link_item_bg=3180;
        public static final int material_cursor_drawable=3181;
        public static final int material_ic_calendar_black_24dp=3182;
        public static final int material_ic_clear_black_24dp=3183;
        public static final int material_ic_edit_black_24dp=3184;
        public static final int material_ic_keyboard_arrow_left_black_24dp=3185;
        public static final int material_ic_keyboard_arrow_next_black_24dp=3186;
        public static final int material_ic_keyboard_arrow_previous_black_24dp=3187;
        public static final int material_ic_keyboard_arrow_right_black_24dp=3188;
        public static final int material_ic_menu_arrow_down_black_24dp=3189;
        public static final int material_ic_menu_arrow_up_black_24dp=3190;
        public static final int md_btn_selected=3191;
        public static final int md_btn_selected_dark=3192;
        public static final int md_btn_selector=3193;
        public static final int md_btn_selector_dark=3194;
        public static final int md_btn_selector_ripple=3195;
        public static final int md_btn_selector_ripple_dark=3196;
        public static final int md_btn_shape=3197;
        public static final int md_item_selected=3198;
        public static final int md_item_selected_dark=3199;
        public static final int md_nav_back=3200;
        public static final int md_selector=3201;
        public static final int md_selector_dark=3202;
        public static final int md_transparent=3203;
        public static final int menu_divider=3204;
        public static final int mtrl_dialog_background=3205;
        public static final int mtrl_dropdown_arrow=3206;
        public static final int mtrl_ic_arrow_drop_down=3207;
        public static final int mtrl_ic_arrow_drop_up=3208;
        public static final int mtrl_ic_cancel=3209;
        public static final int mtrl_ic_error=3210;
        public static final int mtrl_navigation_bar_item_background=3211;
        public static final int mtrl_popupmenu_background=3212;
        public static final int mtrl_popupmenu_background_dark=3213;
        public static final int mtrl_snackbar_background=3214;
        public static final int mtrl_tabs_default_indicator=3215;
        public static final int navigation_empty_icon=3216;
        public static final int notification_action_background=3217;
        public static final int notification_bg=3218;
        public static final int notification_bg_low=3219;
        public static final int notification_bg_low_normal=3220;
        public static final int notification_bg_low_pressed=3221;
        public static final int notification_bg_normal=3222;
        public static final int notification_bg_normal_pressed=3223;
        public static final int notification_icon_background=3224;
        public static final int notification_template_icon_bg=3225;
        public static final int notification_template_icon_low_bg=3226;
        public static final int notification_tile_bg=3227;
        public static final int notify_panel_notification_icon_bg=3228;
        public static final int platform_chip_view_bg=3229;
        public static final int profile_bg_user=3230;
        public static final int radio_button_selector=3231;
        public static final int right_round_rect_shape_tab_mim_un_selected=3232;
        public static final int round_rect_left_mine=3233;
        public static final int round_rect_right_back_log=3234;
        public static final int round_rect_right_mine=3235;
        public static final int round_rect_shape_add_activity=3236;
        public static final int round_rect_shape_add_options=3237;
        public static final int round_rect_shape_customer_opp_pro_add_activity=3238;
        public static final int round_rect_shape_customer_opp_pro_add_activity_left=3239;
        public static final int round_rect_shape_customer_opp_pro_add_activity_right=3240;
        public static final int round_rect_shape_inner_mim_selected=3241;
        public static final int round_rect_shape_inner_mim_un_selected=3242;
        public static final int round_rect_shape_mim_actual=3243;
        public static final int round_rect_shape_mim_blue_sliding_cards=3244;
        public static final int round_rect_shape_mim_in_valid=3245;
        public static final int round_rect_shape_mim_in_valid_vocie_note=3246;
        public static final int round_rect_shape_mim_orange_sliding_cards=3247;
        public static final int round_rect_shape_mim_red_sliding_cards=3248;
        public static final int round_rect_shape_mim_selected_opp_pro_add_activity_left_khaki=3249;
        public static final int round_rect_shape_mim_selected_opp_pro_add_activity_primary_color=3250;
        public static final int round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_center=3251;
        public static final int round_rect_shape_mim_selected_opp_pro_add_activity_primary_color_right=3252;
        public static final int round_rect_shape_mim_selected_opp_pro_add_activity_right_khaki=3253;
        public static final int round_rect_shape_mim_selected_primary_color=3254;
        public static final int round_rect_shape_mim_un_selected=3255;
        public static final int round_rect_shape_opp_pro_added=3256;
        public static final int round_rect_shape_sales_job_opp_pro_add_activity=3257;
        public static final int round_rect_shape_white_close_add_activity=3258;
        public static final int round_rectangle_activity_notes=3259;
        public static final int round_rectangle_activity_notes_comment=3260;
        public static final int round_rectangle_add_activity_attachment=3261;
        public static final int round_rectangle_add_activity_logged_actuals=3262;
        public static final int round_rectangle_log_actual=3263;
        public static final int round_rectangle_schedule_back_log=3264;
        public static final int round_rectangle_signed_approved_rejected=3265;
        public static final int round_rectangle_tag_detail_functions=3266;
        public static final int round_rectangle_unit=3267;
        public static final int send_comment=3268;
        public static final int shape_progressbar_background=3269;
        public static final int shape_tab_indicator=3270;
        public static final int shape_window_dim=3271;
        public static final int shared_chips_view_background=3272;
        public static final int status_bar_color=3273;
        public static final int test_custom_background=3274;
        public static final int tooltip_frame_dark=3275;
        public static final int tooltip_frame_light=3276;
        public static final int ucrop_crop=3277;
        public static final int ucrop_ic_angle=3278;
        public static final int ucrop_ic_crop=3279;
        public static final int ucrop_ic_crop_unselected=3280;
        public static final int ucrop_ic_cross=3281;
        public static final int ucrop_ic_done=3282;
        public static final int ucrop_ic_next=3283;
        public static final int ucrop_ic_reset=3284;
        public static final int ucrop_ic_rotate=3285;
        public static final int ucrop_ic_rotate_unselected=3286;
        public static final int ucrop_ic_scale=3287;
        public static final int ucrop_ic_scale_unselected=3288;
        public static final int ucrop_rotate=3289;
        public static final int ucrop_scale=3290;
        public static final int ucrop_shadow_upside=3291;
        public static final int ucrop_vector_ic_crop=3292;
        public static final int ucrop_vector_loader=3293;
        public static final int ucrop_vector_loader_animated=3294;
        /**
         * This is the last drawable entry. The group holds 3295 - 2913 + 1 = 383 constants, which
         * matches one entry per line from abc_ab_share_pack_mtrl_alpha down to here.
         */
        public static final int ucrop_wrapper_controls_shape=3295;
    }

    /**
     * A Java identifier cannot begin with a digit, so these names start with an underscore. The
     * same ordering rule applies here: _100sdp (1636) and _100ssp (1637) differ at 'd' versus 's',
     * and _101sdp (1638) follows because '1' sorts after '0'.
     */
    public static final class dimen {
        public static final int _100sdp=1636;
        public static final int _100ssp=1637;
        public static final int _101sdp=1638;
    }

    /**
     * The ordering is case-sensitive. Capital 'T' (84) sorts before lowercase 'i' (105), so
     * withText (4747) comes before withinBounds (4748).
     */
    public static final class id {
        public static final int withText=4747;
        public static final int withinBounds=4748;
        public static final int wrap=4749;
        /**
         * wrap (4749) sorts before wrap_content (4750) because a name that is a prefix of another
         * comes first. wrap_content then comes before wrap_content_constrained (4751) for the same
         * reason.
         */
        public static final int wrap_content=4750;
        public static final int wrap_content_constrained=4751;
        /**
         * '_' (95) sorts before 'c' (99) and 'r' (114). That puts every wrap_content name ahead of
         * wrap_reverse, and wrap_reverse ahead of wrapper_controls, which continues at 'p' (112).
         */
        public static final int wrap_reverse=4752;
        public static final int wrapper_controls=4753;
        public static final int wrapper_reset_rotate=4754;
        public static final int wrapper_rotate_by_angle=4755;
        public static final int wrapper_states=4756;
        public static final int x_left=4757;
        public static final int x_right=4758;
        /**
         * This is the last id entry. The group holds 4759 - 4747 + 1 = 13 constants.
         */
        public static final int zero_corner_chip=4759;
    }
}
