/*
 * Hosts ESP_LIB_AddApplicationListingFragment inside R.id.request_fragment_org and sets up the
 * toolbar around it. The toolbar heading combines a "select" string with the application label
 * read from ESP_LIB_SharedPreference, and the back button behaves like the system back action.
 * Touch dispatch is intercepted so that tapping outside a focused text field closes the keyboard.
 */
package com.valrelia.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_SharedPreference

class ESP_LIB_AddApplicationListing: ESP_LIB_BaseActivity() {

    /**
     * Created in initialize; null until then.
     */
    var pref: ESP_LIB_SharedPreference? = null
    var apiService: ESP_LIB_APIs? = null



    var TAG: String = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_activity_application_listing)
        val fragment: Fragment = ESP_LIB_AddApplicationListingFragment()
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The fragment is added only on first creation; after recreation the restored
        // instance is reused.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.request_fragment_org, fragment)
            fragmentTransaction.commit()
        }

        // Must run after setContentView because it looks up views in the inflated layout.
        initialize()

    }


    private fun initialize() {

        // bContext!! throws a NullPointerException if the base context is not yet set.
        pref = ESP_LIB_SharedPreference(bContext!!)



        setSupportActionBar(findViewById<Toolbar>(R.id.gradienttoolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Blanked so only the custom toolbarheading text shows.
            actionBar.title = ""
        }
        // If pref, its labels or the application value is null, string concatenation yields the
        // text "null" after the prefix.
        findViewById<AppCompatTextView>(R.id.toolbarheading).text= getString(R.string.esp_lib_text_select) + " " + pref?.getlabels()?.application

        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })


    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Tapping outside the focused text field drops focus and hides the keyboard
        if (event.action == MotionEvent.ACTION_DOWN) {
            val vi = currentFocus
            if (vi is EditText) {
                // getGlobalVisibleRect fills screen coordinates, which match the raw event
                // coordinates tested below.
                val outRect = Rect()
                vi.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    vi.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(vi.windowToken, 0)
                }
            }
        }
        // Every event is still dispatched normally, so the tap also reaches the view underneath.
        return super.dispatchTouchEvent(event)
    }

}
