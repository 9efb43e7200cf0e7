package com.belralor.lormetra.core.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises YouTube links and builds their thumbnail URLs.
 */
public class YouTubeHelper {

    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtube\\.com|youtu\\.be|youtube-nocookie\\.com)/.+",
            Pattern.CASE_INSENSITIVE);

    /**
     * The 11-character id in watch?v=, youtu.be/, embed/, v/, shorts/ and live/ links.
     */
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:v=|/videos/|embed/|youtu\\.be/|/v/|/e/|shorts/|live/|watch\\?.*&v=)([A-Za-z0-9_-]{11})");

    private static YouTubeHelper instance;

    public static synchronized YouTubeHelper getInstance() {
        if (instance == null) {
            instance = new YouTubeHelper();
        }
        return instance;
    }

    public boolean isYouTubeUrl(String url) {
        return url != null && YOUTUBE_URL.matcher(url.trim()).matches() && extractVideoId(url) != null;
    }

    /**
     * The video id, or null when the URL carries none.
     */
    public String extractVideoId(String url) {
        if (url == null) return null;
        Matcher matcher = VIDEO_ID.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * "https://img.youtube.com/vi/{id}/hqdefault.jpg", or "" when the URL has no video id.
     */
    public String getYoutubeVideoThumbnailFromVideoUrl(String url) {
        String videoId = extractVideoId(url);
        return videoId == null ? "" : "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
    }
}
