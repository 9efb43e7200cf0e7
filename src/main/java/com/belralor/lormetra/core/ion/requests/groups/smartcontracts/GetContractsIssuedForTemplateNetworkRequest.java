/*
 * Builds a paged GET request for the contracts issued from one contract template. An optional
 * cursor and status filters go in the query string.
 */
package com.belralor.lormetra.core.ion.requests.groups.smartcontracts;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

import java.util.ArrayList;

public class GetContractsIssuedForTemplateNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, templateId, after;
    private int max;
    private ArrayList<String> filterToStatuses;

    public GetContractsIssuedForTemplateNetworkRequest(int serviceType, String groupIdenedi, String templateId, int max, String after, ArrayList<String> filterToStatuses) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.templateId = templateId;
        this.max = max;
        this.after = after;
        this.filterToStatuses = filterToStatuses;
    }

    @Override
    public String getRequestUrl() {
        // max is always sent, even when it is zero or negative. Because the URL therefore already
        // has a query string, every later parameter joins with an ampersand.
        String url = super.getRequestUrl() + groupIdenedi + "/contracttemplate/" + templateId + "/contract?max=" + max;
        // after is added only when CommonObjects reports it as non-empty.
        if (!CommonObjects.testEmpty(after)) url += "&after=" + after;
        // A null or empty list adds nothing. Otherwise the entries are comma-joined without
        // encoding, so Active and Signed become filterToStatuses=Active,Signed.
        if (filterToStatuses != null && filterToStatuses.size() > 0)
            url += "&filterToStatuses=" + TextUtils.join(",", filterToStatuses);
        return url;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
