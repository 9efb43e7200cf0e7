/*
 * Builds styled text for TextViews: Calligraphy typeface, colour and size spans, case-insensitive
 * highlighting of a search term, and a read-more cut that rewrites a view's text after it is laid
 * out. Beside these sit helpers that toggle ellipsizing, shorten names, capitalise a string and
 * open a web address with a view intent. The helpers keep no state of their own, and most read
 * assets and resources through App.getContext(), which must be ready before they are called.
 */
package utils

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.App

import com.higher.vacancies.R

import constants.Fonts

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

object HigherTextUtil {


    /**
     * Writes a fixed interview line and gives the duration, time and date a medium Rubik typeface.
     * The offsets are searched for in the text itself, so the wording and the '@' and "On" markers
     * must stay as they are.
     */
    @JvmStatic
    fun setInterviewSpanableInfo(interviewTime: TextView) {
        val sb = SpannableStringBuilder()
        sb.append("For").append(" 02.5 Hrs @ 09:30AM On 02nd Aug 2017")
        var typeface = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        var textAppearanceBoldSpan = CalligraphyTypefaceSpan(typeface)
        sb.setSpan(textAppearanceBoldSpan, "For".length + 1, sb.toString().indexOf('@'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A new span object is made for each range because setting a span that is already attached
        // only moves it, which would leave just the last range styled.
        typeface = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        textAppearanceBoldSpan = CalligraphyTypefaceSpan(typeface)
        // The ranges come out as 4 to 13 ("02.5 Hrs "), then 14 to indexOf("On") - 1 = 22 (the
        // time), then 25 to the end at 39 (the date).
        sb.setSpan(textAppearanceBoldSpan, sb.toString().indexOf('@') + 1, sb.toString().indexOf("On") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        typeface = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        textAppearanceBoldSpan = CalligraphyTypefaceSpan(typeface)
        sb.setSpan(textAppearanceBoldSpan, sb.toString().indexOf("On") + 2, sb.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        interviewTime.setText(sb, TextView.BufferType.SPANNABLE)

    }

    /**
     * Puts regular Rubik from 0 to the length of the error_field_required string, so text must be
     * at least that long or setSpan throws.
     */
    @JvmStatic
    fun applyFontSpannableText(text: String?): SpannableString {
        val font = TypefaceUtils.load(App.getContext().assets, App.getContext().getString(R.string.rubik_regular))
        val boldSpan = CalligraphyTypefaceSpan(font)
        val spannableString = SpannableString(text)
        spannableString.setSpan(boldSpan, 0, App.getContext().getString(R.string.error_field_required).length, 33)


        return spannableString
    }

    /**
     * Font and size cover the whole text. The true argument makes AbsoluteSizeSpan read 14 as dip.
     */
    @JvmStatic
    fun applyFontSpannableText(text: String, font: String?): SpannableString {
        val fontCalligraph = TypefaceUtils.load(App.getContext().assets, font)
        val boldSpan = CalligraphyTypefaceSpan(fontCalligraph)
        val spannableString = SpannableString(text)
        spannableString.setSpan(boldSpan, 0, text.length, 33)
        spannableString.setSpan(AbsoluteSizeSpan(14, true), 0, text.length, 33)


        return spannableString
    }

    /**
     * The font and the colour int i cover only start until end, which must lie within text, while
     * the 14 dp size still spans all of it.
     */
    fun applyFontSpannableText(text: String, font: String?, i: Int, start: Int, end: Int): SpannableString {
        val fontCalligraph = TypefaceUtils.load(App.getContext().assets, font)
        val boldSpan = CalligraphyTypefaceSpan(fontCalligraph)
        val spannableString = SpannableString(text)
        spannableString.setSpan(boldSpan, start, end, 33)
        spannableString.setSpan(ForegroundColorSpan(i), start, end, 0)
        spannableString.setSpan(AbsoluteSizeSpan(14, true), 0, text.length, 33)


        return spannableString
    }

    // @param fullItem full string text which has a sub String searchItem
    // @param searchItem sub String to search for
    @JvmStatic
    fun getSpannableText(searchItem: String, fullItem: String?): Spannable {
        // A null fullItem gives an empty Spannable, and with no match the text comes back
        // unstyled.
        var spannable: Spannable = SpannableString(fullItem ?: "")

        // Both sides are lowercased and the offsets found are applied to the original text. For
        // "an" in "Android Analyst" the matches start at 0 and 8, giving spans 0–2 and 8–10.
        // Pattern.quote keeps characters such as '.' or '+' literal.
        if (fullItem != null && fullItem.toLowerCase().contains(searchItem.toLowerCase())) {
            spannable = Spannable.Factory.getInstance().newSpannable(fullItem)
            val p = Pattern.compile(Pattern.quote(searchItem.toLowerCase()))
            val m = p.matcher(fullItem.toLowerCase())
            try {

                // Each non-overlapping occurrence gets its own colorPrimaryDark span. The
                // ColorStateList's single empty state set applies that colour in all view states.
                // If setting a span fails, the error is printed and the spans already placed are
                // kept.
                while (m.find()) {
                    spannable.setSpan(
                            TextAppearanceSpan(null, 0, -1, ColorStateList(arrayOf(intArrayOf()), intArrayOf(ContextCompat.getColor(App.getContext(), R.color.colorPrimaryDark))), null),
                            m.start(),
                            m.start() + searchItem.length, 
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return spannable
    }


    @JvmStatic
    fun disableEllipsize(textView: TextView) {
        textView.maxLines = Integer.MAX_VALUE
        textView.ellipsize = null
    }

    @JvmStatic
    fun enableEllipsize(textView: TextView, lines: Int) {
        textView.maxLines = lines
        textView.ellipsize = TextUtils.TruncateAt.END
    }



    // Keeps the first word plus the initial of the following one
    @JvmStatic
    fun getFirstName(fullName: String): String {
        var firstName = fullName
        // "John Smith" becomes "John S". The end is kept within the name's length, so "John "
        // stays "John ".
        firstName = if (fullName.indexOf(' ') == -1) firstName else fullName.substring(0, minOf(fullName.indexOf(' ') + 2, fullName.length))
        return firstName
    }

    @JvmStatic
    fun getNamePrefix(name: String): String {
        val ret = java.lang.StringBuilder(2)
        // Takes the first letters of the first two non-empty words and uppercases them. "  mary
        // ann lee" gives "MA", "bob" gives "B" and a blank name gives an empty string.
        val matches = name
            .split("\\s+".toRegex())
        for (match in matches)
            if (ret.length < 2 && match.isNotEmpty()) ret.append(match.substring(0, 1))

        return ret.toString().toUpperCase()
    }

    @JvmStatic
    fun capitalize(s: String?): String? {
        // Null or empty input comes back unchanged, and only the first character is uppercased.
        return if (s == null || s.isEmpty()) s else s.substring(0, 1).toUpperCase() + s.substring(1)
    }

    /**
     * This method takes an TextView and apply custom ellipsize action on it.
     */

    @JvmStatic
    fun applyCustomEllipsizeSpanningWithExpandCollapse(maxLines: Int, readMoreSymbol: String, textToSpan: TextView, isLinkify: Boolean, searchValue: String?, searchMode: Int, context: Context) {

        // Posting defers the work until the view has been laid out, so layout and lineCount
        // describe its current text.
        textToSpan.post {
            textToSpan.maxLines = maxLines
            if (textToSpan.lineCount > maxLines) {

                // lineEndIndex ends the last visible line, and the kept text is shortened by the
                // symbol's length so the symbol fits in that space.
                var lineEndIndex = textToSpan.layout.getLineEnd(maxLines - 1)
                val text = textToSpan.text.toString().substring(textToSpan.layout.getLineStart(0), lineEndIndex)
                val splitPoint = text.length - readMoreSymbol.length
                var lastSpaceIndex = splitPoint

                // Walks back to the last character that is not a letter, '.' or '?', such as a
                // space, digit or comma, so that no word is split. If none is found, the cut stays
                // at the split point.
                for (i in text.substring(textToSpan.layout.getLineStart(0), lastSpaceIndex).length - 1 downTo 0) {
                    if (!text.substring(textToSpan.layout.getLineStart(0), lastSpaceIndex)[i].toString().matches("""[a-zA-Z.?]*""".toRegex())) {
                        lastSpaceIndex = i
                        break
                    }

                }
                // For "We hire fast" and "...", the split point is 9 and the walk stops at the
                // space at 7, giving "We hire...".
                val textToAppend = text.substring(textToSpan.layout.getLineStart(0), splitPoint).substring(0, lastSpaceIndex) + readMoreSymbol
                var ssBuilder = SpannableStringBuilder(textToAppend)

                val typedValue = TypedValue()
                // Only the symbol is styled: it gets the theme's colorPrimary, resolved through
                // references, and is made bold.
                context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                val color = typedValue.data
                ssBuilder.setSpan(ForegroundColorSpan(color), ssBuilder.length - readMoreSymbol.length, ssBuilder.length, 0)
                ssBuilder.setSpan(StyleSpan(Typeface.BOLD), ssBuilder.length - readMoreSymbol.length, ssBuilder.length, 0)

                textToSpan.setText(ssBuilder)
            }
        }

    }

    /**
     * Open site by open in browser.
     */

    @JvmStatic
    fun openSite(url: String?, context: Context) {

        var url = url
        if (url!!.contains("http://")) {
        } else if (!url!!.contains("https://")) {
            url = "http://" + url!!
        }

        try {
            // Failures such as no app handling the view intent are caught and printed instead of
            // crashing.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

}
