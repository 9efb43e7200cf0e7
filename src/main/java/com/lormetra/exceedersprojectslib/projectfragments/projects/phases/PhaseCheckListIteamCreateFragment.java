/*
 * Lets the user compose a batch of checklist items in a form and holds them in a
 * CreateCheckListItemAdapter until AddCheckListItems uploads them all under one checklist id. The
 * form keeps its chosen values in view tags: the owner's SelectionDAO on assign_value, the due
 * date string on due_date, and the edited row's position on ok_btn. The text of ok_btn, "Add" or
 * "Save", decides between appending and replacing. One main-thread Handler receives the owner
 * picker's, the date picker's and the adapter's results and tells them apart by the type of the
 * message object. The users who can be owners are fetched when the view is created and kept in
 * datafilled, and every path through AddCheckListItems ends by posting a reload PhaseEventMessage
 * and finishing the host activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.CreateCheckListItemAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListOfSelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GetCheckListItemListPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhaseCheckListIteamCreateFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; the scroll listener also reads the fragment's view
     * through getView for its window token.
     */
    View v_globale = null;
    ViewHolder holder;
    /**
     * Assigned in the ViewHolder constructor, so it is set only once onCreateView has built the
     * holder; every listener that hides the keyboard relies on that.
     */
    InputMethodManager imm  = null;
    /**
     * Host activity captured in onCreateView; it supplies colors, drawables and the Retrofit
     * client and is passed to both bottom sheets, so it must be set before any of them run.
     */
    Activity bContext;
    /**
     * Read from the arguments in onCreate; when present its clItemId goes into each post that
     * ok_btn builds, otherwise 0 is used.
     */
    PhasesChecklistItemsDAO mItem;
    /**
     * Set only by AddCheckListItems; until then ok_btn builds posts with clid 0, and
     * AddCheckListItems later overwrites the clid on every pending item.
     */
    PhasesChecklistDAO mChecklist;
    /**
     * Created in onCreateView and handed to the adapter and to both bottom sheets, so all their
     * results arrive in one place on the main thread.
     */
    Handler mHandler;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * Latest successful user-access response; the owner picker, GetChannel and RespectiveIdByName
     * all treat null or an empty result as no users.
     */
    ProjectsUserAccessResponseListDAO datafilled;
    /**
     * Its project id scopes the user fetch; with no ProjectsDAO in the arguments,
     * GetProjectAccessUsers throws inside its own try and no users load.
     */
    ProjectsDAO mProject;
    private CreateCheckListItemAdapter createListItemAdapter;
    private RecyclerView.LayoutManager projectUserListLayout;
    /**
     * While true, its starting value, the add-item trigger reappears after each add or cancel so
     * several items can be entered in a row.
     */
    boolean isAddMultiple = true;

    public PhaseCheckListIteamCreateFragment() {
        // Required empty public constructor
    }

    // newInstance constructor for creating fragment with arguments
    public static PhaseCheckListIteamCreateFragment newInstance() {
        // The bundle is left empty, so mItem and mProject stay null unless the caller puts them
        // into the arguments before onCreate runs.
        PhaseCheckListIteamCreateFragment fragmentFirst = new PhaseCheckListIteamCreateFragment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each value is read by its class's BUNDLE_KEY; a missing key leaves the field null.
            mItem = (PhasesChecklistItemsDAO) getArguments().getSerializable(PhasesChecklistItemsDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if(getActivity()!=null)
                bContext = getActivity();
        }
        catch (Exception ex){}
        // Inflate the layout for this fragment
        v_globale = inflater.inflate(R.layout.fragment_create_checklist_items, container, false);
        // Building the holder also wires the clear buttons and sets imm, so it must come before
        // the listeners below, which all go through holder and imm.
        holder = new ViewHolder(v_globale);
        // A theme is reapplied only when a positive id was stored earlier; SetTheme stores the id
        // again.
        if(ProjectConstants.ThemeId>0)
            SetTheme(ProjectConstants.ThemeId);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Owner picker result. A message whose obj is not a SelectionDAO makes this cast
                // throw, the empty catch absorbs it, and handling moves on to the next block; a
                // null obj passes the cast and is skipped by the null check.
                try {
                        SelectionDAO dv = (SelectionDAO) msg.obj;
                        if (dv != null) {
                            holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(dv.getName(), 15));
                            // The tag, not the shortened display text, is what ok_btn later reads
                            // for the owner id and name.
                            holder.assign_value.setTag(dv);
                            holder.clear_assign.setVisibility(View.VISIBLE);
                            holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                            holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                        }
                }
                catch (Exception e){}
                try {
                    // Adapter row actions arrive as a GetCheckListItemListPost whose userAction is
                    // "delete" or "edit" and whose position names the row.
                    if (msg.obj instanceof GetCheckListItemListPost) {
                        GetCheckListItemListPost dv = (GetCheckListItemListPost) msg.obj;
                        if (dv != null) {
                            // action delete
                            if(dv.getUserAction().equals("delete")){
                                if(createListItemAdapter!=null)
                                    createListItemAdapter.DeleteItem(dv.getPosition());
                                // Keep the stored edit position in step with the list.
                                if(holder.ok_btn.getTag() instanceof Integer){
                                    int editPos = (int)holder.ok_btn.getTag();
                                    if(editPos == dv.getPosition()){
                                        holder.ok_btn.setText("Add");
                                        holder.ok_btn.setTag(null);
                                    }
                                    else if(editPos > dv.getPosition())
                                        holder.ok_btn.setTag(editPos-1);
                                }
                            }
                            else if(dv.getUserAction().equals("edit")){
                                UpdateChecklistItem(dv);
                            }
                        }
                    }
                }
                catch (Exception ex){}

                try {
                    // Date picker result: a String of the form date, underscore, label. For "X_Due
                    // Date" the date becomes "XT00:00:00Z", which is stored in the tag and shown
                    // through getDisplayDateTime.
                    if (msg.obj instanceof String) {
                        String dueDate = (String) msg.obj;
                        if(dueDate!=null&&dueDate.length()>0){
                            String arr[] = dueDate.split("_");
                            dueDate = arr[0]+"T00:00:00Z";
                            // A string without an underscore makes arr[1] out of range; the catch
                            // below absorbs it and the form is left unchanged.
                            if(arr[1]!=null &&  arr[1].equals("Due Date")) {
                                // Show the picked due date
                                holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(dueDate, false));
                                holder.due_date.setTag(dueDate);
                                holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
                                holder.clear_date.setVisibility(View.VISIBLE);
                                holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        UpdateViewAccordingly();
        // Opens a blank form in Add mode and hides this trigger; cancel is offered only when at
        // least one item is already pending.
        holder.attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ok_btn.setText("Add");
                holder.ok_btn.setTag(null);

                holder.add_description.setVisibility(View.VISIBLE);
                holder.attachments.setVisibility(View.GONE);

                if(IsItemsAdded()){
                    holder.cancel_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.cancel_btn.setVisibility(View.GONE);
                }

            }
        });
        // Resets every form field to its placeholder text, grey color and null tag, returns ok_btn
        // to Add mode and hides the form.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.description_input.setText("");

                holder.clear_assign.setVisibility(View.GONE);

                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                holder.assign_value.setTag(null);
                holder.assign_div.setBackground(null);

                holder.clear_date.setVisibility(View.GONE);

                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                holder.due_date.setTag(null);
                holder.date_div.setBackground(null);

                holder.ok_btn.setText("Add");
                holder.ok_btn.setTag(null);
                holder.add_description.setVisibility(View.GONE);

                if(isAddMultiple)
                    holder.attachments.setVisibility(View.VISIBLE);

            }
        });
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // An empty title stops the add; the error icon is cleared so only the message
                // shows.
                if(holder.description_input.getText().toString().length()==0){
                    holder.projectDescError.setErrorEnabled(true);
                    // Hide the error icon
                    holder.projectDescError.setErrorIconDrawable(null);
                    holder.projectDescError.setError("Please Provide Item title");
                }
                else {
                    holder.projectDescError.setErrorEnabled(false);
                    GetCheckListItemListPost checkListItemListPost = new GetCheckListItemListPost();
                    // Checklist and item ids fall back to 0 when none is known; AddCheckListItems
                    // rewrites the clid of every pending post before upload.
                    if(mChecklist!=null)
                        checkListItemListPost.setClid(mChecklist.getClid());
                    else
                        checkListItemListPost.setClid(0);
                    if(mItem!=null)
                        checkListItemListPost.setClItemId(mItem.getClItemId());
                    else
                        checkListItemListPost.setClItemId(0);
                    checkListItemListPost.setTitle(holder.description_input.getText().toString());
                    // Owner and date come from the view tags, never the displayed text, so the
                    // placeholders "Assign" and "Due Date" never reach the post: no owner gives id
                    // 0 and an empty name, no date gives null.
                    SelectionDAO assignUser = (SelectionDAO)holder.assign_value.getTag();
                    if(assignUser!=null){
                        checkListItemListPost.setOwnerId(assignUser.getId());
                        checkListItemListPost.setOwnerName(assignUser.getName());
                    }
                    else{
                        checkListItemListPost.setOwnerId(0);
                        checkListItemListPost.setOwnerName("");
                    }
                    String dueDate = (String)holder.due_date.getTag();
                    if(dueDate!=null){
                        checkListItemListPost.setDueDate(dueDate);
                    }
                    else{
                        checkListItemListPost.setDueDate(null);
                    }
                    checkListItemListPost.setExtraInfo1("");
                    checkListItemListPost.setExtraInfo2("");

                  // Nothing is committed unless the adapter exists; without it the click ends
                  // after validation.
                  if(createListItemAdapter!=null) {
                      // The button text picks the mode: "Add" appends a new row, "Save" replaces
                      // the row whose position UpdateChecklistItem stored in the tag together with
                      // that text.
                      if (holder.ok_btn.getText().toString().equals("Add")){
                          createListItemAdapter.AddNew(checkListItemListPost);
                      }
                      else if (holder.ok_btn.getText().toString().equals("Save")) {
                          checkListItemListPost.setPosition((int)holder.ok_btn.getTag());
                          createListItemAdapter.Update(checkListItemListPost);
                      }
                      // After an add or save the form gets the same reset as the cancel button, so
                      // the next item starts blank.
                      holder.description_input.setText("");

                      holder.clear_assign.setVisibility(View.GONE);

                      holder.assign_value.setText("Assign");
                      holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                      holder.assign_value.setTag(null);
                      holder.assign_div.setBackground(null);

                      holder.clear_date.setVisibility(View.GONE);

                      holder.due_date.setText("Due Date");
                      holder.due_date.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                      holder.due_date.setTag(null);
                      holder.date_div.setBackground(null);

                      holder.add_description.setVisibility(View.GONE);

                      if(isAddMultiple)
                          holder.attachments.setVisibility(View.VISIBLE);
                  }
                }
            }
        });

        holder.date_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v!=null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The sheet gets the shared handler and the label "Due Date"; the handler applies
                // a String result only when its part after the underscore equals this same label.
                ProjectDateRangeFragmentBottomSheet projectDateRangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                projectDateRangeFragmentBottomSheet.SetHandler(mHandler, true, "Due Date");
                try {
                    // A date already chosen is passed as SetDates' second argument, with null as
                    // the first.
                    String dueDate = (String)holder.due_date.getTag();
                    if(dueDate!=null&&dueDate.length()>0)
                        projectDateRangeFragmentBottomSheet.SetDates(null, dueDate);
                }
                catch (Exception e){}
                projectDateRangeFragmentBottomSheet.show();

            }
        });
        holder.assign_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Owner choices are rebuilt from datafilled on each click; if the user fetch has
                // not returned yet, the list is empty.
                List<SelectionDAO> selectionDAOS = new ArrayList<>();
                SelectionDAO selectedItem = (SelectionDAO)holder.assign_value.getTag();

                if (datafilled != null && datafilled.getResult()!=null
                        && datafilled.getResult().size() > 0) {
                    for (ProjectAccessUserDAO projectAccessUserDAO : datafilled.getResult()) {
                        SelectionDAO selectionDAO = new SelectionDAO();
                        selectionDAO.setId(projectAccessUserDAO.getUserId());
                        selectionDAO.setName(projectAccessUserDAO.getUserFirstName() + " " + projectAccessUserDAO.getUserLastName());
                        // Ids are compared to preselect the current owner, so reopening the picker
                        // shows the earlier choice.
                        if(selectedItem!=null && selectedItem.getId() == projectAccessUserDAO.getUserId()){
                            selectionDAO.setSelected(true);
                        }
                        selectionDAOS.add(selectionDAO);
                    }
                }
                ListOfSelectionDAO listOfSelectionDAO = new ListOfSelectionDAO();
                listOfSelectionDAO.setTitle("Owner");
                // A single-choice "Owner" list with return code 2 in "radio" style; the picked
                // SelectionDAO comes back as a message to mHandler.
                listOfSelectionDAO.setReturn_code(2);
                listOfSelectionDAO.setMultipleSelection(false);
                listOfSelectionDAO.setList(selectionDAOS);
                ProjectSelectionFragmentBottomSheet projectSelectionFragmentBottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                projectSelectionFragmentBottomSheet.SetHandler(mHandler, listOfSelectionDAO, "radio");
                projectSelectionFragmentBottomSheet.show();
            }
        });


        // Set up RecyclerView with CreateCheckListItemAdapter
        createListItemAdapter = new CreateCheckListItemAdapter(bContext, mHandler);
        holder.attachment_list.setAdapter(createListItemAdapter);
        createListItemAdapter.notifyDataSetChanged();

        // An empty search loads the first page of users as soon as the view exists.
        GetProjectAccessUsers("");

        return v_globale;
    }

    public void SetTheme(int resourceId){
        // Applies only while attached to an activity; the style is forced over the activity theme,
        // and the id is kept in ProjectConstants so later instances reapply it in onCreateView.
        if(bContext!=null&&isAdded()) {
            getActivity().getTheme().applyStyle(resourceId, true);
            ProjectConstants.ThemeId = resourceId;
        }
    }

    /**
     * Shows the progress overlay; StopLoader hides it again.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Requests users shared with the project: entity and project are both the project id, module
     * "project", page 0 of size 100, visibility mode 1, filtered by the search text. Only a
     * successful response with a non-null result replaces datafilled; a failure keeps the earlier
     * value.
     */
    public void GetProjectAccessUsers(String search){
        try {

            ProjectAPI mApiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO mApi = new AttachmentsPostDAO();
            mApi.setEntityId(mProject.getProjectId());
            mApi.setProjectId(mProject.getProjectId());
            mApi.setModule("project");
            mApi.setPageNo(0);
            mApi.setPageSize(100);
            mApi.setVisibilityMode(1);
            mApi.setSearch(search);

            call_users = mApiService.GetUsersSharedWithProject(mApi);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {

                    if (response.isSuccessful() && response.body() != null) {

                        ProjectsUserAccessResponseListDAO resp = response.body();

                        if (resp != null && resp.getResult() != null) {

                            // The owner picker reads this new value on its next click.
                            datafilled = resp;
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                                    (bContext, android.R.layout.simple_dropdown_item_1line, GetChannel());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                }
            });

        } catch (Exception ex) { }
    }

    /**
     * Builds "first last" names in result order; returns an empty list when there is no data.
     */
    private List<String> GetChannel() {
        List<String> name_lst = new ArrayList<>();
        if (datafilled != null && datafilled.getResult()!=null &&datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO projectAccessUserDAO : datafilled.getResult()) {
                name_lst.add(projectAccessUserDAO.getUserFirstName() + " " + projectAccessUserDAO.getUserLastName());
            }
        }
        return name_lst;
    }

    /**
     * Reverse of GetChannel: returns the id of the first user whose "first last" name equals the
     * given name exactly, skipping null entries, and 0 when none match or no data is loaded. When
     * two users share a name, the first one's id wins.
     */
    private int RespectiveIdByName(String name) {
        int Id = 0;
        if (datafilled != null && datafilled.getResult()!=null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO projectAccessUserDAO : datafilled.getResult()) {
                if (projectAccessUserDAO != null) {
                    String newNme =  projectAccessUserDAO.getUserFirstName() + " " + projectAccessUserDAO.getUserLastName();
                    if (newNme.equals(name)) {
                        Id = projectAccessUserDAO.getUserId();
                        break;
                    }
                }
            }
        }
        return Id;
    }

    /**
     * Puts an existing pending item into the form for editing. The owner and date fields are
     * filled from the post, or cleared when it has none. The position is kept in ok_btn's tag for
     * the later "Save".
     */
    public void UpdateChecklistItem(GetCheckListItemListPost post){
        // Runs from the handler on an "edit" action; a null post changes nothing. The owner is
        // rebuilt as a new SelectionDAO from the post's id and name, and the raw due date string
        // goes back into the tag, so a Save that leaves the fields alone posts the same owner and
        // date.
        if(post!=null){
            holder.description_input.setText(post.getTitle());
            if(post.getOwnerName()!=null && post.getOwnerName().length()>0) {
                SelectionDAO dv = new SelectionDAO();
                dv.setId(post.getOwnerId());
                dv.setName(post.getOwnerName());
                holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(dv.getName(), 15));
                holder.assign_value.setTag(dv);
                holder.clear_assign.setVisibility(View.VISIBLE);
                holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }
            else{
                holder.clear_assign.setVisibility(View.GONE);
                holder.assign_value.setText("Assign");
                holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                holder.assign_value.setTag(null);
                holder.assign_div.setBackground(null);
            }
            if(post.getDueDate()!=null && post.getDueDate().length()>0){
                holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(post.getDueDate(), false));
                holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
                holder.due_date.setTag(post.getDueDate());
                holder.clear_date.setVisibility(View.VISIBLE);
                holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }
            else{
                holder.clear_date.setVisibility(View.GONE);
                holder.due_date.setText("Due Date");
                holder.due_date.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                holder.due_date.setTag(null);
                holder.date_div.setBackground(null);
            }
            holder.ok_btn.setText("Save");
            holder.ok_btn.setTag(post.getPosition());

            holder.attachments.setVisibility(View.GONE);
            holder.add_description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the checklist first, because the loop below stamps its clid onto each post from
     * getAllItemList before that list is uploaded in one call. With a null checklist or no pending
     * items, the reload event is posted and the activity finished at once.
     */
    public void AddCheckListItems(PhasesChecklistDAO dv){
         mChecklist = dv;
         if(dv!=null){
             if(createListItemAdapter!=null && createListItemAdapter.getAllItemList()!=null && createListItemAdapter.getAllItemList().size()>0){
                 List<GetCheckListItemListPost> dt = createListItemAdapter.getAllItemList();

                 for (GetCheckListItemListPost checkListItemListPost : dt){
                     checkListItemListPost.setClid(mChecklist.getClid());
                 }
                 AddCheckListItemToServer(dt);
             }
             else{
                     // All three reload flags are set, so EventBus subscribers are told to refresh
                     // phases, sections and checklists.
                     PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
                     phaseEventMessage.setReloadPhases(true);
                     phaseEventMessage.setReloadSections(true);
                     phaseEventMessage.setReloadCheckList(true);
                     EventBus.getDefault().post(phaseEventMessage);
                     getActivity().finish();

            }
         }
         else {
             PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
             phaseEventMessage.setReloadPhases(true);
             phaseEventMessage.setReloadSections(true);
             phaseEventMessage.setReloadCheckList(true);
             EventBus.getDefault().post(phaseEventMessage);
             getActivity().finish();
         }
    }

    /**
     * Sends the whole list in one request. A successful response, an error response, a network
     * failure and an exception while building the call all post the same reload message and finish
     * the activity, so the screen closes whatever the outcome and the response body is never read.
     */
    public void AddCheckListItemToServer(List<GetCheckListItemListPost> mList){
        try{

            ProjectAPI mApiService =
                    ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = mApiService.AddCheckListItem(mList);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if(response.isSuccessful()){
                        PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
                        phaseEventMessage.setReloadPhases(true);
                        phaseEventMessage.setReloadCheckList(true);
                        phaseEventMessage.setReloadSections(true);
                        EventBus.getDefault().post(phaseEventMessage);
                        getActivity().finish();
                    }
                    else{
                        PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
                        phaseEventMessage.setReloadPhases(true);
                        phaseEventMessage.setReloadCheckList(true);
                        phaseEventMessage.setReloadSections(true);
                        EventBus.getDefault().post(phaseEventMessage);
                        getActivity().finish();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
                    phaseEventMessage.setReloadPhases(true);
                    phaseEventMessage.setReloadCheckList(true);
                    phaseEventMessage.setReloadSections(true);
                    EventBus.getDefault().post(phaseEventMessage);
                    getActivity().finish();
                }
            });
        }
        catch (Exception e){
            PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
            phaseEventMessage.setReloadPhases(true);
            phaseEventMessage.setReloadCheckList(true);
            phaseEventMessage.setReloadSections(true);
            EventBus.getDefault().post(phaseEventMessage);
            getActivity().finish();
        }
    }

    /**
     * True only when the adapter exists and holds at least one pending item.
     */
    public boolean IsItemsAdded(){
        if(createListItemAdapter!=null && createListItemAdapter.getAllItemList().size()>0)
            return true;
        else
           return false;
    }

    public void UpdateViewAccordingly(){
    }

    /**
     * Looks up the form's views once and also wires the clear buttons, sets imm and configures the
     * list. Its listeners use the outer holder field, which is assigned when this constructor
     * returns, before any click can happen.
     */
    class ViewHolder {

        LinearLayout assign_div;
        LinearLayout date_div;
        EditText description_input;
        TextInputLayout projectDescError;
        ImageButton clear_assign;
        ImageButton clear_date;
        Button ok_btn;
        Button cancel_btn;
        TextView assign_value;
        TextView due_date;
        LinearLayout progressbar;
        LinearLayout attachments;
        CardView add_description;
        RecyclerView attachment_list;

        public ViewHolder(View view){

            assign_div = view.findViewById(R.id.assign_div);
            date_div = view.findViewById(R.id.date_div);
            description_input = view.findViewById(R.id.description_input);
            projectDescError = view.findViewById(R.id.projectDescError);
            clear_assign = view.findViewById(R.id.clear_assign);
            clear_date = view.findViewById(R.id.clear_date);
            // Clearing the owner restores the placeholder and nulls the tag, so the next post
            // carries owner id 0 and an empty name.
            clear_assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.clear_assign.setVisibility(View.GONE);
                    holder.assign_value.setText("Assign");
                    holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                    holder.assign_value.setTag(null);
                    holder.assign_div.setBackground(null);
                }
            });
            // Clearing the date nulls the tag, so the next post carries a null due date.
            clear_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.clear_date.setVisibility(View.GONE);
                    holder.due_date.setText("Due Date");
                    holder.due_date.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                    holder.due_date.setTag(null);
                    holder.date_div.setBackground(null);
                }
            });

            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            assign_value = view.findViewById(R.id.assign_value);
            due_date = view.findViewById(R.id.due_date);
            progressbar = view.findViewById(R.id.progressbar);
            attachments = view.findViewById(R.id.attachments);
            add_description = view.findViewById(R.id.add_description);
            // Needs the fragment attached to an activity, which holds while onCreateView runs.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Setup Recycler view
            attachment_list = view.findViewById(R.id.attachment_list);
            // Vertical list of pending items, laid out by a LinearLayoutManager built on the host
            // activity.
            projectUserListLayout = new LinearLayoutManager(bContext);
            attachment_list.setHasFixedSize(true);
            attachment_list.setLayoutManager(projectUserListLayout);
            attachment_list.setItemAnimator(new DefaultItemAnimator());
            attachment_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any scroll state change hides the keyboard using the fragment's root view
                    // token; nothing happens once the view is gone.
                    View view = getView();
                    if(view!=null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
            });
        }

    }

}
