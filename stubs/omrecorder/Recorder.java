// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import java.io.IOException;

public interface Recorder {
    void startRecording();

    /** Stops and finishes the file. */
    void stopRecording() throws IOException;

    interface OnSilenceListener {
        /** A stretch of silence longer than the threshold, in milliseconds. */
        void onSilence(long silenceTime);
    }
}
