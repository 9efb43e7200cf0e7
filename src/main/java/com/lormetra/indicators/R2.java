/*
 * Declares nothing but integer constants, grouped into nine static nested classes (styleable,
 * style, id, integer, drawable, dimen, bool, color, attr) that have no methods, so callers name a
 * value as R2.id.someName. Each nested class uses its own band of numbers: attr 58–154, bool
 * 1297–1305, color 1306–1635, dimen from 1636, drawable 2913–3295, id from 3296, integer
 * 4760–4790, style 5670–5879 and styleable 6497–8610. A final id run at 8611–8646 sits above all
 * of them. Every field is a static final int with a literal initializer, so Java treats each one
 * as a compile-time constant and copies its number into every class that uses it.
 */
package com.lormetra.indicators;

/**
 * R2 is final and declares no constructor, so Java gives it an implicit public no-argument
 * constructor, but nothing here needs an instance. Every nested class is static, so a name like
 * R2.styleable.ActionBar_title resolves without creating anything first. The fields are constant
 * expressions, so they can serve as switch case labels and as annotation arguments. If two names
 * with the same number were used as labels in one switch, the compiler would reject them as
 * duplicate labels. Keeping values distinct within a class avoids that.
 */
public final class R2 {
  /**
   * This class holds the largest band, 6497 to 8610. Most values are written in decimal, but one
   * run is in hex, spanning 0x1b30 to 0x1d22 (6960 to 7458). Each name has the form
   * Group_attribute. The numbers rise first by group name and then by attribute name, compared by
   * character code, so uppercase letters come before the underscore and the underscore comes
   * before lowercase letters. The text order does not always follow the numbers:
   * ConstraintOverride is written above Constraint, yet Constraint starts lower.
   */
  public static final class styleable {
    /**
     * The ActionBar group opens the class with 29 constants, 6497 through 6525, each one higher
     * than the last. An attribute's offset inside the group is therefore its value minus 6497. For
     * example, ActionBar_title is 6524 − 6497 = 27, and the last entry, titleTextStyle, is 28. The
     * same suffix can appear in other groups: background also appears as ActionMode_background
     * (6528). The group prefix, not the suffix, decides which number a lookup reads.
     */
    public static final int ActionBar_background = 6497;
    
    /**
     * backgroundSplit (6498) and backgroundStacked (6499) follow background (6497) because a name
     * that extends another sorts after it when characters are compared one by one. Of the two, 'p'
     * comes before 't', so Split takes the lower number. ActionMode repeats the pattern, with
     * background at 6528 and backgroundSplit at 6529.
     */
    public static final int ActionBar_backgroundSplit = 6498;
    
    public static final int ActionBar_backgroundStacked = 6499;
    
    /**
     * This starts a run of six contentInset attributes, 6500 to 6505. Toolbar repeats the same six
     * suffixes in the same order at 8471 to 8476, so each Toolbar value equals its ActionBar twin
     * plus 1971. For example, contentInsetStart is 6504 here and 6504 + 1971 = 8475 in Toolbar.
     * Both members of a pair name the same attribute, but they are different numbers and cannot
     * replace each other.
     */
    public static final int ActionBar_contentInsetEnd = 6500;
    
    public static final int ActionBar_contentInsetEndWithActions = 6501;
    
    public static final int ActionBar_contentInsetLeft = 6502;
    
    public static final int ActionBar_contentInsetRight = 6503;
    
    public static final int ActionBar_contentInsetStart = 6504;
    
    /**
     * contentInsetStartWithNavigation (6505) sorts right after contentInsetStart (6504) because
     * its name extends that one. Any attribute whose name falls between two existing names needs a
     * number between theirs to keep the pattern. Java does not check this ordering, so breaking it
     * compiles without complaint.
     */
    public static final int ActionBar_contentInsetStartWithNavigation = 6505;
    
    public static final int ActionBar_customNavigationLayout = 6506;
    
    public static final int ActionBar_displayOptions = 6507;
    
    public static final int ActionBar_divider = 6508;
    
    /**
     * The plain elevation suffix appears in seven groups, each with its own number: ActionBar
     * 6509, AppBarLayout 6559, BottomAppBar 6753, BottomNavigationView 6763, NavigationBarView
     * 8024, NavigationView 8039 and SnackbarLayout 8208. Four other groups use android_elevation
     * instead: BottomSheetBehavior_Layout 6773, Constraint 0x1b31 (6961), ConstraintSet 0x1c93
     * (7315) and Transform 8504.
     */
    public static final int ActionBar_elevation = 6509;
    
    public static final int ActionBar_height = 6510;
    
    public static final int ActionBar_hideOnContentScroll = 6511;
    
    /**
     * ActionBar_homeAsUpIndicator (6512) shares its suffix with AppCompatTheme_homeAsUpIndicator
     * (6675) and Theme_homeAsUpIndicator (8428). The gaps between them are 6675 − 6512 = 163 and
     * 8428 − 6675 = 1753. Using one name in place of another still compiles; it just reads a
     * different slot.
     */
    public static final int ActionBar_homeAsUpIndicator = 6512;
    
    public static final int ActionBar_homeLayout = 6513;
    
    public static final int ActionBar_icon = 6514;
    
    public static final int ActionBar_indeterminateProgressStyle = 6515;
    
    public static final int ActionBar_itemPadding = 6516;
    
    public static final int ActionBar_logo = 6517;
    
    public static final int ActionBar_navigationMode = 6518;
    
    /**
     * popupTheme also appears as Spinner_popupTheme (8221) and Toolbar_popupTheme (8483). The two
     * theme groups hold actionBarPopupTheme instead, at 6608 in AppCompatTheme and 8381 in Theme.
     * That is a different suffix, so it has no value in common with this one.
     */
    public static final int ActionBar_popupTheme = 6519;
    
    public static final int ActionBar_progressBarPadding = 6520;
    
    public static final int ActionBar_progressBarStyle = 6521;
    
    public static final int ActionBar_subtitle = 6522;
    
    public static final int ActionBar_subtitleTextStyle = 6523;
    
    /**
     * ActionBar_title (6524) and Toolbar_title (8488) differ by 1964, not by the 1971 that
     * separates the contentInset pairs. No single shift converts one group's numbers into
     * another's, so each constant has to be read by its own name. ActionBar_subtitle (6522) and
     * Toolbar_subtitle (8484) show the same mismatch.
     */
    public static final int ActionBar_title = 6524;
    
    public static final int ActionBar_titleTextStyle = 6525;
    
    /**
     * ActionBarLayout has a single constant, 6526, one past ActionBar's last value (6525). Its
     * entry comes after every ActionBar_ entry because group names are compared before attribute
     * names, and "ActionBar" is a prefix of "ActionBarLayout".
     * CoordinatorLayout_Layout_android_layout_gravity uses the same attribute suffix at 0x1d0f,
     * which is 7439.
     */
    public static final int ActionBarLayout_android_layout_gravity = 6526;
    
    /**
     * android_minWidth appears in several groups with separate values: ActionMenuItemView 6527,
     * CardView 6795, Constraint 0x1b3e (6974), ConstraintSet 0x1ca0 (7328), TextInputLayout 8317
     * and Tooltip 8499. Each group's number is fixed by that group's own alphabetical position.
     */
    public static final int ActionMenuItemView_android_minWidth = 6527;
    
    /**
     * ActionMode runs from 6528 to 6533, six constants. Five of its suffixes (background,
     * backgroundSplit, height, subtitleTextStyle, titleTextStyle) also exist in ActionBar at other
     * values; only closeItemLayout is its own. For example, ActionMode_height is 6531 while
     * ActionBar_height is 6510.
     */
    public static final int ActionMode_background = 6528;
    
    public static final int ActionMode_backgroundSplit = 6529;
    
    public static final int ActionMode_closeItemLayout = 6530;
    
    public static final int ActionMode_height = 6531;
    
    public static final int ActionMode_subtitleTextStyle = 6532;
    
    public static final int ActionMode_titleTextStyle = 6533;
    
    /**
     * ActivityChooserView holds two values. expandActivityOverflowButtonDrawable (6534) comes
     * before initialActivityCount (6535) because 'e' sorts before 'i'.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 6534;
    
    public static final int ActivityChooserView_initialActivityCount = 6535;
    
    /**
     * AlertDialog spans 6536 to 6543, eight constants. android_layout comes first because "an"
     * sorts before "bu" in buttonIconDimen. The android_layout suffix also appears as
     * TabItem_android_layout (8255) and ViewStubCompat_android_layout (8543), each at its own
     * number.
     */
    public static final int AlertDialog_android_layout = 6536;
    
    public static final int AlertDialog_buttonIconDimen = 6537;
    
    public static final int AlertDialog_buttonPanelSideLayout = 6538;
    
    public static final int AlertDialog_listItemLayout = 6539;
    
    public static final int AlertDialog_listLayout = 6540;
    
    public static final int AlertDialog_multiChoiceItemLayout = 6541;
    
    public static final int AlertDialog_showTitle = 6542;
    
    public static final int AlertDialog_singleChoiceItemLayout = 6543;
    
    /**
     * AnimatedStateListDrawableCompat holds six attributes, 6544 to 6549. StateListDrawable
     * repeats the same six suffixes in the same order at 8226 to 8231, so each twin is 1682
     * higher. For example, android_dither is 6545 here and 8227 there. Each group keeps its own
     * numbers.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 6544;
    
    public static final int AnimatedStateListDrawableCompat_android_dither = 6545;
    
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 6546;
    
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 6547;
    
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 6548;
    
    public static final int AnimatedStateListDrawableCompat_android_visible = 6549;
    
    /**
     * AnimatedStateListDrawableItem holds android_drawable (6550) and android_id (6551).
     * StateListDrawableItem has only android_drawable, at 8232, so no shared offset links the two
     * Item groups.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 6550;
    
    public static final int AnimatedStateListDrawableItem_android_id = 6551;
    
    /**
     * The Transition group follows the Item group because "Item" sorts before "Transition". Its
     * four entries are android_drawable 6552, android_fromId 6553, android_reversible 6554 and
     * android_toId 6555, in the alphabetical order of their suffixes.
     */
    public static final int AnimatedStateListDrawableTransition_android_drawable = 6552;
    
    public static final int AnimatedStateListDrawableTransition_android_fromId = 6553;
    
    public static final int AnimatedStateListDrawableTransition_android_reversible = 6554;
    
    public static final int AnimatedStateListDrawableTransition_android_toId = 6555;
    
    /**
     * AppBarLayout covers 6556 to 6563, eight constants. The three android_ entries come first
     * because "android" sorts before "elevation". AppBarLayout_elevation (6559) therefore comes
     * directly after android_touchscreenBlocksFocus (6558).
     */
    public static final int AppBarLayout_android_background = 6556;
    
    public static final int AppBarLayout_android_keyboardNavigationCluster = 6557;
    
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 6558;
    
    public static final int AppBarLayout_elevation = 6559;
    
    public static final int AppBarLayout_expanded = 6560;
    
    public static final int AppBarLayout_liftOnScroll = 6561;
    
    public static final int AppBarLayout_liftOnScrollTargetViewId = 6562;
    
    public static final int AppBarLayout_statusBarForeground = 6563;
    
    /**
     * AppBarLayoutStates sits between AppBarLayout (ending at 6563) and AppBarLayout_Layout
     * (starting at 6568). When the group names are compared, 'S' (code 83) comes before '_' (code
     * 95). Its four entries, state_collapsed to state_lifted, take 6564 to 6567.
     */
    public static final int AppBarLayoutStates_state_collapsed = 6564;
    
    public static final int AppBarLayoutStates_state_collapsible = 6565;
    
    public static final int AppBarLayoutStates_state_liftable = 6566;
    
    public static final int AppBarLayoutStates_state_lifted = 6567;
    
    /**
     * AppBarLayout_Layout holds two values, layout_scrollFlags (6568) and
     * layout_scrollInterpolator (6569). They follow AppBarLayoutStates because the underscore in
     * the group name sorts after 'S'.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 6568;
    
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 6569;
    
    /**
     * AppCompatImageView takes 6570 to 6573: android_src, srcCompat, tint and tintMode.
     * MaterialSpinner uses two of the same suffixes at other numbers, android_src at 7891 and
     * srcCompat at 7897.
     */
    public static final int AppCompatImageView_android_src = 6570;
    
    public static final int AppCompatImageView_srcCompat = 6571;
    
    public static final int AppCompatImageView_tint = 6572;
    
    public static final int AppCompatImageView_tintMode = 6573;
    
    /**
     * AppCompatSeekBar spans 6574 to 6577. Its android_thumb (6574) is distinct from
     * SwitchCompat_android_thumb (8238), and its three tickMark entries follow in alphabetical
     * order.
     */
    public static final int AppCompatSeekBar_android_thumb = 6574;
    
    public static final int AppCompatSeekBar_tickMark = 6575;
    
    public static final int AppCompatSeekBar_tickMarkTint = 6576;
    
    public static final int AppCompatSeekBar_tickMarkTintMode = 6577;
    
    /**
     * AppCompatTextHelper holds seven constants, 6578 to 6584. The six drawable suffixes run
     * Bottom, End, Left, Right, Start, Top in letter order. android_textAppearance comes last at
     * 6584 because "drawable" sorts before "textAppearance".
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 6578;
    
    public static final int AppCompatTextHelper_android_drawableEnd = 6579;
    
    public static final int AppCompatTextHelper_android_drawableLeft = 6580;
    
    public static final int AppCompatTextHelper_android_drawableRight = 6581;
    
    public static final int AppCompatTextHelper_android_drawableStart = 6582;
    
    public static final int AppCompatTextHelper_android_drawableTop = 6583;
    
    public static final int AppCompatTextHelper_android_textAppearance = 6584;
    
    /**
     * AppCompatTextView spans 6585 to 6605, 21 constants. Its android_textAppearance (6585) is one
     * above AppCompatTextHelper_android_textAppearance (6584). The numbers are adjacent, but they
     * belong to different groups and are not interchangeable.
     */
    public static final int AppCompatTextView_android_textAppearance = 6585;
    
    public static final int AppCompatTextView_autoSizeMaxTextSize = 6586;
    
    public static final int AppCompatTextView_autoSizeMinTextSize = 6587;
    
    public static final int AppCompatTextView_autoSizePresetSizes = 6588;
    
    public static final int AppCompatTextView_autoSizeStepGranularity = 6589;
    
    public static final int AppCompatTextView_autoSizeTextType = 6590;
    
    /**
     * The Compat drawable attributes interleave with drawableTint (6596) and drawableTintMode
     * (6597) because names are compared letter by letter. So drawableStartCompat (6595) comes
     * before drawableTint (6596), which comes before drawableTopCompat (6598).
     */
    public static final int AppCompatTextView_drawableBottomCompat = 6591;
    
    public static final int AppCompatTextView_drawableEndCompat = 6592;
    
    public static final int AppCompatTextView_drawableLeftCompat = 6593;
    
    public static final int AppCompatTextView_drawableRightCompat = 6594;
    
    public static final int AppCompatTextView_drawableStartCompat = 6595;
    
    public static final int AppCompatTextView_drawableTint = 6596;
    
    public static final int AppCompatTextView_drawableTintMode = 6597;
    
    public static final int AppCompatTextView_drawableTopCompat = 6598;
    
    public static final int AppCompatTextView_firstBaselineToTopHeight = 6599;
    
    /**
     * AppCompatTextView_fontFamily is 6600. The same suffix appears as TextAppearance_fontFamily
     * (8295), while TextAppearance_android_fontFamily (8283), TextEffects_android_fontFamily
     * (8299) and MotionLabel_android_fontFamily (7975) use the android_ form. The plain form and
     * the android_ form are separate constants even within one group.
     */
    public static final int AppCompatTextView_fontFamily = 6600;
    
    public static final int AppCompatTextView_fontVariationSettings = 6601;
    
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 6602;
    
    /**
     * AppCompatTextView_lineHeight is 6603. Two groups carry both forms side by side:
     * MaterialTextAppearance has android_lineHeight 7899 and lineHeight 7900, and MaterialTextView
     * has android_lineHeight 7901 and lineHeight 7903. In MaterialTextView, android_textAppearance
     * (7902) falls between them by letter order.
     */
    public static final int AppCompatTextView_lineHeight = 6603;
    
    /**
     * textAllCaps is 6604 here. It recurs as SwitchCompatTextAppearance_textAllCaps (8252) and
     * TextAppearance_textAllCaps (8297).
     */
    public static final int AppCompatTextView_textAllCaps = 6604;
    
    public static final int AppCompatTextView_textLocale = 6605;
    
    /**
     * AppCompatTheme holds 125 constants, 6606 through 6730, the largest run of plain steps in
     * this class. Each of the 84 suffixes in Theme (8379–8462) also appears here at a different
     * number. For example, actionBarDivider is 6606 here and 8379 in Theme.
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
    
    /**
     * AppCompatTheme_android_windowAnimationStyle (6641) follows alertDialogTheme (6640) because
     * 'l' sorts before 'n'. android_windowIsFloating takes the next value, 6642. The matching
     * Theme entries are 8410 and 8411.
     */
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
    
    /**
     * colorAccent in this group is 6654. The same suffix appears as
     * MaterialComponentsTheme_colorAccent (7842) and Theme_colorAccent (8414). The color class
     * also has a colorAccent at 1391; it is in a different nested class, so it has no connection
     * to any of these.
     */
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
    
    /**
     * dropDownListViewStyle (6670) comes before dropdownListPreferredItemHeight (6671) because
     * uppercase 'D' has a lower code than lowercase 'd'. Theme keeps the same pair in the same
     * order at 8424 and 8425.
     */
    public static final int AppCompatTheme_dropDownListViewStyle = 6670;
    
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 6671;
    
    public static final int AppCompatTheme_editTextBackground = 6672;
    
    public static final int AppCompatTheme_editTextColor = 6673;
    
    public static final int AppCompatTheme_editTextStyle = 6674;
    
    public static final int AppCompatTheme_homeAsUpIndicator = 6675;
    
    public static final int AppCompatTheme_imageButtonStyle = 6676;
    
    /**
     * The listChoice and listPreferred entries run from 6677 to 6689. Theme has only some of them:
     * it lacks the two Animated indicators and the Start and End paddings. For example,
     * Theme_listPreferredItemPaddingLeft (8434) sits directly after listPreferredItemHeightSmall
     * (8433).
     */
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
    
    /**
     * searchViewStyle is 6699 here and 8441 in Theme. The gap is 1742, not the 1773 between the
     * two groups' first entries (6606 and 8379), because AppCompatTheme holds more entries before
     * this point than Theme does.
     */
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
    
    /**
     * viewInflaterClass (6720) has no Theme counterpart. Its number only marks its place in
     * AppCompatTheme's letter order, between toolbar and tooltip names and the window entries.
     */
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
    
    /**
     * windowNoTitle closes the group at 6730 = 6606 + 124, which matches the 125-entry count.
     * Theme stops at windowFixedWidthMinor (8462) and has no windowMinWidth or windowNoTitle
     * entries.
     */
    public static final int AppCompatTheme_windowNoTitle = 6730;
    
    /**
     * AwesomeTextInputLayout holds five constants, 6731 to 6735, from animatedTextSize to
     * cornerRadius in letter order. Both AwesomeTextInputLayout and
     * AwesomeTextInputLayout_animatedTextSize sort after AppCompatTheme because "Aw" follows "Ap".
     */
    public static final int AwesomeTextInputLayout_animatedTextSize = 6731;
    
    public static final int AwesomeTextInputLayout_animationDuration = 6732;
    
    public static final int AwesomeTextInputLayout_borderColor = 6733;
    
    public static final int AwesomeTextInputLayout_borderWidth = 6734;
    
    public static final int AwesomeTextInputLayout_cornerRadius = 6735;
    
    /**
     * Badge spans 6736 to 6742. Badge_maxCharacterCount (6740) is a different constant from
     * integer.mtrl_badge_max_character_count (4778), which belongs to the integer class's band.
     */
    public static final int Badge_backgroundColor = 6736;
    
    public static final int Badge_badgeGravity = 6737;
    
    public static final int Badge_badgeTextColor = 6738;
    
    public static final int Badge_horizontalOffset = 6739;
    
    public static final int Badge_maxCharacterCount = 6740;
    
    public static final int Badge_number = 6741;
    
    public static final int Badge_verticalOffset = 6742;
    
    /**
     * BaseProgressIndicator holds nine constants, 6743 to 6751. android_indeterminate leads, and
     * the names sort hideAnimationBehavior, indicatorColor, minHideDelay, showAnimationBehavior,
     * showDelay, then three track entries.
     */
    public static final int BaseProgressIndicator_android_indeterminate = 6743;
    
    public static final int BaseProgressIndicator_hideAnimationBehavior = 6744;
    
    public static final int BaseProgressIndicator_indicatorColor = 6745;
    
    public static final int BaseProgressIndicator_minHideDelay = 6746;
    
    public static final int BaseProgressIndicator_showAnimationBehavior = 6747;
    
    public static final int BaseProgressIndicator_showDelay = 6748;
    
    public static final int BaseProgressIndicator_trackColor = 6749;
    
    public static final int BaseProgressIndicator_trackCornerRadius = 6750;
    
    public static final int BaseProgressIndicator_trackThickness = 6751;
    
    /**
     * BottomAppBar runs from 6752 to 6762, eleven constants. Its three paddingSystemWindowInsets
     * entries (Bottom 6760, Left 6761, Right 6762) reappear in BottomSheetBehavior_Layout at 6785
     * to 6787, which adds a Top variant at 6788.
     */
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
    
    /**
     * BottomNavigationView holds ten constants, 6763 to 6772. NavigationBarView (8023–8033)
     * repeats eight of these suffixes, from elevation to menu, but has no
     * itemHorizontalTranslationEnabled. So labelVisibilityMode is 6771 here and 8032 there.
     */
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
    
    /**
     * BottomSheetBehavior_Layout spans 6773 to 6790, eighteen constants. android_elevation and
     * android_maxWidth lead, then backgroundTint, then eight behavior_ names, then the inset and
     * shape entries. shapeAppearance (6789) and shapeAppearanceOverlay (6790) end the group.
     */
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
    
    /**
     * ButtonBarLayout holds one value, allowStacking at 6791. The attr class lists allowStacking
     * at 101, a number in a different nested class.
     */
    public static final int ButtonBarLayout_allowStacking = 6791;
    
    /**
     * Capability holds queryPatterns (6792) and shortcutMatchRequired (6793). They are placed
     * between ButtonBarLayout and CardView by comparing group names.
     */
    public static final int Capability_queryPatterns = 6792;
    
    public static final int Capability_shortcutMatchRequired = 6793;
    
    /**
     * CardView covers 6794 to 6806, thirteen constants. Its five contentPadding names (plain,
     * Bottom, Left, Right, Top) are 6802 to 6806. ShapeableImageView's contentPadding entries are
     * 8148 to 8154 and include End and Start, so the two groups do not line up one to one.
     */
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
    
    /**
     * Carousel takes 6807 to 6816. carousel_touchUpMode (6814) comes before
     * carousel_touchUp_dampeningFactor (6815) because 'M' (77) has a lower code than '_' (95).
     */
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
     * ChipGroup spans 6859 to 6864, six constants. singleLine, at 6864, is the last decimal value
     * before the hex-written entries that follow.
     */
    public static final int ChipGroup_checkedChip = 6859;
    
    public static final int ChipGroup_chipSpacing = 6860;
    
    public static final int ChipGroup_chipSpacingHorizontal = 6861;
    
    public static final int ChipGroup_chipSpacingVertical = 6862;
    
    public static final int ChipGroup_selectionRequired = 6863;
    
    public static final int ChipGroup_singleLine = 6864;
    /**
     * From here the values are written in hex. ConstraintOverride_flow_verticalBias is 0x1c57,
     * which is 1×4096 + 12×256 + 5×16 + 7 = 7255. The group runs to 0x1c91 (7313), 59 constants.
     * Hex and decimal literals give the same int, so the choice of base affects only how the
     * number is written.
     */
    public static final int ConstraintOverride_flow_verticalBias = 0x1c57;

    public static final int ConstraintOverride_flow_verticalGap = 0x1c58;

    public static final int ConstraintOverride_flow_verticalStyle = 0x1c59;

    public static final int ConstraintOverride_flow_wrapMode = 0x1c5a;

    public static final int ConstraintOverride_guidelineUseRtl = 0x1c5b;

    /**
     * layout_constrainedHeight exists in all three constraint groups with different numbers:
     * ConstraintOverride 0x1c5c (7260), Constraint 0x1b68 (7016) and ConstraintSet 0x1cce (7374).
     * Copying a line from one group to another without changing the prefix would read the wrong
     * slot.
     */
    public static final int ConstraintOverride_layout_constrainedHeight = 0x1c5c;

    public static final int ConstraintOverride_layout_constrainedWidth = 0x1c5d;

    public static final int ConstraintOverride_layout_constraintBaseline_creator = 0x1c5e;

    public static final int ConstraintOverride_layout_constraintBottom_creator = 0x1c5f;

    public static final int ConstraintOverride_layout_constraintCircleAngle = 0x1c60;

    public static final int ConstraintOverride_layout_constraintCircleRadius = 0x1c61;

    public static final int ConstraintOverride_layout_constraintDimensionRatio = 0x1c62;

    public static final int ConstraintOverride_layout_constraintGuide_begin = 0x1c63;

    public static final int ConstraintOverride_layout_constraintGuide_end = 0x1c64;

    public static final int ConstraintOverride_layout_constraintGuide_percent = 0x1c65;

    public static final int ConstraintOverride_layout_constraintHeight = 0x1c66;

    public static final int ConstraintOverride_layout_constraintHeight_default = 0x1c67;

    public static final int ConstraintOverride_layout_constraintHeight_max = 0x1c68;

    public static final int ConstraintOverride_layout_constraintHeight_min = 0x1c69;

    public static final int ConstraintOverride_layout_constraintHeight_percent = 0x1c6a;

    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 0x1c6b;

    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 0x1c6c;

    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 0x1c6d;

    public static final int ConstraintOverride_layout_constraintLeft_creator = 0x1c6e;

    public static final int ConstraintOverride_layout_constraintRight_creator = 0x1c6f;

    /**
     * layout_constraintTag appears four times: ConstraintOverride 0x1c70 (7280), Constraint 0x1b8a
     * (7050), ConstraintSet 0x1cef (7407) and PropertySet 8086. Only the group prefix tells them
     * apart.
     */
    public static final int ConstraintOverride_layout_constraintTag = 0x1c70;

    public static final int ConstraintOverride_layout_constraintTop_creator = 0x1c71;

    public static final int ConstraintOverride_layout_constraintVertical_bias = 0x1c72;

    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 0x1c73;

    public static final int ConstraintOverride_layout_constraintVertical_weight = 0x1c74;

    public static final int ConstraintOverride_layout_constraintWidth = 0x1c75;

    public static final int ConstraintOverride_layout_constraintWidth_default = 0x1c76;

    public static final int ConstraintOverride_layout_constraintWidth_max = 0x1c77;

    public static final int ConstraintOverride_layout_constraintWidth_min = 0x1c78;

    public static final int ConstraintOverride_layout_constraintWidth_percent = 0x1c79;

    /**
     * layout_editor_absoluteX is 0x1c7a, which is 7255 + 35 = 7290, its offset inside
     * ConstraintOverride being 35. The Y twin at 0x1c7b is one higher because 'X' sorts before
     * 'Y'.
     */
    public static final int ConstraintOverride_layout_editor_absoluteX = 0x1c7a;

    public static final int ConstraintOverride_layout_editor_absoluteY = 0x1c7b;

    public static final int ConstraintOverride_layout_goneMarginBaseline = 0x1c7c;

    public static final int ConstraintOverride_layout_goneMarginBottom = 0x1c7d;

    public static final int ConstraintOverride_layout_goneMarginEnd = 0x1c7e;

    public static final int ConstraintOverride_layout_goneMarginLeft = 0x1c7f;

    public static final int ConstraintOverride_layout_goneMarginRight = 0x1c80;

    public static final int ConstraintOverride_layout_goneMarginStart = 0x1c81;

    public static final int ConstraintOverride_layout_goneMarginTop = 0x1c82;

    public static final int ConstraintOverride_layout_marginBaseline = 0x1c83;

    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 0x1c84;

    /**
     * motionProgress exists in five groups: ConstraintOverride 0x1c85 (7301), Constraint 0x1ba1
     * (7073), ConstraintSet 0x1d05 (7429), MotionLayout 8003 and PropertySet 8087. Each value is
     * correct only for its own group.
     */
    public static final int ConstraintOverride_motionProgress = 0x1c85;

    public static final int ConstraintOverride_motionStagger = 0x1c86;

    public static final int ConstraintOverride_motionTarget = 0x1c87;

    public static final int ConstraintOverride_pathMotionArc = 0x1c88;

    public static final int ConstraintOverride_pivotAnchor = 0x1c89;

    public static final int ConstraintOverride_polarRelativeTo = 0x1c8a;

    public static final int ConstraintOverride_quantizeMotionInterpolator = 0x1c8b;

    public static final int ConstraintOverride_quantizeMotionPhase = 0x1c8c;

    public static final int ConstraintOverride_quantizeMotionSteps = 0x1c8d;

    public static final int ConstraintOverride_transformPivotTarget = 0x1c8e;

    public static final int ConstraintOverride_transitionEasing = 0x1c8f;

    public static final int ConstraintOverride_transitionPathRotate = 0x1c90;

    /**
     * visibilityMode closes ConstraintOverride at 0x1c91 (7313), and the next entry,
     * ConstraintSet_android_alpha, is 0x1c92 (7314). So ConstraintOverride and ConstraintSet form
     * one unbroken run. Constraint_visibilityMode (0x1bac, 7084) and PropertySet_visibilityMode
     * (8088) are separate constants.
     */
    public static final int ConstraintOverride_visibilityMode = 0x1c91;

    /**
     * ConstraintSet spans 0x1c92 to 0x1d0c, that is 7314 to 7436, 123 constants. It sorts after
     * ConstraintOverride because 'O' comes before 'S', even though both are written after
     * Constraint in the text and Constraint is numbered lowest.
     */
    public static final int ConstraintSet_android_alpha = 0x1c92;

    public static final int ConstraintSet_android_elevation = 0x1c93;

    public static final int ConstraintSet_android_id = 0x1c94;

    public static final int ConstraintSet_android_layout_height = 0x1c95;

    public static final int ConstraintSet_android_layout_marginBottom = 0x1c96;

    public static final int ConstraintSet_android_layout_marginEnd = 0x1c97;

    public static final int ConstraintSet_android_layout_marginLeft = 0x1c98;

    public static final int ConstraintSet_android_layout_marginRight = 0x1c99;

    public static final int ConstraintSet_android_layout_marginStart = 0x1c9a;

    public static final int ConstraintSet_android_layout_marginTop = 0x1c9b;

    public static final int ConstraintSet_android_layout_width = 0x1c9c;

    public static final int ConstraintSet_android_maxHeight = 0x1c9d;

    public static final int ConstraintSet_android_maxWidth = 0x1c9e;

    public static final int ConstraintSet_android_minHeight = 0x1c9f;

    public static final int ConstraintSet_android_minWidth = 0x1ca0;

    /**
     * Up to android_orientation, ConstraintSet and Constraint keep the same offsets: orientation
     * is 0x1ca1 − 0x1c92 = 15 here and 0x1b3f − 0x1b30 = 15 in Constraint. ConstraintSet then
     * inserts android_pivotX and android_pivotY. After that, its entries sit two places further
     * along; for example, android_rotation has offset 18 here (0x1ca4) but 16 in Constraint
     * (0x1b40).
     */
    public static final int ConstraintSet_android_orientation = 0x1ca1;

    public static final int ConstraintSet_android_pivotX = 0x1ca2;

    public static final int ConstraintSet_android_pivotY = 0x1ca3;

    public static final int ConstraintSet_android_rotation = 0x1ca4;

    public static final int ConstraintSet_android_rotationX = 0x1ca5;

    public static final int ConstraintSet_android_rotationY = 0x1ca6;

    public static final int ConstraintSet_android_scaleX = 0x1ca7;

    public static final int ConstraintSet_android_scaleY = 0x1ca8;

    /**
     * android_transformPivotX is 0x1ca9 (7337) here and 0x1b45 (6981) in Constraint. The pair is
     * offset by 356 because of both the different base values and the two pivot entries
     * ConstraintSet inserts earlier.
     */
    public static final int ConstraintSet_android_transformPivotX = 0x1ca9;

    public static final int ConstraintSet_android_transformPivotY = 0x1caa;

    public static final int ConstraintSet_android_translationX = 0x1cab;

    public static final int ConstraintSet_android_translationY = 0x1cac;

    public static final int ConstraintSet_android_translationZ = 0x1cad;

    public static final int ConstraintSet_android_visibility = 0x1cae;

    public static final int ConstraintSet_animateCircleAngleTo = 0x1caf;

    public static final int ConstraintSet_animateRelativeTo = 0x1cb0;

    /**
     * animate_relativeTo (0x1cb1) follows animateRelativeTo (0x1cb0) because 'R' (82) sorts before
     * '_' (95). These are two different constants whose names differ only by case and an
     * underscore.
     */
    public static final int ConstraintSet_animate_relativeTo = 0x1cb1;

    public static final int ConstraintSet_barrierAllowsGoneWidgets = 0x1cb2;

    public static final int ConstraintSet_barrierDirection = 0x1cb3;

    public static final int ConstraintSet_barrierMargin = 0x1cb4;

    public static final int ConstraintSet_chainUseRtl = 0x1cb5;

    /**
     * constraintRotate (0x1cb6, 7350) and deriveConstraintsFrom (0x1cb9, 7353) exist in
     * ConstraintSet but not in Constraint, which adds to the offset drift between the two groups.
     * constraintRotate sorts before constraint_referenced_ids because 'R' comes before '_'.
     */
    public static final int ConstraintSet_constraintRotate = 0x1cb6;

    public static final int ConstraintSet_constraint_referenced_ids = 0x1cb7;

    public static final int ConstraintSet_constraint_referenced_tags = 0x1cb8;

    public static final int ConstraintSet_deriveConstraintsFrom = 0x1cb9;

    public static final int ConstraintSet_drawPath = 0x1cba;

    public static final int ConstraintSet_flow_firstHorizontalBias = 0x1cbb;

    public static final int ConstraintSet_flow_firstHorizontalStyle = 0x1cbc;

    public static final int ConstraintSet_flow_firstVerticalBias = 0x1cbd;

    public static final int ConstraintSet_flow_firstVerticalStyle = 0x1cbe;

    public static final int ConstraintSet_flow_horizontalAlign = 0x1cbf;

    public static final int ConstraintSet_flow_horizontalBias = 0x1cc0;

    public static final int ConstraintSet_flow_horizontalGap = 0x1cc1;

    public static final int ConstraintSet_flow_horizontalStyle = 0x1cc2;

    public static final int ConstraintSet_flow_lastHorizontalBias = 0x1cc3;

    public static final int ConstraintSet_flow_lastHorizontalStyle = 0x1cc4;

    public static final int ConstraintSet_flow_lastVerticalBias = 0x1cc5;

    public static final int ConstraintSet_flow_lastVerticalStyle = 0x1cc6;

    public static final int ConstraintSet_flow_maxElementsWrap = 0x1cc7;

    public static final int ConstraintSet_flow_verticalAlign = 0x1cc8;

    public static final int ConstraintSet_flow_verticalBias = 0x1cc9;

    public static final int ConstraintSet_flow_verticalGap = 0x1cca;

    public static final int ConstraintSet_flow_verticalStyle = 0x1ccb;

    public static final int ConstraintSet_flow_wrapMode = 0x1ccc;

    /**
     * guidelineUseRtl is 0x1ccd (7373) here, 0x1c5b (7259) in ConstraintOverride and 0x1b67 (7015)
     * in Constraint. Like the other shared suffixes, it needs the matching group prefix.
     */
    public static final int ConstraintSet_guidelineUseRtl = 0x1ccd;

    public static final int ConstraintSet_layout_constrainedHeight = 0x1cce;

    public static final int ConstraintSet_layout_constrainedWidth = 0x1ccf;

    public static final int ConstraintSet_layout_constraintBaseline_creator = 0x1cd0;

    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 0x1cd1;

    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 0x1cd2;

    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 0x1cd3;

    public static final int ConstraintSet_layout_constraintBottom_creator = 0x1cd4;

    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 0x1cd5;

    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 0x1cd6;

    /**
     * layout_constraintCircle is 0x1cd7 (7383) here and 0x1b71 (7025) in Constraint. The
     * CircleAngle and CircleRadius entries follow each one directly because their names extend it.
     */
    public static final int ConstraintSet_layout_constraintCircle = 0x1cd7;

    public static final int ConstraintSet_layout_constraintCircleAngle = 0x1cd8;

    public static final int ConstraintSet_layout_constraintCircleRadius = 0x1cd9;

    public static final int ConstraintSet_layout_constraintDimensionRatio = 0x1cda;

    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 0x1cdb;

    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 0x1cdc;

    public static final int ConstraintSet_layout_constraintGuide_begin = 0x1cdd;

    public static final int ConstraintSet_layout_constraintGuide_end = 0x1cde;

    public static final int ConstraintSet_layout_constraintGuide_percent = 0x1cdf;

    public static final int ConstraintSet_layout_constraintHeight_default = 0x1ce0;

    public static final int ConstraintSet_layout_constraintHeight_max = 0x1ce1;

    public static final int ConstraintSet_layout_constraintHeight_min = 0x1ce2;

    public static final int ConstraintSet_layout_constraintHeight_percent = 0x1ce3;

    public static final int ConstraintSet_layout_constraintHorizontal_bias = 0x1ce4;

    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 0x1ce5;

    public static final int ConstraintSet_layout_constraintHorizontal_weight = 0x1ce6;

    public static final int ConstraintSet_layout_constraintLeft_creator = 0x1ce7;

    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 0x1ce8;

    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 0x1ce9;

    public static final int ConstraintSet_layout_constraintRight_creator = 0x1cea;

    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 0x1ceb;

    public static final int ConstraintSet_layout_constraintRight_toRightOf = 0x1cec;

    public static final int ConstraintSet_layout_constraintStart_toEndOf = 0x1ced;

    public static final int ConstraintSet_layout_constraintStart_toStartOf = 0x1cee;

    public static final int ConstraintSet_layout_constraintTag = 0x1cef;

    public static final int ConstraintSet_layout_constraintTop_creator = 0x1cf0;

    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 0x1cf1;

    public static final int ConstraintSet_layout_constraintTop_toTopOf = 0x1cf2;

    public static final int ConstraintSet_layout_constraintVertical_bias = 0x1cf3;

    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 0x1cf4;

    public static final int ConstraintSet_layout_constraintVertical_weight = 0x1cf5;

    public static final int ConstraintSet_layout_constraintWidth_default = 0x1cf6;

    public static final int ConstraintSet_layout_constraintWidth_max = 0x1cf7;

    public static final int ConstraintSet_layout_constraintWidth_min = 0x1cf8;

    public static final int ConstraintSet_layout_constraintWidth_percent = 0x1cf9;

    public static final int ConstraintSet_layout_editor_absoluteX = 0x1cfa;

    public static final int ConstraintSet_layout_editor_absoluteY = 0x1cfb;

    public static final int ConstraintSet_layout_goneMarginBaseline = 0x1cfc;

    public static final int ConstraintSet_layout_goneMarginBottom = 0x1cfd;

    public static final int ConstraintSet_layout_goneMarginEnd = 0x1cfe;

    /**
     * goneMarginLeft is 0x1cff (7423), and the next value, goneMarginRight, is 0x1d00 (7424). The
     * hex digits carry at this step even though the count only rises by one.
     */
    public static final int ConstraintSet_layout_goneMarginLeft = 0x1cff;

    public static final int ConstraintSet_layout_goneMarginRight = 0x1d00;

    public static final int ConstraintSet_layout_goneMarginStart = 0x1d01;

    public static final int ConstraintSet_layout_goneMarginTop = 0x1d02;

    public static final int ConstraintSet_layout_marginBaseline = 0x1d03;

    public static final int ConstraintSet_layout_wrapBehaviorInParent = 0x1d04;

    public static final int ConstraintSet_motionProgress = 0x1d05;

    public static final int ConstraintSet_motionStagger = 0x1d06;

    public static final int ConstraintSet_pathMotionArc = 0x1d07;

    public static final int ConstraintSet_pivotAnchor = 0x1d08;

    public static final int ConstraintSet_polarRelativeTo = 0x1d09;

    public static final int ConstraintSet_quantizeMotionSteps = 0x1d0a;

    public static final int ConstraintSet_transitionEasing = 0x1d0b;

    /**
     * transitionPathRotate closes ConstraintSet at 0x1d0c, which is 7436 = 7314 + 122, matching
     * the 123-entry count.
     */
    public static final int ConstraintSet_transitionPathRotate = 0x1d0c;

    /**
     * The Constraint group starts at 0x1b30, which is 6960, the lowest hex value in this class,
     * even though it is written after ConstraintOverride and ConstraintSet. It holds 125 constants
     * up to 0x1bac (7084). Only Constraint has plain layout_constraintHeight (0x1b7a) and
     * layout_constraintWidth (0x1b91) alongside ConstraintOverride; ConstraintSet has only the
     * suffixed forms.
     */
    public static final int Constraint_android_alpha = 0x1b30;

    public static final int Constraint_android_elevation = 0x1b31;

    public static final int Constraint_android_id = 0x1b32;

    public static final int Constraint_android_layout_height = 0x1b33;

    public static final int Constraint_android_layout_marginBottom = 0x1b34;

    public static final int Constraint_android_layout_marginEnd = 0x1b35;

    public static final int Constraint_android_layout_marginLeft = 0x1b36;

    public static final int Constraint_android_layout_marginRight = 0x1b37;

    public static final int Constraint_android_layout_marginStart = 0x1b38;

    public static final int Constraint_android_layout_marginTop = 0x1b39;

    public static final int Constraint_android_layout_width = 0x1b3a;

    public static final int Constraint_android_maxHeight = 0x1b3b;

    public static final int Constraint_android_maxWidth = 0x1b3c;

    public static final int Constraint_android_minHeight = 0x1b3d;

    public static final int Constraint_android_minWidth = 0x1b3e;

    public static final int Constraint_android_orientation = 0x1b3f;

    public static final int Constraint_android_rotation = 0x1b40;

    public static final int Constraint_android_rotationX = 0x1b41;

    public static final int Constraint_android_rotationY = 0x1b42;

    public static final int Constraint_android_scaleX = 0x1b43;

    public static final int Constraint_android_scaleY = 0x1b44;

    public static final int Constraint_android_transformPivotX = 0x1b45;

    public static final int Constraint_android_transformPivotY = 0x1b46;

    public static final int Constraint_android_translationX = 0x1b47;

    public static final int Constraint_android_translationY = 0x1b48;

    public static final int Constraint_android_translationZ = 0x1b49;

    public static final int Constraint_android_visibility = 0x1b4a;

    public static final int Constraint_animateCircleAngleTo = 0x1b4b;

    public static final int Constraint_animateRelativeTo = 0x1b4c;

    public static final int Constraint_animate_relativeTo = 0x1b4d;

    public static final int Constraint_barrierAllowsGoneWidgets = 0x1b4e;

    public static final int Constraint_barrierDirection = 0x1b4f;

    public static final int Constraint_barrierMargin = 0x1b50;

    public static final int Constraint_chainUseRtl = 0x1b51;

    public static final int Constraint_constraint_referenced_ids = 0x1b52;

    public static final int Constraint_constraint_referenced_tags = 0x1b53;

    public static final int Constraint_drawPath = 0x1b54;

    public static final int Constraint_flow_firstHorizontalBias = 0x1b55;

    public static final int Constraint_flow_firstHorizontalStyle = 0x1b56;

    public static final int Constraint_flow_firstVerticalBias = 0x1b57;

    public static final int Constraint_flow_firstVerticalStyle = 0x1b58;

    public static final int Constraint_flow_horizontalAlign = 0x1b59;

    public static final int Constraint_flow_horizontalBias = 0x1b5a;

    public static final int Constraint_flow_horizontalGap = 0x1b5b;

    public static final int Constraint_flow_horizontalStyle = 0x1b5c;

    public static final int Constraint_flow_lastHorizontalBias = 0x1b5d;

    public static final int Constraint_flow_lastHorizontalStyle = 0x1b5e;

    public static final int Constraint_flow_lastVerticalBias = 0x1b5f;

    public static final int Constraint_flow_lastVerticalStyle = 0x1b60;

    public static final int Constraint_flow_maxElementsWrap = 0x1b61;

    public static final int Constraint_flow_verticalAlign = 0x1b62;

    public static final int Constraint_flow_verticalBias = 0x1b63;

    public static final int Constraint_flow_verticalGap = 0x1b64;

    public static final int Constraint_flow_verticalStyle = 0x1b65;

    public static final int Constraint_flow_wrapMode = 0x1b66;

    public static final int Constraint_guidelineUseRtl = 0x1b67;

    public static final int Constraint_layout_constrainedHeight = 0x1b68;

    public static final int Constraint_layout_constrainedWidth = 0x1b69;

    /**
     * layout_constraintBaseline_creator is 0x1b6a, offset 0x6a − 0x30 = 58, so its value is 6960 +
     * 58 = 7018. Each shared name's value equals its group's base plus its offset, and those
     * offsets differ between the three groups.
     */
    public static final int Constraint_layout_constraintBaseline_creator = 0x1b6a;

    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 0x1b6b;

    public static final int Constraint_layout_constraintBaseline_toBottomOf = 0x1b6c;

    public static final int Constraint_layout_constraintBaseline_toTopOf = 0x1b6d;

    public static final int Constraint_layout_constraintBottom_creator = 0x1b6e;

    public static final int Constraint_layout_constraintBottom_toBottomOf = 0x1b6f;

    public static final int Constraint_layout_constraintBottom_toTopOf = 0x1b70;

    public static final int Constraint_layout_constraintCircle = 0x1b71;

    public static final int Constraint_layout_constraintCircleAngle = 0x1b72;

    public static final int Constraint_layout_constraintCircleRadius = 0x1b73;

    public static final int Constraint_layout_constraintDimensionRatio = 0x1b74;

    public static final int Constraint_layout_constraintEnd_toEndOf = 0x1b75;

    public static final int Constraint_layout_constraintEnd_toStartOf = 0x1b76;

    public static final int Constraint_layout_constraintGuide_begin = 0x1b77;

    public static final int Constraint_layout_constraintGuide_end = 0x1b78;

    public static final int Constraint_layout_constraintGuide_percent = 0x1b79;

    public static final int Constraint_layout_constraintHeight = 0x1b7a;

    public static final int Constraint_layout_constraintHeight_default = 0x1b7b;

    public static final int Constraint_layout_constraintHeight_max = 0x1b7c;

    public static final int Constraint_layout_constraintHeight_min = 0x1b7d;

    public static final int Constraint_layout_constraintHeight_percent = 0x1b7e;

    /**
     * layout_constraintHorizontal_bias is 0x1b7f (7039). The next entry, chainStyle, is 0x1b80
     * (7040); the low hex digits roll over from 7f to 80 without any gap in the count.
     */
    public static final int Constraint_layout_constraintHorizontal_bias = 0x1b7f;

    public static final int Constraint_layout_constraintHorizontal_chainStyle = 0x1b80;

    public static final int Constraint_layout_constraintHorizontal_weight = 0x1b81;

    public static final int Constraint_layout_constraintLeft_creator = 0x1b82;

    public static final int Constraint_layout_constraintLeft_toLeftOf = 0x1b83;

    public static final int Constraint_layout_constraintLeft_toRightOf = 0x1b84;

    public static final int Constraint_layout_constraintRight_creator = 0x1b85;

    public static final int Constraint_layout_constraintRight_toLeftOf = 0x1b86;

    public static final int Constraint_layout_constraintRight_toRightOf = 0x1b87;

    public static final int Constraint_layout_constraintStart_toEndOf = 0x1b88;

    public static final int Constraint_layout_constraintStart_toStartOf = 0x1b89;

    public static final int Constraint_layout_constraintTag = 0x1b8a;

    public static final int Constraint_layout_constraintTop_creator = 0x1b8b;

    public static final int Constraint_layout_constraintTop_toBottomOf = 0x1b8c;

    public static final int Constraint_layout_constraintTop_toTopOf = 0x1b8d;

    public static final int Constraint_layout_constraintVertical_bias = 0x1b8e;

    public static final int Constraint_layout_constraintVertical_chainStyle = 0x1b8f;

    public static final int Constraint_layout_constraintVertical_weight = 0x1b90;

    public static final int Constraint_layout_constraintWidth = 0x1b91;

    public static final int Constraint_layout_constraintWidth_default = 0x1b92;

    public static final int Constraint_layout_constraintWidth_max = 0x1b93;

    public static final int Constraint_layout_constraintWidth_min = 0x1b94;

    public static final int Constraint_layout_constraintWidth_percent = 0x1b95;

    public static final int Constraint_layout_editor_absoluteX = 0x1b96;

    public static final int Constraint_layout_editor_absoluteY = 0x1b97;

    public static final int Constraint_layout_goneMarginBaseline = 0x1b98;

    public static final int Constraint_layout_goneMarginBottom = 0x1b99;

    public static final int Constraint_layout_goneMarginEnd = 0x1b9a;

    public static final int Constraint_layout_goneMarginLeft = 0x1b9b;

    public static final int Constraint_layout_goneMarginRight = 0x1b9c;

    public static final int Constraint_layout_goneMarginStart = 0x1b9d;

    public static final int Constraint_layout_goneMarginTop = 0x1b9e;

    public static final int Constraint_layout_marginBaseline = 0x1b9f;

    public static final int Constraint_layout_wrapBehaviorInParent = 0x1ba0;

    public static final int Constraint_motionProgress = 0x1ba1;

    public static final int Constraint_motionStagger = 0x1ba2;

    public static final int Constraint_pathMotionArc = 0x1ba3;

    public static final int Constraint_pivotAnchor = 0x1ba4;

    public static final int Constraint_polarRelativeTo = 0x1ba5;

    public static final int Constraint_quantizeMotionInterpolator = 0x1ba6;

    public static final int Constraint_quantizeMotionPhase = 0x1ba7;

    public static final int Constraint_quantizeMotionSteps = 0x1ba8;

    public static final int Constraint_transformPivotTarget = 0x1ba9;

    public static final int Constraint_transitionEasing = 0x1baa;

    public static final int Constraint_transitionPathRotate = 0x1bab;

    /**
     * visibilityMode closes Constraint at 0x1bac (7084), and 7084 − 6960 + 1 = 125 confirms the
     * group size. In text order, CoordinatorLayout follows, numbered from 0x1d0d.
     */
    public static final int Constraint_visibilityMode = 0x1bac;

    /**
     * CoordinatorLayout_Layout takes 0x1d0f to 0x1d15 (7439 to 7445), seven constants. The plain
     * CoordinatorLayout entries written just below are lower, at 0x1d0d and 0x1d0e. The numbers
     * follow the group names, where "CoordinatorLayout" sorts before "CoordinatorLayout_Layout",
     * not the text order.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x1d0f;

    public static final int CoordinatorLayout_Layout_layout_anchor = 0x1d10;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x1d11;

    public static final int CoordinatorLayout_Layout_layout_behavior = 0x1d12;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x1d13;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x1d14;

    public static final int CoordinatorLayout_Layout_layout_keyline = 0x1d15;

    /**
     * CoordinatorLayout_keylines is 0x1d0d (7437) and statusBarBackground is 0x1d0e (7438). They
     * come right after ConstraintSet's last value, 7436, and right before the _Layout entries at
     * 7439.
     */
    public static final int CoordinatorLayout_keylines = 0x1d0d;

    public static final int CoordinatorLayout_statusBarBackground = 0x1d0e;

    /**
     * CustomAttribute spans 0x1d16 to 0x1d20, which is 7446 to 7456, eleven constants.
     * attributeName comes first, the nine custom-value names follow in letter order, and
     * methodName comes last. The attr class lists attributeName separately at 116.
     */
    public static final int CustomAttribute_attributeName = 0x1d16;

    public static final int CustomAttribute_customBoolean = 0x1d17;

    public static final int CustomAttribute_customColorDrawableValue = 0x1d18;

    public static final int CustomAttribute_customColorValue = 0x1d19;

    public static final int CustomAttribute_customDimension = 0x1d1a;

    public static final int CustomAttribute_customFloatValue = 0x1d1b;

    public static final int CustomAttribute_customIntegerValue = 0x1d1c;

    public static final int CustomAttribute_customPixelDimension = 0x1d1d;

    public static final int CustomAttribute_customReference = 0x1d1e;

    public static final int CustomAttribute_customStringValue = 0x1d1f;

    public static final int CustomAttribute_methodName = 0x1d20;

    /**
     * DesignTheme holds bottomSheetDialogTheme at 0x1d21 (7457) and bottomSheetStyle at 0x1d22
     * (7458), the top of the hex-written run. MaterialComponentsTheme uses the same two suffixes
     * at 7837 and 7838.
     */
    public static final int DesignTheme_bottomSheetDialogTheme = 0x1d21;

    public static final int DesignTheme_bottomSheetStyle = 0x1d22;
        /**
         * Values return to decimal here, and MaterialCalendar takes 7803 to 7812, ten constants.
         * android_windowFullscreen leads because "android" sorts before "day".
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
         * MaterialCalendarItem begins at 7814 with android_insetLeft. It sorts after
         * MaterialCalendar because that group's name is a prefix of this one.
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
        /**
         * MaterialCardView spans 7823 to 7834, twelve constants. Its android_checkable (7823) is
         * separate from MenuItem_android_checkable (7920). state_dragged (7832) sits between
         * shapeAppearanceOverlay and strokeColor by letter order.
         */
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
         * MaterialCheckBox holds buttonTint (7835) and useMaterialThemeColors (7836).
         * MaterialRadioButton repeats both suffixes at 7882 and 7883, and
         * SwitchMaterial_useMaterialThemeColors is 8253.
         */
        public static final int MaterialCheckBox_buttonTint = 7835;
        public static final int MaterialCheckBox_useMaterialThemeColors = 7836;
        /**
         * MaterialComponentsTheme runs from 7837 to 7868, 32 constants. The six
         * textAppearanceHeadline entries are 7859 to 7864, with the digit at the end of each name
         * matching its offset from 7858.
         */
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
        /**
         * MaterialProgressBar takes 7869 to 7881, thirteen constants, all carrying the mpb_ part
         * in their names. They are in letter order from determinateCircularProgressStyle to
         * useIntrinsicPadding.
         */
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
         * MaterialShape holds shapeAppearance (7884) and shapeAppearanceOverlay (7885). The same
         * pair appears with other numbers in BottomSheetBehavior_Layout (6789/6790),
         * MaterialCardView (7830/7831), NavigationView (8057/8058), ShapeableImageView (8155/8156)
         * and TextInputLayout (8369/8370).
         */
        public static final int MaterialShape_shapeAppearance = 7884;
        public static final int MaterialShape_shapeAppearanceOverlay = 7885;
        /**
         * MaterialSpinner spans 7886 to 7897. The nine android_ entries come first, then
         * spinnerHeight, spinnerMode and srcCompat. Its spinnerMode (7896) is not
         * Spinner_spinnerMode (8223).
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
        /**
         * MenuGroup holds six android_ constants, 7909 to 7914. MenuItem repeats five of these
         * suffixes at other values; for example, android_enabled is 7910 here and 7922 in
         * MenuItem.
         */
        public static final int MenuGroup_android_checkableBehavior = 7909;
        public static final int MenuGroup_android_enabled = 7910;
        public static final int MenuGroup_android_id = 7911;
        public static final int MenuGroup_android_menuCategory = 7912;
        public static final int MenuGroup_android_orderInCategory = 7913;
        public static final int MenuGroup_android_visible = 7914;
        /**
         * MenuItem spans 7915 to 7937, 23 constants. alphabeticModifiers (7918) comes before
         * android_alphabeticShortcut (7919) because 'l' sorts before 'n'. contentDescription
         * (7932) follows the last android_ entry.
         */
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
        /**
         * MenuView holds nine constants, 7938 to 7946. Seven android_ entries lead, then
         * preserveIconSpacing and subMenuArrow.
         */
        public static final int MenuView_android_headerBackground = 7938;
        public static final int MenuView_android_horizontalDivider = 7939;
        public static final int MenuView_android_itemBackground = 7940;
        public static final int MenuView_android_itemIconDisabledAlpha = 7941;
        public static final int MenuView_android_itemTextAppearance = 7942;
        public static final int MenuView_android_verticalDivider = 7943;
        public static final int MenuView_android_windowAnimationStyle = 7944;
        public static final int MenuView_preserveIconSpacing = 7945;
        public static final int MenuView_subMenuArrow = 7946;
        /**
         * MockView takes 7947 to 7952, six constants whose names all carry mock_.
         */
        public static final int MockView_mock_diagonalsColor = 7947;
        public static final int MockView_mock_label = 7948;
        public static final int MockView_mock_labelBackgroundColor = 7949;
        public static final int MockView_mock_labelColor = 7950;
        public static final int MockView_mock_showDiagonals = 7951;
        public static final int MockView_mock_showLabel = 7952;
        /**
         * Motion spans 7953 to 7963, eleven constants. Several of its suffixes, such as drawPath
         * (7956) and pathMotionArc (7959), also exist in Constraint and ConstraintSet at
         * hex-written values.
         */
        public static final int Motion_animateCircleAngleTo = 7953;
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
        /**
         * MotionEffect holds eight constants, 7964 to 7971. It sorts after Motion because "Motion"
         * is a prefix of "MotionEffect", and MotionHelper follows because 'E' comes before 'H'.
         */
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
        /**
         * MotionLabel spans 7974 to 7998, 25 constants. TextEffects (8299–8312) shares many
         * suffixes with it, such as android_textSize, which is 7980 here and 8305 there.
         */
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
        /**
         * MotionLayout takes 7999 to 8004. Its motionProgress (8003) is one of five motionProgress
         * constants in this class.
         */
        public static final int MotionLayout_applyMotionScene = 7999;
        public static final int MotionLayout_currentState = 8000;
        public static final int MotionLayout_layoutDescription = 8001;
        public static final int MotionLayout_motionDebug = 8002;
        public static final int MotionLayout_motionProgress = 8003;
        public static final int MotionLayout_showPaths = 8004;
        /**
         * MotionScene holds defaultDuration (8005) and layoutDuringTransition (8006).
         * Transition_layoutDuringTransition (8521) shares the suffix at a different number.
         */
        public static final int MotionScene_defaultDuration = 8005;
        public static final int MotionScene_layoutDuringTransition = 8006;
        public static final int MotionTelltales_telltales_tailColor = 8007;
        public static final int MotionTelltales_telltales_tailScale = 8008;
        public static final int MotionTelltales_telltales_velocityMode = 8009;
        /**
         * MultiSelectSpinnerView (8010–8013) sorts before MultilineHintTextInputLayout (8014–8015)
         * because uppercase 'S' has a lower code than lowercase 'l'.
         */
        public static final int MultiSelectSpinnerView_confirmTextColor = 8010;
        public static final int MultiSelectSpinnerView_dropdown_footerConfirm_text = 8011;
        public static final int MultiSelectSpinnerView_dropdown_headerSelectAll_text = 8012;
        public static final int MultiSelectSpinnerView_placeholder_text = 8013;
        public static final int MultilineHintTextInputLayout_android_hint = 8014;
        public static final int MultilineHintTextInputLayout_mlhtil_label = 8015;
        /**
         * NachoTextView holds seven chip-related constants, 8016 to 8022, in letter order from
         * chipBackground to chipVerticalSpacing.
         */
        public static final int NachoTextView_chipBackground = 8016;
        public static final int NachoTextView_chipCornerRadius = 8017;
        public static final int NachoTextView_chipHeight = 8018;
        public static final int NachoTextView_chipHorizontalSpacing = 8019;
        public static final int NachoTextView_chipTextColor = 8020;
        public static final int NachoTextView_chipTextSize = 8021;
        public static final int NachoTextView_chipVerticalSpacing = 8022;
        /**
         * NavigationBarView spans 8023 to 8033, eleven constants, including backgroundTint and
         * itemRippleColor, which BottomNavigationView lacks.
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
         * NavigationRailView holds headerLayout (8034) and menuGravity (8035).
         * NavigationView_headerLayout (8040) is a separate constant.
         */
        public static final int NavigationRailView_headerLayout = 8034;
        public static final int NavigationRailView_menuGravity = 8035;
        /**
         * NavigationView takes 8036 to 8058, 23 constants. The four itemShapeInset entries
         * (Bottom, End, Start, Top) run from 8050 to 8053 in letter order.
         */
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
        /**
         * OnClick holds clickAction (8059) and targetId (8060), and OnSwipe follows because 'C'
         * sorts before 'S'.
         */
        public static final int OnClick_clickAction = 8059;
        public static final int OnClick_targetId = 8060;
        /**
         * OnSwipe spans 8061 to 8079, nineteen constants. The spring entries (Boundary, Damping,
         * Mass, Stiffness, StopThreshold) take 8072 to 8076.
         */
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
         * PopupWindowBackgroundState_state_above_anchor is 8083, yet it is written before
         * PopupWindow's entries (8080–8082). The numbers follow the group names, where
         * "PopupWindow" sorts first as a prefix, not the order of the lines.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 8083;
        public static final int PopupWindow_android_popupAnimationStyle = 8080;
        public static final int PopupWindow_android_popupBackground = 8081;
        public static final int PopupWindow_overlapAnchor = 8082;
        /**
         * PropertySet holds five constants, 8084 to 8088. Each of its suffixes also appears in
         * Constraint at a different value; for example, android_alpha is 8084 here and 0x1b30
         * there.
         */
        public static final int PropertySet_android_alpha = 8084;
        public static final int PropertySet_android_visibility = 8085;
        public static final int PropertySet_layout_constraintTag = 8086;
        public static final int PropertySet_motionProgress = 8087;
        public static final int PropertySet_visibilityMode = 8088;
        /**
         * RadialViewGroup (8089), RangeSlider (8090–8091) and RecycleListView (8092–8093) are
         * small groups placed in letter order between PropertySet and RecyclerView.
         */
        public static final int RadialViewGroup_materialCircleRadius = 8089;
        public static final int RangeSlider_minSeparation = 8090;
        public static final int RangeSlider_values = 8091;
        public static final int RecycleListView_paddingBottomNoButtons = 8092;
        public static final int RecycleListView_paddingTopNoTitle = 8093;
        /**
         * RecyclerView spans 8094 to 8105, twelve constants. Its android_orientation (8096) is
         * separate from ViewPager2_android_orientation (8540) and from the two constraint groups'
         * android_orientation entries.
         */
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
        /**
         * RoundedImageView holds thirteen constants, 8106 to 8118. riv_corner_radius (8109)
         * precedes its four corner variants, and riv_tile_mode (8116) precedes the _x and _y
         * variants, because a name that extends another sorts after it.
         */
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
        /**
         * ScrimInsetsFrameLayout (8119) and ScrollingViewBehavior_Layout (8120) each hold one
         * constant. "Scrim" sorts before "Scroll" because 'i' comes before 'o'.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 8119;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8120;
        /**
         * SearchView spans 8121 to 8137, seventeen constants. The four android_ entries lead, then
         * closeIcon through voiceIcon in letter order.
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
        /**
         * ShapeAppearance takes 8138 to 8147. cornerFamily and cornerSize each come with four
         * corner variants in the order BottomLeft, BottomRight, TopLeft, TopRight.
         * ShapeableImageView follows because uppercase 'A' sorts before lowercase 'a'.
         */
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
        /**
         * ShapeableImageView spans 8148 to 8158, eleven constants. Its seven contentPadding names
         * include End and Start, so contentPaddingTop falls at 8154, not at CardView's offset.
         */
        public static final int ShapeableImageView_contentPadding = 8148;
        public static final int ShapeableImageView_contentPaddingBottom = 8149;
        public static final int ShapeableImageView_contentPaddingEnd = 8150;
        public static final int ShapeableImageView_contentPaddingLeft = 8151;
        public static final int ShapeableImageView_contentPaddingRight = 8152;
    public static final int ShapeableImageView_contentPaddingStart = 8153;

    public static final int ShapeableImageView_contentPaddingTop = 8154;

    public static final int ShapeableImageView_shapeAppearance = 8155;

    public static final int ShapeableImageView_shapeAppearanceOverlay = 8156;

    public static final int ShapeableImageView_strokeColor = 8157;

    public static final int ShapeableImageView_strokeWidth = 8158;

    /**
     * SingleDateAndTimePicker holds eighteen constants, 8159 to 8176, all carrying picker_.
     * picker_displayMonth (8165) precedes picker_displayMonthNumbers (8166) because the latter
     * extends its name.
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
     * Slider spans 8177 to 8198, 22 constants. Five android_ entries lead, and the three tickColor
     * names (plain, Active, Inactive) take 8191 to 8193.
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
     * Snackbar holds three style constants, 8199 to 8201. SnackbarLayout follows at 8202 because
     * "Snackbar" is a prefix of its name.
     */
    public static final int Snackbar_snackbarButtonStyle = 8199;

    public static final int Snackbar_snackbarStyle = 8200;

    public static final int Snackbar_snackbarTextViewStyle = 8201;

    /**
     * SnackbarLayout takes 8202 to 8209. actionTextColorAlpha (8202) comes before android_maxWidth
     * (8203) because 'c' sorts before 'n'.
     */
    public static final int SnackbarLayout_actionTextColorAlpha = 8202;

    public static final int SnackbarLayout_android_maxWidth = 8203;

    public static final int SnackbarLayout_animationMode = 8204;

    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8205;

    public static final int SnackbarLayout_backgroundTint = 8206;

    public static final int SnackbarLayout_backgroundTintMode = 8207;

    public static final int SnackbarLayout_elevation = 8208;

    public static final int SnackbarLayout_maxActionInlineWidth = 8209;

    /**
     * Spinner spans 8210 to 8223, fourteen constants. Spinner_android_prompt (8218) and
     * Spinner_prompt (8222) are two different numbers for the android_ form and the plain form of
     * one attribute name.
     */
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
     * State holds android_id (8224) and constraints (8225), followed by the StateListDrawable,
     * StateListDrawableItem and StateSet groups in letter order of their group names.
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

    /**
     * StickyNestedScrollView holds stuckShadowDrawable (8234) and stuckShadowHeight (8235). 'D'
     * sorts before 'H'.
     */
    public static final int StickyNestedScrollView_stuckShadowDrawable = 8234;

    public static final int StickyNestedScrollView_stuckShadowHeight = 8235;

    /**
     * SwitchCompat spans 8236 to 8249, fourteen constants. SwitchCompatTextAppearance follows at
     * 8250, and SwitchMaterial is 8253.
     */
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

    public static final int SwitchCompatTextAppearance_android_textColor = 8250;

    public static final int SwitchCompatTextAppearance_android_textSize = 8251;

    public static final int SwitchCompatTextAppearance_textAllCaps = 8252;

    public static final int SwitchMaterial_useMaterialThemeColors = 8253;

    /**
     * TabItem holds three android_ constants, 8254 to 8256. TabLayout follows at 8257.
     */
    public static final int TabItem_android_icon = 8254;

    public static final int TabItem_android_layout = 8255;

    public static final int TabItem_android_text = 8256;

    /**
     * TabLayout takes 8257 to 8282, 26 constants. The five tabPadding names run from 8273 to 8277,
     * and tabUnboundedRipple closes the group.
     */
    public static final int TabLayout_tabBackground = 8257;

    public static final int TabLayout_tabContentStart = 8258;

    public static final int TabLayout_tabGravity = 8259;

    public static final int TabLayout_tabIconTint = 8260;

    public static final int TabLayout_tabIconTintMode = 8261;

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

    /**
     * TextAppearance spans 8283 to 8298, sixteen constants. Twelve android_ entries lead, then
     * fontFamily, fontVariationSettings, textAllCaps and textLocale.
     */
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

    /**
     * TextEffects takes 8299 to 8312, fourteen constants. textFillColor (8310) is in this group
     * but not in MotionLabel.
     */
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
     * TextInputEditText holds a single constant, 8313, placed before TextInputLayout because "E"
     * sorts before "L".
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8313;

    /**
     * TextInputLayout spans 8314 to 8378, 65 constants. android_hint is 8315 here, while
     * MultilineHintTextInputLayout_android_hint is 8014.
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
     * Theme holds 84 constants, 8379 to 8462. Every suffix in it also appears in AppCompatTheme,
     * so each Theme value has an AppCompatTheme twin with a smaller number. The differences
     * between twins grow where AppCompatTheme has extra entries.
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
     * ThemeEnforcement takes 8463 to 8465. Its android_textAppearance (8463) is one of several
     * textAppearance constants spread across the groups.
     */
    public static final int ThemeEnforcement_android_textAppearance = 8463;

    public static final int ThemeEnforcement_enforceMaterialTheme = 8464;

    public static final int ThemeEnforcement_enforceTextAppearance = 8465;

    /**
     * Toolbar spans 8466 to 8496, 31 constants. titleMargin (8489) precedes titleMarginBottom,
     * End, Start and Top, while titleMargins (8494) comes after them because 's' sorts after 'T'.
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

    public static final int Toolbar_titleMargins = 8494;

    public static final int Toolbar_titleTextAppearance = 8495;

    public static final int Toolbar_titleTextColor = 8496;

    /**
     * Tooltip holds seven constants, 8497 to 8503. Six android_ entries lead, then backgroundTint.
     */
    public static final int Tooltip_android_layout_margin = 8497;

    public static final int Tooltip_android_minHeight = 8498;

    public static final int Tooltip_android_minWidth = 8499;

    public static final int Tooltip_android_padding = 8500;

    public static final int Tooltip_android_text = 8501;

    public static final int Tooltip_android_textAppearance = 8502;

    public static final int Tooltip_backgroundTint = 8503;

    /**
     * Transform takes 8504 to 8515, twelve constants. Eleven android_ entries lead, then
     * transformPivotTarget, which sorts last because 't' comes after 'a'.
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

    public static final int Transition_duration = 8520;
    public static final int Transition_layoutDuringTransition = 8521;
    public static final int Transition_motionInterpolator = 8522;
    public static final int Transition_pathMotionArc = 8523;
    public static final int Transition_staggered = 8524;
    public static final int Transition_transitionDisable = 8525;
    public static final int Transition_transitionFlags = 8526;
    /**
     * Variant holds five constants, 8527 to 8531. The four region names compare "height" before
     * "width" and "LessThan" before "MoreThan".
     */
    public static final int Variant_constraints = 8527;
    public static final int Variant_region_heightLessThan = 8528;
    public static final int Variant_region_heightMoreThan = 8529;
    public static final int Variant_region_widthLessThan = 8530;
    public static final int Variant_region_widthMoreThan = 8531;
    /**
     * View takes 8532 to 8536. View_android_theme (8533) and View_theme (8536) are different
     * numbers, with paddingEnd and paddingStart between them by letter order.
     */
    public static final int View_android_focusable = 8532;
    public static final int View_android_theme = 8533;
    public static final int View_paddingEnd = 8534;
    public static final int View_paddingStart = 8535;
    public static final int View_theme = 8536;
    /**
     * ViewBackgroundHelper (8537–8539), ViewPager2 (8540) and ViewStubCompat (8541–8543) follow
     * View in letter order of their group names.
     */
    public static final int ViewBackgroundHelper_android_background = 8537;
    public static final int ViewBackgroundHelper_backgroundTint = 8538;
    public static final int ViewBackgroundHelper_backgroundTintMode = 8539;
    public static final int ViewPager2_android_orientation = 8540;
    public static final int ViewStubCompat_android_id = 8541;
    public static final int ViewStubCompat_android_inflatedId = 8542;
    public static final int ViewStubCompat_android_layout = 8543;
    /**
     * ViewTransition spans 8544 to 8558, fifteen constants. SharedValue and SharedValueId come
     * first because uppercase 'S' sorts before lowercase 'a' in android_id. The attr class lists
     * the same two names at 58 and 59.
     */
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
    /**
     * WaveView (8559–8561) sorts before WaveformSeekBar (8562–8569) because uppercase 'V' has a
     * lower code than lowercase 'f'.
     */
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
    /**
     * WheelPicker holds twenty constants, 8570 to 8589, all carrying wheel_. wheel_curtain (8571)
     * precedes wheel_curtain_color (8572) because the latter extends its name.
     */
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
     * The groups whose names start with a lowercase letter come last: card_ at 8590 to 8593, then
     * include_constraintSet at 8594. Lowercase letters have higher codes than every uppercase
     * letter.
     */
    public static final int card_bottomMarginTop = 8590;
    public static final int card_itemMarginTop = 8591;
    public static final int card_widthHeightRate = 8592;
    public static final int card_yOffsetStep = 8593;
    public static final int include_constraintSet = 8594;
    /**
     * The ucrop_ groups close the class. ucrop_AspectRatioTextView takes 8595 to 8597, and
     * ucrop_UCropView runs from 8598 to 8610. 8610 is the highest value in styleable and in every
     * other nested class here except the final id run.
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
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 8610;
  }

  /**
   * The style class holds 210 constants, 5670 to 5879, one per line with no gaps. The names are in
   * character-code order, so digits, uppercase letters, the underscore and lowercase letters sort
   * in that order at each position.
   */
  public static final class style {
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
     * The BaseText names (5680–5688) come before Base_AlertDialog_AppCompat (5689) because 'T'
     * (84) has a lower code than '_' (95).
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
    /**
     * Base_ThemeOverlay_AppCompat (5752) comes before Base_Theme_AppCompat (5764) because 'O'
     * sorts before '_'. The eleven ThemeOverlay entries fill 5753 to 5763 between them.
     */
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
     * The versioned names start with Base_V11 at 5797 and are compared digit by digit, not as
     * numbers. So Base_V11 < V12 < V14 < V21 < V22 < V23 < V26 < V28 < V7.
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
    /**
     * Base_V7_ThemeOverlay_AppCompat_Dialog is 5840, which comes after
     * Base_V28_Theme_AppCompat_Light (5839) because '7' sorts after '2' in the character
     * comparison. Any new versioned name has to follow the same rule to keep the numbers in order.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 5840;
    public static final int Base_V7_Theme_AppCompat = 5841;
    public static final int Base_V7_Theme_AppCompat_Dialog = 5842;
    public static final int Base_V7_Theme_AppCompat_Light = 5843;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 5844;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 5845;
    public static final int Base_V7_Widget_AppCompat_EditText = 5846;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 5847;
    /**
     * The Base_Widget entries start at 5848 and continue to 5879, the class's last value.
     * Base_Widget_AppCompat_ButtonBar (5860) precedes Base_Widget_AppCompat_Button_Borderless
     * (5862) because 'B' sorts before '_'.
     */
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
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 5879;
  }
    /**
     * The id class starts at 3296, one past the drawable class's last value (3295). Values up to
     * 3741 are written in decimal, from 3742 to 4240 in hex, and then come a run at 4747 to 4759
     * and a final run at 8611 to 8646.
     */
    public static final class id {
        /**
         * Names made only of uppercase letters and digits come first (ALT is 3296), and mixed
         * names like LinearLayout1 (3301) fall among them by character code. The first lowercase
         * name is ablHeader at 3315, after Value (3314).
         */
        public static final int ALT = 3296;
        public static final int BOTTOM_END = 3297;
        public static final int BOTTOM_START = 3298;
        public static final int CTRL = 3299;
        public static final int FUNCTION = 3300;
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
        public static final int ablHeader = 3315;
        public static final int accelerate = 3316;
        public static final int accept_button = 3317;
        public static final int accept_task_button = 3318;
        public static final int accessibility_action_clickable_span = 3319;
        /**
         * The numbered accessibility names are compared as text. accessibility_custom_action_0 is
         * 3320, _1 is 3321, and _10 through _19 take 3322 to 3331. _2 follows at 3332, and _9
         * lands last at 3351.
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
         * actionDown (3354) follows action0 (3353) because the digit '0' has a lower code than
         * 'D'. action_bar (3357) follows actionUp (3356) because 'U' sorts before '_'.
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
         * Java ignores the line break inside this declaration, so this name gets 3403, the value
         * after add_activity_back_log_button (3402). The same applies to the two other wrapped
         * declarations just below, at 3419 and 3426.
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
        public static final int add_activity_following_button_gradient_back_ground_linear_layout
                                            = 3419;
        public static final int add_activity_following_linear_layout = 3420;
        public static final int add_activity_for_spinner = 3421;
        public static final int add_activity_frame_layout = 3422;
        public static final int add_activity_linear_layout = 3423;
        public static final int add_activity_meeting_mine_linear_layout = 3424;
        public static final int add_activity_mine_button = 3425;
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
         * delete_button, at 3741, is the last decimal-written id. The next line switches to hex
         * with leading zeros, which do not change the value because the 0x prefix marks the
         * literal as hex, not octal.
         */
        public static final int delete_button = 3741;
        /**
         * delete_image_button is 0x00000e9e = 14×256 + 9×16 + 14 = 3742, exactly one past
         * delete_button. The hex values continue in steps of one, so any id's hex value minus 3742
         * gives its position in this run.
         */
        public static final int delete_image_button = 0x00000e9e;

        public static final int delete_option_container = 0x00000e9f;

        public static final int delete_option_ed = 0x00000ea0;

        public static final int deliverable_container = 0x00000ea1;

        public static final int deliverable_selector = 0x00000ea2;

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

        public static final int disableHome = 0x00000eaf;

        /**
         * discard_button is 0xeb0, which is 3760. The id discardButton later in this class is
         * 8611; the two names differ only in case and underscore, but they are separate constants
         * with different values.
         */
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

        public static final int editPassword = 0x00000ed8;

        public static final int editUserName = 0x00000ed9;

        public static final int edit_logged_efforts = 0x00000eda;

        public static final int edit_query = 0x00000edb;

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

        /**
         * empty_image (0xeea, 3818), empty_text (0xeeb, 3819) and empty_view (0xeec, 3820) are
         * separate from emptyImage (8612), emptyText (8613) and emptyView (8614) in the last run.
         * Code must use the exact spelling it needs, because each spelling holds its own number.
         */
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
         * mini is 0x00000fff, which is 4095, and minutes_edit_text on the next entry is
         * 0x00001000, which is 4096. Only the hex spelling carries over here; the count still
         * rises by one.
         */
        public static final int mini = 0x00000fff;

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

        /**
         * notes_edit_text is 0x1047, which is 4096 + 71 = 4167. The camel-case names in the last
         * run, such as notesEditText (8626) and notesTextView (8631), are different constants from
         * these snake-case ones (notes_text_view is 0x104c, 4172).
         */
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

        public static final int pbLoadMore = 0x0000108b;

        public static final int pb_load_more = 0x0000108c;

        public static final int pb_loading = 0x0000108d;

        public static final int percent = 0x0000108e;

        public static final int pin = 0x0000108f;

        /**
         * pinned_user is 0x00001090, which is 4240, the last hex-written id. The next line returns
         * to decimal and continues at 4747.
         */
        public static final int pinned_user = 0x00001090;
        /**
         * Values from withText through zero_corner_chip run from 4747 to 4759 in steps of one,
         * following the same character-code order as the rest of the id list. integer starts at
         * 4760, directly above this run.
         */
        public static final int withText=4747;
        public static final int withinBounds=4748;
        public static final int wrap=4749;
        public static final int wrap_content=4750;
        public static final int wrap_content_constrained=4751;
        public static final int wrap_reverse=4752;
        public static final int wrapper_controls=4753;
        public static final int wrapper_reset_rotate=4754;
        public static final int wrapper_rotate_by_angle=4755;
        public static final int wrapper_states=4756;
        public static final int x_left=4757;
        public static final int x_right=4758;
        /**
         * This is the last sorted id entry. The group holds 4759 - 4747 + 1 = 13 constants.
         */
        public static final int zero_corner_chip=4759;
        /**
         * Ids named by @BindView fields of this package that the list above lacks; they take values
         * after the highest one in this class file (8610), so none repeats.
         */
        public static final int discardButton = 8611;
        /**
         * The last id run starts at 8611 and climbs by one for each name, up to 8646, 36 constants
         * in character-code order. Several names here mirror earlier snake-case ids in camel case,
         * but each is a different number, so swapping the two spellings silently reads another
         * slot.
         */
        public static final int emptyImage = 8612;
        public static final int emptyText = 8613;
        public static final int emptyView = 8614;
        public static final int empty_desc = 8615;
        public static final int et_search = 8616;
        public static final int et_search_indicators = 8617;
        public static final int fg_indicators_stemex_following_list_recycler_view = 8618;
        public static final int filter_frame_layout = 8619;
        public static final int fl_toolbar_filter = 8620;
        public static final int ib_search_clear = 8621;
        public static final int ib_toolbar_left_edit_icon = 8622;
        public static final int ib_toolbar_title_filter = 8623;
        public static final int link_project_button = 8624;
        public static final int new_job_button = 8625;
        public static final int notesEditText = 8626;
        public static final int notesEditTextContainer = 8627;
        public static final int notesParentContainer = 8628;
        public static final int notesSeeMoreTextView = 8629;
        public static final int notesTextContainer = 8630;
        public static final int notesTextView = 8631;
        public static final int option_container = 8632;
        public static final int pgLoading = 8633;
        public static final int progress_bar = 8634;
        public static final int recycler_view = 8635;
        /**
         * rootLayout (8636) and root_layout (8637) are adjacent, separate constants. 'L' sorts
         * before '_', so the camel-case form takes the lower value.
         */
        public static final int rootLayout = 8636;
        public static final int root_layout = 8637;
        public static final int saveButton = 8638;
        public static final int scrollView = 8639;
        public static final int swipe_refresh_layout = 8640;
        public static final int target_value = 8641;
        public static final int total_count = 8642;
        public static final int tvContent = 8643;
        public static final int tvTitle = 8644;
        public static final int tv_toolbar_title = 8645;
        /**
         * virtualThreeDotsTextView closes the id class at 8646 = 8611 + 35, which matches the
         * 36-name run. No other nested class reaches this high.
         */
        public static final int virtualThreeDotsTextView = 8646;
    }

    /**
     * The integer class holds 31 constants, 4760 to 4790. It starts one past the id run ending at
     * 4759, and its names are in letter order from abc_config_activityDefaultDur to
     * ucrop_progress_loading_anim_time.
     */
    public static final class integer {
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
        /**
         * mtrl_badge_max_character_count is 4778 in this class. It is a different constant from
         * styleable.Badge_maxCharacterCount (6740), even though the names are related.
         */
        public static final int mtrl_badge_max_character_count = 4778;
        public static final int mtrl_btn_anim_delay_ms = 4779;
        public static final int mtrl_btn_anim_duration_ms = 4780;
        public static final int mtrl_calendar_header_orientation = 4781;
        public static final int mtrl_calendar_selection_text_lines = 4782;
        public static final int mtrl_calendar_year_selector_span = 4783;
        public static final int mtrl_card_anim_delay_ms = 4784;
        public static final int mtrl_card_anim_duration_ms = 4785;
        public static final int mtrl_chip_anim_duration = 4786;
        public static final int mtrl_tab_indicator_anim_duration_ms = 4787;
        public static final int show_password_duration = 4788;
        public static final int status_bar_notification_info_maxnum = 4789;
        public static final int ucrop_progress_loading_anim_time = 4790;
    }
    /**
     * The drawable class holds 383 constants, 2913 to 3295, one per value. The id class begins at
     * 3296, the next number.
     */
    public static final class drawable {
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
        public static final int ic_calendar_=3075;
        public static final int ic_cards_menu=3076;
        public static final int ic_chat_white=3077;
        public static final int ic_checked_white=3078;
        public static final int ic_clock_black_24dp=3079;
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
        /**
         * The ucrop_ names close the drawable class, with ucrop_crop at 3277 and
         * ucrop_wrapper_controls_shape at 3295. The id ALT at 3296 follows on directly.
         */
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
        public static final int ucrop_wrapper_controls_shape=3295;
    }

    /**
     * The dimen class holds three constants, 1636 to 1638, one past color's last value, 1635. The
     * names start with an underscore, which sorts before every lowercase letter.
     */
    public static final class dimen {
        public static final int _100sdp=1636;
        public static final int _100ssp=1637;
        public static final int _101sdp=1638;
    }

    /**
     * The bool class holds nine constants, 1297 to 1305. color starts at 1306, so the two classes
     * form one unbroken band.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1297;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1298;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1299;
        public static final int abc_allow_stacked_button_bar = 1300;
        public static final int abc_config_actionMenuItemAllCaps = 1301;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1302;
        public static final int abc_config_closeDialogWhenTouchOutside = 1303;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1304;
        public static final int mtrl_btn_textappearance_all_caps = 1305;
    }

    /**
     * The color class holds 330 constants, 1306 to 1635. Names that start with an uppercase letter
     * take the lowest values, the underscore-led name sits next, and lowercase names follow,
     * matching character-code order.
     */
    public static final class color {
        public static final int BFBDC1 = 1306;
        public static final int C00AEEF = 1307;
        public static final int C303030 = 1308;
        public static final int C33ba70 = 1309;
        public static final int C37474F = 1310;
        public static final int C4d586e = 1311;
        public static final int C8795b1 = 1312;
        public static final int C94959C = 1313;
        public static final int CA5A3A3 = 1314;
        public static final int CC7C7C9 = 1315;
        public static final int CCCCCCC = 1316;
        public static final int CCDD0D8 = 1317;
        public static final int CDADADB = 1318;
        public static final int CDFDEE2 = 1319;
        public static final int CF15556 = 1320;
        public static final int CF6F7F9 = 1321;
        public static final int Ceb487f = 1322;
        public static final int Cf2f2f2 = 1323;
        public static final int Cf6f8f8 = 1324;
        public static final int GreenWithOpacity = 1325;
        public static final int LightGreyy = 1326;
        public static final int LightGreyy50 = 1327;
        public static final int Orange = 1328;
        public static final int OrangeWithOpacity = 1329;
        public static final int Red = 1330;
        public static final int RedWithOpacity = 1331;
        /**
         * _303030 (1332) falls between RedWithOpacity (1331) and
         * abc_background_cache_hint_selector_material_dark (1333) because the underscore's code
         * lies between the uppercase and lowercase letters.
         */
        public static final int _303030 = 1332;
        public static final int abc_background_cache_hint_selector_material_dark = 1333;
        public static final int abc_background_cache_hint_selector_material_light = 1334;
        public static final int abc_btn_colored_borderless_text_material = 1335;
        public static final int abc_btn_colored_text_material = 1336;
        public static final int abc_color_highlight_material = 1337;
        public static final int abc_decor_view_status_guard = 1338;
        public static final int abc_decor_view_status_guard_light = 1339;
        public static final int abc_hint_foreground_material_dark = 1340;
        public static final int abc_hint_foreground_material_light = 1341;
        public static final int abc_input_method_navigation_guard = 1342;
        public static final int abc_primary_text_disable_only_material_dark = 1343;
        public static final int abc_primary_text_disable_only_material_light = 1344;
        public static final int abc_primary_text_material_dark = 1345;
        public static final int abc_primary_text_material_light = 1346;
        public static final int abc_search_url_text = 1347;
        public static final int abc_search_url_text_normal = 1348;
        public static final int abc_search_url_text_pressed = 1349;
        public static final int abc_search_url_text_selected = 1350;
        public static final int abc_secondary_text_material_dark = 1351;
        public static final int abc_secondary_text_material_light = 1352;
        public static final int abc_tint_btn_checkable = 1353;
        public static final int abc_tint_default = 1354;
        public static final int abc_tint_edittext = 1355;
        public static final int abc_tint_seek_thumb = 1356;
        public static final int abc_tint_spinner = 1357;
        public static final int abc_tint_switch_track = 1358;
        public static final int accent_material_dark = 1359;
        public static final int accent_material_light = 1360;
        public static final int androidx_core_ripple_material_light = 1361;
        public static final int androidx_core_secondary_text_default_material_light = 1362;
        public static final int background_floating_material_dark = 1363;
        public static final int background_floating_material_light = 1364;
        public static final int background_material_dark = 1365;
        public static final int background_material_light = 1366;
        public static final int base10 = 1367;
        public static final int base30 = 1368;
        public static final int black = 1369;
        public static final int blue = 1370;
        public static final int bright_foreground_disabled_material_dark = 1371;
        public static final int bright_foreground_disabled_material_light = 1372;
        public static final int bright_foreground_inverse_material_dark = 1373;
        public static final int bright_foreground_inverse_material_light = 1374;
        public static final int bright_foreground_material_dark = 1375;
        public static final int bright_foreground_material_light = 1376;
        public static final int browser_actions_bg_grey = 1377;
        public static final int browser_actions_divider_color = 1378;
        public static final int browser_actions_text_color = 1379;
        public static final int browser_actions_title_color = 1380;
        public static final int button_material_dark = 1381;
        public static final int button_material_light = 1382;
        public static final int cardview_dark_background = 1383;
        public static final int cardview_light_background = 1384;
        public static final int cardview_shadow_end_color = 1385;
        public static final int cardview_shadow_start_color = 1386;
        public static final int checkbox_themeable_attribute_color = 1387;
        public static final int chip_default_icon_background_color = 1388;
        public static final int chip_default_text_color = 1389;
        public static final int chip_material_background = 1390;
        /**
         * colorAccent here is 1391, a color-class value. It has no numeric link to
         * styleable.AppCompatTheme_colorAccent (6654) or styleable.Theme_colorAccent (8414), even
         * though the names match.
         */
        public static final int colorAccent = 1391;
        public static final int colorApple = 1392;
        public static final int colorAzure = 1393;
        public static final int colorAzure10 = 1394;
        public static final int colorBlack20 = 1395;
        public static final int colorBlueGrey = 1396;
        public static final int colorBooger = 1397;
        public static final int colorCoolGray = 1398;
        public static final int colorCoolGreyTwo = 1399;
        public static final int colorGray30 = 1400;
        public static final int colorGreyPurple = 1401;
        public static final int colorHover = 1402;
        public static final int colorInputSearchBackground = 1403;
        public static final int colorInputSearchHint = 1404;
        public static final int colorLightishBlue = 1405;
        public static final int colorLightishBlue10 = 1406;
        public static final int colorLipstickRed = 1407;
        public static final int colorPaleGrey = 1408;
        public static final int colorPrimary = 1409;
        public static final int colorPrimaryDark = 1410;
        public static final int colorScreensBackground = 1411;
        public static final int colorSearchHighlight = 1412;
        public static final int colorSignedApprovedRejected = 1413;
        public static final int colorSilver = 1414;
        public static final int colorSquash = 1415;
        public static final int colorSquash10 = 1416;
        public static final int colorTextPrimary = 1417;
        public static final int colorWhite40 = 1418;
        public static final int colorWhiteThree = 1419;
        public static final int color_bg = 1420;
        public static final int color_error = 1421;
        public static final int colorazure = 1422;
        public static final int colorlipstick = 1423;
        public static final int coolGrey30 = 1424;
        public static final int design_bottom_navigation_shadow_color = 1425;
        public static final int design_box_stroke_color = 1426;
        public static final int design_dark_default_color_background = 1427;
        public static final int design_dark_default_color_error = 1428;
        public static final int design_dark_default_color_on_background = 1429;
        public static final int design_dark_default_color_on_error = 1430;
        public static final int design_dark_default_color_on_primary = 1431;
        public static final int design_dark_default_color_on_secondary = 1432;
        public static final int design_dark_default_color_on_surface = 1433;
        public static final int design_dark_default_color_primary = 1434;
        public static final int design_dark_default_color_primary_dark = 1435;
        public static final int design_dark_default_color_primary_variant = 1436;
        public static final int design_dark_default_color_secondary = 1437;
        public static final int design_dark_default_color_secondary_variant = 1438;
        public static final int design_dark_default_color_surface = 1439;
        public static final int design_default_color_background = 1440;
        public static final int design_default_color_error = 1441;
        public static final int design_default_color_on_background = 1442;
        public static final int design_default_color_on_error = 1443;
        public static final int design_default_color_on_primary = 1444;
        public static final int design_default_color_on_secondary = 1445;
        public static final int design_default_color_on_surface = 1446;
        public static final int design_default_color_primary = 1447;
        public static final int design_default_color_primary_dark = 1448;
        public static final int design_default_color_primary_variant = 1449;
        public static final int design_default_color_secondary = 1450;
        public static final int design_default_color_secondary_variant = 1451;
        public static final int design_default_color_surface = 1452;
        public static final int design_error = 1453;
        public static final int design_fab_shadow_end_color = 1454;
        public static final int design_fab_shadow_mid_color = 1455;
        public static final int design_fab_shadow_start_color = 1456;
        public static final int design_fab_stroke_end_inner_color = 1457;
        public static final int design_fab_stroke_end_outer_color = 1458;
        public static final int design_fab_stroke_top_inner_color = 1459;
        public static final int design_fab_stroke_top_outer_color = 1460;
        public static final int design_icon_tint = 1461;
        public static final int design_snackbar_background_color = 1462;
        public static final int design_tint_password_toggle = 1463;
        public static final int dim_foreground_disabled_material_dark = 1464;
        public static final int dim_foreground_disabled_material_light = 1465;
        public static final int dim_foreground_material_dark = 1466;
        public static final int dim_foreground_material_light = 1467;
        public static final int dimmed_field_color = 1468;
        public static final int error_color_material = 1469;
        public static final int error_color_material_dark = 1470;
        public static final int error_color_material_light = 1471;
        public static final int foreground_material_dark = 1472;
        public static final int foreground_material_light = 1473;
        public static final int gray = 1474;
        public static final int highlighted_text_material_dark = 1475;
        public static final int highlighted_text_material_light = 1476;
        public static final int hint_foreground_material_dark = 1477;
        public static final int hint_foreground_material_light = 1478;
        public static final int hint_text_color_with_alpha_value = 1479;
        public static final int lightKhaki40 = 1480;
        public static final int link_text_material_dark = 1481;
        public static final int link_text_material_light = 1482;
        public static final int lipstick_colorPrimaryDark = 1483;
        public static final int main_text_color = 1484;
        public static final int material_blue_grey_800 = 1485;
        public static final int material_blue_grey_900 = 1486;
        public static final int material_blue_grey_950 = 1487;
        public static final int material_cursor_color = 1488;
        public static final int material_deep_teal_200 = 1489;
        public static final int material_deep_teal_500 = 1490;
        public static final int material_grey_100 = 1491;
        public static final int material_grey_300 = 1492;
        public static final int material_grey_50 = 1493;
        public static final int material_grey_600 = 1494;
        public static final int material_grey_800 = 1495;
        public static final int material_grey_850 = 1496;
        public static final int material_grey_900 = 1497;
        public static final int material_on_background_disabled = 1498;
        public static final int material_on_background_emphasis_high_type = 1499;
        public static final int material_on_background_emphasis_medium = 1500;
        public static final int material_on_primary_disabled = 1501;
        public static final int material_on_primary_emphasis_high_type = 1502;
        public static final int material_on_primary_emphasis_medium = 1503;
        public static final int material_on_surface_disabled = 1504;
        public static final int material_on_surface_emphasis_high_type = 1505;
        public static final int material_on_surface_emphasis_medium = 1506;
        public static final int material_on_surface_stroke = 1507;
        public static final int material_slider_active_tick_marks_color = 1508;
        public static final int material_slider_active_track_color = 1509;
        public static final int material_slider_halo_color = 1510;
        public static final int material_slider_inactive_tick_marks_color = 1511;
        public static final int material_slider_inactive_track_color = 1512;
        public static final int material_slider_thumb_color = 1513;
        public static final int material_timepicker_button_background = 1514;
        public static final int material_timepicker_button_stroke = 1515;
        public static final int material_timepicker_clock_text_color = 1516;
        public static final int material_timepicker_clockface = 1517;
        public static final int material_timepicker_modebutton_tint = 1518;
        public static final int md_btn_selected = 1519;
        public static final int md_btn_selected_dark = 1520;
        public static final int md_divider_black = 1521;
        public static final int md_divider_white = 1522;
        public static final int md_edittext_error = 1523;
        public static final int md_material_blue_600 = 1524;
        public static final int md_material_blue_800 = 1525;
        public static final int mtrl_bottom_nav_colored_item_tint = 1526;
        public static final int mtrl_bottom_nav_item_tint = 1527;
        public static final int mtrl_btn_bg_color_disabled = 1528;
        public static final int mtrl_btn_bg_color_selector = 1529;
        public static final int mtrl_btn_ripple_color = 1530;
        public static final int mtrl_btn_stroke_color_selector = 1531;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1532;
        public static final int mtrl_btn_text_btn_ripple_color = 1533;
        public static final int mtrl_btn_text_color_disabled = 1534;
        public static final int mtrl_btn_text_color_selector = 1535;
        public static final int mtrl_btn_transparent_bg_color = 1536;
        public static final int mtrl_calendar_item_stroke_color = 1537;
        public static final int mtrl_calendar_selected_range = 1538;
        public static final int mtrl_card_view_foreground = 1539;
        public static final int mtrl_card_view_ripple = 1540;
        public static final int mtrl_chip_background_color = 1541;
        public static final int mtrl_chip_close_icon_tint = 1542;
        public static final int mtrl_chip_ripple_color = 1543;
        public static final int mtrl_chip_surface_color = 1544;
        public static final int mtrl_chip_text_color = 1545;
        public static final int mtrl_choice_chip_background_color = 1546;
        public static final int mtrl_choice_chip_ripple_color = 1547;
        public static final int mtrl_choice_chip_text_color = 1548;
        public static final int mtrl_error = 1549;
        public static final int mtrl_fab_bg_color_selector = 1550;
        public static final int mtrl_fab_icon_text_color_selector = 1551;
        public static final int mtrl_fab_ripple_color = 1552;
        public static final int mtrl_filled_background_color = 1553;
        public static final int mtrl_filled_icon_tint = 1554;
        public static final int mtrl_filled_stroke_color = 1555;
        public static final int mtrl_indicator_text_color = 1556;
        public static final int mtrl_navigation_bar_colored_item_tint = 1557;
        public static final int mtrl_navigation_bar_colored_ripple_color = 1558;
        public static final int mtrl_navigation_bar_item_tint = 1559;
        public static final int mtrl_navigation_bar_ripple_color = 1560;
        public static final int mtrl_navigation_item_background_color = 1561;
        public static final int mtrl_navigation_item_icon_tint = 1562;
        public static final int mtrl_navigation_item_text_color = 1563;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1564;
        public static final int mtrl_on_surface_ripple_color = 1565;
        public static final int mtrl_outlined_icon_tint = 1566;
        public static final int mtrl_outlined_stroke_color = 1567;
        public static final int mtrl_popupmenu_overlay_color = 1568;
        public static final int mtrl_scrim_color = 1569;
        public static final int mtrl_tabs_colored_ripple_color = 1570;
        public static final int mtrl_tabs_icon_color_selector = 1571;
        public static final int mtrl_tabs_icon_color_selector_colored = 1572;
        public static final int mtrl_tabs_legacy_text_color_selector = 1573;
        public static final int mtrl_tabs_ripple_color = 1574;
        public static final int mtrl_text_btn_text_color_selector = 1575;
        public static final int mtrl_textinput_default_box_stroke_color = 1576;
        public static final int mtrl_textinput_disabled_color = 1577;
        public static final int mtrl_textinput_filled_box_default_background_color = 1578;
        public static final int mtrl_textinput_focused_box_stroke_color = 1579;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1580;
        public static final int notification_action_color_filter = 1581;
        public static final int notification_icon_bg_color = 1582;
        public static final int notification_material_background_media_default_color = 1583;
        public static final int primary_dark_material_dark = 1584;
        public static final int primary_dark_material_light = 1585;
        public static final int primary_material_dark = 1586;
        public static final int primary_material_light = 1587;
        public static final int primary_text_default_material_dark = 1588;
        public static final int primary_text_default_material_light = 1589;
        public static final int primary_text_disabled_material_dark = 1590;
        public static final int primary_text_disabled_material_light = 1591;
        public static final int radiobutton_themeable_attribute_color = 1592;
        public static final int ripple_material_dark = 1593;
        public static final int ripple_material_light = 1594;
        public static final int secondary_text_default_material_dark = 1595;
        public static final int secondary_text_default_material_light = 1596;
        public static final int secondary_text_disabled_material_dark = 1597;
        public static final int secondary_text_disabled_material_light = 1598;
        public static final int switch_thumb_disabled_material_dark = 1599;
        public static final int switch_thumb_disabled_material_light = 1600;
        public static final int switch_thumb_material_dark = 1601;
        public static final int switch_thumb_material_light = 1602;
        public static final int switch_thumb_normal_material_dark = 1603;
        public static final int switch_thumb_normal_material_light = 1604;
        public static final int test_mtrl_calendar_day = 1605;
        public static final int test_mtrl_calendar_day_selected = 1606;
        public static final int tooltip_background_dark = 1607;
        public static final int tooltip_background_light = 1608;
        public static final int transparentBackground = 1609;
        public static final int ucrop_color_active_aspect_ratio = 1610;
        public static final int ucrop_color_active_controls_color = 1611;
        public static final int ucrop_color_black = 1612;
        public static final int ucrop_color_blaze_orange = 1613;
        public static final int ucrop_color_crop_background = 1614;
        public static final int ucrop_color_default_crop_frame = 1615;
        public static final int ucrop_color_default_crop_grid = 1616;
        public static final int ucrop_color_default_dimmed = 1617;
        public static final int ucrop_color_default_logo = 1618;
        public static final int ucrop_color_ebony_clay = 1619;
        public static final int ucrop_color_heather = 1620;
        public static final int ucrop_color_inactive_aspect_ratio = 1621;
        public static final int ucrop_color_inactive_controls_color = 1622;
        public static final int ucrop_color_progress_wheel_line = 1623;
        public static final int ucrop_color_statusbar = 1624;
        public static final int ucrop_color_toolbar = 1625;
        public static final int ucrop_color_toolbar_widget = 1626;
        public static final int ucrop_color_white = 1627;
        public static final int ucrop_color_widget = 1628;
        public static final int ucrop_color_widget_active = 1629;
        public static final int ucrop_color_widget_background = 1630;
        public static final int ucrop_color_widget_rotate_angle = 1631;
        public static final int ucrop_color_widget_rotate_mid_line = 1632;
        public static final int ucrop_color_widget_text = 1633;
        public static final int ucrop_scale_text_view_selector = 1634;
        /**
         * white closes the color class at 1635. dimen's first value, 1636, follows it directly.
         */
        public static final int white = 1635;
    }

    /**
     * The attr class holds 97 constants, 58 to 154, the lowest band here. Many names match
     * styleable suffixes, but the values differ: attr.background is 125 while
     * styleable.ActionBar_background is 6497.
     */
    public static final class attr {
        /**
         * SharedValue (58) and SharedValueId (59) come first because uppercase 'S' sorts before
         * every lowercase letter. styleable.ViewTransition_SharedValue is 8544, a different
         * number.
         */
        public static final int SharedValue = 58;
        public static final int SharedValueId = 59;
        public static final int actionBarDivider = 60;
        public static final int actionBarItemBackground = 61;
        public static final int actionBarPopupTheme = 62;
        public static final int actionBarSize = 63;
        public static final int actionBarSplitStyle = 64;
        public static final int actionBarStyle = 65;
        public static final int actionBarTabBarStyle = 66;
        public static final int actionBarTabStyle = 67;
        public static final int actionBarTabTextStyle = 68;
        public static final int actionBarTheme = 69;
        public static final int actionBarWidgetTheme = 70;
        public static final int actionButtonStyle = 71;
        public static final int actionDropDownStyle = 72;
        public static final int actionLayout = 73;
        public static final int actionMenuTextAppearance = 74;
        public static final int actionMenuTextColor = 75;
        public static final int actionModeBackground = 76;
        public static final int actionModeCloseButtonStyle = 77;
        public static final int actionModeCloseDrawable = 78;
        public static final int actionModeCopyDrawable = 79;
        public static final int actionModeCutDrawable = 80;
        public static final int actionModeFindDrawable = 81;
        public static final int actionModePasteDrawable = 82;
        public static final int actionModePopupWindowStyle = 83;
        public static final int actionModeSelectAllDrawable = 84;
        public static final int actionModeShareDrawable = 85;
        public static final int actionModeSplitBackground = 86;
        public static final int actionModeStyle = 87;
        public static final int actionModeWebSearchDrawable = 88;
        public static final int actionOverflowButtonStyle = 89;
        public static final int actionOverflowMenuStyle = 90;
        public static final int actionProviderClass = 91;
        public static final int actionTextColorAlpha = 92;
        public static final int actionViewClass = 93;
        public static final int activityChooserViewStyle = 94;
        public static final int alertDialogButtonGroupStyle = 95;
        public static final int alertDialogCenterButtons = 96;
        public static final int alertDialogStyle = 97;
        public static final int alertDialogTheme = 98;
        public static final int alignContent = 99;
        public static final int alignItems = 100;
        public static final int allowStacking = 101;
        public static final int alpha = 102;
        public static final int alphabeticModifiers = 103;
        public static final int altSrc = 104;
        public static final int animateCircleAngleTo = 105;
        public static final int animateRelativeTo = 106;
        public static final int animate_relativeTo = 107;
        public static final int animatedTextSize = 108;
        public static final int animationDuration = 109;
        public static final int animationMode = 110;
        public static final int appBarLayoutStyle = 111;
        public static final int applyMotionScene = 112;
        public static final int arcMode = 113;
        public static final int arrowHeadLength = 114;
        public static final int arrowShaftLength = 115;
        public static final int attributeName = 116;
        public static final int autoCompleteMode = 117;
        public static final int autoCompleteTextViewStyle = 118;
        public static final int autoSizeMaxTextSize = 119;
        public static final int autoSizeMinTextSize = 120;
        public static final int autoSizePresetSizes = 121;
        public static final int autoSizeStepGranularity = 122;
        public static final int autoSizeTextType = 123;
        public static final int autoTransition = 124;
        public static final int background = 125;
        public static final int backgroundColor = 126;
        public static final int backgroundInsetBottom = 127;
        public static final int backgroundInsetEnd = 128;
        public static final int backgroundInsetStart = 129;
        public static final int backgroundInsetTop = 130;
        public static final int backgroundOverlayColorAlpha = 131;
        public static final int backgroundSplit = 132;
        public static final int backgroundStacked = 133;
        public static final int backgroundTint = 134;
        public static final int backgroundTintMode = 135;
        public static final int badgeGravity = 136;
        public static final int badgeStyle = 137;
        public static final int badgeTextColor = 138;
        public static final int barLength = 139;
        public static final int barSize = 140;
        public static final int barrierAllowsGoneWidgets = 141;
        public static final int barrierDirection = 142;
        public static final int barrierMargin = 143;
        public static final int behavior_autoHide = 144;
        public static final int behavior_autoShrink = 145;
        public static final int behavior_draggable = 146;
        public static final int behavior_expandedOffset = 147;
        public static final int behavior_fitToContents = 148;
        public static final int behavior_halfExpandedRatio = 149;
        public static final int behavior_hideable = 150;
        public static final int behavior_overlapTop = 151;
        public static final int behavior_peekHeight = 152;
        public static final int behavior_saveFlags = 153;
        /**
         * behavior_skipCollapsed closes the attr class at 154 = 58 + 96, matching the 97-entry
         * count. styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed is 6783.
         */
        public static final int behavior_skipCollapsed = 154;
    }
}
