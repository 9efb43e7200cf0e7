/*
 * Shows the comments of one entity in a RecyclerView and lets the user post text comments, add
 * file attachments as comments, download attachment files and delete comments, all through
 * ProjectAPI calls made with Retrofit. The CommentsPostInputDAO passed to newInstance drives every
 * request with its entity id, module, page number and page size. A page size of exactly 5 selects
 * a compact layout with a show-all button that opens the list at 30 items per page. Each load ends
 * in Success or UnSuccess, which set header and list visibility. EventBus messages, received
 * between onStart and onDestroy, carry finished uploads, confirmed attachment deletions and reload
 * requests into this fragment, and saves and deletes post a reload message themselves.
 */
package com.lormetra.exceedersprojectslib.projectfragments.comments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.comments.CommentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AddCommentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AllCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AttachmentCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.ResponseAllCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements CommentsAdapter.ActionComments so the adapter can pass row actions back through
 * mSelected.
 */
public class CommentsFragment extends Fragment implements CommentsAdapter.ActionComments {

    /**
     * Assigned in the ViewHolder constructor as a vertical LinearLayoutManager for comments_list.
     */
    private RecyclerView.LayoutManager mCommetsLayout;
    View v_globale = null;
    /**
     * Host activity captured in onCreateView. Every request, resource lookup and activity launch
     * below uses it, so none of those methods work before onCreateView has run.
     */
    Activity bContext;
    /**
     * Created once per onCreateView. Callbacks of requests still in flight reach the views through
     * it.
     */
    ViewHolder holder;
    /**
     * Request parameters read from the fragment arguments. They must be non-null for sending,
     * attachments and the Success and UnSuccess layout rules.
     */
    CommentsPostInputDAO entity;
    /**
     * Server's total record count from the last non-empty load. The compact header shows it, so 12
     * becomes " (12) " while the list holds at most one page.
     */
    int total_attachmets = 0;

    /**
     * Each request overwrites this and call_comment, so they only ever hold the most recent call.
     */
    Retrofit retrofit = null;
    Call<ResponseAllCommentsDAO> call_comment = null;
    /**
     * Set by the ViewHolder constructor. It hides the keyboard after a send and when the list
     * scrolls.
     */
    InputMethodManager imm = null;

    /**
     * AttachmentAction requests both storage permissions together when either one is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CommentsAdapter commentsAdapter;
    /**
     * An attachment comment whose deletion waits for the attachment screen. An EventMessage with
     * isDeleted then removes it through DeleteComments.
     */
    AllCommentsDAO selected_comments = null;

    /**
     * Public refresh entry. It reloads only when ProjectsShared.isWifiConnected returns true, the
     * same guard onCreateView uses.
     */
    public void Required() {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAllComments();
        }
    }

    /**
     * Handles a row action from the adapter. Only "delete" and "download" do anything; any other
     * icType is ignored.
     */
    @Override
    public void mSelected(AllCommentsDAO mComments, String icType) {
        if (icType.equals("delete")) {
            // Drops any earlier pending attachment so only the latest delete request is
            // remembered.
            if (selected_comments != null) {
                selected_comments = null;
            }

            // Type "1" marks an attachment comment, whose text is the JSON of the file metadata
            // built in onEvent. Its file is removed through the attachment screen with action
            // "delete", and the comment itself is deleted only when the isDeleted event arrives.
            // Any other type is deleted at once.
            if (mComments.getCommentType().equals("1")) {
                selected_comments = mComments;

                //Attachment
                Gson gson = new Gson();
                // Gson returns null for a null or empty string. In that case no screen opens, but
                // selected_comments stays set.
                AttachmentCommentsDAO map_comment = gson.fromJson(mComments.getComment(), AttachmentCommentsDAO.class);
                if (map_comment != null) {
                    // The comment's file id is passed as the unique key, and the numeric file id
                    // is always 0 here.
                    AttachmentAction(icType, mComments.getCommentFileId(), 0, map_comment.getFileName());
                }
            } else {
                DeleteComments(mComments);
            }
        } else if (icType.equals("download")) {
            //Attachment
            Gson gson = new Gson();
            // Downloads parse the same metadata but leave any pending selection untouched.
            AttachmentCommentsDAO map_comment = gson.fromJson(mComments.getComment(), AttachmentCommentsDAO.class);
            if (map_comment != null) {
                AttachmentAction(icType, mComments.getCommentFileId(), 0, map_comment.getFileName());
            }
        }
    }

    /**
     * Stores the input in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back.
     */
    public static CommentsFragment newInstance(CommentsPostInputDAO entity) {
        CommentsFragment m_frag = new CommentsFragment();
        Bundle asset_bundle = new Bundle();
        asset_bundle.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, entity);
        m_frag.setArguments(asset_bundle);
        return m_frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, entity stays null.
        if (getArguments() != null) {
            entity = (CommentsPostInputDAO) getArguments().getSerializable(CommentsPostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // bContext is assigned only when an activity is attached; otherwise it keeps its
            // earlier value.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }

        // A page size of exactly 5 selects the compact embedded view. Any other value, or a null
        // entity, inflates the full-screen layout.
        if (entity != null && entity.getPageSize() == 5) {
            v_globale = inflater.inflate(R.layout.fragment_comments, container, false);
        } else {
            v_globale = inflater.inflate(R.layout.fragment_full_comments, container, false);
        }

        // Must run before the listeners below, because the ViewHolder constructor also sets imm
        // and the layout manager that they rely on.
        holder = new CommentsFragment.ViewHolder(v_globale);
        // ThemeId is a static shared by all instances. A value of 0 or less means no theme
        // override has been recorded.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAllComments();
        }

        holder.ibSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input sends nothing. For example, typing "ok" builds a type "0" text
                // comment with no file id and parent 0, stamped with the current user and the time
                // string plus "Z".
                if (holder.etComments.getText().toString().length() > 0) {
                    AddCommentsPostDAO stm = new AddCommentsPostDAO();
                    stm.setComment(holder.etComments.getText().toString());
                    stm.setCommentFileId("");
                    stm.setCommentType("0");
                    stm.setDateOfComment(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                    stm.setEntityId(entity.getEntityId());
                    stm.setParentCommentId(0);
                    int loginId = ProjectApplication.getInstance().getProjectUser().getUserId();
                    String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                    stm.setUserId(loginId);
                    stm.setUserName(userName);

                    stm.setModule(entity.getModule());
                    // Both send views are hidden while the request runs, so the same text cannot
                    // be sent twice. SendComments shows them again whatever the outcome.
                    holder.ibSend.setVisibility(View.INVISIBLE);
                    holder.send_comments_button_view.setVisibility(View.INVISIBLE);

                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    SendComments(stm);
                }
            }
        });

        holder.ibAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open attachment upload screen
                AttachmentAction("upload", "", 0, "");
            }
        });

        holder.etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence typing_keys, int start, int before, int count) {
                // Only the send button's background reflects whether there is text; the button
                // itself stays clickable either way.
                String is_typing = typing_keys.toString();
                if (is_typing != null && is_typing.length() > 0) {
                    holder.send_comments_button_view.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_send_comments));
                } else {
                    holder.send_comments_button_view.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_not_send_comments));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The spacer shows only in the compact layout.
        if (entity != null && entity.getPageSize() == 5) {
            holder.space_bar.setVisibility(View.VISIBLE);
        } else {
            holder.space_bar.setVisibility(View.GONE);
        }
        return v_globale;
    }

    /**
     * Opens AttachementsActivity with an AttachmentEntityInputDAO describing the action: "upload"
     * from the attachment button, or "delete" or "download" from mSelected. Both storage
     * permissions must already be granted. Otherwise it only asks for them with request code 1 and
     * returns without opening the screen.
     */
    private void AttachmentAction(String param, String fileUniqueKey, int fileId, String fileName) {
        int uploadTaskPermission = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int logYourTimePermission = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (uploadTaskPermission == PackageManager.PERMISSION_GRANTED && logYourTimePermission == PackageManager.PERMISSION_GRANTED) {
            Intent att_att = new Intent(bContext, AttachementsActivity.class);

            //Need To Launch Attachment Activity
            Bundle att_bundle = new Bundle();
            AttachmentEntityInputDAO inputAtt = new AttachmentEntityInputDAO();
            inputAtt.setEntityId(entity.getEntityId());
            // The module is the fixed string "project" here, whereas comment requests use entity's
            // module.
            inputAtt.setModule("project");
            inputAtt.setAction(param);
            inputAtt.setReturnObject(true);
            inputAtt.setFileUniqueKey(fileUniqueKey);
            inputAtt.setFileId(fileId);
            inputAtt.setFileName(fileName);

            att_bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, inputAtt);
            att_att.putExtras(att_bundle);

            startActivityForResult(att_att, 1);


        } else {
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
        }
    }

    /**
     * Applies the style to the host activity's theme, letting its attributes override existing
     * ones. It also records the style in the static ProjectConstants.ThemeId, so later instances
     * reapply it in onCreateView. Does nothing before onCreateView or once the fragment is
     * detached.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Fetches one page of comments for entity and rebuilds the adapter from it. Retrofit on
     * Android delivers these callbacks on the main thread, so views are touched directly. A
     * non-empty result replaces the adapter and calls Success. An error status, a null body or
     * result, or an empty list calls UnSuccess, which hides the list but keeps the old adapter.
     * Network failures and exceptions while building the call, such as a null entity, leave the
     * views as they were.
     */
    public void GetAllComments() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            call_comment = apiService.GetAllComments(entity.getEntityId(), entity.getModule(), entity.getPageNo(), entity.getPageSize());

            call_comment.enqueue(new Callback<ResponseAllCommentsDAO>() {
                @Override
                public void onResponse(Call<ResponseAllCommentsDAO> call, Response<ResponseAllCommentsDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {

                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // This is the server's total, not the size of this page.
                                total_attachmets = response.body().getRecordCount();
                                // A new adapter is built on each load, with this fragment as the
                                // listener that receives mSelected calls.
                                commentsAdapter = new CommentsAdapter(response.body().getResult(), bContext, "", entity, CommentsFragment.this);
                                holder.comments_list.setAdapter(commentsAdapter);
                                commentsAdapter.notifyDataSetChanged();
                                Success();
                            } else {
                                UnSuccess();
                            }
                        } else {
                            UnSuccess();
                        }
                    } else {
                        UnSuccess();
                    }
                }

                @Override
                public void onFailure(Call<ResponseAllCommentsDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Saves one comment, whether text or attachment. The send views become visible again after a
     * success, an error status, a failure or an exception while building the call.
     */
    public void SendComments(AddCommentsPostDAO stm) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            apiService.SaveComment(stm).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    // The field is cleared and a reload starts only when the save succeeds. An
                    // error status or a failure keeps the typed text.
                    if (response.isSuccessful()) {
                        holder.etComments.setText("");
                        holder.send_comments_button_view.setBackground(bContext.getResources().getDrawable(R.drawable.a_draw_bg_not_send_comments));

                        // Reloads this list directly. The event below also reaches every
                        // registered subscriber, including this fragment's onEvent.
                        GetAllComments();

                        //notify listeners to reload comments
                        EventMessage event = new EventMessage();
                        event.setReloadComments(true);
                        EventBus.getDefault().post(event);
                    }

                    holder.ibSend.setVisibility(View.VISIBLE);
                    holder.send_comments_button_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.ibSend.setVisibility(View.VISIBLE);
                    holder.send_comments_button_view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            holder.ibSend.setVisibility(View.VISIBLE);
            holder.send_comments_button_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes one comment by id. Any response, even an error status, clears the pending attachment
     * and the input field, shows the send button and posts a reload event. This method does not
     * reload the list itself; the refresh comes through onEvent. Failures only restore the send
     * button.
     */
    public void DeleteComments(AllCommentsDAO itm) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);
            apiService.DeleteComment(itm.getCommentId()).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (selected_comments != null) {
                        selected_comments = null;
                    }
                    holder.etComments.setText("");
                    holder.ibSend.setVisibility(View.VISIBLE);

                    //notify listeners to reload comments
                    EventMessage event = new EventMessage();
                    event.setReloadComments(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    holder.ibSend.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            holder.ibSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner, non-static class, so its constructor can set the fragment's imm and
     * mCommetsLayout. It looks up the views of either layout by id and configures the list.
     */
    class ViewHolder {
        LinearLayout send_comments_button_view, header_view, sep_div, space_bar;
        EditText etComments;
        ImageButton ibAttachment, ibSend, show_all;
        ImageView comments_img;
        TextView comments_heading, attachment_count;
        RecyclerView comments_list;

        public ViewHolder(View itemView) {
            space_bar = itemView.findViewById(R.id.space_bar);
            // getActivity must be non-null here, which holds while onCreateView runs.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            sep_div = itemView.findViewById(R.id.sep_div);
            send_comments_button_view = itemView.findViewById(R.id.send_comments_button_view);
            header_view = itemView.findViewById(R.id.header_view);
            comments_heading = itemView.findViewById(R.id.comments_heading);
            comments_img = itemView.findViewById(R.id.comments_img);
            ibAttachment = itemView.findViewById(R.id.ibAttachment);
            show_all = itemView.findViewById(R.id.show_all);
            ibSend = itemView.findViewById(R.id.ibSend);
            etComments = itemView.findViewById(R.id.etComments);
            attachment_count = itemView.findViewById(R.id.attachment_count);
            comments_list = itemView.findViewById(R.id.comments_list);
            mCommetsLayout = new LinearLayoutManager(bContext);
            // Fixed size tells RecyclerView that adapter changes do not alter its own size.
            comments_list.setHasFixedSize(true);
            comments_list.setLayoutManager(mCommetsLayout);
            comments_list.setItemAnimator(new DefaultItemAnimator());


            comments_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Hide the keyboard when the list is scrolled
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Uses the fragment's root view for the window token. Any scroll state change,
                    // including becoming idle, hides the keyboard.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });


        }
    }

    /**
     * Shows the list and header after a non-empty load. In the compact layout (page size 5) it
     * also shows the show-all button and the total count, and both open the full list. With a page
     * size above 5 and no items, the header row is hidden instead.
     */
    public void Success() {
        holder.comments_heading.setText("Comments");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.comments_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);
        holder.sep_div.setVisibility(View.GONE);
        if (commentsAdapter != null) {
            if (commentsAdapter.getItemCount() > 0 && entity.getPageSize() == 5) {
                holder.show_all.setVisibility(View.VISIBLE);
                holder.attachment_count.setText(" (" + total_attachmets + ") ");
                holder.attachment_count.setVisibility(View.VISIBLE);
                holder.header_view.setVisibility(View.VISIBLE);
                // Listeners are set again on every successful load, replacing the previous ones.
                holder.show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Requests page 0 with 30 items. The activity, not this fragment, starts
                        // it, so any result goes to the activity.
                        CommentsPostInputDAO input = new CommentsPostInputDAO();
                        input.setEntityId(entity.getEntityId());
                        input.setModule(entity.getModule());
                        input.setPageNo(0);
                        input.setPageSize(30);

                        Intent att_att = new Intent(bContext, AllInOneActivity.class);
                        Bundle att_bundle = new Bundle();
                        att_bundle.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, input);
                        att_att.putExtras(att_bundle);
                        bContext.startActivityForResult(att_att, 1);
                    }
                });

                // Tapping the count does the same as tapping show_all.
                holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CommentsPostInputDAO input = new CommentsPostInputDAO();
                        input.setEntityId(entity.getEntityId());
                        input.setModule(entity.getModule());
                        input.setPageNo(0);
                        input.setPageSize(30);

                        Intent att_att = new Intent(bContext, AllInOneActivity.class);
                        Bundle att_bundle = new Bundle();
                        att_bundle.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, input);
                        att_att.putExtras(att_bundle);
                        bContext.startActivityForResult(att_att, 1);
                    }
                });
            } else {
                if (entity.getPageSize() > 5) {
                    holder.show_all.setVisibility(View.GONE);
                    holder.attachment_count.setVisibility(View.GONE);
                    holder.header_view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs after an error status or an empty result. It hides the list and clears the count. Page
     * size 5 shows the separator under the still-visible header, and a larger size hides the
     * header. A smaller size keeps the header and leaves the separator unchanged.
     */
    public void UnSuccess() {
        holder.comments_heading.setText("Comments");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.comments_list.setVisibility(View.GONE);
        holder.header_view.setVisibility(View.VISIBLE);
        if (entity.getPageSize() == 5) {
            holder.sep_div.setVisibility(View.VISIBLE);
        } else if (entity.getPageSize() > 5) {
            holder.header_view.setVisibility(View.GONE);
        }
        holder.attachment_count.setText("");
    }

    public void StartLoader() {

    }

    public void StopLoader() {

    }

    /**
     * Handles EventMessage posts. One message may set several flags, and they are handled in this
     * order: attachment upload, pending delete, reload.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        // A finished upload becomes a type "1" comment. Its text is the JSON of the file name,
        // size and type, and its file id is the uploaded file's id. mSelected parses that JSON
        // back for download and delete.
        if (message.getAttachmentObject() != null) {
            AddCommentsPostDAO stm = new AddCommentsPostDAO();
            AttachmentCommentsDAO s_cmd = new AttachmentCommentsDAO();
            s_cmd.setFileName(message.getAttachmentObject().getFileName());
            s_cmd.setFileSize(message.getAttachmentObject().getFileSize());
            s_cmd.setFileType(message.getAttachmentObject().getFileType());

            stm.setComment(s_cmd.toJson());
            stm.setCommentFileId(message.getAttachmentObject().getFileId());
            stm.setCommentType("1");
            stm.setDateOfComment(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            stm.setEntityId(entity.getEntityId());
            stm.setParentCommentId(0);
            int loginId = ProjectApplication.getInstance().getProjectUser().getUserId();
            String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
            stm.setUserId(loginId);
            stm.setUserName(userName);
            stm.setModule(entity.getModule());
            // Only ibSend is hidden here; SendComments shows both send views again when it
            // finishes.
            holder.ibSend.setVisibility(View.INVISIBLE);
            SendComments(stm);
        }

        // Confirms an attachment delete started from mSelected. It is ignored when no attachment
        // is pending.
        if (message.isDeleted()) {
            if (selected_comments != null) {
                DeleteComments(selected_comments);
            }
        }

        if (message.isReloadComments()) {
            GetAllComments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers only once, even though onStart can run many times. The registration lasts
        // until onDestroy, so events are also handled while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
