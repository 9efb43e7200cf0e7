/*
 * Base for response models: a service type (default -1), a boolean flag and a raw string.
 */
package com.lormetra.indicators.data.models.responses;

public class BaseNetworkResponseBean {

    public int serviceType = -1;
    public boolean aBooleanRespone;
    public String responseString;
}
