/*
 * Keeps one static ProgressDialog, shows it with a title and message, and dismisses it on request.
 * A new dialog is created when none exists or a different activity is passed. Otherwise the same
 * one gets new texts and is shown only if hidden. Any exception while creating or showing it is
 * printed and swallowed.
 */
package ui.CustomDialogs;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDailog  {

    private static ProgressDialog sProgressDailog;
    public static void  showProgressDailog(Activity activity, String title, String message){
        try {
            // Created for the given activity; later calls reuse it only while the same
            // activity is passed.
            if (sProgressDailog == null || sProgressDailog.getOwnerActivity() != activity) {
                sProgressDailog= new ProgressDialog(activity);
                sProgressDailog.setOwnerActivity(activity);
            }

            // Not cancelable by back or outside touch, so only dismiss() closes it.
            sProgressDailog.setCancelable(false);
            sProgressDailog.setCanceledOnTouchOutside(false);
            sProgressDailog.setTitle(title);
            sProgressDailog.setMessage(message);
            if (!sProgressDailog.isShowing())
            sProgressDailog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * The reference is kept after dismissing, so a later call with the same activity reuses the
     * dialog.
     */
    public static void dismiss(){
        if (sProgressDailog != null)
            sProgressDailog.dismiss();
    }
}
