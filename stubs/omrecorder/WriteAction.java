// Stand-in for OmRecorder (omrecorder), which Maven Central does not serve: only the members this app calls.
package omrecorder;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a pulled chunk to the output. */
public interface WriteAction {
    void execute(AudioChunk chunk, OutputStream out) throws IOException;

    class Default implements WriteAction {
        @Override
        public void execute(AudioChunk chunk, OutputStream out) throws IOException {
            out.write(chunk.toBytes());
        }
    }
}
