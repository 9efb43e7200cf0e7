/*
 * Shows a list of chat comments in a RecyclerView, one row per ChatViewModel held in a list shared
 * with the caller. Binding fills each row with the author's name, a relative time from timeSince,
 * the comment text, and either a circular profile picture loaded through Picasso or the author's
 * initials. A delayed check after layout decides whether the text is cut off; if so, it shows
 * see-more markers, and taps expand or collapse it through one adapter-wide isExpanded flag. The
 * delete icon opens one shared power menu whose click passes the comment last targeted to the
 * OnCommentDelete callback.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.MoreTabMenuAdapter;
import com.belralor.lormetra.features.main.MoreTabMenuItem;
import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction;
import com.belralor.lormetra.features.main.simplestrataactivites.ChatViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.CircleTransform;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AllChatsAdapter extends RecyclerView.Adapter<AllChatsAdapter.ChatViewHolder> {

    /**
     * One flag for the whole adapter, not one per row, so expanding one row changes what a tap on
     * any other row does next.
     */
    private boolean isExpanded = false;
    // Set once a row asks Picasso for a picture; until then no row can hold one or wait for one.
    private boolean isPictureRequested = false;
    /**
     * Replaced by the parent's context each time a view holder is created; context, from the
     * constructor, is the one used for strings and the menu.
     */
    public Context mContext = null;
    public Context context = null;

    /**
     * The same list object the caller passed in, so clear and addAll change the caller's list too.
     */
    private final ArrayList<ChatViewModel> chats;
    public OnCommentDelete onCommentDelete;
    private final long mLastClickTime = 0;
    boolean isClosedCommitment = false;

    public AllChatsAdapter(boolean isReAssigned, int appType, ArrayList<ChatViewModel> chats, OnCommentDelete onCommentDelete, boolean isClosedCommitment, Context context) {
        this.isReAssigned = isReAssigned;
        this.appType = appType;
        this.chats = chats;
        this.onCommentDelete = onCommentDelete;
        this.isClosedCommitment = isClosedCommitment;
        this.context = context;
        // Set in the constructor because RecyclerView rejects this change once observers are
        // registered.
        setHasStableIds(true);
    }

    /**
     * The null check makes this a no-op on the list, but the refresh is always requested.
     */
    public void clear() {
        if (chats != null)
            chats.clear();
        notifyDataSetChanged();
    }

    /**
     * chatlist must not be null, since ArrayList.addAll throws on null.
     */
    public void addAll(ArrayList<ChatViewModel> chatlist) {
        chats.addAll(chatlist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AllChatsAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new AllChatsAdapter.ChatViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_chats_single_row, parent, false),
                parent.getContext());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {
        // position is the one given at bind time; the image callbacks below re-check the holder's
        // current position before using it.
        final ChatViewModel currentChatViewModel = chats.get(position);
        holder.chatTimeTextView.setText(timeSince(currentChatViewModel.getCreatedByDate()));
        holder.chatDescriptionTextView.setText(currentChatViewModel.getText());

        // Collapses to 5 lines when the shared flag says expanded; otherwise expands only if the
        // last laid-out line is ellipsized, so taps on short text do nothing.
        holder.chatDescriptionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    collapseTextView(5, holder);
                } else if (isEllipsized(holder)) {
                    expandTextView(holder);
                }
            }
        });

        // Waits one second on the current thread's looper so the TextView has a layout. Before
        // layout, isEllipsized returns false and the markers stay hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEllipsized(holder)) {
                    collapseTextView(5, holder);
                    holder.virtualThreeDots.setVisibility(View.VISIBLE);
                    holder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.virtualThreeDots.setVisibility(View.GONE);
                    holder.notesSeeMoreTextView.setVisibility(View.GONE);
                }
            }
        }, 1000);

        holder.chatDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPowerMenu(holder, currentChatViewModel);
            }
        });

        // disable the delete menu when the commitment is closed or reassigned
        if (isClosedCommitment || isReAssigned) {
            holder.chatDeleteImageView.setOnClickListener(null);
        } else {
            holder.chatDeleteImageView.setOnClickListener(view -> setUpPowerMenu(holder, currentChatViewModel));
        }

        boolean isEditable = false;
        // The row is editable when any allowed action has ID 3. This check alone decides the
        // icon's visibility, replacing what the view holder constructor set.
        for (AllowedAction allowedAction : currentChatViewModel.getAllowedActions()) {
            if (allowedAction.getActionID() == 3)
                isEditable = true;
        }
        if (isEditable)
            holder.chatDeleteImageView.setVisibility(View.VISIBLE);
        else
            holder.chatDeleteImageView.setVisibility(View.GONE);

        holder.chatTitleTextView.setText(String.format("%s %s", currentChatViewModel.getCreatedBy().getFirstName(), currentChatViewModel.getCreatedBy().getLastName()));
        // A recycled holder may still have a load pending for an earlier row. Cancelling it stops
        // that picture from landing on this row. The cleared drawable keeps the old author's
        // picture from showing while the new one loads.
        if (isPictureRequested) Picasso.get().cancelRequest(holder.userImageView);
        holder.userImageView.setImageDrawable(null);
        if (currentChatViewModel.getCreatedBy().getUserProfilePictureUrl() != null) {
            if (!currentChatViewModel.getCreatedBy().getUserProfilePictureUrl().isEmpty()) {
                holder.userAvatarInitials.setVisibility(View.GONE);
                isPictureRequested = true;
                // The first try uses only Picasso's cache (OFFLINE). The square size is the _32sdp
                // dimension in pixels, and CircleTransform crops the result round.
                Picasso.get().load(currentChatViewModel.getCreatedBy().getUserProfilePictureUrl())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp),
                                holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp))
                        .transform(new CircleTransform())
                        .into(holder.userImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }
                    @Override
                    public void onError(Exception e) {

                        // The cache miss is retried with Picasso's default network policy, using
                        // the same size and transform.
                        Picasso.get().load(currentChatViewModel.getCreatedBy().getUserProfilePictureUrl())
                                .resize(holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp),
                                        holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp))
                                .transform(new CircleTransform())
                                .into(holder.userImageView, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // By the time the network load fails, the holder may be
                                        // bound to another comment. Initials are drawn only if it
                                        // still shows this same model.
                                        int currentPosition = holder.getAdapterPosition();
                                        if (currentPosition != RecyclerView.NO_POSITION && currentPosition < chats.size()
                                                && chats.get(currentPosition) == currentChatViewModel) {
                                            showAvatarBackground(currentPosition, holder);
                                        }
                                    }
                                });
                    }
                });
            } else {
                showAvatarBackground(position,holder);
            }
        } else {
            showAvatarBackground(position,holder);
        }
    }

    /**
     * Initials are shown only when both names are non-null. The row data is read again at the
     * position that is passed in.
     */
    private void showAvatarBackground(int position, ChatViewHolder holder){
        if (chats.get(position).getCreatedBy().getFirstName() != null
                && chats.get(position).getCreatedBy().getLastName() != null) {
            holder.userAvatarInitials.setVisibility(View.VISIBLE);
            holder.userAvatarInitials.setText(String.format("%s%s", getInitialsSingular(chats.get(position).getCreatedBy().getFirstName()), getInitialsSingular(chats.get(position).getCreatedBy().getLastName())));
        }
    }

    /**
     * Returns the first character of the first whitespace-separated token; the length check stops
     * later tokens from being appended. "Mary Ann" gives 'M'. Any exception yields char 0: a null
     * name (NullPointerException), an empty name, or a name with leading whitespace, because "
     * Ann" splits into ["", "Ann"] and charAt(0) fails on the empty token.
     */
    public char getInitialsSingular(String name) {
        try {
            StringBuilder initialsBuilder = new StringBuilder(2);
            String[] names = name.split("\\s+");
            for (int i = 0; i < names.length; i++) {
                if (initialsBuilder.length() < 1) {
                    initialsBuilder.append(names[i].charAt(0));
                }
            }
            return initialsBuilder.toString().charAt(0);
        } catch (Exception e) {
            return (char) 0;
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Looks up each row's views once. The delete icon's starting visibility here comes from
     * isClosedCommitment, but every bind overwrites it.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardView;
        TextView chatDescriptionTextView, userAvatarInitials, chatTitleTextView, chatTimeTextView, virtualThreeDots, notesSeeMoreTextView;

        ImageView userImageView, chatDeleteImageView;

        public ChatViewHolder(View view, Context mContext) {
            super(view);
            cardView = view.findViewById(R.id.linear_layout);
            chatDescriptionTextView = view.findViewById(R.id.chat_description_text_view);
            userAvatarInitials = view.findViewById(R.id.text_view_avatar);
            chatTitleTextView = view.findViewById(R.id.chat_title_text_view);
            chatTimeTextView = view.findViewById(R.id.chat_time_text_view);
            userImageView = view.findViewById(R.id.user_image_view);
            chatDeleteImageView = view.findViewById(R.id.view_delete);
            virtualThreeDots = view.findViewById(R.id.virtual_three_dots_text_view);
            notesSeeMoreTextView = view.findViewById(R.id.notes_see_more_text_view);
            if (!isClosedCommitment) {
                chatDeleteImageView.setVisibility(View.VISIBLE);
            } else {
                chatDeleteImageView.setVisibility(View.GONE);
            }

        }
    }

    private CustomPowerMenu powerMenu;
    /**
     * A new delete item is appended each time the menu is set up, so the list grows with every
     * call.
     */
    private final List<MoreTabMenuItem> moreTabs = new ArrayList<>();
    private int selectedTabIndex = -1;
    private boolean isMoreTabEnabled;
    private MainTabsViewPagerItem.MainTabType currentMoreSelectedTab;
    private final boolean isReAssigned;
    private final int appType;
    // comment targeted by the shared power menu; updated each time the menu is shown
    private ChatViewModel selectedChatViewModel;

    /**
     * The menu is built only on the first call, and its click listener reads
     * selectedChatViewModel. Updating that field before showing lets the single listener delete
     * whichever comment opened the menu last. context must be a BaseActivity because of the cast
     * used for the system UI flags.
     */
    private void setUpPowerMenu(ChatViewHolder view, ChatViewModel currentChatViewModel) {
        selectedTabIndex = -1;
        selectedChatViewModel = currentChatViewModel;
        MoreTabMenuItem moreTabActivityDelete = new MoreTabMenuItem(new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null));
        moreTabActivityDelete.setTitle(context.getString(R.string.delete));
        moreTabs.add(moreTabActivityDelete);

        if (powerMenu == null) {
            powerMenu = new CustomPowerMenu.Builder<>(context, new MoreTabMenuAdapter())
                    .addItemList(moreTabs)
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundSystemUiVisibility(((BaseActivity) context).getWindow().getDecorView().getSystemUiVisibility())
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<MoreTabMenuItem>() {
                        @Override
                        public void onItemClick(int position, MoreTabMenuItem item) {
                            // Only reports the comment to the callback; the adapter neither
                            // removes it from chats nor refreshes.
                            onCommentDelete.onCommentDelete(selectedChatViewModel);
                            powerMenu.dismiss();
                        }
                    })
                    .build();
        }
        powerMenu.setSelectedPosition(selectedTabIndex);
        View showAsDropdown = view.chatDeleteImageView;
        int heightInDp = 20;
        int heightInPixels = DisplayUtils.dpToPx(context, heightInDp);
        // Centers the menu on the delete icon and lifts it by the icon's height plus 20dp. For
        // example, a 48 px icon with dpToPx giving 40 px shifts it up 88 px.
        powerMenu.showAsAnchorCenter(showAsDropdown, 0, -(showAsDropdown.getHeight() + heightInPixels));
    }

    /**
     * Expects a non-null date. For such a date the first pattern both formats and parses its own
     * output, so the date is truncated to whole seconds in the default time zone, and the later
     * fallbacks do not change the result. A null date makes every format attempt fail, so the
     * parse receives null.
     */
    public String timeSince(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdf2.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf3.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdf4.setTimeZone(TimeZone.getDefault());

        String formattedDate = null;

        try {
            formattedDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (formattedDate == null) {
            try {
                formattedDate = sdf2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (formattedDate == null) {
            try {
                formattedDate = sdf3.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (formattedDate == null) {
            try {
                formattedDate = sdf4.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date oldDate = null;
        try {
            // Same pattern and zone as the format step, so the parse reads back the date without
            // its milliseconds.
            oldDate = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (oldDate == null) {
            try {
                oldDate = sdf2.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (oldDate == null) {
            try {
                oldDate = sdf3.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (oldDate == null) {
            try {
                oldDate = sdf4.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date currentDate = new Date();
        long time = oldDate.getTime();
        // Integer division floors each unit. For example, 5,390,000 ms gives 5,390 s, 89 min and 1
        // h, which prints "1 hour ago".
        long timeElapsed = currentDate.getTime() - time;
        long seconds = timeElapsed / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // A date in the future gives a negative elapsed time, which also falls into this branch
        // and prints "Now".
        if (seconds < 60) {
            return "Now";
        } else if (minutes < 60) {
            if (minutes == 1) {
                return String.format("%d", minutes) + " min ago";
            } else {
                return String.format("%d", minutes) + " mins ago";
            }
        } else if (hours < 24) {
            if (hours == 1) {
                return String.format("%d", hours) + " hour ago";
            } else {
                return String.format("%d", hours) + " hours ago";
            }
        } else if (days < 7) {
            if (days == 1) {
                return String.format("%d", days) + " day ago";
            } else {
                return String.format("%d", days) + " days ago";
            }
        } else {
            // From 7 whole days on, the original date is shown, formatted with the default locale
            // and zone rather than Locale.US, e.g. "03 Mar 2021".
            SimpleDateFormat sdf5 = new SimpleDateFormat("dd MMM yyyy");

            return sdf5.format(date);
        }
    }

    /**
     * Hides the see-more markers and animates maxLines over 200 ms. It goes to 1000 when the
     * current limit is exactly 5, otherwise back to 5.
     */
    private void expandTextView(ChatViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.GONE);
        holder.virtualThreeDots.setVisibility(View.GONE);
        isExpanded = true;

        ObjectAnimator animation = ObjectAnimator.ofInt(holder.chatDescriptionTextView, "maxLines", holder.chatDescriptionTextView.getMaxLines() == 5 ? 1000 : 5);
        animation.setDuration(200).start();
    }

    /**
     * Shows the markers before animating to numLines, and clears the shared flag so the next tap
     * on any row tries to expand.
     */
    private void collapseTextView(int numLines, ChatViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
        holder.virtualThreeDots.setVisibility(View.VISIBLE);
        isExpanded = false;

        ObjectAnimator animation = ObjectAnimator.ofInt(holder.chatDescriptionTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Checks only the last laid-out line, where a maxLines limit puts the ellipsis. A missing
     * layout or zero lines counts as not ellipsized.
     */
    private boolean isEllipsized(ChatViewHolder holder) {
        boolean response;
        Layout layout = holder.chatDescriptionTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            response = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
        } else {
            response = false;
        }
        return response;
    }

    /**
     * Called from the power menu with the comment that opened it. Removing the comment and
     * refreshing the list are left to the implementer.
     */
    public interface OnCommentDelete {
        void onCommentDelete(ChatViewModel chatViewModel);
    }
}
