/*
 * Its onClick is empty, so items wired to this listener react to nothing.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.view.View

import com.valrelia.viewholders.ESP_LIB_BaseViewHolder

/**
 * Listener to get applications item clicked
 */
internal class ESP_LIB_Main_DetailItemsItemListener : ESP_LIB_BaseViewHolder.ItemListener {

    override fun onClick(view: View, position: Int) {
    }

}
