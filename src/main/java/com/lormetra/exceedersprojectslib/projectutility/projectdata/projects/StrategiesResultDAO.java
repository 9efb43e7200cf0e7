/*
 * Pairs a total count with a list of StrategiesDAO boards, and each of the two is set separately
 * through its own setter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class StrategiesResultDAO extends ResponseDAO {
	public static String BUNDLE_KEY = "StrategiesResultDAO";

	/**
	 * Nothing here keeps TotalCount equal to the size of Boards; it reads 0 until set.
	 */
	int TotalCount;
	List<StrategiesDAO> Boards;

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		this.TotalCount = totalCount;
	}

	public List<StrategiesDAO> getBoards() {
		return Boards;
	}

	public void setBoards(List<StrategiesDAO> boards) {
		this.Boards = boards;
	}

}
