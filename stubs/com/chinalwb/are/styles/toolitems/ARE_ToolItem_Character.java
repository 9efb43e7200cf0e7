// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_CharacterSpan;

/** Tool item of one character formatting; its on/off state follows the text at the cursor. */
public abstract class ARE_ToolItem_Character extends ARE_ToolItem_Abstract {
    private final ARE_Style_CharacterSpan.Kind kind;

    protected ARE_ToolItem_Character(ARE_Style_CharacterSpan.Kind kind) {
        this.kind = kind;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        if (mToolItemUpdater == null) setToolItemUpdater(new ARE_ToolItem_UpdaterDefault(this));
        return mToolItemUpdater;
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null && getEditText() != null) {
            mStyle = new ARE_Style_CharacterSpan(getEditText(), (ImageView) mToolItemView, getToolItemUpdater(), kind);
        }
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        return defaultView(context, android.R.drawable.ic_menu_edit);
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        if (getEditText() == null || !(getStyle() instanceof ARE_Style_CharacterSpan)) return;
        updateCheckStatus(((ARE_Style_CharacterSpan) getStyle()).isAppliedAt(getEditText().getEditableText(), selectionStart, selectionEnd));
    }
}
