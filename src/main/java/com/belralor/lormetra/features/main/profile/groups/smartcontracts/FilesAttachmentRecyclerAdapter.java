/*
 * Holds the list of picked files for an attachment list and draws each one as a row with a type
 * icon, a name, an extension and size line, and a remove button. Callers change the list through
 * setRefreshList, addFile and removeAttachment, and each of these redraws the whole list;
 * isFileExist lets them skip a file that is already present. The row holder passes clicks to an
 * AdapterListener and uses the view id to tell a row tap from a remove-button tap. context and
 * commonActions are set only in onCreateViewHolder, so binding depends on a holder having been
 * created first.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;

public class FilesAttachmentRecyclerAdapter extends RecyclerView.Adapter<FilesAttachmentRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Receives row and remove-button clicks; while it is null, clicks are ignored.
     */
    private AdapterListener adapterListener;

    private Context context;

    private CommonActions commonActions;

    private ArrayList<ChosenFile> arrayList = new ArrayList<>();

    /**
     * When true, every row bound afterwards hides its remove button.
     */
    private boolean hideRemoveFileOption;

    public boolean isHideRemoveFileOption() {
        return hideRemoveFileOption;
    }

    public void setHideRemoveFileOption(boolean hideRemoveFileOption) {
        this.hideRemoveFileOption = hideRemoveFileOption;
        // Rebinding every row applies the new button visibility to rows that are already on
        // screen.
        notifyDataSetChanged();
    }

    /**
     * The files are copied into the adapter's own list rather than the caller's list being kept.
     * Passing the list returned by getArrayList would empty it, because it is cleared before the
     * copy.
     */
    public void setRefreshList(ArrayList<ChosenFile> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Only "application/vnd.ms-excel" is rewritten, to "application/msexcel", which is the key
     * onBindViewHolder matches for the spreadsheet icon; every other type is kept as is. The mime
     * type must not be null, since a switch on a null String throws NullPointerException.
     */
    public void addFile(ChosenFile chosenFile) {
        String fileType = chosenFile.getMimeType();
        switch (chosenFile.getMimeType()) {
            case "application/vnd.ms-excel":
                fileType = "application/msexcel";
                break;
            case "application/pdf":
                fileType = chosenFile.getMimeType();
                break;
        }
        chosenFile.setMimeType(fileType);
        arrayList.add(chosenFile);
        notifyDataSetChanged();
    }

    /**
     * A position outside 0..size-1, including the -1 that getAdapterPosition can report, throws
     * IndexOutOfBoundsException.
     */
    public void removeAttachment(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A linear scan comparing original paths, so the same file picked twice counts as existing
     * even when it is a different ChosenFile object.
     */
    public boolean isFileExist(ChosenFile newChosenFile) {
        for (ChosenFile chosenFile : arrayList) {
            if (chosenFile.getOriginalPath().equals(newChosenFile.getOriginalPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both are refreshed from the parent each time a holder is created; onBindViewHolder uses
        // commonActions to load every icon.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_contract_attachement_file, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        ChosenFile item = arrayList.get(position);
        // The tag holds the item for the click handler, which reads the tag of whichever view
        // was clicked, so both the row view and its remove button are tagged here.
        holder.itemView.setTag(item);
        holder.ibClose.setTag(item);
        if (item != null) {
            // The exact mime type picks the icon. For example, "application/msword" and the .docx
            // type both get the docx icon, and an Excel file renamed by addFile to
            // "application/msexcel" gets the xls icon.
            switch (item.getMimeType()) {
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/msword":
                    holder.ivImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_docx_gray));
                    break;
                case "application/msexcel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    holder.ivImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_xls_gray));
                    break;
                case "application/pdf":
                    holder.ivImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_pdf_gray));
                    break;
                default:
                    holder.ivImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_unknown_gray));
                    break;
            }
            // This runs after the switch, so a type such as "image/png", which fell to the unknown
            // icon there, gets the image icon instead.
            if (item.getMimeType().toLowerCase().contains("image/")) {
                holder.ivImage.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_documents_img_gray));
            }
            String fileExtension = item.getSpecificFileTypeExtensionWithoutDot();
            holder.tvFileName.setText(item.getDisplayNameWithOutExtension());
            // The size line joins the extension without its dot and the readable size with ", ".
            holder.tvFileSize.setText(String.format("%s, %s", fileExtension, item.getHumanReadableSize(false)));

            // Both branches set visibility because holders are recycled; setting it only when
            // hidden would leave the button hidden on a reused row.
            if (isHideRemoveFileOption())
                holder.ibClose.setVisibility(View.GONE);
            else holder.ibClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the live list rather than a copy; changing it directly does not notify the adapter.
     */
    public ArrayList<ChosenFile> getArrayList() {
        return arrayList;
    }


    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Binds its views with ButterKnife and sends clicks on both the whole row and the remove
     * button to the single onClick below.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_file)
        ImageView ivImage;

        @BindView(R.id.tv_file_name)
        TextView tvFileName;

        @BindView(R.id.tv_file_size)
        TextView tvFileSize;

        @BindView(R.id.ib_close_file)
        ImageButton ibClose;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ibClose.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item comes from the tag that onBindViewHolder set on the clicked view. The
            // position is the holder's current adapter position, which is -1 while a change is
            // still pending.
            if (adapterListener != null) {
                if (v.getId() != R.id.ib_close_file)
                    adapterListener.onRowClicked(getAdapterPosition(), (ChosenFile) v.getTag());
                else
                    adapterListener.onOptionsClicked(getAdapterPosition(), (ChosenFile) v.getTag());
            }
        }
    }

    /**
     * onOptionsClicked fires for the remove button, and onRowClicked fires for a tap anywhere else
     * on the row.
     */
    public interface AdapterListener {
        void onOptionsClicked(int position, ChosenFile item);

        void onRowClicked(int position, ChosenFile item);
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

}
