package ui.CustomDialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One ProgressDialog shared by the whole app, kept in a static field.
 */
public class ProgressDailog  {

    private static ProgressDialog sProgressDailog;
    public static void  showProgressDailog(Activity activity, String title, String message){
        try {
            // Created once and bound to the first activity; later calls reuse it even when a
            // different activity is passed.
            if (sProgressDailog == null)
                sProgressDailog= new ProgressDialog(activity);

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
     * Dismisses without clearing the field, so the same instance is shown again next time.
     */
    public static void dismiss(){
        if (sProgressDailog != null)
            sProgressDailog.dismiss();
    }
}
