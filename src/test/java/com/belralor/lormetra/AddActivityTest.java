/*
 * Each test seeds a group whose first tab lists the activities add-on, signs its member in, and
 * opens the add screen from the Mine list. One test checks that Add starts disabled. Two fill in
 * the title, due date and platform, submit, and wait for the new row in Mine; one of these does it
 * after the screen is re-created. One checks that Enter in the tag input keeps an already picked
 * tag. signInToDramaClub and seedGroup hold the shared sign-in path.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.AddActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.views.TagInputView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** An activity added from my list (due date, linked with SimpleStrata) shows in Mine; the code keeps Add off while the title is empty. */
public class AddActivityTest extends AppCase {

    @Test
    public void emptyTitleKeepsAddOff() {
        signInToDramaClub();
        // settle steps the looper for 1.5 s of wall time, so the list's first requests finish
        // before the screenshot.
        run.settle();
        run.screen("Activities");

        run.awaitFragment(ActivitesMineListFragment.class);
        run.click(com.lormetra.indicators.R.id.add_activity_mine_button);
        run.await(AddActivity.class);
        run.settle();
        run.screen("AddActivity");
        // Nothing has been typed, so the button is read as the form first shows it.
        assertFalse("Add stays off while the title is empty", run.view(com.lormetra.indicators.R.id.add_activity_button).isEnabled());
    }

    @Test
    public void postedActivityShowsInMine() {
        signInToDramaClub();
        run.awaitFragment(ActivitesMineListFragment.class);
        run.click(com.lormetra.indicators.R.id.add_activity_mine_button);
        // The instance is kept so that returnResult waits on this exact screen finishing.
        AddActivity add = run.await(AddActivity.class);
        run.type(com.lormetra.indicators.R.id.title_add_activity_edit_text, "Rehearse act two");
        run.click(com.lormetra.indicators.R.id.due_date_edit_text);
        // The click opened a date picker; its positive button accepts the date it shows
        // preselected.
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run.click(com.lormetra.indicators.R.id.platform_spinner);
        // The spinner's dropdown is a PopupWindow outside the activity's views, so it is fetched
        // from Robolectric's record of the latest popup.
        PopupWindow platforms = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = list(platforms.getContentView());
        // A ListView creates rows only when it lays out, so the first child is awaited before
        // position 0 is clicked.
        list.performItemClick(run.waitFor("the platforms' shown rows", () -> list.getChildAt(0)), 0, 0); // "SimpleStrata"
        platforms.dismiss();
        run.screen("AddActivity");
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        // If reap already handed the finished screen's result back, returnResult stops there;
        // otherwise it delivers the result to the screen given.
        run.returnResult(add, run.current());
        run.waitFor("the new activity in Mine", () -> run.row("Rehearse act two"));
        run.screen("Mine");
    }

    /** A tag picked from the suggestions, then Enter in the emptied tag input: the tag stays a chip, as only delete takes it back. */
    @Test
    public void enterKeepsThePickedTag() {
        signInToDramaClub();
        run.awaitFragment(ActivitesMineListFragment.class);
        run.click(com.lormetra.indicators.R.id.add_activity_mine_button);
        run.await(AddActivity.class);
        TagInputView tags = (TagInputView) run.view(com.lormetra.indicators.R.id.tag_input_view);
        AutoCompleteTextView input = (AutoCompleteTextView) ((TextInputLayout) tags.findViewById(com.lormetra.indicators.R.id.i_input_v)).getEditText();
        // The input's adapter is set only once the tags have been fetched, so suggestions cannot
        // be read before that.
        run.until("the tags fetched", () -> input.getAdapter() != null);
        input.requestFocus();
        input.setText("Props");
        run.until("the suggestion to add Props", () -> input.getAdapter().getCount() > 0 && input.getAdapter().getItem(0).toString().contains("Props"));
        // what picking the suggestion does (the host cannot draw its row): its text in the input, then the item click
        input.setText(input.getAdapter().getItem(0).toString());
        // The parent and view are passed as null, so only the position, 0, identifies the
        // suggestion.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        run.step();
        assertEquals(List.of("Props"), tags.getSelectedTags());
        // The selected tags must be exactly the one picked tag both before and after this key
        // press.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        run.step();
        run.screen("TagKept");
        assertEquals(List.of("Props"), tags.getSelectedTags());
    }

    /**
     * The popup's content view is either the ListView itself or a group holding it as a direct
     * child; deeper nesting is not searched and ends in an AssertionError.
     */
    private static ListView list(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof ListView) return (ListView) g.getChildAt(i);
        throw new AssertionError("no list in the popup");
    }

    /** Signs Omar in to Drama Club, which has the Simple Strata add-on's Activities as its first tab, until the main tabs show. */
    private void signInToDramaClub() {
        seedGroup("Drama Club", "2025550188", "omar#2024");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
    }

    /**
     * Each call creates a new group and a new user on the server, whose data lasts for all of the
     * class's tests.
     */
    private void seedGroup(String name, String phone, String password) {
        String group = server.createGroup(name);
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        server.setMembership(group, server.addUser("Omar", "Haddad", "US", "+1", phone, password), "Member");
    }

    /** The add screen re-created (a rotation) shows its form again, and an activity linked with SimpleStrata is still added from it. */
    @Test
    public void addScreenKeptOnRotation() {
        signInToDramaClub();
        run.awaitFragment(ActivitesMineListFragment.class);
        // Captured before the add screen opens, because this is the screen that must receive the
        // result after re-creation.
        android.app.Activity main = run.current();
        run.click(com.lormetra.indicators.R.id.add_activity_mine_button);
        AddActivity before = run.await(AddActivity.class);
        run.settle();
        // recreate destroys and rebuilds the activity as a configuration change does, leaving the
        // old instance behind.
        before.recreate();
        // The re-created activity is a new object, so the wait ends once current() no longer
        // returns the old one.
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        AddActivity add = run.await(AddActivity.class);
        run.settle();
        run.screen("AddActivityRotated");
        run.type(com.lormetra.indicators.R.id.title_add_activity_edit_text, "Rehearse act three");
        run.click(com.lormetra.indicators.R.id.due_date_edit_text);
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run.click(com.lormetra.indicators.R.id.platform_spinner);
        PopupWindow platforms = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = list(platforms.getContentView());
        list.performItemClick(run.waitFor("the platforms' shown rows", () -> list.getChildAt(0)), 0, 0); // "SimpleStrata"
        platforms.dismiss();
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        // The result goes to the main screen captured earlier, not to whatever is current after
        // the add screen finishes.
        run.returnResult(add, main);
        run.waitFor("the new activity in Mine", () -> run.row("Rehearse act three"));
    }
}
