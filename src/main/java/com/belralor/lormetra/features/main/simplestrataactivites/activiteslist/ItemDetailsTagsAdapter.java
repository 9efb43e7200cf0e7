/*
 * Shows a list of tags as rows of text, one row per element of the list given to the constructor.
 * onCreateViewHolder inflates a single-row layout, and the holder caches that row's text view and
 * container. onBindViewHolder then fills the text from the tag at the bound position. The adapter
 * keeps the caller's list itself, so later changes to that list show only after the adapter is
 * notified.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.Tag;

import java.util.ArrayList;

public class ItemDetailsTagsAdapter extends RecyclerView.Adapter<ItemDetailsTagsAdapter.TagViewHolder> {
    RecyclerView recyclerView;
    public Context context = null;

    public ArrayList<Tag> tagModels = new ArrayList<>();

    /**
     * Keeps the caller's list reference in place of the empty default; passing null makes
     * getItemCount throw.
     */
    public ItemDetailsTagsAdapter(ArrayList<Tag> tags) {
        tagModels = tags;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);

    }


    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_item_detail_tags_single_row, viewGroup, false);

        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder tagViewHolder, int i) {

        if (tagViewHolder != null) {

            // Keeps the highest position bound so far: binding positions 0, 1, 4 and then 2 leaves
            // it at 4.
            if (i > lastPosition) {
                lastPosition = i;
            }

            Tag activityRow = getItem(i);

            //display name
            if (activityRow.getText() != null)
                tagViewHolder.tagName.setText(activityRow.getText().trim());
            else {
                // Set explicitly because holders are reused; without it a recycled row would keep
                // the previous tag's name.
                tagViewHolder.tagName.setText("");
            }


        }
    }

    private Tag getItem(int position) {
        // ArrayList.get throws for any position outside 0 to size - 1.
        return tagModels.get(position);
    }

    @Override
    public int getItemCount() {
        return tagModels.size();
    }

    int lastPosition = -1;

    private void animate(View viewToAnimate, final int pos) {

        viewToAnimate.animate().cancel();
        viewToAnimate.setTranslationX(0);

        // The delay grows with position: pos 3 gives round(1.5 × 120) = 180, and pos 0 gives 0.
        long initialDelay = Math.round(pos / 2.0F * 120.0F);
    }


    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tagName;
        LinearLayout tagContainer;


        TagViewHolder(View itemView) {
            super(itemView);

            tagName = itemView.findViewById(R.id.tag_container_text_view);
            tagContainer = itemView.findViewById(R.id.linear_layout_tag_container);


        }

        @Override
        public void onClick(View v) {

        }

    }


}
