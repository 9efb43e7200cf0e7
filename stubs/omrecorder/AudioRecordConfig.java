// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import android.media.AudioFormat;

/** Microphone settings for an AudioRecord. */
public interface AudioRecordConfig {
    int source();
    int audioEncoding();
    int channelPositionMask();
    int frequency();

    class Default implements AudioRecordConfig {
        private final int source, audioEncoding, channelPositionMask, frequency;

        public Default(int source, int audioEncoding, int channelPositionMask, int frequency) {
            this.source = source;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override public int source() { return source; }
        @Override public int audioEncoding() { return audioEncoding; }
        @Override public int channelPositionMask() { return channelPositionMask; }
        @Override public int frequency() { return frequency; }
    }

    static int channels(AudioRecordConfig c) {
        return c.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    static int bitsPerSample(AudioRecordConfig c) {
        return c.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
