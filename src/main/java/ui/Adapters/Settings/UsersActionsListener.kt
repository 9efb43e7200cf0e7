/*
 * Callbacks that a recruiter list raises for actions on a single member; each one receives the
 * Recruiter and the row position where the action was triggered.
 */
package ui.Adapters.Settings

import models.Recruiter

interface UsersActionsListener {

    fun onEditDetailsClick(user: Recruiter,position:Int)
    fun onSetPermissionClick(user: Recruiter,position:Int)
    fun onResendInviteClick(user: Recruiter,position:Int)
    fun onCancelInviteClick(user: Recruiter,position:Int)
    fun onActicateClick(user: Recruiter,position:Int)
    fun onDeactivateClick(user: Recruiter,position:Int)
    fun onRemoveMemberClick(user: Recruiter,position:Int)
    fun onSendEmailClick(user: Recruiter,position:Int)
    fun onRegisterClick(user: Recruiter,position:Int)

}
