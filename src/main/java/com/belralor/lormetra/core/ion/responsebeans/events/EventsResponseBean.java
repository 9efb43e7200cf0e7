/*
 * Response bean carrying a list of EventDataModel records; the list is set once through the
 * constructor and returned as the same reference, with no null substitution.
 */
package com.belralor.lormetra.core.ion.responsebeans.events;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class EventsResponseBean extends BaseNetworkResponseBean {
    public ArrayList<EventDataModel> getEventDataModelArrayList() {
        return eventDataModelArrayList;
    }

    private ArrayList<EventDataModel>eventDataModelArrayList;

    public EventsResponseBean(ArrayList<EventDataModel> eventDataModelArrayList) {
        this.eventDataModelArrayList = eventDataModelArrayList;
    }
}
