/*
 * Records a mono WAV clip from the microphone into one fixed file, lets the user play it back or
 * discard it, and returns a timestamped copy of it as the activity result. toggleRecording
 * switches between recording and stopped states, driving a one-second Timer that updates the clock
 * and a Handler message loop that animates the visualizer seek bar. After each stop a new recorder
 * is prepared on the same file. Playback uses a MediaPlayer created on the first play press and
 * released on completion or delete, with the same handler tracking its position. Back, pause and
 * destroy stop recording and playback so neither outlives the screen.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.FileUtils;
import com.lormetra.indicators.views.PlayerVisualizerSeekbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;
import omrecorder.WriteAction;

import org.apache.commons.io.IOUtils;

public class VoiceNoteActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, Handler.Callback {

    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.record)
    ImageButton record;

    @BindView(R.id.timer_layout)
    LinearLayout timer_layout;

    @BindView(R.id.attach_enable_button)
    Button attach_enable_button;

    @BindView(R.id.attach_disable_button)
    Button attach_disable_button;

    @BindView(R.id.delete_image_button)
    ImageButton delete_image_button;

    @BindView(R.id.play_image_button)
    ImageButton play_image_button;

    @BindView(R.id.seekbar_view)
    PlayerVisualizerSeekbar seekbarV;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * True between starting and stopping a recording; back, pause, destroy and the timer tick all
     * check it before calling toggleRecording.
     */
    private boolean isRecording;
    /**
     * Null until the first play press and again after release; the seek bar loop reads it, so its
     * messages must be removed before it is nulled.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Ticks once per second while recording; replaced by startTimer and cleared by stopTimer.
     */
    private Timer _timer;
    /**
     * Created in onCreate on the main thread, so both message kinds are handled there by
     * handleMessage.
     */
    private Handler uiUpdateHandler;
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private static final int MSG_RECORD_SEEK_BARD = 1846;

    /**
     * Null after a stop until setupRecorder runs again; while it is null, toggleRecording only
     * resets the seek bar.
     */
    Recorder recorder;

    /**
     * Whole seconds counted by updateTimer for the clock text; reset on start and on delete.
     */
    private int recorderSecondsElapsed = 0;

    Bundle argsReceived;

    /**
     * Step counter for the recording animation, cycling from 1 to 1000 in handleMessage.
     */
    int recordTimer = 0;

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (isRecording) {
            toggleRecording();
        }
        super.onBackPressed();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_voice_note;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Created before any click can post MSG_UPDATE_SEEK_BAR or MSG_RECORD_SEEK_BARD to it.
        uiUpdateHandler = new Handler(this);
        tvToolbarTitle.setText(getString(R.string.title_record_voice_note));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (isRecording) {
                    toggleRecording();
                }
                onBackPressed();
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });

        setupRecorder();
        // setUpSeekbar draws the visualizer from whatever file() already holds from an earlier
        // session, if anything.
        setUpSeekbar();

        attach_enable_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current recording to a new timestamped file; if the copy fails,
                // generateFile deletes the destination, so exists() is false and the result is
                // RESULT_CANCELED with the extra still set.
                Intent attached_file = new Intent();
                File attached = generateFile(file());
                attached_file.putExtra("file", attached);
                setResult(attached.exists() ? RESULT_OK : RESULT_CANCELED, attached_file);
                finish();
            }
        });

        play_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button state flips before the player is touched: the first press shows pause
                // and hides attach, the next shows play and re-enables attach.
                if (!isBeingPlayed) {
                    attach_disable_button.setVisibility(View.VISIBLE);
                    attach_enable_button.setVisibility(View.GONE);
                    seekbarV.setVisibility(View.VISIBLE);
                    play_image_button.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_pause));
                    isBeingPlayed = true;
                } else {
                    attach_disable_button.setVisibility(View.GONE);
                    attach_enable_button.setVisibility(View.VISIBLE);
                    isBeingPlayed = false;
                    play_image_button.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_play));
                    seekbarV.setEnabled(false);
                    seekbarV.setProgress(0);
                    seekbarV.updatePlayerPercent(0);
                    seekbarV.setVisibility(View.VISIBLE);
                }
                // The player is created only on the first press after a release; later presses
                // pause or resume the same instance.
                if (mediaPlayer == null) {
                    startMediaPlayer(file());
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
                // Starts the position loop after 100 ms; handleMessage keeps it going until
                // releaseMediaPlayer or delete removes its messages.
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            }
        });

        delete_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets counters and views to the before-recording state; the audio file itself
                // is not touched here.
                recorderSecondsElapsed = 0;
                timer.setText(formatSeconds(recorderSecondsElapsed));
                delete_image_button.setVisibility(View.GONE);
                play_image_button.setVisibility(View.GONE);
                record.setVisibility(View.VISIBLE);
                attach_enable_button.setVisibility(View.GONE);
                attach_disable_button.setVisibility(View.GONE);

                if (mediaPlayer != null) {
                    releaseMediaPlayer();
                }
                seekbarV.setEnabled(true);
                seekbarV.setProgress(0);
                seekbarV.updatePlayerPercent(0);
                // Both loops are cancelled so no pending message reads a released player or
                // advances the bar after the reset.
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                uiUpdateHandler.removeMessages(MSG_RECORD_SEEK_BARD);
                recordTimer = 0;
                isBeingPlayed = false;
                play_image_button.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_play));
                attach_disable_button.setVisibility(View.GONE);
                attach_enable_button.setVisibility(View.GONE);
                record.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_micro_phone));
                seekbarV.setVisibility(View.GONE);
            }
        });
    }

    private boolean isRecordingStopped = false;
    private boolean isBeingPlayed = false;

    /**
     * Each call resets the visualizer first, then starts recording if stopped or stops it if
     * running; with no recorder only the reset happens.
     */
    public void toggleRecording() {
        seekbarV.setEnabled(false);
        seekbarV.setProgress(0);
        seekbarV.updatePlayerPercent(0);
        seekbarV.requestLayout();
        recordTimer = 0;
        if (recorder != null) {
            if (!isRecording) {
                // Starts the recording animation loop 100 ms from now.
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_RECORD_SEEK_BARD, 100);
                seekbarV.setEnabled(true);
                record.setImageDrawable(getResources().getDrawable(R.drawable.circle_stop));
                isRecording = true;
                // The counter is zeroed before the timer begins, so the clock counts from zero for
                // this recording.
                recorder.startRecording();
                recorderSecondsElapsed = 0;
                startTimer();
                seekbarV.setVisibility(View.VISIBLE);
                timer_layout.setVisibility(View.VISIBLE);
                delete_image_button.setVisibility(View.GONE);
                play_image_button.setVisibility(View.GONE);
                attach_disable_button.setVisibility(View.GONE);
                attach_enable_button.setVisibility(View.GONE);
            } else {
                // Stopping cancels both handler loops before the recorder is stopped and replaced.
                record.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_micro_phone));
                seekbarV.setVisibility(View.VISIBLE);
                seekbarV.setEnabled(true);
                seekbarV.setProgress(0);
                seekbarV.updatePlayerPercent(0);
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                uiUpdateHandler.removeMessages(MSG_RECORD_SEEK_BARD);
                isBeingPlayed = false;
                try {
                    if (null == recorder) return;
                    if (recorder != null) {
                        recorder.stopRecording();
                        recorder = null;
                    }
                    // The record button is hidden and delete, play and attach are shown; only the
                    // delete button brings the record button back.
                    record.setVisibility(View.GONE);
                    timer_layout.setVisibility(View.INVISIBLE);
                    delete_image_button.setVisibility(View.VISIBLE);
                    play_image_button.setVisibility(View.VISIBLE);
                    attach_disable_button.setVisibility(View.GONE);
                    attach_enable_button.setVisibility(View.VISIBLE);
                    // a fresh recorder is prepared for the next recording
                    setupRecorder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared outside the try so a stop that throws still leaves isRecording false,
                // which makes updateTimer ignore further ticks.
                isRecording = false;
                // Posted to the record view so the timer is cancelled on the main thread once this
                // call has returned.
                record.post(new Runnable() {
                    @Override
                    public void run() {
                        animateVoice(0);
                        stopTimer();
                    }
                });
            }
        }
    }

    /**
     * Colors the visualizer, hides the stock progress track and thumb by tinting them transparent,
     * then feeds the bytes of the current recording file to the visualizer.
     */
    private void setUpSeekbar() {
        final int progressColor = IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark);
        final int progressColor2 = IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimary50);
        seekbarV.getProgressDrawable().setColorFilter(ContextCompat.getColor(VoiceNoteActivity.this, R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        seekbarV.getThumb().setColorFilter(ContextCompat.getColor(VoiceNoteActivity.this, R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        seekbarV.setColors(progressColor, progressColor2);
        seekbarV.setProgress(0);
        seekbarV.updatePlayerPercent(0);
        seekbarV.setEnabled(false);
        String path = Uri.fromFile(file()).getPath();
        try {
            // FileInputStream throws when no recording exists yet; the catch logs it and the
            // visualizer gets no data.
            byte[] bytes = IOUtils.toByteArray(new FileInputStream(file()));
            // The path from file() is not empty, so the bytes are read again through FileUtils and
            // that copy is the one drawn.
            if (!CommonObjects.testEmpty(path)) {
                bytes = FileUtils.fileToBytes(new File(path));
            }
            seekbarV.updateVisualizer(bytes);
        } catch (Exception e) {
            Log.e("Audio Error", e.toString());
        }
    }

    /**
     * Builds a WAV recorder that pulls from mic() and writes to file(); it does not record until
     * toggleRecording calls startRecording. Each pulled chunk's peak amplitude, divided by 100,
     * goes to animateVoice.
     */
    private void setupRecorder() {
        recorder = OmRecorder.wav(new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
            @Override
            public void onAudioChunkPulled(AudioChunk audioChunk) {
                animateVoice((float) (audioChunk.maxAmplitude() / 100.0));
            }
        }), file());
    }

    private void setupNoiseRecorder() {
        recorder = OmRecorder.wav(new PullTransport.Noise(mic(), new PullTransport.OnAudioChunkPulledListener() {
            @Override
            public void onAudioChunkPulled(AudioChunk audioChunk) {
                animateVoice((float) (audioChunk.maxAmplitude() / 200.0));
            }
        }, new WriteAction.Default(), new Recorder.OnSilenceListener() {
            @Override
            public void onSilence(long silenceTime) {
                Log.e("silenceTime", String.valueOf(silenceTime));
            }
        }, 200), file());
    }

    /**
     * Microphone source, 16-bit PCM, mono, 44100 Hz.
     */
    private PullableSource mic() {
        return new PullableSource.Default(new AudioRecordConfig.Default(MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 44100));
    }

    /**
     * The single working file for every recording and playback, at the root of external storage;
     * the attach button copies it elsewhere.
     */
    private File file() {
        return new File(Environment.getExternalStorageDirectory(), "simplestrata.wav");
    }

    private void animateVoice(final float maxPeak) {

    }

    @Override
    public void onPause() {
        // Playback is paused, not released, so the next play press resumes it; a recording is
        // stopped outright.
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isBeingPlayed = false;
            play_image_button.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_play));
            attach_disable_button.setVisibility(View.GONE);
            attach_enable_button.setVisibility(View.VISIBLE);
        }
        if (isRecording) {
            toggleRecording();
        }
    }

    private void startTimer() {
        // Calling stopTimer first ensures only one Timer ticks; the first tick runs at once, then
        // every 1000 ms.
        stopTimer();
        _timer = new Timer();
        _timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 0, 1000L);
    }

    private void stopTimer() {
        if (_timer != null) {
            _timer.cancel();
            _timer.purge();
            _timer = null;
        }
    }

    private void updateTimer() {
        // Runs on the Timer's thread, so the work is posted to the main thread, where the counter,
        // toggleRecording and the TextView are handled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    // The first tick comes with no delay, so the counter reads 1 at once and
                    // reaches 60 on the 60th tick, about 59 seconds after start.
                    recorderSecondsElapsed++;
                    // recordings stop automatically after one minute
                    if (isRecording && recorderSecondsElapsed == 60) {
                        toggleRecording();
                    }

                    // After the automatic stop the final value is still written, showing 00:01:00.
                    timer.setText(formatSeconds(recorderSecondsElapsed));
                }
            }
        });
    }

    /**
     * Splits seconds by integer division: 3725 gives 1 hour with 125 left, then 2 minutes and 5
     * seconds, so "01:02:05".
     */
    public static String formatSeconds(int timeInSeconds) {
        int hours = timeInSeconds / 3600;
        int secondsLeft = timeInSeconds - hours * 3600;
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        formattedTime += getTwoDecimalsValue(hours) + ":";
        formattedTime += getTwoDecimalsValue(minutes) + ":";
        formattedTime += getTwoDecimalsValue(seconds);

        return formattedTime;
    }

    /**
     * Pads only 0 to 9 with a leading zero; negatives and values of 10 or more print unchanged,
     * e.g. -5 gives "-5" and 100 gives "100".
     */
    private static String getTwoDecimalsValue(int value) {
        if (value >= 0 && value <= 9) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Copies src into a folder under external storage with a name built from the current time in
     * milliseconds, so each attach makes a new file; the destination is returned even when a
     * failed copy deleted it.
     */
    public File generateFile(File src) {
        File rootFolder = new File(Environment.getExternalStorageDirectory() + "/SimpleStrata-Storage");
        if (!rootFolder.exists()) {
            // mkdir creates only this one folder level directly under the storage root.
            rootFolder.mkdir();
        }
        File destination = new File(rootFolder + File.separator + "voice_" + System.currentTimeMillis() + ".wav");
        if (!destination.exists()) {
            try {
                destination.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            copy(src, destination);
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file makes exists() false, which the attach button turns into
            // RESULT_CANCELED.
            destination.delete();
        }
        return destination;
    }

    /**
     * Takes the text after the last dot as the extension and looks it up in Android's MimeTypeMap;
     * "voice_1.wav" gives "wav" and its mapped type, while a string with no dot or an unknown
     * extension gives null. url must not be null.
     */
    public static String getMimeType(String url) {
        String type = null;
        if (url.lastIndexOf(".") != -1) {
            String extension = url.substring(url.lastIndexOf(".") + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Transfers the whole source, from position 0 to its size, into dst through file channels;
     * opening dst with FileOutputStream truncates any existing content first.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    private void startMediaPlayer(File fileToPlay) {
        // MediaPlayer.create returns a prepared player, so start can follow at once.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(fileToPlay));
        // On completion the player is released and the play button reset, so the next press builds
        // a new player from the file.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            releaseMediaPlayer();
        });

        mediaPlayer.start();
    }

    public void stopPlayer() {
        // Does nothing when no player exists.
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    private void releaseMediaPlayer() {
        // Update messages are removed before the player is nulled because handleMessage
        // dereferences mediaPlayer on each MSG_UPDATE_SEEK_BAR.
        uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        seekbarV.setEnabled(false);
        seekbarV.setProgress(0);
        seekbarV.updatePlayerPercent(0);
        mediaPlayer.release();
        mediaPlayer = null;
        isBeingPlayed = false;
        seekbarV.setVisibility(View.VISIBLE);
        play_image_button.setImageDrawable(ContextCompat.getDrawable(VoiceNoteActivity.this, R.drawable.circle_play));
        attach_disable_button.setVisibility(View.GONE);
        attach_enable_button.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (isRecording) {
            toggleRecording();
        }
        // Removing all messages and callbacks ends both loops so none runs after the screen is
        // destroyed.
        uiUpdateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // Mirrors playback: progress is the position in milliseconds and the percent is
            // position over duration, e.g. 1500 of 6000 ms gives 0.25.
            case MSG_UPDATE_SEEK_BAR:
                seekbarV.setProgress(mediaPlayer.getCurrentPosition());
                seekbarV.updatePlayerPercent((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
                // Each message re-sends itself with no delay, so the loop runs until its messages
                // are removed.
                uiUpdateHandler.sendEmptyMessage(MSG_UPDATE_SEEK_BAR);
                return true;
            // Animates a fill that cycles while recording: at 999 it steps to 1000 (percent 1.0),
            // and the next message sees 1000, resets to 0 and steps to 1 (0.001).
            case MSG_RECORD_SEEK_BARD:
                if (recordTimer == 1000) {
                    recordTimer = 0;
                    seekbarV.setProgress(0);
                    seekbarV.updatePlayerPercent(recordTimer / 1000.0F);
                }
                ++recordTimer;
                seekbarV.setProgress(recordTimer);
                seekbarV.updatePlayerPercent(recordTimer / 1000.0F);
                uiUpdateHandler.sendEmptyMessage(MSG_RECORD_SEEK_BARD);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Treats the progress value as a playback position in milliseconds, the same unit
        // handleMessage writes into the bar.
        mediaPlayer.seekTo(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
