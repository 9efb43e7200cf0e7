package com.android.stemexeframework;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A source of data offered by a module (a platform such as SimpleStrata or PlanneXe). Asking it
 * for data with an object id answers the top level of its items, each a StemexeProviderData.
 */
public class StemexeDataProvider {
    private String title;
    private String system;
    private String tenatId;
    private String providerId;
    private String type;
    private Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> onGetProviderData;

    public StemexeDataProvider(String title, String system, String tenatId, String providerId, String type) {
        this.title = title;
        this.system = system;
        this.tenatId = tenatId;
        this.providerId = providerId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTenatId() {
        return tenatId;
    }

    public void setTenatId(String tenatId) {
        this.tenatId = tenatId;
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * Loader called with an object id (a user id for SimpleStrata) and the callback that gets the
     * items and their provider type; null until the module sets it.
     */
    public Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> getOnGetProviderData() {
        return onGetProviderData;
    }

    public void setOnGetProviderData(Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> onGetProviderData) {
        this.onGetProviderData = onGetProviderData;
    }
}
