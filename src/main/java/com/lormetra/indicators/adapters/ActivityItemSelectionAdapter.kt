/*
 * Lists lookup items for a dynamic form field, marks the row that matches the field's stored
 * value, highlights the search text, and on a tap returns the field and the chosen item to the
 * hosting activity as a result, then finishes it. Binding and clicking share state through each
 * LookUpDAO's isChecked flag. Binding sets the flag when a row matches the stored value, and the
 * click handler reads it. For some field types it then sends -1 instead of the item's id, and for
 * type 2 with isSingleBoardForUser it ignores the tap. The field's type code decides which extras
 * go into the result.
 */
package com.lormetra.indicators.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.LookUpDAO
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.lormetra.indicators.utils.java.CommonObjects

/**
 * Lists lookup items for a dynamic form field and returns the picked one to the calling activity.
 */

class ActivityItemSelectionAdapter(var allFields: MutableList<LookUpDAO>, con: BaseActivity, search: String, private val fieldDAO: DynamicFormSectionFieldDAO?, internal var isSingleBoardForUser: Boolean) : RecyclerView.Adapter<ActivityItemSelectionAdapter.ViewHolder>() {
    internal var imm: InputMethodManager?
    internal var search_text: String
    /**
     * Used both for the highlight colour and as the activity that receives setResult and finish on
     * a tap.
     */
    private val context: BaseActivity


    /**
     * Keeps the activity and stores the search string; the input method service is looked up once
     * here, when the adapter is built.
     */
    init {
        this.context = con
        imm = con.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        search_text = search
    }

    /**
     * Each row is inflated from repeater_lookup_choose without attaching to the parent;
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.repeater_lookup_choose, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With an empty list getItemCount is 0, so this only returns early if binding is somehow
        // asked for a row anyway.
        if (allFields.isEmpty()) {
            return
        }

        // Rows are recycled, so the radio button and cross icon are reset here before the match
        // checks below may set the button again.
        holder.lookup_name.text = allFields[position].name
        holder.rbChecked.isChecked = false
        holder.cross_icon.visibility = View.GONE

        if (fieldDAO != null) {
            if (fieldDAO.value != null) {
                if (fieldDAO.value!!.isNotEmpty()) {
                    // The stored value is a string and the id is compared through its string form,
                    // so an item with id 12 matches a value of "12".
                    if (fieldDAO.value == allFields[position].id.toString() + "") {
                        holder.rbChecked.isChecked = true
                        allFields[position].isChecked = true

                    }

                    // Items with a string id match on that id as well, but only when their appType
                    // is 3.
                    if (allFields[position].stringId != null) {
                        if (fieldDAO.value == allFields[position].stringId && allFields[position].appType == 3) {
                            holder.rbChecked.isChecked = true
                            allFields[position].isChecked = true
                        }
                    }
                }
            }

            // For parent-team fields with no stored value, the first row is shown as selected by
            // default and flagged as checked.
            if (fieldDAO.isForParentTeam) {
                if (fieldDAO.value == null) {
                    if (position == 0) {
                        holder.rbChecked.isChecked = true
                        allFields[position].isChecked = true
                    }
                }
            }
        }



        // The highlight starts from the plain name set above, so each bind builds fresh spans
        // rather than stacking them on an old label.
        if (!CommonObjects.testEmpty(search_text)) {
            val searchSpannable = SpannableStringBuilder(highlightEveryOccurrence(search_text, holder.lookup_name.text.toString(), ContextCompat.getColor(context, R.color.colorSearchHighlight)))
            holder.lookup_name.text = searchSpannable
        }

        // The listener captures the position given to this bind call and reads allFields at that
        // index when the tap happens.
        holder.lookup_row.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(DynamicFormSectionFieldDAO.BUNDLE_KEY, fieldDAO)
            bundle.putSerializable(LookUpDAO.BUNDLE_KEY, allFields[position])
            // A null field adds no type-specific extras; the checks above only guard the
            // checked-state display.
            when (fieldDAO?.type){

                1 -> {
                    bundle.putSerializable("userId", allFields[position].id)
                    bundle.putSerializable("userName", allFields[position].name)
                }
                // Items with appType 3 send their string id as projectId and -1 as boardId; other
                // items send their numeric id as boardId.
                2 ->{
                    if (allFields[position].appType == 3) {
                        bundle.putSerializable("projectId", allFields[position].stringId)
                        bundle.putSerializable("boardId", -1)
                    }else{
                        bundle.putSerializable("boardId", allFields[position].id)
                    }
                    bundle.putSerializable("boardName", allFields[position].name)

                    // For an item already flagged as selected, a single-board user's tap returns
                    // without setting a result or finishing, so the screen stays open. Any other
                    // user gets boardId -1 in the result.
                    if (allFields[position].isChecked) {
                        System.out.println("isSingleBoardForUser " + isSingleBoardForUser)
                        if (isSingleBoardForUser) {
                            System.out.println("isSingleBoardForUserReturn " + isSingleBoardForUser)
                            return@setOnClickListener

                        } else {
                            bundle.putSerializable("boardId", -1)
                        }
                    }
                }
                // A tap on the item already selected replaces the tactic id with -1, while the
                // name, unit, weight and condition still go out.
                3 ->{
                    bundle.putSerializable("tacticId", allFields[position].id)
                    bundle.putSerializable("tacticName", allFields[position].name)
                    bundle.putSerializable("tacticUnit", allFields[position].unit)
                    bundle.putInt("tacticWeight", allFields[position].weight)
                    bundle.putInt("tacticCondition", allFields[position].condition)
                    if (allFields[position].isChecked) {
                        bundle.putSerializable("tacticId", -1)
                    }
                }

                4 -> bundle.putSerializable("weight", allFields[position].id)
                5 -> bundle.putString("hour", allFields[position].id.toString() + "")
                // The item id counts five-minute steps, so id 3 is returned as "15".
                6 -> bundle.putString("minute", (allFields[position].id * 5).toString())
                786 -> {
                    bundle.putSerializable("parentBoardId", allFields[position].id)
                    bundle.putSerializable("parentBoardName", allFields[position].name)
                    // The flag is true only for items whose own type is 0.
                    bundle.putBoolean("isSelectedOrganization", allFields[position].type == 0)
                }
                21 -> {
                    bundle.putSerializable("entityId", allFields[position].id)
                    bundle.putSerializable("entityName", allFields[position].name)
                    bundle.putSerializable("entityType", allFields[position].weight)
                    bundle.putSerializable("entityCustomerId", allFields[position].condition)
                    // As with tactics, the entity id becomes -1 when the tapped item was the
                    // selected one.
                    if (allFields[position].isChecked) {
                        bundle.putSerializable("entityId", -1)
                    }
                }
                22 -> {
                    bundle.putSerializable("callFromId", allFields[position].id)
                    bundle.putSerializable("callFromName", allFields[position].name)
                    bundle.putSerializable("callFromEmail", allFields[position].email)
                    // The caller id is replaced by -1 when the tapped item was already selected,
                    // but its name and email are still sent.
                    if (allFields[position].isChecked) {
                        bundle.putSerializable("callFromId", -1)
                    }
                }
                23 -> {
                    bundle.putSerializable("callToId", allFields[position].id)
                    bundle.putSerializable("callToName", allFields[position].name)
                    bundle.putStringArrayList("emails", allFields[position].emails)
                    // The email list travels as a string array list, and a repeat tap on the
                    // selected item sends -1 as the id.
                    if (allFields[position].isChecked) {
                        bundle.putSerializable("callToId", -1)
                    }
                }

                24 -> {

                    bundle.putSerializable("callToActionId", allFields[position].id)
                    bundle.putSerializable("callToActionName", allFields[position].name)
                    // The same rule applies to call-to-action items: tapping the current selection
                    // sends -1 as the id.
                    if (allFields[position].isChecked) {
                        bundle.putSerializable("callToActionId", -1)
                    }
                }

                55 -> {
                    bundle.putSerializable("userId", allFields[position].id)
                    bundle.putSerializable("userName", allFields[position].name)
                }

                66 -> {
                    // Unlike type 55, the id and name here are put as a typed int and string, with
                    // the item's keyResult alongside them.
                    bundle.putInt("userId", allFields[position].id)
                    bundle.putString("userName", allFields[position].name)
                    bundle.putSerializable("keyResult",allFields[position].keyResult)
                }

            }

            val intent = Intent()
            intent.putExtras(bundle)

            // The result has to be set before finish so the calling activity receives RESULT_OK
            // with these extras.
            context.setResult(Activity.RESULT_OK, intent)


            context.finish()


        }
    }


    /**
     * Counts every item in allFields, so replacing or editing that list changes how many rows are
     * shown.
     */
    override fun getItemCount(): Int {
        return allFields.size
    }


    /**
     * Holds the row's views, found once per inflated view so later binds reuse them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var lookup_name: TextView = itemView.findViewById(R.id.lookup_name)
        internal var lookup_row: LinearLayout = itemView.findViewById(R.id.lookup_row)
        internal var cross_icon: ImageView = itemView.findViewById(R.id.cross_icon)
        internal var rbChecked: RadioButton = itemView.findViewById(R.id.rbChecked)
    }

}
