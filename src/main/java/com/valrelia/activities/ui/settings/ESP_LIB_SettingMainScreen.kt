/*
 * Hosts the settings screen. onCreate inflates the generic activity layout, sets up the toolbar
 * heading and back button, and places an ESP_LIB_Settings fragment in the request_fragment_org
 * container. Both the toolbar button and the system back key lead to onBackPressed. That method
 * sends the user to ESP_LIB_NavigationDrawerActivity instead of just closing this screen.
 */
package com.valrelia.activities.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_NavigationDrawerActivity

class ESP_LIB_SettingMainScreen : ESP_LIB_BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_generic_activity)
        changeStatusBarColor(true)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        // The title is blanked so that only the headingtext view shows the screen name.
        supportActionBar?.setTitle("")

        findViewById<AppCompatTextView>(R.id.headingtext).text=getString(R.string.esp_lib_text_settings)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }
        val settingsFragment = ESP_LIB_Settings()
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.request_fragment_org, settingsFragment)
        fragmentTransaction.commit()

    }

    override fun onBackPressed() {
        val intent = Intent(bContext, ESP_LIB_NavigationDrawerActivity::class.java)
        // makeRestartActivityTask clears the current task and starts the drawer activity as its
        // new root. Back therefore replaces the whole stack instead of returning to an earlier
        // screen.
        val mainIntent = Intent.makeRestartActivityTask(intent.component)
        startActivity(mainIntent)
    }
}
