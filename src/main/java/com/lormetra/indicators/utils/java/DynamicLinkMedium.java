package com.lormetra.indicators.utils.java;

/**
 * Where a shared activity link is sent; the host turns it into its own dynamic link medium.
 */
public enum DynamicLinkMedium {
    CHAT, OTHER, LINKED_IN, FACEBOOK, INSTAGRAM, TWITTER
}
