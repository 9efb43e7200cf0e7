/*
 * Shows the extra details of one bug: assignee, type, sprint title, what the bug relates to, and a
 * coloured status badge for that related item. onCreate reads the bug and an entity selection from
 * the arguments bundle. onCreateView then inflates the layout, binds the views into a ViewHolder,
 * re-applies any shared theme and calls UpdateViewAccordingly. That method picks one of three
 * status painters from the bug's relates-to code ("1" project, "2" requirement, "3" deliverable),
 * feeding each a DAO filled from the Gson map the bug carries.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.google.gson.internal.LinkedTreeMap;

public class BugsAdditionalFragment extends Fragment {
	/**
	 * Host activity captured in onCreateView; used as the context for tooltips and resource
	 * lookups.
	 */
	Activity bContext;

	EntityBugCreateDAO entitySelection;
	/**
	 * Bug whose details are shown; while null, UpdateViewAccordingly writes nothing and the layout
	 * keeps its own texts.
	 */
	BugDAO mBug;
	View v_globale = null;
	InputMethodManager imm  = null;
	/**
	 * Built in onCreateView; every Update method writes through it, so they can only run after the
	 * view is inflated.
	 */
	BugsAdditionalFragment.ViewHolder holder;


	public BugsAdditionalFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment BugsAdditionalFragment.
	 */
	public static BugsAdditionalFragment newInstance() {
		// The bundle is empty here; callers put the bug under BugDAO.BUNDLE_KEY into
		// getArguments() before onCreate runs, or nothing is shown.
		BugsAdditionalFragment fragment = new BugsAdditionalFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

			// A key missing from the bundle yields null, which leaves the matching field null.
			entitySelection =(EntityBugCreateDAO)getArguments().getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
			mBug = (BugDAO)getArguments().getSerializable(BugDAO.BUNDLE_KEY);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			if(getActivity()!=null){
				bContext = getActivity();
			}
		}
		catch(Exception e){

		}
		// Inflate the layout for this fragment
		View mView = inflater.inflate(R.layout.fragment_bug_additionals, container, false);
		v_globale = mView;
		holder = new BugsAdditionalFragment.ViewHolder(mView);
		// A positive ThemeId means a theme was chosen earlier, possibly by another screen, and is
		// re-applied to the host activity.
		if(ProjectConstants.ThemeId>0){
			this.SetTheme(ProjectConstants.ThemeId);
		}
		UpdateViewAccordingly();

		return v_globale;
	}

	public void SetTheme(int themeId){
		if(bContext!=null && isAdded()){

			getActivity().getTheme().applyStyle(themeId, true);
			// Kept in the shared static so that later fragments re-apply the same style in their
			// own onCreateView.
			ProjectConstants.ThemeId = themeId;

		}
	}

	/**
	 * Fills the text fields, then dispatches on the relates-to code a second time to build the
	 * status DAO for the matching painter; any code other than "1", "2" or "3" leaves the status
	 * label, relates-to text and badge as the layout has them.
	 */
	private void UpdateViewAccordingly() {
		if(mBug !=null){

			holder.assgineto.setText(mBug.getAssignedTo());
			holder.type.setText(mBug.getType());

			// ExtraInfo1 holds HTML for the related item; when it is present it is shown rendered
			// and a tap shows it again as a tooltip, otherwise a generic label names the item
			// kind.
			switch  (mBug.getRelatesTo()) {
				case "1":
					holder.status_text.setText("Project status:");

						if(mBug.getExtraInfo1()!=null && mBug.getExtraInfo1().length()> 0) {
							holder.relatesto.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ProjectsShared.getInstance().ToolTip(mBug.getExtraInfo1(), bContext);
								}
							});

							String htmlString = mBug.getExtraInfo1();
							holder.relatesto.setText(Html.fromHtml(htmlString));

						}
						else{
							holder.relatesto.setText("Project");
						}
					break;
				case "2":
					holder.status_text.setText("Requirement status:");
						if(mBug.getExtraInfo1()!=null && mBug.getExtraInfo1().length()> 0) {
							holder.relatesto.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ProjectsShared.getInstance().ToolTip(mBug.getExtraInfo1(), bContext);
								}
							});

							String htmlString = mBug.getExtraInfo1();
							holder.relatesto.setText(Html.fromHtml(htmlString));
						}
						else{
							holder.relatesto.setText("Requirement");
						}
					break;
				case "3":
					holder.status_text.setText("Deliverable status:");
						if(mBug.getExtraInfo1()!=null && mBug.getExtraInfo1().length()> 0) {
							holder.relatesto.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ProjectsShared.getInstance().ToolTip(mBug.getExtraInfo1(), bContext);
								}
							});

							String htmlString = mBug.getExtraInfo1();
							holder.relatesto.setText(Html.fromHtml(htmlString));
						}
						else{
							holder.relatesto.setText("Deliverable");
						}
					break;
			}

			// The sprint title is written only when the sprint id is positive and the title is
			// non-empty; otherwise the layout text stays.
			if(mBug.getSprintId()>0){
				if(mBug.getSprintTitle()!=null && mBug.getSprintTitle().length()> 0) {
					holder.sprint_title.setText(mBug.getSprintTitle());
				}
			}



			if(mBug.getRelatesTo().equals("1")){
				//project


				ProjectsDAO mProjectsDAO = new ProjectsDAO();

				// The related object is a Gson LinkedTreeMap, so each field is fetched by its key
				// and cast.
				String projectStateName = (String)((LinkedTreeMap)mBug.getAdditional().getRelatesToObject()).get("projectStateName");
				String stateColor = (String)((LinkedTreeMap)mBug.getAdditional().getRelatesToObject()).get("stateColor");


				mProjectsDAO.setProjectStateName(projectStateName);
				mProjectsDAO.setStateColor(stateColor);

				UpdateProjectStatus(mProjectsDAO);
			}
			else if(mBug.getRelatesTo().equals("2")){
				//requirement

				ProjectsRequirementsDAO mProjectsRequirementsDAO = new ProjectsRequirementsDAO();

				boolean isClosed = false;
				boolean isCancelled = false;
				double state = 0.0;

				// If reading a flag throws (for example a missing key whose null cannot be
				// unboxed), the rest of this block is skipped; the values read before the failure
				// are kept and the others keep their defaults.
				try {
					 isClosed = (boolean)((LinkedTreeMap)mBug.getAdditional().getRelatesToObject()).get("isClosed");
					 isCancelled = (boolean)((LinkedTreeMap)mBug.getAdditional().getRelatesToObject()).get("isCancelled");

					// the state is only read when both flags were read
					try {
						state = (double) ((LinkedTreeMap) mBug.getAdditional().getRelatesToObject()).get("state");
					}
					catch(Exception ex){

					}
				}
				catch(Exception ex){
					// isClosed is not reset here, so a readable isClosed survives a failure on
					// isCancelled.
					isCancelled = false;
				}

				mProjectsRequirementsDAO.setCompleted(false);
				mProjectsRequirementsDAO.setClosed(isClosed);
				mProjectsRequirementsDAO.setCancelled(isCancelled);
				// The state is truncated to int, for example 2.0 becomes 2; the default 0.0
				// becomes 0, which UpdateRequirementStatus maps to empty text in #00aeef.
				mProjectsRequirementsDAO.setState((int)state);


				this.UpdateRequirementStatus(mProjectsRequirementsDAO);
			}
			else if(mBug.getRelatesTo().equals("3")){
				//deliverable



				MyDeliverablesDAO mMyDeliverablesDAO = new MyDeliverablesDAO();

				String deliverableStatus = (String)((LinkedTreeMap)mBug.getAdditional().getRelatesToObject()).get("deliverableStatus");


				mMyDeliverablesDAO.setDeliverableStatus(deliverableStatus);


				UpdateDeliverableStatus(mMyDeliverablesDAO);
			}
		}
	}
	/**
	 * The colour is accepted with or without a leading '#': "62BC16" becomes "#62BC16", and
	 * "#62BC16" is used as is. The text and the badge background get the same colour.
	 */
	private void UpdateProjectStatus(ProjectsDAO mProjectsDAO) {
		if(mProjectsDAO!=null){

				holder.StatusName.setText(mProjectsDAO.getProjectStateName());
				String color ="";
				if(mProjectsDAO.getStateColor().contains("#")==true) {
					color = mProjectsDAO.getStateColor();
				}
				else{
					color ="#"+mProjectsDAO.getStateColor();
				}

				holder.StatusName.setTextColor(Color.parseColor(color));
				holder.StatusName.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
		}
	}
	/**
	 * Maps state to label and colour: 1 is Open in #00aeef, 2 is In Progress in #668cf1. State 3
	 * is Cancelled in #33e21b24 when cancelled, otherwise Completed in #62BC16 when closed.
	 * Cancelled is tested first, so it wins over closed. State 3 with neither flag set, and any
	 * other state, gives empty text in #00aeef.
	 */
	private void UpdateRequirementStatus( ProjectsRequirementsDAO mProjectsRequirementsDAO){
		String txt = "";
		String color = "#00aeef";
		if(mProjectsRequirementsDAO.getState() ==1){
			bContext.getResources().getDrawable(R.drawable.draw_project_status_open);
			txt = "Open";
		}
		else if(mProjectsRequirementsDAO.getState()==2){
			bContext.getResources().getDrawable(R.drawable.draw_project_status_open);
			txt = "In Progress";
			color = "#668cf1";
		}
		else if(mProjectsRequirementsDAO.getState()==3){
			if(mProjectsRequirementsDAO.isCancelled()){
				bContext.getResources().getDrawable(R.drawable.draw_project_status_overdue);
				txt = "Cancelled";
				// The eight-digit form is parsed by Color.parseColor as #AARRGGBB, so this colour
				// carries its own alpha.
				color = "#33e21b24";
			}
			else if(mProjectsRequirementsDAO.isClosed()){
				 color = "#62BC16";
				txt = "Completed";
			}
		}


		holder.StatusName.setText(txt);

		holder.StatusName.setTextColor(Color.parseColor(color));
		// SRC_IN keeps the background's shape and alpha but replaces its colour with the tint.
		holder.StatusName.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);



	}
	/**
	 * The status text is shown as given. The tint is chosen by an exact, case-sensitive match;
	 * "New", "Replanned" and any unlisted status share #aaadb8.
	 */
	private void UpdateDeliverableStatus(MyDeliverablesDAO mMyDeliverablesDAO) {
		if(mMyDeliverablesDAO!=null){

			holder.StatusName.setText(mMyDeliverablesDAO.getDeliverableStatus());
			switch (mMyDeliverablesDAO.getDeliverableStatus()) {
				case "Planned":
					holder.StatusName.setTextColor(Color.parseColor("#00aeef"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
					break;
				case "New":
					holder.StatusName.setTextColor(Color.parseColor("#aaadb8"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
					break;

				case "Closed":
					holder.StatusName.setTextColor(Color.parseColor("#f35d5d"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#f35d5d"), PorterDuff.Mode.SRC_IN);
					break;

				case "Done" :
					holder.StatusName.setTextColor(Color.parseColor("#a0da6c"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
					break;
				case "Missed" :
					holder.StatusName.setTextColor(Color.parseColor("#e21b24"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
					break;

				case "Replanned" :
					holder.StatusName.setTextColor(Color.parseColor("#aaadb8"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
					break;

				case "Cancelled" :
					holder.StatusName.setTextColor(Color.parseColor("#e21b24"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
					break;
				default:
					holder.StatusName.setTextColor(Color.parseColor("#aaadb8"));
					holder.StatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
					break;
			}

		}
	}
	

	/**
	 * Binds the layout's TextViews by id. It also stores the activity's InputMethodManager in the
	 * fragment's imm field, so it needs the fragment attached when it is built.
	 */
	class ViewHolder{
		TextView relatesto,status_text, StatusName,assgineto, sprint_title, type;

		public ViewHolder(View v) {
			imm = (InputMethodManager)
					getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			relatesto = v.findViewById(R.id.relatesto);
			StatusName = v.findViewById(R.id.StatusName);

			assgineto = v.findViewById(R.id.assgineto);
			sprint_title = v.findViewById(R.id.sprint_title);

			type = v.findViewById(R.id.type);
			status_text = v.findViewById(R.id.status_text);
		}
	}

}
