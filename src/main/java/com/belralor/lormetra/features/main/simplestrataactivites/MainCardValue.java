package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * One main-card value of an application record; no caller reads its fields.
 */
public class MainCardValue implements Serializable {
}
