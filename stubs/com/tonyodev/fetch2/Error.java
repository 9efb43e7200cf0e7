// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

/** Why a download or a request failed. */
public enum Error { NONE, UNKNOWN, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, UNKNOWN_HOST, WRITE_PERMISSION_DENIED, FETCH_ALREADY_CLOSED }
