/*
 * Asks the LeadLine API for a token by posting the email and password as a form-encoded body with
 * a password grant and custom authentication mode. Both the endpoint and the "CustomHeader" value
 * are read from the LeadLineManager singleton each time they are requested, so the manager's
 * values at send time are the ones used.
 */
package com.belralor.lormetra.core.ion.requests.leadline;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;
import com.belralor.lormetra.core.managers.LeadLineManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetLeadLineTokenNetworkRequest extends BaseNetworkRequest {

    private String email;
    private String password;

    public GetLeadLineTokenNetworkRequest(int requestIdentifier, String email, String password) {
        super(requestIdentifier);
        this.email = email;
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return LeadLineManager.getInstance().getLeadLineApiUrl() + "/token";
    }


    @Override
    public String getPostData() {
        return "grant_type=password&username=" + encode(email) + "&password=" + encode(password) + "&authenticationmode=custom";
    }

    // Form-encodes a value so characters like '&' or '+' survive the post body
    private static String encode(String value) {
        // String.valueOf turns a null into the text "null" instead of throwing, so a missing email
        // or password is sent as that word.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch returning the raw text is not expected
            // to run.
            return text;
        }
    }


    @Override
    public ContentValues getExtraHeaders() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CustomHeader", LeadLineManager.getInstance().getLeadLineApiCustomHeader());
        return contentValues;
    }
    @Override
    public boolean isPostRequest() {
        return true;
    }
}
