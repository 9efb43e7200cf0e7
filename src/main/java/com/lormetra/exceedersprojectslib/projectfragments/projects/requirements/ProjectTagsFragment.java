/*
 * Loads the tags attached to one entity from the REST API through Retrofit and shows them as
 * wrapping chips in a RecyclerView, with a form for adding a tag and adapter callbacks for
 * deleting one. The input object read in onCreate supplies the entity id, module and page size
 * used by every request and layout choice. onCreateView captures the host activity, builds the
 * ViewHolder and fetches the list only when Wi-Fi is connected. Each add or delete reloads the
 * list, and Success or UnSuccess then sets which views are visible. A page size of 3 gives a
 * compact preview with a count label and a link to the full list, opened with page size 30.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.ProjectTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseAllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddProjectTagPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.DeleteTagPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectTagstInputDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements ProjectTagsAdapter.ActionTags so the adapter can report a chip action back through
 * mSelected.
 */
public class ProjectTagsFragment extends Fragment  implements ProjectTagsAdapter.ActionTags {

    /**
     * Host activity captured in onCreateView and used for Retrofit setup, resources and starting
     * the full-list activity; it stays null until onCreateView runs.
     */
    Activity bContext;
    View v_globale = null;
    /**
     * Replaced by a new adapter on every load that returns at least one tag. Its item count
     * decides which add control is shown in Success and in the cancel handler.
     */
    private ProjectTagsAdapter ProjectTagsAdapter;
    Handler mHandler;
    ViewHolder holder;
    /**
     * Input read from the arguments in onCreate; its entity id, module and page size drive every
     * request and layout branch.
     */
    ProjectTagstInputDAO entity;
    private FlexboxLayoutManager mCommetsLayout;
    /**
     * Size of the last non-empty result, shown in the count label. An empty load does not reset
     * it.
     */
    int total_attachmets = 0;
    /**
     * Overwritten by each request method with a freshly obtained Retrofit instance.
     */
    Retrofit retrofit = null;
    Call<ResponseAllLabelsDAO> call_comment = null;
    /**
     * Assigned in the ViewHolder constructor, so it is only usable after holder has been created.
     */
    InputMethodManager imm = null;

    /**
     * Only the "delete" call type triggers work; any other value is ignored. call_type must be
     * non-null because equals is called on it.
     */
    @Override
    public void mSelected(AllLabelsDAO AllAcceptancesDAO, String call_type) {

        if (call_type.equals("delete")) {
            DeleteComments(AllAcceptancesDAO);

        }
    }

    /**
     * Stores the input in the arguments bundle under BUNDLE_KEY, which survives fragment
     * recreation and is read back in onCreate.
     */
    public static ProjectTagsFragment newInstance(ProjectTagstInputDAO fragmentInputDAO) {
        ProjectTagsFragment projectattachmentsfragment = new ProjectTagsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectTagstInputDAO.BUNDLE_KEY, fragmentInputDAO);
        projectattachmentsfragment.setArguments(args);
        return projectattachmentsfragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, entity stays null, and GetAllTags, the send handler and Success all
        // dereference it.
        if (getArguments() != null) {
            entity = (ProjectTagstInputDAO) getArguments().getSerializable(
                    ProjectTagstInputDAO.BUNDLE_KEY);

        }
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent,
                             final Bundle savedInstanceState) {


        try {

            if (getActivity() != null) {

                bContext = getActivity();
            }


        } catch (Exception e) {

        }




        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        final View view = inflater.inflate(
                R.layout.fragment_project_tags, parent, false);
        v_globale = view;


        // The holder must exist before anything below touches views. Its constructor also sets imm
        // and sets the starting visibility of the views.
        holder = new ViewHolder(view);

        // A stored theme id above zero is applied again, so each new instance picks up the last
        // theme chosen through SetTheme.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }



        // Without Wi-Fi no request is made, and the views keep the state the ViewHolder gave them:
        // list, form and both add controls hidden.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {

            GetAllTags();


        }


        holder.ibSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // Empty input shows an error on the TextInputLayout and sends nothing.
                // Whitespace-only text has a length above zero and is sent as is.
                if (holder.etComments.getText().toString().length() == 0) {

                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setError("Please Provide Tag");

                } else if (holder.etComments.getText().toString().length() > 0) {

                    holder.projectDescError.setErrorEnabled(false);


                    // Builds the post from the typed text, the entity id and module, a fixed
                    // colour of #000000, and the current user's id and organization. createdOn is
                    // the current date-time string with a "Z" suffix appended.
                    AddProjectTagPostDAO CommentsPostDAO = new AddProjectTagPostDAO();

                    CommentsPostDAO.setText(holder.etComments.getText().toString());
                    CommentsPostDAO.setEntityId(entity.getEntityId());
                    CommentsPostDAO.setColor("#000000");

                    int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                    String firstName = ProjectApplication.getInstance().getProjectUser().getFirstName();
                    String lastName = ProjectApplication.getInstance().getProjectUser().getLastName();


                    CommentsPostDAO.setUserId(userId);

                    CommentsPostDAO.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                    CommentsPostDAO.setModule(entity.getModule());
                    CommentsPostDAO.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

                    // The form is hidden before the request is sent. Add-control visibility is set
                    // again only when the reload triggered by the response reaches Success or
                    // UnSuccess.
                    holder.add_form.setVisibility(View.GONE);

                    SendComments(CommentsPostDAO);

                    // Hides the keyboard only while the fragment still has a view.
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(
                                v.getWindowToken(), 0);
                    }


                }
            }
        });


        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message message) {
                super.handleMessage(message);

                try {
                    AllAcceptancesDAO boxes = (AllAcceptancesDAO) message.obj;

                } catch (Exception e) {

                }
            }
        };


        // Cancel hides the form and uses the same rule as Success: add_attachment when the adapter
        // has items, otherwise add_attachment2.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                holder.add_form.setVisibility(View.GONE);

                if (ProjectTagsAdapter != null && ProjectTagsAdapter.getItemCount() > 0) {

                    holder.add_attachment.setVisibility(View.VISIBLE);
                    holder.add_attachment2.setVisibility(View.GONE);

                } else {

                    holder.add_attachment.setVisibility(View.GONE);
                    holder.add_attachment2.setVisibility(View.VISIBLE);

                }

            }
        });

        return v_globale;
    }


    @Subscribe
    public void onEvent(EventMessage event) {


    }

    /**
     * Applies the style onto the activity theme with force set to true, and stores the id in the
     * shared static ProjectConstants.ThemeId. Nothing happens while the fragment is not attached.
     */
    public void SetTheme(int styleId) {
        if (bContext != null && isAdded()) {
            getActivity()
                    .getTheme()
                    .applyStyle(
                            styleId, true);

            ProjectConstants.ThemeId = styleId;
        }
    }

    /**
     * Requests all tags for the entity and module asynchronously, then routes the result to
     * Success or UnSuccess; the callback runs on the main thread as Retrofit delivers it on
     * Android.
     */
    public void GetAllTags() {
        StartLoader();

        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            call_comment = retrofit.create(ProjectAPI.class).GetAllTagsV2(entity.getEntityId(), entity.getModule());

            call_comment.enqueue(new retrofit2.Callback<ResponseAllLabelsDAO>() {
                @Override
                public void onResponse(final Call<ResponseAllLabelsDAO> call, final Response<ResponseAllLabelsDAO> response) {

                    // The loader is stopped before the response is inspected, so it stops on every
                    // outcome of the response branch.
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {

                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null) {

                            // Success runs only for a successful HTTP response with a non-empty
                            // result. For example, 4 tags sets total_attachmets to 4, builds a
                            // 4-item adapter and calls Success. An empty list, a null body or an
                            // error status leads to UnSuccess and "No Tags".
                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {

                                total_attachmets = response.body().getResult().size();

                                // Passes this fragment as the ActionTags callback, so chip actions
                                // from the adapter reach mSelected.
                                ProjectTagsAdapter = new ProjectTagsAdapter(response.body().getResult(), bContext, "", entity, ProjectTagsFragment.this);
                                holder.comments_list.setAdapter(ProjectTagsAdapter);

                                ProjectTagsAdapter.notifyDataSetChanged();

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

                // On a network failure only the loader is stopped, and the views keep their
                // previous state.
                @Override
                public void onFailure(final Call<ResponseAllLabelsDAO> call, final Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception t) {
            StopLoader();
        }
    }

    /**
     * Posts a new tag and refreshes the list once the server answers.
     */
    public void SendComments(final AddProjectTagPostDAO CommentsPostDAO) {



        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            retrofit.create(ProjectAPI.class).AddTagToSystem(CommentsPostDAO).enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(final Call<ResponseDAO> call, final Response<ResponseDAO> response) {

                    // onResponse runs for any HTTP status, so the input is cleared and the list
                    // reloaded even when the server rejects the tag.
                    holder.etComments.setText("");
                    GetAllTags();
                    holder.ibSend.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailure(final Call<ResponseDAO> call, final Throwable t) {

                    holder.ibSend.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception t) {

            holder.ibSend.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Deletes a tag by sending only its tag id, then refreshes the list once the server answers.
     */
    public void DeleteComments(AllLabelsDAO item) {



        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI tagApi = retrofit.create(ProjectAPI.class);

            DeleteTagPostDAO deleteTagPostDAO = new DeleteTagPostDAO();
            deleteTagPostDAO.setTagId(item.getTagId());

            tagApi.DeleteSystemTag(deleteTagPostDAO).enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(final Call<ResponseDAO> call, final Response<ResponseDAO> response) {

                    // As in SendComments, this runs for any HTTP status, followed by a full reload
                    // through GetAllTags.
                    holder.etComments.setText("");
                    GetAllTags();
                    holder.ibSend.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailure(final Call<ResponseDAO> call, final Throwable t) {

                    holder.ibSend.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception t) {

            holder.ibSend.setVisibility(View.VISIBLE);
        }


    }


    /**
     * onStart can run many times during the fragment's life. EventBus throws if an object
     * registers twice, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pairs with the registration in onStart. It runs once at the end of the fragment's life, so
     * registration may span several stop and start cycles.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void StartLoader() {
    }

    public void StopLoader() {
    }

    /**
     * Shows the populated state: heading "Tags", list visible, empty-state image and subheading
     * hidden. It then picks the add control and preview layout from the adapter count and page
     * size.
     */
    public void Success() {

        holder.comments_heading.setText("Tags");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.comments_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);
        holder.sep_div.setVisibility(View.GONE);
        holder.sub_heading.setVisibility(View.GONE);

        if (ProjectTagsAdapter != null && ProjectTagsAdapter.getItemCount() > 0) {

            holder.add_attachment.setVisibility(View.VISIBLE);
            holder.add_attachment2.setVisibility(View.GONE);

            // In the page-size-3 preview, the add form and the bottom add area are placed below
            // listing_view by replacing their layout params.
            if (entity.getPageSize() == 3) {

                holder.sep_div.setVisibility(View.GONE);


                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.addRule(RelativeLayout.BELOW, R.id.listing_view);

                holder.add_form.setLayoutParams(layoutParams);
                holder.bottom_add_div.setLayoutParams(layoutParams);


            } else {

                holder.sep_div.setVisibility(View.GONE);

            }


        } else {

            holder.add_attachment.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.VISIBLE);
        }


        // The count label and show-all link appear only in the preview mode with items. For
        // example, 7 tags at page size 3 shows " (7) " with both links active.
        if (ProjectTagsAdapter != null) {

            if (ProjectTagsAdapter.getItemCount() > 0 && entity.getPageSize() == 3) {

                holder.show_all.setVisibility(View.VISIBLE);
                holder.attachment_count.setText(" (" + total_attachmets + ") ");
                holder.attachment_count.setVisibility(View.VISIBLE);
                holder.header_view.setVisibility(View.VISIBLE);

                holder.show_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Opens AllInOneActivity for the same entity at page 0 with page size 30.
                        // startActivityForResult is called on the host activity, so request code 1
                        // returns to the activity and not to this fragment.
                        ProjectTagstInputDAO interfaceInputDAO = new ProjectTagstInputDAO();

                        interfaceInputDAO.setEntityId(entity.getEntityId());
                        interfaceInputDAO.setModule(entity.getModule());
                        interfaceInputDAO.setPageNo(0);
                        interfaceInputDAO.setPageSize(30);

                        Intent intent = new Intent(bContext, AllInOneActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable(ProjectTagstInputDAO.BUNDLE_KEY, interfaceInputDAO);
                        intent.putExtras(b);
                        bContext.startActivityForResult(intent, 1);

                    }

                });


                // The count label opens the same full list as the show-all link.
                holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        ProjectTagstInputDAO interfaceInputDAO = new ProjectTagstInputDAO();

                        interfaceInputDAO.setEntityId(entity.getEntityId());
                        interfaceInputDAO.setModule(entity.getModule());
                        interfaceInputDAO.setPageNo(0);
                        interfaceInputDAO.setPageSize(30);

                        Intent intent = new Intent(bContext, AllInOneActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable(ProjectTagstInputDAO.BUNDLE_KEY, interfaceInputDAO);
                        intent.putExtras(b);
                        bContext.startActivityForResult(intent, 1);

                    }

                });


            } else {
                // Page sizes above 5, such as the 30 used by the full list, hide the header, count
                // and link. Page sizes 4 and 5 leave them as they are.
                if (entity.getPageSize() > 5) {

                    holder.show_all.setVisibility(View.GONE);
                    holder.attachment_count.setVisibility(View.GONE);
                    holder.header_view.setVisibility(View.GONE);

                }

            }


        }


    }


    /**
     * Shows the empty state: heading "No Tags" in gray, placeholder image and subheading visible,
     * list hidden, and add_attachment2 as the add control.
     */
    public void UnSuccess() {

        holder.comments_heading.setText("No Tags");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.comments_img.setVisibility(View.VISIBLE);
        holder.comments_list.setVisibility(View.GONE);
        holder.add_attachment.setVisibility(View.GONE);
        holder.add_attachment2.setVisibility(View.VISIBLE);
        holder.sub_heading.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);


        if (entity.getPageSize() == 3) {

            holder.sep_div.setVisibility(View.GONE);

        } else {
            // Larger page sizes, such as the full list's 30, hide the header in the empty state as
            // well.
            if (entity.getPageSize() > 5) {

                holder.header_view.setVisibility(View.GONE);

            }
        }


        // Tapping the header opens the add form below listing_view and hides both add controls.
        // Each UnSuccess call replaces the previous listener.
        holder.header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                holder.add_form.setVisibility(View.VISIBLE);
                holder.add_attachment2.setVisibility(View.GONE);
                holder.add_attachment.setVisibility(View.GONE);


                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.addRule(RelativeLayout.BELOW, R.id.listing_view);

                holder.add_form.setLayoutParams(layoutParams);

            }
        });


    }

    /**
     * An inner, non-static class, so it can set the fragment's imm and mCommetsLayout fields and
     * reach holder from its click handlers.
     */
    class ViewHolder {

        TextView comments_heading, sub_heading;
        Button ibSend, cancel_btn;
        EditText etComments;
        LinearLayout add_form, sep_div, header_view, listing_view, bottom_add_div;
        TextView add_attachment, attachment_count;
        ImageView show_all, add_attachment2, comments_img;
        TextInputLayout projectDescError;

        RecyclerView comments_list;

        public ViewHolder(final View v) {


            // getActivity must be non-null here. This holds because the holder is built in
            // onCreateView while the fragment is attached.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            sep_div = v.findViewById(R.id.sep_div);
            header_view = v.findViewById(R.id.header_view);
            add_form = v.findViewById(R.id.add_form);
            listing_view = v.findViewById(R.id.listing_view);
            bottom_add_div = v.findViewById(R.id.bottom_add_div);
            // Starting state: form, both add controls and the list are hidden until a load result
            // or a tap shows them.
            add_form.setVisibility(View.GONE);
            comments_heading = v.findViewById(R.id.comments_heading);
            comments_img = v.findViewById(R.id.comments_img);
            show_all = v.findViewById(R.id.show_all);

            ibSend = v.findViewById(R.id.ibSend);
            cancel_btn = v.findViewById(R.id.cancel_btn);


            projectDescError = v.findViewById(R.id.projectDescError);
            etComments = v.findViewById(R.id.etComments);

            sub_heading = v.findViewById(R.id.sub_heading);
            add_attachment = v.findViewById(R.id.add_attachment);
            add_attachment.setVisibility(View.GONE);

            // add_attachment is the add control used when the list has items, and add_attachment2
            // when it is empty. Both open the form below listing_view and hide both controls.
            add_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    add_form.setVisibility(View.VISIBLE);
                    add_attachment.setVisibility(View.GONE);
                    add_attachment2.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );

                    layoutParams.addRule(RelativeLayout.BELOW, R.id.listing_view);

                    // Reads the fragment's holder field, which is assigned after this constructor
                    // returns. That is safe here only because the handler runs later, on a click.
                    holder.add_form.setLayoutParams(layoutParams);


                }
            });


            add_attachment2 = v.findViewById(R.id.add_attachment2);

            add_attachment2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    add_form.setVisibility(View.VISIBLE);
                    add_attachment2.setVisibility(View.GONE);
                    add_attachment.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.listing_view);

                    holder.add_form.setLayoutParams(layoutParams);

                }
            });
            add_attachment2.setVisibility(View.GONE);
            attachment_count = v.findViewById(R.id.attachment_count);


            comments_list = v.findViewById(R.id.comments_list);
            comments_list.setVisibility(View.GONE);


            // A row-direction, start-justified FlexboxLayoutManager wraps tags onto new lines by
            // default, so they lay out like chips instead of a single column.
            mCommetsLayout = new FlexboxLayoutManager(getContext());
            mCommetsLayout.setFlexDirection(FlexDirection.ROW);
            mCommetsLayout.setJustifyContent(JustifyContent.FLEX_START);


            comments_list.setLayoutManager(mCommetsLayout);


            // Declares that item changes do not alter the RecyclerView's own size, and adds the
            // default animations for item changes.
            comments_list.setHasFixedSize(true);
            comments_list.setLayoutManager(mCommetsLayout);
            comments_list.setItemAnimator(new DefaultItemAnimator());


        }

    }

}
