package com.mivora.sdk.oss.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A file's stream, which the part upload reads from the part's offset through an InputSubstream.
 */
public class ResettableInputStream extends FileInputStream {

    /**
     * The file is opened at once; a missing file fails here with FileNotFoundException.
     */
    public ResettableInputStream(File file) throws IOException {
        super(file);
    }
}
