/*
 * Country entry holding an ISO code, a name and a calling code in public fields.
 */
package com.belralor.lormetra.core.ion.responsebeans.auth.country;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class DiscoverCountryBean extends BaseNetworkResponseBean {

    public String ISOCode;
    public String Name;
    public String CallingCode;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as null.
        return "DiscoverCountryBean{" +
                "ISOCode='" + ISOCode + '\'' +
                ", Name='" + Name + '\'' +
                ", CallingCode='" + CallingCode + '\'' +
                '}';
    }
}
