package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.io.Serializable;

/**
 * Adds nothing to BaseNetworkResponseBean except declaring Serializable.
 */
public class EngProGetTacticAndUtilizationResponseModel extends BaseNetworkResponseBean implements Serializable{

}
