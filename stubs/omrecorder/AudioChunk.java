// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

/** One buffer of PCM read from the microphone. */
public interface AudioChunk {
    /** The loudest sample in the chunk, as an absolute value. */
    double maxAmplitude();

    byte[] toBytes();

    class Bytes implements AudioChunk {
        private final byte[] bytes;
        private final int length;
        private final boolean sixteenBit;

        Bytes(byte[] bytes, int length, boolean sixteenBit) {
            this.bytes = bytes;
            this.length = length;
            this.sixteenBit = sixteenBit;
        }

        @Override
        public double maxAmplitude() {
            int max = 0;
            if (sixteenBit) {
                for (int i = 0; i + 1 < length; i += 2) max = Math.max(max, Math.abs((short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8))));
            } else {
                for (int i = 0; i < length; i++) max = Math.max(max, Math.abs((bytes[i] & 0xff) - 128));
            }
            return max;
        }

        @Override
        public byte[] toBytes() {
            return java.util.Arrays.copyOf(bytes, length);
        }
    }
}
