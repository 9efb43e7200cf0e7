// Stand-in for the app's own servers: the in-memory data (accounts, tokens, SMS codes, groups,
// add-ons, remote config) behind the stand-in HTTP server used by the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All state of the stand-in. Callers hold the lock of this object. */
final class Store {

    /** The profile routes, which hold the smart contracts (a group's ContractIds). */
    ProfileRoutes profile;
    /** The tabs routes, which hold the posts and seen marks (a group's announcement counts). */
    TabsRoutes tabs;

    static final class User {
        String id, firstName, lastName, country, region, countryCode, phoneNo, password, email, imageUrl;
        JsonArray titles; // the member view's UserTitles (groups and the records shown in each), when set
        final String createdOn = Instant.now().toString();
        final List<JsonObject> records = new ArrayList<>();
        final JsonArray childAccountIds = new JsonArray();

        /** International form, e.g. "+971501234567". */
        String phone() {
            return "+" + digits(countryCode) + stripZeros(digits(phoneNo));
        }
    }

    static final class Group {
        String id, name, appId, parentId, createdBy, imageUrl;
        final JsonObject settings = new JsonObject();
        /** userId -> "Admin", "Member" or "RequestPending". */
        final Map<String, String> members = new LinkedHashMap<>();
        final List<JsonObject> addons = new ArrayList<>();
        /** The group's own contact records (its contacts list), as a user's records. */
        final List<JsonObject> records = new ArrayList<>();
        final Map<String, Set<String>> pushTokens = new HashMap<>();
        /** Conversations as {Details{ConversationId, Participants, ...}, LastMessage, Unread{userId: count}}. */
        final List<JsonObject> conversations = new ArrayList<>();
    }

    private static final class Token {
        final String userId;
        long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class SmsCode {
        final String phone, region, code, userId;

        SmsCode(String phone, String region, String code, String userId) {
            this.phone = phone;
            this.region = region;
            this.code = code;
            this.userId = userId;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<SmsCode> smsCodes = new ArrayList<>();
    /** Authorization code -> {userId, clientId}. */
    final Map<String, String[]> authCodes = new HashMap<>();
    JsonObject remoteConfig;
    final JsonObject discoveredCountry = new JsonObject();
    long tokenTtlSeconds = 3600;

    private final SecureRandom random = new SecureRandom();
    private int nextUser = 1, nextGroup = 1;

    // ---- phone numbers -------------------------------------------------------------------

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String stripZeros(String d) {
        return d.replaceFirst("^0+", "");
    }

    private static boolean international(String s) {
        String t = s == null ? "" : s.trim();
        return t.startsWith("+") || t.startsWith("00");
    }

    private static boolean sameRegion(String a, String b) {
        return a == null || b == null || a.isEmpty() || b.isEmpty() || a.equalsIgnoreCase(b);
    }

    /**
     * Whether two numbers name the same phone. The app sends the international form ("+971...")
     * in some calls and the national number with its region ("501234567", "AE") in others.
     */
    static boolean samePhone(String a, String regionA, String b, String regionB) {
        boolean ia = international(a), ib = international(b);
        String da = ia ? digits(a).replaceFirst("^00", "") : digits(a), db = ib ? digits(b).replaceFirst("^00", "") : digits(b);
        if (da.isEmpty() || db.isEmpty()) return false;
        if (ia && ib) return da.equals(db);
        if (ia == ib) return stripZeros(da).equals(stripZeros(db)) && sameRegion(regionA, regionB);
        String full = ia ? da : db, local = stripZeros(ia ? db : da);
        return !local.isEmpty() && full.length() > local.length() && full.endsWith(local) && sameRegion(regionA, regionB);
    }

    User userByPhone(String phone, String region) {
        for (User u : users.values()) {
            if (samePhone(u.phone(), u.region, phone, region)) return u;
        }
        return null;
    }

    /** A sign-in name is a phone number or the user's Idenedi id. */
    User userByIdentity(String identity, String region) {
        if (identity == null) return null;
        User u = users.get(identity.trim().toUpperCase());
        return u != null ? u : userByPhone(identity, region);
    }

    // ---- accounts and tokens ---------------------------------------------------------------

    User addUser(String firstName, String lastName, String country, String region, String countryCode, String phoneNo, String password) {
        User u = new User();
        u.id = String.format("USR%010d", nextUser++);
        u.firstName = firstName;
        u.lastName = lastName;
        u.country = country;
        u.region = region;
        u.countryCode = countryCode;
        u.phoneNo = phoneNo;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    String newSmsCode(String phone, String region, String userId) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.add(new SmsCode(phone, region, code, userId));
        return code;
    }

    /** The newest code sent to this phone, or null. */
    String lastSmsCode(String phone, String region) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (samePhone(c.phone, c.region, phone, region)) return c.code;
        }
        return null;
    }

    boolean checkSmsCode(String phone, String region, String code) {
        return code != null && code.trim().equals(lastSmsCode(phone, region));
    }

    void consumeSmsCodes(String phone, String region) {
        smsCodes.removeIf(c -> samePhone(c.phone, c.region, phone, region));
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newAccessToken(String userId) {
        String t = randomToken();
        accessTokens.put(t, new Token(userId, System.currentTimeMillis() + tokenTtlSeconds * 1000));
        return t;
    }

    String newRefreshToken(String userId) {
        String t = randomToken();
        refreshTokens.put(t, userId);
        return t;
    }

    /** The user of a refresh token, which is used up; null when unknown. */
    String useRefreshToken(String token) {
        return token == null ? null : refreshTokens.remove(token);
    }

    /** The user a live access token belongs to, or null. */
    String userOfToken(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        if (t == null || t.expiresAt <= System.currentTimeMillis() || !users.containsKey(t.userId)) return null;
        return t.userId;
    }

    void expireAccessTokens() {
        for (Token t : accessTokens.values()) t.expiresAt = 0;
    }

    void revokeTokens(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(userId::equals);
    }

    // ---- groups ----------------------------------------------------------------------------

    Group addGroup(String name, String appId, String parentId, String createdBy) {
        Group g = new Group();
        Group parent = parentId == null ? null : groups.get(parentId);
        g.id = parent != null ? parent.id + "_" + (nextGroup++) : String.format("GRP%010d", nextGroup++);
        g.name = name;
        g.appId = parent != null ? parent.appId : appId;
        g.parentId = parent != null ? parent.id : null;
        g.createdBy = createdBy;
        g.settings.addProperty("MemberListVisibility", "MembersOnly");
        g.settings.addProperty("GroupVisibility", "Public");
        g.settings.addProperty("GroupMembershipOption", "AnyoneCanJoin");
        g.settings.addProperty("GroupAnnouncers", "AdminsOnly");
        g.settings.add("GroupMembershipEmailAddressDomains", new JsonArray());
        g.settings.addProperty("GroupJoinByInvitationOnly", false);
        g.settings.addProperty("HideNumberOfMembers", false);
        g.settings.addProperty("ShowMembersScore", false);
        JsonObject app = new JsonObject();
        app.addProperty("GlobalApp", g.appId);
        app.addProperty("AppName", g.appId);
        g.settings.add("GroupApp", app);
        if (createdBy != null) g.members.put(createdBy, "Admin");
        groups.put(g.id, g);
        return g;
    }

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw Call.idenedi(404, "NOT_FOUND", "Group " + id + " was not found.");
        return g;
    }

    String status(Group g, String userId) {
        String s = g.members.get(userId);
        return s == null ? "None" : s;
    }

    static boolean isMember(String status) {
        return "Member".equals(status) || "Admin".equals(status);
    }

    JsonObject addAddon(Group g, String type, String baseUrl, String accessToken, String refreshToken, JsonObject publicProperties) {
        JsonObject a = new JsonObject();
        a.addProperty("InstanceId", UUID.randomUUID().toString());
        a.addProperty("UserIdenedi", g.id);
        a.addProperty("EntityType", "AddOn");
        g.addons.add(a);
        return updateAddon(a, type, baseUrl, accessToken, refreshToken, publicProperties);
    }

    /** PublicProperties is a string map in the app, so nested values are kept as JSON text. */
    JsonObject updateAddon(JsonObject a, String type, String baseUrl, String accessToken, String refreshToken, JsonObject publicProperties) {
        if (type != null) a.addProperty("Type", type);
        a.addProperty("BaseUrl", baseUrl);
        a.addProperty("AccessToken", accessToken);
        a.addProperty("RefreshToken", refreshToken);
        a.addProperty("TokenRefreshedOn", Instant.now().toString());
        JsonObject props = new JsonObject();
        if (publicProperties != null) {
            for (Map.Entry<String, JsonElement> e : publicProperties.entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) props.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        a.add("PublicProperties", props);
        return a;
    }

    JsonObject addon(Group g, String instanceId) {
        for (JsonObject a : g.addons) {
            if (instanceId.equals(Call.str(a, "InstanceId"))) return a;
        }
        throw Call.idenedi(404, "NOT_FOUND", "Add-on " + instanceId + " was not found.");
    }

    void removeAddon(Group g, String instanceId) {
        for (Iterator<JsonObject> it = g.addons.iterator(); it.hasNext(); ) {
            if (instanceId.equals(Call.str(it.next(), "InstanceId"))) {
                it.remove();
                return;
            }
        }
        throw Call.idenedi(404, "NOT_FOUND", "Add-on " + instanceId + " was not found.");
    }

    Set<String> pushTokens(Group g, String userId) {
        return g.pushTokens.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    // ---- JSON views ------------------------------------------------------------------------

    /** UserBean of the signed-in user (GET user/). */
    JsonObject userBean(User u) {
        JsonObject o = basicProfile(u.id);
        o.addProperty("CreatedOn", u.createdOn);
        o.addProperty("AuthorizationPhoneNumber", u.phone());
        o.addProperty("AuthorizationEmail", u.email);
        o.addProperty("AuthorizationEmailConfirmed", u.email != null);
        o.addProperty("ConfirmedAuthorizationEmail", u.email);
        o.addProperty("InstanceId", u.id);
        o.addProperty("IsEnterpriseUser", false);
        o.addProperty("IsChildAccount", false);
        o.add("ChildAccountIds", u.childAccountIds.deepCopy());
        int created = 0;
        for (Group g : groups.values()) if (u.id.equals(g.createdBy)) created++;
        o.addProperty("NumberOfGroupsCreated", created);
        return o;
    }

    /** Basic profile (UserBean) of a user or a group; null for an unknown id. */
    JsonObject basicProfile(String id) {
        JsonObject o = new JsonObject();
        User u = users.get(id);
        Group g = groups.get(id);
        if (u != null) {
            o.addProperty("UserIdenedi", u.id);
            o.addProperty("FirstName", u.firstName);
            o.addProperty("LastName", u.lastName);
            o.addProperty("ProfileImageUrl", u.imageUrl);
            o.addProperty("CountryISOCode", u.region);
            o.addProperty("IsProfilePublic", false);
        } else if (g != null) {
            o.addProperty("UserIdenedi", g.id);
            o.addProperty("FirstName", g.name);
            o.addProperty("LastName", "");
            o.addProperty("ProfileImageUrl", g.imageUrl);
        } else {
            return null;
        }
        return o;
    }

    /** Member view of a user or a group as the caller sees it (GET user/{id}, subgroup lists). */
    JsonObject member(String id, String callerId) {
        User u = users.get(id);
        Group g = groups.get(id);
        if (u == null && g == null) throw Call.idenedi(404, "NOT_FOUND", "Idenedi " + id + " was not found.");
        JsonObject m = new JsonObject();
        JsonObject p = new JsonObject();
        m.addProperty("Idenedi", id);
        m.add("Profile", p);
        p.addProperty("InstanceId", id);
        if (u != null) {
            m.addProperty("IdenediType", "User");
            m.addProperty("EntityType", "User");
            p.addProperty("FirstName", u.firstName);
            p.addProperty("LastName", u.lastName);
            p.addProperty("ProfileImageUrl", u.imageUrl);
            p.addProperty("CountryISOCode", u.region);
            JsonArray records = new JsonArray();
            for (JsonObject r : u.records) {
                JsonElement visibleTo = r.get("VisibleTo");
                if (id.equals(callerId) || visibleTo == null || visibleTo.isJsonNull()) records.add(r);
            }
            m.add("Records", records);
            if (u.titles != null) m.add("UserTitles", u.titles.deepCopy());
        } else {
            m.addProperty("IdenediType", "Group");
            m.addProperty("EntityType", "Group");
            p.addProperty("FirstName", g.name);
            p.addProperty("LastName", "");
            p.addProperty("ProfileImageUrl", g.imageUrl);
            m.addProperty("GroupMembershipStatus", status(g, callerId));
            m.add("GroupSettings", g.settings.deepCopy());
            m.add("GroupSummary", summary(g));
            if (tabs != null) tabs.announcementCounts(g, callerId, m);
            if (profile != null) m.add("ContractIds", profile.contractIds(g.id, callerId));
        }
        return m;
    }

    JsonObject summary(Group g) {
        int members = 0, admins = 0, requests = 0;
        for (String s : g.members.values()) {
            if (isMember(s)) members++;
            if ("Admin".equals(s)) admins++;
            if ("RequestPending".equals(s)) requests++;
        }
        JsonArray subIds = new JsonArray();
        for (Group sg : groups.values()) if (g.id.equals(sg.parentId)) subIds.add(sg.id);
        JsonObject o = new JsonObject();
        o.addProperty("InstanceId", g.id);
        o.addProperty("UserIdenedi", g.id);
        o.addProperty("EntityType", "GroupSummary");
        o.addProperty("CreatedBy", g.createdBy);
        o.addProperty("NumberOfMembers", String.valueOf(members));
        o.addProperty("NumberOfAdmins", admins);
        o.addProperty("NumberOfRequests", requests);
        o.add("SubGroupIds", subIds);
        return o;
    }

    // ---- remote config ---------------------------------------------------------------------

    /** The document GET url_remote_config answers; every part the app reads without a null check is present. */
    void initRemoteConfig(String base) {
        JsonObject c = new JsonObject();
        JsonObject group = new JsonObject();
        group.addProperty("idenedi", "");
        group.addProperty("supportUserIdenedi", "");
        group.addProperty("showSocialScore", false);
        c.add("groupSettings", group);
        JsonObject api = new JsonObject();
        api.addProperty("baseURLString", base + "api/");
        api.addProperty("baseProviderURLString", base + "auth/");
        api.addProperty("baseSearchURLString", base + "search/");
        api.addProperty("baseWebSiteURLString", base + "web/");
        api.addProperty("baseLormetraWebSiteURLString", base + "web/");
        c.add("apiSettings", api);
        c.add("appMenu", new JsonObject());
        JsonObject technadopt = new JsonObject();
        technadopt.addProperty("domain", "");
        technadopt.addProperty("accessListIds", "");
        c.add("technadoptSettings", technadopt);
        JsonObject esp = new JsonObject();
        esp.addProperty("grant_type", "password");
        esp.addProperty("domain", "");
        esp.addProperty("organization_id", "");
        c.add("espSettings", esp);
        JsonObject simpleStrata = new JsonObject();
        simpleStrata.addProperty("domain", "");
        c.add("simpleStrataSettings", simpleStrata);
        JsonObject ex = new JsonObject();
        ex.addProperty("allowAnyEmail", false);
        ex.addProperty("showBoardsTab", false);
        ex.addProperty("agentURL", "");
        c.add("eXSettings", ex);
        remoteConfig = c;
    }
}
