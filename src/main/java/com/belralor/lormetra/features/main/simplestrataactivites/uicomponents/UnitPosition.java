package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

/**
 * Unit position: TOP,BOTTOM, LEFT_TOP,  RIGHT_TOP, LEFT_BOTTOM,  RIGHT_BOTTOM
 */

public enum UnitPosition {
    TOP, BOTTOM, LEFT_TOP,  RIGHT_TOP, LEFT_BOTTOM,  RIGHT_BOTTOM
}
