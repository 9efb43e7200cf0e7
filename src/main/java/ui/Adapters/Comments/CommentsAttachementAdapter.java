/*
 * Shows the attachments of a comment in a RecyclerView and picks one of two row layouts per item:
 * a player row for wav files, and a file row with an icon, name and size for all other files.
 * getItemViewType chooses the type from the file extension, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it from the Attachement at that position. For audio
 * rows, a MediaPlayer is opened on the local file only to read its length, and it is released
 * within the same bind. Clicks are not handled here: each holder passes delete, open and play
 * taps, with the item and its position, to the AttachementClickListener.
 */
package ui.Adapters.Comments;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import interfaces.AttachementClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import models.Attachement;

import ui.CustomViews.CustomTextview;

import utils.FileUtils;

public class CommentsAttachementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list. After changing it, the caller must send RecyclerView notify calls.
     */
    private ArrayList<Attachement> mAttachements = new ArrayList<>();
    private AttachementClickListener mClickListener;
    /**
     * onCreateViewHolder treats any view type other than NORMAL_TYPE as audio, so these two values
     * must stay distinct.
     */
    private final int AUDIO_TYPE = 1;
    private final int NORMAL_TYPE = 2;
    /**
     * Only the holder constructors read this flag. Changing it affects holders created afterwards,
     * not rows that already exist.
     */
    public boolean isAddEditView = false;
    private MediaPlayer currentPayer;
    private boolean isReset = false;
    private int prevPlay = -1;
    private int playedIndex = -1;
    private String fileName;
    Handler seekHandler = new Handler();
    Runnable run;
    /**
     * Maps an audio id to its MediaPlayer. getPlayingMediaPlayer returns null for an id with no
     * entry, and resetPlayer pauses every entry and empties the map.
     */
    HashMap<Integer, MediaPlayer> playingList = new HashMap<>();

    public CommentsAttachementAdapter(ArrayList<Attachement> comments, AttachementClickListener clickListener) {
        mAttachements = comments;
        mClickListener = clickListener;
    }

    public int getCommensCount() {
        return mAttachements.size();
    }

    /**
     * Returns the backing list itself, so edits made through it change what the adapter shows.
     */
    public ArrayList<Attachement> getAttachements() {
        return mAttachements;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than NORMAL_TYPE falls to the audio layout.
        if (viewType == NORMAL_TYPE) {
            View view = layoutInflater.inflate(R.layout.item_attachement, parent, false);
            holder = new AttachementHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_play_audio, parent, false);
            holder = new AudioHolder(view);
        }

        return holder;
    }

    private MediaPlayer getPlayingMediaPlayer(int audioId) {
        return playingList.get(audioId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Attachement currentAttachement = mAttachements.get(position);
        if (holder instanceof AudioHolder) {
            AudioHolder audioHolder = (AudioHolder) holder;
            // A new player is made on every bind just to measure the track. It is released once
            // the seek bar maximum is set, so no playback state outlives the bind.
            MediaPlayer player = new MediaPlayer();

            try {
                // The path is the attachment root, a separator and the original name, e.g.
                // "note.wav" resolves under that root. If reading fails, the IOException is only
                // printed and binding continues.
                player.setDataSource(FileUtils.attachementRootPathString + File.separator + mAttachements.get(position).getFileOriginalName());
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A stored formatted duration takes priority over one computed from the player.
            if (currentAttachement.getFormatedDuration() != null) {
                audioHolder.audioDuration.setText(currentAttachement.getFormatedDuration());
            } else {
                audioHolder.audioDuration.setText(calculateDuration(player.getDuration()));
            }
            // The bar range is the track length in milliseconds, so the progress stored on the
            // Attachement is drawn against that scale.
            audioHolder.vumeter.setMax(player.getDuration());
            player.release();
            audioHolder.vumeter.setProgress(currentAttachement.getProgress());

            // The button shows pause while the attachment is flagged as equalizing, and play
            // otherwise.
            if (currentAttachement.isEqualizing()) {
                audioHolder.playAudio.setImageResource(R.drawable.ic_pause);
            } else {
                audioHolder.playAudio.setImageResource(R.drawable.ic_play);
            }

            // While downloading, the spinner takes the play button's place, so playback cannot be
            // tapped.
            if (currentAttachement.isDownloading()) {
                audioHolder.playAudio.setVisibility(View.GONE);
                audioHolder.loading.setVisibility(View.VISIBLE);
            } else {
                audioHolder.loading.setVisibility(View.GONE);
                audioHolder.playAudio.setVisibility(View.VISIBLE);
            }

            // The seek bar only shows progress; user dragging is swallowed
            audioHolder.vumeter.setOnTouchListener((v, event) -> {
                return true;
            });

        } else if (holder instanceof AttachementHolder) {
            AttachementHolder attachementHolder = (AttachementHolder) holder;
            attachementHolder.mediaName.setText(currentAttachement.getFileOriginalName());
            String fileExtention = FileUtils.getExtension(currentAttachement.getFileOriginalName(), true);

            // The size is shown only when the file exists locally. Otherwise the text is the
            // extension followed by a space and nothing else.
            if (currentAttachement.isFileExist()) {
                File file = currentAttachement.getAttachemetAsFile();
                attachementHolder.mediaSize.setText(String.format("%s %s", fileExtention, FileUtils.getStringSizeLengthFile(file.length())));
            } else {
                attachementHolder.mediaSize.setText(String.format("%s %s", fileExtention, ""));
            }

            if (currentAttachement.isDownloading()) {
                attachementHolder.mediaType.setVisibility(View.GONE);
                attachementHolder.loadingFile.setVisibility(View.VISIBLE);
            } else {
                attachementHolder.mediaType.setVisibility(View.VISIBLE);
                attachementHolder.loadingFile.setVisibility(View.GONE);
            }
            setupAttachementThumb(currentAttachement, attachementHolder);
        }
    }

    private void resetPlayer(int audioId) {

        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException. Players are paused, not released.
        Iterator it = playingList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            MediaPlayer currentPlayer = (MediaPlayer) pair.getValue();
            currentPlayer.pause();
            it.remove();
        }

        isReset = false;
    }

    @Override
    public int getItemViewType(int position) {

        Attachement currentAtt = mAttachements.get(position);
        // Only an extension equal to "wav" (case-sensitive String.equals) gives the audio row. Any
        // other extension, including other audio formats, gets the file row.
        if (currentAtt.getFileExtention(false).equals("wav")) {
            return AUDIO_TYPE;
        }

        return NORMAL_TYPE;
    }

    private void setupAttachementThumb(Attachement currentAttachement, AttachementHolder attachementHolder) {
        // Only these four exact extensions get their own icon; for example, "doc" or "xlsx" fall
        // to the unknown-file icon.
        switch (currentAttachement.getFileExtention(false)) {
            case "pdf":
                attachementHolder.mediaType.setImageResource(R.drawable.ic_pdf);
                break;
            case "docx":
                attachementHolder.mediaType.setImageResource(R.drawable.ic_docx);
                break;
            case "xls":
                attachementHolder.mediaType.setImageResource(R.drawable.ic_xls);
                break;
            case "pptx":
                attachementHolder.mediaType.setImageResource(R.drawable.ic_pptx);
                break;
            default:
                attachementHolder.mediaType.setImageResource(R.drawable.ic_unknown_file);
        }
    }

    @Override
    public int getItemCount() {
        return mAttachements.size();
    }

    private void playAudioTrack(Attachement currentAttachement) {

    }

    /**
     * Formats milliseconds as mm:ss. seconds is the total, not the remainder. For 125000 ms,
     * minutes is 2 and seconds is 125, so newSeconds is 125 - 120 = 5 and the result is "02:05".
     * For 9000 ms, minutes is 0 and the result is "00:09". There is no hour field, so 100 minutes
     * or more prints with three minute digits.
     */
    private String calculateDuration(long duration) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        String timer = "";
        if (minutes == 0) {
            timer = "00:" + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        } else if (seconds >= 60) {
            long newSeconds = seconds - (minutes * 60);
            String secondString = "";
            if (newSeconds < 10) {
                secondString = "0" + newSeconds;
            } else {
                secondString = String.valueOf(newSeconds);
            }
            String minuteString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            timer = minuteString + ":" + secondString;
        }

        return timer;
    }

    /**
     * The whole row and the delete icon share one onClick, which branches on the clicked view's
     * id.
     */
    public class AttachementHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview mediaName, mediaSize;
        ImageView mediaType, deleteAttachement;
        ProgressBar loadingFile;

        public AttachementHolder(@NonNull View itemView) {
            super(itemView);
            mediaName = itemView.findViewById(R.id.tv_media_name);
            mediaSize = itemView.findViewById(R.id.tv_media_size);
            mediaType = itemView.findViewById(R.id.iv_media_type);
            deleteAttachement = itemView.findViewById(R.id.iv_delete_attachemnt);
            loadingFile = itemView.findViewById(R.id.pb_download_image);

            itemView.setOnClickListener(this::onClick);
            deleteAttachement.setOnClickListener(this::onClick);

            // The icon is only ever made visible here, never hidden. Without add/edit mode, the
            // layout's default visibility applies.
            if (isAddEditView) {
                deleteAttachement.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the holder is detached from the data, and
            // using it as an index would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.iv_delete_attachemnt) {
                // Like AudioHolder, clicks are ignored while the holder has no position.
                mClickListener.onAttachemnetDeleteClicked(mAttachements.get(getAdapterPosition()), getAdapterPosition());
            } else {
                // Any other click, which is the row itself, opens the attachment.
                mClickListener.onAttachemnetClicked(mAttachements.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Only the play button and the delete icon are clickable; taps on the rest of the row do
     * nothing.
     */
    public class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview audioDuration;
        ImageView playAudio, deleteAttachement;
        SeekBar vumeter;
        ProgressBar loading;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);
            audioDuration = itemView.findViewById(R.id.tv_duration);
            playAudio = itemView.findViewById(R.id.iv_play);
            deleteAttachement = itemView.findViewById(R.id.iv_delete_attachemnt);
            vumeter = itemView.findViewById(R.id.vumeter);
            loading = itemView.findViewById(R.id.pb_load_sound);

            deleteAttachement.setOnClickListener(this::onClick);
            playAudio.setOnClickListener(this::onClick);

            if (isAddEditView) {
                deleteAttachement.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read once and used for both the list lookup and the callback, so the
            // two stay consistent.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                Attachement currentAttachement = mAttachements.get(position);
                if (v.getId() == R.id.iv_delete_attachemnt) {
                    mClickListener.onAttachemnetDeleteClicked(mAttachements.get(position), position);
                } else {
                    // The third argument is always null here, so the listener has to accept null
                    // for it.
                    mClickListener.onPlayRecordClicked(currentAttachement, position, null);
                }
            }
        }
    }
}
