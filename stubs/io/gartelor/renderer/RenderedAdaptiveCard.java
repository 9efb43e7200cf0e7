// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.renderer;

import android.view.View;

import io.gartelor.objectmodel.AdaptiveCard;

public class RenderedAdaptiveCard {
    private final AdaptiveCard card;
    View view;

    RenderedAdaptiveCard(AdaptiveCard card) { this.card = card; }

    public View getView() { return view; }

    public AdaptiveCard getAdaptiveCard() { return card; }
}
