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
    /** ESP access token -> Idenedi user id. */
    final Map<String, String> espTokens = new LinkedHashMap<>();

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

    @Override
    public JsonElement handle(Call c) {
        if (c.is("GET", "orguser", "idenediTokenV2", "*", "*")) return espToken(c.arg(2), c.arg(3));
        throw c.notFound();
    }

    /** Exchanges an Idenedi authorization code for an ESP token with the user's persona in the organization. */
    private JsonElement espToken(String code, String orgId) {
        String[] owner = s.authCodes.remove(code);
        if (owner == null) throw Call.message(400, "Invalid authorization code.");
        String token = UUID.randomUUID().toString();
        espTokens.put(token, owner[0]);
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", token);
        JsonObject persona = new JsonObject();
        persona.addProperty("id", "1");
        persona.addProperty("name", "Applicant");
        persona.addProperty("type", "Applicant");
        persona.addProperty("organizationId", Integer.parseInt(orgId));
        JsonArray personas = new JsonArray();
        personas.add(persona);
        JsonObject o = new JsonObject();
        o.add("token", t);
        o.addProperty("role", "Applicant");
        o.add("personas", personas);
        return o;
    }
}
