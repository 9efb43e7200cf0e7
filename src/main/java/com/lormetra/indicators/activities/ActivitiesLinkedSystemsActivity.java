package com.lormetra.indicators.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.AllLinkedSystemsAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.preferences.IndicatorPreference;

import java.util.ArrayList;

/**
 * The external systems the user's activities can be linked with (the EPM project server) and
 * whether each is connected. Tapping an unconnected one opens the link dialog; a connected one
 * offers Disconnect. The caller gets RESULT_OK when a link changed.
 */
public class ActivitiesLinkedSystemsActivity extends BaseActivity {

    /** Set by the link dialog and the adapter when a connection was made or removed. */
    public boolean isDataUpdated = false;
    public AllLinkedSystemsAdapter allLinkedSystemsAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_linked_systems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton back = findViewById(R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.linked_to);

        IndicatorPreference preference = IndicatorPreference.Companion.getInstance();
        ArrayList<AttachmentViewModel> systems = new ArrayList<>();
        AttachmentViewModel epm = new AttachmentViewModel();
        epm.setName("EPM");
        epm.setLinked(preference.isEPMLinked());
        systems.add(epm);

        allLinkedSystemsAdapter = new AllLinkedSystemsAdapter(systems, this, preference);
        RecyclerView recyclerView = findViewById(R.id.rvLinkedSystems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(allLinkedSystemsAdapter);
    }

    @Override
    public void onBackPressed() {
        if (isDataUpdated) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
