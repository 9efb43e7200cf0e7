/*
 * Shows one request list, choosing which list from the launching intent. onCreate sets the layout,
 * sets the toolbar heading from the list type and the stored labels, then places a list fragment
 * for that type into the container. The intent-backed properties are getters, so each read goes
 * back to the current intent. The floating button is shown only for the linked list. Tapping it
 * opens the detail screen for the first linked definition, or else an add-application listing.
 * Going back clears the app-wide filter and posts a refresh event.
 */
package com.valrelia.activities

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.ESP_LIB_ESPApplication
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_ListFragment
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.common.RequestList
import com.valrelia.common.RequestListTypes
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_ReferenceDefinitionsDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class ESP_LIB_SeeAllApplications : ESP_LIB_BaseActivity() {

    /**
     * Stays null until initailize runs in onCreate, so any earlier read gets null from the safe
     * calls.
     */
    var pref: ESP_LIB_SharedPreference? = null
    internal var TAG: String = javaClass.simpleName

    /**
     * Re-read from the "listType" string extra through RequestList.from on every access, not
     * cached.
     */
    val listType: RequestList?
        get() = RequestList.from(intent.extras?.getString("listType"))

    val isLinkedApplication: Boolean
        get() = listType == RequestList.linked

    /**
     * The safe cast yields null when the extra is missing or is not an ArrayList; erasure leaves
     * the element type unchecked, so a wrong element type shows up only when an item is used.
     */
    val linkedApplication: ArrayList<ESP_LIB_ReferenceDefinitionsDAO>?
        get() = intent.extras?.get("linkedApplication") as? ArrayList<ESP_LIB_ReferenceDefinitionsDAO>

    /**
     * Null when the extra is absent or of another type; it is forwarded unchanged to the
     * add-application listing.
     */
    val requestType: RequestListTypes?
        get() = intent.getSerializableExtra("requestType") as? RequestListTypes

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_see_all_applications)
        // Must follow setContentView, because initailize looks up the toolbar views in that
        // layout.
        initailize()
        val type = listType
        // With no list type no fragment is added, so the container stays empty.
        // The list type is kept in a field the restored fragment has lost, so a recreated screen
        // replaces the restored fragment instead of stacking a second list on it, at once, before
        // the restored one creates its view and starts loading.
        if (type != null) {
            val requestFragment = ESP_LIB_ListFragment.newInstance(RequestListTypes(type))
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.request_fragment, requestFragment)
            transaction.commitNow()
        }

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.visibility = if (isLinkedApplication) View.VISIBLE else View.GONE

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // Only the first linked entry is used; a null or empty list falls through to the
            // add-application listing below.
            linkedApplication?.firstOrNull()?.let {
                val defin = ESP_LIB_DefinationsDAO()
                // A null definitionId throws here instead of falling through to the listing.
                defin.id = it.definitionId ?: throw NullPointerException()
                val mainDetail = Intent(this, ESP_LIB_Main_Detail::class.java)
                mainDetail.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, defin)
                mainDetail.putExtra("isAddApplication", true)
                mainDetail.putExtra("isAllowBack", true)
                startActivity(mainDetail)
                // Returns from the click lambda so the fallback listing below is not also started.
                return@setOnClickListener
            }

            startActivity(Intent(this, ESP_LIB_AddApplicationListing::class.java).apply {
                putExtra("requestType", requestType)
            })
        }
    }

    private fun initailize() {
        // bContext comes from the base activity; if it is null, this throws before the toolbar is
        // set up.
        pref = ESP_LIB_SharedPreference(bContext ?: throw NullPointerException())
        setSupportActionBar(findViewById(R.id.gradienttoolbar))
        supportActionBar?.title = ""
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { view: View? -> onBackPressed() }
        // Feed and assigned lists get their own headings; any other type keeps the layout's
        // heading unless the linked check below applies.
        if (listType == RequestList.feedlist) (findViewById<AppCompatTextView>(R.id.toolbarheading)).text = getString(R.string.esp_lib_text_feeds)
        else
            if (listType == RequestList.minelist) (findViewById<AppCompatTextView>(R.id.toolbarheading)).text =
                getString(R.string.esp_lib_text_assigned) + " " + pref?.getlabels()?.applications
        // Runs after the feed/assigned chain, so the linked heading is set whatever that chain
        // did.
        if (isLinkedApplication) (findViewById<AppCompatTextView>(R.id.toolbarheading)).text =
            getString(R.string.esp_lib_text_linked) + " " + (pref?.getlabels()?.applications)
    }

    /**
     * Hides the soft keyboard when touching outside the focused EditText.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Both the visible rect and rawX/rawY are in screen coordinates, so they compare directly;
        // e.g. a field spanning x 0–500 and a tap at x 600 clears focus and hides the keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // The filter is cleared before posting, so listeners that refresh on "filterRefresh" read
        // the cleared filter.
        ESP_LIB_ESPApplication.getInstance().filter = null
        EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "filterRefresh"))
        super.onBackPressed()
    }

}
