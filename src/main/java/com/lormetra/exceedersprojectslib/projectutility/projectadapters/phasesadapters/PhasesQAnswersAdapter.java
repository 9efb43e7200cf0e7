/*
 * Shows the answers to a phase question in a RecyclerView, one row per PhasesQuestionsAnswersDAO,
 * with the author's initials on a colour derived from the author name, a formatted creation time
 * and a status label on answers marked as the answer. Answers over 500 characters are first shown
 * cut by ProjectsShared.toSubStr and switch between cut and full text on tap, with the view's tag
 * recording which state is shown. Row actions are not carried out here: the three-dot popup stamps
 * the answer with an action string and posts it as a Message to the Handler given at construction.
 * The list passed in is kept by reference, so AddAll, AddNew and DeleteItem also change the
 * caller's list and then redraw every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersDAO;

import java.util.List;

public class PhasesQAnswersAdapter extends RecyclerView.Adapter<PhasesQAnswersAdapter.ViewHolder>{


    /**
     * Rows are read from this list by position, both when binding and inside the click handlers
     * set during binding.
     */
    private List<PhasesQuestionsAnswersDAO> mAnswer;
    /**
     * The Activity this adapter was built with; ShowMenu builds its popup on that Activity.
     */
    private Activity context;
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    String searched_text;
    InputMethodManager imm = null;
    boolean  isPlatform = false;
    int pageSize = 1;
    AttachmentAllPostInputDAO entity;
    ProjectsDAO mProject;
    Handler mHandler;
    /**
     * The context must be non-null because the input method service is looked up here at once;
     * with a null mHandler, the delete and edit menu items post nothing.
     */
    public PhasesQAnswersAdapter(List<PhasesQuestionsAnswersDAO> mAnswer, Activity context, String searched_text, AttachmentAllPostInputDAO entity, Handler mHandler, int pageSize, ProjectsDAO mProject ) {
        this.mAnswer = mAnswer;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity = entity;
        this.mHandler = mHandler;
        this.pageSize = pageSize;
        this.mProject = mProject;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PhasesQAnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_answers, parent, false);


        return new PhasesQAnswersAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final PhasesQAnswersAdapter.ViewHolder holder,
                                 final int position) {

        holder.name.setText(mAnswer.get(position).getCreatedBy());

        if (mAnswer.get(position).getAnswer() != null ){

            // Example: a 600-character answer is first shown as toSubStr(answer, 500) with tag
            // "col"; one tap sets "exp" and the full 600 characters, and the next tap goes back.
            // An answer of exactly 500 characters is not over the limit and takes the plain
            // branch.
            if (mAnswer.get(position).getAnswer().length() > 500){

                holder.comments.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getAnswer(), 500));
                // Each bind of a long answer resets the tag to "col", so a recycled row always
                // starts collapsed even if its previous answer was expanded.
                holder.comments.setTag("col");
                holder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state comes from the view's tag rather than a field, because one
                        // listener per bind has to track only the row it is attached to.
                        String tag = (String)holder.comments.getTag();

                        if (tag != null){

                            if (tag.equals("col")){

                                holder.comments.setTag("exp");
                                holder.comments.setText(mAnswer.get(position).getAnswer());

                            }else if (tag.equals("exp")){

                                holder.comments.setTag("col");
                                holder.comments.setText(ProjectsShared.getInstance().toSubStr(mAnswer.get(position).getAnswer(), 500));
                            }
                        }

                    }
                });
            }else{
                // Short answers get no click listener; any toggle listener left from a long answer
                // bound earlier is cleared.
                holder.comments.setOnClickListener(null);
                holder.comments.setText(mAnswer.get(position).getAnswer());
            }
        }else{
            // A null answer shows empty text, and clearing the listener stops a recycled row from
            // toggling another answer's text.
            holder.comments.setOnClickListener(null);
            holder.comments.setText("");
        }

        holder.comments_time.setText(ProjectsShared.getInstance().getDisplayDateTime(mAnswer.get(position).getCreatedOnDate(), true));

        // The profile image is always hidden in favour of initials; SRC_IN tints the background
        // drawable with the colour picked from the creator name while keeping its shape, and
        // Color.parseColor throws IllegalArgumentException if that string is not a colour it can
        // parse.
        holder.user_img.setVisibility(View.GONE);
        holder.name_init.setVisibility(View.VISIBLE);
        holder.name_init_bg.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(mAnswer.get(position).getCreatedBy())), PorterDuff.Mode.SRC_IN);
        holder.name_init.setText(ProjectsShared.getInstance().Initials(mAnswer.get(position).getCreatedBy()));

        // The menu is offered to users whose project access includes "edit_doc", or otherwise only
        // to the answer's author, whose created-by id equals the current user's id; INVISIBLE
        // rather than GONE keeps the space, so rows line up either way.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")){

            holder.menu_3_dots.setVisibility(View.VISIBLE);

        }else{
            if (mAnswer.get(position).getCreatedById() == ProjectApplication.getInstance().getProjectUser().getUserId()){
                holder.menu_3_dots.setVisibility(View.VISIBLE);
            }else{
                holder.menu_3_dots.setVisibility(View.INVISIBLE);

            }
        }

        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the popup for the answer at the position captured when this row was bound.
                ShowMenu(v, mAnswer.get(position));
            }
        });

        // The status label appears only for an answer flagged as marked.
        if (mAnswer.get(position).isMarkedAsAnswer()){

            holder.tv_status.setVisibility(View.VISIBLE);

        }else{

            holder.tv_status.setVisibility(View.GONE);

        }

    }

    /**
     * Builds the popup from project_answer_menu on the Activity and sets which marking items show
     * before showing it. A selected item writes its action onto the same DAO instance held in
     * mAnswer, so the receiver can tell the action from msg.obj alone, and the Message's what
     * field stays at its default of 0.
     */
    private void ShowMenu(final View v, final PhasesQuestionsAnswersDAO answerDAO) {

        PopupMenu menu = new PopupMenu(context, v);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                int id = menuItem.getItemId();
                if (id == R.id.action_delete){


                    if (mHandler != null){

                        // send to parent
                        Message new_m = new Message();
                        // The action string stays on the list item after the message is sent,
                        // since answerDAO is the object stored in the list.
                        answerDAO.setUserAction("delete");
                        new_m.obj = answerDAO;
                        mHandler.sendMessage(new_m);
                    }

                }
                else if (id == R.id.action_edit){


                    if (mHandler != null){

                            // send to parent
                            Message new_m = new Message();
                            answerDAO.setUserAction("edit");
                            new_m.obj = answerDAO;
                            mHandler.sendMessage(new_m);

                    }
                }
                else if (id == R.id.action_as_correct){



                            Message new_m = new Message();
                            answerDAO.setUserAction("correct");
                            new_m.obj = answerDAO;
                            mHandler.sendMessage(new_m);


                }
                else if (id == R.id.action_as_uncorrect){



                    Message new_m = new Message();
                    answerDAO.setUserAction("uncorrect");
                    new_m.obj = answerDAO;
                    mHandler.sendMessage(new_m);

                }

                // Returning false reports the click as not consumed; the message has already been
                // sent by this point.
                return false;
            }
        });

        menu.inflate(R.menu.project_answer_menu);



        // Without the phase access "add_req_docs", neither marking item shows. With it, only the
        // item that flips the current state shows: a marked answer offers "uncorrect" and an
        // unmarked one offers "correct". Delete and edit keep the visibility set in the menu
        // resource.
        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_docs")){

            if (answerDAO.isMarkedAsAnswer()){

                // The null checks let a menu resource without these items still show.
                if (menu.getMenu().findItem(R.id.action_as_correct) != null){
                    menu.getMenu().findItem(R.id.action_as_correct).setVisible(false);
                }

                if (menu.getMenu().findItem(R.id.action_as_uncorrect) != null){
                    menu.getMenu().findItem(R.id.action_as_uncorrect).setVisible(true);
                }
            }
            else{

                if (menu.getMenu().findItem(R.id.action_as_correct) != null){
                    menu.getMenu().findItem(R.id.action_as_correct).setVisible(true);
                }

                if (menu.getMenu().findItem(R.id.action_as_uncorrect) != null){
                    menu.getMenu().findItem(R.id.action_as_uncorrect).setVisible(false);
                }

            }

        }else {

            if (menu.getMenu().findItem(R.id.action_as_correct) != null){
                menu.getMenu().findItem(R.id.action_as_correct).setVisible(false);
            }

            if (menu.getMenu().findItem(R.id.action_as_uncorrect) != null){
                menu.getMenu().findItem(R.id.action_as_uncorrect).setVisible(false);
            }

        }



        menu.show();

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the backing list.
        return mAnswer.size();

    }

    /**
     * Default behaviour: no stable ids and a single view type, so every row uses
     * row_projects_answers.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }



    private void RefreshList(){

        // A full data-set change rebinds every visible row, so there are no per-item animations.
        notifyDataSetChanged();

    }

    /**
     * Appends records, for example a further page, after the existing rows; nothing happens when
     * the list is null.
     */
    public void AddAll (List<PhasesQuestionsAnswersDAO> records){

        if (mAnswer != null){

            mAnswer.addAll(records);
            RefreshList();
        }

    }

    public void AddNew (PhasesQuestionsAnswersDAO item){

        if (mAnswer != null){

            mAnswer.add(item);
            RefreshList();
        }
    }


    /**
     * Only emptiness is checked, so position must lie within 0 to size minus 1 or remove throws
     * IndexOutOfBoundsException.
     */
    public void DeleteItem(int position){

        if (mAnswer != null && mAnswer.size() > 0){

                mAnswer.remove(position);
                RefreshList();
        }


    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Child views are looked up once per inflated row and reused on every bind.
         */
        LinearLayout name_init_bg;
        TextView name_init;
        TextView name;
        TextView tv_status;
        ImageView user_img,menu_3_dots;
        TextView comments, comments_time;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);


            name_init_bg = itemLayoutView.findViewById(R.id.name_init_bg);
            name_init = itemLayoutView.findViewById(R.id.name_init);
            tv_status = itemLayoutView.findViewById(R.id.tv_status);
            name = itemLayoutView.findViewById(R.id.name);
            comments = itemLayoutView.findViewById(R.id.comments);
            comments_time = itemLayoutView.findViewById(R.id.comments_time);
            user_img = itemLayoutView.findViewById(R.id.user_img);
            menu_3_dots = itemLayoutView.findViewById(R.id.menu_3_dots);

        }
    }

}
