/*
 * Pairs a SelectionDAO with an Android Handler in one BaseDAO object so both can be passed on
 * together. Whoever holds it can post work through the Handler to the thread whose Looper that
 * Handler is bound to.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import android.os.Handler;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

public class SelectionOwnerFromAdapterDAO extends BaseDAO {
    private SelectionDAO selection;
    /**
     * Null until setHandler is called, so a reader must check for null before posting to it.
     */
    private Handler handler ;

    public SelectionDAO getSelection() {
        return selection;
    }

    public void setSelection(SelectionDAO selection) {
        this.selection = selection;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
