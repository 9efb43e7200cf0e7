/*
 * Shows a list of lookup choices as rows with a radio button, checks the row that matches the
 * current field value, highlights the search text, and hands the tapped choice back to the calling
 * activity. The list, host activity, search text and field are fixed at construction. The
 * `isChecked` flag on each `LookUpDAO` item is shared state between the two paths: binding sets
 * it, and the row's click handler reads it. Binding must therefore run before a tap can clear a
 * selection. On a tap, the keys written to the result depend on the field's type, and the host
 * activity then sets its result and finishes.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities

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

import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO

/**
 * Constructor inputs: `con` is the activity whose result is set on a tap, and `search` is the text
 * to highlight. `fieldDAO` supplies both the current value that marks a row checked and the type
 * that picks the result keys. `isSingleBoardForUser` blocks clearing an already chosen board.
 */
class ActivityItemSelectionAdapter
constructor(
        /**
         * List which contains all item data.
         */
        var allFields: List<LookUpDAO>,
        con: BaseActivity,
        search: String, internal var fieldDAO: DynamicFormSectionFieldDAOxxx?, internal var isSingleBoardForUser : Boolean): RecyclerView.Adapter<ActivityItemSelectionAdapter.ViewHolder>() {

    private val context: BaseActivity
    internal var imm: InputMethodManager
    internal var search_text = ""
    private val ca: CommonActions

    init {
        this.context = con
        this.search_text = search
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // `CommonActions` is built on the host activity and supplies both the highlight builder
        // and the colour lookup used during binding.
        ca = CommonActions(context)
    }

    companion object {

        /**
         * Logger tag.
         */
        private val LOG_TAG = "LookUpAdapter"
    }

    // Finds the four child views of the row layout once per inflated row, so rebinding only
    // updates their content.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var lookup_name: TextView
        internal var lookup_row: LinearLayout
        internal var rbChecked: RadioButton
        internal var cross_icon: ImageView

        init {
            lookup_name = itemView.findViewById(R.id.lookup_name)
            lookup_row = itemView.findViewById(R.id.lookup_row)
            cross_icon = itemView.findViewById(R.id.cross_icon)
            rbChecked = itemView.findViewById(R.id.rbChecked)
        }
    }

    /*CREATE VIEW HOLDER*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View
        // The parent is passed so the row's layout params resolve, but it is not attached, because
        // RecyclerView adds the view itself.
        v = LayoutInflater.from(parent.context).inflate(R.layout.repeater_lookup_choose, parent, false)
        return ViewHolder(v)
    }

    /*ONBIND VIEW HOLDER*/
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (allFields.isEmpty())
            return

        holder.lookup_name.text = allFields[position].name
        // Recycled holders keep their last radio state, so every bind starts from unchecked before
        // the match test.
        holder.rbChecked.isChecked = false

        holder.cross_icon.visibility = View.GONE

        if (fieldDAO != null && fieldDAO!!.value != null) {
            val selectedValue = fieldDAO!!.value
            // The stored value is text and is compared with the item's numeric id as a string, so
            // a value of "12" matches an item whose id is 12.
            if (selectedValue != null && selectedValue.length > 0) { //INT
                if (selectedValue == allFields[position].id.toString()) {
                    holder.rbChecked.isChecked = true
                    // Marking the item itself, not just the view, lets the click handler treat a
                    // later tap on this row as a request to clear it.
                    allFields[position].isChecked = true
                }
                // STRING
                if (allFields[position].stringId != null) {
                    if (selectedValue == allFields[position].stringId &&
                            allFields[position].appType == 3) {
                        holder.rbChecked.isChecked = true
                        allFields[position].isChecked = true
                    }
                }
            }
        }

        // This runs after the name is set, so the spans cover the displayed name and replace the
        // plain text.
        if (!CommonObjects.testEmpty(search_text)) {
            val highlightString = ca.highlightEveryOccurrence(search_text, holder.lookup_name.text.toString(), ca.getResourceColor(R.color.colorSearchHighlight))
            holder.lookup_name.text = SpannableStringBuilder(highlightString)
        }

        // The handler captures the position from this bind and indexes `allFields` with it when
        // tapped.
        holder.lookup_row.setOnClickListener {
            // SEND BACK RESULT
            val bundle = Bundle()
            // The field and the chosen item are always sent, even for field types that add no keys
            // below.
            bundle.putSerializable(DynamicFormSectionFieldDAOxxx.BUNDLE_KEY, fieldDAO)
            bundle.putSerializable(LookUpDAO.BUNDLE_KEY, allFields[position])

            // IF COMING FROM USER THEN SEND BACK USER
            if (this.fieldDAO!!.type == 1 || this.fieldDAO!!.type == 55) {
                bundle.putSerializable("userId", allFields[position].id)
                bundle.putSerializable("userName", allFields[position].name)
            }
            // KEY RESULT
            else if (this.fieldDAO!!.type == 66) {
                bundle.putInt("userId", allFields[position].id)
                bundle.putString("userName", allFields[position].name)
                bundle.putSerializable("keyResult", allFields[position].keyResult)
            }
            // PARENT BOARD
            else if (this.fieldDAO!!.type == 786) {
                bundle.putSerializable("parentBoardId", allFields[position].id)
                bundle.putSerializable("parentBoardName", allFields[position].name)
            }
            else if (this.fieldDAO!!.type == 2) {
                // For `appType` 3 items the string id goes out as `projectId`, and `boardId` is
                // set to -1.
                if(allFields[position].appType == 3){
                    bundle.putSerializable("projectId",allFields[position].stringId)
                    bundle.putSerializable("boardId",-1)
                }
                else {
                    bundle.putSerializable("boardId", allFields[position].id)
                }
                bundle.putSerializable("boardName", allFields[position].name)
                // When the tapped board is already checked: with a single board for the user, the
                // tap is ignored and the screen stays open. Otherwise, `boardId` is overwritten
                // with -1 to signal clearing.
                if (allFields[position].isChecked) {
                    System.out.println("isSingleBoardForUser "+isSingleBoardForUser)
                    if (isSingleBoardForUser) {
                        System.out.println("isSingleBoardForUserReturn "+isSingleBoardForUser)
                        return@setOnClickListener
                    }

                    bundle.putSerializable("boardId", -1)
                }
            }
            // ADD WEIGHT
            else if (this.fieldDAO!!.type == 4) {
                bundle.putSerializable("weight",allFields[position].id)
            }
            // TACTIC
            else if(this.fieldDAO!!.type == 3) {
                bundle.putSerializable("tacticId",allFields[position].id)
                bundle.putSerializable("tacticName",allFields[position].name)
                bundle.putSerializable("tacticUnit",allFields[position].unit)
                bundle.putInt("tacticWeight",allFields[position].weight)
                bundle.putInt("tacticCondition",allFields[position].condition)

                // As with boards, tapping an already checked tactic sends an id of -1 in place of
                // its real id.
                if (allFields[position].isChecked) {
                    bundle.putSerializable("tacticId", -1)
                }
            }
            // ENTITY
            else if(this.fieldDAO!!.type == 21) {
                bundle.putSerializable("entityId",allFields[position].id)
                bundle.putSerializable("entityName",allFields[position].name)
                bundle.putSerializable("entityType",allFields[position].weight)
                bundle.putSerializable("entityCustomerId",allFields[position].condition)

                if (allFields[position].isChecked) {
                    bundle.putSerializable("entityId", -1)
                }
            }
            // ACTION - CALL FROM
            else if(this.fieldDAO!!.type == 22) {
                bundle.putSerializable("callFromId",allFields[position].id)
                bundle.putSerializable("callFromName",allFields[position].name)
                bundle.putSerializable("callFromEmail",allFields[position].email)

                if (allFields[position].isChecked) {
                    bundle.putSerializable("callFromId", -1)
                }
            }
            // ACTION - CALL TO
            else if(this.fieldDAO!!.type == 23) {
                bundle.putSerializable("callToId",allFields[position].id)
                bundle.putSerializable("callToName",allFields[position].name)
                bundle.putStringArrayList("emails",allFields[position].emails)

                if (allFields[position].isChecked) {
                    bundle.putSerializable("callToId", -1)
                }
            }
            // ACTION - CALL TO ACTION
            else if(this.fieldDAO!!.type == 24) {
                bundle.putSerializable("callToActionId",allFields[position].id)
                bundle.putSerializable("callToActionName",allFields[position].name)

                if (allFields[position].isChecked) {
                    bundle.putSerializable("callToActionId", -1)
                }
            }
            // ADD HOUR/ MINUTE
            else if (this.fieldDAO!!.type == 5) {
                bundle.putString("hour", allFields[position].id.toString())
            }
            else if (this.fieldDAO!!.type == 6) {
                // Minute rows count in steps of five, so id 3 returns "15".
                bundle.putString("minute", (allFields[position].id*5).toString())
            }
            // SEND AS TO WHICH ID WAS CLICKED
            val intent = Intent()
            intent.putExtras(bundle)
            context.setResult(Activity.RESULT_OK, intent)
            context.finish()
        }
    }

    /**
     * Get data size.
     */
    override fun getItemCount(): Int {
        // An empty list yields zero rows, which is why the bind guard seldom triggers.
        return allFields.size
    }

    // redraw all rows of the recycler
    private fun RefreshList() {
        notifyDataSetChanged()
    }
}
