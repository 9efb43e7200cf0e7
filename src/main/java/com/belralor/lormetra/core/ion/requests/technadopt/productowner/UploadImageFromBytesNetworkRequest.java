/*
 * Builds a POST that uploads an image given as a Base64 string, sending a JSON body with FileName
 * and File built by Gson.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UploadImageFromBytesNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String fileInBase64;
    private String fileName;

    public UploadImageFromBytesNetworkRequest(int apiRequestId, String fileInBase64, String fileName) {
        super(apiRequestId);

        this.fileInBase64 = fileInBase64;
        this.fileName = fileName;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Attachment/UploadImageFromBytes";
    }


    @Override
    public String getPostData() {
        // The string is sent exactly as passed in; nothing here encodes or checks the Base64 text.
        Map params = new HashMap();
        params.put("FileName", fileName);
        params.put("File", fileInBase64);
        return new Gson().toJson(params);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
