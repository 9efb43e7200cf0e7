/*
 * Builds its list from the arguments in a fixed precedence and shows it through an inner adapter
 * that reads the fragment's own list. When the details of an existing activity are given, it adds
 * an AddAttachmentFooterFragment carrying the same details, appType and flag. A forced refresh
 * fetches the activity by id from the standard or EngPro endpoint, chosen by appType, then
 * replaces the list and writes it back into the details object. Tapping a row hands the file URL
 * to any app that can view it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the attachments of an activity or measure; tapping one opens its file. The attachments
 * come from the arguments: one "attachmentViewModel" (a file just picked on the add screen),
 * "attachmentViewModels", or those of "indicatorStemexDetails". For an existing activity an
 * AddAttachmentFooterFragment below the list adds files, then calls initializeData(true), which
 * reloads the activity's attachments from the server.
 */
public class AllAttachmentsFragment extends Fragment {

    @BindView(R.id.notes_attachments_recyler_view)
    RecyclerView attachmentsRecyclerView;

    /**
     * Kept as the same object given in the arguments, and a forced refresh writes the fetched
     * attachments back into it.
     */
    private IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Owned by the fragment and read directly by the adapter; every refill happens in place.
     */
    private final ArrayList<AttachmentViewModel> attachments = new ArrayList<>();
    private AttachmentsAdapter adapter;
    /**
     * A value of 1 selects the EngPro details call. It is read once per view creation and passed
     * on to the footer.
     */
    private int appType;
    private boolean isFromScoreBordDetail;

    public AllAttachmentsFragment() {
        // Required empty public constructor
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_attachments_notes_activities, container, false);
        ButterKnife.bind(this, view);

        // Without arguments an empty bundle is used, so appType reads 0, both flags are false and
        // the details are null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        appType = args.getInt("appType");
        isFromScoreBordDetail = args.getBoolean("isFromScoreBordDetail", false);
        indicatorStemexDetails = (IndicatorStemexDetails) args.getSerializable("indicatorStemexDetails");

        // The fragment, and this list with it, can outlive its view. Clearing first keeps a
        // recreated view from showing each attachment twice.
        attachments.clear();
        // Exactly one source is used: a single picked file wins over a list, which wins over the
        // details' attachments. With none of them, the list stays empty.
        if (args.getSerializable("attachmentViewModel") != null) {
            attachments.add((AttachmentViewModel) args.getSerializable("attachmentViewModel"));
        } else if (args.getSerializable("attachmentViewModels") != null) {
            attachments.addAll((ArrayList<AttachmentViewModel>) args.getSerializable("attachmentViewModels"));
        } else if (indicatorStemexDetails != null && indicatorStemexDetails.getAttachments() != null) {
            attachments.addAll(indicatorStemexDetails.getAttachments());
        }

        adapter = new AttachmentsAdapter();
        attachmentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets an enclosing scrolling parent handle the scroll instead of the list.
        attachmentsRecyclerView.setNestedScrollingEnabled(false);
        attachmentsRecyclerView.setAdapter(adapter);

        // The add-attachment footer only belongs to an activity that already exists.
        if (!args.getBoolean("isFromAddActivity", false) && indicatorStemexDetails != null) {
            Bundle footerArgs = new Bundle();
            footerArgs.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
            footerArgs.putInt("appType", appType);
            footerArgs.putBoolean("isFromScoreBordDetail", isFromScoreBordDetail);
            AddAttachmentFooterFragment footer = new AddAttachmentFooterFragment();
            footer.setArguments(footerArgs);
            // replace removes whatever fragment already sits in the container, so a recreated view
            // ends up with a single footer.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout_add_new_attachment_notes_activities_container, footer).commit();
        }
        return view;
    }

    /**
     * With isForcedUpdate (and an activity to reload) the activity is fetched again and its
     * attachments replace the shown ones; otherwise the current list is redrawn.
     */
    public void initializeData(boolean isForcedUpdate) {
        // Without a forced update, or without an id to fetch, nothing is requested. For example,
        // initializeData(false) only rebinds the current rows.
        if (!isForcedUpdate || indicatorStemexDetails == null || indicatorStemexDetails.getId() == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // isAdded guards each call to the host, because the reply can arrive after the fragment
        // has left its activity, when getActivity() would be null.
        if (isAdded()) {
            ((BaseActivity) getActivity()).showProgress();
        }
        String token = "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata();
        Call<BaseResponse> call = appType == 1
                ? RestClient.getClient().getActivityDetailsEngPro(token, "*", indicatorStemexDetails.getId())
                : RestClient.getClient().getActivityDetails(token, "*", indicatorStemexDetails.getId());
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
                BaseResponse body = response.body();
                // Only responseCode 2000 with a result counts as success. Any other reply leaves
                // both the shown list and the details untouched.
                if (response.isSuccessful() && body != null && body.responseCode != null
                        && body.responseCode == 2000 && body.responseResult != null) {
                    // The result is turned back into text and parsed again with Gson into a full
                    // details object, of which only the attachments are used.
                    IndicatorStemexDetails fresh = new Gson().fromJson(body.responseResult.toString(), IndicatorStemexDetails.class);
                    // A result whose attachments are null empties the list instead of keeping the
                    // old entries.
                    ArrayList<AttachmentViewModel> freshAttachments = fresh == null ? null : fresh.getAttachments();
                    // The list is cleared and refilled in place. The details then receive a copy,
                    // so later refills here do not change the list stored there.
                    attachments.clear();
                    if (freshAttachments != null) {
                        attachments.addAll(freshAttachments);
                    }
                    // Holders of the same details object see the new list too.
                    indicatorStemexDetails.setAttachments(new ArrayList<>(attachments));
                    if (isAdded()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });
    }

    private void openAttachment(AttachmentViewModel attachment) {
        // Rows without a file URL do nothing on tap.
        if (attachment.getFileUrl() == null || attachment.getFileUrl().isEmpty()) {
            return;
        }
        try {
            // ACTION_VIEW lets the system pick an app for the URI. If no app can handle it, the
            // tap is ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getFileUrl())));
        } catch (ActivityNotFoundException ignored) {
            // No app on the device opens this kind of file.
        }
    }

    private class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_activity_attachment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AttachmentViewModel attachment = attachments.get(position);
            holder.name.setText(attachment.getName());
            // A size of 245 shows "245 KB"; a zero or negative size leaves the field blank.
            holder.size.setText(attachment.getSizeInKB() > 0 ? attachment.getSizeInKB() + " KB" : "");
            holder.itemView.setOnClickListener(v -> openAttachment(attachment));
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView size;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.attachment_name_text_view);
                size = itemView.findViewById(R.id.attachment_size_text_view);
            }
        }
    }
}
