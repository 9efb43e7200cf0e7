// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A parsed card: its body elements and its actions. */
public class AdaptiveCard {
    private final List<BaseCardElement> body = new ArrayList<>();
    private final List<BaseActionElement> actions = new ArrayList<>();

    AdaptiveCard(JSONObject json) {
        body.addAll(new BaseCardElement(json).GetChildren("body"));
        actions.addAll(actions(json.optJSONArray("actions")));
    }

    static List<BaseActionElement> actions(JSONArray a) {
        List<BaseActionElement> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) list.add(BaseActionElement.of(a.optJSONObject(i)));
        return list;
    }

    public static ParseResult DeserializeFromString(String json, String rendererVersion, ParseContext context) throws JSONException {
        return new ParseResult(new AdaptiveCard(new JSONObject(json)));
    }

    public List<BaseCardElement> GetBody() { return body; }

    public List<BaseActionElement> GetActions() { return actions; }
}
