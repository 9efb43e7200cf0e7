// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.renderer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.ShowCardAction;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

/**
 * Renders a card as plain views: text blocks, images, containers and columns, fact sets, media
 * (as a play button) and actions (as buttons that call the handler; ShowCard opens its card below).
 */
public class AdaptiveCardRenderer {
    private static final AdaptiveCardRenderer INSTANCE = new AdaptiveCardRenderer();

    public static AdaptiveCardRenderer getInstance() { return INSTANCE; }

    /**
     * The hostConfig and fragmentManager arguments are ignored in this stub, unlike the Adaptive
     * Cards renderer, which takes spacing, colours and font sizes from the host config.
     */
    public RenderedAdaptiveCard render(Context context, FragmentManager fragmentManager, AdaptiveCard card,
                                       ICardActionHandler handler, HostConfig hostConfig) {
        RenderedAdaptiveCard rendered = new RenderedAdaptiveCard(card);
        rendered.view = card(context, card, handler, rendered);
        return rendered;
    }

    private LinearLayout card(Context context, AdaptiveCard card, ICardActionHandler handler, RenderedAdaptiveCard rendered) {
        LinearLayout root = vertical(context);
        int pad = dp(context, 8);
        root.setPadding(pad, pad, pad, pad);
        for (BaseCardElement element : card.GetBody()) root.addView(element(context, element, handler, rendered));
        actions(context, root, card.GetActions(), handler, rendered);
        return root;
    }

    private View element(Context context, BaseCardElement element, ICardActionHandler handler, RenderedAdaptiveCard rendered) {
        JSONObject json = element.GetJson();
        switch (element.GetElementTypeString()) {
            case "TextBlock":
                return text(context, json.optString("text"), json);
            case "RichTextBlock": {
                StringBuilder text = new StringBuilder();
                JSONArray inlines = json.optJSONArray("inlines");
                for (int i = 0; inlines != null && i < inlines.length(); i++) {
                    Object inline = inlines.opt(i);
                    text.append(inline instanceof JSONObject ? ((JSONObject) inline).optString("text") : String.valueOf(inline));
                }
                return text(context, text.toString(), json);
            }
            case "Image": {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                Glide.with(context).load(json.optString("url")).into(image);
                return image;
            }
            case "Container":
                return group(context, element.GetChildren("items"), handler, rendered);
            case "ColumnSet": {
                LinearLayout row = new LinearLayout(context);
                for (BaseCardElement column : element.GetChildren("columns")) {
                    row.addView(group(context, column.GetChildren("items"), handler, rendered),
                            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                return row;
            }
            case "FactSet": {
                LinearLayout facts = vertical(context);
                JSONArray list = json.optJSONArray("facts");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject fact = list.optJSONObject(i);
                    if (fact != null) facts.addView(text(context, fact.optString("title") + "  " + fact.optString("value"), fact));
                }
                return facts;
            }
            case "Media": {
                // This stub draws only a bare play button for media and never calls onMediaStop,
                // unlike the library, which also shows the media's poster and player.
                Button play = new Button(context);
                play.setText("\u25B6");
                play.setOnClickListener(v -> handler.onMediaPlay(element, rendered));
                return play;
            }
            case "ActionSet": {
                LinearLayout set = vertical(context);
                actions(context, set, element.GetActions(), handler, rendered);
                return set;
            }
            default:
                return new View(context); // element kinds this stand-in does not draw
        }
    }

    private View group(Context context, List<BaseCardElement> items, ICardActionHandler handler, RenderedAdaptiveCard rendered) {
        LinearLayout group = vertical(context);
        for (BaseCardElement item : items) group.addView(element(context, item, handler, rendered));
        return group;
    }

    private void actions(Context context, LinearLayout parent, List<BaseActionElement> actions, ICardActionHandler handler,
                         RenderedAdaptiveCard rendered) {
        for (BaseActionElement action : actions) {
            Button button = new Button(context);
            button.setText(action.GetTitle());
            parent.addView(button);
            if (action instanceof ShowCardAction && ((ShowCardAction) action).GetCard() != null) {
                View shown = card(context, ((ShowCardAction) action).GetCard(), handler, rendered);
                shown.setVisibility(View.GONE);
                parent.addView(shown);
                button.setOnClickListener(v -> shown.setVisibility(shown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            } else {
                button.setOnClickListener(v -> handler.onAction(action, rendered));
            }
        }
    }

    private static TextView text(Context context, String text, JSONObject style) {
        TextView view = new TextView(context);
        view.setText(text);
        if ("bolder".equalsIgnoreCase(style.optString("weight"))) view.setTypeface(view.getTypeface(), Typeface.BOLD);
        // Each size is a fixed number here, whereas the library reads the size from the host
        // config's font sizes.
        switch (style.optString("size").toLowerCase()) {
            case "small": view.setTextSize(12); break;
            case "medium": view.setTextSize(17); break;
            case "large": view.setTextSize(21); break;
            case "extralarge": view.setTextSize(26); break;
            default: view.setTextSize(14);
        }
        return view;
    }

    private static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
