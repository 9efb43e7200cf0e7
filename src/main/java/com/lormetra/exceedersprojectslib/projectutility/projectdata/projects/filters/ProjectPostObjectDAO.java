/*
 * Collects the main project filter values: integer id lists paired with title string lists, a
 * scope id and title, three index filter objects, and due date strings. Each value is stored
 * exactly as set. The class never checks that an id list and its title list match in length or
 * order, never parses the date strings and never compares dueDateFrom with dueDateTo. Lists and
 * nested objects are held by reference, so a caller that edits a list after setting it changes
 * what this object returns.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ProjectPostObjectDAO extends BaseDAO {

  public static String BUNDLE_KEY = "ProjectPostObjectDAO";

  private int scope;
  /**
   * Like the other list fields, null until set; a null list and an empty list are stored as
   * distinct values, so callers must handle both.
   */
  private List<Integer> projectStatus;
  private List<Integer> categories;
  /**
   * Nothing ties this list to categories: setting one leaves the other unchanged, so the two can
   * drift apart.
   */
  private List<String> categoriesTitles;
  private List<String> projectStatusTitles;
  private List<String> projectGroupTitles;
  private List<String> projectLabelTitles;
  private List<Integer> projectGroupIds;
  private List<Integer> projectStates;
  private List<String> projectStateTitles;
  private List<Integer> projectOwners;
  private List<String> projectOwnerTitles;
  /**
   * Kept as a raw string alongside dueDateFrom and dueDateTo; the three are independent, and none
   * is parsed or validated here.
   */
  private String dueDate;
  /**
   * Each of the three index fields is a separate object reference that starts as null, so its
   * getter returns null when a caller set only some of them.
   */
  private ProjectFilterOverallIndexPostDAO overallIndex;
  private ProjectFilterProgressIndexPostDAO progressIndex;
  private ProjectFilterSatisfactionIndexPostDAO statisfactionIndex;
  private String dueDateFrom;
  private String dueDateTo;
  /**
   * Holds ids, while projectLabelTitles holds strings; as with the other pairs, each setter
   * updates only its own field.
   */
  private List<Integer> labels;

  public List<String> getCategoriesTitles() {
    return categoriesTitles;
  }

  public void setCategoriesTitles(List<String> categoriesTitles) {
    this.categoriesTitles = categoriesTitles;
  }

  public List<String> getProjectStatusTitles() {
    return projectStatusTitles;
  }

  public void setProjectStatusTitles(List<String> projectStatusTitles) {
    this.projectStatusTitles = projectStatusTitles;
  }

  public List<String> getProjectGroupTitles() {
    return projectGroupTitles;
  }

  public void setProjectGroupTitles(List<String> projectGroupTitles) {
    this.projectGroupTitles = projectGroupTitles;
  }

  public List<String> getProjectLabelTitles() {
    return projectLabelTitles;
  }

  public void setProjectLabelTitles(List<String> projectLabelTitles) {
    this.projectLabelTitles = projectLabelTitles;
  }

  /**
   * Declared here rather than next to scope, which does not change behaviour; it defaults to null,
   * while scope defaults to 0.
   */
  private String scope_title;

  public String getScope_title() {
    return scope_title;
  }

  public void setScope_title(String scope_title) {
    this.scope_title = scope_title;
  }

  public List<Integer> getProjectStatus() {
    return projectStatus;
  }

  public void setProjectStatus(List<Integer> projectStatus) {
    this.projectStatus = projectStatus;
  }

  public List<Integer> getCategories() {
    return categories;
  }

  public void setCategories(List<Integer> categories) {
    this.categories = categories;
  }

  public List<String> getProjectStateTitles() {
    return projectStateTitles;
  }

  public void setProjectStateTitles(List<String> projectStateTitles) {
    this.projectStateTitles = projectStateTitles;
  }

  public List<String> getProjectOwnerTitles() {
    return projectOwnerTitles;
  }

  public void setProjectOwnerTitles(List<String> projectOwnerTitles) {
    this.projectOwnerTitles = projectOwnerTitles;
  }

  public String getDueDate() {
    return dueDate;
  }

  public ProjectFilterOverallIndexPostDAO getOverallIndex() {
    return overallIndex;
  }

  public void setOverallIndex(ProjectFilterOverallIndexPostDAO overallIndex) {
    this.overallIndex = overallIndex;
  }

  /**
   * Stores any string, including an empty one, without checking its format.
   */
  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }

  public ProjectFilterSatisfactionIndexPostDAO getStatisfactionIndex() {
    return statisfactionIndex;
  }

  public void setStatisfactionIndex(ProjectFilterSatisfactionIndexPostDAO statisfactionIndex) {
    this.statisfactionIndex = statisfactionIndex;
  }

  public ProjectFilterProgressIndexPostDAO getProgressIndex() {
    return progressIndex;
  }

  public void setProgressIndex(ProjectFilterProgressIndexPostDAO progressIndex) {
    this.progressIndex = progressIndex;
  }

  public int getScope() {
    return scope;
  }

  public void setScope(int scope) {
    this.scope = scope;
  }

  public List<Integer> getProjectGroupIds() {
    return projectGroupIds;
  }

  public void setProjectGroupIds(List<Integer> projectGroupIds) {
    this.projectGroupIds = projectGroupIds;
  }

  public List<Integer> getProjectStates() {
    return projectStates;
  }

  public void setProjectStates(List<Integer> projectStates) {
    this.projectStates = projectStates;
  }

  public List<Integer> getProjectOwners() {
    return projectOwners;
  }

  public void setProjectOwners(List<Integer> projectOwners) {
    this.projectOwners = projectOwners;
  }

  public String getDueDateFrom() {
    return dueDateFrom;
  }

  public void setDueDateFrom(String dueDateFrom) {
    this.dueDateFrom = dueDateFrom;
  }

  public String getDueDateTo() {
    return dueDateTo;
  }

  public void setDueDateTo(String dueDateTo) {
    this.dueDateTo = dueDateTo;
  }

  public List<Integer> getLabels() {
    return labels;
  }

  public void setLabels(List<Integer> labels) {
    this.labels = labels;
  }
}
