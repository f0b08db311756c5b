package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.utils.MetadataUtils;

import org.apache.http.HttpResponse;

public class S3MetadataResponseHandler implements BaseResponseHandler<ObjectMetadata> {

	@Override
	public ObjectMetadata handle(OssHttpRequest ossHttpRequest, HttpResponse response) throws SdkClientException {
		final ObjectMetadata objectMetadata = new ObjectMetadata();
		MetadataUtils.populateObjectMetadata(response, objectMetadata);
		return objectMetadata;
	}
}
