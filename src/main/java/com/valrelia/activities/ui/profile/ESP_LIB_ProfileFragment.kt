/*
 * Shows the signed-in applicant's profile, lets the user replace the profile picture, and offers a
 * login through an external identity service. When the view is created, the fragment reads its
 * arguments, fetches the applicant, fills the name, email and picture, and turns the response into
 * form sections for a list whose rows open a detail screen. A picked image arrives as an EventBus
 * event and is resized. It is then saved to the media store, uploaded, and shown once the server
 * returns its address. The fragment's view, `apiService` and `pref` are shared by all of these
 * steps, and `apiService` and `pref` must be set before any request.
 */
package com.valrelia.activities.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valrelia.R
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.activities.ESP_LIB_NavigationDrawerActivity
import com.valrelia.activities.ESP_LIB_WebViewScreenActivity
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_RoundedImageView
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.formdata.ESP_LIB_GenerateFormObject
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.profile.ESP_LIB_ApplicationProfileDAO
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_ProfileSectionViewHolder
import com.jaiselrahman.filepicker.model.MediaFile

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.UUID

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_ProfileFragment : Fragment() {
    /**
     * Set in `initailize`; while null, every request here quietly does nothing.
     */
    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Latest applicant profile from the server, passed on to the section detail screen when a row
     * is tapped.
     */
    internal var dataapplicant: ESP_LIB_ApplicationProfileDAO? = null
    /**
     * Both flags come from the fragment arguments and are forwarded unchanged to the detail
     * screen.
     */
    internal var isprofile: Boolean = false
    internal var ischeckerror: Boolean = false
    internal var bundle: Bundle? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root =
            inflater.inflate(R.layout.esp_lib_fragment_profile, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        // Must run before the first request, because it sets `apiService` and `pref`. If
        // `apiService` stayed null, the loading view would be shown and never hidden.
        initailize(root)
        val ss = ESP_LIB_NavigationDrawerActivity.headingText
        ss?.setText(getString(R.string.esp_lib_text_profile));
        // A pull-to-refresh repeats the same fetch on the same root view.
        executeGetApplicantApiCall(root)
        root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.setOnRefreshListener {
                executeGetApplicantApiCall(root)
            }

        root.findViewById<AppCompatButton>(R.id.idenedi_login_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(requireContext(), ESP_LIB_WebViewScreenActivity::class.java)
                intent.putExtra("heading", getString(R.string.esp_lib_text_logineithidenedi))
                // The address follows the OAuth 2 authorization-code form, with the client id and
                // redirect URI taken from preferences. The `isIdenedi` flag tells the web view
                // screen this is that login flow.
                intent.putExtra(
                    "url",
                    pref?.getidenediLoginUri() + "/authorization/?response_type=code&client_id=" + pref?.getidenediClientId() + "&redirect_uri=" + pref?.getredirectUriForIdenedi()
                )
                intent.putExtra("isIdenedi", true)
                startActivity(intent)
            }
        })

        root.findViewById<ESP_LIB_RoundedImageView>(R.id.profile_image).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // The picker opens only when camera permission is already granted; otherwise only
                // the permission request is made and the tap does nothing more.
                if (ESP_LIB_CommonMethods().isPermissionGranted(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    choosePhotoFromGalleryAndCamera()
                } else {
                    ESP_LIB_BaseActivity().askForCameraPermissions(requireContext())
                }
            }
        })

        return root
    }

    private fun initailize(root: View) {
        val compRoot: CompRoot
        compRoot = CompRoot()
        apiService = compRoot.getService(requireContext())
        pref = ESP_LIB_SharedPreference(requireContext())
        // Missing arguments, or missing keys in them, leave both flags false, since `getBoolean`
        // defaults to false.
        bundle = this.getArguments()
        if (bundle != null) {
            ischeckerror = bundle!!.getBoolean("ischeckerror")
            isprofile = bundle!!.getBoolean("isprofile")
        }

    }

    /**
     * Offline, it only stops the refresh spinner and returns; no loading view is shown and no
     * request is sent. The callbacks work on the `root` passed in, not on the fragment's current
     * view.
     */
    fun executeGetApplicantApiCall(root: View) {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(requireContext())) {
            root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false);
            return
        }
        root.findViewById<View>(R.id.loadingView).setVisibility(View.VISIBLE)
        val call = apiService?.getApplicant()
        call?.enqueue(object : Callback<ESP_LIB_ApplicationProfileDAO> {
            override fun onResponse(
                call: Call<ESP_LIB_ApplicationProfileDAO>,
                response: Response<ESP_LIB_ApplicationProfileDAO>
            ) {
                // Retrofit gives a null body for non-success responses, so those fall through to
                // the error message below.
                if (response.body() != null) {
                    dataapplicant = response.body()
                    root.findViewById<AppCompatTextView>(R.id.etxtusername)
                        .setText(response.body()?.applicant?.name)
                    root.findViewById<AppCompatTextView>(R.id.etxtemail)
                        .setText(response.body()?.applicant?.emailAddress)
                    if (!response.body()?.applicant?.imageUrl.isNullOrEmpty()) {
                        // Drops all whitespace first, so an address made only of spaces, such as "
                        // ", counts as empty and the picture is left unchanged.
                        if (response.body()?.applicant?.imageUrl?.replace("\\s".toRegex(), "")?.count()!! > 0) {
                            try {
                                var img =root.findViewById<ESP_LIB_RoundedImageView?>(R.id.profile_image)
                               if(img!=null) {
                                    Glide.with(requireActivity())
                                        .load(response.body()?.applicant?.imageUrl)
                                        .error(R.drawable.esp_lib_drawable_default_profile_picture)
                                        .into(
                                            img
                                        )
                                    // The stored URL is the one just requested, not a checked
                                    // result, since Glide loads asynchronously.
                                    if (pref != null)
                                        pref?.saveProfilePic(response.body()?.applicant?.imageUrl)
                                }
                            } catch (ex: Exception) {

                            }
                        }
                    }

                    // The whole `Response` is handed on, and the sections built from it become the
                    // list's data.
                    val applicationsList = ESP_LIB_GenerateFormObject.profileFormFields(
                        response, true
                    )
                    setData(applicationsList)

                    // Three cases: with no client id configured, the login button is hidden. With
                    // a key already linked to the applicant, the key is shown in place of the
                    // button. Otherwise the button is shown so the user can link an account.
                    if (pref?.getidenediClientId().isNullOrEmpty()) {
                        root.findViewById<AppCompatButton>(R.id.idenedi_login_btn)
                            .setVisibility(View.GONE)
                    } else if (!response.body()?.applicant?.idenediKey.isNullOrEmpty()) {
                        setIdenediKey(response?.body()?.applicant?.idenediKey!!, root)
                    } else {
                        root.findViewById<AppCompatButton>(R.id.idenedi_login_btn)
                            .setVisibility(View.VISIBLE)
                    }

                } else {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        requireActivity()
                    )
                }
                // Runs for both a body and a null body, so the spinner and the loading view always
                // close once a response arrives.
                root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false);
                root.findViewById<View>(R.id.loadingView).setVisibility(View.GONE)
            }

            // Network or conversion errors hide the loading view and the spinner, and show the
            // same generic message.
            override fun onFailure(call: Call<ESP_LIB_ApplicationProfileDAO>, t: Throwable) {
                root.findViewById<View>(R.id.loadingView).setVisibility(View.GONE)
                root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false);
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    getContext() as Activity?
                )
            }
        })
    }

    /**
     * Writes to the fragment's current `view` rather than a passed root. It is called from a
     * response callback, after `onCreateView` has returned, so the view normally exists; if it has
     * been destroyed, the adapter is simply not attached.
     */
    fun setData(applicationsList: ArrayList<ESP_LIB_DynamicFormSectionDAO>) {
        var adapter = RecyclerAdapter<ESP_LIB_DynamicFormSectionDAO>(applicationsList,
            ESP_LIB_ProfileSectionViewHolder::class,
            object : ESP_LIB_BaseViewHolder.ItemListener {
                // Each tap sends the tapped section, the last loaded profile and both argument
                // flags to the detail screen.
                override fun onClick(view: View, position: Int) {
                    var intent = Intent(getContext(), ESP_LIB_SectionDetailScreen::class.java)
                    intent.putExtra(
                        "data",
                        applicationsList[position] as ESP_LIB_DynamicFormSectionDAO?
                    )
                    intent.putExtra(
                        "dataapplicant",
                        dataapplicant
                    )
                    intent.putExtra("ischeckerror", ischeckerror)
                    intent.putExtra("isprofile", isprofile)
                    startActivity(intent)
                }
            })
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    /**
     * Builds one string of the form "label key" and colors it in two parts. Any exception,
     * including bad span bounds, is swallowed and leaves the views as they were.
     */
    private fun setIdenediKey(idenediKey: String, root: View?) {
        try {
            val text =
                getContext()?.getString(R.string.esp_lib_text_idenediid) + " " + idenediKey
            val spannableString = SpannableString(text)
            val foregroundColorSpanBlue = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.esp_lib_color_black)
            )
            // Characters 0 to 10 get the first color. A text shorter than 11 characters makes this
            // throw, and the catch below ends the method before the views change.
            spannableString.setSpan(
                (foregroundColorSpanBlue),
                0, 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val foregroundColorSpanRed = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.esp_lib_color_coolgrey)
            )
            // The second color runs from index 12 to the end, so the character at index 11 gets
            // neither span.
            spannableString.setSpan(
                (foregroundColorSpanRed),
                12, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The button is hidden and the key row shown only after both spans succeed.
            root?.findViewById<AppCompatButton?>(R.id.idenedi_login_btn)?.setVisibility(View.GONE)
            root?.findViewById<RelativeLayout?>(R.id.rlidenedikey)?.setVisibility(View.VISIBLE)
            root?.findViewById<AppCompatTextView>(R.id.etxtidenediID)
                ?.setText(spannableString)
        } catch (ex: java.lang.Exception) {

        }
    }

    private fun choosePhotoFromGalleryAndCamera() {
        val intent: Intent =
            ESP_LIB_CommonMethods().getIntent(requireActivity(), false, true, false)
        // The picked files do not come back through a result method here; `dataImageEvent` reads
        // them from an EventBus event's intent instead.
        startActivityForResult(intent, GALLERY_REQUEST)
    }

    /**
     * Loads the picked image as a bitmap scaled to fit 200 by 200. It saves that bitmap to the
     * media store to get a content Uri, turns the Uri into a multipart part, and uploads it.
     */
    private fun setImageGlide(s: String) {
        run {
            Glide.with(requireContext())
                .asBitmap()
                .load(s.toString())
                .apply(
                    RequestOptions().override(
                        200,
                        200
                    )
                )
                .into(object : CustomTarget<Bitmap?>() {

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // If saving fails, the pick is dropped with no message and no upload.
                        val tempUri: Uri =
                            try { getImageUri(resource) } catch (ex: Exception) { return }
                        val image = ESP_LIB_CommonMethods().UpdateLoadImageForField(
                            tempUri,
                            requireContext()
                        )

                        // A null part means nothing is uploaded.
                        image?.let { executePictureApiCall(it) }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Called when the resource is no longer in use
                    }
                })
        }
    }


    /**
     * Each call adds a new gallery entry with a random title and the description "drawing".
     * `insertImage` returns the new entry's URI as text, or null if the insert fails; `Uri.parse`
     * then throws, and `setImageGlide` catches that.
     */
    fun getImageUri(inImage: Bitmap): Uri {
        var bytes = ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        val tempName = UUID.randomUUID().toString() + ".png";
        val path = MediaStore.Images.Media.insertImage(
            getContext()?.contentResolver,
            inImage,
            tempName,
            "drawing"
        )

        return Uri.parse(path)
    }

    /**
     * The server answers with a string, which is treated as the address of the stored picture.
     * That address is loaded back through Glide before the picture is shown and saved.
     */
    fun executePictureApiCall(body: MultipartBody.Part?) {
        view?.findViewById<View?>(R.id.loadingView)?.setVisibility(View.VISIBLE)

        val call = apiService?.picture(body)
        call?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.body() != null) {

                    // Nothing is loaded if the fragment has detached before the response arrives.
                    val context = getContext() ?: return
                    Glide.with(context)
                        .asBitmap()
                        .load(response.body())
                        .apply(
                            RequestOptions().override(
                                200,
                                200
                            )
                        )
                        .into(object : CustomTarget<Bitmap?>() {

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                // The address is saved only after it has loaded, so a URL that
                                // fails to load is never stored.
                                if (pref != null)
                                    pref?.saveProfilePic(response.body())
                                view?.findViewById<View?>(R.id.loadingView)
                                    ?.setVisibility(View.GONE)
                                getView()?.findViewById<ESP_LIB_RoundedImageView?>(R.id.profile_image)
                                    ?.setImageBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // Called when the resource is no longer in use
                                view?.findViewById<View?>(R.id.loadingView)
                                    ?.setVisibility(View.GONE)
                            }
                        })


                } else {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        requireActivity()
                    )
                }
                // This runs as soon as the upload responds, so the loading view is usually hidden
                // before the returned picture finishes loading. The early return for a missing
                // context skips this line.
                view?.findViewById<View?>(R.id.loadingView)?.setVisibility(View.GONE)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                view?.findViewById<View?>(R.id.loadingView)?.setVisibility(View.GONE)
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    getContext() as Activity?
                )
            }
        })
    }

    /**
     * Any event whose action is "refresh" reloads the profile, as long as the fragment still has a
     * view to fill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        if (eventclick.action.equals("refresh")) {
            val view = this.getView();
            if (view != null)
                executeGetApplicantApiCall(view)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataImageEvent(eventclick: EventTriggers.ImageData) {
        // Only the first picked file is used; a missing intent or a missing "MEDIA_FILES" extra
        // throws inside the try and is ignored.
        try {
            val intent = eventclick.intent!!
            val mediaFiles: ArrayList<MediaFile> =
                intent.getParcelableArrayListExtra("MEDIA_FILES")!!

            if (mediaFiles.size > 0) {
                val mediafile = mediaFiles[0]
                if (mediafile.uri.getPath() != null) {
                    // The uri itself, as text, is handed to Glide, so both content and file uris
                    // can be opened.
                    setImageGlide(mediafile.uri.toString())
                }
            }

        } catch (ex: java.lang.Exception) {

        }


    }

    /**
     * `onStart` runs each time the fragment becomes visible again, but it unregisters only in
     * `onDestroy`. The check stops a second `register`, which EventBus rejects with an exception.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here keeps the fragment subscribed while stopped, so refresh and image events
     * still reach it in the background.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val CAMERA_REQUEST = 1
        /**
         * Request code for the picker intent; the same value is passed each time the picker opens.
         */
        private var GALLERY_REQUEST = 2
    }
}
