/*
 * Shows the read-only details of one indicator activity in a tab. It fills bound views from an
 * IndicatorStemexDetails and decides which rows and sections appear. The item and its flags come
 * from one of two constructors and survive recreation through onSaveInstanceState and onCreate.
 * initViews does the filling and runs from onActivityCreated, and again whenever
 * setUserVisibleHint reports the tab as visible. Each of those runs is followed by
 * setUpExpandCollapse, which collapses the sections and attaches their header toggles. Along the
 * way the fragment embeds an AllHistoryFragment child, lists the users the item is shared with,
 * and can launch ShareActivityWithActivity.
 */
package com.lormetra.indicators.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ShareActivityWithActivity;
import com.lormetra.indicators.adapters.ActivityDetailsShareWithRecyclerAdapter;
import com.lormetra.indicators.adapters.ItemDetailsTagsAdapter;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.utils.DateTimeUtils;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every view field below is injected through ButterKnife from layoutId's layout, so none of them
 * may be touched before that binding happens. initViews and setUpExpandCollapse read them
 * directly.
 */
public class ActivitesDetailsFragment extends BaseMainFragment {
    /**
     * The item being displayed. initViews checks it for null in its top-level blocks and skips
     * most of the filling when it is null, but the helpers it calls assume it is present.
     */
    private IndicatorStemexDetails indicatorStemexDetails;
    @BindView(R.id.tv_category)
    TextView categoryTextView;
    @BindView(R.id.activity_condition_value_tv)
    TextView conditionValueTextView;
    @BindView(R.id.activity_definition_value_tv)
    TextView definitionValueTextView;
    @BindView(R.id.due_act_date_value_tv)
    TextView dueActDateValueTextView;
    @BindView(R.id.tv_created_on_value)
    TextView activityCreatedOnValueTextView;
    @BindView(R.id.tv_created_by_value)
    TextView createdByValueTextView;
    @BindView(R.id.tv_created_on_label)
    TextView createdOnLabel;
    @BindView(R.id.tv_created_on_value2)
    TextView createdOnValueTextView;
    @BindView(R.id.tv_completed_on_value)
    TextView completedOnValueTextView;
    @BindView(R.id.tv_start_date_value)
    TextView startDateValueTextView;
    @BindView(R.id.tv_start_date)
    TextView dueDateLabelText;
    @BindView(R.id.current_target_value_tv)
    TextView current_target_value_text_view;
    @BindView(R.id.variation_value_tv)
    TextView variation_value_text_view;
    @BindView(R.id.tv_job_label)
    TextView jobLabelTextView;
    @BindView(R.id.tv_job)
    TextView jobTextView;
    @BindView(R.id.tv_target_value)
    TextView targetValueTextView;
    @BindView(R.id.tv_actual_value)
    TextView actualValueTextView;
    @BindView(R.id.tv_weight_value)
    TextView weightValueTextView;
    @BindView(R.id.weight_container)
    LinearLayout weightContainer;

    @BindView(R.id.current_target_value_container)
    LinearLayout current_target_value_container;
    @BindView(R.id.variation_value_container)
    LinearLayout variation_value_container;
    @BindView(R.id.completed_on_container)
    LinearLayout completedOnContainer;

    @BindView(R.id.categories_container)
    LinearLayout categoriesContainer;
    @BindView(R.id.condition_container)
    LinearLayout conditionContainer;
    @BindView(R.id.definition_container)
    LinearLayout definitionContainer;
    @BindView(R.id.dueDate_container)
    LinearLayout dueDateContainer;
    @BindView(R.id.start_date_container)
    LinearLayout startDateContainer;
    @BindView(R.id.job_container)
    LinearLayout jobContainer;

    @BindView(R.id.created_on_container)
    LinearLayout createdOnContainer;
    @BindView(R.id.created_by_container)
    LinearLayout createdByContainer;

    @BindView(R.id.shared_statistics_linear_layout)
    LinearLayout sharedStatisticsLinearLayout;
    @BindView(R.id.share_with_x_employees_linear_layout)
    LinearLayout shareWithXEmployeesLinearLayout;
    @BindView(R.id.additional_details_linearLayout)
    LinearLayout additionalDetailsLinearLayout;
    @BindView(R.id.history_linearLayout)
    LinearLayout historyLinearLayout;
    @BindView(R.id.linear_layout_progress)
    LinearLayout progressLinearLayout;
    @BindView(R.id.share_with_other_frame_layout)
    FrameLayout shareWithOtherFrameLayout;

    @BindView(R.id.tv_status_in_progress)
    TextView sharedStatisticsInProgressTextView;
    @BindView(R.id.tv_status_done)
    TextView sharedStatisticsDoneTextView;
    @BindView(R.id.tv_status_cancelled)
    TextView sharedStatisticsCancelledTextView;
    @BindView(R.id.tv_status_not_started)
    TextView sharedStatisticsNotStartedTextView;

    @BindView(R.id.share_with_x_employee_image_view_up_down_arrow_icon)
    ImageView shareWithXEmployeesImageView;
    @BindView(R.id.tv_shared_with_x_employees)
    TextView shareWithXEmployeesTextView;
    @BindView(R.id.share_with_x_employees_container)
    LinearLayout shareWithXEmployeesContainer;
    @BindView(R.id.share_with_x_employees_content_container)
    RelativeLayout shareWithXEmployeesContentContainer;

    @BindView(R.id.progress_header_container)
    LinearLayout progressHeaderContainer;
    @BindView(R.id.progress_content_relative_layout)
    LinearLayout progressContentRelativeLayout;
    @BindView(R.id.image_view_up_down_arrow)
    ImageView arrowProgressImageView;
    @BindView(R.id.linear_layout_container)
    LinearLayout progressConditionContainer;
    @BindView(R.id.progress_condition_tv)
    TextView progressConditionTV;

    @BindView(R.id.additional_fields_header_linearlayout)
    LinearLayout additionalFieldsHeaderContainer;
    @BindView(R.id.additional_fields_content_relative_layout)
    RelativeLayout additionalFieldsContentRelativeLayout;
    @BindView(R.id.additional_fields_up_down_arrow)
    ImageView arrowAdditionalFieldsImageView;

    @BindView(R.id.history_container)
    LinearLayout historyContainer;
    @BindView(R.id.history_content_relative_layout)
    RelativeLayout historyContentRelativeLayout;
    @BindView(R.id.history_up_down_arrow)
    ImageView arrowHistoryImageView;

    @BindView(R.id.jobs_parent_container)
    LinearLayout jobsParentContainer;

    @BindView(R.id.tv_no_tags)
    TextView noTagsTextView;
    @BindView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.linear_layout_tags)
    LinearLayout tagsContainer;

    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;

    /**
     * Horizontal, reversed manager for the tags list, created in initViews. setUpTags' delayed
     * scroll reads this field, so the field must be set before setUpTags runs.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Only the first full constructor sets this flag. When true, it suppresses the shared-with
     * section and the shared-statistics row, even for an item that is shared.
     */
    private boolean isSelfShared = false;
    /**
     * Expansion flags are flipped by the header click listeners in setUpExpandCollapse.
     * setUpExpandCollapse collapses the views and resets the arrows each time it runs, but it does
     * not change these flags.
     */
    private boolean isProgressExpanded = false;
    private boolean isAdditionalDetailsExpanded = false;
    private boolean isHistoryExpanded = false;
    private boolean isShareWithXEmployeesExpanded = false;

    /**
     * initViews compares this against two values. A value of 1 switches the job label to the
     * resource string, and a value of 3 overlays the EPM target, actual and visibility rules
     * through setupEPMProjectDetail.
     */
    private int appType;
    /**
     * Set only by the first full constructor. When true, setUpBackLogInitView reshapes the screen,
     * and the final block of initViews keeps the created-on row visible for non-scorecard items.
     */
    private boolean isFromBackLog;

    public ActivitesDetailsFragment() {
    }

    /**
     * Constructor arguments live in fields. The no-arg constructor leaves the item null; when the
     * fragment is recreated, onCreate restores it from the saved state.
     */
    public ActivitesDetailsFragment(int appType, IndicatorStemexDetails iSDetails,
                                    boolean isFromBackLog, boolean isSelfShared) {
        this.indicatorStemexDetails = iSDetails;
        this.appType = appType;
        this.isFromBackLog = isFromBackLog;
        this.isSelfShared = isSelfShared;
    }

    /**
     * Set only by the JSON constructor. initViews uses it both to pick the jobs-section layout
     * and, in its last block, to decide which rows stay visible.
     */
    private boolean isFromScoreCard;

    /**
     * The item arrives as a JSON string and is parsed with Gson into IndicatorStemexDetails.
     * isFromBackLog and isSelfShared keep their default of false.
     */
    public ActivitesDetailsFragment(int appType, String iSDetail, boolean isFromScoreCard) {
        indicatorStemexDetails = new Gson().fromJson(iSDetail, IndicatorStemexDetails.class);
        this.appType = appType;
        this.isFromScoreCard = isFromScoreCard;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activites_tabs_details;
    }

    /**
     * Restores state only on a recreated instance whose item is still null, which is what the
     * no-arg constructor leaves. An instance that still holds constructor data keeps it. The keys
     * must match those written in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            appType = savedInstanceState.getInt("appType");
            isFromBackLog = savedInstanceState.getBoolean("isFromBackLog");
            isSelfShared = savedInstanceState.getBoolean("isSelfShared");
            isFromScoreCard = savedInstanceState.getBoolean("isFromScoreCard");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The item is stored as a Serializable under the same key that onCreate reads and casts
        // back. All four flags are saved, so either constructor's configuration survives
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
        outState.putBoolean("isFromBackLog", isFromBackLog);
        outState.putBoolean("isSelfShared", isSelfShared);
        outState.putBoolean("isFromScoreCard", isFromScoreCard);
    }

    /**
     * Views are filled first, and the expand/collapse listeners are attached only while the
     * fragment is still added to its activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        if (!isAdded()) {
            return;
        }
        setUpExpandCollapse();
    }

    /**
     * Starts every section collapsed with a down arrow, then attaches one toggle listener per
     * header. Each toggle flips its flag and swaps the arrow drawable and the content visibility
     * together, so arrow and content always match after a click.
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

        progressHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isProgressExpanded = !isProgressExpanded;
                if (isProgressExpanded) {
                    arrowProgressImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                    progressContentRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowProgressImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                    progressContentRelativeLayout.setVisibility(View.GONE);
                }
            }
        });

        additionalFieldsHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAdditionalDetailsExpanded = !isAdditionalDetailsExpanded;
                if (isAdditionalDetailsExpanded) {
                    arrowAdditionalFieldsImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                    additionalFieldsContentRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowAdditionalFieldsImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                    additionalFieldsContentRelativeLayout.setVisibility(View.GONE);
                }
            }
        });

        historyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHistoryExpanded = !isHistoryExpanded;
                if (isHistoryExpanded) {
                    arrowHistoryImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                    historyContentRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowHistoryImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                    historyContentRelativeLayout.setVisibility(View.GONE);
                }
            }
        });


        // The shared-with header gets a listener only for shared items. For other items, tapping
        // it does nothing, and its content stays hidden from the collapse above.
        if (this.indicatorStemexDetails != null && this.indicatorStemexDetails.isShared()) {
            shareWithXEmployeesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShareWithXEmployeesExpanded = !isShareWithXEmployeesExpanded;
                    if (isShareWithXEmployeesExpanded) {
                        shareWithXEmployeesImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_up));
                        shareWithXEmployeesContentContainer.setVisibility(View.VISIBLE);
                        // Hides the share-with-others button once claims reach the limit. For
                        // example, with max 5 and total 5 it is hidden, while with total 4 it is
                        // shown. If either count is null, the button is shown.
                        if (indicatorStemexDetails.isShared() && indicatorStemexDetails.getMaxClaims() != null
                                && indicatorStemexDetails.getTotalClaims() != null
                                && indicatorStemexDetails.getTotalClaims() >= indicatorStemexDetails.getMaxClaims()) {
                            shareWithOtherFrameLayout.setVisibility(View.GONE);
                        } else {
                            shareWithOtherFrameLayout.setVisibility(View.VISIBLE);
                        }
                        // The click listener is reattached on every expand. Collapsing hides the
                        // button again.
                        shareWithOtherFrameLayout.setOnClickListener(v1 -> shareActivity());
                    } else {
                        shareWithXEmployeesImageView.setBackground(getResources().getDrawable(R.drawable.ic_icon_arrow_down));
                        shareWithXEmployeesContentContainer.setVisibility(View.GONE);
                        shareWithOtherFrameLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Opens the share screen with both the item id and the whole item. Nothing happens if the
     * fragment is detached, because getActivity would then be unavailable.
     */
    private void shareActivity() {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), ShareActivityWithActivity.class);
            intent.putExtra("indicatorId", indicatorStemexDetails.getId());
            intent.putExtra("indicatorStemeXeDetails", indicatorStemexDetails);
            // The request is started from the host activity with code 1235, so its result goes to
            // the activity's onActivityResult rather than to this fragment's.
            getActivity().startActivityForResult(intent, 1235);
        }
    }

    /**
     * Fills every field from the item and then applies visibility rules in order. Later steps
     * override earlier ones: the backlog and EPM helpers run after the main filling, and the final
     * block hides several rows regardless of what was set before.
     */
    private void initViews() {

        // Horizontal with reverseLayout set to true. setUpTags relies on this field for its scroll
        // to the last tag.
        layoutManager = new LinearLayoutManager(
                tagsRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, true);
        tagsRecyclerView.setLayoutManager(layoutManager);
        tagsRecyclerView.setNestedScrollingEnabled(true);
        // A detached fragment uses -1 as the user id. The owner checks below then match only an
        // item whose user ids are themselves -1.
        int loginUserId;
        if (isAdded()) {
            loginUserId = IndicatorPreference.Companion.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID");
        } else {
            loginUserId = -1;
        }
        // The shared-with area and the statistics row appear only when the item is shared, is not
        // a self-share, and was both assigned by and owned by the logged-in user. In that case the
        // job, category and tag rows are hidden.
        if (!isSelfShared && indicatorStemexDetails != null && indicatorStemexDetails.isShared()
                && indicatorStemexDetails.getAssignedBy().getUserId() == loginUserId && indicatorStemexDetails.getUserOwner().getUserId() == loginUserId) {
            shareWithXEmployeesLinearLayout.setVisibility(View.VISIBLE);
            jobsParentContainer.setVisibility(View.VISIBLE);
            jobContainer.setVisibility(View.GONE);
            categoriesContainer.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);


            // Each of the four status counts is painted in the same color and shown as plain text.
            // For example, a completed count of 3 appears as "3".
            sharedStatisticsInProgressTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.C303030));
            sharedStatisticsDoneTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.C303030));
            sharedStatisticsCancelledTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.C303030));
            sharedStatisticsNotStartedTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.C303030));
            sharedStatisticsNotStartedTextView.setText(indicatorStemexDetails.getSharedStats().getNotStartedCount() + "");
            sharedStatisticsInProgressTextView.setText(indicatorStemexDetails.getSharedStats().getStartedCount() + "");
            sharedStatisticsCancelledTextView.setText(indicatorStemexDetails.getSharedStats().getCancelledCount() + "");
            sharedStatisticsDoneTextView.setText(indicatorStemexDetails.getSharedStats().getCompletedCount() + "");

            sharedStatisticsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            shareWithXEmployeesLinearLayout.setVisibility(View.GONE);
            shareWithOtherFrameLayout.setVisibility(View.GONE);
        }
        // Shows the tactic's category text when it is available, and a dash otherwise. The final
        // block of initViews still hides this row for non-scorecard items.
        if (indicatorStemexDetails != null && indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getCategory() != null) {
            categoriesContainer.setVisibility(View.VISIBLE);
            categoryTextView.setText(indicatorStemexDetails.getTactic().getCategory().getText());
        } else {
            categoryTextView.setText("-");
        }
        if (indicatorStemexDetails != null) {
            // The jobs section follows a priority chain: scorecard view, then requirement label,
            // then tactic id, then owner-shared, and otherwise hidden. Only the first matching
            // branch runs, and only the requirement and tactic branches set up tags.
            if (isFromScoreCard) {
                progressLinearLayout.setVisibility(View.GONE);
                tagsContainer.setVisibility(View.GONE);
                jobsParentContainer.setVisibility(View.VISIBLE);
                if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getTacticTitle() != null) {
                    jobTextView.setText(indicatorStemexDetails.getTactic().getTacticTitle());
                } else {
                    jobContainer.setVisibility(View.GONE);
                }
            } else if (indicatorStemexDetails.getSourceObjectLabelLevel2() != null) {
                jobsParentContainer.setVisibility(View.GONE);
                jobLabelTextView.setText("Requirement");
                jobTextView.setText(indicatorStemexDetails.getSourceObjectLabelLevel2());
                setUpTags();
            } else if (indicatorStemexDetails.getTacticTacticId() != null) {
                jobsParentContainer.setVisibility(View.GONE);
                jobTextView.setText(indicatorStemexDetails.getTactic().getTacticTitle());
                // The job label depends on app type 1 first, then on a non-empty custom tactic
                // label, and falls back to the plain job string.
                if (appType == 1) {
                    jobLabelTextView.setText(R.string.resource);
                } else if (indicatorStemexDetails.getTacticLabelText() != null && !indicatorStemexDetails.getTacticLabelText().isEmpty()) {
                    jobLabelTextView.setText(indicatorStemexDetails.getTacticLabelText());
                } else {
                    jobLabelTextView.setText(R.string.job);
                }
                setUpTags();
            } else if (!isSelfShared && indicatorStemexDetails.isShared()
                    && indicatorStemexDetails.getAssignedBy().getUserId() == loginUserId
                    && indicatorStemexDetails.getUserOwner().getUserId() == loginUserId) {
                jobsParentContainer.setVisibility(View.VISIBLE);
            } else {
                jobsParentContainer.setVisibility(View.GONE);
            }

            // Target and actual are copied into BigDecimals through their plain-string form. A
            // missing value stays null and later shows the none string.
            BigDecimal isTargetVal = null;
            if (indicatorStemexDetails.getTargetValue() != null) {
                isTargetVal = new BigDecimal(indicatorStemexDetails.getTargetValue().toPlainString());
            }
            BigDecimal isActualVal = null;
            if (indicatorStemexDetails.getActualValue() != null) {
                isActualVal = new BigDecimal(indicatorStemexDetails.getActualValue().toPlainString());
            }

            // The actual value is formatted once, with the no-comma formatter, and that text is
            // reused by all three unit branches below.
            String actualFinalValue;
            if (isActualVal == null) {
                actualFinalValue = getString(R.string.none);
            } else {
                actualFinalValue = FormatsUtil.getInstance().valuesFormatWithOutComma().format(isActualVal);
            }
            // The unit source is chosen in order: a non-empty tactic unit first, then the item's
            // own unit, then no unit. For example, a target of 50 with tactic unit "km" shows the
            // formatted 50 followed by " km". A missing actual shows the none string without any
            // unit.
            if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getUnit() != null && !indicatorStemexDetails.getTactic().getUnit().isEmpty()) {

                if (isTargetVal != null) {
                    targetValueTextView.setText(String.format("%s %s", FormatsUtil.getInstance().valuesFormat(requireActivity()).format(isTargetVal), indicatorStemexDetails.getTactic().getUnit()));
                } else {
                    targetValueTextView.setText(R.string.none);
                }
                if (isActualVal == null) {
                    actualValueTextView.setText(actualFinalValue);
                } else {
                    actualValueTextView.setText(String.format("%s %s", actualFinalValue, indicatorStemexDetails.getTactic().getUnit()));
                }
            } else if (indicatorStemexDetails.getUnit() != null) {

                // This branch checks the item's own unit only for null, so an empty unit still
                // takes this path and is appended.
                if (isTargetVal != null) {
                    targetValueTextView.setText(String.format("%s %s", FormatsUtil.getInstance().valuesFormat(getActivity()).format(isTargetVal), indicatorStemexDetails.getUnit()));
                } else {
                    targetValueTextView.setText(R.string.none);
                }
                if (isActualVal == null) {
                    actualValueTextView.setText(actualFinalValue);
                } else {
                    actualValueTextView.setText(String.format("%s %s", actualFinalValue, indicatorStemexDetails.getUnit()));
                }
            } else {

                // With no unit, the target uses the valuesFormat overload that takes no context.
                if (isTargetVal != null) {
                    targetValueTextView.setText(String.format("%s", FormatsUtil.getInstance().valuesFormat().format(isTargetVal)));
                } else {
                    targetValueTextView.setText(R.string.none);
                }
                actualValueTextView.setText(actualFinalValue);
            }
            // The tactic's weight takes precedence over the item's weight. When neither exists,
            // the weight row is hidden.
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


            // Tactic-linked items show the tactic's condition text directly. Only items without a
            // tactic translate the numeric condition and definition codes.
            if (indicatorStemexDetails.getTacticTacticId() != null) {
                conditionValueTextView.setText(indicatorStemexDetails.getTactic().getConditionValue());
                progressConditionTV.setText(indicatorStemexDetails.getTactic().getConditionValue());
            } else {
                // Condition codes map as follows: 1 is less than, 2 is more than, and 3 is equal.
                // Any other code leaves both condition texts as they were.
                if (indicatorStemexDetails.getCondition() != null) {
                    switch (indicatorStemexDetails.getCondition()) {
                        case 1:
                            conditionValueTextView.setText(R.string.cond_less_than);
                            progressConditionTV.setText(R.string.cond_less_than);
                            break;
                        case 2:
                            conditionValueTextView.setText(R.string.cond_more_than);
                            progressConditionTV.setText(R.string.cond_more_than);
                            break;
                        case 3:
                            conditionValueTextView.setText(R.string.cond_equal);
                            progressConditionTV.setText(R.string.cond_equal);
                            break;
                    }
                } else {
                    // A null condition writes the less-than text as a placeholder but hides both
                    // rows that would show it.
                    conditionValueTextView.setText(R.string.cond_less_than);
                    progressConditionTV.setText(R.string.cond_less_than);
                    conditionContainer.setVisibility(View.GONE);
                    progressConditionContainer.setVisibility(View.GONE);
                }

                // Definition codes map as follows: 1 is sum, 2 is average, and 3 is last. A null
                // definition writes sum but hides the row.
                if (indicatorStemexDetails.getDefinition() != null) {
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
                    }
                } else {
                    definitionValueTextView.setText(R.string.def_sum);
                    definitionContainer.setVisibility(View.GONE);
                }
            }


            // The due-date and start-date rows are filled here, but the final block of initViews
            // hides both unless the item is shown from a scorecard.
            if (indicatorStemexDetails.getDueDate() != null) {
                dueDateContainer.setVisibility(View.VISIBLE);
                dueActDateValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getDueDate()));
            } else {
                dueDateContainer.setVisibility(View.GONE);
            }

            if (indicatorStemexDetails.getParsedStartDate() != null) {
                startDateContainer.setVisibility(View.VISIBLE);
                startDateValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getParsedStartDate()));
            } else {
                startDateContainer.setVisibility(View.GONE);
            }

            // The current target and the variation need a due date, a start date and a target.
            // Without all three, both rows are hidden and show the none string.
            if (indicatorStemexDetails.getDueDate() != null && indicatorStemexDetails.getParsedStartDate() != null
                    && indicatorStemexDetails.getTargetValue() != null) {
                // Target and actual are truncated to long before the calculation, so a target of
                // 99.7 is treated as 99. A missing actual counts as 0 here, but the variation
                // still shows none for it.
                long targetVal = indicatorStemexDetails.getTargetValue().longValue();
                long actualValue = indicatorStemexDetails.getActualValue() != null ? indicatorStemexDetails.getActualValue().longValue() : 0L;
                long currentTargetVal = 0;
                // before the due date the target is prorated by the elapsed share of the period
                if (indicatorStemexDetails.getDueDate() != null && Calendar.getInstance().getTime().before(indicatorStemexDetails.getDueDate())) {
                    long totalDays = DateTimeUtils.daysBetween(indicatorStemexDetails.getParsedStartDate(), indicatorStemexDetails.getDueDate());
                    long totalActualDays = DateTimeUtils.daysBetween(indicatorStemexDetails.getParsedStartDate(), Calendar.getInstance().getTime());
                    // Worked example: a target of 100 over a 10-day period, viewed 4 days after
                    // the start, gives round(100 * 4 / 10) = 40 as the current target. The
                    // multiplication is done in long arithmetic before the division, so the
                    // fraction is not truncated to zero.
                    // A start and due date on the same day keep the full target, and a start
                    // date later than today counts no days as elapsed.
                    if (totalDays > 0) {
                        currentTargetVal = Math.round((targetVal * Math.max(0, totalActualDays)) * 1.0 / totalDays);
                    } else {
                        currentTargetVal = targetVal;
                    }
                } else {
                    currentTargetVal = targetVal;
                }
                // On or after the due date, the current target equals the full target.
                current_target_value_text_view.setText("" + currentTargetVal);
                long finalCurrentTargetVal = currentTargetVal;
                // The variation is the actual minus the current target. For example, an actual of
                // 30 against a current target of 40 shows -10.
                if (indicatorStemexDetails.getActualValue() != null) {
                    variation_value_text_view.setText("" + (actualValue - finalCurrentTargetVal));
                } else {
                    variation_value_text_view.setText(R.string.none);
                }
            } else {
                current_target_value_text_view.setText(R.string.none);
                variation_value_text_view.setText(R.string.none);
                current_target_value_container.setVisibility(View.GONE);
                variation_value_container.setVisibility(View.GONE);
            }

            // The completed-on row appears only for items that have a completion date.
            if (indicatorStemexDetails.getCompletedDate() != null) {
                completedOnContainer.setVisibility(View.VISIBLE);
                completedOnValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getCompletedDate()));
            } else {
                completedOnContainer.setVisibility(View.GONE);
                completedOnValueTextView.setText(R.string.none);
            }
            // The creator is shown as first name, a space, and last name. With no creator, the
            // whole row is hidden.
            if (indicatorStemexDetails.getCreatedBy() != null) {
                createdByValueTextView.setText(indicatorStemexDetails.getCreatedBy().getUserFirstName() + " " + indicatorStemexDetails.getCreatedBy().getUserLastName());
            } else {
                createdByContainer.setVisibility(View.GONE);
            }
            // The history child is rebuilt on every initViews run. Because replace is used, a
            // repeat run swaps out the previous child instead of stacking another.
            setUpHistoryFragment();
            // The member list and its count are filled for any shared item that is not a
            // self-share, even when the shared-with section itself was hidden above.
            if (!isSelfShared && indicatorStemexDetails.isShared()) {
                setUpShareWithXEmployeesFragment();
            }

            // These overlays run after the main filling so their visibility choices win over it,
            // though the final block below can still hide the created-on row.
            if (isFromBackLog) {
                setUpBackLogInitView();
            }

            if (appType == 3) {
                setupEPMProjectDetail();
            }

            // Both created-on text views receive the same formatted creation date, so the backlog
            // and EPM helpers can copy between them.
            if (indicatorStemexDetails.getCreationDate() != null) {
                activityCreatedOnValueTextView.setText(FormatsUtil.getInstance().getDetailsFormat(requireContext()).format(indicatorStemexDetails.getCreationDate()));
                createdOnValueTextView.setText(activityCreatedOnValueTextView.getText());
                createdOnLabel.setText(R.string.created_On);
                createdOnContainer.setVisibility(View.VISIBLE);
            } else {
                createdOnContainer.setVisibility(View.GONE);
            }
        }

        // Runs last, so it overrides everything above. Non-scorecard items lose the condition,
        // definition, start, category and due-date rows, and also the created-on row unless they
        // come from the backlog. Scorecard items always lose the created-on row.
        if (!isFromScoreCard) {
            conditionContainer.setVisibility(View.GONE);
            definitionContainer.setVisibility(View.GONE);
            startDateContainer.setVisibility(View.GONE);
            categoriesContainer.setVisibility(View.GONE);
            if (!isFromBackLog) {
                createdOnContainer.setVisibility(View.GONE);
            }

            dueDateContainer.setVisibility(View.GONE);
        } else {
            createdOnContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Used for app type 3. It replaces the formatted target and actual with the EPM strings only
     * when those strings are non-empty, and hides the jobs, history and sharing sections.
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

        //copy created on value to the activity created-on field
        createdOnContainer.setVisibility(View.VISIBLE);
        activityCreatedOnValueTextView.setText(createdOnValueTextView.getText());
    }

    /**
     * Both callers reach this method only with a tactic or a requirement label. A null tactic is
     * treated as having no tags.
     */
    private void setUpTags() {
        // The tag list is shown only for a tactic with at least one tag. Otherwise the tags row is
        // hidden along with the list.
        if (indicatorStemexDetails.getTactic() != null && indicatorStemexDetails.getTactic().getTags() != null && indicatorStemexDetails.getTactic().getTags().size() > 0) {
            tagsContainer.setVisibility(View.VISIBLE);
            noTagsTextView.setVisibility(View.GONE);
            tagsRecyclerView.setVisibility(View.VISIBLE);
            // The tactic's tag list is cast to ArrayList and handed to the adapter as it is.
            ItemDetailsTagsAdapter adapter =
                    new ItemDetailsTagsAdapter((ArrayList) indicatorStemexDetails.getTactic().getTags());
            tagsRecyclerView.setAdapter(adapter);


            // After 100 ms, the manager scrolls to the last tag index with zero offset. Because
            // the manager uses reverseLayout, this positions the end of the list.
            Handler handle = new Handler();
            handle.postDelayed(() -> layoutManager.scrollToPositionWithOffset(indicatorStemexDetails.getTactic().getTags().size() - 1, 0), 100);
        } else {
            tagsContainer.setVisibility(View.GONE);
            tagsRecyclerView.setVisibility(View.GONE);
            noTagsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each time the tab becomes visible, the views are refilled, the host's top header is shown if
     * the host implements ActivityDetailsInterface, the keyboard is hidden, and all sections are
     * collapsed again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Any exception from initViews is caught and its stack trace printed, so the
            // visibility callback still reaches the isAdded check.
            try {
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isAdded()) {
                return;
            }
            if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                ((ActivityDetailsInterface) getActivity()).showTopHeader();
            }
            IndicatorKTXKt.hideSoftInput(this);
            // Re-running this collapses all sections and reattaches the listeners on every visible
            // transition.
            setUpExpandCollapse();

        }
    }

    /**
     * The backlog view keeps the jobs and created-on rows and hides the progress,
     * additional-details, history and sharing sections. Items without a tactic also lose the tag
     * and category rows, and they lose the job row too when they have no requirement label.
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

        if (indicatorStemexDetails.getTacticTacticId() == null) {
            tagsContainer.setVisibility(View.GONE);
            categoriesContainer.setVisibility(View.GONE);
            if (indicatorStemexDetails.getSourceObjectLabelLevel2() == null) {
                jobContainer.setVisibility(View.GONE);
            }
            createdOnContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the users the item is shared with in a vertical list. A new adapter is built on each
     * call and given the item's share list.
     */
    private void setupAdapter() {
        // This local manager is separate from the tags manager held in the field.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvMembersList.setLayoutManager(layoutManager);
        ActivityDetailsShareWithRecyclerAdapter adapter = new ActivityDetailsShareWithRecyclerAdapter();
        rvMembersList.setAdapter(adapter);
        adapter.setRefreshList(indicatorStemexDetails.getShareWithUsersModels());
    }

    /**
     * The embedded history fragment receives the whole item through its arguments, under the same
     * key used for saved state here.
     */
    private void setUpHistoryFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        AllHistoryFragment historyFragment = new AllHistoryFragment();
        historyFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_history_activities_container, historyFragment)
                .commit();
    }

    /**
     * The count treats a null share list as 0. For three users, the header reads the
     * shared-with-employees string formatted with 3.
     */
    private void setUpShareWithXEmployeesFragment() {
        int count = indicatorStemexDetails.getShareWithUsersModels() == null ? 0 : indicatorStemexDetails.getShareWithUsersModels().size();
        shareWithXEmployeesTextView.setText(getString(R.string.shared_with_employees, count));
        setupAdapter();
    }
}
