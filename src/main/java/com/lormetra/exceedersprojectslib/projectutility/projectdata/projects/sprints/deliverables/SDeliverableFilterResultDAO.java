package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

/**
 * One filter result group: a form type and its list of ListSDDAO rows, plus whatever ResponseDAO
 * carries.
 */
public class SDeliverableFilterResultDAO extends ResponseDAO{
	public static String BUNDLE_KEY="SDeliverableFilterResultDAO";
	private String formType;
	/**
	 * Null until set, and the setter stores the caller's list reference, so changes to that list
	 * show through here.
	 */
	private List<ListSDDAO> result;
	/**
	 * @return the formType
	 */
	public String getFormType() {
		return formType;
	}
	/**
	 * @param formType the formType to set
	 */
	public void setFormType(String formType) {
		this.formType = formType;
	}
	/**
	 * @return the result
	 */
	public List<ListSDDAO> getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(List<ListSDDAO> result) {
		this.result = result;
	}
	
	
}
