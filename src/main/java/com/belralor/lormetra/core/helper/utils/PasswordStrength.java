/*
 * Rates a password by one point per character class present plus one for length 10 or more; null
 * or under 6 characters is always WEAK.
 */
package com.belralor.lormetra.core.helper.utils;

/**
 * Password rating from length and character variety (lower, upper, digit, symbol).
 */
public enum PasswordStrength {
    WEAK("Weak"),
    MEDIUM("Medium"),
    STRONG("Strong"),
    VERY_STRONG("Very strong");

    public final String msg;

    PasswordStrength(String msg) {
        this.msg = msg;
    }

    public static PasswordStrength calculate(String password) {
        if (password == null || password.length() < 6) return WEAK;
        boolean lower = false, upper = false, digit = false, symbol = false;
        for (char c : password.toCharArray()) {
            // Each character sets exactly one class; anything not lower, upper or digit, including
            // spaces and uncased letters, counts as symbol.
            if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else if (Character.isDigit(c)) digit = true;
            else symbol = true;
        }
        // Scores map 0–1 to WEAK, 2 to MEDIUM, 3–4 to STRONG and 5 to VERY_STRONG; "abcdef12"
        // scores 2, giving MEDIUM.
        int score = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        if (password.length() >= 10) score++;
        if (score <= 1) return WEAK;
        if (score == 2) return MEDIUM;
        if (score == 3 || score == 4) return STRONG;
        return VERY_STRONG;
    }
}
