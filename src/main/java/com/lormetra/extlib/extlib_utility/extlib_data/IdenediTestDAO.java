/*
 * Holds an identifier, a password and an expire_session flag under BUNDLE_KEY. None is transient,
 * so toJson and Java serialization include the password in plain form.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

public class IdenediTestDAO  extends ExtLibBaseDAO{

    public static String BUNDLE_KEY = "IdenediTestDAO";
    private String idenedi;
    private String password;
    /**
     * Gson writes this as the key expire_session, taken from the field name.
     */
    private boolean expire_session;

    public boolean isExpire_session() {
        return expire_session;
    }

    public void setExpire_session(boolean expire_session) {
        this.expire_session = expire_session;
    }

    public String getIdenedi() {
        return idenedi;
    }

    public void setIdenedi(String idenedi) {
        this.idenedi = idenedi;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
