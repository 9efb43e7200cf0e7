/*
 * Gives view models a shared failure LiveData; subclasses publish errors through handleFailure,
 * and whatever observes failure receives them.
 */
package com.belralor.lormetra.core.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belralor.lormetra.core.exception.Failure

abstract class BaseViewModel : ViewModel() {

    var failure: MutableLiveData<Failure> = MutableLiveData()

    protected fun handleFailure(failure: Failure) {
        this.failure.value = failure

    }
}
