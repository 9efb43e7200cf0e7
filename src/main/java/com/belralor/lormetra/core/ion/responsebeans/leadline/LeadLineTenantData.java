/*
 * Holds one tenant's map URL and custom header string as a response bean, exposed through plain
 * getters with no defaulting.
 */
package com.belralor.lormetra.core.ion.responsebeans.leadline;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class LeadLineTenantData extends BaseNetworkResponseBean {
    private String tennantMapUrl;
    private String customHeader;

    public String getTennantMapUrl() {
        return tennantMapUrl;
    }

    public String getCustomHeader() {
        return customHeader;
    }
}
