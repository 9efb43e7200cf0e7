/*
 * Response bean carrying a single string value in the public str field.
 */
package com.belralor.lormetra.core.ion.responsebeans.cards;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class PostCardsShareLinkResponseBean extends BaseNetworkResponseBean {

    public String str;
}
