/*
 * Carries a response whose result is a list of AllSignatureDAO entries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseAllSignaturesDAO extends ResponseDAO{
	public static String BUNDLE_KEY="ResponseAllSignaturesDAO";
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getResult.
	 */
	private List<AllSignatureDAO> result;

	/**
	 * @return the result
	 */
	public List<AllSignatureDAO> getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(List<AllSignatureDAO> result) {
		this.result = result;
	}
}
