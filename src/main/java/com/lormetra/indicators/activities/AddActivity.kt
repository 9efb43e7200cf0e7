/*
 * Form that creates an activity with one multipart request and returns RESULT_OK when it is done.
 * onCreate reads the flags Bundle built by getStarterIntent, hides the due date for the backlog
 * and embeds a PlatformFragment that gets sourceMap. Public methods let other code toggle the add
 * button, forward provider picks to the fragment, and set or reset the unit, weight and condition
 * taken from a picked job or tactic. createActivity gathers the typed fields and those values,
 * flattens sourceMap and the selected tags into indexed form parts, and finishes on a successful
 * response.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.android.stemexeframework.StemexeDataProvider
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.SourceSystem
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.fragments.PlatformFragment
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.views.TagInputView
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Adds an activity to the signed-in user's own list (or to the backlog, which has no due date).
 * The title, note and due date are typed here; the platforms it is linked with (SimpleStrata
 * board and job, PlanneXe project...) and its tags come from the PlatformFragment it hosts.
 */
class AddActivity : BaseActivity() {

    companion object {
        const val IS_FROM_MAIN = "IS_FROM_MAIN"
        const val IS_FROM_BACKLOG = "IS_FROM_BACKLOG"
        private const val BUNDLE_INTENT_KEY = "data"
        private const val CREATE_URL = "https://web.indicators-api.example/WebApi/api/IndicatorStemeXe/Create"
        /**
         * These start values are sent when no job or tactic supplies its own; condition 2 is also
         * the fallback for condition words that match no known string.
         */
        private const val DEFAULT_WEIGHT = 100
        private const val DEFAULT_CONDITION = 2

        /**
         * Callers pass their flags as one Bundle under the "data" key.
         */
        @JvmStatic
        fun getStarterIntent(context: Context, bundle: Bundle) = Intent(context, AddActivity::class.java).apply {
            putExtra(BUNDLE_INTENT_KEY, bundle)
        }
    }

    /**
     * Handed to PlatformFragment.newInstance and read by getSources at submit time; this class
     * never writes to it itself.
     */
    private val sourceMap = hashMapOf<String, SourceSystem>()
    private var platformFragment: PlatformFragment? = null
    private var isFromBacklog = false
    /**
     * Stays null until a date is picked, and text(null) yields null, so no due date part is sent.
     */
    private var dueDateApiFormat: String? = null
    private var unit: String? = null
    private var weight: Int? = DEFAULT_WEIGHT
    private var condition: Int? = DEFAULT_CONDITION

    override fun layoutId() = R.layout.activity_add_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle becomes an empty one, so every flag falls back to false.
        val bundle = intent.getBundleExtra(BUNDLE_INTENT_KEY) ?: Bundle()
        isFromBacklog = bundle.getBoolean(IS_FROM_BACKLOG, false)

        findViewById<ImageButton>(R.id.ibToolbarBack).apply {
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        findViewById<TextView>(R.id.tvToolbarTitle).setText(
            if (isFromBacklog) R.string.add_backlog_activity else R.string.add_activity
        )

        val dueDate = findViewById<EditText>(R.id.due_date_edit_text)
        if (isFromBacklog) {
            dueDate.visibility = View.GONE
        } else {
            // Not focusable, so a tap opens the date picker instead of the keyboard.
            dueDate.isFocusable = false
            dueDate.setOnClickListener { pickDueDate(dueDate) }
        }
        findViewById<EditText>(R.id.title_add_activity_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The `!= false` test treats a missing fragment as complete, so the title alone
                // decides; a title of only spaces keeps the button off.
                changeButtonStatus(isTitleAdded() && platformFragment?.isPlatformDataAdded() != false)
            }
        })
        findViewById<Button>(R.id.add_activity_button).apply {
            // Starts disabled, since the watcher runs only after the text changes.
            isEnabled = false
            setOnClickListener { createActivity() }
        }

        platformFragment = PlatformFragment.newInstance(sourceMap, null)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, platformFragment!!)
            .commit()
    }

    private fun pickDueDate(field: EditText) {
        // Each call uses a fresh Calendar, so the dialog opens on today rather than on the last
        // picked day.
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day, 23, 59, 0)
            field.setText(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.time))
            // Locale.ENGLISH keeps the API string in ASCII digits whatever the device locale; the
            // display format above follows the default locale.
            dueDateApiFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun isTitleAdded(): Boolean =
        findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString().trim().isNotEmpty()

    fun changeButtonStatus(status: Boolean) {
        findViewById<Button>(R.id.add_activity_button).isEnabled = status
    }

    /**
     * A job or tactic was picked: the activity takes its unit, weight and condition.
     */
    fun setPropertiesOnTacticJobSelection(data: Intent) {
        unit = data.getStringExtra("unit")
        // A missing or non-numeric weight such as "abc" gives 100, and "40" gives 40.
        weight = data.getStringExtra("weight")?.toIntOrNull() ?: DEFAULT_WEIGHT
        // the job's condition comes in words, as the job's conditionValue
        condition = when (data.getStringExtra("condition")) {
            // The words are matched against this app's localized strings: less-than maps to 1,
            // equal maps to 3, and anything else, including null, maps to 2.
            getString(R.string.cond_less_than) -> 1
            getString(R.string.cond_equal) -> 3
            else -> DEFAULT_CONDITION
        }
    }

    /**
     * Back to the start values, so an activity created after a job is cleared sends no unit,
     * weight 100 and condition 2.
     */
    fun resetJobTacticData() {
        unit = null
        weight = DEFAULT_WEIGHT
        condition = DEFAULT_CONDITION
    }

    fun actionPerformOnSimpleStrataSelected(provider: StemexeDataProvider) {
        // The provider is forwarded as a one-element list at index 0.
        platformFragment?.actionPerformOnPlatformSelection(arrayListOf(0), arrayListOf(provider))
    }

    fun actionPerformOnPlannexeSelected(provider: StemexeDataProvider) {
        platformFragment?.actionPerformOnPlatformSelection(arrayListOf(0), arrayListOf(provider))
    }

    fun actionPerformOnEngagementProSelected(provider: StemexeDataProvider) {
        // The provider's callback, if it has one, is run with an empty string; any result goes to
        // the handler passed here and not back to this class.
        provider.onGetProviderData?.invoke("", AddActivityEngagementProSelectedLogger)
    }

    fun actionPerformOnOpportunityProSelected(provider: StemexeDataProvider) {
        provider.onGetProviderData?.invoke("", AddActivityOpportunityProSelectedLogger)
    }

    fun actionPerformOnESPSelected(provider: StemexeDataProvider) {
        // Here the handler ignores both values.
        provider.onGetProviderData?.invoke("") { _, _ -> }
    }

    /**
     * A null value gives a null part, which Retrofit leaves out of the multipart body; any other
     * value is sent as its toString in text/plain, so a weight of 100 becomes "100".
     */
    private fun text(value: Any?): RequestBody? =
        value?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())

    private fun createActivity() {
        // `== false` lets the request through when there is no fragment.
        if (platformFragment?.isPlatformDataAdded() == false) {
            showError(Error(ErrorType.TOAST, getString(R.string.linked_to)))
            return
        }
        showProgress(this)
        val title = findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString().trim()
        val note = findViewById<EditText>(R.id.notes_add_activity_edit_text).text.toString().trim()
        val ownerId = IndicatorPreference.getInstance().getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID")
        val token = IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        val call = RestClient.getDefaultClient().createStemexeIndicator(
            CREATE_URL, token, "*", hashMapOf(),
            text(title),
            if (isFromBacklog) null else text(dueDateApiFormat),
            false, false,
            text(unit),
            if (note.isEmpty()) null else text(note),
            null, null,
            text(ownerId),
            text(weight),
            text(condition),
            null, null,
            null, null, null, null, null, null,
            null, null, hashMapOf(), null, null, null, null, null, null, null, null,
            null, null,
            false, null, hashMapOf(), null,
            getSources(), getTags(),
            0
        )
        // This is a plain enqueue with no retry helper; on any error the form stays filled in so
        // the user can submit again.
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                if (!response.isSuccessful || response.body() == null) {
                    showError(Error(ErrorType.TOAST, "Something went wrong!"))
                    return
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                showError(Error(ErrorType.TOAST, "Something went wrong!"))
            }
        })
    }

    /**
     * The linked platforms as "Sources[i].Field" parts, with the JSON field names of SourceSystem
     * and every field present (null as "").
     */
    private fun getSources(): HashMap<String, String> {
        // serializeNulls makes every field of each SourceSystem appear. With two systems and
        // fields a and b, the keys are Sources[0].a, Sources[0].b, Sources[1].a and Sources[1].b.
        // Indexes follow the HashMap's iteration order, not the order in which systems were added.
        val sources = HashMap<String, String>()
        val gson = GsonBuilder().serializeNulls().create()
        sourceMap.values.forEachIndexed { index, system ->
            gson.toJsonTree(system).asJsonObject.entrySet().forEach { (field, value) ->
                sources["Sources[$index].$field"] = if (value.isJsonNull) "" else value.asString
            }
        }
        return sources
    }

    private fun getTags(): HashMap<String, String> {
        val tags = HashMap<String, String>()
        // When the view or its selected tags are null, the map stays empty; otherwise the keys are
        // Tags[0], Tags[1] and so on.
        findViewById<TagInputView>(R.id.tag_input_view)?.selectedTags?.forEachIndexed { index, tag ->
            tags["Tags[$index]"] = tag
        }
        return tags
    }

    override fun onBackPressed() {
        // RESULT_OK is returned even when nothing was created, so the caller always reloads.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
