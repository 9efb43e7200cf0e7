/*
 * Single callback reporting a finished network task by code, with an Error and a result bean.
 */
package com.lormetra.indicators.interfaces;

import com.lormetra.indicators.data.models.responses.BaseNetworkResponseBean;

public interface INetworkResponseCompetitionCallBack {
    void onCompetition(int taskCode, Error error, BaseNetworkResponseBean resultBean);
}
