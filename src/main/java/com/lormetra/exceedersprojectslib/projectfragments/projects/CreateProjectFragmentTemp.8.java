/*
 * Builds the request that creates a project or updates an existing one, and records which fields
 * differ in a history entry attached to it. Whether a loaded project exists (mProject non-null)
 * chooses update over create at each step: it adds last-modified fields, labels the change set
 * "updated", copies the project id, state and status, and calls UpdateProject instead of
 * AddProject. CreateProjectButton fills the shared post object's audit fields and history.
 * PostSubmitToServer sends a given post asynchronously through Retrofit and reports the result
 * through the event bus or an alert dialog. The two name helpers look up a stage or platform by id
 * in the loaded project.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryChangeSetPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectHistoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
 * Fragment that creates a new project or edits an existing one.
 */
public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {
	/**
	 * Activity that supplies the Retrofit instance, string resources and the fragment manager that
	 * shows alerts.
	 */
	Activity bContext;

	/**
	 * View references; this code reads the project type label (projectCat) and toggles the save
	 * button (btnSave).
	 */
	ViewHolder holder;

	/**
	 * Project being edited, or null when creating; every create-or-update branch here tests this
	 * field.
	 */
	ProjectsDAO mProject;

	Retrofit retrofit = null;
	Call<ProjectListResultDAO> call = null;


	/**
	 * Project type text compared with the projectCat label to decide whether a Project Type
	 * history item is recorded; because it starts empty, any non-empty label counts as a change.
	 */
	String associated_type = "";

	/**
	 * Shared request object. Its project fields (name, code, dates, revenue and so on) are read
	 * when detecting changes, and CreateProjectButton then adds audit and history data to this
	 * same instance.
	 */
	CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();

	/**
	 * Holds the project id returned by the last successful save.
	 */
	int EntityId = 0;

	/**
	 * The alert currently shown; each button handler dismisses it and resets the field to null.
	 */
	AlertFragmentDialog alertFragmentDialog = null;


	/**
	 * Adds creator, modifier and history data to post by comparing each field of post with
	 * mProject. With no loaded project, every tracked field is recorded as a change. The result is
	 * logged as JSON.
	 */
	private void CreateProjectButton() {

		CreateNewProjectHistoryPostDAO history = new CreateNewProjectHistoryPostDAO();
		List<CreateNewProjectHistoryChangeSetPostDAO> changedSets = new ArrayList<>();
		List<ProjectHistoryCurrentValuePostDAO> changeditems = new ArrayList<>();


		// A literal "Z" is appended to the shared formatter's current date-time; the same pattern
		// is used for the modified and history dates.
		post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
		post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
		post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

		// Last-modified fields are set only when an existing project is being updated.
		if (mProject != null) {
			post.setLastModifiedDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
		  post.setLastModifiedById(ProjectApplication.getInstance().getProjectUser().getUserId());
		  post.setLastModifiedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
		}

		// A new project has no id yet, so the history entity id is 0.
		if (mProject != null) {
			history.setEntityId(mProject.getProjectId());
			history.setEntityName("project");
		} else {
			history.setEntityId(0);
			history.setEntityName("project");
		}

		history.setStateChangedBy(ProjectApplication.getInstance().getProjectUser().getUserId());
		history.setStateChangedByName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
		history.setLastUpdatedDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

		// All detected changes go into this single change set; its current value name later holds
		// them as JSON.
		CreateNewProjectHistoryChangeSetPostDAO setPostDAO = new CreateNewProjectHistoryChangeSetPostDAO();

		setPostDAO.setColumnName("Project");
		if (mProject != null) {
			setPostDAO.setDescriptiveTitle("updated");
		} else {
			setPostDAO.setDescriptiveTitle("created");
		}

		// The value ids are zero and the previous-value and extra-info strings are empty, because
		// the per-field values travel in the JSON list instead.
		setPostDAO.setCurrentValueId(0);
		setPostDAO.setPreviousValueId(0);
		setPostDAO.setPreviousValueName("");
		setPostDAO.setOtherInfoOne("");
		setPostDAO.setOtherInfoTwo("");
		setPostDAO.setOtherInfoThree("");
		setPostDAO.setOtherInfoFour("");


		// Name is recorded when creating or when it differs. Unlike the code and group checks
		// below, this comparison is not inside a try block.
		if (mProject != null && !mProject.getProjectName().equals(post.getProjectName())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Name");
			history1.setValue(post.getProjectName());
			history1.setType("text");
			changeditems.add(history1);
		} else if (mProject == null) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Name");
			history1.setValue(post.getProjectName());
			history1.setType("text");
			changeditems.add(history1);
		}


		// If the stored code is null, equals throws, the catch swallows the exception, and no
		// Project ID item is added; the group and start date blocks behave the same way.
		try {
		if (mProject == null || !mProject.getProjectCode().equals(post.getProjectCode())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project ID");
			history1.setValue(post.getProjectCode());
			history1.setType("text");
			changeditems.add(history1);
		}

		}
		catch (Exception ex){}

		try {
		if (mProject == null || !mProject.getGroupName().equals(post.getGroupName())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Group");
			history1.setValue(post.getGroupName());
			history1.setType("text");
			changeditems.add(history1);
		}

		}
		catch (Exception ex){}

		if (mProject != null && !mProject.getProjectOwnerName().equals(post.getProjectOwnerName())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Owner");
			history1.setValue(post.getProjectOwnerName());
			history1.setType("text");
			changeditems.add(history1);
		} else if (mProject == null) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Owner");
			history1.setValue(post.getProjectOwnerName());
			history1.setType("text");
			changeditems.add(history1);
		}

	  try {
		if (mProject == null || !mProject.getStartDate().equals(post.getStartDate())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Start Date");
			history1.setValue(post.getStartDate());
			history1.setType("datetime");
			changeditems.add(history1);
		}

	  }
	  catch (Exception ex){}

		try {
			// Because && binds tighter than ||, this reads as mProject == null || (dueDate != null
			// && differs). So an existing project with no stored due date never records one, even
			// when a due date is set now.
			if (mProject == null || mProject.getDueDate()!=null && !mProject.getDueDate().equals(post.getDueDate())) {
				ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
				history1.setName("Due Date");
				history1.setValue(post.getDueDate());
				history1.setType("datetime");
				changeditems.add(history1);
			}

		}
		catch (Exception ex){}


		// Project type is compared against the on-screen label rather than against a field of
		// post.
		if (mProject == null || !associated_type.equals(holder.projectCat.getText().toString())) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Type");
			history1.setValue(holder.projectCat.getText().toString());
			history1.setType("");
			changeditems.add(history1);
		}

        // Same precedence as the due date check: an existing project with a null external id
        // records no External Link ID item.
        if (mProject == null || mProject.getExternalId() !=null && !mProject.getExternalId().equals(post.getExternalId())) {
            ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
            history1.setName("External Link ID");
            history1.setValue(post.getExternalId());
            history1.setType("text");
            changeditems.add(history1);
        }

		// The value is stored as text by concatenating it with an empty string.
		if (mProject == null || mProject.getRevenue()!=post.getRevenue()) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Revenue");
			history1.setValue(""+post.getRevenue());
			history1.setType("currency");
			changeditems.add(history1);
		}

		if (mProject == null || mProject.getCost()!=post.getCost()) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Cost");
			history1.setValue(""+post.getCost());
			history1.setType("currency");
			changeditems.add(history1);
		}

		// A difference in either hours or minutes records one Effort item; for example, 2 and 30
		// give "2 hrs 30 mins".
		if (mProject == null || mProject.getEffortMins()!=post.getEffortMins() || mProject.getEffortHours()!=post.getEffortHours()) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Effort");
			history1.setValue(post.getEffortHours()+" hrs "+post.getEffortMins()+" mins");
			history1.setType("number");
			changeditems.add(history1);
		}

		if (mProject == null || mProject.getEffortPoints() != post.getEffortPoints()) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Points");
			history1.setValue(""+post.getEffortPoints());
			history1.setType("text");
			changeditems.add(history1);
		}

		// These text comparisons treat a null existing value as equal only to a null new value.
		if (mProject == null || !(mProject.getRequirementBaseStatisticsLevelText() == null ? post.getRequirementBaseStatisticsLevelText() == null : mProject.getRequirementBaseStatisticsLevelText().equals(post.getRequirementBaseStatisticsLevelText()))) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Base Statistics");
			// Concatenating a null value with "" yields the text "null", so a cleared level is
			// recorded as "null".
			history1.setValue(""+post.getRequirementBaseStatisticsLevelText());
			history1.setType("text");
			changeditems.add(history1);
		}

		if (mProject == null || !(mProject.getRequirementRelativeStatisticsLevelText() == null ? post.getRequirementRelativeStatisticsLevelText() == null : mProject.getRequirementRelativeStatisticsLevelText().equals(post.getRequirementRelativeStatisticsLevelText()))) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Relative Statistics");
			history1.setValue(""+post.getRequirementRelativeStatisticsLevelText());
			history1.setType("text");
			changeditems.add(history1);
		}

		if (mProject == null || !(mProject.getProjectProgressTypeText() == null ? post.getProjectProgressTypeText() == null : mProject.getProjectProgressTypeText().equals(post.getProjectProgressTypeText()))) {
			ProjectHistoryCurrentValuePostDAO history1 = new ProjectHistoryCurrentValuePostDAO();
			history1.setName("Project Progress");
			history1.setValue(""+post.getProjectProgressTypeText());
			history1.setType("text");
			changeditems.add(history1);
		}


		// Gson pretty printing produces one key per line, which the regular expressions below rely
		// on.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setPrettyPrinting();
		Gson gson = gsonBuilder.create();
		// The change list is serialised to JSON and stored as the current value name of the single
		// change set. The indentation and the space after each key are stripped after pretty
		// printing; spaces inside values are kept.
		String jsonString = gson.toJson(changeditems);
		jsonString = jsonString.trim();
		// Example: the line `  "value": "Due Date",` first loses its leading spaces, then becomes
		// `"value":"Due Date",`. The line breaks themselves remain in the string.
		jsonString = jsonString.replaceAll("(?m)^ +", "").replaceAll("(?m)^(\"\\w+\"): ", "$1:");
		setPostDAO.setCurrentValueName(jsonString);


		// The list always holds exactly one change set.
		changedSets.add(setPostDAO);

		history.setChangedItems(changedSets);

		post.setHistorian(history);

		// An update keeps the loaded project's id and its current state and status, so the save
		// does not reset them.
		if (mProject != null) {
			post.setProjectId(mProject.getProjectId());
			post.setProjectStateId(mProject.getProjectStateId());
			post.setProjectStateName(mProject.getProjectStateName());
			post.setProjectStatusId(mProject.getProjectStatusId());
			post.setProjectStatusName(mProject.getProjectStatusName());
		}

		// After writing the post JSON to the shared log, the method returns. Sending happens in
		// PostSubmitToServer with whatever post is passed to it.
		ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());

	}


	/**
	 * Sends the given post to UpdateProject when a project is loaded and to AddProject otherwise.
	 * The save button is hidden so it cannot be tapped again, and is shown again on failure or on
	 * an unsuccessful result.
	 */
	public void PostSubmitToServer(CreateNewProjectPostDAO projectdata) {
		holder.btnSave.setVisibility(View.INVISIBLE);


		StartLoader();
		ProjectAPI apiService;
		Call<ProjectDetailResultDAO> call;
		try {
			retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
			apiService = retrofit.create(ProjectAPI.class);
			if (mProject != null)
				call = apiService.UpdateProject(projectdata);
			else
				call = apiService.AddProject(projectdata);


			// enqueue runs the request off the calling thread; Retrofit on Android delivers these
			// callbacks on the main thread, so they can touch views directly.
			call.enqueue(new Callback<ProjectDetailResultDAO>() {
				@Override
				public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
					StopLoader();

					// isSuccessful covers HTTP 2xx only; the body's own code field then decides
					// between the success path and the alert path.
					if (response.isSuccessful()) {
						if (response != null && response.body() != null) {
							ProjectsShared.getInstance().ShowPrettyJson(response.body());
						}


						// On success, the save button stays hidden, a reload message is posted for
						// project lists, and the new or updated id is passed to
						// AssociateCategories.
						if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
							EventMessage message = new EventMessage();
							message.setReloadProjectList(true);
							EventBus.getDefault().post(message);

							EntityId = response.body().getResult().getProjectId();
							AssociateCategories(response.body().getResult().getProjectId());
						} else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
							holder.btnSave.setVisibility(View.VISIBLE);
							if (response.body().getMessage() != null) {
								ProjectAlertDAO alertDAO = new ProjectAlertDAO();
								alertDAO.setTitle("Project");
								alertDAO.setMessage(response.body().getMessage());
								alertDAO.setOk_text("");
								alertDAO.setCancel_text("OK");
								alertDAO.setOkClicked(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										if (alertFragmentDialog != null) {
											alertFragmentDialog.dismiss();
											alertFragmentDialog = null;
										}
									}
								});

								alertDAO.setCancelClicked(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										if (alertFragmentDialog != null) {
											alertFragmentDialog.dismiss();
											alertFragmentDialog = null;
										}
									}
								});
								// Only the cancel button, labelled "OK", is visible. Because the
								// dialog is not cancelable, the user must close it with that
								// button.
								alertDAO.setOkVisible(false);
								alertDAO.setCancelVisible(true);

								// Shown through the activity's framework fragment manager under
								// the tag "alert".
								alertFragmentDialog = AlertFragmentDialog.newInstance(alertDAO);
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
									public void onClick(View view) {
										if (alertFragmentDialog != null) {
											alertFragmentDialog.dismiss();
											alertFragmentDialog = null;
										}
									}
								});

								alertDAO.setCancelClicked(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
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
						// For a non-2xx response, the error body is passed to the shared error
						// handler, which receives the activity as context.
						holder.btnSave.setVisibility(View.VISIBLE);
						if (response != null) {
							if (response.errorBody() != null) {
								ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
							}
						}
					}
				}

				@Override
				public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
					// On a network or conversion failure, no message is shown; the button comes
					// back and the loader stops.
					holder.btnSave.setVisibility(View.VISIBLE);
					StopLoader();
				}
			});
		} catch (Exception ex) {

		}
	}


	/**
	 * Returns the stored stage name when a stage with the same id exists but has a different name;
	 * otherwise returns null. This includes equal names, no match, no loaded project and an empty
	 * stage list. Example: stored stage 7 "Design" checked against data 7 "Build" returns
	 * "Design".
	 */
	private String IsStageNameChagned(LoadResultDAO data) {
		if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
			for (CreateNewProjectStagesPostDAO stage : mProject.getProjectStages()) {
				if (data.getId() == stage.getProjectStageId()) {
					if (data.getName().equals(stage.getStageName())) {
						return null;
					} else
						return stage.getStageName();
				}
			}
			return null;
		}
		return null;
	}


	/**
	 * Same lookup for platforms: returns the stored platform name when the ids match and the names
	 * differ, otherwise null.
	 */
	private String IsPlateformNameChagned(LoadResultDAO data) {
		if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
			for (CreateNewProjectPlatformPostDAO plat : mProject.getProjectPlatforms()) {
				if (data.getId() == plat.getProjectPlatformId()) {
					if (data.getName().equals(plat.getPlatformName())) {
						return null;
					} else
						return plat.getPlatformName();
				}
			}
			return null;
		}
		return null;
	}
}
