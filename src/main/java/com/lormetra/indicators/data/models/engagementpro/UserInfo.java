package com.lormetra.indicators.data.models.engagementpro;

import java.io.Serializable;

/**
 * The "userInfo" part of the Engagement Pro authentication request; empty for the idenedi flow,
 * where the service identifies the user from the session.
 */
public class UserInfo implements Serializable {
}
