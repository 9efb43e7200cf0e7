// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

import org.json.JSONObject;

/** Shows a nested card under the actions. */
public class ShowCardAction extends BaseActionElement {
    ShowCardAction(JSONObject json) { super(json); }

    public AdaptiveCard GetCard() {
        JSONObject card = json.optJSONObject("card");
        return card == null ? null : new AdaptiveCard(card);
    }
}
