/*
 * Declares an open serializable base class with no properties, for subclasses to extend.
 */
package com.lormetra.allappproviders.data

import kotlinx.serialization.Serializable

@Serializable
open class BaseDAO
