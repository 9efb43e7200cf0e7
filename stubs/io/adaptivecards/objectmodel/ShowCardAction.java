// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

import org.json.JSONObject;

/** Shows a nested card under the actions. */
public class ShowCardAction extends BaseActionElement {
    ShowCardAction(JSONObject json) { super(json); }

    public AdaptiveCard GetCard() {
        JSONObject card = json.optJSONObject("card");
        return card == null ? null : new AdaptiveCard(card);
    }
}
