/*
 * Serves as a shared base for the app's fragments. It gives them toolbar calls that cast the host
 * to VacancyMainActivity, alert dialogs built with AlertDailog, fragment transactions aimed at the
 * content_main container, and soft-keyboard helpers. It also holds listener fields that callers
 * set and subclasses read. Most helpers call getActivity() directly, so they assume the fragment
 * is attached to a VacancyMainActivity. Hooks such as onBackPressed and enablePralexToolBar do
 * nothing here and are meant to be overridden.
 */
package ui.Fragments.Home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.higher.vacancies.R;

import interfaces.DialogListener;
import interfaces.FragmentReloadListener;
import interfaces.FragmentStates;
import interfaces.InterviewsListener;
import interfaces.OnBackPressed;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import ui.CustomDialogs.AlertDailog;
import ui.activities.VacancyMainActivity;

import utils.Util;

public class BaseFragment extends Fragment implements OnBackPressed {
    private boolean allowClick = true;

    /**
     * Resolves a colour resource id to an ARGB int against the host activity, so it only works
     * while the fragment is attached.
     */
    public int getColor(int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

    /**
     * Set by BaseFragment_MembersInjector. It stays null until injection runs.
     */
    @Inject
    SharedPreferanceManager sharedPreferanceManager;

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * The options menu is switched off here and again in onCreate. BaseFragment is built with the
     * no-argument Fragment constructor, so the super call inflates no layout and subclasses must
     * override this to supply a view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The cast throws if the host is any other activity, and getActivity() is null once the
     * fragment is detached.
     */
    public void changeToolBarCorner(int color){
        ((VacancyMainActivity)getActivity()).changeToolbarCornerColor(color);
    }

    /**
     * Copies the root view's background colour to the toolbar corner, but only for a plain
     * ColorDrawable background. Gradients, images or no background leave the corner unchanged. It
     * returns before the view exists.
     */
    private void setToolbarCorner() {

        if (getView() == null) {
            return;
        }
        // Check if the background is a ColorDrawable
        Drawable background = getView().getBackground();
        if (background instanceof ColorDrawable) {
            // Get the background color
            int backgroundColor = ((ColorDrawable) background).getColor();
            ((VacancyMainActivity)getActivity()).changeToolbarCornerColor(backgroundColor);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each subclass starts with enablePralexToolBar(false) after its activity is created, and
        // the base version of that method is empty.
        enablePralexToolBar(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    /**
     * Holds the dialog last built by showAlert. Its positive-button listener reads this field when
     * clicked, not when built.
     */
    AlertDailog alertDailog;

    public FragmentReloadListener fragmentReloadListener;

    public FragmentStates fragmentStates;

    public InterviewsListener interviewsListener;

    public void setInterviewsListener(InterviewsListener interviewsListener) {
        this.interviewsListener = interviewsListener;
    }

    public void setFragmentReloadListener(FragmentReloadListener fragmentReloadListener) {
        this.fragmentReloadListener = fragmentReloadListener;
    }

    public void setTitle(String title) {
        ((VacancyMainActivity) getActivity()).setToolBarTitle(title);
    }

    public void enableBackButton(boolean showBackButton) {
        ((VacancyMainActivity) getActivity()).enableBackButton(true);
    }


    public void showUnauthrized(Activity activity) {
        // Uses a local variable rather than the field, so showing this dialog does not replace the
        // one showAlert dismisses. Both callbacks are empty.
        AlertDailog alertDailog = new AlertDailog(activity, getString(R.string.unaurized), getString(R.string.unaurized_msg), new DialogListener() {
            @Override
            public void onPositiveClicked() {

            }

            @Override
            public void onNegativeClicked() {

            }
        });
        alertDailog.show();
    }

    public void showAlert(Activity activity, String alertTitle, String alertMsg) {
        // Overwrites the field on every call. Because the listener reads the field at click time,
        // it dismisses the most recently created alert.
        alertDailog = new AlertDailog(activity, alertTitle, alertMsg, new DialogListener() {
            @Override
            public void onPositiveClicked() {
                if (alertDailog != null)
                    alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {

            }
        });
        alertDailog.show();
    }


    /**
     * Places the fragment in the caller-given container with no custom animations. A null Data
     * keeps the fragment's existing arguments instead of clearing them. commit() runs the
     * transaction asynchronously, so the fragment is not yet in place when this returns.
     */
    public void replaceFragment(Fragment fragment, Bundle Data, boolean addToBackStack, String tag, int mContainer) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        if (Data != null)
            fragment.setArguments(Data);
        transaction.replace(mContainer, fragment);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Like the overload above, but always targets content_main and plays the left-entry animation
     * set when entering and when popping the back stack.
     */
    public void replaceFragment(Fragment fragment, Bundle Data, boolean addToBackStack, String tag) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        if (Data != null)
            fragment.setArguments(Data);
        transaction.setCustomAnimations(R.anim.frag_enter_from_left,
                R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.content_main, fragment);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Sets no arguments. The slide-up enter and slide-down exit animations give the new screen a
     * popup feel.
     */
    public void replaceFragmentWithPopupAnim(Fragment fragment, boolean addToBackStack, String tag) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        transaction.setCustomAnimations(R.anim.frag_enter_slide_up,
                R.anim.frag_exit_slide_down, R.anim.pop_slide_exit, R.anim.pop_slide_enter);
        transaction.replace(R.id.content_main, fragment);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }


    /**
     * Unlike the replace helpers, Data is applied even when null, replacing any earlier arguments.
     * A fragment that is not yet added is added on top of content_main without removing the
     * current one. For an already added fragment, when the back stack is non-empty, the new
     * arguments go to whatever fragment now occupies content_main, which may not be the one passed
     * in. That fragment is then shown. With an empty back stack, nothing is added or shown.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String tag, Bundle Data) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        fragment.setArguments(Data);
        if (!fragment.isAdded()) {
            transaction.setCustomAnimations(R.anim.frag_enter_from_left,
                    R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
            transaction.add(R.id.content_main, fragment);
        } else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment topFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_main);
            topFragment.setArguments(Data);
            transaction.show(topFragment);
        }

        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // Picks the slide direction by language: English enters from the left, any other language
        // enters from the right. In the non-English set, frag_exit_from_left is used both for exit
        // and for pop-exit.
        if (Util.isEnglishLanguage())
            transaction.setCustomAnimations(R.anim.frag_enter_from_left,
                    R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
        else
            transaction.setCustomAnimations(R.anim.frag_enter_from_right,
                    R.anim.frag_exit_from_left, R.anim.pop_enter, R.anim.frag_exit_from_left);
        transaction.replace(R.id.content_main, fragment);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * getCurrentFocus() is null when no view has focus. The resulting exception is caught and
     * printed, so the call quietly does nothing in that case.
     */
    public void closeKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the overload above for an explicit activity. A null activity or a missing focus both
     * end up in the catch block.
     */
    public void closeKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the window token from the given view, so it works even when nothing has focus.
     * Exceptions, including a detached fragment, are caught and printed.
     */
    public void closeKeyboard(View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    public void hideKeyboard(View v) {
        // Unlike the closeKeyboard variants, only a null activity is guarded here. A null view is
        // not caught.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard's visibility, so calling this while it is already shown
     * can hide it.
     */
    public void showInputMethod() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Changes the host activity's window, so the mode stays in force after this fragment is gone
     * until something resets it.
     */
    public void setSoftInputNothing() {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );
    }

    public void showSoftKeyboardForView(View view) {
        // Posting defers the request until the view has been attached and laid out, which
        // showSoftInput needs. getActivity() is read only when the runnable runs, so it is null if
        // the fragment has detached by then.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Empty default for the OnBackPressed callback. Subclasses override it to handle back presses
     * themselves.
     */
    @Override
    public void onBackPressed() {

    }

    public FragmentStates getFragmentStates() {
        return fragmentStates;
    }

    public void setFragmentStates(FragmentStates fragmentStates) {
        this.fragmentStates = fragmentStates;
    }

    /**
     * Empty hook called from onActivityCreated with false. Subclasses override it to change the
     * toolbar.
     */
    public void enablePralexToolBar(boolean enable) {
    }
}
