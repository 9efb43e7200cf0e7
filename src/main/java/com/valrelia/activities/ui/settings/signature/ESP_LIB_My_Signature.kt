/*
 * Lets the user set their signature, either as a typed name in a chosen font or as a drawing on a
 * pad. onCreate builds the pad, the font spinner and the two-tab switch, then loadSignature fills
 * the form from the server's saved signature. The shared flags isTyped (set by showMode) and
 * selectedStyle (set by the spinner) decide what save sends. save posts a multipart request with
 * the type, name, font family and, for drawings, a PNG, and closes the screen on success.
 */
package com.valrelia.activities.ui.settings.signature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_GoogleFontsLibrary
import com.valrelia.models.signature.ESP_LIB_SignatureDAO
import com.valrelia.models.signature.ESP_LIB_StylesDAO

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.io.FileOutputStream

/**
 * The signed-in user's signature used when signing criteria: typed (name in one of the signature
 * fonts, type "Font") or drawn on a pad (type "Image", sent as a PNG).
 */
class ESP_LIB_My_Signature : ESP_LIB_BaseActivity() {

    /**
     * Null when getCompRoot returns null; loading and saving are then skipped through the safe
     * calls.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Starts true to match the first tab, which showMode(true) also shows on start; save picks its
     * branch from it.
     */
    private var isTyped = true
    /**
     * Stays null until the spinner reports a selection; save then sends an empty font family.
     */
    private var selectedStyle: ESP_LIB_StylesDAO? = null
    private var pad: SignaturePad? = null

    /** Same fonts, order and names as the criteria rows (ESP_LIB_CriteriaViewHolder). */
    private val styles: List<ESP_LIB_StylesDAO> by lazy {
        // This array and names are parallel by index (11 entries each), so a font must be added to
        // both at the same position.
        val res = intArrayOf(R.raw.caveat_regular, R.raw.dancingscript, R.raw.gloriagallelujah_regular,
            R.raw.greatvibes_regular, R.raw.indieflower_regular, R.raw.kaushanscript_regular,
            R.raw.pacifico_regular, R.raw.pangolin_regular, R.raw.parisienne_regular,
            R.raw.rocksalt_regular, R.raw.sacramento_regular)
        val names = arrayOf("caveat_regular", "dancingscript", "gloriagallelujah_regular", "greatvibes_regular",
            "indieflower_regular", "kaushanscript_regular", "pacifico_regular", "pangolin_regular",
            "parisienne_regular", "rocksalt_regular", "sacramento_regular")
        names.indices.map { i ->
            ESP_LIB_StylesDAO().apply {
                // Drops the suffix and capitalises the first letter, e.g. "caveat_regular" becomes
                // "Caveat" and "dancingscript" becomes "Dancingscript".
                signatureTitle = names[i].removeSuffix("_regular").replaceFirstChar { it.uppercase() }
                fontStyle = res[i]
                // The full raw name is kept here because loadSignature finds the saved font by
                // comparing it with this value.
                fontFamily = names[i]
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_my_signature)
        apiService = getCompRoot()?.getService(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_signature)

        // The pad is made in code and fills the flsignaturepad frame.
        pad = SignaturePad(this).also {
            findViewById<FrameLayout>(R.id.flsignaturepad).addView(it,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        val spinner = findViewById<Spinner>(R.id.spstyles)
        spinner.adapter = ESP_LIB_CustomStyleSpinnerAdapter(this, R.layout.esp_lib_row_signature_style, styles)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Remembers the style for save and previews it on the typed name through its font
                // resource.
                selectedStyle = styles[position]
                findViewById<EditText>(R.id.etxtsign).typeface =
                    ESP_LIB_GoogleFontsLibrary.setGoogleFont(this@ESP_LIB_My_Signature, styles[position].fontStyle)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Tab 0 is the font mode and tab 1 the draw mode; setText rebuilds the tabs with these two
        // labels.
        findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti)
            .setText(getString(R.string.esp_lib_text_font), getString(R.string.esp_lib_text_draw))
            .setOnSwitchListener(object : ESP_LIB_SwitchMultiButton.OnSwitchListener {
                override fun onSwitch(position: Int, tabText: String) = showMode(position == 0)
            })
        // Shows the typed panel at start, matching the switch's default tab 0.
        showMode(true)
        findViewById<View>(R.id.btclear).setOnClickListener { pad?.clear() }
        findViewById<View>(R.id.btsave).setOnClickListener { save() }
        // Called last because its callback writes into the spinner, switch, field and image set up
        // above.
        loadSignature()
    }

    /**
     * Only flips the panels and the flag; it does not move the switch, which callers must do
     * themselves.
     */
    private fun showMode(typed: Boolean) {
        isTyped = typed
        findViewById<View>(R.id.rlfont).visibility = if (typed) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rldraw).visibility = if (typed) View.GONE else View.VISIBLE
    }

    private fun loadSignature() {
        apiService?.getSignature()?.enqueue(object : Callback<ESP_LIB_SignatureDAO> {
            override fun onResponse(call: Call<ESP_LIB_SignatureDAO>, response: Response<ESP_LIB_SignatureDAO>) {
                val signature = response.body() ?: return
                // The type is compared, ignoring case, with the same label string that save sends
                // for a typed signature.
                if (signature.type.equals(getString(R.string.esp_lib_text_font), true)) {
                    findViewById<EditText>(R.id.etxtsign).setText(signature.signatoryName)
                    // No match gives -1, and the spinner then keeps its current choice.
                    val index = styles.indexOfFirst { it.fontFamily == signature.fontFamily }
                    // The spinner's listener then sets selectedStyle and the field's font.
                    if (index >= 0) findViewById<Spinner>(R.id.spstyles).setSelection(index)
                } else if (signature.file?.downloadUrl != null) {
                    // setSelectedTab does not call the switch listener, so showMode is called
                    // directly next.
                    findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).setSelectedTab(1)
                    showMode(false)
                    // The saved drawing is only shown here; the pad stays empty, so saving in draw
                    // mode still needs a new drawing.
                    val current = findViewById<ImageView>(R.id.ivsignature)
                    current.visibility = View.VISIBLE
                    Glide.with(this@ESP_LIB_My_Signature).load(signature.file?.downloadUrl).into(current)
                }
            }

            // A failed load is ignored and the form keeps its defaults.
            override fun onFailure(call: Call<ESP_LIB_SignatureDAO>, t: Throwable) {}
        })
    }

    private fun save() {
        // Without a connection nothing is sent and the user gets no message.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        val text = "text/plain".toMediaTypeOrNull()
        // The name is read and sent in both modes, even for a drawn signature.
        val name = findViewById<EditText>(R.id.etxtsign).text.toString().trim()
        var filePart: MultipartBody.Part? = null
        val type: String
        if (isTyped) {
            // An empty typed name marks the field as required and sends nothing.
            if (name.isEmpty()) {
                findViewById<EditText>(R.id.etxtsign).error = getString(R.string.esp_lib_text_required)
                return
            }
            type = getString(R.string.esp_lib_text_font)
        } else {
            // A missing pad or a pad without strokes ends the save silently.
            val bitmap = pad?.takeIf { it.hasDrawing() }?.toBitmap() ?: return
            // A fixed name in the cache directory, so each save overwrites the previous file.
            val file = File(cacheDir, "signature.png")
            // use closes the stream after writing; PNG is lossless, so the quality of 100 has no
            // effect.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaTypeOrNull()))
            type = "Image"
        }
        // Sent in both modes; an empty string when no style has been chosen.
        val fontFamily: RequestBody = (selectedStyle?.fontFamily ?: "").toRequestBody(text)
        // The loading overlay is hidden again in both callbacks below.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.saveSignature(type.toRequestBody(text), name.toRequestBody(text), fontFamily, filePart)
            ?.enqueue(object : Callback<Int> {
                override fun onResponse(call: Call<Int>, response: Response<Int>) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    // Any non-success status keeps the screen open and shows a message instead.
                    if (response.isSuccessful) finish()
                    else ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }

                override fun onFailure(call: Call<Int>, t: Throwable) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            })
    }

    /** Finger drawing surface for the drawn signature. */
    private class SignaturePad(context: Context) : View(context) {
        /**
         * One path holds every stroke; each touch-down starts a new sub-path in it.
         */
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 6f
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        /**
         * A tap with no movement adds only a moveTo, so the path still counts as empty.
         */
        fun hasDrawing(): Boolean = !path.isEmpty

        fun clear() {
            path.reset()
            invalidate()
        }

        fun toBitmap(): Bitmap {
            // Sized to the view, at least 1x1 when it has not been laid out yet.
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // A white background, so the PNG is not transparent behind the strokes.
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Other actions such as lift or cancel are consumed without redrawing, since they add
            // nothing to the path.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
                else -> return true
            }
            // Stops ancestors, such as a scrolling container, from taking the gesture over
            // mid-stroke.
            parent?.requestDisallowInterceptTouchEvent(true)
            invalidate()
            return true
        }
    }
}
