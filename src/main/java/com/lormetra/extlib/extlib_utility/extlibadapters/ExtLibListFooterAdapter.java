/*
 * Binds a list of footer records to rows with a left and a right slot, where each slot can show an
 * icon, a label and a value. The adapter holds the caller's list and the activity passed to its
 * constructor. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * ViewHolder, then calls onBindViewHolder to fill them from the record at that position. Each
 * value is formatted by its field type code and can then get a text colour, a font style and a
 * tinted background. Because getItemViewType returns the position, every position counts as its
 * own view type.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradFooterDAO;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;

import java.util.List;

public class ExtLibListFooterAdapter extends RecyclerView.Adapter<com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListFooterAdapter.ViewHolder> {
    private static String LOG_TAG = "ExtLibListFooterAdapter";
    /**
     * This is the caller's list itself, not a copy, so later changes to it change what is bound
     * and what getItemCount reports.
     */
    private List<ExtLibBoradFooterDAO> footers;
    /**
     * Each adapter keeps the activity it was built with and uses it for Glide loads, fonts and
     * drawables.
     */
    private Activity context;
    /**
     * Looks up the seven row views once per inflated row so binding does not search the view tree
     * again. The fields are package-private and are read directly by onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView footer_left_img;
        ImageView footer_right_img;
        ExtLibBodyText footer_left_lable;
        ExtLibBodyText footer_left_value;
        ExtLibBodyText footer_right_lable;
        ExtLibBodyText footer_right_value;
        LinearLayout footer_row;

        public ViewHolder(View view) {
            super(view);

            // All IDs must exist in footer_view_repeater, the layout inflated in
            // onCreateViewHolder. An ID missing from it leaves that field null, and the first
            // visibility or text call on it during binding throws.
            footer_row = view.findViewById(R.id.footer);
            footer_left_lable = view.findViewById(R.id.footer_left_lable);
            footer_left_value = view.findViewById(R.id.footer_left_value);
            footer_right_lable = view.findViewById(R.id.footer_right_lable);
            footer_right_value = view.findViewById(R.id.footer_right_value);
            footer_left_img = view.findViewById(R.id.footer_left_img);
            footer_right_img = view.findViewById(R.id.footer_right_img);
        }
    }

    public ExtLibListFooterAdapter(List<ExtLibBoradFooterDAO> footer_list, Activity ctx) {
        footers = footer_list;
        context = ctx;
    }

    @Override
    public ExtLibListFooterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // the parent still lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view_repeater, parent, false);
        return new com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListFooterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListFooterAdapter.ViewHolder holder, int position) {
        // Each side runs the same three steps in order: the icon, then the label, then the value
        // with its styling.
        ExtLibBoradFooterDAO the_footer = footers.get(position);
        // The icon shows only when the flag is on and a non-empty source string exists. If either
        // test fails, the icon is hidden with GONE so the slot takes no space.
        if (the_footer.isShowIconLeft()) {
            if (the_footer.getIconLeft() != null && the_footer.getIconLeft().length() > 0) {
                holder.footer_left_img.setVisibility(View.VISIBLE);
                // Glide requests the image at 50 by 50 pixels, centre-cropped, and shows
                // ic_contact_default until the load finishes. Passing the activity ties the
                // request to that activity's lifecycle.
                Glide.with(context).load(the_footer.getIconLeft()).centerCrop().override(50, 50).placeholder(R.drawable.ic_contact_default).into(holder.footer_left_img);
            } else
                holder.footer_left_img.setVisibility(View.GONE);
        } else {
            holder.footer_left_img.setVisibility(View.GONE);
        }

        if (the_footer.isShowLabelLeft()) {
            // A footer with the left label on but no left field hides the label.
            if (the_footer.getFieldLeft() != null && the_footer.getFieldLeft().getLabel() != null && the_footer.getFieldLeft().getLabel().length() > 0) {
                holder.footer_left_lable.setText(the_footer.getFieldLeft().getLabel());
                holder.footer_left_lable.setVisibility(View.VISIBLE);
            } else
                holder.footer_left_lable.setVisibility(View.GONE);
        } else {
            holder.footer_left_lable.setVisibility(View.GONE);
        }

        // Codes 0 (text), 2 (score) and 3 (date and time) show the raw value. An unknown code sets
        // no text, so the view keeps whatever text it had from the layout or an earlier bind.
        if (the_footer.getFieldLeft() != null) {
            holder.footer_left_value.setVisibility(View.VISIBLE);
                switch (the_footer.getFieldLeft().getFieldType()) {
                    case 0: // text
                        holder.footer_left_value.setText(the_footer.getFieldLeft().getValue());
                        break;
                    case 2: // score
                        holder.footer_left_value.setText(the_footer.getFieldLeft().getValue());
                        break;
                    case 1: // date: keep only the part before the first space
                        String date = "";
                        try {
                            // For example, "AB CD" becomes "AB". A value that starts with a space
                            // gives an empty first part and so an empty date. A null value throws
                            // inside contains; the exception is caught and the date stays empty.
                            if (!the_footer.getFieldLeft().getValue().contains(" ")) {
                                date = the_footer.getFieldLeft().getValue();
                            } else {
                                String[] parts = the_footer.getFieldLeft().getValue().split(" ");
                                if (parts[0] != null)
                                    date = parts[0];
                            }
                        } catch (Exception er) {
                        }

                        holder.footer_left_value.setText(date);
                        break;
                    case 3: // date and time
                        holder.footer_left_value.setText(the_footer.getFieldLeft().getValue());
                        break;
                    case 4: // currency
                        double valu = 0.0;
                        try {
                            // A null or non-numeric value throws here and the catch leaves 0.0, so
                            // getMKValue always receives a number.
                            valu = Double.parseDouble(the_footer.getFieldLeft().getValue());
                        } catch (Exception er) { }
                        holder.footer_left_value.setText(ExtLibShared.getInstance().getMKValue(valu));
                        break;
                    default:
                        break;

                }

            // A colour without a '#' gets one prefixed, so "FF0000" and "#FF0000" parse to the
            // same colour. A string that Color.parseColor rejects is swallowed, and the text
            // colour stays as it was.
            if (the_footer.getFieldLeft().getColor() != null && the_footer.getFieldLeft().getColor().length() > 0) {
                try {
                    if (the_footer.getFieldLeft().getColor().contains("#"))
                        holder.footer_left_value.setTextColor(Color.parseColor(the_footer.getFieldLeft().getColor()));
                    else
                        holder.footer_left_value.setTextColor(Color.parseColor("#" + the_footer.getFieldLeft().getColor()));
                } catch (Exception er) {
                }
            }

            if (the_footer.getFieldLeft().getFontStyle() != null && the_footer.getFieldLeft().getFontStyle().length() > 0) {
                try {
                    // The style name is lowercased before it is passed to the custom text view, so
                    // "Bold" and "bold" reach it identically. Any exception is swallowed and the
                    // current font stays.
                    holder.footer_left_value.setFontCustomFontStyle(context, the_footer.getFieldLeft().getFontStyle().toLowerCase());
                } catch (Exception er) {
                }
            }

            if (the_footer.getFieldLeft().getBackgroundColor() != null && the_footer.getFieldLeft().getBackgroundColor().length() > 0) {
                // A fresh draw_bg_calls drawable is set first and then tinted with SRC_IN, which
                // keeps the drawable's shape and replaces its colour. Unlike the text colour, this
                // string is parsed as given, without a '#' being added. A null or empty colour
                // clears the background, so a rebound row loses any earlier tint.
                holder.footer_left_value.setBackground(context.getDrawable(R.drawable.draw_bg_calls));
                try {
                    Drawable drawable = holder.footer_left_value.getBackground();
                    drawable.setColorFilter(Color.parseColor(the_footer.getFieldLeft().getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                    holder.footer_left_value.setBackground(drawable);
                } catch (Exception er) {
                }
            } else
                holder.footer_left_value.setBackground(null);
        } else {
            // INVISIBLE, unlike the GONE used for icons and labels, keeps the value's space in the
            // row when there is no left field.
            holder.footer_left_value.setVisibility(View.INVISIBLE);
        }

        // The right side repeats the left side's rules: the same icon test, label test, type
        // codes, colour, font and background handling, applied to the right-hand views.
        if (the_footer.isShowIconRight()) {
            if (the_footer.getIconRight() != null && the_footer.getIconRight().length() > 0) {
                holder.footer_right_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(the_footer.getIconRight()).centerCrop().override(50, 50).placeholder(R.drawable.ic_contact_default).into(holder.footer_right_img);
            } else holder.footer_right_img.setVisibility(View.GONE);
        } else {
            holder.footer_right_img.setVisibility(View.GONE);
        }

        if (the_footer.isShowLabelRight()) {
            // As on the left side, getFieldRight() is checked for null before its label is read.
            if (the_footer.getFieldRight() != null && the_footer.getFieldRight().getLabel() != null && the_footer.getFieldRight().getLabel().length() > 0) {
                holder.footer_right_lable.setText(the_footer.getFieldRight().getLabel());
                holder.footer_right_lable.setVisibility(View.VISIBLE);
            } else holder.footer_right_lable.setVisibility(View.GONE);
        } else {
            holder.footer_right_lable.setVisibility(View.GONE);
        }

        if (the_footer.getFieldRight() != null) {
            holder.footer_right_value.setVisibility(View.VISIBLE);
            switch (the_footer.getFieldRight().getFieldType()) {
                case 0: // text
                    holder.footer_right_value.setText(the_footer.getFieldRight().getValue());
                    break;
                case 2: // score
                    holder.footer_right_value.setText(the_footer.getFieldRight().getValue());
                    break;
                case 1: // date: keep only the part before the first space
                    String date = "";
                    try {
                        // The branches are written in the reverse order of the left side but give
                        // the same result: the text before the first space, or the whole value
                        // when it has no space.
                        if (the_footer.getFieldRight().getValue().contains(" ")) {
                            String[] parts = the_footer.getFieldRight().getValue().split(" ");
                            if (parts[0] != null)
                                date = parts[0];
                        } else {
                            date = the_footer.getFieldRight().getValue();
                        }
                    } catch (Exception er) {
                    }
                    holder.footer_right_value.setText(date);
                    break;
                case 3: // date and time
                    holder.footer_right_value.setText(the_footer.getFieldRight().getValue());
                    break;
                case 4: // currency
                    double valu = 0.0;
                    try {
                        valu = Double.parseDouble(the_footer.getFieldRight().getValue());
                    } catch (Exception er) {
                    }
                    holder.footer_right_value.setText(ExtLibShared.getInstance().getMKValue(valu));
                    break;
                default:
                    break;

            }
            if (the_footer.getFieldRight().getColor() != null && the_footer.getFieldRight().getColor().length() > 0) {
                try {
                    if (the_footer.getFieldRight().getColor().contains("#"))
                        holder.footer_right_value.setTextColor(Color.parseColor(the_footer.getFieldRight().getColor()));
                    else
                        holder.footer_right_value.setTextColor(Color.parseColor("#" + the_footer.getFieldRight().getColor()));
                } catch (Exception er) {
                }
            }

            if (the_footer.getFieldRight().getFontStyle() != null && the_footer.getFieldRight().getFontStyle().length() > 0) {
                try {
                    holder.footer_right_value.setFontCustomFontStyle(context, the_footer.getFieldRight().getFontStyle().toLowerCase());
                } catch (Exception er) {
                }
            }

            if (the_footer.getFieldRight().getBackgroundColor() != null && the_footer.getFieldRight().getBackgroundColor().length() > 0) {
                holder.footer_right_value.setBackground(context.getDrawable(R.drawable.draw_bg_calls));
                try {
                    Drawable drawable = holder.footer_right_value.getBackground();
                    drawable.setColorFilter(Color.parseColor(the_footer.getFieldRight().getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                    holder.footer_right_value.setBackground(drawable);
                } catch (Exception er) {
                }
            } else
                holder.footer_right_value.setBackground(null);

        } else {
            // As on the left side, a missing right field keeps the value's space but hides its
            // content.
            holder.footer_right_value.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default, NO_ID, so items have no stable IDs.
        return super.getItemId(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position. onCreateViewHolder ignores viewType, so every type inflates
        // the same layout.
        return position;
    }


    @Override
    public int getItemCount() {
        // Read on each layout pass, so the count follows the list passed to the constructor.
        return footers.size();
    }
}
