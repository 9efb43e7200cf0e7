package com.lormetra.indicators.data.models;

import java.io.Serializable;

/**
 * A comment of a key result or measure; the list is only carried along with its view model.
 */
public class Comment implements Serializable {
}
