package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * One value of a summary card; no caller reads its fields.
 */
public class CardValue implements Serializable {
}
