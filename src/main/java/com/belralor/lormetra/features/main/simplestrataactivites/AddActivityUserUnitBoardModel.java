/*
 * Gson model of a user entry whose id and name each accept either of two JSON keys, with the id
 * kept as text and the name possibly holding a JSON-encoded multilingual value that getName
 * unwraps.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddActivityUserUnitBoardModel implements Serializable {
    @SerializedName(alternate = {"UserId"}, value = "Id")
    private String id;
    @SerializedName(alternate = {"Name"}, value = "UserName")
    private String name;
    @SerializedName("Position")
    private String position;
    @SerializedName("UserPicture")
    private String userPicutre;

    /**
     * The int id is stored as its decimal text, e.g. 7 becomes "7".
     */
    public AddActivityUserUnitBoardModel(String name, int id) {
        this.id = id + "";
        this.name = name;
    }

    /**
     * Parses the name as a MultiLingualName and returns its value; if parsing throws, as with
     * plain text that is not JSON, or yields null, the raw string is returned.
     */
    public String getName() {
        try {
            Gson gson = new Gson();
            MultiLingualName multiLingualName = gson.fromJson(name, MultiLingualName.class);
            if (multiLingualName != null) {
                return multiLingualName.getValue();
            } else {
                return name;
            }
        } catch (Exception e) {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses the stored text on each call; a non-numeric id throws NumberFormatException, while
     * getStringId returns it unchanged.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public String getStringId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserPicutre() {
        return userPicutre;
    }

    public void setUserPicutre(String userPicutre) {
        this.userPicutre = userPicutre;
    }
}
