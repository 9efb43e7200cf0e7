/*
 * Shows a bare spinning progress indicator as a Dialog that uses the TransparentProgressDialog
 * style. Each shorter show overload passes on to the six-argument one, which defaults
 * indeterminate and cancelable to false and the cancel listener to null. That method builds the
 * dialog, sets its title, cancelability and cancel listener, and adds a wrap-content ProgressBar
 * as its content. It then shows the dialog and returns it so the caller can dismiss it later.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lormetra.extlib.R;

public class ExtLibRingProgressDialog extends Dialog {
    public ExtLibRingProgressDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
    }

    public static ExtLibRingProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static ExtLibRingProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static ExtLibRingProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static ExtLibRingProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ExtLibRingProgressDialog dialog = new ExtLibRingProgressDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        /* The next line will add the ProgressBar to the dialog. */
        dialog.addContentView(new ProgressBar(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The dialog is already visible when it is returned, and closing it is left to the caller.
        dialog.show();
        return dialog;
    }
}
