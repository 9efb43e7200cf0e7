/*
 * Holds a member's score and rank and renders the score in short form with a magnitude suffix.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.score;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class ScoreByMemberResponseBean extends BaseNetworkResponseBean {
    private int score;
    private long rank;

    public ScoreByMemberResponseBean(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }


    /**
     * Divides by the largest matching unit and formats to at most one decimal, rounding up; e.g.
     * 12345 becomes 12.345 and then "12.4K", while 1000001 becomes "1.1M". Scores under 10000 get
     * no suffix, so 9999 prints as "9999".
     */
    public String getFormattedMemberScore() {

        String suffix = "";
        double tempValue = (long) score;
        if (tempValue >= 1_000_000_000_000.0) {
            suffix = "T";
            tempValue = tempValue / 1_000_000_000_000.0;
        } else if (tempValue >= 1_000_000_000.0) {
            suffix = "B";
            tempValue = tempValue / 1_000_000_000.0;
        } else if (tempValue >= 1_000_000.0) {
            suffix = "M";
            tempValue = tempValue / 1_000_000.0;
        } else if (tempValue >= 10_000) {
            suffix = "K";
            tempValue = tempValue / 1000.0;
        }

        // The pattern takes its decimal separator from the default locale; Locale.ENGLISH below
        // only joins the two strings.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.UP);
        final String formattedValue = decimalFormat.format(tempValue);
        return String.format(Locale.ENGLISH, "%s%s", formattedValue, suffix);
    }
}
