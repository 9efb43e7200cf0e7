package com.belralor.lormetra.core.ion.responsebeans.esp;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ESP category with its definitions; also the answer of the definition-by-key call, where id
 * is the definition found.
 */
public class AllDefinitionsBean extends BaseNetworkResponseBean implements Serializable {

    private int id;
    private String name;
    private String description;
    private ArrayList<CategoryAndDefinationsDAO> definitions;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Never null: a category without definitions gives an empty list.
     */
    public ArrayList<CategoryAndDefinationsDAO> getDefinitions() {
        if (definitions == null) {
            definitions = new ArrayList<>();
        }
        return definitions;
    }
}
