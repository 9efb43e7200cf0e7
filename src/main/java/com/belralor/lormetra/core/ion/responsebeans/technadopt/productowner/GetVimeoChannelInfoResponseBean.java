/*
 * Exposes a read-only uri value; the class has no setter or constructor that assigns it.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class GetVimeoChannelInfoResponseBean extends BaseNetworkResponseBean {
    private String uri;

    public String getUri() {
        return uri;
    }

}
