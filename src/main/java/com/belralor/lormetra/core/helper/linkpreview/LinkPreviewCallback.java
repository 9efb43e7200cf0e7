/*
 * Callback pair: onPre before a preview is built, onPos with the SourceContent and a flag.
 */
package com.belralor.lormetra.core.helper.linkpreview;

public interface LinkPreviewCallback {
    void onPre();
    void onPos(SourceContent sourceContent , boolean b);
}
