package com.belralor.lormetra.core.exception

/**
 * Failures reported by repositories. Each feature adds its own by extending [FeatureFailure];
 * the hierarchy is open, so a `when` over it needs no branch for every kind.
 */
abstract class Failure {
    object NetworkConnection : Failure()
    object ServerError : Failure()

    /** Extend this class for feature specific failures. */
    abstract class FeatureFailure : Failure()
}
