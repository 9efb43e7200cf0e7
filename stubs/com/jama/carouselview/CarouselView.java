// Stand-in for CarouselView (com.jama.carouselview), which Maven Central does not serve: only the members this app calls.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Horizontally paged carousel of size pages, each inflated from resource and filled by the listener. */
public class CarouselView extends FrameLayout {
    private final RecyclerView pages;
    private final LinearLayoutManager layoutManager;
    private int size;
    private int resource;
    private CarouselViewListener listener;

    public CarouselView(Context context) { this(context, null); }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getResource() { return resource; }
    public void setResource(int resource) { this.resource = resource; }
    public void setCarouselViewListener(CarouselViewListener listener) { this.listener = listener; }

    /** Builds the pages; call after size, resource and listener are set. */
    public void show() {
        pages.setAdapter(new Pages());
    }

    public int getCurrentItem() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position != RecyclerView.NO_POSITION ? position : Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    public void setCurrentItem(int item) {
        if (item >= 0 && item < size) pages.smoothScrollToPosition(item);
    }

    private class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams() != null
                    ? page.getLayoutParams().height : ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (listener != null) listener.onBindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() { return size; }
    }
}
