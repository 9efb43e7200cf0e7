// Stand-in for the app's own servers (identity API and sign-in, remote config, ...): one HTTP server
// on 127.0.0.1 that keeps its data in memory, for the Robolectric runs and tests.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * Serves every base path on one port: {@code <base>config/remote-config.json}, {@code <base>auth/}
 * and {@code <base>api/}; anything else answers 404. {@link #resourceUrls()} gives the value of each
 * {@code R.string.url_*} resource. Seed data only through the public methods below.
 */
public final class StandInServer {

    /** The port the app's resources name (see resourceUrls). */
    public static final int DEFAULT_PORT = 8777;
    public static final String CONFIG_PATH = "config/remote-config.json";

    interface Route {
        JsonElement handle(Call c);
    }

    private final Store store = new Store();
    private ProfileRoutes profile;
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer() {
        setDiscoveredCountry("US", "United States", "+1");
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[stand-in] listening on " + server.baseUrl());
        server.resourceUrls().forEach((k, v) -> System.out.println("[stand-in]   " + k + " = " + v));
    }

    /** Binds 127.0.0.1:port (0 = any free port). */
    public synchronized StandInServer start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started on " + port());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        synchronized (store) {
            if (store.remoteConfig == null) store.initRemoteConfig(baseUrl());
        }
        http.createContext("/" + CONFIG_PATH, ex -> serve(ex, "/" + CONFIG_PATH, c -> {
            if (!c.method.equals("GET") || !c.seg.isEmpty()) throw c.notFound();
            return store.remoteConfig.deepCopy();
        }));
        Map<String, List<Route>> bases = new LinkedHashMap<>();
        BiConsumer<String, Route> add = (base, route) -> bases.computeIfAbsent(base, k -> new ArrayList<>()).add(route);
        add.accept("/auth/", new AuthRoutes(store));
        add.accept("/api/", new ApiRoutes(store));
        // P03 tabs
        TabsRoutes.register(store, add);
        // P03 chat
        // P04 products
        // P05 profile
        add.accept("/api/", profile = new ProfileRoutes(store));
        // P06/P07 activities and indicators
        // P08 add-ons
        // P09 vacancies
        // P11-P13 projects
        add.accept("/", c -> {
            throw c.notFound();
        });
        bases.forEach((base, routes) -> http.createContext(base, ex -> serve(ex, base, c -> {
            for (int i = 0; ; i++) {
                try {
                    return routes.get(i).handle(c);
                } catch (Call.NoRoute none) {
                    if (i == routes.size() - 1) throw none;
                }
            }
        })));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public synchronized int port() {
        if (http == null) throw new IllegalStateException("not started");
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8777/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value of each R.string url resource that names this server. */
    public Map<String, String> resourceUrls() {
        String b = baseUrl();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("url_remote_config", b + CONFIG_PATH);
        m.put("url_base_idenedi_api", b + "api/");
        m.put("url_base_idenedi_auth", b + "auth/");
        m.put("url_base_idenedi_search_api", b + "search/");
        m.put("url_base_idenedi_ml_backend", b + "ml/");
        m.put("url_base_esp", b + "esp/");
        m.put("url_base_technadopt", b + "technadopt/");
        m.put("url_base_simplestrata", b + "simplestrata/");
        m.put("url_base_higher", b + "higher/");
        m.put("lead_line_tenant_url", b + "leadline");
        return m;
    }

    // ---- hooks for the start command and the tests ---------------------------------------

    /** The newest SMS code sent to this phone ("+971501234567", or the national number), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone, "");
        }
    }

    /** Registers an account as api/account/Register does; returns its Idenedi id. */
    public String addUser(String firstName, String lastName, String region, String countryCode, String phoneNo, String password) {
        synchronized (store) {
            return store.addUser(firstName, lastName, region, region, countryCode, phoneNo, password).id;
        }
    }

    /** The Idenedi id of the account with this phone, or null. */
    public String userIdByPhone(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone, "");
            return u == null ? null : u.id;
        }
    }

    /** Creates a group of the app "stemexe" (the stemeXe flavour's app id); returns its id. */
    public String createGroup(String name) {
        return createGroup(name, "stemexe", null);
    }

    /** Creates a group of an app; the creator (may be null) becomes its admin. */
    public String createGroup(String name, String appId, String creatorUserId) {
        synchronized (store) {
            return store.addGroup(name, appId, null, creatorUserId).id;
        }
    }

    /** Creates a sub-group, whose id is "<parentId>_<n>". */
    public String createSubgroup(String parentGroupId, String name, String creatorUserId) {
        synchronized (store) {
            return store.addGroup(name, null, store.group(parentGroupId).id, creatorUserId).id;
        }
    }

    /** status: "Admin", "Member" or "RequestPending"; null removes the user from the group. */
    public void setMembership(String groupId, String userId, String status) {
        synchronized (store) {
            Store.Group g = store.group(groupId);
            if (status == null) g.members.remove(userId);
            else g.members.put(userId, status);
        }
    }

    /** One GroupSettings value, e.g. ("GroupMembershipOption", "AdminApprovalRequired"). */
    public void setGroupSetting(String groupId, String key, Object value) {
        synchronized (store) {
            store.group(groupId).settings.add(key, new Gson().toJsonTree(value));
        }
    }

    /** Adds an add-on (Type, BaseUrl, AccessToken, PublicProperties) to a group; returns its InstanceId. */
    public String addAddon(String groupId, String type, String baseUrl, String accessToken, Map<String, String> publicProperties) {
        synchronized (store) {
            JsonObject props = new JsonObject();
            if (publicProperties != null) publicProperties.forEach(props::addProperty);
            return Call.str(store.addAddon(store.group(groupId), type, baseUrl, accessToken, null, props), "InstanceId");
        }
    }

    /** Push registration tokens a user registered for a group. */
    public Set<String> pushTokens(String groupId, String userId) {
        synchronized (store) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(store.pushTokens(store.group(groupId), userId)));
        }
    }

    /** The live remote config document; edit it before the app fetches it. */
    public JsonObject remoteConfig() {
        return store.remoteConfig;
    }

    /** Sets remote config groupSettings.idenedi and supportUserIdenedi. */
    public void setConfigGroup(String groupId, String supportUserIdenedi) {
        synchronized (store) {
            JsonObject g = store.remoteConfig.getAsJsonObject("groupSettings");
            g.addProperty("idenedi", groupId);
            g.addProperty("supportUserIdenedi", supportUserIdenedi == null ? "" : supportUserIdenedi);
        }
    }

    /** What country/discover answers (the real service locates the caller's IP). */
    public void setDiscoveredCountry(String isoCode, String name, String callingCode) {
        synchronized (store) {
            store.discoveredCountry.addProperty("ISOCode", isoCode);
            store.discoveredCountry.addProperty("Name", name);
            store.discoveredCountry.addProperty("CallingCode", callingCode);
        }
    }

    /** Ends every access token now (refresh tokens stay valid), to drive the app's refresh path. */
    public void expireAccessTokens() {
        synchronized (store) {
            store.expireAccessTokens();
        }
    }

    /** The account as GET user answers it, with its records (P05 profile tests). */
    public JsonObject userProfile(String userId) {
        synchronized (store) {
            JsonObject o = store.userBean(store.users.get(userId));
            o.add("Records", store.member(userId, userId).get("Records"));
            return o.deepCopy();
        }
    }

    /** A group as stored: Idenedi, Name, AppId, ParentId, CreatedBy, Settings and Members (status by user); null if none has the name. */
    public JsonObject groupByName(String name) {
        synchronized (store) {
            for (Store.Group g : store.groups.values()) {
                if (!g.name.equals(name)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Idenedi", g.id);
                o.addProperty("Name", g.name);
                o.addProperty("AppId", g.appId);
                o.addProperty("ParentId", g.parentId);
                o.addProperty("CreatedBy", g.createdBy);
                o.add("Settings", g.settings.deepCopy());
                o.add("Members", new Gson().toJsonTree(g.members));
                return o;
            }
            return null;
        }
    }

    /** A copy of the group's first add-on of this type (PublicProperties, Configuration, ...); null if there is none. */
    public JsonObject groupAddon(String groupId, String type) {
        synchronized (store) {
            for (JsonObject a : store.group(groupId).addons) if (type.equals(Call.str(a, "Type"))) return a.deepCopy();
            return null;
        }
    }

    /** Smart contracts issued in a group (P05), oldest first. */
    public JsonArray contracts(String groupId) {
        synchronized (store) {
            return profile.contracts(groupId);
        }
    }

    // ---- plumbing ------------------------------------------------------------------------

    /** The signed-in user of a call, or a 401 answer. */
    static String caller(Store s, Call c) {
        String id = s.userOfToken(c.bearer);
        if (id == null) throw Call.message(401, "Authorization has been denied for this request.");
        return id;
    }

    private void serve(HttpExchange ex, String prefix, Route route) throws IOException {
        int status = 200;
        String out;
        try {
            Call call = new Call(ex, prefix);
            synchronized (store) {
                out = route.handle(call).toString();
            }
        } catch (Call.Fail f) {
            status = f.status;
            out = f.body.toString();
        } catch (RuntimeException e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("Message", "An error has occurred: " + e);
            out = o.toString();
        }
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
