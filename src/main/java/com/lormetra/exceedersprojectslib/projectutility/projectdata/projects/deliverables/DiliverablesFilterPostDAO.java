/*
 * Carries only an organization id and a requirement id through plain accessors; both start at 0,
 * and any int, including a negative one, is stored unchecked.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class DiliverablesFilterPostDAO extends BaseDAO {
  /**
   * Static and not final, so it is one shared value that any code can reassign.
   */
  public static String BUNDLE_KEY = "DiliverablesFilterPostDAO";
  private int organizationId;
  private int requirementId;

  public int getRequirementId() {
    return requirementId;
  }

  public void setRequirementId(int requirementId) {
    this.requirementId = requirementId;
  }

  public int getOrganizationId() {
    return organizationId;
  }

  public void setOrganizationId(int organizationId) {
    this.organizationId = organizationId;
  }
}
