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
    /** The paths of the requests read so far. */
    private final Set<String> read = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private ProfileRoutes profile;
    /** Routes of the https:// hosts that the code names, by host name (served on 443 by TlsFront before the paths). */
    private final Map<String, Route> hostRoutes = new LinkedHashMap<>();
    private final AddonsRoutes addons = new AddonsRoutes(store);
    private ActivitiesRoutes activities;
    private HttpServer https;
    private final ProductsRoutes products = new ProductsRoutes(store);
    private MeetingRoutes meetings;
    private final ProjectsRoutes projects = new ProjectsRoutes(store);
    private TabsRoutes tabs;
    private final PowerBiRoutes powerBi = new PowerBiRoutes(store);
    private final BlogRoutes blogs = new BlogRoutes();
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
        AuthRoutes auth = new AuthRoutes(store);
        add.accept("/auth/", auth);
        add.accept("/api/", projects::fromRoot); // a projects call whose path starts at the host's root
        ApiRoutes api = new ApiRoutes(store);
        add.accept("/api/", api);
        add.accept("/search/", api.searchGroups());
        // tabs
        tabs = TabsRoutes.register(store, add);
        add.accept("/api/", powerBi);
        add.accept("/technadopt/", blogs);
        // chat
        add.accept("/api/", new ChatRoutes(store));
        add.accept("/directline/", new ChatRoutes.DirectLine(store));
        System.setProperty("directline.url", baseUrl() + "directline/v3/directline");
        // a project's linked boards (the activities' boards), asked from the host's /webapi/ ahead of the products
        activities = new ActivitiesRoutes(store);
        add.accept("/webapi/", activities::linkedBoards);
        // products
        add.accept("/technadopt/", products); add.accept("/webapi/", products); // offers are asked from the host root
        add.accept("/api/", meetings = new MeetingRoutes(store, tabs));
        // profile
        add.accept("/api/", profile = new ProfileRoutes(store));
        // activities and indicators
        add.accept("/simplestrata/", activities);
        add.accept("/WebApi/", activities);
        BiConsumer<String, Route> host = hostRoutes::put;
        host.accept("api.identity-provider.example", auth); // the ESP library's own Idenedi authorization code
        host.accept("api.powerbi.com", powerBi.api()); // Power BI
        host.accept("www.googleapis.com", products.youTube()); // a channel's YouTube playlist
        // add-ons
        add.accept("/esp/", addons);
        host.accept("auth-gateway.example", addons.engProGateway());
        host.accept("tenant-lookup.example", addons.oppProTenants());
        host.accept("api-host.example", addons.boardSourceList());
        host.accept("backend.example", addons.boardService());
        host.accept("tenant.example", addons.boardSites("tenant.example"));
        host.accept("planner-api.example", addons.planner());
        // vacancies
        add.accept("/higher/", new VacanciesRoutes(store));
        // projects
        add.accept("/projects/", projects);
        add.accept("/", c -> {
            throw c.notFound();
        });
        Map<String, com.sun.net.httpserver.HttpHandler> handlers = new LinkedHashMap<>();
        bases.forEach((base, routes) -> handlers.put(base, ex -> serve(ex, base, c -> {
            for (int i = 0; ; i++) {
                try {
                    return routes.get(i).handle(c);
                } catch (Call.NoRoute none) {
                    if (i == routes.size() - 1) throw none;
                }
            }
        })));
        handlers.put("/api/file/", ex -> serve(ex, "/api/file/", tabs::file)); // a file uploaded to "File", asked without a token
        handlers.put("/api/file/profile/", ex -> { // a stored profile picture
            byte[] image;
            synchronized (store) {
                image = profile.images.get(ex.getRequestURI().getPath().substring("/api/file/profile/".length()));
            }
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (image == null ? 404 : 200));
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (image != null) os.write(image);
            }
        });
        handlers.forEach(http::createContext);
        Map<String, com.sun.net.httpserver.HttpHandler> secure = new LinkedHashMap<>();
        handlers.forEach((base, h) -> secure.put(base, ex -> {
            Route r = hostRoutes.get(String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", ""));
            if (r != null && !ex.getRequestURI().getRawPath().startsWith("/WebApi/")) serve(ex, "/", r);
            else h.handle(ex);
        }));
        https = TlsFront.start(secure);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        if (https != null) {
            https.setExecutor(pool);
            https.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        if (https != null) https.stop(0);
        https = null;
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

    /** The authorization code that Microsoft's sign-in page hands the app for this account (for a calendar record). */
    public String microsoftSignIn(String email) {
        synchronized (store) {
            String code = "ms-" + store.randomToken();
            profile.msCodes.put(code, email);
            return code;
        }
    }

    /** The account's confirmed e-mail (its work e-mail), as the profile's e-mail dialog sets it. */
    public void setEmail(String userId, String email) {
        synchronized (store) {
            store.users.get(userId).email = email;
        }
    }

    /** The code last mailed to this user's address (user/email/key), or null. */
    public String lastEmailCode(String userId, String email) {
        synchronized (store) {
            return profile.emailCodes.get(userId + " " + email.toLowerCase(java.util.Locale.ROOT));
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

    /** The same, with the refresh token its connection was given (see newRefreshToken). */
    public String addAddon(String groupId, String type, String baseUrl, String accessToken, String refreshToken, Map<String, String> publicProperties) {
        synchronized (store) {
            JsonObject props = new JsonObject();
            if (publicProperties != null) publicProperties.forEach(props::addProperty);
            return Call.str(store.addAddon(store.group(groupId), type, baseUrl, accessToken, refreshToken, props), "InstanceId");
        }
    }

    /** A refresh token issued for a user, as the token endpoint issues one at sign-in. */
    public String newRefreshToken(String userId) {
        synchronized (store) {
            return store.newRefreshToken(userId);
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

    /** Ends every Technadopt token now, so the app's Technadopt calls are answered 401. */
    public void expireProductTokens() {
        synchronized (store) {
            products.expireTokens();
        }
    }

    /** A member's post in a group's news feed, with tags of these names; returns its id. */
    public String addPost(String groupId, String userId, String message, String... tagNames) {
        synchronized (store) {
            return tabs.addPost(groupId, userId, message, List.of(tagNames));
        }
    }

    /** The stored posts (Message, PostedBy, TagIds, LikedBy, Comments, ...) of a group, newest first. */
    public List<JsonObject> posts(String groupId) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : tabs.announcements.getOrDefault(groupId, List.of())) out.add(a.deepCopy());
            return out;
        }
    }

    /** A group's scheduled posts and drafts, newest first. */
    public List<JsonObject> drafts(String groupId) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : tabs.drafts.getOrDefault(groupId, List.of())) out.add(a.deepCopy());
            return out;
        }
    }

    /** The content of a file uploaded to "File" under this URL, or null. */
    public String uploadedFile(String url) {
        synchronized (store) {
            return tabs.files.get(url);
        }
    }

    /** A user's status in a group ("Admin", "Member", "RequestPending"), or null. */
    public String membership(String groupId, String userId) {
        synchronized (store) {
            return store.group(groupId).members.get(userId);
        }
    }

    /** A contact record of a user that is part of a business card (a group id). */
    public void addCardRecord(String userId, String type, String label, String value, String cardId) {
        synchronized (store) {
            JsonObject r = new JsonObject();
            r.addProperty("InstanceId", java.util.UUID.randomUUID().toString());
            r.addProperty("EntityType", "Record");
            r.addProperty("UserIdenedi", userId);
            r.addProperty("Type", type);
            r.addProperty("Label", label);
            r.addProperty("Value", value);
            com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
            cards.add(cardId);
            r.add("PartOfCards", cards);
            store.users.get(userId).records.add(r);
        }
    }

    /** The business card share links made, key -> {UserIdenedi, Cards}. */
    public Map<String, JsonObject> cardShareLinks() {
        synchronized (store) {
            return new LinkedHashMap<>(tabs.shareLinks);
        }
    }

    /** The business cards shared by e-mail from an event's attendees, {UserIdenedi, CardInstanceIds, EmailAddresses, event}. */
    public List<JsonObject> cardEmailShares() {
        synchronized (store) {
            return new ArrayList<>(tabs.emailShares);
        }
    }

    /** An event in a user's calendar (start as "yyyy-MM-ddTHH:mm:ss"); returns its id. */
    public String addEvent(String userId, String subject, String agenda, String start, int minutes) {
        return addEvent(userId, userId, subject, agenda, start, minutes);
    }

    /** A meeting of a user with a member, in both calendars, each invited by e-mail; returns its id. */
    public String addEvent(String userId, String memberId, String subject, String agenda, String start, int minutes) {
        synchronized (store) {
            JsonObject b = new JsonObject();
            b.addProperty("Subject", subject);
            b.addProperty("Agenda", agenda);
            b.addProperty("StartDateTime", start);
            b.addProperty("DurationMins", String.valueOf(minutes));
            return Call.str(tabs.addEvent(userId, memberId, b), "InstanceId");
        }
    }

    /** An event called off: it leaves every calendar that holds it. */
    public void removeEvent(String eventId) {
        synchronized (store) {
            for (List<JsonObject> calendar : tabs.events.values()) calendar.removeIf(e -> eventId.equals(Call.str(e, "InstanceId")));
        }
    }

    /** User "from" sends text to user "to" in their direct conversation of a group (made when missing); returns its id. */
    public String sendChatMessage(String groupId, String from, String to, String text) {
        synchronized (store) {
            return ChatRoutes.seedDirectMessage(store, groupId, from, to, text);
        }
    }

    /** The data of the push the server sends a participant about a conversation's newest message. */
    public Map<String, String> chatPush(String groupId, String conversationId, String userId) {
        synchronized (store) {
            return ChatRoutes.pushData(store, groupId, conversationId, userId);
        }
    }

    /** The data of the push the server sends a group's members about a stored post. */
    public Map<String, String> postPush(String groupId, String postId) {
        synchronized (store) {
            for (JsonObject a : tabs.announcements.getOrDefault(groupId, List.of())) {
                if (!postId.equals(Call.str(a, "InstanceId"))) continue;
                Store.User poster = store.users.get(Call.str(a, "PostedBy"));
                return Map.of("MessageType", "IDENEDI_NEW_ANNOUNCEMENT", "AnnouncementId", postId, "GroupId", groupId,
                        "Message", Call.str(a, "Message"), "PostedBy", Call.str(a, "PostedBy"), "PostedByName", poster.firstName + " " + poster.lastName);
            }
            throw new IllegalArgumentException("no post " + postId + " in group " + groupId);
        }
    }

    /** A recruiter of a Higher organisation linked to a user (role "Administrator", "Recruiter", ...); returns its user id. */
    public int addHigherUser(String orgId, String userId, String name, String role) {
        synchronized (store) {
            return new VacanciesRoutes(store).addPerson(orgId, userId, name, role);
        }
    }

    /** An open vacancy of a Higher organisation; returns its id. */
    public int addVacancy(String orgId, String name, String company, String location, int minSalary, int maxSalary) {
        synchronized (store) {
            return new VacanciesRoutes(store).addVacancy(orgId, name, company, location, minSalary, maxSalary);
        }
    }

    /** A vacancy as the Higher stand-in holds it (a copy). */
    public JsonObject vacancy(int id) {
        synchronized (store) {
            return VacanciesRoutes.data(store).vacancy(id).deepCopy();
        }
    }

    /** A stage of a Higher organisation's job applications; returns its id. */
    public int addStage(String orgId, String name) {
        synchronized (store) {
            return new VacanciesRoutes(store).addStage(orgId, name);
        }
    }

    /** A stage of a Higher organisation's job applications, "Open" or "Closed"; returns its id. */
    public int addStage(String orgId, String name, String status) {
        synchronized (store) {
            return new VacanciesRoutes(store).addStage(orgId, name, status);
        }
    }

    /** A candidate's application to a vacancy on a tab (1 applied, 2 suggested, 3 potential, 4 closed) and stage; returns its id. */
    public int addApplication(int vacancyId, String name, String position, int tabId, int stageId) {
        synchronized (store) {
            return new VacanciesRoutes(store).addApplication(vacancyId, name, position, tabId, stageId);
        }
    }

    /** A position (title at employer, from, to) that the candidate of a Higher job application held. */
    public void addPosition(int jobApplicationId, String title, String employer, String from, String to) {
        synchronized (store) {
            new VacanciesRoutes(store).addPosition(jobApplicationId, title, employer, from, to);
        }
    }

    /** A rating set of a Higher vacancy's interviews with its items; returns its id. */
    public int addInterviewSet(int vacancyId, String group, String... items) {
        synchronized (store) {
            return new VacanciesRoutes(store).addInterviewSet(vacancyId, group, items);
        }
    }

    /** The answers given to a Higher interview's set items (copies). */
    public JsonArray setResponses(int interviewId) {
        synchronized (store) {
            return new VacanciesRoutes(store).setResponses(interviewId);
        }
    }

    /** A job application as the Higher stand-in holds it (a copy). */
    public JsonObject application(int id) {
        synchronized (store) {
            return VacanciesRoutes.data(store).application(id).deepCopy();
        }
    }

    /** An area of speciality that agencies of a Higher organisation can name; returns its id. */
    public int addSpeciality(String orgId, String name) {
        synchronized (store) {
            return new VacanciesRoutes(store).addSpeciality(orgId, name);
        }
    }

    /** An agency as the Higher stand-in holds it (a copy). */
    public JsonObject agency(int id) {
        synchronized (store) {
            return new VacanciesRoutes(store).agencyCopy(id);
        }
    }

    /** A scheduled interview of a job application, shown among the candidate's activities; returns its id. */
    public int addInterview(int jobApplicationId, String interviewer, String startsOn) {
        synchronized (store) {
            return new VacanciesRoutes(store).addInterview(jobApplicationId, interviewer, startsOn);
        }
    }

    /** An open task of a job application given to an owner, shown among the candidate's activities; returns its id. */
    public int addTask(int jobApplicationId, String owner, String text, String dueOn) {
        synchronized (store) {
            return new VacanciesRoutes(store).addTask(jobApplicationId, owner, text, dueOn);
        }
    }

    /** A candidate's activity (comment or interview) as the Higher stand-in holds it (a copy). */
    public JsonObject activity(int id) {
        synchronized (store) {
            return new VacanciesRoutes(store).activityCopy(id);
        }
    }

    /** A vacancy tag as the Higher stand-in holds it, with the ids of the candidates carrying it (a copy). */
    public JsonObject vacancyTag(int id) {
        synchronized (store) {
            return new VacanciesRoutes(store).tagCopy(id);
        }
    }

    /** The projects API's base URL, for a group's "Engpro" add-on (its AccessToken is the projects token). */
    public String projectsUrl() {
        return baseUrl() + "projects/";
    }

    /** Adds an option to a projects form's option set (formType e.g. "ProjectOwners", "DefaultProjectStages"); returns its id. */
    public int addProjectOption(String formType, String name, String percentage) {
        synchronized (projects.d) {
            JsonArray set = projects.optionSet(formType);
            JsonObject o = new JsonObject();
            o.addProperty("id", set.size() + 1);
            o.addProperty("name", name);
            o.addProperty("percentage", percentage);
            o.addProperty("active", true);
            set.add(o);
            return set.size();
        }
    }

    /** Adds a project type (GetAllTypes), one of which each project must have. */
    public int addProjectType(String text) {
        synchronized (projects.d) {
            JsonArray set = projects.optionSet("Type");
            JsonObject o = new JsonObject();
            o.addProperty("typeId", set.size() + 1);
            o.addProperty("typeText", text);
            set.add(o);
            return set.size();
        }
    }

    /** Adds a list a project can show (GetAllLists); one checked list is needed to create a project. */
    public int addProjectList(String name, boolean selectedByDefault) {
        synchronized (projects.d) {
            JsonArray set = projects.optionSet("List");
            JsonObject o = new JsonObject();
            o.addProperty("listId", set.size() + 1);
            o.addProperty("listName", name);
            o.addProperty("listDescription", name);
            o.addProperty("listSelectedByDefault", selectedByDefault ? 1 : 0);
            set.add(o);
            return set.size();
        }
    }

    /** Adds a project group (GetAllGroups); a default group is preset on the create form. */
    public int addProjectGroup(String title, boolean isDefault) {
        synchronized (projects.d) {
            JsonArray set = projects.optionSet("Group");
            JsonObject o = new JsonObject();
            o.addProperty("groupId", set.size() + 1);
            o.addProperty("title", title);
            o.addProperty("isDefault", isDefault);
            set.add(o);
            return set.size();
        }
    }

    /** The stored projects' names. */
    public List<String> projectNames() {
        synchronized (projects.d) {
            List<String> out = new ArrayList<>();
            for (JsonObject p : projects.d.projects) out.add(Call.str(p, "projectName"));
            return out;
        }
    }

    /**
     * Stores a project of the Engpro add-on with that token as AddProject would, posted as the app posts
     * one with stages and platforms off (name, owner, a "Default" stage and platform at 100%); returns its id.
     */
    public int addProject(String addonToken, String name, String owner) {
        JsonObject p = new JsonObject();
        p.addProperty("projectName", name);
        p.addProperty("projectOwnerName", owner);
        for (String[] k : new String[][]{{"projectStages", "stageName", "stagePercentage"}, {"projectPlatforms", "platformName", "platformPercentage"}}) {
            JsonObject def = new JsonObject();
            def.addProperty(k[1], "Default");
            def.addProperty(k[2], 100);
            def.addProperty("sortIndex", 0);
            def.addProperty("active", true);
            JsonArray list = new JsonArray();
            list.add(def);
            p.add(k[0], list);
        }
        synchronized (projects.d) {
            return projects.addProject(p, addonToken).getAsJsonObject("result").get("projectId").getAsInt();
        }
    }

    /** Adds a user of the projects organization (GetListOfUsers); returns its id. */
    public int addProjectOrgUser(String first, String last) {
        synchronized (projects.d) {
            JsonArray set = projects.optionSet("Users");
            JsonObject o = new JsonObject();
            o.addProperty("userId", set.size() + 1);
            o.addProperty("userFirstName", first);
            o.addProperty("userLastName", last);
            set.add(o);
            return set.size();
        }
    }

    /** A Technadopt product (active, with the standard slides) in a category, with tags; returns its id. */
    public String addProduct(String name, String description, String category, String ownerUserId, String... tags) {
        synchronized (store) {
            ProductsRoutes.Product p = products.add(name, description, category, ownerUserId);
            for (String t : tags) products.addTag(p, t);
            return Call.str(p.info, "CategoryID");
        }
    }

    /** A stored product's detail model (CategoryName, Description, ...), its ratings as {Comment, Rating, UserId}, its Offers, Slides and Links. */
    public JsonObject product(String id) {
        synchronized (store) {
            ProductsRoutes.Product p = products.products.get(id);
            JsonObject o = p.info.deepCopy();
            com.google.gson.JsonArray r = new com.google.gson.JsonArray();
            p.ratings.forEach(r::add);
            o.add("Ratings", r.deepCopy());
            com.google.gson.JsonArray offers = new com.google.gson.JsonArray();
            p.offers.forEach(offers::add);
            o.add("Offers", offers.deepCopy());
            com.google.gson.JsonArray slides = new com.google.gson.JsonArray();
            p.slides.forEach(slides::add);
            o.add("Slides", slides.deepCopy());
            com.google.gson.JsonArray links = new com.google.gson.JsonArray();
            p.links.forEach(links::add);
            o.add("Links", links.deepCopy());
            com.google.gson.JsonArray channels = new com.google.gson.JsonArray();
            p.channels.forEach(channels::add);
            o.add("Channels", channels.deepCopy());
            return o;
        }
    }

    /** A user's rating (1-5) and comment of a product, as the feedback form sends it. */
    public void rateProduct(String productId, String userId, int rating, String comment) {
        synchronized (store) {
            JsonObject b = new JsonObject();
            b.addProperty("CategoryId", productId);
            b.addProperty("Rating", rating);
            b.addProperty("Comment", comment);
            products.rate(b, userId);
        }
    }

    /** The product otherId is linked to productId, among its related products. */
    public void relateProducts(String productId, String otherId) {
        synchronized (store) {
            products.relate(products.products.get(productId), products.products.get(otherId));
        }
    }

    /** A YouTube playlist that the stand-in's YouTube Data API (www.googleapis.com) knows. */
    public void addYouTubePlaylist(String playlistId, String title) {
        synchronized (store) {
            products.playlists.put(playlistId, title);
        }
    }

    /** A SimpleStrata score card board owned by a user (Idenedi id), with its labels; returns its id. */
    public int addScoreBoard(String ownerUserId, String name, String measuresLabel, String keyResultsLabel) {
        synchronized (store) {
            return activities.addBoard(ownerUserId, name, measuresLabel, keyResultsLabel).get("Id").getAsInt();
        }
    }

    /** A key result of a score card board. */
    public void addKeyResult(int boardId, String title, String unit) {
        synchronized (store) {
            activities.addKeyResult(boardId, title, unit);
        }
    }

    /** Measures of a board's key result (by title), owned by a user (Idenedi id), one group per month ("2025-01"), each with the target. */
    public void addMeasures(String ownerUserId, int boardId, String keyResult, int target, String... months) {
        synchronized (store) {
            activities.addMeasures(ownerUserId, boardId, keyResult, target, months);
        }
    }

    /** A SimpleStrata activity that one user gave another (Idenedi ids), due on dueDate ("2026-05-01T23:59:00"); returns its id. */
    public int addActivity(String creatorUserId, String ownerUserId, String title, String dueDate) {
        synchronized (store) {
            return activities.addActivity(creatorUserId, ownerUserId, title, dueDate);
        }
    }

    /** Such an activity stored under a score card board (its source); returns its id. */
    public int addActivity(String creatorUserId, String ownerUserId, String title, String dueDate, int boardId) {
        synchronized (store) {
            return activities.addActivity(creatorUserId, ownerUserId, title, dueDate, boardId);
        }
    }

    /** The same, linked to a source system's object and its level-2 and level-3 items (null: none), as the add screens link one (dueDate null: in the backlog), with efforts logged (minutes). */
    public int addActivity(String creatorUserId, String ownerUserId, String title, String dueDate, int sourceSystemId, int objectId, Integer level2, Integer level3, int effortMinutes) {
        synchronized (store) {
            return activities.addLinkedActivity(creatorUserId, ownerUserId, title, dueDate, sourceSystemId, objectId, level2, level3, effortMinutes);
        }
    }

    /** A job (tactic) of a score card board, owned by the board's owner; returns its id. */
    public int addScoreJob(int boardId, String title, String unit) {
        synchronized (store) {
            return activities.addJob(boardId, title, unit);
        }
    }

    /** A job (tactic) of a score card board with its condition (1 less than, 2 more than, 3 equal to); returns its id. */
    public int addScoreJob(int boardId, String title, String unit, int condition) {
        synchronized (store) {
            return activities.addJob(boardId, title, unit, condition);
        }
    }

    /** A PlanneXe project linked to a score card board, as TacticStemeXe/LinkToPlannexeProject stores it. */
    public void linkScoreProject(int boardId, String projectId, String name) {
        synchronized (store) {
            activities.linkProject(new com.google.gson.JsonPrimitive(boardId), new com.google.gson.JsonPrimitive(projectId), new com.google.gson.JsonPrimitive(name));
        }
    }

    /** Gives a user an organization in EngagementPro or OpportunityPro, which their sign-in gateways answer. */
    public void addGatewayOrganization(String module, String userId, String name) {
        synchronized (store) {
            addons.gatewayOrgs.computeIfAbsent(module, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new ArrayList<>()).add(name);
        }
    }

    /** An ESP request form (definition) in a category, with required text fields; returns its id. */
    public int addEspDefinition(String category, String name, String description, String... textFields) {
        synchronized (store) {
            return addons.addDefinition(category, name, description, textFields);
        }
    }

    /** An ESP record form (a definition whose applications are records, listed on the Records tab); returns its id. */
    public int addEspRecordDefinition(String category, String name, String description, String... textFields) {
        synchronized (store) {
            int id = addons.addDefinition(category, name, description, textFields);
            addons.definitions.get(id).addProperty("isRecord", true);
            return id;
        }
    }

    /** A submitted ESP request of a user (Idenedi id) with these field values; returns its number. */
    public String addEspRequest(String userId, int definitionId, String... values) {
        synchronized (store) {
            return addons.addSubmitted(userId, definitionId, values);
        }
    }

    /** An ESP definition's stage (added when new) with a criterion that this user (an Idenedi id) assesses. */
    public void addEspStage(int definitionId, String stage, String criterion, String assessorUserId) {
        synchronized (store) {
            addons.addStage(definitionId, stage, criterion, assessorUserId);
        }
    }

    /** An ESP request's criterion accepted by its assessor, as the app's feedback form does (application/criteria/feedback). */
    public void acceptEspCriterion(String applicationNumber, String criterion, String comment) {
        synchronized (store) {
            addons.acceptCriterion(applicationNumber, criterion, comment);
        }
    }

    /** An ESP definition's criterion gets a form field (its label) that takes one of these items (a lookup). */
    public void addEspCriterionLookup(int definitionId, String criterion, String label, String... items) {
        synchronized (store) {
            addons.addCriterionLookup(definitionId, criterion, label, items);
        }
    }

    /** An ESP definition's request form gets a required field (its label) that takes one of these items (a lookup). */
    public void addEspLookupField(int definitionId, String label, String... items) {
        synchronized (store) {
            addons.addFormLookup(definitionId, label, items);
        }
    }

    /** A currency of the ESP organization (ISO 4217 code) at its rate to the base one; the first one added is the base. */
    public void addEspCurrency(String code, double exchangeRate) {
        synchronized (store) {
            addons.addCurrency(code, exchangeRate);
        }
    }

    /** An ESP definition's request form gets an optional currency field (its label): an amount in one of the organization's currencies. */
    public void addEspCurrencyField(int definitionId, String label) {
        synchronized (store) {
            addons.addFormCurrency(definitionId, label);
        }
    }

    /** An ESP definition's stage links to another definition: requests of that one are submitted for a request at that stage. */
    public void linkEspStage(int definitionId, String stage, int linkedDefinitionId) {
        synchronized (store) {
            addons.linkStage(definitionId, stage, linkedDefinitionId);
        }
    }

    /** A submitted ESP request of the definition that a request's link stage links to, submitted for that request; returns its number. */
    public String addEspSubmission(String userId, String parentNumber, String... values) {
        synchronized (store) {
            return addons.addSubmission(userId, parentNumber, values);
        }
    }

    /** A user who may assess an ESP definition's criteria (one they can be reassigned). */
    public void addEspAssessor(int definitionId, String userId) {
        synchronized (store) {
            addons.addAssessor(definitionId, userId);
        }
    }

    /** The key of an ESP definition, which a shared link to its form names (definition/basicinfo/{key}). */
    public String espDefinitionKey(int definitionId) {
        synchronized (store) {
            return addons.definitions.get(definitionId).get("key").getAsString();
        }
    }

    /** An ESP request as stored, for tests: its status, owner, stages with their criteria, shares, cancellation, documents. */
    public JsonObject espRequestData(String applicationNumber) {
        synchronized (store) {
            for (JsonObject r : addons.requests.values()) {
                if (!applicationNumber.equals(r.get("applicationNumber").getAsString())) continue;
                JsonObject o = r.deepCopy();
                JsonArray docs = new JsonArray();
                addons.documents.getOrDefault(r.get("id").getAsInt(), List.of()).forEach(d -> docs.add(d.deepCopy()));
                o.add("documents", docs);
                JsonArray chat = new JsonArray();
                addons.comments.getOrDefault(r.get("id").getAsInt(), List.of()).forEach(m -> chat.add(m.deepCopy()));
                o.add("chat", chat);
                return o;
            }
            return null;
        }
    }

    /** The feedback given on an ESP request: "<rating>: <text>" by whom gave it. */
    public Map<String, String> espFeedback(String applicationNumber) {
        synchronized (store) {
            Map<String, String> out = new LinkedHashMap<>();
            for (JsonObject r : addons.requests.values()) {
                if (!applicationNumber.equals(Call.str(r, "applicationNumber"))) continue;
                for (JsonObject f : addons.feedback.getOrDefault(r.get("id").getAsInt(), List.of())) out.put(Call.str(f, "createdBy"), f.get("rating").getAsInt() + ": " + Call.str(f, "feedback"));
            }
            return out;
        }
    }

    /** The values of an ESP request's form, by field label, and its status. */
    public Map<String, String> espRequest(String applicationNumber) {
        synchronized (store) {
            return addons.requestValues(applicationNumber);
        }
    }

    /** A board source (ExtLib) whose board lists these items; site (may be null) is the URL it asks for. */
    public void addBoardSource(String title, String moduleCode, String site, String boardTitle, String... items) {
        synchronized (store) {
            JsonObject src = new JsonObject();
            src.addProperty("sourceTitle", title);
            src.addProperty("moduleCode", moduleCode);
            src.addProperty("clientId", moduleCode + "-client");
            src.addProperty("showConfigurativeUrlFlow", site != null);
            src.addProperty("site", site);
            src.addProperty("boardTitle", boardTitle);
            src.add("items", new Gson().toJsonTree(items));
            addons.boardSources.put(moduleCode, src);
        }
    }

    /** An account of a board source: the source then asks for its user name and password at sign-in. */
    public void addBoardAccount(String moduleCode, String userName, String password) {
        synchronized (store) {
            JsonObject src = addons.boardSources.get(moduleCode);
            if (!src.has("accounts")) src.add("accounts", new JsonObject());
            src.getAsJsonObject("accounts").addProperty(userName, password);
        }
    }

    /** The site a user connected for a board source, or null. */
    public String boardSite(String userId, String moduleCode) {
        synchronized (store) {
            return addons.boardConnections.getOrDefault(userId, Map.of()).get(moduleCode);
        }
    }

    /** A PlanneXe project of a user, which the PlanneXe data provider lists, by its id (as the projects tab knows it). */
    public void addPlannerProject(String userId, int projectId, String name) {
        synchronized (store) {
            List<JsonObject> list = addons.plannerProjects.computeIfAbsent(userId, k -> new ArrayList<>());
            JsonObject p = new JsonObject();
            p.addProperty("id", list.size() + 1);
            p.addProperty("projectId", projectId);
            p.addProperty("projectName", name);
            p.add("requirements", new JsonArray());
            list.add(p);
        }
    }

    /** A requirement of a user's PlanneXe project, with its deliverables, which the data provider lists under the project. */
    public void addPlannerRequirement(String userId, String projectName, String title, String... deliverables) {
        addPlannerRequirement(userId, projectName, 0, title, deliverables);
    }

    /** The same, by its id as the projects tab knows it (0: the next of the PlanneXe requirements). */
    public void addPlannerRequirement(String userId, String projectName, int requirementId, String title, String... deliverables) {
        synchronized (store) {
            int requirements = 0, given = 0;
            for (List<JsonObject> projects : addons.plannerProjects.values()) {
                for (JsonObject p : projects) {
                    for (JsonElement r : p.getAsJsonArray("requirements")) {
                        requirements++;
                        given += r.getAsJsonObject().getAsJsonArray("deliverables").size();
                    }
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("requirementId", requirementId > 0 ? requirementId : requirements + 1);
            r.addProperty("title", title);
            JsonArray list = new JsonArray();
            for (String d : deliverables) {
                JsonObject o = new JsonObject();
                o.addProperty("deliverableId", ++given);
                o.addProperty("deliverableName", d);
                list.add(o);
            }
            r.add("deliverables", list);
            for (JsonObject p : addons.plannerProjects.get(userId)) {
                if (projectName.equals(Call.str(p, "projectName"))) p.getAsJsonArray("requirements").add(r);
            }
        }
    }

    /** The account as GET user answers it, with its records (profile tests). */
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

    /** Smart contracts issued in a group, oldest first. */
    public JsonArray contracts(String groupId) {
        synchronized (store) {
            return profile.contracts(groupId);
        }
    }

    /** The product's owner takes meetings from start to end ("HH:mm", UTC) on these days ("monday", ...) through a Calendar record shown to the group's members, named on the product's Owner slide; returns the record's id. */
    public String offerMeetings(String productId, String groupId, String start, String end, String... days) {
        synchronized (store) {
            ProductsRoutes.Product p = products.products.get(productId);
            JsonObject owner = new JsonObject();
            owner.addProperty("Idenedi", p.ownerId);
            for (JsonObject slide : p.slides) if ("Owner".equals(Call.str(slide, "SlideType"))) slide.addProperty("SlideContent", owner.toString());
            return meetings.addCalendar(p.ownerId, store.group(groupId), start, end, days);
        }
    }

    /** The stored calendar events ({Subject, Agenda, StartDateTime, DurationMins, Attendees}) of a user. */
    public List<JsonObject> calendarEvents(String userId) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : tabs.events.getOrDefault(userId, List.of())) out.add(e.deepCopy());
            return out;
        }
    }

    /** A simple slide {Title, Text} of a product. */
    public void addSlide(String productId, String title, String text) {
        synchronized (store) {
            products.addSlide(products.products.get(productId), title, text);
        }
    }

    /** A group of card slides of a product, titled name; each card a title and its text. */
    public void addSlideGroup(String productId, String name, String... titlesAndTexts) {
        synchronized (store) {
            products.addSlideGroup(products.products.get(productId), name, titlesAndTexts);
        }
    }

    /** A service (offer) of a product. */
    public void addOffer(String productId, String title, String description, float amount, String currency) {
        synchronized (store) {
            products.addOffer(products.products.get(productId), title, description, amount, currency);
        }
    }

    /** A document (a JSON file with this content) among a product's materials; returns its DownloadUrl. */
    public String addDocument(String productId, String name, JsonObject content) {
        synchronized (store) {
            return Call.str(products.addDocument(products.products.get(productId), baseUrl() + "technadopt/", name, content), "DownloadUrl");
        }
    }

    /** The detail model of the product with this name (as product(id)), with its image's bytes as "ImageBytes" (Base64); null when none. */
    public JsonObject productNamed(String name) {
        synchronized (store) {
            for (ProductsRoutes.Product p : products.products.values()) {
                if (!name.equals(Call.str(p.info, "CategoryName"))) continue;
                JsonObject o = product(Call.str(p.info, "CategoryID"));
                byte[] image = products.images.get(Call.str(p.info.getAsJsonObject("Image"), "AttachementID"));
                if (image != null) o.addProperty("ImageBytes", java.util.Base64.getEncoder().encodeToString(image));
                return o;
            }
            return null;
        }
    }

    /** Links a Microsoft account (email, token) to the group, as the Power BI add-on keeps it; returns the linked account id. */
    public String linkMicrosoftAccount(String groupId, String email, String msToken) {
        synchronized (store) {
            return powerBi.link(groupId, email, msToken);
        }
    }

    /** Adds a Power BI dashboard to a workspace the token sees; returns it as Power BI lists it (id, displayName, embedUrl, groupId). */
    public JsonObject addPowerBiDashboard(String msToken, String workspace, String name) {
        synchronized (store) {
            return powerBi.addDashboard(msToken, workspace, name);
        }
    }

    /** The last Power BI embed token issued for the dashboard, or null. */
    public String powerBiEmbedToken(String dashboardId) {
        synchronized (store) {
            return powerBi.embedTokens.get(dashboardId);
        }
    }

    /** A blog of the Technadopt back end, found by its slug; its likes and comments are those of the group announcement. */
    public void addBlog(String announcementId, String slug, String title, String description, String content) {
        synchronized (store) {
            blogs.add(announcementId, slug, title, description, content);
        }
    }

    /** The group an invitation key (api/group/{g}/invite) lets one join, or null. */
    public String invitedGroup(String key) {
        synchronized (store) {
            return tabs.invitations.get(key);
        }
    }

    /** A child account of a user (an admin with one gets the members tab's options). */
    public void addChildAccount(String parentId, String childId) {
        synchronized (store) {
            store.users.get(parentId).childAccountIds.add(childId);
        }
    }

    /** Whether a user turned on the phone-book sync of a group's members. */
    public boolean phoneBookSync(String groupId, String userId) {
        synchronized (store) {
            return Boolean.TRUE.equals(profile.phoneBookSync.get(userId + " " + groupId));
        }
    }

    /** A pending contract of a new template of this name, issued to a member, starting today. */
    public void seedContract(String groupId, String templateName, String memberId) {
        synchronized (store) {
            profile.seedContract(groupId, templateName, memberId);
        }
    }

    /** The measures stored for a score card board: TacticTitle, TargetValue, DueDate, ..., oldest first. */
    public JsonArray measures(int boardId) {
        synchronized (store) {
            return activities.measuresOf(boardId);
        }
    }

    /** A SimpleStrata activity as stored: Description, Note, ActualValue, ... (a copy). */
    public JsonObject simpleStrataActivity(int id) {
        synchronized (store) {
            return activities.activityCopy(id);
        }
    }

    /** A SimpleStrata activity as stored, found by its title (a copy). */
    public JsonObject simpleStrataActivity(String title) {
        synchronized (store) {
            return activities.activityTitled(title);
        }
    }

    /** Shares a SimpleStrata activity with users (Idenedi ids). */
    public void shareActivity(int id, String... userIds) {
        synchronized (store) {
            activities.share(id, userIds);
        }
    }

    /** A SimpleStrata team owned by a user, with members (Idenedi ids); returns its id. */
    public int addTeam(String name, String ownerUserId, String... memberUserIds) {
        synchronized (store) {
            return activities.addTeam(name, ownerUserId, memberUserIds);
        }
    }

    /** A SimpleStrata team as stored: Name, ParentTeamId, Owner_UserId, Members, Boards (a copy). */
    public JsonObject team(int id) {
        synchronized (store) {
            return activities.teamCopy(id);
        }
    }

    /** The teams stored with this name, as {@link #team}. */
    public JsonArray teamsNamed(String name) {
        synchronized (store) {
            return activities.teamsNamed(name);
        }
    }

    /** The Idenedi id of a SimpleStrata team's owner. */
    public String teamOwner(int id) {
        synchronized (store) {
            return activities.teamOwner(id);
        }
    }

    /** A colleague's rate (1-5) of a tag of a Higher candidate. */
    public void addCandidateRate(int candidateId, String tag, int rate) {
        synchronized (store) {
            new VacanciesRoutes(store).addRate(candidateId, tag, rate, "colleague");
        }
    }

    /** An active Higher agency with the recruiter (linked to userId) as its member; returns its id. */
    public int addActiveAgency(String userId, String title) {
        synchronized (store) {
            return new VacanciesRoutes(store).addActiveAgency(userId, title);
        }
    }

    /** A resume of a Higher agency's candidate; returns its candidate id. */
    public int addResume(int agencyId, String firstName, String lastName, String email, String phone, String linkedIn, String location) {
        synchronized (store) {
            return new VacanciesRoutes(store).addResume(agencyId, firstName, lastName, email, phone, linkedIn, location);
        }
    }

    /** An education entry (school, degree, major, location) of a Higher resume. */
    public void addResumeEducation(int candidateId, String school, String degree, String major, String location) {
        synchronized (store) {
            new VacanciesRoutes(store).addEducation(candidateId, school, degree, major, location);
        }
    }

    /** A past job (title at organization) of a Higher resume. */
    public void addResumeEmployment(int candidateId, String title, String organization) {
        synchronized (store) {
            new VacanciesRoutes(store).addEmployment(candidateId, title, organization);
        }
    }

    /** A message template ("Email" or "LinkedIn") of a Higher organisation. */
    public void addHigherTemplate(String orgId, String type, String subject, String body) {
        synchronized (store) {
            new VacanciesRoutes(store).addTemplate(orgId, type, subject, body);
        }
    }

    /** One more member (a recruiter linked to userId) of a Higher agency. */
    public void addAgencyMember(int agencyId, String userId) {
        synchronized (store) {
            new VacanciesRoutes(store).addAgencyMember(agencyId, userId);
        }
    }

    /** A Higher agency's resume suggested for a vacancy (an application on its Suggested tab); returns the application's id. */
    public int suggestResume(int candidateId, int vacancyId) {
        synchronized (store) {
            return new VacanciesRoutes(store).suggestResume(candidateId, vacancyId);
        }
    }

    /** Who created a Higher job application and who referred it (recruiters by Idenedi id, either null). */
    public void sourceApplication(int jobApplicationId, String creator, String referrer) {
        synchronized (store) {
            new VacanciesRoutes(store).sourceApplication(jobApplicationId, creator, referrer);
        }
    }

    /** A Higher job application standing at a stage of its organisation. */
    public void stageApplication(int jobApplicationId, int stageId) {
        synchronized (store) {
            new VacanciesRoutes(store).stageApplication(jobApplicationId, stageId);
        }
    }

    /** A lookup of Higher vacancies' details: kind "employment-types", "position-levels", "additional-Benefits" or "currencies"; returns its id. */
    public int addVacancyLookup(String kind, String name) {
        synchronized (store) {
            return new VacanciesRoutes(store).addLookup(kind, name);
        }
    }

    /** Runs r while no request is answered (each waits for the store), as a slow network would keep them; they are answered after. */
    public void whileUnanswered(Runnable r) {
        synchronized (store) {
            r.run();
        }
    }

    /** Waits until a request to this path has been read (inside whileUnanswered, it is then held unanswered). */
    public void awaitRead(String path) throws InterruptedException {
        for (int i = 0; i < 1000 && !read.contains(path); i++) Thread.sleep(10);
        if (!read.contains(path)) throw new AssertionError("no request to " + path);
    }

    /** A Higher resume as the stand-in holds it (a copy). */
    public JsonObject resume(int candidateId) {
        synchronized (store) {
            return new VacanciesRoutes(store).resumeCopy(candidateId);
        }
    }

    /** A section the organization's phases can have (GetGlobalPhaseSections), e.g. 7 "Checklists", 1 "Requirements". */
    public void addPhaseSection(int phaseSectionId, String title) {
        synchronized (projects.d) {
            JsonObject o = new JsonObject();
            o.addProperty("phaseSectionId", phaseSectionId);
            o.addProperty("title", title);
            o.addProperty("active", true);
            projects.optionSet("PhaseSections").add(o);
        }
    }

    /** A file saved against an entity of the projects API (its id and module), as File/SaveFileInfo keeps it. */
    public void addProjectFile(int entityId, String module, String fileName) {
        JsonObject f = new JsonObject();
        f.addProperty("entityId", entityId);
        f.addProperty("entity_id", entityId);
        f.addProperty("module", module);
        f.addProperty("entity_module", module);
        f.addProperty("fileName", fileName);
        f.addProperty("submissionDate", java.time.LocalDateTime.now().withNano(0).toString());
        synchronized (projects.d) {
            projects.keep("files", f, "fileId");
        }
    }

    /** The stored records of a kind of the projects API ("checklists", "checklistItems", "requirements", ...), copies. */
    public JsonArray projectRecords(String kind) {
        synchronized (projects.d) {
            return projects.find(kind);
        }
    }

    /** Turns on a stored project's stages and platforms, with one stage and one platform (100% each). */
    public void addProjectStageAndPlatform(int projectId, String stage, String platform) {
        synchronized (projects.d) {
            JsonObject p = projects.project(String.valueOf(projectId));
            p.addProperty("isStagesEnabled", true);
            p.addProperty("isPlatformsEnabled", true);
            for (String[] k : new String[][]{{"projectStages", "projectStageId", "stageName", "stagePercentage", stage}, {"projectPlatforms", "projectPlatformId", "platformName", "platformPercentage", platform}}) {
                JsonObject o = new JsonObject();
                o.addProperty(k[1], projects.d.nextId++);
                o.addProperty("projectId", projectId);
                o.addProperty(k[2], k[4]);
                o.addProperty(k[3], 100);
                o.addProperty("sortIndex", 1);
                o.addProperty("active", true);
                p.getAsJsonArray(k[0]).add(o);
            }
        }
    }

    /** A stored project shows these lists (its details' cards and tabs), kept as the create form posts its listsToShow: [{id, name}]. */
    public void showProjectLists(int projectId, String... names) {
        JsonArray lists = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("id", lists.size() + 1);
            o.addProperty("name", name);
            lists.add(o);
        }
        synchronized (projects.d) {
            projects.project(String.valueOf(projectId)).addProperty("listsToShow", lists.toString());
        }
    }

    /** Stores a requirement of a project as AddRequirement would; returns its id. */
    public int addRequirement(int projectId, String title) {
        JsonObject r = new JsonObject();
        r.addProperty("projectId", projectId);
        r.addProperty("title", title);
        synchronized (projects.d) {
            return projects.addRequirement(r).getAsJsonObject("result").get("requirementId").getAsInt();
        }
    }

    /** Stores a sprint of a project as AddSprint would, running from yesterday for two weeks; returns its id. */
    public int addProjectSprint(int projectId, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("projectId", projectId);
        o.addProperty("title", title);
        o.addProperty("startDate", java.time.LocalDate.now().minusDays(1).atStartOfDay().toString() + ":00");
        o.addProperty("dueDate", java.time.LocalDate.now().plusDays(13).atStartOfDay().toString() + ":00");
        synchronized (projects.d) {
            return projects.addSprint(o).get("sprintId").getAsInt();
        }
    }

    /** A tag of the projects organization (GetAllTags), as AddTagToSystem keeps it. */
    public void addProjectTag(String text) {
        synchronized (projects.d) {
            JsonObject t = new JsonObject();
            t.addProperty("tagId", projects.d.nextId++);
            t.addProperty("tagText", text);
            projects.optionSet("Tag").add(t);
        }
    }

    /** Puts a tag of the projects organization (addProjectTag) on a requirement's categories, as AssociateTagsToEntity does. */
    public void tagRequirement(int requirementId, String text) {
        synchronized (projects.d) {
            for (JsonElement t : projects.optionSet("Tag")) {
                if (!t.getAsJsonObject().get("tagText").getAsString().equals(text)) continue;
                JsonObject a = new JsonObject();
                a.addProperty("entityId", requirementId);
                a.addProperty("module", "requirement-categories");
                a.add("tagId", t.getAsJsonObject().get("tagId"));
                a.addProperty("tagText", text);
                projects.keep("tagAssociations", a, "tagAssociationId");
            }
        }
    }

    /** Stores an Open acceptance criterion of a requirement as AddAcceptanceCriteria would. */
    public void addAcceptanceCriterion(int requirementId, String title, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("entityId", requirementId);
        o.addProperty("module", "requirement");
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("statusId", 1);
        o.addProperty("statusText", "Open");
        synchronized (projects.d) {
            projects.keep("acceptanceCriteria", o, "id");
        }
    }

    /** A requirement of a project in its last stage and platform (as AddRequirement posts them) with one deliverable there (as AddDeliverable posts it), committed to a sprint (unless 0) as AddDeliverablesToSprint does. */
    public void addSprintDeliverable(int projectId, int sprintId, String requirement) {
        synchronized (projects.d) {
            JsonObject p = projects.project(String.valueOf(projectId)), del = new JsonObject(), r = new JsonObject();
            JsonArray stages = p.getAsJsonArray("projectStages"), platforms = p.getAsJsonArray("projectPlatforms");
            r.addProperty("projectId", projectId);
            r.addProperty("title", requirement);
            for (String[] k : new String[][]{{"stages", "stageName", "stagePercentage"}, {"platforms", "platformName", "platformPercentage"}}) {
                JsonArray from = k[0].equals("stages") ? stages : platforms, list = new JsonArray();
                JsonObject o = new JsonObject();
                o.add(k[1], from.get(from.size() - 1).getAsJsonObject().get(k[1]));
                o.addProperty(k[2], 100);
                o.addProperty("sortIndex", 1);
                o.addProperty("active", true);
                list.add(o);
                r.add(k[0], list);
            }
            int req = projects.addRequirement(r).getAsJsonObject("result").get("requirementId").getAsInt();
            del.addProperty("requirementId", req);
            del.addProperty("projectId", projectId);
            del.add("stageName", stages.get(stages.size() - 1).getAsJsonObject().get("stageName"));
            del.add("platformName", platforms.get(platforms.size() - 1).getAsJsonObject().get("platformName"));
            del.addProperty("percentage", 100);
            del.addProperty("enabled", true);
            JsonArray list = new JsonArray();
            list.add(del);
            projects.addDeliverables(list);
            if (sprintId == 0) return;
            JsonObject commit = new JsonObject();
            commit.addProperty("sprintId", sprintId);
            JsonArray ids = new JsonArray();
            ids.add(projects.find("deliverables", "requirementId", String.valueOf(req)).get(0).getAsJsonObject().get("deliverableId"));
            commit.add("deliverableIds", ids);
            projects.commit(commit);
        }
    }

    /** Gives a user of the projects organization (addProjectOrgUser) access to a project in a role, as AddSharedUserToAProject does. */
    public void shareProject(int projectId, int userId, String role) {
        JsonObject share = new JsonObject();
        share.addProperty("projectId", projectId);
        share.addProperty("userId", userId);
        share.addProperty("userRole", role);
        synchronized (projects.d) {
            projects.shareWith(share);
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
        byte[] file = null;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call(ex, prefix);
            read.add(ex.getRequestURI().getPath());
            synchronized (store) {
                out = route.handle(call).toString();
            }
            if (call.file != null) { // a file, not JSON
                file = call.file;
                type = call.fileType;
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
        byte[] bytes = file != null ? file : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
