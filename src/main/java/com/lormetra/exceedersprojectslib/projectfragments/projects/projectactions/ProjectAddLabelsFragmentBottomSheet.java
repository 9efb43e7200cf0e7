/*
 * Shows a bottom sheet listing a module's labels as wrapping chips, where the user toggles which
 * ones are attached to an entity. The caller lets the sheet build its view, then calls SetHandler
 * or setProjectIDAndEntityID. These load all labels, fill the adapter, then mark the labels
 * already linked to the entity. Pressing ok posts new associations, then posts removals for
 * deselected labels, each request started from the previous one's callback. The chain ends by
 * sending a Message whose obj is a Boolean saying whether anything changed, then dismissing the
 * sheet; the holder and mAdapter fields carry views and selection state between these steps.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsAssoLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssLabelsPostDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectAddLabelsFragmentBottomSheet extends BaseBottomSheet {

    /**
     * Zero means unset. A positive EntityId (through SetHandler) or ProjectId (through
     * setProjectIDAndEntityID) starts loading, and ProjectId > 0 also picks the project-scoped
     * label request.
     */
    int EntityId = 0, ProjectId = 0;
    /**
     * EntityModule is sent with every association and removal request and is assigned only in
     * SetHandler; ProjectModule is used only for the project-scoped label request.
     */
    String  EntityModule = "", ProjectModule = "";
    String title_display;
    private FlexboxLayoutManager mProjectsLayout;
    /**
     * Stays null until a non-empty label list arrives; the save steps check it and treat null as
     * having no selection at all.
     */
    private ProjectsAssoLabelsAdapter mAdapter;
    /**
     * Created in onCreateSheetContentView, so SetHandler, the loaders and every callback that
     * touch views need that call to have happened first.
     */
    ViewHolder holder;
    Activity bContext;
    /**
     * Receives one Message when the save chain ends; cancel dismisses without sending anything.
     */
    Handler mHandler;

    public ProjectAddLabelsFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public ProjectAddLabelsFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;
    }

    /**
     * Stores the entity and module, sets the title, and picks the ok text from the exact title
     * string, so any other title keeps the layout's button text.
     */
    public void SetHandler(int mEntityId, String module, String tittle, String subTittle, Handler handler) {
        mHandler = handler;
        title_display = tittle;
        EntityId = mEntityId;
        EntityModule = module;
        holder.title.setText(title_display);
        if (title_display.equals("Requirement Categories")) {
            holder.ok_btn.setText("Select Categories");
        } else if(title_display.equals("Requirement Tags")) {
            holder.ok_btn.setText("Select Tags");
        }
        // With ProjectId still 0, GetAllLabels requests the module-wide list, e.g. SetHandler(7,
        // m, ...) leads to GetAllTags(m).
        if (EntityId > 0)
            GetAllLabels();
    }
    /**
     * Does not touch the title or handler, so SetHandler is still what supplies those; a positive
     * projectId starts the load through the project-scoped request.
     */
    public void setProjectIDAndEntityID(int entityId,int projectId,String projectModule) {
        EntityId = entityId;
        ProjectId = projectId;
        ProjectModule = projectModule;
        if (ProjectId > 0)
            GetAllLabels();
    }


    @NonNull
    @Override
    public final View onCreateSheetContentView(Context context) {
        // Inflated with attachToRoot false, so the view is returned unattached for the base sheet
        // to use.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_projects_ass_labels_dialog, this, false);
        holder = new ViewHolder(view);
        return view;
    }

    /**
     * Builds a new adapter over the given list each time, replacing any earlier one; an empty list
     * shows the no-record view and leaves mAdapter as it was.
     */
    private void initAdapter(List<AllLabelsDAO> mList) {
        if (mList.size() > 0) {
            mAdapter = new ProjectsAssoLabelsAdapter( mList,bContext);
            holder.project_list.setAdapter(mAdapter);
            SuccessContact();
        } else {
            UnSuccessContact();
        }
    }

    /**
     * results_box is made visible only here, because StopLoader does not restore it after
     * StartLoader hid it.
     */
    private void SuccessContact() {
        holder.no_record.setVisibility(GONE);
        holder.results_box.setVisibility(VISIBLE);
    }

    private void UnSuccessContact() {
        holder.no_record.setVisibility(VISIBLE);
        holder.results_box.setVisibility(GONE);
    }

    /**
     * Runs before every request and hides results and buttons, so ok cannot be tapped again while
     * a call is in flight.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(VISIBLE);
        holder.results_box.setVisibility(GONE);
        holder.top_shadow_layout.setVisibility(GONE);
        holder.button_row.setVisibility(GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(GONE);
        holder.top_shadow_layout.setVisibility(VISIBLE);
        holder.button_row.setVisibility(VISIBLE);
    }

    /**
     * Looks up every view once and wires both buttons; its constructor also builds the flexbox
     * layout manager held in the outer field.
     */
    class ViewHolder {
        View top_shadow_layout;
        LinearLayout progressbar, results_box, no_record,button_row;
        RecyclerView project_list;
        TextView title, description;
        Button ok_btn, cancel_btn;

        public ViewHolder(View view) {
            top_shadow_layout = view.findViewById(R.id.top_shadow_layout);
            button_row = view.findViewById(R.id.button_row);
            progressbar = view.findViewById(R.id.progressbar);
            results_box = view.findViewById(R.id.results_box);
            no_record = view.findViewById(R.id.no_record);
            project_list = view.findViewById(R.id.project_list);
            // Row direction with flex-start justification lays the label chips out left to right,
            // wrapping onto new lines.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            project_list.setLayoutManager(mProjectsLayout);

            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            ok_btn = view.findViewById(R.id.ok_btn);


            cancel_btn = view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Starts the save chain: associate new selections, then remove deselected ones, then
            // report and dismiss.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssociativeTags();
                }
            });
        }
    }

    /**
     * Loads the full label list, and only when it is non-empty chains
     * GetAllLabelsLinkedWithProject, so the linked labels find an adapter to mark.
     */
    public void GetAllLabels() {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseAllLabelsDAO> call;
            // Example: after setProjectIDAndEntityID(7, 12, p) this calls GetAllTagsV2(12, p);
            // with ProjectId 0 it calls GetAllTags(EntityModule).
            if(ProjectId > 0)
                call = service.GetAllTagsV2(ProjectId,ProjectModule);
            else
                call = service.GetAllTags(EntityModule);
            call.enqueue(new Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(Call<ResponseAllLabelsDAO> call, Response<ResponseAllLabelsDAO> response) {
                    // Stopping first restores the buttons whatever the outcome; the result area is
                    // then shown, or replaced by the no-record view.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        List<AllLabelsDAO> mList = response.body().getResult();
                        if (mList != null && mList.size() > 0) {
                            initAdapter(mList);
                            GetAllLabelsLinkedWithProject();
                        }
                        else
                            UnSuccessContact();
                    } else {
                        UnSuccessContact();
                    }
                }

                @Override
                public void onFailure(Call<ResponseAllLabelsDAO> call, Throwable t) {
                    // A network failure only stops the loader, leaving results_box hidden and the
                    // no-record view unchanged.
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Asks which labels are already attached to EntityId in EntityModule, marks those items in the
     * current adapter list as selected, and stores each association id that removal needs later.
     */
    public void GetAllLabelsLinkedWithProject() {
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectsAssLabelsPostDAO mLabelsPostDAO = new ProjectsAssLabelsPostDAO();
            mLabelsPostDAO.setEntityId(EntityId);
            mLabelsPostDAO.setModule(EntityModule);
            Call<ResponseProjectsAssLabelsPostDAO> call = service.GetAllTagsAssociatedToEntity(mLabelsPostDAO);
            call.enqueue(new Callback<ResponseProjectsAssLabelsPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssLabelsPostDAO> call, Response<ResponseProjectsAssLabelsPostDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (mAdapter != null) {
                            // An empty or missing result leaves every item unselected.
                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                List<AllLabelsDAO> mList = mAdapter.getAllItemList();
                                if (mList != null && mList.size() != 0) {
                                    // For each label, scans the associations and stops at the
                                    // first with an equal tag id; e.g. labels 1, 2, 3 checked
                                    // against associations for tags 2 and 3 end with two items
                                    // selected.
                                    for (AllLabelsDAO allLabelsDAO : mList) {
                                        for (ProjectsAssLabelsDAO m : response.body().getResult()) {
                                            if (allLabelsDAO.getTagId() == m.getTagId()) {
                                                allLabelsDAO.setSelected(true);
                                                allLabelsDAO.setTagAssociationId(m.getTagAssociationId());
                                                break;
                                            }
                                        }
                                    }
                                    // Redraws once after all items are updated, not once per item.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseProjectsAssLabelsPostDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Builds one post per selected item with entity, module and tag id but no association id; with
     * nothing selected or no adapter it goes straight to the removal step with false.
     */
    public void AssociativeTags() {
        List<ProjectAssLabelsPostDAO> mPostList = new ArrayList<>();
        if (mAdapter != null) {
            List<AllLabelsDAO> allItemList = mAdapter.getAllAssSelectedItemList();
            if (allItemList == null || allItemList.size() == 0) {
                // Returning here skips the association request entirely, while DeAssociativeTags
                // still runs so deselections are saved.
                DeAssociativeTags(false);
                return;
            }
            for (AllLabelsDAO allLabelsDAO : allItemList) {
                ProjectAssLabelsPostDAO mLabelsPostDAO = new ProjectAssLabelsPostDAO();
                mLabelsPostDAO.setEntityId(EntityId);
                mLabelsPostDAO.setModule(EntityModule);
                mLabelsPostDAO.setTagId(allLabelsDAO.getTagId());
                mPostList.add(mLabelsPostDAO);
            }
        }
        // The list is empty here only when mAdapter is null; DeAssociativeTags then finds no
        // adapter either, reports false and dismisses.
        if (mPostList.size() > 0)
            AssociativeTagsAPI(mPostList);
        else
            DeAssociativeTags(false);
    }

    /**
     * On success the removal step gets "changed" = true. On failure or an exception it gets false,
     * but removal is still attempted. A non-successful HTTP response is handled like a failure.
     */
    public void AssociativeTagsAPI(List<ProjectAssLabelsPostDAO> mPostList) {
        StartLoader();
        try {
            ProjectsShared shared = ProjectsShared.getInstance();
            Retrofit retrofit = shared.GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // The whole list goes in one request, and its single callback decides the flag passed
            // to the removal step.
            Call<ResponseDAO> call = service.AssociateTagsToEntity(mPostList);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        DeAssociativeTags(true);
                    } else {
                        DeAssociativeTags(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    DeAssociativeTags(false);
                }
            });
        } catch (Exception e) {
            StopLoader();
            DeAssociativeTags(false);
        }
    }

    /**
     * Collects the items the adapter reports as deselected and posts their removal, each post
     * carrying the stored association id along with the tag id. isUpdatedRequired is passed
     * through so the final message reflects the earlier association step.
     */
    public void DeAssociativeTags(boolean isUpdatedRequired) {
        List<ProjectAssLabelsPostDAO> mPostList = new ArrayList<>();
        if (mAdapter != null) {
            List<AllLabelsDAO> allItemList = mAdapter.getAllDeAssSelectedItemList();
            if (allItemList == null || allItemList.size() == 0) {
                // Nothing to remove: report the association step's flag unchanged, e.g. true after
                // a successful association, and close.
                if (mHandler != null) {
                    Message message = new Message();
                    message.obj = isUpdatedRequired;
                    mHandler.sendMessage(message);
                }
                dismiss();
                return;
            }
            for (AllLabelsDAO allLabelsDAO : allItemList) {
                ProjectAssLabelsPostDAO mLabelsPostDAO = new ProjectAssLabelsPostDAO();
                mLabelsPostDAO.setEntityId(EntityId);
                mLabelsPostDAO.setTagAssociationId(allLabelsDAO.getTagAssociationId());
                mLabelsPostDAO.setModule(EntityModule);
                mLabelsPostDAO.setTagId(allLabelsDAO.getTagId());
                mPostList.add(mLabelsPostDAO);
            }
        }
        if (mPostList.size() > 0)
            DeAssociativeTagsAPI(mPostList, isUpdatedRequired);
        else {
            if (mHandler != null) {
                Message message = new Message();
                message.obj = isUpdatedRequired;
                mHandler.sendMessage(message);
            }
            dismiss();
        }
    }

    /**
     * A successful removal always reports true, because something was deleted. A failure or
     * exception reports the incoming flag, and so does a non-successful HTTP response.
     */
    public void DeAssociativeTagsAPI(List<ProjectAssLabelsPostDAO> mPostList, boolean isUpdatedRequired) {
        // Each path below, whether success, error response, failure or exception, stops the
        // loader, sends at most one message and dismisses, so the chain ends here.
        StartLoader();
        try {
            ProjectsShared shared = ProjectsShared.getInstance();
            Retrofit retrofit = shared.GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.DeAssociateTagsToEntity(mPostList);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Messages are sent only when a handler was set; the sheet still closes
                        // without one.
                        if (mHandler != null) {
                            Message message = new Message();
                            message.obj = true;
                            mHandler.sendMessage(message);
                        }
                        dismiss();
                    } else {
                        if (mHandler != null) {
                            Message message = new Message();
                            message.obj = isUpdatedRequired;
                            mHandler.sendMessage(message);
                        }
                        dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = isUpdatedRequired;
                        mHandler.sendMessage(message);
                    }
                    dismiss();
                }
            });
        } catch (Exception e) {
            StopLoader();
            if (mHandler != null) {
                Message message = new Message();
                message.obj = isUpdatedRequired;
                mHandler.sendMessage(message);
            }
            dismiss();
        }
    }

}
