// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

import android.os.Parcel;
import android.os.Parcelable;

/** State of one download; updated by the download thread and read by listeners. */
public class Download implements Parcelable {
    final int id;
    final String url;
    final String file;
    final int group;
    final long created;
    volatile Status status = Status.NONE;
    volatile long downloaded;
    volatile long total = -1;
    volatile Error error = Error.NONE;

    Download(Request request) {
        this(request.getId(), request.getUrl(), request.getFile(), request.getGroupId(), System.currentTimeMillis());
    }

    private Download(int id, String url, String file, int group, long created) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.group = group;
        this.created = created;
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    public long getCreated() { return created; }
    public Status getStatus() { return status; }

    /** Percent done, 0-100; -1 while the size is not known. */
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        if (total <= 0) return -1;
        return (int) Math.min(100, downloaded * 100 / total);
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(file);
        dest.writeInt(group);
        dest.writeLong(created);
        dest.writeInt(status.ordinal());
        dest.writeLong(downloaded);
        dest.writeLong(total);
        dest.writeInt(error.ordinal());
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override public Download createFromParcel(Parcel in) {
            Download d = new Download(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readLong());
            d.status = Status.values()[in.readInt()];
            d.downloaded = in.readLong();
            d.total = in.readLong();
            d.error = Error.values()[in.readInt()];
            return d;
        }
        @Override public Download[] newArray(int size) { return new Download[size]; }
    };
}
