/*
 * Wraps the share content so that Gson nests it under the dotted key
 * "com.linkedin.ugc.ShareContent". That key cannot be a Java field name, which is why
 * SerializedName maps it.
 */
package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecificContent {

    @SerializedName("com.linkedin.ugc.ShareContent")
    @Expose
    private ComLinkedinUgcShareContent comLinkedinUgcShareContent;

    public ComLinkedinUgcShareContent getComLinkedinUgcShareContent() {
        return comLinkedinUgcShareContent;
    }

    public void setComLinkedinUgcShareContent(ComLinkedinUgcShareContent comLinkedinUgcShareContent) {
        this.comLinkedinUgcShareContent = comLinkedinUgcShareContent;
    }
}
