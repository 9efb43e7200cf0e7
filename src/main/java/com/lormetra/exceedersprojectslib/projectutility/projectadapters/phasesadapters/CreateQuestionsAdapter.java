/*
 * Lets the user edit a list of questions in place: each row's text field writes every change
 * straight into the CreateQuestionsDAO at its index, so the list always holds what was typed. The
 * list is the one passed to the constructor, so adds and removals here also change the caller's
 * list. getAllItemList returns only questions with a name, while getAllItemList_backup instead
 * marks empty ones as errors and returns null until all are filled. DeleteItem refuses to remove
 * the last remaining question.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CreateQuestionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class CreateQuestionsAdapter extends RecyclerView.Adapter<CreateQuestionsAdapter.ViewHolder> {
    private List<CreateQuestionsDAO> mQuestions;
    private static Activity context;
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    InputMethodManager imm = null;
    PhasesQuestionsDAO mQuestion;
    Handler mHandler = null;
    /**
     * Each holder gets its own TextWatcher once, at creation; rebinding moves that watcher to the
     * new index instead of adding another listener to the same field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyNameEditTextListener myNameListener;
        EditText stageName;
        ImageView deleteBtn;
        TextInputLayout lable_input;
        LinearLayout full_row;
        public ViewHolder(View itemView, CreateQuestionsAdapter.MyNameEditTextListener myNameListener ) {
            super(itemView);
            this.myNameListener  = myNameListener;
            stageName = itemView.findViewById(R.id.stageName);
            stageName.addTextChangedListener(myNameListener);

            deleteBtn = itemView.findViewById(R.id.deleteBtn);
            // The delete button is hidden in every row.
            deleteBtn.setVisibility(View.GONE);
            lable_input = itemView.findViewById(R.id.lable_input);
            full_row = itemView.findViewById(R.id.full_row);
        }
    }

    public CreateQuestionsAdapter(List<CreateQuestionsDAO> projectsDAOS, Activity context, Handler handler, PhasesQuestionsDAO mQuestion) {
        this.mQuestions = projectsDAOS;
        this.context = context;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mQuestion = mQuestion;
        this.mHandler = handler;
    }
    @NonNull
    @Override
    public CreateQuestionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_phase_list_questions_create, parent, false);
        return new CreateQuestionsAdapter.ViewHolder(view, new CreateQuestionsAdapter.MyNameEditTextListener());
    }

    @Override
    public void onBindViewHolder(@NonNull final CreateQuestionsAdapter.ViewHolder holder, final int position) {
        mQuestions.get(position).setPosition(position);
        // The watcher's index must change before setText below, because setText fires
        // onTextChanged; in the other order, a recycled row would copy this item's name into the
        // item it showed before.
        holder.myNameListener.updatePosition(holder.getAdapterPosition());
        holder.stageName.setText(mQuestions.get(position).getName());
        // An item flagged by getAllItemList_backup shows the message "Please provide question"
        // with no error icon; any other item has its error cleared.
        if(mQuestions.get(position).isInputError()) {
            holder.lable_input.setErrorEnabled(true);
            holder.lable_input.setErrorIconDrawable(null);
            holder.lable_input.setError("Please provide question");
        } else {
            holder.lable_input.setErrorEnabled(false);
            holder.lable_input.setError("");
        }
         holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
             }
         });
    }

    @Override
    public int getItemCount() {
        int len = 0;
        if(mQuestions != null ) {
            len = mQuestions.size();
        }
        return len;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }
    /**
     * Builds a new list of the items whose name is non-null and non-empty; the entries are the
     * same objects as in the adapter, and an empty or null source gives an empty list. For names
     * ["Scope", "", "Budget"] it returns the first and third.
     */
    public List<CreateQuestionsDAO> getAllItemList() {
        List<CreateQuestionsDAO> createQuestionsDAOS = new ArrayList<>();
        if(mQuestions != null && mQuestions.size() > 0) {
            for(CreateQuestionsDAO questionsDAO : mQuestions) {
                if(questionsDAO.getName() != null && questionsDAO.getName().length() > 0) {
                    createQuestionsDAOS.add(questionsDAO);
                }
            }

        }
        return createQuestionsDAOS;
    }
    /**
     * First sets each item's error flag from whether its name is empty, then scans the flags
     * again. Any error rebinds all rows so the messages appear and returns null; otherwise it
     * returns the adapter's live list, not a copy. For names ["Scope", ""] the second item is
     * flagged and null is returned. A null or empty list is returned as it is.
     */
    public List<CreateQuestionsDAO> getAllItemList_backup() {
        boolean error = false;
        if(mQuestions != null && mQuestions.size() > 0) {
            for(CreateQuestionsDAO questionsDAO : mQuestions) {
                if(questionsDAO.getName() == null || questionsDAO.getName().length() == 0) {
                    error = true;
                    questionsDAO.setInputError(true);
                } else {
                    questionsDAO.setInputError(false);
                }
            }

        }
        if(mQuestions != null && mQuestions.size() > 0) {
            for(CreateQuestionsDAO questionsDAO : mQuestions) {
                 if(questionsDAO.isInputError()) {
                     error = true;
                     break;
                 }
            }

        }
        if(error) {
            RefreshList();
            return null;
        } else {
            return mQuestions;
        }
    }
    public void AddAll(List<CreateQuestionsDAO> commets) {
        if(mQuestions != null) {
            mQuestions.addAll(commets);
            RefreshList();
        }
    }
    public void AddNew(CreateQuestionsDAO commets) {
        if(mQuestions != null) {
            mQuestions.add(commets);
            RefreshList();

        }
    }
    /**
     * With exactly one question it shows a message box and removes nothing; with more it removes
     * by index, which must be in range, and an empty or null list is left alone.
     */
    public void DeleteItem(int position) {
        if(mQuestions != null && mQuestions.size() == 1) {
            ProjectsShared.getInstance().messageBox("Atlease one question should be added!", context);
        } else if(mQuestions != null && mQuestions.size() > 0) {
            mQuestions.remove(position);
            RefreshList();
        }
    }

    private class MyNameEditTextListener implements TextWatcher {
        /**
         * Starts at 0 until the first bind calls updatePosition.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every edit, including the one setText makes while binding, and overwrites
            // the name of the item at the stored index.
            mQuestions.get(position).setName(charSequence.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }



        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
