// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {
    private OmRecorder() { }

    /** A recorder that writes the pulled PCM to file as a WAV. */
    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    private static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(() -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[44]); // header, filled in once the length is known
                    transport.start(out);
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) { // e.g. no microphone or no permission
                    failure = new IOException(e);
                }
            }, "OmRecorder");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (failure != null) throw failure;
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig c = transport.source().config();
            int channels = AudioRecordConfig.channels(c), bits = AudioRecordConfig.bitsPerSample(c);
            int rate = c.frequency(), byteRate = rate * channels * bits / 8;
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                long dataLength = raf.length() - 44;
                java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVE".getBytes())
                        .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                        .putInt(rate).putInt(byteRate).putShort((short) (channels * bits / 8)).putShort((short) bits)
                        .put("data".getBytes()).putInt((int) dataLength);
                raf.seek(0);
                raf.write(h.array());
            }
        }
    }
}
