package com.lormetra.indicators.data.models.engagementpro;

/**
 * The signed-in user as described by an Engagement Pro lookup answer; carried, not read.
 */
public class EngProLoggedInUserInfo {
}
