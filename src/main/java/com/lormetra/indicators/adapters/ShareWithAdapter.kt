/*
 * Shows meeting participants as header rows and checkable rows, keeps a chip for each selection in
 * a ChipsView, and filters the rows by typed text. meetingParticipantModels is the full list and
 * shareWithModels is the subset shown on screen. Both lists hold the same model objects, so a
 * checked state set through one is seen in the other. filterItems rebuilds the shown subset and
 * records the search text that onBindViewHolder highlights. Tapping a row or its checkbox runs one
 * listener that toggles the model, adds or removes chips, and swaps the single chips for one All
 * chip when every participant is checked.
 */
package com.lormetra.indicators.adapters

import android.content.Context
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.data.models.Contact
import com.lormetra.indicators.data.models.MeetingParticipantModel
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.lormetra.indicators.views.ChipsView
import java.util.Locale

/**
 * meetingParticipantModels is the source every filter starts from, and the click listener edits
 * its isChecked flags in place; chipView receives the chips for checked rows.
 */
class ShareWithAdapter(val meetingParticipantModels: ArrayList<MeetingParticipantModel>, private val chipView: ChipsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder from the parent, so it exists before any bind; both the bind code
     * and the click code rely on it.
     */
    private lateinit var context: Context
    /**
     * Rows actually shown; getItemCount, getItemViewType and onBindViewHolder all index into this
     * list, not into the full one.
     */
    lateinit var shareWithModels: ArrayList<MeetingParticipantModel>
    /**
     * Last text passed to filterItems; an empty value means no highlighting.
     */
    private lateinit var searchText: String

    companion object {
        /**
         * View type for rows whose model type is 0; getItemViewType gives every other model type
         * view type 1.
         */
        private const val TYPE_HEADER = 0

    }

    /**
     * Starts with every participant shown and no search. addAll copies references only, so
     * clearing shareWithModels later leaves meetingParticipantModels intact.
     */
    init {
        shareWithModels = ArrayList()
        shareWithModels.addAll(meetingParticipantModels)
        searchText = ""
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        context = parent.context
        val viewHolder: RecyclerView.ViewHolder
        // Header rows use a plain text layout; view type 1 gets a layout with a position line and
        // a checkbox.
        if (viewType == TYPE_HEADER) {

            //Inflating recycle view item layout
            val infatedView = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_simple_strata_participants_header, parent, false)
            viewHolder = HeaderViewHolder(infatedView)

        } else {

            val infatedView = LayoutInflater.from(parent.context).inflate(R.layout.row_custom_filter_shared_spinner, parent, false)
            viewHolder = ContentViewHolder(infatedView)

        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes the filtered list, so it matches the row count from getItemCount.
        val model = shareWithModels[position]
        // A model type other than 0 or 1 matches no branch and leaves the row as it was last
        // bound.
        when (model.type) {
            0 ->
                (holder as HeaderViewHolder).name.text = model.name
            1    ->
            {

                // Checked rows use the theme's colorPrimaryDark and others a fixed colour; the
                // text set here is replaced just below, but the colour stays.
                if (model.isChecked) {

                    (holder as ContentViewHolder).name.text = model.name
                    holder.name.setTextColor(context.getResourceColorByAttr(R.attr.colorPrimaryDark))

                } else {
                    (holder as ContentViewHolder).name.text = model.name
                    holder.name.setTextColor(ContextCompat.getColor(context, R.color.C303030))
                }

                // With a search active, the name is rebuilt by highlightEveryOccurrence using the
                // search highlight colour.
                if (searchText.isNotEmpty()) {
                    holder.name.text = SpannableStringBuilder(
                        highlightEveryOccurrence(
                            searchText,
                            model.name,
                            ContextCompat.getColor(context, R.color.colorSearchHighlight)
                        )
                    )
                } else {
                    holder.name.text = model.name
                }

                // A non-empty position shows a second line and gives the name a small top padding;
                // the right padding is 10sdp in both branches.
                if (model.position != null && (model.position?.isNotEmpty() == true)) {
                    holder.positionName.visibility = View.VISIBLE
                    holder.positionName.text = model.position
                    holder.name.setPadding(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen._3sdp),
                        context.resources.getDimensionPixelSize(R.dimen._10sdp),
                        0
                    )
                } else {
                    holder.positionName.visibility = View.GONE
                    holder.name.setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen._10sdp), 0)

                    holder.positionName.text = "Position Title"
                }
                // id -1 marks the "All" entry
                if(model.id!=null &&model.id==-1)
                {
                    // The id -1 row never shows a position line, whatever its position value.
                    holder.positionName.visibility = View.GONE
                    holder.name.setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen._10sdp), 0)
                }

                // The checkbox drawable is set 10 ms later on this thread's looper. It reads
                // model.isChecked only when the runnable runs.
                Handler().postDelayed(
                    {
                        if (model.isChecked) {
                            holder.selection.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_icons_checkbox_checked)
                        }else{
                            holder.selection.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_icons_checkbox_unchecked)
                        }



                    }, 10
                )

                // The listener is replaced on each bind, so it acts on the model last bound to
                // this holder.
                holder.selection.setOnClickListener {
                    // Chip key for this row, built from the id; the !! throws if the id is null,
                    // before any branch runs.
                    var participant =Contact(model.id!!.toString(),null,null,model.name,null)
                    // Case 1: the id -1 row is being unchecked, so every participant in the full
                    // list is unchecked and its chip removed.
                    if(model.isChecked&&model.id!= null&& model.id==-1){
                        for(f in meetingParticipantModels.indices){

                            var participantAll =Contact(meetingParticipantModels[f].id!!.toString(), null, null, meetingParticipantModels[f].name,null)
                            meetingParticipantModels[f].isChecked = false
                            holder.selection.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_icons_checkbox_unchecked)
                            chipView?.removeChipBy(participantAll)
                        }

                // Rebinds all rows so their checkboxes follow the cleared flags.
                notifyDataSetChanged()
                    }
                    else {
                        // Checking any row clears the chip input text.
                        if (!model.isChecked) chipView?.editText!!.setText("")
                        // Case 2: the id -1 row is being checked. All chips are removed first,
                        // then a single All chip keyed by the id -1 entry is added, and every
                        // participant is marked checked.
                        if(!model.isChecked && model.id!= null&& model.id==-1){
                            for (f in meetingParticipantModels.indices) {
                                var participantAll =
                                    Contact(meetingParticipantModels[f].id!!.toString(), null, null, meetingParticipantModels[f].name,null)
                                chipView?.removeChipBy(participantAll)
                            }
                            // A chip is added only for the id -1 entry; the other rows become
                            // checked without chips of their own.
                            for (f in meetingParticipantModels.indices) {
                                var participantAll =
                                    Contact(meetingParticipantModels[f].id!!.toString(), null, null, meetingParticipantModels[f].name,null)
                                if(meetingParticipantModels[f].id== -1)
                                {chipView.addChip(context.getString(R.string.all), null,participantAll, false, true, this)}



                                meetingParticipantModels[f].isChecked = true


                            }
                            notifyDataSetChanged()

                        }
                        else
                    {
                        // Case 3, an ordinary row: unchecking removes its chip and checking adds
                        // one.
                        if (model.isChecked) {
                            model.isChecked = false
                            holder.selection.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_icons_checkbox_unchecked)
                            chipView?.removeChipBy(participant)
                            // Index 0 of the full list is read and set as the All state here, so
                            // that list must begin with the id -1 entry. When All was on, its chip
                            // is removed and one chip is added for each still-checked participant,
                            // which turns the single All chip back into separate chips.
                            if(meetingParticipantModels[0].isChecked){
                                var participantAll =Contact(meetingParticipantModels[0].id!!.toString(),null,null,meetingParticipantModels[0].name,null)
                                chipView?.removeChipBy(participantAll)
                                meetingParticipantModels[0].isChecked = false
                                for(f in meetingParticipantModels)
                                {
                                    var participantAll =Contact(f.id!!.toString(),null,null,f.name,null)
                                    // Skips the id -1 entry and headers.
                                    if(f.isChecked&&f.id!= -1&&f.type!= 0){

                                        chipView.addChip(f.name, null, participantAll, false, true, this)

                                    }}
                                notifyDataSetChanged()
                            }
                        } else {
                            chipView.addChip(model.name, null, participant, false, true, this)
                            model.isChecked = true
                            holder.selection.background =
                                ContextCompat.getDrawable(context, R.drawable.ic_icons_checkbox_checked)

                            // flag stays true only when every entry except id -1, headers
                            // included, is checked. For example, with two participants where one
                            // is already checked, checking the other leaves flag true.
                            var flag=true

                            for(f in meetingParticipantModels)
                            {
                                if(f.isChecked || f.id== -1){
                                }
                                else{
                                    flag=false
                                }
                            }
                            // Every entry is now checked, so the separate chips are swapped for
                            // one All chip by the same steps as checking the id -1 row.
                            if(flag){
                                meetingParticipantModels[0].isChecked=true
                                for (f in meetingParticipantModels.indices) {
                                    var participantAll =
                                        Contact(meetingParticipantModels[f].id!!.toString(), null, null, meetingParticipantModels[f].name,null)
                                    chipView?.removeChipBy(participantAll)
                                }
                                for (f in meetingParticipantModels.indices) {
                                    var participantAll =
                                        Contact(meetingParticipantModels[f].id!!.toString(), null, null, meetingParticipantModels[f].name,null)
                                    if(meetingParticipantModels[f].id== -1)
                                    {chipView.addChip(context.getString(R.string.all), null,participantAll, false, true, this)}



                                    meetingParticipantModels[f].isChecked = true


                                }
                            }
                                // Runs whether or not the switch to All happened, so every row's
                                // checkbox and text colour are redrawn.
                                notifyDataSetChanged()

                            }
                    }}


                }
            }
        }
    }


    /**
     * Holds only the title text of a header row.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvText)
    }

    /**
     * Declared inner so that its row click can reach chipView.
     */
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvText)
        val positionName: TextView = itemView.findViewById(R.id.tvTextPositionTitle)
        val selection: ImageView = itemView.findViewById(R.id.filter_app_compat_check_box)

        init {
            // A tap anywhere on the row clears the chip input and forwards to the checkbox, so
            // rows and checkboxes share the selection logic set in onBindViewHolder.
            itemView.setOnClickListener {
                chipView.editText!!.text.clear()
                selection.performClick()
            }
        }
    }

    override fun getItemCount(): Int {
        return shareWithModels.size
    }

    /**
     * Rebuilds shareWithModels from the full list and redraws. The models are shared, so checked
     * state survives filtering.
     */
    fun filterItems(text: CharSequence) {
        searchText = text.toString()
        shareWithModels.clear()
        // Empty text restores the whole list, headers included.
        if (TextUtils.isEmpty(text)) {

            shareWithModels.addAll(meetingParticipantModels)

        } else {
            // While searching, headers are dropped and the id -1 entry is kept whatever the text.
            // Other entries are kept when their lowercased name contains the lowercased text; for
            // example, "Ann" matches "JOANNA".
            for (participant in meetingParticipantModels) {
                if (participant.id!= null&&participant.id==-1)
                    shareWithModels.add(participant)

                if (participant.name.lowercase(Locale.ROOT).contains(text.toString().lowercase(Locale.ROOT))) {
                    // The id -1 entry was already added above, so it is skipped here to avoid a
                    // duplicate.
                    if(participant.type== 0||(participant.id != null && participant.id==-1))
                    { }else
                    {shareWithModels.add(participant)}

                }

            }
        }
        notifyDataSetChanged()
    }

    /**
     * Any model type other than 0 becomes view type 1, a content row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shareWithModels[position].type == 0) {
            TYPE_HEADER
        } else {
            1
        }
    }
}
