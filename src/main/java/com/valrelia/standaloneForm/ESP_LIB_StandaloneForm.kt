/*
 * Shows a form described by JSON in the fragment arguments as a vertical list of sections, and
 * lets the user fill it in and submit it. onCreateView parses the arguments and builds the section
 * list through ESP_LIB_GenerateFormObject. setMainFormData then binds that list to the
 * RecyclerView and schedules a first validation. Field clicks, validation requests and picker
 * results arrive as EventBus events on the main thread. fieldToBeUpdated carries the clicked field
 * from the click event to the later result event, so a result is applied to whichever matching
 * field was clicked last. The action button posts the collected submission data back through
 * EventBus.
 */
package com.valrelia.standaloneForm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.android.jmaxime.adapter.RecyclerViewListener
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ChooseLookUpOption
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_CustomLogs
import com.valrelia.common.ESP_LIB_RealPathUtil
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.form.ESP_LIB_DynamicCurrencyDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_LookUpDAO
import com.valrelia.viewholders.ESP_LIB_SectionViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaiselrahman.filepicker.model.MediaFile
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ESP_LIB_StandaloneForm : Fragment() {
    private var pref: ESP_LIB_SharedPreference? = null
    private var getFormJsonData: ESP_LIB_DynamicResponseDAO? = null
    private var formFields = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
    private var formDataAdapter: RecyclerAdapter<ESP_LIB_DynamicFormSectionDAO>? = null
    /**
     * Set by attachment and lookup clicks in dataRefreshEvent and read by dataImageEvent; it stays
     * null until a field of a handled type has been clicked.
     */
    private var fieldToBeUpdated: ESP_LIB_DynamicFormSectionFieldDAO? = null
    /**
     * Compared with the request code of each incoming ImageData event to tell attachment picker
     * results apart from lookup results.
     */
    private val REQUEST_CHOOSER = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.esp_lib_activity_standaloneform, container, false)
        val mContext: Context = requireContext()
        pref = ESP_LIB_SharedPreference(mContext)
        var isViewOnly: Boolean
        var action_button_text: String?
        var form_data_json: String?
        var currency_data_json: String?
        val gson = Gson()

        // Each argument falls back to null when no arguments bundle was given, which leaves the
        // form and currencies unloaded and hides the button.
        form_data_json = if (arguments != null) {
            arguments?.getString("form_data_json")
        } else {
            null
        }

        currency_data_json = if (arguments != null) {
            arguments?.getString("currency_data_json")
        } else {
            null
        }

        action_button_text = if (arguments != null) {
            arguments?.getString("action_button_text")
        } else {
            null
        }

        // Defaults to false, so the form is editable unless the caller passes true.
        isViewOnly = arguments?.getBoolean("isViewOnly", false) ?: false

        if (!form_data_json.isNullOrEmpty()) {
            getFormJsonData = gson.fromJson(form_data_json, ESP_LIB_DynamicResponseDAO::class.java)
            // With no section values in the response, only the field cards are generated from the
            // sections; otherwise formFields builds the form from the values and the view-only
            // flag.
            formFields = if (getFormJsonData?.sectionValues.isNullOrEmpty()) {
                ESP_LIB_GenerateFormObject.getOnlyFieldsCards(
                    getFormJsonData?.form?.sections,
                    (getFormJsonData?.sectionValues),
                    requireContext()
                )
            } else {
                ESP_LIB_GenerateFormObject.formFields(
                    getFormJsonData?.form,
                    isViewOnly,
                    getFormJsonData?.sectionValues
                )
            }
            // The delayed validation this schedules fires after onCreateView has returned, so the
            // button set up below exists by then.
            setMainFormData(formFields, view, isViewOnly)
        }
        if (!currency_data_json.isNullOrEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds a List of currency
            // objects rather than a list of raw maps.
            val itemType = object : TypeToken<List<ESP_LIB_DynamicCurrencyDAO>>() {}.type
            val getCurrencyJsonData: List<ESP_LIB_DynamicCurrencyDAO> =
                gson.fromJson(
                    currency_data_json,
                    itemType
                )
            // The currencies go to shared preferences and are not kept on the fragment.
            pref?.saveCurrencies(getCurrencyJsonData)
        }
        // The button is made visible only for an editable form with a non-empty label; an editable
        // form with no label keeps whatever visibility the layout gives it.
        if (!form_data_json.isNullOrEmpty()) {
            if (!isViewOnly) {
                if (!action_button_text.isNullOrEmpty()) {
                    view.findViewById<AppCompatButton>(R.id.btaction).visibility = View.VISIBLE
                    view.findViewById<AppCompatButton>(R.id.btaction).text = action_button_text
                }
            } else {
                view.findViewById<AppCompatButton>(R.id.btaction).visibility = View.GONE
            }
        } else {
            view.findViewById<AppCompatButton>(R.id.btaction).visibility = View.GONE
        }
        view.findViewById<AppCompatButton>(R.id.btaction)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads getFormJsonData and formFields; formFields is the same list the
                    // adapter was built with, unless setFormFields has replaced it since.
                    val submissionFormData: ESP_LIB_DynamicResponseDAO? =
                        ESP_LIB_GenerateFormObject.getSubmissionFormData(
                            getFormJsonData,
                            formFields
                        )

                    // Nothing is posted when no submission data is produced, but the result is
                    // logged either way.
                    if (submissionFormData != null) {
                        EventBus.getDefault().post(EventTriggers.submissionFormData(submissionFormData))
                    }
                    ESP_LIB_CustomLogs.displayLogs("submissionFormData: " + submissionFormData)

                }
            })
        // onInterceptTouchEvent returns false, so every touch passes through to the rows; the
        // other two callbacks do nothing.
        val standaloneFormTouchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)?.addOnItemTouchListener(
            standaloneFormTouchListener
        )
        return view
    }

    fun getFormFields(): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
        return formFields
    }

    /**
     * Replaces only the list used on submission; the adapter, and so validation, keeps the list it
     * was built with.
     */
    fun setFormFields(formFields: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        this.formFields = formFields
    }

    fun getPref(): ESP_LIB_SharedPreference? {
        return pref
    }

    fun setPref(pref: ESP_LIB_SharedPreference?) {
        this.pref = pref
    }

    fun getGetFormJsonData(): ESP_LIB_DynamicResponseDAO? {
        return getFormJsonData
    }

    fun setGetFormJsonData(getFormJsonData: ESP_LIB_DynamicResponseDAO?) {
        this.getFormJsonData = getFormJsonData
    }

    fun getFormDataAdapter(): RecyclerAdapter<ESP_LIB_DynamicFormSectionDAO>? {
        return formDataAdapter
    }

    /**
     * validateFields reads its sections from this adapter, so replacing it changes which fields
     * decide the button state.
     */
    fun setFormDataAdapter(formDataAdapter: RecyclerAdapter<ESP_LIB_DynamicFormSectionDAO>?) {
        this.formDataAdapter = formDataAdapter
    }

    fun getFieldToBeUpdated(): ESP_LIB_DynamicFormSectionFieldDAO? {
        return fieldToBeUpdated
    }

    fun setFieldToBeUpdated(fieldToBeUpdated: ESP_LIB_DynamicFormSectionFieldDAO?) {
        this.fieldToBeUpdated = fieldToBeUpdated
    }

    /**
     * Marks every field view-only or editable, then binds the list to the RecyclerView. isViewOnly
     * is unwrapped with !!, so it must not be null when any section has fields. For example, two
     * sections holding three fields in total all get the same flag.
     */
    fun setMainFormData(
        dynamicFormSectionDAOList: ArrayList<ESP_LIB_DynamicFormSectionDAO>,
        root: View,
        isViewOnly: Boolean?
    ) {
        for (sectionDAO in dynamicFormSectionDAOList) {
            if (sectionDAO.fieldsCardsList != null) {
                for (fieldCardDAO in sectionDAO.fieldsCardsList!!) {
                    if (fieldCardDAO.fields != null) {
                        for (fieldDAO in fieldCardDAO.fields!!) {
                            fieldDAO.viewOnly = isViewOnly!!
                        }
                    }
                }
            }
        }

        formDataAdapter = RecyclerAdapter(
            dynamicFormSectionDAOList,
            ESP_LIB_SectionViewHolder::class,
            object : RecyclerViewListener {}
        )

        // The RecyclerView is looked up again for each setting; if the layout lacks it, the
        // adapter is built but never attached.
        root.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)?.setHasFixedSize(true)

        root.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)
            ?.setNestedScrollingEnabled(false)

        root.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        root.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)?.itemAnimator =
            DefaultItemAnimator()
        root.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)?.adapter =
            formDataAdapter

        // Validation runs once, 500 ms after binding, to set the button's first enabled state;
        // later runs come from ValidateFormEvent.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                validateFields()
            }
        }, 500)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun validateFormEvent(validateForm: EventTriggers.ValidateFormEvent) {
        validateFields()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        // Only the attachment and lookup actions are handled; any other action is ignored.
        if (eventclick.action.equals("attachment")) {
            // The cast is unchecked, so for these actions the event's dao must be a field object.
            val field = eventclick.dao as ESP_LIB_DynamicFormSectionFieldDAO
            if (field.type == 7 || field.type == 23) {
                // The newly clicked field is held first and then given the clicked adapter
                // position.
                fieldToBeUpdated = field
                fieldToBeUpdated?.updatePosition = eventclick.adapterPosition
                ESP_LIB_CommonMethods().onAttachmentFieldClicked(field, requireContext())
            } else if (field.type == 23) {
                if (fieldToBeUpdated != null) fieldToBeUpdated?.updatePosition =
                    eventclick.adapterPosition
                fieldToBeUpdated = field
                ESP_LIB_CommonMethods().onAttachmentFieldClicked(field, requireContext())
            }

        } else if (eventclick.action.equals("lookup")) {
            val field = eventclick.dao as ESP_LIB_DynamicFormSectionFieldDAO
            // Only type 13 fields open the lookup chooser, with the field passed under its
            // BUNDLE_KEY. It is started with startActivity, so no result returns here;
            // dataImageEvent handles lookup results that arrive as ImageData events.
            if (field.type == 13) {
                fieldToBeUpdated = field
                fieldToBeUpdated?.updatePosition = eventclick.adapterPosition
                val bundle = Bundle()
                bundle.putSerializable(ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY,fieldToBeUpdated)
                val intent= Intent(requireContext(), ESP_LIB_ChooseLookUpOption::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataImageEvent(eventclick: EventTriggers.ImageData) {
        // Picker results carry REQUEST_CHOOSER; any other request code that comes with an intent
        // is treated as a lookup result.
        if (REQUEST_CHOOSER == eventclick.requestCode && eventclick.intent != null) {
            // The outer try catches any failure in this branch, including a missing file list, and
            // drops it without showing a message.
            try {
                var file: MediaFile? = null
                val intent_ = eventclick.intent!!
                val files =
                    intent_.getParcelableArrayListExtra<MediaFile>("MEDIA_FILES")
                val size = files.size
                if (size > 0) {
                    file = files[0]
                }
                if (file != null) {
                    val mUri = file.uri
                    if (mUri != null) {
                        var isEligibleToUpload = true
                        // fieldToBeUpdated must already have been set by an attachment click. A
                        // size check applies only when maxVal is positive. For example, with
                        // maxVal 5 the file path and 5 go to getFileSize, and a false result shows
                        // the size message with 5 in it.
                        if (fieldToBeUpdated!!.maxVal > 0) {
                            isEligibleToUpload = ESP_LIB_CommonMethods().getFileSize(
                                ESP_LIB_RealPathUtil.getPath(
                                    requireContext(),
                                    mUri
                                ), fieldToBeUpdated!!.maxVal
                            )
                        }
                        if (isEligibleToUpload) {
                            // An upload failure shows a generic error box instead of leaving the
                            // handler.
                            try {
                                ESP_LIB_CommonMethods().UpdateLoadImageForField(
                                    mUri,
                                    requireContext()
                                )

                            } catch (e: Exception) {
                                ESP_LIB_CommonMethods().messageBox(
                                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                                    requireActivity()
                                )
                            }
                        } else {
                            ESP_LIB_CommonMethods().showAlertMessage(
                                "",
                                getString(R.string.esp_lib_text_sizeshouldbelessthen) + " " + fieldToBeUpdated!!.maxVal + " " + getString(
                                    R.string.esp_lib_text_mb
                                ), requireContext()
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (eventclick.intent != null) {
            val extras = eventclick.intent!!.extras
            // extras is unwrapped with !!, so a lookup result intent must carry extras.
            val responseDAO = extras!!.getSerializable(ESP_LIB_LookUpDAO.BUNDLE_KEY) as ESP_LIB_LookUpDAO?

            if (fieldToBeUpdated != null && responseDAO != null && view != null) {
                // The lookup value is applied through the RecyclerView, and only when a field is
                // pending, a lookup object was found and the fragment still has a view.
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerViewStandaloneFormdata)
                if (recyclerView != null)
                    ESP_LIB_CommonMethods().setUpLookUpValues(
                        fieldToBeUpdated,
                        responseDAO,
                        recyclerView
                    )
            }

        }
    }

    // Enables the action button only when every visible required field is valid.
    private fun validateFields() {
        // Collects every field of every card in the adapter's sections into one flat list.
        val list = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
        if (formDataAdapter != null && formDataAdapter?.getItems() != null) {
            for (sectionDAO in formDataAdapter!!.getItems()) {
                if (sectionDAO.fieldsCardsList != null) {
                    for (fieldCardDAO in sectionDAO.fieldsCardsList!!) {
                        if (fieldCardDAO.fields != null) {
                            list.addAll(fieldCardDAO.fields!!)
                        }
                    }
                }
            }
        }
        var isSubmitable = true
        for (fieldDAO in list) {
            // Hidden or optional fields never block submission. A single visible required field
            // with isValidate false disables the button.
            if (fieldDAO.isRequired && fieldDAO.isVisible && !fieldDAO.isValidate) {
                isSubmitable = false
            }
        }

        // Both branches also set alpha and background, so the button looks enabled or disabled as
        // well as acting that way.
        if (isSubmitable) {
            view?.findViewById<AppCompatButton>(R.id.btaction)?.isEnabled = true
            view?.findViewById<AppCompatButton>(R.id.btaction)?.alpha = 1.0f
            view?.findViewById<AppCompatButton>(R.id.btaction)?.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        } else {
            view?.findViewById<AppCompatButton>(R.id.btaction)?.isEnabled = false
            view?.findViewById<AppCompatButton>(R.id.btaction)?.alpha = 0.5f
            view?.findViewById<AppCompatButton>(R.id.btaction)?.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)

        }
    }

    override fun onStart() {
        super.onStart()
        // The check stops a second registration when onStart runs again after the fragment was
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because unregistering happens here and not in onStop, events keep arriving while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this)

    }
}
