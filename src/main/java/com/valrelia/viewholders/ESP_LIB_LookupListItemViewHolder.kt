/*
 * Binds a dynamic form value to a list row with its value as the title, an employee name and a
 * block of filter lines. filterLookup is split into entries on "_:_", and each entry is split into
 * a label and a value on "<:>". Each label gets a small grey span, and its value follows on the
 * next line. A value that is valid JSON is read for the current language key. Each value goes
 * through displayValue, so text that getDisplayDate can format is shown formatted.
 */
package com.valrelia.viewholders

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.models.form.ESP_LIB_DynamicFormValuesDAO
import kotlinx.android.synthetic.main.esp_lib_lookup_info_detail_item_list.view.*
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Shows a lookup entry's title, the employee name when allowed, and its filter labels with values.
 */
class ESP_LIB_LookupListItemViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_DynamicFormValuesDAO>(parent, R.layout.esp_lib_lookup_info_detail_item_list) {

    override fun onBind() {

        val spannableBuilder = SpannableStringBuilder()
        itemView.txttitle.text = item.value

        val esP_LIB_SharedPreference = ESP_LIB_SharedPreference(context)
        // If the stored user or its role is missing, the comparison is false, so the name is shown
        // whenever isShowEmployeeName is set.
        var showEmpName = item.isShowEmployeeName &&
                !esP_LIB_SharedPreference.getUser()?.loginResponse?.role?.toLowerCase(Locale.getDefault())
                    .equals(ESP_LIB_Enums.applicant.toString(), true)
        if (showEmpName) {
            itemView.txtemployeename.visibility = View.VISIBLE
            itemView.txtemployee.visibility = View.VISIBLE
            itemView.txtemployeename.text = item.employeeName
        } else {
            itemView.txtemployeename.visibility = View.GONE
            itemView.txtemployee.visibility = View.GONE
        }

        val computedDateSize =
            context.resources.getDimensionPixelSize(R.dimen._10ssp)

        val filters = item.filterLookup
        filters?.let { value ->
            val filterTokens = value.split("_:_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in filterTokens.indices) {
                val subTokens = filterTokens[i].split("<:>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val spannableString = SpannableString(subTokens[0])
                spannableString.setSpan(AbsoluteSizeSpan(computedDateSize), 0, (subTokens[0]).length, 0)
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.esp_lib_color_mid_grey
                        )
                    ),
                    0, (subTokens[0]).length, 0
                )
                spannableBuilder.append(spannableString)
                spannableBuilder.append("\n")
                // An entry with no "<:>" part has no subTokens[1], so the index failure is caught
                // here and only its label is kept.
                try {
                    if (ESP_LIB_CommonMethods().isJSONValid(subTokens[1])) {
                        try {
                            val jsonObject = JSONObject(subTokens[1])
                            // When the JSON lacks the current language key, nothing is appended
                            // for this value.
                            if (jsonObject.has(esP_LIB_SharedPreference.getLanguage())) {
                                val languageValue = jsonObject.getString(esP_LIB_SharedPreference.getLanguage())
                                spannableBuilder.append(displayValue(languageValue))
                            }
                        } catch (err: JSONException) {
                            // unreadable localized value is left out
                        }
                    } else {
                        spannableBuilder.append(displayValue(subTokens[1]))
                    }
                } catch (ex: Exception) {
                    // entry without a value is left out
                }

                // The separator goes only between entries, so the text does not end with a blank
                // line.
                if (i < filterTokens.size - 1) {
                    spannableBuilder.append("\n")
                }
            }
            itemView.txtfilters.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
            itemView.txtfilters.visibility = View.VISIBLE
        } ?: run {
            itemView.txtfilters.visibility = View.GONE
        }
    }

    /**
     * When getDisplayDate gives null or only whitespace, the input is returned unchanged;
     * otherwise its formatted text is used.
     */
    fun displayValue(input: String): String {
        val esP_LIB_CommonMethods = ESP_LIB_CommonMethods()
        val traineeEndOn = esP_LIB_CommonMethods.getDisplayDate(context, input, true)
        if (traineeEndOn == null || traineeEndOn.replace("\\s".toRegex(), "").isEmpty())
            return input
        return traineeEndOn
    }

}
