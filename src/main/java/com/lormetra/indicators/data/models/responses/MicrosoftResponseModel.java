package com.lormetra.indicators.data.models.responses;

/**
 * Answer of the calendar events listing of a connected Microsoft calendar.
 */
public class MicrosoftResponseModel {
}
