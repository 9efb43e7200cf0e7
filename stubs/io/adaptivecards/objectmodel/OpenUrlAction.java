// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONObject;

public class OpenUrlAction extends BaseActionElement {
    OpenUrlAction(JSONObject json) { super(json); }

    public String GetUrl() { return json.optString("url"); }

    /** The action as an OpenUrlAction, or null when it is another kind. */
    public static OpenUrlAction dynamic_cast(BaseActionElement action) {
        return action instanceof OpenUrlAction ? (OpenUrlAction) action : null;
    }
}
