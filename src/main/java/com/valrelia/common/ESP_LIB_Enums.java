package com.valrelia.common;

/**
 * Values the ESP server uses for roles, statuses, list item types and lookup types, compared
 * case-insensitively through toString().
 */
public enum ESP_LIB_Enums {
    applicant, admin, user, assessor,
    application, feedback,
    active, pending, accepted, rejected, invited, locked, reassigned, cancelled, open, completed, complete,
    newstatus("new"),
    Definitions("Definitions"),
    Reassign("Reassign");

    private final String value;

    ESP_LIB_Enums() {
        this.value = null;
    }

    ESP_LIB_Enums(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value != null ? value : name();
    }
}
