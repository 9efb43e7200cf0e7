/*
 * Unchecked exception whose default message points to Indicator.initialize(context) as the missing
 * step.
 */
package com.lormetra.indicators.exceptions

class ComponentNotInitializedException(message: String = "Component not Initialized: Indicator.initialize(context)"): RuntimeException(message)
