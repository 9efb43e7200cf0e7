/*
 * Holds only a MainScope, a coroutine scope bound to the main dispatcher.
 */
package com.lormetra.allappproviders.providers.plannex

import kotlinx.coroutines.MainScope

class PlannexProvider_backup {

    val mainScope = MainScope()
}
