package com.belralor.lormetra.features.main.simplestrataactivites;

import java.io.Serializable;

/**
 * One form-section value of an application record; no caller reads its fields.
 */
public class FormSectionValue implements Serializable {
}
