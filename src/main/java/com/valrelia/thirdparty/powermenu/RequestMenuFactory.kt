/*
 * Builds a PowerMenu that uses rounded, shadowed white menus and centered bold text from an asset
 * font, and that shows the app's primary color on the selected entry. The menu is tied to the
 * given lifecycle owner and dismisses itself when an entry is tapped.
 */
package com.valrelia.thirdparty.powermenu

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.valrelia.R
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu

class RequestMenuFactory : PowerMenu.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner): PowerMenu {
        val builder = PowerMenu.Builder(context)
        // Read once here because both the selected text color and the selected menu color use it.
        val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        builder.setAutoDismiss(true)
        builder.setLifecycleOwner(lifecycle)
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
        builder.setMenuRadius(10f)
        builder.setMenuShadow(10f)
        builder.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_black))
        builder.setTextGravity(Gravity.CENTER)
        // The font is loaded from assets each time a menu is created, and this throws if the asset
        // file is absent.
        builder.setTextTypeface(Typeface.createFromAsset(context.assets, "lato_bold.ttf"))
        builder.setTextSize(15)
        builder.setSelectedTextColor(colorPrimary)
        builder.setMenuColor(Color.WHITE)
        builder.setSelectedMenuColor(colorPrimary)
        return builder.build()
    }
}
