/*
 * Provides a bottom sheet for adding a checklist item or editing one, with a title, an optional
 * owner and an optional due date. SetHandler records the item, project and checklist, builds a
 * main-thread Handler, and starts loading the project's users. The owner and date rows open other
 * selection sheets, which report back through that Handler. The chosen owner and date are held as
 * view tags on the row labels, and the OK button reads them from there. Saving goes to the server,
 * and a successful save posts a reload event and closes the sheet.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDateRangeFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSelectionFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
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

public class CheckListAddEditItemFragmentBottomSheet extends BaseBottomSheet {


    /**
     * Activity that owns the sheet; used for resources, toasts, the input method service and the
     * sheets opened from here.
     */
    Activity bContext;
    ViewHolder holder;
    Handler mHandler;
    /**
     * Supplies the checklist id on save; when null, the item is sent with checklist id 0.
     */
    PhasesChecklistDAO mChecklist = null;
    /**
     * Non-null only when an existing item is being edited; it sends the item's id on save and
     * makes AddCheckListItemToServer call the edit endpoint instead of add.
     */
    PhasesChecklistItemsDAO mItem = null;
    ProjectsDAO mProject = null;
    InputMethodManager imm = null;
    /**
     * Last successful user-list response; it stays null until GetProjectAccessUsers gets a reply,
     * so the owner picker is empty until then.
     */
    ProjectsUserAccessResponseListDAO datafilled;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;

    /**
     * Uses a default Config built from the same activity.
     */
    public CheckListAddEditItemFragmentBottomSheet(@NonNull Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public CheckListAddEditItemFragmentBottomSheet(Activity context, @NonNull BaseConfig config) {
        super(context, config);
        this.bContext = context;
        // Looked up once here so every click handler can hide the keyboard before it acts.
        imm = (InputMethodManager) this.bContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    /**
     * Must run with a non-null project, because GetProjectAccessUsers reads mProject's id. It
     * assigns mProject before that call for the same reason. A null project throws inside that
     * method's try block and no users are loaded.
     */
    public void SetHandler(PhasesChecklistItemsDAO item, ProjectsDAO project, PhasesChecklistDAO checklist) {
        if (item != null) {
            this.mItem = item;
            UpdateChecklistItem(item);
        }
        mProject = project;
        mChecklist = checklist;
        // The same handler serves both the owner picker and the date picker, so it tells the two
        // apart by the runtime type of msg.obj.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // When msg.obj is a String, this cast throws ClassCastException. The empty
                    // catch then skips owner handling, and the date block below still runs.
                    SelectionDAO selectionDAO = (SelectionDAO) msg.obj;
                    if (selectionDAO != null) {
                        holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(selectionDAO.getName(), 15));
                        holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                        holder.assign_value.setTag(selectionDAO);
                        holder.clear_assign.setVisibility(View.VISIBLE);
                        holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                    }

                } catch (Exception ex) {

                }
                try {
                    // Expects "<date>_<label>", splits it on underscores, and appends a midnight
                    // UTC time to the first part. If there is no underscore, pair[1] throws, the
                    // exception is caught and nothing changes. If msg.obj is a SelectionDAO, the
                    // cast throws and this block is skipped.
                    String type = (String) msg.obj;
                    if (type != null && type.length() > 0) {
                        String[] pair = type.split("_");
                        type = pair[0]+"T00:00:00Z";
                        // Accepts only the "Due Date" label, the same tag the date row passes to
                        // ProjectDateRangeFragmentBottomSheet.
                        if (pair[1] != null && pair[1].equals("Due Date")) {
                            holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(type, false));
                            // The tag keeps the full timestamp string; the OK button sends it as
                            // the due date.
                            holder.due_date.setTag(type);
                            holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
                            holder.clear_date.setVisibility(View.VISIBLE);
                            holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
                        }
                    }

                } catch (Exception ex) {

                }

            }
        };
        // An empty search string asks for the unfiltered user list.
        GetProjectAccessUsers("");
    }

    @NonNull
    @Override
    public final View onCreateSheetContentView(@NonNull Context context) {
        // Creates the ViewHolder whose views every other method and listener here reads through
        // the holder field.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_checklist_item_add_edit_dialog, this, false);
        holder = new ViewHolder(view);
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // A blank title stops the save and shows the error on the input layout. A title of
                // only spaces passes, because the length is not trimmed.
                if (holder.description_input.getText().toString().length() == 0) {
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setErrorIconDrawable(null);
                    holder.projectDescError.setError("Please Provide Item title");
                    return;
                }
                holder.projectDescError.setErrorEnabled(false);

                // Builds the request from the current screen state. Ids fall back to 0 when there
                // is no checklist or no item being edited.
                GetCheckListItemListPost item = new GetCheckListItemListPost();
                if (mChecklist != null)
                    item.setClid(mChecklist.getClid());
                else
                    item.setClid(0);
                if (mItem != null)
                    item.setClItemId(mItem.getClItemId());
                else
                    item.setClItemId(0);

                item.setTitle(holder.description_input.getText().toString());



                // The assign label's tag is the only record of the chosen owner. It is set by the
                // handler or UpdateChecklistItem and cleared by clear_assign; a null tag sends
                // owner 0 with an empty name.
                SelectionDAO selectionDAO = (SelectionDAO) holder.assign_value.getTag();
                if (selectionDAO != null) {
                    item.setOwnerId(selectionDAO.getId());
                    item.setOwnerName(selectionDAO.getName());
                } else {
                    item.setOwnerId(0);
                    item.setOwnerName("");
                }
                String duedate = (String)holder.due_date.getTag();
                if(duedate != null)
                    item.setDueDate(duedate);
                else
                    item.setDueDate(null);
                item.setExtraInfo1("");
                item.setExtraInfo2("");

                // Wraps the single item in a list because the add endpoint takes a list.
                List<GetCheckListItemListPost> check = new ArrayList<GetCheckListItemListPost>();
                check.add(item);
                AddCheckListItemToServer(check);


            }
        });
        holder.date_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                ProjectDateRangeFragmentBottomSheet projectDateRangeFragmentBottomSheet = new ProjectDateRangeFragmentBottomSheet(bContext);
                // "Due Date" becomes the label suffix that the handler checks for in the returned
                // string.
                projectDateRangeFragmentBottomSheet.SetHandler(mHandler, true, "Due Date");
                try {
                    // Passes any existing due date as the end date so the picker opens on it. The
                    // empty catch only protects the cast of the tag.
                    String duedate = (String) holder.due_date.getTag();
                    if (duedate != null && duedate.length() > 0) {
                        projectDateRangeFragmentBottomSheet.SetDates(null, duedate);
                    }

                }catch (Exception ex){

                }
                projectDateRangeFragmentBottomSheet.show();

            }
        });

        holder.assign_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Rebuilds the choice list from datafilled on every click, so users that arrive
                // later appear on the next open.
                List<SelectionDAO> selectionDAOS = new ArrayList<SelectionDAO>();
                SelectionDAO selected = (SelectionDAO) holder.assign_value.getTag();
                if (datafilled != null) {
                    if (datafilled.getResult() != null && datafilled.getResult().size() > 0) {
                        for (ProjectAccessUserDAO daO : datafilled.getResult()) {
                            SelectionDAO selectionDAO = new SelectionDAO();

                            selectionDAO.setId(daO.getUserId());
                            // Names are "First Last"; the same format is used by GetChannel and
                            // RespectiveIdByName.
                            selectionDAO.setName(daO.getUserFirstName() + " " + daO.getUserLastName());

                            if (selected != null) {
                                // Marks the current owner by id so the picker opens with that row
                                // selected.
                                if (selected.getId() == daO.getUserId()) {
                                    selectionDAO.setSelected(true);
                                }
                            }
                            selectionDAOS.add(selectionDAO);
                        }
                    }
                }

                ListOfSelectionDAO listOfSelectionDAO = new ListOfSelectionDAO();
                listOfSelectionDAO.setTitle("Owner");
                // Return code 2 is passed through ListOfSelectionDAO to the selection sheet;
                // single selection and the "radio" mode allow one owner.
                listOfSelectionDAO.setReturn_code(2);
                listOfSelectionDAO.setMultipleSelection(false);
                listOfSelectionDAO.setList(selectionDAOS);

                ProjectSelectionFragmentBottomSheet projectSelectionFragmentBottomSheet = new ProjectSelectionFragmentBottomSheet(bContext);
                projectSelectionFragmentBottomSheet.SetHandler(mHandler, listOfSelectionDAO, "radio");
                projectSelectionFragmentBottomSheet.show();
            }
        });
        return view;
    }

    /**
     * Both loader methods only toggle the progressbar view from the holder.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);

    }

    /**
     * Requests users shared with the project: module "project", with the project id as both entity
     * and project id. It asks for page 0 with up to 100 users and visibility mode 1, filtered by
     * str.
     */
    public void GetProjectAccessUsers(String str) {

        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO attachmentsPostDAO = new AttachmentsPostDAO();
            attachmentsPostDAO.setEntityId(mProject.getProjectId());
            attachmentsPostDAO.setProjectId(mProject.getProjectId());
            attachmentsPostDAO.setModule("project");

            attachmentsPostDAO.setPageNo(0);
            attachmentsPostDAO.setPageSize(100);
            attachmentsPostDAO.setVisibilityMode(1);
            attachmentsPostDAO.setSearch(str);

            // The call is kept in call_users. The reply arrives on the Retrofit callback, and only
            // a successful body with a non-null result replaces datafilled.
            call_users = projectAPI.GetUsersSharedWithProject(attachmentsPostDAO);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                datafilled = response.body();
                                ArrayAdapter adapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, GetChannel());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Returns one "First Last" display name per user in datafilled, or an empty list when no users
     * are loaded.
     */
    private List<String> GetChannel() {
        List<String> users = new ArrayList<String>();
        if (datafilled != null) {
            if (datafilled.getResult() != null && datafilled.getResult().size() > 0) {
                for (ProjectAccessUserDAO data : datafilled.getResult()) {
                    users.add(data.getUserFirstName() + " " + data.getUserLastName());
                }
            }
        }
        return users;
    }



    /**
     * Maps a display name back to a user id by comparing "First Last" strings. It returns the
     * first match when two users share a name, and 0 when there is no match or no data.
     */
    private int RespectiveIdByName(String name) {
        if (datafilled != null) {
            if (datafilled.getResult() != null && datafilled.getResult().size() > 0) {
                for (ProjectAccessUserDAO data : datafilled.getResult()) {
                    if (data != null) {
                        String f_name = data.getUserFirstName() + " " + data.getUserLastName();
                        if (f_name.equals(name))
                            return data.getUserId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Fills the form from an existing item, with the same text, colour, tag and background that a
     * picker result sets. It also switches the header to "Update Item"; the item's due date string
     * is stored in the tag unchanged.
     */
    public void UpdateChecklistItem(PhasesChecklistItemsDAO item) {
        if (item != null) {
            holder.description_input.setText(item.getTitle());
            // An empty owner name leaves the assign row in its unset state, even if the item has
            // an owner id.
            if (item.getOwner() != null && item.getOwner().length() > 0) {
                SelectionDAO selectionDAO = new SelectionDAO();
                selectionDAO.setId(item.getOwnerId());
                selectionDAO.setName(item.getOwner());

                holder.assign_value.setText(ProjectsShared.getInstance().toSubStrTag(selectionDAO.getName(), 15));
                holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                holder.assign_value.setTag(selectionDAO);
                holder.clear_assign.setVisibility(View.VISIBLE);
                holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.black));
                holder.assign_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }
            if(item.getDueDate()!= null && item.getDueDate().length()>0) {
                holder.due_date.setText(ProjectsShared.getInstance().getDisplayDateTime(item.getDueDate(), false));
                holder.due_date.setTag(item.getDueDate());
                holder.due_date.setTextColor(bContext.getResources().getColor(R.color.black));
                holder.clear_date.setVisibility(View.VISIBLE);
                holder.date_div.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_comments));
            }

            holder.title.setText("Update Item");
        }

    }

    /**
     * Chooses edit or add by whether an item was passed to SetHandler. On success, listeners are
     * told to reload phases, checklists and sections. Only success closes the sheet and posts the
     * reload event; an HTTP error or a thrown exception shows a message and keeps the sheet open.
     */
    public void AddCheckListItemToServer(List<GetCheckListItemListPost> items) {

        try {
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call_update = null;
            if(mItem != null){
                // Editing sends only the first element, since the caller always builds a one-item
                // list.
                call_update = projectAPI.EditCheckListItem(items.get(0));
            }else{
                // Adding sends the whole list.
                call_update = projectAPI.AddCheckListItem(items);
            }
            call_update.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if(response.isSuccessful()){
                        PhaseEventMessage phaseEventMessage = new PhaseEventMessage();
                        phaseEventMessage.setReloadPhases(true);
                        phaseEventMessage.setReloadCheckList(true);
                        phaseEventMessage.setReloadSections(true);
                        // Posted through the default EventBus, so any subscriber for
                        // PhaseEventMessage receives it, not only the screen that opened this
                        // sheet.
                        EventBus.getDefault().post(phaseEventMessage);
                        dismiss();
                    }else{
                        Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(bContext, "Unable to save item, please try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up the sheet's views once and wires the clear and cancel buttons. Its listeners use
     * the outer holder field, which is set as soon as this constructor returns and before any
     * click can arrive.
     */
    class ViewHolder {
        EditText description_input;
        CardView add_description;
        LinearLayout assign_div, date_div;
        TextView assign_value, due_date, ok_btn, title, cancel_btn;
        ImageButton clear_assign, clear_date;
        TextInputLayout projectDescError;
        LinearLayout progressbar;

        public ViewHolder(View node) {
            assign_div = node.findViewById(R.id.assign_div);
            date_div = node.findViewById(R.id.date_div);
            description_input = node.findViewById(R.id.description_input);
            projectDescError = node.findViewById(R.id.projectDescError);
            clear_assign = node.findViewById(R.id.clear_assign);
            clear_date = node.findViewById(R.id.clear_date);
            clear_assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the owner row back to its unset look. The null tag makes the next save
                    // send owner 0 with an empty name.
                    holder.clear_assign.setVisibility(View.GONE);
                    holder.assign_value.setText("Assign");
                    holder.assign_value.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                    holder.assign_value.setTag(null);
                    holder.assign_div.setBackground(null);
                }
            });
            clear_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the date row back to its unset look. The null tag makes the next save
                    // send a null due date.
                    holder.clear_date.setVisibility(View.GONE);
                    holder.due_date.setText("Due Date");
                    holder.due_date.setTextColor(bContext.getResources().getColor(R.color.colorCoolGray));
                    holder.due_date.setTag(null);
                    holder.date_div.setBackground(null);
                }
            });
            ok_btn = node.findViewById(R.id.ok_btn);
            cancel_btn = node.findViewById(R.id.cancel_btn);
            assign_value = node.findViewById(R.id.assign_value);
            due_date = node.findViewById(R.id.due_date);
            progressbar = node.findViewById(R.id.progressbar);
            add_description = node.findViewById(R.id.add_description);
            progressbar = node.findViewById(R.id.progressbar);
            title = node.findViewById(R.id.title);
            ok_btn = node.findViewById(R.id.ok_btn);
            cancel_btn = node.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the sheet without sending anything to the server.
                    dismiss();
                }
            });

        }

    }
}
