package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

/**
 * The signed-in user as described by an Engagement Pro lookup answer; carried, not read.
 */
public class EngProLoggedInUserInfo {
}
