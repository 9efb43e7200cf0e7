// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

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
