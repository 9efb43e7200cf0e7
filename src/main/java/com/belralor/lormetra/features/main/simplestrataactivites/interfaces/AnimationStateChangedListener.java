/*
 * Callback contract that receives the new animation state each time it changes.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.interfaces;

import com.belralor.lormetra.features.main.simplestrataactivites.animations.animations.AnimationState;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState currentState);
}
