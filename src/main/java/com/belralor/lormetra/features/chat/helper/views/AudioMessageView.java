/*
 * A chat-bubble view for a voice message: it inflates its layout, shows a play or a download icon
 * depending on whether the attachment exists locally, and reflects the message's download status.
 * Playback is driven from outside: the host supplies the message data and a MediaPlayer, receives
 * play/pause taps through the listener, and calls updatePlayingView or updateNonPlayingView to
 * refresh the view. While the player is playing, a Handler message repeatedly polls it to move the
 * seek bar, the waveform and the elapsed-time label. When the user drags the bar, the player seeks
 * to that point and playback starts when the drag ends.
 */
package com.belralor.lormetra.features.chat.helper.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;
import com.tonyodev.fetch2.Download;

import java.io.File;

public class AudioMessageView extends FrameLayout implements Handler.Callback {
    @BindView(R.id.progress_bar_voice)
    ProgressBar progressBarVoice;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.seekbarV)
    PlayerVisualizerSeekbar seekbarV;
    @BindView(R.id.tvMediaPlayerDuration)
    TextView tvMediaPlayerDuration;
    @BindView(R.id.cpr_downloading_voice)
    CircularProgressBar circularProgressBarVoice;
    /**
     * Set by setupAudioMessageView when the file exists locally; showSeekBarVisualizer reads the
     * file only when this is non-empty.
     */
    String path = "";
    private AudioMessageActionListener audioMessageActionListener;
    private ChatMessageData chatMessageData;
    /**
     * What-code for the periodic refresh: updatePlayingView schedules it, handleMessage reposts
     * it, and removeMessages cancels it.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private Handler uiUpdateHandler;
    private CommonActions commonActions;
    private MediaPlayer mediaPlayer;

    /**
     * Callbacks for the host, which owns playback and downloading; this view only reports taps on
     * the shared play/pause/download button.
     */
    public interface AudioMessageActionListener {
        void onDownloadAudioClicked();

        void onAudioPlayPauseClicked();
    }

    public AudioMessageView(Context context) {
        super(context);
        initView();
    }

    public AudioMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setAudioMessageActionListener(AudioMessageActionListener audioMessageActionListener) {
        this.audioMessageActionListener = audioMessageActionListener;
    }

    public void setChatMessageData(ChatMessageData chatMessageData) {
        this.chatMessageData = chatMessageData;
    }


    public AudioMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; the listeners can only be attached after ButterKnife has
     * bound the fields to the inflated children.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.layout_chat_message_type_audio, null);
        addView(view);
        ButterKnife.bind(this, view);
        commonActions = new CommonActions(getContext());
        uiUpdateHandler = new Handler(this);
        ivPlayPause.setOnClickListener(imgPlayClickListener);
        seekbarV.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Requires setChatMessageData first, since it dereferences chatMessageData. Every indicator is
     * reset to a default state before the file and download status are applied, so a reused view
     * does not keep another message's state.
     */
    public void setupAudioMessageView() {
        // Hides the stock track and thumb; the visualizer draws the played and unplayed parts in
        // its own colors instead.
        seekbarV.getProgressDrawable().setColorFilter(getResources().getColor(android.R.color.transparent),
                PorterDuff.Mode.SRC_IN);
        seekbarV.getThumb().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        int playedColor = commonActions.getResourceColor(R.color.white);
        int unplayedColor = commonActions.getResourceColor(R.color.colorWhite40);
        seekbarV.setColors(playedColor, unplayedColor);

        tvMediaPlayerDuration.setVisibility(INVISIBLE);
        ivPlayPause.setVisibility(VISIBLE);
        progressBarVoice.setVisibility(GONE);
        circularProgressBarVoice.setVisibility(GONE);
        seekbarV.setProgress(0);
        ChatMessageData.Attachment fileAttachment = chatMessageData.getFileAttachment();
        if (fileAttachment.isFileExistLocally()) {
            tvMediaPlayerDuration.setVisibility(VISIBLE);
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_play_green));
            path = Uri.fromFile(fileAttachment.getFileStreamPath()).getPath();
            try {
                MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
                mediaMetadata.setDataSource(path);
                // The duration comes back as a millisecond string; e.g. "83500" becomes 83 seconds
                // and is shown as 01:23. A null or unparsable value throws, is only logged, and
                // leaves the label text unchanged.
                String duration = mediaMetadata.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadata.release();
                tvMediaPlayerDuration.setText(convertSecondsToHMmSs(Integer.parseInt(duration) / 1000));
            } catch (Exception ex) {
                AppLogger.INSTANCE.e("Audio Error", ex.toString());
            }
        } else {
            // Change the icon to download
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_download_green));
        }
        // An active download overrides the icon: DOWNLOADING shows determinate circular progress,
        // ADDED and QUEUED show the indeterminate bar, and any other status keeps the icon chosen
        // above.
        if (chatMessageData.download != null) {

            Download download = chatMessageData.download;
            switch (download.getStatus()) {
                case DOWNLOADING:
                    ivPlayPause.setVisibility(GONE);
                    circularProgressBarVoice.setVisibility(VISIBLE);
                    circularProgressBarVoice.setProgress(download.getProgress());
                    break;
                case ADDED:
                case QUEUED:
                    ivPlayPause.setVisibility(GONE);
                    progressBarVoice.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Must be set before updatePlayingView, the seek listener or the refresh message use the
     * player.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Starts or stops the periodic refresh to match whether the player is playing, and swaps
     * between the pause and play icons accordingly.
     */
    public void updatePlayingView() {
        showSeekBarVisualizer();
        seekbarV.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_pause_green));
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_play_green));
        }
    }

    /**
     * Stops refreshes, disables seeking and draws the waveform with nothing played.
     */
    public void updateNonPlayingView() {
        uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        seekbarV.setEnabled(false);
        seekbarV.updatePlayerPercent(0);
        ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_play_green));
        showSeekBarVisualizer();
    }

    /**
     * Posts the work to the current thread's looper instead of drawing immediately. The buffer is
     * sized from the attachment's reported size and is replaced by the file's bytes when a local
     * path exists.
     */
    private void showSeekBarVisualizer() {
        new Handler().postDelayed(() -> {
            byte[] rawBytes = new byte[chatMessageData.getFileAttachment().getFileSize()];
            if (!CommonObjects.testEmpty(path))
                rawBytes = FileUtils.fileToBytes(new File(path));
            seekbarV.updateVisualizer(rawBytes);
        }, 10);
    }

    View.OnClickListener imgPlayClickListener = view -> {
        if (audioMessageActionListener != null) {
            audioMessageActionListener.onAudioPlayPauseClicked();
        }
    };
    /**
     * handleMessage sets the bar's max to the duration and its progress to the position, so the
     * progress value here is in milliseconds.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                // Fraction played; e.g. 30000 ms of 120000 ms gives 0.25 for the waveform
                // highlight.
                seekbarV.updatePlayerPercent(mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The play icon is shown while the thumb is held.
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_play_green));

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Playback resumes when the drag ends, whether or not the player was playing before
            // the drag.
            ivPlayPause.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_audio_pause_green));
            mediaPlayer.start();
        }
    };

    /**
     * Each refresh syncs the bar's range and position to the player, updates the waveform fraction
     * and the elapsed time, then queues itself again until removeMessages cancels it. Other
     * message codes return false so they are not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                seekbarV.setMax(mediaPlayer.getDuration());
                seekbarV.setProgress(mediaPlayer.getCurrentPosition());
                seekbarV.updatePlayerPercent(mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration());
                tvMediaPlayerDuration.setText(convertSecondsToHMmSs(mediaPlayer.getCurrentPosition() / 1000));
                uiUpdateHandler.sendEmptyMessage(MSG_UPDATE_SEEK_BAR);
                return true;
        }
        return false;
    }

    /**
     * Output holds only the minutes within the hour and the seconds; e.g. 125 seconds gives 02:05,
     * and 3725 seconds also gives 02:05.
     */
    private static String convertSecondsToHMmSs(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        return String.format("%02d:%02d", m, s);
    }

}
