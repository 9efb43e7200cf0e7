/*
 * Holds two lists of TechnadoptTopicFileModel, documents and videos, alongside the base network
 * response fields. Both are only read here, so either getter returns null if nothing has filled
 * them.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicFileModel;

import java.util.ArrayList;

public class TechnadoptTopicFilesResponseBean extends BaseNetworkResponseBean {
	private ArrayList<TechnadoptTopicFileModel> documents;
	private ArrayList<TechnadoptTopicFileModel> videos;

	public ArrayList<TechnadoptTopicFileModel> getDocuments() {
		return documents;
	}

	public ArrayList<TechnadoptTopicFileModel> getVideos() {
		return videos;
	}
}
