/*
 * Shows each tag of an item as one row holding its trimmed text, or an empty label when the text
 * is null. The adapter keeps the list it is given rather than a copy, so the row count follows
 * that list's current size.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.Tag;

import java.util.ArrayList;

public class ItemDetailsTagsAdapter extends RecyclerView.Adapter<ItemDetailsTagsAdapter.TagViewHolder> {

    public Context context = null;
    public ArrayList<Tag> tagModels = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Highest position bound so far; onBindViewHolder only ever raises it.
     */
    int lastPosition = -1;

    public ItemDetailsTagsAdapter(ArrayList<Tag> dataList) {
        this.tagModels = dataList;
    }

    /**
     * Keeps the RecyclerView this adapter was attached to before passing the call on to the base
     * class.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_item_detail_tags_single_row, parent, false);

        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TagViewHolder tagViewHolder = holder;
        if (tagViewHolder != null) {
            if (position > lastPosition) {
                lastPosition = position;
            }

            Tag tagModel = getItem(position);

            // Setting The data to the Row of recyclerview
            if (tagModel.getText() != null)
                tagViewHolder.tagName.setText(tagModel.getText().trim());
            else
                tagViewHolder.tagName.setText("");
        }
    }

    /**
     * A position outside the list throws, as ArrayList.get does.
     */
    private Tag getItem(int position) {
        return tagModels.get(position);
    }


    @Override
    public int getItemCount() {
        return tagModels.size();
    }

    /**
     * Cancels any running animation and puts the view back at zero X offset; the delay grows by 60
     * per position, so position 3 gives round(1.5 × 120) = 180.
     */
    private void animate(View view, final int pos) {
        view.animate().cancel();
        view.setTranslationX(0);
        int delayTime = Math.round(pos / 2.0F * 120.0F);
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
        public void onClick(View view) {

        }
    }
}
