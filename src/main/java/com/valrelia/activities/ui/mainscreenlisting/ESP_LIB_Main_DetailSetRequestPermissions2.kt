package com.valrelia.activities.ui.mainscreenlisting

/**
 * Gives the record actions (archive, delete, undo) the detail screen they act on.
 */
internal class ESP_LIB_Main_DetailSetRequestPermissions2(val mainDetail: ESP_LIB_Main_Detail)
