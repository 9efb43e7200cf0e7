// Stand-in for the app's own servers: the main tabs' calls (members, news, events, the member score
// of the ML back end, the ESP token exchange), part of the in-memory stand-in HTTP server used by
// the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Registered under "/api/", "/ml/" and "/esp/"; the base is told apart by the first segment. */
final class TabsRoutes implements StandInServer.Route {

    private final Store s;
    /** groupId -> announcements (newest first). */
    final Map<String, List<JsonObject>> announcements = new HashMap<>();
    /** groupId -> scheduled posts and drafts. */
    final Map<String, List<JsonObject>> drafts = new HashMap<>();
    /** groupId -> tags. */
    final Map<String, List<JsonObject>> tags = new HashMap<>();
    /** "groupId/userId" -> when the user last marked the group's posts seen. */
    final Map<String, String> seen = new HashMap<>();
    /** "groupId/userId" -> the member's title in the group. */
    final Map<String, String> titles = new HashMap<>();
    /** business card share key -> {UserIdenedi, Cards}. */
    final Map<String, JsonObject> shareLinks = new LinkedHashMap<>();
    /** business cards shared by e-mail from an event: {UserIdenedi, CardInstanceIds, EmailAddresses, event}. */
    final List<JsonObject> emailShares = new ArrayList<>();
    /** invitation key -> groupId. */
    final Map<String, String> invitations = new HashMap<>();
    /** userId -> events. */
    final Map<String, List<JsonObject>> events = new LinkedHashMap<>();
    /** uploaded file URL -> its content. */
    final Map<String, String> files = new HashMap<>();

    TabsRoutes(Store store) {
        s = store;
        store.tabs = this;
    }

    static TabsRoutes register(Store store, java.util.function.BiConsumer<String, StandInServer.Route> add) {
        TabsRoutes tabs = new TabsRoutes(store);
        for (String base : new String[]{"/api/", "/ml/", "/esp/"}) add.accept(base, tabs);
        return tabs;
    }

    /** The group's posts the user has seen (posted up to the user's last seen mark) and not seen, as the group's Member view carries them. */
    void announcementCounts(Store.Group g, String me, JsonObject m) {
        String mark = seen.get(g.id + "/" + me);
        int seenCount = 0, unseen = 0;
        for (JsonObject a : list(announcements, g)) {
            if (mark != null && !Instant.parse(Call.str(a, "PostedOn")).isAfter(Instant.parse(mark))) seenCount++;
            else unseen++;
        }
        m.addProperty("SeenAnnouncements", seenCount);
        m.addProperty("UnseenAnnouncements", unseen);
    }

    /** Seeds a post of a member (see StandInServer.addPost). */
    String addPost(String groupId, String userId, String message, List<String> tagNames) {
        Store.Group g = s.group(groupId);
        JsonObject b = new JsonObject();
        b.addProperty("Message", message);
        b.addProperty("IsPublic", false);
        JsonArray ids = new JsonArray();
        for (String name : tagNames) {
            JsonObject same = null;
            for (JsonObject o : list(tags, g)) if (name.equals(Call.str(o, "Name"))) same = o;
            if (same != null) { ids.add(Call.str(same, "InstanceId")); continue; }
            JsonArray t = new JsonArray();
            JsonObject tag = new JsonObject();
            tag.addProperty("Name", name);
            t.add(tag);
            ids.addAll(addTags(g, userId, t.toString()).getAsJsonArray());
        }
        b.add("TagIds", ids);
        return Call.str(post(g, userId, null, b, announcements), "InstanceId");
    }

    /** GET api/file/{id}/{name}: a file uploaded to "File", asked without a token as image loaders ask (a public post's preview image on its Edit metadata). */
    JsonElement file(Call c) {
        String content = c.is("GET", "*", "*") ? files.get(Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString") + "file/" + c.arg(0) + "/" + c.arg(1)) : null;
        if (content == null) throw c.notFound();
        c.file = content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        c.fileType = ChatRoutes.contentType(c.arg(1));
        return new JsonObject();
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "api", "ML", "GetScoreByMember")) return score(c.json());
        if (c.seg.size() >= 3 && c.arg(0).equals("orguser") && c.arg(1).equals("idenediTokenV2")) throw c.notFound(); // AddonsRoutes.espToken

        String me = StandInServer.caller(s, c);
        if (c.is("GET", "event")) return events(me, c.q("afterDateTime"), c.q("lastInstanceId"));
        if (c.is("POST", "reverselookup", "byemailaddresses")) return byEmail(c.body, me);
        if (c.is("GET", "record")) {
            JsonArray out = new JsonArray();
            for (JsonObject r : s.users.get(me).records) out.add(r.deepCopy());
            return out;
        }
        if (c.is("POST", "record", "order")) { // the record ids in their new order, which GET record and the card follow
            JsonArray ids = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body).getAsJsonArray();
            s.users.get(me).records.sort(java.util.Comparator.comparingInt(r -> {
                int i = 0;
                while (i < ids.size() && !ids.get(i).getAsString().equals(Call.str(r, "InstanceId"))) i++;
                return i; // ids not posted keep their order after the posted ones
            }));
            return new JsonObject();
        }
        if (c.is("POST", "card", "share_link")) {
            JsonArray cards = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body).getAsJsonArray();
            if (cards.isEmpty()) throw Call.badRequest("No card to share.");
            String key = s.randomToken();
            JsonObject link = new JsonObject();
            link.addProperty("UserIdenedi", me);
            link.add("Cards", cards);
            shareLinks.put(key, link);
            JsonObject o = new JsonObject();
            o.addProperty("str", key);
            return o;
        }
        if (c.is("POST", "card", "email_share_link")) { // the caller's cards (one a group it is a member of) mailed to the addresses
            JsonObject b = c.json();
            JsonArray cards = b.has("CardInstanceIds") && b.get("CardInstanceIds").isJsonArray() ? b.getAsJsonArray("CardInstanceIds") : new JsonArray();
            JsonArray emails = b.has("EmailAddresses") && b.get("EmailAddresses").isJsonArray() ? b.getAsJsonArray("EmailAddresses") : new JsonArray();
            if (cards.isEmpty() || emails.isEmpty()) throw Call.badRequest("CardInstanceIds and EmailAddresses are required.");
            for (JsonElement id : cards) {
                if (!s.groups.containsKey(id.getAsString()) || !Store.isMember(s.status(s.groups.get(id.getAsString()), me))) throw Call.idenedi(404, "NOT_FOUND", "Card " + id.getAsString() + " was not found.");
            }
            JsonObject share = b.deepCopy();
            share.addProperty("UserIdenedi", me);
            emailShares.add(share);
            return new JsonObject();
        }
        if (c.is("PUT", "card", "*", "records") || c.is("PUT", "card", "*", "records", "add")) { // the record ids on the card: these alone, or added
            JsonArray ids = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body).getAsJsonArray();
            for (JsonObject r : s.users.get(me).records) {
                JsonArray cards = r.has("PartOfCards") && r.get("PartOfCards").isJsonArray() ? r.getAsJsonArray("PartOfCards") : new JsonArray();
                boolean on = ids.contains(new JsonPrimitive(Call.str(r, "InstanceId")));
                if (on || c.seg.size() == 3) cards.remove(new JsonPrimitive(c.arg(1)));
                if (on) cards.add(c.arg(1));
                r.add("PartOfCards", cards);
            }
            return new JsonObject();
        }
        if (c.is("POST", "File")) { // multipart, the file in its one part, named by the file's name
            Map<String, String> parts = ActivitiesRoutes.multipart(new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1)); // byte for byte, as pictures need
            if (parts.isEmpty()) throw Call.badRequest("No file was sent.");
            Map.Entry<String, String> f = parts.entrySet().iterator().next();
            String url = Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString") + "file/" + UUID.randomUUID() + "/" + f.getKey();
            files.put(url, f.getValue());
            return new JsonPrimitive(url);
        }
        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("group")) throw c.notFound();
        if (c.is("GET", "group", "*", "member")) return members(s.group(c.arg(1)), c.q("query"), c.q("memType"), c.q("skip"), c.q("top"), me);
        if (c.is("GET", "group", "*", "announcementTags")) return list(tags, c.arg(1));
        if (c.is("POST", "group", "*", "announcement", "seen")) {
            seen.put(s.group(c.arg(1)).id + "/" + me, Instant.now().toString());
            return new JsonObject();
        }
        Store.Group g = s.group(c.arg(1));
        if (c.is("PUT", "group", "*", "member", "*", "admin") || c.is("DELETE", "group", "*", "member", "*", "admin")) {
            if (!"Admin".equals(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Only group admins can do this.");
            if (!Store.isMember(s.status(g, c.arg(3)))) throw Call.idenedi(404, "NOT_FOUND", "Member " + c.arg(3) + " was not found.");
            g.members.put(c.arg(3), c.method.equals("PUT") ? "Admin" : "Member");
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "member", "*", "title")) { // the title as a bare JSON string (null: none)
            if (!"Admin".equals(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Only group admins can do this.");
            if (!Store.isMember(s.status(g, c.arg(3)))) throw Call.idenedi(404, "NOT_FOUND", "Member " + c.arg(3) + " was not found.");
            JsonElement title = JsonParser.parseString(c.body.isEmpty() ? "null" : c.body);
            if (title.isJsonNull()) titles.remove(g.id + "/" + c.arg(3));
            else titles.put(g.id + "/" + c.arg(3), title.getAsString());
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "invite")) {
            if (!Store.isMember(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Only members can invite.");
            String key = s.randomToken();
            invitations.put(key, g.id);
            return new JsonPrimitive(key);
        }
        if (c.is("POST", "group", "*", "member", "*", "record", "*", "calendar", "event")) return addEvent(me, c.arg(3), c.json());
        if (c.is("POST", "group", "*", "announcementTags")) return addTags(g, me, c.body);
        if (c.is("GET", "group", "*", "announcement")) return feed(g, me, c);
        if (c.is("POST", "group", "*", "announcement")) return view(post(g, me, null, c.json(), announcements), me);
        if (c.is("POST", "group", "*", "announcementdraft")) return view(post(g, me, null, c.json(), drafts), me);
        if (c.is("GET", "group", "*", "announcementdraft")) return draftsOf(g, me);
        if (c.is("POST", "group", "*", "announcementdraft", "*", "postnow")) {
            JsonObject d = find(drafts, g, c.arg(3));
            list(drafts, g).remove(d);
            d.remove("DraftStatus");
            d.remove("SchecdualedOn");
            d.addProperty("PostedOn", Instant.now().toString());
            list(announcements, g).add(0, d);
            return view(d, me);
        }
        if (c.is("PUT", "group", "*", "announcementdraft", "*", "schedule")) {
            JsonObject d = find(drafts, g, c.arg(3));
            d.addProperty("SchecdualedOn", c.q("postOn"));
            d.addProperty("DraftStatus", "Pending");
            return view(d, me);
        }
        if (c.is("DELETE", "group", "*", "announcementdraft", "*", "schedule")) {
            JsonObject d = find(drafts, g, c.arg(3));
            d.addProperty("DraftStatus", "Pending");
            d.remove("SchecdualedOn");
            return new JsonObject();
        }
        if (c.is("PUT", "group", "*", "announcementdraft", "*")) { // the editor's Update: the draft's message, settings and schedule
            JsonObject b = c.json(), d = post(g, me, find(drafts, g, c.arg(3)), b, drafts);
            if (b.has("PostOn")) d.addProperty("SchecdualedOn", Call.str(b, "PostOn"));
            return view(d, me);
        }
        if (c.is("DELETE", "group", "*", "announcementdraft", "*")) {
            list(drafts, g).remove(find(drafts, g, c.arg(3)));
            return new JsonObject();
        }
        if (c.seg.size() < 4 || !c.arg(2).equalsIgnoreCase("announcement") || c.arg(3).equalsIgnoreCase("announcers")) throw c.notFound();
        JsonObject a = find(announcements, g, c.arg(3));
        if (c.is("GET", "group", "*", "announcement", "*")) return view(a, me);
        if (c.is("PUT", "group", "*", "announcement", "*")) return view(post(g, me, a, c.json(), announcements), me);
        if (c.is("DELETE", "group", "*", "announcement", "*")) {
            list(announcements, g).remove(a);
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "announcement", "*", "totop")) { // first in the feed
            list(announcements, g).remove(a);
            list(announcements, g).add(0, a);
            return view(a, me);
        }
        if (c.is("PUT", "group", "*", "announcement", "*", "visibility")) {
            a.addProperty("IsPublic", "true".equalsIgnoreCase(c.q("isPublicalyVisible")));
            return view(a, me);
        }
        if (c.is("PUT", "group", "*", "announcement", "*", "like")) return toggle(a, "LikedBy", me, true);
        if (c.is("DELETE", "group", "*", "announcement", "*", "like")) return toggle(a, "LikedBy", me, false);
        if (c.is("PUT", "group", "*", "announcement", "*", "listen")) return toggle(a, "ListenedBy", me, true);
        if (c.is("DELETE", "group", "*", "announcement", "*", "listen")) return toggle(a, "ListenedBy", me, false);
        if (c.is("GET", "group", "*", "announcement", "*", "comment")) return comments(a, c.q("afterCommentId"), c.q("top"));
        if (c.is("POST", "group", "*", "announcement", "*", "comment")) return comment(g, a, me, c.q("message"));
        if (c.is("DELETE", "group", "*", "announcement", "*", "comment", "*")) {
            JsonArray cs = a.getAsJsonArray("Comments");
            for (int i = 0; i < cs.size(); i++) {
                if (c.arg(5).equals(Call.str(cs.get(i).getAsJsonObject(), "CommentId"))) {
                    cs.remove(i);
                    return new JsonObject();
                }
            }
            throw Call.idenedi(404, "NOT_FOUND", "Comment " + c.arg(5) + " was not found.");
        }
        throw c.notFound();
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> by, Store.Group g) {
        return by.computeIfAbsent(g.id, k -> new ArrayList<>());
    }

    private static JsonObject find(Map<String, List<JsonObject>> by, Store.Group g, String id) {
        for (JsonObject a : list(by, g)) if (id.equals(Call.str(a, "InstanceId"))) return a;
        throw Call.idenedi(404, "NOT_FOUND", "Announcement " + id + " was not found.");
    }

    /** [{Name, ColorRRGGBB}] -> the new tags' ids. */
    private JsonElement addTags(Store.Group g, String me, String body) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject(), t = new JsonObject();
            String name = Call.str(in, "Name");
            if (name == null || name.trim().isEmpty()) throw Call.badRequest("Name is required.");
            t.addProperty("InstanceId", UUID.randomUUID().toString());
            t.addProperty("Name", name.trim());
            t.addProperty("colorRRGGBB", Call.str(in, "ColorRRGGBB"));
            t.addProperty("LastEditedBy", me);
            t.addProperty("LastEditedOn", Instant.now().toString());
            t.addProperty("IsDeleted", false);
            t.addProperty("UserIdenedi", g.id);
            t.addProperty("EntityType", "AnnouncementTag");
            list(tags, g).add(t);
            ids.add(Call.str(t, "InstanceId"));
        }
        return ids;
    }

    /** Creates (into the feed or the drafts) or edits a post from {Message, IsPublic, CommentingBlocked, TagIds, AttachmentUrls, ExtraData, PostOn, IsBlog, ...}. */
    private JsonObject post(Store.Group g, String me, JsonObject a, JsonObject b, Map<String, List<JsonObject>> into) {
        String message = Call.str(b, "Message");
        if (message == null || message.trim().isEmpty()) throw Call.badRequest("Message is required.");
        String now = Instant.now().toString();
        if (a == null) {
            a = new JsonObject();
            a.addProperty("InstanceId", UUID.randomUUID().toString());
            a.addProperty("EntityType", "GroupAnnouncement");
            a.addProperty("UserIdenedi", g.id);
            a.addProperty("PostedBy", me);
            a.add("PostedBy_Details", s.basicProfile(me));
            a.addProperty("PostedOn", now);
            a.add("LikedBy", new JsonArray());
            a.add("ListenedBy", new JsonArray());
            a.add("Comments", new JsonArray());
            if (into == drafts) {
                a.addProperty("DraftStatus", "Pending");
                a.addProperty("SchecdualedOn", Call.str(b, "PostOn"));
            }
            list(into, g).add(0, a);
        } else {
            a.addProperty("LastEditedOn", now);
            a.addProperty("LastEditedBy", me);
        }
        a.addProperty("Message", message);
        for (String k : new String[]{"IsPublic", "CommentingBlocked", "IsBlog", "Language", "ShareMessage"}) {
            if (b.has(k)) a.add(k, b.get(k));
        }
        for (String k : new String[]{"TagIds", "ExtraData", "SocialMetaData"}) {
            if (b.has(k)) a.add(k, b.get(k));
        }
        if (b.has("AttachmentUrls") && b.get("AttachmentUrls").isJsonArray()) {
            JsonArray files = new JsonArray();
            for (JsonElement u : b.getAsJsonArray("AttachmentUrls")) {
                JsonObject f = new JsonObject();
                String url = u.getAsString();
                f.addProperty("Id", UUID.randomUUID().toString());
                f.addProperty("DownloadUrl", url);
                f.addProperty("FileName", url.substring(url.lastIndexOf('/') + 1));
                f.addProperty("ContentType", ChatRoutes.contentType(url.substring(url.lastIndexOf('/') + 1)));
                if (this.files.containsKey(url)) f.addProperty("FileSize", this.files.get(url).length());
                files.add(f);
            }
            a.add("AttachedFiles", files);
        }
        return a;
    }

    /** A post as the caller sees it. */
    private static JsonObject view(JsonObject a, String me) {
        JsonObject o = a.deepCopy();
        JsonArray liked = a.getAsJsonArray("LikedBy");
        o.addProperty("Likes", liked.size());
        o.addProperty("LikedByMe", liked.contains(new JsonPrimitive(me)));
        o.addProperty("ListenedByMe", a.getAsJsonArray("ListenedBy").contains(new JsonPrimitive(me)));
        o.addProperty("NumberOfComments", a.getAsJsonArray("Comments").size());
        for (String k : new String[]{"LikedBy", "ListenedBy", "Comments"}) o.remove(k);
        return o;
    }

    private static JsonElement toggle(JsonObject a, String key, String me, boolean on) {
        JsonArray set = a.getAsJsonArray(key);
        set.remove(new JsonPrimitive(me));
        if (on) set.add(me);
        return new JsonObject();
    }

    /** searchText ("*": any; else in the message), tagIds (any of them), getBlogs (blogs instead of posts), skip; 20 a page. */
    private JsonElement feed(Store.Group g, String me, Call c) {
        String text = c.q("searchText") == null || c.q("searchText").equals("*") ? "" : c.q("searchText").toLowerCase(Locale.ROOT);
        boolean blogs = "true".equalsIgnoreCase(c.q("getBlogs")), publicOnly = "true".equalsIgnoreCase(c.q("publicOnly"));
        List<String> wanted = c.q("tagIds") == null ? List.of() : List.of(c.q("tagIds").split(","));
        int skip = c.q("skip") == null ? 0 : Integer.parseInt(c.q("skip"));
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonObject a : list(announcements, g)) {
            boolean blog = a.has("IsBlog") && a.get("IsBlog").getAsBoolean();
            if (blog != blogs || !Call.str(a, "Message").toLowerCase(Locale.ROOT).contains(text)) continue;
            if (publicOnly && !(a.has("IsPublic") && a.get("IsPublic").getAsBoolean())) continue;
            if (!wanted.isEmpty()) {
                boolean any = false;
                if (a.has("TagIds") && a.get("TagIds").isJsonArray()) {
                    for (JsonElement t : a.getAsJsonArray("TagIds")) any |= wanted.contains(t.getAsString());
                }
                if (!any) continue;
            }
            if (seen++ >= skip && out.size() < 20) out.add(view(a, me));
        }
        return out;
    }

    private JsonElement draftsOf(Store.Group g, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject d : list(drafts, g)) if (me.equals(Call.str(d, "PostedBy"))) out.add(view(d, me));
        return out;
    }

    private JsonElement comment(Store.Group g, JsonObject a, String me, String message) {
        if (message == null || message.trim().isEmpty()) throw Call.badRequest("message is required.");
        if (a.has("CommentingBlocked") && a.get("CommentingBlocked").getAsBoolean()) throw Call.idenedi(400, "NOT_ALLOWED", "Commenting is blocked on this post.");
        JsonObject o = new JsonObject();
        String id = UUID.randomUUID().toString();
        o.addProperty("InstanceId", id);
        o.addProperty("CommentId", id);
        o.addProperty("GroupAnnouncmentId", Call.str(a, "InstanceId"));
        o.addProperty("PostedOn", Instant.now().toString());
        o.addProperty("PostedBy", me);
        o.add("PostedBy_Details", s.basicProfile(me));
        o.addProperty("Message", message);
        o.addProperty("UserIdenedi", g.id);
        o.addProperty("EntityType", "GroupAnnouncementComment");
        a.getAsJsonArray("Comments").add(o);
        return o;
    }

    /** Comments oldest first, after afterCommentId when given, at most top. */
    private static JsonElement comments(JsonObject a, String after, String top) {
        JsonArray out = new JsonArray();
        boolean past = after == null || after.isEmpty() || after.equals("null");
        int n = top == null ? Integer.MAX_VALUE : Integer.parseInt(top);
        for (JsonElement e : a.getAsJsonArray("Comments")) {
            if (!past) {
                past = after.equals(Call.str(e.getAsJsonObject(), "CommentId"));
                continue;
            }
            if (out.size() < n) out.add(e.deepCopy());
        }
        return out;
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
            m.addProperty("TitleInGroup", titles.get(g.id + "/" + e.getKey()));
            found.add(m);
        }
        int from = skip == null ? 0 : Integer.parseInt(skip), n = top == null ? found.size() : Integer.parseInt(top);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + n); i++) out.add(found.get(i));
        return out;
    }

    /** The users (member views) whose email, or an email record, is one of the addresses asked. */
    private JsonElement byEmail(String body, String me) {
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body.isEmpty() ? "[]" : body).getAsJsonArray()) {
            if (!e.isJsonNull()) wanted.add(e.getAsString().toLowerCase(Locale.ROOT));
        }
        JsonArray out = new JsonArray();
        for (Store.User u : s.users.values()) {
            boolean hit = u.email != null && wanted.contains(u.email.toLowerCase(Locale.ROOT));
            for (JsonObject r : u.records) {
                String v = Call.str(r, "Value");
                hit |= "email".equalsIgnoreCase(Call.str(r, "Type")) && v != null && wanted.contains(v.toLowerCase(Locale.ROOT));
            }
            if (hit) out.add(s.member(u.id, me));
        }
        return out;
    }

    /** An event {Subject, Agenda, StartDateTime, DurationMins, EmailAddress, PhoneNumber} for the caller and the member asked. */
    JsonObject addEvent(String me, String memberId, JsonObject b) {
        String subject = Call.str(b, "Subject"), start = Call.str(b, "StartDateTime");
        if (subject == null || subject.trim().isEmpty() || start == null) throw Call.badRequest("Subject and StartDateTime are required.");
        JsonObject e = new JsonObject();
        e.addProperty("InstanceId", UUID.randomUUID().toString());
        e.addProperty("Subject", subject);
        e.addProperty("Agenda", Call.str(b, "Agenda"));
        e.addProperty("StartDateTime", start);
        e.addProperty("DurationMins", Call.str(b, "DurationMins"));
        JsonArray attendees = new JsonArray();
        for (String id : new String[]{me, memberId}) {
            Store.User u = s.users.get(id);
            String email = u == null ? null : u.email != null ? u.email : Call.str(b, "EmailAddress");
            if (email == null) continue; // attendees are invited by e-mail
            JsonObject a = new JsonObject();
            a.addProperty("Name", u.firstName + " " + u.lastName);
            a.addProperty("Email", email);
            attendees.add(a);
        }
        e.add("Attendees", attendees);
        for (String id : new java.util.LinkedHashSet<>(List.of(me, memberId))) {
            if (s.users.containsKey(id)) events.computeIfAbsent(id, k -> new ArrayList<>()).add(e.deepCopy());
        }
        return e;
    }

    /** The user's events starting after the time, after lastInstanceId when given. */
    private JsonElement events(String me, String after, String lastId) {
        JsonArray out = new JsonArray();
        boolean past = lastId == null || lastId.isEmpty();
        List<JsonObject> mine = new ArrayList<>(events.getOrDefault(me, List.of()));
        mine.sort(java.util.Comparator.comparing(e -> Call.str(e, "StartDateTime")));
        for (JsonObject e : mine) {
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
            if (userId.equals(Call.str(a, "PostedBy"))) n++;
            if (a.getAsJsonArray("LikedBy").contains(new JsonPrimitive(userId))) n++;
            for (JsonElement c : a.getAsJsonArray("Comments")) if (userId.equals(Call.str(c.getAsJsonObject(), "PostedBy"))) n++;
        }
        return n;
    }
}
