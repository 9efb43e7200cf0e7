/*
 * Unchecked exception for a rejected authorization code; the default message can be replaced.
 */
package com.lormetra.indicators.exceptions

class InvalidSimpleStrataAuthCodeException(message: String = "Simple Strata Authorization Code is Invalid!"): RuntimeException(message)
