/*
 * Shows a list of Measures as rows with a title and a target value, and gives each row a popup
 * menu for editing or deleting its entry. The row's more button records the row's position in
 * selectedPosition, builds the Edit and Delete menu items and shows a CustomPowerMenu above the
 * button. The menu's item listener reads selectedPosition, then opens the target-editing dialog or
 * removes the entry. Both paths change the shared measures list and then call notifyDataSetChanged
 * so every row is bound again.
 */
package com.lormetra.indicators.adapters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormetra.indicators.R
import com.lormetra.indicators.data.extras.CustomPowerMenu
import com.lormetra.indicators.data.extras.MainTabsViewPagerItem
import com.lormetra.indicators.data.models.Measures
import com.lormetra.indicators.data.models.MoreTabMenuItem
import com.lormetra.indicators.utils.dpToPx
import com.skydoves.powermenu.MenuAnimation

class SelectedKeyPointsAdapter(measures: ArrayList<Measures>) :
    RecyclerView.Adapter<SelectedKeyPointsAdapter.ViewHolder>() {

    /**
     * The row position of the last more-button click. The menu listener is built only once, so it
     * reads this field instead of capturing the position of the first click.
     */
    var selectedPosition: Int = 0
    var measures: ArrayList<Measures> = measures
    /**
     * Menu items handed to the popup menu builder; two are appended on each more-button click.
     */
    private val moreTabs = arrayListOf<MoreTabMenuItem>()

    private var powerMenu: CustomPowerMenu<MoreTabMenuItem, OptionMenuAdapter>? = null


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var ib_more: ImageButton =
            itemView.findViewById(R.id.ib_more)
        internal var tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
        internal var tvTarget: TextView = itemView.findViewById(R.id.tvTarget)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_key_point, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvMonth.text = measures[position].KeyPointTitle
        // Formats Target with "%s" so the value is set as text rather than passed as a resource
        // id.
        holder.tvTarget.text = String.format("%s", measures[position].Target)

        holder.ib_more.setOnClickListener { v1 ->
            selectedPosition = position

            val menuItemText = MoreTabMenuItem(

                MainTabsViewPagerItem.MainTabMenu(
                    MainTabsViewPagerItem.MainTabType.SCORE_CARD,
                    null
                )
            )
            menuItemText.title =
                v1.context.getString(R.string.edit)
            menuItemText.textColor = R.color.C303030
            menuItemText.setHasDivider(true)
            menuItemText.menuDrawable = v1.context.getDrawable(R.drawable.ic_edit)
            moreTabs.add(menuItemText)

            val menuItemBody = MoreTabMenuItem(

                MainTabsViewPagerItem.MainTabMenu(
                    MainTabsViewPagerItem.MainTabType.SCORE_CARD,
                    null
                )
            )
            menuItemBody.title = v1.context.getString(R.string.delete)
            menuItemBody.textColor = R.color.C303030
            menuItemBody.setHasDivider(false)
            menuItemBody.menuDrawable =
                v1.context.getDrawable(R.drawable.ic_delete_gray_outlined)
            moreTabs.add(menuItemBody)

            // The menu is built on the first click only; later clicks reuse it with its first item
            // list, listener and captured view.
            if (powerMenu == null) {
                powerMenu = CustomPowerMenu.Builder(
                    v1.context,
                    OptionMenuAdapter()
                )
                    .addItemList(moreTabs)
                    .setDivider(v1.context.getDrawable(R.drawable.menu_divider))
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT) // Animation start point.
                    .setMenuRadius(10f) // sets the corner radius.
                    .setMenuShadow(10f) // sets the shadow.
                    .setOnMenuItemClickListener { pos, _ ->

                        if (pos == 0) {
                            showDialog(
                                v1.context,
                                selectedPosition
                            )
                        } else {
                            deleteITem(v1.context, selectedPosition)
                        }

                        powerMenu!!.dismiss()
                    }
                    .build() as CustomPowerMenu<MoreTabMenuItem, OptionMenuAdapter>?

            }
            val yOff = 20
            val margin = dpToPx(yOff)

            // The negative y offset lifts the menu by the button height plus 20 dp turned into
            // pixels by dpToPx. For example, a 100 px button and a 60 px margin give -160.
            powerMenu?.showAsAnchorCenter(v1, 0, -(v1.height + margin))

        }
    }

    private fun deleteITem(context: Context, position: Int) {
        // removeAt throws if the position is out of range. The full rebind that follows gives the
        // remaining rows their new positions in their click listeners.
        measures.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return measures.size
    }

    fun showDialog(context: Context, position: Int) {

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Update target value ")
        val viewInflated: View = LayoutInflater.from(context).inflate(
            R.layout.text_input_target, null, false
        )

        val input = viewInflated.findViewById(R.id.input) as EditText
        builder.setView(viewInflated)

        // Fills the field with the current target so the user edits it rather than typing it
        // again.
        input.setText(measures.get(position).Target.toString())
        builder.setPositiveButton(android.R.string.ok) { dialog, index ->
            // Ignore input that is not a valid number instead of crashing
            input.text.toString().toIntOrNull()?.let { measures.get(position).Target = it }
            notifyDataSetChanged()
            dialog.dismiss()
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, index -> dialog.cancel() }
        builder.show()
    }
}
