/*
 * Extends the response envelope with a version string, which has a getter and no setter here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class VersionDAO extends ResponseDAO {

    private String version;

    public String getVersion() {
        return version;
    }
}
