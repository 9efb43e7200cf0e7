/*
 * Wraps a list of AllDefinitionsBean items in a network response bean; the constructor stores the
 * given list and the getter returns that same reference, so a null list passes straight through.
 */
package com.belralor.lormetra.core.ion.responsebeans.esp;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllDefinationsResponseBean extends BaseNetworkResponseBean implements Serializable {

    public ArrayList<AllDefinitionsBean> getAllDefinitionsBeans() {
        return allDefinitionsBeans;
    }

    private ArrayList<AllDefinitionsBean>allDefinitionsBeans;

    public AllDefinationsResponseBean(ArrayList<AllDefinitionsBean> allDefinitionsBeans) {
        this.allDefinitionsBeans = allDefinitionsBeans;
    }
}
