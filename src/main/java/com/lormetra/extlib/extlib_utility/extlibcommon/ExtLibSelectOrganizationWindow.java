/*
 * Shows a bottom sheet listing organizations to choose from. newInstance stores the authentication
 * data and the click-event object in the arguments and also keeps the new instance in a static
 * field. onCreate reads both and starts LoadPersonas when the organization list is non-empty.
 * onCreateView inflates the layout, themed when ExtLibConstants.ThemeId is above 0, and builds a
 * ViewHolder that prepares the RecyclerView. When the task finishes it attaches an adapter,
 * passing this fragment and the click object so that row taps are handled there.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ClickEventDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationOrganizationDAO;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListOrganizationDAOAdapter;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class ExtLibSelectOrganizationWindow extends BottomSheetDialogFragment {
    Activity bContext;
    ExtLibAuthenticationDAO personas;
    ClickEventDAO click;
    ViewHolder holder;
    private RecyclerView.LayoutManager mOrgLayoutManager;
    private ExtLibListOrganizationDAOAdapter mOrganizeAdapter;
    /**
     * Static field that holds the most recently created instance; newInstance overwrites it.
     */
    static ExtLibSelectOrganizationWindow fragment = null;

    public static ExtLibSelectOrganizationWindow newInstance(ExtLibAuthenticationDAO organization, ClickEventDAO doWork) {
         // Each call replaces the instance held in the static field.
         fragment = new ExtLibSelectOrganizationWindow();
        Bundle args = new Bundle();
        args.putSerializable(ExtLibAuthenticationDAO.BUNDLE_KEY,organization);
        args.putSerializable(ClickEventDAO.BUNDLE_KEY,doWork);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            personas = (ExtLibAuthenticationDAO)getArguments().getSerializable(ExtLibAuthenticationDAO.BUNDLE_KEY);
            if(personas != null && personas.getOrganizationList() != null && personas.getOrganizationList().size() >0){
                // The task's onPostExecute writes to holder.org_list, so it depends on
                // onCreateView having built the holder by the time the result is delivered.
                new LoadPersonas().execute();
            }
            // onPostExecute runs on the main thread after onCreate returns, so the adapter it
            // builds receives this click value.
            click = (ClickEventDAO) getArguments().getSerializable(ClickEventDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Cloning the inflater with a ContextThemeWrapper makes the layout resolve its theme
        // attributes from the configured style.
        if(ExtLibConstants.ThemeId > 0) {
            LayoutInflater inflater = inflater1.cloneInContext(new ContextThemeWrapper(getActivity(), ExtLibConstants.ThemeId));
            rootView = inflater.inflate(R.layout.extlib_alert_select_organization_window, container, false);
        }
        else{
            rootView = inflater1.inflate(R.layout.extlib_alert_select_organization_window, container, false);
        }

        holder = new ExtLibSelectOrganizationWindow.ViewHolder(rootView);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Expand the bottom sheet to its full height once shown
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // On show, finds the sheet container by its design_bottom_sheet id and sets the
                // peek height to the container's full height, so the sheet opens fully expanded.
                // It then requests a layout on the coordinator's parent so the new peek height
                // takes effect.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheetDialog = d.findViewById(com.lormetra.extlib.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheetDialog.getParent();
                BottomSheetBehavior<FrameLayout> bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheetDialog);
                bottomSheetBehaviour.setPeekHeight(bottomSheetDialog.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
        //Closing the window
        if(click != null && click.getClickcancel() != null) {
            holder.toolbarLeftImageView.setOnClickListener(click.getClickcancel());
        }
        else{
            holder.toolbarLeftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        return rootView;
    }
    /**
     * doInBackground only returns the list that is already in memory, and the adapter is built in
     * onPostExecute on the main thread.
     */
    private class LoadPersonas extends AsyncTask<Void,Void, List<ExtLibAuthenticationOrganizationDAO>>{

        @Override
        protected List<ExtLibAuthenticationOrganizationDAO> doInBackground(Void... voids) {
            return personas.getOrganizationList();
        }

        @Override
        protected void onPostExecute(List<ExtLibAuthenticationOrganizationDAO> authPersonas) {
            super.onPostExecute(authPersonas);
            // A null or empty result leaves the list with no adapter.
            if(authPersonas != null && authPersonas.size() > 0) {
                mOrganizeAdapter = new ExtLibListOrganizationDAOAdapter(authPersonas, bContext,
                        false,
                        ExtLibSelectOrganizationWindow.this,
                        click);
                holder.org_list.setAdapter(mOrganizeAdapter);
                mOrganizeAdapter.notifyDataSetChanged();
            }
        }
    }
    private class ViewHolder{
        Toolbar toolbar;
        ImageView toolbarLeftImageView;
        ExtLibBodyText tvToolbarTitle;
        ImageButton close;
        RecyclerView org_list;
        /**
         * Shows the toolbar with a fixed title, gives the list a vertical LinearLayoutManager with
         * the default item animator, and hides the back icon.
         */
        ViewHolder(View view){

            toolbar = view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);

            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            tvToolbarTitle.setText("Select Organization");

            org_list = view.findViewById(R.id.org_list);

            mOrgLayoutManager = new LinearLayoutManager(bContext);
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // changes to the data do not force a re-layout of the list's bounds.
            org_list.setHasFixedSize(true);
            org_list.setLayoutManager(mOrgLayoutManager);
            org_list.setItemAnimator(new DefaultItemAnimator());



            toolbarLeftImageView = view.findViewById(R.id.ibToolbarBack);
            toolbarLeftImageView.setVisibility(View.GONE);
        }
    }



}
