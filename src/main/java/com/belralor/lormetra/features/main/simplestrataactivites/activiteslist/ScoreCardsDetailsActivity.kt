/*
 * Hosts the score cards details screen: the layout is supplied through layoutId, and onCreate
 * paints the status bar with the theme's colorPrimary and makes the window resize for the soft
 * keyboard.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseActivity

class ScoreCardsDetailsActivity : BaseActivity() {
    override fun layoutId() = R.layout.activity_score_cards_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(false)
        // Setting statusBarColor only takes effect while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ca.getResourceColorByAttr(R.attr.colorPrimary)
            // Clearing the translucent flag lets the solid colour show instead of a translucent
            // overlay.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ca.getResourceColorByAttr(R.attr.colorPrimary)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // The window shrinks when the soft keyboard opens rather than being covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setUpToolbar()


    }

    private fun setUpToolbar() {
    }
}
