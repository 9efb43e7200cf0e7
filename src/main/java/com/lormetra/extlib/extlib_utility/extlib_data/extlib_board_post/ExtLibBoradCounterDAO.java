package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

/**
 * Counter shown beside a board object's header as "(count)" when showCount is true.
 */
public class ExtLibBoradCounterDAO extends ExtLibResponseDAO {

    private boolean showCount;
    private int count;

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
