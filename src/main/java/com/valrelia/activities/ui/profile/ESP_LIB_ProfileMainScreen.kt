/*
 * Shows the profile on a screen of its own: onCreate sets up the toolbar with the profile heading
 * and a back button, then places ESP_LIB_ProfileFragment in the request_fragment_org container.
 * onActivityResult is the bridge from picker results to the fragment, which receives them only
 * through EventBus.
 */
package com.valrelia.activities.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.eventbustriggers.EventTriggers

import org.greenrobot.eventbus.EventBus

/**
 * Hosts ESP_LIB_ProfileFragment on its own screen, like the settings screen hosts its fragment.
 * Picked images are passed on to the fragment as ImageData events.
 */
class ESP_LIB_ProfileMainScreen : ESP_LIB_BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_generic_activity)
        changeStatusBarColor(true)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.setTitle("")
        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_profile)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy in the same container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.request_fragment_org, ESP_LIB_ProfileFragment())
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped; the posted data may still be null.
        if (resultCode == Activity.RESULT_OK) {
            // The request code goes along so the receiver can tell which pick the result answers.
            EventBus.getDefault().post(EventTriggers.ImageData(data, requestCode))
        }
    }
}
