/*
 * Extends the base client so the host can follow a region, which is used when no explicit endpoint
 * is configured. The region setters write into the shared profile object, so they affect later
 * calls of this client and anything else holding that profile.
 */
package com.mivora.sdk;

import com.mivora.sdk.common.auth.ICloudCredentials;
import com.mivora.sdk.common.common.Endpoint;
import com.mivora.sdk.common.common.Region;
import com.mivora.sdk.support.Endpoints;
import com.mivora.sdk.support.Regions;

public class RegionBasedApiSdkClient extends ApiSdkClient {

	public RegionBasedApiSdkClient(ICloudCredentials credentials,
			ApiSdkProfile profile) {
		super(credentials, profile);
	}
	
	/**
	 * A null region, whether passed directly or returned for a code, leaves the profile's current
	 * region unchanged.
	 */
	public void setRegion(Region region) {
		if(region != null) {
			super.getProfile().setRegion(region);
		}
	}
	
	public void setRegionCode(String regionCode) {
		this.setRegion(Regions.getByCode(regionCode));
	}
	
	/**
	 * Order: explicit endpoint, then the endpoint for the region, then the global endpoint.
	 */
	@Override
	protected String resolveApiUrl(String uri) {
		Endpoint ep = this.getProfile().getEndpoint();
		
		if(ep == null) {
			ep = Endpoints.getRegionEndpoint(super.getProfile().getRegion());
		}
		
		if(ep == null) {
			ep = Endpoints.getGlobalEndpoint();
		}
		
    	if(ep == null) {
    		throw new NullPointerException("no endpoint configed");
    	}
    	
    	String url = ep.getProtocol() + "://" + ep.getEndpoint() + "/" + super.getProfile().getApiVersion() + uri;
    	logger.debug("resolved api url is : " + url);
    	return url;
	}

}
