/*
 * Shows a project's backlog deliverables in a RecyclerView, either as a flat list or as a group
 * view in which each group row holds a nested instance of this same adapter for its child
 * deliverables. Binding fills each row from its MyDeliverablesDAO. Row taps, checkbox toggles and
 * popup-menu choices are sent out as Message objects on the shared Handler; each message's obj is
 * either an Integer selected count or the affected deliverable. In group view the parent keeps the
 * nested adapters it has bound in allAdapters, and its counting, selection and removal methods
 * work only through that set. Selection, expansion and the chosen user action are stored on the
 * DAO objects, so the rows are redrawn after each change to stay in step.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.backlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProjectsBackLogAdapter extends RecyclerView.Adapter<ProjectsBackLogAdapter.ViewHolder> {

	private static String LOG_TAG = "ProjectsAdapter";

	/**
	 * The list handed to the constructor is stored without a copy, so AddAll, RemoveAll and
	 * SetStatusMultiple change the caller's list as well.
	 */
	private List<MyDeliverablesDAO> mDeliverables;

	/**
	 * Static, so it is shared by every instance and by every ViewHolder. Each constructor call
	 * replaces it, which means every adapter uses the activity from the most recent construction.
	 */
	private static Activity context;
	InputMethodManager imm = null;

	/**
	 * Row layout flags, fixed at construction. Nested adapters are always built with expanded true
	 * and group false, so only a top-level adapter can be in group view.
	 */
	boolean isExpanedView = false;
	boolean isGroupView = false;

	/**
	 * Used only to highlight the "DV" id prefix on bind. Nested adapters get an empty string, so
	 * their rows are never highlighted.
	 */
	String searched_text;
	/**
	 * Holds the nested child adapters that a group-view adapter has bound, in insertion order. The
	 * adapter counts, selects and removes child rows only through this set.
	 */
	Set<ProjectsBackLogAdapter> allAdapters = null;

	ProjectsDAO mProject;

	Handler mHandler;

	/**
	 * Set on a nested adapter to the group-view adapter that created it. A child checkbox toggle
	 * then reports the count across all groups, not just the count for its own list.
	 */
	ProjectsBackLogAdapter parentAdapter = null;

	public ProjectsBackLogAdapter(List<MyDeliverablesDAO> mDeliverables, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler,
			boolean isExpanedView, boolean isGroupView) {
		this.mDeliverables = mDeliverables;
		this.context = context;
		this.searched_text = searched_text;
		// Read once here and used when a row card is tapped to hide the soft keyboard.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		this.mProject = mProject;
		this.mHandler = mHandler;
		this.isExpanedView = isExpanedView;
		this.isGroupView = isGroupView;
		if (allAdapters != null) {
			allAdapters.clear();
			allAdapters = null;
		}
		// Each adapter gets its own empty set. It is filled only while a group-view adapter binds
		// group rows that have children.
		allAdapters = new LinkedHashSet<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View v = null;
		if (isExpanedView) {
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_projects_card_requirement_backlog, parent, false);
		} else if (isGroupView) {
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_projects_card_baklog_groups, parent, false);
		} else {
			v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_projects_card_requirement_backlog, parent, false);
		}

		ViewHolder viewHolder = new ViewHolder(v);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Group rows show the title cut by toSubStr with 33, plus the child count in parentheses.
		// A failing count is ignored, which leaves whatever text the recycled view last held.
		if (isGroupView) {
			holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getTitle(), 33));
			try {
				holder.count.setText("(" + mDeliverables.get(position).getDeliverableCount() + ")");
			} catch (Exception ex) {
			}
		} else {
			if (mDeliverables.get(position).getTitle() != null) {
				// Titles longer than 50 characters start cut by toSubStr with 20 and toggle
				// between the cut and full text on tap. The tag stores the state: "col" for cut,
				// "exp" for full.
				if (mDeliverables.get(position).getTitle().length() > 50) {
					holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getTitle(), 20));
					holder.projectRequirementName.setTag("col");
					holder.projectRequirementName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String mTag = (String) holder.projectRequirementName.getTag();
							if (mTag != null) {
								if (mTag.equals("col")) {
									holder.projectRequirementName.setTag("exp");
									holder.projectRequirementName.setText(mDeliverables.get(position).getTitle());
								} else if (mTag.equals("exp")) {
									holder.projectRequirementName.setTag("col");
									holder.projectRequirementName
											.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getTitle(), 20));
								}
							}
						}
					});
				} else {
					holder.projectRequirementName.setText(mDeliverables.get(position).getTitle());
				}
			}
		}

		// Any exception in this block skips its remaining steps without a trace. Examples are a
		// null search text, a null stage, platform or status name, or a view missing from the
		// inflated layout. The card, group-arrow and menu listeners below are still set.
		try {
			// In selection mode the checkbox replaces the three-dot menu, and the card tap stops
			// opening the detail screen.
			if (mDeliverables.get(position).isSelectionAvailable()) {
				holder.image_checkbox.setVisibility(View.VISIBLE);
				holder.menu_3_dots.setVisibility(View.GONE);
			} else {
				holder.image_checkbox.setVisibility(View.GONE);
				holder.menu_3_dots.setVisibility(View.VISIBLE);
			}

			if (mDeliverables.get(position).isSelected()) {
				holder.image_checkbox.setChecked(true);
				holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
			} else {
				holder.image_checkbox.setChecked(false);
				holder.cvProjectCard.setBackgroundDrawable(null);
			}

			// For a deliverable with id 42 this yields "DV42". The setText calls that follow
			// replace the title text set above with this prefix, or with its highlighted form when
			// a search is active.
			String prefix_text = "DV";
			prefix_text += mDeliverables.get(position).getDeliverableId() + "";

			if (searched_text.length() > 0) {
				holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, prefix_text));
			} else {
				holder.projectRequirementName.setText(prefix_text);
			}

			// The stage and platform badges show only when the project enables that feature and
			// the name differs from "Default", which is compared case-sensitively.
			if (mProject != null && mProject.isStagesEnabled() && !mDeliverables.get(position).getStageName().equals("Default")) {
				holder.isdefault_stage.setVisibility(View.VISIBLE);
			} else {
				holder.isdefault_stage.setVisibility(View.GONE);
			}

			if (mProject != null && mProject.isPlatformsEnabled() && !mDeliverables.get(position).getPlatformName().equals("Default")) {
				holder.isdefault_plateform.setVisibility(View.VISIBLE);
			} else {
				holder.isdefault_plateform.setVisibility(View.GONE);
			}

			holder.plateform_name.setText(mDeliverables.get(position).getPlatformName());
			holder.stage_name.setText(mDeliverables.get(position).getStageName());
			holder.percentage.setText(mDeliverables.get(position).getPercentage() + "%");

			holder.requirement_title.setText(mDeliverables.get(position).getRequirementTitle());
			holder.requirement_title_backlog.setText(mDeliverables.get(position).getRequirementTitle());
			holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());

			// The status match is case-sensitive. Any status other than these four leaves the text
			// colour and background tint as the recycled view last had them.
			switch (mDeliverables.get(position).getDeliverableStatus()) {
				case "New":
					holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
					break;
				case "Planned":
					holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
					break;
				case "Done":
					holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
					break;
				case "Missed":
					holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
					break;
			}

			// Only planned values 0, 1 and 2 are handled. Any other value leaves the badge's
			// colour, background and visibility as they were from earlier binds.
			if (mDeliverables.get(position).getPlannedStatus() == 0) {
				holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
				holder.planned_status.setVisibility(View.VISIBLE);
			} else if (mDeliverables.get(position).getPlannedStatus() == 1) {
				holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
				holder.planned_status.setVisibility(View.VISIBLE);
			} else if (mDeliverables.get(position).getPlannedStatus() == 2) {
				holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
				holder.planned_status.setVisibility(View.VISIBLE);
			}

			// Actual status handles 0, 1, 2 and 4. Value 1 alone uses an outlined background with
			// a primary-dark text colour. Any other value leaves the badge unchanged.
			if (mDeliverables.get(position).getActualStatus() == 0) {
				holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
				holder.act_status.setVisibility(View.VISIBLE);
			} else if (mDeliverables.get(position).getActualStatus() == 1) {
				holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
				holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
				holder.act_status.setVisibility(View.VISIBLE);
			} else if (mDeliverables.get(position).getActualStatus() == 2) {
				holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
				holder.act_status.setVisibility(View.VISIBLE);
			} else if (mDeliverables.get(position).getActualStatus() == 4) {
				holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
				holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
				holder.act_status.setVisibility(View.VISIBLE);
			}

			holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the item's own selected flag. The Integer sent on the Handler is the
					// parent's total across all groups when this adapter is nested, otherwise this
					// list's total. Only this adapter is then redrawn.
					if (mDeliverables.get(position).isSelected()) {
						mDeliverables.get(position).setSelected(false);
					} else {
						mDeliverables.get(position).setSelected(true);
					}

					if (mHandler != null) {
						Message m = new Message();
						m.obj = parentAdapter != null ? parentAdapter.GetAllSelectedCount() : GetAllSelectedCount();
						mHandler.sendMessage(m);
					}
					RefreshList();
				}
			});

			// Every bound row hides the requirement row and shows the name row, whichever layout
			// was inflated.
			holder.requirement_row.setVisibility(View.GONE);
			holder.requirement_name_row.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}

		holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A group-row tap first toggles expansion. If the group's children are already
				// loaded, the tap stops there, which also skips the keyboard hiding. If not, and
				// the group reports a count above zero, the group DAO is sent on the Handler.
				// UpdateProjectlist is the method here that attaches a child list to a group by
				// its id.
				if (isGroupView) {
					ResetList(mDeliverables.get(position));

					if (mDeliverables.get(position).getDeliverables() != null && mDeliverables.get(position).getDeliverables().size() > 0) {
						return;
					} else {
						if (mHandler != null && mDeliverables.get(position).getDeliverableCount() > 0) {
							Message m = new Message();
							m.obj = mDeliverables.get(position);
							mHandler.sendMessage(m);
						}
					}
				} else {
					// While selection mode is on, a card tap does nothing, so only the checkbox
					// changes selection. A failure in the check falls through to opening the
					// detail screen.
					try {
						if (mDeliverables.get(position).isSelectionAvailable()) {
							return;
						}
					} catch (Exception ex) {
					}

					// The detail screen receives the project and the deliverable as Serializable
					// extras. It is started for a result with request code 1 on the shared static
					// activity.
					Intent i = new Intent(context, DeliverableDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
					bundle.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, (Serializable) mDeliverables.get(position));
					i.putExtras(bundle);
					context.startActivityForResult(i, 1);
				}
				// Check for a focused view, which may not be the editable one.
				View view = context.getCurrentFocus();

				if (view != null) { // hide the soft keyboard
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});

		// The group arrow shows only in group view. The expanded check below rotates it to 90 when
		// the group is open and to 270 when it is closed.
		if (isGroupView) {
			holder.image_group.setVisibility(View.VISIBLE);
		} else {
			holder.image_group.setVisibility(View.GONE);
		}

		// A new nested adapter is built on every bind of a row with children. It uses an empty
		// search, expanded layout and no grouping, and shares the same project and Handler. Its
		// list is the child list itself, not a copy.
		if (mDeliverables.get(position).getDeliverables() != null && mDeliverables.get(position).getDeliverables().size() > 0) {
			holder.projectAdapter = new ProjectsBackLogAdapter(mDeliverables.get(position).getDeliverables(), context, "", mProject, mHandler, true, false);
			holder.project_list.setAdapter(holder.projectAdapter);
			holder.progressbar.setVisibility(View.GONE);

			// Child adapters are collected only in group view, because the group-wide count,
			// select, selection-mode and remove methods work only through this set. A rebind
			// creates a new adapter object, so any adapter already collected for the same child
			// list is dropped before the new one is added.
			if (isGroupView) {
				try {
					holder.projectAdapter.parentAdapter = this;
					if (allAdapters != null) {
						Iterator<ProjectsBackLogAdapter> it = allAdapters.iterator();
						while (it.hasNext()) {
							// Matching is by list identity with ==, not equals. Example: when
							// group A is rebound, the new adapter B2 wraps the same child list L
							// as the earlier B1, so B1 is dropped and B2 takes its place.
							if (it.next().getAllItemList() == holder.projectAdapter.getAllItemList()) {
								it.remove();
							}
						}
					}
					if (allAdapters != null && !allAdapters.contains(holder.projectAdapter)) {
						allAdapters.add(holder.projectAdapter);
					}
				} catch (Exception e) {

				}
			}
		}

		// Expansion comes from the DAO, which ResetList and UpdateProjectlist set, so the open or
		// closed state survives recycling and rebinds.
		if (mDeliverables.get(position).isExpanded()) {
			holder.projects_list_view.setVisibility(View.VISIBLE);
			holder.image_group.setRotation(90);
		} else {
			holder.projects_list_view.setVisibility(View.GONE);
			holder.image_group.setRotation(270);
		}

		// The popup acts on the deliverable object at this position. The menu handler writes the
		// user action onto that object before passing it on.
		holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMenu(v, mDeliverables.get(position));
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDeliverables.size();
	}

	/**
	 * In group view this sums the nested adapters in allAdapters. Group rows that were never bound
	 * with children add nothing, and the group rows themselves are not counted. Otherwise it is
	 * simply this list's size.
	 */
	public int getItemsCount() {
		int count = 0;

		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					count += model.getItemCount();
				}
			}
		} else {
			count = mDeliverables.size();
		}

		return count;
	}

	@Override
	public long getItemId(int i) {

		return super.getItemId(i);
	}

	@Override
	public int getItemViewType(int position) {

		return super.getItemViewType(position);
	}

	/**
	 * Every change in this adapter funnels through a full notifyDataSetChanged, which rebinds all
	 * visible rows and rebuilds their nested adapters.
	 */
	public void RefreshList() {
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, so callers that change it must call RefreshList themselves.
	 */
	public List<MyDeliverablesDAO> getAllItemList() {
		return mDeliverables;
	}

	/**
	 * Appends to the shared backing list. The call does nothing when that list is null, and a null
	 * argument throws from addAll.
	 */
	public void AddAll(List<MyDeliverablesDAO> mDeliverables) {
		if (this.mDeliverables != null) {
			this.mDeliverables.addAll(mDeliverables);
			RefreshList();
		}
	}

	/**
	 * Attaches children to the first group whose getId equals project_id and sets that group's
	 * expansion. When either list is null or empty, nothing changes and nothing is redrawn, so
	 * this cannot clear a group's children. Failures are swallowed.
	 */
	public void UpdateProjectlist(int project_id, List<MyDeliverablesDAO> mDeliverables, boolean isExpanded) {
		try {
			if (mDeliverables != null && mDeliverables.size() > 0 && this.mDeliverables != null && this.mDeliverables.size() > 0) {
				for (MyDeliverablesDAO model : this.mDeliverables) {
					if (model.getId() == project_id) {
						model.setDeliverables(mDeliverables);
						model.setExpanded(isExpanded);
						break;
					}
				}

				RefreshList();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Flips the given group's expanded flag without checking that the group belongs to this list.
	 * The redraw runs only while this list is non-empty.
	 */
	public void ResetList(MyDeliverablesDAO mDeliverable) {
		try {
			if (mDeliverables != null && mDeliverables.size() > 0) {
				if (mDeliverable != null) {
					if (mDeliverable.isExpanded()) {
						mDeliverable.setExpanded(false);
					} else {
						mDeliverable.setExpanded(true);
					}
				}

				RefreshList();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * In group view this collects selected items from the nested child lists only, so a selected
	 * group row is never returned. An empty allAdapters gives an empty list. Outside group view it
	 * scans this list.
	 */
	public List<MyDeliverablesDAO> GetAllSelected() {
		List<MyDeliverablesDAO> mSelected = new ArrayList<>();

		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						if (deliverable.isSelected()) {
							mSelected.add(deliverable);
						}
					}
				}
			}
		} else {
			if (mDeliverables != null && mDeliverables.size() > 0) {
				for (MyDeliverablesDAO deliverables : mDeliverables) {
					if (deliverables.isSelected()) {
						mSelected.add(deliverables);
					}
				}
			}
		}

		return mSelected;
	}

	/**
	 * Sets every child item's selected flag, redraws each child adapter, and then sends the summed
	 * selected count. The count is 0 when no child adapters have been collected. The group list
	 * itself is not redrawn on this path.
	 */
	public void SetSelectition(boolean isSelected) {
		if (isGroupView) {
			int mSelCount = 0;
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						deliverable.setSelected(isSelected);
					}

					model.RefreshList();
				}

				for (ProjectsBackLogAdapter model : allAdapters) {
					mSelCount += model.GetAllSelectedCount();
				}
			}

			// The count is sent even when allAdapters is empty, so the listener always hears the
			// result of select-all or clear-all.
			if (mHandler != null) {
				Message m = new Message();
				m.obj = mSelCount;
				mHandler.sendMessage(m);
			}
		} else {
			// The flat case redraws itself after sending the count, so the Handler sees the new
			// total before the rows update.
			if (mDeliverables != null && mDeliverables.size() > 0) {
				for (MyDeliverablesDAO deliverables : mDeliverables) {
					deliverables.setSelected(isSelected);
				}
			}

			if (mHandler != null) {
				Message m = new Message();
				m.obj = GetAllSelectedCount();
				mHandler.sendMessage(m);
			}

			RefreshList();
		}

	}

	/**
	 * Applies the same scan as GetAllSelected but returns only the size. Example: two child lists
	 * with 2 and 1 selected items give 3.
	 */
	public int GetAllSelectedCount() {
		List<MyDeliverablesDAO> mSelected = new ArrayList<>();

		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						if (deliverable.isSelected()) {
							mSelected.add(deliverable);
						}
					}
				}
			}
		} else {
			if (mDeliverables != null && mDeliverables.size() > 0) {
				for (MyDeliverablesDAO deliverables : mDeliverables) {
					if (deliverables.isSelected()) {
						mSelected.add(deliverables);
					}
				}
			}
		}

		return mSelected.size();
	}

	/**
	 * Switches checkbox mode on every reachable item. Turning it off also clears every selection,
	 * but no count message is sent, so the listener is not told that the selection went back to 0.
	 */
	public void SelectionAvailable(boolean isAvailable) {
		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						deliverable.setSelectionAvailable(isAvailable);
						if (!isAvailable) {
							deliverable.setSelected(false);
						}
					}

					model.RefreshList();
				}
			}
		} else {
			// In the flat case an empty list skips the redraw as well.
			if (mDeliverables != null && mDeliverables.size() > 0) {
				for (MyDeliverablesDAO deliverables : mDeliverables) {
					deliverables.setSelectionAvailable(isAvailable);
					if (!isAvailable) {
						deliverables.setSelected(false);
					}
				}

				RefreshList();
			}
		}

	}

	/**
	 * Despite the name, this removes rows instead of setting a status. Each row whose deliverable
	 * id appears in the given list is dropped. Example: given ids 3 and 7, a list with ids 3, 5
	 * and 7 is left with 5. Matching compares every row against every given item.
	 */
	public void SetStatusMultiple(List<MyDeliverablesDAO> mDeliverables) {
		if (isGroupView) {
			// The match list is created once, outside the loop over child adapters, so it keeps
			// the matches from earlier children as later children are checked. Each child gets
			// either RemoveAll with the matches so far or just a redraw.
			List<MyDeliverablesDAO> mDeletable = new ArrayList<>();
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						for (MyDeliverablesDAO mDeletableItems : mDeliverables) {
							if (deliverable.getDeliverableId() == mDeletableItems.getDeliverableId()) {
								mDeletable.add(deliverable);
							}
						}
					}

					if (mDeletable.size() > 0) {
						model.RemoveAll(mDeletable);
					} else {
						model.notifyDataSetChanged();
					}
				}
			}
		} else {
			// In the flat case, failures are swallowed and the list is redrawn only when something
			// was removed.
			try {
				List<MyDeliverablesDAO> mDeletable = new ArrayList<>();

				if (this.mDeliverables != null && this.mDeliverables.size() > 0) {
					for (MyDeliverablesDAO deliverables : this.mDeliverables) {
						for (MyDeliverablesDAO mDeletableItems : mDeliverables) {
							if (mDeliverables != null && mDeletableItems != null && deliverables.getDeliverableId() == mDeletableItems.getDeliverableId()) {
								mDeletable.add(deliverables);
							}
						}
					}

					if (mDeletable.size() > 0) {
						this.mDeliverables.removeAll(mDeletable);
						notifyDataSetChanged();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same removal as the list overload, but the ids come from the post object's Integer id list,
	 * which is unboxed for the comparison.
	 */
	public void SetStatusMultiple(SprintDelivareablesPostDAO mPostDeliversbles) {
		if (isGroupView) {
			List<MyDeliverablesDAO> mDeletable = new ArrayList<>();
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBackLogAdapter model : allAdapters) {
					for (MyDeliverablesDAO deliverable : model.getAllItemList()) {
						for (Integer mDeletableItems : mPostDeliversbles.getDeliverableIds()) {
							if (deliverable.getDeliverableId() == mDeletableItems.intValue()) {
								mDeletable.add(deliverable);
							}
						}
					}

					if (mDeletable.size() > 0) {
						model.RemoveAll(mDeletable);
					} else {
						model.notifyDataSetChanged();
					}
				}
			}
		} else {
			try {
				List<MyDeliverablesDAO> mDeletable = new ArrayList<>();

				if (this.mDeliverables != null && this.mDeliverables.size() > 0) {
					for (MyDeliverablesDAO deliverables : this.mDeliverables) {
						for (Integer mDeletableItems : mPostDeliversbles.getDeliverableIds()) {
							if (deliverables.getDeliverableId() == mDeletableItems.intValue()) {
								mDeletable.add(deliverables);
							}
						}
					}

					if (mDeletable.size() > 0) {
						this.mDeliverables.removeAll(mDeletable);
						notifyDataSetChanged();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Removes the given objects from the backing list and redraws. It does nothing when either
	 * list is null or empty.
	 */
	public void RemoveAll(List<MyDeliverablesDAO> mDeliverables) {
		if (mDeliverables != null && mDeliverables.size() > 0 && this.mDeliverables != null && this.mDeliverables.size() > 0) {
			this.mDeliverables.removeAll(mDeliverables);
			notifyDataSetChanged();
		}
	}

	/**
	 * Builds the per-row action menu. Each choice writes an action string and the from-menu flag
	 * onto the deliverable, then either sends the deliverable on the Handler or, for remove and
	 * delete, opens a confirmation sheet that receives the Handler and the deliverable instead.
	 */
	private void ShowMenu(View v, final MyDeliverablesDAO mSelected) {
		PopupMenu popup = new PopupMenu(context, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				if (id == R.id.commit_new) {
					mSelected.setUserActions("new");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.commit_to_sprint_commit) {
					mSelected.setUserActions("commit");
					mSelected.setFromMenu(true);

					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.commit_to_other_sprint) {
					mSelected.setUserActions("commit_to_other_sprint");
					mSelected.setFromMenu(true);

					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.action_remove) {
					mSelected.setUserActions("remove");
					mSelected.setFromMenu(true);
					ConfirmDeleteFragmentBottomSheet mConfirmDeleteProject = new ConfirmDeleteFragmentBottomSheet(context);
					mConfirmDeleteProject.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.",
							"deliverable", "Remove", "Cancel", mSelected);
					mConfirmDeleteProject.show();
				} else if (id == R.id.action_delete) {
					mSelected.setUserActions("delete");
					mSelected.setFromMenu(true);
					ConfirmDeleteFragmentBottomSheet mConfirmDeleteProject = new ConfirmDeleteFragmentBottomSheet(context);
					mConfirmDeleteProject.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.",
							"deliverable", "Delete", "Cancel", mSelected);
					mConfirmDeleteProject.show();
				} else if (id == R.id.mark_as_done) {
					mSelected.setUserActions("done");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.mark_as_missed) {
					mSelected.setUserActions("missed");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.mark_as_plan) {
					mSelected.setUserActions("plan");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.mark_as_replan) {
					mSelected.setUserActions("commit_to_other_sprint");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				} else if (id == R.id.action_cancel) {
					mSelected.setUserActions("cancel");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message m = new Message();
						m.obj = mSelected;
						mHandler.sendMessage(m);
					}
				}

				// Returning false reports the click as not consumed.
				return false;
			}
		});

		// Inflating the Popup using xml file
		popup.inflate(R.menu.project_deliverables_menu);

		// The status is lower-cased here, unlike the case-sensitive match in onBindViewHolder.
		// This code only ever makes items visible. Items are never hidden here, so any item not
		// switched on keeps the visibility set in the menu resource. The replanned, deleted and
		// unmatched statuses switch nothing on.
		if (mSelected.getDeliverableStatus().toLowerCase().equals("new")) {

			if (popup.getMenu().findItem(R.id.commit_to_sprint_commit) != null) {
				popup.getMenu().findItem(R.id.commit_to_sprint_commit).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.action_cancel) != null) {
				popup.getMenu().findItem(R.id.action_cancel).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.action_delete) != null) {
				popup.getMenu().findItem(R.id.action_delete).setVisible(true);
			}
		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("done")) {
			if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
				popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
				popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.action_remove) != null) {
				popup.getMenu().findItem(R.id.action_remove).setVisible(true);
			}
		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("missed")) {
			if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
				popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
				popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.action_remove) != null) {
				popup.getMenu().findItem(R.id.action_remove).setVisible(true);
			}
		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("planned")) {
			if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
				popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
				popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.commit_to_other_sprint) != null) {
				popup.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);
			}

			if (popup.getMenu().findItem(R.id.action_remove) != null) {
				popup.getMenu().findItem(R.id.action_remove).setVisible(true);
			}
		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("replanned")) {

		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("deleted")) {

		} else if (mSelected.getDeliverableStatus().toLowerCase().equals("cancelled")) {
			if (popup.getMenu().findItem(R.id.commit_new) != null) {
				popup.getMenu().findItem(R.id.commit_new).setVisible(true);
			}
			if (popup.getMenu().findItem(R.id.action_delete) != null) {
				popup.getMenu().findItem(R.id.action_delete).setVisible(true);
			}
		}

		popup.show();
	}

	/**
	 * Looks up every view that either row layout might hold, and sets up the nested list that a
	 * group row uses for its children.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView menu_3_dots, image_group;
		ProgressBar progressbar;
		LinearLayout projects_list_view;
		RecyclerView project_list;
		RecyclerView.LayoutManager mProjectsLayout;
		TextView requirement_title_backlog;
		ProjectsBackLogAdapter projectAdapter;

		LinearLayout isdefault_stage, isdefault_plateform, requirement_name_row;
		LinearLayout requirement_row;
		TextView requirement_title;
		ImageView iscompleted;
		TextView tv_status;
		TextView percentage;
		TextView stage_name;
		TextView plateform_name;

		TextView act_status;
		TextView planned_status;
		LinearLayout cvProjectCard;
		TextView projectRequirementName, count;
		CheckBox image_checkbox;

		public ViewHolder(View itemView) {
			super(itemView);

			menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
			image_group = itemView.findViewById(R.id.image_group);
			// Starts rotated to 270, the same angle onBindViewHolder uses for a collapsed group,
			// so a new row shows closed until it is bound.
			image_group.setRotation(270);
			progressbar = itemView.findViewById(R.id.progressbar);
			projects_list_view = itemView.findViewById(R.id.projects_list_view);
			project_list = itemView.findViewById(R.id.project_list);

			// The nested list's layout manager is built from the shared static activity, not from
			// itemView's context.
			mProjectsLayout = new LinearLayoutManager(context);
			project_list.setHasFixedSize(true);
			project_list.setLayoutManager(mProjectsLayout);
			project_list.setItemAnimator(new DefaultItemAnimator());
			requirement_name_row = itemView.findViewById(R.id.requirement_name_row);
			requirement_title_backlog = itemView.findViewById(R.id.requirement_title_backlog);

			cvProjectCard = itemView.findViewById(R.id.cvProjectCard);

			projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
			planned_status = itemView.findViewById(R.id.planned_status);
			// Only group-view binding writes to this count view.
			count = (TextView) itemView.findViewById(R.id.count);
			act_status = itemView.findViewById(R.id.act_status);
			image_checkbox = itemView.findViewById(R.id.image_checkbox);

			stage_name = itemView.findViewById(R.id.stage_name);
			plateform_name = itemView.findViewById(R.id.plateform_name);
			percentage = itemView.findViewById(R.id.percentage);
			iscompleted = itemView.findViewById(R.id.iscompleted);
			tv_status = itemView.findViewById(R.id.tv_status);
			requirement_title = itemView.findViewById(R.id.requirement_title);
			isdefault_stage = itemView.findViewById(R.id.isdefault_stage);
			isdefault_plateform = itemView.findViewById(R.id.isdefault_plateform);
			requirement_row = itemView.findViewById(R.id.requirement_row);
		}
	}
}
