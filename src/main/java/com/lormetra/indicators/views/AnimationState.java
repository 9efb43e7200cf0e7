package com.lormetra.indicators.views;

/**
 * The phases an animated view reports to AnimationStateChangedListener.
 */
public enum AnimationState {
    STARTED, RUNNING, ENDED
}
