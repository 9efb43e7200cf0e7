package com.lormetra.indicators;

/**
 * Holds only int constants and no behaviour. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it. A changed value reaches those classes only when
 * they are recompiled; an older build keeps using the old number.
 */
public final class R2 {
  /**
   * Every value in this class is distinct and the run has no gaps. The 368 names take 8153 through
   * 8520, each one above the name before it. Because the fields are constant expressions they can
   * be used as switch case labels and annotation arguments. Two names sharing a value would become
   * a duplicate case label there and fail to compile. Names are sorted alphabetically by the part
   * before the first underscore, then by the rest, and the numbers follow that order. Putting a
   * new name in the middle therefore shifts every later value up by one.
   */
  public static final class styleable {
    /**
     * ShapeableImageView starts the run at 8153 and holds six names, 8153 to 8158.
     */
    public static final int ShapeableImageView_contentPaddingStart = 8153;

    public static final int ShapeableImageView_contentPaddingTop = 8154;

    public static final int ShapeableImageView_shapeAppearance = 8155;

    public static final int ShapeableImageView_shapeAppearanceOverlay = 8156;

    public static final int ShapeableImageView_strokeColor = 8157;

    public static final int ShapeableImageView_strokeWidth = 8158;

    /**
     * SingleDateAndTimePicker holds 18 names, 8159 to 8176. Its members all share the picker_
     * segment, so they sort by what follows it.
     */
    public static final int SingleDateAndTimePicker_picker_curved = 8159;

    public static final int SingleDateAndTimePicker_picker_cyclic = 8160;

    public static final int SingleDateAndTimePicker_picker_displayDays = 8161;

    public static final int SingleDateAndTimePicker_picker_displayDaysOfMonth = 8162;

    public static final int SingleDateAndTimePicker_picker_displayHours = 8163;

    public static final int SingleDateAndTimePicker_picker_displayMinutes = 8164;

    public static final int SingleDateAndTimePicker_picker_displayMonth = 8165;

    public static final int SingleDateAndTimePicker_picker_displayMonthNumbers = 8166;

    public static final int SingleDateAndTimePicker_picker_displayYears = 8167;

    public static final int SingleDateAndTimePicker_picker_mustBeOnFuture = 8168;

    public static final int SingleDateAndTimePicker_picker_selectedTextColor = 8169;

    public static final int SingleDateAndTimePicker_picker_selectedTextSize = 8170;

    public static final int SingleDateAndTimePicker_picker_selectorColor = 8171;

    public static final int SingleDateAndTimePicker_picker_selectorHeight = 8172;

    public static final int SingleDateAndTimePicker_picker_textColor = 8173;

    public static final int SingleDateAndTimePicker_picker_textSize = 8174;

    public static final int SingleDateAndTimePicker_picker_todayText = 8175;

    public static final int SingleDateAndTimePicker_picker_visibleItemCount = 8176;

    /**
     * Slider takes 22 values, 8177 to 8198. Its android_ entries come first because "android"
     * sorts before "haloColor".
     */
    public static final int Slider_android_enabled = 8177;

    public static final int Slider_android_stepSize = 8178;

    public static final int Slider_android_value = 8179;

    public static final int Slider_android_valueFrom = 8180;

    public static final int Slider_android_valueTo = 8181;

    public static final int Slider_haloColor = 8182;

    public static final int Slider_haloRadius = 8183;

    public static final int Slider_labelBehavior = 8184;

    public static final int Slider_labelStyle = 8185;

    public static final int Slider_thumbColor = 8186;

    public static final int Slider_thumbElevation = 8187;

    public static final int Slider_thumbRadius = 8188;

    public static final int Slider_thumbStrokeColor = 8189;

    public static final int Slider_thumbStrokeWidth = 8190;

    public static final int Slider_tickColor = 8191;

    public static final int Slider_tickColorActive = 8192;

    public static final int Slider_tickColorInactive = 8193;

    public static final int Slider_tickVisible = 8194;

    public static final int Slider_trackColor = 8195;

    public static final int Slider_trackColorActive = 8196;

    public static final int Slider_trackColorInactive = 8197;

    public static final int Slider_trackHeight = 8198;

    /**
     * Snackbar sorts ahead of SnackbarLayout because ordering is by group name first, not by raw
     * character code. By character code the underscore (95) would sort after the capital L (76),
     * and this pair would swap.
     */
    public static final int Snackbar_snackbarButtonStyle = 8199;

    public static final int Snackbar_snackbarStyle = 8200;

    public static final int Snackbar_snackbarTextViewStyle = 8201;

    public static final int SnackbarLayout_actionTextColorAlpha = 8202;

    public static final int SnackbarLayout_android_maxWidth = 8203;

    public static final int SnackbarLayout_animationMode = 8204;

    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8205;

    public static final int SnackbarLayout_backgroundTint = 8206;

    public static final int SnackbarLayout_backgroundTintMode = 8207;

    public static final int SnackbarLayout_elevation = 8208;

    public static final int SnackbarLayout_maxActionInlineWidth = 8209;

    public static final int Spinner_android_background = 8210;

    public static final int Spinner_android_dropDownHorizontalOffset = 8211;

    public static final int Spinner_android_dropDownSelector = 8212;

    public static final int Spinner_android_dropDownVerticalOffset = 8213;

    public static final int Spinner_android_dropDownWidth = 8214;

    public static final int Spinner_android_entries = 8215;

    public static final int Spinner_android_gravity = 8216;

    public static final int Spinner_android_popupBackground = 8217;

    public static final int Spinner_android_prompt = 8218;

    public static final int Spinner_disableChildrenWhenDisabled = 8219;

    public static final int Spinner_popupPromptView = 8220;

    public static final int Spinner_popupTheme = 8221;

    public static final int Spinner_prompt = 8222;

    public static final int Spinner_spinnerMode = 8223;

    /**
     * State has only two entries, 8224 and 8225. StateListDrawable, StateListDrawableItem and
     * StateSet follow as separate groups, each group name sorting after the shorter name it begins
     * with.
     */
    public static final int State_android_id = 8224;

    public static final int State_constraints = 8225;

    public static final int StateListDrawable_android_constantSize = 8226;

    public static final int StateListDrawable_android_dither = 8227;

    public static final int StateListDrawable_android_enterFadeDuration = 8228;

    public static final int StateListDrawable_android_exitFadeDuration = 8229;

    public static final int StateListDrawable_android_variablePadding = 8230;

    public static final int StateListDrawable_android_visible = 8231;

    public static final int StateListDrawableItem_android_drawable = 8232;

    public static final int StateSet_defaultState = 8233;

    public static final int StickyNestedScrollView_stuckShadowDrawable = 8234;

    public static final int StickyNestedScrollView_stuckShadowHeight = 8235;

    public static final int SwitchCompat_android_textOff = 8236;

    public static final int SwitchCompat_android_textOn = 8237;

    public static final int SwitchCompat_android_thumb = 8238;

    public static final int SwitchCompat_showText = 8239;

    public static final int SwitchCompat_splitTrack = 8240;

    public static final int SwitchCompat_switchMinWidth = 8241;

    public static final int SwitchCompat_switchPadding = 8242;

    public static final int SwitchCompat_switchTextAppearance = 8243;

    public static final int SwitchCompat_thumbTextPadding = 8244;

    public static final int SwitchCompat_thumbTint = 8245;

    public static final int SwitchCompat_thumbTintMode = 8246;

    public static final int SwitchCompat_track = 8247;

    public static final int SwitchCompat_trackTint = 8248;

    public static final int SwitchCompat_trackTintMode = 8249;

    /**
     * SwitchCompatTextAppearance is its own group of three, 8250 to 8252. It is not part of
     * SwitchCompat, which ends at 8249.
     */
    public static final int SwitchCompatTextAppearance_android_textColor = 8250;

    public static final int SwitchCompatTextAppearance_android_textSize = 8251;

    public static final int SwitchCompatTextAppearance_textAllCaps = 8252;

    public static final int SwitchMaterial_useMaterialThemeColors = 8253;

    public static final int TabItem_android_icon = 8254;

    public static final int TabItem_android_layout = 8255;

    public static final int TabItem_android_text = 8256;

    public static final int TabLayout_tabBackground = 8257;

    public static final int TabLayout_tabContentStart = 8258;

    public static final int TabLayout_tabGravity = 8259;

    public static final int TabLayout_tabIconTint = 8260;

    public static final int TabLayout_tabIconTintMode = 8261;

    /**
     * tabIndicator (8262) precedes tabIndicatorAnimationDuration (8263) because a name that is a
     * prefix of another sorts first.
     */
    public static final int TabLayout_tabIndicator = 8262;

    public static final int TabLayout_tabIndicatorAnimationDuration = 8263;

    public static final int TabLayout_tabIndicatorAnimationMode = 8264;

    public static final int TabLayout_tabIndicatorColor = 8265;

    public static final int TabLayout_tabIndicatorFullWidth = 8266;

    public static final int TabLayout_tabIndicatorGravity = 8267;

    public static final int TabLayout_tabIndicatorHeight = 8268;

    public static final int TabLayout_tabInlineLabel = 8269;

    public static final int TabLayout_tabMaxWidth = 8270;

    public static final int TabLayout_tabMinWidth = 8271;

    public static final int TabLayout_tabMode = 8272;

    public static final int TabLayout_tabPadding = 8273;

    public static final int TabLayout_tabPaddingBottom = 8274;

    public static final int TabLayout_tabPaddingEnd = 8275;

    public static final int TabLayout_tabPaddingStart = 8276;

    public static final int TabLayout_tabPaddingTop = 8277;

    public static final int TabLayout_tabRippleColor = 8278;

    public static final int TabLayout_tabSelectedTextColor = 8279;

    public static final int TabLayout_tabTextAppearance = 8280;

    public static final int TabLayout_tabTextColor = 8281;

    public static final int TabLayout_tabUnboundedRipple = 8282;

    public static final int TextAppearance_android_fontFamily = 8283;

    public static final int TextAppearance_android_shadowColor = 8284;

    public static final int TextAppearance_android_shadowDx = 8285;

    public static final int TextAppearance_android_shadowDy = 8286;

    public static final int TextAppearance_android_shadowRadius = 8287;

    public static final int TextAppearance_android_textColor = 8288;

    public static final int TextAppearance_android_textColorHint = 8289;

    public static final int TextAppearance_android_textColorLink = 8290;

    public static final int TextAppearance_android_textFontWeight = 8291;

    public static final int TextAppearance_android_textSize = 8292;

    public static final int TextAppearance_android_textStyle = 8293;

    public static final int TextAppearance_android_typeface = 8294;

    public static final int TextAppearance_fontFamily = 8295;

    public static final int TextAppearance_fontVariationSettings = 8296;

    public static final int TextAppearance_textAllCaps = 8297;

    public static final int TextAppearance_textLocale = 8298;

    public static final int TextEffects_android_fontFamily = 8299;

    public static final int TextEffects_android_shadowColor = 8300;

    public static final int TextEffects_android_shadowDx = 8301;

    public static final int TextEffects_android_shadowDy = 8302;

    public static final int TextEffects_android_shadowRadius = 8303;

    public static final int TextEffects_android_text = 8304;

    public static final int TextEffects_android_textSize = 8305;

    public static final int TextEffects_android_textStyle = 8306;

    public static final int TextEffects_android_typeface = 8307;

    public static final int TextEffects_borderRound = 8308;

    public static final int TextEffects_borderRoundPercent = 8309;

    public static final int TextEffects_textFillColor = 8310;

    public static final int TextEffects_textOutlineColor = 8311;

    public static final int TextEffects_textOutlineThickness = 8312;

    /**
     * TextInputEditText has a single entry, 8313, placed just before TextInputLayout.
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8313;

    /**
     * TextInputLayout takes 65 values, 8314 to 8378, the second-largest block after Theme. Adding
     * an attribute here moves all Theme, ThemeEnforcement, Toolbar, Tooltip, Transform and
     * Transition values.
     */
    public static final int TextInputLayout_android_enabled = 8314;

    public static final int TextInputLayout_android_hint = 8315;

    public static final int TextInputLayout_android_maxWidth = 8316;

    public static final int TextInputLayout_android_minWidth = 8317;

    public static final int TextInputLayout_android_textColorHint = 8318;

    public static final int TextInputLayout_boxBackgroundColor = 8319;

    public static final int TextInputLayout_boxBackgroundMode = 8320;

    public static final int TextInputLayout_boxCollapsedPaddingTop = 8321;

    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8322;

    public static final int TextInputLayout_boxCornerRadiusBottomStart = 8323;

    public static final int TextInputLayout_boxCornerRadiusTopEnd = 8324;

    public static final int TextInputLayout_boxCornerRadiusTopStart = 8325;

    public static final int TextInputLayout_boxStrokeColor = 8326;

    public static final int TextInputLayout_boxStrokeErrorColor = 8327;

    public static final int TextInputLayout_boxStrokeWidth = 8328;

    public static final int TextInputLayout_boxStrokeWidthFocused = 8329;

    public static final int TextInputLayout_counterEnabled = 8330;

    public static final int TextInputLayout_counterMaxLength = 8331;

    public static final int TextInputLayout_counterOverflowTextAppearance = 8332;

    public static final int TextInputLayout_counterOverflowTextColor = 8333;

    public static final int TextInputLayout_counterTextAppearance = 8334;

    public static final int TextInputLayout_counterTextColor = 8335;

    public static final int TextInputLayout_endIconCheckable = 8336;

    public static final int TextInputLayout_endIconContentDescription = 8337;

    public static final int TextInputLayout_endIconDrawable = 8338;

    public static final int TextInputLayout_endIconMode = 8339;

    public static final int TextInputLayout_endIconTint = 8340;

    public static final int TextInputLayout_endIconTintMode = 8341;

    public static final int TextInputLayout_errorContentDescription = 8342;

    public static final int TextInputLayout_errorEnabled = 8343;

    public static final int TextInputLayout_errorIconDrawable = 8344;

    public static final int TextInputLayout_errorIconTint = 8345;

    public static final int TextInputLayout_errorIconTintMode = 8346;

    public static final int TextInputLayout_errorTextAppearance = 8347;

    public static final int TextInputLayout_errorTextColor = 8348;

    public static final int TextInputLayout_expandedHintEnabled = 8349;

    public static final int TextInputLayout_helperText = 8350;

    public static final int TextInputLayout_helperTextEnabled = 8351;

    public static final int TextInputLayout_helperTextTextAppearance = 8352;

    public static final int TextInputLayout_helperTextTextColor = 8353;

    public static final int TextInputLayout_hintAnimationEnabled = 8354;

    public static final int TextInputLayout_hintEnabled = 8355;

    public static final int TextInputLayout_hintTextAppearance = 8356;

    public static final int TextInputLayout_hintTextColor = 8357;

    public static final int TextInputLayout_passwordToggleContentDescription = 8358;

    public static final int TextInputLayout_passwordToggleDrawable = 8359;

    public static final int TextInputLayout_passwordToggleEnabled = 8360;

    public static final int TextInputLayout_passwordToggleTint = 8361;

    public static final int TextInputLayout_passwordToggleTintMode = 8362;

    public static final int TextInputLayout_placeholderText = 8363;

    public static final int TextInputLayout_placeholderTextAppearance = 8364;

    public static final int TextInputLayout_placeholderTextColor = 8365;

    public static final int TextInputLayout_prefixText = 8366;

    public static final int TextInputLayout_prefixTextAppearance = 8367;

    public static final int TextInputLayout_prefixTextColor = 8368;

    public static final int TextInputLayout_shapeAppearance = 8369;

    public static final int TextInputLayout_shapeAppearanceOverlay = 8370;

    public static final int TextInputLayout_startIconCheckable = 8371;

    public static final int TextInputLayout_startIconContentDescription = 8372;

    public static final int TextInputLayout_startIconDrawable = 8373;

    public static final int TextInputLayout_startIconTint = 8374;

    public static final int TextInputLayout_startIconTintMode = 8375;

    public static final int TextInputLayout_suffixText = 8376;

    public static final int TextInputLayout_suffixTextAppearance = 8377;

    public static final int TextInputLayout_suffixTextColor = 8378;

    /**
     * Theme is the largest block, 84 values from 8379 to 8462.
     */
    public static final int Theme_actionBarDivider = 8379;

    public static final int Theme_actionBarItemBackground = 8380;

    public static final int Theme_actionBarPopupTheme = 8381;

    public static final int Theme_actionBarSize = 8382;

    public static final int Theme_actionBarSplitStyle = 8383;

    public static final int Theme_actionBarStyle = 8384;

    public static final int Theme_actionBarTabBarStyle = 8385;

    public static final int Theme_actionBarTabStyle = 8386;

    public static final int Theme_actionBarTabTextStyle = 8387;

    public static final int Theme_actionBarTheme = 8388;

    public static final int Theme_actionBarWidgetTheme = 8389;

    public static final int Theme_actionButtonStyle = 8390;

    public static final int Theme_actionDropDownStyle = 8391;

    public static final int Theme_actionMenuTextAppearance = 8392;

    public static final int Theme_actionMenuTextColor = 8393;

    public static final int Theme_actionModeBackground = 8394;

    public static final int Theme_actionModeCloseButtonStyle = 8395;

    public static final int Theme_actionModeCloseDrawable = 8396;

    public static final int Theme_actionModeCopyDrawable = 8397;

    public static final int Theme_actionModeCutDrawable = 8398;

    public static final int Theme_actionModeFindDrawable = 8399;

    public static final int Theme_actionModePasteDrawable = 8400;

    public static final int Theme_actionModePopupWindowStyle = 8401;

    public static final int Theme_actionModeSelectAllDrawable = 8402;

    public static final int Theme_actionModeShareDrawable = 8403;

    public static final int Theme_actionModeSplitBackground = 8404;

    public static final int Theme_actionModeStyle = 8405;

    public static final int Theme_actionModeWebSearchDrawable = 8406;

    public static final int Theme_actionOverflowButtonStyle = 8407;

    public static final int Theme_actionOverflowMenuStyle = 8408;

    public static final int Theme_activityChooserViewStyle = 8409;

    /**
     * Theme_android_windowAnimationStyle sits after Theme_activityChooserViewStyle because "ac"
     * sorts before "an". The android_ members of a group are therefore not always at its start.
     */
    public static final int Theme_android_windowAnimationStyle = 8410;

    public static final int Theme_android_windowIsFloating = 8411;

    public static final int Theme_buttonBarButtonStyle = 8412;

    public static final int Theme_buttonBarStyle = 8413;

    public static final int Theme_colorAccent = 8414;

    public static final int Theme_colorButtonNormal = 8415;

    public static final int Theme_colorControlActivated = 8416;

    public static final int Theme_colorControlHighlight = 8417;

    public static final int Theme_colorControlNormal = 8418;

    public static final int Theme_colorPrimary = 8419;

    public static final int Theme_colorPrimaryDark = 8420;

    public static final int Theme_colorSwitchThumbNormal = 8421;

    public static final int Theme_dividerHorizontal = 8422;

    public static final int Theme_dividerVertical = 8423;

    public static final int Theme_dropDownListViewStyle = 8424;

    public static final int Theme_dropdownListPreferredItemHeight = 8425;

    public static final int Theme_editTextBackground = 8426;

    public static final int Theme_editTextColor = 8427;

    public static final int Theme_homeAsUpIndicator = 8428;

    public static final int Theme_listChoiceBackgroundIndicator = 8429;

    public static final int Theme_listPopupWindowStyle = 8430;

    public static final int Theme_listPreferredItemHeight = 8431;

    public static final int Theme_listPreferredItemHeightLarge = 8432;

    public static final int Theme_listPreferredItemHeightSmall = 8433;

    public static final int Theme_listPreferredItemPaddingLeft = 8434;

    public static final int Theme_listPreferredItemPaddingRight = 8435;

    public static final int Theme_panelBackground = 8436;

    public static final int Theme_panelMenuListTheme = 8437;

    public static final int Theme_panelMenuListWidth = 8438;

    public static final int Theme_popupMenuStyle = 8439;

    public static final int Theme_popupWindowStyle = 8440;

    public static final int Theme_searchViewStyle = 8441;

    public static final int Theme_selectableItemBackground = 8442;

    public static final int Theme_selectableItemBackgroundBorderless = 8443;

    public static final int Theme_spinnerDropDownItemStyle = 8444;

    public static final int Theme_spinnerStyle = 8445;

    public static final int Theme_switchStyle = 8446;

    public static final int Theme_textAppearanceLargePopupMenu = 8447;

    public static final int Theme_textAppearanceListItem = 8448;

    public static final int Theme_textAppearanceListItemSmall = 8449;

    public static final int Theme_textAppearanceSearchResultSubtitle = 8450;

    public static final int Theme_textAppearanceSearchResultTitle = 8451;

    public static final int Theme_textAppearanceSmallPopupMenu = 8452;

    public static final int Theme_textColorSearchUrl = 8453;

    public static final int Theme_toolbarNavigationButtonStyle = 8454;

    public static final int Theme_toolbarStyle = 8455;

    public static final int Theme_windowActionBar = 8456;

    public static final int Theme_windowActionBarOverlay = 8457;

    public static final int Theme_windowActionModeOverlay = 8458;

    public static final int Theme_windowFixedHeightMajor = 8459;

    public static final int Theme_windowFixedHeightMinor = 8460;

    public static final int Theme_windowFixedWidthMajor = 8461;

    public static final int Theme_windowFixedWidthMinor = 8462;

    /**
     * ThemeEnforcement follows Theme as a separate group, 8463 to 8465, because it sorts after the
     * shorter group name.
     */
    public static final int ThemeEnforcement_android_textAppearance = 8463;

    public static final int ThemeEnforcement_enforceMaterialTheme = 8464;

    public static final int ThemeEnforcement_enforceTextAppearance = 8465;

    /**
     * Toolbar takes 31 values, 8466 to 8496.
     */
    public static final int Toolbar_android_gravity = 8466;

    public static final int Toolbar_android_minHeight = 8467;

    public static final int Toolbar_buttonGravity = 8468;

    public static final int Toolbar_collapseContentDescription = 8469;

    public static final int Toolbar_collapseIcon = 8470;

    public static final int Toolbar_contentInsetEnd = 8471;

    public static final int Toolbar_contentInsetEndWithActions = 8472;

    public static final int Toolbar_contentInsetLeft = 8473;

    public static final int Toolbar_contentInsetRight = 8474;

    public static final int Toolbar_contentInsetStart = 8475;

    public static final int Toolbar_contentInsetStartWithNavigation = 8476;

    public static final int Toolbar_logo = 8477;

    public static final int Toolbar_logoDescription = 8478;

    public static final int Toolbar_maxButtonHeight = 8479;

    public static final int Toolbar_menu = 8480;

    public static final int Toolbar_navigationContentDescription = 8481;

    public static final int Toolbar_navigationIcon = 8482;

    public static final int Toolbar_popupTheme = 8483;

    public static final int Toolbar_subtitle = 8484;

    public static final int Toolbar_subtitleTextAppearance = 8485;

    public static final int Toolbar_subtitleTextColor = 8486;

    public static final int Toolbar_theme = 8487;

    public static final int Toolbar_title = 8488;

    public static final int Toolbar_titleMargin = 8489;

    public static final int Toolbar_titleMarginBottom = 8490;

    public static final int Toolbar_titleMarginEnd = 8491;

    public static final int Toolbar_titleMarginStart = 8492;

    public static final int Toolbar_titleMarginTop = 8493;

    /**
     * titleMargins (8494) lands after titleMarginTop (8493) by the same prefix rule. Renaming
     * either one can reorder them and swap their numbers.
     */
    public static final int Toolbar_titleMargins = 8494;

    public static final int Toolbar_titleTextAppearance = 8495;

    public static final int Toolbar_titleTextColor = 8496;

    public static final int Tooltip_android_layout_margin = 8497;

    public static final int Tooltip_android_minHeight = 8498;

    public static final int Tooltip_android_minWidth = 8499;

    public static final int Tooltip_android_padding = 8500;

    public static final int Tooltip_android_text = 8501;

    public static final int Tooltip_android_textAppearance = 8502;

    public static final int Tooltip_backgroundTint = 8503;

    /**
     * Transform's eleven android_ entries, 8504 to 8514, precede transformPivotTarget (8515).
     */
    public static final int Transform_android_elevation = 8504;

    public static final int Transform_android_rotation = 8505;

    public static final int Transform_android_rotationX = 8506;

    public static final int Transform_android_rotationY = 8507;

    public static final int Transform_android_scaleX = 8508;

    public static final int Transform_android_scaleY = 8509;

    public static final int Transform_android_transformPivotX = 8510;

    public static final int Transform_android_transformPivotY = 8511;

    public static final int Transform_android_translationX = 8512;

    public static final int Transform_android_translationY = 8513;

    public static final int Transform_android_translationZ = 8514;

    public static final int Transform_transformPivotTarget = 8515;

    public static final int Transition_android_id = 8516;

    public static final int Transition_autoTransition = 8517;

    public static final int Transition_constraintSetEnd = 8518;

    public static final int Transition_constraintSetStart = 8519;

    /**
     * Transition_duration holds 8520, the highest value here. Adding a name after the last one
     * leaves every earlier value unchanged.
     */
    public static final int Transition_duration = 8520;
  }
}
