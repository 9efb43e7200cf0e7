/*
 * Loads the reference data for a project form over Retrofit and checks that form before it is
 * sent. Each Get method builds a fresh Retrofit instance from ProjectsShared and puts results into
 * shared fields: categories, groups, lists to show, and types already tied to the project.
 * GeneralButton then reads the form fields through holder, fills post, and looks up ids in groups
 * and datafilled. It should run after the group and list requests finish, because until then group
 * ids come out as 0 and the check of lists to show fails. holder and bContext must be set before
 * any method runs.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.CreateProjectListShowAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListProjectDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectGroupsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseListShowlResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {
    /**
     * Activity used as the context for the Retrofit instance, the dropdown adapter and the color
     * resources, so it must be non-null before any request or validation.
     */
    Activity bContext;
    /**
     * Reassigned by every request method before use, so it only ever holds the instance from the
     * latest call.
     */
    Retrofit retrofit = null;
    /**
     * Request body that GeneralButton fills in place; a section that passes writes its values even
     * when another section fails, so after a failed check it can hold a mix of new and earlier
     * values.
     */
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();
    /**
     * Preload results grouped by form type; the RespectiveLoadData helpers search it and fall back
     * to an empty list, null, 0 or "" when it is null or empty.
     */
    ProjectPreLoadResultDAO datafilled;
    /**
     * Replaced only when a successful response has at least one category; an empty or failed
     * response keeps the earlier value.
     */
    List<CategoriesDAO> categories;
    /**
     * Filled by GetProjectGroupList and searched by GetGroupId; until it is set, every group name
     * resolves to id 0.
     */
    List<ProjectGroupsDAO> groups;
    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    private CreateProjectListShowAdapter projectListShownAdapter;
    /**
     * Saved list entries decoded from the project's lists-to-show JSON, used to pre-check matching
     * lists.
     */
    List<ListProjectDAO> settings;
    /**
     * A null project means a new one: the associated-type lookup is skipped and the default group
     * is offered; a non-null project supplies its id, group name and saved lists.
     */
    ProjectsDAO mProject;
    /**
     * View references that every UI method writes to, including the network callbacks, so it must
     * stay valid while requests are in flight.
     */
    ViewHolder holder;
    Call<ProjectListResultDAO> call = null;
    /**
     * Every path ends in one call to GetProjectCategoryList: a null project, any response
     * (successful or not), a network failure, or an exception while building the request.
     */
    public void GetProjectAssCategoryList() {
        // Get the categories already associated to the project, then load all categories
        if(mProject == null)
        {
            GetProjectCategoryList();
            return;
        }

        try
        {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI sData = retrofit.create(ProjectAPI.class);
            ProjectsAssCategoryPostDAO obj = new ProjectsAssCategoryPostDAO();
            // The lookup is keyed by the project's id under the module "project".
            obj.setEntityId(this.mProject.getProjectId());
            obj.setModule("project");
            Call<ResponseProjectsAssCategoriesPostDAO> call = sData.GetAllTypesAssociatedToEntity(obj);
            call.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {

                @Override
                public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                    if (response.isSuccessful()) {
                        if(response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Only a non-empty result replaces alrady_associated_types and refreshes
                        // the view; an empty list keeps the earlier value.
                        if(response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            alrady_associated_types = response.body().getResult();
                            UpdateViewAccordingly();
                        }
                    }
                    // Sits outside the isSuccessful check, so a non-2xx status still moves on to
                    // loading all categories.
                    GetProjectCategoryList();
                }
                @Override
                public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                    GetProjectCategoryList();
                }
            });
        }
        catch (Exception jex)
        {
            GetProjectCategoryList();
        }
    }

    /**
     * Runs in the background with no caller feedback: failures and exceptions are ignored, and
     * categories changes only on a non-empty success.
     */
    public void GetProjectCategoryList() {
        try
        {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI sData = retrofit.create(ProjectAPI.class);
            Call<ResponseCategoriesDAO> call = sData.GetAllTypes();
            call.enqueue(new Callback<ResponseCategoriesDAO>() {
                @Override
                public void onResponse(Call<ResponseCategoriesDAO> call, Response<ResponseCategoriesDAO> response) {
                    if (response.isSuccessful()) {
                        if(response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if(response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            categories = response.body().getResult();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {

                }
            });
        }
        catch (Exception jex)
        {

        }
    }
    /**
     * The progress bar is shown before the request and hidden on every outcome: response, network
     * failure, or exception while building the call.
     */
    public void GetProjectGroupList() {
        StartLoader();
        try
        {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI sData = retrofit.create(ProjectAPI.class);
            Call<ProjectGroupsResponseListDAO> call = sData.GetAllGroups();

            call.enqueue(new Callback<ProjectGroupsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectGroupsResponseListDAO> call, Response<ProjectGroupsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if(response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Dropdown titles are gathered only in the branch for a new project or one
                        // without a group name, so an existing project with a group gets an empty
                        // dropdown.
                        List<String> l = new ArrayList<String>();
                        if(response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            groups = response.body().getResult();

                            // An existing project's own group name takes priority over the server
                            // default.
                            if(mProject != null && mProject.getGroupName() != null)
                                holder.projectGroupName.setText(mProject.getGroupName());
                            else
                            {
                                String  group_d = "";
                                for(ProjectGroupsDAO dao : groups) {
                                    l.add(dao.getTitle());
                                    // If several groups are marked default, the last one in the
                                    // response wins; if none is, the field keeps its current text.
                                    if(dao.isDefault())
                                        group_d = dao.getTitle();
                                }
                                if(group_d.length() > 0)
                                    holder.projectGroupName.setText(group_d);
                            }
                        }

                        // The adapter is attached 2000 ms later on the looper of the thread that
                        // runs this callback; l is fully built before the delay starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ArrayAdapter<String> a = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, l);
                                holder.projectGroupName.setAdapter(a);
                            }
                        }, 2000);
                    }
                }
                @Override
                public void onFailure(Call<ProjectGroupsResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }
        catch (Exception jex)
        {
            StopLoader();
        }
    }
    /**
     * Matches titles ignoring case and surrounding spaces and returns the first match's id, e.g. "
     * Design " matches "design"; it returns 0 for no match or when groups is null or empty. A null
     * title throws, and GeneralButton turns that into 0.
     */
    private int GetGroupId(String groupName)
    {
        if(groups != null && groups.size() > 0)
        {
            for(ProjectGroupsDAO dao : groups)
                if(groupName.toLowerCase().trim().equals(dao.getTitle().toLowerCase().trim()))
                   return dao.getGroupId();
            return 0;
        }
        else
            return 0;
    }
    /**
     * The list adapter is replaced only on a successful, non-empty result; otherwise project_list
     * keeps any adapter it already had.
     */
    public void GetProjectListShow() {
        try
        {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI sData = retrofit.create(ProjectAPI.class);
            Call<ResponseListShowlResultDAO> call = sData.GetAllLists();
            call.enqueue(new Callback<ResponseListShowlResultDAO>() {
                @Override
                public void onResponse(Call<ResponseListShowlResultDAO> call, Response<ResponseListShowlResultDAO> response) {
                    if (response.isSuccessful()) {

                        if(response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if(response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0)
                        {
                            // Saved selections are applied only when editing a project whose
                            // lists-to-show JSON is non-empty.
                            if(mProject != null && mProject.getListsToShow() != null && mProject.getListsToShow().length() > 0)
                            {
                                try {
                                    // Mark the lists already saved on the project as checked
                                    Gson gson = new Gson();
                                    // The JSON is read as an array of ListProjectDAO; malformed
                                    // JSON is caught just below, so the lists are shown unchecked.
                                    settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>() {}.getType());
                                    if(settings != null && settings.size() > 0) {
                                        // Each server list is marked checked when any saved entry
                                        // has the same id; break stops at the first match for that
                                        // list.
                                        for (ListShowlResultDAO dto : response.body().getResult()) {
                                            for (ListProjectDAO saved : settings) {
                                                if (saved.getId() == dto.getListId()) {
                                                    dto.setUserChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (Exception jex)
                                {
                                }
                            }
                            projectListShownAdapter = new CreateProjectListShowAdapter(response.body().getResult(), bContext,"");
                            holder.project_list.setAdapter(projectListShownAdapter);
                            // notifyDataSetChanged runs right after the new adapter is attached,
                            // so the list draws the checked states set above.
                            projectListShownAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseListShowlResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }
        catch (Exception jex)
        {

        }
    }
    /**
     * Needs holder.progressbar, so it cannot run before holder is set.
     */
    public void StartLoader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);

    }
    public void StopLoader()
    {
        holder.progressbar.setVisibility(View.GONE);
    }
    /**
     * Returns the names from the first group whose form type equals the key, in their order, e.g.
     * "ProjectOwners" gives that group's item names. It returns an empty list, never null, when
     * nothing matches or there is no data.
     */
    private List<String> RespectiveLoadData(String projectOwnlerString)
    {
        List<String> n = new ArrayList<String>();
        if(datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0)
        {
            for(PreLoadResultDAO dao : datafilled.getResult())
            {
                if(dao.getFormType().equals(projectOwnlerString))
                {
                    if(dao.getResult() != null && dao.getResult().size() > 0)
                    {
                        for(LoadResultDAO element : dao.getResult())
                        {
                            n.add(element.getName());
                        }
                    }
                    // Returning here means later groups with the same form type are ignored,
                    // unlike RespectiveLoadDataID and RespectiveLoadDataName.
                    return n;
                }
            }
        }
        return n;
    }
    /**
     * Returns the first matching group's own item list, which may itself be null, or null when no
     * group matches or datafilled is empty.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String projectOwnlerString)
    {
        if(datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0)
        {
            for(PreLoadResultDAO dao : datafilled.getResult())
            {
                if(dao.getFormType().equals(projectOwnlerString))
                    return dao.getResult();
            }
        }
        return null;
    }
    /**
     * Maps a category label to its numeric code, e.g. "Effort" gives 3 and "None" gives 5.
     * "Sprints", an unknown label, null and "" all give 0, so 0 alone cannot tell them apart.
     */
    private int GetID(String project_category) {
        if(project_category != null && project_category.length() > 0){
            switch (project_category) {
                case "Revenue":
                    return 1;
                case "Cost":
                    return 2;
                case "Effort":
                    return 3;
                case "Points":
                    return 4;
                case "Sprints":
                    return 0;
                case "None":
                    return 5;
            }
        }
        return 0;
    }
    // A later form type group with a matching name overrides an earlier match
    private int RespectiveLoadDataID(String projectOwnlerString,String projectOwnlerName)
    {
        // Stays 0 when no item name equals the given name exactly, case included. For example, if
        // two "ProjectOwners" groups both list the same name with ids 7 and 9, the result is 9.
        int id = 0;
        if(datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0)
        {
            for(PreLoadResultDAO dao : datafilled.getResult())
            {
                if(dao.getFormType().equals(projectOwnlerString))
                {
                    if(dao.getResult() != null && dao.getResult().size() > 0)
                    {
                        for(LoadResultDAO element : dao.getResult())
                        {
                            if(element.getName().equals(projectOwnlerName)) {
                                id = element.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return id;
    }
    // A later form type group with a matching id overrides an earlier match
    private String RespectiveLoadDataName(String projectOwnlerString,int iD)
    {
        // Stays "" when no item in a matching group has the given id.
        String name = "";
        if(datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0)
        {
            for(PreLoadResultDAO dao : datafilled.getResult())
            {
                if(dao.getFormType().equals(projectOwnlerString))
                {
                    if(dao.getResult() != null && dao.getResult().size() > 0)
                    {
                        for(LoadResultDAO element : dao.getResult())
                        {
                            if(element.getId() == iD) {
                                name = element.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return name;
    }
    /*General Validations starts here*/
    // Returns true when a field is invalid or no list to show is checked
    private boolean GeneralButton() {
        /*Validate Project Name*/
        boolean return_value = false;
        // Every field is checked, not just up to the first error, so all errors show at once and
        // return_value collects them.
        if (holder.projectName.getText().toString().length() == 0) {
            holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setErrorIconDrawable(null);
            holder.projectNameLabel.setError("Please Provide Project Name");
            return_value = true;
        } else {
            holder.projectNameLabel.setErrorEnabled(false);
            post.setProjectName(holder.projectName.getText().toString());
        }
        // The description is always sent empty, whatever the form holds.
        post.setDescribeValue("");
        /*Validate Project Code*/
        if (holder.projectCode.getText().toString().length() == 0) {
            // A missing project code is shown only by red text, without a label error, but it
            // still fails validation.
            holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.red));
            return_value = true;
        } else {
            holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.black));
            post.setProjectCode(holder.projectCode.getText().toString());
        }
        /*Validate Project Group Name*/
        if (holder.projectGroupName.getText().toString().length() == 0) {
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setErrorIconDrawable(null);
            holder.projectGroupLabel.setError("Please Provide Project Owner");
            return_value = true;
        } else {
            holder.projectGroupLabel.setErrorEnabled(false);
            // A group name that is not in groups, or a lookup that throws, sends id 0 while the
            // typed name is still sent.
            int groupId = 0;
            try{
                groupId = GetGroupId(holder.projectGroupName.getText().toString());
            }catch (Exception ex){
                groupId = 0;
            }
            post.setGroupId(groupId);
            post.setGroupName(holder.projectGroupName.getText().toString());
        }
        /*Validate Project Owner Name*/
        if (holder.projectOwnerName.getText().toString().length() == 0) {
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setErrorIconDrawable(null);
            holder.projectOwnerNameLabel.setError("Please Provide Project Owner");
            return_value = true;
        } else {
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            /*set Owner name and ID*/
            int owner_id = ProjectApplication.getInstance().getProjectUser().getUserId();
            String owner_name = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
            try{
                owner_id = RespectiveLoadDataID("ProjectOwners", holder.projectOwnerName.getText().toString());
                owner_name = holder.projectOwnerName.getText().toString();
            }catch (Exception ex){
            }
            post.setProjectOwnerId(owner_id);
            post.setProjectOwnerName(owner_name);
        }
        /*Validate Start Date*/
        if (holder.startDate.getText().toString().length() == 0) {
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setErrorIconDrawable(null);
            holder.startDateLabel.setError("Please Provide Start Date");
            return_value = true;
        } else {
            holder.startDateLabel.setErrorEnabled(false);
            // The start date is read from the view's tag, not its text, so whatever set the text
            // must also set the tag.
            String s = (String) holder.startDate.getTag();
            post.setStartDate(s);
        }
        /*Validate due date*/
        if (holder.dueDate.getText().toString().length() > 0) {
            // The due date is optional: empty gives scope 1, and a valid date after the start
            // gives scope 2 with that date. An invalid date fails and leaves scope and due date as
            // an earlier call set them.
            String start = (String) holder.startDate.getTag();
            String des = (String) holder.dueDate.getTag();
            if (ProjectsShared.getInstance().ValidStartAndEndDate(start, des)) {
                holder.dueDateLabel.setErrorEnabled(false);
                post.setDueDate(des);
                post.setScope(2);

            } else {
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                return_value = true;
            }
        } else {
            post.setScope(1);
        }

        /*Validate Project Type*/
        if (holder.projectCat.getText().toString().length() == 0) {
            holder.projecCatLabel.setErrorEnabled(true);
            holder.projecCatLabel.setErrorIconDrawable(null);
            holder.projecCatLabel.setError("Please Provide Type");
            return_value = true;
        } else {
            holder.projecCatLabel.setErrorEnabled(false);
        }
        String extID = holder.projectExternalId.getText().toString();
        // An empty external id is sent as "" instead of being left unset.
        if(extID != null && extID.length() > 0) {
            post.setExternalId(extID);
        } else {
            post.setExternalId("");
        }
        // At least one checked list is required, and having none fails validation without showing
        // any field error. Checked lists are stored as a pretty-printed JSON array of objects with
        // id and name.
        if(projectListShownAdapter != null && projectListShownAdapter.getAllICheckedtemList().size() != 0) {
            List<ListShowlResultDAO> lists = projectListShownAdapter.getAllICheckedtemList();
            List<ListProjectDAO> items = new ArrayList<ListProjectDAO>();
            if (lists != null && lists.size() > 0) {
                for (ListShowlResultDAO dao : lists) {
                    ListProjectDAO item = new ListProjectDAO();
                    item.setId(dao.getListId());
                    item.setName(dao.getListDescription());
                    items.add(item);
                }
            }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(items);
            post.setListsToShow(json);
        } else {
            return_value = true;
        }
        // true means the form must not be sent; false means every check passed and post holds the
        // values from this call.
        return return_value;
    }
}
