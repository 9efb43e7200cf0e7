package com.lormetra.indicators.data.models;

/**
 * An entry of an ESP application's card; only carried along with its list.
 */
public class MainCardValue {
}
