package com.belralor.lormetra.features.others.socialshare;

/**
 * Where a product or blog was shared; name() is the key of the per-product share history.
 */
public enum SocialMediaType {
    FACEBOOK, LINKED_IN, TWITTER, OTHER
}
