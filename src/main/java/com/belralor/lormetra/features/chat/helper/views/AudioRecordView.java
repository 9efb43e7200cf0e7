/*
 * Records a voice note from the microphone into a WAV file, then switches the same view into a
 * playback panel with a play/pause button, a waveform seekbar and a duration label. Recording uses
 * OmRecorder with 16-bit mono PCM at 44100 Hz, wrapped in noise suppression and automatic gain
 * control, and always writes to one fixed file in the app's external Music folder. A Timer ticks
 * once a second and ends the recording when it reaches the limit. The stop button's tag holds the
 * state: "recording" while capturing and "send" once playback is ready. Each change of state is
 * reported to an optional RecordingListener.
 */
package com.belralor.lormetra.features.chat.helper.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

/**
 * View used while recording a voice note and playing it back
 */
public class AudioRecordView extends FrameLayout {

    /**
     * Rebuilt by setupRecorder at the start of every recording, always pointed at the file
     * returned by file().
     */
    private Recorder recorder;
    private CommonActions ca;
    private ImageView ivPlayPause;
    private PlayerVisualizerSeekbar seekbarV;
    private TextView tvMediaPlayerDuration;
    private boolean isClicked;
    private Handler handler;
    private ImageButton ibStopRecording;
    private ImageButton ibDeleteVoiceNote;
    private View llRecordingStoppedView;
    private TextView tvRecordingTimer;
    /**
     * Formats elapsed milliseconds as mm:ss. startRecord sets it to UTC so that a Date built from
     * elapsed time is not shifted by the local zone.
     */
    private SimpleDateFormat timeFormatter = new SimpleDateFormat("mm:ss" , Locale.getDefault());
    private Timer audioTimer;
    /**
     * audioLimitInMinutes is the recording cap, 5 by default. audioTotalTimeInMinutes goes up by
     * one on each one-second tick, so it actually holds elapsed seconds.
     */
    private int audioTotalTime;
    private long audioLimitInMinutes;
    private long audioTotalTimeInMinutes;
    private TimerTask timerTask;
    private MediaPlayer mediaPlayer;
    private boolean isDeleting;
    private RecordingListener recordingListener;
    private Animation animBlink;

    public AudioRecordView(Context context) {
        super(context);
        initView(context);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Used to load layout view and all the views and global variables
     * and setting on click listener for views
     */
    private void initView(Context context) {
        // Inflated with no parent and then added, so the inflated layout is this FrameLayout's
        // single child.
        View layout = inflate(getContext(), R.layout.layout_chat_audio_recording_view, null);
        addView(layout);

        ibStopRecording = layout.findViewById(R.id.ibStopRecording);
        ibDeleteVoiceNote = layout.findViewById(R.id.ibDeleteVoiceNote);
        llRecordingStoppedView = layout.findViewById(R.id.llRecordingStoppedView);
        tvRecordingTimer = layout.findViewById(R.id.tvRecordingTimer);
        ivPlayPause = layout.findViewById(R.id.ivPlayPause);
        seekbarV = layout.findViewById(R.id.seekbarV);
        tvMediaPlayerDuration = layout.findViewById(R.id.tvMediaPlayerDuration);
        ca = new CommonActions(getContext());

        // Bound to the main looper so that ticks from the Timer's background thread can safely
        // touch views.
        handler = new Handler(Looper.getMainLooper());
        audioLimitInMinutes = 5;
        setupRecording(context);
        setupRecorder(context);
    }

    public void setRecordingListener(RecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    /**
     * Used to set up the OmRecorder that writes the recorded audio file
     */
    public void setupRecorder(Context context) {
        // The chunk listener is empty, so pulled audio is only written to the file and gets no
        // other processing.
        recorder = OmRecorder.wav(
                new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                    @Override public void onAudioChunkPulled(AudioChunk audioChunk) {
                    }
                }), file(context));
    }

    private PullableSource mic() {
        // The source chain wraps the raw mic config (MIC source, 16-bit PCM, mono, 44100 Hz) in a
        // noise suppressor, then in automatic gain control.
        return new PullableSource.AutomaticGainControl(
                new PullableSource.NoiseSuppressor(
                        new PullableSource.Default(
                                new AudioRecordConfig.Default(
                                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                                        AudioFormat.CHANNEL_IN_MONO, 44100
                                )
                        )
                )
        );
    }

    /**
     * Every call returns the same file name, so each new recording overwrites the last one.
     * getExternalFilesDir returns null when external storage is unavailable, and the toString call
     * then throws.
     */
    public File file(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        String path = cw.getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString();
        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return new File(path, "lormetra.wav");
    }

    /**
     * This is used to handle onClicks of deleting and stopping or sending Voice note
     */
    private void setupRecording(Context context) {

        // The tag chooses the action. "recording" finishes the capture and opens playback. Any
        // other tag stops the player and reports a send.
        ibStopRecording.setOnClickListener(view -> {
            if (view.getTag().toString().equals("recording")) {
                stopRecording(RecordingBehaviour.LOCK_DONE,context);
            } else {
                onStopRecordingOrMediaPlayer();
                if (recordingListener != null)
                    recordingListener.onSendClicked();
            }
        });

        ibDeleteVoiceNote.setOnClickListener(view -> { delete(); });


    }

    /**
     * Used to start recording using recorder of OmRecorder and start the audio timer.
     */
    public void startRecord(Context context) {
        // A fresh recorder is built for every recording, so a second startRecord writes a new file
        // over the old one.
        setupRecorder(context);
        recorder.startRecording();
        if (recordingListener != null)
            recordingListener.onRecordingStarted();

        ibStopRecording.setVisibility(VISIBLE);
        ibStopRecording.setImageResource(R.drawable.exo_icon_stop);
        ibStopRecording.setTag("recording");
        llRecordingStoppedView.setVisibility(INVISIBLE);
        tvRecordingTimer.setVisibility(VISIBLE);
        // The Timer is created only once and reused. Each start schedules a new TimerTask on it.
        if (audioTimer == null) {
            audioTimer = new Timer();
            timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        timerTask = new TimerTask() {
            @Override public void run() {
                handler.post(() -> {
                    // The counter is shown as seconds. For example, 75 ticks gives Date(75000),
                    // which prints as 01:15 in UTC.
                    tvRecordingTimer.setText(timeFormatter.format(new Date(audioTotalTimeInMinutes * 1000)));
                    // With the default limit of 5 the check matches at 300, after the label has
                    // shown 05:00. The recording then stops through the LOCK_DONE path and the
                    // counter is not increased.
                    if (audioTotalTimeInMinutes == (audioLimitInMinutes * 60)) {
                        stopRecording(RecordingBehaviour.LOCK_DONE,context);
                        AppLogger.INSTANCE.d("Recoding timer", "" + audioTotalTimeInMinutes);
                    } else {
                        audioTotalTimeInMinutes++;
                    }
                });
            }
        };
        // The counter is reset just before scheduling. A delay of 0 makes the first tick show
        // 00:00 at once.
        audioTotalTimeInMinutes = 0;
        audioTimer.schedule(timerTask, 0, 1000);

    }

    /**
     * Used to captured on touch behaviour while recording
     */
    public enum UserBehaviour {
        CANCELING,
        LOCKING,
        NONE
    }

    /**
     * used to handle Recording of Voice note various status
     */
    public enum RecordingBehaviour {
        CANCELED,
        LOCKED,
        LOCK_DONE,
        RELEASED
    }

    /**
     * In the shown code this field is only ever reset to NONE, in stopRecording.
     */
    private UserBehaviour userBehaviour = UserBehaviour.NONE;

    /**
     * same used to stop recording and setting various properties in case of
     * recording is locked, canceled, stopped
     */
    private void stopRecording(RecordingBehaviour recordingBehaviour, Context context) {
        // Errors from stopping the recorder are only printed, so the UI still moves to the
        // requested state.
        if (recorder != null) {
            try {
                recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        userBehaviour = UserBehaviour.NONE;

        // LOCKED leaves the timer running and only shows the stop button. It does not open
        // playback.
        if (recordingBehaviour == RecordingBehaviour.LOCKED) {
            ibStopRecording.setVisibility(VISIBLE);
            if (recordingListener != null)
                recordingListener.onRecordingLocked();
        } else if (recordingBehaviour == RecordingBehaviour.CANCELED) {
            tvRecordingTimer.clearAnimation();
            tvRecordingTimer.setVisibility(INVISIBLE);
            // Only the task is cancelled. audioTimer stays alive so the next startRecord can
            // schedule on it.
            timerTask.cancel();
            delete();

            if (recordingListener != null)
                recordingListener.onRecordingCanceled();
        } else if (recordingBehaviour == RecordingBehaviour.RELEASED
                || recordingBehaviour == RecordingBehaviour.LOCK_DONE) {
            tvRecordingTimer.clearAnimation();
            tvRecordingTimer.setVisibility(GONE);
            // From here on, a click on the stop button takes the send branch in setupRecording.
            ibStopRecording.setTag("send");
            timerTask.cancel();
            // Loads the file just written by the recorder into a new MediaPlayer.
            setupAudionPlaying(context);
            if (recordingListener != null)
                recordingListener.onRecordingCompleted();
        }

    }

    /**
     * Stops and releases the current player, first finishing any live recording, then reports
     * onRecordingDeleted.
     */
    private void delete() {
        onStopRecordingOrMediaPlayer();

        if (recordingListener != null)
            recordingListener.onRecordingDeleted();
    }
    /**
     * Each timer tick reads this field, so a change also affects a recording already in progress.
     */
    public void setAudioLimitInMinutes(int audioLimitInMinutes) {
        this.audioLimitInMinutes = audioLimitInMinutes;
    }
    private void setupAudionPlaying(Context context) {
        llRecordingStoppedView.setVisibility(VISIBLE);
        ibStopRecording.setImageResource(R.drawable.ic_send);


        // Tinting the default progress drawable and thumb transparent leaves only the bars drawn
        // by PlayerVisualizerSeekbar visible.
        seekbarV.getProgressDrawable().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        seekbarV.getThumb().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        int white = ca.getResourceColor(R.color.white);
        int whiteWithAlpha = ca.getResourceColor(R.color.colorWhite40);

        seekbarV.setColors(white, whiteWithAlpha);

        ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_green));
        // Resets the played highlight to the start of the waveform.
        seekbarV.updatePlayerPercent(0);

        setAudio(file(context).getPath());

    }

    String path;
    public void setAudio(String path){
        this.path = path;
        // A new player is created on every call. onStopRecordingOrMediaPlayer stops and releases
        // whichever player is current.
        mediaPlayer = new MediaPlayer();
        if (this.path!=null) {
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() runs synchronously. On an IOException the user gets a toast, the note
                // is deleted, and the method returns before the click and seek listeners are
                // attached.
                mediaPlayer.prepare();
                mediaPlayer.setVolume(10,10);
                mediaPlayer.setOnPreparedListener(mp -> {
                    // Uses the duration in milliseconds as the max, so seekbar progress and player
                    // position share one unit.
                    seekbarV.setMax(mp.getDuration());
                    tvMediaPlayerDuration.setText(convertSecondsToHMmSs(mp.getDuration()/1000));
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_green));
                });
            } catch (IOException e){
                e.printStackTrace();
                ToastUtils.showToast(getContext(), "Error Wile Recording. Please try again.");
                delete();
                return;
            }

        }

        ivPlayPause.setOnClickListener(imgPlayClickListener);
        // The bytes of the whole recorded file feed the waveform bars.
        seekbarV.updateVisualizer(FileUtils.fileToBytes(new File(this.path)));
        seekbarV.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Used to handle seekbar click listener
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress is in milliseconds because of the max set when the player is prepared.
                // Only drags by the user seek.
                mediaPlayer.seekTo(progress);
                update(mediaPlayer, tvMediaPlayerDuration,seekBar,getContext());
                seekbarV.updatePlayerPercent(((float) mediaPlayer.getCurrentPosition()) / ((float) mediaPlayer.getDuration()));


            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_green));

        }

        // Releasing the thumb resumes playback whether or not it was playing before the drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_pause_green));
            mediaPlayer.start();
        }
    };

    /**
     * Used to handle on click of media player. both for stop or play.
     */
    OnClickListener imgPlayClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            // Toggles between pause and play and swaps the icon to match the new state.
            if (mediaPlayer.isPlaying()) {
                ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_green));
                mediaPlayer.pause();
            } else {
                ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_pause_green));
                mediaPlayer.start();
            }
            try {
                // Starts a refresh chain that reposts itself until the player can no longer report
                // a position.
                update(mediaPlayer,tvMediaPlayerDuration,seekbarV,getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handler for updating replaying of audio file
     */
    private void update(final MediaPlayer mediaPlayer, final TextView time, final SeekBar seekBar, final Context context) {

        ((Activity) context).runOnUiThread(() -> {
            // Runs on the UI thread by casting the context to Activity, so this view must sit in
            // an Activity context.
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            if (seekbarV.getVisibility()==VISIBLE) {
                seekbarV.setProgress(mediaPlayer.getCurrentPosition());
                seekbarV.updatePlayerPercent(((float) mediaPlayer.getCurrentPosition()) / ((float) mediaPlayer.getDuration()));
            }
            // Within 100 ms of the end, the label shows the full duration and the bars reset. For
            // example, with a 12500 ms duration and position 12450, the label shows 00:12 and
            // progress goes to 0.
            if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() > 100) {
                long currentDuration = mediaPlayer.getCurrentPosition();
                time.setText(convertSecondsToHMmSs(currentDuration / 1000));
            } else {
                time.setText(convertSecondsToHMmSs(mediaPlayer.getDuration() / 1000));
                seekBar.setProgress(0);
                seekbarV.updatePlayerPercent(0);
                seekbarV.setProgress(0);
            }

            // Created inside runOnUiThread, so it posts to the main looper. Once the player is
            // released, getCurrentPosition throws, the exception is caught, and the chain stops.
            Handler h = new Handler();
            try {
                h.postDelayed(() -> {
                    try {
                        if (mediaPlayer.getCurrentPosition() > -1) {
                            try {
                                update(mediaPlayer, time,seekBar,context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * helper method for audio playing time
     */
    private static String convertSecondsToHMmSs(long seconds) {
        // Only minutes and seconds are printed. For example, 125 gives 02:05, and 3725 also prints
        // 02:05 because hours are left out.
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        return String.format("%02d:%02d", m, s);
    }
    //used  to stop the media player
    public void onStopRecordingOrMediaPlayer() {
        try {
            // A live recording is first finished through the stop button, which builds a new
            // player on the LOCK_DONE path. That player is then stopped, reset and released. Any
            // exception, such as a null player, is only printed.
            if (ibStopRecording.getTag().toString().equals("recording")) ibStopRecording.performClick();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to pause the voice note.
     */
    public void onPause() {
        try {
            // Finishes a live recording the same way as onStopRecordingOrMediaPlayer. The play
            // icon is restored even if an exception was caught.
            if (ibStopRecording.getTag().toString().equals("recording")) ibStopRecording.performClick();
            if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivPlayPause.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_green));
    }

    /**
     * Callback methods
     */
    public interface RecordingListener {
        /**
         * onRecordingCompleted follows RELEASED or LOCK_DONE, onRecordingCanceled follows
         * CANCELED, onRecordingLocked follows LOCKED, onRecordingDeleted follows delete,
         * onRecordingStarted follows the recorder start, and onSendClicked follows a click in the
         * send state.
         */
        void onRecordingCompleted();

        void onRecordingCanceled();

        void onRecordingLocked();

        void onRecordingDeleted();

        void onRecordingStarted();

        void onSendClicked();
    }
}
