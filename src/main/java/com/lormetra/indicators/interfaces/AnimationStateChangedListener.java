/*
 * Callback that receives the new AnimationState each time it changes.
 */
package com.lormetra.indicators.interfaces;

import com.lormetra.indicators.views.AnimationState;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState mState);
}
