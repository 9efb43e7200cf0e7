/*
 * Immutable bus event that pairs the new switch state with the slide it belongs to and with the
 * switch view itself. A receiver can update the slide and still reach the view that was toggled.
 */
package com.belralor.lormetra.features.others.busevents;

import android.widget.CompoundButton;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;

/**
 * Posted when the active switch of a product slide is toggled.
 */
public class UpdateProductSwtichEvent {

    private final boolean checked;
    private final TechnadoptTopicSlideModel technadoptTopicSlideModel;
    /**
     * This is read back through getActionWasPerformed, not a getter named after the field. The
     * event holds a reference to the view itself, not a copy of its state.
     */
    private final CompoundButton switchView;

    public UpdateProductSwtichEvent(boolean checked, TechnadoptTopicSlideModel technadoptTopicSlideModel, CompoundButton switchView) {
        this.checked = checked;
        this.technadoptTopicSlideModel = technadoptTopicSlideModel;
        this.switchView = switchView;
    }

    public boolean getChecked() {
        return checked;
    }

    public TechnadoptTopicSlideModel getTechnadoptTopicSlideModel() {
        return technadoptTopicSlideModel;
    }

    /** The switch that was toggled. */
    public CompoundButton getActionWasPerformed() {
        return switchView;
    }
}
