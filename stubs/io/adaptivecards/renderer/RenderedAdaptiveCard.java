// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.renderer;

import android.view.View;

import io.adaptivecards.objectmodel.AdaptiveCard;

public class RenderedAdaptiveCard {
    private final AdaptiveCard card;
    View view;

    RenderedAdaptiveCard(AdaptiveCard card) { this.card = card; }

    public View getView() { return view; }

    public AdaptiveCard getAdaptiveCard() { return card; }
}
