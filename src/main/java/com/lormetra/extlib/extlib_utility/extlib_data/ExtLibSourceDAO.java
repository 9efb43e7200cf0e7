/*
 * Describes one source entry: title, module code, client id, connection state, icon path and a
 * flag for the configurable-URL flow. isConnected is a String, not a boolean, so whatever text
 * arrives is kept as is. When a field is missing from parsed JSON it keeps its default: null for
 * strings, false for the flag.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

public class ExtLibSourceDAO extends ExtLibBaseDAO {

    private String sourceTitle;
    private String moduleCode;
    private String clientId;
    private String isConnected;
    private String sourceIconPath;
    private boolean showConfigurativeUrlFlow;


    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSourceIconPath() {
        return sourceIconPath;
    }

    public void setSourceIconPath(String sourceIconPath) {
        this.sourceIconPath = sourceIconPath;
    }

    public boolean isShowConfigurativeUrlFlow() {
        return showConfigurativeUrlFlow;
    }

    public void setShowConfigurativeUrlFlow(boolean showConfigurativeUrlFlow) {
        this.showConfigurativeUrlFlow = showConfigurativeUrlFlow;
    }

    public String getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(String isConnected) {
        this.isConnected = isConnected;
    }
}
