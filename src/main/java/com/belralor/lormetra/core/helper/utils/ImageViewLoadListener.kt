/*
 * Hides the given ImageView when loading a vector image fails; GONE also frees its layout space,
 * and a successful load leaves the view as it is.
 */
package com.belralor.lormetra.core.helper.utils

import android.view.View
import android.widget.ImageView

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener

class ImageViewLoadListener(private val imageView: ImageView) : GlideToVectorYouListener {
    override fun onLoadFailed() {
        imageView.visibility = View.GONE
    }

    override fun onResourceReady() {

    }
}
