/*
 * Binds one criteria card of a stage: its status label and colours, owner, duration, signature,
 * approve and reject buttons, a menu of extra actions, comments and a nested list of form
 * sections. onBind drives everything in a fixed order. setStatusColor first rewrites the status
 * text, later checks read that rewritten text back to decide what to expand or hide, and hideArrow
 * runs last so its hiding wins. Fields of type 21 have their values recomputed by
 * populateSectionValueData from matching values in the response, which may mix currencies. User
 * actions leave the card as activity launches carrying the response and the criteria as
 * Serializable extras, or as a verification pop-up for signed criteria.
 */
package com.valrelia.viewholders

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.android.jmaxime.adapter.RecyclerViewListener
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.context
import com.decathlon.manager.internal.extensions.getString
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ActivityStageDetails
import com.valrelia.activities.ESP_LIB_FeedbackForm
import com.valrelia.activities.ESP_LIB_ReassignUsersList
import com.valrelia.askaquestion.ESP_LIB_Ask_Question
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_GoogleFontsLibrary
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaCommentsListDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO
import com.valrelia.models.signature.ESP_LIB_SignatureDAO
import com.valrelia.returnstage.ESP_LIB_Return_Stage
import com.google.android.material.textfield.TextInputLayout

import java.io.Serializable
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO

/**
 * The generic argument makes item the criteria being bound, and the base class inflates
 * esp_lib_list_criteria_row for it. Views are looked up again with findViewById on each access
 * rather than kept in fields.
 */
class ESP_LIB_CriteriaViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_DynamicStagesCriteriaListDAO>(
        parent, R.layout.esp_lib_list_criteria_row
    ) {
    val POPUP_CONSTANT = "mPopup"
    val POPUP_FORCE_SHOW_ICON = "setForceShowIcon"
    /**
     * Response used by every status check and value sum on this bind. It is taken from the item
     * when the item carries one, otherwise from the static copy held by
     * ESP_LIB_ActivityStageDetails. It may still be null, and most reads use safe calls.
     */
    var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null
    /**
     * Set on each bind to true when the viewer is not the owner or the criteria status is anything
     * but active (ignoring case). It is copied into fields so the nested sections render
     * read-only.
     */
    var isViewOnly = false
    /**
     * Raw font resources paired by position with rawStylesNames. The two arrays must keep the same
     * order and length, because populateData finds an index in the names and reads the font at
     * that same index here.
     */
    var rawStyles: IntArray = intArrayOf(
        R.raw.caveat_regular,
        R.raw.dancingscript,
        R.raw.gloriagallelujah_regular,
        R.raw.greatvibes_regular,
        R.raw.indieflower_regular,
        R.raw.kaushanscript_regular,
        R.raw.pacifico_regular,
        R.raw.pangolin_regular,
        R.raw.parisienne_regular,
        R.raw.rocksalt_regular,
        R.raw.sacramento_regular
    )

    /**
     * Names are matched exactly and case-sensitively against the signature's fontFamily. For
     * example, pacifico_regular sits at index 6, which selects R.raw.pacifico_regular.
     */
    var rawStylesNames: Array<String> = arrayOf(
        "caveat_regular",
        "dancingscript",
        "gloriagallelujah_regular",
        "greatvibes_regular",
        "indieflower_regular",
        "kaushanscript_regular",
        "pacifico_regular",
        "pangolin_regular",
        "parisienne_regular",
        "rocksalt_regular",
        "sacramento_regular"
    )


    /**
     * Runs on every bind of a possibly recycled row. Several steps only ever hide views, so the
     * final state depends on later steps such as expandView, collapseView and hideArrow running in
     * this order.
     */
    override fun onBind() {
        // Points the shared companion reference at this row's section list.
        criteriaFields = itemView.findViewById<RecyclerView>(R.id.criteriaFields)
        actualResponseJson = item.actualResponseJson
        if (actualResponseJson == null) {
            actualResponseJson = ESP_LIB_ActivityStageDetails.actualResponseJson
        }
        // Returned criteria get a struck-through status. The flag is ORed into the existing paint
        // flags so that other paint flags stay set.
        if (item.isReturned) {

            itemView.findViewById<AppCompatTextView>(R.id.txtstatus).apply {
                paintFlags =
                    itemView.findViewById<AppCompatTextView>(R.id.txtstatus).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        // The signature box gets the default script font and the owner's name up front. For signed
        // criteria shown as accepted or rejected, populateData may later replace both.
        val tf1 = Typeface.createFromAsset(context.assets, "greatvibes_regular.otf")
        itemView.findViewById<AppCompatEditText>(R.id.etxtsign).setTypeface(tf1)
        itemView.findViewById<AppCompatEditText>(R.id.etxtsign).setText(item.ownerName)
        itemView.findViewById<AppCompatTextView>(R.id.txtcrierianame).text = item.name
        // The singular label is used unless daysToComplete is above 1. For example, 1 uses
        // esp_lib_text_day, while 3 uses esp_lib_text_days and shows as 3 followed by that label.
        var durationText = context.getString(R.string.esp_lib_text_day)
        if (item.daysToComplete > 1) {
            durationText = context.getString(R.string.esp_lib_text_days)
        }
        itemView.findViewById<AppCompatTextView>(R.id.durationtextvalue).text =
            "${item.daysToComplete} $durationText"

        // A null or empty owner name falls back to the applicant label.
        var ownerName = item.ownerName
        if (ownerName.isNullOrEmpty()) {
            ownerName = context.getString(R.string.esp_lib_text_applicant)
        }
        itemView.findViewById<AppCompatTextView>(R.id.ownertextvalue).text = ownerName

        // The raw assessmentStatus is written here only as the starting text. setStatusColor
        // replaces it with a display label in most branches.
        itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text = item.assessmentStatus

        // This call must come before every check below that reads the txtstatus text, because it
        // rewrites that text. For example, pending becomes the esp_lib_text_opencaps label, which
        // then makes the card open expanded further down. It can also set item.assessmentStatus to
        // the rejected label when the application was rejected, and that turns isViewOnly on
        // below.
        setStatusColor(
            itemView,
            item
        )
        // A finished criteria, whose text reads rejected or accepted ignoring case, may have a
        // section list whose attached adapter holds no items. In that case there is nothing to
        // expand or act on, so the arrow and the menu button are hidden.
        if(itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString().equals(ESP_LIB_Enums.rejected.toString(), true)
            || itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString().equals(ESP_LIB_Enums.accepted.toString(), true)){
            if(itemView.findViewById<RecyclerView>(R.id.criteriaFields) != null && itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.adapter?.itemCount==0){
                itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility = View.GONE
            }
        }
        // For example, an owner whose criteria is Active can edit the fields. The same owner after
        // acceptance, or any non-owner, can only view them.
        isViewOnly =
            item.isOwner == false || (item.assessmentStatus.equals(
                ESP_LIB_Enums.active.toString(),
                true
            ) == false)
        // Flattens cards into their section. Each card's fields are assigned in turn, so a section
        // ends up holding the fields of its last card, and a section with no cards keeps its own
        // fields.
        item.form.sections?.forEach { section ->
            section.fieldsCardsList?.forEach {
                section.fields = it.fields
            }
        }
        // The shared flag from ESP_LIB_SectionViewHolder gates the whole rebuild. While it is set,
        // no new section adapter is attached and the list keeps whatever it had.
        if (!ESP_LIB_SectionViewHolder.isSectionAdded) {
            var sectionsList: ArrayList<ESP_LIB_DynamicFormSectionDAO>
            // View-only criteria that already have saved section values are built by formFields so
            // the stored answers show. Editable criteria, and criteria without values, get only
            // the field cards from getOnlyFieldsCards.
            if (isViewOnly) {
                if (item.sectionValues.isNullOrEmpty()) {
                    sectionsList = ESP_LIB_GenerateFormObject.getOnlyFieldsCards(
                        item.form.sections,
                        item.sectionValues,
                        context
                    )
                } else {
                    if (item.sectionValues?.size == 0) {
                        sectionsList = ESP_LIB_GenerateFormObject.getOnlyFieldsCards(
                            item.form.sections,
                            item.sectionValues,
                            context
                        )
                    } else {
                        sectionsList =
                            ESP_LIB_GenerateFormObject.formFields(
                                item.form,
                                isViewOnly,
                                item.sectionValues
                            )
                    }
                }
            } else {
                sectionsList = ESP_LIB_GenerateFormObject.getOnlyFieldsCards(
                    item.form.sections,
                    item.sectionValues,
                    context
                )
            }
            // One preferences reader is shared by every currency lookup made during this bind.
            val sharedPref = ESP_LIB_SharedPreference(context)
            val criteriaSections = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            if (sectionsList.isNotEmpty()) {
                // A section whose fields stayed null hides the whole criteria list and is skipped.
                // Its fields therefore get no view-only flag, no sums and no isComingFromCriteria
                // mark.
                sectionsList.forEach { section ->
                    if (section.fields == null) {
                        itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility = View.GONE
                        return@forEach
                    }
                    // Collects the currency codes of all values combined for this section. It is
                    // not cleared between fields or between passes, so codes from earlier fields
                    // count when populateSectionValueData checks for mixed currencies.
                    val currencyCodeList = ArrayList<String>()
                    section.fieldsCardsList?.forEach { card ->
                        card.fields?.forEach { field ->
                            // Criteria fields show the sum of the values they reference
                            if (field.type == 21) {
                                // The value is computed in two passes: first over the response's
                                // own section values, then over the section values of every
                                // criteria in every stage. Element 0 of the parsed
                                // allowedValuesCriteria is the id that a value's
                                // sectionCustomFieldId must equal to be included. Each match
                                // overwrites field.value, so the shown value is the one left by
                                // the last matching call, which comes from the stage pass whenever
                                // that pass finds a match.
                                val minArrayList = ArrayList<Double>()
                                var stageSum = 0.0
                                // sectionSum starts at 0.0, and each matching value returns the
                                // new running total from populateSectionValueData. With no
                                // response or no matches it stays 0.0 and field.value is left as
                                // built.
                                actualResponseJson?.sectionValues?.let { sectionValues ->
                                    var sectionSum = 0.0
                                    sectionValues.forEach { sectionValue ->
                                        sectionValue.instances?.forEach { instance ->
                                            instance.values?.forEach { value ->
                                                if (value.sectionCustomFieldId == ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(field.allowedValuesCriteria)[0].toInt()) {
                                                    sectionSum = populateSectionValueData(
                                                        value, field, sectionSum, currencyCodeList,
                                                        sharedPref, minArrayList, section, ""
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                // Emptied so that the stage pass starts without entries from the
                                // section pass. stageSum likewise starts again from 0.0 instead of
                                // continuing from sectionSum.
                                minArrayList.clear()
                                actualResponseJson?.stages?.forEach { stage ->
                                    stage.criteriaList?.forEach { criteria ->
                                        criteria.sectionValues?.forEach { sectionValue ->
                                            sectionValue.instances?.forEach { instance ->
                                                instance.values?.forEach { value ->
                                                    if (value.sectionCustomFieldId == ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(field.allowedValuesCriteria)[0].toInt()) {
                                                        stageSum = populateSectionValueData(
                                                            value, field, stageSum, currencyCodeList,
                                                            sharedPref, minArrayList, section, ""
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Every field of every card, whatever its type, takes this bind's
                            // view-only flag.
                            field.viewOnly = isViewOnly
                        }
                    }
                    section.isComingFromCriteria = true
                    criteriaSections.add(section)
                }
            } else {
                // An empty section list leaves nothing to show, so the criteria list is hidden.
                // setMainFormData below still attaches an empty adapter.
                itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility = View.GONE
            }
            // Attaches the whole sectionsList, including any skipped sections whose fields were
            // null.
            this.setMainFormData(sectionsList)
        }
        // Only cards whose label reads as the open label start expanded. The arrow's tag records
        // the state: true means expanded, and the click listener reads it to toggle. A null tag
        // counts as collapsed, so the first tap expands.
        if (itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString().equals(
                context.getString(R.string.esp_lib_text_opencaps),
                true
            )
        ) {
            itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).tag = true
            itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow)
                .setImageResource(R.drawable.esp_lib_drawable_ic_arrow_up)
            expandView(itemView)
        } else {
            collapseView(itemView)
        }
        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow)
            .setOnClickListener {
                if ((itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).tag) != null && (itemView.findViewById<ImageView>(
                        R.id.ivexpandcollapserrow
                    ).tag == true)
                )
                    collapseView(itemView)
                else {
                    expandView(itemView)
                }
            }
        // Feedback criteria offer only the approve button, while other types show both buttons.
        if (item.type.equals(
                ESP_LIB_Enums.feedback.toString(),
                true
            )
        ) {
            itemView.findViewById<AppCompatButton>(R.id.btreject).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatButton>(R.id.btreject).visibility = View.VISIBLE
        }
        // Custom labels apply only when they are non-empty; otherwise the buttons keep the text
        // they already show.
        if (!item.approveText.isNullOrEmpty()) {
            itemView.findViewById<AppCompatButton>(R.id.btapprove).text = item.approveText
        }
        if (!item.rejectText.isNullOrEmpty()) {
            itemView.findViewById<AppCompatButton>(R.id.btreject).text = item.rejectText
        }

        // Approve passes true and reject passes false. clickEvent forwards this flag either to the
        // verification pop-up or to the feedback form as isAccepted.
        itemView.findViewById<AppCompatButton>(R.id.btapprove).setOnClickListener {
            itemView.apply {
                clickEvent(true)
            }
        }

        itemView.findViewById<AppCompatButton>(R.id.btreject).setOnClickListener {
            itemView.apply {
                clickEvent(false)
            }
        }
        // The action row and pending line show only for the owner of an active criteria whose
        // application is not rejected. A null response or a null applicationStatus counts as not
        // rejected, because Kotlin's nullable equals returns false when compared with a non-null
        // string.
        if (item.assessmentStatus.equals(
                ESP_LIB_Enums.active.toString(),
                true
            ) && item.isOwner == true
            && (actualResponseJson?.applicationStatus.equals(
                ESP_LIB_Enums.rejected.toString(),
                true
            ) == false)
        ) {
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
                View.VISIBLE
            itemView.findViewById<View>(R.id.pendinglineview).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
                View.GONE
        }
        // An absent or empty permission list hides the menu button. The let block below handles a
        // list that exists.
        if (item.permissions == null || item.permissions?.size == 0) {
            itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility =
                View.GONE
        }
        // The button shows when any permission in the list matches, and hides otherwise.
        item.permissions?.let { permissions ->
            if (permissions.any { permission -> permission.equals(
                    ESP_LIB_Enums.Reassign.toString(),
                    true
                ) || permission.equals(
                    context.getString(R.string.esp_lib_text_AskQuestion_text),
                    true
                ) ||
                permission.equals(
                    context.getString(R.string.esp_lib_text_returnstage),
                    true
                ) }
            )
                itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility =
                    View.VISIBLE
            else
                itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility =
                    View.GONE
        }

        // Taps on the menu button of a reassigned criteria do nothing, even when the button is
        // visible.
        itemView.findViewById<ImageButton>(R.id.ibReassignCard).setOnClickListener {
            if (!item.assessmentStatus.equals(
                    ESP_LIB_Enums.reassigned.toString(),
                    true
                )
            ) {
                popUpMenu(it, item)
            }

        }
        // Without comments the comments block is hidden; populateComments shows it when there are
        // some.
        if (!item.comments.isNullOrEmpty())
            populateComments(item, itemView)
        else
            itemView.findViewById<LinearLayout>(R.id.llcriterialayout).visibility = View.GONE

        // When neither the action row nor the section list is visible, the arrow stays only if
        // every section has cards and every card has fields. One empty card, or one section
        // without cards, hides it. Fields reached here also get the view-only flag.
        if(itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility == View.GONE && itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility == View.GONE) {
            // Null sections count as no sections.
            if(item.form.sections?.isNotEmpty() == true) {
                item.form.sections?.forEach {
                    if (it.fieldsCardsList != null) {
                        it.fieldsCardsList?.forEach {
                            if (it.fields?.isNotEmpty() == true) {
                                it.fields?.forEach {
                                    it.viewOnly = isViewOnly
                                }
                            } else {
                                itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility =
                            View.GONE
                    }
                }
            }else{
                itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility =
                    View.GONE
            }
        }

        // Runs last so its hiding overrides the visibilities set by the steps above.
        hideArrow()
    }

    // Hides the actions of cancelled or reassigned criteria and of criteria in a completed stage
    private fun hideArrow() {
        // Compares the displayed label after setStatusColor, not the raw status. Cancelled and
        // reassigned cards both lose the action row and the menu button; only reassigned cards
        // also lose the section list and the arrow.
        if (itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                .equals(getString(R.string.esp_lib_text_cancelled), true) ||
            itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                .equals(getString(R.string.esp_lib_text_reassigned), true)
        ) {
            if (itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                    .equals(getString(R.string.esp_lib_text_reassigned), true)
            ) {
                itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility =
                    View.GONE
            }
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility = View.GONE
        }
        // Reads the stage status label held statically by ESP_LIB_ActivityStageDetails. When that
        // view is null, the text becomes the word null and does not match the completed label. In
        // a completed stage, every card whose label differs from esp_lib_text_open loses its
        // actions.
        if (ESP_LIB_ActivityStageDetails.stagetxtstatus?.text.toString()
                .equals(getString(R.string.esp_lib_text_completed), true) &&
            itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                .equals(context.getString(R.string.esp_lib_text_open), true).not()
        ) {
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.ibReassignCard).visibility = View.GONE
        }
    }

    /**
     * Copies the comments into a fresh ArrayList because setCommentsData takes that type. onBind
     * calls this only when the list is non-null and non-empty, so the non-null assertion holds on
     * that path.
     */
    private fun populateComments(criteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO, holder: View) {

        if (criteriaListDAO.comments?.isNotEmpty()!!) {
            holder.findViewById<LinearLayout>(R.id.llcriterialayout).visibility = View.VISIBLE
            val commentsData =
                ArrayList<ESP_LIB_DynamicStagesCriteriaCommentsListDAO>()
            criteriaListDAO.comments?.forEach {
                commentsData.add(it)
            }
            setCommentsData(commentsData)
        }

    }

    /**
     * Builds a new comments adapter on every bind and replaces any adapter left by a previous item
     * on a recycled row. The listener is an empty object, so comment rows report no callbacks.
     */
    fun setCommentsData(itemsList: ArrayList<ESP_LIB_DynamicStagesCriteriaCommentsListDAO>) {
        val criteriaCommentsAdapter: RecyclerAdapter<ESP_LIB_DynamicStagesCriteriaCommentsListDAO> =
            RecyclerAdapter(
                itemsList,
                ESP_LIB_CriteriaCommentsViewHolder::class,
                object : RecyclerViewListener {}
            )
        itemView.findViewById<RecyclerView>(R.id.rvCriteriaComments).setHasFixedSize(true)
        itemView.findViewById<RecyclerView>(R.id.rvCriteriaComments)
            .setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        itemView.findViewById<RecyclerView>(R.id.rvCriteriaComments)
            .setItemAnimator(DefaultItemAnimator())
        itemView.findViewById<RecyclerView>(R.id.rvCriteriaComments)
            .setAdapter(criteriaCommentsAdapter)
    }

    /**
     * Signed criteria go through the verification pop-up in ESP_LIB_CommonMethods, which receives
     * the item, the approve or reject flag, the response and the context. Unsigned criteria open
     * the feedback form directly.
     */
    private fun clickEvent(value: Boolean) {
        if (item.isSigned) {
            ESP_LIB_CommonMethods().verificationPopUpPopulation(
                item,
                value, actualResponseJson, context
            )
        } else {
            startFeebform(value)
        }
    }

    /**
     * The feedback form receives the response under actualResponseJson, the criteria under
     * criteriaListDAO and the choice under isAccepted. The cast to Serializable? lets a null
     * response still select the Serializable overload.
     */
    private fun startFeebform(value: Boolean) {
        with(Intent(context, ESP_LIB_FeedbackForm::class.java)) {
            putExtra("actualResponseJson", actualResponseJson as Serializable?)
            putExtra("criteriaListDAO", item)
            putExtra("isAccepted", value)
            context.startActivity(this)
        }
    }

    /**
     * Everything is shown first, then later rules hide parts, so the order matters because each
     * later rule can only hide. Non-owners and reassigned criteria lose the action row and the
     * divider. An empty section adapter makes the divider invisible while keeping its space.
     * Owners of accepted or rejected criteria, and locked cards, lose the action row.
     */
    private fun expandView(itemView: View) {
        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow)
            .setImageResource(R.drawable.esp_lib_drawable_ic_arrow_up)
        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).tag = true
        itemView.findViewById<View>(R.id.viewdivider).visibility = View.VISIBLE
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
            View.VISIBLE
        if (item.isOwner == false || item.assessmentStatus.equals(
                ESP_LIB_Enums.reassigned.toString(),
                true
            )
        ) {
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility = View.GONE
            itemView.findViewById<View>(R.id.viewdivider).visibility = View.GONE
        }
        if(itemView.findViewById<RecyclerView>(R.id.criteriaFields) != null && itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.adapter?.itemCount==0){
            itemView.findViewById<View>(R.id.viewdivider).visibility = View.INVISIBLE
        }
        if (itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                .equals(
                    context.getString(R.string.esp_lib_text_rejected),
                    true
                ) || itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString()
                .equals(
                    context.getString(R.string.esp_lib_text_accepted),
                    true
                )
        ) {
            if (item.isOwner) {
                itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
                    View.GONE
            }
        }
        if (itemView.findViewById<AppCompatTextView>(R.id.txtstatus).text.toString().equals(
                context.getString(R.string.esp_lib_text_locked),
                true
            )
        ) {
            itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
                View.GONE
        }

    }

    /**
     * Sets the tag to false so the next arrow tap expands the card, and hides the divider, the
     * section list and the action row.
     */
    private fun collapseView(itemView: View) {
        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow).tag = false
        itemView.findViewById<ImageView>(R.id.ivexpandcollapserrow)
            .setImageResource(R.drawable.esp_lib_drawable_ic_arrow_down)
        itemView.findViewById<View>(R.id.viewdivider).visibility = View.GONE
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility =
            View.GONE
    }

    /**
     * Attaches a new section adapter, then posts ValidateCriteriaFormEvent with this row and item
     * on the default EventBus so that subscribers can react to the form now shown. The post also
     * happens for an empty list, whose divider is then made invisible.
     */
    fun setMainFormData(dynamicFormSectionDAOList: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        val criteriaAdpter: RecyclerAdapter<ESP_LIB_DynamicFormSectionDAO> = RecyclerAdapter(
            dynamicFormSectionDAOList,
            ESP_LIB_SectionViewHolder::class, object : RecyclerViewListener {}
        )
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)?.setHasFixedSize(true)
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)
            ?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)
            ?.setItemAnimator(DefaultItemAnimator());
        itemView.findViewById<RecyclerView>(R.id.criteriaFields)
            ?.setAdapter(criteriaAdpter)
        EventTriggers.ValidateCriteriaFormEvent(itemView, item).let {
            EventBus.getDefault().post(it)
        }
        if (dynamicFormSectionDAOList.size == 0) {
            itemView.findViewById<View>(R.id.viewdivider).visibility = View.INVISIBLE
        }
    }

    /**
     * Turns the raw status into a label and colours: the label text and its colour, the side line
     * colour and, in most branches, the fill of the status pill. There are three paths. A null
     * status only colours the line. A response whose applicationStatusId is 5 shows every
     * non-reassigned criteria as cancelled, with its actions hidden and the menu button disabled.
     * Everything else goes through the when below.
     */
    private fun setStatusColor(
        holder: View,
        criteriaListDAOESPLIB: ESP_LIB_DynamicStagesCriteriaListDAO?
    ) {
        holder.findViewById<AppCompatTextView>(R.id.txtstatus).visibility =
            View.VISIBLE
        var status: String? = null
        status = criteriaListDAOESPLIB?.assessmentStatus
        holder.findViewById<RelativeLayout>(R.id.lldetail)
            .setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_white)
        if (status == null) {
            holder.findViewById<TextView>(R.id.txtline)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.esp_lib_color_status_new
                    )
                )
        } else if (actualResponseJson != null
            && actualResponseJson?.applicationStatusId!! == 5
            && status.equals(ESP_LIB_Enums.reassigned.toString(), true).not()
        ) {
            status = context.getString(R.string.esp_lib_text_cancelled)
            holder.findViewById<ImageButton>(R.id.ibReassignCard).isEnabled = false
            holder.findViewById<AppCompatTextView>(R.id.txtstatus).text = status
            holder.findViewById<ImageView>(R.id.ivainforrow).visibility = View.GONE
            holder.findViewById<LinearLayout>(R.id.rlacceptapprove).visibility = View.GONE
            holder.findViewById<ImageView>(R.id.ivexpandcollapserrow).visibility = View.GONE
            holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                .setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.esp_lib_color_status_draft
                    )
                )
            holder.findViewById<TextView>(R.id.txtline)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.esp_lib_color_coolgrey
                    )
                )
            holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                .setPadding(0, 0, 0, 0)
        } else {
            // The pill background is set again and mutated, so setColor changes only this view's
            // drawable and not other views sharing the same drawable state.
            holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                .setBackgroundResource(R.drawable.esp_lib_drawable_status_background)
            val shape: GradientDrawable =
                holder.findViewById<AppCompatTextView>(R.id.txtstatus).background.mutate() as GradientDrawable
            // The status is replaced by the locked label when the application is not rejected and
            // either a non-owner sees an active criteria or the status equals the new-status
            // label. For example, a non-owner viewing an active criteria of an application that is
            // not rejected gets the locked branch.
            if (actualResponseJson?.applicationStatus.equals(
                    ESP_LIB_Enums.rejected.toString(),
                    true
                ) == false &&
                ((item.isOwner == false &&
                        status.equals(
                            ESP_LIB_Enums.active.toString(),
                            true
                        )) ||
                        status.equals(
                            context.getString(R.string.esp_lib_text_new_satus),
                            true
                        ))
            ) {
                status = getString(R.string.esp_lib_text_locked)
            }

            // The status is lowercased with the default locale before matching, so a branch value
            // must be in lowercase form to be chosen. Anything unmatched falls to the else branch
            // and shows the open label.
            when (status?.toLowerCase(Locale.getDefault())) {

                ESP_LIB_Enums.invited.toString() -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_invited
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_invited
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_invited_background
                        )
                    )
                }
                // A status matching the lowercased neww label is displayed with the new-status
                // label and colour.
                context.getString(R.string.esp_lib_text_neww) -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_new_satus)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_new
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_new
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_draft_background
                        )
                    )
                }
                ESP_LIB_Enums.locked.toString() -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_lockedcaps)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_locked
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_locked
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_locked_background
                        )
                    )
                }
                // Pending and in-progress both display the open label in the pending colours.
                ESP_LIB_Enums.pending.toString(), context.getString(R.string.esp_lib_text_inprogress) -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_opencaps)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_pending_background
                        )
                    )
                }

                // For signed criteria the signature replaces the status label: populateData fills
                // the signature box, the accepted base background is set, and
                // hideAcceptRejectStatus hides the text.
                ESP_LIB_Enums.accepted.toString() -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_accepted)
                    holder.findViewById<TextInputLayout>(R.id.etxtsignLabel).hint =
                        context.getString(R.string.esp_lib_text_accepted)
                    if (criteriaListDAOESPLIB != null && criteriaListDAOESPLIB.isSigned) {
                        populateData(criteriaListDAOESPLIB.signature, holder)
                        holder.findViewById<AppCompatEditText>(R.id.etxtsign)
                            .setBackgroundResource(R.drawable.esp_lib_drawable_ic_icon_signature_base)
                        hideAcceptRejectStatus(holder)
                    }

                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_accepted
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_accepted
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_accepted_background
                        )
                    )
                }
                ESP_LIB_Enums.rejected.toString() -> {

                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_rejected)
                    rejectedCurve(holder, criteriaListDAOESPLIB)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_rejected
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_rejected
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_rejected_background
                        )
                    )
                }
                // This branch sets no pill colour, so the pill keeps the default colour of the
                // freshly set drawable.
                ESP_LIB_Enums.cancelled.toString() -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_cancelled)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_draft
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_draft_background
                            )
                        )
                }
                ESP_LIB_Enums.reassigned.toString() -> {
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_reassigned_ignorecase)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_coolgrey
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_coolgrey
                            )
                        )
                    shape.setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_status_draft_background
                        )
                    )
                }
                // Active splits three ways. If the application is rejected, the criteria is shown
                // as rejected and that label is also written into item.assessmentStatus, which
                // later checks in onBind read. Otherwise a non-owner gets the open label in
                // pending colours, and the owner gets the open label in the new-status colour.
                ESP_LIB_Enums.active.toString() -> {
                    if (actualResponseJson?.applicationStatus.equals(
                            ESP_LIB_Enums.rejected.toString(),
                            true
                        )
                    ) {
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_rejected
                                )
                            )
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                            context.getString(R.string.esp_lib_text_rejected)
                        holder.findViewById<TextView>(R.id.txtline)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_rejected
                                )
                            )
                        rejectedCurve(holder, criteriaListDAOESPLIB)
                        criteriaListDAOESPLIB?.assessmentStatus =
                            context.getString(R.string.esp_lib_text_rejected)
                    } else if (criteriaListDAOESPLIB != null && criteriaListDAOESPLIB.isOwner == false) {
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_pending
                                )
                            )
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                            context.getString(R.string.esp_lib_text_opencaps)
                        holder.findViewById<TextView>(R.id.txtline)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_pending
                                )
                            )
                        shape.setColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending_background
                            )
                        )
                    } else {
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_new
                                )
                            )
                        holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                            context.getString(R.string.esp_lib_text_opencaps)
                        holder.findViewById<TextView>(R.id.txtline)
                            .setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.esp_lib_color_status_new
                                )
                            )
                        shape.setColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending_background
                            )
                        )
                    }
                }
                else -> {
                    // Any unmatched status displays the open label in the pending colours with no
                    // pill colour set.
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus).text =
                        context.getString(R.string.esp_lib_text_opencaps)
                    holder.findViewById<AppCompatTextView>(R.id.txtstatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending
                            )
                        )
                    holder.findViewById<TextView>(R.id.txtline)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.esp_lib_color_status_pending
                            )
                        )
                }
            }
        }
    }

    /**
     * Hides the status label and gives the add-comments button new wrap-content layout params
     * anchored to the parent's end. These params replace any rules that its previous params
     * carried.
     */
    private fun hideAcceptRejectStatus(holder: View) {
        holder.findViewById<AppCompatTextView>(R.id.txtstatus).visibility =
            View.GONE
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        holder.findViewById<ImageButton>(R.id.add_criteria_comments)
            .setLayoutParams(layoutParams)
    }


    /**
     * Marks the signature field as rejected. A single-space error turns on the error state without
     * readable text, the error icon is removed and the error style is applied. Signed criteria
     * also show their signature on the rejected base and hide the status label.
     */
    private fun rejectedCurve(
        holder: View,
        criteriaListDAOESPLIB: ESP_LIB_DynamicStagesCriteriaListDAO?
    ) {
        holder.findViewById<TextInputLayout>(R.id.etxtsignLabel).hint =
            context.getString(R.string.esp_lib_text_rejected)
        holder.findViewById<TextInputLayout>(R.id.etxtsignLabel).error = " "
        holder.findViewById<TextInputLayout>(R.id.etxtsignLabel).isErrorEnabled = true
        holder.findViewById<TextInputLayout>(R.id.etxtsignLabel).errorIconDrawable = null
        holder.findViewById<TextInputLayout>(R.id.etxtsignLabel)
            .setErrorTextAppearance(R.style.Esp_Lib_Style_error_appearance)
        if (criteriaListDAOESPLIB != null && criteriaListDAOESPLIB.isSigned) {
            populateData(criteriaListDAOESPLIB.signature, holder)
            holder.findViewById<AppCompatEditText>(R.id.etxtsign)
                .setBackgroundResource(R.drawable.esp_lib_drawable_ic_icon_signature_base_rejected)
            hideAcceptRejectStatus(holder)
        }
    }

    /**
     * A null signature leaves the row unchanged. A signature whose type equals the font label,
     * ignoring case, is shown as typed text in its font. Any other type is loaded by Glide as an
     * image from the file's download URL, with the default profile picture shown on failure.
     */
    private fun populateData(response: ESP_LIB_SignatureDAO?, holder: View) {
        if (response == null) {
            return
        }
        if (response.type.equals(context.getString(R.string.esp_lib_text_font), true)) {
            holder.findViewById<View>(R.id.rlincludesignatue).visibility = View.VISIBLE
            holder.findViewById<LinearLayout>(R.id.llsignature).visibility = View.GONE
            holder.findViewById<AppCompatEditText>(R.id.etxtsign).setText(response.signatoryName)
            // An unknown or null font name gives -1 and falls back to the bundled greatvibes
            // asset, the same default that onBind sets.
            val nameInt = rawStylesNames.indexOf(response.fontFamily)
            if (nameInt == -1) {
                val tf1 = Typeface.createFromAsset(context.assets, "greatvibes_regular.otf")
                holder.findViewById<AppCompatEditText>(R.id.etxtsign).setTypeface(tf1)
            } else {
                holder.findViewById<AppCompatEditText>(R.id.etxtsign)
                    .setTypeface(
                        ESP_LIB_GoogleFontsLibrary.setGoogleFont(
                            context,
                            rawStyles[nameInt]
                        )

                    )
            }
        } else {
            holder.findViewById<View>(R.id.rlincludesignatue).visibility = View.GONE
            holder.findViewById<LinearLayout>(R.id.llsignature).visibility = View.VISIBLE
            Glide.with(context).load(response.file?.downloadUrl)
                .error(R.drawable.esp_lib_drawable_default_profile_picture)
                .into(holder.findViewById<ImageView>(R.id.ivsignature))
        }
    }

    /**
     * Each menu item stays visible only when permissions contains its label exactly. This test is
     * case-sensitive, unlike the ignore-case test in onBind that decided whether the button shows.
     * The non-null assertions require a permission list to exist.
     */
    private fun popUpMenu(v: View, criteriaListDAOESPLIB: ESP_LIB_DynamicStagesCriteriaListDAO) {
        val popup = PopupMenu(context, v)
        popup.inflate(R.menu.menu_reassign)
        popup.gravity = Gravity.CENTER
        val menuItem1 = popup.menu
        val reassignItem = menuItem1.findItem(R.id.action_reassign)
        val askQuestionItem = menuItem1.findItem(R.id.action_askquestion)
        val returnStageItem = menuItem1.findItem(R.id.action_returnstage)
        if (!item.permissions?.contains(context.getString(R.string.esp_lib_text_reassign))!!) {
            reassignItem.isVisible = false
        }
        if (!item.permissions?.contains(context.getString(R.string.esp_lib_text_AskQuestion_text))!!) {
            askQuestionItem.isVisible = false
        }
        if (!item.permissions?.contains(context.getString(R.string.esp_lib_text_returnstage))!!) {
            returnStageItem.isVisible = false
        }
        // Inside this lambda, item is the clicked MenuItem, so the criteria comes from the
        // parameter instead. Each of the three actions starts its activity with the criteria and
        // the response as Serializable extras. The listener returns false, which reports the click
        // as not consumed.
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_reassign -> {
                    val intent = Intent(context, ESP_LIB_ReassignUsersList::class.java)
                    intent.putExtra("actualResponseJson", actualResponseJson as Serializable?)
                    intent.putExtra("criteriaListDAO", criteriaListDAOESPLIB as Serializable?)
                    context.startActivity(intent)
                }
                R.id.action_askquestion -> {
                    val askQuestionIntent = Intent(context, ESP_LIB_Ask_Question::class.java)
                    askQuestionIntent.putExtra("criteriaListDAO", criteriaListDAOESPLIB as Serializable?)
                    askQuestionIntent.putExtra(
                        "actualResponseJson",
                        actualResponseJson as Serializable?
                    )
                    context.startActivity(askQuestionIntent)
                }
                R.id.action_returnstage -> {
                    val intent = Intent(context, ESP_LIB_Return_Stage::class.java)
                    intent.putExtra("actualResponseJson", actualResponseJson as Serializable?)
                    intent.putExtra("criteriaListDAO", criteriaListDAOESPLIB as Serializable?)
                    context.startActivity(intent)
                }
            }
            false
        }
        popup.show()
    }

    companion object {
        /**
         * A single static reference shared by all holders. onBind overwrites it each time, so it
         * points at the section list of the most recently bound row, not at per-row state.
         */
        var criteriaFields: RecyclerView? = null
    }

    /**
     * Adds one referenced value to the running total and returns the new total. Values of type 11
     * go through populateCurrencyData, record their currency code and choose a symbol; other types
     * go straight to whenBlock. Element 1 of the parsed allowedValuesCriteria is passed to
     * whenBlock along with minArrayList, which persists across calls. At the end, field.value
     * becomes the symbol followed by the total with two decimals.
     */
    private fun populateSectionValueData(value: ESP_LIB_DynamicSectionValuesDAO.Instance.Value, field: ESP_LIB_DynamicFormSectionFieldDAO,
                                         totalsum: Double,
                                         currencyCodeList: ArrayList<String>,
                                         sharedPref: ESP_LIB_SharedPreference,
                                         minArrayList: ArrayList<Double>,
                                         sectionsList: ESP_LIB_DynamicFormSectionDAO, currencysymbol: String):Double {
        var sum = totalsum
        var symbol = ""
        if (value.type == 11) {
            field.value = value.value
            val populatefields = ESP_LIB_CommonMethods().populateCurrencyData(field, sharedPref)
            if (!populatefields.selectedCurrencyCode.isNullOrEmpty()) {
                currencyCodeList.add(populatefields.selectedCurrencyCode!!)
            }
            // The field's own currency symbol wins; otherwise the passed currencysymbol is used,
            // and every call in this file passes it as empty.
            val selectedSymbol = if (!field.selectedCurrencySymbol.isNullOrEmpty()) {
                field.selectedCurrencySymbol.toString()
            } else {
                currencysymbol
            }
            // An empty value still sets the symbol but leaves the sum unchanged. A non-empty value
            // is combined into the sum, and the symbol is kept only if some currency code has been
            // recorded.
            if (!populatefields.value.isNullOrEmpty()) {
                sum = ESP_LIB_CommonMethods().whenBlock(
                    ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(field.allowedValuesCriteria)[1],
                    populatefields, sum, minArrayList, currencyCodeList, null)
                if (currencyCodeList.isNotEmpty()) {
                    symbol = selectedSymbol
                }
            } else {
                symbol = selectedSymbol
            }
        }else{
            // Values of other types are combined using the field itself, after its value has been
            // set to the raw value.
            field.value = value.value
            sum = ESP_LIB_CommonMethods().whenBlock(ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(field.allowedValuesCriteria)[1],
                field, sum, minArrayList, currencyCodeList, null)
        }
        // Several currencies in use: recompute the sum and show the base currency symbol
        if (currencyCodeList.distinct().size > 1) {
            // The recompute starts from zero with an empty list. It walks only the response's own
            // section values, not the stages, looking for this exact field object and its matching
            // type-11 values.
            minArrayList.clear()
            sum = 0.0
            sectionsList.fieldsCardsList?.forEach { fields ->
                fields.fields?.forEach { cri ->
                    if (cri.type == 21 && cri === field) {
                        actualResponseJson?.sectionValues?.forEach {
                            it.instances?.forEach {
                                it.values?.forEach { criteriaValue ->
                                    if (criteriaValue.sectionCustomFieldId == ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(cri.allowedValuesCriteria)[0].toInt() && criteriaValue.type==11) {
                                        // For each distinct code found in the saved currencies,
                                        // the base currency's symbol becomes the one shown. A
                                        // value counts only when its own currency code equals that
                                        // code, and the matching currency is passed to whenBlock.
                                        // Codes missing from getCurrencies_2 contribute nothing.
                                        currencyCodeList.distinct().forEach { code ->
                                            val getCurrencyDAO = sharedPref.getCurrencies_2()
                                                .find { curren -> curren.code == code }
                                            if (getCurrencyDAO != null) {
                                                symbol =
                                                    sharedPref.getCurrencies_2().find { it.isBase }?.symobl.toString()
                                                cri.value = criteriaValue.value
                                                val populatefields =  ESP_LIB_CommonMethods().populateCurrencyData(
                                                    cri,
                                                    sharedPref
                                                )
                                                if (getCurrencyDAO.code == populatefields.selectedCurrencyCode) {
                                                    sum = ESP_LIB_CommonMethods().whenBlock(ESP_LIB_CommonMethods().parseAllowedValuesCriteriaValue(cri.allowedValuesCriteria)[1],
                                                        populatefields, sum, minArrayList,
                                                        currencyCodeList, getCurrencyDAO)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Formatting uses the default locale, so the decimal separator can vary by device. For
        // example, a sum of 1234.5 with symbol € gives € 1234.50, and with no symbol the text
        // starts with a space.
        val at: String = String.format("%.2f", sum)
        field.value = "$symbol $at"
        // The unrounded total is returned, so the caller keeps accumulating exact values rather
        // than the two-decimal text.
        return sum
    }
}
