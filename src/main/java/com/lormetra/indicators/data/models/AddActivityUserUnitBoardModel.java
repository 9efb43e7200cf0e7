/*
 * Models a user entry that Gson fills from JSON or that is built from a name and an int id; the id
 * is kept as text and parsed on demand, and the name getter unwraps a JSON-encoded name when the
 * stored text holds one.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddActivityUserUnitBoardModel implements Serializable {

    /**
     * Gson accepts either "Id" or "UserId" here; if a payload has both, the one processed last
     * wins.
     */
    @SerializedName(value = "Id",alternate = "UserId")
    private String id;
    @SerializedName(value = "UserName",alternate = "Name")
    private String name;
    @SerializedName("Position")
    private String position;

    @SerializedName("UserPicture")
    private String userPicutre;
    /**
     * The int id is stored as its decimal text, so 42 becomes "42"; position and picture stay
     * null.
     */
    public AddActivityUserUnitBoardModel(String name, int id) {
        this.id = id + "";
        this.name = name;
    }

    public String getName() {
        try {
            // If parsing throws, for example because the text is not a JSON object, or if it
            // yields null, the raw stored name is returned.
            MultiLingualName multiLingualName = new Gson().fromJson(name, MultiLingualName.class);
            if (multiLingualName != null)
                return multiLingualName.getValue();
            else
                return name;
        } catch (Exception e) {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        // Parses on every call, so "42" gives 42, while a null or non-numeric id throws
        // NumberFormatException.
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
