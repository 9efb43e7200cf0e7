/*
 * Fills the activity's @BindView fields. The one-argument constructor uses the window's decor view
 * as the root. The two-argument one looks up each required view by id and casts it to the field's
 * type, and unbind clears those fields again.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;

public class VoiceNoteActivityxxx_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private VoiceNoteActivityxxx target;

  public VoiceNoteActivityxxx_ViewBinding(VoiceNoteActivityxxx target) {
    // Searches the whole window, so binding is possible only after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceNoteActivityxxx_ViewBinding(VoiceNoteActivityxxx target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type. The toolbar ids come from other R classes than the activity's own
    // views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.timerLinearLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.timer_layout, "field 'timerLinearLayout'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.delete_image_button, "field 'deleteButton'", ImageButton.class);
    target.playButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.play_image_button, "field 'playButton'", ImageButton.class);
    target.seekBarAudioPlayer = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.seekbarV, "field 'seekBarAudioPlayer'", PlayerVisualizerSeekbar.class);
    target.attachButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.attach_enable_button, "field 'attachButton'", Button.class);
    target.unattachButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.attach_disable_button, "field 'unattachButton'", Button.class);
    target.recordButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.record, "field 'recordButton'", ImageButton.class);
    target.timerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.timer, "field 'timerView'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceNoteActivityxxx target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the bound state ends
    // even mid-way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the twelve fields set in the constructor, in the same order.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.timerLinearLayout = null;
    target.deleteButton = null;
    target.playButton = null;
    target.seekBarAudioPlayer = null;
    target.attachButton = null;
    target.unattachButton = null;
    target.recordButton = null;
    target.timerView = null;
  }
}
