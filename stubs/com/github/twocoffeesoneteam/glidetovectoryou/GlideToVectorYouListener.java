// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou), which Maven Central does not serve: only the members this app calls.
package com.github.twocoffeesoneteam.glidetovectoryou;

public interface GlideToVectorYouListener {
    void onLoadFailed();

    void onResourceReady();
}
