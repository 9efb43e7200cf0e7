// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

public class ParseResult {
    private final AdaptiveCard card;

    ParseResult(AdaptiveCard card) { this.card = card; }

    public AdaptiveCard GetAdaptiveCard() { return card; }
}
