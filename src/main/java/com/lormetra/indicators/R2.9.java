package com.lormetra.indicators;

// Resource ids for colors, booleans and attributes.
public final class R2 {

    /**
     * Nine boolean ids, 1297 to 1305, in name order. Every field here and in the sibling classes
     * is a static final int set from a literal, which makes it a compile-time constant. The
     * compiler copies the number into each class that reads it, so a changed value here does not
     * reach a caller until that caller is compiled again. The same property lets these fields
     * serve as annotation element values and as switch case labels.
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
        /**
         * This is the last bool id, 1305, and color starts at 1306, so the two blocks form one
         * unbroken run. A tenth bool given the next number would take 1306, which BFBDC1 already
         * holds.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1305;
    }

    /**
     * Ids run from 1306 (BFBDC1) to 1635 (white) with no gaps, one per name, 330 in all. They rise
     * in the order the names sort by character code: digits, then uppercase letters, then the
     * underscore, then lowercase. So Red is 1330, RedWithOpacity is 1331, _303030 is 1332 and
     * abc_background_cache_hint_selector_material_dark is 1333. Putting a new name in its sorted
     * place pushes every later id up by one. Any stored or hard-coded number for those later names
     * would then point at a different entry.
     */
    public static final class color {
        /**
         * BFBDC1 sorts ahead of every C name because 'B' comes before 'C', so it holds the lowest
         * color id and is the first number after the last bool.
         */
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
        /**
         * Mixed-case names sort by character code, not case-insensitively, so Ceb487f (1322) comes
         * after every C name whose second character is a digit or an uppercase letter, ending with
         * CF6F7F9 at 1321. Cf2f2f2 and Cf6f8f8 follow it for the same reason.
         */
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
         * A Java identifier cannot start with a digit, so this name carries a leading underscore.
         * It is a separate constant from C303030 (1308) with its own id, and the two are not
         * interchangeable.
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
        /**
         * Java names are case-sensitive, so colorazure (1422) and colorAzure (1393) are two
         * distinct ids. They sit far apart because the sixth character, lowercase 'a' against
         * uppercase 'A', sorts after every uppercase letter.
         */
        public static final int colorazure = 1422;
        /**
         * This is an entry of its own, distinct from colorLipstickRed (1407) and
         * lipstick_colorPrimaryDark (1483). A reference to one of these names never resolves to
         * another.
         */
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
         * Highest color id in the file, 1635. A new name that sorts after white can take 1636
         * without renumbering anything; any other new name shifts every entry after its sorted
         * place.
         */
        public static final int white = 1635;
    }

    /**
     * Attribute ids run from 58 to 154 with no gaps, 97 in all. That is well below the bool and
     * color blocks, so no attr value equals any bool or color value in this file. The same
     * character-code order holds here: SharedValue and SharedValueId sort ahead of every lowercase
     * name and take the two lowest ids.
     */
    public static final class attr {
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
        /**
         * This name differs from animateRelativeTo (106) only by the underscore, yet the two are
         * separate attributes with adjacent ids. It sorts between animateRelativeTo and
         * animatedTextSize because the underscore's character code falls between 'R' and 'd'.
         */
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
         * Highest attr id, 154. Numbers from 155 up to 1296 are not used by any constant in this
         * file, so the gap between attr and bool is the only free space between blocks.
         */
        public static final int behavior_skipCollapsed = 154;
    }

}
