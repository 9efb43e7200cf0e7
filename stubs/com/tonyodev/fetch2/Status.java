// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

public enum Status { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED }
