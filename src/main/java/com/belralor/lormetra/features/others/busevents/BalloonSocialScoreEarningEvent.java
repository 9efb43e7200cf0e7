package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.core.managers.BalloonManager;

/**
 * Asks the main tabs to show the social-score balloon counting from the old score to the new one.
 */
public class BalloonSocialScoreEarningEvent {

    private final int scoreStartValue;
    private final int scoreEndValue;
    private final BalloonManager.BalloonType balloonType;

    public BalloonSocialScoreEarningEvent(int scoreStartValue, int scoreEndValue, BalloonManager.BalloonType balloonType) {
        this.scoreStartValue = scoreStartValue;
        this.scoreEndValue = scoreEndValue;
        this.balloonType = balloonType;
    }

    public int getScoreStartValue() {
        return scoreStartValue;
    }

    public int getScoreEndValue() {
        return scoreEndValue;
    }

    public BalloonManager.BalloonType getBalloonType() {
        return balloonType;
    }
}
