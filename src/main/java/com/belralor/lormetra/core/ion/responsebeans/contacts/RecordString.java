/*
 * Turns a string of the form (label)uri into a RecordString. A regex splits off the label, the
 * rest is parsed as an android.net.Uri, and the URI scheme decides Type, SubEntry and the display
 * text. splitQuery pulls the q value out of geo URIs.
 */
package com.belralor.lormetra.core.ion.responsebeans.contacts;

import android.net.Uri;

import com.belralor.lormetra.core.helper.utils.IdenediEnums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordString {

    public String Label;
    public String Type;
    public String SubEntry = "";
    public Uri Uri;
    public String ValueToShow;
    /**
     * Groups are greedy: group 1 runs up to the last closing parenthesis and group 2 is the rest,
     * so (Home)tel:555 gives label Home and URI tel:555.
     */
    private static Pattern pattern = Pattern.compile("\\((.*)\\)(.*)");

    private RecordString() {

    }

    // The field named Uri shadows the class name, so the class is referenced fully qualified
    public static RecordString parse(String input) {
        RecordString recordString = new RecordString();
        Matcher matcher = pattern.matcher(input);
        // The result of find is not checked, so input without a (label) prefix makes group throw
        // IllegalStateException.
        matcher.find();
        recordString.Label = android.net.Uri.decode(matcher.group(1));
        recordString.Uri = android.net.Uri.parse(matcher.group(2));
        // A null scheme throws NullPointerException here, and an unlisted scheme leaves Type and
        // ValueToShow null and SubEntry empty.
        switch (recordString.Uri.getScheme()) {
            case "geo":
                recordString.Type = "PostalAddress";
                String data = recordString.Uri.getSchemeSpecificPart();
                // geo:0,0?q=Harbour Road takes the text after ?, giving q=Harbour Road, and shows
                // Harbour Road. Without a ? the whole scheme-specific part is shown.
                if (data.indexOf("?") != -1) {
                    recordString.ValueToShow = android.net.Uri.decode(splitQuery(data.substring(data.indexOf("?") + 1)).get("q"));
                } else {
                    recordString.ValueToShow = android.net.Uri.decode(recordString.Uri.getSchemeSpecificPart());
                }
                break;
            case "mailto":
                recordString.Type = "Email";
                recordString.ValueToShow = android.net.Uri.decode(recordString.Uri.getSchemeSpecificPart());
                break;
            case "tel":
                recordString.Type = "Phone";
                recordString.SubEntry = "tel";
                recordString.ValueToShow = android.net.Uri.decode(recordString.Uri.getSchemeSpecificPart());
                break;
            case "sms":
                recordString.Type = "Phone";
                recordString.SubEntry = "sms";
                recordString.ValueToShow = android.net.Uri.decode(recordString.Uri.getSchemeSpecificPart());
                break;
            case "http":
            case "https":
                recordString.Type = "Website";
                recordString.ValueToShow = recordString.Uri.toString();
                // A website is relabelled Social when its full text contains either contact URL
                // constant from IdenediEnums.
                if (recordString.ValueToShow.contains(IdenediEnums.URL_WHATS_APP_CONTACT) ||
                        recordString.ValueToShow.contains(IdenediEnums.URL_VEGA_CONTACT)) {
                    recordString.Type = "Social";
                }
                break;
            case "data":
                recordString.Type = "UNKNOWN";
                recordString.ValueToShow = android.net.Uri.decode(recordString.Uri.getSchemeSpecificPart());
                break;
        }
        return recordString;
    }

    /**
     * Treats the whole query as one key=value pair split at the first equals sign, so z=1&q=x maps
     * z to 1&q=x and q must come first. A query without = makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static Map<String, String> splitQuery(String query) {
        final Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        // Line breaks are normalised first: CRLF becomes LF and a doubled LF collapses to one.
        final String[] pairs = {query.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n")};
        for (String pair : pairs) {
            final int idx = pair.indexOf("=");
            query_pairs.put(pair.substring(0, idx), pair.substring(idx + 1));
        }
        return query_pairs;
    }

}
