/*
 * Parcelable base that fixes describeContents at 0, so implementers only write writeToParcel.
 */
package com.belralor.lormetra.core.platform

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
}
