package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperViewHolder;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationRecyclerAdapter;

import org.junit.Test;

import java.util.List;

/** J6: in menu customization the user drags Members above Events; the drop saves the order and the bottom bar follows. */
public class MenuCustomizationTest extends MoreTabsCase {

    @Test
    public void menuCustomizationReordersTheTabs() {
        String group = server.createGroup("Hiking Club");
        enter(group, "Hiking Club", "2025550173");
        String events = run.string(R.string.menu_title_events), members = run.string(R.string.menu_title_members);
        List<String> before = AppRun.texts(run.view(R.id.bottomNavigation));
        assertTrue(before.toString(), before.indexOf(events) < before.indexOf(members));

        openTab(run.string(R.string.menu_title_profile));
        run.click(R.id.rowMenuCustomization);
        RecyclerView list = run.await(MenuCustomizationActivity.class).findViewById(R.id.rvMenu);
        int from = run.waitFor("the Members row", () -> list.getAdapter() == null ? null : indexOf((MenuCustomizationRecyclerAdapter) list.getAdapter(), MainTabsViewPagerItem.MainTabType.MEMBERS));
        MenuCustomizationRecyclerAdapter tabs = (MenuCustomizationRecyclerAdapter) list.getAdapter();
        int to = indexOf(tabs, MainTabsViewPagerItem.MainTabType.EVENTS);
        for (int i = from; i > to; i--) tabs.onItemMove(i, i - 1); // the drag moves the row up one place at a time
        list.scrollToPosition(to);
        run.step();
        run.screen("MenuCustomization");
        ((ItemTouchHelperViewHolder) list.findViewHolderForAdapterPosition(to)).onItemClear(); // the drop saves the new order

        run.await(MainTabsActivity.class);
        run.until("Members before Events", () -> {
            List<String> bar = AppRun.texts(run.view(R.id.bottomNavigation));
            return bar.indexOf(members) >= 0 && bar.indexOf(members) < bar.indexOf(events);
        });
    }

    private static Integer indexOf(MenuCustomizationRecyclerAdapter tabs, MainTabsViewPagerItem.MainTabType type) {
        for (int i = 0; i < tabs.getItemCount(); i++) {
            if (tabs.getMainMenuItemsList().get(i) != null && tabs.getMainMenuItemsList().get(i).getMainTabType() == type) return i;
        }
        return null;
    }
}
