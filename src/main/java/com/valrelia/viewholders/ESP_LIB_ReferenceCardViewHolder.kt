/*
 * Binds a reference card row showing a definition name, with an options button that opens a popup
 * menu. Choosing submit-on-behalf starts the on-behalf users list for that card's definition.
 */
package com.valrelia.viewholders

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_OnBehalfUsersList
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_RefDAO
import kotlinx.android.synthetic.main.esp_lib_activity_reference_card_row.view.*

class ESP_LIB_ReferenceCardViewHolder (parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_RefDAO>(parent, R.layout.esp_lib_activity_reference_card_row){

    override fun onBind() {
        itemView.titletv.text = item.definitionName

        // The listener is set again on each bind, replacing the previous one, so a recycled row
        // always acts on its current item.
        itemView.ivsubmissionoptions.setOnClickListener { v -> showMenu(v,context) }
    }

    private fun showMenu(v: View, mContext: Context) {
        val menu= PopupMenu(mContext, v)
        menu.inflate(R.menu.menu_submitonbehalf)
        menu.setGravity(Gravity.CENTER)
        // This row offers only submit-on-behalf; the invitation-link entry in the shared menu
        // resource is hidden.
        menu.menu.findItem(R.id.action_submitonbehalf).isVisible = true
        menu.menu.findItem(R.id.action_invitationlink).isVisible = false
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_submitonbehalf -> {
                    // The bundled definition object carries only the id, and a null definitionId
                    // throws before the activity starts.
                    var dao=ESP_LIB_DefinationsDAO()
                    dao.setId(item.definitionId!!)
                    val intent=Intent(context, ESP_LIB_OnBehalfUsersList::class.java)
                    intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY,dao)
                    // The same definitionId is sent a second time under the "applicationId" extra.
                    intent.putExtra("applicationId", item.definitionId!!)
                    context.startActivity(intent)
                }

                }
            // The listener returns false for every item, including the one it handled, so the
            // click is never reported as consumed.
            false
        }
        menu.show()
    }
}
