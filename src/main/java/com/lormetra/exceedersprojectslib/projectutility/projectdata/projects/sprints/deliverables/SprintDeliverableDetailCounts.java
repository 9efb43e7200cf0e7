package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * Count totals for a sprint's deliverables, split by done, missed, open, new and planned.
 */
public class SprintDeliverableDetailCounts extends BaseDAO {
	public static String BUNDLE_KEY = "SprintDeliverableDetailCounts";
	/**
	 * All counts are doubles, so they can hold fractional values; unset ones read as 0.0.
	 */
	private double doneActualCount;
	private double donePlannedCount;
	private double doneTotalCount;
	private double missedActualCount;
	private double missedPlannedCount;
	private double missedTotalCount;
	private double newTotalCount;
	private double openActualCount;
	private double openPlannedCount;
	private double openTotalCount;
	private double plannedTotalCount;
	/**
	 * Stored as given; this class does not compute it from the counts.
	 */
	private double progressIndicator;

	/**
	 * @return the doneActualCount
	 */
	public double getDoneActualCount() {
		return doneActualCount;
	}

	/**
	 * @param doneActualCount
	 *            the doneActualCount to set
	 */
	public void setDoneActualCount(double doneActualCount) {
		this.doneActualCount = doneActualCount;
	}

	/**
	 * @return the donePlannedCount
	 */
	public double getDonePlannedCount() {
		return donePlannedCount;
	}

	/**
	 * @param donePlannedCount
	 *            the donePlannedCount to set
	 */
	public void setDonePlannedCount(double donePlannedCount) {
		this.donePlannedCount = donePlannedCount;
	}

	/**
	 * @return the doneTotalCount
	 */
	public double getDoneTotalCount() {
		return doneTotalCount;
	}

	/**
	 * @param doneTotalCount
	 *            the doneTotalCount to set
	 */
	public void setDoneTotalCount(double doneTotalCount) {
		this.doneTotalCount = doneTotalCount;
	}

	/**
	 * @return the missedActualCount
	 */
	public double getMissedActualCount() {
		return missedActualCount;
	}

	/**
	 * @param missedActualCount
	 *            the missedActualCount to set
	 */
	public void setMissedActualCount(double missedActualCount) {
		this.missedActualCount = missedActualCount;
	}

	/**
	 * @return the missedPlannedCount
	 */
	public double getMissedPlannedCount() {
		return missedPlannedCount;
	}

	/**
	 * @param missedPlannedCount
	 *            the missedPlannedCount to set
	 */
	public void setMissedPlannedCount(double missedPlannedCount) {
		this.missedPlannedCount = missedPlannedCount;
	}

	/**
	 * @return the missedTotalCount
	 */
	public double getMissedTotalCount() {
		return missedTotalCount;
	}

	/**
	 * @param missedTotalCount
	 *            the missedTotalCount to set
	 */
	public void setMissedTotalCount(double missedTotalCount) {
		this.missedTotalCount = missedTotalCount;
	}

	/**
	 * @return the openActualCount
	 */
	public double getOpenActualCount() {
		return openActualCount;
	}

	/**
	 * @param openActualCount
	 *            the openActualCount to set
	 */
	public void setOpenActualCount(double openActualCount) {
		this.openActualCount = openActualCount;
	}

	/**
	 * @return the openPlannedCount
	 */
	public double getOpenPlannedCount() {
		return openPlannedCount;
	}

	/**
	 * @param openPlannedCount
	 *            the openPlannedCount to set
	 */
	public void setOpenPlannedCount(double openPlannedCount) {
		this.openPlannedCount = openPlannedCount;
	}

	/**
	 * @return the openTotalCount
	 */
	public double getOpenTotalCount() {
		return openTotalCount;
	}

	/**
	 * @param openTotalCount
	 *            the openTotalCount to set
	 */
	public void setOpenTotalCount(double openTotalCount) {
		this.openTotalCount = openTotalCount;
	}

	/**
	 * @return the progressIndicator
	 */
	public double getProgressIndicator() {
		return progressIndicator;
	}

	/**
	 * @param progressIndicator
	 *            the progressIndicator to set
	 */
	public void setProgressIndicator(double progressIndicator) {
		this.progressIndicator = progressIndicator;
	}

	/**
	 * @return the newTotalCount
	 */
	public double getNewTotalCount() {
		return newTotalCount;
	}

	/**
	 * @param newTotalCount
	 *            the newTotalCount to set
	 */
	public void setNewTotalCount(double newTotalCount) {
		this.newTotalCount = newTotalCount;
	}

	/**
	 * @return the plannedTotalCount
	 */
	public double getPlannedTotalCount() {
		return plannedTotalCount;
	}

	/**
	 * @param plannedTotalCount
	 *            the plannedTotalCount to set
	 */
	public void setPlannedTotalCount(double plannedTotalCount) {
		this.plannedTotalCount = plannedTotalCount;
	}

}
