package com.android.stemexeframework

import java.util.HashMap

/**
 * What the hosting app offers to the modules: its look (theme and language), idenedi
 * authorization codes for a module's client id, the data providers of every registered module,
 * and opening links.
 */
interface IStemexeHost {
    fun getAppAppearanceInformation(callback: (StemexeAppSettings) -> Unit)

    /** Answers an authorization code for clientId; an empty string when none could be had. */
    fun getAuthorizationCode(clientId: String, callback: (String) -> Unit)

    fun getDataProviders(providerType: String, callback: (ArrayList<StemexeDataProvider>) -> Unit)

    fun openUrl(url: String, context: HashMap<String, String>, callback: (Boolean) -> Unit)
}
