package interfaces;

import java.util.ArrayList;

import models.Recruiter;

/**
 * Told the users currently checked in a users list each time the selection changes.
 */
public interface SelectionListener {
    void onItemsSelected(ArrayList<Recruiter> items);
}
