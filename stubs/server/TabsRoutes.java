// Stand-in for the app's own servers: the main tabs' calls (members, news, events, the member score
// of the ML back end, the ESP token exchange), part of the in-memory stand-in HTTP server used by
// the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Registered under "/api/", "/ml/" and "/esp/"; the base is told apart by the first segment. */
final class TabsRoutes implements StandInServer.Route {

    private final Store s;
    /** groupId -> announcements (newest first). */
    final Map<String, List<JsonObject>> announcements = new HashMap<>();
    /** groupId -> tags. */
    final Map<String, List<JsonObject>> tags = new HashMap<>();
    /** userId -> events. */
    final Map<String, List<JsonObject>> events = new LinkedHashMap<>();

    TabsRoutes(Store store) {
        s = store;
    }

    static void register(Store store, java.util.function.BiConsumer<String, StandInServer.Route> add) {
        TabsRoutes tabs = new TabsRoutes(store);
        for (String base : new String[]{"/api/", "/ml/", "/esp/"}) add.accept(base, tabs);
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "api", "ML", "GetScoreByMember")) return score(c.json());
        if (c.seg.size() >= 3 && c.arg(0).equals("orguser") && c.arg(1).equals("idenediTokenV2")) return espToken(c.arg(2));

        String me = StandInServer.caller(s, c);
        if (c.is("GET", "event")) return events(me, c.q("afterDateTime"), c.q("lastInstanceId"));
        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("group")) throw c.notFound();
        if (c.is("GET", "group", "*", "member")) return members(s.group(c.arg(1)), c.q("query"), c.q("memType"), c.q("skip"), c.q("top"), me);
        if (c.is("GET", "group", "*", "announcementTags")) return list(tags, c.arg(1));
        if (c.is("POST", "group", "*", "announcement", "seen")) {
            s.group(c.arg(1));
            return new JsonObject();
        }
        if (c.is("GET", "group", "*", "announcement")) return list(announcements, s.group(c.arg(1)).id);
        throw c.notFound();
    }

    private static JsonArray list(Map<String, List<JsonObject>> by, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject o : by.getOrDefault(key, List.of())) out.add(o.deepCopy());
        return out;
    }

    /** memType "Admin" gives the admins, anything else every member; query "*all*" or a part of the name. */
    private JsonElement members(Store.Group g, String query, String memType, String skip, String top, String me) {
        List<JsonObject> found = new ArrayList<>();
        String q = query == null || query.equals("*all*") ? "" : query.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String> e : g.members.entrySet()) {
            boolean admin = "Admin".equals(e.getValue());
            if ("Admin".equalsIgnoreCase(memType) ? !admin : !Store.isMember(e.getValue())) continue;
            JsonObject m = s.member(e.getKey(), me);
            JsonObject p = m.getAsJsonObject("Profile");
            String name = (Call.str(p, "FirstName") + " " + Call.str(p, "LastName")).toLowerCase(Locale.ROOT);
            if (!name.contains(q)) continue;
            m.addProperty("GroupMembershipStatus", e.getValue());
            found.add(m);
        }
        int from = skip == null ? 0 : Integer.parseInt(skip), n = top == null ? found.size() : Integer.parseInt(top);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + n); i++) out.add(found.get(i));
        return out;
    }

    /** The user's events starting after the time, after lastInstanceId when given. */
    private JsonElement events(String me, String after, String lastId) {
        JsonArray out = new JsonArray();
        boolean past = lastId == null || lastId.isEmpty();
        for (JsonObject e : events.getOrDefault(me, List.of())) {
            if (!past) {
                past = lastId.equals(Call.str(e, "InstanceId"));
                continue;
            }
            if (after == null || Call.str(e, "StartDateTime").compareTo(after) > 0) out.add(e.deepCopy());
        }
        return out;
    }

    /** A member's score: their posts, comments and likes in the group; rank among the members. */
    private JsonElement score(JsonObject b) {
        String groupId = Call.str(b, "groupId"), memberId = Call.str(b, "memberId");
        Store.Group g = s.group(groupId);
        int mine = score(g, memberId), rank = 1;
        for (String other : g.members.keySet()) if (score(g, other) > mine) rank++;
        JsonObject o = new JsonObject();
        o.addProperty("score", mine);
        o.addProperty("rank", rank);
        return o;
    }

    private int score(Store.Group g, String userId) {
        int n = 0;
        for (JsonObject a : announcements.getOrDefault(g.id, List.of())) {
            if (userId.equals(Call.str(a, "CreatedBy"))) n++;
        }
        return n;
    }

    /** Exchanges an authorization code of api/oauth/AuthorizationCode for a token of its user. */
    private JsonElement espToken(String code) {
        String[] owner = s.authCodes.remove(code);
        if (owner == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "INVALID_CODE");
            o.addProperty("clientMessage", "The authorization code is not valid.");
            throw new Call.Fail(400, o);
        }
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", s.newAccessToken(owner[0]));
        JsonObject o = new JsonObject();
        o.add("token", token);
        o.addProperty("role", "");
        o.add("personas", new JsonArray());
        return o;
    }
}
