package utils;

/**
 * Character classes that can be trimmed from either end of a string.
 */
public enum Characters {
    WHITESPACE {
        @Override
        public boolean matches(char c) {
            return Character.isWhitespace(c) || Character.isSpaceChar(c);
        }
    };

    public abstract boolean matches(char c);

    public String leftTrim(String text) {
        if (text == null) {
            return null;
        }
        int start = 0;
        while (start < text.length() && matches(text.charAt(start))) {
            start++;
        }
        return text.substring(start);
    }

    public String rightTrim(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        while (end > 0 && matches(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }
}
