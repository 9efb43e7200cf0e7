// Stand-in for the app's own servers: the chat calls of the identity API (conversations, messages,
// participants) and the Direct Line bot service that the chatbot add-on names; part of the in-memory
// stand-in HTTP server used by the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * group/{g}/conversation/... Conversations live in {@link Store.Group#conversations} as {Details,
 * LastMessage, Unread{userId: count}} (ApiRoutes lists them), with their Messages (oldest first).
 */
final class ChatRoutes implements StandInServer.Route {

    private final Store s;

    ChatRoutes(Store store) {
        s = store;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.seg.size() < 3 || !c.arg(0).equalsIgnoreCase("group") || !c.arg(2).equalsIgnoreCase("conversation")) throw c.notFound();
        String me = StandInServer.caller(s, c);
        Store.Group g = s.group(c.arg(1));
        int n = c.seg.size();

        if (c.method.equals("POST") && (n == 3 || n == 4 || c.arg(3).equalsIgnoreCase("sub") && n <= 6)) return create(g, me, c);
        if (n < 4) throw c.notFound();
        JsonObject conv = conversation(g, c.arg(3));
        if (c.is("GET", "group", "*", "conversation", "*")) return view(conv, me);
        requireParticipant(conv, me);
        if (c.is("PUT", "group", "*", "conversation", "*")) {
            JsonObject b = c.json(), d = details(conv);
            if (b.has("ImageUrl")) d.add("ImageUrl", b.get("ImageUrl"));
            if (b.has("Title")) d.add("Title", b.get("Title"));
            return new JsonObject();
        }
        if (c.is("GET", "group", "*", "conversation", "*", "message")) return page(conv, c.q("afterMessageId"));
        if (c.is("POST", "group", "*", "conversation", "*", "message") && "true".equalsIgnoreCase(c.q("markRead"))) {
            unread(conv).addProperty(me, 0);
            return new JsonObject();
        }
        if (c.is("POST", "group", "*", "conversation", "*", "message")) return post(conv, me, "text/plain", Call.str(c.json(), "Content"), c.json());
        if (c.is("POST", "group", "*", "conversation", "*", "message", "file")) return post(conv, me, "application/x.conv.file+json", fileContent(Call.str(c.json(), "FileUrl")), c.json());
        if (c.is("DELETE", "group", "*", "conversation", "*", "message")) return delete(conv, me, c.q("messageIds"));
        if (c.is("POST", "group", "*", "conversation", "*", "participants") || c.is("DELETE", "group", "*", "conversation", "*", "participants")) {
            JsonArray ids = JsonParser.parseString(c.body).getAsJsonArray();
            JsonArray participants = participants(conv);
            for (JsonElement id : ids) {
                if (c.method.equals("POST") && !participants.contains(id)) participants.add(id);
                if (c.method.equals("DELETE")) participants.remove(id);
            }
            return new JsonObject();
        }
        throw c.notFound();
    }

    // ---- conversations ---------------------------------------------------------------------

    /**
     * POST conversation/{participant} (direct), conversation/sub/{subGroup}[/{participant}] and
     * conversation with {Participants, Title, ImageUrl} (group) or {ConversationId, Participants, Admins}.
     * Answers the conversation id as a JSON string; a direct conversation that exists is answered again.
     */
    private JsonElement create(Store.Group g, String me, Call c) {
        JsonArray participants = new JsonArray();
        participants.add(me);
        JsonArray admins = new JsonArray();
        String id, type, title = null, image = null;
        if (c.seg.size() > 3 && c.arg(3).equalsIgnoreCase("sub")) {
            Store.Group sub = s.group(g.id + "_" + c.arg(4));
            if (!Store.isMember(s.status(sub, me)) && !"Admin".equals(s.status(g, me))) throw Call.idenedi(403, "NOT_AUTHORIZED", "Not a member of this sub-group.");
            id = c.arg(4);
            type = "IdenediSubGroup";
            for (Map.Entry<String, String> e : sub.members.entrySet()) if (Store.isMember(e.getValue()) && !e.getKey().equals(me)) participants.add(e.getKey());
        } else if (c.seg.size() == 4) {
            String other = c.arg(3);
            if (!s.users.containsKey(other)) throw Call.idenedi(404, "NOT_FOUND", "Idenedi " + other + " was not found.");
            JsonObject existing = direct(g, me, other);
            if (existing != null) return new JsonPrimitive(id(existing));
            id = me + "-" + other;
            type = "Direct";
            participants.add(other);
        } else {
            JsonObject b = c.json();
            JsonArray asked = b.getAsJsonArray("Participants");
            if (asked == null || asked.size() == 0) throw Call.badRequest("Participants are required.");
            for (JsonElement p : asked) if (!participants.contains(p)) participants.add(p);
            boolean named = b.has("ConversationId") || !b.has("Title");
            id = named && b.has("ConversationId") ? Call.str(b, "ConversationId") : UUID.randomUUID().toString();
            type = named ? "Named" : "Group";
            title = Call.str(b, "Title");
            image = Call.str(b, "ImageUrl");
            if (b.has("Admins")) admins = b.getAsJsonArray("Admins");
        }
        if (admins.size() == 0) admins.add(me);
        for (JsonObject conv : g.conversations) if (id.equals(id(conv))) return new JsonPrimitive(id);
        add(g, id, type, title, image, participants, admins);
        return new JsonPrimitive(id);
    }

    private static JsonObject add(Store.Group g, String id, String type, String title, String image, JsonArray participants, JsonArray admins) {
        JsonObject d = new JsonObject();
        d.addProperty("ConversationId", id);
        d.addProperty("GroupIdenedi", g.id);
        d.addProperty("Title", title);
        d.addProperty("ImageUrl", image);
        d.addProperty("CreatedOn", now());
        d.addProperty("TotalMessages", 0);
        d.addProperty("InstanceId", id);
        d.addProperty("EntityType", "Conversation");
        d.addProperty("Type", type);
        d.add("Participants", participants);
        d.add("Admins", admins);
        JsonObject conv = new JsonObject();
        conv.add("Details", d);
        conv.add("Unread", new JsonObject());
        g.conversations.add(conv);
        return conv;
    }

    private static JsonObject direct(Store.Group g, String a, String b) {
        for (JsonObject conv : g.conversations) {
            JsonArray p = participants(conv);
            if ("Direct".equals(Call.str(details(conv), "Type")) && p.contains(new JsonPrimitive(a)) && p.contains(new JsonPrimitive(b))) return conv;
        }
        return null;
    }

    /** For the tests' seeding: user "from" posts text to user "to" in their direct conversation (made when missing); answers its id. */
    static String seedDirectMessage(Store s, String groupId, String from, String to, String text) {
        Store.Group g = s.group(groupId);
        JsonObject conv = direct(g, from, to);
        if (conv == null) {
            JsonArray p = new JsonArray(), admins = new JsonArray();
            p.add(from);
            p.add(to);
            admins.add(from);
            conv = add(g, from + "-" + to, "Direct", null, null, p, admins);
        }
        post(conv, from, "text/plain", text, new JsonObject());
        return id(conv);
    }

    /** For the tests: the data of the push that tells a participant about the conversation's newest message. */
    static Map<String, String> pushData(Store s, String groupId, String conversationId, String userId) {
        JsonObject conv = conversation(s.group(groupId), conversationId);
        if (!participants(conv).contains(new JsonPrimitive(userId))) throw Call.message(403, "User not participant of conversation.");
        JsonObject m = conv.getAsJsonObject("LastMessage");
        Store.User poster = s.users.get(Call.str(m, "PostedBy"));
        Map<String, String> data = new HashMap<>();
        data.put("MessageType", "CONV_NEW_MESSAGE");
        data.put("GroupIdenedi", groupId);
        data.put("ConversationId", conversationId);
        data.put("ConversationTitle", Call.str(details(conv), "Title"));
        data.put("MessageId", Call.str(m, "MessageId"));
        data.put("ContentType", Call.str(m, "ContentType"));
        data.put("Content", Call.str(m, "Content"));
        data.put("PostedByName", poster.firstName + " " + poster.lastName);
        data.values().removeIf(v -> v == null);
        return data;
    }

    private static JsonObject conversation(Store.Group g, String id) {
        for (JsonObject conv : g.conversations) if (id(conv).equals(id)) return conv;
        throw Call.idenedi(400, "NOT_FOUND", "Conversation " + id + " was not found."); // the app reads an Idenedi error type from 400 and 500 answers only
    }

    private void requireParticipant(JsonObject conv, String me) {
        if (!participants(conv).contains(new JsonPrimitive(me))) throw Call.message(403, "User not participant of conversation.");
    }

    private static JsonObject view(JsonObject conv, String me) {
        JsonObject o = new JsonObject();
        o.add("Details", conv.get("Details").deepCopy());
        if (conv.has("LastMessage")) o.add("LastMessage", conv.get("LastMessage").deepCopy());
        JsonElement count = unread(conv).get(me);
        o.addProperty("UnreadMessages", count == null ? 0 : count.getAsInt());
        return o;
    }

    // ---- messages --------------------------------------------------------------------------

    /** Newest first, 40 at a time; afterMessageId (the oldest one shown) asks for the older ones. */
    private JsonElement page(JsonObject conv, String afterMessageId) {
        JsonArray list = messages(conv);
        int end = list.size();
        if (afterMessageId != null && !afterMessageId.isEmpty()) {
            for (int i = 0; i < list.size(); i++) if (afterMessageId.equals(Call.str(list.get(i).getAsJsonObject(), "MessageId"))) end = i;
        }
        JsonArray out = new JsonArray();
        for (int i = end - 1; i >= 0 && out.size() < 40; i--) out.add(list.get(i).deepCopy());
        return out;
    }

    /** Stores a message, counts it unread for the other participants and answers it. */
    static JsonObject post(JsonObject conv, String me, String contentType, String content, JsonObject body) {
        if (content == null || content.trim().isEmpty()) throw Call.badRequest("Content is required.");
        JsonObject m = new JsonObject();
        m.addProperty("MessageId", UUID.randomUUID().toString());
        m.addProperty("PostedOn", now());
        m.addProperty("PostedBy", me);
        m.addProperty("UserIdenedi", me);
        m.addProperty("ContentType", contentType);
        m.addProperty("Content", content);
        m.addProperty("IsDeleted", false);
        m.addProperty("EntityType", "Message>ConversationMessage");
        String replyTo = Call.str(body, "InReplyToMessageId");
        if (replyTo != null) {
            for (JsonElement e : messages(conv)) {
                JsonObject q = e.getAsJsonObject();
                if (!replyTo.equals(Call.str(q, "MessageId"))) continue;
                JsonObject quoted = new JsonObject();
                for (String k : new String[]{"MessageId", "PostedBy", "ContentType", "Content"}) quoted.add(k, q.get(k));
                m.add("QoutedMessage", quoted);
            }
        }
        messages(conv).add(m);
        JsonObject d = details(conv);
        d.addProperty("TotalMessages", d.get("TotalMessages").getAsInt() + 1);
        d.addProperty("LastMessageId", Call.str(m, "MessageId"));
        conv.add("LastMessage", m);
        for (JsonElement p : participants(conv)) {
            String id = p.getAsString();
            if (id.equals(me)) continue;
            JsonElement count = unread(conv).get(id);
            unread(conv).addProperty(id, count == null ? 1 : count.getAsInt() + 1);
        }
        return m.deepCopy();
    }

    /** A file message's content: {Id, DownloadUrl, ContentType, FileName, FileSize} of the uploaded file. */
    private static String fileContent(String url) {
        if (url == null || url.isEmpty()) return null;
        String name = url.substring(url.lastIndexOf('/') + 1);
        JsonObject a = new JsonObject();
        a.addProperty("Id", UUID.randomUUID().toString());
        a.addProperty("DownloadUrl", url);
        a.addProperty("ContentType", contentType(name));
        a.addProperty("FileName", name);
        a.addProperty("FileSize", 0);
        return a.toString();
    }

    /** A stored file's MIME type, from its name's extension (the upload keeps only the name). */
    static String contentType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        return ext.matches("jpe?g|png|gif") ? "image/" + ext.replace("jpg", "jpeg") : ext.equals("wav") ? "audio/wav" : "application/" + (ext.isEmpty() ? "octet-stream" : ext);
    }

    /** Only the sender deletes, within five minutes of posting (CANNOT_DELETE otherwise). */
    private JsonElement delete(JsonObject conv, String me, String ids) {
        if (ids == null || ids.isEmpty()) throw Call.badRequest("messageIds is required.");
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (JsonElement m : messages(conv)) if (id.trim().equals(Call.str(m.getAsJsonObject(), "MessageId"))) chosen.add(m.getAsJsonObject());
        }
        if (chosen.isEmpty()) throw Call.idenedi(404, "NOT_FOUND", "Message was not found.");
        Instant limit = Instant.now().minus(5, ChronoUnit.MINUTES);
        for (JsonObject m : chosen) {
            if (!me.equals(Call.str(m, "PostedBy")) || Instant.parse(Call.str(m, "PostedOn")).isBefore(limit)) {
                throw Call.idenedi(400, "CANNOT_DELETE", "This message can no longer be deleted.");
            }
        }
        for (JsonObject m : chosen) m.addProperty("IsDeleted", true);
        return new JsonObject();
    }

    // ---- JSON helpers ----------------------------------------------------------------------

    private static JsonObject details(JsonObject conv) {
        return conv.getAsJsonObject("Details");
    }

    private static String id(JsonObject conv) {
        return Call.str(details(conv), "ConversationId");
    }

    private static JsonArray participants(JsonObject conv) {
        return details(conv).getAsJsonArray("Participants");
    }

    private static JsonArray messages(JsonObject conv) {
        if (!conv.has("Messages")) conv.add("Messages", new JsonArray());
        return conv.getAsJsonArray("Messages");
    }

    private static JsonObject unread(JsonObject conv) {
        return conv.getAsJsonObject("Unread");
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    // ---- the Direct Line bot service ------------------------------------------------------

    /**
     * v3/directline/conversations[/{id}/activities[?watermark=n]] of the bot that a "Chat Bot" add-on
     * names: its AccessToken is the secret the client sends (the app hands it on as refresh_token). The bot greets a new
     * conversation and answers each message with an Adaptive Card that repeats the question.
     */
    static final class DirectLine implements StandInServer.Route {
        private final Store s;
        private final Map<String, List<JsonObject>> conversations = new HashMap<>();

        DirectLine(Store store) {
            s = store;
        }

        @Override
        public JsonElement handle(Call c) {
            if (c.seg.size() < 3 || !c.arg(0).equals("v3") || !c.arg(1).equals("directline") || !c.arg(2).equals("conversations")) throw c.notFound();
            // This stub accepts any secret equal to the AccessToken of a "Chat Bot" add-on in any
            // group, and answers 403 to a missing or unknown one, whereas the Direct Line service
            // checks the secret or token against those issued for the bot's Direct Line channel.
            if (!knownSecret(c.bearer)) throw Call.message(403, "The secret is not valid.");
            if (c.is("POST", "v3", "directline", "conversations")) {
                String id = UUID.randomUUID().toString();
                List<JsonObject> activities = new ArrayList<>();
                activities.add(activity("bot", "Hello! I am your assistant. Ask me anything.", null));
                conversations.put(id, activities);
                JsonObject o = new JsonObject();
                o.addProperty("conversationId", id);
                // The secret itself comes back as the conversation token and no streamUrl is
                // given, so only polling of activities works here, whereas the Direct Line service
                // answers with a new conversation-scoped token of its own and a stream URL.
                o.addProperty("token", c.bearer);
                o.addProperty("expires_in", 1800);
                return o;
            }
            List<JsonObject> activities = conversations.get(c.seg.size() > 3 ? c.arg(3) : "");
            if (activities == null) throw Call.message(404, "Conversation not found.");
            if (c.is("GET", "v3", "directline", "conversations", "*", "activities")) {
                int from = c.q("watermark") == null ? 0 : Integer.parseInt(c.q("watermark"));
                JsonArray out = new JsonArray();
                for (int i = from; i < activities.size(); i++) out.add(activities.get(i));
                JsonObject set = new JsonObject();
                set.add("activities", out);
                set.addProperty("watermark", String.valueOf(activities.size()));
                return set;
            }
            if (c.is("POST", "v3", "directline", "conversations", "*", "activities")) {
                JsonObject a = c.json();
                String text = Call.str(a, "text");
                // Activity ids in this stub are plain list positions, and the bot's own activities
                // get no id or timestamp, whereas the Direct Line service gives every activity an
                // id and a timestamp.
                a.addProperty("id", String.valueOf(activities.size()));
                activities.add(a);
                if (text != null && !text.trim().isEmpty()) activities.add(activity("bot", null, answerCard(text.trim())));
                JsonObject o = new JsonObject();
                o.addProperty("id", Call.str(a, "id"));
                return o;
            }
            throw c.notFound();
        }

        private boolean knownSecret(String secret) {
            if (secret == null) return false;
            for (Store.Group g : s.groups.values()) {
                for (JsonObject addon : g.addons) {
                    if ("Chat Bot".equalsIgnoreCase(Call.str(addon, "Type")) && secret.equals(Call.str(addon, "AccessToken"))) return true;
                }
            }
            return false;
        }

        private static JsonObject answerCard(String question) {
            JsonObject text = new JsonObject();
            text.addProperty("type", "TextBlock");
            text.addProperty("text", "You asked: " + question);
            JsonArray body = new JsonArray();
            body.add(text);
            JsonObject card = new JsonObject();
            card.addProperty("type", "AdaptiveCard");
            card.addProperty("version", "1.4");
            card.add("body", body);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("contentType", "application/vnd.microsoft.card.adaptive");
            attachment.add("content", card);
            return attachment;
        }

        private static JsonObject activity(String from, String text, JsonObject attachment) {
            JsonObject a = new JsonObject();
            a.addProperty("type", "message");
            JsonObject f = new JsonObject();
            f.addProperty("id", from);
            f.addProperty("name", from);
            a.add("from", f);
            if (text != null) a.addProperty("text", text);
            if (attachment != null) {
                JsonArray list = new JsonArray();
                list.add(attachment);
                a.add("attachments", list);
            }
            return a;
        }
    }
}
