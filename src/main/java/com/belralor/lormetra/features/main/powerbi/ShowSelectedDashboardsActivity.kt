/*
 * Hosts PowerBiDashboardsFragment and passes one result back to its caller, like
 * ShowManageDashboardsActivity but without copying any linked-account extras from the intent.
 */
package com.belralor.lormetra.features.main.powerbi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.platform.BaseActivity

class ShowSelectedDashboardsActivity : BaseActivity() {

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_fragment_container
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        if (findFragment(PowerBiDashboardsFragment::class.java) == null){
            val bean = PowerBiDashboardsFragment()
            val bundle = Bundle()
            // Sets the same KEY_EXTRA_IS_CAME_MANAGE_DASHBOARDS flag to true as
            // ShowManageDashboardsActivity, so the fragment gets the same arguments except for the
            // token and email.
            bundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_MANAGE_DASHBOARDS,true)
            bean.arguments = bundle
            loadRootFragment(R.id.fragmentContainer,bean)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copies an OK result for request code 1179, with its data, to this activity's own result;
        // any other result is not passed on.
        if (resultCode == Activity.RESULT_OK && requestCode == 1179){
            setResult(Activity.RESULT_OK,data) //let previous Screen handle the result
        }
    }
}
