/*
 * Builds a vertical layout with the field's label (plus " *" when required), a spinner of stored
 * currency codes and a decimal amount box, and writes edits back into the field object. When no
 * currencies are stored it calls executeCurrencyApiCall, but the spinner uses the list read before
 * that call. Each edit recomputes the value, currency fields and validity, then posts a form
 * validation event and, for trigger fields, a mapped and calculated fields event. getView returns
 * the last layout built.
 */
package com.valrelia.fieldTypes

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import org.greenrobot.eventbus.EventBus

/**
 * Editable currency field (type 11): the field's label, a currency picker from the stored
 * currencies and the amount. The value is kept as "amount:currencyId".
 */
class ESP_LIB_CurrencyItemView {

    private var view: View? = null

    fun createCurrencyItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO): View {
        val pref = ESP_LIB_SharedPreference(context)
        val currencies = pref.getCurrencies_2()
        // The list was read before this call, so currencies fetched by it do not appear in this
        // spinner.
        if (currencies.isEmpty()) ESP_LIB_CommonMethods().executeCurrencyApiCall(context)
        val current = ESP_LIB_CommonMethods().populateCurrencyData(fieldDAO, pref)

        val pad = ESP_LIB_DisplayUtils.dpToPx(context, 10)
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(pad, pad / 2, pad, pad / 2)

        val label = TextView(context)
        label.text = if (fieldDAO.isRequired) "${fieldDAO.label} *" else fieldDAO.label
        container.addView(label)

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val spinner = Spinner(context)
        val codes = currencies.map { it.code ?: "" }
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, codes)
        // Prefers the saved currency id, then the first base currency, then index 0. With ids [3,
        // 5, 9], base 5 and saved id 9 the index is 2; with no saved match it is 1.
        val selectedIndex = currencies.indexOfFirst { it.id == current.selectedCurrencyId }
            .takeIf { it >= 0 } ?: currencies.indexOfFirst { it.isBase }.coerceAtLeast(0)
        // Skipped for an empty list, where there is nothing to select.
        if (codes.isNotEmpty()) spinner.setSelection(selectedIndex)
        row.addView(spinner, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val amount = EditText(context)
        amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        amount.setText(current.value ?: "")
        amount.isEnabled = !fieldDAO.isReadOnly
        spinner.isEnabled = !fieldDAO.isReadOnly
        row.addView(amount, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        container.addView(row)

        fun update() {
            val text = amount.text.toString().trim()
            val currency = currencies.getOrNull(spinner.selectedItemPosition)
            fieldDAO.selectedCurrencyId = currency?.id
            fieldDAO.selectedCurrencyCode = currency?.code
            fieldDAO.selectedCurrencySymbol = currency?.symobl
            // The value is "amount:id", for example "12.5:9". A currency without an id gives the
            // bare amount, and an empty box sets the value to null.
            fieldDAO.value = if (text.isEmpty()) null else if (currency?.id != null) "$text:${currency.id}" else text
            // An empty amount is valid only for an optional field. Any other text must pass
            // isNumeric.
            val valid = if (text.isEmpty()) !fieldDAO.isRequired else ESP_LIB_CommonMethods().isNumeric(text)
            // No error shows on an empty box, even when a required field is invalid, so the
            // message only flags bad numbers.
            amount.error = if (valid || text.isEmpty()) null else context.getString(com.valrelia.R.string.esp_lib_text_invalid_number)
            fieldDAO.isValidate = valid
            EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
            if (fieldDAO.isTigger) EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())
        }
        amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = update()
        })
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Changing the currency while the amount is empty does not update the field, so
                // the stored currency id stays as the last update left it.
                if (amount.text.isNotEmpty()) update()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        view = container
        return container
    }

    fun getView(): View? = view
}
