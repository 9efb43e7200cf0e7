/*
 * Groups the auth feature's failure types, each a Failure.FeatureFailure subclass.
 */
package com.belralor.lormetra.features.auth

import com.belralor.lormetra.core.exception.Failure

class AuthFailure {

    class IdenediAccessTokenNotAvailable : Failure.FeatureFailure()

    class NonExistentProduct : Failure.FeatureFailure()

}
