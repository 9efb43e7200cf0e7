/*
 * Describes what a board object does when clicked, as an action string and an API method name,
 * both stored as given. ExtLibBoradObjectDAO holds one of these as clickAction.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

public class ExtLibBoradClickActionDAO extends ExtLibResponseDAO {

    public static String BUNDLE_KEY = "ExtLibBoradClickActionDAO";


    private String action;
    /**
     * The mixed-case name carries into the JavaBean property apI_Method_Name.
     */
    private String apI_Method_Name;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getApI_Method_Name() {
        return apI_Method_Name;
    }

    public void setApI_Method_Name(String apI_Method_Name) {
        this.apI_Method_Name = apI_Method_Name;
    }
}
