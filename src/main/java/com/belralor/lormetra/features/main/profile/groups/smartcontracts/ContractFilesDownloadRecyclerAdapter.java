/*
 * Shows a contract's attachments as rows, each with an icon chosen by content type, a name, a
 * size, and a spinner or progress ring while a download is waiting or running. setRefreshList
 * replaces the rows, and updateDownload takes download events, stores the Download on the matching
 * Attachment and redraws that row. Tapping a row either starts or resumes a download through
 * FetchManager, grouped by the hash of the contract id, or opens the local file. Tapping the
 * remove button goes to the AdapterListener. The hideRemoveFileOption flag chooses the row layout,
 * the icon colour and the text format, so it should be set before rows are created.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;

import java.util.ArrayList;

public class ContractFilesDownloadRecyclerAdapter extends RecyclerView.Adapter<ContractFilesDownloadRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    /**
     * The adapter keeps its own list and copies the caller's items into it, so later changes to
     * the caller's list only show after another refresh.
     */
    private ArrayList<Attachment> arrayList = new ArrayList<>();
    private CommonActions commonActions;
    private AdapterListener adapterListener;
    private boolean hideRemoveFileOption;
    private String contractId;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public boolean isHideRemoveFileOption() {
        return hideRemoveFileOption;
    }

    /**
     * Only holders created after this call get the other layout; existing holders keep theirs,
     * although binding reads the flag again.
     */
    public void setHideRemoveFileOption(boolean hideRemoveFileOption) {
        this.hideRemoveFileOption = hideRemoveFileOption;
    }

    /**
     * This must be set before a row is tapped to download, because onClick calls hashCode on it to
     * pick the download group.
     */
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    /**
     * Replaces the whole content and redraws every row. Any Download already attached to the given
     * attachments is kept and shown.
     */
    public void setRefreshList(final ArrayList<Attachment> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }


    /**
     * Each row is checked by download id and then by URL before moving on, and only the first
     * match is updated. Example: row 0 has no Download and URL u1, row 1 has download id 7 and URL
     * u2. An event with id 7 and URL u2 fails both tests on row 0, then matches row 1 by id.
     */
    public void updateDownload(final Download download) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).download != null && arrayList.get(i).download.getId() == download.getId()) {
                arrayList.get(i).download = download;
                notifyItemChanged(i);
                break;
            }
            if (arrayList.get(i).getDownloadUrl().equals(download.getUrl())) {
                arrayList.get(i).download = download;
                notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Context and CommonActions are reset from the parent each time a holder is created. Icon
        // lookup and click handling use whichever was stored last.
        context = viewGroup.getContext();
        commonActions = new CommonActions(context);
        View v = LayoutInflater.from(context).inflate((isHideRemoveFileOption())
                ? R.layout.row_smart_contract_download_attachment_file
                : R.layout.row_clone_smart_contract_download_attachment_file, viewGroup, false);

        return new RecyclerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder itemHolder, final int position) {

        final Attachment attachedFile = arrayList.get(position);
        // The click handler reads the attachment from this tag rather than looking it up by
        // position.
        itemHolder.itemView.setTag(attachedFile);

        showFilesView(itemHolder, attachedFile);
    }

    private void showFilesView(RecyclerItemViewHolder itemHolder, final Attachment attachedFile) {

        // Visibility is reset first because holders are reused. Without this, a row that last
        // showed a download would keep its progress view and hidden icon.
        itemHolder.ivFile.setVisibility(View.VISIBLE);
        itemHolder.progressBarFile.setVisibility(View.GONE);
        itemHolder.circularProgressBarFile.setVisibility(View.GONE);

        if (isHideRemoveFileOption()) {
            itemHolder.ibRemoveFile.setVisibility(View.GONE);
        } else {
            itemHolder.ibRemoveFile.setVisibility(View.VISIBLE);
        }

        // A file that is not on disk gets the download icon whatever its type.
        if (!attachedFile.isFileExistLocally()) {
            itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_download_file));
        } else {

            // Green icons are used when the remove option is hidden and gray ones otherwise; each
            // case sets green, then replaces it with gray. The content type must be non-null,
            // because a switch on a null String throws.
            switch (attachedFile.getContentType()) {
                case "application/msexcel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_xls_green));
                    if (!isHideRemoveFileOption()) {
                        itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_xls_gray));
                    }
                    break;
                case "application/pdf":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pdf_green));
                    if (!isHideRemoveFileOption()) {
                        itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pdf_gray));
                    }
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/msword":
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_docx_green));
                    if (!isHideRemoveFileOption()) {
                        itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_docx_gray));
                    }
                    break;
                default:
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_unknown_green));
                    if (!isHideRemoveFileOption()) {
                        itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_unknown_gray));
                    }
                    break;
            }

            // This runs after the switch, so image types, which reach the default unknown icon,
            // are overwritten with the image icon. For example, "IMAGE/PNG" lowercases to
            // "image/png" and matches.
            if (attachedFile.getContentType().toLowerCase().contains("image/")) {
                itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_img_green));
                if (!isHideRemoveFileOption()) {
                    itemHolder.ivFile.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_img_gray));
                }
            }
        }
        itemHolder.tvFileName.setText(attachedFile.getFileName());
        itemHolder.tvFileSize.setText(CommonObjects.getHumanReadableFileSize(false, attachedFile.getFileSize()));

        // In this mode the name is shown without its extension, and the size line starts with the
        // extension from FileUtils, then a comma and the readable size.
        if (!isHideRemoveFileOption()) {
            String strFileExt = FileUtils.getFileExtensionByMimeTypeOrFileName(attachedFile.getContentType(), attachedFile.getFileName(), false);
            String strFileName = FileUtils.getFileNameWithOutExtension(attachedFile.getFileName());

            itemHolder.tvFileName.setText(strFileName);
            itemHolder.tvFileSize.setText(String.format("%s, %s", strFileExt, CommonObjects.getHumanReadableFileSize(false, attachedFile.getFileSize())));
        }

        // Only queued, added or downloading states change the row. Completed and any other state
        // keep the file icon set above.
        if (attachedFile.download != null) {
            Download download = attachedFile.download;
            switch (download.getStatus()) {
                case COMPLETED:
                    break;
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
                default:
                    break;
            }


        }

    }

    /**
     * All rows are redrawn. pos must be a valid index, or ArrayList throws.
     */
    public void removeAttachment(int pos) {
        arrayList.remove(pos);
        notifyDataSetChanged();
    }


    /**
     * Returns one URL per attachment in row order, duplicates included.
     */
    public ArrayList<String> getAllAttachmentsUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (Attachment attachedFile : arrayList) {
            urls.add(attachedFile.getDownloadUrl());
        }
        return urls;
    }

    /**
     * This is a substring test: "a.pdf" also matches a row named "data.pdf", and an empty name
     * matches any row.
     */
    public boolean isFileExist(String fileName) {

        for (Attachment attachedFile : arrayList) {
            if (attachedFile.getFileName().contains(fileName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list is null.
        return arrayList == null ? 0 : arrayList.size();
    }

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
        @BindView(R.id.ib_remove_file)
        ImageButton ibRemoveFile;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener serves both the row and the remove button; onClick tells them apart by
            // view id.
            ibRemoveFile.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row view's tag holds the attachment and is read for both the row and the
            // remove button.
            Attachment attachedFile = (Attachment) itemView.getTag();
            switch (v.getId()) {
                case R.id.ib_remove_file:

                    if (adapterListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed, and that value is passed on unchanged.
                        adapterListener.onMoreOptionsClicked(getAdapterPosition(), attachedFile);
                    }
                    break;
                default:
                    // When the file is not on disk, a paused or running download is resumed by its
                    // id. With no download yet, or one that failed, was cancelled or is in any
                    // other state, a new request in the contract's group, saving to the
                    // attachment's stream path, is built and enqueued.
                    if (!attachedFile.isFileExistLocally()) {
                        if (attachedFile.download != null) {
                            switch (attachedFile.download.getStatus()) {
                                case PAUSED:
                                case DOWNLOADING:
                                    FetchManager.getInstance().resume(attachedFile.download.getId());
                                    break;
                                case FAILED:
                                case CANCELLED:
                                default:
                                    Request request = FetchManager.getInstance().getRequestByGroup(contractId.hashCode(), attachedFile.getDownloadUrl(), attachedFile.getFileStreamPath().getPath());
                                    FetchManager.getInstance().enqueueRequest(request);
                                    break;
                            }

                        } else {
                            Request request = FetchManager.getInstance().getRequestByGroup(contractId.hashCode(), attachedFile.getDownloadUrl(), attachedFile.getFileStreamPath().getPath());
                            FetchManager.getInstance().enqueueRequest(request);
                        }
                    } else {

                        // Images open in the image viewer using the download URL rather than the
                        // local file. Every other type opens the local file.
                        if (attachedFile.getContentType().toLowerCase().contains("image/")) {
                            Intent intent = new Intent(context, ImageViewActivity.class);
                            intent.putExtra(IdenediEnums.KEY_IMAGE_URL, attachedFile.getDownloadUrl());
                            context.startActivity(intent);
                        } else {

                            CommonObjects.openFile(context, attachedFile.getFileStreamPath());
                        }

                    }
                    break;

            }

        }
    }

    public interface AdapterListener {
        void onMoreOptionsClicked(int position, Attachment attachFile);
    }
}
