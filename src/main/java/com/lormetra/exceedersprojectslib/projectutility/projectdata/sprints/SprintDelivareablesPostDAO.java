package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

/**
 * Request for an action on deliverables in a sprint, carrying both a single deliverableId and a
 * list deliverableIds.
 */
public class SprintDelivareablesPostDAO extends BaseDAO{
	public static String BUNDLE_KEY="SprintDelivareablesPostDAO";
	private String action;
	/**
	 * Left unset this reads as 0; it is kept apart from deliverableIds, which stays null until
	 * set.
	 */
	private int deliverableId;
	private int sprintId;
	private List<Integer> deliverableIds;
	
	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}
	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}
	/**
	 * @return the deliverableId
	 */
	public int getDeliverableId() {
		return deliverableId;
	}
	/**
	 * @param deliverableId the deliverableId to set
	 */
	public void setDeliverableId(int deliverableId) {
		this.deliverableId = deliverableId;
	}
	/**
	 * @return the sprintId
	 */
	public int getSprintId() {
		return sprintId;
	}
	/**
	 * @param sprintId the sprintId to set
	 */
	public void setSprintId(int sprintId) {
		this.sprintId = sprintId;
	}
	/**
	 * @return the deliverableIds
	 */
	public List<Integer> getDeliverableIds() {
		return deliverableIds;
	}
	/**
	 * @param deliverableIds the deliverableIds to set
	 */
	public void setDeliverableIds(List<Integer> deliverableIds) {
		this.deliverableIds = deliverableIds;
	}
	
}
