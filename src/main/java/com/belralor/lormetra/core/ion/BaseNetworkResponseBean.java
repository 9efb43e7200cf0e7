package com.belralor.lormetra.core.ion;

/*
 * Add any response field here
 */
public class BaseNetworkResponseBean {
    /**
     * -1 marks a bean not yet tied to a service type.
     */
    public int serviceType = -1;
    public String responseString;
    public boolean aBooleanRespone;
}
