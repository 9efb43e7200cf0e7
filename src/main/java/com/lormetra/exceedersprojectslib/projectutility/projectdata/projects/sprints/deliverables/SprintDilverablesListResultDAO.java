/*
 * Carries a sprint deliverables listing: result holds the MyDeliverablesDAO rows and otherObject
 * holds a SprintDeliverableDetailCounts summary of done, missed, open and planned figures, all
 * kept as doubles.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;

import java.util.List;

public class SprintDilverablesListResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "SprintDilverablesListResultDAO";
	private List<MyDeliverablesDAO> result;
	/**
	 * Set apart from result: nothing here checks that its counts match the rows, and it stays null
	 * until setOtherObject runs.
	 */
	private SprintDeliverableDetailCounts otherObject;

	/**
	 * @return the result
	 */
	public List<MyDeliverablesDAO> getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(List<MyDeliverablesDAO> result) {
		this.result = result;
	}

	/**
	 * @return the otherObject
	 */
	public SprintDeliverableDetailCounts getOtherObject() {
		return otherObject;
	}

	/**
	 * @param otherObject
	 *            the otherObject to set
	 */
	public void setOtherObject(SprintDeliverableDetailCounts otherObject) {
		this.otherObject = otherObject;
	}

}
