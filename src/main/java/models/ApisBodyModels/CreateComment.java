/*
 * Mutable holder that groups the parts of one comment: its text, a float score, a public flag,
 * integer ids tying it to a candidate, a job application and a stage, a string key named
 * idenediKey, and a list of attachments. Every member is a plain getter or setter with no checks.
 * An unset int reads 0, the float 0.0, the flag false, and the strings and the list null.
 */
package models.ApisBodyModels;

import java.util.ArrayList;

import models.Attachement;

public class CreateComment {
    private int commentId;
    private int PotentialCandidateId;
    private String idenediKey;
    private String Text;
    private int JobApplicationId;
    private int StageId;
    private float Score;
    private boolean isPublic;
    /**
     * setFiles stores the caller's list itself, and getFiles hands that same list back. Changes
     * made through either reference therefore show up in this object.
     */
    private ArrayList<Attachement> files;

    public int getCommentId() {
        return commentId;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getPotentialCandidateId() {
        return PotentialCandidateId;
    }

    public void setPotentialCandidateId(int potentialCandidateId) {
        PotentialCandidateId = potentialCandidateId;
    }

    public String getIdenediKey() {
        return idenediKey;
    }

    public void setIdenediKey(String idenediKey) {
        this.idenediKey = idenediKey;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getJobApplicationId() {
        return JobApplicationId;
    }

    public void setJobApplicationId(int jobApplicationId) {
        JobApplicationId = jobApplicationId;
    }

    public int getStageId() {
        return StageId;
    }

    public void setStageId(int stageId) {
        StageId = stageId;
    }

    public ArrayList<Attachement> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<Attachement> files) {
        this.files = files;
    }
}
