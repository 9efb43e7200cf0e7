// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.api.entity;

import android.os.Parcel;

/** A picked or photographed image. */
public class ChosenImage extends ChosenFile {
    public ChosenImage() { }

    protected ChosenImage(Parcel in) { super(in); }

    public static final Creator<ChosenImage> CREATOR = new Creator<ChosenImage>() {
        @Override public ChosenImage createFromParcel(Parcel in) { return new ChosenImage(in); }
        @Override public ChosenImage[] newArray(int size) { return new ChosenImage[size]; }
    };
}
