// Stand-in for the app's own servers: the Higher vacancies back end (the "Higher" add-on's BaseUrl,
// R.string.url_base_higher), in memory; part of the stand-in HTTP server used by the Robolectric
// runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** POST token (the "idenedi" grant) and the api/* calls of the vacancies module. */
final class VacanciesRoutes implements StandInServer.Route {

    /** The module's data: recruiters by Idenedi id, its tokens, vacancies (as their details). */
    static final class Data {
        final Map<String, JsonObject> people = new LinkedHashMap<>();
        final Map<String, String> tokens = new HashMap<>();
        final List<JsonObject> vacancies = new ArrayList<>();
        /** Job applications in the list form (VacancyCandidate), each with its vacancyId. */
        final List<JsonObject> candidates = new ArrayList<>();
        /** Stages of the job applications: {stageId, name, orgId}. */
        final List<JsonObject> stages = new ArrayList<>();
        /** Agencies (the Agency form) with the Idenedi keys of their members under "members". */
        final List<JsonObject> agencies = new ArrayList<>();
        /** Areas of speciality: {id, name, orgId}. */
        final List<JsonObject> specialities = new ArrayList<>();
        /** Comments (the Comment form of a candidate's activities), each with potentialCandidateId. */
        final List<JsonObject> comments = new ArrayList<>();
        /** Vacancy tags {vacancyTagId, vacancyId, tagName, colorCode, candidates[]}. */
        final List<JsonObject> tags = new ArrayList<>();
        /** Agencies' resumes in the form api/resume/get-by-id-v2 answers (AddResume), each with potentialCandidateId and agencyId. */
        final List<JsonObject> resumes = new ArrayList<>();
        /** Resume files uploaded: fileId -> file name. */
        final Map<Integer, String> resumeFiles = new HashMap<>();
        /** Files uploaded for comments: fileId -> file name. */
        final Map<Integer, String> commentFiles = new HashMap<>();
        /** Invitation keys handed out: key -> vacancyId. */
        final Map<String, Integer> invitations = new HashMap<>();
        /** Rates of candidates' tags: {id, candidateId, tagName, rate (1-5), by (the rater's Idenedi id)}. */
        final List<JsonObject> rates = new ArrayList<>();
        /** Interview sets of vacancies: {vacancyId, setType, group, inteviewVacancySetId, items: [{id, title}]}. */
        final List<JsonObject> interviewSets = new ArrayList<>();
        /** Interviewers' answers to set items: {interviewId, setItemId, rating, response}. */
        final List<JsonObject> setResponses = new ArrayList<>();
        /** Interview types and media that interviews name: {name, value}. */
        final List<JsonObject> interviewTypes = new ArrayList<>(), interviewMediums = new ArrayList<>();
        /** Lookups of vacancies' details: "employment-types" [{employmentTypeId, employmentTypeName}], "position-levels" [{levelId, levelName}]. */
        final Map<String, JsonArray> lookups = new HashMap<>();
        /** Message templates of organisations: {id, orgId, type ("Email", "LinkedIn"), subject, body}. */
        final List<JsonObject> templates = new ArrayList<>();
        int nextId = 1;

        JsonObject application(int jobApplicationId) {
            for (JsonObject a : candidates) if (a.get("jobApplicationId").getAsInt() == jobApplicationId) return a;
            throw Call.message(404, "Job application " + jobApplicationId + " was not found.");
        }

        JsonObject vacancy(int id) {
            for (JsonObject v : vacancies) if (v.get("vacancyId").getAsInt() == id) return v;
            throw Call.message(404, "Vacancy " + id + " was not found.");
        }
    }

    private static final Map<Store, Data> DATA = new WeakHashMap<>();

    static Data data(Store s) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(s, k -> new Data());
        }
    }

    private final Store s;
    private final Data d;

    VacanciesRoutes(Store store) {
        s = store;
        d = data(store);
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "token")) return token(c.formBody());
        if (c.seg.isEmpty() || !c.arg(0).equalsIgnoreCase("api")) throw c.notFound();
        JsonObject me = caller(c);
        if (c.is("GET", "api", "agency", "details")) return agencyOf(me == null ? null : Call.str(me, "idenediKey"));
        if (c.is("GET", "api", "agency", "details", "*")) return agencyOf(c.arg(3));
        if (c.is("GET", "api", "agency", "get-areasofspecialties", "*")) return specialities(c.arg(3));
        if (c.is("POST", "api", "resume", "location-get")) return locations(me);
        if (c.is("POST", "api", "agency", "add-v2")) return addAgency(me, c.json());
        if (c.is("POST", "api", "agency", "update")) return updateAgency(me, c.json());
        if (c.is("GET", "api", "agency", "get-by-id", "*")) return withCounts(agency(Integer.parseInt(c.arg(3))).deepCopy());
        if (c.is("POST", "api", "agency", "get-resumes")) return agencyResumes(c.json());
        if (c.is("POST", "api", "resume", "get-by-id-v2")) return storedResume(num(c.json(), "id")).deepCopy();
        if (c.is("POST", "api", "resume", "update-v2")) return fillResume(storedResume(num(c.json(), "potentialCandidateId")), c.json());
        if (c.is("POST", "api", "resume", "new-v2")) return fillResume(newResume(num(c.json(), "agencyId")), c.json());
        if (c.is("POST", "api", "resume", "upload-file")) return uploadResumeFile(c.body);
        if (c.is("GET", "api", "resume", "language-list")) return languages();
        // lookups of the resume's steps and the screens that vacancies' screens open
        if (c.is("GET", "api", "resume", "*", "*") && SEARCHES.containsKey(c.arg(2))) return search(c.arg(2), c.arg(3));
        if (c.is("GET", "api", "settingtemplate", "get-by-type", "*", "*")) return template(c.arg(3), d.vacancy(Integer.parseInt(c.arg(4))));
        if (c.is("POST", "api", "settingtemplate", "send")) return sendMessage(me, c.json());
        if (c.is("POST", "api", "settingtemplate", "delete-message")) return deleteMessage(num(c.json(), "Id"));
        if (c.is("POST", "api", "jobapplicationstage", "get-candidate-stages-for-filter")) return stageFilter(d.vacancy(num(c.json(), "vacancyId")));
        if (c.is("POST", "api", "jobapplicationstage", "get-stages-by-status")) return stagesByStatus(d.vacancy(num(c.json(), "vacancyId")), Call.str(c.json(), "status"));
        if (c.is("GET", "api", "recruiteradmin", "get-movedby-users", "*", "*") || c.is("GET", "api", "recruiteradmin", "get-movedby-users", "*")) return movedBy(d.vacancy(Integer.parseInt(c.arg(3))));
        if (c.is("GET", "api", "recruiteradmin", "get-owners", "*")) return owners(d.vacancy(Integer.parseInt(c.arg(3))));
        // the candidates filter's created-by and referred-by pickers, the agency's candidates filter's trees
        if (c.is("GET", "api", "recruiteradmin", "get-createdby-users", "*", "*") || c.is("GET", "api", "recruiteradmin", "get-createdby-users", "*")) return sourcedBy(d.vacancy(Integer.parseInt(c.arg(3))), "createdById", true);
        if (c.is("GET", "api", "recruiteradmin", "get-all-refferes", "*", "*") || c.is("GET", "api", "recruiteradmin", "get-all-refferes", "*")) return sourcedBy(d.vacancy(Integer.parseInt(c.arg(3))), "referById", false);
        if (c.is("POST", "api", "jobapplicationstage", "get-stages-for-filter-v2")) return stageFilter(myStages(me), agencyCandidates(me));
        if (c.is("POST", "api", "vacancy", "get-status-for-filter")) return statusFilter(agencyCandidates(me));
        if (c.is("POST", "api", "vacancy", "set-favorite")) return favorite(d.vacancy(num(c.json(), "vacancyId")), me == null ? Call.str(c.json(), "IdenediKey") : Call.str(me, "idenediKey"), !"false".equals(Call.str(c.json(), "IsFavorite")));
        if (c.is("POST", "api", "favorites", "add") || c.is("POST", "api", "favorites", "remove")) return favoriteCandidate(me, num(c.json(), "id"), c.arg(2).equals("add"));
        if (c.is("POST", "api", "agency", "get-users")) return agencyUsers(agency(num(c.json(), "AgencyId")), Call.str(c.json(), "keyword"));
        if (c.is("GET", "api", "agency", "link-users", "*")) return linkUsers(me, agency(Integer.parseInt(c.arg(3))));
        if (c.is("POST", "api", "agency", "add-existinguser-to-agency")) return addExistingUsers(me, agency(num(c.json(), "AgencyId")), array(c.json(), "userIds"));
        if (c.is("POST", "api", "vacancy", "get-candidates-v4")) return agencyApplications(me == null || !me.has("agencyId") ? -1 : me.get("agencyId").getAsInt(), c.json());
        if (c.is("POST", "api", "agency", "get-jobapplications")) return agencyApplications(num(c.json(), "AgencyId"), c.json());
        if (c.is("GET", "api", "vacancy", "get-employment-types") || c.is("GET", "api", "vacancy", "get-position-levels") || c.is("GET", "api", "vacancy", "get-additional-Benefits") || c.is("GET", "api", "vacancy", "get-currencies")) return d.lookups.getOrDefault(c.arg(2).substring(4), new JsonArray()).deepCopy();
        if (c.is("GET", "api", "jobapplicationstage", "get-stages-history", "*", "*")) return stageHistory(Integer.parseInt(c.arg(3)), Integer.parseInt(c.arg(4)));
        if (c.is("POST", "api", "agency", "set-status")) return agencyStatus(me, agency(num(c.json(), "agencyId")), Call.str(c.json(), "status"), Call.str(c.json(), "idenediKey"));
        if (c.is("POST", "api", "vacancy", "get-all-public") || c.is("POST", "api", "vacancy", "get-all-v2")) return list(me, c.json());
        if (c.is("GET", "api", "vacancy", "details", "*") || c.is("GET", "api", "vacancy", "details", "*", "*")) return d.vacancy(Integer.parseInt(c.arg(3))).deepCopy();
        if (c.is("POST", "api", "vacancy", "get-public-candidates-count") || c.is("POST", "api", "vacancy", "get-candidatescount-v5")) return counts(num(c.json(), "vacancyId"));
        if (c.is("GET", "api", "vacancy", "get-candidatescount", "*")) return counts(Integer.parseInt(c.arg(3)));
        if (c.is("POST", "api", "vacancy", "mark-candidate-as-read")) return new JsonObject();
        if (c.is("POST", "api", "vacancy", "vacancyEnableAutoSuggestion")) return set(c.json(), "vacancyId", "vacancyEnableAutoSuggestion");
        if (c.is("POST", "api", "vacancy", "status", "update")) return status(c.json());
        if (c.is("POST", "api", "vacancy", "update-v2")) return update(c.json());
        if (c.is("POST", "api", "vacancy", "invite-link-by-idenedi")) return invite(c.json());
        if (c.is("POST", "api", "vacancy", "get-candidates-v5") || c.is("POST", "api", "vacancy", "get-public-candidates-v2")) return applications(me, c.json());
        if (c.is("GET", "api", "jobapplicationstage", "get-stages", "*", "*", "*")) return stages(me, d.application(Integer.parseInt(c.arg(4))), c.arg(3));
        if (c.is("POST", "api", "jobapplication", "stage", "change")) return move(me, c.json());
        if (c.is("POST", "api", "jobapplication", "set-handshakestatus")) return handshake(c.json());
        if (c.is("GET", "api", "search", "candidate-activity", "*", "*") || c.is("GET", "api", "search", "candidate-activity", "*", "*", "*")) return activities(Integer.parseInt(c.arg(3)));
        if (c.is("GET", "api", "jobapplication", "all", "*")) return applicationsOf(Integer.parseInt(c.arg(3)));
        if (c.is("GET", "api", "comments", "get-average-score", "*", "*")) return averageScore(Integer.parseInt(c.arg(3)));
        if (c.is("POST", "api", "comments", "CreateComment")) return comment(me, c.json());
        if (c.is("POST", "api", "comments", "update")) return updateComment(me, c.json());
        if (c.is("POST", "api", "comments", "DeleteComment")) return deleteComment(me, num(c.json(), "Id"));
        if (c.is("POST", "api", "comments", "upload-file")) return uploadCommentFile(c.body);
        if (c.is("POST", "api", "comments", "delete-file")) return deleteCommentFile(num(c.json(), "fileId"));
        if (c.is("POST", "api", "task", "UpdateTask")) return updateTask(c.json());
        if (c.is("POST", "api", "task", "DeleteTask")) return deleteTask(num(c.json(), "Id"));
        if (c.is("GET", "api", "search", "candidate", "*")) return resume(me, Integer.parseInt(c.arg(3)));
        // the resume as a user whom the organisation has not linked opens it from a vacancy's public candidates
        if (c.is("POST", "api", "search", "candidate-v2")) return resume(me, num(c.json(), "candidateId"));
        if (c.is("GET", "api", "set", "get-interviewset", "*")) return interviewSets(Integer.parseInt(c.arg(3)));
        if (c.is("POST", "api", "set", "response")) return setResponse(c.json());
        if (c.is("GET", "api", "jobapplication", "get-interview-type")) return lookups(d.interviewTypes);
        if (c.is("GET", "api", "jobapplication", "get-interview-medium")) return lookups(d.interviewMediums);
        if (c.is("POST", "api", "jobapplication", "update-interview-v2")) return updateInterview(c.json());
        if (c.is("POST", "api", "jobapplication", "delete-interview")) return deleteInterview(num(c.json(), "Id"));
        if (c.is("POST", "api", "jobapplication", "add-v2")) return moveApplication(c.json(), num(c.json(), "Status"));
        if (c.is("POST", "api", "jobapplication", "disqualify-application")) return moveApplication(c.json(), 3);
        if (c.is("GET", "api", "vacancytags", "get-vacancytagbyCandidateId", "*", "*")) return tags(Integer.parseInt(c.arg(3)), Integer.parseInt(c.arg(4)));
        if (c.is("POST", "api", "vacancytags", "AddVacancyTag")) return addTag(c.json());
        if (c.is("POST", "api", "vacancytags", "UpdateVacancyTag")) return updateTag(c.json());
        if (c.is("POST", "api", "vacancytags", "DeleteVacancyTag")) return deleteTag(num(c.json(), "id"));
        if (c.is("POST", "api", "vacancytags", "AddVacancyCandidateTags") || c.is("POST", "api", "vacancytags", "DeleteVacancyCandidateTags")) return tagCandidate(c.json(), c.arg(2).startsWith("Add"));
        if (c.is("POST", "api", "interviewer", "save-interviewrating")) return rateInterview(c.json());
        if (c.is("GET", "api", "set", "get-count", "*") || c.is("GET", "api", "set", "get-count", "*", "*")) return resumeCount(Integer.parseInt(c.arg(3)));
        if (c.is("GET", "api", "resume", "get-files", "*")) return resumeFiles(Integer.parseInt(c.arg(3)));
        if (c.is("POST", "api", "tags", "AddRatedTag")) return rate(me, c.json());
        if (c.is("POST", "api", "tags", "ClearRatedTag")) return clearRate(me, num(c.json(), "Id"));
        if (c.is("GET", "api", "resume", "get-contact-details", "*")) return contacts(Integer.parseInt(c.arg(3)));
        throw c.notFound();
    }

    private JsonObject withCounts(JsonObject agency) {
        int n = 0;
        for (JsonObject r : d.resumes) if (r.get("agencyId").getAsInt() == agency.get("id").getAsInt()) n++;
        agency.addProperty("resumeCount", n);
        n = 0;
        for (JsonObject a : d.candidates) if (a.has("agencyId") && a.get("agencyId").getAsInt() == agency.get("id").getAsInt()) n++;
        agency.addProperty("candidateAppliedCount", n);
        return agency;
    }

    /** {PageNumber, Keyword, AgencyId}: the agency's resumes in the list form (Resume). */
    private JsonElement agencyResumes(JsonObject b) {
        int agencyId = num(b, "AgencyId");
        String keyword = Call.str(b, "Keyword");
        JsonArray out = new JsonArray();
        for (JsonObject r : d.resumes) {
            if (r.get("agencyId").getAsInt() != agencyId) continue;
            String name = Call.str(r, "firstName") + " " + Call.str(r, "lastName");
            if (keyword != null && !name.toLowerCase().contains(keyword.toLowerCase())) continue;
            JsonObject o = new JsonObject();
            o.add("potentialCandidateId", r.get("potentialCandidateId"));
            o.add("name", r.get("firstName"));
            for (String k : new String[]{"firstName", "lastName", "email", "phone", "location", "locationId", "nationality"}) o.add(k, r.get(k));
            o.add("linkedInURL", r.get("LinkedInUrl"));
            o.addProperty("canEdit", true);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("resumes", out);
        o.addProperty("totalResults", out.size());
        return o;
    }

    private JsonObject storedResume(int id) {
        for (JsonObject r : d.resumes) if (r.get("potentialCandidateId").getAsInt() == id) return r;
        throw Call.message(404, "Resume " + id + " was not found.");
    }

    /** A resume as the app posts it (AddResume): each posted field replaces the stored one; its files are the uploads named by attachments. */
    private JsonElement fillResume(JsonObject r, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getKey().equals("agencyId") && !e.getKey().equals("potentialCandidateId")) r.add(e.getKey(), e.getValue());
        JsonArray files = new JsonArray();
        for (JsonElement id : array(b, "attachments")) {
            String name = d.resumeFiles.get(id.getAsInt());
            if (name == null) throw Call.badRequest("File " + id + " was not uploaded.");
            JsonObject f = new JsonObject();
            f.add("fileId", id);
            f.addProperty("fileName", name);
            files.add(f);
        }
        r.add("files", files);
        return new JsonPrimitive("Resume saved.");
    }

    /** The files of an agency's resume (Attachement); candidates without a stored resume have none. */
    private JsonElement resumeFiles(int candidateId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : d.resumes) {
            if (r.get("potentialCandidateId").getAsInt() != candidateId) continue;
            for (JsonElement f : r.getAsJsonArray("files")) {
                JsonObject o = new JsonObject();
                o.add("fileId", f.getAsJsonObject().get("fileId"));
                o.add("fileOriginalName", f.getAsJsonObject().get("fileName"));
                out.add(o);
            }
        }
        return out;
    }

    /** Multipart, the file in the part "file": {fileId, fileOriginalName}. */
    private JsonElement uploadResumeFile(String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(body);
        if (!m.find()) throw Call.badRequest("No file was sent.");
        int id = d.resumeFiles.size() + 1;
        d.resumeFiles.put(id, m.group(1));
        JsonObject o = new JsonObject();
        o.addProperty("fileId", id);
        o.addProperty("fileOriginalName", m.group(1));
        return o;
    }

    /** A comment's file sent as the multipart part "file", kept among the comments' files (ids never reused). */
    private JsonElement uploadCommentFile(String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(body);
        if (!m.find()) throw Call.badRequest("No file was sent.");
        int id = d.nextId++;
        d.commentFiles.put(id, m.group(1));
        JsonObject o = new JsonObject();
        o.addProperty("fileId", id);
        o.addProperty("fileOriginalName", m.group(1));
        return o;
    }

    /** {fileId, ...} (Attachement): a comment's uploaded file removed; one not uploaded is refused. */
    private JsonElement deleteCommentFile(int fileId) {
        if (d.commentFiles.remove(fileId) == null) throw Call.message(404, "File " + fileId + " was not found.");
        return new JsonPrimitive("File deleted.");
    }

    /** The languages that the stored vacancies name, each once. */
    private JsonElement languages() {
        JsonArray out = new JsonArray();
        for (JsonObject v : d.vacancies) for (JsonElement l : v.getAsJsonArray("languages")) if (!out.contains(l)) out.add(l.deepCopy());
        return out;
    }

    // ---- calls of the vacancies screens --------------------------------------------------------

    /** The resume searches: where each looks (resume entries' field, or "" for the vacancies' locations) and the form's id and name keys. */
    private static final Map<String, String[]> SEARCHES = Map.of(
            "school-search", new String[]{"education", "school", "schoolId", "schoolName"},
            "degree-search", new String[]{"education", "degreeName", "degreeId", "degreeName"},
            "major-search", new String[]{"education", "major", "majorId", "majorName"},
            "location-search", new String[]{"", "locationName", "locationId", "locationName"},
            "position-search", new String[]{"employmentHistory", "jobTitle", "id", "name"},
            "organization-search", new String[]{"employmentHistory", "organizationName", "id", "name"});

    /** The names stored in resumes (and, for positions and organizations, the candidates' positions held) that contain the text, each once. */
    private JsonElement search(String kind, String text) {
        String[] k = SEARCHES.get(kind);
        List<String> names = new ArrayList<>();
        if (k[0].isEmpty()) {
            for (JsonElement l : locations(null).getAsJsonArray()) names.add(Call.str(l.getAsJsonObject(), "locationName"));
        } else {
            for (JsonObject r : d.resumes) for (JsonElement e : array(r, k[0])) names.add(Call.str(e.getAsJsonObject(), k[1]));
            if (k[0].equals("employmentHistory")) {
                for (JsonObject a : d.candidates) for (JsonElement p : array(a, "positions")) names.add(Call.str(p.getAsJsonObject(), k[1].equals("jobTitle") ? "title" : "employer"));
            }
        }
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (String n : names) {
            if (n == null || seen.contains(n.toLowerCase()) || !n.toLowerCase().contains(text.toLowerCase())) continue;
            seen.add(n.toLowerCase());
            JsonObject o = new JsonObject();
            o.addProperty(k[2], seen.size());
            o.addProperty(k[3], n);
            out.add(o);
        }
        return out;
    }

    /** The vacancy's organisation's template of a type (VacancyTemplate); without one, an empty template of the type. */
    private JsonElement template(String type, JsonObject vacancy) {
        for (JsonObject t : d.templates) {
            if (type.equalsIgnoreCase(Call.str(t, "type")) && Call.str(vacancy, "orgId").equals(Call.str(t, "orgId"))) {
                JsonObject o = t.deepCopy();
                o.remove("orgId");
                o.addProperty("isVacancyLink", false);
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    /** {PotentialCandidateID, Subject, Body, VacancyId, Type}: the message sent to the candidate, kept among the application's activities (4 e-mail, 5 LinkedIn). */
    private JsonElement sendMessage(JsonObject me, JsonObject b) {
        String subject = Call.str(b, "Subject"), body = Call.str(b, "Body"), type = Call.str(b, "Type");
        if (body == null || body.trim().isEmpty()) throw Call.badRequest("Body is required.");
        if (!"Email".equals(type) && !"LinkedIn".equals(type)) throw Call.badRequest("Unknown type " + type + ".");
        if ("Email".equals(type) && (subject == null || subject.trim().isEmpty())) throw Call.badRequest("Subject is required.");
        int candidateId = num(b, "PotentialCandidateID"), vacancyId = num(b, "VacancyId");
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId || a.get("vacancyId").getAsInt() != vacancyId) continue;
            JsonObject m = activityOf(a.get("jobApplicationId").getAsInt(), type, "Email".equals(type) ? 4 : 5, subject == null ? body : subject + "\n" + body);
            m.addProperty("status", "Sent");
            m.addProperty("recruiterName", me == null ? "" : Call.str(me, "userName"));
            m.addProperty("createdOn", Instant.now().toString().substring(0, 19));
            m.addProperty("canBeDeleted", true);
            m.addProperty("canBeEdit", false);
            m.addProperty("score", 0);
            d.comments.add(m);
            return new JsonPrimitive("Sent");
        }
        throw Call.message(404, "Candidate " + candidateId + " has no application to vacancy " + vacancyId + ".");
    }

    /** {Id}: removes a sent message from the candidate's activities. */
    private JsonElement deleteMessage(int id) {
        if (!d.comments.removeIf(m -> m.get("id").getAsInt() == id && (m.get("activityTypeId").getAsInt() == 4 || m.get("activityTypeId").getAsInt() == 5))) throw Call.message(404, "Message " + id + " was not found.");
        return new JsonPrimitive("Deleted");
    }

    /** A message template of an organisation (type "Email" or "LinkedIn"). */
    void addTemplate(String orgId, String type, String subject, String body) {
        JsonObject t = new JsonObject();
        t.addProperty("id", d.templates.size() + 1);
        t.addProperty("orgId", orgId);
        t.addProperty("type", type);
        t.addProperty("subject", subject);
        t.addProperty("body", body);
        d.templates.add(t);
    }

    /** The vacancy's organisation's stages (orgId left out), in order. */
    private List<JsonObject> orgStages(JsonObject vacancy) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.stages) if (Call.str(vacancy, "orgId").equals(Call.str(st, "orgId"))) out.add(st);
        return out;
    }

    /** How many of the vacancy's applications, open (not on the closed tab) or closed, stand at the stage. */
    private int countAt(JsonObject vacancy, int stageId, boolean closed) {
        int n = 0;
        for (JsonObject a : d.candidates) {
            if (a.get("vacancyId").equals(vacancy.get("vacancyId")) && a.get("stageId").getAsInt() == stageId && (a.get("tabId").getAsInt() == 4) == closed) n++;
        }
        return n;
    }

    /** How many of the applications, open (not on the closed tab) or closed, stand at the stage. */
    private static int countAt(List<JsonObject> applications, int stageId, boolean closed) {
        int n = 0;
        for (JsonObject a : applications) if (a.get("stageId").getAsInt() == stageId && (a.get("tabId").getAsInt() == 4) == closed) n++;
        return n;
    }

    /** The stages of the caller's organisation. */
    private List<JsonObject> myStages(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : d.stages) if (Call.str(me, "orgId").equals(Call.str(st, "orgId"))) out.add(st);
        return out;
    }

    /** The applications of the caller's agency's resumes; refused to a caller of no agency. */
    private List<JsonObject> agencyCandidates(JsonObject me) {
        if (me == null) throw Call.message(401, "Authorization has been denied for this request.");
        if (!me.has("agencyId")) throw Call.message(403, "Only an agency's members have its candidates.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : d.candidates) if (a.has("agencyId") && a.get("agencyId").equals(me.get("agencyId"))) out.add(a);
        return out;
    }

    /** The vacancies' statuses (StageStatus, by status code) counting the applications to vacancies of each. */
    private JsonElement statusFilter(List<JsonObject> applications) {
        JsonArray out = new JsonArray();
        for (int code = 1; code < STATUS.length; code++) {
            int n = 0;
            for (JsonObject a : applications) if (d.vacancy(a.get("vacancyId").getAsInt()).get("vacancyStatusCode").getAsInt() == code) n++;
            JsonObject o = new JsonObject();
            o.addProperty("stageId", code);
            o.addProperty("stageName", STATUS[code]);
            o.addProperty("count", n);
            out.add(o);
        }
        return out;
    }

    /** The people who created (or referred) the vacancy's applications: Recruiters for creators, a plain list for referrers. */
    private JsonElement sourcedBy(JsonObject vacancy, String key, boolean wrapped) {
        JsonArray out = new JsonArray();
        for (JsonObject p : d.people.values()) {
            boolean did = false;
            for (JsonObject a : d.candidates) did |= a.get("vacancyId").equals(vacancy.get("vacancyId")) && p.get("userId").equals(a.get(key));
            if (did) out.add(recruiter(p));
        }
        if (!wrapped) return out;
        JsonObject o = new JsonObject();
        o.add("recruiters", out);
        return o;
    }

    /** The filter's tree (CandidateStageFilter) of a vacancy's applications. */
    private JsonElement stageFilter(JsonObject vacancy) {
        List<JsonObject> applications = new ArrayList<>();
        for (JsonObject a : d.candidates) if (a.get("vacancyId").equals(vacancy.get("vacancyId"))) applications.add(a);
        return stageFilter(orgStages(vacancy), applications);
    }

    /** The filter's tree (CandidateStageFilter): Open (-1) with the stages of the open applications, Closed (-2) with those of the closed ones, and the stages to close at. */
    private JsonElement stageFilter(List<JsonObject> stages, List<JsonObject> applications) {
        JsonArray open = new JsonArray(), closed = new JsonArray(), closeAt = new JsonArray();
        int openCount = 0, closedCount = 0;
        for (JsonObject st : stages) {
            int id = st.get("stageId").getAsInt(), o = countAt(applications, id, false), x = countAt(applications, id, true);
            openCount += o;
            closedCount += x;
            JsonObject os = new JsonObject();
            os.addProperty("id", id);
            os.addProperty("stageId", id);
            os.add("name", st.get("name"));
            os.addProperty("candidateCount", o);
            open.add(os);
            JsonObject cs = new JsonObject();
            cs.addProperty("stageId", id);
            cs.add("stageName", st.get("name"));
            cs.addProperty("candidateCount", x);
            closed.add(cs);
            JsonObject at = new JsonObject();
            at.addProperty("stageId", id);
            at.add("name", st.get("name"));
            closeAt.add(at);
        }
        JsonObject o = new JsonObject(), x = new JsonObject();
        o.addProperty("id", -1);
        o.addProperty("name", "Open");
        o.addProperty("candidateCount", openCount);
        o.add("openStatus", open);
        x.addProperty("id", -2);
        x.addProperty("name", "Closed");
        x.addProperty("candidateCount", closedCount);
        x.add("closedStages", closed);
        x.add("closedAtList", closeAt);
        JsonArray out = new JsonArray();
        out.add(o);
        out.add(x);
        return out;
    }

    /** {vacancyId, status ("Open" or "Closed")}: the organisation's stages with the count of the vacancy's applications of that status at each (StageStatus). */
    private JsonElement stagesByStatus(JsonObject vacancy, String status) {
        JsonArray out = new JsonArray();
        for (JsonObject st : orgStages(vacancy)) {
            JsonObject o = new JsonObject();
            o.add("stageId", st.get("stageId"));
            o.add("stageName", st.get("name"));
            o.addProperty("candidateCount", countAt(vacancy, st.get("stageId").getAsInt(), "Closed".equalsIgnoreCase(status)));
            out.add(o);
        }
        return out;
    }

    /** The people who moved the vacancy's applications (Recruiters). */
    private JsonElement movedBy(JsonObject vacancy) {
        JsonArray out = new JsonArray();
        for (JsonObject p : d.people.values()) {
            boolean moved = false;
            for (JsonObject a : d.candidates) moved |= a.get("vacancyId").equals(vacancy.get("vacancyId")) && p.get("userId").equals(a.get("movedById"));
            if (moved) out.add(recruiter(p));
        }
        JsonObject o = new JsonObject();
        o.add("recruiters", out);
        return o;
    }

    /** The recruiters of the vacancy's organisation, who may own its tasks and interview its candidates (Recruiters). */
    private JsonElement owners(JsonObject vacancy) {
        JsonArray out = new JsonArray();
        for (JsonObject p : d.people.values()) if (Call.str(vacancy, "orgId").equals(Call.str(p, "orgId"))) out.add(recruiter(p));
        JsonObject o = new JsonObject();
        o.add("recruiters", out);
        return o;
    }

    /** A person in the Recruiter form. */
    private static JsonObject recruiter(JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("id", p.get("userId"));
        r.add("fullName", p.get("userName"));
        r.add("recruiterName", p.get("userName"));
        r.add("email", p.get("email"));
        r.add("role", p.get("role"));
        r.add("idenediKey", p.get("idenediKey"));
        r.addProperty("status", "Active");
        r.addProperty("statusCode", 2);
        return r;
    }

    /** Whether an application passes the candidates filter's stages (a comma list of stage ids), closedAt, createdBy, refferBy (Recruiters) and movedBy. */
    private static boolean filtered(JsonObject a, JsonObject b) {
        String stages = Call.str(b, "stages"), movedBy = Call.str(b, "movedBy"), createdBy = Call.str(b, "createdBy");
        if (stages != null && !stages.isEmpty() && !java.util.Arrays.asList(stages.split(",")).contains(a.get("stageId").getAsString())) return false;
        if (createdBy != null && !createdBy.isEmpty() && !(a.has("createdById") && a.get("createdById").getAsInt() == (int) Double.parseDouble(createdBy))) return false;
        JsonArray referrers = array(b, "refferBy");
        boolean referred = referrers.size() == 0;
        for (JsonElement r : referrers) referred |= a.has("referById") && a.get("referById").getAsInt() == r.getAsJsonObject().get("id").getAsInt();
        if (!referred) return false;
        JsonArray closedAt = array(b, "closedAt");
        if (closedAt.size() > 0 && (a.get("tabId").getAsInt() != 4 || !closedAt.contains(a.get("stageId")))) return false;
        return movedBy == null || movedBy.isEmpty() || (a.has("movedById") && a.get("movedById").getAsInt() == (int) Double.parseDouble(movedBy));
    }

    /** Marks (or unmarks) an entry as a favourite of the Idenedi user, kept under "favoriteOf". */
    private static void mark(JsonObject o, String idenediKey, boolean favorite) {
        if (!o.has("favoriteOf")) o.add("favoriteOf", new JsonArray());
        JsonPrimitive key = new JsonPrimitive(idenediKey);
        o.getAsJsonArray("favoriteOf").remove(key);
        if (favorite) o.getAsJsonArray("favoriteOf").add(key);
    }

    /** Whether the entry is a favourite of the Idenedi user. */
    private static boolean favoriteOf(JsonObject o, String idenediKey) {
        return idenediKey != null && o.has("favoriteOf") && o.getAsJsonArray("favoriteOf").contains(new JsonPrimitive(idenediKey));
    }

    /** {vacancyId, IsFavorite, IdenediKey}: the vacancy is (or no longer is) a favourite of the caller. */
    private JsonElement favorite(JsonObject vacancy, String idenediKey, boolean favorite) {
        if (idenediKey == null || idenediKey.isEmpty()) throw Call.badRequest("IdenediKey is required.");
        mark(vacancy, idenediKey, favorite);
        return new JsonObject();
    }

    /** {id}: the candidate (all its applications) is added to or removed from the caller's favourites. */
    private JsonElement favoriteCandidate(JsonObject me, int candidateId, boolean favorite) {
        if (me == null) throw Call.message(401, "Authorization has been denied for this request.");
        boolean found = false;
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId) continue;
            mark(a, Call.str(me, "idenediKey"), favorite);
            found = true;
        }
        if (!found) throw Call.message(404, "Candidate " + candidateId + " was not found.");
        return new JsonObject();
    }

    /** {AgencyId, keyword}: the agency's members whose names hold the keyword (Recruiters). */
    private JsonElement agencyUsers(JsonObject agency, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement key : agency.getAsJsonArray("members")) {
            JsonObject p = d.people.get(key.getAsString());
            if (p == null || keyword != null && !Call.str(p, "userName").toLowerCase().contains(keyword.toLowerCase())) continue;
            out.add(recruiter(p));
        }
        JsonObject o = new JsonObject();
        o.add("recruiters", out);
        return o;
    }

    /** The users of the member's organisation who may join the agency: those of no agency yet (Recruiter list). */
    private JsonElement linkUsers(JsonObject me, JsonObject agency) {
        if (me == null || !agency.getAsJsonArray("members").contains(me.get("idenediKey"))) throw Call.message(403, "Only the agency's members can add users to it.");
        JsonArray out = new JsonArray();
        for (JsonObject p : d.people.values()) if (Call.str(me, "orgId").equals(Call.str(p, "orgId")) && !p.get("ifAgencyUser").getAsBoolean()) out.add(recruiter(p));
        return out;
    }

    /** {AgencyId, userIds}: a member adds users of the organisation who belong to no agency to its members. */
    private JsonElement addExistingUsers(JsonObject me, JsonObject agency, JsonArray userIds) {
        JsonArray free = (JsonArray) linkUsers(me, agency);
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement id : userIds) {
            JsonObject p = null;
            for (JsonElement r : free) if (r.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) p = d.people.get(Call.str(r.getAsJsonObject(), "idenediKey"));
            if (p == null) throw Call.badRequest("User " + id + " cannot be added to the agency.");
            added.add(p);
        }
        for (JsonObject p : added) addAgencyMember(agency.get("id").getAsInt(), Call.str(p, "idenediKey"));
        return new JsonPrimitive("Users added to the agency.");
    }

    /** Which statuses an agency's member may set from which: a pending request is withdrawn, an active agency deactivated, either deleted. */
    private static final Map<String, List<String>> AGENCY_STATUS = Map.of(
            "RequestWithdrawn", List.of("PendingApproval"),
            "Deactivated", List.of("Active"),
            "Deleted", List.of("Active", "RequestWithdrawn"));

    /** {agencyId, status, idenediKey}: a member of the agency changes its status. */
    private JsonElement agencyStatus(JsonObject me, JsonObject agency, String status, String idenediKey) {
        String key = me != null ? Call.str(me, "idenediKey") : idenediKey;
        if (key == null || !agency.getAsJsonArray("members").contains(new JsonPrimitive(key))) throw Call.message(403, "Only the agency's members can change its status.");
        if (!AGENCY_STATUS.containsKey(status) || !AGENCY_STATUS.get(status).contains(Call.str(agency, "status"))) {
            throw Call.badRequest("An agency that is " + Call.str(agency, "status") + " cannot become " + status + ".");
        }
        agency.addProperty("status", status);
        return new JsonObject();
    }

    /** Keeps a move of an application in its history (StageHistory), the stage it stood at first included; a move reads its stage's status. */
    private void recordMove(JsonObject a, JsonObject stage, JsonObject me, String on) {
        if (!a.has("history")) {
            a.add("history", new JsonArray());
            if (a.get("stageId").getAsInt() > 0) historyEntry(a, a.get("currentStage"), null, Call.str(a, "createdOn"), a.get("tabId").getAsInt() == 4 ? "Closed" : "Open");
        }
        historyEntry(a, stage.get("name"), me == null ? null : me.get("userName"), on, Call.str(stage, "status"));
    }

    private void historyEntry(JsonObject a, JsonElement stageName, JsonElement by, String on, String status) {
        JsonObject h = new JsonObject();
        h.addProperty("id", a.getAsJsonArray("history").size() + 1);
        h.add("stageName", stageName);
        h.addProperty("status", status);
        h.add("movedBy", by);
        h.addProperty("movedOn", on);
        a.getAsJsonArray("history").add(h);
    }

    /** The stages a candidate's application to a vacancy went through, latest first. */
    private JsonElement stageHistory(int vacancyId, int candidateId) {
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId || a.get("vacancyId").getAsInt() != vacancyId) continue;
            JsonArray out = new JsonArray();
            JsonArray h = array(a, "history");
            for (int i = h.size() - 1; i >= 0; i--) out.add(h.get(i).deepCopy());
            return out;
        }
        throw Call.message(404, "Candidate " + candidateId + " has no application to vacancy " + vacancyId + ".");
    }

    /** A page of the applications of an agency's resumes (VacancyCandidates), by keyword: the agency's candidates. */
    private JsonElement agencyApplications(int agencyId, JsonObject b) {
        String keyword = Call.str(b, "keyword");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.candidates) {
            if (!a.has("agencyId") || a.get("agencyId").getAsInt() != agencyId) continue;
            if (keyword != null && !Call.str(a, "name").toLowerCase().contains(keyword.toLowerCase())) continue;
            String statuses = Call.str(b, "vacancyStatus");
            if (statuses != null && !statuses.isEmpty() && !java.util.Arrays.asList(statuses.split(",")).contains(d.vacancy(a.get("vacancyId").getAsInt()).get("vacancyStatusCode").getAsString())) continue;
            if (!filtered(a, b)) continue;
            out.add(a.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("candidate", out);
        o.addProperty("pageSize", 10);
        o.addProperty("totalCount", out.size());
        return o;
    }

    /** An agency's resume suggested for a vacancy: an application on its Suggested tab, of the resume's candidate, by the agency; returns its id. */
    int suggestResume(int candidateId, int vacancyId) {
        JsonObject r = storedResume(candidateId);
        JsonObject a = d.application(addApplication(vacancyId, Call.str(r, "firstName") + " " + Call.str(r, "lastName"), "", 2, 0));
        a.addProperty("id", candidateId);
        a.add("email", r.get("email"));
        a.add("agencyId", r.get("agencyId"));
        return a.get("jobApplicationId").getAsInt();
    }

    /** A vacancy's employment type, position level, additional benefit and salary's currency named from the lookups, as the app posts only their ids. */
    private void nameLookups(JsonObject v) {
        String[][] keys = {{"employmentType", "employment-types", "employmentTypeId", "employmentTypeName"}, {"positionLevel", "position-levels", "levelId", "levelName"},
                {"additionalBenefits", "additional-Benefits", "additionalBenefitId", "additionalBenefitBenefitName"}};
        for (JsonElement l : d.lookups.getOrDefault("currencies", new JsonArray())) {
            if (l.getAsJsonObject().get("id").equals(v.get("salaryCurrency"))) v.add("salaryCurrencySymbol", l.getAsJsonObject().get("symbole"));
        }
        for (String[] k : keys) {
            if (!(v.get(k[0]) instanceof JsonObject)) continue;
            JsonObject field = v.getAsJsonObject(k[0]);
            for (JsonElement l : d.lookups.getOrDefault(k[1], new JsonArray())) {
                if (l.getAsJsonObject().get(k[2]).equals(field.get(k[2]))) field.add(k[3], l.getAsJsonObject().get(k[3]));
            }
        }
    }

    /** Who created an application and who referred it (people by Idenedi id, either null). */
    void sourceApplication(int jobApplicationId, String creator, String referrer) {
        JsonObject a = d.application(jobApplicationId);
        if (creator != null) {
            a.add("createdBy", d.people.get(creator).get("userName"));
            a.add("createdById", d.people.get(creator).get("userId"));
        }
        if (referrer != null) {
            a.add("referByName", d.people.get(referrer).get("userName"));
            a.add("referById", d.people.get(referrer).get("userId"));
        }
    }

    /** An application standing at a stage of its organisation. */
    void stageApplication(int jobApplicationId, int stageId) {
        JsonObject a = d.application(jobApplicationId);
        a.addProperty("stageId", stageId);
        a.add("currentStage", d.stages.get(stageId - 1).get("name"));
    }

    /** The id and name keys of each kind of lookup; a currency's name is its code and symbol. */
    private static final Map<String, String[]> LOOKUP_KEYS = Map.of("employment-types", new String[]{"employmentTypeId", "employmentTypeName"},
            "position-levels", new String[]{"levelId", "levelName"}, "additional-Benefits", new String[]{"additionalBenefitId", "additionalBenefitBenefitName"},
            "currencies", new String[]{"id", "code", "symbole", "name"});

    /** A lookup of vacancies' details: kind "employment-types", "position-levels", "additional-Benefits" or "currencies"; returns its id. */
    int addLookup(String kind, String name) {
        JsonArray list = d.lookups.computeIfAbsent(kind, k -> new JsonArray());
        JsonObject l = new JsonObject();
        String[] keys = LOOKUP_KEYS.get(kind);
        l.addProperty(keys[0], list.size() + 1);
        for (int i = 1; i < keys.length; i++) l.addProperty(keys[i], name);
        list.add(l);
        return list.size();
    }

    /** Adds a recruiter (by Idenedi id) to an agency's members. */
    void addAgencyMember(int agencyId, String idenediId) {
        JsonObject a = agency(agencyId);
        a.getAsJsonArray("members").add(idenediId);
        a.addProperty("memberCount", a.getAsJsonArray("members").size());
        d.people.get(idenediId).addProperty("ifAgencyUser", true);
        d.people.get(idenediId).addProperty("agencyId", agencyId);
    }

    /** An education entry of a stored resume, in the form the app posts it (ResumeEducation). */
    void addEducation(int candidateId, String school, String degree, String major, String location) {
        JsonObject e = new JsonObject();
        e.addProperty("school", school);
        e.addProperty("degreeName", degree);
        e.addProperty("major", major);
        e.addProperty("locationName", location);
        e.addProperty("fromDate", "2010-09-01T00:00:00");
        e.addProperty("toDate", "2014-06-30T00:00:00");
        e.addProperty("isFreshGraduate", false);
        storedResume(candidateId).getAsJsonArray("education").add(e);
    }

    /** A past job of a stored resume, in the form the app posts it (ResumeEmploymentHistory). */
    void addEmployment(int candidateId, String title, String organization) {
        JsonObject e = new JsonObject();
        e.addProperty("jobTitle", title);
        e.addProperty("organizationName", organization);
        e.addProperty("resposibility", "");
        e.addProperty("fromDate", "2015-01-01T00:00:00");
        e.addProperty("toDate", "2019-12-31T00:00:00");
        e.addProperty("isCurrentJob", false);
        storedResume(candidateId).getAsJsonArray("employmentHistory").add(e);
    }

    /** A vacancy's tags, each enabled when the candidate carries it. */
    private JsonElement tags(int vacancyId, int candidateId) {
        JsonArray out = new JsonArray();
        for (JsonObject tg : d.tags) {
            if (tg.get("vacancyId").getAsInt() != vacancyId) continue;
            JsonObject o = tg.deepCopy();
            o.remove("candidates");
            o.addProperty("isEnabled", tg.getAsJsonArray("candidates").contains(new JsonPrimitive(candidateId)));
            out.add(o);
        }
        return out;
    }

    /** {vacancyId, vacancyTagText, colorCode}: a new tag of the vacancy; names are unique per vacancy. */
    private JsonElement addTag(JsonObject b) {
        int vacancyId = num(b, "vacancyId");
        String text = Call.str(b, "vacancyTagText");
        if (text == null || text.trim().isEmpty()) throw Call.message(400, "The tag text is required.");
        for (JsonObject tg : d.tags) {
            if (tg.get("vacancyId").getAsInt() == vacancyId && text.equalsIgnoreCase(Call.str(tg, "tagName"))) throw Call.message(400, "Tag already exists.");
        }
        JsonObject tg = new JsonObject();
        tg.addProperty("vacancyTagId", d.tags.isEmpty() ? 1 : d.tags.get(d.tags.size() - 1).get("vacancyTagId").getAsInt() + 1);
        tg.addProperty("vacancyId", vacancyId);
        tg.addProperty("tagName", text);
        tg.add("colorCode", b.get("colorCode"));
        tg.addProperty("canBeCleared", true);
        tg.add("candidates", new JsonArray());
        d.tags.add(tg);
        return new JsonObject();
    }

    /** {vacancyId, vacancyTagText, colorCode, VacancyTagId}: the tag's new name and colour; names stay unique within its vacancy. */
    private JsonElement updateTag(JsonObject b) {
        JsonObject tg = storedTag(num(b, "VacancyTagId"));
        String text = Call.str(b, "vacancyTagText");
        if (text == null || text.trim().isEmpty()) throw Call.message(400, "The tag text is required.");
        for (JsonObject other : d.tags) {
            if (other != tg && other.get("vacancyId").equals(tg.get("vacancyId")) && text.equalsIgnoreCase(Call.str(other, "tagName"))) throw Call.message(400, "Tag already exists.");
        }
        tg.addProperty("tagName", text);
        tg.add("colorCode", b.get("colorCode"));
        return new JsonObject();
    }

    /** {id}: removes the tag, and so takes it off its candidates. */
    private JsonElement deleteTag(int id) {
        d.tags.remove(storedTag(id));
        return new JsonObject();
    }

    private JsonObject storedTag(int id) {
        for (JsonObject tg : d.tags) if (tg.get("vacancyTagId").getAsInt() == id) return tg;
        throw Call.message(404, "Tag " + id + " was not found.");
    }

    /** {vacancyTagId, potentialCandidateID}: puts a tag on a candidate or takes it off. */
    private JsonElement tagCandidate(JsonObject b, boolean add) {
        int tagId = num(b, "vacancyTagId");
        JsonPrimitive candidate = new JsonPrimitive(num(b, "potentialCandidateID"));
        for (JsonObject tg : d.tags) {
            if (tg.get("vacancyTagId").getAsInt() != tagId) continue;
            JsonArray cs = tg.getAsJsonArray("candidates");
            if (add && !cs.contains(candidate)) cs.add(candidate);
            if (!add) cs.remove(candidate);
            return new JsonObject();
        }
        throw Call.message(404, "Tag " + tagId + " was not found.");
    }

    JsonObject tagCopy(int id) {
        for (JsonObject tg : d.tags) if (tg.get("vacancyTagId").getAsInt() == id) return tg.deepCopy();
        throw Call.message(404, "Tag " + id + " was not found.");
    }

    /** {InterviewId, InterviewRating}: the interviewer's score of an interview. */
    private JsonElement rateInterview(JsonObject b) {
        int id = num(b, "InterviewId");
        for (JsonObject cm : d.comments) {
            if (cm.get("id").getAsInt() == id && cm.get("activityTypeId").getAsInt() == 2) {
                cm.addProperty("matchingScore", Float.parseFloat(Call.str(b, "InterviewRating")));
                return new JsonObject();
            }
        }
        throw Call.message(404, "Interview " + id + " was not found.");
    }

    /** A candidate's activities (comments), newest first. */
    private JsonElement activities(int candidateId) {
        JsonArray out = new JsonArray();
        for (JsonObject cm : d.comments) if (cm.get("potentialCandidateId").getAsInt() == candidateId) out.add(cm.deepCopy());
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
        return newest;
    }

    /** The resume of a candidate: name, location, position and the vacancies applied for. */
    private JsonElement resume(JsonObject me, int candidateId) {
        JsonObject r = null;
        JsonArray apps = new JsonArray();
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId) continue;
            if (r == null) {
                r = new JsonObject();
                r.addProperty("id", candidateId);
                r.add("name", a.get("name"));
                r.add("email", a.get("email"));
                r.add("location", a.get("location"));
                r.add("positionValues", a.has("positions") ? a.get("positions").deepCopy() : new JsonArray());
                for (String k : new String[]{"skillValues", "educationValues", "languageValues", "referenceChecks", "vacancyTags", "tags", "comments"}) r.add(k, new JsonArray());
            }
            JsonObject l = new JsonObject();
            l.add("value", a.get("jobApplicationId"));
            l.add("vacancyId", a.get("vacancyId"));
            l.add("name", a.get("vacancyName"));
            l.add("stage", a.get("currentStage"));
            l.add("appliedOn", a.get("createdOn"));
            apps.add(l);
        }
        for (JsonObject ar : d.resumes) {
            if (r != null || ar.get("potentialCandidateId").getAsInt() != candidateId) continue;
            r = new JsonObject();
            r.addProperty("id", candidateId);
            r.addProperty("name", Call.str(ar, "firstName") + " " + Call.str(ar, "lastName"));
            r.add("email", ar.get("email"));
            r.add("location", ar.get("location"));
            r.add("skillValues", ar.get("skills").deepCopy());
            for (String k : new String[]{"positionValues", "educationValues", "languageValues", "referenceChecks", "vacancyTags", "tags", "comments"}) r.add(k, new JsonArray());
        }
        if (r == null) throw Call.message(404, "Candidate " + candidateId + " was not found.");
        r.add("jobApplications", apps);
        r.add("tags", ratedTags(me, candidateId));
        r.addProperty("jobApplicationsCount", apps.size());
        return r;
    }

    /** A candidate's rated tags (the Tag form): the average score and count of each tag's rates; the caller's own rate can be cleared. */
    private JsonArray ratedTags(JsonObject me, int candidateId) {
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        for (JsonObject x : d.rates) {
            if (x.get("candidateId").getAsInt() != candidateId) continue;
            JsonObject t = tags.computeIfAbsent(Call.str(x, "tagName"), k -> new JsonObject());
            int n = t.has("count") ? t.get("count").getAsInt() : 0;
            float score = t.has("score") ? t.get("score").getAsFloat() : 0;
            t.add("tagName", x.get("tagName"));
            t.addProperty("count", n + 1);
            t.addProperty("score", (score * n + x.get("rate").getAsInt()) / (n + 1));
            if (me != null && Call.str(me, "idenediKey").equals(Call.str(x, "by"))) {
                t.addProperty("canBeCleared", true);
                t.add("myTagId", x.get("id"));
            }
        }
        JsonArray out = new JsonArray();
        tags.values().forEach(out::add);
        return out;
    }

    /** {PotentialCandidateId, Rate, Tag: {text}}: the caller's rate of a candidate's tag, replacing the caller's earlier rate of it. */
    private JsonElement rate(JsonObject me, JsonObject b) {
        if (me == null) throw Call.message(401, "Authorization has been denied for this request.");
        int candidateId = num(b, "PotentialCandidateId"), score = num(b, "Rate");
        String tag = b.get("Tag") instanceof JsonObject ? Call.str(b.getAsJsonObject("Tag"), "text") : null;
        if (tag == null || tag.isEmpty()) throw Call.badRequest("Tag is required.");
        if (score < 1 || score > 5) throw Call.badRequest("Rate must be from 1 to 5.");
        JsonObject r = null;
        for (JsonObject x : d.rates) {
            if (x.get("candidateId").getAsInt() == candidateId && tag.equals(Call.str(x, "tagName")) && Call.str(me, "idenediKey").equals(Call.str(x, "by"))) r = x;
        }
        if (r == null) r = addRate(candidateId, tag, score, Call.str(me, "idenediKey"));
        r.addProperty("rate", score);
        return new JsonPrimitive("Rated");
    }

    /** {Id}: removes the caller's own rate. */
    private JsonElement clearRate(JsonObject me, int id) {
        if (me == null || !d.rates.removeIf(x -> x.get("id").getAsInt() == id && Call.str(me, "idenediKey").equals(Call.str(x, "by")))) throw Call.message(404, "Rate " + id + " was not found.");
        return new JsonPrimitive("Cleared");
    }

    /** A rate of a candidate's tag by a recruiter (Idenedi id). */
    JsonObject addRate(int candidateId, String tag, int score, String by) {
        JsonObject r = new JsonObject();
        r.addProperty("id", d.nextId++);
        r.addProperty("candidateId", candidateId);
        r.addProperty("tagName", tag);
        r.addProperty("rate", score);
        r.addProperty("by", by);
        d.rates.add(r);
        return r;
    }

    /**
     * {PotentialCandidateId, VacancyId, Status}: moves the candidate's application to the vacancy, the status as the app names
     * it (VacancyCandidatesAdapter's QUALIFIED 2, DISQUALIFIED 3, HIRED 5, SUGGESTED 8; the candidates list's Reopen 12): 2
     * (shortlisted) and 12 (reopened) to the potential tab, 8 (back to suggested) to the suggested tab, 5 hired, other
     * statuses (3 disqualified, 4 and 9 disengaged) closed.
     */
    private JsonElement moveApplication(JsonObject b, int status) {
        int candidateId = num(b, "PotentialCandidateId"), vacancyId = num(b, "VacancyId");
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId || a.get("vacancyId").getAsInt() != vacancyId) continue;
            if (status == 5) a.addProperty("currentStage", "Hired");
            else a.addProperty("tabId", status == 2 || status == 12 ? 3 : status == 8 ? 2 : 4);
            JsonObject o = new JsonObject();
            o.add("jobApplicationId", a.get("jobApplicationId"));
            return o;
        }
        throw Call.message(404, "Candidate " + candidateId + " has no application to vacancy " + vacancyId + ".");
    }

    /** The interview sets of an interview's vacancy (InterviewSet), each item with this interview's answer. */
    private JsonElement interviewSets(int interviewId) {
        JsonObject interview = activityCopy(interviewId);
        JsonArray out = new JsonArray();
        for (JsonObject set : d.interviewSets) {
            if (set.get("vacancyId").getAsInt() != interview.get("vacancyId").getAsInt()) continue;
            JsonArray items = new JsonArray();
            for (JsonElement e : set.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("InteviewVacancySetId", set.get("inteviewVacancySetId"));
                item.add("vacancySetId", set.get("inteviewVacancySetId"));
                for (JsonObject r : d.setResponses) {
                    if (r.get("interviewId").getAsInt() == interviewId && r.get("setItemId").equals(item.get("id"))) item.add("rating", r.get("rating"));
                }
                items.add(item);
            }
            JsonObject groupItem = new JsonObject();
            groupItem.add("ratingItems", items);
            JsonObject group = new JsonObject();
            group.add("group", set.get("group"));
            group.add("inteviewVacancySetId", set.get("inteviewVacancySetId"));
            group.add("setGroupItem", groupItem);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject o = new JsonObject();
            o.add("setType", set.get("setType"));
            o.add("setGroups", groups);
            out.add(o);
        }
        return out;
    }

    /** {Type, InteviewVacancySetId, interviewId, SetItemId, Rating, Response}: the interviewer's answer to a set item. */
    private JsonElement setResponse(JsonObject b) {
        int interviewId = num(b, "interviewId"), itemId = num(b, "SetItemId");
        activityCopy(interviewId);
        d.setResponses.removeIf(r -> r.get("interviewId").getAsInt() == interviewId && r.get("setItemId").getAsInt() == itemId);
        JsonObject r = new JsonObject();
        r.addProperty("interviewId", interviewId);
        r.addProperty("setItemId", itemId);
        r.add("rating", b.get("Rating"));
        r.add("response", b.get("Response"));
        d.setResponses.add(r);
        return new JsonObject();
    }

    private JsonElement resumeCount(int candidateId) {
        JsonObject o = new JsonObject();
        o.addProperty("evaluationCount", ratedTags(null, candidateId).size());
        o.addProperty("activityCount", activities(candidateId).getAsJsonArray().size());
        return o;
    }

    private JsonElement contacts(int candidateId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId || !a.has("email")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("contactTypeId", 1);
            o.add("contactTypeValue", a.get("email"));
            o.addProperty("contactTypeName", "Email");
            out.add(o);
            break;
        }
        return out;
    }

    /** A candidate's job applications ({jobApplicationId, vacancyId, vacancyName, stageName}). */
    private JsonElement applicationsOf(int candidateId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() != candidateId) continue;
            JsonObject o = new JsonObject();
            o.add("jobApplicationId", a.get("jobApplicationId"));
            o.add("vacancyId", a.get("vacancyId"));
            o.add("vacancyName", a.get("vacancyName"));
            o.add("stageName", a.get("currentStage"));
            out.add(o);
        }
        return out;
    }

    private JsonElement averageScore(int candidateId) {
        float sum = 0;
        int n = 0;
        for (JsonObject cm : d.comments) {
            if (cm.get("potentialCandidateId").getAsInt() == candidateId && cm.get("score").getAsFloat() > 0) {
                sum += cm.get("score").getAsFloat();
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", n == 0 ? 0 : sum / n);
        return o;
    }

    /** {PotentialCandidateId, Text, JobApplicationId, Score, isPublic, files}: a comment by the caller. */
    private JsonElement comment(JsonObject me, JsonObject b) {
        String text = Call.str(b, "Text");
        if (text == null || text.trim().isEmpty()) throw Call.message(400, "Text is required.");
        int candidateId = num(b, "PotentialCandidateId");
        JsonObject cm = new JsonObject();
        cm.addProperty("id", nextCommentId());
        cm.addProperty("potentialCandidateId", candidateId);
        cm.addProperty("jobApplicationId", Call.str(b, "JobApplicationId") == null ? 0 : num(b, "JobApplicationId"));
        cm.addProperty("text", text);
        cm.addProperty("score", Call.str(b, "Score") == null ? 0 : Float.parseFloat(Call.str(b, "Score")));
        cm.addProperty("activityType", "Comment");
        cm.addProperty("activityTypeId", 1);
        cm.addProperty("recruiterId", me == null ? 0 : me.get("userId").getAsInt());
        cm.addProperty("recruiterName", me == null ? "" : Call.str(me, "userName"));
        cm.addProperty("createdOn", Instant.now().toString().substring(0, 19));
        cm.addProperty("canBeDeleted", true);
        cm.addProperty("canBeEdit", true);
        for (JsonObject a : d.candidates) {
            if (a.get("id").getAsInt() == candidateId) {
                cm.add("vacancyId", a.get("vacancyId"));
                cm.add("vacancyName", a.get("vacancyName"));
                cm.add("candidateName", a.get("name"));
                a.addProperty("commentCount", (a.has("commentCount") ? a.get("commentCount").getAsInt() : 0) + 1);
            }
        }
        cm.add("blobFileResult", array(b, "files"));
        d.comments.add(cm);
        return new JsonPrimitive(String.valueOf(cm.get("id").getAsInt()));
    }

    /** A stored comment (an activity of type 1) that the caller wrote. */
    private JsonObject ownComment(JsonObject me, int id) {
        for (JsonObject cm : d.comments) {
            if (cm.get("id").getAsInt() != id || cm.get("activityTypeId").getAsInt() != 1) continue;
            if (me == null || cm.get("recruiterId").getAsInt() != me.get("userId").getAsInt()) throw Call.message(403, "Only the comment's author can change it.");
            return cm;
        }
        throw Call.message(404, "Comment " + id + " was not found.");
    }

    /** {commentId, Text, JobApplicationId, Score, isPublic, files}: the comment's new text, score, visibility and files. */
    private JsonElement updateComment(JsonObject me, JsonObject b) {
        JsonObject cm = ownComment(me, num(b, "commentId"));
        String text = Call.str(b, "Text");
        if (text == null || text.trim().isEmpty()) throw Call.message(400, "Text is required.");
        cm.addProperty("text", text);
        cm.addProperty("score", Call.str(b, "Score") == null ? 0 : Float.parseFloat(Call.str(b, "Score")));
        cm.addProperty("isPublic", "true".equals(Call.str(b, "isPublic")));
        if (Call.str(b, "JobApplicationId") != null && num(b, "JobApplicationId") > 0) cm.addProperty("jobApplicationId", num(b, "JobApplicationId"));
        cm.add("blobFileResult", array(b, "files"));
        return new JsonPrimitive(String.valueOf(cm.get("id").getAsInt()));
    }

    /** {Id}: removes the caller's comment; the candidate's applications count one comment less. */
    private JsonElement deleteComment(JsonObject me, int id) {
        JsonObject cm = ownComment(me, id);
        d.comments.remove(cm);
        for (JsonObject a : d.candidates) {
            if (a.get("id").equals(cm.get("potentialCandidateId")) && a.has("commentCount")) a.addProperty("commentCount", a.get("commentCount").getAsInt() - 1);
        }
        return new JsonPrimitive("Comment deleted.");
    }

    /** One more than the last activity's id, so a deleted task's id is not given again. */
    private int nextCommentId() {
        return d.comments.isEmpty() ? 1 : d.comments.get(d.comments.size() - 1).get("id").getAsInt() + 1;
    }

    /** A stored task (an activity of type 3). */
    private JsonObject task(int id) {
        for (JsonObject cm : d.comments) if (cm.get("id").getAsInt() == id && cm.get("activityTypeId").getAsInt() == 3) return cm;
        throw Call.message(404, "Task " + id + " was not found.");
    }

    /** {TaskId, PotentialCandidateId, JobApplicationId, Priority, Status, OwnerId, DueDate, Description}: the task's new fields. */
    private JsonElement updateTask(JsonObject b) {
        JsonObject cm = task(num(b, "TaskId"));
        int owner = num(b, "OwnerId");
        for (JsonObject p : d.people.values()) if (owner != cm.get("ownerId").getAsInt() && p.get("userId").getAsInt() == owner) cm.add("taskOwnerName", p.get("userName"));
        cm.addProperty("ownerId", owner);
        cm.addProperty("text", Call.str(b, "Description"));
        cm.addProperty("taskPriority", num(b, "Priority"));
        cm.addProperty("taskStatus", num(b, "Status"));
        cm.addProperty("taskDueDate", Call.str(b, "DueDate"));
        return new JsonPrimitive(String.valueOf(cm.get("id").getAsInt()));
    }

    /** {Id}: removes the task. */
    private JsonElement deleteTask(int id) {
        d.comments.remove(task(id));
        return new JsonPrimitive("Task deleted.");
    }

    /** A stored interview (an activity of type 2). */
    private JsonObject interview(int id) {
        for (JsonObject cm : d.comments) if (cm.get("id").getAsInt() == id && cm.get("activityTypeId").getAsInt() == 2) return cm;
        throw Call.message(404, "Interview " + id + " was not found.");
    }

    private static JsonArray lookups(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(l -> out.add(l.deepCopy()));
        return out;
    }

    /** The value of a named lookup, added to the list when new. */
    private static int lookupValue(List<JsonObject> list, String name) {
        for (JsonObject l : list) if (name.equals(Call.str(l, "name"))) return l.get("value").getAsInt();
        JsonObject l = new JsonObject();
        l.addProperty("name", name);
        l.addProperty("value", list.size() + 1);
        list.add(l);
        return list.size();
    }

    private static String lookupName(List<JsonObject> list, int value, String what) {
        for (JsonObject l : list) if (l.get("value").getAsInt() == value) return Call.str(l, "name");
        throw Call.badRequest("Unknown " + what + " " + value + ".");
    }

    /**
     * {InterviewId, JobApplicationId, InterviewType, InterviewMedium, InterviewStartDateTime, InterviewEndDateTime,
     * Interviewers (ids), MeetingLink, Description}: the interview's new fields; it ends after it starts and has an interviewer.
     */
    private JsonElement updateInterview(JsonObject b) {
        JsonObject cm = interview(num(b, "InterviewId"));
        String start = Call.str(b, "InterviewStartDateTime"), end = Call.str(b, "InterviewEndDateTime");
        if (start == null || end == null || !Instant.parse(end).isAfter(Instant.parse(start))) throw Call.badRequest("The interview must end after it starts.");
        JsonArray interviewers = new JsonArray();
        for (JsonElement id : array(b, "Interviewers")) {
            JsonObject found = null;
            for (JsonElement r : cm.getAsJsonArray("interviewers")) if (r.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) found = r.getAsJsonObject();
            for (JsonObject p : d.people.values()) {
                if (found == null && p.get("userId").getAsInt() == id.getAsInt()) {
                    found = new JsonObject();
                    found.add("id", p.get("userId"));
                    found.add("fullName", p.get("userName"));
                    found.add("recruiterName", p.get("userName"));
                }
            }
            if (found == null) throw Call.badRequest("Unknown interviewer " + id + ".");
            interviewers.add(found);
        }
        if (interviewers.size() == 0) throw Call.badRequest("An interview needs an interviewer.");
        JsonObject a = d.application(num(b, "JobApplicationId"));
        if (!a.get("id").equals(cm.get("potentialCandidateId"))) throw Call.badRequest("The job application is not the candidate's.");
        int type = num(b, "InterviewType"), medium = num(b, "InterviewMedium");
        cm.addProperty("interviewTypeName", lookupName(d.interviewTypes, type, "interview type"));
        cm.addProperty("interviewType", type);
        if (medium > 0) cm.addProperty("interviewMediumName", lookupName(d.interviewMediums, medium, "interview medium"));
        cm.addProperty("interviewMedium", medium);
        cm.add("jobApplicationId", a.get("jobApplicationId"));
        cm.add("vacancyId", a.get("vacancyId"));
        cm.add("vacancyName", a.get("vacancyName"));
        cm.addProperty("interviewStartDateTime", start);
        cm.addProperty("interviewDate", start);
        cm.addProperty("interviewEndDateTime", end);
        cm.add("interviewers", interviewers);
        cm.addProperty("meetingLink", Call.str(b, "MeetingLink"));
        cm.addProperty("text", Call.str(b, "Description"));
        return new JsonPrimitive("Interview updated.");
    }

    /** {Id}: removes the interview and its answers to the vacancy's sets. */
    private JsonElement deleteInterview(int id) {
        d.comments.remove(interview(id));
        d.setResponses.removeIf(r -> r.get("interviewId").getAsInt() == id);
        return new JsonPrimitive("Interview deleted.");
    }

    /** The "idenedi" grant: an Idenedi authorization code of a user whom the organisation knows. */
    private JsonElement token(Map<String, String> f) {
        String[] code = s.authCodes.remove(f.getOrDefault("idenedi_token", ""));
        if (!"idenedi".equals(f.get("grant_type")) || code == null) throw error("invalid_grant", "The Idenedi token is not valid.");
        JsonObject p = d.people.get(code[0]);
        if (p == null || !Call.str(p, "orgId").equals(f.get("org_id"))) throw error("IdenediUserNotFound", "No user of this organization is linked to the Idenedi account.");
        String t = s.randomToken();
        d.tokens.put(t, code[0]);
        JsonObject u = p.deepCopy();
        u.addProperty("access_token", t);
        u.addProperty("token_type", "bearer");
        return u;
    }

    private static Call.Fail error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Call.Fail(400, o);
    }

    /** The signed-in recruiter, or null for a public (token-less) call. */
    private JsonObject caller(Call c) {
        if (c.bearer == null || c.bearer.isEmpty() || c.bearer.equals("null")) return null;
        String id = d.tokens.get(c.bearer);
        if (id == null) throw Call.message(401, "Authorization has been denied for this request.");
        return d.people.get(id);
    }

    /** {agency: {agencyId, status}} of the agency that the Idenedi user belongs to, or {agency: null}. */
    private JsonElement agencyOf(String idenediKey) {
        JsonObject o = new JsonObject();
        o.add("agency", JsonNull.INSTANCE);
        for (JsonObject a : d.agencies) {
            if (idenediKey != null && a.getAsJsonArray("members").contains(new JsonPrimitive(idenediKey))) {
                JsonObject info = new JsonObject();
                info.add("agencyId", a.get("id"));
                info.add("status", a.get("status"));
                o.add("agency", info);
            }
        }
        return o;
    }

    JsonObject agencyCopy(int id) {
        return agency(id).deepCopy();
    }

    private JsonObject agency(int id) {
        for (JsonObject a : d.agencies) if (a.get("id").getAsInt() == id) return a;
        throw Call.message(404, "Agency " + id + " was not found.");
    }

    private JsonElement specialities(String orgId) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : d.specialities) {
            if (!orgId.equals(Call.str(sp, "orgId"))) continue;
            JsonObject o = sp.deepCopy();
            o.remove("orgId");
            out.add(o);
        }
        return out;
    }

    /** The locations named by the organisation's vacancies, each once. */
    private JsonElement locations(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject v : d.vacancies) {
            if (me != null && !Call.str(me, "orgId").equals(Call.str(v, "orgId"))) continue;
            for (JsonElement l : v.getAsJsonArray("location")) if (!out.contains(l)) out.add(l.deepCopy());
        }
        return out;
    }

    /** {Title, URL, LocationIds, Description, Email, AreasOfSpecialtyIds}: a new agency, pending approval, with the caller as member. */
    private JsonElement addAgency(JsonObject me, JsonObject b) {
        String title = Call.str(b, "Title");
        if (title == null || title.trim().isEmpty()) throw Call.message(400, "Title is required.");
        for (JsonObject a : d.agencies) if (title.equalsIgnoreCase(Call.str(a, "title"))) throw Call.message(400, "An agency with this title already exists.");
        String key = me != null ? Call.str(me, "idenediKey") : Call.str(b, "idenediKey");
        JsonObject a = new JsonObject();
        a.addProperty("id", d.agencies.size() + 1);
        a.addProperty("title", title);
        a.addProperty("url", Call.str(b, "URL"));
        a.addProperty("email", Call.str(b, "Email"));
        a.addProperty("description", Call.str(b, "Description"));
        a.addProperty("status", "PendingApproval");
        a.addProperty("memberCount", 1);
        JsonArray locs = new JsonArray(), specs = new JsonArray(), all = locations(null).getAsJsonArray();
        for (JsonElement id : array(b, "LocationIds")) for (JsonElement l : all) if (l.getAsJsonObject().get("locationId").getAsInt() == id.getAsInt()) locs.add(l);
        for (JsonElement id : array(b, "AreasOfSpecialtyIds")) for (JsonObject sp : d.specialities) if (sp.get("id").getAsInt() == id.getAsInt()) specs.add(specialityOf(sp));
        a.add("locations", locs);
        a.addProperty("location", locs.size() > 0 ? Call.str(locs.get(0).getAsJsonObject(), "locationName") : null);
        a.addProperty("locationId", locs.size() > 0 ? locs.get(0).getAsJsonObject().get("locationId").getAsInt() : 0);
        a.add("areasOfSpecialties", specs);
        JsonArray members = new JsonArray();
        if (key != null) members.add(key);
        if (me != null) {
            me.addProperty("ifAgencyUser", true);
            me.addProperty("agencyId", a.get("id").getAsInt());
        }
        a.add("members", members);
        d.agencies.add(a);
        return a.deepCopy();
    }

    /** {Id, Title, URL, Email, LocationIds, AreasOfSpecialtyIds, IdenediKey}: a member of the agency changes its profile; another agency's title is refused. */
    private JsonElement updateAgency(JsonObject me, JsonObject b) {
        JsonObject a = agency(num(b, "Id"));
        String key = me != null ? Call.str(me, "idenediKey") : Call.str(b, "IdenediKey");
        if (key == null || !a.getAsJsonArray("members").contains(new JsonPrimitive(key))) throw Call.message(403, "Only the agency's members can change it.");
        String title = Call.str(b, "Title");
        if (title == null || title.trim().isEmpty()) throw Call.message(400, "Title is required.");
        for (JsonObject o : d.agencies) if (o != a && title.equalsIgnoreCase(Call.str(o, "title"))) throw Call.message(400, "An agency with this title already exists.");
        a.addProperty("title", title);
        a.addProperty("url", Call.str(b, "URL"));
        a.addProperty("email", Call.str(b, "Email"));
        if (b.has("LocationIds")) {
            JsonArray locs = new JsonArray(), all = locations(null).getAsJsonArray();
            for (JsonElement id : array(b, "LocationIds")) for (JsonElement l : all) if (l.getAsJsonObject().get("locationId").getAsInt() == id.getAsInt()) locs.add(l);
            a.add("locations", locs);
            a.addProperty("location", locs.size() > 0 ? Call.str(locs.get(0).getAsJsonObject(), "locationName") : null);
            a.addProperty("locationId", locs.size() > 0 ? locs.get(0).getAsJsonObject().get("locationId").getAsInt() : 0);
        }
        if (b.has("AreasOfSpecialtyIds")) {
            JsonArray specs = new JsonArray();
            for (JsonElement id : array(b, "AreasOfSpecialtyIds")) for (JsonObject sp : d.specialities) if (sp.get("id").getAsInt() == id.getAsInt()) specs.add(specialityOf(sp));
            a.add("areasOfSpecialties", specs);
        }
        return new JsonObject();
    }

    private static JsonObject specialityOf(JsonObject sp) {
        JsonObject o = sp.deepCopy();
        o.remove("orgId");
        return o;
    }

    private static JsonArray array(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A page of the organisation's vacancies, filtered by keyword and salary as the filter screen sends them. */
    private JsonElement list(JsonObject me, JsonObject b) {
        String org = me != null ? Call.str(me, "orgId") : Call.str(b, "OrgId");
        String keyword = Call.str(b, "keyword");
        Integer min = integer(b, "minimumSalary"), max = integer(b, "maximumSalary");
        JsonArray out = new JsonArray();
        for (JsonObject v : d.vacancies) {
            if (org != null && !org.equals(Call.str(v, "orgId"))) continue;
            if (keyword != null && !Call.str(v, "name").toLowerCase().contains(keyword.toLowerCase())) continue;
            JsonObject r = v.getAsJsonObject("salaryRange");
            if (min != null && r.get("maximumSalary").getAsInt() < min) continue;
            if (max != null && r.get("minimumSalary").getAsInt() > max) continue;
            JsonObject sv = summary(v);
            sv.addProperty("isFavorite", favoriteOf(v, me != null ? Call.str(me, "idenediKey") : Call.str(b, "IdenediKey")));
            out.add(sv);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", out.size());
        o.addProperty("pageSize", 40);
        o.add("vacancies", out);
        return o;
    }

    private static int num(JsonObject b, String key) {
        String v = Call.str(b, key);
        if (v == null || v.isEmpty()) throw Call.badRequest(key + " is required.");
        return (int) Double.parseDouble(v);
    }

    /** Sets one field of a vacancy from the body (vacancy id under idKey). */
    private JsonElement set(JsonObject b, String idKey, String field) {
        d.vacancy(num(b, idKey)).add(field, b.get(field));
        return new JsonObject();
    }

    private JsonElement counts(int vacancyId) {
        int all = 0, suggested = 0, potential = 0, closed = 0, hired = 0, applied = 0;
        for (JsonObject a : d.candidates) {
            if (a.get("vacancyId").getAsInt() != vacancyId) continue;
            all++;
            int tab = a.get("tabId").getAsInt();
            if (tab == 1) applied++;
            if (tab == 2) suggested++;
            if (tab == 3) potential++;
            if (tab == 4) closed++;
            if ("Hired".equals(Call.str(a, "currentStage"))) hired++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("allCandidatesCount", all);
        o.addProperty("appliedCandidatesCount", applied);
        o.addProperty("suggestedCandidatesCount", suggested);
        o.addProperty("potentialCandidatesCount", potential);
        o.addProperty("closedCandidatesCount", closed);
        o.addProperty("hiredCandidatesCount", hired);
        return o;
    }

    private static final String[] STATUS = {"", "Active", "Filled", "OnHold", "Cancelled"};

    /** {StatusId, Id}: 1 Active, 2 Filled, 3 OnHold, 4 Cancelled. */
    private JsonElement status(JsonObject b) {
        int status = num(b, "StatusId");
        if (status < 1 || status >= STATUS.length) throw Call.badRequest("Unknown status " + status + ".");
        JsonObject v = d.vacancy(num(b, "Id"));
        v.addProperty("vacancyStatusCode", status);
        v.addProperty("vacancyStatus", STATUS[status]);
        v.addProperty("statusCode", status);
        v.addProperty("status", STATUS[status]);
        return new JsonObject();
    }

    /** The vacancy's details as the app posts them back (VacancyDetails): each posted field replaces the stored one. */
    private JsonElement update(JsonObject b) {
        JsonObject v = d.vacancy(num(b, "vacancyId"));
        for (Map.Entry<String, JsonElement> e : b.entrySet()) v.add(e.getKey(), e.getValue());
        String start = Call.str(b, "vacancyStartDate");
        if (start != null && start.contains("/")) v.addProperty("vacancyStartDate", java.time.LocalDate.parse(start, java.time.format.DateTimeFormatter.ofPattern("M/d/yyyy")).atStartOfDay().toString());
        nameLookups(v);
        return new JsonPrimitive("Vacancy updated.");
    }

    /** An invitation link for a vacancy; its last path segment is the key. */
    private JsonElement invite(JsonObject b) {
        int id = num(b, "vacancyId");
        d.vacancy(id);
        String key = s.randomToken().substring(0, 12);
        d.invitations.put(key, id);
        return new JsonPrimitive("https://jobs.higher.example/vacancy/" + id + "/invite/" + key);
    }

    /** A page of a vacancy's applications; Status 1-3 picks the tab (applied, suggested, potential), others all. */
    private JsonElement applications(JsonObject me, JsonObject b) {
        int vacancyId = num(b, "VacancyId");
        String status = Call.str(b, "Status"), keyword = Call.str(b, "keyword");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.candidates) {
            if (a.get("vacancyId").getAsInt() != vacancyId) continue;
            if (status != null && status.matches("[123]") && a.get("tabId").getAsInt() != Integer.parseInt(status)) continue;
            if (keyword != null && !Call.str(a, "name").toLowerCase().contains(keyword.toLowerCase())) continue;
            if (!filtered(a, b)) continue;
            JsonObject row = a.deepCopy();
            row.remove("favoriteOf");
            row.addProperty("isFavorite", favoriteOf(a, me == null ? Call.str(b, "idenediKey") : Call.str(me, "idenediKey")));
            out.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("candidate", out);
        o.addProperty("pageSize", 10);
        o.addProperty("totalCount", out.size());
        return o;
    }

    /** The organisation's stages of the status asked for ("Open" or "Closed"), the application's current one marked. */
    private JsonElement stages(JsonObject me, JsonObject application, String status) {
        JsonArray out = new JsonArray();
        for (JsonObject st : d.stages) {
            if (me != null && !Call.str(me, "orgId").equals(Call.str(st, "orgId"))) continue;
            if (!status.equalsIgnoreCase(Call.str(st, "status"))) continue;
            JsonObject o = st.deepCopy();
            o.remove("orgId");
            o.addProperty("isCurrentStage", st.get("stageId").getAsInt() == application.get("stageId").getAsInt());
            out.add(o);
        }
        return out;
    }

    /** {Id (job application), StatusId (stage), VacancyId, PcId, Reason}: a stage whose status is Closed closes the application, the reason kept. */
    private JsonElement move(JsonObject me, JsonObject b) {
        JsonObject a = d.application(num(b, "Id"));
        int stageId = num(b, "StatusId");
        for (JsonObject st : d.stages) {
            if (st.get("stageId").getAsInt() != stageId) continue;
            recordMove(a, st, me, Instant.now().toString().substring(0, 19));
            if ("Closed".equalsIgnoreCase(Call.str(st, "status"))) {
                a.addProperty("tabId", 4);
                a.addProperty("reason", Call.str(b, "Reason"));
            }
            a.addProperty("stageId", stageId);
            a.addProperty("currentStage", Call.str(st, "name"));
            a.addProperty("movedBy", me == null ? null : Call.str(me, "userName"));
            a.add("movedById", me == null ? null : me.get("userId"));
            a.addProperty("lastMovedDate", Instant.now().toString().substring(0, 19));
            return new JsonObject();
        }
        throw Call.badRequest("Unknown stage " + stageId + ".");
    }

    /** {isCandidateInterested, jobApplicationId}: the candidate's handshake is done or revoked. */
    private JsonElement handshake(JsonObject b) {
        JsonObject a = d.application(num(b, "jobApplicationId"));
        boolean interested = !"false".equals(Call.str(b, "isCandidateInterested"));
        a.addProperty("handshakeStatus", interested ? "Done" : "Revoked");
        return new JsonPrimitive(a.get("handshakeStatus").getAsString());
    }

    private static Integer integer(JsonObject b, String key) {
        String v = Call.str(b, key);
        return v == null || v.isEmpty() ? null : (int) Double.parseDouble(v);
    }

    /** The list form of a vacancy. */
    private static JsonObject summary(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"vacancyId", "name", "title", "status", "statusCode", "createdOn", "description", "company",
                "companyProfile", "salaryRange", "salaryCurrencySymbol", "numberOfVacancies", "appliedCount", "refCount", "canEdit"}) {
            if (v.has(k)) o.add(k, v.get(k).deepCopy());
        }
        o.addProperty("showCompanyTitle", true);
        o.addProperty("display", "Range");
        o.add("vacancyLocations", v.get("location").deepCopy());
        return o;
    }

    // ---- seeding -------------------------------------------------------------------------------

    /** A recruiter of an organisation, linked to an Idenedi user; role e.g. "Administrator", "Recruiter". */
    int addPerson(String orgId, String idenediId, String name, String role) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", d.people.size() + 1);
        p.addProperty("userName", name);
        p.addProperty("role", role);
        p.addProperty("userType", "TeamUser");
        p.addProperty("ifAgencyUser", false);
        p.addProperty("orgId", orgId);
        p.addProperty("idenediKey", idenediId);
        d.people.put(idenediId, p);
        return p.get("userId").getAsInt();
    }

    /** An open vacancy of an organisation, in the form api/vacancy/details answers. */
    int addVacancy(String orgId, String name, String company, String location, int minSalary, int maxSalary) {
        JsonObject v = new JsonObject();
        int id = d.nextId++;
        v.addProperty("vacancyId", id);
        v.addProperty("orgId", orgId);
        v.addProperty("name", name);
        v.addProperty("title", name);
        v.addProperty("company", company);
        v.addProperty("description", "");
        v.addProperty("responsibilities", "");
        v.addProperty("status", "Open");
        v.addProperty("statusCode", 1);
        v.addProperty("vacancyStatus", "Open");
        v.addProperty("vacancyStatusCode", 1);
        v.addProperty("numberOfVacancies", 1);
        String now = Instant.now().toString().substring(0, 23);
        v.addProperty("createdOn", now);
        v.addProperty("vacancyCreatedOn", now);
        v.addProperty("canEdit", true);
        v.addProperty("canDelete", true);
        v.addProperty("canMove", true);
        JsonObject range = new JsonObject();
        range.addProperty("minimumSalary", minSalary);
        range.addProperty("maximumSalary", maxSalary);
        v.add("salaryRange", range);
        JsonObject experience = new JsonObject();
        experience.addProperty("minimumExperience", 0);
        experience.addProperty("maximumExperience", 0);
        v.add("experienceRange", experience);
        v.addProperty("salaryCurrencySymbol", "$");
        JsonArray locations = new JsonArray();
        JsonObject l = new JsonObject();
        l.addProperty("locationId", id);
        l.addProperty("locationName", location);
        locations.add(l);
        v.add("location", locations);
        v.add("skills", new JsonArray());
        JsonObject level = new JsonObject();
        level.addProperty("levelId", 0);
        v.add("positionLevel", level);
        JsonObject type = new JsonObject();
        type.addProperty("id", 0);
        v.add("employmentType", type);
        v.add("languages", new JsonArray());
        d.vacancies.add(v);
        return id;
    }

    /** An open stage of an organisation's job applications; returns its id. */
    int addStage(String orgId, String name) {
        return addStage(orgId, name, "Open");
    }

    /** A stage of an organisation's job applications, "Open" or "Closed" (a stage to close an application at); returns its id. */
    int addStage(String orgId, String name, String status) {
        JsonObject st = new JsonObject();
        st.addProperty("stageId", d.stages.size() + 1);
        st.addProperty("name", name);
        st.addProperty("orgId", orgId);
        st.addProperty("status", status);
        d.stages.add(st);
        return d.stages.size();
    }

    /** A candidate's application to a vacancy, on a tab (1 applied, 2 suggested, 3 potential, 4 closed) and stage; returns its id. */
    int addApplication(int vacancyId, String name, String position, int tabId, int stageId) {
        JsonObject v = d.vacancy(vacancyId);
        JsonObject a = new JsonObject();
        int id = 100 + d.candidates.size() + 1;
        a.addProperty("id", id);
        a.addProperty("jobApplicationId", id);
        a.addProperty("vacancyId", vacancyId);
        a.addProperty("vacancyName", Call.str(v, "name"));
        a.addProperty("name", name);
        a.addProperty("position", position);
        a.addProperty("location", Call.str(v.getAsJsonArray("location").get(0).getAsJsonObject(), "locationName"));
        a.addProperty("email", name.toLowerCase().replace(' ', '.') + "@mail.example");
        a.addProperty("tabId", tabId);
        a.addProperty("jobApplicationStatusId", 1);
        a.addProperty("stageId", stageId);
        a.addProperty("currentStage", stageId > 0 ? Call.str(d.stages.get(stageId - 1), "name") : "");
        a.addProperty("createdOn", Instant.now().toString().substring(0, 19));
        a.addProperty("showOptions", true);
        a.addProperty("handshakeStatus", "Required");
        a.add("vacancyTags", new JsonArray());
        d.candidates.add(a);
        return id;
    }

    /** An area of speciality that agencies of an organisation can name; returns its id. */
    int addSpeciality(String orgId, String name) {
        JsonObject sp = new JsonObject();
        sp.addProperty("id", d.specialities.size() + 1);
        sp.addProperty("name", name);
        sp.addProperty("orgId", orgId);
        d.specialities.add(sp);
        return d.specialities.size();
    }

    /** A position the candidate of an application held (the resume's employment history). */
    void addPosition(int jobApplicationId, String title, String employer, String from, String to) {
        JsonObject a = d.application(jobApplicationId);
        if (!a.has("positions")) a.add("positions", new JsonArray());
        JsonObject p = new JsonObject();
        p.addProperty("id", d.nextId++);
        p.addProperty("title", title);
        p.addProperty("employer", employer);
        p.add("location", a.get("location"));
        p.addProperty("dateFrom", from);
        p.addProperty("dateTo", to);
        a.getAsJsonArray("positions").add(p);
    }

    /** A rating set of a vacancy's interviews: a group of items that interviewers rate; returns the set's id. */
    int addInterviewSet(int vacancyId, String group, String... items) {
        JsonObject set = new JsonObject();
        int id = d.nextId++;
        set.addProperty("vacancyId", vacancyId);
        set.addProperty("setType", "Rating");
        set.addProperty("group", group);
        set.addProperty("inteviewVacancySetId", id);
        JsonArray list = new JsonArray();
        for (String title : items) {
            JsonObject item = new JsonObject();
            item.addProperty("id", d.nextId++);
            item.addProperty("title", title);
            list.add(item);
        }
        set.add("items", list);
        d.interviewSets.add(set);
        return id;
    }

    /** The answers given to an interview's set items (copies). */
    JsonArray setResponses(int interviewId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : d.setResponses) if (r.get("interviewId").getAsInt() == interviewId) out.add(r.deepCopy());
        return out;
    }

    /** A new activity of a candidate's application, of the given type, with the application's ids and names. */
    private JsonObject activityOf(int jobApplicationId, String type, int typeId, String text) {
        JsonObject a = d.application(jobApplicationId);
        JsonObject cm = new JsonObject();
        cm.addProperty("id", nextCommentId());
        cm.add("potentialCandidateId", a.get("id"));
        cm.addProperty("jobApplicationId", jobApplicationId);
        cm.add("vacancyId", a.get("vacancyId"));
        cm.add("vacancyName", a.get("vacancyName"));
        cm.add("candidateName", a.get("name"));
        cm.addProperty("activityType", type);
        cm.addProperty("activityTypeId", typeId);
        cm.addProperty("text", text);
        return cm;
    }

    /** A scheduled interview of a candidate's application (an activity of type 2), an hour long, that the caller may edit; returns its id. */
    int addInterview(int jobApplicationId, String interviewer, String startsOn) {
        JsonObject cm = activityOf(jobApplicationId, "Interview", 2, "");
        cm.addProperty("recruiterName", interviewer);
        cm.addProperty("interviewStatusText", "Scheduled");
        cm.addProperty("interviewStatusName", "Scheduled");
        cm.addProperty("interviewTypeName", "Technical");
        cm.addProperty("interviewType", lookupValue(d.interviewTypes, "Technical"));
        cm.addProperty("interviewMediumName", "Online");
        cm.addProperty("interviewMedium", lookupValue(d.interviewMediums, "Online"));
        JsonObject by = new JsonObject();
        by.addProperty("id", d.nextId++);
        by.addProperty("fullName", interviewer);
        by.addProperty("recruiterName", interviewer);
        JsonArray interviewers = new JsonArray();
        interviewers.add(by);
        cm.add("interviewers", interviewers);
        cm.addProperty("interviewStartDateTime", startsOn);
        cm.addProperty("interviewEndDateTime", java.time.LocalDateTime.parse(startsOn).plusHours(1).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        cm.addProperty("interviewDate", startsOn);
        cm.addProperty("createdOn", startsOn);
        cm.addProperty("matchingScore", 0);
        cm.addProperty("canBeEdit", true);
        cm.addProperty("canBeDeleted", true);
        d.comments.add(cm);
        return cm.get("id").getAsInt();
    }

    /** An open task of a candidate's application (an activity of type 3) given to an owner; returns its id. */
    int addTask(int jobApplicationId, String owner, String text, String dueOn) {
        JsonObject cm = activityOf(jobApplicationId, "Task", 3, text);
        cm.addProperty("ownerId", d.nextId++);
        cm.addProperty("taskOwnerName", owner);
        cm.addProperty("taskDueDate", dueOn);
        cm.addProperty("taskPriority", 3);
        cm.addProperty("taskStatus", 1);
        cm.addProperty("createdOn", dueOn);
        cm.addProperty("canBeEdit", true);
        cm.addProperty("canBeDeleted", true);
        cm.addProperty("score", 0);
        d.comments.add(cm);
        return cm.get("id").getAsInt();
    }

    /** An active agency of an organisation with the recruiter as its member, who becomes an agency user; returns its id. */
    int addActiveAgency(String idenediId, String title) {
        JsonObject p = d.people.get(idenediId);
        JsonObject a = new JsonObject();
        a.addProperty("id", d.agencies.size() + 1);
        a.addProperty("title", title);
        a.addProperty("status", "Active");
        a.addProperty("memberCount", 1);
        a.add("locations", new JsonArray());
        a.add("areasOfSpecialties", new JsonArray());
        JsonArray members = new JsonArray();
        members.add(idenediId);
        a.add("members", members);
        d.agencies.add(a);
        p.addProperty("ifAgencyUser", true);
        p.addProperty("agencyId", a.get("id").getAsInt());
        return a.get("id").getAsInt();
    }

    private JsonObject newResume(int agencyId) {
        JsonObject r = new JsonObject();
        r.addProperty("potentialCandidateId", 500 + d.resumes.size() + 1);
        r.addProperty("agencyId", agencyId);
        d.resumes.add(r);
        return r;
    }

    /** A resume of an agency's candidate, in the AddResume form; returns its candidate id. */
    int addResume(int agencyId, String firstName, String lastName, String email, String phone, String linkedIn, String location) {
        JsonObject r = newResume(agencyId);
        int id = r.get("potentialCandidateId").getAsInt();
        r.addProperty("firstName", firstName);
        r.addProperty("lastName", lastName);
        r.addProperty("email", email);
        r.addProperty("phone", phone);
        r.addProperty("LinkedInUrl", linkedIn);
        r.addProperty("location", location);
        r.addProperty("locationId", id);
        for (String k : new String[]{"skills", "languages", "contactDetails", "employmentHistory", "references", "files", "education", "attachments"}) r.add(k, new JsonArray());
        return id;
    }

    JsonObject resumeCopy(int id) {
        return storedResume(id).deepCopy();
    }

    JsonObject activityCopy(int id) {
        for (JsonObject cm : d.comments) if (cm.get("id").getAsInt() == id) return cm.deepCopy();
        throw Call.message(404, "Activity " + id + " was not found.");
    }
}
