/*
 * Adds or updates a topic slide: POST for a new slide, PUT for an existing one, decided by whether
 * the model has a slide id. The constructor fixes that choice and getRequestUrl maps it to the Add
 * or Update path. Both body getters return the same JSON built from the model, whose fields differ
 * by mode.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddEditTopicSlideNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private TechnadoptTopicSlideModel slidePayloadData;
	private boolean isPutRequest;

	public AddEditTopicSlideNetworkRequest(int serviceType, TechnadoptTopicSlideModel slidePayload)
	{
		super(serviceType);
		this.slidePayloadData = slidePayload;
		this.isPutRequest = false;
		// The model must be non-null, because getSlideId is read here. Later changes to the
		// model's slide id do not switch the method.
		if (!CommonObjects.testEmpty(slidePayload.getSlideId()))
			this.isPutRequest = true;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/Category/Slide/" ;
		if (isPutRequest)
			requestUrl += "Update";
		else
			requestUrl += "Add";
		return requestUrl;
	}

	@Override
	public boolean isPostRequest()
	{
		return !isPutRequest;
	}

	@Override
	public boolean isPutRequest()
	{
		return isPutRequest;
	}

	@Override
	public String getPostData()
	{
		return getPayloadData();
	}

	@Override
	public String getPutData()
	{
		return getPayloadData();
	}

	private String getPayloadData()
	{
		Map<String, Object> payload = new HashMap<>();
		// Only an update sends SlideId and only a new slide sends ShowOnTop. The other five fields
		// go in both modes, so each body carries six keys.
		if (isPutRequest)
		{
			payload.put("SlideId", slidePayloadData.getSlideId());
		}
		payload.put("SlideShowIn", slidePayloadData.getSlideShowIn());
		payload.put("CategoryId", slidePayloadData.getTopicId());
		payload.put("SlideContent", slidePayloadData.getSlideContentJson());
		payload.put("SlideName", slidePayloadData.getSlideName());
		payload.put("SlideType", slidePayloadData.getSlideType());
		if (!isPutRequest)
			payload.put("ShowOnTop", slidePayloadData.getShowOnTop());
		return new Gson().toJson(payload);
	}

}
