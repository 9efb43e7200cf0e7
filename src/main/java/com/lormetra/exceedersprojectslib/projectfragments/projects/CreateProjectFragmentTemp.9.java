/*
 * Runs the server calls behind a project create/edit screen, linking the chosen category and
 * labels to the project through a chain of Retrofit callbacks. AssociateCategories starts the
 * chain: it may remove existing category links (DeAssociativeCategoriesAPI), then add the selected
 * one (AssociativeCategoriesAPI), then move on to labels with AssociativeTags. GetAllSystemLabels
 * fills the suggestion list and the autocomplete field, then optionally loads the labels already
 * linked to the project and marks them in the associated adapter. The adapters call back into
 * mSelected, and the search field's listeners feed it too. All of these share the label lists, the
 * two adapters, selection_types and EntityId.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.fragment.app.Fragment;
import com.lormetra.exceedersprojectslib.projectutility.ProjectsCreateLabelsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.CategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseAutoCodeResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssLabelsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is the ActionLabels listener for both label adapters, so taps in either list come
 * back through mSelected with "add" or "delete".
 */
public class CreateProjectFragmentTemp extends Fragment implements ProjectsCreateLabelsAdapter.ActionLabels {

    //region ================== Variables Declaration ====================

    // View Holder Used for Each Element Used in the tihs View
    ViewHolder holder;

    // Project Being Edited, Null When Creating a New One
    ProjectsDAO mProject;

    // Retrofit Call for Communication With Server
    Call<ProjectListResultDAO> call = null;

    // Required For Affecting UI Operation
    Activity bContext;

    // Holds the Selected Category Type, If Any
    SelectionDAO selection_types;

    // Post DAO Used for Create New Project
    CreateNewProjectPostDAO post = new CreateNewProjectPostDAO();

    // Id of the Entity the Tags Are Associated With
    int EntityId = 0;

    // All System Labels Loaded From Server
    List<AllLabelsDAO> system_labeles=null;

    // DeAssociated TAgs
    List<AllLabelsDAO> deassicated_tags=new ArrayList<>();

    // Already Associated Categories for All Association
    List<ProjectsAssCategoriesDAO> alrady_associated_types;

    /**
     * Category list searched by GetTypeIdByname. When it is null or empty, every lookup yields 0.
     */
    List<CategoriesDAO> categories;

    // Adapter
    private ProjectsCreateLabelsAdapter mSystemAdapter;

    /**
     * Holds the labels chosen for this project. AssociativeTags reads its selected items, and
     * mSelected and GetAllLabelsLinkedWithProject add to it only when it is non-null.
     */
    private ProjectsCreateLabelsAdapter mAssociatedAdapter;
    //endregion

    //region ================== Associated Categories API & Code ==========
    // Checking for Associated And DeAssociated Start From Here and All Other Functionality
    private void AssociateCategories(int idd){
        // A non-null mProject means an existing project is being edited, so any categories already
        // linked may have to be removed before the new one is linked.
        if (mProject!=null){
            // Only this branch reaches the de-association call; an empty or null list falls
            // through to a plain association.
            if (alrady_associated_types!=null&&alrady_associated_types.size()>0){
                // The removal list carries fresh DAOs holding only the association id, so no other
                // field of the old links goes into the request.
                List<ProjectsAssCategoriesDAO> removelist=new ArrayList<>();
                for (ProjectsAssCategoriesDAO previousDao:alrady_associated_types){
                    ProjectsAssCategoriesDAO mProjectsAssCategoriesDAO=new ProjectsAssCategoriesDAO();
                    mProjectsAssCategoriesDAO.setTypeAssociationId(previousDao.getTypeAssociationId());
                    removelist.add(mProjectsAssCategoriesDAO);
                }

                // With a new type chosen, the order is remove, then (inside the remove callback)
                // add, then tags. With no type chosen, the old links are left alone and the chain
                // jumps straight to tags.
                if (selection_types!=null){
                    // 2nd DeAssicated API
                    DeAssociativeCategoriesAPI(removelist,idd);
                }else {
                    // 4th API
                    AssociativeTags();
                }

            }else {
                // The list stays empty when no type was selected, and it is still sent to
                // AssociativeCategoriesAPI, whose callback then continues to AssociativeTags.
                List<ProjectsAssCategoriesDAO> send_list=new ArrayList<>();

                if (selection_types!=null){
                    ProjectsAssCategoriesDAO dao=new ProjectsAssCategoriesDAO();
                    dao.setTypeId(selection_types.getId());
                    dao.setEntityId(idd);
                    dao.setModule("project");
                    send_list.add(dao);
                }
                // 3rd API
                AssociativeCategoriesAPI(send_list);
            }
        }else {

            // The new-project path builds the same single-entry or empty list as the edit path
            // with no prior links; idd is the id of the project just created.
            List<ProjectsAssCategoriesDAO> send_list=new ArrayList<>();

            if (selection_types!=null){
                ProjectsAssCategoriesDAO dao=new ProjectsAssCategoriesDAO();
                dao.setTypeId(selection_types.getId());
                dao.setEntityId(idd);
                dao.setModule("project");
                send_list.add(dao);
            }
            // 3rd API
            AssociativeCategoriesAPI(send_list);
        }
    }
    // This Methond is Associating Category
    public void AssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> send_list){
        // Started here and stopped in each callback and in the catch block, so the loader does not
        // stay up whatever the outcome.
        StartLoader();
        try {
            // Retrofit delivers these callbacks on the Android main thread, which is why the
            // callbacks can touch views and start the next call directly.
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).AssociateTypeToEntity(send_list).enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> retrofitCall, Response<ResponseDAO> response) {
                    StopLoader();
                    // A non-2xx reply stops the loader but does not call AssociativeTags, so the
                    // chain ends there and labels are not linked.
                    if (response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // 4th api call
                        AssociativeTags();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A network failure still moves on to the label step, so a failed category
                    // link does not block label association.
                    StopLoader();
                    // 4th api call
                    AssociativeTags();
                }
            });
        }catch (Exception ex){
            // If building or queuing the request throws, a reload-list event is posted so the
            // project list refreshes, and the hosting activity is closed.
            StopLoader();
            EventMessage msg=new EventMessage();
            msg.setReloadProjectList(true);
            EventBus.getDefault().post(msg);
            getActivity().finish();
        }
    }
    //endregion

    //region ================== GetAutoGenId API & Methond ==========
    // Methond of Getting Auto Code
    public void GetAutoGenId(){
        // Asks the server for a generated project code and writes it into the code field.
        StartLoader();
        try {
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).GetProjectCode().enqueue(new retrofit2.Callback<ResponseAutoCodeResultDAO>() {
                @Override
                public void onResponse(Call<ResponseAutoCodeResultDAO> call, Response<ResponseAutoCodeResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Only a non-empty result overwrites the field. A null or empty code, a
                        // failed reply or a network error all leave whatever the field already
                        // held.
                        if (response != null && response.body() != null && response.body().getResult()!=null&&response.body().getResult().length()>0) {
                            String code=response.body().getResult();
                            holder.projectCode.setText(code);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseAutoCodeResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }catch (Exception ex){
            StopLoader();
            EventMessage msg=new EventMessage();
            msg.setReloadProjectList(true);
            EventBus.getDefault().post(msg);
            getActivity().finish();
        }
    }
    //endregion

    //region ================== DeAssociativeCategoriesAPI API and Method ==========
    public void DeAssociativeCategoriesAPI(List<ProjectsAssCategoriesDAO> removelist, int id){
        // Removes the category links in removelist. On success it links the selected type to the
        // entity id and so continues the chain.
        StartLoader();
        try {
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).DeAssociateTypeToEntity(removelist).enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // On success the add step runs in this callback, so the add request is sent
                    // only after the removal has returned.
                    if (response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // 3rd API
                        List<ProjectsAssCategoriesDAO> send_list=new ArrayList<>();

                        // selection_types is read again at callback time. If it is null by now, no
                        // add call is made and AssociativeTags is never reached from this path.
                        if (selection_types!=null){
                            ProjectsAssCategoriesDAO dao=new ProjectsAssCategoriesDAO();
                            dao.setTypeId(selection_types.getId());
                            dao.setEntityId(id);
                            dao.setModule("project");
                            send_list.add(dao);

                            // 3rd API
                            AssociativeCategoriesAPI(send_list);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // On failure the new category is not linked; the chain skips to labels so they
                    // are still processed.
                    StopLoader();
                    // 4th api call
                    AssociativeTags();
                }
            });
        }catch (Exception ex){
            StopLoader();
            EventMessage msg=new EventMessage();
            msg.setReloadProjectList(true);
            EventBus.getDefault().post(msg);
            getActivity().finish();
        }
    }
    //endregion

    //region ================== Labels API Start From Here ==========
    // Returning Type Id From System Type Text
    private int GetTypeIdByname(String Text){
        // Linear, case-sensitive, exact match on the type text. For example, with categories
        // [("High", 5)], "High" returns 5, while "high" or any other text returns 0.
        if (categories!=null&&categories.size()>0){
            for (CategoriesDAO dao:categories){
                if (dao.getTypeText().equals(Text)){
                    return  dao.getTypeId();
                }
            }
        }
        return 0;
    }

    // First API This Function Getting All System Labels and Display on Recycler View
    public void GetAllSystemLabels(boolean isAddlabelItemList){
        // Unlike the other calls, this one does not start the loader, yet onResponse stops it.
        try {
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).GetAllTags("project").enqueue(new retrofit2.Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(Call<ResponseAllLabelsDAO> call, Response<ResponseAllLabelsDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // body() is read right after the success check. The null check above only
                        // guards the JSON logging.
                        system_labeles=response.body().getResult();

                        if (system_labeles!=null&&system_labeles.size()>0){

                            if (system_labeles.size()>0) {
                                // Each load builds a new suggestion adapter and sets it on the
                                // list, so earlier suggestion items and their selected flags are
                                // dropped.
                                if (mSystemAdapter!=null){
                                    mSystemAdapter=null;
                                }
                                mSystemAdapter = new ProjectsCreateLabelsAdapter(bContext, CreateProjectFragmentTemp.this,true);
                                holder.suggested_labels.setAdapter(mSystemAdapter);
                                mSystemAdapter.AddAll(system_labeles);

                                // Making All System  List For Search

                                List<String> labels=new ArrayList<>();
                                // Only labels with non-empty text go into the autocomplete source;
                                // if none qualify, the field keeps its previous adapter.
                                for (AllLabelsDAO dao:system_labeles){
                                    if (dao.getTagText()!=null&&dao.getTagText().length()>0){
                                        labels.add(dao.getTagText());
                                    }
                                }

                                if (labels.size()>0){
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, labels);
                                    holder.etSearchLabel.setAdapter(adapter);
                                }
                            }

                            // The project's existing labels are fetched only when the caller asks
                            // for it and an already-saved project (id > 0) is being edited.
                            // Running it here, after the suggestion adapter is filled, is required
                            // because the next step matches against that adapter's items.
                            if (isAddlabelItemList&&mProject!=null&&mProject.getProjectId()>0){
                                // 2nd
                                ProjectsAssLabelsPostDAO postDAO=new ProjectsAssLabelsPostDAO();
                                postDAO.setEntityId(mProject.getProjectId());
                                postDAO.setModule("project");
                                GetAllLabelsLinkedWithProject(postDAO);
                            }
                        }
                    }
                }
                // Failures and exceptions here are swallowed; the suggestion list and autocomplete
                // stay as they were and the loader is not stopped from these paths.
                @Override
                public void onFailure(Call<ResponseAllLabelsDAO> call, Throwable t) {

                }
            });
        }catch (Exception ex){

        }
    }
    /**
     * Loads the labels linked to the entity in postDAO and shows them in the associated list by
     * matching them against the suggestion adapter.
     */
    public void GetAllLabelsLinkedWithProject(ProjectsAssLabelsPostDAO postDAO){
        try{
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).GetAllTagsAssociatedToEntity(postDAO).enqueue(new retrofit2.Callback<ResponseProjectsAssLabelsPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssLabelsPostDAO> call, Response<ResponseProjectsAssLabelsPostDAO> response) {
                    if (response.isSuccessful()){
                        if (response!=null&&response.body()!=null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }


                        List<AllLabelsDAO> addedList=new ArrayList<>();

                        // will compare result and display only in associated labels
                        if (mSystemAdapter!=null&&response!=null&&response.body()!=null&&response.body().getResult()!=null&&response.body().getResult().size()>0){

                            // The match runs against the suggestion adapter's items, so a linked
                            // label missing from the system list is not shown.
                            List<AllLabelsDAO> list=mSystemAdapter.getAllItemList();

                            if (list!=null&&list.size()!=0) {
                                // Nested loop over system items × linked labels. Example: system
                                // tags with ids 1, 2 and 3 and linked tag 2 (association 40) give
                                // addedList = [tag 2], marked selected and carrying 40.
                                for (AllLabelsDAO dao : list) {

                                    for (ProjectsAssLabelsDAO project_label : response.body().getResult()) {
                                        if (dao.getTagId() == project_label.getTagId()) {
                                            dao.setSelected(true);
                                            dao.setTagAssociationId(project_label.getTagAssociationId());
                                            addedList.add(dao);
                                        }
                                    }
                                }

                                if (addedList.size()>0) {
                                    // Matched labels are added only if the associated adapter
                                    // exists. UpdateLabelForEdit is then called when editing.
                                    if (mAssociatedAdapter != null) {
                                        holder.AddLabel_heading.setVisibility(View.VISIBLE);
                                        mAssociatedAdapter.AddAll(addedList);
                                        if (mProject != null) {
                                            UpdateLabelForEdit();
                                        }
                                    }
                                }else {
                                    // The heading is hidden when nothing matched. If the reply has
                                    // no labels at all, the heading is left unchanged.
                                    holder.AddLabel_heading.setVisibility(View.GONE);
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
        }catch (Exception ex){
            StopLoader();
        }
    }

    // This Method is Called When Label is SElect From Recycler View or User Type on Autocmplete View and Enter It
    // Then We Updating Associated Adapter
    @Override
    public void mSelected(AllLabelsDAO mDao, String type) {

        // Only "add" and "delete" change the lists. Any other type only re-evaluates the heading
        // visibility below.
        if (type.equals("add")){

            if (mAssociatedAdapter!=null){
                // The DAO is marked selected before it is added, so getAllAssSelectedItemList
                // includes it when AssociativeTags builds its request.
                mDao.setSelected(true);
                mAssociatedAdapter.AddNewAll(mDao);
            }
        }else if (type.equals("delete")){
            if (mAssociatedAdapter!=null){
                mAssociatedAdapter.Delete(mDao);
                // Each removed label is appended to deassicated_tags in addition to being dropped
                // from the associated list.
                deassicated_tags.add(mDao);
            }
        }

        // if associative list contains at lest one data than we show it
        if(mAssociatedAdapter.getAllItemList().size()>0){
            holder.AddLabel_heading.setVisibility(View.VISIBLE);
        }else {
            holder.AddLabel_heading.setVisibility(View.GONE);
        }
    }

    // Setting UP Search And All the Listeners

    private void SetUpSearch(){
        // Note That We Will Be Searching in System not on Associated List
        holder.add_label_btn.setOnClickListener(new View.OnClickListener() {
            // The typed text is matched exactly and case-sensitively against the system labels. A
            // match adds the existing label; otherwise the text is passed to AddSystemTag.
            @Override
            public void onClick(View view) {
                String value=holder.etSearchLabel.getText().toString();
                if (value!=null&&value.length()>0){
                    if (system_labeles!=null&&system_labeles.size()>0){
                        AllLabelsDAO selectedselectedDao=null;
                        for (AllLabelsDAO dao:system_labeles){
                            if (dao.getTagText().equals(value)){
                                selectedselectedDao=dao;
                                break;
                            }
                        }

                        if (selectedselectedDao!=null){
                            // This Entered Text Will Exist In System
                            holder.etSearchLabel.setText("");
                            mSelected(selectedselectedDao,"add");
                        }else {
                            // This is the New Item Which We Do Not have in system and want to add it
                            holder.etSearchLabel.setText("");
                            AddSystemTag(value);
                        }
                    }else {
                        // With no system labels loaded, any non-empty text goes straight to
                        // AddSystemTag.
                        holder.etSearchLabel.setText("");
                        AddSystemTag(value);
                    }
                }
            }
        });

        // Picking a suggestion uses the same lookup as the button. The picked string comes from
        // the system label texts, so the existing-label branch normally applies.
        holder.etSearchLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String value= (String) adapterView.getItemAtPosition(i);
                if (value!=null&&value.length()>0){
                    if (system_labeles!=null&&system_labeles.size()>0){
                        AllLabelsDAO selectedselectedDao=null;
                        for (AllLabelsDAO dao:system_labeles){
                            if (dao.getTagText().equals(value)){
                                selectedselectedDao=dao;
                                break;
                            }
                        }

                        if (selectedselectedDao!=null){
                            // This Entered Text Will Exist In System
                            holder.etSearchLabel.setText("");
                            mSelected(selectedselectedDao,"add");
                        }else {
                            // This is the New Item Which We Do Not have in system and want to add it
                            holder.etSearchLabel.setText("");
                            AddSystemTag(value);
                        }
                    }else {
                        holder.etSearchLabel.setText("");
                        AddSystemTag(value);
                    }
                }
            }
        });

        // Only afterTextChanged does work, re-checking the add button's visibility on every edit.
        holder.etSearchLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String value = charSequence.toString();

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String value = charSequence.toString();
            }
            @Override
            public void afterTextChanged(Editable editable) {
                DoneButton(editable.toString());
            }
        });
    }

    // checking for new text in system add buuton if not in system than we show it
    private void DoneButton(String new_val){
        // The add button is shown only for non-empty text that matches no system label, ignoring
        // case. Example: with the system label "Urgent", typing "urgent" hides the button and
        // "urgentx" shows it. With no labels loaded, any non-empty text shows it.
        if (new_val!=null&&new_val.length()>0){
            boolean can_added=true;
            if (system_labeles!=null&&system_labeles.size()>0){
                for (AllLabelsDAO dao:system_labeles){
                    if (dao.getTagText().toLowerCase().equals(new_val.toLowerCase())){
                        can_added=false;
                        break;
                    }
                }
            }

            if (can_added){
                holder.add_label_btn.setVisibility(View.VISIBLE);
            }else {
                holder.add_label_btn.setVisibility(View.GONE);
            }
        }else {
            holder.add_label_btn.setVisibility(View.GONE);
        }
    }

    //-----------------------------------------------------------------------

    // Asssociated Selected Entities
    public void AssociativeTags(){
        // Builds one link request per selected associated label, all using EntityId. EntityId
        // starts at 0, so it must be set to the project's id before this runs.
        List<ProjectAssLabelsPostDAO> associate_Tags=new ArrayList<>();

        if (mAssociatedAdapter!=null){
            List<AllLabelsDAO> mDoa=mAssociatedAdapter.getAllAssSelectedItemList();

            if (mDoa!=null&&mDoa.size()!=0){
                for (AllLabelsDAO item:mDoa){
                    ProjectAssLabelsPostDAO dao=new ProjectAssLabelsPostDAO();
                    dao.setEntityId(EntityId);
                    dao.setModule("project");
                    dao.setTagId(item.getTagId());
                    associate_Tags.add(dao);
                }
            }
        }

        // If no labels are selected, no link call is made and DeAssociativeTags(false) runs
        // instead. Otherwise the list goes to AssociativeTagsAPI.
        if (associate_Tags.size()>0){
            // Make the Api CALL
            AssociativeTagsAPI(associate_Tags);
        }else {
            // Nothing to associate, only remove the deassociated tags
            DeAssociativeTags(false);
        }
    }
    //-----------------------------------------------------------------------
    //endregion
}
