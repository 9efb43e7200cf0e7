/*
 * Lets a caller pass dynamic-link data of any type, tagged by its medium.
 */
package com.lormetra.indicators.interfaces

import com.lormetra.indicators.utils.java.DynamicLinkMedium

interface ActivityModuleListener {
    fun <T> handleDynamicLinkByMedium(medium: DynamicLinkMedium, data: T)
}
