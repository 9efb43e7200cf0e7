/*
 * Binds a list of label and value fields to rows of a key/value list and formats each value by its
 * field type code. RecyclerView calls onCreateViewHolder to inflate key_value_view_repeater and
 * cache its views, then calls onBindViewHolder to fill them for a position. Some types use extra
 * views: a score shows a tinted progress bar, type 5 shows a tinted circle, and long text values
 * switch between a shortened and a full form on click. After the type-specific work, the field's
 * colour and font style are applied to the value text. As in the footer adapter, each position is
 * its own view type.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradFieldsDAO;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;

import java.util.List;

public class ExtLibListKeyValueAdapter extends RecyclerView.Adapter<com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListKeyValueAdapter.ViewHolder> {
    private static String LOG_TAG = "ExtLibListKeyValueAdapter";
    /**
     * This is the caller's list itself, read by position. A null entry skips all binding and
     * leaves that row's views as they were.
     */
    private List<ExtLibBoradFieldsDAO> fields;
    /**
     * Each adapter keeps the context it was built with.
     */
    private Activity context;
    /**
     * Finds the row views once per inflated row. The score bar starts hidden here and is shown
     * only when a score field is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ExtLibBodyText repeater_key;
        ExtLibBodyText repeater_value;
        SeekBar score_bar;
        LinearLayout key_value_layout;
        RelativeLayout emp_circle;

        public ViewHolder(View view) {
            super(view);
            emp_circle=view.findViewById(R.id.emp_circle);
            key_value_layout=view.findViewById(R.id.key_value_layout);
            repeater_key=view.findViewById(R.id.repeater_key);
            repeater_value=view.findViewById(R.id.repeater_value);
            score_bar=view.findViewById(R.id.score_bar);
            // Hiding the bar at creation means rows of any type other than score never show it.
            score_bar.setVisibility(View.GONE);

        }
    }

    public ExtLibListKeyValueAdapter(List<ExtLibBoradFieldsDAO> string_list, Activity ctx) {
        fields=string_list;
        context=ctx;
    }

    @Override
    public com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListKeyValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_value_view_repeater, parent, false);
        return new com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListKeyValueAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListKeyValueAdapter.ViewHolder holder, int position) {
        ExtLibBoradFieldsDAO field=fields.get(position);
        // A missing or empty label sets nothing, so the key keeps the text it already had.
        if(field!=null){
            if(field.getLabel()!=null && field.getLabel().length()>0)
                holder.repeater_key.setText(field.getLabel());
        }

        if(field!=null){
            // Only a non-empty value reaches the switch. Otherwise the value text, bar, circle,
            // colour and font are all left untouched.
            if(field.getValue()!=null && field.getValue().length()>0){
                switch (field.getFieldType()){
                    case 0: // text: long values are collapsed and toggle on click
                        String value_field=field.getValue();
                        if(field.getValue()!=null){
                            // For example, a 30-character value is first shown through
                            // toSubStr(value, 25) with the tag "col". A click shows the full value
                            // with the tag "exp", and a second click goes back. Values of 25
                            // characters or fewer get no click listener from this bind.
                            if(field.getValue().length()>25){
                                holder.repeater_value.setText(ExtLibShared.getInstance().toSubStr(field.getValue(),25));
                                holder.repeater_value.setTag("col");
                                holder.repeater_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The view's tag holds the collapsed or expanded state,
                                        // and the listener keeps the full string in value_field,
                                        // so toggling does not need to read the list again.
                                        String flag=(String)view.getTag();
                                        if(flag!=null){
                                            if(flag.equals("col")){
                                                holder.repeater_value.setTag("exp");
                                                holder.repeater_value.setText(value_field);
                                            }
                                            else {
                                                holder.repeater_value.setTag("col");
                                                holder.repeater_value.setText(ExtLibShared.getInstance().toSubStr(value_field,25));
                                            }
                                        }
                                    }
                                });
                            }
                            else
                                holder.repeater_value.setText(field.getValue());
                        }
                        break;
                    case 2: // score
                        holder.repeater_value.setText(field.getValue()+"%");
                        if(field.getValue()!=null)
                            {
                                holder.repeater_value.setText(field.getValue()+"%");
                                int value=0;
                                try{
                                    // For example, "75" shows "75%" and sets the progress to 75. A
                                    // value that is not an integer still shows its text with a "%"
                                    // but leaves the bar at 0.
                                    value=Integer.parseInt(field.getValue());
                                }
                                catch (Exception er){}
                                holder.score_bar.setVisibility(View.VISIBLE);
                                holder.score_bar.setProgress(value);
                                // progress_null replaces the bar's drawable first. mutate() then
                                // gives that drawable its own state, so the colour filter below
                                // does not change drawables shared with other bars.
                                holder.score_bar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_null));
                                // The field colour tints the bar here and, after the switch, also
                                // colours the value text.
                                if(field.getColor()!=null && field.getColor().length()>0){
                                    try{
                                        if(field.getColor().contains("#"))
                                        {
                                            Drawable prog_drawable =  holder.score_bar.getProgressDrawable().mutate();
                                            prog_drawable.setColorFilter(Color.parseColor(field.getColor()), PorterDuff.Mode.SRC_IN);
                                            holder.score_bar.setProgressDrawable(prog_drawable);
                                        }
                                        else
                                        {
                                            Drawable prog_drawable =  holder.score_bar.getProgressDrawable().mutate();
                                            prog_drawable.setColorFilter(Color.parseColor("#"+field.getColor()), PorterDuff.Mode.SRC_IN);
                                            holder.score_bar.setProgressDrawable(prog_drawable);
                                        }
                                    }
                                    catch (Exception er){}
                                }
                            }
                            else holder.score_bar.setVisibility(View.GONE);
                        break;
                    case 1: // date: keep only the part before the first space
                    String date="";
                    try{
                        // For example, "AB CD" shows "AB", and a value with no space is shown
                        // whole.
                        if(field.getValue().contains(" ")) {
                            String[] parts = field.getValue().split(" ");
                            if(parts[0]!=null)
                                date=parts[0];
                        }
                        else
                            date=field.getValue();
                    }
                    catch (Exception er){}
                    holder.repeater_value.setText(date);
                    break;
                    case 3: // date and time
                        holder.repeater_value.setText(field.getValue());
                        break;
                    case 4: // currency
                        double valu=0.0;
                        try{
                            // The value is known to be non-empty here, so only non-numeric text
                            // falls back to 0.0 before getMKValue.
                            valu=Double.parseDouble(field.getValue());
                        }
                        catch (Exception er){}

                        holder.repeater_value.setText(ExtLibShared.getInstance().getMKValue(valu));
                        break;
                        case 5: // coloured circle next to the value
                            holder.repeater_value.setText(field.getValue());
                            // The circle's existing background is mutated and then tinted with the
                            // field colour. With no colour, it keeps the background it already
                            // has.
                            holder.emp_circle.setVisibility(View.VISIBLE);
                            if(field.getColor()!=null && field.getColor().length()>0){
                                try{
                                    if(field.getColor().contains("#"))
                                    {
                                        Drawable bg = holder.emp_circle.getBackground().mutate();
                                        bg.setColorFilter(Color.parseColor(field.getColor()), PorterDuff.Mode.SRC_IN);
                                        holder.emp_circle.setBackgroundDrawable(bg);
                                    }
                                    else
                                    {
                                        Drawable bg = holder.emp_circle.getBackground().mutate();
                                        bg.setColorFilter(Color.parseColor("#"+field.getColor()), PorterDuff.Mode.SRC_IN);
                                        holder.emp_circle.setBackgroundDrawable(bg);
                                    }
                                }
                                catch (Exception er){}
                            }
                        break;
                    default:
                        // Unknown type codes fall back to the raw value, unlike the footer
                        // adapter, which sets no text for them.
                        holder.repeater_value.setText(field.getValue());
                        break;

                }

                // This applies to every type, so a score or circle colour also colours the text. A
                // missing '#' is prefixed, and an unparsable string leaves the text colour as it
                // was.
                if(field.getColor()!=null && field.getColor().length()>0){
                    try{
                        if(field.getColor().contains("#"))
                            holder.repeater_value.setTextColor(Color.parseColor(field.getColor()));
                        else
                            holder.repeater_value.setTextColor(Color.parseColor("#"+field.getColor()));
                    }
                    catch (Exception er){}
                }

                if(field.getFontStyle()!=null && field.getFontStyle().length()>0){
                    try{
                        // As in the footer adapter, the style name is lowercased, and any
                        // exception leaves the current font.
                        holder.repeater_value.setFontCustomFontStyle(context,field.getFontStyle().toLowerCase());
                    }
                    catch (Exception er){}
                }
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default, NO_ID, so rows have no stable IDs.
        return super.getItemId(position);
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is reused only for its own position, and every
        // type inflates the same layout.
        return position;
    }


    @Override
    public int getItemCount() {
        // Counts the entries in the caller's list, including null entries.
        return fields.size();
    }
}
