/*
 * Base for the DAOs, where toJson gives a default Gson the runtime object, so each subclass's
 * non-transient fields are written, not just this class's.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import com.google.gson.Gson;

import java.io.Serializable;

public class ExtLibBaseDAO implements Serializable {

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
