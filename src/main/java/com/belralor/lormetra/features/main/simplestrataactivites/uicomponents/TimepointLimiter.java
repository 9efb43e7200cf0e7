/*
 * Parcelable rule for allowed times: range checks, AM/PM blocking and rounding to the nearest
 * allowed point.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

import android.os.Parcelable;

import androidx.annotation.Nullable;

public interface TimepointLimiter extends Parcelable {

    @Nullable
    Timepoint roundToNearest(Timepoint time, Timepoint.TYPE giveType, Timepoint.TYPE nextType);

    boolean isOutOfRange(Timepoint time, int index, Timepoint.TYPE resolution);


     boolean isAmDisabled();


     boolean isPmDisabled();
}
