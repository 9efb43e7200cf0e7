/*
 * Unchecked exception for an unset host, with an overridable default message.
 */
package com.lormetra.indicators.exceptions

class IStemexeHostNullPointerException(message: String = "Host is pointing to Null! Please initialize host!"): RuntimeException(message)
