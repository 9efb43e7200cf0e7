/*
 * Shows blog-link records in a `RecyclerView`, one row each, with a Glide-loaded preview image, a
 * title that falls back to the URL, and optional search highlighting. Callers fill the list
 * through `setRefreshList` or `loadMoreList`, which notify the view; the count, search text, owner
 * flag and listener setters do not notify. `onCreateViewHolder` captures the context and
 * `CommonActions` that binding and count formatting reuse. The owner flag is read when each holder
 * is built. Clicks go back through `AdapterListener` with the position and the model stored in the
 * row tag.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsModel;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

public class MaterialsBlogsListRecyclerAdapter extends RecyclerView.Adapter<MaterialsBlogsListRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Set in `onCreateViewHolder`, together with `ca`, and null until the first holder is created.
     */
    private Context context;

    private CommonActions ca;

    private AdapterListener adapterListener;

    private ArrayList<TechnadoptMaterialBlogsModel> arrayList = new ArrayList<>();

    private String searchValue;
    /**
     * Kept apart from the list size and shown only on the first row; `removeObjectByLinkId` lowers
     * it by one.
     */
    private int blogsCount;
    private boolean isCameForProductOwner;

    public void setCameForProductOwner(boolean cameForProductOwner) {
        isCameForProductOwner = cameForProductOwner;
    }

    public void setBlogsCount(int blogsCount) {
        this.blogsCount = blogsCount;
    }

    /**
     * For example, a count of 3 gives "3 " plus the plural label, and 1 gives "1 " plus the
     * singular label; zero or less would also take the singular label, but binding only calls this
     * when the count is above zero.
     */
    private String getFormattedBlogsCount(){
        String label_blog_link = ca.getResourceString(R.string.label_blog_link);
        String result = blogsCount + " ";
        if(blogsCount > 1){
            result += ca.getResourceString(R.string.label_blog_links);
        }else{
            result += label_blog_link;
        }
        return result;
    }

    public void setSearchValue(String searchValue){
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.row_product_material_blogs, parent, false);

        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, final int position) {
        // The tag is set even when the model is null, so a click on such a row passes null to the
        // listener.
        TechnadoptMaterialBlogsModel model = arrayList.get(position);

        holder.itemView.setTag(model);

        if (model != null) {

            // Holders are recycled, so the header is hidden first; without this, a reused
            // first-row holder would keep showing the count further down.
            holder.tvBlogsCount.setVisibility(View.GONE);
            if (position == 0 && blogsCount>0) {
                holder.tvBlogsCount.setVisibility(View.VISIBLE);
                holder.tvBlogsCount.setText(getFormattedBlogsCount());
            }

            // The same drawable serves as placeholder while loading and as fallback when the URL
            // fails or is missing.
            Drawable errorDrawable = ca.getResourceDrawable(R.drawable.ic_technadopt);

            GlideApp
                    .with(context)
                    .load(model.getPreviewImageUrl())
                    .error(errorDrawable)
                    .placeholder(errorDrawable)
                    .into(holder.ivBlog);


            // An empty title shows the URL instead, so the row never has a blank title.
            String title = CommonObjects.testEmpty(model.getTitle()) ? model.getUrl() : model.getTitle();
            holder.tvTitle.setText(title);
            holder.tvUrl.setText(model.getUrl());

            // Highlighting replaces the plain title only when both the search text and the real
            // title are non-empty; a URL fallback title is never highlighted.
            if(!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(model.getTitle())){
                SpannableStringBuilder spannableText = new SpannableStringBuilder();
                ca.PopulateName_Search(searchValue, model.getTitle(), spannableText, ca.getResourceColor(R.color.colorSearchHighlight));
                holder.tvTitle.setText(new SpannableString(spannableText));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null? 0:arrayList.size();
    }

    public ArrayList<TechnadoptMaterialBlogsModel> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<TechnadoptMaterialBlogsModel> list){
        // A null list becomes an empty one, so `getItemCount` and `loadMoreList` can rely on a
        // non-null list; otherwise the given list object itself is kept.
        this.arrayList = list == null? new ArrayList<TechnadoptMaterialBlogsModel>():list;
        notifyDataSetChanged();
    }

    public void loadMoreList(ArrayList<TechnadoptMaterialBlogsModel> list){
        if(list == null || list.size() == 0){ //if there are no records sent,
            // then there is no need to update this adapter
            return;
        }
        // Appends to whatever list is current, which may be the caller's own list from
        // `setRefreshList`.
        this.arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first record whose link id contains the given text as a substring, not by
     * equality; for example, "2" would match an id of "12".
     */
    public void removeObjectByLinkId(String libraryLinkId) {
        int rowCount = 0;
        int index = -1;
        for (TechnadoptMaterialBlogsModel m : arrayList) {
            if (m.getLibraryLinkId().contains(libraryLinkId)) {
                index = rowCount;
                break;
            }
            rowCount++;
        }
        // When nothing matches, the list, the count and the view stay as they were.
        if (index != -1) {
            arrayList.remove(index);
            setBlogsCount(blogsCount-1);
            notifyDataSetChanged();
        }
    }

    /**
     * View holders......
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvBlogsCount)
        TextView tvBlogsCount;
        @BindView(R.id.ivBlog)
        ImageView ivBlog;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(com.lormetra.stemexe.R.id.ibOptions)
        ImageButton ibOptions;
        @BindView(R.id.tvSummery)
        TextView tvSummery;
        @BindView(R.id.tvUrl)
        TextView tvUrl;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            tvSummery.setVisibility(View.GONE); //tvSummery is not used in design
            // The options button is hidden by default and shown only for owner holders.
            ibOptions.setVisibility(View.GONE);

            // The flag is read once here, so changing it later affects only holders created
            // afterwards.
            if(isCameForProductOwner){
                ibOptions.setVisibility(View.VISIBLE);
                ibOptions.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // With no listener set, both row and button taps are ignored.
            if(adapterListener == null) return;

            TechnadoptMaterialBlogsModel model = (TechnadoptMaterialBlogsModel) itemView.getTag();

            // Any view other than the options button, in practice the row itself, counts as a row
            // click.
            if(view.getId() != com.lormetra.stemexe.R.id.ibOptions){
                adapterListener.onRowClicked(getAdapterPosition(), model);
            }else{
                adapterListener.onOptionsClicked(getAdapterPosition(), model);
            }
        }
    }

    /**
     * Receives row taps and options-button taps, each with the adapter position and the tagged
     * model.
     */
    public interface AdapterListener {
        void onRowClicked(int position, TechnadoptMaterialBlogsModel model);
        void onOptionsClicked(int position, TechnadoptMaterialBlogsModel model);
    }
}
