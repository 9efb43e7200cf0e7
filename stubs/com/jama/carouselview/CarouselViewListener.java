// Stand-in for CarouselView (com.jama.carouselview), which Maven Central does not serve: only the members this app calls.
package com.jama.carouselview;

import android.view.View;

/** Fills the page view of a position. */
public interface CarouselViewListener {
    void onBindView(View view, int position);
}
