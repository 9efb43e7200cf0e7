// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONObject;

/** An action of a card. */
public class BaseActionElement {
    final JSONObject json;

    BaseActionElement(JSONObject json) { this.json = json; }

    static BaseActionElement of(JSONObject json) {
        switch (ActionType.of(json.optString("type"))) {
            case OpenUrl: return new OpenUrlAction(json);
            case ShowCard: return new ShowCardAction(json);
            default: return new BaseActionElement(json);
        }
    }

    public ActionType GetElementType() { return ActionType.of(json.optString("type")); }

    public String GetTitle() { return json.optString("title"); }
}
