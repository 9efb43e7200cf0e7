/*
 * Posts a new lead to the AddLead endpoint under the API URL held by LeadLineManager, with the
 * stored AddLeadPostData object serialized to JSON as the request body.
 */
package com.belralor.lormetra.core.ion.requests.leadline;

import com.belralor.lormetra.core.ion.BaseLeadLineNetworkRequest;
import com.belralor.lormetra.core.managers.LeadLineManager;
import com.google.gson.Gson;

public class LeadLineAddLeadNetworkRequest extends BaseLeadLineNetworkRequest {
    private AddLeadPostData addLeadPostData;

    public LeadLineAddLeadNetworkRequest(int requestIdentifier, AddLeadPostData addLeadPostData) {
        super(requestIdentifier);
        this.addLeadPostData = addLeadPostData;
    }

    @Override
    public String getRequestUrl() {
        return LeadLineManager.getInstance().getLeadLineApiUrl() + "/AddLead";
    }


    @Override
    public String getPostData() {

        // A default Gson instance leaves null fields out of the JSON, so unset parts of the lead
        // data are not sent at all.
        Gson gson = new Gson();
        return gson.toJson(addLeadPostData);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }

}
