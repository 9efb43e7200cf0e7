/*
 * Hosts PowerBiDashboardsFragment with the manage-dashboards flag set. It copies an MS
 * linked-account token and email from the launching intent when both are present, and passes one
 * kind of result back to its own caller.
 */
package com.belralor.lormetra.features.main.powerbi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.platform.BaseActivity

class ShowManageDashboardsActivity : BaseActivity() {

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        if (findFragment(PowerBiDashboardsFragment::class.java) == null){
            val bean = PowerBiDashboardsFragment()
            val bundle = Bundle()
            bundle.putBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_MANAGE_DASHBOARDS,true)
            // Both extras must be present. If either one is missing, neither is copied, so the
            // fragment gets both values or none.
            if ((intent.hasExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_TOKEN) &&
                intent.hasExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_EMAIL))){
                bundle.putString(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_TOKEN,intent.getStringExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_TOKEN))
                bundle.putString(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_EMAIL,intent.getStringExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_EMAIL))
            }
            bean.arguments = bundle
            loadRootFragment(R.id.fragmentContainer,bean )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1179 is copied, with its data, to this activity's own
        // result. Other results leave that result unset, and the activity does not finish itself
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1179){
            setResult(Activity.RESULT_OK,data) //let previous Screen handle the result
        }
    }
}
