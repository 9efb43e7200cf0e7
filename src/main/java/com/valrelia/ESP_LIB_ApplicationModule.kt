/*
 * Holds per-tag library settings and session state, and starts the library's setup and network
 * calls. The companion keeps one instance per tag and remembers the last tag passed to
 * initializeModule, which getCurrentInstance then returns. Each instance carries display flags,
 * layout margins and sizes, definition filters and identity-service settings. initInstance writes
 * those settings, then chains an auth request and a token request, and on success stores the
 * persona id, organization id and access token through ESP_LIB_SharedPreference. The other methods
 * hand links, preferences and contextual or status-count requests to helper classes and report
 * results through callbacks.
 */
package com.valrelia

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_LocalFileUncaughtExceptionHandler
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.lormetra.ESP_LIB_CheckLinkDefinition
import com.valrelia.lormetra.ESP_LIB_GroupProfileDetailsCall
import com.valrelia.lormetra.ESP_LIB_LinkDefintionResponseDAO
import com.valrelia.models.ESP_LIB_ContextModel
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.ESP_LIB_LibraryDefinitionFiltersDAO
import com.valrelia.models.token.ESP_LIB_IdendiTokenDAO
import com.valrelia.singlecontroller.CompRoot
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ESP_LIB_ApplicationModule {

    companion object {
        /**
         * Keyed by tag. Nothing in this class removes entries, so a tag maps to the same instance
         * for the life of the process.
         */
        private var modules = HashMap<String, ESP_LIB_ApplicationModule>()
        /**
         * getCurrentInstance reads this tag. The most recent initializeModule call sets it, not
         * the first one.
         */
        private var activeTag: String = "ESP_APP"
        /**
         * Every call with a non-null context runs init, even on an instance that already exists.
         * For example, initializing tag "A" twice with a context installs two wrapping crash
         * handlers but keeps one instance.
         */
        fun initializeModule(tag: String, context: Context? = null): ESP_LIB_ApplicationModule {
            activeTag = tag
            val ins = modules[tag]
            return if (ins != null) ins.also { context?.let { c -> it.init(c) } }
            else ESP_LIB_ApplicationModule().also { context?.let { c -> it.init(c) } }
                .also { modules[tag] = it }
        }

        fun getCurrentInstance(): ESP_LIB_ApplicationModule {
            // If the active tag has no instance yet, one is created with a null context, so init
            // is skipped for that instance.
            return modules[activeTag] ?: initializeModule(activeTag, null)
        }
    }

    var isLibraryComponent = false
    var isAddApplication = true
    var isStandaloneAloneForm = false
    var isFilterDefinitions = false
    var filter: ESP_LIB_FilterDAO? = null
    var isOpenSingleDefinitionFilter = false
    var selectedDefinition: List<Int>? = null
    var isShowSwipeCards = true//Default is True
    var isHideTabs = false
    var contextModel: ESP_LIB_ContextModel? = null
    var isInjectView = false
    var isSetMargins = false
    var isSetDetailBundle = false
    var myFragment: Fragment? = null
    var applicationTheme = R.style.ESP_LIB_Styles_AppTheme
    var marginStart = 0
    var marginTop = 0
    var marginBottom = 0
    var marginEnd = 0
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    var width = ViewGroup.LayoutParams.WRAP_CONTENT

    var idendiUrl = ""
    var idendiToken = ""
    var orgId: Int? = null
    var stemexBaseUrl: String? = ""
    var stemexGroupId: String? = "GPK2005072800"

    init {
        idendiUrl = "https://idendi-api.example/"
    }


    /**
     * getDefinitionsValues returns this same list object, so a later setfilterDefinitions call
     * clears and refills what earlier callers hold.
     */
    var fieldValuesList: ArrayList<ESP_LIB_FilterDAO.FieldValues> = ArrayList()

    // Call this function to get the value of selectedDefinition if it's not null, otherwise, get it from contextModel
    fun getDefinitionIds(): List<Int>? {
        // Only null falls through here. An empty selectedDefinition is returned as is, and
        // contextModel is not consulted.
        return selectedDefinition ?: contextModel?.definitions
    }

    fun init(context: Context) {
        FirebaseApp.initializeApp(context)


        // The new handler is built around whichever default handler was set before. It then
        // becomes the process-wide default.
        val crashHandler = ESP_LIB_LocalFileUncaughtExceptionHandler(
            context,
            Thread.getDefaultUncaughtExceptionHandler()
        )
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    fun setLink(link: String, context: Context, myCallback: (ESP_LIB_LinkDefintionResponseDAO?) -> Unit) {

        ESP_LIB_CheckLinkDefinition().getKeyFromLink(link, context, myCallback)
    }

    fun setTechnadoptLink(link: String, context: Context) {
        ESP_LIB_CheckLinkDefinition().getKeyFromeBuildLink(link, context)
    }

    fun callGroupProfile(context: Context, myCallback: (ESP_LIB_LinkDefintionResponseDAO?) -> Unit) {
        ESP_LIB_GroupProfileDetailsCall().executeGroupProfileApiCall(context, myCallback)
    }

    fun setrequestOnTabText(text: String, context: Context) {
        ESP_LIB_SharedPreference(context).setRequestOnText(text)

    }


    fun setFragment(fragmenttransaction: Fragment) {
        myFragment = fragmenttransaction
    }

    fun getFragment(): Fragment? {
        return myFragment
    }

    fun setAccessToken(accessToken: String, context: Context) {
        ESP_LIB_SharedPreference(context).saveAccessToken(accessToken)
    }
    fun setBaseUrl(baseUrl: String, context: Context) {
        ESP_LIB_SharedPreference(context).saveBaseUrl(baseUrl)
    }

    var libraryDefinitionFiltersDAO : ESP_LIB_LibraryDefinitionFiltersDAO? = null
    fun setfilterDefinitions(jsonString: String) {

        val gson = Gson()
        // If the JSON cannot be parsed, Gson throws here, before the clear, so the previous list
        // and DAO stay in place.
        val xmlString: ESP_LIB_LibraryDefinitionFiltersDAO = gson.fromJson(jsonString, ESP_LIB_LibraryDefinitionFiltersDAO::class.java)
        fieldValuesList.clear()
        libraryDefinitionFiltersDAO = xmlString
        // Each searchable value is matched against every searchable field of every definition.
        // With one value keyed "a" and two definitions that each have a field "a", two FieldValues
        // are added, one per fieldPath. Duplicates are kept.
        xmlString.searchableValues?.forEach { searchableValue ->
            xmlString.definitions?.forEach { definition ->
                definition.searchableFields?.forEach { searchableField ->
                    if (searchableValue.key == searchableField.key) {
                        val fieldValues = ESP_LIB_FilterDAO.FieldValues()
                        fieldValues.value = searchableValue.value
                        fieldValues.fieldPath = searchableField.fieldPath
                        fieldValuesList.add(fieldValues)
                    }
                }
            }
        }
    }

    fun getDefinitionsValues(): ArrayList<ESP_LIB_FilterDAO.FieldValues> {
        return fieldValuesList
    }

    fun updateResources(context: Context, language: String): Context {
        // Locale.setDefault changes the JVM-wide default. The passed context is not modified; only
        // the returned context carries the new locale.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources: Resources = context.getResources()
        val configuration: Configuration = resources.getConfiguration()
        val newConfig = Configuration(configuration)
        newConfig.setLocale(locale)
        // The layout direction follows the locale, so a language such as "ar" gives a
        // right-to-left context.
        newConfig.setLayoutDirection(locale)
        val newContext = context.createConfigurationContext(newConfig)
        return newContext
    }


    fun setFirebaseNotificationParams(pref: ESP_LIB_SharedPreference, personaId: Int, organizationId: Int) {
        pref.savePersonaId(personaId)
        pref.saveOrganizationId(organizationId)
    }

    fun getIdendiService(context: Context): ESP_LIB_APIs {
        return CompRoot().getService(context, idendiUrl, idendiToken)
    }

    fun initInstance(
        context: Context,
        idendiUrl: String,
        idendiToken: String,
        orgId: Int,
        stemexBaseUrl: String?,
        stemexGroupId: String?,
        completion: (Boolean) -> Unit
    ) {
        // These fields are assigned before any request because getIdendiService reads idendiUrl
        // and idendiToken when it builds the first service.
        this.idendiUrl = idendiUrl
        this.idendiToken = idendiToken
        this.orgId = orgId
        this.stemexBaseUrl = stemexBaseUrl
        this.stemexGroupId = stemexGroupId

        // The first call goes to the identity service. Its string body is then sent, with orgId,
        // to the token endpoint of the service that getService(context) returns. Every failure
        // path ends in completion(false), and completion(true) is called only after all three
        // values are saved.
        getIdendiService(context).idendiAuth("IDENDI_AUTH_KEY").enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Retrofit returns a null body for unsuccessful HTTP responses, so a non-2xx reply
                // also reaches completion(false).
                response.body()?.let { auth ->
                    CompRoot().getService(context)
                        .idendiToken(auth, orgId)
                        .enqueue(object : Callback<ESP_LIB_IdendiTokenDAO> {
                            override fun onResponse(
                                call: Call<ESP_LIB_IdendiTokenDAO>,
                                response: Response<ESP_LIB_IdendiTokenDAO>
                            ) {
                                // The local name idendiToken shadows the property here. The
                                // property itself is not updated by this response.
                                response.body()?.let { idendiToken ->
                                    val token = idendiToken.token?.accessToken ?: kotlin.run {
                                        completion(false)
                                        return
                                    }
                                    // Only the first persona whose orgId converts to the requested
                                    // orgId is used. If none matches, nothing is saved.
                                    val persona = idendiToken.token?.personas?.firstOrNull { it.orgId?.toInt() == orgId } ?: kotlin.run {
                                        completion(false)
                                        return
                                    }
                                    ESP_LIB_SharedPreference(context).apply {
                                        // A persona without an id is stored as 0, not treated as a
                                        // failure.
                                        this.savePersonaId(persona.id?.toInt() ?: 0)
                                        this.saveOrganizationId(orgId)
                                    }
                                    this@ESP_LIB_ApplicationModule.setAccessToken(token, context)
                                    completion(true)
                                } ?: kotlin.run {
                                    completion(false)
                                }
                            }

                            override fun onFailure(
                                call: Call<ESP_LIB_IdendiTokenDAO>,
                                t: Throwable
                            ) {
                                completion(false)
                            }

                        })
                } ?: kotlin.run {
                    completion(false)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                completion(false)
            }

        })
    }
    fun getStatusCount( context: Context, contextModel: ESP_LIB_ContextModel, callback: (Response<ResponseBody>?) -> Unit){
        // When isInternetAvailable returns false, nothing is enqueued and the callback is not
        // invoked.
        if (ESP_LIB_CommonMethods().isInternetAvailable(context)){
            CompRoot().getService(context)
                .statusCount(contextModel)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // This callback receives every HTTP response, including error statuses, so
                        // callers must check isSuccessful themselves. Null means the request
                        // failed before any response arrived.
                        callback(response)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback(null)
                    }

                })
        }
    }

    fun getContextual(context: Context, contextModel: ESP_LIB_ContextModel, callback: (Response<ResponseBody>?) -> Unit) {
        // Same contract as getStatusCount: with no connection, no request is made and the callback
        // is not invoked.
        if (ESP_LIB_CommonMethods().isInternetAvailable(context)){
            CompRoot().getService(context)
                .contextual(contextModel)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        callback(response)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Null tells the caller that a transport-level failure occurred, as
                        // distinct from an HTTP error response.
                        callback(null)
                    }

                })
        }
    }
}
