package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryChangeSetPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels, ItemTouchHelperInterface {

    Activity bContext;
    ViewHolder holder;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    ProjectsDAO mProject;
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    SelectionDAO selection_types;
    String associated_type = "";
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();

    int EntityId = 0;

    AlertFragmentDialog alertFragmentDialog = null;


    private void CreateProjectButton() {
        CreateNewProjectHistoryPostDAO historyPostDAO = new CreateNewProjectHistoryPostDAO();
        List<CreateNewProjectHistoryChangeSetPostDAO> changeSetlableList = new ArrayList<>();
        List<ProjectHistoryCurrentValuePostDAO> changeSetlableItemsList = new ArrayList<>();


        // The "Z" suffix is appended to whatever GetCurrentDateTime returns, so that value has to
        // come without a zone designator or the timestamp would end up with two.
        post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        if (mProject != null) {
            post.setLastModifiedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            post.setLastModifiedById(ProjectApplication.getInstance().getProjectUser().getUserId());
            post.setLastModifiedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

        }
        // On create the history entity id is 0 because the server has not assigned a project id
        // yet. The same entity name is used in both branches.
        if (mProject != null) {
            historyPostDAO.setEntityId(mProject.getProjectId());
            historyPostDAO.setEntityName("project");

        } else {
            historyPostDAO.setEntityId(0);
            historyPostDAO.setEntityName("project");
        }

        historyPostDAO.setStateChangedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
        historyPostDAO.setStateChangedByName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        historyPostDAO.setLastUpdatedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        CreateNewProjectHistoryChangeSetPostDAO changeSetPostDAO = new CreateNewProjectHistoryChangeSetPostDAO();
        changeSetPostDAO.setColumnName("Project");
        if (mProject != null) {
            changeSetPostDAO.setDescriptiveTitle("updated");
        }else{
            changeSetPostDAO.setDescriptiveTitle("created");
        }
        // The change set carries no ids or previous values. The actual changes are packed as JSON
        // into CurrentValueName further down.
        changeSetPostDAO.setCurrentValueId(0);
        changeSetPostDAO.setPreviousValueId(0);
        changeSetPostDAO.setPreviousValueName("");
        changeSetPostDAO.setOtherInfoOne("");
        changeSetPostDAO.setOtherInfoTwo("");
        changeSetPostDAO.setOtherInfoThree("");
        changeSetPostDAO.setOtherInfoFour("");


        // Each block below adds a history entry only when the field differs from mProject, or
        // always when creating. Blocks without a try/catch call equals on mProject's value, so a
        // null name, owner or statistics text in mProject throws and aborts the whole save.
        if (mProject == null || !mProject.getProjectName().equals(post.getProjectName())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Name");
            currentValuePostDAO.setValue(post.getProjectName());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        // The try/catch here means a null code on mProject skips the entry silently instead of
        // failing the save. The same applies to the group and start date blocks.
        try {
            if (mProject == null || !mProject.getProjectCode().equals(post.getProjectCode())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Project ID");
                currentValuePostDAO.setValue(post.getProjectCode());
                currentValuePostDAO.setType("text");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }


        try {
            if (mProject == null || !mProject.getGroupName().equals(post.getGroupName())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Project Group");
                currentValuePostDAO.setValue(post.getGroupName());
                currentValuePostDAO.setType("text");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }


        if (mProject == null || !mProject.getProjectOwnerName().equals(post.getProjectOwnerName())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Owner");
            currentValuePostDAO.setValue(post.getProjectOwnerName());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }

        try {
            if (mProject == null || !mProject.getStartDate().equals(post.getStartDate())) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Start Date");
                currentValuePostDAO.setValue(post.getStartDate());
                currentValuePostDAO.setType("datetime");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }

        try {
            // Unlike start date, a due date that was null on mProject is never logged on edit,
            // even if one is now set.
            if (mProject == null || (mProject.getDueDate() != null && !mProject.getDueDate().equals(post.getDueDate()))) {
                ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
                currentValuePostDAO.setName("Due Date");
                currentValuePostDAO.setValue(post.getDueDate());
                currentValuePostDAO.setType("datetime");
                changeSetlableItemsList.add(currentValuePostDAO);
            }
        } catch (Exception ex) {

        }


        // The type is compared with the label text on screen, not a value in "post", so
        // associated_type must hold the text shown when the edit began.
        if (mProject == null || !associated_type.equals(holder.projectCat.getText().toString())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Project Type");
            currentValuePostDAO.setValue(holder.projectCat.getText().toString());
            currentValuePostDAO.setType("");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        // As with due date, a newly added external id is not logged when mProject had none.
        if (mProject == null || (mProject.getExternalId() != null && !mProject.getExternalId().equals(post.getExternalId()))) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("External Link ID");
            currentValuePostDAO.setValue(post.getExternalId());
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        // Revenue and cost are compared with != and not equals. That is correct for primitive
        // getters but compares references if the getters return boxed numbers.
        if (mProject == null || mProject.getRevenue() != post.getRevenue()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Revenue");
            currentValuePostDAO.setValue(post.getRevenue() + "");
            currentValuePostDAO.setType("currency");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        if (mProject == null || mProject.getCost() != post.getCost()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Cost");
            currentValuePostDAO.setValue(post.getCost() + "");
            currentValuePostDAO.setType("currency");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        // Effort is one entry covering both parts, so a change to either hours or minutes logs
        // both. Example: 2 hours and 30 minutes is stored as "2 hrs 30 mins".
        if (mProject == null || mProject.getEffortMins() != post.getEffortMins() || mProject.getEffortHours() != post.getEffortHours()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Effort");
            currentValuePostDAO.setValue(post.getEffortHours() + " hrs " + post.getEffortMins() + " mins");
            currentValuePostDAO.setType("number");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        if (mProject == null || mProject.getEffortPoints() != post.getEffortPoints()) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Points");
            currentValuePostDAO.setValue(post.getEffortPoints() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        if (mProject == null || !mProject.getRequirementBaseStatisticsLevelText().equals(post.getRequirementBaseStatisticsLevelText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Base Statistics");
            currentValuePostDAO.setValue(post.getRequirementBaseStatisticsLevelText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        if (mProject == null || !mProject.getRequirementRelativeStatisticsLevelText().equals(post.getRequirementRelativeStatisticsLevelText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();
            currentValuePostDAO.setName("Relative Statistics");
            currentValuePostDAO.setValue(post.getRequirementRelativeStatisticsLevelText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);

        }


        if (mProject == null || !mProject.getProjectProgressTypeText().equals(post.getProjectProgressTypeText())) {
            ProjectHistoryCurrentValuePostDAO currentValuePostDAO = new ProjectHistoryCurrentValuePostDAO();

            currentValuePostDAO.setName("Project Progress");
            currentValuePostDAO.setValue(post.getProjectProgressTypeText() + "");
            currentValuePostDAO.setType("text");
            changeSetlableItemsList.add(currentValuePostDAO);
        }


        // When nothing changed, no historian is attached at all, rather than an empty change list.
        if (changeSetlableItemsList.size() > 0) {


            // The replace call removes every space, including spaces inside values. Example: "New
            // Site" becomes "NewSite" and "2 hrs 30 mins" becomes "2hrs30mins". Pretty printing
            // only adds whitespace that the trim and replace then remove again.
            Gson gson1 = new GsonBuilder().setPrettyPrinting().create();

            changeSetPostDAO.setCurrentValueName(gson1.toJson(changeSetlableItemsList).trim().replace(" ", ""));
            changeSetlableList.add(changeSetPostDAO);
            historyPostDAO.setChangedItems(changeSetlableList);
            post.setHistorian(historyPostDAO);
        }

        // On update, the id, state and status are copied from mProject so the update keeps them.
        // They are not editable on this screen.
        if (mProject != null) {
            post.setProjectId(mProject.getProjectId());
            post.setProjectStateId(mProject.getProjectStateId());
            post.setProjectStateName(mProject.getProjectStateName());
            post.setProjectStatusId(mProject.getProjectStatusId());
            post.setProjectStatusName(mProject.getProjectStatusName());
        }


        // Logs the full request body before sending.
        ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());
        PostSubmitToServer(post);


    }


    /**
     * Sends an update when mProject is set, otherwise an add. The save button is hidden first so
     * the user cannot submit twice. Every failure path below makes it visible again, except a
     * successful response and an exception thrown while building the call.
     */
    public void PostSubmitToServer(CreateNewProjectPostDAO post) {

        holder.btnSave.setVisibility(View.INVISIBLE);
        StartLoader();
        Call<ProjectDetailResultDAO> call = null;
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);


            if (mProject != null) {
                call = service.UpdateProject(post);
            } else {
                call = service.AddProject(post);
            }
            call.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // If the response is successful but has a null body, this line throws a
                        // NullPointerException, because the guard above only protects the
                        // pretty-print step.
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            // Tells listeners to reload the project list before the category
                            // association calls run, so a failure there does not stop the list
                            // from refreshing.
                            EventMessage message = new EventMessage();
                            message.setReloadProjectList(true);
                            EventBus.getDefault().post(message);

                            // The id comes from the server response. For a new project this is the
                            // first point at which a real id exists.
                            EntityId=response.body().getResult().getProjectId();

                            AssociateCategories(response.body().getResult().getProjectId());

                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            holder.btnSave.setVisibility(View.VISIBLE);

                            // Shows the server's message when there is one, otherwise a generic
                            // string resource. Either way there is one OK button and the dialog
                            // cannot be cancelled.
                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Project");
                                alertDAO.setMessage(response.body().getMessage());
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });


                                alertDAO.setCancelClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });

                                // OK is hidden and Cancel is labelled "OK", so it is the Cancel
                                // listener that actually closes the dialog.
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                // The framework fragment manager from the Activity is used here,
                                // not the support one from this Fragment.
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);

                            } else {

                                ProjectAlertDAO alertDAO = new ProjectAlertDAO();
                                alertDAO.setTitle("Project");
                                alertDAO.setMessage(bContext.getResources().getString(R.string.some_thing));
                                alertDAO.setOk_text("");
                                alertDAO.setCancel_text("OK");
                                alertDAO.setOkClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });


                                alertDAO.setCancelClicked(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (alertFragmentDialog != null) {
                                            alertFragmentDialog.dismiss();
                                            alertFragmentDialog = null;
                                        }
                                    }
                                });
                                alertDAO.setOkVisible(false);
                                alertDAO.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
                            }
                        }
                    } else {
                        holder.btnSave.setVisibility(View.VISIBLE);
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    holder.btnSave.setVisibility(View.VISIBLE);
                    StopLoader();
                }
            });
        } catch (Exception ex) {

        }
    }

    private String IsStageNameChagned(LoadResultDAO resultsDAO) {

        if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
            for (CreateNewProjectStagesPostDAO stagesDAO : mProject.getProjectStages()) {
                if (resultsDAO.getId() == stagesDAO.getProjectStageId()) {
                    if (!resultsDAO.getName().equals(stagesDAO.getStageName())
                            || resultsDAO.getSortIndex() != stagesDAO.getSortIndex()) {
                        return stagesDAO.getStageName();
                    }
                    return null;
                }
            }
        }


        return null;
    }

    private String IsPlateformNameChagned(LoadResultDAO resultsDAO) {

        if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
            for (CreateNewProjectPlatformPostDAO platformPostDAO : mProject.getProjectPlatforms()) {
                if (resultsDAO.getId() == platformPostDAO.getProjectPlatformId()) {
                    if (!resultsDAO.getName().equals(platformPostDAO.getPlatformName())
                            || resultsDAO.getSortIndex() != platformPostDAO.getSortIndex()) {
                        return platformPostDAO.getPlatformName();
                    }
                    return null;
                }
            }
        }


        return null;
    }

    /**
     * For an edit with existing type associations, every old association is gathered by id so it
     * can be removed. When a type is selected, the removal call goes first. When none is selected,
     * the old associations stay and only tags are processed. For a new project, or one with no
     * associations, the selected type is attached directly.
     */
    private void AssociateCategories(int EntityId) {
        if (mProject != null && alrady_associated_types != null && alrady_associated_types.size() > 0) {
            List<ProjectsAssCategoriesDAO> disassociateList = new ArrayList<>();
            for (ProjectsAssCategoriesDAO associativeTypeDAO : alrady_associated_types) {
                ProjectsAssCategoriesDAO disassociatetypeDAO = new ProjectsAssCategoriesDAO();
                disassociatetypeDAO.setTypeAssociationId(associativeTypeDAO.getTypeAssociationId());
                disassociateList.add(disassociatetypeDAO);
            }
            if (selection_types != null) {
                DeAssociativeCategoriesAPI(disassociateList, EntityId);

            } else {
                AssociativeTags();
            }
        } else {
            // This list holds associations to add, despite its name. When no type is selected it
            // stays empty but is still sent, so the tag step always runs after it.
            List<ProjectsAssCategoriesDAO> disassociateList = new ArrayList<>();
            if (selection_types != null) {
                ProjectsAssCategoriesDAO disassociatetypeDAO = new ProjectsAssCategoriesDAO();
                disassociatetypeDAO.setTypeId(selection_types.getId());
                disassociatetypeDAO.setEntityId(EntityId);
                disassociatetypeDAO.setModule("project");
                disassociateList.add(disassociatetypeDAO);
            }
            AssociativeCategoriesAPI(disassociateList);
        }

    }

    /**
     * Posts the type associations and then always continues with AssociativeTags, whether the call
     * succeeds or fails, so that a failure here does not block tag saving. A non-2xx response is
     * the exception: it stops the loader and goes no further.
     */
    public void AssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> disassociateList) {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AssociateTypeToEntity(disassociateList);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        }
                        AssociativeTags();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                    AssociativeTags();
                }
            });
        } catch (Exception ex) {
            // If the request cannot be built at all, the host Activity is closed.
            StopLoader();
            getActivity().finish();
        }
    }
}
