/*
 * Gives a window of a source stream. The offset is skipped lazily on the first read, and after
 * that each read is capped by the bytes left in the window. The close flag decides whether closing
 * this stream also closes the source.
 */
package com.mivora.sdk.oss.core;

import com.mivora.sdk.oss.utils.IOUtils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The length bytes of a stream that follow its first offset bytes. Closing it closes the source
 * only when closeSourceStream is set; release() always frees the source.
 */
public class InputSubstream extends FilterInputStream implements Releasable {

    /**
     * Bytes still to pass over before the window starts; it reaches 0 during the first successful
     * read.
     */
    private long toSkip;

    /**
     * Bytes of the window not yet returned; reads return -1 once this reaches 0.
     */
    private long remaining;

    private final boolean closeSourceStream;

    public InputSubstream(InputStream in, long offset, long length, boolean closeSourceStream) {
        super(in);
        this.toSkip = offset;
        this.remaining = length;
        this.closeSourceStream = closeSourceStream;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        // Goes through the array read so that both the skip and the length cap apply. The 0xFF
        // mask turns byte 0xFF into 255 rather than -1, which would look like end of stream.
        int n = read(b, 0, 1);
        return n == -1 ? -1 : b[0] & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        while (toSkip > 0) {
            long skipped = super.skip(toSkip);
            // skip may return 0 before the end of the stream. Reading one byte tells real progress
            // apart from end of stream, which ends this read with -1.
            if (skipped <= 0) {
                if (super.read() == -1) {
                    return -1;
                }
                skipped = 1;
            }
            toSkip -= skipped;
        }
        if (remaining <= 0) {
            return -1;
        }
        // The min fits an int because len is an int. For example, with remaining 5 and len 8192,
        // only 5 bytes are asked for.
        int n = super.read(b, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        // For example, with 100 bytes available in the source and remaining 30, this reports 30.
        return (int) Math.min(super.available(), remaining);
    }

    @Override
    public void close() throws IOException {
        if (closeSourceStream) {
            super.close();
        }
    }

    @Override
    public void release() {
        IOUtils.release(in);
    }
}
