/*
 * Binds recurrence results to rows that show a due date, its weekday and a target value,
 * formatting the dates through the shared FormatsUtil formats. The parent's context is captured
 * when a row is created, and valuesFormat later uses it to pick the locale's number symbols.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceResponseModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class AllRecurrenceResultsAdapter extends RecyclerView.Adapter<AllRecurrenceResultsAdapter.RecurrenceViewHolder> {
    private ArrayList<RecurrenceResponseModel> recurrenceResponseModels;
    /**
     * Null until onCreateViewHolder runs, so valuesFormat needs at least one row to have been
     * created before it is called.
     */
    private Context mContext;

    /**
     * Keeps the caller's list by reference; the adapter has no method of its own that changes it.
     */
    public AllRecurrenceResultsAdapter(ArrayList<RecurrenceResponseModel> recurrenceResponseModels) {
        this.recurrenceResponseModels = recurrenceResponseModels;
    }

    @NonNull
    @Override
    public AllRecurrenceResultsAdapter.RecurrenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new RecurrenceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_recurrence_results_single_row, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull AllRecurrenceResultsAdapter.RecurrenceViewHolder holder, int position) {
        final RecurrenceResponseModel responseModel = recurrenceResponseModels.get(position);
        // Date and weekday both come from getDueDate, each through its own shared formatter.
        holder.dateTextView.setText(FormatsUtil.getInstance().getRecurrenceStartDate().format(responseModel.getDueDate()));
        holder.dayTextView.setText(FormatsUtil.getInstance().getDayFormat().format(responseModel.getDueDate()));
        try {
            // A null target value or a failed conversion clears the text, so a recycled row
            // does not keep a value from an earlier item.
            holder.targetValueTextView.setText(responseModel.getTargetValue().toPlainString());
        } catch (Exception e) {
            holder.targetValueTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return recurrenceResponseModels.size();
    }

    class RecurrenceViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextView;
        TextView dayTextView;
        TextView targetValueTextView;

        public RecurrenceViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.recurrence_date_text_view);
            dayTextView = itemView.findViewById(R.id.recurrence_day_text_view);
            targetValueTextView = itemView.findViewById(R.id.target_value_text_view);
        }
    }

    /**
     * Builds a new format on each call, using grouping every three digits, at most two decimals
     * and at least one integer digit, with symbols from the current configuration locale. In an
     * English locale, 1234567.891 gives "1,234,567.89" and 0.5 gives "0.5".
     */
    public DecimalFormat valuesFormat() {
        DecimalFormat mTotalsFormat = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(mContext.getResources().getConfiguration().locale));
        mTotalsFormat.setMaximumFractionDigits(2);
        mTotalsFormat.setMinimumIntegerDigits(1);

        return mTotalsFormat;
    }
}
