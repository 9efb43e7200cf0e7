/*
 * Edits a list of rows, each holding a name and a percentage, and writes typed text straight back
 * into the LoadResultDAO items. Each holder gets its own pair of TextWatchers. onBindViewHolder
 * points them at the row's adapter position before setting text, so the writes that setText
 * triggers go to the item being shown. getAllItemList validates only after isUserChecked(true) has
 * been called: it flags empty fields, redraws the list to show "Required" errors, and returns
 * null. Otherwise it returns the live list. The first row is marked required and cannot be deleted
 * from its row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class CreateProjectRequirementCalculationAdapter
        extends RecyclerView.Adapter<CreateProjectRequirementCalculationAdapter.ViewHolder> {
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private static Activity context;
    private List<LoadResultDAO> mProjects;
    InputMethodManager imm = null;
    String searched_text;
    /**
     * When true, every row's name hint is replaced with "Platform Name" before the asterisk rule
     * below is applied.
     */
    boolean isPlatform=false;

    public CreateProjectRequirementCalculationAdapter(List<LoadResultDAO> itemList, Activity context, String searched_text,boolean ispltform) {
        this.mProjects = itemList;
        CreateProjectRequirementCalculationAdapter.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.isPlatform=ispltform;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_list_stages, parent, false);

        // Fresh watchers are created for each holder, so each pair of EditTexts writes to the
        // position that holder currently shows.
        return new ViewHolder(view,new MyNameEditTextListener(), new MyPercentageEditTextListener());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        if (isPlatform){
            holder.lable_input.setHint("Platform Name");
        }

        // The hint is rebuilt from the current hint on each bind. For example, a recycled holder
        // showing "Platform Name*" and bound at position 3 has the asterisk stripped to "Platform
        // Name", and only position 0 gets it back.
        String lable=holder.lable_input.getHint().toString();

        // Only the first row is marked as required
        if (position == 0){
            holder.lable_input.setHint(lable.replace("*","")+"*");

        }else{
            holder.lable_input.setHint(lable.replace("*",""));

        }


        // The position is updated before setText, so the watcher fired by setText writes into this
        // row's item and not the item the holder showed before.
        holder.myNameListener.updatePosition(holder.getAdapterPosition());
        holder.stageName.setText(mProjects.get(position).getName());
        // Draws the error flags that getAllItemList sets; a cleared flag also disables the error
        // space on the field.
        if (mProjects.get(position).isInputError()) {
            holder.lable_input.setErrorEnabled(true);
            holder.lable_input.setError("Required");
        }else{
            holder.lable_input.setErrorEnabled(false);
            holder.lable_input.setError("");
        }

        if (mProjects.get(position).isPercentaageError()) {
            holder.lable_value.setErrorEnabled(true);
            holder.lable_value.setError("Required");
        }else{
            holder.lable_value.setErrorEnabled(false);
            holder.lable_value.setError("");
        }
        holder.myPerListner.updatePosition(holder.getAdapterPosition());
        // An empty percentage clears the field, so a recycled row does not keep showing the
        // previous row's value.
        if (mProjects.get(position).getPercentage() != null && mProjects.get(position).getPercentage().length() > 0){

        holder.stagePercentage.setText(mProjects.get(position).getPercentage());
        }else{
            holder.stagePercentage.setText("");
        }
        // INVISIBLE rather than GONE keeps the button's space, so the first row lines up with the
        // others.
        if (position == 0){

            holder.deleteBtn.setVisibility(View.INVISIBLE);
        }else{

            holder.deleteBtn.setVisibility(View.VISIBLE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteItem(position);
            }
        });





    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mProjects.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    // Class to display each row in the RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteBtn;
        EditText stageName,stagePercentage;
        public MyNameEditTextListener myNameListener;
        public MyPercentageEditTextListener myPerListner;


        TextInputLayout lable_input,lable_value;
        /**
         * Watchers are attached once here and reused across rebinds; only their stored position
         * changes.
         */
        public ViewHolder(View row, MyNameEditTextListener mycodeEt, MyPercentageEditTextListener myPerListner) {
            super(row);
            this.myNameListener=mycodeEt;
            this.myPerListner=myPerListner;
            stageName = row.findViewById(R.id.stageName);
            stageName.addTextChangedListener(this.myNameListener);
            stagePercentage = row.findViewById(R.id.stagePercentage);
            stagePercentage.addTextChangedListener(this.myPerListner);
            deleteBtn = row.findViewById(R.id.deleteBtn);
            lable_input = row.findViewById(R.id.lable_input);
            lable_value = row.findViewById(R.id.lable_value);


        }

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }


    // Validates the rows when checking is on; returns null if any row has an error
    public List<LoadResultDAO> getAllItemList() {
        // First pass, run only when checking is on: an empty name sets the input error, and a null
        // or empty percentage sets the percentage error. Both flags are reset on valid rows.
        if (isUserChecked && mProjects != null && mProjects.size() > 0){
            for (LoadResultDAO entity : mProjects){
                if (entity.getName().length() == 0){
                    entity.setInputError(true);

                }else{
                    entity.setInputError(false);
                }
                if (entity.getPercentage() == null || entity.getPercentage().length() == 0){

                    entity.setPercentaageError(true);

                }else{
                    entity.setPercentaageError(false);

                }


            }

        }

        boolean isError=false;
        // Second pass stops at the first row carrying either flag.
        if (isUserChecked && mProjects != null && mProjects.size() > 0){
            for (LoadResultDAO stage : mProjects){
                if (stage.isInputError() || stage.isPercentaageError()){
                    isError=true;
                    break;
                }
            }
        }

        // For example, with two rows where the second has an empty percentage, that row is
        // flagged, the list is redrawn with "Required" under its percentage, and null is returned.
        if (isError){
            RefreshList();
            return null;
        }else{
            return mProjects;
        }








    }


    /**
     * Appends to the same list passed to the constructor and redraws; a null list makes this a
     * no-op.
     */
    public void AddAll(List<LoadResultDAO> _list) {
        if(mProjects!=null) {
            mProjects.addAll(_list);
            RefreshList();
        }
    }
    public void AddNew(LoadResultDAO _entity) {
        if(mProjects!=null) {
            mProjects.add(_entity);
            RefreshList();
        }
    }


    /**
     * Does nothing on a null or empty list; a pos outside the list makes List.remove throw.
     */
    public void DeleteItem(int pos) {

        if (mProjects != null && mProjects.size() > 0) {
            mProjects.remove(pos);
            RefreshList();
        }
    }


    /**
     * Off by default, so getAllItemList returns the list without validating until
     * isUserChecked(true) is called.
     */
    boolean isUserChecked = false;

    public void isUserChecked(boolean _isUserChecked) {
        this.isUserChecked= _isUserChecked ;
    }



    /**
     * Copies each change in the name field to the item at the stored position.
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

            mProjects.get(position).setName(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }
    /**
     * Same as the name watcher but for the percentage. Any exception while storing, such as
     * List.get on a position outside the list, is swallowed.
     */
    private class MyPercentageEditTextListener implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {



        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // Clearing the field stores an empty percentage, so validation sees the cleared
                // value.
                if (charSequence != null){

                    mProjects.get(position).setPercentage(charSequence.toString());
                }
            }catch (Exception e){

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }

}
