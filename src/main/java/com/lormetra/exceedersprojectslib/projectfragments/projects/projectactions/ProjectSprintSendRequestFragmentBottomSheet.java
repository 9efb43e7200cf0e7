/*
 * A bottom sheet that asks for an email address and checks it. Once it passes, the sheet packs the
 * address, the signed-in user's details and the attached sprint's fields into a request object and
 * posts it to a Handler supplied by the caller. SetHandler must be called before OK is pressed for
 * anything to be sent. onCreateSheetContentView inflates the layout and builds the ViewHolder that
 * wires both buttons, so holder stays null until then. Sprint fields are copied only when the
 * attached object is a ProjectsSprintDAO.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintSendRequestPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.google.android.material.textfield.TextInputLayout;

public class ProjectSprintSendRequestFragmentBottomSheet extends BaseBottomSheet {
   Activity bContext;
   Object mObject;
   ViewHolder holder;
   Handler mHandler;
   /**
    * Builds a default Config from the same activity and delegates to the two-argument constructor,
    * so bContext is set on either path.
    */
   public ProjectSprintSendRequestFragmentBottomSheet(@NonNull Activity context) {
      this(context, new Config.Builder(context).build());
   }



   /**
    * Stores the handler that receives the built request and the object whose sprint data is copied
    * into it. Both are read only when OK is pressed, so calling this again changes what the next
    * send uses.
    */
   public void SetHandler(Handler handler, Object object) {
      mHandler = handler;
      mObject = object;
      UpdateView();
   }
   public ProjectSprintSendRequestFragmentBottomSheet(Activity context, @NonNull final BaseConfig config) {
      super(context, config);
      bContext = context;
   }


   @NonNull
   @Override
   public final View onCreateSheetContentView(final Context context) {
      // Passing false for attachToRoot makes inflate return the layout's own root, which is the
      // view this method must hand back to the base sheet.
      final View view = LayoutInflater.from(context).inflate(R.layout.project_sprint_send_request_fragment_dailog, this, false);
      // The holder is created here, so the button listeners exist only after the sheet content has
      // been built.
      holder = new ViewHolder(view);
      return view;
   }

   private void UpdateView() {

   }

   /**
    * Inner, non-static class so its listeners can call the sheet's dismiss and read mHandler,
    * mObject and holder.
    */
   class ViewHolder {
      TextInputLayout projectGroupLabel;
      TextView title;
      TextView description;
      ImageView image;
      InstantAutoComplete name;
      Button ok_btn;
      Button cancel_btn;

      public ViewHolder(View view) {
         projectGroupLabel = view.findViewById(R.id.projectGroupLabel);
         title = view.findViewById(R.id.title);
         description = view.findViewById(R.id.description);
         image = view.findViewById(R.id.image);
         name = view.findViewById(R.id.name);
         ok_btn = view.findViewById(R.id.ok_btn);
         cancel_btn = view.findViewById(R.id.cancel_btn);
         cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
         });
         ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String userName = holder.name.getText().toString();
               // Empty input shows a required-field error and keeps the sheet open. A non-empty
               // value must then pass the shared email check: for example "abc" shows the
               // invalid-address error and returns without sending.
               if (userName == null || userName.length() == 0) {
                  holder.projectGroupLabel.setErrorEnabled(true);
                  holder.projectGroupLabel.setError("Please provide email address");
                  return;
               } else if (userName != null && userName.length() > 0) {
                  if (!ProjectsShared.getInstance().isValidEmailAddress(userName)) {
                     holder.projectGroupLabel.setErrorEnabled(true);
                     holder.projectGroupLabel.setError("Please provide valid email address");
                     return;
                  }
               }
               // With no handler set, nothing is built or sent, but the sheet still closes below.
               if (mHandler != null) {
                  Message msg = new Message();
                  ProjectSprintSendRequestPostDAO sprintSendRequestPostDAO = new ProjectSprintSendRequestPostDAO();
                  int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                  // User id and full name come from the application's current user and are
                  // recorded as the closing party. The name joins first and last name with one
                  // space.
                  String userFullname = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                  sprintSendRequestPostDAO.setSubject("");
                  sprintSendRequestPostDAO.setDescription("");
                  sprintSendRequestPostDAO.setClosedById(userId);
                  sprintSendRequestPostDAO.setClosedByName(userFullname);
                  sprintSendRequestPostDAO.setClosedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                  sprintSendRequestPostDAO.setRequesteeId(0);
                  sprintSendRequestPostDAO.setRequesteeEmail(holder.name.getText().toString());
                  sprintSendRequestPostDAO.setRequesteeName("");
                  // If mObject is null or of another type, the sprint id, title and close status
                  // are left unset on the request.
                  if (mObject instanceof ProjectsSprintDAO) {
                     ProjectsSprintDAO sprintDAO = (ProjectsSprintDAO) mObject;
                     sprintSendRequestPostDAO.setSprintId(sprintDAO.getSprintId());
                     sprintSendRequestPostDAO.setSprintTitle( sprintDAO.getTitle());
                     sprintSendRequestPostDAO.setCloseStatus( sprintDAO.getClosedStatus());
                  }
                  msg.obj = sprintSendRequestPostDAO;
                  // The message carries the request only in obj, with what and arg left at their
                  // defaults, so the receiver must recognise it by the object's type.
                  mHandler.sendMessage(msg);
               }
               // After valid input the sheet closes whether or not a message was sent.
               dismiss();
            }
         });

      }

   }
}
