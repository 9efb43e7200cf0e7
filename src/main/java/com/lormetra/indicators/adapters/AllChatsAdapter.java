/*
 * Shows a list of chat comments in a RecyclerView, one row per ChatViewModel, with the author's
 * name, the comment's age, its text, an avatar and a delete icon. onCreateViewHolder inflates a
 * row and onBindViewHolder fills it. When a delayed check finds the text cut off, it is folded to
 * five lines with a "see more" marker, and taps toggle it through expandTextView and
 * collapseTextView. The avatar is loaded by Picasso, first from its cache and then from the
 * network, and falls back to initials drawn by showAvatarBackground. Tapping the delete icon opens
 * a one-item power menu built by setUpPowerMenu, whose click hands the chat to the OnCommentDelete
 * callback.
 */
package com.lormetra.indicators.adapters;

import android.animation.ObjectAnimator;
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

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.extras.CustomPowerMenu;
import com.lormetra.indicators.data.extras.MainTabsViewPagerItem;
import com.lormetra.indicators.data.extras.MoreTabMenuAdapter;
import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.ChatViewModel;
import com.lormetra.indicators.data.models.MoreTabMenuItem;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.views.CircleTransform;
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

    private final int appType;
    /**
     * One flag for the whole adapter, not one per row. After any row expands, the next tap on any
     * row collapses that tapped row to five lines.
     */
    private boolean isExpanded = false;
    // Set once a row asks Picasso for a picture; until then no row can hold one or wait for one.
    private boolean isPictureRequested = false;
    private final ArrayList<ChatViewModel> chats;
    public Context mContext = null;
    public Context context = null;
    private CustomPowerMenu powerMenu;
    private final long mLastClickTime = 0;
    private MainTabsViewPagerItem.MainTabType currentMoreSelectedTab;
    private boolean isMoreTabEnabled;
    private final boolean isReAssigned;

    public OnCommentDelete onCommentDelete;
    boolean isClosedCommitment = false;
    /**
     * Items given to the power menu when it is first built; setUpPowerMenu adds a Delete item to
     * this list on each call.
     */
    private final List<MoreTabMenuItem> moreTabs = new ArrayList<>();
    /**
     * Passed to setSelectedPosition as -1 so that no menu item is drawn as selected.
     */
    private int selectedTabIndex = -1;
    // Chat whose menu was opened last; the menu is built only once
    private ChatViewModel menuChatViewModel;

    /**
     * Receives the chat chosen for deletion from the power menu; the adapter only reports it and
     * does not remove the row itself.
     */
    public interface OnCommentDelete {
        void onCommentDelete(ChatViewModel chatViewModel);
    }

    /**
     * Keeps the given list itself rather than a copy, so clear and addAll also change the caller's
     * list. The context must be a BaseActivity, because setUpPowerMenu casts it to read the
     * window's system UI flags.
     */
    public AllChatsAdapter(boolean isReAssigned, int appType, ArrayList<ChatViewModel> chats, OnCommentDelete onCommentDelete, boolean isClosedCommitment, Context context) {
        this.isReAssigned = isReAssigned;
        this.appType = appType;
        this.chats = chats;
        this.onCommentDelete = onCommentDelete;
        this.isClosedCommitment = isClosedCommitment;
        this.context = context;
        this.setHasStableIds(true);
    }

    /**
     * Empties the shared list and redraws every row; if the list is null, only the redraw happens.
     */
    public void clear(){
        if (chats != null) chats.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<ChatViewModel> chats){
        this.chats.addAll(chats);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AllChatsAdapter.ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_chats_single_row, parent, false);
        return new AllChatsAdapter.ChatViewHolder(v, parent.getContext());
    }


    @Override
    public void onBindViewHolder(@NonNull AllChatsAdapter.ChatViewHolder holder, int position) {

        ChatViewModel currentChatViewModel = chats.get(position);

        // timeSince turns the creation date into a label such as "Now", "5 mins ago" or a full
        // date.
        holder.chatTimeTextView.setText(timeSince(currentChatViewModel.getCreatedByDate()));
        holder.chatDescriptionTextView.setText(currentChatViewModel.getText());

        // If the adapter-wide flag says some row is expanded, a tap collapses this text. Otherwise
        // the text expands only when it is cut off, so taps on short comments do nothing.
        holder.chatDescriptionTextView.setOnClickListener(v -> {
            if (isExpanded) {
                collapseTextView(5, holder);
            } else {
                if (isEllipsized(holder)) {
                    expandTextView(holder);
                }
            }
        });

        // Waits one second so the TextView has been laid out, because before layout getLayout is
        // null and isEllipsized reports false. Long text is then pinned to five lines with the
        // markers shown, and short text hides them.
        new Handler().postDelayed(() -> {
            if (isEllipsized(holder)) {
                collapseTextView(5, holder);
                holder.virtualThreeDots.setVisibility(View.VISIBLE);
                holder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
            } else {
                holder.virtualThreeDots.setVisibility(View.GONE);
                holder.notesSeeMoreTextView.setVisibility(View.GONE);
            }
        }, 1000);

        holder.chatDeleteImageView.setOnClickListener(v -> setUpPowerMenu(holder, currentChatViewModel));

        // Closed commitments and reassigned items get no menu on the delete icon, which overrides
        // the listener set just above.
        if (isClosedCommitment || isReAssigned){
            holder.chatDeleteImageView.setOnClickListener(null);
        } else {
            holder.chatDeleteImageView.setOnClickListener(v -> setUpPowerMenu(holder, currentChatViewModel));
        }

        // The icon is shown only if some allowed action has ID 3. This overrides the visibility
        // set in the ViewHolder constructor.
        boolean checkIfDeleteActionIsAllowed = false;
        for (AllowedAction allowedAction : currentChatViewModel.getAllowedActions()) {
            if (allowedAction.getActionID() == 3) {
                checkIfDeleteActionIsAllowed = true;
            }
        }
        if (checkIfDeleteActionIsAllowed) {
            holder.chatDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            holder.chatDeleteImageView.setVisibility(View.GONE);
        }

        holder.chatTitleTextView.setText(String.format("%s %s", currentChatViewModel.getCreatedBy().getFirstName(), currentChatViewModel.getCreatedBy().getLastName()));

        // A recycled holder may still have a load running for an earlier row. Cancelling it keeps
        // that picture from landing on this row, and clearing the drawable removes the old image.
        if (isPictureRequested) Picasso.get().cancelRequest(holder.userImageView);
        holder.userImageView.setImageDrawable(null);
        // Null and empty URLs both fall back to initials.
        if (currentChatViewModel.getCreatedBy().getUserProfilePictureUrl() == null) {
            showAvatarBackground(position, holder);
        } else if (currentChatViewModel.getCreatedBy().getUserProfilePictureUrl().isEmpty()) {
            showAvatarBackground(position, holder);
        } else {
            holder.userAvatarInitials.setVisibility(View.GONE);
            isPictureRequested = true;
            // The first try uses NetworkPolicy.OFFLINE, so Picasso answers only from its cache.
            // The picture is scaled to a 32sdp square and cropped to a circle by CircleTransform.
            Picasso.get().load(currentChatViewModel.getCreatedBy().getUserProfilePictureUrl()).networkPolicy(NetworkPolicy.OFFLINE)
                    .resize(holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp), holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp))
                    .transform(new CircleTransform()).into(holder.userImageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                // A cache miss lands here, and the same request is repeated without the offline
                // policy, so it may go to the network.
                @Override
                public void onError(Exception e) {
                    // Try again online if cache failed
                    Picasso.get().load(currentChatViewModel.getCreatedBy().getUserProfilePictureUrl())
                            .resize(holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp), holder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._32sdp))
                            .transform(new CircleTransform()).into(holder.userImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            // By the time the network load fails, the holder may be showing
                            // another chat. Initials are drawn only if the holder is still at a
                            // valid position that holds this same object, compared by reference.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < chats.size()
                                    && chats.get(currentPosition) == currentChatViewModel) {
                                showAvatarBackground(currentPosition, holder);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Writes initials only when both names are non-null; otherwise the TextView keeps its previous
     * visibility and text. Example: "Ann" and "Lee" give "AL".
     */
    private void showAvatarBackground(int position, ChatViewHolder holder) {
        if (chats.get(position).getCreatedBy().getFirstName() != null && chats.get(position).getCreatedBy().getLastName() != null) {
            holder.userAvatarInitials.setVisibility(View.VISIBLE);
            holder.userAvatarInitials.setText(String.format("%s%s", getInitialsSingular(chats.get(position).getCreatedBy().getFirstName()), getInitialsSingular(chats.get(position).getCreatedBy().getLastName())));
        }
    }

    /**
     * Returns the first character of the first whitespace-separated word, for example 'M' for
     * "Mary Ann". Text that starts with whitespace also yields char 0, because split leaves an
     * empty first word and its charAt(0) throws into the empty catch.
     */
    public char getInitialsSingular(String input) {
        char ret = 0;

        // If the name is missing or empty, return the null character
        try {
            StringBuilder sb = new StringBuilder(2);
            String[] words = input.split("\\s+");
            // Only the first word is appended, because the length check stops every later word.
            for (int i = 0; i < words.length; i++) {
                //append the first character
                if (sb.length() < 1) {
                    sb.append(words[i].charAt(0));
                }
            }
            String result = sb.toString();
            ret = result.charAt(0);
        } catch (Exception ex) {
        }

        return ret;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView chatDescriptionTextView;
        TextView userAvatarInitials;
        TextView chatTitleTextView;
        TextView chatTimeTextView;
        ImageView userImageView;
        ImageView chatDeleteImageView;
        RelativeLayout cardView;
        TextView virtualThreeDots;
        TextView notesSeeMoreTextView;

        public ChatViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            cardView = itemView.findViewById(R.id.linear_layout);
            chatDescriptionTextView = itemView.findViewById(R.id.chat_description_text_view);
            userAvatarInitials = itemView.findViewById(R.id.text_view_avatar);
            chatTitleTextView = itemView.findViewById(R.id.chat_title_text_view);
            chatTimeTextView = itemView.findViewById(R.id.chat_time_text_view);
            userImageView = itemView.findViewById(R.id.user_image_view);
            chatDeleteImageView = itemView.findViewById(R.id.view_delete);
            virtualThreeDots = itemView.findViewById(R.id.virtual_three_dots_text_view);
            notesSeeMoreTextView = itemView.findViewById(R.id.notes_see_more_text_view);

            // Sets the icon's initial visibility; onBindViewHolder sets it again from the allowed
            // actions.
            if (!isClosedCommitment) {
                chatDeleteImageView.setVisibility(View.VISIBLE);
            } else {
                chatDeleteImageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs on each tap of a row's delete icon: it records the tapped chat, then shows the menu
     * anchored to that icon.
     */
    private void setUpPowerMenu(ChatViewHolder holder, ChatViewModel currentChatViewModel) {
        selectedTabIndex = -1;
        menuChatViewModel = currentChatViewModel;

        MoreTabMenuItem moreTabMenuItem;
        MainTabsViewPagerItem.MainTabMenu menu;
        menu = new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null);
        moreTabMenuItem = new MoreTabMenuItem(menu);
        moreTabMenuItem.setTitle(context.getString(R.string.delete));

        moreTabs.add(moreTabMenuItem);


        // The listener reads menuChatViewModel rather than the parameter, so the menu built on the
        // first call still acts on the chat of the latest tap.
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
                            onCommentDelete.onCommentDelete(menuChatViewModel);
                            powerMenu.dismiss();
                        }
                    })
                    .build();
        }

        powerMenu.setSelectedPosition(selectedTabIndex);

        View yView = holder.chatDeleteImageView;
        int extraSpacing = IndicatorKTXKt.dpToPx(20);
        // The negative y offset shifts the menu up by the icon's height plus 20dp, so it opens
        // above the icon instead of covering it.
        powerMenu.showAsAnchorCenter(yView, 0, -(yView.getHeight() + extraSpacing));

    }

    /**
     * Formats the date with the first pattern and parses it back in the default zone, which drops
     * the milliseconds. The A, B and C patterns are tried only if an earlier step yields null. The
     * age is then bucketed by floor division: under 60 s is "Now", then minutes below 60, hours
     * below 24 and days below 7. Example: 7,500 s gives 125 minutes and then 2 hours, so "2 hours
     * ago", and 119 s counts as 1 minute.
     */
    public String timeSince(Date newDate) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatA = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        simpleDateFormatA.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormatB.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        simpleDateFormatC.setTimeZone(TimeZone.getDefault());
        String first = null;

        try {
            first = simpleDateFormat.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (first == null) {
            try {
                first = simpleDateFormatA.format(newDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (first == null) {
            try {
                first = simpleDateFormatB.format(newDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (first == null) {
            try {
                first = simpleDateFormatC.format(newDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date date = null;
        try {
            date = simpleDateFormat.parse(first);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = simpleDateFormatA.parse(first);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = simpleDateFormatB.parse(first);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = simpleDateFormatC.parse(first);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;

        long minute = 60;

        if (seconds < minute) {
            return "Now";
        }
        long minutes = seconds / minute;
        if (minutes < minute) {
            if (minutes == 1) {
                return String.format("%d", minutes) + " min ago";
            } else {
                return String.format("%d", minutes) + " mins ago";
            }
        }
        long hours = minutes / minute;
        if (hours < 24) {
            if (hours == 1) {
                return String.format("%d", hours) + " hour ago";
            } else {
                return String.format("%d", hours) + " hours ago";
            }

        }
        long days = hours / 24;
        if (days < 7) {
            if (days == 1) {
                return String.format("%d", days) + " day ago";
            } else {
                return String.format("%d", days) + " days ago";
            }
        }
        // Items a week old or older show the day, short month name and year, in the device's
        // default locale and time zone.
        return new SimpleDateFormat("dd MMM yyyy").format(newDate);
    }

    /**
     * ObjectAnimator calls setMaxLines on each frame, going from 5 to 1000, or to 5 from any other
     * value. Both markers are hidden while the text is open.
     */
    private void expandTextView(ChatViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.GONE);
        holder.virtualThreeDots.setVisibility(View.GONE);
        isExpanded = true;
        ObjectAnimator animation = ObjectAnimator.ofInt(holder.chatDescriptionTextView, "maxLines", holder.chatDescriptionTextView.getMaxLines() == 5 ? 1000 : 5);
        animation.setDuration(200).start();
    }

    /**
     * Shows both markers again and clears the adapter-wide flag.
     */
    private void collapseTextView(int numLines, ChatViewHolder holder) {
        holder.notesSeeMoreTextView.setVisibility(View.VISIBLE);
        holder.virtualThreeDots.setVisibility(View.VISIBLE);
        isExpanded = false;
        ObjectAnimator animation = ObjectAnimator.ofInt(holder.chatDescriptionTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Only the last laid-out line is checked, because that is where a TextView limited by maxLines
     * puts its ellipsis. No layout yet, or zero lines, counts as not ellipsized.
     */
    private boolean isEllipsized(ChatViewHolder holder) {
        boolean isEllipsized = false;
        Layout layout = holder.chatDescriptionTextView.getLayout();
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
