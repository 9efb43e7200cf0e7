// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which Maven Central does not serve: only the members this app calls.
package com.yuyakaido.android.cardstackview;

/** Which side the cards below the top one peek out from. */
public enum StackFrom { None, Top, Bottom }
