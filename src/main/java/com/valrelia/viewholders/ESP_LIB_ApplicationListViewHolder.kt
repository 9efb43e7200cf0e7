/*
 * Binds an application definition row, showing its category, description and name, and highlights
 * any search text in the name. Its dots button opens a popup that can start the on-behalf user
 * list for this item or copy the item's key to the clipboard. The submit-on-behalf entry is shown
 * only when the item's permissions allow it.
 */
package com.valrelia.viewholders

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu

import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_OnBehalfUsersList
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO

import kotlinx.android.synthetic.main.esp_lib_add_application_list_item.view.*

class ESP_LIB_ApplicationListViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_DefinationsDAO>(parent, R.layout.esp_lib_add_application_list_item) {
    override fun onBind() {
        itemView.txtcategory.text = item.category
        itemView.description.text = item.description
        itemView.name.text = item.name
        // INVISIBLE rather than GONE keeps the category's space, so rows line up whether or not
        // they have a category.
        if (TextUtils.isEmpty(item.category)) {
            itemView.txtcategory.visibility = View.INVISIBLE
        } else {
            itemView.txtcategory.visibility = View.VISIBLE
        }

        // When search text is present, the highlighted name replaces the plain name set above;
        // otherwise the plain name is written again.
        val stringSearched = item.charSequence
        if (stringSearched != null && stringSearched.isNotEmpty()) {
            val commonMethods = ESP_LIB_CommonMethods()
            itemView.name.text = commonMethods.getSearchedTextHighlight(
                stringSearched,
                item.name, context
            )
        } else {
            itemView.name.text = item.name
        }
        // The listener is replaced on every bind, and it reads the item at click time, so a
        // recycled holder acts on its current item.
        itemView.ivdots.setOnClickListener { showMenu(it, context) }
    }

    private fun showMenu(v: View, mContext: Context) {
        // inflate menu
        val popup = PopupMenu(mContext, v)
        popup.inflate(R.menu.menu_submitonbehalf)
        popup.gravity = Gravity.CENTER
        val menuOpts: Menu = popup.menu
        val submitonbehalf = menuOpts.findItem(R.id.action_submitonbehalf)
        // The entry is shown only if the permissions contain exactly "SubmitOnBehalf". With null
        // permissions or no match, it is left as inflated.
        if (item.permissions?.contains("SubmitOnBehalf") == true)
            submitonbehalf.isVisible = true
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.action_submitonbehalf) {
                // The whole item is passed as an extra under the model's BUNDLE_KEY for the next
                // screen to read.
                context.startActivity(
                    Intent(
                        context,
                        ESP_LIB_OnBehalfUsersList::class.java
                    ).putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, item)
                )
            } else if (menuItem.itemId == R.id.action_invitationlink) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds the item's key, labelled with the same string that the
                // confirmation message shows.
                val clip = ClipData.newPlainText(context.getString(R.string.esp_lib_text_clipboard), item.key)
                clipboard.setPrimaryClip(clip)
                // The cast throws if the view's context is not an Activity.
                ESP_LIB_CommonMethods().messageBox(
                    context.getString(R.string.esp_lib_text_clipboard),
                    context as Activity
                )
            }
            // Returning false reports the click as not consumed, for every entry.
            false
        }
        popup.show()
    }
}
