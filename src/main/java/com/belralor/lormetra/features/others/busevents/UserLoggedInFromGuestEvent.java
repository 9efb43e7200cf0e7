package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.auth.RequiresLoginAction;

/**
 * Posted when a guest logged in; actionWasPerformed is the action that asked for the login.
 */
public class UserLoggedInFromGuestEvent {

    private final RequiresLoginAction actionWasPerformed;

    public UserLoggedInFromGuestEvent(RequiresLoginAction actionWasPerformed) {
        this.actionWasPerformed = actionWasPerformed;
    }

    public RequiresLoginAction getActionWasPerformed() {
        return actionWasPerformed;
    }
}
