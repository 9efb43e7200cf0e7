/*
 * Item listener for view holders whose click handler takes no action for any view or position.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.view.View
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder

class SubmissionDataItemListener : ESP_LIB_BaseViewHolder.ItemListener {
    override fun onClick(view: View, position: Int) {
    }
}
