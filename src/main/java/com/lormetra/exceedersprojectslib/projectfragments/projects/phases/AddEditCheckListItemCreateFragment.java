/*
 * Shows a form for adding or editing one checklist item, with a required title, an optional owner
 * and an optional due date, and sends it to the server. onCreate reads the item, project and
 * checklist from the arguments. onCreateView builds the views, wires the click handlers, fills the
 * form when an item was passed, and starts fetching the project's shared users for the owner
 * picker. Both bottom sheets report choices through one main-thread Handler, which stores the
 * chosen owner and due date in the tags of their TextViews; the clear buttons null those tags and
 * the OK click reads them to build the request. A successful save posts a reload event on the
 * EventBus and finishes the host activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditCheckListItemCreateFragment extends Fragment {

   /**
    * Host activity captured in onCreateView; resources, toasts, the Retrofit client and both
    * bottom sheets are created from it.
    */
   Activity bContext=null;
   View v_globale=null;
   /**
    * Assigned in the ViewHolder constructor, which runs before any listener is attached, so the
    * hide-keyboard calls in the click handlers find it set.
    */
   InputMethodManager imm = null;
   ViewHolder holder;
   /**
    * Holds the users request started by GetProjectAccessUsers; each call replaces it.
    */
   Call<ProjectsUserAccessResponseListDAO> call_users=null;

   ProjectsDAO mProject;
   PhasesChecklistDAO mChecklist;
   /**
    * Non-null means edit mode: the toolbar title, the prefilled fields, the button text and the
    * choice of EditCheckListItem over AddCheckListItem all depend on it.
    */
   PhasesChecklistItemsDAO mItem;
   /**
    * Set only by a successful users response with a non-null result; until then the owner picker
    * opens with an empty list.
    */
   ProjectsUserAccessResponseListDAO datafilled;
   /**
    * Shared by both bottom sheets, so handleMessage must work out from the message object whether
    * it carries an owner or a date.
    */
   Handler mHandler=null;

    /**
     * The arguments bundle starts empty; onCreate reads the item, project and checklist from it,
     * so each stays null unless the caller puts it into getArguments() before the fragment is
     * created.
     */
    public static AddEditCheckListItemCreateFragment newInstance(){

        AddEditCheckListItemCreateFragment fragment = new AddEditCheckListItemCreateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key may be absent; a missing item selects add mode, a missing checklist sends
        // checklist id 0.
        if (getArguments() != null)
        {
            mItem = (PhasesChecklistItemsDAO) getArguments().getSerializable(PhasesChecklistItemsDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mChecklist = (PhasesChecklistDAO) getArguments().getSerializable(PhasesChecklistDAO.BUNDLE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Exceptions from getActivity are swallowed, leaving bContext null when no activity is
        // attached.
        try {
            if(getActivity()!=null) {
                bContext = getActivity();
            }
        }catch (Exception ex){}

        v_globale=inflater.inflate(R.layout.fragment_add_edit_checklist_items, container, false);
        holder = new AddEditCheckListItemCreateFragment.ViewHolder(v_globale);

        // A positive ThemeId is applied again to this activity before the listeners and toolbar
        // are set up.
        if(ProjectConstants.ThemeId>0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                try {
                    // A date message makes this cast throw, and the catch skips the owner branch;
                    // likewise a SelectionDAO makes the String cast in the next block throw, so
                    // only the matching branch runs.
                    SelectionDAO m = (SelectionDAO)message.obj;
                    if(m!=null) {
                        // The displayed name is shortened by toSubStrTag with a limit of 15, while
                        // the full SelectionDAO goes into the tag for the OK click.
                        String assigndata = ProjectsShared.getInstance().toSubStrTag(m.getName(),15);
                        holder.assign_value.setText(assigndata);
                        holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                        holder.assign_value.setTag(m);
                        holder.clear_assign.setVisibility(View.VISIBLE);
                        holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                    }
                }catch (Exception ex){}

                try {
                    String date=(String)message.obj;
                    if(date!=null && date.length()>0) {
                       // For a message "X_Due Date", arr[0] is X and the stored value becomes
                       // XT00:00:00Z; a string with no underscore makes arr[1] throw and the catch
                       // ignores the message.
                       String[] arr=date.split("_");
                       String Duedate=arr[0]+"T00:00:00Z";
                        // Only the "Due Date" label passed to the date sheet below is accepted;
                        // any other label leaves the field unchanged.
                        if(arr[1]!=null && arr[1].equals("Due Date")) {
                            holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(Duedate, false));
                            // The tag keeps the full timestamp, which the OK click sends and the
                            // date sheet gets back as its starting value.
                            holder.due_date.setTag(Duedate);
                            holder.clear_date.setVisibility(View.VISIBLE);
                            holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
                            holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));

                        }
                    }
                }catch (Exception ex){}

            }
        };

        UpdateViewAccordingly();

        // Closes the host activity without saving anything.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check validations
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Only emptiness is checked, so a title of only spaces passes; on failure the
                // error shows and nothing is sent.
                if(holder.description_input.getText().toString().length()==0){
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setErrorIconDrawable(null);
                    holder.projectDescError.setError("Please Provide Item title");
                    return;
                }else{
                    holder.projectDescError.setErrorEnabled(false);
                }

                GetCheckListItemListPost item=new GetCheckListItemListPost();

                // Checklist id 0 is sent when no checklist was passed in.
                if(mChecklist!=null){
                    item.setClid(mChecklist.getClid());
                }else {
                    item.setClid(0);
                }

                // Item id 0 marks a new item in the payload, but the endpoint is chosen by mItem
                // in AddCheckListItemToServer, not by this id.
                if(mItem!=null){
                    item.setClItemId(mItem.getClItemId());
                }else {
                    item.setClItemId(0);
                }

                item.setTitle(holder.description_input.getText().toString());

                // A null tag, from no selection or after clear_assign, sends owner id 0 with an
                // empty name.
                SelectionDAO mAssignSelect=(SelectionDAO) holder.assign_value.getTag();
                if(mAssignSelect!=null) {
                    item.setOwnerId(mAssignSelect.getId());
                    item.setOwnerName(mAssignSelect.getName());
                }else{
                    item.setOwnerId(0);
                    item.setOwnerName("");
                }

                // A null tag sends a null due date, so the server receives no date rather than an
                // empty string.
                String dudate=(String) holder.due_date.getTag();
                if(dudate!=null) {
                   item.setDueDate(dudate);
                }else{
                    item.setDueDate(null);
                }

                item.setExtraInfo1("");
                item.setExtraInfo2("");

                // A one-element list: the add endpoint takes the list and the edit endpoint takes
                // only its first element.
                List<GetCheckListItemListPost> list=new ArrayList<>();
                list.add(item);

                AddCheckListItemToServer(list);


            }
        });

        holder.date_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                ProjectDateRangeFragmentBottomSheet mFragment=new ProjectDateRangeFragmentBottomSheet(bContext);
                // The result comes back through mHandler as a string whose part after the
                // underscore is expected to be this label.
                mFragment.SetHandler(mHandler,true,"Due Date");

                try {
                    String due_date=(String)holder.due_date.getTag();
                    // An already chosen due date is handed to the sheet as its starting value; the
                    // first argument is left null.
                    if(due_date!=null  && due_date.length()>0) {
                        mFragment.SetDates(null,due_date);
                    }
                }catch (Exception ex){}

                mFragment.show();
            }
        });

        holder.assign_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                List<SelectionDAO> mList = new ArrayList<>();
                // The current owner is read from the tag so the matching user can be shown as
                // selected.
                SelectionDAO select=(SelectionDAO)holder.assign_value.getTag();

                // With no users loaded yet the list stays empty and the sheet opens with nothing
                // to pick.
                if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0){
                    for(ProjectAccessUserDAO d : datafilled.getResult()){
                        SelectionDAO dao = new SelectionDAO();
                        dao.setId(d.getUserId());
                        dao.setName(d.getUserFirstName() + " " + d.getUserLastName());
                        if(select!=null){
                            // Users are matched by id, not by name, so two users with the same
                            // full name are still told apart.
                            if(select.getId()==d.getUserId()){
                                dao.setSelected(true);
                            }
                        }
                        mList.add(dao);
                    }
                }

                ListOfSelectionDAO fdao = new ListOfSelectionDAO();
                fdao.setTitle("Owner");
                // Single choice shown as radio buttons; the picked SelectionDAO returns through
                // mHandler.
                fdao.setReturn_code(2);
                fdao.setMultipleSelection(false);
                fdao.setList(mList);

                ProjectSelectionFragmentBottomSheet mFragment=new ProjectSelectionFragmentBottomSheet(bContext);
                mFragment.SetHandler(mHandler,fdao,"radio");
                mFragment.show();
            }
        });


        // The toolbar is set up before prefilling so the title reflects add or edit mode, and the
        // users fetch runs last because it only affects later picker openings.
        SetUpToolbar();
        if(mItem!=null){
            UpdateChecklistItem(mItem);
        }

        GetProjectAccessUsers("");

        return v_globale;
    }

    /**
     * Applies the style only when the activity is attached and the fragment is added, and then
     * stores the id in the static ThemeId used by later onCreateView calls.
     */
    public void SetTheme(int id)
    {
        if(bContext!=null && isAdded()) {
            getActivity().getTheme().applyStyle(id, true);
            ProjectConstants.ThemeId=id;
        }

    }


    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Requests the first page of up to 100 users for the project, with both entity and project set
     * to its id and search passed through. Failures and exceptions leave datafilled unchanged; an
     * exception here is also what happens when mProject is null.
     */
    public void GetProjectAccessUsers(String search) {
        try {

            ProjectsShared p = ProjectsShared.getInstance();

            ProjectAPI apiService = p.GetHttpRetrofit(bContext).create(ProjectAPI.class);

            AttachmentsPostDAO attch =new AttachmentsPostDAO();
            attch.setEntityId(mProject.getProjectId());
            attch.setProjectId(mProject.getProjectId());
            attch.setModule("project");
            attch.setPageNo(0);
            attch.setPageSize(100);
            attch.setVisibilityMode(1);
            attch.setSearch(search);

            call_users = apiService.GetUsersSharedWithProject(attch);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    // A failed or empty response keeps any earlier list instead of clearing it.
                    if(response.isSuccessful() && response.body()!=null && response.body().getResult()!=null){
                        datafilled=response.body();
                    }
                }
                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                }
            });
        }catch (Exception ex){
        }
    }


    /**
     * Back arrow finishes the activity like Cancel; the right toolbar button stays INVISIBLE,
     * keeping its layout space.
     */
    private void SetUpToolbar(){
        holder.toolbar.setVisibility(View.VISIBLE);
        if(mItem!=null) {
            holder.tvToolbarTitle.setText("Update Item");
        }else{
            holder.tvToolbarTitle.setText("Add Item");
        }

        holder.ibToolbarBack.setVisibility(View.VISIBLE);

        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }
    /**
     * Returns "first last" names of the loaded users in response order, or an empty list when none
     * are loaded.
     */
    private List<String> GetChannel(){
        List<String> names=new ArrayList<>();
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0) {
            for (ProjectAccessUserDAO d : datafilled.getResult()) {
                names.add(d.getUserFirstName() + " " + d.getUserLastName());
            }
        }
        return names;
    }

    /**
     * Linear search for the first user whose "first last" name equals name exactly; with duplicate
     * names the first wins, and no match or no data returns 0.
     */
    private int RespectiveIdByName(String name){
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size()>0) {
            for (ProjectAccessUserDAO d : datafilled.getResult()) {
                if(d!=null) {
                    String fname=d.getUserFirstName() + " " + d.getUserLastName();
                    if(fname.equals(name)){
                        return d.getUserId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Fills the form the same way the handler does for picked values, so the OK click finds owner
     * and due date in the same tags.
     */
    public void UpdateChecklistItem(PhasesChecklistItemsDAO array){
       if(array!=null) {
           holder.description_input.setText(array.getTitle());
           // The owner is shown only when its name is non-empty; the id is copied as given, even
           // if it is zero.
           if (array.getOwner()!=null && array.getOwner().length()>0){
               SelectionDAO owner=new SelectionDAO();
               owner.setId(array.getOwnerId());
               owner.setName(array.getOwner());

               String assigndata = ProjectsShared.getInstance().toSubStrTag(owner.getName(),15);
               holder.assign_value.setText(assigndata);
               holder.assign_value.setTag(owner);
               holder.clear_assign.setVisibility(View.VISIBLE);
               holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
               holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
           }

           // The stored due date goes into the tag unchanged, without the T00:00:00Z suffix added
           // to picked dates.
           if (array.getDueDate()!=null && array.getDueDate().length()>0){
               holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(array.getDueDate(),false));
               holder.due_date.setTag(array.getDueDate());
               holder.clear_date.setVisibility(View.VISIBLE);
               holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
               holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
           }

           holder.ok_btn.setText("Update");
       }
    }

    /**
     * Shows the loader, then picks the endpoint by mItem: edit sends only list.get(0), add sends
     * the whole list.
     */
    public void AddCheckListItemToServer(List<GetCheckListItemListPost> list){
       StartLoader();
       try {

           ProjectsShared p = ProjectsShared.getInstance();

           ProjectAPI apiService = p.GetHttpRetrofit(bContext).create(ProjectAPI.class);

           Call<ResponseDAO> mCall=null;
           if(mItem!=null) {
                mCall = apiService.EditCheckListItem(list.get(0));
           }
           else{
                mCall = apiService.AddCheckListItem(list);
           }

           // Every outcome stops the loader. Only a successful response posts the reload event
           // and closes the activity; on failure a message shows and the form stays open.
           mCall.enqueue(new Callback<ResponseDAO>() {
               @Override
               public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                   StopLoader();
                   // Success depends only on the HTTP status; the ResponseDAO body is not
                   // inspected.
                   if(response.isSuccessful()) {
                       PhaseEventMessage msg=new PhaseEventMessage();
                       msg.setReloadPhases(true);
                       msg.setReloadCheckList(true);
                       msg.setReloadSections(true);
                       // Reload flags for phases, checklists and sections go to every EventBus
                       // subscriber before the activity closes.
                       EventBus.getDefault().post(msg);

                      getActivity().finish();
                   }else{
                       StopLoader();
                       Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
                   }
               }

               @Override
               public void onFailure(Call<ResponseDAO> call, Throwable t) {
                   StopLoader();
                   Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
               }
           });
       }catch (Exception ex){
           StopLoader();
           Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
       }

    }

    public void UpdateViewAccordingly(){
    }


    /**
     * Looks up every view once; the clear buttons reset their field to its placeholder state.
     */
    class ViewHolder {
        Button ok_btn, cancel_btn;
        EditText description_input;
        TextInputLayout projectDescError;
        TextView assign_value, due_date;
        CardView add_description;
        LinearLayout date_div, assign_div;
        ImageButton clear_assign, clear_date;

        LinearLayout progressbar;

        Toolbar toolbar;
        TextView  tvToolbarTitle;
        ImageButton ibToolbarBack,ibToolbarRight;

        public ViewHolder(View v) {
            toolbar= v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            assign_div=v.findViewById(R.id.assign_div);
            date_div=v.findViewById(R.id.date_div);
            description_input=v.findViewById(R.id.description_input);
            projectDescError=v.findViewById(R.id.projectDescError);
            clear_assign=v.findViewById(R.id.clear_assign);
            clear_date=v.findViewById(R.id.clear_date);

            // Restores the "Assign" placeholder and nulls the tag, so the next OK sends owner id 0
            // with an empty name.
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
            // Restores the "Due Date" placeholder and nulls the tag, so the next OK sends a null
            // due date and the date sheet opens with no starting value.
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


            ok_btn=v.findViewById(R.id.ok_btn);
            cancel_btn=v.findViewById(R.id.cancel_btn);
            assign_value=v.findViewById(R.id.assign_value);
            due_date=v.findViewById(R.id.due_date);
            add_description=v.findViewById(R.id.add_description);

            progressbar=v.findViewById(R.id.progressbar);

            // Obtained through getActivity here, so the ViewHolder must be built while the
            // fragment is attached.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        }
    }

}
