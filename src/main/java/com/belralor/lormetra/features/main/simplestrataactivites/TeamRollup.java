/*
 * Holds one weighted link between two teams as read from JSON, with @SerializedName binding each
 * field to its key. Team keeps a list of these links in its teamRollups field.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamRollup {

    @SerializedName("Id")
    @Expose
    private Integer Id;
    /**
     * For_TeamId and Child_TeamId are plain ids, not Team objects, so turning either into a team
     * means looking it up elsewhere. Both are boxed and stay null when absent.
     */
    @SerializedName("For_TeamId")
    @Expose
    private Integer For_TeamId;
    @SerializedName("Child_TeamId")
    @Expose
    private Integer Child_TeamId;
    @SerializedName("Weight")
    @Expose
    private Integer Weight;
    @SerializedName("CreationDate")
    @Expose
    private String CreationDate;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public Integer getFor_TeamId() {
        return For_TeamId;
    }

    public void setFor_TeamId(Integer forTeamId) {
        this.For_TeamId = forTeamId;
    }

    public Integer getChild_TeamId() {
        return Child_TeamId;
    }

    public void setChild_TeamId(Integer childTeamId) {
        this.Child_TeamId = childTeamId;
    }

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        this.Weight = weight;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        this.CreationDate = creationDate;
    }
}
