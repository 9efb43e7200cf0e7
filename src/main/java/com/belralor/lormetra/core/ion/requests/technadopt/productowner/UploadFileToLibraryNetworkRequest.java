/*
 * Builds a POST that uploads one file to the library under a given category; the caller must
 * already have Base64-encoded the file. The constructor only stores the five values. getPostData
 * maps them to the server's key names and serializes them with Gson, and the URL is the base URL
 * plus the upload path.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UploadFileToLibraryNetworkRequest extends BaseTechnadoptNetworkRequest {

    private String categoryId;
    private String contentType;
    private String fileInBase64;
    private String fileName;
    private String description;

    public UploadFileToLibraryNetworkRequest(int apiRequestId, String categoryId, String contentType, String fileInBase64, String fileName, String description) {
        super(apiRequestId);

        this.categoryId = categoryId;
        this.contentType = contentType;
        this.fileInBase64 = fileInBase64;
        this.fileName = fileName;
        this.description = description;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "api/Attachment/UploadMediaToLocalLibrary";
    }


    @Override
    public String getPostData() {
        // The encoded file goes under File and the display name under Name.
        Map params = new HashMap();
        params.put("CategoryId", categoryId);
        params.put("ContentType", contentType);
        params.put("File", fileInBase64);
        params.put("Name", fileName);
        params.put("Description", description);
        return new Gson().toJson(params);
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
}
