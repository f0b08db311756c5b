/*
 * Turns the endpoint table in endpoints.properties into Endpoint objects: the key global gives the
 * GLOBAL endpoint, and region.<code> gives a REGION endpoint. Each value is a URL that is split at
 * :// into a scheme and a host part. Regions uses lookup against the same keys, so both classes
 * agree on which region codes are known.
 */
package com.mivora.sdk.support;

import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.common.EndpointType;
import com.mivora.sdk.common.common.Region;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The known endpoints, read once from endpoints.properties beside this class.
 */
public class Endpoints {

    private static final Properties ENDPOINTS = new Properties();

    static {
        // This runs once at class load; the IllegalStateException reaches callers as
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        try (InputStream in = Endpoints.class.getResourceAsStream("endpoints.properties")) {
            ENDPOINTS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("endpoints.properties can't be read", e);
        }
    }

    private Endpoints() {
    }

    public static Endpoint getGlobalEndpoint() {
        return toEndpoint(ENDPOINTS.getProperty("global"), EndpointType.GLOBAL);
    }

    /**
     * Null for a null or unknown region.
     */
    public static Endpoint getRegionEndpoint(Region region) {
        // Region code cn-east-1 reads the key region.cn-east-1; a code with no such key gives null
        // through toEndpoint.
        return region == null ? null : toEndpoint(lookup(region.getCode()), EndpointType.REGION);
    }

    /**
     * Package-private, so Regions.getByCode can test a code without building an Endpoint.
     */
    static String lookup(String regionCode) {
        return ENDPOINTS.getProperty("region." + regionCode);
    }

    private static Endpoint toEndpoint(String url, EndpointType type) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf("://");
        return new Endpoint(url.substring(0, i), url.substring(i + 3), type);
    }
}
