/*
 * Handles touches on a TextView's clickable spans itself: a span is remembered when pressed and
 * clicked only if the same span is under the finger on release. linkify() wires it up; on click, a
 * URLSpan's address goes to the listener first, and the span's own onClick runs when there is no
 * listener, no address, or the listener returns false. pressedSpan is the state carried from the
 * down event to the up or cancel event.
 */
package com.belralor.lormetra.core.helper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement method that reports link taps to a listener instead of always opening them.
 * The listener returns true when it handled the tap; false lets the link open as usual.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        boolean onLinkClicked(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;
    private ClickableSpan pressedSpan;

    /**
     * Adds links of the given Linkify mask (e.g. Linkify.ALL) to the text view and makes them
     * clickable through a new instance, which is returned for setting the listener.
     */
    public static BetterLinkMovementMethod linkify(int linkifyMask, TextView textView) {
        BetterLinkMovementMethod movementMethod = new BetterLinkMovementMethod();
        Linkify.addLinks(textView, linkifyMask);
        textView.setMovementMethod(movementMethod);
        return movementMethod;
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Selecting the span's range highlights the pressed link until the finger lifts or the
            // gesture is cancelled; a press off any link is not consumed.
            pressedSpan = findSpanUnderTouch(textView, text, event);
            if (pressedSpan != null) {
                Selection.setSelection(text, text.getSpanStart(pressedSpan), text.getSpanEnd(pressedSpan));
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // A click needs the same span at down and up: pressing one link and releasing over
            // another, or away from any link, clicks nothing.
            ClickableSpan span = findSpanUnderTouch(textView, text, event);
            Selection.removeSelection(text);
            boolean handled = false;
            if (span != null && span == pressedSpan) {
                dispatchClick(textView, span);
                handled = true;
            }
            pressedSpan = null;
            return handled;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
            Selection.removeSelection(text);
            return false;
        }
        // For move and other actions, the event is consumed only while a press on a link is in
        // progress.
        return pressedSpan != null;
    }

    private void dispatchClick(TextView textView, ClickableSpan span) {
        // Only a URLSpan carries an address; any other ClickableSpan goes straight to its own
        // onClick.
        String url = span instanceof URLSpan ? ((URLSpan) span).getURL() : null;
        boolean handled = url != null && onLinkClickListener != null && onLinkClickListener.onLinkClicked(textView, url);
        if (!handled) {
            span.onClick(textView);
        }
    }

    private static ClickableSpan findSpanUnderTouch(TextView textView, Spannable text, MotionEvent event) {
        // Touch coordinates become layout coordinates by removing padding and adding scroll, e.g.
        // a tap at x=50 with 16 px left padding and no scroll gives x=34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        // Before the text view has a layout there is nothing to hit.
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        // Taps left or right of a line's text are ignored, because getOffsetForHorizontal would
        // otherwise snap to the nearest character and could hit a link at the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = text.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap at the offset, the first one getSpans returns is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
