package com.valrelia.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.abs
import kotlin.math.max

/**
 * A seek bar drawn as the waveform of a voice message: bars before the played position take the
 * played colour, the rest the remaining colour.
 */
class ESP_LIB_PlayerVisualizerSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var bytes: ByteArray? = null
    private var percent = 0f
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val remainingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    fun setColors(played: Int, remaining: Int) {
        playedPaint.color = played
        remainingPaint.color = remaining
        invalidate()
    }

    /** The sound to draw (raw bytes of the audio file). */
    fun updateVisualizer(data: ByteArray?) {
        bytes = data
        invalidate()
    }

    /** Played part of the sound, from 0 to 1. */
    fun updatePlayerPercent(value: Float) {
        percent = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val data = bytes
        if (data == null || data.isEmpty() || width == 0) {
            super.onDraw(canvas)
            return
        }
        val barWidth = resources.displayMetrics.density * 3
        val gap = resources.displayMetrics.density
        val count = max(1, ((width - paddingLeft - paddingRight) / (barWidth + gap)).toInt())
        val chunk = max(1, data.size / count)
        val centerY = height / 2f
        val maxHeight = (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            var peak = 0
            val start = i * chunk
            val end = minOf(data.size, start + chunk)
            for (j in start until end) peak = max(peak, abs(data[j].toInt()))
            val barHeight = max(gap, maxHeight * peak / 128f)
            val left = paddingLeft + i * (barWidth + gap)
            val paint = if (i.toFloat() / count < percent) playedPaint else remainingPaint
            canvas.drawRect(left, centerY - barHeight, left + barWidth, centerY + barHeight, paint)
        }
    }
}
