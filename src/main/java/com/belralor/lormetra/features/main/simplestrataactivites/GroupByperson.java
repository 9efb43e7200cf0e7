package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * One per-person group of a grouped result; no caller reads its fields.
 */
public class GroupByperson implements Serializable {
}
