package com.belralor.lormetra.core.helper.linkpreview;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Finds web links in free text.
 */
public class SearchUrls {

    /**
     * Returns every link in text, in order, exactly as written there (a link may lack a scheme).
     * An empty or null text gives an empty list.
     */
    public static ArrayList<String> matches(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            // Plain words with a dot but no scheme and no "www." (e.g. "end.Next") are not links.
            if (url.contains("://") || url.toLowerCase().startsWith("www.")) {
                urls.add(url);
            }
        }
        return urls;
    }
}
