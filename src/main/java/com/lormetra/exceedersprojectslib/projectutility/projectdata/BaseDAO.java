/*
 * Lets subclasses turn themselves into JSON through Gson.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseDAO implements Serializable {

    /**
     * Gson reads the runtime class, so a subclass's own fields are included and static fields are
     * left out.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
