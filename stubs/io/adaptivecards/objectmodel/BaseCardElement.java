// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A body element of a card, kept as its JSON; GetElementTypeString() is its "type". */
public class BaseCardElement {
    private final JSONObject json;

    BaseCardElement(JSONObject json) { this.json = json; }

    public String GetElementTypeString() { return json.optString("type"); }

    public JSONObject GetJson() { return json; }

    /** The elements listed under key, e.g. a container's "items" or a column set's "columns". */
    public List<BaseCardElement> GetChildren(String key) {
        List<BaseCardElement> children = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) if (array.optJSONObject(i) != null) children.add(new BaseCardElement(array.optJSONObject(i)));
        return children;
    }

    /** The actions of an "ActionSet" element. */
    public List<BaseActionElement> GetActions() { return AdaptiveCard.actions(json.optJSONArray("actions")); }
}
