// Stand-in for Fetch2 (com.tonyodev.fetch2core), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the HTTP connection a download reads from. */
public interface Downloader {

    enum FileDownloaderType { SEQUENTIAL, PARALLEL }

    /** Opens url, asking for the bytes from fromByte on when fromByte > 0. */
    HttpURLConnection connect(String url, long fromByte) throws IOException;
}
