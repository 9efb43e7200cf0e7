// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which Maven Central does not serve: only the members this app calls.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeManually() { return this == AutomaticAndManual || this == Manual; }
}
