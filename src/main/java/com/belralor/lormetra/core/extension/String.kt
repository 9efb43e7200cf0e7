/*
 * Lets callers write String.empty() to get the empty string.
 */
package com.belralor.lormetra.core.extension

fun String.Companion.empty() = ""
