// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_CharacterSpan;

public class ARE_ToolItem_Underline extends ARE_ToolItem_Character {
    public ARE_ToolItem_Underline() {
        super(ARE_Style_CharacterSpan.Kind.UNDERLINE);
    }
}
