/*
 * Unchecked exception whose default message asks callers to run activate() first.
 */
package com.lormetra.indicators.exceptions

class ComponentNotActivatedException(message: String = "Component not Activated: Please call activate() method before using any other functionality of Component!"): RuntimeException(message)
