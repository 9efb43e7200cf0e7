/*
 * A RecyclerView adapter for editing a list of stage or platform rows, each a LoadResultDAO with a
 * name and a percentage. Two text watchers per holder write every edit straight back into the list
 * item whose position was stored during binding, so the list always holds what the user typed.
 * Each item's flags (input and percentage errors, active, canEdit, canDelete, action) decide the
 * row's hint, error text, enabled fields and visibility. When a project is given, a popup menu
 * replaces the delete button and offers activate, deactivate and delete, with delete confirmed
 * through a bottom sheet that reports back through the handler. getAllItemList validates the rows
 * only after isUserChecked(true) and returns null when a row lacks a name or percentage.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class CreateProjectStagesAdapterBackUp extends RecyclerView.Adapter<CreateProjectStagesAdapterBackUp.ViewHolder> {
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private List<LoadResultDAO> mStagePlatforms;
    /**
     * The Activity passed to this adapter's constructor.
     */
    private Activity context;
    String searched_text;
    /**
     * Obtained in the constructor from the Activity's input method service.
     */
    InputMethodManager imm = null;
    /**
     * Switches the row hint to "Platform Name" and is copied onto an item before its delete
     * confirmation is shown.
     */
    boolean isPlatform = false;
    /**
     * Gates validation in getAllItemList; while false, that method returns the list without
     * checking or changing any error flag.
     */
    boolean isUserChecked = false;

    /**
     * A non-null project switches every row from the delete button to the three-dot menu.
     */
    ProjectsDAO mProject = null;
    /**
     * Passed to the delete confirmation sheet so the result can be reported back to the caller.
     */
    Handler mHandler = null;


    /**
     * The list reference is stored as given, not copied, so adds, removals and text edits change
     * the caller's list. The context must be non-null because its input method service is looked
     * up here.
     */
    public CreateProjectStagesAdapterBackUp(List<LoadResultDAO> mStagePlatforms,
                                            Activity context, String searched_text,
                                            boolean isPlatform, ProjectsDAO mProject, Handler mHandler) {
        this.mStagePlatforms = mStagePlatforms;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.isPlatform = isPlatform;
        this.mProject = mProject;
        this.mHandler = mHandler;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_list_stages, parent, false);
        // Each holder gets its own pair of watchers for its whole life; only their stored position
        // changes on each bind.
        return new ViewHolder(view, new MyNameEditTextListener(), new MyPercentageEditTextListener());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When isPlatform is false, the row keeps whatever hint its view already has.
        if (isPlatform) {
            holder.lable_input.setHint("Platform Name");
        }
        // The sort index is rewritten on every bind, so it follows the order in which rows are
        // currently displayed.
        mStagePlatforms.get(position).setSortIndex(position);
        // The hint must be non-null here, because toString is called on it.
        String label = holder.lable_input.getHint().toString();

        // only the first row is marked as required
        if (position == 0) {
            // Any existing asterisk is stripped before one is added, so a recycled view never ends
            // up with "**" and never keeps a star after moving off row 0. For example, "Platform
            // Name*" bound at position 3 becomes "Platform Name".
            holder.lable_input.setHint(label.replace("*", "") + "*");
        } else
            holder.lable_input.setHint(label.replace("*", ""));

        // The position is updated before setText, because setText fires the watcher. Done in this
        // order, it writes the name back into this row's own item instead of the item last bound
        // to this holder.
        holder.myNameListener.updatePosition(holder.getAdapterPosition());
        holder.stageName.setText(mStagePlatforms.get(position).getName());

        if (mStagePlatforms.get(position).isInputError()) {
            holder.lable_input.setErrorEnabled(true);
            // Removing the error icon leaves only the "Required" text under the field.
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
        // Set before the percentage text is assigned below, for the same reason as the name
        // watcher.
        holder.myPerListner.updatePosition(holder.getAdapterPosition());

        // An empty or null percentage clears the field's text and leaves its enabled state as the
        // recycled view had it, until the active check below.
        if (mStagePlatforms.get(position).getPercentage() != null && mStagePlatforms.get(position).getPercentage().length() > 0) {
            holder.stagePercentage.setText(mStagePlatforms.get(position).getPercentage());

            if (mStagePlatforms.get(position).isCanEdit()) {
                holder.stagePercentage.setEnabled(true);
            } else {
                holder.stagePercentage.setEnabled(false);
            }
        } else {
            holder.stagePercentage.setText("");
        }

        // Inactive rows disable both fields and gray the name. Active rows enable the name, and
        // enable the percentage only when canEdit is set.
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

        // The first row never shows a delete button; other rows show it according to canDelete,
        // unless the project check below hides it.
        if (position == 0) {
            holder.deleteBtn.setVisibility(View.GONE);
        } else if (mStagePlatforms.get(position).isCanDelete()) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }

        if (mProject != null) {
            holder.deleteBtn.setVisibility(View.GONE);
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }


        // The click removes the row at the position captured when this view was bound.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteItem(position);
            }
        });
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu acts on the item object found at the bound position, so later changes
                // to the list do not change which object it edits.
                ShowMenu(v, mStagePlatforms.get(position));
            }
        });
        // action 3 marks a deleted row
        if (mStagePlatforms.get(position).getAction() == 3) {
            // Hidden rows still count in getItemCount and keep their place in the list.
            holder.full_row.setVisibility(View.GONE);
        } else
            holder.full_row.setVisibility(View.VISIBLE);

    }

    /**
     * Menu items are shown by active state: an active row offers deactivate and an inactive row
     * offers activate. Activating a row with action 2 sets it active and keeps action 2.
     * Deactivating needs a name and a percentage, then either keeps action 2 with the row inactive
     * or marks action 5.
     */
    private void ShowMenu(View v, LoadResultDAO loadResultDAO) {

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_active) {
                    // Trace for action 2: setActive(true), then MarkAction(2) leaves the action at
                    // 2 and refreshes, so the check below does nothing.
                    if (loadResultDAO.getAction() == 2) {
                        loadResultDAO.setActive(true);
                        MarkAction(loadResultDAO, 2);
                    } else
                        MarkAction(loadResultDAO, 5);

                    // Any action other than 2 ends up as 4 with the row active, overwriting the 5
                    // just set.
                    if (loadResultDAO.getAction() != 2)
                        MarkAction(loadResultDAO, 4);


                } else if (item.getItemId() == R.id.action_deactive) {
                    // Both checks always run, so a row missing both values shows both messages.
                    boolean Isvalid = true;
                    if (loadResultDAO.getName() == null || loadResultDAO.getName().length() == 0) {
                        Isvalid = false;
                        ProjectsShared.getInstance().messageBox("Please provide name", context);
                    }
                    if (loadResultDAO.getPercentage() == null || loadResultDAO.getPercentage().length() == 0) {
                        Isvalid = false;
                        ProjectsShared.getInstance().messageBox("Please provide percentage", context);
                    }
                    if (Isvalid) {
                        if (loadResultDAO.getAction() == 2) {
                            loadResultDAO.setActive(false);
                            MarkAction(loadResultDAO, 2);

                        } else
                            MarkAction(loadResultDAO, 5);

                    }


                } else if (item.getItemId() == R.id.action_delete) {
                    boolean Isvalid = true;
                    // Only items with a positive id must have a name and a percentage before the
                    // confirmation appears; other items go straight to confirmation.
                    if (loadResultDAO.getId() > 0) {
                        if (loadResultDAO.getName() == null || loadResultDAO.getName().length() == 0) {
                            Isvalid = false;
                            ProjectsShared.getInstance().messageBox("Please provide name", context);
                        }
                        if (loadResultDAO.getPercentage() == null || loadResultDAO.getPercentage().length() == 0) {
                            Isvalid = false;
                            ProjectsShared.getInstance().messageBox("Please provide percentage", context);
                        }
                        if (Isvalid) {
                            // Lets whoever receives the item through the handler tell platform
                            // rows from stage rows.
                            loadResultDAO.setPlatform(isPlatform);
                            ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet
                                    = new ConfirmDeleteFragmentBottomSheet(context);
                            confirmDeleteFragmentBottomSheet.SetHandler(mHandler,
                                    "Delete",
                                    "Are you sure you want to delete this? This action cannot be undone.",
                                    "stage_platform", "Delete", "Cancel", loadResultDAO);
                            confirmDeleteFragmentBottomSheet.show();
                        }
                    } else {
                        loadResultDAO.setPlatform(isPlatform);
                        ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet
                                = new ConfirmDeleteFragmentBottomSheet(context);
                        confirmDeleteFragmentBottomSheet.SetHandler(mHandler,
                                "Delete",
                                "Are you sure you want to delete this? This action cannot be undone.",
                                "stage_platform", "Delete", "Cancel", loadResultDAO);
                        confirmDeleteFragmentBottomSheet.show();

                    }
                }
                // Reports the click as not consumed, even after it has been handled.
                return false;
            }
        });
        popupMenu.inflate(R.menu.stages_platform_menu);
        // The null checks let the menu resource leave out either item without a crash.
        if (loadResultDAO.isActive()) {
            if (popupMenu.getMenu().findItem(R.id.action_active) != null)
                popupMenu.getMenu().findItem(R.id.action_active).setVisible(false);
            if (popupMenu.getMenu().findItem(R.id.action_deactive) != null)
                popupMenu.getMenu().findItem(R.id.action_deactive).setVisible(true);
        } else {
            if (popupMenu.getMenu().findItem(R.id.action_active) != null)
                popupMenu.getMenu().findItem(R.id.action_active).setVisible(true);
            if (popupMenu.getMenu().findItem(R.id.action_deactive) != null)
                popupMenu.getMenu().findItem(R.id.action_deactive).setVisible(false);
        }

        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return mStagePlatforms.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Redraws every row, which is how changed error flags and actions become visible.
     */
    private void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Two passes: the first sets each item's name and percentage error flags, the second looks for
     * any flagged item. For example, rows ("A","10") and ("B","") flag the second row, so the list
     * is redrawn with "Required" shown and null is returned.
     */
    public List<LoadResultDAO> getAllItemList(){
        boolean isError = false;
        if (isUserChecked){
            if (mStagePlatforms != null && mStagePlatforms.size() > 0){
                for (LoadResultDAO item:mStagePlatforms){
                    if (item.getName() == null || item.getName().length() == 0)
                        item.setInputError(true);
                    else
                        item.setInputError(false);
                    if (item.getPercentage() == null || item.getPercentage().length() == 0)
                        item.setPercentaageError(true);
                    else
                        item.setPercentaageError(false);
                }
            }
        }
        if (isUserChecked){
            if (mStagePlatforms != null && mStagePlatforms.size() > 0){
                for (LoadResultDAO item:mStagePlatforms){
                    if (item.isInputError() || item.isPercentaageError()) {
                        isError = true;
                        break;
                    }
                }
            }
        }
        if (isError) {
            RefreshList();
            return null;
        }else {
            return mStagePlatforms;
        }
    }
    /**
     * Items go at the end of the list; nothing happens when the list is null.
     */
    public void AddAll(List<LoadResultDAO> items) {
        if (mStagePlatforms != null) {
            mStagePlatforms.addAll(items);
            RefreshList();
        }
    }

    public void AddNew(LoadResultDAO item) {
        if (mStagePlatforms != null) {
            mStagePlatforms.add(item);
            RefreshList();
        }
    }

    /**
     * Removes the item outright, unlike action 3, which only hides the row. The position must be
     * in range for List.remove, or it throws.
     */
    public void DeleteItem(int position) {
        if (mStagePlatforms != null && mStagePlatforms.size() > 0) {
            mStagePlatforms.remove(position);
            RefreshList();
        }
    }

    /**
     * Updates only the first item with the same id and an equal name. Once the ids match, the list
     * item's name must be non-null. Actions other than 4 and 5 change only the action field. The
     * list is redrawn even when no item matches.
     */
    public void MarkAction(LoadResultDAO LRD, int action) {

        if (mStagePlatforms != null && mStagePlatforms.size() > 0) {
            for (int i = 0; i < mStagePlatforms.size(); i++) {
                LoadResultDAO item = mStagePlatforms.get(i);
                if (item.getId() == LRD.getId() && item.getName().equals(LRD.getName())) {
                    item.setAction(action);
                    // action 4 activates the row, action 5 deactivates it
                    if (action == 4)
                        item.setActive(true);
                    else if (action == 5)
                        item.setActive(false);
                    break;
                }
            }
            RefreshList();
        }
    }
    /**
     * Enables or disables the checks done by getAllItemList.
     */
    public void isUserChecked(boolean isChecked){
        this.isUserChecked = isChecked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyNameEditTextListener myNameListener;
        public MyPercentageEditTextListener myPerListner;
        LinearLayout full_row;
        TextInputLayout lable_input, lable_value;
        EditText stageName, stagePercentage;
        ImageView deleteBtn, menu_3_dots;

        /**
         * The watchers are attached once here, not on each bind, so a recycled view never collects
         * duplicate watchers.
         */
        public ViewHolder(View view, MyNameEditTextListener listener, MyPercentageEditTextListener listener2) {
            super(view);
            this.myNameListener = listener;
            this.myPerListner = listener2;

            stageName = view.findViewById(R.id.stageName);
            stageName.addTextChangedListener(myNameListener);

            stagePercentage = view.findViewById(R.id.stagePercentage);
            stagePercentage.addTextChangedListener(myPerListner);

            deleteBtn = view.findViewById(R.id.deleteBtn);
            menu_3_dots = view.findViewById(R.id.menu_3_dots);
            lable_input = view.findViewById(R.id.lable_input);
            lable_value = view.findViewById(R.id.lable_value);
            full_row = view.findViewById(R.id.full_row);


        }
    }

    /**
     * Stores every change, including those from setText during binding, into the item at the last
     * position given by updatePosition.
     */
    private class MyNameEditTextListener implements TextWatcher {
        private int position;

        public MyNameEditTextListener() {
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // A blank field is stored as an empty name.
            mStagePlatforms.get(position).setName(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class MyPercentageEditTextListener implements TextWatcher {
        private int position;

        public MyPercentageEditTextListener() {
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Any exception is swallowed, so a write that fails (for example, an out-of-range
         * position) leaves the list unchanged.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Clearing the field stores an empty percentage, so validation sees it.
                if (charSequence != null) {
                    mStagePlatforms.get(position).setPercentage(charSequence.toString());
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


}
