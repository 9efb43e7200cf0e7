/*
 * Shared string and integer constants for the provider code. These include preference keys, the
 * type tags passed between the framework and SSDataProvider, the source provider's identity, the
 * keys of each tactic's metadata map, and numeric platform codes.
 */
package com.lormetra.indicators.ssdataprovider

object SSDataProviderConstants {
    const val ARABIC_SELECTED = "AR"
    const val ENGLISH_SELECTED = "ENG"
    const val TEAM_ID = "TEAM_ID"
    const val TEAM_OWNER_ID = "TEAM_OWNER_ID"
    const val TEAM_OWNER_CAN_UPDATE = "TEAM_OWNER_CAN_UPDATE"


    const val IDENEDI_GROUP_ID = "IDENEDI_GROUP_ID"
    /**
     * Used as a preference key; the stored value becomes the organization id of the source
     * provider.
     */
    const val SIMPLE_STRATA_ORGANIZATION_ID = "SIMPLE_STRATA_ORGANIZATION_ID"
    const val SOURCE_OBJECT_TYPE_ID ="SOURCE_OBJECT_TYPE_ID"
    const val SOURCE_OBJECT_TITLE ="SOURCE_OBJECT_TITLE"
    const val SOURCE_OBJECT_ID ="SOURCE_OBJECT_ID"
    const val SOURCE_OBJECT_ID_LEVEL_2 ="SOURCE_OBJECT_ID_LEVEL_2"
    const val SOURCE_OBJECT_ID_LEVEL_3 ="SOURCE_OBJECT_ID_LEVEL_3"
    const val SOURCE_TENANT_ID ="SOURCE_TENANT_ID"
    const val SOURCE_SYSTEM_ID ="SOURCE_SYSTEM_ID"

    /**
     * ActivitySource selects the top-level provider. ActivityBoards tags board lists.
     * ActivityBoardTactics is both the request string that triggers a tactic fetch and the tag on
     * its reply.
     */
    const val PROVIDER_TYPE_ACTIVITY_SOURCE  = "ActivitySource"
    const val PROVIDER_TYPE_ACTIVITY_BOARDS  = "ActivityBoards"
    const val PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS = "ActivityBoardTactics"

    const val SS_DATA_PROVIDER_TITLE = "SimpleStrata"
    const val SS_DATA_PROVIDER_SYSTEM = "android.simplestrata.com"
    const val SS_PROVIDER_ID = "SS"

    /**
     * Keys of the map attached to each tactic item. The weight key's value matches the literal
     * "weight" that SSDataProvider writes.
     */
    const val TACTIC_JOB_WEIGHT = "weight"
    const val TACTIC_JOB_UNIT = "unit"
    const val TACTIC_JOB_CONDITION = "condition"
    const val TACTIC_LABEL = "tacticLabelText"
    const val TACTIC_LABEL_AR = "tacticLabelTextAr"
    const val TACTICS_LABEL = "tacticsLabelText"
    const val TACTICS_LABEL_AR = "tacticsLabelTextAr"


    object Platform {
        const val SIMPLE_STRATA = 0
        const val ESP = 1
        const val ENGAGEMENT_PRO = 2
        const val OPPORTUNITY_PRO = 3
        const val EPM = 4
        const val PLANNEXE = 5

    }

}
