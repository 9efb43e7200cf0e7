/*
 * Wraps FragmentManager transactions that place fragments into the R.id.content_main container,
 * either replacing whatever is there or adding on top of it. Each helper begins one transaction,
 * may set the fragment's arguments and custom animations, optionally records a back-stack entry
 * under the given tag, and commits it asynchronously. The add variants leave earlier fragments
 * alive, and two of them hide the visible one, so going back can reveal it again.
 */
package utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.higher.vacancies.R;

/**
 * Utils to support fragments operations
 */

public class FragmentUtils {

    /**
     * replace it's container by new fragment.
     */
    public static void replaceFragmentWithoutAnimation(FragmentManager fragmentManager, Fragment fragmentToReplaceWith, boolean addToBackstack, String tag, Bundle bundle) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Arguments are set before the commit so the fragment can read them when it is created.
        fragmentToReplaceWith.setArguments(bundle);

        // replace the container with the new fragment.
        transaction.replace(R.id.content_main, fragmentToReplaceWith);

        // With a back-stack entry, pressing back reverses the replace and restores the earlier
        // fragment; without one, back does not bring the replaced fragment back.
        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

    /**
     * replace it's container by new fragment.
     */
    public static void replaceFragmentWithAnimation(FragmentManager fragmentManager, Fragment fragmentToReplaceWith, boolean addToBackstack, String tag) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // The arguments are the enter, exit, popEnter and popExit animations; the pop pair plays
        // only when the transaction is reversed from the back stack.
        transaction.setCustomAnimations(R.anim.frag_enter_from_left, R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
        // replace the container with the new fragment.
        transaction.replace(R.id.content_main, fragmentToReplaceWith);

        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

    /**
     * replace it's container by new fragment.
     */
    public static void replaceFragmentWithAnimation(FragmentManager fragmentManager, Fragment fragmentToReplaceWith, boolean addToBackstack, String tag, Bundle bundle) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragmentToReplaceWith.setArguments(bundle);

        transaction.setCustomAnimations(R.anim.frag_enter_from_left, R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
        // replace the container with the new fragment.
        transaction.replace(R.id.content_main, fragmentToReplaceWith);

        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

    /**
     * Add new fragment.
     */
    public static void addFragment(final FragmentManager fragmentManager, final Fragment fragmentToReplaceWith, boolean addToBackstack, String tag, Bundle bundle) {

        // Runs queued transactions first, so the isAdded check below reflects commits made just
        // before this call.
        fragmentManager.executePendingTransactions();

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        fragmentManager.findFragmentByTag(tag);
        fragmentManager.findFragmentById(R.id.content_main);

        // When the fragment is already added, nothing is added or animated, yet the commit still
        // runs and, with addToBackstack set, still records an entry.
        if (!fragmentToReplaceWith.isAdded()) {
            transaction.setCustomAnimations(R.anim.frag_enter_from_left, R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);
            fragmentManager.findFragmentById(R.id.content_main);

            fragmentToReplaceWith.setArguments(bundle);
            transaction.add(R.id.content_main, fragmentToReplaceWith, tag);
        }

            if (addToBackstack) {
                transaction.addToBackStack(tag);
            }

            // The logged count is the one before this transaction, since commit only schedules it.
            Log.v("number_", " " + fragmentManager.getBackStackEntryCount());

            transaction.commit();

    }

    /**
     * Add new fragment.
     */
    public static void addFragmentWithoutAnimation(final FragmentManager fragmentManager, final Fragment fragmentToReplaceWith, boolean addToBackstack, String tag, Bundle bundle) {

        fragmentManager.executePendingTransactions();

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        fragmentManager.findFragmentByTag(tag);
        fragmentManager.findFragmentById(R.id.content_main);

        // Hiding rather than removing keeps the previous fragment's view and state alive under the
        // new one.
        if (!fragmentToReplaceWith.isAdded()) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_main);
            fragmentToReplaceWith.setArguments(bundle);
                // When the container is empty, currentFragment is null and nothing is hidden.
                if (currentFragment != null && currentFragment != fragmentToReplaceWith)
                    transaction.hide(currentFragment);
            transaction.add(R.id.content_main, fragmentToReplaceWith, tag);
        }

        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        Log.v("number_", " " + fragmentManager.getBackStackEntryCount());

        transaction.commit();
    }

    /**
     * Add new fragment.
     */
    public static void addFragment(Activity activity, FragmentManager fragmentManager, Fragment fragmentToReplaceWith, boolean addToBackstack, String tag, Bundle bundle) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragmentToReplaceWith.setArguments(bundle);
        // Arguments are set before the isAdded check here, and the fragment is added without a
        // tag.
        if (!fragmentToReplaceWith.isAdded()) {
            transaction.setCustomAnimations(R.anim.frag_enter_from_left, R.anim.frag_exit_from_right, R.anim.pop_enter, R.anim.pop_exit);

            Fragment currentFragmentVisible = fragmentManager.findFragmentById(R.id.content_main);

            transaction.add(R.id.content_main, fragmentToReplaceWith);

            if (currentFragmentVisible != null && currentFragmentVisible != fragmentToReplaceWith)
                transaction.hide(currentFragmentVisible);

        } else {
            // For a fragment that is already added, the newest back-stack entry's name is used as
            // a tag to find a fragment to show. These helpers name entries with the same tag they
            // add fragments under, so this finds the fragment last pushed with a tag. Nothing is
            // shown when the stack is empty or no fragment has that tag.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                Fragment topFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                if (topFragment != null)
                    transaction.show(topFragment);
            }
        }

        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        Log.v("number_", " " + fragmentManager.getBackStackEntryCount());

        transaction.commit();
    }

    /**
     * replace it's container by new fragment.
     */
    public static void replaceFragmentWithPopupAnim(FragmentManager fragmentManager, Fragment fragmentToReplaceWith, boolean addToBackstack, String tag) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Slide animations for enter and exit, with their pop counterparts played when back is
        // pressed.
        transaction.setCustomAnimations(R.anim.frag_enter_slide_up, R.anim.frag_exit_slide_down, R.anim.pop_slide_exit, R.anim.pop_slide_enter);
        // replace the container with the new fragment.
        transaction.replace(R.id.content_main, fragmentToReplaceWith);

        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

}
