package com.lormetra.indicators;

/**
 * Holds only int constants in nested classes and has no methods or state. Every field is static
 * final with a constant initializer, so the Java compiler copies each value into any class that
 * reads it. A class compiled against an older copy of this file keeps the old numbers until it is
 * rebuilt too.
 */
public final class R2 {

  /**
   * Ninety constants, 8521 through 8610, one per line with no gaps or repeats. As compile-time
   * constants they may serve as switch case labels or annotation arguments. Two equal values used
   * as labels in one switch would stop it compiling.
   */
  public static final class styleable {
    /**
     * First value of this block. Each following line adds exactly one, so a field's value is 8521
     * plus its offset in the list. For example, Transition_transitionFlags sits at offset 5 and
     * holds 8526.
     */
    public static final int Transition_layoutDuringTransition = 8521;
    public static final int Transition_motionInterpolator = 8522;
    public static final int Transition_pathMotionArc = 8523;
    public static final int Transition_staggered = 8524;
    public static final int Transition_transitionDisable = 8525;
    public static final int Transition_transitionFlags = 8526;
    public static final int Variant_constraints = 8527;
    public static final int Variant_region_heightLessThan = 8528;
    public static final int Variant_region_heightMoreThan = 8529;
    public static final int Variant_region_widthLessThan = 8530;
    public static final int Variant_region_widthMoreThan = 8531;
    public static final int View_android_focusable = 8532;
    public static final int View_android_theme = 8533;
    public static final int View_paddingEnd = 8534;
    public static final int View_paddingStart = 8535;
    public static final int View_theme = 8536;
    public static final int ViewBackgroundHelper_android_background = 8537;
    public static final int ViewBackgroundHelper_backgroundTint = 8538;
    public static final int ViewBackgroundHelper_backgroundTintMode = 8539;
    public static final int ViewPager2_android_orientation = 8540;
    public static final int ViewStubCompat_android_id = 8541;
    public static final int ViewStubCompat_android_inflatedId = 8542;
    public static final int ViewStubCompat_android_layout = 8543;
    public static final int ViewTransition_SharedValue = 8544;
    public static final int ViewTransition_SharedValueId = 8545;
    public static final int ViewTransition_android_id = 8546;
    public static final int ViewTransition_clearsTag = 8547;
    public static final int ViewTransition_duration = 8548;
    public static final int ViewTransition_ifTagNotSet = 8549;
    public static final int ViewTransition_ifTagSet = 8550;
    public static final int ViewTransition_motionInterpolator = 8551;
    public static final int ViewTransition_motionTarget = 8552;
    public static final int ViewTransition_onStateTransition = 8553;
    public static final int ViewTransition_pathMotionArc = 8554;
    public static final int ViewTransition_setsTag = 8555;
    public static final int ViewTransition_transitionDisable = 8556;
    public static final int ViewTransition_upDuration = 8557;
    public static final int ViewTransition_viewTransitionMode = 8558;
    public static final int WaveView_waveRefreshInterval = 8559;
    public static final int WaveView_wave_color = 8560;
    public static final int WaveView_wave_count = 8561;
    public static final int WaveformSeekBar_wave_background_color = 8562;
    public static final int WaveformSeekBar_wave_corner_radius = 8563;
    public static final int WaveformSeekBar_wave_gap = 8564;
    public static final int WaveformSeekBar_wave_gravity = 8565;
    public static final int WaveformSeekBar_wave_min_height = 8566;
    public static final int WaveformSeekBar_wave_progress = 8567;
    public static final int WaveformSeekBar_wave_progress_color = 8568;
    public static final int WaveformSeekBar_wave_width = 8569;
    public static final int WheelPicker_wheel_atmospheric = 8570;
    public static final int WheelPicker_wheel_curtain = 8571;
    public static final int WheelPicker_wheel_curtain_color = 8572;
    public static final int WheelPicker_wheel_curved = 8573;
    public static final int WheelPicker_wheel_cyclic = 8574;
    public static final int WheelPicker_wheel_data = 8575;
    public static final int WheelPicker_wheel_indicator = 8576;
    public static final int WheelPicker_wheel_indicator_color = 8577;
    public static final int WheelPicker_wheel_indicator_size = 8578;
    public static final int WheelPicker_wheel_item_align = 8579;
    public static final int WheelPicker_wheel_item_space = 8580;
    public static final int WheelPicker_wheel_item_text_color = 8581;
    public static final int WheelPicker_wheel_item_text_size = 8582;
    public static final int WheelPicker_wheel_maximum_width_text = 8583;
    public static final int WheelPicker_wheel_maximum_width_text_position = 8584;
    public static final int WheelPicker_wheel_same_width = 8585;
    public static final int WheelPicker_wheel_selected_item_position = 8586;
    public static final int WheelPicker_wheel_selected_item_text_color = 8587;
    public static final int WheelPicker_wheel_selected_item_text_size = 8588;
    public static final int WheelPicker_wheel_visible_item_count = 8589;
    /**
     * Lower-case names carry on the same run at 8590 rather than starting a new one. The numbering
     * does not restart when the naming pattern changes.
     */
    public static final int card_bottomMarginTop = 8590;
    public static final int card_itemMarginTop = 8591;
    public static final int card_widthHeightRate = 8592;
    public static final int card_yOffsetStep = 8593;
    public static final int include_constraintSet = 8594;
    /**
     * The ucrop entries share the single run as well. Nothing in a value marks which name prefix
     * its field has, so callers compare against the named constant, not against a numeric range.
     */
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 8595;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 8596;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 8597;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 8598;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 8599;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 8600;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 8601;
    public static final int ucrop_UCropView_ucrop_frame_color = 8602;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 8603;
    public static final int ucrop_UCropView_ucrop_grid_color = 8604;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 8605;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 8606;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 8607;
    public static final int ucrop_UCropView_ucrop_show_frame = 8608;
    public static final int ucrop_UCropView_ucrop_show_grid = 8609;
    /**
     * Last entry, 8610. A field added after it would need 8611 to keep the run unbroken.
     */
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 8610;
  }

  /**
   * Two hundred and ten constants, 5670 through 5879, again rising by one per line. This whole
   * range lies below the styleable range above and does not overlap it, so no style value here
   * equals a styleable value here.
   */
  public static final class style {
    /**
     * Offset zero of this block. For example, Base_CardView is at offset 24 and holds 5694.
     */
    public static final int AddApplicationEditTextField = 5670;
    public static final int AlertDialog_AppCompat = 5671;
    public static final int AlertDialog_AppCompat_Light = 5672;
    public static final int AndroidThemeColorAccentYellow = 5673;
    public static final int Animation_AppCompat_Dialog = 5674;
    public static final int Animation_AppCompat_DropDownUp = 5675;
    public static final int Animation_AppCompat_Tooltip = 5676;
    public static final int Animation_Design_BottomSheetDialog = 5677;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 5678;
    public static final int AppTheme = 5679;
    /**
     * The run continues unchanged where names move from the BaseText forms to the Base_ forms. The
     * values follow line order, not any sort order of the names.
     */
    public static final int BaseTextHeading1 = 5680;
    public static final int BaseTextHeading3 = 5681;
    public static final int BaseTextHeading5 = 5682;
    public static final int BaseTextHeading6 = 5683;
    public static final int BaseTextHeadingSS3 = 5684;
    public static final int BaseTextLink = 5685;
    public static final int BaseTextParagraph = 5686;
    public static final int BaseTextSmall = 5687;
    public static final int BaseTextSmallSS = 5688;
    public static final int Base_AlertDialog_AppCompat = 5689;
    public static final int Base_AlertDialog_AppCompat_Light = 5690;
    public static final int Base_Animation_AppCompat_Dialog = 5691;
    public static final int Base_Animation_AppCompat_DropDownUp = 5692;
    public static final int Base_Animation_AppCompat_Tooltip = 5693;
    public static final int Base_CardView = 5694;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 5695;
    public static final int Base_DialogWindowTitle_AppCompat = 5696;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 5697;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 5698;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 5699;
    public static final int Base_TextAppearance_AppCompat = 5700;
    public static final int Base_TextAppearance_AppCompat_Body1 = 5701;
    public static final int Base_TextAppearance_AppCompat_Body2 = 5702;
    public static final int Base_TextAppearance_AppCompat_Button = 5703;
    public static final int Base_TextAppearance_AppCompat_Caption = 5704;
    public static final int Base_TextAppearance_AppCompat_Display1 = 5705;
    public static final int Base_TextAppearance_AppCompat_Display2 = 5706;
    public static final int Base_TextAppearance_AppCompat_Display3 = 5707;
    public static final int Base_TextAppearance_AppCompat_Display4 = 5708;
    public static final int Base_TextAppearance_AppCompat_Headline = 5709;
    public static final int Base_TextAppearance_AppCompat_Inverse = 5710;
    public static final int Base_TextAppearance_AppCompat_Large = 5711;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 5712;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 5713;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 5714;
    public static final int Base_TextAppearance_AppCompat_Medium = 5715;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 5716;
    public static final int Base_TextAppearance_AppCompat_Menu = 5717;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 5718;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 5719;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 5720;
    public static final int Base_TextAppearance_AppCompat_Small = 5721;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 5722;
    public static final int Base_TextAppearance_AppCompat_Subhead = 5723;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 5724;
    public static final int Base_TextAppearance_AppCompat_Title = 5725;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 5726;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 5727;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 5728;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 5729;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 5730;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 5731;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 5732;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 5733;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 5734;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 5735;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 5736;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 5737;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 5738;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 5739;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 5740;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 5741;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 5742;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 5743;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 5744;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 5745;
    public static final int Base_TextAppearance_MaterialComponents_Button = 5746;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 5747;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 5748;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 5749;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 5750;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 5751;
    public static final int Base_ThemeOverlay_AppCompat = 5752;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 5753;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 5754;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 5755;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 5756;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 5757;
    public static final int Base_ThemeOverlay_AppCompat_Light = 5758;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 5759;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 5760;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 5761;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 5762;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 5763;
    public static final int Base_Theme_AppCompat = 5764;
    public static final int Base_Theme_AppCompat_CompactMenu = 5765;
    public static final int Base_Theme_AppCompat_Dialog = 5766;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 5767;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 5768;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 5769;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 5770;
    public static final int Base_Theme_AppCompat_Light = 5771;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 5772;
    public static final int Base_Theme_AppCompat_Light_Dialog = 5773;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 5774;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 5775;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 5776;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 5777;
    public static final int Base_Theme_MaterialComponents = 5778;
    public static final int Base_Theme_MaterialComponents_Bridge = 5779;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 5780;
    public static final int Base_Theme_MaterialComponents_Dialog = 5781;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 5782;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 5783;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 5784;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 5785;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 5786;
    public static final int Base_Theme_MaterialComponents_Light = 5787;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 5788;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 5789;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 5790;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 5791;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 5792;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 5793;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 5794;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 5795;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 5796;
    /**
     * The V11 through V7 names continue the same run. The number after V is only part of the name
     * and has no bearing on the value.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 5797;
    public static final int Base_V11_Theme_AppCompat = 5798;
    public static final int Base_V11_Theme_AppCompat_Dialog = 5799;
    public static final int Base_V11_Theme_AppCompat_Light = 5800;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 5801;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 5802;
    public static final int Base_V12_Widget_AppCompat_EditText = 5803;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 5804;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 5805;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 5806;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 5807;
    public static final int Base_V14_Theme_AppCompat = 5808;
    public static final int Base_V14_Theme_AppCompat_Dialog = 5809;
    public static final int Base_V14_Theme_AppCompat_Light = 5810;
    public static final int Base_V14_Theme_AppCompat_Light_Dialog = 5811;
    public static final int Base_V14_Theme_MaterialComponents = 5812;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 5813;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 5814;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 5815;
    public static final int Base_V14_Theme_MaterialComponents_Light = 5816;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 5817;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 5818;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 5819;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 5820;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 5821;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 5822;
    public static final int Base_V21_Theme_AppCompat = 5823;
    public static final int Base_V21_Theme_AppCompat_Dialog = 5824;
    public static final int Base_V21_Theme_AppCompat_Light = 5825;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 5826;
    public static final int Base_V21_Theme_MaterialComponents = 5827;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 5828;
    public static final int Base_V21_Theme_MaterialComponents_Light = 5829;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 5830;
    public static final int Base_V22_Theme_AppCompat = 5831;
    public static final int Base_V22_Theme_AppCompat_Light = 5832;
    public static final int Base_V23_Theme_AppCompat = 5833;
    public static final int Base_V23_Theme_AppCompat_Light = 5834;
    public static final int Base_V26_Theme_AppCompat = 5835;
    public static final int Base_V26_Theme_AppCompat_Light = 5836;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 5837;
    public static final int Base_V28_Theme_AppCompat = 5838;
    public static final int Base_V28_Theme_AppCompat_Light = 5839;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 5840;
    public static final int Base_V7_Theme_AppCompat = 5841;
    public static final int Base_V7_Theme_AppCompat_Dialog = 5842;
    public static final int Base_V7_Theme_AppCompat_Light = 5843;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 5844;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 5845;
    public static final int Base_V7_Widget_AppCompat_EditText = 5846;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 5847;
    public static final int Base_Widget_AppCompat_ActionBar = 5848;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 5849;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 5850;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 5851;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 5852;
    public static final int Base_Widget_AppCompat_ActionButton = 5853;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 5854;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 5855;
    public static final int Base_Widget_AppCompat_ActionMode = 5856;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 5857;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 5858;
    public static final int Base_Widget_AppCompat_Button = 5859;
    public static final int Base_Widget_AppCompat_ButtonBar = 5860;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 5861;
    public static final int Base_Widget_AppCompat_Button_Borderless = 5862;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 5863;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 5864;
    public static final int Base_Widget_AppCompat_Button_Colored = 5865;
    public static final int Base_Widget_AppCompat_Button_Small = 5866;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 5867;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 5868;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 5869;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 5870;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 5871;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 5872;
    public static final int Base_Widget_AppCompat_EditText = 5873;
    public static final int Base_Widget_AppCompat_ImageButton = 5874;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 5875;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 5876;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 5877;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 5878;
    /**
     * Last value, 5879, which is 5670 plus 209 and matches 210 entries counted from offset zero.
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 5879;
  }
}
