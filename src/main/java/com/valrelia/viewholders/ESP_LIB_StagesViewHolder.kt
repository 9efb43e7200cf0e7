/*
 * Binds one stage row of a list to the esp_lib_list_stage_row layout, choosing between an assessor
 * view of the stage and a view that gathers criteria from every stage, and adding a link summary
 * card for link stages. onBind reads the bound ESP_LIB_DynamicStagesDAO. In the assessor path it
 * fills the name and status and calls setStatusColor, which maps the lowercased status to a label,
 * colours and a tinted pill background. In the other path it collects criteria into
 * criteriaListCollections and hands them to setCriteriaData, which installs a nested adapter of
 * ESP_LIB_CriteriaViewHolder rows. Link rows show counts and wire clicks that open
 * ESP_LIB_SubmissionCardDetails or post EventBus events.
 */
package com.valrelia.viewholders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.android.jmaxime.adapter.RecyclerAdapter
import com.decathlon.manager.internal.extensions.context
import com.decathlon.manager.internal.extensions.getString
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_Permissions
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.models.form.ESP_LIB_LinkApplicationsDAO
import com.valrelia.submissions.ESP_LIB_SubmissionCardDetails

import java.util.Locale

import kotlinx.android.synthetic.main.esp_lib_list_stage_row.view.*

import org.greenrobot.eventbus.EventBus

/**
 * The layout is passed to ESP_LIB_BaseViewHolder, which supplies the item read in onBind; the
 * synthetic itemView accessors refer to views in that layout.
 */
class ESP_LIB_StagesViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_DynamicStagesDAO>(parent, R.layout.esp_lib_list_stage_row) {
    /**
     * Set on each link-stage bind from the permission check and isSubmissionAllowed, then read by
     * the detail-card click listener, so the intent carries the options state of the current
     * binding.
     */
    var issubmissionoptionsVisible = false
    /**
     * Rebuilt on each non-assessor bind from every stage of item.actual_list (the bound stage
     * alone without it), so it holds those stages' criteria whichever holder binds the row.
     */
    var criteriaListCollections =
        ArrayList<ESP_LIB_DynamicStagesCriteriaListDAO>()
    /**
     * Mutated copy of the rlstatus background, tinted per status in setStatusColor and handed to
     * completeStage for completed stages; it stays null until a bind reaches the status branch.
     */
    var drawable: GradientDrawable? = null

    override fun onBind() {
        if (item.isComingfromAssessor) {
            // A null or false myActionRequired leaves the dot's visibility as it already was.
            if (item.myActionRequired == true)
                itemView.ivcircledot.visibility = View.VISIBLE
            itemView.llstagesrow.visibility = View.VISIBLE
            itemView.txtStagename.text = item.name
            itemView.txtstatus.text = item.status
            setStatusColor(itemView, item)
            itemView.rlstatus.visibility = View.VISIBLE
        } else {
            // Non-assessor rows hide their own stage header and drop the shadow, so only the
            // criteria list and link card can show.
            itemView.llshadow.setBackgroundResource(0)
            itemView.llstagesrow.visibility = View.GONE
            // A fresh list on each bind keeps criteria from an earlier binding of this recycled
            // holder out of the collection.
            criteriaListCollections = ArrayList()
            (item.actual_list ?: listOf(item)).forEach { stage -> stage.criteriaList?.forEach { criteria ->
                criteria.actualResponseJson = stage.actual_response
                // Criteria are de-duplicated by assessmentId across the stages, so a criterion
                // repeated in several stages is listed once and the first one seen is kept.
                if (!criteriaListCollections.any { value -> value?.assessmentId == criteria.assessmentId }) {
                    criteriaListCollections.add(criteria)
                }
            } }
            // Criteria collected from all stages are bound once the last stage row is reached
            item.actual_list?.let { it ->
                if (adapterPosition == it.size - 1) {
                    // Example: with an actual_list of 3 stages, only the holder at adapterPosition
                    // 2 sets the nested adapter. With no actual_list, setCriteriaData is not
                    // called at all.
                    setCriteriaData(criteriaListCollections)
                }
            }
        }
        if (item.isLinkStage) {
            itemView.stageslinkcard.visibility = View.VISIBLE
            itemView.rlrowcard.visibility = View.GONE
            itemView.lldetail.setBackgroundResource(0)
            // A null linkDefinitionDAO skips every link binding below, leaving counts, labels and
            // listeners untouched.
            val linkDAO: ESP_LIB_LinkApplicationsDAO? = item.linkDefinitionDAO
            linkDAO?.let { link_dao ->
                val total =
                    (link_dao.pendingLinkApplications + link_dao.acceptedLinkApplications + link_dao.rejectedLinkApplications)
                // Example: 2 pending, 5 accepted and 1 rejected show 8 in the all field.
                itemView.txtallvalue.text = total.toString()
                itemView.txtpendingvalue.text = link_dao.pendingLinkApplications.toString()
                itemView.txtacceptedvalue.text = link_dao.acceptedLinkApplications.toString()
                itemView.txtrejectedvalue.text = link_dao.rejectedLinkApplications.toString()
                itemView.submissionallowedtext.text = link_dao.linkDefinitionName.toString()
                // Options are hidden when permissions are given but do not include Close
                val hide_submission_options = item.actual_response?.permissions?.let {
                    // Example: permissions without Close hide the options. Permissions that
                    // include Close, or a null actual_response or permissions, fall through to the
                    // isSubmissionAllowed check.
                    val permissions = item.actual_response?.permissions
                    !permissions!!.contains(
                        ESP_LIB_Permissions.Close)
                } ?: false
                if (hide_submission_options) {
                    issubmissionoptionsVisible = false
                    itemView.ivsubmissionoptions.visibility = View.GONE
                } else {
                    if (link_dao.isSubmissionAllowed) {
                        issubmissionoptionsVisible = true
                        itemView.ivsubmissionoptions.visibility = View.VISIBLE
                    } else {
                        issubmissionoptionsVisible = false
                        // Replaces the definition name set just above with the submissions-stopped
                        // text when submitting is not allowed.
                        itemView.submissionallowedtext.text =
                            context.getString(R.string.esp_lib_text_submissionsstopped)
                        itemView.ivsubmissionoptions.visibility = View.GONE
                    }
                }

                // The listener reads issubmissionoptionsVisible at click time, so the detail
                // screen gets the value from the row's latest bind along with the response, link
                // counts and stage.
                itemView.lllinkcarddetail.setOnClickListener {
                    val intent = Intent(context, ESP_LIB_SubmissionCardDetails::class.java)
                    intent.putExtra("actualResponseJson", item.actual_response)
                    intent.putExtra("linkApplicationsDAO", link_dao)
                    intent.putExtra(
                        "ivsubmissionoptions",
                        issubmissionoptionsVisible
                    )
                    intent.putExtra("dynamicStagesDAO", item)
                    context.startActivity(intent)
                }
                    val submiteLabel: String? =
                        link_dao.submitLabel
                    // Only a null submitLabel falls back to the default submit text; an empty
                    // label is shown as given.
                    itemView.btnsubmit.text = if (submiteLabel==null) {
                        getString(R.string.esp_lib_text_submit)
                    } else {
                        submiteLabel
                    }

                    // Shown only when canISubmit is exactly true; null hides the button just as
                    // false does.
                    itemView.btnsubmit.isVisible = link_dao.canISubmit==true


                itemView.btnsubmit.setOnClickListener {
                    // The event carries a null payload and position -1, so only its tag identifies
                    // it to subscribers.
                    EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "onSubmissionSubmit"))
                }
                itemView.ivsubmissionoptions.setOnClickListener {
                    // The inflated popup is passed through the event rather than shown here, so
                    // showing it and handling its items rest with whatever subscribes to
                    // "onSubmissionOptions".
                    val popup = PopupMenu(context, it)
                    popup.inflate(R.menu.menu_submission_card_options)
                    popup.gravity = Gravity.CENTER
                    EventBus.getDefault()
                        .post(EventTriggers.CustomEvent(popup, -1, "onSubmissionOptions"))


                }
            }
        }
    }




     /**
      * Each call builds a new RecyclerAdapter over the given list with ESP_LIB_CriteriaViewHolder
      * rows and a listener that does nothing, then installs it. A null recyclerView is skipped by
      * the ?. call.
      */
     fun setCriteriaData(criteriaList: ArrayList<ESP_LIB_DynamicStagesCriteriaListDAO>) {
        val rv_criteria: RecyclerAdapter<ESP_LIB_DynamicStagesCriteriaListDAO>? =
            RecyclerAdapter<ESP_LIB_DynamicStagesCriteriaListDAO>(
                criteriaList,
                ESP_LIB_CriteriaViewHolder::class,object : ESP_LIB_BaseViewHolder.ItemListener{
                    override fun onClick(view: View, position: Int) {
                        // Criteria rows have no click action
                    }
                }
            )
        itemView.recyclerView?.setAdapter(rv_criteria)
    }

    /**
     * Reads actual_response from the bound item, while status and criteriaList come from dao;
     * onBind passes item itself, so both describe the same stage. Nothing changes when
     * actual_response is null.
     */
    private fun setStatusColor(holder: View, dao: ESP_LIB_DynamicStagesDAO) {
        val actualResponse = item.actual_response
        if (actualResponse != null) {
            var status = dao.status?.lowercase(Locale.getDefault())
            val criteriaList = dao.criteriaList
            // Shows the signed icon when any signed criterion has an accepted or rejected
            // assessment status, compared case-insensitively; the loop stops at the first match.
            for (index in criteriaList!!.indices) {
                val criteria = criteriaList[index]
                var assessmentStatus = criteria?.assessmentStatus
                var isSigned = criteria?.isSigned
                if (isSigned!!) {
                    if (assessmentStatus!!.equals(ESP_LIB_Enums.accepted.toString(), ignoreCase = true) || assessmentStatus.equals(ESP_LIB_Enums.rejected.toString(),true)) {
                        holder.ivsign.visibility = View.VISIBLE
                        break
                    }
                }

            }

            // With no status, only the side line gets the new-status colour, and the pill
            // background and drawable are not set up.
            if (status == null) {
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new))
                return
            }
            holder.rlstatus.setBackgroundResource(R.drawable.esp_lib_drawable_status_background)
            // mutate() gives this view its own drawable state, so setColor below tints only this
            // row and not other views that share the resource.
            drawable = holder.rlstatus.background.mutate() as GradientDrawable
            if (actualResponse.applicationStatus.equals(
                    ESP_LIB_Enums.rejected.toString(),
                    ignoreCase = true
                ) || actualResponse.applicationStatus.equals(
                    ESP_LIB_Enums.accepted.toString(),
                    ignoreCase = true)
            ) {
                // Once the application as a whole is accepted or rejected, statusId overrides the
                // stage status: 1 gives accepted, 2 gives rejected, and any other id keeps it.
                // Example: applicationStatus "Rejected", statusId 1 and status "pending" give
                // accepted.
                status = if (dao.statusId == 1) ESP_LIB_Enums.accepted.toString()
                else if (dao.statusId == 2) ESP_LIB_Enums.rejected.toString()
                else status
            }
            // Each branch compares the lowercased status with the enum's toString, so a branch
            // matches only when that toString is itself lower case.
            if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.invited.toString()) {
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_invited))
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_invited))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_invited_background))
            } else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.newstatus.toString()) {
                // From this branch on, the status text is replaced with a resource label; the
                // invited branch keeps the raw status set in onBind.
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_new_satus)
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new))
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new_background))

            } else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.pending.toString() || status.lowercase(
                    Locale.getDefault()
                ) == ESP_LIB_Enums.open.toString()
            ) {
                // Pending and open share the open label and the pending colours.
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_opencaps)
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_pending))
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_pending))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_pending_background))
            } else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.locked.toString()) {
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_lockedcaps)
                itemView.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_locked))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_locked_background))
            } else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.completed.toString() ||
                status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.complete.toString()
            ) {
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_completed)
                // Completed styling is left to completeStage, which gets the row view, stage,
                // response and the mutated background; drawable is non-null here because it was
                // assigned above.
                ESP_LIB_CommonMethods().completeStage(
                    itemView,
                    dao,
                    actualResponse,
                    drawable!!,
                    context
                )
            } else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.rejected.toString()) {
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_rejected)
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_rejected))
                // Rejected swaps in the red signed icon, and accepted below swaps in the green
                // one; the icon's visibility comes only from the criteria loop.
                holder.ivsign.setImageResource(R.drawable.esp_lib_drawable_ic_icon_red_signed)
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_rejected))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_rejected_background))
            }else if (status.lowercase(Locale.getDefault()) == ESP_LIB_Enums.accepted.toString()){
                holder.txtstatus.text = context.getString(R.string.esp_lib_text_accepted)
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_accepted))
                holder.ivsign.setImageResource(R.drawable.esp_lib_drawable_ic_icon_green_signed)
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_accepted))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_accepted_background))
            } else {
                // Any other status shows its lowercased text with the new-status colours.
                holder.txtstatus.text = status
                holder.txtstatus.setTextColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new))
                holder.txtline.setBackgroundColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new))
                drawable?.setColor(ContextCompat.getColor(context,R.color.esp_lib_color_status_new_background))
            }
        }
    }
}
