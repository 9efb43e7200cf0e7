package eventbus;

import models.Recruiter;

/**
 * Carries a user whose details were edited, so lists showing that user can replace their row.
 */
public class OnEditUser {
    private Recruiter user;

    public OnEditUser() {
    }

    public OnEditUser(Recruiter user) {
        this.user = user;
    }

    public Recruiter getUser() {
        return user;
    }

    public void setUser(Recruiter user) {
        this.user = user;
    }
}
