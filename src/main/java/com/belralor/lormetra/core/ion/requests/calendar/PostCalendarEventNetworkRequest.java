package com.belralor.lormetra.core.ion.requests.calendar;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Network Request Handler for Post Calendar Event
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: group base URL + "{groupId}/member/{idenedi}/record/{recordId}/calendar/event" </p>
 * <p>request method: Post </p>
 */
public class PostCalendarEventNetworkRequest extends BaseGroupNetworkRequest {

    // properties
    private String phoneNumber;
    private String idenedi;
    private String recordId;
    private String groupId;
    private String startDateTime;
    private String duration;
    private String subject;
    private String agenda;
    private String emailAddress;

    /**
     * Constructor of the class
     *
     * @param serviceType   the service type of the request
     * @param groupId       the group id
     * @param idenedi       the iedenedi
     * @param recordId      the record id
     * @param startDateTime the start Date and Time
     * @param phoneNumber   the phone number
     * @param duration      the Duration
     * @param subject       the subject
     * @param agenda        the Agenda
     * @param emailAddress  the Email Address
     */
    public PostCalendarEventNetworkRequest(int serviceType, String groupId, String idenedi, String recordId, String startDateTime, String phoneNumber, String duration, String subject, String agenda, String emailAddress) {
        super(serviceType);
        this.groupId = groupId;
        this.idenedi = idenedi;
        this.recordId = recordId;
        this.duration = duration;
        this.startDateTime = startDateTime;
        this.phoneNumber = phoneNumber;
        this.subject = subject;
        this.agenda = agenda;
        this.emailAddress = emailAddress;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return the request URL
     */
    @Override
    public String getRequestUrl() {
        // The group base URL must end with a slash, because groupId is appended without one.
        return super.getRequestUrl() + groupId + "/member/" + idenedi + "/record/" + recordId + "/calendar/event";
    }

    /**
     * Gets the post Request model data to apply with the request
     *
     * @return post Request model data
     */
    @Override
    public String getPostData() {
        // A null value is dropped from the JSON, because Gson skips null map entries by default.
        // The server then receives no key for that field rather than a null.
        Map<String, Object> data = new HashMap<>();

        data.put("PhoneNumber", phoneNumber);
        data.put("StartDateTime", startDateTime);
        // The duration is sent as a string under a key named DurationMins, so the caller passes
        // minutes as text, for example "30".
        data.put("DurationMins", duration);
        data.put("Subject", subject);
        data.put("Agenda", agenda);
        data.put("EmailAddress", emailAddress);

        // A new Gson instance is created on every call. The output key order follows HashMap
        // iteration, not the order of the put calls.
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * Ckechs if the request is a post request
     *
     * @return true, since the request is a post request
     */
    @Override
    public boolean isPostRequest() {
        return true;
    }
}
