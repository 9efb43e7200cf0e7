/*
 * Shows an editable list of stage or platform rows, each with a name and a percentage field, and
 * writes edits back into the LoadResultDAO list given to the constructor. That list is sorted by
 * sort index once, and each bind stores the row's position as its sort index, so the index follows
 * the displayed order. Each row owns two text watchers that copy typed text into the item at the
 * position set during the last bind. When a project is given, rows show an overflow menu that
 * activates, deactivates or asks to delete an item, recording the change as an action code and
 * sending deletions to a confirmation sheet with the handler. Callers turn on validation with
 * isUserChecked and then call getAllItemList, which returns null and redraws error hints when any
 * name or percentage is empty.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CreateProjectStagesAdapter extends RecyclerView.Adapter<CreateProjectStagesAdapter.ViewHolder> {


    private static String LOG_TAG = "CreateProjectListShowAdapter";
    /**
     * The caller's list itself, not a copy: the constructor sorts it in place, binding rewrites
     * sort indexes, and the watchers, menu and add/delete methods all change it directly.
     */
    private List<LoadResultDAO> mStagePlatforms;
    private Activity context;
    String searched_text;
    InputMethodManager imm = null;
    /**
     * Set from the constructor's isStage argument; it switches the name hint and is copied onto
     * items sent for deletion.
     */
    boolean isPlatform = false;
    /**
     * Off until isUserChecked(true) is called; while off, getAllItemList hands back the list
     * without checking it.
     */
    boolean isUserChecked = false;
    /**
     * Non-null means an existing project is being edited, which swaps each row's delete icon for
     * the overflow menu.
     */
    ProjectsDAO mProject = null;
    /**
     * Stays null until SetHelper is called, and then a long press on a row's drag handle does
     * nothing.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * Passed on to the delete confirmation sheet so it can report the user's answer.
     */
    Handler mHandler = null;

    public CreateProjectStagesAdapter(List<LoadResultDAO> modelData, Activity context, String search, boolean isStage,ProjectsDAO projectsDAO,Handler mHendler) {
        this.mStagePlatforms = modelData;
        //sorting
        Collections.sort(mStagePlatforms, new Comparator<LoadResultDAO>() {
            public int compare(LoadResultDAO o1, LoadResultDAO o2) {
                if (o1.getSortIndex() > o2.getSortIndex()) {
                    return 1;
                }

                return o1.getSortIndex() < o2.getSortIndex() ? -1 : 0;
            }
        });

        this.context = context;
        this.searched_text = search;
        imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        this.isPlatform = isStage;
        this.mProject = projectsDAO;
        this.mHandler = mHendler;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.row_projects_list_stages, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView, new MyNameEditTextListener(), new MyPercentageEditTextListener());
    }

    @Override
    public void onBindViewHolder(CreateProjectStagesAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set item views based on your views and data model
        if (isPlatform) {
            // Stage rows keep the hint from the layout; only platform rows get this one, and the
            // asterisk handling below works on either.
            holder.lable_input.setHint("Platform Name");
        }

        // Keeps each item's sort index equal to its current row, which MarkAction later uses to
        // redraw that row.
        mStagePlatforms.get(position).setSortIndex(position);

        // Recycled holders may already carry an asterisk from an earlier bind, so it is stripped
        // before being added back; e.g. "Platform Name*" bound at row 3 becomes "Platform Name",
        // and at row 0 it stays "Platform Name*".
        String hint = holder.lable_input.getHint().toString();
        if (position == 0) {
            holder.lable_input.setHint(hint.replace("*", "") + "*");
        } else {
            holder.lable_input.setHint(hint.replace("*", ""));
        }
        // The watcher position must be updated before setText below, because setText fires the
        // watcher; with the old position, this row's text would overwrite another item's name.
        holder.myNameListener.updatePosition(holder.getAdapterPosition());

        holder.stageName.setText(mStagePlatforms.get(position).getName());

        // Error flags are set by getAllItemList; a null icon shows the "Required" text without an
        // error icon.
        if (mStagePlatforms.get(position).isInputError()) {
            holder.lable_input.setErrorEnabled(true);
            holder.lable_input.setErrorIconDrawable(null);
            holder.lable_input.setError("Required");
        } else {
            holder.lable_input.setErrorEnabled(false);
            holder.lable_input.setError("");

        }

        if (mStagePlatforms.get(position).isPercentaageError()) {
            holder.lable_value.setErrorEnabled(true);
            holder.lable_value.setErrorIconDrawable(null);
            holder.lable_value.setError("Required");
        } else {
            holder.lable_value.setErrorEnabled(false);
            holder.lable_value.setError("");

        }

        // Same reason as the name watcher: update it before setting the percentage text, or the
        // old row's item gets this value.
        holder.myPerListner.updatePosition(holder.getAdapterPosition());

        // An item with a null or empty percentage clears the field's text and leaves its enabled
        // state as it was.
        if (mStagePlatforms.get(position).getPercentage() != null && mStagePlatforms.get(position).getPercentage().length() > 0) {
            holder.stagePercentage.setText(mStagePlatforms.get(position).getPercentage());
            // An item that cannot be edited shows its percentage but locks the field.
            if (mStagePlatforms.get(position).isCanEdit()) {
                holder.stagePercentage.setEnabled(true);
            } else {
                holder.stagePercentage.setEnabled(false);
            }
        } else {
            holder.stagePercentage.setText("");
        }


        // The active state overrides the percentage rule above: inactive rows are always locked
        // and grayed, while active rows only unlock the percentage when the item is editable.
        if (mStagePlatforms.get(position).isActive()) {
            holder.stageName.setEnabled(true);

            if (mStagePlatforms.get(position).isCanEdit()) {
                holder.stagePercentage.setEnabled(true);
            }
            holder.stageName.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.stageName.setEnabled(false);
            holder.stagePercentage.setEnabled(false);
            holder.stageName.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // The first row can never be deleted from the icon, whatever isCanDelete says.
        if (position == 0) {
            holder.deleteBtn.setVisibility(View.INVISIBLE);
        } else {
            if (mStagePlatforms.get(position).isCanDelete()) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.INVISIBLE);
            }
        }

        // In project mode the menu takes the place of the delete icon; outside it, this code
        // leaves the menu's visibility unchanged.
        if (mProject != null) {
            holder.deleteBtn.setVisibility(View.GONE);
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, which stays valid because every list
                // change here calls notifyDataSetChanged and so rebinds rows.
                DeleteItem(position);
            }
        });

        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mStagePlatforms.get(position));
            }
        });

        // Rows whose action code is 3 stay in the list but are not shown.
        if (mStagePlatforms.get(position).getAction() == 3) {
            holder.full_row.setVisibility(View.GONE);
        } else {
            holder.full_row.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The click handler works on the item object it was given, and MarkAction finds the matching
     * list entry by id and name.
     */
    private void ShowMenu(View view, LoadResultDAO loadResultDAO) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                boolean valid = false;
                int id = item.getItemId();
                // Activation needs no validation. Actions 1 and 2 are kept with the item made
                // active; any other action ends up as 4 with the item active.
                if (id == R.id.action_active) {
                    if (loadResultDAO.getAction() == 1) {
                        loadResultDAO.setActive(true);
                        MarkAction(loadResultDAO, 1);
                    } else if (loadResultDAO.getAction() == 2) {
                        loadResultDAO.setActive(true);
                        MarkAction(loadResultDAO, 2);
                    } else {
                        MarkAction(loadResultDAO, 5);
                        MarkAction(loadResultDAO, 4);
                    }
                } else if (id == R.id.action_deactive) {
                    // Deactivating needs a name and a percentage; both messages can appear when
                    // both are empty, and nothing changes unless both are present.
                    valid = true;
                    if (loadResultDAO.getName() == null || loadResultDAO.getName().length() == 0) {
                        valid = false;

                        ProjectsShared.getInstance().messageBox("Please provide name", context);
                    }
                    if (loadResultDAO.getPercentage() == null || loadResultDAO.getPercentage().length() == 0) {
                        valid = false;
                        ProjectsShared.getInstance().messageBox("Please provide percentage", context);
                    }
                    if (valid) {
                        if (loadResultDAO.getAction() == 1) {
                            loadResultDAO.setActive(false);
                            MarkAction(loadResultDAO, 1);
                        } else if (loadResultDAO.getAction() == 2) {
                            loadResultDAO.setActive(false);
                            MarkAction(loadResultDAO, 2);
                        } else {
                            // Action 5 makes MarkAction set the item inactive, so any code other
                            // than 1 or 2 becomes 5.
                            MarkAction(loadResultDAO, 5);
                        }
                    }
                } else if (id == R.id.action_delete) {
                    // Items with a positive id must first pass the same name and percentage check;
                    // others go straight to confirmation.
                    if (loadResultDAO.getId() > 0) {
                        valid = true;
                        if (loadResultDAO.getName() == null || loadResultDAO.getName().length() == 0) {
                            valid = false;

                            ProjectsShared.getInstance().messageBox("Please provide name", context);
                        }
                        if (loadResultDAO.getPercentage() == null || loadResultDAO.getPercentage().length() == 0) {
                            valid = false;
                            ProjectsShared.getInstance().messageBox("Please provide percentage", context);
                        }
                        if (valid) {
                            // Tags the item as platform or stage so the receiver of the
                            // confirmation knows which kind to delete.
                            loadResultDAO.setPlatform(isPlatform);
                            ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(context);
                            confirmDeleteFragmentBottomSheet.SetHandler(mHandler, "Delete", "Are you sure you want to Delete? That will delete all linked deliverables", "stage_platform", "Delete", "Cancel", loadResultDAO);
                            confirmDeleteFragmentBottomSheet.show();
                        }
                    } else {
                        loadResultDAO.setPlatform(isPlatform);
                        ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(context);
                        confirmDeleteFragmentBottomSheet.SetHandler(mHandler, "Delete", "Are you sure you want to Delete? That will delete all linked deliverables", "stage_platform", "Delete", "Cancel", loadResultDAO);
                        confirmDeleteFragmentBottomSheet.show();
                    }


                }
                // Returning false leaves the event unhandled by this listener; the item changes
                // were already made above.
                return false;
            }
        });
        popup.inflate(R.menu.stages_platform_menu);
        // Only one of activate and deactivate is shown, chosen by the item's current state; the
        // null checks let the menu resource leave either item out.
        if (loadResultDAO.isActive()) {
            if (popup.getMenu().findItem(R.id.action_active) != null) {
                popup.getMenu().findItem(R.id.action_active).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_deactive) != null) {
                popup.getMenu().findItem(R.id.action_deactive).setVisible(true);
            }

        } else {
            if (popup.getMenu().findItem(R.id.action_active) != null) {
                popup.getMenu().findItem(R.id.action_active).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_deactive) != null) {
                popup.getMenu().findItem(R.id.action_deactive).setVisible(false);
            }
        }
        popup.show();
    }

    @Override
    public int getItemCount() {
        return mStagePlatforms.size();
    }

    /**
     * Both overrides only defer to RecyclerView's defaults, so there is one view type and no
     * stable ids.
     */
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Validation runs in two passes: the first sets both error flags on every item, the second
     * stops at the first flagged item. Example: items with names "A" and "" give the second item
     * an input error, so the list is redrawn with "Required" and null is returned. An empty list,
     * a null list or validation turned off returns the list as is.
     */
    public List<LoadResultDAO> getAllItemList() {

        boolean hasError = false;
        if (isUserChecked) {
            if (mStagePlatforms != null) {
                if (mStagePlatforms.size() > 0) {
                    for (LoadResultDAO loadResultDAO : mStagePlatforms) {

                        // Names are read without a null check here, unlike percentages.
                        if (loadResultDAO.getName().length() == 0) {
                            loadResultDAO.setInputError(true);
                        } else {
                            loadResultDAO.setInputError(false);
                        }

                        if (loadResultDAO.getPercentage() == null || loadResultDAO.getPercentage().length() == 0) {
                            loadResultDAO.setPercentaageError(true);
                        } else {
                            loadResultDAO.setPercentaageError(false);
                        }


                    }
                }
            }
        }
        if (isUserChecked) {
            if (mStagePlatforms != null) {
                if (mStagePlatforms.size() > 0) {
                    hasError = false;
                    for (LoadResultDAO loadResultDAO : mStagePlatforms) {

                        if (loadResultDAO.isInputError() || loadResultDAO.isPercentaageError()) {
                            hasError = true;

                            break;
                        }

                    }
                }
            }
        }
        if (hasError) {

            // Redrawing is what makes the new error flags show up in onBindViewHolder.
            RefreshList();
            return null;
        } else {
            // Returns the adapter's own list, so changes the caller makes to it also change what
            // the adapter shows.
            return mStagePlatforms;
        }
    }

    /**
     * Appended items keep their own sort index until the next bind sets it to their row.
     */
    public void AddAll(List<LoadResultDAO> loadResultDAOS) {
        if (mStagePlatforms != null) {
            mStagePlatforms.addAll(loadResultDAOS);
            RefreshList();
        }
    }

    public void AddNew(LoadResultDAO loadResultDAO) {
        if (mStagePlatforms != null) {
            mStagePlatforms.add(loadResultDAO);
            RefreshList();

        }
    }

    /**
     * Removes by row index and redraws every row so bind-time positions in click handlers are
     * refreshed.
     */
    public void DeleteItem(int position) {
        if (mStagePlatforms != null) {
            if (mStagePlatforms.size() > 0) {
                mStagePlatforms.remove(position);
                RefreshList();
            }
        }
    }

    /**
     * Finds the first item with the same id and an equal name, sets its action and, for 4 or 5,
     * its active state; other codes leave active as is. Example: an item at row 2 with action 1
     * that is activated gets setActive(true), then action 1, then row 2 is redrawn. The redraw
     * uses the given item's sort index even when no entry matched.
     */
    public void MarkAction(LoadResultDAO loadResultDAO, int action) {
        if (mStagePlatforms != null) {
            if (mStagePlatforms.size() > 0) {
                for (LoadResultDAO loadResultDAO1 : mStagePlatforms) {
                    if (loadResultDAO1.getId() == loadResultDAO.getId() && loadResultDAO1.getName().equals(loadResultDAO.getName())) {
                        loadResultDAO1.setAction(action);

                        if (action == 4) {
                            loadResultDAO1.setActive(true);
                        } else if (action == 5) {
                            loadResultDAO1.setActive(false);
                        }
                        break;
                    }
                }
                notifyItemChanged(loadResultDAO.getSortIndex());

            }
        }
    }

    /**
     * One watcher per view holder, pointed at a new row on each bind; it writes every keystroke
     * into the item's name.
     */
    private class MyNameEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //save new data
            mStagePlatforms.get(position).setName(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Clearing the field stores an empty percentage, so validation sees it.
     */
    private class MyPercentageEditTextListener implements TextWatcher {

        /**
         * Row this holder is bound to, set by onBindViewHolder before the field's text is set.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //save new data
            try {
                // Any exception while storing, such as a stale position after the list shrank, is
                // swallowed so typing never crashes the list.
                if (charSequence.toString() != null) {
                    mStagePlatforms.get(position).setPercentage(charSequence.toString());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Call with true before getAllItemList to turn on the empty-field check.
     */
    public void isUserChecked(boolean isUserChecked) {
        this.isUserChecked = isUserChecked;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, GestureDetector.OnGestureListener {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        EditText stageName;
        EditText stagePercentage;
        ImageView deleteBtn;
        ImageView drag_drop;
        TextInputLayout lable_input, lable_value;
        public MyNameEditTextListener myNameListener;
        public MyPercentageEditTextListener myPerListner;
        GestureDetector gestureDetector;
        LinearLayout full_row;
        ImageView menu_3_dots;

        public ViewHolder(View itemView, MyNameEditTextListener myNameListener, MyPercentageEditTextListener myPerListner) {
            super(itemView);
            // Touches on the drag handle are fed to this detector so a long press can start a
            // drag.
            gestureDetector = new GestureDetector(itemView.getContext(), ViewHolder.this);
            this.myNameListener = myNameListener;
            this.myPerListner = myPerListner;
            stageName = itemView.findViewById(R.id.stageName);
            // Watchers are attached once per holder and reused; only their positions change
            // between binds.
            stageName.addTextChangedListener(this.myNameListener);
            stagePercentage = itemView.findViewById(R.id.stagePercentage);
            stagePercentage.addTextChangedListener(this.myPerListner);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            lable_input = itemView.findViewById(R.id.lable_input);
            lable_value = itemView.findViewById(R.id.lable_value);
            full_row = itemView.findViewById(R.id.full_row);
            drag_drop = itemView.findViewById(R.id.drag_drop);
            drag_drop.setOnTouchListener(ViewHolder.this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Returning true consumes every touch on the handle, so it never reaches the row
            // behind it.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.e("onDown", e.toString());
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e("onShowPress", e.toString());

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e("onSingleTapUp", e.toString());
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e("onScroll", e1.toString());
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Starts dragging this row when a helper has been supplied; the helper's callback
            // decides what a drop does.
            if (itemTouchHelper != null)
                itemTouchHelper.startDrag(ViewHolder.this);
            Log.e("onLongpress", e.toString());
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Must be called after the helper is attached to the RecyclerView for long-press dragging to
     * work.
     */
    public void SetHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }
}
