package com.mivora.sdk.support;

import com.mivora.sdk.common.common.Region;

/**
 * The regions that endpoints.properties knows.
 */
public class Regions {

    private Regions() {
    }

    /**
     * Null for a null or unknown code.
     */
    public static Region getByCode(String code) {
        // A code is known only if endpoints.properties has a region entry for it.
        return code == null || Endpoints.lookup(code) == null ? null : new Region(code);
    }
}
