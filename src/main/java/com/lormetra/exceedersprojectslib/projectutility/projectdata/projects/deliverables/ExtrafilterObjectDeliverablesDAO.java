/*
 * Holds four optional narrowing values, two int ids and two title strings, and is the type of the
 * extrafilterObject in DeliverablesRequirementFilterPostDAO. Each setter stores its argument
 * unchecked. Unset ids read as 0 and unset titles as null, so a caller cannot tell an unset id
 * from one set to 0.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ExtrafilterObjectDeliverablesDAO extends BaseDAO {
  public  static String BUNDLE_KEY = "ExtrafilterObjectDeliverablesDAO";

  private int statusId;
  private int sprintId;
  private String stageTitle;
  private String platformTitle;

  public int getStatusId() {
    return statusId;
  }

  public void setStatusId(int statusId) {
    this.statusId = statusId;
  }

  public int getSprintId() {
    return sprintId;
  }

  public void setSprintId(int sprintId) {
    this.sprintId = sprintId;
  }

  public String getStageTitle() {
    return stageTitle;
  }

  public void setStageTitle(String stageTitle) {
    this.stageTitle = stageTitle;
  }

  public String getPlatformTitle() {
    return platformTitle;
  }

  public void setPlatformTitle(String platformTitle) {
    this.platformTitle = platformTitle;
  }
}
