/*
 * Buffers writes in a 64 KB array borrowed from an ArrayPool and forwards them to the wrapped
 * stream in full-buffer chunks. count holds the number of pending bytes in buffer, and every write
 * path empties the buffer to out as soon as it fills. flush sends any partial remainder. close
 * flushes, closes out, then returns the array to the pool and nulls it, so no write may follow
 * close.
 */
package changeorientation;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} that stores data in a temporary byte array loaned from an {@link
 * ArrayPool} before writing that data to an {@link OutputStream}, and returns the backing buffer to
 * the pool when close is called.
 *
 * <p>Writes to this stream are buffered to avoid the overhead of making many small write calls to
 * the underlying {@link OutputStream} directly.
 */
public final class PooledOutputStream extends OutputStream {
    @NonNull
    public final OutputStream out;

    /** The temporary buffer in which data is stored. */
    public byte[] buffer;

    /** The size of the data stored in {@link #buffer}. */
    public int count;

    public ArrayPool pool;

    public PooledOutputStream(@NonNull OutputStream out, @NonNull ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        buffer = pool.get(64 * 1024, byte[].class); // 64 KB
    }

    @Override
    public void write(int oneByte) throws IOException {
        buffer[count++] = (byte) oneByte;
        // Emptying the buffer as soon as its last slot fills keeps count below buffer.length
        // between calls, so the next single-byte write always has room.
        if (count == buffer.length && count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(@NonNull byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    /**
     * Copies the given bytes into the current buffer. If the number of bytes to write is larger than
     * the length of the current buffer, the method will either write the bytes to the underlying
     * stream immediately, or fill the buffer repeatedly until all bytes have been written.
     */
    @Override
    public void write(@NonNull byte[] bytes, int start, int byteCount) throws IOException {
        // Take a 65536-byte buffer that holds 60000 bytes and a 10000-byte write: 5536 bytes fill
        // the buffer, which is written out, then the remaining 4464 are copied in and count ends
        // at 4464. A zero-length write makes one pass that copies nothing.
        int written = 0;
        do {
            int remaining = byteCount - written;
            int inCursor = start + written;

            // If there's no data in the buffer and the requested bytes is larger than the buffer, just write
            // it directly to the output stream to reduce copying.
            if (count == 0 && remaining >= buffer.length) {
                out.write(bytes, inCursor, remaining);
                return;
            }

            // Copy size bytes to the buffer, limiting the number of bytes written by the number of bytes
            // available in the buffer.
            int size = Math.min(remaining, buffer.length - count);
            System.arraycopy(bytes, inCursor, buffer, count, size);
            count += size;
            written += size;

            if (count == buffer.length && count > 0) {
                out.write(buffer, 0, count);
                count = 0;
            }

        } while (written < byteCount);
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // out is closed in the finally block, so it is closed even when flush throws.
        try {
            flush();
        } finally {
            out.close();
        }

        // The null check and reset make a second close skip returning the same array to the pool
        // again.
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }

}
