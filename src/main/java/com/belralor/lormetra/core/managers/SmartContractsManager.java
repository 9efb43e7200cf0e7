/*
 * Provides a lazily created singleton that formats smart-contract data for screens and exchanges
 * contracts, templates and custom fields with the server through NetworkManager. Helpers map
 * custom-field types to display labels and back, drop DELETED contracts, derive a status label and
 * color from a status plus two day offsets, and convert dates between the API pattern and the
 * display pattern. Every network method builds a request with a fixed id and, in its completion
 * lambda, turns a transport error into a DIALOG Error; those that read the body also publish it to
 * LiveData or check its string before calling the optional callback.
 */
package com.belralor.lormetra.core.managers;

import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_DATE_FORMAT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_DATE_FORMAT_FOR_API;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_STATUS_ACCEPTED;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_STATUS_DELETED;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_STATUS_PENDING;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_STATUS_REJECTED;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_STATUS_TERMINATED;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.GetContractTemplateNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.GetContractsIssuedForTemplateNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.GetMemberSmartContractsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PostContractStatusNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PostCustomFieldNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PostPutContractTemplateNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PutContractTemplateStatusNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PutCustomFieldNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplateResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractsResponseBean;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SmartContractsManager {
    private Context context = AndroidApplication.Companion.applicationContext();
    private CommonActions ca = new CommonActions(context);
    private AppPreferencesHelper preferencesHelper;
    private static SmartContractsManager INSTANCE = null;
    /**
     * Static but assigned in the constructor, so it stays null until the first getInstance call.
     */
    private static String TAG;

    /**
     * Synchronized lazy creation so concurrent first calls cannot build two instances.
     */
    public static synchronized SmartContractsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SmartContractsManager();
        }

        return INSTANCE;
    }

    /**
     * Runs after the field initializers, so context and ca are already set when the preferences
     * helper is built.
     */
    private SmartContractsManager() {
        TAG = SmartContractsManager.class.getName();
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Only the two selection constants get a readable label; any other type string is returned
     * unchanged, and a null fieldType throws NullPointerException.
     */
    public String getCustomFieldTypeName(String fieldType) {
        String contractTypeName = fieldType;
        if (fieldType.equals(CONTRACT_TYPE_MULTI_SELECTION))
            contractTypeName = "Multiple Selection";
         else if(fieldType.equals(CONTRACT_TYPE_SINGLE_SELECTION))
            contractTypeName = "Single Selection";

        return contractTypeName;
    }

    /**
     * Reverse of getCustomFieldTypeName by case-insensitive substring, so "Multiple Selection"
     * maps to CONTRACT_TYPE_MULTI_SELECTION; "multi" is tested first, so a name containing both
     * words maps to multi, and a name with neither is returned as is.
     */
    public String getCustomFieldTypeByDisplayName(String displayName) {
        String dbCustomFieldType = displayName;
        if (displayName.toLowerCase().contains("multi"))
            dbCustomFieldType = CONTRACT_TYPE_MULTI_SELECTION;
         else if(displayName.toLowerCase().contains("single"))
            dbCustomFieldType = CONTRACT_TYPE_SINGLE_SELECTION;

        return dbCustomFieldType;
    }

    /**
     * Builds a new list in the server's order and leaves the input untouched; an empty input gives
     * an empty list, and a contract with a null status throws NullPointerException.
     */
    public ArrayList<Contract> getNonDeletedContracts(ArrayList<Contract> serverContractArrayList) {
        //we do not show DELETED records
        ArrayList<Contract> contractArrayList = new ArrayList<>();
        for(Contract contract: serverContractArrayList){
            if (!contract.getCurrentStatus().equals(CONTRACT_STATUS_DELETED))
                contractArrayList.add(contract);
        }
        return contractArrayList;
    }

    /**
     * Positive daysFromStartDate means the start is past and positive daysFromEndDate means the
     * end is past; the chosen label and color are applied to the text, its color and its
     * background tint together.
     */
    public void setStatusToView(String currentStatus, int daysFromStartDate, int daysFromEndDate,TextView textViewStatus, CommonActions ca) {
        // Statuses not matched below are shown as their raw string.
        String statusTextToShow = currentStatus;
        // TERMINATED, REJECTED and unmatched statuses keep this rejected color; only the other
        // branches replace it.
        int statusColor = ca.getResourceColor(R.color.status_rejected);;
        if (currentStatus.equals(CONTRACT_STATUS_TERMINATED)) {
            statusTextToShow = ca.getResourceString(R.string.label_contract_status_terminated);
        } else if (currentStatus.equals(CONTRACT_STATUS_REJECTED)) {
            statusTextToShow = ca.getResourceString(R.string.label_contract_status_rejected);
        } else if (currentStatus.equals(CONTRACT_STATUS_DELETED)) {
            statusTextToShow = ca.getResourceString(R.string.label_contract_status_deleted);
            statusColor = ca.getResourceColor(R.color.status_draft);
        } else if (currentStatus.equals(CONTRACT_STATUS_PENDING) || currentStatus.equals(CONTRACT_STATUS_ACCEPTED)) {
            //this is where either a contract has not started, started & not-ended or has ended.
            if (daysFromStartDate >= 0 && daysFromEndDate <= 0) {//Task has started
                //task has started
                if (currentStatus.equals(CONTRACT_STATUS_PENDING)) {
                    // Running window example: started 2 days ago and ending in 5 gives
                    // daysFromStartDate 2 and daysFromEndDate -5, so PENDING shows squash and
                    // ACCEPTED shows the accepted color.
                    statusTextToShow = ca.getResourceString(R.string.label_contract_status_pending);
                    statusColor = ca.getResourceColor(R.color.colorSquash);
                } else if (currentStatus.equals(CONTRACT_STATUS_ACCEPTED)) {
                    statusTextToShow = ca.getResourceString(R.string.label_contract_status_accepted);
                    statusColor = ca.getResourceColor(R.color.status_accepted);
                }
            } else if (daysFromStartDate < 0) {//Task has not yet started
                // Any negative daysFromStartDate lands here whatever daysFromEndDate is; ACCEPTED
                // keeps its own label but takes the pending color.
                if (currentStatus.equals(CONTRACT_STATUS_PENDING)) {
                    statusTextToShow = ca.getResourceString(R.string.label_contract_status_pending);
                    statusColor = ca.getResourceColor(R.color.colorSquash);
                } else if (currentStatus.equals(CONTRACT_STATUS_ACCEPTED)) {
                    statusTextToShow = ca.getResourceString(R.string.label_contract_status_accepted);
                    statusColor = ca.getResourceColor(R.color.status_pending);
                }
            } else if (daysFromEndDate > 0) {//Task has ended
                // Reached only when daysFromStartDate >= 0 and daysFromEndDate > 0, e.g. 10 and 1,
                // so PENDING and ACCEPTED alike show expired in the draft color.
                statusTextToShow = ca.getResourceString(R.string.label_contract_status_expired);
                statusColor = ca.getResourceColor(R.color.status_draft);
            }
        }
        textViewStatus.setText(statusTextToShow);
        textViewStatus.setTextColor(statusColor);
        // The same color is used as a tint so the text and its background match.
        textViewStatus.setBackgroundTintList(ColorStateList.valueOf(statusColor));
    }

    /**
     * Returns true for PENDING or ACCEPTED unless the end date has passed after the start; e.g.
     * ACCEPTED with offsets 10 and 1 gives false, and any other status gives false regardless of
     * dates.
     */
    public boolean isContractAccepted(String currentStatus, int daysFromStartDate, int daysFromEndDate) {
        boolean isAccepted = false;
        if (currentStatus.equals(CONTRACT_STATUS_PENDING) || currentStatus.equals(CONTRACT_STATUS_ACCEPTED)) {
            //this is where either a contract has not started, started & not-ended or has ended.
            if (daysFromStartDate >= 0 && daysFromEndDate <= 0) {//Task has started
                //task has started
                isAccepted = currentStatus.equals(CONTRACT_STATUS_PENDING) || currentStatus.equals(CONTRACT_STATUS_ACCEPTED);
            } else if (daysFromStartDate < 0) {//Task has not yet started
                isAccepted = currentStatus.equals(CONTRACT_STATUS_PENDING) || currentStatus.equals(CONTRACT_STATUS_ACCEPTED);
            }
        }
        return isAccepted;
    }

    /**
     * A null list yields an empty string; labels "Name" and "Age" give "Name, Age".
     */
    public String getCommaSeparatedLabelsFromCustomFields(ArrayList<ContractTemplate.CustomFields> customFields) {
        ArrayList<String> labelArrayList = new ArrayList<>();
        if (customFields!=null){
            for(ContractTemplate.CustomFields customFields1: customFields){
                labelArrayList.add(customFields1.getLabel());
            }
        }
        return TextUtils.join(", ", labelArrayList);
    }

    /**
     * Parses with the API pattern in the English locale and returns null when the text does not
     * match; a new SimpleDateFormat per call avoids sharing that non-thread-safe formatter.
     */
    public Date getContractDateFromString(String strDate) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(CONTRACT_DATE_FORMAT_FOR_API, Locale.ENGLISH);
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            // unparsable dates yield null
        }
        return date;
    }

    /**
     * Reads the API pattern and writes the display pattern, both in Arabic when GroupsManager
     * reports Arabic and English otherwise; any parse failure returns an empty string.
     */
    public String getContractFormattedDateString(String strDate) {
        Locale locale = Locale.ENGLISH;
        if (GroupsManager.getInstance().isLanguageAr()) {
            locale = new Locale("ar");
        }
        String dateString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(CONTRACT_DATE_FORMAT_FOR_API, locale);
        try {
            Date d = dateFormat.parse(strDate);
            dateString = new SimpleDateFormat(CONTRACT_DATE_FORMAT, locale).format(d.getTime());
        } catch (ParseException e) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * Inverse of getContractFormattedDateString: parses the display pattern in the UI locale but
     * writes the API pattern in English, so the API string does not depend on the UI language.
     */
    public String getContractFormattedDateStringForApi(String strDate) {
        Locale locale = Locale.ENGLISH;
        if (GroupsManager.getInstance().isLanguageAr()) {
            locale = new Locale("ar");
        }
        String dateString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(CONTRACT_DATE_FORMAT, locale);
        try {
            Date d = dateFormat.parse(strDate);
            dateString = new SimpleDateFormat(CONTRACT_DATE_FORMAT_FOR_API, Locale.ENGLISH).format(d.getTime());
        } catch (ParseException e) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * Fetches a member's contracts; on success the bean is cast and pushed into the caller's
     * LiveData before the callback runs, so the callback can already read the new value.
     */
    public void getMemberContractsFromServer(String groupId, String memberId, MutableLiveData<ContractsResponseBean> contractsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        final int requestId = 99;
        final GetMemberSmartContractsNetworkRequest request = new GetMemberSmartContractsNetworkRequest(requestId, groupId, memberId);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    // A body of another type throws ClassCastException, and setValue off the main
                    // thread throws too; both are caught and reported as a TOAST Error, while a
                    // null bean is published as null.
                    contractsResponseBeanMutableLiveData.setValue((ContractsResponseBean) responseBean);
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            // The callback is optional and always receives the raw bean, even when er is set.
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);

        });
    }

    /**
     * Same flow as getMemberContractsFromServer; max, min and the filters go into the request
     * unchanged.
     */
    public void getIssuedContractsFromServer(String groupId, String templateId, int max, String min, ArrayList<String> selectedFilters, MutableLiveData<ContractsResponseBean> contractsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        final int requestId = 98;
        final GetContractsIssuedForTemplateNetworkRequest request = new GetContractsIssuedForTemplateNetworkRequest(requestId, groupId, templateId, max, min, selectedFilters);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    contractsResponseBeanMutableLiveData.setValue((ContractsResponseBean) responseBean);
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);

        });
    }

    /**
     * Same flow as the contract fetches, but publishes a ContractTemplateResponseBean;
     * isActiveOnly is passed to the request as given.
     */
    public void getSmartContractTemplatesFromServer(String groupId, boolean isActiveOnly, MutableLiveData<ContractTemplateResponseBean> contractsResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        final int requestId = 91;
        final GetContractTemplateNetworkRequest request = new GetContractTemplateNetworkRequest(requestId, groupId, isActiveOnly);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    contractsResponseBeanMutableLiveData.setValue((ContractTemplateResponseBean) responseBean);
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);

        });
    }

    /**
     * Builds a PutCustomFieldNetworkRequest with id 96 from the field as given; the body is not
     * inspected, so only a transport error produces an Error.
     */
    public void deleteCustomFieldToServer( String groupId, String templateId, ContractTemplate.CustomFields customField, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        //Send delete a custom field API here
        final int requestId = 96;
        final PutCustomFieldNetworkRequest request = new PutCustomFieldNetworkRequest(requestId, groupId, templateId, customField);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }

    /**
     * On success the server's string body is stripped of every double quote into responseString,
     * so callers read the result there rather than from str.
     */
    public void postCustomFieldToServer( String groupId, String templateId, ContractTemplate.CustomFields customField, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        //Send add a custom field API here
        final int requestId = 94;
        final PostCustomFieldNetworkRequest request = new PostCustomFieldNetworkRequest(requestId, groupId, templateId, customField);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    DefaultStringResponseBean dsrb = (DefaultStringResponseBean)responseBean;
                    if (!CommonObjects.testEmpty(dsrb.str)){
                        responseBean.responseString = dsrb.str.replace("\"", "");
                    }else {
                        // An empty string body counts as a failure even though the transport
                        // succeeded.
                        er = new Error(ErrorType.DIALOG, ca.getResourceString(R.string.error_message_something_went_wrong));
                    }
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }

            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }

    /**
     * Same request type as deleteCustomFieldToServer but with id 95; only a transport error
     * produces an Error.
     */
    public void putCustomFieldToServer(String groupId, String templateId, ContractTemplate.CustomFields customField, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        //Send update a custom field API here
        final int requestId = 95;
        final PutCustomFieldNetworkRequest request = new PutCustomFieldNetworkRequest(requestId, groupId, templateId, customField);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }

    /**
     * One method serves both create and update, chosen inside the request; the response is cast to
     * ContractTemplate and published, with a wrong type reported as a TOAST Error.
     */
    public void postPutContractTemplateToServer(String groupId, ContractTemplate contractTemplate, String contractName, MutableLiveData<ContractTemplate> contractTemplateMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        //Send create/update a template API here
        final int requestId = 93;
        final PostPutContractTemplateNetworkRequest request = new PostPutContractTemplateNetworkRequest(requestId,groupId, contractTemplate, contractName);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    contractTemplateMutableLiveData.setValue((ContractTemplate) responseBean);
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }

    /**
     * Sends newStatus for one contract and publishes the returned Contract to the caller's
     * LiveData, so observers see the server's view of the status.
     */
    public void postAcceptRejectContractStatusToServer(String groupId, String contractId, String newStatus, MutableLiveData<Contract> contractMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        //Send accept/reject Contract Status API here
        final int requestId = 100;
        final PostContractStatusNetworkRequest request = new PostContractStatusNetworkRequest(requestId,
                groupId, contractId, newStatus);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    contractMutableLiveData.setValue((Contract) responseBean);
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }

    /**
     * Only a transport error produces an Error; the body is passed through unread.
     */
    public void putContractTemplateStatusToServer(String groupId, String templateId, boolean isActive, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        //Send update a template status API here
        final int requestId = 101;
        final boolean finalIsActive = isActive;
        final PutContractTemplateStatusNetworkRequest request = new PutContractTemplateStatusNetworkRequest(requestId, groupId, templateId, finalIsActive);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                er.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });
    }
}
