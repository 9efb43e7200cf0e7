// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

import org.json.JSONObject;

public class OpenUrlAction extends BaseActionElement {
    OpenUrlAction(JSONObject json) { super(json); }

    public String GetUrl() { return json.optString("url"); }

    /** The action as an OpenUrlAction, or null when it is another kind. */
    public static OpenUrlAction dynamic_cast(BaseActionElement action) {
        return action instanceof OpenUrlAction ? (OpenUrlAction) action : null;
    }
}
