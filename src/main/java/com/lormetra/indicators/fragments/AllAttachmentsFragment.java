/*
 * Reads its arguments once the view exists, sets up a vertical list, optionally mounts the upload
 * footer as a child fragment and then fills the list through initializeData. The shared
 * indicatorStemexDetails object is the source of truth: a forced refresh reloads the activity from
 * the server, stores the new attachments in it and redraws. Rows come from an inner adapter that
 * is replaced on every redraw, and a tap hands the file URL to whatever app handles ACTION_VIEW.
 */
package com.lormetra.indicators.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the attachments of an activity, measure or key point, and hosts the add-attachment footer
 * for an activity. The attachments come from the details ("indicatorStemexDetails"), from the list
 * passed as "attachmentViewModels", or, on the add screen, from the single "attachmentViewModel".
 * Tapping an attachment opens its file.
 */
public class AllAttachmentsFragment extends BaseMainFragment {

  RecyclerView attachmentsRecyclerView;

  /**
   * Null when the screen shows only passed-in attachment lists; that turns off both the footer and
   * the server reload.
   */
  private IndicatorStemexDetails indicatorStemexDetails;
  /**
   * 1 selects the Engagement Pro details endpoint in getAttachments; any other value uses the
   * default one.
   */
  private int appType;
  private boolean isFromScoreBordDetail;
  private final IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();

  public AllAttachmentsFragment() {
  }

  @Override
  public int layoutId() {
    return R.layout.layout_attachments_notes_activities;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Missing arguments are replaced by an empty Bundle, so each read below returns its default
    // (null, 0 or false) instead of throwing.
    Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
    indicatorStemexDetails = (IndicatorStemexDetails) arguments.getSerializable("indicatorStemexDetails");
    appType = arguments.getInt("appType");
    isFromScoreBordDetail = arguments.getBoolean("isFromScoreBordDetail", false);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    attachmentsRecyclerView.setLayoutManager(layoutManager);
    // Disabling nested scrolling lets the enclosing scroll container move the list as part of the
    // page.
    attachmentsRecyclerView.setNestedScrollingEnabled(false);

    // The footer that uploads new attachments belongs to an existing activity only.
    if (indicatorStemexDetails != null && !arguments.getBoolean("isFromAddActivity", false)) {
      Bundle footerArguments = new Bundle();
      footerArguments.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
      footerArguments.putInt("appType", appType);
      footerArguments.putBoolean("isFromScoreBordDetail", isFromScoreBordDetail);
      AddAttachmentFooterFragment footer = new AddAttachmentFooterFragment();
      footer.setArguments(footerArguments);
      // replace swaps out any footer already in the container, so running this again does not
      // stack a second one.
      getChildFragmentManager().beginTransaction()
          .replace(R.id.frame_layout_add_new_attachment_notes_activities_container, footer).commit();
    }
    initializeData(false);
  }

  /**
   * Shows the attachments; with isForcedUpdate the activity is reloaded from the server first
   * (after the footer uploaded a file). Score card key points are never reloaded here.
   */
  @SuppressWarnings("unchecked")
  public void initializeData(boolean isForcedUpdate) {
    // A forced refresh needs the details for the activity id and is skipped for score board key
    // points; in those cases it falls through and redraws from the data already held.
    if (isForcedUpdate && !isFromScoreBordDetail && indicatorStemexDetails != null) {
      getAttachments();
      return;
    }
    Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
    ArrayList<AttachmentViewModel> attachments = new ArrayList<>();
    // Sources are tried in order and only the first present one is used; for example, details
    // whose attachment list is null fall through to the attachmentViewModels argument.
    if (indicatorStemexDetails != null && indicatorStemexDetails.getAttachments() != null) {
      attachments.addAll(indicatorStemexDetails.getAttachments());
    } else if (arguments.getSerializable("attachmentViewModels") != null) {
      attachments.addAll((List<AttachmentViewModel>) arguments.getSerializable("attachmentViewModels"));
    } else if (arguments.getSerializable("attachmentViewModel") != null) {
      attachments.add((AttachmentViewModel) arguments.getSerializable("attachmentViewModel"));
    }
    showAttachments(attachments);
  }

  private void getAttachments() {
    if (isAdded()) {
      IndicatorKTXKt.showProgress(this);
    }
    String token = preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN");
    // Both services get the same token and activity id; appType 1 goes to Engagement Pro, anything
    // else to the default details call.
    Call<BaseResponse> call = appType == 1
        ? RestClient.Companion.getDefaultClient().getActivityDetailsEngPro(token, "*", indicatorStemexDetails.getId())
        : RestClient.Companion.getDefaultClient().getActivityDetails(token, "*", indicatorStemexDetails.getId());

    // Through APIHelper a failed call is re-sent up to the default retry count, and this callback
    // sees only the final outcome.
    APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // The reply can arrive after the fragment is detached, when touching its views would fail,
        // so it returns early.
        if (!isAdded()) {
          return;
        }
        IndicatorKTXKt.hideProgress();
        BaseResponse body = response.body();
        // Only a successful HTTP reply with responseCode 2000 and a result is applied; any other
        // reply leaves the list already shown unchanged.
        if (response.isSuccessful() && body != null && body.responseCode != null && body.responseCode == 2000 && body.responseResult != null) {
          // The result is turned back into text through toString() and parsed again as
          // IndicatorStemexDetails.
          IndicatorStemexDetails details = new Gson().fromJson(body.responseResult.toString(), IndicatorStemexDetails.class);
          // A missing list becomes empty so the list view is hidden rather than left showing old
          // rows.
          ArrayList<AttachmentViewModel> attachments = details.getAttachments() != null ? details.getAttachments() : new ArrayList<>();
          // The shared details object is updated in place, like the comments list.
          indicatorStemexDetails.setAttachments(attachments);
          showAttachments(attachments);
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        if (isAdded()) {
          IndicatorKTXKt.hideProgress();
        }
      }
    });
  }

  private void showAttachments(ArrayList<AttachmentViewModel> attachments) {
    attachmentsRecyclerView.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
    // A new adapter on each call replaces the old rows entirely; the list is hidden when there is
    // nothing to show.
    attachmentsRecyclerView.setAdapter(new AttachmentsAdapter(attachments));
  }

  private void openAttachment(AttachmentViewModel attachment) {
    // Attachments without a URL do nothing on tap.
    if (attachment.getFileUrl() == null || attachment.getFileUrl().isEmpty()) {
      return;
    }
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getFileUrl())));
    } catch (Exception e) {
      // No app on the device opens this file type.
      Toast.makeText(requireContext(), attachment.getName(), Toast.LENGTH_SHORT).show();
    }
  }

  private class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder> {
    private final ArrayList<AttachmentViewModel> attachments;

    AttachmentsAdapter(ArrayList<AttachmentViewModel> attachments) {
      this.attachments = attachments;
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new AttachmentViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.all_attachments_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
      AttachmentViewModel attachment = attachments.get(position);
      holder.name.setText(attachment.getName());
      // Sizes of 0 or less leave the label blank; 250 shows as "250 KB".
      holder.size.setText(attachment.getSizeInKB() > 0 ? attachment.getSizeInKB() + " KB" : "");
      holder.icon.setImageResource(isImage(attachment) ? R.drawable.ic_icons_documents_img_gray : R.drawable.ic_icons_documents_unknown_gray);
      // The listener captures this row's attachment, so a recycled holder always opens the item
      // last bound to it.
      holder.itemView.setOnClickListener(v -> openAttachment(attachment));
    }

    private boolean isImage(AttachmentViewModel attachment) {
      // Matches by prefix: "image/png" gives the image icon, while a null type or
      // "application/pdf" gives the generic one.
      return attachment.getType() != null && attachment.getType().startsWith("image");
    }

    @Override
    public int getItemCount() {
      return attachments.size();
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {
      final TextView name;
      final TextView size;
      final ImageView icon;

      AttachmentViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.attachment_file_name);
        size = itemView.findViewById(R.id.attachment_file_size);
        icon = itemView.findViewById(R.id.attachment_file_image_view);
      }
    }
  }
}
