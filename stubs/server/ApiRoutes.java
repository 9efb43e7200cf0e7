// Stand-in for the app's own servers: the identity API (R.string.url_base_idenedi_api), in memory,
// for the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The calls of the start chain: country, profile, records, app groups, sub-groups, add-ons, push, chat count, summary. */
final class ApiRoutes implements StandInServer.Route {

    private final Store s;

    ApiRoutes(Store store) {
        s = store;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("GET", "country", "discover")) return s.discoveredCountry.deepCopy();

        // the projects module (CallAdOnSSCall) asks for the linked group's add-ons with no token
        if (c.is("GET", "group", "*", "addon") && c.bearer == null) return publicAddons(s.group(c.arg(1)));
        String me = StandInServer.caller(s, c);
        if (c.is("GET", "user")) return s.userBean(s.users.get(me));
        if (c.is("GET", "user", "basic")) return basicProfiles(c.q("idenedis"));
        if (c.is("GET", "user", "*")) return s.member(c.arg(1), me);
        if (c.is("GET", "member") && c.q("idenedis") != null) return members(c.q("idenedis"), me);
        if (c.is("POST", "record", "*") && !c.arg(1).equalsIgnoreCase("order")) return createRecord(s.users.get(me), null, c.arg(1), c.json());
        if (c.is("POST", "group", "*", "record", "*")) return createRecord(s.users.get(me), s.group(c.arg(1)), c.arg(3), c.json());
        if (c.is("PUT", "record", "*")) return fill(record(s.users.get(me).records, c.arg(1)), c.json()); // the app sends "api//record/{id}"
        if (c.is("GET", "app", "*", "group")) return appGroups(c.arg(1), me);

        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("group")) throw c.notFound();
        Store.Group g = s.group(c.arg(1));
        if (c.is("GET", "group", "*", "summary")) return s.summary(g);
        if (c.is("GET", "group", "*", "record")) return copies(g.records);
        if (c.is("PUT", "group", "*", "record", "*")) {
            requireAdmin(g, me);
            return fill(record(g.records, c.arg(3)), c.json());
        }
        if (c.is("DELETE", "group", "*", "record")) { // instanceIds[i]=id: the group's records (its admins'), else the caller's own (the card editor's Delete)
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                if (!q.getKey().startsWith("instanceIds")) continue;
                boolean ofGroup = g.records.stream().anyMatch(r -> q.getValue().equals(Call.str(r, "InstanceId")));
                if (ofGroup) requireAdmin(g, me);
                List<JsonObject> in = ofGroup ? g.records : s.users.get(me).records;
                in.remove(record(in, q.getValue()));
            }
            return new JsonObject();
        }
        if (c.is("GET", "group", "*", "subgroup")) return subgroups(g, me, "true".equalsIgnoreCase(c.q("onlyifmember")));
        if (c.is("POST", "group", "*", "membership")) return join(g, me, c.json());
        if (c.is("GET", "group", "*", "addon")) return addons(g);
        if (c.is("POST", "group", "*", "addon")) return postAddon(g, me, c.q("type"), null, c.json());
        if (c.is("PUT", "group", "*", "addon", "*")) return postAddon(g, me, null, s.addon(g, c.arg(3)), c.json());
        if (c.is("DELETE", "group", "*", "addon", "*")) {
            requireAdmin(g, me);
            s.removeAddon(g, c.arg(3));
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "app", "push_register") || c.is("DELETE", "group", "*", "app", "push_register")) {
            String token = c.q("regToken");
            if (token == null || token.isEmpty()) throw Call.badRequest("regToken is required.");
            if (c.method.equals("POST")) s.pushTokens(g, me).add(token);
            else s.pushTokens(g, me).remove(token);
            return new JsonObject();
        }
        if (c.is("GET", "group", "*", "conversation")) return conversations(g, me);
        throw c.notFound();
    }

    /** GET search/api/search/groups?query&skip&top: the public top-level groups whose name holds the query, a page of them and their count. */
    StandInServer.Route searchGroups() {
        return c -> {
            if (!c.is("GET", "api", "search", "groups")) throw c.notFound();
            StandInServer.caller(s, c);
            String query = c.q("query") == null ? "" : c.q("query").trim().toLowerCase(java.util.Locale.ROOT);
            int skip = c.q("skip") == null ? 0 : Integer.parseInt(c.q("skip")), top = c.q("top") == null ? 50 : Integer.parseInt(c.q("top"));
            JsonArray found = new JsonArray();
            for (Store.Group g : s.groups.values()) {
                if (g.parentId != null || !"Public".equals(Call.str(g.settings, "GroupVisibility")) || !g.name.toLowerCase(java.util.Locale.ROOT).contains(query)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("idenedi", g.id);
                o.addProperty("type", "Group");
                o.addProperty("firstName", g.name);
                o.addProperty("lastName", "");
                o.addProperty("profileImageUrl", g.imageUrl);
                o.add("countryCodes", new JsonArray());
                o.add("publicRecords", new JsonArray());
                o.addProperty("groupMemberListVisibility", Call.str(g.settings, "MemberListVisibility"));
                o.addProperty("groupMembershipOption", Call.str(g.settings, "GroupMembershipOption"));
                o.add("groupMembershipOptionData", g.settings.getAsJsonArray("GroupMembershipEmailAddressDomains").deepCopy());
                o.add("groupJoinByInviteOnly", g.settings.get("GroupJoinByInvitationOnly"));
                found.add(o);
            }
            JsonArray page = new JsonArray();
            for (int i = skip; i < found.size() && i < skip + top; i++) page.add(found.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("@odata.count", found.size());
            out.add("value", page);
            return out;
        };
    }

    /** Members (users or groups) in the order asked, as the caller sees them; unknown ids are skipped. */
    private JsonElement members(String ids, String me) {
        JsonArray out = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                try {
                    out.add(s.member(id.trim(), me));
                } catch (RuntimeException unknown) {
                    // not a user or group of this server
                }
            }
        }
        return out;
    }

    /** Profiles in the order asked, null where an id is unknown. */
    private JsonElement basicProfiles(String ids) {
        JsonArray out = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject p = s.basicProfile(id.trim());
                out.add(p == null ? JsonNull.INSTANCE : p);
            }
        }
        return out;
    }

    /** Stores a contact record ({Label, DynamicValue, VisibleTo}) and answers its id as {str}. */
    private JsonElement createRecord(Store.User u, Store.Group g, String type, JsonObject b) {
        if (g != null) requireAdmin(g, u.id);
        JsonObject r = new JsonObject();
        String id = UUID.randomUUID().toString();
        r.addProperty("InstanceId", id);
        r.addProperty("EntityType", "Record");
        r.addProperty("Type", type);
        r.addProperty("UserIdenedi", g != null ? g.id : u.id);
        fill(r, b);
        (g == null ? u.records : g.records).add(r);
        JsonObject o = new JsonObject();
        o.addProperty("str", id);
        return o;
    }

    /** Sets a record's label, value and visibility from {Label, DynamicValue, VisibleTo} (a create's or an edit's body). */
    private static JsonObject fill(JsonObject r, JsonObject b) {
        r.addProperty("Label", Call.str(b, "Label"));
        for (String k : new String[]{"Value", "DynamicValue", "CountryISOCode"}) r.remove(k);
        JsonElement dv = b.get("DynamicValue");
        if (dv != null && dv.isJsonPrimitive()) r.addProperty("Value", dv.getAsString()); // e-mail, website: the value itself
        if (dv != null && dv.isJsonObject()) {
            JsonObject d = dv.getAsJsonObject();
            r.add("DynamicValue", d);
            r.addProperty("CountryISOCode", Call.str(d, "CountryISOCode"));
            for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                if (!e.getKey().equals("CountryISOCode") && e.getValue().isJsonPrimitive()) {
                    r.addProperty("Value", e.getValue().getAsString());
                    break;
                }
            }
        }
        r.add("VisibleTo", b.get("VisibleTo") == null ? JsonNull.INSTANCE : b.get("VisibleTo"));
        return r;
    }

    private static JsonObject record(List<JsonObject> records, String id) {
        for (JsonObject r : records) if (id.equals(Call.str(r, "InstanceId"))) return r;
        throw Call.idenedi(404, "NOT_FOUND", "Record " + id + " was not found.");
    }

    private static JsonArray copies(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject r : records) out.add(r.deepCopy());
        return out;
    }

    /** Ids of the app's groups and their sub-groups ("<parent>_<n>"). */
    /** The ids of the caller's groups of an app (the chooser lists them as the user's groups). */
    private JsonElement appGroups(String appId, String me) {
        JsonArray out = new JsonArray();
        for (Store.Group g : s.groups.values()) if (appId.equalsIgnoreCase(g.appId) && Store.isMember(s.status(g, me))) out.add(g.id);
        return out;
    }

    private JsonElement subgroups(Store.Group g, String me, boolean onlyIfMember) {
        JsonArray out = new JsonArray();
        for (Store.Group sg : s.groups.values()) {
            if (g.id.equals(sg.parentId) && (!onlyIfMember || Store.isMember(s.status(sg, me)))) out.add(s.member(sg.id, me));
        }
        return out;
    }

    /** Joins by the group's membership option; answers the new status as a JSON string. */
    private JsonElement join(Store.Group g, String me, JsonObject b) {
        String status = s.status(g, me);
        if (!Store.isMember(status)) {
            String option = Call.str(g.settings, "GroupMembershipOption");
            if ("AdminApprovalRequired".equals(option)) {
                status = "RequestPending";
            } else if ("JoinByEmailAddressDomain".equals(option)) {
                String email = Call.str(b, "Email");
                String domain = email == null ? "" : email.substring(email.indexOf('@') + 1);
                boolean ok = false;
                for (JsonElement d : g.settings.getAsJsonArray("GroupMembershipEmailAddressDomains")) ok |= d.getAsString().equalsIgnoreCase(domain);
                if (!ok) throw Call.idenedi(400, "NOT_ALLOWED", "This email address domain cannot join the group.");
                if (s.profile == null || !String.valueOf(Call.str(b, "Key")).equals(s.profile.emailCodes.get(me + " " + email.toLowerCase(java.util.Locale.ROOT)))) throw Call.idenedi(400, "INVALID_LINK_KEY", "The code is not the one mailed to this address.");
                status = "Member";
            } else if ("AnyoneCanJoin".equals(option) || option == null) {
                status = "Member";
            } else {
                throw Call.idenedi(400, "NOT_ALLOWED", "Only an admin can add members to this group.");
            }
            g.members.put(me, status);
        }
        return new JsonPrimitive(status);
    }

    private JsonElement addons(Store.Group g) {
        JsonArray out = new JsonArray();
        for (JsonObject a : g.addons) out.add(a.deepCopy());
        return out;
    }

    /** GET group/{g}/addon with no token: each add-on's Type and PublicProperties only, what CallAdOnSSCall reads. */
    private JsonElement publicAddons(Store.Group g) {
        JsonArray out = new JsonArray();
        for (JsonObject a : g.addons) {
            JsonObject o = new JsonObject();
            o.addProperty("Type", Call.str(a, "Type"));
            o.add("PublicProperties", a.get("PublicProperties").deepCopy());
            out.add(o);
        }
        return out;
    }

    /** POST group/{g}/addon?type=T and PUT group/{g}/addon/{id}: {baseUrl, AccessToken, RefreshToken, PublicProperties}. */
    private JsonElement postAddon(Store.Group g, String me, String type, JsonObject existing, JsonObject b) {
        requireAdmin(g, me);
        JsonElement props = b.get("PublicProperties");
        JsonObject p = props != null && props.isJsonObject() ? props.getAsJsonObject() : null;
        String baseUrl = Call.str(b, "baseUrl"), access = Call.str(b, "AccessToken"), refresh = Call.str(b, "RefreshToken");
        if (existing == null && (type == null || type.isEmpty())) throw Call.badRequest("type is required.");
        JsonObject a = existing != null ? s.updateAddon(existing, null, baseUrl, access, refresh, p) : s.addAddon(g, type, baseUrl, access, refresh, p);
        if (b.get("PrivateConfiguration") != null) a.add("Configuration", b.get("PrivateConfiguration")); // answered to admins as Configuration
        return a.deepCopy();
    }

    private JsonElement conversations(Store.Group g, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject conv : g.conversations) {
            JsonArray participants = conv.getAsJsonObject("Details").getAsJsonArray("Participants");
            if (participants == null || !participants.contains(new JsonPrimitive(me))) continue;
            JsonObject o = new JsonObject();
            o.add("Details", conv.get("Details"));
            o.add("LastMessage", conv.get("LastMessage"));
            JsonElement unread = conv.getAsJsonObject("Unread").get(me);
            o.addProperty("UnreadMessages", unread == null ? 0 : unread.getAsInt());
            out.add(o.deepCopy());
        }
        return out;
    }

    private void requireAdmin(Store.Group g, String me) {
        if (!"Admin".equals(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Only group admins can do this.");
    }
}
