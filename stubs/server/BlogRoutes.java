// Part of the stand-in server (in-memory, for the Robolectric runs and tests): the blogs of the
// Technadopt back end (api/Category/Blog/GetDetail), each tied to the group announcement that
// carries its likes and comments.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class BlogRoutes implements StandInServer.Route {

    /** slug -> blog as the back end answers it. */
    final Map<String, JsonObject> blogs = new LinkedHashMap<>();

    JsonObject add(String announcementId, String slug, String title, String description, String content) {
        JsonObject b = new JsonObject();
        b.addProperty("BlogId", UUID.randomUUID().toString());
        b.addProperty("Slug", slug);
        b.addProperty("BlogTitle", title);
        b.addProperty("BlogMetaDescription", description);
        b.addProperty("BlogContent", content);
        b.addProperty("BlogMetaImage", "");
        b.addProperty("CategoryId", "");
        b.add("tags", new JsonArray());
        b.addProperty("Likes", 0);
        b.addProperty("NumberOfComments", 0);
        b.addProperty("LikedByMe", false);
        b.addProperty("instanceId", announcementId);
        b.add("SharedByMeOn", new JsonArray());
        blogs.put(slug, b);
        return b;
    }

    @Override
    public JsonElement handle(Call c) {
        if (!c.is("GET", "api", "Category", "Blog", "GetDetail")) throw c.notFound();
        String key = String.valueOf(c.q("blogId"));
        for (JsonObject b : blogs.values()) {
            if (key.equals(Call.str(b, "Slug")) || key.equals(Call.str(b, "BlogId"))) return b.deepCopy();
        }
        throw Call.message(404, "Blog " + key + " was not found.");
    }
}
