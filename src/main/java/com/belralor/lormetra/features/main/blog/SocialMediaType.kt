/*
 * Enum of social media kinds, each carrying a private integer value.
 */
package com.belralor.lormetra.features.main.blog

enum class SocialMediaType(private val value: Int) {
    Facebook(0),
    Twitter(1),
    LinkedIn(2),
    Instagram(3),
    Other(3);
}
