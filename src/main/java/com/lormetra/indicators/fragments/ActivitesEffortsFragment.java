/*
 * Tab fragment that shows logged efforts for an indicator. When the details hold efforts it embeds
 * an AllEffortsFragment child; otherwise it shows an empty view with a fixed message and image.
 * The details and appType come from the constructor, are saved in onSaveInstanceState and are
 * restored in onCreate after recreation. Setup runs once from onActivityCreated, and again each
 * time the tab becomes visible after its view exists.
 */
package com.lormetra.indicators.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.utils.IndicatorKTXKt;

public class ActivitesEffortsFragment extends BaseMainFragment {
    /**
     * Read only to decide whether EPM efforts count (value 3); it is also passed on in the child's
     * arguments.
     */
    private int appType;
    /**
     * Source of the efforts shown. It is written to the saved state and to the child's arguments,
     * so its type must stay Serializable.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_image)
    ImageView emptyImage;


    @Override
    public int layoutId() {
        return R.layout.fragment_activites_efforts;
    }

    /**
     * The no-argument constructor leaves indicatorStemexDetails null; when the fragment is
     * recreated, onCreate restores it from the saved state.
     */
    public ActivitesEffortsFragment() {}

    public ActivitesEffortsFragment(IndicatorStemexDetails indicatorStemexDetails, int appType) {
        this.indicatorStemexDetails = indicatorStemexDetails;
        this.appType = appType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no details are set yet, so values from the two-argument constructor
        // are not overwritten by saved ones.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            // Keeps the current appType if the key is missing.
            appType = savedInstanceState.getInt("appType", appType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the empty view's text and image before setUpHistoryFragment decides whether that
        // view is shown.
        super.onActivityCreated(savedInstanceState);
        emptyText.setText(R.string.no_efforts_logged);
        emptyImage.setImageResource(R.drawable.ic_activity_empty);
        setUpHistoryFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Header and keyboard calls need an attached activity; the setup below runs once the
            // fragment is added and its view exists.
            if (isAdded()) {
                if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                    ((ActivityDetailsInterface) getActivity()).showTopHeader();
                }
                // hide the keyboard when this tab becomes visible
                IndicatorKTXKt.hideSoftInput(this);
            }
            // The view check keeps setup from touching emptyView or the child container before the
            // view exists; visibility that arrives earlier is covered by onActivityCreated.
            if (isAdded() && getView() != null) {
                setUpHistoryFragment();
            }
        }
    }

    /**
     * Efforts count when the details' list is non-empty, or, for appType 3 only, when the EPM
     * efforts string is non-empty. With appType 3, an empty list and EPM efforts "0h", the first
     * test passes and the "0h" check then shows the empty view again. With two entries in the list
     * and EPM efforts "0h", the empty view is still shown, whatever the appType.
     */
    private void setUpHistoryFragment() {


        if ((indicatorStemexDetails.getEfforts() != null && indicatorStemexDetails.getEfforts().size() != 0) || (appType == 3 && indicatorStemexDetails.getEpmInfo() != null && indicatorStemexDetails.getEpmInfo().getEfforts() != null && !indicatorStemexDetails.getEpmInfo().getEfforts().isEmpty())) {
            emptyView.setVisibility(View.GONE);

            // a total of "0h" counts as no efforts logged
            if(indicatorStemexDetails.getEpmInfo() != null && indicatorStemexDetails.getEpmInfo().getEfforts() != null && !indicatorStemexDetails.getEpmInfo().getEfforts().isEmpty() && indicatorStemexDetails.getEpmInfo().getEfforts().equals("0h")) {
                emptyView.setVisibility(View.VISIBLE);
            }else{
                // The child gets appType and the details through its arguments, which survive
                // fragment recreation.
                Bundle bundle = new Bundle();
                bundle.putInt("appType", appType);
                bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
                AllEffortsFragment allEffortsFragment = new AllEffortsFragment();
                allEffortsFragment.setArguments(bundle);
                // Uses replace, not add, so each repeated setup swaps the existing child instead
                // of stacking another one in the container.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_layout_efforts_activities_container, allEffortsFragment)
                        .commit();
            }


        } else {
            // Also reached when efforts exist only in the EPM info but appType is not 3.
            emptyView.setVisibility(View.VISIBLE);
        }
    }


}
