/*
 * Holds the boards screen in a child fragment container. Dependencies are injected before the base
 * onCreate runs. Its @Subscribe methods take Otto events: when the boards main tab is selected it
 * loads an ExtLibSourceScreenFragment with the theme, token and identity, and a
 * BoardsFragmentSwitchEvent swaps in the fragment it carries, adding it to the back stack when the
 * event has a tag.
 */
package com.belralor.lormetra.features.main.boards;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lormetra.extlib.extlib_fragments.ExtLibSourceScreenFragment;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.others.busevents.BoardsFragmentSwitchEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class BoardsMainFragment extends BaseMainFragment {

    @Inject
    PreferencesHelper preferencesHelper;

    @BindView(com.lormetra.stemexe.R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_main_board;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initObjects();
    }

    private void initViews() {
        handleViewsForBuildFlavor();
    }

    private void initObjects() {
    }

    private void handleViewsForBuildFlavor() {
    }

    private void setupBoards(){
        // The arguments are the current theme resource id, the access token from preferences, the
        // identity from UserConfig and isSelection false. Each time the boards tab is selected, a
        // new fragment replaces the container's contents without adding a back stack entry.
        Bundle selectBundle = new Bundle();
        selectBundle.putInt("themeId", mBaseActivity.getCurrentThemeResId());
            String token = preferencesHelper.getIdenediAccessToken();
            selectBundle.putString("token",  token);
            selectBundle.putString("idenedi", UserConfig.getInstance().getIdentity());
        selectBundle.putBoolean("isSelection", false);
        AddFragmentWithBundle(new ExtLibSourceScreenFragment(), selectBundle);
    }

    //AddFragmentWithBundle use when you just switch fragments without push to backstack
    public void AddFragmentWithBundle(Fragment fragmentName, Bundle bundle) {
        // The arguments go on before the transaction because Fragment refuses setArguments once
        // its state has been saved; replace removes whatever fragment the container held, and
        // commit only schedules the change.
        fragmentName.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(com.lormetra.stemexe.R.id.fragmentContainer, fragmentName)
                .commit();
    }

    //AddFragmentWithBundleOnBackStack use when you just switch fragments with push to backstack
    public void AddFragmentWithBundleOnBackStackWithTag(Fragment fragmentName, Bundle bundle, String fTag) {
        // The replace is added to the back stack so Back returns to the previous fragment; any
        // failure here, for example a commit after state is saved, is swallowed and the switch is
        // dropped.
        try {
            fragmentName.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                .replace(com.lormetra.stemexe.R.id.fragmentContainer, fragmentName, fTag)
                .addToBackStack(null).commit();
        } catch (Exception ex) {
            //do nothing
        }
    }

    @Subscribe
    public void onLoadBoardsFragment(BoardsFragmentSwitchEvent ev) {
        // An empty tag, as judged by CommonObjects.testEmpty, means a plain replace; any other tag
        // gives a tagged replace pushed on the back stack.
        if (ev != null ) {
            if (CommonObjects.testEmpty(ev.getTag())) {
                AddFragmentWithBundle(ev.getFragmentName(), ev.getBundle());
            } else {
                AddFragmentWithBundleOnBackStackWithTag(ev.getFragmentName(), ev.getBundle(), ev.getTag());
            }
        }
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent ev) {
        // Only the BOARDS tab type reacts; the event is not null-checked here, unlike in
        // onLoadBoardsFragment.
        if (ev.getTabType() == MainTabsViewPagerItem.MainTabType.BOARDS) {
            setupBoards();
        }
    }


}
