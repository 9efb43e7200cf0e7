// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import android.media.AudioRecord;
import android.media.audiofx.AudioEffect;

/** Where PCM is pulled from: an AudioRecord built from a config, optionally with audio effects on it. */
public interface PullableSource {
    AudioRecordConfig config();

    int pullSizeInBytes();

    /** Creates the AudioRecord and starts it. */
    AudioRecord preparedToBePulled();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.bufferSize = Math.max(4096, AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding()));
        }

        @Override public AudioRecordConfig config() { return config; }
        @Override public int pullSizeInBytes() { return bufferSize; }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.source(), config.frequency(), config.channelPositionMask(), config.audioEncoding(), bufferSize);
            record.startRecording();
            return record;
        }
    }

    /** Adds an audio effect to the wrapped source's AudioRecord when the device has it. */
    abstract class Effect implements PullableSource {
        private final PullableSource source;

        Effect(PullableSource source) { this.source = source; }

        @Override public AudioRecordConfig config() { return source.config(); }
        @Override public int pullSizeInBytes() { return source.pullSizeInBytes(); }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord record = source.preparedToBePulled();
            try {
                AudioEffect effect = create(record.getAudioSessionId());
                if (effect != null) effect.setEnabled(true);
            } catch (RuntimeException unavailable) {
                // the device has no such effect: record without it
            }
            return record;
        }

        abstract AudioEffect create(int audioSessionId);
    }

    class NoiseSuppressor extends Effect {
        public NoiseSuppressor(PullableSource source) { super(source); }

        @Override AudioEffect create(int id) {
            return android.media.audiofx.NoiseSuppressor.isAvailable() ? android.media.audiofx.NoiseSuppressor.create(id) : null;
        }
    }

    class AutomaticGainControl extends Effect {
        public AutomaticGainControl(PullableSource source) { super(source); }

        @Override AudioEffect create(int id) {
            return android.media.audiofx.AutomaticGainControl.isAvailable() ? android.media.audiofx.AutomaticGainControl.create(id) : null;
        }
    }
}
