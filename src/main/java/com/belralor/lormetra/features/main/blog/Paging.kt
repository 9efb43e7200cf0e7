/*
 * Serializable paging record holding a page number, a page size and count fields.
 */
package com.belralor.lormetra.features.main.blog

import java.io.Serializable

data class Paging(
    val OriginalCount: Int,
    val PageNumber: Int,
    val PageSize: Int,
    val TotalCount: Int
) : Serializable
