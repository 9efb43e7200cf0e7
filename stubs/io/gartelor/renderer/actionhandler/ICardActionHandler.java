// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.renderer.actionhandler;

import io.gartelor.objectmodel.BaseActionElement;
import io.gartelor.objectmodel.BaseCardElement;
import io.gartelor.renderer.RenderedAdaptiveCard;

public interface ICardActionHandler {
    void onAction(BaseActionElement actionElement, RenderedAdaptiveCard renderedAdaptiveCard);

    void onMediaPlay(BaseCardElement mediaElement, RenderedAdaptiveCard renderedAdaptiveCard);

    void onMediaStop(BaseCardElement mediaElement, RenderedAdaptiveCard renderedAdaptiveCard);
}
