/*
 * Wraps a board reply as an ExtLibBoradDAO result on top of ExtLibResponseDAO; the package-private
 * field starts null and the getter returns it unchanged.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

public class ExtLibBoradResponseDAO extends ExtLibResponseDAO {
    public static String BUNDLE_KEY="ExtLibBoradResponseDAO";


    ExtLibBoradDAO  result;

    public ExtLibBoradDAO getResult() {
        return result;
    }

    public void setResult(ExtLibBoradDAO result) {
        this.result = result;
    }
}
