/*
 * A bottom sheet that lets the user choose how a bug list is grouped: by default, by what the bugs
 * relate to, or by status. The host first shows the sheet, which builds its content view and
 * ViewHolder. It then calls SetHandler, which stores the handler, shows or hides options for the
 * kind of list and pre-checks the current grouping. OK sends the checked option's label, with
 * spaces removed, to the handler as Message.obj and closes the sheet. Cancel and the close button
 * only dismiss it.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;

	public class BugsGroupsFragmentBottomSheet  extends BaseBottomSheet {

	ViewHolder holder;
	/**
	 * Current grouping; SetHandler recognises "Default", "RelatesTo" and "Status".
	 */
	String type = "Default";
	/**
	 * Which list the sheet serves; only "project" keeps the relates-to option visible.
	 */
	String filterFor = "project";
	/**
	 * Receives the chosen grouping; while null, OK only dismisses the sheet.
	 */
	Handler mHandler;
	Activity bContext;


	public BugsGroupsFragmentBottomSheet(final Activity context, final BaseConfig config) {
		super(context,config);
		bContext = context;
	}

	public BugsGroupsFragmentBottomSheet(final Activity context) {
		this(context, new Config.Builder(context).build());
	}


	@Override
	public final View onCreateSheetContentView(final Context context) {
		// holder is set only here, so SetHandler must be called after the content view exists.
		View contentView = LayoutInflater.from(context).inflate(R.layout.bugs_groups_fragment_dailog, this, false);
		holder  = new ViewHolder(contentView);

		return contentView;
	}



	public void SetHandler(Handler handler,String groupType,String filterFor){

		mHandler = handler;

		type = groupType;
		this.filterFor = filterFor;
		// Requirement and deliverable lists hide the relates-to option; an unknown filterFor
		// leaves visibility as the layout sets it.
		if(this.filterFor.equals("project")){
			holder.statuses.setVisibility(View.VISIBLE);
			holder.relatesTo.setVisibility(View.VISIBLE);
		}
		else if(this.filterFor.equals("requirement")){
			holder.statuses.setVisibility(View.VISIBLE);
			holder.relatesTo.setVisibility(View.GONE);
		}
		else if(this.filterFor.equals("deliverable")){
			holder.statuses.setVisibility(View.VISIBLE);
			holder.relatesTo.setVisibility(View.GONE);
		}

		// Pre-checks the current grouping; an unrecognised type leaves the radio group as the
		// layout sets it.
		if(this.type.equals("Default")){
			holder.bydefault.setChecked(true);
		}
		else if(this.type.equals("RelatesTo")){

			holder.relatesTo.setChecked(true);
		}
		else if(this.type.equals("Status")){

			holder.statuses.setChecked(true);
		}

	}

	class ViewHolder{
		TextView title;
		RadioButton bydefault, relatesTo, statuses;
		Button ok_btn, cancel_btn;
		ImageButton close_button;
		RadioGroup radioGroup;



		public ViewHolder(View v) {
			title = v.findViewById(R.id.title);
			bydefault = v.findViewById(R.id.bydefault);
			relatesTo = v.findViewById(R.id.relatesTo);
			statuses = v.findViewById(R.id.statuses);
			ok_btn = v.findViewById(R.id.ok_btn);
			cancel_btn = v.findViewById(R.id.cancel_btn);
			cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BugsGroupsFragmentBottomSheet.this.dismiss();
				}
			});

			close_button = v.findViewById(R.id.close_button);
			close_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BugsGroupsFragmentBottomSheet.this.dismiss();
				}
			});
			radioGroup = v.findViewById(R.id.radioGroup);
			ok_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if(mHandler!=null){
						// The checked button is looked up in the sheet's view; a label such as
						// "Relates To" would be sent as "RelatesTo".
						int radioButtonID = radioGroup.getCheckedRadioButtonId();
						RadioButton radioButton = v.findViewById(radioButtonID);

						// the selected label without spaces is the group type
						Message msg =new Message();
						msg.obj =radioButton.getText().toString().trim().replace(" ", "");

						mHandler.sendMessage(msg);
					}

					// Runs whether or not a handler is set.
					BugsGroupsFragmentBottomSheet.this.dismiss();
				}



			});

		}
	}
}
