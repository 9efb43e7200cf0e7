/*
 * Pairs a message with a flag saying whether the operation succeeded.
 */
package models

data class VerifyModel(
        val message: String,
        val isSuccess: Boolean
)
