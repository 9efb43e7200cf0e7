package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.android.stemexeframework.IStemexeModule;
import com.android.stemexeframework.StemexeDataProvider;
import com.android.stemexeframework.StemexeProviderData;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.allappproviders.providers.plannex.PlannexProvider;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * J32: a group with the EngPro add-on makes the app register the PlanneXe data provider with its
 * IStemexeHost; the provider signs in with the user's Idenedi code and gives the user's projects.
 */
public class DataProvidersTest extends AppCase {

    @Test
    public void planneXeGivesTheUsersProjects() {
        String group = server.createGroup("Metro Works");
        server.addAddon(group, "Engpro", "", "", Map.of());
        String user = server.addUser("Sami", "Nasser", "US", "+1", "2025550199", "sami#2024");
        server.setMembership(group, user, "Member");
        server.addPlannerProject(user, "Metro line extension");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550199", "sami#2024");
        run.chooseGroup("Metro Works");
        run.await(MainTabsActivity.class);
        run.settle();

        IStemexeModule module = run.waitFor("the PlanneXe module", () -> PlannexProvider.Companion.getApplication());
        List<StemexeDataProvider> providers = new ArrayList<>();
        module.getDataProviders("ActivitySource", list -> {
            providers.addAll(list);
            return Unit.INSTANCE;
        });
        assertEquals("PlanneXe", providers.get(0).getTitle());
        // each poll asks again, and an answer may come for several polls: the titles are kept once
        Set<String> projects = new LinkedHashSet<>();
        run.waitFor("the provider's projects", () -> {
            providers.get(0).getOnGetProviderData().invoke("", (ArrayList<StemexeProviderData> data, String s) -> {
                data.forEach(d -> projects.add(d.getTitle()));
                return Unit.INSTANCE;
            });
            run.step();
            return projects.isEmpty() ? null : projects;
        });
        assertEquals(Set.of("Metro line extension"), projects);
    }
}
