/*
 * Declares a View extension mapping true to VISIBLE and false to GONE.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.view.View

class StemExtension {
    fun View.setVisible(visible: Boolean) {
        if (visible) this.visibility = View.VISIBLE else this.visibility = View.GONE
    }
}
