/*
 * Binds a list of History records to rows that show who did what to a task and when.
 * onBindViewHolder fills each row in three steps. First the avatar: a cache-only Picasso load,
 * then a network load, then initials taken from the user's names. Next a sentence whose name part
 * is bold and whose verb part is regular. Last come two date strings from FormatsUtil. The
 * adapter's context field is filled by each HistoryViewHolder constructor, and binding needs it
 * for fonts, so a holder must exist before the first bind, which is the order RecyclerView uses;
 * getDate, returnNewValueOldValueString and getParamName turn raw change values and integer codes
 * into display text.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.History;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.views.CircleTransform;
import com.lormetra.indicators.views.CustomTypefaceSpan;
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
     * Null until the first HistoryViewHolder is constructed, which sets it; the bind code and
     * getParamName read it after that.
     */
    public Context context = null;
    View view;
    /**
     * Holds the highest position bound so far, starting below every valid index.
     */
    int lastPosition = -1;

    private ArrayList<History> histories = new ArrayList<>();

    /**
     * notifyDataSetChanged makes every visible row rebind, because no finer change event is sent.
     */
    public void clear() {
        histories.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<History> indicators) {
        histories.addAll(indicators);
        notifyDataSetChanged();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public AllHistoryAdapter(
            ArrayList<History> histories
    ) {
        // Keeps the caller's list by reference, so clear and addAll also change the list the
        // caller passed in.
        this.histories = histories;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_histories_single_row, parent, false);

        return new HistoryViewHolder(view);


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder returns only HistoryViewHolder instances.
        final HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;

        final History currentHistory = getItem(position);

        // The avatar has three outcomes: a non-empty URL tries a photo, and an empty or null URL
        // falls straight to initials.
        if (currentHistory.getUser().getUserProfilePictureUrl() != null) {
            if (!currentHistory.getUser().getUserProfilePictureUrl().isEmpty()) {
                // Initials are hidden before loading so that a recycled row does not show the
                // previous user's letters while the photo arrives.
                historyViewHolder.userAvatarInitials.setVisibility(View.GONE);
                // NetworkPolicy.OFFLINE lets Picasso answer only from its caches; the image is
                // scaled to a square of the _21sdp dimension and clipped by CircleTransform.
                Picasso.get().load(currentHistory.getUser().getUserProfilePictureUrl())
                        .networkPolicy(NetworkPolicy.OFFLINE).resize(historyViewHolder
                        .chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                        historyViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp))
                        .transform(new CircleTransform())
                        .into(historyViewHolder
                                .chatUserImageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                // The cache missed, so the same URL is requested again without the
                                // offline policy, this time from the network.
                                Picasso.get()
                                        .load(currentHistory.getUser().getUserProfilePictureUrl())
                                        .resize(historyViewHolder
                                                .chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                                                historyViewHolder.chatUserImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp))
                                        .transform(new CircleTransform())
                                        .into(historyViewHolder
                                                .chatUserImageView, new Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                // Both the cached and the network loads failed, so
                                                // the row falls back to initials.
                                                showAvatarBackground(currentHistory, historyViewHolder);

                                            }
                                        });
                            }
                        });

            } else {
                // Cancelling the pending load stops a request started for this row's previous item
                // from finishing into the image view after it has been cleared.
                Picasso.get().cancelRequest(historyViewHolder.chatUserImageView);
                historyViewHolder.chatUserImageView.setImageDrawable(null);
                showAvatarBackground(currentHistory, historyViewHolder);
            }
        } else {
            // Same reset as the empty-URL branch: cancel, clear the image, then show initials.
            Picasso.get().cancelRequest(historyViewHolder.chatUserImageView);
            historyViewHolder.chatUserImageView.setImageDrawable(null);
            showAvatarBackground(currentHistory, historyViewHolder);
        }

        String action = null;

        // Maps the action code to a verb; codes other than 0 to 3 leave action null.
        switch (currentHistory.getHistoryAction()) {
            case 3:
                action = "moved";
                break;
            case 1:
                action = "updated";
                break;
            case 2:
                action = "deleted";
                break;
            case 0:
                action = "created";
                break;
            default:
                break;
        }

        // The span ranges below depend on these two strings being joined in exactly this order.
        String firstName = currentHistory.getUser().getUserFirstName() + " " + currentHistory.getUser().getUserLastName();
        String secondName = " " + action + " the task";


        // Loads both typefaces from assets on every bind.
        final Typeface lato_bold = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        final Typeface lato_regular = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");

        SpannableStringBuilder str = new SpannableStringBuilder(firstName + secondName);
        // Example: "Ann Lee" (7 chars) plus " moved the task" (15 chars) makes the range 0 to 7
        // bold and 7 to 22 regular.
        str.setSpan(new CustomTypefaceSpan("", lato_bold), 0, firstName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(new CustomTypefaceSpan("", lato_regular), firstName.length(), firstName.length() + secondName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        historyViewHolder.historyActionTopLeftTextView.setText(str);
        // The top line shows the converted date and the bottom line shows a second converted
        // string, which is cut to at most 8 characters.
        historyViewHolder.historyDateTopTextView.setText(FormatsUtil.getInstance().utcToLocalConverter(currentHistory.getHistoryChangeDateString(), context));
        String dateString = FormatsUtil.getInstance().utcToLocalConverterHH(currentHistory.getHistoryChangeDateString(), context);
        // A string of 7 characters or fewer is left as it is; a 10-character string keeps only its
        // first 8.
        if (dateString.length() > 7) {
            dateString = dateString.substring(0, 8);
        }
        historyViewHolder.historyDateBottomTextView.setText(dateString);

        if (historyViewHolder != null) {
            // Only raises lastPosition, so scrolling back up never lowers it.
            if (position > lastPosition) {
                lastPosition = position;
            }
        }

    }

    /**
     * Returns the first character of the first whitespace-separated word, for example 'M' for
     * "Mary Ann". Null, an empty string or leading whitespace (which makes the first word empty)
     * throws inside the try and returns char 0.
     */
    public char getInitialsSingular(String acronym) {
        char initials = 0;
        try {
            StringBuilder buf = new StringBuilder(2);
            for (String w : acronym.split("\\s+")) {
                // The length check lets only the first word add a character; later words are
                // skipped.
                if (buf.length() < 1)
                    buf.append(w.charAt(0));
            }
            initials = buf.toString().charAt(0);
        } catch (Exception e) {
        }
        return initials;
    }

    /**
     * Turns a raw value into display text. A string that parses as a date is formatted with the
     * month-year format, a numeric string is formatted with valuesFormatWithOutComma, and anything
     * else is returned unchanged by the catch.
     */
    private String returnNewValueOldValueString(Object newValue) {

        String newValueOldValue;
        try {

            // getDate runs twice when the value is a date, and each format that fails inside it
            // prints a stack trace.
            if (getDate(newValue.toString()) != null) {
                newValueOldValue = FormatsUtil.getInstance().getMonthYearXFormat().format(getDate(newValue.toString()));
            } else {
                // The result is discarded; the constructor acts only as a numeric test, since
                // non-numeric text throws NumberFormatException and ends in the catch. Example:
                // "12.50" goes on to be formatted, while "abc" comes back as "abc".
                new BigDecimal(newValue.toString());
                BigDecimal bigNewValue = null;

                if (newValue != null) {
                    bigNewValue = new BigDecimal(newValue.toString());
                }


                if (bigNewValue == null) {
                    newValueOldValue = "";
                } else {
                    newValueOldValue = FormatsUtil.getInstance().valuesFormatWithOutComma().format(bigNewValue);

                }


            }

        } catch (Exception e) {
            // Fallback for values that are neither a date nor a number: the raw toString text.
            newValueOldValue = newValue.toString();
        }
        return newValueOldValue;

    }

    /**
     * Shared result slot for getDate, overwritten on every call.
     */
    private Date obtainedDueDate;

    // Tries each supported format in turn until one of them parses.
    public Date getDate(String myDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatter5 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        // Reset so that a failed parse returns null instead of the previous call's date.
        obtainedDueDate = null;

        try {
            // parse(String) reads from the start and ignores trailing text, so a value with
            // milliseconds already matches this first pattern and loses its milliseconds.
            obtainedDueDate = formatter.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter2.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter3.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter4.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (obtainedDueDate == null) {
            try {
                obtainedDueDate = formatter5.parse(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Null only when all five patterns fail at the start of the string.
        return obtainedDueDate;
    }

    /**
     * Maps an integer field code to a display label; several codes share one label, and any code
     * not listed gives "Value".
     */
    private String getParamName(int acronym) {
        switch (acronym) {

            case 78:
            case 90:
            case 13:
            case 52:
            case 24:
            case 98:
            case 36:
                return "Title";

            case 60:
            case 37:
            case 14:
            case 25:
                return "Description";

            case 48:
            case 73:
            case 53:
                return "Due Date";

            case 26:
            case 64:
                return "Weight";

            case 40:
                return "Unit";

            case 20:
                return "Priority";

            case 38:
            case 32:
                return "Definition";

            case 39:
                return "Condition";

            case 79:
            case 91:
                return "Purpose";

            case 6:
            case 8:
            case 19:
            case 27:
            case 46:
            case 84:
            case 94:
            case 103:
                return "Roll Up";

            case 1:
                return "Target Value";

            case 2:
                return "Actual Value";

            case 63:
                return "Start Value";

            case 5:
            case 83:
            case 85:
            case 93:
            case 96:
            case 99:
            case 100:
                return "Owner";

            case 44:
            case 54:
            case 28:
            case 41:
            case 57:
            case 65:
            case 70:
            case 74:
            case 80:
            case 81:
            case 92:
            case 29:
            case 42:
            case 66:
            case 71:
            case 75:
            case 30:
            case 43:
            case 67:
            case 15:
            case 16:
            case 17:
                return "Parent";

            case 47:
            case 62:
                return "Start Date";
            case 9:
                return "Created By";
            case 88:
                return "Label Group";
            case 102:
                return "Summary";
            case 89:
            case 97:
                return "Is Private";
            case 82:
                return "Navigation Type";
            case 7:
                // This is the only label read from resources, so it needs context, which the first
                // view holder sets.
                return context.getString(R.string.locked);
            case 86:
                return "Type";
            default:
                return "Value";
        }
    }

    /**
     * Hides the initials view when either name is null, so a recycled row shows no other user's
     * initials.
     */
    private void showAvatarBackground(History currentHistory, HistoryViewHolder chatViewHolder) {
        if (currentHistory.getUser().getUserFirstName() != null && currentHistory.getUser().getUserLastName() != null) {
            chatViewHolder.userAvatarInitials.setVisibility(View.VISIBLE);
            // Joins the two initial characters, for example "Ann" and "Lee" give "AL".
            chatViewHolder.userAvatarInitials.setText(String.format("%s%s"
                    , getInitialsSingular(currentHistory.getUser().getUserFirstName())
                    , getInitialsSingular(currentHistory.getUser().getUserLastName())));
        } else {
            chatViewHolder.userAvatarInitials.setVisibility(View.GONE);
        }
    }

    private History getItem(int position) {
        return histories.get(position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Looks up the row's views once per holder and also writes the adapter's shared context field.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView userAvatarInitials, historyActionTopLeftTextView, historyActionTopRightTextView, historyActionBottomTextView, historyDateTopTextView, historyDateBottomTextView;
        ImageView chatUserImageView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            userAvatarInitials = itemView.findViewById(R.id.text_view_avatar);
            chatUserImageView = itemView.findViewById(R.id.user_image_view);
            historyDateTopTextView = itemView.findViewById(R.id.due_date_left_top_text_view);
            historyDateBottomTextView = itemView.findViewById(R.id.due_date_left_bottom_text_view);
            historyActionTopLeftTextView = itemView.findViewById(R.id.top_history_action_left_text_view);
            historyActionTopRightTextView = itemView.findViewById(R.id.top_history_action_right_text_view);
            historyActionBottomTextView = itemView.findViewById(R.id.bottom_history_action_text_view);
            // Each new holder overwrites the adapter-wide context with the row's context, which
            // comes from the same parent.
            context = itemView.getContext();
        }

    }
}
