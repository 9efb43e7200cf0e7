/*
 * Unchecked exception with an overridable default message about badly formatted activation values.
 */
package com.lormetra.indicators.exceptions

class ComponentConfigFormatException(message: String = "HashMap Values format is incorrect while calling activate method!"): RuntimeException(message)
