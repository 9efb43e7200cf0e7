/*
 * Single host activity for the library's screens. It reads a login request or a board post from
 * the launching intent, applies the theme and base URL, then fills the request_fragment container
 * with ExtLibMainScreenFragment. A login request that carries test credentials is first exchanged
 * for an access token in AuthenticateUser, and the returned key is stored on the request's user
 * info before the screen opens. Board posts tapped in the list adapter open further main-screen
 * fragments on the back stack, tagged by method name.
 */
package com.lormetra.extlib.extlib_activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_fragments.ExtLibMainScreenFragment;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibIdenediResponseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListMainAdapter;
import com.lormetra.extlib.extlib_utility.extlibapis.ExtLibAPIs;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibConstants;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExtLibContainerActivitiy extends AppCompatActivity implements ExtLibListMainAdapter.OnClickLinstener{
    Activity activity;
    ViewHolder holder;
    /**
     * Static, so it outlives this activity instance; set by the ViewHolder constructor.
     */
    static Context context;
    ExtLibAuthenticationPostDAO auth;
    ExtLibBoardPostDAO post;
    /**
     * A login result that arrived after the fragment state was saved and waits to be shown;
     * cleared when onPostResume uses it.
     */
    Bundle pendingLoginBundle;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A fragment transaction committed after state is saved throws IllegalStateException, so
        // the deferred screen is added only once the activity has resumed. The field is cleared
        // before the add, so the same bundle is never shown twice.
        if (pendingLoginBundle != null) {
            Bundle bundle = pendingLoginBundle;
            pendingLoginBundle = null;
            AddFragmentWithBundle(new ExtLibMainScreenFragment(), bundle);
        }
    }

    /**
     * Called by the list adapter for a tapped post. The new screen is tagged with the post's
     * method name, the same as when a post arrives in the intent.
     */
    @Override
    public void mOnClick(ExtLibBoardPostDAO post) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY, post);
        AddFragmentWithBundleOnBackStackWithTag(new ExtLibMainScreenFragment(),bundle,post.getMethodName());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window flags are in place before any content is
        // attached.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);

        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            auth = (ExtLibAuthenticationPostDAO) arguments.getSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY);
            post = (ExtLibBoardPostDAO) arguments.getSerializable(ExtLibBoardPostDAO.BUNDLE_KEY);

            // getInt returns 0 for a missing key, so only a positive id counts as a theme.
            int themeId = arguments.getInt("themeId");
            if ( themeId > 0 ) {
                ExtLibConstants.ThemeId = themeId ;
            }

            // The base URL must be set here, before any Retrofit client is built. A theme on the
            // login request overrides the intent's themeId because SetTheme stores it in ThemeId.
            // For example, intent theme 5 and login theme 7 leave ThemeId at 7.
            if (auth != null  && auth.getApiInfo() != null  && auth.getApiInfo().getBaseurl() != null  && auth.getApiInfo().getBaseurl().length() > 0) {
                ExtLibConstants.BASE_URL = auth.getApiInfo().getBaseurl();

                if (auth.getThemeId() > 0) {
                    this.SetTheme(auth.getThemeId());
                }
            }
            // Applies the stored theme again. Without a login theme, this is the intent's theme or
            // one kept in the static field from an earlier launch.
            if ( ExtLibConstants.ThemeId > 0) {
                this.SetTheme(ExtLibConstants.ThemeId);
            }
        }
        // The themes applied above reach the views only because they are applied before this
        // inflation.
        setContentView(R.layout.activity_ext_lib_main_activitiy);
        // Must run before AuthenticateUser, which reads the activity field that the ViewHolder
        // sets.
        holder = new ViewHolder(this);

        if ( savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.request_fragment) != null ) {
            // The fragment manager restores the shown screens itself; with none shown yet (a
            // login still under way) the start below runs again.
        } else if ( auth != null ) {
            // Test credentials mean a token must be fetched first; without them, the login request
            // goes straight to the main screen.
            if (auth.getTest() != null){
                if(auth != null  && auth.getApiInfo() != null  && auth.getApiInfo().getBaseurl() != null  && auth.getApiInfo().getBaseurl().length() > 0){
                    ExtLibConstants.BASE_URL = auth.getApiInfo().getBaseurl();
                    AuthenticateUser(auth);
                }

            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, auth);
                AddFragmentWithBundle(new ExtLibMainScreenFragment(),bundle);
            }
        } else if ( post != null ) {
                    // Reached only when no login request was passed.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY, post);
                    AddFragmentWithBundleOnBackStackWithTag(new ExtLibMainScreenFragment(),bundle,post.getMethodName());
        }

    }
    /**
     * applyStyle with force set to true overrides attributes already on the theme; the id is also
     * kept in the static ThemeId.
     */
    public void SetTheme(int themeId) {
        this.getTheme().applyStyle(themeId, true);
        ExtLibConstants.ThemeId = themeId;
    }
    protected void changeStatusBarColor(boolean value) {
        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if(value == true){
                // Lets the layout extend under the status bar with stable insets, so the
                // transparent color set below shows the content through it.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Without this flag the window does not draw the status bar background, and the color
            // set next has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {

        // The main screen handles back itself; any other content, or none, gets the default
        // handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.request_fragment);
        if(fragment instanceof ExtLibMainScreenFragment){
            ((ExtLibMainScreenFragment) fragment).onBackButtononPressed();
        }else{
            super.onBackPressed();
        }

    }
    public Toolbar getToolbar() {
        return holder.toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        holder.toolbar = toolbar ;
    }
    /**
     * An overload taking String, separate from Activity.setTitle(CharSequence). It writes to the
     * toolbar's title view and does nothing when the layout has none.
     */
    public void setTitle(String title) {
        if(holder.title != null) {
            holder.title.setText(title);
        }
    }
    public ImageView getToolbarRightImageView() {
        return holder.toolbarRightImageView;
    }
    public ImageView getToolbarLeftImageView() {
        return holder.toolbarLeftImageView;
    }

    private  ActionBar GetActionBar(){
        return getSupportActionBar();
    }

    //***********************************************************************************
    //  Login
    //***********************************************************************************

    private void AuthenticateUser(ExtLibAuthenticationPostDAO postDAO) {
        // Shows the progress bar; every path below (success, error or exception) hides it again.
        StartLoader();
        try {
            // activity is set by the ViewHolder, so the holder must be built before this runs.
            Retrofit retrofit = ExtLibShared.getInstance().GetHttpRetrofit(activity);
            // Sends the module plus the test identifier and password; the call runs
            // asynchronously.
            Call<ExtLibIdenediResponseDAO> call = retrofit.create(ExtLibAPIs.class).GetIdenediAccessToken(postDAO.getModule(), postDAO.getTest().getIdenedi(), postDAO.getTest().getPassword());

            call.enqueue(new Callback<ExtLibIdenediResponseDAO>() {

                @Override
                public void onResponse(Call<ExtLibIdenediResponseDAO> call, Response<ExtLibIdenediResponseDAO> response) {

                    StopLoader();
                    // A missing body, as with an HTTP error response, shows the error and closes
                    // the activity.
                    if (response == null || response.body() == null) {
                        ExtLibShared.getInstance().messageBox(ExtLibContainerActivitiy.this.activity.getResources().getString(R.string.auth_error), ExtLibContainerActivitiy.this.activity);
                        finish();
                    } else {
                        // A body whose code differs from SUCCESS is treated as a failed login.
                        if (response == null || response.body() == null || response.body().getCode() != ExtLibConstants.SUCCESS ) {
                            ExtLibShared.getInstance().messageBox(ExtLibContainerActivitiy.this.activity.getResources().getString(R.string.auth_error), ExtLibContainerActivitiy.this.activity);
                            finish();
                        } else {
                            // The token is taken from result; a null or empty result is also a
                            // failure.
                            if ( response.body().getResult() != null  && response.body().getResult().length() > 0) {
                                // The key is written into the login request, which then goes to
                                // the main screen in its bundle.
                                postDAO.getUserInfo().setUniqueKey(response.body().getResult());

                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, postDAO);
                                // If the response lands after state was saved, committing now
                                // would throw, so the bundle waits for onPostResume.
                                if (getSupportFragmentManager().isStateSaved()) {
                                    pendingLoginBundle = bundle;
                                } else {
                                    AddFragmentWithBundle(new ExtLibMainScreenFragment(), bundle);
                                }
                            } else {
                                ExtLibShared.getInstance().messageBox(ExtLibContainerActivitiy.this.activity.getResources().getString(R.string.auth_error), ExtLibContainerActivitiy.this.activity);
                                finish();
                            }


                        }

                    }
                }
                @Override
                public void onFailure(Call<ExtLibIdenediResponseDAO> call, Throwable t) {
                    StopLoader();
                    // A network failure ends the same way as a rejected login.
                    ExtLibShared.getInstance().messageBox(ExtLibContainerActivitiy.this.activity.getResources().getString(R.string.auth_error), ExtLibContainerActivitiy.this.activity);
                    finish();
                }

            });
        } catch (Exception ex) {
            // Covers exceptions while building the client or the call, such as Retrofit rejecting
            // a malformed base URL.
            StopLoader();
            ExtLibShared.getInstance().messageBox(activity.getResources().getString(R.string.auth_error), activity);
            finish();
        }
    }
    //***********************************************************************************
    //*******************************************************************************
    //  ViewHolder
    //*******************************************************************************
    private class ViewHolder {

        LinearLayout no_record_found_layout;
        RelativeLayout load_div;
        TextView title;
        Toolbar toolbar;
        ImageView home_icon;
        ProgressBar progressbar;
        ImageView toolbarRightImageView;
        ImageView toolbarLeftImageView;
        ViewHolder(Activity activity){
            // Besides finding views, the constructor sets the outer activity field and the static
            // context field that other methods read.
            ExtLibContainerActivitiy.this.activity = activity;
            context = activity;

            no_record_found_layout = ExtLibContainerActivitiy.this.activity.findViewById(R.id.no_record_found_layout);
            title = ExtLibContainerActivitiy.this.activity.findViewById(R.id.tvToolbarTitle);
            toolbar = findViewById(R.id.toolbar);
            progressbar = findViewById(R.id.progressbar);
            toolbarRightImageView = findViewById(R.id.ibToolbarRight);
            toolbarLeftImageView = findViewById(R.id.ibToolbarBack);

            // The toolbar becomes the action bar and its built-in title is blanked; setTitle
            // writes to the separate title view instead.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }
    }
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }
    public void AddFragmentWithBundle(Fragment fragment, Bundle bundle) {
        // Replaces whatever is in the container, with no animation, and adds the change to the
        // back stack, so back returns to the previous screen.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.request_fragment, fragment).addToBackStack(" ").commit();
    }
    public void AddFragmentWithBundleOnBackStackWithTag(Fragment fragment, Bundle bundle, String tag){
        try{
            Log.e("Fragment 6 ********", fragment.toString());
            if (bundle != null) {
                Log.e("Bundle 6 ********", bundle.toString());
            }
            fragment.setArguments(bundle);
            // The tag lets the screen be found later by method name. If the commit throws, for
            // example after state is saved, the exception is caught and the fragment is not shown.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.request_fragment, fragment, tag).addToBackStack(null).commit();
        }catch (Exception ex){
        }
    }
    public void ReplaceFragmentWithBundleOnBackStack(Fragment fragment, Bundle bundle, String tag){
        try{
            Log.e("Fragment 7 ********", fragment.toString());
            if (bundle != null) {
                Log.e("Bundle 7 ********", bundle.toString());
            }
            fragment.setArguments(bundle);
            // Runs the same transaction as AddFragmentWithBundleOnBackStackWithTag.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.request_fragment, fragment, tag).addToBackStack(null).commit();
        }catch (Exception ex){
        }
    }

    public static void SignOut() {
    }
}
