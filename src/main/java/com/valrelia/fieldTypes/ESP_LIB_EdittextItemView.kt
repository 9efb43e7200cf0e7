/*
 * Builds the Android text input row for one dynamic form field and keeps the field object
 * (fieldDAO) in step with what the user types or picks. createEditTextItemView must run first,
 * because it sets the lateinit fields that checkType, showMenu, setValue and openDateRangePicker
 * all read. That method inflates the layout and sets the hint. It then sends the field down one of
 * three paths: a spinner when the field has preset values, a lookup launcher for type 13, or a
 * free-text editor. checkType applies per-type keyboard, icon and length rules, and the date
 * pickers write ISO-style strings back into fieldDAO.value. Changes are reported through EventBus
 * events such as ValidateFormEvent, "aggregatedsum" and "removeField", which the form listens for.
 */
package com.valrelia.fieldTypes

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.TEXT_ALIGNMENT_VIEW_START
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.chat.ESP_LIB_Child_Applicant_Users_List
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DateTimeUtils
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_KeyboardUtils
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.common.disableClickTemporarily
import com.valrelia.common.espMonth
import com.valrelia.common.espYear
import com.valrelia.common.setIcons
import com.valrelia.common.showSpinner
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_LookUpDAO
import com.valrelia.singlecontroller.CompRoot
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the state for a single field row. Every lateinit property is assigned by
 * createEditTextItemView, so calling any other method before it throws an uninitialized-property
 * error.
 */
class ESP_LIB_EdittextItemView {
    lateinit var context: Context
    lateinit var fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO
    /**
     * This is replaced with a freshly inflated view on every createEditTextItemView call,
     * including the rebuild made by the lookup callback.
     */
    lateinit var view: View
    lateinit var textInputLayout: TextInputLayout
    private lateinit var plusBtn: ImageButton
    /**
     * This is the row position captured when the view is built. It is sent with the "cloneField"
     * and "aggregatedsum" events so the receiver knows which row posted them.
     */
    var adapterPosition: Int = 0
    /**
     * checkType reads this only to choose the lookup arrow icon.
     */
    var pref: ESP_LIB_SharedPreference? = null


    /**
     * The hint is built up in steps. For example, a required field labelled "Name" that allows
     * multiple copies with index 0 gets the hint "Name * #1".
     */
    fun createEditTextItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO, adapterPosition: Int) {
        this.context = context
        this.fieldDAO = fieldDAO
        this.adapterPosition = adapterPosition
        pref = ESP_LIB_SharedPreference(context)
        var hint = fieldDAO.label
        if (fieldDAO.isRequired) {
            hint = "$hint *"
        }
        view = LayoutInflater.from(context)
                .inflate(R.layout.esp_lib_control_text_input, null)
        this.textInputLayout = view.findViewById(R.id.tilFieldLabel)
        plusBtn = view.findViewById(R.id.plusBtn)
        // A null showPlusBtn is treated the same as false, so the button stays hidden.
        if (fieldDAO.showPlusBtn != null)
            plusBtn.visibility = if (fieldDAO.showPlusBtn!!) VISIBLE else GONE
        else
            plusBtn.visibility = GONE

        // The clone event carries the adapterPosition captured when this view was built, not a
        // position looked up at click time.
        plusBtn.setOnClickListener {
            val cloneField = ESP_LIB_CommonMethods().cloneFormField(fieldDAO)
            EventBus.getDefault().post(EventTriggers.CustomEvent(cloneField, adapterPosition, "cloneField"))
        }

        if (fieldDAO.isMultipleAllowed) {
            hint = "$hint #${fieldDAO.index + 1}"
        }

        val edittext = view.findViewById<TextInputEditText>(R.id.tilFieldValue)
        edittext.gravity = Gravity.START
        // Web URLs in the field text are turned into links.
        edittext.autoLinkMask = Linkify.WEB_URLS
        edittext.textAlignment = TEXT_ALIGNMENT_VIEW_START


        textInputLayout.hint = hint
        val params = LinearLayout.LayoutParams(MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(ESP_LIB_DisplayUtils.dpToPx(context, 9), 0, ESP_LIB_DisplayUtils.dpToPx(context, 9)
                , ESP_LIB_DisplayUtils.dpToPx(context, 20))


        // A non-empty values list turns the field into a fixed-choice picker. An empty list leaves
        // it free text.
        var values = fieldDAO.values
        if (values == null)
            values = listOf()
        // Only the displayed strings are converted here. fieldDAO.values keeps the raw dates, and
        // setValue stores the raw entry, not the formatted text.
        if (fieldDAO.type == 4) {
            // Date choices are shown in display format
            values = values.map {
                ESP_LIB_CommonMethods().getDisplayDate(context, it, false)
            }
        }

        // In the choice path the text cannot be typed into and none of the watchers below are
        // attached. A tap opens the spinner, and the chosen index drives setValue.
        if (values.isNotEmpty()) {
            setValue()

            edittext.isFocusable = false
            edittext.setOnClickListener {
                textInputLayout.showSpinner(context, values) { position ->
                    fieldDAO._selectedValueIndex = position
                    // setValue re-reads _selectedValueIndex to look up the raw value, so the index
                    // must be stored before this call.
                    setValue()
                }
            }
        } else {
            // Email (10) and link (15) fields get no suggestions
            if (fieldDAO.type == 10 || fieldDAO.type == 15) {
                edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            } else {
                edittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }

            // editValue is only what gets displayed. It can differ from the stored fieldDAO.value,
            // for example a formatted date or a lookup name.
            var editValue = fieldDAO.value

            // A stored value that parses as a nonzero integer is treated as a lookup id. The text
            // is blanked while the name is fetched, and null, "0" or non-numeric values skip the
            // request.
            if (fieldDAO.type == 13) {
                if (fieldDAO.value?.toIntOrNull() != 0 && fieldDAO.value?.toIntOrNull() != null) {
                    val id = fieldDAO.value?.toIntOrNull()
                    editValue = ""
                    // The request runs asynchronously. The view built by this call is shown first
                    // and may later be replaced by the rebuild in the callback.
                    CompRoot().getService(context).lookupitem(fieldDAO.lookUpId, fieldDAO.lookUpId, fieldDAO.lookupType).enqueue(object : Callback<List<ESP_LIB_LookUpDAO>> {
                        override fun onResponse(call: Call<List<ESP_LIB_LookUpDAO>>, response: Response<List<ESP_LIB_LookUpDAO>>) {
                            response.body()?.let { lookup_items ->
                                lookup_items.find { it.id == id }?.let { currentName ->
                                    fieldDAO.value = currentName.name ?: ""
                                    // Once the matching name is stored, the whole view is rebuilt.
                                    // For example, value "42" that matches an item named "Oak"
                                    // becomes "Oak", which no longer parses as an int, so the
                                    // rebuild does not fetch again.
                                    createEditTextItemView(context, fieldDAO, adapterPosition)
                                }
                            }
                        }

                        // On failure the text stays blank while fieldDAO.value still holds the
                        // numeric id.
                        override fun onFailure(call: Call<List<ESP_LIB_LookUpDAO>>, t: Throwable) {
                        }

                    })
                }
                // These static ESP_LIB_Main_Detail fields act as a one-shot handoff. The first
                // matching lookup field takes the value, becomes read-only, and resets them to ""
                // and -1 so later fields don't match.
                if (fieldDAO.lookupType == ESP_LIB_Enums.Definitions.toString() &&
                        fieldDAO.lookUpId == ESP_LIB_Main_Detail.refDefId) {
                    editValue = ESP_LIB_Main_Detail.refFieldValue
                    fieldDAO.value = editValue
                    fieldDAO.isReadOnly = true
                    fieldDAO.id = ESP_LIB_Main_Detail.refAppId
                    ESP_LIB_Main_Detail.refFieldValue = ""
                    ESP_LIB_Main_Detail.refAppId = -1
                    ESP_LIB_Main_Detail.refDefId = -1
                }

                if (fieldDAO.value.isNullOrEmpty().not()) {
                    fieldDAO.isValidate = true
                }
                // Lookup fields are never typed into. Taps either ask the form to open a lookup or
                // start the child list screen.
                edittext.isFocusable = false
                edittext.setOnClickListener {
                    if (fieldDAO.childdata == null) {
                        EventBus.getDefault().post(EventTriggers.CustomEvent(fieldDAO, adapterPosition, "lookup"))
                    } else {
                        // The whole field object is serialized into the intent, so
                        // ESP_LIB_DynamicFormSectionFieldDAO must stay Serializable.
                        val intent = Intent(context, ESP_LIB_Child_Applicant_Users_List::class.java)
                        intent.putExtra("childdata", fieldDAO as Serializable)
                        intent.putExtra("id", fieldDAO.applicationId)
                        context.startActivity(intent)
                    }
                }
            } else if (fieldDAO.type == 22 && fieldDAO.value.isNullOrEmpty().not()) {
                // A range value is stored as "start&end", as written by openDateRangePicker, so
                // the display uses dateRangeText instead.
                editValue = fieldDAO.dateRangeText
            } else {
                // For every other type, the value is run through date formatting. A non-empty
                // result means it was read as a date, and the display follows
                // allowedValuesCriteria.
                val displayDate = ESP_LIB_CommonMethods().getDisplayDate(context, editValue, true)
                if (displayDate.length > 0) {
                    // This takes the first four characters of the stored string, which is the year
                    // in the "year-month-01T00:00:00+00:00" form that openCalender writes.
                    if (fieldDAO.allowedValuesCriteria.equals("yyyy"))
                        editValue = fieldDAO.value?.substring(0, 4)
                    else if (fieldDAO.allowedValuesCriteria.equals("MM/yyyy")) {
                        val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                        // The stored value is parsed into a Date before SimpleDateFormat.format
                        // is given it; if it cannot be parsed the short display date is used.
                        val displayMonthdate = ESP_LIB_DateTimeUtils.iso8601ToJavaDate(editValue)?.let { format.format(it) } ?: displayDate
                        editValue = displayMonthdate
                    } else
                        editValue = displayDate
                    // A value that formats as a date counts as already valid.
                    fieldDAO.isValidate = true
                }
            }

            // The text is set before the TextWatcher is attached further down, so filling in the
            // saved value does not trigger validation or a ValidateFormEvent.
            edittext.setText(editValue)
            // checkType runs after setText, so the length filter it installs limits later edits
            // but does not cut the text loaded here.
            checkType(fieldDAO, edittext, context)


            // For types 17, 18 and 19, any focus change clears the stored value and marks it
            // valid. For every other type, losing focus can start validation, field mapping or an
            // aggregate sum.
            edittext.setOnFocusChangeListener { _, hasFocus ->
                if (fieldDAO.type == 17 || fieldDAO.type == 18 || fieldDAO.type == 19) {
                    fieldDAO.value = ""
                    fieldDAO.isValidate = true
                } else {
                    // Losing focus on an editable required field asks the form to re-check its
                    // criteria.
                    if (hasFocus.not() && fieldDAO.isReadOnly.not() && fieldDAO.isRequired) {
                        EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                    }

                    if (hasFocus.not() && fieldDAO.isTigger && fieldDAO.isReadOnly.not()) {
                        EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())
                    }

                    // When the field gains focus, the same text is written back after 500 ms and
                    // the cursor is moved to the end. Writing the text back also fires
                    // afterTextChanged again.
                    if (hasFocus) {
                        Handler().postDelayed({
                            val myString = edittext.text.toString()
                            edittext.setText(myString)
                            val pos: Int? = edittext.text?.length
                            if (pos != null) {
                                edittext.setSelection(pos)
                            }

                        }, 500)

                    } else if (fieldDAO.type == 3 && !fieldDAO.isTigger) {
                        // Number fields that are not triggers post a sum request with position -1
                        // when they lose focus.
                        EventBus.getDefault().post(EventTriggers.CustomEvent(fieldDAO, -1, "aggregatedsum"))
                    }
                }
            }



            // This cast requires the context to be an Activity. When the soft keyboard hides,
            // focus is cleared 200 ms later, which runs the blur branch of the focus listener
            // above.
            ESP_LIB_KeyboardUtils.addKeyboardToggleListener(context as Activity?, object : ESP_LIB_KeyboardUtils.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    if (!isVisible) {
                        Handler().postDelayed({
                            edittext.clearFocus()
                        }, 200)
                    }
                }
            })


            // Pressing Done clears focus, which triggers the same blur handling as tapping away.
            edittext.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edittext.clearFocus()
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return@setOnEditorActionListener false
            }


            edittext.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int,
                                               count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {

                }

                // Each edit resets the error and re-checks the text. The value is always stored,
                // but it counts as valid only with no error, and for a required field only when it
                // is non-empty.
                override fun afterTextChanged(s: Editable) {
                    val value = s.toString()
                    fieldDAO.isValidate = false
                    textInputLayout.error = null
                    textInputLayout.isErrorEnabled = false
                    // Read-only fields and type 19 skip the error checks and always get an empty
                    // error string.
                    val errString = if (!fieldDAO.isReadOnly && fieldDAO.type != 19) {
                        ESP_LIB_CommonMethods().edittextErrorChecks(context, value, "", fieldDAO)
                    } else {
                        ""
                    }
                    if (errString!!.isNotEmpty()) {
                        textInputLayout.isErrorEnabled = true
                        textInputLayout.error = errString
                        fieldDAO.value = value
                    } else {
                        fieldDAO.value = value
                        fieldDAO.isValidate = true
                        // A required field left empty is stored but marked invalid, even though it
                        // has no error message.
                        if (fieldDAO.isRequired && value.isEmpty())
                            fieldDAO.isValidate = false
                    }
                    // Calling this on every change reinstalls the icons, touch listeners and
                    // length filter each time.
                    checkType(fieldDAO, edittext, context)


                    // The form is told to re-validate on every keystroke, not just on blur.
                    EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
                }
            })


            // Read-only fields and types 17 to 19 are locked at build time and marked valid. Of
            // these, only type 15 stays enabled.
            if (fieldDAO.isReadOnly || fieldDAO.type == 17 || fieldDAO.type == 18
                    || fieldDAO.type == 19) {
                edittext.isEnabled = fieldDAO.type == 15
                edittext.isFocusable = false
                fieldDAO.isValidate = true
                // Type 21 is left out of the sum request posted at build time.
                if (fieldDAO.type != 21) {
                    EventBus.getDefault().post(EventTriggers.CustomEvent(fieldDAO, adapterPosition, "aggregatedsum"))
                }
                if (fieldDAO.isReadOnly) {
                    edittext.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_coolgrey))
                    edittext.setIcons(arrayOf(R.drawable.esp_lib_drawable_ic_lock_grey)) { _, it ->
                        showMenu(it)
                    }
                }
            }

            // Any non-empty stored value ends the build marked valid, overriding earlier invalid
            // flags.
            if (fieldDAO.value.isNullOrEmpty().not()) {
                fieldDAO.isValidate = true
            }

        }
    }


    /**
     * Keyboard, line and icon settings depend on the field type. The length limit starts at 1000,
     * a positive maxVal replaces it, and type 3 is always capped at 9. For example, a type 3 field
     * with maxVal 50 gets 9.
     */
    private fun checkType(fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO, edittext: EditText, context: Context) {
        val icons: MutableList<Int> = mutableListOf()
        var maxLength: Int = 1000
        when (fieldDAO.type) {

            // single line text
            1 -> {
                edittext.isSingleLine = true
                edittext.imeOptions = EditorInfo.IME_ACTION_DONE

            }

            // multi-line text, scrollable while focused
            2 -> {
                edittext.isSingleLine = false
                edittext.minLines = 3
                edittext.maxLines = 5
                // While the field is focused, the parent is asked not to intercept touches, so the
                // 3 to 5 lines can scroll inside a scrolling list.
                edittext.setOnTouchListener { v, event ->
                    if (edittext.hasFocus()) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {

                            MotionEvent.ACTION_SCROLL -> {
                                // A scroll event hands interception back to the parent and is
                                // consumed.
                                v.parent.requestDisallowInterceptTouchEvent(false)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    // Returning false lets the EditText handle the touch as usual, such as cursor
                    // placement.
                    return@setOnTouchListener false
                }
            }

            // non-focusable multi-line text
            0 -> {
                edittext.isSingleLine = false
                edittext.isFocusable = false
                edittext.maxLines = 5
                // This field cannot take focus, so scrolling inside it is claimed on every touch,
                // not only while focused.
                edittext.setOnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {

                        MotionEvent.ACTION_SCROLL -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }
            }

            // phone
            16 -> {
                icons.add(R.drawable.esp_lib_drawable_ic_icons_phone_grey)
                edittext.inputType = InputType.TYPE_CLASS_PHONE
                edittext.imeOptions = EditorInfo.IME_ACTION_DONE
                maxLength = 15

            }

            // date
            4 -> {
                icons.add(R.drawable.esp_lib_drawable_ic_icons_inputs_calendar_black)
                edittext.isFocusable = false
                edittext.setOnClickListener {
                    openCalender(fieldDAO, context, edittext)
                }
            }

            // date range
            22 -> {
                icons.add(R.drawable.esp_lib_drawable_ic_icons_inputs_calendar_black)
                edittext.isFocusable = false
                edittext.setOnClickListener {
                    openDateRangePicker(edittext)
                }
            }

            // number
            3 -> {
                edittext.setRawInputType(InputType.TYPE_CLASS_NUMBER
                        or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
                // The key listener limits typed characters to the digits 0 to 9 and the dot.
                edittext.keyListener = DigitsKeyListener.getInstance("0123456789.")
                edittext.imeOptions = EditorInfo.IME_ACTION_DONE

            }

            // link
            15 -> {

                icons.add(R.drawable.esp_lib_drawable_ic_icons_event_link_grey)
                edittext.isSingleLine = true
                edittext.imeOptions = EditorInfo.IME_ACTION_DONE

            }

            // email
            10 -> {
                icons.add(R.drawable.esp_lib_drawable_ic_icons_message_grey)
                edittext.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                edittext.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            // lookup
            13 -> {
                // The arrow icon follows the stored language: right for "en", left for any other
                // value or a null preference.
                if (pref?.language.equals("en"))
                    icons.add(R.drawable.esp_lib_drawable_ic_arrow_right)
                else
                    icons.add(R.drawable.esp_lib_drawable_ic_arrow_left)
            }


        }


        // The menu dots are added only when the field allows copies and the plus button is not
        // showing. This reads plusBtn, so createEditTextItemView must have run.
        if (fieldDAO.isMultipleAllowed and (plusBtn.visibility != View.VISIBLE))
            icons.add(R.drawable.esp_lib_drawable_ic_vertical_dots)

        // Tapping any icon opens the remove menu, which does nothing when there are no other
        // instances.
        edittext.setIcons(*icons.toTypedArray()) { _, it ->
            showMenu(it)
        }

        if (fieldDAO.maxVal > 0)
            maxLength = fieldDAO.maxVal

        // This runs after the maxVal check, so the 9-character cap for numbers always wins.
        if (fieldDAO.type == 3)
            maxLength = 9

        // Assigning filters replaces any filters set earlier.
        edittext.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

    }

    /**
     * The menu only appears when _instancesCount is above zero. A null count is treated as 0, and
     * the method returns.
     */
    fun showMenu(v: View) {

        if (fieldDAO._instancesCount ?: 0 == 0)
            return
        val wrapper = ContextThemeWrapper(context, R.style.NoPopupAnimation)
        val popup = PopupMenu(wrapper, v, Gravity.END)
        popup.inflate(R.menu.menu_remove)
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_delete) {
                EventBus.getDefault().post(EventTriggers.CustomEvent(fieldDAO, -1, "removeField"))
            }
            // Returning false leaves the click unconsumed. The removal itself is done by whoever
            // handles the "removeField" event.
            false
        }
        popup.show()
    }


    /**
     * This shows the chosen entry from fieldDAO.values, using index 0 when none is set. An index
     * outside the list changes nothing.
     */
    fun setValue() {
        val index = fieldDAO._selectedValueIndex ?: 0
        val value = fieldDAO.values?.getOrNull(index)
        if (value != null) {
            var displayValue = value
            // For dates, the formatted text is displayed and the field is marked valid, while
            // fieldDAO.value gets the raw string.
            if (fieldDAO.type == 4) {
                // Show the date in display format
                displayValue = ESP_LIB_CommonMethods().getDisplayDate(context, value, false)
                fieldDAO.isValidate = true
            }
            textInputLayout.editText?.setText(displayValue)
            fieldDAO.value = value
        }
    }


    /**
     * The picker depends on allowedValuesCriteria: "MM/yyyy" opens a month picker, "yyyy" opens a
     * year picker, and anything else opens a full date picker. Each one writes the result to both
     * the text and fieldDAO.value.
     */
    fun openCalender(fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO, context: Context, editText: EditText) {
        editText.disableClickTemporarily()
        // Get the current date
        val calendar = ESP_LIB_CommonMethods().getTodayCalendar() ?: Calendar.getInstance()

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]

        // These defaults apply only when the field has no minDate or maxDate. getTodayCalendar
        // must return non-null here, or the !! below throws.
        val minDate = ESP_LIB_CommonMethods().getTodayCalendar()?.apply {
            set(1970, 1, 1)
        }
        val maxDate = ESP_LIB_CommonMethods().getTodayCalendar()?.apply {
            set(2070, 12, 1)
        }

        var minDateDate = minDate!!.time

        var maxDateDate = maxDate!!.time

        // The month and year pickers open on the current year and month.
        val defaultDate = Date()
        var setOnDate1 = defaultDate.espYear()
        var setOnDate2 = month

        var fieldDAOValue: Date? = null


        if (fieldDAO.value != null) {
            fieldDAOValue = ESP_LIB_DateTimeUtils.iso8601ToJavaDate(fieldDAO.value)
        }

        // A bound that is set but cannot be parsed falls back to the current time.
        if (fieldDAO.minDate != null) {
            minDateDate = ESP_LIB_DateTimeUtils.iso8601ToJavaDate(fieldDAO.minDate) ?: Calendar.getInstance().time
        }
        if (fieldDAO.maxDate != null) {
            maxDateDate = ESP_LIB_DateTimeUtils.iso8601ToJavaDate(fieldDAO.maxDate) ?: Calendar.getInstance().time
        }


        // The month picker limits its year range to the years of the min and max dates, with all
        // twelve months allowed.
        if (fieldDAO.allowedValuesCriteria.equals("MM/yyyy")) {
            MonthPickerDialog.Builder(context, { selectedMonth, selectedYear ->
                run {
                    setOnDate1 = selectedYear
                    setOnDate2 = selectedMonth
                    val dt = ESP_LIB_CommonMethods().getTodayCalendar()!!.apply {
                        set(setOnDate1, setOnDate2, 1)
                    }
                    editText.setText("${espMonth(setOnDate2)} $setOnDate1")
                    val lPad = "%1d".format(setOnDate2 + 1)// selected month number
                    print(lPad)
                    // The month is zero-based, so one is added, and "%1d" adds no zero padding.
                    // For example, year Y with selectedMonth 2 is stored as
                    // "Y-3-01T00:00:00+00:00".
                    fieldDAO.value = "$setOnDate1-$lPad-01T00:00:00+00:00"
                    fieldDAO.isValidate = true
                }

            }, setOnDate1, setOnDate2)
                    .setTitle(fieldDAO.label)
                    .setMonthAndYearRange(0, 11, minDateDate.espYear(), maxDateDate.espYear())
                    .build()
                    .show()
        } else if (fieldDAO.allowedValuesCriteria.equals("yyyy")) {
            MonthPickerDialog.Builder(context, { selectedMonth, selectedYear ->
                run {
                    setOnDate1 = selectedYear
                    val dt = ESP_LIB_CommonMethods().getTodayCalendar()!!.apply {
                        set(setOnDate1, 0, 1)
                    }
                    editText.setText("$setOnDate1")
                    // Year-only values are always stored as January 1 at midnight UTC, such as
                    // "Y-01-01T00:00:00+00:00".
                    fieldDAO.value = "$setOnDate1-01-01T00:00:00+00:00"
                    fieldDAO.isValidate = true
                }

            }, setOnDate1, 0)
                    .setTitle(fieldDAO.label)
                    .showYearOnly()
                    .setYearRange(minDateDate.espYear(), maxDateDate.espYear())
                    .build()
                    .show()
        } else {
            // The date is stored as the GMT string built from the picker, while the text shows the
            // display format of that string.
            val dpd = DatePickerDialog(context, { datePicker, year, monthOfYear, dayOfMonth ->
                //selected date
                val date: String = ESP_LIB_CommonMethods().getDatePickerGMTDate(datePicker)
                // displayed date
                editText.setText(ESP_LIB_CommonMethods().getDisplayDate(context, date, false))
                // gmt date
                fieldDAO.value = date
                fieldDAO.isValidate = true
                // The date field cannot take focus, so the blur events sent by the focus listener
                // are sent here instead.
                if (!fieldDAO.isReadOnly && fieldDAO.isRequired) {
                    EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                }
                if (fieldDAO.isTigger && !fieldDAO.isReadOnly) {
                    EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())
                }

            }, year, month, day)
            // The date picker takes its bounds as epoch milliseconds from the resolved dates.
            dpd.datePicker.minDate = minDateDate.time
            dpd.datePicker.maxDate = maxDateDate.time
            dpd.show()
        }

    }

    /**
     * The chosen range is stored as "start&end" using GMT date strings. The picker is shown only
     * when the context is a FragmentActivity; otherwise nothing opens.
     */
    fun openDateRangePicker(editText: EditText) {
        editText.disableClickTemporarily()
        val dateRangePicker =
                MaterialDatePicker.Builder.dateRangePicker()
                        .setTitleText(fieldDAO.label)

        val constraintsBuilderRange = CalendarConstraints.Builder()

        // A missing or unparseable minDate or maxDate leaves that side of the calendar open.
        fieldDAO.minDate?.let {
            ESP_LIB_DateTimeUtils.iso8601ToJavaDate(it)?.let {
                constraintsBuilderRange.setStart(it.time)
            }
        }
        fieldDAO.maxDate?.let {
            ESP_LIB_DateTimeUtils.iso8601ToJavaDate(it)?.let {
                constraintsBuilderRange.setEnd(it.time)
            }
        }

        dateRangePicker.setCalendarConstraints(constraintsBuilderRange.build())

        // An earlier "start&end" value pre-selects the range, but only when it splits into exactly
        // two parts that both parse.
        val selectedRange = fieldDAO.value?.split("&") ?: listOf()
        if (selectedRange.size == 2) {
            val date1 = ESP_LIB_CommonMethods().getGMTDate(selectedRange[0])?.time
            val date2 = ESP_LIB_CommonMethods().getGMTDate(selectedRange[1])?.time
            if (date1 != null && date2 != null)
                dateRangePicker.setSelection(Pair(date1, date2))
        }

        val rangePicker = dateRangePicker.build()

        // A missing half of the selection becomes epoch 0 before it is formatted.
        rangePicker.addOnPositiveButtonClickListener { dateSelected ->

            val startDate = ESP_LIB_CommonMethods().getDatePickerGMTDate(Date(dateSelected?.first
                    ?: 0))
            val endDate = ESP_LIB_CommonMethods().getDatePickerGMTDate(Date(dateSelected?.second
                    ?: 0))
            // dateRangeText is read after the new value is assigned, so the text is built from
            // this selection.
            fieldDAO.value = "$startDate&$endDate"
            editText.setText(fieldDAO.dateRangeText)
            fieldDAO.value = "$startDate&$endDate"

            // A range picked here is always treated as valid.
            fieldDAO.isValidate = true
        }

        (context as? FragmentActivity)?.supportFragmentManager?.let { rangePicker.show(it, "ESP") }
    }


}
