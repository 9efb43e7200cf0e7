/*
 * Shows one project's detail screen and keeps it in step with the server. The project comes from
 * the fragment arguments, and the layout is inflated once and cached. Child fragments for the
 * header, comments, attachments and signatures are attached, and dashboard cards for requirements,
 * sprints, bugs and phases are filled from separate Retrofit calls. Dialogs, bottom sheets and the
 * app-level handler report back by posting a Message to mHandler, which picks an action from the
 * runtime type of message.obj. A successful change posts an EventMessage on the default EventBus
 * and re-fetches the project, and the fragment is subscribed to that bus from onStart until
 * onDestroy, so other screens can ask it to reload.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugsListingActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.AttachmentFragment;
import com.lormetra.exceedersprojectslib.projectfragments.comments.CommentsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectAddLabelsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectChageStateFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectChageStateFragmentDialog;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDeleteFragmentDialog;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentDialog;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectUpdateDescriptionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.EventProjectESPDAO;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.tagslibrary.EditTag;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ResponseBugsStatsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ESPKeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.EspSettingsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SettingExtraInfoESPDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetProjectPhasePost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementStatesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintStatePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ResponseSprintStatesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SrpinttListStatesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The host activity may implement UpdateProjectListener to hear about each freshly fetched
 * project. Requests started for result run through the host activity, so the activity receives the
 * results.
 */
public class ProjectMainDetailFragment extends Fragment {

    /**
     * Cached root view. Once it is set, onCreateView returns it as-is, so the layout, the
     * ViewHolder and the click listeners are built only once per fragment instance, even when the
     * view is recreated.
     */
    View v_globale = null;
    /**
     * Card list parsed from the JSON in mProject.getListsToShow() by UpdateSections.
     * GetProjectsettingsByName iterates it without a null check, so it must be parsed before that
     * lookup runs.
     */
    List<ListProjectDAO> settings;
    /**
     * ESP definition ids parsed from the app-wide ESP setting's extra-info JSON by GetESPSettings.
     * While it is null, taps on the risk, request and issue cards return without doing anything.
     */
    SettingExtraInfoESPDAO ESPsettings;
    /**
     * Power menu built fresh on every overflow tap in ShowMenu_. The item click listener dismisses
     * it after handling a choice.
     */
    CustomPowerMenu iconMenu = null;
    /**
     * Set in onActivityCreated by casting the host activity. It stays null when the host does not
     * implement the interface, and GetProjectDetails skips the callback in that case.
     */
    public UpdateProjectListener listener;
    /**
     * Host activity captured in onCreateView. It is the Context for Retrofit, dialogs and
     * drawables. It is also the object that calls startActivityForResult, so request codes 1, 2
     * and 5 come back to the activity, not to this fragment.
     */
    Activity bContext;
    ViewHolder holder;

    /**
     * Main-looper handler that receives results from the action dialogs and bottom sheets. It is
     * also handed to the app-level ESP and token messages so they can reply, for example to hide
     * the card spinners.
     */
    Handler mHandler;
    /**
     * Current project. The object from the arguments is replaced wholesale after each successful
     * GetProjectDetails. The request methods read getProjectId() from it directly, so they need it
     * to be non-null when they run.
     */
    ProjectsDAO mProject;
    /**
     * Retrofit instance shared by GetProjectDetails, GetProjectPhaseList and
     * GetProjectAccessUsers, each of which reassigns it. The other request methods build a local
     * instance instead.
     */
    Retrofit retrofit = null;
    /**
     * Handle of the latest project-detail request, overwritten on each call to GetProjectDetails.
     */
    Call<ProjectDetailResultDAO> call_detail = null;
    Call<PhasesResponseDAO> call_phases = null;
    /**
     * Assigned inside the ViewHolder constructor. Every hide-keyboard listener therefore depends
     * on the holder having been built first.
     */
    InputMethodManager imm = null;
    /**
     * Child fragments are recreated each time SetUpToolbar runs. UpdateFragments keeps references
     * to them so it can ask each one to reload.
     */
    SignatureFragment sigFragment = null;
    ProjectDetailTopView topView = null;
    CommentsFragment commentsFragment = null;
    AttachmentFragment attachmentFragment = null;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * User ids gathered by GetProjectAccessUsers. This class only appends to the list. It is
     * re-attached to every new mProject because a project fetched from the server does not carry
     * these locally gathered ids.
     */
    List<Integer> partofids = new ArrayList<>();

    /**
     * Wraps the given object in the argument Bundle so it survives fragment recreation. Argument
     * bundles must hold Serializable values, which is why putSerializable is used.
     */
    public static ProjectMainDetailFragment newInstance(ProjectUserDAO projectsDAO) {
        ProjectMainDetailFragment fragment = new ProjectMainDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, projectsDAO);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Restores mProject from the arguments under ProjectsDAO.BUNDLE_KEY. Without arguments it
     * stays null, and SetUpToolbar then skips attaching the child fragments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Retrieve data from bundle
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }

    }

    /**
     * Builds the handler first, so that a cached view still gets a fresh handler. Then it either
     * reuses the cached view or inflates, binds and starts the initial fetches. Requests only
     * start when isWifiConnected returns true, and their callbacks may arrive in any order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captures the host activity as the shared Context. Any exception is swallowed, which
        // leaves bContext at its previous value.
        try{
         if(getActivity()!=null) bContext =  getActivity();
        } catch (Exception e){

        }

        // Each try block casts message.obj to one type. A wrong type throws ClassCastException,
        // which is swallowed, so only the block that matches the object's runtime type acts. A
        // null obj passes the reference casts but fails their null checks, and it throws during
        // boolean unboxing, which is swallowed too.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // the type of message.obj decides which action runs
                try{
                    // A sign or revoke request from the sign sheets or dialogs. SignRevokeProject
                    // chooses the endpoint from the request's isSigned flag.
                    ProjectSignPostDAO postDAO = (ProjectSignPostDAO)message.obj;
                    if(postDAO!=null){
                        SignRevokeProject(postDAO);
                    }
                } catch (Exception e){

                }
                try{
                    // A confirmed delete from the delete sheet or dialog. On success the host
                    // activity is finished.
                    ProjectDeletePostDAO postDAO = (ProjectDeletePostDAO)message.obj;
                    if(postDAO!=null){
                        DeleteProject(postDAO);
                    }
                } catch (Exception e){

                }

                try{
                    // Close and reopen both go through CloseOpenProject, which picks the endpoint
                    // from the same flags. A request with neither flag set is a plain state
                    // change.
                    ProjectCloseStateChangePostDAO postDAO = (ProjectCloseStateChangePostDAO)message.obj;
                    if(postDAO!=null){
                        if(postDAO.isClosed() ) CloseOpenProject(postDAO);
                        else if(postDAO.isReopen()) CloseOpenProject(postDAO);
                        else ChangeStateProject(postDAO);
                    }
                } catch (Exception e){

                }
                try{
                    // A Boolean true from a sheet, for example after labels are saved, means the
                    // project changed. It broadcasts a list reload, then re-fetches the details
                    // and the associated categories.
                    boolean reload = (boolean) message.obj;
                    if(reload){

                        EventMessage message1 = new EventMessage();
                        message1.setReloadProjectList(true);
                        EventBus.getDefault().post(message1);
                        GetProjectDetails();
                        GetProjectAssCategoryList();
                    }
                } catch (Exception e){

                }
                try{
                    // Strings have two meanings. The token "stop_loaders" hides the three ESP card
                    // spinners, which the card taps made visible. Any other non-empty text is
                    // saved as the new description. Empty or null strings are ignored.
                    String  desc = (String) message.obj;
                    if(desc!=null && desc.length()>0){

                        if(desc.equals("stop_loaders")){
                            holder.request_loader.setVisibility(View.GONE);
                            holder.issues_loader.setVisibility(View.GONE);
                            holder.risk_loader.setVisibility(View.GONE);
                        } else {
                            UpdateProjectDescriptionValueFromInnerScreen(desc);
                        }

                    }
                } catch (Exception e){

                }
                try{
                    // A Fragment sent here is shown in the activities container.
                    Fragment activity_fragment = (Fragment) message.obj;
                    if(activity_fragment!=null) LoadActivityFragment(activity_fragment);
                } catch (Exception e){

                }
            }
        };

        //child fragment re-creation prevention
        if (v_globale != null) {
            // The cached view is being reused. SetUpToolbar runs again, which attaches new child
            // fragment instances and rebinds the toolbar and description listeners. The data
            // fetches are not repeated on this path.
            SetUpToolbar();
            // A positive ThemeId means a theme was chosen earlier. It is reapplied to the activity
            // theme before the view is used.
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            return v_globale;
        }
        // re-initialising data
        v_globale = inflater.inflate(R.layout.fragment_project_main_detail, container, false);
        // The holder must exist before SetTheme, the listeners and SetUpToolbar, because they all
        // read holder, and imm is assigned during construction.
        holder = new ViewHolder(v_globale);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // The pull-to-refresh spinner is stopped at once. GetProjectDetails shows the fragment's
        // own progressbar instead, and only when isWifiConnected returns true.
        holder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                holder.swipeRefreshLayout.setRefreshing(false);

                if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                    GetProjectDetails();
                }
            }
        });
        // Any scroll of the page hides the soft keyboard, for example while the inline description
        // editor is open.
        holder.project_nested.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(v!=null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Opens the bug list scoped to this project, using selection type "project". The request
        // code is 5, and the result returns to the host activity.
        holder.bug_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(bContext, BugsListingActivity.class);
                Bundle bundle = new Bundle();
                EntityBugCreateDAO entityBugCreateDAO = new EntityBugCreateDAO();
                entityBugCreateDAO.setmProject(mProject);
                entityBugCreateDAO.setSelectioType("project");
                bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entityBugCreateDAO);
                intent.putExtras(bundle);
                bContext.startActivityForResult(intent, 5);
            }
        });
        // SetUpToolbar needs mProject from onCreate and the holder. The fetches below run with the
        // project from the arguments. Without a connection, the label and description cards keep
        // their layout defaults because UpdateViewAccordingly is inside the check.
        SetUpToolbar();
        SetUpTabs();
        if(ProjectsShared.getInstance().isWifiConnected(bContext)){
            GetRequirementStates();
            GetSprintStates();
            UpdateViewAccordingly();
            GetProjectAssCategoryList();
            GetBugsStates();
            UpdateSections();
            GetESPSettings();
            GetProjectPhaseList();
            GetProjectAccessUsers();
        }

        return v_globale;
    }

    /**
     * Re-sends the project entity to the app-level handler on every resume, including the first
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();

        GetSSToken();
    }

    /**
     * The cast fails when the host does not implement UpdateProjectListener. The exception is
     * swallowed and listener stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            listener = (UpdateProjectListener) bContext;
        } catch (Exception e){

        }


    }

    /**
     * Applies the style only while the fragment is attached. It stores the id in the static
     * ProjectConstants.ThemeId, so later views and fragments can reapply it.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }

    /**
     * Pushes a refresh to each child that exists. The header receives the current mProject, the
     * comments and attachments reload with the inputs fixed at creation, and the signatures are
     * re-fetched.
     */
    private void UpdateFragments() {
        if(topView!=null){
            topView.Required(mProject);
        }
        if(commentsFragment!=null){
            commentsFragment.Required();
        }
        if(attachmentFragment!=null){
            attachmentFragment.Required();
        }
        if(sigFragment!=null){
            sigFragment.GetAllSignatures();
        }

    }

    /**
     * Attaches four child fragments, each with its own Bundle, into fixed containers. Comments,
     * attachments and signatures all request page 0 with 5 items, and the attachments also use
     * visible mode 1. It then binds the toolbar buttons and the description and label actions.
     */
    private void SetUpToolbar() {

        if(mProject!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

            topView = new ProjectDetailTopView();
            ProjectsShared.getInstance().AddSubFragmentWithBundle(topView,bundle,this,R.id.detail_fragment);

            CommentsPostInputDAO commentsPostInputDAO = new CommentsPostInputDAO();
            commentsPostInputDAO.setEntityId(mProject.getProjectId());
            commentsPostInputDAO.setModule("project");
            commentsPostInputDAO.setPageNo(0);
            commentsPostInputDAO.setPageSize(5);

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable(CommentsPostInputDAO.BUNDLE_KEY,commentsPostInputDAO);
            commentsFragment = new CommentsFragment();
            ProjectsShared.getInstance().AddSubFragmentWithBundle(commentsFragment,bundle1,this,R.id.comments_fragment);

            AttachmentAllPostInputDAO attachmentAllPostInputDAO = new AttachmentAllPostInputDAO();
            attachmentAllPostInputDAO.setEntityId(mProject.getProjectId());
            attachmentAllPostInputDAO.setModule("project");
            attachmentAllPostInputDAO.setPageNo(0);
            attachmentAllPostInputDAO.setVisibleMode(1);
            attachmentAllPostInputDAO.setPageSize(5);

            Bundle bundle2 = new Bundle();
            bundle2.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY,attachmentAllPostInputDAO);
            bundle2.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
            attachmentFragment = new AttachmentFragment();
            ProjectsShared.getInstance().AddSubFragmentWithBundle(attachmentFragment,bundle2,this,R.id.attachment_fragment);

            SignaturesInputDAO signaturesInputDAO = new SignaturesInputDAO();
            signaturesInputDAO.setEntityId(mProject.getProjectId());
            signaturesInputDAO.setModule("project");
            signaturesInputDAO.setPageNo(0);
            signaturesInputDAO.setPageSize(5);

            Bundle bundle3 = new Bundle();
            bundle3.putSerializable(SignaturesInputDAO.BUNDLE_KEY,signaturesInputDAO);
            bundle3.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
            sigFragment = new SignatureFragment();
            ProjectsShared.getInstance().AddSubFragmentWithBundle(sigFragment,bundle3,this,R.id.signature_fragment);

        }

        holder.toolbar.setVisibility(View.GONE);
        holder.tvToolbarTitle.setText("Project Details");

        holder.ibToolbarRight.setVisibility(View.VISIBLE);
        // The overflow button opens the power menu built in ShowMenu_.
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu_(view);
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Without add_desc access, both description actions become INVISIBLE, which keeps their
        // space, and their listeners are not bound. Each bound listener checks access again at
        // click time.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
            holder.add_description_action.setVisibility(View.INVISIBLE);
            holder.edit_description.setVisibility(View.INVISIBLE);
        } else {
            holder.add_description_action.setVisibility(View.VISIBLE);
            holder.edit_description.setVisibility(View.VISIBLE);
            holder.edit_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
                        return;
                    }

                    // The dialog is pre-filled with the current description and cannot be
                    // cancelled by touching outside. SetHandler gives it mHandler, so the new text
                    // comes back through the String branch of the handler and is saved.
                    ProjectUpdateDescriptionFragmentDialog editNameDialogFragment = ProjectUpdateDescriptionFragmentDialog.newInstance(mProject.getDescribeValue());
                    editNameDialogFragment.show(getChildFragmentManager(), "");
                    editNameDialogFragment.setCancelable(false);
                    editNameDialogFragment.SetHandler(mHandler,null);
                }
            });

            holder.add_description_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Hide Keyboard
                    if(view!=null){
                        // Hides the keyboard before switching cards, in case an input field had
                        // focus.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
                        return;
                    }

                    // Opens the inline editor and hides both the read and empty description cards.
                    // The ok and cancel buttons close it again through UpdateViewAccordingly.
                    holder.add_description.setVisibility(View.VISIBLE);
                    holder.available_description.setVisibility(View.GONE);
                    holder.empty_description.setVisibility(View.GONE);


                }
            });
            holder.empty_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //Hide Keyboard
                    if(view!=null){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
                        return;
                    }

                    holder.add_description.setVisibility(View.VISIBLE);
                    holder.available_description.setVisibility(View.GONE);
                    holder.empty_description.setVisibility(View.GONE);
                }
            });
        }

        // Saves the inline editor text. The listener is bound regardless of access but checks
        // add_desc on every tap.
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Hide Keyboard
                if(view!=null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
                    return;
                }

                // Only zero length counts as empty here. Whitespace-only text passes and is saved
                // as it is.
                if(holder.description_input.getText().toString().length()==0) {
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setError("Please Provide Description");
                    return;
                }

                // Clears any earlier error before saving. On success, UpdateViewAccordingly hides
                // the editor.
                holder.projectDescError.setErrorEnabled(false);
                UpdateProjectDescriptionValueFromInnerScreen(holder.description_input.getText().toString());
            }
        });
        // Opens the labels sheet for this project under module "project" with the title "Project
        // Labels". The sheet reports back through mHandler, and its Boolean true triggers a
        // reload.
        holder.available_labels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_labels")){
                    return;
                }

                ProjectAddLabelsFragmentBottomSheet projectAddLabelsFragmentBottomSheet = new ProjectAddLabelsFragmentBottomSheet(bContext);
                projectAddLabelsFragmentBottomSheet.SetHandler(mProject.getProjectId(),"project","Project Labels","",mHandler);
                projectAddLabelsFragmentBottomSheet.show();

            }
        });

        // Hides the add-label icon when add_labels is missing. The listener below is still bound
        // and checks access itself.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_labels")){
            holder.add_labels_action_.setVisibility(View.INVISIBLE);
        }
        holder.add_labels_action_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_labels")){
                    return;
                }

                ProjectAddLabelsFragmentBottomSheet projectAddLabelsFragmentBottomSheet = new ProjectAddLabelsFragmentBottomSheet(bContext);
                projectAddLabelsFragmentBottomSheet.SetHandler(mProject.getProjectId(),"project","Project Labels","",mHandler);
                projectAddLabelsFragmentBottomSheet.show();

            }
        });

        holder.empty_labels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_labels")){
                    return;
                }

                ProjectAddLabelsFragmentBottomSheet projectAddLabelsFragmentBottomSheet = new ProjectAddLabelsFragmentBottomSheet(bContext);
                projectAddLabelsFragmentBottomSheet.SetHandler(mProject.getProjectId(),"project","Project Labels","",mHandler);
                projectAddLabelsFragmentBottomSheet.show();

            }
        });
        holder.label_totals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectAddLabelsFragmentBottomSheet projectAddLabelsFragmentBottomSheet = new ProjectAddLabelsFragmentBottomSheet(bContext);
                projectAddLabelsFragmentBottomSheet.SetHandler(mProject.getProjectId(),"project","Project Labels","",mHandler);
                projectAddLabelsFragmentBottomSheet.show();

            }
        });
        // Tapping the shown description opens the edit dialog, not the inline editor.
        holder.available_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"add_desc")){
                    return;
                }


                ProjectUpdateDescriptionFragmentDialog editNameDialogFragment = ProjectUpdateDescriptionFragmentDialog.newInstance(mProject.getDescribeValue());
                editNameDialogFragment.show(getChildFragmentManager(), "");
                editNameDialogFragment.setCancelable(false);
                editNameDialogFragment.SetHandler(mHandler,null);
            }
        });

        // Cancel re-renders from mProject. That rewrites description_input from the stored value
        // and hides the editor, so unsaved typing is discarded.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                UpdateViewAccordingly();
            }
        });

        // Sends a risk request to the app-level handler. Nothing happens unless the app-wide ESP
        // setting value is exactly "true" and both mProject and ESPsettings are loaded. The
        // request carries a single risk definition id and three fields: ProjectId, Projects and
        // ProjectName.
        holder.risk_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ProjectApplication.getInstance().getEspSettings()==null
                || ProjectApplication.getInstance().getEspSettings().getSettingValue()==null
                        || !ProjectApplication.getInstance().getEspSettings().getSettingValue().equals("true")){

                    return;
                }
                if(mProject!=null && ESPsettings!=null){
                    EventProjectESPDAO eventProjectESPDAO = new EventProjectESPDAO();
                    eventProjectESPDAO.setDefinationType("risk");
                    eventProjectESPDAO.setESPContext("ENG-PRO");
                    ArrayList<Integer> definationids = new ArrayList<>();
                    definationids.add(ESPsettings.getRiskDefinitionId());
                    eventProjectESPDAO.setDefinationIds(definationids);

                    List<ESPKeyValueDAO> espKeyValueDAOS = new ArrayList<>();

                    ESPKeyValueDAO idkey = new ESPKeyValueDAO();
                    idkey.setKey("ProjectId");
                    idkey.setValue(mProject.getProjectId()+"");
                    espKeyValueDAOS.add(idkey);

                    ESPKeyValueDAO projectids = new ESPKeyValueDAO();
                    projectids.setKey("Projects");
                    projectids.setValue(mProject.getProjectId()+"");
                    espKeyValueDAOS.add(projectids);

                    ESPKeyValueDAO projectname = new ESPKeyValueDAO();
                    projectname.setKey("ProjectName");
                    projectname.setValue(mProject.getProjectName());
                    espKeyValueDAOS.add(projectname);

                    eventProjectESPDAO.setFields(espKeyValueDAOS);

                    // The base URL is chosen by the ProjectConstants.isLIVE flag.
                    if(ProjectConstants.isLIVE) {
                        eventProjectESPDAO.setBaseUrl("https://api.esp-provider.example");
                    } else {
                        eventProjectESPDAO.setBaseUrl("https://staging.esp-provider.example");
                    }
                    eventProjectESPDAO.setAccess_token(ProjectApplication.getInstance().getProjectUser().getAccess_token());
                    eventProjectESPDAO.setIdenedi_AccessToken(ProjectApplication.getInstance().getProjectUser().getIdenedi_AccessToken());
                    // A non-positive organization id is sent as 0. A null or empty ESP url is sent
                    // as an empty string.
                    if(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId()>0) {
                        eventProjectESPDAO.setOrgId(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId());
                    } else {
                        eventProjectESPDAO.setOrgId(0);
                    }
                    if(ProjectApplication.getInstance().getProjectUser().getEspUrl()!=null && ProjectApplication.getInstance().getProjectUser().getEspUrl().length()>0) {
                        eventProjectESPDAO.setEspurl(ProjectApplication.getInstance().getProjectUser().getEspUrl());
                    } else {
                        eventProjectESPDAO.setEspurl("");
                    }


                    // The fragment handler goes inside the request so the receiver can reply, for
                    // example with "stop_loaders".
                    eventProjectESPDAO.setmHandler(mHandler);

                    // This local shadows the field. From here on mHandler is the app-level
                    // handler, and the spinner is shown only if that handler exists.
                    Handler mHandler = ProjectApplication.getInstance().getmHandler();
                    if(mHandler!=null){
                        Message message = new Message();
                        message.obj = eventProjectESPDAO;
                        mHandler.sendMessage(message);
                        holder.risk_loader.setVisibility(View.VISIBLE);
                    }

                }


            }
        });
        // Same flow as the risk card, but a disabled ESP setting shows a dialog instead of
        // returning silently. Every project definition id is sent. When the list is null or empty,
        // an empty id list is sent.
        holder.request_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ProjectApplication.getInstance().getEspSettings()==null
                        || ProjectApplication.getInstance().getEspSettings().getSettingValue()==null
                        || !ProjectApplication.getInstance().getEspSettings().getSettingValue().equals("true")){
                    ProjectsShared.getInstance().DialogForAllInOne("ESP","ESP module is not integrated yet","Ok","",false,"",bContext);
                    return;
                }

                if(mProject!=null && ESPsettings!=null){
                    EventProjectESPDAO eventProjectESPDAO = new EventProjectESPDAO();
                    eventProjectESPDAO.setDefinationType("request");
                    eventProjectESPDAO.setESPContext("ENG-PRO");
                    ArrayList<Integer> definationids = new ArrayList<>();
                    if(ESPsettings.getProjectDefinitionId()!=null && ESPsettings.getProjectDefinitionId().size()>0) definationids.addAll(ESPsettings.getProjectDefinitionId());
                    eventProjectESPDAO.setDefinationIds(definationids);

                    List<ESPKeyValueDAO> espKeyValueDAOS = new ArrayList<>();

                    ESPKeyValueDAO idkey = new ESPKeyValueDAO();
                    idkey.setKey("ProjectId");
                    idkey.setValue(mProject.getProjectId()+"");
                    espKeyValueDAOS.add(idkey);

                    ESPKeyValueDAO projectids = new ESPKeyValueDAO();
                    projectids.setKey("Projects");
                    projectids.setValue(mProject.getProjectId()+"");
                    espKeyValueDAOS.add(projectids);

                    ESPKeyValueDAO projectname = new ESPKeyValueDAO();
                    projectname.setKey("ProjectName");
                    projectname.setValue(mProject.getProjectName());
                    espKeyValueDAOS.add(projectname);

                    eventProjectESPDAO.setFields(espKeyValueDAOS);

                    if(ProjectConstants.isLIVE) {
                        eventProjectESPDAO.setBaseUrl("https://api.esp-provider.example");
                    } else {
                        eventProjectESPDAO.setBaseUrl("https://staging.esp-provider.example");
                    }
                    eventProjectESPDAO.setAccess_token(ProjectApplication.getInstance().getProjectUser().getAccess_token());
                    eventProjectESPDAO.setIdenedi_AccessToken(ProjectApplication.getInstance().getProjectUser().getIdenedi_AccessToken());

                    if(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId()>0) {
                        eventProjectESPDAO.setOrgId(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId());
                    } else {
                        eventProjectESPDAO.setOrgId(0);
                    }
                    if(ProjectApplication.getInstance().getProjectUser().getEspUrl()!=null && ProjectApplication.getInstance().getProjectUser().getEspUrl().length()>0) {
                        eventProjectESPDAO.setEspurl(ProjectApplication.getInstance().getProjectUser().getEspUrl());
                    } else {
                        eventProjectESPDAO.setEspurl("");
                    }


                    eventProjectESPDAO.setmHandler(mHandler);

                    Handler mHandler = ProjectApplication.getInstance().getmHandler();
                    if(mHandler!=null){
                        Message message = new Message();
                        message.obj = eventProjectESPDAO;
                        mHandler.sendMessage(message);
                        holder.request_loader.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Same flow as the risk card, with the single issue definition id. Only two fields are
        // sent: ProjectId and ProjectName.
        holder.issue_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ProjectApplication.getInstance().getEspSettings()==null
                        || ProjectApplication.getInstance().getEspSettings().getSettingValue()==null
                        || !ProjectApplication.getInstance().getEspSettings().getSettingValue().equals("true")){
                    return;
                }

                if(mProject!=null && ESPsettings!=null){
                    EventProjectESPDAO eventProjectESPDAO = new EventProjectESPDAO();
                    eventProjectESPDAO.setDefinationType("issue");
                    eventProjectESPDAO.setESPContext("ENG-PRO");
                    ArrayList<Integer> definationids = new ArrayList<>();
                    definationids.add(ESPsettings.getIssueDefinitionId());
                    eventProjectESPDAO.setDefinationIds(definationids);

                    List<ESPKeyValueDAO> espKeyValueDAOS = new ArrayList<>();

                    ESPKeyValueDAO idkey = new ESPKeyValueDAO();
                    idkey.setKey("ProjectId");
                    idkey.setValue(mProject.getProjectId()+"");
                    espKeyValueDAOS.add(idkey);

                    ESPKeyValueDAO projectname = new ESPKeyValueDAO();
                    projectname.setKey("ProjectName");
                    projectname.setValue(mProject.getProjectName());
                    espKeyValueDAOS.add(projectname);

                    eventProjectESPDAO.setFields(espKeyValueDAOS);

                    if(ProjectConstants.isLIVE) {
                        eventProjectESPDAO.setBaseUrl("https://api.esp-provider.example");
                    } else {
                        eventProjectESPDAO.setBaseUrl("https://staging.esp-provider.example");
                    }
                    eventProjectESPDAO.setAccess_token(ProjectApplication.getInstance().getProjectUser().getAccess_token());
                    eventProjectESPDAO.setIdenedi_AccessToken(ProjectApplication.getInstance().getProjectUser().getIdenedi_AccessToken());

                    if(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId()>0) {
                        eventProjectESPDAO.setOrgId(ProjectApplication.getInstance().getProjectUser().getEspOrganizationId());
                    } else {
                        eventProjectESPDAO.setOrgId(0);
                    }
                    if(ProjectApplication.getInstance().getProjectUser().getEspUrl()!=null && ProjectApplication.getInstance().getProjectUser().getEspUrl().length()>0) {
                        eventProjectESPDAO.setEspurl(ProjectApplication.getInstance().getProjectUser().getEspUrl());
                    } else {
                        eventProjectESPDAO.setEspurl("");
                    }


                    eventProjectESPDAO.setmHandler(mHandler);

                    Handler mHandler = ProjectApplication.getInstance().getmHandler();
                    if(mHandler!=null){
                        Message message = new Message();
                        message.obj = eventProjectESPDAO;
                        mHandler.sendMessage(message);
                        holder.issues_loader.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Opens the phases screen for the current project with request code 1, which goes to the
        // host activity.
        holder.phase_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, ProjectPhasesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                intent.putExtras(bundle);
                bContext.startActivityForResult(intent,1);
            }
        });

    }

    /**
     * Renders the label and description cards from mProject and does nothing when it is null.
     * Labels show their count as " (n)". The description card is chosen by whether the text is
     * non-empty, and in both cases the inline editor is hidden.
     */
    private void UpdateViewAccordingly() {
        if(mProject!=null){
            //////////// template || add label
            if(mProject.getTags()!=null && mProject.getTags().size()>0){
                holder.label_totals.setText(" ("+mProject.getTags().size()+")");
                holder.tags.setTagList(mProject.getTags());
                holder.empty_labels.setVisibility(View.GONE);
                holder.available_labels.setVisibility(View.VISIBLE);
            } else {
                holder.empty_labels.setVisibility(View.VISIBLE);
                holder.available_labels.setVisibility(View.GONE);

            }
            //////////// description ||
            if(mProject.getDescribeValue()!=null){
                // The editor text is always reset from the stored value, so reopening the editor
                // starts from the saved description.
                holder.description_input.setText(mProject.getDescribeValue());
            } else {
                holder.description_input.setText("");
            }
            if(mProject.getDescribeValue()!=null && mProject.getDescribeValue().length()>0){
                holder.empty_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
                holder.available_description.setVisibility(View.VISIBLE);
                // Long text is cut by toSubStr to 100 and tagged "col". Each tap swaps between the
                // full text with tag "exp" and the cut text with tag "col". For example, a
                // 250-character description starts cut, a tap shows all 250 characters, and
                // another tap cuts it again.
                if(mProject.getDescribeValue().length()>100){
                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mProject.getDescribeValue(),100));
                    holder.projectDescription.setTag("col");
                    holder.projectDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tags = (String) holder.projectDescription.getTag();
                            if(tags!=null){
                                if(tags.equals("col")) {
                                    holder.projectDescription.setTag("exp");
                                    holder.projectDescription.setText(mProject.getDescribeValue());
                                } else if(tags.equals("exp")){
                                    holder.projectDescription.setTag("col");
                                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mProject.getDescribeValue(),100));
                                }
                            }
                        }
                    });

                } else {
                    holder.projectDescription.setText(mProject.getDescribeValue());
                }

            } else {
                holder.empty_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
            }

            //////////// Progress
            if((mProject.getLinearProgress()>=0 && mProject.getLinearProgress()<=50)){
            } else if(mProject.getLinearProgress()>=51 && mProject.getLinearProgress()<=70) {
            }

            else if(mProject.getLinearProgress()>=71) {
            }

        }
    }

    private void ProgressColor(int progress,double value,TextView textView,SeekBar seekBar){
        if(progress>=0 && progress<=50){
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if(progress>=51 && progress<=70) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if(progress>=71 && progress<=100) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        textView.setText(ProjectsShared.getInstance().getDecimalRound(value) + " %");
        textView.setTextColor(Color.parseColor("#2b3443"));
        seekBar.setProgress(progress);


    }

    /**
     * Shows the single shared progressbar. Concurrent requests share it, so the first one to
     * finish hides it for all of them.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Takes the app-wide EventAppDAO and stamps it with entity type "project", the project name
     * and id, and the fragment handler. It then sends it to the app-level handler. When the app
     * DAO is null, it only writes a log entry.
     */
    public void GetSSToken(){
        EventAppDAO eventAppDAO = ProjectApplication.getInstance().getAppDAO();
        if(eventAppDAO!=null){
            ProjectsShared.getInstance().errorLogWrite("@makesure",eventAppDAO.toString());
            eventAppDAO.setEntityType("project");
            eventAppDAO.setEntityName(mProject.getProjectName());
            eventAppDAO.setEntityId(mProject.getProjectId());
            eventAppDAO.setmHandler(mHandler);
            // This local shadows the field. The fragment handler was stored in the DAO just above,
            // and the message goes to the app handler.
            Handler mHandler = ProjectApplication.getInstance().getmHandler();
            if(mHandler!=null){
                Message message = new Message();
                message.obj = eventAppDAO;
                mHandler.sendMessage(message);

            }
        } else {
            ProjectsShared.getInstance().errorLogWrite("@makesure","appDAO is NULL");
        }
    }

    /**
     * Posts the new description and, on success, stores the sent value on the local mProject
     * before re-rendering, without re-fetching. A non-success response goes to ErrorHandling. A
     * failure or exception only hides the loader.
     */
    public void UpdateProjectDescriptionValueFromInnerScreen(String describevalue){
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            ProjectsDescPostDAO projectsDescPostDAO = new ProjectsDescPostDAO();
            projectsDescPostDAO.setProjectId(mProject.getProjectId());
            // The handler ignores empty strings, so a dialog clears the description by sending the
            // token "EMPTY_DESCRIPTION", which is sent to the server as "".
            if(describevalue.equals("EMPTY_DESCRIPTION")) projectsDescPostDAO.setDescribeValue("");
            else projectsDescPostDAO.setDescribeValue(describevalue);

            Call<ResponseDAO> responseCall = projectAPI.UpdateProjectDescriptionValueFromInnerScreen(projectsDescPostDAO);
            responseCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        mProject.setDescribeValue(projectsDescPostDAO.getDescribeValue());
                        UpdateViewAccordingly();

                    } else {

                        if(response!=null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception e){
            StopLoader();
        }
    }

    /**
     * Fetches the project by id together with the organization id, module "project" and the
     * current time with "Z" appended. On a result, it replaces mProject and fans the update out to
     * the bus, the child fragments, the listener, the cards, the categories, the sections and the
     * ESP settings.
     */
    public void GetProjectDetails(){
        ///////// set loading
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            ProjectsPostDAO projectsPostDAO = new ProjectsPostDAO();
            projectsPostDAO.setProjectId(mProject.getProjectId());
            projectsPostDAO.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            projectsPostDAO.setModule("project");
            projectsPostDAO.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
            call_detail = projectAPI.GetProjectById(projectsPostDAO);
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    //////////// stop loading
                    StopLoader();
                    // The whole update is skipped unless the response succeeded and carries a
                    // result. The loader is hidden in every case.
                    if(response.isSuccessful() && response.body()!=null && response.body().getResult()!=null){

                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if(response!=null && response.body()!=null && response.body().getResult()!=null){

                            List<String> tags = new ArrayList<>();

                            if(response.body().getResult()!=null
                                    && response.body().getResult().getTags()!=null
                                    && response.body().getResult().getTags().size()>0){
                                // Each label is shortened with toSubStrTag to 20 before display.
                                // The list on the result is replaced only when at least one label
                                // came back.
                                for(String lname: response.body().getResult().getTags()){
                                    tags.add(ProjectsShared.getInstance().toSubStrTag(lname,20));
                                }
                                if(tags.size()>0) response.body().getResult().setTags(tags);
                            }
                        }
                        // The server object replaces mProject, so the locally gathered member ids
                        // are attached again. The steps that follow read the new object, so this
                        // assignment must come first.
                        mProject = response.body().getResult();
                        if(mProject!=null){
                            mProject.setUsersPartOfProject(partofids);
                        }
                        // Other subscribers receive the new project. This fragment receives it as
                        // well, but none of the flags it checks are set on this message.
                        EventMessage message = new EventMessage();
                        message.setmProject(mProject);
                        EventBus.getDefault().post(message);
                        UpdateFragments();
                        if(listener!=null) listener.UploadProject(mProject);
                        UpdateViewAccordingly();
                        GetProjectAssCategoryList();
                        UpdateSections();
                        GetESPSettings();
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    //////////// stop loading
                    StopLoader();

                }
            });

        } catch (Exception e){
            StopLoader();
        }
    }

    private void ShowMenu(View view) {
        PopupMenu popup = new PopupMenu(bContext, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if(id == R.id.sign){
                    ProjectSignFragmentDialog singFragment = ProjectSignFragmentDialog.newInstance(mProject,true);
                    singFragment.show(getChildFragmentManager(), "");
                    singFragment.setCancelable(false);
                    singFragment.SetHandler(mHandler);
                } else if(id == R.id.revoke){
                    ProjectSignFragmentDialog singFragment = ProjectSignFragmentDialog.newInstance(mProject,false);
                    singFragment.show(getChildFragmentManager(), "");
                    singFragment.setCancelable(false);
                    singFragment.SetHandler(mHandler);

                } else if(id==R.id.change){
                    ProjectChageStateFragmentDialog singFragment = ProjectChageStateFragmentDialog.newInstance(mProject,"Change State","Are you sure you want to change state of the project?");
                    singFragment.show(getChildFragmentManager(), "");
                    singFragment.setCancelable(false);
                    singFragment.SetHandler(mHandler);
                }
                else if(id==R.id.close){
                    ProjectChageStateFragmentDialog singFragment = ProjectChageStateFragmentDialog.newInstance(mProject,"Close Project","Are you sure you want to close the project?");
                    singFragment.show(getChildFragmentManager(), "");
                    singFragment.setCancelable(false);
                    singFragment.SetHandler(mHandler);
                }
                else if(id==R.id.delete){
                    ProjectDeleteFragmentDialog singFragment = ProjectDeleteFragmentDialog.newInstance(mProject);
                    singFragment.show(getChildFragmentManager(), "");
                    singFragment.setCancelable(false);
                    singFragment.SetHandler(mHandler);
                }
                return false;
            }
        });

        popup.inflate(R.menu.project_detail_menu);

        if(mProject!=null
                && mProject.getSignedByUsers()!=null
                && mProject.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())){
            if(popup.getMenu().findItem(R.id.sign)!=null)
                popup.getMenu().findItem(R.id.sign).setVisible(false);
            if(popup.getMenu().findItem(R.id.revoke)!=null)
                popup.getMenu().findItem(R.id.revoke).setVisible(true);
            if(mProject!=null
                    && mProject.getSignedByUsers()!=null
                    && mProject.getSignedByUsers().size()>0){
                if(popup.getMenu().findItem(R.id.change)!=null)
                    popup.getMenu().findItem(R.id.change).setVisible(false);
                if(popup.getMenu().findItem(R.id.close)!=null)
                    popup.getMenu().findItem(R.id.close).setVisible(false);
                if(popup.getMenu().findItem(R.id.delete)!=null)
                    popup.getMenu().findItem(R.id.delete).setVisible(false);
            }
        } else {
            if(popup.getMenu().findItem(R.id.sign)!=null)
                popup.getMenu().findItem(R.id.sign).setVisible(true);
            if(popup.getMenu().findItem(R.id.revoke)!=null)
                popup.getMenu().findItem(R.id.revoke).setVisible(false);

        }
        popup.show();
    }

    /**
     * Picks the menu items from whether the current user's id is in getSignedByUsers. A signer
     * gets EDIT, REVOKE, CHANGE STATE, CLOSE and DELETE. Otherwise, a project whose status name is
     * "closed", ignoring case, gets EDIT, SIGN, CHANGE STATE, OPEN and DELETE. Any other project
     * gets EDIT, SIGN, CHANGE STATE, CLOSE and DELETE.
     */
    private void ShowMenu_(View view) {
        // The previous menu reference is dropped, so each tap builds a new menu from the current
        // project state.
        if(iconMenu!=null){
            iconMenu = null;
        }


        if(mProject!=null
        && mProject.getSignedByUsers()!=null
        && mProject.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())){

            if(!ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() && ProjectApplication.getInstance().getProjectUser().getUserId()!=mProject.getProjectOwnerId()){
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_sign_project), "REVOKE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();

            } else {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_sign_project), "REVOKE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            }

        } else {
            if(mProject!=null
                    && mProject.getProjectStatusName()!=null
                    && mProject.getProjectStatusName().toLowerCase().equals("closed")){
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_change_state), "OPEN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            } else {

                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext,R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();

            }


        }
        // The width is given in pixels. The menu drops down from the tapped toolbar button.
        iconMenu.setWidth(800);
        iconMenu.showAsDropDown(view);
    }

    /**
     * Dispatches on the item title, so the titles must match the strings used in ShowMenu_
     * exactly. Each sheet receives mHandler, and a confirmed action posts its request object back
     * to the matching handler branch. EDIT opens the project editor with request code 1.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            if(item.getTitle().equals("CHANGE STATE")){
                ProjectChageStateFragmentBottomSheet bottomSheet = new ProjectChageStateFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mProject,"Change State","Are you sure you want to change state of the project?",mHandler);
                bottomSheet.show();

            }
            else if(item.getTitle().equals("CLOSE")){
                ProjectChageStateFragmentBottomSheet bottomSheet = new ProjectChageStateFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mProject,"Close Project","Are you sure you want to close the project?",mHandler);
                bottomSheet.show();

            }
            else if(item.getTitle().equals("OPEN")){
                ProjectChageStateFragmentBottomSheet bottomSheet = new ProjectChageStateFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mProject,"Re-open Project","Are you sure you want to re-open the project?",mHandler);
                bottomSheet.show();

            }
            else if(item.getTitle().equals("DELETE")){
                ProjectDeleteFragmentBottomSheet bottomSheet = new ProjectDeleteFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mHandler,mProject);
                bottomSheet.show();
            }
            else if(item.getTitle().equals("EDIT")){
                Intent intent = new Intent(bContext, AddProjectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                intent.putExtras(bundle);
                bContext.startActivityForResult(intent,1);
            }
            else if(item.getTitle().equals("SIGN")){
                ProjectSignFragmentBottomSheet bottomSheet = new ProjectSignFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mHandler,mProject,true);
                bottomSheet.show();
            }
            else if(item.getTitle().equals("REVOKE")){
                ProjectSignFragmentBottomSheet bottomSheet = new ProjectSignFragmentBottomSheet(bContext);
                bottomSheet.SetHandler(mHandler,mProject,false);
                bottomSheet.show();
            }
            // The menu is dismissed after any item, including a title that matches no branch.
            if (iconMenu != null) iconMenu.dismiss();
        }
    };

    /**
     * The request's isSigned flag picks AddSignature or RevokeSignature. On success, it broadcasts
     * a list reload and re-fetches the project, so the menu and signatures reflect the new signer
     * set.
     */
    public void SignRevokeProject(ProjectSignPostDAO postDAO){
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> responseCall = null;
            if(postDAO.isSigned()){
                responseCall = projectAPI.AddSignature(postDAO);
            } else {
                responseCall = projectAPI.RevokeSignature(postDAO);
            }

            responseCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        EventMessage message = new EventMessage();
                        message.setReloadProjectList(true);
                        EventBus.getDefault().post(message);
                        GetProjectDetails();

                    } else {

                        if(response!=null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Deletes the project. On success, if the fragment is still attached, it broadcasts a list
     * reload and finishes the host activity. The isAdded check matters because getActivity()
     * returns null once the fragment is detached.
     */
    public void DeleteProject(ProjectDeletePostDAO postDAO){
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> responseCall = null;
                responseCall = projectAPI.DeleteProject(postDAO);
            responseCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(isAdded()){
                            EventMessage message = new EventMessage();
                            message.setReloadProjectList(true);
                            EventBus.getDefault().post(message);
                            getActivity().finish();
                        }
                    } else {

                        if(response!=null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * isClosed picks CloseProject and isReopen picks ReopenProject. The handler only calls this
     * method when one of them is set. With neither set, responseCall stays null, and the exception
     * from enqueue lands in the catch, which hides the loader.
     */
    public void CloseOpenProject(ProjectCloseStateChangePostDAO postDAO){
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> responseCall = null;
            if(postDAO.isClosed()){
                responseCall = projectAPI.CloseProject(postDAO);
            } else if(postDAO.isReopen()){
                responseCall = projectAPI.ReopenProject(postDAO);
            }
            responseCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }


                        // A positive state id chains a second request, ChangeStateProject, which
                        // then does the reload itself. For example, closing with state id 4 makes
                        // two calls, while closing with state id 0 makes one call and then
                        // reloads.
                        if(postDAO.getStateId()>0) ChangeStateProject(postDAO);
                        else {
                            EventMessage message = new EventMessage();
                            message.setReloadProjectList(true);
                            EventBus.getDefault().post(message);
                            GetProjectDetails();
                        }
                    } else {

                        if(response!=null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Sends the state update as a single request. On success, it broadcasts a list reload and
     * re-fetches the project. Errors go to ErrorHandling.
     */
    public void ChangeStateProject(ProjectCloseStateChangePostDAO postDAO){
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> responseCall = null;

           responseCall = projectAPI.UpdateProjectState(postDAO);
            responseCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        EventMessage message = new EventMessage();
                        message.setReloadProjectList(true);
                        EventBus.getDefault().post(message);
                        GetProjectDetails();

                    } else {

                        if(response!=null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });

        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Runs on the posting thread, which is EventBus's default mode. Each flag triggers its own
     * refresh, so one message can start several requests. This fragment is registered too, so its
     * own reload posts come back here and re-fetch the details when connected.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {

        if(message.isReloadProjectList()){
            if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                GetProjectDetails();
            }

        }

        // A comments or attachments reload refreshes every child fragment, including the header
        // and the signatures.
        if(message.isReloadComments() || message.isReloadProjectattachmenntList()){
            UpdateFragments();
        }

        if(message.isReloadSprints()){
            GetSprintStates();
        }

        if(message.isReloadProjectRequirementList()){
            GetRequirementStates();
        }
        if(message.isReloadBugs()){
            GetBugsStates();
        }


    }

    /**
     * EventBus dispatches on the parameter type, so this overload receives only PhaseEventMessage.
     * The phase count is re-fetched only when connected.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {

        if(message.isReloadPhases()){
            if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                GetProjectPhaseList();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onStop, keeps the fragment receiving events while it is in
        // the background.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on each return to the foreground. The check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests the types associated with this project under module "project". A non-empty result
     * is forwarded as an EventMessage for other subscribers, and nothing is rendered here.
     * Failures are ignored and no loader is used.
     */
    public void GetProjectAssCategoryList() {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            ProjectsAssCategoryPostDAO projectsPostDAO = new ProjectsAssCategoryPostDAO();
            projectsPostDAO.setEntityId(mProject.getProjectId());
            projectsPostDAO.setModule("project");
            projectAPI.GetAllTypesAssociatedToEntity(projectsPostDAO).enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            EventMessage message = new EventMessage();
                            message.setResponsecategories(response.body());
                            EventBus.getDefault().post(message);
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Parses the project's card list and shows each card whose name appears in it. A JSON failure
     * is swallowed, and an empty list leaves every card as it was. For example, a list with
     * Sprints and Risks shows the sprint card and hides requirements, workspace, phases, issues
     * and requests. The risk card appears only if the user's risk flag is set.
     */
    private void UpdateSections(){
        if(mProject!=null
                && mProject.getListsToShow()!=null
                && mProject.getListsToShow().length()>0){
            try {
                Gson gson = new Gson();
                settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>() {}.getType());
                if(settings!=null && settings.size()>0){
                    if(GetProjectsettingsByName("requirements")) holder.requirment_card.setVisibility(View.VISIBLE);
                    else holder.requirment_card.setVisibility(View.GONE);
                    if(GetProjectsettingsByName("sprints")) holder.sprint_card.setVisibility(View.VISIBLE);
                    else holder.sprint_card.setVisibility(View.GONE);
                    if(GetProjectsettingsByName("workspace")) holder.workspace.setVisibility(View.VISIBLE);
                    else holder.workspace.setVisibility(View.GONE);
                    if(GetProjectsettingsByName("phases")) holder.phase_card.setVisibility(View.VISIBLE);
                    else holder.phase_card.setVisibility(View.GONE);
                    // Issue, risk and request cards also need the matching user-level flag, which
                    // GetESPSettings sets from the definition ids. A card can therefore stay
                    // hidden until ESP settings have been fetched.
                    if(GetProjectsettingsByName("issues")){
                        if(ProjectApplication.getInstance().getProjectUser().isESPIssueConfigured()) {
                            holder.issue_card.setVisibility(View.VISIBLE);
                        } else {
                            holder.issue_card.setVisibility(View.GONE);
                        }
                    }
                    else holder.issue_card.setVisibility(View.GONE);
                    if(GetProjectsettingsByName("risks")){
                        if(ProjectApplication.getInstance().getProjectUser().isESPRiskConfigured()) {
                            holder.risk_card.setVisibility(View.VISIBLE);
                        } else {
                            holder.risk_card.setVisibility(View.GONE);
                        }
                    }
                    else holder.risk_card.setVisibility(View.GONE);
                    if(GetProjectsettingsByName("requests")){
                        if(ProjectApplication.getInstance().getProjectUser().isESPRequestConfigured()) {
                            holder.request_card.setVisibility(View.VISIBLE);
                        } else {
                            holder.request_card.setVisibility(View.GONE);
                        }
                    }
                    else holder.request_card.setVisibility(View.GONE);
                    // The activities flag is stored on mProject as well as driving the container,
                    // so anything holding the same project object can read it.
                    if(GetProjectsettingsByName("activities")) {
                        mProject.setActivitiesTabAvailable(true);
                        holder.activity_fragment.setVisibility(View.VISIBLE);
                    }
                    else {
                        mProject.setActivitiesTabAvailable(false);
                        holder.activity_fragment.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {

            }

        }

    }

    /**
     * Linear scan that returns true on the first entry whose lowercased name equals s. Only the
     * entry name is lowercased, so callers pass lowercase names. A null entry name throws, and
     * UpdateSections catches that.
     */
    private boolean GetProjectsettingsByName(String s) {
        boolean role_result = false;
        for(ListProjectDAO obj: settings){
            if(obj.getName().toLowerCase().equals(s)){
                role_result = true;
                return role_result;
            }
        }
        return role_result;
    }

    /**
     * Fetches the bug counts for this project. A positive open count switches to the available
     * view. A zero count leaves both views as they were. The per-source counts are written in both
     * cases, and the open total is shown as " (n)".
     */
    public void GetBugsStates(){
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);

            projectAPI.GetBugStats(mProject.getProjectId()).enqueue(new Callback<ResponseBugsStatsDAO>() {
                @Override
                public void onResponse(Call<ResponseBugsStatsDAO> call, Response<ResponseBugsStatsDAO> response) {
                    if(response.isSuccessful()){
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if(response.body()!=null && response.body().getResult()!=null) {
                            if(response.body().getResult().getOpenBugsCount()>0){
                                holder.avaliable_bugs.setVisibility(View.VISIBLE);
                                holder.not_available_bugs.setVisibility(View.GONE);
                            }

                            holder.gen_bugs_count.setText("" + response.body().getResult().getProjectBugsCount());
                            holder.req_bugs_count.setText("" + response.body().getResult().getRequirementBugsCount());
                            holder.del_bugs_count.setText("" + response.body().getResult().getDeliverableBugsCount());
                            holder.total_bugs_count.setText(" ("+response.body().getResult().getOpenBugsCount()+")");
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBugsStatsDAO> call, Throwable t) {
                }
            });
        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Fetches the requirement statistics and fills the totals, the three state counts and their
     * percentages, which are rounded with getDecimalRound. The revenue share is computed from two
     * numeric strings.
     */
    public void GetRequirementStates(){
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);

            projectAPI.GetRequirementDashboardStatistics(mProject.getProjectId()).enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null) {
                            holder.requirement_totals.setText("" + response.body().getResult().getTotalCount());
                            // The available view is only switched on here. A total of zero leaves
                            // the empty view as it was.
                            if(response.body().getResult().getTotalCount()>0){
                                holder.available_requirement_view.setVisibility(View.VISIBLE);
                                holder.empty_requirement_view.setVisibility(View.GONE);
                            }
                            int percentageValue = 0;
                            try{
                                // The product is taken in long so large revenues do not overflow
                                // int before the division, and the division truncates. For
                                // example, "2500" and "10000" give 250000 / 10000 = 25, shown as
                                // "25% of the Project Revenue". A parse failure or a revenue of 0
                                // throws, which is caught, leaving 0.
                                percentageValue = (int) ((long) Integer.parseInt(response.body().getResult().getActualRevenue()) * 100 / Integer.parseInt(response.body().getResult().getRevenue()));
                            } catch (Exception e){

                            }
                            holder.requirement_count.setText(percentageValue+"% of the Project Revenue");
                            holder.requirement_1.setText(" ("+response.body().getResult().getOpenCount()+")");
                            holder.requirement_2.setText(" ("+response.body().getResult().getInProgressCount()+")");
                            holder.requirement_3.setText(" ("+response.body().getResult().getCompletedCount()+")");
                            holder.completed_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getCompleted_Progress())+"%");
                            holder.inProgress_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getInProgress_Progress())+"%");
                            holder.open_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getOpen_Progress())+"%");


                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseRequirementStatesDAO> call, Throwable t) {
                }
            });
        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Sends the same statistics request as GetRequirementStates and writes the same views the same
     * way.
     */
    public void GetRequirementDashboardStatistics_Phases(){
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);

            projectAPI.GetRequirementDashboardStatistics(mProject.getProjectId()).enqueue(new Callback<ResponseRequirementStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementStatesDAO> call, Response<ResponseRequirementStatesDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null) {
                            holder.requirement_totals.setText("" + response.body().getResult().getTotalCount());
                            if(response.body().getResult().getTotalCount()>0){
                                holder.available_requirement_view.setVisibility(View.VISIBLE);
                                holder.empty_requirement_view.setVisibility(View.GONE);
                            }
                            int percentageValue = 0;
                            try{
                                percentageValue = (int) ((long) Integer.parseInt(response.body().getResult().getActualRevenue()) * 100 / Integer.parseInt(response.body().getResult().getRevenue()));
                            } catch (Exception e){

                            }
                            holder.requirement_count.setText(percentageValue+"% of the Project Revenue");
                            holder.requirement_1.setText(" ("+response.body().getResult().getOpenCount()+")");
                            holder.requirement_2.setText(" ("+response.body().getResult().getInProgressCount()+")");
                            holder.requirement_3.setText(" ("+response.body().getResult().getCompletedCount()+")");
                            holder.completed_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getCompleted_Progress())+"%");
                            holder.inProgress_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getInProgress_Progress())+"%");
                            holder.open_Progress.setText(ProjectsShared.getInstance().getDecimalRound(response.body().getResult().getOpen_Progress())+"%");


                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseRequirementStatesDAO> call, Throwable t) {
                }
            });
        } catch (Exception e){
            StopLoader();
        }

    }

    /**
     * Fetches the sprint dashboard with the project id and the current time plus "Z". It fills the
     * sprint and signature counts and switches between the available and empty views. Then it
     * details the first sprint whose status reads "current", ignoring case.
     */
    public void GetSprintStates(){
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            ProjectsSprintStatePostDAO projectsPostDAO = new ProjectsSprintStatePostDAO();
            projectsPostDAO.setProjectId(mProject.getProjectId());
            projectsPostDAO.setCurrentDateTime(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
            projectAPI.GetSprintDashboard(projectsPostDAO).enqueue(new Callback<ResponseSprintStatesDAO>() {
                @Override
                public void onResponse(Call<ResponseSprintStatesDAO> call, Response<ResponseSprintStatesDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null) {
                            holder.pastdue_count_sign.setText("" +response.body().getResult().getPastDueSignatureCount());
                            holder.open_count_sign.setText("" +response.body().getResult().getUpComingSignatureCount());
                            holder.closed_count_sign.setText("" +response.body().getResult().getClosedSignatureCount());
                            holder.pastdue_count.setText("" +response.body().getResult().getPastDueCount());
                            holder.open_count.setText("" +response.body().getResult().getUpComingCount());
                            holder.closed_count.setText("" +response.body().getResult().getClosedCount());
                            holder.sprint_totals.setText(" ("+response.body().getResult().getTotalSprints()+")");
                            if(response.body().getResult().getTotalSprints()>0) {
                                holder.sprint_available.setVisibility(View.VISIBLE);
                                holder.sprint_not_available.setVisibility(View.GONE);

                            } else {
                                holder.sprint_available.setVisibility(View.GONE);
                                holder.sprint_not_available.setVisibility(View.VISIBLE);

                            }

                            // Shown as completed over total, for example "3/8".
                            holder.currentSprintDeliverableCompleted.setText(response.body().getResult().getCurrentSprintDeliverableCompleted()+"/"+response.body().getResult().getCurrentSprintDeliverableTotal());
                            // Signature rows use INVISIBLE, not GONE, so a row with a zero count
                            // keeps its place and the other rows do not shift.
                            if(response.body().getResult().getUpComingSignatureCount()>0) {
                                holder.open_row.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.open_row.setVisibility(View.INVISIBLE);
                            }
                            if(response.body().getResult().getPastDueSignatureCount()>0) {
                                holder.past_due_row.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.past_due_row.setVisibility(View.INVISIBLE);
                            }
                            if(response.body().getResult().getClosedSignatureCount()>0) {
                                holder.close_row.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.close_row.setVisibility(View.INVISIBLE);
                            }
                            SrpinttListStatesDAO currentObject = null;

                            if(response.body().getResult().getSprintListing()!=null && response.body().getResult().getSprintListing().size()>0){
                                for(SrpinttListStatesDAO srpint: response.body().getResult().getSprintListing()){
                                    // The first matching sprint wins, and later ones are not
                                    // checked.
                                    if(srpint.getCurrentSprintStatus().toLowerCase().equals("current")){
                                        currentObject = srpint;
                                        break;
                                    }
                                }
                            }
                            if(currentObject!=null){
                                holder.currentSprintPlanned.setText(""+currentObject.getCustomerSatisfaction());
                                holder.planned_row.setVisibility(View.VISIBLE);
                                holder.line_sep.setVisibility(View.VISIBLE);
                                holder.current_sprint_row.setVisibility(View.VISIBLE);
                                holder.currentSprint.setText(currentObject.getCurrentSprintTitle());
                                holder.currentSprintStatus.setText(currentObject.getCurrentSprintStatus());

                                // The contributions are cast to int, which truncates. For example,
                                // 66.9 is shown as "66%".
                                holder.p_percentage.setText((int) currentObject.getPlannedContribution() + "%");
                                holder.a_percentage.setText((int) currentObject.getActualContribution() + "%");

                                // The switch compares exact strings. A status spelled in another
                                // case keeps the view's existing colours. SRC_IN tints the status
                                // background with the same colour as the text.
                                switch (currentObject.getCurrentSprintStatus()){
                                    case "Closed": holder.currentSprintStatus.setTextColor(Color.parseColor("#5BAA15"));
                                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN);
                                        break;
                                    case "Current": holder.currentSprintStatus.setTextColor(Color.parseColor("#8622B7"));
                                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#8622B7"), PorterDuff.Mode.SRC_IN);
                                        break;
                                    case "Upcoming": holder.currentSprintStatus.setTextColor(Color.parseColor("#1DA9E7"));
                                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN);
                                        break;
                                    case "PastDue": holder.currentSprintStatus.setTextColor(Color.parseColor("#F46666"));
                                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN);
                                        break;
                                }
                                if(currentObject.isSigned()){
                                    holder.signed_sprint_row.setVisibility(View.VISIBLE);
                                    holder.sprint_signed_by.setText(currentObject.getLastSignedBy());
                                    holder.sprint_signed_date.setText(ProjectsShared.getInstance().getDisplayDateTime(currentObject.getLastSignedDate(),false));
                                } else {
                                    holder.signed_sprint_row.setVisibility(View.GONE);
                                }
                            }
                            else {
                                // Without a current sprint, its rows are hidden, so values from an
                                // earlier fetch do not stay on screen.
                                holder.current_sprint_row.setVisibility(View.GONE);
                                holder.planned_row.setVisibility(View.GONE);
                                holder.line_sep.setVisibility(View.GONE);
                            }


                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseSprintStatesDAO> call, Throwable t) {
                }
            });
        } catch (Exception e){

        }
    }

    /**
     * When the app already holds ESP settings, the method only parses their extra-info JSON into
     * ESPsettings and returns, without a request. Otherwise it fetches the "ESPModule" settings,
     * caches them app-wide, parses them, and turns on the user-level configuration flags.
     */
    public void GetESPSettings(){

        if(ProjectApplication.getInstance().getEspSettings()!=null){
            if(ProjectApplication.getInstance().getEspSettings()!=null
                    && ProjectApplication.getInstance().getEspSettings().getSettingValue()!=null){
                ProjectApplication.getInstance().getEspSettings().getSettingValue().equals("true");
            }
            if(ProjectApplication.getInstance().getEspSettings()!=null
                    && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo()!=null
                    && ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo().length()>0){

                try {
                    Gson gson = new Gson();
                    ESPsettings= gson.fromJson(ProjectApplication.getInstance().getEspSettings().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                } catch (Exception e){

                }


            }
         // Once the settings are cached, later calls never reach the request, so the flags set
         // below come from the first fetch only.
         return;


        }

        try{

            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI eSPAPI = retrofit.create(ProjectAPI.class);
            eSPAPI.GetSettingsByModule("ESPModule").enqueue(new Callback<EspSettingsDAO>() {
                @Override
                public void onResponse(Call<EspSettingsDAO> call, Response<EspSettingsDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {

                            // Caching the body lets the card taps and later calls skip the
                            // network.
                            ProjectApplication.getInstance().setEspSettings(response.body());
                        }
                        if(response!=null && response.body()!=null
                        && response.body().getSettingValue()!=null){
                            response.body().getSettingValue().equals("true");
                        }
                        if(response!=null && response.body()!=null
                                && response.body().getSettingExtraInfo()!=null
                                && response.body().getSettingExtraInfo().length()>0){

                            try {
                                Gson gson = new Gson();
                                ESPsettings= gson.fromJson(response.body().getSettingExtraInfo(), SettingExtraInfoESPDAO.class);
                                if(ESPsettings!=null){
                                    // A flag is set only when its id is positive or the list is
                                    // non-empty, and this code only ever sets flags to true. A
                                    // null project definition list throws, and the catch swallows
                                    // it.
                                    if(ESPsettings.getRiskDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPRiskConfigured(true);
                                    if(ESPsettings.getIssueDefinitionId()>0) ProjectApplication.getInstance().getProjectUser().setESPIssueConfigured(true);
                                    if(ESPsettings.getProjectDefinitionId().size()>0) ProjectApplication.getInstance().getProjectUser().setESPRequestConfigured(true);
                                }

                            } catch (Exception e){

                            }


                        }
                    }
                }

                @Override
                public void onFailure(Call<EspSettingsDAO> call, Throwable t) {

                }
            });

        } catch (Exception e){

        }
    }

    /**
     * Inner, non-static class, so the constructor and its listeners reach fragment state: it
     * assigns imm and reads bContext and mProject at click time. Construction calls getActivity(),
     * so the fragment must be attached.
     */
    class ViewHolder {

        EditText description_input;
        TextInputLayout projectDescError;
        ImageView edit_description;
        Button cancel_btn;
        Button ok_btn;
        EditTag tags;
        ProgressBar risk_loader;
        ProgressBar issues_loader;
        ProgressBar request_loader;
        CardView bug_card;
        TextView gen_bugs_count;
        TextView req_bugs_count;
        TextView del_bugs_count;
        TextView total_bugs_count;
        LinearLayout avaliable_bugs;
        LinearLayout not_available_bugs;

        ImageView add_description_action;
        ImageView add_labels_action_;
        TextView projectDescription;
        TextView label_totals;
        CardView available_description,empty_description,add_description;
        CardView available_labels,empty_labels;
        CardView workspace;
        CardView scope_card;
        Toolbar toolbar;
        SwipeRefreshLayout swipeRefreshLayout;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        NestedScrollView project_nested;
        CardView empty_scope;
        CardView requirment_card;
        TextView requirement_totals;
        TextView requirement_1;
        TextView requirement_2;
        TextView requirement_3;
        TextView requirement_count;
        TextView completed_Progress;
        TextView inProgress_Progress;
        TextView open_Progress;
        CardView sprint_card;
        TextView sprint_totals;
        TextView pastdue_count_sign;
        TextView open_count_sign;
        TextView closed_count_sign;
        TextView pastdue_count;
        TextView open_count;
        TextView closed_count;
        TextView currentSprintPlanned;
        TextView currentSprint;
        TextView currentSprintStatus;
        LinearLayout open_row;
        LinearLayout past_due_row;
        LinearLayout close_row;
        LinearLayout available_requirement_view;
        LinearLayout empty_requirement_view;
        LinearLayout sprint_available;
        LinearLayout sprint_not_available;
        CardView issue_card;
        CardView request_card;
        CardView risk_card;
        CardView phase_card;
        FrameLayout signature_fragment;
        FrameLayout attachment_fragment;
        FrameLayout comments_fragment;
        FrameLayout activity_fragment;
        LinearLayout signed_sprint_row;
        TextView sprint_signed_by;
        TextView sprint_signed_date;

        LinearLayout current_sprint_row;
        TextView p_percentage;
        TextView a_percentage;
        LinearLayout available_phases;
        LinearLayout empty_phases;
        TextView phase_count;
        CardView activities_card;
        TextView currentSprintDeliverableCompleted;
        LinearLayout planned_row;
        View line_sep;
        LinearLayout progressbar;

        public ViewHolder(View v_globale) {
            avaliable_bugs = v_globale.findViewById(R.id.avaliable_bugs);
            not_available_bugs = v_globale.findViewById(R.id.not_available_bugs);
            bug_card = v_globale.findViewById(R.id.bug_card);

            gen_bugs_count = v_globale.findViewById(R.id.gen_bugs_count);
            req_bugs_count = v_globale.findViewById(R.id.req_bugs_count);
            del_bugs_count = v_globale.findViewById(R.id.del_bugs_count);
            total_bugs_count = v_globale.findViewById(R.id.total_bugs_count);

            // The activities container starts hidden. UpdateSections shows it when the project
            // lists activities.
            activity_fragment = (FrameLayout) v_globale.findViewById(R.id.activities_fragment);
            activity_fragment.setVisibility(View.GONE);
            available_phases = v_globale.findViewById(R.id.available_phases);
            empty_phases = v_globale.findViewById(R.id.empty_phases);


            line_sep = v_globale.findViewById(R.id.line_sep);
            risk_loader = v_globale.findViewById(R.id.risk_loader);
            issues_loader = v_globale.findViewById(R.id.issues_loader);
            request_loader = v_globale.findViewById(R.id.request_loader);

            phase_count = v_globale.findViewById(R.id.phase_count);

            pastdue_count = v_globale.findViewById(R.id.pastdue_count);
            open_count = v_globale.findViewById(R.id.open_count);
            closed_count = v_globale.findViewById(R.id.closed_count);
            p_percentage = v_globale.findViewById(R.id.p_percentage);
            a_percentage = v_globale.findViewById(R.id.a_percentage);

            signed_sprint_row = v_globale.findViewById(R.id.signed_sprint_row);

            sprint_signed_by = v_globale.findViewById(R.id.sprint_signed_by);
            sprint_signed_date = v_globale.findViewById(R.id.sprint_signed_date);



            planned_row = v_globale.findViewById(R.id.planned_row);


            empty_requirement_view = v_globale.findViewById(R.id.empty_requirement_view);
            available_requirement_view = v_globale.findViewById(R.id.available_requirement_view);
            sprint_available = v_globale.findViewById(R.id.sprint_available);
            sprint_not_available = v_globale.findViewById(R.id.sprint_not_available);
            past_due_row = v_globale.findViewById(R.id.past_due_row);
            open_row = v_globale.findViewById(R.id.open_row);
            close_row = v_globale.findViewById(R.id.close_row);

            currentSprintStatus = v_globale.findViewById(R.id.currentSprintStatus);
            requirement_totals =  v_globale.findViewById(R.id.requirement_totals);
            sprint_totals = v_globale.findViewById(R.id.sprint_totals);


            label_totals =  v_globale.findViewById(R.id.label_totals);

            currentSprintDeliverableCompleted = v_globale.findViewById(R.id.currentSprintDeliverableCompleted);


            currentSprintPlanned = v_globale.findViewById(R.id.currentSprintPlanned);
            currentSprint = v_globale.findViewById(R.id.currentSprint);
            pastdue_count_sign = v_globale.findViewById(R.id.pastdue_count_sign);
            open_count_sign = v_globale.findViewById(R.id.open_count_sign);
            closed_count_sign = v_globale.findViewById(R.id.closed_count_sign);
            requirement_1 = v_globale.findViewById(R.id.requirement_1);
            requirement_2 = v_globale.findViewById(R.id.requirement_2);
            requirement_3 = v_globale.findViewById(R.id.requirement_3);
            completed_Progress = v_globale.findViewById(R.id.completed_Progress);
            inProgress_Progress = v_globale.findViewById(R.id.inProgress_Progress);
            open_Progress = v_globale.findViewById(R.id.open_Progress);

            requirement_count = v_globale.findViewById(R.id.requirement_count);
            risk_card = v_globale.findViewById(R.id.risk_card);
            phase_card = v_globale.findViewById(R.id.phase_card);
            current_sprint_row= v_globale.findViewById(R.id.current_sprint_row);
            requirment_card = v_globale.findViewById(R.id.requirment_card);
            sprint_card = v_globale.findViewById(R.id.sprint_card);
            issue_card = v_globale.findViewById(R.id.issue_card);
            request_card = v_globale.findViewById(R.id.request_card);
            comments_fragment = v_globale.findViewById(R.id.comments_fragment);
            attachment_fragment = v_globale.findViewById(R.id.attachment_fragment);
            signature_fragment = v_globale.findViewById(R.id.signature_fragment);
            projectDescError = v_globale.findViewById(R.id.projectDescError);
            edit_description = v_globale.findViewById(R.id.edit_description);
            description_input = v_globale.findViewById(R.id.description_input);
            cancel_btn = v_globale.findViewById(R.id.cancel_btn);
             // imm is assigned here so every hide-keyboard listener has it once the holder exists.
             imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            ok_btn = v_globale.findViewById(R.id.ok_btn);
            tags = (EditTag)v_globale.findViewById(R.id.tags);
            // The label view is display-only. Labels are edited through the bottom sheet.
            tags.setEditable(false);
            // Hidden until GetSprintStates finds a current sprint.
            current_sprint_row.setVisibility(View.GONE);
            add_description_action = v_globale.findViewById(R.id.add_description_action);
            add_labels_action_ = v_globale.findViewById(R.id.add_labels_action_);
            projectDescription = v_globale.findViewById(R.id.projectDescription);
            available_labels = v_globale.findViewById(R.id.available_labels);
            empty_labels = v_globale.findViewById(R.id.empty_labels);
            empty_description = v_globale.findViewById(R.id.empty_description);
            available_description = v_globale.findViewById(R.id.available_description);
            add_description = v_globale.findViewById(R.id.add_description);
            empty_scope = v_globale.findViewById(R.id.empty_scope);
            workspace = v_globale.findViewById(R.id.workspace);

            // Opens the scope screen for the current project with request code 1, which goes to
            // the host activity.
            empty_scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(bContext, ProjectScopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,1);
                }
            });
            toolbar = v_globale.findViewById(R.id.toolbar);
            swipeRefreshLayout = v_globale.findViewById(R.id.swipeRefreshLayout);
            tvToolbarTitle = v_globale.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v_globale.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v_globale.findViewById(R.id.ibToolbarRight);
            project_nested = v_globale.findViewById(R.id.project_nested);
            scope_card = v_globale.findViewById(R.id.scope_card);
            // The scope card starts hidden, and nothing in this class shows it again.
            scope_card.setVisibility(View.GONE);

            scope_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(bContext, ProjectScopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,1);
                }
            });

            // Opens the same scope screen with isRequirement set to true.
            requirment_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(bContext, ProjectScopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRequirement",true);
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,1);
                }
            });

            // Opens the sprint screen with request code 2. The intent is built from getActivity()
            // but started through bContext, which is the same host activity captured in
            // onCreateView.
            sprint_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AllInOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,2);
                }
            });
            activities_card = v_globale.findViewById(R.id.activities_card);

            progressbar = v_globale.findViewById(R.id.progressbar);
        }
    }

    /**
     * Fetches this project's phases. A non-empty result shows the phase count and hides the empty
     * view. An empty result leaves the views unchanged.
     */
    public void GetProjectPhaseList() {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            GetProjectPhasePost projectPhase = new GetProjectPhasePost();
            projectPhase.setProjectId(mProject.getProjectId());

            call_phases = projectAPI.GetProjectPhases(projectPhase);
            call_phases.enqueue(new Callback<PhasesResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesResponseDAO> call, Response<PhasesResponseDAO> response) {
                    //////////// stop loading
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null) {

                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                holder.available_phases.setVisibility(View.VISIBLE);
                                holder.phase_count.setText("" + response.body().getResult().size());
                                holder.empty_phases.setVisibility(View.GONE);
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<PhasesResponseDAO> call, Throwable t) {

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Asks for the first page of at most 100 users shared with this project, with visibility mode
     * 2 and an empty search. Each returned user id is added to partofids, and the list is attached
     * to mProject.
     */
    public void GetProjectAccessUsers(){
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI projectAPI = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO postDAO = new AttachmentsPostDAO();
            postDAO.setEntityId(mProject.getProjectId());
            postDAO.setProjectId(mProject.getProjectId());
            postDAO.setModule("project");
            postDAO.setPageNo(0);
            postDAO.setPageSize(100);
            postDAO.setVisibilityMode(2);
            postDAO.setSearch("");

            call_users = projectAPI.GetUsersSharedWithProject(postDAO);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0){
                            for(ProjectAccessUserDAO userDAO :response.body().getResult()){

                                if(userDAO!=null){
                                    partofids.add(userDAO.getUserId());

                                }
                            }

                            if(mProject!=null){
                                mProject.setUsersPartOfProject(partofids);
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {

                }
            });

        } catch (Exception e){

        }
    }

    private void SetUpTabs(){
    }

    /**
     * Attaches the given fragment, with an empty Bundle, into the activities container. The
     * handler's Fragment branch calls this.
     */
    private void LoadActivityFragment(Fragment activity_fragment) {
        Bundle bundle = new Bundle();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(activity_fragment,bundle,this,R.id.activities_fragment);
    }

    /**
     * GetProjectDetails calls UploadProject after each successful fetch, passing the replaced
     * mProject.
     */
    public interface UpdateProjectListener {
        void UploadProject(ProjectsDAO project);
    }
}
