/*
 * Each constant carries the exact string form held in status.
 */
package ui.Fragments.Agency

/**
 * Agency status constants.
 */

enum class AgencyStatus(val status: String) {
    ACTIVE("Active"),
    PENDING_APPROVAL("PendingApproval"),
    DEACTIVATE("Deactivated"),
    PENDING_ACTIVATION("PendingActivation"),
    DELETED("Deleted")
}
