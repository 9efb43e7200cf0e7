/*
 * Builds a removable tag chip by inflating a layout with a title and a delete icon into this
 * LinearLayout. Besides its styling setters, it carries two caller payloads, a numeric tagId and
 * an arbitrary objectValue. It can also attach a value to the delete icon as its View tag, so a
 * close listener can tell which tag was tapped.
 */
package ui.CustomViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.higher.vacancies.R

import extentions.gone

import managers.FontManager

class CustomTagView : LinearLayout {

    private var title: TextView? = null
    private var delete: ImageView? = null
    private var view: LinearLayout? = null
    var tagId: Int = 0
    private var objectValue: Any? = null

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        init(context)
    }

    fun setBackGroundColor(color: Int) {
        val tagView = findViewById<LinearLayout>(R.id.linearTagContainer)
        // mutate() gives this view its own drawable state, so recolouring does not change other
        // views that share the same background resource; the cast requires the container's
        // background to be a GradientDrawable.
        val background = tagView.background.mutate() as GradientDrawable
        background.setColor(color)
        // Along with the new fill, the delete icon is tinted opaque white and the title is set to
        // colorWhite.
        delete?.setColorFilter(Color.argb(255, 255, 255, 255))
        title?.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    @Suppress("unused")
    fun setDeleteTag(any: Any) {
        // The value is stored on the icon view itself, so the listener given to setCloseListener,
        // which receives that icon, can read it back through getTag.
        delete?.tag = any
    }

    fun setObjectValue(any: Any) {
        objectValue = any
    }

    fun getObjectValue(): Any? {
        return objectValue
    }

    @Suppress("unused")
    fun hideDelete() {
        delete?.gone()
    }

    @Suppress("unused")
    fun getIcon(): ImageView {
        // Throws NullPointerException if the icon was never looked up, which happens when the
        // four-argument constructor gets a null context.
        return delete!!
    }

    @Suppress("unused")
    fun setIcon(id: Int) {
        delete?.setImageResource(id)
    }

    fun setTagBackground(id: Int) {
        // Acts only once the view field has been assigned, which init(Context) does; the
        // three-argument init keeps the inflated root in a local value instead.
        view?.setBackgroundResource(id)
    }

    @Suppress("unused")
    fun setTextColor(color: Int) {
        title?.setTextColor(color)
    }

    @Suppress("unused")
    fun setTextFont(font: String) {
        FontManager.applyFont(title, font)
    }

    @Suppress("unused")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        context?.let { init(it) }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_tag_view, this, false)
        title = view.findViewById(R.id.tv_tag_name)
        delete = view.findViewById(R.id.iv_delete)
        addView(view)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.custom_tag_view, this, false) as LinearLayout?
        title = view?.findViewById(R.id.tv_tag_name)
        delete = view?.findViewById(R.id.iv_delete)
        addView(view)
    }

    @Suppress("unused")
    fun setTitle(tagName: String) {
        title?.text = tagName;
    }

    @Suppress("unused")
    fun setCloseListener(onClickListener: OnClickListener) {
        // The wrapper passes the clicked delete icon through unchanged to the caller's listener.
        delete?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                onClickListener.onClick(view)
            }
        })
    }

}
