// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

public class ParseResult {
    private final AdaptiveCard card;

    ParseResult(AdaptiveCard card) { this.card = card; }

    public AdaptiveCard GetAdaptiveCard() { return card; }
}
