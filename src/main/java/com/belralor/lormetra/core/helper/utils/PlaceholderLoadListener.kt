/*
 * Load listener whose callbacks do nothing, for loads whose outcome needs no handling.
 */
package com.belralor.lormetra.core.helper.utils

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener

class PlaceholderLoadListener : GlideToVectorYouListener {
    override fun onLoadFailed() {
    }

    override fun onResourceReady() {
    }


}
