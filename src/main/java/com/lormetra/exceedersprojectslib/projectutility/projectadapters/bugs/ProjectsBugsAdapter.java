/*
 * Binds bug records to RecyclerView rows, either as a flat list of bugs or as group rows that each
 * hold a nested ProjectsBugsAdapter over that group's child bugs. Taps, checkboxes and popup menus
 * tag the touched BugDAO with an action string through setUserActions and setFromMenu, then post
 * it to the shared Handler as Message.obj. Selection changes post an Integer count instead. In
 * group mode the outer adapter registers each nested adapter in allAdapters while binding, and its
 * bulk methods for selection, counting and status updates loop over those nested adapters rather
 * than its own group rows.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.bugs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ChangeStatusBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.CloseBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.RemoveAddToSprintBugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProjectsBugsAdapter extends RecyclerView.Adapter<ProjectsBugsAdapter.ViewHolder> {
	private static String LOG_TAG = "ProjectsAdapter";
	/**
	 * The caller's list is stored as given, so AddAll, RemoveAll, SetStatusMultiple and the other
	 * update methods change that same list in place.
	 */
	private List<BugDAO> mBugs;
	String searched_text;
	/**
	 * Static, so every instance reads one shared value, and each constructor call overwrites it,
	 * nested adapters included.
	 */
	private static Activity context;
	InputMethodManager imm = null;
	ProjectsDAO mProject = null;
	Handler mHandler = null;
	/**
	 * When true, rows use the bug card layout; this is checked before isGroupView in
	 * onCreateViewHolder.
	 */
	boolean isExpanedView = false;
	/**
	 * Switches binding, click handling and every bulk method to group mode, where work is done on
	 * the adapters in allAdapters.
	 */
	boolean isGroupView = false;
	/**
	 * Holds the sprint menu last built by ShowMenu_, so its item listener can dismiss it after a
	 * choice.
	 */
	CustomPowerMenu iconMenu = null;
	/**
	 * Nested adapters registered while binding group rows. There is at most one per child list,
	 * because removeAdaptersFor drops any adapter over the same list before a new one is added.
	 */
	Set<ProjectsBugsAdapter> allAdapters = null;
	/**
	 * Set only on nested adapters created by a group row, so a checkbox tap reports the selection
	 * count across all groups.
	 */
	ProjectsBugsAdapter parentAdapter = null;


	/**
	 * The searched_text argument is read with length() during binding. Nested adapters are built
	 * with an empty string, so they always use the truncated title.
	 */
	public ProjectsBugsAdapter(List<BugDAO> bugs,
							   Activity mContext,
							   String searched_text,
							   ProjectsDAO selected_project,
							   Handler mHandler,
							   boolean isExpanedView,
							   boolean isGroupView) {
		this.mBugs = bugs;
		this.context = mContext;
		this.searched_text = searched_text;
		this.imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.mProject = selected_project;
		this.mHandler = mHandler;
		this.isExpanedView = isExpanedView;
		this.isGroupView = isGroupView;

		if (allAdapters != null) {
			allAdapters.clear();
			allAdapters = null;
		}
		// Insertion order is kept, so the bulk methods visit nested adapters in the order their
		// group rows were bound.
		allAdapters = new LinkedHashSet<>();
	}

	/**
	 * All three cases return the same ViewHolder. Both the expanded and the default case inflate
	 * the bug card layout; only group mode uses the group layout.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		if (isExpanedView) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bugs_card_listing_new, parent, false);
		} else if (isGroupView) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_baklog_groups, parent, false);
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bugs_card_listing_new, parent, false);
		}
		return new ViewHolder(v);
	}

	/**
	 * Fills one row and attaches its listeners. Each listener captures this position and reads
	 * mBugs.get(position) when it fires.
	 */
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Group rows show the group title cut by toSubStr to 33 and the record count in
		// parentheses. An exception while reading the count is ignored and the count text stays as
		// it was.
		if (isGroupView) {
			holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mBugs.get(position).getTitle(), 33));
			try {
				holder.count.setText("(" + mBugs.get(position).getRecordCount() + ")");
			} catch (Exception e) {

			}
		}
		else if (searched_text.length() > 0) {
			// A non-empty search shows the full title with the match highlighted; with no search,
			// the title is cut to 33 as in group rows.
			holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mBugs.get(position).getBugTitle()));
		} else {
			holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mBugs.get(position).getBugTitle(), 33));
		}


		// Any exception in this block is swallowed, and every later step inside it is skipped. For
		// example, a null getRelatesTo makes the string switch throw, so priority, assignee,
		// status and the checkbox listener are not set for that row.
		try {
			// In selection mode the checkbox replaces the three-dot menu, so the menu is hidden
			// while selecting.
			if (mBugs.get(position).isSelectionAvailable()) {
				holder.image_checkbox.setVisibility(View.VISIBLE);
				holder.menu_3_dots.setVisibility(View.GONE);
			} else {
				holder.image_checkbox.setVisibility(View.GONE);
				holder.menu_3_dots.setVisibility(View.VISIBLE);
			}
			// The highlight background is used only for a selected bug that is still open; a
			// selected closed bug gets no background.
			if (mBugs.get(position).isSelected()) {
				holder.image_checkbox.setChecked(true);
				if (!mBugs.get(position).isClosed()) {
					holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
				} else {
					holder.cvProjectCard.setBackgroundDrawable(null);
				}
			} else {
				holder.image_checkbox.setChecked(false);
				holder.cvProjectCard.setBackgroundDrawable(null);
			}

			holder.percentage.setText("0%");

			// The sprint title is shown only when the sprint id is positive and the title is
			// non-empty. Otherwise it is cleared, so a recycled row does not keep the title of an
			// earlier bug.
			if (mBugs.get(position).getSprintId() > 0 && mBugs.get(position).getSprintTitle() != null && mBugs.get(position).getSprintTitle().length() > 0) {
				holder.requirement_title.setText(mBugs.get(position).getSprintTitle());
			} else {
				holder.requirement_title.setText("");
			}
			holder.bugID.setText("#B" + mBugs.get(position).getBugId());
			holder.plateform_name.setText(mBugs.get(position).getType());
			// Relates-to codes "1", "2" and "3" pick the label. The tooltip listener is attached
			// only when getExtraInfo1 has text. Any other code leaves the label and listener as
			// they were.
			switch (mBugs.get(position).getRelatesTo()) {
				case "1":
					if (mBugs.get(position).getExtraInfo1() != null && mBugs.get(position).getExtraInfo1().length() > 0) {
						holder.stage_name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ProjectsShared.getInstance().ToolTip(mBugs.get(position).getExtraInfo1(), context);
							}
						});
						holder.stage_name.setText(Html.fromHtml("Project"));

					} else {
						holder.stage_name.setText("Project");
					}
					break;
				case "2":
					if (mBugs.get(position).getExtraInfo1() != null && mBugs.get(position).getExtraInfo1().length() > 0) {
						holder.stage_name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ProjectsShared.getInstance().ToolTip(mBugs.get(position).getExtraInfo1(), context);
							}
						});
						holder.stage_name.setText(Html.fromHtml("Requirement"));
					} else {
						holder.stage_name.setText("Requirement");
					}
					break;
				case "3":
					if (mBugs.get(position).getExtraInfo1() != null && mBugs.get(position).getExtraInfo1().length() > 0) {
						holder.stage_name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ProjectsShared.getInstance().ToolTip(mBugs.get(position).getExtraInfo1(), context);
							}
						});
						holder.stage_name.setText(Html.fromHtml("Deliverable"));
					} else {
						holder.stage_name.setText("Deliverable");
					}
					break;
				default:

					break;
			}

			// The priority string is parsed to pick an icon for 1 to 4. Text that is not a number
			// throws NumberFormatException, which is caught here so the rest of the row still
			// binds. Other numbers leave the background unchanged.
			try {
				switch (Integer.parseInt(mBugs.get(position).getPriority())) {
					case 1:
						holder.iscompleted.setBackground(context.getDrawable(R.drawable.ic_low));
						break;
					case 2:
						holder.iscompleted.setBackground(context.getDrawable(R.drawable.ic_medium));
						break;
					case 3:
						holder.iscompleted.setBackground(context.getDrawable(R.drawable.ic_high));
						break;
					case 4:
						holder.iscompleted.setBackground(context.getDrawable(R.drawable.ic_critical));
						break;
					default:
						break;
				}
			} catch (Exception e) {

			}

			holder.AssigneeName.setText(mBugs.get(position).getAssignedTo());
			// Status ids 1 to 5 set a label, a text colour and an SRC_IN tint on the pill
			// background. SetStatusMultiple writes these same ids: 1 for reopen, 2 for sprint
			// moves, 5 for not a bug.
			switch (mBugs.get(position).getStatusId()) {
				case 1:
					holder.tv_status.setText("New");
					holder.tv_status.setTextColor(Color.parseColor("#1DA9E7"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN);
					break;
				case 2:
					holder.tv_status.setText("Committed");
					holder.tv_status.setTextColor(Color.parseColor("#15B555"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#15B555"), PorterDuff.Mode.SRC_IN);
					break;
				case 3:
					holder.tv_status.setText("Done");
					holder.tv_status.setTextColor(Color.parseColor("#5BAA15"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN);
					break;
				case 4:
					holder.tv_status.setText("Cancelled");
					holder.tv_status.setTextColor(Color.parseColor("#F46666"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN);
					break;
				case 5:
					holder.tv_status.setText("Not a bug");
					holder.tv_status.setTextColor(Color.parseColor("#97a3a9"));
					holder.tv_status.getBackground().setColorFilter(Color.parseColor("#97a3a9"), PorterDuff.Mode.SRC_IN);
					break;
				default:
					break;
			}

			// The status text from the data replaces the default label; the colour stays
			holder.tv_status.setText(mBugs.get(position).getStatus());

			// Toggles the bug's selection and posts the new count as an Integer. A nested adapter
			// asks its parent, so the count covers every group and not only this one. RefreshList
			// then rebinds this adapter so the checkbox and background follow the new state.
			holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mBugs.get(position).isSelected()) {
						mBugs.get(position).setSelected(false);
					} else {
						mBugs.get(position).setSelected(true);
					}
					if (mHandler != null) {
						Message myMessage = new Message();
						myMessage.obj = parentAdapter != null ? parentAdapter.GetAllSelectedCount() : GetAllSelectedCount();
						mHandler.sendMessage(myMessage);
					}
					RefreshList();
				}
			});
		} catch (Exception e) {

		}


		// The card tap does different things in group mode and in the flat list.
		holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap on a group row toggles its expansion first. A group that already has a
				// child list stops there. A group without one is posted to the Handler only when
				// its record count is above zero. Once UpdateProjectlist attaches a list, later
				// taps only expand or collapse.
				if (isGroupView) {
					ResetList(mBugs.get(position));
					if (mBugs.get(position).getBugDAOList() != null && mBugs.get(position).getBugDAOList().size() > 0) {
						return;
					}
					if (mHandler != null) {
						if (mBugs.get(position).getRecordCount() > 0) {
							Message myMessage = new Message();
							myMessage.obj = mBugs.get(position);
							mHandler.sendMessage(myMessage);
						}
					}
				} else {
					// In selection mode, a card tap does nothing and selection goes through the
					// checkbox. Outside selection mode, the bug is posted with the action
					// "details".
					try {
						if (mBugs.get(position).isSelectionAvailable()) {
							return;
						}
					} catch (Exception e) {

					}
					mBugs.get(position).setUserActions("details");
					mBugs.get(position).setFromMenu(true);
					if (mHandler != null) {
						Message myMessage = new Message();
						myMessage.obj = mBugs.get(position);
						mHandler.sendMessage(myMessage);
					}
				}
				// Runs after either branch unless an early return happened before it. It hides the
				// soft keyboard for whatever view has focus.
				View v1 = context.getCurrentFocus();
				if (v1 != null) {
					imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
				}

			}
		});
		if (isGroupView) {
			holder.image_group.setVisibility(View.VISIBLE);
		} else {
			holder.image_group.setVisibility(View.GONE);
		}

		// A new nested adapter over the child list is created on every bind, in expanded layout
		// with no search text. The spinner is hidden once a child list is present.
		if (mBugs.get(position).getBugDAOList() != null && mBugs.get(position).getBugDAOList().size() > 0) {
			holder.projectAdapter = new ProjectsBugsAdapter(mBugs.get(position).getBugDAOList(),
					context,
					"",
					mProject,
					mHandler,
					true, false);
			holder.project_list.setAdapter(holder.projectAdapter);
			holder.progressbar.setVisibility(View.GONE);
			// For example, binding group A a second time creates a new adapter A2.
			// removeAdaptersFor finds the earlier A1 because it holds the same list reference and
			// removes it, then A2 is added. allAdapters therefore keeps one adapter per child
			// list.
			if (isGroupView) {
				holder.projectAdapter.parentAdapter = this;
				try {
					// ProjectsBugsAdapter does not override equals, so contains compares
					// instances. A new nested adapter is built on every bind, so this check never
					// matches it, and any earlier adapter over the same bugs is removed first.
					if (allAdapters != null && !allAdapters.contains(holder.projectAdapter)) {
						removeAdaptersFor(holder.projectAdapter.getAllItemList());
						allAdapters.add(holder.projectAdapter);
					}
				} catch (Exception ex) {

				}
			}
		}
		// The expanded flag, toggled by ResetList and set by UpdateProjectlist, controls whether
		// the nested list is shown. The arrow is rotated to 90 when expanded and 270 when
		// collapsed; 270 matches the value the ViewHolder sets at creation.
		if (mBugs.get(position).isExpanded()) {
			holder.projects_list_view.setVisibility(View.VISIBLE);
			holder.image_group.setRotation(90);
		} else {
			holder.projects_list_view.setVisibility(View.GONE);
			holder.image_group.setRotation(270);
		}

		holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShowMenu(view, mBugs.get(position));
			}
		});
		try {
			// The sprint arrow and sprint menu are enabled only when ProjectsShared grants the
			// "change_assign_sprint" access on mProject. An exception from that check leaves both
			// as they were.
			if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "change_assign_sprint")) {
				holder.commit_to_sprint_arrow.setVisibility(View.VISIBLE);

				holder.requirement_row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ShowMenu_(view, mBugs.get(position));
					}
				});
			}
		} catch (Exception e) {

		}
		// Runs last, so a closed bug always loses the checkbox, the sprint arrow and the sprint
		// menu, even after the steps above enabled them.
		if (mBugs.get(position).isClosed()) {
			holder.image_checkbox.setVisibility(View.GONE);
			holder.commit_to_sprint_arrow.setVisibility(View.INVISIBLE);
			holder.requirement_row.setOnClickListener(null);
		}
	}

	/**
	 * Builds a new sprint menu each time it opens. A bug already in a sprint, meaning its sprint
	 * id is above zero, gets "Plan" and "Remove Sprint"; any other bug gets only "Plan". Clicks
	 * are matched by item title, so the titles here and in the listener must stay the same.
	 */
	private void ShowMenu_(View view, BugDAO dileverable) {
		if (dileverable.getSprintId() > 0) {
			iconMenu = new CustomPowerMenu.Builder<>(context, new IconMenuAdapter())
					.addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_change_to_sprint_), "Plan"))
					.addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_remove_sprint_), "Remove Sprint"))
					.setOnMenuItemClickListener(new OnMenuItemClickListener<IconPowerMenuItem>() {
						@Override
						public void onItemClick(int position, IconPowerMenuItem item) {
							if (item.getTitle().equals("Plan")) {
								dileverable.setUserActions("movesprint");
								dileverable.setFromMenu(true);
								if (mHandler != null) {
									Message myMessage = new Message();
									myMessage.obj = dileverable;
									mHandler.sendMessage(myMessage);
								}
							} else if (item.getTitle().equals("Remove Sprint")) {
								// Removing from a sprint is not posted directly. The bug is tagged
								// "removesprint" and handed with the Handler to a confirmation
								// sheet.
								dileverable.setUserActions("removesprint");
								dileverable.setFromMenu(true);

								ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(context);
								bottomSheetDialogFragment.SetHandler(
										mHandler,
										"Remove Sprint",
										"Are you sure you want to remove from sprint? This action cannot be undone.",
										"bug",
										"Remove",
										"Cancel",
										dileverable);
								bottomSheetDialogFragment.show();
							}
							// The menu is dismissed after any item click, including titles that
							// matched no branch.
							if (iconMenu != null) {
								iconMenu.dismiss();
							}
						}
					}).
							setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
					.setMenuRadius(5f)
					.setMenuShadow(10f)
					.build();

		} else {
			iconMenu = new CustomPowerMenu.Builder<>(context, new IconMenuAdapter())
					.addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_change_to_sprint_), "Plan"))
					.setOnMenuItemClickListener(new OnMenuItemClickListener<IconPowerMenuItem>() {
						@Override
						public void onItemClick(int position, IconPowerMenuItem item) {
							if (item.getTitle().equals("Plan")) {
								dileverable.setUserActions("movesprint");
								dileverable.setFromMenu(true);
								if (mHandler != null) {
									Message myMessage = new Message();
									myMessage.obj = dileverable;
									mHandler.sendMessage(myMessage);
								}
							}
							if (iconMenu != null) {
								iconMenu.dismiss();
							}
						}
					}).
							setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
					.setMenuRadius(5f)
					.setMenuShadow(10f)
					.build();
		}
		iconMenu.setWidth(600);
		iconMenu.showAsDropDown(view);
	}


	@Override
	public int getItemCount() {
		return mBugs.size();
	}

	/**
	 * In group mode this adds up the nested adapters' sizes instead of counting group rows. For
	 * example, nested adapters holding 3 and 5 bugs give 8. Groups that were never bound with a
	 * child list add nothing.
	 */
	public int getItemsCount() {
		int mCount = 0;
		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					mCount = mCount + mProjectsBugsAdapter.getItemCount();
				}

			}
		} else {
			mCount = mBugs.size();
		}
		return mCount;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * The inherited view type is always the default, so the row layout depends only on the
	 * constructor flags.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	public void RefreshList() {

		notifyDataSetChanged();
	}

	public List<BugDAO> getAllItemList() {
		return mBugs;
	}

	/**
	 * Appends to the caller's list and rebinds. Nothing happens when mBugs is null.
	 */
	public void AddAll(List<BugDAO> list) {
		if (mBugs != null) {
			mBugs.addAll(list);
			RefreshList();
		}
	}

	/**
	 * The target row is found by getId, not getBugId, and only the first match is updated. A null
	 * or empty child list, or an empty adapter, leaves everything unchanged and skips the refresh.
	 */
	public void UpdateProjectlist(int id, List<BugDAO> ProjectLists, boolean isExpand) {
		try {
			if (ProjectLists != null && ProjectLists.size() > 0
					&& mBugs != null && mBugs.size() > 0) {
				for (BugDAO mReq : mBugs) {
					if (mReq.getId() == id) {
						mReq.setBugDAOList(ProjectLists);
						mReq.setExpanded(isExpand);
						break;
					}
				}
				RefreshList();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Toggles the given row's expansion flag. When mBugs is null or empty the row is not toggled
	 * and nothing is refreshed.
	 */
	public void ResetList(BugDAO mBacklogList) {
		try {
			if (mBugs != null && mBugs.size() > 0) {
				if (mBacklogList != null) {
					if (mBacklogList.isExpanded()) {
						mBacklogList.setExpanded(false);
					} else {
						mBacklogList.setExpanded(true);
					}
				}
				RefreshList();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * In group mode this collects selected bugs from the nested adapters only; the group rows' own
	 * selected flags are never read.
	 */
	public List<BugDAO> GetAllSelected() {
		List<BugDAO> list = new ArrayList<BugDAO>();
		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					for (BugDAO mB : listA) {
						if (mB.isSelected()) {
							list.add(mB);
						}
					}
				}
			}
		} else {
			if (mBugs != null && mBugs.size() > 0) {
				for (BugDAO mB : mBugs) {
					if (mB.isSelected()) {
						list.add(mB);
					}
				}

			}

		}
		return list;
	}

	/**
	 * In group mode each nested adapter is updated and refreshed. The count is then summed over
	 * those adapters and posted, and the outer group adapter is not refreshed. In flat mode the
	 * count is posted before RefreshList.
	 */
	public void SetSelectition(boolean isSelected) {
		if (isGroupView) {
			int count = 0;
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					for (BugDAO mB : listA) {
						mB.setSelected(isSelected);
					}
					mProjectsBugsAdapter.RefreshList();
				}
			}
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					int mCount = mProjectsBugsAdapter.GetAllSelectedCount();
					count = count + mCount;
				}
			}
			if (mHandler != null) {
				Message myMessage = new Message();
				myMessage.obj = count;
				mHandler.sendMessage(myMessage);
			}
		} else {
			if (mBugs != null && mBugs.size() > 0) {
				for (BugDAO mReq : mBugs) {
					mReq.setSelected(isSelected);
				}
			}

			if (mHandler != null) {
				Message myMessage = new Message();
				myMessage.obj = GetAllSelectedCount();
				mHandler.sendMessage(myMessage);
			}
			RefreshList();
		}
	}

	/**
	 * Uses the same walk as GetAllSelected and returns only the size, so the two always agree.
	 */
	public int GetAllSelectedCount() {
		List<BugDAO> list = new ArrayList<BugDAO>();
		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					for (BugDAO mB : listA) {
						if (mB.isSelected()) {
							list.add(mB);
						}
					}
				}
			}
		} else {
			if (mBugs != null && mBugs.size() > 0) {
				for (BugDAO mB : mBugs) {
					if (mB.isSelected()) {
						list.add(mB);
					}
				}

			}

		}
		return list.size();
	}

	/**
	 * Switches the checkbox mode for every reachable bug. Turning it off also clears each
	 * selection, so GetAllSelectedCount drops to zero. In flat mode an empty list skips the
	 * refresh.
	 */
	public void SelectionAvailable(boolean isSelectionAvailable) {
		if (isGroupView) {
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					for (BugDAO mB : listA) {
						mB.setSelectionAvailable(isSelectionAvailable);
						if (!isSelectionAvailable) {
							mB.setSelected(false);
						}
					}
					mProjectsBugsAdapter.RefreshList();
				}
			}
		} else {
			if (mBugs != null && mBugs.size() > 0) {
				for (BugDAO mB : mBugs) {
					mB.setSelectionAvailable(isSelectionAvailable);
					if (!isSelectionAvailable) {
						mB.setSelected(false);
					}
				}
				RefreshList();
			}
		}
	}

	/**
	 * Applies a batch result to every bug whose getBugId matches an entry in mUpdatedList. The
	 * action string decides the change: "delete" removes the bug, "removesprint" copies the sprint
	 * id and title, sprint moves also set status 2, "reopen" sets 1 and reopens, and "notabug"
	 * sets 5. Any other action changes nothing but still refreshes.
	 */
	public void SetStatusMultiple(List<RemoveAddToSprintBugDAO> mUpdatedList, String isAction) {
		if (isGroupView) {
			List<BugDAO> templist;
			templist = new ArrayList<>();
			// templist is created once outside this loop, so each later adapter receives all
			// deletions gathered so far. removeAll ignores bugs that are not in that adapter's
			// list.
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					if (listA != null && listA.size() > 0) {
						for (BugDAO mB : listA) {
							for (RemoveAddToSprintBugDAO mRB : mUpdatedList) {
								if (mB.getBugId() == mRB.getBugId()) {
									if (isAction.equals("delete")) {
										templist.add(mB);
									} else if (isAction.equals("removesprint")) {
										mB.setSprintId(mRB.getSprintId());
										mB.setSprintTitle(mRB.getSprint());
									} else if (isAction.equals("movesprint") || isAction.equals("changesprint")) {
										mB.setSprintId(mRB.getSprintId());
										mB.setSprintTitle(mRB.getSprint());
										mB.setStatusId(2);
										mB.setStatus("Committed");

									} else if (isAction.equals("reopen")) {
										mB.setStatusId(1);
										mB.setStatus("New");
										mB.setClosed(false);
									} else if (isAction.equals("notabug")) {
										mB.setStatusId(5);
										mB.setStatus("Not a Bug");

									}
								}
							}
						}
					}
					if (templist.size() > 0) {
						mProjectsBugsAdapter.RemoveAll(templist);
					} else {
						mProjectsBugsAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			try {
				List<BugDAO> templist1 = new ArrayList<>();
				// In flat mode an empty bug list or an empty update list skips everything,
				// including the refresh.
				if (mBugs != null && mBugs.size() > 0
						&& mUpdatedList != null && mUpdatedList.size() > 0) {
					for (BugDAO mB : mBugs) {
						for (RemoveAddToSprintBugDAO mRB : mUpdatedList) {
							if (mB.getBugId() == mRB.getBugId()) {
								if (isAction.equals("delete")) {
									templist1.add(mB);
								} else if (isAction.equals("removesprint")) {
									mB.setSprintId(mRB.getSprintId());
									mB.setSprintTitle(mRB.getSprint());
								} else if (isAction.equals("movesprint")
										|| isAction.equals("changesprint")) {
									mB.setSprintId(mRB.getSprintId());
									mB.setSprintTitle(mRB.getSprint());
									mB.setStatusId(2);
									mB.setStatus("Committed");

								} else if (isAction.equals("reopen")) {
									mB.setStatusId(1);
									mB.setStatus("New");
									mB.setClosed(false);

								} else if (isAction.equals("notabug")) {
									mB.setStatusId(5);
									mB.setStatus("Not a Bug");

								}
							}
						}
					}
					if (templist1.size() > 0) {
						mBugs.removeAll(templist1);
						notifyDataSetChanged();
					} else {
						notifyDataSetChanged();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Copies the close details onto each matching bug and marks it closed. It also sets the status
	 * id and text to the closed status, so the next bind hides the checkbox and sprint controls
	 * and shows the closed label.
	 */
	public void SetClosedBug(CloseBugPOST mCloseBugPOST) {
		if (isGroupView) {
			List<BugDAO> templist;
			templist = new ArrayList<>();
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					if (listA != null && listA.size() > 0) {
						for (BugDAO mB : listA) {
							if (mB.getBugId() == mCloseBugPOST.getBugId()) {
								mB.setClosedStatusId(mCloseBugPOST.getClosedStatusId());
								mB.setClosed(true);
								mB.setClosedStatus(mCloseBugPOST.getClosedStatus());
								mB.setClosedById(mCloseBugPOST.getClosedById());
								mB.setClosedBy(mCloseBugPOST.getClosedBy());
								mB.setClosedOnDate(mCloseBugPOST.getClosedOnDate());
								mB.setReasonToClose(mCloseBugPOST.getReasonToClose());
								mB.setStatusId(mCloseBugPOST.getClosedStatusId());
								mB.setStatus(mCloseBugPOST.getClosedStatus());
							}
						}
					}
					if (templist.size() > 0) {
						mProjectsBugsAdapter.RemoveAll(templist);
					} else {
						mProjectsBugsAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			try {
				List<BugDAO> templist1 = new ArrayList<>();
				if (mBugs != null && mBugs.size() > 0) {
					for (BugDAO mB : mBugs) {
						if (mB.getBugId() == mCloseBugPOST.getBugId()) {
							mB.setClosedStatusId(mCloseBugPOST.getClosedStatusId());
							mB.setClosed(true);
							mB.setClosedStatus(mCloseBugPOST.getClosedStatus());
							mB.setClosedById(mCloseBugPOST.getClosedById());
							mB.setClosedBy(mCloseBugPOST.getClosedBy());
							mB.setClosedOnDate(mCloseBugPOST.getClosedOnDate());
							mB.setReasonToClose(mCloseBugPOST.getReasonToClose());
							mB.setStatusId(mCloseBugPOST.getClosedStatusId());
							mB.setStatus(mCloseBugPOST.getClosedStatus());
						}
					}
					if (templist1.size() > 0) {
						mBugs.removeAll(templist1);
						notifyDataSetChanged();
					} else {
						notifyDataSetChanged();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Updates the status id and text of every bug with the matching getBugId; the loop does not
	 * stop at the first match.
	 */
	public void SetChangeStatusBug(ChangeStatusBugPOST mChangeStatusBugPOST) {
		if (isGroupView) {
			List<BugDAO> templist;
			templist = new ArrayList<>();
			if (allAdapters != null && allAdapters.size() > 0) {
				for (ProjectsBugsAdapter mProjectsBugsAdapter : allAdapters) {
					List<BugDAO> listA = mProjectsBugsAdapter.getAllItemList();
					if (listA != null && listA.size() > 0) {
						for (BugDAO mB : listA) {
							if (mB.getBugId() == mChangeStatusBugPOST.getBugId()) {
								mB.setStatusId(mChangeStatusBugPOST.getStatusId());
								mB.setStatus(mChangeStatusBugPOST.getStatus());
							}
						}
					}
					if (templist.size() > 0) {
						mProjectsBugsAdapter.RemoveAll(templist);
					} else {
						mProjectsBugsAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			try {
				List<BugDAO> templist1 = new ArrayList<>();
				if (mBugs != null && mBugs.size() > 0) {
					for (BugDAO mB : mBugs) {
						if (mB.getBugId() == mChangeStatusBugPOST.getBugId()) {
							mB.setStatusId(mChangeStatusBugPOST.getStatusId());
							mB.setStatus(mChangeStatusBugPOST.getStatus());
						}
					}
					if (templist1.size() > 0) {
						mBugs.removeAll(templist1);
						notifyDataSetChanged();
					} else {
						notifyDataSetChanged();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * List.removeAll matches by equals, so it removes every element equal to an entry in the list.
	 * A null or empty argument, or an empty adapter, skips the refresh.
	 */
	public void RemoveAll(List<BugDAO> list) {
		if (list != null && list.size() > 0) {
			if (mBugs != null && mBugs.size() > 0) {
				mBugs.removeAll(list);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Compares list references with ==, not list contents. This is how a rebound group finds the
	 * adapter it created before.
	 */
	private void removeAdaptersFor(List<BugDAO> list) {
		Iterator<ProjectsBugsAdapter> it = allAdapters.iterator();
		while (it.hasNext()) {
			if (it.next().getAllItemList() == list) {
				it.remove();
			}
		}
	}


	/**
	 * Each holder sets up its own nested RecyclerView with a vertical LinearLayoutManager built
	 * from the static context.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView menu_3_dots, iscompleted, image_group, commit_to_sprint_arrow;
		RecyclerView project_list;
		CheckBox image_checkbox;
		RecyclerView.LayoutManager mProjectsLayout;
		ProjectsBugsAdapter projectAdapter;
		LinearLayout requirement_row, cvProjectCard, projects_list_view;
		TextView stage_name, act_status, planned_status, tv_status, plateform_name, projectRequirementName, AssigneeName, percentage, bugID, count, requirement_title;
		ProgressBar progressbar;

		public ViewHolder(View itemView) {
			super(itemView);

			AssigneeName = itemView.findViewById(R.id.AssigneeName);
			commit_to_sprint_arrow = itemView.findViewById(R.id.commit_to_sprint_arrow);
			menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
			image_group = itemView.findViewById(R.id.image_group);
			image_group.setRotation(270);
			progressbar = itemView.findViewById(R.id.progressbar);
			projects_list_view = itemView.findViewById(R.id.projects_list_view);
			project_list = itemView.findViewById(R.id.project_list);
			mProjectsLayout = new LinearLayoutManager(context);
			project_list.setHasFixedSize(true);
			project_list.setLayoutManager(mProjectsLayout);
			project_list.setItemAnimator(new DefaultItemAnimator());

			cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
			projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
			bugID = itemView.findViewById(R.id.bugID);
			planned_status = itemView.findViewById(R.id.planned_status);
			count = itemView.findViewById(R.id.count);
			act_status = itemView.findViewById(R.id.act_status);
			image_checkbox = itemView.findViewById(R.id.image_checkbox);
			stage_name = itemView.findViewById(R.id.stage_name);
			plateform_name = itemView.findViewById(R.id.plateform_name);
			percentage = itemView.findViewById(R.id.percentage);
			iscompleted = itemView.findViewById(R.id.iscompleted);
			tv_status = itemView.findViewById(R.id.tv_status);
			requirement_title = itemView.findViewById(R.id.requirement_title);
			requirement_row = itemView.findViewById(R.id.requirement_row);

		}
	}

	/**
	 * Builds a PopupMenu from bugs_menu. Each chosen item tags the bug with an action and posts
	 * it, except delete, which hands the Handler and the bug to a confirmation sheet. The listener
	 * returns false after every item.
	 */
	private void ShowMenu(View anchor, final BugDAO mSelected) {
		PopupMenu popup = new PopupMenu(context, anchor);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int i = item.getItemId();
				if (i == R.id.change_status) {
					mSelected.setUserActions("changestatus");
					mSelected.setFromMenu(true);
					if (mHandler != null) {
						Message myMessage = new Message();
						myMessage.obj = mSelected;
						mHandler.sendMessage(myMessage);
					}

				} else if (i == R.id.action_delete) {
					mSelected.setUserActions("delete");
					mSelected.setFromMenu(true);

					ConfirmDeleteFragmentBottomSheet bottomSheetDialogFragment = new ConfirmDeleteFragmentBottomSheet(context);
					bottomSheetDialogFragment.SetHandler(
							mHandler,
							"Delete",
							"Are you sure you want to delete this? This action cannot be undone.",
							"deliverable",
							"Delete",
							"Cancel",
							mSelected);
					bottomSheetDialogFragment.show();

				}
			else if (i == R.id.action_edit) {
				mSelected.setUserActions("edit");
				mSelected.setFromMenu(true);
				if (mHandler != null) {
					Message myMessage = new Message();
					myMessage.obj = mSelected;
					mHandler.sendMessage(myMessage);
				}
			}

	 else if(i==R.id.action_close){
			mSelected.setUserActions("closebug");
			mSelected.setFromMenu(true);
			if(mHandler !=null){
				Message myMessage=new Message();
				myMessage.obj=mSelected;
				mHandler.sendMessage(myMessage);
			}
		}
		else if(i==R.id.change_reopen){
			mSelected.setUserActions("reopen");
			mSelected.setFromMenu(true);
			if(mHandler !=null){
				Message myMessage=new Message();
				myMessage.obj=mSelected;
				mHandler.sendMessage(myMessage);
			}

		}
		else if(i==R.id.change_notabug){
			mSelected.setUserActions("notabug");
			mSelected.setFromMenu(true);
			if(mHandler !=null){
				Message myMessage=new Message();
				myMessage.obj=mSelected;
				mHandler.sendMessage(myMessage);
			}
		}
		return false;
	}
});
		// Visibility is then adjusted in order. change_status is always hidden. notabug is shown
		// for status 1 or text "New". A closed bug hides everything except reopen. A final check
		// hides notabug for any bug that is neither status 1 nor "New".
		popup.inflate(R.menu.bugs_menu);
		if(popup.getMenu().findItem(R.id.change_status)!=null){
			popup.getMenu().findItem(R.id.change_status).

	setVisible(false);
		}
		if(mSelected.getStatusId()==1||mSelected.getStatus().

	equals("New")){
		if(popup.getMenu().findItem(R.id.change_notabug)!=null){
			popup.getMenu().findItem(R.id.change_notabug).

	setVisible(true);
		}
	}
		if(mSelected.isClosed()){
			if(popup.getMenu().findItem(R.id.change_reopen)!=null){
				popup.getMenu().findItem(R.id.change_reopen).

	setVisible(true);
			}
			if(popup.getMenu().findItem(R.id.change_status)!=null){
				popup.getMenu().findItem(R.id.change_status).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.change_notabug)!=null){
				popup.getMenu().findItem(R.id.change_notabug).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_edit)!=null){
				popup.getMenu().findItem(R.id.action_edit).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_close)!=null){
				popup.getMenu().findItem(R.id.action_close).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_delete)!=null){
				popup.getMenu().findItem(R.id.action_delete).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_move)!=null){
				popup.getMenu().findItem(R.id.action_move).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_change)!=null){
				popup.getMenu().findItem(R.id.action_change).

	setVisible(false);
			}
			if(popup.getMenu().findItem(R.id.action_removesprint)!=null){
				popup.getMenu().findItem(R.id.action_removesprint).

	setVisible(false);
			}
		}
		// Worked cases: an open bug with status 1 keeps notabug shown. A bug with status 3 "Done"
		// has it hidden here. A closed bug with status 1 has it shown at the earlier check, hidden
		// in the closed block, and skipped by this check, so it stays hidden.
		if(popup.getMenu().findItem(R.id.change_notabug)!=null&&mSelected.getStatusId()!=1&&!"New".equals(mSelected.getStatus())){
			popup.getMenu().findItem(R.id.change_notabug).

	setVisible(false);
		}
		popup.show();
	}

}
