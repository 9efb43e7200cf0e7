package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.features.main.GroupLanguageSelection.GroupLanguageSelectionFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;
import java.util.Map;

/** J6: a group that offers Arabic shows the language tab; choosing Arabic stores it and restarts the tabs in Arabic. */
public class GroupLanguageTest extends MoreTabsCase {

    @After
    public void backToEnglish() {
        AndroidApplication.Companion.setAppLangua("en");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void groupLanguageSwitchesToArabic() {
        String group = server.createGroup("Reading Circle");
        server.addAddon(group, "GroupLanguages", "", "", Map.of("jsonData",
                "{\"ar\":{\"settings\":{\"name\":\"Arabic\",\"code\":\"ar\",\"isEnable\":\"1\",\"isActive\":\"0\"}}}"));
        Activity first = enter(group, "Reading Circle", "2025550174");

        openTab(run.string(R.string.language));
        run.tap(run.waitFor("the Arabic row", () -> run.row(run.string(R.string.label_arabic))).findViewById(R.id.parentlayout));
        run.screen("GroupLanguage");
        run.awaitFragment(GroupLanguageSelectionFragment.class);
        run.click(R.id.ibToolbarBack);
        MainTabsActivity again = run.waitFor("the tabs again", () -> run.current() instanceof MainTabsActivity && run.current() != first ? (MainTabsActivity) run.current() : null);
        assertEquals("ar", LocaleManager.getUserPrefLanguage());
        assertEquals("ar", LocaleManager.getLocale(again.getResources()).getLanguage());
    }
}
