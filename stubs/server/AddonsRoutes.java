// Stand-in for the app's own servers: the ESP requests server (remote espSettings.domain, R.string.url_base_esp),
// part of the in-memory stand-in HTTP server used by the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** ESP: the Idenedi-code token exchange, definitions, requests (forms, feedback, documents, lookups). */
final class AddonsRoutes implements StandInServer.Route {

    private final Store s;

    /** EngPro / OppPro organizations of each Idenedi user: module ("EngagementPro", "OpportunityPro") -> user -> names. */
    final Map<String, Map<String, List<String>>> gatewayOrgs = new LinkedHashMap<>();
    /** Gateway auth tokens -> Idenedi user id. */
    final Map<String, String> gatewayTokens = new LinkedHashMap<>();

    AddonsRoutes(Store store) {
        s = store;
    }

    private List<String> orgs(String module, String userId) {
        return gatewayOrgs.computeIfAbsent(module, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** https://auth-gateway.example/api/Stemexe/: EngPro sign-in with the Idenedi token, then the user's id there. */
    StandInServer.Route engProGateway() {
        return c -> {
            JsonObject b = c.json();
            if (c.is("POST", "api", "Stemexe", "AuthenticateUser")) {
                JsonObject info = b.getAsJsonObject("userInfo");
                String user = info == null ? null : s.userOfToken(Call.str(info, "uniqueKey"));
                if (user == null || orgs(Call.str(b, "module"), user).isEmpty()) return gatewayAnswer("002", "The user has no organization in this module.", null);
                String token = UUID.randomUUID().toString();
                gatewayTokens.put(token, user);
                JsonObject r = new JsonObject();
                r.addProperty("authToken", token);
                r.addProperty("firstName", s.users.get(user).firstName);
                r.addProperty("lastName", s.users.get(user).lastName);
                JsonArray list = new JsonArray();
                for (String name : orgs(Call.str(b, "module"), user)) list.add(organization(user, name, "https://auth-gateway.example/api/Stemexe"));
                r.add("organizationList", list);
                return gatewayAnswer("001", "Success", r);
            }
            if (c.is("POST", "api", "Stemexe", "GetSSUserInfo")) {
                String user = gatewayTokens.get(Call.str(b, "authToken"));
                if (user == null) return gatewayAnswer("002", "Invalid token.", null);
                JsonObject r = new JsonObject();
                r.addProperty("userId", user);
                return gatewayAnswer("001", "Success", r);
            }
            throw c.notFound();
        };
    }

    /** https://tenant-lookup.example/tenant/: OppPro tenants of the user of an Idenedi authorization code, then sign-in at the tenant. */
    StandInServer.Route oppProTenants() {
        return c -> {
            if (c.is("GET", "tenant", "GetTenantUrlByIdenediAuthCode")) {
                String[] owner = s.authCodes.remove(c.q("authorizationCode"));
                if (owner == null) throw Call.message(400, "Invalid authorization code.");
                JsonArray out = new JsonArray();
                for (String name : orgs("OpportunityPro", owner[0])) {
                    JsonObject t = organization(owner[0], name, "https://tenant-lookup.example/tenant");
                    t.addProperty("idenediAccessToken", s.randomToken());
                    t.addProperty("idenediRefreshToken", s.randomToken());
                    out.add(t);
                }
                return out;
            }
            if (c.is("POST", "tenant", "AuthenticateUserByTenant")) {
                String user = c.q("idenedi");
                if (user == null || !s.users.containsKey(user) || orgs("OpportunityPro", user).isEmpty()) return gatewayAnswer("002", "Unknown user.", null);
                String token = UUID.randomUUID().toString();
                gatewayTokens.put(token, user);
                JsonObject r = new JsonObject();
                r.addProperty("authToken", token);
                r.addProperty("customToken", token);
                return gatewayAnswer("001", "Success", r);
            }
            throw c.notFound();
        };
    }

    // ---- boards (ExtLib): sources, sign-in at a source, board data ----------------------------------

    /** Board sources by module code: {sourceTitle, moduleCode, clientId, showConfigurativeUrlFlow, site, boardTitle, items, accounts (user name -> password, where the source asks for a login)}. */
    final Map<String, JsonObject> boardSources = new LinkedHashMap<>();
    /** Board session token -> {user, module, clientUrl}. */
    final Map<String, String[]> boardSessions = new LinkedHashMap<>();
    /** user -> module -> the site URL they connected. */
    final Map<String, Map<String, String>> boardConnections = new LinkedHashMap<>();

    /** https://api-host.example/api/service/: the sources a user can connect. */
    StandInServer.Route boardSourceList() {
        return c -> {
            if (!c.is("GET", "api", "service", "GetSourceTypes")) throw c.notFound();
            JsonArray out = new JsonArray();
            for (JsonObject src : boardSources.values()) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"sourceTitle", "moduleCode", "clientId", "showConfigurativeUrlFlow"}) o.add(k, src.get(k));
                o.addProperty("sourceIconPath", "");
                out.add(o);
            }
            return out;
        };
    }

    /** The sites that sources ask for (e.g. https://tenant.example/sites/...): 200 for a known site, else 404. */
    StandInServer.Route boardSites(String host) {
        return c -> {
            String url = "https://" + host + "/" + String.join("/", c.seg);
            for (JsonObject src : boardSources.values()) if (url.equalsIgnoreCase(Call.str(src, "site"))) return new JsonObject();
            throw c.notFound();
        };
    }

    /** https://backend.example/api/Service/: sign-in at a source with the Idenedi token (and the site), then its board. */
    StandInServer.Route boardService() {
        return c -> {
            JsonObject b = c.json();
            if (c.is("POST", "api", "Service", "AuthenticateUser")) {
                JsonObject info = b.getAsJsonObject("userInfo");
                String user = info == null ? null : s.userOfToken(Call.str(info, "uniqueKey"));
                JsonObject src = boardSources.get(Call.str(b, "module"));
                if (user == null || src == null) return boardAnswer(2, "Unknown user or source.", null, null);
                String site = Call.str(src, "site");
                if (site != null && !site.equalsIgnoreCase(Call.str(b, "clientUrl"))) return boardAnswer(2, "The site is not connected to this source.", null, null);
                JsonObject accounts = src.getAsJsonObject("accounts");
                String name = Call.str(info, "userName"), password = Call.str(info, "password");
                if (accounts != null && (name == null || !accounts.has(name) || !accounts.get(name).getAsString().equals(password))) {
                    return boardAnswer(2, name == null ? "Sign in to the source's account." : "Wrong user name or password.", "1", null);
                }
                String token = UUID.randomUUID().toString();
                boardSessions.put(token, new String[]{user, Call.str(src, "moduleCode"), Call.str(b, "clientUrl")});
                JsonObject r = new JsonObject();
                r.addProperty("authToken", token);
                JsonArray orgs = new JsonArray();
                orgs.add(organization(user, Call.str(src, "sourceTitle"), "https://backend.example/api/Service"));
                r.add("organizationList", orgs);
                return boardAnswer(1, "Success", "1", r);
            }
            if (c.is("POST", "api", "Service", "AuthenticateUserByTenant")) {
                String[] session = boardSessions.get(Call.str(b, "authCode"));
                if (session == null) return boardAnswer(2, "Invalid authorization.", null, null);
                boardConnections.computeIfAbsent(session[0], k -> new LinkedHashMap<>()).put(session[1], session[2]);
                JsonObject r = new JsonObject();
                r.addProperty("authToken", Call.str(b, "authCode"));
                return boardAnswer(1, "Success", null, r);
            }
            if (c.is("POST", "api", "Service", "GetBoardData")) {
                String[] session = boardSessions.get(Call.str(b, "authToken"));
                if (session == null) return boardAnswer(2, "Invalid authorization.", null, null);
                JsonObject src = boardSources.get(session[1]);
                JsonObject r = new JsonObject();
                r.addProperty("boardTitle", Call.str(src, "boardTitle"));
                r.addProperty("canSearch", false);
                r.addProperty("hasStickyField", false);
                JsonArray list = new JsonArray();
                int n = 0;
                for (JsonElement item : src.getAsJsonArray("items")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(++n));
                    o.addProperty("header", item.getAsString());
                    o.addProperty("description", "");
                    list.add(o);
                }
                r.add("listOfObjects", list);
                return boardAnswer(1, "Success", null, r);
            }
            throw c.notFound();
        };
    }

    // ---- PlanneXe data provider ------------------------------------------------------------------

    /** user -> PlanneXe projects {projectId, projectName, requirements [{requirementId, title, deliverables [{deliverableId, deliverableName}]}]}. */
    final Map<String, List<JsonObject>> plannerProjects = new LinkedHashMap<>();
    /** PlanneXe access token -> user. */
    final Map<String, String> plannerTokens = new LinkedHashMap<>();

    /** https://planner-api.example/api/: sign-in with an Idenedi authorization code, then the user's projects, a project's requirements and a requirement's deliverables. */
    StandInServer.Route planner() {
        return c -> {
            if (c.is("POST", "api", "Idenedi", "Authenticatev2")) {
                String[] owner = s.authCodes.remove(Call.str(c.json(), "code"));
                if (owner == null) throw Call.message(400, "Invalid authorization code.");
                String token = UUID.randomUUID().toString();
                plannerTokens.put(token, owner[0]);
                Store.User u = s.users.get(owner[0]);
                JsonObject user = new JsonObject();
                user.addProperty("id", 1);
                user.addProperty("userId", u.id);
                user.addProperty("firstName", u.firstName);
                user.addProperty("lastName", u.lastName);
                user.addProperty("access_token", token);
                user.addProperty("token_type", "bearer");
                user.addProperty("organizationId", 1);
                user.addProperty("organizationCount", 1);
                user.add("organizations", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("id", 1);
                o.add("result", user);
                return o;
            }
            String user = plannerTokens.get(c.bearer);
            if (user == null) throw Call.message(401, "Authorization has been denied for this request.");
            if (c.is("POST", "api", "Project", "GetAllProjectsMini") || c.is("POST", "api", "Project", "GetAllProjectsMiniAll")) {
                JsonArray list = new JsonArray();
                plannerProjects.getOrDefault(user, List.of()).forEach(p -> {
                    JsonObject copy = p.deepCopy();
                    copy.remove("requirements");
                    list.add(copy);
                });
                return plannerAnswer(list);
            }
            if (c.is("POST", "api", "Requirements", "GetRequirementsByProject")) {
                JsonArray list = new JsonArray();
                for (JsonObject p : plannerProjects.getOrDefault(user, List.of())) {
                    if (!Call.str(p, "projectId").equals(c.q("ProjectId"))) continue;
                    for (JsonElement r : p.getAsJsonArray("requirements")) {
                        JsonObject copy = r.getAsJsonObject().deepCopy();
                        copy.remove("deliverables");
                        list.add(copy);
                    }
                }
                return plannerAnswer(list);
            }
            if (c.is("GET", "api", "Deliverables", "GetAllDeliverablesMini")) {
                JsonArray list = new JsonArray();
                for (JsonObject p : plannerProjects.getOrDefault(user, List.of())) {
                    for (JsonElement r : p.getAsJsonArray("requirements")) {
                        if (Call.str(r.getAsJsonObject(), "requirementId").equals(c.q("RequirementId"))) list.addAll(r.getAsJsonObject().getAsJsonArray("deliverables").deepCopy());
                    }
                }
                return plannerAnswer(list);
            }
            throw c.notFound();
        };
    }

    private static JsonObject plannerAnswer(JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.add("result", result);
        return o;
    }

    private static JsonObject boardAnswer(int code, String message, String info, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (info != null) o.addProperty("info", info);
        if (result != null) o.add("result", result);
        return o;
    }

    private static JsonObject organization(String user, String name, String mapUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("userIdentifier", user);
        o.addProperty("tennantCode", name.replaceAll("\\W", ""));
        o.addProperty("tennantName", name);
        o.addProperty("tennantMapUrl", mapUrl);
        o.addProperty("customHeader", name.replaceAll("\\W", ""));
        o.addProperty("fclJson", "");
        o.addProperty("tenantIsMaster", true);
        o.addProperty("tenantIsChild", false);
        return o;
    }

    private static JsonObject gatewayAnswer(String code, String message, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) o.add("result", result);
        return o;
    }

    /** ESP categories (name -> definitions), definitions by id, requests by id. */
    final Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> definitions = new LinkedHashMap<>();
    final Map<Integer, JsonObject> requests = new LinkedHashMap<>();

    /** The ESP library's push registrations, by user and device: {fbTokenId, personaId, organizationId, token, deviceId}. */
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();

    /** fbtoken/save: stores the device's push token; answers {status, data: the registration's id}. */
    private JsonElement pushToken(String me, JsonObject b) {
        JsonObject t = pushTokens.computeIfAbsent(me + "/" + Call.str(b, "deviceId"), k -> new JsonObject());
        if (!t.has("fbTokenId")) t.addProperty("fbTokenId", pushTokens.size());
        for (String k : new String[]{"personaId", "organizationId", "token", "deviceId"}) t.add(k, b.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", t.get("fbTokenId"));
        return o;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.seg.size() >= 3 && c.arg(0).equals("orguser") && c.arg(1).equals("idenediTokenV2")) return espToken(c.arg(2), c.seg.size() > 3 ? c.arg(3) : "");
        String me = StandInServer.caller(s, c);
        if (c.is("GET", "category", "AllWithQuery")) return categories("record".equals(c.q("type")));
        if (c.is("GET", "application", "submittal", "feed") || c.is("GET", "application", "submittal", "assigned")) return applications(me, new JsonArray(), false);
        if (c.is("POST", "application", "v4") || c.is("POST", "application", "records")) {
            JsonElement ids = c.json().get("definitionIds");
            return applications(me, ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray(), c.arg(1).equals("records"));
        }
        if (c.is("POST", "application", "add", "*")) return addRequest(me, Integer.parseInt(c.arg(2)));
        if (c.is("POST", "application", "calculatedvalues")) return new JsonObject();
        if (c.is("POST", "fbtoken", "save")) return pushToken(me, c.json());
        if (c.is("POST", "application", "submit")) return submit(me, c.json());
        if (c.is("GET", "application", "detailsv2", "*")) return detail(me, Integer.parseInt(c.arg(2)));
        if (c.is("GET", "application", "*", "feedbacks")) return feedbacks(me, Integer.parseInt(c.arg(1)));
        if (c.is("POST", "application", "feedback") || c.is("POST", "application", "feedback", "update")) return feedback(me, c.json());
        throw c.notFound();
    }

    /** A definition (request form) with one section of required text fields; returns its id. */
    int addDefinition(String category, String name, String description, String... textFields) {
        JsonObject d = new JsonObject();
        int id = definitions.size() + 1;
        d.addProperty("id", id);
        d.addProperty("name", name);
        d.addProperty("description", description);
        d.addProperty("category", category);
        d.addProperty("categoryId", new ArrayList<>(categories.keySet()).indexOf(category) < 0 ? categories.size() + 1 : new ArrayList<>(categories.keySet()).indexOf(category) + 1);
        d.addProperty("type", 0);
        d.addProperty("isRecord", false);
        JsonArray fields = new JsonArray();
        for (int i = 0; i < textFields.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", id * 100 + i + 1);
            f.addProperty("sectionId", id * 10);
            f.addProperty("sectionCustomFieldId", id * 100 + i + 1);
            f.addProperty("objectId", id * 10);
            f.addProperty("type", 1);
            f.addProperty("label", textFields[i]);
            f.addProperty("isRequired", true);
            f.addProperty("isAggregated", true);
            f.addProperty("isVisible", true);
            f.addProperty("minVal", 0);
            f.addProperty("maxVal", 0);
            fields.add(f);
        }
        JsonObject section = new JsonObject();
        section.addProperty("id", id * 10);
        section.addProperty("defaultName", name);
        section.addProperty("order", 1);
        section.add("fields", fields);
        JsonObject card = new JsonObject();
        card.add("fields", fields.deepCopy());
        JsonArray cards = new JsonArray();
        cards.add(card);
        section.add("fieldsCardsList", cards);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject form = new JsonObject();
        form.addProperty("id", id);
        form.add("sections", sections);
        definitions.put(id, d);
        categories.computeIfAbsent(category, k -> new ArrayList<>()).add(d);
        d.add("form", form);
        return id;
    }

    /** The categories with their request definitions, or with their record definitions. */
    private JsonElement categories(boolean records) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (Map.Entry<String, List<JsonObject>> e : categories.entrySet()) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", ++n);
            cat.addProperty("name", e.getKey());
            JsonArray defs = new JsonArray();
            for (JsonObject d : e.getValue()) {
                if (d.get("isRecord").getAsBoolean() != records) continue;
                JsonObject copy = d.deepCopy();
                copy.remove("form");
                defs.add(copy);
            }
            cat.add("definitions", defs);
            out.add(cat);
        }
        return out;
    }

    /** The caller's submitted requests, or their records (those of record definitions) when asked, of the given definitions when any are named. */
    private JsonElement applications(String me, JsonArray definitionIds, boolean records) {
        JsonArray list = new JsonArray();
        for (JsonObject r : requests.values()) {
            if (!me.equals(Call.str(r, "owner")) || "New".equals(Call.str(r, "status"))) continue;
            if (definitions.get(r.get("definitionId").getAsInt()).get("isRecord").getAsBoolean() != records) continue;
            if (definitionIds.size() > 0 && !definitionIds.contains(r.get("definitionId"))) continue;
            JsonObject a = r.deepCopy();
            a.remove("owner");
            a.remove("sectionValues");
            JsonObject summary = new JsonObject();
            summary.addProperty("title", Call.str(r, "applicationNumber"));
            summary.addProperty("name", Call.str(r, "definitionName"));
            summary.addProperty("isMine", true);
            summary.add("cardValues", new JsonArray());
            a.add("summary", summary);
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("_totalRecords", list.size());
        o.add("applications", list);
        o.add("assingedFeeds", new JsonArray());
        return o;
    }

    /** A new draft request of a definition, answered with the definition's empty form. */
    private JsonElement addRequest(String me, int definitionId) {
        JsonObject d = definitions.get(definitionId);
        if (d == null) throw Call.message(404, "No such definition.");
        int id = requests.size() + 1;
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("definitionId", definitionId);
        r.addProperty("definitionName", Call.str(d, "name"));
        r.addProperty("applicationNumber", String.format("REQ-%04d", id));
        r.addProperty("status", "New");
        r.addProperty("statusId", 1);
        r.addProperty("category", Call.str(d, "category"));
        r.addProperty("createdOn", java.time.Instant.now().toString());
        Store.User u = s.users.get(me);
        r.addProperty("applicantName", u.firstName + " " + u.lastName);
        r.addProperty("owner", me);
        requests.put(id, r);
        JsonObject form = new JsonObject();
        form.addProperty("id", id);
        form.addProperty("applicationId", id);
        form.addProperty("definitionId", definitionId);
        form.addProperty("name", Call.str(d, "name"));
        form.addProperty("description", Call.str(d, "description"));
        form.addProperty("definitionName", Call.str(d, "name"));
        form.addProperty("applicationStatus", "New");
        form.addProperty("applicationNumber", Call.str(r, "applicationNumber"));
        form.add("form", d.get("form").deepCopy());
        form.add("sectionValues", new JsonArray());
        return form;
    }

    /** Stores the form's values; a submit (not a draft) needs every required field filled. */
    private JsonElement submit(String me, JsonObject body) {
        JsonObject app = body.getAsJsonObject("application");
        JsonElement idEl = app == null ? null : app.has("applicationId") ? app.get("applicationId") : app.get("id");
        JsonObject r = idEl == null || idEl.isJsonNull() ? null : requests.get(idEl.getAsInt());
        if (r == null || !me.equals(Call.str(r, "owner"))) throw espError(404, "NOT_FOUND", "The request was not found.");
        JsonArray values = app.has("sectionValues") && app.get("sectionValues").isJsonArray() ? app.getAsJsonArray("sectionValues") : new JsonArray();
        boolean isSubmit = body.has("isSubmit") && body.get("isSubmit").getAsBoolean();
        if (isSubmit) {
            for (JsonElement f : definitions.get(r.get("definitionId").getAsInt()).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("fields")) {
                String v = valueOf(values, f.getAsJsonObject().get("sectionCustomFieldId").getAsInt());
                if (v == null || v.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", Call.str(f.getAsJsonObject(), "label") + " is required.");
            }
        }
        r.add("sectionValues", values);
        r.addProperty("status", isSubmit ? "Submitted" : "Draft");
        r.addProperty("statusId", isSubmit ? 2 : 1);
        if (isSubmit) r.addProperty("submittedOn", java.time.Instant.now().toString());
        JsonObject o = new JsonObject();
        o.addProperty("applicationid", r.get("id").getAsInt());
        o.addProperty("openApplication", false);
        return o;
    }

    /** Application id -> its feedback entries {id, applicationId, feedback, rating, createdBy, createdOn, owner}. */
    final Map<Integer, List<JsonObject>> feedback = new LinkedHashMap<>();

    /** A submitted request of the caller, with its definition's form and the stored values; feedback is open on it. */
    private JsonElement detail(String me, int id) {
        JsonObject r = requests.get(id);
        if (r == null || !me.equals(Call.str(r, "owner"))) throw espError(404, "NOT_FOUND", "The request was not found.");
        JsonObject d = definitions.get(r.get("definitionId").getAsInt());
        JsonObject a = new JsonObject();
        for (String k : new String[]{"id", "definitionId", "definitionName", "applicationNumber"}) a.add(k, r.get(k));
        a.add("applicationId", r.get("id"));
        a.addProperty("name", Call.str(d, "name"));
        a.addProperty("description", Call.str(d, "description"));
        a.addProperty("type", "REQUEST");
        a.addProperty("applicationStatus", Call.str(r, "status"));
        a.add("applicationStatusId", r.get("statusId"));
        a.addProperty("formResubmitEnabled", false);
        a.addProperty("feedbackEnabled", true);
        a.addProperty("documentEnabled", false);
        a.add("form", d.get("form").deepCopy());
        a.add("sectionValues", r.has("sectionValues") ? r.get("sectionValues").deepCopy() : new JsonArray());
        a.add("stages", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("application", a);
        o.add("refencedDefinitions", new JsonArray());
        return o;
    }

    private JsonElement feedbacks(String me, int id) {
        JsonArray out = new JsonArray();
        for (JsonObject f : feedback.getOrDefault(id, List.of())) {
            JsonObject o = f.deepCopy();
            o.remove("owner");
            o.addProperty("isMine", me.equals(Call.str(f, "owner")));
            out.add(o);
        }
        return out;
    }

    /** Adds the caller's feedback on a request of theirs, or updates the one they gave. */
    private JsonElement feedback(String me, JsonObject body) {
        int id = body.has("applicationId") ? body.get("applicationId").getAsInt() : -1;
        JsonObject r = requests.get(id);
        if (r == null || !me.equals(Call.str(r, "owner"))) throw espError(404, "NOT_FOUND", "The request was not found.");
        List<JsonObject> list = feedback.computeIfAbsent(id, k -> new ArrayList<>());
        JsonObject f = list.stream().filter(x -> me.equals(Call.str(x, "owner"))).findFirst().orElse(null);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("id", list.size() + 1);
            f.addProperty("applicationId", id);
            f.addProperty("owner", me);
            Store.User u = s.users.get(me);
            f.addProperty("createdBy", u.firstName + " " + u.lastName);
            f.addProperty("createdOn", java.time.Instant.now().toString());
            list.add(f);
        }
        f.add("feedback", body.get("feedback"));
        f.add("rating", body.get("rating"));
        return new JsonObject();
    }

    /** A submitted request of a user with these field values (in the definition's field order); returns its number. */
    String addSubmitted(String owner, int definitionId, String... values) {
        JsonObject d = definitions.get(definitionId);
        int id = requests.size() + 1;
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("definitionId", definitionId);
        r.addProperty("definitionName", Call.str(d, "name"));
        r.addProperty("applicationNumber", String.format("REQ-%04d", id));
        r.addProperty("status", "Submitted");
        r.addProperty("statusId", 2);
        r.addProperty("category", Call.str(d, "category"));
        r.addProperty("createdOn", java.time.Instant.now().toString());
        r.addProperty("submittedOn", java.time.Instant.now().toString());
        Store.User u = s.users.get(owner);
        r.addProperty("applicantName", u.firstName + " " + u.lastName);
        r.addProperty("owner", owner);
        JsonArray vals = new JsonArray();
        JsonArray fields = d.getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("fields");
        for (int i = 0; i < values.length && i < fields.size(); i++) {
            JsonObject v = new JsonObject();
            v.add("sectionCustomFieldId", fields.get(i).getAsJsonObject().get("sectionCustomFieldId"));
            v.addProperty("value", values[i]);
            vals.add(v);
        }
        JsonObject inst = new JsonObject();
        inst.add("values", vals);
        JsonArray insts = new JsonArray();
        insts.add(inst);
        JsonObject sv = new JsonObject();
        sv.addProperty("id", definitionId * 10);
        sv.add("instances", insts);
        JsonArray svs = new JsonArray();
        svs.add(sv);
        r.add("sectionValues", svs);
        requests.put(id, r);
        return Call.str(r, "applicationNumber");
    }

    /** Field label -> value of a stored request, plus "status"; empty when there is none. */
    Map<String, String> requestValues(String applicationNumber) {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonObject r : requests.values()) {
            if (!applicationNumber.equals(Call.str(r, "applicationNumber"))) continue;
            out.put("status", Call.str(r, "status"));
            JsonArray values = r.has("sectionValues") ? r.getAsJsonArray("sectionValues") : new JsonArray();
            for (JsonElement f : definitions.get(r.get("definitionId").getAsInt()).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("fields")) {
                out.put(Call.str(f.getAsJsonObject(), "label"), valueOf(values, f.getAsJsonObject().get("sectionCustomFieldId").getAsInt()));
            }
        }
        return out;
    }

    /** The value a request's form holds for a field, or null. */
    static String valueOf(JsonArray sectionValues, int sectionCustomFieldId) {
        for (JsonElement sv : sectionValues) {
            JsonElement inst = sv.getAsJsonObject().get("instances");
            if (inst == null || !inst.isJsonArray()) continue;
            for (JsonElement i : inst.getAsJsonArray()) {
                JsonElement vals = i.getAsJsonObject().get("values");
                if (vals == null || !vals.isJsonArray()) continue;
                for (JsonElement v : vals.getAsJsonArray()) {
                    JsonObject vo = v.getAsJsonObject();
                    if (vo.has("sectionCustomFieldId") && vo.get("sectionCustomFieldId").getAsInt() == sectionCustomFieldId) return Call.str(vo, "value");
                }
            }
        }
        return null;
    }

    /** The ESP error body the library parses: {code, clientMessage}. */
    static Call.Fail espError(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("clientMessage", message);
        return new Call.Fail(status, o);
    }

    /** Exchanges an Idenedi authorization code for an ESP token with the user's persona in the organization. */
    private JsonElement espToken(String code, String orgId) {
        String[] owner = s.authCodes.remove(code.replace("\"", "")); // the ESP library reads the code's JSON string as it stands, quotes included
        if (owner == null) throw Call.message(400, "Invalid authorization code.");
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", s.newAccessToken(owner[0]));
        JsonArray personas = new JsonArray(); // none without an organization
        if (!orgId.isEmpty()) {
            JsonObject persona = new JsonObject();
            persona.addProperty("id", "1");
            persona.addProperty("name", "Applicant");
            persona.addProperty("type", "Applicant");
            persona.addProperty("organizationId", Integer.parseInt(orgId));
            persona.addProperty("orgId", Integer.parseInt(orgId)); // the ESP library reads token.personas[].orgId
            personas.add(persona);
        }
        t.add("personas", personas);
        JsonObject o = new JsonObject();
        o.add("token", t);
        o.addProperty("role", "Applicant");
        o.add("personas", personas);
        return o;
    }
}
