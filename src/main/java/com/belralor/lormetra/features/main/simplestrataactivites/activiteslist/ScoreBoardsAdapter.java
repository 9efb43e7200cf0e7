/*
 * Shows a list of boards as rows with a name, a colour-coded score, an owner, count sections and
 * tags, and routes taps on those rows to other screens. onCreateViewHolder inflates a row and
 * captures the parent's context and a CommonActions helper. onBindViewHolder then uses both to
 * fill the holder's bound views from the Board at that position. The isMine flag, fixed at
 * construction, selects one of two modes: count sections always shown with a hierarchy button, or
 * collapsible rows with an owner line and a pop-up menu. The list is replaced by setRefreshList
 * and extended by loadMoreList, and row expansion is kept on each Board's expanded flag so it
 * survives rebinding.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;
import com.lormetra.indicators.data.extras.Board;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.MoreTabMenuAdapter;
import com.belralor.lormetra.features.main.MoreTabMenuItem;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TabOrderAndMenuData;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateBoardActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardActivityListener;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardDetailsFragment;
import com.nex3z.flowlayout.FlowLayout;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardsAdapter extends RecyclerView.Adapter<ScoreBoardsAdapter.RecyclerItemViewHolder> {
    /**
     * Created in onCreateViewHolder along with context, so both are null until the first row is
     * created; onBindViewHolder and the menu rely on them.
     */
    private CommonActions commonActions;
    private ScoreCardActivityListener listener;
    /**
     * Built on the first menu request and reused afterwards. Its click handler reads mBoard, which
     * setUpPowerMenu updates before each showing.
     */
    CustomPowerMenu powerMenu;
    Board mBoard;
    private final List<MoreTabMenuItem> moreTabs = new ArrayList<>();
    /**
     * Held by reference as passed in, not copied, so the caller and the adapter work on the same
     * list.
     */
    private ArrayList<Board> arrayList;
    private Context context;
    private String searchValue;
    /**
     * True for the user's own boards: count sections stay shown, the arrow is hidden, and the side
     * button opens the hierarchy directly. False shows owner names, collapses rows until tapped,
     * and opens a menu instead.
     */
    boolean isMine;

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener onClickListener) {
        adapterListener = onClickListener;
    }

    public interface AdapterListener {
        void onRowClicked(int position, Board tag);
    }

    /**
     * Neither argument is checked. A null list gives zero items until setRefreshList runs, but
     * loadMoreList needs a non-null list.
     */
    public ScoreBoardsAdapter(ScoreCardActivityListener listener, ArrayList<Board> baords, boolean isMine) {
        this.listener = listener;
        this.arrayList = baords;
        this.isMine = isMine;
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // The board is stored as the row's tag so the holder's onClick can read it back without
        // indexing the list.
        Board board = arrayList.get(position);
        holder.itemView.setTag(board);
        if (board != null) {
            holder.boardNameTextView.setText(board.getName());
            if (board.getScore() != null) {
                holder.scoreValueTextView.setText(board.getScore() + "%");
                // The thresholds include 50 in the red band: for example 50 shows red, 65 orange,
                // and 70 or 95 the apple colour. The comparison goes through intValue(), so any
                // fraction is dropped before the bands are checked.
                if (board.getScore().intValue() >= 0 && board.getScore().intValue() <= 50) {
                    holder.scoreValueTextView.setTextColor(commonActions.getResourceColor(R.color.Red));
                } else if (board.getScore().intValue() > 50 && board.getScore().intValue() < 70) {
                    holder.scoreValueTextView.setTextColor(commonActions.getResourceColor(R.color.Orange));
                } else {
                    holder.scoreValueTextView.setTextColor(commonActions.getResourceColor(R.color.colorApple));
                }
                holder.layoutScore.setVisibility(View.VISIBLE);
            } else {
                holder.scoreValueTextView.setText("-");
                holder.scoreValueTextView.setTextColor(commonActions.getResourceColor(R.color.gray));
            }
            // Owner names appear only for other people's boards and only when the owner is known.
            // The text is the first and last name joined by a space.
            if (!isMine && board.getUserOwner() != null) {
                holder.owner_value_text_view.setText(board.getUserOwner().getUserFirstName() + " " + board.getUserOwner().getUserLastName());
                holder.layoutOwner.setVisibility(View.VISIBLE);
            } else holder.layoutOwner.setVisibility(View.GONE);
            // This listener replaces the one the holder set on itemView in its constructor. For a
            // row bound with a board, a tap therefore toggles the board's expanded flag and
            // redraws every row rather than calling adapterListener.
            holder.itemView.setOnClickListener(v -> {
                arrayList.get(position).setExpanded(!arrayList.get(position).isExpanded());
                notifyDataSetChanged();
            });
            // Sections are hidden only for a collapsed board in the other-people mode. In the
            // user's own mode they always show, and the arrow, which always uses the up drawable
            // when shown, is hidden again just below.
            if (!isMine && !arrayList.get(position).isExpanded()) {
                holder.btnArrow.setVisibility(View.GONE);
                holder.keyResultLinearLayout.setVisibility(View.GONE);
                holder.measuresLinearLayout.setVisibility(View.GONE);
                holder.jobsLinearLayout.setVisibility(View.GONE);
                holder.activityContainer.setVisibility(View.GONE);
            } else {
                holder.btnArrow.setVisibility(View.VISIBLE);
                holder.btnArrow.setBackgroundResource(R.drawable.ic_icon_arrow_up);
                holder.keyResultLinearLayout.setVisibility(View.VISIBLE);
                holder.measuresLinearLayout.setVisibility(View.VISIBLE);
                holder.jobsLinearLayout.setVisibility(View.VISIBLE);
                holder.activityContainer.setVisibility(View.VISIBLE);
            }
            if (isMine)
                holder.btnArrow.setVisibility(View.GONE);
            // The same button has two roles. For the user's own boards it shows a hierarchy icon
            // and opens EmployeesHierarchyActivity with the board. For other boards it shows a
            // menu icon and opens the edit/hierarchy pop-up.
            holder.btnShowHierarchy.setBackground(ContextCompat.getDrawable(context,
                    isMine ? R.drawable.ic_hierarchy : R.drawable.ic_cards_menu));
            holder.btnShowHierarchy.setOnClickListener(v -> {
                if (isMine) {
                    Intent intent = new Intent(context, EmployeesHierarchyActivity.class);
                    intent.putExtra("currentBoard", arrayList.get(position));
                    context.startActivity(intent);
                } else
                    setUpPowerMenu(holder, arrayList.get(position));
            });
            // Each count section gets a click listener and a count only when its count is
            // non-null. When the count is null the listener is cleared and "-" is shown. The extra
            // entityType selects what ScoreCardKeyResultsActivity shows: 1 for
            // results, 2 for measures, 3 for jobs.
            if (board.getMeasureCount() != null) {
                // The result comes back through the listener, which must be a
                // ScoreCardDetailsFragment or the cast throws ClassCastException on tap. Request
                // code 123 is shared by all three sections.
                holder.measuresLinearLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ScoreCardKeyResultsActivity.class);
                    intent.putExtra("entityType", 2);
                    intent.putExtra("board", arrayList.get(position));
                    ((ScoreCardDetailsFragment) listener).startActivityForResult(intent, 123);
                });
                holder.measuresCountTextView.setText(board.getMeasureCount().toString());
            } else {
                holder.measuresLinearLayout.setOnClickListener(null);
                holder.measuresCountTextView.setText("-");
            }
            if (board.getResultCount() != null) {
                holder.keyResultLinearLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ScoreCardKeyResultsActivity.class);
                    intent.putExtra("entityType", 1);
                    intent.putExtra("board", arrayList.get(position));
                    ((ScoreCardDetailsFragment) listener).startActivityForResult(intent, 123);
                });
                holder.resultsCountTextView.setText(board.getResultCount().toString());
            } else {
                holder.keyResultLinearLayout.setOnClickListener(null);
                holder.resultsCountTextView.setText("-");
            }
            if (board.getJobCount() != null) {
                holder.jobsLinearLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ScoreCardKeyResultsActivity.class);
                    intent.putExtra("entityType", 3);
                    intent.putExtra("board", arrayList.get(position));
                    ((ScoreCardDetailsFragment) listener).startActivityForResult(intent, 123);
                });
                holder.jobsCountTextView.setText(board.getJobCount().toString());
            } else {
                holder.jobsLinearLayout.setOnClickListener(null);
                holder.jobsCountTextView.setText("-");
            }
            // A board without an activity count shows "-".
            holder.activityCountTv.setText(board.getActivityCount() != null ? board.getActivityCount().toString() : "-");
            // A custom section title replaces the layout's text only when the board supplies one.
            if (board.getMeasuresLabelText() != null) {
                holder.measuresLabelTextView.setText(board.getMeasuresLabelText());
            }
            if (board.getKeyResultsLabelText() != null) {
                holder.resultsLabelTextView.setText(board.getKeyResultsLabelText());
            }
            if (board.getTacticsLabelText() != null) {
                holder.jobsLabelTextView.setText(board.getTacticsLabelText());
            }

            if (board.getTags() != null && !board.getTags().isEmpty()) {
                holder.linearLayoutTags.setVisibility(View.VISIBLE);
                // Old chips are removed first because a recycled row still holds the previous
                // board's tags; without this step they would pile up across bindings.
                holder.flowLayoutTags.removeAllViews();
                for (int i = 0; i < board.getTags().size(); i++) {
                    // Each tag is inflated without a parent and then added, giving one chip per
                    // tag; for example, three tags produce three chips.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_layout_tag, null, false);
                    TextView itemName = view.findViewById(R.id.tvText);
                    itemName.setText(board.getTags().get(i).getText());
                    holder.flowLayoutTags.addView(view);
                }
            } else {
                holder.linearLayoutTags.setVisibility(View.GONE);
                holder.remainingTagsCounText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for binding, intents and the menu. The row is inflated
        // against the parent but not attached, because RecyclerView attaches it itself.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.all_score_cards_single_row, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    /**
     * Builds initials from the first and last words of the trimmed label. For example, "Ann Marie
     * Lee" gives "AL", "Bo" gives "B", and null gives an empty string. An empty label throws at
     * charAt(0).
     */
    private String getInitials(String mLabel) {
        String firstName = "";
        if (mLabel != null) {
            if (mLabel.trim().contains(" ")) {
                String[] extra = mLabel.trim().split(" ");
                String secondName = extra[extra.length - 1];
                firstName = String.format("%s%s", extra[0].charAt(0), secondName.charAt(0));
            } else firstName = String.valueOf(mLabel.charAt(0));
        }
        return firstName;
    }

    /**
     * A null list becomes a new empty list, so the adapter holds a non-null list after this call,
     * and then every row is redrawn.
     */
    public void setRefreshList( ArrayList<Board> list) {
        arrayList =list == null?new ArrayList<>():list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows
     * without notifying it.
     */
    public ArrayList<Board> getArrayList() {
        return arrayList;
    }

    /**
     * Null or empty pages are ignored. Otherwise the items are appended to the held list, which
     * therefore must not be null.
     */
    public void loadMoreList(ArrayList<Board> list) {
        if (list != null && list.size() != 0) {
            this.arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Opens the edit/hierarchy menu at the tapped row's side button for the given board.
     */
    private void setUpPowerMenu(RecyclerItemViewHolder holder, Board item) {
        // Kept in a field because the click handler is created once, with the first menu, and must
        // act on whichever board the menu was last opened for.
        mBoard = item;
        MoreTabMenuItem menuItemEdit = new MoreTabMenuItem
                (new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, new TabOrderAndMenuData()));
        menuItemEdit.setTitle(context.getString(R.string.edit));
        MoreTabMenuItem menuItemShowHierarchy = new MoreTabMenuItem
                (new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, new TabOrderAndMenuData()));
        menuItemShowHierarchy.setTitle(context.getString(R.string.show_hierarchy));
        // Item order sets the positions tested in the click handler: edit is position 0 and show
        // hierarchy is position 1.
        moreTabs.add(menuItemEdit);
        moreTabs.add(menuItemShowHierarchy);

        final MoreTabMenuAdapter moreTabMenuAdapter = new MoreTabMenuAdapter();
        moreTabMenuAdapter.setHideIcon(true);
        if (powerMenu == null) {
            // The builder casts context to MainTabsActivity to copy its system UI visibility, so
            // this adapter must be hosted by that activity.
            powerMenu = new CustomPowerMenu.Builder<>(context, moreTabMenuAdapter)
                    .addItemList(moreTabs)
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundSystemUiVisibility(((MainTabsActivity) context).getWindow().getDecorView().getSystemUiVisibility())
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<MoreTabMenuItem>() {
                        @Override
                        public void onItemClick(int position, MoreTabMenuItem item) {
                            if (position == 1) { // show hierarchy
                                Intent intent = new Intent(context, EmployeesHierarchyActivity.class);
                                intent.putExtra("currentBoard", mBoard);
                                context.startActivity(intent);
                            } else { // edit
                                Intent intent = new Intent(context, CreateBoardActivity.class);
                                intent.putExtra("forEdit", true);
                                // Edit results return to MainTabsActivity with request code 22.
                                intent.putExtra("boardId", mBoard.getId());
                                ((MainTabsActivity) context).startActivityForResult(intent, 22);
                            }
                            powerMenu.dismiss();
                        }
                    }).build();
        }


        View view = holder.btnShowHierarchy;
        // The offset is the button height plus 20 dp. For example, at a density of 2.0, 20 dp is
        // 40 px, and a 48 px button gives a y offset of -88 px relative to the anchor's centre.
        int offsetY = DisplayUtils.dpToPx(context, 20);
        int menuHeight = view.getHeight();
        int finalDisplayerOffset = menuHeight + offsetY;
        powerMenu.showAsAnchorCenter(view, 0, -finalDisplayerOffset);

    }

        /**
         * Holds one row's widgets, filled by ButterKnife from the annotated ids. It is an inner
         * class, so its listeners read the adapter's list, listener and adapterListener directly.
         */
        protected class RecyclerItemViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            @BindView(R.id.position_name_text_view)
            TextView boardNameTextView;
            @BindView(R.id.score_value_text_view)
            TextView scoreValueTextView;
            @BindView(R.id.tactic_tag_count)
            TextView remainingTagsCounText;
            @BindView(R.id.linear_layout_tags)
            LinearLayout linearLayoutTags;
            @BindView(R.id.layoutScore)
            LinearLayout layoutScore;
            @BindView(R.id.results_container_linear_layout)
            LinearLayout keyResultLinearLayout;
            @BindView(R.id.layoutOwner)
            LinearLayout layoutOwner;
            @BindView(R.id.measures_container_linear_layout)
            LinearLayout measuresLinearLayout;
            @BindView(R.id.jobs_container_linear_layout)
            LinearLayout jobsLinearLayout;
            @BindView(R.id.jobs_value_text_view)
            TextView jobsCountTextView;
            @BindView(R.id.results_value_text_view)
            TextView resultsCountTextView;
            @BindView(R.id.measures_value_text_view)
            TextView measuresCountTextView;
            @BindView(R.id.jobs_text_view)
            TextView jobsLabelTextView;
            @BindView(R.id.results_text_view)
            TextView resultsLabelTextView;
            @BindView(R.id.measures_text_view)
            TextView measuresLabelTextView;
            @BindView(R.id.view_tag_container_1)
            TextView tagContainerFirst;
            @BindView(R.id.view_tag_container_2)
            TextView tagContainerSecond;
            @BindView(R.id.view_tag_container_3)
            TextView tagContainerThird;
            @BindView(R.id.view_tag_container_4)
            TextView tagContainerFourth;
            @BindView(R.id.owner_value_text_view)
            TextView owner_value_text_view;
            @BindView(R.id.flowLayoutTags)
            FlowLayout flowLayoutTags;
            @BindView(R.id.arrow_score_card_group_image_view)
            ImageView btnArrow;
            @BindView(R.id.btnShowHierarchy)
            ImageView btnShowHierarchy;
            @BindView(R.id.activity_container_linear_layout)
            LinearLayout activityContainer;
            @BindView(R.id.activity_label_text_view)
            TextView activityTv;
            @BindView(R.id.activity_value_text_view)
            TextView activityCountTv;

            public RecyclerItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                // This guard skips taps made while the row has no adapter position, such as during
                // removal. A board without a user owner is opened with owner -1, the launcher's
                // value for a missing owner.
                activityContainer.setOnClickListener(v -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Board board = arrayList.get(getAdapterPosition());
                        listener.launchActivityModule(board.getId(), board.getUserOwner() != null ? board.getUserOwner().getUserId() : -1, true);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                // With no adapterListener set, a tap reaching this method does nothing.
                if (adapterListener == null) {
                    return;
                }

                // Reads the board saved as the row tag in onBindViewHolder, and passes the
                // holder's adapter position as read at tap time.
                Board tag = (Board) itemView.getTag();
                adapterListener.onRowClicked(getAdapterPosition(), tag);
                notifyDataSetChanged();
            }
        }
    }
