package com.mivora.sdk.oss.model;

import com.mivora.sdk.common.utils.SignUtils;
import com.mivora.sdk.oss.auth.SignerConstants;
import com.mivora.sdk.oss.utils.DateUtils;
import com.mivora.sdk.oss.utils.JacksonUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One call to the service: method, path, headers and query parameters, built from a request.
 */
public class OssHttpRequest<T extends BaseRequest> {

	private static final String SIGNATURE_VERSION = "1";

	private final HttpMethod method;

	private final String path;

	private final T request;

	/**
	 * Case-insensitive, so a second addHeader with another casing replaces the first value.
	 */
	private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Insertion order is kept, so parameters come out in the order they were added.
	 */
	private final Map<String, String> parameters = new LinkedHashMap<>();

	/**
	 * The path is "/bucket/key", "/bucket" without a key, or "/" without a bucket; each segment of
	 * the key is percent-encoded as UTF-8.
	 */
	public OssHttpRequest(HttpMethod method, T request) {
		// The limit -1 keeps trailing empty segments, and formatSegments puts "/" before each one.
		// Key "a b/c" in bucket "bkt" gives "/bkt/a%20b/c", and key "a/" gives "/bkt/a/".
		this(method, "/" + (request.getBucket() == null ? "" : request.getBucket()
				+ (request.getKey() == null ? "" : URLEncodedUtils.formatSegments(request.getKey().split("/", -1)))),
				request);
	}

	/**
	 * The user info travels in headers. GET, HEAD and DELETE send no body, so the request's own
	 * fields become query parameters.
	 */
	public OssHttpRequest(HttpMethod method, String path, T request) {
		this.method = method;
		this.path = path;
		this.request = request;
		addHeaderIfSet("x-oss-vpp-id", request.getVppId());
		addHeaderIfSet("x-oss-customer-id", request.getCustomerId());
		addHeaderIfSet("x-oss-user-id", request.getUserId());
		// Each field becomes a query parameter via String.valueOf. The user-info headers above are
		// added for every method.
		if (method == HttpMethod.GET || method == HttpMethod.HEAD || method == HttpMethod.DELETE) {
			for (Map.Entry<String, Object> entry : JacksonUtils.objectToMap(request, null).entrySet()) {
				addParameter(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
	}

	private void addHeaderIfSet(String name, String value) {
		if (value != null) {
			addHeader(name, value);
		}
	}

	/**
	 * A token is sent as is. A key pair signs the method, path, date, nonce and version, one a line,
	 * with HMAC-SHA1 of the secret key.
	 */
	public void addAuthHeader(String accessKey, String secretKey, String token) {
		// A token takes precedence over the key pair. With neither, no Authorization header is
		// added.
		if (token != null) {
			addHeader(SignerConstants.AUTHORIZATION, "Bearer " + token);
		} else if (accessKey != null && secretKey != null) {
			// The date and nonce are both sent as headers and signed, so each signature covers its
			// own fresh values. Calling this again replaces the headers with new ones.
			String date = DateUtils.formatRFC822Date(new Date());
			String nonce = UUID.randomUUID().toString();
			addHeader(SignerConstants.DATE, date);
			addHeader(SignerConstants.NONCE, nonce);
			addHeader(SignerConstants.VERSION, SIGNATURE_VERSION);
			// Only the method, path, date, nonce and version are joined; the query parameters and
			// the body are not part of the signed content.
			String content = String.join(SignerConstants.LINE_SEPARATOR, method.name(), path, date, nonce,
					SIGNATURE_VERSION);
			addHeader(SignerConstants.AUTHORIZATION, SignerConstants.YV_SIGNING_ALGORITHM + " " + accessKey + ":"
					+ SignUtils.sign(SignerConstants.YV_SIGNING_ALGORITHM, content, secretKey));
		}
	}

	public void addHeader(String name, String value) {
		// put replaces any earlier value whose name is equal ignoring case.
		headers.put(name, value);
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public T getRequest() {
		return request;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}
