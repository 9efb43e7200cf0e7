package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;

import java.util.List;

/**
 * Single-choice list where the item's isActive flag sets the radio button and a click moves the
 * check manually.
 */
public class RecyclerPopupWindowAdapter extends RecyclerView.Adapter<RecyclerPopupWindowAdapter.MyViewHolder> {

    private final List<Item> items;
    private OnItemClickListener onItemClickListener;
    private static final int TYPE_INACTIVE = 0;
    private static final int TYPE_ACTIVE = 1;
    private RadioButton selectedButton;

    public RecyclerPopupWindowAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The two view types share one layout; they only keep active and inactive rows in separate
        // recycling pools.
        return items.get(position).isActive() ? TYPE_ACTIVE : TYPE_INACTIVE;
    }

    @NonNull
    @Override
    public RecyclerPopupWindowAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activities_single_item_grouping, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Item item = items.get(position);
        Log.e("<><><>", item.getTitle() + " " + item.isActive());

        if (item.isActive()) {
            holder.rbGroupingMenu.setChecked(true);
            // Remembers the last bound active button, so with several active items only the last
            // one bound is unchecked on the next click.
            selectedButton = holder.rbGroupingMenu;
        } else
            holder.rbGroupingMenu.setChecked(false);

        // Routes radio taps through the row click so both follow one path.
        holder.rbGroupingMenu.setOnClickListener(v -> {
            holder.itemView.performClick();
        });

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // selectedButton may belong to a recycled holder now showing another item; it is
                // unchecked regardless.
                if(null != selectedButton)
                    selectedButton.setChecked(false);
                // The clicked button is checked here and stored in selectedButton as the one to
                // uncheck later.
                if(!holder.rbGroupingMenu.isChecked())
                    holder.rbGroupingMenu.setChecked(true);
                selectedButton = holder.rbGroupingMenu;
                // The position is the one captured at bind time and goes stale if items move
                // without a rebind.
                onItemClickListener.onItemClick(position);
            }
        });


        holder.tvGroupingMenu.setText(item.getTitle());
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGroupingMenu;
        private final RadioButton rbGroupingMenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupingMenu = itemView.findViewById(R.id.tvGroupingMenu);
            rbGroupingMenu = itemView.findViewById(R.id.rbGroupingMenu);
        }
    }
}
