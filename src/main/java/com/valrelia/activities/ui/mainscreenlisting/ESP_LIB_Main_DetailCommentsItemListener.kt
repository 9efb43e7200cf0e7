/*
 * Item listener for detail comment rows whose onClick body is empty, so clicks there do nothing.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.view.View

import com.valrelia.viewholders.ESP_LIB_BaseViewHolder

internal class ESP_LIB_Main_DetailCommentsItemListener : ESP_LIB_BaseViewHolder.ItemListener {

    override fun onClick(view: View, position: Int) {

    }
}
