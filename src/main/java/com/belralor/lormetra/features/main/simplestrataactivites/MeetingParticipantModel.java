/*
 * Plain serializable row model with only getters and setters; because it implements Serializable,
 * rows can travel in a Bundle or Intent, so every field, including the emails list, must stay
 * serializable.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A row of the meeting participants picker. Type 0 is a section header and type 1 a person;
 * groupType tells customers (0) from partners (1) and carries over the lookup's type.
 */
public class MeetingParticipantModel implements Serializable {

    /**
     * Boxed Integer, so it can be null, unlike the int fields, which default to 0.
     */
    private Integer id;
    private String name;
    private String position;
    private ArrayList<String> emails;
    /**
     * Defaults to 0, so a row whose type is never set counts as a section header.
     */
    private int type;
    private int groupType;
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<String> emails) {
        this.emails = emails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
