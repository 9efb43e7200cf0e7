/*
 * Holds two click listeners, one for the main action and one for cancel, meant to travel under
 * BUNDLE_KEY. Neither field is transient, unlike the listener fields in the alert DAOs.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import android.view.View;

public class ClickEventDAO  extends ExtLibBaseDAO {

    public static String BUNDLE_KEY = "ClickEventDAO";
    View.OnClickListener clickevent;
    View.OnClickListener clickcancel;


    public View.OnClickListener getClickcancel() {
        return clickcancel;
    }

    public void setClickcancel(View.OnClickListener clickcancel) {
        this.clickcancel = clickcancel;
    }

    public View.OnClickListener getClickevent() {
        return clickevent;
    }

    public void setClickevent(View.OnClickListener clickevent) {
        this.clickevent = clickevent;
    }



}
