/*
 * Shows a list of price offers as rows, each with a title, description, features, a money amount
 * with its currency symbol and unit, and a highlighted border plus label when the offer is
 * recommended. The owning screen replaces the list with setRefreshList and then edits it by offer
 * id through deletePriceById and addUpdatedSlide, each of which redraws the whole list. A row's
 * more-options button is visible only when the owner flag and product type 1 were set before its
 * holder was created. Its clicks reach the AdapterListener with the row's model, read back from
 * the item view's tag.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;

import java.util.ArrayList;

import org.seltetia.moneytextview.MoneyTextView;

public class ProductPricingRecyclerAdapter extends RecyclerView.Adapter<ProductPricingRecyclerAdapter.RecyclerItemViewHolder> {
    private AdapterListener adapterListener;
    private Context context;
    private CommonActions commonActions;
    private ArrayList<TechnadoptTopicPriceModel> arrayList;
    /**
     * Starts at -1 so the more-options button stays hidden until setproductType passes 1.
     */
    private int productType = -1;
    private boolean isCameAsProductOwner;

    public ProductPricingRecyclerAdapter() {
        this.arrayList = new ArrayList<>();
    }

    public void setCameAsProductOwner(boolean cameAsProductOwner) {
        this.isCameAsProductOwner = cameAsProductOwner;
    }

    /**
     * Read only when a view holder is constructed, so call this and setCameAsProductOwner before
     * the list is shown; holders built earlier keep their old button visibility.
     */
    public void setproductType(int producttype){
        productType = producttype;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }


    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Context and CommonActions are taken from the parent on every holder creation, and
        // onBindViewHolder relies on commonActions having been set here first.
        context = viewGroup.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_pricing, viewGroup, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int i) {
        TechnadoptTopicPriceModel modelItem = arrayList.get(i);
        viewHolder.itemView.setTag(modelItem);

        // Border and label are reset to the non-recommended state on every bind, because a
        // recycled holder may still show the previous offer's highlight.
        Drawable border = commonActions.getResourceDrawable(R.drawable.draw_product_pricing_border_gray);
        viewHolder.tvLormetraRecommends.setVisibility(View.GONE);
        if( modelItem.isRecomended()) {
            border = commonActions.getResourceDrawable(R.drawable.draw_product_pricing_border_primary);
            viewHolder.tvLormetraRecommends.setVisibility(View.VISIBLE);
        }
        viewHolder.llPrice.setBackground(border);

        viewHolder.tvTitle.setText(modelItem.getTitle());
        viewHolder.tvDesc.setText(modelItem.getDescription());

        viewHolder.tvFeatures.setText(modelItem.getFeatures());

        viewHolder.mtvPrice.setAmount(modelItem.getAmount().floatValue());
        viewHolder.mtvPrice.setSymbol(modelItem.getCurrency());
        viewHolder.tvUnit.setText(modelItem.getUnit());
    }


    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, and changes made through it are not
     * followed by any notify call.
     */
    public ArrayList<TechnadoptTopicPriceModel> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<TechnadoptTopicPriceModel> arrayList) {
        // A null argument becomes an empty list, so the count and the edit methods always work on
        // a list; a non-null list is kept by reference.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Removes the first offer whose id equals priceId; when none matches, nothing changes and no
     * redraw is requested.
     */
    public void deletePriceById(String priceId) {

        if(arrayList != null && arrayList.size() > 0) {
            int index = -1;
            for (int i = 0; i < arrayList.size(); i++) {
                TechnadoptTopicPriceModel model = arrayList.get(i);
                if (model.getOfferId().equals(priceId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                arrayList.remove(index);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the offer with the same id in place, or appends it when absent. With offers [A, B,
     * C], an update carrying B's id lands at index 1, while a new id D is added at index 3.
     */
    public void addUpdatedSlide(TechnadoptTopicPriceModel updatedModel) {
        if(arrayList == null || arrayList.size() == 0){
            arrayList = new ArrayList<>();
            arrayList.add(updatedModel);
        }else{
            int index = -1;
            for(int i = 0; i < arrayList.size(); i++){
                TechnadoptTopicPriceModel model = arrayList.get(i);
                if(model.getOfferId().equals(updatedModel.getOfferId())){
                    index = i;
                    break;
                }
            }
            if(index != -1){
                arrayList.set(index, updatedModel);
            }else {
                arrayList.add(updatedModel);
            }
        }

        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void onMoreOptionClicked(int position, TechnadoptTopicPriceModel model);
    }


    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.llPrice)
        LinearLayout llPrice;
        @BindView(R.id.tvLormetraRecommends)
        TextView tvLormetraRecommends;
        @BindView(R.id.ibMore)
        ImageButton ibMore;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.mtvPrice)
        MoneyTextView mtvPrice;
        @BindView(R.id.tvUnit)
        TextView tvUnit;
        @BindView(R.id.tvFeatures)
        TextView tvFeatures;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ibMore.setOnClickListener(this);
            ibMore.setVisibility(View.GONE);
            if (isCameAsProductOwner && productType == 1) {
                ibMore.setVisibility(View.VISIBLE);
            }


        }


        @Override
        public void onClick(View view) {
            // The model comes from the tag set in onBindViewHolder, and with no listener
            // registered the click is ignored.
            TechnadoptTopicPriceModel model = (TechnadoptTopicPriceModel) itemView.getTag();
            if (adapterListener == null) return;
            adapterListener.onMoreOptionClicked(getAdapterPosition(), model);
        }
    }

}
