/*
 * A RecyclerView adapter that shows a list of skills as checkable rows, together with an inline
 * editor row for typing a new skill. setSkills turns plain names into VacancySkill rows; these are
 * all pre-checked if setIsAllChecked(true) was called first. addSkill puts an editable row at
 * index 0. Confirming that row marks it approved, and it becomes a removable row, unless its name
 * already exists, in which case an alert is shown through the Activity from setActivity.
 * removeSkill, getAllSkills and getItemViewType decide a row's role from its newAdded and approved
 * flags. getAllSkills and removeSkill assume that an unconfirmed row can sit only at index 0.
 * getSelectedSkills and getVacancySkills read the checked and approved names back.
 */
package ui.Adapters.VacancyAdapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import interfaces.DialogListener;

import java.util.ArrayList;
import java.util.HashMap;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import managers.FontManager;

import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancySkill;

import ui.CustomDialogs.AlertDailog;
import ui.CustomViews.CustomTextview;

import utils.Util;

public class VacanySkillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final long CLICK_TIME_INTERVAL = 300;
    private long mLastClickTime = System.currentTimeMillis();

    private Activity mActivity;
    private boolean mIsAllChecked = false;
    private boolean mIsCheckEnable = false;
    private ArrayList<VacancySkill> mSkills = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Maps the adapter position at the time a row was checked to that row's name;
     * generateVacancySkills clears it whenever the list is rebuilt.
     */
    HashMap<Integer, String> selectedSkills = new HashMap<>();
    /**
     * Captured in onCreateViewHolder and later used by the editor's text watcher to look up a font
     * name.
     */
    private Context context;
    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder to pick the layout and
     * holder class.
     */
    private final int NORMAL_VIEW = 1;
    private final int ADD_VIEW = 2;
    private final int MANAGE_ADDED_VIEW = 3;

    public VacanySkillsAdapter(FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;

    }

    public void setSkills(ArrayList<String> skills) {

        // Replaces every row, including added or approved ones, and reads mIsAllChecked during the
        // rebuild, so call setIsAllChecked beforehand.
        mSkills = generateVacancySkills(skills);
        notifyDataSetChanged();
    }

    public void addSkill(String name) {

        VacancySkill vacancySkill = new VacancySkill();
        vacancySkill.setName(name);
        vacancySkill.setNewAdded(true);
        // Index 0 matters because removeSkill and getAllSkills inspect only the first row for an
        // unconfirmed entry; with newAdded true and approved false, getItemViewType gives
        // ADD_VIEW.
        mSkills.add(0, vacancySkill);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void removeSkill() {

        // On an empty list get(0) throws IndexOutOfBoundsException, which is caught and printed,
        // so the call has no effect.
        try {

            // Only an unconfirmed editor row is dropped; an approved row at the top stays in
            // place.
            if (mSkills.get(0).isNewAdded() && !mSkills.get(0).isApproved()) {

                mSkills.remove(0);
                notifyItemRemoved(0);
                notifyDataSetChanged();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Read only by generateVacancySkills, so rows that already exist keep their checked state.
     */
    public void setIsAllChecked(boolean isChecked) {
        mIsAllChecked = isChecked;
    }

    /**
     * Nothing is notified here; rows on screen pick up the new enabled state only when they are
     * next bound.
     */
    public void setIsCheckEnabled(boolean isChecked) {
        mIsCheckEnable = isChecked;
    }

    /**
     * Counts the rows whose checked flag is set, so it always matches getSelectedSkills().size().
     */
    public int getSelectedSkillsCount() {

        return getSelectedSkills().size();
    }

    public ArrayList<String> getSelectedSkills() {

        // Names come out in row order; for example, rows [A checked, B, C checked] give [A, C].
        return StreamSupport.stream(mSkills).filter(skill -> skill.isChecked())
                .map(skill -> skill.getName())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public ArrayList<String> getAllSkills() {

        ArrayList<String> allSkills = new ArrayList<>();

        // Guards the get(0) below, which would throw on an empty list.
        if (mSkills.size() > 0) {

            for (int i = 0; i < mSkills.size(); i++) {

                allSkills.add(mSkills.get(i).getName());
            }

            // an unconfirmed skill still being typed is not part of the list
            if (!mSkills.get(0).isApproved() && mSkills.get(0).isNewAdded())
                allSkills.remove(0);
        }

        return allSkills;
    }

    public ArrayList<VacancyDetails.Skill> getVacancySkills() {

        ArrayList<VacancyDetails.Skill> allSkills = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(0, getSelectedSkills());
        // Approved names are inserted at index 0, ahead of the checked names; for example, checked
        // [A, B] and approved [X] give [X, A, B], and each becomes a Skill with id 0.
        list.addAll(0, StreamSupport.stream(mSkills).filter(skill -> skill.isApproved()).map(skill -> skill.getName()).collect(Collectors.toCollection(ArrayList::new)));

        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {

                allSkills.add(new VacancyDetails.Skill(0, list.get(i)));
            }
        }
        return allSkills;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        if (viewType == NORMAL_VIEW) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_check, parent, false);
            return new VacancyViewHolder(itemView);

        } else if (viewType == ADD_VIEW) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_vacancy_skill, parent, false);
            return new VacancyAddSkillViewHolder(itemView);

        } else {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_added_vacancy, parent, false);
            return new VacancyViewAddedSkillViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VacancyViewHolder) {

            VacancyViewHolder vacancyViewHolder = (VacancyViewHolder) holder;
            vacancyViewHolder.skillTitle.setText(mSkills.get(position).getName());

            if (mSkills.get(position).isChecked())
                vacancyViewHolder.skillCheckBox.setChecked(true);
            else
                vacancyViewHolder.skillCheckBox.setChecked(false);

            if (mIsCheckEnable)
                vacancyViewHolder.skillCheckBox.setEnabled(true);
            else
                vacancyViewHolder.skillCheckBox.setEnabled(false);

        } else if (holder instanceof VacancyAddSkillViewHolder) {

            VacancyAddSkillViewHolder vacancyAddSkillViewHolder = (VacancyAddSkillViewHolder) holder;
            // Each bind focuses the editor and puts the caret at the start.
            vacancyAddSkillViewHolder.skillName.requestFocus();
            vacancyAddSkillViewHolder.skillName.setSelection(0);

            // Shows the delete icon and the regular font while text is present; when the text is
            // empty, it hides the icon and switches to the light font.
            vacancyAddSkillViewHolder.skillName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.toString().length() > 0) {

                        vacancyAddSkillViewHolder.deleteSkill.setVisibility(View.VISIBLE);
                        FontManager.setRubikFont(vacancyAddSkillViewHolder.skillName, context.getString(R.string.rubik_regular));
                    } else {

                        vacancyAddSkillViewHolder.deleteSkill.setVisibility(View.GONE);
                        FontManager.setRubikFont(vacancyAddSkillViewHolder.skillName, App.getContext().getString(R.string.rubik_light));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // An unapproved entry stays editable and shows the done icon; an approved one is
            // locked and hides the icon.
            if (!mSkills.get(position).isApproved()) {

                vacancyAddSkillViewHolder.skillName.setEnabled(true);
                vacancyAddSkillViewHolder.addSkill.setVisibility(View.VISIBLE);
                vacancyAddSkillViewHolder.skillName.setText(mSkills.get(position).getName());

            } else {

                vacancyAddSkillViewHolder.skillName.setEnabled(false);
                vacancyAddSkillViewHolder.addSkill.setVisibility(View.INVISIBLE);
                vacancyAddSkillViewHolder.skillName.setText(mSkills.get(position).getName());
            }
        } else {

            ((VacancyViewAddedSkillViewHolder) holder).skillName.setText(mSkills.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return mSkills.size();
    }

    @Override
    public int getItemViewType(int position) {

        // newAdded without approved gives the editor, rows not newly added are plain checkable
        // rows, and newAdded with approved gives the removable row.
        if (mSkills.get(position).isNewAdded() && !mSkills.get(position).isApproved()) {

            return ADD_VIEW;
        } else if (!mSkills.get(position).isNewAdded()) {

            return NORMAL_VIEW;
        } else if (mSkills.get(position).isApproved()) {

            return MANAGE_ADDED_VIEW;
        }

        return NORMAL_VIEW;
    }

    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview skillTitle;
        CheckBox skillCheckBox;

        public VacancyViewHolder(View itemView) {
            super(itemView);
            skillTitle = itemView.findViewById(R.id.tv_title);
            skillCheckBox = itemView.findViewById(R.id.chb_item);
            itemView.setOnClickListener(this);
            skillCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Toggles the row's checked flag and then rebinds every row; selectedSkills gains an
            // entry only on checking, never on unchecking.
            int position = getAdapterPosition();

            if (!mSkills.get(position).isChecked()) {

                mSkills.get(position).setChecked(true);
                selectedSkills.put(position, mSkills.get(position).getName());
            } else {

                mSkills.get(position).setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    public class VacancyAddSkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText skillName;
        ImageView deleteSkill;
        ImageView addSkill;

        public VacancyAddSkillViewHolder(View itemView) {
            super(itemView);
            skillName = itemView.findViewById(R.id.et_skill_name);
            deleteSkill = itemView.findViewById(R.id.iv_delete_skill);
            addSkill = itemView.findViewById(R.id.iv_done);
            deleteSkill.setOnClickListener(this);
            addSkill.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();

            switch (view.getId()) {

                case R.id.iv_delete_skill:

                    // Clearing the text fires the watcher, which hides this delete icon again.
                    skillName.setText(null);
                    break;

                case R.id.iv_done:

                    // An empty entry is ignored, so a blank skill is never approved.
                    if (skillName.getText().length() > 0) {

                        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(skillName.getWindowToken(), 0);

                        // Uses equals, so matching is exact and case-sensitive: "Java" and "java"
                        // count as different skills. Every row is compared, the editor row
                        // included.
                        boolean alreadyAdded = StreamSupport.stream(mSkills).anyMatch(skill -> skill.getName().equals(skillName.getText().toString()));

                        if (alreadyAdded == false) {

                            // Once approved, the row maps to MANAGE_ADDED_VIEW, so the rebind
                            // below swaps the editor for the removable view.
                            mSkills.get(position).setName(skillName.getText().toString());
                            mSkills.get(position).setApproved(true);
                        } else {

                            showAlert();
                        }

                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public class VacancyViewAddedSkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview skillName;
        ImageView deleteSkill;

        public VacancyViewAddedSkillViewHolder(View itemView) {
            super(itemView);
            skillName = itemView.findViewById(R.id.tv_skill_name);
            deleteSkill = itemView.findViewById(R.id.iv_delete_skill);
            deleteSkill.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();

            switch (view.getId()) {

                case R.id.iv_delete_skill:

                    // Removes the row at its current position, whatever its checked state.
                    mSkills.remove(position);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public void showAlert() {

        // Requires setActivity to have been called; a positive click only dismisses the dialog,
        // and a negative click does nothing.
        AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {

                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {

            }
        });

        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.add_skills));
        alertDailog.setMessage("Already added skill!");
        alertDailog.setAlertType(AlertDailog.TYPE_ALERT);
    }

    /**
     * Each name checks the first row with an equal name; names with no match are inserted at index
     * 0. For example, rows [A, B] with skills [B, C] check B and give [C, A, B].
     */
    public void setCheckedSkills(ArrayList<String> skills) {

        boolean notFound = false;

        for (int i = 0; i < skills.size(); i++) {

            notFound = true;
            for (int j = 0; j < mSkills.size(); j++) {

                if (mSkills.get(j).getName().equals(skills.get(i))) {

                    mSkills.get(j).setChecked(true);
                    notFound = false;
                    break;

                }
                // Set on every non-matching row, so notFound is true only when no row matched.
                // With an empty list the loop does not run and notFound stays true.
                notFound = true;
            }

            if (notFound)
                mSkills.add(0, new VacancySkill(skills.get(i), true));
        }

        notifyDataSetChanged();
    }

    //region Helper Method

    private ArrayList<VacancySkill> generateVacancySkills(ArrayList<String> skills) {

        ArrayList<VacancySkill> vacancySkills = new ArrayList<>();
        // Cleared because its keys are positions in the list being replaced.
        selectedSkills.clear();

        for (int i = 0; i < skills.size(); i++) {

            VacancySkill skill = new VacancySkill();
            skill.setName(skills.get(i));

            if (mIsAllChecked)
                skill.setChecked(true);

            vacancySkills.add(skill);
        }

        return vacancySkills;
    }

    private int getNumberOfNewAdded() {

        return 0;
    }

    //endregion
}
