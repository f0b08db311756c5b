/*
 * Builds an S3Object named by the request's bucket and key and hands it the response entity's
 * content stream unread. It then fills the object's metadata from the response through
 * MetadataUtils.
 */
package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.utils.MetadataUtils;

import org.apache.http.HttpResponse;

public class S3ObjectResponseHandler implements BaseResponseHandler<S3Object> {

	@Override
	public S3Object handle(OssHttpRequest ossHttpRequest, HttpResponse response) throws SdkClientException {
		final S3Object s3Object = new S3Object(ossHttpRequest.getRequest().getBucket(), ossHttpRequest.getRequest().getKey());
		try {
			s3Object.setObjectContent(response.getEntity().getContent());
		} catch (Exception e) {
			// Any failure, including the NullPointerException from a null entity, surfaces as
			// SdkClientException.
			throw new SdkClientException(e.getMessage(), e);
		}
		s3Object.setObjectMetadata(MetadataUtils.populateObjectMetadata(response, new ObjectMetadata()));
		return s3Object;
	}

}
