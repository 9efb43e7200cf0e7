package com.valrelia.activities.ui.mainscreenlisting

import android.view.View

/**
 * Listener to move to the parent application from the top card
 */
internal class ESP_LIB_Main_DetailTopCardClickListener(private val id: Int, private val mainDetail: ESP_LIB_Main_Detail) : View.OnClickListener {

    /**
     * Opens the parent application with the id fixed when the listener was built.
     */
    override fun onClick(view: View?) {
        mainDetail.moveToParentApplication(id)
    }
}
