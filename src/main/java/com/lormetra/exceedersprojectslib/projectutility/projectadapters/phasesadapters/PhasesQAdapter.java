/*
 * Binds a list of phase questions to RecyclerView rows, and each row has an expandable nested list
 * of answers shown through PhasesQAnswersAdapter. Per-row state (expanded, loading, bound
 * position) lives on each PhasesQuestionsDAO, so onBindViewHolder only reads it while the public
 * update methods change it and refresh. Taps are not handled here: the question gets a userAction
 * string such as "add_answer", "attachmentslist", "edit", "marked" or "unmarked" and is sent as a
 * Message to the supplied Handler, or for deletion is passed to a confirmation bottom sheet. When
 * answers arrive, AnswersList or JustExpandAttachments stores them, clears the loader and rebinds
 * every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseQAFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhasesQAdapter extends RecyclerView.Adapter<PhasesQAdapter.ViewHolder> {

    private static String LOG_TAG = "PhasesQAdapter";

    /**
     * Used only to hide the soft keyboard when the add-answer button is tapped.
     */
    InputMethodManager imm = null;

    /**
     * Static, so every instance shares it and each new constructor call replaces it; ViewHolder
     * layout managers and ShowMenu's popup both use it.
     */
    private static Activity context;
    /**
     * Holds the constructor's third argument (search_text) and is passed to the highlight helper
     * for each title.
     */
    String searched_text;

    /**
     * The caller's list itself, not a copy, so AddAll and the answer updates change the list the
     * caller holds.
     */
    private List<PhasesQuestionsDAO> mQuestions;

    ProjectsDAO mProject = null;
    Handler mHandler = null;
    AllPhaseQAFragment fragment = null;

    /**
     * Nested answer adapters currently attached to holders; onBindViewHolder checks membership to
     * decide whether a holder's nested adapter can be reused.
     */
    Set<PhasesQAnswersAdapter> allAdapters = null;


    /**
     * A null mHandler makes the add-answer, edit and answer-loading taps send nothing.
     */
    public PhasesQAdapter(List<PhasesQuestionsDAO> mQuestions, Activity context, String search_text, ProjectsDAO mProject, Handler mHandler, AllPhaseQAFragment fragment, String searched_text) {
        super();
        this.mQuestions = mQuestions;
        PhasesQAdapter.context = context;
        this.searched_text = search_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        this.mProject = mProject;
        this.mHandler = mHandler;
        this.fragment = fragment;

        if (allAdapters != null) {
            allAdapters.clear();
            allAdapters = null;
        }
        allAdapters = new LinkedHashSet();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cvProjectCard, expand_view_documents, icons_div;
        ImageView menu_3_dots, image_group;
        TextView Name, count, tv_status;
        LinearLayout projects_list_view;
        RecyclerView.LayoutManager mProjectsLayout;
        RecyclerView attachment_list;
        PhasesQAnswersAdapter projectAdapter;
        ProgressBar progressbar;
        LinearLayout attachments;


        public ViewHolder(View itemView) {
            super(itemView);

            this.expand_view_documents = itemView.findViewById(R.id.expand_view_documents);

            this.icons_div = itemView.findViewById(R.id.icons_div);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.Name = itemView.findViewById(R.id.Name);

            this.image_group = itemView.findViewById(R.id.image_group);
            this.image_group.setRotation(90.0f);

            this.progressbar = itemView.findViewById(R.id.progressbar);
            this.projects_list_view = itemView.findViewById(R.id.projects_list_view);
            this.projects_list_view.setTag("hide");

            this.attachment_list = itemView.findViewById(R.id.attachment_list);

            // Each holder needs its own LinearLayoutManager because a layout manager can be
            // attached to only one RecyclerView at a time.
            mProjectsLayout = new LinearLayoutManager(context);

            // Tells the nested RecyclerView that adapter content changes do not alter its own
            // size, so it can skip re-measuring for them.
            attachment_list.setHasFixedSize(true);
            attachment_list.setLayoutManager(mProjectsLayout);
            attachment_list.setItemAnimator(new DefaultItemAnimator());

            this.count = itemView.findViewById(R.id.count);
            this.cvProjectCard = itemView.findViewById(R.id.cvProjectCard);

            this.attachments = itemView.findViewById(R.id.attachments);

            this.menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
        }
    }

    @Override
    public PhasesQAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_phase_qa, parent, false);
        return new PhasesQAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhasesQAdapter.ViewHolder holder, int position) {

        // The listeners below capture this bind-time index and read mQuestions at that index when
        // tapped; it stays fixed until the row is bound again.
        int mposition = position;

        // Records the row position on the question so ResetList and the expand tap can call
        // notifyItemChanged later without a holder.
        this.mQuestions.get(mposition).setPosition(position);

        holder.Name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(this.searched_text, this.mQuestions.get(mposition).getTitle()));

        if (this.mQuestions.get(mposition).getTitle() != null) {
            // Titles over 150 characters start shortened by toSubStr with 100; for example a
            // 200-character title collapses, while a 120-character one is shown in full with no
            // tap handler.
            if (this.mQuestions.get(mposition).getTitle().length() > 150) {

                holder.Name.setText(ProjectsShared.getInstance().toSubStr(this.mQuestions.get(mposition).getTitle(), 100));
                // The tag holds the toggle state, "col" for shortened and "exp" for full; the
                // click handler flips between them.
                holder.Name.setTag("col");
                holder.Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggle between the collapsed and the full title
                        String tag = (String) holder.Name.getTag();
                        if (tag != null) {
                            if (tag.equals("col")) {
                                holder.Name.setTag("exp");

                                holder.Name.setText(mQuestions.get(mposition).getTitle());
                            } else if (tag.equals("exp")) {
                                holder.Name.setTag("col");

                                holder.Name.setText(ProjectsShared.getInstance().toSubStr(mQuestions.get(mposition).getTitle(), 100));
                            }
                        }

                    }
                });
            } else {
                // A recycled holder can keep the click listener from a long title; this branch
                // removes it, and a tap on the title reaches the row's expand toggle again.
                holder.Name.setOnClickListener(null);
                holder.Name.setClickable(false);
                holder.Name.setText(this.mQuestions.get(mposition).getTitle());
            }
        }

        // The popup is built on each tap from the question at this row, so menu visibility
        // reflects the question's state at that moment.
        holder.menu_3_dots.setOnClickListener(v -> ShowMenu(v, mQuestions.get(mposition)));

        // INVISIBLE rather than GONE keeps the menu's space, so the row layout does not shift
        // between users with and without edit access.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "edit_doc")) {
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        } else {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }

        // When the project is null or has no member list, this block does nothing, and the button
        // keeps whatever visibility the layout or an earlier bind gave it.
        if (mProject != null && mProject.getUsersPartOfProject() != null && mProject.getUsersPartOfProject().size() > 0) {
            // Project members always see the add-answer button; other users see it only with the
            // add_qa_phase phase permission.
            if (mProject.getUsersPartOfProject().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                holder.attachments.setVisibility(View.VISIBLE);
            } else {
                if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_qa_phase")) {
                    holder.attachments.setVisibility(View.VISIBLE);
                } else {
                    holder.attachments.setVisibility(View.INVISIBLE);
                }
            }
        }



        // The status label shows only for questions already answered.
        if (this.mQuestions.get(mposition).isAnswered()) {
            holder.tv_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_status.setVisibility(View.GONE);
        }

        // Sets userAction to "add_answer" and sends the question to the handler, then hides the
        // keyboard.
        holder.attachments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    Message msg = new Message();
                    mQuestions.get(mposition).setUserAction("add_answer");
                    msg.obj = mQuestions.get(mposition);
                    mHandler.sendMessage(msg);
                }

                // getCurrentFocus can be null when no view in the activity has focus, and hiding
                // the keyboard needs a window token from a focused view.
                View focus = context.getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }


            }
        });


        // A count of 3 shows "3 Answers" with the expand arrow visible, and a count of 0 shows
        // just "0" with the arrow hidden.
        if (this.mQuestions.get(mposition).getCount() > 0) {
            holder.image_group.setVisibility(View.VISIBLE);

            holder.count.setText(this.mQuestions.get(mposition).getCount() + " Answers");
        } else {
            holder.image_group.setVisibility(View.GONE);

            holder.count.setText("" + this.mQuestions.get(mposition).getCount());
        }

        // Any exception while swapping the nested adapter is logged through errorLogWrite using
        // its message, and binding then continues.
        try {
            if (allAdapters != null) {
                // A fresh holder's projectAdapter is null, which is never in the set, so the first
                // bind builds an adapter when answers exist. A recycled holder whose adapter is
                // already tracked keeps it only while it shows this question's answers list.
                if (!allAdapters.contains(holder.projectAdapter) || holder.attachment_list.getTag() != this.mQuestions.get(mposition).getAnswers()) {
                    // Removing a null or untracked adapter leaves the set unchanged, so this is
                    // harmless on a fresh holder.
                    allAdapters.remove(holder.projectAdapter);
                    if (this.mQuestions.get(mposition).getAnswers() != null && this.mQuestions.get(mposition).getAnswers().size() > 0) {

                        // The nested adapter gets the same handler and project, so taps inside the
                        // answers list reach the same receiver as the question row.
                        holder.projectAdapter = new PhasesQAnswersAdapter(this.mQuestions.get(mposition).getAnswers(), context, "", null, mHandler, 0, this.mProject);
                        holder.attachment_list.setAdapter(holder.projectAdapter);
                        // The tag stores the answers list itself; the check above compares it by
                        // reference, so replacing a question's answers with a new list forces a
                        // new adapter.
                        holder.attachment_list.setTag(this.mQuestions.get(mposition).getAnswers());
                        holder.projectAdapter.notifyDataSetChanged();

                        allAdapters.add(holder.projectAdapter);

                    } else {
                        // With no answers the holder drops its adapter and tag, so the next bind
                        // with answers always builds a new one.
                        holder.projectAdapter = null;
                        holder.attachment_list.setAdapter(null);
                        holder.attachment_list.setTag(null);
                    }
                }
            }
        } catch (Exception ex) {
            ProjectsShared.getInstance().errorLogWrite("exception<><>", ex.getMessage().toString());
        }

        // Expanding a question whose answers are not loaded yet asks the handler to fetch them.
        holder.expand_view_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResetList flips the expanded flag before the checks below, so a first tap on a
                // collapsed row both expands it and may request answers.
                ResetList(mQuestions.get(mposition));

                // Answers already loaded: nothing to request
                if (mQuestions.get(mposition).getAnswers() != null && mQuestions.get(mposition).getAnswers().size() > 0) {

                } else {
                    if (mHandler != null) {
                        // For example, count 2 with no loaded answers turns on the loader, sets
                        // "attachmentslist" and sends the question; count 0 only toggles
                        // expansion.
                        if (mQuestions.get(mposition).getCount() > 0) {
                            mQuestions.get(mposition).setShowLoader(true);
                            mQuestions.get(mposition).setUserAction("attachmentslist");
                            Message msg = new Message();
                            msg.obj = mQuestions.get(mposition);
                            mHandler.sendMessage(msg);
                            // Rebinds the row so the progress bar appears; AnswersList or
                            // JustExpandAttachments clears the flag once the handler's work is
                            // done.
                            notifyItemChanged(mQuestions.get(mposition).getPosition());
                        }

                    }
                }
            }
        });

        // Rotation marks the state: 90 degrees when expanded, 270 when collapsed; it overrides the
        // 90 set in the ViewHolder.
        if (this.mQuestions.get(mposition).isExpaned()) {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90.0f);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270.0f);
        }


        // The loader flag is set by the expand tap and cleared by AnswersList or
        // JustExpandAttachments.
        if (this.mQuestions.get(mposition).isShowLoader()) {
            holder.progressbar.setVisibility(View.VISIBLE);
        } else {
            holder.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the question's expanded flag and rebinds its row at the position recorded during
     * bind; nothing happens when the list is null or empty, and any exception is swallowed.
     */
    public void ResetList(PhasesQuestionsDAO mSelected) {
        try {
            if (this.mQuestions != null && this.mQuestions.size() > 0) {

                if (mSelected != null) {
                    if (mSelected.isExpaned()) {
                        mSelected.setExpaned(false);
                    } else {
                        mSelected.setExpaned(true);
                    }
                }

                // The question is passed as a payload, but onBindViewHolder has no payload
                // overload here, so the whole row is rebound.
                this.notifyItemChanged(mSelected.getPosition(), mSelected);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return this.mQuestions.size();
    }

    /**
     * Default behaviour: no stable ids are provided.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Default behaviour: every row uses the single row_projects_card_phase_qa layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A full refresh rebinds every row, which rebuilds nested adapters whose answers list changed.
     */
    public void RefreshList() {
        PhasesQAdapter.this.notifyDataSetChanged();
    }

    public List<PhasesQuestionsDAO> getAllItemList() {
        return this.mQuestions;
    }

    /**
     * Appends to the shared list and refreshes every row; it does nothing if the list is null.
     */
    public void AddAll(List<PhasesQuestionsDAO> mData) {
        if (this.mQuestions != null) {
            this.mQuestions.addAll(mData);
            RefreshList();
        }
    }

    /**
     * Marks the first question whose id equals qid as expanded with no loader, then refreshes all
     * rows even when no id matches.
     */
    public void JustExpandAttachments(int qid) {
        if (this.mQuestions != null && this.mQuestions.size() > 0) {
            for (PhasesQuestionsDAO mSelected : this.mQuestions) {
                if (mSelected.getQuestionId() == qid) {
                    mSelected.setExpaned(true);
                    mSelected.setShowLoader(false);
                    break;
                }
            }
        }

        RefreshList();
    }

    /**
     * With non-empty data, stores it as the matching question's answers; otherwise it only expands
     * the question and clears its loader, so any answers it already had are kept. For example,
     * empty data for qid 7 opens row 7 with its spinner gone and nothing new attached.
     */
    public void AnswersList(List<PhasesQuestionsAnswersDAO> mData, int qid) {
        if (this.mQuestions != null && mData != null && mData.size() > 0) {
            for (PhasesQuestionsDAO mSelected : this.mQuestions) {
                if (mSelected.getQuestionId() == qid) {
                    mSelected.setAnswers(mData);
                    mSelected.setExpaned(true);
                    mSelected.setShowLoader(false);

                    break;
                }
            }
        } else {
            if (this.mQuestions != null && this.mQuestions.size() > 0) {
                for (PhasesQuestionsDAO mSelected : this.mQuestions) {
                    if (mSelected.getQuestionId() == qid) {
                        mSelected.setExpaned(true);
                        mSelected.setShowLoader(false);
                        break;
                    }
                }
            }
        }

        RefreshList();
    }

    /**
     * Returns null only when the list is null; a position outside the list throws from List.get.
     */
    public PhasesQuestionsDAO GetCardFromPosition(int position) {
        if (this.mQuestions != null) {

            return this.mQuestions.get(position);
        }
        return null;
    }

    /**
     * Same value as getItemCount.
     */
    public int getItemsCount() {
        return this.mQuestions.size();
    }


    /**
     * Builds the per-question popup menu, and its items report the chosen action through the
     * handler or a dialog.
     */
    private void ShowMenu(View mView, PhasesQuestionsDAO mSelected) {

        PopupMenu popup = new PopupMenu(context, mView);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {

                    // The action is set to "delete" before the answer check, so a question that is
                    // blocked from deletion still keeps "delete" as its userAction.
                    mSelected.setUserAction("delete");

                    // Questions with answers cannot be deleted; a count of 1 gives "...it has 1
                    // answer" and a count of 3 gives "...it has 3 answers".
                    if (mSelected.getCount() > 0) {
                        String title = "";
                        if (mSelected.getCount() == 1) {
                            title = "Can not delete question, it has " + mSelected.getCount() + " answer";
                        } else if (mSelected.getCount() > 1) {
                            title = "Can not delete question, it has " + mSelected.getCount() + " answers";
                        }

                        ProjectsShared.getInstance().DialogForAllInOne("Question", title, "Ok", "", false, "", context);
                    } else {
                        // With no answers, deletion goes through a confirmation bottom sheet that
                        // gets the handler and the question with the "questions" kind.
                        ConfirmDeleteFragmentBottomSheet bottomSheetDialog = new ConfirmDeleteFragmentBottomSheet(context);
                        bottomSheetDialog.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "questions", "Delete", "Cancel", mSelected);
                        bottomSheetDialog.show();
                    }

                } else if (itemId == R.id.action_edit) {

                    mSelected.setUserAction("edit");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }

                } else if (itemId == R.id.action_as_correct) {

                    // Marking as correct needs at least one loaded answer flagged with
                    // isMarkedAsAnswer; if the answers were never loaded (null), the message box
                    // is shown instead.
                    boolean ok_to_update = false;
                    if (mSelected.getAnswers() != null) {
                        if (mSelected.getAnswers().size() > 0) {
                            for (PhasesQuestionsAnswersDAO mDAO : mSelected.getAnswers()) {
                                if (mDAO != null) {
                                    if (mDAO.isMarkedAsAnswer()) {
                                        ok_to_update = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (ok_to_update) {
                        Message msg = new Message();
                        mSelected.setUserAction("marked");
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    } else {
                        ProjectsShared.getInstance().messageBox("No Answer is marked as correct yet!", context);
                    }

                } else if (itemId == R.id.action_as_uncorrect) {
                    Message msg = new Message();
                    mSelected.setUserAction("unmarked");
                    msg.obj = mSelected;
                    mHandler.sendMessage(msg);
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        //inflating menu from xml resource
        popup.inflate(R.menu.phase_question_menu);

        // With the add_req_docs phase permission only one of mark and unmark is shown, depending
        // on isAnswered; without it both are hidden. Null checks guard against menu items missing
        // from the inflated menu.
        if (ProjectsShared.getInstance().UserHasPhasesAccess(mProject, "add_req_docs")) {
            if (mSelected.isAnswered()) {
                if (popup.getMenu().findItem(R.id.action_as_correct) != null) {
                    popup.getMenu().findItem(R.id.action_as_correct).setVisible(false);
                }
                if (popup.getMenu().findItem(R.id.action_as_uncorrect) != null) {
                    popup.getMenu().findItem(R.id.action_as_uncorrect).setVisible(true);
                }

            } else {
                if (popup.getMenu().findItem(R.id.action_as_correct) != null) {
                    popup.getMenu().findItem(R.id.action_as_correct).setVisible(true);
                }
                if (popup.getMenu().findItem(R.id.action_as_uncorrect) != null) {
                    popup.getMenu().findItem(R.id.action_as_uncorrect).setVisible(false);
                }
            }
        } else {
            if (popup.getMenu().findItem(R.id.action_as_correct) != null) {
                popup.getMenu().findItem(R.id.action_as_correct).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_as_uncorrect) != null) {
                popup.getMenu().findItem(R.id.action_as_uncorrect).setVisible(false);
            }
        }

        popup.show();
    }


}
