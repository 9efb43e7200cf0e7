/*
 * Empty BaseDAO subclass; all its behaviour is inherited from BaseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectMiniResultDAO extends BaseDAO {


}
