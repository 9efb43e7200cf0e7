/*
 * Gson maps a scorecard response onto these fields. Every field accepts either its PascalCase key
 * or the camelCase alternate, so both spellings of the payload deserialize the same way. Only
 * getters are exposed, so values come solely from parsing.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lormetra.indicators.data.extras.Board;
import java.util.ArrayList;

/**
 * A user's scorecard: the owner's name and picture, the overall score (percent), whether the
 * viewer may administer it, and one page of its boards.
 */
public class ScoreCardModel {

    /**
     * Boxed, so a response without a score leaves it null rather than 0, and callers must check it
     * before unboxing.
     */
    @SerializedName(value = "Score", alternate = {"score"})
    @Expose
    private Integer score;
    @SerializedName(value = "UserFirstName", alternate = {"userFirstName"})
    @Expose
    private String userFirstName;
    @SerializedName(value = "UserLastName", alternate = {"userLastName"})
    @Expose
    private String userLastName;
    @SerializedName(value = "UserProfilePictureUrl", alternate = {"userProfilePictureUrl"})
    @Expose
    private String userProfilePictureUrl;
    /**
     * Primitive, so a missing key reads as false, the same as a viewer without admin rights.
     */
    @SerializedName(value = "IsAdmin", alternate = {"isAdmin"})
    @Expose
    private boolean isAdmin;
    @SerializedName(value = "Boards", alternate = {"boards"})
    @Expose
    private ArrayList<Board> boards;

    public Integer getScore() {
        return score;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserProfilePictureUrl() {
        return userProfilePictureUrl;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public ArrayList<Board> getBoards() {
        return boards;
    }
}
