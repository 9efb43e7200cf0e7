package com.belralor.lormetra.core.ion.requests.cards;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Network Request Handler for Put card contacts
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/card/:cardInstanceId/records"
 * or "baseURL:commType/card/:cardInstanceId/records/add" </p>
 * <p>request method: PUT </p>
 */
public class PutCardContactsNetworkRequest
        extends BaseCardNetworkRequest {

    // properties

    /**
     * the related card instance id
     */
    private String instanceId;

    /**
     * the related contacts to be added
     */
    private ArrayList<String> contactsIds;

    /**
     * whether to add or to overwrite the contacts
     */
    private boolean isAdd;

    /**
     * Class Constructor
     *
     * @param serviceCode  service code of the request
     * @param instanceId   related card instance id
     * @param contactsIds  related contacts ids to be added or set
     * @param isAdd        whether to add or to overwrite the contacts
     */
    public PutCardContactsNetworkRequest(int serviceCode, String instanceId, ArrayList<String> contactsIds, boolean isAdd) {

        super(serviceCode);

        this.instanceId = instanceId;
        this.contactsIds = contactsIds;
        this.isAdd = isAdd;
    }

    /**
     * Constructs the request URL
     *
     * @return request URL
     */
    @Override
    public String getRequestUrl() {
        // The add flag selects the endpoint. "/records/add" appends to the existing contacts,
        // while "/records" replaces them.
        if (isAdd) {
            return super.getRequestUrl() + this.instanceId + "/records/add";
        } else {
            return super.getRequestUrl() + this.instanceId + "/records";
        }
    }

    /**
     * Gets the put data: the contacts ids as a JSON array
     *
     * @return the put data
     */
    @Override
    public String getPutData() {
        // The body is a bare JSON array of the contact ids, for example ["1","2"].
        return new JSONArray(this.contactsIds).toString();
    }

    /**
     * Checks if the request is a put request
     *
     * @return true, since the request is a put request
     */
    @Override
    public boolean isPutRequest() {
        return true;
    }
}
