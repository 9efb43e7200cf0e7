package models.VacanciesModels;

/**
 * One row of the skills picker. A skill typed by the user starts as newAdded and becomes approved
 * once confirmed.
 */
public class VacancySkill {
    private String name;
    private boolean isChecked;
    private boolean isNewAdded;
    private boolean isApproved;

    public VacancySkill() {
    }

    public VacancySkill(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isNewAdded() {
        return isNewAdded;
    }

    public void setNewAdded(boolean newAdded) {
        isNewAdded = newAdded;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }
}
