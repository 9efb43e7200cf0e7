/*
 * Adds no members to ResponseDAO; it only gives this response a type of its own.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.users;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseUserAccessDetailDAO extends ResponseDAO {


}
