/*
 * Holds the choices shown in an option dialog, as plain strings, position levels and employment
 * types. It also records the item the dialog most recently reports as selected. Each list starts
 * empty, and each setter stores the caller's list itself in place of it.
 */
package models;

import interfaces.OptionDialog.OptionDialogClickListener;

import java.util.ArrayList;

import models.VacanciesModels.VacancyLookups;

public class OptionDialogModel implements OptionDialogClickListener {

    private ArrayList<String> stringOptions = new ArrayList<>();

    public ArrayList<String> getStringOptions() {
        return stringOptions;
    }

    public void setStringOptions(ArrayList<String> stringOptions) {
        this.stringOptions = stringOptions;
    }

    public ArrayList<VacancyLookups.PositionLevel> getPostionLevels() {
        return postionLevels;
    }

    public void setPostionLevels(ArrayList<VacancyLookups.PositionLevel> postionLevels) {
        this.postionLevels = postionLevels;
    }

    public ArrayList<VacancyLookups.EmploymentType> getEmploymnetTypes() {
        return employmnetTypes;
    }

    public void setEmploymnetTypes(ArrayList<VacancyLookups.EmploymentType> employmnetTypes) {
        this.employmnetTypes = employmnetTypes;
    }

    private ArrayList<VacancyLookups.PositionLevel> postionLevels = new ArrayList<>();
    private ArrayList<VacancyLookups.EmploymentType> employmnetTypes = new ArrayList<>();


    @Override
    public void onOptionDialogClicked(int operation, int position, Object value) {

    }

   /**
    * Holds only the latest item passed to onOptionDialogSelected. Each call overwrites it, and the
    * isSelected flag is not kept.
    */
   private  OptionItem mOptionItem;

    @Override
    public void onOptionDialogSelected(int operation, boolean isSelected, OptionItem item) {
        mOptionItem = item;
    }
}
