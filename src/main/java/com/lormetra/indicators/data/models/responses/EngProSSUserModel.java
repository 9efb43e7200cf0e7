package com.lormetra.indicators.data.models.responses;

/**
 * Answer of the Engagement Pro GetSSUserInfo call (the SimpleStrata user linked to the signed-in
 * Engagement Pro user).
 */
public class EngProSSUserModel {
}
