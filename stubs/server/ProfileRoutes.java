// Stand-in for the app's own servers (part of the in-memory stand-in HTTP server used by the
// Robolectric runs and tests): the identity API calls of the profile part: name, e-mail,
// records, phone-book sync, groups (create, settings, join requests, members), smart contracts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The profile tab's calls that ApiRoutes does not answer. */
final class ProfileRoutes implements StandInServer.Route {

    private final Store s;
    /** "userId groupId" -> whether the group's members are synced to the user's phone book. */
    final Map<String, Boolean> phoneBookSync = new LinkedHashMap<>();
    /** Contract templates and issued contracts, by group id. */
    /** The number of the next issued contract (its id is "C-" and the number). */
    private long nextContractNumber = 1000000001L;
    /** Uploaded profile pictures by file name, served (without sign-in, as image loaders ask) under file/profile/. */
    final Map<String, byte[]> images = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> templates = new LinkedHashMap<>(), contracts = new LinkedHashMap<>();
    /** "userId email" -> the code last mailed to that address (user/email/key). */
    final Map<String, String> emailCodes = new LinkedHashMap<>();
    static final String MS_CLIENT_ID = "stand-in-microsoft-app";
    /** Authorization codes of the stand-in's Microsoft sign-in -> the account's e-mail. */
    final Map<String, String> msCodes = new LinkedHashMap<>();
    /** The accounts each user linked (LinkedAccount), by user id. */
    private final Map<String, List<JsonObject>> linked = new LinkedHashMap<>();
    /** Membership providers (external id providers) by group id. */
    private final Map<String, List<JsonObject>> providers = new LinkedHashMap<>();

    ProfileRoutes(Store store) {
        s = store;
        store.profile = this;
    }

    @Override
    public JsonElement handle(Call c) {
        String me = StandInServer.caller(s, c);
        Store.User u = s.users.get(me);
        if (c.is("POST", "user", "setname")) {
            JsonObject b = c.json();
            String first = Call.str(b, "FirstName");
            if (first == null || first.trim().isEmpty()) throw Call.badRequest("FirstName is required.");
            u.firstName = first.trim();
            u.lastName = Call.str(b, "LastName") == null ? "" : Call.str(b, "LastName").trim();
            return new JsonObject();
        }
        if (c.is("POST", "user", "email")) {
            String email = c.q("email");
            if (email == null || !email.contains("@")) throw Call.badRequest("A valid email is required.");
            u.email = email;
            return new JsonObject();
        }
        if (c.is("POST", "user", "email", "key")) { // mails a code to the address (a JSON string), which a join by e-mail domain then gives back
            String email = c.body.trim().replace("\"", "");
            if (!email.contains("@")) throw Call.badRequest("A valid email is required.");
            emailCodes.put(me + " " + email.toLowerCase(java.util.Locale.ROOT), String.format("%06d", new java.util.Random().nextInt(1000000)));
            return new JsonObject();
        }
        if (c.is("GET", "record")) return records(u.records);
        if (c.is("POST", "user", "profileimage")) { // multipart, the picture in the part "image"
            String image = ActivitiesRoutes.multipart(new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1)).get("image");
            if (image == null) throw Call.badRequest("image is required.");
            String name = me + "-" + System.nanoTime() + ".jpeg";
            images.put(name, image.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            u.imageUrl = Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString") + "file/profile/" + name;
            JsonObject o = new JsonObject();
            o.addProperty("str", u.imageUrl);
            return o;
        }
        if (c.is("DELETE", "user", "profileimage")) {
            u.imageUrl = null;
            return new JsonObject();
        }
        if (c.is("GET", "member")) { // the user's members: those of the groups whose sync the user turned on
            JsonArray out = new JsonArray();
            for (Store.Group g : s.groups.values()) {
                if (!Boolean.TRUE.equals(phoneBookSync.get(me + " " + g.id))) continue;
                for (Map.Entry<String, String> m : g.members.entrySet()) {
                    if (m.getKey().equals(me) || !Store.isMember(m.getValue())) continue;
                    JsonObject o = s.member(m.getKey(), me);
                    o.addProperty("ModifiedOn", s.users.get(m.getKey()).createdOn);
                    out.add(o);
                }
            }
            return out;
        }
        if (c.is("POST", "group")) {
            String name = Call.str(c.json(), "GroupName");
            if (name == null || name.trim().isEmpty()) throw Call.badRequest("GroupName is required.");
            JsonObject o = new JsonObject();
            o.addProperty("str", s.addGroup(name.trim(), null, null, me).id);
            return o;
        }
        if (c.is("GET", "accountprovider", "microsoft")) { // the Microsoft app the calendar sign-in asks for
            JsonObject o = new JsonObject();
            o.addProperty("InstanceId", "microsoft");
            o.addProperty("Name", "microsoft");
            o.addProperty("ClientId", MS_CLIENT_ID);
            o.addProperty("BaseUri", "https://login.microsoftonline.com/common/oauth2/v2.0/");
            return o;
        }
        if (c.is("GET", "LinkedAccount")) { // the user's own linked accounts
            JsonArray out = new JsonArray();
            for (JsonObject a : linked.getOrDefault(me, List.of())) out.add(a.deepCopy());
            return out;
        }
        if (c.is("POST", "LinkedAccount")) { // {Provider, Code, RedirectUri, Scope}: the code of a Microsoft sign-in, exchanged once
            String email = msCodes.remove(String.valueOf(Call.str(c.json(), "Code")));
            if (email == null) throw Call.idenedi(400, "INVALID_CODE", "The authorization code is invalid or was used.");
            JsonObject a = new JsonObject();
            String id = me + "-linked-" + (linked.getOrDefault(me, List.of()).size() + 1);
            a.addProperty("InstanceId", id);
            a.addProperty("Provider", Call.str(c.json(), "Provider"));
            a.addProperty("Email", email);
            linked.computeIfAbsent(me, k -> new ArrayList<>()).add(a);
            return new JsonPrimitive(id);
        }
        if (c.is("PUT", "*", "externalIdProvider", "*", "status") || c.is("DELETE", "*", "externalIdProvider", "*")) { // a stored provider switched on or off (a bare boolean), or deleted
            Store.Group g = s.group(c.arg(0));
            requireAdmin(g, me);
            List<JsonObject> list = providers.getOrDefault(g.id, new ArrayList<>());
            JsonObject p = list.stream().filter(x -> c.arg(2).equals(Call.str(x, "InstanceId"))).findFirst()
                    .orElseThrow(() -> Call.idenedi(404, "NOT_FOUND", "Provider " + c.arg(2) + " was not found."));
            if (c.method.equals("DELETE")) list.remove(p);
            else p.addProperty("IsActive", Boolean.parseBoolean(c.body.trim()));
            return new JsonObject();
        }
        if (c.is("GET", "*", "externalIdProvider") || c.is("POST", "*", "externalIdProvider", "*")) { // a group's membership providers (its admins')
            Store.Group g = s.group(c.arg(0));
            requireAdmin(g, me);
            List<JsonObject> list = providers.computeIfAbsent(g.id, k -> new ArrayList<>());
            if (c.method.equals("GET")) {
                JsonArray out = new JsonArray();
                for (JsonObject x : list) out.add(x.deepCopy());
                return out;
            }
            JsonObject b = c.json(), p = new JsonObject();
            String id = Call.str(b, "ProviderId");
            if (id == null || id.trim().isEmpty()) throw Call.badRequest("ProviderId is required.");
            for (JsonObject x : list) if (id.equalsIgnoreCase(Call.str(x, "ProviderId"))) throw Call.idenedi(400, "ALREADY_EXISTS", "This provider is already added.");
            p.addProperty("InstanceId", g.id + "-provider-" + (list.size() + 1));
            p.addProperty("Type", c.arg(2));
            p.addProperty("ProviderId", id);
            p.addProperty("Name", Call.str(b, "Name"));
            p.addProperty("IsActive", true);
            p.add("PublicConfig", b.get("publicConfiguration"));
            list.add(p);
            return p.deepCopy();
        }
        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("group")) throw c.notFound();
        Store.Group g = s.group(c.arg(1));
        if (c.is("PUT", "group", "*", "members_sync")) {
            if (!Store.isMember(s.status(g, me))) throw Call.idenedi(400, "NOT_A_MEMBER", "Not a member of the group.");
            phoneBookSync.put(me + " " + g.id, Boolean.parseBoolean(c.q("enabled")));
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "subgroup")) {
            requireAdmin(g, me);
            String name = Call.str(c.json(), "GroupName");
            if (name == null || name.trim().isEmpty()) throw Call.badRequest("GroupName is required.");
            return new JsonPrimitive(s.addGroup(name.trim(), null, g.id, me).id);
        }
        if (c.is("GET", "group", "*", "request")) {
            requireAdmin(g, me);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String> m : g.members.entrySet()) {
                if (!"RequestPending".equals(m.getValue())) continue;
                JsonObject r = new JsonObject();
                r.addProperty("InstanceId", m.getKey());
                r.addProperty("RecievedOn", java.time.Instant.now().toString());
                r.add("RequesterInformation", s.member(m.getKey(), me));
                out.add(r);
            }
            return out;
        }
        if (c.is("POST", "group", "*", "request", "*")) {
            requireAdmin(g, me);
            boolean accept = c.arg(3).equalsIgnoreCase("accept");
            if (!accept && !c.arg(3).equalsIgnoreCase("ignore")) throw c.notFound();
            for (JsonElement id : com.google.gson.JsonParser.parseString(c.body).getAsJsonArray()) {
                if (!"RequestPending".equals(g.members.get(id.getAsString()))) continue;
                if (accept) g.members.put(id.getAsString(), "Member");
                else g.members.remove(id.getAsString());
            }
            return new JsonObject();
        }
        if (c.seg.size() >= 3 && (c.arg(2).equalsIgnoreCase("contracttemplate") || c.arg(2).equalsIgnoreCase("contract")
                || c.is("GET", "group", "*", "member", "*", "contract"))) return contracts(g, me, c);
        if (c.is("PUT", "group", "*", "member", "*", "admin") || c.is("DELETE", "group", "*", "member", "*", "admin")) {
            requireAdmin(g, me);
            if (!Store.isMember(s.status(g, c.arg(3)))) throw Call.idenedi(400, "NOT_A_MEMBER", "Not a member of the group.");
            g.members.put(c.arg(3), c.method.equals("PUT") ? "Admin" : "Member");
            return new JsonObject();
        }
        if (c.is("DELETE", "group", "*", "member")) {
            requireAdmin(g, me);
            for (Map.Entry<String, String> q : c.query.entrySet()) if (q.getKey().startsWith("idenedi")) g.members.remove(q.getValue());
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "member")) { // a bare JSON array of user ids, added as members
            requireAdmin(g, me);
            for (JsonElement id : com.google.gson.JsonParser.parseString(c.body).getAsJsonArray()) {
                if (!Store.isMember(s.status(g, id.getAsString()))) g.members.put(id.getAsString(), "Member");
            }
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "app", "global", "*")) {
            requireAdmin(g, me);
            g.appId = c.arg(4);
            JsonObject app = g.settings.getAsJsonObject("GroupApp");
            app.addProperty("GlobalApp", g.appId);
            app.addProperty("AppName", g.appId);
            if (c.q("customDomain") != null) app.addProperty("CustomDomain", c.q("customDomain"));
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "visibility")) {
            requireAdmin(g, me);
            g.settings.addProperty("GroupVisibility", c.q("groupVisibility"));
            g.settings.addProperty("MemberListVisibility", c.q("memberListVisibility"));
            g.settings.addProperty("HideNumberOfMembers", Boolean.parseBoolean(c.q("hideNumberOfMembers")));
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "announcement", "announcers")) {
            requireAdmin(g, me);
            g.settings.addProperty("GroupAnnouncers", c.q("groupAnnouncers"));
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "score")) {
            requireAdmin(g, me);
            g.settings.addProperty("ShowMembersScore", Boolean.parseBoolean(c.q("showMembersScore")));
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "name")) {
            requireAdmin(g, me);
            String name = c.q("groupName");
            if (name == null || name.trim().isEmpty()) throw Call.badRequest("groupName is required.");
            g.name = name.trim();
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "membership", "option")) {
            requireAdmin(g, me);
            g.settings.addProperty("GroupMembershipOption", c.q("membershipOption"));
            g.settings.addProperty("GroupJoinByInvitationOnly", Boolean.parseBoolean(c.q("groupJoinByInvitationOnly")));
            return new JsonObject();
        }
        throw c.notFound();
    }

    /** Smart contracts: templates (admins), contracts issued from them, a member's contracts and their status. */
    private JsonElement contracts(Store.Group g, String me, Call c) {
        List<JsonObject> ts = templates.computeIfAbsent(g.id, k -> new ArrayList<>()), cs = contracts.computeIfAbsent(g.id, k -> new ArrayList<>());
        if (c.is("GET", "group", "*", "contracttemplate")) {
            boolean activeOnly = Boolean.parseBoolean(c.q("activeOnly"));
            JsonArray out = new JsonArray();
            for (JsonObject t : ts) if (!activeOnly || t.get("IsActive").getAsBoolean()) out.add(t.deepCopy());
            return out;
        }
        if (c.is("GET", "group", "*", "member", "*", "contract")) {
            if (!me.equals(c.arg(3))) requireAdmin(g, me);
            JsonArray out = new JsonArray();
            for (JsonObject k : cs) if (c.arg(3).equals(Call.str(k, "MemberIdenedi"))) out.add(k.deepCopy());
            return out;
        }
        if (c.is("POST", "group", "*", "contract", "*", "status")) {
            JsonObject k = find(cs, c.arg(3), "Contract");
            if (!me.equals(Call.str(k, "MemberIdenedi"))) requireAdmin(g, me);
            String status = c.q("newStatus");
            if (status == null || status.isEmpty()) throw Call.badRequest("newStatus is required.");
            k.addProperty("CurrentStatus", status);
            k.addProperty("LastActivityOn", java.time.Instant.now().toString());
            return k.deepCopy();
        }
        requireAdmin(g, me);
        if (c.is("POST", "group", "*", "contracttemplate") || c.is("PUT", "group", "*", "contracttemplate", "*")) {
            String name = c.q("templateName");
            if (name == null || name.trim().isEmpty()) throw Call.badRequest("templateName is required.");
            JsonObject t;
            if (c.method.equals("POST")) {
                t = new JsonObject();
                t.addProperty("InstanceId", java.util.UUID.randomUUID().toString());
                t.addProperty("EntityType", "ContractTemplate");
                t.addProperty("UserIdenedi", g.id);
                t.addProperty("CreatedBy", me);
                t.addProperty("CreatedOn", java.time.Instant.now().toString());
                t.addProperty("IsActive", true);
                t.addProperty("NumberOfContracts", 0);
                t.add("CustomFields", new JsonArray());
                ts.add(t);
            } else {
                t = find(ts, c.arg(3), "Contract template");
            }
            t.addProperty("Name", name.trim());
            t.addProperty("DefaultStartDate", c.q("defaultStartDate"));
            t.addProperty("DefaultEndDate", c.q("defaultEndDate"));
            t.addProperty("LastEditedBy", me);
            return t.deepCopy();
        }
        if (c.is("PUT", "group", "*", "contracttemplate", "*", "status")) {
            find(ts, c.arg(3), "Contract template").addProperty("IsActive", Boolean.parseBoolean(c.q("isActive")));
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "contracttemplate", "*", "field")) {
            JsonObject f = c.json();
            f.addProperty("Id", java.util.UUID.randomUUID().toString());
            find(ts, c.arg(3), "Contract template").getAsJsonArray("CustomFields").add(f);
            return f;
        }
        if (c.is("POST", "group", "*", "contracttemplate", "*", "contract")) {
            JsonObject t = find(ts, c.arg(3), "Contract template"), b = c.json();
            String member = Call.str(b, "MemberIdenedi");
            if (member != null && !Store.isMember(s.status(g, member))) throw Call.idenedi(400, "NOT_A_MEMBER", "Not a member of the group.");
            JsonObject k = issue(g, t, member, b);
            JsonObject o = new JsonObject();
            o.add("Contract", k.deepCopy());
            o.addProperty("ShareKey", member == null ? Call.str(k, "InstanceId") : null);
            return o;
        }
        if (c.is("GET", "group", "*", "contracttemplate", "*", "contract")) {
            String status = c.q("filterToStatuses");
            JsonArray out = new JsonArray();
            for (JsonObject k : cs) {
                if (c.arg(3).equals(Call.str(k, "ContractTemplateId")) && (status == null || status.isEmpty() || status.contains(Call.str(k, "CurrentStatus")))) out.add(k.deepCopy());
            }
            return out;
        }
        throw c.notFound();
    }

    /** A pending contract from the template to the member (or, with none, to the person named in b). */
    private JsonObject issue(Store.Group g, JsonObject t, String member, JsonObject b) {
        List<JsonObject> cs = contracts.computeIfAbsent(g.id, x -> new ArrayList<>());
        JsonObject k = new JsonObject();
        k.addProperty("InstanceId", "C-" + nextContractNumber++); // as the app formats them, "C-1234567890"
        k.addProperty("EntityType", "Contract");
        k.addProperty("Name", Call.str(t, "Name"));
        k.addProperty("ContractTemplateId", Call.str(t, "InstanceId"));
        k.addProperty("GroupIdenedi", g.id);
        k.addProperty("UserIdenedi", g.id);
        k.addProperty("MemberIdenedi", member);
        if (member != null) k.add("MemberIdenedi_Details", s.basicProfile(member));
        k.addProperty("IssuedToName", Call.str(b, "MemberName"));
        k.addProperty("IssuedToTitle", Call.str(b, "MemberTitle"));
        k.addProperty("StartDate", Call.str(b, "StartDate"));
        k.addProperty("EndDate", Call.str(b, "EndDate"));
        k.add("CustomFields", b.has("CustomFields") ? b.get("CustomFields") : new JsonArray());
        k.addProperty("CurrentStatus", "Pending");
        k.addProperty("IsActive", true);
        k.addProperty("LastActivityOn", java.time.Instant.now().toString());
        k.add("AttachedFiles", new JsonArray());
        cs.add(k);
        t.addProperty("NumberOfContracts", t.get("NumberOfContracts").getAsInt() + 1);
        return k;
    }

    /** Seeds a template of this name and a pending contract from it to the member, starting today (for the tests). */
    void seedContract(String groupId, String name, String member) {
        JsonObject t = new JsonObject(), b = new JsonObject();
        t.addProperty("InstanceId", java.util.UUID.randomUUID().toString());
        t.addProperty("Name", name);
        t.addProperty("IsActive", true);
        t.addProperty("NumberOfContracts", 0);
        t.add("CustomFields", new JsonArray());
        templates.computeIfAbsent(groupId, k -> new ArrayList<>()).add(t);
        b.addProperty("StartDate", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        issue(s.group(groupId), t, member, b);
    }

    /** Ids of the contracts issued to the user in the group (a group's ContractIds as its member sees them). */
    JsonArray contractIds(String groupId, String userId) {
        JsonArray out = new JsonArray();
        if (userId == null) return out;
        for (JsonObject k : contracts.getOrDefault(groupId, new ArrayList<>())) if (userId.equals(Call.str(k, "MemberIdenedi"))) out.add(Call.str(k, "InstanceId"));
        return out;
    }

    /** Copies of the contracts issued in a group. */
    JsonArray contracts(String groupId) {
        return records(contracts.getOrDefault(groupId, new ArrayList<>()));
    }

    private static JsonObject find(List<JsonObject> list, String id, String what) {
        for (JsonObject o : list) if (id.equals(Call.str(o, "InstanceId"))) return o;
        throw Call.idenedi(404, "NOT_FOUND", what + " " + id + " was not found.");
    }

    private void requireAdmin(Store.Group g, String me) {
        if (!"Admin".equals(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Only group admins can do this.");
    }

    private static JsonArray records(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject r : list) out.add(r.deepCopy());
        return out;
    }
}
