/*
 * Adapts an OutputStream to the Sink interface: write drains the requested bytes from the head
 * segments of a Buffer into the stream, checking the timeout before each segment, while flush and
 * close forward to the stream. Any throwable from these calls is rethrown unchanged, whether
 * checked or not.
 */
package changeorientation;

import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import okio.Timeout;

public final class OutputStreamSink implements Sink {
    public final OutputStream out;
    public final Timeout timeout;

    public OutputStreamSink(OutputStream out, Timeout timeout) {
        Intrinsics.checkNotNullParameter(out, "out");
        Intrinsics.checkNotNullParameter(timeout, "timeout");
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(source, "source");
            // Checks byteCount against the buffer's size before any bytes move.
            ResourceUtils.checkOffsetAndCount(source.size, 0L, byteCount);

            while (byteCount > 0L) {
                this.timeout.throwIfReached();
                Segment head = source.head;
                Intrinsics.checkNotNull(head);
                // At most one segment's readable bytes are copied per pass; for example, with 6
                // readable bytes in the head segment and 10 requested, 6 are copied here and the
                // remaining 4 come from the next segment.
                int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                this.out.write(head.data, head.pos, toCopy);
                head.pos += toCopy;
                byteCount -= (long) toCopy;
                // Size is reduced in step with pos, so the buffer stays consistent if a later pass
                // throws.
                source.size -= (long) toCopy;
                // A fully consumed segment is unlinked from the buffer and returned to the pool.
                if (head.pos == head.limit) {
                    source.head = head.next();
                    SegmentPool.recycle(head);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Override
    public void flush() {
        try {
            this.out.flush();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void close() {
        try {
            this.out.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "sink(" + this.out + ')';
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
