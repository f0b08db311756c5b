package com.mivora.sdk.oss.utils;

import com.mivora.sdk.oss.core.Releasable;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * Releases a Releasable stream, and closes any other; a failure to close is only logged.
     */
    public static void release(InputStream is) {
        // A null stream fails both tests and is ignored.
        if (is instanceof Releasable) {
            ((Releasable) is).release();
        } else if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // A close failure never propagates; it is logged at debug only.
                Logger.getLogger(IOUtils.class).debug(e.getMessage());
            }
        }
    }
}
