/*
 * Builds styled text for TextViews and handles small UI text chores: applying Calligraphy
 * typefaces, sizes and colours through spans, highlighting search matches, shortening names and
 * long text, copying to the clipboard and opening web pages. Its methods are independent of each
 * other and keep no state. Resources, assets and colours are read through the application context
 * from App.getContext(), so that context must be available before any of these methods is called.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.App

import com.higher.vacancies.R

import constants.Fonts

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import java.util.Locale
import java.util.regex.Pattern

object TextUtil {

    /**
     * Fills the view with a fixed interview line and gives three parts of it the Rubik medium
     * typeface: from index 4 (just after "For ") up to the '@', from just after the '@' to one
     * character before "On", and from just after "On" to the end.
     */
    fun setInterviewSpanableInfo(interviewTime: TextView) {
        val builder = SpannableStringBuilder()
        builder.append("For").append(" 02.5 Hrs @ " + "09:30AM On 02nd Aug 2017")
        val starterText = builder.toString()
        val typefaceWilLineElgibleCriteria = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        val calligraphyTypefaceSpanmFirstText = CalligraphyTypefaceSpan(typefaceWilLineElgibleCriteria)
        builder.setSpan(calligraphyTypefaceSpanmFirstText, "For".length + 1, builder.toString().indexOf('@'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val typefaceWilLineElgibleCriteriaSecond = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        val calligraphyTypefaceSpanSecond = CalligraphyTypefaceSpan(typefaceWilLineElgibleCriteriaSecond)
        builder.setSpan(calligraphyTypefaceSpanSecond, builder.toString().indexOf('@') + 1, builder.toString().indexOf("On") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val typefaceWilLineElgibleCriteriaThird = TypefaceUtils.load(App.getContext().assets, Fonts.RUBIK_MEDIUM)
        val calligraphyTypefaceSpanThird = CalligraphyTypefaceSpan(typefaceWilLineElgibleCriteriaThird)
        builder.setSpan(calligraphyTypefaceSpanThird, builder.toString().indexOf("On") + 2, builder.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        interviewTime.setText(builder, TextView.BufferType.SPANNABLE)
    }

    @JvmStatic
    fun applyFontSpannableText(text: String?): SpannableString {

        // Loads the typeface named by the rubik_regular string resource from the app assets.
        val typefaceEditTextLabel =
                TypefaceUtils.load(App.getContext().assets, App.getContext().getString(R.string.rubik_regular))
        val calligraphyEditTextLabel = CalligraphyTypefaceSpan(typefaceEditTextLabel)
        val spannedString = SpannableString(text)
        // The span starts at 0 and covers as many characters as the error_field_required string
        // has, whatever the length of text.
        spannedString.setSpan(calligraphyEditTextLabel,
                0, App.getContext().getString(R.string.error_field_required).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannedString
    }

    @JvmStatic
    fun applyFontSpannableText(text: String, font: String?): SpannableString {

        val typefaceEditTextLabel =
                TypefaceUtils.load(App.getContext().assets, font)
        val calligraphyEditTextLabel = CalligraphyTypefaceSpan(typefaceEditTextLabel)
        val spannedString = SpannableString(text)
        spannedString.setSpan(calligraphyEditTextLabel,
                0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(AbsoluteSizeSpan(14,true),0,text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedString
    }

    @JvmStatic
    fun applyFontSpannableText(text: String, font: String?, color: Int, start: Int, end: Int): SpannableString {
        var typefaceEditTextLabel =
                TypefaceUtils.load(App.getContext().assets, font)
        val calligraphyEditTextLabel = CalligraphyTypefaceSpan(typefaceEditTextLabel)
        val spannedString = SpannableString(text)
        spannedString.setSpan(calligraphyEditTextLabel,
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan = ForegroundColorSpan(color)

        spannedString.setSpan(foregroundColorSpan, start, end, 0)
        spannedString.setSpan(AbsoluteSizeSpan(14,true),0,text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedString
    }

    @JvmStatic
    fun getSpannableText(searchItem: String, fullItem: String): Spannable {
        if (fullItem.lowercase(Locale.getDefault())
                .contains(searchItem.lowercase(Locale.getDefault()))
        ) {
            val spannable = Spannable.Factory.getInstance().newSpannable(fullItem)
            // The search text is matched literally, not as a regular expression
            val pattern = Pattern
                .compile(Pattern.quote(searchItem.lowercase(Locale.getDefault())))
            // Matching runs on the lowercased text, so the positions found are used as offsets
            // into the original fullItem.
            val matcher = pattern.matcher(fullItem.lowercase(Locale.getDefault()))
            try {
                while (matcher.find()) {
                    val colors = intArrayOf(ContextCompat.getColor(App.getContext() , R.color.colorPrimaryDark))
                    // A single empty state set matches every view state, so the colour applies
                    // whether the view is pressed, selected or neither.
                    val states = arrayOf(
                        intArrayOf())
                    val myList = ColorStateList(states, colors)
                    // A size of -1 and null family and link colour keep the view's own values;
                    // only the text colour changes.
                    spannable.setSpan(
                        TextAppearanceSpan(null, Typeface.NORMAL, -1,  myList, null),
                        matcher.start(), matcher.start() + searchItem.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return spannable
        }
        return SpannableString(fullItem)
    }
    @JvmStatic
    fun disableEllipsize(textView: TextView) {
        // Removes the line limit so the whole text is shown again.
        textView.maxLines = Int.MAX_VALUE
        textView.ellipsize = null
    }

    @JvmStatic
    fun enableEllipsize(textView: TextView, lines:Int) {
        textView.maxLines = lines
        textView.ellipsize = TextUtils.TruncateAt.END
    }

    // Keeps the first word plus the first letter of the following word
    @JvmStatic
    fun getFirstName(fullName : String): String {

        var fullName = fullName
        if (fullName.indexOf(' ') != -1)
            // Keeps the first word, the space and one more character; e.g. "John Smith" becomes
            // "John S". A trailing single space is kept with nothing after it.
            fullName = fullName.substring(0, minOf(fullName.indexOf(' ') + 2, fullName.length))
        return fullName
    }

    @JvmStatic
    fun getNamePrefix(name: String): String {
        val builder = StringBuilder(2)

        val array = name.split("\\s+".toRegex()).toTypedArray()

        for (namePart in array) {
            // Splitting on whitespace leaves an empty first part when the name starts with a
            // space, so empty parts are skipped.
            if (builder.length < 2 && namePart.isNotEmpty()) {
                builder.append(namePart.substring(0, 1))
            }
        }

        return builder.toString().uppercase(Locale.getDefault())
    }

    @JvmStatic
    fun capitalize(str: String?): String? {
        var str = str
        // A null or empty string is returned as it is; otherwise only the first character is
        // uppercased.
        if (str != null && str.isNotEmpty()) {
            str = str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1)
        }
        return str
    }

    fun getResourceColor(rId: Int): Int {
        return ContextCompat.getColor(App.getContext(), rId)
    }

    fun getResourceColorByAttr(attr: Int): Int {
        val typedValue = TypedValue()
        // Reads the colour for the given attribute from the context's styles, with 0 as the
        // default; the TypedArray is recycled afterwards because it is shared and must not be
        // held.
        val typedArray: TypedArray = App.getContext().obtainStyledAttributes(typedValue.data, intArrayOf(attr))
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()
        return color
    }

    // Cuts the text to maxLines at a word boundary and appends a highlighted read-more symbol
    @JvmStatic
    fun applyCustomEllipsizeSpanningWithExpandCollapse(maxLines: Int,
                                                       readMoreSymbol: String,
                                                       textToSpan: TextView, isLinkify:Boolean, searchValue:String?,searchMode:Int) {
        // Runs after the next layout pass, when getLineCount and getLayout give real values for
        // the current text and width.
        textToSpan.post {
            textToSpan.maxLines = maxLines
            if (textToSpan.getLineCount() > maxLines) {
                val lineStartIndex = textToSpan.getLayout().getLineStart(0)
                // The visible text is taken up to the end of line maxLines, then shortened by the
                // symbol's length to make room for it.
                val lineEndIndex = textToSpan.getLayout().getLineEnd(maxLines - 1)
                val text = textToSpan.getText().toString()
                var text2 = text.substring(lineStartIndex, lineEndIndex)
                var lastIndex = text2.length - readMoreSymbol.length
                text2 = text2.substring(lineStartIndex, lastIndex)
                // Walks back to the last character that is not a letter, '.' or '?', usually a
                // space, so no word is cut in half. Example: visible text "Hello big world" and
                // symbol "..." give "Hello big wo", then the space at index 9 is found, giving
                // "Hello big...". When every character matches, nothing more is removed.
                for (i in text2.length - 1 downTo 0) {
                    val charWord = text2.get(i).toString()
                    val value = charWord.matches("[a-zA-Z.?]*".toRegex())
                    if (!value) {
                        lastIndex = i
                        break
                    }

                }
                text2 = text2.substring(0, lastIndex) + readMoreSymbol
                val ss1 = SpannableStringBuilder(text2)
                // Colours the trailing symbol with colorPrimary and, on the next line, makes it
                // bold; the span runs from its start to the end of the text.
                ss1.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.getContext() , R.color.colorPrimary)), // Span
                        // to
                        // add
                        ss1.length - readMoreSymbol.length, ss1.length, 0)
                ss1.setSpan(StyleSpan(Typeface.BOLD), ss1.length - readMoreSymbol.length,
                        ss1.length, 0)
                textToSpan.setText(ss1)
            }
        }
    }

    @JvmStatic
    fun ellipsizeText(text : String,maxLength: Int) : String {
        var text = text
        // Text of maxLength characters or more is cut to maxLength and gets "..." appended;
        // "abcdef" with 3 gives "abc...", and "abc" with 3 gives "abc...".
        if (text.length >= maxLength)
            text = "${text.substring(0, maxLength)}..."
        return text
    }

    @JvmStatic
    fun copyText(url: String, activity: FragmentActivity) {
        // The clipboard service can be null; the safe call then skips the copy, but the toast is
        // still shown.
        val clipboard =  ContextCompat.getSystemService(activity, ClipboardManager::class.java)
        val clip = ClipData.newPlainText("copy" , url )
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(activity, "Invitation link copied", Toast.LENGTH_SHORT).show()
    }
    @JvmStatic
    fun openSite(url: String?, context: Context) {
        var url = url
        if (!url!!.contains("http://") && !url.contains("https://")) {
            url = "http://$url"
        }
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        // startActivity fails when no app can handle the URL; that error is caught and printed
        // rather than passed to the caller.
        try {
            context.startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
