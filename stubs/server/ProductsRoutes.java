// Stand-in for the app's own servers, part of the in-memory stand-in HTTP server: the Technadopt
// products back end (token by Idenedi code, topics, tags, categories, slides, ratings, offers,
// product owner edits), for the Robolectric runs and tests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/** Products ("topics", called categories by the API) of the Technadopt add-on's base URL. */
final class ProductsRoutes implements StandInServer.Route {

    /** One product as stored: its detail model (CategoryID, CategoryName, ...) and what hangs on it. */
    static final class Product {
        final JsonObject info = new JsonObject();
        String categoryId, categoryName, ownerId;
        boolean active = true, locked;
        final List<JsonObject> slides = new ArrayList<>();
        final List<JsonObject> ratings = new ArrayList<>();
        final List<JsonObject> offers = new ArrayList<>();
        final List<JsonObject> documents = new ArrayList<>();
        final List<JsonObject> links = new ArrayList<>();
        final List<JsonObject> channels = new ArrayList<>();
        /** Ids of the products linked to this one, shown by its RelatedTopic slide. */
        final List<String> related = new ArrayList<>();
    }

    private final Store s;
    final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded images by attachment id. */
    final Map<String, byte[]> images = new HashMap<>();
    /** Tags that owners may set on products, by tag id: their names. */
    private final Map<String, String> tagNames = new LinkedHashMap<>();
    /** The organisation (a group's access list) that each tag belongs to, by tag id; none for tags of products in no organisation. */
    private final Map<String, String> tagOrgs = new HashMap<>();
    /** YouTube playlists that the stand-in's YouTube Data API knows, by id: their titles. */
    final Map<String, String> playlists = new HashMap<>();
    private int next = 1;

    ProductsRoutes(Store store) {
        s = store;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "token")) return token(c.formBody());
        if (c.is("GET", "baseurl.txt")) return text(Call.str(s.remoteConfig.getAsJsonObject("apiSettings"), "baseURLString").replaceFirst("api/$", "technadopt/")); // the site's pointer to its API, as plain text
        if (c.is("GET", "api", "Attachment", "Download", "*")) return file(c.arg(3));
        if (c.is("GET", "api", "o365", "GetMetadataTopicTags")) return metadataTags(c.bearer == null ? null : tokens.get(c.bearer));
        if (c.seg.isEmpty() || !c.arg(0).equalsIgnoreCase("api")) throw c.notFound();
        String me = caller(c);
        if (c.is("GET", "api", "lormetra", "topics")) return topics(c, me);
        if (c.is("GET", "api", "lormetra", "topic-tags")) return tags(list(c.q("accessListIds")), list(c.q("filterCategoryIds")));
        if (c.is("GET", "api", "lormetra", "topic-categories")) return categories(list(c.q("accessListIds")));
        if (c.is("GET", "api", "Category", "GetCategoryTypes")) return types();
        if (c.is("GET", "api", "accesslist")) return accessList();
        if (c.is("GET", "api", "Category", "GetCategoryDetailModel")) return detail(product(c.q("CategoryID")));
        if (c.is("POST", "api", "Attachment", "UploadImageFromBytes")) return upload(c.json());
        if (c.is("POST", "api", "Category", "Add") || c.is("PUT", "api", "Category", "Update")) return save(c.json(), me);
        if (c.is("PUT", "api", "Category", "ActivateDeactivateCategory")) return activate(c.json(), me);
        if (c.is("PUT", "api", "Category", "*", "lock") || c.is("DELETE", "api", "Category", "*", "lock")) return lock(product(c.arg(2)), c.method.equals("PUT"), me);
        if (c.is("GET", "api", "Category", "*", "Slide")) return slides(product(c.arg(2)));
        if (c.is("POST", "api", "Category", "Slide", "Add") || c.is("PUT", "api", "Category", "Slide", "Update")) return saveSlide(c.json());
        if (c.is("PUT", "api", "Category", "*", "Slide", "*", "ActiveStatus")) return slideActive(product(c.arg(2)), c.arg(4), "true".equalsIgnoreCase(c.q("isActive")), me);
        if (c.is("PUT", "api", "Category", "Slide", "Reorder")) return reorderSlides(c.json(), me);
        if (c.is("POST", "api", "Category", "Slide", "Delete")) return deleteSlide(Call.str(c.json(), "SlideId"), me);
        if (c.is("GET", "api", "lormetra", "topic-channels-count", "*")) return materialsCount(product(c.arg(3)));
        if (c.is("GET", "api", "lormetra", "topic-contentchanneltags", "*")) return new JsonArray(); // stored materials carry no tags
        if (c.is("GET", "api", "lormetra", "topic-documents", "*")) return documents(c, product(c.arg(3)), "start", "limit");
        if (c.is("GET", "api", "Library", "GetLocalLibrary")) return documents(c, product(c.q("CategoryID")), "startRowIndex", "maximumRows");
        if (c.is("POST", "api", "Attachment", "UploadMediaToLocalLibrary")) return addToLibrary(c.json(), me);
        if (c.is("POST", "api", "Attachment", "r", "*")) return removeDocument(c.arg(3), me);
        if (c.is("GET", "api", "Category", "Rating", "GetAll")) return ratings(product(c.q("categoryId")));
        if (c.is("GET", "api", "Category", "Rating", "GetMine")) return mine(product(c.q("categoryId")), me);
        if (c.is("POST", "api", "Category", "Rating")) return rate(c.json(), me);
        if (c.is("DELETE", "api", "Category", "*", "Rating")) return unrate(product(c.arg(2)), me);
        if (c.is("GET", "api", "category", "*", "offer")) return array(product(c.arg(2)).offers);
        if (c.is("POST", "api", "category", "*", "offer")) return saveOffer(product(c.arg(2)), null, c.json(), me);
        if (c.is("PUT", "api", "category", "*", "offer", "*")) return saveOffer(product(c.arg(2)), c.arg(4), c.json(), me);
        if (c.is("DELETE", "api", "category", "*", "offer", "*")) return deleteOffer(product(c.arg(2)), c.arg(4), me);
        if (c.is("GET", "api", "currency", "available")) return currencies();
        if (c.is("POST", "api", "Library", "CreateLibraryLink")) return addLink(c.json(), me);
        if (c.is("GET", "api", "Library", "GetLinksById")) return links(c, product(c.q("categoryId")));
        if (c.is("POST", "api", "Library", "DeleteLibraryLink")) return deleteLink(c.q("LibraryLinkId"), me);
        if (c.is("GET", "api", "Category", "Link", "GetAll")) return related(c, product(c.q("categoryId")), me);
        if (c.is("GET", "api", "Category", "GetCategoryChannels")) return channels(c, product(c.q("categoryId")));
        if (c.is("POST", "api", "Category", "AssociateYouTubePlaylist")) return addChannel(c.json(), "YTP", me);
        if (c.is("POST", "api", "Category", "AssociateVimeoChannel")) return addChannel(c.json(), "VM", me);
        if (c.is("POST", "api", "Category", "UpdateCategoryChannel")) return updateChannel(c.json(), me);
        if (c.is("POST", "api", "Category", "RemoveChannelWithCategory")) return removeChannel(c.q("categoryChannelId"), me);
        if (c.is("GET", "api", "o365", "GetTopicTags")) return topicTags(c, product(c.q("categoryId")));
        if (c.is("POST", "api", "o365", "AddUpdateTopicTag")) return saveTag(c.json(), me);
        if (c.is("POST", "api", "o365", "AddRemoveTopicTagMapper")) return mapTag(c.json(), me);
        if (c.is("POST", "api", "o365", "RemoveTopicTag")) return removeTag(Call.str(c.json(), "TopicTagId"), me);
        throw c.notFound();
    }

    // ---- token ----------------------------------------------------------------------------

    /** grant_type=idenedi with an Idenedi authorization code, or password with the account's e-mail and password: the user's Technadopt token and roles. */
    private JsonElement token(Map<String, String> f) {
        Store.User u = null;
        if ("password".equals(f.get("grant_type"))) { // an add-on's sign-in: the account's e-mail and password
            for (Store.User x : s.users.values()) if (x.email != null && x.email.equalsIgnoreCase(f.get("username")) && x.password.equals(f.get("password"))) u = x;
            if (u == null) throw Call.oauth("invalid_grant", "The user name or password is incorrect.", null);
        } else {
            String[] code = s.authCodes.get(f.get("code"));
            if (!"idenedi".equals(f.get("grant_type")) || code == null) throw Call.oauth("invalid_grant", "The authorization code is invalid.", null);
            u = s.users.get(code[0]);
        }
        String t = s.randomToken();
        tokens.put(t, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 3600);
        o.addProperty("UserId", u.id);
        o.addProperty("FirstName", u.firstName);
        o.addProperty("LastName", u.lastName);
        o.addProperty("userName", u.phone());
        o.addProperty("roles", isOwner(u.id, null) ? "Product-Owner" : "End-User");
        return o;
    }

    /** Ends every Technadopt token given out so far. */
    void expireTokens() {
        tokens.clear();
    }

    /** A plain-text answer (not JSON). */
    private static JsonElement text(String t) {
        return new JsonElement() {
            @Override
            public JsonElement deepCopy() {
                return this;
            }

            @Override
            public String toString() {
                return t;
            }
        };
    }

    /** Product owners are the admins of a group that has the Technadopt add-on (of this organisation, when one is named). */
    private boolean isOwner(String userId, String org) {
        for (Store.Group g : s.groups.values()) {
            if (!"Admin".equals(s.status(g, userId))) continue;
            for (JsonObject a : g.addons) if ("Technadopt".equalsIgnoreCase(Call.str(a, "Type")) && (org == null || org.equals(orgOf(a)))) return true;
        }
        return false;
    }

    /** The organisation (access list) that a Technadopt add-on names, or null. */
    private static String orgOf(JsonObject addon) {
        JsonElement props = addon.get("PublicProperties");
        return props != null && props.isJsonObject() ? Call.str(props.getAsJsonObject(), "organziationId") : null;
    }

    /** The organisation of the first group that the user administers with the Technadopt add-on, or null. */
    private String orgOfOwner(String userId) {
        for (Store.Group g : s.groups.values()) {
            if (!"Admin".equals(s.status(g, userId))) continue;
            for (JsonObject a : g.addons) if ("Technadopt".equalsIgnoreCase(Call.str(a, "Type")) && orgOf(a) != null) return orgOf(a);
        }
        return null;
    }

    /** A product is seen by the access lists it is in; a product in none is public. */
    private static boolean visible(Product p, List<String> accessListIds) {
        String acl = Call.str(p.info, "AccessListId");
        return acl == null || acl.isEmpty() || accessListIds.contains(acl);
    }

    private String caller(Call c) {
        String id = c.bearer == null ? null : tokens.get(c.bearer);
        if (id == null) throw Call.message(401, "Authorization has been denied for this request.");
        return id;
    }

    // ---- list ----------------------------------------------------------------------------

    /** Products of the caller's access lists. activeOnly=true: the active ones; false: all of them with isAdminCall=true, else those the caller may edit. search, filterTags, filterCategories narrow. */
    private JsonElement topics(Call c, String me) {
        boolean activeOnly = "true".equalsIgnoreCase(c.q("activeOnly")), all = "true".equalsIgnoreCase(c.q("isAdminCall"));
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<String> tags = list(c.q("filterTags")), cats = list(c.q("filterCategories")), acl = list(c.q("accessListIds"));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Product> e : products.entrySet()) {
            Product p = e.getValue();
            if (!visible(p, acl) || (activeOnly ? !p.active : !all && !canEdit(p, me))) continue;
            String name = Call.str(p.info, "CategoryName"), desc = Call.str(p.info, "Description");
            if (!search.isEmpty() && !e.getKey().equalsIgnoreCase(search) && !(name + " " + desc).toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!cats.isEmpty() && !cats.contains(p.categoryId)) continue;
            if (!tags.isEmpty() && tagIds(p).stream().noneMatch(tags::contains)) continue;
            out.add(topic(p, me));
        }
        int start = num(c.q("start"), 0), limit = num(c.q("limit"), 20);
        return page("Topics", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    private JsonObject topic(Product p, String me) {
        JsonObject t = new JsonObject();
        t.addProperty("TopicId", Call.str(p.info, "CategoryID"));
        t.addProperty("TopicName", Call.str(p.info, "CategoryName"));
        t.addProperty("TopicDescription", Call.str(p.info, "Description"));
        t.addProperty("websiteURL", Call.str(p.info, "Website"));
        t.addProperty("DefaultVideoURL", Call.str(p.info, "VideoURL"));
        t.addProperty("ImageUrl", Call.str(p.info.getAsJsonObject("Image"), "URL"));
        t.add("TopicTags", p.info.get("TopicTags").deepCopy());
        t.addProperty("IsActive", p.active);
        t.addProperty("Locked", p.locked);
        t.addProperty("CanEdit", canEdit(p, me));
        t.addProperty("OpenForOwnership", p.info.get("OpenForOwnership").getAsBoolean());
        JsonObject cat = new JsonObject();
        cat.addProperty("TopicCategoryName", p.categoryName);
        t.add("TopicCategory", cat);
        Store.User owner = s.users.get(p.ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("Name", owner == null ? "" : owner.firstName + " " + owner.lastName);
        o.addProperty("Designation", Call.str(p.info, "OwnerDesignation"));
        o.addProperty("Idenedi", p.ownerId);
        o.addProperty("Phone", owner == null ? "" : owner.phone());
        t.add("TopicOwner", o);
        return t;
    }

    /** The product's owner, or an admin of the group whose organisation the product is in. */
    private boolean canEdit(Product p, String me) {
        String acl = Call.str(p.info, "AccessListId");
        return me.equals(p.ownerId) || (acl != null && !acl.isEmpty() && isOwner(me, acl));
    }

    /** The tags of the active products of the access lists, of these categories when some are named. */
    private JsonElement tags(List<String> acl, List<String> cats) {
        Map<String, JsonElement> all = new LinkedHashMap<>();
        for (Product p : products.values()) {
            if (!p.active || !visible(p, acl) || (!cats.isEmpty() && !cats.contains(p.categoryId))) continue;
            for (JsonElement t : p.info.getAsJsonArray("TopicTags")) all.putIfAbsent(Call.str(t.getAsJsonObject(), "TopicTagId"), t);
        }
        JsonArray out = new JsonArray();
        all.values().forEach(out::add);
        return out;
    }

    /** The stored tags of the caller's organisations as metadata tags {ColorCode, IsMetadataTag, TagName, TopicTagId}. */
    private JsonElement metadataTags(String me) {
        Map<String, String> all = new LinkedHashMap<>();
        for (Product p : products.values()) {
            for (JsonElement t : p.info.getAsJsonArray("TopicTags")) if (ownTag(Call.str(t.getAsJsonObject(), "TopicTagId"), me)) all.putIfAbsent(Call.str(t.getAsJsonObject(), "TopicTagId"), Call.str(t.getAsJsonObject(), "TagName"));
        }
        JsonArray out = new JsonArray();
        all.forEach((id, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("ColorCode", 0);
            o.addProperty("IsMetadataTag", 1);
            o.addProperty("TagName", name);
            o.addProperty("TopicTagId", id);
            out.add(o);
        });
        return out;
    }

    private JsonElement categories(List<String> acl) {
        Map<String, String> all = new LinkedHashMap<>();
        for (Product p : products.values()) if (p.active && p.categoryId != null && visible(p, acl)) all.putIfAbsent(p.categoryId, p.categoryName);
        JsonArray out = new JsonArray();
        all.forEach((id, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty("TopicCategoryId", id);
            o.addProperty("TopicCategoryName", name);
            out.add(o);
        });
        return out;
    }

    private JsonElement types() {
        JsonObject t = new JsonObject();
        t.addProperty("TopicTypeId", "00000000-0000-0000-0000-000000000000");
        t.addProperty("TopicTypeName", "Topic");
        t.addProperty("IsDefault", true);
        t.addProperty("ShowAsSegment", false);
        JsonArray a = new JsonArray();
        a.add(t);
        JsonObject o = new JsonObject();
        o.add("TopicTypes", a);
        return o;
    }

    /** The organisations named by the groups' Technadopt add-ons. */
    private JsonElement accessList() {
        JsonArray out = new JsonArray();
        for (Store.Group g : s.groups.values()) {
            for (JsonObject a : g.addons) {
                if (!"Technadopt".equalsIgnoreCase(Call.str(a, "Type"))) continue;
                String org = orgOf(a);
                if (org == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("AccessListId", org);
                o.addProperty("Name", g.name);
                out.add(o);
            }
        }
        return out;
    }

    // ---- product owner ----------------------------------------------------------------------

    /** Add (no CategoryID) or Update: stores the detail model; a new product gets the standard slides. */
    private JsonElement save(JsonObject b, String me) {
        String name = Call.str(b, "CategoryName");
        if (name == null || name.trim().isEmpty()) throw new Call.Fail(400, message("The product name is required."));
        String id = Call.str(b, "CategoryID");
        Product p;
        if (id == null || id.isEmpty()) {
            if (!isOwner(me, null)) throw Call.message(403, "Only product owners can add products.");
            p = add(name, Call.str(b, "Description"), null, me);
            id = Call.str(p.info, "CategoryID");
        } else {
            p = product(id);
            if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can edit it.");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("CategoryID") && !e.getKey().equals("MetaTopicTags") && !e.getValue().isJsonNull()) p.info.add(e.getKey(), e.getValue());
        }
        p.info.addProperty("CategoryID", id);
        if (p.info.get("TopicTags").isJsonNull()) p.info.add("TopicTags", new JsonArray());
        return new JsonObject();
    }

    /** {CategoryID, IsActive}: the product shown or hidden; either way it is no longer locked. */
    private JsonElement activate(JsonObject b, String me) {
        Product p = product(Call.str(b, "CategoryID"));
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can show or hide it.");
        p.active = b.has("IsActive") && b.get("IsActive").getAsBoolean();
        p.locked = false;
        return new JsonObject();
    }

    /** PUT locks the product (a locked product is shown), DELETE unlocks it. */
    private JsonElement lock(Product p, boolean lock, String me) {
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can lock it.");
        p.locked = lock;
        if (lock) p.active = true;
        return new JsonObject();
    }

    /** {FileName, File (Base64)}: stores the image, answers its attachment. */
    private JsonElement upload(JsonObject b) {
        String name = Call.str(b, "FileName"), data = Call.str(b, "File");
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(data == null ? "" : data);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (name == null || bytes.length == 0) throw new Call.Fail(400, message("FileName and File (Base64) are required."));
        String id = "att-" + next++;
        images.put(id, bytes);
        JsonObject a = new JsonObject();
        a.addProperty("AttachementID", id);
        a.addProperty("Name", name);
        a.addProperty("URL", "");
        a.addProperty("FileExtension", "jpeg");
        a.addProperty("FileSize", String.valueOf(bytes.length));
        a.addProperty("Deleted", false);
        return a;
    }

    Product add(String name, String description, String category, String ownerId) {
        Product p = new Product();
        String id = "topic-" + next++;
        p.info.addProperty("CategoryID", id);
        p.info.addProperty("CategoryName", name);
        p.info.addProperty("Description", description);
        p.info.addProperty("TopicTypeID", "00000000-0000-0000-0000-000000000000");
        p.info.addProperty("OpenForOwnership", false);
        p.info.addProperty("OwnerIdenedi", ownerId);
        p.info.addProperty("TopicOwnerUserId", ownerId);
        p.info.addProperty("AccessListId", orgOfOwner(ownerId)); // the owner's organisation, until the edit screen names one
        p.info.add("TopicTags", new JsonArray());
        JsonObject image = new JsonObject(); // every product has an image; seeded ones have none to show
        image.addProperty("AttachementID", id + "-image");
        image.addProperty("Name", name + ".jpeg");
        image.addProperty("URL", "");
        p.info.add("Image", image);
        p.ownerId = ownerId;
        if (category != null) {
            p.categoryName = category;
            p.categoryId = "cat-" + category.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        }
        String[] types = {"TopicHeader", "Owner", "Materials", "Offers", "Feedback"};
        for (int i = 0; i < types.length; i++) {
            JsonObject slide = new JsonObject();
            slide.addProperty("SlideId", id + "-slide-" + (i + 1));
            slide.addProperty("SlideName", types[i]);
            slide.addProperty("CategoryId", id);
            slide.addProperty("SlideType", types[i]);
            slide.addProperty("Order", i);
            slide.addProperty("SlideContent", "{}");
            slide.addProperty("IsActive", true);
            slide.addProperty("ShowOnTop", 0);
            slide.addProperty("FromParent", false);
            p.slides.add(slide);
        }
        products.put(id, p);
        return p;
    }

    void addTag(Product p, String tag) {
        String id = tagId(orgOf(p), tag);
        tagNames.putIfAbsent(id, tag);
        p.info.getAsJsonArray("TopicTags").add(tag(p, id));
    }

    /** A tag as set on the product: {TopicTagId, TagName, ColorCode, TopicTagsMapperId}. */
    private JsonObject tag(Product p, String id) {
        JsonObject t = new JsonObject();
        t.addProperty("TopicTagId", id);
        t.addProperty("TagName", tagNames.get(id));
        t.addProperty("ColorCode", "#3F51B5");
        t.addProperty("TopicTagsMapperId", Call.str(p.info, "CategoryID") + "/" + id);
        return t;
    }

    /** A tag's id, one per name in an organisation. */
    private String tagId(String org, String name) {
        String id = "tag-" + (org == null ? "" : org + "-") + name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        if (org != null) tagOrgs.put(id, org);
        return id;
    }

    /** The organisation (access list) the product is in, or null. */
    private static String orgOf(Product p) {
        String acl = Call.str(p.info, "AccessListId");
        return acl == null || acl.isEmpty() ? null : acl;
    }

    /** A tag of no organisation, or of one whose group the caller administers. */
    private boolean ownTag(String id, String me) {
        String org = tagOrgs.get(id);
        return org == null || (me != null && isOwner(me, org));
    }

    /** The tags of the product's organisation that an owner may set on it, whose name holds search, each with its mapper id for this product. */
    private JsonElement topicTags(Call c, Product p) {
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (String id : tagNames.keySet()) if (Objects.equals(tagOrgs.get(id), orgOf(p)) && tagNames.get(id).toLowerCase(Locale.ROOT).contains(search)) out.add(tag(p, id));
        int start = num(c.q("startRowIndex"), 0), limit = num(c.q("maximumRows"), 20);
        return page("TopicTags", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    /** {TagName, CategoryId?} a new tag of the product's (else the caller's) organisation, or {TopicTagId, TagName} a tag of the caller's renamed on every product; answers the tag's id. */
    private JsonElement saveTag(JsonObject b, String me) {
        String name = Call.str(b, "TagName"), id = Call.str(b, "TopicTagId"), product = Call.str(b, "CategoryId");
        if (name == null || name.trim().isEmpty()) throw new Call.Fail(400, message("TagName is required."));
        if (id == null) id = tagId(product != null ? orgOf(product(product)) : orgOfOwner(me), name);
        else if (!tagNames.containsKey(id) || !ownTag(id, me)) throw new Call.Fail(404, message("No tag " + id + "."));
        tagNames.put(id, name.trim());
        for (Product p : products.values()) for (JsonElement t : p.info.getAsJsonArray("TopicTags")) if (id.equals(Call.str(t.getAsJsonObject(), "TopicTagId"))) t.getAsJsonObject().addProperty("TagName", name.trim());
        return new JsonPrimitive(id);
    }

    /** {CategoryId, TopicTagId}: sets the tag on the product, or takes it off when it is there; {Deactivate, TopicTagsMapperId}: takes it off. Answers the mapper id. */
    private JsonElement mapTag(JsonObject b, String me) {
        String mapper = Call.str(b, "TopicTagsMapperId");
        String[] ids = mapper != null ? mapper.split("/", 2) : new String[]{Call.str(b, "CategoryId"), Call.str(b, "TopicTagId")};
        Product p = product(ids[0]);
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can change its tags.");
        if (ids.length < 2 || !tagNames.containsKey(ids[1]) || !Objects.equals(tagOrgs.get(ids[1]), orgOf(p))) throw new Call.Fail(404, message("No tag " + (ids.length < 2 ? mapper : ids[1]) + "."));
        JsonArray tags = p.info.getAsJsonArray("TopicTags");
        boolean had = false;
        for (int i = tags.size() - 1; i >= 0; i--) if (ids[1].equals(Call.str(tags.get(i).getAsJsonObject(), "TopicTagId"))) had = tags.remove(i) != null;
        if (!had && mapper == null) tags.add(tag(p, ids[1]));
        return new JsonPrimitive(Call.str(p.info, "CategoryID") + "/" + ids[1]);
    }

    /** Deletes a tag of the caller's organisations and takes it off every product. */
    private JsonElement removeTag(String id, String me) {
        if (id == null || !ownTag(id, me) || tagNames.remove(id) == null) throw new Call.Fail(404, message("No tag " + id + "."));
        for (Product p : products.values()) {
            JsonArray tags = p.info.getAsJsonArray("TopicTags");
            for (int i = tags.size() - 1; i >= 0; i--) if (id.equals(Call.str(tags.get(i).getAsJsonObject(), "TopicTagId"))) tags.remove(i);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement slides(Product p) {
        return array(p.slides);
    }

    /** Slide/Add and Slide/Update: {SlideId?, CategoryId, SlideName, SlideType, SlideContent, Order, ...}; answers the slide's id. */
    private JsonElement saveSlide(JsonObject b) {
        Product p = product(Call.str(b, "CategoryId"));
        String id = Call.str(b, "SlideId");
        JsonObject slide = null;
        for (JsonObject x : p.slides) if (Call.str(x, "SlideId").equals(id)) slide = x;
        if (slide == null) {
            slide = new JsonObject();
            slide.addProperty("SlideId", Call.str(p.info, "CategoryID") + "-slide-" + (p.slides.size() + 1));
            slide.addProperty("Order", p.slides.size());
            slide.addProperty("IsActive", true);
            slide.addProperty("FromParent", false); // slides of a parent product are not kept
            p.slides.add(slide);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getKey().equals("SlideId") && !e.getValue().isJsonNull()) slide.add(e.getKey(), e.getValue());
        if (Call.str(slide, "SlideType") == null) slide.addProperty("SlideType", "SimpleSlide");
        return new JsonPrimitive(Call.str(slide, "SlideId")); // the app reads the slide's id
    }

    /** A slide shown or hidden by the product's owner (query isActive); answers the stored slide. */
    private JsonElement slideActive(Product p, String slideId, boolean active, String me) {
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can show or hide its slides.");
        for (JsonObject x : p.slides) {
            if (!slideId.equals(Call.str(x, "SlideId"))) continue;
            x.addProperty("IsActive", active);
            return x.deepCopy();
        }
        throw new Call.Fail(400, message("No slide " + slideId + "."));
    }

    /** {CategoryId, SlideIds}: the listed slides take, in the order listed, the places they held among themselves. */
    private JsonElement reorderSlides(JsonObject b, String me) {
        Product p = product(Call.str(b, "CategoryId"));
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can reorder its slides.");
        List<JsonObject> listed = new ArrayList<>();
        List<Integer> places = new ArrayList<>();
        for (JsonElement id : b.getAsJsonArray("SlideIds")) {
            JsonObject slide = p.slides.stream().filter(x -> id.getAsString().equals(Call.str(x, "SlideId"))).findFirst()
                    .orElseThrow(() -> new Call.Fail(400, message("No slide " + id.getAsString() + ".")));
            listed.add(slide);
            places.add(slide.get("Order").getAsInt());
        }
        places.sort(null);
        for (int i = 0; i < listed.size(); i++) listed.get(i).addProperty("Order", places.get(i));
        return new JsonObject();
    }

    /** {SlideId}: the slide, and the slides of the group it heads, taken off the product. */
    private JsonElement deleteSlide(String slideId, String me) {
        for (Product p : products.values()) {
            if (p.slides.stream().noneMatch(x -> Call.str(x, "SlideId").equals(slideId))) continue;
            if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can remove its slides.");
            p.slides.removeIf(x -> slideId.equals(Call.str(x, "SlideId")) || slideId.equals(Call.str(x, "ParentSectionId")));
            return new JsonObject();
        }
        throw new Call.Fail(400, message("No slide " + slideId + "."));
    }

    /** Documents and links are the materials stored; the other kinds count none. */
    private JsonElement materialsCount(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("VideosCount", 0);
        o.addProperty("LinksCount", p.links.size());
        o.addProperty("WebinarsCount", 0);
        o.addProperty("DocumentsCount", p.documents.size());
        return o;
    }

    /** The product's documents whose name holds search, from the start key's row, at most the limit key's. */
    private JsonElement documents(Call c, Product p, String startKey, String limitKey) {
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : p.documents) {
            if (!Call.str(d, "Name").toLowerCase(Locale.ROOT).contains(search)) continue;
            JsonObject x = d.deepCopy();
            x.remove("Content");
            out.add(x);
        }
        int start = num(c.q(startKey), 0), limit = num(c.q(limitKey), 20);
        return page("Documents", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    /** A stored document's file, for its DownloadUrl (asked without a token, as a browser would). */
    private JsonElement file(String id) {
        for (Product p : products.values()) for (JsonObject d : p.documents) if (id.equals(Call.str(d, "Id"))) return d.get("Content");
        throw Call.message(404, "No file " + id + ".");
    }

    /** A document (a JSON file) of the product, served at DownloadUrl under base. */
    JsonObject addDocument(Product p, String base, String name, JsonObject content) {
        return addDocument(p, base, name, "json", "application/json", content, content.toString().length());
    }

    /** A document of the product holding this content, served at DownloadUrl under base. */
    private JsonObject addDocument(Product p, String base, String name, String extension, String type, JsonElement content, int size) {
        String id = "doc-" + next++;
        JsonObject d = new JsonObject();
        d.addProperty("Id", id);
        d.addProperty("Name", name);
        d.addProperty("FileExtension", extension);
        d.addProperty("ContentType", type);
        d.addProperty("Size", size);
        d.addProperty("FileSize", size + " B");
        d.addProperty("DownloadUrl", base + "api/Attachment/Download/" + id);
        d.addProperty("ShareUrl", base + "api/Attachment/Download/" + id);
        d.addProperty("CreatedOn", Instant.now().toString());
        d.add("Content", content);
        p.documents.add(d);
        return d;
    }

    /** {CategoryId, ContentType, File (Base64), Name, Description}: a file put in the product's library, kept (as Base64) among its documents. */
    private JsonElement addToLibrary(JsonObject b, String me) {
        Product p = product(Call.str(b, "CategoryId"));
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can add to its library.");
        String name = Call.str(b, "Name"), data = Call.str(b, "File");
        int size;
        try {
            size = java.util.Base64.getMimeDecoder().decode(data == null ? "" : data).length;
        } catch (IllegalArgumentException e) {
            size = 0;
        }
        if (name == null || name.trim().isEmpty() || size == 0) throw new Call.Fail(400, message("Name and File (Base64) are required."));
        String base = ""; // the base URL of the Technadopt add-on of the product's organisation
        for (Store.Group g : s.groups.values()) {
            for (JsonObject a : g.addons) if ("Technadopt".equalsIgnoreCase(Call.str(a, "Type")) && orgOf(a) != null && orgOf(a).equals(Call.str(p.info, "AccessListId"))) base = Call.str(a, "BaseUrl");
        }
        JsonObject d = addDocument(p, base, name, name.substring(name.lastIndexOf('.') + 1), Call.str(b, "ContentType"), new JsonPrimitive(data), size);
        d.addProperty("Description", Call.str(b, "Description"));
        JsonObject out = d.deepCopy();
        out.remove("Content");
        return out;
    }

    /** A document taken out of the product's library; answers true. */
    private JsonElement removeDocument(String id, String me) {
        for (Product p : products.values()) {
            for (JsonObject d : p.documents) {
                if (!id.equals(Call.str(d, "Id"))) continue;
                if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can remove its files.");
                p.documents.remove(d);
                return new JsonPrimitive(true);
            }
        }
        throw new Call.Fail(400, message("No file " + id + "."));
    }

    /** A service (offer) of the product: {Title, Description, Amount, Currency, Unit}. */
    void addOffer(Product p, String title, String description, float amount, String currency) {
        JsonObject o = new JsonObject();
        o.addProperty("OfferId", "offer-" + next++);
        o.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
        o.addProperty("Title", title);
        o.addProperty("Description", description);
        o.addProperty("Amount", amount);
        o.addProperty("Currency", currency);
        o.addProperty("Unit", "Once");
        o.addProperty("Features", "");
        o.addProperty("IsRecomended", false);
        p.offers.add(o);
    }

    /** {Title, Description, Amount, Currency, Unit, Features, IsRecomended}: a new offer (offerId null) or a change to one. */
    private JsonElement saveOffer(Product p, String offerId, JsonObject b, String me) {
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can change its offers.");
        String title = Call.str(b, "Title");
        if (title == null || title.trim().isEmpty() || b.get("Amount") == null || b.get("Amount").isJsonNull()) throw new Call.Fail(400, message("Title and Amount are required."));
        JsonObject o = null;
        for (JsonObject x : p.offers) if (Call.str(x, "OfferId").equals(offerId)) o = x;
        if (offerId != null && o == null) throw new Call.Fail(404, message("No offer " + offerId + "."));
        if (o == null) {
            addOffer(p, title, "", 0, "");
            o = p.offers.get(p.offers.size() - 1);
        }
        for (String k : new String[]{"Title", "Description", "Amount", "Currency", "Unit", "Features", "IsRecomended"}) if (b.has(k) && !b.get(k).isJsonNull()) o.add(k, b.get(k));
        return o.deepCopy();
    }

    private JsonElement deleteOffer(Product p, String offerId, String me) {
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can change its offers.");
        if (!p.offers.removeIf(x -> offerId.equals(Call.str(x, "OfferId")))) throw new Call.Fail(404, message("No offer " + offerId + "."));
        return new JsonObject();
    }

    /** {CategoryId, Url}: a blog link among the product's materials (the page's title is not fetched). */
    private JsonElement addLink(JsonObject b, String me) {
        Product p = product(Call.str(b, "CategoryId"));
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can add links.");
        String url = Call.str(b, "Url");
        if (url == null || !url.matches("(?i)https?://\\S+")) throw new Call.Fail(400, message("A valid Url is required."));
        JsonObject l = new JsonObject();
        l.addProperty("LibraryLinkID", "link-" + next++);
        l.addProperty("Url", url);
        l.addProperty("Title", "");
        l.addProperty("Description", "");
        p.links.add(l);
        return l.deepCopy();
    }

    /** The product's links whose URL holds search, from startRowIndex, at most maximumRows. */
    private JsonElement links(Call c, Product p) {
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : p.links) if (Call.str(l, "Url").toLowerCase(Locale.ROOT).contains(search)) out.add(l);
        int start = num(c.q("startRowIndex"), 0), limit = num(c.q("maximumRows"), 20);
        return page("Links", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    private JsonElement deleteLink(String id, String me) {
        for (Product p : products.values()) {
            for (JsonObject l : p.links) {
                if (!Call.str(l, "LibraryLinkID").equals(id)) continue;
                if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can remove links.");
                p.links.remove(l);
                return new JsonObject();
            }
        }
        throw new Call.Fail(404, message("No link " + id + "."));
    }

    /** The products linked to this one that the caller sees, whose name holds search, from startRowIndex, at most maximumRows. */
    private JsonElement related(Call c, Product p, String me) {
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (String id : p.related) {
            Product r = products.get(id);
            if (r == null || !r.active || !Call.str(r.info, "CategoryName").toLowerCase(Locale.ROOT).contains(search)) continue;
            JsonObject t = detail(r);
            t.addProperty("CategoryLinkID", Call.str(p.info, "CategoryID") + "/" + id);
            t.addProperty("LinkedCategoryID", id);
            t.addProperty("CategoryId", id);
            t.addProperty("ImageURL", Call.str(r.info.getAsJsonObject("Image"), "URL"));
            t.addProperty("IsActive", r.active);
            t.addProperty("Locked", r.locked);
            t.addProperty("CanEdit", canEdit(r, me));
            out.add(t);
        }
        int start = num(c.q("startRowIndex"), 0), limit = num(c.q("maximumRows"), 20);
        return page("RelatedTopics", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    /** Links other to p; p gets a RelatedTopic slide that shows its linked products, when it has none. */
    void relate(Product p, Product other) {
        p.related.add(Call.str(other.info, "CategoryID"));
        for (JsonObject slide : p.slides) if ("RelatedTopic".equals(Call.str(slide, "SlideType"))) return;
        JsonObject content = new JsonObject();
        content.addProperty("Title", "Related products");
        content.addProperty("Orientation", "Vertical");
        JsonObject b = new JsonObject();
        b.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
        b.addProperty("SlideName", "Related products");
        b.addProperty("SlideType", "RelatedTopic");
        b.addProperty("SlideContent", content.toString());
        saveSlide(b);
    }

    /** The product's channels whose name or handle holds search, from startRowIndex, at most maximumRows. */
    private JsonElement channels(Call c, Product p) {
        String search = c.q("search") == null ? "" : c.q("search").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : p.channels) if ((Call.str(ch, "Name") + " " + Call.str(ch, "ChannelHandle")).toLowerCase(Locale.ROOT).contains(search)) out.add(ch);
        int start = num(c.q("startRowIndex"), 0), limit = num(c.q("maximumRows"), 20);
        return page("Channels", out.subList(Math.min(start, out.size()), Math.min(start + limit, out.size())), out.size());
    }

    /** {CategoryId, ChannelId}: a YouTube playlist (YTP) or Vimeo channel (VM) of the product, named by the playlist's title when the stand-in knows it. */
    private JsonElement addChannel(JsonObject b, String type, String me) {
        Product p = product(Call.str(b, "CategoryId"));
        if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can add channels.");
        String handle = Call.str(b, "ChannelId");
        if (handle == null || handle.trim().isEmpty()) throw new Call.Fail(400, message("ChannelId is required."));
        JsonObject ch = new JsonObject();
        ch.addProperty("CategoryChannelId", "channel-" + next++);
        ch.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
        ch.addProperty("ForAllAccessLists", false);
        ch.add("ContentChannelTags", new JsonArray());
        setChannel(ch, type, handle);
        p.channels.add(ch);
        return new JsonPrimitive(true);
    }

    private void setChannel(JsonObject ch, String type, String handle) {
        ch.addProperty("ChannelType", type);
        ch.addProperty("ChannelHandle", handle);
        ch.addProperty("Name", playlists.getOrDefault(handle, handle));
    }

    /** {CategoryChannelId, ChannelType, ChannelId}: the link points at another playlist or channel. */
    private JsonElement updateChannel(JsonObject b, String me) {
        String id = Call.str(b, "CategoryChannelId"), handle = Call.str(b, "ChannelId");
        for (Product p : products.values()) {
            for (JsonObject ch : p.channels) {
                if (!ch.get("CategoryChannelId").getAsString().equals(id)) continue;
                if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can change channels.");
                if (handle == null || handle.trim().isEmpty()) throw new Call.Fail(400, message("ChannelId is required."));
                setChannel(ch, Call.str(b, "ChannelType"), handle);
                return new JsonPrimitive(true);
            }
        }
        throw new Call.Fail(404, message("No channel " + id + "."));
    }

    private JsonElement removeChannel(String id, String me) {
        for (Product p : products.values()) {
            for (JsonObject ch : p.channels) {
                if (!ch.get("CategoryChannelId").getAsString().equals(id)) continue;
                if (!canEdit(p, me)) throw Call.message(403, "Only the product's owner can remove channels.");
                p.channels.remove(ch);
                return new JsonPrimitive(true);
            }
        }
        throw new Call.Fail(404, message("No channel " + id + "."));
    }

    /** www.googleapis.com: the YouTube Data API's playlistItems of a playlist the stand-in knows (no videos are kept). */
    StandInServer.Route youTube() {
        return c -> {
            if (!c.is("GET", "youtube", "v3", "playlistItems")) throw c.notFound();
            String id = c.q("playlistId");
            if (id == null || !playlists.containsKey(id)) throw Call.message(404, "The playlist identified with the request's playlistId parameter cannot be found.");
            JsonObject info = new JsonObject();
            info.addProperty("totalResults", 0);
            info.addProperty("resultsPerPage", 5);
            JsonObject o = new JsonObject();
            o.addProperty("kind", "youtube#playlistItemListResponse");
            o.add("items", new JsonArray());
            o.add("pageInfo", info);
            return o;
        };
    }

    /** The ISO 4217 codes the server prices in. */
    private static JsonElement currencies() {
        JsonArray out = new JsonArray();
        java.util.Currency.getAvailableCurrencies().stream().map(java.util.Currency::getCurrencyCode).sorted().forEach(out::add);
        return out;
    }

    /** A simple slide {Title, Text} after the product's others. */
    void addSlide(Product p, String title, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("Title", title);
        content.addProperty("Text", text);
        JsonObject b = new JsonObject();
        b.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
        b.addProperty("SlideName", title);
        b.addProperty("SlideType", "SimpleSlide");
        b.addProperty("SlideContent", content.toString());
        saveSlide(b);
    }

    /** A group of slides (a Section rendered as cards), each card {title, text} with a "Read more" link. */
    void addSlideGroup(Product p, String name, String... titlesAndTexts) {
        JsonObject section = new JsonObject();
        section.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
        section.addProperty("SlideName", name);
        section.addProperty("SlideType", "Section");
        section.addProperty("SlideContent", "{\"RenderType\":\"Card\"}");
        String sectionId = saveSlide(section).getAsString();
        for (int i = 0; i + 1 < titlesAndTexts.length; i += 2) {
            JsonObject action = new JsonObject();
            action.addProperty("Label", "Read more");
            action.addProperty("Url", "https://example.org/" + Call.str(p.info, "CategoryID") + "/" + (i / 2 + 1));
            JsonObject content = new JsonObject();
            content.addProperty("Title", titlesAndTexts[i]);
            content.addProperty("Text", titlesAndTexts[i + 1]);
            content.add("Action", action);
            JsonObject b = new JsonObject();
            b.addProperty("CategoryId", Call.str(p.info, "CategoryID"));
            b.addProperty("SlideName", titlesAndTexts[i]);
            b.addProperty("SlideType", "SimpleSlide");
            b.addProperty("ParentSectionId", sectionId);
            b.addProperty("SlideContent", content.toString());
            saveSlide(b);
        }
    }

    // ---- feedback ----------------------------------------------------------------------------

    /** The detail model with the average of the stored ratings as Rating (0 when none). */
    private JsonObject detail(Product p) {
        JsonObject o = p.info.deepCopy();
        o.addProperty("Rating", p.ratings.stream().filter(r -> r.get("Rating").isJsonPrimitive()).mapToDouble(r -> r.get("Rating").getAsDouble()).average().orElse(0));
        return o;
    }

    private JsonElement ratings(Product p) {
        return page("Ratings", p.ratings);
    }

    private JsonElement mine(Product p, String me) {
        for (JsonObject r : p.ratings) if (me.equals(Call.str(r, "UserId"))) return r.deepCopy();
        return JsonNull.INSTANCE;
    }

    /** {CategoryId, Rating, Comment}: one rating per user and product, replaced when given again. */
    JsonElement rate(JsonObject b, String me) {
        Product p = product(Call.str(b, "CategoryId"));
        p.ratings.removeIf(r -> me.equals(Call.str(r, "UserId")));
        JsonObject r = new JsonObject();
        r.addProperty("RatingId", "rating-" + next++);
        r.addProperty("CategoryId", Call.str(b, "CategoryId"));
        r.addProperty("UserId", me);
        r.addProperty("Comment", Call.str(b, "Comment"));
        r.add("Rating", b.get("Rating"));
        r.addProperty("Hidden", false);
        r.addProperty("CreateDate", Instant.now().toString());
        r.addProperty("UpdateDate", Instant.now().toString());
        p.ratings.add(0, r);
        return r.deepCopy();
    }

    /** The caller's rating of the product taken off; the average and the count follow. */
    private JsonElement unrate(Product p, String me) {
        if (!p.ratings.removeIf(r -> me.equals(Call.str(r, "UserId")))) throw new Call.Fail(400, message("You have not rated this product."));
        return new JsonObject();
    }

    // ---- plumbing ----------------------------------------------------------------------------

    private Product product(String id) {
        Product p = id == null ? null : products.get(id);
        if (p == null) throw new Call.Fail(400, message("No product " + id + "."));
        return p;
    }

    private static List<String> tagIds(Product p) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : p.info.getAsJsonArray("TopicTags")) out.add(Call.str(t.getAsJsonObject(), "TopicTagId"));
        return out;
    }

    private static JsonObject page(String key, List<JsonObject> items) {
        return page(key, items, items.size());
    }

    private static JsonObject page(String key, List<JsonObject> items, int total) {
        JsonObject paging = new JsonObject();
        paging.addProperty("OriginalCount", total);
        paging.addProperty("PageSize", items.size());
        paging.addProperty("PageNumber", 1);
        paging.addProperty("TotalCount", total);
        JsonArray pa = new JsonArray();
        pa.add(paging);
        JsonObject o = new JsonObject();
        o.add("Paging", pa);
        o.add(key, array(items));
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(x.deepCopy());
        return a;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The Technadopt error body that the app parses: {error, error_description}. */
    private static JsonObject message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_request");
        o.addProperty("error_description", m);
        return o;
    }
}
