/*
 * Lists the bugs for a selection passed in the intent. onCreate applies the shared theme override
 * before super.onCreate and inflates a layout with a toolbar, a progress bar and a fragment
 * container. Only when the intent has extras does it read the EntityBugCreateDAO stored under its
 * bundle key and mount an AllProjectBugsFragment with those extras. A back press closes the
 * fragment's view, when a fragment was created, and then closes the activity.
 */
package com.lormetra.exceedersprojectslib.projectactivities.bugs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.AllProjectBugsFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;

public class BugsListingActivity extends AppCompatActivity {
    Activity bContext;
    ViewHolder holder;
    Handler mHandler;
    EntityBugCreateDAO entitySelection = null;

    AllProjectBugsFragment bugsFragment = null;

    InputMethodManager imm = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        // Here the theme is applied before super.onCreate and before the layout is inflated.
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_listing_bug);
        holder = new ViewHolder(BugsListingActivity.this);

        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is mounted and bugsFragment stays null, which onBackPressed
        // checks for.
        if (bundle != null){
            entitySelection = (EntityBugCreateDAO) bundle.getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
            bugsFragment = new AllProjectBugsFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(bugsFragment, bundle, BugsListingActivity.this, R.id.request_fragment);
        }
        // Undoes the GONE set in the ViewHolder constructor, so the toolbar ends up visible.
        holder.toolbar.setVisibility(View.VISIBLE);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Bound to the main looper so that messages are handled on the UI thread; handleMessage
        // only calls the default handling.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msgin) {
                super.handleMessage(msgin);
            }
        };
    }

    public void SetTheme(int themeId){
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // ClosingView runs after the default back handling; the guard covers an activity that was
        // started without extras.
        if (bugsFragment != null)
            bugsFragment.ClosingView();
        finish();
    }

    /**
     * Change Status Bar Background
     * @param enable whether the layout extends behind the status bar
     */
    protected void changeStatusBarColor(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (enable){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            //let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //transparent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows the progress bar
     */
    private void start_loader() {
        // start_loader and stop_laoder switch the same progressbar layout between VISIBLE and
        // GONE; GONE also frees the space it takes in the layout.
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress bar
     */
    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }

    private class ViewHolder{
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        LinearLayout progressbar;
        ViewHolder(Activity bContext1){
            // bContext is set to this activity; the view lookups below need setContentView to have
            // run first.
            bContext = bContext1;
            progressbar = findViewById(R.id.progressbar);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);

            // Toolbar
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            // The title is fixed to Fixes, whatever selection was passed in.
            tvToolbarTitle.setText("Fixes");
        }
    }
}
