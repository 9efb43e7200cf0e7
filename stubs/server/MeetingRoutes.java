// Part of the in-memory stand-in HTTP server (Idenedi API): a member's meeting calendar, i.e. a
// Calendar record with working hours, and its free slots for a day, which a product's "Schedule a
// meeting" asks before it posts the event (the event itself is stored by TabsRoutes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** GET user/{idenedi}/record/{recordId}/calendar?startDateTime&endDateTime&duration. */
final class MeetingRoutes implements StandInServer.Route {

    private final Store s;
    private final TabsRoutes tabs;
    /** Calendar record id -> {owner, workingHours}. */
    private final Map<String, JsonObject> calendars = new HashMap<>();

    MeetingRoutes(Store store, TabsRoutes tabs) {
        s = store;
        this.tabs = tabs;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("GET", "user", "*", "record", "*", "calendar")) return day(c.arg(1), c.arg(3), c.q("startDateTime"), c.q("duration"));
        throw c.notFound();
    }

    /**
     * Adds a Calendar record to the user, with working hours ("HH:mm") on the named days (in lower
     * case), shown to the members of the group; returns the record's id.
     */
    String addCalendar(String userId, Store.Group group, String start, String end, String... days) {
        Store.User u = s.users.get(userId);
        String id = UUID.randomUUID().toString();
        JsonObject r = new JsonObject();
        r.addProperty("InstanceId", id);
        r.addProperty("EntityType", "Record");
        r.addProperty("UserIdenedi", userId);
        r.addProperty("Type", "Calendar");
        r.addProperty("Label", "Meetings");
        r.addProperty("Value", u.firstName + " " + u.lastName);
        u.records.add(r);
        if (u.titles == null) u.titles = new JsonArray();
        JsonObject title = null;
        for (JsonElement t : u.titles) if (group.id.equals(Call.str(t.getAsJsonObject(), "GroupIdenedi"))) title = t.getAsJsonObject();
        if (title == null) {
            title = new JsonObject();
            title.addProperty("GroupIdenedi", group.id);
            title.addProperty("GroupName", group.name);
            title.add("RecordInstanceIds", new JsonArray());
            u.titles.add(title);
        }
        title.getAsJsonArray("RecordInstanceIds").add(id);
        JsonObject hours = new JsonObject();
        JsonArray d = new JsonArray();
        for (String x : days) d.add(x);
        hours.add("daysOfWeek", d);
        hours.addProperty("startTime", start + ":00.0000000");
        hours.addProperty("endTime", end + ":00.0000000");
        JsonObject zone = new JsonObject();
        zone.addProperty("name", "UTC");
        hours.add("timeZone", zone);
        JsonObject cal = new JsonObject();
        cal.addProperty("owner", userId);
        cal.add("workingHours", hours);
        calendars.put(id, cal);
        return id;
    }

    /** The day from startDateTime (UTC) in slots of duration minutes: '0' free, '2' busy with a stored event. */
    private JsonElement day(String userId, String recordId, String start, String duration) {
        JsonObject cal = calendars.get(recordId);
        if (cal == null || !userId.equals(Call.str(cal, "owner"))) throw Call.idenedi(404, "NOT_FOUND", "Calendar " + recordId + " was not found.");
        int minutes;
        Instant from;
        try {
            minutes = Integer.parseInt(duration);
            from = instant(start);
        } catch (RuntimeException e) {
            throw Call.badRequest("startDateTime and duration are required.");
        }
        if (minutes <= 0) throw Call.badRequest("duration must be positive.");
        StringBuilder view = new StringBuilder();
        List<JsonObject> events = tabs.events.getOrDefault(userId, List.of());
        for (int i = 0; i < 24 * 60 / minutes; i++) {
            Instant a = from.plus(Duration.ofMinutes((long) i * minutes)), b = a.plus(Duration.ofMinutes(minutes));
            boolean busy = false;
            for (JsonObject e : events) {
                Instant es = instant(Call.str(e, "StartDateTime"));
                String length = Call.str(e, "DurationMins");
                Instant ee = es.plus(Duration.ofMinutes(length == null || length.isEmpty() ? 0 : (long) Double.parseDouble(length)));
                if (es.isBefore(b) && ee.isAfter(a)) busy = true;
            }
            view.append(busy ? '2' : '0');
        }
        JsonObject o = new JsonObject();
        o.addProperty("availabilityView", view.toString());
        o.add("workingHours", cal.get("workingHours").deepCopy());
        return o;
    }

    /** "yyyy-MM-ddTHH:mm:ss" with or without a zone, read as UTC. */
    private static Instant instant(String iso) {
        return LocalDateTime.parse(iso.substring(0, 19)).toInstant(ZoneOffset.UTC);
    }
}
