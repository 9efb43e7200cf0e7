package com.lormetra.indicators;

/**
 * Holds only static final int fields set from literals, so every field is a compile-time constant.
 * Java copies such constants into each class that reads them, so a changed value here only takes
 * effect in callers once they are recompiled.
 */
public final class R2 {
    /**
     * A holder for int constants only, with no state and no methods. Within it each value appears
     * exactly once. In the shown range, values run upward by one from 7803 to 8152, apart from the
     * one gap and one reordering noted below.
     */
    public static final class styleable {
        /**
         * The first value here is 7803, not 0 or 1. Code that treats these numbers as positions in
         * a zero-based array of its own would read well past its end.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 7803;
        public static final int MaterialCalendar_dayInvalidStyle = 7804;
        public static final int MaterialCalendar_daySelectedStyle = 7805;
        public static final int MaterialCalendar_dayStyle = 7806;
        public static final int MaterialCalendar_dayTodayStyle = 7807;
        public static final int MaterialCalendar_nestedScrollable = 7808;
        public static final int MaterialCalendar_rangeFillColor = 7809;
        public static final int MaterialCalendar_yearSelectedStyle = 7810;
        public static final int MaterialCalendar_yearStyle = 7811;
        public static final int MaterialCalendar_yearTodayStyle = 7812;
        /**
         * The values jump from 7812 to 7814 here, and no field in this class holds 7813. A field's
         * value therefore cannot be worked out by counting from its neighbours; read the literal.
         */
        public static final int MaterialCalendarItem_android_insetLeft = 7814;
        public static final int MaterialCalendarItem_android_insetRight = 7815;
        public static final int MaterialCalendarItem_android_insetTop = 7816;
        public static final int MaterialCalendarItem_itemFillColor = 7817;
        public static final int MaterialCalendarItem_itemShapeAppearance = 7818;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 7819;
        public static final int MaterialCalendarItem_itemStrokeColor = 7820;
        public static final int MaterialCalendarItem_itemStrokeWidth = 7821;
        public static final int MaterialCalendarItem_itemTextColor = 7822;
        public static final int MaterialCardView_android_checkable = 7823;
        public static final int MaterialCardView_cardForegroundColor = 7824;
        public static final int MaterialCardView_checkedIcon = 7825;
        public static final int MaterialCardView_checkedIconMargin = 7826;
        public static final int MaterialCardView_checkedIconSize = 7827;
        public static final int MaterialCardView_checkedIconTint = 7828;
        public static final int MaterialCardView_rippleColor = 7829;
        public static final int MaterialCardView_shapeAppearance = 7830;
        public static final int MaterialCardView_shapeAppearanceOverlay = 7831;
        public static final int MaterialCardView_state_dragged = 7832;
        public static final int MaterialCardView_strokeColor = 7833;
        public static final int MaterialCardView_strokeWidth = 7834;
        /**
         * MaterialCheckBox_buttonTint (7835) and MaterialRadioButton_buttonTint (7882) share a
         * suffix but hold different values. Swapping one for the other still compiles and silently
         * refers to a different entry.
         */
        public static final int MaterialCheckBox_buttonTint = 7835;
        /**
         * The same applies to useMaterialThemeColors: 7836 here, 7883 under MaterialRadioButton.
         */
        public static final int MaterialCheckBox_useMaterialThemeColors = 7836;
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 7837;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 7838;
        public static final int MaterialComponentsTheme_chipGroupStyle = 7839;
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 7840;
        public static final int MaterialComponentsTheme_chipStyle = 7841;
        public static final int MaterialComponentsTheme_colorAccent = 7842;
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 7843;
        public static final int MaterialComponentsTheme_colorPrimary = 7844;
        public static final int MaterialComponentsTheme_colorPrimaryDark = 7845;
        public static final int MaterialComponentsTheme_colorSecondary = 7846;
        public static final int MaterialComponentsTheme_editTextStyle = 7847;
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 7848;
        public static final int MaterialComponentsTheme_materialButtonStyle = 7849;
        public static final int MaterialComponentsTheme_materialCardViewStyle = 7850;
        public static final int MaterialComponentsTheme_navigationViewStyle = 7851;
        public static final int MaterialComponentsTheme_scrimBackground = 7852;
        public static final int MaterialComponentsTheme_snackbarButtonStyle = 7853;
        public static final int MaterialComponentsTheme_tabStyle = 7854;
        public static final int MaterialComponentsTheme_textAppearanceBody1 = 7855;
        public static final int MaterialComponentsTheme_textAppearanceBody2 = 7856;
        public static final int MaterialComponentsTheme_textAppearanceButton = 7857;
        public static final int MaterialComponentsTheme_textAppearanceCaption = 7858;
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 7859;
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 7860;
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 7861;
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 7862;
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 7863;
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 7864;
        public static final int MaterialComponentsTheme_textAppearanceOverline = 7865;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 7866;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 7867;
        public static final int MaterialComponentsTheme_textInputStyle = 7868;
        public static final int MaterialProgressBar_mpb_determinateCircularProgressStyle = 7869;
        public static final int MaterialProgressBar_mpb_indeterminateTint = 7870;
        public static final int MaterialProgressBar_mpb_indeterminateTintMode = 7871;
        public static final int MaterialProgressBar_mpb_progressBackgroundTint = 7872;
        public static final int MaterialProgressBar_mpb_progressBackgroundTintMode = 7873;
        public static final int MaterialProgressBar_mpb_progressStyle = 7874;
        public static final int MaterialProgressBar_mpb_progressTint = 7875;
        public static final int MaterialProgressBar_mpb_progressTintMode = 7876;
        public static final int MaterialProgressBar_mpb_secondaryProgressTint = 7877;
        public static final int MaterialProgressBar_mpb_secondaryProgressTintMode = 7878;
        public static final int MaterialProgressBar_mpb_setBothDrawables = 7879;
        public static final int MaterialProgressBar_mpb_showProgressBackground = 7880;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 7881;
        public static final int MaterialRadioButton_buttonTint = 7882;
        public static final int MaterialRadioButton_useMaterialThemeColors = 7883;
        /**
         * MaterialShape_shapeAppearance and its overlay (7884, 7885) are separate constants from
         * the like-named MaterialCardView (7830, 7831) and NavigationView (8057, 8058) fields.
         */
        public static final int MaterialShape_shapeAppearance = 7884;
        public static final int MaterialShape_shapeAppearanceOverlay = 7885;
        /**
         * MaterialSpinner, MenuGroup and MenuItem each have their own android_enabled (7886, 7910,
         * 7922). A change to one leaves the others as they are.
         */
        public static final int MaterialSpinner_android_enabled = 7886;
        public static final int MaterialSpinner_android_focusable = 7887;
        public static final int MaterialSpinner_android_focusableInTouchMode = 7888;
        public static final int MaterialSpinner_android_gravity = 7889;
        public static final int MaterialSpinner_android_prompt = 7890;
        public static final int MaterialSpinner_android_src = 7891;
        public static final int MaterialSpinner_android_text = 7892;
        public static final int MaterialSpinner_android_textColor = 7893;
        public static final int MaterialSpinner_android_textSize = 7894;
        public static final int MaterialSpinner_spinnerHeight = 7895;
        public static final int MaterialSpinner_spinnerMode = 7896;
        public static final int MaterialSpinner_srcCompat = 7897;
        public static final int MaterialTextAppearance_android_letterSpacing = 7898;
        /**
         * MaterialTextAppearance_android_lineHeight (7899) and MaterialTextAppearance_lineHeight
         * (7900) differ only by the android_ part and are distinct values. The same pairing recurs
         * under MaterialTextView at 7901 and 7903.
         */
        public static final int MaterialTextAppearance_android_lineHeight = 7899;
        public static final int MaterialTextAppearance_lineHeight = 7900;
        public static final int MaterialTextView_android_lineHeight = 7901;
        public static final int MaterialTextView_android_textAppearance = 7902;
        public static final int MaterialTextView_lineHeight = 7903;
        public static final int MaterialTimePicker_clockIcon = 7904;
        public static final int MaterialTimePicker_keyboardIcon = 7905;
        public static final int MaterialToolbar_navigationIconTint = 7906;
        public static final int MaterialToolbar_subtitleCentered = 7907;
        public static final int MaterialToolbar_titleCentered = 7908;
        public static final int MenuGroup_android_checkableBehavior = 7909;
        public static final int MenuGroup_android_enabled = 7910;
        public static final int MenuGroup_android_id = 7911;
        public static final int MenuGroup_android_menuCategory = 7912;
        public static final int MenuGroup_android_orderInCategory = 7913;
        public static final int MenuGroup_android_visible = 7914;
        public static final int MenuItem_actionLayout = 7915;
        public static final int MenuItem_actionProviderClass = 7916;
        public static final int MenuItem_actionViewClass = 7917;
        public static final int MenuItem_alphabeticModifiers = 7918;
        public static final int MenuItem_android_alphabeticShortcut = 7919;
        public static final int MenuItem_android_checkable = 7920;
        public static final int MenuItem_android_checked = 7921;
        public static final int MenuItem_android_enabled = 7922;
        public static final int MenuItem_android_icon = 7923;
        public static final int MenuItem_android_id = 7924;
        public static final int MenuItem_android_menuCategory = 7925;
        public static final int MenuItem_android_numericShortcut = 7926;
        public static final int MenuItem_android_onClick = 7927;
        public static final int MenuItem_android_orderInCategory = 7928;
        public static final int MenuItem_android_title = 7929;
        public static final int MenuItem_android_titleCondensed = 7930;
        public static final int MenuItem_android_visible = 7931;
        public static final int MenuItem_contentDescription = 7932;
        public static final int MenuItem_iconTint = 7933;
        public static final int MenuItem_iconTintMode = 7934;
        public static final int MenuItem_numericModifiers = 7935;
        public static final int MenuItem_showAsAction = 7936;
        public static final int MenuItem_tooltipText = 7937;
        public static final int MenuView_android_headerBackground = 7938;
        public static final int MenuView_android_horizontalDivider = 7939;
        public static final int MenuView_android_itemBackground = 7940;
        public static final int MenuView_android_itemIconDisabledAlpha = 7941;
        public static final int MenuView_android_itemTextAppearance = 7942;
        public static final int MenuView_android_verticalDivider = 7943;
        public static final int MenuView_android_windowAnimationStyle = 7944;
        public static final int MenuView_preserveIconSpacing = 7945;
        public static final int MenuView_subMenuArrow = 7946;
        public static final int MockView_mock_diagonalsColor = 7947;
        public static final int MockView_mock_label = 7948;
        public static final int MockView_mock_labelBackgroundColor = 7949;
        public static final int MockView_mock_labelColor = 7950;
        public static final int MockView_mock_showDiagonals = 7951;
        public static final int MockView_mock_showLabel = 7952;
        public static final int Motion_animateCircleAngleTo = 7953;
        /**
         * Motion_animateRelativeTo (7954) and Motion_animate_relativeTo (7955) differ only by an
         * underscore yet hold different values. Keep both; they are not aliases.
         */
        public static final int Motion_animateRelativeTo = 7954;
        public static final int Motion_animate_relativeTo = 7955;
        public static final int Motion_drawPath = 7956;
        public static final int Motion_motionPathRotate = 7957;
        public static final int Motion_motionStagger = 7958;
        public static final int Motion_pathMotionArc = 7959;
        public static final int Motion_quantizeMotionInterpolator = 7960;
        public static final int Motion_quantizeMotionPhase = 7961;
        public static final int Motion_quantizeMotionSteps = 7962;
        public static final int Motion_transitionEasing = 7963;
        public static final int MotionEffect_motionEffect_alpha = 7964;
        public static final int MotionEffect_motionEffect_end = 7965;
        public static final int MotionEffect_motionEffect_move = 7966;
        public static final int MotionEffect_motionEffect_start = 7967;
        public static final int MotionEffect_motionEffect_strict = 7968;
        public static final int MotionEffect_motionEffect_translationX = 7969;
        public static final int MotionEffect_motionEffect_translationY = 7970;
        public static final int MotionEffect_motionEffect_viewTransition = 7971;
        public static final int MotionHelper_onHide = 7972;
        public static final int MotionHelper_onShow = 7973;
        public static final int MotionLabel_android_autoSizeTextType = 7974;
        public static final int MotionLabel_android_fontFamily = 7975;
        public static final int MotionLabel_android_gravity = 7976;
        public static final int MotionLabel_android_shadowRadius = 7977;
        public static final int MotionLabel_android_text = 7978;
        public static final int MotionLabel_android_textColor = 7979;
        public static final int MotionLabel_android_textSize = 7980;
        public static final int MotionLabel_android_textStyle = 7981;
        public static final int MotionLabel_android_typeface = 7982;
        public static final int MotionLabel_borderRound = 7983;
        public static final int MotionLabel_borderRoundPercent = 7984;
        public static final int MotionLabel_scaleFromTextSize = 7985;
        public static final int MotionLabel_textBackground = 7986;
        public static final int MotionLabel_textBackgroundPanX = 7987;
        public static final int MotionLabel_textBackgroundPanY = 7988;
        public static final int MotionLabel_textBackgroundRotate = 7989;
        public static final int MotionLabel_textBackgroundZoom = 7990;
        public static final int MotionLabel_textOutlineColor = 7991;
        public static final int MotionLabel_textOutlineThickness = 7992;
        public static final int MotionLabel_textPanX = 7993;
        public static final int MotionLabel_textPanY = 7994;
        public static final int MotionLabel_textureBlurFactor = 7995;
        public static final int MotionLabel_textureEffect = 7996;
        public static final int MotionLabel_textureHeight = 7997;
        public static final int MotionLabel_textureWidth = 7998;
        public static final int MotionLayout_applyMotionScene = 7999;
        public static final int MotionLayout_currentState = 8000;
        public static final int MotionLayout_layoutDescription = 8001;
        public static final int MotionLayout_motionDebug = 8002;
        public static final int MotionLayout_motionProgress = 8003;
        public static final int MotionLayout_showPaths = 8004;
        public static final int MotionScene_defaultDuration = 8005;
        public static final int MotionScene_layoutDuringTransition = 8006;
        public static final int MotionTelltales_telltales_tailColor = 8007;
        public static final int MotionTelltales_telltales_tailScale = 8008;
        public static final int MotionTelltales_telltales_velocityMode = 8009;
        public static final int MultiSelectSpinnerView_confirmTextColor = 8010;
        public static final int MultiSelectSpinnerView_dropdown_footerConfirm_text = 8011;
        public static final int MultiSelectSpinnerView_dropdown_headerSelectAll_text = 8012;
        public static final int MultiSelectSpinnerView_placeholder_text = 8013;
        public static final int MultilineHintTextInputLayout_android_hint = 8014;
        public static final int MultilineHintTextInputLayout_mlhtil_label = 8015;
        public static final int NachoTextView_chipBackground = 8016;
        public static final int NachoTextView_chipCornerRadius = 8017;
        public static final int NachoTextView_chipHeight = 8018;
        public static final int NachoTextView_chipHorizontalSpacing = 8019;
        public static final int NachoTextView_chipTextColor = 8020;
        public static final int NachoTextView_chipTextSize = 8021;
        public static final int NachoTextView_chipVerticalSpacing = 8022;
        /**
         * NavigationBarView and NavigationView share several suffixes (elevation, itemBackground,
         * itemIconSize, itemIconTint, itemTextColor, menu) with different values, e.g. elevation
         * is 8024 here and 8039 below. The prefix decides which value applies.
         */
        public static final int NavigationBarView_backgroundTint = 8023;
        public static final int NavigationBarView_elevation = 8024;
        public static final int NavigationBarView_itemBackground = 8025;
        public static final int NavigationBarView_itemIconSize = 8026;
        public static final int NavigationBarView_itemIconTint = 8027;
        public static final int NavigationBarView_itemRippleColor = 8028;
        public static final int NavigationBarView_itemTextAppearanceActive = 8029;
        public static final int NavigationBarView_itemTextAppearanceInactive = 8030;
        public static final int NavigationBarView_itemTextColor = 8031;
        public static final int NavigationBarView_labelVisibilityMode = 8032;
        public static final int NavigationBarView_menu = 8033;
        /**
         * NavigationRailView_headerLayout (8034) and NavigationView_headerLayout (8040) are
         * likewise separate constants.
         */
        public static final int NavigationRailView_headerLayout = 8034;
        public static final int NavigationRailView_menuGravity = 8035;
        public static final int NavigationView_android_background = 8036;
        public static final int NavigationView_android_fitsSystemWindows = 8037;
        public static final int NavigationView_android_maxWidth = 8038;
        public static final int NavigationView_elevation = 8039;
        public static final int NavigationView_headerLayout = 8040;
        public static final int NavigationView_itemBackground = 8041;
        public static final int NavigationView_itemHorizontalPadding = 8042;
        public static final int NavigationView_itemIconPadding = 8043;
        public static final int NavigationView_itemIconSize = 8044;
        public static final int NavigationView_itemIconTint = 8045;
        public static final int NavigationView_itemMaxLines = 8046;
        public static final int NavigationView_itemShapeAppearance = 8047;
        public static final int NavigationView_itemShapeAppearanceOverlay = 8048;
        public static final int NavigationView_itemShapeFillColor = 8049;
        public static final int NavigationView_itemShapeInsetBottom = 8050;
        public static final int NavigationView_itemShapeInsetEnd = 8051;
        public static final int NavigationView_itemShapeInsetStart = 8052;
        public static final int NavigationView_itemShapeInsetTop = 8053;
        public static final int NavigationView_itemTextAppearance = 8054;
        public static final int NavigationView_itemTextColor = 8055;
        public static final int NavigationView_menu = 8056;
        public static final int NavigationView_shapeAppearance = 8057;
        public static final int NavigationView_shapeAppearanceOverlay = 8058;
        public static final int OnClick_clickAction = 8059;
        public static final int OnClick_targetId = 8060;
        public static final int OnSwipe_autoCompleteMode = 8061;
        public static final int OnSwipe_dragDirection = 8062;
        public static final int OnSwipe_dragScale = 8063;
        public static final int OnSwipe_dragThreshold = 8064;
        public static final int OnSwipe_limitBoundsTo = 8065;
        public static final int OnSwipe_maxAcceleration = 8066;
        public static final int OnSwipe_maxVelocity = 8067;
        public static final int OnSwipe_moveWhenScrollAtTop = 8068;
        public static final int OnSwipe_nestedScrollFlags = 8069;
        public static final int OnSwipe_onTouchUp = 8070;
        public static final int OnSwipe_rotationCenterId = 8071;
        public static final int OnSwipe_springBoundary = 8072;
        public static final int OnSwipe_springDamping = 8073;
        public static final int OnSwipe_springMass = 8074;
        public static final int OnSwipe_springStiffness = 8075;
        public static final int OnSwipe_springStopThreshold = 8076;
        public static final int OnSwipe_touchAnchorId = 8077;
        public static final int OnSwipe_touchAnchorSide = 8078;
        public static final int OnSwipe_touchRegionId = 8079;
        /**
         * This field holds 8083 but is declared before the fields holding 8080 to 8082.
         * Declaration order follows the names, where 'B' sorts before '_', not the values.
         * Anything that relies on values rising in source order breaks at this point.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 8083;
        /**
         * 8080 to 8082 continue directly from 8079 above, so the values stay gap-free across this
         * reordering.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 8080;
        public static final int PopupWindow_android_popupBackground = 8081;
        public static final int PopupWindow_overlapAnchor = 8082;
        public static final int PropertySet_android_alpha = 8084;
        public static final int PropertySet_android_visibility = 8085;
        public static final int PropertySet_layout_constraintTag = 8086;
        public static final int PropertySet_motionProgress = 8087;
        public static final int PropertySet_visibilityMode = 8088;
        public static final int RadialViewGroup_materialCircleRadius = 8089;
        public static final int RangeSlider_minSeparation = 8090;
        public static final int RangeSlider_values = 8091;
        public static final int RecycleListView_paddingBottomNoButtons = 8092;
        public static final int RecycleListView_paddingTopNoTitle = 8093;
        public static final int RecyclerView_android_clipToPadding = 8094;
        public static final int RecyclerView_android_descendantFocusability = 8095;
        public static final int RecyclerView_android_orientation = 8096;
        public static final int RecyclerView_fastScrollEnabled = 8097;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 8098;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 8099;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 8100;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8101;
        public static final int RecyclerView_layoutManager = 8102;
        public static final int RecyclerView_reverseLayout = 8103;
        public static final int RecyclerView_spanCount = 8104;
        public static final int RecyclerView_stackFromEnd = 8105;
        public static final int RoundedImageView_android_scaleType = 8106;
        public static final int RoundedImageView_riv_border_color = 8107;
        public static final int RoundedImageView_riv_border_width = 8108;
        public static final int RoundedImageView_riv_corner_radius = 8109;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 8110;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 8111;
        public static final int RoundedImageView_riv_corner_radius_top_left = 8112;
        public static final int RoundedImageView_riv_corner_radius_top_right = 8113;
        public static final int RoundedImageView_riv_mutate_background = 8114;
        public static final int RoundedImageView_riv_oval = 8115;
        public static final int RoundedImageView_riv_tile_mode = 8116;
        public static final int RoundedImageView_riv_tile_mode_x = 8117;
        public static final int RoundedImageView_riv_tile_mode_y = 8118;
        public static final int ScrimInsetsFrameLayout_insetForeground = 8119;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8120;
        /**
         * SearchView_android_focusable (8121) is distinct from MaterialSpinner_android_focusable
         * (7887). SearchView_android_maxWidth (8124) is likewise distinct from
         * NavigationView_android_maxWidth (8038).
         */
        public static final int SearchView_android_focusable = 8121;
        public static final int SearchView_android_imeOptions = 8122;
        public static final int SearchView_android_inputType = 8123;
        public static final int SearchView_android_maxWidth = 8124;
        public static final int SearchView_closeIcon = 8125;
        public static final int SearchView_commitIcon = 8126;
        public static final int SearchView_defaultQueryHint = 8127;
        public static final int SearchView_goIcon = 8128;
        public static final int SearchView_iconifiedByDefault = 8129;
        public static final int SearchView_layout = 8130;
        public static final int SearchView_queryBackground = 8131;
        public static final int SearchView_queryHint = 8132;
        public static final int SearchView_searchHintIcon = 8133;
        public static final int SearchView_searchIcon = 8134;
        public static final int SearchView_submitBackground = 8135;
        public static final int SearchView_suggestionRowLayout = 8136;
        public static final int SearchView_voiceIcon = 8137;
        public static final int ShapeAppearance_cornerFamily = 8138;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 8139;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 8140;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 8141;
        public static final int ShapeAppearance_cornerFamilyTopRight = 8142;
        public static final int ShapeAppearance_cornerSize = 8143;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 8144;
        public static final int ShapeAppearance_cornerSizeBottomRight = 8145;
        public static final int ShapeAppearance_cornerSizeTopLeft = 8146;
        public static final int ShapeAppearance_cornerSizeTopRight = 8147;
        public static final int ShapeableImageView_contentPadding = 8148;
        public static final int ShapeableImageView_contentPaddingBottom = 8149;
        public static final int ShapeableImageView_contentPaddingEnd = 8150;
        public static final int ShapeableImageView_contentPaddingLeft = 8151;
        /**
         * The last value here is 8152. Any new field placed after it must take a value no other
         * field in this class already uses, or switch statements that list both as case labels
         * stop compiling with a duplicate label.
         */
        public static final int ShapeableImageView_contentPaddingRight = 8152;
    }
}
