/*
 * Hosts a child-fragment container and, once its view exists, opens an ExtLibSourceScreenFragment
 * inside it. That child gets a bundle with a token string, the current theme id and an isSelection
 * flag of false. The theme id lives in the static ExtLibConstants.ThemeId, so every instance and
 * screen reading it shares one value. SetTheme applies a style to the host activity's theme only
 * while the fragment is attached. Every child is placed through getChildFragmentManager() into
 * request_fragment_contaier, replacing whatever that container shows.
 */
package com.lormetra.extlib.extlib_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibConstants;

public class ExtLibParentScreenFragment extends Fragment {

    String TAG = "ExtLibMainScreenFragment";

    /**
     * Static, so it holds only the last instance newInstance made, and outlives that fragment's
     * own lifecycle.
     */
    static ExtLibParentScreenFragment fragment;
    Activity bContext;


    ViewHolder holder;

    public ExtLibParentScreenFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces without adding to the back stack, so back navigation does not return to the child
     * shown before.
     */
    public void AddFragmentWithBundle(Fragment fragment, Bundle b) {
        fragment.setArguments(b);
        getChildFragmentManager().beginTransaction().replace(R.id.request_fragment_contaier, fragment).commit();
    }


    /**
     * Adds to the back stack with a null name, so the tag is the only handle for finding this
     * child later. Any exception thrown by setArguments or commit is caught and dropped, and the
     * child is then simply not shown.
     */
    public void AddFragmentWithBundleOnBackStackWithTag(Fragment fragment, Bundle b, String tag) {
        try {
            fragment.setArguments(b);
            getChildFragmentManager().beginTransaction().replace(R.id.request_fragment_contaier, fragment, tag).addToBackStack(null).commit();
        } catch (Exception e) {

        }
    }


    /**
     * Gives the new fragment an empty argument bundle; leadId and themeId are not put into it.
     */
    public static ExtLibParentScreenFragment newInstance(String leadId, int themeId) {
        fragment = new ExtLibParentScreenFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        getArguments();
    }


    /**
     * applyStyle with true overrides attributes the theme already has; ExtLibConstants.ThemeId
     * changes only when the style was applied.
     */
    public void SetTheme(int themeId) {
        if (getActivity() != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ExtLibConstants.ThemeId = themeId;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.extlib_fragment_containner, container, false);
        holder = new ViewHolder(view);
        SetUpToolbar();

        // A ThemeId of 0 or below counts as no theme chosen, so the activity theme is left as it
        // is.
        if (ExtLibConstants.ThemeId > 0) {
            SetTheme(ExtLibConstants.ThemeId);
        }

        Bundle b = new Bundle();
        b.putString("token", "YOUR_TOKEN");
        b.putInt("themeId", ExtLibConstants.ThemeId);
        b.putBoolean("isSelection", false);
        // Only opens the source screen when the child fragment manager holds no child yet, so a
        // restored child is kept as it is.
        if (getChildFragmentManager().findFragmentById(R.id.request_fragment_contaier) == null) {
            AddFragmentWithBundleOnBackStackWithTag(new ExtLibSourceScreenFragment(), b, "source_screen");
        }
        return view;
    }


    private void SetUpToolbar() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    class ViewHolder {

        public ViewHolder(View v) {
        }
    }


}
