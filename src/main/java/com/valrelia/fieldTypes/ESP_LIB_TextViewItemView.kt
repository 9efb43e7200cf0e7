/*
 * Builds the read-only view for one form field as a vertical LinearLayout holding a heading label
 * and usually a value text. The field's type picks one of three layouts: type 11 shows a currency
 * symbol and amount under the heading and a second "value" label, type 20 shows only the label
 * inside a horizontal box with an info icon, and every other type shows the value text under the
 * heading. Before the branch, a value that is valid JSON is replaced by what parseJSONObject
 * returns. The call also stores a fresh preference object in pref, which the type 11 branch needs.
 */
package com.valrelia.fieldTypes

import android.content.Context
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO

class ESP_LIB_TextViewItemView {
    var pref: ESP_LIB_SharedPreference? = null
    fun createTextViewItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO, fontStyle: Int): LinearLayout {

        // pref is replaced on every call, and the type 11 branch reads it with !!, so it has to be
        // set here before the branch runs.
        pref = ESP_LIB_SharedPreference(context)

        // fontStyle themes only the value text; every heading label uses the fixed gray heading
        // style.
        val contextLabel = ContextThemeWrapper(context, fontStyle)
        val contextRounded = ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextHeading5Gray)

        val rparentLayoutManager = LinearLayout(context)
        rparentLayoutManager.orientation = LinearLayout.VERTICAL

        val rTextViewHeading = createLabel(contextRounded)
        val rFrameLayout = TextView(contextLabel)

        val rFrameLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These paddings are raw pixels, not dp, unlike the type 20 branch, which converts its
        // spacing with dpToPx.
        rFrameLayout.setPadding(30, 5, 30, 40)
        rFrameLayoutParams.setMargins(0, 0, 0, 50)
        // Web URLs in the value text become tappable links.
        rFrameLayout.setAutoLinkMask(Linkify.WEB_URLS)
        rTextViewHeading.text = fieldDAO.label

        // value may be null, so the JSON check runs only on a non-null value. Only the else branch
        // shows value: type 11 shows the currency data's own value, and type 20 shows no value.
        var value = fieldDAO.value

        if (value != null && ESP_LIB_CommonMethods().isJSONValid(value)) {
            value = ESP_LIB_CommonMethods().parseJSONObject(context, value)
        }

        if (fieldDAO.type == 11) {
            val mCurrencyDAO = ESP_LIB_CommonMethods().populateCurrencyData(fieldDAO, pref!!)
            // For example, symbol "$" and value "12" give "$ 12". The text becomes "-" if the
            // trimmed result equals "null" in any case, or if the currency value is null or empty.
            val finalValue = mCurrencyDAO.selectedCurrencySymbol + " " + mCurrencyDAO.value
            rFrameLayout.text = if (finalValue.isEmpty() || finalValue.trim().equals(
                    "null",
                    true
                ) || mCurrencyDAO.value.isNullOrEmpty()
            ) "-" else finalValue
            rTextViewHeading.textSize = 13.5f
            // The final order is heading, then the "value" label, then the amount text, which is
            // added after the branch at the end of the method.
            rparentLayoutManager.addView(rTextViewHeading)
            val rTextViewHeading1 = createLabel(contextRounded)
            rTextViewHeading1.setPadding(30, 20, 30, 0)
            rTextViewHeading1.text = context.getString(R.string.esp_lib_text_value)
            rFrameLayout.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            rparentLayoutManager.addView(rTextViewHeading1)
        } else if (fieldDAO.type == 20) {
            // Building this view sets the field's validate flag to true.
            fieldDAO.validate = true
            // Spacing here is converted from dp so that it scales with screen density.
            val rTextViewStartPadding = ESP_LIB_DisplayUtils.dpToPx(context, 8)
            val rTextViewVerticalPadding = ESP_LIB_DisplayUtils.dpToPx(context, 11)
            val contextTextValue =
                ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextParagraphBlack)
            val rTextViewInfo = TextView(contextTextValue)
            rTextViewInfo.setPadding(rTextViewStartPadding, 3, ESP_LIB_DisplayUtils.dpToPx(context,2), 0)
            val llNoteTypeLayout = LinearLayout(context)
            llNoteTypeLayout.orientation = LinearLayout.HORIZONTAL
            llNoteTypeLayout.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_search)
            llNoteTypeLayout.setPadding(
                rTextViewStartPadding,
                rTextViewVerticalPadding,
                rTextViewStartPadding,
                rTextViewVerticalPadding
            )
            val rLinearLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            rLinearLayoutParams.setMargins(rTextViewStartPadding, 0, rTextViewStartPadding, ESP_LIB_DisplayUtils.dpToPx(context,15))
            llNoteTypeLayout.layoutParams = rLinearLayoutParams
            val ivTextViewInfo = ImageView(context)
            val ivTextViewInfoParams = LinearLayout.LayoutParams(
                ESP_LIB_DisplayUtils.dpToPx(context,27),
                ESP_LIB_DisplayUtils.dpToPx(context,27)
            )
            ivTextViewInfoParams.gravity = Gravity.CENTER_HORIZONTAL
            ivTextViewInfo.layoutParams = ivTextViewInfoParams
            ivTextViewInfo.setImageResource(R.drawable.esp_lin_drawable_info)
            ivTextViewInfo.setPadding(ESP_LIB_DisplayUtils.dpToPx(context, 5), 0, 0, 0)
            rTextViewInfo.text = fieldDAO.label
            rTextViewInfo.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // The heading is hidden, and the value text is skipped further down, so only the
            // icon-and-label box appears for this type.
            rTextViewHeading.visibility = View.GONE
            llNoteTypeLayout.addView(ivTextViewInfo)
            llNoteTypeLayout.addView(rTextViewInfo)
            rparentLayoutManager.addView(llNoteTypeLayout)
        } else {
            // getDisplayDate gets the value even when it is null. A non-empty result replaces the
            // value; otherwise the raw value stays. A value that is null or empty is shown as "-".
            val label = ESP_LIB_CommonMethods().getDisplayDate(context, value,true)
            if (label!!.isNotEmpty()) value = label
            rFrameLayout.text = if (value.isNullOrEmpty()) "-" else value;
            rFrameLayout.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            rparentLayoutManager.addView(rTextViewHeading)
        }
        // Every type except 20 ends with the value text as the last child.
        if (fieldDAO.type != 20) {
            rparentLayoutManager.addView(rFrameLayout)
        }
        return rparentLayoutManager
    }

    /**
     * Builds a heading TextView in the given theme at 12.5sp with 30px side padding. The type 11
     * branch later raises its size to 13.5sp.
     */
    private fun createLabel(labelContext: ContextThemeWrapper): TextView {
        val label = TextView(labelContext)
        val labelLayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        label.textSize = 12.5f
        label.setPadding(30, 0, 30, 0) // inner
        labelLayoutParams.setMargins(0, 0, 0, 40)
        label.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        return label
    }
}
