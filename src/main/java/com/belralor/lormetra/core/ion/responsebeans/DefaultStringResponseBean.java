/*
 * Response bean carrying a single string value in the public str field.
 */
package com.belralor.lormetra.core.ion.responsebeans;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class DefaultStringResponseBean extends BaseNetworkResponseBean {

    public String str;
}
