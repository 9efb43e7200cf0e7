// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloader over HttpURLConnection; a range request resumes a partly written file. */
public class HttpUrlConnectionDownloader implements Downloader {
    private final FileDownloaderType type;

    public HttpUrlConnectionDownloader(FileDownloaderType type) {
        this.type = type;
    }

    public FileDownloaderType getFileDownloaderType() { return type; }

    @Override
    public HttpURLConnection connect(String url, long fromByte) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        if (fromByte > 0) connection.setRequestProperty("Range", "bytes=" + fromByte + "-");
        connection.connect();
        return connection;
    }
}
