/*
 * Fragment with no behaviour of its own that only inflates the empty layout, whether built through
 * forEmpty or its constructor.
 */
package com.belralor.lormetra.features.main

import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseMainFragment

class EmptyFragment : BaseMainFragment() {

    companion object {

        fun forEmpty(): EmptyFragment {
            return EmptyFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_empty
    }
}
