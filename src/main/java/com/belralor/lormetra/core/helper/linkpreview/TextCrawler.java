/*
 * Builds a SourceContent for one URL in a single blocking call. It completes the URL, fetches it
 * with Jsoup and stops early for image or video responses. Otherwise it parses the page, collects
 * meta values through getMetaTags and metaContent, and fills the title, description, type and
 * canonical URL. Images come from the swappable imagePickingStrategy, the only per-instance state.
 * Any failure is reported through the success flag rather than thrown.
 */
package com.belralor.lormetra.core.helper.linkpreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a web page for a link preview: follows redirects, then takes title, description, image and
 * type from the Open Graph / Twitter / plain meta tags, falling back to the title element and the
 * page's images. Runs on the calling thread, so callers use a background thread.
 */
public class TextCrawler {

    /**
     * These short keys serve twice: as suffixes in the og:, twitter: and plain meta selectors, and
     * as the keys of the map that getMetaTags returns.
     */
    static final String META_TITLE = "title";
    static final String META_DESCRIPTION = "description";
    static final String META_IMAGE = "image";
    static final String META_URL = "url";
    static final String META_TYPE = "type";

    /**
     * Applied to the whole Jsoup request, so a slow site fails after about 15 seconds and is
     * reported as success false.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Chrome Mobile Safari/537.36";

    /**
     * Read on every fetch, so a strategy set through the setter applies to later calls on this
     * instance.
     */
    private ImagePickingStrategy imagePickingStrategy = new DefaultImagePickingStrategy();

    public TextCrawler() {
    }

    public void setImagePickingStrategy(ImagePickingStrategy imagePickingStrategy) {
        this.imagePickingStrategy = imagePickingStrategy;
    }

    public SourceContent getLinkPreviewWithoutAsync(String url) {
        SourceContent sourceContent = new SourceContent();
        String link = url == null ? "" : url.trim();
        if (!link.isEmpty() && !link.contains("://")) {
            link = "http://" + link;
        }
        sourceContent.setUrl(link);
        sourceContent.setFinalUrl(link);
        // Blank or null input returns without any network call; success is never set on this path.
        if (link.isEmpty()) {
            return sourceContent;
        }
        try {
            // ignoreContentType stops Jsoup throwing on non-HTML bodies, which lets the image and
            // video branches below run. followRedirects makes response.url() the last address in
            // the chain.
            Connection.Response response = Jsoup.connect(link)
                    .userAgent(USER_AGENT)
                    .timeout(TIMEOUT_MS)
                    .followRedirects(true)
                    .ignoreContentType(true)
                    .execute();
            String finalUrl = response.url().toString();
            sourceContent.setFinalUrl(finalUrl);
            // A missing content type becomes "", which falls through to HTML parsing. Lower-casing
            // lets "Image/PNG" match.
            String contentType = response.contentType() == null ? "" : response.contentType().toLowerCase();

            // A direct image link uses its own final URL as the only image and gets no title or
            // description.
            if (contentType.startsWith("image/")) {
                List<String> images = new ArrayList<>();
                images.add(finalUrl);
                sourceContent.setImages(images);
                sourceContent.setMediaType("image");
                sourceContent.setSuccess(true);
                return sourceContent;
            }
            if (contentType.startsWith("video/")) {
                sourceContent.setMediaType("video");
                sourceContent.setSuccess(true);
                return sourceContent;
            }

            Document doc = response.parse();
            HashMap<String, String> metaTags = getMetaTags(doc);
            sourceContent.setMetaTags(metaTags);

            String title = metaTags.get(META_TITLE);
            // A page without og, twitter or plain title meta falls back to its title element.
            if (title == null || title.isEmpty()) {
                title = doc.title();
            }
            sourceContent.setTitle(title == null ? "" : title.trim());

            String description = metaTags.get(META_DESCRIPTION);
            sourceContent.setDescription(description == null ? "" : description.trim());

            String type = metaTags.get(META_TYPE);
            sourceContent.setMediaType(type == null ? "" : type);

            String canonical = metaTags.get(META_URL);
            // Only absolute values replace the redirect target; a relative og:url such as
            // "/post/1" is ignored.
            if (canonical != null && canonical.startsWith("http")) {
                sourceContent.setFinalUrl(canonical);
            }

            sourceContent.setImages(imagePickingStrategy.getImages(null, doc, metaTags));
            sourceContent.setSuccess(true);
        } catch (Exception e) {
            sourceContent.setSuccess(false);
        }
        return sourceContent;
    }

    /**
     * Meta values by short key (title, description, image, url, type). Open Graph wins over
     * Twitter cards, which win over plain meta names. The image is made absolute.
     */
    private HashMap<String, String> getMetaTags(Document doc) {
        HashMap<String, String> metaTags = new HashMap<>();
        String[] keys = {META_TITLE, META_DESCRIPTION, META_IMAGE, META_URL, META_TYPE};
        for (String key : keys) {
            // Tries three sources per key in a fixed order. For example, a page with only
            // name="twitter:title" content=" A " yields title "A".
            String value = metaContent(doc, "meta[property=og:" + key + "]");
            if (value.isEmpty()) {
                value = metaContent(doc, "meta[name=twitter:" + key + "]");
            }
            if (value.isEmpty()) {
                value = metaContent(doc, "meta[name=" + key + "]");
            }
            if (!value.isEmpty()) {
                metaTags.put(key, value);
            }
        }
        Element image = doc.selectFirst("meta[property=og:image], meta[name=twitter:image], meta[name=image]");
        if (image != null && !image.absUrl("content").isEmpty()) {
            metaTags.put(META_IMAGE, image.absUrl("content"));
        }
        return metaTags;
    }

    private static String metaContent(Document doc, String cssQuery) {
        Element element = doc.selectFirst(cssQuery);
        // Returns "" rather than null, so getMetaTags can chain its fallbacks with isEmpty.
        return element == null ? "" : element.attr("content").trim();
    }
}
