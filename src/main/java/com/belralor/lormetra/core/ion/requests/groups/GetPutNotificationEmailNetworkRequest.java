/*
 * Reads or updates a group's notification email on one URL, with the constructor flag choosing PUT
 * or GET. For a PUT, setEmail and setKeyCode fill the JSON body that getPutData returns.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetPutNotificationEmailNetworkRequest extends BaseGroupNetworkRequest {
    private String groupIdenedi;
    private String email;
    private String keycode;
    private boolean isPutRequest;

    public GetPutNotificationEmailNetworkRequest(int serviceType, String groupIdenedi,boolean isPutRequest) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.isPutRequest = isPutRequest;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public void setKeyCode(String keycode) {
        this.keycode = keycode;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupIdenedi + "/email";
    }

    @Override
    public boolean isPutRequest() {
        return isPutRequest;
    }

    @Override
    public boolean isGetRequest() {
        // The two methods are complements, so exactly one of GET and PUT is reported.
        return !isPutRequest;
    }


    @Override
    public String getPutData() {
        return getBodyParams();
    }

    private String getBodyParams() {
        // Gson turns the map into an object with the keys Email and Key; both stay null if their
        // setters were not called.
        Map<String,String> params = new HashMap<>();
            params.put("Email",email);
            params.put("Key",keycode);
        return new Gson().toJson(params);
    }
}
