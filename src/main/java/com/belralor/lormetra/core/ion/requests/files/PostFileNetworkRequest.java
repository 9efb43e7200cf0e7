/*
 * Builds a multipart upload request to the "File" path that sends the given file. When the file
 * name contains non-ASCII characters, it adds a Content-Disposition entry to the inherited
 * multipart params.
 */
package com.belralor.lormetra.core.ion.requests.files;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;
import com.google.common.base.CharMatcher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostFileNetworkRequest extends BaseIdenediNetworkRequest {
    private File attachedFile;

    public PostFileNetworkRequest(int serviceType, File attachedFile) {
        super(serviceType);
        this.attachedFile = attachedFile;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "File";
    }

    @Override
    public boolean isMultiPartRequest() {
        return true;
    }

    @Override
    public File getMultiPartFile() {
        return attachedFile;
    }

    @Override
    public ContentValues getMultipartParams() {
        ContentValues cv = super.getMultipartParams();
        // Names made only of ASCII characters return the inherited params unchanged.
        if (!CharMatcher.ascii().matchesAllOf(attachedFile.getName())) {
            // The fallback name drops spaces and turns each non-ASCII character into "_", while
            // filename* keeps the full name percent-encoded: "résumé 1.pdf" gives "r_sum_1.pdf"
            // and "r%C3%A9sum%C3%A9%201.pdf".
            String override_filename = attachedFile.getName().replace(" ", "").replaceAll("[^\\x00-\\x7F]", "_");
            String actual_filename = attachedFile.getName();
            try {
                actual_filename = URLEncoder.encode(actual_filename, "utf-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cv.put("Content-Disposition", String.format("attachment; filename=%s;filename*=utf-8''%s", override_filename, actual_filename));
        }
        return cv;
    }
}
