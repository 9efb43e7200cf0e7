/*
 * Adapts the auth-code result into a one-argument function: when a code arrives, it is written
 * into the shared login information and the user-detail lookup starts.
 */
package com.lormetra.allappproviders.providers.opppro

import android.util.Log
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import kotlin.jvm.internal.Ref

internal class InitializeAuthCodeCallback(
    private val loginInfo: Ref.ObjectRef<LoginRequiredInformation>,
    private val provider: OpportunityProvider
) : Function1<String?, Unit> {
    override fun invoke(code: String?) {
        // A null code is ignored, so no lookup runs.
        if (code != null) {
            loginInfo.element.code = code
            provider.GetUserDetail(loginInfo.element)
            Log.e("!!!!getAuthCode:", code.toString())
        }
    }
}
