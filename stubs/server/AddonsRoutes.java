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
                if (user == null || src == null) return boardAnswer(2, "Unknown user or source.", "0", null);
                String site = Call.str(src, "site");
                if (site != null && !site.equalsIgnoreCase(Call.str(b, "clientUrl"))) return boardAnswer(2, "The site is not connected to this source.", "0", null);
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
        if (c.is("GET", "document", "file", "*", "*") && documentFiles.containsKey(c.arg(2))) return file(c, java.net.URLConnection.guessContentTypeFromName(c.arg(3)), documentFiles.get(c.arg(2))); // a download link, as the list gives it
        String me = StandInServer.caller(s, c);
        if (c.is("GET", "category", "AllWithQuery")) return categories(me, "record".equals(c.q("type")));
        if (c.is("GET", "application", "submittal", "feed") || c.is("GET", "application", "submittal", "assigned")) return applications(me, new JsonArray(), false, "true".equals(c.q("all")));
        if (c.is("POST", "application", "v4") || c.is("POST", "application", "records")) {
            JsonElement ids = c.json().get("definitionIds");
            return applications(me, ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray(), c.arg(1).equals("records"));
        }
        if (c.is("POST", "application", "add", "*")) return addRequest(me, Integer.parseInt(c.arg(2)), c.q("onBehalfOf"));
        if (c.is("GET", "definition", "*", "onbehalf")) return onBehalfPeople(me, Integer.parseInt(c.arg(1)));
        if (c.is("POST", "application", "calculatedvalues")) return new JsonObject();
        if (c.is("POST", "fbtoken", "save")) return pushToken(me, c.json());
        if (c.is("POST", "application", "submit")) return submit(me, c.json());
        if (c.is("GET", "application", "detailsv2", "*")) return detail(me, Integer.parseInt(c.arg(2)));
        if (c.is("GET", "application", "*", "feedbacks")) return feedbacks(me, Integer.parseInt(c.arg(1)));
        if (c.is("POST", "application", "feedback") || c.is("POST", "application", "feedback", "update")) return feedback(me, c.json());
        if (c.is("GET", "user")) return people(orgUsers(me));
        if (c.is("GET", "definition", "*", "applicants") || c.is("GET", "definition", "*", "assessors")) return people(definitionPeople(me, Integer.parseInt(c.arg(1)), c.arg(2)));
        if (c.is("POST", "application", "cancel")) return cancel(me, c.json());
        if (c.is("POST", "application", "share")) return share(me, c.json());
        if (c.is("POST", "application", "*", "applicant", "*")) return changeApplicant(me, Integer.parseInt(c.arg(1)), Integer.parseInt(c.arg(3)));
        if (c.is("GET", "application", "*", "pdf")) return pdf(me, Integer.parseInt(c.arg(1)), c);
        if (c.is("POST", "application", "*", "archive") || c.is("POST", "application", "*", "unarchive") || c.is("POST", "application", "*", "recorddelete")) return recordState(me, Integer.parseInt(c.arg(1)), c.arg(2));
        if (c.is("POST", "application", "*", "dismiss")) return dismiss(me, Integer.parseInt(c.arg(1)));
        if (c.is("POST", "document", "list")) return documents(me, c.json());
        if (c.is("POST", "document", "*")) return upload(me, Integer.parseInt(c.arg(1)), c);
        if (c.is("POST", "application", "criteria", "feedback")) return assess(me, c.json());
        if (c.is("POST", "application", "criteria", "reassign")) return reassign(me, c.json());
        if (c.is("POST", "application", "criteria", "*", "question")) return question(me, Integer.parseInt(c.arg(2)), c.json());
        if (c.is("POST", "application", "stage", "reopen")) return returnStage(me, c.json());
        if (c.is("GET", "application", "*", "stage", "*", "returnstages")) return returns(me, Integer.parseInt(c.arg(1)), Integer.parseInt(c.arg(3)));
        if (c.is("GET", "definition")) return definitionList(me);
        if (c.is("GET", "definition", "basicinfo", "*")) return basicInfo(me, c.arg(2));
        if (c.is("GET", "lookup", "*", "items")) return lookupItems(Integer.parseInt(c.arg(1)));
        if (c.is("GET", "currency")) return currencies.deepCopy();
        if (c.is("POST", "definition", "v2")) return listedDefinitions(me, "record".equals(c.q("category")));
        if (c.is("GET", "application", "*", "feedback")) return comments(me, Integer.parseInt(c.arg(1)));
        if (c.is("POST", "application", "*", "comment")) return addComment(me, Integer.parseInt(c.arg(1)), c);
        if (c.is("POST", "application", "comment", "*", "delete")) return deleteComment(me, Integer.parseInt(c.arg(2)));
        throw c.notFound();
    }

    // ---- ESP: the organization's people, and what they do with a request ---------------------------

    /** ESP persona ids of Idenedi users, given as each is first seen. */
    final Map<String, Integer> personas = new LinkedHashMap<>();

    int persona(String user) {
        return personas.computeIfAbsent(user, k -> personas.size() + 1);
    }

    private String userOfPersona(int id) {
        for (Map.Entry<String, Integer> e : personas.entrySet()) if (e.getValue() == id) return e.getKey();
        return null;
    }

    /** The caller's ESP organization: the members of the groups with the ESP add-on that the caller belongs to. */
    private List<String> orgUsers(String me) {
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        for (Store.Group g : s.groups.values()) {
            if (!Store.isMember(s.status(g, me)) || g.addons.stream().noneMatch(a -> "ESP".equals(Call.str(a, "Type")))) continue;
            g.members.forEach((u, st) -> { if (Store.isMember(st)) out.add(u); });
        }
        return new ArrayList<>(out);
    }

    private JsonArray people(List<String> users) {
        JsonArray out = new JsonArray();
        for (String u : users) {
            Store.User x = s.users.get(u);
            JsonObject o = new JsonObject();
            o.addProperty("id", persona(u));
            o.addProperty("idendiId", u);
            o.addProperty("fullName", x.firstName + " " + x.lastName);
            o.addProperty("email", x.email == null ? "" : x.email);
            o.addProperty("pictureUrl", "");
            out.add(o);
        }
        return out;
    }

    private String name(String user) {
        Store.User u = s.users.get(user);
        return u.firstName + " " + u.lastName;
    }

    /** A definition's assessors (the owners of its stages' criteria), or who may apply to it (the organization). */
    private List<String> definitionPeople(String me, int definitionId, String which) {
        JsonObject d = definitions.get(definitionId);
        if (d == null) throw espError(404, "NOT_FOUND", "The definition was not found.");
        if (which.equals("applicants")) return orgUsers(me);
        List<String> out = new ArrayList<>();
        for (JsonElement u : d.getAsJsonArray("assessors")) out.add(u.getAsString());
        return out;
    }

    /** definition/{id}/onbehalf: the people of the organization an assessor of the definition may submit for. */
    private JsonElement onBehalfPeople(String me, int definitionId) {
        JsonObject d = definitions.get(definitionId);
        if (d == null || !list(d, "assessors").contains(me)) throw espError(403, "FORBIDDEN", "Not allowed to submit on anyone's behalf.");
        List<String> out = new ArrayList<>(orgUsers(me));
        out.remove(me);
        return people(out);
    }

    /** The request, when the caller may see it: its applicant, whom it is shared with, and its assessors. */
    private JsonObject seen(String me, int id) {
        JsonObject r = requests.get(id);
        if (r == null || !sees(me, r)) throw espError(404, "NOT_FOUND", "The request was not found.");
        return r;
    }

    /** Its applicant, who submitted it for them, whom it is shared with and its assessors see a request; who sees a request sees the requests submitted for its link stage. */
    private boolean sees(String me, JsonObject r) {
        JsonObject parent = r.has("parentApplicationId") ? requests.get(r.get("parentApplicationId").getAsInt()) : null;
        return me.equals(Call.str(r, "owner")) || me.equals(Call.str(r, "submitter")) || list(r, "sharedWith").contains(me) || assessors(r).contains(me) || parent != null && sees(me, parent);
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    /** The owners of the request's criteria. */
    private static List<String> assessors(JsonObject r) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : criteria(r)) out.add(Call.str(c, "owner"));
        return out;
    }

    private static List<JsonObject> criteria(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.has("stages")) for (JsonElement st : r.getAsJsonArray("stages")) for (JsonElement c : st.getAsJsonObject().getAsJsonArray("criteria")) out.add(c.getAsJsonObject());
        return out;
    }

    private static boolean isRecord(JsonObject d) {
        return d.get("isRecord").getAsBoolean();
    }

    /** What the caller may do with the request: its applicant cancels a request under way, archives or deletes a record and undoes that; an assessor hands it to another applicant. */
    private JsonArray permissions(String me, JsonObject r) {
        JsonArray p = new JsonArray();
        String status = Call.str(r, "status");
        boolean mine = me.equals(Call.str(r, "owner"));
        if (isRecord(definitions.get(r.get("definitionId").getAsInt()))) {
            if (mine) p.add(r.has("archived") ? "UndoArchive" : r.has("deleted") ? "UndoDelete" : "Archive");
            if (mine && !r.has("archived") && !r.has("deleted")) p.add("Delete");
            return p;
        }
        boolean underWay = "Submitted".equals(status) || "In progress".equals(status);
        if (mine && underWay) p.add("Cancel");
        if (assessors(r).contains(me) && underWay) p.add("ChangeApplicant");
        return p;
    }

    /** application/cancel: the applicant closes a request under way with a reason, telling the people picked. */
    private JsonElement cancel(String me, JsonObject b) {
        JsonObject r = seen(me, b.has("applicationid") ? b.get("applicationid").getAsInt() : -1);
        if (!permissions(me, r).contains(new com.google.gson.JsonPrimitive("Cancel"))) throw espError(403, "FORBIDDEN", "The request cannot be cancelled.");
        String reason = Call.str(b, "comments");
        if (reason == null || reason.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", "A reason is required.");
        r.addProperty("status", "Cancelled");
        r.addProperty("statusId", 6);
        JsonObject cancel = new JsonObject();
        cancel.addProperty("comments", reason.trim());
        cancel.add("notifyApplicant", b.get("notifyApplicant"));
        JsonArray told = new JsonArray();
        if (b.has("notifiedToPersonaIds") && b.get("notifiedToPersonaIds").isJsonArray()) for (JsonElement id : b.getAsJsonArray("notifiedToPersonaIds")) {
            String u = userOfPersona(id.getAsInt());
            if (u != null && orgUsers(me).contains(u)) told.add(u);
        }
        cancel.add("notified", told);
        r.add("cancellation", cancel);
        return new com.google.gson.JsonPrimitive(r.get("id").getAsInt());
    }

    /** application/share: the applicant shares a request with people of the organization, by Idenedi id or e-mail. */
    private JsonElement share(String me, JsonObject b) {
        JsonObject r = seen(me, b.has("applicationId") ? b.get("applicationId").getAsInt() : -1);
        if (!me.equals(Call.str(r, "owner"))) throw espError(403, "FORBIDDEN", "Only the applicant shares the request.");
        List<String> org = orgUsers(me);
        List<String> with = list(r, "sharedWith");
        JsonArray ids = b.has("idenediIds") && b.get("idenediIds").isJsonArray() ? b.getAsJsonArray("idenediIds") : new JsonArray();
        if (ids.size() == 0) throw espError(400, "REQUIRED_FIELD", "Nobody to share with.");
        for (JsonElement id : ids) {
            String u = null;
            for (String o : org) if (o.equalsIgnoreCase(id.getAsString()) || id.getAsString().equalsIgnoreCase(s.users.get(o).email)) u = o;
            if (u == null) throw espError(400, "NOT_FOUND", id.getAsString() + " is not in the organization.");
            if (!with.contains(u) && !u.equals(me)) with.add(u);
        }
        JsonArray out = new JsonArray();
        with.forEach(out::add);
        r.add("sharedWith", out);
        return new JsonObject();
    }

    /** application/{id}/applicant/{personaId}: an assessor hands the request to another applicant of the organization. */
    private JsonElement changeApplicant(String me, int id, int applicantPersona) {
        JsonObject r = seen(me, id);
        String u = userOfPersona(applicantPersona);
        if (!permissions(me, r).contains(new com.google.gson.JsonPrimitive("ChangeApplicant"))) throw espError(403, "FORBIDDEN", "The applicant cannot be changed.");
        if (u == null || !orgUsers(me).contains(u)) throw espError(400, "NOT_FOUND", "No such applicant.");
        r.addProperty("owner", u);
        r.addProperty("applicantName", name(u));
        return new JsonObject();
    }

    /** application/{id}/pdf: the request's form as a one-page PDF (its number, definition, status and values). */
    private JsonElement pdf(String me, int id, Call c) {
        JsonObject r = seen(me, id);
        StringBuilder text = new StringBuilder(Call.str(r, "applicationNumber") + " " + Call.str(r, "definitionName") + " " + Call.str(r, "status"));
        requestValues(Call.str(r, "applicationNumber")).forEach((k, v) -> { if (!k.equals("status")) text.append(" ").append(k).append(": ").append(v); });
        String stream = "BT /F1 12 Tf 40 780 Td (" + text.toString().replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return file(c, "application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /** application/{id}/archive, unarchive, recorddelete: the applicant's record archived, deleted, or back from either. */
    private JsonElement recordState(String me, int id, String action) {
        JsonObject r = seen(me, id);
        JsonArray p = permissions(me, r);
        String need = action.equals("archive") ? "Archive" : action.equals("recorddelete") ? "Delete" : r.has("archived") ? "UndoArchive" : "UndoDelete";
        if (!p.contains(new com.google.gson.JsonPrimitive(need))) throw espError(403, "FORBIDDEN", "Not allowed on this record.");
        if (action.equals("unarchive")) {
            r.remove("archived");
            r.remove("deleted");
            r.add("status", r.get("statusBefore"));
        } else {
            r.addProperty(action.equals("archive") ? "archived" : "deleted", true);
            r.add("statusBefore", r.get("status"));
            r.addProperty("status", action.equals("archive") ? "Archived" : "Deleted");
        }
        return new com.google.gson.JsonPrimitive(id);
    }

    /** application/{id}/dismiss: the card of a request leaves the caller's stack (the request stays). */
    private JsonElement dismiss(String me, int id) {
        JsonObject r = seen(me, id);
        List<String> by = list(r, "dismissedBy");
        if (!by.contains(me)) by.add(me);
        JsonArray out = new JsonArray();
        by.forEach(out::add);
        r.add("dismissedBy", out);
        return new JsonObject();
    }

    /** definition: the categories of the request definitions (not of records') {id, name}, which the definitions screen's filter offers. */
    private JsonElement definitionList(String me) {
        JsonArray out = new JsonArray();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (JsonObject d : definitions.values()) {
            if (isRecord(d) || !seen.add(d.get("categoryId").getAsInt())) continue;
            JsonObject o = new JsonObject();
            o.add("id", d.get("categoryId"));
            o.add("name", d.get("category"));
            out.add(o);
        }
        return out;
    }

    /**
     * definition/basicinfo/{key}: the definition that a shared link names by its key, with the ESP organization of the
     * caller's groups (whose people see every definition here); none (0) for a caller outside them.
     */
    private JsonElement basicInfo(String me, String key) {
        JsonObject d = definitions.values().stream().filter(x -> key.equals(Call.str(x, "key"))).findFirst().orElse(null);
        if (d == null) throw espError(404, "NOT_FOUND", "The definition was not found.");
        JsonObject o = new JsonObject();
        o.add("definitionId", d.get("id"));
        o.add("definitionName", d.get("name"));
        o.add("definitionDescription", d.get("description"));
        o.add("categoryId", d.get("categoryId"));
        o.addProperty("organizationId", 0);
        for (Store.Group g : s.groups.values()) {
            if (!Store.isMember(s.status(g, me))) continue;
            for (JsonObject a : g.addons) {
                JsonElement props = a.get("PublicProperties");
                if (!"ESP".equals(Call.str(a, "Type")) || props == null || !props.isJsonObject() || Call.str(props.getAsJsonObject(), "organziationId") == null) continue;
                o.addProperty("organizationId", Integer.parseInt(Call.str(props.getAsJsonObject(), "organziationId")));
                o.addProperty("organizationName", g.name);
                return o;
            }
        }
        return o;
    }

    /** definition/v2: the definitions of the requests (or records) listed to the caller, for the list's filter. */
    private JsonElement listedDefinitions(String me, boolean records) {
        java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (JsonObject r : requests.values()) {
            if (!sees(me, r) || "New".equals(Call.str(r, "status"))) continue;
            if (isRecord(definitions.get(r.get("definitionId").getAsInt())) == records) ids.add(r.get("definitionId").getAsInt());
        }
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("name", definitions.get(id).get("name"));
            o.addProperty("check", false);
            out.add(o);
        }
        return out;
    }

    /** A request's conversation (its chat): comments {id, comment, createdOn, owner, attachments} by request id. */
    final Map<Integer, List<JsonObject>> comments = new LinkedHashMap<>();
    private int nextComment = 1;

    private JsonElement comments(String me, int id) {
        seen(me, id);
        JsonArray out = new JsonArray();
        for (JsonObject m : comments.getOrDefault(id, List.of())) {
            JsonObject o = m.deepCopy();
            String owner = Call.str(m, "owner");
            o.remove("owner");
            o.addProperty("createdById", persona(owner));
            o.addProperty("createdBy", name(owner));
            o.addProperty("fullName", name(owner));
            o.addProperty("imageUrl", "");
            o.addProperty("isOwner", me.equals(owner));
            out.add(o);
        }
        return out;
    }

    /** application/{id}/comment: a message in the request's chat, with a file or not (multipart: comment, and the file's part). */
    private JsonElement addComment(String me, int id, Call c) {
        seen(me, id);
        Map<String, String> parts = ActivitiesRoutes.multipart(new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1));
        String text = parts.get("comment") == null ? "" : new String(parts.get("comment").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8).trim();
        String file = null;
        for (String k : parts.keySet()) if (k.endsWith(".filename")) file = k.substring(0, k.length() - ".filename".length());
        if (text.isEmpty() && file == null) throw espError(400, "REQUIRED_FIELD", "A message or a file is required.");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextComment++);
        m.addProperty("comment", text);
        m.addProperty("createdOn", java.time.Instant.now().toString());
        m.addProperty("owner", me);
        JsonArray attachments = new JsonArray();
        if (file != null) {
            String key = UUID.randomUUID().toString();
            documentFiles.put(key, parts.get(file).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            String fileName = new String(parts.get(file + ".filename").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
            JsonObject f = new JsonObject();
            f.addProperty("name", fileName);
            f.addProperty("mimeType", java.net.URLConnection.guessContentTypeFromName(fileName));
            f.addProperty("createdOn", java.time.Instant.now().toString());
            f.addProperty("downloadUrl", Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString").replaceFirst("api/$", "esp/") + "document/file/" + key + "/" + fileName);
            f.addProperty("fileId", key);
            attachments.add(f);
        }
        m.add("attachments", attachments);
        comments.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
        return new com.google.gson.JsonPrimitive(m.get("id").getAsInt());
    }

    /** application/comment/{id}/delete: its writer takes a chat message back. */
    private JsonElement deleteComment(String me, int commentId) {
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject m : list) {
                if (m.get("id").getAsInt() != commentId) continue;
                if (!me.equals(Call.str(m, "owner"))) throw espError(403, "FORBIDDEN", "Only its writer deletes a message.");
                list.remove(m);
                return new JsonObject();
            }
        }
        throw espError(404, "NOT_FOUND", "No such message.");
    }

    /** Answers the call with a file instead of JSON. */
    private static JsonElement file(Call c, String type, byte[] bytes) {
        c.file = bytes;
        c.fileType = type;
        return new JsonObject();
    }

    /** Documents by their holder (a request's id). */
    final Map<Integer, List<JsonObject>> documents = new LinkedHashMap<>();
    /** Uploaded document files by their download key. */
    final Map<String, byte[]> documentFiles = new LinkedHashMap<>();

    private JsonElement documents(String me, JsonObject b) {
        int holder = b.has("holderId") ? b.get("holderId").getAsInt() : -1;
        JsonObject d = definitions.get(seen(me, holder).get("definitionId").getAsInt());
        if (!d.get("documentEnabled").getAsBoolean()) throw espError(403, "FORBIDDEN", "Documents are off for this request.");
        String search = Call.str(b, "search");
        JsonArray out = new JsonArray();
        for (JsonObject doc : documents.getOrDefault(holder, List.of())) {
            if (search != null && !search.isEmpty() && !Call.str(doc, "name").toLowerCase().contains(search.toLowerCase())) continue;
            JsonObject o = doc.deepCopy();
            o.addProperty("isOwner", me.equals(Call.str(doc, "owner")));
            o.remove("owner");
            out.add(o);
        }
        return out;
    }

    /** document/{holderId}: a file with its title (required), purpose and version (required) added to a request's documents. */
    private JsonElement upload(String me, int holder, Call c) {
        JsonObject r = seen(me, holder);
        if (!definitions.get(r.get("definitionId").getAsInt()).get("documentEnabled").getAsBoolean()) throw espError(403, "FORBIDDEN", "Documents are off for this request.");
        Map<String, String> parts = ActivitiesRoutes.multipart(new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1));
        String title = parts.get("title"), version = parts.get("version");
        String file = null;
        for (String k : parts.keySet()) if (k.endsWith(".filename")) file = k.substring(0, k.length() - ".filename".length());
        if (title == null || title.trim().isEmpty() || version == null || version.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", "A title and a version are required.");
        if (file == null) throw espError(400, "REQUIRED_FIELD", "No file was sent.");
        List<JsonObject> list = documents.computeIfAbsent(holder, k -> new ArrayList<>());
        String key = UUID.randomUUID().toString();
        byte[] bytes = parts.get(file).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        documentFiles.put(key, bytes);
        String fileName = new String(parts.get(file + ".filename").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
        JsonObject f = new JsonObject();
        f.addProperty("name", fileName);
        f.addProperty("mimeType", java.net.URLConnection.guessContentTypeFromName(fileName));
        f.addProperty("createdOn", java.time.Instant.now().toString());
        f.addProperty("downloadUrl", Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString").replaceFirst("api/$", "esp/") + "document/file/" + key + "/" + fileName);
        f.addProperty("fileSize", bytes.length);
        JsonObject doc = new JsonObject();
        doc.addProperty("id", documents.values().stream().mapToInt(List::size).sum() + 1);
        doc.addProperty("name", title.trim());
        doc.addProperty("purpose", parts.getOrDefault("purpose", "").trim());
        doc.addProperty("version", version.trim());
        doc.addProperty("holderId", holder);
        doc.addProperty("holderType", "Application");
        doc.addProperty("createdOn", java.time.Instant.now().toString());
        doc.addProperty("createdBy", persona(me));
        doc.addProperty("createdByName", name(me));
        doc.add("file", f);
        doc.addProperty("owner", me);
        list.add(doc);
        return new com.google.gson.JsonPrimitive(doc.get("id").getAsInt());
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
        d.addProperty("key", java.util.UUID.nameUUIDFromBytes(("definition " + id).getBytes()).toString()); // what a shared link to the form names
        d.addProperty("isRecord", false);
        d.addProperty("documentEnabled", true);
        d.add("stages", new JsonArray());
        d.add("assessors", new JsonArray());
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
    private JsonElement categories(String me, boolean records) {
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
                copy.remove("stages");
                copy.remove("assessors");
                JsonArray permissions = new JsonArray();
                if (list(d, "assessors").contains(me)) permissions.add("SubmitOnBehalf"); // a definition's assessors submit for the organization's people
                copy.add("permissions", permissions);
                defs.add(copy);
            }
            cat.add("definitions", defs);
            out.add(cat);
        }
        return out;
    }

    /** The caller's submitted requests, or their records (those of record definitions) when asked, of the given definitions when any are named. */
    private JsonElement applications(String me, JsonArray definitionIds, boolean records) {
        return applications(me, definitionIds, records, false);
    }

    /** As above; a card stack (cards) leaves out the requests whose card the caller dismissed. Requests shared with the caller or assessed by them are listed as not theirs. */
    private JsonElement applications(String me, JsonArray definitionIds, boolean records, boolean cards) {
        JsonArray list = new JsonArray();
        for (JsonObject r : requests.values()) {
            boolean mine = me.equals(Call.str(r, "owner"));
            if (!sees(me, r) || "New".equals(Call.str(r, "status"))) continue;
            if (cards && list(r, "dismissedBy").contains(me)) continue;
            if (definitions.get(r.get("definitionId").getAsInt()).get("isRecord").getAsBoolean() != records) continue;
            if (definitionIds.size() > 0 && !definitionIds.contains(r.get("definitionId"))) continue;
            JsonObject a = new JsonObject();
            for (String k : new String[]{"id", "definitionId", "definitionName", "applicationNumber", "status", "statusId", "category", "createdOn", "submittedOn", "applicantName", "parentApplicationId"}) if (r.has(k)) a.add(k, r.get(k));
            JsonObject summary = new JsonObject();
            summary.addProperty("title", Call.str(r, "applicationNumber"));
            summary.addProperty("name", Call.str(r, "definitionName"));
            summary.addProperty("isMine", mine);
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
    private JsonElement addRequest(String me, int definitionId, String onBehalfOf) {
        JsonObject d = definitions.get(definitionId);
        if (d == null) throw Call.message(404, "No such definition.");
        String applicant = me;
        if (onBehalfOf != null && !onBehalfOf.isEmpty()) { // one of the definition's assessors starts it for a person of the organization
            applicant = userOfPersona(Integer.parseInt(onBehalfOf));
            if (!list(d, "assessors").contains(me) || applicant == null || !orgUsers(me).contains(applicant)) throw espError(403, "FORBIDDEN", "Not allowed to submit on this person's behalf.");
        }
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
        r.addProperty("applicantName", name(applicant));
        r.addProperty("owner", applicant);
        r.addProperty("submitter", me);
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
        if (r == null || !me.equals(Call.str(r, "submitter"))) throw espError(404, "NOT_FOUND", "The request was not found.");
        JsonArray values = app.has("sectionValues") && app.get("sectionValues").isJsonArray() ? app.getAsJsonArray("sectionValues") : new JsonArray();
        boolean isSubmit = body.has("isSubmit") && body.get("isSubmit").getAsBoolean();
        if (isSubmit) {
            for (JsonElement f : definitions.get(r.get("definitionId").getAsInt()).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("fields")) {
                String v = valueOf(values, f.getAsJsonObject().get("sectionCustomFieldId").getAsInt());
                if (v == null || v.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", Call.str(f.getAsJsonObject(), "label") + " is required.");
            }
        }
        for (JsonElement f : definitions.get(r.get("definitionId").getAsInt()).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("fields")) {
            JsonObject fo = f.getAsJsonObject(), v = valueObject(values, fo.get("sectionCustomFieldId").getAsInt());
            if (fo.get("type").getAsInt() != 13 || v == null || Call.str(v, "value") == null || Call.str(v, "value").isEmpty()) continue;
            JsonObject item = null; // a lookup field takes an item of its lookup, named in the stored value
            for (JsonElement i : lookups.get(fo.get("lookUpId").getAsInt())) if (Call.str(i.getAsJsonObject(), "id").equals(Call.str(v, "value"))) item = i.getAsJsonObject();
            if (item == null) throw espError(400, "NOT_FOUND", Call.str(fo, "label") + " takes an item of its list.");
            v.addProperty("selectedLookupText", Call.str(item, "name"));
        }
        r.add("sectionValues", values);
        r.addProperty("status", isSubmit ? "Submitted" : "Draft");
        r.addProperty("statusId", isSubmit ? 2 : 1);
        if (isSubmit) {
            r.addProperty("submittedOn", java.time.Instant.now().toString());
            startStages(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("applicationid", r.get("id").getAsInt());
        o.addProperty("openApplication", false);
        return o;
    }

    /** Application id -> its feedback entries {id, applicationId, feedback, rating, createdBy, createdOn, owner}. */
    final Map<Integer, List<JsonObject>> feedback = new LinkedHashMap<>();

    /** A submitted request of the caller, with its definition's form and the stored values; feedback is open on it. */
    private JsonElement detail(String me, int id) {
        JsonObject r = seen(me, id);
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
        a.add("documentEnabled", d.get("documentEnabled"));
        a.add("form", d.get("form").deepCopy());
        a.add("sectionValues", r.has("sectionValues") ? r.get("sectionValues").deepCopy() : new JsonArray());
        a.add("stages", stages(me, r));
        a.add("permissions", permissions(me, r));
        JsonObject summary = new JsonObject();
        summary.addProperty("title", Call.str(r, "applicationNumber"));
        summary.addProperty("name", Call.str(r, "definitionName"));
        summary.addProperty("isMine", me.equals(Call.str(r, "owner")));
        JsonArray cardValues = new JsonArray();
        cardValues.add(cardValue("Applicant", Call.str(r, "applicantName")));
        if (r.has("submitter") && !Call.str(r, "submitter").equals(Call.str(r, "owner"))) cardValues.add(cardValue("Submitted by", name(Call.str(r, "submitter"))));
        List<String> with = new ArrayList<>();
        list(r, "sharedWith").forEach(u -> with.add(name(u)));
        if (!with.isEmpty()) cardValues.add(cardValue("Shared with", String.join(", ", with)));
        if (r.has("cancellation")) cardValues.add(cardValue("Reason", Call.str(r.getAsJsonObject("cancellation"), "comments")));
        summary.add("cardValues", cardValues);
        a.add("summary", summary);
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

    private static JsonObject cardValue(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("type", 1);
        return o;
    }

    /** Assessment ids are unique across requests. */
    private int nextAssessment = 1;

    /** A submitted request takes its definition's stages: the first stage's criteria are active, the later ones wait. */
    private void startStages(JsonObject r) {
        JsonArray stages = definitions.get(r.get("definitionId").getAsInt()).getAsJsonArray("stages").deepCopy();
        for (int i = 0; i < stages.size(); i++) {
            for (JsonElement c : stages.get(i).getAsJsonObject().getAsJsonArray("criteria")) {
                JsonObject o = c.getAsJsonObject();
                o.addProperty("assessmentId", nextAssessment++);
                o.addProperty("status", i == 0 ? "Active" : "Pending");
                o.add("comments", new JsonArray());
            }
        }
        r.add("stages", stages);
    }

    /** The request's stages as the caller sees them: each stage's status from its criteria, each criterion with what its owner may do. */
    private JsonArray stages(String me, JsonObject r) {
        JsonArray out = new JsonArray();
        if (!r.has("stages")) return out;
        JsonArray stages = r.getAsJsonArray("stages");
        for (int i = 0; i < stages.size(); i++) {
            JsonObject st = stages.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", st.get("id"));
            o.add("name", st.get("name"));
            o.addProperty("order", i + 1);
            String status = stageStatus(st);
            o.addProperty("isLinkStage", st.has("linkDefinitionId"));
            if (st.has("linkDefinitionId")) {
                o.add("linkDefinitionId", st.get("linkDefinitionId"));
                o.add("linkDefinitionDAO", linkApplications(r, st.get("linkDefinitionId").getAsInt(), status));
                List<String> owners = new ArrayList<>();
                for (JsonElement ce : st.getAsJsonArray("criteria")) if (!"Reassigned".equals(Call.str(ce.getAsJsonObject(), "status"))) owners.add(name(Call.str(ce.getAsJsonObject(), "owner")));
                o.addProperty("assignedToUser", String.join(", ", owners));
            }
            o.addProperty("status", status);
            o.addProperty("statusId", status.equals("Accepted") ? 1 : status.equals("Rejected") ? 2 : 0);
            JsonArray list = new JsonArray();
            boolean action = false;
            for (JsonElement ce : st.getAsJsonArray("criteria")) {
                JsonObject c = ce.getAsJsonObject();
                boolean owner = me.equals(Call.str(c, "owner"));
                boolean active = "Active".equals(Call.str(c, "status"));
                action |= owner && active;
                JsonObject x = new JsonObject();
                x.add("id", c.get("id"));
                x.add("assessmentId", c.get("assessmentId"));
                x.add("name", c.get("name"));
                x.addProperty("type", "");
                x.add("assessmentStatus", c.get("status"));
                x.addProperty("isSigned", false);
                x.addProperty("isOwner", owner);
                x.addProperty("ownerName", name(Call.str(c, "owner")));
                x.add("daysToComplete", c.get("daysToComplete"));
                x.addProperty("isReturned", false);
                JsonObject form = new JsonObject();
                form.add("sections", c.has("sections") ? c.get("sections").deepCopy() : new JsonArray());
                x.add("form", form);
                x.add("formValues", new JsonArray());
                x.add("sectionValues", new JsonArray());
                x.add("comments", c.get("comments").deepCopy());
                JsonArray p = new JsonArray();
                if (owner && active) {
                    p.add("Reassign");
                    p.add("AskQuestion");
                    if (i > 0) p.add("ReturnStage");
                }
                x.add("permissions", p);
                list.add(x);
            }
            o.add("criteriaList", list);
            o.addProperty("myActionRequired", action);
            out.add(o);
        }
        return out;
    }

    /** A link stage's requests: those of its linked definition submitted for this request, counted by status; submissions are open while the stage is. */
    private JsonObject linkApplications(JsonObject r, int definitionId, String stageStatus) {
        int pending = 0, accepted = 0, rejected = 0;
        for (JsonObject x : requests.values()) {
            if (!r.get("id").equals(x.get("parentApplicationId"))) continue;
            String st = Call.str(x, "status");
            if ("Accepted".equals(st)) accepted++;
            else if ("Rejected".equals(st)) rejected++;
            else if ("Submitted".equals(st) || "In progress".equals(st)) pending++;
        }
        JsonObject l = new JsonObject();
        l.addProperty("definitionId", definitionId);
        l.addProperty("definitionName", Call.str(r, "definitionName"));
        l.addProperty("linkDefinitionName", Call.str(definitions.get(definitionId), "name"));
        l.addProperty("pendingLinkApplications", pending);
        l.addProperty("acceptedLinkApplications", accepted);
        l.addProperty("rejectedLinkApplications", rejected);
        l.addProperty("isSubmissionAllowed", "Open".equals(stageStatus));
        return l;
    }

    /** Accepted once every criterion is (a reassigned one counts by its new owner's), Rejected when one is, Open while one is active, else Locked. */
    private static String stageStatus(JsonObject st) {
        boolean all = true, active = false;
        for (JsonElement ce : st.getAsJsonArray("criteria")) {
            String cs = Call.str(ce.getAsJsonObject(), "status");
            if (cs.equals("Rejected")) return "Rejected";
            if (cs.equals("Active")) active = true;
            if (!cs.equals("Accepted") && !cs.equals("Reassigned")) all = false;
        }
        return all ? "Accepted" : active ? "Open" : "Locked";
    }

    /** The caller's active criterion of a request by its assessment id, with its stage's index; refused otherwise. */
    private Object[] myActive(String me, JsonObject r, int assessmentId) {
        JsonArray stages = r.has("stages") ? r.getAsJsonArray("stages") : new JsonArray();
        for (int i = 0; i < stages.size(); i++) {
            for (JsonElement ce : stages.get(i).getAsJsonObject().getAsJsonArray("criteria")) {
                JsonObject c = ce.getAsJsonObject();
                if (c.get("assessmentId").getAsInt() != assessmentId) continue;
                if (!me.equals(Call.str(c, "owner")) || !"Active".equals(Call.str(c, "status"))) throw espError(403, "FORBIDDEN", "The criterion is not yours to assess now.");
                return new Object[]{c, i};
            }
        }
        throw espError(404, "NOT_FOUND", "No such criterion.");
    }

    private JsonObject comment(String me, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextAssessment++);
        o.addProperty("comment", text);
        o.addProperty("createdBy", name(me));
        o.addProperty("createdOn", java.time.Instant.now().toString());
        o.addProperty("isVisibletoApplicant", true);
        return o;
    }

    /** application/criteria/feedback: the owner of an active criterion accepts or rejects it with a comment; a stage accepted whole opens the next, the last one accepts the request, a rejection rejects it. */
    private JsonElement assess(String me, JsonObject b) {
        JsonObject r = seen(me, b.has("applicationId") ? b.get("applicationId").getAsInt() : -1);
        Object[] found = myActive(me, r, b.has("assessmentId") ? b.get("assessmentId").getAsInt() : -1);
        JsonObject c = (JsonObject) found[0];
        String text = Call.str(b, "comments");
        if (text == null || text.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", "A comment is required.");
        boolean accepted = b.has("isAccepted") && b.get("isAccepted").getAsBoolean();
        c.addProperty("status", accepted ? "Accepted" : "Rejected");
        c.getAsJsonArray("comments").add(comment(me, text.trim()));
        JsonArray stages = r.getAsJsonArray("stages");
        int i = (Integer) found[1];
        String stage = stageStatus(stages.get(i).getAsJsonObject());
        if (stage.equals("Rejected")) r.addProperty("status", "Rejected");
        else if (stage.equals("Accepted") && i == stages.size() - 1) r.addProperty("status", "Accepted");
        else if (stage.equals("Accepted")) {
            for (JsonElement ce : stages.get(i + 1).getAsJsonObject().getAsJsonArray("criteria")) ce.getAsJsonObject().addProperty("status", "Active");
            r.addProperty("status", "In progress");
        } else r.addProperty("status", "In progress");
        return new com.google.gson.JsonPrimitive(c.get("assessmentId").getAsInt());
    }

    /** application/criteria/reassign: the owner of an active criterion hands it to another assessor of the definition; the old assignment stays, marked Reassigned. */
    private JsonElement reassign(String me, JsonObject b) {
        JsonObject r = seen(me, b.has("applicationId") ? b.get("applicationId").getAsInt() : -1);
        Object[] found = myActive(me, r, b.has("assessmentId") ? b.get("assessmentId").getAsInt() : -1);
        JsonObject c = (JsonObject) found[0];
        String to = b.has("newOwnerId") ? userOfPersona(b.get("newOwnerId").getAsInt()) : null;
        if (to == null || to.equals(me) || !list(definitions.get(r.get("definitionId").getAsInt()), "assessors").contains(to)) throw espError(400, "NOT_FOUND", "Not an assessor of this definition.");
        c.addProperty("status", "Reassigned");
        JsonObject n = c.deepCopy();
        n.addProperty("owner", to);
        n.addProperty("assessmentId", nextAssessment++);
        n.addProperty("status", "Active");
        n.add("comments", new JsonArray());
        JsonArray criteria = r.getAsJsonArray("stages").get((Integer) found[1]).getAsJsonObject().getAsJsonArray("criteria");
        JsonArray replaced = new JsonArray();
        for (JsonElement ce : criteria) {
            replaced.add(ce);
            if (ce == c) replaced.add(n);
        }
        r.getAsJsonArray("stages").get((Integer) found[1]).getAsJsonObject().add("criteria", replaced);
        return new com.google.gson.JsonPrimitive(n.get("assessmentId").getAsInt());
    }

    /** application/criteria/{assessmentId}/question: the owner of an active criterion asks the applicant a question, to answer within some days; it shows among the criterion's comments. */
    private JsonElement question(String me, int assessmentId, JsonObject b) {
        JsonObject r = null;
        for (JsonObject x : requests.values()) for (JsonObject c : criteria(x)) if (c.get("assessmentId").getAsInt() == assessmentId) r = x;
        if (r == null) throw espError(404, "NOT_FOUND", "No such criterion.");
        JsonObject c = (JsonObject) myActive(me, seen(me, r.get("id").getAsInt()), assessmentId)[0];
        String text = Call.str(b, "name");
        int days = b.has("daysToComplete") ? b.get("daysToComplete").getAsInt() : 0;
        if (text == null || text.trim().isEmpty() || days <= 0) throw espError(400, "REQUIRED_FIELD", "A question and the days to answer are required.");
        JsonObject q = comment(me, text.trim());
        q.addProperty("daysToComplete", days);
        c.getAsJsonArray("comments").add(q);
        return new com.google.gson.JsonPrimitive(q.get("id").getAsInt());
    }

    /** application/stage/reopen: the owner of an active criterion returns the request to an earlier stage with a reason; that stage's criteria are active again and the later ones wait. */
    private JsonElement returnStage(String me, JsonObject b) {
        JsonObject r = seen(me, b.has("applicationId") ? b.get("applicationId").getAsInt() : -1);
        Object[] found = myActive(me, r, b.has("assessmentId") ? b.get("assessmentId").getAsInt() : -1);
        String reason = Call.str(b, "comments");
        if (reason == null || reason.trim().isEmpty()) throw espError(400, "REQUIRED_FIELD", "A reason is required.");
        JsonArray stages = r.getAsJsonArray("stages");
        int to = -1;
        for (int i = 0; i < (Integer) found[1]; i++) if (b.has("stageToMoveId") && stages.get(i).getAsJsonObject().get("id").getAsInt() == b.get("stageToMoveId").getAsInt()) to = i;
        if (to < 0) throw espError(400, "NOT_FOUND", "The request can only return to an earlier stage.");
        for (int i = to; i < stages.size(); i++) {
            for (JsonElement ce : stages.get(i).getAsJsonObject().getAsJsonArray("criteria")) {
                JsonObject c = ce.getAsJsonObject();
                if (!"Reassigned".equals(Call.str(c, "status"))) c.addProperty("status", i == to ? "Active" : "Pending");
            }
        }
        JsonObject ret = new JsonObject();
        ret.addProperty("id", nextAssessment++);
        ret.add("applicationId", r.get("id"));
        ret.add("stageToMoveId", stages.get(to).getAsJsonObject().get("id"));
        ret.add("assessmentId", b.get("assessmentId"));
        ret.add("name", stages.get(to).getAsJsonObject().get("name"));
        ret.addProperty("comments", reason.trim());
        ret.addProperty("createdBy", name(me));
        ret.addProperty("createdOn", java.time.Instant.now().toString());
        if (!r.has("returns")) r.add("returns", new JsonArray());
        r.getAsJsonArray("returns").add(ret);
        r.addProperty("status", "In progress");
        return new com.google.gson.JsonPrimitive(ret.get("id").getAsInt());
    }

    /** application/{id}/stage/{stageId}/returnstages: the times the request was returned to this stage, with their reasons. */
    private JsonElement returns(String me, int id, int stageId) {
        JsonObject r = seen(me, id);
        JsonArray out = new JsonArray();
        if (r.has("returns")) for (JsonElement e : r.getAsJsonArray("returns")) if (e.getAsJsonObject().get("stageToMoveId").getAsInt() == stageId) out.add(e.deepCopy());
        return out;
    }

    /** A definition's stage (added when new) with a criterion that this assessor of the definition owns. */
    void addStage(int definitionId, String stage, String criterion, String owner) {
        JsonObject d = definitions.get(definitionId);
        JsonObject st = null;
        for (JsonElement e : d.getAsJsonArray("stages")) if (stage.equals(Call.str(e.getAsJsonObject(), "name"))) st = e.getAsJsonObject();
        if (st == null) {
            st = new JsonObject();
            st.addProperty("id", definitionId * 100 + d.getAsJsonArray("stages").size() + 1);
            st.addProperty("name", stage);
            st.add("criteria", new JsonArray());
            d.getAsJsonArray("stages").add(st);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", st.get("id").getAsInt() * 10 + st.getAsJsonArray("criteria").size() + 1);
        c.addProperty("name", criterion);
        c.addProperty("owner", owner);
        c.addProperty("daysToComplete", 3);
        st.getAsJsonArray("criteria").add(c);
        addAssessor(definitionId, owner);
    }

    /** A definition's stage becomes a link stage: requests of the linked definition are submitted for a request while it is at that stage. */
    void linkStage(int definitionId, String stage, int linkedDefinitionId) {
        for (JsonElement e : definitions.get(definitionId).getAsJsonArray("stages")) if (stage.equals(Call.str(e.getAsJsonObject(), "name"))) e.getAsJsonObject().addProperty("linkDefinitionId", linkedDefinitionId);
    }

    /** A submitted request of the definition that a request's link stage links to, submitted for that request; returns its number. */
    String addSubmission(String owner, String parentNumber, String... values) {
        for (JsonObject p : requests.values()) {
            if (!parentNumber.equals(Call.str(p, "applicationNumber"))) continue;
            for (JsonElement st : p.getAsJsonArray("stages")) {
                if (!st.getAsJsonObject().has("linkDefinitionId")) continue;
                String number = addSubmitted(owner, st.getAsJsonObject().get("linkDefinitionId").getAsInt(), values);
                requests.get(Integer.parseInt(number.substring(4))).add("parentApplicationId", p.get("id"));
                return number;
            }
        }
        throw new IllegalArgumentException("No link stage on " + parentNumber);
    }

    /** Seeds an accepted criterion of a stored request (see assess). */
    void acceptCriterion(String applicationNumber, String criterion, String comment) {
        for (JsonObject r : requests.values()) {
            if (!applicationNumber.equals(Call.str(r, "applicationNumber"))) continue;
            for (JsonObject c : criteria(r)) {
                if (!criterion.equals(Call.str(c, "name")) || !"Active".equals(Call.str(c, "status"))) continue;
                JsonObject b = new JsonObject();
                b.add("applicationId", r.get("id"));
                b.add("assessmentId", c.get("assessmentId"));
                b.addProperty("isAccepted", true);
                b.addProperty("comments", comment);
                assess(Call.str(c, "owner"), b);
                return;
            }
        }
        throw new IllegalArgumentException("No active criterion " + criterion + " of " + applicationNumber);
    }

    /** Lookups (lists to choose from) by id: their items {id, name}. */
    final Map<Integer, JsonArray> lookups = new LinkedHashMap<>();

    private JsonElement lookupItems(int lookupId) {
        JsonArray items = lookups.get(lookupId);
        if (items == null) throw espError(404, "NOT_FOUND", "No such lookup.");
        return items.deepCopy();
    }

    /** A new lookup with these items; returns its id. */
    private int addLookup(String... items) {
        int lookupId = lookups.size() + 1;
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", lookupId * 100 + i + 1);
            o.addProperty("name", items[i]);
            list.add(o);
        }
        lookups.put(lookupId, list);
        return lookupId;
    }

    /** A field of a section that takes an item of a lookup. */
    private static JsonObject lookupField(int id, int sectionId, String label, int lookupId, boolean required) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("sectionId", sectionId);
        f.addProperty("sectionCustomFieldId", id);
        f.addProperty("type", 13);
        f.addProperty("label", label);
        f.addProperty("lookUpId", lookupId);
        f.addProperty("lookupType", "Lookup");
        f.addProperty("isRequired", required);
        f.addProperty("isVisible", true);
        f.addProperty("minVal", 0);
        f.addProperty("maxVal", 0);
        return f;
    }

    /** A definition's request form gets a required field that takes an item of a new lookup. */
    void addFormLookup(int definitionId, String label, String... items) {
        JsonObject section = definitions.get(definitionId).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject();
        JsonArray fields = section.getAsJsonArray("fields");
        JsonObject f = lookupField(definitionId * 100 + fields.size() + 1, section.get("id").getAsInt(), label, addLookup(items), true);
        f.addProperty("objectId", section.get("id").getAsInt());
        f.addProperty("isAggregated", true); // sent with the form, as the text fields are
        fields.add(f);
        section.getAsJsonArray("fieldsCardsList").get(0).getAsJsonObject().getAsJsonArray("fields").add(f.deepCopy());
    }

    /** The organization's currencies {id, code, symobl (the key ESP_LIB_DynamicCurrencyDAO reads), isBase, exchangeRate}; the first one added is the base. */
    final JsonArray currencies = new JsonArray();

    /** A currency of the organization by its ISO 4217 code (those api/currency/available lists), at its rate to the base currency. */
    void addCurrency(String code, double exchangeRate) {
        java.util.Currency iso = java.util.Currency.getInstance(code);
        JsonObject o = new JsonObject();
        o.addProperty("id", currencies.size() + 1);
        o.addProperty("code", iso.getCurrencyCode());
        o.addProperty("symobl", iso.getSymbol(java.util.Locale.US));
        o.addProperty("isBase", currencies.size() == 0);
        o.addProperty("exchangeRate", exchangeRate);
        currencies.add(o);
    }

    /** A definition's request form gets an optional currency field (an amount in one of the organization's currencies). */
    void addFormCurrency(int definitionId, String label) {
        JsonObject section = definitions.get(definitionId).getAsJsonObject("form").getAsJsonArray("sections").get(0).getAsJsonObject();
        JsonArray fields = section.getAsJsonArray("fields");
        JsonObject f = lookupField(definitionId * 100 + fields.size() + 1, section.get("id").getAsInt(), label, 0, false);
        f.addProperty("type", 11);
        f.remove("lookUpId");
        f.remove("lookupType");
        f.addProperty("objectId", section.get("id").getAsInt());
        f.addProperty("isAggregated", true);
        fields.add(f);
        section.getAsJsonArray("fieldsCardsList").get(0).getAsJsonObject().getAsJsonArray("fields").add(f.deepCopy());
    }

    /** A definition's criterion gets a form with one field that takes an item of a new lookup. */
    void addCriterionLookup(int definitionId, String criterion, String label, String... items) {
        int lookupId = addLookup(items);
        for (JsonElement st : definitions.get(definitionId).getAsJsonArray("stages")) {
            for (JsonElement ce : st.getAsJsonObject().getAsJsonArray("criteria")) {
                JsonObject c = ce.getAsJsonObject();
                if (!criterion.equals(Call.str(c, "name"))) continue;
                int sectionId = c.get("id").getAsInt() * 10;
                JsonObject f = lookupField(sectionId + 1, sectionId, label, lookupId, false);
                JsonArray fields = new JsonArray();
                fields.add(f);
                JsonObject card = new JsonObject();
                card.add("fields", fields.deepCopy());
                JsonArray cards = new JsonArray();
                cards.add(card);
                JsonObject section = new JsonObject();
                section.addProperty("id", sectionId);
                section.addProperty("defaultName", criterion);
                section.addProperty("order", 1);
                section.add("fields", fields);
                section.add("fieldsCardsList", cards);
                JsonArray sections = new JsonArray();
                sections.add(section);
                c.add("sections", sections);
                return;
            }
        }
        throw new IllegalArgumentException("No criterion " + criterion);
    }

    void addAssessor(int definitionId, String user) {
        JsonArray a = definitions.get(definitionId).getAsJsonArray("assessors");
        if (!a.contains(new com.google.gson.JsonPrimitive(user))) a.add(user);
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
        r.addProperty("submitter", owner);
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
        startStages(r);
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
        JsonObject v = valueObject(sectionValues, sectionCustomFieldId);
        return v == null ? null : Call.str(v, "value");
    }

    /** The stored value {sectionCustomFieldId, value, ...} of a field, or null. */
    static JsonObject valueObject(JsonArray sectionValues, int sectionCustomFieldId) {
        for (JsonElement sv : sectionValues) {
            JsonElement inst = sv.getAsJsonObject().get("instances");
            if (inst == null || !inst.isJsonArray()) continue;
            for (JsonElement i : inst.getAsJsonArray()) {
                JsonElement vals = i.getAsJsonObject().get("values");
                if (vals == null || !vals.isJsonArray()) continue;
                for (JsonElement v : vals.getAsJsonArray()) {
                    JsonObject vo = v.getAsJsonObject();
                    if (vo.has("sectionCustomFieldId") && vo.get("sectionCustomFieldId").getAsInt() == sectionCustomFieldId) return vo;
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
            persona.addProperty("id", String.valueOf(persona(owner[0])));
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
