/*
 * Read-only action tied to a stage by stageId; with no setters, fields keep the values they were
 * filled with, or 0, null and false.
 */
package models;

/**
 * An action configured on a workflow stage.
 */
public class Action {
    private int actionId;
    private int stageId;
    private String name;
    private boolean isDisabled;

    public int getActionId() {
        return actionId;
    }

    public int getStageId() {
        return stageId;
    }

    public String getName() {
        return name;
    }

    public boolean isDisabled() {
        return isDisabled;
    }
}
