/*
 * Sends JSON POST requests to a signed HTTP API and turns the replies into typed response objects.
 * executePost resolves the URL from the profile's endpoint and adds the request headers. It then
 * serialises the model, signs the request id, timestamp and body with the app secret, sends the
 * request and parses the reply body. generateRequestHeader must run before generateRequestBody,
 * because the signature reads the request id and timestamp headers that the first one adds. Error
 * statuses and other failures reach the caller as SdkBaseException.
 */
package com.mivora.sdk;

import com.mivora.sdk.common.auth.ICloudCredentials;
import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.exception.SdkBaseException;
import com.mivora.sdk.common.model.BaseModel;
import com.mivora.sdk.common.response.BaseAPIResponse;
import com.mivora.sdk.common.response.ErrorAPIResponse;
import com.mivora.sdk.common.sign.Signers;
import com.mivora.sdk.common.utils.DateUtils;
import com.mivora.sdk.common.utils.JsonUtils;
import com.mivora.sdk.support.Endpoints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class ApiSdkClient {

	private ICloudCredentials credentials;
	private ApiSdkProfile profile;
	
	protected Logger logger;
		
	/**
	 * Credentials are checked after assignment, so a null throws before the logger is set; a null
	 * profile is replaced by the default one.
	 */
	public ApiSdkClient(ICloudCredentials credentials, ApiSdkProfile profile) {
		this.credentials = credentials;
		this.profile = profile;
		if(this.credentials == null) {
			throw new NullPointerException("credentials is need");
		}
		if(profile == null) {
			this.profile = this.getDefaultApiSdkProfile();
		}
		this.logger = Logger.getLogger(getClass());
	}
	
	/**
	 * Default settings: API and SDK version v1 and a signer name looked up through Signers. No
	 * endpoint is set, so resolveApiUrl falls back to the global endpoint.
	 */
	protected ApiSdkProfile getDefaultApiSdkProfile() {
		ApiSdkProfile profile = new ApiSdkProfile();
		profile.setApiVersion("v1");
		profile.setSdkVersion("v1");
		profile.setSignerName("YCS1-HMAC-SHA1");
		return profile;
	}

	protected ICloudCredentials getCredentials() {
		return this.credentials;
	}

	public ApiSdkProfile getProfile() {
		return this.profile;
	}
	
	/**
	 * Other failures, such as I/O errors or a missing endpoint, are wrapped in an SdkBaseException
	 * that keeps only the message and gets code 400 from that constructor.
	 */
	protected <ReqModel extends BaseModel, ResModel extends BaseModel, Res extends BaseAPIResponse<ResModel>> Res executePost(String uri, ReqModel requestModel, Class<Res> responseClass) throws SdkBaseException {
		HttpClient client = null;
		try {
			String url = resolveApiUrl(uri);
            
            // A new client is built per call with retries and redirects off, so a signed request
            // is sent exactly once and never re-sent elsewhere; it is closed when the call ends.
            client = HttpClientBuilder.create()
            		.disableCookieManagement()
            		.disableAutomaticRetries()
            		.disableRedirectHandling()
            		.disableAuthCaching()
            		.build();
            
			HttpPost post = new HttpPost(url);
			
			// generate header
			generateRequestHeader(post);
			
			// generate body and authorization header
			post.setEntity(generateRequestBody(requestModel, post));
			
			for(Header header : post.getAllHeaders()) {
				logger.debug(header.getName() + "," + header.getValue());
			}
			
			HttpResponse response = client.execute(post);
			
			// handleResponse throws for error statuses, so convertResponse only parses success
			// bodies; a reply without an entity passes a null body to the JSON parser.
			return convertResponse(this.handleResponse(response), responseClass);
		} catch(SdkBaseException sbe) {
			throw sbe;
		} catch(Exception e) {
			throw new SdkBaseException(e.getMessage());
		} finally {
			HttpClientUtils.closeQuietly(client);
		}
	}
	
	public String handleResponse(HttpResponse response) throws IOException, SdkBaseException {
        StatusLine statusLine = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        
        // Any status of 300 or more is read as an error body and parsed into ErrorAPIResponse;
        // this includes redirects, because redirect handling is off.
        if (statusLine.getStatusCode() >= 300) {
        	ErrorAPIResponse errorAPIResponse = JsonUtils.fromJson(handleEntity(entity), ErrorAPIResponse.class);
            throw new SdkBaseException(errorAPIResponse);
        } 

        return entity == null ? null : handleEntity(entity);
    }
	
	public String handleEntity(HttpEntity entity) throws IOException {
		return EntityUtils.toString(entity);
	}
	
	protected void generateRequestHeader(HttpRequestBase request) {
		request.addHeader("contentType", "application/json;charset=UTF-8");
		request.addHeader("x-client-meta", "java-sdk-" + this.profile.getApiVersion());
		request.addHeader("x-ycs-requestid", UUID.randomUUID().toString());
		request.addHeader("x-ycs-timestamp", DateUtils.getISO8601Time(null));
	}
	
	protected <M extends BaseModel> HttpEntity generateRequestBody(M model, HttpRequestBase request) throws IOException{
		// getFirstHeader returns null if generateRequestHeader has not run, and this line then
		// throws.
		String requestId = request.getFirstHeader("x-ycs-requestid").getValue();
		String timestamp = request.getFirstHeader("x-ycs-timestamp").getValue();
		String json = JsonUtils.toJson(model);
		logger.debug(json);
		Map<String, String> params = new HashMap<String, String>();
		params.put("x-ycs-requestid", requestId);
		params.put("x-ycs-timestamp", timestamp);
		params.put("requestBody", json);
		String signString = generateSignSummary(params);
		logger.debug("signString is " + signString);
		
		// The value holds the signer name, the app id as credential and the two signed header
		// names. It ends with the signature, which the named signer computes over the summary with
		// the app secret.
		String authorization = "Authorization: " + this.profile.getSignerName() + " Credential=" + this.credentials.getAppId()
				+ ",SignedHeaders=x-ycs-requestid;x-ycs-timestamp,Signature=" + Signers.getSigner(this.profile.getSignerName()).sign(signString, this.credentials.getAppSecret());
		request.addHeader("x-ycs-security-authorization", authorization);
		logger.debug("authorization is : " + authorization);
		return new StringEntity(json, ContentType.APPLICATION_JSON);
	}
	
	/**
	 * Joins the entries as key=value pairs sorted by key and separated by '&', and substring(1)
	 * drops the leading '&'. Example: requestBody, x-ycs-requestid and x-ycs-timestamp sort in
	 * that order, giving requestBody={json}&x-ycs-requestid={id}&x-ycs-timestamp={ts}. An empty
	 * map would make substring(1) throw.
	 */
	private String generateSignSummary(Map<String, String> summarys) {
		List<String> keys = new ArrayList<String>(summarys.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for(String key : keys) {
			sb.append("&").append(key).append("=").append(summarys.get(key));
		}
		return sb.toString().substring(1);
	}
	
	protected <ResModel extends BaseModel, Res  extends BaseAPIResponse<ResModel>> Res convertResponse(String responseBody, Class<Res> resClass) throws IOException{
		return JsonUtils.fromJson(responseBody, resClass);
	}
	
	protected String resolveApiUrl(String uri) {
		Endpoint ep = this.profile.getEndpoint();
		
		if(ep == null) {
			ep = Endpoints.getGlobalEndpoint();
		}
		
    	if(ep == null) {
    		throw new NullPointerException("no endpoint configed");
    	}
    	
    	String url = ep.getProtocol() + "://" + ep.getEndpoint() + "/" + this.profile.getApiVersion() + uri;
    	logger.debug("resolved api url is : " + url);
    	return url;
	}
}
