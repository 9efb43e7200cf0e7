/*
 * Callback contract through which RecyclerItemTouchHelper reports drags and swipes.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects;

public interface ItemTouchHelperInterface {
    void onItemMove(int fromPos, int toPos, String DragType);
    void onItemSwiped(int pos);
}
