// Stand-in for MarkdownView (com.mukesh), which Maven Central does not serve: only the members this app calls.
package com.mukesh;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows Markdown as formatted text: headings, bullet and numbered lists, bold, italic, code, links
 * and images; HTML inside the text is kept as it is.
 */
public class MarkdownView extends AppCompatTextView {
    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
    private static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\s*(\\d+)[.)]\\s+(.*)$");

    public MarkdownView(Context context) { this(context, null); }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This stub passes the text through Html.fromHtml into a TextView and covers only the Markdown
     * forms toHtml knows, whereas the library's MarkdownView is a WebView that renders the
     * Markdown as a web page.
     */
    public void setMarkDownText(String markdown) {
        setText(Html.fromHtml(toHtml(markdown == null ? "" : markdown), Html.FROM_HTML_MODE_LEGACY));
    }

    static String toHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        String list = null;
        for (String line : markdown.split("\r?\n", -1)) {
            Matcher h = HEADING.matcher(line), b = BULLET.matcher(line), n = NUMBERED.matcher(line);
            String wanted = b.matches() ? "ul" : n.matches() ? "ol" : null;
            if (list != null && !list.equals(wanted)) {
                html.append("</").append(list).append('>');
                list = null;
            }
            if (wanted != null && list == null) html.append('<').append(list = wanted).append('>');
            if (h.matches()) {
                int level = h.group(1).length();
                html.append("<h").append(level).append('>').append(inline(h.group(2))).append("</h").append(level).append('>');
            } else if (b.matches()) {
                html.append("<li>").append(inline(b.group(1))).append("</li>");
            } else if (n.matches()) {
                html.append("<li>").append(n.group(1)).append(". ").append(inline(n.group(2))).append("</li>");
            } else if (line.trim().isEmpty()) {
                html.append("<br>");
            } else {
                html.append(inline(line)).append("<br>");
            }
        }
        if (list != null) html.append("</").append(list).append('>');
        return html.toString();
    }

    private static String inline(String text) {
        return text.replaceAll("!\\[([^\\]]*)\\]\\(([^)\\s]+)\\)", "<img src=\"$2\" alt=\"$1\">")
                .replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>")
                .replaceAll("`([^`]+)`", "<tt>$1</tt>")
                .replaceAll("(\\*\\*|__)(.+?)\\1", "<b>$2</b>")
                .replaceAll("(?<![\\w*])[*_](?![\\s*_])(.+?)(?<![\\s*_])[*_](?![\\w*])", "<i>$1</i>");
    }
}
