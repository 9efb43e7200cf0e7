/*
 * Shows one dynamic-form section as a list row: a header with the section name and its 1-based
 * position, a nested RecyclerView of the section's cards, and an "add" row for repeatable
 * sections. onBind works on the shared item in place. It first copies the section flags onto each
 * card, then builds the card adapter through setData, then sets whether the add row shows. Tapping
 * the add row clones the last card with its values cleared and puts the new list back on the item.
 * It then posts a "cloneCard" EventBus event, and 500 ms later an "aggregatedsum" event.
 */
package com.valrelia.viewholders

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO

import org.greenrobot.eventbus.EventBus

class ESP_LIB_SectionViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_DynamicFormSectionDAO>(parent, R.layout.exp_lib_activity_sections_item) {

    companion object {
        var isSectionAdded = false
    }

    override fun onBind() {


        // For criteria sections the whole header row is hidden when defaultName is empty, and the
        // nested list is indented by 10 px on the left.
        if (item!!.isComingFromCriteria) {
            if (TextUtils.isEmpty(item!!.defaultName)) {
                itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility = View.GONE
            }

            itemView.findViewById<RecyclerView>(R.id.recyclerView).setPadding(10, 0, 0, 0)
        }

        if (item!!.isTitleHidden) {
            itemView.findViewById<AppCompatTextView>(R.id.tvSectionHeader).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.tvSectionHeaderCount).visibility = View.GONE
        }

        itemView.findViewById<AppCompatTextView>(R.id.tvSectionHeader).text = item!!.defaultName
        // Uses the adapter position plus one, so the first row shows "1".
        itemView.findViewById<AppCompatTextView>(R.id.tvSectionHeaderCount).text = "" + (adapterPosition + 1)

        // Copies the section's isMultipule and isTitleHidden onto every card before the adapter is
        // built, so the cards are bound with the section's values.
        item!!.fieldsCardsList?.forEach {
            it.isMultipule = item!!.isMultipule
            it.isTitleHidden = item!!.isTitleHidden
        }

        // The cast works for null or for a java.util.ArrayList. Any other list type falls back to
        // collectiontoList, which drops duplicate cards and does not keep their order.
        try {
            setData(item!!.fieldsCardsList as java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>?)
        } catch (ex: Exception) {
            setData(collectiontoList(item!!.fieldsCardsList!!) as java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>?)
        }

        // The add row is hidden for single sections and shown for multiple ones, so a recycled
        // holder does not keep its old state.
        if (!item!!.isMultipule) {
            itemView.findViewById<RelativeLayout>(R.id.rladdnewsection).visibility = View.GONE
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rladdnewsection).visibility = View.VISIBLE
        }

        // The label is the localized add text, a space, then the section name.
        itemView.findViewById<AppCompatTextView>(R.id.txtaddsectionbutton).text = context.getString(R.string.esp_lib_text_add) + " " + item!!.defaultName


        // A view-only field in any card hides the "add section" button
        item!!.fieldsCardsList?.forEachIndexed { indexsection, value ->
            value.fields?.forEach { fieldsvalues ->
                if (fieldsvalues.isViewOnly == true) {
                    itemView.findViewById<RelativeLayout>(R.id.rladdnewsection).visibility = View.GONE
                    return@forEach
                }
            }
        }



        // The listener is set again on every bind and reads item only when tapped, so it acts on
        // whatever section is bound at that moment.
        itemView.findViewById<RelativeLayout>(R.id.rladdnewsection).setOnClickListener {


            // fieldCardValues starts as a copy of the current cards and gets the new card
            // appended; fieldValues collects the cleared copies of the last card's fields.
            val fieldValues = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
            val fieldCardValues = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
            item!!.fieldsCardsList?.let { it1 -> fieldCardValues.addAll(it1) }



            // Clone the last card of this section with its values cleared
            if (item!!.fieldsCardsList != null && item!!.fieldsCardsList!![item!!.fieldsCardsList!!.size - 1].sectionId == item!!.id) {
                item!!.fieldsCardsList!![item!!.fieldsCardsList!!.size - 1].fields?.forEach {


                    val fieldsBO = ESP_LIB_CommonMethods().setEmptyObjectValues(it)
                    // After the generic reset, types 6 and 5 get an empty lookupValue and every
                    // lookup option deselected. Type 11 takes the source field's defualt_currency
                    // as text, and types 7 and 23 lose their details.
                    if (fieldsBO.type == 6 || fieldsBO.type == 5) {
                        var lookupValue = ""
                        fieldsBO.lookupValue = lookupValue
                        fieldsBO.lookupValues?.forEach { lookupValues ->
                            lookupValues.isSelected = false
                        }
                    } else if (fieldsBO.type == 11) {
                        fieldsBO.value = it.defualt_currency.toString()
                    } else if (fieldsBO.type == 7 || fieldsBO.type == 23) {
                        fieldsBO.details = null
                    }

                    fieldsBO.isMultipleAllowed = it.isMultipleAllowed
                    fieldValues.add(fieldsBO)

                }


                // The new card takes sectionName and sectionId from the previous last card, so the
                // check above still passes on the next tap.
                val fieldCardsValues = ESP_LIB_DynamicFormSectionFieldsCardsDAO(fieldValues)
                fieldCardValues.add(fieldCardsValues)
                fieldCardValues[fieldCardValues.size - 1].sectionName = item!!.fieldsCardsList!![item!!.fieldsCardsList!!.size - 1].sectionName
                fieldCardValues[fieldCardValues.size - 1].sectionId = item!!.fieldsCardsList!![item!!.fieldsCardsList!!.size - 1].sectionId
                item!!.fieldsCardsList = java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                // Storing a java.util.ArrayList here means later binds take the direct-cast path
                // in setData.
                item!!.fieldsCardsList = fieldCardValues

                if (item!!.isComingFromCriteria) {
                    // Only the fields of the last card are aggregated
                    var cardsList = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                    item!!.fieldsCardsList?.forEachIndexed { indexsection, value ->
                        val fieldValuesList = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                        value.fields?.forEach { fieldsvalues ->

                            if (item!!.fieldsCardsList!!.size - 1 != indexsection && fieldsvalues.type == 21) {
                                fieldsvalues.isAggregated = false
                            } else if (item!!.fieldsCardsList!!.size - 1 == indexsection && fieldsvalues.type == 21) {
                                fieldsvalues.isAggregated = true
                            }

                            fieldValuesList.add(fieldsvalues)

                        }

                        value.fields = java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                        value.fields = fieldValuesList
                        cardsList.add(value)

                    }

                    item!!.fieldsCardsList = java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                    item!!.fieldsCardsList = cardsList

                    // The event carries the changed section and this holder's adapter position.
                    EventBus.getDefault().post(EventTriggers.CustomEvent(item, adapterPosition, "cloneCard"))
                } else {
                    EventBus.getDefault().post(EventTriggers.CustomEvent(item, adapterPosition, "cloneCard"))
                    Handler().postDelayed(
                            {
                            }, 500)
                }
                // Posted 500 ms after the clone on this thread's Looper, with a null item and
                // position -1.
                Handler().postDelayed(
                        {
                            EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "aggregatedsum"))
                        }, 500)
            }
        }


    }

    /**
     * A null list sets a null adapter, which empties the nested RecyclerView. Otherwise each card
     * is bound by ESP_LIB_SectionCardsViewHolder, and its item click does nothing.
     */
    fun setData(itemList: java.util.ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>?) {

        var adapter = if (itemList != null) RecyclerAdapter(itemList,
                ESP_LIB_SectionCardsViewHolder::class,
                object : ItemListener {
                    override fun onClick(view: View, position: Int) {
                    }
                }
        ) else null

        itemView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

    }

    /**
     * Removes duplicates by putting the cards in a HashSet, which uses the cards' equals and
     * hashCode, then copies them to a new ArrayList in whatever order the set returns.
     */
    private fun collectiontoList(fieldsCardsList: List<ESP_LIB_DynamicFormSectionFieldsCardsDAO>): List<ESP_LIB_DynamicFormSectionFieldsCardsDAO> {
        val uniqueEntities: MutableSet<ESP_LIB_DynamicFormSectionFieldsCardsDAO> = HashSet<ESP_LIB_DynamicFormSectionFieldsCardsDAO>(fieldsCardsList)
        return ArrayList(uniqueEntities)
    }


}
