// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.chip;

/** Text and data of a chip to create. */
public class ChipInfo {
    private final CharSequence text;
    private final Object data;

    public ChipInfo(CharSequence text, Object data) {
        this.text = text;
        this.data = data;
    }

    public CharSequence getText() { return text; }
    public Object getData() { return data; }
}
