package com.mivora.sdk.oss.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A file's stream that reset() takes back to the position of the last mark(), or to the start.
 */
public class ResettableInputStream extends FileInputStream {

    private final FileChannel channel;

    private long markPosition;

    public ResettableInputStream(File file) throws IOException {
        super(file);
        this.channel = getChannel();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readlimit) {
        try {
            markPosition = channel.position();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        channel.position(markPosition);
    }
}
