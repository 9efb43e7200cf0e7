/*
 * Connects the app to the ESP library: it reads the stored ESP access token and add-on from
 * preferences, sets up the library singleton before its screens open, and runs the ESP network
 * requests. openRequestFromByDefinitionId drives the main flow. If no token is stored, it fetches
 * one through fetchESPAccessToken and then calls itself again. Otherwise getAllCategories puts the
 * response into a LiveData that the same method observes; the observer looks up the definition id,
 * configures the library and opens its detail screen, or falls back to an external link or an
 * error dialog. Each network callback turns a transport failure into a dialog error and a cast
 * failure into a toast error before calling the completion callback.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valrelia.ESP_LIB_ESPApplication;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail;
import com.valrelia.common.ESP_LIB_SharedPreference;
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.esp.GetESPAllCategoriesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.esp.GetESPApplicationDetailsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.esp.GetESPDefinitionByKeyNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinitionsBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.CategoryAndDefinationsDAO;
import com.belralor.lormetra.core.ion.responsebeans.esp.DynamicResponseDAO;
import com.belralor.lormetra.core.ion.responsebeans.esp.EspAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.apis.ApiURLs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import utilities.model.ESP_LIB_Labels;

/**
 * A single instance is created lazily through getInstance; the constructor is public, and any
 * other instance builds its own CommonActions and preferences helper over the same application
 * context.
 */
public class RequestsManager {

    private final String TAG = getClass().getName();

    /**
     * Holds the application context, never an Activity, so the singleton does not keep a screen
     * alive; activities are passed into each call instead.
     */
    private final Context   context = AndroidApplication.Companion.applicationContext();
    private final CommonActions commonActions;
    private final AppPreferencesHelper preferencesHelper;

    private static RequestsManager INSTANCE;

    public RequestsManager(){
        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }
    /**
     * Synchronized so that two threads cannot both see a null INSTANCE and create separate
     * managers.
     */
    public static synchronized RequestsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RequestsManager();
        }
        return INSTANCE;
    }

    /**
     * Returns "" when no token bean is stored or its access token is empty;
     * openRequestFromByDefinitionId treats "" as a sign that a token must be fetched first. Each
     * getTokenBean call here is a separate preferences lookup.
     */
    public String getAccessToken() {
        return getTokenBean() !=null && !CommonObjects.testEmpty(getTokenBean().getToken().getAccessToken()) ? getTokenBean().getToken().getAccessToken() : "";
    }

    public String getRole() {
        return getTokenBean() !=null && !CommonObjects.testEmpty(getTokenBean().getRole()) ?  getTokenBean().getRole() : "";
    }

    /**
     * Returns the id of the first persona whose organization id equals the given id, as text;
     * returns "" for an empty input, a missing bean or list, or no match. A non-empty input must
     * be numeric text, since it goes through Integer.parseInt. Example: "42" with a persona
     * {organizationId 42, id 7} gives "7".
     */
    public String getPersonaIdFromConfiguredOrganizationId(String tenantOrOrgId) {
        EspAccessTokenResponseBean espAccessTokenResponseBean = getTokenBean();
        if((espAccessTokenResponseBean !=null )&&( espAccessTokenResponseBean.getPersonasDataArrayList() !=null)) {
            for (PersonasData personasData : espAccessTokenResponseBean.getPersonasDataArrayList()) {
                if (!CommonObjects.testEmpty(tenantOrOrgId) && (personasData.getOrganizationId() == Integer.parseInt(tenantOrOrgId))) {
                    return String.valueOf(personasData.getId());
                }
            }

        }
        return "";
    }

    /**
     * Read from preferences under the ESP access-token key; every caller in this class checks the
     * result for null before using it.
     */
    public EspAccessTokenResponseBean getTokenBean(){
        return preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ACCESS_TOKEN_BEAN(),EspAccessTokenResponseBean.class);
    }

    /**
     * A stored add-on with an empty instance id is replaced by a new AddonModel that has only its
     * type set to ESP, so its organization id is not carried over. When nothing is stored, the
     * result is null.
     */
    public AddonModel getESPAddOn(){
        AddonModel addonModel = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_ESP(),AddonModel.class);
        if((addonModel !=null) && (CommonObjects.testEmpty(addonModel.getInstanceId()))){
            addonModel = new AddonModel();
            addonModel.setType(IdenediEnums.ADD_ON_TYPE_ESP);
        }
        return addonModel ;
    }

    /**
     * True only for a stored add-on with a non-empty instance id; the replacement object from
     * getESPAddOn has no instance id, so it also gives false.
     */
    public boolean isEspAddOnConfigured(){
        AddonModel addonModel = getESPAddOn();
        return (addonModel !=null && (!CommonObjects.testEmpty(addonModel.getInstanceId())));
    }

    /**
     * These ESP ids are read from the remote config's ESP settings on every call rather than being
     * kept in this class.
     */
    public int getAskAndExpertDefinitionId() {
        return RemoteConfigManager.getInstance().getEspSettings().getAskAnExpertDefinitionId();
    }
    public int getQuoteDefinitionId() {
        return RemoteConfigManager.getInstance().getEspSettings().getQuoteDefinitionId();
    }

    public int getQuoteProductFieldId() {
        return RemoteConfigManager.getInstance().getEspSettings().getQuoteProductFieldId();
    }

    /**
     * Prepares the ESP library singleton for a screen: it initializes the library with the
     * identity token, tenant, domain and idenedi value, then sets the URL, token, theme and
     * display flags, and saves labels, language and persona/organization ids into the library's
     * own preferences. Any exception raised along the way ends the remaining steps and does not
     * reach the caller.
     */
    public void setupConfigESPLib(BaseActivity baseActivity, boolean isDynamicField){
        try {

            String token = ApiURLs.Companion.getIdenediAccessToken();
            String idenedi = GroupsManager.getInstance().getLormetraGroupObject().getIdenedi();
            String tenant = getESPAddOn().getOrganizationId();
            // An empty organization id becomes tenant 0; "12" becomes 12.
            int tenantId = !CommonObjects.testEmpty(tenant) ? Integer.parseInt(tenant) : 0;

            ESP_LIB_ESPApplication.Companion.getInstance()
                    .initInstance(context, "https://api.identity-provider.example/", token, tenantId, RemoteConfigManager.getInstance().getEspSettings().getDomain(), idenedi,
                                    new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            // The init result is only logged; none of the steps
                                            // below depend on it.
                                            Log.i("aBoolean", aBoolean + "");
                                            aBoolean.booleanValue();
                                            return null;
                                        }
                                    });

            ESP_LIB_ESPApplication.Companion.getInstance().setBaseUrl(RemoteConfigManager.getInstance().getEspSettings().getDomain(), baseActivity);
            // Unlike the identity token passed to initInstance above, this is the ESP token stored
            // by this manager, which may be "" if none has been fetched.
            ESP_LIB_ESPApplication.Companion.getInstance().setAccessToken(RequestsManager.getInstance().getAccessToken(), baseActivity);
            ESP_LIB_ESPApplication.Companion.getInstance().setApplicationTheme(baseActivity.getCurrentThemeResId());
            // The single isDynamicField flag controls both the library-component mode and the
            // swipe cards.
            ESP_LIB_ESPApplication.Companion.getInstance().setLibraryComponent(isDynamicField);
            ESP_LIB_ESPApplication.Companion.getInstance().setShowSwipeCards(isDynamicField);
            ESP_LIB_ESPApplication.Companion.getInstance().setrequestOnTabText("Request to Screen",context);
            ESP_LIB_SharedPreference sharedPreference = new ESP_LIB_SharedPreference(baseActivity);
            // Labels come from the app's string resources, so the library shows the app's
            // localized wording for applications, applicants and definitions.
            ESP_LIB_Labels esp_libESP_lib_labels = new ESP_LIB_Labels();
            esp_libESP_lib_labels.setApplication(commonActions.getResourceString(R.string.esp_lib_text_application));
            esp_libESP_lib_labels.setApplications(commonActions.getResourceString(R.string.esp_lib_text_applications));
            esp_libESP_lib_labels.setApplicant(commonActions.getResourceString(R.string.esp_lib_text_applicant));
            esp_libESP_lib_labels.setApplicants(commonActions.getResourceString(R.string.esp_lib_text_applicants));
            esp_libESP_lib_labels.setDefinition(commonActions.getResourceString(R.string.esp_lib_text_definition));
            esp_libESP_lib_labels.setDefinitions(commonActions.getResourceString(R.string.esp_lib_text_definitions));
            esp_libESP_lib_labels.setSubmissionRequests(commonActions.getResourceString(R.string.esp_lib_text_submissionrequest));
            sharedPreference.savelabels(esp_libESP_lib_labels);
            sharedPreference.savelanguage(LocaleManager.getLanguageFromAddon());
            String personaId = getPersonaIdFromConfiguredOrganizationId(tenant);
            // Persona and organization ids are saved only as a pair; the persona lookup already
            // gives "" for an empty tenant, so both checks normally agree.
            if (!CommonObjects.testEmpty(personaId) && !CommonObjects.testEmpty(tenant)) {
                sharedPreference.setOrgznizationPersonaIdForLibrary(Integer.parseInt(personaId));
                sharedPreference.savePersonaId(Integer.parseInt(personaId));
                sharedPreference.saveOrganizationId(Integer.parseInt(tenant));
            }
        }catch(Exception ex){
        }
    }

    /**
     * The three keys are the ones openRequestFromByDefinitionId reads when it builds the library's
     * JSON filter.
     */
    public HashMap<String,String> getCustomFieldMapObject(String key,String customFieldId,String customFieldValue) {
        HashMap<String,String> map = new HashMap<>();
       map.put("key",key);
       map.put("customFieldId",customFieldId);
       map.put("customFieldValue",customFieldValue);
        return map;
    }

    /**
     * Works only when the user's authorization email is confirmed; otherwise it returns without
     * showing anything.
     */
    public void openRequestFromByDefinitionId(BaseActivity baseActivity, int definitionId, String espDefinitionUrl, HashMap<String, String> customFieldObject){
        if(UserConfig.getInstance().isAuthorizationEmailConfirmed() ) {
            // Without a token, the method fetches one and, on success, calls itself again with the
            // same arguments so the token check runs again.
            if(CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())){
                baseActivity.showProgress();
                fetchESPAccessToken(new INetworkResponseCompetitionCallBack() {
                    @Override
                    public void onCompetition(int responseCode, @org.jetbrains.annotations.Nullable Error error, @org.jetbrains.annotations.Nullable BaseNetworkResponseBean responseObject) {
                        baseActivity.hideProgress();
                        if(error !=null){
                            baseActivity.showError(error);
                        }else{
                            openRequestFromByDefinitionId(baseActivity,definitionId, espDefinitionUrl,customFieldObject);
                        }

                    }
                });
                // Stops here so the category request never runs while the token is still missing.
                return;
            }
            // A new LiveData for each call, so observers left from earlier calls never get this
            // response.
            MutableLiveData<AllDefinationsResponseBean> liveData = new MutableLiveData<>();
            baseActivity.showProgress();
            // The completion callback handles only errors: with a supplied URL it opens that link,
            // otherwise it shows the error. A successful response is handled by the observer
            // below, because getAllCategories sets the LiveData before calling this callback.
            RequestsManager.getInstance().getAllCategories(liveData, new INetworkResponseCompetitionCallBack() {
                @Override
                public void onCompetition(int responseCode, Error error, BaseNetworkResponseBean responseObject) {
                    baseActivity.hideProgress();
                    if (error != null) {
                        if (!CommonObjects.testEmpty(espDefinitionUrl)) {
                            baseActivity.startActivity(IntentUtils.openLink(espDefinitionUrl));
                        } else {
                            baseActivity.showError(error);
                        }
                    }
                }
            });
            // Bound to the activity's lifecycle. LiveData gives the latest value to an observer
            // when it becomes active, so the response is delivered even if it arrives before or
            // during observe.
            liveData.observe(baseActivity, (Observer<AllDefinationsResponseBean>) allCategoriesResponseBean -> {
                if (allCategoriesResponseBean != null) {
                    // A null or empty definitions list goes to the same fallback as a missing
                    // definition.
                    if ((allCategoriesResponseBean.getAllDefinitionsBeans() != null) && (allCategoriesResponseBean.getAllDefinitionsBeans().size() != 0)) {
                        CategoryAndDefinationsDAO definationDAO = null;
                        // The found flag breaks the outer loop after the inner break, so the first
                        // match in list order wins: groups A{3,5} and B{5} with id 5 give A's
                        // definition 5.
                        boolean found = false;
                        for (AllDefinitionsBean allDefinitionsBean : allCategoriesResponseBean.getAllDefinitionsBeans()) {
                            for (CategoryAndDefinationsDAO catAndDef : allDefinitionsBean.getDefinitions()) {
                                if (catAndDef.getId() == definitionId) {
                                    definationDAO = catAndDef;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                        if (definationDAO != null) {
                            // The library is configured only once a matching definition exists,
                            // just before its screen is started.
                            setupConfigESPLib(baseActivity, true);
                            ESP_LIB_DefinationsDAO library_definationsDAO = new ESP_LIB_DefinationsDAO();
                            library_definationsDAO.setId(definitionId);
                            library_definationsDAO.setName(definationDAO.getName());
                            library_definationsDAO.setDescription(definationDAO.getDescription());
                            Bundle bundle = new Bundle();
                            if (customFieldObject != null) {
                                // Builds the JSON filter that preselects the definition by the given custom field value

                                Map<String,Object> espDefinitionMapObject = new HashMap<>();
                                // Produces JSON shaped like
                                // {"definitions":[{"id":12,"searchableFields":[{"fieldPath":"f1","key":"k1"}]}],"searchableValues":[{"key":"k1","value":"abc"}]}
                                // for definitionId 12 and the map {key k1, customFieldId f1,
                                // customFieldValue abc}; the shared "key" links the field to its
                                // value. Key order inside each object follows HashMap iteration.
                                espDefinitionMapObject.put("id", definitionId);

                                Map<String,Object> searchField = new HashMap<>();
                                searchField.put("fieldPath",customFieldObject.get("customFieldId"));
                                searchField.put("key",customFieldObject.get("key"));

                                ArrayList<Object> searchFieldsToApendList = new ArrayList<>();
                                searchFieldsToApendList.add(searchField);

                                espDefinitionMapObject.put("searchableFields", searchFieldsToApendList);

                                ArrayList<Object> espFilterDefinitionsList = new ArrayList<>();

                                espFilterDefinitionsList.add(espDefinitionMapObject);

                                Map<String, Object> searchableValue = new HashMap<>();
                                searchableValue.put("key",customFieldObject.get("key"));
                                searchableValue.put("value",customFieldObject.get("customFieldValue"));

                                ArrayList<Object> searchableValues = new ArrayList<>();
                                searchableValues.add(searchableValue);

                                Gson gson = new Gson();

                                Map<String, Object> data = new HashMap<>();
                                data.put("definitions", espFilterDefinitionsList);
                                data.put("searchableValues", searchableValues);

                                String jsonString = gson.toJson(data);

                                AppLogger.INSTANCE.d(TAG, jsonString);
                                ESP_LIB_ESPApplication.Companion.getInstance().setfilterDefinitions(jsonString);
                            }
                            // The detail screen receives the definition under the library's bundle
                            // key, and isAddApplication true sets it to add a new application.
                            bundle.putSerializable(ESP_LIB_DefinationsDAO.Companion.getBUNDLE_KEY(), library_definationsDAO);
                            Intent intent1 = new Intent(baseActivity, ESP_LIB_Main_Detail.class);
                            intent1.putExtra("isAddApplication", true);
                            intent1.putExtras(bundle);
                            baseActivity.startActivity(intent1);

                        } else { //DEFINITION NOT FOUND BY ID
                            // Each of the three failure branches follows the same order: open the
                            // supplied URL if there is one, otherwise show a definition-not-found
                            // dialog.
                            if (!CommonObjects.testEmpty(espDefinitionUrl)) {
                                baseActivity.startActivity(IntentUtils.openLink(espDefinitionUrl));
                            } else {
                                baseActivity.showError(new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_definition_not_found)));
                            }
                        }
                    } else {  //NO ESP DEFINITION FOUND
                        if (!CommonObjects.testEmpty(espDefinitionUrl)) {
                            baseActivity.startActivity(IntentUtils.openLink(espDefinitionUrl));
                        } else {
                            baseActivity.showError(new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_definition_not_found)));
                        }
                    }
                } else {  //NO ESP RESPONSE FOUND
                    if (!CommonObjects.testEmpty(espDefinitionUrl)) {
                        baseActivity.startActivity(IntentUtils.openLink(espDefinitionUrl));
                    } else {
                        baseActivity.showError(new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_definition_not_found)));
                    }
                }
            });

        }
    }

    /**
     * Unlike openRequestFromByDefinitionId, this performs no email or token check; the link is
     * passed to the library screen as the intent data.
     */
    public void openRequestFormByDefinitionLink(BaseActivity baseActivity, String link){
        setupConfigESPLib(baseActivity, true);
        Intent intent = new Intent(baseActivity, ESP_LIB_Main_Detail.class);
        intent.setData(Uri.parse(link));
        baseActivity.startActivity(intent);
    }

    /**
     * Two steps: first an authorization code for the ESP client id, then an exchange of that code
     * for the ESP token. An error in the first step is passed on with a null response, and the
     * second step gets the caller's callback directly, so its result goes straight to the caller.
     */
    public void fetchESPAccessToken(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack){
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getEspSettings().getClientId(),null,new INetworkResponseCompetitionCallBack(){
            public void onCompetition(int responseCode, Error error, BaseNetworkResponseBean responseObject){
                if (error != null){
                    iNetworkResponseCompetitionCallBack.onCompetition(responseCode, error,null);
                } else {
                    try {
                        // The first response must be a DefaultStringResponseBean whose str holds
                        // the code; a failed cast or any exception from the call becomes a toast
                        // error carrying the same response code.
                        AuthenticationManager.getInstance().getESPAccessTokenApi(((DefaultStringResponseBean)responseObject).str,false,iNetworkResponseCompetitionCallBack);
                    } catch (Exception exception) {
                        Error errorObject = new Error();
                        errorObject.setErrorType(ErrorType.TOAST);
                        errorObject.setErrorMessage(exception.getMessage());
                        iNetworkResponseCompetitionCallBack.onCompetition(responseCode, errorObject, null);
                    }
                }
            }
        });
    }

    /**
     * On success the definition's numeric id is copied into responseString, so callers can read it
     * as text from the returned bean. A transport error becomes a dialog with the generic
     * server-failure message; a cast failure becomes a toast. The callback may be null.
     */
    public void getDefinitionIdByLinkKeyApi(String linkKey, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack){
        GetESPDefinitionByKeyNetworkRequest getESPDefinitionByKeyNetworkRequest = new GetESPDefinitionByKeyNetworkRequest(239, linkKey);
        NetworkManager.getInstance().execute(getESPDefinitionByKeyNetworkRequest,new INetworkResponseCallBack(){
            public void onNetworkResponse(int responseCode, Exception error, BaseNetworkResponseBean responseObject){
                Error errorObject = null;
                if (error != null){
                    errorObject = new Error();
                    errorObject.setErrorType(ErrorType.DIALOG);
                    errorObject.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    if (responseObject != null){
                        try {
                            AllDefinitionsBean allDefinitionsBean = (AllDefinitionsBean)responseObject;
                            allDefinitionsBean.responseString = String.valueOf(allDefinitionsBean.getId());
                        } catch (Exception exception) {
                            errorObject = new Error();
                            errorObject.setErrorType(ErrorType.TOAST);
                            errorObject.setErrorMessage(exception.getMessage());
                        }
                    }
                }
                if (iNetworkResponseCompetitionCallBack != null){
                    iNetworkResponseCompetitionCallBack.onCompetition(responseCode, errorObject,responseObject);
                }
            }
        });
    }

    /**
     * setValue runs inside this network callback, and LiveData only accepts it on the main thread;
     * an exception it raises is caught and reported as a toast error. The callback is called
     * without a null check, so it is required here, unlike in the other two request methods.
     */
    public void getAllCategories(MutableLiveData<AllDefinationsResponseBean> allCategoriesResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack){
        GetESPAllCategoriesNetworkRequest getESPAllCategoriesNetworkRequest = new GetESPAllCategoriesNetworkRequest(158);
        NetworkManager.getInstance().execute(getESPAllCategoriesNetworkRequest,new INetworkResponseCallBack(){
            public void onNetworkResponse(int responseCode, Exception error, BaseNetworkResponseBean responseObject){
                Error errorObject = null;
                if (error != null){
                    errorObject = new Error();
                    errorObject.setErrorType(ErrorType.DIALOG);
                    errorObject.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    if (responseObject != null){
                        try {
                            AllDefinationsResponseBean allCategoriesResponseBean = (AllDefinationsResponseBean)responseObject;
                            allCategoriesResponseBeanMutableLiveData.setValue(allCategoriesResponseBean);
                        } catch (Exception exception) {
                            errorObject = new Error();
                            errorObject.setErrorType(ErrorType.TOAST);
                            errorObject.setErrorMessage(exception.getMessage());
                        }
                    }
                }
                iNetworkResponseCompetitionCallBack.onCompetition(responseCode, errorObject,responseObject);
            }
        });
    }

    /**
     * The API URL and access token come from the caller rather than from this manager's stored
     * token, and the id is sent as text together with the isDefination flag. A successful response
     * is set on the given LiveData before the optional callback runs.
     */
    public void getApplicationOrDefinitionsDetailsApi(boolean isDefination, int id, String apiUrl, String accessToken, MutableLiveData<DynamicResponseDAO> dynamicResponseDAOMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack){
        GetESPApplicationDetailsNetworkRequest getESPApplicationDetailsNetworkRequest = new GetESPApplicationDetailsNetworkRequest(160, String.valueOf(id), isDefination);
        getESPApplicationDetailsNetworkRequest.setApiUrl(apiUrl);
        getESPApplicationDetailsNetworkRequest.setAccessToken(accessToken);
        NetworkManager.getInstance().execute(getESPApplicationDetailsNetworkRequest,new INetworkResponseCallBack(){
            public void onNetworkResponse(int responseCode, Exception error, BaseNetworkResponseBean responseObject){
                Error errorObject = null;
                if (error != null){
                    errorObject = new Error();
                    errorObject.setErrorType(ErrorType.DIALOG);
                    errorObject.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    if (responseObject != null){
                        try {
                            dynamicResponseDAOMutableLiveData.setValue((DynamicResponseDAO)responseObject);
                        } catch (Exception exception) {
                            errorObject = new Error();
                            errorObject.setErrorType(ErrorType.TOAST);
                            errorObject.setErrorMessage(exception.getMessage());
                        }
                    }
                }
                if (iNetworkResponseCompetitionCallBack != null){
                    iNetworkResponseCompetitionCallBack.onCompetition(responseCode, errorObject,responseObject);
                }
            }
        });
    }
}
