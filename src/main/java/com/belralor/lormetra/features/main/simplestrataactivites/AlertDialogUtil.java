/*
 * Shows a two-button alert dialog in the app's dialog style through one shared instance.
 * showMessage creates and shows the dialog, then restyles the message, title and both buttons. The
 * font follows the layout direction: an Arabic font for right-to-left layouts and Lato otherwise.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belralor.lormetra.R;

public class AlertDialogUtil {
    /**
     * Created eagerly when the class loads; it holds no state, so every caller can share the one
     * instance.
     */
    private static AlertDialogUtil instance = new AlertDialogUtil();

    public static AlertDialogUtil getInstance() {
        return instance;
    }

    public void showMessage(Context context, String title, String message, String positiveButtonMessage,
                            DialogInterface.OnClickListener positiveButtonAction, String negativeMessage, DialogInterface
                                    .OnClickListener negativeMessageAction) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyleAvenir).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonMessage, positiveButtonAction);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeMessage, negativeMessageAction);
        alertDialog.show();
        // The views are looked up only after show(), since the dialog builds its content when
        // first shown; earlier lookups would find nothing.
        TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
        TextView alertTitle = alertDialog.getWindow().findViewById(R.id.alertTitle);
        Button button1 = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button button2 = alertDialog.getWindow().findViewById(android.R.id.button2);
        // Keeps button labels in the casing the caller passed instead of the theme's upper case.
        button1.setAllCaps(false);
        button2.setAllCaps(false);
        // Set back to true after show, so the displayed dialog can be dismissed with the back key.
        alertDialog.setCancelable(true);
        // getLayoutDirection needs API 17, so older devices always get the Lato font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // Each call loads the typeface from assets again, and the same face goes to the
                // message, title and both buttons.
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/NotoKufiArabic-Regular.ttf");
                textView.setTypeface(face);
                alertTitle.setTypeface(face);
                button1.setTypeface(face);
                button2.setTypeface(face);
            } else {
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
                textView.setTypeface(face);
                alertTitle.setTypeface(face);
                button1.setTypeface(face);
                button2.setTypeface(face);
            }
        } else {
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
            textView.setTypeface(face);
            alertTitle.setTypeface(face);
            button1.setTypeface(face);
            button2.setTypeface(face);
        }
    }

}
