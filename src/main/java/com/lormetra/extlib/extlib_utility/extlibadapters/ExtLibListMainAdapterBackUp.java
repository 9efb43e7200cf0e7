/*
 * Binds a list of ExtLibBoradObjectDAO board items into RecyclerView rows, each with a title, an
 * optional count, a collapsible description, an icon, a list of key/value field rows and a list of
 * two-sided footer rows. onCreateViewHolder inflates one row layout, and onBindViewHolder hands
 * each item to ViewPopulate, which sets every part of the row and rebuilds the field and footer
 * children from scratch. Each field value is rendered by its numeric type code: raw text, the
 * first space-separated token, a percentage, or a number formatted by ExtLibShared.getMKValue.
 * Clicking a clickable row builds an ExtLibBoardPostDAO from the item and the app-wide
 * authentication. It then either starts ExtLibContainerActivitiy for a result or passes the DAO to
 * the hosting Activity, which the constructor requires to implement OnClickLinstener.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.extlib.ExtLibApplication;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_activities.ExtLibContainerActivitiy;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationOrganizationDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradFieldsDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradFooterDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradObjectDAO;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyText;

import java.util.List;

/**
 * RecyclerView adapter whose rows are built almost entirely in code from each item's DAO. Every
 * binding hides, clears or refills each part of the row, so a reused holder does not keep stale
 * child rows.
 */
public class ExtLibListMainAdapterBackUp extends RecyclerView.Adapter<ExtLibListMainAdapterBackUp.ViewHolder> {


    private static String LOG_TAG = "ExtLibListMainAdapter";
    /**
     * Stored as the caller's list reference, without copying; getItemCount and onBindViewHolder
     * read it directly. Changes the caller makes to the list show up only after the usual notify
     * calls.
     */
    private List<ExtLibBoradObjectDAO> mItems;
    private Activity context;
    /**
     * A null or empty value means no search is active, and titles are set as plain text. Any other
     * value is passed with each header to ExtLibShared.getSearchedTextHighlight.
     */
    String searched_text;
    /**
     * Chooses what a row click does. When true, the adapter itself starts ExtLibContainerActivitiy
     * with the built DAO. When false, the DAO is handed to monClickListener instead.
     */
    private boolean isAuthenticated = false;

    /**
     * Callback through which a row click reaches the hosting Activity when isAuthenticated is
     * false. It receives the fully built ExtLibBoardPostDAO for the clicked item.
     */
    public interface OnClickLinstener {
        public void mOnClick(ExtLibBoardPostDAO extLibBoardPostDAO);
    }

    /**
     * Set once in the constructor from the same Activity stored in context. It is read only in the
     * row click handler.
     */
    OnClickLinstener monClickListener;

    /**
     * The Activity passed here must implement OnClickLinstener, otherwise construction fails.
     * searched_text and isAuthenticated are fixed for the adapter's lifetime, since no setter for
     * them is shown.
     */
    public ExtLibListMainAdapterBackUp(List<ExtLibBoradObjectDAO> mItems, Activity ctx, String searched_text,boolean isAuthenticated) {
        this.mItems = mItems;
        // Each adapter keeps its own Activity, which Glide, the inflaters and
        // startActivityForResult use.
        this.context = ctx;
        this.searched_text = searched_text;
        this.isAuthenticated = isAuthenticated;
        // The cast is the check that the Activity implements the callback. On failure, a new
        // ClassCastException with a short message is thrown in place of the original. A null ctx
        // casts without error and leaves the listener null, which the click handler guards
        // against.
        try {
            monClickListener = (OnClickLinstener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("lisnter must implement on Main Activity");
        }
    }


    @Override
    public ExtLibListMainAdapterBackUp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned item view to itself.
        // Inflating from parent.getContext() applies the parent's theme to the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.repeater_extlib_main_items_backup, parent, false);
        ExtLibListMainAdapterBackUp.ViewHolder holder = new ExtLibListMainAdapterBackUp.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Always passes true, so each bound row is made visible and filled from the item at this
        // position.
        ViewPopulate(true, mItems.get(position), holder);

    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list shows no rows. A null list would throw
        // here.
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns RecyclerView.NO_ID by default. Rows
        // therefore carry no stable ids.
        return super.getItemId(position);
    }

    /**
     * Caches the row's child views once per inflation, so binding does not repeat findViewById.
     * The ids must exist in repeater_extlib_main_items_backup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ExtLibBodyText title, count, description;
        LinearLayout footer_layout, main_layout, root_key_value_layout, no_record_found_layout, image_layout;
        ImageView menu_three_dots,image_view;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            count = v.findViewById(R.id.count);
            description = v.findViewById(R.id.description);
            footer_layout = v.findViewById(R.id.footer_layout);
            main_layout = v.findViewById(R.id.main_layout);
            root_key_value_layout = v.findViewById(R.id.root_key_value_layout);
            image_layout = v.findViewById(R.id.image_layout);
            no_record_found_layout = v.findViewById(R.id.no_record_found_layout);
            image_view = v.findViewById(R.id.image_view);
            menu_three_dots = v.findViewById(R.id.menu_three_dots);
        }
    }


    // Passing the binding operation to this function
    private void ViewPopulate(boolean isVisible, ExtLibBoradObjectDAO stickyObject, ViewHolder holder) {
        // Fills the row in a fixed order: title, count, description, menu icon, item icon, field
        // rows, footer rows, then the click listener. Each section sets both its visible and
        // hidden state, because a holder can arrive already filled from an earlier bind.
        if (isVisible) {

            holder.main_layout.setVisibility(View.VISIBLE);

            // No-search branch. The header is shortened by toSubStr with a limit of 30 only when a
            // counter is present and isShowCount is true. Otherwise the full header is shown.
            if (searched_text == null || !(searched_text.length() > 0)) {

                if (stickyObject.getCounterInfo() != null) {
                    if (stickyObject.getCounterInfo().isShowCount()) {
                        holder.title.setText(ExtLibShared.getInstance().toSubStr(stickyObject.getHeader(), 30));
                    } else {
                        holder.title.setText(stickyObject.getHeader());
                    }
                } else {
                    holder.title.setText(stickyObject.getHeader());
                }

            } else {

                // Search branch, with the same shortening rule. The header is shortened before it
                // is handed to getSearchedTextHighlight, so the highlight is applied to the text
                // that is actually shown.
                if (stickyObject.getCounterInfo() != null) {
                    if (stickyObject.getCounterInfo().isShowCount()) {
                        holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, ExtLibShared.getInstance().toSubStr(stickyObject.getHeader(), 30)));
                    } else {
                        holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, stickyObject.getHeader()));
                    }
                } else {
                    holder.title.setText(ExtLibShared.getInstance().getSearchedTextHighlight(searched_text, stickyObject.getHeader()));
                }

            }

            // The count appears in parentheses, so a count of 7 shows as "(7)". With no counter
            // info, or with isShowCount false, the view is GONE and takes no space.
            if (stickyObject.getCounterInfo() != null) {
                if (stickyObject.getCounterInfo().isShowCount()) {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText("(" + stickyObject.getCounterInfo().getCount() + ")");
                } else {
                    holder.count.setVisibility(View.GONE);
                }
            } else {
                holder.count.setVisibility(View.GONE);
            }

            // A null or empty description hides the view. A non-empty one is shown in full or,
            // when longer than 60 characters, collapsed with a tap-to-toggle listener.
            if (stickyObject.getDescription() != null && stickyObject.getDescription().length() > 0) {
                holder.description.setVisibility(View.VISIBLE);
                final String description = stickyObject.getDescription();
                // The cut-off is strictly greater than 60. A 60-character description is shown
                // whole with no toggle, while a 61-character one starts collapsed through
                // toSubStr(description, 60).
                if(description.length()>60) {
                    holder.description.setText(ExtLibShared.getInstance().toSubStr(description, 60));

                    // The view's tag stores the toggle state, "collasped" or "expanded". The click
                    // listener reads these exact strings, so both places must use the same
                    // spelling.
                    holder.description.setTag("collasped");

                    // toggles between the shortened and the full description
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clicked view is holder.description itself, so its tag is the
                            // state set here or by an earlier click. A null tag or any other
                            // string leaves the text unchanged.
                            String action = (String) view.getTag();

                            if (action != null) {

                                if (action.equals("collasped")) {
                                    holder.description.setText(description);
                                    holder.description.setTag("expanded");
                                } else if (action.equals("expanded")) {
                                    holder.description.setText(ExtLibShared.getInstance().toSubStr(description, 60));
                                    holder.description.setTag("collasped");
                                }
                            }

                        }
                    });
                }else{
                    holder.description.setText(description);
                }

            } else {
                // The text is cleared as well as hidden, so a reused holder carries no earlier
                // description.
                holder.description.setText("");
                holder.description.setVisibility(View.GONE);
            }

            // The three-dots icon only reflects whether the item has actions. A null or empty
            // action list hides it, and no listener is attached to it here.
            if (stickyObject.getActions() != null && stickyObject.getActions().size() > 0) {
                holder.menu_three_dots.setVisibility(View.VISIBLE);
            } else {
                holder.menu_three_dots.setVisibility(View.GONE);
            }

            // isShowIcon controls the whole image area. The image itself is loaded only when an
            // icon path is present, so an empty path shows the area with whatever the ImageView
            // already holds.
            if(stickyObject.isShowIcon()) {

                holder.image_layout.setVisibility(View.VISIBLE);

                if(stickyObject.getIconPath()!=null && stickyObject.getIconPath().length()>0) {
                    // Glide loads the path asynchronously, scales it to 150 by 150 with a centre
                    // crop, and shows ic_contact_default until the load finishes.
                    Glide
                            .with(context)
                            .load(stickyObject.getIconPath())
                            .centerCrop()
                            .override(150, 150)
                            .placeholder(R.drawable.ic_contact_default)
                            .into(holder.image_view);
                }

            }else{
                holder.image_layout.setVisibility(View.GONE);
            }

            // The container is hidden first, then shown again only when isShowFields is true.
            holder.root_key_value_layout.setVisibility(View.GONE);

            if (stickyObject.isShowFields()) {

                try {
                    // Child rows from the previous binding of this holder are removed before new
                    // ones are added. Without this, rows would pile up each time the holder is
                    // rebound. Any exception is ignored.
                    holder.root_key_value_layout.removeAllViews();
                } catch (Exception e) {
                }

                holder.root_key_value_layout.setVisibility(View.VISIBLE);

                // When isShowFields is true but the field list is null or empty, the container
                // stays visible with no children.
                if (stickyObject.getFields() != null && stickyObject.getFields().size() > 0) {

                    // The Activity's inflater is used for child rows, which ties their theme to
                    // the stored Activity rather than the RecyclerView's context.
                    LayoutInflater layoutInflater = context.getLayoutInflater();

                    View view = null;

                    LinearLayout key_value_layout = null;

                    ExtLibBodyText repeater_key = null;
                    ExtLibBodyText repeater_value = null;
                    SeekBar score_bar = null;
                    // Inflates one key_value_view_repeater row for each field, including null
                    // ones. Every row is added to root_key_value_layout in list order.
                    for (ExtLibBoradFieldsDAO extLibBoradFieldsDAO : stickyObject.getFields()) {

                        // attachToRoot is false so the row receives the container's layout params
                        // without being attached yet. It is attached later by the explicit addView
                        // at the end of the loop body.
                        view = layoutInflater.inflate(R.layout.key_value_view_repeater, holder.root_key_value_layout,false);

                        key_value_layout = view.findViewById(R.id.key_value_layout);
                        repeater_key = view.findViewById(R.id.repeater_key);
                        repeater_value = view.findViewById(R.id.repeater_value);
                        score_bar = view.findViewById(R.id.score_bar);

                        // The score bar starts hidden in every new row, and only the percentage
                        // case with a non-null value shows it.
                        score_bar.setVisibility(View.GONE);

                        // A null field still adds a row, with the key and value left as inflated.
                        // A field with an empty label keeps the inflated key text.
                        if (extLibBoradFieldsDAO != null) {
                            if (extLibBoradFieldsDAO.getLabel() != null && extLibBoradFieldsDAO.getLabel().length() > 0) {
                                repeater_key.setText(extLibBoradFieldsDAO.getLabel());
                            }

                            // A null or empty value skips type formatting, color and font, so only
                            // the label is set for that row.
                            if (extLibBoradFieldsDAO != null && extLibBoradFieldsDAO.getValue() != null && extLibBoradFieldsDAO.getValue().length() > 0) {

                                // The field type is a numeric code. Cases 0 and 3 show the raw
                                // value, case 1 the first token, case 2 a percentage with a bar,
                                // and case 4 a formatted number. Any other code leaves the value
                                // view as inflated, though color and font are still applied below.
                                switch (extLibBoradFieldsDAO.getFieldType()) {
                                    case 0: { // string
                                        //SET STRING

                                        repeater_value.setText(extLibBoradFieldsDAO.getValue());
                                        break;
                                    }
                                    case 1: { // date time
                                        //SET DATE TIME
                                        String value = "";
                                        try {
                                            // Without a space, the whole value is shown. With a
                                            // space, only the part before the first space is
                                            // shown, so "D T" displays "D". A value starting with
                                            // a space gives an empty first token and therefore an
                                            // empty text.
                                            if (extLibBoradFieldsDAO.getValue().contains(" ") == false) {
                                                // there is no text to split and get date only
                                                value = extLibBoradFieldsDAO.getValue();
                                            } else {
                                                String[] tokens = extLibBoradFieldsDAO.getValue().split(" ");
                                                if (tokens[0] != null) {
                                                    value = tokens[0];
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }

                                        repeater_value.setText(value);
                                        break;
                                    }
                                    // The value text gets a percent sign appended, so "75" shows
                                    // as "75%". The same string is parsed as an integer for the
                                    // bar.
                                    case 2: { // percentage
                                        //SET TEXT / FONT PROGRESS or PER BAR

                                        repeater_value.setText(extLibBoradFieldsDAO.getValue() + "%");

                                        if (extLibBoradFieldsDAO.getValue() != null) {
                                            repeater_value.setText(extLibBoradFieldsDAO.getValue() + "%");
                                            int value = 0;
                                            try {
                                                // Integer.parseInt rejects decimals and other text,
                                                // so "12.5" or "abc" sets the bar to 0 while the
                                                // text still shows the original value with "%".
                                                value = Integer.parseInt(extLibBoradFieldsDAO.getValue());
                                            } catch (Exception e) {
                                                value = 0;
                                            }

                                            score_bar.setVisibility(View.VISIBLE);
                                            // SeekBar clamps progress into its range, so with the
                                            // default maximum of 100, a value of 150 draws a full
                                            // bar.
                                            score_bar.setProgress(value);
                                            // The bar is first given the progress_null drawable,
                                            // and the optional tint below is applied on top of it.
                                            // Without a usable color the bar keeps this drawable
                                            // as it is.
                                            score_bar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_null));

                                            if (extLibBoradFieldsDAO.getColor() != null && extLibBoradFieldsDAO.getColor().length() > 0) {
                                                try {

                                                    // mutate() gives this bar its own drawable state, so
                                                    // the color filter does not spread to other
                                                    // drawables loaded from the same resource. The color
                                                    // string is parsed exactly as given, and a parse
                                                    // failure leaves the drawable untinted.
                                                    Drawable progressDrawable = score_bar.getProgressDrawable().mutate();
                                                    progressDrawable.setColorFilter(Color.parseColor(extLibBoradFieldsDAO.getColor()), PorterDuff.Mode.SRC_IN);
                                                    score_bar.setProgressDrawable(progressDrawable);

                                                } catch (Exception ex) {

                                                }
                                            }

                                        } else {
                                            score_bar.setVisibility(View.GONE);
                                        }

                                        break;
                                    }
                                    case 3: {

                                        //SET STRING

                                        repeater_value.setText(extLibBoradFieldsDAO.getValue());
                                        break;
                                    }
                                    case 4: { // price

                                        //SET Price
                                        double price = 0;
                                        try {
                                            // A non-numeric or empty value becomes 0 before it is
                                            // passed to ExtLibShared.getMKValue for display.
                                            price = Double.parseDouble(extLibBoradFieldsDAO.getValue());
                                        } catch (Exception ex) {
                                            price = 0;
                                        }

                                        repeater_value.setText(ExtLibShared.getInstance().getMKValue(price));
                                        break;
                                    }
                                    default: {


                                        //no thing to do
                                        break;
                                    }
                                }

                                // A color without "#" gets one prepended before parsing, so
                                // "FF0000" is read as "#FF0000". Any parse failure is swallowed
                                // and the text keeps its current color.
                                if (extLibBoradFieldsDAO.getColor() != null && extLibBoradFieldsDAO.getColor().length() > 0) {
                                    try {
                                        if (extLibBoradFieldsDAO.getColor().contains("#")) {
                                            repeater_value.setTextColor(Color.parseColor(extLibBoradFieldsDAO.getColor()));
                                        } else {
                                            repeater_value.setTextColor(Color.parseColor("#" + extLibBoradFieldsDAO.getColor()));
                                        }

                                    } catch (Exception ex) {
                                    }
                                }

                                if (extLibBoradFieldsDAO.getFontStyle() != null && extLibBoradFieldsDAO.getFontStyle().length() > 0) {
                                    try {

                                        // The style name is lowercased before being passed to
                                        // ExtLibBodyText. Errors from it are ignored, leaving the
                                        // current font.
                                        repeater_value.setFontCustomFontStyle(context, (extLibBoradFieldsDAO.getFontStyle().toLowerCase()));

                                    } catch (Exception ex) {
                                    }

                                }

                            }
                        }

                        // The row is added even when the field was null or had no value, so the
                        // number of rows always matches the size of the field list.
                        holder.root_key_value_layout.addView(view);

                    } // end for each fields

                } // end size count fileds

            } else {
                // When fields are turned off, the container is hidden and emptied, so no old rows
                // stay attached to the holder.
                holder.root_key_value_layout.setVisibility(View.GONE);

                try {
                    holder.root_key_value_layout.removeAllViews();
                } catch (Exception e) {
                }
            }


            // Same pattern as the fields: hide, then clear and show only when isShowFooter is
            // true. An empty or null footer list leaves a visible, empty footer.
            holder.footer_layout.setVisibility(View.GONE);

            if (stickyObject.isShowFooter()) {

                try {
                    // Removes footer rows from the previous binding before adding this item's
                    // rows. Errors are ignored.
                    holder.footer_layout.removeAllViews();
                } catch (Exception e) {
                }

                holder.footer_layout.setVisibility(View.VISIBLE);

                if (stickyObject.getFooter() != null && stickyObject.getFooter().size() > 0) {

                    LayoutInflater layoutInflater = context.getLayoutInflater();

                    View view = null;

                    LinearLayout footer_layout = null;

                    ExtLibBodyText footer_left_lable = null;
                    ExtLibBodyText footer_left_value = null;

                    ExtLibBodyText footer_right_lable = null;
                    ExtLibBodyText footer_right_value = null;

                    ImageView footer_left_img = null;
                    ImageView footer_right_img = null;

                    // Each footer item becomes one footer_view_repeater row with a left half and a
                    // right half. Each half has an icon, a label and a value, and each half is
                    // handled the same way.
                    for (ExtLibBoradFooterDAO footerItem : stickyObject.getFooter()) {

                        view = layoutInflater.inflate(R.layout.footer_view_repeater, holder.footer_layout, false);

                        footer_layout = view.findViewById(R.id.footer);
                        footer_left_lable = view.findViewById(R.id.footer_left_lable);
                        footer_left_value = view.findViewById(R.id.footer_left_value);

                        footer_right_lable = view.findViewById(R.id.footer_right_lable);
                        footer_right_value = view.findViewById(R.id.footer_right_value);

                        footer_left_img = view.findViewById(R.id.footer_left_img);
                        footer_right_img = view.findViewById(R.id.footer_right_img);


                        // The left icon needs isShowIconLeft plus a non-empty path. It is loaded
                        // at 50 by 50 with the same placeholder as the row icon, and is otherwise
                        // GONE.
                        if (footerItem.isShowIconLeft() && footerItem.getIconLeft()!=null && footerItem.getIconLeft().length() > 0) {
                           //SET LEFT ICON
                            footer_left_img.setVisibility(View.VISIBLE);
                            Glide
                                    .with(context)
                                    .load(footerItem.getIconLeft())
                                    .centerCrop()
                                    .override(50, 50)
                                    .placeholder(R.drawable.ic_contact_default)
                                    .into(footer_left_img);

                        } else {
                            footer_left_img.setVisibility(View.GONE);
                        }

                        // The left label is shown only when a left field is present and has a
                        // non-empty label.
                        if (footerItem.isShowLabelLeft() && footerItem.getFieldLeft() != null && footerItem.getFieldLeft().getLabel() != null && footerItem.getFieldLeft().getLabel().length() > 0) {
                            //SET LEFT LABEL
                            footer_left_lable.setText(footerItem.getFieldLeft().getLabel());
                            footer_left_lable.setVisibility(View.VISIBLE);
                        }else{
                            footer_left_lable.setVisibility(View.GONE);
                        }

                        // The left value is shown whenever a left field exists, even if its value
                        // is empty. Without a left field the value view is INVISIBLE, which keeps
                        // its space in the layout, unlike GONE.
                        if (footerItem.getFieldLeft()!=null) {
                            //SET LEFT VALUE
                            footer_left_value.setVisibility(View.VISIBLE);

                            switch (footerItem.getFieldLeft().getFieldType()) {
                                case 0: { // string
                                    //SET STRING

                                    footer_left_value.setText(footerItem.getFieldLeft().getValue());
                                    break;
                                }
                                case 1: { // date time
                                    //SET DATE TIME
                                    String value = "";
                                    try {
                                        // Same first-token rule as in the field rows. A null value
                                        // throws inside the try and leaves the text empty.
                                        if (footerItem.getFieldLeft().getValue().contains(" ") == false) {
                                            // there is no text to split and get date only
                                            value = footerItem.getFieldLeft().getValue();
                                        } else {
                                            String[] tokens = footerItem.getFieldLeft().getValue().split(" ");
                                            if (tokens[0] != null) {
                                                value = tokens[0];
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }

                                    footer_left_value.setText(value);
                                    break;
                                }
                                // Unlike field rows, type 2 in the footer shows the raw value,
                                // with no percent sign and no bar.
                                case 2: {

                                    footer_left_value.setText(footerItem.getFieldLeft().getValue());

                                    break;
                                }

                                case 3: {

                                    //SET STRING

                                    footer_left_value.setText(footerItem.getFieldLeft().getValue());
                                    break;
                                }

                                case 4: { // price

                                    //SET Price
                                    double price = 0;
                                    try {
                                        // A non-numeric value becomes 0 before it is formatted by
                                        // getMKValue.
                                        price = Double.parseDouble(footerItem.getFieldLeft().getValue());
                                    } catch (Exception ex) {
                                        price = 0;
                                    }

                                    footer_left_value.setText(ExtLibShared.getInstance().getMKValue(price));
                                    break;
                                }

                                default: {


                                    //no thing to do
                                    break;
                                }
                            } // end switch

                            // Text color follows the same rule as field rows: a "#" is prepended
                            // when missing, and invalid colors are ignored.
                            if (footerItem.getFieldLeft().getColor() != null && footerItem.getFieldLeft().getColor().length() > 0) {
                                try {
                                    if (footerItem.getFieldLeft().getColor().contains("#")) {
                                        footer_left_value.setTextColor(Color.parseColor(footerItem.getFieldLeft().getColor()));
                                    } else {
                                        footer_left_value.setTextColor(Color.parseColor("#" + footerItem.getFieldLeft().getColor()));
                                    }

                                } catch (Exception ex) {
                                }
                            }

                            if (footerItem.getFieldLeft().getFontStyle() != null && footerItem.getFieldLeft().getFontStyle().length() > 0) {
                                try {
                                    footer_left_value.setFontCustomFontStyle(context, (footerItem.getFieldLeft().getFontStyle().toLowerCase()));

                                } catch (Exception ex) {
                                }
                            }

                            // With a background color, the value gets the draw_bg_calls drawable
                            // tinted with SRC_IN. The color is parsed as given, with no "#"
                            // prepended, and a parse failure leaves the drawable untinted.
                            if (footerItem.getFieldLeft().getBackgroundColor() != null && footerItem.getFieldLeft().getBackgroundColor().length() > 0) {
                                footer_left_value.setBackground(context.getDrawable(R.drawable.draw_bg_calls));
                                try {
                                    Drawable background = footer_left_value.getBackground();
                                    background.setColorFilter(Color.parseColor(footerItem.getFieldLeft().getBackgroundColor()), PorterDuff.Mode.SRC_IN);

                                    footer_left_value.setBackground(background);


                                } catch (Exception ex) {
                                }

                            } else {
                                // Clearing the background removes any tinted drawable set on this
                                // view by an earlier binding.
                                footer_left_value.setBackground(null);
                            }

                        }else{
                            // INVISIBLE rather than GONE, so the right half stays in place when
                            // the left field is missing.
                            footer_left_value.setVisibility(View.INVISIBLE);
                        }

                        // Right-side counterpart of the left icon: it needs isShowIconRight and a
                        // non-empty path, and is loaded at 50 by 50.
                        if (footerItem.isShowIconRight() && footerItem.getIconRight()!=null && footerItem.getIconRight().length() > 0) {
                            //SET Right ICON
                            footer_right_img.setVisibility(View.VISIBLE);
                            Glide
                                    .with(context)
                                    .load(footerItem.getIconRight())
                                    .centerCrop()
                                    .override(50, 50)
                                    .placeholder(R.drawable.ic_contact_default)
                                    .into(footer_right_img);

                        } else {
                            footer_right_img.setVisibility(View.GONE);
                        }

                        // Mirrors the left label: the right label is shown only when
                        // getFieldRight() is non-null.
                        if (footerItem.isShowLabelRight() && footerItem.getFieldRight() != null && footerItem.getFieldRight().getLabel() != null && footerItem.getFieldRight().getLabel().length() > 0) {
                            //SET Right LABEL
                            footer_right_lable.setText(footerItem.getFieldRight().getLabel());
                            footer_right_lable.setVisibility(View.VISIBLE);
                        }else{
                            footer_right_lable.setVisibility(View.GONE);
                        }


                        // Right value, with the same visibility rule as the left. Present means
                        // VISIBLE, absent means INVISIBLE.
                        if (footerItem.getFieldRight()!=null) {
                            //SET Right VALUE

                            footer_right_value.setVisibility(View.VISIBLE);

                            switch (footerItem.getFieldRight().getFieldType()) {
                                case 0: { // string
                                    //SET STRING

                                    footer_right_value.setText(footerItem.getFieldRight().getValue());
                                    break;
                                }
                                case 1: { // date time
                                    //SET DATE TIME
                                    String value = "";
                                    try {
                                        // First-token date rule again, with a null value leaving
                                        // the text empty.
                                        if (footerItem.getFieldRight().getValue().contains(" ") == false) {
                                            // there is no text to split and get date only
                                            value = footerItem.getFieldRight().getValue();
                                        } else {
                                            String[] tokens = footerItem.getFieldRight().getValue().split(" ");
                                            if (tokens[0] != null) {
                                                value = tokens[0];
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }

                                    footer_right_value.setText(value);
                                    break;
                                }
                                // Raw text, without the percentage handling used in field rows.
                                case 2: {

                                    footer_right_value.setText(footerItem.getFieldRight().getValue());

                                    break;
                                }

                                case 3: {

                                    //SET STRING

                                    footer_right_value.setText(footerItem.getFieldRight().getValue());
                                    break;
                                }

                                case 4: { // price

                                    //SET Price
                                    double price = 0;
                                    try {
                                        // A non-numeric value falls back to 0 before it is
                                        // formatted by getMKValue.
                                        price = Double.parseDouble(footerItem.getFieldRight().getValue());
                                    } catch (Exception ex) {
                                        price = 0;
                                    }

                                    footer_right_value.setText(ExtLibShared.getInstance().getMKValue(price));
                                    break;
                                }

                                default: {


                                    //no thing to do
                                    break;
                                }
                            } // end switch

                            // A "#" is prepended when missing, and invalid colors are ignored.
                            if (footerItem.getFieldRight().getColor() != null && footerItem.getFieldRight().getColor().length() > 0) {
                                try {
                                    if (footerItem.getFieldRight().getColor().contains("#")) {
                                        footer_right_value.setTextColor(Color.parseColor(footerItem.getFieldRight().getColor()));
                                    } else {
                                        footer_right_value.setTextColor(Color.parseColor("#" + footerItem.getFieldRight().getColor()));
                                    }

                                } catch (Exception ex) {
                                }
                            }

                            if (footerItem.getFieldRight().getFontStyle() != null && footerItem.getFieldRight().getFontStyle().length() > 0) {
                                try {
                                    footer_right_value.setFontCustomFontStyle(context, (footerItem.getFieldRight().getFontStyle().toLowerCase()));

                                } catch (Exception ex) {
                                }
                            }

                            // Tinted draw_bg_calls background when a color is given, and no
                            // background otherwise. A parse failure leaves the drawable untinted.
                            if (footerItem.getFieldRight().getBackgroundColor() != null && footerItem.getFieldRight().getBackgroundColor().length() > 0) {
                                footer_right_value.setBackground(context.getDrawable(R.drawable.draw_bg_calls));
                                try {
                                    Drawable background = footer_right_value.getBackground();
                                    background.setColorFilter(Color.parseColor(footerItem.getFieldRight().getBackgroundColor()), PorterDuff.Mode.SRC_IN);

                                    footer_right_value.setBackground(background);


                                } catch (Exception ex) {
                                }

                            } else {
                                footer_right_value.setBackground(null);
                            }

                        }else{
                            footer_right_value.setVisibility(View.INVISIBLE);
                        }



                        // One row is added for each footer item, in list order.
                        holder.footer_layout.addView(view);

                    } // end for each footer item

                } // end size count footer

            } else {
                // Footer turned off: the container is hidden and cleared of earlier rows.
                holder.footer_layout.setVisibility(View.GONE);

                try {
                    holder.footer_layout.removeAllViews();
                } catch (Exception e) {
                }
            }


            // A listener is attached only when isCanClick is true. It captures stickyObject, so a
            // click always refers to the item bound at the time the listener was set.
            if (stickyObject.isCanClick()) {
                holder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A fresh request DAO is built on every click, so no state carries over
                        // between clicks.
                        ExtLibBoardPostDAO extLibBoardPostDAO = new ExtLibBoardPostDAO();

                        // Without a click action, the method name and action item stay at the
                        // DAO's defaults.
                        if (stickyObject.getClickAction() != null) {
                            extLibBoardPostDAO.setMethodName(stickyObject.getClickAction().getApI_Method_Name());
                            extLibBoardPostDAO.setActionItemToReturn(stickyObject.getClickAction().getAction());
                        }


                        // Module, client code and tokens are read from the app-wide authentication
                        // at click time, not at bind time.
                        extLibBoardPostDAO.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                        extLibBoardPostDAO.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());

                        extLibBoardPostDAO.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                        extLibBoardPostDAO.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());

                        // The organization token is the organization list entry at the selected
                        // index. An index outside the list would throw, and a null authentication
                        // would fail earlier in this handler.
                        extLibBoardPostDAO.setOrganizationToken((ExtLibAuthenticationOrganizationDAO) ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));

                        // The custom JSON and params are always empty strings for a row click.
                        // Only the board id identifies the clicked item.
                        extLibBoardPostDAO.setCustomJson("");

                        extLibBoardPostDAO.setIdOfCurrentBoard(stickyObject.getId());
                        extLibBoardPostDAO.setParams("");

                        // Authenticated: the DAO is serialized into the Intent extras under
                        // ExtLibBoardPostDAO.BUNDLE_KEY. Otherwise the hosting Activity decides
                        // what to do with it.
                        if(isAuthenticated){
                            Intent intent = new Intent(context, ExtLibContainerActivitiy.class);

                            // put data for next activity
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY, extLibBoardPostDAO);
                            intent.putExtras(bundle);
                            // Request code 2 identifies this launch when the result comes back to
                            // the stored Activity's onActivityResult.
                            context.startActivityForResult(intent, 2);
                        }else{

                            // The listener is null only if the constructor received a null
                            // Activity. In that case the click does nothing.
                            if (monClickListener != null) {
                                monClickListener.mOnClick(extLibBoardPostDAO);
                            }
                        }
                    }
                });
            }

        } // end if visible
        else {
            holder.main_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView therefore reuses
        // a holder only for the same position, and each new position inflates a new row.
        return position;
    }


}
