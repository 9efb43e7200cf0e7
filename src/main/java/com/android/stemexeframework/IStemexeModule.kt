package com.android.stemexeframework

import androidx.fragment.app.Fragment
import java.util.HashMap

/**
 * A module plugged into the host: it is initialized with the host, activated with its
 * configuration (answering the fragment to show), and lists the data providers it offers.
 */
interface IStemexeModule {
    fun initialize(host: IStemexeHost)

    fun activate(config: HashMap<String, String>, callback: (Fragment) -> Unit)

    fun getDataProviders(providerType: String, callback: (ArrayList<StemexeDataProvider>) -> Unit)

    fun openUrl(url: String, context: HashMap<String, String>, callback: (Boolean) -> Unit)
}
