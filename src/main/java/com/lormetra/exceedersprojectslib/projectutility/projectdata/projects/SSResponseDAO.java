/*
 * Empty ResponseDAO subclass that only gives ResponseDAO a distinct type.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class SSResponseDAO extends ResponseDAO {


}
