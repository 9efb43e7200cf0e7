/*
 * Shows a task's change history in a RecyclerView, one row per entry with the user's avatar, a
 * sentence naming the user and the action with the name in bold, and the change date and time.
 * Avatars load through Picasso from the offline cache first, then from the network. When both
 * loads fail, or no URL exists, the row falls back to initials built from the user's first and
 * last names. The Context used for fonts and date conversion is taken from the item view when a
 * view holder is created. The adapter holds the list passed to its constructor and changes it in
 * place through clear and addAll.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AllHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Scratch result for getDate, reset to null at the start of each call.
     */
    private Date obtainedDueDate;
    View view;
    /**
     * Assigned in the HistoryViewHolder constructor; onBindViewHolder needs it for the fonts and
     * the date conversion.
     */
    public Context context = null;
    private ArrayList<History> histories = new ArrayList<History>();
    int lastPosition = -1;

    /**
     * Keeps the caller's list object itself, so clear and addAll change that same list.
     */
    public AllHistoryAdapter(ArrayList<History> histories) {
       this.histories=histories;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which builds only HistoryViewHolder, so the
        // cast holds.
        HistoryViewHolder chatViewHolder = (HistoryViewHolder) holder;
        History currentHistory = getItem(position);
        //User pic
        if (currentHistory.getUser().getUserProfilePictureUrl() != null) {
            // A non-empty URL hides the initials and starts the image load; null and empty URLs
            // both take the initials path below.
            if (!currentHistory.getUser().getUserProfilePictureUrl().isEmpty()) {
                chatViewHolder.userAvatarInitials.setVisibility(View.GONE);
                // The first attempt reads only from Picasso's cache (NetworkPolicy.OFFLINE),
                // resized to a square of the _21sdp dimension and cropped to a circle.
                Picasso.get()
                        .load(currentHistory.getUser().getUserProfilePictureUrl())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(chatViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                                chatViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp))
                        .transform(new CircleTransform())
                        .into(chatViewHolder.chatUserImageView, new Callback() {
                            // Nothing to do on success, because Picasso has already placed the
                            // image.
                            @Override
                            public void onSuccess() {

                            }

                            // On a cache miss the same image is requested again with the default
                            // network policy; only if this also fails are the initials shown.
                            @Override
                            public void onError(Exception e) {
                                //Try again online if cache failed
                                Picasso.get()
                                        .load(currentHistory.getUser().getUserProfilePictureUrl())
                                        .resize(chatViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                                                chatViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp))
                                        .transform(new CircleTransform())
                                        .into(chatViewHolder.chatUserImageView, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                showAvatarBackground(currentHistory, chatViewHolder);
                                            }
                                        });
                            }
                        });
            } else {
                // Cancels any load still running for this recycled image view and clears its
                // picture, so an earlier row's avatar cannot stay or arrive late here.
                Picasso.get().cancelRequest(chatViewHolder.chatUserImageView);
                chatViewHolder.chatUserImageView.setImageDrawable(null);
                showAvatarBackground(currentHistory, chatViewHolder);
            }
        } else {
            Picasso.get().cancelRequest(chatViewHolder.chatUserImageView);
            chatViewHolder.chatUserImageView.setImageDrawable(null);
            showAvatarBackground(currentHistory, chatViewHolder);
        }
        //Task history
        String action = null;
        // History action codes 0 to 3 map to created, updated, deleted and moved.
        switch (currentHistory.getHistoryAction()) {
            case 0:
                action = "created";
                break;
            case 1:
                action = "updated";
                break;
            case 2:
                action = "deleted";
                break;
            case 3:
                action = "moved";
                break;
        }
        // The name is the first and last name joined by a space; the whole name is bolded below.
        String user = currentHistory.getUser().getUserFirstName() + " " + currentHistory.getUser().getUserLastName();
        String rest = " " + action + " the task";

        // Both fonts are loaded from assets on every bind.
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(user + rest);
        // Bold covers the name and regular covers the rest: for a 7-character name and " updated
        // the task" (17 characters), bold spans 0 to 7 and regular spans 7 to 24.
        ssBuilder.setSpan(
                new CustomTypefaceSpan("", typefaceBold),
                0,
                user.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        ssBuilder.setSpan(
                new CustomTypefaceSpan("", typefaceRegular),
                user.length(),
                user.length() + rest.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );

        chatViewHolder.historyActionTopLeftTextView.setText(ssBuilder);

        // Both date lines come from the same change date string converted from UTC to local time,
        // the top one as a date and the bottom one as a time.
        chatViewHolder.historyDateTopTextView.setText(FormatsUtil.getInstance().utcToLocalConverter(currentHistory.getHistoryChangeDateString(), context));
        String time=FormatsUtil.getInstance().utcToLocalConverterHH(currentHistory.getHistoryChangeDateString(), context);
        // A time string of 8 or more characters is cut to its first 8; shorter strings are shown
        // whole.
        chatViewHolder.historyDateBottomTextView.setText(time.length() > 7 ? time.substring(0, 8) : time);
        // Records the highest position bound so far.
        if (holder != null && position > lastPosition) {
            lastPosition = position;
        }
    }

    //Forming the text for the param old value and new value
    private String returnNewValueOldValueString(Object object) {
        String value = null;
        try {
            if (getDate(object.toString()) != null) {
                value = FormatsUtil.getInstance().getMonthYearXFormat().format(getDate(object.toString()));
            } else {
                new BigDecimal(object.toString());
                value = object == null ? "" : FormatsUtil.getInstance().valuesFormatWithOutComma().format(object != null ? new BigDecimal(object.toString()) : null);
            }
        } catch (Exception e) {
            value = object.toString();
        }
        return value;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Empties the list, which is also the caller's list from the constructor, and redraws all
     * rows.
     */
    public void clear() {
        this.histories.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without any filtering or duplicate check, then redraws all rows.
     */
    public void addAll(ArrayList<History> liveDatabaseHistoryList) {
        this.histories.addAll(liveDatabaseHistoryList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_histories_single_row, parent,
                false);
        return new HistoryViewHolder(view);
    }

    /**
     * Returns the first character of the first whitespace-separated word, so "Mary Ann" gives 'M'.
     * The loop appends only once, because the length check stops it after the first character. A
     * name with leading whitespace, or an empty name, yields an empty first word, so charAt throws
     * and the method returns char 0, as it also does for null.
     */
    public char getInitialsSingular(String name) {
        try {
            StringBuilder initial = new StringBuilder(2);
            String[] nameVals = name.split("\\s+");
            for (int i = 0; i < nameVals.length; ++i) {
                if (initial.length() < 1) {
                    initial.append(nameVals[i].charAt(0));
                }
            }
            return initial.toString().charAt(0);
        } catch (Exception e) {
            return 0;
        }
    }

    //Tries each known date pattern in turn; null if none matches
    public Date getDate(String dateTextChange) {
        // Patterns are tried in this order: date and time joined by T, the same with milliseconds,
        // date and time joined by a space, the same with milliseconds, then month/day/year with a
        // 12-hour clock and AM/PM marker. Locale.US keeps the AM/PM marker parsing the same under
        // any device locale; times are read in the default time zone.
        SimpleDateFormat sdt1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sdt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdt3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdt4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat sdt5 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        // Cleared first so a result from an earlier call is never returned; each failed pattern
        // prints its ParseException, leaves the field null and moves on to the next.
        obtainedDueDate = null;
        try {
            obtainedDueDate = sdt1.parse(dateTextChange);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdt2.parse(dateTextChange);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdt3.parse(dateTextChange);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdt4.parse(dateTextChange);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = sdt5.parse(dateTextChange);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return obtainedDueDate;
    }

    private String getParamName(int paramName) {
        String paramNameString = "Value";
        switch (paramName) {
            case 1:
                paramNameString = "Target Value";
                break;
            case 2:
                paramNameString = "Actual Value";
                break;
            case 6:
                paramNameString = "Roll Up";
                break;
            case 8:
                paramNameString = "Roll Up";
                break;
            case 75:
                paramNameString = "Parent";
                break;
            case 70:
                paramNameString = "Parent";
                break;
            case 65:
                paramNameString = "Parent";
                break;
            case 94:
                paramNameString = "Roll Up";
                break;
            case 27:
                paramNameString = "Roll Up";
                break;
            case 19:
                paramNameString = "Roll Up";
                break;
            case 46:
                paramNameString = "Roll Up";
                break;
            case 84:
                paramNameString = "Roll Up";
                break;
            case 103:
                paramNameString = "Roll Up";
                break;

            case 37:
                paramNameString = "Description";
                break;
            case 24:
                paramNameString = "Title";
                break;
            case 36:
                paramNameString = "Title";
                break;
            case 52:
                paramNameString = "Title";
                break;
            case 78:
                paramNameString = "Title";
                break;
            case 90:
                paramNameString = "Title";
                break;
            case 98:
                paramNameString = "Title";
                break;
            case 25:
                paramNameString = "Description";
                break;
            case 32:
                paramNameString = "Definition";
                break;
            case 38:
                paramNameString = "Definition";
                break;
            case 39:
                paramNameString = "Condition";
                break;
            case 102:
                paramNameString = "Summary";
                break;
            case 9:
                paramNameString = "Created By";
                break;
            case 13:
                paramNameString = "Title";
                break;
            case 14:
                paramNameString = "Description";
                break;
            case 15:
                paramNameString = "Parent";
                break;
            case 43:
                paramNameString = "Parent";
                break;
            case 42:
                paramNameString = "Parent";
                break;
            case 41:
                paramNameString = "Parent";
                break;
            case 30:
                paramNameString = "Parent";
                break;
            case 29:
                paramNameString = "Parent";
                break;
            case 28:
                paramNameString = "Parent";
                break;
            case 82:
                paramNameString = "Navigation Type";
                break;
            case 74:
                paramNameString = "Parent";
                break;
            case 26:
                paramNameString = "Weight";
                break;
            case 40:
                paramNameString = "Unit";
                break;
            case 71:
                paramNameString = "Parent";
                break;
            case 44:
                paramNameString = "Parent";
                break;
            case 54:
                paramNameString = "Parent";
                break;
            case 20:
                paramNameString = "Priority";
                break;
            case 17:
                paramNameString = "Parent";
                break;
            case 64:
                paramNameString = "Weight";
                break;
            case 60:
                paramNameString = "Description";
                break;
            case 16:
                paramNameString = "Parent";
                break;
            case 53:
                paramNameString = "Due Date";
                break;
            case 73:
                paramNameString = "Due Date";
                break;
            case 48:
                paramNameString = "Due Date";
                break;
            case 47:
                paramNameString = "Start Date";
                break;
            case 62:
                paramNameString = "Start Date";
                break;
            case 63:
                paramNameString = "Start Value";
                break;
            case 57:
                paramNameString = "Parent";
                break;
            case 67:
                paramNameString = "Parent";
                break;
            case 66:
                paramNameString = "Parent";
                break;
            case 91:
                paramNameString = "Purpose";
                break;
            case 79:
                paramNameString = "Purpose";
                break;
            case 96:
                paramNameString = "Owner";
                break;
            case 86:
                paramNameString = "Type";
                break;
            case 100:
                paramNameString = "Owner";
                break;
            case 92:
                paramNameString = "Parent";
                break;
            case 89:
                paramNameString = "Is Private";
                break;
            case 97:
                paramNameString = "Is Private";
                break;
            case 83:
                paramNameString = "Owner";
                break;
            case 93:
                paramNameString = "Owner";
                break;
            case 99:
                paramNameString = "Owner";
                break;
            case 85:
                paramNameString = "Owner";
                break;
            case 80:
                paramNameString = "Parent";
                break;
            case 81:
                paramNameString = "Parent";
                break;
            case 5:
                paramNameString = "Owner";
                break;
            case 88:
                paramNameString = "Label Group";
                break;
            case 7:
                paramNameString = context.getString(R.string.locked);
                break;
        }
        return paramNameString;
    }

    //Action to show the avatar to the user if the profile is not available
    private void showAvatarBackground(History currentHistory, HistoryViewHolder chatViewHolder) {

        // If either name is null, the initials view is hidden so a recycled row shows no other
        // user's initials.
        if (currentHistory.getUser().getUserFirstName() != null && currentHistory.getUser().getUserLastName() != null) {

            // With both names present, the initials are the first letters of the first and last
            // name, so "Jo" and "Ray" give "JR".
            chatViewHolder.userAvatarInitials.setVisibility(View.VISIBLE);
            chatViewHolder.userAvatarInitials.setText(String.format("%s%s", getInitialsSingular(currentHistory.getUser().getUserFirstName()), getInitialsSingular
                    (currentHistory.getUser().getUserLastName())));
        } else {
            chatViewHolder.userAvatarInitials.setVisibility(View.GONE);
        }
    }

    /**
     * RecyclerView passes only positions below getItemCount, so the lookup stays within the list.
     */
    private History getItem(int position) {
        return histories.get(position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }


    /**
     * Looks up the row's views once per inflated row; creating a holder also sets the adapter's
     * context field, which binding relies on.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView userAvatarInitials;
        ImageView chatUserImageView;
        TextView historyDateTopTextView,
                historyDateBottomTextView,
                historyActionTopLeftTextView,
                historyActionTopRightTextView,
                historyActionBottomTextView;

        HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatarInitials = itemView.findViewById(R.id.text_view_avatar);
            chatUserImageView = itemView.findViewById(R.id.user_image_view);
            historyDateTopTextView = itemView.findViewById(R.id.due_date_left_top_text_view);
            historyDateBottomTextView = itemView.findViewById(R.id.due_date_left_bottom_text_view);
            historyActionTopLeftTextView = itemView.findViewById(R.id.top_history_action_left_text_view);
            historyActionTopRightTextView = itemView.findViewById(R.id.top_history_action_right_text_view);
            historyActionBottomTextView = itemView.findViewById(R.id.bottom_history_action_text_view);
            context = itemView.getContext();
        }
    }
}
