/*
 * Hosts the products list fragment as this activity's root and turns intent extras into fragment
 * arguments that select material attachment, chat upload or create-a-post mode.
 */
package com.belralor.lormetra.features.chat

import android.os.Bundle
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment

class SelectProductsActivity : BaseActivity() {

    override fun layoutId(): Int = com.belralor.lormetra.R.layout.activity_chat_upload_products

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        // Creation is skipped when the fragment is already found, so a restored instance is kept
        // instead of a second one being stacked after recreation.
        if (findFragment(TechnadoptProductsListFragment::class.java) == null) {
            val fragment = TechnadoptProductsListFragment()
            val args = Bundle()
            // Exactly one of the material-attachment flag and the chat-upload flag is set true;
            // with no material extra, chat upload is the default.
            if (intent.getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, false)) {
                    args.putBoolean(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true)
            } else {
                args.putBoolean("PARAM_IS_FOR_UPLOAD_PRODUCT_FROM_CHAT", true)
            }
            // The create-a-post flag is copied on its own and is false when the extra is absent.
            args.putBoolean(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, 
                    intent.getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, false))
            fragment.setArguments(args)
            loadRootFragment(R.id.fragmentContainer, fragment)
        }
    }

}
