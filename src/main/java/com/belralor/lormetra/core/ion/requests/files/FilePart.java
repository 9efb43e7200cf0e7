/*
 * Wraps a file as a multipart stream part whose Content-Disposition carries both the plain file
 * name and an encoded filename* form. The bytes are read from the file on demand.
 */
package com.belralor.lormetra.core.ion.requests.files;

import com.koushikdutta.async.http.BasicNameValuePair;
import com.koushikdutta.async.http.NameValuePair;
import com.koushikdutta.async.http.body.StreamPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FilePart extends StreamPart {
    private File file;

    public FilePart(String name, final File file) {
        // The declared part length is the file size cast to int, taken when the part is built.
        super(name, (int) file.length(), new ArrayList<NameValuePair>() {
            {
                add(new BasicNameValuePair("filename", file.getName()));
            }
        });
        try {
            // A RFC 5987 "filename*" parameter carries the UTF-8 percent-encoded name next to the
            // plain filename; the "+" that URLEncoder gives for spaces is replaced with "%20".
            String ranFileName = String.format("; filename*=utf-8''%s", URLEncoder.encode(file.getName(), "utf-8").replace("+", "%20"));
            // Reads the header the parent built from the name and the "filename" pair, so a name
            // "a b.txt" ends with "; filename*=utf-8''a%20b.txt".
            String contentDispositionHeader = getRawHeaders().get("Content-Disposition") + ranFileName;
            // The pattern drops one double quote at the very start or the very end of the whole
            // header value.
            getRawHeaders().set("Content-Disposition", contentDispositionHeader.replaceAll("^\"|\"$", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.file = file;
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        // Each call opens a new stream at the start of the file.
        return new FileInputStream(file);
    }
}
