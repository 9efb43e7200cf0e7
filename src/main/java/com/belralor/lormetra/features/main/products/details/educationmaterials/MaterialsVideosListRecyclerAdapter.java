/*
 * Adapter for a product's education-material videos, driven by the hosting screen through setters.
 * setRefreshList and loadMoreList supply the rows, setVideosCount and setSearchValue control the
 * count header and title highlighting, and setCameForSharingProductMaterialsFromChat switches off
 * the share buttons. Each row stores its model in the item view's tag, and the holder's click
 * handlers read that tag to call AdapterListener. No list mutation in this class triggers a rebind
 * except the notifyDataSetChanged calls inside setRefreshList and loadMoreList.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialVideosModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the education-material videos of a product: thumbnail, title and description, with the
 * video count over the first row. Tapping a row plays (or, when sharing into a chat, picks) the
 * video; the share button shares its link.
 */
public class MaterialsVideosListRecyclerAdapter extends RecyclerView.Adapter<MaterialsVideosListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * context and ca are set only in onCreateViewHolder, so anything that uses them must run after
     * at least one holder exists.
     */
    private Context context;
    private CommonActions ca;
    private ArrayList<TechnadoptMaterialVideosModel> arrayList = new ArrayList<>();
    private boolean isCameForSharingProductMaterialsFromChat;
    private AdapterListener adapterListener;
    private String searchValue;
    /**
     * The count is set by the caller and kept separately from arrayList.size(), so the header can
     * show a total different from the number of rows loaded.
     */
    private int videosCount;

    public void setCameForSharingProductMaterialsFromChat(boolean cameForSharingProductMaterialsFromChat) {
        isCameForSharingProductMaterialsFromChat = cameForSharingProductMaterialsFromChat;
    }

    public void setVideosCount(int videosCount) {
        this.videosCount = videosCount;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Example: with a count of 1 the singular label_video format gives the text, and with 3 the
     * plural label_videos format does. A count of 0 never gets here because onBindViewHolder shows
     * the header only above zero.
     */
    private String getFormattedVideosCount() {
        // The labels are formats such as "Videos (%d)"; the plural one is used above one.
        return String.format(ca.getResourceString(videosCount > 1 ? R.string.label_videos : R.string.label_video), videosCount);
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder creation replaces the shared context and ca. All rows end up using the ones
        // from the latest parent.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_material_video, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        TechnadoptMaterialVideosModel video = arrayList.get(position);
        // The tag is set before the null check, so a null item leaves a null tag. Both click
        // handlers then ignore taps on that row, and no stale model from a recycled row remains.
        holder.itemView.setTag(video);
        if (video == null) {
            return;
        }
        // Only the first row carries the count, and only when it is known.
        holder.tvVideosCount.setVisibility(position == 0 && videosCount > 0 ? View.VISIBLE : View.GONE);
        if (position == 0 && videosCount > 0) {
            holder.tvVideosCount.setText(getFormattedVideosCount());
        }

        holder.tvName.setText(video.getVideoTitle());
        // The description is hidden first so that a recycled row without a description does not
        // keep the previous row's text.
        holder.tvSummery.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(video.getDescription())) {
            holder.tvSummery.setVisibility(View.VISIBLE);
            holder.tvSummery.setText(video.getDescription());
        }
        // The highlighted title replaces the plain one set above. Only the title is highlighted,
        // never the description.
        if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(video.getVideoTitle())) {
            holder.tvName.setText(new SpannableStringBuilder(ca.highlightEveryOccurrence(searchValue,
                    video.getVideoTitle(), ca.getResourceColor(R.color.colorSearchHighlight))));
        }

        if (!CommonObjects.testEmpty(video.getDefaultThumbnail())) {
            Glide.with(context).load(video.getDefaultThumbnail()).into(holder.ivVideo);
        } else {
            // Clearing the drawable stops a recycled row from showing the previous video's
            // thumbnail when this one has none.
            holder.ivVideo.setImageDrawable(null);
        }
        // Picking a video to send into a chat has no separate share action.
        holder.ibShare.setVisibility(isCameForSharingProductMaterialsFromChat || CommonObjects.testEmpty(video.getShareUrl())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * A null list shows nothing.
     */
    public void setRefreshList(ArrayList<TechnadoptMaterialVideosModel> list) {
        // The given list is stored as is, not copied, so loadMoreList later appends into the
        // caller's list.
        this.arrayList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null or empty pages are ignored.
     */
    public void loadMoreList(ArrayList<TechnadoptMaterialVideosModel> list) {
        // Appending an empty page would change nothing, so it skips the full rebind.
        if (list != null && !list.isEmpty()) {
            arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowClicked(int pos, TechnadoptMaterialVideosModel viewModel);

        void onShareClicked(int pos, TechnadoptMaterialVideosModel viewModel);
    }

    /**
     * The click listeners are attached once per holder and read the model from the view tag. They
     * therefore follow whatever row the holder is currently bound to.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvVideosCount;
        final ImageView ivVideo;
        final TextView tvName;
        final TextView tvSummery;
        final ImageButton ibShare;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            tvVideosCount = itemView.findViewById(R.id.tvVideosCount);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            tvName = itemView.findViewById(R.id.tvName);
            tvSummery = itemView.findViewById(R.id.tvSummery);
            ibShare = itemView.findViewById(R.id.ibShare);
            itemView.setOnClickListener(v -> {
                // Both the listener and a bound model must be present before the tap is forwarded
                // with the holder's current adapter position.
                if (adapterListener != null && itemView.getTag() != null) {
                    adapterListener.onRowClicked(getAdapterPosition(), (TechnadoptMaterialVideosModel) itemView.getTag());
                }
            });
            ibShare.setOnClickListener(v -> {
                if (adapterListener != null && itemView.getTag() != null) {
                    adapterListener.onShareClicked(getAdapterPosition(), (TechnadoptMaterialVideosModel) itemView.getTag());
                }
            });
        }
    }
}
