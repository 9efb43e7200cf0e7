/*
 * Holds one summary entry read by Gson: a name, a list of card values, a title whose type is left
 * open, and two boxed flags that stay null when their keys are absent.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Summary {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stays null when the JSON has no "cardValues" key, so callers get null rather than an empty
     * list.
     */
    @SerializedName("cardValues")
    @Expose
    private List<CardValue> cardValues = null;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a String, a
     * Double, or a map for a JSON object.
     */
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("isMine")
    @Expose
    private Boolean isMine;
    @SerializedName("isFeed")
    @Expose
    private Boolean isFeed;

    public Boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(Boolean isMine) {
        this.isMine = isMine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CardValue> getCardValues() {
        return cardValues;
    }

    public void setCardValues(List<CardValue> cardValues) {
        this.cardValues = cardValues;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Boolean getIsFeed() {
        return isFeed;
    }

    public void setIsFeed(Boolean isFeed) {
        this.isFeed = isFeed;
    }
}
