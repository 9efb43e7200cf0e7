/*
 * Holds basic profile fields from a response and derives a public profile link from the vanity
 * name.
 */
package com.belralor.lormetra.core.ion.responsebeans.linkedin;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class UserProfileResponseBean extends BaseNetworkResponseBean {
    private String id;
    private String emailAddress;
    private String formattedName;
    private String pictureUrl;
    private String publicProfileUrl;
    private String vanityName;

    public String getId() {
        return id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPublicProfileUrl() {
        // Returns an empty string when testEmpty flags the vanity name; otherwise appends it to
        // the fixed profile prefix, so a vanity name abc gives that prefix followed by abc.
        return CommonObjects.testEmpty(vanityName)? "" : String.format("%s%s", "https://linkedin.com/in/", vanityName);
    }
}
