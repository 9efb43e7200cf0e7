package ui.Fragments.Vacancies;

import java.io.Serializable;

/**
 * Filter chosen for a vacancies tab (entityType): creation date expression or date, owner,
 * status and flagged only. Posted sticky so the tab picks it up when it is shown again.
 */
public class VacancyFilterData implements Serializable {
    private String entityType;
    private boolean isApplied;
    private String expression;
    private String selectedDate;
    private int ownerId;
    private String status = "";
    private boolean isFlagged;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }
}
