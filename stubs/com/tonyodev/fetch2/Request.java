// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

/** What to download and where to; the id is derived from url and file, so the same pair always gets the same id. */
public class Request {
    private final String url;
    private final String file;
    private final int id;
    private int groupId;
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = (url + file).hashCode();
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public Priority getPriority() { return priority; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public NetworkType getNetworkType() { return networkType; }
    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }
}
