package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;

import java.util.List;

/**
 * Request body for one action applied to several deliverables at once, with the deliverables and
 * per-item posts held as lists.
 */
public class MultipleDeliverableActionDAO extends BaseDAO{
	public static String BUNDLE_KEY="MultipleDeliverableActionDAO";
	/**
	 * Package-private, so classes in this package can read and write it without the setter.
	 */
	List<MyDeliverablesDAO> deliverablesDAO;
	/**
	 * Free-form string; this class does not check it against any set of allowed values.
	 */
	String action;
	/**
	 * Stays null until set; callers reading it should expect null, not an empty list.
	 */
	List<SprintDelivareablesPostDAO> posts;
	/**
	 * @return the deliverablesDAO
	 */
	public List<MyDeliverablesDAO> getDeliverablesDAO() {
		return deliverablesDAO;
	}
	/**
	 * @param deliverablesDAO the deliverablesDAO to set
	 */
	public void setDeliverablesDAO(List<MyDeliverablesDAO> deliverablesDAO) {
		this.deliverablesDAO = deliverablesDAO;
	}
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
	 * @return the posts
	 */
	public List<SprintDelivareablesPostDAO> getPosts() {
		return posts;
	}
	/**
	 * @param posts the posts to set
	 */
	public void setPosts(List<SprintDelivareablesPostDAO> posts) {
		this.posts = posts;
	}
}
