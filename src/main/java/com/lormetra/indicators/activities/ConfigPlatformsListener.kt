package com.lormetra.indicators.activities

/**
 * The platform spinner listener of AddActivityFollowing: dispatches the chosen provider by id.
 */
typealias ConfigPlatformsListener = AddActivityFollowingPlatformSelectionListener
