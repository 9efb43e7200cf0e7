package com.belralor.lormetra.features.main.simplestrataactivites.CommitmentByWeek;

import java.io.Serializable;

/**
 * An indicator inside a week of the commitment-by-week view; no caller reads its fields.
 */
public class Indicator implements Serializable {
}
