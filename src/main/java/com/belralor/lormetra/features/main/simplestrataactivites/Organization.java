package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * Organization a team belongs to; no caller reads its fields.
 */
public class Organization implements Serializable {
}
