package com.lormetra.indicators.data.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter section or one of its values. type groups the values (2 status, 3 priority, 5 board,
 * 6 job, 7 followed, 9 tags, 10 category...), serverId is the value sent to the server. Sections
 * hold their values as child models.
 */
public class MainViewModel implements Serializable {

    private Integer id;
    private String name;
    private int type;
    private int serverId;
    private boolean isChecked;
    /** Marks the chip that stands for a chosen due date rather than a list value. */
    private boolean isDueDate;
    private ArrayList<MainViewModel> childMainViewModels;

    public MainViewModel(int id, String name, int type, int serverId, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.serverId = serverId;
        this.isChecked = isChecked;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getServerId() {
        return serverId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDueDate() {
        return isDueDate;
    }

    public void setDueDate(boolean dueDate) {
        isDueDate = dueDate;
    }

    public ArrayList<MainViewModel> getChildMainViewModels() {
        return childMainViewModels;
    }

    public void setChildMainViewModels(ArrayList<MainViewModel> childMainViewModels) {
        this.childMainViewModels = childMainViewModels;
    }
}
