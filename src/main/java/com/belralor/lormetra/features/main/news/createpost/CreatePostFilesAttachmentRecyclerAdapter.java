/*
 * Shows the files picked for a new post as rows in a RecyclerView and keeps them in one list owned
 * by the adapter. Files come in through setRefreshList or addFile; addFile also rewrites some MIME
 * types so that the switch in onBindViewHolder picks the right icon. Each bound row stores its
 * ChosenFile as the item view's tag. When the row's close button is tapped, its view holder passes
 * the row position and that tagged file to the AdapterListener, and the listener decides whether
 * to call removeAttachment.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;

public class CreatePostFilesAttachmentRecyclerAdapter extends RecyclerView.Adapter<CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Row positions index straight into this list, so every change to it must be followed by a
     * notify call.
     */
    private ArrayList<ChosenFile> arrayList = new ArrayList<>();
    private Context context;
    private CreatePostFilesAttachmentRecyclerAdapter.AdapterListener adapterListener;
    private CommonActions ca;

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not change the rows. A null argument makes addAll throw.
     */
    public void setRefreshList(ArrayList<ChosenFile> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * The ChosenFile is changed in place: "application/vnd.ms-excel" is stored as
     * "application/msexcel", and every other type is kept as it was. A file with a null MIME type
     * makes the switch throw.
     */
    public void addFile(ChosenFile file) {

        String correctMIME = file.getMimeType();

        switch (file.getMimeType()) {
            case "application/vnd.ms-excel":
                correctMIME = "application/msexcel";
                break;
            case "application/pdf":
                correctMIME = file.getMimeType();
                break;
        }

        file.setMimeType(correctMIME);
        arrayList.add(file);
        notifyDataSetChanged();
    }

    /**
     * The position must be a current index; -1 or a value at or past the size throws
     * IndexOutOfBoundsException.
     */
    public void removeAttachment(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Checks for duplicates by original path. It compares only entries that are not online files,
     * so an online file never counts as a match.
     */
    public boolean isFileExist(ChosenFile file) {

        for (ChosenFile chosenFile : arrayList) {
            if (!chosenFile.isOnlineFile()) {
                if (chosenFile.getOriginalPath().equals(file.getOriginalPath())) {
                    return true;
                }
            }
        }

        return false;

    }

    @NonNull
    @Override
    public CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and helper are set again for each new holder, and onBindViewHolder relies on
        // them when it loads the icons.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_create_post_file_attachement, parent, false);
        return new CreatePostFilesAttachmentRecyclerAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder,
                                 int position) {
        ChosenFile file = arrayList.get(position);
        // The tag carries the file to onClick, which reads it from this row's view.
        holder.itemView.setTag(file);

        if (file != null) {

            // The icon is chosen from the stored MIME type. For example, a file added with
            // "application/vnd.ms-excel" is stored as "application/msexcel" and gets the xls icon.
            // Files passed to setRefreshList are not rewritten, so that same raw type goes to the
            // default branch.
            switch (file.getMimeType()) {
                case "application/pdf":
                    holder.ivFileType.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_documents_pdf_gray));
                    break;
                case "application/msword":
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    holder.ivFileType.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_documents_docx_gray));
                    break;
                case "application/msexcel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    holder.ivFileType.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_documents_xls_gray));
                    break;
                case "application/vnd.ms-powerpoint":
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    holder.ivFileType.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_documents_pptx_gray));
                    break;
                default:
                    holder.ivFileType.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_documents_unknown_gray));
                    break;
            }

            String ext = file.getSpecificFileTypeExtensionWithoutDot();
            holder.tvFileName.setText(file.getDisplayNameWithOutExtension());
            // The extension and the size text are joined with a comma, so a pdf file shows as
            // "pdf, " followed by its size.
            holder.tvFileSize.setText(String.format("%s, %s",ext,file.getHumanReadableSize(false)));

        }
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it redraw nothing until a
     * notify call.
     */
    public ArrayList<ChosenFile> getArrayList() {
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return ((arrayList == null) ? 0 : arrayList.size());
    }


    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvFileName)
        TextView tvFileName;
        @BindView(R.id.tvFileTypeAndSize)
        TextView tvFileSize;
        @BindView(R.id.ibRemovePostAttachment)
        ImageButton ibClose;
        @BindView(R.id.ivFileType)
        ImageView ivFileType;


        public RecyclerItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the close button listens for taps; tapping the rest of the row does nothing.
            ibClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (adapterListener != null) {
                // Just after notifyDataSetChanged, getAdapterPosition can return
                // RecyclerView.NO_POSITION (-1) until the next layout, and the listener receives
                // that value as it is.
                adapterListener.onCloseClicked(getAdapterPosition(), (ChosenFile) itemView.getTag());
            }

        }
    }

    public void setAdapterListener(CreatePostFilesAttachmentRecyclerAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Reports a tap on a row's close button with its position and file; removing the file is left
     * to the implementer.
     */
    public interface AdapterListener {
        void onCloseClicked(int position, ChosenFile data);
    }

}
