/*
 * Shows one responsibility-matrix entry in read-only form: its title, a collapsible description,
 * and four tag lists (responsible, accountable, consulted, informed), each decoded from a JSON
 * string on the MatrixDAO passed in the launching intent. onCreate builds the ViewHolder, which
 * also sets bContext, so it must run before the adapters and popup that use that context. The
 * overflow menu either opens AddMatrixActivity for editing or asks for delete confirmation through
 * a bottom sheet that reports back via mHandler, which then calls the delete API. Results travel
 * on EventBus as PhaseEventMessage: this screen posts one after a delete, and its own subscriber
 * rebuilds the lists when an updated matrix is posted.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.MatrixTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MatrixDetailsActivity extends AppCompatActivity {
    Activity bContext;
    ProjectsUserAccessResponseListDAO datafilled;

    ViewHolder holder;
    Handler mHandler;
    InputMethodManager imm = null;

    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    MatrixDAO mMatrix;

    private MatrixTagsAdapter ResponsibleAdapter;
    private RecyclerView.LayoutManager ResponsibleLayout;
    private MatrixTagsAdapter AccountableAdapter;
    private RecyclerView.LayoutManager AccountableLayout;
    private MatrixTagsAdapter ConstultedAdapter;
    private RecyclerView.LayoutManager ConstultedLayout;
    private MatrixTagsAdapter InformedAdapter;
    private RecyclerView.LayoutManager InformedLayout;
    /**
     * These hold the decoded tag entries for each role. UpdateViewAccordingly appends to them, so
     * they must be cleared before it runs again, as the EventBus subscriber does.
     */
    List<MatrixTagsDAO> responsibles = new ArrayList<>();
    List<MatrixTagsDAO> accountables = new ArrayList<>();
    List<MatrixTagsDAO> consultants = new ArrayList<>();
    List<MatrixTagsDAO> informers = new ArrayList<>();

    Retrofit retrofit = null;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    Call<PhasesMatrixDetailResponseDAO> call_add_update = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the window flags and transparent status bar are set
        // before the content view is attached, and the theme overlay is applied before any layout
        // is inflated.
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_details);
        // The constructor also stores this activity in bContext, and the adapters, drawable lookup
        // and popup below all depend on that assignment having happened first.
        holder = new MatrixDetailsActivity.ViewHolder(this);

        // With no extras, every model stays null: UpdateViewAccordingly then only sets the toolbar
        // title, and the menu click passes a null matrix.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) extras.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mMatrix = (MatrixDAO) extras.getSerializable(MatrixDAO.BUNDLE_KEY);
        }

        // The ViewHolder hid these three views, and they are revealed only after the extras have
        // been read.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Receives the confirmed action from the delete confirmation sheet
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // msg.obj is cast to MatrixDAO. A message carrying another type, or a matrix
                    // with no user action, throws, and the catch below drops it silently.
                    MatrixDAO mData = (MatrixDAO) msg.obj;
                    if (mData != null) {
                        // Only the delete action is handled here; ShowMenu sets this action on the
                        // matrix before passing it to the confirmation sheet.
                        if(mData.getUserAction().equals("delete")){
                            DocumentAction(mData, mData.getUserAction());
                        }
                    }
                } catch (Exception exp) {

                }
            }
        };
        // All four adapters share the same project, handler and empty string argument, and their
        // rows are filled later by UpdateViewAccordingly through AddAll.
        ResponsibleAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.responsible_list.setAdapter(ResponsibleAdapter);
        ResponsibleAdapter.notifyDataSetChanged();

        AccountableAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.accountable_list.setAdapter(AccountableAdapter);
        AccountableAdapter.notifyDataSetChanged();

        ConstultedAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.consulted_list.setAdapter(ConstultedAdapter);
        ConstultedAdapter.notifyDataSetChanged();

        InformedAdapter = new MatrixTagsAdapter(bContext, mProject, mHandler, "");
        holder.informed_list.setAdapter(InformedAdapter);
        InformedAdapter.notifyDataSetChanged();

        // This call must follow adapter creation, because the decoded tag lists are pushed into
        // the adapters only when the adapters are non-null.
        UpdateViewAccordingly();

        // Without phase_menu access the overflow button is made INVISIBLE rather than GONE, so it
        // keeps its space in the toolbar; its click listener is attached either way.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "phase_menu")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        } else {
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v, mMatrix);
            }
        });
    }

    /**
     * Fills the views from mMatrix. It is called once from onCreate and again by the EventBus
     * subscriber after that subscriber clears the lists and adapters; each role's data is appended
     * here, never replaced.
     */
    public void UpdateViewAccordingly() {
        if (mMatrix != null) {
            holder.Name.setText(mMatrix.getTitle());
            // A null or empty description hides the whole description row.
            if (mMatrix.getDescription() != null && mMatrix.getDescription().length() > 0) {
                // Descriptions over 150 characters start collapsed to toSubStr's 150 form and
                // toggle on tap. For example, a 200-character text first shows the shortened form
                // with tag col; one tap shows all 200 characters with tag exp, and a second tap
                // collapses it again.
                if (mMatrix.getDescription().length() > 150) {
                    holder.Description.setText(ProjectsShared.getInstance().toSubStr(mMatrix.getDescription(), 150));
                    holder.Description.setTag("col");
                    // Tapping toggles between the collapsed and the full description
                    holder.Description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener reads mMatrix at tap time, so after a refresh it
                            // toggles the updated description.
                            String temp_tag = (String) holder.Description.getTag();
                            if (temp_tag != null) {
                                if (temp_tag.equals("col")) {
                                    holder.Description.setTag("exp");
                                    holder.Description.setText(mMatrix.getDescription());
                                } else if (temp_tag.equals("exp")) {
                                    holder.Description.setTag("col");
                                    holder.Description.setText(ProjectsShared.getInstance().toSubStr(mMatrix.getDescription(), 150));
                                }
                            }
                        }
                    });
                } else {
                    holder.Description.setText(mMatrix.getDescription());
                }
                holder.DescriptionRow.setVisibility(View.VISIBLE);
            } else {
                holder.DescriptionRow.setVisibility(View.GONE);
            }

            // Each role field is a JSON array string that Gson decodes into MatrixTagsDAO items. A
            // non-empty result is appended and shows its heading, while an empty or null result
            // hides the heading. A null or empty string skips the block entirely, leaving the
            // heading as it was (the ViewHolder hides it at first).
            if (mMatrix.getResponsible() != null && mMatrix.getResponsible().length() > 0) {
                try {
                    // Malformed JSON throws inside the try and is ignored, leaving this role's
                    // list and heading unchanged.
                    List<MatrixTagsDAO> temp_responsibles = new Gson().fromJson(mMatrix.getResponsible(), new TypeToken<List<MatrixTagsDAO>>() {
                    }.getType());
                    if (temp_responsibles != null && temp_responsibles.size() > 0) {
                        // Passing the whole field list to AddAll after appending assumes the list
                        // was empty beforehand; otherwise earlier entries would be handed to the
                        // adapter again.
                        responsibles.addAll(temp_responsibles);
                        if (ResponsibleAdapter != null) {
                            ResponsibleAdapter.AddAll(responsibles);
                        }
                        holder.responsible_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.responsible_heading.setVisibility(View.GONE);
                    }
                } catch (Exception exp) {

                }
            }

            // The same decoding and visibility rules as the responsible block apply here to the
            // accountable field.
            if (mMatrix.getAccountable() != null && mMatrix.getAccountable().length() > 0) {
                try {
                    List<MatrixTagsDAO> temp_accountables = new Gson().fromJson(mMatrix.getAccountable(), new TypeToken<List<MatrixTagsDAO>>() {
                    }.getType());
                    if (temp_accountables != null && temp_accountables.size() > 0) {
                        accountables.addAll(temp_accountables);
                        if (AccountableAdapter != null) {
                            AccountableAdapter.AddAll(accountables);
                        }
                        holder.accountable_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.accountable_heading.setVisibility(View.GONE);
                    }
                } catch (Exception exp) {

                }
            }

            // The same rules apply to the consulted field, which feeds ConstultedAdapter.
            if (mMatrix.getConsulted() != null && mMatrix.getConsulted().length() > 0) {
                try {
                    List<MatrixTagsDAO> temp_consultants = new Gson().fromJson(mMatrix.getConsulted(), new TypeToken<List<MatrixTagsDAO>>() {
                    }.getType());
                    if (temp_consultants != null && temp_consultants.size() > 0) {
                        consultants.addAll(temp_consultants);
                        if (ConstultedAdapter != null) {
                            ConstultedAdapter.AddAll(consultants);
                        }
                        holder.consulted_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.consulted_heading.setVisibility(View.GONE);
                    }
                } catch (Exception exp) {

                }
            }

            // The same rules apply to the informed field.
            if (mMatrix.getInformed() != null && mMatrix.getInformed().length() > 0) {
                try {
                    List<MatrixTagsDAO> temp_informers = new Gson().fromJson(mMatrix.getInformed(), new TypeToken<List<MatrixTagsDAO>>() {
                    }.getType());
                    if (temp_informers != null && temp_informers.size() > 0) {
                        informers.addAll(temp_informers);
                        if (InformedAdapter != null) {
                            InformedAdapter.AddAll(informers);
                        }
                        holder.informed_heading.setVisibility(View.VISIBLE);
                    } else {
                        holder.informed_heading.setVisibility(View.GONE);
                    }
                } catch (Exception exp) {

                }
            }

            // The toolbar title is the same fixed text whether or not a matrix was supplied.
            holder.tvToolbarTitle.setText("Details");
        } else {
            holder.tvToolbarTitle.setText("Details");
        }
    }

    /**
     * applyStyle with force set to true overlays the style's attributes onto the current theme,
     * replacing any values the theme already sets.
     */
    public void SetTheme(int resid) {
        getTheme().applyStyle(resid, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * On API 21 and above, the light flag requests a stable fullscreen layout so content extends
     * under the status bar, which is then made transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * required for setStatusBarColor to take effect.
     */
    protected void changeStatusBarColor(boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (lightStatusBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The progress overlay is shown while DocumentAction's request is in flight, and stop_laoder
     * hides it on every outcome.
     */
    private void start_loader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Results from the edit screen, started with request code 1, arrive here but are only passed
     * to the superclass. The displayed data changes through the EventBus subscriber when it
     * receives an updated matrix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Looks up each view once and sets the starting state. The toolbar, scroll view and shadow
     * stay hidden until onCreate reads the extras, each role heading stays hidden until its list
     * decodes non-empty, and each list gets a vertical LinearLayoutManager.
     */
    private class ViewHolder {
        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        TextView Name, Description;
        LinearLayout progressbar, DescriptionRow;
        TextView responsible_heading;
        RecyclerView responsible_list;
        TextView accountable_heading;
        RecyclerView accountable_list;
        TextView consulted_heading;
        RecyclerView consulted_list;
        TextView informed_heading;
        RecyclerView informed_list;
        Toolbar toolbar;
        ImageButton ibToolbarRight,ibToolbarBack;
        TextView tvToolbarTitle;

        ViewHolder(Activity context) {
            bContext = context;

            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);

            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);

            Name = findViewById(R.id.Name);
            Description = findViewById(R.id.Description);
            progressbar = findViewById(R.id.progressbar);
            DescriptionRow = findViewById(R.id.DescriptionRow);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ibToolbarRight = findViewById(R.id.ibToolbarRight);
            ibToolbarBack=findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            // The back button finishes the activity directly, without going through onBackPressed.
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            // Each RecyclerView needs its own LayoutManager instance, because a manager cannot be
            // attached to two lists.
            ResponsibleLayout = new LinearLayoutManager(bContext);
            AccountableLayout = new LinearLayoutManager(bContext);
            ConstultedLayout = new LinearLayoutManager(bContext);
            InformedLayout = new LinearLayoutManager(bContext);
            responsible_heading = findViewById(R.id.responsible_heading);
            responsible_heading.setVisibility(View.GONE);
            responsible_list = findViewById(R.id.responsible_list);
            responsible_list.setLayoutManager(ResponsibleLayout);
            // Fixed size tells each list that its own dimensions do not depend on adapter content,
            // so item changes need not trigger a full relayout.
            responsible_list.setHasFixedSize(true);
            responsible_list.setItemAnimator(new DefaultItemAnimator());
            accountable_heading = findViewById(R.id.accountable_heading);
            accountable_heading.setVisibility(View.GONE);
            accountable_list = findViewById(R.id.accountable_list);
            accountable_list.setLayoutManager(AccountableLayout);
            accountable_list.setHasFixedSize(true);
            accountable_list.setItemAnimator(new DefaultItemAnimator());
            consulted_heading = findViewById(R.id.consulted_heading);
            consulted_heading.setVisibility(View.GONE);
            consulted_list = findViewById(R.id.consulted_list);
            consulted_list.setLayoutManager(ConstultedLayout);
            consulted_list.setHasFixedSize(true);
            consulted_list.setItemAnimator(new DefaultItemAnimator());
            informed_heading = findViewById(R.id.informed_heading);
            informed_heading.setVisibility(View.GONE);
            informed_list = findViewById(R.id.informed_list);
            informed_list.setLayoutManager(InformedLayout);
            informed_list.setHasFixedSize(true);
            informed_list.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Each branch stamps a user action on mSelected before handing it on. Because onCreate passes
     * mMatrix here, mMatrix itself carries that action afterwards.
     */
    private void ShowMenu(View v, final MatrixDAO mSelected) {
        PopupMenu popup = new PopupMenu(bContext, v);
        PopupMenu.OnMenuItemClickListener pop = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.action_delete) {
                    mSelected.setUserAction("delete");
                    // The sheet receives mHandler and the matrix, and the handler in onCreate
                    // deletes only when the message's MatrixDAO has the delete action.
                    ConfirmDeleteFragmentBottomSheet mBottom = new ConfirmDeleteFragmentBottomSheet(bContext);
                    mBottom.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel",mSelected);
                    mBottom.show();
                } else if (i == R.id.action_edit) {
                    mSelected.setUserAction("edit");
                    // from_detail is set to true, and all four models are forwarded under the same
                    // bundle keys this activity read in onCreate.
                    Intent intent = new Intent(bContext, AddMatrixActivity.class);
                    Bundle extras = new Bundle();
                    extras.putBoolean("from_detail", true);
                    extras.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    extras.putSerializable(PhasesDAO.BUNDLE_KEY, mPhase);
                    extras.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, mSection);
                    extras.putSerializable(MatrixDAO.BUNDLE_KEY, mSelected);
                    intent.putExtras(extras);
                    startActivityForResult(intent, 1);
                } else if (i == R.id.action_move) {
                    mSelected.setUserAction("move");
                    // Move asks listeners to reload sections, passes the matrix in the
                    // deleted-matrix slot, and closes this screen.
                    PhaseEventMessage mMessage = new PhaseEventMessage();
                    mMessage.setReloadSections(true);
                    mMessage.setDeleted_matrix(mSelected);
                    EventBus.getDefault().post(mMessage);
                    finish();
                }
                return false;
            }
        };
        popup.setOnMenuItemClickListener(pop);
        popup.inflate(R.menu.phase_matrix_menu);
        // The move entry is hidden whenever the menu resource contains it, so the move branch
        // above cannot be chosen from this popup.
        if (popup.getMenu().findItem(R.id.action_move) != null) {
            popup.getMenu().findItem(R.id.action_move).setVisible(false);
        }
        popup.show();
    }

    /**
     * Sends the request for resType, and only delete builds a call: it posts a one-element id
     * list, so a matrix with resMatId 42 sends [42]. Success posts a PhaseEventMessage that
     * requests a section reload and carries the removed matrix, then closes the screen. An HTTP
     * error body goes to ErrorHandling, and every path, including a network failure or an
     * exception while building the call, hides the loader.
     */
    public void DocumentAction(final MatrixDAO post, String resType) {
        start_loader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            if (resType.equals("delete")) {
                List<Integer> posts = new ArrayList<>();
                posts.add(post.getResMatId());
                call = service.DeleteResponsibilityMatrix(posts);
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    stop_laoder();
                    // The response body is only passed to ShowPrettyJson. The event is posted
                    // before finish, so it goes out while the activity still exists.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        PhaseEventMessage mMessage = new PhaseEventMessage();
                        mMessage.setReloadSections(true);
                        mMessage.setDeleted_matrix(post);
                        EventBus.getDefault().post(mMessage);
                        finish();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    stop_laoder();
                }
            });

        } catch (Exception exp) {
            stop_laoder();
        }

    }

    /**
     * Runs on the posting thread, which is EventBus's default mode, and rebuilds the screen when
     * an updated matrix arrives. It does so only while isWifiConnected reports true; otherwise the
     * update is ignored and the old data stays on screen.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(PhaseEventMessage message) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // This activity also receives its own delete and move posts, which carry other actions
            // and are ignored here; only the updated action triggers a refresh.
            if (message.getDeleted_matrix() != null &&
                    message.getDeleted_matrix().getUserAction().equals("updated")) {

                // Lists and adapters are emptied first because UpdateViewAccordingly only appends.
                responsibles.clear();
                accountables.clear();
                consultants.clear();
                informers.clear();

                if (ResponsibleAdapter != null){
                    ResponsibleAdapter.DeleteAll();
                }
                if(AccountableAdapter != null){
                    AccountableAdapter.DeleteAll();
                }
                if(ConstultedAdapter != null){
                    ConstultedAdapter.DeleteAll();
                }
                if(InformedAdapter != null){
                    InformedAdapter.DeleteAll();
                }

                // Only the displayed fields are copied onto mMatrix, so the same object keeps its
                // ids and is what the menu and delete path use afterwards.
                MatrixDAO updatedMatrix=message.getDeleted_matrix();
                mMatrix.setDescription(updatedMatrix.getDescription());
                mMatrix.setTitle(updatedMatrix.getTitle());
                mMatrix.setResponsible(updatedMatrix.getResponsible());
                mMatrix.setAccountable(updatedMatrix.getAccountable());
                mMatrix.setConsulted(updatedMatrix.getConsulted());
                mMatrix.setInformed(updatedMatrix.getInformed());

                // Clearing the payload on the shared event object means any subscriber that
                // receives this message later sees no matrix.
                message.setDeleted_matrix(null);
                UpdateViewAccordingly();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the subscriber active while the activity is
        // stopped, so an update posted while another screen is in front still reaches it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and the check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
