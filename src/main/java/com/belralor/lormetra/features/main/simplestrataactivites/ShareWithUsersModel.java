/*
 * Gson fills the user fields from the share list response and accepts several key spellings for
 * each field. The checked and header flags are set afterwards on the device, through setters, to
 * drive list selection and section titles.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user an activity is shared with. Header rows (isHeader) are list section titles built on
 * the device and carry only a name.
 */
public class ShareWithUsersModel implements Serializable {

    /**
     * Three key spellings map here. The field is boxed, so a header row, which has no server data,
     * keeps a null id.
     */
    @SerializedName(value = "Id", alternate = {"id", "UserId"})
    @Expose
    private Integer id;
    /**
     * Also read from "FullName". setName is how a header row gets its section title.
     */
    @SerializedName(value = "Name", alternate = {"name", "FullName"})
    @Expose
    private String name;
    @SerializedName(value = "ProfilePictureUrl", alternate = {"profilePictureUrl"})
    @Expose
    private String profilePictureUrl;
    @SerializedName(value = "Position", alternate = {"position"})
    @Expose
    private String position;
    @SerializedName(value = "HasClaimed", alternate = {"hasClaimed"})
    @Expose
    private boolean hasClaimed;

    /**
     * No annotation binds this to a JSON key. It starts false and changes only through setChecked.
     */
    private boolean checked;
    private boolean header;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public String getPosition() {
        return position;
    }

    public boolean isHasClaimed() {
        return hasClaimed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
