/*
 * Marks an endpoint as either global or region-specific.
 */
package com.mivora.sdk.common.common;

public enum EndpointType {
	
	GLOBAL, REGION
	
}
