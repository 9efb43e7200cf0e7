/*
 * Lets the user choose which kinds of calendar events to show and returns that choice to the
 * caller. onCreate reads the three flags from the starting intent and wires each row to flip its
 * flag. It then calls render, the one place that turns the flags into row states and the apply
 * button's state. onClickListener handles two buttons: reset restores the defaults and redraws,
 * and apply packs the flags into a result intent and finishes. The three flags are the only state,
 * shared by the row listeners, render and onClickListener.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.BindView;

/**
 * Filter for calendar events: show events already converted to activities, those not converted,
 * and dismissed ones. Each choice toggles on tap; "apply" returns them as the boolean extras
 * "showConverted", "showNotConverted" and "showDismissed" (read back in as the starting state),
 * "reset" goes back to the default: converted and not converted shown, dismissed hidden.
 */
public class EventsDynamicFilterActivity extends BaseActivity {

    @BindView(R.id.not_converted_events_text_view)
    TextView notConvertedEventTextView;
    @BindView(R.id.ablHeader)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;
    @BindView(R.id.events_converted_to_activity)
    LinearLayoutCompat convertedEventsContainer;
    @BindView(R.id.events_not_converted_to_activity)
    LinearLayoutCompat notConvertedEventsContainer;
    @BindView(R.id.converted_event_image_view)
    ImageView convertedEventImageView;
    @BindView(R.id.converted_events_text_view)
    TextView convertedEventTextView;
    @BindView(R.id.dismissed_events_text_view)
    TextView dismissedEventsTextView;
    @BindView(R.id.events_dismissed_activited)
    LinearLayoutCompat dismissedActivitedContainer;

    /**
     * This is the current choice. Each flag starts from the intent extras, changes only through
     * row taps and reset, and is read by render and apply.
     */
    private boolean showConverted;
    private boolean showNotConverted;
    private boolean showDismissed;

    @Override
    public int layoutId() {
        return R.layout.activity_events_dynamic_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        tvToolbarTitle.setText(R.string.filter);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.INVISIBLE);

        // The fallback values are the same as the reset defaults. A caller that sends no extras
        // gets converted and not converted shown and dismissed hidden.
        Intent args = getIntent();
        showConverted = args.getBooleanExtra("showConverted", true);
        showNotConverted = args.getBooleanExtra("showNotConverted", true);
        showDismissed = args.getBooleanExtra("showDismissed", false);

        // Each tap flips one flag and then redraws everything, so the rows and the apply button
        // always match the flags.
        convertedEventsContainer.setOnClickListener(v -> {
            showConverted = !showConverted;
            render();
        });
        notConvertedEventsContainer.setOnClickListener(v -> {
            showNotConverted = !showNotConverted;
            render();
        });
        dismissedActivitedContainer.setOnClickListener(v -> {
            showDismissed = !showDismissed;
            render();
        });
        // Draws the starting state once; without this call the rows would show the layout's
        // defaults until the first tap.
        render();
    }

    private void render() {
        convertedEventsContainer.setSelected(showConverted);
        // Only the converted row has a check image; the other two rows show their state only
        // through selection and text alpha.
        convertedEventImageView.setVisibility(showConverted ? View.VISIBLE : View.INVISIBLE);
        convertedEventTextView.setAlpha(showConverted ? 1f : 0.5f);
        notConvertedEventsContainer.setSelected(showNotConverted);
        notConvertedEventTextView.setAlpha(showNotConverted ? 1f : 0.5f);
        dismissedActivitedContainer.setSelected(showDismissed);
        dismissedEventsTextView.setAlpha(showDismissed ? 1f : 0.5f);
        // At least one kind of event has to stay visible.
        boolean any = showConverted || showNotConverted || showDismissed;
        // Example: from the defaults (true, true, false), tapping the converted and not converted
        // rows off leaves all three false, so apply is disabled and dimmed to 0.2. Tapping any row
        // back on enables it again.
        btnApplyFilter.setEnabled(any);
        btnApplyFilter.setAlpha(any ? 1f : 0.2f);
    }

    void onClickListener(View view) {
        // Reset only redraws and does not finish; the user still has to press apply to return the
        // defaults.
        if (view.getId() == R.id.btnReset) {
            showConverted = true;
            showNotConverted = true;
            showDismissed = false;
            render();
        } else if (view.getId() == R.id.btnApplyFilter) {
            // The result uses the same keys the screen reads on start, so the caller can pass
            // these extras back in to reopen the screen with this choice.
            Intent data = new Intent();
            data.putExtra("showConverted", showConverted);
            data.putExtra("showNotConverted", showNotConverted);
            data.putExtra("showDismissed", showDismissed);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
