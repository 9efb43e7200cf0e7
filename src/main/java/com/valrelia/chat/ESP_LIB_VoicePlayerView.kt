package com.valrelia.chat

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import java.io.File
import java.util.Locale

/**
 * Plays a voice message: play/pause buttons, a waveform seek bar and the remaining time.
 */
class ESP_LIB_VoicePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var mediaPlayer: MediaPlayer? = null
        private set
    var imgPlay: ImageView? = null
    var imgPause: ImageView? = null
    var seekbarV: ESP_LIB_PlayerVisualizerSeekbar? = null
    var playPauseShape: GradientDrawable? = null
    /** Draws the waveform of the file (only for a file that is on the device). */
    var enableVirtualizer = false
    private var txtTime: TextView? = null
    private var path: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (player.isPlaying) {
                seekbarV?.progress = player.currentPosition
                if (player.duration > 0) seekbarV?.updatePlayerPercent(player.currentPosition.toFloat() / player.duration)
                showTime(player.duration - player.currentPosition)
                handler.postDelayed(this, 100)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.esp_lib_voice_player_view, this, true)
        imgPlay = findViewById(R.id.imgPlay)
        imgPause = findViewById(R.id.imgPause)
        seekbarV = findViewById(R.id.seekbarV)
        txtTime = findViewById(R.id.txtTime)
        playPauseShape = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        imgPlay?.setOnClickListener { performPlayTask() }
        imgPause?.setOnClickListener { pause() }
        seekbarV?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) mediaPlayer?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** The file to play; a new file stops the one playing. */
    fun setAudio(audioPath: String?) {
        if (audioPath == path && mediaPlayer != null) return
        release()
        path = audioPath
        if (audioPath.isNullOrEmpty() || !File(audioPath).exists()) return
        try {
            val player = MediaPlayer()
            player.setDataSource(audioPath)
            player.prepare()
            player.setOnCompletionListener {
                imgPause?.visibility = View.GONE
                imgPlay?.visibility = View.VISIBLE
                seekbarV?.progress = 0
                seekbarV?.updatePlayerPercent(0f)
                showTime(it.duration)
            }
            seekbarV?.max = player.duration
            showTime(player.duration)
            if (enableVirtualizer) seekbarV?.updateVisualizer(ESP_LIB_CommonMethods().fileToBytes(File(audioPath)))
            mediaPlayer = player
        } catch (e: Exception) {
            mediaPlayer = null
        }
    }

    fun setSeekBarThumbColor(color: Int) {
        seekbarV?.thumb?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Starts (or resumes) playing. */
    fun performPlayTask() {
        if (mediaPlayer == null) setAudio(path)
        val player = mediaPlayer ?: return
        player.start()
        imgPlay?.visibility = View.GONE
        imgPause?.visibility = View.VISIBLE
        handler.post(ticker)
    }

    private fun pause() {
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        imgPause?.visibility = View.GONE
        imgPlay?.visibility = View.VISIBLE
        handler.removeCallbacks(ticker)
    }

    private fun showTime(millis: Int) {
        val seconds = maxOf(0, millis) / 1000
        txtTime?.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun release() {
        handler.removeCallbacks(ticker)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }
}
