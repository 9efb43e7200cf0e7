/*
 * Lists the attachments of one entity and opens the attachment screen for a chosen file. On view
 * creation, and again when an EventBus message asks for a reload, it posts the entity's id,
 * module, paging and visibility settings to the files endpoint through Retrofit and binds the
 * returned rows to a new adapter. The adapter receives a main-thread Handler, and a message
 * carrying an attachment starts the attachments activity with that file's key, id, name and
 * action, once both storage permissions are granted. The entity read from the arguments feeds both
 * the request and the action, so it must be set before either runs.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.PhaseDocumentListingAttachmentsAdapter;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DocumentAttachmentFragment extends Fragment {

    Activity bContext;
    View v_globale = null;
    Retrofit retrofit = null;
    /**
     * Both permissions are checked and requested together in AttachmentAction, and the action goes
     * ahead only when both are granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    ViewHolder holder;
    InputMethodManager imm = null;
    /**
     * Record count reported by the server for the last non-empty response; because requests are
     * paged it can be larger than the number of rows shown.
     */
    int total_attachmets = 0;
    /**
     * Holds the most recently enqueued request; each load replaces it.
     */
    Call<ProjectsAttachmentsResponseListDAO> call_attachments = null;
    Handler mHandler;
    AttachmentAllPostInputDAO entity;
    /**
     * Rows of the last unfiltered load; a load with a search term does not overwrite them.
     */
    List<ProjectAttachmentsDAO> actuals;
    private RecyclerView.LayoutManager projectAttachmentsLayout;
    private PhaseDocumentListingAttachmentsAdapter attachmentsAdapter;

    /**
     * Reloads the full list only while ProjectsShared reports Wi-Fi; otherwise nothing is
     * requested and the list keeps its current state.
     */
    public void Required() {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAttachmets("");
        }
    }


    public DocumentAttachmentFragment() {
    }


    /**
     * Stores both objects as serializable arguments, each under its own class's bundle key.
     */
    public static DocumentAttachmentFragment newInstance(CommentsPostInputDAO entityFormInputDAO, ProjectsDAO projectsDAO) {
        DocumentAttachmentFragment fragment = new DocumentAttachmentFragment();
        Bundle args = new Bundle();
        args.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, entityFormInputDAO);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, projectsDAO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity is read under AttachmentAllPostInputDAO's key; when there are no arguments or
        // that key holds nothing, entity stays null.
        if (getArguments() != null) {
            entity = (AttachmentAllPostInputDAO) getArguments().getSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                // bContext is the context for permission checks, Retrofit and the adapter, and
                // SetTheme does nothing while it is null.
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }
        // The holder is built right after inflating because ViewHolder finds the RecyclerView in
        // this view and sets up its layout manager.
        v_globale = inflater.inflate(R.layout.fragment_all_docs_attachment, container, false);
        holder = new ViewHolder(v_globale);
        // A style is applied only when a positive style id has already been stored globally.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Retrofit delivers the response later on the main thread, so mHandler below is already
        // assigned when the adapter is created with it.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAttachmets("");
        }

        // Opens the attachment screen for the action (delete or download) set on the attachment
        // sent in the message
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // Objects of any other type fail this cast and the exception is swallowed, so
                    // such messages are ignored; a null obj is ignored too.
                    ProjectAttachmentsDAO proAttacmntObj = (ProjectAttachmentsDAO) inputMessage.obj;
                    if (proAttacmntObj != null) {
                        // The attachment's user action becomes the action string, and no
                        // attachment object is passed on.
                        AttachmentAction(proAttacmntObj.getUserAction(), proAttacmntObj.getFileUniqueKey(), proAttacmntObj.getFileId(), proAttacmntObj.getFileName(), null);
                    }


                } catch (Exception e) {
                }
            }
        };

        return v_globale;
    }

    /**
     * If either storage permission is missing, it requests both with request code 1 and returns
     * without opening the screen, so the action has to be triggered again after the grant.
     */
    private void AttachmentAction(String get_download_link, String fileUniqueKey, int fileId, String fileName, ProjectAttachmentsDAO act) {
        int permission1 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
            return;
        }
        // Entity-wide values (id, module, visibility) come from the fragment's entity, and
        // file-specific values come from the arguments; the activity is started with request code
        // 1.
        Intent intent = new Intent(bContext, AttachementsActivity.class);
        Bundle bundle = new Bundle();
        AttachmentEntityInputDAO inputDAO = new AttachmentEntityInputDAO();
        inputDAO.setEntityId(entity.getEntityId());
        inputDAO.setModule(entity.getModule());
        inputDAO.setAction(get_download_link);
        inputDAO.setVisibilityMode(entity.getVisibleMode());
        inputDAO.setFileUniqueKey(fileUniqueKey);
        inputDAO.setFileId(fileId);
        inputDAO.setFileName(fileName);
        bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, inputDAO);
        // act can be null, as it is when the handler calls this, and is then stored as a null
        // extra.
        bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, act);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Applies the style to the activity's theme with force set to true, so its attributes override
     * existing ones, and records the id globally so later views reuse it; it does nothing while
     * the fragment is detached.
     */
    public void SetTheme(int ThemeId) {

        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Reloads only when the message sets the reload flag and a project user exists; unlike
     * Required, there is no Wi-Fi check here.
     */
    @Subscribe
    public void onEvent(EventMessage message) {

        if (message.isReloadProjectattachmenntList()) {

            if (ProjectApplication.getInstance().getProjectUser() != null) {
                GetProjectAttachmets("");
            }

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while unregistering happens only in onDestroy, so the check
        // prevents a second registration.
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
     * A null or empty search means a full load, which starts the loader and records the rows in
     * actuals; a non-empty search only replaces the adapter with the matching rows.
     */
    public void GetProjectAttachmets(String search) {

        if (search == null || !(search.length() > 0)) {
            StartLoader();
        }

        try {
            // A Retrofit instance and API proxy are obtained on every call.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI request = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO attachmentsPostDAO = new AttachmentsPostDAO();
            attachmentsPostDAO.setEntityId(entity.getEntityId());
            attachmentsPostDAO.setModule(entity.getModule());
            // Page number and size are taken from the entity unchanged, so repeated calls ask for
            // the same page.
            attachmentsPostDAO.setPageNo(entity.getPageNo());
            attachmentsPostDAO.setPageSize(entity.getPageSize());
            attachmentsPostDAO.setVisibilityMode(entity.getVisibleMode());
            attachmentsPostDAO.setSearch(search);
            call_attachments = request.GetFilesByEntity(attachmentsPostDAO);
            call_attachments.enqueue(new Callback<ProjectsAttachmentsResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsAttachmentsResponseListDAO> call, Response<ProjectsAttachmentsResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // An empty result counts as failure: for example, a successful response
                        // with zero rows goes to UnSuccess and hides the list.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            total_attachmets = response.body().getRecordCount();
                            if (search == null || !(search.length() > 0)) {
                                actuals = response.body().getResult();
                            }
                            // Each response creates a new adapter, which receives the search term,
                            // the entity, the handler and the page size.
                            attachmentsAdapter = new PhaseDocumentListingAttachmentsAdapter(response.body().getResult(), bContext, search, entity, mHandler, entity.getPageSize());
                            holder.attachments_list.setAdapter(attachmentsAdapter);
                            Success();
                        } else {
                            UnSuccess();
                        }
                    } else {
                        // A non-2xx response hides the list.
                        UnSuccess();
                    }
                }

                @Override
                public void onFailure(Call<ProjectsAttachmentsResponseListDAO> call, Throwable t) {
                    // A network or conversion failure also hides the list.
                    UnSuccess();
                    StopLoader();

                }
            });
        } catch (Exception e) {
            // Exceptions while building the request, such as a null entity, only stop the loader
            // and leave the list's visibility unchanged.
            StopLoader();
        }
    }
    public void Success() {
        holder.attachments_list.setVisibility(View.VISIBLE);
    }

    public void UnSuccess() {
        holder.attachments_list.setVisibility(View.GONE);
    }

    public void StartLoader() {

    }

    public void StopLoader() {

    }

    /**
     * Besides finding the list, the constructor sets the fragment's imm and layout manager fields,
     * and it needs an attached activity because it calls getActivity.
     */
    class ViewHolder {

        RecyclerView attachments_list;

        public ViewHolder(View itemView) {

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            attachments_list = itemView.findViewById(R.id.attachments_list);
            projectAttachmentsLayout = new LinearLayoutManager(bContext);
            // A fixed size lets RecyclerView skip re-measuring itself when the adapter's items
            // change.
            attachments_list.setHasFixedSize(true);
            attachments_list.setLayoutManager(projectAttachmentsLayout);
            attachments_list.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
