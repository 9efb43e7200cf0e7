// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Host settings for rendering; the JSON is kept as given. */
public class HostConfig {
    private final JSONObject json;

    public HostConfig() { this(new JSONObject()); }

    private HostConfig(JSONObject json) { this.json = json; }

    public static HostConfig DeserializeFromString(String text) throws JSONException {
        return new HostConfig(new JSONObject(text));
    }

    public JSONObject getJson() { return json; }
}
