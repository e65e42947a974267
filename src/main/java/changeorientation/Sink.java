/*
 * Receives bytes from a Buffer; OutputStreamSink writes them to an OutputStream.
 */
package changeorientation;

import okio.Timeout;

public interface Sink {
    void write(Buffer source, long byteCount);

    void flush();

    void close();

    Timeout timeout();
}
