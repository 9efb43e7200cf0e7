package com.valrelia.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.asynctaskcoffee.audiorecorder.worker.AudioRecordListener
import com.asynctaskcoffee.audiorecorder.worker.Recorder
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class ESP_LIB_AudioRecordView : FrameLayout, AudioRecordListener {
    private var timerTask: TimerTask? = null

    var recorderPath: String? = null

    private val timeFormatter: SimpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())

    private var ibStopRecording: ImageButton? = null
    private var ibDeleteVoiceNote: ImageButton? = null
    private var llRecordingStoppedView: View? = null
    private var tvMediaPlayerDuration: TextView? = null
    private var audioTimer: Timer? = null

    private var mediaPlayer: MediaPlayer? = null

    private var recordingListener: RecordingListener? = null
    var recorder: Recorder? = null
        private set
    private var handlerr: Handler? = null
    private var audioTotalTimeInMinutes: Long = 0
    private var audioLimitInMinutes: Long = 0

    private var ivPlayPause: ImageView? = null
    private var seekbarV: ESP_LIB_PlayerVisualizerSeekbar? = null
    private var tvRecordingTimer: TextView? = null

    private var permissionsRequired = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private var permissionCode = 200

    private fun letsCheckPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED))
    }

    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context!!, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        val view: View = View.inflate(context, R.layout.esp_lib_activity_chat_audio_recording_view, null)
        addView(view)
        ibStopRecording = view.findViewById(R.id.ibStopRecording)
        ibDeleteVoiceNote = view.findViewById(R.id.ibDeleteVoiceNote)

        llRecordingStoppedView = view.findViewById(R.id.llRecordingStoppedView)
        tvRecordingTimer = view.findViewById(R.id.tvRecordingTimer)
        ivPlayPause = view.findViewById(R.id.ivPlayPause)
        seekbarV = view.findViewById(R.id.seekbarV)
        tvMediaPlayerDuration = view.findViewById(R.id.tvMediaPlayerDuration)


        handlerr = Handler(Looper.getMainLooper())
        audioLimitInMinutes = 5.toLong()

        setupRecording()
        setupRecorder()
    }

    fun setRecordingListener(recordingListener: RecordingListener?) {
        this.recordingListener = recordingListener
    }

    fun setupRecorder() {

        if (letsCheckPermissions()) {
            recorder = Recorder(
                this, context
            )
            // The timestamp prefix gives each take a distinct file name down to the second; two
            // takes in the same second share a name.
            val fileNamePrefix = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
            val audioPath: String? = context.getExternalFilesDir(null)?.absolutePath
            if (audioPath != null) {
                // Until onAudioReady replaces it, recorderPath points at the files directory
                // itself, not at a recording.
                recorderPath = audioPath
            }
            recorder!!.setFileName("${fileNamePrefix}_audio_lormetra.wav")
        } else {
            // Requires the view's context to be an Activity; the permission result is delivered to
            // that Activity with code 200, so this view never sees it.
            ActivityCompat.requestPermissions(
                context as Activity, permissionsRequired, permissionCode
            )
        }
    }

    private fun setupRecording() {
        if (ibStopRecording != null) {
            ibStopRecording?.setOnClickListener { view ->
                if (view.tag.toString() == "recording") {
                    stopRecording(RecordingBehaviour.LOCK_DONE)
                } else {
                    onStopRecordingOrMediaPlayer()
                    if (recordingListener != null) {
                        recordingListener!!.onSendClicked()
                    }
                }
            }
        }
        if (ibDeleteVoiceNote != null) {
            ibDeleteVoiceNote!!.setOnClickListener { view -> delete() }
        }
    }

    fun startRecord() {
        // Recreated on every start so each take gets its own file name; without permission the
        // recorder stays null and only the UI switches to recording.
        setupRecorder()
        if (recorder != null) {
            recorder!!.startRecord()
        }
        if (recordingListener != null && recordingListener != null) {
            recordingListener!!.onRecordingStarted()
        }
        if (ibStopRecording != null) {
            ibStopRecording!!.visibility = View.VISIBLE
        }

        if (ibStopRecording != null) {
            ibStopRecording!!.setImageResource(R.drawable.esp_lib_drawable_ic_stop)
        }
        if (ibStopRecording != null) {
            ibStopRecording!!.tag = "recording"
        }
        if (llRecordingStoppedView != null) {
            llRecordingStoppedView!!.visibility = View.INVISIBLE
        }
        if (tvRecordingTimer != null) {

            tvRecordingTimer!!.visibility = View.VISIBLE
        }

        if (audioTimer == null) {
            audioTimer = Timer()
            // The UTC zone is set once, together with the first Timer; later recordings reuse
            // both.
            timeFormatter.timeZone = TimeZone.getTimeZone("UTC")
        }

        // A fresh task each time, because a cancelled TimerTask cannot be scheduled again on the
        // shared Timer.
        timerTask = object : TimerTask() {
            override fun run() {
                if (handlerr != null) {
                    handlerr!!.post(object : Runnable {
                        override fun run() {

                            if (tvRecordingTimer != null) {
                                // Seconds times 1000 gives epoch milliseconds; with the formatter
                                // pinned to UTC, 75 seconds shows as 01:15 regardless of the
                                // device zone.
                                tvRecordingTimer!!.text = timeFormatter.format(
                                    Date( audioTotalTimeInMinutes * 1000	)
                                )
                            }
                            // The counter holds elapsed seconds despite its name; the limit of 5
                            // becomes 300 ticks, so recording stops after the 5:00 label is shown.
                            // Equality is safe only because the counter steps by one from zero.
                            if (audioTotalTimeInMinutes ==audioLimitInMinutes * 60	) {
                                //stop recording;
                                stopRecording(RecordingBehaviour.LOCK_DONE)
                            } else ++audioTotalTimeInMinutes
                        }
                    })
                }
            }
        }
        // Reset before scheduling so the first tick, which runs immediately, shows 00:00.
        audioTotalTimeInMinutes = 0
        // Ticks once per second on the Timer thread; the UI work is posted to the main looper
        // through handlerr.
        audioTimer?.schedule(timerTask, 0, 1000)
    }

    internal fun stopRecording(recordingBehaviour: RecordingBehaviour?) {
        if (recorder != null && recordingBehaviour != RecordingBehaviour.LOCKED) {
            try {
                recorder!!.stopRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // LOCKED keeps the timer running; CANCELED discards the take; RELEASED and LOCK_DONE both
        // end the timer and prepare playback.
        if (recordingBehaviour == RecordingBehaviour.LOCKED) {

            if (ibStopRecording != null) {
                ibStopRecording!!.visibility = View.VISIBLE
            }
            if (recordingListener != null && recordingListener != null) {
                recordingListener!!.onRecordingLocked()
            }
        } else if (recordingBehaviour == RecordingBehaviour.CANCELED) {

            if (tvRecordingTimer != null) {
                tvRecordingTimer!!.clearAnimation()
            }
            if (tvRecordingTimer != null) {
                tvRecordingTimer!!.visibility = View.INVISIBLE
            }
            if (timerTask != null) {
                timerTask!!.cancel()
            }
            ibStopRecording?.tag = "send"
            delete()
            if (recordingListener != null && recordingListener != null) {
                recordingListener!!.onRecordingCanceled()
            }
        } else if (recordingBehaviour == RecordingBehaviour.RELEASED || recordingBehaviour == RecordingBehaviour.LOCK_DONE) {

            if (tvRecordingTimer != null) {
                tvRecordingTimer!!.clearAnimation()
            }
            if (tvRecordingTimer != null) {
                tvRecordingTimer!!.visibility = View.GONE
            }
            if (ibStopRecording != null) {
                ibStopRecording!!.tag = "send"
            }
            if (timerTask != null) {
                timerTask!!.cancel()
            }
            setupAudionPlaying()

            if (recordingListener != null && recordingListener != null) {
                recordingListener!!.onRecordingCompleted()
            }
        }
    }

    private fun delete() {
        onStopRecordingOrMediaPlayer()
        if (recordingListener != null && recordingListener != null) {
            recordingListener!!.onRecordingDeleted()
        }
    }

    private fun setupAudionPlaying() {
        if (llRecordingStoppedView != null) {
            llRecordingStoppedView!!.visibility = View.VISIBLE
        }
        if (ibStopRecording != null) {
            ibStopRecording!!.setImageResource(R.drawable.esp_lib_drawable_ic_send)
        }

        //seekbarVisualizer
        if (seekbarV != null && seekbarV!!.progressDrawable != null) {
            seekbarV!!.progressDrawable.setColorFilter(
                resources.getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN
            )
        }
        if (seekbarV != null && seekbarV!!.thumb != null) {
            seekbarV!!.thumb.setColorFilter(
                resources.getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN
            )
        }


        val colorPlayed: Int = ContextCompat.getColor(context, R.color.esp_lib_color_white)
        val colorRemaining: Int = ContextCompat.getColor(context, R.color.esp_lib_color_colorWhite40)
        if (seekbarV != null) {

            seekbarV!!.setColors(colorPlayed, colorRemaining)
        }
        if (ivPlayPause != null) {

            ivPlayPause!!.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.esp_lib_drawable_ic_audio_play_green
                )
            )
        }

        if (seekbarV != null) {

            seekbarV!!.updatePlayerPercent(0.0f)
        }
        setAudio()
    }

    fun setAudio() {
        // A new player is created before the path check, so a null path still leaves a non-null,
        // unprepared player for the click and seek handlers.
        mediaPlayer = MediaPlayer()
        if (recorderPath == null) {
            return
        }

        try {
            mediaPlayer!!.setDataSource(recorderPath)
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // The prepared listener is set before the synchronous prepare() so that it fills the
            // duration label and seek bar max.
            mediaPlayer!!.setOnPreparedListener { mp ->
                seekbarV!!.max = mp.duration
                tvMediaPlayerDuration!!.text = (convertSecondsToHMmSs((
                        (mp.duration / 1000).toLong())))
            }
            mediaPlayer!!.prepare()
            // MediaPlayer volume is a 0..1 scalar, so 10f has no louder effect than 1f.
            mediaPlayer!!.setVolume(10f, 10f)
            mediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp ->
                ivPlayPause!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, R.drawable.esp_lib_drawable_ic_audio_play_green
                    )
                )
            })

        } catch (e: IOException) {
            e.printStackTrace()
            val commonMethods: ESP_LIB_CommonMethods = ESP_LIB_CommonMethods()
            commonMethods.messageBox(
                "Error Wile Recording. Please try again.", context as Activity
            )
            delete()
            return
        }
        ivPlayPause!!.setOnClickListener(imgPlayClickListener)
        val commonMethods: ESP_LIB_CommonMethods = ESP_LIB_CommonMethods()

        // The whole recording file is read into memory to draw the waveform.
        seekbarV!!.updateVisualizer(commonMethods.fileToBytes(File(recorderPath)))

        seekbarV!!.setOnSeekBarChangeListener(seekBarListener)
    }

    var imgPlayClickListener: OnClickListener = OnClickListener { v ->
        if (mediaPlayer!!.isPlaying) {
            ivPlayPause!!.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.esp_lib_drawable_ic_audio_play_green
                )
            )
            mediaPlayer!!.pause()
        } else {
            ivPlayPause!!.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.esp_lib_drawable_ic_audio_pause_green
                )
            )
            mediaPlayer!!.start()
        }

        try {
            update(mediaPlayer, tvMediaPlayerDuration, seekbarV, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val seekBarListener: OnSeekBarChangeListener = object : OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar, progress: Int, fromUser: Boolean
        ) {
            if (fromUser) {
                mediaPlayer!!.seekTo(progress)
                update(mediaPlayer, tvMediaPlayerDuration, seekBar, context)
                // Position over duration gives the played fraction, for example 1500 over 6000
                // gives 0.25.
                seekbarV!!.updatePlayerPercent(mediaPlayer!!.currentPosition.toFloat() / mediaPlayer!!.duration)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            ivPlayPause!!.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.esp_lib_drawable_ic_audio_play_green
                )
            )
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            ivPlayPause!!.setImageDrawable(
                AppCompatResources.getDrawable(
                    context, R.drawable.esp_lib_drawable_ic_audio_pause_green
                )
            )
            mediaPlayer!!.start()
        }
    }

    internal fun update(
        mediaPlayer: MediaPlayer?, time: TextView?, seekBar: SeekBar?, context: Context
    ) {
        (context as Activity).runOnUiThread(object : Runnable {
            override fun run() {
                seekBar!!.progress = mediaPlayer!!.currentPosition

                //seekbarVisualizer
                if (seekbarV!!.visibility == View.VISIBLE) {
                    seekbarV!!.progress = mediaPlayer!!.currentPosition
                    seekbarV!!.updatePlayerPercent(mediaPlayer.currentPosition.toFloat() / mediaPlayer.duration)
                }
                // Within 100 ms of the end the label shows the total length and both bars reset to
                // zero, ready for replay.
                if (mediaPlayer!!.duration - mediaPlayer.currentPosition > 100) {
                    time!!.text = (convertSecondsToHMmSs((
                            (mediaPlayer.currentPosition / 1000).toLong())))
                } else {
                    time!!.text = (convertSecondsToHMmSs(
                        (mediaPlayer.duration / 1000).toLong()
                    ))

                    seekBar.progress = 0

                    seekbarV!!.updatePlayerPercent(0f)
                    seekbarV!!.progress = 0
                }

                // Keeps refreshing the progress while the player is still usable
                val runnable = Runnable {

                    try {
                        if (mediaPlayer.currentPosition > -1) {
                            try {
                                update(mediaPlayer, time, seekBar, context)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
                // The no-argument Handler binds to the looper of the calling thread, which here is
                // the UI thread.
                val handler = Handler()
                try {
                    handler.postDelayed(runnable, 2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun onStopRecordingOrMediaPlayer() {
        try {
            // Stops an active recording through the same click path as the user, so the LOCK_DONE
            // handling and its listener callbacks still run.
            if (ibStopRecording?.tag.toString() == "recording") {
                ibStopRecording?.performClick()
            }
            // Stop, reset and release in that order; a player that was never prepared throws here,
            // which the catch absorbs.
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onPause() {
        try {
            if (ibStopRecording?.tag.toString() == "recording") {
                ibStopRecording?.performClick()
            }
            // Playback pauses rather than stops so it can resume from the same position.
            if (mediaPlayer != null) if (mediaPlayer!!.isPlaying) mediaPlayer!!.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ivPlayPause!!.setImageDrawable(
            AppCompatResources.getDrawable(
                context, R.drawable.esp_lib_drawable_ic_audio_play_green
            )
        )
    }


    override fun onReadyForRecord() {


    }

    override fun onAudioReady(audioUri: String?) {

        if (audioUri != null) {

            recorderPath = audioUri
        }
    }

    override fun onRecordFailed(errorMessage: String?) {


    }

    enum class RecordingBehaviour {
        LOCK_DONE, RELEASED, CANCELED, LOCKED
    }

    interface RecordingListener {
        fun onRecordingStarted()
        fun onRecordingLocked()
        fun onRecordingCompleted()
        fun onRecordingCanceled()
        fun onRecordingDeleted()
        fun onSendClicked()
    }

    companion object {
        /**
         * Hours are dropped: 3725 seconds formats as 02:05.
         */
        internal fun convertSecondsToHMmSs(seconds: Long): String? {
            val s = seconds % 60
            val m = seconds / 60 % 60
            return String.format("%02d:%02d", m, s)
        }
    }
}
