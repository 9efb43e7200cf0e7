// Stand-in for AudioRecorder (com.asynctaskcoffee.audiorecorder), which Maven Central does not serve: only the members this app calls.
package com.asynctaskcoffee.audiorecorder.worker;

public interface AudioRecordListener {
    void onReadyForRecord();

    /** The recording is finished; audioUri is the path of the WAV file. */
    void onAudioReady(String audioUri);

    void onRecordFailed(String errorMessage);
}
