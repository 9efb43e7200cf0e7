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
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects.ItemTouchHelperInterface;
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

/**
 * Screen for creating or editing a project. When mProject is null the form starts empty; otherwise
 * its values seed the group, the checked lists and the associated types. All network work goes
 * through Retrofit callbacks, which on Android arrive on the main thread, so the views in holder
 * can be touched directly there.
 */
public  class CreateProjectFragment extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels,ItemTouchHelperInterface {

    ViewHolder holder;
    ProjectPreLoadResultDAO datafilled;
    ProjectsDAO mProject;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    Activity bContext;
    List<ProjectGroupsDAO> groups;

    List<ProjectsAssCategoriesDAO> alrady_associated_types;
    List<CategoriesDAO> categories;

    List<ListProjectDAO> settings;
/**
 * One post object is reused across validations, so a field that was valid on an earlier call keeps
 * its old value here even if it is now empty or wrong.
 */
CreateNewProjectPostDAO post=new CreateNewProjectPostDAO();
private CreateProjectListShowAdapter projectListShownAdapter;

    /**
     * Always ends by calling GetProjectCategoryList, whether there is no project, the request
     * succeeds, fails, or throws while being built, so the category list is fetched exactly once
     * per call.
     */
    public void GetProjectAssCategoryList(){
        if (mProject==null){
             GetProjectCategoryList();
        }
        else{
            try {
                retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
                ProjectAPI api = retrofit.create(ProjectAPI.class);
                ProjectsAssCategoryPostDAO projectsAssCategoryPostDAO = new ProjectsAssCategoryPostDAO();
                projectsAssCategoryPostDAO.setEntityId(mProject.getProjectId());
                projectsAssCategoryPostDAO.setModule("project");
                Call<ResponseProjectsAssCategoriesPostDAO> call = api.GetAllTypesAssociatedToEntity(projectsAssCategoryPostDAO);
                call.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                    @Override
                    public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                        if (response.isSuccessful()) {

                            if (response != null && response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            // The view is only updated when the project has at least one
                            // associated type; an empty result leaves alrady_associated_types as
                            // it was.
                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                alrady_associated_types = response.body().getResult();

                                UpdateViewAccordingly();
                            }
                        }

                        // Runs even after a non-successful response, keeping the chain to the
                        // category list unbroken.
                        GetProjectCategoryList();
                    }

                    @Override
                    public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                        GetProjectCategoryList();
                    }
                });
            }
            catch (Exception exp){
                GetProjectCategoryList();
            }
        }
    }
    /**
     * Errors are swallowed and a failed or empty response leaves categories unchanged, so
     * categories can stay null.
     */
    public void GetProjectCategoryList(){
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseCategoriesDAO> call = api.GetAllTypes();
            call.enqueue(new Callback<ResponseCategoriesDAO>() {
                @Override
                public void onResponse(Call<ResponseCategoriesDAO> call, Response<ResponseCategoriesDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                      if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            categories = response.body().getResult();
                         }
                    }

                }

                @Override
                public void onFailure(Call<ResponseCategoriesDAO> call, Throwable t) {
                }
            });
        }
        catch (Exception ex){
        }
    }

    /**
     * Shows the loader before the request; every outcome (response, failure, exception while
     * building the call) hides it again.
     */
    public void GetProjectGroupList(){
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ProjectGroupsResponseListDAO> call = api.GetAllGroups();
            call.enqueue(new Callback<ProjectGroupsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectGroupsResponseListDAO> call, Response<ProjectGroupsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // Stays empty when the project already has a group name, so in edit mode
                        // the dropdown gets an adapter with no suggestions.
                        final List<String> list = new ArrayList<>();

                        if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            groups = response.body().getResult();
                            // An existing project's group wins over the server's default group.
                            if (mProject!=null && mProject.getGroupName()!=null){
                                holder.projectGroupName.setText(mProject.getGroupName());
                            }
                            else {
                                String dflt = "";
                                for (ProjectGroupsDAO row : groups) {
                                    list.add(row.getTitle());
                                    // Several rows may be marked default; the last one in the list
                                    // is the one shown.
                                    if (row.isDefault())
                                        dflt = row.getTitle();
                                }

                                // With no default group the field is left as it was.
                                if (dflt.length() > 0)
                                    holder.projectGroupName.setText(dflt);
                            }
                        }
                        // The adapter is attached two seconds later on the thread that created the
                        // Handler, which here is the callback thread.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(bContext,
                                        android.R.layout.simple_dropdown_item_1line, list);
                                holder.projectGroupName.setAdapter(adapter);

                            }
                        };
                        // The delayed task still runs if the screen has gone away in the meantime;
                        // bContext and holder must still be usable then.
                        handler.postDelayed(runnable, 2000);
                    }

                }

                @Override
                public void onFailure(Call<ProjectGroupsResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }
        catch (Exception ex){
            StopLoader();
        }
    }

    /**
     * Case-insensitive, whitespace-trimmed title match, e.g. " Marketing " matches "marketing".
     * Returns 0 when groups have not loaded yet or no title matches; the first match wins.
     */
    private int GetGroupId(String name){
        int id=0;
        if (groups!=null && groups.size()>0){
            for(ProjectGroupsDAO dao:groups){
                if (name.toLowerCase().trim().equals(dao.getTitle().toLowerCase().trim())){
                    id=dao.getGroupId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Builds the list picker. In edit mode the lists stored on the project are pre-checked by id.
     * A failed or empty response leaves the current adapter in place.
     */
    public void GetProjectListShow(){
        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseListShowlResultDAO> call = api.GetAllLists();
            call.enqueue(new Callback<ResponseListShowlResultDAO>() {
                @Override
                public void onResponse(Call<ResponseListShowlResultDAO> call, Response<ResponseListShowlResultDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            if (mProject!=null && mProject.getListsToShow()!=null && mProject.getListsToShow().length() >0){



                                try {
                                    Gson gson = new Gson();

                                    // listsToShow is a JSON array of ListProjectDAO, the same
                                    // shape GeneralButton writes. A parse failure is ignored and
                                    // simply leaves nothing pre-checked.
                                    settings = gson.fromJson(mProject.getListsToShow(), new TypeToken<List<ListProjectDAO>>(){}.getType());
                                    if (settings!=null && settings.size()>0){
                                        for(ListShowlResultDAO dao:response.body().getResult()){
                                            for(ListProjectDAO dao0:settings) {
                                                if (dao0.getId() == dao.getListId()) {
                                                    dao.setUserChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (Exception exp){
                                }
                            }


                           // A new adapter replaces the old one each time, so checks made by the
                           // user before a reload are lost.
                           projectListShownAdapter=new CreateProjectListShowAdapter(response.body().getResult(),

                                   bContext,"");
                            holder.project_list.setAdapter(projectListShownAdapter);
                            projectListShownAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseListShowlResultDAO> call, Throwable t) {
                    // Hides the loader only on failure; a successful response does not touch it.
                    StopLoader();
                }
            });
        }
        catch (Exception ex){
        }
    }

    /**
     * holder must already be bound; both loader methods touch the progress bar without a null
     * check.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);

    }

    /**
     * Uses only the first preload block whose form type matches; returns an empty list, never
     * null, when nothing matches.
     */
    private List<String> RespectiveLoadData(String type) {
        List<String> data=new ArrayList<>();
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){

                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            data.add(ss.getName());
                        }

                    }
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Unlike RespectiveLoadData this returns null, not an empty list, when no block matches, and
     * hands back the block's own list rather than a new one.
     */
    private List<LoadResultDAO> RespectiveLoadDataObject(String type) {
        List<LoadResultDAO> data=null;
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    data= p.getResult();
                    break;
                }
            }
        }
        return data;
    }
/**
 * Maps a label to its fixed id. Null, empty, "Sprints" and any unknown label all give 0.
 */
private int GetID(String label){
        int value=0;
if (label!=null && label.length()>0) {
    switch (label) {
        case "None":
            value = new Integer(5);
            break;
        case "Revenue":
            value = new Integer(1);
            break;
        case "Cost":
            value = new Integer(2);

            break;
        case "Effort":
            value = new Integer(3);

            break;
        case "Points":
            value = new Integer(4);

            break;
        case "Sprints":
            break;
    }
}
return value;
}
    /**
     * Returns 0 when nothing matches. There is no break out of the outer loop, so if several
     * blocks share the form type, a match in a later block overrides an earlier one.
     */
    private int RespectiveLoadDataID(String type,String value) {
        int id=0;
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            if (ss.getName().equals(value)){
                                id=ss.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * Reverse of RespectiveLoadDataID; returns an empty string when the id is not found, with the
     * same last-block-wins rule.
     */
    private String RespectiveLoadDataName(String type,int id) {
        String value="";
        if (datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
            for(PreLoadResultDAO p:datafilled.getResult()){
                if (p.getFormType().equals(type)){
                    if (p.getResult()!=null && p.getResult().size()>0){
                        for(LoadResultDAO ss:p.getResult()){
                            if (ss.getId()==id){
                                value=ss.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return value;
    }
    // Checks the general fields, fills the post and returns true when something is missing or wrong
    private boolean GeneralButton() {
        // Stays true unless at least one list is checked; only then does the collected error state
        // decide the result.
        boolean result=true;
        boolean valid=false;

        if (holder.projectName.getText().toString().length()==0){
           holder.projectNameLabel.setErrorEnabled(true);
            holder.projectNameLabel.setErrorIconDrawable(null);
            holder.projectNameLabel.setError("Please Provide Project Name");
            valid=true;

        }
        else{
            holder.projectNameLabel.setErrorEnabled(false);
            post.setProjectName(holder.projectName.getText().toString());
        }
        post.setDescribeValue("");
            // The code field shows its error by turning the text red rather than through a label.
            if (holder.projectCode.getText().toString().length() == 0) {
                holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.red));
                valid=true;
            } else {
                holder.projectCode.setTextColor(bContext.getResources().getColor(R.color.black));
                post.setProjectCode(holder.projectCode.getText().toString());
            }

        if (holder.projectGroupName.getText().toString().length()==0){
            holder.projectGroupLabel.setErrorEnabled(true);
            holder.projectGroupLabel.setErrorIconDrawable(null);
            holder.projectGroupLabel.setError("Please Provide Project Group");
            valid=true;

        }
        else{
            holder.projectGroupLabel.setErrorEnabled(false);
          int group_id=0;
          try{
             group_id=GetGroupId(holder.projectGroupName.getText().toString());
          }
          catch (Exception exp){
          }
            // 0 is sent when the typed group matches no loaded group title.
            post.setGroupId(group_id);
        post.setGroupName(holder.projectGroupName.getText().toString());
        }
        if (holder.projectOwnerName.getText().toString().length()==0){
            holder.projectOwnerNameLabel.setErrorEnabled(true);
            holder.projectOwnerNameLabel.setErrorIconDrawable(null);
            holder.projectOwnerNameLabel.setError("Please Provide Project Owner");
            valid=true;

        }
        else{
            holder.projectOwnerNameLabel.setErrorEnabled(false);
            // The current user is only a fallback for when the lookup throws; a name that is
            // simply not in the owner list gives id 0 with the typed name.
            int  owner_id=ProjectApplication.getInstance().getProjectUser().getUserId();
            String  owner_name=ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName();
            try{
                owner_id=RespectiveLoadDataID("ProjectOwners", holder.projectOwnerName.getText().toString());
                owner_name=holder.projectOwnerName.getText().toString();
            }
            catch (Exception exp){
            }
            post.setProjectOwnerId(owner_id);
            post.setProjectOwnerName(owner_name);
        }

        if (holder.startDate.getText().toString().length()==0){
            holder.startDateLabel.setErrorEnabled(true);
            holder.startDateLabel.setErrorIconDrawable(null);
            holder.startDateLabel.setError("Please Provide Start Date");
            valid=true;

        }
        else{
            holder.startDateLabel.setErrorEnabled(false);
            // The tag, not the shown text, carries the date value that is sent and compared.
            String value = (String)holder.startDate.getTag();
            post.setStartDate(value);
        }

        if (holder.dueDate.getText().toString().length()>0) {

            // Compares the tags of both date fields; the start tag may be null when the start date
            // is empty.
            String ddate0 = (String)holder.startDate.getTag();
            String ddate = (String)holder.dueDate.getTag();
            if (!ProjectsShared.getInstance().ValidStartAndEndDate(ddate0, ddate)){
                holder.dueDateLabel.setErrorEnabled(true);
                holder.dueDateLabel.setErrorIconDrawable(null);
                holder.dueDateLabel.setError("Due Date Should Be After Than Start Date");
                valid = true;
            }
            else {
                holder.dueDateLabel.setErrorEnabled(false);
                post.setDueDate(ddate);
                // Scope 2 marks a project with a due date and scope 1 one without. When the due
                // date fails the check, neither scope nor due date is updated on the post.
                post.setScope(2);
            }
        }
        else {

            post.setScope(1);
        }
        // Type is only checked for being filled in; nothing from it is copied into the post here.
        if (holder.projectCat.getText().toString().length()==0){
            holder.projecCatLabel.setErrorEnabled(true);
            holder.projecCatLabel.setErrorIconDrawable(null);
            holder.projecCatLabel.setError("Please Provide Type");
            valid=true;

        }
        else{

            holder.projecCatLabel.setErrorEnabled(false);
        }
        String extern= holder.projectExternalId.getText().toString();
        // An empty external id is sent as an empty string rather than left unset.
        if (extern!=null && extern.length()>0)
            post.setExternalId(extern);
                else
            post.setExternalId("");

            // without any checked list the form counts as incomplete
            if (projectListShownAdapter!=null && projectListShownAdapter.getAllICheckedtemList().size()!=0){

            List<ListShowlResultDAO> mItems=projectListShownAdapter.getAllICheckedtemList();
            List<ListProjectDAO> list = new ArrayList<>();
                if (mItems!=null && mItems.size()>0){

                    for(ListShowlResultDAO temp:mItems){
                        ListProjectDAO dao0=new ListProjectDAO();
                        dao0.setId(temp.getListId());
                        dao0.setName(temp.getListDescription());
                        list.add(dao0);
                    }

                }
            // Stored as a pretty-printed JSON array of id and name pairs, which GetProjectListShow
            // reads back in edit mode.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(list);
            post.setListsToShow(json);
            result=valid;
        }

     return result;
    }

}
