package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import android.view.View;

/**
 * Alert settings; both buttons stay hidden unless isOkVisible or isCancelVisible is set, since
 * booleans default to false.
 */
public class ProjectAlertDAO extends BaseDAO{



    /**
     * Non-final and static, so any code can reassign the bundle key for every user of it.
     */
    public static String BUNDLE_KEY= "ProjectAlertDAO";

    // this variable will be TRUE we have to open the image in alert
    private boolean isImage;

    // this will be resource name we have to show in alert
    private String iMageName;

    // this will be title of alert
    private String title;

    // this will be message of alert
    private String message;

    // this will be OK text of alert
    private String ok_text;

    // this will be the cancel text of alert
    private String cancel_text;

    // this will be TRUE when we want cancel button to be visible
    private boolean isCancelVisible;

    // this will be TRUE when we want ok button to be visible
    private boolean isOkVisible;

    /**
     * View listeners are not serializable and Gson cannot encode them usefully, so toJson or
     * bundle transport of this object does not carry click handling.
     */
    private View.OnClickListener okClicked;

    /**
     * May stay null; callers must check before invoking it.
     */
    private View.OnClickListener cancelClicked;



    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    /**
     * The lowercase i in getiMageName comes from the field name iMageName.
     */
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
