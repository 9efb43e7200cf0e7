// Stand-in for AudioRecorder (com.asynctaskcoffee.audiorecorder), which Maven Central does not serve: only the members this app calls.
package com.asynctaskcoffee.audiorecorder.worker;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;

/** Records the microphone as 44.1 kHz 16-bit mono WAV into the app's files directory. */
public class Recorder {
    private final AudioRecordListener listener;
    private final File directory;
    private String fileName = "recording.wav";
    private File file;
    private omrecorder.Recorder recorder;

    public Recorder(AudioRecordListener listener, Context context) {
        this.listener = listener;
        File external = context.getExternalFilesDir(null);
        this.directory = external != null ? external : context.getFilesDir();
        listener.onReadyForRecord();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void startRecord() {
        file = new File(directory, fileName);
        PullableSource mic = new PullableSource.Default(new AudioRecordConfig.Default(
                MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 44100));
        recorder = OmRecorder.wav(new PullTransport.Default(mic, null), file);
        recorder.startRecording();
    }

    public void stopRecording() {
        if (recorder == null) return;
        try {
            recorder.stopRecording();
            listener.onAudioReady(file.getAbsolutePath());
        } catch (IOException e) {
            listener.onRecordFailed(e.getMessage());
        } finally {
            recorder = null;
        }
    }
}
