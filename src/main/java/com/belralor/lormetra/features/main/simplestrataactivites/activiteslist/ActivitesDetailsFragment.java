/*
 * Displays the details of one indicator held in an IndicatorStemexDetails, filling
 * ButterKnife-bound label and value views. The entity arrives through a constructor, either as an
 * object or as JSON, and is written to and read back from the saved-instance bundle when the
 * fragment is recreated. initViews renders everything, both from onActivityCreated and each time
 * setUserVisibleHint reports the page visible. It picks the sections to show from the shared,
 * self-shared, backlog, scorecard and appType flags, computes a date-prorated current target and
 * its variation, and embeds a history child fragment. setUpExpandCollapse then collapses four
 * sections and wires their header taps, one of which can launch a share screen.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.AllHistoryFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the entity plus the flags that decide which sections show. The system recreates fragments
 * through the no-argument constructor, so the fields set by the other constructors must come back
 * from the bundle in onCreate.
 */
public class ActivitesDetailsFragment extends BaseMainFragment {

    /**
     * Chooses layout variants by value: 1 relabels the job row with the resource string, and 3
     * applies the overrides in setupEPMProjectDetail. Other values only take the general path.
     */
    int appType;
    /**
     * The entity being shown. When it is null, initViews skips almost all value filling. The same
     * object is passed to the history child fragment and to the share screen.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Progress section: a tappable header, an outer block that backlog and scorecard views hide,
     * an arrow icon and the collapsible content.
     */
    @BindView(R.id.progress_header_container)
    LinearLayout progressHeaderContainer;
    @BindView(R.id.progress_linear_layout)
    LinearLayout progressLinearLayout;
    @BindView(R.id.progress_arrow_image_view)
    ImageView arrowProgressImageView;
    @BindView(R.id.progress_content_container)
    LinearLayout progressContentRelativeLayout;

    @BindView(R.id.job_value_text_view)
    TextView jobTextView;
    @BindView(R.id.job_label_text_view)
    TextView jobLabelTextView;
    /**
     * Prorated current target and the actual-minus-target variation, both computed in initViews.
     * Both containers hide when the start date, due date or target is missing.
     */
    @BindView(R.id.current_target_value_text_view)
    TextView current_target_value_text_view;
    @BindView(R.id.variation_value_container)
    LinearLayout variation_value_container;
    @BindView(R.id.current_target_value_container)
    LinearLayout current_target_value_container;
    @BindView(R.id.variation_value_text_view)
    TextView variation_value_text_view;

    @BindView(R.id.target_value_text_view)
    TextView targetValueTextView;

    @BindView(R.id.actual_value_text_view)
    TextView actualValueTextView;
    @BindView(R.id.weight_container)
    LinearLayout weightContainer;

    @BindView(R.id.weight_value_text_view)
    TextView weightValueTextView;
    /**
     * Bound to the efforts container id but read as the condition row. initViews hides it at its
     * end in every case.
     */
    @BindView(R.id.efforts_container)
    LinearLayout conditionContainer;
    @BindView(R.id.start_date_container)
    LinearLayout startDateContainer;
    @BindView(R.id.start_date_value_text_view)
    TextView startDateValueTextView;
    @BindView(R.id.definition_container)
    LinearLayout definitionContainer;

    @BindView(R.id.condition_value_text_view)
    TextView conditionValueTextView;
    @BindView(R.id.definition_value_text_view)
    TextView definitionValueTextView;
    @BindView(R.id.created_on_container)
    LinearLayout createdOnContainer;
    @BindView(R.id.created_on_value_text_view)
    TextView createdOnValueTextView;
    /**
     * Second created-on text used by the backlog and appType 3 layouts. It only ever receives a
     * copy of createdOnValueTextView's text.
     */
    @BindView(R.id.activity_created_on_value_text_view)
    TextView activityCreatedOnValueTextView;

    @BindView(R.id.created_on_label)
    TextView createdOnLabel;

    @BindView(R.id.due_act_date_container)
    LinearLayout dueDateContainer;

    @BindView(R.id.due_act_date_value_text_view)
    TextView dueActDateValueTextView;

    @BindView(R.id.completed_on_container)
    LinearLayout completedOnContainer;
    @BindView(R.id.completed_on_text_view)
    TextView completedOnValueTextView;
    @BindView(R.id.created_by_container)
    LinearLayout createdByContainer;
    @BindView(R.id.created_by_value_text_view)
    TextView createdByValueTextView;
    /**
     * Additional-fields section: a tappable header, collapsible content and an outer block that
     * the backlog layout hides.
     */
    @BindView(R.id.additional_fields_container)
    LinearLayout additionalFieldsHeaderContainer;
    @BindView(R.id.additional_fields_content_container)
    RelativeLayout additionalFieldsContentRelativeLayout;
    @BindView(R.id.additional_fields_arrow_image_view)
    ImageView arrowAdditionalFieldsImageView;
    @BindView(R.id.additional_details_linear_layout)
    LinearLayout additionalDetailsLinearLayout;
    /**
     * History section; the AllHistoryFragment child is placed in a frame inside its content.
     */
    @BindView(R.id.history_container)
    LinearLayout historyContainer;
    @BindView(R.id.history_content_container)
    RelativeLayout historyContentRelativeLayout;
    @BindView(R.id.history_arrow_image_view)
    ImageView arrowHistoryImageView;
    @BindView(R.id.history_container_linear_layout)
    LinearLayout historyLinearLayout;
    /**
     * Share-with section: an arrow, a count label, the outer block, a tappable header, collapsible
     * content and the share button frame.
     */
    @BindView(R.id.share_with_arrow_image_view)
    ImageView shareWithXEmployeesImageView;
    @BindView(R.id.share_with_x_employees_text_view)
    TextView shareWithXEmployeesTextView;
    @BindView(R.id.share_with_x_employees_container_linear_layout)
    LinearLayout shareWithXEmployeesLinearLayout;
    @BindView(R.id.share_with_x_employees_container)
    LinearLayout shareWithXEmployeesContainer;
    @BindView(R.id.share_with_x_employees_content_container)
    RelativeLayout shareWithXEmployeesContentContainer;
    @BindView(R.id.share_with_others_frame_layout)
    FrameLayout shareWithOtherFrameLayout;
    @BindView(R.id.job_parent_container)
    LinearLayout jobsParentContainer;
    @BindView(com.lormetra.stemexe.R.id.job_container)
    LinearLayout jobContainer;
    @BindView(R.id.category_container)
    LinearLayout categoriesContainer;
    @BindView(R.id.category_value_text_view)
    TextView categoryTextView;
    /**
     * Tags section: a horizontal list, plus a text view shown when the tactic has no tags.
     */
    @BindView(R.id.tags_container)
    LinearLayout tagsContainer;
    @BindView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.no_tags_text_view)
    TextView noTagsTextView;
    /**
     * Shared-statistics counts, filled only in shared-view mode in initViews.
     */
    @BindView(R.id.statistics_linear_layout)
    LinearLayout sharedStatisticsLinearLayout;
    @BindView(R.id.in_progress_count_text_view)
    TextView sharedStatisticsInProgressTextView;
    @BindView(R.id.done_count_text_view)
    TextView sharedStatisticsDoneTextView;
    @BindView(R.id.cancelled_count_text_view)
    TextView sharedStatisticsCancelledTextView;
    @BindView(R.id.not_started_count_text_view)
    TextView sharedStatisticsNotStartedTextView;
    /**
     * Members list that the share-with section fills in setupAdapter.
     */
    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;

    private ItemDetailsTagsAdapter adapter;
    /**
     * Horizontal, reversed layout manager for the tags list. It is kept as a field so that the
     * delayed scroll in setUpTags can reach it.
     */
    LinearLayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ActivityDetailsShareWithRecyclerAdapter shareAdapter;
    /**
     * When true, the shared-only UI (statistics, share-with count and member list) stays hidden
     * even for a shared entity.
     */
    private boolean isSelfShared = false;
    /**
     * Each of these four flags is flipped by its header's click listener, and the content is then
     * shown or hidden to match.
     */
    private boolean isProgressExpanded = false;
    private boolean isAdditionalDetailsExpanded = false;
    private boolean isHistoryExpanded = false;
    private boolean isShareWithXEmployeesExpanded = false;
    CommonActions commonActions;
    private static final String TAG = "ActivitesDetailsFragmen";
    /**
     * Origin flags. Backlog hides progress, additional details, history and share. Scorecard hides
     * progress and tags and forces the job block visible.
     */
    boolean isFromBackLog = false;
    boolean isFromScoreCard = false;
    int scoreCardEntityType = 0;

    /**
     * Takes the entity object directly. isFromScoreCard stays false on this path.
     */
    public ActivitesDetailsFragment(int appType, IndicatorStemexDetails indicatorStemexDetails, boolean isFromBacklog, boolean isSelfShared) {
        this.appType = appType;
        this.indicatorStemexDetails = indicatorStemexDetails;
        isFromBackLog = isFromBacklog;
        this.isSelfShared = isSelfShared;

    }

    /**
     * Parses the entity from JSON with Gson, so a malformed string makes fromJson throw.
     * isFromBackLog and isSelfShared stay false here, so a shared entity can enter shared-view
     * mode.
     */
    public ActivitesDetailsFragment(int appType, String selectedEntityString, boolean isFromScoreCard) {
        indicatorStemexDetails = new Gson().fromJson(selectedEntityString, IndicatorStemexDetails.class);
        this.appType = appType;
        this.isFromScoreCard = isFromScoreCard;
        this.scoreCardEntityType = scoreCardEntityType;
    }

    /**
     * Used by the framework on recreation. The fields then come only from the bundle read in
     * onCreate.
     */
    public ActivitesDetailsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no constructor supplied an entity, so an instance that still holds
        // its entity keeps it. Each key here must match the one written in onSaveInstanceState.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            appType = savedInstanceState.getInt("appType");
            isFromBackLog = savedInstanceState.getBoolean("isFromBackLog");
            isSelfShared = savedInstanceState.getBoolean("isSelfShared");
            isFromScoreCard = savedInstanceState.getBoolean("isFromScoreCard");
            scoreCardEntityType = savedInstanceState.getInt("scoreCardEntityType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every constructor-supplied field under the keys onCreate reads back.
        // IndicatorStemexDetails must be Serializable for putSerializable to accept it.
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
        outState.putBoolean("isFromBackLog", isFromBackLog);
        outState.putBoolean("isSelfShared", isSelfShared);
        outState.putBoolean("isFromScoreCard", isFromScoreCard);
        outState.putInt("scoreCardEntityType", scoreCardEntityType);

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activites_tabs_details;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // An exception from the superclass call is caught and dropped, so the view setup below
        // still runs.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception ex) {
        }
        // commonActions must be set before initViews, which uses it for text colors when the
        // entity is in shared-view mode.
        commonActions = mBaseActivity.ca;
        initViews();
        initObjects();
        // getResources inside setUpExpandCollapse needs the fragment attached, hence the check.
        if (isAdded()) {
            setUpExpandCollapse();
        }

    }

    /**
     * Starts all four sections collapsed with down arrows, then installs tap listeners that toggle
     * each one. The share header gets a listener only for shared entities. This runs again on each
     * visibility change; setOnClickListener replaces the previous listener rather than adding
     * another.
     */
    private void setUpExpandCollapse() {
        arrowProgressImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
        arrowAdditionalFieldsImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
        arrowHistoryImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
        shareWithXEmployeesImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));

        progressContentRelativeLayout.setVisibility(View.GONE);
        additionalFieldsContentRelativeLayout.setVisibility(View.GONE);
        historyContentRelativeLayout.setVisibility(View.GONE);
        shareWithXEmployeesContentContainer.setVisibility(View.GONE);

        progressHeaderContainer.setOnClickListener(view -> {
            isProgressExpanded = !isProgressExpanded;
            if (isProgressExpanded) {
                arrowProgressImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                progressContentRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                arrowProgressImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                progressContentRelativeLayout.setVisibility(View.GONE);
            }
        });
        additionalFieldsHeaderContainer.setOnClickListener(view -> {
            isAdditionalDetailsExpanded = !isAdditionalDetailsExpanded;
            if (isAdditionalDetailsExpanded) {
                arrowAdditionalFieldsImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                additionalFieldsContentRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                arrowAdditionalFieldsImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                additionalFieldsContentRelativeLayout.setVisibility(View.GONE);
            }
        });
        historyContainer.setOnClickListener(view -> {
            isHistoryExpanded = !isHistoryExpanded;
            if (isHistoryExpanded) {
                arrowHistoryImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                historyContentRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                arrowHistoryImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                historyContentRelativeLayout.setVisibility(View.GONE);
            }

        });
        // Shared-only listener. Expanding this section also decides whether the share button
        // appears.
        if (indicatorStemexDetails != null && indicatorStemexDetails.isShared()) {
            shareWithXEmployeesContainer.setOnClickListener(view -> {
                isShareWithXEmployeesExpanded = !isShareWithXEmployeesExpanded;
                if (isShareWithXEmployeesExpanded) {
                    shareWithXEmployeesImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                    shareWithXEmployeesContentContainer.setVisibility(View.VISIBLE);

                    // hide the share button once all claims are taken
                    if (indicatorStemexDetails.isShared() && indicatorStemexDetails.getMaxClaims() != null && indicatorStemexDetails.getTotalClaims() != null && indicatorStemexDetails.getTotalClaims().intValue() >= indicatorStemexDetails.getMaxClaims().intValue()) {
                        shareWithOtherFrameLayout.setVisibility(View.GONE);
                    } else {
                        // Shown when either claim count is null or the total is below the maximum.
                        // For example, 3 claims out of a maximum of 5 shows the button, while 5 of
                        // 5 hides it.
                        shareWithOtherFrameLayout.setVisibility(View.VISIBLE);
                    }

                    // Set again on every expand; the new listener replaces the previous one.
                    shareWithOtherFrameLayout.setOnClickListener(view1 -> shareActivity());

                } else {
                    shareWithXEmployeesImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                    shareWithXEmployeesContentContainer.setVisibility(View.GONE);
                    // Collapsing hides the share button along with the content.
                    shareWithOtherFrameLayout.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Opens the share screen for this entity through the host activity. Because the activity's
     * startActivityForResult is called, the result with request code 1235 arrives in the
     * activity's onActivityResult, not in this fragment. getActivity is non-null while isAdded is
     * true.
     */
    private void shareActivity() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), ShareActivityWithActivity.class);
            intent.putExtra("indicatorId", indicatorStemexDetails.getId());
            intent.putExtra("indicatorStemeXeDetails", indicatorStemexDetails);
            getActivity().startActivityForResult(intent, 1235);
        }
    }

    /**
     * Fills every section from indicatorStemexDetails and sets each section's visibility. Later
     * blocks overwrite visibility set by earlier ones, so block order decides the final state.
     * With a null entity, only the tags layout setup, the shared, job and category fallbacks and
     * the trailing hides run.
     */
    private void initViews() {
        // Horizontal with reverseLayout true, so tag 0 is laid out at the end side. setUpTags then
        // scrolls to the last index.
        layoutManager = new LinearLayoutManager(tagsRecyclerView.getContext(), RecyclerView.HORIZONTAL, true);
        tagsRecyclerView.setLayoutManager(layoutManager);
        tagsRecyclerView.setNestedScrollingEnabled(true);
        isAdded();
        // Shared-view mode needs a shared entity, not opened as self-shared, whose assigned-by and
        // owner user ids both equal -1. It shows statistic counts in place of the job, category
        // and tag rows. getSharedStats must be non-null on this path.
        if (!isSelfShared && indicatorStemexDetails != null && indicatorStemexDetails.isShared() && indicatorStemexDetails.getAssignedBy().getUserId() == -1 && indicatorStemexDetails.getUserOwner().getUserId() == -1) {
            shareWithXEmployeesLinearLayout.setVisibility(View.VISIBLE);
            jobsParentContainer.setVisibility(View.VISIBLE);
            jobContainer.setVisibility(View.GONE);
            categoriesContainer.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);
            sharedStatisticsInProgressTextView.setTextColor(commonActions.getResourceColor(R.color.C303030));
            sharedStatisticsDoneTextView.setTextColor(commonActions.getResourceColor(R.color.C303030));
            sharedStatisticsCancelledTextView.setTextColor(commonActions.getResourceColor(R.color.C303030));
            sharedStatisticsNotStartedTextView.setTextColor(commonActions.getResourceColor(R.color.C303030));
            // Counts become text by concatenating them with an empty string, so 4 shows as 4.
            sharedStatisticsNotStartedTextView.setText(indicatorStemexDetails.getSharedStats().getNotStartedCount() + "");
            sharedStatisticsInProgressTextView.setText(indicatorStemexDetails.getSharedStats().getStartedCount() + "");
            sharedStatisticsCancelledTextView.setText(indicatorStemexDetails.getSharedStats().getCancelledCount() + "");
            sharedStatisticsDoneTextView.setText(indicatorStemexDetails.getSharedStats().getCompletedCount() + "");
            sharedStatisticsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            shareWithXEmployeesLinearLayout.setVisibility(View.GONE);
            // Outside shared-view mode the share-with block and the share button are hidden.
            shareWithOtherFrameLayout.setVisibility(View.GONE);

        }
        // A linked tactic id means getTactic is read without a null check. Its title fills the job
        // row and its tags are loaded.
        if (indicatorStemexDetails != null && indicatorStemexDetails.getTacticTacticId() != null) {
            jobsParentContainer.setVisibility(View.VISIBLE);
            jobTextView.setText(indicatorStemexDetails.getTactic().getTacticTitle());
            // Label priority: appType 1 uses the resource string, otherwise a non-empty custom
            // label from the entity, otherwise the default job string.
            if (appType == 1) {
                jobLabelTextView.setText(R.string.resource);
            } else if (indicatorStemexDetails.getTacticLabelText() != null && !indicatorStemexDetails.getTacticLabelText().isEmpty()) {
                jobLabelTextView.setText(indicatorStemexDetails.getTacticLabelText());
            } else {
                jobLabelTextView.setText(R.string.job);
            }
            //setting up tags tags
            setUpTags();
        } else if (!isSelfShared && indicatorStemexDetails != null && indicatorStemexDetails.isShared() && indicatorStemexDetails.getAssignedBy().getUserId() == -1 && indicatorStemexDetails.getUserOwner().getUserId() == -1) {
            // Shared-view mode keeps the job block visible even without a tactic.
            jobsParentContainer.setVisibility(View.VISIBLE);
        } else {
            jobsParentContainer.setVisibility(View.GONE);
        }
        // The category comes from the tactic. categoriesContainer is hidden again at the end of
        // this method whatever this branch sets.
        if (indicatorStemexDetails != null && indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getCategory() != null) {
            categoriesContainer.setVisibility(View.VISIBLE);
            categoryTextView.setText(indicatorStemexDetails.getTactic().getCategory().getText());
        } else {
            categoryTextView.setText("-");
        }
        if (indicatorStemexDetails != null) {
            // Overrides the job-block visibility set above. Outside a scorecard the block is
            // hidden here; setUpBackLogInitView may show it again later, and setupEPMProjectDetail
            // hides it again.
            if (isFromScoreCard) {
                jobsParentContainer.setVisibility(View.VISIBLE);
                progressLinearLayout.setVisibility(View.GONE);
                tagsContainer.setVisibility(View.GONE);
                if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getTacticTitle() != null) {
                    jobTextView.setText(indicatorStemexDetails.getTactic().getTacticTitle());
                } else {
                    // Without a title, only the inner job row hides; the parent block stays
                    // visible.
                    jobContainer.setVisibility(View.GONE);
                }
            } else {
                jobsParentContainer.setVisibility(View.GONE);
            }

            // Each value is rebuilt from its plain string form. Null stays null and selects the
            // none text below.
            BigDecimal bigDecimalTG = null;
            if (indicatorStemexDetails.getTargetValue() != null) {
                bigDecimalTG = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            }

            BigDecimal bigDecimalActual = null;
            if (indicatorStemexDetails.getActualValue() != null) {
                bigDecimalActual = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            }
            // Actual text formatted without grouping separators, or the none string when absent.
            // All three unit branches below reuse it.
            String actualString;
            if (bigDecimalActual == null) {
                actualString = getString(R.string.none);
            } else {
                actualString = FormatsUtil.getInstance().valuesFormatWithOutComma().format(bigDecimalActual);
            }

            // Unit priority: the tactic's non-empty unit, then the entity's own non-null unit,
            // then no unit. The target uses the grouped format plus the unit. A missing actual
            // shows the none string with no unit appended.
            if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null && !indicatorStemexDetails.getTactic().getUnit().isEmpty()) {
                if (bigDecimalTG != null) {
                    targetValueTextView.setText(String.format("%s %s", FormatsUtil.getInstance().valuesFormat(getActivity()).format(bigDecimalTG), indicatorStemexDetails.getTactic().getUnit()));
                } else {
                    targetValueTextView.setText(R.string.none);
                }

                if (bigDecimalActual == null) {
                    actualValueTextView.setText(actualString);
                } else {
                    actualValueTextView.setText(String.format("%s %s", actualString, indicatorStemexDetails.getTactic().getUnit()));
                }
            } else if (indicatorStemexDetails.getUnit() != null) {
                // The entity unit is only null-checked, so an empty unit still gets a separating
                // space appended.
                if (bigDecimalTG != null) {
                    targetValueTextView.setText(String.format("%s %s", FormatsUtil.getInstance().valuesFormat(getActivity()).format(bigDecimalTG), indicatorStemexDetails.getUnit()));
                } else {
                    targetValueTextView.setText(R.string.none);
                }

                if (bigDecimalActual == null) {
                    actualValueTextView.setText(actualString);
                } else {
                    actualValueTextView.setText(String.format("%s %s", actualString, indicatorStemexDetails.getUnit()));
                }
            } else {
                if (bigDecimalTG != null) {
                    // This branch calls the no-argument overload of valuesFormat, unlike the two
                    // unit branches, which pass the activity.
                    targetValueTextView.setText(String.format("%s", FormatsUtil.getInstance().valuesFormat().format(bigDecimalTG)));
                } else {
                    targetValueTextView.setText(R.string.none);
                }

                actualValueTextView.setText(actualString);
            }

            // The tactic's weight wins over the entity's own weight; with neither, the weight row
            // hides and shows a dash.
            if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getWeight() != null) {
                weightContainer.setVisibility(View.VISIBLE);
                weightValueTextView.setText(indicatorStemexDetails.getTactic().getWeight() + "");
            } else if (indicatorStemexDetails.getWeight() != null) {
                weightContainer.setVisibility(View.VISIBLE);
                weightValueTextView.setText(indicatorStemexDetails.getWeight() + "");
            } else {
                weightContainer.setVisibility(View.GONE);
                weightValueTextView.setText("-");
            }
            // A linked tactic supplies ready-made condition text, and the definition text is then
            // left as it was. Without one, the numeric codes map to strings.
            if (indicatorStemexDetails.getTacticTacticId() != null) {
                conditionValueTextView.setText(indicatorStemexDetails.getTactic().getConditionValue());
            } else {

                if (indicatorStemexDetails.getCondition() != null) {
                    // Codes 1, 2 and 3 map to less-than, more-than and equal. Any other code
                    // leaves the previous text unchanged.
                    switch (indicatorStemexDetails.getCondition()) {
                        case 1:
                            conditionValueTextView.setText(R.string.cond_less_than);
                            break;
                        case 2:
                            conditionValueTextView.setText(R.string.cond_more_than);
                            break;
                        case 3:
                            conditionValueTextView.setText(R.string.cond_equal);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A null condition sets default text and also hides the row.
                    conditionValueTextView.setText(R.string.cond_less_than);
                    conditionContainer.setVisibility(View.GONE);
                }
                if (indicatorStemexDetails.getDefinition() != null) {
                    // Codes 1, 2 and 3 map to sum, average and last. Any other code leaves the
                    // text untouched.
                    switch (indicatorStemexDetails.getDefinition()) {
                        case 1:
                            definitionValueTextView.setText(R.string.def_sum);
                            break;
                        case 2:
                            definitionValueTextView.setText(R.string.def_average);
                            break;
                        case 3:
                            definitionValueTextView.setText(R.string.def_last);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A null definition sets the sum text but hides the row.
                    definitionValueTextView.setText(R.string.def_sum);
                    definitionContainer.setVisibility(View.GONE);
                }
            }
            // The due-date row shows only when a due date exists, formatted with FormatsUtil's
            // details format.
            if (indicatorStemexDetails.getDueDate() != null) {
                dueDateContainer.setVisibility(View.VISIBLE);
                dueActDateValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getDueDate()));
            } else
            {
                dueDateContainer.setVisibility(View.GONE);
            }
            // The start-date text is filled here, but startDateContainer is hidden at the end of
            // this method in every case.
            if (indicatorStemexDetails.getParsedStartDate() != null) {
                startDateContainer.setVisibility(View.VISIBLE);
                startDateValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getParsedStartDate()));
            } else {
                startDateContainer.setVisibility(View.GONE);
            }


            // Needs start date, due date and target. longValue drops any fraction, so a target of
            // 12.9 becomes 12 and an actual of 5.8 becomes 5 before any arithmetic.
            if (indicatorStemexDetails.getDueDate()!=null && indicatorStemexDetails.getParsedStartDate() != null && indicatorStemexDetails.getTargetValue() != null) {
                long currentTarget = indicatorStemexDetails.getTargetValue().longValue();
                // A missing actual counts as 0 here, but the variation then shows the none string
                // instead of a number.
                long currentActual=0;
                if(indicatorStemexDetails.getActualValue()!=null)
                    currentActual = indicatorStemexDetails.getActualValue().longValue();

                if (indicatorStemexDetails.getDueDate() != null) {
                    Date currentDate = Calendar.getInstance().getTime();
                    // On or after the due date the full target is kept without proration.
                    if(currentDate.before(indicatorStemexDetails.getDueDate())){
                        // prorate the target by the share of days already elapsed
                        long totalDays = DateTimeUtils.daysBetween(
                                indicatorStemexDetails.getParsedStartDate(),
                                indicatorStemexDetails.getDueDate());

                        long passingDays = DateTimeUtils.daysBetween(
                                indicatorStemexDetails.getParsedStartDate(),
                                currentDate);

                        // If start and due fall on the same day, totalDays is 0 and the full
                        // target is kept. If the start date is later than today, no days count
                        // as elapsed.
                        if (totalDays > 0) {
                            // Example: target 100, 10 days from start to due, 4 days elapsed gives
                            // 100 * 4 / 10 = 40.0, rounded to 40. Target 7 with 3 of 10 days
                            // elapsed gives 2.1, rounded to 2.
                            double currentTargetDouble = ((double) currentTarget * (double) Math.max(0, passingDays)) * 1.0 / totalDays;
                            currentTarget = Math.round(currentTargetDouble);
                        }
                    }
                }

                // The variation is actual minus the current target, so a negative value means
                // below the prorated target. For example, an actual of 30 against 40 shows -10.
                current_target_value_text_view.setText(currentTarget + "");
                if(indicatorStemexDetails.getActualValue()!=null)
                    variation_value_text_view.setText((currentActual - currentTarget) + "");
                else
                    variation_value_text_view.setText(R.string.none);
            } else {
                // Without the inputs, both texts get the none string and both rows hide.
                current_target_value_text_view.setText(R.string.none);
                variation_value_text_view.setText(R.string.none);
                current_target_value_container.setVisibility(View.GONE);
                variation_value_container.setVisibility(View.GONE);
            }

            // The completed-on row shows only when the entity has a completion date.
            if (indicatorStemexDetails.getCompletedDate() != null) {
                completedOnContainer.setVisibility(View.VISIBLE);
                completedOnValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(getActivity()).format(indicatorStemexDetails.getCompletedDate()));
            } else {
                completedOnContainer.setVisibility(View.GONE);
                completedOnValueTextView.setText(R.string.none);
            }
            // Shows the first and last name joined by a single space. Without a creator the whole
            // row hides.
            if (indicatorStemexDetails.getCreatedBy() != null) {

                createdByValueTextView.setText(indicatorStemexDetails.getCreatedBy().getUserFirstName() + " " +indicatorStemexDetails.getCreatedBy().getUserLastName());
            } else {
                createdByContainer.setVisibility(View.GONE);
            }

            // Runs every time initViews runs. replace swaps in a fresh AllHistoryFragment rather
            // than stacking another.
            setUpHistoryFragment();
            // The share-with count and member list are built only for a shared entity not opened
            // as self-shared.
            if (!isSelfShared && indicatorStemexDetails.isShared()) {
                setUpShareWithXEmployeesFragment();
            }
            // The backlog and appType 3 overrides run after the general setup, so their visibility
            // choices win over it.
            if (isFromBackLog) {
                setUpBackLogInitView();
            }
            if (appType == 3) {
                setupEPMProjectDetail();
            }
            // This runs after the backlog and EPM setup, which copy createdOnValueTextView's text
            // into activityCreatedOnValueTextView, so the copy is repeated here once the text is
            // set.
            if (indicatorStemexDetails.getCreationDate() != null) {
                createdOnValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(getActivity()).format(indicatorStemexDetails.getCreationDate()));
                if (isFromBackLog || appType == 3) {
                    activityCreatedOnValueTextView.setText(createdOnValueTextView.getText());
                }
                createdOnLabel.setText(R.string.created_On);
                createdOnContainer.setVisibility(View.VISIBLE);
            } else {

                createdOnContainer.setVisibility(View.GONE);
            }
        }

        // Whatever the branches above chose, these four rows always end hidden.
        conditionContainer.setVisibility(View.GONE);
        definitionContainer.setVisibility(View.GONE);
        startDateContainer.setVisibility(View.GONE);
        categoriesContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces the target and actual text with the preformatted strings from getEpmInfo when they
     * are non-empty, and keeps the numeric text otherwise. Also hides the job, history and share
     * sections. getEpmInfo must be non-null whenever appType is 3.
     */
    private void setupEPMProjectDetail() {
        if (indicatorStemexDetails.getEpmInfo().getTarget() != null && !indicatorStemexDetails.getEpmInfo().getTarget().isEmpty()) {
            targetValueTextView.setText(indicatorStemexDetails.getEpmInfo().getTarget());
        }

        if (indicatorStemexDetails.getEpmInfo().getActual() != null && !indicatorStemexDetails.getEpmInfo().getActual().isEmpty()) {
            actualValueTextView.setText(indicatorStemexDetails.getEpmInfo().getActual());
        }

        jobsParentContainer.setVisibility(View.GONE);
        historyLinearLayout.setVisibility(View.GONE);
        shareWithXEmployeesLinearLayout.setVisibility(View.GONE);
        shareWithOtherFrameLayout.setVisibility(View.GONE);
        createdOnContainer.setVisibility(View.VISIBLE);
        activityCreatedOnValueTextView.setText(createdOnValueTextView.getText());
    }

    /**
     * Called only when a tactic id exists, and it reads getTactic without a null check. Non-empty
     * tags fill the horizontal list; null or empty tags hide the tags block and show the no-tags
     * text.
     */
    private void setUpTags() {
        if (indicatorStemexDetails.getTactic().getTags() != null && indicatorStemexDetails.getTactic().getTags().size() > 0) {
            tagsContainer.setVisibility(View.VISIBLE);
            noTagsTextView.setVisibility(View.GONE);
            tagsRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so repeated renders do not reuse the old list
            // state.
            adapter = new ItemDetailsTagsAdapter((ArrayList) indicatorStemexDetails.getTactic().getTags());
            tagsRecyclerView.setAdapter(adapter);
            // After 100 ms on the current thread's looper, scrolls to the last tag's index. In the
            // reversed horizontal layout that item sits at the far end from tag 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutManager.scrollToPositionWithOffset(indicatorStemexDetails.getTactic().getTags().size() - 1, 0);
                }
            }, 100);
        } else {
            tagsContainer.setVisibility(View.GONE);
            tagsRecyclerView.setVisibility(View.GONE);
            noTagsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-renders whenever the page becomes visible: the views are refilled, and the host
     * activity's top header is shown if the activity implements ActivityDetailsInterface. The
     * keyboard is then hidden and the sections collapse again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            try {
                // An exception from initViews is caught and dropped, so the remaining steps still
                // run.
                initViews();
            } catch (Exception ex) {
            }
            initObjects();
            if (isAdded()) {
                if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                    ((ActivityDetailsInterface) getActivity()).showTopHeader();
                }
                // Depends on commonActions, which onActivityCreated assigns.
                commonActions.hideKeyboard(getActivity());
                setUpExpandCollapse();
            }

        }
    }

    /**
     * Backlog layout: shows the job block and the created-on row, and hides progress, additional
     * details, history, share-with and the share button. Without a tactic id, the tags, category
     * and inner job rows also hide.
     */
    private void setUpBackLogInitView() {
        jobsParentContainer.setVisibility(View.VISIBLE);
        progressLinearLayout.setVisibility(View.GONE);
        additionalDetailsLinearLayout.setVisibility(View.GONE);
        historyLinearLayout.setVisibility(View.GONE);
        shareWithXEmployeesLinearLayout.setVisibility(View.GONE);
        shareWithOtherFrameLayout.setVisibility(View.GONE);
        createdOnContainer.setVisibility(View.VISIBLE);
        activityCreatedOnValueTextView.setText(createdOnValueTextView.getText());
        if (this.indicatorStemexDetails.getTacticTacticId() == null) {
            tagsContainer.setVisibility(View.GONE);
            categoriesContainer.setVisibility(View.GONE);
            jobContainer.setVisibility(View.GONE);
            createdOnContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh vertical member list on each call and hands it the entity's share-with users
     * list as it is.
     */
    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(getMBaseActivity());
        rvMembersList.setLayoutManager(linearLayoutManager);
        shareAdapter = new ActivityDetailsShareWithRecyclerAdapter();
        rvMembersList.setAdapter(shareAdapter);
        shareAdapter.setRefreshList(indicatorStemexDetails.getShareWithUsersModels());
    }

    /**
     * Passes the whole entity to AllHistoryFragment under the same key used for saved state.
     * commit is asynchronous, so the child appears once the transaction executes.
     */
    private void setUpHistoryFragment() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        AllHistoryFragment allHistoryFragment = new AllHistoryFragment();
        allHistoryFragment.setArguments(mBundle);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_history_activities_container, allHistoryFragment).commit();

    }


    private void setUpShareWithXEmployeesFragment() {

        // A null share list counts as 0. For example, three users put 3 into the shared-with
        // string.
        int activityShareCount = indicatorStemexDetails.getShareWithUsersModels() == null ? 0 : indicatorStemexDetails.getShareWithUsersModels().size();
        shareWithXEmployeesTextView.setText(getString(R.string.shared_with_employees, activityShareCount));
        setupAdapter();
    }

    private void initObjects() {

    }
}
