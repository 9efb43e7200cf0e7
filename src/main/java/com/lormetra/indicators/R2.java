package com.lormetra.indicators;

/**
 * Holds only int constants with constant initializers, so each field is legal as a switch case
 * label or an annotation argument. The class is final and declares no other members.
 */
public final class R2 {
  /**
   * Values rise by one per line in the order listed, starting at 6497, with one jump further down.
   * Neighbouring entries are not a safe way to derive a value; look each one up by its own name.
   */
  public static final class styleable {
    /**
     * A static final int with a literal initializer is copied into every class that reads it when
     * that class is compiled. Changing a number here does not reach callers that are already
     * compiled until they are rebuilt. Every value in this class is distinct, and it has to stay
     * that way: two switch labels that read two names holding the same number would stop
     * compiling.
     */
    public static final int ActionBar_background = 6497;
    
    public static final int ActionBar_backgroundSplit = 6498;
    
    public static final int ActionBar_backgroundStacked = 6499;
    
    public static final int ActionBar_contentInsetEnd = 6500;
    
    public static final int ActionBar_contentInsetEndWithActions = 6501;
    
    public static final int ActionBar_contentInsetLeft = 6502;
    
    public static final int ActionBar_contentInsetRight = 6503;
    
    public static final int ActionBar_contentInsetStart = 6504;
    
    public static final int ActionBar_contentInsetStartWithNavigation = 6505;
    
    public static final int ActionBar_customNavigationLayout = 6506;
    
    public static final int ActionBar_displayOptions = 6507;
    
    public static final int ActionBar_divider = 6508;
    
    public static final int ActionBar_elevation = 6509;
    
    public static final int ActionBar_height = 6510;
    
    public static final int ActionBar_hideOnContentScroll = 6511;
    
    public static final int ActionBar_homeAsUpIndicator = 6512;
    
    public static final int ActionBar_homeLayout = 6513;
    
    public static final int ActionBar_icon = 6514;
    
    public static final int ActionBar_indeterminateProgressStyle = 6515;
    
    public static final int ActionBar_itemPadding = 6516;
    
    public static final int ActionBar_logo = 6517;
    
    public static final int ActionBar_navigationMode = 6518;
    
    public static final int ActionBar_popupTheme = 6519;
    
    public static final int ActionBar_progressBarPadding = 6520;
    
    public static final int ActionBar_progressBarStyle = 6521;
    
    public static final int ActionBar_subtitle = 6522;
    
    public static final int ActionBar_subtitleTextStyle = 6523;
    
    public static final int ActionBar_title = 6524;
    
    public static final int ActionBar_titleTextStyle = 6525;
    
    /**
     * The ActionBar entries run 6497..6525, which is 29 constants. The next group starts at 6526
     * with no gap, so nothing in the numbers marks where one name prefix ends and the next begins.
     */
    public static final int ActionBarLayout_android_layout_gravity = 6526;
    
    public static final int ActionMenuItemView_android_minWidth = 6527;
    
    public static final int ActionMode_background = 6528;
    
    public static final int ActionMode_backgroundSplit = 6529;
    
    public static final int ActionMode_closeItemLayout = 6530;
    
    public static final int ActionMode_height = 6531;
    
    public static final int ActionMode_subtitleTextStyle = 6532;
    
    public static final int ActionMode_titleTextStyle = 6533;
    
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 6534;
    
    public static final int ActivityChooserView_initialActivityCount = 6535;
    
    public static final int AlertDialog_android_layout = 6536;
    
    public static final int AlertDialog_buttonIconDimen = 6537;
    
    public static final int AlertDialog_buttonPanelSideLayout = 6538;
    
    public static final int AlertDialog_listItemLayout = 6539;
    
    public static final int AlertDialog_listLayout = 6540;
    
    public static final int AlertDialog_multiChoiceItemLayout = 6541;
    
    public static final int AlertDialog_showTitle = 6542;
    
    public static final int AlertDialog_singleChoiceItemLayout = 6543;
    
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 6544;
    
    public static final int AnimatedStateListDrawableCompat_android_dither = 6545;
    
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 6546;
    
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 6547;
    
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 6548;
    
    public static final int AnimatedStateListDrawableCompat_android_visible = 6549;
    
    public static final int AnimatedStateListDrawableItem_android_drawable = 6550;
    
    public static final int AnimatedStateListDrawableItem_android_id = 6551;
    
    public static final int AnimatedStateListDrawableTransition_android_drawable = 6552;
    
    public static final int AnimatedStateListDrawableTransition_android_fromId = 6553;
    
    public static final int AnimatedStateListDrawableTransition_android_reversible = 6554;
    
    public static final int AnimatedStateListDrawableTransition_android_toId = 6555;
    
    public static final int AppBarLayout_android_background = 6556;
    
    public static final int AppBarLayout_android_keyboardNavigationCluster = 6557;
    
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 6558;
    
    public static final int AppBarLayout_elevation = 6559;
    
    public static final int AppBarLayout_expanded = 6560;
    
    public static final int AppBarLayout_liftOnScroll = 6561;
    
    public static final int AppBarLayout_liftOnScrollTargetViewId = 6562;
    
    public static final int AppBarLayout_statusBarForeground = 6563;
    
    /**
     * Numbering follows line order, not name prefix. The AppBarLayoutStates entries at 6564..6567
     * sit between the AppBarLayout entries ending at 6563 and the AppBarLayout_Layout entries at
     * 6568..6569. A range check on numbers to test "belongs to AppBarLayout" would therefore also
     * catch these four.
     */
    public static final int AppBarLayoutStates_state_collapsed = 6564;
    
    public static final int AppBarLayoutStates_state_collapsible = 6565;
    
    public static final int AppBarLayoutStates_state_liftable = 6566;
    
    public static final int AppBarLayoutStates_state_lifted = 6567;
    
    public static final int AppBarLayout_Layout_layout_scrollFlags = 6568;
    
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 6569;
    
    public static final int AppCompatImageView_android_src = 6570;
    
    public static final int AppCompatImageView_srcCompat = 6571;
    
    public static final int AppCompatImageView_tint = 6572;
    
    public static final int AppCompatImageView_tintMode = 6573;
    
    public static final int AppCompatSeekBar_android_thumb = 6574;
    
    public static final int AppCompatSeekBar_tickMark = 6575;
    
    public static final int AppCompatSeekBar_tickMarkTint = 6576;
    
    public static final int AppCompatSeekBar_tickMarkTintMode = 6577;
    
    public static final int AppCompatTextHelper_android_drawableBottom = 6578;
    
    public static final int AppCompatTextHelper_android_drawableEnd = 6579;
    
    public static final int AppCompatTextHelper_android_drawableLeft = 6580;
    
    public static final int AppCompatTextHelper_android_drawableRight = 6581;
    
    public static final int AppCompatTextHelper_android_drawableStart = 6582;
    
    public static final int AppCompatTextHelper_android_drawableTop = 6583;
    
    public static final int AppCompatTextHelper_android_textAppearance = 6584;
    
    public static final int AppCompatTextView_android_textAppearance = 6585;
    
    public static final int AppCompatTextView_autoSizeMaxTextSize = 6586;
    
    public static final int AppCompatTextView_autoSizeMinTextSize = 6587;
    
    public static final int AppCompatTextView_autoSizePresetSizes = 6588;
    
    public static final int AppCompatTextView_autoSizeStepGranularity = 6589;
    
    public static final int AppCompatTextView_autoSizeTextType = 6590;
    
    public static final int AppCompatTextView_drawableBottomCompat = 6591;
    
    public static final int AppCompatTextView_drawableEndCompat = 6592;
    
    public static final int AppCompatTextView_drawableLeftCompat = 6593;
    
    public static final int AppCompatTextView_drawableRightCompat = 6594;
    
    public static final int AppCompatTextView_drawableStartCompat = 6595;
    
    public static final int AppCompatTextView_drawableTint = 6596;
    
    public static final int AppCompatTextView_drawableTintMode = 6597;
    
    public static final int AppCompatTextView_drawableTopCompat = 6598;
    
    public static final int AppCompatTextView_firstBaselineToTopHeight = 6599;
    
    public static final int AppCompatTextView_fontFamily = 6600;
    
    public static final int AppCompatTextView_fontVariationSettings = 6601;
    
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 6602;
    
    public static final int AppCompatTextView_lineHeight = 6603;
    
    public static final int AppCompatTextView_textAllCaps = 6604;
    
    public static final int AppCompatTextView_textLocale = 6605;
    
    /**
     * AppCompatTheme is the largest group, running 6606..6730, which is 125 constants. Every value
     * is a literal, so inserting or removing a line never renumbers the lines after it. A new
     * entry needs a number that no other field in this class already uses.
     */
    public static final int AppCompatTheme_actionBarDivider = 6606;
    
    public static final int AppCompatTheme_actionBarItemBackground = 6607;
    
    public static final int AppCompatTheme_actionBarPopupTheme = 6608;
    
    public static final int AppCompatTheme_actionBarSize = 6609;
    
    public static final int AppCompatTheme_actionBarSplitStyle = 6610;
    
    public static final int AppCompatTheme_actionBarStyle = 6611;
    
    public static final int AppCompatTheme_actionBarTabBarStyle = 6612;
    
    public static final int AppCompatTheme_actionBarTabStyle = 6613;
    
    public static final int AppCompatTheme_actionBarTabTextStyle = 6614;
    
    public static final int AppCompatTheme_actionBarTheme = 6615;
    
    public static final int AppCompatTheme_actionBarWidgetTheme = 6616;
    
    public static final int AppCompatTheme_actionButtonStyle = 6617;
    
    public static final int AppCompatTheme_actionDropDownStyle = 6618;
    
    public static final int AppCompatTheme_actionMenuTextAppearance = 6619;
    
    public static final int AppCompatTheme_actionMenuTextColor = 6620;
    
    public static final int AppCompatTheme_actionModeBackground = 6621;
    
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 6622;
    
    public static final int AppCompatTheme_actionModeCloseDrawable = 6623;
    
    public static final int AppCompatTheme_actionModeCopyDrawable = 6624;
    
    public static final int AppCompatTheme_actionModeCutDrawable = 6625;
    
    public static final int AppCompatTheme_actionModeFindDrawable = 6626;
    
    public static final int AppCompatTheme_actionModePasteDrawable = 6627;
    
    public static final int AppCompatTheme_actionModePopupWindowStyle = 6628;
    
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 6629;
    
    public static final int AppCompatTheme_actionModeShareDrawable = 6630;
    
    public static final int AppCompatTheme_actionModeSplitBackground = 6631;
    
    public static final int AppCompatTheme_actionModeStyle = 6632;
    
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 6633;
    
    public static final int AppCompatTheme_actionOverflowButtonStyle = 6634;
    
    public static final int AppCompatTheme_actionOverflowMenuStyle = 6635;
    
    public static final int AppCompatTheme_activityChooserViewStyle = 6636;
    
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 6637;
    
    public static final int AppCompatTheme_alertDialogCenterButtons = 6638;
    
    public static final int AppCompatTheme_alertDialogStyle = 6639;
    
    public static final int AppCompatTheme_alertDialogTheme = 6640;
    
    public static final int AppCompatTheme_android_windowAnimationStyle = 6641;
    
    public static final int AppCompatTheme_android_windowIsFloating = 6642;
    
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 6643;
    
    public static final int AppCompatTheme_borderlessButtonStyle = 6644;
    
    public static final int AppCompatTheme_buttonBarButtonStyle = 6645;
    
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 6646;
    
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 6647;
    
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 6648;
    
    public static final int AppCompatTheme_buttonBarStyle = 6649;
    
    public static final int AppCompatTheme_buttonStyle = 6650;
    
    public static final int AppCompatTheme_buttonStyleSmall = 6651;
    
    public static final int AppCompatTheme_checkboxStyle = 6652;
    
    public static final int AppCompatTheme_checkedTextViewStyle = 6653;
    
    public static final int AppCompatTheme_colorAccent = 6654;
    
    public static final int AppCompatTheme_colorBackgroundFloating = 6655;
    
    public static final int AppCompatTheme_colorButtonNormal = 6656;
    
    public static final int AppCompatTheme_colorControlActivated = 6657;
    
    public static final int AppCompatTheme_colorControlHighlight = 6658;
    
    public static final int AppCompatTheme_colorControlNormal = 6659;
    
    public static final int AppCompatTheme_colorError = 6660;
    
    public static final int AppCompatTheme_colorPrimary = 6661;
    
    public static final int AppCompatTheme_colorPrimaryDark = 6662;
    
    public static final int AppCompatTheme_colorSwitchThumbNormal = 6663;
    
    public static final int AppCompatTheme_controlBackground = 6664;
    
    public static final int AppCompatTheme_dialogCornerRadius = 6665;
    
    public static final int AppCompatTheme_dialogPreferredPadding = 6666;
    
    public static final int AppCompatTheme_dialogTheme = 6667;
    
    public static final int AppCompatTheme_dividerHorizontal = 6668;
    
    public static final int AppCompatTheme_dividerVertical = 6669;
    
    public static final int AppCompatTheme_dropDownListViewStyle = 6670;
    
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 6671;
    
    public static final int AppCompatTheme_editTextBackground = 6672;
    
    public static final int AppCompatTheme_editTextColor = 6673;
    
    public static final int AppCompatTheme_editTextStyle = 6674;
    
    public static final int AppCompatTheme_homeAsUpIndicator = 6675;
    
    public static final int AppCompatTheme_imageButtonStyle = 6676;
    
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 6677;
    
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 6678;
    
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 6679;
    
    public static final int AppCompatTheme_listDividerAlertDialog = 6680;
    
    public static final int AppCompatTheme_listMenuViewStyle = 6681;
    
    public static final int AppCompatTheme_listPopupWindowStyle = 6682;
    
    public static final int AppCompatTheme_listPreferredItemHeight = 6683;
    
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 6684;
    
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 6685;
    
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 6686;
    
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 6687;
    
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 6688;
    
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 6689;
    
    public static final int AppCompatTheme_panelBackground = 6690;
    
    public static final int AppCompatTheme_panelMenuListTheme = 6691;
    
    public static final int AppCompatTheme_panelMenuListWidth = 6692;
    
    public static final int AppCompatTheme_popupMenuStyle = 6693;
    
    public static final int AppCompatTheme_popupWindowStyle = 6694;
    
    public static final int AppCompatTheme_radioButtonStyle = 6695;
    
    public static final int AppCompatTheme_ratingBarStyle = 6696;
    
    public static final int AppCompatTheme_ratingBarStyleIndicator = 6697;
    
    public static final int AppCompatTheme_ratingBarStyleSmall = 6698;
    
    public static final int AppCompatTheme_searchViewStyle = 6699;
    
    public static final int AppCompatTheme_seekBarStyle = 6700;
    
    public static final int AppCompatTheme_selectableItemBackground = 6701;
    
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 6702;
    
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 6703;
    
    public static final int AppCompatTheme_spinnerStyle = 6704;
    
    public static final int AppCompatTheme_switchStyle = 6705;
    
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 6706;
    
    public static final int AppCompatTheme_textAppearanceListItem = 6707;
    
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 6708;
    
    public static final int AppCompatTheme_textAppearanceListItemSmall = 6709;
    
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 6710;
    
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 6711;
    
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 6712;
    
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 6713;
    
    public static final int AppCompatTheme_textColorAlertDialogListItem = 6714;
    
    public static final int AppCompatTheme_textColorSearchUrl = 6715;
    
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 6716;
    
    public static final int AppCompatTheme_toolbarStyle = 6717;
    
    public static final int AppCompatTheme_tooltipForegroundColor = 6718;
    
    public static final int AppCompatTheme_tooltipFrameBackground = 6719;
    
    public static final int AppCompatTheme_viewInflaterClass = 6720;
    
    public static final int AppCompatTheme_windowActionBar = 6721;
    
    public static final int AppCompatTheme_windowActionBarOverlay = 6722;
    
    public static final int AppCompatTheme_windowActionModeOverlay = 6723;
    
    public static final int AppCompatTheme_windowFixedHeightMajor = 6724;
    
    public static final int AppCompatTheme_windowFixedHeightMinor = 6725;
    
    public static final int AppCompatTheme_windowFixedWidthMajor = 6726;
    
    public static final int AppCompatTheme_windowFixedWidthMinor = 6727;
    
    public static final int AppCompatTheme_windowMinWidthMajor = 6728;
    
    public static final int AppCompatTheme_windowMinWidthMinor = 6729;
    
    public static final int AppCompatTheme_windowNoTitle = 6730;
    
    /**
     * The group starts at 6731, exactly one above the last AppCompatTheme value of 6730. Adding an
     * AppCompatTheme entry by taking the next number up would therefore collide with this field.
     */
    public static final int AwesomeTextInputLayout_animatedTextSize = 6731;
    
    public static final int AwesomeTextInputLayout_animationDuration = 6732;
    
    public static final int AwesomeTextInputLayout_borderColor = 6733;
    
    public static final int AwesomeTextInputLayout_borderWidth = 6734;
    
    public static final int AwesomeTextInputLayout_cornerRadius = 6735;
    
    public static final int Badge_backgroundColor = 6736;
    
    public static final int Badge_badgeGravity = 6737;
    
    public static final int Badge_badgeTextColor = 6738;
    
    public static final int Badge_horizontalOffset = 6739;
    
    public static final int Badge_maxCharacterCount = 6740;
    
    public static final int Badge_number = 6741;
    
    public static final int Badge_verticalOffset = 6742;
    
    public static final int BaseProgressIndicator_android_indeterminate = 6743;
    
    public static final int BaseProgressIndicator_hideAnimationBehavior = 6744;
    
    public static final int BaseProgressIndicator_indicatorColor = 6745;
    
    public static final int BaseProgressIndicator_minHideDelay = 6746;
    
    public static final int BaseProgressIndicator_showAnimationBehavior = 6747;
    
    public static final int BaseProgressIndicator_showDelay = 6748;
    
    public static final int BaseProgressIndicator_trackColor = 6749;
    
    public static final int BaseProgressIndicator_trackCornerRadius = 6750;
    
    public static final int BaseProgressIndicator_trackThickness = 6751;
    
    public static final int BottomAppBar_backgroundTint = 6752;
    
    public static final int BottomAppBar_elevation = 6753;
    
    public static final int BottomAppBar_fabAlignmentMode = 6754;
    
    public static final int BottomAppBar_fabAnimationMode = 6755;
    
    public static final int BottomAppBar_fabCradleMargin = 6756;
    
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 6757;
    
    public static final int BottomAppBar_fabCradleVerticalOffset = 6758;
    
    public static final int BottomAppBar_hideOnScroll = 6759;
    
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 6760;
    
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 6761;
    
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 6762;
    
    public static final int BottomNavigationView_elevation = 6763;
    
    public static final int BottomNavigationView_itemBackground = 6764;
    
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 6765;
    
    public static final int BottomNavigationView_itemIconSize = 6766;
    
    public static final int BottomNavigationView_itemIconTint = 6767;
    
    public static final int BottomNavigationView_itemTextAppearanceActive = 6768;
    
    public static final int BottomNavigationView_itemTextAppearanceInactive = 6769;
    
    public static final int BottomNavigationView_itemTextColor = 6770;
    
    public static final int BottomNavigationView_labelVisibilityMode = 6771;
    
    public static final int BottomNavigationView_menu = 6772;
    
    public static final int BottomSheetBehavior_Layout_android_elevation = 6773;
    
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 6774;
    
    public static final int BottomSheetBehavior_Layout_backgroundTint = 6775;
    
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 6776;
    
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 6777;
    
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 6778;
    
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 6779;
    
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 6780;
    
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 6781;
    
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 6782;
    
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 6783;
    
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 6784;
    
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 6785;
    
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 6786;
    
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 6787;
    
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 6788;
    
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 6789;
    
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 6790;
    
    public static final int ButtonBarLayout_allowStacking = 6791;
    
    public static final int Capability_queryPatterns = 6792;
    
    public static final int Capability_shortcutMatchRequired = 6793;
    
    public static final int CardView_android_minHeight = 6794;
    
    public static final int CardView_android_minWidth = 6795;
    
    public static final int CardView_cardBackgroundColor = 6796;
    
    public static final int CardView_cardCornerRadius = 6797;
    
    public static final int CardView_cardElevation = 6798;
    
    public static final int CardView_cardMaxElevation = 6799;
    
    public static final int CardView_cardPreventCornerOverlap = 6800;
    
    public static final int CardView_cardUseCompatPadding = 6801;
    
    public static final int CardView_contentPadding = 6802;
    
    public static final int CardView_contentPaddingBottom = 6803;
    
    public static final int CardView_contentPaddingLeft = 6804;
    
    public static final int CardView_contentPaddingRight = 6805;
    
    public static final int CardView_contentPaddingTop = 6806;
    
    public static final int Carousel_carousel_backwardTransition = 6807;
    
    public static final int Carousel_carousel_emptyViewsBehavior = 6808;
    
    public static final int Carousel_carousel_firstView = 6809;
    
    public static final int Carousel_carousel_forwardTransition = 6810;
    
    public static final int Carousel_carousel_infinite = 6811;
    
    public static final int Carousel_carousel_nextState = 6812;
    
    public static final int Carousel_carousel_previousState = 6813;
    
    public static final int Carousel_carousel_touchUpMode = 6814;
    
    public static final int Carousel_carousel_touchUp_dampeningFactor = 6815;
    
    public static final int Carousel_carousel_touchUp_velocityThreshold = 6816;
    
    /**
     * Values jump here from 6816 to 6859, so the 42 numbers 6817..6858 are held by no field in
     * this class. Code that walks values by adding one to the previous value would hit these
     * numbers and find no constant for them.
     */
    public static final int ChipGroup_checkedChip = 6859;
    
    public static final int ChipGroup_chipSpacing = 6860;
    
    public static final int ChipGroup_chipSpacingHorizontal = 6861;
    
    public static final int ChipGroup_chipSpacingVertical = 6862;
    
    public static final int ChipGroup_selectionRequired = 6863;
    
    /**
     * This is the highest value in the class at 6864. The class holds 326 constants in all: 320 in
     * the unbroken run 6497..6816 and 6 in the run 6859..6864.
     */
    public static final int ChipGroup_singleLine = 6864;
  }
}
