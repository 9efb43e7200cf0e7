package com.lormetra.indicators;

/**
 * R2 holds only int constants grouped in a nested class. Each field is static final with a literal
 * value, so javac copies the number into every class that reads it. Changing a value here does not
 * reach classes already compiled against the old number until they are rebuilt as well.
 */
public final class R2 {
    /**
     * The id set holds 499 names. Their values run from 0x0e9e to 0x1090 in steps of one, with no
     * gaps and no repeats, so every value maps back to exactly one name here. Check: 0x1090 -
     * 0x0e9e = 0x1f2 = 498, and counting the first entry gives 499. Names are sorted by character
     * code, which puts uppercase before underscore before lowercase, as in editPassword,
     * editUserName, edit_logged_efforts. Inserting a name in the middle while keeping the run
     * contiguous shifts every later value up by one.
     */
    public static final class id {
        /**
         * This is the lowest value in the run. Any check that treats a number as one of these ids
         * by range relies on 0x0e9e as the lower bound. Because each field is a constant
         * expression, it can serve as a switch case label or an annotation element value. A field
         * that lost final, or whose value was computed at run time, would no longer compile in
         * those places.
         */
        public static final int delete_image_button = 0x00000e9e;

        public static final int delete_option_container = 0x00000e9f;

        public static final int delete_option_ed = 0x00000ea0;

        public static final int deliverable_container = 0x00000ea1;

        public static final int deliverable_selector = 0x00000ea2;

        /**
         * Mixed case does not break the sort. deltaRelative falls after deliverable_selector
         * because 'i' sorts before 't', not because of the uppercase letter.
         */
        public static final int deltaRelative = 0x00000ea3;

        public static final int description_label_text = 0x00000ea4;

        public static final int description_text_view = 0x00000ea5;

        public static final int description_text_view_container = 0x00000ea6;

        public static final int design_bottom_sheet = 0x00000ea7;

        public static final int design_menu_item_action_area = 0x00000ea8;

        public static final int design_menu_item_action_area_stub = 0x00000ea9;

        public static final int design_menu_item_text = 0x00000eaa;

        public static final int design_navigation_view = 0x00000eab;

        public static final int detail_continer = 0x00000eac;

        public static final int dialog = 0x00000ead;

        public static final int dialog_button = 0x00000eae;

        /**
         * disableHome follows dialog_button because "dis" sorts after "dia", so camelCase names
         * interleave with snake_case ones by plain character order.
         */
        public static final int disableHome = 0x00000eaf;

        public static final int discard_button = 0x00000eb0;

        public static final int disjoint = 0x00000eb1;

        public static final int distribution_accumulative_value_image_view = 0x00000eb2;

        public static final int distribution_even_image_view = 0x00000eb3;

        public static final int distribution_fixed_value_image_view = 0x00000eb4;

        public static final int distribution_spinner = 0x00000eb5;

        public static final int distribution_text_view = 0x00000eb6;

        public static final int distribution_value_text_view = 0x00000eb7;

        public static final int done_cancelled_linear_layout = 0x00000eb8;

        public static final int done_count_text_view = 0x00000eb9;

        public static final int done_radio_button = 0x00000eba;

        public static final int down = 0x00000ebb;

        public static final int dragAnticlockwise = 0x00000ebc;

        public static final int dragClockwise = 0x00000ebd;

        public static final int dragDown = 0x00000ebe;

        public static final int dragEnd = 0x00000ebf;

        public static final int dragHandle = 0x00000ec0;

        public static final int dragLeft = 0x00000ec1;

        public static final int dragRight = 0x00000ec2;

        public static final int dragStart = 0x00000ec3;

        public static final int dragUp = 0x00000ec4;

        public static final int dropdown = 0x00000ec5;

        public static final int dropdown_menu = 0x00000ec6;

        public static final int due_act_date_container = 0x00000ec7;

        public static final int due_act_date_label_text_view = 0x00000ec8;

        public static final int due_act_date_value_text_view = 0x00000ec9;

        public static final int due_d_text = 0x00000eca;

        public static final int due_date_container = 0x00000ecb;

        public static final int due_date_edit_text = 0x00000ecc;

        public static final int due_date_image_linear_layout = 0x00000ecd;

        public static final int due_date_label_text_view = 0x00000ece;

        public static final int due_date_left_bottom_text_view = 0x00000ecf;

        public static final int due_date_left_top_text_view = 0x00000ed0;

        public static final int due_date_value_text_view = 0x00000ed1;

        public static final int dynamic = 0x00000ed2;

        public static final int easeIn = 0x00000ed3;

        public static final int easeInOut = 0x00000ed4;

        public static final int easeOut = 0x00000ed5;

        public static final int east = 0x00000ed6;

        public static final int edit = 0x00000ed7;

        /**
         * Uppercase letters sort before underscore, so editPassword (0x0ed8) and editUserName
         * (0x0ed9) come before edit_logged_efforts (0x0eda).
         */
        public static final int editPassword = 0x00000ed8;

        public static final int editUserName = 0x00000ed9;

        public static final int edit_logged_efforts = 0x00000eda;

        public static final int edit_query = 0x00000edb;

        /**
         * effortCount and effortCount2 are separate ids, 0x0edc and 0x0edd. Code keyed on one does
         * not match the other.
         */
        public static final int effortCount = 0x00000edc;

        public static final int effortCount2 = 0x00000edd;

        public static final int effort_note_text_view = 0x00000ede;

        public static final int effort_value_right_text_view = 0x00000edf;

        public static final int efforts_by_week_container = 0x00000ee0;

        public static final int efforts_by_weeks_text_view = 0x00000ee1;

        public static final int efforts_container = 0x00000ee2;

        public static final int efforts_frame_layout = 0x00000ee3;

        public static final int efforts_label_text_view = 0x00000ee4;

        public static final int efforts_linear_layout = 0x00000ee5;

        public static final int efforts_text_view = 0x00000ee6;

        public static final int efforts_value_text_view = 0x00000ee7;

        public static final int elastic = 0x00000ee8;

        public static final int empty_container_linear_layout = 0x00000ee9;

        public static final int empty_image = 0x00000eea;

        public static final int empty_text = 0x00000eeb;

        public static final int empty_view = 0x00000eec;

        public static final int end = 0x00000eed;

        public static final int endToStart = 0x00000eee;

        public static final int end_date_container = 0x00000eef;

        public static final int end_date_label_text_view = 0x00000ef0;

        public static final int end_date_value_text_view = 0x00000ef1;

        public static final int end_padder = 0x00000ef2;

        public static final int end_time_edit_text = 0x00000ef3;

        /**
         * end_time_edit_text_input_layout (0x0ef4) and end_time_text_input_layout (0x0ef5) are two
         * distinct ids, even though their names differ only by the "edit_" part.
         */
        public static final int end_time_edit_text_input_layout = 0x00000ef4;

        public static final int end_time_text_input_layout = 0x00000ef5;

        public static final int enter_text_view = 0x00000ef6;

        public static final int esp_request = 0x00000ef7;

        public static final int etEmail = 0x00000ef8;

        public static final int etPassword = 0x00000ef9;

        public static final int etSearch = 0x00000efa;

        public static final int etUrl = 0x00000efb;

        public static final int every_no_of_times_edit_text = 0x00000efc;

        public static final int every_weeks_text_view = 0x00000efd;

        public static final int expand_activities_button = 0x00000efe;

        public static final int expanded_menu = 0x00000eff;

        public static final int fade = 0x00000f00;

        public static final int fill = 0x00000f01;

        public static final int filled = 0x00000f02;

        public static final int filter_app_compat_check_box = 0x00000f03;

        public static final int filter_drop_down_background = 0x00000f04;

        public static final int fixed = 0x00000f05;

        /**
         * flFilterView and flToolbarFilter come before flex_end because 'F' and 'T' have lower
         * character codes than 'e'.
         */
        public static final int flFilterView = 0x00000f06;

        public static final int flToolbarFilter = 0x00000f07;

        public static final int flex_end = 0x00000f08;

        public static final int flex_start = 0x00000f09;

        public static final int flip = 0x00000f0a;

        public static final int floating = 0x00000f0b;

        public static final int follow_frame_layout = 0x00000f0c;

        public static final int following_check_box_container = 0x00000f0d;

        public static final int following_only_check_box = 0x00000f0e;

        public static final int following_only_text_view = 0x00000f0f;

        public static final int following_selected_linear_layout = 0x00000f10;

        public static final int following_un_selected_linear_layout = 0x00000f11;

        public static final int for_container = 0x00000f12;

        public static final int for_opportunity_customer_selector = 0x00000f13;

        public static final int for_value_text_view = 0x00000f14;

        public static final int forever = 0x00000f15;

        public static final int frag_container = 0x00000f16;

        public static final int frame = 0x00000f17;

        public static final int frame_layout_add_new_attachment_notes_activities_container = 0x00000f18;

        public static final int frame_layout_add_new_comment_notes_activities_container = 0x00000f19;

        public static final int frame_layout_attachments_notes_activities_container = 0x00000f1a;

        public static final int frame_layout_comments_notes_activities_container = 0x00000f1b;

        public static final int frame_layout_efforts_activities_container = 0x00000f1c;

        public static final int frame_layout_history_activities_container = 0x00000f1d;

        public static final int friday_image_view = 0x00000f1e;

        public static final int frost = 0x00000f1f;

        public static final int ghost_view = 0x00000f20;

        public static final int ghost_view_holder = 0x00000f21;

        public static final int give_us_a_review_landmine_button = 0x00000f22;

        public static final int give_us_a_review_landmine_main_layout = 0x00000f23;

        public static final int give_us_a_review_landmine_text_1 = 0x00000f24;

        public static final int give_us_a_review_landmine_text_2 = 0x00000f25;

        public static final int gone = 0x00000f26;

        public static final int graphical_view_button = 0x00000f27;

        public static final int graphical_view_type_card_view = 0x00000f28;

        public static final int group_by_name_text_view = 0x00000f29;

        public static final int group_divider = 0x00000f2a;

        public static final int grouping_text = 0x00000f2b;

        public static final int guideline = 0x00000f2c;

        public static final int headerLayout = 0x00000f2d;

        public static final int header_container_view = 0x00000f2e;

        public static final int header_text_view = 0x00000f2f;

        public static final int header_title = 0x00000f30;

        public static final int history_arrow_image_view = 0x00000f31;

        public static final int history_container = 0x00000f32;

        public static final int history_container_linear_layout = 0x00000f33;

        public static final int history_content_container = 0x00000f34;

        public static final int home = 0x00000f35;

        public static final int homeAsUp = 0x00000f36;

        public static final int honorRequest = 0x00000f37;

        public static final int horizontal = 0x00000f38;

        public static final int horizontal_only = 0x00000f39;

        public static final int hours_edit_text = 0x00000f3a;

        public static final int hours_edit_text_input_layout = 0x00000f3b;

        public static final int hours_minutes_linear_layout = 0x00000f3c;

        public static final int i_flex_box = 0x00000f3d;

        public static final int i_input_v = 0x00000f3e;

        public static final int ibClear = 0x00000f3f;

        public static final int ibFilter = 0x00000f40;

        public static final int ibGroup = 0x00000f41;

        public static final int ibSettings = 0x00000f42;

        public static final int ibToolbarBack = 0x00000f43;

        public static final int ibToolbarFilter = 0x00000f44;

        public static final int ibToolbarRight = 0x00000f45;

        public static final int ib_more = 0x00000f46;

        public static final int icComplete = 0x00000f47;

        public static final int icon = 0x00000f48;

        public static final int icon_group = 0x00000f49;

        public static final int ifRoom = 0x00000f4a;

        public static final int ignore = 0x00000f4b;

        public static final int ignoreRequest = 0x00000f4c;

        public static final int image = 0x00000f4d;

        public static final int image_view_crop = 0x00000f4e;

        public static final int image_view_logo = 0x00000f4f;

        public static final int image_view_state_aspect_ratio = 0x00000f50;

        public static final int image_view_state_rotate = 0x00000f51;

        public static final int image_view_state_scale = 0x00000f52;

        public static final int immediateStop = 0x00000f53;

        public static final int importance_image_view = 0x00000f54;

        public static final int important_first_image_view = 0x00000f55;

        public static final int important_follow_linear_layout = 0x00000f56;

        public static final int important_frame_layout = 0x00000f57;

        public static final int important_selected_linear_layout = 0x00000f58;

        public static final int important_un_selected_linear_layout = 0x00000f59;

        public static final int in_progress_count_text_view = 0x00000f5a;

        public static final int included = 0x00000f5b;

        public static final int info = 0x00000f5c;

        public static final int inner_frame_layout = 0x00000f5d;

        public static final int input = 0x00000f5e;

        public static final int input_layout_image_view = 0x00000f5f;

        public static final int input_tag_view = 0x00000f60;

        public static final int invisible = 0x00000f61;

        public static final int inward = 0x00000f62;

        public static final int iplPassword = 0x00000f63;

        public static final int iplUrl = 0x00000f64;

        public static final int iplUserName = 0x00000f65;

        public static final int italic = 0x00000f66;

        public static final int item_layout = 0x00000f67;

        public static final int item_power_menu_icon = 0x00000f68;

        public static final int item_power_menu_layout = 0x00000f69;

        public static final int item_power_menu_title = 0x00000f6a;

        public static final int item_touch_helper_previous_elevation = 0x00000f6b;

        public static final int ivChecked = 0x00000f6c;

        public static final int ivClose = 0x00000f6d;

        public static final int ivCurrentTarget = 0x00000f6e;

        public static final int ivEmpty = 0x00000f6f;

        public static final int ivFilterActiveIndicator = 0x00000f70;

        public static final int ivGroupArrow = 0x00000f71;

        public static final int ivMemberImage = 0x00000f72;

        public static final int ivMenu = 0x00000f73;

        public static final int ivStopper = 0x00000f74;

        public static final int ivToolbarChatUnReadCountActiveIndicator = 0x00000f75;

        public static final int ivToolbarFilterActiveIndicator = 0x00000f76;

        public static final int iv_ch_close = 0x00000f77;

        public static final int job_container = 0x00000f78;

        public static final int job_edit_text = 0x00000f79;

        public static final int job_edit_text_container = 0x00000f7a;

        public static final int job_heading = 0x00000f7b;

        public static final int job_label = 0x00000f7c;

        public static final int job_label_text_view = 0x00000f7d;

        public static final int job_options_container = 0x00000f7e;

        public static final int job_parent_container = 0x00000f7f;

        public static final int job_text_input_layout = 0x00000f80;

        public static final int job_value_text_view = 0x00000f81;

        public static final int jumpToEnd = 0x00000f82;

        public static final int jumpToStart = 0x00000f83;

        public static final int keyboard_view = 0x00000f84;

        public static final int label = 0x00000f85;

        public static final int labeled = 0x00000f86;

        public static final int largeLabel = 0x00000f87;

        public static final int layout = 0x00000f88;

        public static final int layoutActual = 0x00000f89;

        public static final int layoutChart = 0x00000f8a;

        public static final int layoutComment = 0x00000f8b;

        public static final int layoutContent = 0x00000f8c;

        public static final int layoutData = 0x00000f8d;

        public static final int layoutFilter = 0x00000f8e;

        public static final int layoutFilterItems = 0x00000f8f;

        public static final int layoutIcons = 0x00000f90;

        public static final int layoutLabel = 0x00000f91;

        public static final int layoutLoggedActual = 0x00000f92;

        public static final int layoutMessageTitle = 0x00000f93;

        public static final int layoutParentProgress = 0x00000f94;

        public static final int layoutStatic = 0x00000f95;

        public static final int layoutStatusAndUnit = 0x00000f96;

        public static final int layoutTarget = 0x00000f97;

        public static final int layoutUnit = 0x00000f98;

        public static final int layout_aspect_ratio = 0x00000f99;

        public static final int layout_rotate_wheel = 0x00000f9a;

        public static final int layout_scale_wheel = 0x00000f9b;

        public static final int left = 0x00000f9c;

        public static final int leftToRight = 0x00000f9d;

        public static final int left_bottom = 0x00000f9e;

        public static final int left_image_view = 0x00000f9f;

        public static final int left_overlay = 0x00000fa0;

        public static final int left_text_view = 0x00000fa1;

        public static final int left_top = 0x00000fa2;

        public static final int line1 = 0x00000fa3;

        public static final int line3 = 0x00000fa4;

        public static final int lineProgress = 0x00000fa5;

        public static final int line_divider_view = 0x00000fa6;

        public static final int line_empty_view = 0x00000fa7;

        public static final int line_progress_background = 0x00000fa8;

        public static final int linear = 0x00000fa9;

        public static final int linear_layout = 0x00000faa;

        public static final int linear_layout_tag_container = 0x00000fab;

        public static final int link_drop_down_image = 0x00000fac;

        public static final int link_project = 0x00000fad;

        public static final int link_spinner_background_container = 0x00000fae;

        public static final int linked_system_image_view = 0x00000faf;

        public static final int linked_system_recycler_view = 0x00000fb0;

        public static final int linked_system_text_view = 0x00000fb1;

        public static final int listMode = 0x00000fb2;

        public static final int list_item = 0x00000fb3;

        public static final int list_view_button = 0x00000fb4;

        public static final int list_view_type_card_view = 0x00000fb5;

        public static final int llEmptyView = 0x00000fb6;

        public static final int llFilterCont = 0x00000fb7;

        public static final int llNewConversationBtnCont = 0x00000fb8;

        /**
         * llParent here (0x0fb9) and ll_parent further down (0x0fbd) are different values. A
         * lookup written with one spelling never finds something registered under the other.
         */
        public static final int llParent = 0x00000fb9;

        public static final int llRecentImagesCont = 0x00000fba;

        public static final int llSearchView = 0x00000fbb;

        public static final int ll_content_view = 0x00000fbc;

        public static final int ll_parent = 0x00000fbd;

        public static final int log_actual = 0x00000fbe;

        public static final int log_efforts_add_activity_button = 0x00000fbf;

        public static final int logged_actual_place_holder = 0x00000fc0;

        public static final int logged_actual_text_view = 0x00000fc1;

        public static final int logged_actuals_container_add_activity = 0x00000fc2;

        public static final int logged_effort_frame_layout = 0x00000fc3;

        public static final int logged_effort_linear_layout = 0x00000fc4;

        public static final int logged_efforts_place_holder = 0x00000fc5;

        public static final int logged_efforts_text_view = 0x00000fc6;

        public static final int lookup_container = 0x00000fc7;

        public static final int lookup_name = 0x00000fc8;

        public static final int lookup_row = 0x00000fc9;

        public static final int lvContainer = 0x00000fca;

        public static final int lvGroupHeader = 0x00000fcb;

        public static final int main_content = 0x00000fcc;

        public static final int masked = 0x00000fcd;

        public static final int match_constraint = 0x00000fce;

        public static final int match_parent = 0x00000fcf;

        public static final int material_clock_display = 0x00000fd0;

        public static final int material_clock_face = 0x00000fd1;

        public static final int material_clock_hand = 0x00000fd2;

        public static final int material_clock_period_am_button = 0x00000fd3;

        public static final int material_clock_period_pm_button = 0x00000fd4;

        public static final int material_clock_period_toggle = 0x00000fd5;

        public static final int material_hour_text_input = 0x00000fd6;

        public static final int material_hour_tv = 0x00000fd7;

        public static final int material_label = 0x00000fd8;

        public static final int material_minute_text_input = 0x00000fd9;

        public static final int material_minute_tv = 0x00000fda;

        public static final int material_textinput_timepicker = 0x00000fdb;

        public static final int material_timepicker_cancel_button = 0x00000fdc;

        public static final int material_timepicker_container = 0x00000fdd;

        public static final int material_timepicker_edit_text = 0x00000fde;

        public static final int material_timepicker_mode_button = 0x00000fdf;

        public static final int material_timepicker_ok_button = 0x00000fe0;

        public static final int material_timepicker_view = 0x00000fe1;

        public static final int material_value_index = 0x00000fe2;

        public static final int max_number_of_people_edit_text = 0x00000fe3;

        public static final int max_number_of_people_input_layout = 0x00000fe4;

        public static final int md_buttonDefaultNegative = 0x00000fe5;

        public static final int md_buttonDefaultNeutral = 0x00000fe6;

        public static final int md_buttonDefaultPositive = 0x00000fe7;

        public static final int md_content = 0x00000fe8;

        public static final int md_contentListViewFrame = 0x00000fe9;

        public static final int md_contentRecyclerView = 0x00000fea;

        public static final int md_contentScrollView = 0x00000feb;

        public static final int md_control = 0x00000fec;

        public static final int md_customViewFrame = 0x00000fed;

        public static final int md_icon = 0x00000fee;

        public static final int md_label = 0x00000fef;

        public static final int md_minMax = 0x00000ff0;

        public static final int md_promptCheckbox = 0x00000ff1;

        public static final int md_root = 0x00000ff2;

        public static final int md_title = 0x00000ff3;

        public static final int md_titleFrame = 0x00000ff4;

        public static final int measure_image_view = 0x00000ff5;

        public static final int measure_indicator_separator_view = 0x00000ff6;

        public static final int media_actions = 0x00000ff7;

        public static final int menu_crop = 0x00000ff8;

        public static final int menu_loader = 0x00000ff9;

        public static final int message = 0x00000ffa;

        public static final int middle = 0x00000ffb;

        public static final int middle_label = 0x00000ffc;

        public static final int middle_label_chips_text_view = 0x00000ffd;

        public static final int middle_label_filter_text_view = 0x00000ffe;

        /**
         * The run passes from 0x0fff here to 0x1000 on the next entry with no gap. Going from
         * three to four significant hex digits has no effect on the sequence.
         */
        public static final int mini = 0x00000fff;

        /**
         * Values from this entry on are at least 0x1000. This is still inside the single
         * contiguous run that began at 0x0e9e.
         */
        public static final int minutes_edit_text = 0x00001000;

        public static final int minutes_text_input_layout = 0x00001001;

        public static final int mirror = 0x00001002;

        public static final int monday_image_view = 0x00001003;

        public static final int month_grid = 0x00001004;

        public static final int month_navigation_bar = 0x00001005;

        public static final int month_navigation_fragment_toggle = 0x00001006;

        public static final int month_navigation_next = 0x00001007;

        public static final int month_navigation_previous = 0x00001008;

        public static final int month_title = 0x00001009;

        public static final int months_container_linear_layout = 0x0000100a;

        public static final int months_selected_un_selected_linear_layout = 0x0000100b;

        public static final int months_text_view = 0x0000100c;

        public static final int more_activities_checkbox = 0x0000100d;

        public static final int more_options = 0x0000100e;

        public static final int motion_base = 0x0000100f;

        public static final int mtrl_anchor_parent = 0x00001010;

        public static final int mtrl_calendar_day_selector_frame = 0x00001011;

        public static final int mtrl_calendar_days_of_week = 0x00001012;

        public static final int mtrl_calendar_frame = 0x00001013;

        public static final int mtrl_calendar_main_pane = 0x00001014;

        public static final int mtrl_calendar_months = 0x00001015;

        public static final int mtrl_calendar_selection_frame = 0x00001016;

        public static final int mtrl_calendar_text_input_frame = 0x00001017;

        public static final int mtrl_calendar_year_selector_frame = 0x00001018;

        public static final int mtrl_card_checked_layer_id = 0x00001019;

        public static final int mtrl_child_content_container = 0x0000101a;

        public static final int mtrl_internal_children_alpha_tag = 0x0000101b;

        public static final int mtrl_motion_snapshot_view = 0x0000101c;

        public static final int mtrl_picker_fullscreen = 0x0000101d;

        public static final int mtrl_picker_header = 0x0000101e;

        public static final int mtrl_picker_header_selection_text = 0x0000101f;

        public static final int mtrl_picker_header_title_and_selection = 0x00001020;

        public static final int mtrl_picker_header_toggle = 0x00001021;

        public static final int mtrl_picker_text_input_date = 0x00001022;

        public static final int mtrl_picker_text_input_range_end = 0x00001023;

        public static final int mtrl_picker_text_input_range_start = 0x00001024;

        public static final int mtrl_picker_title_text = 0x00001025;

        public static final int mtrl_view_tag_bottom_padding = 0x00001026;

        public static final int multiply = 0x00001027;

        public static final int navigation_bar_item_icon_view = 0x00001028;

        public static final int navigation_bar_item_labels_group = 0x00001029;

        public static final int navigation_bar_item_large_label_view = 0x0000102a;

        public static final int navigation_bar_item_small_label_view = 0x0000102b;

        public static final int navigation_header_container = 0x0000102c;

        public static final int never = 0x0000102d;

        public static final int neverCompleteToEnd = 0x0000102e;

        public static final int neverCompleteToStart = 0x0000102f;

        public static final int new_activities_assigned_to_me_text_view = 0x00001030;

        public static final int new_activities_following_assigned_to_me_text_view = 0x00001031;

        public static final int new_assigned_following_linear_layout = 0x00001032;

        public static final int new_assigned_linear_layout = 0x00001033;

        public static final int new_job = 0x00001034;

        public static final int new_job_title = 0x00001035;

        public static final int noState = 0x00001036;

        public static final int no_activities = 0x00001037;

        public static final int no_of_time_edit_text = 0x00001038;

        public static final int no_of_times_linear_layout = 0x00001039;

        public static final int no_tags_text_view = 0x0000103a;

        public static final int none = 0x0000103b;

        public static final int normal = 0x0000103c;

        public static final int north = 0x0000103d;

        public static final int not_started_count_text_view = 0x0000103e;

        public static final int note_edit_text = 0x0000103f;

        public static final int note_text_input_layout = 0x00001040;

        public static final int notes_action_layout = 0x00001041;

        public static final int notes_add_activity_edit_text = 0x00001042;

        public static final int notes_attachment_add_new_attachment_text_view = 0x00001043;

        public static final int notes_attachments_recyler_view = 0x00001044;

        public static final int notes_comments_no_comments_linear_layout = 0x00001045;

        public static final int notes_comments_recyler_view = 0x00001046;

        public static final int notes_edit_text = 0x00001047;

        public static final int notes_edit_text_container = 0x00001048;

        public static final int notes_see_more_text_view = 0x00001049;

        public static final int notes_text_container = 0x0000104a;

        public static final int notes_text_input_layout = 0x0000104b;

        public static final int notes_text_view = 0x0000104c;

        public static final int notification_background = 0x0000104d;

        public static final int notification_main_column = 0x0000104e;

        public static final int notification_main_column_container = 0x0000104f;

        public static final int nowrap = 0x00001050;

        public static final int nth_day_spinner = 0x00001051;

        public static final int number_of_actual_value = 0x00001052;

        public static final int number_of_actual_value_text_input_layout = 0x00001053;

        public static final int off = 0x00001054;

        public static final int on = 0x00001055;

        public static final int on_image_view = 0x00001056;

        public static final int on_nth_day_of_month_image_view = 0x00001057;

        public static final int on_st_day_of_month_image_view = 0x00001058;

        public static final int only_check_box = 0x00001059;

        public static final int only_text_view = 0x0000105a;

        public static final int open_activities_count_label_text_view = 0x0000105b;

        public static final int open_activities_count_value_text_view = 0x0000105c;

        public static final int opp_pro_activity_type_linear_layout_compat = 0x0000105d;

        public static final int opp_pro_type_app_compat_text_view = 0x0000105e;

        public static final int opportunity_container = 0x0000105f;

        public static final int opportunity_customer_arrow_image_view = 0x00001060;

        public static final int opportunity_customer_container = 0x00001061;

        public static final int opportunity_customer_label_text_view = 0x00001062;

        public static final int opportunity_customer_proposal_container = 0x00001063;

        public static final int opportunity_customer_proposal_label_text_view = 0x00001064;

        public static final int opportunity_customer_proposal_value_text_view = 0x00001065;

        public static final int opportunity_customer_selection_linear_layout = 0x00001066;

        public static final int opportunity_customer_selector_frame_layout = 0x00001067;

        public static final int opportunity_customer_value_dimmed_linear_layout = 0x00001068;

        public static final int opportunity_customer_value_text_view = 0x00001069;

        public static final int opportunity_edit_text = 0x0000106a;

        public static final int opportunity_selected_un_selected_dimmed_linear_layout = 0x0000106b;

        public static final int opportunity_selected_un_selected_linear_layout = 0x0000106c;

        public static final int opportunity_text_input_layout = 0x0000106d;

        public static final int opportunity_text_view = 0x0000106e;

        public static final int or_text_view = 0x0000106f;

        public static final int outline = 0x00001070;

        public static final int outward = 0x00001071;

        public static final int over_due_activities_count_label_text_view = 0x00001072;

        public static final int over_due_activities_count_value_text_view = 0x00001073;

        /**
         * overdueCount (0x1074) and overdueCount2 (0x1075) are independent ids. Removing one
         * leaves the other's value unchanged only if no name in between is added or removed.
         */
        public static final int overdueCount = 0x00001074;

        public static final int overdueCount2 = 0x00001075;

        public static final int overdue_by_week_container = 0x00001076;

        public static final int overdue_by_weeks_text_view = 0x00001077;

        public static final int overdue_label_text_view = 0x00001078;

        public static final int overdue_left_text_view = 0x00001079;

        public static final int overdue_value_text_view = 0x0000107a;

        public static final int overshoot = 0x0000107b;

        public static final int owner_container = 0x0000107c;

        public static final int owner_text = 0x0000107d;

        public static final int packed = 0x0000107e;

        public static final int parallax = 0x0000107f;

        public static final int parent = 0x00001080;

        public static final int parentPanel = 0x00001081;

        public static final int parentRelative = 0x00001082;

        public static final int parent_matrix = 0x00001083;

        public static final int parent_scroll_view = 0x00001084;

        public static final int participants_chip_view = 0x00001085;

        public static final int participants_out_line_linear_layout = 0x00001086;

        public static final int participants_recycler_view = 0x00001087;

        public static final int password_toggle = 0x00001088;

        public static final int path = 0x00001089;

        public static final int pathRelative = 0x0000108a;

        /**
         * pbLoadMore (0x108b) and pb_load_more (0x108c) differ only in spelling style but carry
         * different values. Code using one never matches the other.
         */
        public static final int pbLoadMore = 0x0000108b;

        public static final int pb_load_more = 0x0000108c;

        public static final int pb_loading = 0x0000108d;

        public static final int percent = 0x0000108e;

        public static final int pin = 0x0000108f;

        /**
         * This is the highest value in the run, 0x1090. A new name sorting after pinned_user would
         * take 0x1091 to keep the sequence contiguous, and it would not shift any existing value.
         * These constants are plain ints, so the compiler accepts them anywhere an int fits.
         * Nothing in the type system stops one of these ids from being passed where some other
         * kind of int is expected, or the reverse.
         */
        public static final int pinned_user = 0x00001090;
    }
}
