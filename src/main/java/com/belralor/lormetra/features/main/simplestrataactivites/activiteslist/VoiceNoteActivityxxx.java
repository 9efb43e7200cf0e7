/*
 * Records a voice note from the microphone into one fixed WAV file on external storage, lets the
 * user play it back or discard it, and returns a timestamped copy of it as the activity result.
 * toggleRecording starts and stops each take. Starting launches the OmRecorder, a one-second Timer
 * that counts elapsed seconds and stops the take at 60, and a self-reposting handler message that
 * animates the seekbar. Stopping switches the screen to review mode and builds a fresh recorder
 * for the next take. Playback lazily creates a MediaPlayer on the same path, and
 * releaseMediaPlayer resets the controls. Pause, destroy and both back paths end playback and any
 * active recording.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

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

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;
import com.google.android.gms.common.util.IOUtils;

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

public class VoiceNoteActivityxxx extends BaseActivity implements SeekBar.OnSeekBarChangeListener, Handler.Callback {

    /**
     * Message code for playback progress; handleMessage reposts it on every run until
     * releaseMediaPlayer, delete or toggleRecording removes it.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    @BindView(R.id.record)
    ImageButton recordButton;
    @BindView(R.id.attach_enable_button)
    Button attachButton;
    @BindView(R.id.play_image_button)
    ImageButton playButton;
    @BindView(R.id.delete_image_button)
    ImageButton deleteButton;
    @BindView(R.id.timer_layout)
    LinearLayout timerLinearLayout;
    @BindView(R.id.seekbarV)
    PlayerVisualizerSeekbar seekBarAudioPlayer;
    private Timer timer;
    private Handler uiUpdateHandler;
    /**
     * Message code for the recording indicator; it loops like the playback message and is removed
     * when a take stops or is deleted.
     */
    private static final int MSG_RECORD_SEEK_BARD = 1846;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;


    /**
     * Writes to file(). After each stop it is set to null and replaced by setupRecorder, so
     * toggleRecording's non-null check passes again for the next take.
     */
    Recorder recorder;
    private boolean isRecording;
    private boolean isRecordingStopped = false;

    private MediaPlayer mediaPlayer;

    private boolean isBeingPlayed = false;
    /**
     * Whole seconds of the current take, counted by updateTimer, shown through formatSeconds, and
     * reset when a take starts and on delete.
     */
    private int recorderSecondsElapsed = 0;

    Bundle argsReceived;


    @Override
    public int layoutId() {
        return R.layout.fragment_voice_note;
    }

    @Override
    public void onBackPressedSupport() {
        // Stops playback and ends an active take before leaving, so the microphone does not keep
        // recording after the screen closes.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (isRecording) {
            toggleRecording();
        }

        super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Bound to this activity's handleMessage. It is created on the main thread, so both
        // message loops update views there.
        uiUpdateHandler = new Handler(this);

        tvToolbarTitle.setText(ca.getResourceString(R.string.title_record_voice_note));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same cleanup as onBackPressedSupport before going back.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
                if (isRecording) {
                    toggleRecording();
                }
                onBackPressed();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecording();
            }
        });

        // Must run before the first record tap, because toggleRecording does nothing while
        // recorder is null.
        setupRecorder();

        // Draws the waveform of whatever is already stored at file(). When no file exists yet, the
        // read fails and the error is only logged.
        setUpSeekbar();
        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                // The take is copied to a new timestamped file. generateFile deletes that copy
                // when copying fails, so a failed copy yields RESULT_CANCELED, while a successful
                // one yields RESULT_OK with the file under the "file" extra.
                File attached = generateFile(file());
                resultIntent.putExtra("file", attached);
                setResult(attached.exists() ? RESULT_OK : RESULT_CANCELED, resultIntent);
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controls are flipped before the player is touched. A pause icon and the
                // unattach button mean playing; a play icon and the attach button mean paused.
                if (!isBeingPlayed) {
                    unattachButton.setVisibility(View.VISIBLE);
                    attachButton.setVisibility(View.GONE);
                    seekBarAudioPlayer.setVisibility(View.VISIBLE);
                    playButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_pause));
                    isBeingPlayed = true;
                } else {
                    unattachButton.setVisibility(View.GONE);
                    attachButton.setVisibility(View.VISIBLE);
                    isBeingPlayed = false;

                    playButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_play));
                    seekBarAudioPlayer.setEnabled(false);
                    seekBarAudioPlayer.setProgress(0);
                    seekBarAudioPlayer.updatePlayerPercent(0.0f);
                    seekBarAudioPlayer.setVisibility(View.VISIBLE);
                }

                // The first tap creates the player and each later tap pauses or resumes it. If
                // creation fails, startMediaPlayer leaves mediaPlayer null, so no progress message
                // is posted below.
                if (mediaPlayer == null) {
                    startMediaPlayer(file());
                } else if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                else
                    mediaPlayer.start();
                if (mediaPlayer != null)
                    uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the screen to its initial state, with only the record button showing,
                // the timer at 00:00:00, the player released and both message loops stopped.
                recorderSecondsElapsed = 0;
                timerView.setText(formatSeconds(recorderSecondsElapsed));

                deleteButton.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                attachButton.setVisibility(View.GONE);
                unattachButton.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    releaseMediaPlayer();
                }
                seekBarAudioPlayer.setEnabled(true);
                seekBarAudioPlayer.setProgress(0);
                seekBarAudioPlayer.updatePlayerPercent(0.0f);
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                uiUpdateHandler.removeMessages(MSG_RECORD_SEEK_BARD);
                recordTimer = 0;
                isBeingPlayed = false;
                playButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_play));
                unattachButton.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
                recordButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_micro_phone));
                seekBarAudioPlayer.setVisibility(View.GONE);
            }
        });


    }


    public void toggleRecording() {
        // The indicator is reset on both start and stop. If recorder is null, only this reset
        // happens.
        seekBarAudioPlayer.setEnabled(false);

        seekBarAudioPlayer.setProgress(0);
        seekBarAudioPlayer.updatePlayerPercent(0.0f);
        seekBarAudioPlayer.requestLayout();
        recordTimer = 0;
        if (recorder != null) {
            if (!isRecording) {
                // The indicator loop starts 100 ms after the tap.
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_RECORD_SEEK_BARD, 100);

                seekBarAudioPlayer.setEnabled(true);
                recordButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_stop));
                isRecording = true;
                // The timer's first tick fires at once, so the display reads 1 second right after
                // a take starts, and it reaches the 60-second limit on the 60th tick.
                recorder.startRecording();
                recorderSecondsElapsed = 0;
                startTimer();
                seekBarAudioPlayer.setVisibility(View.VISIBLE);
                timerLinearLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                unattachButton.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
            } else {

                recordButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_micro_phone));
                seekBarAudioPlayer.setVisibility(View.VISIBLE);
                seekBarAudioPlayer.setEnabled(true);
                seekBarAudioPlayer.setProgress(0);
                seekBarAudioPlayer.updatePlayerPercent(0.0f);
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                uiUpdateHandler.removeMessages(MSG_RECORD_SEEK_BARD);
                isBeingPlayed = false;
                // Stopping order: finish the recorder and drop it, switch to review mode (play,
                // delete and attach showing), then prepare a new recorder. Any exception is only
                // printed, and isRecording is still cleared afterwards.
                try {
                    if (recorder == null) {
                        return;
                    } else {
                        if (recorder != null) {
                            recorder.stopRecording();
                            recorder = null;
                        }
                        recordButton.setVisibility(View.GONE);
                        timerLinearLayout.setVisibility(View.INVISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        unattachButton.setVisibility(View.GONE);
                        attachButton.setVisibility(View.VISIBLE);

                        setupRecorder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isRecording = false;
                // Posted to the main thread's queue so it runs after the current event; stopTimer
                // cancels the per-second ticks.
                recordButton.post(new Runnable() {
                    @Override
                    public void run() {
                        animateVoice(0);
                        stopTimer();
                    }
                });
            }
        }


    }


    private void setUpSeekbar() {
        // Progress bar and thumb are tinted transparent so that only the visualizer's own two
        // colours show.
        int seekBarPrimaryColorDark = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
        int seekBarPrimaryColor = ca.getResourceColorByAttr(R.attr.colorPrimary50);

        seekBarAudioPlayer.getProgressDrawable().setColorFilter(ca.getResourceColor(R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        seekBarAudioPlayer.getThumb().setColorFilter(ca.getResourceColor(R.color.transparentBackground), PorterDuff.Mode.SRC_IN);
        seekBarAudioPlayer.setColors(seekBarPrimaryColorDark, seekBarPrimaryColor);
        seekBarAudioPlayer.setProgress(0);
        seekBarAudioPlayer.updatePlayerPercent(0.0f);
        seekBarAudioPlayer.setEnabled(false);


        Uri uri = Uri.fromFile(file());
        String path = uri.getPath();
        byte[] toBytes = null;
        try {
            // A missing file throws here and is logged. When the path is non-empty, the bytes are
            // read again with FileUtils.fileToBytes, and that result is what the visualizer
            // receives.
            toBytes = IOUtils.toByteArray(new FileInputStream(file()));
            if (!CommonObjects.testEmpty(path))
                toBytes = FileUtils.fileToBytes(new File(path));
            seekBarAudioPlayer.updateVisualizer(toBytes);
        } catch (Exception e) {
            AppLogger.INSTANCE.e("Audio Error", e.toString());
        }

    }

    private void setupRecorder() {
        // Builds a WAV recorder on mic(). Each pulled chunk's peak amplitude divided by 100 goes
        // to animateVoice; for example, a peak of 3200 gives 32.0.
        recorder = OmRecorder.wav(
                new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                    @Override
                    public void onAudioChunkPulled(AudioChunk audioChunk) {
                        animateVoice((float) (audioChunk.maxAmplitude() / 100.0));
                    }
                }), file()
        );

    }


    private void setupNoiseRecorder() {
        // A variant using the noise transport with a silence listener that only logs the silence
        // time. Its amplitude divisor is 200, so a peak of 3200 gives 16.0.
        recorder = OmRecorder.wav(
                new PullTransport.Noise(mic(),
                        new PullTransport.OnAudioChunkPulledListener() {
                            @Override
                            public void onAudioChunkPulled(AudioChunk audioChunk) {
                                animateVoice((float) (audioChunk.maxAmplitude() / 200.0));
                            }
                        }, new WriteAction.Default(), new Recorder.OnSilenceListener() {
                    @Override public void onSilence(long silenceTime) {
                        Log.e("silenceTime", String.valueOf(silenceTime));
                    }
                }, 200L
                ), file()
        );
    }

    private PullableSource mic() {
        // Mono 16-bit PCM at 44100 Hz from the microphone, which is 44100 × 2 = 88200 bytes of
        // audio per second.
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, 44100
                )
        );
    }

    private File file() {
        // Every take, playback and waveform use this one path in the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "simplestrata.wav");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player and ends an active take when the screen leaves the foreground.
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
        if (isRecording) {
            toggleRecording();
        }

    }

    private void animateVoice(final float maxPeak) {
    }

    private void startTimer() {
        // Any earlier timer is cancelled first so that only one ticker runs. Ticks come every 1000
        // ms on the Timer's own thread.
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimer();

            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void updateTimer() {
        // Ticks arrive on the Timer thread, so the work moves to the UI thread. isRecording is
        // checked there because a tick can be queued after a stop. At 60, toggleRecording clears
        // isRecording, and the label then shows 00:01:00.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recorderSecondsElapsed++;
                    // Recording stops on its own after one minute
                    if (isRecording && recorderSecondsElapsed == 60) {

                        toggleRecording();
                    }
                    timerView.setText(formatSeconds(recorderSecondsElapsed));
                }
            }
        });
    }

    public static String formatSeconds(int timeInSeconds) {
        // Example: 75 gives hours 0, minutes 1 and seconds 15, so the result is "00:01:15".
        int hours = timeInSeconds / 3600;
        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;

        return getTwoDecimalsValue(hours) + ":" + getTwoDecimalsValue(minutes) + ":"
                + getTwoDecimalsValue(seconds);
    }

    private static String getTwoDecimalsValue(int value) {
        // Pads only 0 to 9. For example, 5 gives "05", 12 gives "12" and -3 gives "-3".
        if (value >= 0 && value <= 9) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    public File generateFile(File file) {
        // mkdir creates only this single folder level. The name carries the current time in
        // milliseconds, for example voice_1700000000000.wav.
        File dir = new File(Environment.getExternalStorageDirectory() + "/SimpleStrata-Storage");

        if (!dir.exists()) {
            // Create a new Folder
            dir.mkdir();

        }

        File mediaFile = new File(dir + File.separator
                + "voice_" + System.currentTimeMillis() + ".wav");

        if (!mediaFile.exists()) {
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // On IOException the destination is deleted and still returned, so callers must check
            // exists().
            copy(file, mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
            mediaFile.delete();
        }
        return mediaFile;
    }

    public static String getMimeType(String url) {
        // Takes the text after the last dot, so "a/b.wav" looks up "wav". Returns null when there
        // is no dot or the extension is unknown.
        String mimeType = null;
        if (url.lastIndexOf(".") != -1) {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(ext);
        }
        return mimeType;
    }

    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        // Copies the whole source in one transferTo call, from offset 0 up to the source's size at
        // that moment.
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    private void startMediaPlayer(File file) {
        // MediaPlayer.create returns null when the file cannot be prepared; in that case the
        // controls go back to paused and no player is kept.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
        if (mediaPlayer == null) {
            isBeingPlayed = false;
            playButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_play));
            unattachButton.setVisibility(View.GONE);
            attachButton.setVisibility(View.VISIBLE);
            return;
        }
        // On completion the player is released, which stops progress updates and resets the
        // controls, so the next tap creates a new player.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> releaseMediaPlayer());
        mediaPlayer.start();
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    private void releaseMediaPlayer() {
        // Progress messages are removed before release so that handleMessage never reads a
        // released player. Callers must ensure mediaPlayer is non-null.
        uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        seekBarAudioPlayer.setEnabled(false);
        seekBarAudioPlayer.setProgress(0);
        seekBarAudioPlayer.updatePlayerPercent(0.0f);
        mediaPlayer.release();
        mediaPlayer = null;
        isBeingPlayed = false;
        seekBarAudioPlayer.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(ca.getResourceDrawable(R.drawable.circle_play));
        unattachButton.setVisibility(View.GONE);
        attachButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
        if (isRecording) {
            toggleRecording();
        }
        // A null token removes every pending message of both loops.
        uiUpdateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress value is used as milliseconds, the same unit handleMessage writes into it.
        mediaPlayer.seekTo(i);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_UPDATE_SEEK_BAR:
                // Playback example: at position 15000 ms of 60000 ms, the percent is 0.25. The
                // message is reposted with no delay.
                seekBarAudioPlayer.setProgress(mediaPlayer.getCurrentPosition());
                seekBarAudioPlayer.updatePlayerPercent((float) mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration());
                uiUpdateHandler.sendEmptyMessage(MSG_UPDATE_SEEK_BAR);
                return true;
            case MSG_RECORD_SEEK_BARD:
                // The recording indicator wraps around every 1000 steps
                if (recordTimer == 1000) {
                    recordTimer = 0;
                    seekBarAudioPlayer.setProgress(0);
                    seekBarAudioPlayer.updatePlayerPercent((float) recordTimer / (float) 1000);
                }
                // Pre-increment: after a wrap the count restarts at 1, and 500 steps show 0.5.
                seekBarAudioPlayer.setProgress(++recordTimer);
                seekBarAudioPlayer.updatePlayerPercent((float) recordTimer / (float) 1000);
                uiUpdateHandler.sendEmptyMessage(MSG_RECORD_SEEK_BARD);
                return true;
        }
        return false;
    }

    /**
     * Step count of the recording indicator, from 0 to 1000. It is reset by toggleRecording and by
     * delete.
     */
    int recordTimer = 0;

    @BindView(R.id.attach_disable_button)
    Button unattachButton;

    @BindView(R.id.timer)
    TextView timerView;
}
