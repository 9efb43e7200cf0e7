// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

/** Pulls chunks from a source and writes them out until stopped; each chunk is also reported on the main thread. */
public interface PullTransport {

    /** Blocks, writing to out, until stop() is called. */
    void start(OutputStream out) throws IOException;

    void stop();

    PullableSource source();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        final PullableSource source;
        final OnAudioChunkPulledListener listener;
        final WriteAction writeAction;
        final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this(source, listener, new WriteAction.Default());
        }

        Default(PullableSource source, OnAudioChunkPulledListener listener, WriteAction writeAction) {
            this.source = source;
            this.listener = listener;
            this.writeAction = writeAction;
        }

        @Override public PullableSource source() { return source; }

        @Override public void stop() { pulling = false; }

        @Override
        public void start(OutputStream out) throws IOException {
            AudioRecord record = source.preparedToBePulled();
            boolean sixteenBit = source.config().audioEncoding() != AudioFormat.ENCODING_PCM_8BIT;
            byte[] buffer = new byte[source.pullSizeInBytes()];
            pulling = true;
            try {
                while (pulling) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) continue;
                    AudioChunk chunk = new AudioChunk.Bytes(buffer.clone(), read, sixteenBit);
                    if (listener != null) main.post(() -> listener.onAudioChunkPulled(chunk));
                    onChunk(chunk, out);
                }
            } finally {
                record.stop();
                record.release();
            }
        }

        void onChunk(AudioChunk chunk, OutputStream out) throws IOException {
            writeAction.execute(chunk, out);
        }
    }

    /** Also tells the silence listener about each quiet stretch longer than silenceTimeThreshold milliseconds. */
    class Noise extends Default {
        /** Peak below which a 16-bit chunk counts as silent (about -24 dB of full scale). */
        private static final double SILENCE_PEAK = 2000;
        private final Recorder.OnSilenceListener silenceListener;
        private final long silenceTimeThreshold;
        private long silenceStart;

        public Noise(PullableSource source, OnAudioChunkPulledListener listener, WriteAction writeAction,
                     Recorder.OnSilenceListener silenceListener, long silenceTimeThreshold) {
            super(source, listener, writeAction);
            this.silenceListener = silenceListener;
            this.silenceTimeThreshold = silenceTimeThreshold;
        }

        @Override
        void onChunk(AudioChunk chunk, OutputStream out) throws IOException {
            super.onChunk(chunk, out);
            long now = System.currentTimeMillis();
            if (chunk.maxAmplitude() >= SILENCE_PEAK) {
                long silence = silenceStart == 0 ? 0 : now - silenceStart;
                silenceStart = 0;
                if (silence > silenceTimeThreshold && silenceListener != null) main.post(() -> silenceListener.onSilence(silence));
            } else if (silenceStart == 0) {
                silenceStart = now;
            }
        }
    }
}
