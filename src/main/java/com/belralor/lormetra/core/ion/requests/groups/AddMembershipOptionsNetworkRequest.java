/*
 * Builds a POST request that adds an external id provider of a given type to a group, sending a
 * JSON body taken from the options object.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.belralor.lormetra.features.main.profile.groups.GroupMemberShipOptionsDAO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddMembershipOptionsNetworkRequest extends BaseGroupNetworkRequest {
     private String groupIdenedi;
     private String type;
     GroupMemberShipOptionsDAO groupMemberShipOptionsDAO;

    public AddMembershipOptionsNetworkRequest(int serviceType,String groupIdenedi, String type,GroupMemberShipOptionsDAO groupMemberShipOptionsDAO) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.type = type;
        this.groupMemberShipOptionsDAO = groupMemberShipOptionsDAO;
    }

    @Override
    public String getRequestUrl() {
        // replaceAll removes every "group/" in the inherited URL, so the path is base +
        // groupIdenedi + "/externalIdProvider/" + type instead of sitting under "group/".
        return super.getRequestUrl().replaceAll("group/" ,"") + groupIdenedi + "/externalIdProvider/" + type;
    }

    @Override
    public boolean isPostRequest() {
        return true;
    }
    @Override
    public String getPostData() {
        // Gson serializes the map, so the body holds the keys Name, ProviderId and
        // publicConfiguration; key order follows the HashMap.
        Map<String,Object> params = new HashMap<>();
        params.put("Name",groupMemberShipOptionsDAO.getName());
        params.put("ProviderId",groupMemberShipOptionsDAO.getProviderId());
        params.put("publicConfiguration",groupMemberShipOptionsDAO.getPublicConfig());
        return new Gson().toJson(params);
    }
}
