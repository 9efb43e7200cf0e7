package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter section or one of its values. type groups the values (2 status, 3 priority,
 * 4 assigned by, 5 board, 6 job, 8 feedback...), serverId is the value sent to the server, with
 * -11 meaning "all" of that type. Sections hold their values as child models.
 */
public class MainViewModel implements Serializable {

    private Integer id;
    private String name;
    private int type;
    private int serverId;
    private boolean checked;
    /** Marks the chip that stands for a chosen due date rather than a list value. */
    private boolean dueDate;
    private ArrayList<MainViewModel> childMainViewModels;

    public MainViewModel(int id, String name, int type, int serverId, boolean checked) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.serverId = serverId;
        this.checked = checked;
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
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDueDate() {
        return dueDate;
    }

    public ArrayList<MainViewModel> getChildMainViewModels() {
        return childMainViewModels;
    }

    public void setChildMainViewModels(ArrayList<MainViewModel> childMainViewModels) {
        this.childMainViewModels = childMainViewModels;
    }
}
