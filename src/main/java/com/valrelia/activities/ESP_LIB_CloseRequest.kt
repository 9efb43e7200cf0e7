/*
 * Closes a request with a typed reason. onCreate sets up the toolbar and the user list, keeps the
 * close button disabled until the reason has non-blank text, and loads the users. loadUsers
 * replaces users and binds a new adapter over that same list. Each user's isChecked flag is later
 * read by closeRequest to build the ids to notify. closeRequest sends the cancel body; on success
 * it posts a refresh event and finishes, otherwise it shows an error message. Back is ignored
 * while the loading view is visible, that is, while either request is running.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_CancelApplicationDAO
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_CloseRequestUsersViewHolder

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Cancels (closes) the request given as extra "applicationId" with a reason, optionally notifying
 * the applicant and the checked users.
 */
class ESP_LIB_CloseRequest : ESP_LIB_BaseActivity() {

    var apiService: ESP_LIB_APIs? = null
    /**
     * The adapter holds this same instance. closeRequest reads isChecked from it, so replacing the
     * list also needs a new adapter, as loadUsers does.
     */
    var users = ArrayList<ESP_LIB_UsersListDAO>()
    /**
     * Read from the intent on every access; a missing or non-Int extra gives 0.
     */
    val applicationId: Int get() = intent.getSerializableExtra("applicationId") as? Int ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_close_request)
        apiService = getCompRoot()?.getService(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_close)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        findViewById<EditText>(R.id.etxtreason).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A whitespace-only reason keeps the button disabled; " x " enables it.
                setEnabled(s.toString().trim().isNotEmpty())
            }
        })
        // Sets the starting state, since the watcher fires only when the text changes.
        setEnabled(false)
        findViewById<View>(R.id.btcancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btclose).setOnClickListener { closeRequest() }
        loadUsers()
    }

    private fun setEnabled(enabled: Boolean) {
        val button = findViewById<AppCompatButton>(R.id.btclose)
        button.isEnabled = enabled
        // The disabled look pairs half alpha with the grey background.
        button.alpha = if (enabled) 1f else 0.5f
        button.setBackgroundResource(if (enabled) R.drawable.esp_lib_drawable_draw_bg_green
        else R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
    }

    private fun loadUsers() {
        // Offline, the list gets no adapter and users stays empty, so closing still works but
        // notifies no one.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.getUser()?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_UsersListDAO>>, response: Response<List<ESP_LIB_UsersListDAO>>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // Copies into a fresh ArrayList; a null body gives an empty list.
                users = ArrayList(response.body() ?: emptyList())
                findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    RecyclerAdapter(users, ESP_LIB_CloseRequestUsersViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
                        // Row clicks do nothing on this screen.
                        override fun onClick(view: View, position: Int) {}
                    })
            }

            // users keeps its earlier value, which is empty on first load, so no ids are sent.
            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
            }
        })
    }

    private fun closeRequest() {
        // Offline, the tap does nothing and shows no message.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        val body = ESP_LIB_CancelApplicationDAO()
        body.applicationid = applicationId
        // Sent as typed, untrimmed, even though the enable check trims.
        body.comments = findViewById<EditText>(R.id.etxtreason).text.toString()
        body.notifyApplicant = findViewById<CheckBox>(R.id.chnotifyapplicant).isChecked
        // Example: users with ids 3, 7 and 9, where 7 and 9 are checked, give [7, 9].
        body.notifiedToPersonaIds = ArrayList(users.filter { it.isChecked }.map { it.id })
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.cancelApplication(body)?.enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // isSuccessful means an HTTP 2xx status; the Int body is not looked at.
                if (response.isSuccessful) {
                    // Screens listening for a CustomEvent tagged "refresh" reload before this one
                    // finishes.
                    EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                    finish()
                } else {
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }

            override fun onFailure(call: Call<Int>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    override fun onBackPressed() {
        // The toolbar back and cancel button route here too, so none of them leave mid-request.
        if (findViewById<View>(R.id.loadingView).visibility == View.VISIBLE) return
        super.onBackPressed()
    }
}
