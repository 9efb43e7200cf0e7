/*
 * Builds on MoreTabsCase, which supplies enter and openTab. Each test seeds a group whose
 * GroupLanguages add-on lists Arabic as enabled but not active, enters the group and opens the
 * language tab. It then picks Arabic, goes back, waits for a MainTabsActivity other than the first
 * one and checks the stored language preference. The After hook puts both the app language and the
 * JVM default locale back to English, because both are global and would otherwise carry into later
 * tests.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.features.main.GroupLanguageSelection.GroupLanguageSelectionFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/** A group that offers Arabic shows the language tab; choosing Arabic stores it and restarts the tabs in Arabic, whose bottom bar keeps its titles apart. */
public class GroupLanguageTest extends MoreTabsCase {

    @After
    public void backToEnglish() {
        // Resets the app's stored language, which the Arabic choice changes in every test here.
        AndroidApplication.Companion.setAppLangua("en");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void groupLanguageSwitchesToArabic() {
        String group = server.createGroup("Reading Circle");
        // jsonData is a JSON string keyed by language code; isEnable "1" with isActive "0" puts
        // Arabic on offer without it being the current choice.
        server.addAddon(group, "GroupLanguages", "", "", Map.of("jsonData",
                "{\"ar\":{\"settings\":{\"name\":\"Arabic\",\"code\":\"ar\",\"isEnable\":\"1\",\"isActive\":\"0\"}}}"));
        Activity first = enter(group, "Reading Circle", "2025550174");

        openTab(run.string(R.string.language));
        run.tap(run.waitFor("the Arabic row", () -> run.row(run.string(R.string.label_arabic))).findViewById(R.id.parentlayout));
        run.screen("GroupLanguage");
        run.awaitFragment(GroupLanguageSelectionFragment.class);
        run.click(R.id.ibToolbarBack);
        // The tabs come back as a new activity, so the wait compares against the first instance;
        // returning null keeps waitFor polling until a different MainTabsActivity is current.
        MainTabsActivity again = run.waitFor("the tabs again", () -> run.current() instanceof MainTabsActivity && run.current() != first ? (MainTabsActivity) run.current() : null);
        assertEquals("ar", LocaleManager.getUserPrefLanguage());
        // Checks the locale of the new activity's resources as well as the saved preference, so a
        // preference stored without the tabs restarting in Arabic fails here.
        assertEquals("ar", LocaleManager.getLocale(again.getResources()).getLanguage());
        run.settle();
        run.screen("TabsArabic");
        AHBottomNavigation bar = (AHBottomNavigation) run.view(R.id.bottomNavigation);
        // before holds the right edge of the previous title's drawn text; starting at -1 means the
        // first title only needs its text to begin past x = 3.
        float before = -1;
        for (int i = 0; i < bar.getItemsCount(); i++) { // each title's drawn text, left to right, ends before the next one starts
            String label = AppRun.texts(bar.getViewAtPosition(i)).get(0);
            ArrayList<View> found = new ArrayList<>();
            bar.getViewAtPosition(i).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            TextView title = (TextView) found.get(0);
            int[] at = new int[2];
            title.getLocationOnScreen(at);
            float left = at[0] + title.getTotalPaddingLeft() + title.getLayout().getLineLeft(0);
            // Requires a gap of more than 4 pixels: with the previous right edge at 118, a left
            // edge of 120 fails because 120 is not greater than 122.
            assertTrue("'" + label + "' apart from the title before it", left > before + 4);
            // The right edge is built the same way from getLineRight, for comparison with the next
            // title.
            before = at[0] + title.getTotalPaddingLeft() + title.getLayout().getLineRight(0);
        }
    }

    /** A search that leaves Arabic alone (row 0) picks it without a crash. */
    @Test
    public void searchedLanguageIsChosen() {
        String group = server.createGroup("Book Club");
        server.addAddon(group, "GroupLanguages", "", "", Map.of("jsonData",
                "{\"ar\":{\"settings\":{\"name\":\"Arabic\",\"code\":\"ar\",\"isEnable\":\"1\",\"isActive\":\"0\"}}}"));
        Activity first = enter(group, "Book Club", "2025550184");

        openTab(run.string(R.string.language));
        run.awaitFragment(GroupLanguageSelectionFragment.class);
        run.type(R.id.etSearch, "arab");
        // Waits for the filtered list to show Arabic and no longer English, so the Arabic row
        // tapped is the only row left.
        run.until("Arabic alone", () -> run.row(run.string(R.string.label_arabic)) != null && run.row(run.string(R.string.label_english)) == null);
        run.tap(run.row(run.string(R.string.label_arabic)).findViewById(R.id.parentlayout));
        run.click(R.id.ibToolbarBack);
        run.waitFor("the tabs again", () -> run.current() instanceof MainTabsActivity && run.current() != first ? run.current() : null);
        assertEquals("ar", LocaleManager.getUserPrefLanguage());
    }

    /** After a search is cleared, a tapped language is still the one chosen. */
    @Test
    public void languageChosenAfterClearingTheSearch() {
        String group = server.createGroup("Story Club");
        server.addAddon(group, "GroupLanguages", "", "", Map.of("jsonData",
                "{\"ar\":{\"settings\":{\"name\":\"Arabic\",\"code\":\"ar\",\"isEnable\":\"1\",\"isActive\":\"0\"}}}"));
        Activity first = enter(group, "Story Club", "2025550185");

        openTab(run.string(R.string.language));
        run.awaitFragment(GroupLanguageSelectionFragment.class);
        run.type(R.id.etSearch, "eng");
        run.until("English alone", () -> run.row(run.string(R.string.label_arabic)) == null);
        // Clearing the search brings back the unfiltered list; the Arabic row is waited for again
        // before the tap, so the choice is made in the restored list.
        run.click(R.id.ibClear);
        run.tap(run.waitFor("the Arabic row", () -> run.row(run.string(R.string.label_arabic))).findViewById(R.id.parentlayout));
        run.click(R.id.ibToolbarBack);
        run.waitFor("the tabs again", () -> run.current() instanceof MainTabsActivity && run.current() != first ? run.current() : null);
        assertEquals("ar", LocaleManager.getUserPrefLanguage());
    }
}
