/*
 * Shows the attachments of one entity, loaded from the server through Retrofit, and sends every
 * upload, edit, delete, download or detail request for them to other screens. The request
 * parameters come from the AttachmentAllPostInputDAO in the arguments. Its page size picks the
 * layout: exactly 5 gives a compact preview with a count and a show-all link, and more than 5
 * gives a full list with a search bar and a floating add button. onCreateView builds the
 * ViewHolder, starts the first load and wires the clicks, the delete-confirmation Handler and the
 * debounced search. GetProjectAttachmets then swaps in a new adapter and calls Success or
 * UnSuccess to decide which views show, while an EventBus message can trigger a fresh load.
 */
package com.lormetra.exceedersprojectslib.projectfragments.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectAttachmentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectsAttachmentsResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AttachmentFragment extends Fragment implements ProjectAttachmentsAdapter.ActionAttachment {
    /**
     * Request parameters read from the arguments in onCreate. Its entity id, module, visibility
     * mode, page number and page size feed every request and every launched screen, so it must be
     * set before onCreateView runs.
     */
    AttachmentAllPostInputDAO entity;
    View v_globale = null;
    /**
     * Host activity captured in onCreateView; used as the Context for permission checks,
     * resources, connectivity checks and the adapter.
     */
    Activity bContext;
    private RecyclerView.LayoutManager projectAttachmentsLayout;
    private ProjectAttachmentsAdapter projectAttachmentsAdapter;
    Retrofit retrofit = null;
    InputMethodManager imm = null;
    /**
     * Result of the last load with empty search text. Searched loads leave it untouched, so
     * clearing the search can rebuild the adapter from it without a new request.
     */
    List<ProjectAttachmentsDAO> actuals;
    ViewHolder holder;
    /**
     * Record count reported by the server on the last non-empty response and shown in parentheses
     * in compact mode. It can exceed the rows shown, for example 12 with a page size of 5.
     */
    int total_attachmets = 0;
    /**
     * Most recent request, kept so a keystroke or the clear button can cancel it. A cancelled call
     * ends in onFailure, where the isCanceled check keeps the empty state from showing.
     */
    Call<ProjectsAttachmentsResponseListDAO> call_attachments = null;
    /**
     * Main-looper handler used only to debounce search; its queued Runnables are dropped on each
     * keystroke.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    /**
     * Reloads the unfiltered list, and skips the request entirely when isWifiConnected returns
     * false.
     */
    public void Required() {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAttachmets("");
        }
    }

    /**
     * Both storage permissions are requested together by AttachmentAction under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Adapter row callback. Delete first asks for confirmation through the bottom sheet, which
     * receives mHandler, so onCreateView must already have created that handler; the real delete
     * runs from handleMessage. Edit passes the row object along, details opens AllInOneActivity
     * with the row and the current parameters, and any other action goes straight to
     * AttachmentAction.
     */
    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO obj, String action) {
        if (action.equals("delete")) {
            ConfirmDeleteFragmentBottomSheet bottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
            bottomSheet.SetHandler(mHandler, "Delete Attachment", "Are you sure you want to delete this attachment? This action cannot be undone.", "attachment", "Delete", "Cancel", obj);
            bottomSheet.show();
        } else if (action.equals("edit")) {
            AttachmentAction(action, obj.getFileUniqueKey(), obj.getFileId(), obj.getFileName(), obj);
        } else if (action.equals("details")) {
            Intent intent = new Intent(bContext, AllInOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, obj);
            bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, entity);
            intent.putExtras(bundle);
            // Started on the activity rather than the fragment, so the result for request code 10
            // reaches the host activity's onActivityResult and not this fragment's.
            bContext.startActivityForResult(intent, 10);
        } else {
            String file_name = "";
            // Download appends the subtype of the MIME type as an extension: name "report" with
            // type "application/pdf" becomes "report.pdf". A type without a slash splits into one
            // element, so splitter[1] throws and the catch falls back to the bare name; a null
            // type also throws and ends the same way.
            if (action.equals("download")) {
                try {
                    String[] splitter = obj.getFileType().split("/");
                    if (splitter != null && splitter[1] != null) {
                        file_name = obj.getFileName() + "." + splitter[1];
                    } else {
                        file_name = "";
                    }
                } catch (Exception ex) {
                    file_name = obj.getFileName();
                }
            } else {
                file_name = obj.getFileName();
            }
            AttachmentAction(action, obj.getFileUniqueKey(), obj.getFileId(), file_name, null);
        }
    }

    /**
     * Stores both objects in the argument bundle under each class's BUNDLE_KEY; onCreate reads
     * entity only from AttachmentAllPostInputDAO.BUNDLE_KEY.
     */
    public static AttachmentFragment newInstance(CommentsPostInputDAO obj, ProjectsDAO project) {
        AttachmentFragment fragment = new AttachmentFragment();
        Bundle args = new Bundle();
        args.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, obj);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // entity stays null when there are no arguments or the key is absent, and later methods
        // read it directly, so the arguments must hold it.
        if (getArguments() != null) {
            entity = (AttachmentAllPostInputDAO) getArguments().getSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY);
        }
    }

    /**
     * Receives the confirmation from ConfirmDeleteFragmentBottomSheet. It is created in
     * onCreateView, so it is null until the view exists.
     */
    Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bContext is assigned only here; if getActivity returns null it keeps its previous value,
        // which is null on first creation.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        v_globale = inflater.inflate(R.layout.fragment_all_attachment, container, false);
        holder = new ViewHolder(v_globale);
        // A positive id saved by an earlier SetTheme call is applied again to the host activity's
        // theme; zero or less leaves the theme alone.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        // The first load uses empty search text, so its result also fills actuals.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAttachmets("");
        }
        // All three add controls start an upload with an empty key, id 0 and an empty name;
        // Success and UnSuccess decide which of them is visible.
        holder.attachment_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentAction("upload", "", 0, "", null);
            }
        });
        holder.add_attachment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentAction("upload", "", 0, "", null);
            }
        });
        holder.add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentAction("upload", "", 0, "", null);
            }
        });
        // Runs on the main thread. message.obj is expected to be the ProjectAttachmentsDAO given
        // to SetHandler, and a null obj does nothing. Any exception, including a failed cast, is
        // swallowed, so a bad message skips the delete with no sign.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    ProjectAttachmentsDAO obj = (ProjectAttachmentsDAO) message.obj;
                    if (obj != null) {
                        AttachmentAction("delete", obj.getFileUniqueKey(), obj.getFileId(), obj.getFileName(), null);
                    }
                } catch (Exception ex) {
                }
            }
        };
        // The search listener is attached after the ViewHolder exists, because it uses
        // holder.etSearch and holder.ibClear.
        SetUpSearch();
        return v_globale;
    }

    /**
     * Entry point to AttachementsActivity for every action. Both storage permissions are needed;
     * if either is missing it requests both and returns without launching anything. Otherwise it
     * copies entity id, module and visibility mode from entity, adds the action, key, id and name,
     * and starts the activity from the fragment with request code 1. delete_obj is non-null only
     * for edit, and a null value is still put into the bundle.
     */
    private void AttachmentAction(String action, String unique_key, int id, String file_name, ProjectAttachmentsDAO delete_obj) {
        int write_permissions = ActivityCompat.checkSelfPermission(bContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int read_permissions = ActivityCompat.checkSelfPermission(bContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write_permissions != PackageManager.PERMISSION_GRANTED || read_permissions != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
        } else {
            // We have permission do whatever you want!
            Intent intent = new Intent(bContext, AttachementsActivity.class);
            Bundle bundle = new Bundle();
            AttachmentEntityInputDAO obj = new AttachmentEntityInputDAO();
            obj.setEntityId(entity.getEntityId());
            obj.setModule(entity.getModule());
            obj.setAction(action);
            obj.setVisibilityMode(entity.getVisibleMode());
            obj.setFileUniqueKey(unique_key);
            obj.setFileId(id);
            obj.setFileName(file_name);
            bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, obj);
            bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, delete_obj);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Applies the style to the host activity's theme and stores it in the static
     * ProjectConstants.ThemeId so later onCreateView calls reapply it. It does nothing before the
     * fragment is attached or while bContext is unset.
     */
    public void SetTheme(int Id) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(Id, true);
            ProjectConstants.ThemeId = Id;
        }
    }

    /**
     * EventBus subscriber that reloads the unfiltered list when the message asks for an attachment
     * reload and getProjectUser returns a user. Unlike Required, it does not check connectivity
     * first.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        if (message.isReloadProjectattachmenntList() && ProjectApplication.getInstance().getProjectUser() != null) {
            GetProjectAttachmets("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times before onDestroy, and EventBus throws when a subscriber
        // registers twice, so the check lets restarts pass. Because unregistering happens only in
        // onDestroy, events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In full-list mode (page size above 5) this hides comments_row while a request runs; at 5 or
     * below it does nothing. StopLoader shows the row again in every mode.
     */
    public void StartLoader() {
        if (entity.getPageSize() > 5) {
            holder.comments_row.setVisibility(View.GONE);
        }
    }

    public void StopLoader() {
        holder.comments_row.setVisibility(View.VISIBLE);
    }

    /**
     * Sends entity's paging and filter parameters plus the search text to GetFilesByEntity. Only
     * empty-search loads call StartLoader and overwrite actuals. A non-empty result always gets a
     * new adapter built on the returned list. An empty or failed result calls UnSuccess and leaves
     * the old adapter attached, and an exception while building the call only runs StopLoader.
     */
    public void GetProjectAttachmets(String search_text) {
        if (search_text == null || search_text.length() <= 0) {
            StartLoader();
        }
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            //Creating an object of our api interface
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO obj = new AttachmentsPostDAO();
            obj.setEntityId(entity.getEntityId());
            obj.setModule(entity.getModule());
            obj.setPageNo(entity.getPageNo());
            obj.setPageSize(entity.getPageSize());
            obj.setVisibilityMode(entity.getVisibleMode());
            obj.setSearch(search_text);
            // The call is stored before enqueue so a later keystroke or the clear button can
            // cancel it.
            call_attachments = api.GetFilesByEntity(obj);
            call_attachments.enqueue(new Callback<ProjectsAttachmentsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsAttachmentsResponseListDAO> call, Response<ProjectsAttachmentsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // An empty result list is treated like an HTTP error and goes to
                        // UnSuccess.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            total_attachmets = response.body().getRecordCount();
                            if (search_text == null || search_text.length() <= 0) {
                                actuals = response.body().getResult();
                            }
                            // Each response gets a new adapter instead of updating the old one,
                            // and the search text is passed in with the list.
                            projectAttachmentsAdapter = new ProjectAttachmentsAdapter(response.body().getResult(), bContext, search_text, entity, AttachmentFragment.this, entity.getPageSize());
                            holder.attachments_list.setAdapter(projectAttachmentsAdapter);
                            projectAttachmentsAdapter.notifyDataSetChanged();
                            Success();
                        } else {
                            UnSuccess();
                        }
                    } else {
                        UnSuccess();
                    }
                }

                @Override
                public void onFailure(Call<ProjectsAttachmentsResponseListDAO> call, Throwable t) {
                    // Calls cancelled by typing or clearing skip UnSuccess, so the list on screen
                    // is not replaced by the empty state; StopLoader runs in both cases.
                    if (!call.isCanceled()) {
                        UnSuccess();
                    }
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Shows the list and hides the empty image. Page size 5 is the compact preview: the count and
     * show-all appear only when the adapter has rows. Page sizes above 5 show the search bar and
     * floating button instead of the header. Any other size only reveals show_all.
     */
    public void Success() {
        holder.comments_heading.setText("Attachments");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.attachments_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);
        holder.description_signature.setVisibility(View.GONE);
        // The click listeners are set again on every successful compact load, and they read entity
        // when clicked.
        if (entity.getPageSize() == 5) {
            holder.header_view.setVisibility(View.VISIBLE);
            holder.bg_color_div.setBackgroundColor(bContext.getResources().getColor(R.color.white));
            if (projectAttachmentsAdapter != null) {
                if (projectAttachmentsAdapter.getItemCount() > 0) {
                    holder.attachment_count.setText(" (" + total_attachmets + ") ");
                    holder.attachment_count.setVisibility(View.VISIBLE);
                    holder.show_all.setVisibility(View.VISIBLE);
                }
                holder.add_attachment2.setVisibility(View.GONE);
                holder.attachment_card.setVisibility(View.VISIBLE);
            } else {
                holder.attachment_count.setVisibility(View.GONE);
                holder.add_attachment2.setVisibility(View.VISIBLE);
                holder.attachment_card.setVisibility(View.GONE);
            }
            // show_all and attachment_count open the same screen for this entity with page 0 and
            // page size 30. They start it on the activity with request code 1, so the result goes
            // to the host activity.
            holder.show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AttachmentAllPostInputDAO obj = new AttachmentAllPostInputDAO();
                    obj.setEntityId(entity.getEntityId());
                    obj.setModule(entity.getModule());
                    obj.setPageNo(0);
                    obj.setVisibleMode(entity.getVisibleMode());
                    obj.setPageSize(30);
                    Intent intent = new Intent(bContext, AllInOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, obj);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent, 1);
                }
            });
            holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentAllPostInputDAO obj = new AttachmentAllPostInputDAO();
                    obj.setEntityId(entity.getEntityId());
                    obj.setModule(entity.getModule());
                    obj.setPageNo(0);
                    obj.setVisibleMode(entity.getVisibleMode());
                    obj.setPageSize(30);
                    Intent intent = new Intent(bContext, AllInOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, obj);
                    intent.putExtras(bundle);
                    bContext.startActivityForResult(intent, 1);
                }
            });

        } else if (entity.getPageSize() > 5) {
            holder.search_bar.setVisibility(View.VISIBLE);
            holder.bg_color_div.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
            holder.show_all.setVisibility(View.GONE);
            holder.attachment_count.setVisibility(View.GONE);
            holder.header_view.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.GONE);
            holder.attachment_card.setVisibility(View.GONE);
            holder.add_new.setVisibility(View.VISIBLE);
        } else {
            holder.show_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty state that hides the list and shows the placeholder image. Tapping the header starts
     * an upload only while no adapter is set or it has no rows. Compact mode shows the add icon
     * and description, and full-list mode hides the header and shows attachment_card and the
     * no-record view. Sizes below 5 get only the common changes.
     */
    public void UnSuccess() {
        holder.comments_heading.setText("Attachments");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.VISIBLE);
        holder.attachments_list.setVisibility(View.GONE);
        holder.header_view.setVisibility(View.VISIBLE);
        holder.header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectAttachmentsAdapter == null || projectAttachmentsAdapter.getItemCount() == 0) {
                    AttachmentAction("upload", "", 0, "", null);
                }
            }
        });
        if (entity.getPageSize() == 5) {
            holder.add_attachment2.setVisibility(View.VISIBLE);
            holder.attachment_card.setVisibility(View.GONE);
            holder.description_signature.setVisibility(View.VISIBLE);
            holder.no_record.setVisibility(View.GONE);
            holder.show_all.setVisibility(View.GONE);
            holder.attachment_count.setVisibility(View.GONE);
        } else if (entity.getPageSize() > 5) {
            holder.header_view.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.GONE);
            holder.attachment_card.setVisibility(View.VISIBLE);
            holder.description_signature.setVisibility(View.GONE);
            holder.no_record.setVisibility(View.VISIBLE);
            holder.attachments_list.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it can set the fragment's imm and projectAttachmentsLayout and read
     * fragment state from the clear listener. Its constructor calls getActivity, so it must be
     * built while the fragment is attached, as onCreateView does. The search bar, filters and
     * add_new start hidden until Success or UnSuccess reveals them for the current mode.
     */
    class ViewHolder {
        EditText etSearch;
        ImageButton ibClear;
        LinearLayout search_bar, filter_action_section, filter_type_section, header_view, bg_color_div;
        TextView description_signature, comments_heading, attachment_count;
        ImageView add_attachment2;
        CardView attachment_card, comments_row;
        ImageView comments_img, show_all;
        RecyclerView attachments_list;
        LinearLayout no_record;
        FloatingActionButton add_new;

        public ViewHolder(View rootView) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            search_bar = rootView.findViewById(R.id.search_bar);
            search_bar.setVisibility(View.GONE);
            filter_action_section = rootView.findViewById(R.id.filter_action_section);
            filter_action_section.setVisibility(View.GONE);
            filter_type_section = rootView.findViewById(R.id.filter_type_section);
            filter_type_section.setVisibility(View.GONE);
            etSearch = rootView.findViewById(R.id.etSearch);
            ibClear = rootView.findViewById(R.id.ibClear);
            // Clear cancels the pending request, restores the list from actuals when it has rows,
            // empties the field and hides the keyboard. Setting the text to empty also fires the
            // TextWatcher's empty branch, which repeats the restore.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (call_attachments != null) {
                        call_attachments.cancel();
                    }
                    if (projectAttachmentsAdapter != null) {
                        projectAttachmentsAdapter = null;
                    }
                    ibClear.setVisibility(View.GONE);
                    if (actuals != null && actuals.size() > 0) {
                        projectAttachmentsAdapter = new ProjectAttachmentsAdapter(actuals, bContext, "", entity, AttachmentFragment.this, entity.getPageSize());
                        holder.attachments_list.setAdapter(projectAttachmentsAdapter);
                        projectAttachmentsAdapter.notifyDataSetChanged();
                    }
                    etSearch.setText("");
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            header_view = rootView.findViewById(R.id.header_view);
            bg_color_div = rootView.findViewById(R.id.bg_color_div);
            add_new = rootView.findViewById(R.id.add_new);
            add_new.setVisibility(View.GONE);
            description_signature = rootView.findViewById(R.id.description_signature);
            comments_heading = rootView.findViewById(R.id.comments_heading);
            add_attachment2 = rootView.findViewById(R.id.add_attachment2);
            attachment_count = rootView.findViewById(R.id.attachment_count);
            comments_img = rootView.findViewById(R.id.comments_img);
            attachment_card = rootView.findViewById(R.id.attachment_card);
            no_record = rootView.findViewById(R.id.no_record);
            comments_row = rootView.findViewById(R.id.comments_row);
            show_all = rootView.findViewById(R.id.show_all);
            attachments_list = rootView.findViewById(R.id.attachments_list);
            // bContext is read here, so it must be set before the ViewHolder is built, as
            // onCreateView does.
            projectAttachmentsLayout = new LinearLayoutManager(bContext);
            attachments_list.setHasFixedSize(true);
            attachments_list.setLayoutManager(projectAttachmentsLayout);
            attachments_list.setItemAnimator(new DefaultItemAnimator());
            attachments_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                // Every scroll-state change hides the soft keyboard using the fragment root view's
                // window token.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View messageView = getView();
                    if (messageView != null) {
                        imm.hideSoftInputFromWindow(messageView.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    /**
     * Non-empty text schedules a filtered load 500 ms later and cancels the running request. Empty
     * text drops both and restores actuals locally without a network call.
     */
    private void SetUpSearch() {
        holder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String search = s.toString();
                if (search != null && search.length() > 0) {
                    final String cs = s.toString();
                    // Each keystroke replaces any queued search with a new one 500 ms later, so
                    // typing "abc" quickly runs only the search for "abc".
                    searchHandler.removeCallbacksAndMessages(null);
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Connectivity is checked when the delayed search fires, not when the
                            // key is pressed.
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                GetProjectAttachmets(cs);
                            }
                        }
                    }, 500);
                    // Cancelling the earlier request keeps a slow response for older text from
                    // replacing the list after newer text arrives.
                    if (call_attachments != null) {
                        call_attachments.cancel();
                    }
                    holder.ibClear.setVisibility(View.VISIBLE);
                } else {
                    searchHandler.removeCallbacksAndMessages(null);
                    if (call_attachments != null) {
                        call_attachments.cancel();
                    }
                    if (projectAttachmentsAdapter != null) {
                        projectAttachmentsAdapter = null;
                    }
                    // If actuals is null or empty, no new adapter is built and the one already
                    // attached to the RecyclerView stays, even though the field is now null.
                    if (actuals != null && actuals.size() > 0) {
                        projectAttachmentsAdapter = new ProjectAttachmentsAdapter(actuals, bContext, "", entity, AttachmentFragment.this, entity.getPageSize());
                        holder.attachments_list.setAdapter(projectAttachmentsAdapter);
                        projectAttachmentsAdapter.notifyDataSetChanged();
                    }
                    holder.ibClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
