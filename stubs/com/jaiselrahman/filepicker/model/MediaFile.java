// Stand-in for FilePicker (com.jaiselrahman.filepicker), which Maven Central does not serve: only the members this app calls.
package com.jaiselrahman.filepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked file. */
public class MediaFile implements Parcelable {
    private final Uri uri;
    private final String mimeType;

    public MediaFile(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public Uri getUri() { return uri; }
    public String getMimeType() { return mimeType; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override public MediaFile[] newArray(int size) { return new MediaFile[size]; }
    };
}
