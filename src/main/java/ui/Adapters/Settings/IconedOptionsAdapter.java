/*
 * Shows OptionItem choices, each with an icon, text and check mark, and reports the tapped choice
 * to an OptionDialogClickListener. A tap calls setChecked with the item's position and the whole
 * list. It then redraws every row, so icons and check marks follow each item's checked flag, and
 * only after that calls the listener with the chosen item. The constructor supplies the list and
 * the listener, and either can be replaced later.
 */
package ui.Adapters.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import interfaces.OptionDialog.OptionDialogClickListener;

import java.util.ArrayList;

import models.OptionItem;

public class IconedOptionsAdapter extends RecyclerView.Adapter<IconedOptionsAdapter.ViewHolder> {
    private static final String TAG = "IconedOptionsAdapter";
    private Context context;
    private ArrayList<OptionItem> options;
    private OptionDialogClickListener optionDialogClickListener;

    /**
     * docsLang is the initial option list and is kept as given.
     */
    public IconedOptionsAdapter(Context context, ArrayList<OptionItem> docsLang, OptionDialogClickListener optionDialogClickListener) {
        this.context = context;
        this.options = docsLang;
        this.optionDialogClickListener = optionDialogClickListener;
    }
    public void setDataSource(ArrayList<OptionItem> optionItems) {
        this.options = optionItems;
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, so changes made through it change what is shown after the
     * next notify.
     */
    public ArrayList<OptionItem> getOptions() {
        return options;
    }
    public void setOnOptionclickListener(OptionDialogClickListener optionDialogClickListener) {
        this.optionDialogClickListener = optionDialogClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OptionItem item = options.get(position);
        // This image is overwritten by whichever branch below runs.
        holder.icon.setImageResource(item.getIcon());
        holder.option.setText(item.getItem());
        // A checked item shows the check mark and its checked icon. Otherwise both are reset,
        // since a recycled row may still show another item's checked state.
        if(item.isChecked()) {
            holder.check.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getCheckedIcon());
        }else{
            holder.check.setVisibility(View.GONE);
            holder.icon.setImageResource(item.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, check;
        TextView option;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            option = itemView.findViewById(R.id.tv_option_text);
            check = itemView.findViewById(R.id.iv_check);
            // Set once per holder. getAdapterPosition reads the holder's position at tap time, not
            // at bind time.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // setChecked receives true, the tapped position and the full option list.
                options.get(getAdapterPosition()).setChecked(true, position, options);
                notifyDataSetChanged();
                // The listener gets the constant 1, true and the tapped item, after the redraw has
                // been requested.
                optionDialogClickListener.onOptionDialogSelected(1, true,options.get(position));
            });
        }
    }
}
