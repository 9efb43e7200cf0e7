package com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Power BI dashboard (Power BI REST "value" item). groupId is the workspace it belongs to,
 * filled by the app because the dashboards call does not return it; the selected dashboards are
 * stored in the add-on's public properties as JSON of this class.
 */
public class PowerBiBoardsData implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("embedUrl")
    private String embedUrl;

    @SerializedName("groupId")
    private String groupId;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmbedUrl() {
        return embedUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
