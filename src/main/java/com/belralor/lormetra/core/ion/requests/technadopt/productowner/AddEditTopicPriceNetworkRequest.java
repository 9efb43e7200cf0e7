/*
 * Adds or updates a priced offer on a topic; the HTTP method is chosen once, in the constructor.
 * An empty offer id in the model means a new offer, sent as POST, and any other id means an edit,
 * sent as PUT. isPostRequest, isPutRequest and getRequestUrl all read that flag. getPostData and
 * getPutData both return the same JSON body built from the model.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddEditTopicPriceNetworkRequest extends BaseTechnadoptNetworkRequest
{
	private TechnadoptTopicPriceModel pricePayloadData;
	private boolean isPutRequest;
	public AddEditTopicPriceNetworkRequest(int serviceType,TechnadoptTopicPriceModel pricePayload)
	{
		super(serviceType);
		this.pricePayloadData = pricePayload;
		this.isPutRequest = false;
		// The model must be non-null, since getOfferId is called on it directly. The method chosen
		// here never changes afterwards, even if the model's offer id does.
		if(!CommonObjects.testEmpty(pricePayload.getOfferId()))
			this.isPutRequest = true;
	}

	@Override
	public String getRequestUrl()
	{
		String requestUrl = super.getRequestUrl();
		requestUrl += "api/Category/" +pricePayloadData.getTopicId() + "/offer" ;
		// For topic "T" and offer "O", an edit goes to "api/Category/T/offer/O", while a new offer
		// goes to "api/Category/T/offer?categorydId=T".
		if(isPutRequest)
			requestUrl+= "/"+pricePayloadData.getOfferId();
		else
			requestUrl+= "?categorydId=" + pricePayloadData.getTopicId();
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
		Map<String,Object> payload = new HashMap<>();
		payload.put("Title",pricePayloadData.getTitle());
		payload.put("Description",pricePayloadData.getDescription());
		payload.put("Amount",pricePayloadData.getAmount());
		payload.put("Currency",pricePayloadData.getCurrency());
		payload.put("Unit",pricePayloadData.getUnit());
		payload.put("Features",pricePayloadData.getFeatures());
		payload.put("IsRecomended",pricePayloadData.isRecomended());
		return new Gson().toJson(payload);
	}

}
