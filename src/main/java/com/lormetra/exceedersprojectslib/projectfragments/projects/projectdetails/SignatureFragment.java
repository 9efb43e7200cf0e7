/*
 * Lists the signatures recorded for one entity and module, described by a SignaturesInputDAO
 * passed through the argument bundle. When Wi-Fi is connected, onCreateView builds the views and
 * calls GetAllSignatures. That method posts the entity id, the module and the current user's
 * organization id, and sends the response to Success when signatures come back. An HTTP error, a
 * missing body or an empty list instead goes to UnSuccess, while a network failure only stops the
 * loader. The input's page size decides the header: 5 gives a preview with a count and a tap that
 * opens the full list, and sizes above 5 hide the header. The fragment is registered with EventBus
 * from onStart until onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.SignatureAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.ResponseAllSignaturesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SignatureFragment extends Fragment {
    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    Retrofit retrofit = null;
    /**
     * Holds getRecordCount from the last non-empty response, shown by Success next to the heading.
     */
    int total_attachmets=0;
    /**
     * Read from the arguments in onCreate. GetAllSignatures, Success and UnSuccess all dereference
     * it for the entity id, the module or the page size.
     */
    SignaturesInputDAO entity;
    Call<ResponseAllSignaturesDAO> call_comment = null;
    private SignatureAdapter signatureAdapter;
    private RecyclerView.LayoutManager mCommetsLayout;
    InputMethodManager imm = null;

    public static SignatureFragment newInstance(SignaturesInputDAO entity) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putSerializable(SignaturesInputDAO.BUNDLE_KEY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // entity stays null when no arguments were supplied.
            entity = (SignaturesInputDAO) getArguments().getSerializable(SignaturesInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null && getActivity() != null)
                bContext = getActivity();
        } catch (Exception ex) {
        }

        v_globale = inflater.inflate(R.layout.fragment_signature, container, false);
        // The holder must exist before the request, because every response path ends in Success or
        // UnSuccess, which write to its views.
        holder = new ViewHolder(v_globale);

        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        // Without Wi-Fi nothing is loaded and the layout stays as inflated.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetAllSignatures();
        }
        return v_globale;
    }

    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    public void GetAllSignatures() {
        // Pairs with the StopLoader calls in both callbacks and in the catch block, so every path
        // that starts loading also ends it.
        StartLoader();
        try {

            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);

            ProjectsPostDAO objPost=new ProjectsPostDAO();

            objPost.setEntityId(entity.getEntityId());
            // Needs a current user on ProjectApplication; if it is missing the exception lands in
            // the catch block below.
            objPost.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            objPost.setModule(entity.getModule());

            call_comment = api.GetAllModuleSignatures(objPost);
            call_comment.enqueue(new Callback<ResponseAllSignaturesDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseAllSignaturesDAO> call, @NonNull Response<ResponseAllSignaturesDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        // A null body or null result counts the same as an HTTP error and shows
                        // the empty state.
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response != null && response.body() != null)
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());

                            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                                // This is the server's record count rather than the list size, so
                                // a count of 12 shows "(12) " even if fewer items came back.
                                total_attachmets = response.body().getRecordCount();
                                signatureAdapter = new SignatureAdapter(response.body().getResult(), bContext, "",entity);
                                holder.comments_list.setAdapter(signatureAdapter);
                                signatureAdapter.notifyDataSetChanged();
                                // Called after the adapter is set because Success reads
                                // signatureAdapter.getItemCount.
                                Success();
                            } else {
                                UnSuccess(); }
                        } else { UnSuccess(); }
                    } else { UnSuccess(); }
                }
                @Override
                public void onFailure(@NonNull Call<ResponseAllSignaturesDAO> call, @NonNull Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment subscribed while it is stopped but
        // not destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(EventMessage event) {
    }

    /**
     * Shows the list and header and hides the empty-state image and description, and then adjusts
     * the header by page size.
     */
    public void Success() {
        holder.comments_heading.setText("Signatures");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.description_signature.setVisibility(View.GONE);
        holder.comments_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);

        if (signatureAdapter!=null){
            // A page size of exactly 5 marks preview mode. For example, with 12 records it shows
            // "(12) " and the show-all icon, and makes the row open the full list.
            if (signatureAdapter.getItemCount()>0 && entity.getPageSize()==5) {
                    holder.show_all.setVisibility(View.VISIBLE);
                    holder.attachment_count.setText("(" + total_attachmets + ") ");
                    holder.attachment_count.setVisibility(View.VISIBLE);
                    holder.header_view.setVisibility(View.VISIBLE);
                    // Setting the listener on each Success call replaces the earlier one rather
                    // than adding another.
                    holder.comments_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a fresh input instead of reusing entity, so the full list
                            // opens at page 0 with page size 30 while keeping the same entity id
                            // and module.
                            SignaturesInputDAO dao = new SignaturesInputDAO();
                            dao.setEntityId(entity.getEntityId());
                            dao.setModule(entity.getModule());
                            dao.setPageNo(0);
                            dao.setPageSize(30);
                                Intent intent = new Intent(bContext, AllInOneActivity.class);
                                Bundle b = new Bundle();
                                b.putSerializable(SignaturesInputDAO.BUNDLE_KEY, dao);
                                intent.putExtras(b);
                                // Called on the activity, so the result for request code 1 goes to
                                // the activity's onActivityResult, not to this fragment.
                                bContext.startActivityForResult(intent,1);
                        }
                    });
            }
                else if ( entity.getPageSize()>5) {
                    holder.show_all.setVisibility(View.GONE);
                    holder.attachment_count.setVisibility(View.GONE);
                    holder.header_view.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Shows the empty-state image and description and hides the list. The header stays visible
     * unless the page size is above 5.
     */
    public void UnSuccess(){
        holder.comments_heading.setText("Signatures");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.VISIBLE);
        holder.description_signature.setVisibility(View.VISIBLE);
        holder.comments_list.setVisibility(View.GONE);
        holder.header_view.setVisibility(View.VISIBLE);

        if (entity.getPageSize()==1){
        }
        else  if (entity.getPageSize()>5)
            holder.header_view.setVisibility(View.GONE);
    }

    /**
     * Holds the signature views and configures the list. Like the strategy fragment's holder, it
     * also assigns the outer fields imm and mCommetsLayout, so it needs an attached activity.
     */
    class ViewHolder {
        RecyclerView comments_list;
        CardView comments_row;
        ImageView show_all;
        TextView comments_heading;
        ImageView comments_img;
        TextView description_signature;
        TextView attachment_count;
        LinearLayout header_view;


        public ViewHolder(View v) {
            imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            header_view=v.findViewById(R.id.header_view);
            comments_row=v.findViewById(R.id.comments_row);
            comments_heading=v.findViewById(R.id.comments_heading);
            comments_img=v.findViewById(R.id.comments_img);
            show_all=v.findViewById(R.id.show_all);
            attachment_count=v.findViewById(R.id.attachment_count);
            description_signature=v.findViewById(R.id.description_signature);
            comments_list=v.findViewById(R.id.comments_list);
            mCommetsLayout = new LinearLayoutManager(bContext);
            comments_list.setHasFixedSize(true);
            comments_list.setLayoutManager(mCommetsLayout);
            comments_list.setItemAnimator(new DefaultItemAnimator());
            comments_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Hides the soft keyboard on every scroll state change, and skips it once the
                    // fragment's view has been destroyed.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }


    public void StartLoader() {
    }


    public void StopLoader() {
    }
}
