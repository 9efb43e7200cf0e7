// Stand-in for FilePicker (com.jaiselrahman.filepicker), which Maven Central does not serve: only the members this app calls.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/** What FilePickerActivity offers: which media kinds, camera capture, and how many may be picked. */
public class Configurations implements Parcelable {
    private final boolean checkPermission, showImages, showVideos, showAudios, showFiles, imageCapture, singleChoiceMode;
    private final int maxSelection;

    private Configurations(Builder b) {
        checkPermission = b.checkPermission;
        showImages = b.showImages;
        showVideos = b.showVideos;
        showAudios = b.showAudios;
        showFiles = b.showFiles;
        imageCapture = b.imageCapture;
        singleChoiceMode = b.singleChoiceMode;
        maxSelection = b.maxSelection;
    }

    public boolean isCheckPermission() { return checkPermission; }
    public boolean isShowImages() { return showImages; }
    public boolean isShowVideos() { return showVideos; }
    public boolean isShowAudios() { return showAudios; }
    public boolean isShowFiles() { return showFiles; }
    public boolean isImageCaptureEnabled() { return imageCapture; }
    public boolean isSingleChoiceMode() { return singleChoiceMode; }
    /** At most this many files; 0 or less means no limit. */
    public int getMaxSelection() { return maxSelection; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{checkPermission, showImages, showVideos, showAudios, showFiles, imageCapture, singleChoiceMode});
        dest.writeInt(maxSelection);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            boolean[] f = new boolean[7];
            in.readBooleanArray(f);
            return new Builder().setCheckPermission(f[0]).setShowImages(f[1]).setShowVideos(f[2]).setShowAudios(f[3])
                    .setShowFiles(f[4]).enableImageCapture(f[5]).setSingleChoiceMode(f[6]).setMaxSelection(in.readInt()).build();
        }

        @Override public Configurations[] newArray(int size) { return new Configurations[size]; }
    };

    public static class Builder {
        private boolean checkPermission, showImages = true, showVideos = true, showAudios, showFiles, imageCapture, singleChoiceMode;
        private int maxSelection = -1;

        public Builder setCheckPermission(boolean v) { checkPermission = v; return this; }
        public Builder setShowImages(boolean v) { showImages = v; return this; }
        public Builder setShowVideos(boolean v) { showVideos = v; return this; }
        public Builder setShowAudios(boolean v) { showAudios = v; return this; }
        public Builder setShowFiles(boolean v) { showFiles = v; return this; }
        public Builder enableImageCapture(boolean v) { imageCapture = v; return this; }
        public Builder setSingleChoiceMode(boolean v) { singleChoiceMode = v; return this; }
        public Builder setMaxSelection(int v) { maxSelection = v; return this; }
        public Configurations build() { return new Configurations(this); }
    }
}
