package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * A comment on a key result or measure; no caller reads its fields.
 */
public class Comment implements Serializable {
}
