/*
 * Inflates a two-tab switch for a field and keeps the selected tab in step with the isAssign flag
 * on the field's child data. Tab 0 is selected at start when isAssign is true, and tab 1
 * otherwise. A switch to either tab first clears the field's value and selected child ids and
 * posts a "refreshWhoSubmit" event, then sets isAssign to match the tab.
 */
package com.valrelia.fieldTypes

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.valrelia.R
import com.valrelia.activities.ui.settings.signature.ESP_LIB_SwitchMultiButton
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO

import org.greenrobot.eventbus.EventBus

class ESP_LIB_ToggleItemView {
    var pref: ESP_LIB_SharedPreference? = null
    fun createToggleItemView(
        context: Context,
        fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,
        fontStyle: Int
    ): View {

        pref = ESP_LIB_SharedPreference(context)

        val LI = LayoutInflater.from(context)
        val view = LI.inflate(R.layout.esp_lib_activity_toggleswitch, null);
        var rSwitchTab = view.findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti)
        view.setPadding(ESP_LIB_DisplayUtils.dpToPx(context,9), 0, ESP_LIB_DisplayUtils.dpToPx(context,8),0)
        // Child data must be present here: with null, the safe call gives null and !! throws.
        if(fieldDAO.getChilddata()?.isAssign!!){
            rSwitchTab.setSelectedTab(0)
        }else{
            rSwitchTab.setSelectedTab(1)
        }
        rSwitchTab.setOnSwitchListener(object : ESP_LIB_SwitchMultiButton.OnSwitchListener {
            // Only positions 0 and 1 are handled; any other position changes nothing.
            override fun onSwitch(position: Int, tabText: String) {
                if(position == 0){
                    // The reset and the event post happen before isAssign changes, in both
                    // branches.
                    setDefault(fieldDAO)
                    if (fieldDAO.getChilddata() != null)
                        fieldDAO.getChilddata()!!.isAssign = true
                }else if(position == 1){
                    setDefault(fieldDAO)
                    if (fieldDAO.getChilddata() != null)
                        fieldDAO.getChilddata()!!.isAssign = false
                }
            }
        })

        return view;
    }

    /**
     * Empties the field's value and selected child ids, then posts a CustomEvent carrying the
     * field, -1 and the "refreshWhoSubmit" tag on the default EventBus.
     */
    private fun setDefault(fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO) {
        fieldDAO.value = ""
        fieldDAO.selectedChildIds = ""
        EventBus.getDefault().post(
            EventTriggers.CustomEvent(
                fieldDAO, -1,
                "refreshWhoSubmit"
            )
        )
    }


}
