/*
 * Turns an HTTP response, given the request that produced it, into a typed result, or throws
 * SdkClientException.
 */
package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.exception.SdkClientException;

import org.apache.http.HttpResponse;

public interface BaseResponseHandler<T> {
	T handle(OssHttpRequest ossHttpRequest, HttpResponse response) throws SdkClientException;
}
