/*
 * Lists RecurrenceResponseModel entries as rows of due date, day name and target value.
 * onCreateViewHolder stores the parent's context in mContext, which valuesFormat needs for its
 * locale, so valuesFormat works only after a holder has been created.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.RecurrenceResponseModel;
import com.lormetra.indicators.utils.FormatsUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class AllRecurrenceResultsAdapter extends RecyclerView.Adapter<AllRecurrenceResultsAdapter.RecurrenceViewHolder> {
    private ArrayList<RecurrenceResponseModel> recurrenceResponseModels;
    private Context mContext;

    public AllRecurrenceResultsAdapter(
            ArrayList<RecurrenceResponseModel> recurrenceResponseModels
    ) {
        this.recurrenceResponseModels = recurrenceResponseModels;
    }

    @Override
    public RecurrenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // valuesFormat reads mContext, so it is set here, before any row is bound.
        mContext = parent.getContext();
        return new RecurrenceViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.all_recurrence_results_single_row, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(final RecurrenceViewHolder holder, final int position) {
        RecurrenceResponseModel recurrenceResponseModel = recurrenceResponseModels.get(position);

        // The same due date is written twice, once through the date format and once through the
        // day format.
        holder.dateTextView.setText(FormatsUtil.getInstance().getRecurrenceStartDate().format(recurrenceResponseModel.getDueDate()));
        holder.dayTextView.setText(FormatsUtil.getInstance().getDayFormat().format(recurrenceResponseModel.getDueDate()));
        try {
            // A null target value throws here and clears the text, so a recycled row does not
            // keep an earlier item's value.
            holder.targetValueTextView.setText(recurrenceResponseModel.getTargetValue().toPlainString());
        } catch (Exception ignored) {
            holder.targetValueTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return recurrenceResponseModels.size();
    }

    class RecurrenceViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextView, dayTextView, targetValueTextView;

        public RecurrenceViewHolder(View itemView, Context mContext) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.recurrence_date_text_view);
            dayTextView = itemView.findViewById(R.id.recurrence_day_text_view);
            targetValueTextView = itemView.findViewById(R.id.target_value_text_view);
        }
    }

    /**
     * Groups digits in threes with at most two fraction digits and at least one integer digit,
     * using the device locale's separators. For example 1234567.891 gives "1,234,567.89" in an
     * English locale and 0.5 gives "0.5".
     */
    public DecimalFormat valuesFormat() {
        DecimalFormat format =
                new DecimalFormat(
                        "#,###,###,###",
                        DecimalFormatSymbols.getInstance(
                                mContext.getResources().getConfiguration().locale));
        format.setMaximumFractionDigits(2);
        format.setMinimumIntegerDigits(1);
        return format;
    }

}
