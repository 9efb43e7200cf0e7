/*
 * Carries the PersonasData list from one network response, and the constructor keeps the given
 * list by reference.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class PersonasResponseBean extends BaseNetworkResponseBean {

    private ArrayList<PersonasData> personasDataArrayList;

    public PersonasResponseBean(ArrayList<PersonasData> personasDataArrayList) {
        this.personasDataArrayList = personasDataArrayList;
    }

    public ArrayList<PersonasData> getPersonasDataArrayList() {
        // A null list, whether from the constructor or from deserialisation, is swapped for a
        // stored empty list, so callers can iterate without a check.
        if (personasDataArrayList == null) {
            personasDataArrayList = new ArrayList<PersonasData>();
        }
        return personasDataArrayList;
    }
}
