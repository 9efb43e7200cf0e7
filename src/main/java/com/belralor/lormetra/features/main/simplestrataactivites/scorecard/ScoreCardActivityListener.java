package com.belralor.lormetra.features.main.simplestrataactivites.scorecard;

/**
 * Receives requests to launch a different activity module.
 */

public interface ScoreCardActivityListener {
    /**
     * addToBackStack chooses whether the new module is pushed onto the back stack.
     */
    void launchActivityModule(int newModuleId, int stringResId, boolean addToBackStack);
}
