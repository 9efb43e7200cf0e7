package com.lormetra.indicators.data.models;

/**
 * The "error" object of a failed calendar event creation; its presence marks the failure.
 */
public class MicrosoftCreateEventErrorResponse {
}
