/*
 * Feeds a RecyclerView with one row layout for every item and toggles which of the row's two image
 * views shows. The extra first item shows the camera icon, and each later item loads a file
 * thumbnail with Glide. Positions run one ahead of the path list, and getItemCount,
 * onBindViewHolder and the click listener all apply that offset.
 */
package com.belralor.lormetra.features.chat.chatroom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Horizontal strip for the attachment sheets: a camera tile first, then thumbnails of the newest
 * images on the device (file paths). Taps go to the listener.
 */
public class DeviceRecentImagesRecyclerAdapter extends RecyclerView.Adapter<DeviceRecentImagesRecyclerAdapter.RecyclerItemViewHolder> {

    public interface AdapterListener {
        void onImageClicked(int position, String imagePath);

        void onCameraClicked();
    }

    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_IMAGE = 1;

    private final ArrayList<String> imagePaths = new ArrayList<>();
    private AdapterListener adapterListener;

    public DeviceRecentImagesRecyclerAdapter() {
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the paths with a copy of the given list. Null clears them, which leaves only the
     * camera tile, and the whole list is redrawn.
     */
    public void setRefreshList(ArrayList<String> paths) {
        imagePaths.clear();
        if (paths != null) {
            imagePaths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_CAMERA : VIEW_TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; onBindViewHolder decides which image view
        // shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device_recent_image, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_CAMERA) {
            holder.ivCameraIcon.setVisibility(View.VISIBLE);
            holder.ivRecentImage.setVisibility(View.GONE);
        } else {
            holder.ivCameraIcon.setVisibility(View.GONE);
            holder.ivRecentImage.setVisibility(View.VISIBLE);
            // Shifts back by one for the camera tile: position 3, for example, loads
            // imagePaths.get(2), the third path.
            Glide.with(holder.itemView.getContext()).load(new File(imagePaths.get(position - 1))).centerCrop().into(holder.ivRecentImage);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields 1 item, the camera tile; 4 paths yield 5 items.
        return imagePaths.size() + 1;
    }

    class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivRecentImage;
        final ImageView ivCameraIcon;

        RecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivRecentImage = itemView.findViewById(R.id.ivRecentImage);
            ivCameraIcon = itemView.findViewById(R.id.ivCameraIcon);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION covers a tap on a row that is being removed or is not laid out yet.
                // Without a listener, taps are ignored.
                if (adapterListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position == 0) {
                    adapterListener.onCameraClicked();
                } else {
                    // The listener receives the index into the path list, not the adapter
                    // position: a tap at position 1 reports index 0.
                    adapterListener.onImageClicked(position - 1, imagePaths.get(position - 1));
                }
            });
        }
    }
}
