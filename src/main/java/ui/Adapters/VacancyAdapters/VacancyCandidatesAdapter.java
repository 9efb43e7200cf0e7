/*
 * Adapts a list of vacancy candidates to RecyclerView rows: each row shows the candidate's name,
 * status badge, scores, tags, handshake and favourite state, and four label/value pairs chosen by
 * the candidate's tab id. The owning screen sets the public fields (listener, manager, ids, flags)
 * and then feeds rows through setCandidates, addCandidates or addNoMoreData. Taps are handled by
 * the row holders and throttled by one click timestamp shared across all rows. Taps then either
 * open the resume screen, toggle the favourite flag through a server call, or show a popup menu.
 * The popup either calls back into CandidateCellOptionMenuClicked or opens a follow-up screen, as
 * a fragment or as a new VacancyMainActivity depending on isReferredBy.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import managers.SharedPreferanceManager;

import models.Tag;
import models.VacanciesModels.VacancyCandidate;

import okhttp3.ResponseBody;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomViews.CustomTagView;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.FlowLayout;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.Fragments.Rates._RatingFragment;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;
import utils.HigherTextUtil;
import utils.Util;

/**
 * The list is shared with the caller by reference, and the Context is captured when the first
 * holder is created, so no bind, popup or click runs before onCreateViewHolder has been called.
 */
public class VacancyCandidatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean canMove;
    public boolean hideThreeDots = false;

    /**
     * When true, resume, comment, move, stage-history, tag and messaging screens open as a new
     * VacancyMainActivity carrying a FragmentToLoad name; when false they are pushed as fragments
     * on the current activity.
     */
    public boolean isReferredBy = false;

    /**
     * Passed to the stage-history and rating screens; the referred-by route swaps it for the
     * candidate's own vacancy name.
     */
    public String vacancyName;
    /**
     * Vacancy id written into every outgoing bundle; for referred-by candidates it is overwritten
     * with the candidate's own vacancy id before launching.
     */
    public int vacancyId;
    public String entityType;
    /**
     * Fragment manager used only when openResume pushes the resume fragment; the popup screens use
     * the activity's support fragment manager instead.
     */
    private FragmentManager fragmentManager;


    public static final int ADDED      = 0;
    public static final int OPEN       = 1;
    public static final int QUALIFIED  = 2;
    public static final int DISQUALIFIED = 3;
    public static final int HIRED = 5;
    public static final int SUGGESTED = 8;

    public int candidateType;

    /**
     * Set from the parent in onCreateViewHolder and reused by binding, tag views, colours and
     * navigation, so it stays null until the first holder exists.
     */
    private Context context;

    /**
     * Text highlighted inside each candidate name; null is treated as an empty search string.
     */
    public String searchedText;
    TypedValue value;

    /**
     * Copied into resume bundles under "organizationId".
     */
    public  String orgId;

    private int[] totalWidth = new int[1];

    /**
     * Minimum gap in milliseconds between two accepted taps, measured against mLastClickTime.
     */
    private static final long CLICK_TIME_INTERVAL = 300 ;
    /**
     * Starts at construction time, so a tap within 300 ms of creating the adapter is also ignored;
     * one value serves every row, so a tap on one row also blocks a tap on another row within that
     * window.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Backing list read by position in binding and in every click handler; an index past its end
     * throws.
     */
    private ArrayList<VacancyCandidate> mCandidates = new ArrayList<>();
    private static final int VIEW_TYPE_ITEM    = 1;

    /**
     * Receives popup actions and handshake taps; it must be assigned before those taps, because it
     * is called without a null check.
     */
    public CandidateCellOptionMenuClicked menuClickListener;

    /**
     * Passed unchanged to the resume screen under "idendiKey_".
     */
    public  String idenediKey;

    /**
     * Read only when a VacancyViewHolder is constructed and when a resume bundle is built, so it
     * must be set before rows are created to affect the options icon.
     */
    public  boolean userNotLinked;

    public SharedPreferanceManager sharedPreferanceManager;

    /**
     * Performs the favourite and unfavourite requests; must be set before a like icon is tapped.
     */
    public  VacanciesManager vacanciesManager;

    /**
     * Only the fragment manager comes in here; the remaining collaborators are public fields the
     * owner fills in afterwards.
     */
    public VacancyCandidatesAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns the live list, so edits through it show up only after the caller notifies the
     * adapter.
     */
    public ArrayList<VacancyCandidate> getCandidates() {
        return mCandidates;
    }

    /**
     * Keeps the caller's list object itself instead of copying it; passing null makes getItemCount
     * report zero rows.
     */
    public void setCandidates(ArrayList<VacancyCandidate> vacancyCandidates) {
        mCandidates = vacancyCandidates;
        notifyDataSetChanged();
    }

    /**
     * Appends at the current end and refreshes every row, not just the inserted range.
     */
    public void addCandidates(ArrayList<VacancyCandidate> vacancyCandidates){
        mCandidates.addAll(mCandidates.size(), vacancyCandidates);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every later method relies on this context, so it is refreshed each time a holder is
        // inflated.
        context = parent.getContext();
        // Only VIEW_TYPE_ITEM gets the full candidate card; any other type falls through to the
        // referred-by layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacancy_candidate_new, parent, false);
            return new VacancyViewHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referredby_candidate, parent, false);
            return new ReferredByViewHolder(view);
        }
    }


    /**
     * Appends a placeholder candidate that holds only the noMoreItems flag and the message text,
     * so pagination can mark the end of data inside the same list.
     */
    public void addNoMoreData( String msg){
        VacancyCandidate vacancyCandidate = new VacancyCandidate();
        vacancyCandidate.setNoMoreItems(true);
        vacancyCandidate.setNoMoreItemText(msg);
        mCandidates.add(vacancyCandidate);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The same candidate object is used by both holder types; the branch below depends on
        // which holder class was created.
        final VacancyCandidate candidate = mCandidates.get(position);
        if (holder instanceof VacancyViewHolder) {
            VacancyViewHolder vacancyViewHolder = (VacancyViewHolder) holder;
            // This runs on every bind, so it overrides the GONE set in the holder constructor when
            // userNotLinked is true.
            vacancyViewHolder.candidateOptions.setVisibility(candidate.isShowOptions() ? View.VISIBLE : View.GONE);
            // Passes "" instead of null so the highlighting helper always gets a string to match.
            vacancyViewHolder.candidateName.setText(HigherTextUtil.getSpannableText(searchedText == null ? "" : searchedText, candidate.getName()));

            vacancyViewHolder.candidateStatus.setText(candidate.getJobApplicationStatus());
            // A null or empty status hides the badge; otherwise setupCandidateStatus restyles it,
            // which also makes it visible again on a recycled row.
            if (candidate.getJobApplicationStatus() == null || candidate.getJobApplicationStatus().isEmpty()){
                vacancyViewHolder.candidateStatus.setVisibility(View.GONE);
            }else{
                vacancyViewHolder.candidateStatus.setVisibility(View.VISIBLE);
                setupCandidateStatus(vacancyViewHolder, candidate);
            }

            // The divider is tied to the comment count, so both appear only for a positive count;
            // zero or negative hides both.
            if( candidate.getCommentCount() > 0 ){
                vacancyViewHolder.commentCount.setVisibility(View.VISIBLE);
                vacancyViewHolder.favouriteDivider.setVisibility(View.VISIBLE);
                vacancyViewHolder.commentCount.setText(String.valueOf(candidate.getCommentCount()));
            }
            else {
                vacancyViewHolder.commentCount.setVisibility(View.GONE);
                vacancyViewHolder.favouriteDivider.setVisibility(View.GONE);
            }
            vacancyViewHolder.candidatePosition.setText(candidate!=null ? candidate.getLocation() : "-");
            vacancyViewHolder.linkedin.setVisibility(candidate.isHaveLinkedIn() ? View.VISIBLE : View.GONE );

            // Made visible first so that only the two fallback branches below need to hide it;
            // without this, a recycled row that had hidden it would stay hidden.
            vacancyViewHolder.handshake.setVisibility(View.VISIBLE);
            vacancyViewHolder.handshakeDivider.setVisibility(View.VISIBLE);

            // Only the statuses "Done" and "Required" keep the icon, with different drawables;
            // null or any other value hides the icon and its divider.
            if (candidate.getHandshakeStatus()!=null){
                if (candidate.getHandshakeStatus().equals("Done")) {
                    vacancyViewHolder.handshake.setImageResource(R.drawable.ic_handshake_done);
                }
                else if (candidate.getHandshakeStatus().equals("Required") ) {
                    vacancyViewHolder.handshake.setImageResource(R.drawable.ic_handshake_outline_1);
                }
                else {
                    vacancyViewHolder.handshake.setVisibility(View.GONE);
                    vacancyViewHolder.handshakeDivider.setVisibility(View.GONE);
                }
            }else {
                vacancyViewHolder.handshake.setVisibility(View.GONE);
                vacancyViewHolder.handshakeDivider.setVisibility(View.GONE);
            }

            // An average of exactly 0 is treated as "no rating" and hides the rating bar, score,
            // label and matching layout together.
            if (candidate.getCommentAverageScore() == 0) {
                vacancyViewHolder.ratingBar.setVisibility(View.GONE);
                vacancyViewHolder.candidateScore.setVisibility(View.GONE);
                vacancyViewHolder.matchingScoreLable.setVisibility(View.GONE);
                vacancyViewHolder.matchingLayout.setVisibility(View.GONE);

            }
            else {
                vacancyViewHolder.ratingBar.setVisibility(View.VISIBLE);
                vacancyViewHolder.candidateScore.setVisibility(View.VISIBLE);
                vacancyViewHolder.matchingScoreLable.setVisibility(View.VISIBLE);
                vacancyViewHolder.matchingLayout.setVisibility(View.VISIBLE);
                // The average is cast to float for the RatingBar, so a value such as 3.5 shows
                // three and a half stars.
                vacancyViewHolder.ratingBar.setRating((float) candidate.getCommentAverageScore());
                // candidateScore and matchinScoreCount are found by the same view id, so this text
                // and the visibility set just above apply to one TextView.
                vacancyViewHolder.matchinScoreCount.setText(String.valueOf(candidate.getMatchingScoreCount()));
            }

            // As with the rating, a score of exactly 0 means no evaluation, and both the label and
            // the value are hidden.
            if ( candidate.getEvaluationScore() == 0 ) {
                vacancyViewHolder.evaluationLable.setVisibility(View.GONE);
                vacancyViewHolder.evaluationScore.setVisibility(View.GONE);
            } else {
                vacancyViewHolder.evaluationLable.setVisibility(View.VISIBLE);
                vacancyViewHolder.evaluationScore.setVisibility(View.VISIBLE);

                // Colour is chosen before the text so the badge's band matches the number: 3.0
                // falls in the middle band, 4.0 in the upper.
                setEvaluationBgColor(vacancyViewHolder.evaluationScore,candidate.getEvaluationScore());
                // "0.#" keeps at most one decimal and drops a trailing zero: 4.0 becomes "4/5",
                // 3.5 becomes "3.5/5".
                DecimalFormat decimalFormat = new DecimalFormat("0.#");
                vacancyViewHolder.evaluationScore.setText(decimalFormat.format(candidate.getEvaluationScore()) + "/5");
            }

            // Tab id picks the captions and values: tab 1 shows creation date and creator, tab 2
            // swaps in the last-moved date, tabs 3 and 4 show who moved the candidate and the
            // current stage. Any other tab id leaves these eight views with whatever text the
            // recycled holder last displayed.
            if( candidate.getTabId() == 1 ) {
                vacancyViewHolder.labelOne.setText(context.getString(R.string.created_on));
                vacancyViewHolder.labelTwo.setText(context.getString(R.string.created_by));
                vacancyViewHolder.labelThree.setText(context.getString(R.string.salary));
                vacancyViewHolder.labelFour.setText(context.getString(R.string.reffred_by));
                vacancyViewHolder.valueOne.setText(candidate.getCreatedOn());
                vacancyViewHolder.valueTwo.setText(candidate.getCreatedBy());
                vacancyViewHolder.valueThree.setText(getExpectedSalary(candidate));
                vacancyViewHolder.valueFour.setText((candidate.getReferByName()!=null && !candidate.getReferByName().isEmpty()) ? candidate.getReferByName() : "-");
            } else if( candidate.getTabId() == 2 ) {
                vacancyViewHolder.labelOne.setText(context.getString(R.string.moved_on));
                vacancyViewHolder.labelTwo.setText(context.getString(R.string.created_by));
                vacancyViewHolder.labelThree.setText(context.getString(R.string.salary));
                vacancyViewHolder.labelFour.setText(context.getString(R.string.reffred_by));
                vacancyViewHolder.valueOne.setText(candidate.getLastMovedDate());
                vacancyViewHolder.valueTwo.setText(candidate.getCreatedBy());
                vacancyViewHolder.valueThree.setText(getExpectedSalary(candidate));
                vacancyViewHolder.valueFour.setText((candidate.getReferByName()!=null && !candidate.getReferByName().isEmpty()) ? candidate.getReferByName() : "-");
            } else if( candidate.getTabId() == 3 ) {
                vacancyViewHolder.labelOne.setText(context.getString(R.string.moved_on));
                vacancyViewHolder.labelTwo.setText(context.getString(R.string.moved_by));
                vacancyViewHolder.labelThree.setText(context.getString(R.string.salary));
                vacancyViewHolder.labelFour.setText(context.getString(R.string.stage));
                vacancyViewHolder.valueOne.setText(candidate.getLastMovedDate());
                vacancyViewHolder.valueTwo.setText(candidate.getMovedBy());
                vacancyViewHolder.valueThree.setText(getExpectedSalary(candidate));
                vacancyViewHolder.valueFour.setText(candidate.getCurrentStage());
            } else if( candidate.getTabId() == 4 ) {
                vacancyViewHolder.labelOne.setText(context.getString(R.string.moved_on));
                vacancyViewHolder.labelTwo.setText(context.getString(R.string.moved_by));
                vacancyViewHolder.labelThree.setText(context.getString(R.string.salary));
                vacancyViewHolder.labelFour.setText(context.getString(R.string.stage));
                vacancyViewHolder.valueOne.setText(candidate.getLastMovedDate());
                vacancyViewHolder.valueTwo.setText(candidate.getMovedBy());
                vacancyViewHolder.valueThree.setText(getExpectedSalary(candidate));
                vacancyViewHolder.valueFour.setText(candidate.getCurrentStage());
            }

            // The two branches swap only the drawable; both tint it with the theme's primary
            // colour so the icon colour stays the same across states.
            if (candidate.getIsFavorite()){
                vacancyViewHolder.like.setImageResource(R.drawable.ic_filled_like);
                vacancyViewHolder.like.setColorFilter(Util.getAttrPrimaryColor(context), PorterDuff.Mode.SRC_IN);
            }else {
                vacancyViewHolder.like.setImageResource(R.drawable.ic_outlined);
                vacancyViewHolder.like.setColorFilter(Util.getAttrPrimaryColor(context), PorterDuff.Mode.SRC_IN);
            }

            // Reset for each bound row.
            totalWidth[0] = 0;
            // A null or empty tag list hides the flow layout; generateTags still runs afterwards
            // to clear any tag views left from a recycled row.
            if (mCandidates.get(position).getTags() != null){
                if (mCandidates.get(position).getTags().size() == 0)
                    vacancyViewHolder.tagsLayout.setVisibility(View.GONE);
                else
                    vacancyViewHolder.tagsLayout.setVisibility(View.VISIBLE);
            }else {
                vacancyViewHolder.tagsLayout.setVisibility(View.GONE);
            }
            // Binding always starts with at most three tags; the trailing text view in
            // generateTags lets the user expand the row.
            generateTags(vacancyViewHolder.tagsLayout,
                    candidate.getTags(),
                    3,
                    position
            );
        }else if  (holder instanceof ReferredByViewHolder){
                    // Referred-by rows show only plain text fields; scores, tags and the handshake
                    // icon are not bound here.
                    ReferredByViewHolder referredCandidate = (ReferredByViewHolder)holder;
                    referredCandidate.candidateName.setText(candidate.getName());
                    referredCandidate.candidateLocation.setText(candidate.getLocation());
                    referredCandidate.stageName.setText(candidate.getCurrentStage());
                    referredCandidate.vacancyName.setText(candidate.getVacancyName());
                    referredCandidate.vacancyStatus.setText(candidate.getVacancyStatus());
                    referredCandidate.referredOn.setText(candidate.getCreatedOn());

        }

    }
    /**
     * Called only when the status is non-empty; sets the text again and the badge colours.
     */
    private void setupCandidateStatus( VacancyViewHolder viewHolderView , VacancyCandidate candidatesContends){
        viewHolderView.candidateStatus.setText(candidatesContends.getJobApplicationStatus());
        // mutate() gives this view its own drawable state, so changing the corner radius or fill
        // does not alter other badges that share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolderView.candidateStatus.getBackground().mutate();
        gradientDrawable.setCornerRadius(Util.pxFromDp(5.0f));

        viewHolderView.candidateStatus.setVisibility(View.VISIBLE);
        // Two fixed colours are parsed here, one for the badge fill and one for the text.
        int color = Color.parseColor("#101DAFED");
        gradientDrawable.setColor(color);
        color = Color.parseColor("#1DAFED");
        viewHolderView.candidateStatus.setTextColor(color);
        gradientDrawable.mutate();

    }


    /**
     * Rebuilds the tag row from scratch: up to maxTags tag chips, then a trailing text view that
     * acts as the expand/collapse toggle. With 5 tags and maxTags 3 it shows three chips and "+2";
     * tapping rebuilds with maxTags 5, which shows all five and "less".
     */
    private void generateTags(FlowLayout tagsLayout, ArrayList<Tag> tags, int maxTags, int pos){
        // Clearing first matters because the holder is recycled and the same layout may still hold
        // the previous row's chips.
        tagsLayout.removeAllViews();
        tagsLayout.requestLayout();
        if (tags != null) {
            // Caps the loop at maxTags so collapsed rows never show more than three chips.
            int count = tags.size() > maxTags ? maxTags : tags.size();
            for (int i = 0; i < count ; i++){
                Tag tag = tags.get(i);
                CustomTagView customTagView = new CustomTagView(context);
                customTagView.hideDelete();
                customTagView.setTitle(tag.getTagName());
                tagsLayout.addView(customTagView);
            }
            // The trailing view is always added when tags is non-null; with exactly three tags and
            // maxTags 3 it gets no text, so nothing visible can be tapped.
            TextView view = new TextView(context);
            view.setTextColor(Util.getAttrPrimaryColor(context));
            view.setPadding(Util.pxFromDp(16.0f),0,Util.pxFromDp(16.0f),0);
            // "+N" reports the hidden count: 7 tags with maxTags 3 gives "+4".
            if (tags.size() > maxTags){
                view.setText(String.format("+%d", tags.size() - maxTags));
            }else if (tags.size() == maxTags ){
                if (maxTags!=3)
                    view.setText("less");
            }
            // The click listener is attached after the view is added; it captures tagsLayout, tags
            // and pos from this call.
            tagsLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The candidate's isTagExpanded flag decides the direction: expanded rows
                    // collapse to three, collapsed rows expand to the full list, and the flag is
                    // flipped to match.
                    if (mCandidates.get(pos).isTagExpanded()){
                        generateTags(tagsLayout, tags, 3, pos);
                        mCandidates.get(pos).setTagExpanded(false);
                    }else {
                        generateTags(tagsLayout, tags, tags.size(), pos);
                        mCandidates.get(pos).setTagExpanded(true);
                    }
                }
            });
        }
    }

    /**
     * Picks the background colour from three score bands: up to 2.0, 4.0 and above, and everything
     * in between. mutate() keeps the colour change local to this view's drawable.
     */
    private void setEvaluationBgColor(TextView textView , double evaluationScore){
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        if (evaluationScore <= 2.0) {
            drawable.setColor(ContextCompat.getColor(this.context, R.color.CEA3F5E));
        } else if (evaluationScore >= 4.0) {
            drawable.setColor(ContextCompat.getColor(this.context ,R.color.C6CB33F));
        } else {
            drawable.setColor(ContextCompat.getColor(this.context ,R.color.CEA9B3F));
        }
    }


    /**
     * Returns "CODE amount" for a positive salary, with "#.#" trimming the amount to at most one
     * decimal: 1500.0 gives "USD 1500", 2500.75 gives "USD 2500.8". Zero or negative salary gives
     * "-".
     */
    private String getExpectedSalary(VacancyCandidate candidate){

        if( candidate.getExpectedSalary() > 0){

            DecimalFormat df = new DecimalFormat("#.#");
            return String.format("%s %s",candidate.getExpectedSalaryCurrencyCode(), df.format(candidate.getExpectedSalary()));
        }

        return "-";

    }


    @Override
    public int getItemCount() {
        // Guards against a null list, which setCandidates accepts.
        return mCandidates !=null ? mCandidates.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Holds the full candidate card. Its constructor wires the LinkedIn, comment-count and
     * handshake icons to their own listeners, and routes row, options and like taps to the shared
     * onClick.
     */
    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview candidateName;
        ImageView candidateOptions , like , handshake , linkedin;
        CustomTextview candidatePosition;
        FlowLayout tagsLayout;
        CustomTextview candidateScore , matchinScoreCount , matchingScoreLable ,evaluationLable ,evaluationScore;
        RatingBar ratingBar;
        LinearLayout ratingBarLayout ,cardInfoLayout, evaluationLayout,
                potintailSummery, matchingLayout;
        CustomTextview candidateStatus;
        CustomTextview evaluationLabel;
        TextView commentCount;
        View handshakeDivider;
        View favouriteDivider;
        CustomTextview labelOne , labelTwo , labelThree , labelFour;
        CustomTextview valueOne , valueTwo , valueThree , valueFour;
        public VacancyViewHolder(View itemView) {
            super(itemView);

            candidateName = itemView.findViewById(R.id.tv_candidate_name);
            candidateOptions = itemView.findViewById(R.id.iv_options);
            like = itemView.findViewById(R.id.iv_like);
            tagsLayout = itemView.findViewById(R.id.flowTags);
            handshake = itemView.findViewById(R.id.iv_handshake);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            evaluationLabel = itemView.findViewById(R.id.tv_evaluation_label);
            matchinScoreCount = itemView.findViewById(R.id.tv_candidate_score);
            evaluationLayout = itemView.findViewById(R.id.linear_evaluation);
            potintailSummery = itemView.findViewById(R.id.linear_potintail_data);
            candidatePosition = itemView.findViewById(R.id.tv_location_value);
            ratingBarLayout =itemView.findViewById(R.id.linear_options);
            // Looked up with the same id as matchinScoreCount above, so both fields point to one
            // view.
            candidateScore = itemView.findViewById(R.id.tv_candidate_score);
            cardInfoLayout =itemView.findViewById(R.id.linar_card_info);
            commentCount = itemView.findViewById(R.id.tv_comments);
            evaluationScore = (CustomTextview) itemView.findViewById(R.id.tv_evaluation_score);
            matchingScoreLable = itemView.findViewById(R.id.tv_matching_score_label);
            evaluationLable = itemView.findViewById(R.id.tv_evaluation_label);
            matchingLayout = itemView.findViewById(R.id.matchinScoreLinear);
            linkedin = itemView.findViewById(R.id.iv_linkedin);
            labelOne = itemView.findViewById(R.id.tv_lable_one);
            labelTwo = itemView.findViewById(R.id.tv_lable_two);
            labelThree = itemView.findViewById(R.id.tv_lable_three);
            labelFour = itemView.findViewById(R.id.tv_lable_four);

            valueOne = itemView.findViewById(R.id.tv_value_one);
            valueTwo = itemView.findViewById(R.id.tv_value_two);
            valueThree = itemView.findViewById(R.id.tv_value_three);
            valueFour = itemView.findViewById(R.id.tv_value_four);
            handshakeDivider = itemView.findViewById(R.id.view_handshake_divider);
            favouriteDivider = itemView.findViewById(R.id.view_favourite_divider);
            candidateStatus = itemView.findViewById(R.id.tv_user_status);

            // Evaluated once per holder, so later changes to userNotLinked only reach newly
            // created holders; binding then sets this view's visibility from isShowOptions.
            if (userNotLinked)
                candidateOptions.setVisibility(View.GONE);

            // Reads the position at tap time rather than bind time, so the URL matches the row as
            // it is now.
            linkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HigherTextUtil.openSite(mCandidates.get(getAdapterPosition()).getLinkedInURL(), context);
                }
            });
            // Tapping the comment count opens the resume with the flag that preselects tab
            // position 1.
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openResume(getAdapterPosition(),true);
                }
            });


            itemView.setOnClickListener(this);
            candidateOptions.setOnClickListener(this);
            like.setOnClickListener(this);
            // This listener bypasses the shared click throttle.
            handshake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // Since binding hides the icon for every status except "Done" and "Required",
                     // and "Done" is excluded here, the listener is reached only for "Required".
                     if(mCandidates.get(getAdapterPosition()).getHandshakeStatus() != null && !mCandidates.get(getAdapterPosition()).getHandshakeStatus().equals("Done"))
                         menuClickListener.onHandShakeClicked(mCandidates.get(getAdapterPosition()), getAdapterPosition());

                }
            });

        }
        @Override
        public void onClick(View view) {
            // Position is read once; NO_POSITION occurs while the row is being removed or before
            // layout, and indexing the list with it would throw.
            final int itemPos = getAdapterPosition();
            if (itemPos == RecyclerView.NO_POSITION) {
                return;
            }
            // Example: accepted tap at 1000 ms, next tap at 1200 ms is dropped (200 < 300), tap at
            // 1350 ms is accepted and becomes the new reference.
            long now = System.currentTimeMillis();

            // Ignore rapid repeated clicks
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            // Updated only for accepted taps, so a burst of rapid taps is measured from the first
            // one.
            mLastClickTime = now;
            // Dispatch is by the tapped view's id: the options icon opens the popup, the like icon
            // toggles the favourite, and anything else (the row itself) opens the resume.
            if (view.getId() == R.id.iv_options) {
                showOptionsPopup(view, getAdapterPosition());
            } else if (view.getId() == R.id.iv_like) {
                // The current flag picks the request; the flag changes only after the server
                // answers 200, so two quick toggles can send the same request twice once the
                // throttle passes.
                if (mCandidates.get(itemPos).getIsFavorite())
                    removeFavoriteCandidate(itemPos);
                else
                    favoriteCandidate(itemPos);
            } else {
                openResume(getAdapterPosition(),false);
            }
        }

        /**
         * Packs the candidate and context ids into a bundle and opens the resume screen, either as
         * a new activity for referred-by lists or as a fragment on the adapter's fragment manager.
         */
        private void openResume(int pos , boolean isFromMessageIcon){
            Bundle bundle = new Bundle();
            // Tells the resume screen to load fresh data from the server.
            bundle.putBoolean("requestServerCall", true);
            bundle.putInt("candidateId", mCandidates.get(pos).getId());
            bundle.putString("candidateName", mCandidates.get(pos).getName());
            bundle.putString("CandidateEmail", mCandidates.get(pos).getEmail());
            bundle.putParcelable("Candidate",mCandidates.get(pos) );
            bundle.putInt("vacancyId", vacancyId);
            bundle.putString("idendiKey_",idenediKey);
            bundle.putBoolean("userNotLink",userNotLinked);
            bundle.putString("organizationId",orgId);
            bundle.putInt("tabId_",mCandidates.get(pos).getTabId());
            // Repeats the earlier vacancyId with the same value; the referred-by branch below
            // replaces it.
            bundle.putInt("vacancyId", vacancyId);
            // Only the comment-count tap sets the initial tab; a row tap leaves the key absent.
            if (isFromMessageIcon)
                bundle.putInt("SelectTabPosition",1);

            bundle.putInt("JobApplicationId",
                    mCandidates.get(pos).getJobapplicationId());
            bundle.putInt("jobAppStatusId", mCandidates.get(pos).getJobApplicationStatusId());

            // Referred-by candidates can belong to different vacancies, so the candidate's own
            // vacancy id replaces the adapter's before launching VacancyMainActivity with
            // SHOW_RESUME_HOME.
            if (isReferredBy){
                bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.SHOW_RESUME_HOME.getName());
                bundle.putInt("vacancyId", mCandidates.get(pos).getVacancyId());
                Intent intent = new Intent(App.getContext() , VacancyMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                // Added to the back stack with the resume title so back returns to this list.
                FragmentUtils.addFragment(fragmentManager, new HigherResumeHomeFragment(), true, context.getString(R.string.resume), bundle);
            }
        }
    }

    /**
     * Simpler row for referred-by candidates: only the row and the like icon are clickable, both
     * through the shared onClick.
     */
    public class ReferredByViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview candidateName ,vacancyStatus ;
        CustomTextview candidateScore , vacancyName;
        ImageView like;
        CustomTextview candidateLocation, stageName , referredOn;

        public ReferredByViewHolder(View itemView) {
            super(itemView);
            candidateName = itemView.findViewById(R.id.tv_candidate_name);
            vacancyStatus = itemView.findViewById(R.id.tv_vacancy_status);

            vacancyName = (CustomTextview) itemView.findViewById(R.id.tv_vacancy_name);
            like = itemView.findViewById(R.id.iv_like);
            candidateLocation = itemView.findViewById(R.id.tv_location_value);

            stageName =  itemView.findViewById(R.id.tv_stage_name);
            referredOn =  itemView.findViewById(R.id.tv_referref_on);
            itemView.setOnClickListener(this);
            like.setOnClickListener(this);
        }

        /**
         * Same throttle and position checks as the main holder; the layout gets no options
         * listener here, so only like taps and row taps are handled.
         */
        @Override
        public void onClick(View view) {
            final int itemPos = getAdapterPosition();
            if (itemPos == RecyclerView.NO_POSITION) {
                return;
            }
            long now = System.currentTimeMillis();

            // Ignore rapid repeated clicks
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = now;
            if (view.getId() == R.id.iv_options) {
                showOptionsPopup(view, getAdapterPosition());
            } else if (view.getId() == R.id.iv_like) {
                if (mCandidates.get(itemPos).getIsFavorite())
                    removeFavoriteCandidate(itemPos);
                else
                    favoriteCandidate(itemPos);
            } else {

                // Unlike openResume, this bundle always uses the adapter's vacancyId, has no tab
                // id, and always opens a new activity with SHOW_RESUME.
                Bundle bundle = new Bundle();

                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mCandidates.get(itemPos).getId());
                bundle.putString("candidateName", mCandidates.get(itemPos).getName());
                bundle.putString("CandidateEmail", mCandidates.get(itemPos).getEmail());
                bundle.putParcelable("Candidate",mCandidates.get(itemPos) );
                bundle.putString("idendiKey_",idenediKey);
                bundle.putBoolean("userNotLink",userNotLinked);
                bundle.putString("organizationId",orgId);
                bundle.putInt("vacancyId", vacancyId);
                bundle.putInt("JobApplicationId",
                        mCandidates.get(itemPos).getJobapplicationId());
                bundle.putInt("jobAppStatusId", mCandidates.get(itemPos).getJobApplicationStatusId());
                bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.SHOW_RESUME.getName());
                Intent intent = new Intent(App.getContext() , VacancyMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

        }
    }

    /**
     * Builds the per-row action menu: inflates the full menu, shows or hides items by tab id,
     * handshake status and LinkedIn presence, then dispatches the chosen item either to
     * menuClickListener or to a follow-up screen.
     */
    private void showOptionsPopup(View view, final int position) {
        final VacancyCandidate candidateInfo = mCandidates.get(position);
        PopupMenu popup = new PopupMenu(context, view, Gravity.END);
        // Items not touched below keep the visibility declared in the menu resource.
        popup.getMenuInflater().inflate(R.menu.vacancy_suggested_candidate, popup.getMenu());

        Menu menu = popup.getMenu();
        MenuItem shortList = menu.findItem(R.id.action_shortlist);
        MenuItem disQualify = menu.findItem(R.id.action_disqualify);
        MenuItem manageTags = menu.findItem(R.id.action_tags);
        MenuItem hire = menu.findItem(R.id.action_hire);
        MenuItem rate = menu.findItem(R.id.action_rate);
        MenuItem comment = menu.findItem(R.id.action_comment);
        MenuItem back = menu.findItem(R.id.action_back_to_suggested);
        MenuItem reopen = menu.findItem(R.id.action_reopen);
        menu.findItem(R.id.action_candidate_disengage);
        menu.findItem(R.id.action_disengage);
        MenuItem move = menu.findItem(R.id.action_move);
        MenuItem stageHistory = menu.findItem(R.id.action_stage_history);
        MenuItem connect = menu.findItem(R.id.action_connect);
        MenuItem close = menu.findItem(R.id.action_close);
        MenuItem linkdinMessage = menu.findItem(R.id.action_linkedin_message);
        MenuItem revokeHandShake = menu.findItem(R.id.action_revoke_handshake);

        // Hidden by default and shown again only for tab 1.
        back.setVisible(false);

        // Tab id decides the workflow actions: tab 1 offers disqualify and back-to-suggested, tab
        // 2 adds shortlist and stage history, tab 3 offers move and close, tab 4 offers reopen and
        // move. Unknown tab ids keep the resource defaults apart from back.
        if (candidateInfo.getTabId() == 1) {
            hire.setVisible(false);
            close.setVisible(false);
            disQualify.setVisible(true);
            shortList.setVisible(false);
            manageTags.setVisible(true);
            comment.setVisible(true);
            rate.setVisible(false);
            connect.setVisible(true);
            stageHistory.setVisible(false);
            back.setVisible(true);
        } else if (candidateInfo.getTabId() == 2) {
            hire.setVisible(false);
            manageTags.setVisible(true);
            shortList.setVisible(true);
            comment.setVisible(true);
            disQualify.setVisible(true);
            connect.setVisible(true);
            back.setVisible(false);
            close.setVisible(false);
            rate.setVisible(false);
            stageHistory.setVisible(true);
        } else if (candidateInfo.getTabId() == 3) {
            back.setVisible(false);
            move.setVisible(true);
            shortList.setVisible(false);
            manageTags.setVisible(true);
            close.setVisible(true);
            rate.setVisible(false);
            connect.setVisible(true);
            stageHistory.setVisible(true);
            comment.setVisible(true);
        } else if (candidateInfo.getTabId() == 4) {
            back.setVisible(false);
            reopen.setVisible(true);
            move.setVisible(true);
            shortList.setVisible(false);
            manageTags.setVisible(true);
            close.setVisible(false);
            rate.setVisible(false);
            connect.setVisible(true);
            stageHistory.setVisible(true);
            comment.setVisible(true);
        }
        // Revoking is offered only when the handshake is already "Done"; null or any other status
        // hides it.
        if( candidateInfo.getHandshakeStatus() != null && candidateInfo.getHandshakeStatus().equals("Done")){
            revokeHandShake.setVisible(true);
        }else {
            revokeHandShake.setVisible(false);
        }
        // Messaging over LinkedIn is offered only when the candidate has a LinkedIn profile flag
        // set.
        linkdinMessage.setVisible(candidateInfo.isHaveLinkedIn());


        popup.show();

        // The listener captures position and candidateInfo from when the menu was opened; the
        // callbacks re-read the list by that position.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Shared by every branch that opens a screen; the tags branch builds its own
                // bundle instead.
                Bundle bundle = new Bundle();
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_shortlist) {
                    menuClickListener.onShortListClicked(mCandidates.get(position), position);
                } else if (itemId == R.id.action_reopen) {
                    menuClickListener.onReopenClicked(mCandidates.get(position), position);
                } else if (itemId == R.id.action_hire) {
                    menuClickListener.onHiredClicked(mCandidates.get(position), position);
                } else if (itemId == R.id.action_disqualify) {
                    menuClickListener.onDisqualifyClicked(mCandidates.get(position), position);
                } else if (itemId == R.id.action_back_to_suggested) {
                    menuClickListener.onBackToSuggestedClicked(mCandidates.get(position),position);
                } else if (itemId == R.id.action_disengage) {
                    menuClickListener.onDisengage( mCandidates.get(position), position);
                } else if (itemId == R.id.action_candidate_disengage) {
                    menuClickListener.onCandidateDisengage(mCandidates.get(position), position);
                } else if (itemId == R.id.action_comment) {
                    bundle.putParcelableArrayList("comments",  new ArrayList<>());
                    bundle.putInt("candidateId", candidateInfo.getId());
                    bundle.putInt("JobApplicationId",
                            candidateInfo.getJobapplicationId());
                    bundle.putParcelable("Candidate",candidateInfo );

                    // The fragment route casts context to VacancyMainActivity, so it requires the
                    // list to be hosted in that activity; the referred-by route starts a fresh
                    // VacancyMainActivity with ADD_COMMNET and isMyCandidate_.
                    if (!isReferredBy){

                        HigherCommentsFragment higherCommentsFragment = new HigherCommentsFragment();
                        FragmentUtils.addFragment(((VacancyMainActivity)context).getSupportFragmentManager(),
                                higherCommentsFragment,
                                true,
                                context.getString(R.string.activities),
                                bundle);
                    }else {
                        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.ADD_COMMNET.getName());
                        bundle.putBoolean("isMyCandidate_",true);
                        Intent intent = new Intent(context , VacancyMainActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (itemId == R.id.action_move || itemId == R.id.action_close) {
                    // Move and close share one bundle; only MoveType and the title depend on which
                    // item was chosen.
                    if (menuItem.getItemId() == R.id.action_move) {

                        // Status ids 0, 1 and 2 get a plain MOVE; any other id, for example 3,
                        // gets MOVE_CLOSE.
                        if( candidateInfo.getJobApplicationStatusId() == 0 || candidateInfo.getJobApplicationStatusId() == 1 || candidateInfo.getJobApplicationStatusId() == 2)
                            bundle.putSerializable("MoveType", MoveStagesFragment.ACTION_TYPE.MOVE);
                        else
                            bundle.putSerializable("MoveType", MoveStagesFragment.ACTION_TYPE.MOVE_CLOSE);
                    }
                    else {
                        // Close always uses CLOSE regardless of the current status.
                        bundle.putSerializable("MoveType", MoveStagesFragment.ACTION_TYPE.CLOSE);
                    }
                    bundle.putInt("candidateId", candidateInfo.getId());
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putInt("JobApplicationId",
                            candidateInfo.getJobapplicationId());
                    bundle.putParcelable("Candidate",candidateInfo );
                    // The same text is used as the bundle title and as the fragment's back-stack
                    // name.
                    bundle.putString("Title", menuItem.getItemId() == R.id.action_move ? "Move" : "Close as");
                    if (!isReferredBy){
                        MoveStagesFragment moveStagesFragment = new MoveStagesFragment();
                        FragmentUtils.addFragment(((VacancyMainActivity)context).getSupportFragmentManager(),
                                moveStagesFragment,
                                true,
                                menuItem.getItemId() == R.id.action_move ? "Move" : "Close as",
                                bundle);
                    }else {

                        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.MOVE_STAGE.getName());
                        bundle.putBoolean("isMyCandidate_",true);
                        Intent intent = new Intent(context , VacancyMainActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (itemId == R.id.action_stage_history) {
                    // The stage-history screen gets the candidate id, vacancy id and names for its
                    // header.
                    bundle.putInt("candidateId", candidateInfo.getId());
                    bundle.putInt("vacancyId", vacancyId);

                    bundle.putString("vacancyName", vacancyName);
                    bundle.putString("candidateName", candidateInfo.getName());

                    if (!isReferredBy){
                        StageHistoryFragment stageHistoryFragment = new StageHistoryFragment();
                        FragmentUtils.addFragment(((VacancyMainActivity)context).getSupportFragmentManager(),
                                stageHistoryFragment,
                                true,
                                candidateInfo.getName(),
                                bundle);
                    }else {
                        // putInt and putString replace the adapter-level values written above with
                        // the candidate's own vacancy.
                        bundle.putInt("vacancyId", candidateInfo.getVacancyId());
                        bundle.putString("vacancyName", candidateInfo.getVacancyName());
                        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.STAGE_HISTORY.getName());
                        bundle.putBoolean("isMyCandidate_",true);
                        Intent intent = new Intent(context , VacancyMainActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }

                } else if (itemId == R.id.action_rate) {
                    // Always opened as a fragment, with no referred-by route; it starts with an
                    // empty rates list.
                    bundle.putParcelableArrayList("rates",  new ArrayList<>());
                    bundle.putInt("candidateId", candidateInfo.getId());
                    bundle.putInt("vacancyId", vacancyId);

                    bundle.putString("vacancyName", vacancyName);

                    _RatingFragment _RatingFragment = new _RatingFragment();
                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(),
                            _RatingFragment, true, context.getString(R.string.rating), bundle);
                } else if (itemId == R.id.action_revoke_handshake) {
                    menuClickListener.onRevokeHandShakeClicked(mCandidates.get(position),position);
                } else if (itemId == R.id.action_tags) {
                    ManageTagsFragment manageTagsFragment = new ManageTagsFragment();
                    // A separate bundle carries the current tag list, so the tags screen starts
                    // from what the row shows.
                    Bundle tagsBundle = new Bundle();

                    tagsBundle.putParcelableArrayList("TagsList", mCandidates.get(position).getTags());
                    tagsBundle.putInt("vacancyId", vacancyId);
                    tagsBundle.putInt("candidateId", candidateInfo.getId());
                    // The tag-link id lets the tags screen edit this candidate's tags on this
                    // vacancy.
                    tagsBundle.putInt("vacancyCandidateTagId", candidateInfo.getVacancyCandidateTagId());

                    if (!isReferredBy){
                        FragmentUtils.addFragment(((VacancyMainActivity)context).getSupportFragmentManager(),
                                manageTagsFragment,
                                true,
                                context.getString(R.string.manage_tags),
                                tagsBundle);
                    }else {

                        tagsBundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.TAGS.getName());
                        tagsBundle.putBoolean("isMyCandidate_",true);

                        // Replaces the adapter's vacancyId with the candidate's own one for the
                        // activity route.
                        tagsBundle.putInt("vacancyId", candidateInfo.getVacancyId());
                        Intent intent = new Intent(context , VacancyMainActivity.class);
                        intent.putExtras(tagsBundle);
                        context.startActivity(intent);

                   }

                } else if (itemId == R.id.action_email || itemId == R.id.action_linkedin_message) {

                    // Both items open the same screen; EntityType and the title tell it whether to
                    // compose an email or a LinkedIn message.
                    boolean isMail = (menuItem.getItemId() == R.id.action_email);

                    SendEmailFragment sendEmailFragment = new SendEmailFragment();
                    bundle.putParcelableArrayList("TagsList", mCandidates.get(position).getTags());
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putString("CandidateEmail", mCandidates.get(position).getEmail());
                    bundle.putInt("candidateId", candidateInfo.getId());
                    bundle.putString("candidateName", candidateInfo.getName());
                    // Stores the numeric ConnectType value rather than the enum itself.
                    bundle.putInt( "EntityType", isMail ? SendEmailFragment.ConnectType.EMAIL.getValue() : SendEmailFragment.ConnectType.LINKEDIN.getValue());
                    bundle.putInt("vacancyCandidateTagId", candidateInfo.getVacancyCandidateTagId());
                    bundle.putString("Title", isMail  ? context.getString(R.string.send_email) : "LinkedIn Message");

                    if (!isReferredBy){
                        FragmentUtils.addFragment(((VacancyMainActivity)context).getSupportFragmentManager(), sendEmailFragment,
                                true,
                                isMail  ? context.getString(R.string.send_email) : "LinkedIn Message",
                                bundle);
                    }else {
                        bundle.putInt("vacancyId", candidateInfo.getVacancyId());
                        bundle.putString("vacancyName", candidateInfo.getVacancyName());
                        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.EMAIL_LINKEDIN.getName());
                        bundle.putBoolean("isMyCandidate_",true);
                        Intent intent = new Intent(context , VacancyMainActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
                // Returning true marks every item as handled, including ids that match no branch.
                return true;
            }
        });
    }


    /**
     * Sends the candidate id to the favourite endpoint; only an HTTP 200 response sets the flag
     * and redraws. Any other code or a network failure leaves the local state and the icon as they
     * were.
     */
    private void favoriteCandidate(final int position) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",mCandidates.get(position).getId());
        // The position is captured when the request starts and used as-is when the response
        // arrives.
        vacanciesManager.favoriteCandidate(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The check is on the exact status code, so other 2xx codes are not applied.
                if (response.code() == 200){
                    mCandidates.get(position).setIsFavorite(true);
                    notifyDataSetChanged();
                }
            }

            // Failures are swallowed, so the icon simply stays in its previous state.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }

    /**
     * Mirror of favoriteCandidate against the remove endpoint: only an HTTP 200 response clears
     * the flag and redraws.
     */
    private void removeFavoriteCandidate(final int position) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",mCandidates.get(position).getId());
        vacanciesManager.removeFavoriteCandidate(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 clears the flag; other codes leave the row marked as favourite.
                if (response.code() == 200){
                    mCandidates.get(position).setIsFavorite(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }
}
