/*
 * Shows a list of measures, each row giving a key point title and its target, with a more button
 * that opens a popup menu to edit or delete that row. Binding a row wires its button to store the
 * row index in selectedPosition, which the menu's click listener reads later to pick the measure.
 * Choosing the first menu entry opens a dialog that replaces the row's Target with a typed
 * integer, and any other entry removes the measure from the list. Both paths change the measures
 * list in place and then redraw the whole list.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu
import com.belralor.lormetra.core.helper.utils.DisplayUtils
import com.belralor.lormetra.features.main.MainTabsViewPagerItem
import com.belralor.lormetra.features.main.MoreTabMenuItem
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener

class SelectedKeyPointsAdapter(var measures: ArrayList<Measures>) : RecyclerView.Adapter<SelectedKeyPointsAdapter.ViewHolder>() {
    /**
     * Built on the first tap of any row's button and reused after that, so its click listener
     * takes the row from selectedPosition rather than from the binding that created it.
     */
    private var powerMenu: CustomPowerMenu<*, *>? = null
    private val moreTabs = ArrayList<MoreTabMenuItem>()
    /**
     * Index of the row whose more button was tapped last; it starts at 0 and is set only in the
     * button listener.
     */
    var selectedPosition: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.item_key_point, parent, false)
        // Return a new holder instance
        return ViewHolder(contactView)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set item views based on your views and data model

        holder.tvMonth.text = measures[position].KeyPointTitle
        // Formatting with %s shows the target's plain string form, so a target of 75 shows as 75.
        holder.tvTarget.text = String.format("%s", measures[position].Target)

        // The listener is replaced each time a holder is rebound, so it carries the position from
        // the latest binding.
        holder.ib_more.setOnClickListener { view ->
            selectedPosition = position
            // The first entry built here is edit and the second is delete; the menu listener tells
            // them apart only by index 0 versus any other index.
            val item1 = MoreTabMenuItem(MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.SCORE_CARD, null))
            item1.title = view.context.getString(R.string.edit)
            item1.textColor = R.color.C303030
            item1.isHasDivider = true
            item1.menuDrawable = view.context.getDrawable(R.drawable.ic_edit)
            moreTabs.add(item1)
            val item = MoreTabMenuItem(MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.SCORE_CARD, null))
            item.title = view.context.getString(R.string.delete)
            item.textColor = R.color.C303030
            item.isHasDivider = false
            item.menuDrawable = view.context.getDrawable(R.drawable.ic_delete_gray_outlined)
            moreTabs.add(item)
            if (powerMenu == null) {
                powerMenu = CustomPowerMenu.Builder(view.context, OptionMenuAdapter())
                        .addItemList(moreTabs)
                        .setDivider(view.context.getDrawable(R.drawable.menu_divider))
                        .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setOnMenuItemClickListener(OnMenuItemClickListener<MoreTabMenuItem> { position, _ ->
                            if (position == 0) {
                                // Index 0 is the edit entry, and the row comes from
                                // selectedPosition, which is set just before the menu is shown.
                                showDialog(view.context, selectedPosition)
                            } else {
                                // Any other index deletes the selected measure.
                                deleteITem(view.context, selectedPosition)
                            }
                            powerMenu!!.dismiss()
                        })
                        .build()
            }
            val dpToPx = DisplayUtils.dpToPx(view.context, 20)
            // The menu moves up by the button's height plus 20 dp so that it opens above the
            // button; with a 48 px button and 20 dp equal to 60 px, the y offset is -108.
            val degree = -(view.height + dpToPx)
            powerMenu?.showAsAnchorCenter(view, 0, degree)

        }

    }

    private fun deleteITem(context: Context, position: Int) {
        // Removing from the list and redrawing every row also rebinds the listeners with the
        // shifted positions.
        measures.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Opens a dialog that starts with the measure's current Target; on OK the typed text is parsed
     * as an integer and written back into the list.
     */
    fun showDialog(context: Context, position: Int) {
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setTitle("Update target value ")
        val view = LayoutInflater.from(context).inflate(R.layout.text_input_target, null, false)


        val input = view.findViewById<View>(R.id.input) as EditText
        alertBuilder.setView(view)
        input.setText("${measures[position].Target}")
        alertBuilder.setPositiveButton(android.R.string.ok) { dialog, which ->
            // an empty or non-numeric entry leaves the target unchanged
            input.text.toString().toIntOrNull()?.let { measures[position].Target = it }
            // The list is redrawn even when the entry was rejected and the target stayed the same.
            notifyDataSetChanged()
            dialog.dismiss()
        }

        // Cancel closes the dialog without touching the measure.
        alertBuilder.setNegativeButton(android.R.string.cancel) { dialog, which ->
            dialog.cancel()
        }


        alertBuilder.show()
    }


    override fun getItemCount(): Int {
        // The row count follows the list directly, so a removal shows after the next notify.
        return measures.size
    }

    /**
     * Looks up the row's button and two text views once, when the row is inflated, so binding only
     * sets text and listeners.
     */
    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var ib_more: ImageButton = itemView.findViewById(R.id.ib_more)
        internal var tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
        internal var tvTarget: TextView = itemView.findViewById(R.id.tvTarget)
    }
}
