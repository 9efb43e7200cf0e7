/*
 * Collects the shared constants for this module. These are integer request codes that tag screens
 * launched for a result, string keys for passing filter data between screens, and base URLs for
 * contact links. It also holds the scopes, redirect URI and resource address used for Microsoft
 * Graph sign-in and calendar access. Everything here is a compile-time constant except SCOPES, and
 * no member holds state.
 */
package com.lormetra.indicators.utils

/**
 * Request codes are compared in result handlers, so each value must stay distinct. The block from
 * 1196 to 1237 is fully used, but the values are not declared in numeric order, so search for a
 * number before reusing it.
 */
object Constants {
    const val SIMPLE_STRATA_LOG_ACTUAL_ACTIVITY_REQUEST_CODE = 1196
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ACTIVITY_REQUEST_CODE = 1197
    const val SIMPLE_STRATA_ADD_ACTIVITY_MINE_ACTIVITY_REQUEST_CODE = 1198
    const val SIMPLE_STRATA_ADD_ACTIVITY_LOG_ACTUAL_REQUEST_CODE = 1199
    const val SIMPLE_STRATA_ADD_ACTIVITY_ASSIGNED_TO_USER_REQUEST_CODE = 1200
    const val SIMPLE_STRATA_EDIT_ACTIVITY_MINE_ACTIVITY_REQUEST_CODE = 1211
    const val SIMPLE_STRATA_ADD_ACTIVITY_BOARD_SELECTION_REQUEST_CODE = 1201
    const val SIMPLE_STRATA_ADD_ACTIVITY_TACTIC_SELECTION_REQUEST_CODE = 1202
    const val SIMPLE_STRATA_ADD_ACTIVITY_FOLLOWING_ACTIVITY_REQUEST_CODE = 1203
    const val SIMPLE_STRATA_ADD_ACTIVITY_WEIGHT_SELECTION_REQUEST_CODE = 1204
    const val SIMPLE_STRATA_ADD_ACTIVITY_HOURS_SELECTION_REQUEST_CODE = 1206

    const val SIMPLE_STRATA_FILTER_FROM_FOLLOWING= 1212
    const val SIMPLE_STRATA_ADD_ACTIVITY_BACK_LOG_ACTIVITY_REQUEST_CODE= 1213
    const val SIMPLE_STRATA_ACTIVITY_INSIDE_WEEK_ACTIVITY_REQUEST_CODE= 1214
    const val SIMPLE_STRATA_ADD_ACTIVITY_MINUTES_SELECTION_REQUEST_CODE = 1207
    const val SIMPLE_STRATA_NEW_ASSIGNED_ACTIVITY_REQUEST_CODE = 1208
    const val SIMPLE_STRATA_ADD_NEW_ASSIGNED_ACTIVITY_REQUEST_CODE = 1209
    const val SIMPLE_STRATA_PLAN_ACTIVITY_MINE_ACTIVITY_REQUEST_CODE = 1216
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_MINE_ACTIVITY_REQUEST_CODE = 1217
    const val SIMPLE_STRATA_NEW_ASSIGNED_MINE_ACTIVITY_REQUEST_CODE = 1218
    const val SIMPLE_STRATA_ADD_ACTIVITY_CALL_MINE_ACTIVITY_REQUEST_CODE = 1219
    const val SIMPLE_STRATA_EDIT_ACTIVITY_CALL_MINE_ACTIVITY_REQUEST_CODE = 1225
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ADD_CALL_OPPORTUNITY_CUSTOMER_SELECTION_REQUEST_CODE = 1220
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ADD_CALL_PURPOSE_SELECTION_REQUEST_CODE = 1221
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ADD_CALL_CALL_FROM_SELECTION_REQUEST_CODE = 1222
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ADD_CALL_CALL_TO_SELECTION_REQUEST_CODE = 1223
    const val SIMPLE_STRATA_ACTIVITY_OPP_PRO_CALL_DETAILS_ACTIVITY_REQUEST_CODE = 1224
    const val SIMPLE_STRATA_REJECT_NEW_ASSIGNED_ACTIVITY_REQUEST_CODE = 1210
    const val SIMPLE_STRATA_ACTIVITY_DETAILS_ACTIVITY_BACK_LOG_REQUEST_CODE = 1215
    const val SIMPLE_STRATA_RE_ASSIGN_ACTIVITY_REQUEST_CODE = 1226
    const val SIMPLE_STRATA_SCHEDULE_ACTIVITY_REQUEST_CODE = 1227
    const val SIMPLE_STRATA_ACTIVITY_VOICE_NOTE_REQUEST_CODE = 1205
    const val SIMPLE_STRATA_CONNECT_CALENDAR_REQUEST_CODE = 1230
    const val REQ_FILTER_ACTIVITY = 102
    /**
     * Each key below equals its own name. The sender and the receiver of a screen's extras only
     * match when both use these constants rather than retyping the strings.
     */
    const val KEY_DYNAMIC_FILTERS_SCREEN_TITLE = "KEY_DYNAMIC_FILTERS_SCREEN_TITLE"
    const val KEY_SELECTED_FILTERED_ITEM_LIST = "KEY_SELECTED_FILTERED_ITEM_LIST"
    const val KEY_FILTERS_LIST = "KEY_FILTERS_LIST"
    const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"
    const val KEY_IS_SINGLE_SELECTION_FILTER = "KEY_IS_SINGLE_SELECTION_FILTER"


    const val SIMPLE_STRATA_ADD_RECURRING_ACTIVITY_REQUEST_CODE = 1228
    const val SIMPLE_STRATA_ADD_RECURRING_DETAILS_ACTIVITY_REQUEST_CODE = 1229


    const val SIMPLE_STRATA_EVENT_SETTINGS_REQUEST_CODE = 1231
    const val SIMPLE_STRATA_CONVERT_EVENT_TO_ACTIVITY = 1232
    const val SIMPLE_STRATA_EVENT_DETAILS_REQUEST_CODE = 1233
    const val SIMPLE_STRATA_SHARE_ACTIVITY_REQUEST_CODE = 1234
    const val SIMPLE_STRATA_SHARE_ACTIVITY_DETAILS_REQUEST_CODE = 1235
    const val SIMPLE_STRATA_EVENT_FILTER_REQUEST_CODE = 1236
    const val SIMPLE_STRATA_LINK_SYSTEM_REQUEST_CODE = 1237

    // uri
    const val URL_VEGA_CONTACT = "https://vega-messenger.com/chat/"
    /**
     * Both contact URLs end in a slash, so a caller can append an identifier directly without
     * adding a separator.
     */
    const val URL_WHATS_APP_CONTACT = "https://wa.me/"
    const val SIMPLE_STRATA_CREATE_BOARD_ADD_PARENT_BOARD_REQUEST_CODE= 1240

    const val KEY_EVENT_TYPE_CALENDAR_MEETING = "calendarMeeting"

    @JvmField
    val SCOPES = arrayOf("openid","User.Read",
        "Calendars.ReadWrite", "Calendars.Read", "Calendars.ReadWrite.Shared", "Calendars.Read.Shared"
    )

    /**
     * Under OAuth, the redirect URI sent with a sign-in must exactly match the one registered for
     * the app, so changing this string on its own breaks sign-in.
     */
    const val REDIRECT_URI : String = "http://localhost/androidsnippets"
    /**
     * Private, so callers reach the Graph base address only through providesRestEndpoint below.
     */
    private const val AUTHENTICATION_RESOURCE_ID = "https://graph.microsoft.com"
    const val PREFS = "com.microsoft.o365_android_unified_API_REST_snippets"

    fun providesRestEndpoint(): String {
        return AUTHENTICATION_RESOURCE_ID

    }

    /**
     * Lies far outside the 1196 to 1240 range used above, so it cannot collide with the screen
     * request codes.
     */
    const val CROP_IMAGE_REQUEST_CODE: Int = 8495

}
