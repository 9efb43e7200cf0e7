/*
 * Shows a list of time efforts in a RecyclerView, one row per effort with a date line, an
 * hours-and-minutes value and an optional note. Efforts whose hours and minutes are both zero are
 * dropped on entry, in the constructor and in addAll, so they never reach the list. Each row's
 * note is checked for ellipsis 200 ms after binding: a cut-off note gets a five-line limit plus
 * dots and a see-more label, and tapping the note expands or collapses it with an animation. The
 * expanded state is one flag held by the adapter and shared by every row.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllEffortsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Date obtainedDueDate;
    View view;
    /**
     * Read and written by expandTextView and collapseTextView; it is one value for the whole
     * adapter, not one per row.
     */
    private boolean isExpanded = false;
    /**
     * Set by each EffortsViewHolder constructor from its item view, so it is filled before the
     * first bind and is then passed to the FormatsUtil conversions.
     */
    public Context context = null;
    private ArrayList<Effort> efforts = new ArrayList<Effort>();
    /**
     * Highest position bound so far, raised in onBindViewHolder.
     */
    int lastPosition = -1;
    /**
     * Decides how a creation date with no start or end time is shown; value 3 shows the stored
     * string as is.
     */
    private final int appType;

    public AllEffortsAdapter(ArrayList<Effort> activityObservations, int appType) {
        // The filtered list is a new ArrayList, so the caller's list is not kept and later clear
        // or addAll calls do not change it.
        this.efforts = (ArrayList<Effort>) removeZeroEfforts(activityObservations);
        this.appType = appType;
    }

    public void clear() {
        this.efforts.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Effort> liveDatabaseObservationList) {
        // New items pass through the same zero filter as in the constructor before being appended
        // after the current ones.
        this.efforts.addAll(removeZeroEfforts(liveDatabaseObservationList));
        notifyDataSetChanged();
    }

    private List<Effort> removeZeroEfforts(List<Effort> efforts) {
        List<Effort> nonZeroEffrts = new ArrayList<>();
        for (Effort effort : efforts) {
            // An effort is skipped only when both parts are zero: 0 h 0 min is dropped, while 0 h
            // 15 min or 2 h 0 min is kept.
            if (effort.getMinutes() == 0 && effort.getHours() == 0) {
                continue;
            }
            nonZeroEffrts.add(effort);
        }
        return nonZeroEffrts;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_efforts_single_row, parent,
                false);
        return new EffortsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which builds only EffortsViewHolder, so the
        // cast holds.
        EffortsViewHolder effortsViewHolder = (EffortsViewHolder) holder;
        Effort effort = getItem(position);
        //creation date
        if (effort.getCreationDate() != null) {
            // The date line depends on which times exist: both give the date plus (start - end),
            // start only gives the date plus (start), end only gives just (end) with no date, and
            // neither gives the date alone.
            if (effort.getStartTime() != null && effort.getEndTime() != null) {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context) + " (" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getStartTime(), context) + " - " + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getEndTime(), context) + ")");
            } else if (effort.getStartTime() != null) {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context) + " (" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getStartTime(), context) + ")");
            } else if (effort.getEndTime() != null) {
                effortsViewHolder.creationDateEffort.setText("(" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getEndTime(), context) + ")");
            } else {
                // With no times, appType 3 shows the creation date string unconverted; every other
                // type converts it from UTC to local time.
                if (appType == 3) {
                    effortsViewHolder.creationDateEffort.setText(effort.getCreationDate());
                } else {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context));
                }
            }
        } else {
            effortsViewHolder.creationDateEffort.setText("-");

        }
        // A null result from the formatter shows a dash instead of the value.
        if (FormatsUtil.getInstance().effortsFormatCreatActivity(context, effort.getHours(), effort.getMinutes()) != null) {

            effortsViewHolder.hourMinuteEffortTextView.setText(String.format("%s", FormatsUtil.getInstance().effortsFormatCreatActivity(context, effort.getHours(), effort.getMinutes())));
        } else {
            effortsViewHolder.hourMinuteEffortTextView.setText("-");
        }
        if (effort.getNote() != null) {
            effortsViewHolder.noteEffortTextView.setVisibility(View.VISIBLE);
            effortsViewHolder.noteEffortTextView.setText(effort.getNote());
            // A tap collapses back to five lines when the adapter flag says expanded, and
            // otherwise expands only if the note is currently cut off.
            effortsViewHolder.noteEffortTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isExpanded) {
                        collapseTextView(5, effortsViewHolder);
                    } else {
                        if (isEllipsized(effortsViewHolder)) {
                            expandTextView(effortsViewHolder);
                        }
                    }
                }
            });

            // The check is delayed 200 ms so the TextView has laid out its text; before layout
            // getLayout returns null and isEllipsized reports false.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isEllipsized(effortsViewHolder)) {
                        // A cut-off note is pinned at five lines and shows the dots and see-more
                        // label; a note that fits hides both.
                        collapseTextView(5, effortsViewHolder);
                        effortsViewHolder.virtualThreeDots.setVisibility(View.VISIBLE);
                        effortsViewHolder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
                    } else {
                        effortsViewHolder.virtualThreeDots.setVisibility(View.GONE);
                        effortsViewHolder.notesSeeMoreTextView.setVisibility(View.GONE);
                    }
                }
            }, 200);

        } else {
            // Without a note, the note and its indicators are hidden so a recycled row shows
            // nothing left over from an earlier effort.
            effortsViewHolder.noteEffortTextView.setVisibility(View.GONE);
            effortsViewHolder.virtualThreeDots.setVisibility(View.GONE);
            effortsViewHolder.notesSeeMoreTextView.setVisibility(View.GONE);
        }

        if (effortsViewHolder != null && position > lastPosition) {
            lastPosition = position;

        }
    }

    //Formatting the hours and minutes into hours and minutes
    public String effortsFormat(Context context, Integer hoursFormt, Integer minutesFormat) {
        // Stripping leading zeros from the number's text leaves its value unchanged (0 gives an
        // empty string, so it stays 0). Each part is padded to two places: 3 h 5 min gives " 3: 5
        // h", 3 h 0 min gives " 3:00 h", null hours with 7 min gives "0: 7 h", and both null give
        // an empty string.
        if (hoursFormt != null) {
            String hours = StringUtils.stripStart(hoursFormt + "", "0");
            if (hours != null && !hours.isEmpty()) {
                hoursFormt = Integer.parseInt(hours);
            }
        }
        if (hoursFormt == null && minutesFormat == null) {
            return "";
        } else if (hoursFormt == null) {
            return String.format("0:%2d %s", minutesFormat, "h");
        } else if (minutesFormat == null) {
            if (hoursFormt > 9) {
                return String.format("%2d %s", hoursFormt, "h");
            } else {
                return String.format("%2d %s", hoursFormt, "h");
            }
        } else if (minutesFormat == 0) {
            return String.format("%2d:00 %s", hoursFormt, "h");
        } else {
            return String.format("%2d:%2d %s", hoursFormt, minutesFormat, "h");
        }
    }

    private Effort getItem(int position) {
        return efforts.get(position);
    }

    @Override
    public int getItemCount() {
        return efforts.size();
    }

    public class EffortsViewHolder extends RecyclerView.ViewHolder {
        TextView creationDateEffort;
        TextView noteEffortTextView, virtualThreeDots;
        TextView hourMinuteEffortTextView;
        TextView notesSeeMoreTextView;

        EffortsViewHolder(@NonNull View itemView) {
            super(itemView);
            creationDateEffort = itemView.findViewById(R.id.creation_date_effort);
            noteEffortTextView = itemView.findViewById(R.id.effort_note_text_view);
            hourMinuteEffortTextView = itemView.findViewById(R.id.effort_value_right_text_view);
            virtualThreeDots = itemView.findViewById(R.id.virtual_three_dots_text_view);
            notesSeeMoreTextView = itemView.findViewById(R.id.notes_see_more_text_view);
            context = itemView.getContext();
        }
    }

    private void expandTextView(EffortsViewHolder effortsViewHolder) {
        effortsViewHolder.notesSeeMoreTextView.setVisibility(View.GONE);
        effortsViewHolder.virtualThreeDots.setVisibility(View.GONE);
        isExpanded = true;
        // The target depends on the current limit: 5 animates to 1000 lines, and any other value
        // animates back to 5.
        ObjectAnimator animation = ObjectAnimator.ofInt(effortsViewHolder.noteEffortTextView, "maxLines", effortsViewHolder.noteEffortTextView.getMaxLines() == 5 ? 1000 : 5);
        animation.setDuration(200).start();
    }

    private void collapseTextView(int numLines, EffortsViewHolder effortsViewHolder) {
        effortsViewHolder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
        effortsViewHolder.virtualThreeDots.setVisibility(View.VISIBLE);
        isExpanded = false;
        // Animates the maxLines property to numLines over 200 ms; both callers pass 5.
        ObjectAnimator animation = ObjectAnimator.ofInt(effortsViewHolder.noteEffortTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * True only when the last laid-out line has ellipsized characters; with no layout yet, or no
     * lines, it returns false.
     */
    private boolean isEllipsized(EffortsViewHolder effortsViewHolder) {
        boolean isEllipsized = false;
        Layout layout = effortsViewHolder.noteEffortTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0)
                if (layout.getEllipsisCount(lines - 1) > 0)
                    isEllipsized = true;
        }
        return isEllipsized;
    }

}
