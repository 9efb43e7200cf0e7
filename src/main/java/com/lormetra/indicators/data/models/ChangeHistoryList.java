package com.lormetra.indicators.data.models;

/**
 * The change history sent along with an Opportunity Pro activity; only carried by OppProAddModel.
 */
public class ChangeHistoryList {
}
