/*
 * Hosts the project list screen. It reads a serialized user from its arguments, shows a toolbar
 * with three filter tabs and their counts, and embeds AllInOneProjectFragment in a child
 * container. A user that already carries an access token gets the list at once. A user with only
 * an idenedi code is first signed in through Authenticatev2, and also through Authenticatev3 when
 * several organizations come back and a linked group is requested; the list is embedded
 * afterwards. The child posts totals back through a Handler created in SetUpToolbar, tab clicks
 * push a filter index down to it, and the theme id and current user are shared through the static
 * ProjectConstants.ThemeId and the ProjectApplication singleton.
 */
package com.lormetra.exceedersprojectslib.projectfragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.AllInOneProjectFragment;
import com.lormetra.exceedersprojectslib.projectutility.indenedi.ProjectIdenediLoginPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.indenedi.ProjectIdenediLoginResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsResponseLanguageFormDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectInfo;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsTotalsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectOrganizationsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectMainHomeFragment extends Fragment {
    /**
     * Host activity captured in onCreateView. API calls and message boxes use it as their context,
     * and SetTheme does nothing while it is null.
     */
    Activity bContext;
    /**
     * Child list fragment, set whenever a list is embedded. MenuSeltion forwards filters only once
     * it is non-null.
     */
    AllInOneProjectFragment fragment;
    /**
     * User read from the arguments in onCreate. The sign-in path writes its base and redirect URLs
     * onto it before calling the server.
     */
    ProjectUserDAO projectuser;
    /**
     * Inflated root kept across onCreateView calls, so a recreated view hierarchy reuses it
     * instead of inflating and embedding the child again.
     */
    View v_globale = null;
    ViewHolder holder;
    /**
     * Receiver for totals from the child. It is null until SetUpToolbar first runs, which
     * onCreateView does before handing it to the child.
     */
    Handler handler = null;
    /**
     * Stores the user under ProjectUserDAO.BUNDLE_KEY, so ProjectUserDAO must be Serializable;
     * onCreate reads it back from the same key.
     */
    public static ProjectMainHomeFragment newInstance(ProjectUserDAO modelObj) {
        ProjectMainHomeFragment fragment = new ProjectMainHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, modelObj);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor lets the framework recreate the fragment; state arrives
     * through the arguments instead.
     */
    public ProjectMainHomeFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments projectuser stays null, and onCreateView then embeds no list and
        // starts no sign-in.
        if (getArguments() != null) {
            projectuser = getArguments().getSerializable(ProjectUserDAO.BUNDLE_KEY) != null ? (ProjectUserDAO) getArguments().getSerializable(ProjectUserDAO.BUNDLE_KEY) : null;
            if (projectuser != null) {
                // A theme id of zero or below counts as unset and leaves the shared ThemeId
                // unchanged.
                if (projectuser.getProjectInfo() != null && projectuser.getProjectInfo().getThemeId() > 0) {
                    ProjectConstants.ThemeId = projectuser.getProjectInfo().getThemeId();
                }
                // Only a user with a non-empty token is published to the application here; a
                // code-only user is published after sign-in succeeds.
                if (projectuser.getAccess_token() != null && projectuser.getAccess_token().length() > 0) {
                    ProjectApplication.getInstance().setProjectUser(projectuser);
                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        // On a later call the cached view is returned with toolbar and theme reapplied, while
        // listeners and the child fragment from the first call are kept.
        if(v_globale != null){
            SetUpToolbar();
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            return v_globale;
        }
        View view = inflater.inflate(R.layout.fragment_project_main_home, container, false);

        v_globale = view;
        holder = new ViewHolder(v_globale);
        // SetTheme needs bContext, so the theme is applied only when the activity was captured
        // above.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // Must run before the token branch below, because it creates the handler that is passed to
        // the child fragment.
        SetUpToolbar();
        // The token branch wins, so a user holding both a token and an idenedi code skips sign-in
        // and goes straight to the list.
        if(projectuser != null && projectuser.getAccess_token() != null && projectuser.getAccess_token().length() > 0){
            Bundle bundle = new Bundle();
            fragment = AllInOneProjectFragment.newInstance();
            AddFragmentWithBundle(fragment, bundle);
            if(fragment != null) {
                fragment.setHandler(handler);
            }
        }
        else if(projectuser != null && projectuser.getIdenediCode() != null && projectuser.getIdenediCode().length() > 0){
            // ProjectConstants.isLIVE chooses which pair of API base and redirect URLs sign-in
            // uses. Both are written onto projectuser and read back by GetUserDetails and
            // GetUserDetails2.
            if(ProjectConstants.isLIVE) {
                projectuser.setEngBaseUrl("https://api.prod.example/");
                projectuser.setEngRedirecturl("https://web.prod.example/auth/login/idenedi");
            }
            else
            {
                projectuser.setEngBaseUrl("https://api.dev.example/");
                projectuser.setEngRedirecturl("https://web.dev.example/auth/login/idenedi");
            }

            // Stays empty when the user names no linked group, which turns off the organization
            // switch in the sign-in callback, since that switch requires a non-empty value.
            String linkedGroupId = "";
            if(projectuser.getLinkedGroupId() != null && projectuser.getLinkedGroupId().length() > 0){
                linkedGroupId = projectuser.getLinkedGroupId();
            }
            GetUserDetails(projectuser.getIdenediCode(),linkedGroupId);
        }

        // Each tab listener clears the other two tags and sets its own before calling MenuSeltion,
        // so exactly one tag is true after any click.
        holder.all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.overdue_tab.setTag(false);
                holder.unhealthy_tab.setTag(false);
                holder.all_tab.setTag(true);
                MenuSeltion();
            }
        });
        holder.overdue_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.all_tab.setTag(false);
                holder.unhealthy_tab.setTag(false);
                holder.overdue_tab.setTag(true);
                MenuSeltion();
            }
        });
        holder.unhealthy_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.overdue_tab.setTag(false);
                holder.all_tab.setTag(false);
                holder.unhealthy_tab.setTag(true);
                MenuSeltion();
            }
        });

        return v_globale;
    }

    /**
     * Reads the tags in the order all, overdue, unhealthy, and the first true one picks the
     * visible underline bar and the filter sent to the child. All maps to 0, overdue to 2 and
     * unhealthy to 3, so clicking overdue sends SetFilter(2). With no tag true, index stays 0 and
     * the bars keep their current visibility.
     */
    public void MenuSeltion(){
        // The casts rely on ViewHolder seeding each tag with false; a null tag would fail to unbox
        // here.
        boolean c1 = (boolean) holder.all_tab.getTag();
        boolean c2 = (boolean) holder.overdue_tab.getTag();
        boolean c3 = (boolean) holder.unhealthy_tab.getTag();

        int index = 0;
        if(c1){
            holder.all_project_bar.setVisibility(View.VISIBLE);
            holder.overdue_bar.setVisibility(View.INVISIBLE);
            holder.uhealthy_bar.setVisibility(View.INVISIBLE);
        }
        else if(c2){
            index = 2;
            holder.all_project_bar.setVisibility(View.INVISIBLE);
            holder.overdue_bar.setVisibility(View.VISIBLE);
            holder.uhealthy_bar.setVisibility(View.INVISIBLE);
        }
        else if(c3){
            index = 3;
            holder.all_project_bar.setVisibility(View.INVISIBLE);
            holder.overdue_bar.setVisibility(View.INVISIBLE);
            holder.uhealthy_bar.setVisibility(View.VISIBLE);
        }
        if(fragment != null) {
            fragment.SetFilter(index);
        }
    }
    /**
     * applyStyle with force true overrides attributes already in the activity theme. The shared
     * ThemeId is updated only when the style is actually applied.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }
    /**
     * Replaces the handler field on every call. The handler binds to the looper of the calling
     * thread, which is the main thread for lifecycle methods and Retrofit callbacks on Android.
     */
    private void SetUpToolbar() {
        // Receives the project totals posted by the child project list
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                // The child is expected to put a ProjectsTotalsDAO in msg.obj; a null object
                // resets all three counts to 0.
                ProjectsTotalsDAO obj = (ProjectsTotalsDAO) msg.obj;
                if(obj != null)
                {
                    GetTotals(obj);
                }
                else{
                    holder.all_count.setText("0");
                    holder.overdue_count.setText("0");
                    holder.unhealthy_count.setText("0");
                }
            }
        };
        holder.toolbar.setVisibility(View.VISIBLE);
        // The title is looked up through GetLanguage on every call, so rerunning this method after
        // LoadLanguages stores new labels refreshes it.
        holder.tvToolbarTitle.setText(ProjectApplication.getInstance().GetLanguage("Project","listing","Projects"));
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and the check avoids a second
        // registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens only here, so events still reach the fragment while it is stopped
        // but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(EventMessage msg) {
    }
    /**
     * Fetches the labels for one module, form and language asynchronously. On a result it stores
     * them in the application, logs them and rebuilds the toolbar; a response without a result
     * leaves the labels and toolbar unchanged.
     */
    public void LoadLanguages(String module, String form, String language) {
        try {
            ProjectAPI methods = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ProjectsResponseLanguageFormDAO> call = methods.GetLabelsByForms(module, form, language);
            call.enqueue(new Callback<ProjectsResponseLanguageFormDAO>() {
                @Override
                public void onResponse(Call<ProjectsResponseLanguageFormDAO> call, Response<ProjectsResponseLanguageFormDAO> response) {
                    if (response != null && response.body() != null && response.body().getResult() != null) {
                        ProjectApplication.getInstance().setLangages(response.body());
                        if(response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        SetUpToolbar();
                    }
                }
                @Override
                public void onFailure(Call<ProjectsResponseLanguageFormDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }
    /**
     * Replaces whatever sits in request_fragment_inner within this fragment's child manager, so
     * only one list is shown at a time.
     */
    public void AddFragmentWithBundle(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the commit go through after the host's state is saved, as
        // when a network callback finishes late; the change may then be lost on restore.
        fragmentTransaction.replace(R.id.request_fragment_inner, fragment).commitAllowingStateLoss();
    }
    /**
     * Counts are shown as decimal text, so totals of 12, 3 and 1 display "12", "3" and "1"; null
     * resets all three to 0.
     */
    public void GetTotals(ProjectsTotalsDAO total){
        if(total != null)
        {
            holder.all_count.setText(""+total.getTotalProjects());
            holder.overdue_count.setText(""+total.getTotalOverdueProjects());
            holder.unhealthy_count.setText(""+total.getTotalUnHealthyProjects());
        }
        else
        {
            holder.all_count.setText("0");
            holder.overdue_count.setText("0");
            holder.unhealthy_count.setText("0");
        }

    }
    /**
     * Looks up every view once from the inflated root and sets the initial tab state. It is an
     * inner class so the add button can reach getActivity.
     */
    class ViewHolder {
        LinearLayout progressbar,main_div_component;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        LinearLayout unhealthy_tab,overdue_tab,all_tab;
        TextView all_count, overdue_count, unhealthy_count;
        LinearLayout all_project_bar,overdue_bar,uhealthy_bar;
        FloatingActionButton addProject;

        public ViewHolder(View view) {
            progressbar = view.findViewById(R.id.progressbar);
            main_div_component = view.findViewById(R.id.main_div_component);
            toolbar = view.findViewById(R.id.toolbar);
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = view.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);

            unhealthy_tab = view.findViewById(R.id.unhealthy_tab);
            // Seeding each tag with false keeps the unboxing casts in MenuSeltion valid before the
            // first click, with no tab selected.
            unhealthy_tab.setTag(false);
            overdue_tab = view.findViewById(R.id.overdue_tab);
            overdue_tab.setTag(false);
            all_tab = view.findViewById(R.id.all_tab);
            all_tab.setTag(false);

            all_count = view.findViewById(R.id.all_count);
            overdue_count = view.findViewById(R.id.overdue_count);
            unhealthy_count = view.findViewById(R.id.unhealthy_count);

            all_project_bar = view.findViewById(R.id.all_project_bar);
            overdue_bar = view.findViewById(R.id.overdue_bar);
            uhealthy_bar = view.findViewById(R.id.uhealthy_bar);
            addProject = view.findViewById(R.id.addProject);
            addProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens AddProjectActivity from the host activity.
                    Intent intent = new Intent(getActivity(), AddProjectActivity.class);
                    getActivity().startActivity(intent);
                }
            });

        }
    }
    /**
     * Signs in a code-only user by hiding the content and add button, showing the progress bar,
     * and posting the code and redirect URL to Authenticatev2 at projectuser's base URL. On
     * success the result becomes the application user and the list is embedded, sometimes after an
     * organization switch through GetUserDetails2. On any failure the content and progress bar are
     * hidden and a message is shown.
     */
    public void GetUserDetails(String code,String linkedGroupID) {
        holder.main_div_component.setVisibility(View.GONE);
        holder.addProject.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.VISIBLE);
        ProjectIdenediLoginPostDAO obj = new ProjectIdenediLoginPostDAO();
        obj.setCode(code);
        obj.setDeviceRegisterId("android");
        obj.setDeviceTypeId("");
        obj.setRedirectUri(projectuser.getEngRedirecturl());
        try {
            ProjectAPI methods = ProjectsShared.getInstance().GetHttpRetrofit(bContext, projectuser.getEngBaseUrl()).create(ProjectAPI.class);
            Call<ProjectIdenediLoginResponseDAO> call = methods.Authenticatev2(obj);
            call.enqueue(new Callback<ProjectIdenediLoginResponseDAO>() {
                @Override
                public void onResponse(Call<ProjectIdenediLoginResponseDAO> call, Response<ProjectIdenediLoginResponseDAO> response) {
                    // For a non-2xx reply Retrofit leaves body null and fills errorBody, which the
                    // else branch passes to ErrorHandling.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            // The switch applies only when the result has more than one
                            // organization, a linked group was requested, and it differs from the
                            // result's current group; otherwise the result is used as returned.
                            ProjectOrganizationsDAO org = null;
                            // Several organizations: switch to the one matching the requested linked group
                            if(response.body().getResult().getOrganizations() != null
                                    && response.body().getResult().getOrganizations().size() > 1
                            && linkedGroupID.length() > 0 && !response.body().getResult().getLinkedGroupId().equals(linkedGroupID)){
                                // Matching ignores case, so a requested group "abc" matches an
                                // organization whose group is "ABC", and the first match wins.
                                for(ProjectOrganizationsDAO or : response.body().getResult().getOrganizations()){
                                    if(or.getLinkedGroupId().toLowerCase().equals(linkedGroupID.toLowerCase())){
                                        org = or;
                                        break;
                                    }
                                }
                                // The result is narrowed to the chosen organization, with its
                                // linked group and id copied in, before it goes to Authenticatev3.
                                if(org != null){
                                    response.body().getResult().setLinkedGroupId(org.getLinkedGroupId());
                                    response.body().getResult().setOrganizationId(org.getId());
                                    response.body().getResult().getOrganizations().clear();
                                    response.body().getResult().getOrganizations().add(org);
                                    GetUserDetails2(response.body().getResult());
                                }
                                else{
                                    // No organization matched the requested group, so the result
                                    // is kept as returned and the list is shown for it.
                                    holder.main_div_component.setVisibility(View.VISIBLE);
                                    holder.addProject.setVisibility(View.VISIBLE);
                                    holder.progressbar.setVisibility(View.GONE);
                                    // Project settings come from the pre-sign-in user: the base
                                    // URL and theme id are taken from projectuser, not from the
                                    // server result.
                                    ProjectInfo sett = new ProjectInfo();
                                    sett.setProject_base_url(projectuser.getEngBaseUrl());
                                    sett.setThemeId(projectuser.getThemeId());
                                    ProjectConstants.ThemeId = projectuser.getThemeId();
                                    response.body().getResult().setProjectInfo(sett);
                                    response.body().getResult().setEngRedirecturl(projectuser.getEngRedirecturl());
                                    ProjectApplication.getInstance().setProjectUser(response.body().getResult());
                                    Bundle bundle = new Bundle();
                                    fragment = AllInOneProjectFragment.newInstance();
                                    AddFragmentWithBundle(fragment, bundle);
                                    if(fragment != null) {
                                        fragment.setHandler(handler);
                                    }
                                }
                            }
                            else {
                                // Covers a result with one organization or none, no requested
                                // group, or a requested group equal to the current one.
                                holder.main_div_component.setVisibility(View.VISIBLE);
                                holder.addProject.setVisibility(View.VISIBLE);
                                holder.progressbar.setVisibility(View.GONE);
                                ProjectInfo sett = new ProjectInfo();
                                sett.setProject_base_url(projectuser.getEngBaseUrl());
                                sett.setThemeId(projectuser.getThemeId());
                                ProjectConstants.ThemeId = projectuser.getThemeId();
                                response.body().getResult().setProjectInfo(sett);
                                ProjectApplication.getInstance().setProjectUser(response.body().getResult());
                                Bundle bundle = new Bundle();
                                fragment = AllInOneProjectFragment.newInstance();
                                AddFragmentWithBundle(fragment, bundle);
                                if(fragment != null) {
                                    fragment.setHandler(handler);
                                }
                            }
                        } else {
                            // A success status without a result hides everything, leaving only the
                            // toolbar and the message.
                            holder.main_div_component.setVisibility(View.GONE);
                            holder.addProject.setVisibility(View.GONE);
                            holder.progressbar.setVisibility(View.GONE);
                            ProjectsShared.getInstance().messageBox("Something went wrong! please try again.", bContext);
                        }
                    } else {
                        holder.main_div_component.setVisibility(View.GONE);
                        holder.addProject.setVisibility(View.GONE);
                        holder.progressbar.setVisibility(View.GONE);
                        if (response != null && response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }
                @Override
                public void onFailure(Call<ProjectIdenediLoginResponseDAO> call, Throwable t) {
                    holder.main_div_component.setVisibility(View.GONE);
                    holder.addProject.setVisibility(View.GONE);
                    holder.progressbar.setVisibility(View.GONE);
                    if (t != null)
                        ProjectsShared.getInstance().messageBox(t.getMessage().toString(), bContext);
                }
            });
        } catch (Exception ex) {
            // Reached when building the Retrofit client or the call throws before the request is
            // queued.
            holder.main_div_component.setVisibility(View.GONE);
            holder.addProject.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
            if (ex != null)
                ProjectsShared.getInstance().messageBox(ex.getMessage().toString(), bContext);
        }
    }
    /**
     * Second sign-in step for the chosen organization, posting the narrowed user to Authenticatev3
     * at the same base URL. When a result comes back it stores the user with projectuser's
     * settings and redirect URL and embeds the list, the same way GetUserDetails finishes.
     */
    public void GetUserDetails2(ProjectUserDAO obj) {
        try {
            ProjectAPI methods = ProjectsShared.getInstance().GetHttpRetrofit(bContext, projectuser.getEngBaseUrl()).create(ProjectAPI.class);
            Call<ProjectIdenediLoginResponseDAO> call = methods.Authenticatev3(obj);
            call.enqueue(new Callback<ProjectIdenediLoginResponseDAO>() {
                @Override
                public void onResponse(Call<ProjectIdenediLoginResponseDAO> call, Response<ProjectIdenediLoginResponseDAO> response) {
                        // There is no isSuccessful check here, so a non-2xx reply, whose body
                        // Retrofit leaves null, lands in the generic message branch.
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                                holder.main_div_component.setVisibility(View.VISIBLE);
                                holder.addProject.setVisibility(View.VISIBLE);
                                holder.progressbar.setVisibility(View.GONE);
                                ProjectInfo sett = new ProjectInfo();
                                sett.setProject_base_url(projectuser.getEngBaseUrl());
                                sett.setThemeId(projectuser.getThemeId());
                                ProjectConstants.ThemeId = projectuser.getThemeId();
                                response.body().getResult().setProjectInfo(sett);
                                response.body().getResult().setEngRedirecturl(projectuser.getEngRedirecturl());
                                ProjectApplication.getInstance().setProjectUser(response.body().getResult());
                                Bundle bundle = new Bundle();
                                fragment = AllInOneProjectFragment.newInstance();
                                AddFragmentWithBundle(fragment, bundle);
                                if(fragment != null) {
                                    fragment.setHandler(handler);
                                }
                        } else {
                            holder.main_div_component.setVisibility(View.GONE);
                            holder.addProject.setVisibility(View.GONE);
                            holder.progressbar.setVisibility(View.GONE);
                            ProjectsShared.getInstance().messageBox("Something went wrong! please try again.", bContext);
                        }
                }
                @Override
                public void onFailure(Call<ProjectIdenediLoginResponseDAO> call, Throwable t) {
                    // A network failure leaves both the progress bar and the content hidden, so
                    // only the message and toolbar remain.
                    holder.main_div_component.setVisibility(View.GONE);
                    holder.addProject.setVisibility(View.GONE);
                    holder.progressbar.setVisibility(View.GONE);
                    if (t != null)
                        ProjectsShared.getInstance().messageBox(t.getMessage().toString(), bContext);
                }
            });
        } catch (Exception ex) {
            holder.main_div_component.setVisibility(View.GONE);
            holder.addProject.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
            if (ex != null)
                ProjectsShared.getInstance().messageBox(ex.getMessage().toString(), bContext);
        }
    }
}
