/*
 * Holds the settings a client reads on each request. The API version goes into the URL and the
 * client header, and the signer name picks the signing algorithm and labels the authorization
 * header. An optional region and an explicit endpoint choose the host; the setters do no checks.
 */
package com.mivora.sdk;

import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.common.Region;

public class ApiSdkProfile {
	
	private String apiVersion;
	private String signerName;
	private String sdkVersion;
	private Region region;
	private Endpoint endpoint;
	
	public String getApiVersion() {
		return apiVersion;
	}
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}
	public String getSignerName() {
		return signerName;
	}
	public void setSignerName(String signerName) {
		this.signerName = signerName;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	public Region getRegion() {
		return region;
	}
	public void setRegion(Region region) {
		this.region = region;
	}
	public Endpoint getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(Endpoint endpoint) {
		this.endpoint = endpoint;
	}
}
