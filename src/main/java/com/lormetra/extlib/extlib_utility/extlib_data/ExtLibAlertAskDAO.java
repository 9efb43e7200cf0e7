/*
 * Describes an ask dialog: a title and message plus OK and cancel listeners and a Handler. The
 * listeners and Handler are transient, so both Java serialization and Gson's toJson skip them.
 * Only the title and message survive a round trip, and the callbacks must be set again on the
 * receiving side.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import android.os.Handler;
import android.view.View;

public class ExtLibAlertAskDAO extends ExtLibBaseDAO {

    public static String BUNDLE_KEY = "ExtLibAlertAskDAO";

    private String title;
    private String message;
    private transient View.OnClickListener okClicked;
    private transient View.OnClickListener cancelClicked;
    private transient Handler mHandler;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public View.OnClickListener getOkClicked() {
        return okClicked;
    }

    public void setOkClicked(View.OnClickListener okClicked) {
        this.okClicked = okClicked;
    }

    public View.OnClickListener getCancelClicked() {
        return cancelClicked;
    }

    public void setCancelClicked(View.OnClickListener cancelClicked) {
        this.cancelClicked = cancelClicked;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}
