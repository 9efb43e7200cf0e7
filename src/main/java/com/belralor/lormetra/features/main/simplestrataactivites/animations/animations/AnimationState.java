package com.belralor.lormetra.features.main.simplestrataactivites.animations.animations;

/**
 * State of a view animation, as reported to AnimationStateChangedListener.
 */
public enum AnimationState {
    STARTED,
    ENDED
}
