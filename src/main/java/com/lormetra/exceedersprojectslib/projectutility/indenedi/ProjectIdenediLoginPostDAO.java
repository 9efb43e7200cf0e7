/*
 * Carries the four strings of a login request: the code, the device registration id, the device
 * type id and the redirect URI. Each is set through its own setter, and the class declares no
 * getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.indenedi;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectIdenediLoginPostDAO extends BaseDAO {

    private String code;
    private String deviceRegisterId;
    private String deviceTypeId;
    private String redirectUri;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceRegisterId(String deviceRegisterId) {
        this.deviceRegisterId = deviceRegisterId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
