package com.lormetra.extlib.extlib_utility.extlib_data;

/**
 * Answer of GetIdenediAccessToken: result holds the idenedi access token, which becomes the
 * unique key of the user info.
 */
public class ExtLibIdenediResponseDAO extends ExtLibResponseDAO {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
