package com.mivora.sdk.oss.core;

import com.mivora.sdk.oss.utils.IOUtils;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A caller's stream that can be released, that is closed, through the Releasable contract.
 */
public class ReleasableInputStream extends FilterInputStream implements Releasable {

    /**
     * Private so that instances come only through wrap.
     */
    private ReleasableInputStream(InputStream in) {
        super(in);
    }

    /**
     * An already wrapped stream is returned as is, so wrapping twice does not nest wrappers.
     */
    public static ReleasableInputStream wrap(InputStream is) {
        return is instanceof ReleasableInputStream ? (ReleasableInputStream) is : new ReleasableInputStream(is);
    }

    @Override
    public void release() {
        IOUtils.release(in);
    }
}
