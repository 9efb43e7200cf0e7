/*
 * Shows a list of attachments as rows and turns a row tap into either a download action or opening
 * the local file. setRefreshList replaces the whole list. updateDownload patches one row at a time
 * as download state arrives. Each bind stores the row's Attachment as the item view's tag, and
 * onClick reads it back from there. Download requests are grouped under the hash of groupId, so
 * setGroupId must be called before a row whose file is not yet local is tapped. Context and the
 * drawable helper are captured in onCreateViewHolder and shared by all rows.
 */
package com.belralor.lormetra.features.main.news.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.managers.FetchManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;

import java.util.ArrayList;

public class FilesDownloadAbleRecyclerAdapter extends RecyclerView.Adapter<FilesDownloadAbleRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * The adapter's own row list. It is initialised here and afterwards only cleared and refilled.
     */
    private ArrayList<Attachment> arrayList = new ArrayList<>();
    private CommonActions commonActions;
    private Context context;
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Copies newList into the existing list instead of keeping the caller's reference. Later
     * changes to the caller's list do not reach the adapter until the next call.
     */
    public void setRefreshList(ArrayList<Attachment> newList) {
        arrayList.clear();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Walks the rows in order and stops at the first match, so at most one row changes per call.
     * If no row matches, nothing is redrawn.
     */
    public void updateDownload(Download download) {
        for (int i = 0; i < arrayList.size(); i++) {
            // A row that already holds a download is matched by download id.
            if (arrayList.get(i).download != null && arrayList.get(i).download.getId() == download.getId()) {
                arrayList.get(i).download = download;
                notifyItemChanged(i);
                break;
            }else if (arrayList.get(i).getDownloadUrl().equals(download.getUrl())) {
                arrayList.get(i).download = download;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Not static, so a click can read the adapter's groupId and context.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_file_cont)
        LinearLayout llFileCont;
        @BindView(R.id.iv_file)
        ImageView ivFile;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.progress_bar_file)
        ProgressBar progressBarFile;
        @BindView(R.id.cpr_downloading_file)
        CircularProgressBar circularProgressBarFile;
        @BindView(R.id.view_separator_line)
        View separatorLine;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is set in onBindViewHolder, so it is the attachment currently bound to this
            // recycled row.
            Attachment attachment = (Attachment) v.getTag();

            if (!attachment.isFileExistLocally()) {
                // No download has been seen for this row yet. A new request is enqueued under the
                // group hash, saving to the attachment's stream path.
                if (attachment.download == null) {
                    Request request = FetchManager
                        .getInstance().getRequestByGroup(groupId.hashCode(),
                            attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                    FetchManager
                        .getInstance().enqueueRequest(
                        request);
                } else {
                    // A download that is DOWNLOADING or PAUSED is resumed by id. Any other status
                    // enqueues a fresh request for the same URL and path.
                    switch (attachment.download.getStatus()) {
                        case DOWNLOADING:
                        case PAUSED:
                            FetchManager
                                .getInstance()
                                .resume(attachment.download.getId());
                            break;
                        default:
                            Request request = FetchManager
                                .getInstance().getRequestByGroup(groupId.hashCode(),
                                    attachment.getDownloadUrl(), attachment.getFileStreamPath().getPath());
                            FetchManager
                                .getInstance().enqueueRequest(
                                request);
                            break;
                    }
                }

            }else{
                // The file is already present, so it is opened instead of downloaded.
                CommonObjects.openFile(context,attachment.getFileStreamPath());
            }
        }

    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned for every holder created. showFilesView relies on commonActions, which is set
        // here before any row can be bound.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_announcement_attachment_file,
            parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        Attachment attachedFile = arrayList.get(position);
        holder.itemView.setTag(attachedFile);
        // The separator is hidden on the last row only, and reset for every other row because
        // views are recycled.
        if (position == getItemCount() - 1) {
            holder.separatorLine.setVisibility(View.GONE);
        } else {
            holder.separatorLine.setVisibility(View.VISIBLE);
        }
        showFilesView(holder, attachedFile);
    }

    /**
     * Visibility is reset first because a recycled row may still show a previous row's progress
     * bar instead of its icon.
     */
    private void showFilesView(RecyclerItemViewHolder itemHolder, Attachment attachedFile) {
        itemHolder.ivFile.setVisibility(View.VISIBLE);
        itemHolder.progressBarFile.setVisibility(View.GONE);
        itemHolder.circularProgressBarFile.setVisibility(View.GONE);
        // A file that is not present locally gets the download icon. A local file gets an icon
        // chosen by its content type.
        if (!attachedFile.isFileExistLocally()) {
            itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_download_file));
        }else{
            String mimeType = attachedFile.getContentType();

            // Word, Excel and PDF types map to their own icons, and every other type gets the
            // unknown-file icon.
            switch (mimeType) {
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/msword":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_word));
                    break;
                case "application/msexcel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_excel));
                    break;
                case "application/pdf":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_attach_upload_pdf));
                    break;
                default:
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.unknownfile));
                    break;
            }

        }
        itemHolder.tvFileName.setText(attachedFile.getFileName());
        itemHolder.tvFileSize.setText(CommonObjects.getHumanReadableFileSize(false, attachedFile.getFileSize()));

        // Download state is applied last and can hide the icon chosen above.
        if (attachedFile.download != null) {
            Download download = attachedFile.download;
            // DOWNLOADING shows the circular bar with the download's progress. ADDED and QUEUED
            // show the plain progress bar. Any other status keeps the icon.
            switch (download.getStatus()) {

                case DOWNLOADING:
                    itemHolder.ivFile.setVisibility(View.GONE);
                    itemHolder.circularProgressBarFile.setVisibility(View.VISIBLE);
                    itemHolder.circularProgressBarFile.setProgress(download.getProgress());
                    break;
                case ADDED:
                case QUEUED:
                    itemHolder.ivFile.setVisibility(View.GONE);
                    itemHolder.progressBarFile.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }
}
