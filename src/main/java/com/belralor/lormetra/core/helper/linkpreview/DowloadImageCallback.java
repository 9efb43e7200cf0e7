/*
 * Callback receiving a downloaded Bitmap together with its target ImageView and source URL.
 */
package com.belralor.lormetra.core.helper.linkpreview;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {
    void onLoaded(ImageView v, Bitmap b, String url);
}
