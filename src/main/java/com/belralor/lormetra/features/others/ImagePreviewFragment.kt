/*
 * Screen that shows one remote image under a titled toolbar. The image URL travels in the fragment
 * arguments: the factory stores it, and onViewCreated reads it back and has Glide load it into the
 * preview view.
 */
package com.belralor.lormetra.features.others

import android.os.Bundle
import android.view.View

import com.belralor.lormetra.core.platform.BaseBackFragment
import com.belralor.lormetra.R
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import kotlinx.android.synthetic.main.fragment_image_preview.*

class ImagePreviewFragment : BaseBackFragment() {

    override fun layoutId(): Int {
        return R.layout.fragment_image_preview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        // Without the URL argument nothing is loaded and the image view stays empty, so create the
        // fragment through forImagePreview.
        arguments?.getString(PARAM_IMAGE_URL)?.let { url ->
            GlideApp.with(this).load(url).into(ivImagePreview)
        }
    }

    private fun initializeView() {
        tvToolbarTitle.text = commonActions.getResourceString(R.string.image_preview_screen_title)
        initToolbarNav(toolbar)
    }

    companion object {
        private const val PARAM_IMAGE_URL = "param_image_url"
        /**
         * Stores the URL under the private key that onViewCreated reads back.
         */
        fun forImagePreview(imageUrl: String) : ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val args = Bundle()
            args.putString(PARAM_IMAGE_URL, imageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
