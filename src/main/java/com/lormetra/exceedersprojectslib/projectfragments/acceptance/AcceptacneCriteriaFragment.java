/*
 * Shows the acceptance criteria of one entity as a list, with buttons to add, edit, delete and
 * view all of them. The filter passed to newInstance is read back in onCreate. onCreateView then
 * fetches a page of criteria through ProjectAPI, and only when on Wi-Fi. Success or UnSuccess then
 * switches the header, the list and the two add buttons. Row actions from AcceptanceAdapter arrive
 * in mSelected. A delete goes through a confirmation sheet that reports back via mHandler, which
 * calls EditComments or DeleteComments; both refetch the list, as does an EventBus reload event.
 * The fields entity, holder, bContext and acceptanceAdapter are shared by all of these paths.
 */
package com.lormetra.exceedersprojectslib.projectfragments.acceptance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddAcceptanceCriteriaActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.acceptance.AcceptanceAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AcceptancePostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AddCriteraPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.ResponseAllAcceptancesDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AcceptacneCriteriaFragment extends Fragment implements AcceptanceAdapter.ActionAcceptance  {
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Called by AcceptanceAdapter for a row action. "delete" asks for confirmation first, "edit"
     * opens AddAcceptanceCriteriaActivity with both the filter and the chosen criterion, and any
     * other action name is ignored.
     */
    @Override
    public void mSelected(AllAcceptancesDAO mAcceptances, String action_name) {
        if(action_name.equals("delete")){
            ConfirmDeleteFragmentBottomSheet confirm_sheet=new ConfirmDeleteFragmentBottomSheet(bContext);
            // The sheet gets mHandler so that its confirmed result reaches handleMessage below.
            // mHandler is only assigned in onCreateView, so this path relies on the view having
            // been created.
            confirm_sheet.SetHandler(mHandler,"Delete Acceptance Criteria","Are you sure you want to delete this criteria? This action cannot be undone.","requirement","Delete","Cancel",mAcceptances);
            confirm_sheet.show();
        }else if(action_name.equals("edit")){
            Intent intent = new Intent(bContext, AddAcceptanceCriteriaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, entity);
            // Besides the filter, the edit intent carries the existing criterion, which the add
            // buttons in ViewHolder do not send.
            bundle.putSerializable(AllAcceptancesDAO.BUNDLE_KEY, mAcceptances);
            intent.putExtras(bundle);
            bContext.startActivityForResult(intent,1);
        }
    }

    /**
     * Puts the filter into the fragment arguments, which the framework restores when it recreates
     * the fragment; onCreate reads it back into entity.
     */
    public static AcceptacneCriteriaFragment newInstance(AcceptancePostInputDAO mFilterPeojects) {
        AcceptacneCriteriaFragment fragment = new AcceptacneCriteriaFragment();
        Bundle args = new Bundle();
        args.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, mFilterPeojects);
        fragment.setArguments(args);
        return fragment;
    }

    ViewHolder holder;
    /**
     * Host activity captured in onCreateView; it is the context for Retrofit, intents, resources
     * and the confirmation sheet, and it starts every child activity with request code 1.
     */
    Activity bContext;
    View v_globale=null;
    private AcceptanceAdapter acceptanceAdapter;
    private RecyclerView.LayoutManager mCommetsLayout;
    /**
     * Holds the server's record count, not the number of loaded rows; Success shows it in the
     * "View all (n)" label.
     */
    int total_attachmets=0;
    Handler mHandler;
    /**
     * Filter holding the entity id, module, page number and size, plus the canAdd and canEdit
     * flags. A page size of 5 marks the preview mode and a larger one the full list.
     */
    AcceptancePostInputDAO entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // entity stays null without arguments, and onCreateView reads entity.isCanAdd()
            // unconditionally, so the fragment must be built through newInstance.
            entity = (AcceptancePostInputDAO) getArguments().getSerializable(AcceptancePostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        try {
            // bContext is set only while the fragment is attached; every later use of it assumes
            // this succeeded.
            if (getActivity() != null)
                bContext = getActivity();
        }catch(Exception ee){}

        View v=inflater.inflate(R.layout.fragment_acceptance_criteria,container,false);
        v_globale=v;
        holder=new AcceptacneCriteriaFragment.ViewHolder(v);

        // A stored positive theme id is reapplied to each new view, so the theme chosen once
        // carries over to later instances.
        if(ProjectConstants.ThemeId>0)
            this.SetTheme(ProjectConstants.ThemeId);

        // Without Wi-Fi, no request is made. The list stays hidden and only the add-button setup
        // below runs, so neither Success nor UnSuccess styling appears.
        if(ProjectsShared.getInstance().isWifiConnected(bContext))
             GetAllAcceptacne();

        // Receives the confirmed edit or delete action from the confirmation sheet
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message MsgInpult)
            {
                super.handleMessage(MsgInpult);
                try {
                    // The sheet is expected to send an AllAcceptancesDAO. A userAction of "edit"
                    // triggers an edit, and any other value, null included, triggers a delete. A
                    // wrong object type throws and is silently swallowed.
                    AllAcceptancesDAO obj=(AllAcceptancesDAO)MsgInpult.obj;
                    if(obj!=null)
                        if(obj.getUserAction()!=null && obj.getUserAction().equals("edit"))
                            EditComments(obj);
                        else
                            DeleteComments(obj);
                }catch (Exception exx){
                }
            }
        };


        // Closes the inline form and shows the add button that matches the list state: the header
        // button when rows exist, and the empty-state button otherwise.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v)
            {
                holder.add_form.setVisibility(View.GONE);
                if(acceptanceAdapter!=null && acceptanceAdapter.getItemCount()>0) {
                    holder.add_attachment.setVisibility(View.VISIBLE);
                    holder.add_attachment2.setVisibility(View.GONE);
                }
                else
                {
                    holder.add_attachment.setVisibility(View.GONE);
                    holder.add_attachment2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the initial add buttons from the canAdd permission. add_attachment2 is INVISIBLE
        // rather than GONE, so it keeps its space until Success or UnSuccess chooses one of the
        // buttons.
        if(!entity.isCanAdd()) {
            holder.add_attachment2.setVisibility(View.GONE);
            holder.add_attachment.setVisibility(View.GONE);
        }
        else
        {
            holder.add_attachment2.setVisibility(View.INVISIBLE);
            holder.add_attachment.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Applies the style to the activity theme with force set to true and stores the id in the
     * static ProjectConstants.ThemeId for later views. Nothing happens when the fragment is not
     * attached.
     */
    public void SetTheme(int selected_theme_id){
        if(bContext!=null && isAdded()) {
            getActivity().getTheme().applyStyle(selected_theme_id, true);
            ProjectConstants.ThemeId=selected_theme_id;
        }
    }

    /**
     * The latest list request; each call to GetAllAcceptacne replaces it.
     */
    Call<ResponseAllAcceptancesDAO> call_comment=null;
    Retrofit retrofit=null;

    /**
     * Requests one page using the filter's entity id, module, page number and page size.
     * Retrofit's enqueue delivers the callbacks on the main thread, which lets them touch views
     * directly.
     */
    public void GetAllAcceptacne() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI service = retrofit.create(ProjectAPI.class);
            call_comment = service.GetAllAcceptanceCriterias(entity.getEntityId(),entity.getModule(),entity.getPageNo(),entity.getPageSize());
            call_comment.enqueue(new Callback<ResponseAllAcceptancesDAO>() {
                @Override
                public void onResponse(Call<ResponseAllAcceptancesDAO> call, Response<ResponseAllAcceptancesDAO> response) {
                StopLoader();
                if(response.isSuccessful()) {
                    if(response!=null && response.body()!=null) {
                        // Logs the response body as formatted JSON before it is checked.
                        ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    }

                    // A null body or a null result list counts as a failure and shows the empty
                    // state.
                    if(response.body()==null || response.body().getResult()==null)
                    {
                        UnSuccess();
                        return;
                    }

                    // Only a non-empty list builds a new adapter. For example, 3 returned rows
                    // with a record count of 12 give an adapter of 3 items, while total_attachmets
                    // becomes 12.
                    if(response!=null && response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0) {

                        total_attachmets=response.body().getRecordCount();
                        // The adapter is recreated on every load. This fragment is passed as its
                        // action listener so that row actions reach mSelected, and canEdit is
                        // passed with it.
                        acceptanceAdapter = new AcceptanceAdapter(response.body().getResult(), bContext, "", entity,AcceptacneCriteriaFragment.this,entity.isCanEdit());
                        holder.comments_list.setAdapter(acceptanceAdapter);
                        acceptanceAdapter.notifyDataSetChanged();
                        Success();
                    }else
                        UnSuccess();

                }else
                    UnSuccess();
                }

                @Override
                public void onFailure(Call<ResponseAllAcceptancesDAO> call, Throwable t) {
                    // On a network failure only the loader is stopped, so the list, header and
                    // buttons keep whatever they showed before.
                    StopLoader();

                }
            });
        }catch (Exception ex){
            StopLoader();

        }
    }

    /**
     * Sends a removal request that carries only the criterion id. Any HTTP response, even an error
     * status, clears the input field and reloads the list. On failure only the send button is
     * shown again.
     */
    public void DeleteComments(AllAcceptancesDAO allcomments) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);

            AddCriteraPostDAO DeleteComments = new AddCriteraPostDAO();
            DeleteComments.setId(allcomments.getId());

            Call<ResponseDAO> call = service.RemoveAcceptanceCriteria(DeleteComments);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    holder.etComments.setText("");
                    GetAllAcceptacne();
                    holder.ibSend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.ibSend.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception ex){
            holder.ibSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the whole criterion object to the edit endpoint and reloads on any HTTP response. A
     * network failure or an exception while building the call leaves the UI unchanged.
     */
    public void EditComments(AllAcceptancesDAO allcomments) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.EditAcceptanceCriteria(allcomments);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    GetAllAcceptacne();
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    
                }
            });
        }catch (Exception ex){
            
        }
    }

    /**
     * Any EventMessage that has its reload flag set triggers a fresh fetch with the current
     * filter.
     */
    @Subscribe
    public void onEvent(EventMessage message){
        if(message!=null) {
            if (message.isReloadAcceptance()) {
                GetAllAcceptacne();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so the isRegistered check
        // prevents a second registration. Unregistering happens only in onDestroy, so reload
        // events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().register(this);}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner class that binds the layout views once per created view. It reads and writes the outer
     * fragment's fields: it assigns imm and mCommetsLayout, and its click handlers read entity and
     * bContext.
     */
    class ViewHolder {
        Button ibSend;
        EditText etComments;
        TextView attachment_count;
        TextView add_attachment;
        TextView add_attachment2;
        RecyclerView comments_list;

        ImageView comments_img;
        TextView comments_heading;
        LinearLayout add_form;
        LinearLayout header_view;
        LinearLayout sep_div;
        Button cancel_btn;
        ImageButton show_all;
        public ViewHolder(View v) {

            // Assigns the fragment's imm field, which the scroll listener below uses;
            // getActivity() must be non-null at this point.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            sep_div=v.findViewById(R.id.sep_div);
            header_view=v.findViewById(R.id.header_view);
            add_form=v.findViewById(R.id.add_form);
            // The form, both add buttons and the list start hidden; onCreateView and the load
            // result decide which of them appear.
            add_form.setVisibility(View.GONE);

            comments_heading=v.findViewById(R.id.comments_heading);
            comments_img=v.findViewById(R.id.comments_img);
            show_all=v.findViewById(R.id.show_all);
            ibSend = v.findViewById(R.id.ibSend);
            cancel_btn=v.findViewById(R.id.cancel_btn);
            etComments = v.findViewById(R.id.etComments);

            add_attachment=v.findViewById(R.id.add_attachment);
            add_attachment.setVisibility(View.GONE);
            // Both add buttons open AddAcceptanceCriteriaActivity with the filter only, without
            // the criterion that the edit path in mSelected adds.
            add_attachment.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v)
                {

                    Intent intent = new Intent(bContext, AddAcceptanceCriteriaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, entity);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,1);
                }
            });

            add_attachment2=v.findViewById(R.id.add_attachment2);
            add_attachment2.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v)
                {
                    Intent intent = new Intent(bContext, AddAcceptanceCriteriaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, entity);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent,1);
                }
            });
            add_attachment2.setVisibility(View.GONE);


            attachment_count = v.findViewById(R.id.attachment_count);

            comments_list = v.findViewById(R.id.comments_list);
            comments_list.setVisibility(View.GONE);
            mCommetsLayout = new LinearLayoutManager(bContext);
            // Fixed size lets the RecyclerView skip relayout of itself when the adapter contents
            // change.
            comments_list.setHasFixedSize(true);
            comments_list.setLayoutManager(mCommetsLayout);
            comments_list.setItemAnimator(new DefaultItemAnimator());
            comments_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                // Any change of scroll state hides the soft keyboard for the fragment's window, if
                // the view still exists.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View v=getView();
                    if(v!=null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
        }


    }

    /**
     * Empty hook called before each list request.
     */
    public void StartLoader()
    {
    }

    /**
     * Empty hook called when a list request ends, fails or cannot be built.
     */
    public void StopLoader(){
    }

    InputMethodManager imm=null;

    /**
     * Shows the filled list. In preview mode (page size 5) with, say, 3 rows and a total of 12,
     * the separator, the show-all button and "View all (12) " become visible. With a page size of
     * 30, the header is hidden instead.
     */
    public void Success(){
        holder.comments_heading.setText("Acceptance Criteria");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.comments_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);
        holder.sep_div.setVisibility(View.GONE);

        if (acceptanceAdapter!=null && acceptanceAdapter.getItemCount()>0) {
            // The inline add button still respects canAdd, while the empty-state button is hidden
            // whenever rows exist.
            holder.add_attachment.setVisibility(entity.isCanAdd() ? View.VISIBLE : View.GONE);
            holder.add_attachment2.setVisibility(View.GONE);
            if(entity.getPageSize()==5)
                holder.sep_div.setVisibility(View.VISIBLE);
            else
                holder.sep_div.setVisibility(View.GONE);
        } else {
            holder.add_attachment.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.VISIBLE);
        }

        if(acceptanceAdapter!=null) {
            if (acceptanceAdapter.getItemCount()>0 && entity.getPageSize()==5) {
                holder.show_all.setVisibility(View.VISIBLE);
                holder.attachment_count.setText("View all ("+total_attachmets+") ");
                holder.attachment_count.setVisibility(View.VISIBLE);
                holder.header_view.setVisibility(View.VISIBLE);
                // Opens the full list in AllInOneActivity with a copy of the filter set to page 0
                // and size 30. Because 30 > 5, that screen takes the branch below that hides the
                // header.
                holder.show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        AcceptancePostInputDAO entity_new=new AcceptancePostInputDAO();
                        entity_new.setEntityId(entity.getEntityId());
                        entity_new.setModule(entity.getModule());
                        entity_new.setPageNo(0);
                        entity_new.setPageSize(30);
                        entity_new.setCanAdd(entity.isCanAdd());
                        entity_new.setCanEdit(entity.isCanEdit());

                        Intent intent = new Intent(bContext, AllInOneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, entity_new);
                        intent.putExtras(bundle);
                        bContext.startActivityForResult(intent, 1);
                    }
                });

                holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Like show_all, this copy carries canAdd and canEdit, so the opened list
                        // keeps the permissions of this preview.
                        AcceptancePostInputDAO entity_new=new AcceptancePostInputDAO();
                        entity_new.setEntityId(entity.getEntityId());
                        entity_new.setModule(entity.getModule());
                        entity_new.setPageNo(0);
                        entity_new.setPageSize(30);
                        entity_new.setCanAdd(entity.isCanAdd());
                        entity_new.setCanEdit(entity.isCanEdit());

                        Intent intent = new Intent(bContext, AllInOneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY, entity_new);
                        intent.putExtras(bundle);
                        bContext.startActivityForResult(intent, 1);
                    }
                });
            }else if(entity.getPageSize()>5){
                    holder.show_all.setVisibility(View.GONE);
                    holder.attachment_count.setVisibility(View.GONE);
                    holder.header_view.setVisibility(View.GONE);
            }
        };
    }








    /**
     * Empty or failed state: gray heading, placeholder image, hidden list. Only the empty-state
     * add button can appear, and only when canAdd is true. The preview (size 5) hides the
     * separator, and the full list (size above 5) hides the header.
     */
    public void UnSuccess(){
        holder.comments_heading.setText("Acceptance Criteria");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.comments_img.setVisibility(View.VISIBLE);
        holder.comments_list.setVisibility(View.GONE);

        holder.add_attachment.setVisibility(View.GONE);
        holder.add_attachment2.setVisibility(entity.isCanAdd() ? View.VISIBLE : View.GONE);
        holder.header_view.setVisibility(View.VISIBLE);


        if(entity.getPageSize()==5)
            holder.sep_div.setVisibility(View.GONE);
        else if(entity.getPageSize()>5)
            holder.header_view.setVisibility(View.GONE);

    }

}
