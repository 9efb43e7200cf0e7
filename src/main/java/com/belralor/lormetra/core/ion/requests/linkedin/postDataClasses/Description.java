/*
 * Holds one text value, which Gson writes under the JSON key "text". The constructor sets it and
 * the setter can replace it later.
 */
package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Description {

    @SerializedName("text")
    @Expose
    private String text;

    public Description(String shareText) {
        this.text=shareText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
