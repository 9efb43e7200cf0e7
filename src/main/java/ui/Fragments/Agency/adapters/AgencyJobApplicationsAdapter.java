/*
 * Shows a list of VacancyCandidate records in a RecyclerView, either as candidate cards or as one
 * trailing end-of-list row, chosen by each record's noMoreItems flag. Callers fill the list with
 * setCandidates or addCandidates and close paging with addNoMoreData. Binding fills a highlighted
 * name, a status chip, rating and evaluation blocks, four label/value pairs and a collapsible tag
 * row. Card clicks open a resume fragment, and vacancy-strip clicks open vacancy details, both
 * through the FragmentManager passed to the constructor. Favourite changes go through
 * vacanciesManager and update the local record only on an HTTP 200 reply. The context is captured
 * in onCreateViewHolder, so every helper that uses it depends on at least one holder having been
 * created.
 */
package ui.Fragments.Agency.adapters;

import android.content.Context;
import android.graphics.Color;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Vacancies.HigherVacancyDetailsFragment;

import utils.FragmentUtils;
import utils.TextUtil;
import utils.Util;

public class AgencyJobApplicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * Backing list for every position. setCandidates stores the caller's list reference and
	 * getCandidates hands the same list back, so changes made on either side are seen by the
	 * adapter after the next notify.
	 */
	private ArrayList<VacancyCandidate> mCandidates = new ArrayList<>();
	/**
	 * View type codes returned by getItemViewType. onCreateViewHolder treats any value other than
	 * VIEW_TYPE_CANDIDATE as the end-of-list row.
	 */
	private static final int VIEW_TYPE_CANDIDATE = 1;
	private static final int VIEW_TYPE_NO_MORE = 2;


	public static final int ADDED = 0;
	public static final int OPEN = 1;
	public static final int QUALIFIED = 2;
	public static final int DISQUALIFIED = 3;
	public static final int HIRED = 5;
	public static final int SUGGESTED = 8;


	/**
	 * Minimum gap in milliseconds between two handled card clicks, checked against mLastClickTime
	 * in onClick.
	 */
	private static final long CLICK_TIME_INTERVAL = 300;

	public CandidateCellOptionMenuClicked menuClickListener;

	public int vacancyId;
	public String vacancyName;
	private FragmentManager fragmentManager;
	/**
	 * Reassigned from the parent in every onCreateViewHolder call. It is used for Glide, string
	 * and colour lookups, tag views and fragment titles.
	 */
	private Context context;
	/**
	 * Starts at construction time and is shared by all holders, so the click debounce spans the
	 * whole list rather than a single card.
	 */
	private long mLastClickTime = System.currentTimeMillis();

	/**
	 * The owner must assign this before a favourite toggle runs, because both favourite calls
	 * dereference it.
	 */
	public VacanciesManager vacanciesManager;
	TypedValue value;
	public String entityType;
	/**
	 * A one-element array that is reset to zero at the start of each candidate bind.
	 */
	private int[] totalWidth = new int[1];
	/**
	 * Substring highlighted in candidate names. Null is passed on as an empty string.
	 */
	public String searchedText;

	private String movedBy;

	public boolean canMove;

	/**
	 * Read only by the options popup, to decide whether the tags action is shown.
	 */
	public SharedPreferanceManager sharedPreferanceManager;

	public String orgId;
	public boolean userNotLinked;
	public String idenediKey;
	/**
	 * Only the FragmentManager is set here. The public fields, such as vacancyId, vacancyName,
	 * entityType and vacanciesManager, are assigned by the caller afterwards.
	 */
	public AgencyJobApplicationsAdapter(FragmentManager fragmentMgr) {
		fragmentManager = fragmentMgr;

	}

	public ArrayList<VacancyCandidate> getCandidates() {
		return mCandidates;
	}

	/**
	 * Replaces the whole list and rebinds every row. After a null list, getItemCount still returns
	 * 0, but addCandidates and addNoMoreData would throw.
	 */
	public void setCandidates(ArrayList<VacancyCandidate> vacancyCandidates) {
		mCandidates = vacancyCandidates;
		notifyDataSetChanged();
	}

	/**
	 * Inserting at index size() is a plain append. The whole data set is notified rather than only
	 * the inserted range.
	 */
	public void addCandidates(ArrayList<VacancyCandidate> vacancyCandidates) {
		mCandidates.addAll(mCandidates.size(), vacancyCandidates);
		notifyDataSetChanged();
	}

	/**
	 * Appends a sentinel record that getItemViewType maps to the end-of-list layout.
	 * onBindViewHolder fills only candidate holders, so that row shows its inflated layout
	 * unchanged. Each call adds another sentinel.
	 */
	public void addNoMoreData(String noMoreTxt) {
		VacancyCandidate candidate = new VacancyCandidate();
		candidate.setNoMoreItems(true);
		candidate.setNoMoreItemText(noMoreTxt);
		mCandidates.add(candidate);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Capturing the context here makes later binds and clicks use the RecyclerView's own
		// context.
		context = parent.getContext();
		if (viewType == VIEW_TYPE_CANDIDATE) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agency_jobapplication, parent, false);
			return new VacancyViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_data, parent, false);
			return new NoMoreDataViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The record is read before the type check. For a sentinel row, nothing further happens.
		final VacancyCandidate candidate = mCandidates.get(position);
		if (holder instanceof VacancyViewHolder) {
			final VacancyViewHolder viewHolder = (VacancyViewHolder) holder;

			// The vacancy strip is shown only when the record carries a vacancy name. Glide uses
			// the company icon while loading and when the picture URL fails.
			if(candidate.getVacancyName() == null){
				viewHolder.vacancyLayout.setVisibility(View.GONE);
			}else {
				viewHolder.vacancyLayout.setVisibility(View.VISIBLE);
				Glide.with(context).
						load(candidate.getCompanyPictureURL())
						.error(R.mipmap.ic_company)
						.placeholder(R.mipmap.ic_company)
						.into(viewHolder.vacancyImage);
				viewHolder.jobAppVacancyName.setText(candidate.getVacancyName());
			}

			viewHolder.candidateName.setText(TextUtil.getSpannableText(searchedText == null ? "" : searchedText, candidate.getName()));

				// The status chip appears only for a non-null, non-empty status.
				// setupCandidateStatus then applies its fixed styling.
				if(candidate.getJobApplicationStatus() != null && !candidate.getJobApplicationStatus().isEmpty()){
					viewHolder.candidateStatus.setVisibility(View.VISIBLE);
					setupCandidateStatus(viewHolder,candidate);
				}else{
					viewHolder.candidateStatus.setVisibility(View.GONE);
				}

				viewHolder.candidateOptions.setVisibility(View.GONE);
				viewHolder.candidatePosition.setText(candidate != null ? candidate.getLocation() : "-");


			// An average comment score of exactly 0.0 hides the rating bar, the score and the
			// whole matching block together. A score such as 3.5 shows 3.5 stars along with the
			// matching count.
			if (candidate.getCommentAverageScore() == 0.0) {
				viewHolder.ratingBar.setVisibility(View.GONE);
				viewHolder.candidateScore.setVisibility(View.GONE);
				viewHolder.matchingScoreLable.setVisibility(View.GONE);
				viewHolder.matchingLayout.setVisibility(View.GONE);

			} else {
				viewHolder.ratingBar.setVisibility(View.VISIBLE);
				viewHolder.candidateScore.setVisibility(View.VISIBLE);
				viewHolder.matchingScoreLable.setVisibility(View.VISIBLE);
				viewHolder.matchingLayout.setVisibility(View.VISIBLE);
				viewHolder.ratingBar.setRating((float) candidate.getCommentAverageScore());
				viewHolder.matchinScoreCount.setText(String.valueOf(candidate.getMatchingScoreCount()));

			}


			// A zero evaluation score hides both the label and the value. Otherwise pattern "0.#"
			// keeps at most one decimal: 4.0 prints "4/5" and 3.46 prints "3.5/5". The chip colour
			// comes from setEvaluationBgColor.
			if (candidate.getEvaluationScore() == 0.0) {
				viewHolder.evaluationLable.setVisibility(View.GONE);
				viewHolder.evaluationScore.setVisibility(View.GONE);
			} else {
				viewHolder.evaluationLable.setVisibility(View.VISIBLE);
				viewHolder.evaluationScore.setVisibility(View.VISIBLE);
				setEvaluationBgColor(viewHolder.evaluationScore, candidate.getEvaluationScore());

				viewHolder.evaluationScore.setText(new DecimalFormat("0.#").format(candidate.getEvaluationScore()) + "/5");
			}

			// Labels are set again on every bind because recycled holders may have been filled for
			// another row.
			viewHolder.labelOne.setText(context.getString(R.string.created_on));
			viewHolder.labelTwo.setText(context.getString(R.string.created_by));
			viewHolder.labelThree.setText(context.getString(R.string.expectation));
			viewHolder.labelFour.setText(context.getString(R.string.stage));

			viewHolder.valueOne.setText(candidate.getCreatedOn());
			viewHolder.valueTwo.setText(candidate.getCreatedBy());
			viewHolder.valueThree.setText(getExpectedSalary(candidate));
			viewHolder.valueFour.setText(candidate.getCurrentStage());

			totalWidth[0] = 0;

			// The tag row is hidden for both a null and an empty tag list.
			if (mCandidates.get(position).getTags() != null) {

				if (mCandidates.get(position).getTags().size() == 0) {
					viewHolder.tagsLayout.setVisibility(View.GONE);
				} else {
					viewHolder.tagsLayout.setVisibility(View.VISIBLE);

				}
			} else {
				viewHolder.tagsLayout.setVisibility(View.GONE);
			}
			// Every bind builds the collapsed three-tag view. The record's tagExpanded flag is
			// read only by the toggle listener.
			generateTags(viewHolder.tagsLayout, candidate.getTags(), 3, position);

		}
	}

	/**
	 * Amounts above zero print as currency code plus a number with at most one decimal, for
	 * example 1200.0 with "USD" gives "USD 1200". Zero or negative amounts give "-".
	 */
	private String getExpectedSalary(VacancyCandidate candidate) {
		if(candidate.getExpectedSalary() > 0)
			return String.format("%s %s", candidate.getExpectedSalaryCurrencyCode(),
					new DecimalFormat("#.#").format(candidate.getExpectedSalary()));
		else
			return "-";
	}

	/**
	 * Three colour bands apply: scores up to 2 use the first colour, scores of 4 and above the
	 * second, and anything between, such as 2.5 or 3, the third. mutate() keeps the recolour from
	 * spreading to other views that share the same background drawable.
	 */
	private void setEvaluationBgColor(TextView textView, double evaluationScore) {
		GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
		if (evaluationScore <= 2) {
			drawable.setColor(ContextCompat.getColor(context, R.color.CEA3F5E));
		} else if (evaluationScore >= 4) {
			drawable.setColor(ContextCompat.getColor(context, R.color.C6CB33F));
		} else {
			drawable.setColor(ContextCompat.getColor(context, R.color.CEA9B3F));
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 rather than throwing when the list is null.
		return mCandidates != null ? mCandidates.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Only records flagged as noMoreItems use the end-of-list layout.
		if (!mCandidates.get(position).isNoMoreItems()) return VIEW_TYPE_CANDIDATE;
		return VIEW_TYPE_NO_MORE;
	}

	/**
	 * Packs the tapped record's ids, name, email and the record itself, plus the adapter-wide
	 * vacancyId and vacancyName, into the arguments for HigherResumeFragment. is_closed_candidate
	 * is true only when entityType equals "CLOSED" exactly, so a null entityType gives false.
	 */
	private void openResume(int position) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("requestServerCall", true);
		bundle.putInt("StageId", mCandidates.get(position).getStageId());
		bundle.putInt("candidateId", mCandidates.get(position).getId());
		bundle.putString("candidateName", mCandidates.get(position).getName());
		bundle.putString("CandidateEmail", mCandidates.get(position).getEmail());
		bundle.putParcelable("Candidate", mCandidates.get(position));
		bundle.putInt("vacancyId", vacancyId);
		bundle.putString("vacancyName", vacancyName);
		bundle.putBoolean("is_closed_candidate", "CLOSED".equals(entityType));
		bundle.putInt("tabId_", mCandidates.get(position).getTabId());
		bundle.putInt("JobApplicationId",mCandidates.get(position).getJobapplicationId());
		bundle.putInt("jobAppStatusId",mCandidates.get(position).getJobApplicationStatusId());


		FragmentUtils.addFragment(fragmentManager, new HigherResumeFragment(), true, context.getString(R.string.resume), bundle);
	}

	/**
	 * Clears old chips first because holders are recycled. A null list stops after clearing. It
	 * shows min(limit, size) chips, then a trailing text view. With 5 tags and limit 3, it shows
	 * three chips and "+2". With limit 5, it shows five chips and "less". With 3 tags and limit 3,
	 * the text view is empty but still added and clickable.
	 */
	private void generateTags(FlowLayout tagsLayout, final ArrayList<Tag> tags, int limit, final int position) {
		tagsLayout.removeAllViews();
		tagsLayout.requestLayout();

		if (tags == null) return;

		int size = tags.size() > limit ? limit : tags.size();
		for (int i = 0; i < size; i++) {
			Tag tag = tags.get(i);
			CustomTagView customTagView = new CustomTagView(context);
			customTagView.hideDelete();
			customTagView.setTitle(tag.getTagName());
			tagsLayout.addView(customTagView);
		}

		TextView textView = new TextView(context);
		textView.setTextColor(Util.getAttrPrimaryColor(context));
		textView.setPadding(Util.pxFromDp(16), 0, Util.pxFromDp(16), 0);
		if (tags.size() > limit) {
			textView.setText(String.format("+%d", tags.size() - limit));

		} else if (tags.size() == limit && limit != 3) {
			textView.setText("less");
		}
		tagsLayout.addView(textView);
		// toggles between the first three tags and the full list
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is the index captured when the row was bound. The toggle rebuilds this
				// layout in place and stores the new state on that record.
				if (mCandidates.get(position).isTagExpanded() == true) {
					generateTags(tagsLayout, tags, 3, position);
					mCandidates.get(position).setTagExpanded(false);
				} else {
					generateTags(tagsLayout, tags, tags.size(), position);
					mCandidates.get(position).setTagExpanded(true);
				}
			}
		});
	}

	/**
	 * Caches the card's views once per holder. The whole card is the click target for opening the
	 * resume.
	 */
	public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		CustomTextview candidateName,evaluationLabel,matchingScoreLable,candidateScore,candidatePosition,matchinScoreCount,evaluationScore,evaluationLable,labelOne,labelTwo,labelThree,labelFour,valueOne,valueTwo,valueThree,valueFour,candidateStatus;
		View handshakeDivider,favouriteDivider;
		RatingBar ratingBar;
		ImageView candidateOptions,like,handshake,linkedin,vacancyImage;
		LinearLayout potintailSummery,ratingBarLayout,cardInfoLayout,matchingLayout,evaluationLayout,vacancyLayout;
		FlowLayout tagsLayout;
		TextView commentCount,jobAppVacancyName;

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
			potintailSummery = itemView.findViewById(R.id.linear_potintail_data);
			candidatePosition = itemView.findViewById(R.id.tv_location_value);
			ratingBarLayout = itemView.findViewById(R.id.linear_options);
			candidateScore = itemView.findViewById(R.id.tv_candidate_score);
			cardInfoLayout = itemView.findViewById(R.id.linar_card_info);
			commentCount = itemView.findViewById(R.id.tv_comments);
			evaluationScore = itemView.findViewById(R.id.tv_evaluation_score);
			matchingScoreLable = itemView.findViewById(R.id.tv_matching_score_label);
			evaluationLable = itemView.findViewById(R.id.tv_evaluation_label);
			matchingLayout = itemView.findViewById(R.id.matchinScoreLinear);
			linkedin = itemView.findViewById(R.id.iv_linkedin);
			jobAppVacancyName = itemView.findViewById(R.id.tvVacancyName);
			vacancyImage = itemView.findViewById(R.id.ivVacancyImage);
			vacancyLayout = itemView.findViewById(R.id.linearVacancyDetails);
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

			// The row is resolved with getAdapterPosition at click time, so it follows the row's
			// current index. The vacancy id and name sent to the details fragment come from the
			// record, not from the adapter's vacancyId.
			vacancyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Bundle bundle = new Bundle();
					bundle.putInt("vacancyId",mCandidates.get(getAdapterPosition()).getVacancyId());
					bundle.putString("vacancyName",mCandidates.get(getAdapterPosition()).getVacancyName());
					FragmentUtils.addFragment(fragmentManager, new HigherVacancyDetailsFragment(), true, context.getString(R.string.opening_details), bundle);


				}
			});

			candidateOptions.setVisibility(View.GONE);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Example of the shared debounce: a click at 1000 ms is handled, one at 1200 ms is
			// dropped because 200 < 300, and one at 1350 ms is handled, since only handled clicks
			// move mLastClickTime.
			final int position = getAdapterPosition();
			long currentClickTime = System.currentTimeMillis();

			// ignore clicks that follow the previous one too quickly
			if ((currentClickTime - mLastClickTime) < CLICK_TIME_INTERVAL) {
				return;
			}
			mLastClickTime = currentClickTime;
			// Clicks are routed by view id. The options icon does nothing here, the like icon
			// toggles the favourite, and any other view opens the resume.
			if (v.getId() != R.id.iv_options) {
				if (v.getId() == R.id.iv_like) {
					if (mCandidates.get(position).getIsFavorite()) {
						removeFavoriteCandidate(position);
					} else {
						favoriteCandidate(position);
					}
				} else {
					openResume(getAdapterPosition());
				}
			}
		}

		/**
		 * Sets the visibility of menu items by the record's tab id. Tabs 1 to 4 each have their
		 * own set, and any other tab keeps the menu defaults except that back_to_suggeted is
		 * hidden.
		 */
		private void showOptionsPopup(View view, final int position) {
			final VacancyCandidate selectedItem = mCandidates.get(position);
			PopupMenu popupMenu = new PopupMenu(context, view, Gravity.END);
			popupMenu.getMenuInflater().inflate(R.menu.vacancy_suggested_candidate, popupMenu.getMenu());
			final Menu menu = popupMenu.getMenu();
			final MenuItem shortlist = menu.findItem(R.id.action_shortlist);
			final MenuItem disqualify = menu.findItem(R.id.action_disqualify);
			final MenuItem tags = menu.findItem(R.id.action_tags);
			final MenuItem hire = menu.findItem(R.id.action_hire);
			final MenuItem rate = menu.findItem(R.id.action_rate);
			final MenuItem comment = menu.findItem(R.id.action_comment);
			final MenuItem back_to_suggeted = menu.findItem(R.id.action_back_to_suggested);
			menu.findItem(R.id.action_candidate_disengage);
			menu.findItem(R.id.action_disengage);
			final MenuItem move = menu.findItem(R.id.action_move);
			final MenuItem stageHistory = menu.findItem(R.id.action_stage_history);
			final MenuItem connect = menu.findItem(R.id.action_connect);
			final MenuItem close = menu.findItem(R.id.action_close);
			final MenuItem reOpen = menu.findItem(R.id.action_reopen);
			final MenuItem linkedinMenue = menu.findItem(R.id.action_linkedin_message);
			final MenuItem revokeHandshake = menu.findItem(R.id.action_revoke_handshake);

			back_to_suggeted.setVisible(false);

			if (selectedItem.getTabId() == 1) {
				hire.setVisible(false);
				close.setVisible(false);
				disqualify.setVisible(true);
				shortlist.setVisible(false);
				tags.setVisible(true);
				comment.setVisible(true);
				rate.setVisible(false);
				connect.setVisible(true);
				stageHistory.setVisible(false);
				back_to_suggeted.setVisible(true);
			} else if (selectedItem.getTabId() == 2) {
				hire.setVisible(false);
				tags.setVisible(true);
				shortlist.setVisible(true);
				comment.setVisible(true);
				disqualify.setVisible(true);
				connect.setVisible(true);
				back_to_suggeted.setVisible(false);
				close.setVisible(false);
				rate.setVisible(true);
				stageHistory.setVisible(true);
			} else if (selectedItem.getTabId() == 3) {
				back_to_suggeted.setVisible(false);
				move.setVisible(true);
				shortlist.setVisible(false);
				tags.setVisible(true);
				close.setVisible(true);
				rate.setVisible(true);
				connect.setVisible(true);
				stageHistory.setVisible(true);
				comment.setVisible(true);
			} else if (selectedItem.getTabId() == 4) {
				back_to_suggeted.setVisible(false);
				reOpen.setVisible(true);
				move.setVisible(true);
				shortlist.setVisible(false);
				tags.setVisible(true);
				close.setVisible(false);
				rate.setVisible(false);
				connect.setVisible(true);
				stageHistory.setVisible(true);
				comment.setVisible(true);
			}
			// Revoking a handshake is offered only when the handshake status is exactly "Done".
			if (selectedItem.getHandshakeStatus() != null && selectedItem.getHandshakeStatus().equals("Done")) {
				revokeHandshake.setVisible(true);
			} else {
				revokeHandshake.setVisible(false);
			}
			// This check runs after the tab rules, so the user's role has the final say over the
			// tags item on every tab.
			if (sharedPreferanceManager.isAllowedForAdminRecruter() || sharedPreferanceManager.isTeamMember()) {
				tags.setVisible(true);
			} else {
				tags.setVisible(false);
			}

			linkedinMenue.setVisible(selectedItem.isHaveLinkedIn());
			popupMenu.show();
			// The listener returns true for every item, which marks each click as consumed.
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Bundle mBundle = new Bundle();
					return true;
				}
			});
		}



		/**
		 * Sends the candidate id as "id". Only an HTTP 200 reply marks the record as a favourite
		 * and rebinds the list. Other codes and network failures leave the local flag unchanged.
		 * The index i is fixed when the call starts.
		 */
		private void favoriteCandidate(final int i) {
			HashMap<String, Object> bundle = new HashMap<>();
			bundle.put("id", mCandidates.get(i).getId());
			vacanciesManager.favoriteCandidate(bundle, new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.code() == 200) {
						mCandidates.get(i).setIsFavorite(true);
						notifyDataSetChanged();

					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
				}
			});
		}

		/**
		 * Mirrors favoriteCandidate. The flag is cleared and the list rebound only on an HTTP 200
		 * reply.
		 */
		private void removeFavoriteCandidate(final int i) {
			HashMap<String, Object> bundle = new HashMap<>();
			bundle.put("id", mCandidates.get(i).getId());
			vacanciesManager.removeFavoriteCandidate(bundle, new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.code() == 200) {
						mCandidates.get(i).setIsFavorite(false);
						notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
				}
			});
		}

	}

	/**
	 * Holds the end-of-list layout. No data is bound to it.
	 */
	public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
		public NoMoreDataViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Shows the status text on a chip with a 5dp corner radius. The same fill and text colours are
	 * used for every status value, and mutate() keeps this styling on this view only.
	 */
	private void setupCandidateStatus(VacancyViewHolder viewHolder, VacancyCandidate candidate) {
		viewHolder.candidateStatus.setText(candidate.getJobApplicationStatus());
		GradientDrawable candidateStatusDrawable = (GradientDrawable) viewHolder.candidateStatus.getBackground().mutate();
		candidateStatusDrawable.setCornerRadius(Util.pxFromDp(5));
		viewHolder.candidateStatus.setVisibility(View.VISIBLE);
			candidateStatusDrawable.setColor(Color.parseColor("#19367dff"));
			viewHolder.candidateStatus.setTextColor(Color.parseColor("#6e92f2"));

		candidateStatusDrawable.mutate();
	}
}
