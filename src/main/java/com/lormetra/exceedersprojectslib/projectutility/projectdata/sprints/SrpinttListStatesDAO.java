package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

/**
 * State of the current sprint in a listing: title, status, deliverable progress, close and sign
 * state.
 */
public class SrpinttListStatesDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "SrpinttListStatesDAO";
	private String currentSprintTitle;
	private String currentSprintStatus;
	private int sprintId;
	private int currentSprintDeliverableCompleted;
	private int currentSprintDeliverableTotal;
	/**
	 * A long, unlike the other counts here, which are ints.
	 */
	private long currentSprintPlanned;
	private int totalPlannedDeliverables;
	/**
	 * The accessors for isClosed and isSigned drop the "is" prefix in the setter names: setClosed
	 * and setSigned.
	 */
	private boolean isClosed;
	private String closedStatusText;
	/**
	 * Both contributions are doubles; the extra int overload below widens its value to a double.
	 */
	private double actualContribution;
	private double plannedContribution;
	private boolean isSigned;
	/**
	 * An int stored as given, with no range check here.
	 */
	private int customerSatisfaction;
	private String lastSignedBy;
	/**
	 * Date kept as a string; no format is enforced here.
	 */
	private String lastSignedDate;

	/**
	 * @return the lastSignedDate
	 */
	public String getLastSignedDate() {
		return lastSignedDate;
	}

	/**
	 * @param lastSignedDate
	 *            the lastSignedDate to set
	 */
	public void setLastSignedDate(String lastSignedDate) {
		this.lastSignedDate = lastSignedDate;
	}

	/**
	 * @return the lastSignedBy
	 */
	public String getLastSignedBy() {
		return lastSignedBy;
	}

	/**
	 * @param lastSignedBy
	 *            the lastSignedBy to set
	 */
	public void setLastSignedBy(String lastSignedBy) {
		this.lastSignedBy = lastSignedBy;
	}

	/**
	 * @return the customerSatisfaction
	 */
	public int getCustomerSatisfaction() {
		return customerSatisfaction;
	}

	/**
	 * @param customerSatisfaction
	 *            the customerSatisfaction to set
	 */
	public void setCustomerSatisfaction(int customerSatisfaction) {
		this.customerSatisfaction = customerSatisfaction;
	}

	/**
	 * @return the isSigned
	 */
	public boolean isSigned() {
		return isSigned;
	}

	/**
	 * @param isSigned
	 *            the isSigned to set
	 */
	public void setSigned(boolean isSigned) {
		this.isSigned = isSigned;
	}

	/**
	 * @return the plannedContribution
	 */
	public double getPlannedContribution() {
		return plannedContribution;
	}

	/**
	 * @param plannedContribution
	 *            the plannedContribution to set
	 */
	public void setPlannedContribution(double plannedContribution) {
		this.plannedContribution = plannedContribution;
	}

	/**
	 * @return the actualContribution
	 */
	public double getActualContribution() {
		return actualContribution;
	}

	/**
	 * @param actualContribution
	 *            the actualContribution to set
	 */
	public void setActualContribution(double actualContribution) {
		this.actualContribution = actualContribution;
	}

	/**
	 * @param actualContribution
	 *            the actualContribution to set, as a whole number
	 */
	public void setActualContribution(int actualContribution) {
		this.actualContribution = actualContribution;
	}

	/**
	 * @return the closedStatusText
	 */
	public String getClosedStatusText() {
		return closedStatusText;
	}

	/**
	 * @param closedStatusText
	 *            the closedStatusText to set
	 */
	public void setClosedStatusText(String closedStatusText) {
		this.closedStatusText = closedStatusText;
	}

	/**
	 * @return the isClosed
	 */
	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * @param isClosed
	 *            the isClosed to set
	 */
	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	/**
	 * @return the totalPlannedDeliverables
	 */
	public int getTotalPlannedDeliverables() {
		return totalPlannedDeliverables;
	}

	/**
	 * @param totalPlannedDeliverables
	 *            the totalPlannedDeliverables to set
	 */
	public void setTotalPlannedDeliverables(int totalPlannedDeliverables) {
		this.totalPlannedDeliverables = totalPlannedDeliverables;
	}

	/**
	 * @return the sprintId
	 */
	public int getSprintId() {
		return sprintId;
	}

	/**
	 * @param sprintId
	 *            the sprintId to set
	 */
	public void setSprintId(int sprintId) {
		this.sprintId = sprintId;
	}

	/**
	 * @return the currentSprintTitle
	 */
	public String getCurrentSprintTitle() {
		return currentSprintTitle;
	}

	/**
	 * @param currentSprintTitle
	 *            the currentSprintTitle to set
	 */
	public void setCurrentSprintTitle(String currentSprintTitle) {
		this.currentSprintTitle = currentSprintTitle;
	}

	/**
	 * @return the currentSprintStatus
	 */
	public String getCurrentSprintStatus() {
		return currentSprintStatus;
	}

	/**
	 * @param currentSprintStatus
	 *            the currentSprintStatus to set
	 */
	public void setCurrentSprintStatus(String currentSprintStatus) {
		this.currentSprintStatus = currentSprintStatus;
	}

	/**
	 * @return the currentSprintDeliverableCompleted
	 */
	public int getCurrentSprintDeliverableCompleted() {
		return currentSprintDeliverableCompleted;
	}

	/**
	 * @param currentSprintDeliverableCompleted
	 *            the currentSprintDeliverableCompleted to set
	 */
	public void setCurrentSprintDeliverableCompleted(int currentSprintDeliverableCompleted) {
		this.currentSprintDeliverableCompleted = currentSprintDeliverableCompleted;
	}

	/**
	 * @return the currentSprintDeliverableTotal
	 */
	public int getCurrentSprintDeliverableTotal() {
		return currentSprintDeliverableTotal;
	}

	/**
	 * @param currentSprintDeliverableTotal
	 *            the currentSprintDeliverableTotal to set
	 */
	public void setCurrentSprintDeliverableTotal(int currentSprintDeliverableTotal) {
		this.currentSprintDeliverableTotal = currentSprintDeliverableTotal;
	}

	/**
	 * @return the currentSprintPlanned
	 */
	public long getCurrentSprintPlanned() {
		return currentSprintPlanned;
	}

	/**
	 * @param currentSprintPlanned
	 *            the currentSprintPlanned to set
	 */
	public void setCurrentSprintPlanned(long currentSprintPlanned) {
		this.currentSprintPlanned = currentSprintPlanned;
	}

}
