/*
 * Unchecked exception for a failed access-token fetch, with an overridable default message.
 */
package com.lormetra.indicators.exceptions

class FailedToFetchSSTokenException(message: String = "Failed to fetched Simple Strata Access Token!"): RuntimeException(message)
