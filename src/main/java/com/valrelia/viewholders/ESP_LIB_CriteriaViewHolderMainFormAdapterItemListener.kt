/*
 * Item listener for criteria main-form rows; clicks do nothing here.
 */
package com.valrelia.viewholders

import android.view.View

class ESP_LIB_CriteriaViewHolderMainFormAdapterItemListener : ESP_LIB_BaseViewHolder.ItemListener  {
    override fun onClick(view: View, position: Int) {
    }
}
