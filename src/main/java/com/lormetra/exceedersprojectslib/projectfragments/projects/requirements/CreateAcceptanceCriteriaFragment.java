/*
 * Android fragment with a form that creates or edits an acceptance criterion: a title, a
 * description and a status picked from a dropdown. onCreate reads the target entity and an
 * optional existing criterion from the arguments; if that criterion is present, the form is
 * prefilled and the update endpoint is used. Pressing OK checks the fields, builds a post object
 * with the current user and timestamp, and sends it through Retrofit. A successful response posts
 * a reload event on EventBus and finishes the host activity. Status labels are kept in a map of
 * ids, which turns the chosen label back into its id.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AcceptancePostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AddCriteraPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateAcceptanceCriteriaFragment extends Fragment{

    /**
     * Root view inflated in onCreateView; bContext is the host activity captured there and is
     * later used for the adapter, the drawable and the Retrofit client.
     */
    View v_globale = null;
    ViewHolder holder;
    Activity bContext;
    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    /**
     * Assigned inside the ViewHolder constructor, so it is non-null once onCreateView has built
     * the holder.
     */
    InputMethodManager imm = null;
    AcceptancePostInputDAO entity;
    AllAcceptancesDAO edit;
    /**
     * Status ids 1, 2 and 3 mapped to their labels; AddStatus refills it on each onCreateView, and
     * because the keys repeat, the entries are overwritten, not duplicated.
     */
    HashMap<Integer, String> statuses = new HashMap<>();
    public static CreateAcceptanceCriteriaFragment newInstance(String param1) {
        CreateAcceptanceCriteriaFragment fragment = new CreateAcceptanceCriteriaFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each object is read under its own bundle key; a missing criterion means create mode.
            // The entity must be present, because AddNewUserToProject dereferences it without a
            // check.
            entity = (AcceptancePostInputDAO) getArguments().getSerializable(AcceptancePostInputDAO.BUNDLE_KEY);
            edit = (AllAcceptancesDAO) getArguments().getSerializable(AllAcceptancesDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{
            if(getActivity() != null){
                bContext=getActivity();
            }
        }catch (Exception ex){

        }
        v_globale = inflater.inflate(R.layout.fragment_create_acceptance_criteria, container, false);
        // Building the holder also sets imm, so it has to happen before the role click listener
        // can run.
        holder = new ViewHolder(v_globale);
        // A theme is applied only when a positive style id has already been stored in
        // ProjectConstants.
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // In edit mode the fields are filled from the existing criterion before any listeners or
        // adapters are attached.
        if(edit != null){
            UpdateViewAccordingly();
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewUserToProject();
            }
        });
        // The map must be filled before GetStatus runs; otherwise the dropdown adapter would get
        // an empty list.
        AddStatus();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(bContext,
                android.R.layout.simple_dropdown_item_1line, GetStatus());
        holder.role.setAdapter(adapter);
        // Tapping the status field hides the soft keyboard and opens the full list, so a status is
        // picked instead of typed.
        holder.role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                holder.role.showDropDown();
            }
        });
        return v_globale;
    }

    public void SetTheme(int themeRID){
        // Applies the style to the activity theme with force set to true and records the id, but
        // only while the fragment is attached.
        if(bContext != null && isAdded()){
            getActivity().getTheme().applyStyle(themeRID, true);
            ProjectConstants.ThemeId = themeRID;
        }
    }

    private void SetUpToolbar(){
        holder.toolbar.setVisibility(View.VISIBLE);
        // Both branches set the same title, so the toolbar text does not depend on the mode.
        if(edit != null) {
            holder.tvToolbarTitle.setText("Acceptance Criteria");
        }
        else
            holder.tvToolbarTitle.setText("Acceptance Criteria");
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });

    }
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }
    /**
     * Fields are checked in a fixed order: title, then description, then status. The first empty
     * field shows its error and stops without a request, and each field that passes clears its own
     * earlier error. Example: title "Login" with an empty description clears the title error,
     * shows "Please provide description" and sends nothing.
     */
    private void AddNewUserToProject() {
        AddCriteraPostDAO input = new AddCriteraPostDAO();
        // The id is set only when editing, so the server can tell which criterion to update.
        if(edit != null)
            input.setId(edit.getId());
        input.setEntityId(entity.getEntityId());
        input.setModule(entity.getModule());
        if(holder.title_input.getText().toString().length() == 0){
            holder.titleError.setErrorEnabled(true);
            holder.titleError.setError("Please provide title");
            return;
        }
        holder.titleError.setErrorEnabled(false);
        input.setTitle(holder.title_input.getText().toString());
        if(holder.description_input.getText().toString().length() == 0){
            holder.projectDescError.setErrorEnabled(true);
            holder.projectDescError.setError("Please provide description");
            return;
        }
        holder.projectDescError.setErrorEnabled(false);
        input.setDescription(holder.description_input.getText().toString());
        if(holder.role.getText().toString().length() == 0){
            holder.roleLabel.setErrorEnabled(true);
            holder.roleLabel.setError("Please select status");
            return;
        }
        holder.roleLabel.setErrorEnabled(false);
        // If the typed text matches no label, the status id becomes 0 while the raw text is still
        // sent. For example, "Pass" gives 2 and "Done" gives 0.
        input.setStatusId(GetStatusByName(holder.role.getText().toString()));
        input.setStatusText(holder.role.getText().toString());
        // The creation time is set in both modes, with "Z" appended to the shared current
        // date-time string; the last-updated time is added only when editing.
        input.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        input.setCreatedByName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
        input.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
        if(edit != null)
            input.setLastUpdatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        SendComments(input);
    }
    /**
     * The loader is shown first and hidden again on every exit path: a response, a transport
     * failure, or an exception while building the call.
     */
    public void SendComments(AddCriteraPostDAO addCriteraPostDAO){
        StartLoader();
        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            // The same payload goes to the edit endpoint when an existing criterion was passed in,
            // and to the add endpoint otherwise.
            if(edit != null)
                call = service.EditAcceptanceCriteria(addCriteraPostDAO);
            else
                call = service.AddAcceptanceCriteria(addCriteraPostDAO);
            call.enqueue(new Callback<ResponseDAO>() {
                // Only a successful HTTP response triggers the reload event and closes the
                // activity. Error codes and transport failures keep the form
                // open.
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if(!response.isSuccessful())
                        return;
                    EventMessage msg = new EventMessage();
                    msg.setReloadAcceptance(true);
                    EventBus.getDefault().post(msg);
                    // The callback may arrive after the fragment has detached, so the activity is
                    // checked for null before it is finished.
                    if(getActivity() != null)
                        getActivity().finish();
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        }catch (Exception ex){
            StopLoader();
        }

    }
    /**
     * Copies the existing title, description and status text into the inputs and relabels the OK
     * button for updating.
     */
    private void UpdateViewAccordingly() {
        if (edit != null) {
            holder.title_input.setText(edit.getTitle());
            holder.description_input.setText(edit.getDescription());
            holder.role.setText(edit.getStatusText());
            holder.ok_btn.setText("Update Criteria");
        }
    }
    /**
     * Inner class so it can set the fragment's imm and finish its activity; getActivity is called
     * in the constructor, so it must be built while the fragment is attached.
     */
    class ViewHolder {
        TextView access_row;
        EditText title_input, description_input;
        InstantAutoComplete role;
        Button ok_btn, cancel_btn;
        ProgressBar progress_bar;
        LinearLayout progressbar;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarRight;
        ImageButton ibToolbarBack;
        TextInputLayout titleError;
        TextInputLayout roleLabel;
        TextInputLayout projectDescError;
        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            access_row = v.findViewById(R.id.access_row);
            // access_row and progress_bar are hidden permanently; the loader that StartLoader and
            // StopLoader toggle is the separate progressbar layout.
            access_row.setVisibility(View.GONE);
            progress_bar = v.findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.GONE);
            title_input = v.findViewById(R.id.title_input);
            description_input = v.findViewById(R.id.description_input);
            titleError = v.findViewById(R.id.titleError);
            roleLabel = v.findViewById(R.id.roleLabel);
            projectDescError = v.findViewById(R.id.projectDescError);
            role = v.findViewById(R.id.role);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isAdded check avoids calling finish through a detached fragment.
                    if(CreateAcceptanceCriteriaFragment.this.isAdded())
                        getActivity().finish();
                }
            });
            progressbar = v.findViewById(R.id.progressbar);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
        }
    }
    private void AddStatus(){
        if(statuses != null){
            statuses.put(1, "Open");
            statuses.put(2, "Pass");
            statuses.put(3, "Fail");
        }
    }
    /**
     * Returns the labels in the map's keySet iteration order, which HashMap does not tie to
     * insertion order.
     */
    private List<String> GetStatus(){
        List<String> statusesList = new ArrayList<>();
        if(statuses != null){
            for (Integer key: statuses.keySet()){
                statusesList.add(statuses.get(key));
            }
        }
        return statusesList;
    }
    /**
     * Returns null for any id outside the map, such as 0 or 4.
     */
    private String GetStatusById(int statusId){
        if (statuses != null && statuses.containsKey(statusId)) {
            return statuses.get(statusId);
        }
        return null;
    }
    /**
     * Reverse lookup by linear scan after a containsValue check, returning the key of the first
     * equal label. The result is 0 when nothing matches, a value no status uses.
     */
    private int GetStatusByName(String statusValue){
        if (statuses != null && statuses.containsValue(statusValue)) {
            for (Integer key: statuses.keySet()){
                if(statuses.get(key).equals(statusValue))
                    return key;
            }
        }
        return 0;
    }
}
