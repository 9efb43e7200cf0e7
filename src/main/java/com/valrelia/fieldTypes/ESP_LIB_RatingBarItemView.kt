/*
 * Builds a form field that shows a label above a star rating bar and binds the rating to a dynamic
 * form field object. The label and a caller-inflated view are stacked in a vertical layout. The
 * bar inside that view is configured from the field's maximum, stored value, colour string and
 * read-only flags. Scales above five stars swap in a small rating bar created in code. Each user
 * change writes the rounded rating back to the field's value and validity, then posts EventBus
 * events so the form re-validates and, for trigger fields, recalculates mapped fields.
 */
package com.valrelia.fieldTypes

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.graphics.drawable.DrawableCompat
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_CustomLogs
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class ESP_LIB_RatingBarItemView {

    var pref : ESP_LIB_SharedPreference? = null

    /**
     * The inflated view must contain the ratingBar and parentlayout ids; it is appended after the
     * label, so it should not already have a parent.
     */
    fun createRatingBarItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,inflate : View): LinearLayout {
        val parentLayout = LinearLayout(context)
        parentLayout.orientation = LinearLayout.VERTICAL
        val wrapper = ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextHeading5Gray)

        val textView = TextView(wrapper)
        ESP_LIB_CommonMethods().setFormTextSize(textView,context)
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // Read-only implies view-only, so the later isViewOnly checks disable the bar for both
        // cases.
        if(fieldDAO.isReadOnly){
            fieldDAO.isViewOnly = true
        }
        // The asterisk marks only fields that are required and still editable.
        if (fieldDAO.isRequired && !fieldDAO.isViewOnly) textView.text =
            fieldDAO.label + " *" else textView.text = fieldDAO.label
        parentLayout.addView(textView)
        var speed = inflate.findViewById<View>(R.id.ratingBar) as AppCompatRatingBar

        // The new bar is added to parentlayout and the default bar is hidden; `speed` then points
        // at the visible bar for the rest of the setup.
        if(fieldDAO.maxVal > 5) {
            // Scales above five stars use a small rating bar in place of the inflated one
            val star = AppCompatRatingBar(context, null, R.attr.ratingBarStyleSmall)
            star.setPadding(ESP_LIB_DisplayUtils.dpToPx(context, 3),0,0,0)

            star.setIsIndicator(false)
            star.stepSize = 1.0f
            speed = star

            val parentLayoutSmall = inflate.findViewById<View>(R.id.parentlayout) as LinearLayout
            parentLayoutSmall.addView(star)
            val defaultBar = inflate.findViewById<View>(R.id.ratingBar) as AppCompatRatingBar
            defaultBar.visibility = View.GONE
            val parentLayoutID = inflate.findViewById<View>(R.id.parentlayout) as LinearLayout
            parentLayoutID.visibility = View.VISIBLE
        }

        val star1 = AppCompatRatingBar(context)
        star1.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        star1.stepSize = 1.0f
        star1.numStars = 5


        // Both the maximum and the star count follow maxVal, so maxVal 10 shows ten stars with one
        // point per star.
        speed.max = fieldDAO.maxVal
        speed.numStars = fieldDAO.maxVal
        // The stored value must be numeric text; for example, "3" restores a rating of 3.0 and
        // marks the field valid.
        if (fieldDAO.value != null && !TextUtils.isEmpty(fieldDAO.value)) {
            // A stored value is restored without user input, so the field is marked valid when the
            // rating is above zero and, when required and editable, the form is asked to
            // re-validate straight away.
            speed.rating = fieldDAO.value!!.toFloat()
            fieldDAO.isValidate = speed.rating > 0
            if (!fieldDAO.isReadOnly) {
                if (fieldDAO.isRequired) {
                    EventBus.getDefault()
                        .post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                    EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
                }
            }
        }
        // allowedValuesCriteria is read as a colour string such as "#FF8800" and tints the bar's
        // progress drawable.
        if(fieldDAO.allowedValuesCriteria != null){
            val logoColor = fieldDAO.allowedValuesCriteria
            val progressDrawable: Drawable = speed.progressDrawable

            try {
                DrawableCompat.setTint(progressDrawable, Color.parseColor(logoColor))
            }
            catch (e : Exception){
                // An invalid colour leaves the default tint
            }
        }
        if (fieldDAO.isViewOnly) {
            speed.isEnabled = false
        } else {
            speed.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                    val checkValue = rating.roundToInt()
                    ESP_LIB_CustomLogs.displayLogs("ratingValue: $checkValue")
                    fieldDAO.value = checkValue.toString()

                    // A rating of zero clears validity, so a required field fails validation
                    // again.
                    if (rating > 0) fieldDAO.isValidate = true
                    else fieldDAO.isValidate = false
                    if (!fieldDAO.isReadOnly) {
                        if (fieldDAO.isRequired) {
                            EventBus.getDefault()
                                .post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                            EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
                        }
                    }
                    // Trigger fields also ask the form to recompute fields that depend on this
                    // rating.
                    if (fieldDAO.isTigger && !fieldDAO.isReadOnly) {
                        EventBus.getDefault()
                            .post(EventTriggers.MappedAndCalculatedFields())
                    }


                }
        }
        parentLayout.addView(inflate)
        return parentLayout
    }
}
