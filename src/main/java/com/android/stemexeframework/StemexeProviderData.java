package com.android.stemexeframework;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One item of a data provider (a board, tactic, project, requirement...). extraData carries the
 * item's extra values (type, unit, weight, condition, labels); onGetData, when set, loads the
 * item's children.
 */
public class StemexeProviderData {
    private String title;
    private String objectId;
    private HashMap<String, String> extraData;
    private Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> onGetData;

    public StemexeProviderData(String title, String objectId, HashMap<String, String> extraData) {
        this.title = title;
        this.objectId = objectId;
        this.extraData = extraData;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectId() {
        return objectId;
    }

    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> getOnGetData() {
        return onGetData;
    }

    public void setOnGetData(Function2<String, Function2<ArrayList<StemexeProviderData>, String, Unit>, Unit> onGetData) {
        this.onGetData = onGetData;
    }
}
