package com.belralor.lormetra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productslist.java.ProductsFilterActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J18: the Products tab lists the group's Technadopt products; search and the category filter narrow it; a row opens its details. */
public class ProductsListTest extends AppCase {

    @Test
    public void listSearchFilterAndOpen() {
        String group = server.createGroup("Makers Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-7"));
        String owner = server.addUser("Omar", "Saleh", "US", "+1", "2025550170", "omar#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Lina", "Aziz", "US", "+1", "2025550171", "lina#2024"), "Member");
        server.addProduct("Solar Kit", "Panels for the roof garden", "Energy", owner, "Solar");
        server.addProduct("Robot Arm", "Six axes and a gripper", "Robotics", owner, "Arduino");

        MainTabsActivity tabs = openProducts(run, "2025550171", "lina#2024", "Makers Club");
        run.until("both products", () -> run.row("Solar Kit") != null && run.row("Robot Arm") != null);
        run.screen("Products");

        ((EditText) onScreen(run, R.id.etSearch)).setText("gripper");
        run.until("only the searched product", () -> run.row("Robot Arm") != null && run.row("Solar Kit") == null);
        onScreen(run, R.id.ibClear).performClick();
        run.until("both again", () -> run.row("Solar Kit") != null && run.row("Robot Arm") != null);

        onScreen(run, R.id.ibFilter).performClick();
        ProductsFilterActivity filter = run.await(ProductsFilterActivity.class);
        run.clickText(null, "Energy").screen("Filter");
        run.click(R.id.btnApplyFilter);
        returnResult(run, tabs, filter);
        run.until("only the Energy product", () -> run.row("Solar Kit") != null && run.row("Robot Arm") == null);

        run.row("Solar Kit").performClick();
        run.await(ProductDetailScreen.class);
        run.until("the product's name", () -> run.texts().contains("Solar Kit"));
        List<String> texts = run.texts();
        run.screen("Details");
        assertTrue(texts.toString(), texts.contains("Panels for the roof garden"));
        assertFalse(texts.toString(), texts.contains("Robot Arm"));
    }

    /** From the start to the Products tab of the group. */
    static MainTabsActivity openProducts(AppRun run, String phone, String password, String group) {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, password);
        run.chooseGroup(group);
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_products));
        return tabs;
    }

    /** The shown view with this id that is on the screen (the pager keeps its other pages laid out beside it). */
    static View onScreen(AppRun run, int id) {
        return run.waitFor("view " + id + " on screen", () -> find(run.current().getWindow().getDecorView(), id));
    }

    /** The on-screen list row that shows this text. */
    static View onScreenRow(AppRun run, String text) {
        return run.waitFor("row '" + text + "' on screen", () -> {
            View v = find(run.current().getWindow().getDecorView(), text);
            while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v;
        });
    }

    private static View find(View v, Object idOrText) {
        boolean match = idOrText instanceof Integer ? v.getId() == (Integer) idOrText
                : v instanceof TextView && idOrText.equals(String.valueOf(((TextView) v).getText()));
        if (match && v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idOrText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the finished child's result to the activity that started it for a result, as Android does. */
    static void returnResult(AppRun run, Activity caller, Activity child) {
        run.until("the screen to close", child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run.step();
    }
}
