package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.AddSystemTagDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseAutoCodeResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>Projects</h1>
 * A simple {@link Fragment} subclass.
 */
public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {
    private ProjectsCreateLabelsAdapter mSystemAdapter;
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;
    Call<ProjectListResultDAO> call = null;
    Activity bContext;
    ProjectsDAO mProject;
    List<CategoriesDAO> categories;
    SelectionDAO selection_types;
    ViewHolder holder;
    InputMethodManager imm = null;
    int EntityId = 0;
    List<AllLabelsDAO> system_labeles = null;
    List<AllLabelsDAO> deassicated_tags = new ArrayList<>();

    /***
     * API to get project code
     */
    public void GetAutoGenId() {
        // The loader is stopped on every path: response, failure, and setup exception. A failure
        // leaves the project code field unchanged.
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseAutoCodeResultDAO> mCallback = new Callback<ResponseAutoCodeResultDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseAutoCodeResultDAO> response, @NonNull Response<ResponseAutoCodeResultDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // The code is written into the field only when it is non-empty, so any
                        // existing or typed code is kept otherwise.
                        if (result != null && result.body() != null && result.body().getResult() != null && result.body().getResult().length() > 0) {

                            holder.projectCode.setText(result.body().getResult());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseAutoCodeResultDAO> response, @NonNull Throwable t) {
                    StopLoader();
                }
            };
            Call<ResponseAutoCodeResultDAO> call = apiService.GetProjectCode();
            call.enqueue(mCallback);
        } catch (Exception e) {
            // If the request cannot even be built, the whole screen is closed rather than left
            // without a code.
            StopLoader();
            getActivity().finish();
        }
    }

    /***
     * API to de-associate categories, then associate the selected type
     */
    public void DeAssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> List_ass_type, int ProjectId) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // Once the old categories are removed, the chosen type is linked to the
                        // same ProjectId. If selection_types is null, nothing more happens and the
                        // tag steps are not reached from this path.
                        List<ProjectsAssCategoriesDAO> list = new ArrayList<>();
                        if (selection_types != null) {
                            ProjectsAssCategoriesDAO ass = new ProjectsAssCategoriesDAO();
                            ass.setTypeId(selection_types.getId());
                            ass.setEntityId(ProjectId);
                            ass.setModule("project");
                            list.add(ass);
                            AssociativeCategoriesAPI(list);
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    // On a transport failure the category step is skipped and the chain moves on
                    // to tags, so a failed category update does not block saving the labels.
                    AssociativeTags();
                }
            };
            Call<ResponseDAO> call = apiService.DeAssociateTypeToEntity(List_ass_type);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            getActivity().finish();
        }
    }

    /**
     * Returns the first category whose text matches name exactly, case-sensitively. Returns 0 when
     * categories is null or empty or nothing matches, so 0 means "not found".
     */
    private int GetTypeIdByname(String name) {
        if (categories != null && categories.size() > 0) {
            for (CategoriesDAO category : categories) {
                if (category.getTypeText().equals(name)) {
                    return category.getTypeId();
                }
            }
        }
        return 0;
    }

    /***
     * API to fetch all system tags
     */
    public void GetAllSystemLabels(boolean add_in_list) {
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseAllLabelsDAO> mCallback = new Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseAllLabelsDAO> response, @NonNull Response<ResponseAllLabelsDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // result.body() is not null-checked here. An empty successful body throws
                        // inside the callback.
                        system_labeles = result.body().getResult();
                        if (system_labeles != null && system_labeles.size() > 0) {
                            if (system_labeles.size() > 0) {
                                if (mSystemAdapter != null) {
                                    mSystemAdapter = null;
                                }
                                // A new adapter is built on each load, so the suggested list
                                // always shows the latest server list, including a tag just
                                // created by AddSystemTag.
                                mSystemAdapter = new ProjectsCreateLabelsAdapter(bContext, CreateProjectFragment.this, true);
                                holder.suggested_labels.setAdapter(mSystemAdapter);
                                mSystemAdapter.AddAll(system_labeles);
                                List<String> list_s = new ArrayList<>();

                                for (AllLabelsDAO labels : system_labeles) {
                                    if (labels.getTagText() != null && labels.getTagText().length() > 0) {
                                        list_s.add(labels.getTagText());
                                    }
                                }
                                if (list_s.size() > 0) {
                                    // The autocomplete only suggests non-empty tag texts. Labels
                                    // with null or empty text appear in the suggested list but
                                    // cannot be typed.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                            (bContext, android.R.layout.simple_dropdown_item_1line, list_s);
                                    holder.etSearchLabel.setAdapter(adapter);
                                }
                            }
                            // Linked tags are loaded only after the system list exists, because
                            // they are matched against mSystemAdapter's items. AddSystemTag passes
                            // false so a refresh does not add the linked tags to the associated
                            // list a second time.
                            if (add_in_list && mProject != null && mProject.getProjectId() > 0) {
                                ProjectsAssLabelsPostDAO project = new ProjectsAssLabelsPostDAO();
                                project.setEntityId(mProject.getProjectId());
                                project.setModule("project");
                                GetAllLabelsLinkedWithProject(project);
                            }
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<ResponseAllLabelsDAO> response, @NonNull Throwable t) {
                }
            };
            // There is no StartLoader in this method, but the response calls StopLoader, which
            // ends a loader started by the caller. A failed request leaves that loader running.
            Call<ResponseAllLabelsDAO> call = apiService.GetAllTags("project");
            call.enqueue(mCallback);
        } catch (Exception e) {
        }
    }

    /***
     * API to fetch all the tags linked with the given entity
     */
    public void GetAllLabelsLinkedWithProject(ProjectsAssLabelsPostDAO p) {
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseProjectsAssLabelsPostDAO> mCallback = new Callback<ResponseProjectsAssLabelsPostDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseProjectsAssLabelsPostDAO> response, @NonNull Response<ResponseProjectsAssLabelsPostDAO> result) {
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        List<AllLabelsDAO> labels = new ArrayList<>();
                        // Marks each system label whose tag id appears among the entity's links
                        // and copies the association id onto it. These label objects are the ones
                        // shared with mSystemAdapter, so the flags change there too.
                        if (mSystemAdapter != null && result != null && result.body() != null && result.body().getResult() != null && result.body().getResult().size() > 0) {
                            List<AllLabelsDAO> all_tags = mSystemAdapter.getAllItemList();
                            if (all_tags != null && all_tags.size() != 0) {
                                for (AllLabelsDAO tags : all_tags) {
                                    for (ProjectsAssLabelsDAO e_tags : result.body().getResult()) {
                                        if (tags.getTagId() == e_tags.getTagId()) {
                                            tags.setSelected(true);
                                            tags.setTagAssociationId(e_tags.getTagAssociationId());
                                            labels.add(tags);
                                        }
                                    }
                                }
                                if (labels.size() > 0) {
                                    if (mAssociatedAdapter != null) {
                                        // Linked labels are shown only when the associated adapter
                                        // already exists. Otherwise the matches are flagged but
                                        // never shown.
                                        holder.AddLabel_heading.setVisibility(View.VISIBLE);
                                        mAssociatedAdapter.AddAll(labels);
                                        if (mProject != null) {
                                            UpdateLabelForEdit();
                                        }
                                    }
                                } else {
                                    // The heading is hidden only when the entity has links but
                                    // none match a system label. An empty link result leaves the
                                    // heading unchanged.
                                    holder.AddLabel_heading.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<ResponseProjectsAssLabelsPostDAO> response, @NonNull Throwable t) {
                    StopLoader();
                }
            };
            Call<ResponseProjectsAssLabelsPostDAO> call = apiService.GetAllTagsAssociatedToEntity(p);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
        }
    }

    /***
     * Interface method implementation
     */
    @Override
    public void mSelected(AllLabelsDAO suggested_label, String tag) {
        // tag is compared with equals, so a null tag throws. The tags accepted here are "add" and
        // "delete".
        if (tag.equals("add")) {
            if (mAssociatedAdapter != null) {
                suggested_label.setSelected(true);
                mAssociatedAdapter.AddNewAll(suggested_label);
            }
        } else if (tag.equals("delete")) {
            if (mAssociatedAdapter != null) {
                mAssociatedAdapter.Delete(suggested_label);
                deassicated_tags.add(suggested_label);
            }
        }
        // mAssociatedAdapter is used here without a null check, unlike the branches above.
        if (mAssociatedAdapter.getAllItemList().size() > 0) {
            holder.AddLabel_heading.setVisibility(View.VISIBLE);
        } else {
            holder.AddLabel_heading.setVisibility(View.GONE);
        }
    }

    /***
     * Method for intialize search option
     */
    private void SetUpSearch() {
        holder.add_label_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button or picking a suggestion works the same way: an exact,
                // case-sensitive text match reuses the existing label, and anything else creates a
                // new system tag. The field is cleared in every case.
                String tag = holder.etSearchLabel.getText().toString();
                if (tag != null && tag.length() > 0) {
                    if (system_labeles != null && system_labeles.size() > 0) {
                        AllLabelsDAO all_labels = null;
                        for (AllLabelsDAO tags : system_labeles) {
                            // This lookup is case-sensitive while DoneButton compares lower-cased
                            // text. For example, typing "urgent" when "Urgent" exists hides the
                            // button, but an item click with that text would still go to
                            // AddSystemTag.
                            if (tags.getTagText().equals(tag)) {
                                all_labels = tags;
                                break;
                            }
                        }
                        if (all_labels != null) {
                            holder.etSearchLabel.setText("");
                            mSelected(all_labels, "add");
                        } else {
                            holder.etSearchLabel.setText("");
                            AddSystemTag(tag);
                        }
                    } else {
                        holder.etSearchLabel.setText("");
                        AddSystemTag(tag);
                    }
                }
            }
        });
        holder.etSearchLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tag = (String) parent.getItemAtPosition(position);
                if (tag != null && tag.length() > 0) {
                    if (system_labeles != null && system_labeles.size() > 0) {
                        AllLabelsDAO all_labels = null;
                        for (AllLabelsDAO tags : system_labeles) {
                            if (tags.getTagText().equals(tag)) {
                                all_labels = tags;
                                break;
                            }
                        }
                        if (all_labels != null) {
                            holder.etSearchLabel.setText("");
                            mSelected(all_labels, "add");
                        } else {
                            holder.etSearchLabel.setText("");
                            AddSystemTag(tag);
                        }
                    } else {
                        holder.etSearchLabel.setText("");
                        AddSystemTag(tag);
                    }
                }
            }
        });
        holder.etSearchLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                DoneButton(s.toString());
            }
        });
    }

    /***
     * Method to show create button
     * Create button shown when tag not exist
     */
    private void DoneButton(String text) {
        // The add button shows only for non-empty text that matches no system label, ignoring
        // case. When the system list is null or empty, any text shows the button.
        if (text != null && text.length() > 0) {
            boolean ShowCreate = true;
            if (system_labeles != null && system_labeles.size() > 0) {
                for (AllLabelsDAO tags : system_labeles) {
                    if (tags.getTagText().toLowerCase().equals(text.toLowerCase())) {
                        ShowCreate = false;
                        break;
                    }
                }
            }
            if (ShowCreate) {
                holder.add_label_btn.setVisibility(View.VISIBLE);
            } else {
                holder.add_label_btn.setVisibility(View.GONE);
            }
        } else {
            holder.add_label_btn.setVisibility(View.GONE);
        }
    }

    /***
     * Method to associate tages
     */
    public void AssociativeTags() {
        // Collects the tags checked in the associated list, each bound to EntityId with module
        // "project". An empty or null selection skips the associate call and goes straight to
        // de-association, so removed tags are still sent.
        List<ProjectAssLabelsPostDAO> selec_tags = new ArrayList<>();
        if (mAssociatedAdapter != null) {
            List<AllLabelsDAO> tags = mAssociatedAdapter.getAllAssSelectedItemList();
            if (tags == null || tags.size() == 0) {
                DeAssociativeTags(false);
                return;
            } else {
                for (AllLabelsDAO label : tags) {
                    ProjectAssLabelsPostDAO object = new ProjectAssLabelsPostDAO();
                    object.setEntityId(EntityId);
                    object.setModule("project");
                    object.setTagId(label.getTagId());
                    selec_tags.add(object);
                }
            }
        }
        // With no associated adapter the list stays empty, and the flow still ends through
        // DeAssociativeTags rather than returning here.
        if (selec_tags.size() > 0) {
            AssociativeTagsAPI(selec_tags);
        } else {
            DeAssociativeTags(false);
        }
    }

    /***
     * API to associate tages
     */
    public void AssociativeTagsAPI(List<ProjectAssLabelsPostDAO> selec_tags) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // The next step runs only on a successful response. A non-successful HTTP
                        // status stops the chain, leaving the loader hidden and the activity open.
                        DeAssociativeTags(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    // A transport failure still moves on to de-association, so tags removed by the
                    // user are sent even when adding tags failed.
                    DeAssociativeTags(false);
                }
            };
            Call<ResponseDAO> call = apiService.AssociateTagsToEntity(selec_tags);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            DeAssociativeTags(false);
        }
    }

    /***
     * Method to de-associate the removed tags
     */
    public void DeAssociativeTags(boolean shown_in_server) {
        // Final step of the save chain. Every path out of it finishes the activity, either
        // directly or after the de-associate call returns.
        List<ProjectAssLabelsPostDAO> selec_tags = new ArrayList<>();
        if (mAssociatedAdapter != null) {
            // Holds every label deleted through mSelected during this session. It is never
            // cleared, so a label added and deleted again appears more than once.
            List<AllLabelsDAO> tags = deassicated_tags;
            if (tags == null || tags.size() == 0) {
                getActivity().finish();
                return;
            } else {
                for (AllLabelsDAO label : tags) {
                    ProjectAssLabelsPostDAO object = new ProjectAssLabelsPostDAO();
                    object.setEntityId(EntityId);
                    // De-association needs the server's association id, which is set only on
                    // labels loaded through GetAllLabelsLinkedWithProject. A label that was never
                    // linked keeps whatever id it had by default.
                    object.setTagAssociationId(label.getTagAssociationId());
                    object.setModule("project");
                    object.setTagId(label.getTagId());
                    selec_tags.add(object);
                }
            }
        }
        if (selec_tags.size() > 0) {
            DeAssociativeTagsAPI(selec_tags, shown_in_server);
        } else {
            getActivity().finish();
        }
    }

    /***
     * API to de-associate the removed tags
     */
    public void DeAssociativeTagsAPI(List<ProjectAssLabelsPostDAO> deassi_type, boolean shown_in_server) {
        StartLoader();
        ProjectAPI apiService = null;
        try {
            apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        // The activity closes only on a successful status. Any other status leaves
                        // the screen open with the loader stopped.
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                    StopLoader();
                    getActivity().finish();
                }
            };
            Call<ResponseDAO> call = apiService.DeAssociateTagsToEntity(deassi_type);
            call.enqueue(mCallback);
        } catch (Exception e) {
            StopLoader();
            getActivity().finish();
        }
    }

    /**
     * Hides the keyboard, posts the new tag for the "project" module with entity 0 and the current
     * user's organization, and on success reloads the system labels with add_in_list false. A new
     * tag is not selected by default.
     */
    public void AddSystemTag(String tag) {
        try {
            if (imm != null && getView() != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Callback<ResponseDAO> mCallback = new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> response, @NonNull Response<ResponseDAO> result) {
                    // No StartLoader is called in this method, so this StopLoader only hides a
                    // loader that was started somewhere else.
                    StopLoader();
                    if (result.isSuccessful()) {
                        if (result != null && result.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(result.body());
                        }
                        if (mSystemAdapter != null) {
                            mSystemAdapter = null;
                        }
                        GetAllSystemLabels(false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> response, @NonNull Throwable t) {
                }
            };
            AddSystemTagDAO add_tag_sys = new AddSystemTagDAO();
            add_tag_sys.setModule("project");
            add_tag_sys.setEntityId(0);
            add_tag_sys.setColor("#00000");
            // A "Z" is appended to the local time string from GetCurrentDateTime, which marks the
            // time as UTC.
            add_tag_sys.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            add_tag_sys.setText(tag);
            // Reads the current project user with no null check. A missing user throws, and the
            // empty catch below drops the request without any feedback.
            add_tag_sys.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            add_tag_sys.setUserId(ProjectApplication.getInstance().getProjectUser().getUserId());
            Call<ResponseDAO> call = apiService.AddTagToSystemCreateProject(add_tag_sys);
            call.enqueue(mCallback);
        } catch (Exception e) {

        }
    }

}
