// Part of the stand-in server (in-memory, for the Robolectric runs and tests): the Power BI add-on.
// The Microsoft accounts linked to a group (api/group/{g}/LinkedAccount/{id}), the embed token the
// app's server issues for a dashboard of the linked account, and the Power BI REST API of
// https://api.powerbi.com (a host route): the workspaces and dashboards of a Microsoft token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class PowerBiRoutes implements StandInServer.Route {

    private final Store s;
    /** linked account id -> {InstanceId, Provider, Email, AccessToken}; AccessToken is the Microsoft token. */
    final Map<String, JsonObject> accounts = new HashMap<>();
    /** Microsoft token -> workspaces [{id, name, dashboards: [{id, displayName, embedUrl, groupId}]}]. */
    final Map<String, JsonArray> workspaces = new HashMap<>();
    /** dashboard id -> the last embed token issued for it. */
    final Map<String, String> embedTokens = new HashMap<>();

    PowerBiRoutes(Store store) {
        s = store;
    }

    /** Links a Microsoft account (email, token) to the group; returns the linked account id. */
    String link(String groupId, String email, String msToken) {
        s.group(groupId);
        JsonObject a = new JsonObject();
        String id = UUID.randomUUID().toString();
        a.addProperty("InstanceId", id);
        a.addProperty("Provider", "microsoft");
        a.addProperty("Email", email);
        a.addProperty("AccessToken", msToken);
        a.addProperty("group", groupId);
        accounts.put(id, a);
        return id;
    }

    /** Adds a dashboard to the token's workspace (made when new); returns it as Power BI lists it. */
    JsonObject addDashboard(String msToken, String workspace, String name) {
        JsonArray list = workspaces.computeIfAbsent(msToken, k -> new JsonArray());
        JsonObject ws = null;
        for (JsonElement e : list) {
            if (workspace.equals(Call.str(e.getAsJsonObject(), "name"))) ws = e.getAsJsonObject();
        }
        if (ws == null) {
            ws = new JsonObject();
            ws.addProperty("id", UUID.randomUUID().toString());
            ws.addProperty("name", workspace);
            ws.add("dashboards", new JsonArray());
            list.add(ws);
        }
        JsonObject d = new JsonObject();
        String id = UUID.randomUUID().toString();
        d.addProperty("id", id);
        d.addProperty("displayName", name);
        d.addProperty("embedUrl", "https://app.powerbi.com/dashboardEmbed?dashboardId=" + id);
        d.addProperty("groupId", Call.str(ws, "id"));
        ws.getAsJsonArray("dashboards").add(d);
        return d.deepCopy();
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("GET", "group", "*", "LinkedAccount", "*")) {
            StandInServer.caller(s, c);
            return account(c.arg(1), c.arg(3)).deepCopy();
        }
        if (c.is("GET", "group", "*", "linkedaccount", "*", "powerbi", "group", "*", "dashboard", "*", "embedToken")) {
            StandInServer.caller(s, c);
            JsonObject a = account(c.arg(1), c.arg(3));
            dashboard(workspace(Call.str(a, "AccessToken"), c.arg(6)), c.arg(8));
            String token = "embed-" + UUID.randomUUID();
            embedTokens.put(c.arg(8), token);
            return new JsonPrimitive(token);
        }
        throw c.notFound();
    }

    /** https://api.powerbi.com/v1.0/myorg/...: what the Microsoft token may see. */
    StandInServer.Route api() {
        return c -> {
            JsonArray mine = c.bearer == null ? null : workspaces.get(c.bearer);
            if (mine == null) throw Call.message(403, "Forbidden");
            JsonObject out = new JsonObject();
            JsonArray value = new JsonArray();
            out.add("value", value);
            if (c.is("GET", "v1.0", "myorg", "groups")) {
                for (JsonElement e : mine) {
                    JsonObject ws = new JsonObject();
                    ws.addProperty("id", Call.str(e.getAsJsonObject(), "id"));
                    ws.addProperty("name", Call.str(e.getAsJsonObject(), "name"));
                    value.add(ws);
                }
                return out;
            }
            if (c.is("GET", "v1.0", "myorg", "groups", "*", "dashboards")) {
                value.addAll(workspace(c.bearer, c.arg(3)).getAsJsonArray("dashboards").deepCopy());
                return out;
            }
            throw c.notFound();
        };
    }

    private JsonObject account(String groupId, String id) {
        JsonObject a = accounts.get(id);
        if (a == null || !groupId.equals(Call.str(a, "group"))) throw Call.idenedi(404, "NOT_FOUND", "Linked account " + id + " was not found.");
        return a;
    }

    private JsonObject workspace(String msToken, String id) {
        for (JsonElement e : workspaces.getOrDefault(msToken, new JsonArray())) {
            if (id.equals(Call.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw Call.message(404, "Workspace " + id + " was not found.");
    }

    private JsonObject dashboard(JsonObject ws, String id) {
        for (JsonElement e : ws.getAsJsonArray("dashboards")) {
            if (id.equals(Call.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw Call.message(404, "Dashboard " + id + " was not found.");
    }
}
