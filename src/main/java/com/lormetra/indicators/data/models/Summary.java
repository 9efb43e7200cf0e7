/*
 * Gson model of a summary card: owner and feed flags, a name, a list of card values and a title,
 * read from lower-camel-case keys. The Boolean flags stay null when a key is missing, so getIsMine
 * and getIsFeed can return null.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Summary {

    @SerializedName("isMine")
    @Expose
    private Boolean isMine;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("cardValues")
    @Expose
    private List<CardValue> cardValues = null;


    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a String, a
     * Double, a List or a Map. Callers must check its type before using it.
     */
    @SerializedName("title")
    @Expose
    private Object title;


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
