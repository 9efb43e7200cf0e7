/*
 * Competition callback reporting a position with an error or response.
 */
package com.belralor.lormetra.core.ion;

public interface INetworkResponseCompetitionCallBack {

    void onCompetition(int position, Error e, BaseNetworkResponseBean response);
}
