/*
 * Read-only link from an application id to its vacancy's id and name and current stage name;
 * absent values stay 0 or null.
 */
package models;

/**
 * A candidate's application to one vacancy.
 */
public class JobApplication {
    private int jobApplicationId;
    private int vacancyId;
    private String vacancyName;
    private String stageName;

    public int getJobApplicationId() {
        return jobApplicationId;
    }

    public int getVacancyId() {
        return vacancyId;
    }

    public String getVacancyName() {
        return vacancyName;
    }

    public String getStageName() {
        return stageName;
    }
}
