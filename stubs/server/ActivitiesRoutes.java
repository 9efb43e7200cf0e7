// Stand-in for the app's own servers: the SimpleStrata back end (R.string.url_base_simplestrata,
// "/simplestrata/") and the indicators module's WebApi ("/WebApi/" on the https hosts it names),
// in memory, for the Robolectric runs and tests. Part of the stand-in HTTP server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sign-in by Idenedi code, score card boards, key results, measures, and the activities (indicators). */
final class ActivitiesRoutes implements StandInServer.Route {

    private final Store s;
    /** SimpleStrata access token -> Idenedi user id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Idenedi user id -> SimpleStrata user id. */
    private final Map<String, Integer> ssUsers = new LinkedHashMap<>();

    /** Activities (indicators) as the list endpoints answer them, oldest first. */
    private final List<JsonObject> activities = new ArrayList<>();
    /** Score card boards ("teams"), with their key results, key points and measures. */
    private final List<JsonObject> boards = new ArrayList<>();
    private final List<JsonObject> keyResults = new ArrayList<>(), keyPoints = new ArrayList<>(), measures = new ArrayList<>();
    /** Teams (TeamStemeXe): {Id, Name, ParentTeamId, OwnerUserId, Members[ss user ids], Boards[board ids]}. */
    private final List<JsonObject> teams = new ArrayList<>();
    /** SimpleStrata access token -> the Idenedi group it was signed in for. */
    private final Map<String, String> tokenGroups = new HashMap<>();
    /** SimpleStrata user id -> the EPM account linked from the activities' linked systems (UserApi/UpdateEPMSettings). */
    private final Map<Integer, JsonObject> epm = new HashMap<>();
    private int nextId = 100;

    ActivitiesRoutes(Store store) {
        s = store;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "api", "UserApi", "SignInByIdenedi")) return signIn(c.json());
        String me = c.bearer == null ? null : tokens.get(c.bearer);
        if (me == null) throw Call.message(401, "Authorization has been denied for this request.");
        int uid = ssUser(me);
        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("api")) throw c.notFound();
        String area = c.arg(1), op = String.join("/", c.seg.subList(2, c.seg.size()));
        if (area.equalsIgnoreCase("IndicatorStemeXe")) return indicators(c, op, uid);
        if (c.is("POST", "api", "Indicator", "UpdateActualValue")) return actual(c.formBody(), uid);
        if (c.is("POST", "api", "UserApi", "UpdateEPMSettings")) { // the user's EPM (project server) account: {Url, UserName, Password}
            if (Call.str(c.json(), "Url") == null || Call.str(c.json(), "UserName") == null) return envelope(4000, "Url and UserName are required.", null);
            epm.put(uid, c.json());
            return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
        }
        if (c.is("GET", "api", "UserApi", "RemoveEPMSettings") || c.is("POST", "api", "UserApi", "RemoveEPMSettings")) /* a GET that the module's client sends as a POST */ return epm.remove(uid) == null ? envelope(4004, "No EPM account is linked.", null) : envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
        if (c.is("POST", "api", "CommentStemeXe", "Create") || c.is("POST", "api", "Comment", "Delete")) return comment(c.formBody(), uid);
        if (c.is("POST", "api", "SearchApi", "SearchUsers")) return searchUsers(c.formBody(), uid);
        if (c.is("POST", "api", "SearchApi", "SearchTags")) return searchTags(c.formBody().getOrDefault("Name", ""));
        if (c.is("POST", "api", "SearchApi", "SearchTeams")) return searchBoards(c.formBody());
        if (c.is("POST", "api", "SearchApi", "SearchUnits")) return searchUnits(c.formBody().getOrDefault("Name", ""));
        if (c.is("POST", "api", "SearchApi", "SearchTeamsStemeXe")) return moveTargets(teams, ints(c.json().get("ExcludeTeamIds")), Call.str(c.json(), "itemName"), c.bearer);
        if (c.is("POST", "api", "SearchApi", "SearchOrganizationMoveItems")) return moveTargets(boards, c.json().has("TeamId") && !c.json().get("TeamId").isJsonNull() ? List.of(c.json().get("TeamId").getAsInt()) : List.of(), Call.str(c.json(), "itemName"), c.bearer);
        if (c.is("POST", "api", "SearchApi", "SearchTeamsToLink")) return searchBoards(Map.of("itemName", c.formBody().getOrDefault("itemName", "")));
        if (c.is("GET", "api", "LabelGroup", "GetAll")) return labelGroups();
        if (area.equalsIgnoreCase("TeamApi")) return boardsApi(c, op, uid);
        if (c.is("POST", "api", "OrganizationApi", "GetScoreCard")) return scoreCard(c.formBody(), uid);
        if (c.is("POST", "api", "OrganizationApi", "GetChartByParent")) return boardChart(Call.str(c.json(), "ParentTeamId"), uid);
        if (area.equalsIgnoreCase("TeamStemeXe")) return teams(c, op, uid);
        if (c.is("GET", "api", "OrganizationApi", "GetDetails")) return organization(c.bearer);
        if (c.is("POST", "api", "KeyResult", "GetAllByBoard")) return allowed(page(dueTargets(ofBoard(keyResults, c.formBody())), "KeyResults", c.formBody()), c.formBody(), uid);
        if (c.is("POST", "api", "KeyPoint", "GetAllByBoard")) return allowed(page(ofBoard(keyPoints, c.formBody()), "KeyPoints", c.formBody()), c.formBody(), uid);
        if (c.is("POST", "api", "KeyPoint", "GetDetails")) return keyPoint(Call.str(c.json(), "Id"), uid);
        if (c.is("POST", "api", "KeyPoint", "Sign") || c.is("POST", "api", "KeyPoint", "Revoke")) return sign(c.formBody().get("KeyPointId"), c.arg(2).equalsIgnoreCase("Sign"), uid);
        if (c.is("POST", "api", "KeyPoint", "Update") || c.is("POST", "api", "KeyPoint", "DoAction")) return changeKeyPoint(c.formBody(), c.arg(2).equalsIgnoreCase("Update"), uid);
        if (c.is("POST", "api", "KeyResultStemeXe", "Create")) return createKeyResult(c.formBody(), uid);
        if (area.equalsIgnoreCase("TacticApi") || area.equalsIgnoreCase("TacticStemeXe")) return jobs(c, op, uid);
        if (c.is("POST", "api", "Measure", "GetAllByKeyPointWithPaging")) return page(measureActions(byField(measures, "KeyPointId", c.formBody().get("Id")), uid), "measures", c.formBody());
        if (c.is("POST", "api", "Measure", "GetAllByKeyResultWithPaging")) return page(measureActions(byField(measures, "KeyResult_KeyResultId", c.formBody().get("Id")), uid), "measures", c.formBody());
        if (c.is("POST", "api", "Measure", "GetDetails")) return measure(c.formBody().get("Id"), uid);
        if (c.is("POST", "api", "MeasureStemeXe", "UpdateActualValue")) return measureActual(c.formBody(), uid);
        if (c.is("POST", "api", "Measure", "Update") || c.is("POST", "api", "Measure", "DoAction")) return changeMeasure(c.formBody(), c.arg(2).equalsIgnoreCase("Update"), uid);
        if (c.is("POST", "api", "Measure", "CreateForStemexe")) return createMeasures(c.json(), uid);
        if (c.is("POST", "api", "MeasureStemeXe", "Create")) return createMeasures(c.json(), uid);
        throw c.notFound();
    }

    // ---- activities (indicators) --------------------------------------------------------------

    private JsonElement indicators(Call c, String op, int uid) {
        switch (op.toLowerCase()) {
            case "create":
            case "createrecurring":
                return create(multipart(c.body), uid);
            case "getallformine":
            case "getallgroupsformine":
                return list(c.json(), ofSource(k -> Call.str(c.json(), k), uid).and(a -> a.has("DueDate")), uid);
            case "getallforbacklog":
            case "getallgroupsforbacklog":
                return list(c.json(), ofSource(k -> Call.str(c.json(), k), uid).and(a -> !a.has("DueDate")), uid);
            case "getallgroupsforfollowing":
                return following(uid);
            case "getallnewassigned":
                return newAssigned(c.formBody(), uid);
            case "acceptassigned": // form Id: the owner accepts an activity given to them, which leaves New assigned
            case "approvereported": { // form Id: its creator approves an activity reported to them
                JsonObject a = activity(c.formBody().get("Id"));
                boolean accept = op.equalsIgnoreCase("acceptassigned");
                if ((accept ? owner(a) : a.get("CreatedBy_UserId").getAsInt()) != uid) return envelope(4003, accept ? "Only the activity's owner accepts it." : "Only the activity's creator approves it.", null);
                a.addProperty(accept ? "IsAccepted" : "IsApproved", true);
                return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
            }
            case "getcurrentweekformine": {
                JsonObject r = weeks(uid).getAsJsonObject();
                String now = java.time.LocalDateTime.now().toString();
                for (JsonElement w : r.getAsJsonObject("ResponseResult").getAsJsonArray("Weeks")) {
                    JsonObject o = w.getAsJsonObject();
                    if (o.get("WeekStartDate").getAsString().compareTo(now) <= 0 && now.compareTo(o.get("WeekEndDate").getAsString()) <= 0) r.getAsJsonObject("ResponseResult").add("Week", o);
                }
                return r;
            }
            case "getallbyweeksformine":
                return weeks(uid);
            case "getallbyweeksforminewithpaging": { // the graphical week view: one page of the weeks
                JsonObject r = weeks(uid).getAsJsonObject();
                JsonObject result = r.getAsJsonObject("ResponseResult");
                result.add("Weeks", pageOf(result.getAsJsonArray("Weeks"), c.json()));
                return r;
            }
            case "getfiltersforuser":
                return filters(Integer.parseInt(c.formBody().get("UserId")));
            case "updateduedate":
                return dueDate(c.formBody(), uid);
            case "reorderbacklog":
                return reorder(c.json(), uid);
            case "getallinweekformine":
                return inWeek(c.json(), uid);
            case "getallinweekforuser":
                return inWeek(c.json(), c.json().get("OwnerIds").getAsInt());
            case "getallbyweeksforuser":
                return weeks(Integer.parseInt(c.formBody().get("UserId")));
            case "getallforuser":
            case "getallgroupsforuser":
                return list(c.json(), a -> false, uid);
            case "getallforfollowing":
                return list(c.json(), a -> a.get("CreatedBy_UserId").getAsInt() == uid && owner(a) != uid, uid);
            case "getfiltersformine":
            case "getfiltersforbacklog":
                return filters(uid);
            case "getstats":
                return stats(c.formBody(), uid);
            case "getdetails": {
                JsonObject a = commented(c.formBody().get("Id")).deepCopy();
                if (!a.has("Comments")) a.add("Comments", new JsonArray());
                for (JsonElement n : a.getAsJsonArray("Comments")) n.getAsJsonObject().add("allowedActions", n.getAsJsonObject().get("AuthorId").getAsInt() == uid ? actions(3) : new JsonArray()); // its author deletes a note
                return envelope(2000, "Success", a);
            }
            case "updatenote": {
                Map<String, String> f = c.formBody();
                activity(f.get("Id")).addProperty("Note", f.getOrDefault("Note", ""));
                return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
            }
            case "update":
                return update(multipart(c.body));
            case "getrecurrenceresults":
                return recurrenceResults(c.json());
            case "getallbytactic":
                return page(ofJob(c.formBody().get("Id")), "indicators", c.formBody());
            default:
                throw c.notFound();
        }
    }

    private static int owner(JsonObject a) {
        return a.get("Owner_UserId").getAsInt();
    }

    private JsonObject activity(String id) {
        for (JsonObject a : activities) if (a.get("Id").getAsString().equals(id)) return a;
        throw Call.message(404, "No activity " + id + ".");
    }

    /** The activity, or else the key result, with that id: a key result's details post and read their comments as an activity's. */
    private JsonObject commented(String id) {
        for (JsonObject k : keyResults) if (k.get("Id").getAsString().equals(id)) return k;
        return activity(id);
    }

    /** IndicatorStemeXe/Update (multipart): the edited fields and ShareWithIds[i]. */
    private JsonElement update(Map<String, String> f) {
        JsonObject a = activity(f.get("Id"));
        String title = f.get("Description");
        if (title != null && !title.trim().isEmpty()) {
            a.addProperty("Description", title.trim());
            a.addProperty("TacticTitle", title.trim());
        }
        if (f.get("Note") != null) a.addProperty("Note", f.get("Note"));
        if (f.get("file.filename") != null) {
            JsonArray files = a.has("Attachments") ? a.getAsJsonArray("Attachments") : new JsonArray();
            JsonObject file = new JsonObject();
            file.addProperty("Id", nextId++);
            file.addProperty("Name", f.get("file.filename"));
            file.addProperty("SizeInKB", f.get("file").length() / 1024);
            file.addProperty("Content", f.get("file"));
            files.add(file);
            a.add("Attachments", files);
        }
        JsonArray shared = new JsonArray();
        java.util.TreeMap<Integer, String> byIndex = new java.util.TreeMap<>();
        f.forEach((k, v) -> {
            if (k.startsWith("ShareWithIds[")) byIndex.put(Integer.parseInt(k.substring(13, k.length() - 1)), v);
        });
        byIndex.forEach((k, v) -> {
            JsonObject p = person(Integer.parseInt(v.trim()));
            JsonObject u = new JsonObject();
            u.add("Id", p.get("UserId"));
            u.addProperty("Name", Call.str(p, "UserFirstName") + " " + Call.str(p, "UserLastName"));
            shared.add(u);
        });
        if (shared.size() > 0) {
            a.add("SharedWithUsers", shared);
            a.addProperty("IsShared", true);
            JsonObject stats = new JsonObject();
            stats.addProperty("NotStartedCount", shared.size());
            stats.addProperty("StartedCount", 0);
            stats.addProperty("CancelledCount", 0);
            stats.addProperty("CompletedCount", 0);
            a.add("SharedStats", stats);
        }
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(a.get("Id").getAsInt()));
    }

    /** Indicator/UpdateActualValue: the actual, the status and the effort (hours, minutes, comment) of a completion. */
    private JsonElement actual(Map<String, String> f, int uid) {
        JsonObject a = activity(f.get("IndicatorId"));
        if (f.get("ActualValue") == null || f.get("ActualValue").isEmpty()) return envelope(4000, "ActualValue is required.", null);
        a.addProperty("ActualValue", num(f.get("ActualValue"), 0));
        if (f.get("Status") != null && !f.get("Status").isEmpty()) a.addProperty("Status", Integer.parseInt(f.get("Status")));
        int minutes = (int) num(f.get("EffortInHour"), 0) * 60 + (int) num(f.get("EffortInMinute"), 0);
        JsonArray efforts = a.has("Efforts") ? a.getAsJsonArray("Efforts") : new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("Id", nextId++);
        e.addProperty("Hours", minutes / 60);
        e.addProperty("Minutes", minutes % 60);
        e.addProperty("CompletedDate", f.get("CompletedDate"));
        e.addProperty("CreationDate", f.get("CompletedDate"));
        e.addProperty("StartTime", f.get("StartTime"));
        e.addProperty("EndTime", f.get("EndTime"));
        e.addProperty("Note", f.get("CommentText"));
        e.add("CreatedBy", person(uid));
        efforts.add(e);
        a.add("Efforts", efforts);
        a.addProperty("EffortSum", (a.has("EffortSum") ? a.get("EffortSum").getAsInt() : 0) + minutes);
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
    }

    /** CommentStemeXe/Create (form Indicator_IndicatorId, Text): a note on the activity's (or key result's) notes tab; Comment/Delete (form CommentId): its author deletes it. */
    private JsonElement comment(Map<String, String> f, int uid) {
        if (f.get("CommentId") != null) {
            for (JsonObject a : (Iterable<JsonObject>) java.util.stream.Stream.concat(activities.stream(), keyResults.stream())::iterator) {
                if (!a.has("Comments")) continue;
                for (JsonElement n : a.getAsJsonArray("Comments")) {
                    if (!n.getAsJsonObject().get("Id").getAsString().equals(f.get("CommentId"))) continue;
                    if (n.getAsJsonObject().get("AuthorId").getAsInt() != uid) return envelope(4003, "Only its author deletes a note.", null);
                    a.getAsJsonArray("Comments").remove(n);
                    return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
                }
            }
            return envelope(4004, "The note does not exist.", null);
        }
        JsonObject a = commented(f.get("Indicator_IndicatorId"));
        if (f.getOrDefault("Text", "").trim().isEmpty()) return envelope(4000, "Text is required.", null);
        JsonObject n = new JsonObject();
        n.addProperty("Id", nextId++);
        n.addProperty("Text", f.get("Text").trim());
        n.addProperty("CreationDate", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        n.add("createdBy", person(uid));
        n.addProperty("AuthorId", uid);
        if (!a.has("Comments")) a.add("Comments", new JsonArray());
        a.getAsJsonArray("Comments").add(n);
        return envelope(2000, "Success", n.get("Id"));
    }

    /** IndicatorStemeXe/UpdateDueDate (form Id, DueDate "yyyy-MM-dd HH:mm:ss", StartTime, EndTime): plans the owner's activity on a day, out of the backlog. */
    private JsonElement dueDate(Map<String, String> f, int uid) {
        JsonObject a = activity(f.get("Id"));
        if (owner(a) != uid) return envelope(4003, "Only the activity's owner plans it.", null);
        if (f.get("DueDate") == null || f.get("DueDate").length() < 10) return envelope(4000, "DueDate is required.", null);
        a.addProperty("DueDate", f.get("DueDate").replace(' ', 'T'));
        for (String k : new String[]{"StartTime", "EndTime"}) if (f.get(k) != null && !f.get(k).isEmpty()) a.addProperty(k, f.get(k));
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
    }

    /** IndicatorStemeXe/ReorderBacklog ({Id, IdBefore, IdAfter}, -1 at the list's ends): puts the caller's backlog activity after IdBefore, or else before IdAfter. */
    private JsonElement reorder(JsonObject b, int uid) {
        JsonObject a = activity(Call.str(b, "Id"));
        if (owner(a) != uid || a.has("DueDate")) return envelope(4003, "Only the owner's backlog activities are ordered.", null);
        String before = Call.str(b, "IdBefore"), after = Call.str(b, "IdAfter");
        activities.remove(a);
        if (before != null && !before.equals("-1")) activities.add(activities.indexOf(activity(before)) + 1, a);
        else if (after != null && !after.equals("-1")) activities.add(activities.indexOf(activity(after)), a);
        else activities.add(a);
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
    }

    /**
     * IndicatorStemeXe/GetRecurrenceResults: the due dates of a weekly (RecurrenceType 1: every
     * RecurrenceInterval weeks on RecurrenceOnWeekDays, 0 = Sunday) or monthly (2: on
     * RecurrenceOnMonthDate.Date) recurrence from RecurrenceStartDate, until RecurrenceEndsOnDate or
     * RecurrenceEndsAfterTimes (at most a year), each with the TargetValue.
     */
    private JsonElement recurrenceResults(JsonObject b) {
        java.time.LocalDate start = day(Call.str(b, "RecurrenceStartDate"), java.time.LocalDate.now());
        java.time.LocalDate end = day(Call.str(b, "RecurrenceEndsOnDate"), start.plusYears(1));
        int times = b.has("RecurrenceEndsAfterTimes") && !b.get("RecurrenceEndsAfterTimes").isJsonNull() ? b.get("RecurrenceEndsAfterTimes").getAsInt() : 0;
        int interval = Math.max(1, b.has("RecurrenceInterval") ? b.get("RecurrenceInterval").getAsInt() : 1);
        boolean weekly = !b.has("RecurrenceType") || b.get("RecurrenceType").getAsInt() == 1;
        List<Integer> days = ints(b.get("RecurrenceOnWeekDays"));
        int monthDate = b.has("RecurrenceOnMonthDate") && b.get("RecurrenceOnMonthDate").isJsonObject() ? b.getAsJsonObject("RecurrenceOnMonthDate").get("Date").getAsInt() : start.getDayOfMonth();
        JsonArray out = new JsonArray();
        for (java.time.LocalDate d = start; !d.isAfter(end) && (times <= 0 || out.size() < times); d = d.plusDays(1)) {
            boolean hit = weekly
                    ? days.contains(d.getDayOfWeek().getValue() % 7) && java.time.temporal.ChronoUnit.WEEKS.between(start.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY)), d) % interval == 0
                    : d.getDayOfMonth() == Math.min(monthDate, d.lengthOfMonth()) && java.time.temporal.ChronoUnit.MONTHS.between(start.withDayOfMonth(1), d.withDayOfMonth(1)) % interval == 0;
            if (!hit) continue;
            JsonObject r = new JsonObject();
            r.addProperty("DueDate", d + "T23:59:00");
            r.add("TargetValue", b.get("TargetValue"));
            out.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("Results", out);
        return envelope(2000, "Success", r);
    }

    private static java.time.LocalDate day(String text, java.time.LocalDate otherwise) {
        return text == null || text.length() < 10 ? otherwise : java.time.LocalDate.parse(text.substring(0, 10));
    }

    /** SearchApi/SearchTags: the tags that activities carry, by name. */
    private JsonElement searchTags(String name) {
        JsonArray out = new JsonArray();
        for (JsonObject a : activities) {
            for (JsonElement t : a.getAsJsonArray("Tags")) {
                if (!out.contains(t) && Call.str(t.getAsJsonObject(), "Name").toLowerCase().contains(name.toLowerCase())) out.add(t);
            }
        }
        return envelope(2000, "Success", out);
    }

    /** SearchApi/SearchUnits: {Id, Name} of the units that activities carry, by name. */
    private JsonElement searchUnits(String name) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject a : activities) {
            String unit = Call.str(a, "Unit");
            if (unit == null || unit.isEmpty() || seen.contains(unit) || !unit.toLowerCase().contains(name.toLowerCase())) continue;
            seen.add(unit);
            JsonObject o = new JsonObject();
            o.addProperty("Id", seen.size());
            o.addProperty("Name", unit);
            out.add(o);
        }
        return envelope(2000, "Success", out);
    }

    /** SearchApi/SearchTeams: {Id, Name} of the boards of a user (UserId) whose name has itemName. */
    private JsonElement searchBoards(Map<String, String> f) {
        String name = f.getOrDefault("itemName", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject b : boards) {
            if (f.get("UserId") != null && !f.get("UserId").isEmpty() && ssUser(b.get("OwnerIdenedi").getAsString()) != Integer.parseInt(f.get("UserId"))) continue;
            if (!b.get("Name").getAsString().toLowerCase().contains(name)) continue;
            JsonObject o = new JsonObject();
            o.add("Id", b.get("Id"));
            o.add("Name", b.get("Name"));
            out.add(o);
        }
        return envelope(2000, "Success", out);
    }

    /** SearchApi/SearchUsers: {Id, UserName} of the users whose name has userName. */
    private JsonElement searchUsers(Map<String, String> f, int uid) {
        String name = f.getOrDefault("userName", "").toLowerCase();
        boolean excludeMe = "true".equalsIgnoreCase(f.get("ExcludeLoggedInUser"));
        JsonArray out = new JsonArray();
        for (Store.User u : new ArrayList<>(s.users.values())) {
            int id = ssUser(u.id);
            if (excludeMe && id == uid) continue;
            String full = u.firstName + " " + u.lastName;
            if (!full.toLowerCase().contains(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", String.valueOf(id));
            o.addProperty("UserName", full);
            out.add(o);
        }
        return envelope(2000, "Success", out);
    }

    /** Multipart form fields (name -> text), from the boundary on the body's first line. */
    static Map<String, String> multipart(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        int eol = body.indexOf("\r\n");
        if (eol < 0) return out;
        String boundary = body.substring(0, eol);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!m.find()) continue;
            String v = part.substring(head + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            out.put(m.group(1), v);
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (fn.find()) out.put(m.group(1) + ".filename", fn.group(1));
        }
        return out;
    }

    /** IndicatorStemeXe/Create: Description (the title), DueDate (none for the backlog), Note, Unit, Owner_UserId, Tags[i], ... */
    private JsonElement create(Map<String, String> f, int uid) {
        String title = f.get("Description");
        if (title == null || title.trim().isEmpty()) return envelope(4000, "Description is required.", null);
        JsonObject a = new JsonObject();
        a.addProperty("Id", nextId++);
        a.addProperty("Description", title.trim());
        a.addProperty("TacticTitle", title.trim());
        String due = f.get("DueDate");
        if (due != null && !due.isEmpty()) a.addProperty("DueDate", due.replace(' ', 'T'));
        if (f.get("Note") != null) a.addProperty("Note", f.get("Note"));
        if (f.get("Unit") != null) a.addProperty("Unit", f.get("Unit"));
        for (String k : new String[]{"Condition", "Weight"}) if (f.get(k) != null && !f.get(k).isEmpty()) a.addProperty(k, (int) num(f.get(k), 0));
        a.addProperty("IsImportant", "true".equalsIgnoreCase(f.get("IsImportant")));
        for (String k : new String[]{"RecurrenceType", "RecurrenceInterval", "RecurrenceStartDate", "RecurrenceEndsOnDate", "RecurrenceEndsAfterTimes", "RecurrenceDistribution"}) {
            if (f.get(k) != null && !f.get(k).isEmpty()) a.addProperty(k, f.get(k));
        }
        JsonArray days = new JsonArray();
        new java.util.TreeMap<>(f).forEach((k, v) -> { if (k.startsWith("RecurrenceOnWeekDays[")) days.add(Integer.parseInt(v.trim())); });
        if (days.size() > 0) a.add("RecurrenceOnWeekDays", days);
        a.addProperty("Status", 1);
        a.addProperty("AppType", 0);
        a.addProperty("CreationDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        a.addProperty("TargetValue", num(f.get("TargetValue"), 1));
        a.addProperty("ActualValue", num(f.get("ActualValue"), 0));
        String ownerId = f.get("Owner_UserId");
        a.addProperty("Owner_UserId", ownerId == null || ownerId.isEmpty() ? uid : Integer.parseInt(ownerId.trim()));
        a.addProperty("CreatedBy_UserId", uid);
        a.addProperty("IsAccepted", owner(a) == uid);
        a.add("CreatedBy", person(uid));
        a.add("AssignedBy", person(uid));
        a.add("UserOwner", person(owner(a)));
        JsonArray tags = new JsonArray();
        f.forEach((k, v) -> {
            if (k.startsWith("Tags[")) {
                JsonObject t = new JsonObject();
                t.addProperty("Name", v);
                tags.add(t);
            }
        });
        a.add("Tags", tags);
        Map<String, JsonObject> sources = new java.util.TreeMap<>();
        f.forEach((k, v) -> {
            if (k.startsWith("Sources[") && !v.isEmpty()) sources.computeIfAbsent(k.substring(0, k.indexOf(']')), x -> new JsonObject()).addProperty(k.substring(k.indexOf("].") + 2), v);
        });
        JsonArray linked = new JsonArray();
        sources.values().forEach(linked::add);
        a.add("Sources", linked);
        activities.add(a);
        Map<String, String> share = new HashMap<>();
        f.forEach((k, v) -> { if (k.startsWith("ShareWithIds[")) share.put(k, v); });
        share.put("Id", a.get("Id").getAsString());
        update(share);
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(a.get("Id").getAsInt()));
    }

    /** An activity that one user (Idenedi id) gave another, due on a date ("2026-05-01T23:59:00"); returns its id. */
    int addActivity(String creatorIdenedi, String ownerIdenedi, String title, String dueDate) {
        Map<String, String> f = new HashMap<>();
        f.put("Description", title);
        f.put("DueDate", dueDate);
        f.put("Owner_UserId", String.valueOf(ssUser(ownerIdenedi)));
        create(f, ssUser(creatorIdenedi));
        return activities.get(activities.size() - 1).get("Id").getAsInt();
    }

    /** Such an activity stored under a board: its SimpleStrata source names the board, as Add activity sends it. */
    int addActivity(String creatorIdenedi, String ownerIdenedi, String title, String dueDate, int boardId) {
        Map<String, String> f = new HashMap<>();
        f.put("Description", title);
        f.put("DueDate", dueDate);
        f.put("Owner_UserId", String.valueOf(ssUser(ownerIdenedi)));
        f.put("Sources[0].SourceSystemId", "0");
        f.put("Sources[0].SourceObjectId", String.valueOf(boardId));
        f.put("Sources[0].SourceObjectTypeLabel", "Board");
        f.put("Sources[0].SourceObjectLabel", byField(boards, "Id", String.valueOf(boardId)).get(0).getAsJsonObject().get("Name").getAsString());
        create(f, ssUser(creatorIdenedi));
        return activities.get(activities.size() - 1).get("Id").getAsInt();
    }

    /** Shares an activity with users (Idenedi ids), as IndicatorStemeXe/Update with ShareWithIds[i] does. */
    void share(int id, String... idenediUsers) {
        Map<String, String> f = new HashMap<>();
        f.put("Id", String.valueOf(id));
        for (int i = 0; i < idenediUsers.length; i++) f.put("ShareWithIds[" + i + "]", String.valueOf(ssUser(idenediUsers[i])));
        update(f);
    }

    private static double num(String v, double def) {
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** {UserId, UserFirstName, UserLastName, FirstName, LastName} of a SimpleStrata user. */
    private JsonObject person(int ssId) {
        JsonObject p = new JsonObject();
        p.addProperty("UserId", ssId);
        for (Map.Entry<String, Integer> e : ssUsers.entrySet()) {
            if (e.getValue() != ssId) continue;
            Store.User u = s.users.get(e.getKey());
            if (u == null) break;
            p.addProperty("UserFirstName", u.firstName);
            p.addProperty("UserLastName", u.lastName);
            p.addProperty("FirstName", u.firstName);
            p.addProperty("LastName", u.lastName);
        }
        return p;
    }

    /** The list endpoints' body: Keyword, CreatorIds, IsImportant, GroupType, PageIndex, PageSize. */
    private JsonElement list(JsonObject req, java.util.function.Predicate<JsonObject> mine, int uid) {
        String keyword = Call.str(req, "Keyword");
        List<Integer> creators = ints(req.get("CreatorIds"));
        boolean important = req.has("IsImportant") && !req.get("IsImportant").isJsonNull() && req.get("IsImportant").getAsBoolean();
        List<Integer> owners = ints(req.get("UserId") == null ? null : wrap(req.get("UserId")));
        JsonObject info = req.has("GroupInfo") && req.get("GroupInfo").isJsonObject() ? req.getAsJsonObject("GroupInfo") : null;
        JsonArray out = new JsonArray(), assigned = new JsonArray();
        for (JsonObject a : activities) {
            if (!owners.isEmpty() && !owners.contains(owner(a))) continue;
            if (owners.isEmpty() && !mine.test(a)) continue;
            if (keyword != null && !keyword.isEmpty() && !a.get("Description").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            if (!creators.isEmpty() && !creators.contains(a.get("CreatedBy_UserId").getAsInt())) continue;
            if (important && !(a.has("IsImportant") && a.get("IsImportant").getAsBoolean())) continue;
            boolean otherBoard = info != null && req.has("GroupType") && req.get("GroupType").getAsInt() == 2 && info.has("Id") && !info.get("Id").isJsonNull() && boardOf(a) != info.get("Id").getAsInt();
            if (!otherBoard && !otherDates(a, info, req)) out.add(a.deepCopy()); // a board's group lists only its own
            if (a.get("CreatedBy_UserId").getAsInt() != uid && !a.get("IsAccepted").getAsBoolean()) assigned.add(a.deepCopy());
        }
        JsonObject r = new JsonObject();
        if (!owners.isEmpty()) { // a followed person's list: their name and counts head it
            JsonObject p = person(owners.get(0));
            r.add("UserFirstName", p.get("UserFirstName"));
            r.add("UserLastName", p.get("UserLastName"));
            int closed = 0;
            for (JsonElement e : out) if (e.getAsJsonObject().get("Status").getAsInt() == 3) closed++;
            r.addProperty("AssignedCount", out.size());
            r.addProperty("ClosedCount", closed);
            r.addProperty("OverdueCount", 0);
        }
        r.add("Ungrouped", pageOf(out, req));
        r.add("NewAssigned", assigned);
        r.add("Groups", groups(out, req.has("GroupType") ? req.get("GroupType").getAsInt() : 0));
        return envelope(2000, "Success", r);
    }

    /** The id of the board an activity is stored under: its SimpleStrata source (SourceSystemId 0) that names a board; 0 for none. */
    private static int boardOf(JsonObject a) {
        if (a.has("Sources")) for (JsonElement e : a.getAsJsonArray("Sources")) {
            JsonObject src = e.getAsJsonObject();
            if ("0".equals(Call.str(src, "SourceSystemId")) && Call.str(src, "SourceObjectId") != null) return (int) num(Call.str(src, "SourceObjectId"), 0);
        }
        return 0;
    }

    /** Whether a due date's or week's group (GroupType 1 or 3) was asked for and the activity is due outside its StartDate..EndDate (a group without them: the activities without a due date). */
    private static boolean otherDates(JsonObject a, JsonObject info, JsonObject req) {
        int type = req.has("GroupType") ? req.get("GroupType").getAsInt() : 0;
        if (info == null || (type != 1 && type != 3)) return false;
        java.util.function.UnaryOperator<String> at = d -> d == null ? null : d.replace(' ', 'T').substring(0, Math.min(19, d.length())); // the app sends "yyyy-MM-dd HH:mm:ss.SSS"
        String start = at.apply(Call.str(info, "StartDate")), end = at.apply(Call.str(info, "EndDate")), due = at.apply(Call.str(a, "DueDate"));
        if (start == null || end == null) return due != null;
        return due == null || due.compareTo(start) < 0 || due.compareTo(end) > 0;
    }

    /** The name of the board an activity is stored under, as the board is named now; "No board" for none. */
    private String boardName(JsonObject a) {
        JsonArray b = byField(boards, "Id", String.valueOf(boardOf(a)));
        return b.size() > 0 ? b.get(0).getAsJsonObject().get("Name").getAsString() : "No board";
    }

    /** The list's activities by GroupType: 1 by due date, 3 by week (Sunday to Saturday; both with SubType their first day as yyyyMMdd), 2 by board (its source; the group's Id and SubType the board's, 0 for none); none for 0. */
    private JsonArray groups(JsonArray list, int type) {
        Map<String, JsonObject> groups = new java.util.TreeMap<>();
        if (type == 0) return new JsonArray();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            String due = a.has("DueDate") ? a.get("DueDate").getAsString().substring(0, 10) : "";
            String start = due.isEmpty() || type != 3 ? due : java.time.LocalDate.parse(due).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY)).toString();
            String key = type == 2 ? boardName(a) + "#" + boardOf(a) : start;
            JsonObject g = groups.computeIfAbsent(key, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("Id", type == 2 ? boardOf(a) : groups.size() + 1);
                o.addProperty("GroupName", type == 2 ? boardName(a) : k);
                if (type == 2) o.addProperty("SubType", boardOf(a)); // the app builds a group's item call only with its SubType
                else o.addProperty("SubType", k.isEmpty() ? 0 : Integer.parseInt(k.replace("-", ""))); // a date's or week's: its first day, as yyyyMMdd
                if (type != 2 && !k.isEmpty()) {
                    o.addProperty("StartDate", k + "T00:00:00");
                    o.addProperty("EndDate", java.time.LocalDate.parse(k).plusDays(type == 3 ? 6 : 0) + "T23:59:59");
                }
                o.add("GroupList", new JsonArray());
                return o;
            });
            g.getAsJsonArray("GroupList").add(a);
            g.addProperty("GroupCount", g.getAsJsonArray("GroupList").size());
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return out;
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray pageOf(JsonArray all, JsonObject req) {
        int index = req.has("PageIndex") ? req.get("PageIndex").getAsInt() : 1, size = req.has("PageSize") ? req.get("PageSize").getAsInt() : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (int i = (Math.max(index, 1) - 1) * size; i < all.size() && out.size() < size; i++) out.add(all.get(i));
        return out;
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive() && x.getAsInt() != -11) out.add(x.getAsInt());
        return out;
    }

    /** IndicatorStemeXe/GetAllNewAssigned (Keyword, PageIndex, PageSize): activities others gave the caller, not yet accepted. */
    private JsonElement newAssigned(Map<String, String> f, int uid) {
        String keyword = f.getOrDefault("Keyword", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject a : activities) {
            if (owner(a) != uid || a.get("CreatedBy_UserId").getAsInt() == uid || a.get("IsAccepted").getAsBoolean()) continue;
            if (a.get("Description").getAsString().toLowerCase().contains(keyword)) out.add(a.deepCopy());
        }
        return envelope(2000, "Success", pageOf(out, pageReq(f)));
    }

    /** People who own activities that the caller created for them. */
    private JsonElement following(int uid) {
        Map<Integer, JsonObject> people = new LinkedHashMap<>();
        for (JsonObject a : activities) {
            if (a.get("CreatedBy_UserId").getAsInt() != uid || owner(a) == uid) continue;
            JsonObject p = people.computeIfAbsent(owner(a), id -> {
                JsonObject o = person(id);
                o.addProperty("AssignedCount", 0);
                o.addProperty("ClosedCount", 0);
                o.addProperty("OverdueCount", 0);
                return o;
            });
            p.addProperty("AssignedCount", p.get("AssignedCount").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        people.values().forEach(list::add);
        JsonObject shared = new JsonObject();
        int sharedCount = 0;
        for (JsonObject a : activities) {
            if (!a.has("SharedWithUsers")) continue;
            for (JsonElement u : a.getAsJsonArray("SharedWithUsers")) if (u.getAsJsonObject().get("Id").getAsInt() == uid) sharedCount++;
        }
        shared.addProperty("ActivityCount", sharedCount);
        shared.addProperty("OverdueCount", 0);
        shared.addProperty("NotClaimedCount", 0);
        JsonObject r = new JsonObject();
        r.add("GroupByPeople", list);
        r.add("SharedGroup", shared);
        r.add("NewReported", new JsonArray());
        return envelope(2000, "Success", r);
    }

    /** A user's activities by week of their due date: {Weeks[{WeekNumber, WeekStartDate, WeekEndDate, IndicatorCount, OpenCount, ClosedCount, OverdueCount, EffortSum, Indicators}]}. */
    private JsonElement weeks(int user) {
        java.util.TreeMap<java.time.LocalDate, JsonObject> weeks = new java.util.TreeMap<>();
        int total = 0, effort = 0;
        for (JsonObject a : activities) {
            if (owner(a) != user || !a.has("DueDate")) continue;
            java.time.LocalDate due = java.time.LocalDate.parse(a.get("DueDate").getAsString().substring(0, 10));
            java.time.LocalDate start = due.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY));
            JsonObject w = weeks.computeIfAbsent(start, d -> {
                JsonObject o = new JsonObject();
                o.addProperty("WeekNumber", d.get(java.time.temporal.WeekFields.SUNDAY_START.weekOfWeekBasedYear()));
                o.addProperty("WeekStartDate", d + "T00:00:00");
                o.addProperty("WeekEndDate", d.plusDays(6) + "T23:59:59");
                o.addProperty("IndicatorCount", 0);
                o.addProperty("OpenCount", 0);
                o.addProperty("ClosedCount", 0);
                o.addProperty("OverdueCount", 0);
                o.addProperty("EffortSum", 0);
                o.add("Indicators", new JsonArray());
                return o;
            });
            int minutes = a.has("EffortSum") ? a.get("EffortSum").getAsInt() : 0;
            w.addProperty("IndicatorCount", w.get("IndicatorCount").getAsInt() + 1);
            w.addProperty(a.get("Status").getAsInt() == 3 ? "ClosedCount" : "OpenCount", w.get(a.get("Status").getAsInt() == 3 ? "ClosedCount" : "OpenCount").getAsInt() + 1);
            w.addProperty("EffortSum", w.get("EffortSum").getAsInt() + minutes);
            w.getAsJsonArray("Indicators").add(a.deepCopy());
            total++;
            effort += minutes;
        }
        JsonArray list = new JsonArray();
        weeks.values().forEach(list::add);
        JsonObject r = new JsonObject();
        r.addProperty("IndicatorCount", total);
        r.addProperty("EffortSum", effort);
        r.addProperty("OverdueCount", 0);
        r.add("Weeks", list);
        return envelope(2000, "Success", r);
    }

    /** Creators and tags of the caller's activities. */
    private JsonElement filters(int uid) {
        Map<Integer, String> creators = new LinkedHashMap<>();
        JsonArray tags = new JsonArray();
        for (JsonObject a : activities) {
            if (owner(a) != uid) continue;
            JsonObject by = a.getAsJsonObject("CreatedBy");
            creators.put(by.get("UserId").getAsInt(), Call.str(by, "UserFirstName") + " " + Call.str(by, "UserLastName"));
            for (JsonElement t : a.getAsJsonArray("Tags")) if (!tags.contains(t)) tags.add(t);
        }
        JsonArray list = new JsonArray();
        creators.forEach((id, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            o.addProperty("Value", name);
            list.add(o);
        });
        JsonObject r = new JsonObject();
        r.add("Creators", list);
        r.add("Teams", new JsonArray());
        r.add("Tactics", new JsonArray());
        r.add("Tags", tags);
        return envelope(2000, "Success", r);
    }

    /**
     * IndicatorStemeXe/GetStats: the counts of the activities linked to the source object the call names (SourceSystemId,
     * SourceObjectId, and SourceObjectIdLevel2/3 when sent, else -1 or null), or of the caller's own when it names none: open (not
     * closed), overdue (open, due before now), planned (open with a due date; the app reads it as ClosedCount), backlog (open
     * without one) and the efforts logged on them, in minutes.
     */
    private JsonElement stats(Map<String, String> f, int uid) {
        java.util.function.Predicate<JsonObject> source = ofSource(f::get, uid);
        String now = java.time.LocalDateTime.now().toString();
        int open = 0, overdue = 0, planned = 0, backlog = 0, effort = 0;
        for (JsonObject a : activities) {
            if (!source.test(a)) continue;
            if (a.has("EffortSum")) effort += a.get("EffortSum").getAsInt();
            if (a.get("Status").getAsInt() == 3) continue;
            open++;
            if (!a.has("DueDate")) backlog++;
            else {
                planned++;
                if (a.get("DueDate").getAsString().compareTo(now) < 0) overdue++;
            }
        }
        JsonObject st = new JsonObject();
        st.addProperty("OpenCount", open);
        st.addProperty("OverdueCount", overdue);
        st.addProperty("ClosedCount", planned);
        st.addProperty("BacklogCount", backlog);
        st.addProperty("EffortSum", effort);
        JsonObject r = new JsonObject();
        r.add("Stats", st);
        return envelope(2000, "Success", r);
    }

    /** The activities linked to the source object a call names (see stats), or the caller's own when it names none. */
    private static java.util.function.Predicate<JsonObject> ofSource(java.util.function.UnaryOperator<String> field, int uid) {
        String system = field.apply("SourceSystemId");
        String[][] keys = {{"SourceObjectId", field.apply("SourceObjectId")}, {"SourceObjectIdLevel2", field.apply("SourceObjectIdLevel2")}, {"SourceObjectIdLevel3", field.apply("SourceObjectIdLevel3")}};
        return a -> system == null || system.equals("-1") ? owner(a) == uid : linked(a, system, keys);
    }

    /** Whether one of the activity's sources is of that system and holds each of those ids that is sent (not -1). */
    private static boolean linked(JsonObject a, String system, String[][] ids) {
        if (!a.has("Sources")) return false;
        for (JsonElement e : a.getAsJsonArray("Sources")) {
            JsonObject src = e.getAsJsonObject();
            boolean all = system.equals(Call.str(src, "SourceSystemId"));
            for (String[] id : ids) if (id[1] != null && !id[1].equals("-1") && !id[1].equals("null") && !id[1].equals(Call.str(src, id[0]))) all = false;
            if (all) return true;
        }
        return false;
    }

    /** Seeds an activity linked to a source's object (Sources[0], as the add screens post it; level2/level3 null: none), with efforts logged (minutes). */
    int addLinkedActivity(String creatorIdenedi, String ownerIdenedi, String title, String dueDate, int system, int object, Integer level2, Integer level3, int effort) {
        Map<String, String> f = new HashMap<>();
        f.put("Description", title);
        if (dueDate != null) f.put("DueDate", dueDate);
        f.put("Owner_UserId", String.valueOf(ssUser(ownerIdenedi)));
        f.put("Sources[0].SourceSystemId", String.valueOf(system));
        f.put("Sources[0].SourceObjectId", String.valueOf(object));
        if (level2 != null) f.put("Sources[0].SourceObjectIdLevel2", String.valueOf(level2));
        if (level3 != null) f.put("Sources[0].SourceObjectIdLevel3", String.valueOf(level3));
        create(f, ssUser(creatorIdenedi));
        activities.get(activities.size() - 1).addProperty("EffortSum", effort);
        return activities.get(activities.size() - 1).get("Id").getAsInt();
    }

    // ---- score card --------------------------------------------------------------------------

    /** Adds a board owned by a user (tests seed through StandInServer.addScoreBoard). */
    JsonObject addBoard(String idenediOwner, String name, String measuresLabel, String keyResultsLabel) {
        JsonObject b = new JsonObject();
        b.addProperty("Id", nextId++);
        b.addProperty("Name", name);
        b.addProperty("OwnerIdenedi", idenediOwner);
        b.add("UserOwner", person(ssUser(idenediOwner)));
        b.addProperty("MeasuresLabelText", measuresLabel);
        b.addProperty("KeyResultsLabelText", keyResultsLabel);
        b.addProperty("KeyPointsLabelText", "Key points");
        b.addProperty("TacticsLabelText", "Jobs");
        b.addProperty("TacticLabelText", "Job");
        b.addProperty("UngroupGoobId", nextId++);
        b.add("Tags", new JsonArray());
        boards.add(b);
        return b;
    }

    /** The organization's label groups (LabelGroup/GetAll): the labels a board created with the group gives its measures and key results. */
    private final List<JsonObject> labelGroups = new ArrayList<>(List.of(labelGroup(1, "Default", "Measures", "Key results")));

    private static JsonObject labelGroup(int id, String name, String measures, String keyResults) {
        JsonObject g = new JsonObject();
        g.addProperty("Id", id);
        g.addProperty("Name", name);
        g.addProperty("MeasuresLabelText", measures);
        g.addProperty("KeyResultsLabelText", keyResults);
        return g;
    }

    private JsonElement labelGroups() {
        JsonArray list = new JsonArray();
        labelGroups.forEach(list::add);
        JsonObject r = new JsonObject();
        r.add("LabelGroups", list);
        return envelope(2000, "Success", r);
    }

    private String idenediOf(int ss) {
        for (Map.Entry<String, Integer> e : ssUsers.entrySet()) if (e.getValue() == ss) return e.getKey();
        throw Call.message(404, "No user " + ss + ".");
    }

    private JsonObject board(String id) {
        for (JsonObject b : boards) if (b.get("Id").getAsString().equals(id)) return b;
        throw Call.message(404, "No board " + id + ".");
    }

    /**
     * The TeamApi calls of the boards: Create and Update (form Name, Parent_TeamId, Leader_UserId,
     * LabelGroupId; a board's owner updates it), Move (JSON TeamId, ParentId), GetDetailsForScoreCard
     * (JSON Id) and GetParents (form TeamId: the board, its parents up to the organization).
     */
    private JsonElement boardsApi(Call c, String op, int uid) {
        switch (op.toLowerCase()) {
            case "create":
            case "update": {
                Map<String, String> f = c.formBody();
                String name = f.getOrDefault("Name", "").trim();
                if (name.isEmpty()) return envelope(4000, "Name is required.", null);
                JsonObject group = null;
                for (JsonObject g : labelGroups) if (g.get("Id").getAsString().equals(f.get("LabelGroupId"))) group = g;
                if (group == null) return envelope(4000, "LabelGroupId is unknown.", null);
                String leader = idenediOf((int) num(f.get("Leader_UserId"), -1));
                JsonObject b;
                if (op.equalsIgnoreCase("create")) {
                    b = addBoard(leader, name, group.get("MeasuresLabelText").getAsString(), group.get("KeyResultsLabelText").getAsString());
                    if (f.get("Parent_TeamId") != null && !f.get("Parent_TeamId").isEmpty() && !f.get("Parent_TeamId").equals("0")) b.addProperty("ParentTeamId", board(f.get("Parent_TeamId")).get("Id").getAsInt());
                } else {
                    b = board(f.get("Id"));
                    if (boardOwner(f.get("Id")) != uid) return envelope(4003, "Only the board's owner updates it.", null);
                    b.addProperty("Name", name);
                    b.addProperty("OwnerIdenedi", leader);
                    b.add("UserOwner", person(ssUser(leader)));
                }
                b.add("LabelGroupId", group.get("Id"));
                return envelope(2000, "Success", b.get("Id"));
            }
            case "move": {
                JsonObject f = c.json();
                JsonObject b = board(Call.str(f, "TeamId"));
                if (boardOwner(b.get("Id").getAsString()) != uid) return envelope(4003, "Only the board's owner moves it.", null);
                String parent = Call.str(f, "ParentId");
                if (parent == null || parent.equals("-1") || parent.equals("0")) b.remove("ParentTeamId"); // the organization (0)
                else {
                    for (JsonObject p = board(parent); p != null; p = p.has("ParentTeamId") ? board(p.get("ParentTeamId").getAsString()) : null) {
                        if (p == b) return envelope(4000, "A board cannot go under itself.", null);
                    }
                    b.addProperty("ParentTeamId", Integer.parseInt(parent));
                }
                return envelope(2000, "Success", counted(b));
            }
            case "getdetailsforscorecard":
                return envelope(2000, "Success", counted(board(Call.str(c.json(), "Id"))));
            case "getparents": {
                JsonObject top = null, child = null;
                for (JsonObject b = board(c.formBody().get("TeamId")); b != null; b = b.has("ParentTeamId") ? board(b.get("ParentTeamId").getAsString()) : null) {
                    JsonObject t = new JsonObject();
                    t.add("TeamId", b.get("Id"));
                    t.add("TeamName", b.get("Name"));
                    t.add("user", b.get("UserOwner"));
                    if (child == null) top = t;
                    else child.add("parentTeam", t);
                    child = t;
                }
                Store.Group g = s.groups.get(tokenGroups.get(c.bearer));
                String president = president(g);
                if (president != null) { // the organization and its president end the chain
                    JsonObject org = new JsonObject();
                    org.addProperty("OrganizationName", g.name);
                    org.add("president", person(ssUser(president)));
                    child.add("organization", org);
                }
                return envelope(2000, "Success", top);
            }
            default:
                throw c.notFound();
        }
    }

    /** A key result of a board, over the current year. */
    void addKeyResult(int boardId, String title, String unit) {
        JsonObject k = new JsonObject();
        k.addProperty("Id", nextId++);
        k.addProperty("TacticTitle", title);
        k.addProperty("Unit", unit);
        k.addProperty("ParentBoardId", boardId);
        k.addProperty("Definition", 1);
        k.add("MeasuresLabelText", board(String.valueOf(boardId)).get("MeasuresLabelText"));
        int year = java.time.LocalDate.now().getYear();
        k.addProperty("StartDate", year + "-01-01T00:00:00");
        k.addProperty("DueDate", year + "-12-31T23:59:00");
        keyResults.add(k);
    }

    /** KeyResultStemeXe/Create (form GOOB_GOOBId, the board's UngroupGoobId; Title, Description, Value, Unit, condition, definition, StartDate, DueDate): a key result of the board, by its owner. */
    private JsonElement createKeyResult(Map<String, String> f, int uid) {
        JsonObject b = null;
        for (JsonObject x : boards) if (x.get("UngroupGoobId").getAsString().equals(f.get("GOOB_GOOBId"))) b = x;
        if (b == null) return envelope(4004, "The board does not exist.", null);
        if (boardOwner(b.get("Id").getAsString()) != uid) return envelope(4003, "Only the board's owner adds its key results.", null);
        if (f.getOrDefault("Title", "").trim().isEmpty()) return envelope(4000, "Title is required.", null);
        addKeyResult(b.get("Id").getAsInt(), f.get("Title").trim(), f.getOrDefault("Unit", ""));
        JsonObject k = keyResults.get(keyResults.size() - 1);
        k.addProperty("Description", f.getOrDefault("Description", ""));
        k.addProperty("TargetValue", num(f.get("Value"), 100));
        k.addProperty("Condition", (int) num(f.get("condition"), 1));
        k.addProperty("Definition", (int) num(f.get("definition"), 1));
        for (String d : new String[]{"StartDate", "DueDate"}) if (f.get(d) != null && f.get(d).length() >= 19) k.addProperty(d, f.get(d).substring(0, 19).replace(' ', 'T'));
        return envelope(2000, "Success", k.get("Id"));
    }

    /** A key result with a target gets TotalTargetValue, its target, and DueTargetValue, the targets of its measures due by now. */
    private JsonArray dueTargets(JsonArray list) {
        String now = java.time.LocalDateTime.now().toString();
        for (JsonElement e : list) {
            JsonObject k = e.getAsJsonObject();
            if (!k.has("TargetValue")) continue;
            double due = 0;
            for (JsonElement m : byField(measures, "KeyResult_KeyResultId", k.get("Id").getAsString())) if (m.getAsJsonObject().get("DueDate").getAsString().compareTo(now) <= 0) due += m.getAsJsonObject().get("TargetValue").getAsDouble();
            k.add("TotalTargetValue", k.get("TargetValue"));
            k.addProperty("DueTargetValue", due);
        }
        return list;
    }

    private JsonObject counted(JsonObject b) {
        JsonObject o = b.deepCopy();
        int id = b.get("Id").getAsInt();
        o.addProperty("ResultCount", byField(keyResults, "ParentBoardId", String.valueOf(id)).size());
        o.addProperty("MeasureCount", (int) measures.stream().filter(m -> m.get("ParentBoardId").getAsInt() == id).count());
        o.addProperty("JobCount", (int) jobs.stream().filter(j -> j.get("ParentBoardId").getAsInt() == id).count());
        o.addProperty("IndicatorCount", 0);
        return o;
    }

    /** OrganizationApi/GetChartByParent ({ParentTeamId}, null for the top): the boards under a board, counted, each with Count (its own boards) and, for its owner, its actions. */
    private JsonElement boardChart(String parent, int uid) {
        JsonArray list = new JsonArray();
        for (JsonObject b : boards) {
            if (!java.util.Objects.equals(parent, b.has("ParentTeamId") ? b.get("ParentTeamId").getAsString() : null)) continue;
            JsonObject o = counted(b);
            o.addProperty("Count", (int) boards.stream().filter(x -> x.has("ParentTeamId") && x.get("ParentTeamId").equals(b.get("Id"))).count());
            o.add("AllowedActions", boardOwner(b.get("Id").getAsString()) == uid ? actions(2) : new JsonArray());
            list.add(o);
        }
        return envelope(2000, "Success", list);
    }

    private JsonElement scoreCard(Map<String, String> f, int uid) {
        boolean all = "true".equalsIgnoreCase(f.get("IncludeAllUserBoards"));
        String keyword = f.getOrDefault("Keyword", "");
        JsonArray list = new JsonArray();
        for (JsonObject b : boards) {
            boolean mine = ssUser(b.get("OwnerIdenedi").getAsString()) == uid;
            if (!all && !mine) continue;
            if (!keyword.isEmpty() && !b.get("Name").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            list.add(counted(b));
        }
        JsonObject r = person(uid);
        r.addProperty("IsAdmin", true);
        r.add("Boards", pageOf(list, pageReq(f)));
        return envelope(2000, "Success", r);
    }

    private static JsonObject pageReq(Map<String, String> f) {
        JsonObject o = new JsonObject();
        if (f.get("PageIndex") != null) o.addProperty("PageIndex", Integer.parseInt(f.get("PageIndex")));
        if (f.get("PageSize") != null) o.addProperty("PageSize", Integer.parseInt(f.get("PageSize")));
        return o;
    }

    private JsonArray ofBoard(List<JsonObject> items, Map<String, String> f) {
        JsonArray out = byField(items, "ParentBoardId", f.get("parentTeamId"));
        String keyword = f.getOrDefault("Keyword", "");
        if (keyword.isEmpty()) return out;
        JsonArray hit = new JsonArray();
        for (JsonElement e : out) if (e.toString().toLowerCase().contains(keyword.toLowerCase())) hit.add(e);
        return hit;
    }

    private static JsonArray byField(List<JsonObject> items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) if (value != null && o.has(field) && o.get(field).getAsString().equals(value)) out.add(o.deepCopy());
        return out;
    }

    /** One page of the items (PageIndex, PageSize) and TotalCount, the number of all of them. */
    private static JsonElement page(JsonArray items, String key, Map<String, String> f) {
        JsonObject r = new JsonObject();
        r.add(key, pageOf(items, pageReq(f)));
        r.addProperty("TotalCount", items.size());
        return envelope(2000, "Success", r);
    }

    JsonObject activityCopy(int id) {
        return activity(String.valueOf(id)).deepCopy();
    }

    JsonArray measuresOf(int boardId) {
        return byField(measures, "ParentBoardId", String.valueOf(boardId));
    }

    /** Adds ParentAllowedActions to a board page: adding (action 1) for the board's owner. */
    private JsonElement allowed(JsonElement page, Map<String, String> f, int uid) {
        JsonArray actions = new JsonArray();
        for (JsonObject b : boards) {
            if (!b.get("Id").getAsString().equals(f.get("parentTeamId")) || ssUser(b.get("OwnerIdenedi").getAsString()) != uid) continue;
            JsonObject add = new JsonObject();
            add.addProperty("ActionId", 1);
            add.addProperty("ActionName", "Add");
            actions.add(add);
        }
        page.getAsJsonObject().getAsJsonObject("ResponseResult").add("ParentAllowedActions", actions);
        return page;
    }

    /** Measure/CreateForStemexe and MeasureStemeXe/Create: {KeyResultId, measures[{KeyPointTitle, StartDate, DueDate, Target}]}: a key point of the board per period, each with its measure. */
    private JsonElement createMeasures(JsonObject b, int uid) {
        JsonArray kr = byField(keyResults, "Id", Call.str(b, "KeyResultId"));
        if (kr.size() == 0) return envelope(4004, "The key result does not exist.", null);
        JsonObject k = kr.get(0).getAsJsonObject();
        JsonElement list = b.get("measures");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return envelope(4000, "measures are required.", null);
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("Id", nextId++);
            p.addProperty("GroupName", Call.str(in, "KeyPointTitle"));
            p.addProperty("Title", Call.str(in, "KeyPointTitle"));
            p.addProperty("StartDate", isoDay(Call.str(in, "StartDate"), "T00:00:00"));
            p.addProperty("DueDate", isoDay(Call.str(in, "DueDate"), "T23:59:00"));
            p.addProperty("CutOffDate", java.time.LocalDateTime.parse(p.get("DueDate").getAsString()).plusDays(5).toLocalDate() + "T00:00:00"); // five days after the due date, as the app's key point form defaults it
            p.add("ParentBoardId", k.get("ParentBoardId"));
            p.addProperty("MeasureCount", 1);
            p.addProperty("CreationDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            p.add("createdBy", person(uid));
            keyPoints.add(p);
            JsonObject m = new JsonObject();
            m.addProperty("Id", nextId++);
            m.add("TacticTitle", k.get("TacticTitle"));
            m.add("Unit", k.get("Unit"));
            m.add("TargetValue", in.get("Target"));
            m.addProperty("ActualValue", 0);
            m.add("DueDate", p.get("DueDate"));
            m.add("KeyPointId", p.get("Id"));
            m.add("KeyResult_KeyResultId", k.get("Id"));
            JsonObject point = new JsonObject();
            point.add("Id", p.get("Id"));
            point.add("Title", p.get("Title"));
            point.add("cutOffDate", p.get("CutOffDate")); // the details' report date
            m.add("keyPoint", point);
            m.add("ParentBoardId", k.get("ParentBoardId"));
            m.addProperty("Owner_UserId", uid);
            m.add("UserOwner", person(uid));
            JsonObject of = new JsonObject();
            of.add("Id", k.get("Id"));
            of.add("Title", k.get("TacticTitle"));
            of.add("Unit", k.get("Unit"));
            of.add("definition", k.get("Definition")); // the edit form's distribution follows it
            m.add("keyResult", of);
            measures.add(m);
        }
        return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
    }

    /** Measures seeded by a test, as MeasureStemeXe/Create stores them: the board's key result's, owned by a user, one group per month ("2025-01"), named after it; target each. */
    void addMeasures(String ownerIdenedi, int boardId, String keyResult, int target, String... months) {
        JsonObject b = new JsonObject();
        JsonArray list = new JsonArray();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.US);
        for (String month : months) {
            java.time.YearMonth ym = java.time.YearMonth.parse(month);
            JsonObject in = new JsonObject();
            in.addProperty("KeyPointTitle", ym.format(java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.US)));
            in.addProperty("StartDate", ym.atDay(1).format(day));
            in.addProperty("DueDate", ym.atEndOfMonth().format(day));
            in.addProperty("Target", target);
            list.add(in);
        }
        for (JsonObject k : keyResults) if (k.get("ParentBoardId").getAsInt() == boardId && k.get("TacticTitle").getAsString().equals(keyResult)) b.add("KeyResultId", k.get("Id"));
        b.add("measures", list);
        createMeasures(b, ssUser(ownerIdenedi));
    }

    /** A day as the app posts it ("1 Jan 2026") in the form the server answers dates ("2026-01-01T00:00:00"); other text as it is. */
    private static String isoDay(String day, String time) {
        try {
            return java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.US)) + time;
        } catch (RuntimeException e) {
            return day;
        }
    }

    /** KeyPoint/GetDetails ({Id}): the stored key point as KeyPointData reads it, its Score the mean of its measures' actual over target, in percent. */
    private JsonElement keyPoint(String id, int uid) {
        JsonArray found = byField(keyPoints, "Id", id);
        if (found.size() == 0) return envelope(4004, "The key point does not exist.", null);
        JsonObject p = found.get(0).getAsJsonObject();
        p.add("Team_TeamId", p.get("ParentBoardId"));
        p.add("KeyPointLabelText", byField(boards, "Id", p.get("ParentBoardId").getAsString()).get(0).getAsJsonObject().get("KeyPointsLabelText"));
        double sum = 0;
        int n = 0;
        for (JsonElement e : byField(measures, "KeyPointId", id)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("TargetValue").getAsDouble() == 0) continue;
            sum += 100 * m.get("ActualValue").getAsDouble() / m.get("TargetValue").getAsDouble();
            n++;
        }
        if (n > 0) p.addProperty("Score", Math.round(sum / n));
        p.addProperty("HasLoggedInUserSign", p.has("SignedBy") && p.getAsJsonArray("SignedBy").contains(new com.google.gson.JsonPrimitive(uid)));
        p.remove("SignedBy");
        p.add("Attachments", new JsonArray());
        p.add("Comments", new JsonArray());
        p.add("History", new JsonArray());
        JsonArray allowed = new JsonArray();
        if (boardOwner(p.get("ParentBoardId").getAsString()) == uid) { // the board's owner signs its key points (action 4)
            JsonObject sign = new JsonObject();
            sign.addProperty("Id", 4);
            sign.addProperty("Name", "Sign");
            allowed.add(sign);
            JsonObject edit = new JsonObject(); // and edits or deletes them (action 2)
            edit.addProperty("Id", 2);
            edit.addProperty("Name", "Edit");
            allowed.add(edit);
        }
        p.add("allowedActions", allowed);
        return envelope(2000, "Success", p);
    }

    private int boardOwner(String boardId) {
        return ssUser(byField(boards, "Id", boardId).get(0).getAsJsonObject().get("OwnerIdenedi").getAsString());
    }

    /** KeyPoint/Sign and KeyPoint/Revoke (form KeyPointId): the board's owner signs a key point, or revokes the sign. */
    private JsonElement sign(String id, boolean sign, int uid) {
        JsonObject p = null;
        for (JsonObject k : keyPoints) if (k.get("Id").getAsString().equals(id)) p = k;
        if (p == null) throw Call.message(404, "The key point does not exist.");
        if (boardOwner(p.get("ParentBoardId").getAsString()) != uid) throw Call.message(403, "Only the board's owner signs its key points.");
        JsonArray signed = p.has("SignedBy") ? p.getAsJsonArray("SignedBy") : new JsonArray();
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(uid);
        if (sign == signed.contains(me)) throw Call.message(400, sign ? "The key point is signed already." : "The key point is not signed.");
        if (sign) signed.add(me);
        else signed.remove(me);
        p.add("SignedBy", signed);
        return envelope(2000, "Success", null);
    }

    /** KeyPoint/Update (form Id, Title, StartDate, DueDate, CutOffDate) and KeyPoint/DoAction (form Id, action 3: delete, with its measures): by the board's owner. */
    private JsonElement changeKeyPoint(Map<String, String> f, boolean update, int uid) {
        JsonObject p = null;
        for (JsonObject k : keyPoints) if (k.get("Id").getAsString().equals(f.get("Id"))) p = k;
        if (p == null) throw Call.message(404, "The key point does not exist.");
        if (boardOwner(p.get("ParentBoardId").getAsString()) != uid) throw Call.message(403, "Only the board's owner changes its key points.");
        if (!update) {
            if (!"3".equals(f.get("action"))) throw Call.message(400, "Unknown action.");
            keyPoints.remove(p);
            measures.removeIf(m -> m.get("KeyPointId").getAsString().equals(f.get("Id")));
            return envelope(2000, "Success", null);
        }
        if (f.getOrDefault("Title", "").trim().isEmpty()) return envelope(4000, "Title is required.", null);
        p.addProperty("Title", f.get("Title").trim());
        p.addProperty("GroupName", f.get("Title").trim());
        for (String d : new String[]{"StartDate", "DueDate", "CutOffDate"}) if (f.get(d) != null && f.get(d).length() >= 19) p.addProperty(d, f.get(d).substring(0, 19).replace(' ', 'T'));
        for (JsonObject m : measures) if (m.get("KeyPointId").equals(p.get("Id"))) {
            m.add("DueDate", p.get("DueDate"));
            m.getAsJsonObject("keyPoint").add("Title", p.get("Title"));
        }
        return envelope(2000, "Success", null);
    }

    /** Gives each measure its allowedActions for the caller (editing, deleting and logging its actual, actions 2, 3 and 5, for its owner), IsSigned (its group signed) and its Score, actual over target in percent. */
    private JsonArray measureActions(JsonArray list, int uid) {
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            m.add("allowedActions", owner(m) == uid ? actions(2, 3, 5) : new JsonArray());
            JsonObject p = byField(keyPoints, "Id", m.get("KeyPointId").getAsString()).get(0).getAsJsonObject();
            m.addProperty("IsSigned", p.has("SignedBy") && p.getAsJsonArray("SignedBy").size() > 0);
            if (m.get("TargetValue").getAsDouble() != 0) m.addProperty("Score", Math.round(100 * m.get("ActualValue").getAsDouble() / m.get("TargetValue").getAsDouble()));
        }
        return list;
    }

    /** Measure/GetDetails (form Id): the stored measure as MeasureViewModel reads it, with its key point's dates and name, its board's key results label and its Score, actual over target in percent. */
    private JsonElement measure(String id, int uid) {
        JsonArray found = byField(measures, "Id", id);
        if (found.size() == 0 && byField(keyResults, "Id", id).size() > 0) { // a key result's details, whose measures its first tab lists
            JsonObject k = byField(keyResults, "Id", id).get(0).getAsJsonObject();
            k.add("Attachments", new JsonArray());
            if (!k.has("Comments")) k.add("Comments", new JsonArray());
            for (JsonElement n : k.getAsJsonArray("Comments")) n.getAsJsonObject().add("allowedActions", n.getAsJsonObject().get("AuthorId").getAsInt() == uid ? actions(3) : new JsonArray()); // as an activity's notes: its author deletes one
            k.add("History", new JsonArray());
            return envelope(2000, "Success", k);
        }
        if (found.size() == 0) return envelope(4004, "The measure does not exist.", null);
        JsonObject m = measureActions(found, uid).get(0).getAsJsonObject();
        JsonObject p = byField(keyPoints, "Id", m.get("KeyPointId").getAsString()).get(0).getAsJsonObject();
        m.add("StartDate", p.get("StartDate"));
        m.add("EndDate", p.get("DueDate"));
        m.add("ParentName", p.get("Title"));
        m.add("CreationDate", p.get("CreationDate"));
        m.add("createdBy", p.get("createdBy"));
        m.add("userOwner", m.get("UserOwner"));
        m.add("KeyResultsLabelText", byField(boards, "Id", m.get("ParentBoardId").getAsString()).get(0).getAsJsonObject().get("KeyResultsLabelText"));
        if (m.get("TargetValue").getAsDouble() != 0) m.addProperty("Score", Math.round(100 * m.get("ActualValue").getAsDouble() / m.get("TargetValue").getAsDouble()));
        m.add("Attachments", new JsonArray());
        m.add("Comments", new JsonArray());
        m.add("History", new JsonArray());
        return envelope(2000, "Success", m);
    }

    /** MeasureStemeXe/UpdateActualValue (form MeasureId, ActualValue): stores the actual on the measure, for its owner. */
    private JsonElement measureActual(Map<String, String> f, int uid) {
        for (JsonObject m : measures) {
            if (!m.get("Id").getAsString().equals(f.get("MeasureId"))) continue;
            if (owner(m) != uid) return envelope(4003, "Only the measure's owner logs its actual.", null);
            m.addProperty("ActualValue", new java.math.BigDecimal(f.get("ActualValue")));
            return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
        }
        return envelope(4004, "The measure does not exist.", null);
    }

    /** Measure/Update (form MeasureId, TargetValue, ActualValue, KeyResultId, Owner_UserId, StartDate, EndDate) and Measure/DoAction (form MeasureId, action 3: delete): by the measure's owner. */
    private JsonElement changeMeasure(Map<String, String> f, boolean update, int uid) {
        JsonObject m = null;
        for (JsonObject x : measures) if (x.get("Id").getAsString().equals(f.get("MeasureId"))) m = x;
        if (m == null) throw Call.message(404, "The measure does not exist.");
        if (owner(m) != uid) throw Call.message(403, "Only the measure's owner changes it.");
        if (!update) {
            if (!"3".equals(f.get("action"))) throw Call.message(400, "Unknown action.");
            measures.remove(m);
            for (JsonObject p : keyPoints) if (p.get("Id").equals(m.get("KeyPointId"))) p.addProperty("MeasureCount", byField(measures, "KeyPointId", p.get("Id").getAsString()).size());
            return envelope(2000, "Success", null);
        }
        if (f.getOrDefault("TargetValue", "").isEmpty()) return envelope(4000, "TargetValue is required.", null);
        m.addProperty("TargetValue", new java.math.BigDecimal(f.get("TargetValue")));
        if (!f.getOrDefault("ActualValue", "").isEmpty()) m.addProperty("ActualValue", new java.math.BigDecimal(f.get("ActualValue")));
        if (f.get("Owner_UserId") != null) {
            m.addProperty("Owner_UserId", Integer.parseInt(f.get("Owner_UserId")));
            m.add("UserOwner", person(owner(m)));
        }
        JsonArray kr = byField(keyResults, "Id", f.get("KeyResultId"));
        if (kr.size() > 0 && !kr.get(0).getAsJsonObject().get("Id").equals(m.get("KeyResult_KeyResultId"))) { // moved to another key result
            JsonObject k = kr.get(0).getAsJsonObject(), of = m.getAsJsonObject("keyResult");
            m.add("KeyResult_KeyResultId", k.get("Id"));
            m.add("TacticTitle", k.get("TacticTitle"));
            m.add("Unit", k.get("Unit"));
            of.add("Id", k.get("Id"));
            of.add("Title", k.get("TacticTitle"));
            of.add("Unit", k.get("Unit"));
            of.add("definition", k.get("Definition"));
        }
        return envelope(2000, "Success", m.get("Id"));
    }

    // ---- jobs (tactics) of the score card boards -----------------------------------------------

    /** Jobs: {Id, TacticId, TacticTitle, Description, ParentBoardId, StartDate, DueDate, TargetValue, Unit, condition, definition, Owner_UserId, ...}. */
    private final List<JsonObject> jobs = new ArrayList<>();

    /** The TacticApi and TacticStemeXe calls: create, a board's jobs (GetAllByBoard, GetAllByParent), details, update and delete (action 3); PlanneXe projects linked to a board are kept among its jobs as Type 1 rows (PlannexeProjectId, TacticTitle the project's name). */
    private JsonElement jobs(Call c, String op, int uid) {
        Map<String, String> f = c.formBody();
        switch (op.toLowerCase()) {
            case "create":
                return createJob(f, uid);
            case "update":
                jobFields(job(f.get("Id")), f);
                return envelope(2000, "Success", new com.google.gson.JsonPrimitive(true));
            case "doaction":
                if (!"3".equals(f.get("action"))) return envelope(4000, "Unknown action.", null);
                jobs.remove(job(f.get("Id")));
                return envelope(2000, "Success", null);
            case "getdetails": {
                JsonObject j = job(f.get("Id")).deepCopy();
                j.addProperty("IndicatorCount", ofJob(f.get("Id")).size());
                return envelope(2000, "Success", labelled(j, j.get("ParentBoardId").getAsString()));
            }
            case "getallbyboard":
                return allowed(page(ofBoard(jobs, f), "Tactics", f), f, uid);
            case "getallbyparent": {
                f.put("parentTeamId", f.get("ParentTeamId"));
                JsonArray own = new JsonArray(); // the board's own jobs, not its linked projects (Type 1)
                for (JsonElement j : ofBoard(jobs, f)) if (j.getAsJsonObject().get("Type").getAsInt() != 1) own.add(j);
                JsonElement r = allowed(page(own, "Tactics", f), f, uid);
                labelled(r.getAsJsonObject().getAsJsonObject("ResponseResult"), f.get("ParentTeamId"));
                return r;
            }
            case "linktoplannexeproject": {
                JsonObject b = c.json();
                for (JsonElement e : b.getAsJsonArray("Projects")) linkProject(b.get("ParentTeamId"), e.getAsJsonObject().get("ProjectId"), e.getAsJsonObject().get("ProjectName"));
                return envelope(2000, "Success", null);
            }
            case "getalllinkedplannexeprojects": {
                JsonArray ids = new JsonArray();
                for (JsonElement j : byField(jobs, "ParentBoardId", f.get("ParentTeamId"))) if (j.getAsJsonObject().has("PlannexeProjectId")) ids.add(j.getAsJsonObject().get("PlannexeProjectId"));
                return envelope(2000, "Success", ids);
            }
            case "unlinkplannexeproject":
                jobs.remove(job(f.get("Id")));
                return envelope(2000, "Success", null);
            default:
                throw c.notFound();
        }
    }

    /** TeamApi/GetAllByLinkedProject (SystemId 5, ProjectId, PageIndex, PageSize), which a PlanneXe project's details ask from the host's /webapi/ with no token: the boards whose jobs link the project (Type 1 rows), by name. */
    JsonElement linkedBoards(Call c) {
        if (!c.is("GET", "api", "TeamApi", "GetAllByLinkedProject")) throw c.notFound();
        JsonArray list = new JsonArray();
        for (JsonObject b : boards) {
            for (JsonElement j : byField(jobs, "ParentBoardId", b.get("Id").getAsString())) {
                if (!"5".equals(c.q("SystemId")) || !j.getAsJsonObject().has("PlannexeProjectId") || !j.getAsJsonObject().get("PlannexeProjectId").getAsString().equals(c.q("ProjectId"))) continue;
                JsonObject o = new JsonObject();
                o.add("name", b.get("Name"));
                list.add(o);
                break;
            }
        }
        return page(list, "Boards", c.query);
    }

    /** A PlanneXe project linked to a board: a Type 1 row among its jobs, with no TacticId. */
    void linkProject(JsonElement boardId, JsonElement projectId, JsonElement name) {
        JsonObject j = new JsonObject();
        j.addProperty("Id", nextId++);
        j.add("ParentBoardId", boardId);
        j.addProperty("Type", 1);
        j.add("PlannexeProjectId", projectId);
        j.add("TacticTitle", name);
        jobs.add(j);
    }

    /** TacticStemeXe/Create (TacticApi/Create): Team_TeamId (the board), Title, AssignedBy_UserId and the fields of {@link #jobFields}; answers the job's id. */
    private JsonElement createJob(Map<String, String> f, int uid) {
        if (f.getOrDefault("Title", "").trim().isEmpty()) return envelope(4000, "Title is required.", null);
        if (byField(boards, "Id", f.get("Team_TeamId")).size() == 0) return envelope(4004, "The board does not exist.", null);
        JsonObject j = new JsonObject();
        j.addProperty("Id", nextId++);
        j.add("TacticId", j.get("Id"));
        j.addProperty("ParentBoardId", Integer.parseInt(f.get("Team_TeamId")));
        j.addProperty("Type", 0);
        j.addProperty("ActualValue", 0);
        j.addProperty("CreationDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        j.add("CreatedBy", person(uid));
        j.add("AssignedBy", person((int) num(f.get("AssignedBy_UserId"), uid)));
        jobs.add(j);
        return envelope(2000, "Success", jobFields(j, f).get("Id"));
    }

    /** The posted fields of a job: Title, Description, dates, TargetValue, Unit, condition, definition, Owner_UserId. */
    private JsonObject jobFields(JsonObject j, Map<String, String> f) {
        if (f.get("Title") != null && !f.get("Title").trim().isEmpty()) j.addProperty("TacticTitle", f.get("Title").trim());
        if (f.get("Description") != null) j.addProperty("Description", f.get("Description"));
        for (String k : new String[]{"StartDate", "DueDate"}) if (f.get(k) != null && f.get(k).length() >= 19) j.addProperty(k, f.get(k).substring(0, 19).replace(' ', 'T'));
        j.addProperty("TargetValue", num(f.get("TargetValue"), 100));
        if (f.get("Unit") != null) j.addProperty("Unit", f.get("Unit"));
        for (String k : new String[]{"condition", "definition"}) if (f.get(k) != null) j.addProperty(k, Integer.parseInt(f.get(k)));
        if (f.get("Owner_UserId") != null) {
            j.addProperty("Owner_UserId", Integer.parseInt(f.get("Owner_UserId")));
            j.add("UserOwner", person(owner(j)));
        }
        return j;
    }

    /** The activities linked with a job: a SimpleStrata source (SourceSystemId 0) whose level 2 is the job. */
    private JsonArray ofJob(String id) {
        JsonArray out = new JsonArray();
        for (JsonObject a : activities) {
            for (JsonElement e : a.getAsJsonArray("Sources")) {
                JsonObject src = e.getAsJsonObject();
                if ("0".equals(Call.str(src, "SourceSystemId")) && id != null && id.equals(Call.str(src, "SourceObjectIdLevel2"))) out.add(a.deepCopy());
            }
        }
        return out;
    }

    private JsonObject job(String id) {
        for (JsonObject j : jobs) if (j.get("Id").getAsString().equals(id)) return j;
        throw Call.message(404, "No job " + id + ".");
    }

    /** The board's job label texts (TacticLabelText, TacticsLabelText and their Arabic), as the job screens read them. */
    private JsonObject labelled(JsonObject o, String boardId) {
        JsonArray b = byField(boards, "Id", boardId);
        if (b.size() == 0) return o;
        for (String k : new String[]{"TacticLabelText", "TacticLabelArText", "TacticsLabelText", "TacticsLabelArText"}) o.add(k, b.get(0).getAsJsonObject().get(k));
        return o;
    }

    /** A job of a board, as TacticStemeXe/Create stores it; returns its id. */
    int addJob(int boardId, String title, String unit) {
        return addJob(boardId, title, unit, null);
    }

    /** A job of a board with its condition (1 less than, 2 more than, 3 equal to; null: none), as TacticStemeXe/Create stores it; returns its id. */
    int addJob(int boardId, String title, String unit, Integer condition) {
        Map<String, String> f = new HashMap<>();
        f.put("Team_TeamId", String.valueOf(boardId));
        f.put("Title", title);
        f.put("Unit", unit);
        if (condition != null) f.put("condition", String.valueOf(condition));
        JsonObject b = byField(boards, "Id", String.valueOf(boardId)).get(0).getAsJsonObject();
        f.put("Owner_UserId", String.valueOf(ssUser(b.get("OwnerIdenedi").getAsString())));
        return createJob(f, Integer.parseInt(f.get("Owner_UserId"))).getAsJsonObject().get("ResponseResult").getAsInt();
    }

    JsonObject activityTitled(String title) {
        for (JsonObject a : activities) if (a.get("Description").getAsString().equals(title)) return a.deepCopy();
        throw Call.message(404, "No activity " + title + ".");
    }

    // ---- teams ------------------------------------------------------------------------------

    /** OrganizationApi/GetDetails: {organization{OrganizationName}}, the name of the group the token was signed in for. */
    private JsonElement organization(String token) {
        Store.Group g = s.groups.get(tokenGroups.get(token));
        JsonObject o = new JsonObject(), r = new JsonObject();
        o.addProperty("OrganizationName", g == null ? "" : g.name);
        r.add("organization", o);
        return envelope(2000, "Success", r);
    }

    /** The TeamStemeXe calls: the chart of teams by parent, a team's details, sub-teams, members and boards. */
    private JsonElement teams(Call c, String op, int uid) {
        switch (op.toLowerCase()) {
            case "getchartbyparent": {
                JsonElement p = c.json().get("ParentTeamId");
                Integer parent = p == null || p.isJsonNull() ? null : p.getAsInt();
                JsonArray list = new JsonArray();
                for (JsonObject t : teams) {
                    if (!java.util.Objects.equals(parent, parentOf(t))) continue;
                    if (parent == null && owner(t) != uid && !t.getAsJsonArray("Members").contains(new com.google.gson.JsonPrimitive(uid))) continue;
                    list.add(teamView(t, uid));
                }
                JsonObject r = new JsonObject();
                r.add("ParentAllowedActions", parent == null || owner(team(parent)) == uid ? actions(1) : new JsonArray());
                r.add("Teams", list);
                return envelope(2000, "Success", r);
            }
            case "create": {
                Map<String, String> f = c.formBody();
                String name = f.getOrDefault("Name", "").trim();
                if (name.isEmpty()) return envelope(4000, "Name is required.", null);
                if ((int) num(f.get("OwnerUserId"), -1) < 1) return envelope(4000, "OwnerUserId is required.", null);
                return envelope(2000, "Success", new com.google.gson.JsonPrimitive(addTeam(name, f.get("ParentTeamId") == null ? null : Integer.parseInt(f.get("ParentTeamId")), Integer.parseInt(f.get("OwnerUserId")))));
            }
            case "update": { // form Id, Name, ParentTeamId (none: the organization), OwnerUserId; by the team's owner
                Map<String, String> f = c.formBody();
                JsonObject t = team((int) num(f.get("Id"), -1));
                if (owner(t) != uid) return envelope(4003, "Only the team's owner updates it.", null);
                String name = f.getOrDefault("Name", "").trim();
                if (name.isEmpty()) return envelope(4000, "Name is required.", null);
                int parent = (int) num(f.get("ParentTeamId"), 0);
                for (Integer p = parent > 0 ? Integer.valueOf(parent) : null; p != null; p = parentOf(team(p))) {
                    if (p == t.get("Id").getAsInt()) return envelope(4000, "A team cannot go under itself.", null);
                }
                t.addProperty("Name", name);
                if (parent > 0) t.addProperty("ParentTeamId", parent);
                else t.remove("ParentTeamId");
                t.addProperty("Owner_UserId", (int) num(f.get("OwnerUserId"), owner(t)));
                return envelope(2000, "Success", t.get("Id"));
            }
            case "delete": { // JSON Id: the team's owner deletes it (the app reads the HTTP status); its sub-teams go to its parent
                JsonObject t = team(c.json().get("Id").getAsInt());
                if (owner(t) != uid) throw Call.message(403, "Only the team's owner deletes it.");
                teams.remove(t);
                for (JsonObject x : teams) {
                    if (!t.get("Id").equals(x.get("ParentTeamId"))) continue;
                    if (t.has("ParentTeamId")) x.add("ParentTeamId", t.get("ParentTeamId"));
                    else x.remove("ParentTeamId");
                }
                return envelope(2000, "Success", null);
            }
            case "getdetails":
                return envelope(2000, "Success", teamView(team(c.json().get("Id").getAsInt()), uid));
            case "getallbyteam": {
                JsonArray list = new JsonArray();
                int parent = Integer.parseInt(c.formBody().get("ParentTeamStemexeId"));
                for (JsonObject t : teams) if (Integer.valueOf(parent).equals(parentOf(t))) list.add(teamView(t, uid));
                return teamPage("Teams", list, parent, uid);
            }
            case "member/getallbyteam": {
                JsonObject t = team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId")));
                JsonArray list = new JsonArray();
                for (JsonElement m : t.getAsJsonArray("Members")) {
                    JsonObject p = person(m.getAsInt()), o = new JsonObject();
                    o.add("Id", m);
                    o.add("UserId", m);
                    o.addProperty("UserName", Call.str(p, "FirstName") + " " + Call.str(p, "LastName"));
                    list.add(o);
                }
                return teamPage("Members", list, t.get("Id").getAsInt(), uid);
            }
            case "board/getallbyteam": {
                JsonObject t = team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId")));
                JsonArray list = new JsonArray();
                for (JsonElement id : t.getAsJsonArray("Boards")) {
                    JsonObject b = byField(boards, "Id", id.getAsString()).get(0).getAsJsonObject(), o = new JsonObject();
                    o.add("Id", id);
                    o.add("TeamId", id);
                    o.add("TeamName", b.get("Name"));
                    o.add("Owner", b.get("UserOwner"));
                    list.add(o);
                }
                return teamPage("Boards", list, t.get("Id").getAsInt(), uid);
            }
            case "member/getalllinkedidsbyteam":
                return envelope(2000, "Success", team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId"))).getAsJsonArray("Members").deepCopy());
            case "board/getalllinkedidsbyteam":
                return envelope(2000, "Success", team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId"))).getAsJsonArray("Boards").deepCopy());
            case "member/create":
                return link(c, "Members", "MemberUserIds");
            case "member/delete": { // form ParentTeamStemexeId, MemberUserId: the team's owner unlinks a member
                JsonObject t = team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId")));
                if (owner(t) != uid) throw Call.message(403, "Only the team's owner removes its members.");
                if (!t.getAsJsonArray("Members").remove(new com.google.gson.JsonPrimitive(Integer.parseInt(c.formBody().get("MemberUserId"))))) throw Call.message(404, "The user is not a member of the team.");
                return envelope(2000, "Success", null);
            }
            case "board/create":
                return link(c, "Boards", "TeamIds");
            default:
                throw c.notFound();
        }
    }

    /**
     * SearchApi/SearchTeamsStemeXe (teams) and SearchOrganizationMoveItems (boards): where a team or a
     * board may be put: the organization first (Type 0), with its president, then the teams or
     * boards but the excluded ones, by name, each with its owner (userInfo).
     */
    private JsonElement moveTargets(List<JsonObject> items, List<Integer> exclude, String itemName, String token) {
        JsonArray out = new JsonArray();
        Store.Group g = s.groups.get(tokenGroups.get(token));
        JsonObject org = new JsonObject();
        org.addProperty("Id", 0);
        org.addProperty("Name", g == null ? "" : g.name);
        org.addProperty("Type", 0);
        String head = president(g) != null ? president(g) : g == null ? null : g.members.entrySet().stream().filter(e -> e.getValue().equals("Member")).map(Map.Entry::getKey).findFirst().orElse(null); // without an admin, its first member
        if (head != null) org.add("userInfo", userInfo(person(ssUser(head))));
        out.add(org);
        String name = itemName == null ? "" : itemName.toLowerCase();
        for (JsonObject t : items) {
            if (exclude.contains(t.get("Id").getAsInt()) || !t.get("Name").getAsString().toLowerCase().contains(name)) continue;
            JsonObject o = new JsonObject();
            o.add("Id", t.get("Id"));
            o.add("Name", t.get("Name"));
            o.addProperty("Type", 1);
            o.add("userInfo", userInfo(t.has("Owner_UserId") ? person(owner(t)) : t.getAsJsonObject("UserOwner")));
            out.add(o);
        }
        return envelope(2000, "Success", out);
    }

    private static JsonObject userInfo(JsonObject p) {
        JsonObject info = new JsonObject();
        info.add("UserId", p.get("UserId"));
        info.addProperty("UserName", Call.str(p, "UserFirstName") + " " + Call.str(p, "UserLastName"));
        return info;
    }

    /** The Idenedi id of the group's first admin, the organization's president; null without one. */
    private static String president(Store.Group g) {
        return g == null ? null : g.members.entrySet().stream().filter(e -> e.getValue().equals("Admin")).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private static Integer parentOf(JsonObject t) {
        return t.has("ParentTeamId") ? t.get("ParentTeamId").getAsInt() : null;
    }

    private JsonObject team(int id) {
        for (JsonObject t : teams) if (t.get("Id").getAsInt() == id) return t;
        throw Call.message(404, "No team " + id + ".");
    }

    int addTeam(String name, Integer parent, int ownerSsId) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", nextId++);
        t.addProperty("Name", name);
        if (parent != null) t.addProperty("ParentTeamId", parent);
        t.addProperty("Owner_UserId", ownerSsId);
        t.add("Members", new JsonArray());
        t.add("Boards", new JsonArray());
        teams.add(t);
        return t.get("Id").getAsInt();
    }

    /** A team seeded by a test: owned by a user, with members (Idenedi ids); returns its id. */
    int addTeam(String name, String ownerIdenedi, String... memberIdenedi) {
        int id = addTeam(name, null, ssUser(ownerIdenedi));
        for (String m : memberIdenedi) team(id).getAsJsonArray("Members").add(ssUser(m));
        return id;
    }

    JsonObject teamCopy(int id) {
        return team(id).deepCopy();
    }

    JsonArray teamsNamed(String name) {
        return byField(teams, "Name", name);
    }

    /** The Idenedi id of a team's owner. */
    String teamOwner(int id) {
        int ss = owner(team(id));
        for (Map.Entry<String, Integer> e : ssUsers.entrySet()) if (e.getValue() == ss) return e.getKey();
        return null;
    }

    /** A team as the app reads a Board: Id, Name, UserOwner, the counts, and edit/delete (2, 3) for its owner. */
    private JsonObject teamView(JsonObject t, int uid) {
        JsonObject o = new JsonObject();
        o.add("Id", t.get("Id"));
        o.add("Name", t.get("Name"));
        if (t.has("ParentTeamId")) o.add("ParentTeamId", t.get("ParentTeamId"));
        o.add("UserOwner", person(owner(t)));
        o.addProperty("MemberCount", t.getAsJsonArray("Members").size());
        o.addProperty("BoardCount", t.getAsJsonArray("Boards").size());
        o.addProperty("TeamCount", (int) teams.stream().filter(x -> t.get("Id").getAsInt() == (parentOf(x) == null ? -1 : parentOf(x))).count());
        o.add("AllowedActions", owner(t) == uid ? actions(2, 3) : new JsonArray());
        return o;
    }

    private JsonElement teamPage(String key, JsonArray list, int teamId, int uid) {
        JsonObject r = new JsonObject();
        r.add(key, list);
        r.add("ParentAllowedActions", owner(team(teamId)) == uid ? actions(1, 2, 3) : new JsonArray());
        return envelope(2000, "Success", r);
    }

    private static JsonArray actions(int... ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject a = new JsonObject();
            a.addProperty("ActionId", id);
            out.add(a);
        }
        return out;
    }

    /** Member/Create and Board/Create: ParentTeamStemexeId and the repeated ids to link. */
    private JsonElement link(Call c, String list, String key) {
        JsonObject t = team(Integer.parseInt(c.formBody().get("ParentTeamStemexeId")));
        JsonArray ids = t.getAsJsonArray(list);
        for (String pair : c.body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2 || !java.net.URLDecoder.decode(kv[0], java.nio.charset.StandardCharsets.UTF_8).equals(key)) continue;
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(Integer.parseInt(java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8).trim()));
            if (!ids.contains(id)) ids.add(id);
        }
        return envelope(2000, "Success", null);
    }

    /** GetAllInWeekForMine / ForUser: a user's activities due on the selected Days, or else between WeekStartDate and WeekEndDate. */
    private JsonElement inWeek(JsonObject req, int user) {
        List<String> days = new ArrayList<>();
        if (req.has("Days") && req.get("Days").isJsonArray()) for (JsonElement d : req.getAsJsonArray("Days")) days.add(d.getAsString().substring(0, 10));
        String from = Call.str(req, "WeekStartDate"), to = Call.str(req, "WeekEndDate");
        JsonArray list = new JsonArray();
        int effort = 0, closed = 0;
        for (JsonObject a : activities) {
            if (owner(a) != user || !a.has("DueDate")) continue;
            String due = a.get("DueDate").getAsString().substring(0, 10);
            if (!days.isEmpty() ? !days.contains(due) : from != null && to != null && (due.compareTo(from.substring(0, 10)) < 0 || due.compareTo(to.substring(0, 10)) > 0)) continue;
            list.add(a.deepCopy());
            effort += a.has("EffortSum") ? a.get("EffortSum").getAsInt() : 0;
            if (a.get("Status").getAsInt() == 3) closed++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("EffortSum", effort);
        r.addProperty("IndicatorCount", list.size());
        r.addProperty("OverdueCount", 0);
        r.addProperty("OpenCount", list.size() - closed);
        r.addProperty("ClosedCount", closed);
        r.add("Indicators", list);
        return envelope(2000, "Success", r);
    }

    /** {IdenediCode, OrganizationId, IdenediGroupId} -> {access_token, userId}. */
    private JsonElement signIn(JsonObject b) {
        String[] code = s.authCodes.remove(Call.str(b, "IdenediCode"));
        if (code == null) return envelope(4001, "The Idenedi code is invalid or used.", null);
        String org = Call.str(b, "OrganizationId");
        if (org == null || org.isEmpty()) return envelope(4002, "OrganizationId is required.", null);
        String token = s.randomToken();
        tokens.put(token, code[0]);
        tokenGroups.put(token, Call.str(b, "IdenediGroupId"));
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("userId", String.valueOf(ssUser(code[0])));
        return envelope(2000, "Success", r);
    }

    private int ssUser(String idenediId) {
        return ssUsers.computeIfAbsent(idenediId, k -> ssUsers.size() + 1);
    }

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMessage", message);
        o.add("ResponseResult", result);
        return o;
    }
}
