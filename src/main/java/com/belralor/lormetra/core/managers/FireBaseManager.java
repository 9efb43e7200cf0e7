/*
 * Turns incoming dynamic link strings into a route decision plus a stored Intent of extras, and
 * builds outgoing short dynamic links and share records through Firebase. handelDeepLinking
 * matches the link against a series of substring markers, parses the query of each matching kind
 * into a map, stores the parsed values as extras in intentExtraData and picks a
 * DynamicLinkRouteAction. For most kinds it chooses between splash and main tabs by whether
 * GroupsManager holds a group object. A caller reads the extras back through getIntentExtraData
 * after handelDeepLinking returns. generateDynamicShortLinkBySource sets fallback and redirect
 * options per DynamicLinkSource, tags the link with a UTC campaign timestamp kept in
 * dynamicLinkDateTime, and reports the short link or a failure through
 * DynamicLinkGenerationListener, while addLoggedInUsersDataToFireStoreForDynamicLinks adds the
 * current user to share data and sends it to a callable cloud function.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.navigation.DynamicLinkRouteAction;
import com.belralor.lormetra.features.main.blog.BlogDetails;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;

import j$.util.DesugarTimeZone;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FireBaseManager {
    /**
     * Uses the runtime class's simple name as the log tag for messages from the Firebase
     * callbacks.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Lazily created shared instance; the constructor is public as well, so other instances with
     * their own intentExtraData can exist beside this one.
     */
    private static FireBaseManager INSTANCE;
    /**
     * Campaign timestamp of the most recent generateDynamicShortLinkBySource call; null until the
     * first call, and overwritten by each later call, even one whose link build then fails.
     */
    private String dynamicLinkDateTime;
    /**
     * Extras from the last link kind that handelDeepLinking parsed; nothing here clears it, so it
     * still holds the previous link's data when a new link matches no kind or its parse throws.
     */
    private Intent intentExtraData;
    /**
     * Application context, which is why activities started from it need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private AppPreferencesHelper preferencesHelper;
    /**
     * Used only to read string resources for the link domain and for matching content links.
     */
    private CommonActions ca;

    /**
     * Synchronized so two threads calling this first at the same moment can't each create an
     * instance.
     */
    public static synchronized FireBaseManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FireBaseManager();
        }
        return INSTANCE;
    }

    /**
     * Reads the application context from AndroidApplication, so the application object must exist
     * before the first call.
     */
    public FireBaseManager() {
        context = AndroidApplication.Companion.applicationContext();
        ca = new CommonActions(context);
    }

    /**
     * Returns null until a link of a parsed kind has been handled.
     */
    public Intent getIntentExtraData() {
        return intentExtraData;
    }

    public void setIntentExtraData(Intent intentExtraData) {
        this.intentExtraData = intentExtraData;
    }


    /**
     * Checks the link against each marker in turn with independent if blocks, not else-if, so a
     * link matching several markers runs every matching block and the last one to assign
     * routeAction or intent data wins; only the blog block can return early. A block whose parsing
     * throws prints the exception and leaves routeAction and intentExtraData as the earlier steps
     * left them.
     */
    public DynamicLinkRouteAction handelDeepLinking(String deepLinkString) {
        // Default when no block chooses otherwise, including for links that match no marker.
        DynamicLinkRouteAction routeAction = DynamicLinkRouteAction.SHOW_SPLASH;

        // Blog links open BlogDetails at once with the raw link; this is the only kind that starts
        // an activity here.
        if (deepLinkString.contains("pages/blog/details")) {
            Intent intent = new Intent(context, BlogDetails.class);
            intent.putExtra("isDynamicLinkView", true);
            intent.putExtra("dynamicLink", deepLinkString);
            // Required because context is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // With a group object loaded the caller should do nothing more; without one the link
            // falls through to the remaining checks and, unless another matches, returns
            // SHOW_SPLASH.
            if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                return DynamicLinkRouteAction.NONE;
            }
        }

        // With no group object (the "not logged" case) the route action keeps its current value;
        // with one it asks the caller to close the screen.
        if (deepLinkString.contains("/eca?id=")) {
            if(GroupsManager.getInstance().getLormetraGroupObject() == null){
                // not logged
            }else{
                routeAction = DynamicLinkRouteAction.CLOSE_SCREEN;
            }
        }

        // Product links: the query is parsed only when the link also contains productname;
        // otherwise requestedProductData stays empty and the block does nothing.
        if (deepLinkString.contains("&productid=")) {
            String requestedProductData = "";
            if (deepLinkString.contains("productname")) {
                requestedProductData = deepLinkString.substring(deepLinkString.indexOf("?") + 1);
            }
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("productname") && requestedProductData.contains("productid") && requestedProductData.contains("referuseridenedi")) {
                try {
                    // Each pair is split on '=' and both sides URL-decoded, so the example gives
                    // productname=Pen, productid=42, referuseridenedi=7. A pair with nothing after
                    // '=' splits into one element, so reading index 1 throws and the catch skips
                    // the rest of the block; a value containing '=' keeps only the text up to the
                    // next '='.
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                URLDecoder.decode(requestedSplitData[1], "UTF-8")
                        );
                    }
                    String requestedProductId = queryParams.get("productid");
                    String requestedProductName = queryParams.get("productname");
                    String requestedWebinarTitle = queryParams.get("webinartitle");
                    String deepLinkDecodedUrlForWebMaterial = "";
                    try {
                        deepLinkDecodedUrlForWebMaterial = URLDecoder.decode(deepLinkString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String requestedReferUserId = queryParams.get("referuseridenedi");
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_PRODUCT_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, requestedProductName);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_ID, requestedProductId);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID, requestedReferUserId);
                    // Stored before the route is chosen so the caller can read the product extras
                    // whichever screen it opens.
                    setIntentExtraData(intent);
                    // No group object sends the user through splash first, with the extras waiting
                    // in intentExtraData; otherwise main tabs can handle them directly.
                    if (GroupsManager.getInstance().getLormetraGroupObject() == null) {
                        routeAction = DynamicLinkRouteAction.SHOW_SPLASH;
                    } else {
                        routeAction = DynamicLinkRouteAction.SHOW_MAIN_TABS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Webinar links need '?webinartitle=' in the link plus referuseridenedi= and &id= in the
        // query.
        if (deepLinkString.contains("?webinartitle=")) {
            String requestedProductData = deepLinkString.substring(deepLinkString.indexOf("?") + 1);
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("webinartitle=")
                    && requestedProductData.contains("referuseridenedi=") && requestedProductData.contains("&id=")) {
                try {
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        // Unlike the other blocks, pairs without '=' are skipped instead of
                        // failing the whole parse.
                        if(requestedSplit.contains("=")){
                            String[] requestedSplitData = requestedSplit.split("=");
                            queryParams.put(
                                    URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                    URLDecoder.decode(requestedSplitData[1], "UTF-8")
                            );
                        }
                    }
                    String requestedWebinarTitle = queryParams.get("webinartitle");
                    String deepLinkDecodedUrlForWebMaterial;
                    try {
                        // The title is decoded a second time after the map decode, so a
                        // twice-encoded title comes out plain, e.g. 'A%2520B' becomes 'A%20B' in
                        // the map and 'A B' here.
                        deepLinkDecodedUrlForWebMaterial = URLDecoder.decode(requestedWebinarTitle, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // If the second decode fails the once-decoded map value is used.
                        deepLinkDecodedUrlForWebMaterial = requestedWebinarTitle;
                    }
                    String requestedEventKey = queryParams.get("id");
                    String requestedReferUserId = queryParams.get("referuseridenedi");
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_WEBINAR_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_WEBINAR_TITLE, deepLinkDecodedUrlForWebMaterial);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_WEBINAR_ID, requestedEventKey);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID, requestedReferUserId);
                    // The event type extra is added only when the link carries a type parameter.
                    if(queryParams.containsKey("type")){
                        intent.putExtra(IdenediEnums.KEY_EXTRA_EVENT_TYPE, queryParams.get("type"));
                    }
                    setIntentExtraData(intent);
                    if (GroupsManager.getInstance().getLormetraGroupObject() == null) {
                        routeAction = DynamicLinkRouteAction.SHOW_SPLASH;
                    } else {
                        routeAction = DynamicLinkRouteAction.SHOW_MAIN_TABS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Video links: the marker must be 'videotitle=video' after '?' or '&', while the parse
        // below only checks for 'videotitle='.
        if (deepLinkString.contains("?videotitle=video") || deepLinkString.contains("&videotitle=video")) {
            String requestedProductData = deepLinkString.substring(deepLinkString.indexOf("?") + 1);

            HashMap<String, String> queryParams = new HashMap<>();

            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("videotitle=")) {
                try {
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                URLDecoder.decode(requestedSplitData[1], "UTF-8")
                        );
                    }

                    String requestedVideoTitle = queryParams.get("videotitle");
                    String requestedVideoUrl = deepLinkString.substring(0, deepLinkString.lastIndexOf((deepLinkString.contains("/?videotitle=") ? "/?videotitle=" : "&videotitle=")));

                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_VIDEO_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_VIDEO_URL, requestedVideoUrl);
                    setIntentExtraData(intent);

                    // With no group object the route action keeps its earlier value, SHOW_SPLASH
                    // unless a prior block changed it; with one it becomes NONE.
                    if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                        routeAction = DynamicLinkRouteAction.NONE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Document links also need fileextension= in the query.
        if (deepLinkString.contains("?documenttitle=")) {
            String requestedProductData = deepLinkString.substring(deepLinkString.indexOf("?") + 1);
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("documenttitle=")
                    && requestedProductData.contains("fileextension=")) {
                try {
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                URLDecoder.decode(requestedSplitData[1], "UTF-8")
                        );
                    }
                    // The substring below needs '/' right before '?documenttitle'; without it
                    // indexOf gives -1, substring throws, and the catch leaves intentExtraData
                    // unset by this block.
                    String requestedVideoTitle = queryParams.get("documenttitle");
                    String fileExtension = queryParams.get("fileextension");
                    // the download URL is the part of the link before the document query
                    String requestedVideoUrl = deepLinkString.substring(0, deepLinkString.indexOf("/?documenttitle"));
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_DOCUMENT_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DOCUMENT_DOWNLOAD_URL, requestedVideoUrl);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DOCUMENT_EXTENSION, fileExtension);
                    setIntentExtraData(intent);
                    // As with video links, only a loaded group object changes the route action, to
                    // NONE.
                    if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                        routeAction = DynamicLinkRouteAction.NONE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Announcement links take the query after the last '?', and gid=, &aid= and &rfuid= must
        // all be present.
        if (deepLinkString.contains("announcement/?gid=")) {
            String requestedProductData = deepLinkString.substring(deepLinkString.lastIndexOf("?") + 1);
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("gid=") && requestedProductData.contains("&aid=") && requestedProductData.contains("&rfuid=")) {
                try {

                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                URLDecoder.decode(requestedSplitData[1], "UTF-8")
                        );
                    }
                    String requestedGID = queryParams.get("gid");
                    String requestedAnnouncementId = queryParams.get("aid");
                    String requestedReferUserId = queryParams.get("rfuid");
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ANNOUNCEMENT_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_GROUP_ID, requestedGID);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ANNOUNCEMENT_ID, requestedAnnouncementId);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID, requestedReferUserId);
                    // Group, announcement and referrer ids are stored before choosing splash or
                    // main tabs, as in the product block.
                    setIntentExtraData(intent);
                    if (GroupsManager.getInstance().getLormetraGroupObject() == null) {
                        routeAction = DynamicLinkRouteAction.SHOW_SPLASH;
                    } else {
                        routeAction = DynamicLinkRouteAction.SHOW_MAIN_TABS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // News item links carry the same gid, aid and rfuid parameters and produce the same
        // announcement extras and route as the block above.
        if (deepLinkString.contains("news-item/")) {
            String requestedProductData = deepLinkString.substring(deepLinkString.lastIndexOf("?") + 1);
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("gid=") && requestedProductData.contains("&aid=") && requestedProductData.contains("&rfuid=")) {
                try {
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                URLDecoder.decode(requestedSplitData[1], "UTF-8")
                        );
                    }
                    String requestedGID = queryParams.get("gid");
                    String requestedAnnouncementId = queryParams.get("aid");
                    String requestedReferUserId = queryParams.get("rfuid");
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ANNOUNCEMENT_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_GROUP_ID, requestedGID);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ANNOUNCEMENT_ID, requestedAnnouncementId);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID, requestedReferUserId);
                    setIntentExtraData(intent);
                    if (GroupsManager.getInstance().getLormetraGroupObject() == null) {
                        routeAction = DynamicLinkRouteAction.SHOW_SPLASH;
                    } else {
                        routeAction = DynamicLinkRouteAction.SHOW_MAIN_TABS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        // Activity links mirror the product block, parsing the query only when activityname is
        // present.
        if (deepLinkString.contains("&activityid=")) {
            System.out.println("Dynamic Link" + deepLinkString);
            String requestedProductData = "";
            if (deepLinkString.contains("activityname")) {
                requestedProductData = deepLinkString.substring(deepLinkString.indexOf("?") + 1);
            }
            HashMap<String, String> queryParams = new HashMap<>();
            if (!CommonObjects.testEmpty(requestedProductData) && requestedProductData.contains("activityname") && requestedProductData.contains("activityid") && requestedProductData.contains("referuseridenedi")) {
                try {
                    String[] requestedSplits = requestedProductData.split("&");
                    for (String requestedSplit : requestedSplits) {
                        String[] requestedSplitData = requestedSplit.split("=");
                        // Only keys are URL-decoded here; values stay encoded, e.g.
                        // 'activityname=Morning%20Run' stores 'Morning%20Run'.
                        queryParams.put(
                                URLDecoder.decode(requestedSplitData[0], "UTF-8"),
                                requestedSplitData[1]
                        );
                    }
                    String requestedActivityId = queryParams.get("activityid");
                    String requestedActivityName = queryParams.get("activityname");
                    String requestedReferUserId = queryParams.get("referuseridenedi");
                    System.out.println("activityid" + requestedActivityId);
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ACTIVITY_DATA, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ACTIVITY_NAME, requestedActivityName);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ACTIVITY_ID, requestedActivityId);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID, requestedReferUserId);
                    setIntentExtraData(intent);
                    if (GroupsManager.getInstance().getLormetraGroupObject() == null) {
                        routeAction = DynamicLinkRouteAction.SHOW_SPLASH;
                    } else {
                        routeAction = DynamicLinkRouteAction.SHOW_MAIN_TABS;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return routeAction;
    }

    /**
     * The source string is passed to the analytics setSource call in
     * generateDynamicShortLinkBySource, and the enum value also selects the fallback rules there.
     */
    public enum DynamicLinkSource {
        ANNOUNCEMENT("announcement"),// ANNOUNCEMENT
        PRODUCT("product"),//Products
        EVENT("event"),//Event
        INVITE("invite"),//Invite
        PRODUCT_MATERIAL("product_material"), //Product Marketing Materials
        ACTIVITY("activity"),//Activities
        BLOG("blog");//Blog

        public String source;

        DynamicLinkSource(String value) {
            this.source = value;
        }
    }

    /**
     * The medium string is passed to the analytics setMedium call when a link is generated.
     */
    public enum DynamicLinkMedium {
        OTHER("other"),
        FACEBOOK("facebook"),
        INSTAGRAM("instagram"),
        TWITTER("twitter"),
        LINKED_IN("linkedin"),
        CHAT("chat");

        public String medium;

        DynamicLinkMedium(String value) {
            this.medium = value;
        }
    }

    /**
     * Returns the campaign timestamp attached to the most recently requested link.
     */
    public String getDynamicLinkDateTime() {
        return dynamicLinkDateTime;
    }

    /**
     * A failed task calls onFailed once, from its complete listener; the failure listener only logs.
     */
    public interface DynamicLinkGenerationListener {
        public void onShortLinkSuccess(String dynamicLinkString);

        public void onFailed();
    }

    /**
     * Builds a short dynamic link to contentLink and reports it through listener asynchronously,
     * after this method returns. The source decides whether the Android and iOS fallback URLs are
     * set to contentLink with forced redirect, so users without the app open the web page instead
     * of the store.
     */
    public void generateDynamicShortLinkBySource(String contentLink, DynamicLink.SocialMetaTagParameters socialMetaTagParameters, DynamicLinkSource requestSource, DynamicLinkMedium requestMedium, DynamicLinkGenerationListener listener) {
        DynamicLink.AndroidParameters.Builder androidParameters = new DynamicLink.AndroidParameters.Builder("com.example.app");
        DynamicLink.IosParameters.Builder iosParameters = new DynamicLink.IosParameters.Builder(IdenediEnums.IOS_APP_BUNDLE_ID);
        DynamicLink.GoogleAnalyticsParameters.Builder googleAnalyticsParameters = new DynamicLink.GoogleAnalyticsParameters.Builder();
        DynamicLink.NavigationInfoParameters.Builder navigationInfoParameters = new DynamicLink.NavigationInfoParameters.Builder();
        // Announcement links always fall back to the web page and get no App Store id; every other
        // source sets the App Store id.
        if (requestSource == DynamicLinkSource.ANNOUNCEMENT) {
            androidParameters.setFallbackUrl(Uri.parse(contentLink));
            iosParameters.setFallbackUrl(Uri.parse(contentLink));
            navigationInfoParameters.setForcedRedirectEnabled(true);
        } else {
            iosParameters.setAppStoreId(IdenediEnums.IOS_APP_STORE_ID);
        }
        /*PRODUCT*/
        if (requestSource == DynamicLinkSource.PRODUCT) {
            // Product links fall back to the web page unless they contain the share-product
            // resource string.
            if (!contentLink.contains(ca.getResourceString(R.string.dynamic_link_share_product))) {
                androidParameters.setFallbackUrl(Uri.parse(contentLink));
                iosParameters.setFallbackUrl(Uri.parse(contentLink));
                navigationInfoParameters.setForcedRedirectEnabled(true);
            }
        }
        if (requestSource == DynamicLinkSource.EVENT) {
            // Event links fall back only when they point at the web app base URL.
            if (contentLink.contains(ca.getResourceString(R.string.url_base_flavour_webapp))) {
                androidParameters.setFallbackUrl(Uri.parse(contentLink));
                iosParameters.setFallbackUrl(Uri.parse(contentLink));
                navigationInfoParameters.setForcedRedirectEnabled(true);
            }
        }
        if (requestSource == DynamicLinkSource.PRODUCT_MATERIAL) {
            // Marketing material fallback is chosen by the same video and document query markers
            // that handelDeepLinking recognizes, plus blog title markers.
            if (contentLink.contains("?videotitle=") || contentLink.contains("&videotitle=")
                    || contentLink.contains("?blogtitle=") || contentLink.contains("&blogtitle=")
                    || contentLink.contains("?documenttitle=")) {
                androidParameters.setFallbackUrl(Uri.parse(contentLink));
                iosParameters.setFallbackUrl(Uri.parse(contentLink));
                navigationInfoParameters.setForcedRedirectEnabled(true);
            }
        }
        // Activity links always fall back, like announcements, but keep the App Store id set
        // above.
        if (requestSource == DynamicLinkSource.ACTIVITY) {
            androidParameters.setFallbackUrl(Uri.parse(contentLink));
            iosParameters.setFallbackUrl(Uri.parse(contentLink));
            navigationInfoParameters.setForcedRedirectEnabled(true);
        }
        // UTC timestamp used as the campaign name
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US);
        // The 'SSSSSS' pattern pads milliseconds to six digits, so 123 ms formats as '.000123';
        // the zone is set to UTC so the time matches the literal 'Z'.
        isoFormat.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        // Stored in the field before the async build, so getDynamicLinkDateTime reflects this
        // request as soon as the method returns, even if the build later fails.
        dynamicLinkDateTime = isoFormat.format(DateTimeUtils.nowUTC());
        googleAnalyticsParameters.setSource(requestSource.source)
                .setMedium(requestMedium.medium)
                .setCampaign(dynamicLinkDateTime);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(contentLink))
                .setDomainUriPrefix("https://" + ca.getResourceString(R.string.dynamic_link_base))
                // Open links with this app on Android
                .setAndroidParameters(androidParameters.build())
                .setIosParameters(iosParameters.build())
                .setSocialMetaTagParameters(socialMetaTagParameters)
                .setGoogleAnalyticsParameters(googleAnalyticsParameters.build())
                .setNavigationInfoParameters(navigationInfoParameters.build())
                .buildShortDynamicLink()
                .addOnCompleteListener(task -> {
                    // A successful task whose result or short link is null also goes to onFailed.
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
                        listener.onShortLinkSuccess(task.getResult().getShortLink().toString());
                    } else {
                        listener.onFailed();
                    }
                }).addOnFailureListener(e -> {
                    AppLogger.INSTANCE.e(TAG, e.getMessage());
                });
    }

    /**
     * Adds the current user's identity and full name to the caller's map in place, replacing any
     * values under those keys, then sends the map to the recordShare callable unless the flavor
     * check returns early.
     */
    public void addLoggedInUsersDataToFireStoreForDynamicLinks(Map<String, Object> data) {
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_USER_ID, UserConfig.getInstance().getIdentity());
        data.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_USER_Name, UserConfig.getInstance().getFullName());

        // The map is filled before this check, so the caller's map holds the user fields even when
        // nothing is sent.
        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
            return;
        }

        // Uses the Functions instance for the named region, so the callable must be deployed
        // there.
        FirebaseFunctions mFunctions = FirebaseFunctions
                .getInstance("asia-east2");
        mFunctions
                .getHttpsCallable("recordShare")
                .call(data)
                .addOnCompleteListener(task -> {
                    // Failures are only logged; nothing is reported back to the caller.
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                            FirebaseFunctionsException.Code code = ffe.getCode();
                            Object details = ffe.getDetails();
                            AppLogger.INSTANCE.d(TAG, "Store Function Failed");
                        }
                        AppLogger.INSTANCE.d(TAG, "Store Function Failed");
                    } else {
                        // Expects the function to return a String or null; an empty result is not
                        // logged.
                        String result = (String) Objects.requireNonNull(task.getResult()).getData();
                        if (!CommonObjects.testEmpty(result)) {
                            AppLogger.INSTANCE.d(TAG, "Store Function Success Result: " + result);
                        }
                    }

                });
    }

}
