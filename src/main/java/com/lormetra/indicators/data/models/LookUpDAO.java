package com.lormetra.indicators.data.models;


import java.io.Serializable;
import java.util.ArrayList;

/**
 * One choice of a lookup list (user, board, tactic, key result, customer, number...). Only the
 * fields the chosen lookup type needs are filled; the selection screen returns the tapped row
 * under BUNDLE_KEY.
 */
public class LookUpDAO implements Serializable {

    public static final String BUNDLE_KEY = "LookUpDAO";

    private int id;
    /** Set instead of id for rows whose id is text (appType 3). */
    private String stringId;
    private String name;
    /** 0 for customers (with emails), 1 for partners or users (with email). */
    private int type;
    private int appType;
    private String email;
    private ArrayList<String> emails;
    private String unit;
    private int weight;
    private int condition;
    private GroupList keyResult;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<String> emails) {
        this.emails = emails;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public GroupList getKeyResult() {
        return keyResult;
    }

    public void setKeyResult(GroupList keyResult) {
        this.keyResult = keyResult;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
