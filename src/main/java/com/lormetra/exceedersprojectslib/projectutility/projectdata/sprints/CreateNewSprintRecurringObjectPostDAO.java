/*
 * Holds the recurrence settings for creating a sprint: a repeat count, week or month unit flags, a
 * day for monthly repeats, and whether repetition ends on a date or after a number of times.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CreateNewSprintRecurringObjectPostDAO extends BaseDAO {
	public static String BUNDLE_KEY="CreateNewSprintRecurringObjectPostDAO";
	private int numberOfTimes;
	/**
	 * Under JavaBeans naming, this flag and isMonthsSelected surface as weeksSelected and
	 * monthsSelected through their accessors, and nothing here stops both units from being true at
	 * once.
	 */
	private boolean isWeeksSelected;
	private boolean isMonthsSelected;
	/**
	 * This class never parses the text, so its format is whatever the caller sends.
	 */
	private String monthlyOnDay;
	/**
	 * The two end-mode flags are independent and both default to false; repeatEndDate pairs with
	 * the first and repeatNumberOfTimes with the second.
	 */
	private boolean repeatEndsOnDate;
	private boolean repeatEndsAfterNumberOfTimes;
	private String repeatEndDate;
	private int repeatNumberOfTimes;
	public int getNumberOfTimes() {
		return numberOfTimes;
	}
	public void setNumberOfTimes(int numberOfTimes) {
		this.numberOfTimes = numberOfTimes;
	}
	public boolean isWeeksSelected() {
		return isWeeksSelected;
	}
	public void setWeeksSelected(boolean isWeeksSelected) {
		this.isWeeksSelected = isWeeksSelected;
	}
	public boolean isMonthsSelected() {
		return isMonthsSelected;
	}
	public void setMonthsSelected(boolean isMonthsSelected) {
		this.isMonthsSelected = isMonthsSelected;
	}
	public String getMonthlyOnDay() {
		return monthlyOnDay;
	}
	public void setMonthlyOnDay(String monthlyOnDay) {
		this.monthlyOnDay = monthlyOnDay;
	}
	public boolean isRepeatEndsOnDate() {
		return repeatEndsOnDate;
	}
	public void setRepeatEndsOnDate(boolean repeatEndsOnDate) {
		this.repeatEndsOnDate = repeatEndsOnDate;
	}
	public boolean isRepeatEndsAfterNumberOfTimes() {
		return repeatEndsAfterNumberOfTimes;
	}
	public void setRepeatEndsAfterNumberOfTimes(boolean repeatEndsAfterNumberOfTimes) {
		this.repeatEndsAfterNumberOfTimes = repeatEndsAfterNumberOfTimes;
	}
	public String getRepeatEndDate() {
		return repeatEndDate;
	}
	public void setRepeatEndDate(String repeatEndDate) {
		this.repeatEndDate = repeatEndDate;
	}
	public int getRepeatNumberOfTimes() {
		return repeatNumberOfTimes;
	}
	public void setRepeatNumberOfTimes(int repeatNumberOfTimes) {
		this.repeatNumberOfTimes = repeatNumberOfTimes;
	}
	
}
