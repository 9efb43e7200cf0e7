/*
 * Reports failures like the plain base view model and also holds a navigator of type N through a
 * weak reference, so the view model never keeps that navigator alive by itself.
 */
package com.belralor.lormetra.core.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belralor.lormetra.core.exception.Failure

import java.lang.ref.WeakReference

abstract class BaseViewModelWithNavigator<N> : ViewModel() {

    var failure: MutableLiveData<Failure> = MutableLiveData()

    protected fun handleFailure(failure: Failure) {
        this.failure.value = failure
    }

    private var mNavigator: WeakReference<N>? = null

    /**
     * Reads as null when no navigator was set or it has been garbage collected, so callers must
     * check before use.
     */
    var navigator: N?
        get() = mNavigator?.get()
        set(navigator) {
            this.mNavigator = WeakReference(navigator)
        }
}
