/*
 * Serializable holder pairing a list of Blog items with Paging entries.
 */
package com.belralor.lormetra.features.main.blog

import java.io.Serializable

data class BlogsDAO(
    val Blogs: ArrayList<Blog>,
    val Paging: ArrayList<Paging>
) : Serializable
