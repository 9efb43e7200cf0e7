/*
 * Base activity with shared helpers for screens: hiding and showing the soft keyboard, swapping
 * fragments through FragmentUtils with or without animation, and showing a no-internet alert. The
 * helpers keep no state of their own; each call uses the given view, activity or fragment manager.
 */
package ui.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import interfaces.DialogListener;

import java.util.Locale;

import ui.CustomDialogs.AlertDailog;

import utils.FragmentUtils;
import utils.LocaleHelper;

public class BaseActivity extends AppCompatActivity {


    public void closeKeyboard() {
        try {
            // If nothing has focus, getCurrentFocus() returns null; the exception that follows is
            // swallowed, so the call quietly does nothing.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    public void closeKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // This uses the decor view's root token instead of the focused view, so it works even
            // when no view has focus.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeLocale(BaseActivity context) {

        Locale myLocale = new Locale(LocaleHelper.getLanguage(getApplicationContext()));
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }


    public void replaceFragmentWithAnimation(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentUtils.replaceFragmentWithAnimation(fragmentManager, fragment, addToBackStack, tag);
    }

    public void replaceFragmentWithoutAnimation(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, String tag) {
        // The trailing null is the extra argument FragmentUtils takes for this variant.
        FragmentUtils.replaceFragmentWithoutAnimation(fragmentManager, fragment, addToBackStack, tag, null);
    }


    public void showNoInternetConnection(Activity activity){
        AlertDailog alertDailog=new AlertDailog(activity,"No Internet","Please check internet connection");
        // Only the positive button closes the dialog; the negative handler is left empty.
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                alertDailog.dismiss();

            }

            @Override
            public void onNegativeClicked() {

            }
        });
        alertDailog.show();

    }

    public void showSoftKeyboardForView(final View view) {
        // Posting defers the request until the view is attached and laid out, because
        // showSoftInput has no effect on a view that cannot yet take input.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) BaseActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
