/*
 * Four read-only counters for the settings screen (stages, templates, users and teams); a count
 * missing from the reply reads as 0.
 */
package models;

/**
 * Counts shown on the settings screen.
 */
public class SettingsCount {
    private int stagesCount;
    private int templatesCount;
    private int usersCount;
    private int teamsCount;

    public int getStagesCount() {
        return stagesCount;
    }

    public int getTemplatesCount() {
        return templatesCount;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public int getTeamsCount() {
        return teamsCount;
    }
}
