/*
 * Shows a bottom sheet where the user picks a new status for a bug, or a closing status plus an
 * optional reason, and returns the choice to the caller through a Handler. SetHandler reads and
 * writes the ViewHolder, which onCreateSheetContentView creates, so SetHandler must run after the
 * content view has been built. SetHandler sets the sheet up for the mode named by the title and
 * starts GetProjectList. GetProjectList fetches the project's bug enumerations with Retrofit.
 * RespectiveLoadDataObject keeps the group that matches the mode and pre-selects the bug's current
 * value, and initAdapter shows it. On OK, the first selected item goes into a ChangeStatusBugPOST
 * or CloseBugPOST, which is sent as the obj of a Message.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.bugs.BugsChangeStateAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ChangeStatusBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.CloseBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BugChageStateFragmentBottomSheet extends BaseBottomSheet {
    /**
     * title_display also picks the mode: "Change Status" or "Close Fix" decides the layout, the
     * enumeration group and the payload. Any other title leaves the list unconfigured and lets OK
     * only close the sheet. It must not be null, because it is compared with equals throughout.
     */
    String title_display, description;
    /**
     * Fetched once in the constructor and used by the scroll listeners to hide the soft keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Stays null until a non-empty list arrives, and the OK handler checks for that.
     */
    private BugsChangeStateAdapter mAdapter;
    ProjectsDAO mProject;
    BugDAO mBug;
    View v = null;
    /**
     * Receives the result Message. When it is null, OK just closes the sheet without sending
     * anything.
     */
    Handler mHandler;
    private RecyclerView.LayoutManager mProjectsLayout;
    ViewHolder holder;
    /**
     * The hosting activity, used for resources, system services, the Retrofit client and message
     * boxes.
     */
    Activity bContext;

    public BugChageStateFragmentBottomSheet(final Activity context, final BaseConfig config) {
        super(context, config);
        this.bContext = context;
        imm = (InputMethodManager) bContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Uses a default Config built from the same activity.
     */
    public BugChageStateFragmentBottomSheet(final Activity context) {
        this(context, new Config.Builder(context).build());
    }

    /**
     * Stores the inputs, fills the header, sets up the list for the mode and then starts the load.
     * holder, selectedProject and title_display must be non-null. mBug is read later, when the
     * list is filtered and when OK is pressed.
     */
    public void SetHandler(final ProjectsDAO selectedProject, final BugDAO mBug, final String title_display, final String description, final Handler mHandler) {
        this.mHandler = mHandler;
        this.title_display = title_display;
        this.description = description;
        this.mProject = selectedProject;
        this.mBug = mBug;
        holder.title.setText(title_display);

        holder.description.setText(description);
        // Close mode shows the reason input and lists the closing statuses in a single column.
        if (title_display.equals("Close Fix")) {
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_close_bug_icon_));
            holder.reason_div.setVisibility(View.VISIBLE);
            mProjectsLayout = new LinearLayoutManager(bContext);
            holder.project_list.setHasFixedSize(true);
            holder.project_list.setLayoutManager(mProjectsLayout);
            holder.project_list.setItemAnimator(new DefaultItemAnimator());
            // Hides the keyboard whenever the list's scroll state changes, so a keyboard opened
            // for the reason field does not stay over the list while the user scrolls.
            holder.project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView != null) {
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }
            });

        } else if (title_display.equals("Change Status")) {
            // Status mode hides the reason input and lays the statuses out in a two-column grid.
            holder.image.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_change_bug_icon_));
            holder.reason_div.setVisibility(View.GONE);
            mProjectsLayout = new GridLayoutManager(bContext, 2);
            holder.project_list.setHasFixedSize(true);
            holder.project_list.setLayoutManager(mProjectsLayout);
            holder.project_list.setItemAnimator(new DefaultItemAnimator());
            holder.project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView != null) {
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }
            });
        }
        // Runs for any title. For the two known titles it runs only after the layout manager is
        // set, so the adapter can be attached when results arrive.
        GetProjectList(mProject.getProjectId());
    }


    @NonNull
    @Override
    public final View onCreateSheetContentView(@NonNull final Context context) {
        // Passes the sheet as parent only for layout parameters and does not attach. The returned
        // view is handed back to BaseBottomSheet, and the holder is built from it at once.
        v = LayoutInflater.from(context).inflate(R.layout.fragment_bug_close_dialog, this, false);
        holder = new ViewHolder(v);
        return v;
    }


    /**
     * Resolves the layout's views and wires both buttons. The listeners read the outer fields when
     * a button is clicked, so they see the values that SetHandler stores later.
     */
    class ViewHolder {
        TextInputEditText description_input;
        TextInputLayout projectDescError;
        LinearLayout button_row, results_box, no_record, reason_div;
        LinearLayout progressbar;
        RecyclerView project_list;
        TextView title, description;
        ImageView image;
        Button ok_btn, cancel_btn;
        View top_shadow_layout;

        public ViewHolder(View v) {
            projectDescError = v.findViewById(R.id.projectDescError);
            description_input = v.findViewById(R.id.description_input);
            top_shadow_layout = v.findViewById(R.id.top_shadow_layout);
            button_row = v.findViewById(R.id.button_row);
            reason_div = v.findViewById(R.id.reason_div);
            image = v.findViewById(R.id.image);
            progressbar = v.findViewById(R.id.progressbar);
            results_box = v.findViewById(R.id.results_box);
            no_record = v.findViewById(R.id.no_record);
            project_list = v.findViewById(R.id.project_list);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismiss();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Without a handler nothing is sent, and control goes straight to the final
                    // dismiss.
                    if (mHandler != null) {
                        if (mAdapter != null) {

                            // Only the first selected item is used; if several are selected, the
                            // rest are ignored.
                            final List<LoadResultDAO> mSelectedResult = mAdapter.getAllSelectedItemList();
                            // With nothing selected, a prompt is shown and the method returns
                            // without closing, so the user can still pick.
                            if (mSelectedResult == null || mSelectedResult.size() == 0) {
                                if (title_display.equals("Change Status")) {
                                    ProjectsShared.getInstance().messageBox("Please selection status", bContext);
                                } else if (title_display.equals("Close Fix")) {

                                    ProjectsShared.getInstance().messageBox("Please selection status", bContext);
                                }
                                return;
                            }

                            if (title_display.equals("Change Status")) {
                                // The payload carries the bug id plus the chosen item's id and
                                // name, for example id 4 with its display name.
                                final ChangeStatusBugPOST mChangeStatus = new ChangeStatusBugPOST();
                                mChangeStatus.setBugId(mBug.getBugId());
                                mChangeStatus.setStatusId(mSelectedResult.get(0).getId());
                                mChangeStatus.setStatus(mSelectedResult.get(0).getName());
                                final Message mMessage = new Message();
                                mMessage.obj = mChangeStatus;
                                // Message.obj carries the POST object, so the receiver tells the
                                // two modes apart by the object's type.
                                mHandler.sendMessage(mMessage);
                                dismiss();
                            } else if (title_display.equals("Close Fix")) {
                                // The close payload records the chosen closing status, marks the
                                // bug closed and stamps who closed it and when.
                                final CloseBugPOST mCloseBugPOST = new CloseBugPOST();
                                mCloseBugPOST.setBugId(mBug.getBugId());
                                mCloseBugPOST.setClosedStatusId(mSelectedResult.get(0).getId());
                                mCloseBugPOST.setClosedStatus(mSelectedResult.get(0).getName());
                                mCloseBugPOST.setClosed(true);
                                // The closer's identity comes from the user held by the
                                // application singleton, with the name built as first name, a
                                // space, then last name.
                                final int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                                final String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                                mCloseBugPOST.setClosedById(userId);
                                mCloseBugPOST.setClosedBy(userName);
                                // "Z" is appended to the current date-time string from the shared
                                // helper.
                                mCloseBugPOST.setClosedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() +
                                        "Z");
                                // An empty reason is sent as an empty string instead of being left
                                // unset.
                                if (holder.description_input.getText().toString().length() > 0) {

                                    mCloseBugPOST.setReasonToClose(holder.description_input.getText().toString());
                                } else {
                                    mCloseBugPOST.setReasonToClose("");
                                }

                                final Message mMessage = new Message();
                                mMessage.obj = mCloseBugPOST;
                                mHandler.sendMessage(mMessage);
                                dismiss();
                            }

                        } else {
                            // mAdapter is null when the list never loaded or came back empty. A
                            // prompt is shown, but the sheet still closes below.
                            if (title_display.equals("Change Status")) {
                                ProjectsShared.getInstance().messageBox("Please selection status", bContext);
                            } else if (title_display.equals("Close Fix")) {
                                ProjectsShared.getInstance().messageBox("Please selection status", bContext);
                            }
                        }
                    }
                    // Reached on every path except the empty-selection return, so the sheet also
                    // closes when there is no handler or no adapter.
                    dismiss();
                }
            });
        }
    }

    /**
     * A non-empty list gets a new adapter and shows the results box. An empty list shows the
     * no-record panel instead.
     */
    private void initAdapter(final List<LoadResultDAO> mLoadResult) {
        if (mLoadResult.size() > 0) {

            mAdapter = new BugsChangeStateAdapter(mLoadResult, bContext);
            holder.project_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            SuccessContact();
            SuccessContact();
        } else {
            UnSuccessContact();
        }

    }

    private void SuccessContact() {
        holder.no_record.setVisibility(View.GONE);
        holder.results_box.setVisibility(View.VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
    }

    /**
     * Hides the results, shadow and buttons while the request is in flight.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.results_box.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.GONE);
        holder.button_row.setVisibility(View.GONE);
    }

    /**
     * Restores the shadow and buttons but not results_box, which comes back only through
     * SuccessContact once data has arrived.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.button_row.setVisibility(View.VISIBLE);

    }

    /**
     * Requests the bug enumerations for the project asynchronously. Every outcome, whether a
     * response, a failure or a synchronous exception, calls StopLoader, so the buttons never stay
     * hidden.
     */
    public void GetProjectList(final int projectId) {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ProjectPreLoadResultDAO> call = service.GetBugsEnumeration(projectId);
            call.enqueue(new Callback<ProjectPreLoadResultDAO>() {
                @Override
                public void onResponse(final Call<ProjectPreLoadResultDAO> call, final Response<ProjectPreLoadResultDAO> response) {
                    // Called before the success check, so even an error response stops the loader.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Maps the mode to the enumeration group name: "Statuses" for Change
                        // Status, "CloseStatuses" for Close Fix, otherwise an empty string.
                        String formType;
                        if (title_display.equals("Change Status")) {
                            formType = "Statuses";
                        } else if (title_display.equals("Close Fix")) {
                            formType = "CloseStatuses";
                        } else {
                            formType = "";
                        }

                        final List<LoadResultDAO> mResult = RespectiveLoadDataObject(formType, response.body());
                        // On an empty result no adapter is created, so pressing OK only shows the
                        // prompt and closes.
                        if (mResult != null && mResult.size() > 0) {
                            initAdapter(mResult);
                        }

                    }
                }

                @Override
                public void onFailure(final Call<ProjectPreLoadResultDAO> call, final Throwable t) {
                    // A network failure just restores the buttons; no list or message is shown.
                    StopLoader();
                }
            });

        } catch (final Exception e) {
            // Catches exceptions raised while building the client or the call, before anything is
            // queued.
            StopLoader();
        }
    }


    /**
     * Picks the enumeration group for the mode and marks the bug's current value as selected. For
     * example, with type "CloseStatuses", groups Statuses:[1,2] and CloseStatuses:[3,5], and a bug
     * whose closedStatusId is 5, it returns items 3 and 5 with only 5 selected.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(final String type,
                                                         final ProjectPreLoadResultDAO mProjectPreLoadResultDAO) {

        List<LoadResultDAO> mLoadResult = null;
        if (mProjectPreLoadResultDAO != null && mProjectPreLoadResultDAO.getResult() != null && mProjectPreLoadResultDAO.getResult().size() > 0) {
            for (final PreLoadResultDAO mPreLoadResultDAO : mProjectPreLoadResultDAO.getResult()) {
                String fType = mPreLoadResultDAO.getFormType();
                // Each group's form type must be non-null, because equals is called on it.
                if (fType.equals(type)) {
                    mLoadResult = mPreLoadResultDAO.getResult();
                    // The first matching group wins, and any later duplicate is ignored.
                    break;
                }
            }
        }

        // Always returns a list, never null. It is empty when no group matches or the title is
        // neither known mode.
        final List<LoadResultDAO> mLoadResult2 = new ArrayList<LoadResultDAO>();

        if (mLoadResult != null && mLoadResult.size() > 0) {
            for (LoadResultDAO mData : mLoadResult) {
                if (title_display.equals("Close Fix")) {
                    if (mData.getId() == mBug.getClosedStatusId()) {
                        // The flag is set explicitly on every item, so a selection left on a
                        // reused object does not carry over.
                        mData.setSelected(true);
                    } else {
                        mData.setSelected(false);
                    }
                    mLoadResult2.add(mData);
                }
                if (title_display.equals("Change Status") && mData != null) {
                    // In status mode the bug's current status id decides which item starts
                    // selected.
                    if (mData.getId() == mBug.getStatusId()) {
                        mData.setSelected(true);
                    } else {
                        mData.setSelected(false);
                    }
                    mLoadResult2.add(mData);

                }
            }
        }

        return mLoadResult2;
    }


}
