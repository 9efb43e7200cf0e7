/*
 * Callbacks fired by a row of an attachments list, each carrying the attachment and its list
 * position.
 */
package interfaces;

import android.media.MediaPlayer;

import models.Attachement;

/**
 * Row actions of an attachments list.
 */
public interface AttachementClickListener {
    void onAttachemnetClicked(Attachement attachment, int position);

    void onAttachemnetDeleteClicked(Attachement attachment, int position);

    /**
     * Also passes a MediaPlayer along with the recording's row.
     */
    void onPlayRecordClicked(Attachement attachment, int position, MediaPlayer mediaPlayer);
}
