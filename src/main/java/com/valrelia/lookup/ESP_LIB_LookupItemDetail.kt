/*
 * Activity that shows one lookup item's detail as a read-only dynamic form. onCreate sets up the
 * toolbar and API service, then requests the detail only when isWifiConnected returns true. The
 * response's flat values are copied into a single-instance ESP_LIB_DynamicSectionValuesDAO, and
 * every form section is flagged comingFromCriteria. ESP_LIB_GenerateFormObject.formFields merges
 * the form and values into a section list, which setMainFormData binds to the RecyclerView.
 * initialize must run before the request because it assigns apiService.
 */
package com.valrelia.lookup

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.android.jmaxime.adapter.RecyclerViewListener
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.lookup.ESP_LIB_LookupItemDetailDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_SectionViewHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO

class ESP_LIB_LookupItemDetail : ESP_LIB_BaseActivity() {

    internal var pref: ESP_LIB_SharedPreference? = null
    /**
     * Assigned in initialize from compRoot; executeLookupDetailApiCall only makes a call when this
     * is non-null.
     */
    var apiService: ESP_LIB_APIs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_lookup_item_detail)
        initialize()
        if (ESP_LIB_CommonMethods().isWifiConnected(bContext!!)) {
            executeLookupDetailApiCall()
        } else {
            // Without the check passing, only the alert appears and no request is made, so the
            // list stays empty.
            ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading), getString(R.string.esp_lib_text_internet_connection_error), bContext!!)
        }
    }

    private fun initialize() {
        // The toolbar's own title is blanked so only toolbarheading shows text.
        setSupportActionBar(this.findViewById<View>(R.id.gradienttoolbar) as Toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(false)
        }
        if (supportActionBar != null) {
            supportActionBar!!.title = ""
        }

        this.findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }

        val toolBarHeading = this.findViewById<View>(R.id.toolbarheading) as AppCompatTextView
        // Heading comes from the "toolbar_heading" extra and is empty if that extra is absent.
        toolBarHeading.text = intent.getStringExtra("toolbar_heading")
        apiService = compRoot?.getService(this)
        pref = ESP_LIB_SharedPreference(bContext!!)
    }

    private fun executeLookupDetailApiCall() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The "id" extra defaults to 0 when the launching intent omits it.
        val call = apiService?.getLookupItemDetail(intent.getIntExtra("id", 0))
        call?.enqueue(object : Callback<ESP_LIB_LookupItemDetailDAO> {
            override fun onResponse(call: Call<ESP_LIB_LookupItemDetailDAO>, response: Response<ESP_LIB_LookupItemDetailDAO>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // A success status and a non-null body are both required; anything else shows the
                // generic error message.
                if (response.isSuccessful && response.body() != null) {
                    val instances = ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance>()
                    val values: ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance.Value> = ArrayList()
                    // Each returned value is copied field by field into the form's value model; a
                    // null values list leaves this list empty.
                    response.body()?.values?.forEach {
                        val value = ESP_LIB_DynamicSectionValuesDAO.Instance.Value()
                        value.selectedLookupText = it.selectedLookupText
                        value.details = it.details
                        value.id = it.id
                        value.sectionId = it.sectionId
                        value.sectionCustomFieldId = it.sectionCustomFieldId
                        value.type = it.type
                        value.value = it.value
                        value.sectionId = it.sectionId
                        values.add(value)
                    }
                    // All values go into a single instance, so the form is filled as one
                    // repetition of its section.
                    val instance = ESP_LIB_DynamicSectionValuesDAO.Instance()
                    instance.values = values
                    instance.values = values
                    instances.add(instance)
                    val sectionValuesList = ESP_LIB_DynamicSectionValuesDAO()
                    // The section id is taken from the first value; an empty values list makes
                    // get(0) throw, and a null sectionId fails the !! check.
                    sectionValuesList.id = instances[0].values?.get(0)?.sectionId!!
                    sectionValuesList.instances = instances
                    val values1 = ArrayList<ESP_LIB_DynamicSectionValuesDAO>()
                    values1.add(sectionValuesList)
                    //-- Getting Sections List
                    response.body()?.lookup?.form?.sections?.forEach {
                        // Every section is flagged before formFields builds the field list from
                        // the form.
                        it.comingFromCriteria = true
                    }
                    // formFields receives the form, true and the one-element values list, and its
                    // result is what the RecyclerView shows.
                    setMainFormData(ESP_LIB_GenerateFormObject.formFields(response.body()?.lookup?.form, true, values1))
                } else {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }

            override fun onFailure(call: Call<ESP_LIB_LookupItemDetailDAO>, t: Throwable) {
                // Network failure is handled like an unsuccessful response: loader hidden, generic
                // message shown.
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }

        })
    }

    /**
     * This method displays the main form
     */
    fun setMainFormData(dynamicFormSectionDAOList: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Each ESP_LIB_DynamicFormSectionDAO is bound through ESP_LIB_SectionViewHolder.
        val adapter = RecyclerAdapter(dynamicFormSectionDAOList, ESP_LIB_SectionViewHolder::class,
                object : ESP_LIB_BaseViewHolder.ItemListener {
                    // Clicks are ignored, so list rows take no action when tapped.
                    override fun onClick(view: View, position: Int) {}
                } as RecyclerViewListener)

        // The safe call means nothing is bound when the layout has no recyclerView.
        recyclerView?.adapter = adapter
    }

}
