/*
 * Builds the paged GET address for the topic list. The constructor fixes the search text, encoded
 * as UTF-8 form data, and the page window. The setters supply the active, admin, product type,
 * tag, category and topic type filters, and must be called before getRequestUrl reads them. The
 * address also reads shared state at call time: group membership from GroupsManager, access lists
 * from remote settings, and the language from LocaleManager.
 */
package com.belralor.lormetra.core.ion.requests.technadopt;

import android.text.TextUtils;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GetTechnadoptTopicsNetworkRequest extends BaseTechnadoptNetworkRequest
{
    private int start;
    private int limit;
    private String searchText;
    private int productType;
    private boolean isAdmin, isActiveOnly;
    private ArrayList<String> tagIds;
    private String topicTypeId;
    private ArrayList<String> categoriesIds;

    public GetTechnadoptTopicsNetworkRequest(int serviceType, String searchText, int start, int limit)
    {
        super(serviceType);
        this.start = start;
        this.limit = limit;
        try
        {
            // URLEncoder turns spaces into "+" and reserved characters into percent escapes, so
            // "a&b c" becomes "a%26b+c" and cannot break the query. A null searchText makes encode
            // throw.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public void setActiveOnly(boolean activeOnly)
    {
        isActiveOnly = activeOnly;
    }

    public void setIsAdmin(boolean isAdmin)
    {
        this.isAdmin = isAdmin;
    }

    public void setTopicTypeId(String topicTypeId)
    {
        this.topicTypeId = topicTypeId;
    }

    public void setProductType(int productType)
    {
        this.productType = productType;
    }

    public void setTagIds(ArrayList<String> tagIds)
    {
        this.tagIds = tagIds;
    }

    public void setCategoriesIds(ArrayList<String> categoriesIds)
    {
        this.categoriesIds = categoriesIds;
    }

    @Override
    public String getRequestUrl()
    {
        String requestUrl = super.getRequestUrl();
        requestUrl += "api/lormetra/topics?activeOnly=" + isActiveOnly + "&start=" + start + "&limit=" + limit;
        Member lormetraGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // getRequestUrl writes back to the isAdmin field. When the group status is "admin" in any
        // letter case, or productType is 1, the value from setIsAdmin is replaced by false and
        // stays false for later calls.
        if (lormetraGroupObject != null && lormetraGroupObject.getGroupMembershipStatus() != null && lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("admin"))
        {
            isAdmin = false;
        }
        if (productType == 1)
        {
            isAdmin = false;
        }
        requestUrl += "&isAdminCall=" + isAdmin;
        if (!CommonObjects.testEmpty(searchText))
        {
            requestUrl += "&search=" + searchText ;
        }
        // Tags and categories are joined with commas, so ["t1","t2"] adds "&filterTags=t1,t2".
        // These ids are appended as given, without encoding.
        if (tagIds != null && tagIds.size() > 0)
        {
            requestUrl += "&filterTags=" + TextUtils.join(",", tagIds);
        }
        if (categoriesIds != null && categoriesIds.size() > 0)
        {
            requestUrl += "&filterCategories=" + TextUtils.join(",", categoriesIds);
        }

        String accessListIds = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
        if (!CommonObjects.testEmpty(accessListIds))
        {
	        requestUrl += "&accessListIds=" + accessListIds;
        }

        if(!CommonObjects.testEmpty(topicTypeId))
        {
        	requestUrl += "&topicTypeId="+topicTypeId;
        }

        // Language is added only for active-only calls with productType 0. It falls back to "en"
        // when LocaleManager returns no add-on language.
        if (isActiveOnly && productType == 0)
        {
            GroupsManager.getInstance().getAppAppearanceAddOn();
            if (LocaleManager.getLanguageFromAddon() != null)
            {
                requestUrl += "&Language=" + LocaleManager.getLanguageFromAddon();
            }
            else
            {
                requestUrl += "&Language=" + "en";
            }
        }
        return requestUrl;
    }

    @Override
    public boolean isGetRequest()
    {
        return true;
    }
}
