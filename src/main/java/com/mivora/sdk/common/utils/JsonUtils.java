/*
 * Shares one Jackson ObjectMapper to convert objects to and from JSON strings. The static block
 * configures the mapper once, and both methods are synchronized on the class, so conversions run
 * one at a time.
 */
package com.mivora.sdk.common.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;

public class JsonUtils {

    private JsonUtils() {

    }

    private static ObjectMapper mapper = new ObjectMapper();

    static {
        // A lone JSON value where an array is expected is read as a one-element array; for
        // example, "a" read into a List gives ["a"].
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Properties that the target class lacks are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Fields whose value is null are left out of the written JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.getDeserializationConfig().with(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        mapper.getDeserializationConfig().with(new SimpleTimeZone(0, "GMT"));
        mapper.getSerializationConfig().with(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        mapper.getSerializationConfig().with(new SimpleTimeZone(0, "GMT"));
        // Objects with no serializable properties are written as {} instead of throwing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    public synchronized static String toJson(Object model) throws IOException {
        StringWriter sw = new StringWriter();
        mapper.writeValue(sw, model);
        return sw.toString();
    }

    public synchronized static <M> M fromJson(String json, Class<M> modelType) throws IOException {
        return mapper.readValue(json, modelType);
    }
}
