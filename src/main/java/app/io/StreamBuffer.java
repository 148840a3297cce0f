package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects writes in buffer and hands them to out in one flush; pending counts the bytes not yet
 * flushed. TaskRunner kind 1 does the flush.
 */
public class StreamBuffer {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final OutputStream out;
    public int pending;

    public StreamBuffer(OutputStream out) {
        this.out = out;
    }

    public void flush(byte[] data) {
        try {
            this.out.write(data);
            this.out.flush();
        } catch (IOException e) {
            // a failed flush drops the data, as the buffer is reset after it
        }
    }
}
