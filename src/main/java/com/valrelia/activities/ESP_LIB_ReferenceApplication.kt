package com.valrelia.activities

import android.os.Bundle
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Tabs_Fragment
import com.valrelia.models.form.ESP_LIB_RefDAO

/**
 * Activity for Reference Application.
 */
class ESP_LIB_ReferenceApplication : ESP_LIB_BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_reference)
        // The cast throws if the "reference" extra is missing or of another type, so callers must
        // always pass an ESP_LIB_RefDAO.
        val refDAO = intent.getSerializableExtra("reference") as ESP_LIB_RefDAO
        setSupportActionBar(findViewById(R.id.gradienttoolbar))
        supportActionBar?.title = ""

        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.headingtext).text = refDAO.getDefinitionName()

        // The tabs fragment is built for reference mode from the same object that supplies the
        // heading.
        val fragment = ESP_LIB_Tabs_Fragment.newReferenceInstance(refDAO)

        // add the fragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment keeps its reference tabs in fields, which a restored instance has lost,
        // so a recreated screen replaces the restored one instead of stacking a second on it, at
        // once, before the restored one and its tabs create their views and start loading.
        transaction.replace(R.id.framelayout, fragment)
        // Committing while allowing state loss avoids an exception if state has already been
        // saved, at the cost of the transaction possibly being lost on restore.
        transaction.commitNowAllowingStateLoss()
    }
}
