/*
 * Base activity that applies the application module's theme, tracks network changes and handles
 * permission requests. onCreate must run first: it sets bContext, compRoot and the
 * CompositeDisposable before subscribing to the connection stream. After that, every emission from
 * the connection stream shows a snackbar. The three permission helpers all use request code 4096,
 * so their results come back through onActivityResult. There, result 103 opens a settings dialog
 * and result 102 finishes the activity. attachBaseContext swaps in a language-specific context
 * before any of this runs, and onDestroy disposes the subscription.
 */
package com.valrelia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.singlecontroller.ConnectionListener
import com.github.karthyks.runtimepermissions.Permission
import com.github.karthyks.runtimepermissions.PermissionUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class ESP_LIB_BaseActivity : AppCompatActivity() {
    /**
     * Set to this activity in onCreate; the dialog button and onActivityResult cast it to
     * Activity.
     */
    @JvmField var bContext: Context? = null
    @JvmField protected var compRoot: CompRoot? = null
    /**
     * Holds the network subscription; onDestroy uses !! on it, so onCreate must have run first.
     */
    private var disposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the inflated views pick it up.
        setTheme(ESP_LIB_ESPApplication.getInstance()?.applicationTheme!!)
        super.onCreate(savedInstanceState)
        bContext = this
        compRoot = CompRoot()
        // Created before addInternetConnectionListener, which adds to it with !!.
        disposable = CompositeDisposable()
        addInternetConnectionListener()
    }


    fun askForAudioPermissions(context: Context) {
        // The request code 4096 must stay in step with the branch in onActivityResult; a context
        // that is not an AppCompatActivity throws ClassCastException on the cast.
        Permission.PermissionBuilder(430)
                .withRationale(context.getString(R.string.esp_lib_text_permission_microphone))
                .usingActivity(context as AppCompatActivity)
                .build()
                .requestPermission(4096)
    }

    fun askForCameraPermissions(context: Context) {
        Permission.PermissionBuilder(426)
                .withRationale(context.getString(R.string.esp_lib_text_permission_camera))
                .usingActivity(context as AppCompatActivity)
                .build()
                .requestPermission(4096)
    }

    fun askForPermissions(context: Context) {
        Permission.PermissionBuilder(444)
                .withRationale(context.getString(R.string.esp_lib_text_permission_storage))
                .usingActivity(context as AppCompatActivity)
                .build()
                .requestPermission(4096)
    }

    fun getBContext(): Context? = bContext

    fun getCompRoot(): CompRoot? {
        return compRoot
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4096 -> {
                when (resultCode) {
                    // Result 103 shows the settings dialog only while bContext is set.
                    103 -> bContext?.let {
                        showAlertMessage(getString(R.string.esp_lib_text_permission),
                                getString(R.string.esp_lib_text_denied_permission_message), it)
                    }

                    // Result 102 closes this activity immediately.
                    102 -> (bContext as Activity).finish()

                    else -> {
                        super.onActivityResult(requestCode, resultCode, data)
                    }

                }
            }
        }
    }

    fun showAlertMessage(title: String?, message: String?, activity: Context) {
        // Because the dialog is not cancelable, its only exit is the button that opens app
        // settings and then finishes bContext, not the activity argument.
        MaterialAlertDialogBuilder(activity,
                R.style.Esp_Lib_Style_AlertDialogTheme)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(activity.applicationContext.getString(R.string.esp_lib_text_go_settings))
                { dialog, which ->
                    dialog.dismiss()
                    PermissionUtil.openAppSettings(bContext as AppCompatActivity?)
                    (bContext as Activity).finish()
                }
                .show()
    }


    private fun addInternetConnectionListener() {
        // Work runs on the io scheduler and results arrive on the main thread, so the snackbar
        // touches views on the UI thread; every emission triggers the snackbar whatever value it
        // carries.
        disposable!!.add(ConnectionListener.getInstance().listenNetworkChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onInternetUnavailable() })
    }


    private fun onInternetUnavailable() {
        showSnackBar(getString(R.string.esp_lib_text_internet_connection_error))
    }

    protected fun showSnackBar(message: String?) {
        // Anchored to the content root; a null message throws at the !! assertion.
        Snackbar.make(view, message!!, Snackbar.LENGTH_SHORT).show()
    }

    private val view: View
        get() = findViewById(android.R.id.content)

    protected open fun changeStatusBarColor(alsoFullScreen: Boolean) {
        val window = window
        // The layout flags let content extend under the status bar; the window flag is needed for
        // the transparent statusBarColor to be drawn.
        if (alsoFullScreen) {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the connection subscription so no snackbar is posted after destruction.
        disposable!!.dispose()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so preferences are read through newBase rather than bContext.
        val language = ESP_LIB_SharedPreference(newBase!!).getLanguage()
        var context: Context? = null
        if (language != null) {
            context = ESP_LIB_ESPApplication.getInstance()!!.updateResources(newBase, language)
        }
        super.attachBaseContext(context)
    }
}
