/*
 * Converts a list of lookup records into OptionItem rows and shows them in a RecyclerView for the
 * options dialog, with a check icon on the selected row. The constructor fixes the layout type and
 * an operation code. setDataSource rebuilds the rows, and generateDataSource chooses how to cast
 * the raw list from that code, so the list's element type must match the code. Binding re-checks
 * the row whose id equals mDefaultId. A tap checks the tapped row and reports the operation,
 * position and id to the listener. Only normal-layout holders are filled when binding.
 */
package ui.Adapters.popups;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import interfaces.OptionDialog.OptionDialogClickListener;

import java.util.ArrayList;

import models.Lookup;
import models.OptionItem;
import models.VacanciesModels.VacancyLookups;

import ui.CustomDialogs.OptionsDialog;

public class OptionsItemsAdapter extends  RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Returned by getItemViewType for every position, so all rows share one layout.
     */
    private int viewType = OptionsDialog.NORMAL_VIEW;
    private OptionDialogClickListener mClickListener;
    /**
     * Chooses the cast in generateDataSource and is passed back to the listener on every tap.
     */
    private int mOperation;
    private int mGravity = Gravity.LEFT;
    private ArrayList<?> options;
    private Context context;
    /**
     * The rows actually displayed and counted; they are rebuilt on each setDataSource call.
     */
    ArrayList<OptionItem> items= new ArrayList<>();
    /**
     * Starts at 0, so a row with id 0 is treated as the default until setDefaultId is called.
     */
    private int mDefaultId;
    /******* Data Source*******/
    private ArrayList<Lookup> vacancyStatus ;

    private ArrayList<VacancyLookups.EmploymentType> employmnetTypes;
    private ArrayList<VacancyLookups.PositionLevel> positionLevels;
    private ArrayList<VacancyLookups.AdditionalBenefit> additionalBenefits;
    private ArrayList<String> strings;

    /***** Generic Instance******/
    private Class objectClass;

    public OptionsItemsAdapter(int viewType,int opertaion) {
        this.viewType = viewType;
         this.mOperation = opertaion;
    }

    public void setOnOptionclickListener(OptionDialogClickListener onOptionclick){
        mClickListener = onOptionclick;
    }

    public void setDefaultId(int id){
        mDefaultId = id;
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes repeated calls replace the rows rather than append to them. An
     * operation code with no case leaves the list empty.
     */
    public void setDataSource(ArrayList<?> model){
        items.clear();
        options = model;
        generateDataSource(model);
        notifyDataSetChanged();
    }

    // The operation code tells which lookup type the list holds
    private void generateDataSource(ArrayList<?> options){

        // The casts are unchecked, so a list of the wrong type fails with ClassCastException only
        // when the loop reads an element.
        switch (mOperation){

            // Lookup rows use getValue as the id.
            case 6:
                vacancyStatus = (ArrayList<Lookup>) options;
                for (int i=0;i< vacancyStatus.size();i++){
                    items.add(new OptionItem(vacancyStatus.get(i).getValue(),vacancyStatus.get(i).getName()));
                }
                break;

            case 3:
                employmnetTypes = (ArrayList<VacancyLookups.EmploymentType>) options;
                for (int i=0;i< employmnetTypes.size();i++){
                    items.add(new OptionItem(employmnetTypes.get(i).getId(),employmnetTypes.get(i).getName()));
                }
                break;
            case 5:
                additionalBenefits = (ArrayList<VacancyLookups.AdditionalBenefit>) options;
                for (int i=0;i< additionalBenefits.size();i++){
                    items.add(new OptionItem(additionalBenefits.get(i).getAdditionalBenefitId(),additionalBenefits.get(i).getBenefitName()));
                }
                break;

            case 4:
            positionLevels = (ArrayList<VacancyLookups.PositionLevel>) options;
            for (int i=0;i< positionLevels.size();i++){
                items.add(new OptionItem(positionLevels.get(i).getLevelId(),positionLevels.get(i).getLevelName()));
            }
            break;
            // Plain strings get 1-based ids from their index. For example, ["A","B"] gives ids 1
            // and 2, so setDefaultId(2) checks "B".
            case 1:
                strings = (ArrayList<String>) options;
                for (int i=0;i< strings.size();i++){
                    items.add(new OptionItem(i+1,strings.get(i)));
                }
                break;


        }
    }



    /**
     * No refresh is issued here, so the gravity only reaches rows bound later, such as after the
     * next setDataSource.
     */
    public void setGravity(int gravity){
        mGravity = gravity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         context = parent.getContext();
        // The viewType argument is what getItemViewType returned, which is the constructor's type.
        // Any value other than NORMAL_VIEW gets the multi-selection layout.
        if (viewType == OptionsDialog.NORMAL_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_normal_view, parent, false);
            return new OptionsViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_multi_selection, parent, false);
            return new MultiSelectOptionsViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionsViewHolder){
            ((OptionsViewHolder) holder).optionText.setText(items.get(position).getItem());
            ((OptionsViewHolder) holder).optionText.setGravity(mGravity);
            // The default match is re-applied on every bind, so that row is marked checked
            // whenever it is redrawn.
            if(items.get(position).getId() == mDefaultId){
                items.get(position).setChecked(true,position,items);
            }
            // Both branches set the visibility because recycled holders keep the previous row's
            // state.
            if (items.get(position).isChecked())
                ((OptionsViewHolder) holder).checkedMark.setVisibility(View.VISIBLE);
            else
                ((OptionsViewHolder) holder).checkedMark.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The whole row is the click target, because the listener is set on the root view.
     */
    public class OptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        TextView optionText;
        ImageView checkedMark;
        public OptionsViewHolder(View view) {
            super(view);
            this.view = view;
           optionText = view.findViewById(R.id.tv_popup_normal_title);
           checkedMark = view.findViewById(R.id.iv_checked);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if(mClickListener != null){
                // This may be NO_POSITION (-1) while the list is being rebuilt; such a click is
                // ignored.
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row is checked and the list redrawn before the callbacks fire. The second
                // callback always passes true, which lets OptionsDialog enable its save button.
                items.get(index).setChecked(true,index,items);
                notifyDataSetChanged();
                mClickListener.onOptionDialogClicked(mOperation,index,items.get(index).getId());
                mClickListener.onOptionDialogSelected(mOperation,true,items.get(index));
            }
        }


    }


    /**
     * Looks up the title and checkbox of the multi-selection row layout.
     */
    public class MultiSelectOptionsViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public View view;
        TextView optionText;
        CheckBox optionCheckbox;

        public MultiSelectOptionsViewHolder(View view) {
            super(view);
            this.view = view;
            optionText = view.findViewById(R.id.tv_popup_selection_title);
            optionCheckbox = view.findViewById(R.id.chb_selection);


        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        }
    }

}
