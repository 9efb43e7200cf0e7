/*
 * Declares an empty singleton object with no members or state.
 */
package com.lormetra.allappproviders.common

object Common
