/*
 * Declares a BaseDAO subtype with no fields or methods of its own, so all its state and behavior
 * come from BaseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RequirementMiniResultDAO extends BaseDAO {


}
