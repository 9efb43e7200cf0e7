/*
 * Shows a list of education-material documents in a RecyclerView. Each row has a name, an optional
 * summary, a type-and-size line with an icon, and a download or view control. Callers set the mode
 * flags, search text, total count and listener, then pass data through setRefreshList or
 * loadMoreList. Fetch Download objects attached with addDownload and updateDownload switch a row's
 * control into a downloading state when it is bound. onCreateViewHolder creates the shared
 * CommonActions used by every bind call. Clicks go from the holder to AdapterListener, and the
 * row's model is read back from the item view's tag.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialDocumentsModel;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;

public class MaterialsDocumentsListRecyclerAdapter extends RecyclerView.Adapter<MaterialsDocumentsListRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * context and ca are assigned only in onCreateViewHolder from the parent view, so ca stays
     * null until the first holder has been created.
     */
    private Context context;
    private CommonActions ca;
    /**
     * setRefreshList stores the caller's list by reference, so loadMoreList and
     * removeObjectByDocumentId change that same list.
     */
    private ArrayList<TechnadoptMaterialDocumentsModel> arrayList = new ArrayList<>();
    /**
     * Both flags are read in the RecyclerItemViewHolder constructor, so they must be set before
     * rows are created; holders that already exist keep their footer and options visibility.
     */
    private boolean isCameForProductOwner, isCameForSharingProductMaterialsFromChat;
    private AdapterListener adapterListener;
    /**
     * Text highlighted in names and summaries; null or empty turns highlighting off.
     */
    private String searchValue;
    /**
     * Shown above row 0 only when positive; removeObjectByDocumentId lowers it by one for each
     * removal.
     */
    private int documentsCount;


    public void setCameForProductOwner(boolean cameForProductOwner) {
        isCameForProductOwner = cameForProductOwner;
    }

    public void setCameForSharingProductMaterialsFromChat(boolean cameForSharingProductMaterialsFromChat) {
        isCameForSharingProductMaterialsFromChat = cameForSharingProductMaterialsFromChat;
    }

    public void setDocumentsCount(int documentsCount) {
        this.documentsCount = documentsCount;
    }

    /**
     * Uses the plural label only for counts above 1: 1 gives "1 " plus label_document, 3 gives "3
     * " plus label_documents. Zero never gets here, because onBindViewHolder requires
     * documentsCount > 0.
     */
    private String getFormattedDocumentsCount() {
        String documentsSingulrText = ca.getResourceString(R.string.label_document);
        return documentsCount + " " + ((documentsCount > 1) ? ca.getResourceString(R.string.label_documents) : documentsSingulrText);
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }


    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder creation reassigns context and ca, which all later bind calls share.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_material_documents, parent, false);

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean = arrayList.get(position);
        // The model is stored as the tag so onClick can pass it on without looking up the list.
        holder.itemView.setTag(technadoptTopicMaterialDocumentsBean);
        if (technadoptTopicMaterialDocumentsBean != null) {
            // The view is hidden first because recycled holders keep their old state; only
            // position 0 shows the count.
            holder.tvDocumentsCount.setVisibility(View.GONE);
            if (position == 0 && documentsCount > 0) {
                holder.tvDocumentsCount.setVisibility(View.VISIBLE);
                holder.tvDocumentsCount.setText(getFormattedDocumentsCount());
            }

            holder.tvName.setText(technadoptTopicMaterialDocumentsBean.getName());

            // Same reset: the summary shows only when the description is not empty.
            holder.tvSummery.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(technadoptTopicMaterialDocumentsBean.getDescription())) {
                holder.tvSummery.setVisibility(View.VISIBLE);
                holder.tvSummery.setText(technadoptTopicMaterialDocumentsBean.getDescription());
                ca.applyCustomEllipsizeSpanning(3, holder.tvSummery, false, searchValue, 1);
            }

            // Built from the raw getters, so an extension "pdf" and size "2 MB" give "PDF, 2 MB";
            // owner mode later overwrites this text.
            String documentSize = technadoptTopicMaterialDocumentsBean.getFileExtension() + ", " + technadoptTopicMaterialDocumentsBean.getFileSize();
            holder.tvDocumentType.setText(documentSize.toUpperCase());


            Drawable documentDrawable = ca.getResourceDrawable(R.drawable.ic_documents_unknown_gray);
            // Substring checks on the lower-cased extension run in order and the first match wins,
            // so "docx" takes the doc branch; an extension matching none keeps the unknown icon.
            if (!CommonObjects.testEmpty(technadoptTopicMaterialDocumentsBean.getFileExtension())) {
                String fileTypeString = technadoptTopicMaterialDocumentsBean.getFileExtension().toLowerCase();
                if (fileTypeString.contains("pdf")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_pdf_gray);
                } else if (fileTypeString.contains("jpg") || fileTypeString.contains("png")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_documents_img);
                } else if (fileTypeString.contains("xls")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_document_xls);
                } else if (fileTypeString.contains("doc") || fileTypeString.contains("docx")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_docx_gray);
                } else if (fileTypeString.contains("ppt")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_pptx_gray);
                }
            }
            holder.tvDocumentType.setCompoundDrawablesRelativeWithIntrinsicBounds(documentDrawable, null, null, null);


            // The default download-control state is applied on every bind, because a reused holder
            // may still show a downloading or local-file state.
            holder.flImageProgressCont.setVisibility(View.VISIBLE);
            holder.pbLoading.setVisibility(View.GONE);
            holder.ivDownload.setVisibility(View.VISIBLE);
            holder.ivDownload.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_actions_download_green));
            holder.tvDownload.setText(ca.getResourceString(R.string.btn_download));
            holder.tvDownload.setVisibility(View.VISIBLE);
            holder.llDownloadCont.setEnabled(true);


            // A file already stored locally hides the icon area and offers View instead of
            // Download, with the control still enabled.
            if (technadoptTopicMaterialDocumentsBean.isFileExistLocally()) {
                holder.flImageProgressCont.setVisibility(View.GONE);
                holder.tvDownload.setText(ca.getResourceString(R.string.btn_view));
                holder.llDownloadCont.setEnabled(true);
            }


            // An attached download overrides the states above only for ADDED, QUEUED and
            // DOWNLOADING: it shows the spinner and the downloading label and disables the
            // control. Other statuses leave the control as set above.
            if (technadoptTopicMaterialDocumentsBean.download != null) {
                Download download = technadoptTopicMaterialDocumentsBean.download;
                switch (download.getStatus()) {
                    case DOWNLOADING:
                        holder.flImageProgressCont.setVisibility(View.VISIBLE);
                        holder.ivDownload.setVisibility(View.GONE);
                        holder.pbLoading.setVisibility(View.VISIBLE);
                        holder.tvDownload.setText(ca.getResourceString(R.string.label_downloading));
                        holder.llDownloadCont.setEnabled(false);
                        break;
                    case ADDED:
                    case QUEUED:
                        holder.flImageProgressCont.setVisibility(View.VISIBLE);
                        holder.ivDownload.setVisibility(View.GONE);
                        holder.pbLoading.setVisibility(View.VISIBLE);
                        holder.tvDownload.setText(ca.getResourceString(R.string.label_downloading));
                        holder.llDownloadCont.setEnabled(false);
                        break;
                }
            }
            // Owner mode replaces the name, icon and type text with values taken from the content
            // type and byte size.
            if (isCameForProductOwner) {
                handleViewsForProductOwner(holder, technadoptTopicMaterialDocumentsBean);
            }


            // Highlighting reads the text already on the views, so it runs after owner mode has
            // rewritten the name; it marks every occurrence of searchValue.
            if (!CommonObjects.testEmpty(searchValue)) {
                if (!CommonObjects.testEmpty(technadoptTopicMaterialDocumentsBean.getName())) {
                    SpannableStringBuilder productNameSpannableStringBuilder = new SpannableStringBuilder(ca.highlightEveryOccurrence(searchValue, holder.tvName.getText().toString(), ca.getResourceColor(R.color.colorSearchHighlight)));
                    holder.tvName.setText(productNameSpannableStringBuilder);
                }
                if (technadoptTopicMaterialDocumentsBean.getDescription() != null && !CommonObjects.testEmpty(technadoptTopicMaterialDocumentsBean.getDescription())) {
                    SpannableStringBuilder productShortDescriptionSpannableStringBuilder = new SpannableStringBuilder(ca.highlightEveryOccurrence(searchValue, holder.tvSummery.getText().toString(), ca.getResourceColor(R.color.colorSearchHighlight)));
                    holder.tvSummery.setText(productShortDescriptionSpannableStringBuilder);
                }
            }
        }
    }

    /**
     * Shows the name without its extension and picks an icon by exact MIME type, for example
     * "application/pdf" gives the pdf icon. Any other type containing "image/" gets the image
     * icon, and all remaining types keep the unknown icon. getContentType must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private void handleViewsForProductOwner(RecyclerItemViewHolder holder, TechnadoptMaterialDocumentsModel technadoptTopicModel) {
        holder.tvName.setText(FileUtils.getFileNameWithOutExtension(technadoptTopicModel.getName()));
        String fileTypeString = technadoptTopicModel.getContentType();
        Drawable documentDrawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_unknown_gray);

        switch (fileTypeString) {
            case "application/msword":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                documentDrawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_docx_gray);
                break;
            case "application/pdf":
                documentDrawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_pdf_gray);
                break;
            case "application/msexcel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                documentDrawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_xls_gray);
                break;
            case "application/vnd.ms-powerpoint":
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                documentDrawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_pptx_gray);
                break;
            default:
                if (technadoptTopicModel.getContentType().contains("image/")) {
                    documentDrawable = ca.getResourceDrawable(R.drawable.ic_documents_img);
                }
                break;
        }
        holder.tvDocumentType.setCompoundDrawablesRelativeWithIntrinsicBounds(documentDrawable, null, null, null);

        // The extension is derived from the MIME type or the file name, and the size is narrowed
        // to int before CommonObjects formats it; the result is then upper-cased like the
        // non-owner text.
        String documentSize = String.format("%s, %s", FileUtils.getFileExtensionByMimeTypeOrFileName(technadoptTopicModel.getContentType(), technadoptTopicModel.getName(), false),
                CommonObjects.getHumanReadableFileSize(false, (int) technadoptTopicModel.getSize()));

        holder.tvDocumentType.setText(documentSize.toUpperCase());
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although setRefreshList never stores one.
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<TechnadoptMaterialDocumentsModel> getArrayList() {
        return arrayList;
    }

    /**
     * A null argument becomes an empty list so later calls work, and the whole list is redrawn.
     */
    public void setRefreshList(ArrayList<TechnadoptMaterialDocumentsModel> newDocumentList) {
        this.arrayList = newDocumentList == null ? new ArrayList<>() : newDocumentList;
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored and cause no redraw.
     */
    public void loadMoreList(ArrayList<TechnadoptMaterialDocumentsModel> newDocumentList) {
        if (newDocumentList != null && newDocumentList.size() != 0) {
            this.arrayList.addAll(newDocumentList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Walks the list in order and stops at the first row that is either without a download and has
     * a download URL equal to the download's URL, or already holds a download with the same id.
     * Nothing is redrawn here; the change appears at the next notify, for example from
     * updateDownload.
     */
    public void addDownload(final Download download) {
        if (arrayList != null && arrayList.size() > 0) {
            for (final TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean : arrayList) {
                if (technadoptTopicMaterialDocumentsBean.download == null) {
                    if (download.getUrl().equals(technadoptTopicMaterialDocumentsBean.getDownloadUrl())) {
                        technadoptTopicMaterialDocumentsBean.download = download;
                        break;
                    }
                } else {
                    if (technadoptTopicMaterialDocumentsBean.download.getId() == download.getId()) {
                        technadoptTopicMaterialDocumentsBean.download = download;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the download on the first row whose download has the same id, then redraws
     * everything and returns. Rows with no download never match, so addDownload must attach the
     * download first. The outer index loop repeats the same inner scan, which ends at the first
     * match.
     */
    public void updateDownload(final Download download) {
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                for (TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean : arrayList) {
                    if (technadoptTopicMaterialDocumentsBean.download != null && technadoptTopicMaterialDocumentsBean.download.getId() == download.getId()) {
                        technadoptTopicMaterialDocumentsBean.download = download;
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the first row whose id equals the argument and lowers the count, for example 5 to 4,
     * before redrawing; an unknown id changes nothing.
     */
    public void removeObjectByDocumentId(String attachmentIdToRemove) {
        int existingChatHeadPosition = -1;

        for (int j = 0; j < arrayList.size(); j++) {
            if (arrayList.get(j).getId().equals(attachmentIdToRemove)) {
                existingChatHeadPosition = j;
                break;
            }
        }

        if (existingChatHeadPosition != -1) {
            arrayList.remove(existingChatHeadPosition);
            this.setDocumentsCount(documentsCount - 1);
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("ALL")
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These fields are filled by ButterKnife.bind in the constructor, using the matching
         * _ViewBinding class.
         */
        @BindView(R.id.tvDocumentsCount)
        TextView tvDocumentsCount;

        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;

        @BindView(com.lormetra.stemexe.R.id.ibOptions)
        ImageButton ibOptions;

        @BindView(R.id.tvSummery)
        TextView tvSummery;

        @BindView(R.id.tvDocumentType)
        TextView tvDocumentType;

        @BindView(R.id.tvShare)
        TextView tvShare;

        @BindView(R.id.llFooterView)
        LinearLayoutCompat llFooterView;

        @BindView(R.id.llDownloadCont)
        LinearLayoutCompat llDownloadCont;

        @BindView(R.id.flImageProgressCont)
        FrameLayout flImageProgressCont;

        @BindView(R.id.pbLoading)
        ProgressBar pbLoading;

        @BindView(R.id.ivDownload)
        ImageView ivDownload;

        @BindView(R.id.tvDownload)
        TextView tvDownload;

        public RecyclerItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            llDownloadCont.setOnClickListener(this);
            tvShare.setOnClickListener(this);
            // The non-short-circuit | evaluates both flags; either one being true hides the
            // footer.
            if (isCameForSharingProductMaterialsFromChat | isCameForProductOwner) {
                llFooterView.setVisibility(View.GONE);
            }

            ibOptions.setVisibility(View.GONE);
            if (isCameForProductOwner) {
                ibOptions.setVisibility(View.VISIBLE);
                ibOptions.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are ignored.
            if (adapterListener == null)
                return;

            TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean = (TechnadoptMaterialDocumentsModel) itemView.getTag();
            // Share, download and options go to their own callbacks; any other id, which here is
            // the row itself, goes to onRowClicked. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the row is not laid out for the adapter's
            // current data.
            switch (view.getId()) {
                case R.id.tvShare:
                    adapterListener.onShareClicked(getAdapterPosition(), technadoptTopicMaterialDocumentsBean);
                    break;
                case R.id.llDownloadCont:
                    adapterListener.onDownloadClicked(getAdapterPosition(), technadoptTopicMaterialDocumentsBean);
                    break;
                case com.lormetra.stemexe.R.id.ibOptions:
                    adapterListener.onOptionsClicked(getAdapterPosition(), technadoptTopicMaterialDocumentsBean);
                    break;
                default:
                    adapterListener.onRowClicked(getAdapterPosition(), technadoptTopicMaterialDocumentsBean);
                    break;
            }
        }
    }


    /**
     * Callbacks that receive the adapter position at click time and the model taken from the row's
     * tag.
     */
    public interface AdapterListener {
        void onRowClicked(int position, TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean);

        void onShareClicked(int position, TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean);

        void onDownloadClicked(int position, TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean);

        void onOptionsClicked(int position, TechnadoptMaterialDocumentsModel technadoptTopicMaterialDocumentsBean);
    }

}
