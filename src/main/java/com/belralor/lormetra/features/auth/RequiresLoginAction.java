/*
 * Enumerates eight action constants, DEFAULT through REQUESTS, that code elsewhere can pass around
 * as serializable values.
 */
package com.belralor.lormetra.features.auth;

import java.io.Serializable;

public enum RequiresLoginAction implements Serializable {
    DEFAULT,
    NEWS,
    ASK_AN_EXPERT_FROM_PRODUCTS_TAB,
    ASK_AN_EXPERT_FROM_REQUEST_TAB,
    REQUEST_A_QUOTE,
    PROFILE,
    BUSINESS_CARD,
    REQUESTS,

}
