/*
 * Holds one settings record: numeric ids for the setting and its organization, module, key and
 * value strings, an extra-info string, and creation and update dates. Each field is read and
 * written through a direct getter/setter. Nothing is validated or derived, so values come back
 * exactly as set, and fields read 0 or null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class EspSettingsDAO extends BaseDAO {
    public static String BUNDLE_KEY = "EspSettingsDAO";

    private int systemSettingId;
    private int organizationId;

    private String settingModule;
    private String settingKey;
    /**
     * The value is kept as a String whatever it represents, so callers convert it themselves. It
     * is null when unset or set to null.
     */
    private String settingValue;
    private String settingExtraInfo;

    /**
     * Dates are raw Strings with no parsing. The setters do not stamp the current time, so both
     * dates change only when a caller sets them.
     */
    private String createOnDate;
    private String lastUpdateOnDate;

    public int getSystemSettingId() {
        return systemSettingId;
    }

    public void setSystemSettingId(int systemSettingId) {
        this.systemSettingId = systemSettingId;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getSettingModule() {
        return settingModule;
    }

    public void setSettingModule(String settingModule) {
        this.settingModule = settingModule;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public String getSettingExtraInfo() {
        return settingExtraInfo;
    }

    public void setSettingExtraInfo(String settingExtraInfo) {
        this.settingExtraInfo = settingExtraInfo;
    }

    public String getCreateOnDate() {
        return createOnDate;
    }

    public void setCreateOnDate(String createOnDate) {
        this.createOnDate = createOnDate;
    }

    public String getLastUpdateOnDate() {
        return lastUpdateOnDate;
    }

    public void setLastUpdateOnDate(String lastUpdateOnDate) {
        this.lastUpdateOnDate = lastUpdateOnDate;
    }
}
