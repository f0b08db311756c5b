package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.exception.SdkClientException;
import com.mivora.sdk.oss.utils.MetadataUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class S3MetadataResponseHandler implements BaseResponseHandler<ObjectMetadata> {

	@Override
	public ObjectMetadata handle(OssHttpRequest ossHttpRequest, HttpResponse response) throws SdkClientException {
		final ObjectMetadata objectMetadata = new ObjectMetadata();
		MetadataUtils.populateObjectMetadata(response, objectMetadata);
		// Reading any body to its end hands the connection back for the next call.
		EntityUtils.consumeQuietly(response.getEntity());
		return objectMetadata;
	}
}
