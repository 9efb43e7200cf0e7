/*
 * Describes an alert dialog: title, message, button labels, button visibility, an optional image
 * and two click listeners. Gson writes each field under its own name, so a key such as ok_text,
 * isOkVisible or iMageName changes if the field is renamed. Unset booleans stay false, so both
 * buttons and the image are off by default.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import android.view.View;

public class ExtLibAlertDAO extends ExtLibBaseDAO {

    /**
     * Read together with iMageName; the name is only a value to pass on, since this class never
     * checks that it is set when the flag is true.
     */
    private boolean isImage;

    public static String BUNDLE_KEY = "AlertDAO";

    private boolean isOkVisible;

    private boolean isCancelVisible;

    private String title;

    private String message;

    private String ok_text;

    private String cancel_text;

    private String iMageName;

    /**
     * Transient, like cancelClicked, so neither listener reaches JSON or a serialized copy and
     * must be set again after either one.
     */
    private transient View.OnClickListener okClicked;

    private transient View.OnClickListener cancelClicked;

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public String getiMageName() {
        return iMageName;
    }

    public void setiMageName(String iMageName) {
        this.iMageName = iMageName;
    }

    public boolean isOkVisible() {
        return isOkVisible;
    }

    public void setOkVisible(boolean okVisible) {
        isOkVisible = okVisible;
    }

    public boolean isCancelVisible() {
        return isCancelVisible;
    }

    public void setCancelVisible(boolean cancelVisible) {
        isCancelVisible = cancelVisible;
    }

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

    public String getOk_text() {
        return ok_text;
    }

    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }

    public String getCancel_text() {
        return cancel_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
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
}
