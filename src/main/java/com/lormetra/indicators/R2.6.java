package com.lormetra.indicators;

/**
 * Holds only int constants, grouped by kind in nested classes. Every field is static final with a
 * literal value, so it is a compile-time constant that Java copies into each class that reads it.
 * Changing a number here does not reach already-compiled callers until they are rebuilt.
 */
public final class R2 {
    /**
     * The ids run one apart, from 3296 at ALT to 3741 at delete_button, with no gaps or repeats.
     * Because they are constants they can serve as case labels in a switch. Two names sharing a
     * value would then be a duplicate-label compile error, so each new entry needs a value not
     * used anywhere in this class.
     */
    public static final class id {
        /**
         * The numbers follow the names sorted by character code, not the order of the source or
         * any grouping by meaning. Inserting a name at its sorted place means every later value in
         * this class shifts by one.
         */
        public static final int ALT = 3296;
        public static final int BOTTOM_END = 3297;
        public static final int BOTTOM_START = 3298;
        public static final int CTRL = 3299;
        public static final int FUNCTION = 3300;
        /**
         * This sits between FUNCTION and META because 'L' sorts between 'F' and 'M'. Mixed case is
         * compared by character code, not ignored.
         */
        public static final int LinearLayout1 = 3301;
        public static final int META = 3302;
        public static final int NO_DEBUG = 3303;
        public static final int Percent = 3304;
        public static final int PercentString = 3305;
        public static final int SHIFT = 3306;
        public static final int SHOW_ALL = 3307;
        public static final int SHOW_PATH = 3308;
        public static final int SHOW_PROGRESS = 3309;
        public static final int SYM = 3310;
        public static final int TOP_END = 3311;
        public static final int TOP_START = 3312;
        public static final int Text = 3313;
        public static final int Value = 3314;
        /**
         * The jump from the uppercase block to the lowercase names is a matter of sort order.
         * Value (3314) ends with 'V' at code 86 and ablHeader (3315) starts with 'a' at code 97,
         * so every name beginning with a capital comes before every name beginning with a
         * lowercase letter.
         */
        public static final int ablHeader = 3315;
        public static final int accelerate = 3316;
        public static final int accept_button = 3317;
        public static final int accept_task_button = 3318;
        public static final int accessibility_action_clickable_span = 3319;
        /**
         * The numbered actions do not map to 3320 + n. Sorting by string puts _0, _1, _10 ... _19
         * before _2, so _19 is 3331 and _2 is 3332. Look each one up by name rather than computing
         * it from its suffix.
         */
        public static final int accessibility_custom_action_0 = 3320;
        public static final int accessibility_custom_action_1 = 3321;
        public static final int accessibility_custom_action_10 = 3322;
        public static final int accessibility_custom_action_11 = 3323;
        public static final int accessibility_custom_action_12 = 3324;
        public static final int accessibility_custom_action_13 = 3325;
        public static final int accessibility_custom_action_14 = 3326;
        public static final int accessibility_custom_action_15 = 3327;
        public static final int accessibility_custom_action_16 = 3328;
        public static final int accessibility_custom_action_17 = 3329;
        public static final int accessibility_custom_action_18 = 3330;
        public static final int accessibility_custom_action_19 = 3331;
        /**
         * This 2 comes after 19 because '1' sorts before '2' character by character. In the same
         * way, _3 (3343) follows _30 and _31 (3344, 3345) rather than _29.
         */
        public static final int accessibility_custom_action_2 = 3332;
        public static final int accessibility_custom_action_20 = 3333;
        public static final int accessibility_custom_action_21 = 3334;
        public static final int accessibility_custom_action_22 = 3335;
        public static final int accessibility_custom_action_23 = 3336;
        public static final int accessibility_custom_action_24 = 3337;
        public static final int accessibility_custom_action_25 = 3338;
        public static final int accessibility_custom_action_26 = 3339;
        public static final int accessibility_custom_action_27 = 3340;
        public static final int accessibility_custom_action_28 = 3341;
        public static final int accessibility_custom_action_29 = 3342;
        public static final int accessibility_custom_action_3 = 3343;
        public static final int accessibility_custom_action_30 = 3344;
        public static final int accessibility_custom_action_31 = 3345;
        public static final int accessibility_custom_action_4 = 3346;
        public static final int accessibility_custom_action_5 = 3347;
        public static final int accessibility_custom_action_6 = 3348;
        public static final int accessibility_custom_action_7 = 3349;
        public static final int accessibility_custom_action_8 = 3350;
        public static final int accessibility_custom_action_9 = 3351;
        public static final int accpet_text_view = 3352;
        public static final int action0 = 3353;
        /**
         * actionDown (3354), actionDownUp (3355) and actionUp (3356) come before action_bar
         * (3357). Uppercase 'D' (68) and 'U' (85) both sort below '_' (95), so camelCase names
         * land ahead of underscore names that share the same prefix.
         */
        public static final int actionDown = 3354;
        public static final int actionDownUp = 3355;
        public static final int actionUp = 3356;
        public static final int action_bar = 3357;
        public static final int action_bar_activity_content = 3358;
        public static final int action_bar_container = 3359;
        public static final int action_bar_root = 3360;
        public static final int action_bar_spinner = 3361;
        public static final int action_bar_subtitle = 3362;
        public static final int action_bar_title = 3363;
        public static final int action_container = 3364;
        public static final int action_context_bar = 3365;
        public static final int action_divider = 3366;
        public static final int action_image = 3367;
        public static final int action_menu_divider = 3368;
        public static final int action_menu_presenter = 3369;
        public static final int action_mode_bar = 3370;
        public static final int action_mode_bar_stub = 3371;
        public static final int action_mode_close_button = 3372;
        public static final int action_text = 3373;
        public static final int actions = 3374;
        public static final int activities_by_week_container = 3375;
        public static final int activities_by_weeks_text_view = 3376;
        public static final int activities_stats_linear_layout = 3377;
        public static final int activity_chooser_view_content = 3378;
        public static final int activity_created_on_value_text_view = 3379;
        public static final int activity_selector = 3380;
        public static final int activity_title_text_view = 3381;
        public static final int activity_type_text_view = 3382;
        public static final int actual_container = 3383;
        public static final int actual_edit_text = 3384;
        public static final int actual_epm_edit_text = 3385;
        public static final int actual_epm_text_input_layout = 3386;
        public static final int actual_label = 3387;
        public static final int actual_label_text_view = 3388;
        public static final int actual_text_input_layout = 3389;
        public static final int actual_text_view = 3390;
        public static final int actual_unit_edit_text = 3391;
        public static final int actual_unit_text_input_layout = 3392;
        public static final int actual_value = 3393;
        public static final int actual_value_container = 3394;
        public static final int actual_value_text_view = 3395;
        public static final int actuals_linear_layout = 3396;
        public static final int actuals_text_view = 3397;
        public static final int add = 3398;
        public static final int add_action = 3399;
        public static final int add_activity = 3400;
        public static final int add_activity_application_spinner = 3401;
        public static final int add_activity_back_log_button = 3402;
        /**
         * The value on the next line belongs to this name. The declaration is split only because
         * the name is long, and the numbering continues as usual: 3402 before it, 3403 here, 3404
         * after.
         */
        public static final int add_activity_back_log_button_gradient_back_ground_linear_layout
                                            = 3403;
        public static final int add_activity_back_log_linear_layout = 3404;
        public static final int add_activity_button = 3405;
        public static final int add_activity_button_back_log_main_activity = 3406;
        public static final int add_activity_button_back_log_main_layout = 3407;
        public static final int add_activity_button_following_main_activity = 3408;
        public static final int add_activity_button_following_main_layout = 3409;
        public static final int add_activity_button_greened = 3410;
        public static final int add_activity_button_greyed = 3411;
        public static final int add_activity_button_mine_main_activity = 3412;
        public static final int add_activity_button_mine_main_layout = 3413;
        public static final int add_activity_call_mine_linear_layout = 3414;
        public static final int add_activity_condition_spinner = 3415;
        public static final int add_activity_container = 3416;
        public static final int add_activity_dimmed_linear_layout = 3417;
        public static final int add_activity_following_button = 3418;
        /**
         * This is a single declaration continued on the next line, with value 3419. It sits
         * between add_activity_following_button (3418) and add_activity_following_linear_layout
         * (3420).
         */
        public static final int add_activity_following_button_gradient_back_ground_linear_layout
                                            = 3419;
        public static final int add_activity_following_linear_layout = 3420;
        public static final int add_activity_for_spinner = 3421;
        public static final int add_activity_frame_layout = 3422;
        public static final int add_activity_linear_layout = 3423;
        public static final int add_activity_meeting_mine_linear_layout = 3424;
        public static final int add_activity_mine_button = 3425;
        /**
         * This is a single declaration continued on the next line, with value 3426. The entry
         * after it, add_activity_opp_pro_container, takes 3427.
         */
        public static final int add_activity_mine_button_gradient_back_ground_linear_layout
                                            = 3426;
        public static final int add_activity_opp_pro_container = 3427;
        public static final int add_activity_options_back_log_linear_layout = 3428;
        public static final int add_activity_options_following_linear_layout = 3429;
        public static final int add_activity_options_linear_layout = 3430;
        public static final int add_activity_options_mine_linear_layout = 3431;
        public static final int add_activity_proposal_mine_linear_layout = 3432;
        public static final int add_activity_task_mine_linear_layout = 3433;
        public static final int add_board_button = 3434;
        public static final int add_call_activity_button_greened = 3435;
        public static final int add_call_activity_button_greyed = 3436;
        public static final int add_call_channel_spinner = 3437;
        public static final int add_close_activity_button = 3438;
        public static final int add_job_button = 3439;
        public static final int add_key_point_button = 3440;
        public static final int add_measures_button = 3441;
        public static final int add_new_assigned_button = 3442;
        public static final int add_new_assigned_button_linear_layout = 3443;
        public static final int add_result_button = 3444;
        public static final int add_your_comments_here = 3445;
        public static final int add_your_comments_here_text_input_layout = 3446;
        public static final int additional_arrow_image_view = 3447;
        public static final int additional_details_linear_layout = 3448;
        public static final int additional_fields_arrow_image_view = 3449;
        public static final int additional_fields_container = 3450;
        public static final int additional_fields_content_container = 3451;
        public static final int additional_line_view = 3452;
        public static final int advanced_mode_add_activity_container = 3453;
        public static final int advanced_mode_empty_view = 3454;
        public static final int after_end_month_spinner = 3455;
        public static final int after_no_image_view = 3456;
        public static final int alertTitle = 3457;
        public static final int align = 3458;
        public static final int aligned = 3459;
        public static final int allStates = 3460;
        public static final int all_linear_compat = 3461;
        public static final int always = 3462;
        public static final int animateToEnd = 3463;
        public static final int animateToStart = 3464;
        public static final int antiClockwise = 3465;
        public static final int anticipate = 3466;
        public static final int appbar = 3467;
        public static final int application = 3468;
        public static final int application_container = 3469;
        public static final int application_dimmed_linear_layout = 3470;
        public static final int arc = 3471;
        public static final int arrow = 3472;
        public static final int arrow_score_card_group_image_view = 3473;
        public static final int asConfigured = 3474;
        public static final int assign_activity_button = 3475;
        public static final int assign_to_edit_text = 3476;
        public static final int assign_to_text_input_layout = 3477;
        public static final int assign_top_container = 3478;
        public static final int assigned_by_container = 3479;
        public static final int assigned_by_label = 3480;
        public static final int assigned_by_label_text_view = 3481;
        public static final int assigned_by_text_view = 3482;
        public static final int assigned_by_value = 3483;
        public static final int assigned_not_started_overdue_linear_layout = 3484;
        public static final int assigned_selected_un_selected_linear_layout = 3485;
        public static final int assigned_selection_linear_layout = 3486;
        public static final int assigned_selector_text_view = 3487;
        public static final int assigned_shared_container = 3488;
        public static final int assigned_to_following_selected_linear_layout = 3489;
        public static final int assigned_to_following_un_selected_linear_layout = 3490;
        public static final int assigned_to_frame_layout = 3491;
        public static final int assigned_to_important_follow_linear_layout = 3492;
        public static final int assigned_to_important_selected_linear_layout = 3493;
        public static final int assigned_to_important_un_selected_linear_layout = 3494;
        public static final int assigned_to_label_text_view = 3495;
        public static final int async = 3496;
        public static final int attach_disable_button = 3497;
        public static final int attach_enable_button = 3498;
        public static final int attached_file_linear_layout = 3499;
        public static final int attachment_container = 3500;
        public static final int attachment_file_downloadable_linear_layout = 3501;
        public static final int attachment_file_image_view = 3502;
        public static final int attachment_file_image_view_frame_layout = 3503;
        public static final int attachment_file_name = 3504;
        public static final int attachment_file_size = 3505;
        public static final int attachment_frame_layout = 3506;
        /**
         * The spelling is kept exactly as written. Code that refers to this entry must use the
         * same identifier, and its value 3507 sits between attachment_frame_layout (3506) and auto
         * (3508) by character order.
         */
        public static final int attachmetnt_continer = 3507;
        public static final int auto = 3508;
        public static final int autoComplete = 3509;
        public static final int autoCompleteToEnd = 3510;
        public static final int autoCompleteToStart = 3511;
        public static final int avatar_image_view = 3512;
        public static final int back_log_activities_count_label_text_view = 3513;
        public static final int back_log_activities_count_value_text_view = 3514;
        public static final int back_log_important_frame_layout = 3515;
        public static final int back_log_important_selected_linear_layout = 3516;
        public static final int back_log_important_un_selected_linear_layout = 3517;
        public static final int barrier = 3518;
        public static final int baseline = 3519;
        public static final int beginning = 3520;
        public static final int below_buttons_frame_layout = 3521;
        public static final int below_buttons_proposal_frame_layout = 3522;
        public static final int below_linear_layout = 3523;
        public static final int bestChoice = 3524;
        public static final int bettermovementmethod_highlight_background_span = 3525;
        public static final int blocking = 3526;
        public static final int board_container = 3527;
        public static final int board_dimmed_linear_layout = 3528;
        public static final int board_empty_container = 3529;
        public static final int board_image_view = 3530;
        public static final int board_label_text_view = 3531;
        public static final int board_value_text_view = 3532;
        public static final int bottom = 3533;
        public static final int bottomLayout = 3534;
        public static final int bottom_history_action_text_view = 3535;
        public static final int bottom_overlay = 3536;
        public static final int bottomsheet = 3537;
        public static final int bounce = 3538;
        public static final int browser_actions_header_text = 3539;
        public static final int browser_actions_menu_item_icon = 3540;
        public static final int browser_actions_menu_item_text = 3541;
        public static final int browser_actions_menu_items = 3542;
        public static final int browser_actions_menu_view = 3543;
        public static final int btnAddToCalendar = 3544;
        public static final int btnApplyFilter = 3545;
        public static final int btnApprove = 3546;
        public static final int btnBackGround = 3547;
        public static final int btnCancel = 3548;
        public static final int btnCancelActivity = 3549;
        public static final int btnCancelClaimedActivities = 3550;
        public static final int btnClose = 3551;
        public static final int btnCompleteActivity = 3552;
        public static final int btnCompleteClaimedActivities = 3553;
        public static final int btnDelete = 3554;
        public static final int btnDeleteActivity = 3555;
        public static final int btnDone = 3556;
        public static final int btnEdit = 3557;
        public static final int btnEditActivity = 3558;
        public static final int btnEmptyAction = 3559;
        public static final int btnEmptyAction2 = 3560;
        public static final int btnExtendDeadline = 3561;
        public static final int btnFb = 3562;
        public static final int btnImportCalendarMs = 3563;
        public static final int btnInstagram = 3564;
        public static final int btnLinkedIn = 3565;
        public static final int btnLogEfforts = 3566;
        public static final int btnMore = 3567;
        public static final int btnNegative = 3568;
        public static final int btnNext = 3569;
        public static final int btnPlanActivity = 3570;
        public static final int btnPositive = 3571;
        public static final int btnPrev = 3572;
        public static final int btnReOpen = 3573;
        public static final int btnReassign = 3574;
        public static final int btnReject = 3575;
        public static final int btnReset = 3576;
        public static final int btnReturnToBacklog = 3577;
        public static final int btnSelectFromCalender = 3578;
        public static final int btnSendReminder = 3579;
        public static final int btnShareActivity = 3580;
        public static final int btnShareInStemeXe = 3581;
        public static final int btnShareProduct = 3582;
        public static final int btnShareProductMaterials = 3583;
        public static final int btnStopClaiming = 3584;
        public static final int btnTakePhoto = 3585;
        public static final int btnToolbarRightText = 3586;
        public static final int btnTwitter = 3587;
        public static final int btnUploadDocument = 3588;
        public static final int btnUploadPhoto = 3589;
        public static final int buttonPanel = 3590;
        public static final int button_container = 3591;
        public static final int callMeasure = 3592;
        public static final int call_added_to = 3593;
        public static final int call_from_container = 3594;
        public static final int call_from_edit_text = 3595;
        public static final int call_from_label_text_view = 3596;
        public static final int call_from_text_input_layout = 3597;
        public static final int call_from_value_text_view = 3598;
        public static final int call_to_container = 3599;
        public static final int call_to_edit_text = 3600;
        public static final int call_to_label_text_view = 3601;
        public static final int call_to_proposal_container = 3602;
        public static final int call_to_proposal_value_text_view = 3603;
        public static final int call_to_text_input_layout = 3604;
        public static final int call_to_value_text_view = 3605;
        public static final int cancel_action = 3606;
        public static final int cancel_button = 3607;
        public static final int cancelled_count_text_view = 3608;
        public static final int cancelled_radio_button = 3609;
        public static final int cancelled_state_linear_layout_lower = 3610;
        public static final int cancelled_state_linear_layout_upper = 3611;
        public static final int cardStackView = 3612;
        public static final int cardStackViewFollowing = 3613;
        public static final int card_view = 3614;
        public static final int card_view_attachments_all = 3615;
        public static final int carryVelocity = 3616;
        public static final int category_container = 3617;
        public static final int category_dimmed_linear_layout = 3618;
        public static final int category_edit_text = 3619;
        public static final int category_frame_layout = 3620;
        public static final int category_image_view = 3621;
        public static final int category_label = 3622;
        public static final int category_spinner = 3623;
        public static final int category_text_input_layout = 3624;
        public static final int category_value_text_view = 3625;
        public static final int cbCheck = 3626;
        public static final int center = 3627;
        public static final int chain = 3628;
        public static final int chain2 = 3629;
        public static final int channel_container = 3630;
        public static final int channel_value_text_view = 3631;
        public static final int chart_by_week_container = 3632;
        /**
         * This name is distinct from chart_by_week_container (3632) even though it repeats that
         * text. It has its own value, 3633, and each name resolves only to its own number.
         */
        public static final int chart_by_week_containerchart_by_week_container = 3633;
        public static final int chart_by_week_frame_layout_container = 3634;
        public static final int chat_by_delete = 3635;
        public static final int chat_description_text_view = 3636;
        public static final int chat_time_text_view = 3637;
        public static final int chat_title_text_view = 3638;
        public static final int check_box_container = 3639;
        public static final int checkbox = 3640;
        public static final int checkboxShowDetails = 3641;
        public static final int checkboxShowimportant = 3642;
        public static final int checked = 3643;
        public static final int chip = 3644;
        public static final int chip1 = 3645;
        public static final int chip2 = 3646;
        public static final int chip3 = 3647;
        public static final int chip_container = 3648;
        public static final int chip_group = 3649;
        public static final int chronometer = 3650;
        public static final int circle_center = 3651;
        public static final int circular = 3652;
        public static final int clamp = 3653;
        public static final int clear_text = 3654;
        public static final int clockwise = 3655;
        public static final int close_button_proposal = 3656;
        public static final int close_task_button = 3657;
        public static final int closest = 3658;
        public static final int collapseActionView = 3659;
        public static final int column = 3660;
        public static final int column_reverse = 3661;
        public static final int comment_edit_text = 3662;
        public static final int comment_label = 3663;
        public static final int comment_value = 3664;
        public static final int comments_container = 3665;
        /**
         * comments_container (3665) and comments_continer (3666) are separate names with separate
         * values. A lookup by one never returns the other's number.
         */
        public static final int comments_continer = 3666;
        public static final int commitmentCount = 3667;
        public static final int commitmentCount2 = 3668;
        public static final int complete = 3669;
        public static final int complete_button = 3670;
        public static final int completed_on_container = 3671;
        public static final int completed_on_text_view = 3672;
        public static final int condition = 3673;
        public static final int condition_add_activity_edit_text = 3674;
        public static final int condition_dimmed_linear_layout = 3675;
        public static final int condition_frame_layout = 3676;
        public static final int condition_image_view = 3677;
        public static final int condition_spinner = 3678;
        public static final int condition_text_input_layout = 3679;
        public static final int condition_value_text_view = 3680;
        public static final int confirm_button = 3681;
        public static final int connected_calendar_email_text_view = 3682;
        public static final int connected_calendar_text_view = 3683;
        public static final int constraint = 3684;
        public static final int contact_proposal_value_container = 3685;
        public static final int contact_proposal_value_text_view = 3686;
        public static final int container = 3687;
        public static final int content = 3688;
        public static final int contentPanel = 3689;
        public static final int contiguous = 3690;
        public static final int continuousVelocity = 3691;
        public static final int controls_shadow = 3692;
        public static final int controls_wrapper = 3693;
        public static final int coordinator = 3694;
        public static final int cos = 3695;
        public static final int counterclockwise = 3696;
        public static final int counts_linear_layout = 3697;
        public static final int counts_linear_layout2 = 3698;
        public static final int create_and_close_disabled_button = 3699;
        public static final int create_and_close_enabled_button = 3700;
        public static final int create_disabled_button = 3701;
        public static final int create_enabled_button = 3702;
        public static final int created_by_container = 3703;
        public static final int created_by_label_text_view = 3704;
        public static final int created_by_value_text_view = 3705;
        public static final int created_on_container = 3706;
        public static final int created_on_label = 3707;
        public static final int created_on_value_text_view = 3708;
        public static final int creation_date_effort = 3709;
        public static final int crelated_to_dimmed_linear_layout = 3710;
        public static final int cross_icon = 3711;
        public static final int currentState = 3712;
        public static final int current_target_value_container = 3713;
        public static final int current_target_value_text_view = 3714;
        public static final int custom = 3715;
        public static final int customPanel = 3716;
        public static final int customer_selected_un_selected_linear_layout = 3717;
        public static final int customer_text_view = 3718;
        public static final int cut = 3719;
        public static final int cut_off_date_container = 3720;
        public static final int cut_off_date_label_text_view = 3721;
        public static final int cut_off_date_value_text_view = 3722;
        public static final int cvWeeklyEffortsHeader = 3723;
        public static final int date_edit_text = 3724;
        public static final int date_picker_actions = 3725;
        public static final int date_text_input_layout = 3726;
        public static final int dd_activity_application_input_layout = 3727;
        public static final int decelerate = 3728;
        public static final int decelerateAndComplete = 3729;
        public static final int decide_later_task_button = 3730;
        public static final int decide_later_text_view = 3731;
        public static final int decor_content_parent = 3732;
        public static final int default_activity_button = 3733;
        public static final int definition_container = 3734;
        public static final int definition_edit_text = 3735;
        public static final int definition_label_text_view = 3736;
        public static final int definition_spinner = 3737;
        public static final int definition_text_input_layout = 3738;
        public static final int definition_value_text_view = 3739;
        public static final int delete = 3740;
        /**
         * This is the highest id shown. A new entry whose name sorts after delete_button would
         * take 3742 if the one-apart run is kept.
         */
        public static final int delete_button = 3741;
    }

    /**
     * These values run one apart from 4760 to 4790, in the same character-code order as the ids.
     * The range does not overlap 3296..3741, so no number here equals one in id.
     */
    public static final class integer {
        /**
         * Names such as abc_config_activityDefaultDur and the *_duration entries below describe a
         * time only by their wording. The stored value is its place in this consecutive run, so
         * 4760 here is not a count of time units.
         */
        public static final int abc_config_activityDefaultDur = 4760;
        public static final int abc_config_activityShortDur = 4761;
        public static final int abc_max_action_buttons = 4762;
        public static final int app_bar_elevation_anim_duration = 4763;
        public static final int bottom_sheet_slide_duration = 4764;
        public static final int cancel_button_image_alpha = 4765;
        public static final int config_tooltipAnimTime = 4766;
        public static final int design_snackbar_text_max_lines = 4767;
        public static final int design_tab_indicator_anim_duration_ms = 4768;
        public static final int hide_password_duration = 4769;
        public static final int material_motion_duration_long_1 = 4770;
        public static final int material_motion_duration_long_2 = 4771;
        public static final int material_motion_duration_medium_1 = 4772;
        public static final int material_motion_duration_medium_2 = 4773;
        public static final int material_motion_duration_short_1 = 4774;
        public static final int material_motion_duration_short_2 = 4775;
        public static final int material_motion_path = 4776;
        public static final int mirror_degree = 4777;
        public static final int mtrl_badge_max_character_count = 4778;
        public static final int mtrl_btn_anim_delay_ms = 4779;
        /**
         * mtrl_btn_anim_duration_ms is 4780 only because it follows mtrl_btn_anim_delay_ms (4779)
         * in sort order. The "_ms" suffix is part of the name, not the unit of this value.
         */
        public static final int mtrl_btn_anim_duration_ms = 4780;
        public static final int mtrl_calendar_header_orientation = 4781;
        public static final int mtrl_calendar_selection_text_lines = 4782;
        public static final int mtrl_calendar_year_selector_span = 4783;
        public static final int mtrl_card_anim_delay_ms = 4784;
        public static final int mtrl_card_anim_duration_ms = 4785;
        public static final int mtrl_chip_anim_duration = 4786;
        public static final int mtrl_tab_indicator_anim_duration_ms = 4787;
        /**
         * show_password_duration (4788) sorts after mtrl_tab_indicator_anim_duration_ms (4787)
         * because 's' follows 'm'. It is not placed next to hide_password_duration (4769), which
         * is its partner by name.
         */
        public static final int show_password_duration = 4788;
        public static final int status_bar_notification_info_maxnum = 4789;
        /**
         * This is the highest value shown in this class. Because 4790 is copied into compiled
         * callers, renumbering it or any earlier entry requires rebuilding every class that reads
         * these fields.
         */
        public static final int ucrop_progress_loading_anim_time = 4790;
    }
}
