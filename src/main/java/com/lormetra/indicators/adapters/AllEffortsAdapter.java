/*
 * Shows logged efforts in a RecyclerView, one row per Effort, with its date and time range, its
 * hours and minutes, and an optional note. removeZeroEfforts drops efforts whose hours and minutes
 * are both zero, in both the constructor and addAll, so the held list only contains nonzero time.
 * onBindViewHolder builds each text through FormatsUtil, using the context that the view holder
 * stores. It folds long notes to five lines with a delayed ellipsis check and a tap toggle.
 */
package com.lormetra.indicators.adapters;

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

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.Effort;
import com.lormetra.indicators.utils.FormatsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllEffortsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int appType;
    View view;
    /**
     * Shared by every row: once any note expands, the next tap on any note collapses that tapped
     * note.
     */
    private boolean isExpanded = false;
    /**
     * Set by each EffortsViewHolder from its item view, and passed to FormatsUtil during binding,
     * so it is filled once the first holder is created.
     */
    public Context context = null;
    private Date obtainedDueDate;
    private ArrayList<Effort> efforts = new ArrayList<>();

    /**
     * Highest position bound so far; it is -1 before any bind.
     */
    int lastPosition = -1;

    /**
     * Stores a new filtered list, so later clear and addAll never touch the caller's list.
     */
    public AllEffortsAdapter(ArrayList<Effort> efforts, int appType) {
        this.efforts = (ArrayList<Effort>) removeZeroEfforts(efforts);
        this.appType = appType;
    }

    public void clear() {
        this.efforts.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<Effort> efforts) {
        this.efforts.addAll(removeZeroEfforts(efforts));
        notifyDataSetChanged();
    }

    /**
     * Keeps an effort if either field is nonzero: 0 h 30 min and 2 h 0 min stay, 0 h 0 min is
     * dropped.
     */
    private List<Effort> removeZeroEfforts(List<Effort> efforts) {
        List<Effort> list = new ArrayList<>();
        for (Effort effort : efforts) {
            if ((effort.getMinutes() != 0) || (effort.getHours() != 0)) {
                list.add(effort);
            }
        }
        return list;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.all_efforts_single_row, viewGroup, false);
        return new EffortsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolderer, final int position) {
        final EffortsViewHolder effortsViewHolder = (EffortsViewHolder) viewHolderer;
        Effort effort = getItem(position);
        // The date text depends on the case. Both times give "date (start - end)", only a start
        // gives "date (start)", and only an end gives "(end)" with no date. With no times, appType
        // 3 shows the stored string unconverted and other types show the converted date. A missing
        // creation date shows "-".
        if (effort.getCreationDate() != null) {
            if (effort.getStartTime() != null && effort.getEndTime() != null) {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context) + " (" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getStartTime(), context) + " - " + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getEndTime(), context) + ")");
            } else if (effort.getStartTime() != null) {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context) + " (" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getStartTime(), context) + ")");
            } else if (effort.getEndTime() != null) {
                effortsViewHolder.creationDateEffort.setText("(" + FormatsUtil.getInstance().utcToLocalConverterHHEfforts(effort.getEndTime(), context) + ")");
            } else if (appType == 3) {
                effortsViewHolder.creationDateEffort.setText(effort.getCreationDate());
            } else {
                effortsViewHolder.creationDateEffort.setText(FormatsUtil.getInstance().utcToLocalConverterEfforts(effort.getCreationDate(), context));
            }
        } else {
            effortsViewHolder.creationDateEffort.setText("-");
        }

        // A null result from the formatter is shown as "-".
        if (FormatsUtil.getInstance().effortsFormatCreatActivity(context, (effort.getHours()), (effort.getMinutes())) != null) {
            effortsViewHolder.hourMinuteEffortTextView.setText(String.format("%s", (FormatsUtil.getInstance().effortsFormatCreatActivity(context, (effort.getHours()), (effort.getMinutes())))));
        } else {
            effortsViewHolder.hourMinuteEffortTextView.setText("-");
        }

        if (effort.getNote() != null) {
            effortsViewHolder.noteEffortTextView.setVisibility(View.VISIBLE);
            effortsViewHolder.noteEffortTextView.setText(effort.getNote());
            effortsViewHolder.noteEffortTextView.setOnClickListener(v -> {
                if (isExpanded) {
                    collapseTextView(5, effortsViewHolder);
                } else {
                    if (isEllipsized(effortsViewHolder)) {
                        expandTextView(effortsViewHolder);
                    }
                }
            });

            // 200 ms later the note has been laid out, so the ellipsis check can see whether the
            // five-line limit cut it off.
            new Handler().postDelayed(() -> {

                if (isEllipsized(effortsViewHolder)) {
                    collapseTextView(5, effortsViewHolder);
                    effortsViewHolder.virtualThreeDots.setVisibility(View.VISIBLE);
                    effortsViewHolder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
                } else {
                    effortsViewHolder.virtualThreeDots.setVisibility(View.GONE);
                    effortsViewHolder.notesSeeMoreTextView.setVisibility(View.GONE);
                }

            }, 200);

        } else {
            // A recycled holder may still show an earlier note and its markers, so all three views
            // are hidden.
            effortsViewHolder.noteEffortTextView.setVisibility(View.GONE);
            effortsViewHolder.virtualThreeDots.setVisibility(View.GONE);
            effortsViewHolder.notesSeeMoreTextView.setVisibility(View.GONE);
        }

        if (effortsViewHolder != null) {
            if (position > lastPosition) {
                lastPosition = position;
            }
        }

    }

    /**
     * Hours go through a string round trip that strips leading zeros; for 0 the string becomes
     * empty and hours stays 0. %2d pads to two characters with spaces: 2 h 5 min gives " 2: 5 h",
     * 3 h with null minutes gives " 3 h", 2 h 0 min gives " 2:00 h", and null hours with 5 min
     * gives "0: 5 h".
     */
    public String effortsFormat(Context context, Integer hours, Integer minutes) {
        String convertInt = "";
        if (hours != null) {
            convertInt = StringUtils.stripStart(hours + "", "0");
            if (convertInt != null) {
                if (!convertInt.isEmpty()) {
                    hours = Integer.parseInt(convertInt);
                }
            }
        }

        if (hours == null && minutes == null) {
            return "";
        } else if (hours == null) {
            return String.format("0:%2d %s", minutes, "h");
        } else if (minutes == null) {
            if (hours > 9) {
                return String.format("%2d %s", hours, "h");
            } else {
                return String.format("%2d %s", hours, "h");
            }
        } else {
            if (minutes == 0) {
                return String.format("%2d:00 %s", hours, "h");
            } else {
                return String.format("%2d:%2d %s", hours, minutes, "h");
            }
        }

    }

    private Effort getItem(int position) {
        return this.efforts.get(position);
    }

    @Override
    public int getItemCount() {
        return this.efforts.size();
    }

    public class EffortsViewHolder extends RecyclerView.ViewHolder {

        TextView creationDateEffort;
        TextView noteEffortTextView;
        TextView hourMinuteEffortTextView;
        TextView virtualThreeDots;
        TextView notesSeeMoreTextView;

        EffortsViewHolder(View itemView) {
            super(itemView);
            creationDateEffort = itemView.findViewById(R.id.creation_date_effort);
            noteEffortTextView = itemView.findViewById(R.id.effort_note_text_view);
            hourMinuteEffortTextView = itemView.findViewById(R.id.effort_value_right_text_view);
            virtualThreeDots = itemView.findViewById(R.id.virtual_three_dots_text_view);
            notesSeeMoreTextView = itemView.findViewById(R.id.notes_see_more_text_view);
            context = itemView.getContext();
        }
    }

    /**
     * Opens the note from 5 lines to 1000, or sets it to 5 from any other value, over 200 ms, and
     * hides the markers.
     */
    private void expandTextView(EffortsViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.GONE);
        holder.virtualThreeDots.setVisibility(View.GONE);
        isExpanded = true;
        ObjectAnimator animation = ObjectAnimator.ofInt(holder.noteEffortTextView, "maxLines", holder.noteEffortTextView.getMaxLines() == 5 ? 1000 : 5);
        animation.setDuration(200).start();
    }

    private void collapseTextView(int numLines, EffortsViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
        holder.virtualThreeDots.setVisibility(View.VISIBLE);
        isExpanded = false;
        ObjectAnimator animation = ObjectAnimator.ofInt(holder.noteEffortTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Checks only the last laid-out line of the note; if there is no layout yet, the note counts
     * as not cut off.
     */
    private boolean isEllipsized(EffortsViewHolder holder) {
        boolean isEllipsized = false;
        Layout layout = holder.noteEffortTextView.getLayout();
        if (null != layout) {
            int lines = layout.getLineCount();
            if (0 < lines) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (0 < ellipsisCount) {
                    isEllipsized = true;
                }
            }
        }
        return isEllipsized;
    }
}
