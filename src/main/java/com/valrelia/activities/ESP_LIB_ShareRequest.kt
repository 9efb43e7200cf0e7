/*
 * Builds a list of people to share a request with, then posts their ids together with the request
 * id. At start every known user is fetched into knownUsers. addUser matches typed text against
 * them by Idenedi id or e-mail, ignoring case, and otherwise creates a placeholder user that holds
 * the text. shareWith is the adapter's own list, so each change is followed by
 * notifyDataSetChanged and updateButton, which enables Share only while the list is non-empty.
 * share sends the ids and closes the screen on a 2xx answer.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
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
import com.valrelia.models.ESP_LIB_SharePost
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_ShareUserViewModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shares the request given as extra "applicationId" with people by Idenedi id or e-mail. Entered
 * ids are matched against the known users (for name and picture) and listed; tapping a row removes
 * it.
 */
class ESP_LIB_ShareRequest : ESP_LIB_BaseActivity() {

    var apiService: ESP_LIB_APIs? = null
    /**
     * Stays empty while getUser has not answered or if it failed; every added entry is then a
     * placeholder built from the typed text.
     */
    private var knownUsers: List<ESP_LIB_UsersListDAO> = emptyList()
    /**
     * This exact instance backs the recycler adapter, so it is only changed in place and always
     * followed by notifyDataSetChanged.
     */
    private val shareWith = ArrayList<ESP_LIB_UsersListDAO>()
    /**
     * Read from the intent on each access; a missing extra or one that is not an Int gives 0.
     */
    val applicationId: Int get() = intent.getSerializableExtra("applicationId") as? Int ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_share_request)
        apiService = getCompRoot()?.getService(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_share)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = RecyclerAdapter(shareWith, ESP_LIB_ShareUserViewModel::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                // Ignores out-of-range positions, such as -1 for a row no longer bound.
                if (position in shareWith.indices) {
                    shareWith.removeAt(position)
                    recyclerView.adapter?.notifyDataSetChanged()
                    updateButton()
                }
            }
        })
        findViewById<View>(R.id.btadd).setOnClickListener { addUser() }
        findViewById<View>(R.id.btcancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btshare).setOnClickListener { share() }
        updateButton()
        // Fetched once per screen; a failure is silently dropped and leaves knownUsers empty.
        apiService?.getUser()?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_UsersListDAO>>, response: Response<List<ESP_LIB_UsersListDAO>>) {
                knownUsers = response.body() ?: emptyList()
            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {}
        })
    }

    private fun addUser() {
        val input = findViewById<EditText>(R.id.etxtsearch)
        val text = input.text.toString().trim()
        // Blank or whitespace-only input adds nothing.
        if (text.isEmpty()) return
        val user = knownUsers.firstOrNull {
            it.idendiId.equals(text, true) || it.email.equals(text, true)
        } ?: ESP_LIB_UsersListDAO().apply {
            idendiId = text
            fullName = text
        }
        // A known user matched only by e-mail gets that e-mail as its Idenedi id. The key is
        // written onto the shared knownUsers object, and it is used both for duplicates and in the
        // request.
        if (user.idendiId.isNullOrEmpty()) user.idendiId = user.email
        // An entry already listed under the same id, ignoring case, is not added twice, but the
        // box is still cleared below.
        if (shareWith.none { it.idendiId.equals(user.idendiId, true) }) {
            shareWith.add(user)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        }
        input.setText("")
        updateButton()
    }

    private fun updateButton() {
        val button = findViewById<AppCompatButton>(R.id.btshare)
        val enabled = shareWith.isNotEmpty()
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
        button.setBackgroundResource(if (enabled) R.drawable.esp_lib_drawable_draw_bg_green
        else R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
    }

    private fun share() {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The ids are sent in list order, and any null id is dropped.
        val body = ESP_LIB_SharePost(applicationId, shareWith.mapNotNull { it.idendiId })
        apiService?.shareApplication(body)?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // Any 2xx answer closes the screen; the body is not read.
                if (response.isSuccessful) finish()
                else ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }
}
