package com.mivora.sdk.oss.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class JacksonUtils {

	/**
	 * Converts an object to a field map.
	 *
	 * @param obj Object instance.
	 * @param fieldNameStrategy Field naming strategy.
	 * @return Corresponding field map.
	 */
	public static Map<String, Object> objectToMap(Object obj, PropertyNamingStrategy fieldNameStrategy) {
		// convertValue turns the object into a map directly without building a JSON string. Null
		// fields are dropped because of NON_NULL in getMapper.
		return getMapper(fieldNameStrategy).convertValue(obj, new TypeReference<Map<String, Object>>() {
		});
	}

    /**
     * Converts a JSON string to an object of the specified type.
     *
     * @param json JSON string.
     * @param valueTypeRef TypeReference<T></T> object of the type to which to convert.
     * @param fieldNameStrategy Field naming strategy.
     * @return Object of the specified type.
     */
    public static <T> T jsonToObj(String json, TypeReference valueTypeRef, PropertyNamingStrategy fieldNameStrategy) {
        // Any parse failure is logged and null is returned. Callers cannot tell bad JSON from a
        // JSON literal null.
        try {
            return (T) getMapper(fieldNameStrategy).readValue(json, valueTypeRef);
        } catch (Exception e) {
            Logger.getLogger(JacksonUtils.class).error(e.getMessage());
        }
        return null;
    }

	/**
	 * Converts a JSON string to an object of the specified type.
	 *
	 * @param json JSON string.
	 * @param tClass Type to which to convert.
	 * @param fieldNameStrategy Field naming strategy.
	 * @return Object of the specified type.
	 */
	public static <T> T jsonToObj(String json, Class<T> tClass, PropertyNamingStrategy fieldNameStrategy) {
		try {
			return getMapper(fieldNameStrategy).readValue(json, tClass);
		} catch (Exception e) {
			Logger.getLogger(JacksonUtils.class).error(e.getMessage());
		}
		return null;
	}

    /**
     * Converts a JSON string to an object of the specified type.
     *
     * @param json JSON string.
     * @param valueTypeRef TypeReference<T></T> object of the type to which to convert.
     * @return Object of the specified type.
     */
    public <T> T jsonToObj(String json, TypeReference valueTypeRef) {
        // This is an instance method, unlike the other overloads, so it needs a JacksonUtils
        // instance. Passing a null strategy keeps Jackson's default field names.
        return jsonToObj(json, valueTypeRef, null);
    }

	/**
	 * Converts a JSON string to an object of the specified type.
	 *
	 * @param json JSON string.
	 * @param tClass Type to which to convert.
	 * @return Object of the specified type.
	 */
	public static <T> T jsonToObj(String json, Class<T> tClass) {
		return jsonToObj(json, tClass, null);
	}

	/**
	 * Converts an object to a JSON string.
	 *
	 * @param obj Object instance.
	 * @return String instance containing the JSON.
	 */
	public static String objToString(Object obj) {
		// Serialization errors are logged and give null rather than throwing.
		return objToString(obj, null);
    }

	/**
	 * Converts an object to a JSON string.
	 *
	 * @param obj Object instance.
	 * @param fieldNameStrategy Field naming strategy.
	 * @return String instance containing the JSON.
	 */
	public static String objToString(Object obj, PropertyNamingStrategy fieldNameStrategy) {
		try {
			return getMapper(fieldNameStrategy).writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			Logger.getLogger(JacksonUtils.class).error(e.getMessage());
		}
		return null;
	}

	public static String getQueryStr(Object o) throws UnsupportedEncodingException {
		// Null fields are omitted because of NON_NULL. Values are URL-encoded as UTF-8.
		Map<String, Object> map = getMapper(null).convertValue(o, new TypeReference<Map<String, Object>>() {
        });

        StringBuilder stringBuilder = new StringBuilder();
        // Every pair starts with "&", including the first. A List value becomes one pair per
        // element. For example, {a=1, b=[x,y]} gives "&a=1&b=x&b=y". An empty map gives "".
        for (String key : map.keySet()) {
            if (map.get(key) instanceof List) {
                List<Object> list = (List<Object>) map.get(key);
                for (Object object : list) {
                    stringBuilder.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(object), "UTF-8"));
                }
            } else {
                stringBuilder.append("&").append(key).append("=").append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
            }
        }
        return stringBuilder.toString();
    }

	/**
	 * 获取一个Jackson mapper 对象用来转换 JSON 字符串和java对象。
	 * @return Mapper.
	 */
	private static ObjectMapper getMapper(PropertyNamingStrategy fieldNameStrategy) {
		// A new mapper is built on every call, so a naming strategy set on one call never leaks
		// into another.
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// Unknown JSON properties are ignored, so extra fields in a response do not make parsing
		// fail.
		oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		if (fieldNameStrategy != null) {
			oMapper.setPropertyNamingStrategy(fieldNameStrategy);
		}
		return oMapper;
	}
}
