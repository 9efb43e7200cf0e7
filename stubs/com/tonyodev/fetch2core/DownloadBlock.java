// Stand-in for Fetch2 (com.tonyodev.fetch2core), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2core;

/** A byte range of a download; this stand-in downloads each file as one block. */
public interface DownloadBlock {
    int getDownloadId();
    long getStartByte();
    long getEndByte();
}
