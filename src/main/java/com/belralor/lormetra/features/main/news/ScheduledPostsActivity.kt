/*
 * Hosts AnnouncementFragment with the isShowingScheduledPost argument set to true; the layout
 * comes from one R class and the container id from another.
 */
package com.belralor.lormetra.features.main.news

import android.os.Bundle
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.platform.BaseActivity

class ScheduledPostsActivity : BaseActivity() {

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_fragment_container
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        // Skipped when findFragment already finds an instance, which avoids adding a second copy.
        if (findFragment(AnnouncementFragment::class.java) == null){
            val bean = AnnouncementFragment()
            var bundle = Bundle()
            bundle.putBoolean("isShowingScheduledPost",true)
            bean.arguments = bundle
            loadRootFragment(R.id.fragmentContainer,bean)
        }
    }
}
