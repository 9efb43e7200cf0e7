/*
 * ButterKnife-style binding that looks up AudioMessageView's five child views by id, assigns them
 * to its fields, and clears those fields when it is unbound.
 */
package com.belralor.lormetra.features.chat.helper.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;

public class AudioMessageView_ViewBinding implements Unbinder {
    private AudioMessageView target;

    /**
     * The target view itself serves as the root that is searched for the ids.
     */
    public AudioMessageView_ViewBinding(AudioMessageView target) {
        this(target, target);
    }

    /**
     * Each lookup throws, naming the field, if its id is missing or the view has the wrong type,
     * so the layout must contain all five views.
     */
    public AudioMessageView_ViewBinding(AudioMessageView target, View source) {
        this.target = target;

        target.progressBarVoice = Utils.findRequiredViewAsType(source, R.id.progress_bar_voice, "field 'progressBarVoice'", ProgressBar.class);
        target.circularProgressBarVoice = Utils.findRequiredViewAsType(source, R.id.cpr_downloading_voice, "field 'circularProgressBarVoice'", CircularProgressBar.class);
        target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
        target.seekbarV = Utils.findRequiredViewAsType(source, R.id.seekbarV, "field 'seekbarV'", PlayerVisualizerSeekbar.class);
        target.tvMediaPlayerDuration = Utils.findRequiredViewAsType(source, R.id.tvMediaPlayerDuration, "field 'tvMediaPlayerDuration'", TextView.class);
    }

    /**
     * Can run only once: the stored target is cleared first, so a second call throws. The view
     * fields are then nulled so the target no longer refers to its bound children.
     */
    @Override
    public void unbind() {
        AudioMessageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBarVoice = null;
        target.circularProgressBarVoice = null;
        target.ivPlayPause = null;
        target.seekbarV = null;
        target.tvMediaPlayerDuration = null;
    }
}
