package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

/**
 * One entry of a board object's action menu; a non-empty list shows the three-dots button.
 */
public class ExtLibBoradActionsDAO extends ExtLibResponseDAO {
}
