/*
 * Builds the view block for one dynamic form choice field: a heading label followed by either
 * radio buttons or checkboxes made from the field's lookup values.
 * createSingleMultiSelectionItemView sets the pref field, builds the heading, typeface and label
 * list, then calls setRadioButtons or setCheckBox, which append option views to the same
 * LinearLayout. Both setters write back into the passed field DAO, changing lookupValue,
 * isValidate, and value or each lookup's isSelected. User changes post validation events on the
 * EventBus when the field is required and not read-only, and post a recalculation event when
 * isTigger is set.
 */
package com.valrelia.fieldTypes

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldLookupValuesDAO

import org.greenrobot.eventbus.EventBus

class ESP_LIB_SingleMultiSelectionItemView {

    /**
     * Assigned on every createSingleMultiSelectionItemView call and read only for its language,
     * which picks the side for padding and margins; if the setters run while it is still null, the
     * non-"en" side is used.
     */
    var pref: ESP_LIB_SharedPreference? = null


    /**
     * Returns a new vertical layout holding the heading and then the options; a type other than 5
     * or 6 gets only the heading. The heading uses a themed wrapper context so the heading style
     * applies, while option views use the plain context.
     */
    fun createSingleMultiSelectionItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO): LinearLayout {
        pref= ESP_LIB_SharedPreference(context)
        val contextWrapper = ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextHeading5Gray)
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        val textView = TextView(contextWrapper)
        ESP_LIB_CommonMethods().setFormTextSize(textView,context)
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        val title= fieldDAO.label
        // Example: a required field labelled "Gender" shows "Gender *".
        val titleWithSuffix= if (fieldDAO.isRequired) "$title *" else title
        textView.text = titleWithSuffix
        linearLayout.addView(textView)


        // Loaded from the app assets on each call and applied to every option view.
        val bold = Typeface.createFromAsset(context.assets, "lato_bold.ttf")
        val lookupValues = ESP_LIB_CommonMethods().getLookupLabelsList(fieldDAO.lookupValues)


        // Read-only fields are turned into view-only fields, so their options render grey and
        // unclickable and only the selected items are listed.
        if (fieldDAO.isReadOnly) {
            fieldDAO.isViewOnly = true
        }


        if(fieldDAO.type==5){ //5 is Radio
            setRadioButtons(lookupValues,context,bold,fieldDAO,linearLayout)
        }
        else if(fieldDAO.type==6){  //6 is checkbox
            setCheckBox(lookupValues,context,bold,fieldDAO,linearLayout)
        }
        return linearLayout
    }



    /**
     * Puts one RadioButton per shown item into a new RadioGroup and adds the group to
     * linearLayout. Each button's id is its position in the shown list and its tag is the item id.
     * The tag is matched against fieldDAO.lookupValues to find the preselected option.
     */
    fun setRadioButtons(
        lookupLabelsList: List<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO>?,
        context: Context,
        typeface: Typeface,
        fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,
        linearLayout: LinearLayout
    )
    {
        val group = RadioGroup(context)
        when {

            // A null list throws here before any view is built. A non-empty list takes the
            // preselected value with the flag true. Only an empty list reaches the fallback branch
            // below.
            lookupLabelsList?.isNotEmpty() ?: throw NullPointerException() -> {

                fieldDAO.lookupValue  = ESP_LIB_CommonMethods().getPreSelectedValueFromLookup(fieldDAO,true).lookupValue
            }

            fieldDAO.lookupValue.isNullOrEmpty() -> fieldDAO.lookupValue = ESP_LIB_CommonMethods()
                .getSelectedValueFromLookup(fieldDAO).value
        }
        val lookupList = mutableListOf<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO>()

        // Editable fields list every option; view-only fields list only the selected ones.
        if (!fieldDAO.isViewOnly) {
            lookupList.addAll(lookupLabelsList!!)
        } else {
            lookupLabelsList?.forEach { item ->
                if (fieldDAO.isViewOnly) {
                    if (item.isSelected) {
                        lookupList.add(item)
                    }
                }
            }
        }

        // When the list is empty, a single "-" entry with no button drawable is shown instead.
        if (lookupList.size==0) {
            val radioOption = RadioButton(context)
            radioOption.textSize = 16F
            radioOption.setButtonDrawable(null)
            radioOption.text = "-"
            group.addView(radioOption)
        }
        lookupList.forEachIndexed { key, value ->
            val radioOption = RadioButton(context)
            radioOption.textSize = 16F
            radioOption.setButtonDrawable(AppCompatResources.getDrawable(context,
                R.drawable.esp_lib_drawable_radio_button_selector
            ))
            radioOption.text = value.label
            // Ids restart at 0 in every group, and the check listener below uses checkedId as a
            // position into fieldDAO.lookupValues.
            radioOption.id = key
            radioOption.typeface = typeface
            radioOption.tag = value.id

            if (fieldDAO.isViewOnly) {
                radioOption.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_grey))
                radioOption.isClickable = false
            } else {
                radioOption.setButtonDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.esp_lib_drawable_radio_button_selector
                    )
                )
            }

            // Every lookup value is compared by id with this button's tag. A selected match in a
            // view-only field gets the disabled checked icon. An editable match is checked and
            // marks the field valid, and it also posts the validation events if the field is
            // required and not read-only.
            fieldDAO.lookupValues?.forEach {
                if (it.isSelected && radioOption.tag == it.id) {
                    if (fieldDAO.isViewOnly) {
                        radioOption.setButtonDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.esp_lib_drawable_ic_icons_controls_radio_checked_disabled
                            )
                        )
                    } else {
                        radioOption.setButtonDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.esp_lib_drawable_radio_button_selector
                            )
                        )
                        // The group's listener is attached only after the loop, so this
                        // preselection does not trigger it.
                        radioOption.isChecked = true

                        if (!fieldDAO.isReadOnly && fieldDAO.isRequired) {
                            EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null,null))
                            EventBus.getDefault()
                                .post(EventTriggers.ValidateFormEvent())
                        }
                        fieldDAO.isValidate = true
                    }
                }

            }



            //Removing ripple effect from clicked radio button
            removeRippleEffectFromRadioButton(radioOption)


            val rp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Each button gets a 6dp top margin.
            rp.setMargins(0, ESP_LIB_DisplayUtils.dpToPx(context, 6), 0, 0)
            radioOption.layoutParams = rp

            // The comparison is case-sensitive. For "en" the 10dp gap sits on the left; any other
            // language puts it on the right.
            if(pref?.language.equals("en",false))
                radioOption.setPadding(ESP_LIB_DisplayUtils.dpToPx(context, 10), 0, 0, 0)
            else
                radioOption.setPadding(0,0,ESP_LIB_DisplayUtils.dpToPx(context, 10), 0)


            group.addView(radioOption)

        }
        // On a user change the field is marked valid, and value is set to the id of the lookup at
        // checkedId, converted to a string. For example, checkedId 1 stores
        // lookupValues[1].id.toString(), and a missing item stores the text "null".
        group.setOnCheckedChangeListener { group, checkedId ->

            fieldDAO.isValidate = true
            fieldDAO.value = fieldDAO.lookupValues?.get(checkedId)?.id.toString()


            if (!fieldDAO.isReadOnly && fieldDAO.isRequired) {
                EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null,null))
                EventBus.getDefault()
                    .post(EventTriggers.ValidateFormEvent())
            }

            // Other fields can depend on this one, so a change here asks the form to recompute
            // mapped and calculated fields.
            if (fieldDAO.isTigger && !fieldDAO.isReadOnly) {

                EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())

            }
        }


        // These are raw pixels, not dp.
        group.setPadding(30, 0, 0, 40)

        linearLayout.addView(group)

    }

    /**
     * Adds one CheckBox per shown item directly to linearLayout, with no group. Each box's
     * listener flips that item's isSelected and then recomputes the field's validity from all
     * selections.
     */
    fun setCheckBox(
        lookupLabelsList: List<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO>?,
        context: Context,
        typeface: Typeface,
        fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,
        linearLayout: LinearLayout
    ) {

        when {

            // This works like the radio case but passes false. Unlike the radio case, the fallback
            // below runs whenever lookupValue is still null or empty after this.
            lookupLabelsList?.isNotEmpty() ?: throw NullPointerException() -> {

                fieldDAO.lookupValue  = ESP_LIB_CommonMethods().getPreSelectedValueFromLookup(fieldDAO,false).lookupValue
            }

        }

        if(fieldDAO.lookupValue
            .isNullOrEmpty()){
            fieldDAO.lookupValue  = ESP_LIB_CommonMethods().getSelectedValueFromLookup(fieldDAO).value
        }

        val lookupList = mutableListOf<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO>()

        if (!fieldDAO.isViewOnly) {
            lookupList.addAll(lookupLabelsList!!)
        } else {
            lookupLabelsList?.forEach { item ->
                if (fieldDAO.isViewOnly) {
                    if (item.isSelected) {
                        lookupList.add(item)
                    }
                }
            }
        }

        // The "-" placeholder goes straight into linearLayout with the same 30px side padding as
        // real boxes.
        if (lookupList.size==0) {
            val checkBox = CheckBox(context)
            checkBox.textSize = 16F
            checkBox.setButtonDrawable(null)
            checkBox.text = "-"
            checkBox.setPadding(30, 0, 30, 0)
            linearLayout.addView(checkBox)
        }

        lookupList.forEachIndexed { key, value ->

            val checkBox = CheckBox(context)

            checkBox.setButtonDrawable(AppCompatResources.getDrawable(context,
                R.drawable.esp_lib_drawable_checkbox_button_selector
            ))

            checkBox.textSize = 16F
            checkBox.text = value.label
            // key serves both as the view id and, in the listener, as the position in
            // fieldDAO.lookupValues.
            checkBox.id = key
            checkBox.typeface = typeface
            checkBox.tag = value.id

            //Removing ripple effect from clicked checkbox button

            removeRippleEffectFromCheckBox(checkBox)

            checkBox.setPadding(30, 0, 30, 0)

            if (fieldDAO.isViewOnly) {
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_grey))
                checkBox.isClickable = false
            } else {
                checkBox.setButtonDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.esp_lib_drawable_checkbox_button_selector
                    )
                )
            }

            fieldDAO.lookupValues?.forEach {
                if (it.isSelected && checkBox.tag == it.id) {
                    if (fieldDAO.isViewOnly) {
                        checkBox.setButtonDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.esp_lib_drawable_ic_icons_checkbox_checked_disabled
                            )
                        )
                    } else {
                        checkBox.setButtonDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.esp_lib_drawable_checkbox_button_selector
                            )
                        )
                        // Checking here runs before setOnCheckedChangeListener is attached, so
                        // preselection does not update isSelected or post trigger events.
                        checkBox.isChecked = true
                        fieldDAO.isValidate = true

                        if (!fieldDAO.isReadOnly && fieldDAO.isRequired) {
                            EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null,null))
                            EventBus.getDefault()
                                .post(EventTriggers.ValidateFormEvent())
                        }
                    }

                }
            }
            // The second parameter is the new checked state. After updating that item, the
            // combined selection is rebuilt, and the field is valid only while it is non-empty, so
            // unchecking the last box makes the field invalid.
            checkBox.setOnCheckedChangeListener { _, checkedId ->


                fieldDAO.lookupValues?.get(key)?.isSelected = checkedId

                val valueSelected = ESP_LIB_CommonMethods()
                    .getSelectedValueFromLookup(fieldDAO)
                fieldDAO.isValidate =  !TextUtils.isEmpty(valueSelected.value)


                if (!fieldDAO.isReadOnly && fieldDAO.isRequired) {
                    EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null,null))
                    EventBus.getDefault()
                        .post(EventTriggers.ValidateFormEvent())
                }

                if (fieldDAO.isTigger && !fieldDAO.isReadOnly) {

                    EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())

                }

            }

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The spacing is measured against the full label list. With 3 items, key 2 gets a 40px
            // bottom margin and keys 0 and 1 get 0.
            val margin=  if (lookupLabelsList!!.size - 1 == key){
                //if it is the last child, then set a bottom margin for spacing between other item if any
                40
            } else {
                0
            }
            // There is a 22px top margin, and the 30px indent goes on the left for "en" and on the
            // right otherwise.
            if(pref?.language.equals("en",false))
                lp.setMargins(30, 22, 0, margin)
            else
                lp.setMargins(0, 22, 30, margin)



            linearLayout.addView(checkBox, lp)

        }

    }

    /**
     * When the background is a RippleDrawable, it is replaced by whatever findDrawableByLayerId(0)
     * returns. That is null when no layer has id 0, which leaves the box with no background.
     */
    private fun removeRippleEffectFromCheckBox(chkBox: CheckBox) {
        if (chkBox.background is RippleDrawable) {
            val rippleDrawable: RippleDrawable = chkBox.background as RippleDrawable
            chkBox.background = rippleDrawable.findDrawableByLayerId(0)
        }
    }

    /**
     * Same replacement as for checkboxes, applied to a radio button's background.
     */
    private fun removeRippleEffectFromRadioButton(radioButton: RadioButton) {
        if (radioButton.background is RippleDrawable) {
            val rippleDrawable: RippleDrawable = radioButton.background as RippleDrawable
            radioButton.background = rippleDrawable.findDrawableByLayerId(0)
        }
    }
}
