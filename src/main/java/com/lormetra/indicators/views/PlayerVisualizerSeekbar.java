/*
 * Draws an audio waveform as bars along the bottom of a seek bar from the packed 5-bit samples
 * given to updateVisualizer, and colors the bars left of the position given to updatePlayerPercent
 * apart from the rest. The view's size is cached in onLayout. Each onDraw spreads the samples over
 * as many 3 dp bars, on a 4 dp step, as fit the width, repeating or skipping samples as needed.
 */
package com.lormetra.indicators.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.lormetra.indicators.R;

@SuppressLint("AppCompatCustomView")
public class PlayerVisualizerSeekbar extends AppCompatSeekBar {
    public static final int VISUALIZER_HEIGHT = 15;
    private byte[] bytes;
    private float denseness;
    private int width;
    private int height;
    private Paint playedStatePainting = new Paint();
    private Paint notPlayedStatePainting = new Paint();

    public PlayerVisualizerSeekbar(Context context) {
        super(context);
        init();
    }

    public PlayerVisualizerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setColors(int playedStatePainting, int notPlayedStatePainting) {
        this.playedStatePainting.setColor(notPlayedStatePainting);
        this.notPlayedStatePainting.setColor(playedStatePainting);
    }


    private void init(){
        this.bytes = null;
        this.playedStatePainting.setStrokeWidth(1f);
        this.playedStatePainting.setAntiAlias(true);
        playedStatePainting.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite40));
        this.notPlayedStatePainting.setStrokeWidth(1f);
        this.notPlayedStatePainting.setAntiAlias(true);
        notPlayedStatePainting.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void updateVisualizer(byte[] bytes){
        this.bytes = bytes;
        invalidate();
    }

    /**
     * progress is a fraction of the width: a width of 300 px and a progress of 0.5 give a boundary
     * of 150 px, and results outside 0..width are clamped.
     */
    public void updatePlayerPercent(float progress){
        denseness = (int) Math.ceil((float) width * progress);
        if (denseness < 0) {
            denseness = 0;
        } else if (denseness > width) {
            denseness = width;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bytes == null || width == 0) {
            return;
        }

        // This is integer division, so 401 px over a 4 px step gives 100 bars, and a view narrower
        // than one step gives 0 and draws nothing.
        float totalBarsCount = width / dp(4);
        if (totalBarsCount <= 0.1f) {
            return;
        }

        byte value;
        // This is the count of whole 5-bit samples: 10 bytes hold 80 bits, which gives 16.
        int bytesCount = (bytes.length * 8 / 5);
        float bytesPerBar = bytesCount / totalBarsCount;
        float barNum = 0;
        int barCounter = 0;
        int nextBarNum = 0;

        int y = (height - dp(VISUALIZER_HEIGHT));

        for (int a = 0; a < bytesCount; a++) {
            if (a != nextBarNum) {
                continue;
            }
            // The while loop advances barNum by bytesPerBar until its integer part moves, and
            // countstat is how many bars this sample fills. At 16 samples over 100 bars (0.16
            // each), sample 0 fills 7 bars. With more samples than bars, countstat is 1 and the
            // samples in between are skipped.
            int previousBarNum = nextBarNum;
            int countstat = 0;
            while (previousBarNum == nextBarNum) {
                barNum += bytesPerBar;
                nextBarNum = (int) barNum;
                countstat++;
            }
            // For a = 1 the bits start at bit 5 of byte 0: 3 bits come from byte 0 and are shifted
            // left 2, and the low 2 bits of byte 1 fill the rest, giving a value in 0..31.
            int bitPointer = a * 5;
            int byteNum = bitPointer / 8;
            int byteBitOffset = bitPointer - byteNum * 8;
            int currentByteCount = 8 - byteBitOffset;
            int nextByteRest = 5 - currentByteCount;
            value = (byte) ((bytes[byteNum] >> byteBitOffset) & ((2 << (Math.min(5, currentByteCount) - 1)) - 1));
            if (nextByteRest > 0) {
                value <<= nextByteRest;
                value |= bytes[byteNum + 1] & ((2 << (nextByteRest - 1)) - 1);
            }

            for (int b = 0; b < countstat; b++) {

                // Maps 0..31 to 0..15 dp, and top keeps at least 1 dp of height so a silent sample
                // still shows.
                float h = value * VISUALIZER_HEIGHT / 31f;
                int x = barCounter * dp(4);
                float left = x;
                float top = y + dp(VISUALIZER_HEIGHT - Math.max(1f, h));
                float right = x + dp(3);
                float bottom = y + dp(VISUALIZER_HEIGHT);

                // Bars lying wholly before the boundary use notPlayedStatePainting. A bar that
                // straddles it is filled with playedStatePainting and then overdrawn whole with
                // notPlayedStatePainting.
                if (left<denseness && x+dp(3)<denseness){
                    canvas.drawRect(left, top, right, bottom, notPlayedStatePainting);

                } else{
                    canvas.drawRect(left, top, right, bottom, playedStatePainting);
                    if (left < denseness) {
                        canvas.drawRect(left, top, right, bottom, notPlayedStatePainting);
                    }
                }

                barCounter++;
            }
        }

    }

    /**
     * Rounds up: at a density of 2.625, 4 dp becomes 11 px.
     */
    public int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(getContext().getResources().getDisplayMetrics().density * value);
    }
}
