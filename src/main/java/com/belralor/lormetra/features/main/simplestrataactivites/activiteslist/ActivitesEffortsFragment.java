/*
 * Shows the efforts of an IndicatorStemexDetails either as an empty-state container or as an
 * embedded AllEffortsFragment child. The details and an appType integer arrive through the
 * two-argument constructor and are written to the saved-state bundle. onCreate reads them back
 * when the fragment was recreated through the empty constructor. setUpHistoryFragment makes the
 * choice between the two views. It runs from onActivityCreated and again whenever the fragment
 * becomes visible to the user while added and holding a view, so the child fragment is set again
 * on each such pass.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.AllEffortsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;

public class ActivitesEffortsFragment extends BaseMainFragment {

    /**
     * Bound by ActivitesEffortsFragment_ViewBinding. setUpHistoryFragment only ever sets it to
     * VISIBLE and never hides it.
     */
    @BindView(R.id.history_container_linear_layout)
    LinearLayout historyContainer;

    private ItemDetailsTagsAdapter adapter;

    /**
     * Taken from the host activity in onActivityCreated. setUserVisibleHint calls hideKeyboard on
     * it, so that call depends on onActivityCreated having run first.
     */
    CommonActions ca;

    IndicatorStemexDetails indicatorStemexDetails;

    private final boolean isProgressExpanded = false;
    private final boolean isAdditionalDetailsExpanded = false;
    private final boolean isHistoryExpanded = false;
    /**
     * Compared to 3 in setUpHistoryFragment and passed on to AllEffortsFragment. It stays 0 when
     * neither a constructor argument nor saved state provides a value.
     */
    private int appType;

    LinearLayoutManager layoutManager;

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
    public int layoutId() {
        return R.layout.fragment_activites_efforts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when there is saved state and no constructor has set the details. The keys
        // must match those written in onSaveInstanceState, and a missing appType keeps the current
        // value.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            appType = savedInstanceState.getInt("appType", appType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These same two keys are also used in the child fragment's arguments in
        // setUpHistoryFragment.
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
        }
        // ca is read only after the super call, and setUpHistoryFragment needs
        // indicatorStemexDetails to be non-null by this point.
        ca = mBaseActivity.ca;
        setUpHistoryFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isAdded()) {
                // The top header is shown only when the host activity implements
                // ActivityDetailsInterface; other hosts skip it.
                if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                    ((ActivityDetailsInterface)getActivity()).showTopHeader();
                }
                ca.hideKeyboard(getActivity());
            }
            // This runs on every visible hint once the fragment is added and its view exists, and
            // each run replaces the embedded child fragment again.
            if (isAdded() && getView() != null) {
                setUpHistoryFragment();
            }
        }
    }

    // Shows the empty view when there are no efforts, otherwise embeds the efforts list
    private void setUpHistoryFragment() {
        // Empty-state case: the fragment has no efforts of its own, unless appType is 3 and the
        // EpmInfo efforts are non-empty. Example: with empty efforts and appType 5, the container
        // is shown. With empty efforts, appType 3 and EpmInfo efforts "2h", the flow falls through
        // to the else branch.
        if ((indicatorStemexDetails.getEfforts() == null || indicatorStemexDetails.getEfforts().size() == 0)
                && !(appType == 3
                && (indicatorStemexDetails.getEpmInfo() != null
                && indicatorStemexDetails.getEpmInfo().getEfforts() != null
                && !indicatorStemexDetails.getEpmInfo().getEfforts().isEmpty()))) {
            historyContainer.setVisibility(View.VISIBLE);

        } else {
            // Even when efforts exist, an EpmInfo efforts value equal to "0h" shows the
            // empty-state container instead of the list. For example, two efforts with EpmInfo
            // efforts "0h" still show the container.
            if (indicatorStemexDetails.getEpmInfo() != null
                    && indicatorStemexDetails.getEpmInfo().getEfforts() != null
                    && !indicatorStemexDetails.getEpmInfo().getEfforts().isEmpty()
                    && indicatorStemexDetails.getEpmInfo().getEfforts().equals("0h")) {
                historyContainer.setVisibility(View.VISIBLE);
            }
            else {
                // The arguments reuse the saved-state keys so that AllEffortsFragment receives
                // both the appType and the details.
                Bundle bundle = new Bundle();
                bundle.putInt("appType", appType);
                bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails);

                AllEffortsFragment indicatorTimelineFragment = new AllEffortsFragment();
                indicatorTimelineFragment.setArguments(bundle);
                // replace swaps out any child already in
                // frame_layout_efforts_activities_container, so repeated calls keep one
                // AllEffortsFragment there rather than stacking them. commit schedules the
                // transaction; it does not run it at once.
                getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_efforts_activities_container, indicatorTimelineFragment).commit();
            }

        }
    }

    private void initObjects() {
    }
}
