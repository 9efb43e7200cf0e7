/*
 * Receives a network response or the exception, tagged with a priority.
 */
package com.belralor.lormetra.core.ion;

public interface INetworkResponseCallBack {
    void onNetworkResponse(int priority, Exception e, BaseNetworkResponseBean response);
}
