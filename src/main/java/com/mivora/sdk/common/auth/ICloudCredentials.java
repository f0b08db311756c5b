/*
 * Supplies the app id named in the authorization header and the secret used to compute its
 * signature.
 */
package com.mivora.sdk.common.auth;

public interface ICloudCredentials {

	String getAppId();
	String getAppSecret();
	
	String getToken();
	
}
