/*
 * Video sources: YouTube, Vimeo, or OTHER for anything else.
 */
package com.belralor.lormetra.core.ion.model;

public enum ProductVideoType {
    YOUTUBE,
    VIMEO,
    OTHER
}
