/*
 * Shows a list of topic channels in a RecyclerView, with each row holding an icon, a title and a
 * description chosen by channel type. The caller replaces or extends the rows through
 * setRefreshList and loadMoreList, sets the total count and search text, and receives row and
 * options taps through AdapterListener. onCreateViewHolder sets up the context and CommonActions
 * that onBindViewHolder and getFormattedCount use, so binding depends on a holder having been
 * created first. The first row also carries a header with the total channel count, and
 * removeObjectByChannelId lowers that count when it removes a row.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;

import java.util.ArrayList;

public class ChannelsListRecyclerAdapter extends RecyclerView.Adapter<ChannelsListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Both callbacks receive the holder's adapter position and the model read from the row's tag.
     */
    public interface AdapterListener {
        void onRowClicked(int position, TechnadoptTopicChannelModel data);
        void onOptionsClicked(int position, TechnadoptTopicChannelModel data);
    }

    private ArrayList<TechnadoptTopicChannelModel> arrayList = new ArrayList<>();
    /**
     * Recreated on every holder creation. Every resource lookup in the adapter goes through it, so
     * it is null until the first onCreateViewHolder.
     */
    private CommonActions commonActions;
    private String searchValue;
    private Context context;
    /**
     * Total shown in the row-0 header. It is kept apart from arrayList.size(), so it can be larger
     * than the number of rows loaded so far.
     */
    private int channelsCount;
    private AdapterListener adapterListener;

    public void setChannelsCount(int channelsCount) {
        this.channelsCount = channelsCount;
    }

    /**
     * Builds the header text from channelsCount. For example, 3 gives "3 " plus the plural label,
     * and 1 gives "1 " plus the singular label. Any count of 1 or less takes the singular label.
     */
    private String getFormattedCount(){
        String retval;
        String channelCountLabel = commonActions.getResourceString(R.string.label_channel);
        retval = (channelsCount+" ");
        retval += (channelsCount>1) ? commonActions.getResourceString(R.string.label_channels) : channelCountLabel;
        return retval;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so that bind-time resource lookups resolve against the RecyclerView's context.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_channels, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        TechnadoptTopicChannelModel data = arrayList.get(position);
        // The tag is what onClick later reads, so a tap always reports the model last bound to
        // this row.
        holder.itemView.setTag(data);
        if(data != null){
            // Rows are recycled, so the header is hidden on every bind and shown again only for
            // position 0 with a positive count.
            holder.tvChannelsCount.setVisibility(View.GONE);
            if(position==0) {
                if (channelsCount > 0) {
                    holder.tvChannelsCount.setVisibility(View.VISIBLE);
                    holder.tvChannelsCount.setText(getFormattedCount());
                }
            }
            Drawable channelDrawable = commonActions.getResourceDrawable(R.drawable.ic_technadopt);
            // Reset before the switch so that a recycled row that last showed a ONE_DRIVE channel
            // gets its options button back.
            holder.ibOptions.setVisibility(View.VISIBLE);
            String desc = data.getChannelHandle();
            // Unlisted types keep the default icon and the raw channel handle as their
            // description.
            switch (data.getChannelType()){
                case ONE_DRIVE: {
                    channelDrawable = commonActions.getResourceDrawable(R.drawable.ic_product_owner_channel_one_drive);
                    holder.ibOptions.setVisibility(View.GONE);
                    // Falls back to the channel handle when the email is empty.
                    if(!CommonObjects.testEmpty(data.getOneDriveEmail())){
                        desc = data.getOneDriveEmail();
                    }
                }break;
                case YOUTUBE: {
                    channelDrawable = commonActions.getResourceDrawable(R.drawable.ic_product_owner_channel_youtube);
                    // The YouTube description is a string-resource prefix followed by the handle;
                    // Vimeo below follows the same pattern with its own prefix.
                    desc = commonActions.getResourceString(R.string.label_product_owner_channel_youtube_link_prefix)
                            + data.getChannelHandle();
                }break;
                case VIMEO: {
                    channelDrawable = commonActions.getResourceDrawable(R.drawable.ic_product_owner_channel_vimeo);
                    desc = commonActions.getResourceString(R.string.label_product_owner_channel_vimeo_link_prefix)
                            + data.getChannelHandle();
                }break;
                default:
                    break;
            }
            holder.ivChannel.setImageDrawable(channelDrawable);
            holder.tvTitle.setText(data.getName());
            holder.tvUrl.setText(desc);
            // The highlighted title replaces the plain one set above only when both the search
            // text and the name are non-empty.
            if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(data.getName())) {
                final SpannableStringBuilder sb = new SpannableStringBuilder(commonActions.highlightEveryOccurrence(searchValue,data.getName(),
                        commonActions.getResourceColor(R.color.colorSearchHighlight)));
                holder.tvTitle.setText(sb);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<TechnadoptTopicChannelModel> getArrayList() {
        return arrayList;
    }

    /**
     * A null argument becomes an empty list, so getItemCount and later appends keep working.
     */
    public void setRefreshList(ArrayList<TechnadoptTopicChannelModel> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows. A null or empty page is ignored and no refresh is triggered.
     */
    public void loadMoreList(ArrayList<TechnadoptTopicChannelModel> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first row whose category channel id equals channelId and lowers the header
     * count by one. An unknown id leaves both the list and the count unchanged.
     */
    public void removeObjectByChannelId(String channelId){
        int findIndex = -1;
        for(int i=0;i<arrayList.size();i++){
            if(arrayList.get(i).getCategoryChannelId().equals(channelId)){
                findIndex = i;
                break;
            }
        }
        if(findIndex == -1) // not found
            return;
        arrayList.remove(findIndex);
        setChannelsCount(channelsCount-1);
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so onClick can reach the adapter's adapterListener directly.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvChannelsCount)
        TextView tvChannelsCount;
        @BindView(R.id.ivChannel)
        ImageView ivChannel;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvUrl)
        TextView tvUrl;
        @BindView(com.lormetra.stemexe.R.id.ibOptions)
        ImageButton ibOptions;


        /**
         * Both the whole row and the options button route to onClick, which tells them apart by
         * view id.
         */
        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            ibOptions.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // With no listener set, taps are ignored.
            if(adapterListener == null)
                return;
            TechnadoptTopicChannelModel technadoptTopicChannelModel = (TechnadoptTopicChannelModel) itemView.getTag();
            // getAdapterPosition can be RecyclerView.NO_POSITION while the holder's position is
            // unknown, and that value is passed to the listener unchanged.
            if(view.getId() != com.lormetra.stemexe.R.id.ibOptions)
                adapterListener.onRowClicked(getAdapterPosition(), technadoptTopicChannelModel);
            else
                adapterListener.onOptionsClicked(getAdapterPosition(), technadoptTopicChannelModel);
        }

    }

}
