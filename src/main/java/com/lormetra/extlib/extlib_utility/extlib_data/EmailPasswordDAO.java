package com.lormetra.extlib.extlib_utility.extlib_data;

/**
 * Credentials typed in the login dialog, sent to the waiting screen in Message.obj.
 */
public class EmailPasswordDAO extends ExtLibBaseDAO {

    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
