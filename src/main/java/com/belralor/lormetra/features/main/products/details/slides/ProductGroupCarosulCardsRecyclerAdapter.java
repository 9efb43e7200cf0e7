/*
 * RecyclerView adapter with one row per key of an ArrayMap, where each key maps to that group's
 * slides. Binding a row scans the full slide response, given through slidesResponse, for the
 * "Section" slide whose id equals the key. It shows that slide's name and wires a switch that
 * posts an UpdateProductSwtichEvent on the bus when toggled. Tapping the row's count layout passes
 * the row's slide list to the AdapterListener. slidesResponse must have been called before any row
 * binds, because binding reads the response without a null check.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideResponseBean;
import com.belralor.lormetra.features.others.busevents.UpdateProductSwtichEvent;

import java.util.ArrayList;

public class ProductGroupCarosulCardsRecyclerAdapter extends RecyclerView.Adapter<ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Optional; the holder's click handler does nothing while this is null.
     */
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    private Context context;
    private CommonActions ca;
    /**
     * 1 always shows the switch; 0 hides it on rows whose section slide is inactive.
     */
    private int productType = 0;
    private TechnadoptTopicSlideResponseBean slidesResponseData;

    public void setproductType(int producttype) {
        this.productType = producttype;
    }

    /**
     * Row order is the map's key order: row n shows keyAt(n) and the slides stored under it.
     */
    private ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> arrayList = new ArrayMap<>();

    public ProductGroupCarosulCardsRecyclerAdapter() {
    }

    @Override
    public ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context comes from the RecyclerView itself, so it is the hosting screen's context.
        context = parent.getContext();
        ca = new CommonActions(context);
        //Get the layout from xml and inflate that layout
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_carosul_cards,
                parent, false);

        //creates a new view holder for recycler view
        return new ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductGroupCarosulCardsRecyclerAdapter.RecyclerItemViewHolder holder, int position) {
        //Bind the data here to the holder
        String key = arrayList.keyAt(position);
        final ArrayList<TechnadoptTopicSlideModel> list = arrayList.get(key);
        // The tag carries the row's slide list to onClick, which has no other way to reach it.
        holder.itemView.setTag(list);
        if (productType==1) {
            holder.switchslides.setVisibility(View.VISIBLE);
        }

        // find the section slide matching this group's key
        for(TechnadoptTopicSlideModel model: slidesResponseData.getAllTopicSlidesList()){
            // A match needs the key to equal the slide id ignoring case and the slide type to be
            // "Section". For example, key "s2" matches a slide with id "S2" and type "section".
            // The break keeps the first match, and a row with no match keeps whatever text and
            // switch it had before.
            if(key.equalsIgnoreCase(model.getSlideId()) && model.getSlideType().equalsIgnoreCase("Section")){
                holder.tvMoreSlidesCount.setText(model.getSlideName());
                // The old listener is detached before setChecked, so binding posts no event.
                holder.switchslides.setOnCheckedChangeListener(null);
                holder.switchslides.setChecked(model.getActive());
                // In type 0, an inactive section gets no switch at all.
                if(productType == 0 && !model.getActive()){
                    holder.switchslides.setVisibility(View.GONE);
                }
                // The event carries the new checked state, the section model and the switch view,
                // so a receiver can act on that section or flip the switch back.
                holder.switchslides.setOnCheckedChangeListener((buttonView, isChecked) -> BusProvider.bus().post(new UpdateProductSwtichEvent(isChecked, model, holder.switchslides)));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of group keys; for example, keys {"a","b"} give two rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> getArrayList() {
        return arrayList;
    }

    /**
     * A null map becomes an empty one, so the list empties instead of failing. The whole list is
     * redrawn because no finer change is known.
     */
    public void setRefreshList(ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> data) {
        this.arrayList = data == null ? new ArrayMap<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Holder for a single group row; it listens for clicks on the count layout only.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvMoreSlidesCount)
        TextView tvMoreSlidesCount;

        @BindView(R.id.llslidecount)
        LinearLayoutCompat llslidecount;

        @BindView(R.id.switchslides)
        SwitchCompat switchslides;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the count layout gets the click listener, so onClick always sees that view.
            llslidecount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if(adapterListener == null)return;
            @SuppressWarnings("unchecked")
            ArrayList<TechnadoptTopicSlideModel> product = (ArrayList<TechnadoptTopicSlideModel>) itemView.getTag();
            if (v.getId() == R.id.llslidecount) {
                // getAdapterPosition may return RecyclerView.NO_POSITION (-1) while a layout pass
                // is pending, so listeners should check the value.
                adapterListener.onActionButtonClicked(getAdapterPosition(), product);
            }
        }
    }

    /**
     * Receives the clicked row's position and its full slide list.
     */
    public interface AdapterListener {
        void onActionButtonClicked(int pos, ArrayList<TechnadoptTopicSlideModel> slides);
    }

    /**
     * Stores the full slide response that onBindViewHolder searches for section slides. Call
     * notifyDataSetChanged (or setRefreshList) afterwards if rows are already on screen.
     */
    public void slidesResponse(TechnadoptTopicSlideResponseBean response){
        this.slidesResponseData = response;
    }
}
