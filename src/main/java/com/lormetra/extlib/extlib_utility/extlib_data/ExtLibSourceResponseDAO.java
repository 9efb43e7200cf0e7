/*
 * Adds a list of source entries to the response type it extends; results stays null until set or
 * parsed.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import java.util.List;

public class ExtLibSourceResponseDAO extends ExtLibResponseDAO {

    List<ExtLibSourceDAO> results;

    public List<ExtLibSourceDAO> getResults() {
        return results;
    }

    public void setResults(List<ExtLibSourceDAO> results) {
        this.results = results;
    }
}
