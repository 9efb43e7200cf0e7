package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import java.io.Serializable;

/**
 * Placeholder type of the multi-section filter adapter's unused section list; the values of this
 * package's filters are MainViewModel objects.
 */
public class FilterItem implements Serializable {
}
